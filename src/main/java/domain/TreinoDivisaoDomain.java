/*
 * Passes workout-division calls through to a TreinoDivisaoDAO built on its own DAO for the given
 * Context. Writes need the parent workout id, while reads take either a division id or a workout
 * id.
 */
package domain;

import android.content.Context;

import dao.DAO;
import dao.TreinoDivisaoDAO;

import entidade.TreinoDivisao;

import java.util.List;

public class TreinoDivisaoDomain {
    private TreinoDivisaoDAO _treinoDivisaoDAO;

    /**
     * Each instance creates its own DAO from the context.
     */
    public TreinoDivisaoDomain(Context context){
        DAO dao = new DAO(context);
        _treinoDivisaoDAO = new TreinoDivisaoDAO(dao);
    }

    /**
     * treinoId ties the division to its workout for both insert and update.
     */
    public void inserir(TreinoDivisao treinoDivisao, int treinoId) {
        _treinoDivisaoDAO.inserir(treinoDivisao,treinoId);
    }

    public void atualizar(TreinoDivisao treinoDivisao, int treinoId) {
        _treinoDivisaoDAO.atualizar(treinoDivisao,treinoId);
    }

    /**
     * Looks up by the division's own id, unlike listar, which takes the workout id.
     */
    public TreinoDivisao consultar(int treinoDivisaoId){
        return _treinoDivisaoDAO.consultar(treinoDivisaoId);
    }

    /**
     * Lists the divisions of one workout.
     */
    public List<TreinoDivisao> listar(int treinoId){
        return _treinoDivisaoDAO.listar(treinoId);
    }
}
