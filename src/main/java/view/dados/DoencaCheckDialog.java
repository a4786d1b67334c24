/*
 * Shows a title-less dialog of disease checkboxes that opens as soon as it is constructed.
 * Diseases passed in are read as indexes into Doenca.values() and pre-check the matching boxes.
 * Pressing save collects each checked disease's getValue() into a new list, passes it to the
 * IEvento callback and then dismisses. The incoming list is only read to set the initial state,
 * and the saved result is always a fresh list.
 */
package view.dados;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.jeanjn.guiadeacademia.R;

import entidade.Enums.Doenca;

import java.util.ArrayList;
import java.util.List;

import suporte.IEvento;

public class DoencaCheckDialog extends Dialog {

    private List _doencas;

    public DoencaCheckDialog(Context context, List doencas, final IEvento evento) {
        super(context);
        // requestWindowFeature must precede setContentView, which is why the layout is set only
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doenca_check_dialog);

        // A null list is replaced by an empty one, leaving every box unchecked.
        if (doencas == null) {
            _doencas = new ArrayList();
        } else {
            _doencas = doencas;
            if (!_doencas.isEmpty()) {
                setDoencas();
            }
        }

        Button button = (Button) findViewById(R.id.bSalvar);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List doencas = getDoencas();
                evento.executarAcao(doencas);
                dismiss();
            }
        });
        // Calling show here means constructing the dialog is enough to display it, so callers need
        // not call show themselves.
        show();
    }

    private void setDoencas() {
        for (int i = 0; i < _doencas.size(); i++) {
            // Each item's string form must parse as an int within the range of Doenca.values(),
            // else parseInt or the array access throws. Duplicates just check the same box again,
            // and constants without a case leave the view untouched.
            switch (Doenca.values()[Integer.parseInt(_doencas.get(i).toString())]) {
                case DiabetesMellitus:
                    ((CheckBox) findViewById(R.id.chkBoxDiabetes)).setChecked(true);
                    break;
                case Hipertensao:
                    ((CheckBox) findViewById(R.id.chkBoxHipertensao)).setChecked(true);
                    break;
                case Avc:
                    ((CheckBox) findViewById(R.id.chkBoxAvc)).setChecked(true);
                    break;
                case Cardiopatia:
                    ((CheckBox) findViewById(R.id.chkBoxCardiopatia)).setChecked(true);
                    break;
                case Cancer:
                    ((CheckBox) findViewById(R.id.chkBoxCancer)).setChecked(true);
                    break;
                case Aids:
                    ((CheckBox) findViewById(R.id.chkBoxAids)).setChecked(true);
                    break;
                case TranstornosMentais:
                    ((CheckBox) findViewById(R.id.chkBoxTranstornosMentais)).setChecked(true);
                    break;
                case Depressao:
                    ((CheckBox) findViewById(R.id.chkBoxDepressao)).setChecked(true);
                    break;
                case Obesidade:
                    ((CheckBox) findViewById(R.id.chkBoxObesidade)).setChecked(true);
                    break;
            }
        }
    }

    public List getDoencas() {
        // Boxes are read in a fixed order, so the result follows that order regardless of the
        // incoming list. An empty result means nothing was checked.
        List list = new ArrayList();
        if (((CheckBox) findViewById(R.id.chkBoxDiabetes)).isChecked()) {
            list.add(Doenca.DiabetesMellitus.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxHipertensao)).isChecked()) {
            list.add(Doenca.Hipertensao.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxAvc)).isChecked()) {
            list.add(Doenca.Avc.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxCardiopatia)).isChecked()) {
            list.add(Doenca.Cardiopatia.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxCancer)).isChecked()) {
            list.add(Doenca.Cancer.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxAids)).isChecked()) {
            list.add(Doenca.Aids.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxTranstornosMentais)).isChecked()) {
            list.add(Doenca.TranstornosMentais.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxDepressao)).isChecked()) {
            list.add(Doenca.Depressao.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxObesidade)).isChecked()) {
            list.add(Doenca.Obesidade.getValue());
        }
        return list;
    }
}
