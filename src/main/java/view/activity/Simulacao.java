/*
 * A fragment with a form for a simulated profile. Pressing the save button builds a Perfil from
 * the fields with getPerfil and passes it to PerfilDomain.cadastrarPerfil. getPerfil fills in the
 * name, dates and sex from the form. It sets the training goal and the activity period to
 * Selecione and gives empty lists of diseases and activities. An invalid weight, waist
 * circumference or height shows its own alert and leaves that setter uncalled, but the profile is
 * still built. The IMC classification is then computed from whatever the profile holds.
 */
package view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.jeanjn.guiadeacademia.R;

import domain.PerfilDomain;

import entidade.Enums.ClassificacaoImc;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;
import entidade.Medida;
import entidade.Perfil;

import java.util.ArrayList;

import suporte.Suporte;

public class Simulacao extends Fragment {

    private View _view;

    public Simulacao() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.simulacao_fragment, container, false);

        FloatingActionButton btnSalvar = (FloatingActionButton) _view.findViewById(R.id.buttonSalvarSimulacao);
        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from building or saving the profile becomes a single generic
                // alert. The field-level alerts in getPerfil do not stop the save.
                try {
                    Perfil perfil = getPerfil();
                    PerfilDomain pDomain = new PerfilDomain(getActivity());
                    pDomain.cadastrarPerfil(perfil);
                } catch (Exception e) {
                    new Suporte().alertar(getActivity(), "Ocorreu um erro.");
                }
            }
        });

        return _view;
    }

    private Perfil getPerfil() {
        Perfil p = new Perfil();

        p.setNome(((EditText) _view.findViewById(R.id.txtNomeSimulacao)).getText().toString());
        p.setDataNascimento(Suporte.getDate(((EditText) _view.findViewById(R.id.txtDtNascSimulacao)).getText().toString()));
        p.setSexo(this.getSexo());
        p.setObjetivoTreino(ObjetivoTreino.Selecione);
        p.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
        try {
            p.setPeso(Double.parseDouble(((EditText) _view.findViewById(R.id.txtPesoSimulacao)).getText().toString()));
        } catch (Exception e) {
            new Suporte().alertar(getActivity(), "Peso inválido");
        }

        try {
            p.setCircunferenciaAbdominal(Double.parseDouble(((EditText) _view.findViewById(R.id.txtCircunferenciaAbdominalSimulacao)).getText().toString()));
        } catch (Exception e) {
            new Suporte().alertar(getActivity(), "Circunferencia invalida.");
        }
        try {
            p.setAltura(Double.parseDouble(((EditText) _view.findViewById(R.id.txtAlturaSimulacao)).getText().toString()));
        } catch (Exception e) {
            new Suporte().alertar(getActivity(), "Altura invalida.");
        }
        p.setDoencas(new ArrayList<>());
        p.setAtividades(new ArrayList<>());
        // This runs after the three parse attempts, so it uses whatever weight and height the
        // profile holds, whether or not parsing succeeded. getSexo is read again here instead of
        // reusing the value set above.
        p.setClassificacaoImc(getClassificacaoImc(p.getPeso(), p.getAltura(), getSexo()));
        p.setDataAtualizacao(Suporte.getDate(((EditText) _view.findViewById(R.id.txtDtAtualizacaoSimulacao)).getText().toString()));

        return p;
    }

    private ClassificacaoImc getClassificacaoImc(double peso, double altura, Boolean sexo) {
        return Medida.getImc(peso, altura, sexo);
    }

    private Boolean getSexo() {
        Boolean sexo = null;

        int idRadio = ((RadioGroup) _view.findViewById(R.id.rgSexoSimulacao)).getCheckedRadioButtonId();

        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither button
        // and leaves sexo null. Medida.getImc receives that null.
        if (idRadio == _view.findViewById(R.id.rbMascSimulacao).getId())
            sexo = true;
        else if (idRadio == _view.findViewById(R.id.rbFemSimulacao).getId())
            sexo = false;

        return sexo;
    }
}
