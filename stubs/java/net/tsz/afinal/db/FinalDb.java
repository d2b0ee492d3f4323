/*
 * Each bean class's table is created once per FinalDb object, on the first call that names the
 * class, with CREATE TABLE IF NOT EXISTS. Its columns therefore follow the fields the class has
 * when the table is first made. On insert, a whole-number key that is null or 0 is left out so
 * SQLite assigns the row id, which such an INTEGER PRIMARY KEY column holds. For example, a bean
 * with int id 0 saved by saveBindId into a table whose last row id is 6 gets id 7. update never
 * writes the key column. Reads build each bean with its no-argument constructor and fill fields by
 * column name; a missing or NULL column leaves the field at its default.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for afinal's FinalDb (the library is not served): a bean store over
 * android.database.sqlite, with only the calls the app makes. Each bean class has a table of its
 * own (named after the class), with a column for each of its plain fields (text, numbers,
 * booleans as 0/1) and for those of its superclasses. The key is the field marked @Id, else "_id",
 * else "id": a whole-number key is given by the database on save (saveBindId writes it back into
 * the bean); a text key is the bean's own and need not be unique. Where clauses and orders are SQL.
 */
public class FinalDb {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        this.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb(context, dbName);
    }

    public void save(Object entity) {
        insert(entity);
    }

    /**
     * Saves the bean and writes the key that the database gave into it.
     */
    public boolean saveBindId(Object entity) {
        long row = insert(entity);
        Field id = idField(entity.getClass());
        if (row == -1) {
            return false;
        }
        try {
            if (isWhole(id.getType())) {
                set(id, entity, row);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the bean's fields into the rows that have its key.
     */
    public void update(Object entity) {
        Class<?> clazz = entity.getClass();
        Field id = idField(clazz);
        db.update(table(clazz), values(entity, false), quote(id.getName()) + "=?", new String[]{key(id, entity)});
    }

    public void delete(Object entity) {
        Field id = idField(entity.getClass());
        deleteById(entity.getClass(), key(id, entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        db.delete(table(clazz), quote(idField(clazz).getName()) + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows that the where clause picks; a null clause deletes all of the class.
     */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(table(clazz), strWhere, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, quote(idField(clazz).getName()) + "=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null, null);
    }

    /**
     * The rows that the where clause picks (all for null), ordered by the column in the direction
     * ("ASC" or "DESC").
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderColumn, String direction) {
        return query(clazz, strWhere, null, orderColumn + " " + direction);
    }

    private long insert(Object entity) {
        return db.insert(table(entity.getClass()), null, values(entity, true));
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(bean, cursor.getString(index));
                        } else if (type == boolean.class || type == Boolean.class) {
                            field.set(bean, cursor.getLong(index) != 0);
                        } else if (type == float.class || type == Float.class) {
                            field.set(bean, cursor.getFloat(index));
                        } else if (type == double.class || type == Double.class) {
                            field.set(bean, cursor.getDouble(index));
                        } else {
                            set(field, bean, cursor.getLong(index));
                        }
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static void set(Field field, Object bean, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(bean, (int) value);
        } else if (type == short.class || type == Short.class) {
            field.set(bean, (short) value);
        } else if (type == byte.class || type == Byte.class) {
            field.set(bean, (byte) value);
        } else {
            field.set(bean, value);
        }
    }

    private ContentValues values(Object entity, boolean forInsert) {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                boolean newKey = field.equals(id) && isWhole(field.getType())
                        && (value == null || ((Number) value).longValue() == 0);
                if ((forInsert && newKey) || (!forInsert && field.equals(id))) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private String table(Class<?> clazz) {
        String name = clazz.getName().replace('.', '_').replace('$', '_');
        synchronized (tables) {
            if (tables.add(clazz)) {
                Field id = idField(clazz);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
                String separator = "";
                for (Field field : fields(clazz)) {
                    Class<?> type = field.getType();
                    sql.append(separator).append(quote(field.getName())).append(field.equals(id) && isWhole(type)
                            ? " INTEGER PRIMARY KEY AUTOINCREMENT" : type == String.class ? " TEXT"
                            : type == float.class || type == Float.class || type == double.class || type == Double.class
                            ? " REAL" : " INTEGER");
                    separator = ", ";
                }
                db.execSQL(sql.append(")").toString());
            }
        }
        return name;
    }

    private static Field idField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        for (String name : new String[]{"_id", "id"}) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no id field");
    }

    /**
     * The fields that are stored: those of plain types, not static or transient.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                boolean plain = type.isPrimitive() && type != char.class || type == String.class
                        || Number.class.isAssignableFrom(type) || type == Boolean.class;
                if (plain && !field.isSynthetic() && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isWhole(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String key(Field id, Object entity) {
        try {
            return String.valueOf(id.get(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String column) {
        return "\"" + column + "\"";
    }
}
