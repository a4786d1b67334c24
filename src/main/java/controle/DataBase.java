/*
 * Wraps a Context to give raw SQL access to "academia.db". The constructor opens that database
 * into the shared db field, which the query, exec, delete and insert helpers all use.
 * getNewStatement compiles a statement into a field that execute() later runs, so it must be
 * called first. backupDatabase copies the database file byte for byte to the root of external
 * storage.
 */
package controle;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataBase extends ContextWrapper {

    SQLiteDatabase db = null;
    private SQLiteStatement stmt;

    public DataBase(Context c){
        super(c);
        db = openOrCreateDatabase("academia.db", MODE_PRIVATE, null);

    }

    public void dropDB(){
        File arquivo =this.getDatabasePath("academia.db");
        arquivo.delete();
    }
    public Cursor getData(String sql){
        return db.rawQuery(sql, null);
    }
    public SQLiteDatabase getDataBase(){
        // Returns a new handle on each call rather than the db field.
        return openOrCreateDatabase("academia.db", MODE_PRIVATE, null);
    }
    public void setData(String sql){
        db.execSQL(sql);
    }
    public void delete(String tabela, String condicao, String[] args)
    {

        db.delete(tabela, condicao, args);
    }

    public int getInt(String SQL, String strColuna)
    {
        Cursor c = db.rawQuery(SQL, null);
        // Reads only the first row, so the query must return at least one row containing
        // strColuna.
        c.moveToNext();
        int valor = c.getInt(c.getColumnIndex(strColuna));
        c.close();
        return valor;
    }

    public void closeDB (Cursor c){
        if(c != null)
            c.close();
        if(db != null)
            db.close();
    }
    public SQLiteStatement getNewStatement(String sql){
        stmt = db.compileStatement(sql);
        stmt.clearBindings();
        return stmt;
    }
    public long insert(String table, ContentValues values){
        return db.insert(table, null, values);
    }
    public void execute(){
        stmt.execute();
    }


    /**
     * An IOException from the copy is printed rather than passed to the caller.
     */
    public static void copiar(Context cx) {
        try {
            backupDatabase(cx);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void backupDatabase(Context cx) throws IOException {
        // Open your local db as the input stream
        DataBase banco = new DataBase(cx);
        File arquivo = banco.getDatabasePath("academia.db");
        // Only the file path is needed, so the handle the constructor opened is closed before the
        // copy starts.
        banco.closeDB(null);

        String copyFilePath = Environment.getExternalStorageDirectory() + "/academia.db";

        FileInputStream inputStream = new FileInputStream(arquivo);

        // Open the empty db as the output stream
        OutputStream fOut = new FileOutputStream(copyFilePath);
        // Transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies up to 1024 bytes per pass until read returns -1 at end of file.
        while ((length = inputStream.read(buffer)) > 0) {
            fOut.write(buffer, 0, length);
        }

        // Close the streams
        fOut.flush();
        fOut.close();
        inputStream.close();

    }
}
