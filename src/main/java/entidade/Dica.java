/*
 * Tip with id, text and url, loaded in bulk from the Dicas table.
 */
package entidade;

import android.content.Context;
import android.database.Cursor;

import controle.DataBase;

import java.util.ArrayList;

public class Dica {

    public int id;
    public String texto;
    public String url;

    public static ArrayList<Dica> getDicas(Context c) {
        ArrayList<Dica> lista = new ArrayList<>();

        DataBase data = new DataBase(c);
        Cursor cursor = data.getData("SELECT * FROM Dicas;");

        while (cursor.moveToNext()) {
            Dica d = new Dica();

            // Columns are read by position, so SELECT * fills the right fields only while Dicas
            // keeps the column order id, text, url.
            d.id = cursor.getInt(0);
            d.texto = cursor.getString(1);
            d.url = cursor.getString(2);

            lista.add(d);
        }

        data.closeDB(cursor);

        return lista;
    }

    @Override
    public String toString() {
        // A tip displays as its url, not its text.
        return url;
    }
}
