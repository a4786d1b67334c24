/*
 * Workout plan with its divisions, duration, SKU and objective; Divisoes starts as an empty list,
 * not null.
 */
package entidade;

import java.io.Serializable;
import java.util.ArrayList;

public class Treino implements Serializable {

    public int Id, Duracao;
    public String Nome, Informacoes, Sku, Objetivo;
    public ArrayList<TreinoDivisao> Divisoes = new ArrayList<>();
    public boolean Ativo;
    public long DataInicio;
}
