/*
 * Background task that syncs purchase flags between the device and a remote shop service.
 * doInBackground chooses a branch from its first argument. The GETCOMPRAS string resource fetches
 * the purchases recorded for this device's ANDROID_ID and stores each one as a boolean flag plus
 * an "_ID" integer in the app's shared preferences. Any other value is treated as a product name:
 * it is sent with the device id and the user's e-mail, and the id the server returns is stored
 * under that product's "_ID" key. IOExceptions are swallowed, so a network failure leaves the
 * preferences unchanged.
 */
package suporte;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import com.jeanjn.guiadeacademia.R;

import controle.UsuarioControle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import view.activity.Compra;

public class ControleCompra extends AsyncTask<String,Void,Void> {
    private Activity tela;
    public ControleCompra(Activity tela){
        this.tela = tela;
    }
    @Override
    protected Void doInBackground(String... values) {
        // Callers must pass at least one string; values[0] is compared against the resource text.
        if(values[0].equals(tela.getString(R.string.GETCOMPRAS)))
            getCompras();
        else
            setCompra(values[0]);
        return null;
    }

    private void getCompras(){
        String id = Settings.Secure.getString(tela.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            URL url = new URL("http://www.site-exemplo.example/Shop/verificarCompra.php" + montarParametrosURL(id));
            URLConnection conn = url.openConnection();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                // The response holds records separated by ';', each written as "name,id"; for
                // example "a,7;b,12" stores a=true, a_ID=7, b=true and b_ID=12.
                String[] linhas = line.split(";");
                if(linhas.length> 0){
                    for(int i = 0; i < linhas.length; i++) {
                        String[] linha = linhas[i].split(",");
                        // Products that Compra.comprado already reports as bought are skipped, so
                        // their stored ids are not overwritten.
                        if(!Compra.comprado(tela,linha[0])){
                            SharedPreferences prefer = tela.getSharedPreferences(tela.getString(R.string.Preference),
                                    Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefer.edit();
                            editor.putInt(linha[0]+"_ID",Integer.parseInt(linha[1]));
                        editor.putBoolean(linha[0], true);
                        editor.commit();
                    }
                }
                }
            }
        }catch (IOException e) {}
    }
    private void setCompra(String produto){
        String id = Settings.Secure.getString(tela.getContentResolver(),Settings.Secure.ANDROID_ID);
        try {
            UsuarioControle uc = new UsuarioControle();
            String email = uc.getEmail(tela);
            // A null e-mail becomes empty here; otherwise String.valueOf would send the literal
            // text "null".
            if(email == null)
                email = "";
            URL url = new URL("http://www.site-exemplo.example/Shop/salvarCompra.php"
                    +montarParametrosURL(produto, id, email));
            URLConnection conn = url.openConnection();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            // Each response line is parsed as the purchase id, so if there are several lines the
            // last one wins.
            while ((line = rd.readLine()) != null) {
                SharedPreferences prefer = tela.getSharedPreferences(tela.getString(R.string.Preference),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefer.edit();
                editor.putInt(produto+"_ID",Integer.parseInt( line));
                editor.commit();
            }
        }catch (IOException e) {}
    }
    // Parameter values are URL-encoded so characters such as '&' or '+' survive the query string
    private String montarParametrosURL(String produto, String disp, String email) throws UnsupportedEncodingException {
        return String.format("?produto=%s&dispositivo=%s&email=%s",
                URLEncoder.encode(String.valueOf(produto), "UTF-8"),
                URLEncoder.encode(String.valueOf(disp), "UTF-8"),
                URLEncoder.encode(String.valueOf(email), "UTF-8"));
    }
    /**
     * Only the device id is sent; getCompras uses this form.
     */
    private String montarParametrosURL( String disp) throws UnsupportedEncodingException {
        return String.format("?dispositivo=%s", URLEncoder.encode(String.valueOf(disp), "UTF-8"));
    }

}
