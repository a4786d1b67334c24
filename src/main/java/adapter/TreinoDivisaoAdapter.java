/*
 * Shows each TreinoDivisao as a row with its name after 'Divisão: ' and a count of its exercises.
 * The adapter keeps a reference to the same list it hands to ArrayAdapter, so callers can read it
 * back or overwrite entries by position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.TreinoDivisao;

import java.util.ArrayList;

public class TreinoDivisaoAdapter extends ArrayAdapter<TreinoDivisao> {

    private ArrayList<TreinoDivisao> divisoes;

    public TreinoDivisaoAdapter(Context context, ArrayList<TreinoDivisao> divisoes) {
        super(context, R.layout.divisao_form_linha, divisoes);
        this.divisoes = divisoes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.divisao_form_linha, null);
        }

        TreinoDivisao item = getItem(position);
        TextView nomeDivisao = (TextView) convertView.findViewById(R.id.textViewNomeDivisao);
        TextView qtdExercicios = (TextView) convertView.findViewById(R.id.textViewQtdExercicios);

        nomeDivisao.setText("Divisão: " + item.Nome);

        int qtd = item.Exercicios.size();
        // Only counts above 1 take the plural: 3 gives '3 exercícios', while 0 gives '0
        // exercício'.
        qtdExercicios.setText("" + qtd + (qtd > 1 ? " exercícios" : " exercício"));

        // The row's tag holds its position for code that receives the row view.
        convertView.setTag(position);
        return convertView;
    }

    public ArrayList<TreinoDivisao> getArray() {
        return divisoes;
    }

    /**
     * Negative positions are ignored, so -1 leaves the list unchanged. Otherwise the entry is
     * overwritten in the shared list the adapter displays, with no refresh triggered here. A
     * position at or past the size throws from ArrayList.set.
     */
    public void replace(TreinoDivisao treinoDivisao, int position) {
        if (position > -1) {
            divisoes.set(position, treinoDivisao);
        }
    }
}
