/*
 * Fetches tips from a fixed web page and fills an AdapterDica with them while a spinner dialog is
 * shown. onPreExecute shows the dialog on the UI thread. doInBackground reads the page line by
 * line into Dica objects, and onPostExecute adds them to the adapter, refreshes it and dismisses
 * the dialog.
 */
package suporte;

import adapter.AdapterDica;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import entidade.Dica;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadDicas extends AsyncTask<Void,Void,ArrayList<Dica>> {
    AdapterDica adapterDica;
    Context cx;
    ProgressDialog progresso;
    public DownloadDicas(AdapterDica adapterDica,Context cx){
        this.adapterDica = adapterDica;
        this.cx = cx;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progresso = new ProgressDialog(cx);
        progresso.setTitle("Dicas");
        progresso.setMessage("Buscando...");
        progresso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progresso.show();
    }

    @Override
    protected ArrayList<Dica> doInBackground(Void... voids) {
        ArrayList<Dica> result = new ArrayList<Dica>();
        try
        {
            URL url = new URL("http://www.site-exemplo.example/Dicas/0.html");
            URLConnection conn = url.openConnection();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                // Each line is "text;file", and the file is resolved inside the Dicas folder:
                // "Warm up;a.html" gives a url ending in Dicas/a.html.
                String[] linhas = line.split(";");
                if(linhas.length> 0){
                    // Lines with fewer than two fields are skipped, and any fields after the
                    // second are ignored.
                    if(linhas.length >= 2) {
                        Dica dica = new Dica();
                        dica.texto = linhas[0];
                        dica.url = "http://www.site-exemplo.example/Dicas/" + linhas[1];
                        result.add(dica);
                    }
                }
            }
            rd.close();
        }catch (IOException e) {
                    e.printStackTrace();
        }

                return result;
    }

    @Override
    protected void onPostExecute(ArrayList<Dica> dicas) {
        adapterDica.addAll(dicas);
        adapterDica.notifyDataSetChanged();
        progresso.dismiss();
    }
}
