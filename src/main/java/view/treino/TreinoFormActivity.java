/*
 * Screen for creating, viewing and editing a workout (Treino) and its divisions, shown as an
 * expandable list of divisions and their exercises. configurar either loads a stored workout named
 * by the "idTreino" extra or starts a blank one with the name field open. A new workout is built
 * through proximo: it asks for the first division's name, saves the workout and opens the division
 * form. The division and exercise forms are started for a result, and onActivityResult reloads the
 * workout from TreinoDomain so the list shows their changes. Ticking an exercise's check flips its
 * done flag and records or removes a history entry, and deleting a workout only marks it inactive.
 */
package view.treino;

import adapter.TreinoDivisaoExpandableListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.jeanjn.guiadeacademia.R;

import domain.HistoricoTreinoDomain;
import domain.TreinoDomain;

import entidade.Treino;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

import suporte.IEvento;

import view.activity.BaseActivity;
import view.ajuda.AjudaMain;

public class TreinoFormActivity extends BaseActivity {
    /**
     * The workout on screen. It is replaced by a fresh Treino for a new workout and by whatever
     * TreinoDomain returns after an insert or reload, so an Id of 0 means an unsaved workout
     * throughout the class.
     */
    private Treino treino;
    /**
     * Rebuilt each time a workout is loaded. salvarTreino writes this adapter's list, not the
     * earlier treino.Divisoes, back into the workout.
     */
    private TreinoDivisaoExpandableListAdapter expandableListAdapter;
    /**
     * Help-screen intent prepared when the action_settings item is chosen and started by the
     * popup's default branch.
     */
    private Intent intent = null;
    /**
     * Set only when a blank workout is started, and passed to the division form as "novoTreino".
     */
    private boolean novoTreino;
    /**
     * Kept from onCreateOptionsMenu so that onActivityResult can reveal the settings item once the
     * workout has been saved.
     */
    private Menu menu;
    private boolean edicao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treino_form_activity);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        carregarAnuncio();
        configurar();
    }

    /**
     * Each division header carries its group position as its tag, and the tag's text is parsed
     * back to an int, so a non-numeric tag throws NumberFormatException.
     */
    public void onClickDivisao(View view){
        int posicao =  Integer.parseInt(view.getTag().toString());

        consultarDivisao((TreinoDivisao) expandableListAdapter.getGroup(posicao), posicao);
    }


    /**
     * A child click opens the exercise form for the tapped exercise and passes the id of its
     * parent division. Returning true marks the click as handled.
     */
    private ExpandableListView.OnChildClickListener onChildClick(){
        return new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1,
                                        int posicaoDivisao, int posicaoSerie, long arg4) {


                int idDivisao = ((TreinoDivisao)expandableListAdapter.getGroup(posicaoDivisao)).Id;
                TreinoDivisaoExercicio serie = (TreinoDivisaoExercicio) expandableListAdapter.getChild(posicaoDivisao, posicaoSerie);
                consultarSerie(serie, idDivisao );




                return true;
            }
        };

    }

    /**
     * Runs after any child screen closes, whatever the request or result code. An unsaved workout
     * (null or Id 0) closes this screen. Otherwise the workout is reloaded from storage, the
     * settings item is shown, and the new-workout guidance is hidden once the list has divisions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(treino == null || treino.Id == 0) {
            finish();
            return;
        }

        carregarTreino(treino.Id);
        this.menu.findItem(R.id.action_settings).setVisible(true);

        if(!expandableListAdapter.isEmpty()){

            ((View) getView(R.id.textViewOrientacaoTreino,this)).setVisibility(View.GONE);
            ((View) getView(R.id.tableRowBotoesNovoTreino,this)).setVisibility(View.GONE);

        }
    }

    public void salvarTreino(View view){

        salvarTreino();
    }

    public void onCancelar(View view){
        apagarTreino() ;
    }

    public void onProximo(View view){
        proximo();
    }

    /**
     * The back key goes through voltar, which may ask to delete an empty workout. Every other
     * key-up is reported as consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return voltar();
        }
        return true;
    }

    /**
     * The check icon holds its done flag, the exercise id and its group and child positions as
     * tags. The flag is flipped both on the tag and on the adapter's exercise. When the exercise
     * becomes done, a history row is saved and the icon turns green; otherwise the row is removed
     * and the icon turns red. The same toast shows in both cases.
     */
    public void onClickCheck(View view) {
        ImageView imageView = (ImageView) view;
        boolean feito = (Boolean) imageView.getTag(R.id.TAG_EXERCICIO_FEITO);
        int idTreinoDivisaoExercicio= (Integer) view.getTag(R.id.TAG_EXERCICIO_ID);

        imageView.setTag(R.id.TAG_EXERCICIO_FEITO, !feito);

        atualizarStatusFeito((Integer) imageView.getTag(R.id.TAG_POSICAO_NIVEL_1),(Integer) imageView.getTag(R.id.TAG_POSICAO_NIVEL_2),!feito);
        if (!feito){

            //salvar historico
            new HistoricoTreinoDomain(this).salvar(treino.Id,idTreinoDivisaoExercicio);

            imageView.setImageResource(R.drawable.ic_check_green_64);
        }else{
            //remover historico
            new HistoricoTreinoDomain(this).removerExercicio(treino.Id,idTreinoDivisaoExercicio);
            imageView.setImageResource(R.drawable.ic_check_red_64);
        }



        alertar(this,"Histórico salvo!");


    }

    /**
     * The settings item stays hidden while the workout is unsaved (Id 0); onActivityResult makes
     * it visible after a save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.actionbar_treino, menu);

        this.menu = menu;

        if(this.treino.Id == 0)
            menu.findItem(R.id.action_settings).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home arrow behaves like the back key. The settings item prepares the help intent for the
     * popup's default branch, then shows the popup anchored at the item's view.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            case android.R.id.home:
                return voltar();
            case R.id.action_settings:
                intent = new Intent(this, AjudaMain.class);
                intent.putExtra("classe", "view.ajuda.AjudaTreinoHistoricoFragment");
                onClickPopupMenu(findViewById(item.getItemId()));
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickPopupMenu(View view)
    {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.actionbar_treino_detalhes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener());

        // The objective and information entries are hidden when the workout lacks those fields.
        if (treino.Objetivo == null) {
            popupMenu.getMenu().findItem(R.id.itemObjetivo).setVisible(false);
        }
        if (treino.Informacoes == null){
            popupMenu.getMenu().findItem(R.id.itemInformacoes).setVisible(false);
        }

        popupMenu.show();
    }

    /**
     * Each listed popup entry maps to one action. Any other entry starts the help intent built in
     * onOptionsItemSelected.
     */
    protected PopupMenu.OnMenuItemClickListener onMenuItemClickListener()
    {

        return new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.itemNovo:
                        criarDivisao();
                        return true;
                    case R.id.itemEditar:
                        habilitarCadastro();
                        return true;
                    case R.id.itemExcluir:
                        apagarTreino();
                        return true;
                    case R.id.itemObjetivo:
                        abrirDialogObjetivo();
                        return true;
                    case R.id.itemInformacoes:
                        abrirDialogInformacoes();
                        return true;
                    default:
                        startActivity(intent);
                        return true;
                }
            }
        };
    }

    /**
     * With "idTreino" present, the stored workout is loaded. Without it, an empty adapter and a
     * new Treino are created and the name field is opened for entry. treino is assigned before
     * habilitarCadastro because that method reads its name and divisions.
     */
    private void configurar() {
        if (getIntent().hasExtra("idTreino"))
            carregarTreino(getIntent().getIntExtra("idTreino", 0));
        else {
            this.edicao = false;
            this.expandableListAdapter = new TreinoDivisaoExpandableListAdapter(TreinoFormActivity.this, new ArrayList<TreinoDivisao>());

            this.treino = new Treino();
            this.novoTreino = true;
            habilitarCadastro();

            ExpandableListView listView = (ExpandableListView) getView(R.id.expandableDivisoes, this);

            listView.setAdapter(this.expandableListAdapter);
            listView.setOnChildClickListener(onChildClick());
        }
    }

    /**
     * Reloads the workout and binds a new adapter over its Divisoes list; a missing workout closes
     * the screen. When the workout has an objective or information, formatted texts are stored as
     * extras on this activity's own intent, where the popup dialogs read them. For example, a
     * Duracao of 3 gives "\nDuração: 3 meses\n\n" followed by the information text.
     */
    private void carregarTreino(int idTreino) {
        treino = new TreinoDomain(this).consultar(idTreino);

        if (treino == null) {
            finish();
            return;
        }

        this.expandableListAdapter = new TreinoDivisaoExpandableListAdapter(this, this.treino.Divisoes);
        setTitle("Treino " + treino.Nome);

        ExpandableListView listView = (ExpandableListView) getView(R.id.expandableDivisoes, this);

        listView.setAdapter(this.expandableListAdapter);
        listView.setOnChildClickListener(onChildClick());
        this.edicao = true;

        ((EditText) getView(R.id.editTextNome, this)).setText(treino.Nome);

        if (treino.Objetivo != null || treino.Informacoes != null) {
            getIntent().putExtra("ObjetivoTreino", "Objetivo: " + treino.Objetivo);
            getIntent().putExtra("InformacoesTreino", "\nDuração: " + treino.Duracao + " meses\n\n" + treino.Informacoes);
        }
    }

    /**
     * Changes only the in-memory exercise held by the adapter; storage is updated by the history
     * calls in onClickCheck.
     */
    private void atualizarStatusFeito(int posicaoDivisao, int posicaoSerie, boolean feito){
        TreinoDivisaoExercicio serie= (TreinoDivisaoExercicio)  expandableListAdapter.getChild(posicaoDivisao,posicaoSerie);
        serie.Feito = feito;



    }

    /**
     * The division and its list position are passed to the form. Its result is handled by
     * onActivityResult, which reloads the whole workout.
     */
    private void consultarDivisao(TreinoDivisao divisao, int posicao) {
        Intent intent = new Intent(this, TreinoDivisaoFormActivity.class);
        intent.putExtra("divisao", divisao);
        intent.putExtra("posicao", posicao);

        if(treino != null)
            intent.putExtra("idTreino", treino.Id);

        startActivityForResult(intent, REQUEST_EXISTENTE);
    }

    private void consultarSerie(TreinoDivisaoExercicio serie, int idDivisao) {
        Intent intent = new Intent(this, TreinoExercicioFormActivity.class);
        intent.putExtra("serie", serie);
        intent.putExtra("idDivisao", idDivisao);
        if(treino != null)
            intent.putExtra("idTreino", treino.Id);

        startActivityForResult(intent, REQUEST_EXISTENTE);
    }

    /**
     * The new-division form receives only the workout id and is started under REQUEST_NOVO.
     */
    private void criarDivisao() {
        Intent intent = new Intent(this, TreinoDivisaoFormActivity.class);
        intent.putExtra("idTreino", treino.Id);
        startActivityForResult(intent, REQUEST_NOVO);
    }

    /**
     * Shows the name field and the generic title. A workout with no divisions shows the guidance
     * text and new-workout buttons; otherwise the save button is shown.
     */
    private void habilitarCadastro() {
        EditText editText = (EditText) getView(R.id.editTextNome, this);

        editText.setVisibility(View.VISIBLE);
        setTitle("Treino");
        if(treino != null) {
            editText.setText(treino.Nome);
            if (this.treino.Divisoes.isEmpty()) {
                ((View) getView(R.id.textViewOrientacaoTreino, this)).setVisibility(View.VISIBLE);
                ((View) getView(R.id.tableRowBotoesNovoTreino, this)).setVisibility(View.VISIBLE);
            }else{
                ((View) getView(R.id.bSalvar, this)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after a successful save: hides the name field and save button and uses the workout name
     * as the title.
     */
    private void desabilitarEdicao() {
        ((EditText) getView(R.id.editTextNome, this)).setVisibility(View.GONE);
        ((View) getView(R.id.bSalvar, this)).setVisibility(View.GONE);
        setTitle(treino.Nome);
    }

    /**
     * Confirmation callback for deletion. The workout passed to confirmarEvento is marked inactive
     * and updated rather than removed, then the screen closes. A null workout just closes the
     * screen.
     */
    private class ExcluiTreino implements IEvento {
        @Override
        public void executarAcao(Object parametro) {
            Treino treino = (Treino) parametro;

            if(treino == null)
                TreinoFormActivity.this.finish();
            else{
                treino.Ativo = false;
                new TreinoDomain(getBaseContext()).atualizar(treino);
                TreinoFormActivity.this.finish();
                alertar(getBaseContext(), "Treino excluído com sucesso!");
            }
        }

        @Override
        public void cancelar(Object parametro) {}
    }

    /**
     * The current treino is the parameter that ExcluiTreino receives on confirmation.
     */
    private void apagarTreino() {
        confirmarEvento("Você tem certeza que deseja excluir este treino?", "Cancelar", "Confirmar", new ExcluiTreino(), treino);
    }

    /**
     * Callback of the division-name dialog opened by proximo; its parameter is the typed text. A
     * blank or whitespace-only name only shows an alert.
     */
    private class Proximo implements IEvento {
        @Override
        public void executarAcao(Object parametro) {
            String nomeDivisao = (String)parametro;

            if(nomeDivisao.isEmpty() || nomeDivisao.trim().isEmpty())
                alertar(getBaseContext(), "Não é possível avançar, pois você não digitou o nome da divisão!");
            else{
                TreinoDivisao divisao = new TreinoDivisao();

                divisao.Nome = nomeDivisao;
                divisao.Exercicios = new ArrayList<TreinoDivisaoExercicio>();
                divisao.Ativo = true;

                // treino.Divisoes is reset before the division is added to the adapter.
                // salvarTreino then copies the adapter's list into treino.Divisoes, so index 0
                // below holds the new division.
                treino.Divisoes = new ArrayList<TreinoDivisao>();
                expandableListAdapter.add(divisao);

                // The workout has an Id to pass only after a successful save. The division form is
                // then opened as an existing division at position 0.
                if (salvarTreino()) {
                    Intent intent = new Intent(getBaseContext(), TreinoDivisaoFormActivity.class);
                    intent.putExtra("divisao", treino.Divisoes.get(0));
                    intent.putExtra("novoTreino", novoTreino);
                    intent.putExtra("idTreino", treino.Id);
                    intent.putExtra("posicao", 0);
                    startActivityForResult(intent, REQUEST_EXISTENTE);
                }
            }
        }

        @Override
        public void cancelar(Object parametro) {

        }
    }

    /**
     * The text comes from the extra that carregarTreino stores; without it, a fixed placeholder
     * message is shown.
     */
    private void abrirDialogObjetivo() {
        if (getIntent().hasExtra("ObjetivoTreino")) {
            mostrarDialogInformativa(this, "Objetivo do Treino", getIntent().getExtras().getString("ObjetivoTreino"));
        } else {
            mostrarDialogInformativa(this, "Objetivo do Treino", "Sempre que um treino for comprado nesta tela estará descrito seu objetivo!");
        }
    }

    private void abrirDialogInformacoes() {
        if (getIntent().hasExtra("InformacoesTreino")) {
            mostrarDialogInformativa(this, "Informações do Treino", getIntent().getExtras().getString("InformacoesTreino"));
        } else {
            mostrarDialogInformativa(this, "Informações do Treino", "Sempre que um treino for comprado nesta tela estará descrita suas informações!");
        }
    }

    /**
     * An empty name puts an error on the field. Otherwise a text-input dialog asks for the first
     * division's name and hands it to Proximo.
     */
    private void proximo() {
        EditText editText = (EditText) getView(R.id.editTextNome, this);

        if (editText.length() == 0)
            editText.setError("Qual o nome do seu treino?");
        else {
            mostrarDialog(this, "Todos os treinos contém divisões, é dentro destas divisões que você irá cadastrar os exercícios. Digite o nome da sua primeira divisão, como por exemplo, A, Segunda, Superior, etc.", "Nome da divisão", "Qual o nome da divisão?", InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, new Proximo());
        }
    }

    /**
     * A name is always required. A saved workout (Id not 0) also needs at least one division in
     * the adapter, while an unsaved one passes with an empty list.
     */
    private boolean validar() {
        EditText editText = (EditText) getView(R.id.editTextNome, this);

        if (editText.length() == 0) {
            editText.setError("Qual o nome do seu treino?");
            return false;
        } else if (treino.Id != 0 && expandableListAdapter.isEmpty()) {
            alertar(this, "Não é possível salvar um treino vazio!");
            return false;
        }
        return true;
    }

    /**
     * Returns false without saving when validation fails. Otherwise the name and the adapter's
     * divisions are copied into treino. An Id of 0 inserts and replaces treino with the returned
     * object so the new Id is kept; any other Id updates in place.
     */
    private boolean salvarTreino() {
        if (!validar())
            return false;

        EditText editText = (EditText) getView(R.id.editTextNome, this);

        if(this.treino == null)
            this.treino = new Treino();

        this.treino.Ativo = true;
        this.treino.Nome = editText.getText().toString();
        this.treino.Divisoes = expandableListAdapter.getArray();

        if(treino.Id == 0) {
            treino = new TreinoDomain(this).inserir(treino);
        }
        else
            new TreinoDomain(this).atualizar(treino);

        desabilitarEdicao();

        return true;

    }

    private void removerDivisaoDalista(int posicao) {
        if(posicao > -1)
            expandableListAdapter.remove(posicao);
    }

    /**
     * Used by both the back key and the home arrow. A saved workout with no divisions in either
     * treino or the adapter triggers the delete prompt and stays open. A saved workout with
     * divisions finishes, then saves and returns the save result. An unsaved workout just
     * finishes.
     */
    private boolean voltar() {
        if(treino.Id > 0){
            if(treino.Divisoes.isEmpty() && expandableListAdapter.isEmpty()){
                    confirmarEvento("Ops, seu treino está vazio.", "Cancelar", "Apagar", new ExcluiTreino(), treino);
                    return false;
            }else{
                finish();
                return salvarTreino();
            }

        }else{
            finish();
            return true;
        }
    }
}
