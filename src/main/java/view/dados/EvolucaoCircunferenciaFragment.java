/*
 * Plots abdominal circumference over a date range as a week-by-week line graph and lists the
 * matching profiles below it. Two date fields open date pickers. An accepted date goes through
 * updateGraph, which converts both fields to milliseconds in _firstDate and _lastDate and calls
 * carregarInformacoes. That method queries PerfilDomain and hands the weekly records to
 * inserirDadosNoGrafico. _day, _month and _year are shared by both pickers and hold the start of
 * the default range or the last date picked, and each time the page becomes visible the range
 * resets to the last 90 days.
 */
package view.dados;

import adapter.EvolucaoAdapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import domain.PerfilDomain;

import entidade.Enums.DadosGrafico;
import entidade.Perfil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import suporte.Suporte;

import view.activity.BaseActivity;

public class EvolucaoCircunferenciaFragment extends Fragment {
    private int _day;
    /**
     * Zero-based like Calendar.MONTH and DatePickerDialog; it is shown plus one in the text
     * fields.
     */
    private int _month;
    private int _year;
    private View _view;
    private Dialog _dialogLastDatePicker;
    private Dialog _dialogFirstDatePicker;
    /**
     * Query range in epoch milliseconds, set from the calendar in carregarDatasIniciais or parsed
     * from the text fields in updateGraph.
     */
    private long _firstDate;
    private long _lastDate;

