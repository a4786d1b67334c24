package domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import entidade.Treino;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import suporte.DadosTeste;

@RunWith(RobolectricTestRunner.class)
public class TreinoDomainTest {

    /** The sample workout waits for the exercises, is seeded once, and a deleted one stays deleted. */
    @Test
    public void treinoExemploCadastradoUmaVez() {
        Activity base = Robolectric.buildActivity(Activity.class).get();
        TreinoDomain treinos = new TreinoDomain(base);
        assertFalse(treinos.cadastrarTreinoInicial());
        assertEquals(0, treinos.listar().size());

        DadosTeste.carregarExercicios(base);
        assertTrue(treinos.cadastrarTreinoInicial());
        assertTrue(treinos.cadastrarTreinoInicial());
        assertEquals(1, treinos.listar().size());

        Treino exemplo = treinos.consultar(treinos.listar().get(0).Id);
        exemplo.Ativo = false;
        treinos.atualizar(exemplo);
        assertTrue(treinos.cadastrarTreinoInicial());
        assertEquals(0, treinos.listar().size());
    }
}
