/*
 * Drives TreinoCompraActivity, the workout catalogue, through a profile gate, the purchase dialog
 * and the payment-request dialog. Each test saves a Perfil through PerfilDomain (or saves none),
 * builds the screen, idles the main looper, and then reads the latest dialog or toast.
 * abrirTreinoDoCatalogo is the shared path into the one catalogue entry's TreinoCompraDialog, and
 * the purchase and payment tests branch from there. Outcomes are checked in CompraDomain and
 * TreinoDomain, and in the text that the ServicoTeste rule collected from service calls.
 */
package view.treino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.CompraDomain;
import domain.PerfilDomain;
import domain.TreinoDomain;
import entidade.Enums.ClassificacaoImc;
import entidade.Enums.EstiloVida;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;
import entidade.Perfil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import suporte.ServicoTeste;
import view.activity.Email;
import view.dados.MeusDados;
import view.dialog.DialogAlerta;

@RunWith(RobolectricTestRunner.class)
public class TreinoCompraActivityTest {
    /**
     * JUnit builds a fresh test instance for each test, so mensagens() starts empty in every test.
     * pedidoPagseguroChegaAoServico depends on that when it asserts an empty string before a valid
     * submit.
     */
    @Rule
    public ServicoTeste servico = new ServicoTeste();

    @Before
    public void executarTarefasNaHora() {
        // Each AsyncTask's background work runs on the calling thread, and its result callback is
        // posted to the paused main looper. That is why the tests call idle() after a click and
        // before they look for a toast.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A profile as MeusDados saves it: a woman of normal IMC who wants muscle mass. */
    private static void salvarPerfil(EstiloVida estiloVida, boolean doenca, long data) {
        Perfil perfil = new Perfil();
        perfil.setNome("Ana");
        perfil.setSexo(false);
        perfil.setPeso(60);
        perfil.setAltura(1.65);
        perfil.setClassificacaoImc(ClassificacaoImc.Normal);
        // A null lifestyle is how perfilIncompletoOuComDoencaNaoLista builds a profile that the
        // catalogue refuses.
        perfil.setEstiloVida(estiloVida);
        // Passing true makes the screen offer the contact form instead of the catalogue.
        perfil.setPossuiDoenca(doenca);
        perfil.setObjetivoTreino(ObjetivoTreino.GanhoDeMassaMuscular);
        perfil.setLimitacaoAtividadeFisica(false);
        perfil.setPraticaAtividadeFisica(true);
        perfil.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.De3A6Meses);
        // One test saves two profiles, with 1000 and then 2000, so the second profile carries the
        // larger update time.
        perfil.setDataAtualizacao(data);
        // Empty lists rather than null for the profile's diseases and activities.
        perfil.setDoencas(new ArrayList());
        perfil.setAtividades(new ArrayList());
        // The profile is stored through the application context, so every activity built after
        // this call reads it.
        new PerfilDomain(RuntimeEnvironment.getApplication()).cadastrarPerfil(perfil);
    }

