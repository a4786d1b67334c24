/*
 * Saves a dated measurement through the Simulacao fragment and then reads it back in the weight
 * evolution list of MeusDados. The fragment runs in a bare FragmentActivity; its text fields get a
 * name, birth date, weight, height, abdominal circumference and a date ten days back. A save
 * without a sex shows an error toast; after picking female the same save goes through. MeusDados
 * is then opened on navigation item 1 and must list exactly that one row.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import suporte.Suporte;
import view.dados.MeusDados;

@RunWith(RobolectricTestRunner.class)
public class SimulacaoTest {

    /** A measurement dated ten days ago, saved in Simulacao, shows in the weight evolution; without a sex it is refused. */
    @Test
    public void medicaoDatadaApareceNaEvolucao() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found on the host straight
        // after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Simulacao()).commitNow();
        // The date is formatted by the same Suporte.converteData the app uses, so the later text
        // compare against the row's date cannot differ by format.
        String data = Suporte.converteData(new Date(System.currentTimeMillis() - 10 * 86400000L));
        // campos and valores are paired by index, so both arrays must keep the same order and
        // length.
        int[] campos = {R.id.txtNomeSimulacao, R.id.txtDtNascSimulacao, R.id.txtPesoSimulacao, R.id.txtAlturaSimulacao,
                R.id.txtCircunferenciaAbdominalSimulacao, R.id.txtDtAtualizacaoSimulacao};
        String[] valores = {"Bia", "10/05/1990", "72.5", "1.7", "85", data};
        for (int i = 0; i < campos.length; i++)
            ((EditText) host.findViewById(campos[i])).setText(valores[i]);
        host.findViewById(R.id.buttonSalvarSimulacao).performClick();
        // At this point no sex radio button is checked, and that is the only field left empty.
        assertEquals("Ocorreu um erro.", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.rbFemSimulacao).performClick();
        host.findViewById(R.id.buttonSalvarSimulacao).performClick();

        MeusDados tela = Robolectric.buildActivity(MeusDados.class).setup().get();
        // Item 1 is the weight evolution tab; idling lets its fragment build the list before it is
        // read.
        tela.getActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = tela.findViewById(R.id.listViewEvolucaoPeso);
        assertEquals(1, lista.getAdapter().getCount());
        android.view.View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals(data, ((TextView) linha.findViewById(R.id.textViewData)).getText().toString());
        // The stored 72.5 comes back with two decimals and a unit, "72.50 kg".
        assertEquals("72.50 kg", ((TextView) linha.findViewById(R.id.textViewPeso)).getText().toString());
    }
}
