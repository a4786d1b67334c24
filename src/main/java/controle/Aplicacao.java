/*
 * Tracks a first-run flag, "PrimeiraVez", in the default shared preferences.
 * verificarPrimeiraExecucao reads it as true until something writes it, and salvarPreparacao
 * writes false after setup. resetar drops the app database and then writes true, so the next check
 * treats the app as new.
 */
package controle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dao.DAO;

public class Aplicacao {

    private Context cx;

    public Aplicacao(Context cx) {
        this.cx = cx;
    }

    public boolean verificarPrimeiraExecucao() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cx);
        return pref.getBoolean("PrimeiraVez",true);
    }

    public void resetar() {
        DAO dao = new DAO(cx);
        dao.drop(cx);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PrimeiraVez",true);
        // commit writes synchronously, so the flag is stored before resetar returns.
        editor.commit();
    }

    public void salvarPreparacao() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PrimeiraVez",false);
        editor.commit();
    }

    public boolean isOnline() {
        return true;
    }
}
