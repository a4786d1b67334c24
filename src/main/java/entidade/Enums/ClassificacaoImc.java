/*
 * Names the BMI classification bands, each with an int code from 0 to 5 that getValue returns,
 * plus Selecione at 0 as a placeholder. toList puts every constant into a new list in declaration
 * order, and toString supplies the Portuguese display text.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum ClassificacaoImc implements IEnum {
    Selecione(0),
    AbaixoDoPeso(1),
    Normal(2),
    Sobrepeso(3),
    Obesidade(4),
    ObesidadeMorbida(5);

    private int _classificacaoImc;

    ClassificacaoImc(int value)
    {
        this._classificacaoImc = value;
    }

    @Override
    public int getValue()
    {
        return this._classificacaoImc;
    }

    @Override
    public List<IEnum> toList()
    {
        List<IEnum> list = new ArrayList<>();
        list.add(ClassificacaoImc.Selecione);
        list.add(ClassificacaoImc.AbaixoDoPeso);
        list.add(ClassificacaoImc.Normal);
        list.add(ClassificacaoImc.Sobrepeso);
        list.add(ClassificacaoImc.Obesidade);
        list.add(ClassificacaoImc.ObesidadeMorbida);

        return list;
    }

    @Override
    public String toString(){
        // Selecione has no case of its own and reaches the default branch, which gives it its
        // label; a constant added without a case would also show "Selecione".
        switch(this){
            case AbaixoDoPeso:
                return "Abaixo do peso";
            case Normal:
                return "Normal";
            case Sobrepeso:
                return "Sobrepeso";
            case Obesidade:
                return "Obesidade";
            case ObesidadeMorbida:
                return "Obesidade Morbida";
            default:
                return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
