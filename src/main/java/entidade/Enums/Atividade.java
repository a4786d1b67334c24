/*
 * Lists the physical activities offered, each bound to an int code from 0 to 4 that getValue
 * returns, with Selecione at 0 as the prompt entry; toList and toString supply the option list and
 * the display labels.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum Atividade implements IEnum {
    Selecione(0),
    Ciclismo(1),
    Musculacao(2),
    Natacao(3),
    Corrida(4);

    private int _atividade;

    Atividade(int value)
    {
        this._atividade = value;
    }

    @Override
    public int getValue()
    {
        return this._atividade;
    }

    @Override
    public List<IEnum> toList()
    {
        // Builds a new list on each call, in declaration order, so a caller can change it without
        // affecting other callers.
        List<IEnum> list = new ArrayList<>();
        list.add(Atividade.Selecione);
        list.add(Atividade.Ciclismo);
        list.add(Atividade.Musculacao);
        list.add(Atividade.Natacao);
        list.add(Atividade.Corrida);

        return list;
    }

    @Override
    public String toString(){
        switch(this) {
        case Ciclismo:
            return "Ciclismo";
        case Musculacao:
            return "Musculação";
        case Natacao:
            return "Natação";
        case Corrida:
            return "Corrida";
        default:
            return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
