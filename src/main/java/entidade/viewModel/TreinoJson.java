/*
 * Mirrors a training plan as received in JSON and converts it into the Treino entity graph. The
 * plan nests divisions, their exercises and per-set repetition counts. toTreino walks the three
 * nesting levels in order. It builds one TreinoDivisao per division, one TreinoDivisaoExercicio
 * per exercise and one Serie per repetition count.
 */
package entidade.viewModel;

import entidade.Exercicio;
import entidade.Serie;
import entidade.Treino;
import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TreinoJson implements Serializable {
    public ArrayList<TreinoDivisaoJson> Divisoes = new ArrayList<>();
    public int Duracao;
    public int Id;
    public String Objetivo;
    public String Dica;
    public String Nome;
    public String Chave;
    public boolean Ativo;
    /**
     * Not read by toTreino, which stamps the current clock time in milliseconds instead.
     */
    public long DataInicio;

    public class TreinoDivisaoJson implements Serializable {
        public int Id;
        public boolean Ativo;
        public String Nome;
        public ArrayList<TreinoDivisaoExercicioJson> Exercicios;
    }

    public class TreinoDivisaoExercicioJson implements Serializable {
        public int Id;
        public boolean Ativo;
        public ExercicioJson Exercicio;
        public String Observacao;
        /**
         * Repetition count for each set, in order; [12, 10, 8] becomes three Serie objects with
         * those Repeticoes.
         */
        public int[] Series;
    }

    public class ExercicioJson implements Serializable {
        public int Id;
    }

    /**
     * Every created object is marked active whatever the Ativo flags in the JSON say. No Id is
     * copied except the exercise id. Divisoes, each Exercicios and each Series are iterated
     * directly, so any of them being null throws NullPointerException.
     */
    public Treino toTreino() {
        Treino treino = new Treino();
        treino.Ativo = true;
        treino.Nome = this.Nome;
        treino.Sku = this.Chave;
        treino.Informacoes = this.Dica;
        treino.DataInicio = new Date().getTime();
        treino.Duracao = this.Duracao;
        treino.Objetivo = this.Objetivo;

        for (TreinoDivisaoJson divisaoJson : this.Divisoes) {
            TreinoDivisao treinoDivisao = new TreinoDivisao();
            treinoDivisao.Ativo = true;
            treinoDivisao.Nome = divisaoJson.Nome;
            treinoDivisao.Exercicios = new ArrayList<>();

            for (TreinoDivisaoExercicioJson exercicioJson : divisaoJson.Exercicios) {
                TreinoDivisaoExercicio treinoDivisaoExercicio = new TreinoDivisaoExercicio();
                treinoDivisaoExercicio.Ativo = true;
                // A fresh Exercicio is attached as a reference, with only its id filled in from
                // the JSON.
                treinoDivisaoExercicio.Exercicio = new Exercicio();
                treinoDivisaoExercicio.Exercicio.Id = exercicioJson.Exercicio.Id;
                treinoDivisaoExercicio.Observacao = exercicioJson.Observacao;
                treinoDivisaoExercicio.Series = new ArrayList<>();

                for (int s : exercicioJson.Series) {
                    Serie serie = new Serie();
                    serie.Repeticoes = s;
                    treinoDivisaoExercicio.Series.add(serie);
                }

                treinoDivisao.Exercicios.add(treinoDivisaoExercicio);
            }

            treino.Divisoes.add(treinoDivisao);
        }

        return treino;
    }
}
