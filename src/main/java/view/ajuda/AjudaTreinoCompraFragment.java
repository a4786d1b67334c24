/*
 * Builds the purchase help page in code as one padded TextView. Its fixed text says offered
 * workouts follow the user's profile, and that a bought one joins the workout list.
 */
package view.ajuda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page for buying workouts.
 */
public class AjudaTreinoCompraFragment extends Fragment {

    /**
     * The empty public constructor lets the framework re-create the fragment by reflection on
     * restore.
     */
    public AjudaTreinoCompraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created from the activity context, so getActivity must not be null when
        // onCreateView runs.
        TextView texto = new TextView(getActivity());
        texto.setPadding(24, 24, 24, 24);
        texto.setText("Os treinos oferecidos são escolhidos de acordo com o seu perfil (peso, altura, estilo de vida e tempo de prática). Toque em um treino para ver os detalhes e comprá-lo. Depois da compra, ele aparece na sua lista de treinos.");
        return texto;
    }
}
