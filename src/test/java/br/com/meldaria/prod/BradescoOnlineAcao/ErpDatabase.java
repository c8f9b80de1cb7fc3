package br.com.meldaria.prod.BradescoOnlineAcao;

import br.com.meldaria.jape.wrapper.JapeFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** The in-memory ERP database of the tests (setting erp.db.url in pom.xml), filled from erp.sql. */
final class ErpDatabase {

    private ErpDatabase() {
    }

    static void recriar() throws SQLException {
        execute("DROP ALL OBJECTS");
        execute("CREATE SCHEMA IF NOT EXISTS MELDARIA; SET SCHEMA MELDARIA; RUNSCRIPT FROM 'classpath:/erp.sql'");
    }

    static void execute(String sql) throws SQLException {
        statement().execute(sql);
    }

    /** The first column of the first row, or null when there is no row. */
    static String valor(String sql) throws SQLException {
        ResultSet rs = statement().executeQuery(sql);
        return rs.next() ? rs.getString(1) : null;
    }

    private static Statement statement() throws SQLException {
        return JapeFactory.getEntityFacade().getJdbcWrapper().getConnection().createStatement();
    }
}