    private static TreinoCompraActivity abrir() {
        // setup() runs create, start and resume. The idle that follows lets work posted during
        // start-up, such as the gate's alert, run before the caller inspects the screen.
        TreinoCompraActivity tela = Robolectric.buildActivity(TreinoCompraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    private static String texto(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The "Duração" line as it reads, its views in layout order. */
    private static String duracao(View linha) {
        // The method reads every child of the row that holds textViewMeses, so each child must be
        // a TextView. For example, children reading "Duração:", "3" and "meses" give "Duração: 3
        // meses".
        ViewGroup grupo = (ViewGroup) linha.findViewById(R.id.textViewMeses).getParent();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grupo.getChildCount(); i++)
            sb.append(((TextView) grupo.getChildAt(i)).getText()).append(' ');
        // replaceAll collapses runs of whitespace, including those left by empty or padded views,
        // and trim drops the space appended after the last child.
        return sb.toString().replaceAll("\\s+", " ").trim();
    }

    /** Types into the field as the keyboard does, which also clears its error. */
    private static void digitar(EditText campo, String texto) {
        // Emptying the field first means commitText, with cursor position 1, leaves exactly texto
        // in the field and the cursor after it.
        campo.setText("");
        campo.onCreateInputConnection(new EditorInfo()).commitText(texto, 1);
    }

    /** Opens the catalogue with a saved profile and taps its only workout. */
    private static TreinoCompraActivity abrirTreinoDoCatalogo() {
        // An active lifestyle with no disease passes the gate that the two gate tests reject.
        salvarPerfil(EstiloVida.Ativo, false, 0);
        TreinoCompraActivity tela = abrir();
        ListView lista = (ListView) tela.findViewById(R.id.listViewTreinos);
        // populateItems lays out the rows, so getChildAt(0) returns a real view for duracao.
        shadowOf(lista).populateItems();
        assertEquals(1, lista.getCount());
        assertEquals("Duração: 3 meses", duracao(lista.getChildAt(0)));
        // The click opens TreinoCompraDialog, which the callers then take as the latest dialog.
        shadowOf(lista).performItemClick(0);
        return tela;
    }

    /** Without a profile "Perfil não aceito" offers MeusDados. */
    @Test
    public void semPerfilOfereceMeusDados() {
        TreinoCompraActivity tela = abrir();
        DialogAlerta alerta = (DialogAlerta) ShadowDialog.getLatestDialog();
        assertEquals("Perfil não aceito", texto(alerta, R.id.textViewTitulo));
        alerta.findViewById(R.id.buttonPositivo).performClick();
        assertEquals(MeusDados.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        // Accepting the alert both starts MeusDados and finishes the catalogue.
        assertTrue(tela.isFinishing());
    }

    /** listarTreinos' gate: no lifestyle is refused; a disease offers the contact form instead. */
    @Test
    public void perfilIncompletoOuComDoencaNaoLista() {
        salvarPerfil(null, false, 1000);
        abrir();
        assertEquals("Perfil não aceito", texto(ShadowDialog.getLatestDialog(), R.id.textViewTitulo));

        salvarPerfil(EstiloVida.Ativo, true, 2000);
        TreinoCompraActivity tela = abrir();
        Dialog alerta = ShadowDialog.getLatestDialog();
        assertEquals("Treinos não disponíveis", texto(alerta, R.id.textViewTitulo));
        alerta.findViewById(R.id.buttonPositivo).performClick();
        assertEquals(Email.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile's catalogue comes from the service; Comprar comes back unpaid and saves nothing. */
    @Test
    public void catalogoDoPerfilEComprarNaoPago() {
        TreinoCompraActivity tela = abrirTreinoDoCatalogo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TreinoCompraDialog);
        assertEquals("Hipertrofia ABC feminino", texto(dialog, R.id.textViewNome));
        // findViewById on the decor view searches the whole dialog window, so the dialog shows the
        // same duration line as the list row.
        assertEquals("Duração: 3 meses", duracao(dialog.getWindow().getDecorView()));

        dialog.findViewById(R.id.buttonComprar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Compra indisponível no momento, tente mais tarde!"));
        // After the unavailable-purchase toast, no purchase is recorded and no workout is saved.
        assertFalse(new CompraDomain(tela).any());
        assertTrue(new TreinoDomain(tela).listar().isEmpty());
    }

    /** The PagSeguro dialog checks name and e-mail, then the request reaches the service. */
    @Test
    public void pedidoPagseguroChegaAoServico() throws Exception {
        abrirTreinoDoCatalogo();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPagseguro).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TreinoPagseguroDialog);
        EditText nome = (EditText) dialog.findViewById(R.id.editTextNome);
        EditText email = (EditText) dialog.findViewById(R.id.editTextEmail);
        View finalizar = dialog.findViewById(R.id.buttonFinalizar);

        // With a valid e-mail, a two-letter name is rejected on the name field alone.
        nome.setText("An");
        email.setText("ana@exemplo.com");
        finalizar.performClick();
        assertEquals("Digite o nome completo!", nome.getError().toString());
        digitar(nome, "Ana Souza");
        // The name now passes, and an address with no '@' is rejected instead.
        digitar(email, "ana");
        finalizar.performClick();
        assertEquals("E-mail inválido!", email.getError().toString());
        // Neither rejected submit sends anything to the service.
        assertEquals("", servico.mensagens());

        digitar(email, "ana@exemplo.com");
        finalizar.performClick();
        // The idle runs the posted result that shows the 24-hour instructions toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Você receberá um e-mail no prazo de 24 horas com as instruções de pagamento!"));
        String pedido = servico.mensagens();
        assertTrue(pedido.contains("Ana Souza") && pedido.contains("ana@exemplo.com"));
        // The request carries the buyer's name and e-mail together with the workout's name and its
        // sku.
        assertTrue(pedido.contains("Hipertrofia ABC feminino") && pedido.contains("treino.hipertrofia.feminino"));
    }
}
