/*
 * Drives the exercise detail screen: displaying an exercise, its YouTube search, and the popup
 * with help, edit, delete and add-to-workout, with exercise data loaded before every test. The
 * popup is opened the way its action bar item opens it, and items are chosen by calling the
 * popup's click listener directly. Exercises the user creates are saved through ExercicioDomain
 * and get ids from 500000 up; only those show edit and delete. Results are checked both on screen
 * and by reading the database back through the domain classes.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioDomain;
import domain.TreinoDivisaoDomain;
import domain.TreinoDivisaoExercicioDomain;
import domain.TreinoDomain;

import entidade.Exercicio;
import entidade.ExercicioCategoria;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import suporte.DadosTeste;

import view.ajuda.AjudaMainTest;
import view.elements.Gif;

@RunWith(RobolectricTestRunner.class)
public class ExercicioActivityTest {

    /**
     * Context for the domain classes, kept so saved data can be read back after the screen changes
     * it.
     */
    private Activity base;

    @Before
    public void carregar() {
        base = Robolectric.buildActivity(Activity.class).setup().get();
        DadosTeste.carregarExercicios(base);
    }

    /**
     * The screen reads the exercise to show from the "idExercicio" extra.
     */
    private static ExercicioActivity abrir(int id) {
        return Robolectric.buildActivity(ExercicioActivity.class, new Intent().putExtra("idExercicio", id)).setup().get();
    }

    /** Opens the exercise's popup as its action bar item does, and returns it. */
    private static PopupMenu popup(ExercicioActivity tela) {
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings_exerc));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the listener the screen set on the popup with the chosen item, as a tap would, without
     * the popup having to be drawn.
     */
    private static void escolher(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Builds an active exercise whose description is derived from its name, saves it through
     * cadastrarExercicioFaltante and returns the new id.
     */
    private int exercicioProprio(String nome) {
        Exercicio e = new Exercicio();
        e.Nome = nome;
        e.Descricao = "Descrição de " + nome;
        e.Ativo = true;
        e.Categoria = new ExercicioCategoria(7, "");
        e.DtAlteracao = new Date();
        return new ExercicioDomain(base).cadastrarExercicioFaltante(e, base);
    }

    /** Name, description and picture; YouTube search by the name; Ajuda in the popup. */
    @Test
    public void exibeExercicio() throws Exception {
        ExercicioActivity tela = abrir(229);
        // Dismisses the showcase overlay that covers the screen when it opens.
        tela.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        assertEquals("Supino reto com barra", ((TextView) tela.findViewById(R.id.txvNomeExercicio)).getText().toString());
        assertTrue(((TextView) tela.findViewById(R.id.txvDesc)).getText().length() > 0);
        // Robolectric decodes no Movie, so the check is the GIF the view was given.
        Field gif = Gif.class.getDeclaredField("array");
        gif.setAccessible(true);
        assertEquals("GIF89a", new String((byte[]) gif.get(tela.findViewById(R.id.ivExercicio)), 0, 6, "US-ASCII"));

        tela.onOptionsItemSelected(new RoboMenuItem(R.id.action_youtube));
        Intent youtube = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        // The exercise name travels as the search_query parameter of the viewed URI.
        assertEquals("Supino reto com barra", youtube.getData().getQueryParameter("search_query"));

        PopupMenu popup = popup(tela);
        // Exercise 229 comes from the loaded data rather than from the user, so edit and delete
        // stay hidden.
        assertFalse(popup.getMenu().findItem(R.id.itemEditarExerc).isVisible());
        assertFalse(popup.getMenu().findItem(R.id.itemExcluirExerc).isVisible());
        escolher(popup, R.id.itemAjuda);
        AjudaMainTest.abriuAjudaDeExercicios(tela);
    }

    /** An own exercise (id >= 500000) is edited through the popup and shows its new name; the YouTube search takes it whole. */
    @Test
    public void editarExercicioProprio() {
        int id = exercicioProprio("Stiff");
        assertTrue(id >= 500000);
        ExercicioActivity tela = abrir(id);
        PopupMenu popup = popup(tela);
        assertTrue(popup.getMenu().findItem(R.id.itemEditarExerc).isVisible());
        escolher(popup, R.id.itemEditarExerc);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nome = (EditText) dialog.findViewById(R.id.txtNomeExercicio);
        assertEquals("Stiff", nome.getText().toString());
        // The new name carries "&" and "#", so the search check below shows that they are encoded
        // and do not cut the query short.
        nome.setText("Stiff 21 & parciais #2");
        dialog.findViewById(R.id.btnSalvarExercicio).performClick();

        assertEquals("Exercicio atualizado com sucesso!", ShadowToast.getTextOfLatestToast());
        // The change is both saved in the database and shown on the open screen without reopening
        // it.
        assertEquals("Stiff 21 & parciais #2", new ExercicioDomain(base).consultar(id).Nome);
        assertEquals("Stiff 21 & parciais #2", ((TextView) tela.findViewById(R.id.txvNomeExercicio)).getText().toString());
        // The whole name, "&" and "#" included, reaches the YouTube search.
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.action_youtube));
        Intent youtube = shadowOf(tela).getNextStartedActivity();
        assertEquals("Stiff 21 & parciais #2", youtube.getData().getQueryParameter("search_query"));
    }

    /** Deleting an own exercise after confirming deactivates it (lists skip it) and closes the screen. */
    @Test
    public void excluirExercicioProprio() {
        // A second own exercise (500001): ExercicioActivity caches the last one shown by id.
        exercicioProprio("Stiff");
        int id = exercicioProprio("Good morning");
        ExercicioActivity tela = abrir(id);
        PopupMenu popup = popup(tela);
        assertTrue(popup.getMenu().findItem(R.id.itemExcluirExerc).isVisible());
        escolher(popup, R.id.itemExcluirExerc);

        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming runs the delete; the idle lets posted work finish before the screen is
        // checked.
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tela.isFinishing());
        assertEquals("Exercício excluído com sucesso!", ShadowToast.getTextOfLatestToast());
        // Deleting keeps the row and sets Ativo to false.
        assertFalse(new ExercicioDomain(base).consultar(id).Ativo);
    }

    /** The exercise goes to division A of the sample workout with the series typed. */
    @Test
    public void adicionarAoTreino() {
        // Creates the sample workout "Exemplo", whose first division is A.
        new TreinoDomain(base).cadastrarTreinoInicial();
        ExercicioActivity tela = abrir(12);
        escolher(popup(tela), R.id.itemAdicionarTreino);

        Dialog treinos = ShadowDialog.getLatestDialog();
        ExpandableListView lista = (ExpandableListView) treinos.findViewById(R.id.expandableTreinos);
        // Group 0 of the expandable list is that sample workout.
        assertEquals("Exemplo", ((entidade.Treino) lista.getExpandableListAdapter().getGroup(0)).Nome);
        lista.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // In an expanded list, flat position 0 is the group header and 1 is its first child,
        // division A.
        shadowOf(lista).performItemClick(1);

        Dialog series = ShadowDialog.getLatestDialog();
        ((EditText) series.findViewById(R.id.editTextSeries)).setText("4");
        ((EditText) series.findViewById(R.id.editTextRepeticoes)).setText("10");
        ((EditText) series.findViewById(R.id.editTextPeso)).setText("40");
        // Each typed value applies to every series: 4 series of 10 repetitions at 40.
        series.findViewById(R.id.buttonAdicionar).performClick();

        // Adding closes the workout list dialog.
        assertFalse(treinos.isShowing());
        assertEquals("Exercicio adicionado ao treino com sucesso!", ShadowToast.getTextOfLatestToast());
        int idTreino = new TreinoDomain(base).listar().get(0).Id;
        TreinoDivisao a = new TreinoDivisaoDomain(base).listar(idTreino).get(0);
        assertEquals("A", a.Nome);
        List<TreinoDivisaoExercicio> exercicios = new TreinoDivisaoExercicioDomain(base).listar(a.Id);
        // The exercise is appended, so the last item of division A is the new one.
        TreinoDivisaoExercicio novo = exercicios.get(exercicios.size() - 1);
        assertEquals(12, novo.Exercicio.Id);
        // The series count of 4 becomes four series rows; the first is checked for 10 repetitions
        // and a weight of 40.
        assertEquals(4, novo.Series.size());
        assertEquals(10, novo.Series.get(0).Repeticoes);
        assertEquals(40.0, novo.Series.get(0).Peso, 0);
    }
}
