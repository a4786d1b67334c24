/*
 * Two-level list adapter with each Treino as a group and its Divisoes as children, reading
 * straight from the list passed to the constructor. Groups show only the workout name; children
 * show the division name and how many exercises it has. Views are reused when the list supplies a
 * recycled one; otherwise they are inflated from treino_expandablelist or
 * treino_divisao_form_linha. Nothing here changes the list, so a change made elsewhere needs
 * notifyDataSetChanged on this adapter to show.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Treino;
import entidade.TreinoDivisao;

import java.util.List;

public class TreinoExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<Treino> _treinos;

    public TreinoExpandableListAdapter(Context context, List<Treino> listDataHeader) {
        this._context = context;
        this._treinos = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPositon) {
        return this._treinos.get(groupPosition).Divisoes.get(childPositon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Treino treino = this._treinos.get(groupPosition);

        // Child ids come from the division's Id, while group ids are positions.
        return treino.Divisoes.get(childPosition).Id;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.treino_divisao_form_linha, null);
        }
        else{
            view = convertView;
        }

        TreinoDivisao divisao = (TreinoDivisao) getChild(groupPosition,childPosition);
        TextView nome = (TextView) view.findViewById(R.id.textViewNomeTreino);
        TextView qtdExercicios = (TextView) view.findViewById(R.id.textViewQtdExercicios);
        nome.setText(divisao.Nome);
        int size = divisao.Exercicios.size();
        // Only sizes above one add the 's': 1 gives '1 exercicio', 0 gives '0 exercicio' and 4
        // gives '4 exercicios'.
        String strExercicios = " exercicio" + (size > 1 ? "s" : "");
        qtdExercicios.setText(size+strExercicios);


        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._treinos.get(groupPosition).Divisoes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._treinos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._treinos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group position serves as the id. Because hasStableIds returns false, the list does
        // not rely on ids staying the same across data changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Treino treino = (Treino) getGroup(groupPosition);

        View view = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.treino_expandablelist, null);
        }
        else{
            view = convertView;
        }
        TextView nome = (TextView) view.findViewById(R.id.textViewNomeTreino);
        nome.setText(treino.Nome);


        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so the list's child click listener receives
        // clicks on division rows.
        return true;
    }
}
