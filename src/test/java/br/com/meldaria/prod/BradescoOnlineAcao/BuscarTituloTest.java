/*
 * Runs BuscarTitulo.buscaTitulo on a database rebuilt from erp.sql before each test. For an open,
 * unregistered title it returns the title's JSON and records an attempt in AD_TPEREGBOL, including
 * the JSON sent and the API URL chosen by AMBIENTEAPI. For a title already registered it returns
 * "D", and with no open title it returns "N"; in both cases it writes no new attempt.
 */
package br.com.meldaria.prod.BradescoOnlineAcao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BuscarTituloTest {

    /**
     * Title 1001 is open and unregistered in erp.sql, as the first test shows.
     */
    private static final BigDecimal NUFIN = new BigDecimal(1001);

    @BeforeEach
    void recriarBanco() throws Exception {
        // Rebuilding before each test stops one test's attempt counters or DHBAIXA updates from
        // reaching the next.
        ErpDatabase.recriar();
    }

    @Test
    void montaJsonDoTituloAbertoERegistraCadaTentativa() throws Exception {
        String json = new BuscarTitulo().buscaTitulo(NUFIN);

        Map<?, ?> titulo = new Gson().fromJson(json, Map.class);
        assertEquals("1001", titulo.get("nuCliente"));
        assertEquals("150050", titulo.get("vlNominalTitulo"));
        assertEquals("123400000000056789", titulo.get("nuNegociacao"));
        assertEquals(ErpDatabase.valor("SELECT FORMATDATETIME(DTVENC, 'dd.MM.yyyy') FROM TGFFIN WHERE NUFIN = 1001"),
                titulo.get("dtVencimentoTitulo"));
        // The first call records attempt 1 for configuration 2.
        assertEquals("1", ErpDatabase.valor("SELECT NROTENTATIVAS FROM AD_TPEREGBOL WHERE NUREGBOLCON = 2 AND NUFIN = 1001"));
        // The stored ARQUIVOENVIADO is exactly the string returned.
        assertEquals(json, ErpDatabase.valor("SELECT ARQUIVOENVIADO FROM AD_TPEREGBOL WHERE NUFIN = 1001"));

        new BuscarTitulo().buscaTitulo(NUFIN);
        // A second call on the still unregistered title raises the counter read for NUFIN 1001
        // from 1 to 2.
        assertEquals("2", ErpDatabase.valor("SELECT NROTENTATIVAS FROM AD_TPEREGBOL WHERE NUREGBOLCON = 2 AND NUFIN = 1001"));
    }

    @Test
    void montaOTituloPedidoComAUrlDoAmbiente() throws Exception {
        // With AMBIENTEAPI 'P', the attempt's URLAPI is taken from URLPRODAPI.
        ErpDatabase.execute("UPDATE TPEREGBOLCON SET AMBIENTEAPI = 'P', URLPRODAPI = 'http://localhost:8089/producao'");

        Map<?, ?> titulo = new Gson().fromJson(new BuscarTitulo().buscaTitulo(new BigDecimal(1002)), Map.class);
        assertEquals("1002", titulo.get("nuCliente"));
        assertEquals("http://localhost:8089/producao", ErpDatabase.valor("SELECT URLAPI FROM AD_TPEREGBOL WHERE NUFIN = 1002"));
    }

    @Test
    void tituloJaRegistradoDevolveDSemNovaTentativa() throws Exception {
        // A row with DHREG filled marks 1001 as registered.
        ErpDatabase.execute("INSERT INTO AD_TPEREGBOL (NUREGBOLCON, NUFIN, NROTENTATIVAS, DHREG) VALUES (2, 1001, 1, GETDATE())");

        assertEquals("D", new BuscarTitulo().buscaTitulo(NUFIN));
        // The counter stays 1, so the "D" path writes nothing.
        assertEquals("1", ErpDatabase.valor("SELECT NROTENTATIVAS FROM AD_TPEREGBOL WHERE NUFIN = 1001"));
    }

    @Test
    void semTituloAbertoDevolveNSemRegistrarTentativa() throws Exception {
        // Setting DHBAIXA on every TGFFIN row leaves no title open.
        ErpDatabase.execute("UPDATE TGFFIN SET DHBAIXA = GETDATE()");

        assertEquals("N", new BuscarTitulo().buscaTitulo(NUFIN));
        assertNull(ErpDatabase.valor("SELECT NUFIN FROM AD_TPEREGBOL"));
    }
}
