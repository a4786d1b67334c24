/*
 * Distinguishes an active from a sedentary lifestyle, with codes 0 and 1 and no Selecione
 * placeholder, unlike several sibling enums.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum  EstiloVida implements IEnum {
    Ativo(0),
    Sedentario(1);

    private int _estilo;

    EstiloVida(int value)
    {
        this._estilo = value;
    }

    @Override
    public int getValue()
    {
        return this._estilo;
    }

    @Override
    public List<IEnum> toList()
    {
        List<IEnum>  list = new ArrayList<>();
        list.add(EstiloVida.Ativo);
        list.add(EstiloVida.Sedentario);

        return list;
    }

    @Override
    public String toString(){
        switch (this){
            case Ativo:
                return "Ativo";
            case Sedentario:
                return "Sedentário";
            default:
                // Both constants are matched, so null comes back only for a constant added without
                // a case, and it would print as "null" when concatenated.
                return null;
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
