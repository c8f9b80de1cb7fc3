package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import sun.security.pkcs.PKCS7;

/**
 * Stand-in for Bradesco's boleto registration API, on localhost at the port of the setting bank.port.
 * The request is the Base64 text of a DER PKCS#7 SignedData that embeds the title's JSON and the
 * signer's certificate. A title with a valid signature and what a registration needs gets the next
 * nosso número and its barcode and linha digitável by the FEBRABAN layout; the answer is JSON inside
 * {@code <return>...</return>}.
 */
public class BancoRegistroBoleto implements HttpHandler {

    private static final List<String> OBRIGATORIOS = List.of("nuCPFCNPJ", "nuNegociacao", "idProduto", "nuCliente",
            "dtVencimentoTitulo", "vlNominalTitulo", "nomePagador", "logradouroPagador", "cepPagador",
            "municipioPagador", "ufPagador", "nuCpfcnpjPagador");
    private static final LocalDate BASE_FATOR_VENCIMENTO = LocalDate.of(1997, 10, 7);

    /**
     * The nosso número comes from this in-memory counter, which starts again at 1 each time the
     * server starts, so numbers repeat from one run to the next, unlike a real bank, whose numbers
     * do not restart when its service restarts.
     */
    private final AtomicLong ultimoNossoNumero = new AtomicLong();

    public static void main(String[] args) throws IOException {
        HttpServer server = iniciar(Integer.getInteger("bank.port", 8089));
        System.out.println("Registro de boletos em http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer iniciar(int porta) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        server.createContext("/", new BancoRegistroBoleto());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> resposta;
        try {
            resposta = registrar(exchange.getRequestBody().readAllBytes());
        } catch (Exception e) {
            resposta = recusa("90", "Requisicao invalida: " + e);
        }
        byte[] corpo = ("<return>" + new Gson().toJson(resposta) + "</return>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, corpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(corpo);
        }
    }

    private Map<String, String> registrar(byte[] requisicao) throws Exception {
        PKCS7 assinado = new PKCS7(Base64.getDecoder().decode(new String(requisicao, StandardCharsets.UTF_8).trim()));
        if (assinado.verify() == null) {
            return recusa("91", "Assinatura invalida");
        }
        Map<String, String> titulo = new Gson().fromJson(new String(assinado.getContentInfo().getData(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        for (String campo : OBRIGATORIOS) {
            if (titulo.get(campo) == null || titulo.get(campo).isBlank()) {
                return recusa("92", "Campo obrigatorio ausente: " + campo);
            }
        }
        LocalDate vencimento = LocalDate.parse(titulo.get("dtVencimentoTitulo"), DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        if (vencimento.isBefore(LocalDate.now())) {
            return recusa("93", "Vencimento anterior a data atual: " + titulo.get("dtVencimentoTitulo"));
        }
        long valor = Long.parseLong(titulo.get("vlNominalTitulo"));
        if (valor <= 0) {
            return recusa("94", "Valor nominal deve ser maior que zero: " + valor);
        }

        String nossoNumero = String.format("%011d", ultimoNossoNumero.incrementAndGet());
        String negociacao = titulo.get("nuNegociacao");
        String campoLivre = negociacao.substring(0, 4) + titulo.get("idProduto") + nossoNumero
                + negociacao.substring(negociacao.length() - 7) + "0";
        long dias = ChronoUnit.DAYS.between(BASE_FATOR_VENCIMENTO, vencimento);
        String semDigito = titulo.get("cdBanco") + "9" + String.format("%04d%010d", (dias - 1000) % 9000 + 1000, valor) + campoLivre;
        String barras = semDigito.substring(0, 4) + digitoGeral(semDigito) + semDigito.substring(4);
        String campo1 = comDigito(barras.substring(0, 4) + campoLivre.substring(0, 5));
        String campo2 = comDigito(campoLivre.substring(5, 15));
        String campo3 = comDigito(campoLivre.substring(15, 25));
        String linha = campo1.substring(0, 5) + "." + campo1.substring(5) + " " + campo2.substring(0, 5) + "." + campo2.substring(5)
                + " " + campo3.substring(0, 5) + "." + campo3.substring(5) + " " + barras.charAt(4) + " " + barras.substring(5, 19);

        return resposta("0", "Registro efetuado", nossoNumero, linha, barras);
    }

    /** A refusal carries the same keys as a registration, with no title generated. */
    private static Map<String, String> recusa(String cdErro, String motivo) {
        return resposta(cdErro, motivo, "0", "", "");
    }

    private static Map<String, String> resposta(String cdErro, String msgErro, String nuTituloGerado, String linhaDigitavel,
            String cdBarras) {
        Map<String, String> resposta = new LinkedHashMap<>();
        resposta.put("cdErro", cdErro);
        resposta.put("msgErro", msgErro);
        resposta.put("nuTituloGerado", nuTituloGerado);
        resposta.put("linhaDigitavel", linhaDigitavel);
        resposta.put("cdBarras", cdBarras);
        return resposta;
    }

    /** The barcode's check digit: modulo 11 with weights 2 to 9 from the right; 0, 10 and 11 give 1. */
    private static int digitoGeral(String digitos) {
        int soma = 0;
        for (int i = digitos.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (digitos.charAt(i) - '0') * peso;
        }
        int digito = 11 - soma % 11;
        return digito > 9 ? 1 : digito;
    }

    /** The field followed by its modulo 10 digit: weights 2 and 1 from the right, products summed digit by digit. */
    private static String comDigito(String campo) {
        int soma = 0;
        for (int i = campo.length() - 1, peso = 2; i >= 0; i--, peso = 3 - peso) {
            int produto = (campo.charAt(i) - '0') * peso;
            soma += produto / 10 + produto % 10;
        }
        return campo + (10 - soma % 10) % 10;
    }
}
