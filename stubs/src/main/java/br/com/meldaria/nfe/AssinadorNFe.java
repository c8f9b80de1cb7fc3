/*
 * setCurrent loads {cnpj}.p12 and keeps the first alias's certificate and key in one static slot,
 * replacing the previous one; getAssinadorCorrente gives null before any call.
 */
package br.com.meldaria.nfe;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the ERP host's store of company certificates: one PKCS#12 keystore per CNPJ,
 * {erp.cert.dir}/{cnpj}.p12, opened with the password erp.cert.password (both system properties).
 */
public class AssinadorNFe {

    private static AssinadorNFe corrente;

    private final X509Certificate certificate;
    private final PrivateKey privateKey;

    private AssinadorNFe(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public static void setCurrent(String cnpj) throws Exception {
        char[] password = System.getProperty("erp.cert.password", "").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("erp.cert.dir", "."), cnpj + ".p12"))) {
            store.load(in, password);
        }
        String alias = store.aliases().nextElement();
        corrente = new AssinadorNFe((X509Certificate) store.getCertificate(alias), (PrivateKey) store.getKey(alias, password));
    }

    public static AssinadorNFe getAssinadorCorrente() {
        return corrente;
    }

    public Principal getIssuerName() {
        return certificate.getIssuerX500Principal();
    }

    public X509Certificate getX509Certificate() {
        return certificate;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
