/*
 * Background task that keeps the Activity passed to execute, so that two helpers can grant or
 * revoke a product by SKU in the private preferences file named by the Preference string resource.
 */
package controle;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jeanjn.guiadeacademia.R;

public class CompraControl extends AsyncTask<Activity, Void, Void> {

    private Activity atividade;



    @Override
    protected Void doInBackground(Activity... params) {
        try {
            this.atividade = params[0];

            atividade.getResources().getString(R.string.noAd);
        } catch (Exception e){
        }
        return null;
    }

    private void removerProduto(String sku) {
        // Revoking removes both the SKU flag and its companion "<sku>_ID" key.
        atividade.getSharedPreferences(atividade.getString(R.string.Preference),Context.MODE_PRIVATE).edit().remove(sku).remove(sku + "_ID").commit();
    }

    private void liberarProduto(String sku) {
        atividade.getSharedPreferences(atividade.getString(R.string.Preference),Context.MODE_PRIVATE).edit().putBoolean(sku,true).commit();
    }
}
