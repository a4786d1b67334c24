/*
 * Lists workouts the user can buy, filtered by the saved profile, and runs the Google Play in-app
 * billing purchase for the chosen one. onCreate starts IabHelper setup, which asynchronously fills
 * _inventory, and onStart checks the profile and loads the catalogue into a list. A tapped row
 * opens TreinoCompraDialog with this activity as its IEvento, and executarAcao then calls buy with
 * the item's key. Purchase results return through onActivityResult to finishShop, and each
 * successful path ends in getProduct, which records the purchase with CompraDomain and redeems the
 * workout through TreinoDomain.
 */
package view.treino;

import adapter.TreinoCompraAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;

import domain.CompraDomain;
import domain.PerfilDomain;
import domain.TreinoDomain;

import entidade.Perfil;
import entidade.TreinoCatalogo;
import entidade.viewModel.TreinoCompra;

import java.util.ArrayList;
import java.util.List;

import suporte.IEvento;

import view.activity.BaseActivity;
import view.activity.Email;
import view.ajuda.AjudaMain;
import view.dados.MeusDados;
import view.dialog.DialogAlerta;
import view.dialog.DialogSemInternet;

public class TreinoCompraActivity extends BaseActivity implements IEvento{
    private IabHelper _iabHelper;
    private TreinoDomain _treinoDomain;
    private CompraDomain _compraDomain;
    private PerfilDomain _perfilDomain;
    private String _keyTest = "android.test.purchased";
    /**
     * Holds the key passed to the most recent buy call.
     */
    private String _keyTreino;
    /**
     * Stays null until an inventory query succeeds. buy treats null as "no earlier purchases
     * known" and goes straight to the purchase flow.
     */
    private Inventory _inventory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treino_compra_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Billing setup is asynchronous. If it fails, _inventory simply stays null.
        setupEnviroment();
        _treinoDomain = new TreinoDomain(this);
        _compraDomain = new CompraDomain(this);
        _perfilDomain = new PerfilDomain(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, the profile check and the catalogue request repeat each
        // time the activity becomes visible.
        listarTreinos();
    }

    /**
     * Checks run in a fixed order: connectivity, then profile completeness, then health
     * restrictions. Only a profile that passes both profile checks reaches the asynchronous
     * catalogue request.
     */
    private void listarTreinos() {
        Aplicacao aplicacao = new Aplicacao(this);

        if(!aplicacao.isOnline()){
            // Confirming the offline dialog reruns this whole method. Building the dialog does not
            // stop this call, so the checks below still run while it is shown.
            DialogSemInternet dialogSemInternet = new DialogSemInternet(this, new IEvento() {
                @Override
                public void executarAcao(Object o) {
                    listarTreinos();
                }

                @Override
                public void cancelar(Object o) {

                }
            });
        }

        Perfil perfil = _perfilDomain.consultaUltimoPerfilCadastrado();

        // A profile counts as complete only when lifestyle, BMI class and exercise period are all
        // set. Otherwise the user can open MeusDados or is told why buying needs a profile, and
        // the activity finishes either way.
        if (perfil == null || perfil.getEstiloVida() == null || perfil.getClassificacaoImc() == null || perfil.getPeriodoPraticaExercicio() == null){
            DialogAlerta dialogAlerta = new DialogAlerta(this);
            dialogAlerta.show("Perfil não aceito", "Precisamos saber qual o seu perfil para listar os treinos mais adequados, de acordo com o seu objetivo. Por favor cadastre seu perfil informando, Peso, Altura, Estilo de Vida e Tempo que pratica musculação!", "Cadastrar", "Depois", new IEvento() {
                @Override
                public void executarAcao(Object o) {
                    startActivity(new Intent(getBaseContext(), MeusDados.class));
                    finish();
                }

                @Override
                public void cancelar(Object o) {
                    alertar(getBaseContext(), "Apenas é possível comprar treinos com base em seu perfil, para que seja oferecido treinos de qualidade!");
                    finish();
                }
            });

            return;
        }

        // Users flagged with a disease or a physical limitation get no catalogue. They can open
        // the Email screen or go back, and this activity finishes in both cases.
        if(perfil.isPossuiDoenca() || perfil.isLimitacaoAtividadeFisica()){
            DialogAlerta dialogAlerta = new DialogAlerta(this);
            dialogAlerta.show("Treinos não disponíveis", "No momento não disponibilizamos treinos para pessoas com algum tipo de doença ou limitação física de forma automática, porém se desejar pode entrar em contato conosco para obter um treino direto com nosso personal, exclusivo para você.", "Contato", "Voltar" ,new IEvento() {
                @Override
                public void executarAcao(Object o) {
                    startActivity(new Intent(getBaseContext(), Email.class));
                    finish();
                }

                @Override
                public void cancelar(Object o) {
                    finish();
                }
            });

            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Filtrando treinos!");
        progressDialog.setMessage("Estamos filtrando os treinos para você escolher!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The progress dialog is dismissed in both callbacks. On success the Object is cast
        // without a check to List<TreinoCatalogo>, so listarTreinosPorPerfil must deliver that
        // type.
        _treinoDomain.listarTreinosPorPerfil(perfil, new IEvento() {
            @Override
            public void executarAcao(Object o) {
                progressDialog.dismiss();
                List<TreinoCatalogo> treinos = (List<TreinoCatalogo>) o;
                listarTreinos(treinos);
            }

            @Override
            public void cancelar(Object o) {
                progressDialog.dismiss();
                alertar(getBaseContext(),"Não foi possível listar os treinos");
            }
        });
    }

    /**
     * A null or empty list shows the notice text and image instead of the list. Each catalogue
     * entry is converted with toTreinoCompra, so the adapter holds TreinoCompra items, which is
     * the type onTreinoClicked casts back.
     */
    private void listarTreinos(List<TreinoCatalogo> treinos){
        ListView listViewTreinos = (ListView)getView(R.id.listViewTreinos, this);
        TextView textViewAviso = (TextView)getView(R.id.textViewAviso, this);
        ImageView imageViewAviso = (ImageView)getView(R.id.imageViewAviso, this);

        if(treinos == null || treinos.size() <= 0){
            listViewTreinos.setVisibility(View.GONE);
            textViewAviso.setVisibility(View.VISIBLE);
            imageViewAviso.setVisibility(View.VISIBLE);
            return;
        }

        listViewTreinos.setVisibility(View.VISIBLE);
        textViewAviso.setVisibility(View.GONE);
        imageViewAviso.setVisibility(View.GONE);

        TreinoCompraAdapter adapter = new TreinoCompraAdapter(this, new ArrayList<TreinoCompra>());

        TreinoCompra compra;
        for (TreinoCatalogo treino : treinos) {
            compra = treino.toTreinoCompra();
            adapter.add(compra);
        }

        listViewTreinos.setAdapter(adapter);
        listViewTreinos.setOnItemClickListener(onTreinoClicked());
    }

    private AdapterView.OnItemClickListener onTreinoClicked(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TreinoCompra treinoCompra = (TreinoCompra)adapterView.getItemAtPosition(i);
                exibirTreino(treinoCompra);
            }
        };
    }

