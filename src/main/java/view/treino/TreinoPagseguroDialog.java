/*
 * Dialog that collects a buyer's name and e-mail and sends a workout purchase request through
 * CompraDomain. The constructor lays out the view, wires the finish button and shows the dialog,
 * so creating the object displays it. On finish the fields are validated. When both are valid, the
 * SKU and workout name given at construction are sent along with the typed e-mail, the user's
 * e-mail from UsuarioControle and the typed name. A long toast is then shown and the dialog
 * closes.
 */
package view.treino;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jeanjn.guiadeacademia.R;

import controle.UsuarioControle;

import domain.CompraDomain;

import entidade.Comunica;

import view.activity.BaseActivity;

public class TreinoPagseguroDialog extends Dialog {
    /**
     * Reference to the dialog itself, used by BaseActivity.getView to look up its fields.
     */
    private final Dialog _this = this;
    private final String _sku;
    private final String _treinoNome;

    public TreinoPagseguroDialog(final Context context, String sku, String treinoNome) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.treino_pagseguro_dialog);

        this._sku = sku;
        this._treinoNome = treinoNome;

        final Button button = (Button)findViewById(R.id.buttonFinalizar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalizarCompra(context);
            }
        });

        this.show();
    }

    private void finalizarCompra(Context context) {
        final EditText editTextNome = (EditText)BaseActivity.getView(R.id.editTextNome, _this);
        final EditText editTextEmail = (EditText)BaseActivity.getView(R.id.editTextEmail, _this);

        if(!isValid(editTextNome, editTextEmail))
            return;

        CompraDomain compraDomain = new CompraDomain(context);
        UsuarioControle usuarioControle = new UsuarioControle();

        compraDomain.comprarTreinoPagseguro(_sku, _treinoNome, editTextEmail.getText().toString(), usuarioControle.getEmail(context), editTextNome.getText().toString());

        Toast.makeText(context, "Você receberá um e-mail no prazo de 24 horas com as instruções de pagamento!", Toast.LENGTH_LONG).show();

        dismiss();
    }

    /**
     * Checks run in order, and a later error on the same field replaces an earlier one. An empty
     * name ends with "Digite o nome completo!" because length 0 is also under 3, and a two-letter
     * name such as "Al" fails as well. Returns false with focus on the first field that has an
     * error; both errors are cleared only when validation succeeds.
     */
    private boolean isValid(EditText editTextNome, EditText editTextEmail) {
        if(editTextNome.length() <= 0)
            editTextNome.setError("Qual o seu nome?");

        if(editTextNome.length() < 3)
            editTextNome.setError("Digite o nome completo!");

        if(editTextEmail.length() <= 0)
            editTextEmail.setError("Qual seu e-mail?");

        if(!Comunica.isValidEmail(editTextEmail.getText().toString()))
            editTextEmail.setError("E-mail inválido!");

        if(editTextNome.getError() != null) {
            editTextNome.requestFocus();
            return false;
        } else if (editTextEmail.getError() != null) {
            editTextEmail.requestFocus();
            return false;
        } else {
            editTextNome.setError(null);
            editTextEmail.setError(null);
            return true;
        }
    }
}
