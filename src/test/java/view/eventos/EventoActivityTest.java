/*
 * Taps the third event in EventosFragmentActivity's list and checks the intent this starts. That
 * intent is then used to build EventoActivity, so the detail screen gets exactly what the list
 * sent. The title must be "Evento 2", and the description must equal event 2's Descricao from
 * EventoDomain. The activity title must read "Evento".
 */
package view.eventos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.EventoDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventoActivityTest {

    /** Tapping an event of the list opens EventoActivity with that event's title and description. */
    @Test
    public void tocarEventoAbreDetalhe() {
        EventosFragmentActivity lista = Robolectric.buildActivity(EventosFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView eventos = (ListView) lista.findViewById(R.id.listViewEventos);
        // Position 2 and the id the adapter gives it are both passed, so a click listener that
        // reads either sees the third event.
        eventos.performItemClick(eventos.getChildAt(2), 2, eventos.getItemIdAtPosition(2));

        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(EventoActivity.class.getName(), intent.getComponent().getClassName());
        EventoActivity detalhe = Robolectric.buildActivity(EventoActivity.class, intent).setup().get();
        assertEquals("Evento 2", ((TextView) detalhe.findViewById(R.id.txvTituloEvento)).getText().toString());
        // The expected description is read from EventoDomain's own list rather than written out,
        // so the compare follows whatever the domain holds.
        assertEquals(new EventoDomain(detalhe).get(null).Eventos.get(2).Descricao,
                ((TextView) detalhe.findViewById(R.id.txvDescEvento)).getText().toString());
        assertEquals("Evento", detalhe.getTitle().toString());
    }
}
