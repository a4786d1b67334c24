/*
 * Checks Medida.getImc's sex-dependent limits. With height 1 the weight equals the IMC, so each
 * test value sits just below, on or just above a limit.
 */
package entidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entidade.Enums.ClassificacaoImc;

import org.junit.Test;

public class MedidaTest {

    /** With height 1 m the IMC is the weight: men use 20 and 25, women 19 and 24; both use 30 and 40; upper limits are inclusive. */
    @Test
    public void limitesPorSexo() {
        double[] imcs = {18.99, 19, 19.99, 20, 24, 24.01, 25, 25.01, 30, 30.01, 40, 40.01};
        ClassificacaoImc A = ClassificacaoImc.AbaixoDoPeso, N = ClassificacaoImc.Normal, S = ClassificacaoImc.Sobrepeso,
                O = ClassificacaoImc.Obesidade, M = ClassificacaoImc.ObesidadeMorbida;
        // Read with imcs: for a man 19.99 is still underweight and 20 normal, 25 normal and 25.01
        // overweight, so each upper limit belongs to the lower class.
        ClassificacaoImc[] homem = {A, A, A, N, N, N, N, S, S, O, O, M};
        // For a woman the first two limits are 19 and 24: 19 is already normal and 24.01
        // overweight.
        ClassificacaoImc[] mulher = {A, N, N, N, N, S, S, S, S, O, O, M};
        for (int i = 0; i < imcs.length; i++) {
            assertEquals("homem " + imcs[i], homem[i], Medida.getImc(imcs[i], 1, true));
            assertEquals("mulher " + imcs[i], mulher[i], Medida.getImc(imcs[i], 1, false));
        }
        // 70 / 1.75² is about 22.86, inside a man's normal range.
        assertEquals(N, Medida.getImc(70, 1.75, true));
        // Zero weight and zero height give null instead of a class.
        assertNull(Medida.getImc(0, 0, true));
    }
}
