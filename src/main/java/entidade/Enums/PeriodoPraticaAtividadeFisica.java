/*
 * Describes how long a user has practised physical activity, in bands coded 0 to 4 with Selecione
 * at 0. The codes rise with duration, from under 3 months at 1 to over a year at 4, and toList and
 * toString provide the ordered options and their labels.
 */
package entidade.Enums;

import java.util.ArrayList;
import java.util.List;

public enum PeriodoPraticaAtividadeFisica implements IEnum {
    Selecione(0),
    MenosDe3Meses(1),
    De3A6Meses(2),
    De6A1Ano(3),
    MaisDe1Ano(4);

    private int _periodo;

    PeriodoPraticaAtividadeFisica(int value)
    {
        this._periodo = value;
    }

    @Override
    public int getValue()
    {
        return this._periodo;
    }

    @Override
    public List<IEnum> toList()
    {
        // Entries go shortest period first, which matches the rising codes.
        List<IEnum>  list = new ArrayList<>();
        list.add(PeriodoPraticaAtividadeFisica.Selecione);
        list.add(PeriodoPraticaAtividadeFisica.MenosDe3Meses);
        list.add(PeriodoPraticaAtividadeFisica.De3A6Meses);
        list.add(PeriodoPraticaAtividadeFisica.De6A1Ano);
        list.add(PeriodoPraticaAtividadeFisica.MaisDe1Ano);

        return list;
    }

    @Override
    public String toString(){
        switch(this){
            case MenosDe3Meses:
                return "Menos de 3 meses";
            case De3A6Meses:
                return "De 3 a 6 meses";
            case De6A1Ano:
                return "De 6 a 1 ano";
            case MaisDe1Ano:
                return "Mais de 1 ano";
            default:
                return "Selecione";
        }
    }

    @Override
    public IEnum getEnum() {
        return this;
    }
}
