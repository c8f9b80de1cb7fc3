/*
 * Each :name becomes a ? bound to the value set under that name, once per occurrence; an unset
 * name binds null.
 */
package br.com.meldaria.jape.sql;

import br.com.meldaria.jape.dao.JdbcWrapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the ERP host's native SQL runner: :name parameters are bound as JDBC parameters. */
public class NativeSql {

    private static final Pattern NAMED_PARAMETER = Pattern.compile(":(\\w+)");

    private final JdbcWrapper jdbc;
    private final Map<String, Object> parameters = new HashMap<>();

    public NativeSql(JdbcWrapper jdbc) {
        this.jdbc = jdbc;
    }

    public void setNamedParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        return bind(sql).executeQuery();
    }

    public int executeUpdate(String sql) throws SQLException {
        return bind(sql).executeUpdate();
    }

    private PreparedStatement bind(String sql) throws SQLException {
        List<Object> values = new ArrayList<>();
        Matcher matcher = NAMED_PARAMETER.matcher(sql);
        StringBuilder positional = new StringBuilder();
        while (matcher.find()) {
            values.add(parameters.get(matcher.group(1)));
            matcher.appendReplacement(positional, "?");
        }
        matcher.appendTail(positional);
        return jdbc.prepare(positional.toString(), values);
    }
}
