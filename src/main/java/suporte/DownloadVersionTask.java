/*
 * Checks a remote text file for the latest published data version. doInBackground returns the
 * first integer it can read, or -1. When that number exceeds the local version passed to the
 * constructor, onPostExecute shows it as the menu item's title, makes the item visible and records
 * it in the versaoLancada table, which ControleAtualizacao.getVersaoNova reads back.
 */
package suporte;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MenuItem;

import controle.DataBase;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class DownloadVersionTask extends AsyncTask<Void,Void,Integer> {
    private Scanner scanner;
    private int versao = 0;
    private   Context cx;
    private  MenuItem menu;
    public DownloadVersionTask(int versao, MenuItem menu,Context cx){
        this.versao = versao;
        this.menu = menu;
        this.cx = cx;
    }
    @Override
    protected Integer doInBackground(Void... values) {
        int result = -1;
        try
        {

            URL url = new URL("https://sites.google.com/site/site-exemplo/arquivos/isNews.txt");
            scanner = new Scanner(url.openStream());
            while (scanner.hasNextLine()){
                try {
                    // nextInt reads tokens, not whole lines; a negative value such as -5 does not
                    // stop the loop, because only values above -1 break out.
                    result  =  scanner.nextInt();
                }catch (Exception e){
                    // skip the unreadable line so the loop can advance
                    scanner.nextLine();
                    Suporte suporte = new Suporte();
                    // Each unreadable line shows its own alert.
                    suporte.alertar(cx, "Erro ao atualizar base de dados!");
                }
                if(result > -1)
                    break;
            }
            scanner.close();

        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return result;
    }
    @Override
    protected void onPostExecute(Integer result) {
        // The failure value -1 is never above a non-negative local version, so nothing is shown.
        if(result <= versao)
            return;
        menu.setTitle("" + result);
        menu.setVisible(true);
        DataBase base = new DataBase(cx);
        // Each newer result adds a row; getVersaoNova takes the largest, so repeated inserts of
        // the same number do not change what it reads.
        base.setData(String.format("INSERT INTO versaoLancada (versao) values (%s);", result));
    }

}
