/*
 * Exercises the exercise list screen in the three ways it is reached: from the main screen's
 * category spinner, from the search dialog, or directly with an "idCategoria" extra. Exercise data
 * is loaded before each test. The nomes helper joins the list's names with "|", so each check
 * compares the whole list in order. An exercise added through the list's dialog is saved, shown in
 * the list and opened straight away.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioDomain;

import entidade.Exercicio;
import entidade.Resultado;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import suporte.DadosTeste;

import view.ajuda.AjudaMainTest;

@RunWith(RobolectricTestRunner.class)
public class ListaExercicioTest {

    @Before
    public void carregar() {
        DadosTeste.carregarExercicios(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Returns an empty string for an empty list, which is how an empty search is checked.
     */
    private static String nomes(Activity tela) {
        ListView lista = (ListView) tela.findViewById(R.id.ltDados);
        String[] nomes = new String[lista.getCount()];
        for (int i = 0; i < nomes.length; i++)
            nomes[i] = ((Exercicio) lista.getItemAtPosition(i)).Nome;
        return String.join("|", nomes);
    }

    /** Choosing "Tríceps" on the main screen opens its list, by name; a row opens the exercise; the menu opens its help. */
    @Test
    public void categoriaListaExercicios() {
        ExercicioCategoriasActivity principal = Robolectric.buildActivity(ExercicioCategoriasActivity.class).setup().get();
        Spinner spinner = (Spinner) principal.findViewById(R.id.CateSpinner);
        // Selecting spinner position 7 without animation fires the selection listener, which opens
        // the Tríceps list; idling lets that start happen.
        spinner.setSelection(7, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent aberto = shadowOf(principal).getNextStartedActivity();
        assertEquals(ListaExercicio.class.getName(), aberto.getComponent().getClassName());

        ListaExercicio lista = Robolectric.buildActivity(ListaExercicio.class, aberto).setup().get();
        assertEquals("Tríceps", lista.getTitle().toString());
        assertEquals("Mergulho no banco|Tríceps francês com halter|Tríceps na polia alta|Tríceps testa com barra", nomes(lista));

        ListView ltDados = (ListView) lista.findViewById(R.id.ltDados);
        // The list stays hidden until the showcase overlay is dismissed.
        assertEquals(View.GONE, ltDados.getVisibility());
        lista.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ltDados.getVisibility());
        // Row 1 opens its exercise, whose id is passed in the "idExercicio" extra.
        shadowOf(ltDados).performItemClick(1);
        Intent exercicio = shadowOf(lista).getNextStartedActivity();
        assertEquals(ExercicioActivity.class.getName(), exercicio.getComponent().getClassName());
        assertEquals(151, exercicio.getIntExtra("idExercicio", 0));

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.setting));
        AjudaMainTest.abriuAjudaDeExercicios(lista);
    }

    /** The add dialog refuses an empty name or description, then saves the exercise in the category. */
    @Test
    public void adicionarExercicio() {
        Intent intent = new Intent().putExtra("idCategoria", 7);
        ListaExercicio lista = Robolectric.buildActivity(ListaExercicio.class, intent).setup().get();
        lista.findViewById(R.id.btnAdicionarExercicio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nome = (EditText) dialog.findViewById(R.id.txtNomeExercicio);
        EditText desc = (EditText) dialog.findViewById(R.id.txtDescExercicio);

        // Save checks the name and then the description, sets an error on the first empty field
        // and keeps the dialog open.
        dialog.findViewById(R.id.btnSalvarExercicio).performClick();
        assertNotNull(nome.getError());
        nome.setText("Stiff com barra");
        dialog.findViewById(R.id.btnSalvarExercicio).performClick();
        assertNotNull(desc.getError());
        assertTrue(dialog.isShowing());

        desc.setText("Desça a barra rente às pernas.");
        dialog.findViewById(R.id.btnSalvarExercicio).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Exercicio cadastrado com sucesso!", ShadowToast.getTextOfLatestToast());

        // The first exercise the user adds gets id 500000.
        Exercicio salvo = new ExercicioDomain(lista).consultar(500000);
        assertEquals("Stiff com barra", salvo.Nome);
        assertEquals(7, salvo.Categoria.Id);
        assertTrue(nomes(lista).contains("Stiff com barra"));
        // After saving, the list opens the new exercise.
        assertEquals(500000, shadowOf(lista).getNextStartedActivity().getIntExtra("idExercicio", 0));
    }

    /** The search dialog opens the list with the matches, on a first visit, after a resume and after adding one; an empty search lists none. */
    @Test
    public void pesquisaPorNome() {
        ExercicioCategoriasActivity principal = Robolectric.buildActivity(ExercicioCategoriasActivity.class).setup().get();
        // showFind opens the search dialog on the given screen; searching with nothing typed still
        // starts the list, with an empty "busca" extra.
        new Resultado().showFind(principal);
        ShadowDialog.getLatestDialog().findViewById(R.id.ibPesquisar).performClick();
        Intent vazia = shadowOf(principal).getNextStartedActivity();
        assertEquals("", vazia.getStringExtra("busca"));
        assertEquals("", nomes(Robolectric.buildActivity(ListaExercicio.class, vazia).setup().get()));

        new Resultado().showFind(principal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txvPesquisa)).setText("rosca");
        dialog.findViewById(R.id.ibPesquisar).performClick();
        Intent busca = shadowOf(principal).getNextStartedActivity();
        assertEquals("rosca", busca.getStringExtra("busca"));

        ActivityController<ListaExercicio> controle = Robolectric.buildActivity(ListaExercicio.class, busca).setup();
        ListaExercicio lista = controle.get();
        // A search list is titled with the search term in single quotes.
        assertEquals("'rosca'", lista.getTitle().toString());
        // "Rosca Scott" comes before "Rosca alternada", so capitals sort ahead of lowercase, as in
        // plain string order.
        String esperado = "Rosca Scott|Rosca alternada com halteres|Rosca concentrada|Rosca direta com barra|Rosca martelo";
        assertEquals(esperado, nomes(lista));
        // Pausing and resuming must leave the list unchanged, neither reloaded differently nor
        // duplicated.
        controle.pause().resume();
        assertEquals(esperado, nomes(lista));

        lista.findViewById(R.id.btnAdicionarExercicio).performClick();
        Dialog novo = ShadowDialog.getLatestDialog();
        ((EditText) novo.findViewById(R.id.txtNomeExercicio)).setText("Rosca inversa");
        ((EditText) novo.findViewById(R.id.txtDescExercicio)).setText("Pegada pronada.");
        novo.findViewById(R.id.btnSalvarExercicio).performClick();
        // The added exercise shows up in the search list in its sorted place.
        assertEquals("Rosca Scott|Rosca alternada com halteres|Rosca concentrada|Rosca direta com barra|Rosca inversa|Rosca martelo", nomes(lista));
    }
}
