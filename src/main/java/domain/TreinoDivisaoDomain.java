package domain;

import android.content.Context;

import dao.DAO;
import dao.TreinoDivisaoDAO;

import entidade.TreinoDivisao;

import java.util.List;

/**
 * Thin wrapper over TreinoDivisaoDAO.
 */
public class TreinoDivisaoDomain {
    private TreinoDivisaoDAO _treinoDivisaoDAO;

    public TreinoDivisaoDomain(Context context){
        DAO dao = new DAO(context);
        _treinoDivisaoDAO = new TreinoDivisaoDAO(dao);
    }

    /**
     * treinoTipoId ties the division to its workout type for both insert and update.
     */
    public void inserir(TreinoDivisao treinoDivisao, int treinoTipoId) {
        _treinoDivisaoDAO.inserir(treinoDivisao,treinoTipoId);
    }

    public void atualizar(TreinoDivisao treinoDivisao, int treinoTipoId) {
        _treinoDivisaoDAO.atualizar(treinoDivisao,treinoTipoId);
    }

    public TreinoDivisao consultar(int treinoDivisaoId){
        return _treinoDivisaoDAO.consultar(treinoDivisaoId);
    }

    /**
     * Lists the divisions of one workout type.
     */
    public List<TreinoDivisao> listar(int treinoTipoId){
        return _treinoDivisaoDAO.listar(treinoTipoId);
    }
}
