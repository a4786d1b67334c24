/*
 * Shows the host activity's training plans in an expandable list so the user can add the exercise
 * from the activity's "Exercicio" intent extra to one of their divisions. The constructor builds
 * the whole list: it loads every Treino, attaches each one's divisions, and binds them to a
 * TreinoExpandableListAdapter. Clicking a division opens TreinoExercicioRepeticaoDialog, which
 * receives this dialog and the adapter. adicionarExercicioTreino builds the exercise with its
 * series, stores it, closes this dialog and shows a success alert.
 */
package view.dialog;

import adapter.TreinoExpandableListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDivisaoDomain;
import domain.TreinoDivisaoExercicioDomain;
import domain.TreinoDomain;

import entidade.Exercicio;
import entidade.Serie;
import entidade.Treino;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;
import java.util.List;

import suporte.Suporte;

import view.treino.TreinoExercicioRepeticaoDialog;

public class DialogAddExercTreino extends Dialog {

  private Activity _activity;
  private Exercicio _exercicio = new Exercicio();
  /**
   * Holds this dialog so the anonymous click listener can pass it on; inside the listener, `this`
   * is the listener itself.
   */
  private Dialog _dialog = null;
  private TreinoExpandableListAdapter _expandableListAdapter;

  public DialogAddExercTreino(Activity activity) {
    super(activity);
    _activity = activity;
    _dialog = this;
    carregar();
  }

  private void carregar() {
    // Must run before setContentView, or Android throws when the feature is requested.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_add_exercicio_treino);

    Bundle extras = _activity.getIntent().getExtras();

    // Without the extra, _exercicio keeps the empty Exercicio from its field initializer.
    if (_activity.getIntent().hasExtra("Exercicio"))
      _exercicio = (Exercicio)extras.get("Exercicio");

    List<Treino> treinos = new TreinoDomain(getContext()).listar();
    List<Treino> treinosComDivisoes = new ArrayList<>();

    // Runs one division query per Treino and sets Divisoes on the same Treino objects, so
    // treinosComDivisoes holds the listed instances.
    for (int i = 0; i < treinos.size(); i++) {
      List divisoes = new TreinoDivisaoDomain(getContext()).listar(treinos.get(i).Id);
      Treino t = treinos.get(i);
      t.Divisoes = new ArrayList<>(divisoes);
      treinosComDivisoes.add(t);
    }

    _expandableListAdapter = new TreinoExpandableListAdapter(getContext(), treinosComDivisoes);
    ExpandableListView expandable = (ExpandableListView)findViewById(R.id.expandableTreinos);
    expandable.setAdapter(_expandableListAdapter);
    expandable.setOnChildClickListener(onChildClick());
  }

  private ExpandableListView.OnChildClickListener onChildClick() {
    return new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        new TreinoExercicioRepeticaoDialog(getContext(), _dialog, _expandableListAdapter, 2, groupPosition, childPosition).show();
        // Returning true marks the child click as handled.
        return true;
      }
    };
  }

  /**
   * Does nothing, and leaves the dialog open, when the intent has no "Exercicio" extra.
   */
  public void adicionarExercicioTreino(long idDivisao, Serie serie, int quantidadeSeries) {
    Bundle extras = _activity.getIntent().getExtras();

    if (_activity.getIntent().hasExtra("Exercicio")) {

      ArrayList<Serie> series = new ArrayList<>();
      // Every entry is the same Serie instance: quantidadeSeries 3 adds it three times, and 0 or
      // less gives an empty list.
      for (int indice = 0; indice < quantidadeSeries; indice ++)
        series.add(serie);

      // Reads the exercise from the intent again rather than from _exercicio.
      Exercicio exercicio = (Exercicio) extras.get("Exercicio");

      TreinoDivisaoExercicio treinoDivisaoExercicio = new TreinoDivisaoExercicio();
      treinoDivisaoExercicio.Ativo = true;
      treinoDivisaoExercicio.Exercicio = exercicio;
      treinoDivisaoExercicio.Series = series;
      // Only a positive division id is inserted; the dialog still closes and the success alert
      // still shows either way.
      if (idDivisao > 0)
        new TreinoDivisaoExercicioDomain(getContext()).inserir(treinoDivisaoExercicio, (int) idDivisao);

      // Dismisses before the alert, so the alert is not stacked over this dialog.
      dismiss();

      new Suporte().alertar(getContext(), "Exercicio adicionado ao treino com sucesso!");
    }
  }
}
