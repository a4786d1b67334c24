/*
 * Dialog for creating or editing an exercise. The constructor reads the host activity's intent
 * extras: category id, edit flag and the exercise itself. onCreate then inflates the layout, wires
 * the two buttons and, in edit mode, fills the fields. Saving validates the fields, fills the
 * exercise and dismisses the dialog. It then updates or registers the exercise through
 * ExercicioDomain and hands its id to the optional IEvento.
 */
package view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.jeanjn.guiadeacademia.R;

import domain.ExercicioDomain;

import entidade.Exercicio;
import entidade.ExercicioCategoria;

import java.util.Date;

import suporte.IEvento;
import suporte.Suporte;

@SuppressWarnings("unused")
public class AdicionarExercicioDialog extends Dialog {
	private boolean edicao;
	private int idCategoria;
	/**
	 * Starts as a blank exercise so create mode has an object to fill when no Exercicio extra is
	 * present.
	 */
	private Exercicio exercicio = new Exercicio();
	private IEvento _evento;

	public AdicionarExercicioDialog(Activity context, IEvento evento) {
		super(context);
		_evento = evento;
		carregar(context);
	}

	private void carregar(Activity context) {
		Bundle extra = context.getIntent().getExtras();

		if (context.getIntent().hasExtra("idCategoria")) {
			idCategoria = extra.getInt("idCategoria");
		}

		if (context.getIntent().hasExtra("Edicao")) {
			edicao = extra.getBoolean("Edicao");
		}

		if (context.getIntent().hasExtra("Exercicio")) {
			exercicio = (Exercicio) extra.get("Exercicio");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.adicionar_exercicio_dialog);
		// Both calls look up views, so they must come after setContentView.
		criarEventos();
		carregarCampos();
	}

	public void carregarCampos() {
		if (edicao) {
			EditText nome = (EditText) findViewById(R.id.txtNomeExercicio);
			EditText desc = (EditText) findViewById(R.id.txtDescExercicio);

			nome.setText(exercicio.Nome);
			desc.setText(exercicio.Descricao);
			// In edit mode the exercise's own category wins over any idCategoria extra.
			idCategoria = exercicio.Categoria.Id;
		}
	}

	public void criarEventos() {
		Button btnSalvarExercicio = (Button) findViewById(R.id.btnSalvarExercicio);
		Button btnCancelar = (Button) findViewById(R.id.btnCancelar);

		btnSalvarExercicio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				salvarExercicio();
			}
		});

		btnCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdicionarExercicioDialog.this.dismiss();
			}
		});

	}

	public void salvarExercicio() {
		EditText nome = (EditText) findViewById(R.id.txtNomeExercicio);
		EditText desc = (EditText) findViewById(R.id.txtDescExercicio);

		if (verificarCampos(nome, desc)) {

			// The category carries the chosen id and, as its name, the text typed for the
			// exercise.
			ExercicioCategoria categoria = new ExercicioCategoria(idCategoria,
					nome.getText().toString());

			exercicio.Nome = nome.getText().toString();
			exercicio.Descricao = desc.getText().toString();
			exercicio.Ativo = true;
			exercicio.Categoria = categoria;
			exercicio.DtAlteracao = new Date();
			AdicionarExercicioDialog.this.dismiss();
			if (edicao) {
				new ExercicioDomain(getContext())
						.atualizarExercicioFaltante(exercicio);
				new Suporte().alertar(getContext(),
						"Exercicio atualizado com sucesso!");
			} else {
				// Only in create mode is the id replaced, by the value cadastrarExercicioFaltante
				// returns, so the callback below gets the new id.
				exercicio.Id = new ExercicioDomain(getContext())
						.cadastrarExercicioFaltante(exercicio, getContext());
				new Suporte().alertar(getContext(),
						"Exercicio cadastrado com sucesso!");
			}

			if (_evento != null) {
				_evento.executarAcao(exercicio.Id);
			}
		}

	}

	public boolean verificarCampos(EditText nome, EditText desc) {
		// Checked in order, name first: only the first empty field gets the error and focus, and
		// saving stops.
		if (nome.getText().length() == 0) {

			nome.setError("Preencha o nome do exercicio!");
			nome.requestFocus();
			return false;

		}
		if (desc.getText().length() == 0) {

			desc.setError("Descreva a correta execução do exercício!");
			desc.requestFocus();
			return false;

		}
		return true;
	}

}
