/*
 * Lists HistoricoTreino entries as rows reading "Treino: " followed by the linked workout's Nome,
 * with the workout Id as the row tag. getView inflates a new historico_divisao_linha row on every
 * call and overwrites the view parameter, so recycled views are not used.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.HistoricoTreino;

import java.util.List;

public class HistoricoTreinoAdapter extends ArrayAdapter<HistoricoTreino>
{
  public HistoricoTreinoAdapter(Context context, List<HistoricoTreino> treinos)
  {
    super(context, R.layout.historico_divisao_linha, treinos);
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.historico_divisao_linha, null);
    
    // historico.Treino must be set, because both its Nome and its Id are read below.
    HistoricoTreino historico = getItem(position);
    
    TextView textViewNome = (TextView) view.findViewById(R.id.textViewTreino);
    
    // Name and tag come from the workout saved with this history.
    textViewNome.setText("Treino: " + historico.Treino.Nome);
    
    view.setTag(historico.Treino.Id);
    
    return view;
  }

}