    private DadosGrafico _dado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.evolucao_abdominal_fragment, container, false);

        _dado = DadosGrafico.CircunferenciaAbdominal;

        carregarDatasIniciais();
        addListenerOnEditText();
        carregarInformacoes();

        return _view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onCreateView has built the view, when there is nothing to
        // search for the fields, so the work waits until a view exists.
        if (getView() == null) {
            return;
        }

        if (isVisibleToUser) {
            // Becoming visible restores the default 90-day range, discarding any dates the user
            // had chosen.
            carregarDatasIniciais();
            addListenerOnEditText();
            carregarInformacoes();
        }
    }


    private void carregarInformacoes() {
        PerfilDomain perfilDomain = new PerfilDomain(getActivity());
        ListView listView = (ListView) _view.findViewById(R.id.listViewEvolucaoAbdominal);

        List<Perfil> perfisPorSemana = perfilDomain.consultaPerfisPorSemana(_firstDate, _lastDate,DadosGrafico.CircunferenciaAbdominal);
        // With no weekly records the graph and list are emptied, so data from a previous range
        // does not linger.
        if (perfisPorSemana.size() == 0) {
            GraphView graphView = (GraphView) _view.findViewById(R.id.graphAbdominal);

            graphView.removeAllSeries();

            listView.setAdapter(new EvolucaoAdapter(getActivity(), new ArrayList<Perfil>(),_dado));

            return;
        }

        inserirDadosNoGrafico(perfisPorSemana);

        // The list shows every profile in the range, while the graph uses only the weekly query.
        List<Perfil> perfis = perfilDomain.consultaPerfis(_firstDate, _lastDate);
        listView.setAdapter(new EvolucaoAdapter(getActivity(), perfis,_dado));
        listView.setOnItemClickListener(onItemClickPerfil());
    }

    private void inserirDadosNoGrafico(List<Perfil> perfis) {
        GraphView graphView = (GraphView) _view.findViewById(R.id.graphAbdominal);
        graphView.clearAnimation();
        graphView.removeAllSeries();

        graphView.getGridLabelRenderer().setNumHorizontalLabels(perfis.size() + 1);

        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
        // x positions start at 1 and advance by one per plotted point, filler points included, so
        // they strictly increase. Example: records in weeks 10, 11 and 14 valued 90, 89 and 87
        // give (1,90) and (2,89), then fillers (3,89) and (4,89), then (5,87).
        int index = 1;
        for (int i = 0; i < perfis.size(); i++) {
            final DecimalFormat formato = new DecimalFormat("0.00");
            int x = 0;
            int qtdSemanasEntreRegistros = 0;
            if (i > 0) {
                // A gap of zero or less, as with two records in the same week, adds no filler, and
                // the record takes the next x.
                qtdSemanasEntreRegistros = perfis.get(i).getSemanaCadastro() - perfis.get(i - 1).getSemanaCadastro();

                // Repeats the previous value for the weeks without records
                for (int z = 0; z < qtdSemanasEntreRegistros - 1; z++) {
                    x = index;
                    // The last argument caps the series at 50 points; past that, GraphView drops
                    // the oldest.
                    series.appendData(new DataPoint(x, perfis.get(i - 1).getCircunferenciaAbdominal().doubleValue()), false, 50);
                    index++;
                }

                x = index;
                series.appendData(new DataPoint(x, perfis.get(i).getCircunferenciaAbdominal().doubleValue()), false, 50);
            } else {
                x = index;
                series.appendData(new DataPoint(x, perfis.get(i).getCircunferenciaAbdominal().doubleValue()), false, 50);
            }

            graphView.getGridLabelRenderer().setHorizontalAxisTitle("Semana");
            graphView.getGridLabelRenderer().setVerticalAxisTitle("Cm");

            graphView.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    if (isValueX) {
                        // X labels are the point index with an ordinal mark, so 3 becomes "3ª".
                        return String.valueOf((int) value + "ª");
                    }
                    // Formatting may use a comma as the decimal separator, so it is swapped for a
                    // dot before parsing. The Double round-trip drops trailing zeros, so 85.50
                    // shows as "85.5".
                    return "" + Double.valueOf(formato.format(value).replace(",", "."));
                }
            });
            index++;
        }

        series.setColor(Color.rgb(50, 205, 50));

        series.setDrawBackground(true);
        // Same green as the line at alpha 50, giving a translucent fill under it.
        series.setBackgroundColor(Color.argb(50, 50, 205, 50));
        series.setThickness(10);
        series.setDrawDataPoints(true);

        graphView.addSeries(series);
    }

    private void carregarDatasIniciais() {
        GregorianCalendar calendario = new GregorianCalendar();
        _lastDate = calendario.getTimeInMillis();

        TextView lastDate = (TextView) _view.findViewById(R.id.txtDataFinal);
        lastDate.setText(calendario.get(Calendar.DAY_OF_MONTH) + "/"
            + ((calendario.get(Calendar.MONTH) + 1) + "/"
            + calendario.get(Calendar.YEAR) + " "));

        // GregorianCalendar is lenient by default, so a day below 1 rolls back into earlier
        // months. In a non-leap year, 15 March gives 15 December of the previous year, and the
        // time of day is kept.
        calendario.set(Calendar.DAY_OF_MONTH, calendario.get(Calendar.DAY_OF_MONTH) - 90);
        _firstDate = calendario.getTimeInMillis();

        // The start date is kept in these fields because the date pickers open on them.
        _day = calendario.get(Calendar.DAY_OF_MONTH);
        _month = calendario.get(Calendar.MONTH);
        _year = calendario.get(Calendar.YEAR);

        TextView firstDate = (TextView) _view.findViewById(R.id.txtDataInicial);
        firstDate.setText(_day + "/" + (_month + 1) + "/" + _year + " ");
    }


    public void addListenerOnEditText() {

        final EditText txtDataInicial = (EditText) _view.findViewById(R.id.txtDataInicial);
        // Keeps the soft keyboard hidden, and each click hides it again, so tapping a date field
        // opens a picker instead of text input.
        getActivity().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        txtDataInicial.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtDataInicial.getWindowToken(), 0);
                abrirDialogFirstDatePicker();
            }
        });

        final EditText lastDate = (EditText) _view.findViewById(R.id.txtDataFinal);
        getActivity().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        lastDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lastDate.getWindowToken(), 0);
                abrirDialogLastDatePicker();
            }
        });
    }

    private void abrirDialogFirstDatePicker() {
        // Created on first use and reused, so later calls reopen it on the date it last held
        // instead of re-reading _year, _month and _day. The isShowing check avoids a second show
        // while it is open.
        if (_dialogFirstDatePicker == null) {
            _dialogFirstDatePicker = onCreateDialogFirstDate();
        }
        if (!_dialogFirstDatePicker.isShowing()) {
            _dialogFirstDatePicker.show();
        }
    }

    private void abrirDialogLastDatePicker() {
        if (_dialogLastDatePicker == null) {
            _dialogLastDatePicker = onCreateDialogLastDate();
        }
        if (!_dialogLastDatePicker.isShowing()) {
            _dialogLastDatePicker.show();
        }
    }

    private Dialog onCreateDialogFirstDate() {
        return new DatePickerDialog(getActivity(), firstDatePickerListener, _year, _month, _day);
    }

    private Dialog onCreateDialogLastDate() {
        return new DatePickerDialog(getActivity(), lastDatePickerListener, _year, _month, _day);
    }

    private DatePickerDialog.OnDateSetListener firstDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String newDate = day + "/" + (month + 1) + "/" + year;
            String currentDate = ((EditText) _view.findViewById(R.id.txtDataFinal)).getText().toString();
            // When Suporte.dataFinalMenor returns true for the new start and the current end text,
            // an alert is shown and neither the field nor the graph changes.
            if (Suporte.dataFinalMenor(newDate, currentDate)) {
                new Suporte().alertar(getActivity(), "Data inicial maior que a data final!");
            } else {
                // These fields are shared with the end-date listener, so they keep the last date
                // picked in either picker.
                _year = year;
                _month = month;
                _day = day;

                EditText txtDataInicial = (EditText) _view.findViewById(R.id.txtDataInicial);
                txtDataInicial.setText(_day + "/" + (_month + 1) + "/"
                    + _year + " ");
                updateGraph();
            }
        }
    };

    private DatePickerDialog.OnDateSetListener lastDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String newDate = day + "/" + (month + 1) + "/" + year;
            String currentDate = ((EditText) _view.findViewById(R.id.txtDataInicial)).getText().toString();
            // The arguments are ordered start then end, the same order as in the start-date
            // listener.
            if (Suporte.dataFinalMenor(currentDate, newDate)) {
                new Suporte().alertar(getActivity(), "Data final menor que a data inicial!");
            } else {
                _year = year;
                _month = month;
                _day = day;

                EditText txtDataFinal = (EditText) _view.findViewById(R.id.txtDataFinal);
                txtDataFinal.setText(_day + "/" + (_month + 1) + "/" + _year + " ");
                updateGraph();
            }
        }
    };

    private void updateGraph() {
        // Both ends are read back from the text fields because _year, _month and _day hold only
        // the last date picked.
        String dataInicial = ((EditText) _view.findViewById(R.id.txtDataInicial)).getText().toString();
        String dataFinal = ((EditText) _view.findViewById(R.id.txtDataFinal)).getText().toString();

        _firstDate = Suporte.getDate(dataInicial);
        _lastDate = Suporte.getDate(dataFinal);

        carregarInformacoes();
    }

    //region onItemClickPerfil
    private AdapterView.OnItemClickListener onItemClickPerfil() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the list's adapter and the tapped position so the detail dialog can find
                // the profile shown in that row.
                BaseActivity.mostrarDialogDetalhesEvolucao(getActivity(), DadosGrafico.CircunferenciaAbdominal, parent.getAdapter(), position);
            }
        };
    }
    //endregion
}
