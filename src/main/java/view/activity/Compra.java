/*
 * In-app purchase screen built on IabHelper. onCreate loads the product ids and starts the helper
 * setup. removerAnuncios shows a progress dialog and launches the purchase flow with a payload
 * string; the result returns through onActivityResult to compraFinalizadaListener. The listener
 * closes the progress dialog, alerts the user and records a successful or already-owned purchase
 * in shared preferences, where comprado later reads it. An item without a stored id is also sent
 * on through ControleCompra.
 */
package view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.jeanjn.guiadeacademia.R;

import suporte.ControleCompra;
import suporte.Suporte;

public class Compra extends AbstractActivity {

	private AbstractActivity tela;

	private IabHelper mHelper;
	/**
	 * Static and filled in onCreate, so the listener compares SKUs against the ids loaded from
	 * resources.
	 */
	private static String noAd = "";
	private static String getImage = "";
	private ProgressDialog progresso;
	private int codigoCompra = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compra);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle("Compras");

		noAd = getResources().getString(R.string.noAd);
		getImage = getResources().getString(R.string.getImage);
		mHelper = new IabHelper(this, getResources().getString(R.string.lincenca));

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {

				}
			}
		});

		tela = this;

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		MenuItem itemAjuda = menu.findItem(R.id.setting);
		itemAjuda.setVisible(false);
		return ret;
	}

	public void removerAnuncio(View v) {
		removerAnuncios();
	}

	IabHelper.OnIabPurchaseFinishedListener compraFinalizadaListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Dismissed first, so every outcome closes the dialog opened by mostrarCarregando; the
			// listener relies on removerAnuncios having created it.
			progresso.dismiss();

			if (mHelper == null)
				return;

			if (result.isFailure()) {

				// Response 7 is treated as an existing purchase: besides the alert, noAd is
				// recorded as bought.
				if (result.getResponse() == 7) {
					new Suporte().alertar(tela, "Voce ja comprou este produto!");

					salvarCompra(noAd);

				} else if (result.getResponse() == 1) {
					new Suporte().alertar(tela, "Voce cancelou a compra!");

				} else if (result.getResponse() == 4) {
					new Suporte().alertar(tela, "Produto nao disponivel!");

				} else {
					new Suporte().alertar(tela,
							"Falha ao realizar compra!");

				}
				return;
			} else {
				if (purchase != null) {
					// The purchase is accepted only when its developer payload equals the same
					// string resource sent in removerAnuncios.
					if (!verifyDeveloperPayload(purchase)) {
						new Suporte().alertar(tela.getApplicationContext(),
								"Falha ao realizar compra. Foi detectada uma tentativa de fraude!");
						return;
					}
					if (purchase.getSku().equals(noAd)) {

						salvarCompra(noAd);

					} else if (purchase.getSku().equals(getImage))
						salvarCompra(getImage);

					new Suporte().alertar(tela, "Compra realizada com sucesso!");
				}

			}
		}

	};

	private boolean verifyDeveloperPayload(Purchase p) {
		if (p != null
				&& p.getDeveloperPayload().equals(
						getString(R.string.chaveAutenticacao))) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results the helper does not claim go to setOnActivityResultCompra.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			setOnActivityResultCompra(requestCode, resultCode, data);
		}
	}

	public void removerAnuncios() {

		mostrarCarregando();

		String payload = getString(R.string.chaveAutenticacao);
		if (mHelper != null)
			mHelper.flagEndAsync();

		mHelper.launchPurchaseFlow(this, noAd, codigoCompra,
				compraFinalizadaListener, payload);
	}

	public void baixarImagemExercicio(View v) {

		BaseActivity.alertar(this, "Suas imagens já são exibidas offline");

	}

	private void salvarCompra(String item) {
		SharedPreferences.Editor share = getSharedPreferences(getString(R.string.Preference),
				Context.MODE_PRIVATE).edit();
		share.putBoolean(item, true);
		share.commit();
		int id = getSharedPreferences(getString(R.string.Preference),
				Context.MODE_PRIVATE).getInt(item + "_ID", -1);
		// The flag is saved first. The item is sent only when no id of 1 or more is stored under
		// the item name plus "_ID", so the default -1 counts as no id.
		if (id < 1) {
			enviarCompra(item);
		}

	}

	private void enviarCompra(String item) {
		new ControleCompra(this).execute(item);
	}

	/**
	 * Static so other screens, such as BaseActivity.init, can check a purchase. It reads the same
	 * preference file that salvarCompra writes, defaulting to false.
	 */
	public static boolean comprado(Activity t, String item) {
		return t.getSharedPreferences(t.getString(R.string.Preference),
				Context.MODE_PRIVATE).getBoolean(item, false);
	}

	private void mostrarCarregando() {
		progresso = new ProgressDialog(this);
		progresso.setTitle(R.string.solicitandoCompra);
		String mensagem = getString(R.string.carregando) + "...";
		progresso.setMessage(mensagem);
		progresso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progresso.show();
	}

}
