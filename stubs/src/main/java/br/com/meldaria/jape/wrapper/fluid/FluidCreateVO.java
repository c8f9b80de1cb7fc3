package br.com.meldaria.jape.wrapper.fluid;

import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.wrapper.JapeFactory;

/** Stand-in for the ERP host's builder of a new row: save() inserts it. */
public class FluidCreateVO {

    private final DynamicVO valueObject;

    public FluidCreateVO(String entity) {
        this.valueObject = new DynamicVO(entity);
    }

    public FluidCreateVO set(String column, Object value) {
        valueObject.setProperty(column, value);
        return this;
    }

    public void save() throws Exception {
        JapeFactory.getEntityFacade().createEntity(valueObject.getEntity(), valueObject);
    }
}
