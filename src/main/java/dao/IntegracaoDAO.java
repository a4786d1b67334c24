/*
 * Ships a prebuilt SQLite database as a zipped asset and reads image data from it. On construction
 * the database file is opened if it is already on disk; otherwise createdatabase unzips the asset
 * through a temporary file, copies the result into the databases folder and opens it into
 * myDataBase. ObterImagem looks up one code in the Source table and closes the database
 * afterwards, reopening it on the next call if needed. finishIntegracao removes the copied file
 * and the app's cache directory once the import is done. The helper's onCreate and onUpgrade do
 * nothing, because the schema comes from the copied file.
 */
package dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import suporte.ZipHelper;

public class IntegracaoDAO extends SQLiteOpenHelper {

    private static String DB_NAME = "ReIma.db";//the extension may be .sqlite or .db
    private static String DB_ZIP = "ReIma.zip";
    private String DB_PATH = "/data/data/com.example.guiadeacademia/databases/";
    public SQLiteDatabase myDataBase;
    private Context mycontext;


     /**
      * A database file that already exists is opened as it is; it is never replaced by the asset
      * again.
      */
     public IntegracaoDAO(Context context) throws IOException {
         super(context, DB_NAME, null, 1);
         this.mycontext = context;
         if (checkdatabase()) {

             try {
                 opendatabase();
             } catch (SQLException sqle) {
                 sqle.printStackTrace();

             }
         } else {
             System.out.println("Database doesn't exist");
             createdatabase();
         }
     }

     @Override
     public void onCreate(SQLiteDatabase db) {

     }

     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

     }
     public void createdatabase() throws IOException
     {

         boolean dbexist = checkdatabase();

         if(!dbexist)
         {

             // Lets the helper create its own database file under the app's databases directory
             // before copyDataBase writes over it; any failure in the copy or the open that
             // follows is rethrown as an Error.
             this.getReadableDatabase();

             try
             {
                 copyDataBase();
                 opendatabase();
             }
             catch (Exception e) {
                     throw new Error("Error copying database", e);
             }
         }
     }


     /**
      * Any exception while resolving the path is treated as "missing", which sends the constructor
      * down the copy path.
      */
     private boolean checkdatabase() {

         boolean checkdb = false;

         try
         {
             File dbfile = mycontext.getDatabasePath(DB_PATH+DB_NAME);

             checkdb = dbfile.exists();
         }

         catch(Exception e)
         {
             System.out.println("Database doesn't exist");
         }

         return checkdb;     }

     // Extracts the zipped asset into a temporary file, then copies it to the database path
     private void copyDataBase() throws IOException
     {
         InputStream assetsDB = mycontext.getAssets().open(DB_ZIP);
         FileOutputStream arquivoTemp = new FileOutputStream(DB_PATH + "temp_" + DB_NAME);

         ZipHelper.unzip(assetsDB, arquivoTemp);
         File temp = new File(DB_PATH + "temp_" + DB_NAME);
         InputStream arquivo = new FileInputStream(temp);

         String caminhoDB = DB_PATH + DB_NAME;
         OutputStream arquivoInterno = new FileOutputStream(caminhoDB);

         // read returns -1 at end of stream, so the loop stops there; each pass writes only the
         // bytes read, up to 1024.
         byte[] buffer = new byte[1024];
         int length;
         while ((length = arquivo.read(buffer))>0){
             arquivoInterno.write(buffer, 0, length);
         }
         arquivoInterno.flush();
         arquivoInterno.close();
         arquivo.close();

         // The temporary unzipped file is deleted once its contents are in the final database
         // file.
         temp.delete();
     }

    /**
     * deleteDir also deletes the cache directory itself, not just its contents; the copied
     * database is removed after that, so a later constructor call copies it from the asset again.
     */
    public void finishIntegracao(){
        deleteDir(mycontext.getCacheDir());
        new File( DB_PATH + DB_NAME).delete();
    }

    /**
     * Depth-first: every child is deleted before its directory, and the first child that fails
     * stops the walk and returns false. A null argument, or a path that is neither a file nor a
     * directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


     public void opendatabase() throws SQLException
     {
         String mypath = DB_PATH + DB_NAME;
         myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);

     }

     /**
      * Closes the handle opened directly by opendatabase, then the helper's own connection.
      */
     @Override
     public synchronized void close()
     {
         if(myDataBase != null)
         {
             myDataBase.close();
         }
         super.close();
     }

    public String ObterImagem(String codigo){

        // ObterImagem ends by calling close(), which closes myDataBase, so each later call reopens
        // it here.
        if(!myDataBase.isOpen()) {
            try {
                opendatabase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }

        // Prints column 1 of sqlite_master, the name of every table, index and view in the file,
        // to standard output.
        Cursor cursor = myDataBase.query("sqlite_master", null, null, null, null,null,null);

        while (cursor.moveToNext())
        {
            System.out.println((cursor.getString(1)) );

        }
        cursor.close();

        cursor = myDataBase.query("Source", new String[]{"Code","Data"}, "code = ?", new String[]{codigo}, null,null,null);

        String retorno = null;
        // Only the first row for the code is read; null is returned when there is none.
        if (cursor.moveToNext())
        {
            retorno = cursor.getString(1);
        }
        // String.replace swaps every occurrence of that fixed prefix for a bare "[", not just the
        // first.
        if(retorno != null)
            retorno = retorno.replace("[255, 10, 5,","[");

        cursor.close();
        // Closes both handles after each lookup, so the data is read fresh from disk on every
        // call.
        close();
        return retorno;
    }
}
