/*
 * Holds one title as plain strings, with setters and no getters, so its values leave the object
 * only through Gson's field reflection, which turns each field into a JSON key of the same name.
 * BuscarTituloTest parses that JSON back into a Map and finds, for NUFIN 1001, nuCliente "1001",
 * vlNominalTitulo "150050" and nuNegociacao "123400000000056789". Because every field is a String,
 * numbers and dates must be formatted before the setter is called, and Gson writes them as JSON
 * strings, never as JSON numbers. Renaming a setter leaves the JSON alone, but renaming a field
 * changes its key.
 */
package br.com.meldaria.prod.BradescoOnlineAcao;

/**
 * Request body of one title for the bank's registration API, filled by BuscarTitulo from its query
 * row and serialized by Gson: each field name is the JSON key the bank reads and the query's column
 * alias.
 */
public class Titulo {

    /**
     * Three separate keys; nothing here joins, pads or checks them, so each reaches the JSON
     * exactly as its setter received it.
     */
    private String nuCPFCNPJ;
    private String filialCPFCNPJ;
    private String ctrlCPFCNPJ;
    /**
     * The contract and bank keys below hold whatever the query supplies; this class adds no
     * defaults, so a key whose setter is never called stays null.
     */
    private String cdTipoAcesso;
    private String clubBanco;
    private String cdTipoContrato;
    private String nuSequenciaContrato;
    private String idProduto;
    /**
     * The test expects the 18-character string "123400000000056789" here; as text it keeps its
     * exact digits and any leading zeros.
     */
    private String nuNegociacao;
    private String cdBanco;
    /**
     * The key is spelled with a lower-case e before the capital N, and Gson writes it exactly so,
     * whatever the setter looks like.
     */
    private String eNuSequenciaContrato;
    private String tpRegistro;
    private String cdProduto;
    private String nuTitulo;
    /**
     * Carries the NUFIN as text, so title 1001 gives "1001"; the registration row in AD_TPEREGBOL
     * is found by the same number.
     */
    private String nuCliente;
    private String dtEmissaoTitulo;
    /**
     * The test compares this with FORMATDATETIME(DTVENC, 'dd.MM.yyyy'), so the value arrives as
     * two-digit day and month and a four-digit year, separated by dots.
     */
    private String dtVencimentoTitulo;
    private String tpVencimento;
    /**
     * Title 1001 gives "150050", a string with no decimal separator, so any scaling is done before
     * the setter; this class does none.
     */
    private String vlNominalTitulo;
    private String cdEspecieTitulo;
    private String tpProtestoAutomaticoNegativacao;
    private String prazoProtestoAutomaticoNegativacao;
    private String controleParticipante;
    private String cdPagamentoParcial;
    private String qtdePagamentoParcial;
    /**
     * The percentual, vl and qtdeDias keys for juros, and the three matching keys for multa below,
     * are independent fields; setting one of them does not set or clear the others.
     */
    private String percentualJuros;
    private String vlJuros;
    private String qtdeDiasJuros;
    private String percentualMulta;
    private String vlMulta;
    private String qtdeDiasMulta;
    /**
     * Three numbered discount sets, each a percentual, a vl and a dataLimite key; nothing links
     * the sets, so set 2 can be filled while set 1 stays null.
     */
    private String percentualDesconto1;
    private String vlDesconto1;
    private String dataLimiteDesconto1;
    private String percentualDesconto2;
    private String vlDesconto2;
    private String dataLimiteDesconto2;
    private String percentualDesconto3;
    private String vlDesconto3;
    private String dataLimiteDesconto3;
    /**
     * Four bonificacao keys, filled and left null independently like the discount sets.
     */
    private String prazoBonificacao;
    private String percentualBonificacao;
    private String vlBonificacao;
    private String dtLimiteBonificacao;
    /**
     * Single values under the same rule as every other field: text in, JSON string out.
     */
    private String vlAbatimento;
    private String vlIOF;
    /**
     * Twelve Pagador keys. When the test clears partner 10's CODEND, the local bank server refuses
     * the title and the log names logradouroPagador, so an empty address reaches the bank instead
     * of being caught here.
     */
    private String nomePagador;
    private String logradouroPagador;
    private String nuLogradouroPagador;
    private String complementoLogradouroPagador;
    private String cepPagador;
    private String complementoCepPagador;
    private String bairroPagador;
    private String municipioPagador;
    private String ufPagador;
    /**
     * The indicator and the number are separate keys; neither is derived from the other in this
     * class.
     */
    private String cdIndCpfcnpjPagador;
    private String nuCpfcnpjPagador;
    private String endEletronicoPagador;
    /**
     * The twelve SacadorAvalista keys mirror the twelve Pagador keys one for one, with the same
     * suffixes, so an added Pagador key usually needs its twin here for the two groups to stay
     * aligned.
     */
    private String nomeSacadorAvalista;
    private String logradouroSacadorAvalista;
    private String nuLogradouroSacadorAvalista;
    private String complementoLogradouroSacadorAvalista;
    private String cepSacadorAvalista;
    private String complementoCepSacadorAvalista;
    private String bairroSacadorAvalista;
    private String municipioSacadorAvalista;
    private String ufSacadorAvalista;
    private String cdIndCpfcnpjSacadorAvalista;
    private String nuCpfcnpjSacadorAvalista;
    private String endEletronicoSacadorAvalista;
    /**
     * Unlike the other keys it is all lower case; Gson still writes it like every other field, so
     * it reaches the request body whenever it is set.
     */
    private String vlrdesdob;

