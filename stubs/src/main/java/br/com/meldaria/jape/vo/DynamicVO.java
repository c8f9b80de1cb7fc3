package br.com.meldaria.jape.vo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ERP host's row of an entity: its columns by name, in the order they were set. */
public class DynamicVO implements EntityVO {

    private final String entity;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public DynamicVO(String entity) {
        this.entity = entity;
    }

    public String getEntity() {
        return entity;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /** A char[] is kept as the text it holds. */
    public void setProperty(String name, Object value) {
        properties.put(name, value instanceof char[] ? new String((char[]) value) : value);
    }

    public BigDecimal asBigDecimal(String name) {
        Object value = properties.get(name);
        return value == null ? null : new BigDecimal(value.toString());
    }

    public Timestamp asTimestamp(String name) {
        return (Timestamp) properties.get(name);
    }
}
