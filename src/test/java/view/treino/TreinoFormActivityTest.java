/*
 * Covers TreinoFormActivity for the sample workout, which Telas.treinoExemplo seeds before each
 * test. The tests open the form from the hub, read its objective and information dialogs, rename
 * and delete the workout, and add, rename and delete a division through TreinoDivisaoFormActivity.
 * They also mark entries done and add an exercise from ExercicioActivity through
 * DialogAddExercTreino. Telas.abrir and devolver chain the screens, and stored state is checked
 * through TreinoDomain, the DAOs and HistoricoTreinoDomain. A deleted workout or division stays in
 * its DAO row with Ativo false.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.treino.Telas.abrir;
import static view.treino.Telas.devolver;
import static view.treino.Telas.linha;
import static view.treino.Telas.ocioso;
import static view.treino.Telas.opcao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import dao.TreinoDAO;
import dao.TreinoDivisaoDAO;
import domain.ExercicioDomain;
import domain.HistoricoTreinoDomain;
import domain.TreinoDomain;
import entidade.Exercicio;
import entidade.Treino;
import entidade.TreinoDivisaoExercicio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import suporte.Suporte;
import view.activity.ExercicioActivity;
import view.dialog.DialogAddExercTreino;

@RunWith(RobolectricTestRunner.class)
public class TreinoFormActivityTest {

    private int idExemplo;

    @Before
    public void exemplo() {
        idExemplo = Telas.treinoExemplo();
    }

    private TreinoFormActivity abrirExemplo() {
        // The "idTreino" extra tells the form which workout to load.
        return Robolectric.buildActivity(TreinoFormActivity.class, new Intent().putExtra("idTreino", idExemplo)).setup().get();
    }

    private static ExpandableListAdapter divisoes(Activity tela) {
        return ((ExpandableListView) tela.findViewById(R.id.expandableDivisoes)).getExpandableListAdapter();
    }

    private static String textoDoDialogo() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtInformacoes)).getText().toString();
    }

    /** Open a workout from the list, see its objective and information, rename it, delete it. */
    @Test
    public void abrirEditarExcluirTreino() {
        TreinoDomain domain = new TreinoDomain(RuntimeEnvironment.getApplication());
        Treino exemplo = domain.consultar(idExemplo);
        exemplo.Objetivo = "Hipertrofia";
        exemplo.Informacoes = "Três vezes por semana";
        exemplo.Duracao = 3;
        // These values are stored before the hub opens, so the objective and information dialogs
        // read them.
        domain.atualizar(exemplo);

        TreinosFragmentActivity hub = Robolectric.buildActivity(TreinosFragmentActivity.class).setup().get();
        shadowOf((ListView) hub.findViewById(R.id.listViewTreinos)).performItemClick(0);
        TreinoFormActivity form = abrir(hub, TreinoFormActivity.class);
        assertEquals("Treino Exemplo", form.getTitle().toString());
        // The sample workout has seven divisions.
        assertEquals(7, divisoes(form).getGroupCount());

        opcao(form, R.id.itemObjetivo);
        assertEquals("Objetivo: Hipertrofia", textoDoDialogo());
        opcao(form, R.id.itemInformacoes);
        // The information text is a newline, the duration line, a blank line, and then the stored
        // information.
        assertEquals("\nDuração: 3 meses\n\nTrês vezes por semana", textoDoDialogo());

        opcao(form, R.id.itemEditar);
        EditText nome = (EditText) form.findViewById(R.id.editTextNome);
        assertEquals("Exemplo", nome.getText().toString());
        nome.setText("Força");
        form.findViewById(R.id.bSalvar).performClick();
        assertEquals("Força", form.getTitle().toString());
        assertEquals("Força", new TreinoDAO(form).consultar(idExemplo).Nome);

        opcao(form, R.id.itemExcluir);
        Telas.confirmar();
        assertTrue(form.isFinishing());
        // Deletion keeps the row but marks it inactive, and domain.listar no longer returns it.
        assertFalse(new TreinoDAO(form).consultar(idExemplo).Ativo);
        for (Treino t : domain.listar()) assertTrue(t.Id != idExemplo);
    }

    /** Add a division (with its first exercise), open it, rename it, delete it. */
    @Test
    public void divisoes() {
        TreinoFormActivity form = abrirExemplo();
        opcao(form, R.id.itemNovo);
        TreinoDivisaoFormActivity nova = abrir(form, TreinoDivisaoFormActivity.class);
        ((EditText) nova.findViewById(R.id.editTextNome)).setText("E");
        // Saving a new named division moves straight on to exercise selection.
        nova.findViewById(R.id.bSalvar).performClick();
        TreinoExercicioSelecaoFormActivity selecao = abrir(nova, TreinoExercicioSelecaoFormActivity.class);
        ((Spinner) selecao.findViewById(R.id.spinnerCategorias)).setSelection(2);
        ocioso();
        shadowOf((ListView) selecao.findViewById(R.id.listViewExercicios)).performItemClick(0);
        TreinoExercicioFormActivity exercicio = abrir(selecao, TreinoExercicioFormActivity.class);
        Telas.series("4", "10", "");
        // Pressing home on the exercise form returns to the selection screen. The results are then
        // handed back in the reverse order the screens opened.
        exercicio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        devolver(selecao, exercicio);
        devolver(nova, selecao);
        Button salvar = (Button) nova.findViewById(R.id.bSalvar);
        // Once the division has an exercise, its button reads "SALVAR DIVISÃO".
        assertEquals("SALVAR DIVISÃO", salvar.getText().toString());
        salvar.performClick();
        devolver(form, nova);
        assertEquals(8, divisoes(form).getGroupCount());
        // The new division is the eighth group, at index 7, and holds the one exercise added
        // above.
        assertEquals(1, divisoes(form).getChildrenCount(7));

        linha(form, 7, -1).findViewById(R.id.imageViewAbrir).performClick();
        TreinoDivisaoFormActivity aberta = abrir(form, TreinoDivisaoFormActivity.class);
        assertEquals("Divisão E", aberta.getTitle().toString());
        opcao(aberta, R.id.itemEditar);
        ((EditText) aberta.findViewById(R.id.editTextNome)).setText("Sexta");
        aberta.findViewById(R.id.bSalvar).performClick();
        devolver(form, aberta);
        assertEquals("Sexta", ((TextView) linha(form, 7, -1).findViewById(R.id.textViewNomeDivisao)).getText().toString());
        // The new division is the last in the workout's list, at index 7.
        int idDivisao = new TreinoDomain(form).consultar(idExemplo).Divisoes.get(7).Id;
        assertEquals("Sexta", new TreinoDivisaoDAO(form).consultar(idDivisao).Nome);

        linha(form, 7, -1).findViewById(R.id.imageViewAbrir).performClick();
        TreinoDivisaoFormActivity excluir = abrir(form, TreinoDivisaoFormActivity.class);
        opcao(excluir, R.id.itemExcluir);
        Telas.confirmar();
        devolver(form, excluir);
        assertEquals(7, divisoes(form).getGroupCount());
        // A deleted division stays in its table with Ativo false.
        assertFalse(new TreinoDivisaoDAO(form).consultar(idDivisao).Ativo);
    }

    /** Tick an exercise as done today and untick it; today's history row follows. */
    @Test
    public void marcarFeito() {
        TreinoFormActivity form = abrirExemplo();
        View feito = linha(form, 1, 0).findViewById(R.id.imageViewFeito);
        // The done icon's TAG_EXERCICIO_ID tag holds the entry id that history records.
        int idEntrada = (Integer) feito.getTag(R.id.TAG_EXERCICIO_ID);
        feito.performClick();
        assertEquals("Histórico salvo!", ShadowToast.getTextOfLatestToast());
        HistoricoTreinoDomain historico = new HistoricoTreinoDomain(form);
        // Today's history stores done entry ids, each followed by ';'.
        assertEquals(idEntrada + ";", historico.consultar(idExemplo, Suporte.getData().getTime()).ExercicioIds);
        // A newly built form reads the done state back from history into TAG_EXERCICIO_FEITO.
        assertEquals(true, linha(abrirExemplo(), 1, 0).findViewById(R.id.imageViewFeito).getTag(R.id.TAG_EXERCICIO_FEITO));

        // A second click on the same icon clears the mark, leaving an empty id string, and a fresh
        // form shows false.
        feito.performClick();
        assertEquals("", historico.consultar(idExemplo, Suporte.getData().getTime()).ExercicioIds);
        assertEquals(false, linha(abrirExemplo(), 1, 0).findViewById(R.id.imageViewFeito).getTag(R.id.TAG_EXERCICIO_FEITO));
    }

    /** An exercise added from the exercise screen shows in the chosen division. */
    @Test
    public void exercicioAdicionadoPelaTelaDoExercicio() {
        ExercicioActivity tela = Robolectric.buildActivity(ExercicioActivity.class, new Intent().putExtra("idExercicio", 38)).setup().get();
        // The Exercicio loaded for id 38 is put into the intent after setup and before the dialog
        // is built.
        tela.getIntent().putExtra("Exercicio", new ExercicioDomain(tela).consultar(38));
        DialogAddExercTreino dialogo = new DialogAddExercTreino(tela);
        dialogo.show();
        ExpandableListView treinos = (ExpandableListView) dialogo.findViewById(R.id.expandableTreinos);
        treinos.expandGroup(0);
        ocioso();
        // Group 0 is the sample workout, and child 5 is its sixth division, "C+". The series
        // values are 2 series of 15 repetitions at weight 8.
        treinos.performItemClick(null, treinos.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 5)), 0);
        Telas.series("2", "15", "8");

        TreinoFormActivity form = abrirExemplo();
        assertEquals("C+", ((TextView) linha(form, 5, -1).findViewById(R.id.textViewNomeDivisao)).getText().toString());
        // C+ had four entries, so the added one is the fifth, at index 4.
        assertEquals(5, divisoes(form).getChildrenCount(5));
        TreinoDivisaoExercicio nova = (TreinoDivisaoExercicio) divisoes(form).getChild(5, 4);
        assertEquals(38, nova.Exercicio.Id);
        assertEquals(2, nova.Series.size());
        // The row shows the count of stored series.
        assertEquals("2 séries", ((TextView) linha(form, 5, 4).findViewById(R.id.textViewQtdSeries)).getText().toString());
    }
}
