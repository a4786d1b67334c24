/*
 * Enumerates health conditions a user can report, each with an int code from 0 to 9 read through
 * getValue, and Selecione at 0 as the empty choice. toList returns all ten constants in
 * declaration order in a new list, and toString gives the accented Portuguese label for each.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum Doenca implements IEnum {
    Selecione(0),
    DiabetesMellitus(1),
    Hipertensao(2),
    Avc(3),
    Cardiopatia(4),
    Cancer(5),
    Aids(6),
    TranstornosMentais(7),
    Depressao(8),
    Obesidade(9);

    /**
     * Each code currently equals the constant's ordinal(), so inserting a constant mid-list
     * without renumbering would break that match.
     */
    private int _doenca;

    Doenca(int value)
    {
        this._doenca = value;
    }

    @Override
    public int getValue()
    {
        return this._doenca;
    }

    @Override
    public List<IEnum> toList()
    {
        List<IEnum> list = new ArrayList<>();
        list.add(Doenca.Selecione);
        list.add(Doenca.DiabetesMellitus);
        list.add(Doenca.Hipertensao);
        list.add(Doenca.Avc);
        list.add(Doenca.Cardiopatia);
        list.add(Doenca.Cancer);
        list.add(Doenca.Aids);
        list.add(Doenca.TranstornosMentais);
        list.add(Doenca.Depressao);
        list.add(Doenca.Obesidade);

        return list;
    }

    @Override
    public String toString(){
        switch(this) {
            case DiabetesMellitus:
                return "Diabetes Mellitus";
            case Hipertensao:
                return "Hipertensão";
            case Avc:
                return "Avc";
            case Cardiopatia:
                return "Cardiopatia";
            case Cancer:
                return "Câncer";
            case Aids:
                return "Aids";
            case TranstornosMentais:
                return "Transtornos Mentais";
            case Depressao:
                return "Depressão";
            case Obesidade:
                return "Obesidade";
            // Selecione falls through to here and gets its label from this branch.
            default:
                return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
