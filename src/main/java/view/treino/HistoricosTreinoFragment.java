/*
 * Lets the user pick a day on a calendar and shows the workouts recorded for that day in a
 * sliding-up panel. configurar binds the views, hooks the calendar to atualizar and loads the
 * first day; each date change rebuilds the panel from HistoricoTreinoDomain. A single session for
 * the day is shown directly as expandable divisions. With several sessions, each row of a list
 * opens HistoricoTreinoActivity, and the panel listener swaps the hint text and arrow as the panel
 * opens or closes.
 */
package view.treino;

import adapter.HistoricoTreinoAdapter;
import adapter.TreinoDivisaoExpandableListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import domain.HistoricoTreinoDomain;

import entidade.HistoricoTreino;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import suporte.Suporte;

import view.elements.CalendarioView;

public class HistoricosTreinoFragment extends Fragment {
    private View rootView;
    private SlidingUpPanelLayout mLayout;
    private HistoricoTreinoAdapter listViewAdapter;
    private TreinoDivisaoExpandableListAdapter expandableAdapter;
    private ImageView imageViewSeta, imageViewCheck;
    private ExpandableListView expandableListViewHistorico;
    private TextView textViewTitulo, textViewData, textViewExplicacao;
    private CalendarioView calendario;
    private ListView listViewHistorio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.historicos_fragment, container, false);
        configurar();
        return rootView;
    }

    private void configurar(){
        calendario = (CalendarioView)rootView.findViewById(R.id.calendarioViewHistorico);
        calendario.setOnDateChangeListener(procurarHistorico());

        mLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        // The panel starts hidden and only appears once atualizar finds at least one session and
        // expands it.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelExpanded(View view) {
                textViewTitulo.setText("Para voltar ao calendário, arraste esta aba para baixo!");
                imageViewSeta.setImageResource(android.R.drawable.arrow_down_float);
                // The tag records the arrow direction next to the icon: "baixo" when expanded,
                // "cima" when collapsed.
                imageViewSeta.setTag("baixo");
            }

            @Override
            public void onPanelCollapsed(View view) {
                textViewTitulo.setText("Clique sobre o dia que deseja ver o histórico e arraste esta aba para cima!");
                imageViewSeta.setImageResource(android.R.drawable.arrow_up_float);
                imageViewSeta.setTag("cima");
            }

            @Override
            public void onPanelAnchored(View view) {

            }

            @Override
            public void onPanelHidden(View view) {

            }
        });

        // These lookups must stay ahead of the atualizar call below. atualizar reads every one of
        // these views and may expand the panel, which fires onPanelExpanded, and that callback
        // writes textViewTitulo and imageViewSeta.
        textViewTitulo = (TextView)rootView.findViewById(R.id.textViewTitulo);
        textViewTitulo.setText("Clique sobre o dia que deseja ver o histórico e arraste esta aba para cima!");
        textViewData = (TextView)rootView.findViewById(R.id.textViewData);
        listViewHistorio = (ListView)rootView.findViewById(R.id.listViewHistorico);
        expandableListViewHistorico = (ExpandableListView)rootView.findViewById(R.id.expandableListViewHistorico);
        imageViewSeta = (ImageView)rootView.findViewById(R.id.imageViewSeta);
        imageViewCheck = (ImageView)rootView.findViewById(R.id.imageViewCheck);
        textViewExplicacao = (TextView)rootView.findViewById(R.id.textViewExplicacao);

        // Loads the history for the Date returned by Suporte.getData() before the user has picked
        // any day.
        atualizar(Suporte.getData());
    }

    /**
     * Turns the day picked on the calendar into a Date at local midnight and reloads. CalendarView
     * reports a zero-based month, which is the form Calendar.set expects, so it is passed through
     * unchanged.
     */
    private CalendarView.OnDateChangeListener procurarHistorico() {
        return new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int ano, int mes, int dia) {
                Calendar calendario = Calendar.getInstance();
                calendario.set(ano, mes, dia);
                // Clearing the time fields keeps the query value at the start of the day. A
                // Calendar created at 14:35:12.250 would otherwise carry that time into the
                // selected date.
                calendario.set(Calendar.MILLISECOND, 0);
                calendario.set(Calendar.MINUTE, 0);
                calendario.set(Calendar.SECOND, 0);
                calendario.set(Calendar.HOUR_OF_DAY, 0);
                Date data = calendario.getTime();

                atualizar(data);
            }
        };
    }

    /**
     * Queries the sessions stored for the day, passed in milliseconds, and picks one of three
     * displays by count. Zero shows the explanation text and the check image, hides both lists and
     * leaves the panel as it was. More than one fills the simple list, and exactly one shows its
     * divisions directly.
     */
    private void atualizar(Date data){
        HistoricoTreinoDomain domain = new HistoricoTreinoDomain(getActivity());
        ArrayList<HistoricoTreino> historicoTreino = domain.consultar(data.getTime(), true);

        if(historicoTreino.size() == 0){
            textViewExplicacao.setVisibility(View.VISIBLE);
            imageViewCheck.setVisibility(View.VISIBLE);
            expandableListViewHistorico.setVisibility(View.GONE);
            listViewHistorio.setVisibility(View.GONE);
            // In the empty case only the date line changes. The panel is not expanded, so on the
            // first load it stays hidden.
            textViewData.setText("Exibindo histórico de " + Suporte.getData(data, "dd/MM/yyyy"));
        }
        else {
            textViewExplicacao.setVisibility(View.GONE);
            imageViewCheck.setVisibility(View.GONE);
            // Expanding the panel fires onPanelExpanded, which switches the hint text and arrow to
            // the "drag down" state.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            if(historicoTreino.size() > 1){
                // A new adapter is built on every update and the click listener is reattached, so
                // nothing from a previously shown day remains in the list.
                listViewAdapter = new HistoricoTreinoAdapter(getActivity(), historicoTreino);
                listViewHistorio.setAdapter(listViewAdapter);
                listViewAdapter.notifyDataSetChanged();
                expandableListViewHistorico.setVisibility(View.GONE);
                listViewHistorio.setVisibility(View.VISIBLE);
                listViewHistorio.invalidate();
                listViewHistorio.setOnItemClickListener(onTreinoClick());
                textViewData.setText("Exibindo histórico de " + Suporte.getData(data, "dd/MM/yyyy"));
            }
            else{
                // With exactly one session the list step is skipped, and the date line also
                // carries the workout name.
                expandableAdapter = new TreinoDivisaoExpandableListAdapter(getActivity(), historicoTreino.get(0).Treino.Divisoes, true);
                expandableListViewHistorico.setAdapter(expandableAdapter);
                expandableAdapter.notifyDataSetChanged();
                listViewHistorio.setVisibility(View.GONE);
                expandableListViewHistorico.setVisibility(View.VISIBLE);
                expandableListViewHistorico.invalidate();
                textViewData.setText("Exibindo histórico de " + Suporte.getData(data, "dd/MM/yyyy") + "\n\nTreino: " + historicoTreino.get(0).Treino.Nome);
            }
        }

        rootView.invalidate();
    }

    /**
     * Opens HistoricoTreinoActivity for the tapped row. The workout id is read from the row view's
     * tag, so HistoricoTreinoAdapter's views must carry an Integer tag or the cast fails. The date
     * sent is the calendar's current value in milliseconds, and the activity rejects values that
     * are not positive.
     */
    private AdapterView.OnItemClickListener onTreinoClick(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idTreino = (int)view.getTag();

                Intent intent = new Intent(getActivity(),HistoricoTreinoActivity.class);
                intent.putExtra("idTreino", idTreino);
                intent.putExtra("data", calendario.getDate());
                startActivity(intent);
            }
        };
    }
}
