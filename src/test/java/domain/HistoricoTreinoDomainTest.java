/*
 * Checks that a day's history string keeps whole ids. It uses the sample workout, saves and
 * removes done exercises through HistoricoTreinoDomain, and compares the result with the Feito
 * marks TreinoDomain derives.
 */
package domain;

import static org.junit.Assert.assertEquals;

import entidade.TreinoDivisao;
import entidade.TreinoDivisaoExercicio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suporte.Suporte;

import view.treino.Telas;

@RunWith(RobolectricTestRunner.class)
public class HistoricoTreinoDomainTest {

    /** The day's "id;id;" string holds whole ids: 1 is neither found in nor cut out of "11;". */
    @Test
    public void idsInteirosNoHistorico() {
        int idTreino = Telas.treinoExemplo();
        // On a fresh database the sample workout's 23 entries have ids 1 to 23.
        TreinoDomain treinos = new TreinoDomain(RuntimeEnvironment.getApplication());
        HistoricoTreinoDomain historico = new HistoricoTreinoDomain(RuntimeEnvironment.getApplication());
        // hoje is the time of Suporte.getData, the day the saves are recorded under.
        long hoje = Suporte.getData().getTime();

        historico.salvar(idTreino, 11);
        historico.salvar(idTreino, 2);
        // 11 was saved before 2, yet 2 comes first. Ids are kept in numeric order, not insertion
        // order or text order, where "11;" would precede "2;".
        assertEquals("2;11;", historico.consultar(idTreino, hoje).ExercicioIds);
        // Removing id 1 must leave "11;" whole, so the string is unchanged.
        historico.removerExercicio(idTreino, 1);
        assertEquals("2;11;", historico.consultar(idTreino, hoje).ExercicioIds);

        // TreinoDomain reads the same history to mark entries as done, so exactly entries 2 and 11
        // come back done.
        StringBuilder feitos = new StringBuilder();
        for (TreinoDivisao d : treinos.consultar(idTreino).Divisoes)
            for (TreinoDivisaoExercicio e : d.Exercicios)
                if (e.Feito) feitos.append(e.Id).append(';');
        assertEquals("2;11;", feitos.toString());

        historico.removerExercicio(idTreino, 11);
        assertEquals("2;", historico.consultar(idTreino, hoje).ExercicioIds);
        historico.removerExercicio(idTreino, 2);
        // Once the last id is removed, no record for today remains at all, rather than an empty
        // one.
        assertEquals(0, historico.consultar(hoje, true).size());
    }
}
