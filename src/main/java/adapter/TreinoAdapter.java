/*
 * Shows Treino entries in treino_linha rows with the workout name and its start date, and tags
 * each row with the workout Id. getView reuses a recycled view when given one and otherwise
 * inflates a new row. Both text fields are written every time, so a reused row shows no leftover
 * data.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Treino;

import java.util.Date;
import java.util.List;

import suporte.Suporte;

public class TreinoAdapter extends ArrayAdapter<Treino>
{
  public TreinoAdapter(Context context, List<Treino> treinos)
  {
    super(context, R.layout.treino_linha, treinos);
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    if (view == null)
    {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.treino_linha, null);
    }
    
    Treino treino = getItem(position);
    
    TextView textViewNome = (TextView) view.findViewById(R.id.textViewNome);
    TextView textViewCadastro = (TextView) view.findViewById(R.id.textViewCadastro);
    
    textViewNome.setText(treino.Nome);
    // A start date of 0 or less is treated as absent, and the date text is cleared.
    if (treino.DataInicio > 0)
      textViewCadastro.setText(Suporte.converteData(new Date(treino.DataInicio)));
    else
      textViewCadastro.setText("");
    
    // Code reading the tag gets the Id, not the Treino.
    view.setTag(treino.Id);
    
    return view;
  }

}