    /**
     * Each setter only assigns. None trims, validates or converts, and none returns the object, so
     * every key is set in its own statement.
     */
    public void setNuCPFCNPJ(String nuCPFCNPJ) {
        this.nuCPFCNPJ = nuCPFCNPJ;
    }

    public void setFilialCPFCNPJ(String filialCPFCNPJ) {
        this.filialCPFCNPJ = filialCPFCNPJ;
    }

    public void setCtrlCPFCNPJ(String ctrlCPFCNPJ) {
        this.ctrlCPFCNPJ = ctrlCPFCNPJ;
    }

    public void setCdTipoAcesso(String cdTipoAcesso) {
        this.cdTipoAcesso = cdTipoAcesso;
    }

    public void setClubBanco(String clubBanco) {
        this.clubBanco = clubBanco;
    }

    public void setCdTipoContrato(String cdTipoContrato) {
        this.cdTipoContrato = cdTipoContrato;
    }

    public void setNuSequenciaContrato(String nuSequenciaContrato) {
        this.nuSequenciaContrato = nuSequenciaContrato;
    }

    public void setIdProduto(String idProduto) {
        this.idProduto = idProduto;
    }

    public void setNuNegociacao(String nuNegociacao) {
        this.nuNegociacao = nuNegociacao;
    }

    public void setCdBanco(String cdBanco) {
        this.cdBanco = cdBanco;
    }

    /**
     * A JavaBeans-style name built from the field name; Gson ignores setters, so the key stays
     * eNuSequenciaContrato.
     */
    public void seteNuSequenciaContrato(String eNuSequenciaContrato) {
        this.eNuSequenciaContrato = eNuSequenciaContrato;
    }

