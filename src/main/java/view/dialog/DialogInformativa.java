/*
 * A title-less dialog that shows a title and a message with a close button. abrir fills the texts,
 * wires the button to dismiss and shows the dialog.
 */
package view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

public class DialogInformativa extends Dialog {
  public DialogInformativa(Activity activity) {
    super(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.informativa_dialog);
  }

  public void abrir(String titulo, String mensagem) {
    TextView txtTitulo = (TextView)findViewById(R.id.txtTitulo);
    txtTitulo.setText(titulo);
    TextView txtInformacao = (TextView)findViewById(R.id.txtInformacoes);
    txtInformacao.setText(mensagem);
    Button btnFechar = (Button)findViewById(R.id.btnFechar);
    // Each abrir call replaces the previous listener, so one instance can show several messages in
    // turn.
    btnFechar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    show();
  }
}
