/*
 * Sends a contact-form message in the background as one JSON-encoded query parameter. The URL and
 * parameter name come from string resources. When built from an Activity, it also shows a success
 * or failure alert, then finishes that activity and opens Email. Built from a plain Context, it
 * only sends.
 */
package integracao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.jeanjn.guiadeacademia.R;

import entidade.EmailContato;

import suporte.RequestMethod;
import suporte.RestClient;

import view.activity.BaseActivity;
import view.activity.Email;

public class IntegracaoFaleConosco extends AsyncTask<EmailContato, Void, Void> {
    private Context context;
    private Activity cx;

    private final String URL;
    private final String PARAMETRO;

    public IntegracaoFaleConosco(Activity cx) {
        URL = cx.getString(R.string.EmailContatoURL);
        PARAMETRO = cx.getString(R.string.EmailContatoParametro);

        this.cx = cx;
        this.context = cx;
    }

    /**
     * Leaves cx null, so every alert and the activity restart below are skipped.
     */
    public IntegracaoFaleConosco(Context context) {
        this.context = context;
        URL = this.context.getString(R.string.EmailContatoURL);
        PARAMETRO = this.context.getString(R.string.EmailContatoParametro);
    }

    @Override
    protected Void doInBackground(EmailContato... parametros) {
        // Only the first argument is sent; execute must be given at least one, or this throws.
        EmailContato emailContato = parametros[0];
        Gson gson = new Gson();
        String json = gson.toJson(emailContato);
        RestClient client = new RestClient(URL);
        client.AddParam(PARAMETRO, json);

        try {
            client.Execute(RequestMethod.GET);

            // Only a 200 counts as sent; any other code, or none at all (0), is a failure.
            if (client.getResponseCode() != 200) {
                if (cx != null)
                    BaseActivity.alertarThread(cx, "Falha ao enviar mensagem!");
            } else {
                if (cx != null)
                    BaseActivity.alertarThread(cx, "Mensagem enviada com sucesso!");
            }
        } catch (Exception e) {
            if (cx != null)
                BaseActivity.alertarThread(cx, "Falha ao enviar mensagem!");
        }

        // Runs after either outcome, so the screen is replaced with a fresh Email activity whether
        // or not the send worked.
        if (cx != null) {
            cx.finish();
            Intent intent = new Intent(cx, Email.class);
            cx.startActivity(intent);
        }

        return null;
    }
}
