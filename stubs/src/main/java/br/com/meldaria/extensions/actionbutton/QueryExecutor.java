package br.com.meldaria.extensions.actionbutton;

import br.com.meldaria.jape.sql.NativeSql;
import br.com.meldaria.jape.wrapper.JapeFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Stand-in for the ERP host's query runner of an action, on the ERP database. */
public class QueryExecutor {

    private ResultSet resultSet;

    public void nativeSelect(String sql) throws SQLException {
        resultSet = new NativeSql(JapeFactory.getEntityFacade().getJdbcWrapper()).executeQuery(sql);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public String getString(String column) throws SQLException {
        return resultSet.getString(column);
    }
}
