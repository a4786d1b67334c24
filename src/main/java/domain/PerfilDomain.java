/*
 * Stores and reads body profiles through one PerfilDAO built from the given Context. Each method
 * passes straight through to the DAO, including the date ranges and chart type used for the
 * charts.
 */
package domain;

import android.content.Context;

import dao.PerfilDAO;

import entidade.Enums.DadosGrafico;
import entidade.Perfil;

import java.util.List;

public class PerfilDomain {
    private Context _context;
    private PerfilDAO _perfilDAO;

    public PerfilDomain(Context context){
        this._context = context;
        this._perfilDAO = new PerfilDAO(_context);
    }

    public void cadastrarPerfil(Perfil perfil){
        _perfilDAO.inserir(perfil);
    }

    public void atualizarPerfil(Perfil perfil){
        _perfilDAO.atualizar(perfil);
    }

    public Perfil consultaUltimoPerfilCadastrado(){
        return _perfilDAO.consultaPerfilRecente();
    }

    /**
     * dataInicial and dataFinal are long times handed on unchanged. tipoGrafico selects which
     * chart data the DAO returns.
     */
    public List<Perfil> consultaPerfisPorSemana(long dataInicial, long dataFinal, DadosGrafico tipoGrafico){
        return _perfilDAO.consultaPerfisPorSemana(dataInicial, dataFinal, tipoGrafico);
    }

    public List<Perfil> consultaPerfis(long dataInicial, long dataFinal){
        return _perfilDAO.consultaPerfis(dataInicial, dataFinal);
    }
}
