/*
 * Collects a set count, a repetition count and an optional weight, validates them, and writes the
 * result in one of two flows. With fluxo 1, which the Activity constructors set, it adds or
 * replaces rows in the TreinoSeriesAdapter of TreinoExercicioFormActivity, then has that activity
 * save and reopen its menu. Any other fluxo, set through the Dialog constructor, builds one Serie
 * and passes it, with the set count and the expandable adapter's child id, to
 * DialogAddExercTreino. posicao -1 means adding; any other value is the row being edited, and
 * onCreate prefills that row.
 */
package view.treino;

import adapter.TreinoExpandableListAdapter;
import adapter.TreinoSeriesAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jeanjn.guiadeacademia.R;

import entidade.Serie;

import view.dialog.DialogAddExercTreino;

public class TreinoExercicioRepeticaoDialog extends Dialog {

    /**
     * -1 marks a new entry; any other value is the adapter index of the row being edited.
     */
    private int posicao = -1;
    /**
     * Selects the branch in adicionarSerie: 1 edits the series adapter directly, and any other
     * value goes through DialogAddExercTreino.
     */
    private int fluxo = 1;
    private Activity activity;
    private TreinoSeriesAdapter adapter;
    private Dialog dialog;
    private TreinoExpandableListAdapter adapterExpansable;
    /**
     * Group and child positions that together select the child id read from adapterExpansable.
     */
    private int posicaoTreino;
    private int posicaoDivisao;

    public TreinoExercicioRepeticaoDialog(Activity activity,
                                          TreinoSeriesAdapter adapter) {
        super(activity);

        this.activity = activity;
        this.adapter = adapter;
    }

    public TreinoExercicioRepeticaoDialog(Context context, Dialog dialog, TreinoExpandableListAdapter adapter, int fluxo, int posicaoTreino, int posicaoDivisao) {
        super(context);

        this.dialog = dialog;
        this.adapterExpansable = adapter;
        this.fluxo = fluxo;
        this.posicaoTreino = posicaoTreino;
        this.posicaoDivisao = posicaoDivisao;
    }

    public TreinoExercicioRepeticaoDialog(Activity activity,
                                          TreinoSeriesAdapter adapter, int posicao) {
        super(activity);

        this.activity = activity;
        this.adapter = adapter;
        this.posicao = posicao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.treino_exercicio_repeticao_dialog);
        // Runs after setContentView because it looks up the buttons in that layout.
        this.criarEventos();

