package br.com.meldaria.jape.wrapper;

import br.com.meldaria.jape.wrapper.fluid.FluidCreateVO;

/** Stand-in for the ERP host's access to one entity. */
public class JapeWrapper {

    private final String entity;

    public JapeWrapper(String entity) {
        this.entity = entity;
    }

    public FluidCreateVO create() {
        return new FluidCreateVO(entity);
    }
}
