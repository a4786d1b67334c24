/*
 * Stores the exercises of a division in TbTreinoDivisaoExercicio, each row pointing to an
 * Exercicio by IdExercicio and carrying its series as text. Each Serie is written as Gson JSON,
 * and the pieces are joined by "!"; popular splits and parses them back. Read methods close their
 * cursor and database first, then ask ExercicioDAO, built on the same helper, for the full
 * exercise record.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import entidade.Exercicio;
import entidade.Serie;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

public class TreinoDivisaoExercicioDAO {
    private SQLiteDatabase _db;
    private DAO _dao;
    private Context _context;

    public TreinoDivisaoExercicioDAO(DAO dao){
        _dao = dao;
    }

    public TreinoDivisaoExercicioDAO(Context context){
        _dao = new DAO(context);
    }

    public TreinoDivisaoExercicio inserir(TreinoDivisaoExercicio o, int idTreinoDivisao)
    {
        ContentValues d = new ContentValues();
        // Only the exercise's Id is stored, so o.Exercicio must be non-null.
        d.put("IdExercicio", o.Exercicio.Id);
        d.put("IdTreinoDivisao", idTreinoDivisao);
        d.put("Observacao", o.Observacao);
        d.put("Ativo", (o.Ativo?1:0));
        // Packing example: two series give json1 + "!" + json2. The separator goes only between
        // items, so a single series has no "!" and an empty list stores "".
        int c = o.Series.size() ;
        String ss = "";
        for(int i = 0; i< c; i++){
            ss += new Gson().toJson(o.Series.get(i));
            if(i<(c-1)) ss += "!";
        }
        d.put("Series", ss);

        _db = _dao.getWritableDatabase();
        o.Id = (int)_db.insert("TbTreinoDivisaoExercicio", null, d);
        _db.close();
        return o;
    }

    /**
     * Same packing as inserir, but it updates row o.Id and rewrites IdTreinoDivisao from the
     * argument.
     */
    public void atualizar(TreinoDivisaoExercicio o, int idTreinoDivisao)
    {
        ContentValues d = new ContentValues();
        d.put("IdExercicio", o.Exercicio.Id);
        d.put("IdTreinoDivisao", idTreinoDivisao);
        d.put("Observacao", o.Observacao);
        d.put("Ativo", (o.Ativo?1:0));
        int c = o.Series.size() ;
        String ss = "";
        for(int i = 0; i< c; i++){
            ss += new Gson().toJson(o.Series.get(i));
            if(i<(c-1)) ss += "!";
        }
        d.put("Series", ss);

        _db = _dao.getWritableDatabase();
        _db.update("TbTreinoDivisaoExercicio", d, "Id = ?",new String[]{""+o.Id});
        _db.close();
    }

    /**
     * Variant for callers without the division id: IdTreinoDivisao keeps its stored value.
     */
    public void atualizar(TreinoDivisaoExercicio o)
    {
        ContentValues d = new ContentValues();
        d.put("IdExercicio", o.Exercicio.Id);
        d.put("Observacao", o.Observacao);
        d.put("Ativo", (o.Ativo?1:0));
        int c = o.Series.size() ;
        String ss = "";
        for(int i = 0; i< c; i++){
            ss += new Gson().toJson(o.Series.get(i));
            if(i<(c-1)) ss += "!";
        }
        d.put("Series", ss);
        _db = _dao.getWritableDatabase();
        _db.update("TbTreinoDivisaoExercicio", d,"Id = ?", new String[]{""+o.Id});
        _db.close();
    }

    /**
     * Returns the row whatever its Ativo value; its placeholder Exercicio, holding only an Id, is
     * then replaced by the full record.
     */
    public TreinoDivisaoExercicio consultar(int id)
    {
        //consulta
        _db = _dao.getWritableDatabase();
        Cursor cursor = _db.query("TbTreinoDivisaoExercicio",
                new String[]{"Id","IdExercicio","Series","Observacao","Ativo"},
                "Id = ?",new String[]{""+id},null,null,null,null);
        TreinoDivisaoExercicio o = null;
        if(cursor.moveToFirst()) {
            o = popular(cursor);
        }
        cursor.close(); _db.close();
        if(o != null)
            // consultar o referente exercicio cadastrado
            o.Exercicio = new ExercicioDAO(_dao).consultar(o.Exercicio.Id);
        return o;
    }


    public ArrayList<TreinoDivisaoExercicio> listar(int idTreinoDivisao)
    {
        // consultar
        _db = _dao.getWritableDatabase();
        // Only active rows are listed; the 1 is written into the where clause rather than bound.
        Cursor cursor = _db.query("TbTreinoDivisaoExercicio",
                new String[]{"Id","IdExercicio","Series","Observacao","Ativo"},
                "IdTreinoDivisao = ? and Ativo = 1",
                new String[]{""+idTreinoDivisao},
                null,null,null,null
        );
        ArrayList<TreinoDivisaoExercicio> resultado = new ArrayList<>();
        while(cursor.moveToNext()) {
            resultado.add(popular(cursor));
        }
        cursor.close(); _db.close();
        // The exercise lookups wait until the cursor is closed, since ExercicioDAO uses the same
        // helper.
        for (TreinoDivisaoExercicio o : resultado)
            // consultar o referente exercicio cadastrado
            o.Exercicio = new ExercicioDAO(_dao).consultar(o.Exercicio.Id);
        return resultado;
    }

    /**
     * Expects Id, IdExercicio, Series, Observacao, Ativo in that order. Only the referenced
     * exercise's id is read; the callers fetch the exercise once the cursor is closed, since that
     * lookup closes the same helper.
     */
    private TreinoDivisaoExercicio popular(Cursor cursor)
    {
        TreinoDivisaoExercicio o = new TreinoDivisaoExercicio();
        o.Id = cursor.getInt(0);
        o.Exercicio = new Exercicio();
        o.Exercicio.Id = cursor.getInt(1);
        // An empty list is stored as "", which split would turn into one empty piece.
        String[] ss = cursor.getString(2).isEmpty() ? new String[0] : cursor.getString(2).split("!");
        o.Series = new ArrayList<>();
        for(int i = 0 ; i < ss.length; i++){
            try
            {
                // A piece that Gson cannot parse is skipped silently, so the list can hold fewer
                // series than there were pieces.
                o.Series.add(new Gson().fromJson(ss[i], Serie.class));
            }
            catch (Exception d)
            {}
        }
        o.Observacao = cursor.getString(3);
        o.Ativo = (cursor.getInt(4) == 1);
        return o;
    }
}
