package br.com.meldaria.jape.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the ERP host's database connection: one JDBC connection per process, opened from the
 * setting erp.db.url (a system property holding the JDBC URL). All SQL of the host passes through
 * {@link #prepare}.
 */
public class JdbcWrapper {

    // CONVERT(VARCHAR(10), date, 104), SQL Server's dd.mm.yyyy, which H2 does not parse.
    private static final Pattern CONVERT_104 =
            Pattern.compile("CONVERT\\s*\\(\\s*VARCHAR\\s*\\(\\s*10\\s*\\)\\s*,([^,()]+),\\s*104\\s*\\)", Pattern.CASE_INSENSITIVE);

    private static JdbcWrapper current;

    private final Connection connection;

    private JdbcWrapper(Connection connection) {
        this.connection = connection;
    }

    public static synchronized JdbcWrapper open() {
        if (current == null) {
            try {
                current = new JdbcWrapper(DriverManager.getConnection(System.getProperty("erp.db.url")));
            } catch (SQLException e) {
                throw new IllegalStateException("Banco do ERP indisponivel (erp.db.url): " + e.getMessage(), e);
            }
        }
        return current;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Prepares the SQL with its T-SQL date form rewritten for H2, and binds the values in order. */
    public PreparedStatement prepare(String sql, List<?> values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(CONVERT_104.matcher(sql).replaceAll("FORMATDATETIME($1, 'dd.MM.yyyy')"));
        for (int i = 0; i < values.size(); i++) {
            statement.setObject(i + 1, values.get(i));
        }
        return statement;
    }
}
