/*
 * Checks the contact form: each field is validated in turn, a valid message is delivered to the
 * service run by the ServicoTeste rule, and a failure toast appears when that service is stopped.
 * AsyncTasks run inline so a send completes within one click, and each click drains the main
 * looper before the test reads errors, toasts or the started intent.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jeanjn.guiadeacademia.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import suporte.ServicoTeste;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {
    /**
     * The rule brings the service up for each test; mensagens() returns what it has received so
     * far, and parar() stops it.
     */
    @Rule
    public ServicoTeste servico = new ServicoTeste();

    private Email tela;
    private EditText nome, email, mensagem;
    private View enviar;

    @Before
    public void abrir() {
        // Runs AsyncTask work on the calling thread, so the send finishes inside performClick.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tela = Robolectric.buildActivity(Email.class).setup().get();
        nome = (EditText) tela.findViewById(R.id.txtNome);
        email = (EditText) tela.findViewById(R.id.txtEmail);
        mensagem = (EditText) tela.findViewById(R.id.txtMensagem);
        // The send button is not looked up by id; it is taken as the fourth child of the message
        // field's parent, so reordering that layout breaks the test.
        enviar = ((ViewGroup) mensagem.getParent()).getChildAt(3);
    }

    private void enviar() {
        enviar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empty name, bad e-mail, empty message refused; a valid message reaches the service. */
    @Test
    public void mensagemValidaChegaAoServico() throws Exception {
        // Each send stops at the first invalid field, so fixing one field reveals the next error,
        // and nothing reaches the service until all three pass.
        enviar();
        assertEquals("Qual o seu nome?", nome.getError().toString());
        nome.setText("Ana");
        email.setText("ana@");
        enviar();
        assertEquals("E-mail inválido!", email.getError().toString());
        email.setText("ana@exemplo.com");
        enviar();
        assertEquals("Campo obrigatório!", mensagem.getError().toString());
        assertEquals("", servico.mensagens());

        mensagem.setText("Quero um treino novo");
        enviar();
        assertTrue(ShadowToast.showedToast("Mensagem enviada com sucesso!"));
        String guardada = servico.mensagens();
        assertTrue(guardada.contains("Quero um treino novo") && guardada.contains("ana@exemplo.com"));
        // After a successful send the screen finishes and starts a new Email screen.
        assertTrue(tela.isFinishing());
        assertEquals(Email.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the service down the screen says the message failed. */
    @Test
    public void servicoForaDoArFalha() {
        // Stopping the service before sending makes the request fail; only the failure toast may
        // appear.
        servico.parar();
        nome.setText("Ana");
        email.setText("ana@exemplo.com");
        mensagem.setText("Oi");
        enviar();
        assertTrue(ShadowToast.showedToast("Falha ao enviar mensagem!"));
        assertFalse(ShadowToast.showedToast("Mensagem enviada com sucesso!"));
    }
}
