/*
 * Checks the purchases screen before and after the remove-ads flag is set through CompraTest. With
 * nothing bought, it shows the not-found text and hides the list. With the flag set, it lists that
 * one purchase by its display name.
 */
package view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinhasComprasViewTest {

    /** With nothing bought the "not found" text shows; with the remove-ads flag set its name is listed. */
    @Test
    public void minhasCompras() {
        MinhasComprasView vazia = Robolectric.buildActivity(MinhasComprasView.class).setup().get();
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.txvComprasNaoEncontradas).getVisibility());
        assertEquals(View.GONE, vazia.findViewById(R.id.lvCompras).getVisibility());

        // The flag is stored using the first screen as Context; a second screen is built so it
        // reads the flag when created.
        CompraTest.marcarComprado(vazia, R.string.noAd);
        MinhasComprasView tela = Robolectric.buildActivity(MinhasComprasView.class).setup().get();
        assertEquals(View.GONE, tela.findViewById(R.id.txvComprasNaoEncontradas).getVisibility());
        ListView lista = (ListView) tela.findViewById(R.id.lvCompras);
        assertEquals(1, lista.getCount());
        assertEquals(tela.getString(R.string.removerAnuncio), lista.getItemAtPosition(0));
    }
}
