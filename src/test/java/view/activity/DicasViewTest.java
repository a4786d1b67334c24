/*
 * Checks the tips screen's WebView. falhaETentaNovamente drives the shadow's client through a
 * failed load, then taps the retry button of DialogSemInternet. paginaDeDicas builds the screen,
 * checks the first URL and runs that helper.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeanjn.guiadeacademia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import view.dialog.DialogSemInternet;

@RunWith(RobolectricTestRunner.class)
public class DicasViewTest {

    /** Fails the page load as WebView does (error, then finished); checks DialogSemInternet stays and its retry loads the page again. */
    static void falhaETentaNovamente(WebView web, String url) {
        // The shadow exposes the installed WebViewClient and the last URL loaded.
        ShadowWebView sombra = shadowOf(web);
        WebViewClient cliente = sombra.getWebViewClient();
        // Error and then finished, in that order, so the dialog must survive onPageFinished.
        cliente.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        cliente.onPageFinished(web, url);
        Dialog semInternet = ShadowDialog.getLatestDialog();
        assertTrue(semInternet instanceof DialogSemInternet);
        assertTrue(semInternet.isShowing());
        // buttonPositivo is the retry button, which runs the event's action.
        semInternet.findViewById(R.id.buttonPositivo).performClick();

        assertFalse(semInternet.isShowing());
        // Retrying installs a new WebViewClient rather than reusing the one that saw the error.
        assertNotSame(cliente, sombra.getWebViewClient());
        // The retry loads the same URL again.
        assertEquals(url, sombra.getLastLoadedUrl());
    }

    /** The tips page loads ListarDicasURL; a load error offers DialogSemInternet, whose retry reloads. */
    @Test
    public void paginaDeDicas() {
        DicasView tela = Robolectric.buildActivity(DicasView.class).setup().get();
        WebView web = (WebView) tela.findViewById(R.id.webDicas);
        String url = tela.getString(R.string.ListarDicasURL);
        // The screen loads ListarDicasURL as soon as it is set up.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        falhaETentaNovamente(web, url);
    }
}
