/*
 * Checks that the music screen's WebView loads the playlist page on start, then passes the same
 * view and address to DicasViewTest's shared check for the load-error dialog and its retry.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jeanjn.guiadeacademia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LpMusicViewTest {

    /** The playlist page loads its URL; a load error offers DialogSemInternet, whose retry reloads. */
    @Test
    public void paginaDaPlaylist() {
        LpMusicView tela = Robolectric.buildActivity(LpMusicView.class).setup().get();
        WebView web = (WebView) tela.findViewById(R.id.webView);
        String url = "https://m.youtube.com/playlist?list=PLNGyz284o-0OqZ0gByST8uU-T-6fNqvGR";
        // The shadow records the last URL given to the WebView, so this checks what was requested,
        // not a rendered page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        DicasViewTest.falhaETentaNovamente(web, url);
    }
}
