/*
 * Contact form screen with the drawer. enviarOnClick checks the name, e-mail and message in that
 * order, stopping at the first bad field with an error and focus on it. When all three pass, it
 * builds an EmailContato and hands it to IntegracaoFaleConosco.
 */
package view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jeanjn.guiadeacademia.R;

import entidade.Comunica;
import entidade.EmailContato;

import integracao.IntegracaoFaleConosco;

public class Email extends DrawerModel {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email);
        setTitle("Fale conosco");

        init();
    }

    public void enviarOnClick(View view) {
        final EditText txtNome = (EditText) findViewById(R.id.txtNome);

        if (txtNome.length() == 0) {
            txtNome.setError("Qual o seu nome?");
            txtNome.requestFocus();
            return;
        }

        final EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
        if (!Comunica.isValidEmail(txtEmail.getText().toString())) {
            txtEmail.setError("E-mail inválido!");
            txtEmail.requestFocus();
            return;
        }

        final EditText txtMensagem = (EditText) findViewById(R.id.txtMensagem);
        if (txtMensagem.length() == 0) {
            txtMensagem.setError("Campo obrigatório!");
            txtMensagem.requestFocus();
            return;
        }

        // The button's listener is cleared once the input passes, so further taps do not send the
        // message again.
        view.setOnClickListener(null);

        EmailContato email = new EmailContato();
        email.setNome(txtNome.getText().toString());
        email.setRemetente(txtEmail.getText().toString());
        // The recipient comes from getEmail, which takes the message text but returns the same
        // value for any input.
        email.setDestinatario(getEmail(txtMensagem.getText().toString()));
        email.setAssunto("Guia de academia - Usuario");
        email.setMensagem(txtMensagem.getText().toString());

        new IntegracaoFaleConosco(this).execute(email);

        BaseActivity.alertar(this, "Enviando...");
    }

    public String getEmail(String mensagem){
        return "suporte@mail.example";
    }
}
