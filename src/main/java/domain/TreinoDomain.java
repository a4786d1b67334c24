/*
 * Coordinates workouts between the local DAOs, the daily history and a remote catalogue. consultar
 * loads a workout and sets each exercise's Feito flag from today's history. validarDivisoes then
 * disables and saves every division that has no exercises, and reloads through consultar if any
 * changed. cadastrarTreinoInicial seeds a fixed sample workout once. resgatarTreino either
 * reactivates a workout the DAO reports as bought or builds one from stored product JSON, and
 * listarTreinosPorPerfil sends profile values to a REST endpoint and passes the parsed catalogue
 * to a callback.
 */
package domain;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jeanjn.guiadeacademia.R;

import dao.CompraDAO;
import dao.ExercicioDAO;
import dao.TreinoDAO;
import dao.TreinoDivisaoDAO;

import entidade.Exercicio;
import entidade.HistoricoTreino;
import entidade.Perfil;
import entidade.Serie;
import entidade.Treino;
import entidade.TreinoCatalogo;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;
import entidade.viewModel.TreinoJson;

import integracao.RestAsyncTask;

import java.util.ArrayList;
import java.util.List;

import suporte.IEvento;
import suporte.RestClient;
import suporte.Suporte;

public class TreinoDomain {

    /**
     * Kept only to read string resources (URL, token, parameter names) when building the REST
     * request.
     */
    private Context _context;

    /**
     * Every DAO and the history domain are built once from the same context in the constructor and
     * reused by every call.
     */
    private TreinoDAO _treinoDAO;
    private ExercicioDAO _exercicioDAO;
    private TreinoDivisaoDAO _divisaoDAO;
    private HistoricoTreinoDomain _historicoDomain;
    private CompraDAO _compraDAO;

    public TreinoDomain(Context context) {
        _context = context;

        _treinoDAO = new TreinoDAO(context);
        _exercicioDAO = new ExercicioDAO(context);
        _divisaoDAO = new TreinoDivisaoDAO(context);
        _historicoDomain = new HistoricoTreinoDomain(context);
        _compraDAO = new CompraDAO(context);
    }

    /**
     * Builds the result in three steps: load by id, mark exercises done from today's history, then
     * disable empty divisions. The validation step may replace the instance with a reloaded one.
     */
    public Treino consultar(int id) {
        Treino treino = _treinoDAO.consultar(id);
        // History is looked up by workout id and today's date at midnight, in milliseconds, from
        // Suporte.getData().
        HistoricoTreino historico = _historicoDomain.consultar(id, Suporte.getData().getTime());

        if (historico != null) {
            // Without a history row for today, the Feito flags stay as the DAO loaded them.
            treino = checarExerciciosFeitos(treino, historico.ExercicioIds);
        }

        // When a division gets disabled, the workout is loaded again through this method, so the
        // reread instance is marked too.
        return validarDivisoes(treino);
    }

    /**
     * An unknown code yields false rather than an exception; otherwise the stored Ativo flag is
     * returned.
     */
    public boolean getStatus(String codigo) {
        Treino treino = _treinoDAO.consultar(codigo);
        return (treino == null ? false : treino.Ativo);
    }

    /**
     * exerciciosFeito holds ids each followed by ';'. An exercise counts as done when its whole id
     * is listed, so "3;12;" marks ids 3 and 12 (not 2). Null or empty division and exercise lists
     * are skipped.
     */
    private Treino checarExerciciosFeitos(Treino treino, String exerciciosFeito) {
        if (treino.Divisoes != null && !treino.Divisoes.isEmpty()) {
            for (TreinoDivisao td : treino.Divisoes) {
                if (td.Exercicios != null && !td.Exercicios.isEmpty()) {
                    for (TreinoDivisaoExercicio tde : td.Exercicios) {
                        // Only positive ids are tested; others keep their Feito value. The ';' put
                        // in front gives the first id a delimiter on its left, so ';3;12;'
                        // contains ';3;', while id 2 would need ';2;', which the '1' before it
                        // prevents.
                        if (tde.Id > 0)
                            tde.Feito = (";" + exerciciosFeito).contains(";" + tde.Id + ";");
                    }
                }
            }
        }
        return treino;
    }

