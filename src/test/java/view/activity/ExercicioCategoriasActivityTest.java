/*
 * Follows the main screen's first start. With AsyncTask work run inline, the first instance shows
 * DialogAtualizacao while it loads the categories into the database, then finishes and starts a
 * restart intent. A second instance built from that intent must show no dialog and must fill the
 * category spinner from the loaded data.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioCategoriaDomain;
import entidade.ExercicioCategoria;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import view.dialog.DialogAtualizacao;

@RunWith(RobolectricTestRunner.class)
public class ExercicioCategoriasActivityTest {

    /** The first start loads the assets and restarts; the second start lists them with no dialog. */
    @Test
    public void primeiraExecucaoCarregaCategorias() {
        // Inline execution makes the load finish during setup, so the restart intent exists before
        // the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ExercicioCategoriasActivity primeira = Robolectric.buildActivity(ExercicioCategoriasActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAtualizacao);
        assertTrue(primeira.isFinishing());
        Intent reinicio = shadowOf(primeira).getNextStartedActivity();
        assertNotNull(reinicio);

        List<ExercicioCategoria> categorias = new ExercicioCategoriaDomain(primeira).listar();
        assertTrue(categorias.size() > 1);

        // Clears the recorded dialog so the null check below sees only what the second start
        // shows.
        ShadowDialog.reset();
        ExercicioCategoriasActivity segunda = Robolectric.buildActivity(ExercicioCategoriasActivity.class, reinicio).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Exercícios", segunda.getTitle().toString());
        Spinner spinner = (Spinner) segunda.findViewById(R.id.CateSpinner);
        // The spinner holds one extra entry at position 0 ahead of the categories, so category i
        // sits at position i + 1.
        assertEquals(categorias.size() + 1, spinner.getCount());
        assertEquals(categorias.get(0).Nome, ((ExercicioCategoria) spinner.getItemAtPosition(1)).Nome);
    }
}
