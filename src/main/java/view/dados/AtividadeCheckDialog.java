/*
 * Shows a title-less dialog of activity checkboxes that opens as soon as it is constructed. It
 * pre-checks the boxes for the activities passed in, and on save hands the list of checked
 * activity values to the IEvento callback and closes. Incoming items are read as indexes into
 * Atividade.values(), while the saved list holds each checked Atividade's getValue().
 */
package view.dados;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.jeanjn.guiadeacademia.R;

import entidade.Enums.Atividade;

import java.util.ArrayList;
import java.util.List;

import suporte.IEvento;

public class AtividadeCheckDialog extends Dialog{
    private List _atividades;

    public AtividadeCheckDialog(Context context, List atividades, final IEvento evento) {
        super(context);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.atividade_check_dialog);

        // A null list becomes an empty one, so every box starts unchecked; pre-checking runs only
        // for a non-empty list.
        if(atividades == null){
            _atividades = new ArrayList();
        }else{
            _atividades = atividades;
            if(!_atividades.isEmpty()){
                setAtividades();
            }
        }

        Button button = (Button) findViewById(R.id.bSalvar);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List atividades = getAtividades();
                evento.executarAcao(atividades);
                dismiss();
            }
        });
        show();
    }

    private void setAtividades() {
        for (int i = 0; i < _atividades.size(); i++) {
            // Each item's string form must parse as an int that indexes Atividade.values(), else
            // parseInt or the array access throws. Duplicates only check the same box again, and
            // constants without a case here are ignored.
            switch (Atividade.values()[Integer.parseInt(_atividades.get(i).toString())]) {
                case Ciclismo:
                    ((CheckBox) findViewById(R.id.chkBoxCiclismo)).setChecked(true);
                    break;
                case Musculacao:
                    ((CheckBox) findViewById(R.id.chkBoxMusculacao)).setChecked(true);
                    break;
                case Natacao:
                    ((CheckBox) findViewById(R.id.chkBoxNatacao)).setChecked(true);
                    break;
                case Corrida:
                    ((CheckBox) findViewById(R.id.chkBoxCorrida)).setChecked(true);
                    break;
            }
        }
    }

    public List getAtividades() {
        // Boxes are read in a fixed order, so the result follows that order rather than the order
        // of the incoming list.
        List atividades = new ArrayList();
        if (((CheckBox) findViewById(R.id.chkBoxCiclismo)).isChecked()) {
            atividades.add(Atividade.Ciclismo.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxMusculacao)).isChecked()) {
            atividades.add(Atividade.Musculacao.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxNatacao)).isChecked()) {
            atividades.add(Atividade.Natacao.getValue());
        }
        if (((CheckBox) findViewById(R.id.chkBoxCorrida)).isChecked()) {
            atividades.add(Atividade.Corrida.getValue());
        }
        return atividades;
    }
}
