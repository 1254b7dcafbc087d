// Stand-in for the afinal library's FinalDb (not served by any registry): a small object store on
// Android's SQLite. Each bean class is a table named after it, with one TEXT column a String field.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

    private static FinalDb instance;
    private final Context context;
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context context) {
        this.context = context;
        // The database file is app_store.db, where afinal's create(Context) uses afinal.db.
        db = context.openOrCreateDatabase("app_store.db", Context.MODE_PRIVATE, null);
    }

    /** One store a running application. */
    public static synchronized FinalDb create(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FinalDb(app);
        }
        return instance;
    }

    public void save(Object entity) {
        List<Field> fields = columns(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                values.put(f.getName(), (String) f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(entity.getClass()), null, values);
    }

    public <T> List<T> findAllByField(Class<T> clazz, String field, String value) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(clazz);
        Cursor cursor = db.query(table(clazz), null, field + " = ?", new String[]{value}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                for (Field f : fields) {
                    f.set(bean, cursor.getString(cursor.getColumnIndexOrThrow(f.getName())));
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public void deleteByField(Class<?> clazz, String field, String value) {
        db.delete(table(clazz), field + " = ?", new String[]{value});
    }

    private String table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (!tables.add(name)) {
            return name;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    /**
     * Only non-static String fields become columns, each TEXT, and no primary key is made; afinal
     * also maps numeric, boolean and date fields and keys each table on its id field.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
