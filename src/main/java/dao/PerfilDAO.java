/*
 * Stores a user profile across three tables: TbPessoa for personal data, TbPerfil for measurements
 * and choices stamped with DataAtualizacao, and TbSelecao for the selected disease and activity
 * ids, each tagged by ClasseDaSelecao. inserir writes the three tables in order, atualizar
 * overwrites the person and profile rows and replaces all selections, and consultaPerfilRecente
 * puts a Perfil back together from the newest TbPerfil row, its person row and its selections.
 * consultaPerfis and consultaPerfisPorSemana return reduced profiles over a date range, one row
 * per record or one per week. Every method reuses the _db and _cursor fields, so a nested call
 * replaces the handles of its caller.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entidade.Enums.DadosGrafico;
import entidade.Perfil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import suporte.Suporte;

public class PerfilDAO
{
    /**
     * Shared by all methods; each step opens a writable handle, uses it and closes it again.
     */
    private SQLiteDatabase _db;
    private Cursor _cursor;
    private DAO _dao;

    public PerfilDAO(Context context)
    {
        _dao = new DAO(context);
    }

    /**
     * Insert order matters: TbPerfil needs the id from TbPessoa, and TbSelecao needs the id from
     * TbPerfil. The steps do not run in one transaction, and any exception ends the method and is
     * passed on to the caller. Rows already inserted stay.
     */
    public void inserir(Perfil perfil)
    {
        try
        {
            // Only used when the profile brings no DataAtualizacao; the current date passes
            // through Suporte.converteData and then Suporte.getDate to produce the stored value.
            final String dataAtual = Suporte.converteData(new Date());
            ContentValues pessoa = new ContentValues();
            pessoa.put("Nome",perfil.getNome());
            pessoa.put("DataNascimento",perfil.getDataNascimento());
            // ContentValues stores a Boolean as the integer 1 or 0, which is why the readers
            // compare the column text with "1".
            pessoa.put("Sexo", perfil.isSexo());
            _db = _dao.getWritableDatabase();
            long idPessoa = _db.insert("TbPessoa",null,pessoa);
            // The insert result goes through (int) and is written back to the profile, so the
            // TbPerfil insert below can use it as its foreign key.
            perfil.setIdPessoa(((int)idPessoa));
            _db.close();

            ContentValues pf = new ContentValues();
            pf.put("IdPessoa",perfil.getIdPessoa());
            pf.put("Peso",perfil.getPeso());
            pf.put("Altura",perfil.getAltura());
            // Enums are stored as getValue() and read back in popular through values()[int], so
            // for the round trip to hold each stored value must equal the constant's position.
            pf.put("ClassificacaoImc",perfil.getClassificacaoImc().getValue());
            // A missing lifestyle is stored as NULL, which popular reads back as null.
            pf.put("EstiloVida",perfil.getEstiloVida() != null ? perfil.getEstiloVida().getValue() : null);
            pf.put("PossuiDoenca",perfil.isPossuiDoenca());
            pf.put("ObjetivoTreino",perfil.getObjetivoTreino().getValue());
            pf.put("CircunferenciaAbdominal",perfil.getCircunferenciaAbdominal());
            pf.put("LimitacaoAtividadeFisica",perfil.isLimitacaoAtividadeFisica());
            pf.put("DescricaoLimitacaoFisica",perfil.getDescricaoLimitacaoFisica());
            pf.put("PraticaAtividadeFisica",perfil.isPraticaAtividadeFisica());
            pf.put("PeriodoPraticaAtividade",perfil.getPeriodoPraticaExercicio().getValue());

            // A DataAtualizacao of 0 counts as "not set" and is replaced by the current date; any
            // other value is kept, which lets a caller insert a profile with an earlier timestamp.
            if(perfil.getDataAtualizacao() == 0)
                pf.put("DataAtualizacao",Suporte.getDate(dataAtual));
            else
                pf.put("DataAtualizacao",perfil.getDataAtualizacao());

            _db = _dao.getWritableDatabase();
            long idPerfil = _db.insert("TbPerfil",null,pf);
            perfil.setId(((int)idPerfil));
            _db.close();

            List doencas = perfil.getDoencas();
            for(int i = 0; i < doencas.size(); i++)
            {
                ContentValues doenca = new ContentValues();
                doenca.put("IdPerfil",perfil.getId());
                doenca.put("ClasseDaSelecao","Doenca");
                // Each list element is turned into an int through its toString(), so the lists
                // must hold numeric values; a non-numeric entry throws NumberFormatException, and
                // the catch below wraps it.
                doenca.put("IdSelecionado",Integer.parseInt(doencas.get(i).toString()));
                _db = _dao.getWritableDatabase();
                _db.insert("TbSelecao",null,doenca);
                _db.close();
            }

            List atividades = perfil.getAtividades();
            for(int i = 0; i < atividades.size(); i++)
            {
                ContentValues atividadeFisica = new ContentValues();
                atividadeFisica.put("IdPerfil",perfil.getId());
                atividadeFisica.put("ClasseDaSelecao","Atividade");
                atividadeFisica.put("IdSelecionado",Integer.parseInt(atividades.get(i).toString()));
                _db = _dao.getWritableDatabase();
                _db.insert("TbSelecao",null,atividadeFisica);
                _db.close();
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

    }

    /**
     * Rewrites the person row by IdPessoa and the profile row by Id, both of which must already be
     * set. Any exception stops the remaining steps and is not passed on to the caller; steps
     * already done stay.
     */
    public void atualizar(Perfil perfil)
    {
        try
        {
            Date dataAtual = new Date();
            ContentValues pessoa = new ContentValues();
            pessoa.put("Nome",perfil.getNome());
            pessoa.put("DataNascimento",perfil.getDataNascimento());
            pessoa.put("Sexo", perfil.isSexo());
            _db = _dao.getWritableDatabase();
            _db.update("TbPessoa",pessoa,"Id = ?", new String[]{""+perfil.getIdPessoa()});
            _db.close();

            ContentValues pf = new ContentValues();
            pf.put("IdPessoa",perfil.getIdPessoa());
            pf.put("Peso",perfil.getPeso());
            pf.put("Altura",perfil.getAltura());
            pf.put("ClassificacaoImc",perfil.getClassificacaoImc().getValue());
            pf.put("EstiloVida",perfil.getEstiloVida() != null ? perfil.getEstiloVida().getValue() : null);
            pf.put("PossuiDoenca",perfil.isPossuiDoenca());
            pf.put("ObjetivoTreino",perfil.getObjetivoTreino().getValue());
            pf.put("CircunferenciaAbdominal",perfil.getCircunferenciaAbdominal());
            pf.put("LimitacaoAtividadeFisica",perfil.isLimitacaoAtividadeFisica());
            pf.put("DescricaoLimitacaoFisica",perfil.getDescricaoLimitacaoFisica());
            pf.put("PraticaAtividadeFisica",perfil.isPraticaAtividadeFisica());
            pf.put("PeriodoPraticaAtividade",perfil.getPeriodoPraticaExercicio().getValue());
            // DataAtualizacao is always set to now, so the updated profile becomes the one
            // consultaPerfilRecente returns.
            pf.put("DataAtualizacao",dataAtual.getTime());

            _db = _dao.getWritableDatabase();
            _db.update("TbPerfil",pf,"Id = ?", new String[]{""+perfil.getId()});
            _db.close();

            _db = _dao.getWritableDatabase();
            // Every selection of the profile is deleted first and the current lists are inserted
            // again below, so a removed disease or activity leaves no row behind.
            _db.delete("TbSelecao", "IdPerfil="+perfil.getId(), null);
            _db.close();

            List doencas = perfil.getDoencas();
            for(int i = 0; i < doencas.size(); i++)
            {
                ContentValues doenca = new ContentValues();
                doenca.put("IdPerfil",perfil.getId());
                doenca.put("ClasseDaSelecao","Doenca");
                doenca.put("IdSelecionado",Integer.parseInt(doencas.get(i).toString()));
                _db = _dao.getWritableDatabase();
                _db.insert("TbSelecao",null,doenca);
                _db.close();
            }
            List atividades = perfil.getAtividades();
            for(int i = 0; i < atividades.size(); i++)
            {
                ContentValues atividadeFisica = new ContentValues();
                atividadeFisica.put("IdPerfil",perfil.getId());
                atividadeFisica.put("ClasseDaSelecao","Atividade");
                atividadeFisica.put("IdSelecionado",Integer.parseInt(atividades.get(i).toString()));
                _db = _dao.getWritableDatabase();
                _db.insert("TbSelecao",null,atividadeFisica);
                _db.close();
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Returns the profile with the latest DataAtualizacao, filled with person data and selections,
     * or null when TbPerfil is empty. The profile cursor is closed once read, since the two nested
     * calls reassign _db and _cursor; the closes at the end then apply to the last handles opened.
     */
    public Perfil consultaPerfilRecente()
    {
        Perfil perfil = null;
        _db = _dao.getWritableDatabase();
        // Sorting by DataAtualizacao DESC and reading only the first row picks the latest profile.
        _cursor = _db.query("TbPerfil", new String[]{"Id","IdPessoa","Peso","Altura","ClassificacaoImc","EstiloVida","PossuiDoenca",
                "ObjetivoTreino","CircunferenciaAbdominal","LimitacaoAtividadeFisica","DescricaoLimitacaoFisica",
                "PraticaAtividadeFisica", "PeriodoPraticaAtividade", "DataAtualizacao"},
                null,null,null,null,
                "DataAtualizacao DESC");

        if(_cursor.moveToFirst())
        {
            perfil = popular(_cursor);
            _cursor.close();

            consultaPessoa(perfil);
            consultaDoencasEAtividades(perfil);
        }
        _cursor.close();
        _db.close();
        return perfil;
    }

    /**
     * Both bounds are inclusive millis. Rows are read newest first and each goes to the front, so
     * the list comes oldest first. DataAtualizacao/1000 turns millis into the seconds that
     * 'unixepoch' expects, e.g. 1700000000000 becomes 1700000000. %W gives the week of the year,
     * 00 to 53, with weeks starting on Monday, computed in UTC.
     */
    public List<Perfil> consultaPerfis(long dataCadastroDe, long dataCadastroAte)
    {
        _db = _dao.getWritableDatabase();
        _cursor = _db.rawQuery("select Peso, ObjetivoTreino, CircunferenciaAbdominal, DataAtualizacao, strftime('%W', datetime(DataAtualizacao/1000, 'unixepoch')) as NumeroSemana from TbPerfil where DataAtualizacao >= "+dataCadastroDe+" and DataAtualizacao <= "+dataCadastroAte+" order by DataAtualizacao desc",null);

        List<Perfil> perfis = new ArrayList<>();
        while (_cursor.moveToNext())
        {
            Perfil perfil = new Perfil();
            perfil.setPeso(_cursor.getDouble(0));
            // ObjetivoTreino is stored as an index into the enum's values().
            perfil.setObjetivoTreino(entidade.Enums.ObjetivoTreino.values()[_cursor.getInt(1)]);
            // getDouble returns 0.0 for NULL, so the column is first read as text to keep a
            // missing measurement as null.
            perfil.setCircunferenciaAbdominal(_cursor.getString(2) != null ? _cursor.getDouble(2) : null);
            perfil.setDataAtualizacao(_cursor.getLong(3));
            perfil.setSemanaCadastro(Integer.parseInt(_cursor.getString(4)));
            perfis.add(0, perfil);
        }
        _cursor.close();
        _db.close();
        return perfis;
    }

    /**
     * Returns one profile per week number in the range, ordered by DataAtualizacao. Peso,
     * CircunferenciaAbdominal and the other columns are bare columns under GROUP BY with no
     * aggregate, so SQLite takes them from one row of each week, not from any chosen row. The
     * CircunferenciaAbdominal query drops rows without a measurement before grouping, so every
     * week it returns has one.
     */
    public List<Perfil> consultaPerfisPorSemana(long dataCadastroDe, long dataCadastroAte,DadosGrafico dadosGrafico)
    {
        _db = _dao.getWritableDatabase();

        if(dadosGrafico == DadosGrafico.Peso)
            _cursor = _db.rawQuery("select strftime('%W', datetime(DataAtualizacao/1000, 'unixepoch')) as NumeroSemana, Peso, CircunferenciaAbdominal, DataAtualizacao, ObjetivoTreino from TbPerfil where DataAtualizacao >= "+dataCadastroDe+" and DataAtualizacao <= "+dataCadastroAte+" group by NumeroSemana order by DataAtualizacao",null);
        else if(dadosGrafico == DadosGrafico.CircunferenciaAbdominal)
            _cursor = _db.rawQuery("select strftime('%W', datetime(DataAtualizacao/1000, 'unixepoch')) as NumeroSemana, Peso, CircunferenciaAbdominal, DataAtualizacao, ObjetivoTreino from TbPerfil where DataAtualizacao >= "+dataCadastroDe+" and DataAtualizacao <= "+dataCadastroAte+" and CircunferenciaAbdominal is not null group by NumeroSemana order by DataAtualizacao",null);

        List<Perfil> perfis = new ArrayList<>();
        while (_cursor.moveToNext())
        {
            Perfil perfil = new Perfil();
            // %W is text such as "09"; getInt would read its leading zero as octal and give 0.
            perfil.setSemanaCadastro(Integer.parseInt(_cursor.getString(0)));
            perfil.setPeso(_cursor.getDouble(1));
            perfil.setCircunferenciaAbdominal(_cursor.getString(2) != null ? _cursor.getDouble(2) : null);
            perfil.setDataAtualizacao(_cursor.getLong(3));
            perfil.setObjetivoTreino(entidade.Enums.ObjetivoTreino.values()[_cursor.getInt(4)]);
            perfis.add(perfil);
        }
        _cursor.close();
        _db.close();
        return perfis;
    }

    /**
     * Fills the person fields into the given profile when a TbPessoa row has its IdPessoa;
     * otherwise the profile comes back unchanged.
     */
    public Perfil consultaPessoa(Perfil perfil)
    {
        _db = _dao.getWritableDatabase();
        _cursor = _db.query("TbPessoa", new String[]{"Id", "Nome","DataNascimento","Sexo"}, "Id = ?" , new String[]{perfil.getIdPessoa()+""}, null, null, null);
        if(_cursor.moveToFirst())
        {
            perfil = popularPessoa(perfil,_cursor);
        }
        _cursor.close();
        _db.close();

        return perfil;
    }

    /**
     * Any ClasseDaSelecao other than "Doenca" is counted as an activity. The cursor is closed
     * here, but the handle stays in _db for the caller to close.
     */
    public Perfil consultaDoencasEAtividades(Perfil perfil)
    {
        List doencas = new ArrayList();
        List atividades  = new ArrayList();

        _db = _dao.getWritableDatabase();
        _cursor = _db.query("TbSelecao", new String[]{"Id", "IdPerfil","ClasseDaSelecao","IdSelecionado"}, "IdPerfil= ?" , new String[]{perfil.getId()+""}, null, null, null);
        while (_cursor.moveToNext())
        {
            if(_cursor.getString(2).equals("Doenca"))
                doencas.add(_cursor.getInt(3));
            else
                atividades.add(_cursor.getInt(3));
        }
        perfil.setDoencas(doencas);
        perfil.setAtividades(atividades);
        _cursor.close();

        return perfil;
    }

    /**
     * Indexes follow the projection in consultaPerfilRecente. Nullable columns are checked as text
     * first, so NULL becomes null rather than 0 or false; booleans are true only for the stored
     * text "1".
     */
    private Perfil popular(Cursor cursor)
    {
        Perfil perfil = new Perfil();
        perfil.setId(cursor.getInt(0));
        perfil.setIdPessoa(cursor.getInt(1));
        perfil.setPeso(cursor.getDouble(2));
        perfil.setAltura(cursor.getDouble(3));
        // ClassificacaoImc, ObjetivoTreino and PeriodoPraticaAtividade are read straight as
        // indexes, so a stored value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        perfil.setClassificacaoImc(entidade.Enums.ClassificacaoImc.values()[cursor.getInt(4)]);
        perfil.setEstiloVida(cursor.getString(5) != null ? entidade.Enums.EstiloVida.values()[cursor.getInt(5)] : null);
        perfil.setPossuiDoenca(cursor.getString(6) != null ? cursor.getString(6).equals("1") : null);
        perfil.setObjetivoTreino(entidade.Enums.ObjetivoTreino.values()[cursor.getInt(7)]);
        perfil.setCircunferenciaAbdominal(cursor.getString(8) != null ?  cursor.getDouble(8) : null);
        perfil.setLimitacaoAtividadeFisica(cursor.getString(9) != null ? cursor.getString(9).equals("1") : null);
        perfil.setDescricaoLimitacaoFisica(cursor.getString(10));
        perfil.setPraticaAtividadeFisica(cursor.getString(11) != null ? cursor.getString(11).equals("1") : null);
        perfil.setPeriodoPraticaAtividadeFisica(entidade.Enums.PeriodoPraticaAtividadeFisica.values()[cursor.getInt(12)]);
        perfil.setDataAtualizacao(cursor.getLong(13));
        return perfil;
    }

    /**
     * Overwrites IdPessoa, name, birth date and sex on the given profile and returns the same
     * object; Sexo is true only when the stored text is "1".
     */
    private Perfil popularPessoa(Perfil perfil, Cursor cursor)
    {
        perfil.setIdPessoa(cursor.getInt(0));
        perfil.setNome(cursor.getString(1));
        perfil.setDataNascimento(cursor.getLong(2));
        perfil.setSexo(cursor.getString(3).equals("1"));
        return perfil;
    }
}
