package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.jeanjn.guiadeacademia.R;

import domain.CompraDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompraTest {

    /** Test-only paid state: writes the purchase flag that Compra.comprado reads. */
    static void marcarComprado(Context c, int sku) {
        // The key is the text of the sku string resource, in the app's named preferences file.
        // commit writes synchronously, so the flag can be read at once.
        c.getSharedPreferences(c.getString(R.string.Preference), Context.MODE_PRIVATE)
                .edit().putBoolean(c.getString(sku), true).commit();
    }

    /** "Remover anúncios" comes back unpaid from the billing stand-in: a failure message, nothing recorded. */
    @Test
    public void removerAnunciosNaoPago() {
        // setup drives the activity through creation to the resumed state, so its buttons exist.
        Compra tela = Robolectric.buildActivity(Compra.class).setup().get();
        // The first child of the content frame holds the buttons, and child 0 is remove-ads.
        ViewGroup botoes = (ViewGroup) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
        botoes.getChildAt(0).performClick();

        // The latest dialog is the progress shown during the purchase, which must be dismissed
        // after the failure.
        Dialog progresso = ShadowDialog.getLatestDialog();
        assertFalse(progresso.isShowing());
        assertEquals("Falha ao realizar compra!", ShadowToast.getTextOfLatestToast());
        // Neither the preference flag nor a CompraDomain record is written for an unpaid purchase.
        assertFalse(Compra.comprado(tela, tela.getString(R.string.noAd)));
        assertFalse(new CompraDomain(tela).any());
    }
}
