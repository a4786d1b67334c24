/*
 * Shows a calendar with the chosen day's events listed below it. onCreateView inflates the layout
 * into rootView, and configurar then finds both views in it, so it must run after inflation.
 * configurar registers the date listener and fills the list once at start. Each later date change
 * builds a Date and calls atualizar. atualizar reloads the events, keeps those on that day and
 * installs a new adapter.
 */
package view.eventos;

import adapter.EventosAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import domain.EventoDomain;

import entidade.Evento;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import suporte.Suporte;

import view.elements.CalendarioView;

/**
 * Agenda page: a calendar, and below it the events of the chosen day.
 */
public class AgendaFragment extends Fragment {

    /**
     * View contendo a tela principal
     */
    private View rootView;
    /**
     * Kept as fields so that atualizar, run again on every date change, can reach the list after
     * configurar.
     */
    private CalendarioView calendario;
    private ListView listViewEventos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.agenda_fragment, container, false);
        configurar();
        return rootView;
    }

    private void configurar() {
        calendario = (CalendarioView) rootView.findViewById(R.id.calendarioViewAgenda);
        // The listener is set before the first fill, so any pick after that first fill reloads the
        // list.
        calendario.setOnDateChangeListener(procurarEventos());
        listViewEventos = (ListView) rootView.findViewById(R.id.listViewAgenda);

        // Fills the list for the date Suporte.getData gives before the user picks any day.
        atualizar(Suporte.getData());
    }

    private CalendarView.OnDateChangeListener procurarEventos() {
        return new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int ano, int mes, int dia) {
                // A fresh Calendar starts at the current moment, and set changes only year, month
                // and day. The listener's month is zero-based, as Calendar.set expects, so it
                // passes through unchanged.
                Calendar calendario = Calendar.getInstance();
                calendario.set(ano, mes, dia);
                atualizar(calendario.getTime());
            }
        };
    }

    /**
     * Lists the events whose date falls on the given day.
     */
    private void atualizar(Date data) {
        // Days are compared as formatted strings with the same DATA_BR pattern on both sides. Two
        // dates match whenever they format to the same text, whatever their milliseconds.
        String dia = Suporte.getData(data, Suporte.DATA_BR);
        ArrayList<Evento> eventosDia = new ArrayList<>();

        // The events are read anew on each call, so events stored since the last date change show
        // up.
        for (Evento evento : new EventoDomain(getActivity()).get(null).Eventos) {
            // Events without a date are skipped, and the null check comes first so formatting
            // never receives null.
            if (evento.getData() != null && dia.equals(Suporte.getData(evento.getData(), Suporte.DATA_BR)))
                eventosDia.add(evento);
        }

        // A new adapter replaces the old one each time; a day without events leaves the list
        // empty.
        listViewEventos.setAdapter(new EventosAdapter(getActivity(), eventosDia));
    }
}
