package br.com.meldaria.jape.wrapper;

import br.com.meldaria.jape.EntityFacade;

/** Stand-in for the ERP host's entry to its entities. */
public class JapeFactory {

    private static final EntityFacade ENTITY_FACADE = new EntityFacade();

    public static EntityFacade getEntityFacade() {
        return ENTITY_FACADE;
    }

    public static JapeWrapper dao(String entity) {
        return new JapeWrapper(entity);
    }
}
