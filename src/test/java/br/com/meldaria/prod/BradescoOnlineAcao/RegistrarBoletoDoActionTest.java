/*
 * Runs RegistrarBoletoAcao.doAction end to end as user 7 and checks both the message left on
 * ContextoAcao and the AD_TPEREGBOL row of NUFIN 1001. Before any test, keytool from the running
 * JDK creates a PKCS12 key pair, and the erp.cert.dir and erp.cert.password properties point at
 * it. Each test rebuilds the database and starts a local HTTP bank server whose URL becomes both
 * API URLs. The tests then cover success, refusal by the bank, no open title, a title already
 * registered, a server that is down and a certificate that will not open.
 */
package br.com.meldaria.prod.BradescoOnlineAcao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.meldaria.extensions.actionbutton.ContextoAcao;
import br.com.meldaria.jape.wrapper.JapeFactory;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.BancoRegistroBoleto;

/** The action as the ERP runs it, against the bank stand-in on a free local port. */
class RegistrarBoletoDoActionTest {

    /**
     * Static, so one directory and its keystore serve every test in the class.
     */
    @TempDir
    static Path certificados;

    private HttpServer banco;

    @BeforeAll
    static void criarCertificadoDaEmpresa() throws Exception {
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "empresa", "-dname", "CN=Empresa Teste, C=BR", "-storetype", "PKCS12",
                "-keystore", certificados.resolve("02959392000146.p12").toString(), "-storepass", "teste123").inheritIO().start();
        // A nonzero exit would otherwise surface later as certificate failures that are hard to
        // trace.
        assertEquals(0, keytool.waitFor());
        System.setProperty("erp.cert.dir", certificados.toString());
        // This password must match -storepass above; certificadoQueNaoAbreFalha changes it to make
        // opening fail.
        System.setProperty("erp.cert.password", "teste123");
    }

    @BeforeEach
    void recriarBancoEIniciarBanco() throws Exception {
        ErpDatabase.recriar();
        // Port 0 lets the system choose a free port, which is then read back from getAddress().
        banco = BancoRegistroBoleto.iniciar(0);
        String url = "http://localhost:" + banco.getAddress().getPort() + "/registro";
        // Both the test and production URLs point at the local server, so the run reaches it
        // whichever AMBIENTEAPI erp.sql holds.
        JapeFactory.getEntityFacade().getJdbcWrapper()
                .prepare("UPDATE TPEREGBOLCON SET URLTESTEAPI = ?, URLPRODAPI = ?", List.of(url, url)).executeUpdate();
    }

    @AfterEach
    void pararBanco() {
        banco.stop(0);
    }

    @Test
    void registraOBoletoEGravaSeusDados() throws Exception {
        // Only title 1001 is registered, since devolveResultSet returns just that one.
        assertEquals("Registro dos boletos finalizado com sucesso!", executar());

        assertNotNull(registro("DHREG"));
        // Nosso número 1 of carteira 26 with its check digit 7.
        assertEquals("000000000017", registro("NOSSONUM"));
        // 54 characters, the length of the dotted and spaced form in RegistrarBoletoAcaoTest.
        assertEquals(54, registro("LINHADIGITAVEL").length());
        Map<?, ?> retorno = new Gson().fromJson(registro("ARQUIVORETORNO"), Map.class);
        // The bar code stored in the attempt row equals cdBarras from the bank reply saved in
        // ARQUIVORETORNO, and the same value lands in TGFFIN.
        assertEquals(retorno.get("cdBarras"), registro("CODIGOBARRA"));
        // CODUSU comes from the user given to ContextoAcao in executar.
        assertEquals("7", registro("CODUSU"));
        assertEquals(retorno.get("cdBarras"), ErpDatabase.valor("SELECT CODIGOBARRA FROM TGFFIN WHERE NUFIN = 1001"));
        assertNull(ErpDatabase.valor("SELECT CODIGOBARRA FROM TGFFIN WHERE NUFIN = 1002"));
    }

    @Test
    void recusaDoBancoGravaOMotivoNoLog() throws Exception {
        // With partner 10 left without an address, the request lacks logradouroPagador and the
        // local bank refuses it.
        ErpDatabase.execute("UPDATE TGFPAR SET CODEND = NULL WHERE CODPARC = 10");

        // The whole message is compared, including its trailing 2.
        assertEquals("Falha no registro do boleto. Confira o motivo na tela Registro boleto Bradesco.2", executar());
        assertTrue(registro("LOG").contains("logradouroPagador"), registro("LOG"));
        // A refusal leaves DHREG null and TGFFIN without a bar code.
        assertNull(registro("DHREG"));
        assertNull(ErpDatabase.valor("SELECT CODIGOBARRA FROM TGFFIN WHERE NUFIN = 1001"));
    }

    @Test
    void semTituloAbertoAvisa() throws Exception {
        ErpDatabase.execute("UPDATE TGFFIN SET DHBAIXA = GETDATE()");

        assertTrue(executar().contains("nfoi possregistrar"));
    }

    @Test
    void tituloJaRegistradoAvisa() throws Exception {
        ErpDatabase.execute("INSERT INTO AD_TPEREGBOL (NUREGBOLCON, NUFIN, NROTENTATIVAS, DHREG) VALUES (2, 1001, 1, GETDATE())");

        assertTrue(executar().contains("T1001 jregistrado"));
    }

    @Test
    void bancoForaDoArFalha() throws Exception {
        // Stopping the server before the run makes the connection fail, and nothing is registered.
        banco.stop(0);

        assertTrue(executar().startsWith("Falha na validacertificado - link bradesco fora do ar."));
        assertNull(registro("DHREG"));
    }

    @Test
    void certificadoQueNaoAbreFalha() throws Exception {
        // A wrong password stops the keystore from opening.
        System.setProperty("erp.cert.password", "outra");
        try {
            assertTrue(executar().startsWith("Falha no registro do boleto."));
        } finally {
            // System properties are shared by the whole JVM, so the password is restored even when
            // the assertion fails.
            System.setProperty("erp.cert.password", "teste123");
        }
    }

    private static String executar() {
        ContextoAcao ctx = new ContextoAcao(new BigDecimal(7));
        // A fresh action per run; its outcome is read only from the context's message.
        new RegistrarBoletoAcao().doAction(ctx);
        return ctx.getMensagemRetorno();
    }

    private static String registro(String coluna) throws Exception {
        // The column name is pasted into the SQL; the result is null when 1001 has no attempt row.
        return ErpDatabase.valor("SELECT " + coluna + " FROM AD_TPEREGBOL WHERE NUREGBOLCON = 2 AND NUFIN = 1001");
    }
}
