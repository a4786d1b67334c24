/*
 * Runs one JDK HttpServer whose three /api contexts share one wrapper, tratar, which splits and
 * URL-decodes the raw query, runs the action, and turns any IllegalArgumentException from
 * obrigatorio, inteiro or logico into a 400. The /dicas context bypasses tratar, so it gets
 * neither that mapping nor a token check. The token check is a plain comparison with the fixed
 * TOKEN constant. Workouts and orders come only from the static tables of CatalogoServico.
 * tempoTreinando and estiloVida are checked for being integers but never change the result.
 * Appends to mensagens.txt are made while holding the instance lock.
 */
package servico;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's web service, not part of the app. A small HTTP server on 127.0.0.1
 * (port 8765 by default, the port of the service URLs in res/values/strings.xml) serving:
 * - GET /api/contato?emailContato=JSON of entidade.EmailContato: appends the message, one line
 *   each, to mensagens.txt in the outbox folder (default target/servico) and answers 200;
 * - GET /api/treinos?imc=&tempoTreinando=&estiloVida=&objetivo=&sexo= with header token: the
 *   workouts of CatalogoServico offered to that profile, as a JSON array of
 *   {"Sku","Nome","Objetivo","Duracao"} (entidade.TreinoCatalogo);
 * - GET /api/comprar?order=&sku=&email= with header token: the workout of a known order id or
 *   download code in the shape of entidade.viewModel.TreinoJson, 404 for an unknown one (it knows
 *   none of its own: tests register theirs in CatalogoServico.PEDIDOS);
 * - GET /dicas: the tips page shown by DicasView (dicas.html beside this class).
 * A missing or wrong token answers 401, missing or malformed parameters 400.
 *
 * Command line: java servico.ServicoLocal [port] [outbox folder]
 * In-process: ServicoLocal servico = ServicoLocal.iniciar(8765, folder); ... servico.parar();
 */
public class ServicoLocal {
    public static final int PORTA_PADRAO = 8765;
    public static final String CAIXA_DE_SAIDA_PADRAO = "target/servico";
    public static final String ARQUIVO_MENSAGENS = "mensagens.txt";
    public static final String TOKEN = "token-local-de-teste";

    private final HttpServer _servidor;
    private final File _mensagens;

    private ServicoLocal(HttpServer servidor, File mensagens) {
        _servidor = servidor;
        _mensagens = mensagens;
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO;
        File caixaDeSaida = new File(args.length > 1 ? args[1] : CAIXA_DE_SAIDA_PADRAO);

        iniciar(porta, caixaDeSaida);
        System.out.println("Serviço local em http://127.0.0.1:" + porta + "/api, mensagens em "
                + new File(caixaDeSaida, ARQUIVO_MENSAGENS).getPath());
    }

    /**
     * Starts the server and returns at once; messages go to caixaDeSaida/mensagens.txt (the folder
     * is created when missing).
     */
    public static ServicoLocal iniciar(int porta, File caixaDeSaida) throws IOException {
        caixaDeSaida.mkdirs();

        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        ServicoLocal servico = new ServicoLocal(servidor, new File(caixaDeSaida, ARQUIVO_MENSAGENS));

        servidor.createContext("/api/contato", servico.tratar(servico::contato));
        servidor.createContext("/api/treinos", servico.tratar(servico::treinos));
        servidor.createContext("/api/comprar", servico.tratar(servico::comprar));
        servidor.createContext("/dicas", ServicoLocal::dicas);
        servidor.start();

        return servico;
    }

    public void parar() {
        _servidor.stop(0);
    }

    /** An answer: status code and body. */
    private static class Resposta {
        final int status;
        final String corpo;

        Resposta(int status, String corpo) {
            this.status = status;
            this.corpo = corpo;
        }
    }

    private interface Acao {
        Resposta executar(Map<String, String> parametros, HttpExchange troca) throws IOException;
    }

