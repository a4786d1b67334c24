/*
 * Records purchases in the TbCompra table of DAO and answers lookups on them, opening and closing
 * a database handle inside each method.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public class CompraDAO {

    private SQLiteDatabase _db;

    private final String ID = "Id";
    private final String SKU = "Sku";
    private final String PRODUTO = "Produto";
    private final String DATA = "Data";

    private DAO _dao;

    public CompraDAO(Context cx) {
        _dao = new DAO(cx);
    }

    public CompraDAO(DAO db) {
        _dao = db;
    }

    public void registrar(String sku, String produto) {
        ContentValues v = new ContentValues();

        v.put(SKU,sku);
        v.put(PRODUTO,produto);
        // Stores the purchase time as milliseconds since the epoch.
        v.put(DATA,new Date().getTime());

        _db = _dao.getWritableDatabase();
        _db.insert(_dao.TB_COMPRA,null,v);
        _db.close();
    }

    public String obterProduto(String sku) {
        _db = _dao.getReadableDatabase();
        // When several rows share the SKU, the product of the first returned row is used; null
        // comes back when none match.
        Cursor c = _db.query(_dao.TB_COMPRA,new String[]{PRODUTO},String.format("%s = ?",SKU),new String[]{sku},null,null,null);
        String produto = null;

        if (!c.moveToFirst()) {
            c.close(); _db.close();
            return produto;
        } else {
            produto = c.getString(0);
            c.close();
        }

        _db.close();

        return produto;
    }

    public boolean any() {
        _db = _dao.getReadableDatabase();
        // A limit of 1 makes this an existence check: it is true as soon as any purchase row
        // exists.
        Cursor c = _db.query(_dao.TB_COMPRA,new String[]{PRODUTO},null,null,null,null,null,"1");

        boolean valor = c.moveToFirst();

        c.close();

        _db.close();

        return valor;
    }
}
