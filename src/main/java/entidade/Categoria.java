/*
 * Category with id and name, plus a static loader that reads every row of the Categoria table;
 * toString returns the name, so a category displays as its name.
 */
package entidade;

import android.content.Context;
import android.database.Cursor;

import controle.DataBase;

import java.util.ArrayList;
import java.util.List;

public class Categoria {
    private int id;
    private String nome;

    public Categoria(int id, String nome){
        this.setId(id);
        this.setNome(nome);
    }

    public Categoria(){

    }

    /**
     * Opens a DataBase per call, finds columns by the names _id and nome, and closes the cursor
     * through closeDB once all rows are read. An empty table gives an empty list.
     */
    public static List<Categoria> getCategorias(Context c) {

        List<Categoria> lista = new ArrayList<>();

        DataBase data = new DataBase(c);
        Cursor cursor = data.getData("SELECT * FROM Categoria;");

        while (cursor.moveToNext()) {
            lista.add(new Categoria(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("nome"))));
        }

        data.closeDB(cursor);

        return lista;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return this.getNome();
    }
}
