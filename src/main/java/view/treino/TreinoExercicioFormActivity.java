/*
 * Edits the list of sets for one exercise inside a training division. It starts either from an
 * "idExercicio" extra, which makes a new entry and opens the repetition dialog at once, or from a
 * serialized "serie", which loads an existing entry. init builds a TreinoSeriesAdapter over
 * serie.Series, and the repetition and action dialogs change that adapter. The repetition dialog
 * then calls salvarSerie and abrirMenu back on this activity. salvarSerie copies the adapter rows,
 * the note and the exercise into serie, and stores it when an "idDivisao" extra exists; salvar
 * then returns it with RESULT_OK. Back and up both go through voltar.
 */
package view.treino;

import adapter.TreinoSeriesAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jeanjn.guiadeacademia.R;

import domain.ExercicioDomain;
import domain.TreinoDivisaoExercicioDomain;

import entidade.Exercicio;
import entidade.Serie;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;
import java.util.Date;

import suporte.IEvento;

import view.activity.BaseActivity;
import view.activity.Compra;
import view.activity.ExercicioActivity;
import view.ajuda.AjudaMain;

public class TreinoExercicioFormActivity extends BaseActivity {
	private Exercicio exercicio;
	private TreinoDivisaoExercicio serie;
	private TreinoSeriesAdapter adapter;
	private ExercicioDomain _exercicioDomain;
	private Intent intent = null;
	/**
	 * Time in epoch milliseconds of the last interstitial load. It is static, so the 30-minute gap
	 * in mostrarAd spans every instance of this activity.
	 */
	private static long adExibido;
	private InterstitialAd interstitial;
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treino_exercicio_form_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Série");

		// "idExercicio" wins over "serie". If neither extra is present, both fields stay null and
		// init returns before it binds the list.
		if (getIntent().hasExtra("idExercicio")) {
			int idExercicio = getIntent().getIntExtra("idExercicio", -1);
			if (idExercicio > -1)
				this.exercicio = new ExercicioDomain(this)
						.consultar(idExercicio);
		} else if (getIntent().hasExtra("serie")) {
			serie = (TreinoDivisaoExercicio) getIntent().getSerializableExtra(
					"serie");
		}

		init();

