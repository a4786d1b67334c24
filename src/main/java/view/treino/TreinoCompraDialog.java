/*
 * Shows a purchase summary for one training, with its name, objective and duration in months, and
 * offers two buttons. One hands the training to the caller's IEvento and closes the dialog. The
 * other builds a TreinoPagseguroDialog from the training's key and name and closes this one. The
 * dialog calls show() at the end of its constructor, so creating it is enough to put it on screen.
 */
package view.treino;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.viewModel.TreinoCompra;

import suporte.IEvento;

public class TreinoCompraDialog extends Dialog {

    public TreinoCompraDialog(final Context context, final TreinoCompra treino, final IEvento evento) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.treino_compra_dialog);
        TextView textNome = (TextView) findViewById(R.id.textViewNome);
        TextView textObjetivo = (TextView) findViewById(R.id.textViewObjetivo);
        TextView textQuantidadeMeses = (TextView) findViewById(R.id.textViewQuantidadeMeses);
        TextView textMeses = (TextView) findViewById(R.id.textViewMeses);

        textNome.setText(treino.getNome());
        textObjetivo.setText(treino.getObjetivo());
        // The singular "mês" is used for a duration of 1 or less, including 0, and the plural
        // "meses" only above 1; for example, a duration of 3 gives "meses".
        textQuantidadeMeses.setText( treino.getDuracao() > 1 ? "meses" : "mês");
        // Concatenating with an empty string turns the int into text, because an int passed to
        // setText would be read as a resource id.
        textMeses.setText(treino.getDuracao() + "");

        Button buttonComprar = (Button) findViewById(R.id.buttonComprar);
        buttonComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evento.executarAcao(treino);
                dismiss();
            }
        });

        Button buttonPagseguro = (Button) findViewById(R.id.buttonPagseguro);
        buttonPagseguro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreinoPagseguroDialog treinoPagseguroDialog = new TreinoPagseguroDialog(context, treino.getChave(), treino.getNome());
                dismiss();
            }
        });
        show();
    }
}
