/*
 * Checks TreinoJson.toTreino on a service-style JSON workout parsed with Gson. Some fields are
 * copied under new names, others are replaced, and int series become Serie objects.
 */
package entidade.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import entidade.Treino;
import entidade.TreinoDivisaoExercicio;

import org.junit.Test;

public class TreinoJsonTest {

    /** toTreino: always active, Chave as Sku, Dica as Informacoes, a start date of now, one Serie per int. */
    @Test
    public void toTreinoConverteTreinoDoServico() {
        // The JSON says Ativo false and DataInicio 1000; the assertions show toTreino replaces
        // both.
        String json = "{\"Chave\":\"sku.a\",\"Nome\":\"Treino A\",\"Dica\":\"Descanse\",\"Objetivo\":\"Força\","
                + "\"Duracao\":2,\"Ativo\":false,\"DataInicio\":1000,\"Divisoes\":[{\"Nome\":\"A\",\"Exercicios\":"
                + "[{\"Exercicio\":{\"Id\":38},\"Observacao\":\"lento\",\"Series\":[12,10,8]}]},"
                + "{\"Nome\":\"B\",\"Exercicios\":[]}]}";
        // Taken before the conversion, so DataInicio >= antes proves the date comes from the
        // conversion time, not from the JSON's 1000.
        long antes = System.currentTimeMillis();

        Treino treino = new Gson().fromJson(json, TreinoJson.class).toTreino();

        assertTrue(treino.Ativo);
        assertEquals("sku.a", treino.Sku);
        assertEquals("Descanse", treino.Informacoes);
        assertEquals("Força", treino.Objetivo);
        assertEquals(2, treino.Duracao);
        assertTrue(treino.DataInicio >= antes);
        assertEquals(2, treino.Divisoes.size());
        // A division with an empty exercise list is kept, not dropped.
        assertEquals(0, treino.Divisoes.get(1).Exercicios.size());
        TreinoDivisaoExercicio exercicio = treino.Divisoes.get(0).Exercicios.get(0);
        assertEquals(38, exercicio.Exercicio.Id);
        assertEquals("lento", exercicio.Observacao);
        // Series [12,10,8] become three Serie objects in the same order, so the third has 8
        // repetitions.
        assertEquals(3, exercicio.Series.size());
        assertEquals(8, exercicio.Series.get(2).Repeticoes);
    }
}
