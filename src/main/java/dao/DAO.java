/*
 * SQLiteOpenHelper for "GuiaDeAcademia.db" that builds every table of the app and exposes their
 * names as public fields for the other DAO classes. onCreate runs the CREATE TABLE IF NOT EXISTS
 * list from getTables, so rerunning it leaves existing tables untouched. onUpgrade reruns it and,
 * for installs at version 4 or older, rebuilds the training history table and adds the newer
 * TbTreino columns. drop deletes the database file and closes the helper.
 */
package dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DAO  extends SQLiteOpenHelper{
    private static String NOME_DB = "GuiaDeAcademia.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on the
     * next open; getVersao exposes it.
     */
    private static int VERSAO_DB = 6;

    public final String TB_ATUALIZACAO;
    public final String TB_EXERCICIO_CATEGORIA;
    public final String TB_EXERCICIO;
    public final String TB_TREINO;
    public final String TB_TREINO_DIVISAO;
    public final String TB_TREINO_DIVISAO_EXERCICIO;
    public final String TB_HISTORICO_TREINO;
    public final String TB_COMPRA;

    /**
     * Assigned only in onUpgrade. getTableColumns and dropColumn read through it, so they work on
     * the database being upgraded.
     */
    private SQLiteDatabase db;

    public DAO(Context cx) {
        super(cx,NOME_DB, null, VERSAO_DB);

        TB_ATUALIZACAO = "TbAtuaizacao";
        TB_EXERCICIO_CATEGORIA = "TbExercicioCategoria";
        TB_EXERCICIO = "TbExercicio";
        TB_TREINO = "TbTreino";
        TB_TREINO_DIVISAO = "TbTreinoDivisao";
        TB_TREINO_DIVISAO_EXERCICIO = "TbTreinoDivisaoExercicio";
        TB_HISTORICO_TREINO = "TbHistoricoTreino";
        TB_COMPRA = "TbCompra";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : getTables()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
        // Running onCreate first creates any table added since the old version, before the
        // version-specific changes below.
        onCreate(db);

        // Installs at version 4 or older get the history table dropped and the later TbTreino
        // columns added. For example, an upgrade from 3 to 6 takes this branch, while one from 5
        // to 6 only runs onCreate.
        if (oldVersion <= 4) {
            String[] alters = {
                    "drop table " + TB_HISTORICO_TREINO + ";",
                    "ALTER TABLE TbTreino ADD COLUMN Sku text;",
                    "ALTER TABLE TbTreino ADD COLUMN DataInicio INTEGER;",
                    "ALTER TABLE TbTreino ADD COLUMN Duracao INTEGER;",
                    "ALTER TABLE TbTreino ADD COLUMN Informacoes TEXT;",
                    "ALTER TABLE TbTreino ADD COLUMN Objetivo TEXT;"
            };
            for (String alter : alters) {
                db.execSQL(alter);
            }
            // Recreates the history table dropped above, with the current layout.
            onCreate(db);
        }
    }

    public void drop(Context cx) {
        // Deletes the file through the Context, then closes the helper so any cached connection is
        // released.
        cx.deleteDatabase(NOME_DB);
        this.close();
    }

    public static int getVersao() {
        return VERSAO_DB;
    }

    /**
     * Every statement uses IF NOT EXISTS, which lets onCreate run on an existing database; a few
     * table names are written literally instead of through the TB_ fields.
     */
    private String[] getTables() {
        return new String[] {
                "CREATE TABLE IF NOT EXISTS TbAtualizacao(Id integer primary key, Ativo integer not null);", //Ativo indica se foi atualizado
                "CREATE TABLE IF NOT EXISTS " + TB_EXERCICIO_CATEGORIA + "(Id integer primary key, Nome TEXT);",
                "CREATE TABLE IF NOT EXISTS " + TB_EXERCICIO + " (Id integer PRIMARY KEY,Nome TEXT,IdCategoria integer,Descricao TEXT,Ilustracao TEXT,Ativo integer, DtAlteracao integer, FOREIGN KEY(IdCategoria) references TbExercicioCategoria(Id));",
                "create table if not exists " + TB_TREINO + " (Id INTEGER PRIMARY KEY, Nome TEXT, Ativo NUMERIC, Sku text, DataInicio INTEGER, Duracao INTEGER, Informacoes TEXT, Objetivo TEXT);",
                "create table if not exists " + TB_TREINO_DIVISAO + " (Id integer primary key, Nome Text, IdTreino integer, Ativo numeric);",
                "create table if not exists " + TB_TREINO_DIVISAO_EXERCICIO + " (Id integer primary key, IdTreinoDivisao integer, IdExercicio integer, Series text, Observacao text, Ativo numeric);",
                "create table if not exists " + TB_HISTORICO_TREINO + " (Id integer primary key,IdTreino integer, IdsExercicios text, TreinoJson text, DtFeito integer);",
                "CREATE TABLE IF NOT EXISTS TbPessoa (Id INTEGER primary key, Nome TEXT, DataNascimento NUMERIC, Sexo BOOLEAN);",
                "CREATE TABLE IF NOT EXISTS TbPerfil (Id INTEGER primary key, IdPessoa INTEGER, Peso NUMERIC, Altura NUMERIC, ClassificacaoImc INTEGER, EstiloVida INTEGER, PossuiDoenca BOOLEAN, ObjetivoTreino INTEGER, CircunferenciaAbdominal NUMERIC, LimitacaoAtividadeFisica BOOLEAN, DescricaoLimitacaoFisica TEXT, PraticaAtividadeFisica BOOLEAN, PeriodoPraticaAtividade INTEGER, DataAtualizacao INTEGER, FOREIGN KEY(IdPessoa) references TbPessoa(Id));",
                "CREATE TABLE IF NOT EXISTS TbSelecao (Id INTEGER primary key, IdPerfil INTEGER, ClasseDaSelecao TEXT, IdSelecionado INTEGER, FOREIGN KEY(IdPerfil) references TbPerfil(Id));",
                "create table if not exists " + TB_COMPRA + " (Id integer primary key, Sku text, Produto text, Data integer);"
        };
    }

    /**
     * Rebuilds tableToAlter without the listed columns. The table is renamed to <name>_old,
     * createTableStatement must recreate it under the original name, the remaining columns are
     * copied over, and the old table is dropped. For columns Id, Nome, Sku and columns {Sku}, the
     * copy is INSERT INTO T(Id,Nome) SELECT Id,Nome FROM T_old.
     */
    private void dropColumn(String createTableStatement, String tableToAlter, String[] columns) throws SQLException {
        List<String> columnNames = getTableColumns(tableToAlter);
        // Only the column list is filtered; removeAll drops every occurrence of each listed name.
        columnNames.removeAll(Arrays.asList(columns));
        String columnsSeparated = TextUtils.join(",", columnNames);
        db.execSQL("ALTER TABLE "+tableToAlter+" RENAME TO "+tableToAlter+"_old;");
        db.execSQL(createTableStatement);
        // Populate the table
        db.execSQL("INSERT INTO "+ tableToAlter +"(" + columnsSeparated + ") SELECT "
                + columnsSeparated + " FROM " + tableToAlter + "_old;");
        db.execSQL("DROP TABLE "+tableToAlter+"_old;");
    }

    public List<String> getTableColumns(String tableName) {
        ArrayList<String> columns = new ArrayList<String>();
        // table_info yields one row per column, in table order, and its "name" column holds the
        // column name.
        String cmd = "pragma table_info(" + tableName + ");";
        Cursor cur = db.rawQuery(cmd, null);

        while (cur.moveToNext()) {
            columns.add(cur.getString(cur.getColumnIndex("name")));
        }
        cur.close();

        return columns;
    }

    /**
     ***Metodo auxiliar para exportacao do banco de dados
     */
    private void exportDB(){
        try {

            File sd = null;
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {

                String currentDBPath  = "//data//com.jeanjn.guiadeacademia//databases//" + this.getDatabaseName();
                String backupDBPath   = "sv/"+ this.getDatabaseName();
                File currentDB  = new File(data, currentDBPath);
                File backupDB   = new File(sd, backupDBPath);

                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                Log.e("ERRO_DB","Banco exportado com sucesso!");

            }
        } catch (Exception e) {
            Log.e("ERRO_DB","Falha ao exportar banco!");
            Log.e("ERRO_DB",e.getMessage());
            e.printStackTrace();

        }
    }
}
