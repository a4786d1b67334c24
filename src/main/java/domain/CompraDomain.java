/*
 * Holds the purchase logic for workouts: it checks and reads stored purchases through one
 * CompraDAO and starts two kinds of purchase. comprarTreinoPagseguro only sends a request e-mail
 * through IntegracaoFaleConosco and records nothing locally. comprarTreino posts the order to a
 * REST endpoint on a background task, then parses the reply, stores it and reports its key to the
 * caller's IEvento. Both the DAO and the REST requests use the Context given to the constructor.
 */
package domain;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeanjn.guiadeacademia.R;

import controle.UsuarioControle;

import dao.CompraDAO;

import entidade.EmailContato;
import entidade.viewModel.TreinoJson;

import integracao.IntegracaoFaleConosco;
import integracao.RestAsyncTask;

import suporte.IEvento;
import suporte.RestClient;

public class CompraDomain {
    private Context _context;
    private CompraDAO _compraDAO;

    public CompraDomain(Context context){
        _context =context;
        _compraDAO = new CompraDAO(context);
    }

    /**
     * A contract counts as bought exactly when obterProduto finds something stored for it.
     */
    public boolean comprado(String contrato){
        return _compraDAO.obterProduto(contrato) != null;
    }

    public String obterProduto(String contrato){
        return _compraDAO.obterProduto(contrato);
    }

    public void comprarTreinoPagseguro(String contrato, String treino, String remetente, String email, String nome){
        EmailContato emailContato = new EmailContato();
        emailContato.setNome(nome);
        emailContato.setRemetente(remetente);
        emailContato.setDestinatario("contato@compras.example");
        emailContato.setAssunto("[Guia de academia] - Compra de treino através da Pagseguro");
        // The body carries the workout, the contract key and the device e-mail, joined with HTML
        // line breaks for the mail service.
        emailContato.setMensagem(String.format("Solicitação de compra <br/> Treino: %s<br/>Chave:%s<br/>E-mail do aparelho: %s<br/><br/>Providenciar débito!", treino, contrato, email));

        new IntegracaoFaleConosco(_context).execute(emailContato);
    }

    /**
     * The URL, the token header and the three parameter names all come from string resources. The
     * e-mail parameter is read from UsuarioControle at call time.
     */
    public void comprarTreino(final IEvento retorno, String idUsuario, String referenciaProduto){
        final RestClient restClient = new RestClient(_context.getString(R.string.ComprarTreinoURL));
        restClient.AddHeader("token", _context.getString(R.string.chave));
        restClient.AddParam(_context.getString(R.string.ComprarTreinoParametroOrder), idUsuario);
        restClient.AddParam(_context.getString(R.string.ComprarTreinoParametroSku), referenciaProduto);
        UsuarioControle usuarioControle = new UsuarioControle();
        String email = usuarioControle.getEmail(_context);
        restClient.AddParam(_context.getString(R.string.ComprarTreinoParametroEmail), email);

        final RestAsyncTask restAsyncTask = new RestAsyncTask(new IEvento() {
            @Override
            public void executarAcao(Object resultado) {
                // Any exception here, such as a null or unparsable reply, goes to retorno.cancelar
                // with the raw reply, and nothing is stored.
                try {
                    // The pattern matches dates with no time zone, such as "2016-05-24T13:45:00".
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    TreinoJson treinoJson = gson.fromJson(resultado.toString(), TreinoJson.class);
                    // Storing happens before the caller is notified, so code run from
                    // retorno.executarAcao already sees the purchase. The whole raw JSON is kept
                    // under the Chave.
                    _compraDAO.registrar(treinoJson.Chave, resultado.toString());
                    retorno.executarAcao(treinoJson.Chave);
                }catch (Exception ex){
                    retorno.cancelar(resultado);
                }

            }

            @Override
            public void cancelar(Object resultado) {
                // Network failures pass straight through to the caller unchanged.
                retorno.cancelar(resultado);
            }
        });
        restAsyncTask.execute(restClient);

    }

    /**
     * Reports whether the DAO holds any purchase at all.
     */
    public boolean any(){
        return _compraDAO.any();
    }


}
