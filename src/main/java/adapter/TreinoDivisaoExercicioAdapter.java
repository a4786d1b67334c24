/*
 * Renders each TreinoDivisaoExercicio as a row showing the exercise name, series count, optional
 * observations and a check icon. Like the division adapter, it keeps the list given to
 * ArrayAdapter so callers can read it back. The check icon carries the item's Id and done state as
 * keyed tags, so code handling that icon can identify the exercise and its current state without
 * going back to the list.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

public class TreinoDivisaoExercicioAdapter extends ArrayAdapter<TreinoDivisaoExercicio> {

    private ArrayList<TreinoDivisaoExercicio> exercicios;

    public TreinoDivisaoExercicioAdapter(Activity context, ArrayList<TreinoDivisaoExercicio> treinoExercicios) {
        super(context, R.layout.divisao_exercicio_form_linha, treinoExercicios);
        this.exercicios = treinoExercicios;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.divisao_exercicio_form_linha, null);

        }
        TreinoDivisaoExercicio item = getItem(position);
        TextView nomeExercicio = (TextView) convertView.findViewById(R.id.textViewNomeExercicio);
        TextView qtdSeries = (TextView) convertView.findViewById(R.id.textViewQtdSeries);
        nomeExercicio.setText(item.Exercicio.Nome);
        int size = item.Series.size();
        // Sizes of 0 or 1 read 'série', and only larger sizes read 'séries'.
        qtdSeries.setText(size + (size > 1 ? " séries" : " série"));

        TextView tv = (TextView) convertView.findViewById(R.id.textViewObservacoes);
        // Null or empty observations hide the view with GONE, so it takes no space. The text is
        // also cleared because a recycled row may still hold the previous item's text.
        if (item.Observacao != null && item.Observacao.length() > 0) {
            tv.setText("Observações: " + item.Observacao);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.imageViewFeito);
        // Only items with a positive Id show the icon. For others it is hidden, and its tags are
        // left as a recycled view had them.
        if (item.Id > 0) {
            img.setVisibility(View.VISIBLE);
            // Both tags are written on every shown icon, so a recycled view never keeps another
            // item's Id or done state.
            img.setTag(R.id.TAG_EXERCICIO_ID, item.Id);// tag para armazenar o ID
            if (item.Feito) {
                img.setImageResource(R.drawable.ic_check_green_64);
                img.setTag(R.id.TAG_EXERCICIO_FEITO, true);
            } else {
                img.setTag(R.id.TAG_EXERCICIO_FEITO, false);
                img.setImageResource(R.drawable.ic_check_red_64);
            }
        } else {
            img.setVisibility(View.GONE);
        }

        // The position is stored as the row tag for code that receives the row.
        convertView.setTag(position);
        return convertView;
    }

    public ArrayList<TreinoDivisaoExercicio> getArray() {
        return exercicios;
    }
}
