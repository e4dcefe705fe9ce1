// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: DbUtils keeps annotated
// entity objects as rows of Android's SQLite. Each class is one table (made on first use) whose columns
// are the class's fields read by reflection; values always go to SQLite as bound parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";

    /** One DbUtils per database file. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    /** Table layout per entity class. */
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;

    /** Tables of this database made (or found) already. */
    private final Set<String> createdTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** Opens (and makes, if new) the app's database of that name. */
    public static DbUtils create(Context context, String dbName) {
        synchronized (INSTANCES) {
            String path = context.getDatabasePath(dbName).getAbsolutePath();
            DbUtils dbUtils = INSTANCES.get(path);
            if (dbUtils == null || !dbUtils.database.isOpen()) {
                dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
                INSTANCES.put(path, dbUtils);
            }
            return dbUtils;
        }
    }

    /**
     * Inserts the entity, or replaces the row with its key. An auto-increment key that is still 0
     * (or null) gets the new row's id written back into the entity.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            saveOrUpdateRow(entity);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** saveOrUpdate for each entity, all in one transaction. */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    saveOrUpdateRow(entity);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Deletes the row with the entity's key. */
    public void delete(Object entity) throws DbException {
        try {
            TableInfo table = tableOf(entity.getClass());
            deleteRows(table, WhereBuilder.b(table.id.name, "=", table.id.field.get(entity)));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Deletes the rows of the entity class's table that match the clause. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            deleteRows(tableOf(entityType), whereBuilder);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Empties the entity class's table. */
    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            deleteRows(tableOf(entityType), null);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** delete for each entity, all in one transaction. */
    public void deleteAll(List<?> entities) throws DbException {
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    TableInfo table = tableOf(entity.getClass());
                    deleteRows(table, WhereBuilder.b(table.id.name, "=", table.id.field.get(entity)));
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            TableInfo table = tableOf(entityType);
            deleteRows(table, WhereBuilder.b(table.id.name, "=", idValue));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** The entity whose key is idValue, or null when there is no such row. */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            TableInfo table = tableOf(entityType);
            List<T> found = query(entityType, table, WhereBuilder.b(table.id.name, "=", idValue), 1);
            return found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Every row of the entity class's table. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        try {
            return query(entityType, tableOf(entityType), null, 0);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** The rows that the selector's clause matches (all rows when it has none). */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            Class<T> entityType = (Class<T>) selector.getEntityType();
            return query(entityType, tableOf(entityType), selector.getWhereBuilder(), 0);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    private void saveOrUpdateRow(Object entity) throws Exception {
        TableInfo table = tableOf(entity.getClass());
        Object idValue = table.id.field.get(entity);
        boolean newAutoId = table.autoIncrement && (idValue == null || ((Number) idValue).longValue() == 0);
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        if (!newAutoId) {
            columns.add(table.id);
        }
        columns.addAll(table.columns);

        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (ColumnInfo column : columns) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(column.name));
            marks.append('?');
        }
        String sql = (newAutoId ? "INSERT INTO " : "INSERT OR REPLACE INTO ") + quote(table.name)
                + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < columns.size(); i++) {
                Object value = columns.get(i).field.get(entity);
                DatabaseUtils.bindObjectToProgram(statement, i + 1,
                        value instanceof Date ? Long.valueOf(((Date) value).getTime()) : value);
            }
            long rowId = statement.executeInsert();
            if (newAutoId) {
                Class<?> idType = table.id.field.getType();
                if (idType == int.class || idType == Integer.class) {
                    table.id.field.set(entity, Integer.valueOf((int) rowId));
                } else {
                    table.id.field.set(entity, Long.valueOf(rowId));
                }
            }
        } finally {
            statement.close();
        }
    }

    private void deleteRows(TableInfo table, WhereBuilder whereBuilder) {
        if (whereBuilder == null) {
            database.execSQL("DELETE FROM " + quote(table.name));
        } else {
            database.execSQL("DELETE FROM " + quote(table.name) + " WHERE " + whereBuilder.getWhereSql(),
                    whereBuilder.getArgs());
        }
    }

    private <T> List<T> query(Class<T> entityType, TableInfo table, WhereBuilder whereBuilder, int limit)
            throws Exception {
        String sql = "SELECT * FROM " + quote(table.name);
        String[] args = null;
        if (whereBuilder != null) {
            sql += " WHERE " + whereBuilder.getWhereSql();
            args = whereBuilder.getArgs();
        }
        if (limit > 0) {
            sql += " LIMIT " + limit;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
            columns.add(table.id);
            columns.addAll(table.columns);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (ColumnInfo column : columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index < 0) {
                        continue;
                    }
                    Object value = readValue(cursor, index, column.field.getType());
                    // a NULL leaves a primitive field at the value the constructor gave it
                    if (value != null || !column.field.getType().isPrimitive()) {
                        column.field.set(entity, value);
                    }
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text.isEmpty() ? null : text.charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    /** The table of the class, made in this database when first used. */
    private TableInfo tableOf(Class<?> entityType) throws DbException {
        TableInfo table = tableInfo(entityType);
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                database.execSQL(table.createSql);
                createdTables.add(table.name);
            }
        }
        return table;
    }

    private static TableInfo tableInfo(Class<?> entityType) throws DbException {
        synchronized (TABLES) {
            TableInfo table = TABLES.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                TABLES.put(entityType, table);
            }
            return table;
        }
    }

    /** SQLite column type of a field type, or null for a type that is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static DbException wrap(Exception e) {
        return e instanceof DbException ? (DbException) e : new DbException(e);
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final String sqlType;

        ColumnInfo(Field field, String name, String sqlType) {
            this.field = field;
            this.name = name;
            this.sqlType = sqlType;
            field.setAccessible(true);
        }
    }

    /**
     * Layout of an entity class: the table name (@Table, else the class name), the key (@Id, else the
     * field "id" or "_id"), and a column for every other field of a storable type that is neither
     * static nor @Transient (@Column names it, else the field name).
     */
    private static final class TableInfo {
        final String name;
        ColumnInfo id;
        final boolean autoIncrement;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        final String createSql;

        TableInfo(Class<?> entityType) throws DbException {
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            name = tableAnnotation != null && tableAnnotation.name().length() > 0
                    ? tableAnnotation.name() : entityType.getName().replace('.', '_');

            ColumnInfo namedId = null;
            for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || field.getAnnotation(Transient.class) != null) {
                        continue;
                    }
                    String sqlType = sqlType(field.getType());
                    if (sqlType == null) {
                        continue;
                    }
                    Id idAnnotation = field.getAnnotation(Id.class);
                    if (idAnnotation != null) {
                        if (id == null) {
                            id = new ColumnInfo(field, idAnnotation.column().length() > 0
                                    ? idAnnotation.column() : field.getName(), sqlType);
                        }
                        continue;
                    }
                    Column columnAnnotation = field.getAnnotation(Column.class);
                    ColumnInfo column = new ColumnInfo(field, columnAnnotation != null
                            && columnAnnotation.column().length() > 0 ? columnAnnotation.column() : field.getName(),
                            sqlType);
                    if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                        namedId = column;
                    }
                    columns.add(column);
                }
            }
            if (id == null) {
                id = namedId;
                columns.remove(namedId);
            }
            if (id == null) {
                throw new DbException("no key field (@Id, id or _id) in " + entityType.getName());
            }
            Class<?> idType = id.field.getType();
            autoIncrement = (idType == int.class || idType == Integer.class || idType == long.class
                    || idType == Long.class) && id.field.getAnnotation(NoAutoIncrement.class) == null;

            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (")
                    .append(quote(id.name)).append(' ').append(id.sqlType).append(" PRIMARY KEY");
            if (autoIncrement) {
                sql.append(" AUTOINCREMENT");
            }
            for (ColumnInfo column : columns) {
                sql.append(", ").append(quote(column.name)).append(' ').append(column.sqlType);
            }
            createSql = sql.append(')').toString();
        }
    }
}
