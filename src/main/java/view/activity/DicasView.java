/*
 * Shows the list of tips as a web page inside a WebView, under the drawer screen that DrawerModel
 * provides. onCreate sets the layout and calls init, which loads the list URL through abrir after
 * the drawer setup. abrir puts up a progress dialog, and an offline dialog when no connection is
 * found. Its WebViewClient closes or swaps these dialogs as the page finishes or fails. The retry
 * callback TentaNovamente closes both dialogs and runs init again, so each retry builds a fresh
 * progress dialog and client. Back walks the page history before falling to the drawer's exit
 * handling.
 */
package view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;
import controle.Padroes;

import entidade.Dica;

import suporte.IEvento;

import view.dialog.DialogSemInternet;

public class DicasView extends DrawerModel {

    DialogSemInternet dialog;
    ProgressDialog progress;
    private Dica dica;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.dicas);
        setTitle("Dicas");

        getActionBar().hide();
        init();
    }

    @Override
    protected void init() {
        super.init();
        abrir(getString(R.string.ListarDicasURL));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void abrir(String url) {
        DicasView activity = this;
        // The offline check only opens the warning; the page load below still runs.
        if (!new Aplicacao(this).isOnline())
            dialog = new DialogSemInternet(this, new TentaNovamente());

        progress = new ProgressDialog(DicasView.this);
        progress.setTitle("Carregando");
        progress.setMessage("Aguarde enquanto carregamos todas as dicas para você...");
        progress.show();

        WebView webDicas = (WebView) findViewById(R.id.webDicas);
        webDicas.getSettings().setJavaScriptEnabled(true);

        webDicas.setVisibility(WebView.VISIBLE);
        webDicas.setWebChromeClient(new WebChromeClient());
        webDicas.setWebViewClient(new WebViewClient() {
            // Set on a load error so that onPageFinished keeps the offline dialog open. Each call
            // to abrir builds a new client, so a retry starts with this flag false.
            private boolean falhou;

            // Both dialogs close here, so a page that loads after a retry or a late connection
            // clears the offline warning. After a load error, which this call still follows, the
            // offline dialog stays.
            public void onPageFinished(WebView view, String url) {
                if (progress != null)
                    progress.dismiss();

                if (dialog != null && !falhou)
                    dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progress.dismiss();
                falhou = true;
                // Any load error replaces the progress dialog, and an offline dialog already
                // open, with the offline dialog. Its retry callback reloads the list.
                if (dialog != null)
                    dialog.dismiss();
                dialog = new DialogSemInternet(activity, new TentaNovamente());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        webDicas.loadUrl(url);
    }

    /**
     * Retry action for the offline dialog. Both dialogs close before init reloads, because abrir
     * replaces the progress field and the old dialog would otherwise stay on screen.
     */
    class TentaNovamente implements IEvento {

        @Override
        public void executarAcao(Object param) {
            if (progress != null)
                progress.dismiss();

            if (dialog != null)
                dialog.dismiss();

            init();
        }

        @Override
        public void cancelar(Object param) {

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startActivity(new Intent(this, Padroes.class));
        }

        // Back first steps through pages opened inside the WebView, and only at the first page
        // falls to DrawerModel's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = getWebView();

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onKeyUp(keyCode, event);
            }
        }

        // True is returned for every key, so no key-up reaches further default handling.
        return true;
    }

    public WebView getWebView() {
        return (WebView) findViewById(R.id.webDicas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WebView webDicas = (WebView) findViewById(R.id.webDicas);
        webDicas.loadUrl("about:blank");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Both items come from the menu that the superclass call fills. findItem returns null for
        // a missing id, and the calls below would then throw.
        MenuItem itemAjuda = menu.findItem(R.id.setting);
        MenuItem itemCompartilhar = menu.findItem(R.id.compartilhar);
        itemCompartilhar.setVisible(true);
        itemAjuda.setVisible(false);

        return true;
    }

    @Override
    protected void compartilhar() {
        // When a tip is held, its text goes out as the subject and its URL as the body; otherwise
        // the share defined higher up runs.
        if (dica != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, dica.texto);
            sendIntent.putExtra(Intent.EXTRA_TEXT, dica.url);

            startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));

        } else {
            super.compartilhar();
        }
    }
}
