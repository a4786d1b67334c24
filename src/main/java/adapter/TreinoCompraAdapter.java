/*
 * Fills each row of a list of TreinoCompra items, reusing the recycled row view when the list
 * passes one and inflating treino_compra_linha otherwise. The objective text is shortened to at
 * most 300 characters plus an ellipsis. The duration is shown as a number next to a singular or
 * plural month word.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.viewModel.TreinoCompra;

import java.util.ArrayList;

public class TreinoCompraAdapter extends ArrayAdapter<TreinoCompra>
{

    public TreinoCompraAdapter(Context context, ArrayList<TreinoCompra> treinos) {
        super(context, R.layout.treino_compra_linha, treinos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.treino_compra_linha, null);
        }
        else
            view = convertView;

        TreinoCompra item = getItem(position);
        TextView nome = (TextView) view.findViewById(R.id.textViewNome);
        TextView objetivo = (TextView) view.findViewById(R.id.textViewObjetivo);
        TextView duracao = (TextView) view.findViewById(R.id.textViewQuantidadeMeses);
        TextView meses = (TextView) view.findViewById(R.id.textViewMeses);

        // Texts over 300 characters keep only their first 300; shorter ones are shown whole.
        String faixaObjetivo = "";
        if (item.getObjetivo().length() > 300){
            faixaObjetivo = item.getObjetivo().substring(0,300);
        }
        else{
            faixaObjetivo = item.getObjetivo();
        }

        if (item.getObjetivo().length() > 300){
            // The ellipsis always totals three dots: a cut ending in '.' gets two more, otherwise
            // three. Either way a 350-character text becomes 303 characters.
            if(faixaObjetivo.endsWith(".")){
                faixaObjetivo += "..";
            }
            else{
                faixaObjetivo += "...";
            }
        }

        nome.setText(item.getNome());
        objetivo.setText(faixaObjetivo);
        // Only durations above 1 take the plural, so both 0 and 1 show 'mês'.
        String m = item.getDuracao() > 1 ? "meses" : "mês";
        meses.setText(m);
        // Concatenating with "" turns the int into text, since TextView.setText(int) would treat
        // the number as a string resource id.
        duracao.setText(""+item.getDuracao());

        return view;
    }
}
