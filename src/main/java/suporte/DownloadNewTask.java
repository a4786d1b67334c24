/*
 * Brings the local database from a known version up to a target version. It downloads numbered SQL
 * scripts one at a time and replays each through ControleAtualizacao.atualizar(Scanner, Context).
 * The starting version comes from the constructor and the target from the first execute argument.
 * On success, onPostExecute closes the dialog, hides the menu item and shows a toast.
 */
package suporte;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.Toast;

import com.jeanjn.guiadeacademia.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class DownloadNewTask extends AsyncTask<Integer,Void,Boolean> {
    private int versao = 0;
    private   Context cx;
    private  MenuItem menu;
    private  Dialog dialog;

    public DownloadNewTask(int versao,Context cx, Dialog dialog,MenuItem menu){
        this.versao = versao;
        this.cx = cx;
        this.dialog = dialog;
        this.menu = menu;
    }
    private Scanner scanner;
    @Override
    protected Boolean doInBackground(Integer... values) {
        boolean result = false;
        try
        {

            int novaversao = values[0];
            // With versao 2 and a target of 4, this fetches 3.txt and then 4.txt. An IOException
            // stops the loop midway: scripts already applied stay applied and result stays false.
            while (versao < novaversao){
                int proxima = versao +1;
                URL url = new URL("https://sites.google.com/site/site-exemplo/arquivos/"+proxima+".txt");
                scanner = new Scanner(url.openStream());
                ControleAtualizacao.atualizar(scanner, cx);
                scanner.close();
                versao++;
            }
            // If versao already equals the target, nothing is downloaded and the result is true;
            // if it is above the target, the result is false.
            if(versao == novaversao)
            result = true;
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
    protected void onPostExecute(Boolean result) {
        // On failure nothing visible changes, and the dialog stays open.
        if(!result)
            return;
        dialog.dismiss();
        menu.setVisible(false);
        Toast.makeText(cx, R.string.AtualizacaoConcluida, Toast.LENGTH_SHORT).show();
    }
}
