/*
 * Runs the settings screen of Padroes in Robolectric and walks its preference rows with one shared
 * activity: it checks the version summary, taps rows 2 to 6 and checks the started activity or
 * dialog title for each, and taps row 1 (restore) last. Restore goes last because it wipes the
 * exercise data loaded at the start and starts ExercicioCategoriasActivity. The helpers read the
 * `tela` field, so it must be set before `tocar` or `titulo` run.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import controle.Padroes;

import domain.ExercicioCategoriaDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import suporte.DadosTeste;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private Padroes tela;

    /** Taps the settings row at the given position, as the user does. */
    private void tocar(int linha) {
        // The settings live in a PreferenceFragment placed in android.R.id.content; its rows are
        // the items of the fragment's ListView android.R.id.list, so a position here is a row
        // index in that list.
        PreferenceFragment fragment = (PreferenceFragment) tela.getFragmentManager().findFragmentById(android.R.id.content);
        ListView lista = (ListView) fragment.getView().findViewById(android.R.id.list);
        shadowOf(lista).performItemClick(linha);
        // Idling the main looper runs the work the click posted, so a dialog or a started activity
        // exists before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the newest dialog shown anywhere, so it must be called right after the tap that opened
     * the dialog being checked.
     */
    private String titulo() {
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    /** Version summary; Loja, Minhas compras, Sobre, Créditos and Contato; Restaurar drops the data after confirming. */
    @Test
    public void configuracoes() {
        // Exercises are loaded through a throwaway Activity before Padroes starts, so restore has
        // data to drop; the check after setup proves the list is not empty beforehand.
        DadosTeste.carregarExercicios(Robolectric.buildActivity(Activity.class).setup().get());
        tela = Robolectric.buildActivity(Padroes.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new ExercicioCategoriaDomain(tela).listar().isEmpty());
        PreferenceFragment fragment = (PreferenceFragment) tela.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Versão: 6", fragment.findPreference("pref_key_versao").getSummary().toString());

        tocar(2);
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own start and not a leftover one.
        assertEquals(Compra.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        tocar(3);
        assertEquals(MinhasComprasView.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        tocar(4);
        assertEquals("Informações", titulo());
        tocar(5);
        assertEquals("Créditos", titulo());
        tocar(6);
        assertEquals("Contato", titulo());

        tocar(1);
        AlertDialog restaurar = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button of the confirm dialog is pressed; the toast, the jump to the
        // category screen and the empty exercise list all follow from that confirmation.
        restaurar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Base de dados restaurada!", ShadowToast.getTextOfLatestToast());
        assertEquals(ExercicioCategoriasActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new ExercicioCategoriaDomain(tela).listar().isEmpty());
    }
}
