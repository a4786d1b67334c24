/*
 * Event record that exposes every field both publicly and through matching getters and setters. It
 * holds a title, texts, a date, links, a modality as id and name, and a location as state, city,
 * neighbourhood, full address and coordinates. The accessors only read or assign, so either access
 * path gives the same result.
 */
package entidade;

import java.util.Date;

public class Evento {
    public int Id;
    public String Titulo;
    public String Descricao;
    public String Detalhe;
    /**
     * getData and setData pass the same Date object through, so changing it afterwards changes the
     * event.
     */
    public Date Data;
    public String Url;
    public String ImagemUrl;
    /**
     * ModalidadeId and Modalidade are set independently; nothing here keeps them consistent.
     */
    public int ModalidadeId;
    public String Modalidade;
    public String Uf;
    public String Cidade;
    public String Bairro;
    public String EnderecoCompleto;
    /**
     * The coordinates are primitives defaulting to 0, so an unset position reads as 0, 0.
     */
    public double Latitude;
    public double Longitude;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public String getDetalhe() {
        return Detalhe;
    }

    public void setDetalhe(String detalhe) {
        Detalhe = detalhe;
    }

    public Date getData() {
        return Data;
    }

    public void setData(Date data) {
        Data = data;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImagemUrl() {
        return ImagemUrl;
    }

    public void setImagemUrl(String imagemUrl) {
        ImagemUrl = imagemUrl;
    }

    public int getModalidadeId() {
        return ModalidadeId;
    }

    public void setModalidadeId(int modalidadeId) {
        ModalidadeId = modalidadeId;
    }

    public String getModalidade() {
        return Modalidade;
    }

    public void setModalidade(String modalidade) {
        Modalidade = modalidade;
    }

    public String getUf() {
        return Uf;
    }

    public void setUf(String uf) {
        Uf = uf;
    }

    public String getCidade() {
        return Cidade;
    }

    public void setCidade(String cidade) {
        Cidade = cidade;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String bairro) {
        Bairro = bairro;
    }

    public String getEnderecoCompleto() {
        return EnderecoCompleto;
    }

    public void setEnderecoCompleto(String enderecoCompleto) {
        EnderecoCompleto = enderecoCompleto;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
