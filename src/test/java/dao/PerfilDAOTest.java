package dao;

import static org.junit.Assert.assertEquals;

import entidade.Enums.ClassificacaoImc;
import entidade.Enums.DadosGrafico;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;
import entidade.Perfil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suporte.Suporte;

@RunWith(RobolectricTestRunner.class)
public class PerfilDAOTest {

    /** A profile measured at noon of the given day (dd/MM/yyyy), as the profile screens fill it. */
    public static Perfil perfil(String data, double peso, Double circunferencia) {
        Perfil p = new Perfil();
        p.setNome("Ana");
        p.setDataNascimento(Suporte.getDate("10/05/1990"));
        p.setPeso(peso);
        p.setAltura(1.7);
        p.setCircunferenciaAbdominal(circunferencia);
        p.setClassificacaoImc(ClassificacaoImc.Normal);
        p.setObjetivoTreino(ObjetivoTreino.Emagrecimento);
        p.setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica.Selecione);
        p.setDoencas(new ArrayList());
        p.setAtividades(new ArrayList());
        p.setDataAtualizacao(Suporte.getDate(data) + 12 * 3600000L);
        return p;
    }

    private static String semanas(List<Perfil> perfis) {
        StringBuilder s = new StringBuilder();
        for (Perfil p : perfis)
            s.append(p.getSemanaCadastro()).append('=').append(p.getCircunferenciaAbdominal()).append(' ');
        return s.toString().trim();
    }

    /** One row a week (Monday-based, counted from 1), oldest first; the abdominal chart skips rows without the measure. */
    @Test
    public void agrupaPorSemana() {
        PerfilDAO dao = new PerfilDAO(RuntimeEnvironment.getApplication());
        dao.inserir(perfil("24/02/2025", 80, 90.0));
        dao.inserir(perfil("26/02/2025", 80, null));
        dao.inserir(perfil("03/03/2025", 79, 89.0));
        dao.inserir(perfil("09/03/2025", 79, 89.0));
        dao.inserir(perfil("19/03/2025", 78, 87.0));
        dao.inserir(perfil("19/03/2026", 70, 80.0));
        long de = Suporte.getDate("01/02/2025"), ate = Suporte.getDate("31/03/2025");

        assertEquals(3, dao.consultaPerfisPorSemana(de, ate, DadosGrafico.Peso).size());
        assertEquals("9=90.0 10=89.0 12=87.0", semanas(dao.consultaPerfisPorSemana(de, ate, DadosGrafico.CircunferenciaAbdominal)));
        assertEquals("9=90.0 9=null 10=89.0 10=89.0 12=87.0", semanas(dao.consultaPerfis(de, ate)));
    }

    /** A profile the DAO cannot store (no IMC class, as Simulacao gives for empty weight and height) fails to the caller. */
    @Test(expected = RuntimeException.class)
    public void falhaAoGravarChegaAoChamador() {
        Perfil p = perfil("24/02/2025", 80, 90.0);
        p.setClassificacaoImc(null);
        new PerfilDAO(RuntimeEnvironment.getApplication()).inserir(p);
    }
}
