package br.com.meldaria.jape.core;

/** Stand-in for the ERP host's unit of work; the connection commits each statement as it runs. */
public class JapeSession {

    public static class SessionHandle {
    }

    public static SessionHandle open() {
        return new SessionHandle();
    }

    public static void close(SessionHandle handle) {
    }
}
