/*
 * Base for row readers passed to DbHelper.query: subclasses implement readCursor and use the typed
 * helpers, which look a column up by name and return a fallback instead of throwing when the
 * column is absent or unreadable, logging the failure under DbHelper's tag.
 */
package app.tracing2;

import android.database.Cursor;
import android.util.Log;

public abstract class CursorReader {
    private final String logTag = DbHelper.class.getSimpleName();

    public Integer getIntegerColumn( Cursor cursor, String columnName) {
        return getIntegerColumnOrDefault(cursor, columnName, null);
    }

    /**
     * Any exception, including a missing column from getColumnIndexOrThrow, is logged and turns
     * into defaultValue; the plain getters pass null as that default.
     */
    public Integer getIntegerColumnOrDefault( Cursor cursor, String columnName, Integer defaultValue) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception ex) {
            Log.e(logTag, "Couldn't get value for " + columnName, ex);
        }
        return defaultValue;
    }

    public Long getLongColumn( Cursor cursor, String columnName) {
        return getLongColumnOrDefault(cursor, columnName, null);
    }

    public Long getLongColumnOrDefault( Cursor cursor, String columnName, Long defaultValue) {
        try {
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception ex) {
            Log.e(logTag, "Couldn't get value for " + columnName, ex);
        }
        return defaultValue;
    }

    public String getStringColumn( Cursor cursor, String columnName) {
        return getStringColumnOrDefault(cursor, columnName, null);
    }

    public String getStringColumnOrDefault( Cursor cursor, String columnName, String defaultValue) {
        try {
            String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
            // Null and empty text both map to the default, so getStringColumn gives null for an
            // empty string rather than "".
            if (value == null || value.length() == 0) {
                value = defaultValue;
            }
            return value;
        } catch (Exception ex) {
            Log.e(logTag, "Couldn't get value for " + columnName, ex);
        }
        return defaultValue;
    }

    public abstract void readCursor(Cursor cursor);
}
