/*
 * Manages exercises through one ExercicioDAO built on a shared DAO, and keeps the Context for
 * saving illustration images. The "faltante" methods handle extra exercises added by the user.
 * Inserting one takes its id from idExercicioFaltante, and updating one first stores the image and
 * replaces Ilustracao with the value saveImage returns. The other methods pass straight through to
 * the DAO.
 */
package domain;

import android.content.Context;

import dao.DAO;
import dao.ExercicioDAO;

import entidade.Exercicio;

import java.util.List;

import suporte.Suporte;

public class ExercicioDomain {
    private ExercicioDAO _exercicioDAO;
    private List<Exercicio> _exercicios;
    private Context _context;

    public ExercicioDomain(Context context){
        DAO dao = new DAO(context);
        _exercicioDAO = new ExercicioDAO(dao);
        _context = context;
    }

    /**
     * Uses its own ExercicioDAO built on the context argument rather than _exercicioDAO. The id is
     * assigned before inserting, and the long id the DAO returns is narrowed to int.
     */
    public int cadastrarExercicioFaltante(Exercicio exercicio, Context context){
        ExercicioDAO exercicioDAO = new ExercicioDAO(context);
        exercicio.Id = exercicioDAO.idExercicioFaltante();
        long id = exercicioDAO.inserir(exercicio);
        return (int) id;
    }

    public void excluirExercicioFaltante(Exercicio exercicio){
        _exercicioDAO.excluir(exercicio);
    }

    public void atualizarExercicioFaltante(Exercicio exercicio){
        // Ilustracao is overwritten before the update, so the stored row holds whatever
        // Suporte.saveImage returns, not the value the caller passed in.
        exercicio.Ilustracao = salvarImagem(exercicio);
        _exercicioDAO.atualizar(exercicio);
    }

    public void cadastrar(Exercicio exercicio){
        _exercicioDAO.inserir(exercicio);
    }

    public void atualizar(Exercicio exercicio) {
        _exercicioDAO.atualizar(exercicio);
    }

    public Exercicio consultar(int exercicioId){
        return _exercicioDAO.consultar(exercicioId);
    }

    /**
     * Both listar overloads also keep the last list in _exercicios.
     */
    public List<Exercicio> listar(String nome){
        _exercicios = _exercicioDAO.listar(nome);
        return _exercicios;
    }

    public List<Exercicio> listar(int categoria){
        _exercicios = _exercicioDAO.listar(categoria);
        return _exercicios;
    }

    public long obterUltimaAlteracao(){
        return _exercicioDAO.obterUltimaAlteracao();
    }

    public boolean verificar(int exercicioId){
        return _exercicioDAO.verificar(exercicioId);
    }

    /**
     * Converts Ilustracao to bytes with Suporte.getByteArray and saves them with _context; the
     * caller stores the result.
     */
    private String salvarImagem(Exercicio exercicio){
        byte[] buffer = Suporte.getByteArray(exercicio.Ilustracao);
        return Suporte.saveImage(exercicio, _context, buffer);
    }
}
