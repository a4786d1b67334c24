/*
 * One division of a workout; Exercicios stays null until something assigns a list to it.
 */
package entidade;

import java.io.Serializable;
import java.util.ArrayList;

public class TreinoDivisao implements Serializable {
    public int Id;
    public String Nome;
    public boolean Ativo;

    public ArrayList<TreinoDivisaoExercicio> Exercicios;
}
