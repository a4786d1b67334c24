/*
 * Small title-less menu shown for one series row of a TreinoSeriesAdapter, offering edit and
 * delete for the item at posicao. Edit replaces this dialog with TreinoExercicioRepeticaoDialog
 * for the same row. Delete removes the item and asks the owning activity to save the series.
 */
package view.treino;

import adapter.TreinoSeriesAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;

import com.jeanjn.guiadeacademia.R;

public class RepeticaoAcaoDialog extends Dialog {
    private Activity activity;
    private TreinoSeriesAdapter adapter;
    private int posicao;

    public RepeticaoAcaoDialog(Activity _activity, TreinoSeriesAdapter _adapter, int _posicao){
        super(_activity);
        activity = _activity;
        adapter = _adapter;
        posicao = _posicao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repeticao_acao_dialog);
        criarEventos();
    }

    private void criarEventos() {
        TableRow tableRowEditar = (TableRow)findViewById(R.id.tableRowEditar);
        TableRow tableRowExcluir = (TableRow)findViewById(R.id.tableRowExcluir);

        tableRowEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editar();
            }
        });

        tableRowExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remover();
            }
        });
    }

    private void editar(){
        TreinoExercicioRepeticaoDialog dialog = new TreinoExercicioRepeticaoDialog(activity, adapter, posicao);
        // This dialog is dismissed first so that only the edit dialog remains on screen.
        dismiss();
        dialog.show();
    }

    private void remover(){
        // The item is removed before salvarSerie runs, so the save sees the list without it. The
        // activity passed to the constructor must be a TreinoExercicioFormActivity, or the cast
        // below throws ClassCastException.
        adapter.remove(adapter.getItem(posicao));
        dismiss();
        ((TreinoExercicioFormActivity)activity).salvarSerie();
    }
}