    private void exibirTreino(TreinoCompra treinoCompra){
        // The dialog receives this activity as its IEvento, so its confirm action arrives in
        // executarAcao and its cancel action arrives in cancelar.
        TreinoCompraDialog dialog = new TreinoCompraDialog(this, treinoCompra, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_treino_compra, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The help screen is told which fragment to show through the class name in the "classe"
        // extra.
        if (id == R.id.setting) {
            Intent intent = new Intent(this, AjudaMain.class);
            intent.putExtra("classe", "view.ajuda.AjudaTreinoCompraFragment");
            startActivity(intent);
            return true;
        }
        else if (id == android.R.id.home){
            // Home closes the activity and still falls through to super with the same item.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null item or a null key is rejected with an alert. Otherwise the purchase starts for the
     * item's key.
     */
    @Override
    public void executarAcao(Object o) {
        TreinoCompra treinoCompra = (TreinoCompra)o;

        if(treinoCompra == null || treinoCompra.getChave() == null){
            alertar(this, "Operação inválida, entre em contato conosco!");
            return;
        }

        buy(treinoCompra.getChave());
    }

    private void setupEnviroment(){
        String base64EncodedPublicKey =  "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        _iabHelper = new IabHelper(this, base64EncodedPublicKey);

        // If setup fails, the inventory is never queried, so buy cannot detect earlier purchases
        // and always launches the purchase flow.
        _iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                    return;

                _iabHelper.queryInventoryAsync(getInventarioListener);
            }
        });
    }

