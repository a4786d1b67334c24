/*
 * Registers a purchase with a remote service in the background, at most once per install. It stops
 * early if a stored flag says the purchase is already registered, or if the item was not bought.
 * Otherwise it sends the first device account whose name looks like an email address, with the
 * token header. Only a 200 reply whose body contains "true" sets the flag. Any other outcome
 * leaves the flag unset, so a later run tries again.
 */
package integracao;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Patterns;

import com.jeanjn.guiadeacademia.R;

import java.util.regex.Pattern;

import suporte.RequestMethod;
import suporte.RestClient;

import view.activity.Compra;

public class IntegracaoCompra extends AsyncTask<Void, Void, Void> {
    private Activity cx;

    public IntegracaoCompra(Activity cx) {
        this.cx = cx;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(cx);

        if (preferences.getBoolean("compraImagemRegistrada", false))
            return null;

        if (!Compra.comprado(cx, get(R.string.getImage)))
            return null;

        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final Account[] accounts = AccountManager.get(cx).getAccounts();

        // The loop ends at the first email-like account whichever way the request goes, so later
        // accounts are never tried. With no matching account, nothing is sent.
        for (final Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                RestClient client = new RestClient(get(R.string.SalvarCompraURL));
                client.AddHeader("token", get(R.string.chave));
                client.AddParam("email", possibleEmail);

                try {
                    client.Execute(RequestMethod.GET);

                    if (client.getResponse().contains("true") && client.getResponseCode() == 200) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("compraImagemRegistrada", true);
                        editor.commit();
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                }

                return null;
            }
        }

        return null;
    }

    private String get(int stringId) {
        return cx.getString(stringId);
    }
}
