/*
 * Lets the user view, build and edit one division of a training as a list of exercises with their
 * series. It starts either from a "divisao" extra, which is read-only until edit mode is switched
 * on, or with a new, empty division already in edit mode. Series are created or opened in other
 * activities started for result, and onActivityResult merges what comes back into the adapter.
 * Saving goes through TreinoDivisaoDomain, which updates or inserts depending on whether the
 * division already has an id. Deleting only marks the division inactive.
 */
package view.treino;

import adapter.TreinoDivisaoExercicioAdapter;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.jeanjn.guiadeacademia.R;

import domain.HistoricoTreinoDomain;
import domain.TreinoDivisaoDomain;

import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

import suporte.IEvento;

import view.activity.BaseActivity;
import view.ajuda.AjudaMain;

public class TreinoDivisaoFormActivity
        extends BaseActivity {
    /**
     * Holds the division being shown, taken from the intent extra or created new; its Id decides
     * between update and insert when saving.
     */
    private TreinoDivisao divisao;

    private TreinoDivisaoExercicioAdapter adapter;

    /**
     * True once the name field and save button are visible; only then does salvarDivisao copy the
     * name and exercise list into the division.
     */
    private boolean edicaoAtivo;

    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treino_divisao_form_activity);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        init();
    }

    /**
     * Click handler for an exercise's check image. The view carries the exercise id and its
     * current done flag as tags, and the flag is flipped on the tag, on the adapter item and in
     * the history. Marking an exercise done saves a history entry and shows the green icon;
     * unmarking it removes the entry and shows the red icon. idTreino is 0 when the extra is
     * missing.
     */
    public void onClickCheck(View view) {
        int idTreino = getIntent().getIntExtra("idTreino", 0);

        ImageView imageView = (ImageView) view;
        int idTreinoDivisaoExercicio = (Integer) view.getTag(R.id.TAG_EXERCICIO_ID);
        boolean feito = (Boolean) imageView.getTag(R.id.TAG_EXERCICIO_FEITO);

        imageView.setTag(R.id.TAG_EXERCICIO_FEITO, !feito);

        atualizarStatusFeito(idTreinoDivisaoExercicio, !feito);

        if (!feito) {
            new HistoricoTreinoDomain(this).salvar(idTreino, idTreinoDivisaoExercicio);
            imageView.setImageResource(R.drawable.ic_check_green_64);
        } else {
            new HistoricoTreinoDomain(this).removerExercicio(idTreino, idTreinoDivisaoExercicio);
            imageView.setImageResource(R.drawable.ic_check_red_64);
        }

        // Redraws the rows so they reflect the Feito change made by atualizarStatusFeito.
        adapter.notifyDataSetChanged();

        alertar(this, "Histórico salvo!");
    }

    /**
     * Sets Feito on every adapter item whose Id matches; an id with no match changes nothing.
     */
    private void atualizarStatusFeito(final int id, final boolean status) {
        for (TreinoDivisaoExercicio treinoExercicio : adapter.getArray()) {
            if (treinoExercicio.Id == id) {
                treinoExercicio.Feito = status;
            }
        }
    }

    /**
     * Tapping a row opens that exercise for editing and passes its list position, so the result
     * can replace it in place.
     */
    private AdapterView.OnItemClickListener onItemClickSerie() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                TreinoDivisaoExercicio exercicio = (TreinoDivisaoExercicio) adapterView.getAdapter()
                                                                                       .getItem(
                                                                                               index);
                consultarSerie(exercicio, index);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10: nova série, 9: série alterada, resultado 8: série apagada
        if (requestCode == REQUEST_NOVO) {
            if (resultCode == RESULT_OK) {
                adicionarSerieAdapter(data);
            }
        } else if (requestCode == REQUEST_EXISTENTE) {
            if (resultCode == RESULT_OK) {
                // Replaces the item at the returned position; atualizarAdapter ignores a position
                // of -1 or a series with no entries.
                atualizarAdapter(data.getIntExtra("posicao", -1),
                                 (TreinoDivisaoExercicio) data.getSerializableExtra("serie"));
            } else if (resultCode == RESULT_EXCLUIDO) {
                // Removes the item that the edit screen reported as deleted, then refreshes the
                // button label because the list may now be empty.
                adapter.remove(adapter.getItem(data.getIntExtra("posicao", -1)));
                atualizarStatusBotao();
            }
        }
    }

    /**
     * On the back key, a division being edited under a training (the idTreino extra is present)
     * just closes without saving. In every other case voltar runs, which either saves or offers to
     * delete an empty division. Keys other than back also return true.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (edicaoAtivo && getIntent().hasExtra("idTreino")) {
                finish();
                return true;
            } else {
                return voltar();
            }
        }
        return true;
    }

    @Override
    protected void init() {
        super.init();

        if (getIntent().hasExtra("divisao")) {
            this.divisao = (TreinoDivisao) getIntent().getSerializableExtra("divisao");
            this.adapter = new TreinoDivisaoExercicioAdapter(this, this.divisao.Exercicios);
            setTitle("Divisão " + this.divisao.Nome);

            if (getIntent().hasExtra("novoTreino")) {
                // With the "novoTreino" extra the series selection screen opens at once, so the
                // division gets its first exercise straight away.
                criarSerie();

            }
        } else {
            // This runs before divisao and adapter are assigned, so the name field stays empty and
            // atualizarStatusBotao sees a null adapter and shows "ADICIONAR SÉRIE".
            habilitarEdicao();
            this.divisao = new TreinoDivisao();
            this.adapter = new TreinoDivisaoExercicioAdapter(this, new ArrayList<TreinoDivisaoExercicio>());
            this.divisao.Exercicios = this.adapter.getArray();
        }

        ListView listView = (ListView) getView(R.id.listViewExercicios, this);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(onItemClickSerie());
    }

    /**
     * The division id is sent only for a stored division (Id > 0). The position comes back in the
     * result to locate the item.
     */
    private void consultarSerie(TreinoDivisaoExercicio exercicio, int posicao) {
        Intent intent = new Intent(this, TreinoExercicioFormActivity.class);
        intent.putExtra("serie", exercicio);

        if (this.divisao != null && this.divisao.Id > 0) {
            intent.putExtra("idDivisao", this.divisao.Id);
        }
        intent.putExtra("posicao", posicao);
        startActivityForResult(intent, REQUEST_EXISTENTE);
    }

    /**
     * Opens exercise selection for a new series; the result arrives under REQUEST_NOVO.
     */
    private void criarSerie() {
        Intent intent = new Intent(this, TreinoExercicioSelecaoFormActivity.class);

        if (divisao != null && divisao.Id > 0) {
            intent.putExtra("idDivisao", this.divisao.Id);
        }
        startActivityForResult(intent, REQUEST_NOVO);
    }

    /**
     * Handles the save button and is also called with null from adicionarSerieAdapter and voltar.
     * An empty list makes the button act as "add series" and opens selection instead of saving. In
     * edit mode the name is required and is copied into the division with the exercise list, and
     * the division is marked active. Outside edit mode the division is saved as received. Id > 0
     * updates, otherwise the division is inserted under the idTreino extra (0 if absent), and the
     * activity then closes.
     */
    public void salvarDivisao(View view) {
        if (this.adapter.isEmpty()) {
            criarSerie();
            return;
        }

        if (edicaoAtivo) {
            EditText editTextNome = (EditText) getView(R.id.editTextNome, this);
            if (editTextNome.length() == 0) {
                editTextNome.setError("Campo obrigatório");
                return;
            }

            if (this.divisao == null) {
                this.divisao = new TreinoDivisao();
            }

            this.divisao.Ativo = true;
            this.divisao.Exercicios = adapter.getArray();
            this.divisao.Nome = editTextNome.getText().toString();
        }

        if (this.divisao.Id > 0) {
            new TreinoDivisaoDomain(this).atualizar(this.divisao, getIntent().getIntExtra("idTreino", 0));
        } else {
            new TreinoDivisaoDomain(this).inserir(this.divisao, getIntent().getIntExtra("idTreino", 0));
        }

        finish();
    }

    /**
     * Shows the name field, pre-filled when a division exists, and the save button, then turns
     * edit mode on.
     */
    private void habilitarEdicao() {
        EditText editTextNome = (EditText) getView(R.id.editTextNome, this);
        editTextNome.setVisibility(View.VISIBLE);

        if (this.divisao != null) {
            editTextNome.setText(this.divisao.Nome);
        }

        Button buttonSalvar = (Button) getView(R.id.bSalvar, this);
        buttonSalvar.setVisibility(View.VISIBLE);

        setTitle("Divisão");
        this.edicaoAtivo = true;

        atualizarStatusBotao();
    }

    private void apagarDivisao() {
        confirmarEvento("Você tem certeza que deseja excluir esta divisão?", "Cancelar", "Confirmar", new ExcluiDivisao(), this.divisao);
    }

    /**
     * Swaps the item at posicao for the returned series so it keeps its place. A position of -1, a
     * null series, or a series with no Series entries leaves the list unchanged.
     */
    private void atualizarAdapter(int posicao, TreinoDivisaoExercicio serie) {
        if (posicao > -1 && serie != null && serie.Series != null && !serie.Series.isEmpty()) {
            this.adapter.remove(adapter.getItem(posicao));
            this.adapter.insert(serie,posicao);
        }
        atualizarStatusBotao();
    }

    /**
     * Appends a returned series only when it has at least one entry. For a division already stored
     * (Id > 0) the change is saved at once through salvarDivisao, which closes the activity after
     * saving.
     */
    private void adicionarSerieAdapter(Intent data) {
        TreinoDivisaoExercicio serie = (TreinoDivisaoExercicio) data.getSerializableExtra("serie");
        if (serie != null && serie.Series != null && !serie.Series.isEmpty()) {
            this.adapter.add(serie);
            this.adapter.notifyDataSetChanged();
            this.divisao.Exercicios = this.adapter.getArray();
        }

        if(this.divisao != null && this.divisao.Id > 0) {
            salvarDivisao(null);
        }
        atualizarStatusBotao();
    }

    /**
     * With no exercises, the user is offered deletion and false is returned, so the back or home
     * event is not consumed. Otherwise the division is saved and the activity finishes.
     */
    private boolean voltar() {
        if (this.divisao.Exercicios.isEmpty() && this.adapter.isEmpty()) {
            confirmarEvento("Ops, sua divisão está vazia.", "Cancelar", "Apagar", new ExcluiDivisao(), this.divisao);
        } else {
            salvarDivisao(null);
            return true;
        }
        return false;
    }

    /**
     * The save button doubles as an add button: its label says "add series" while the list is
     * empty, matching what salvarDivisao does in that case.
     */
    private void atualizarStatusBotao() {
        Button buttonSalvar = (Button) getView(R.id.bSalvar, this);
        if (this.adapter == null || this.adapter.isEmpty()) {
            buttonSalvar.setText("ADICIONAR SÉRIE");
        } else {
            buttonSalvar.setText("SALVAR DIVISÃO");
        }
    }

    /**
     * Help intent prepared by the settings menu item and started by the popup menu's default
     * branch.
     */
    private Intent intent = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_divisao_form, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The settings item prepares the help intent and opens the CRUD popup anchored to it; the home
     * arrow goes through voltar, like the back key outside edit mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                intent = new Intent(this, AjudaMain.class);
                intent.putExtra("classe", "view.ajuda.AjudaTreinoHistoricoFragment");

                onClickPopupMenu(findViewById(id));
                return true;

            case android.R.id.home:
                return voltar();

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onClickPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.actionbar_crud, popupMenu.getMenu());
        // The generic "new" entry of the shared menu is relabelled for series.
        popupMenu.getMenu().findItem(R.id.itemNovo).setTitle("Nova série");
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener());
        popupMenu.show();
    }

    protected PopupMenu.OnMenuItemClickListener onMenuItemClickListener() {
        return new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.itemEditar:
                        habilitarEdicao();
                        return true;

                    case R.id.itemExcluir:
                        apagarDivisao();
                        return true;

                    case R.id.itemNovo:
                        criarSerie();
                        return true;

                    // Any entry other than edit, delete or new opens the help screen.
                    default:
                        startActivity(intent);
                        return true;
                }
            }
        };
    }

    /**
     * Deletion callback that marks the division inactive instead of removing it and persists that
     * only when the division was already stored. It then returns RESULT_EXCLUIDO with the division
     * and its original list position, so the caller can drop it. cancelar does nothing, so the
     * screen stays as it was.
     */
    private class ExcluiDivisao implements IEvento {
        @Override
        public void executarAcao(Object o) {
            TreinoDivisao divisao = (TreinoDivisao) o;

            if (divisao != null) {
                divisao.Ativo = false;

                if (divisao.Id > 0) {
                    new TreinoDivisaoDomain(getBaseContext()).atualizar(divisao, getIntent().getIntExtra("idTreino", 0));
                }
            }

            Intent intent = new Intent();
            intent.putExtra("divisao", divisao);
            intent.putExtra("posicao", getIntent().getIntExtra("posicao", -1));
            setResult(RESULT_EXCLUIDO, intent);
            finish();

            alertar(getBaseContext(), "Divisão excluída com sucesso!");
        }

        @Override
        public void cancelar(Object o) {

        }
    }
}
