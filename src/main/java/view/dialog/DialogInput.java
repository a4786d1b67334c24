/*
 * Asks for one line of text. abrir sets the title, an optional message and the input type, then
 * shows the dialog, which cannot be cancelled. The positive button rejects an empty field by
 * showing alertaCampoVazio as the field's error and leaving the dialog open. Otherwise it passes
 * the text to executarAcao and dismisses; the negative button calls cancelar(null).
 */
package view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import suporte.IEvento;

public class DialogInput extends Dialog {
  public DialogInput(Activity activity) {
    super(activity);
    setContentView(R.layout.campo_padrao_dialog);
  }

  public void abrir(String mensagem, String titulo, final String alertaCampoVazio, int tipoEntrada, final IEvento evento) {
    setTitle(titulo);

    // A null or empty message keeps the layout's own text.
    if (mensagem != null && !mensagem.isEmpty())
      ((TextView)findViewById(R.id.textView)).setText(mensagem);

    final EditText inputField = (EditText)findViewById(R.id.editText);

    // Integer.toString never returns null, so tipoEntrada is applied on every call.
    if (Integer.toString(tipoEntrada) != null)
      inputField.setInputType(tipoEntrada);

    inputField.requestFocus();

    final ImageButton botaoNegativo = (ImageButton)this.findViewById(R.id.buttonNegativo);
    final ImageButton botaoPositivo = (ImageButton)this.findViewById(R.id.buttonPositivo);

    botaoNegativo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        evento.cancelar(null);
        dismiss();
      }
    });
    botaoPositivo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only a zero-length text is rejected; spaces alone pass through to executarAcao.
        if (inputField.getText().toString().isEmpty()) {
          inputField.setError(alertaCampoVazio);
          return;
        }

        evento.executarAcao(inputField.getText().toString());
        dismiss();
      }
    });

    setCancelable(false);
    show();
  }
}
