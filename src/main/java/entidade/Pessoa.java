/*
 * Serializable base person with id, name, birth date as a long and sex as a boolean, each behind a
 * plain getter and setter. Perfil overrides the id accessors with its own field.
 */
package entidade;

import java.io.Serializable;

public class Pessoa  implements Serializable {
    private int _id;
    private String _nome;
    private long _dataNascimento;
    /**
     * Defaults to false when never set; TreinoDomain sends this value's text as the sex parameter.
     */
    private boolean _sexo;

    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getNome() {
        return _nome;
    }

    public void setNome(String _nome) {
        this._nome = _nome;
    }

    public long getDataNascimento() {
        return _dataNascimento;
    }

    public void setDataNascimento(long _dataNascimento) {
        this._dataNascimento = _dataNascimento;
    }

    public boolean isSexo() {
        return _sexo;
    }

    public void setSexo(boolean sexo) {
        this._sexo = sexo;
    }
}
