/*
 * Checks the BMI screen. Weight and height without a sex are refused with a toast and no result.
 * With a sex chosen, Calcular writes a class, and the same figures give a different class for male
 * and female.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImcActivityTest {

    /** Weight and height alone are refused; with the sex chosen, Calcular shows the class, which depends on the sex. */
    @Test
    public void pesoAlturaESexoDaoAClasse() {
        ImcActivity tela = Robolectric.buildActivity(ImcActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cálculo de IMC", tela.getTitle().toString());
        TextView resultado = tela.findViewById(R.id.txtIMC);
        // Calcular is found by type among the result view's siblings, and the loop keeps the last
        // Button it meets.
        Button calcular = null;
        ViewGroup form = (ViewGroup) resultado.getParent();
        for (int i = 0; i < form.getChildCount(); i++)
            if (form.getChildAt(i) instanceof Button) calcular = (Button) form.getChildAt(i);

        ((EditText) tela.findViewById(R.id.txtPeso)).setText("80");
        ((EditText) tela.findViewById(R.id.txtAltura)).setText("1.8");
        calcular.performClick();
        assertEquals("Preencha peso, altura e sexo.", ShadowToast.getTextOfLatestToast());
        assertEquals("", resultado.getText().toString());

        // 80 kg at 1.8 m gives 80 / 3.24, about 24.7, which is classed Normal for male and
        // Sobrepeso for female.
        tela.findViewById(R.id.rbMasc).performClick();
        calcular.performClick();
        assertEquals("Normal", resultado.getText().toString());
        tela.findViewById(R.id.rbFem).performClick();
        calcular.performClick();
        assertEquals("Sobrepeso", resultado.getText().toString());
    }
}
