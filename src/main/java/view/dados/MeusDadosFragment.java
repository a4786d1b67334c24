/*
 * Shows and edits the user's body profile: it loads the most recently stored profile into a form
 * of text fields, radio groups and two enum spinners, shows or hides dependent fields as answers
 * change, and recomputes the BMI classification whenever weight, height or sex lose focus. Every
 * helper reads widgets through _view, so onCreateView must inflate it before anything else runs.
 * On the save button, getPerfil runs validarCampos and builds a Perfil into _perfil, the BMI
 * classification is placed on the activity's intent, and a confirmation dialog receives a Salvar
 * callback. Salvar updates the last stored profile if it was stored on the same calendar day, or
 * inserts a new one, and then carregarCampos reloads the form and _ultimoPerfil.
 */
package view.dados;

import adapter.EnumAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.amlcurran.showcaseview.targets.Target;
import com.jeanjn.guiadeacademia.R;

import domain.PerfilDomain;

import entidade.Enums.ClassificacaoImc;
import entidade.Enums.EstiloVida;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;
import entidade.Medida;
import entidade.Perfil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import suporte.ICallback;
import suporte.IEvento;
import suporte.PreferenceHelper;
import suporte.ShowTipHelper;
import suporte.Suporte;

/**
 * Fragment that holds the form state between widget callbacks, dialog callbacks and the save flow.
 */
public class MeusDadosFragment extends Fragment {

    /**
     * Preference key built from the runtime class name, so each subclass gets its own first-run
     * flag. It defaults to true, so the tutorial shows until its callback stores false.
     */
    protected final String SHARED_FIRST_TIME = "FIRST_" + this.getClass().getSimpleName();
    /**
     * Set in carregarCampos and used to carry the BMI classification between the save click and
     * Salvar through the activity's intent extras.
     */
    private Activity _activity = null;
    /**
     * Profile built from the form on the last save click, or null when validation failed. Salvar
     * mutates it and stores it after the dialog confirms.
     */
    private Perfil _perfil = null;

    private View _view;
    /**
     * Selected diseases. This list is taken from the last profile, replaced by the dialog callback
     * and cleared by the "no" radio button. It may be null until getDoencas creates an empty list.
     */
    private List _doencasList;
    /**
     * Selected activities, kept by the same rules as _doencasList, with getAtividades and
     * PraticaAtividadeInterface.
     */
    private List _praticaAtividadeList;
    /**
     * Last stored profile, or a fresh default Perfil when none exists. Salvar compares its update
     * date with today to choose between update and insert.
     */
    private Perfil _ultimoPerfil;
    /**
     * Created on first use and reused afterwards, so only one picker dialog exists per fragment.
     */
    private Dialog _dialogDatePicker;
    /**
     * Date given to the picker when it is built. The month is zero-based, as in Calendar and
     * DatePicker. setCurrentDateOnDatePicker seeds these fields and datePickerListener overwrites
     * them.
     */
    private int _year;
    private int _month;
    private int _day;