    public void setTpRegistro(String tpRegistro) {
        this.tpRegistro = tpRegistro;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public void setNuTitulo(String nuTitulo) {
        this.nuTitulo = nuTitulo;
    }

    public void setNuCliente(String nuCliente) {
        this.nuCliente = nuCliente;
    }

    public void setDtEmissaoTitulo(String dtEmissaoTitulo) {
        this.dtEmissaoTitulo = dtEmissaoTitulo;
    }

    public void setDtVencimentoTitulo(String dtVencimentoTitulo) {
        this.dtVencimentoTitulo = dtVencimentoTitulo;
    }

    public void setTpVencimento(String tpVencimento) {
        this.tpVencimento = tpVencimento;
    }

    public void setVlNominalTitulo(String vlNominalTitulo) {
        this.vlNominalTitulo = vlNominalTitulo;
    }

    public void setCdEspecieTitulo(String cdEspecieTitulo) {
        this.cdEspecieTitulo = cdEspecieTitulo;
    }

    public void setTpProtestoAutomaticoNegativacao(String tpProtestoAutomaticoNegativacao) {
        this.tpProtestoAutomaticoNegativacao = tpProtestoAutomaticoNegativacao;
    }

    public void setPrazoProtestoAutomaticoNegativacao(String prazoProtestoAutomaticoNegativacao) {
        this.prazoProtestoAutomaticoNegativacao = prazoProtestoAutomaticoNegativacao;
    }

    public void setControleParticipante(String controleParticipante) {
        this.controleParticipante = controleParticipante;
    }

    public void setCdPagamentoParcial(String cdPagamentoParcial) {
        this.cdPagamentoParcial = cdPagamentoParcial;
    }

    public void setQtdePagamentoParcial(String qtdePagamentoParcial) {
        this.qtdePagamentoParcial = qtdePagamentoParcial;
    }

    public void setPercentualJuros(String percentualJuros) {
        this.percentualJuros = percentualJuros;
    }

    public void setVlJuros(String vlJuros) {
        this.vlJuros = vlJuros;
    }

    public void setQtdeDiasJuros(String qtdeDiasJuros) {
        this.qtdeDiasJuros = qtdeDiasJuros;
    }

    public void setPercentualMulta(String percentualMulta) {
        this.percentualMulta = percentualMulta;
    }

    public void setVlMulta(String vlMulta) {
        this.vlMulta = vlMulta;
    }

    public void setQtdeDiasMulta(String qtdeDiasMulta) {
        this.qtdeDiasMulta = qtdeDiasMulta;
    }

    public void setPercentualDesconto1(String percentualDesconto1) {
        this.percentualDesconto1 = percentualDesconto1;
    }

    public void setVlDesconto1(String vlDesconto1) {
        this.vlDesconto1 = vlDesconto1;
    }

    public void setDataLimiteDesconto1(String dataLimiteDesconto1) {
        this.dataLimiteDesconto1 = dataLimiteDesconto1;
    }

    public void setPercentualDesconto2(String percentualDesconto2) {
        this.percentualDesconto2 = percentualDesconto2;
    }

    public void setVlDesconto2(String vlDesconto2) {
        this.vlDesconto2 = vlDesconto2;
    }

    public void setDataLimiteDesconto2(String dataLimiteDesconto2) {
        this.dataLimiteDesconto2 = dataLimiteDesconto2;
    }

    public void setPercentualDesconto3(String percentualDesconto3) {
        this.percentualDesconto3 = percentualDesconto3;
    }

    public void setVlDesconto3(String vlDesconto3) {
        this.vlDesconto3 = vlDesconto3;
    }

    public void setDataLimiteDesconto3(String dataLimiteDesconto3) {
        this.dataLimiteDesconto3 = dataLimiteDesconto3;
    }

    public void setPrazoBonificacao(String prazoBonificacao) {
        this.prazoBonificacao = prazoBonificacao;
    }

    public void setPercentualBonificacao(String percentualBonificacao) {
        this.percentualBonificacao = percentualBonificacao;
    }

    public void setVlBonificacao(String vlBonificacao) {
        this.vlBonificacao = vlBonificacao;
    }

    public void setDtLimiteBonificacao(String dtLimiteBonificacao) {
        this.dtLimiteBonificacao = dtLimiteBonificacao;
    }

    public void setVlAbatimento(String vlAbatimento) {
        this.vlAbatimento = vlAbatimento;
    }

    public void setVlIOF(String vlIOF) {
        this.vlIOF = vlIOF;
    }

    public void setNomePagador(String nomePagador) {
        this.nomePagador = nomePagador;
    }

    public void setLogradouroPagador(String logradouroPagador) {
        this.logradouroPagador = logradouroPagador;
    }

    public void setNuLogradouroPagador(String nuLogradouroPagador) {
        this.nuLogradouroPagador = nuLogradouroPagador;
    }

    public void setComplementoLogradouroPagador(String complementoLogradouroPagador) {
        this.complementoLogradouroPagador = complementoLogradouroPagador;
    }

    public void setCepPagador(String cepPagador) {
        this.cepPagador = cepPagador;
    }

    public void setComplementoCepPagador(String complementoCepPagador) {
        this.complementoCepPagador = complementoCepPagador;
    }

    public void setBairroPagador(String bairroPagador) {
        this.bairroPagador = bairroPagador;
    }

    public void setMunicipioPagador(String municipioPagador) {
        this.municipioPagador = municipioPagador;
    }

    public void setUfPagador(String ufPagador) {
        this.ufPagador = ufPagador;
    }

    public void setCdIndCpfcnpjPagador(String cdIndCpfcnpjPagador) {
        this.cdIndCpfcnpjPagador = cdIndCpfcnpjPagador;
    }

    public void setNuCpfcnpjPagador(String nuCpfcnpjPagador) {
        this.nuCpfcnpjPagador = nuCpfcnpjPagador;
    }

    public void setEndEletronicoPagador(String endEletronicoPagador) {
        this.endEletronicoPagador = endEletronicoPagador;
    }

    public void setNomeSacadorAvalista(String nomeSacadorAvalista) {
        this.nomeSacadorAvalista = nomeSacadorAvalista;
    }

    public void setLogradouroSacadorAvalista(String logradouroSacadorAvalista) {
        this.logradouroSacadorAvalista = logradouroSacadorAvalista;
    }

    public void setNuLogradouroSacadorAvalista(String nuLogradouroSacadorAvalista) {
        this.nuLogradouroSacadorAvalista = nuLogradouroSacadorAvalista;
    }

    public void setComplementoLogradouroSacadorAvalista(String complementoLogradouroSacadorAvalista) {
        this.complementoLogradouroSacadorAvalista = complementoLogradouroSacadorAvalista;
    }

    public void setCepSacadorAvalista(String cepSacadorAvalista) {
        this.cepSacadorAvalista = cepSacadorAvalista;
    }

    public void setComplementoCepSacadorAvalista(String complementoCepSacadorAvalista) {
        this.complementoCepSacadorAvalista = complementoCepSacadorAvalista;
    }

    public void setBairroSacadorAvalista(String bairroSacadorAvalista) {
        this.bairroSacadorAvalista = bairroSacadorAvalista;
    }

    public void setMunicipioSacadorAvalista(String municipioSacadorAvalista) {
        this.municipioSacadorAvalista = municipioSacadorAvalista;
    }

    public void setUfSacadorAvalista(String ufSacadorAvalista) {
        this.ufSacadorAvalista = ufSacadorAvalista;
    }

    public void setCdIndCpfcnpjSacadorAvalista(String cdIndCpfcnpjSacadorAvalista) {
        this.cdIndCpfcnpjSacadorAvalista = cdIndCpfcnpjSacadorAvalista;
    }

    public void setNuCpfcnpjSacadorAvalista(String nuCpfcnpjSacadorAvalista) {
        this.nuCpfcnpjSacadorAvalista = nuCpfcnpjSacadorAvalista;
    }

    public void setEndEletronicoSacadorAvalista(String endEletronicoSacadorAvalista) {
        this.endEletronicoSacadorAvalista = endEletronicoSacadorAvalista;
    }

    /**
     * With Gson's default settings, a null field is left out of the JSON, so passing null here has
     * the same effect as never calling this setter.
     */
    public void setVlrdesdob(String vlrdesdob) {
        this.vlrdesdob = vlrdesdob;
    }
}
