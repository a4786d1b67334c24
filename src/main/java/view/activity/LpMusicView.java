/*
 * Loads a fixed web playlist in a WebView with JavaScript enabled, with a progress dialog shown
 * while the page loads. If the device is offline when loading starts, or the WebViewClient reports
 * a load error, a DialogSemInternet is shown with a TentaNovamente callback; that callback
 * dismisses both dialogs and calls init, which loads the page again. The back key walks the
 * WebView history before leaving the screen, and the menu key opens Padroes. onDestroy loads a
 * blank page into the WebView.
 */
package view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;
import controle.Padroes;

import suporte.IEvento;

import view.dialog.DialogSemInternet;

public class LpMusicView extends DrawerModel {

    ProgressDialog progress;
    DialogSemInternet dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_lpmusic);
        setTitle("LP Music");
        getActionBar().hide();
        init();
    }

    @Override
    protected void init() {
        super.init();

        abrir("https://m.youtube.com/playlist?list=PLNGyz284o-0OqZ0gByST8uU-T-6fNqvGR");
    }

    /**
     * Método usado para abrir a URL nativamente
     *
     * @param url URL ou link a ser carregado na WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void abrir(String url) {
        // Being offline does not stop the load: the dialog is created and loading continues.
        // onPageFinished closes the dialog later if no error was reported.
        if (!new Aplicacao(this).isOnline())
            dialog = new DialogSemInternet(this, new TentaNovamente());

        progress = new ProgressDialog(this);
        progress.setTitle("Carregando...");
        progress.setMessage("Aguarde enquanto carregamos a playlist...");
        progress.show();

        final WebView v = (WebView) findViewById(R.id.webView);
        final Activity activity = this;

        v.getSettings().setJavaScriptEnabled(true);
        v.setVisibility(View.VISIBLE);
        v.setWebChromeClient(new WebChromeClient());
        v.setWebViewClient(new WebViewClient() {
            // Each call to abrir creates a new client, so this flag starts out false on every
            // retry.
            private boolean falhou;

            // Also called after a load error; the offline dialog then stays.
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished is also called after an error. Because falhou is then true, the
                // dialog created in onReceivedError stays open.
                if (progress != null)
                    progress.dismiss();
                if (dialog != null && !falhou)
                    dialog.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each load error closes the offline dialog held in dialog, if any, and opens a
                // new one in its place.
                progress.dismiss();
                falhou = true;
                if (dialog != null)
                    dialog.dismiss();
                dialog = new DialogSemInternet(activity, new TentaNovamente());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        v.loadUrl(url);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU)
            startActivity(new Intent(LpMusicView.this, Padroes.class));

        // The back key goes to the previous page in the WebView while there is history. Only when
        // there is none does the activity's own back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            WebView v = getWebView();

            if (v.canGoBack())
                v.goBack();
            else
                super.onKeyUp(keyCode, event);
        }

        // Returns true for every key, so all key-up events stop here whichever branch ran.
        return true;
    }

    public WebView getWebView() {
        return (WebView) findViewById(R.id.webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView wv = (WebView) findViewById(R.id.webView);
        wv.loadUrl("about:blank");
    }

    class TentaNovamente implements IEvento {
        @Override
        public void executarAcao(Object o) {
            if (progress != null)
                progress.dismiss();

            if (dialog != null)
                dialog.dismiss();

            // Calls init again, which runs super.init and then abrir. That creates a new progress
            // dialog and a new WebViewClient, and reloads the playlist.
            init();
        }

        @Override
        public void cancelar(Object o) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
