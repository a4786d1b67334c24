/*
 * Keeps the local database at a target data version. atualizar(Context) reads the highest stored
 * version and, when it is below VERSAO, drops the database and replays SQL commands from a bundled
 * text resource. The static atualizar(Scanner, Context) runs one SQL statement per line and opens
 * and closes a DataBase for each line. getVersao and getVersaoNova create their tables on demand
 * and read the largest versao row, falling back to -1 and 1 when no row can be read.
 */
package suporte;

import android.content.Context;
import android.database.Cursor;

import controle.DataBase;

import java.io.InputStream;
import java.util.Scanner;

public class ControleAtualizacao {
    /**
     * Target version: a stored value of -1 (no row yet) or 1 is below 2, so either one triggers
     * restaurar.
     */
    private final int VERSAO = 2;
    public void atualizar(Context cx) {
        int aVersao = getVersao(cx);
        if(aVersao < VERSAO){
            restaurar(cx);
        }
    }
    public void restaurar(Context cx){
        DataBase base = new DataBase(cx);
        // The drop comes before cadastrar so that the script rebuilds from an empty database; null
        // is passed because no cursor is open.
        base.dropDB();
        base.closeDB(null);
        cadastrar(cx);
    }
    public static  int getVersao(Context cx){
        DataBase base = new DataBase(cx);
        base.setData("CREATE TABLE IF NOT EXISTS Atualizacao(_id integer primary key," +
                "versao integer);");
        Cursor versao = base.getData("SELECT * FROM Atualizacao order by versao desc limit 1;");
        int resultado = -1;
        // The result of moveToNext is not checked: on an empty table getInt throws, and the catch
        // leaves resultado at -1.
        versao.moveToNext();
        try {
             resultado =  versao.getInt(versao.getColumnIndex("versao"));
        } catch (Exception e) {

        }

        base.closeDB(versao);
        return resultado;
    }
    public static  int getVersaoNova(Context cx){
        DataBase base = new DataBase(cx);
        base.setData("CREATE TABLE IF NOT EXISTS versaoLancada(_id integer primary key," +
                "versao integer);");
        Cursor versao = base.getData("SELECT * FROM versaoLancada order by versao desc limit 1;");
        // The default here is 1, unlike the -1 in getVersao.
        int resultado = 1;
        versao.moveToNext();
        try {
            resultado =  versao.getInt(versao.getColumnIndex("versao"));
        } catch (Exception e) {

        }

        base.closeDB(versao);
        return resultado;
    }
    public static  void atualizar(Scanner scanner,Context cx){
        while (scanner.hasNextLine()){
            String comando = scanner.nextLine();
            // A blank or whitespace-only line ends the whole script, so any lines after it are
            // never run.
            if(comando.trim().isEmpty()){
                break;
            }
            DataBase base = null;
            // A failing statement shows an alert, but the loop still goes on to the next line.
            try {
                base = new DataBase(cx);
                base.setData(comando);
            }catch (Exception e){
                Suporte suporte = new Suporte();
                suporte.alertar(cx,"Erro ao cadastrar base de dados!" +
                                "\nPor favor, contate-nos no menu 'Fale conosco'.");
            } finally {
                if (base != null)
                    base.closeDB(null);
            }
        }
    }
    private void cadastrar(Context cx) {
        // The path is tried relative to this class's package first, then as an absolute resource
        // path.
        InputStream resourceAsStream = getClass().getResourceAsStream("0.txt");
        if(resourceAsStream == null)
             resourceAsStream = getClass().getResourceAsStream( "/com/jeanjn/guiadeacademia/Support/0.txt");
        Scanner scanner = new Scanner(resourceAsStream);
        atualizar(scanner,cx);
        scanner.close();
    }
}
