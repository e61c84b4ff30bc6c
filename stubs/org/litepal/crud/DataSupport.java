// Stand-in for LitePal's org.litepal.crud.DataSupport: model objects stored as rows of Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each model class is a table (one column per field, plus the id); rows are saved, queried,
 * updated and deleted with the values as parameters.
 */
public class DataSupport {
    // the row id, set once the object is saved or read back
    long baseObjId;

    /**
     * conditions[0] is the where clause with ? marks, the rest are its values,
     * e.g. where("address = ? and recvTime >= ?", address, "1700000000000").
     */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, null, new String[]{"id = ?", String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static int deleteAll(String tableName, String... conditions) {
        return Connector.getDatabase().delete(tableName, clause(conditions), args(conditions));
    }

    /**
     * Inserts a new row, or writes the row this object was read from or saved to.
     */
    public boolean save() {
        try {
            if (baseObjId > 0) return update(baseObjId) > 0;
            long id = Connector.getDatabase(getClass()).insertOrThrow(getClass().getSimpleName(), null, values());
            baseObjId = id;
            Field idField = idField(getClass());
            if (idField != null) setValue(idField, this, id);
            return true;
        } catch (Exception e) {
            Log.e("DataSupport", "save " + getClass().getSimpleName(), e);
            return false;
        }
    }

    /**
     * Writes all fields of this object into the row with the given id; returns the rows changed.
     */
    public int update(long id) {
        // Writes every stored field, defaults included, whereas LitePal's update skips fields
        // still holding their default value unless setToDefault names them.
        return Connector.getDatabase(getClass()).update(getClass().getSimpleName(), values(),
                "id = ?", new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = Connector.getDatabase(getClass()).delete(getClass().getSimpleName(),
                "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = Connector.getDatabase(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(modelClass.getSimpleName(), columns, clause(conditions), args(conditions),
                null, null, orderBy, limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(modelClass);
            Field idField = idField(modelClass);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                if (idIndex >= 0) {
                    ((DataSupport) model).baseObjId = cursor.getLong(idIndex);
                    if (idField != null) setValue(idField, model, cursor.getLong(idIndex));
                }
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                    else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                    else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                    else field.set(model, cursor.getString(index));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * The stored fields of a model class, the id field left out: its own and inherited
     * non-static, non-transient fields of a type a column can hold.
     */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                // Columns are named exactly as the fields are; list, Date and model fields are
                // dropped without error and are never saved or loaded.
                if (field.getName().equalsIgnoreCase("id") || !isColumnType(field.getType())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    // a model's own int or long field named id stands for the id column
    static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                        && (type == int.class || type == long.class || type == Integer.class || type == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Only these types become columns, whereas LitePal also maps short, char, byte and
     * java.util.Date fields.
     */
    static boolean isColumnType(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == float.class || type == Float.class || type == double.class || type == Double.class
                || type == boolean.class || type == Boolean.class || type == String.class;
    }

    static void setValue(Field idField, Object model, long id) throws IllegalAccessException {
        Class<?> type = idField.getType();
        idField.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
    }

    // every stored field of this object, as column values
    ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Float) values.put(name, (Float) value);
                else if (value instanceof Double) values.put(name, (Double) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else values.put(name, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
