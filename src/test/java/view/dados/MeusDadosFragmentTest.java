/*
 * Drives the MeusDados profile form as a user would: typing, date picker, radio buttons, spinners
 * and the diseases dialog. The first test fills the form and saves. Save opens ConfirmarIMCDialog
 * with the computed IMC class; confirming creates the profile, and rejecting lets the user pick a
 * class for an update. The test then reopens the screen to check what was stored. The second test
 * presses save with the form empty and fills one field at a time; each press must show only the
 * next error in form order, and no confirm dialog may appear. The helpers idle the main looper
 * after each click, so dialogs and listeners have run before any assert.
 */
package view.dados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.PerfilDomain;
import entidade.Enums.ClassificacaoImc;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;
import entidade.Perfil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeusDadosFragmentTest {

    private MeusDados abrir() {
        MeusDados tela = Robolectric.buildActivity(MeusDados.class).setup().get();
        ocioso();
        return tela;
    }

    private static void ocioso() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clicar(View v) {
        v.performClick();
        ocioso();
    }

    private static void escrever(MeusDados tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /**
     * Takes Object and casts it to TextView, so any findViewById result, from the activity or from
     * a dialog, can be passed straight in.
     */
    private static String texto(Object v) {
        return ((TextView) v).getText().toString();
    }

    /** Fill the form (height also with a decimal comma), see the IMC class, confirm it, then pick another class; a restart shows the saved profile. */
    @Test
    public void preencheSalvaEMostraDeNovo() {
        MeusDados tela = abrir();
        // A fresh form starts the practice period spinner on its Selecione entry, and the saved
        // profile keeps that value.
        assertEquals(PeriodoPraticaAtividadeFisica.Selecione, ((Spinner) tela.findViewById(R.id.spinnerPeriodo)).getSelectedItem());
        escrever(tela, R.id.txtNome, "Ana");
        clicar(tela.findViewById(R.id.txtDtNasc));
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 4 is May; the reopened form shows
        // "10/05/1990".
        data.updateDate(1990, 4, 10);
        clicar(data.getButton(DialogInterface.BUTTON_POSITIVE));
        clicar(tela.findViewById(R.id.rbFem));
        EditText peso = tela.findViewById(R.id.txtPeso);
        EditText altura = tela.findViewById(R.id.txtAltura);
        peso.setText("60");
        altura.setText("1.65");
        // Focus moves between weight and height before each IMC read. Worked: 60 / (1.65 × 1.65) ≈
        // 22.0, shown as "Normal".
        peso.requestFocus();
        altura.requestFocus();
        assertEquals("Normal", texto(tela.findViewById(R.id.txtIMC)));
        // A decimal comma gives the same class, and the saved height is still 1.65.
        altura.setText("1,65");
        peso.requestFocus();
        assertEquals("Normal", texto(tela.findViewById(R.id.txtIMC)));
        clicar(tela.findViewById(R.id.rbAtivo));
        // Choosing "does not practise" leaves the period spinner alone, so it is still saved as
        // Selecione.
        clicar(tela.findViewById(R.id.rbNaoPratica));
        ((Spinner) tela.findViewById(R.id.spinnerObjetivo)).setSelection(ObjetivoTreino.Emagrecimento.ordinal());
        escrever(tela, R.id.txtCircunferenciaAbdominal, "70");
        clicar(tela.findViewById(R.id.rbPossuiDoencas));
        Dialog doencas = ShadowDialog.getLatestDialog();
        ((CheckBox) doencas.findViewById(R.id.chkBoxHipertensao)).setChecked(true);
        // Ticking hipertensão in the diseases dialog is stored as the single code 2 in the
        // profile's disease list.
        clicar(doencas.findViewById(R.id.bSalvar));

        clicar(tela.findViewById(R.id.buttonSalvar));
        Dialog confirmar = ShadowDialog.getLatestDialog();
        assertTrue(confirmar instanceof ConfirmarIMCDialog);
        assertEquals("Normal", texto(confirmar.findViewById(R.id.txtClassificacaoImc)));
        // The first confirmed save creates a profile, so the toast says "cadastrados"; the second
        // save below updates it and says "atualizados".
        clicar(confirmar.findViewById(R.id.btnConfirmaImc));
        assertEquals("Dados cadastrados com sucesso!", ShadowToast.getTextOfLatestToast());
        Perfil salvo = new PerfilDomain(tela).consultaUltimoPerfilCadastrado();
        assertEquals(ClassificacaoImc.Normal, salvo.getClassificacaoImc());
        assertEquals(1.65, salvo.getAltura(), 0);
        assertEquals(PeriodoPraticaAtividadeFisica.Selecione, salvo.getPeriodoPraticaExercicio());
        assertEquals(ObjetivoTreino.Emagrecimento, salvo.getObjetivoTreino());
        assertEquals(java.util.Arrays.asList(2), salvo.getDoencas());

        clicar(tela.findViewById(R.id.buttonSalvar));
        confirmar = ShadowDialog.getLatestDialog();
        // Rejecting the computed class reveals the class spinner, which starts on Selecione; the
        // class picked there (Sobrepeso) replaces the computed Normal.
        clicar(confirmar.findViewById(R.id.btnNaoConfirmaImc));
        Spinner classes = confirmar.findViewById(R.id.spinnerClassificacoesImc);
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals(ClassificacaoImc.Selecione, classes.getSelectedItem());
        classes.setSelection(ClassificacaoImc.Sobrepeso.ordinal());
        clicar(confirmar.findViewById(R.id.btnConfirmaImc));
        assertEquals("Dados atualizados com sucesso!", ShadowToast.getTextOfLatestToast());

        // A new activity reads the last saved profile. The weight comes back as "60.0", and the
        // IMC shows the class the user picked, not the computed one.
        MeusDados outra = abrir();
        assertEquals("Ana", texto(outra.findViewById(R.id.txtNome)));
        assertEquals("10/05/1990", texto(outra.findViewById(R.id.txtDtNasc)));
        assertTrue(((RadioButton) outra.findViewById(R.id.rbFem)).isChecked());
        assertEquals("60.0", texto(outra.findViewById(R.id.txtPeso)));
        assertEquals("Sobrepeso", texto(outra.findViewById(R.id.txtIMC)));
        assertEquals(ObjetivoTreino.Emagrecimento, ((Spinner) outra.findViewById(R.id.spinnerObjetivo)).getSelectedItem());
        clicar(outra.findViewById(R.id.rbPossuiDoencas));
        // Reopening the diseases dialog restores the saved ticks: hipertensão on, diabetes off.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chkBoxHipertensao)).isChecked());
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chkBoxDiabetes)).isChecked());
    }

    /** validarCampos: each missing or wrong field is refused with its message, in form order, and no dialog opens. */
    @Test
    public void camposFaltandoSaoRecusados() {
        MeusDados tela = abrir();
        View salvar = tela.findViewById(R.id.buttonSalvar);
        EditText nome = tela.findViewById(R.id.txtNome);
        EditText nascimento = tela.findViewById(R.id.txtDtNasc);
        EditText peso = tela.findViewById(R.id.txtPeso);
        EditText altura = tela.findViewById(R.id.txtAltura);

        // Each press reports only the first failing check, so the fields are filled in the order
        // the checks run. Most errors go on the EditText, but a missing sex is reported by a
        // toast.
        clicar(salvar);
        assertEquals("Preencha o nome!", String.valueOf(nome.getError()));
        nome.setText("Ana");
        clicar(salvar);
        assertEquals("Preencha a data de nascimento!", String.valueOf(nascimento.getError()));
        // A birth date in the future is refused with its own message, apart from an empty one.
        nascimento.setText("01/01/2999");
        clicar(salvar);
        assertEquals("Data de nascimento inválida!", String.valueOf(nascimento.getError()));
        nascimento.setText("10/05/1990");
        clicar(salvar);
        assertEquals("Preencha o sexo!", ShadowToast.getTextOfLatestToast());
        clicar(tela.findViewById(R.id.rbMasc));
        clicar(salvar);
        assertEquals("Preencha o peso!", String.valueOf(peso.getError()));
        peso.setText("80");
        clicar(salvar);
        assertEquals("Preencha a altura!", String.valueOf(altura.getError()));
        // Height 180 is in centimetres. It is first hidden by the practice check: "practises" is
        // set without a period, so that toast comes before any height message.
        altura.setText("180");
        clicar(tela.findViewById(R.id.rbAtivo));
        clicar(tela.findViewById(R.id.rbPratica));
        clicar(salvar);
        assertEquals("Você selecionou que pratica musculação mas não nos informou há quanto tempo!", ShadowToast.getTextOfLatestToast());
        clicar(tela.findViewById(R.id.rbSedentario));
        clicar(salvar);
        // With the practice check cleared, 180 gets "Digite em metros!", while "." cannot be read
        // as a number at all.
        assertEquals("Digite em metros!", String.valueOf(altura.getError()));
        altura.setText(".");
        clicar(salvar);
        assertEquals("Valor inválido!", String.valueOf(altura.getError()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmarIMCDialog);
    }
}
