/*
 * Sport modality with public id and name, created empty or with both set.
 */
package entidade;

public class Modalidade {

    public int Id;
    public String Nome;

    public Modalidade(int id, String nome) {
        Id = id;
        Nome = nome;
    }

    public Modalidade() {
    }
}
