/*
 * Exercises the navigation drawer, the options menu and BACK handling that the app's screens
 * share, running each activity under Robolectric with exercise data loaded before every test.
 * Helpers click a drawer row or send BACK, then drain the main looper so posted work runs before
 * the test reads the next started intent or the latest dialog. Where an earlier step has finished
 * the main exercise screen, the test opens a fresh one. LpMusicView serves as a second screen to
 * check the paths that lead back to the main one.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.jeanjn.guiadeacademia.R;

import controle.Padroes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import suporte.DadosTeste;

import view.ajuda.AjudaMainTest;
import view.treino.TreinosFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerModelTest {

    /**
     * Runs before each test so every screen starts with the exercise data in place; a plain
     * Activity supplies the Context that DadosTeste needs.
     */
    @Before
    public void carregar() {
        DadosTeste.carregarExercicios(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Builds the main screen through create, start and resume, so its drawer and menus exist
     * before any click.
     */
    private static ExercicioCategoriasActivity principal() {
        return Robolectric.buildActivity(ExercicioCategoriasActivity.class).setup().get();
    }

    /**
     * Clicks drawer row linha (0-based) through the ListView shadow and idles the main looper so
     * any posted navigation runs. It returns the intent the screen started next, or null if it
     * started none. Each call consumes that intent, so a later call sees only what the next click
     * started.
     */
    private static Intent clicarMenu(DrawerModel tela, int linha) {
        ListView menu = (ListView) tela.findViewById(R.id.left_drawer);
        shadowOf(menu).performItemClick(linha);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tela).getNextStartedActivity();
    }

    /**
     * Sends a full key press, down then up, and idles afterwards so any dialog or finish the
     * screen posts takes effect before the test checks it.
     */
    private static void voltar(Activity tela) {
        tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tela.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer's rows open Treinos, Facebook, the PIX credits, Sobre, and Exercícios from another screen; the menu opens help. */
    @Test
    public void menuLateral() {
        ExercicioCategoriasActivity tela = principal();
        // Help is opened from the settings item before the drawer is touched, on the same screen.
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.setting));
        AjudaMainTest.abriuAjudaDeExercicios(tela);
        ListView menu = (ListView) tela.findViewById(R.id.left_drawer);
        // The drawer has five rows; rows 1 to 4 are checked from the main screen below, and row 0
        // from another screen.
        assertEquals(5, menu.getCount());

        // Treinos is started with extra "menu" set to 1, matching the row clicked, and the main
        // screen finishes itself.
        Intent treinos = clicarMenu(tela, 1);
        assertEquals(TreinosFragmentActivity.class.getName(), treinos.getComponent().getClassName());
        assertEquals(1, treinos.getIntExtra("menu", 0));
        assertTrue(tela.isFinishing());

        // A fresh main screen is needed because the previous one is finishing; the remaining rows
        // are clicked on this one.
        tela = principal();
        Intent facebook = clicarMenu(tela, 2);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(tela.getString(R.string.FacebookWebUrl), facebook.getDataString());

        // Row 3 is checked by the dialog it shows, recognised by the textLinkedin view in its
        // layout, not by a started intent.
        clicarMenu(tela, 3);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.textLinkedin) != null);

        assertEquals(Padroes.class.getName(), clicarMenu(tela, 4).getComponent().getClassName());

        // On a screen other than the main one, row 0 goes back to ExercicioCategoriasActivity and
        // finishes the current screen.
        LpMusicView outra = Robolectric.buildActivity(LpMusicView.class).setup().get();
        assertEquals(ExercicioCategoriasActivity.class.getName(), clicarMenu(outra, 0).getComponent().getClassName());
        assertTrue(outra.isFinishing());
    }

    /** Compartilhar shows on the main screen and on a list screen, and sends the app's text through a chooser. */
    @Test
    public void compartilhar() {
        // The same checks run on the main screen and on a ListaExercicio opened with an
        // "idCategoria" extra, so both screens must inflate the compartilhar item.
        Activity[] telas = {principal(), Robolectric.buildActivity(ListaExercicio.class, new Intent().putExtra("idCategoria", 7)).setup().get()};
        for (Activity tela : telas) {
            // A PopupMenu supplies a real Menu to inflate into, since the test calls
            // onCreateOptionsMenu directly instead of going through an action bar.
            Menu menu = new PopupMenu(tela, null).getMenu();
            tela.onCreateOptionsMenu(menu);
            MenuItem item = menu.findItem(R.id.compartilhar);
            assertTrue(item.isVisible());
            tela.onOptionsItemSelected(item);

            // The share intent is wrapped in a chooser; the inner ACTION_SEND intent travels as
            // the chooser's EXTRA_INTENT.
            Intent seletor = shadowOf(tela).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, seletor.getAction());
            Intent envio = seletor.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, envio.getAction());
            assertEquals(tela.getString(R.string.textoCompartilhar), envio.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(tela.getString(R.string.assuntoCompartilhar), envio.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    /** BACK on the main screen asks (saida_layout) and Sair finishes; on another screen it returns to the main one. */
    @Test
    public void sair() {
        ExercicioCategoriasActivity tela = principal();
        // BACK on the main screen only opens a question, and the screen keeps running.
        voltar(tela);
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pergunta.isShowing());
        assertFalse(tela.isFinishing());
        // Without the purchase, the positive button offers ad removal and the negative button is
        // the one that exits.
        assertEquals("Remover anúncios", pergunta.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        pergunta.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tela.isFinishing());

        // On another screen, BACK starts the main one with FLAG_ACTIVITY_CLEAR_TOP, which is
        // checked by masking the flags, and finishes itself.
        LpMusicView outra = Robolectric.buildActivity(LpMusicView.class).setup().get();
        voltar(outra);
        Intent principal = shadowOf(outra).getNextStartedActivity();
        assertEquals(ExercicioCategoriasActivity.class.getName(), principal.getComponent().getClassName());
        assertTrue((principal.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(outra.isFinishing());
    }

    /** The remove-ads flag read by Compra.comprado: the exit question thanks the user and offers "Fale conosco". */
    @Test
    public void sairSemAnuncios() {
        ExercicioCategoriasActivity tela = principal();
        // The purchase flag is stored through the first screen; a second screen is built so that
        // its exit dialog is created after the flag is set.
        CompraTest.marcarComprado(tela, R.string.noAd);
        tela = principal();
        voltar(tela);
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        // With the flag set, the dialog's R.id.button view shows mensagemSaidaSemAnuncio and the
        // positive button switches to a contact offer.
        assertEquals(tela.getString(R.string.mensagemSaidaSemAnuncio), ((Button) pergunta.findViewById(R.id.button)).getText().toString());
        assertEquals("Fale conosco", pergunta.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
