/*
 * Serves event listings, but every lookup returns the same in-memory sample rather than querying
 * anything. All four filtered get overloads drop their arguments and call the list-parameter
 * version with null. That version builds a fresh EventoResult with three fixed modalities and
 * twenty look-alike events. Because nothing is shared between calls, a caller may change the
 * returned lists freely.
 */
package domain;

import android.content.Context;

import entidade.Evento;
import entidade.Modalidade;
import entidade.viewModel.EventoResult;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;

public class EventoDomain {
    private Context _context;

    public EventoDomain(Context context){
        _context = context;
    }

    /**
     * The level, date and location arguments are ignored here and in the three overloads below;
     * the result is identical for every input.
     */
    public EventoResult get(int nivel, Date data, String estado, String cidade, String bairro){
        return get(null);
    }

    public EventoResult get(int nivel, Date data, double latitude, double longitude){
        return get(null);
    }

    public EventoResult get(int nivel, Date data){
        return get(null);
    }

    public EventoResult get(int nivel) {
        return get(null);
    }

    // Returns fixed sample data; the parameters are not used
    public EventoResult get(ArrayList<NameValuePair> parametros){
        // A new result is built on each call, so no caller sees changes made by another.
        EventoResult result = new EventoResult();
        // The modalities are ids 1 to 3, in this order: Corrida, Ciclismo, Natacao.
        result.Modalidades = new ArrayList<>();
        result.Modalidades.add(new Modalidade(1, "Corrida"));
        result.Modalidades.add(new Modalidade(2, "Ciclismo"));
        result.Modalidades.add(new Modalidade(3, "Natacao"));

        result.Eventos = new ArrayList<>();

        // Builds 20 events that differ only in Id and Titulo, 0 to 19 and "Evento 0" through
        // "Evento 19". Each Data is the time the event is created.
        for(int i = 0; i < 20; i++){
            Evento evento = new Evento();
            evento.Id = i;
            evento.Titulo = "Evento " + i;
            evento.Data= new Date();
            evento.Bairro = "Mooca";
            evento.Cidade = "Sao Paulo";
            evento.Descricao = "Evento para competir quem inventa mais eventos para exister um array de eventos em um loop de eventos inventados";
            evento.Detalhe = "Evento para competir quem inventa mais eventos para exister um array de eventos em um loop de eventos inventados";
            evento.EnderecoCompleto = "Mooca, Sao Paulo, Sp, Rua Exemplo - 100, 00000-000";
            evento.ImagemUrl = "https://www.google.com.br/url?sa=i&rct=j&q=&esrc=s&source=images&cd=&cad=rja&uact=8&ved=0ahUKEwiL2vGtxvHMAhVGh5AKHfsEAE0QjRwIBw&url=http%3A%2F%2Fidealmt.com.br%2F%3Fp%3D39295&psig=AFQjCNFMY-E2Xh8FN0xJ0v960_Qju3C0yg&ust=1464139376700230";
            // Every event is tagged with modality 1, matching the first entry of Modalidades.
            evento.Modalidade = "Corrida";
            evento.ModalidadeId = 1;
            evento.Uf = "SP";
            evento.Url ="sites.minhasinscricoes.com.br/CircuitoNewTimeSportsdeCorridadeRua";
            result.Eventos.add(evento);
        }

        return result;
    }
}
