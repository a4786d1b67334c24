package servico;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data for the local web service (ServicoLocal): a small catalogue of workouts for sale
 * and the paid order ids / download codes, none unless a test registers one. Not part of the app.
 *
 * Each workout says for which profiles it is offered: the objective (ordinal of
 * entidade.Enums.ObjetivoTreino), the sex (true = masculino, false = feminino, null = both) and a
 * range of IMC classes (ordinals of entidade.Enums.ClassificacaoImc, both ends included).
 * Exercise ids are ids of the app's exercise data (assets exercicios.json).
 */
public class CatalogoServico {

    public static class Treino {
        public final String sku;
        public final String nome;
        public final int objetivo;
        public final String textoObjetivo;
        public final String dica;
        public final int duracao;
        public final Boolean sexo;
        public final int imcMinimo;
        public final int imcMaximo;
        public final int[] series;
        /** Division name followed by its exercise ids, e.g. {"A", 229, 230}. */
        public final Object[][] divisoes;

        Treino(String sku, String nome, int objetivo, String textoObjetivo, String dica, int duracao,
               Boolean sexo, int imcMinimo, int imcMaximo, int[] series, Object[][] divisoes) {
            this.sku = sku;
            this.nome = nome;
            this.objetivo = objetivo;
            this.textoObjetivo = textoObjetivo;
            this.dica = dica;
            this.duracao = duracao;
            this.sexo = sexo;
            this.imcMinimo = imcMinimo;
            this.imcMaximo = imcMaximo;
            this.series = series;
            this.divisoes = divisoes;
        }

        boolean serve(int imc, int objetivo, boolean sexo) {
            return this.objetivo == objetivo
                    && (this.sexo == null || this.sexo == sexo)
                    && imc >= imcMinimo && imc <= imcMaximo;
        }
    }

    public static final List<Treino> TREINOS = new ArrayList<>();

    /**
     * Paid order id or download code -> sku of the workout it gives. It starts empty: the stand-in
     * knows no paid order, so every code is refused until a test registers its own.
     */
    public static final Map<String, String> PEDIDOS = new LinkedHashMap<>();

    static {
        TREINOS.add(new Treino("treino.condicionamento.iniciante", "Condicionamento iniciante", 1,
                "Condicionamento físico: melhorar o fôlego e a resistência com exercícios para o corpo todo.",
                "Descanse 45 segundos entre as séries e faça 10 minutos de esteira antes de começar.",
                2, null, 1, 5, new int[]{15, 15, 15},
                new Object[][]{{"A", 229, 230, 231}, {"B", 38, 39, 31}, {"C", 46, 65, 56}}));

        TREINOS.add(new Treino("treino.emagrecimento.circuito", "Emagrecimento em circuito", 2,
                "Emagrecimento: gastar mais calorias com exercícios em circuito e pouco descanso.",
                "Faça os exercícios de cada divisão em sequência, sem pausa, e repita o circuito.",
                3, null, 2, 5, new int[]{20, 15, 15},
                new Object[][]{{"A", 146, 152, 151, 174}, {"B", 177, 21, 12, 11}}));

        TREINOS.add(new Treino("treino.hipertrofia.masculino", "Hipertrofia ABC masculino", 3,
                "Ganho de massa muscular: treino ABC com cargas altas e poucas repetições.",
                "Aumente a carga quando completar todas as repetições com boa execução.",
                3, true, 1, 3, new int[]{12, 10, 8, 8},
                new Object[][]{{"A", 38, 39, 31, 174}, {"B", 177, 21, 12, 11}, {"C", 19, 107, 74, 92}}));

        TREINOS.add(new Treino("treino.hipertrofia.feminino", "Hipertrofia ABC feminino", 3,
                "Ganho de massa muscular: treino ABC com ênfase em membros inferiores.",
                "Descanse um minuto entre as séries e mantenha a postura durante a execução.",
                3, false, 1, 3, new int[]{12, 10, 10},
                new Object[][]{{"A", 229, 230, 231, 85}, {"B", 93, 46, 65, 56}, {"C", 146, 152, 151}}));

        TREINOS.add(new Treino("treino.definicao.completo", "Definição completa", 4,
                "Emagrecimento e ganho de massa muscular: séries moderadas para perder gordura e manter os músculos.",
                "Combine o treino com 20 minutos de exercício aeróbico ao final.",
                4, null, 2, 4, new int[]{15, 12, 10},
                new Object[][]{{"A", 107, 74, 92}, {"B", 85, 93, 46}}));
    }

    /** The catalogue entries offered to a profile, in catalogue order. */
    public static List<Treino> listar(int imc, int objetivo, boolean sexo) {
        List<Treino> lista = new ArrayList<>();
        for (Treino treino : TREINOS) {
            if (treino.serve(imc, objetivo, sexo))
                lista.add(treino);
        }
        return lista;
    }

    /**
     * The workout of a known order id or download code, or null when the order is unknown or,
     * when a sku is given, belongs to another sku.
     */
    public static Treino obterPorPedido(String pedido, String sku) {
        String skuPedido = PEDIDOS.get(pedido);
        if (skuPedido == null || (sku != null && !sku.isEmpty() && !sku.equals(skuPedido)))
            return null;

        for (Treino treino : TREINOS) {
            if (treino.sku.equals(skuPedido))
                return treino;
        }
        return null;
    }
}
