/*
 * Shows weight history over a date range as a weekly line graph and a list of profile records,
 * both read through PerfilDomain. When the view is created, and each time the page becomes visible
 * again, the range is reset to the last 90 days, the date-field click handlers are attached, and
 * the graph and list are reloaded. Tapping a date field hides the keyboard and opens a
 * DatePickerDialog. An accepted date rewrites that field, and updateGraph parses both fields back
 * into millisecond bounds before reloading.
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

public class EvolucaoPesoFragment extends Fragment {

    /**
     * Root view from onCreateView; every findViewById here goes through it, so the helpers below
     * rely on onCreateView having run first.
     */
    private View _view;

    /**
     * Range bounds in epoch milliseconds passed to both domain queries; set by
     * carregarDatasIniciais or, after a pick, by updateGraph.
     */
    private long _firstDate;
    private long _lastDate;

    /**
     * Last accepted date (month zero-based, as in Calendar), shared by both pickers and used to
     * seed each dialog when it is first built.
     */
    private int _day;
    private int _month;
    private int _year;

    /**
     * Built lazily on first tap and then reused, so each dialog keeps the seed date it was created
     * with.
     */
    private Dialog _dialogFirstDatePicker;
    private Dialog _dialogLastDatePicker;

    private DadosGrafico _dado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this._view = inflater.inflate(R.layout.evolucao_peso_fragment, container, false);
        _dado = DadosGrafico.Peso;
        // The dates must be set before carregarInformacoes, which reads _firstDate and _lastDate.
        carregarDatasIniciais();
        addListenerOnEditText();
        carregarInformacoes();
        return _view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and the helpers would then have no _view to
        // search.
        if (getView() == null)
            return;
        if (isVisibleToUser) {
            // Becoming visible resets the range to the default 90 days, discarding any dates
            // picked earlier.
            carregarDatasIniciais();
            addListenerOnEditText();
            carregarInformacoes();
        }
    }

    private void carregarDatasIniciais(){
        GregorianCalendar calendar = new GregorianCalendar();
        _lastDate = calendar.getTimeInMillis();
        ((TextView)_view.findViewById(R.id.txtDataFinal)).setText(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)+" ");
        // Relies on the lenient GregorianCalendar rolling a negative day back across months: on 15
        // March of a non-leap year, day 15-90 = -75 normalises to 15 December of the previous
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 90);
        _firstDate = calendar.getTimeInMillis();
        _day = calendar.get(Calendar.DAY_OF_MONTH);
        _month = calendar.get(Calendar.MONTH);
        _year = calendar.get(Calendar.YEAR);
        ((TextView)_view.findViewById(R.id.txtDataInicial)).setText(_day + "/" + (_month + 1) + "/" + _year+" ");
    }

    private void carregarInformacoes(){
        PerfilDomain domain = new PerfilDomain(getActivity());
        ListView listView = (ListView)_view.findViewById(R.id.listViewEvolucaoPeso);
        // The graph uses the weekly query; the list below uses consultaPerfis for the same range.
        List<Perfil> listValoresGrafico = domain.consultaPerfisPorSemana(_firstDate, _lastDate, DadosGrafico.Peso);
        // With no weekly values, the old series is removed and the list gets an empty adapter, so
        // nothing from a previous range stays on screen.
        if(listValoresGrafico.size() == 0){
            GraphView graphView = (GraphView)_view.findViewById(R.id.graphPeso);
            graphView.removeAllSeries();
            listView.setAdapter(new EvolucaoAdapter(getActivity(), new ArrayList<Perfil>(), _dado));
            return;
        }
        inserirDadosNoGrafico(listValoresGrafico);
        List<Perfil> perfilList = domain.consultaPerfis(_firstDate, _lastDate);
        listView.setAdapter(new EvolucaoAdapter(getActivity(), perfilList, _dado));
        listView.setOnItemClickListener(onItemClickPerfil());
    }

    /**
     * x is the plotted week position starting at 1; weeks missing between two records get filler
     * points repeating the earlier weight. Example: weeks 3, 4, 7 with weights 80, 79, 78 give
     * (1,80), (2,79), (3,79), (4,79), (5,78).
     */
    private void inserirDadosNoGrafico(List<Perfil> listValores) {
        int x = 1;
        GraphView graphView = (GraphView)_view.findViewById(R.id.graphPeso);
        graphView.clearAnimation();
        graphView.removeAllSeries();
        // Based on the record count, so filler weeks do not add labels.
        graphView.getGridLabelRenderer().setNumHorizontalLabels(listValores.size() + 1);
        LineGraphSeries<DataPoint> dataPointLineGraphSeries = new LineGraphSeries<>();
        for (int i = 0; i < listValores.size(); i++) {
            final DecimalFormat formato = new DecimalFormat("0.00");
            if (i > 0) {
                // weeks without a record repeat the previous weight
                int qtdSemanasEntreRegistros = listValores.get(i).getSemanaCadastro() - listValores.get(i - 1).getSemanaCadastro();
                for (int j = 0; j < qtdSemanasEntreRegistros - 1; j++) {
                    // The last appendData argument caps the series at 50 points.
                    dataPointLineGraphSeries.appendData(new DataPoint(x, listValores.get(i - 1).getPeso()), false, 50);
                    x = x + 1;
                }
                dataPointLineGraphSeries.appendData(new DataPoint(x, listValores.get(i).getPeso()), false, 50);
            } else
                dataPointLineGraphSeries.appendData(new DataPoint(x, listValores.get(i).getPeso()), false, 50);
            graphView.getGridLabelRenderer().setHorizontalAxisTitle("Semana");
            graphView.getGridLabelRenderer().setVerticalAxisTitle("Kg");
            // X labels show the week ordinal, such as "3ª". Y values go through "0.00", and a
            // comma separator is swapped for a dot so Double.valueOf can parse it: 78.456 becomes
            // "78,46", then 78.46.
            graphView.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    if (isValueX)
                        return String.valueOf(((int) value) + "ª");
                    return "" + Double.valueOf(formato.format(value).replace(",", "."));
                }
            });
            x = x + 1;
        }
        dataPointLineGraphSeries.setColor(Color.rgb(50,205,50));
        dataPointLineGraphSeries.setDrawBackground(true);
        dataPointLineGraphSeries.setBackgroundColor(Color.argb(50, 50, 205, 50));
        dataPointLineGraphSeries.setThickness(10);
        dataPointLineGraphSeries.setDrawDataPoints(true);
        graphView.addSeries(dataPointLineGraphSeries);
    }

    /**
     * Each call sets new click listeners, replacing earlier ones, so calling it again on
     * visibility does not stack handlers.
     */
    public void addListenerOnEditText() {

        final EditText dataInicial = (EditText) _view.findViewById(R.id.txtDataInicial);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        dataInicial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden via the field's window token before the dialog opens over
                // it.
                imm.hideSoftInputFromWindow(dataInicial.getWindowToken(), 0);
                abrirDialogFirstDatePicker();
            }

        });

        final EditText lastDate = (EditText) _view.findViewById(R.id.txtDataFinal);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        lastDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lastDate.getWindowToken(), 0);
                abrirDialogLastDatePicker();
            }

        });

    }

    private void abrirDialogFirstDatePicker(){
        if(_dialogFirstDatePicker == null)
            _dialogFirstDatePicker = onCreateDialogFirstDate();
        // The isShowing check stops repeated taps from showing the same dialog twice.
        if(!this._dialogFirstDatePicker.isShowing())
            this._dialogFirstDatePicker.show();
    }

    private void abrirDialogLastDatePicker(){
        if(_dialogLastDatePicker == null)
            _dialogLastDatePicker = onCreateDialogLastDate();
        if(!this._dialogLastDatePicker.isShowing())
            this._dialogLastDatePicker.show();
    }

    private Dialog onCreateDialogFirstDate(){
        // Both pickers start at the current _year/_month/_day, so the end picker, if opened before
        // any pick, starts at the range's start date.
        return new DatePickerDialog(getActivity(), this.firstDatePickerListener, this._year, this._month,this._day);
    }

    private Dialog onCreateDialogLastDate(){
        return new DatePickerDialog(getActivity(), this.lastDatePickerListener, this._year, this._month,this._day);
    }

    /**
     * The candidate start is built without the fields' trailing space and checked against the
     * current end text; both listeners pass (start, end) in that order to Suporte.dataFinalMenor
     * and treat true as an invalid range.
     */
    private DatePickerDialog.OnDateSetListener firstDatePickerListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // A rejected choice leaves the fields and the range unchanged.
            String dataInicial = dayOfMonth+"/"+(monthOfYear + 1)+"/"+year;
            EditText lastDate = (EditText)_view.findViewById(R.id.txtDataFinal);
            if(Suporte.dataFinalMenor(dataInicial, lastDate.getText().toString())){
                new Suporte().alertar(getActivity(), "Data inicial maior que a data final!");
                return;
            } else {
                // Only an accepted date updates the shared fields, which later seed a dialog built
                // for the first time.
                _year = year;
                _month = monthOfYear;
                _day = dayOfMonth;
                EditText firstDate = (EditText)_view.findViewById(R.id.txtDataInicial);
                firstDate.setText((_day) + "/" + (_month + 1) + "/" + _year+" ");
                updateGraph();
            }
        }
    };

    private DatePickerDialog.OnDateSetListener lastDatePickerListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            EditText firstDate = (EditText)_view.findViewById(R.id.txtDataInicial);
            String dataFinal = dayOfMonth+"/"+(monthOfYear + 1)+"/"+year;
            if(Suporte.dataFinalMenor(firstDate.getText().toString(), dataFinal)){
                new Suporte().alertar(getActivity(), "Data final menor que a data inicial!");
                return;
            }
            else {
                _year = year;
                _month = monthOfYear;
                _day = dayOfMonth;
                EditText lastDate = (EditText)_view.findViewById(R.id.txtDataFinal);
                lastDate.setText((_day) + "/" + (_month + 1) + "/" + _year + " ");
                updateGraph();
            }
        }
    };

    /**
     * The text fields, not the long fields, are the source for the new range, so both bounds are
     * reparsed even when only one changed.
     */
    private void updateGraph() {
        EditText firstDate = (EditText)_view.findViewById(R.id.txtDataInicial);
        EditText lastDate = (EditText)_view.findViewById(R.id.txtDataFinal);
        _firstDate = Suporte.getDate(firstDate.getText().toString());
        _lastDate = Suporte.getDate(lastDate.getText().toString());
        carregarInformacoes();
    }

    private AdapterView.OnItemClickListener onItemClickPerfil(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the list's own adapter and the tapped position, so the details dialog
                // reads the same rows the list shows.
                BaseActivity.mostrarDialogDetalhesEvolucao(getActivity(), DadosGrafico.Peso, parent.getAdapter(), position);
            }
        };
    }
}
