package view.activity;

import adapter.AdapterExercicio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioCategoriaDomain;
import domain.ExercicioDomain;

import entidade.Exercicio;
import entidade.ExercicioCategoria;

import java.util.List;

import suporte.ICallback;
import suporte.IEvento;

import view.ajuda.AjudaMain;

public class ListaExercicio extends AbstractActivity {
    private ListView ltDados;
    /**
     * 0 means no category; it is set only from the "idCategoria" extra.
     */
    private int _idCategoria = 0;
    /**
     * Search text from the "busca" extra; empty when the screen lists a category.
     */
    private String busca = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_exercicios);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        init();
    }

    @Override
    protected void init() {
        super.init();

        Bundle parameter = getIntent().getExtras();
        String titulo = "";

        // "idCategoria" wins over "busca". With neither extra, no list is loaded here and the
        // title stays empty.
        if (getIntent().hasExtra("idCategoria"))
            _idCategoria = parameter.getInt("idCategoria");
        else if (getIntent().hasExtra("busca"))
            busca = parameter.getString("busca");

        final Activity activity = ListaExercicio.this;
        ltDados = (ListView) findViewById(R.id.ltDados);

        if (_idCategoria > 0) {
            listarExercicios(_idCategoria);
            ExercicioCategoria c = new ExercicioCategoriaDomain(this).consultar(_idCategoria);
            titulo = c.Nome;
        } else if (!busca.isEmpty()) {
            listarPesquisa(busca);
            // The search text is shown in single quotes, e.g. busca "supino" gives the title
            // 'supino'.
            titulo = "'" + busca + "'";
        }

        setTitle(titulo);

        findViewById(R.id.btnAdicionarExercicio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdicionarExercicioDialog d = new AdicionarExercicioDialog(activity, new Atualiza());
                d.show();
            }
        });

        if (isFirstTimeView()) {
            final android.widget.RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 12dp converted to pixels and truncated. Density 2.0 gives 24; density 1.33 gives
            // 15.96, which becomes 15.
            int margin = Float.valueOf(12 * getResources().getDisplayMetrics().density).intValue();
            rl.setMargins(margin, margin, margin, margin);

            // The list stays hidden while the tip is shown. The tip's callback shows it again and
            // calls checkNotFirstTime().
            ltDados.setVisibility(View.GONE);

            showTip(R.id.btnAdicionarExercicio,
                    getString(R.string.title_first_scv_lista_exercicio),
                    getString(R.string.first_scv_lista_exercicio), new ICallback() {
                        @Override
                        public void call(Object retorno) {
                            ltDados.setVisibility(View.VISIBLE);
                            checkNotFirstTime();
                        }
                    }, rl);

        }
    }

    //Captura o evento de onItemClick do listView
    private void capturarOpcao(ListView lstExercicio) {
        // Assign a listener for click events
        lstExercicio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row view's tag must hold the exercise id as numeric text.
                int idExercicio = Integer.parseInt(v.getTag().toString());
                consultarExercicio(idExercicio);
            }
        });
    }

    private void consultarExercicio(int idExercicio) {
        Intent cons = new Intent(this, ExercicioActivity.class);

        cons.putExtra("idExercicio", idExercicio);
        startActivity(cons);
    }

    //Exibe a listagem de exercicios de acordo com a categoria selecionada
    private void listarExercicios(int idCategoria) {
        List<Exercicio> exercicios;

        //Cria a listagem de exercicios
        exercicios = new ExercicioDomain(this).listar(idCategoria);

        //Obtém o listView que será a se renderizada pelo adapter
        ltDados = (ListView) findViewById(R.id.ltDados);

        //Cria o adapter que contém a estrutura base da listagem de exercicios
        final AdapterExercicio adapter = new AdapterExercicio(this, exercicios);

        //Define o adapter para que seja renderizado o listView
        ltDados.setAdapter(adapter);

        capturarOpcao(ltDados);

    }

    private void listarPesquisa(String busca) {
        List<Exercicio> exercicios;

        exercicios = new ExercicioDomain(this).listar(busca);
        ltDados = (ListView) findViewById(R.id.ltDados);
        final AdapterExercicio adapter = new AdapterExercicio(ListaExercicio.this, exercicios);
        ltDados.setAdapter(adapter);

        capturarOpcao(ltDados);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up simply finishes this screen, so the user returns to whichever screen opened it.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.setting) {
            Intent configuracao = new Intent(ListaExercicio.this, AjudaMain.class);
            // AjudaMain receives the fragment by class name as a string, so renaming that class
            // breaks this without a compile error.
            configuracao.putExtra("classe", "view.ajuda.AjudaExercicioCategoriaFragment");
            startActivity(configuracao);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so exercises added elsewhere appear, by the search text when the
        // screen was opened with "busca".
        if (!busca.isEmpty())
            listarPesquisa(busca);
        else
            listarExercicios(this._idCategoria);
    }

    /**
     * Callback given to AdicionarExercicioDialog. It reloads the list, by the search text when the
     * screen was opened with "busca", and, when o is not null, opens that exercise. o must be an
     * Integer for the cast.
     */
    class Atualiza implements IEvento {
        @Override
        public void executarAcao(Object o) {
            if (!busca.isEmpty())
                listarPesquisa(busca);
            else
                listarExercicios(_idCategoria);
            if (o != null)
                consultarExercicio((int) o);
        }

        @Override
        public void cancelar(Object o) {

        }
    }
}
