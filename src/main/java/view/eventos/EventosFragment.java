package view.eventos;

import adapter.EventosAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import domain.EventoDomain;

/**
 * Classe que controla o fragment da lisa de Eventos
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class EventosFragment extends Fragment {

    /**
     * Código de requisição de controle
     */
    private final int REQUEST_CONTROLE = 7;
    /**
     * View contendo a tela principal
     */
    private View rootView;

    /**
     * Método padrão do Android
     */
    public EventosFragment() {
    }


    /**
     * Método padrão do android
     *
     * @param inflater           o inflater
     * @param container          o container
     * @param savedInstanceState o instancia salva
     * @return a view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.eventos_fragment, container, false);
        configurar();
        return rootView;
    }

    /**
     * Configura a lista de eventos
     */
    private void configurar() {
        ListView listView = (ListView) rootView.findViewById(R.id.listViewEventos);
        EventoDomain domain = new EventoDomain(getActivity());
        // The list is loaded when the view is created, so it is rebuilt each time onCreateView
        // runs.
        EventosAdapter adapter = new EventosAdapter(getActivity(), domain.get(null).Eventos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickEvento());
    }

    /**
     * Itens para a lista do eventos
     *
     * @return retorna um listener para o onItemClickListener
     */
    private AdapterView.OnItemClickListener onItemClickEvento() {

        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Each row view must carry a tag whose text is the integer event id. A missing tag
                // throws NullPointerException, and non-numeric text throws NumberFormatException.
                consultarEvento(Integer.parseInt(view.getTag().toString()));
            }
        };
    }

    /**
     * Método que abre uma tela para consultar o evento
     *
     * @param idEvento representa o id do Evento;
     */
    private void consultarEvento(int idEvento) {
        Intent intent = new Intent(getActivity(), EventoActivity.class);
        intent.putExtra("idEvento", idEvento);
        // Request code 0. When hosted by EventosFragmentActivity, its onActivityResult reacts to
        // any returning result without checking this code.
        startActivityForResult(intent, 0);
    }

}
