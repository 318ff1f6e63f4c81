// Stand-in for LitePal's LitePalSupport (org.litepal, not served): a row of the subclass's table;
// its columns are the subclass's private String fields, plus the id given on save.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private long id;

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            // Only private, non-static String fields become columns, all stored as TEXT, whereas
            // LitePal also maps numeric, boolean and date fields.
            if (field.getType() == String.class && Modifier.isPrivate(field.getModifiers())
                    && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Inserts this row. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Each call inserts a new row, even when this row was saved before, whereas LitePal's
        // save() updates a row that already has an id.
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            id = db.insert(LitePal.table(getClass()), null, values);
            return id > 0;
        }
    }

    /** Deletes this row; answers the number of rows deleted. */
    public int delete() {
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            int count = db.delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(id)});
            id = 0;
            return count;
        }
    }

    public void read(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        try {
            for (Field field : columns(getClass())) {
                field.set(this, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
