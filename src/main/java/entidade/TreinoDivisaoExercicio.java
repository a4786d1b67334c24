/*
 * An exercise within a workout division, with its notes, done and active flags, and its sets.
 */
package entidade;

import java.io.Serializable;
import java.util.ArrayList;

public class TreinoDivisaoExercicio implements Serializable{

    public int Id;
    public Exercicio Exercicio;
    public String Observacao;
    public boolean Feito;
    public boolean Ativo;

    public ArrayList<Serie> Series;

    public void setSeries(int[] repeticoes){
        // Sets are added to the existing list, not replaced: calling with {12, 10} twice leaves
        // four sets, each with Peso 0.0.
        if(this.Series == null)
            this.Series = new ArrayList<>();
        for(int rep : repeticoes) {
            Serie serie = new Serie();
            serie.Repeticoes = rep;
            this.Series.add(serie);
        }
    }
}
