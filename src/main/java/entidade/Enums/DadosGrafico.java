/*
 * Selects which measurement a chart plots, weight at code 0 or abdominal circumference at code 1,
 * and gives its list of options and its display label.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum  DadosGrafico  implements IEnum {
    Peso(0),
    CircunferenciaAbdominal(1);

    private int _dado;

    DadosGrafico(int value){
        this._dado = value;
    }

    @Override
    public int getValue()
    {
        return this._dado;
    }

    @Override
    public List<IEnum> toList()
    {
        List<IEnum> list = new ArrayList<>();
        list.add(DadosGrafico.Peso);
        list.add(DadosGrafico.CircunferenciaAbdominal);

        return list;
    }

    @Override
    public String toString(){
        switch(this){
            case Peso:
                return "Peso";
            case CircunferenciaAbdominal:
                return "Circunferencia Abdominal";
            // Both constants have cases, so this branch runs only for a constant added later
            // without one.
            default:
                return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
