/*
 * Builds the workouts help page in code as one padded TextView. Its fixed text explains the
 * Treinos tab (divisions, exercises, daily done marks) and the Histórico tab's calendar view of a
 * past day.
 */
package view.ajuda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page for the workouts and their history.
 */
public class AjudaTreinoHistoricoFragment extends Fragment {

    /**
     * The empty public constructor lets the framework re-create the fragment by reflection on
     * restore.
     */
    public AjudaTreinoHistoricoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView built here is returned in place of an inflated layout.
        TextView texto = new TextView(getActivity());
        texto.setPadding(24, 24, 24, 24);
        texto.setText("Na aba Treinos ficam os seus treinos: crie um treino, adicione divisões e exercícios e marque os exercícios feitos no dia. Na aba Histórico, escolha um dia no calendário para ver o que foi feito nele.");
        return texto;
    }
}
