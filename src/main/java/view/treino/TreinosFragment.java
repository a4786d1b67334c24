/*
 * Fragment that lists the stored workouts and opens TreinoFormActivity either blank, from the
 * create button, or with the tapped workout's id. Whenever a screen it started returns,
 * onActivityResult rebuilds the list from TreinoDomain so changes show up. On first display, a tip
 * points at the create button, and its callback saves a preference flag so the tip is not shown
 * again.
 */
package view.treino;

import adapter.TreinoAdapter;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.targets.Target;
import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;

import suporte.ICallback;
import suporte.PreferenceHelper;
import suporte.ShowTipHelper;

public class TreinosFragment extends Fragment {
    private View rootView;
    /**
     * Request code for the create button; onActivityResult handles results from every request code
     * the same way.
     */
    private final int REQUEST_CONTROLE = 7;
    /**
     * Preference key built from the runtime class's simple name, so each subclass gets its own
     * first-time flag.
     */
    protected final String SHARED_FIRST_TIME = "FIRST_" + getClass().getSimpleName();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.treinos_fragment, container, false);
        configurar();

        // The flag defaults to true, so the tip keeps showing until its callback stores false.
        if (PreferenceHelper.get(getContext(), SHARED_FIRST_TIME, true)) showTutorial();

        return rootView;

    }

    private void configurar() {
        ListView listView = (ListView) rootView.findViewById(R.id.listViewTreinos);
        listView.setAdapter(new TreinoAdapter(getActivity(), new TreinoDomain(getActivity()).listar()));
        listView.setOnItemClickListener(onItemClickTreino());


        rootView.findViewById(R.id.buttonCriarTreino).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootView.getContext(), TreinoFormActivity.class);
                startActivityForResult(intent, REQUEST_CONTROLE);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickTreino() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posicao, long id) {
                // Each row view's tag holds the workout id as text.
                int idTreino = Integer.parseInt(view.getTag().toString());
                consultarTreino(idTreino);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returning screen, whatever the request or result code, so edits, new
        // workouts and deletions all show up.
        atualizarLista();
    }

    private void consultarTreino(int idTreino) {
        Intent intent = new Intent(getActivity(), TreinoFormActivity.class);
        intent.putExtra("idTreino", idTreino);
        startActivityForResult(intent, 0);
    }

    /**
     * Builds a new adapter from a fresh list query instead of changing the old adapter's data.
     */
    public void atualizarLista() {
        ListView listView = (ListView) rootView.findViewById(R.id.listViewTreinos);
        TreinoAdapter treinoAdapter = new TreinoAdapter(getActivity(), new TreinoDomain(getActivity()).listar());
        listView.setAdapter(treinoAdapter);
        treinoAdapter.notifyDataSetChanged();
    }

    /**
     * Places the tip at the bottom-left with a 12dp margin converted to pixels; at a density of
     * 2.0 the margin is 24 pixels. The target reads the button's top-left corner in window
     * coordinates each time its point is requested.
     */
    private void showTutorial() {
        final View button = rootView.findViewById(R.id.buttonCriarTreino);

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int margin = Float.valueOf(getResources().getDisplayMetrics().density * 12).intValue();
        lps.setMargins(margin, margin, margin, margin);

        Target viewTarget = new Target() {
            @Override
            public Point getPoint() {
                int[] location = new int[2];
                button.getLocationInWindow(location);

                return new Point(location[0], location[1]);
            }
        };

        ShowTipHelper.showTip(
                getActivity(),
                viewTarget,
                getString(R.string.title_first_scv_treinos_fragment),
                getString(R.string.first_scv_treinos_fragment),
                new ICallback() {
                    @Override
                    public void call(Object data) {
                        // Saving false makes the check in onCreateView skip the tip from then on.
                        PreferenceHelper.save(getContext(), SHARED_FIRST_TIME, false);
                    }
                },
                lps);
    }
}