    /**
     * The order matters here: inflate, fill the fields and spinners from storage, attach the
     * listeners, then maybe start the tutorial. The tutorial needs the save button and the scroll
     * view to exist already.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        _view = inflater.inflate(R.layout.meus_dados_activity, container, false);

        // Fills every widget and both spinner adapters before any listener is attached.
        carregarCampos();

        FloatingActionButton floatingActionButton = (FloatingActionButton) _view.findViewById(R.id.buttonSalvar);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null result means a validation or weight-parsing message has already been
                    // shown, so nothing else happens on this click.
                    _perfil = getPerfil();

                    if (_perfil != null) {
                        // Puts the classification on the host activity's intent so it outlives
                        // this listener. Salvar later looks for the separate
                        // "classificacaoImcSelecionada" key to override it.
                        _activity.getIntent().putExtra("classificacaoImc", _perfil.getClassificacaoImc());
                        // Storing happens only through the Salvar instance handed to the dialog,
                        // not in this click handler.
                        ConfirmarIMCDialog dialog = new ConfirmarIMCDialog(getActivity(), new Salvar());
                        dialog.show();
                    }
                } catch (Exception erro) {
                    Suporte suporte = new Suporte();
                    suporte.alertar(getActivity(), "Ocorreu um erro.");
                }
            }
        });

        // initial date for the date picker
        setCurrentDateOnDatePicker();
        // Makes the birth-date field open a date picker instead of the keyboard.
        addListenerOnEditText();
        criarEventos();

        //MOSTRA APENAS NA PRIMEIRA VEZ
        boolean mostrarTutorial = PreferenceHelper.get(getContext(), SHARED_FIRST_TIME, true);
        if(mostrarTutorial)
            showTutorial();

        return _view;
    }

    /**
     * Attaches the listeners that keep dependent fields in step with the radio answers, reset the
     * selection lists, and refresh the BMI field.
     */
    private void criarEventos() {
        RadioButton buttonAtivo = (RadioButton) _view.findViewById(R.id.rbAtivo);
        RadioButton buttonSedentario = (RadioButton) _view.findViewById(R.id.rbSedentario);

        buttonAtivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Active lifestyle shows both the muscle-training question and its period spinner.
                // The sedentary branch hides both but leaves their selections in place, and
                // getPerfil ignores them for sedentary users.
                exibeCampoPeriodoPraticaMusculacao(true);
                exibeCampoPraticaMusculacao(true);
            }
        });
        buttonSedentario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeCampoPeriodoPraticaMusculacao(false);
                exibeCampoPraticaMusculacao(false);
            }
        });

        RadioButton buttonPossuiDoencas = (RadioButton) _view.findViewById(R.id.rbPossuiDoencas);
        RadioButton buttonNaoPossuiDoencas = (RadioButton) _view.findViewById(R.id.rbNaoPossuiDoencas);

        buttonPossuiDoencas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disease selection with the current list. DoencaInterface receives the
                // result.
                selecionarDoencas();
            }
        });
        buttonNaoPossuiDoencas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the list if needed so that clear never meets null. The list may be the
                // very object taken from the last stored profile.
                if (_doencasList == null) {
                    _doencasList = new ArrayList();
                }
                _doencasList.clear();
            }
        });

        RadioButton buttonPratica = (RadioButton) _view.findViewById(R.id.rbPratica);
        RadioButton buttonNaoPratica = (RadioButton) _view.findViewById(R.id.rbNaoPratica);

        buttonPratica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the period spinner depends on this answer. The question itself stays
                // visible.
                exibeCampoPeriodoPraticaMusculacao(true);
            }
        });
        buttonNaoPratica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_praticaAtividadeList == null) {
                    _praticaAtividadeList = new ArrayList();
                }
                _praticaAtividadeList.clear();
                exibeCampoPeriodoPraticaMusculacao(false);
            }
        });

        RadioButton buttonPossuiLimitacao = (RadioButton) _view.findViewById(R.id.rbPossuiLimitacao);
        RadioButton buttonNaoPossuiLimitacao = (RadioButton) _view.findViewById(R.id.rbNaoPossuiLimitacao);

        buttonPossuiLimitacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing "" wipes any typed description on every toggle, so switching to "no" and
                // back to "yes" loses the earlier text.
                exibeCampoTextoLimitacao(true, ""); }
        });
        buttonNaoPossuiLimitacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeCampoTextoLimitacao(false, ""); }
        });

        EditText campoPeso = (EditText) _view.findViewById(R.id.txtPeso);
        campoPeso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Recomputes only when focus leaves the field, not on every keystroke.
                if (hasFocus == false) {
                    // Requires non-empty weight and height and a chosen sex. Numeric validity is
                    // not checked, so a parse error here throws from the listener.
                    if (validaPreenchimentoNecessario()) {
                        // Only non-emptiness is checked, so the text must still be a number
                        // Double.parseDouble accepts once a comma decimal separator is read as a
                        // dot.
                        Double peso = Double.parseDouble(((EditText)_view.findViewById(R.id.txtPeso)).getText().toString().replace(',', '.'));
                        Double altura = Double.parseDouble(((EditText)_view.findViewById(R.id.txtAltura)).getText().toString().replace(',', '.'));
                        ((EditText)_view.findViewById(R.id.txtIMC)).setText(String.valueOf(getClassificacaoImc(peso, altura, getSexo())));
                    }
                }
            }

        });

        EditText campoAltura = (EditText) _view.findViewById(R.id.txtAltura);
        campoAltura.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same recomputation as the weight field, triggered by leaving the height field.
                if (hasFocus == false) {
                    if (validaPreenchimentoNecessario()) {
                        Double peso = Double.parseDouble(((EditText)_view.findViewById(R.id.txtPeso)).getText().toString().replace(',', '.'));
                        Double altura = Double.parseDouble(((EditText)_view.findViewById(R.id.txtAltura)).getText().toString().replace(',', '.'));
                        ((EditText)_view.findViewById(R.id.txtIMC)).setText(String.valueOf(getClassificacaoImc(peso, altura, getSexo())));
                    }
                }
            }

        });

        RadioGroup radioSexo = (RadioGroup) _view.findViewById(R.id.rgSexo);
        // Same recomputation, triggered when the sex group loses focus.
        radioSexo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    if (validaPreenchimentoNecessario()) {
                        Double peso = Double.parseDouble(((EditText)_view.findViewById(R.id.txtPeso)).getText().toString().replace(',', '.'));
                        Double altura = Double.parseDouble(((EditText)_view.findViewById(R.id.txtAltura)).getText().toString().replace(',', '.'));
                        ((EditText)_view.findViewById(R.id.txtIMC)).setText(String.valueOf(getClassificacaoImc(peso, altura, getSexo())));
                    }
                }
            }

        });
    }

    /**
     * Reports whether the inputs the BMI needs are all present, so the focus listeners never call
     * getClassificacaoImc with a null sex.
     */
    private boolean validaPreenchimentoNecessario() {
        EditText campoPeso = (EditText) _view.findViewById(R.id.txtPeso);
        EditText campoAltura = (EditText) _view.findViewById(R.id.txtAltura);

        Boolean sexo = getSexo();

        // The non-short-circuit & evaluates all three checks, but the result equals && because
        // each operand is a plain boolean.
        return ((campoPeso.getText().length() > 0) & (campoAltura.getText().length() > 0) & (sexo != null));
    }

    /**
     * Loads the newest stored profile, or builds a default one, and syncs the widgets with it. It
     * also runs after each save, so _ultimoPerfil then points at the record just stored, and a
     * second save on the same day becomes an update.
     */
    private void carregarCampos() {
        _activity = getActivity();
        _ultimoPerfil = new Perfil();

        PerfilDomain perfilDomain = new PerfilDomain(getActivity());
        _ultimoPerfil = perfilDomain.consultaUltimoPerfilCadastrado();
        if (_ultimoPerfil != null) {
            preencherCampos(_ultimoPerfil);
        } else {
            _ultimoPerfil = new Perfil();
            // Selecione makes both spinners open on their placeholder entry when no profile
            // exists.
            _ultimoPerfil.setObjetivoTreino(ObjetivoTreino.Selecione);
            _ultimoPerfil.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
            // With no stored profile, all dependent fields start hidden, since no lifestyle or
            // limitation answer exists yet.
            exibeCampoPeriodoPraticaMusculacao(false);
            exibeCampoPraticaMusculacao(false);
            exibeCampoTextoLimitacao(false, "");
        }

        // Spinner adapters are rebuilt on every load, with the selection taken from the profile.
        exibirObjetivo(_ultimoPerfil.getObjetivoTreino());
        exibirPeriodo(_ultimoPerfil.getPeriodoPraticaExercicio());
        // These lists are references taken from the profile, not copies. Clearing or replacing
        // them later acts on these objects.
        _praticaAtividadeList = _ultimoPerfil.getAtividades();
        _doencasList = _ultimoPerfil.getDoencas();
    }

    /**
     * Copies a stored profile into the widgets. The birth date is stored as epoch milliseconds and
     * formatted by Suporte.converteData. A true sex flag selects the masculine button. Nullable
     * Boolean answers change their radio group only when they are non-null, so an unanswered
     * question keeps whatever the form already showed.
     */
    public void preencherCampos(final Perfil perfil) {
        // Sets nome
        ((EditText) _view.findViewById(R.id.txtNome)).setText(perfil.getNome());
        // Sets birth date
        ((EditText) _view.findViewById(R.id.txtDtNasc)).setText(Suporte.converteData(new Date(perfil.getDataNascimento())));
        // Sets sex
        if (perfil.isSexo()) {
            ((RadioButton) _view.findViewById(R.id.rbMasc)).setChecked(true);
        } else {
            ((RadioButton) _view.findViewById(R.id.rbFem)).setChecked(true);
        }
        // Sets peso
        ((EditText) _view.findViewById(R.id.txtPeso)).setText(String.valueOf(perfil.getPeso()));
        // Sets altura
        ((EditText) _view.findViewById(R.id.txtAltura)).setText(String.valueOf(perfil.getAltura()));
        // Sets imc
        ((EditText) _view.findViewById(R.id.txtIMC)).setText(String.valueOf(perfil.getClassificacaoImc()));
        // Sets estilo vida
        if(perfil.getEstiloVida() == EstiloVida.Ativo){
            ((RadioButton) _view.findViewById(R.id.rbAtivo)).setChecked(true);
            // Visibility is set by hand because setChecked does not run the click listeners
            // attached in criarEventos. A lifestyle that is neither value leaves visibility as it
            // was.
            exibeCampoPeriodoPraticaMusculacao(true);
            exibeCampoPraticaMusculacao(true);
        }else if(perfil.getEstiloVida() == EstiloVida.Sedentario){
            ((RadioButton) _view.findViewById(R.id.rbSedentario)).setChecked(true);
            exibeCampoPeriodoPraticaMusculacao(false);
            exibeCampoPraticaMusculacao(false);
        }

        // Check if perfil have an empty value for possui doenças field
        if (perfil.isPossuiDoenca() != null) {
            // The unboxing is safe here because the null check above returned false.
            if (perfil.isPossuiDoenca()) {
                ((RadioButton) _view.findViewById(R.id.rbPossuiDoencas)).setChecked(true);
            } else {
                ((RadioButton) _view.findViewById(R.id.rbNaoPossuiDoencas)).setChecked(true);
            }
        }
        // Sets circunferencia
        if (perfil.getCircunferenciaAbdominal() != null) {
            ((EditText) _view.findViewById(R.id.txtCircunferenciaAbdominal)).setText(String.valueOf(perfil.getCircunferenciaAbdominal()));
        }
        // Check if perfil have a limitacao
        if (perfil.isLimitacaoAtividadeFisica() != null) {
            if (perfil.isLimitacaoAtividadeFisica()) {
                ((RadioButton) _view.findViewById(R.id.rbPossuiLimitacao)).setChecked(true);
                // Restores the stored description text together with the visible field.
                exibeCampoTextoLimitacao(true, perfil.getDescricaoLimitacaoFisica());
            } else {
                ((RadioButton) _view.findViewById(R.id.rbNaoPossuiLimitacao)).setChecked(true);
                exibeCampoTextoLimitacao(false, "");
            }
        }
        // Check if perfil have a pratica de exercicio
        if (perfil.isPraticaAtividadeFisica() != null) {
            // Mirrors the rbPratica and rbNaoPratica click handlers, which likewise do not fire on
            // setChecked.
            if (perfil.isPraticaAtividadeFisica()) {
                ((RadioButton) _view.findViewById(R.id.rbPratica)).setChecked(true);
                exibeCampoPeriodoPraticaMusculacao(true);
            } else {
                ((RadioButton) _view.findViewById(R.id.rbNaoPratica)).setChecked(true);
                exibeCampoPeriodoPraticaMusculacao(false);
            }
        }
    }

    /**
     * Shows or hides the "which" label and the description field together. The text is always
     * replaced, so hiding the field also clears it.
     */
    private void exibeCampoTextoLimitacao(boolean visible, String text) {
        int visibility = (visible) ? View.VISIBLE : View.GONE;
        _view.findViewById(R.id.textViewQuais).setVisibility(visibility);
        EditText campo = (EditText) _view.findViewById(R.id.txtDescLimitacao);
        campo.setVisibility(visibility);
        campo.setText(text);
    }

    /**
     * Toggles the period spinner and its label as a pair.
     */
    private void exibeCampoPeriodoPraticaMusculacao(boolean visible){
        int visibility = (visible) ? View.VISIBLE : View.GONE;
        _view.findViewById(R.id.spinnerPeriodo).setVisibility(visibility);
        _view.findViewById(R.id.txtPeriodoPratica).setVisibility(visibility);
    }

    /**
     * Toggles the muscle-training question and its radio group as a pair.
     */
    private void exibeCampoPraticaMusculacao(boolean visible){
        int visibility = (visible) ? View.VISIBLE : View.GONE;
        _view.findViewById(R.id.txtPraticaMusculacao).setVisibility(visibility);
        _view.findViewById(R.id.rgPraticaAtividade).setVisibility(visibility);
    }

    /**
     * Builds an adapter over every ObjetivoTreino value and selects the given one by its adapter
     * position.
     */
    private void exibirObjetivo(ObjetivoTreino objetivo){
        EnumAdapter<ObjetivoTreino> adapter = new EnumAdapter<ObjetivoTreino>(getActivity(), ObjetivoTreino.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerObjetivo = (Spinner) _view.findViewById(R.id.spinnerObjetivo);
        spinnerObjetivo.setAdapter(adapter);
        // Selection is resolved through the adapter's position of the enum constant, so the list
        // order follows ObjetivoTreino.values().
        spinnerObjetivo.setSelection(adapter.getPosition(objetivo));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as exibirObjetivo for the training-period spinner.
     */
    private void exibirPeriodo(PeriodoPraticaAtividadeFisica perioto) {
        EnumAdapter<PeriodoPraticaAtividadeFisica> adapter = new EnumAdapter<PeriodoPraticaAtividadeFisica>(getActivity(), PeriodoPraticaAtividadeFisica.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerPeriodo = (Spinner) _view.findViewById(R.id.spinnerPeriodo);
        spinnerPeriodo.setAdapter(adapter);
        spinnerPeriodo.setSelection(adapter.getPosition(perioto));
    }

    /**
     * Returns null when validation fails or the weight does not parse. Otherwise it returns a
     * Perfil with every form answer. Lists are fetched first so they are never null. The training
     * answer and period depend on lifestyle: sedentary or unanswered gives a null answer with
     * Selecione, and active gives the radio answer, or false if none, with the spinner's period.
     */
    private Perfil getPerfil() {
        Perfil retorno = null;

        if (validarCampos()) {
            List doencas = getDoencas();
            List atividades = getAtividades();

            retorno = new Perfil();
            retorno.setNome((((EditText) _view.findViewById(R.id.txtNome)).getText().toString()));
            retorno.setDataNascimento(Suporte.getDate((((EditText) _view.findViewById(R.id.txtDtNasc)).getText().toString())));
            // validarCampos already required a sex, so this is true or false, never null.
            retorno.setSexo(getSexo());
            // A comma decimal separator is read as a dot. A weight that still fails to parse shows
            // an alert and returns null, so no dialog opens; the height was already checked.
            try {
                retorno.setPeso(Double.parseDouble(((EditText) _view.findViewById(R.id.txtPeso)).getText().toString().replace(',', '.')));
            } catch (Exception erro) {
                Suporte suporte = new Suporte();
                suporte.alertar(getActivity(), "Peso inválido.");
                return null;
            }

            try {
                // The height cannot fail here, because validarCampos already parsed the same text.
                // A failure would only alert and then continue with the profile's default height.
                retorno.setAltura(Double.parseDouble(((EditText) _view.findViewById(R.id.txtAltura)).getText().toString().replace(',', '.')));
            } catch (Exception erro) {
                Suporte suporte = new Suporte();
                suporte.alertar(getActivity(), "Altura inválida.");
            }

            // Uses the parsed numbers, so an input of "80,5" kg and "1,80" m reaches Medida.getImc
            // as 80.5 and 1.8.
            retorno.setClassificacaoImc(getClassificacaoImc(retorno.getPeso(), retorno.getAltura(), getSexo()));
            retorno.setPossuiDoenca(possuiDoenca());
            retorno.setEstiloVida(getEstiloDeVida());
            retorno.setObjetivoTreino(getObjetivo());
            // A non-numeric circumference throws out of getPerfil and reaches the generic alert in
            // the save listener.
            retorno.setCircunferenciaAbdominal(getCircunferencia());
            retorno.setLimitacaoAtividadeFisica(possuiLimitacao());
            // The description is saved even when the field is hidden. exibeCampoTextoLimitacao
            // empties it on each toggle, so a "no" answer normally stores "".
            retorno.setDescricaoLimitacaoFisica(((EditText)_view.findViewById(R.id.txtDescLimitacao)).getText().toString());
            // Example: with rbSedentario checked and rbPratica still checked from earlier, the
            // stored answer is null and the period is Selecione, because hidden answers are
            // discarded.
            if((retorno.getEstiloVida() == EstiloVida.Sedentario) || (retorno.getEstiloVida() == null)){
                retorno.setPraticaAtividadeFisica(null);
                retorno.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
            }else if(retorno.getEstiloVida() == EstiloVida.Ativo) {
                // An active user who skipped the muscle-training question is stored as not
                // practicing, keeping the spinner's period.
                if(praticaMusculacao() == null){
                    retorno.setPraticaAtividadeFisica(false);
                    retorno.setPeriodoPraticaAtividadeFisica(getPeriodo());
                }else{
                    retorno.setPraticaAtividadeFisica(praticaMusculacao());
                    retorno.setPeriodoPraticaAtividadeFisica(getPeriodo());
                }
            }
            retorno.setDoencas(doencas);
            retorno.setAtividades(atividades);
        }

        return retorno;
    }

    /**
     * Checks fields in display order and stops at the first failure, marking that field with an
     * error and moving focus to it. Sex and the missing period use an alert instead, since radio
     * groups and spinners have no error text. The weight is only checked for non-emptiness here.
     */
    private boolean validarCampos() {
        EditText nome = (EditText) _view.findViewById(R.id.txtNome);
        EditText dataNascimento = (EditText) _view.findViewById(R.id.txtDtNasc);
        EditText peso = (EditText) _view.findViewById(R.id.txtPeso);
        EditText altura = (EditText) _view.findViewById(R.id.txtAltura);
        RadioGroup radioSexo = (RadioGroup) _view.findViewById(R.id.rgSexo);
        RadioGroup radioPraticaExercicio = (RadioGroup) _view.findViewById(R.id.rgPraticaAtividade);
        RadioGroup radioRgEstiloVida = (RadioGroup) _view.findViewById(R.id.rgEstiloDeVida);
        Spinner spinnerPeriodo = (Spinner) _view.findViewById(R.id.spinnerPeriodo);

        if (nome.getText().length() == 0) {
            nome.setError("Preencha o nome!");
            nome.requestFocus();
            return false;
        }

        if (dataNascimento.getText().length() == 0) {
            dataNascimento.setError("Preencha a data de nascimento!");
            dataNascimento.requestFocus();
            return false;
        }

        // Rejects a birth date later than today, as judged by Suporte.maiorQueDataAtual.
        if(Suporte.maiorQueDataAtual(dataNascimento.getText().toString())){
            dataNascimento.setError("Data de nascimento inválida!");
            dataNascimento.requestFocus();
            return false;
        }

        if (radioSexo.getCheckedRadioButtonId() == -1) {
            Suporte suporte = new Suporte();
            suporte.alertar(getActivity(), "Preencha o sexo!");
            return false;
        }

        if (peso.getText().length() == 0) {
            peso.setError("Preencha o peso!");
            peso.requestFocus();
            return false;
        }

        if (altura.getText().length() == 0) {
            altura.setError("Preencha a altura!");
            altura.requestFocus();
            return false;
        }
        // The period is required only when the user is active and says they do muscle training.
        // Otherwise the Selecione placeholder is accepted.
        if(radioRgEstiloVida.getCheckedRadioButtonId() == _view.findViewById(R.id.rbAtivo).getId()){
            if(radioPraticaExercicio.getCheckedRadioButtonId() == _view.findViewById((R.id.rbPratica)).getId()){
                if(spinnerPeriodo.getSelectedItem() == PeriodoPraticaAtividadeFisica.Selecione){
                    Suporte suporte = new Suporte();
                    suporte.alertar(getActivity(), "Você selecionou que pratica musculação mas não nos informou há quanto tempo!");
                    return false;
                }
            }
        }


        try {
            // Height must be in metres: "180" parses to 180, which is greater than 3 and is
            // rejected, while "1,80" becomes 1.80 and passes. Text that cannot be parsed falls
            // into the catch below.
            if(Double.parseDouble((altura.getText().toString().replace(',', '.'))) > 3){
                altura.setError("Digite em metros!");
                altura.requestFocus();
                return false;
            }
        }catch (Exception erro){
            altura.setError("Valor inválido!");
            altura.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns null for an empty field so the circumference stays optional. A comma decimal is read
     * as a dot.
     */
    private Double getCircunferencia() {
        if (((EditText) _view.findViewById(R.id.txtCircunferenciaAbdominal)).getText().length() > 0) {
            return Double.parseDouble(((EditText) _view.findViewById(R.id.txtCircunferenciaAbdominal)).getText().toString().replace(',', '.'));
        }

        return null;
    }

    /**
     * Single entry point for the classification, shared by the focus listeners, getPerfil and
     * cargaApresentacaoTCC.
     */
    private ClassificacaoImc getClassificacaoImc(double peso, double altura, Boolean sexo) {
        return Medida.getImc(peso, altura, sexo);
    }

    /**
     * Creates the list on first use, so callers and the stored profile always get a non-null list.
     */
    private List getDoencas() {
        if (_doencasList == null) {
            _doencasList = new ArrayList();
        }

        return _doencasList;
    }

    /**
     * Same lazy creation as getDoencas, for the activities list.
     */
    private List getAtividades() {
        if (_praticaAtividadeList == null) {
            _praticaAtividadeList = new ArrayList();
        }

        return _praticaAtividadeList;
    }

    /**
     * The spinner's items are ObjetivoTreino constants from exibirObjetivo, so the cast holds.
     */
    private ObjetivoTreino getObjetivo(){
        Spinner spinnerObjetivo = (Spinner) _view.findViewById(R.id.spinnerObjetivo);
        return (ObjetivoTreino) spinnerObjetivo.getSelectedItem();
    }

    /**
     * Tri-state result: true for masculine, false for feminine, null when nothing is checked,
     * because getCheckedRadioButtonId returns -1 then.
     */
    private Boolean getSexo() {
        RadioGroup radioSexo = (RadioGroup) _view.findViewById(R.id.rgSexo);
        int rbSelected = radioSexo.getCheckedRadioButtonId();

        if (rbSelected == _view.findViewById(R.id.rbMasc).getId()) {
            return true;
        } else if (rbSelected == _view.findViewById(R.id.rbFem).getId()) {
            return false;
        }

        return null;
    }

    /**
     * Tri-state lifestyle: Ativo, Sedentario, or null when unanswered. getPerfil treats null like
     * sedentary.
     */
    private EstiloVida getEstiloDeVida(){
        RadioGroup radioEstiloVida = (RadioGroup) _view.findViewById(R.id.rgEstiloDeVida);
        int rbSelected = radioEstiloVida.getCheckedRadioButtonId();

        if (rbSelected == _view.findViewById(R.id.rbAtivo).getId()) {
            return EstiloVida.Ativo;
        } else if (rbSelected == _view.findViewById(R.id.rbSedentario).getId()) {
            return EstiloVida.Sedentario;
        }

        return null;
    }

    /**
     * The spinner's items are PeriodoPraticaAtividadeFisica constants from exibirPeriodo.
     */
    private PeriodoPraticaAtividadeFisica getPeriodo(){
        Spinner spinnerPeriodo = (Spinner) _view.findViewById(R.id.spinnerPeriodo);
        return (PeriodoPraticaAtividadeFisica) spinnerPeriodo.getSelectedItem();
    }

    /**
     * Tri-state disease answer, null when neither button is checked.
     */
    private Boolean possuiDoenca() {
        RadioGroup radioPossuiDoenca = (RadioGroup) _view.findViewById(R.id.rgPossuiDoenca);
        int rbSelected = radioPossuiDoenca.getCheckedRadioButtonId();

        if (rbSelected == _view.findViewById(R.id.rbPossuiDoencas).getId()) {
            return true;
        } else if (rbSelected == _view.findViewById(R.id.rbNaoPossuiDoencas).getId()) {
            return false;
        }

        return null;
    }

    /**
     * Tri-state limitation answer, null when neither button is checked.
     */
    private Boolean possuiLimitacao() {
        RadioGroup radioPossuiLimitacao = (RadioGroup) _view.findViewById(R.id.rgLimitePraticaExercicio);
        int rbSelected = radioPossuiLimitacao.getCheckedRadioButtonId();

        if (rbSelected == _view.findViewById(R.id.rbPossuiLimitacao).getId()) {
            return true;
        } else if (rbSelected == _view.findViewById(R.id.rbNaoPossuiLimitacao).getId()) {
            return false;
        }

        return null;
    }

    /**
     * Tri-state muscle-training answer. getPerfil turns null into false for active users.
     */
    private Boolean praticaMusculacao() {
        RadioGroup radioPraticaMusculacao = (RadioGroup) _view.findViewById(R.id.rgPraticaAtividade);
        int rbSelected = radioPraticaMusculacao.getCheckedRadioButtonId();

        if (rbSelected == _view.findViewById(R.id.rbPratica).getId()) {
            return true;
        } else if (rbSelected == _view.findViewById(R.id.rbNaoPratica).getId()) {
            return false;
        }

        return null;
    }

    private void selecionarDoencas() {
        // Passes the current list and a DoencaInterface, whose executarAcao replaces _doencasList
        // with the list it receives.
        DoencaCheckDialog dialog = new DoencaCheckDialog(getActivity(), _doencasList, new DoencaInterface());
    }

    private void selecionarAtividades() {
        // Same pattern for activities, with PraticaAtividadeInterface replacing
        // _praticaAtividadeList.
        AtividadeCheckDialog dialog = new AtividadeCheckDialog(getActivity(), _praticaAtividadeList, new PraticaAtividadeInterface());
    }

    /**
     * Makes the birth-date field behave like a button. The cursor is hidden, the window starts
     * with the keyboard hidden, and both focus and click open the picker. A tap that moves focus
     * into the field fires the focus listener, and a tap on an already focused field fires the
     * click listener.
     */
    public void addListenerOnEditText() {
        final EditText campoDtNasc = (EditText) _view.findViewById(R.id.txtDtNasc);

        campoDtNasc.setCursorVisible(false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        campoDtNasc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(campoDtNasc.getWindowToken(), 0);

                    abrirDialogDatePicker();
                }
            }
        });

        campoDtNasc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(campoDtNasc.getWindowToken(), 0);

                abrirDialogDatePicker();
            }
        });
    }

    private void abrirDialogDatePicker() {
        // Built on first opening from _year, _month and _day. Later openings reuse that same
        // dialog instead of building a new one.
        if (_dialogDatePicker == null) {
            _dialogDatePicker = onCreateDialog();
        }
        // Guards against showing twice when the focus and click listeners both fire for one tap.
        if (_dialogDatePicker.isShowing() == false) {
            _dialogDatePicker.show();
        }
    }

    private Dialog onCreateDialog() {
        // Passes datePickerListener so the chosen date is written back into the field.
        return new DatePickerDialog(getActivity(), datePickerListener, _year, _month, _day);
    }

    // create an OnDateSetListener
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date and writes it as day/month/year without zero padding, plus a
        // trailing space. The month is zero-based, so picking March gives selectedMonth 2, and a
        // picked 5 March 1990 writes "5/3/1990 ".
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            _year = selectedYear;
            _month = selectedMonth;
            _day = selectedDay;

            // set selected date into textview
            ((EditText) _view.findViewById(R.id.txtDtNasc)).setText(new StringBuilder().append(_day).append("/").append(_month + 1).append("/").append(_year).append(" "));
        }
    };

    /**
     * Seeds the picker twenty years before today, with the same month and day.
     */
    public void setCurrentDateOnDatePicker() {
        Calendar calendario = Calendar.getInstance();

        //a data inicial do seletor vem retroativa em 20 anos
        _year = calendario.get(Calendar.YEAR) - 20;
        _month = calendario.get(Calendar.MONTH);
        _day = calendario.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Runs when the confirmation dialog calls back. It keeps at most one stored profile per
     * calendar day: a save on the same day as the last stored one updates it, and otherwise a new
     * record is inserted, then the form reloads.
     */
    class Salvar implements IEvento {

        @Override
        public void executarAcao(Object dado) {
            // A classification chosen in the dialog, if present on the intent, replaces the one
            // computed from weight and height.
            if(_activity.getIntent().hasExtra("classificacaoImcSelecionada")){
                Bundle extras = _activity.getIntent().getExtras();
                _perfil.setClassificacaoImc((ClassificacaoImc) extras.get("classificacaoImcSelecionada"));
            }

            PerfilDomain perfilDomain = new PerfilDomain(getActivity());

            if (_ultimoPerfil != null) {
                // The update time is epoch milliseconds. Comparing formatted day strings ignores
                // the time of day, so a record from earlier today counts as today.
                Date date = new Date(_ultimoPerfil.getDataAtualizacao());
                String data = Suporte.converteData(date);
                String dataAtual = Suporte.converteData(new Date());
                if (data.equals(dataAtual)) {
                    // Reusing both ids makes atualizarPerfil overwrite today's record instead of
                    // creating another.
                    _perfil.setIdPessoa(_ultimoPerfil.getIdPessoa());
                    _perfil.setId(_ultimoPerfil.getId());

                    perfilDomain.atualizarPerfil(_perfil);
                    Suporte suporte = new Suporte();
                    suporte.alertar(getActivity(), "Dados atualizados com sucesso!");
                } else {
                    perfilDomain.cadastrarPerfil(_perfil);
                    Suporte suporte = new Suporte();
                    suporte.alertar(getActivity(), "Dados cadastrados com sucesso!");
                }
            } else {
                perfilDomain.cadastrarPerfil(_perfil);
                Suporte suporte = new Suporte();
                suporte.alertar(getActivity(), "Dados cadastrados com sucesso!");
            }

            // Reload so _ultimoPerfil becomes the record just stored, and the next same-day save
            // updates it.
            carregarCampos();
        }

        @Override
        public void cancelar(Object dado) {
        }
    }

    /**
     * Receives the disease dialog's result and replaces the shared list with it. Cancelling leaves
     * the list unchanged.
     */
    private class DoencaInterface implements IEvento {
        @Override
        public void executarAcao(Object dado) {
            _doencasList = (List) dado;
        }

        @Override
        public void cancelar(Object dado) {

        }
    }

    /**
     * Receives the activity dialog's result in the same way.
     */
    private class PraticaAtividadeInterface implements IEvento {
        @Override
        public void executarAcao(Object dado) {
            _praticaAtividadeList = (List) dado;
        }

        @Override
        public void cancelar(Object dado) {

        }
    }

    /**
     * Runs only when no profile is stored. It inserts twenty sample profiles three days apart,
     * then reloads the form with the objective set to Emagrecimento.
     */
    public void cargaApresentacaoTCC() {
        PerfilDomain perfilDomain = new PerfilDomain(getActivity());

        _ultimoPerfil = perfilDomain.consultaUltimoPerfilCadastrado();
        if(_ultimoPerfil != null)
            return;

        String nome = "Paulo Souza";

        Double altura = 1.81;

        Calendar c = new GregorianCalendar();
        int dias = -63;
        // Calendar is lenient by default, so a negative day of the month rolls back into earlier
        // months. The series thus starts 63 days before today, each record adds 3 days first, and
        // the records span 60 days back to 3 days back.
        c.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH) + dias);

        Perfil perfil = new Perfil();

        double peso = 60;
        double circunferencia = 58;

        // Weight trace: records 0 to 12 store 60 up to 72 kg, each followed by +1. Record 13
        // stores 73 with no change. Records 14 to 19 store 73, 72, 71, 70, 69, 68, each followed
        // by -1. The circumference follows the same steps starting from 58.
        for (int i = 0; i < 20; i++) {
            Perfil perfilTemp = new Perfil();
            if(i == 13){
                c.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH) + 3);
                Date date = c.getTime();
                perfilTemp.setNome(nome);
                perfilTemp.setDataNascimento(Suporte.getDate("01/03/1987"));
                perfilTemp.setPeso(peso);
                perfilTemp.setAltura(altura);
                perfilTemp.setSexo(true);
                perfilTemp.setCircunferenciaAbdominal(circunferencia);
                perfilTemp.setObjetivoTreino(ObjetivoTreino.Emagrecimento);
                perfilTemp.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
                perfilTemp.setLimitacaoAtividadeFisica(false);
                perfilTemp.setPossuiDoenca(false);
                perfilTemp.setDoencas(new ArrayList());
                perfilTemp.setAtividades(new ArrayList());
                perfilTemp.setClassificacaoImc(getClassificacaoImc(perfilTemp.getPeso(), perfilTemp.getAltura(), perfilTemp.isSexo()));
                perfilTemp.setEstiloVida(EstiloVida.Sedentario);
                // The update date is the simulated day, so Salvar sees the newest sample as three
                // days old and the user's first save inserts a new record.
                perfilTemp.setDataAtualizacao(date.getTime());

                perfilDomain.cadastrarPerfil(perfilTemp);
            }else if(i > 13){//DIMINUIR 1KG
                c.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH) + 3);
                Date date = c.getTime();
                perfilTemp.setNome(nome);
                perfilTemp.setDataNascimento(Suporte.getDate("01/03/1987"));
                perfilTemp.setPeso(peso);
                perfilTemp.setAltura(altura);
                perfilTemp.setSexo(true);
                perfilTemp.setCircunferenciaAbdominal(circunferencia);
                perfilTemp.setObjetivoTreino(ObjetivoTreino.Emagrecimento);
                perfilTemp.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
                perfilTemp.setLimitacaoAtividadeFisica(false);
                perfilTemp.setPossuiDoenca(false);
                perfilTemp.setDoencas(new ArrayList());
                perfilTemp.setAtividades(new ArrayList());
                perfilTemp.setClassificacaoImc(getClassificacaoImc(perfilTemp.getPeso(), perfilTemp.getAltura(), perfilTemp.isSexo()));
                perfilTemp.setEstiloVida(EstiloVida.Sedentario);
                perfilTemp.setDataAtualizacao(date.getTime());

                perfilDomain.cadastrarPerfil(perfilTemp);

                peso--;
                circunferencia--;
            }else{//AUMENTAR 1KG
                c.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH) + 3);
                Date date = c.getTime();
                perfilTemp.setNome(nome);
                perfilTemp.setDataNascimento(Suporte.getDate("01/03/1987"));
                perfilTemp.setPeso(peso);
                perfilTemp.setAltura(altura);
                perfilTemp.setSexo(true);
                perfilTemp.setCircunferenciaAbdominal(circunferencia);
                perfilTemp.setObjetivoTreino(ObjetivoTreino.Emagrecimento);
                perfilTemp.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
                perfilTemp.setLimitacaoAtividadeFisica(false);
                perfilTemp.setPossuiDoenca(false);
                perfilTemp.setEstiloVida(EstiloVida.Sedentario);
                perfilTemp.setDoencas(new ArrayList());
                perfilTemp.setAtividades(new ArrayList());
                perfilTemp.setClassificacaoImc(getClassificacaoImc(perfilTemp.getPeso(), perfilTemp.getAltura(), perfilTemp.isSexo()));
                perfilTemp.setDataAtualizacao(date.getTime());

                perfilDomain.cadastrarPerfil(perfilTemp);

                peso++;
                circunferencia++;
            }
        }

        carregarCampos();
        exibirObjetivo(ObjetivoTreino.Emagrecimento);
    }

    /** SHOW TUTORIAL WHEN OPEN APP FIRST TIME **/
    private void showTutorial(){
        // Hides the form while a tip points at the save button. The tip's own button sits
        // bottom-left with 12dp margins. Its callback shows the form again and stores false so the
        // tip never repeats.
        final View button = _view.findViewById(R.id.buttonSalvar);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Converts 12dp to pixels. At density 2.0 this gives 24px, and intValue truncates
        // fractional results.
        int margin = ((Number) (getResources().getDisplayMetrics().density * 12)).intValue();
        layoutParams.setMargins(margin, margin, margin, margin);

        Target buttonTarget = new Target() {
            @Override
            public Point getPoint() {
                int location[] = new int[2];
                // getLocationInWindow gives the button's top-left corner in window coordinates, so
                // the tip points at that corner, not the centre.
                button.getLocationInWindow(location);

                int x = location[0];
                int y = location[1];

                return new Point(x, y);
            }
        };

        final View scrollView = _view.findViewById(R.id.scrollView);
        // The form stays invisible until the tip is dismissed, because only the callback restores
        // it.
        scrollView.setVisibility(View.INVISIBLE);
        ShowTipHelper.showTip(getActivity(), buttonTarget, getString(R.string.title_first_scv_meus_dados_fragment), getString(R.string.first_scv_meus_dados_fragment), new ICallback() {
            @Override
            public void call(Object objeto) {
                scrollView.setVisibility(View.VISIBLE);
                // Saved only on dismissal, so leaving before dismissing shows the tutorial again
                // next time.
                PreferenceHelper.save(getContext(), SHARED_FIRST_TIME, false);
            }
        }, layoutParams);
    }
}
