/*
 * Tests the hub TreinosFragmentActivity: its two action-bar tabs and pager, and the sample workout
 * it lists once exercises are loaded. It also tests creating a workout through TreinoFormActivity,
 * TreinoDivisaoFormActivity, TreinoExercicioSelecaoFormActivity and TreinoExercicioFormActivity,
 * returning results innermost first. Stored results are reloaded through TreinoDomain, and the
 * list rows are inflated directly from the adapter to check their text. The last tests check that
 * a reused row clears its start date and that a new-workout form finishes on a returning result.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.treino.Telas.abrir;
import static view.treino.Telas.devolver;
import static view.treino.Telas.ocioso;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;
import entidade.Exercicio;
import entidade.Treino;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import suporte.DadosTeste;

@RunWith(RobolectricTestRunner.class)
public class TreinosFragmentActivityTest {

    private static String nomeDaLinha(ListView lista, int posicao) {
        // A null convertView inflates a fresh row, so no earlier binding affects the name that is
        // read.
        return ((TextView) lista.getAdapter().getView(posicao, null, lista).findViewById(R.id.textViewNome)).getText().toString();
    }

    /** The hub shows its two tabs and lists the sample workout, seeded once with its seven divisions. */
    @Test
    public void hubMostraTreinoExemplo() {
        // Exercises are loaded before the hub starts, so the sample's entries have named
        // exercises.
        DadosTeste.carregarExercicios(Robolectric.buildActivity(Activity.class).get());
        TreinosFragmentActivity hub = Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get();
        assertEquals("Treinos", hub.getActionBar().getTabAt(0).getText());
        assertEquals("Histórico", hub.getActionBar().getTabAt(1).getText());
        ListView lista = (ListView) hub.findViewById(R.id.listViewTreinos);
        assertEquals(1, lista.getCount());
        assertEquals("Exemplo", nomeDaLinha(lista, 0));

        Treino exemplo = new TreinoDomain(hub).consultar(((Treino) lista.getItemAtPosition(0)).Id);
        StringBuilder divisoes = new StringBuilder();
        for (TreinoDivisao d : exemplo.Divisoes) {
            divisoes.append(d.Nome).append(d.Exercicios.size()).append(' ');
            for (TreinoDivisaoExercicio e : d.Exercicios) {
                assertNotNull(e.Exercicio.Nome);
                assertEquals(3, e.Series.size());
            }
        }
        // Each division name is followed by its entry count: seven divisions with 3+3+3+3+4+4+3 =
        // 23 entries, each holding three series.
        assertEquals("A3 A+3 B3 B+3 C4 C+4 D3 ", divisoes.toString());

        hub.getActionBar().setSelectedNavigationItem(1);
        ocioso();
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.pager)).getCurrentItem());
        // Selecting tab 1 moves the pager to page 1, where the history calendar is shown.
        assertTrue(hub.findViewById(R.id.calendarioViewHistorico).isShown());

        TreinosFragmentActivity outra = Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get();
        // A second hub still lists one workout, so the sample is not added again.
        assertEquals(1, ((ListView) outra.findViewById(R.id.listViewTreinos)).getCount());
    }

    /** Name, first division (empty name refused), exercise by category, series; the list then shows it. */
    @Test
    public void criarTreino() {
        DadosTeste.carregarExercicios(Robolectric.buildActivity(Activity.class).get());
        TreinosFragmentActivity hub = Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get();
        hub.findViewById(R.id.buttonCriarTreino).performClick();
        TreinoFormActivity form = abrir(hub, TreinoFormActivity.class);
        // The second child of tableRowBotoesNovoTreino is the next button, and an empty name sets
        // an error on the name field.
        View proximo = ((ViewGroup) form.findViewById(R.id.tableRowBotoesNovoTreino)).getChildAt(1);
        proximo.performClick();
        EditText nome = (EditText) form.findViewById(R.id.editTextNome);
        assertEquals("Qual o nome do seu treino?", nome.getError().toString());
        nome.setText("Peito");
        proximo.performClick();

        Dialog nomeDivisao = ShadowDialog.getLatestDialog();
        nomeDivisao.findViewById(R.id.buttonPositivo).performClick();
        // An empty division name keeps the dialog open, and listar still returns only the sample
        // workout.
        assertTrue(nomeDivisao.isShowing());
        assertEquals(1, new TreinoDomain(form).listar().size());
        ((EditText) nomeDivisao.findViewById(R.id.editText)).setText("Segunda");
        nomeDivisao.findViewById(R.id.buttonPositivo).performClick();

        TreinoDivisaoFormActivity divisao = abrir(form, TreinoDivisaoFormActivity.class);
        TreinoExercicioSelecaoFormActivity selecao = abrir(divisao, TreinoExercicioSelecaoFormActivity.class);
        ((Spinner) selecao.findViewById(R.id.spinnerCategorias)).setSelection(1);
        ocioso();
        ListView exercicios = (ListView) selecao.findViewById(R.id.listViewExercicios);
        // The chosen exercise is read before the click so that its id can be compared after
        // saving.
        Exercicio escolhido = (Exercicio) exercicios.getItemAtPosition(0);
        shadowOf(exercicios).performItemClick(0);
        TreinoExercicioFormActivity exercicio = abrir(selecao, TreinoExercicioFormActivity.class);
        // The third series carries the same 12 repetitions and 20.5 weight, so the weight is kept
        // as a decimal.
        Telas.series("3", "12", "20.5");
        exercicio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        devolver(selecao, exercicio);
        devolver(divisao, selecao);
        devolver(form, divisao);
        form.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        devolver(hub, form);

        // Returning to the hub starts another TreinosFragmentActivity, which abrir catches and
        // builds.
        TreinosFragmentActivity depois = abrir(hub, TreinosFragmentActivity.class);
        ListView lista = (ListView) depois.findViewById(R.id.listViewTreinos);
        // The sample workout stays at position 0 and the new workout follows at 1.
        assertEquals(2, lista.getCount());
        assertEquals("Peito", nomeDaLinha(lista, 1));
        Treino peito = new TreinoDomain(hub).consultar(((Treino) lista.getItemAtPosition(1)).Id);
        assertEquals("Segunda", peito.Divisoes.get(0).Nome);
        List<TreinoDivisaoExercicio> entradas = peito.Divisoes.get(0).Exercicios;
        assertEquals(1, entradas.size());
        assertEquals(escolhido.Id, entradas.get(0).Exercicio.Id);
        assertEquals(3, entradas.get(0).Series.size());
        assertEquals(12, entradas.get(0).Series.get(2).Repeticoes);
        assertEquals(20.5, entradas.get(0).Series.get(2).Peso, 0);

        // A workout kept from before start dates were stored (null, read as 0) shows no date, even in a reused row.
        new dao.DAO(hub).getWritableDatabase().execSQL("update TbTreino set DataInicio = null where Nome = 'Exemplo'");
        // A freshly built hub reads the changed row.
        lista = (ListView) Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get().findViewById(R.id.listViewTreinos);
        View linha = lista.getAdapter().getView(1, null, lista);
        assertTrue(((TextView) linha.findViewById(R.id.textViewCadastro)).getText().length() > 0);
        // Rebinding the dated row's view to the workout with no start date leaves textViewCadastro
        // empty, so the adapter resets that text rather than keeping the previous row's date.
        assertEquals("", ((TextView) lista.getAdapter().getView(0, linha, lista).findViewById(R.id.textViewCadastro)).getText().toString());
    }

    /** A new-workout form rebuilt while its division form was open (e.g. after a rotation) closes when that form returns. */
    @Test
    public void formularioRecriadoFechaAoVoltar() {
        // The form is built without an "idTreino" extra. Receiving RESULT_OK with the request code
        // 9 that this test sends makes it finish.
        TreinoFormActivity form = Robolectric.buildActivity(TreinoFormActivity.class).setup().get();
        form.onActivityResult(9, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
    }
}