    private HttpHandler tratar(final Acao acao) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange troca) throws IOException {
                Resposta resposta;
                try {
                    resposta = acao.executar(parametros(troca.getRequestURI().getRawQuery()), troca);
                } catch (IllegalArgumentException e) {
                    resposta = new Resposta(400, "Parâmetro inválido: " + e.getMessage());
                }

                // In JSON, non-ASCII characters go as \\u escapes: RestClient reads the body with
                // the platform charset, so the answer parses the same whatever that is.
                boolean json = resposta.corpo.startsWith("{") || resposta.corpo.startsWith("[");
                byte[] corpo = json ? ascii(resposta.corpo).getBytes(StandardCharsets.US_ASCII)
                        : resposta.corpo.getBytes(StandardCharsets.UTF_8);
                troca.getResponseHeaders().set("Content-Type",
                        json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
                troca.sendResponseHeaders(resposta.status, corpo.length == 0 ? -1 : corpo.length);
                if (corpo.length > 0) {
                    OutputStream saida = troca.getResponseBody();
                    saida.write(corpo);
                }
                troca.close();
            }
        };
    }

    private static void dicas(HttpExchange troca) throws IOException {
        byte[] pagina;
        try (InputStream entrada = ServicoLocal.class.getResourceAsStream("dicas.html")) {
            pagina = entrada.readAllBytes();
        }
        troca.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        troca.sendResponseHeaders(200, pagina.length);
        troca.getResponseBody().write(pagina);
        troca.close();
    }

    private Resposta contato(Map<String, String> parametros, HttpExchange troca) throws IOException {
        String json = obrigatorio(parametros, "emailContato");
        JsonObject emailContato;
        try {
            emailContato = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("emailContato");
        }

        synchronized (this) {
            try (Writer escritor = new OutputStreamWriter(new FileOutputStream(_mensagens, true), StandardCharsets.UTF_8)) {
                escritor.write(emailContato.toString());
                escritor.write("\n");
            }
        }

        return new Resposta(200, "Mensagem recebida");
    }

    private Resposta treinos(Map<String, String> parametros, HttpExchange troca) {
        if (!TOKEN.equals(troca.getRequestHeaders().getFirst("token")))
            return new Resposta(401, "Token inválido");

        int imc = inteiro(parametros, "imc");
        inteiro(parametros, "tempoTreinando");
        inteiro(parametros, "estiloVida");
        int objetivo = inteiro(parametros, "objetivo");
        boolean sexo = logico(parametros, "sexo");

        JsonArray lista = new JsonArray();
        for (CatalogoServico.Treino treino : CatalogoServico.listar(imc, objetivo, sexo)) {
            JsonObject item = new JsonObject();
            item.addProperty("Sku", treino.sku);
            item.addProperty("Nome", treino.nome);
            item.addProperty("Objetivo", treino.textoObjetivo);
            item.addProperty("Duracao", treino.duracao);
            lista.add(item);
        }

        return new Resposta(200, lista.toString());
    }

    private Resposta comprar(Map<String, String> parametros, HttpExchange troca) {
        if (!TOKEN.equals(troca.getRequestHeaders().getFirst("token")))
            return new Resposta(401, "Token inválido");

        String pedido = obrigatorio(parametros, "order");
        CatalogoServico.Treino treino = CatalogoServico.obterPorPedido(pedido, parametros.get("sku"));
        if (treino == null)
            return new Resposta(404, "Pedido não encontrado");

        return new Resposta(200, new Gson().toJson(treinoJson(treino)));
    }

    /** The workout in the shape of entidade.viewModel.TreinoJson. */
    private static JsonObject treinoJson(CatalogoServico.Treino treino) {
        JsonArray divisoes = new JsonArray();
        for (int d = 0; d < treino.divisoes.length; d++) {
            Object[] linha = treino.divisoes[d];

            JsonArray exercicios = new JsonArray();
            for (int e = 1; e < linha.length; e++) {
                JsonObject exercicio = new JsonObject();
                exercicio.addProperty("Id", (Integer) linha[e]);

                JsonArray series = new JsonArray();
                for (int repeticoes : treino.series)
                    series.add(repeticoes);

                JsonObject item = new JsonObject();
                item.add("Exercicio", exercicio);
                item.addProperty("Observacao", "");
                item.add("Series", series);
                exercicios.add(item);
            }

            JsonObject divisao = new JsonObject();
            divisao.addProperty("Nome", (String) linha[0]);
            divisao.add("Exercicios", exercicios);
            divisoes.add(divisao);
        }

        JsonObject json = new JsonObject();
        json.add("Divisoes", divisoes);
        json.addProperty("Duracao", treino.duracao);
        json.addProperty("Objetivo", treino.textoObjetivo);
        json.addProperty("Dica", treino.dica);
        json.addProperty("Nome", treino.nome);
        json.addProperty("Chave", treino.sku);
        json.addProperty("DataInicio", System.currentTimeMillis());
        return json;
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> parametros = new HashMap<>();
        if (consulta == null || consulta.isEmpty())
            return parametros;

        for (String par : consulta.split("&")) {
            int igual = par.indexOf('=');
            String nome = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            parametros.put(URLDecoder.decode(nome, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
        return parametros;
    }

    private static String obrigatorio(Map<String, String> parametros, String nome) {
        String valor = parametros.get(nome);
        if (valor == null || valor.isEmpty())
            throw new IllegalArgumentException(nome);
        return valor;
    }

    private static int inteiro(Map<String, String> parametros, String nome) {
        try {
            return Integer.parseInt(obrigatorio(parametros, nome));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(nome);
        }
    }

    private static boolean logico(Map<String, String> parametros, String nome) {
        String valor = obrigatorio(parametros, nome);
        if (!valor.equals("true") && !valor.equals("false"))
            throw new IllegalArgumentException(nome);
        return Boolean.parseBoolean(valor);
    }

    private static String ascii(String texto) {
        StringBuilder sb = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (c < 128)
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}
