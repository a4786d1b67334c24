/*
 * Holds a list of events and a list of modalities together.
 */
package entidade.viewModel;

import entidade.Evento;
import entidade.Modalidade;

import java.util.ArrayList;

public class EventoResult {
    public ArrayList<Evento> Eventos;
    public ArrayList<Modalidade> Modalidades;
}
