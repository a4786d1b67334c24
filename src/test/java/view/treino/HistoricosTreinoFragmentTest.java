/*
 * Builds a training history for today and checks the history tab of TreinosFragmentActivity. A
 * copy of the example workout named "Pernas" is inserted. Then each stored workout gets one
 * history entry, for exercise 1 of its division 2. On the history tab, a tap on yesterday shows
 * the explanation text, and a tap on today lists two entries. Tapping the "Pernas" row opens
 * HistoricoTreinoActivity titled with today's date, showing the workout and one division group.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.treino.Telas.abrir;
import static view.treino.Telas.ocioso;
import static view.elements.CalendarioTeste.tocarDia;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.HistoricoTreinoDomain;
import domain.TreinoDomain;
import entidade.Treino;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suporte.Suporte;

@RunWith(RobolectricTestRunner.class)
public class HistoricosTreinoFragmentTest {

    /** Choose a day, see what was done then; open one workout read-only. */
    @Test
    public void historicoDoDia() {
        TreinoDomain treinos = new TreinoDomain(RuntimeEnvironment.getApplication());
        // consultar loads the full example workout, and inserting it again under a new name gives
        // a second workout with the same divisions.
        Treino pernas = treinos.consultar(Telas.treinoExemplo());
        pernas.Nome = "Pernas";
        treinos.inserir(pernas);
        HistoricoTreinoDomain historico = new HistoricoTreinoDomain(RuntimeEnvironment.getApplication());
        // Each workout needs at least three divisions and two exercises in division 2, or the
        // lookup throws.
        for (Treino t : treinos.listar()) historico.salvar(t.Id, treinos.consultar(t.Id).Divisoes.get(2).Exercicios.get(1).Id);

        TreinosFragmentActivity hub = Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get();
        hub.getActionBar().setSelectedNavigationItem(1);
        ocioso();
        CalendarView calendario = (CalendarView) hub.findViewById(R.id.calendarioViewHistorico);
        // The calendar is moved to now so that today and yesterday are among the week rows
        // tocarDia can reach.
        calendario.setDate(System.currentTimeMillis());
        ocioso();
        // Nothing was recorded yesterday, so the header shows that date and the explanation text
        // stays visible.
        Date ontem = new Date(System.currentTimeMillis() - 24 * 3600 * 1000);
        tocarDia(calendario, ontem);
        TextView data = (TextView) hub.findViewById(R.id.textViewData);
        assertEquals("Exibindo histórico de " + Suporte.converteData(ontem), data.getText().toString());
        assertTrue(hub.findViewById(R.id.textViewExplicacao).getVisibility() == View.VISIBLE);

        tocarDia(calendario, new Date());
        assertEquals("Exibindo histórico de " + Suporte.converteData(new Date()), data.getText().toString());
        ListView lista = (ListView) hub.findViewById(R.id.listViewHistorico);
        // One entry per inserted workout; the "Pernas" copy is row 1.
        assertEquals(2, lista.getCount());
        assertEquals("Treino: Pernas", ((TextView) lista.getChildAt(1).findViewById(R.id.textViewTreino)).getText().toString());

        shadowOf(lista).performItemClick(1);
        // Telas.abrir builds the activity the hub started, from the intent the tap produced.
        HistoricoTreinoActivity consulta = abrir(hub, HistoricoTreinoActivity.class);
        assertEquals(Suporte.converteData(new Date()), consulta.getTitle().toString());
        assertEquals("Pernas", ((TextView) consulta.findViewById(R.id.textViewNome)).getText().toString());
        ExpandableListView divisoes = (ExpandableListView) consulta.findViewById(R.id.expandableDivisoes);
        // The test expects a single division group, named "B".
        assertEquals(1, divisoes.getExpandableListAdapter().getGroupCount());
        assertEquals("B", ((entidade.TreinoDivisao) divisoes.getExpandableListAdapter().getGroup(0)).Nome);
    }
}
