/*
 * Shows a history of Perfil entries with the date and either the weight in kg or the abdominal
 * circumference in cm, chosen by the DadosGrafico passed in. Each row after the first compares its
 * entry with the entry above it and shows an up, down or neutral icon according to the training
 * goal of the last entry in the list. getView hides all three icons first and then delegates to
 * configurarTelaPeso or configurarTelaCircunferencia, which may make one icon visible. Values are
 * printed with two decimals.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Enums.DadosGrafico;
import entidade.Enums.ObjetivoTreino;
import entidade.Perfil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import suporte.Suporte;

public class EvolucaoAdapter extends ArrayAdapter<Perfil>
{
  /**
   * Read once in the constructor and shared by all rows, so profiles added to the list later do
   * not change it; it stays null for an empty list.
   */
  ObjetivoTreino objetivoTreino = null;
  /**
   * Selects which measurement each row shows. Any value other than Peso or CircunferenciaAbdominal
   * leaves the icons hidden and the row's text fields unwritten.
   */
  DadosGrafico _dado = null;
  /**
   * Always prints two decimals using the default locale's separator: 72.5 becomes 72.50 (or
   * 72,50), and 80 becomes 80.00.
   */
  final DecimalFormat _formato = new DecimalFormat("0.00");
  
  public EvolucaoAdapter(Context context, List<Perfil> lista, DadosGrafico dado)
  {
    super(context, R.layout.evolucao_linha, lista);
    // Only the last element's goal is used, and it applies to every row.
    if (lista.size() > 0)
      objetivoTreino = lista.get(lista.size() - 1).getObjetivoTreino();
    _dado = dado;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    if (view == null)
    {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.evolucao_linha, null);
    }
    
    // Views are recycled, so clearing all three icons first stops a reused row from keeping the
    // icon of the entry it showed before.
    view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
    view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
    view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
    
    if (_dado == DadosGrafico.Peso)
    {
      view = configurarTelaPeso(position, view);
    }
    else if (_dado == DadosGrafico.CircunferenciaAbdominal)
    {
      view = configurarTelaCircunferencia(position, view);
    }
    
    return view;
  }
  
  /**
   * The first row (position 0) has no predecessor, so it shows no icon; it relies on getView having
   * hidden them.
   */
  public View configurarTelaPeso(int position, View view)
  {
    Perfil perfil = getItem(position);
    if (position < 1)
    {
      //Não faz nada.
    }
    else
    {
      Perfil perfilAnterior = getItem(position - 1);
      
      // Even in the weight view the icon depends on both measurements, so a missing circumference
      // on either entry hides every icon.
      if (perfil.getCircunferenciaAbdominal() == null || perfilAnterior.getCircunferenciaAbdominal() == null)
      {
        view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
      }
      else if (objetivoTreino == ObjetivoTreino.Emagrecimento)
      {
        // For weight loss, up marks progress. Weight dropping with the circumference not larger
        // shows up: 80 to 79 kg with 90 to 90 cm gives up. Unchanged weight with a smaller
        // circumference also shows up, both unchanged shows neutral, and anything else, such as 80
        // to 81 kg, shows down. The non-short-circuit & evaluates both sides, which is possible
        // here because both circumferences were checked for null above.
        if (perfil.getPeso() < perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() <= perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() < perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal().equals(perfilAnterior.getCircunferenciaAbdominal()))
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
        else
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
      }
      else if (objetivoTreino == ObjetivoTreino.GanhoDeMassaMuscular)
      {
        // For muscle gain the first test requires the weight to rise with the circumference not
        // larger: 70 to 71 kg with 85 to 84 cm shows up. The equal-weight cases match the
        // weight-loss branch. A drop in weight, or a rise in weight together with a rise in
        // circumference, shows down.
        if (perfil.getPeso() > perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() <= perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() < perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal().equals(perfilAnterior.getCircunferenciaAbdominal()))
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
        else
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
      }
      else
      {
        // Any other goal, including null, shows no icon.
        view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
      }
    }
    
    TextView textViewData = (TextView) view.findViewById(R.id.textViewData);
    // getDataAtualizacao is wrapped in a Date, so it is read as milliseconds since the epoch.
    String data = Suporte.converteData(new Date(perfil.getDataAtualizacao()));
    textViewData.setText(data);
    
    TextView textViewPeso = (TextView) view.findViewById(R.id.textViewPeso);
    // A weight of 79.5 is written as "79.50 kg".
    textViewPeso.setText(_formato.format(perfil.getPeso()) + " kg");
    
    return view;
  }
  
  /**
   * Applies the same comparison rules as configurarTelaPeso, so the icon still reflects weight and
   * circumference together. Only the displayed value differs: the circumference in cm, or "N/A"
   * when it is missing.
   */
  public View configurarTelaCircunferencia(int position, View view)
  {
    Perfil perfil = getItem(position);
    if (position < 1)
    {
      //Não faz nada.
    }
    else
    {
      Perfil perfilAnterior = getItem(position - 1);
      
      // Nothing is changed when either circumference is missing, so the icons stay hidden as
      // getView left them.
      if (perfil.getCircunferenciaAbdominal() == null || perfilAnterior.getCircunferenciaAbdominal() == null)
      {
      }
      else if (objetivoTreino == ObjetivoTreino.Emagrecimento)
      {
        if (perfil.getPeso() < perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() <= perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() < perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal().equals(perfilAnterior.getCircunferenciaAbdominal()))
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
        else
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
      }
      else if (objetivoTreino == ObjetivoTreino.GanhoDeMassaMuscular)
      {
        if (perfil.getPeso() > perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() <= perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal() < perfilAnterior.getCircunferenciaAbdominal())
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.VISIBLE);
        }
        else if (perfil.getPeso() == perfilAnterior.getPeso() & perfil.getCircunferenciaAbdominal().equals(perfilAnterior.getCircunferenciaAbdominal()))
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
        else
        {
          view.findViewById(R.id.imageViewChartDown).setVisibility(View.VISIBLE);
          view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
          view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        }
      }
      else
      {
        view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
      }
    }
    
    TextView textViewData = (TextView) view.findViewById(R.id.textViewData);
    String data = Suporte.converteData(new Date(perfil.getDataAtualizacao()));
    textViewData.setText(data);
    
    // The layout has one value field, named for weight, which this view fills with the
    // circumference.
    TextView textViewValor = (TextView) view.findViewById(R.id.textViewPeso);
    // A missing circumference shows "N/A", and the icons are hidden here as well, so that row
    // never shows a trend.
    if (perfil.getCircunferenciaAbdominal() == null)
    {
      textViewValor.setText("N/A");
      
      view.findViewById(R.id.imageViewChartDown).setVisibility(View.GONE);
      view.findViewById(R.id.imageViewChartUp).setVisibility(View.GONE);
      view.findViewById(R.id.imageViewChartNeutro).setVisibility(View.GONE);
    }
    else
    {
      textViewValor.setText(_formato.format(perfil.getCircunferenciaAbdominal()) + " cm");
    }
    
    return view;
  }
  
}
