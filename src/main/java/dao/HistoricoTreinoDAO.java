/*
 * Keeps one history row per training and day in TB_HISTORICO_TREINO, holding the whole Treino as
 * Gson JSON plus a string of exercise ids, and rebuilds HistoricoTreino objects from those rows on
 * read. salvar is the single write entry point: it calls existeHistorico and then either atualizar
 * or cadastrar. Writes, deletes and the existence check all take "today" from
 * Suporte.getData().getTime(), so a row is matched only when its DtFeito equals that millisecond
 * value exactly. Each method opens its own database handle through the shared DAO, keeps it in the
 * db field and closes it before returning.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import entidade.HistoricoTreino;
import entidade.Treino;

import java.util.ArrayList;
import java.util.Date;

import suporte.Suporte;

public class HistoricoTreinoDAO
{
    private DAO dao;
    private SQLiteDatabase db;
    public HistoricoTreinoDAO(Context context)
    {
        dao = new DAO(context);
    }

    public HistoricoTreinoDAO(DAO dao){this.dao=dao;}

    public ArrayList<HistoricoTreino> consultar(long dtFeito)
    {
        db = dao.getReadableDatabase();
        // In SQLite length('') is 0 and length(NULL) is NULL, so rows whose IdsExercicios is empty
        // or NULL are both left out.
        Cursor cursor = db.query(dao.TB_HISTORICO_TREINO, new String[]{"Id", "IdTreino", "IdsExercicios","TreinoJson","DtFeito"}, "DtFeito = ? AND length(IdsExercicios) > 0" , new String[]{"" + dtFeito}, null, null, null, null);
        ArrayList<HistoricoTreino> listaHistoricosTreinos = new ArrayList<>();

        while (cursor.moveToNext())
        {
            listaHistoricosTreinos.add(Popular(cursor));
        }
        cursor.close();
        db.close();
        return listaHistoricosTreinos;
    }

    public HistoricoTreino consultar(int idTreino, long dtFeito)
    {
        db = dao.getReadableDatabase();
        Cursor cursor = db.query(dao.TB_HISTORICO_TREINO, new String[]{"Id", "IdTreino", "IdsExercicios","TreinoJson","DtFeito"}, "DtFeito = ? AND IdTreino = ?" , new String[]{"" + dtFeito, "" + idTreino}, null, null, null, null);
        HistoricoTreino historicoTreino = null;

        // Only the first matching row is read; null is returned when the training has no row for
        // that day.
        if (cursor.moveToFirst())
        {
            historicoTreino = Popular(cursor);
        }
        cursor.close();
        db.close();
        return historicoTreino;
    }

    /**
     * Column indexes follow the projection used by both consultar overloads: 0 Id, 2
     * IdsExercicios, 3 TreinoJson, 4 DtFeito. Index 1 (IdTreino) is not read, so the training's id
     * comes only from the deserialized JSON.
     */
    private HistoricoTreino Popular(Cursor cursor)
    {
        HistoricoTreino historicoTreino = new HistoricoTreino();
        historicoTreino.Id = cursor.getInt(0);
        historicoTreino.Treino = new Gson().fromJson(cursor.getString(3), Treino.class);
        historicoTreino.ExercicioIds = cursor.getString(2);
        historicoTreino.DtFeito = new Date(cursor.getLong(4));
        return historicoTreino;
    }

    public boolean existeHistorico(int idTreino)
    {
        long dtFeito = Suporte.getData().getTime();
        db = dao.getReadableDatabase();
        // "Id LIMIT 1" is passed as the orderBy argument, so the generated SQL ends in ORDER BY Id
        // LIMIT 1 and at most one row is fetched.
        Cursor cursor = db.query(dao.TB_HISTORICO_TREINO, new String[]{"Id"}, "DtFeito = ? and IdTreino = ?", new String[]{"" + dtFeito, "" + idTreino}, null, null, "Id LIMIT 1");
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Upsert keyed on (training id, today): a second save on the same day replaces the JSON and
     * the exercise ids rather than adding a row.
     */
    public void salvar(Treino treino, String idsExercicio)
    {
        if (existeHistorico(treino.Id))
        {
            atualizar(treino, idsExercicio);
        }
        else
        {
            cadastrar(treino, idsExercicio);
        }
    }

    private void cadastrar(Treino treino, String idsExercicio)
    {
        String treinoJson = new Gson().toJson(treino);
        ContentValues cv = new ContentValues();
        cv.put("IdTreino", treino.Id);
        cv.put("IdsExercicios", idsExercicio);
        cv.put("TreinoJson", treinoJson);
        cv.put("DtFeito", Suporte.getData().getTime());
        db = dao.getWritableDatabase();
        db.insert(dao.TB_HISTORICO_TREINO, null, cv);
        db.close();
    }

    private void atualizar(Treino treino,String idsExercicio)
    {
        String treinoJson = new Gson().toJson(treino);
        ContentValues cv = new ContentValues();
        cv.put("TreinoJson", treinoJson);
        cv.put("IdsExercicios", idsExercicio);
        db = dao.getWritableDatabase();
        // Only TreinoJson and IdsExercicios change; IdTreino and DtFeito are the match key and
        // stay as they are.
        db.update(dao.TB_HISTORICO_TREINO, cv, "IdTreino = ? and DtFeito = ?", new String[]{""+treino.Id, ""+Suporte.getData().getTime()});
        db.close();
    }

    public void excluir(int idTreino)
    {
        db = dao.getWritableDatabase();
        // Removes only today's row for this training; rows from earlier days stay.
        db.delete(dao.TB_HISTORICO_TREINO, "IdTreino = ? and DtFeito = ?", new String[]{""+idTreino, ""+Suporte.getData().getTime()});
        db.close();
    }
}
