/*
 * Two-level list adapter where each TreinoDivisao is a group and its Exercicios are the children.
 * It is backed directly by the list passed in, so add, replace and remove change the caller's list
 * too. In read-only mode (apenasConsulta) the group icon is hidden and the children's check icons
 * have their click listener cleared. Otherwise the group icon and each child check icon are tagged
 * with positions, so code outside the adapter can map a tapped view back to its division and
 * exercise. getArray hands out a copy, so changing that copy leaves the adapter's data alone.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;
import java.util.List;

public class TreinoDivisaoExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<TreinoDivisao> _divisoes;
    /**
     * This stays false unless the three-argument constructor sets it, so the two-argument
     * constructor gives the editable mode.
     */
    private boolean _apenasConsulta;

    public TreinoDivisaoExpandableListAdapter(Context context, List<TreinoDivisao> listDataHeader) {
        this._context = context;
        this._divisoes = listDataHeader;
    }

    public TreinoDivisaoExpandableListAdapter(Context context, List<TreinoDivisao> listDataHeader, boolean apenasConsulta) {
        this._context = context;
        this._divisoes = listDataHeader;
        this._apenasConsulta = apenasConsulta;
    }

    @Override
    public Object getChild(int groupPosition, int childPositon) {
        return this._divisoes.get(groupPosition).Exercicios.get(childPositon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        TreinoDivisao divisao = this._divisoes.get(groupPosition);
        // Child ids come from the exercise's Id, while group ids are just positions.
        return divisao.Exercicios.get(childPosition).Id;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.divisao_exercicio_form_linha, null);
        }
        TreinoDivisaoExercicio exercicio = (TreinoDivisaoExercicio) getChild(groupPosition, childPosition);

        TextView txtNomeExercicio = (TextView) convertView.findViewById(R.id.textViewNomeExercicio);
        txtNomeExercicio.setText(exercicio.Exercicio.Nome);

        TextView qtdSerie = (TextView) convertView.findViewById(R.id.textViewQtdSeries);
        int size = exercicio.Series.size();
        qtdSerie.setText(size + (size > 1 ? " séries" : " série"));

        //OBSERVAÇÕES
        TextView tv = (TextView) convertView.findViewById(R.id.textViewObservacoes);
        // Empty observations use INVISIBLE here, so the text view keeps its space in the row,
        // unlike GONE.
        if (exercicio.Observacao != null && exercicio.Observacao.length() > 0) {
            tv.setText("Observações: " + exercicio.Observacao);
            tv.setVisibility(View.VISIBLE);
        }
        else{
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.imageViewFeito);
        // In read-only mode any listener attached elsewhere to a recycled icon is cleared; in edit
        // mode the listener is left untouched.
        if(_apenasConsulta){
            img.setOnClickListener(null);//apenas consulta: sem evento de click na imagem
        }

        // The exercise Id and done flag go on the icon so code reading it knows which exercise it
        // shows and whether it is done. Both are rewritten each time because the view may be
        // recycled.
        img.setTag(R.id.TAG_EXERCICIO_ID, exercicio.Id);
        if (exercicio.Feito) {
            img.setImageResource(R.drawable.ic_check_green_64);
            img.setTag(R.id.TAG_EXERCICIO_FEITO, true);
        } else {
            img.setTag(R.id.TAG_EXERCICIO_FEITO, false);
            img.setImageResource(R.drawable.ic_check_red_64);
        }
        // Group and child positions together locate the exercise; for example, tags 1 and 2 mean
        // the third exercise of the second division.
        img.setTag(R.id.TAG_POSICAO_NIVEL_1, groupPosition);
        img.setTag(R.id.TAG_POSICAO_NIVEL_2, childPosition);

        convertView.setTag(R.id.TAG_POSICAO_NIVEL_1,groupPosition);// posição do grupo da linha filha
        convertView.setTag(R.id.TAG_POSICAO_NIVEL_2,childPosition);// posição da linha filha
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._divisoes.get(groupPosition).Exercicios.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._divisoes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._divisoes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they shift when a division is added or removed before them.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TreinoDivisao divisao = (TreinoDivisao) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.treino_divisao_expandablelist, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.textViewNomeDivisao);
        lblListHeader.setText(divisao.Nome);

        View img = convertView.findViewById(R.id.imageViewAbrir);

        // In edit mode the icon's tag holds the group position. In read-only mode the icon is
        // removed from layout and its tag is not set.
        if(_apenasConsulta){
            img.setVisibility(View.GONE);//retirar a figura da linha grupo
        }
        else{
            img.setTag(groupPosition);//guarda a posição do grupo
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This appends to the backing list without calling notifyDataSetChanged, so the caller has to
     * refresh the list view.
     */
    public void add(TreinoDivisao treinoDivisao) {
        _divisoes.add(treinoDivisao);
    }

    /**
     * The division is removed and then reinserted at the same index. With 3 divisions and position
     * 2, removal leaves size 2, so the else branch appends, which lands back at index 2.
     * Out-of-range positions throw from remove, and no refresh is triggered here.
     */
    public void replace(TreinoDivisao treinoDivisao, int position) {
        _divisoes.remove(position);
        if (position < _divisoes.size()) {
            _divisoes.add(position, treinoDivisao);
        } else {
            _divisoes.add(treinoDivisao);
        }
    }

    public void remove(int position) {
        _divisoes.remove(position);
        // The view is notified right away, so the list redraws without the removed division.
        this.notifyDataSetChanged();
    }

    /**
     * Retorna os dados do treino contidos no adapter
     */
    public ArrayList<TreinoDivisao> getArray() {
        // The new ArrayList is a shallow copy: reordering it leaves the adapter alone, but the
        // TreinoDivisao objects inside are shared.
        return new ArrayList<TreinoDivisao>(_divisoes);
    }
}
