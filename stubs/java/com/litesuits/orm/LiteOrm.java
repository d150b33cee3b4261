// Stand-in for LiteSuits LiteOrm (com.litesuits.orm, not served): a small object store on Android's
// SQLite. Each class gets a table (created on first use) with one column per non-static,
// non-transient field, typed by the field's Java type; the @PrimaryKey field is the key. Rows live
// in the app's database file, so they stay across restarts. Values are always bound as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Map<Class<?>, List<Field>> columns = new HashMap<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database file dbName in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the object, replacing the row that has the same primary key. Returns the row id. */
    public long save(Object entity) {
        List<Field> fields = columns(entity.getClass());
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(entity);
                String c = f.getName();
                if (v == null) cv.putNull(c);
                else if (v instanceof Boolean) cv.put(c, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(c, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(c, ((Number) v).longValue());
                else if (v instanceof byte[]) cv.put(c, (byte[]) v);
                else cv.put(c, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insertWithOnConflict(table(entity.getClass()), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the rows that match; returns how many were deleted. */
    public int delete(WhereBuilder where) {
        columns(where.table);
        return db.delete(table(where.table), where.where, args(where.args));
    }

    public <T> List<T> query(QueryBuilder<T> q) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(q.table);
        try (Cursor cur = db.query(table(q.table), null, q.where, args(q.args), null, null, q.orderBy)) {
            while (cur.moveToNext()) {
                T o = q.table.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cur.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (i < 0 || cur.isNull(i)) {
                        if (i >= 0 && !t.isPrimitive()) f.set(o, null);
                        continue;
                    }
                    Object v;
                    if (t == boolean.class || t == Boolean.class) v = cur.getLong(i) != 0;
                    else if (t == int.class || t == Integer.class) v = cur.getInt(i);
                    else if (t == long.class || t == Long.class) v = cur.getLong(i);
                    else if (t == short.class || t == Short.class) v = cur.getShort(i);
                    else if (t == byte.class || t == Byte.class) v = (byte) cur.getInt(i);
                    else if (t == float.class || t == Float.class) v = cur.getFloat(i);
                    else if (t == double.class || t == Double.class) v = cur.getDouble(i);
                    else if (t == byte[].class) v = cur.getBlob(i);
                    else v = cur.getString(i);
                    f.set(o, v);
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The stored fields: String, numbers, booleans and byte[], of the class and its superclasses. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                        || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if ((t.isPrimitive() && t != char.class) || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
        return null;
    }

    private static String table(Class<?> c) {
        return c.getName().replace('.', '_').replace('$', '_');
    }

    /** The class's stored fields, found once; the first use creates its table. */
    private synchronized List<Field> columns(Class<?> c) {
        List<Field> fields = columns.get(c);
        if (fields == null) {
            fields = fields(c);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c)).append(" (");
            for (Field f : fields) {
                sql.append(f.getName()).append(' ').append(sqlType(f.getType()))
                        .append(f.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY" : "").append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(')').toString());
            columns.put(c, fields);
        }
        return fields;
    }

    /** Bound values as SQLite compares them with the columns: booleans as 1/0, the rest as text. */
    private static String[] args(Object[] args) {
        if (args == null) return null;
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            s[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
        }
        return s;
    }
}
