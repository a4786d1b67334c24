/*
 * Checks the weight and abdominal circumference tabs of MeusDados against five profiles stored
 * straight through PerfilDomain. abrirAba saves the profiles, opens a tab, finds its fragment's
 * view and picks 1 to 31 March 2025 with the date pickers. The helpers then turn the page into
 * text: `linha` gives each list row as date, value and trend icon, `pontos` gives the graph points
 * as week=value, and `detalhe` joins the fields of a row's detail dialog. `verificar` compares all
 * three against expected strings.
 */
package view.dados;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import dao.PerfilDAOTest;
import domain.PerfilDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeusDadosTest {

    private static void ocioso() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the domain layer, not the form, so dates in the past can be stored directly.
     */
    private static void salvar(MeusDados tela, String data, double peso, Double circunferencia) {
        new PerfilDomain(tela).cadastrarPerfil(PerfilDAOTest.perfil(data, peso, circunferencia));
    }

    /**
     * The month is zero-based as in DatePickerDialog; the looper idle lets the page reload for the
     * new range.
     */
    private static void escolherData(View campo, int ano, int mes, int dia) {
        campo.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(ano, mes, dia);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Five profiles, four of them in March 2025 (weeks 10, 11, 13, 13); opens the tab and picks 1 to 31 March. */
    private static View abrirAba(int aba, Class<?> pagina) {
        // The profiles are saved after the activity is set up and before the tab and range are
        // picked; 01/01/2025 lies outside March and never shows.
        MeusDados tela = Robolectric.buildActivity(MeusDados.class).setup().get();
        salvar(tela, "01/01/2025", 90, 95.0);
        salvar(tela, "03/03/2025", 80, 90.0);
        salvar(tela, "12/03/2025", 79, 88.0);
        salvar(tela, "26/03/2025", 81, 89.0);
        salvar(tela, "28/03/2025", 81, null);
        tela.getActionBar().setSelectedNavigationItem(aba);
        ocioso();
        View pag = null;
        // Finds the page by fragment class; if none matches, pag stays null and the next line
        // fails.
        for (Fragment f : tela.getSupportFragmentManager().getFragments())
            if (pagina.isInstance(f)) pag = f.getView();
        escolherData(pag.findViewById(R.id.txtDataInicial), 2025, 2, 1);
        escolherData(pag.findViewById(R.id.txtDataFinal), 2025, 2, 31);
        return pag;
    }

    /**
     * The icon part is empty when none of the three trend images is visible, as for a row's first
     * entry.
     */
    private static String linha(ListView lista, int i) {
        View v = lista.getAdapter().getView(i, null, lista);
        String icone = v.findViewById(R.id.imageViewChartUp).getVisibility() == View.VISIBLE ? "sobe"
                : v.findViewById(R.id.imageViewChartDown).getVisibility() == View.VISIBLE ? "desce"
                : v.findViewById(R.id.imageViewChartNeutro).getVisibility() == View.VISIBLE ? "igual" : "";
        return ((TextView) v.findViewById(R.id.textViewData)).getText() + "|" + ((TextView) v.findViewById(R.id.textViewPeso)).getText() + "|" + icone;
    }

    private static String detalhe(ListView lista, int i) {
        lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.txtDetalhe1, R.id.txtInfo1, R.id.txtInfo2, R.id.txtInfo3, R.id.txtInfo4};
        StringBuilder s = new StringBuilder();
        for (int id : ids)
            s.append(s.length() > 0 ? "|" : "").append(((TextView) d.findViewById(id)).getText());
        return s.toString();
    }

    private static String pontos(GraphView grafico) {
        StringBuilder s = new StringBuilder();
        Series<?> serie = grafico.getSeries().get(0);
        // Iterates only the first series, from its lowest to its highest X; X is cast to int
        // because the points are week numbers.
        java.util.Iterator<?> it = serie.getValues(serie.getLowestValueX(), serie.getHighestValueX());
        while (it.hasNext()) {
            com.jjoe64.graphview.series.DataPointInterface p = (com.jjoe64.graphview.series.DataPointInterface) it.next();
            s.append((int) p.getX()).append('=').append(p.getY()).append(' ');
        }
        return s.toString().trim();
    }

    /** Opens the tab, picks March 2025, and checks every list row (date|value|trend icon), the graph points, and the details of row i. */
    private static void verificar(int aba, Class<?> pagina, int idLista, int idGrafico, String linhas, String pontos, int i, String detalhe) {
        View pag = abrirAba(aba, pagina);
        ListView lista = pag.findViewById(idLista);
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < lista.getAdapter().getCount(); k++)
            s.append(linha(lista, k)).append('\n');
        assertEquals(linhas, s.toString());
        assertEquals(pontos, pontos(pag.findViewById(idGrafico)));
        assertEquals(detalhe, detalhe(lista, i));
    }

    /** Tab "Análise Peso" lists the range oldest first with its trend icons, graphs one point a week, and a row opens its details. */
    @Test
    public void evolucaoDoPeso() {
        // Weights 80, 79, 81, 81 give icons none, sobe, desce, none. The graph has one point per
        // week of the range: week 3 has no profile and repeats 79, and week 4 holds both 26 and 28
        // March and shows 81. Row 2 is 26/03, the range's 4th week and the year's 13th.
        verificar(1, EvolucaoPesoFragment.class, R.id.listViewEvolucaoPeso, R.id.graphPeso, """
                03/03/2025|80.00 kg|
                12/03/2025|79.00 kg|sobe
                26/03/2025|81.00 kg|desce
                28/03/2025|81.00 kg|
                """, "1=80.0 2=79.0 3=79.0 4=81.0", 2, "Peso:|81.00 kg|26/03/2025|4ª semana|13ª semana do ano");
    }

    /** A row's week counts on across a new year: 30/12/2024 and 01/01/2025 fall in one week. */
    @Test
    public void semanaNaViradaDoAno() {
        View pag = abrirAba(1, EvolucaoPesoFragment.class);
        // The profile is added after the page is open; picking the new range (1 December 2024 to
        // 31 January 2025) makes the page show it.
        salvar((MeusDados) pag.getContext(), "30/12/2024", 82, 91.0);
        escolherData(pag.findViewById(R.id.txtDataInicial), 2024, 11, 1);
        escolherData(pag.findViewById(R.id.txtDataFinal), 2025, 0, 31);
        // Row 0 is 30/12/2024 and row 1 is 01/01/2025; both are in the same week, so the new
        // year's first date still counts as the 1st week of the range and of the year.
        assertEquals("Peso:|90.00 kg|01/01/2025|1ª semana|1ª semana do ano", detalhe(pag.findViewById(R.id.listViewEvolucaoPeso), 1));
    }

    /** Tab "Análise Abdominal" does the same for the circumference; a profile without it shows N/A and stays out of the graph. */
    @Test
    public void evolucaoAbdominal() {
        // The 28/03 profile has no circumference, so its row reads N/A and week 4 plots 89 from
        // 26/03 alone. Row 1 is 12/03, in the range's 2nd week and the year's 11th.
        verificar(2, EvolucaoCircunferenciaFragment.class, R.id.listViewEvolucaoAbdominal, R.id.graphAbdominal, """
                03/03/2025|90.00 cm|
                12/03/2025|88.00 cm|sobe
                26/03/2025|89.00 cm|desce
                28/03/2025|N/A|
                """, "1=90.0 2=88.0 3=88.0 4=89.0", 1, "Circunferência Abdominal:|88.00 cm|12/03/2025|2ª semana|11ª semana do ano");
    }
}
