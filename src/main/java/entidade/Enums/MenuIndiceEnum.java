/*
 * Maps menu entries to their index positions 0 to 4 through getValue.
 */
package entidade.Enums;

import java.util.List;

public enum MenuIndiceEnum implements IEnum {
    Exercicios(0),
    Treinos(1),
    Facebook(2),
    PIX(3),
    Sobre(4);

    private int _indice;

    MenuIndiceEnum(int value)
    {
        this._indice = value;
    }

    @Override
    public int getValue()
    {
        return this._indice;
    }

    @Override
    public IEnum getEnum() {
        return this;
    }

    @Override
    public List<IEnum> toList() {
        // Returns null, not a list, so this enum cannot feed code that iterates over toList.
        return null;
    }
}