    // Metodo usado para validar divisões sem exercicios e desabilitá-las
    private Treino validarDivisoes(Treino treino) {

        // Set when any division is disabled, so the workout is reread with the persisted state and
        // today's done exercises.
        boolean atualizar = false;

        for (TreinoDivisao td : treino.Divisoes) {
            if (td.Exercicios.isEmpty()) {
                td.Ativo = false;
                // Each empty division is saved as inactive under the workout's id before the
                // reload, so the reload sees the change.
                _divisaoDAO.atualizar(td, treino.Id);
                atualizar = true;
            }
        }

        // The reloaded workout passes through this check again, and the instance passed in is
        // dropped.
        if (atualizar)
            return consultar(treino.Id);

        return treino;
    }

    /**
     * Returns true if the sample is already stored or was inserted now. Returns false, inserting
     * nothing, when exercise 229, 230 or 231 is missing; only those three ids are checked before
     * use.
     */
    public boolean cadastrarTreinoInicial() {

        if (_treinoDAO.verificarSeTreinoExemploCadastrado())
            return true;

        if (!_exercicioDAO.verificar(229) || !_exercicioDAO.verificar(230) || !_exercicioDAO.verificar(231))
            return false;

        // series3 holds three separate Serie objects of 12 repetitions. criarSerie stores this
        // same list in every exercise that uses it, so editing one exercise's series list edits
        // all of them.
        ArrayList<Serie> series3 = new ArrayList<>();
        Serie m = new Serie();
        m.Repeticoes = 12;
        series3.add(m);

        m = new Serie();
        m.Repeticoes = 12;
        series3.add(m);

        m = new Serie();
        m.Repeticoes = 12;
        series3.add(m);

        ArrayList<Serie> series = new ArrayList<>();
        m = new Serie();
        m.Repeticoes = 30;
        series.add(m);

        // These add the same Serie object twice more, so series has three entries that are all one
        // object with 30 repetitions.
        series.add(m);
        series.add(m);

        TreinoDivisao td = new TreinoDivisao();
        td.Ativo = true;
        td.Nome = "A";
        td.Exercicios = new ArrayList<>();
        td.Exercicios.add(criarSerie(229, series3));
        td.Exercicios.add(criarSerie(230, series3));
        td.Exercicios.add(criarSerie(231, series3));

        TreinoDivisao td2;
        td2 = new TreinoDivisao();
        td2.Ativo = true;
        td2.Nome = "A+";
        td2.Exercicios = new ArrayList<>();
        td2.Exercicios.add(criarSerie(146, series3));
        td2.Exercicios.add(criarSerie(152, series3));
        td2.Exercicios.add(criarSerie(151, series3));
        TreinoDivisao td3 = new TreinoDivisao();
        td3.Ativo = true;
        td3.Nome = "B";
        td3.Exercicios = new ArrayList<>();
        td3.Exercicios.add(criarSerie(38, series3));
        td3.Exercicios.add(criarSerie(39, series3));
        td3.Exercicios.add(criarSerie(31, series3));
        TreinoDivisao td4 = new TreinoDivisao();
        td4.Ativo = true;
        td4.Nome = "B+";
        td4.Exercicios = new ArrayList<>();
        td4.Exercicios.add(criarSerie(174, series3));
        td4.Exercicios.add(criarSerie(177, series3));
        td4.Exercicios.add(criarSerie(21, series3));
        TreinoDivisao td5 = new TreinoDivisao();
        td5.Ativo = true;
        td5.Nome = "C";
        td5.Exercicios = new ArrayList<>();
        td5.Exercicios.add(criarSerie(12, series3));
        td5.Exercicios.add(criarSerie(11, series3));
        td5.Exercicios.add(criarSerie(19, series3));
        td5.Exercicios.add(criarSerie(107, series3));
        TreinoDivisao td6 = new TreinoDivisao();
        td6.Ativo = true;
        td6.Nome = "C+";
        td6.Exercicios = new ArrayList<>();
        td6.Exercicios.add(criarSerie(74, series3));
        td6.Exercicios.add(criarSerie(92, series3));
        td6.Exercicios.add(criarSerie(85, series3));
        td6.Exercicios.add(criarSerie(93, series3));
        TreinoDivisao td7 = new TreinoDivisao();
        td7.Ativo = true;
        td7.Nome = "D";
        td7.Exercicios = new ArrayList<>();
        // Division D is the only one built with the 30-repetition list.
        td7.Exercicios.add(criarSerie(46, series));
        td7.Exercicios.add(criarSerie(65, series));
        td7.Exercicios.add(criarSerie(56, series));

        Treino t = new Treino();
        t.Ativo = true;
        t.Nome = "Exemplo";
        t.Divisoes = new ArrayList<>();
        t.Divisoes.add(td);
        t.Divisoes.add(td2);
        t.Divisoes.add(td3);
        t.Divisoes.add(td4);
        t.Divisoes.add(td5);
        t.Divisoes.add(td6);
        t.Divisoes.add(td7);

        _treinoDAO.inserir(t);

        return true;
    }

