/*
 * Shows one saved workout session read-only. onCreate takes a workout id and a timestamp from the
 * launching Intent, loads the matching HistoricoTreino through HistoricoTreinoDomain, and fills
 * the name label and an expandable list of the workout's divisions, while the action-bar home
 * button closes the screen.
 */
package view.treino;

import adapter.TreinoDivisaoExpandableListAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.HistoricoTreinoDomain;

import entidade.HistoricoTreino;

import java.util.Date;

import suporte.Suporte;

import view.activity.BaseActivity;

public class HistoricoTreinoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historico_treino);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras default to 0 when absent. HistoricosTreinoFragment sends them when a row is
        // tapped on a day with several sessions.
        int idTreino = getIntent().getIntExtra("idTreino", 0);
        long data = getIntent().getLongExtra("data", 0);

        // If the id or timestamp is missing or not positive, no query runs and the layout stays
        // empty.
        if (idTreino <= 0 || data <= 0)
            return;

        HistoricoTreino historicoTreino = new HistoricoTreinoDomain(this).consultar(idTreino, data, true);
        TreinoDivisaoExpandableListAdapter adapter = new TreinoDivisaoExpandableListAdapter(this, historicoTreino.Treino.Divisoes, true);
        // The title is the same timestamp used in the query, formatted by Suporte.converteData.
        setTitle(Suporte.converteData(new Date(data)));
        ((TextView)getView(R.id.textViewNome, this)).setText(historicoTreino.Treino.Nome);

        ExpandableListView expandableListView = ((ExpandableListView)getView(R.id.expandableDivisoes, this));
        expandableListView.setAdapter(adapter);
        expandableListView.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
