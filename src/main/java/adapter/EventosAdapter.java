/*
 * Lists Evento records in eventos_linha rows showing the title, the day text, a three-letter month
 * abbreviation and the description. getView reuses a recycled view when one is passed and
 * otherwise inflates one. It then writes every field, so no text is left over from a previous
 * event, and tags the row with the event id. getMes turns the month of the event date into a
 * Portuguese abbreviation.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Evento;

import java.util.ArrayList;

import suporte.Suporte;

public class EventosAdapter extends ArrayAdapter<Evento>
{
  public EventosAdapter(Context context, ArrayList<Evento> eventos)
  {
    super(context, R.layout.eventos_linha, eventos);
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    // Inflation happens only when no recycled view is supplied; the lookups and writes below run
    // on every call.
    if (view == null)
    {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.eventos_linha, null);
    }
    
    Evento evento = getItem(position);
    
    TextView textViewTitulo = (TextView) view.findViewById(R.id.textViewTitulo);
    TextView textViewData = (TextView) view.findViewById(R.id.textViewData);
    TextView textViewMes = (TextView) view.findViewById(R.id.textViewMes);
    TextView textViewDescricao = (TextView) view.findViewById(R.id.textViewDescricao);
    
    textViewTitulo.setText(evento.getTitulo());
    // Date and month are written only when the event has a date; otherwise they are cleared.
    if (evento.getData() != null)
    {
      textViewData.setText(Suporte.converteData(evento.getData()));
      // Date.getMonth is zero-based, so one is added before the lookup: a date in March gives 2,
      // and getMes(3) returns "MAR".
      textViewMes.setText(getMes(evento.getData().getMonth()+1));
    }
    else
    {
      textViewData.setText("");
      textViewMes.setText("");
    }
    textViewDescricao.setText(evento.getDescricao());
    
    view.setTag(evento.getId());
    
    return view;
  }
  
  /**
   * Maps 1 to 12 to a month abbreviation; any other value leaves abreviacao null and returns null.
   */
  private String getMes(int mes)
  {
    String abreviacao = null;
    
    switch (mes)
    {
      case 1:
        abreviacao = "JAN";
        break;
      case 2:
        abreviacao = "FEV";
        break;
      case 3:
        abreviacao = "MAR";
        break;
      case 4:
        abreviacao = "ABR";
        break;
      case 5:
        abreviacao = "MAI";
        break;
      case 6:
        abreviacao = "JUN";
        break;
      case 7:
        abreviacao = "JUL";
        break;
      case 8:
        abreviacao = "AGO";
        break;
      case 9:
        abreviacao = "SET";
        break;
      case 10:
        abreviacao = "OUT";
        break;
      case 11:
        abreviacao = "NOV";
        break;
      case 12:
        abreviacao = "DEZ";
        break;
    }
    
    return abreviacao;
  }
}
