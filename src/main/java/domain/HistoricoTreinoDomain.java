/*
 * Tracks which exercises of a workout were done on a given date. A single DAO backs both
 * HistoricoTreinoDAO and TreinoDAO. The done set is a string of ids, each followed by ";", such as
 * "3;7;". salvar and removerExercicio read and rewrite that string for the date Suporte.getData()
 * gives, and set each exercise's Feito flag. The consultar overloads read histories back, and can
 * drop divisions that have nothing done.
 */
package domain;

import android.content.Context;

import dao.DAO;
import dao.HistoricoTreinoDAO;
import dao.TreinoDAO;

import entidade.HistoricoTreino;
import entidade.Treino;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

import suporte.Suporte;

public class HistoricoTreinoDomain {

    private HistoricoTreinoDAO _historicoDAO;
    private TreinoDAO _treinoDAO;

    public HistoricoTreinoDomain(Context context){
        DAO dao = new DAO(context);
        _historicoDAO = new HistoricoTreinoDAO(dao);
        _treinoDAO = new TreinoDAO(dao);
    }

    /**
     * Does nothing unless a history exists. It passes -1 as the exercise id, so the list is rebuilt
     * from today's history alone, assuming no exercise has Id -1.
     */
    public void atualizarTreino(int treinoId){
        if(_historicoDAO.existeHistorico(treinoId)){
            salvar(treinoId, -1);
        }
    }

    /**
     * Rebuilds the whole list from the workout stored now. A worked case: the old ids are "3;7;",
     * exercicioId is 9, and the workout holds 3, 7 and 9, so the result is "3;7;9;" in division
     * order. Old ids no longer in the workout are dropped.
     */
    public void salvar(int treinoId, int exercicioId){
        Treino treino = _treinoDAO.consultar(treinoId);
        HistoricoTreino historico = _historicoDAO.consultar(treinoId, Suporte.getData().getTime());
        String exercicios = "";


        for(TreinoDivisao divisao : treino.Divisoes){
            for(TreinoDivisaoExercicio exercicio : divisao.Exercicios){
                // The leading ";" lets the first id match, so ";3;7;" contains ";3;". An id that
                // appears in two divisions is appended twice.
                if(exercicio.Id == exercicioId || (historico != null && (";" + historico.ExercicioIds).contains(";" + exercicio.Id + ";"))){
                    exercicio.Feito = true;
                    exercicios += exercicio.Id + ";";
                }
            }
        }


        _historicoDAO.salvar(treino, exercicios);
    }

    public void removerExercicio(int treinoId, int exercicioId){
        HistoricoTreino historico = _historicoDAO.consultar(treinoId, Suporte.getData().getTime());
        // Without a history for this date there is nothing to remove.
        if(historico == null){ return; }

        // The Feito flags are cleared on the Treino held by the history, and that Treino is saved
        // back below.
        for(TreinoDivisao divisao : historico.Treino.Divisoes){
            for(TreinoDivisaoExercicio exercicio : divisao.Exercicios){
                if(exercicio.Id == exercicioId){
                    exercicio.Feito =false;
                }
            }
        }

        // Drops the matching entry, e.g. removing 7 from "3;7;" leaves "3;" (and "17;" is kept).
        historico.ExercicioIds = (";" + historico.ExercicioIds).replace(";" + exercicioId + ";", ";").substring(1);
        _historicoDAO.salvar(historico.Treino, historico.ExercicioIds);
    }

    public HistoricoTreino consultar(int treinoId, long data){
        return _historicoDAO.consultar(treinoId, data);
    }

    /**
     * With apenasFeitos, removes every division of the history's Treino that has no Feito
     * exercise.
     */
    public HistoricoTreino consultar(int treinoId, long data, boolean apenasFeitos){
        if(!apenasFeitos){
            return _historicoDAO.consultar(treinoId, data);
        }else{
            HistoricoTreino historico = _historicoDAO.consultar(treinoId, data);
            // Walking the divisions backwards keeps each index still to be visited valid after
            // remove(i).
            for(int i = historico.Treino.Divisoes.size() - 1; i >= 0; i--){
                boolean achou = false;
                for(int j =0; j <  historico.Treino.Divisoes.get(i).Exercicios.size(); j++){
                    if(historico.Treino.Divisoes.get(i).Exercicios.get(j).Feito){
                        achou = true;
                        break;
                    }
                }

                if(!achou) {
                    historico.Treino.Divisoes.remove(i);
                }
            }

            return  historico;
        }
    }

    public ArrayList<HistoricoTreino> consultar(long data){
        return _historicoDAO.consultar(data);
    }

    /**
     * Applies the same filter to every history for the date. A history whose divisions were all
     * removed is still returned, with an empty Divisoes list.
     */
    public ArrayList<HistoricoTreino> consultar(long data, boolean apenasFeitos){
        if(!apenasFeitos){
            return consultar(data);
        }else{
            ArrayList<HistoricoTreino> historicos = consultar(data);

            for(HistoricoTreino historico : historicos) {
                for (int i = historico.Treino.Divisoes.size() - 1; i >= 0; i--) {
                    boolean achou = false;
                    for (int j = 0; j < historico.Treino.Divisoes.get(i).Exercicios.size(); j++) {
                        if (historico.Treino.Divisoes.get(i).Exercicios.get(j).Feito) {
                            achou = true;
                            break;
                        }
                    }

                    if (!achou) {
                        historico.Treino.Divisoes.remove(i);
                    }
                }
            }

            return  historicos;
        }
    }
}
