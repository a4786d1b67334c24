/*
 * A title-less two-button dialog that reports the user's choice to an IEvento. Callers must use
 * the five-argument show, because the inherited show() throws. Each button first calls the event,
 * cancelar or executarAcao with null, and then dismisses. Back and outside touches cannot close
 * the dialog.
 */
package view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import suporte.IEvento;

public class DialogAlerta extends Dialog {
    public DialogAlerta(Context ctx) {
        super(ctx);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(ctx).inflate(R.layout.dialog_alerta, null));
    }

    @Override
    public void show() {
        // Blocking the plain show() means the dialog is never shown without its texts and
        // listeners.
        throw new UnsupportedOperationException("Metodo nao disponivel, utilize seus derivados.");
    }

    /**
     * The views exist from setContentView in the constructor. A later call replaces the texts and
     * listeners.
     */
    public void show(String titulo, String mensagem, String botaoPositivo, String botaoNegativo, final IEvento evento) {

        ((TextView) this.findViewById(R.id.textViewTitulo)).setText(titulo);
        ((TextView) this.findViewById(R.id.textView)).setText(mensagem);

        Button btnNegativo = (Button) findViewById(R.id.buttonNegativo);
        Button btnPositivo = (Button) findViewById(R.id.buttonPositivo);

        btnNegativo.setText(botaoNegativo);
        btnPositivo.setText(botaoPositivo);

        btnNegativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event runs before dismiss, so it still sees the dialog open.
                evento.cancelar(null);
                dismiss();
            }
        });
        btnPositivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evento.executarAcao(null);
                dismiss();
            }
        });

        // Only the two buttons can close it.
        this.setCancelable(false);

        super.show();
    }
}
