package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.treino.Telas.abrir;
import static view.treino.Telas.devolver;
import static view.treino.Telas.ocioso;
import static view.treino.Telas.opcao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;
import entidade.TreinoDivisaoExercicio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class TreinoExercicioFormActivityTest {

    private static TreinoExercicioFormActivity abrirEntrada(TreinoFormActivity form) {
        ExpandableListView divisoes = (ExpandableListView) form.findViewById(R.id.expandableDivisoes);
        divisoes.expandGroup(0);
        ocioso();
        divisoes.performItemClick(null, divisoes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        return abrir(form, TreinoExercicioFormActivity.class);
    }

    private static TreinoDivisaoExercicio entrada(Activity tela, int idTreino) {
        return new TreinoDomain(tela).consultar(idTreino).Divisoes.get(0).Exercicios.get(0);
    }

    private static void tocarSerie(TreinoExercicioFormActivity tela, int posicao, int acao) {
        shadowOf((ListView) tela.findViewById(R.id.listViewSeries)).performItemClick(posicao);
        ShadowDialog.getLatestDialog().findViewById(acao).performClick();
        ocioso();
    }

    /** J24: an entry's series added, edited and removed, its observation, and the entry deleted. */
    @Test
    public void seriesObservacaoEExclusao() {
        int idTreino = Telas.treinoExemplo();
        TreinoFormActivity form = Robolectric.buildActivity(TreinoFormActivity.class, new Intent().putExtra("idTreino", idTreino)).setup().get();
        int idEntrada = entrada(form, idTreino).Id;

        TreinoExercicioFormActivity tela = abrirEntrada(form);
        assertEquals(entrada(form, idTreino).Exercicio.Nome, ((TextView) tela.findViewById(R.id.textViewNome)).getText().toString());
        assertEquals(3, ((ListView) tela.findViewById(R.id.listViewSeries)).getCount());

        opcao(tela, R.id.itemNovo);
        Telas.series("1", "8", "30");
        assertEquals(4, entrada(form, idTreino).Series.size());
        assertEquals(30, entrada(form, idTreino).Series.get(3).Peso, 0);

        tocarSerie(tela, 0, R.id.tableRowEditar);
        Dialog edicao = ShadowDialog.getLatestDialog();
        assertEquals("12", ((EditText) edicao.findViewById(R.id.editTextRepeticoes)).getText().toString());
        Telas.series("1", "15", "");
        assertEquals(15, entrada(form, idTreino).Series.get(0).Repeticoes);

        tocarSerie(tela, 3, R.id.tableRowExcluir);
        assertEquals(3, entrada(form, idTreino).Series.size());
        assertEquals(0, entrada(form, idTreino).Series.get(2).Peso, 0);

        opcao(tela, R.id.itemEditar);
        ((EditText) tela.findViewById(R.id.editTextObservacoes)).setText("Devagar");
        tela.findViewById(R.id.buttonSalvarSerie).performClick();
        assertTrue(tela.isFinishing());
        assertEquals("Devagar", entrada(form, idTreino).Observacao);
        devolver(form, tela);

        TreinoExercicioFormActivity outra = abrirEntrada(form);
        assertEquals("Devagar", ((TextView) outra.findViewById(R.id.textViewObservacoes)).getText().toString());
        opcao(outra, R.id.itemExcluir);
        Telas.confirmar();
        devolver(form, outra);
        assertTrue(entrada(form, idTreino).Id != idEntrada);
        assertEquals(2, ((ExpandableListView) form.findViewById(R.id.expandableDivisoes)).getExpandableListAdapter().getChildrenCount(0));
    }
}
