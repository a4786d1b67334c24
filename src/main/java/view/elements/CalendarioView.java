package view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * Classe que constrói o calendário
 */
@SuppressWarnings({"unused"})
public class CalendarioView extends CalendarView {

    /**
     * Método construtor
     *
     * @param context O contexto da activity
     */
    public CalendarioView(Context context) {
        super(context);
    }

    /**
     * Método construtor
     *
     * @param context O contexto da activity
     * @param attrs   Os atributos do calandário
     */
    public CalendarioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Método construtor
     *
     * @param context      O contexto da activity
     * @param attrs        Os atributos do calandário
     * @param defStyleAttr o estilo do calendário
     */
    public CalendarioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Método construtor
     *
     * @param context      o contexto da activity
     * @param attrs        Os atributos do calandário
     * @param defStyleAttr o estilo do calendário
     * @param defStyleRes  o sub estilo do calendário
     */
    public CalendarioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param idDia o código do dia selecionado
     */
    public void marcarDia(int idDia) {
        this.getChildAt(1);
    }

    /**
     * @return a data selecionada com o horário zerado (meia-noite)
     */
    @Override
    public long getDate() {
        // The calendar uses the device's default time zone, so midnight here is local midnight,
        // and any two times on the same local day return the same value.
        Calendar dia = Calendar.getInstance();
        dia.setTimeInMillis(super.getDate());
        // HOUR_OF_DAY, not HOUR, so afternoon times also drop to 00:00 rather than 12:00. For
        // example, 15:42:10.500 becomes 00:00:00.000 of the same day.
        dia.set(Calendar.HOUR_OF_DAY, 0);
        dia.set(Calendar.MINUTE, 0);
        dia.set(Calendar.SECOND, 0);
        dia.set(Calendar.MILLISECOND, 0);
        return dia.getTimeInMillis();
    }

}
