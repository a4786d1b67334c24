/*
 * Lists training goals with int codes 0 to 4, with Selecione at 0 as the unselected prompt.
 * getValue exposes the code, toList collects every goal into a new list in declaration order, and
 * toString produces the Portuguese phrase used as the label.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum ObjetivoTreino implements IEnum{
    Selecione(0),
    CondicionamentoFisico(1),
    Emagrecimento(2),
    GanhoDeMassaMuscular(3),
    EmagrecimentoEGanhoDeMassaMuscular(4);

    private int _objective;

    ObjetivoTreino(int value)
    {
        this._objective = value;
    }

    @Override
    public int getValue()
    {
        return this._objective;
    }

    @Override
    public List<IEnum> toList()
    {
        // Calling toList on any constant, for example Selecione.toList(), returns the same five
        // entries, so any instance can supply the full option set.
        List<IEnum>  list = new ArrayList<>();
        list.add(ObjetivoTreino.Selecione);
        list.add(ObjetivoTreino.CondicionamentoFisico);
        list.add(ObjetivoTreino.Emagrecimento);
        list.add(ObjetivoTreino.GanhoDeMassaMuscular);
        list.add(ObjetivoTreino.EmagrecimentoEGanhoDeMassaMuscular);

        return list;
    }

    @Override
    public String toString(){
        switch(this){
            case CondicionamentoFisico:
                return "Condicionamento físico";
            case Emagrecimento:
                return "Emagrecimento";
            case GanhoDeMassaMuscular:
                return "Ganho de massa muscular";
            case EmagrecimentoEGanhoDeMassaMuscular:
                return "Emagrecimento e ganho de massa muscular";
            default:
                return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
