/*
 * Stores the divisions of a training in TbTreinoDivisao, linked to their training by IdTreino, and
 * hands each division's exercises to TreinoDivisaoExercicioDAO. TreinoDAO calls it with its own
 * helper, so the whole tree shares one helper. Each method closes its database before the nested
 * exercise calls. Reads return divisions whose active exercises are loaded after the division
 * cursor is closed.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

public class TreinoDivisaoDAO {
    private DAO _dao;
    private SQLiteDatabase _db;

    public TreinoDivisaoDAO(DAO dao){
        this._dao = dao;
    }

    public TreinoDivisaoDAO(Context context){
        this._dao = new DAO(context);
    }

    public TreinoDivisao inserir(TreinoDivisao divisao, int idTreino)
    {
        // armazena na tabela
        ContentValues d = new ContentValues();
        d.put("Nome", divisao.Nome);
        // IdTreino comes from the caller rather than the object; atualizar writes it again as
        // well.
        d.put("IdTreino",  idTreino);
        d.put("Ativo",  (divisao.Ativo?1:0));
        _db = _dao.getWritableDatabase();
        // The generated row id is needed before the exercises are written, because it becomes
        // their IdTreinoDivisao.
        divisao.Id = (int)_db.insert("TbTreinoDivisao", null, d);
        _db.close();

        // inserir os exercicios
        for (TreinoDivisaoExercicio o: divisao.Exercicios){
            new TreinoDivisaoExercicioDAO(_dao).inserir(o, divisao.Id);
        }
        return divisao;
    }

    public void atualizar(TreinoDivisao divisao, int idTreino)
    {
        // armazena na tabela
        ContentValues d = new ContentValues();
        d.put("Nome", divisao.Nome);
        d.put("IdTreino",  idTreino);
        d.put("Ativo",  (divisao.Ativo?1:0));
        _db = _dao.getWritableDatabase();
        _db.update("TbTreinoDivisao", d , "Id = ?", new String[]{""+divisao.Id});
        _db.close();

        // atualiza os exercicios
        for (TreinoDivisaoExercicio o: divisao.Exercicios){
            // Same rule as for divisions: Id above 0 updates, otherwise inserts; exercises left
            // out of the list remain stored.
            TreinoDivisaoExercicioDAO daoExercicio = new TreinoDivisaoExercicioDAO(_dao);
            if(o.Id > 0 )
                daoExercicio.atualizar(o, divisao.Id);
            else
                daoExercicio.inserir(o, divisao.Id);
        }
    }

    /**
     * Unlike listar, this returns the division whatever its Ativo value, though its exercises are
     * still only the active ones.
     */
    public TreinoDivisao consultar(int idDivisao)
    {
        _db = _dao.getWritableDatabase();
        Cursor cursor = _db.query("TbTreinoDivisao",
                new String[]{"Id","Nome", "Ativo"},
                "Id = ?",new String[]{""+idDivisao},
                null,null,null
        );
        TreinoDivisao divisao = null;
        if(cursor.moveToFirst()) {
            divisao = popular(cursor);
        }
        cursor.close(); _db.close();
        // Null when no row matched; the exercises are fetched only after the cursor and database
        // are closed.
        if(divisao != null)
            // popular os exercicios
            divisao.Exercicios = new TreinoDivisaoExercicioDAO(_dao).listar(idDivisao);

        return divisao;
    }

    /**
     * Active divisions of the training only. Each one gets its active exercises once this cursor
     * is read and closed.
     */
    public ArrayList<TreinoDivisao> listar(int idTreino)
    {
        // consultar as divisões
        _db = _dao.getWritableDatabase();
        Cursor cursor = _db.query("TbTreinoDivisao",
                new String[]{"Id","Nome", "Ativo"},
                "IdTreino = ? and Ativo = ?",new String[]{""+idTreino,"1"},
                null,null,null
        );
        ArrayList<TreinoDivisao> resultado = new ArrayList<>();
        while(cursor.moveToNext()) {
            resultado.add(popular(cursor));
        }
        // Closed before the exercises are loaded, since they open and close the same helper.
        cursor.close(); _db.close();
        for (TreinoDivisao divisao : resultado)
            // popular os exercicios
            divisao.Exercicios = new TreinoDivisaoExercicioDAO(_dao).listar(divisao.Id);
        return resultado;
    }

    /**
     * Reads by position Id, Nome, Ativo; Ativo 1 gives true and any other value false.
     */
    private TreinoDivisao popular(Cursor cursor)
    {
        TreinoDivisao o = new TreinoDivisao();
        o.Id = cursor.getInt(0);
        o.Nome = cursor.getString(1);
        o.Ativo = (cursor.getInt(2) == 1);
        return o;
    }
}
