/*
 * Runs SQL against an SQLite database file that is copied out of the app's assets into the
 * database folder when it is not there yet. Each execSql or query call goes through
 * OpenHelper.getDatabase, which extracts the file if needed and lets SQLiteOpenHelper run the
 * versioned upgrade scripts, then opens a connection on the file path, runs the SQL and closes it.
 * Both public methods are synchronized on the instance, so calls on one DbHelper run one at a
 * time. Open and SQL errors are logged rather than thrown.
 */
package app.tracing2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

@SuppressWarnings("unused")
public class DbHelper {
    private final String logTag = DbHelper.class.getSimpleName();
    private OpenHelper helper;
    private Context context;
    private String databaseName;
    private String assetPath;

    /**
     * Schema version handed to SQLiteOpenHelper; when the file on disk records an older version,
     * opening it runs onUpgrade from that version up to this one.
     */
    private final int version = 2;

    public DbHelper(Context p_context, String p_databaseName, String p_assetPath) {
        helper = new OpenHelper(p_context, p_databaseName, null, version);
        context = p_context;
        databaseName = p_databaseName;
        assetPath = p_assetPath;
    }

    /**
     * Copies the named asset to the path from getDatabasePath in 32000-byte chunks, creating
     * parent folders first. Returns true only when the whole copy finished; a missing asset, an
     * unwritable target or a read or write error is logged and gives false.
     */
    private boolean extractDatabaseFromAssets(String assetPath) {
        Log.d(logTag, "DbHelper.extractDatabaseFromAssets");
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            String databasePath = getDatabasePath();
            File dbDir = new File(databasePath).getParentFile();
            if (dbDir != null) {
                //noinspection ResultOfMethodCallIgnored
                dbDir.mkdirs();
            }

            Log.d(logTag, "Extracting " + assetPath + " to " + databasePath);
            try (final OutputStream outputStream = new FileOutputStream(databasePath)) {
                byte[] buffer = new byte[32000];
                int length;
                int totalBytesRead = 0;
                do {
                    // read returns -1 at the end of the stream, which ends the loop, so an empty
                    // asset copies nothing and still returns true.
                    length = inputStream.read(buffer);
                    if (length > 0) {
                        totalBytesRead += length;
                        outputStream.write(buffer, 0, length);
                    }
                } while (length > 0);
                Log.d(logTag, String.format(Locale.getDefault(), "%d bytes extracted", totalBytesRead));
                outputStream.flush();
            } catch (FileNotFoundException e) {
                Log.e(logTag,
                        "extractDatabaseFromAssets: Could not find file: " + databasePath,
                        e);
                return false;
            } catch (IOException e) {
                Log.e(logTag,
                        "extractDatabaseFromAssets: Reading data from file: " +
                                assetPath + " writing data to: " + databasePath,
                        e);
                return false;
            }

            return true;
        } catch (IOException e) {
            Log.e(logTag, "extractDatabaseFromAssets: Extracting file: " + assetPath);
        }
        return false;
    }

    private String getDatabasePath() {
        return context.getDatabasePath(databaseName).getPath();
    }

    /**
     * True only when the path is non-empty and a file exists there; any exception is logged and
     * treated as absent, which makes getDatabase try extraction again.
     */
    private boolean isDatabaseAvailableInLocalStorage() {
        try {
            String databasePath = getDatabasePath();

            if (TextUtils.isEmpty(databasePath))
                return false;

            File database = new File(databasePath);
            return database.exists();
        } catch (Exception ex) {
            Log.e(logTag,"isDatabaseAvailableInLocalStorage", ex);
            return false;
        }
    }

    /**
     * Opens directly on the file path with the given SQLiteDatabase flags, without going through
     * the helper; returns null when the file is absent or the open throws.
     */
    private SQLiteDatabase openDatabase(int flags) {
        if (!isDatabaseAvailableInLocalStorage()) {
            return null;
        }

        SQLiteDatabase database = null;
        String placeToUse = getDatabasePath();
        try {
            database = SQLiteDatabase.openDatabase(placeToUse, null, flags);
        } catch (Exception e) {
            Log.e(logTag,"openDatabase: open database failed for local database path: " + placeToUse, e);
        }
        return database;
    }

    public synchronized void execSql(String sql) {
        long startTime = System.currentTimeMillis();
        SQLiteDatabase database = null;
        int flags = SQLiteDatabase.OPEN_READWRITE;
        try {
            // getDatabase makes sure the file is extracted and upgraded; when it returns a
            // database, the connection used below is the one openDatabase opens on the file path.
            database = helper.getDatabase(flags);
            if (database != null)
                database = openDatabase(flags);
        } catch (SQLException p_sqlEx) {
            Log.e(logTag, "execSql: Error while opening the database", p_sqlEx);
        } catch (IllegalStateException p_ex) {
            Log.e(logTag, p_ex.getMessage(), p_ex);
        }

        if (database != null && database.isOpen()) {
            try {
                database.execSQL(sql);
            } catch (Exception p_ex) {
                Log.e(logTag, p_ex.getMessage(), p_ex);
            } finally {
                database.close();
                long elapsed = System.currentTimeMillis() - startTime;
                // Calls taking over 3000 ms, timed from before the open, log a warning with at
                // most the first 60 characters of the SQL; a 200-character statement that took
                // 3500 ms logs its first 60 characters.
                if (elapsed > 3000) {
                    String sqlString = sql.substring(0, Math.min(sql.length(), 60));
                    String message = String.format(Locale.getDefault(), "SQL performance warning, elapsed: %d ms%n%s",
                            elapsed, sqlString);
                    Log.w(logTag, message);
                }
            }
        }
    }

    /**
     * Runs a read-only query and passes the cursor to reader.readCursor; the cursor is closed as
     * soon as readCursor returns, so the reader must copy out what it needs. A null reader still
     * runs the query. On an open or query error, the error is logged and the reader is not called.
     */
    public synchronized void query(String sql, String[] args, CursorReader reader) {
        String message;
        long startTime = System.currentTimeMillis();

        SQLiteDatabase database = null;
        int flags = SQLiteDatabase.OPEN_READONLY;
        try {
            database = helper.getDatabase(flags);
            if (database != null)
                database = openDatabase(flags);
        } catch (SQLException p_ex) {
            Log.e(logTag, "query: Error while opening the database", p_ex);
        } catch (IllegalStateException p_ex) {
            Log.e(logTag, p_ex.getMessage(), p_ex);
        }

        if (database != null && database.isOpen()) {
            try {
                Cursor cursor = database.rawQuery(sql, args);
                if (cursor != null) {
                    try {
                        if (reader != null) {
                            reader.readCursor(cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception p_ex) {
                Log.e(logTag, p_ex.getMessage(), p_ex);
            } finally {
                database.close();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 3000) {
                    String sqlString = sql.substring(0, Math.min(sql.length(), 60));
                    message = String.format(Locale.getDefault(), "SQL performance warning, elapsed: %d ms%n%s",
                            elapsed, sqlString);
                    Log.w(logTag, message);
                }
            }
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * When the file is missing, extracts the asset named after the database, then asks
         * SQLiteOpenHelper for a writable or readable database; that call is what creates a
         * missing file and triggers onUpgrade.
         */
        public SQLiteDatabase getDatabase(int flags) {
            if (!isDatabaseAvailableInLocalStorage()) {
                if (!extractDatabaseFromAssets(databaseName)) {
                    Log.d(logTag, "openDatabase: extractDatabaseFromAssets failed for " + assetPath);
                }
            }

            if (flags == SQLiteDatabase.OPEN_READWRITE) {
                return getWritableDatabase();
            }
            else {
                return getReadableDatabase();
            }
        }

        /**
         * Creates nothing: the tables are expected to come from the file copied out of the assets.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e(logTag, "Updating table from v" + oldVersion + " to v" + newVersion);
            int newVersionOfScript;
            try {
                // Applies one script per version step; going from 1 to 3 reads
                // db_upgrade_1_to_2.sql and then db_upgrade_2_to_3.sql from the assets. A missing
                // or empty script skips its step.
                for (int i = oldVersion; i < newVersion; i++) {
                    newVersionOfScript = i + 1;
                    String filename = String.format(Locale.getDefault(), "db_upgrade_%d_to_%d.sql", i, newVersionOfScript);
                    String data = Utils.readTextFileFromAssets(context, filename);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // Statements are split on every semicolon, so a script must not have a
                            // semicolon inside a statement, such as in a string literal. A failing
                            // statement abandons the rest of its script, but later steps still
                            // run.
                            for (String statement : data.split(";")) {
                                if (!TextUtils.isEmpty(statement.trim())) {
                                    db.execSQL(statement);
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(logTag, "Exception running upgrade script:", ex);
            }
        }
    }
}
