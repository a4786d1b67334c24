/*
 * User profile built on Pessoa, adding body measures, health and activity answers, and the enum
 * values TreinoDomain sends when listing workouts. getId and setId are overridden to use this
 * class's own _id, so on a Perfil they never reach Pessoa's id field. The classification fields
 * are stored as given; nothing here derives them from weight or height.
 */
package entidade;

import entidade.Enums.ClassificacaoImc;
import entidade.Enums.EstiloVida;
import entidade.Enums.ObjetivoTreino;
import entidade.Enums.PeriodoPraticaAtividadeFisica;

import java.util.List;

public class Perfil extends Pessoa {

    private Double _circunferenciaAbdominal;
    private Boolean _limitacaoAtividadeFisica;
    private String _descricaoLimitacaoFisica;

    /**
     * These are raw Lists, so element types are not checked when set or read.
     */
    private List _atividades;
    private List _doencas;

    private Boolean _possuiDoenca;
    /**
     * Kept separate from _id; this class only stores it.
     */
    private int _idPessoa;
    private double _peso;
    private double _altura;
    private ObjetivoTreino _objetivoTreino;

    private int _id;
    private Boolean _praticaAtividadeFisica;
    private PeriodoPraticaAtividadeFisica _periodoPraticaAtividade;
    private ClassificacaoImc _classificacaoImc;
    private long _dataAtualizacao;
    private EstiloVida _estiloVida;
    private int semanaCadastro;


    /**
     * Reads one more than stored, so get and set do not round-trip: setSemanaCadastro(3) then
     * getSemanaCadastro() gives 4, and an unset profile reads 1.
     */
    public int getSemanaCadastro() {
        return semanaCadastro + 1;
    }

    public void setSemanaCadastro(int semanaCadastro) {
        this.semanaCadastro = semanaCadastro;
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    public void setId(int _id) {
        this._id = _id;
    }

    public EstiloVida getEstiloVida() {
        return _estiloVida;
    }

    public long getDataAtualizacao() {
        return _dataAtualizacao;
    }

    public void setDataAtualizacao(long _dataAtualizacao) {
        this._dataAtualizacao = _dataAtualizacao;
    }

    /**
     * Turns null into false, so this Boolean is never null; isLimitacaoAtividadeFisica does the
     * same.
     */
    public Boolean isPossuiDoenca() {
        return _possuiDoenca == null ? false : _possuiDoenca;
    }

    public void setPossuiDoenca(Boolean _possuiDoenca) {
        this._possuiDoenca = _possuiDoenca;
    }

    public void setEstiloVida(EstiloVida _estiloVida) {
        this._estiloVida = _estiloVida;
    }

    public List getDoencas() {
        return _doencas;
    }

    public void setDoencas(List _doencas) {
        this._doencas = _doencas;
    }

    public List getAtividades() {
        return _atividades;
    }

    public void setAtividades(List _atividades) {
        this._atividades = _atividades;
    }

    public int getIdPessoa() {
        return _idPessoa;
    }

    public void setIdPessoa(int idPessoa) {
        this._idPessoa = idPessoa;
    }

    public double getPeso() {
        return _peso;
    }

    public void setPeso(double peso) {
        this._peso = peso;
    }

    public double getAltura() {
        return _altura;
    }

    public void setAltura(double altura) {
        this._altura = altura;
    }

    public ObjetivoTreino getObjetivoTreino() {
        return _objetivoTreino;
    }

    public void setObjetivoTreino(ObjetivoTreino objetivoTreino) {
        this._objetivoTreino = objetivoTreino;
    }


    public Double getCircunferenciaAbdominal() {
        return _circunferenciaAbdominal;
    }

    public void setCircunferenciaAbdominal(Double _circunferenciaAbdominal) {
        this._circunferenciaAbdominal = _circunferenciaAbdominal;
    }

    public Boolean isLimitacaoAtividadeFisica() {
        return _limitacaoAtividadeFisica == null ? false : _limitacaoAtividadeFisica;
    }

    public void setLimitacaoAtividadeFisica(Boolean _limitacaoAtividadeFisica) {
        this._limitacaoAtividadeFisica = _limitacaoAtividadeFisica;
    }

    public String getDescricaoLimitacaoFisica() {
        return _descricaoLimitacaoFisica;
    }

    public void setDescricaoLimitacaoFisica(String _descricaoLimitacaoFisica) {
        this._descricaoLimitacaoFisica = _descricaoLimitacaoFisica;
    }


    /**
     * Unlike isPossuiDoenca, returns the field as is, so it is null until set, and unboxing it to
     * boolean then throws.
     */
    public Boolean isPraticaAtividadeFisica() {
        return _praticaAtividadeFisica;
    }

    public void setPraticaAtividadeFisica(Boolean _praticaAtividadeFisica) {
        this._praticaAtividadeFisica = _praticaAtividadeFisica;
    }

    /**
     * Reads the field written by setPeriodoPraticaAtividadeFisica despite the different name;
     * TreinoDomain sends its ordinal.
     */
    public PeriodoPraticaAtividadeFisica getPeriodoPraticaExercicio() {
        return _periodoPraticaAtividade;
    }

    public void setPeriodoPraticaAtividadeFisica(PeriodoPraticaAtividadeFisica _periodoPraticaAtividade) {
        this._periodoPraticaAtividade = _periodoPraticaAtividade;
    }

    /**
     * Returns the stored value only; it is not recomputed after setPeso or setAltura, so callers
     * must set it themselves.
     */
    public ClassificacaoImc getClassificacaoImc() {
        return _classificacaoImc;
    }

    public void setClassificacaoImc(ClassificacaoImc _classificacaoImc) {
        this._classificacaoImc = _classificacaoImc;
    }

}
