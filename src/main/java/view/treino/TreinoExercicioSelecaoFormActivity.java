/*
 * Lets the user pick an exercise category from a spinner, lists that category's exercises, and on
 * a tap opens TreinoExercicioFormActivity for the chosen exercise, passing on "idDivisao". When
 * that form returns RESULT_OK, the returned "serie" and this activity's own "posicao" extra go
 * back to this activity's caller, and it finishes. A placeholder category with Id -1 sits at index
 * 0 and brings back the instruction image and text in place of a list.
 */
package view.treino;

import adapter.AdapterCategoria;
import adapter.AdapterExercicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioCategoriaDomain;
import domain.ExercicioDomain;

import entidade.Exercicio;
import entidade.ExercicioCategoria;

import java.util.List;

import view.activity.BaseActivity;

public class TreinoExercicioSelecaoFormActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treino_exercicio_selecao_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		carregarSpinner();
		atribuirEventos();
	}

	private void carregarSpinner() {
		Spinner spinner = (Spinner) this.findViewById(R.id.spinnerCategorias);

		AdapterCategoria adapter = new AdapterCategoria(this,
				new ExercicioCategoriaDomain(this).listar());

		// Placeholder entry. Inserting it at index 0 makes it the first selection, and the -1 id
		// is the value onCategoriaSelecionada checks for.
		ExercicioCategoria categoria = new ExercicioCategoria();
		categoria.Id = -1;
		categoria.Nome = "Selecione uma categoria";

		adapter.insert(categoria, 0);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	private void atribuirEventos() {
		Spinner spinner = (Spinner) getView(R.id.spinnerCategorias, this);
		spinner.setOnItemSelectedListener(onCategoriaSelecionada());

		ListView listView = (ListView) getView(R.id.listViewExercicios, this);
		listView.setOnItemClickListener(onExercicioSelecionado());
	}

	private AdapterView.OnItemSelectedListener onCategoriaSelecionada() {
		return new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
									   View selectedItemView, int position, long id) {
				try {
					// The category id is read from the row view's tag. A missing or non-Integer
					// tag throws, and the catch turns that into an alert.
					int categoriaId = (Integer) selectedItemView.getTag();
					if (categoriaId == -1)
						restaurar();
					else
						listarExercicios(categoriaId);
				} catch (Exception e) {
					alertar(parentView.getContext(),
							"Falha ao listar exercícios, por favor entre em contato conosco!");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		};
	}

	private void listarExercicios(int categoriaId) {
		// A new adapter replaces the list contents on each pick, and the instruction views are
		// hidden while the list is shown.
		List<Exercicio> exercicios = new ExercicioDomain(this)
				.listar(categoriaId);

		AdapterExercicio adapter = new AdapterExercicio(this, exercicios);
		ListView list = (ListView) getView(R.id.listViewExercicios, this);

		list.setAdapter(adapter);
		list.setVisibility(View.VISIBLE);

		View img = this.findViewById(R.id.imgInstrucao);
		img.setVisibility(View.GONE);

		TextView txv = (TextView) getView(R.id.txvSelCat, this);
		txv.setVisibility(View.GONE);
	}

	private void restaurar() {
		ListView list = (ListView) getView(R.id.listViewExercicios, this);
		// Removing the adapter empties the list before it is hidden again.
		list.setAdapter(null);
		list.setVisibility(View.GONE);

		View img = this.findViewById(R.id.imgInstrucao);
		img.setVisibility(View.VISIBLE);

		TextView txv = (TextView) getView(R.id.txvSelCat, this);
		txv.setVisibility(View.VISIBLE);
	}

	private AdapterView.OnItemClickListener onExercicioSelecionado() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView,
									View selectedItemView, int position, long id) {
				try {
					// The exercise id also comes from the row view's tag, and any failure reaches
					// the alert below.
					int idExercicio = (Integer) selectedItemView.getTag();
					criarSerie(idExercicio);
				} catch (Exception e) {
					alertar(parentView.getContext(),
							"Falha ao selecionar exercício, por favor entre em contato conosco!");
				}
			}
		};
	}

	private void criarSerie(int idExercicio) {
        Intent intent = new Intent(this, TreinoExercicioFormActivity.class);
		intent.putExtra("idExercicio", idExercicio);
		// "idDivisao" is passed on so the form can store the new entry itself.
		if (getIntent().hasExtra("idDivisao"))
			intent.putExtra("idDivisao", getIntent().getIntExtra("idDivisao",
					0));

		startActivityForResult(intent, request_Code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or any other result such as a deletion, keeps this screen open so the user can
        // pick again.
        if (requestCode != request_Code || resultCode != RESULT_OK) return;
        Intent intent = new Intent();
        // The form's "serie" is relayed unchanged, and "posicao" comes from this activity's own
        // caller.
        intent.putExtra("serie", data.getSerializableExtra("serie"));
        if (getIntent().hasExtra("posicao")) {
            intent.putExtra("posicao", getIntent().getIntExtra("posicao", -1));
        }
        setResult(RESULT_OK, intent);
        finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Request code for the form launch, checked in onActivityResult.
     */
    private final int request_Code = 10;
}
