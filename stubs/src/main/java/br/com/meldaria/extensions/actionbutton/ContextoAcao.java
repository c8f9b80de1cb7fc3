package br.com.meldaria.extensions.actionbutton;

import java.math.BigDecimal;

/** Stand-in for the context the ERP host hands an action: the logged-in user and the message shown back. */
public class ContextoAcao {

    private final BigDecimal usuarioLogado;
    private String mensagemRetorno;

    public ContextoAcao(BigDecimal usuarioLogado) {
        this.usuarioLogado = usuarioLogado;
    }

    public BigDecimal getUsuarioLogado() {
        return usuarioLogado;
    }

    public QueryExecutor getQuery() {
        return new QueryExecutor();
    }

    public String getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }
}
