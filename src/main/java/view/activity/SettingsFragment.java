package view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.jeanjn.guiadeacademia.R;

import controle.Padroes;

import dao.DAO;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    Preference versao = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // findPreference returns null for a key missing from R.xml.preferences, and the setter
        // calls below would then throw.
        Preference btnRestaurar = findPreference("pref_key_restaurar");
        versao = findPreference("pref_key_versao");
        Preference btnSobre = findPreference("pref_key_sobre");
        Preference btnCredito = findPreference("pref_key_creditos");
        Preference btnContato = findPreference("pref_key_contato");
        Preference btnMinhasCompras = findPreference("pref_key_my_shop");
        Preference btnAdicionarImagens = findPreference("pref_key_shop");


        btnRestaurar.setOnPreferenceClickListener(this);
        btnSobre.setOnPreferenceClickListener(this);
        btnCredito.setOnPreferenceClickListener(this);
        btnContato.setOnPreferenceClickListener(this);
        btnMinhasCompras.setOnPreferenceClickListener(this);
        btnAdicionarImagens.setOnPreferenceClickListener(this);

        exibirVersao(versao, this.getActivity());
    }

    /**
     * Sets the summary to "Versão: " followed by DAO.getVersao(). The same versao preference is
     * also passed to AlertaRestauracao.alertar.
     */
    public static void exibirVersao(Preference versao, Context c) {
        versao.setSummary("Versão: " + DAO.getVersao());
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(activity, Padroes.class);
        activity.startActivity(intent);
    }

    /**
     * Abre o dialog de acordo com o item do menu
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each preference reaching here must have a non-null key, or equals() throws.
        if (preference.getKey().equals("pref_key_restaurar"))
            // Exibe o popup de restauração
            AlertaRestauracao.alertar(this.getActivity(), versao);
            // Se não, exibe o dialog de informação
        else if (preference.getKey().equals("pref_key_sobre"))
            // Exibe o popup de informação
            Informacao.showInfo(this.getActivity());
            // Se não, exibe o dialog de créditos
        else if (preference.getKey().equals("pref_key_creditos"))
            // Exibe o popup de créditos
            Informacao.showCredits(this.getActivity());
            // Se não, exibe o dialog de contato
        else if (preference.getKey().equals("pref_key_contato"))
            // Exibe o popup de contato
            Informacao.showContact(this.getActivity());
        else if (preference.getKey().equals("pref_key_my_shop"))
            // Exibe a tela de minhas compras
            openMyShop();
        else if (preference.getKey().equals("pref_key_shop"))
            openShop();

        // Returning false leaves the click unhandled, so Android's default preference handling
        // still runs after the dialog or screen opens.
        return false;
    }

    /**
     * Abre a tela de compras
     */
    private void openShop() {
        Intent i = new Intent(getActivity(), Compra.class);
        getActivity().startActivity(i);
    }

    /**
     * Abre a tela de minhas compras
     */
    private void openMyShop() {
        Intent i = new Intent(getActivity(), MinhasComprasView.class);
        getActivity().startActivity(i);
    }
}
