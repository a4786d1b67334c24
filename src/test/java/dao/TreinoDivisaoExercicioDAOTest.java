/*
 * Checks how an exercise entry's series are stored and read back. One DAO helper backs
 * TreinoDivisaoExercicioDAO, and seriesGravadas reads the raw column. The test inserts under
 * division 7, updates the entry, then lists division 7 again.
 */
package dao;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import entidade.Exercicio;
import entidade.TreinoDivisaoExercicio;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TreinoDivisaoExercicioDAOTest {

    /**
     * Reads the Series text straight from the table, bypassing the DAO's parsing. The row must
     * exist, since the cursor is read right after moveToFirst.
     */
    private static String seriesGravadas(DAO dao, int id) {
        Cursor c = dao.getReadableDatabase().rawQuery("select Series from TbTreinoDivisaoExercicio where Id = ?", new String[]{"" + id});
        c.moveToFirst();
        String series = c.getString(0);
        c.close();
        return series;
    }

    /** Series are kept as JSON objects joined by "!" and read back in order; an update keeps the division. */
    @Test
    public void seriesGravadasComoJsonSeparadoPorExclamacao() {
        DAO dao = new DAO(RuntimeEnvironment.getApplication());
        // Both objects share one database helper, so seriesGravadas sees what entradas writes.
        TreinoDivisaoExercicioDAO entradas = new TreinoDivisaoExercicioDAO(dao);
        TreinoDivisaoExercicio entrada = new TreinoDivisaoExercicio();
        entrada.Ativo = true;
        entrada.Exercicio = new Exercicio();
        entrada.Exercicio.Id = 38;
        // setSeries makes one Serie per int, each with weight 0.0. Only the second weight is then
        // set, so the stored text shows both a default weight and a set one.
        entrada.setSeries(new int[]{12, 10});
        entrada.Series.get(1).Peso = 22.5;
        // inserir fills entrada.Id, which the raw reads use, and files the entry under division 7.
        entradas.inserir(entrada, 7);
        assertEquals("{\"Repeticoes\":12,\"Peso\":0.0}!{\"Repeticoes\":10,\"Peso\":22.5}", seriesGravadas(dao, entrada.Id));

        // Keeps only the second series. Copying into a new ArrayList detaches it from the subList
        // view of the old list.
        entrada.Series = new ArrayList<>(entrada.Series.subList(1, 2));
        entrada.Observacao = "Lento";
        // The update rewrites the Series column to a single object with no "!" separator, and the
        // entry stays under division 7.
        entradas.atualizar(entrada);
        assertEquals("{\"Repeticoes\":10,\"Peso\":22.5}", seriesGravadas(dao, entrada.Id));

        // The only entry of division 7 comes back with its one series and the new observation.
        TreinoDivisaoExercicio lida = entradas.listar(7).get(0);
        assertEquals(1, lida.Series.size());
        assertEquals(10, lida.Series.get(0).Repeticoes);
        assertEquals(22.5, lida.Series.get(0).Peso, 0);
        assertEquals("Lento", lida.Observacao);
    }
}
