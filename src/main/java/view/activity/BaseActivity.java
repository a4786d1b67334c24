/*
 * Abstract base for the app's activities, plus static helpers any screen can call. The helpers
 * start activities with an optional int extra, show toasts, confirm and input dialogs, open
 * Facebook or the web store, and build guided tips through ShowTipHelper. Subclasses call init
 * after their layout is set; it decides from purchase state whether ads may show and finds the ad
 * view. A per-class preference key tracks whether a screen has already been seen.
 */
package view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.google.android.gms.ads.AdView;
import com.jeanjn.guiadeacademia.R;

import domain.CompraDomain;

import entidade.Enums.DadosGrafico;

import java.util.List;

import suporte.ICallback;
import suporte.IEvento;
import suporte.PreferenceHelper;
import suporte.ShowTipHelper;
import suporte.Suporte;

import view.dialog.DialogDetalhesEvolucao;
import view.dialog.DialogInformativa;
import view.dialog.DialogInput;

public abstract class BaseActivity extends Activity {

	/**
	 * Built from the runtime subclass name, so a subclass named Exemplo gets the key FIRST_Exemplo
	 * and each screen keeps its own first-time flag.
	 */
	protected final String SHARED_FIRST_TIME = "FIRST_"
			+ getClass().getSimpleName();

	protected AdView adView;
	protected boolean showAd;
	protected CompraDomain compraDomain;
	protected boolean hideAd;

	public static void iniciarAtividade(Activity activity,
			Class<?> classe) {
		Intent it = new Intent(activity, classe);

		activity.startActivity(it);
	}

