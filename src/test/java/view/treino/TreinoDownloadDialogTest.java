/*
 * Exercises TreinoDownloadDialog on a plain activity. A typed code is looked up through
 * CatalogoServico, and a known code's workout is stored through TreinoDomain along with its
 * divisions, exercises and series. DadosTeste loads the exercise table first, so downloaded
 * entries resolve to named exercises. The same dialog instance serves both attempts. A code is put
 * into the static CatalogoServico.PEDIDOS map only for the second download.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;
import entidade.Treino;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servico.CatalogoServico;

import suporte.DadosTeste;
import suporte.ServicoTeste;

@RunWith(RobolectricTestRunner.class)
public class TreinoDownloadDialogTest {
    @Rule
    public ServicoTeste servico = new ServicoTeste();

    private static void baixar(TreinoDownloadDialog dialog, String codigo) {
        ((EditText) dialog.findViewById(R.id.editTextCodigo)).setText(codigo);
        dialog.findViewById(R.id.buttonBaixarTreino).performClick();
        // The idle runs the posted outcome, either a toast or a dismiss, before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An unknown code says so; a known one adds its workout, divisions and exercises. */
    @Test
    public void codigoConhecidoAdicionaTreino() {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        DadosTeste.carregarExercicios(tela);
        TreinoDomain treinoDomain = new TreinoDomain(tela);
        // The baseline count is taken before downloading, so the test checks the difference rather
        // than an absolute count.
        int antes = treinoDomain.listar().size();

        TreinoDownloadDialog dialog = new TreinoDownloadDialog(tela);
        baixar(dialog, "CODIGO-DESCONHECIDO");
        assertTrue(ShadowToast.showedToast("Código não encontrado, entre em contato conosco!"));
        // An unknown code leaves the dialog open and adds no workout.
        assertTrue(dialog.isShowing());
        assertEquals(antes, treinoDomain.listar().size());

        CatalogoServico.PEDIDOS.put("CODIGO-PAGO", "treino.condicionamento.iniciante");
        // The finally block removes the entry even if the download throws, so the shared static
        // map keeps no test code for other tests.
        try {
            baixar(dialog, "CODIGO-PAGO");
        } finally {
            CatalogoServico.PEDIDOS.remove("CODIGO-PAGO");
        }
        assertTrue(ShadowToast.showedToast("Seu novo treino já está em sua lista, parabéns!"));
        List<Treino> treinos = treinoDomain.listar();
        assertEquals(antes + 1, treinos.size());
        // The downloaded workout is the last one listed, and consultar reloads it with its full
        // tree of divisions and entries.
        Treino treino = treinoDomain.consultar(treinos.get(treinos.size() - 1).Id);
        assertEquals("Condicionamento iniciante", treino.Nome);
        assertEquals("treino.condicionamento.iniciante", treino.Sku);
        assertEquals(3, treino.Divisoes.size());
        TreinoDivisao a = treino.Divisoes.get(0);
        assertEquals("A", a.Nome);
        assertEquals(3, a.Exercicios.size());
        TreinoDivisaoExercicio primeiro = a.Exercicios.get(0);
        // A non-empty name for exercise 229 shows the entry was matched against the loaded
        // exercise table.
        assertEquals(229, primeiro.Exercicio.Id);
        assertTrue(primeiro.Exercicio.Nome != null && !primeiro.Exercicio.Nome.isEmpty());
        assertEquals(3, primeiro.Series.size());
        assertEquals(15, primeiro.Series.get(0).Repeticoes);
        // A successful download closes the dialog.
        assertTrue(!dialog.isShowing());
    }
}
