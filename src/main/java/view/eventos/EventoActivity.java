package view.eventos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import domain.EventoDomain;

import entidade.Evento;

import view.activity.BaseActivity;

/**
 * Classe que controla a activity dos Eventos
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class EventoActivity extends BaseActivity {

    /**
     * Representa o id do Evento;
     */
    private int idEvento;

    /**
     * String com o título do evento;
     */
    private String tituloEvento;

    /**
     * String com a descrição do evento;
     */
    private String descEvento;

    /**
     * Objeto Intent padrão
     */
    private Intent intent = null;

    /**
     * Activity padrão
     */
    private Activity activity = null;

    /**
     * Método padrão do android
     *
     * @param savedInstanceState Os dados da instância salvos
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evento);
        // getActionBar() returns null when the theme has no action bar, so this screen needs a
        // theme that has one.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Evento");

        carregarTela();
    }

    /**
     * @param item o item do menu
     * @return sempre true; se o item for android.R.id.home, finaliza a atividade
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the list that opened it. Every other item
        // is reported as handled without any action.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    /**
     * Metódo que carrega a tela
     */
    private void carregarTela() {
        activity = this;
        // Without the "idEvento" extra, idEvento stays 0. getExtras() is reached only when the
        // extra exists, so it is not null there.
        if (getIntent().hasExtra("idEvento"))
            idEvento = getIntent().getExtras().getInt("idEvento");

        for (Evento evento : new EventoDomain(this).get(null).Eventos) {
            if (evento.getId() == idEvento) {
                tituloEvento = evento.getTitulo();
                descEvento = evento.getDescricao();
            }
        }

        ((TextView) findViewById(R.id.txvTituloEvento)).setText(tituloEvento);
        ((TextView) findViewById(R.id.txvDescEvento)).setText(descEvento);

    }
}
