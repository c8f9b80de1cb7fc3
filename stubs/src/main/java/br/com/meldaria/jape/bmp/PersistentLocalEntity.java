package br.com.meldaria.jape.bmp;

import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;
import br.com.meldaria.jape.wrapper.JapeFactory;

/** Stand-in for the ERP host's persistent row: setting its value object updates the row by its key. */
public class PersistentLocalEntity {

    private DynamicVO valueObject;

    public PersistentLocalEntity(DynamicVO valueObject) {
        this.valueObject = valueObject;
    }

    public EntityVO getValueObject() {
        return valueObject;
    }

    public void setValueObject(EntityVO valueObject) throws Exception {
        this.valueObject = (DynamicVO) valueObject;
        JapeFactory.getEntityFacade().update(this.valueObject);
    }
}
