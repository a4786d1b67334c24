/*
 * Runs a data synchronization inside an AlertDialog and shows its progress. The constructor reads
 * connectivity, registers the two buttons, shows itself and, on first launch, starts the update at
 * once. atualizar either starts a Sincronizacao with an AtualizarProgresso listener and swaps to
 * the progress rows, or shows the no-internet row. AtualizarProgresso receives progress and
 * failure callbacks and posts every UI change to the activity's UI thread. The online flag is read
 * again each time the positive button is pressed.
 */
package view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;

import integracao.Sincronizacao;

import suporte.IEvento;

public class DialogAtualizacao extends AlertDialog {

    private final AlertDialog dialogAlerta;
    private boolean online;
    private AtualizarProgresso evento;
    /**
     * Decides whether the update starts on its own and whether the negative button ends the
     * process.
     */
    private boolean primeiraVez;
    private Activity activityPai;

    @SuppressLint("InflateParams")
    public DialogAtualizacao(Activity context, LayoutInflater layoutInflater, boolean primeiraVez) {
        super(context);
        this.activityPai = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.primeiraVez = primeiraVez;
        this.online = new Aplicacao(activityPai).isOnline();


        setView(layoutInflater.inflate(R.layout.atualizacao_aviso, null));

        dialogAlerta = this;


        // setButton must come before show, because AlertDialog builds its buttons when it is first
        // shown.
        preCarregarBotoes();

        // Shown before any getButton call, since the buttons exist only after the dialog is
        // created.
        this.show();

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        if (primeiraVez)
            atualizar();

        // Replacing the button view's listener after show keeps the dialog open on retry; the
        // stock AlertDialog handler dismisses it after each click.
        criarEventos();
    }


    /**
     * Online: hides the update controls, relabels the negative button and starts the sync.
     * Offline: shows the no-internet row, hides the progress bar and leaves only the "try later"
     * button.
     */
    private void atualizar() {
        if (online) {
            this.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
            this.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Atualizar mais tarde");

            evento = new AtualizarProgresso();
            Sincronizacao sincronizacao = new Sincronizacao(activityPai, evento);
            sincronizacao.execute(true);

            dialogAlerta.findViewById(R.id.bAtualizar).setVisibility(View.GONE);
            dialogAlerta.findViewById(R.id.trAtualizando).setVisibility(View.VISIBLE);
        } else {
            dialogAlerta.findViewById(R.id.bAtualizar).setVisibility(View.GONE);
            dialogAlerta.findViewById(R.id.trSemInternet).setVisibility(View.VISIBLE);
            this.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Tentar mais tarde");
            this.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
            findViewById(R.id.progressAtualizacao).setVisibility(View.GONE);
        }
    }

    private void preCarregarBotoes() {
        this.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.atualizarBotao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                online = new Aplicacao(activityPai).isOnline();
                atualizar();
            }
        });

        this.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.bDepois), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On first launch this ends the whole process instead of just closing the dialog.
                if (primeiraVez)
                    System.exit(0);
                else
                    dialog.dismiss();
            }
        });
    }

    private void criarEventos() {
        this.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                online = new Aplicacao(activityPai).isOnline();
                atualizar();
            }
        });
    }

    /**
     * executarAcao expects Object[] {Integer current, Integer total, String message or null}.
     * cancelar expects a Boolean success flag, and only false changes the screen.
     */
    private class AtualizarProgresso implements IEvento {

        @Override
        public void executarAcao(final Object dados) {
            activityPai.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Object[] valores = (Object[]) dados;
                    // A null in either slot throws on unboxing.
                    int atual = (Integer) valores[0];
                    int total = (Integer) valores[1];
                    String mensagem = (String) valores[2];

                    if (mensagem != null) {
                        TextView txtMensagem = (TextView) findViewById(R.id.txtMensagem);
                        txtMensagem.setText(mensagem);
                    }

                    TextView txtStatus = (TextView) findViewById(R.id.txtStatus);
                    txtStatus.setText(atual + " de " + total);

                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressAtualizacao);

                    // atual 3, total 4 gives 0.75 * 100 = 75. With total 0, 0/0 is NaN and casts
                    // to 0, while a positive atual gives Infinity and casts to Integer.MAX_VALUE.
                    progressBar.setProgress((int) ((atual / ((double) total) * 100)));

                }
            });


        }

        @Override
        public void cancelar(final Object sucesso) {
            activityPai.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success nothing changes here, and the progress view stays as it was.
                    if (!(Boolean) sucesso) {
                        findViewById(R.id.progressSpinner).setVisibility(View.GONE);
                        findViewById(R.id.progressAtualizacao).setVisibility(View.GONE);
                        findViewById(R.id.trStatus).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.txtAtualizando)).setText("\n\nNão foi possível completar a atualização! \n\n Verifique seu sinal de internet.\n\n");
                        getButton(AlertDialog.BUTTON_NEGATIVE).setText("Tentar mais tarde");
                        getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
