/*
 * Seeds the local exercise database from bundled JSON assets in the background, then restarts the
 * calling activity. doInBackground first rebuilds the category table. Only if categories exist
 * does it insert or update each exercise. It ends in concluir, which saves the prepared state only
 * on success. Progress goes to the optional IEvento as executarAcao calls carrying {index, total,
 * message}, and failures as cancelar(false).
 */
package integracao;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jeanjn.guiadeacademia.R;

import controle.Aplicacao;

import dao.AtualizacaoDAO;

import domain.ExercicioCategoriaDomain;
import domain.ExercicioDomain;

import entidade.Exercicio;
import entidade.ExercicioCategoria;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import suporte.IEvento;
import suporte.RequestMethod;
import suporte.RestClient;

public class Sincronizacao extends AsyncTask<Boolean, Void, Void> {
    private Activity cx;
    /**
     * Optional progress and failure listener; it is null when built with the one-argument
     * constructor, and every use checks for that.
     */
    private IEvento atualizacao;

    public Sincronizacao(Activity cx, IEvento atualizacao) {
        this.cx = cx;
        this.atualizacao = atualizacao;
    }

    public Sincronizacao(Activity cx) {
        this.cx = cx;
    }

    @Override
    protected Void doInBackground(Boolean... parametros) {
        // A false first argument makes the task do nothing at all, not even restart the activity.
        if (!parametros[0])
            return null;
        atualizarExercicioCategoria();

        // If category loading failed, its catch emptied the table, so this branch is skipped.
        // concluir(false) then restarts the activity without saving the prepared state.
        if (new ExercicioCategoriaDomain(cx).listar().size() > 0) {
            boolean sucesso = atualizarExercicio();

            // If exercises loaded but listar(2) returns nothing, the failure is notified too.
            if (sucesso) {
                int exercicios = new ExercicioDomain(cx).listar(2).size();

                if (exercicios > 0) {
                    // The update marker is confirmed only once at least one exercise is listed,
                    // and before the prepared state is saved.
                    new AtualizacaoDAO(cx).confirmar();
                    concluir(true);
                } else {
                    notificarFalha();
                }
            } else {
                notificarFalha();
            }
        } else {
            concluir(false);
        }

        return null;
    }

    private void verificarAtualizacao() {
        RestClient client = new RestClient(get(R.string.AtualizacaoURL));
        AtualizacaoDAO atualizacaoDAO = new AtualizacaoDAO(cx);
        int idAtual = atualizacaoDAO.consultar();
        client.AddParam("id", idAtual);
        client.AddHeader("token", get(R.string.chave));

        try {
            client.Execute(RequestMethod.GET);
            // Characters outside the regex class are stripped before parsing, so a quoted body
            // such as "42" becomes 42. A failed parse lands in the catch and the stored id stays
            // unchanged. A new id is stored only when it is greater than the current one.
            int incomingId = Integer.parseInt(client.getResponse().replaceAll("[^\\\\\\d]", ""));
            if (incomingId > idAtual)
                atualizacaoDAO.inserir(incomingId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void atualizarExercicioCategoria() {
        try {
            String arquivo = getFileString(cx, "categorias.json");
            Gson gsonCategorias = new Gson();

            Type listType = new TypeToken<List<ExercicioCategoria>>() {
            }.getType();
            final List<ExercicioCategoria> categorias = gsonCategorias.fromJson(arquivo, listType);
            final ExercicioCategoriaDomain dominioExerciciCategoria = new ExercicioCategoriaDomain(cx);

            // Clearing first means each run replaces the categories rather than adding duplicates.
            dominioExerciciCategoria.limpar();

            int index = 0;
            int total = categorias.size();

            for (ExercicioCategoria categoria : categorias) {
                dominioExerciciCategoria.inserir(categoria);
                index++;
                retornarStatus(index, total, "Cadastrando categorias");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also clears any categories inserted before the failure, leaving the table empty so
            // doInBackground takes its concluir(false) branch.
            final ExercicioCategoriaDomain dominioExerciciCategoria = new ExercicioCategoriaDomain(cx);
            dominioExerciciCategoria.limpar();
            notificarFalha();
        }
    }

    private boolean atualizarExercicio() {
        final ExercicioDomain domain = new ExercicioDomain(cx);

        try {
            String arquivo = getFileString(cx, "exercicios.json");
            // Date fields in the asset must match this date-and-time pattern, which has no zone or
            // fraction.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            Type listType = new TypeToken<List<Exercicio>>() {
            }.getType();
            final List<Exercicio> listaExercicios = gson.fromJson(arquivo, listType);

            int total = listaExercicios.size();
            int index = 0;

            for (Exercicio exercicio : listaExercicios) {
                // Upserting by id keeps repeated runs from duplicating exercises.
                if (!domain.verificar(exercicio.Id)) {
                    domain.cadastrar(exercicio);
                } else {
                    domain.atualizar(exercicio);
                }

                index++;
                retornarStatus(index, total, "Cadastrando exercícios");
            }

            return true;
        } catch (Exception e) {
            // Any exception returns false, but exercises saved before it remain in the table.
            e.printStackTrace();
            return false;
        }
    }

    private String obterExercicioImagem(int idExercicio) {
        try {
            // Id 7 reads the asset gifs/img-7. Its content is returned with all double quotes
            // removed, or null if the asset cannot be read.
            String caminhoImagem = "gifs/img-" + idExercicio;
            return getFileString(cx, caminhoImagem).replace("\"", "");
        } catch (Exception e) {
            return null;
        }
    }

    private Exercicio obterExercicio(int idExercicio) {
        final RestClient client = new RestClient(get(R.string.ObterExercicioURL));
        client.AddHeader("token", get(R.string.chave));
        client.AddParam(get(R.string.ObterExercicioParametro), idExercicio);

        try {
            client.Execute(RequestMethod.GET);
            final String json = client.getResponse();
            final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // Any request or parse failure yields null rather than an exception.
            return gson.fromJson(json, Exercicio.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void concluir(boolean sucesso) {
        if (sucesso)
            new Aplicacao(cx).salvarPreparacao();
        // Finishing and then starting with the activity's own intent relaunches the same screen.
        cx.finish();
        cx.startActivity(cx.getIntent());
    }

    private String get(int stringId) {
        return cx.getString(stringId);
    }

    private void retornarStatus(int i, int total, String msg) {
        if (atualizacao != null)
            atualizacao.executarAcao(new Object[]{i, total, msg});
    }

    private void notificarFalha() {
        if (atualizacao != null)
            atualizacao.cancelar(false);
    }

    private String getFileString(Context context, String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(fileName);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
        // 1024-byte reads stays intact.
        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }
        inputStream.close();
        byteArrayOutputStream.flush();
        byte[] arrayOfBytes = byteArrayOutputStream.toByteArray();
        return new String(arrayOfBytes, StandardCharsets.UTF_8);
    }
}
