/*
 * Lists the in-app products the user has bought. onCreate reads the two product ids from string
 * resources, shows a spinner progress dialog and asks Compra.comprado about each id.
 * mostrarProdutos collects the ids that are owned, and mostrarProdutosComprados turns them into
 * readable labels for lvCompras. When the list is empty, it hides the list and its title and shows
 * the no-purchases text instead. mostrarCarregando must run before mostrarProdutosComprados,
 * because the latter dismisses progresso, which stays null until then.
 */
package view.activity;

import adapter.AdapterGenerico;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import java.util.ArrayList;
import java.util.List;

public class MinhasComprasView extends AbstractActivity {

    private ProgressDialog progresso;
    private String noAd = null;
    private String getImage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minhas_compras);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Minhas compras");
        noAd = this.getResources().getString(R.string.noAd);
        getImage = this.getResources().getString(R.string.getImage);

        mostrarCarregando();
        mostrarProdutos(Compra.comprado(this, noAd), Compra.comprado(this, getImage));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu sMenu) {
        boolean retorno = super.onCreateOptionsMenu(sMenu);
        // Hides the settings item from the inherited menu. It assumes the menu built by super
        // contains R.id.setting; findItem would otherwise return null.
        sMenu.findItem(R.id.setting).setVisible(false);
        return retorno;
    }

    private void mostrarProdutos(final boolean temNoAd, final boolean temGetImage) {

        List<String> produtosComprados = new ArrayList<>();

        // The order of the list is fixed: the ad-removal product first, then the images product.
        // For example, owning only getImage gives a one-item list.
        if (temNoAd)
            produtosComprados.add(noAd);
        if (temGetImage)
            produtosComprados.add(getImage);

        mostrarProdutosComprados(produtosComprados);
    }

    private void mostrarProdutosComprados(List<String> produtos) {
        ListView lst = (ListView) findViewById(R.id.lvCompras);
        // An empty list swaps the list and title for the no-purchases message. The dialog is still
        // dismissed below on both paths.
        if (produtos.size() <= 0) {
            lst.setVisibility(View.GONE);
            findViewById(R.id.txvTitulo).setVisibility(View.GONE);
            findViewById(R.id.txvComprasNaoEncontradas).setVisibility(View.VISIBLE);
        } else {
            ArrayList<String> produtosFormatados = new ArrayList<>();
            for (String item : produtos) {
                // Null entries are skipped. An id matching neither product gets no label, so the
                // adapter can end up with fewer rows than produtos.
                if (item == null)
                    continue;
                if (item.equals(noAd))
                    produtosFormatados.add(getString(R.string.removerAnuncio));
                else if (item.equals(getImage))
                    produtosFormatados.add(getString(R.string.baixarImagensDosExercicios));
            }

            lst.setAdapter(new AdapterGenerico(this, produtosFormatados));
        }
        progresso.dismiss();
    }

    private void mostrarCarregando() {
        progresso = new ProgressDialog(this);
        progresso.setTitle(R.string.consultandoCompras);
        String mensagem = getString(R.string.carregando) + "...";
        progresso.setMessage(mensagem);
        progresso.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progresso.show();
    }
}
