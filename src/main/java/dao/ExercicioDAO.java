/*
 * Stores exercises in DAO's exercise table, each tied to a category by IdCategoria. Deletion is
 * soft: excluir sets Ativo to 0, and both listar overloads return only rows with Ativo 1, while
 * consultar and verificar still see inactive rows. Each instance method takes a handle from DAO
 * per call. popular maps a row projected in the fixed seven-column order to an Exercicio.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entidade.Exercicio;
import entidade.ExercicioCategoria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExercicioDAO {

    private SQLiteDatabase _db;
    private DAO _dao;

    public ExercicioDAO(Context cx) {
        this._dao = new DAO(cx);
    }

    public ExercicioDAO(DAO dao) {
        this._dao = dao;
    }

    public long inserir(Exercicio e) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        long id;

        v.put("Id",e.Id);
        v.put("Nome", e.Nome);
        // Categoria and DtAlteracao must be non-null, since their Id and their time in
        // milliseconds are read here.
        v.put("IdCategoria", e.Categoria.Id);
        // SQLite column names ignore case, so "descricao" writes the Descricao column.
        v.put("descricao", e.Descricao);
        v.put("Ilustracao", e.Ilustracao);
        v.put("Ativo", e.Ativo ? 1 : 0);
        v.put("DtAlteracao",e.DtAlteracao.getTime());

        // insert returns the new row id, or -1 when the insert fails, for example on a duplicate
        // Id.
        id = _db.insert(_dao.TB_EXERCICIO,null,v);

        _db.close();

        return id;
    }

    public void atualizar(Exercicio e) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        v.put("Nome", e.Nome);
        v.put("IdCategoria", e.Categoria.Id);
        v.put("descricao", e.Descricao);
        v.put("Ilustracao", e.Ilustracao);
        v.put("Ativo", e.Ativo ? 1 : 0);
        v.put("DtAlteracao", e.DtAlteracao.getTime());

        _db.update(_dao.TB_EXERCICIO,v, "Id = ?", new String[]{"" + e.Id});

        _db.close();
    }

    public void excluir(Exercicio e) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        v.put("Ativo", 0);

        // Keeps the row and only clears Ativo.
        _db.update(_dao.TB_EXERCICIO,v, "Id = ?", new String[]{"" + e.Id});

        _db.close();
    }

    public Exercicio consultar(int id) {
        _db = _dao.getWritableDatabase();

        Exercicio e = null;

        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"Id","Nome","IdCategoria","Descricao","Ilustracao","Ativo","DtAlteracao"},"Id = ?",new String[]{"" + id},null,null,null);

        if (c.moveToFirst()) {
            e = popular(c);
        }

        c.close();

        _db.close();

        return e;
    }

    public int idExercicioFaltante() {
        _db = _dao.getWritableDatabase();

        int max = 0;

        // max(Id) is an aggregate, so one row comes back.
        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"max(Id) AS max"},null,null,null,null,"max DESC");

        if (c.moveToFirst())
            max = c.getInt(0) >= 500000 ? c.getInt(0) + 1 : 500000;

        c.close();

        _db.close();

        return max;
    }

    public List<Exercicio> listar(int idCategoria) {
        _db = _dao.getWritableDatabase();

        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"Id", "Nome", "IdCategoria", "Descricao", "Ilustracao", "Ativo", "DtAlteracao"},"IdCategoria = ? AND Ativo = 1",new String[]{"" + idCategoria},null,null,"Nome");
        List<Exercicio> exercicios = new ArrayList<>();

        while (c.moveToNext()) {
            exercicios.add(popular(c));
        }
        c.close();

        _db.close();
        return exercicios;
    }

    public List<Exercicio> listar(String nome) {
        _db = _dao.getWritableDatabase();

        // Matches nome anywhere in the name. A % or _ inside nome acts as a LIKE wildcard, and
        // SQLite's LIKE ignores ASCII case.
        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"Id", "Nome", "IdCategoria", "Descricao", "Ilustracao", "Ativo", "DtAlteracao"},"Nome like ? AND Ativo = 1",new String[]{"%" + nome + "%"},null,null,"Nome");
        List<Exercicio> exercicios = new ArrayList<>();

        while (c.moveToNext()) {
            exercicios.add(popular(c));
        }
        c.close();

        _db.close();
        return exercicios;
    }

    public long obterUltimaAlteracao() {
        _db = _dao.getWritableDatabase();

        // Sorting newest DtAlteracao first with limit 1 gives the latest change time in
        // milliseconds, or 0 for an empty table.
        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"DtAlteracao"},null,null,null,null,"DtAlteracao Desc","1");
        long ultima = c.moveToFirst() ? c.getLong(0) : 0;
        c.close(); _db.close();
        return ultima;
    }

    public boolean verificar(int id) {
        _db = _dao.getWritableDatabase();

        boolean retorno;

        Cursor c = _db.query(_dao.TB_EXERCICIO,new String[]{"Id"},"Id = ?", new String[]{"" + id},null,null,null);

        // True when at least one row has this Id, active or not.
        retorno = c.getCount() > 0;

        c.close();

        return retorno;
    }

    /**
     * Column order must be Id, Nome, IdCategoria, Descricao, Ilustracao, Ativo, DtAlteracao. The
     * category carries only its Id, and Ativo is true only for the value 1.
     */
    public static Exercicio popular(Cursor cursor) {
        Exercicio exercicio = new Exercicio();

        exercicio.Id = cursor.getInt(0);
        exercicio.Nome = cursor.getString(1);
        exercicio.Categoria = new ExercicioCategoria();
        exercicio.Categoria.Id = cursor.getInt(2);
        exercicio.Descricao = cursor.getString(3);
        exercicio.Ilustracao = cursor.getString(4);
        exercicio.Ativo = cursor.getInt(5) == 1;
        exercicio.DtAlteracao = new Date(cursor.getLong(6));

        return exercicio;
    }
}
