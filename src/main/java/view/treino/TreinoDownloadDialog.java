/*
 * Asks for a download code and redeems it through CompraDomain.comprarTreino, passing an IEvento
 * callback. On success the callback passes the result's text to TreinoDomain.resgatarTreino,
 * alerts the user and closes the dialog. On failure it shows a long toast and leaves the dialog
 * open for another try. The dialog shows itself from its constructor.
 */
package view.treino;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jeanjn.guiadeacademia.R;

import domain.CompraDomain;
import domain.TreinoDomain;

import suporte.IEvento;

import view.activity.BaseActivity;

public class TreinoDownloadDialog  extends Dialog {

    /**
     * Lets the click handler's call chain pass this dialog to BaseActivity.getView.
     */
    private final Dialog dialog = this;

    public TreinoDownloadDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.treino_download_dialog);
        ImageButton buttonBaixarTreino = (ImageButton) findViewById(R.id.buttonBaixarTreino);
        buttonBaixarTreino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baixar(context);
            }
        });
        show();
    }

    private void baixar(Context context){
        EditText editTextCodigo = (EditText) BaseActivity.getView(R.id.editTextCodigo, dialog);

        if(!isValid(editTextCodigo)){
            return;
        }

        CompraDomain compraDomain = new CompraDomain(context);
        compraDomain.comprarTreino(new Evento(), editTextCodigo.getText().toString(), "");
    }

    /**
     * An empty field gets an error message. Any error still set on the field then blocks the
     * download and moves focus to the field.
     */
    private boolean isValid(EditText editTextCodigo){

        if (editTextCodigo.length() <= 0) {
            editTextCodigo.setError("Digite o código de download?");
        }

        if (editTextCodigo.getError() != null) {
            editTextCodigo.requestFocus();
            return false;
        } else {
            editTextCodigo.setError(null);
            return true;
        }
    }

    class Evento implements IEvento{
        @Override
        public void executarAcao(Object obj) {

            // toString is called on the purchase result, so obj must not be null here.
            TreinoDomain treinoDomain = new TreinoDomain(getContext());
            treinoDomain.resgatarTreino(obj.toString());

            BaseActivity.alertar(getContext(), "Seu novo treino já está em sua lista, parabéns!");

            dismiss();

        }

        @Override
        public void cancelar(Object obj) {
            Toast.makeText(getContext(), "Código não encontrado, entre em contato conosco!", Toast.LENGTH_LONG).show();
        }
    }
}
