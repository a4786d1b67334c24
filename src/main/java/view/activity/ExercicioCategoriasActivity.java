/*
 * Shows a spinner of exercise categories and opens ListaExercicio for the category the user picks.
 * Categories come from ExercicioCategoriaDomain, with a placeholder entry added at position 0 that
 * the selection listener ignores. Before the spinner is built, onCreate checks whether local data
 * is up to date: if not, it shows DialogAtualizacao, otherwise it starts a Sincronizacao task. The
 * static primeiraVez flag makes init open the navigation drawer only once per process. onResume
 * puts the spinner back on the placeholder, so that choosing a category again after returning
 * still counts as a selection.
 */
package view.activity;

import adapter.AdapterCategoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.android.vending.billing.util.IabHelper;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;

import dao.AtualizacaoDAO;

import domain.ExercicioCategoriaDomain;

import entidade.ExercicioCategoria;

import integracao.IntegracaoCompra;
import integracao.Sincronizacao;

import java.util.List;

import view.dialog.DialogAtualizacao;

public class ExercicioCategoriasActivity extends DrawerModel {
    /**
     * Static, so every instance shares it. Once init sets it to false, the drawer stays closed on
     * later creations until the class is loaded again.
     */
    public static boolean primeiraVez = true;
    private final Activity atividade = this;

    private IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitle("Exercícios");

        verificarAtualizacao();
        carregarSpinner();

        init();
    }

    @Override
    protected void init() {
        super.init();

        // super.init runs first; the drawer reference is used right after it.
        if (ExercicioCategoriasActivity.primeiraVez) {
            mNavigationDrawer.openDrawer(Gravity.LEFT);
            ExercicioCategoriasActivity.primeiraVez = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.actionbar_model, menu);
        // Runs each time the options menu is created, so the ad view is hidden again on every menu
        // rebuild.
        carregarAnuncio();
        return true;
    }

    private void carregarSpinner() {
        Spinner spCategorias = (Spinner) findViewById(R.id.CateSpinner);

        List<ExercicioCategoria> categorias = new ExercicioCategoriaDomain(this).listar();
        // Inserting at index 0 shifts the real categories to positions 1 and up, and the
        // placeholder's id 0 is never used for navigation. The add only works if listar returns a
        // modifiable list.
        categorias.add(0, new ExercicioCategoria(0, "     Selecione uma categoria     "));

        AdapterCategoria adapter = new AdapterCategoria(this, categorias);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCategorias.setAdapter(adapter);

        spCategorias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int i, long l) {
                // The spinner reports position 0 when the adapter is first set and after onResume
                // resets it. Those events fall through, so only a real category starts
                // ListaExercicio.
                if (adapter.getSelectedItemPosition() > 0) {
                    // The category id is read from the selected row view's tag rather than from
                    // the list. parseInt throws if the tag text is not an integer.
                    int idCategoria = Integer.parseInt(view.getTag().toString());
                    Intent exercicios = new Intent(getBaseContext(), ListaExercicio.class);
                    exercicios.putExtra("idCategoria", idCategoria);
                    startActivity(exercicios);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void verificarProdutos() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (Compra.comprado(this, this.getString(R.string.getImage)) && !preferences.getBoolean("compraImagemRegistrada", false)) {
            IntegracaoCompra ic = new IntegracaoCompra(this);
            ic.execute();
        }
    }

    private void verificarAtualizacao() {

        // Either branch runs on every creation of the activity, not just the first launch.
        if (!new AtualizacaoDAO(this).verificarAtualizado()) {
            Aplicacao app = new Aplicacao(this);
            new DialogAtualizacao(this, this.getLayoutInflater(), app.verificarPrimeiraExecucao());
        } else {
            new Sincronizacao(this).execute(false);
        }
    }

    @Override
    public void onResume() {
        // A Spinner only calls onItemSelected when the position changes. Resetting to 0 here lets
        // the user pick the same category again after coming back from ListaExercicio.
        Spinner spCategorias = (Spinner) findViewById(R.id.CateSpinner);
        spCategorias.setSelection(0);
        super.onResume();
    }

    private void exibirTutorial() {
        ShowcaseView svCategoriaExercicio = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(R.id.CateSpinner, this))
                .setContentTitle("Consulta de exercícios")
                .setContentText("Escolha a categoria de exercícios para aprender a correta execução!")
                .hideOnTouchOutside()
                .build();

        svCategoriaExercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
            }
        });
    }
}
