/*
 * Serializable exercise record with public fields: id, name, category, illustration, description,
 * last change date and active flag.
 */
package entidade;

import java.io.Serializable;
import java.util.Date;

public class Exercicio implements Serializable {

    public int Id;
    public String Nome;
    public ExercicioCategoria Categoria;
    public String Ilustracao;
    public String Descricao;
    public Date DtAlteracao;
    public boolean Ativo;

}
