/*
 * Checks the two tabs of EventosFragmentActivity. The Eventos tab lists 20 events dated
 * Suporte.getData(). On the Agenda tab, today lists all 20; a tap on tomorrow through
 * CalendarioTeste.tocarDia empties the list, and a tap back on today fills it again. The Agenda
 * test sets the clock and touch mode before the activity starts, so the calendar's visible weeks
 * include today and tomorrow.
 */
package view.eventos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static view.elements.CalendarioTeste.tocarDia;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import suporte.Suporte;

import view.elements.CalendarioView;

@RunWith(RobolectricTestRunner.class)
public class EventosFragmentActivityTest {

    /**
     * Idling after setup lets the first tab load its list before a test reads it.
     */
    private static EventosFragmentActivity iniciar() {
        EventosFragmentActivity activity = Robolectric.buildActivity(EventosFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The Eventos tab lists EventoDomain's 20 sample events. */
    @Test
    public void abaEventosListaEventos() {
        EventosFragmentActivity activity = iniciar();
        assertEquals("Eventos", activity.getActionBar().getSelectedTab().getText());
        ListView lista = (ListView) activity.findViewById(R.id.listViewEventos);
        assertEquals(20, lista.getCount());
        // The row at child index 1 shows "Evento 1", so the list is in event number order.
        View linha = lista.getChildAt(1);
        assertEquals("Evento 1", ((TextView) linha.findViewById(R.id.textViewTitulo)).getText().toString());
        // Every sample event is dated Suporte.getData(), which is why today's agenda holds all 20.
        assertEquals(Suporte.converteData(Suporte.getData()), ((TextView) linha.findViewById(R.id.textViewData)).getText().toString());
    }

    /** The Agenda tab shows the calendar; today lists the events, another day tapped lists none. */
    @Test
    public void abaAgendaListaEventosDoDia() {
        // As on a phone: the calendar opens on today's real date, in touch mode.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        EventosFragmentActivity activity = iniciar();
        // Tab 1 is the Agenda; idling builds its calendar and list before they are looked up.
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        CalendarioView calendario = (CalendarioView) activity.findViewById(R.id.calendarioViewAgenda);
        ListView agenda = (ListView) activity.findViewById(R.id.listViewAgenda);
        assertEquals(20, agenda.getCount());

        Calendar amanha = Calendar.getInstance();
        amanha.setTime(Suporte.getData());
        // Tomorrow is derived from Suporte.getData(), the same date the events carry, so it is
        // always one day after them.
        amanha.add(Calendar.DAY_OF_MONTH, 1);
        tocarDia(calendario, amanha.getTime());
        // No sample event falls on tomorrow, so the agenda list is empty.
        assertEquals(0, agenda.getCount());

        tocarDia(calendario, Suporte.getData());
        assertEquals(20, agenda.getCount());
        // After the list is filled again, its first child is "Evento 0".
        assertEquals("Evento 0", ((TextView) agenda.getChildAt(0).findViewById(R.id.textViewTitulo)).getText().toString());
    }
}
