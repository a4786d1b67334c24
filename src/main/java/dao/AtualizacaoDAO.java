/*
 * Keeps update state in TbAtualizacao, where each row is an Id with an Ativo flag: 1 means an
 * update is pending and 0 means it was confirmed. Every method opens its own writable handle
 * through DAO and closes it before returning.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AtualizacaoDAO {

    private SQLiteDatabase _db;
    private DAO _dao;

    public AtualizacaoDAO(Context cx) {
        this._dao = new DAO(cx);
    }

    /**
     * Returns the highest Id, or 0 when the table is empty.
     */
    public int consultar() {
        _db = _dao.getWritableDatabase();

        int id = 0;

        Cursor c = _db.query("TbAtualizacao",new String[]{"Id"},null,null,null,null,"Id desc");

        if (c.moveToFirst())
            id = c.getInt(0);

        c.close();
        _db.close();

        return id;
    }

    /**
     * Verifica no banco de dados se a última atualização já foi confirmada (Ativo = 0).
     * Se não houver registro, insere um registro inicial e retorna falso.
     */
    public boolean verificarAtualizado() {
        _db = _dao.getWritableDatabase();

        boolean ultimaAtualizacaoFoiAjustada = false;

        //Se não encontrar registro, cria o registro inicial.
        boolean atualizacaoCriarEstrutura = false;

        // Rows come newest first, so column 1 is the Ativo value of the highest Id.
        Cursor c = _db.query("TbAtualizacao",new String[]{"Id, Ativo"},null,null,null,null,"Id desc");

        if (c.moveToFirst()) {
            ultimaAtualizacaoFoiAjustada = c.getInt(1) == 0;
        } else {
            atualizacaoCriarEstrutura = true;
        }

        c.close();
        _db.close();

        // Runs after the handle is closed because inserir opens and closes its own. The seeded row
        // has Id 0 and Ativo 1, so the next call returns false.
        if (atualizacaoCriarEstrutura) {
            inserir(0);
        }

        return ultimaAtualizacaoFoiAjustada;
    }

    public void inserir(int id) {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("Ativo", 1);

        _db.insert("TbAtualizacao", null, v);

        _db.close();
    }

    public void confirmar() {
        _db = _dao.getWritableDatabase();

        ContentValues v = new ContentValues();
        v.put("Ativo", 0);

        // There is no where clause, so every row is marked confirmed.
        _db.update("TbAtualizacao",v, null, null);

        _db.close();
    }
}