	/**
	 * Must run after setContentView, since it looks up adView, and needs an action bar for its
	 * first line.
	 */
	protected void init() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.compraDomain = new CompraDomain(this);
		// Ads are allowed only when the noAd item is not marked bought in preferences and
		// CompraDomain.any() reports no stored purchase.
		showAd = !Compra.comprado(this, getString(R.string.noAd))
				&& !this.compraDomain.any();
		this.adView = (AdView) this.findViewById(R.id.adView);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getView(int id, Dialog dialog) {
		return (T) dialog.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getView(int id, Activity activity) {
		return (T) activity.findViewById(id);
	}

	public static <T> void iniciarAtividade(Context context,
			Class<?> classe, T id, String strExtra) {
		Intent it = new Intent(context, classe);

		// An Integer is stored as is; any other value is parsed from its text, so "42" becomes 42
		// and a non-numeric value throws NumberFormatException.
		if (id instanceof Integer) {
			it.putExtra(strExtra, ((Integer) id).intValue());
		} else {
			it.putExtra(strExtra, Integer.parseInt(id.toString()));
		}

		context.startActivity(it);
	}

	public static void alertar(Context context, String mensagem) {
		new Suporte().alertar(context, mensagem);
	}

	public void alertar(String mensagem) {
		new Suporte().alertar(this, mensagem);
	}

	/**
	 * Toasts must be shown on the UI thread, so this form is for callers on background threads.
	 */
	public static void alertarThread(final Activity activity,
			final String mensage) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new Suporte().alertar(activity, mensage);
			}
		});
	}

	public void confirmarEvento(String mensagem,
			final String textoNegativo, final String textoPositivo,
			final IEvento evento, final Object objetoEvento) {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button runs the event, with objetoEvento as its argument; the
				// negative one just closes the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					evento.executarAcao(objetoEvento);
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mensagem)
				.setPositiveButton(textoPositivo, dialogClickListener)
				.setNegativeButton(textoNegativo, dialogClickListener).show();
	}

	public static void mostrarDialog(Activity activity,
			String mensagem, String titulo, String alertaCampoVazio, int inputType,
			IEvento acao) {

		new DialogInput(activity).abrir(mensagem, titulo, alertaCampoVazio,
				inputType, acao);
	}

	public static void mostrarDialogInformativa(Activity activity,
			final String titulo, final String mensagem) {

		new DialogInformativa(activity).abrir(titulo, mensagem);
	}

	public static void mostrarDialogDetalhesEvolucao(
			FragmentActivity activity, DadosGrafico tipo,
			Adapter listaAvaliacoes, int posicao) {

		new DialogDetalhesEvolucao(activity).abrir(tipo, listaAvaliacoes,
				posicao);
	}

	/**
	 * Only hides the ad view when the layout has one; nothing here loads an ad.
	 */
	public void carregarAnuncio() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}

	}

	public static void abrirFacebook(Context activity) {
		String urlFacebook = activity.getString(R.string.FacebookAppUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlFacebook));
		final PackageManager packageManager = activity.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that can handle the implicit intent as a
		// default.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// Without the Facebook app, fall back to the web address
		if (list.size() == 0) {
			urlFacebook = activity.getString(R.string.FacebookWebUrl);
			intent.setData(Uri.parse(urlFacebook));
		}
		activity.startActivity(intent);
	}

	public static void abrirLojaVirtual(Context activity) {
		String urlSite = activity.getString(R.string.GDAFITUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlSite));
		activity.startActivity(intent);
	}

	protected ShowcaseView.Builder builderTip(int idView, String titulo, String descricao) {
		return ShowTipHelper.builderTip(this, idView, titulo, descricao);

	}

	protected ShowcaseView.Builder builderTip(Target view, String titulo, String descricao) {

		return ShowTipHelper.builderTip(this, view, titulo, descricao);
	}

	/**
	 * hideAd stays true while the tip is open. The wrapper clears it before forwarding to the
	 * caller's callback, always with a null argument.
	 */
	protected ShowcaseView.Builder builderTip(int idView, String titulo, String descricao,
			final ICallback callback) {

		hideAd = true;
		return ShowTipHelper.builderTip(this, idView, titulo, descricao,
				new ICallback() {

					@Override
					public void call(Object param) {
						hideAd = false;
						callback.call(null);

					}
				});

	}

	/**
	 * Same ad-flag handling as the id-based variant above.
	 */
	protected ShowcaseView.Builder builderTip(Target view, String titulo, String descricao,
			final ICallback callback) {
		hideAd = true;
		return ShowTipHelper.builderTip(this, view, titulo, descricao,
				new ICallback() {

					@Override
					public void call(Object param) {
						hideAd = false;
						callback.call(null);
					}
				});
	}

	protected void showTip(int idView, String titulo, String descricao) {

		ShowTipHelper.builderTip(this, idView, titulo, descricao).build();

	}

	protected void showTip(Target view, String titulo, String descricao) {

		ShowTipHelper.builderTip(this, view, titulo, descricao).build();
	}

	/**
	 * Unlike the builderTip overloads with a callback, the showTip ones pass the callback straight
	 * through and leave hideAd untouched.
	 */
	protected void showTip(int view, String titulo, String descricao,
			ICallback callback) {

		ShowTipHelper.builderTip(this, view, titulo, descricao, callback)
				.build();
	}

	protected void showTip(Target view, String titulo, String descricao,
			ICallback callback) {
		ShowTipHelper.builderTip(this, view, titulo, descricao, callback)
				.build();
	}

	protected void showTip(int view, String titulo, String descricao,
			ICallback callback, RelativeLayout.LayoutParams params) {

		ShowTipHelper.showTip(this, view, titulo, descricao, callback, params);
	}

	/**
	 * Defaults to true, so a screen counts as first-time until checkNotFirstTime stores false
	 * under its key.
	 */
	protected boolean isFirstTimeView() {
		return PreferenceHelper.get(this, SHARED_FIRST_TIME, true);
	}

	protected void checkNotFirstTime() {
		PreferenceHelper.save(this, SHARED_FIRST_TIME, false);

	}

	protected static final int REQUEST_CONTROLE = 7;
	protected static final int RESULT_EXCLUIDO = 8;
	protected static final int REQUEST_EXISTENTE = 9;
	protected static final int REQUEST_NOVO = 10;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