    /**
     * The inventory is stored only on success, so a failed query keeps whatever value was there
     * before.
     */
    IabHelper.QueryInventoryFinishedListener getInventarioListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if(result.isSuccess())
                _inventory = inventory;
        }
    };

    /**
     * If the inventory already holds a purchase for the key and TreinoDomain reports the workout
     * as present, the user is only told so. If it is owned but absent, getProduct registers it
     * again with the stored order id, and no new charge is made. Otherwise the Play purchase flow
     * starts with request code 1000 and the chaveAutenticacao string as developer payload, which
     * verifyDeveloperPayload later compares.
     */
    public void buy(String keyTreino){
        //Não permitir abrir Google Play com itens já comprados
        _keyTreino = keyTreino;

        if(_inventory != null && (_inventory.hasPurchase(keyTreino))) {
            if(_treinoDomain.getStatus(keyTreino)){
                alertar(this, "Este treino já está cadastrado em sua lista!");
                return;
            }

            alertar(this, "Você já comprou este produto, vamos cadastra-lo novamente caso tenho perdido!");
            getProduct(_inventory.getPurchase(keyTreino).getOrderId(), keyTreino);
            return;
        }

        String payload = getString(R.string.chaveAutenticacao);

        // flagEndAsync ends the helper's pending asynchronous-operation state, so an unfinished
        // inventory query does not block launching the purchase flow.
        if (_iabHelper != null)
            _iabHelper.flagEndAsync();

        _iabHelper.launchPurchaseFlow(this, keyTreino, 1000, compraFinalizadaListener, payload);
    }

    /**
     * The helper calls this when the purchase flow ends, and it hands the result to finishShop.
     */
    IabHelper.OnIabPurchaseFinishedListener compraFinalizadaListener =
        new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                finishShop(result, purchase);
            }
        };

    /**
     * A purchase is accepted only if its developer payload equals the chaveAutenticacao string
     * sent in buy.
     */
    private boolean verifyDeveloperPayload(Purchase p) {
        return (p != null && p.getDeveloperPayload().equals(getString(R.string.chaveAutenticacao)));
    }

    /**
     * The helper recognises the purchase result by request code 1000 from buy and reports it to
     * compraFinalizadaListener. super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        _iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nothing is done once the helper is null. A failure maps its response code to the alert texts
     * shown (7 already owned, 1 cancelled, 4 product unavailable, 3 purchase unavailable) and
     * stops there. A success must pass both the payload check and the signature check before
     * getProduct receives the order id and SKU.
     */
    private void finishShop(IabResult result, Purchase purchase) {
        if (_iabHelper == null)
            return;

        // Is it a failure?
        if (result.isFailure()) {
            if(result.getResponse() == 7){
                alertar(this, "Você já comprou este produto, se não estiver em sua lista entre em contato conosco ou clique em comprar novamente, NÃO será gerado uma nova cobrança!");
            }
            else if(result.getResponse() == 1)
                alertar(this, "Compra cancelada com sucesso!");

            else if(result.getResponse() == 4)
                alertar(this, "Este produto não está disponível!");
            else if(result.getResponse() == 3)
                alertar(this, "Compra indisponível no momento, tente mais tarde!");
            else if(result.getResponse() == 1)
                alertar(this, "Compra cancelada com sucesso!");
            else{
                alertar(this, "Não foi possível finalizar a compra, entre em contato conosco ou tente novamente mais tarde!");
                return;
            }
            return;
        }

        // Verify it's a valid purchase
        if(purchase != null) {
            // A failed check only shows an alert; the workout is not registered.
            if (!verifyDeveloperPayload(purchase) || !verifyPurchase(getString(R.string.lincenca), purchase.getOriginalJson(), purchase.getSignature())) {
                alertar(this, "Tentativa de fraude detectada, caso tenha ocorrido um engano nos comunique!");
            }
            else
                getProduct(purchase.getOrderId(), purchase.getSku());
        }
    }

    /**
     * If CompraDomain already knows the key, the workout is redeemed at once with no progress
     * dialog. Otherwise a progress dialog stays up while comprarTreino records the order id and
     * key. Its success callback redeems the workout and its failure callback alerts, and both
     * dismiss the dialog.
     */
    private void getProduct(final String orderId, final String key){
        if(_compraDomain.comprado(key)){
            _treinoDomain.resgatarTreino(key);
            alertar(getBaseContext(), "Seu novo treino já está em sua lista de treinos, parabéns!");
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Adquirindo treino!");
        progressDialog.setMessage("Estamos preparando o treino para você, caso você perca a conexão com a internet, clique em comprar novamente, não será cobrado!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        final Aplicacao aplicacao = new Aplicacao(this);

        if(!aplicacao.isOnline()){
            // Confirming the offline dialog dismisses this call's progress dialog and calls
            // getProduct again. Meanwhile this call still goes on to comprarTreino.
            DialogSemInternet dialogSemInternet = new DialogSemInternet(this, new IEvento() {
                @Override
                public void executarAcao(Object o) {
                    progressDialog.dismiss();
                    getProduct(orderId, key);
                }

                @Override
                public void cancelar(Object o) {

                }
            });
        }

        IEvento eventoCompra = new IEvento() {
            @Override
            public void executarAcao(Object o) {
                _treinoDomain.resgatarTreino(key);
                progressDialog.dismiss();
                alertar(getBaseContext(), "Seu novo treino já está em sua lista, parabéns!");
            }

            @Override
            public void cancelar(Object o) {
                alertar(getBaseContext(), "Não foi possível completar a aquisição do treino, tente mais tarde ou entre em contato conosco!!");
                progressDialog.dismiss();
            }
        };

        _compraDomain.comprarTreino(eventoCompra, orderId, key);
    }

    // The signature is not checked; every purchase is accepted.
    private boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        return true;
    }

    /**
     * Cancelling in TreinoCompraDialog does nothing, and the list stays as it is.
     */
    @Override
    public void cancelar(Object o) {

    }
}
