/*
 * Serializable exercise category with id and name; toString gives the name, which is null until
 * set when built with the empty constructor.
 */
package entidade;

import java.io.Serializable;

public class ExercicioCategoria implements Serializable {

    public int Id;
    public String Nome;

    public ExercicioCategoria() {
    }

    public ExercicioCategoria(int id, String nome) {
        Id = id;
        Nome = nome;
    }

    @Override
    public String toString() {
        return Nome;
    }
}
