/*
 * Asks the user to confirm a BMI classification that the host activity passed in its intent extra
 * "classificacaoImc", or to pick another from a spinner. The constructor only reads the extra;
 * views are wired in onCreate, which preloads the spinner with the received value. On confirm, a
 * spinner choice other than Selecione is written back to the activity's intent as
 * "classificacaoImcSelecionada". The IEvento callback then runs with a null argument, so it must
 * read the result from that extra.
 */
package view.dados;

import adapter.EnumAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jeanjn.guiadeacademia.R;

import entidade.Enums.ClassificacaoImc;

import suporte.IEvento;
import suporte.Suporte;

public class ConfirmarIMCDialog extends Dialog {
    IEvento _evento;
    Activity _activity;
    /**
     * Stays null when the activity's intent has no "classificacaoImc" extra.
     */
    ClassificacaoImc _classificacaoImc = null;

    public ConfirmarIMCDialog(Activity activity, IEvento evento) {
        super(activity);

        _evento = evento;
        _activity = activity;

        carregar(_activity);
    }

    private void carregar(Activity activity) {
        if(activity.getIntent().hasExtra("classificacaoImc")){
            _classificacaoImc = (ClassificacaoImc) activity.getIntent().getExtras().get("classificacaoImc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmar_imc_dialog);
        criarEventos();
        carregarCampos();
    }

    public void carregarCampos() {
        EditText classificacaoImc = (EditText) findViewById(R.id.txtClassificacaoImc);
        // With no received classification, String.valueOf writes the text "null" into the field.
        classificacaoImc.setText(String.valueOf(_classificacaoImc));
        // Selecting the received value means that confirming without pressing the other button
        // submits it.
        carregarClassificacoes(false);
    }

    public void criarEventos() {
        Button btnConfirma = (Button) findViewById(R.id.btnConfirmaImc);
        Button btnNaoConfirma = (Button) findViewById(R.id.btnNaoConfirmaImc);

        btnConfirma.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(verificarCampo()){
                    dismiss();
                    if(_evento != null){
                        Spinner spinner = (Spinner) findViewById(R.id.spinnerClassificacoesImc);
                        // The extra is written before the callback runs so the callback can read
                        // it from the intent.
                        _activity.getIntent().putExtra("classificacaoImcSelecionada", (ClassificacaoImc)spinner.getSelectedItem());
                        _evento.executarAcao(null);
                    }
                }
            }
        });

        btnNaoConfirma.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText text = (EditText) findViewById(R.id.txtClassificacaoImc);
                text.setVisibility(View.GONE);

                // Resets the spinner to Selecione, so confirming fails validation until a real
                // classification is chosen.
                carregarClassificacoes(true);
                Spinner classificacoes = (Spinner) findViewById(R.id.spinnerClassificacoesImc);
                classificacoes.setVisibility(View.VISIBLE);
            }
        });
    }

    private void carregarClassificacoes(Boolean selecionarPadrao) {
        EnumAdapter adapter = new EnumAdapter(_activity, ClassificacaoImc.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(R.id.spinnerClassificacoesImc);
        spinner.setAdapter(adapter);
        if(selecionarPadrao){
            spinner.setSelection(adapter.getPosition(ClassificacaoImc.Selecione));
        }else{
            spinner.setSelection(adapter.getPosition(_classificacaoImc));
        }
    }

    public boolean verificarCampo() {
        Spinner spinner = (Spinner) findViewById(R.id.spinnerClassificacoesImc);
        // Identity comparison is enough because enum constants are singletons.
        if (spinner.getSelectedItem() == ClassificacaoImc.Selecione) {
            new Suporte().alertar(_activity, "Selecione a classificacao IMC");
            spinner.requestFocus();
            return false;
        }
        return true;
    }
}
