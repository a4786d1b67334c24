/*
 * Boots the launcher as on a first run, then follows the restart intent if one was started, so the
 * output reflects the screen after loading. It asserts nothing and only prints the title, every
 * spinner entry's trimmed name and every drawer row's name.
 */
package view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.jeanjn.guiadeacademia.R;

import entidade.ExercicioCategoria;
import entidade.NavItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=Iniciar): opens the launcher as
 * the system would, lets its first-run load finish, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() {
        // AsyncTask work runs inline so the first-run load completes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ExercicioCategoriasActivity tela = Robolectric.buildActivity(ExercicioCategoriasActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reinicio = shadowOf(tela).getNextStartedActivity();
        // When no restart intent was started, the first screen is kept and printed.
        if (reinicio != null)
            tela = Robolectric.buildActivity(ExercicioCategoriasActivity.class, reinicio).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Tela: " + tela.getTitle());
        Spinner categorias = (Spinner) tela.findViewById(R.id.CateSpinner);
        System.out.println("Categorias:");
        // Starts at position 0, so the spinner's leading entry is printed too, read as an
        // ExercicioCategoria like the rest.
        for (int i = 0; i < categorias.getCount(); i++)
            System.out.println("  " + ((ExercicioCategoria) categorias.getItemAtPosition(i)).Nome.trim());
        ListView menu = (ListView) tela.findViewById(R.id.left_drawer);
        System.out.println("Menu lateral:");
        for (int i = 0; i < menu.getCount(); i++)
            System.out.println("  " + ((NavItem) menu.getItemAtPosition(i)).name);
    }
}
