package view.treino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import suporte.DadosTeste;

/** Test helper: steps through the workout screens as a user does. */
public class Telas {

    /** Loads the bundled exercises and seeds the sample workout as the hub does; returns its id. */
    public static int treinoExemplo() {
        Activity base = Robolectric.buildActivity(Activity.class).get();
        DadosTeste.carregarExercicios(base);
        new TreinoDomain(base).cadastrarTreinoInicial();
        return new TreinoDomain(base).listar().get(0).Id;
    }

    /** Starts the screen the given one asked for, as the system would. */
    static <T extends Activity> T abrir(Activity de, Class<T> classe) {
        android.content.Intent pedido = shadowOf(de).getNextStartedActivity();
        assertEquals(classe.getName(), pedido.getComponent().getClassName());
        T tela = Robolectric.buildActivity(classe, pedido).setup().get();
        ocioso();
        return tela;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void devolver(Activity pai, Activity filha) {
        shadowOf(pai).receiveResult(filha.getIntent(), shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        ocioso();
    }

    /** Taps the action item (R.id.action_settings) and then the popup's item. */
    static void opcao(Activity tela, int item) {
        tela.findViewById(R.id.action_settings).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ocioso();
    }

    /** The row view of a division of the workout screen (exercicio < 0) or of one of its entries. */
    static View linha(Activity tela, int divisao, int exercicio) {
        ExpandableListView lista = (ExpandableListView) tela.findViewById(R.id.expandableDivisoes);
        return exercicio < 0 ? lista.getExpandableListAdapter().getGroupView(divisao, false, null, lista)
                : lista.getExpandableListAdapter().getChildView(divisao, exercicio, false, null, lista);
    }

    static void confirmar() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Fills the open series dialog and taps its add/save button. */
    static void series(String series, String repeticoes, String peso) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextSeries)).setText(series);
        ((EditText) d.findViewById(R.id.editTextRepeticoes)).setText(repeticoes);
        ((EditText) d.findViewById(R.id.editTextPeso)).setText(peso);
        d.findViewById(R.id.buttonAdicionar).performClick();
        ocioso();
    }

    static void ocioso() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
