// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a query of one entity class
// with an optional WHERE clause, run by DbUtils.findAll(Selector).
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Sets the first term of the WHERE clause. */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    /** Adds a term joined with OR (the first term when there is none yet). */
    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause, or null for every row. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
