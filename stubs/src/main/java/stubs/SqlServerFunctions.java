package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** SQL Server's STR for the H2 database that stands in for the ERP's, declared by CREATE ALIAS in erp.sql. */
public class SqlServerFunctions {

    /** The number rounded to the decimals and right-aligned in length characters; asterisks when it does not fit. */
    public static String str(BigDecimal number, int length, int decimals) {
        if (number == null) {
            return null;
        }
        String text = number.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        return text.length() > length ? "*".repeat(length) : " ".repeat(length - text.length()) + text;
    }
}
