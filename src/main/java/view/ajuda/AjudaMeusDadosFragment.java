/*
 * Builds the profile help page in code as one padded TextView. Its fixed text covers saving
 * weight, height, lifestyle and goal to compute the IMC, and the weight and waist charts over a
 * chosen period.
 */
package view.ajuda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page for the profile and its evolution.
 */
public class AjudaMeusDadosFragment extends Fragment {

    /**
     * The empty public constructor lets the framework re-create the fragment by reflection on
     * restore.
     */
    public AjudaMeusDadosFragment() {
    }

    /**
     * No layout is inflated and the container is unused; the returned TextView is the whole page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView texto = new TextView(getActivity());
        texto.setPadding(24, 24, 24, 24);
        texto.setText("Em Meus Dados, informe peso, altura, estilo de vida e objetivo e salve para calcular o seu IMC. Nas abas de análise, acompanhe a evolução do peso e da circunferência abdominal em um período escolhido.");
        return texto;
    }
}
