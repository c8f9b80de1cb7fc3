/*
 * Plain mutable holder for one TGFFIN row, with no logic or checks. RegistrarBoletoAcaoTest fills
 * every field and hands it to insertFIN. It then reads the row back by NUFIN 2001, the value given
 * to setNuCliente, and finds CODPARC 20, CODTIPTIT 4, NOSSONUM, CODIGOBARRA and NUMREMESSA as set.
 */
package br.com.meldaria.prod.BradescoOnlineAcao;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One title line as RegistrarBoletoAcao reads it from TGFFIN and fills it after registration;
 * nuCliente holds the NUFIN.
 */
public class ModelTeste {

    private BigDecimal nuCliente;
    private BigDecimal codparc;
    private BigDecimal codtiptit;
    private BigDecimal numremessa;
    /**
     * Timestamp keeps the time of day as well as the day; the test passes midnight values and
     * reads back the same text, time included.
     */
    private Timestamp dtvenc;
    private Timestamp dtneg;
    /**
     * A String, so leading zeros survive: "000000000017" goes into NOSSONUM unchanged.
     */
    private String nossonum;
    /**
     * Kept as text because the value holds dots and spaces; the 54-character form in the tests is
     * one example.
     */
    private String linhadigitavel;
    /**
     * The test's bar code is 44 digits, far beyond any long, so it travels as a String.
     */
    private String codigobarra;

    public BigDecimal getNuCliente() {
        return nuCliente;
    }

    public void setNuCliente(BigDecimal nuCliente) {
        this.nuCliente = nuCliente;
    }

    public BigDecimal getCodparc() {
        return codparc;
    }

    public void setCodparc(BigDecimal codparc) {
        this.codparc = codparc;
    }

    public BigDecimal getCodtiptit() {
        return codtiptit;
    }

    public void setCodtiptit(BigDecimal codtiptit) {
        this.codtiptit = codtiptit;
    }

    public BigDecimal getNumremessa() {
        return numremessa;
    }

    public void setNumremessa(BigDecimal numremessa) {
        this.numremessa = numremessa;
    }

    public Timestamp getDtvenc() {
        return dtvenc;
    }

    public void setDtvenc(Timestamp dtvenc) {
        this.dtvenc = dtvenc;
    }

    public Timestamp getDtneg() {
        return dtneg;
    }

    public void setDtneg(Timestamp dtneg) {
        this.dtneg = dtneg;
    }

    public String getNossonum() {
        return nossonum;
    }

    public void setNossonum(String nossonum) {
        this.nossonum = nossonum;
    }

    public String getLinhadigitavel() {
        return linhadigitavel;
    }

    public void setLinhadigitavel(String linhadigitavel) {
        this.linhadigitavel = linhadigitavel;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public void setCodigobarra(String codigobarra) {
        this.codigobarra = codigobarra;
    }
}
