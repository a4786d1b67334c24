/*
 * Calculates the body-mass index from the weight, height and sex entered on the form and shows the
 * result in txtIMC as text. An unchecked sex group (id -1) is passed to Medida.getImc as null, and
 * a checked one as true only for rbMasc. Any exception, such as the NumberFormatException thrown
 * when a number field is empty, is turned into a single alert.
 */
package view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Medida;

import suporte.Suporte;

public class ImcActivity extends DrawerModel {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imc);
        setTitle("Cálculo de IMC");
        init();
    }

    public void calcularOnClick(View view) {
        int sexo = ((RadioGroup) findViewById(R.id.rgSexo)).getCheckedRadioButtonId();
        try {
            double peso = Double.parseDouble(((EditText) findViewById(R.id.txtPeso)).getText().toString());
            // Both parses happen before anything is displayed, so an invalid height leaves the
            // previous result untouched.
            double altura = Double.parseDouble(((EditText) findViewById(R.id.txtAltura)).getText().toString());
            ((TextView) findViewById(R.id.txtIMC)).setText(String.valueOf(Medida.getImc(peso, altura, sexo == -1 ? null : sexo == R.id.rbMasc)));
        } catch (Exception erro) {
            new Suporte().alertar(this, "Preencha peso, altura e sexo.");
        }
    }
}
