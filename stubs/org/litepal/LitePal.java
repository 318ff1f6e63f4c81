// Stand-in for LitePal (org.litepal, not served): keeps LitePalSupport rows in an SQLite file,
// one table per class (its private String fields plus an id), values passed as parameters.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    /** Opens the database with the table of type created. */
    public static SQLiteDatabase open(Class<?> type) {
        // Unlike LitePal, no column is ever added to a table that already exists.
        SQLiteDatabase db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : LitePalSupport.columns(type)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (SQLiteDatabase db = open(type);
             Cursor cursor = db.query(table(type), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.read(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }
}
