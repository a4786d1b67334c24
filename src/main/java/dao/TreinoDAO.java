/*
 * Reads and writes trainings in table TbTreino and passes their divisions to TreinoDivisaoDAO,
 * which in turn handles each division's exercises. Each method opens a database from the DAO
 * helper and runs its query, insert or update. It closes that database before any nested DAO call,
 * because the nested DAOs are built on the same helper and open and close it themselves. The _db
 * field only holds the handle of the call in progress. Inserting writes the parent row first,
 * because its generated Id becomes the IdTreino of every division.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entidade.Treino;
import entidade.TreinoDivisao;

import java.util.ArrayList;
import java.util.List;

import suporte.Suporte;

public class TreinoDAO {
    /**
     * Helper handed to every nested DAO created here, so the whole cascade works through one
     * database helper.
     */
    private DAO _dao;
    private SQLiteDatabase _db;

    public TreinoDAO(Context context){
        _dao = new DAO(context);
    }

    public TreinoDAO(DAO dao){
        this._dao = dao;
    }

    public Treino inserir(Treino treino)
    {
        // armazena na tabela
        ContentValues d = new ContentValues();
        d.put("Nome", treino.Nome);
        d.put("Ativo", (treino.Ativo?1:0));
        d.put("Sku", treino.Sku);
        // DataInicio is set to the moment of insertion from Suporte.getData(), whatever the Treino
        // object holds, and is stored as the long from getTime().
        d.put("DataInicio", Suporte.getData().getTime());
        d.put("Duracao", treino.Duracao);
        d.put("Informacoes", treino.Informacoes);
        d.put("Objetivo", treino.Objetivo);
        _db = _dao.getWritableDatabase();
        // Android's insert returns the new row id, or -1 on failure; it is cast to int and written
        // back so the divisions below are linked to it.
        treino.Id = (int)_db.insert("TbTreino", null, d);
        _db.close();
        // inserir as divisões e  exercicios
        for (TreinoDivisao o: treino.Divisoes){
            new TreinoDivisaoDAO(_dao).inserir(o, treino.Id);
        }
        return treino;
    }

    public void atualizar(Treino treino)
    {
        // armazena na tabela
        ContentValues d = new ContentValues();
        d.put("Nome", treino.Nome);
        d.put("Ativo",  treino.Ativo);
        d.put("Duracao", treino.Duracao);
        d.put("Informacoes", treino.Informacoes);
        d.put("Objetivo", treino.Objetivo);
        _db = _dao.getWritableDatabase();
        // Only the five columns above change; DataInicio and Sku keep their stored values.
        _db.update("TbTreino", d,"Id = ?", new String[]{""+treino.Id});
        _db.close();

        // atualiza os divisoes e exercicios
        for (TreinoDivisao o: treino.Divisoes){
            TreinoDivisaoDAO daoDivisao = new TreinoDivisaoDAO(_dao);
            // A division with Id above 0 is updated in place, and one with 0 or less is inserted
            // under this training; divisions missing from the list stay in the table.
            if(o.Id > 0 )
                daoDivisao.atualizar(o, treino.Id);
            else
                daoDivisao.inserir(o, treino.Id);
        }
    }

    public Treino consultar(int id)
    {
        _db = _dao.getWritableDatabase();
        Cursor cursor = _db.query("TbTreino",
                new String[]{"Id","Nome", "Ativo", "DataInicio", "Duracao", "Informacoes", "Objetivo", "Sku"},
                "Id = ?",
                new String[]{""+id},
                null,null,null);
        Treino treino = null;
        if(cursor.moveToFirst()) {
            treino = popular(cursor);
            // Closed before the divisions are listed, since TreinoDivisaoDAO opens and closes the
            // same helper.
            cursor.close(); _db.close();

            // Only active divisions come back, since listar filters on Ativo = 1.
            treino.Divisoes = new TreinoDivisaoDAO(_dao).listar(id);

            return treino;
        }
        // fecha os cursores
        cursor.close(); _db.close();
        return null;
    }

    public Treino consultar(String sku)
    {
        _db = _dao.getReadableDatabase();
        // A null column list selects every column; unlike consultar(int), the result has no
        // Divisoes loaded.
        Cursor cursor = _db.query("TbTreino", null, "Sku = ?", new String[]{sku}, null,null, null);
        Treino treino = null;
        if(cursor.moveToFirst()) {
            treino = popular(cursor);
        }
        // fecha os cursores
        cursor.close(); _db.close();
        return treino;
    }

    public boolean verificarSeTreinoExemploCadastrado()
    {
        _db = _dao.getWritableDatabase();
        // True when any row is named "Exemplo", active or not.
        Cursor cursor = _db.query("TbTreino",
                new String[]{"Id","Nome", "Ativo"},
                "Nome = ?",
                new String[]{"Exemplo"},
                null,null,null);
        boolean r = false;
        if(cursor.getCount() > 0)
            r = true;
        cursor.close(); _db.close();
        return r;
    }

    public List<Treino> listar()
    {
        _db = _dao.getWritableDatabase();
        // Only rows with Ativo = 1 are returned, each without its divisions.
        Cursor cursor = _db.query("TbTreino",
                new String[]{"Id","Nome", "Ativo", "DataInicio", "Duracao", "Informacoes", "Objetivo", "Sku"},
                "Ativo = ?",new String[]{"1"}, null,null, null);

        List<Treino> treinos = new ArrayList<Treino>();
        while(cursor.moveToNext()) {
            treinos.add( popular(cursor));
        }
        cursor.close(); _db.close();
        return treinos;
    }

    /**
     * True when any row, active or inactive, has this Sku.
     */
    public boolean comprado(String sku){
        _db = _dao.getReadableDatabase();
        Cursor cursor = _db.query("TbTreino",
                new String[]{"Id","Nome", "Ativo", "DataInicio", "Duracao", "Informacoes", "Objetivo", "Sku"},
                "Sku = ?",new String[]{sku},
                null,null,null);
        boolean r = false;
        if(cursor.getCount() > 0)
            r = true;
        cursor.close(); _db.close();
        return r;
    }

    /**
     * The id is bound through toString(), so for example an Integer 5 becomes the parameter "5".
     */
    public boolean comprado(Object id){
        _db = _dao.getReadableDatabase();
        Cursor cursor = _db.query("TbTreino",
                new String[]{"Id","Nome", "Ativo", "DataInicio", "Duracao", "Informacoes", "Objetivo", "Sku"},
                "Id = ?",new String[]{id.toString()},
                null,null,null);
        boolean r = false;
        if(cursor.getCount() > 0)
            r = true;
        cursor.close(); _db.close();
        return r;
    }

    /**
     * Reads by position, so the cursor must hold Id, Nome, Ativo, DataInicio, Duracao,
     * Informacoes, Objetivo, Sku in that order; Ativo 1 gives true and any other value false.
     */
    private Treino popular(Cursor cursor){
        Treino o = new Treino();
        o.Id = cursor.getInt(0);
        o.Nome = cursor.getString(1);
        o.Ativo = (cursor.getInt(2) == 1);
        o.DataInicio = cursor.getLong(3);
        o.Duracao = cursor.getInt(4);
        o.Informacoes = cursor.getString(5);
        o.Objetivo = cursor.getString(6);
        o.Sku = cursor.getString(7);
        return o;
    }
}
