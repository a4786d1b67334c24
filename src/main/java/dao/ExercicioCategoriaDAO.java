/*
 * Reads and writes exercise categories in DAO's category table. Each method opens a writable
 * handle, does one operation and closes it, and popular turns the current cursor row into an
 * ExercicioCategoria.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entidade.ExercicioCategoria;

import java.util.ArrayList;
import java.util.List;

public class ExercicioCategoriaDAO {

    private SQLiteDatabase _db;
    private DAO _dao;

    public ExercicioCategoriaDAO(Context cx) {
        this._dao = new DAO(cx);
    }

    public void inserir(ExercicioCategoria e) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        // The Id comes from the entity rather than being generated by the database.
        v.put("Id", e.Id);
        v.put("Nome", e.Nome);

        _db.insert(_dao.TB_EXERCICIO_CATEGORIA,null,v);

        _db.close();
    }

    public void atualizar(ExercicioCategoria e) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        v.put("Nome", e.Nome);

        // Only Nome changes; the row is found by the entity's Id.
        _db.update(_dao.TB_EXERCICIO_CATEGORIA,v, "Id = ?", new String[]{"" + e.Id});

        _db.close();
    }

    public ExercicioCategoria consultar(int id) {
        _db = _dao.getWritableDatabase();

        // Stays null when no row has this id.
        ExercicioCategoria e = null;

        Cursor c = _db.query(_dao.TB_EXERCICIO_CATEGORIA,new String[]{"Id","Nome"},"Id = ?",new String[]{"" + id},null,null,null);

        if (c.moveToFirst()) {
            e = popular(c);
        }

        c.close();

        _db.close();

        return e;
    }

    public List<ExercicioCategoria> listar() {
        _db = _dao.getWritableDatabase();

        // Sorted by Nome; an empty table gives an empty list.
        Cursor c = _db.query(_dao.TB_EXERCICIO_CATEGORIA,new String[]{"Id", "Nome"},null,null,null,null,"Nome");
        List<ExercicioCategoria> categorias = new ArrayList<>();

        while (c.moveToNext()) {
            categorias.add(popular(c));
        }
        c.close();

        _db.close();
        return categorias;
    }

    public void limpar() {
        _db = _dao.getWritableDatabase();
        // Removes only rows with a positive Id; any row with Id 0 or below is kept.
        _db.delete(_dao.TB_EXERCICIO_CATEGORIA,"Id > 0",null);
        _db.close();
    }

    /**
     * Expects Id at column 0 and Nome at column 1, the order both queries above project.
     */
    public ExercicioCategoria popular(Cursor cursor) {
        ExercicioCategoria categoria = new ExercicioCategoria();

        categoria.Id = cursor.getInt(0);
        categoria.Nome = cursor.getString(1);

        return categoria;
    }
}
