/*
 * Serializable record of a workout done on a date; ExercicioIds lists the done ids, each followed
 * by ';'.
 */
package entidade;

import java.io.Serializable;
import java.util.Date;

public class HistoricoTreino implements Serializable {

    public int Id;
    public Treino Treino;
    public String ExercicioIds;
    public Date DtFeito;

}
