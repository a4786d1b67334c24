/*
 * Passes the workout-category calls straight through to one ExercicioCategoriaDAO made from the
 * given Context. It adds no checks of its own, so the DAO decides what happens on a missing id or
 * a duplicate insert.
 */
package domain;

import android.content.Context;

import dao.ExercicioCategoriaDAO;

import entidade.ExercicioCategoria;

import java.util.List;

public class ExercicioCategoriaDomain {
    private ExercicioCategoriaDAO _exercicioCategoriaDao;
    private List<ExercicioCategoria> _categorias;

    public ExercicioCategoriaDomain(Context context){
        _exercicioCategoriaDao = new ExercicioCategoriaDAO(context);
    }

    public void inserir(ExercicioCategoria exercicioCategoria){
        _exercicioCategoriaDao.inserir(exercicioCategoria);
    }

    public List<ExercicioCategoria> listar(){
        // The list is kept in _categorias as well as returned.
        _categorias = _exercicioCategoriaDao.listar();
        return _categorias;
    }

    /**
     * Clears the categories through the DAO.
     */
    public void limpar(){
        _exercicioCategoriaDao.limpar();
    }

    public void atualizar(ExercicioCategoria exercicioCategoria){
        _exercicioCategoriaDao.atualizar(exercicioCategoria);
    }

    public ExercicioCategoria consultar(int id){
        return _exercicioCategoriaDao.consultar(id);
    }
}
