/*
 * Covers two TreinoDomain rules. The sample workout is seeded only after the bundled exercises
 * exist, only once, and never again after the user deactivates it. A division whose exercises are
 * all inactive drops out on the next read, while today's done marks are kept.
 */
package domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import entidade.Treino;
import entidade.TreinoDivisaoExercicio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suporte.DadosTeste;

import view.treino.Telas;

@RunWith(RobolectricTestRunner.class)
public class TreinoDomainTest {

    /** The sample workout waits for the exercises, is seeded once, and a deleted one stays deleted. */
    @Test
    public void treinoExemploCadastradoUmaVez() {
        // The Activity is built without running its lifecycle and serves only as a context.
        Activity base = Robolectric.buildActivity(Activity.class).get();
        TreinoDomain treinos = new TreinoDomain(base);
        // With no exercises loaded, seeding reports false and stores nothing.
        assertFalse(treinos.cadastrarTreinoInicial());
        assertEquals(0, treinos.listar().size());

        // Loads the bundled categories and exercises, with the sync task run inline.
        DadosTeste.carregarExercicios(base);
        assertTrue(treinos.cadastrarTreinoInicial());
        // A repeated call still reports true but adds no second workout.
        assertTrue(treinos.cadastrarTreinoInicial());
        assertEquals(1, treinos.listar().size());

        Treino exemplo = treinos.consultar(treinos.listar().get(0).Id);
        exemplo.Ativo = false;
        treinos.atualizar(exemplo);
        // Seeding reports true again, but the deactivated sample is neither listed nor re-created.
        assertTrue(treinos.cadastrarTreinoInicial());
        assertEquals(0, treinos.listar().size());
    }

    /** A division left without exercises is turned off on the next load, which keeps today's done marks. */
    @Test
    public void divisaoVaziaDesativadaMantemFeitos() {
        Context app = RuntimeEnvironment.getApplication();
        int idTreino = Telas.treinoExemplo();
        TreinoDomain treinos = new TreinoDomain(app);
        Treino exemplo = treinos.consultar(idTreino);
        // Marks the first exercise of the second division as done today.
        new HistoricoTreinoDomain(app).salvar(idTreino, exemplo.Divisoes.get(1).Exercicios.get(0).Id);
        // Each exercise of the first division is deactivated and saved, leaving that division
        // empty.
        for (TreinoDivisaoExercicio e : exemplo.Divisoes.get(0).Exercicios) {
            e.Ativo = false;
            new TreinoDivisaoExercicioDomain(app).atualizar(e, exemplo.Divisoes.get(0).Id);
        }

        Treino lido = treinos.consultar(idTreino);
        // The emptied first division is no longer in the list, so index 0 now holds the sample's
        // second division, "A+". Its first exercise still carries today's done mark.
        assertEquals("A+", lido.Divisoes.get(0).Nome);
        assertTrue(lido.Divisoes.get(0).Exercicios.get(0).Feito);
    }
}
