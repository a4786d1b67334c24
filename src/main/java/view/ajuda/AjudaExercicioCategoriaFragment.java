/*
 * Builds the help page in code, with no layout file: a single padded TextView with fixed
 * Portuguese text on picking a category, opening an exercise, and the menu's search, custom
 * exercises and adding to workouts.
 */
package view.ajuda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page for the exercise screens.
 */
public class AjudaExercicioCategoriaFragment extends Fragment {

    /**
     * The empty public constructor lets the framework re-create the fragment by reflection when it
     * restores it.
     */
    public AjudaExercicioCategoriaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView texto = new TextView(getActivity());
        // setPadding takes pixels, so the margin is 24 px on each side whatever the screen
        // density.
        texto.setPadding(24, 24, 24, 24);
        texto.setText("Escolha uma categoria para ver os seus exercícios. Toque em um exercício para ver a descrição e a imagem dele. Pelo menu você pode buscar exercícios pelo nome, cadastrar os seus próprios exercícios e adicioná-los aos seus treinos.");
        return texto;
    }
}
