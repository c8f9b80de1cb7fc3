/*
 * Each entity call becomes SQL on the shared JDBC connection. The table is the entity name, and
 * the key columns come from the database's primary-key metadata ordered by KEY_SEQ, so key values
 * must be given in that order. update writes every held property back, key columns included.
 */
package br.com.meldaria.jape;

import br.com.meldaria.jape.bmp.PersistentLocalEntity;
import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.jape.vo.EntityVO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the ERP host's entity facade. An entity is the table of the same name; its key is the
 * table's primary key, in the order of its columns.
 */
public class EntityFacade {

    public JdbcWrapper getJdbcWrapper() {
        return JdbcWrapper.open();
    }

    public PersistentLocalEntity findEntityByPrimaryKey(String entity, Object[] key) throws Exception {
        ResultSet rs = getJdbcWrapper().prepare("SELECT * FROM " + entity + byKey(primaryKey(entity)), Arrays.asList(key)).executeQuery();
        if (!rs.next()) {
            throw new Exception("Registro inexistente em " + entity + ": " + Arrays.toString(key));
        }
        DynamicVO vo = new DynamicVO(entity);
        ResultSetMetaData columns = rs.getMetaData();
        for (int i = 1; i <= columns.getColumnCount(); i++) {
            vo.setProperty(columns.getColumnLabel(i), rs.getObject(i));
        }
        return new PersistentLocalEntity(vo);
    }

    public EntityVO getDefaultValueObjectInstance(String entity) {
        return new DynamicVO(entity);
    }

    public PersistentLocalEntity createEntity(String entity, EntityVO valueObject) throws SQLException {
        Map<String, Object> properties = ((DynamicVO) valueObject).getProperties();
        getJdbcWrapper().prepare("INSERT INTO " + entity + " (" + String.join(", ", properties.keySet()) + ") VALUES ("
                + String.join(", ", Collections.nCopies(properties.size(), "?")) + ")",
                new ArrayList<>(properties.values())).executeUpdate();
        return new PersistentLocalEntity((DynamicVO) valueObject);
    }

    /** Writes every property of the row, found by its key columns. */
    public void update(DynamicVO valueObject) throws SQLException {
        List<String> sets = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        valueObject.getProperties().forEach((column, value) -> {
            sets.add(column + " = ?");
            values.add(value);
        });
        List<String> key = primaryKey(valueObject.getEntity());
        for (String column : key) {
            values.add(valueObject.getProperties().get(column));
        }
        getJdbcWrapper().prepare("UPDATE " + valueObject.getEntity() + " SET " + String.join(", ", sets) + byKey(key), values)
                .executeUpdate();
    }

    private static String byKey(List<String> key) {
        return " WHERE " + String.join(" = ? AND ", key) + " = ?";
    }

    private List<String> primaryKey(String entity) throws SQLException {
        Map<Short, String> columns = new TreeMap<>();
        ResultSet rs = getJdbcWrapper().getConnection().getMetaData().getPrimaryKeys(null, null, entity);
        while (rs.next()) {
            columns.put(rs.getShort("KEY_SEQ"), rs.getString("COLUMN_NAME"));
        }
        return new ArrayList<>(columns.values());
    }
}
