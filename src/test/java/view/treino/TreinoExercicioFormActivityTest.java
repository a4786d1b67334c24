/*
 * Follows one entry (TreinoDivisaoExercicio) of the sample workout through
 * TreinoExercicioFormActivity. The screen is reached first from TreinoFormActivity's expandable
 * list and later from TreinoDivisaoFormActivity. After each UI step, entrada reloads the entry
 * from TreinoDomain, so the assertions check what was stored and not what the screen shows.
 * Telas.abrir starts each requested screen, and devolver hands results back, so a parent screen
 * refreshes before its list is read again.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.treino.Telas.abrir;
import static view.treino.Telas.devolver;
import static view.treino.Telas.ocioso;
import static view.treino.Telas.opcao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.HistoricoTreinoDomain;
import domain.TreinoDomain;
import entidade.TreinoDivisaoExercicio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import suporte.Suporte;


@RunWith(RobolectricTestRunner.class)
public class TreinoExercicioFormActivityTest {

    private static TreinoExercicioFormActivity abrirEntrada(TreinoFormActivity form) {
        ExpandableListView divisoes = (ExpandableListView) form.findViewById(R.id.expandableDivisoes);
        // Expanding group 0 creates its child rows in the flat list. getFlatListPosition then
        // turns the packed (0, 0) position into the index that performItemClick needs.
        divisoes.expandGroup(0);
        ocioso();
        divisoes.performItemClick(null, divisoes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        return abrir(form, TreinoExercicioFormActivity.class);
    }

    private static TreinoDivisaoExercicio entrada(Activity tela, int idTreino) {
        // entrada always reads the first division's first entry. Once that entry is deleted, the
        // same call returns the entry that followed it.
        return new TreinoDomain(tela).consultar(idTreino).Divisoes.get(0).Exercicios.get(0);
    }

    private static void tocarSerie(TreinoExercicioFormActivity tela, int posicao, int acao) {
        // Tapping a series row opens a small dialog of actions. The given row id picks edit or
        // delete.
        shadowOf((ListView) tela.findViewById(R.id.listViewSeries)).performItemClick(posicao);
        ShadowDialog.getLatestDialog().findViewById(acao).performClick();
        ocioso();
    }

    /** An entry's series added, edited one by one and removed, its observation, and the entry deleted. */
    @Test
    public void seriesObservacaoEExclusao() {
        int idTreino = Telas.treinoExemplo();
        TreinoFormActivity form = Robolectric.buildActivity(TreinoFormActivity.class, new Intent().putExtra("idTreino", idTreino)).setup().get();
        // The entry id is kept so that the test can later prove a different entry took its place.
        int idEntrada = entrada(form, idTreino).Id;

        TreinoExercicioFormActivity tela = abrirEntrada(form);
        assertEquals(entrada(form, idTreino).Exercicio.Nome, ((TextView) tela.findViewById(R.id.textViewNome)).getText().toString());
        // Each sample entry starts with three series.
        assertEquals(3, ((ListView) tela.findViewById(R.id.listViewSeries)).getCount());

        opcao(tela, R.id.itemNovo);
        // Asking for 2 series adds two rows with the same values: 3 + 2 = 5, and index 3 is the
        // first new one.
        Telas.series("2", "8", "30");
        assertEquals(5, entrada(form, idTreino).Series.size());
        assertEquals(30, entrada(form, idTreino).Series.get(3).Peso, 0);
        tocarSerie(tela, 4, R.id.tableRowEditar);
        // Editing position 4 with a count of 1 changes only that series. Index 3 keeps 8
        // repetitions and index 4 gets 6.
        Telas.series("1", "6", "30");
        assertEquals(8, entrada(form, idTreino).Series.get(3).Repeticoes);
        assertEquals(6, entrada(form, idTreino).Series.get(4).Repeticoes);

        tocarSerie(tela, 0, R.id.tableRowEditar);
        Dialog edicao = ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the series' stored values, here 12 repetitions.
        assertEquals("12", ((EditText) edicao.findViewById(R.id.editTextRepeticoes)).getText().toString());
        // An empty weight is accepted.
        Telas.series("1", "15", "");
        assertEquals(15, entrada(form, idTreino).Series.get(0).Repeticoes);

        tocarSerie(tela, 3, R.id.tableRowExcluir);
        // Deleting position 3 shifts the later series up, so the former index 4, with 6
        // repetitions, now sits at index 3.
        assertEquals(4, entrada(form, idTreino).Series.size());
        assertEquals(6, entrada(form, idTreino).Series.get(3).Repeticoes);

        opcao(tela, R.id.itemEditar);
        ((EditText) tela.findViewById(R.id.editTextObservacoes)).setText("Devagar");
        // Saving the observation finishes the screen. devolver then hands the result to the
        // workout form.
        tela.findViewById(R.id.buttonSalvarSerie).performClick();
        assertTrue(tela.isFinishing());
        assertEquals("Devagar", entrada(form, idTreino).Observacao);
        devolver(form, tela);

        // Deleted from the division screen, the entry's reused row then shows the next entry, and its done mark marks that one.
        Telas.linha(form, 0, -1).findViewById(R.id.imageViewAbrir).performClick();
        TreinoDivisaoFormActivity divisao = abrir(form, TreinoDivisaoFormActivity.class);
        ListView exercicios = (ListView) divisao.findViewById(R.id.listViewExercicios);
        // A null convertView makes the adapter inflate a new row. observacao keeps a handle on
        // that row's observation view for the reuse check below.
        View linha = exercicios.getAdapter().getView(0, null, exercicios);
        TextView observacao = (TextView) linha.findViewById(R.id.textViewObservacoes);
        assertEquals("Observações: Devagar", observacao.getText().toString());
        shadowOf(exercicios).performItemClick(0);
        TreinoExercicioFormActivity outra = abrir(divisao, TreinoExercicioFormActivity.class);
        assertEquals("Devagar", ((TextView) outra.findViewById(R.id.textViewObservacoes)).getText().toString());
        opcao(outra, R.id.itemExcluir);
        Telas.confirmar();
        // Handing the delete result to the division screen reloads its list, which drops from
        // three entries to two.
        devolver(divisao, outra);
        int idSeguinte = entrada(form, idTreino).Id;
        assertTrue(idSeguinte != idEntrada);
        assertEquals(2, exercicios.getCount());

        // Passing the old row as convertView makes the adapter rebind the same view to the next
        // entry. That entry has no observation, so the view is hidden, and the done mark records
        // the next entry's id with a trailing ';'.
        assertSame(linha, exercicios.getAdapter().getView(0, linha, exercicios));
        assertEquals(View.GONE, observacao.getVisibility());
        linha.findViewById(R.id.imageViewFeito).performClick();
        assertEquals(idSeguinte + ";", new HistoricoTreinoDomain(form).consultar(idTreino, Suporte.getData().getTime()).ExercicioIds);
    }
}
