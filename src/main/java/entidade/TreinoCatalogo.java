/*
 * Catalog entry whose toTreinoCompra copies the SKU, name, objective and duration into a purchase
 * view model.
 */
package entidade;

import entidade.viewModel.TreinoCompra;

public class TreinoCatalogo {
    public String Sku;
    public String Nome;
    public String Objetivo;
    public int Duracao;
    public TreinoCompra toTreinoCompra(){
        return new TreinoCompra(Sku, Nome, Objetivo, Duracao);
    }
}
