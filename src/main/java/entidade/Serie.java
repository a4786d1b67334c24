/*
 * One exercise set: repetition count and load, serializable along with its workout.
 */
package entidade;

import java.io.Serializable;

public class Serie implements Serializable
{
    public int Repeticoes;

    public double Peso;
}
