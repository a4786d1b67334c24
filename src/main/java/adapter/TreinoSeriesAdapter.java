/*
 * Renders each Serie as a row showing its repetitions and, only when a weight is set, its load.
 * The adapter keeps the same list it gives ArrayAdapter, so callers can read it back through
 * getArray. Null entries in the list render as hidden rows instead of failing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Serie;

import java.util.ArrayList;

public class TreinoSeriesAdapter extends ArrayAdapter<Serie> {

    private ArrayList<Serie> series;

    public TreinoSeriesAdapter(Context context, ArrayList<Serie> series) {
        super(context, R.layout.serie_form_linha, series);
        this.series = series;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.serie_form_linha, null);
        }

        Serie item = getItem(position);
        // A null entry hides both the table and the row. Each branch sets visibility explicitly
        // because a recycled view may come from the other case.
        if (item == null) {
            //sem dados, esconder a linha
            convertView.findViewById(R.id.tableLayout).setVisibility(View.GONE);
            convertView.setVisibility(View.GONE);
        } else {
            //ITEM VALIDO
            convertView.findViewById(R.id.tableLayout).setVisibility(View.VISIBLE);
            convertView.setVisibility(View.VISIBLE);
            // Only a weight above 0.0 shows the load section, so 0 hides it; a weight of 12.5
            // shows '12.5'.
            if (item.Peso > 0.0) {
                TextView tvPeso = (TextView) convertView.findViewById(R.id.textViewPeso);
                tvPeso.setText("" + item.Peso);
                //mostrar linear carga
                convertView.findViewById(R.id.linearLayoutCarga).setVisibility(View.VISIBLE);
            } else {
                //esconder linear carga
                convertView.findViewById(R.id.linearLayoutCarga).setVisibility(View.GONE);
            }
            TextView tvRep = (TextView) convertView.findViewById(R.id.textViewRepeticoes);
            // Repetitions are set for every non-null series. The empty-string concatenation keeps
            // setText from treating the number as a resource id.
            tvRep.setText("" + item.Repeticoes);
        }
        return convertView;
    }

    public ArrayList<Serie> getArray() {
        return series;
    }
}