		// Help screen that the popup menu's default branch opens.
		intent = new Intent(this, AjudaMain.class);
		intent.putExtra("classe", "view.ajuda.AjudaTreinoHistoricoFragment");
	}

	public void salvarSerie(View view) {
		this.salvar();
	}

	private View.OnClickListener onClickNomeExercicio() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						ExercicioActivity.class);
				// A new entry has exercicio set. An entry loaded from "serie" leaves exercicio
				// null, so its id comes from serie.Exercicio instead.
				Exercicio ex = (exercicio == null ? serie.Exercicio : exercicio);
				intent.putExtra("idExercicio", ex.Id);
				startActivity(intent);
			}
		};
	}

	private AdapterView.OnItemClickListener onRepeticaoClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				abrirDialogAcao(position);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any other key also returns true and is marked as consumed. voltar returns false while
		// the empty-list prompt is showing, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return this.voltar();

		return true;
	}

	private boolean voltar() {
		// When the entry has no rows, the user is offered deletion through ExcluiSerie instead of
		// a save.
		if (serie.Series.isEmpty() && adapter.isEmpty()) {
			confirmarEvento("Ops, sua série está vazia.", "Cancelar",
					"Apagar", new ExcluiSerie(), serie);
			return false;
		}

		salvar();
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_treino_exercicio_form, menu);
		boolean result = super.onCreateOptionsMenu(menu);
		// Kept so that abrirMenu can later replay the settings item.
		this.menu = menu;
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			return voltar();
		case R.id.action_settings:
			// The popup is anchored on the action-bar view that has the settings item's id.
			this.onClickPopupMenu(findViewById(id));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClickPopupMenu(View v) {
		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.getMenuInflater().inflate(R.menu.actionbar_crud,
				popupMenu.getMenu());

		popupMenu.getMenu().findItem(R.id.itemNovo)
				.setTitle("Adicionar repetição");

		popupMenu.setOnMenuItemClickListener(onMenuItemClickListener());

		popupMenu.show();
	}

	protected PopupMenu.OnMenuItemClickListener onMenuItemClickListener() {
		return new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				switch (id) {
				case R.id.itemEditar:
					habilitarModoEdicao();
					break;
				case R.id.itemExcluir:
					apagarSerie();
					break;
				case R.id.itemNovo:
					adicionarRepeticao();
					break;
				// Any item other than edit, delete or new opens the help activity.
				default:
					startActivity(intent);
					break;
				}
				return true;
			}
		};
	}

	/**
	 * Shows the note editor and save button and hides the read-only note. The editor is prefilled
	 * with the current note, so editing starts from the stored text.
	 */
	private void habilitarModoEdicao() {
		EditText et = (EditText) getView(R.id.editTextObservacoes, this);
		et.setVisibility(View.VISIBLE);
		if (serie != null && serie.Observacao != null)
			et.setText(serie.Observacao);
		((View) getView(R.id.buttonSalvarSerie, this))
				.setVisibility(View.VISIBLE);
		((View) getView(R.id.textViewObservacoes, this))
				.setVisibility(View.GONE);
	}

	@Override
	protected void init() {
		super.init();
		TextView textViewNome = (TextView) getView(R.id.textViewNome, this);
		textViewNome.setOnClickListener(onClickNomeExercicio());
		// For an existing entry, only the name, the rows and the note are shown. For a new
		// exercise, an empty TreinoDivisaoExercicio is created, edit mode is turned on and the
		// repetition dialog opens straight away.
		if (serie != null) {
			textViewNome.setText(serie.Exercicio.Nome);
			adapter = new TreinoSeriesAdapter(this, serie.Series);
			((TextView) getView(R.id.textViewObservacoes, this)).setText(serie.Observacao);
		} else if (exercicio != null) {
			textViewNome.setText(exercicio.Nome);
			this.serie = new TreinoDivisaoExercicio();
			this.serie.Series = new ArrayList<Serie>();
			adapter = new TreinoSeriesAdapter(this, serie.Series);
			this.habilitarModoEdicao();
			adicionarRepeticao();
		} else
			return;

		ListView listView = ((ListView) getView(R.id.listViewSeries, this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onRepeticaoClick());
	}

	private void adicionarRepeticao() {
		TreinoExercicioRepeticaoDialog dialog = new TreinoExercicioRepeticaoDialog(
				this, adapter);
		dialog.show();
	}

	private void abrirDialogAcao(int posicao) {
		RepeticaoAcaoDialog dialog = new RepeticaoAcaoDialog(this,
				adapter, posicao);
		dialog.show();
	}

	private void salvar() {
		// When salvarSerie refuses an empty list, no result is set and the activity stays open.
		if (!this.salvarSerie())
			return;

		Intent intent = new Intent();
		intent.putExtra("serie", this.serie);
		// "posicao" is echoed back so the caller can replace the item at that index in its own
		// list.
		if (this.getIntent().hasExtra("posicao"))
			intent.putExtra("posicao",
					this.getIntent().getIntExtra("posicao", -1));
		setResult(RESULT_OK, intent);
		finish();
	}

	public boolean salvarSerie() {
		// Returning false stops salvar. The confirm prompt is shown instead, and its "Apagar"
		// button runs ExcluiSerie.
		if (this.serie.Series.isEmpty() && adapter.isEmpty()) {
			confirmarEvento("Ops, não é possível salvar uma série vazia.",
					"Cancelar", "Apagar", new ExcluiSerie(), this.serie);
			return false;
		}

		EditText observacoes = (EditText) this.getView(
				R.id.editTextObservacoes, this);
		ArrayList<Serie> series = adapter.getArray();

		this.serie = (this.serie == null ? new TreinoDivisaoExercicio()
				: this.serie);
		this.serie.Ativo = true;
		// An exercise picked by id replaces the one stored in the entry; otherwise the loaded
		// exercise is kept.
		this.serie.Exercicio = (this.exercicio == null ? this.serie.Exercicio
				: this.exercicio);
		this.serie.Series = series;

		String observacao = "";
		// An empty edit box does not erase an existing note. For example, with note "lento" and an
		// empty box, the note stays "lento". Any typed text replaces the note.
		if (observacoes.length() <= 0 && serie != null
				&& serie.Observacao != null)
			observacao = this.serie.Observacao;
		else
			observacao = observacoes.getText().toString();

		this.serie.Observacao = observacao;

		// The entry is stored only when the caller passed "idDivisao": Id > 0 updates and any
		// other Id inserts. Without that extra, the entry travels back only in the result intent.
		if (this.getIntent().hasExtra("idDivisao")) {
			int idDivisao = this.getIntent().getIntExtra("idDivisao", 0);
			if (this.serie.Id > 0)
				new TreinoDivisaoExercicioDomain(this).atualizar(this.serie,
						idDivisao);
			else
				new TreinoDivisaoExercicioDomain(this).inserir(this.serie,
						idDivisao);
		}

		return true;
	}

	/**
	 * Confirm callback for deletion. A stored entry (Id > 0) is switched off by setting Ativo to
	 * false and updating it, not by removing it. RESULT_EXCLUIDO goes back only when the caller
	 * sent "posicao". The activity always finishes.
	 */
	private class ExcluiSerie implements IEvento {
		@Override
		public void executarAcao(Object obj) {
			TreinoDivisaoExercicio serie = (TreinoDivisaoExercicio) obj;
			if (serie != null) {
				if (serie.Id > 0) {
					serie.Ativo = false;

					new TreinoDivisaoExercicioDomain(getActivity()).atualizar(
							serie, getIntent().getIntExtra("idDivisao", 0));
				}

				if (getIntent().hasExtra("posicao")) {
					Intent intent = new Intent();
					intent.putExtra("serie", serie);
					intent.putExtra("posicao", getIntent().getIntExtra(
							"posicao", -1));
					setResult(RESULT_EXCLUIDO, intent);
				}
			}
			finish();

			alertar(getBaseContext(), "Série excluída com sucesso!");
		}

		@Override
		public void cancelar(Object obj) {
		}
	}

	private void apagarSerie() {
		confirmarEvento("Você tem certeza que deseja excluir esta série?",
				"Cancelar", "Confirmar", new ExcluiSerie(), serie);
	}

	public void abrirMenu() {
		// Replays the settings item so the popup reopens after the repetition dialog saves. This
		// depends on onCreateOptionsMenu having already set menu.
		MenuItem item = menu.findItem(R.id.action_settings);
		onOptionsItemSelected(item);
	}

	private void mostrarAd() {
		// Se não é versão free, não mostra anúncio
		if (Compra.comprado(this, this.getString(R.string.noAd)))
			return;

		// 30 * 60 * 1000 = 1,800,000 ms. No new ad is requested within 30 minutes of the last
		// load.
		if (new Date().getTime() - adExibido <= 30 * 60 * 1000)
			return;

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.fullAdKey));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The cooldown starts only when an ad actually loads. The show is skipped if the
				// activity is already closing.
				adExibido = new Date().getTime();
				if (!isFinishing())
					interstitial.show();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
	}

	private Activity getActivity() {
		// Gives the inner ExcluiSerie the outer activity as a Context.
		return this;
	}

}