    /**
     * Links to the exercise by id alone; the Series list is stored by reference, not copied.
     */
    private TreinoDivisaoExercicio criarSerie(int exercicioId, ArrayList<Serie> series) {
        TreinoDivisaoExercicio tde = new TreinoDivisaoExercicio();
        tde.Ativo = true;
        tde.Exercicio = new Exercicio();
        tde.Exercicio.Id = exercicioId;
        tde.Series = series;
        return tde;
    }

    public Treino inserir(Treino treino) {
        return _treinoDAO.inserir(treino);
    }

    public void atualizar(Treino treino) {
        _treinoDAO.atualizar(treino);

        //Atualizar o histórico do dia que já foi feito
        _historicoDomain.atualizarTreino(treino.Id);
    }

    /**
     * There are two paths. When the DAO reports the code as bought, the stored workout is
     * reactivated and saved through atualizar, which also refreshes today's history. Otherwise the
     * product JSON kept by CompraDAO for that code is parsed and inserted as a new workout.
     */
    public void resgatarTreino(String codigo) {
        if (_treinoDAO.comprado(codigo)) {

            Treino t = _treinoDAO.consultar(codigo);
            t.Ativo = true;

            atualizar(t);

        } else {
            String json = _compraDAO.obterProduto(codigo);

            // Date fields in the product JSON are parsed with this pattern, which has no time zone
            // or fraction of a second.
            Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            TreinoJson treinoJson = g.fromJson(json, TreinoJson.class);

            Treino treino = treinoJson.toTreino();

            inserir(treino);
        }
    }

    /**
     * Each profile enum is sent as its ordinal, so changing the order of constants in
     * ClassificacaoImc, PeriodoPraticaAtividadeFisica, EstiloVida or ObjetivoTreino changes the
     * values the server receives.
     */
    public void listarTreinosPorPerfil(Perfil perfil, final IEvento retorno) {
        RestClient client = new RestClient(_context.getString(R.string.ListarTreinoURL));

        client.AddHeader("token", _context.getString(R.string.chave));
        client.AddParam(_context.getString(R.string.ListarTreinoParametroIMC), perfil.getClassificacaoImc().ordinal());
        client.AddParam(_context.getString(R.string.ListarTreinoParametroTempoTreinando), perfil.getPeriodoPraticaExercicio().ordinal());
        client.AddParam(_context.getString(R.string.ListarTreinoParametroEstiloVida), perfil.getEstiloVida().ordinal());
        client.AddParam(_context.getString(R.string.ListarTreinoParametroObjetivo), perfil.getObjetivoTreino().ordinal());
        // Concatenating with an empty string sends the boolean as the text true or false.
        client.AddParam(_context.getString(R.string.ListarTreinoParametroSexo), perfil.isSexo() + "");

        // On success the response's toString is parsed as a JSON array of TreinoCatalogo and
        // handed to retorno. On cancel, retorno gets null instead of the original message.
        RestAsyncTask task = new RestAsyncTask(new IEvento() {
            @Override
            public void executarAcao(Object o) {

                List<TreinoCatalogo> treinos = new Gson().fromJson(o.toString(), new TypeToken<List<TreinoCatalogo>>() {
                }.getType());

                retorno.executarAcao(treinos);
            }

            @Override
            public void cancelar(Object msg) {
                retorno.cancelar(null);
            }
        });

        task.execute(client);
    }

    public List<Treino> listar() {
        return _treinoDAO.listar();
    }
}
