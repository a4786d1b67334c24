/*
 * Taps the calendar cell for a given day by reaching into CalendarView's internal layout and
 * sending it a real touch.
 */
package view.elements;

import static org.robolectric.Shadows.shadowOf;

import android.icu.util.Calendar;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import java.util.Date;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import suporte.Suporte;

/** Test helper: taps a calendar's cell for a day, as a finger would. */
public class CalendarioTeste {

    public static void tocarDia(CalendarView calendario, Date dia) {
        // Assumes the week rows are child 3 of the calendar's first child; this relies on the
        // platform's own layout of CalendarView.
        ViewGroup semanas = (ViewGroup) ((ViewGroup) calendario.getChildAt(0)).getChildAt(3);
        Calendar celula = Calendar.getInstance();
        String procurado = Suporte.converteData(dia);
        for (int i = 0; i < semanas.getChildCount(); i++) {
            View semana = semanas.getChildAt(i);
            // Probes every 10 px from x = 5 with the hidden getDayFromLocation, which fills
            // `celula` with the day under x. The match compares formatted date strings, so the
            // time of day does not matter.
            for (int x = 5; x < semana.getWidth(); x += 10) {
                boolean achou = ReflectionHelpers.callInstanceMethod(semana, "getDayFromLocation",
                        ClassParameter.from(float.class, (float) x), ClassParameter.from(Calendar.class, celula));
                if (achou && Suporte.converteData(celula.getTime()).equals(procurado)) {
                    semana.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
                    // A DOWN then an UP at the same point make a tap; idling lets the date-change
                    // listener run before returning.
                    semana.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when the day is not in any visible week row.
        throw new AssertionError("dia não visível");
    }
}
