package view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Adapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Enums.DadosGrafico;
import entidade.Perfil;

import java.text.DecimalFormat;
import java.util.Date;

import suporte.Suporte;

public class DialogDetalhesEvolucao extends Dialog {
  public DialogDetalhesEvolucao(Activity activity) {
    super(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.detalhes_evolucao_dialog);
  }

  /**
   * Two fixed decimals, so 72.5 shows as "72.50" with the locale separator.
   */
  final DecimalFormat _formato = new DecimalFormat("0.00");

  public void abrir(DadosGrafico tipoGrafico, Adapter adapter, int posicao) {
    // The adapter's items must be Perfil.
    Perfil perfil = (Perfil)adapter.getItem(posicao);

    if (tipoGrafico == DadosGrafico.Peso) {
        ((TextView) findViewById(R.id.txtDetalhe1)).setText("Peso:");
        ((TextView) findViewById(R.id.txtInfo1)).setText(_formato.format(perfil.getPeso()) + " kg");
    }
    else if (tipoGrafico == DadosGrafico.CircunferenciaAbdominal) {
      ((TextView)findViewById(R.id.txtDetalhe1)).setText("Circunferência Abdominal:");
      if (perfil.getCircunferenciaAbdominal() == null)
        ((TextView)findViewById(R.id.txtInfo1)).setText("N/A");
      else
        ((TextView)findViewById(R.id.txtInfo1)).setText(_formato.format(perfil.getCircunferenciaAbdominal()) + " cm");
    }

    ((TextView)findViewById(R.id.txtInfo2)).setText(Suporte.converteData(new Date(perfil.getDataAtualizacao())));
    // The first item is always shown as week 1.
    if (posicao == 0)
      ((TextView)findViewById(R.id.txtInfo3)).setText(String.valueOf(1) + "ª semana");
    else {
      // Weeks are counted from item 0: week 12 with item 0 at week 10 gives "3ª semana". They are
      // the weeks since 1970 that start on Monday in UTC, as the week of the year is counted, so
      // the count goes on across a new year (1 January 1970 was a Thursday, hence the + 3).
      long dia = 24 * 60 * 60 * 1000L;
      int resultado = (int) ((perfil.getDataAtualizacao() / dia + 3) / 7 - (((Perfil)adapter.getItem(0)).getDataAtualizacao() / dia + 3) / 7);
      ((TextView)findViewById(R.id.txtInfo3)).setText(String.valueOf(resultado + 1) + "ª semana");
    }

    // Without an abdominal circumference the relative week shows N/A for either chart type.
    if (perfil.getCircunferenciaAbdominal() == null)
      ((TextView)findViewById(R.id.txtInfo3)).setText("N/A");

    ((TextView)findViewById(R.id.txtInfo4)).setText(String.valueOf(perfil.getSemanaCadastro()) + "ª semana do ano");

    show();
  }
}