        if (posicao > -1) {
            this.popularTela();
        }
    }

    private void popularTela() {
        Serie repeticao = this.adapter.getItem(this.posicao);

        EditText editRepeticoes = ((EditText) this
                .findViewById(R.id.editTextRepeticoes));
        EditText edtSeries = ((EditText) this
                .findViewById(R.id.editTextSeries));

        // Each row holds a single set, so editing shows a count of 1. Entering 3 on save replaces
        // the row with three identical rows.
        edtSeries.setText("1");
        editRepeticoes.setText(repeticao.Repeticoes+"");

        // A weight of 0 counts as no weight and leaves the field empty. This matches
        // adicionarSerie, which stores 0 when the field is blank.
        if (repeticao.Peso > 0)
            ((EditText) this.findViewById(R.id.editTextPeso)).setText(repeticao.Peso + "");
    }

    private void criarEventos() {
        Button buttonAdicionar = (Button) findViewById(R.id.buttonAdicionar);
        Button buttonCancelar = (Button) findViewById(R.id.buttonCancelar);

        buttonAdicionar.setOnClickListener(this.onAdicionarClick());
        buttonCancelar.setOnClickListener(this.onCancelarClick());

        if (this.posicao > -1)
            buttonAdicionar.setText("Salvar");

    }

    private View.OnClickListener onAdicionarClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionarSerie();
            }
        };
    }

    private View.OnClickListener onCancelarClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelar();
            }
        };
    }

    private void cancelar() {
        this.dismiss();
    }

    private void adicionarSerie() {

        EditText editTextSeries = ((EditText) this
                .findViewById(R.id.editTextSeries));
        EditText editTextRepeticoes = ((EditText) this
                .findViewById(R.id.editTextRepeticoes));
        EditText editTextPeso = ((EditText) this
                .findViewById(R.id.editTextPeso));

        // Verificando informações válidas
        int repeticoes = 0;
        int series = 0;
        double peso = 0;

        // The set count is required. Text that is not a valid int, including numbers too large for
        // int, ends in parse errors and sets the field error.
        if (editTextSeries.getText().length() == 0) {
            editTextSeries.setError("Quantas séries serão feitas?");
            editTextSeries.requestFocus();
            return;
        }

        if (editTextSeries.getText().length() != 0)
            try {
                series = Integer.parseInt(editTextSeries.getText().toString());
            } catch (Exception e) {
                editTextSeries.setError("Digite apenas números!");
                editTextSeries.requestFocus();
                return;
            }

        // A parsed count of 0 is rejected because it would add no rows.
        if (series == 0) {
            editTextSeries.setError("Digite um número maior que 0!");
            editTextSeries.requestFocus();
            return;
        }

        // Repetitions follow the same rules as sets: required, numeric and not 0.
        if (editTextRepeticoes.getText().length() == 0) {
            editTextRepeticoes.setError("Quantas repetições serão feitas?");
            editTextRepeticoes.requestFocus();
            return;
        }

        if (editTextRepeticoes.getText().length() != 0)
            try {
                repeticoes = Integer.parseInt(editTextRepeticoes.getText()
                        .toString());
            } catch (Exception e) {
                editTextRepeticoes.setError("Digite apenas números!");
                editTextRepeticoes.requestFocus();
                return;
            }

        if (repeticoes == 0) {
            editTextRepeticoes.setError("Digite um número maior que 0!");
            editTextRepeticoes.requestFocus();
            return;
        }

        // Weight is optional and stays 0 when blank; it is parsed as a double, so "12.5" is
        // accepted.
        if (editTextPeso.getText().length() != 0)
            try {
                peso = Double.parseDouble(editTextPeso.getText().toString());
            } catch (Exception e) {
                editTextPeso.setError("Digite apenas números e pontos!");
                editTextPeso.requestFocus();
                return;
            }

        if (this.fluxo == 1) {
            Serie repeticao;
            // When editing, the old row is removed first and then used only as the template for
            // the new copies.
            if (this.posicao > -1) {
                repeticao = this.adapter.getItem(this.posicao);
                this.adapter.remove(repeticao);
            } else {
                repeticao = new Serie();
            }

            repeticao.Peso = peso;
            repeticao.Repeticoes = repeticoes;

            // Each set gets its own Serie: 3 sets of 12 gives three rows that are edited apart.
            // Repeated inserts at posicao keep them together where the edited row was.
            if (this.posicao == -1)
                for (int i = 0; i < series; i++)
                    this.adapter.add(novaSerie(repeticao));
            else
                for (int i = 0; i < series; i++)
                    this.adapter.insert(novaSerie(repeticao), this.posicao);

            // Dismissed before the callbacks. salvarSerie then stores the change at once when the
            // form has "idDivisao", and abrirMenu reopens its popup. Both casts require the
            // activity to be a TreinoExercicioFormActivity.
            this.dismiss();

            ((TreinoExercicioFormActivity) this.activity).salvarSerie();
            ((TreinoExercicioFormActivity) this.activity).abrirMenu();
            // Keeps the soft keyboard hidden once focus returns to the form.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            Serie repeticao = new Serie();
            repeticao.Peso = peso;
            repeticao.Repeticoes = repeticoes;

            // Unlike the fluxo 1 branch, the set count is not expanded into rows here. The single
            // template and the count are handed over as they are.
            long idChild = this.adapterExpansable.getChildId(this.posicaoTreino, this.posicaoDivisao);

            this.dismiss();
            ((DialogAddExercTreino) this.dialog).adicionarExercicioTreino(idChild, repeticao, series);
        }


    }

    /**
     * Copies only Peso and Repeticoes. All other fields keep their new Serie() defaults, so each
     * row is a separate object.
     */
    private static Serie novaSerie(Serie modelo) {
        Serie serie = new Serie();
        serie.Peso = modelo.Peso;
        serie.Repeticoes = modelo.Repeticoes;
        return serie;
    }

}
