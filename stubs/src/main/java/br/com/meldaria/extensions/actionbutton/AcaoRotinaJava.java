package br.com.meldaria.extensions.actionbutton;

/** Stand-in for the ERP host's Java action, run when a user starts it. */
public interface AcaoRotinaJava {

    void doAction(ContextoAcao ctx) throws Exception;
}
