/*
 * Holds one purchasable workout's key, name, goal and duration. All four fields are private and
 * set only by the constructor, with no setters, so an instance never changes after creation.
 */
package entidade.viewModel;

import java.io.Serializable;

/**
 * A catalogue workout offered for purchase; the key is its Sku.
 */
public class TreinoCompra implements Serializable {
    private String chave;
    private String nome;
    private String objetivo;
    private int duracao;

    /**
     * The sku argument is stored as chave, so getChave returns the Sku.
     */
    public TreinoCompra(String sku, String nome, String objetivo, int duracao) {
        this.chave = sku;
        this.nome = nome;
        this.objetivo = objetivo;
        this.duracao = duracao;
    }

    public String getChave() {
        return chave;
    }

    public String getNome() {
        return nome;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public int getDuracao() {
        return duracao;
    }
}
