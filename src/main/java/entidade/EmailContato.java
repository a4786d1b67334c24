/*
 * Plain holder for a contact message: id, sender name, sender, recipient, subject and body. Each
 * field sits behind a getter and setter that store the value as given, with no checks. Nothing
 * here sends the message.
 */
package entidade;

public class EmailContato {

    private int Id;
    private String Nome;
    private String Remetente;
    private String Destinatario;
    private String Assunto;
    private String Mensagem;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getRemetente() {
        return Remetente;
    }

    public void setRemetente(String remetente) {
        Remetente = remetente;
    }

    public String getDestinatario() {
        return Destinatario;
    }

    public void setDestinatario(String destinatario) {
        Destinatario = destinatario;
    }

    public String getAssunto() {
        return Assunto;
    }

    public void setAssunto(String assunto) {
        Assunto = assunto;
    }

    public String getMensagem() {
        return Mensagem;
    }

    public void setMensagem(String mensagem) {
        Mensagem = mensagem;
    }
}
