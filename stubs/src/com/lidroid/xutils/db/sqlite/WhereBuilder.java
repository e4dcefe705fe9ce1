// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a WHERE clause built from
// (column, operator, value) terms. Values are kept apart as bound arguments, never written into the SQL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder whereSql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** A clause of one term, e.g. b("userid", "=", id). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    /** Adds a term joined with OR. */
    public WhereBuilder or(String columnName, String op, Object value) {
        append("OR", columnName, op, value);
        return this;
    }

    /** The clause with a '?' for each value. */
    public String getWhereSql() {
        return whereSql.toString();
    }

    /** The values, in the order of the '?' in getWhereSql(). */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private void append(String join, String columnName, String op, Object value) {
        if (join != null && whereSql.length() > 0) {
            whereSql.append(' ').append(join).append(' ');
        }
        whereSql.append('"').append(columnName).append('"');
        if (value == null) {
            // "= null" never matches in SQL: a null value means IS NULL / IS NOT NULL
            whereSql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        whereSql.append(' ').append(op).append(" ?");
        if (value instanceof Boolean) {
            args.add(((Boolean) value) ? "1" : "0");
        } else if (value instanceof Date) {
            args.add(String.valueOf(((Date) value).getTime()));
        } else {
            args.add(String.valueOf(value));
        }
    }
}
