/*
 * Passes calls for the exercises within a workout division through to a TreinoDivisaoExercicioDAO
 * built on a fresh DAO. Writes carry the id of the owning division. consultar reads one entry by
 * its own id, and listar reads every entry of a division.
 */
package domain;

import android.content.Context;

import dao.DAO;
import dao.TreinoDivisaoExercicioDAO;

import entidade.TreinoDivisaoExercicio;

import java.util.List;

public class TreinoDivisaoExercicioDomain {
    private Context _context;
    private TreinoDivisaoExercicioDAO _treinoDivisaoExercicioDAO;

    /**
     * The DAO is built from the context, and the context itself is not stored.
     */
    public TreinoDivisaoExercicioDomain(Context context){
        DAO dao = new DAO(context);
        _treinoDivisaoExercicioDAO = new TreinoDivisaoExercicioDAO(dao);
    }

    /**
     * treinoDivisaoId names the division that owns the exercise; insert and update both require
     * it.
     */
    public void atualizar(TreinoDivisaoExercicio treinoDivisaoExercicio, int treinoDivisaoId) {
        _treinoDivisaoExercicioDAO.atualizar(treinoDivisaoExercicio,treinoDivisaoId);
    }

    public void inserir(TreinoDivisaoExercicio treinoDivisaoExercicio, int treinoDivisaoId) {
        _treinoDivisaoExercicioDAO.inserir(treinoDivisaoExercicio, treinoDivisaoId);
    }

    /**
     * The id here belongs to the exercise entry, not to its division.
     */
    public TreinoDivisaoExercicio consultar(int treinoDivisaoExercicioId) {
        return _treinoDivisaoExercicioDAO.consultar(treinoDivisaoExercicioId);
    }

    /**
     * Returns the exercises of a single division, chosen by the division's id.
     */
    public List<TreinoDivisaoExercicio> listar(int treinoDivisaoId) {
        return _treinoDivisaoExercicioDAO.listar(treinoDivisaoId);
    }
}
