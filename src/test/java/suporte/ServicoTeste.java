package suporte;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

import servico.ServicoLocal;

/** Test rule: the service stand-in on the port of the app's URLs, its outbox in a temporary folder. */
public class ServicoTeste extends TemporaryFolder {
    private ServicoLocal _servico;

    @Override
    protected void before() throws Throwable {
        super.before();
        _servico = ServicoLocal.iniciar(8765, getRoot());
    }

    @Override
    protected void after() {
        parar();
        super.after();
    }

    public void parar() {
        if (_servico != null)
            _servico.parar();
        _servico = null;
    }

    /** What the service kept in its outbox, "" when nothing. */
    public String mensagens() throws Exception {
        File arquivo = new File(getRoot(), ServicoLocal.ARQUIVO_MENSAGENS);
        return arquivo.exists() ? new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8) : "";
    }
}
