/*
 * Static helpers. getImc computes body mass index as weight over height squared and maps it to a
 * ClassificacaoImc band, with cut-offs one point lower when sexo is false. toDecimal formats a
 * number with at most two decimals.
 */
package entidade;

import entidade.Enums.ClassificacaoImc;

import java.text.DecimalFormat;

public class Medida {
    /**
     * With 70 and 1.75, imc = 70 / 3.0625 ≈ 22.86, which is Normal in both branches; a height
     * given as 175 instead gives about 0.0023, which is AbaixoDoPeso. A null sexo throws
     * NullPointerException when unboxed.
     */
    public static ClassificacaoImc getImc(double peso, double altura, Boolean sexo) {

        double imc;

        ClassificacaoImc classificacao;

        imc = peso / (altura * altura);

        if (sexo) {
            if (imc < 20.0) {
                classificacao = ClassificacaoImc.AbaixoDoPeso;
            } else if (20.0 <= imc & 25.0 >= imc) {
                classificacao = ClassificacaoImc.Normal;
            } else if (25.0 < imc & 30.0 >= imc) {
                classificacao = ClassificacaoImc.Sobrepeso;
            } else if (30.0 < imc & 40.0 >= imc) {
                classificacao = ClassificacaoImc.Obesidade;
            } else if (40.0 < imc) {
                classificacao = ClassificacaoImc.ObesidadeMorbida;
            } else {
                // Reached only for NaN, such as weight and height both 0. Zero height with
                // positive weight gives Infinity, which is ObesidadeMorbida.
                classificacao = null;
            }
        } else {
            if (imc < 19.0) {
                classificacao = ClassificacaoImc.AbaixoDoPeso;
            } else if (19.0 <= imc & 24.0 >= imc) {
                classificacao = ClassificacaoImc.Normal;
            } else if (24.0 < imc & 30 >= imc) {
                classificacao = ClassificacaoImc.Sobrepeso;
            } else if (30 < imc & 40 >= imc) {
                classificacao = ClassificacaoImc.Obesidade;
            } else if (40 < imc) {
                classificacao = ClassificacaoImc.ObesidadeMorbida;
            } else {
                classificacao = null;
            }
        }
        return classificacao;
    }

    public static String toDecimal(double valor) {
        // Trailing zeros are dropped and the default locale's separator is used: 22.857 gives
        // 22.86 and 22.0 gives 22.
        DecimalFormat dc = new DecimalFormat("0.##");
        return dc.format(valor);
    }
}
