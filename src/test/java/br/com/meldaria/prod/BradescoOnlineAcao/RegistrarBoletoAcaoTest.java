/*
 * Checks RegistrarBoletoAcao's database steps. devolveResultSet finds only title 1001 (partner
 * 10), while trazNufins finds 1001 and 1002, so the two queries filter differently. Both drop a
 * provisional title or one past its due date. atualizaCodBarra writes one bar code to every title
 * trazNufins returns, after which trazNufins returns none. insertFIN writes a ModelTeste into
 * TGFFIN.
 */
package br.com.meldaria.prod.BradescoOnlineAcao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegistrarBoletoAcaoTest {

    private final RegistrarBoletoAcao acao = new RegistrarBoletoAcao();

    @BeforeEach
    void recriarBanco() throws Exception {
        ErpDatabase.recriar();
    }

    @Test
    void encontraOsTitulosAbertos() throws Exception {
        ResultSet primeiro = acao.devolveResultSet();
        assertTrue(primeiro.next());
        assertEquals(new BigDecimal(1001), primeiro.getBigDecimal("NUFIN"));
        assertEquals(new BigDecimal(10), primeiro.getBigDecimal("CODPARC"));
        // 1002 is missing here, though trazNufins below lists it.
        assertFalse(primeiro.next());
        assertEquals(List.of("1001", "1002"), nufins(acao.trazNufins()));

        // A provisional title, or one whose due date has passed, is not open for registration.
        ErpDatabase.execute("UPDATE TGFFIN SET PROVISAO = 'S' WHERE NUFIN = 1001");
        // DATEADD(DAY, -1, GETDATE()) puts 1002's due date one day in the past; together with 1001
        // now provisional, both queries come back empty.
        ErpDatabase.execute("UPDATE TGFFIN SET DTVENC = DATEADD(DAY, -1, GETDATE()) WHERE NUFIN = 1002");
        assertFalse(acao.devolveResultSet().next());
        assertEquals(List.of(), nufins(acao.trazNufins()));
    }

    @Test
    void gravaCodigoDeBarrasEmCadaTitulo() throws Exception {
        // Every title trazNufins returns, 1001 and 1002, gets the same 44-digit code.
        acao.atualizaCodBarra(acao.trazNufins(), "23791000000000000000000000000000000000000000");

        // "2" means both titles were written.
        assertEquals("2", ErpDatabase.valor("SELECT COUNT(*) FROM TGFFIN WHERE CODIGOBARRA = '23791000000000000000000000000000000000000000'"));
        // A title that has CODIGOBARRA is no longer picked.
        assertEquals(List.of(), nufins(acao.trazNufins()));
    }

    @Test
    void insereTitulo() throws Exception {
        ModelTeste linha = new ModelTeste();
        linha.setNuCliente(new BigDecimal(2001));
        linha.setCodparc(new BigDecimal(20));
        linha.setCodtiptit(new BigDecimal(4));
        linha.setDtneg(Timestamp.valueOf("2026-12-01 00:00:00"));
        linha.setDtvenc(Timestamp.valueOf("2027-01-15 00:00:00"));
        linha.setNossonum("000000000017");
        linha.setLinhadigitavel("23791.23426 60000.000004 01005.678907 1 00000000150050");
        linha.setCodigobarra("23791000000000150050123426000000000010056789");
        linha.setNumremessa(BigDecimal.ONE);

        // insertFIN uses nuCliente as NUFIN, so the row is read back with NUFIN = 2001.
        acao.insertFIN(linha);

        // NOSSONUM keeps its leading zeros and NUMREMESSA reads back as 1; LINHADIGITAVEL is not
        // part of this check.
        assertEquals("20|4|2026-12-01 00:00:00|2027-01-15 00:00:00|000000000017|23791000000000150050123426000000000010056789|1",
                ErpDatabase.valor("SELECT CODPARC || '|' || CODTIPTIT || '|' || DTNEG || '|' || DTVENC || '|' || NOSSONUM"
                        + " || '|' || CODIGOBARRA || '|' || NUMREMESSA FROM TGFFIN WHERE NUFIN = 2001"));
    }

    /**
     * Consumes the ResultSet to its end; reading NUFIN with getString gives "1001" rather than a
     * BigDecimal.
     */
    private static List<String> nufins(ResultSet rs) throws Exception {
        List<String> nufins = new ArrayList<>();
        while (rs.next()) {
            nufins.add(rs.getString("NUFIN"));
        }
        return nufins;
    }
}
