/*
 * Checks that AjudaMain turns its "classe" extra into the help page shown first, with a fixed
 * "Sobre" page second. For each class name a caller may send, and for a missing extra, the test
 * starts the screen and reads the tab titles. It asks the ViewPager adapter for page 0 and
 * compares the fragment's class. It then selects tab 1 and expects the pager to move to
 * AjudaSobreView. The static helper lets other tests check that a screen opened the exercise help.
 */
package view.ajuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jeanjn.guiadeacademia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AjudaMainTest {

    /** The screen's last start must be AjudaMain with the exercise help. */
    public static void abriuAjudaDeExercicios(Activity tela) {
        Intent ajuda = shadowOf(tela).getNextStartedActivity();
        assertEquals(AjudaMain.class.getName(), ajuda.getComponent().getClassName());
        assertEquals("view.ajuda.AjudaExercicioCategoriaFragment", ajuda.getStringExtra("classe"));
    }

    /** For each "classe" its callers send (none from the fragment drawer), page 0 is that help and page 1 "Sobre". */
    @Test
    public void paginasDeAjuda() {
        String[] classes = {"view.ajuda.AjudaExercicioCategoriaFragment", "view.ajuda.AjudaTreinoHistoricoFragment",
                "view.ajuda.AjudaTreinoCompraFragment", "view.ajuda.AjudaMeusDadosFragment", null};
        for (String classe : classes) {
            AjudaMain tela = Robolectric.buildActivity(AjudaMain.class, new Intent().putExtra("classe", classe)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ajuda", tela.getActionBar().getTabAt(0).getText());
            assertEquals("Sobre", tela.getActionBar().getTabAt(1).getText());

            ViewPager pager = (ViewPager) tela.findViewById(R.id.pager);
            // instantiateItem returns the fragment the adapter holds for page 0, so its class
            // shows which help was chosen; the non-null view shows it was really built.
            Fragment ajuda = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
            assertEquals(classe == null ? "view.ajuda.AjudaExercicioCategoriaFragment" : classe, ajuda.getClass().getName());
            assertTrue(ajuda.getView() != null);

            tela.getActionBar().getTabAt(1).select();
            assertEquals(1, pager.getCurrentItem());
            // The tab select moves the pager at once, but page 1's fragment is read only after the
            // looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof AjudaSobreView);
        }
    }
}
