/*
 * Stores contact-tracing data in three database tables: contacts, scan_summaries and seed_keys.
 * All access goes through one DbHelper. Each write builds a complete SQL statement as text, quotes
 * any string value with escapeSql, and hands it to execute. Each read builds a SELECT and passes
 * it to query with an anonymous CursorReader, which copies every row into a local list. The method
 * then returns the list, its first element, or null when it is empty. Scan summaries are keyed by
 * the lowercased EID on write, update and read, so callers may pass an EID in any case.
 */
package dorvevex;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.tracing2.CursorReader;
import app.tracing2.DbHelper;
import model.AdvertisingKey;
import model.BeaconInfo;

public class ContactStore {

    private final String tag = ContactStore.class.getSimpleName();

    /**
     * Owned by this store for its whole life; every read and write reaches the database through
     * it, via execute or query.
     */
    private DbHelper database;

    public ContactStore(Context context) {
        // Built eagerly, so each ContactStore has its own helper made from the given context; the
        // database name and the assets path are passed through unchanged.
        database = new DbHelper(
                context, "contact-tracing-kit.db", "assets/contact-tracing-kit.db");
    }

    /**
     * Insert a new contact into the storage.
     */
    public void insertContact(BeaconInfo contact) {
        // Strings go in quoted and escaped, and numbers go through %d with Locale.ROOT so the
        // digits are ASCII whatever the device locale. last_ended_at is not among the inserted
        // columns, so it keeps the table's default until updateContact writes it.
        String sqlQuery = "INSERT INTO contacts" +
                " (hashed_uuid, started_at, duration, signal_strength) VALUES ";

        sqlQuery += String.format(
                Locale.ROOT, "('%s', %d, %d, %d)",
                escapeSql(contact.getHashedUuid()), contact.getStartedAt(), contact.getDuration(), contact.getSignalStrength());

        execute(sqlQuery);
    }

    /**
     * Insert a new scan summary into the storage.
     */
    public void insertScanSummary(String eid, String summary) {
        // The EID is lowercased here, as in getScanSummary and updateScanSummary, so a lookup
        // finds the row whatever case the caller uses. eid must not be null, since toLowerCase is
        // called on it directly. The summary text is stored as given, and nothing here checks that
        // it is JSON.
        execute("INSERT INTO scan_summaries" +
                " (eid, summary) VALUES " +
                String.format(Locale.getDefault(), "('%s', '%s')", escapeSql(eid.toLowerCase()), escapeSql(summary)));
    }

    /**
     * Insert a new key into the storage.
     */
    public void insertSeedKey(AdvertisingKey key) {
        // No duplicate check is made here; a caller that wants one row per key value looks it up
        // with getSeedKey first, as onTargetLost does.
        String sqlQuery = "INSERT INTO seed_keys" +
                " (key, version, start_time, end_time) VALUES ";

        sqlQuery += String.format(
                Locale.ROOT, "('%s', %d, %d, %d)",
                escapeSql(key.getKey()), key.getVersion(), key.getStartTime(), key.getEndTime());

        execute(sqlQuery);
    }

    /**
     * Delete all contacts from a database.
     */
    public void deleteContacts() {
        // With no WHERE clause every row is removed while the table itself stays, so later inserts
        // need no setup; the two delete methods below behave the same way on their tables.
        execute("DELETE FROM contacts");
    }

    /**
     * Delete all scan summaries from a database.
     */
    public void deleteScanSummaries() {
        execute("DELETE FROM scan_summaries");
    }

    /**
     * Delete all seed keys from a database.
     */
    public void deleteSeedKeys() {
        execute("DELETE FROM seed_keys");
    }

    /**
     * Execute a single query with no result.
     */
    public void execute(String query) {
        // Any rows a statement might produce are dropped; reads must go through query so a
        // CursorReader can see them.
        database.execSql(query);
    }

    /**
     * Read a single contact.
     */
    public BeaconInfo getContact(String hashedEid) {

        // Several rows can share one hashed_uuid, and sorting by newest start first makes the
        // returned first row the most recent contact. A null hashedEid is formatted as the text
        // null inside the quotes.
        String sqlQuery = String.format(
                Locale.getDefault(),
                "SELECT hashed_uuid, started_at, duration, last_ended_at, signal_strength" +
                    " FROM contacts WHERE hashed_uuid = '%s'" +
                        " ORDER BY started_at DESC", escapeSql(hashedEid));
        // Filled by the reader callback; it is final so the anonymous class may capture it.
        final List<BeaconInfo> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                // Visits every row from the first. On an empty cursor moveToFirst fails and
                // isAfterLast is already true, so the body never runs and the list stays empty.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String hashedUuid = getStringColumn(cursor, "hashed_uuid");
                    Long startedAt = getLongColumn(cursor, "started_at");
                    Long duration = getLongColumn(cursor, "duration");
                    Long lastEndedAt = getLongColumn(cursor, "last_ended_at");
                    Integer signalStrength = getIntegerColumn(cursor, "signal_strength");

                    BeaconInfo contact = new BeaconInfo();
                    contact.setHashedUuid(hashedUuid);
                    contact.setStartedAt(startedAt);
                    contact.setDuration(duration);
                    contact.setLastEndedAt(lastEndedAt);
                    contact.setSignalStrength(signalStrength);

                    result.add(contact);
                }
                // Each reader closes the cursor itself once the rows have been copied out.
                cursor.close();
            }
        });

        // Returns null when no contact has this hash, which DorveVexKit uses to decide whether to
        // insert a new row.
        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Read all contacts as a list sorted by start time.
     */
    public List<BeaconInfo> getAllContacts() {
        // Sorted in ascending start order, so the oldest contact comes first; an empty table
        // yields an empty list rather than null.
        String sqlQuery = "SELECT hashed_uuid, started_at, duration, last_ended_at, signal_strength" +
                " FROM contacts ORDER BY started_at";
        final List<BeaconInfo> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String hashedUuid = getStringColumn(cursor, "hashed_uuid");
                    Long startedAt = getLongColumn(cursor, "started_at");
                    Long duration = getLongColumn(cursor, "duration");
                    Long lastEndedAt = getLongColumn(cursor, "last_ended_at");
                    Integer signalStrength = getIntegerColumn(cursor, "signal_strength");

                    BeaconInfo contact = new BeaconInfo();
                    contact.setHashedUuid(hashedUuid);
                    contact.setStartedAt(startedAt);
                    contact.setDuration(duration);
                    contact.setLastEndedAt(lastEndedAt);
                    contact.setSignalStrength(signalStrength);

                    result.add(contact);
                }
                cursor.close();
            }
        });

        return result;
    }

    /**
     * Read a single summary string for the given EID.
     * The summary is stored as a JSON array string.
     */
    public String getScanSummary(String eid) {
        // There is no ORDER BY, so if several rows share the EID, the first one the database
        // yields wins. A null return means no summary yet, and DorveVexKit treats it like an empty
        // one.
        String sqlQuery = "SELECT summary FROM scan_summaries WHERE eid = '" + escapeSql(eid.toLowerCase()) + "'";
        final List<String> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String summary = getStringColumn(cursor, "summary");

                    result.add(summary);
                }
                cursor.close();
            }
        });

        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Read a single seed key lying within the given timespan.
     */
    public AdvertisingKey getSeedKeyInRange(Long fromTimestamp, Long toTimestamp) {
        // A key qualifies only if its whole span lies inside the window. With from 86400 and to
        // 172800, a key spanning 86400 to 172800 matches, but one spanning 80000 to 100000 does
        // not. With several matches, the one returned is whichever the database yields first.
        String sqlQuery = String.format(Locale.ROOT,
                "SELECT key, version, start_time, end_time FROM seed_keys" +
                        " WHERE start_time >= %d AND end_time <= %d",
                fromTimestamp, toTimestamp);
        final List<AdvertisingKey> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String key = getStringColumn(cursor, "key");
                    Integer version = getIntegerColumn(cursor, "version");
                    Long startTime = getLongColumn(cursor, "start_time");
                    Long endTime = getLongColumn(cursor, "end_time");

                    AdvertisingKey seedKey = new AdvertisingKey();
                    seedKey.setKey(key);
                    seedKey.setVersion(version);
                    seedKey.setStartTime(startTime);
                    seedKey.setEndTime(endTime);

                    result.add(seedKey);
                }
                cursor.close();
            }
        });

        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Read a single seed key by its value.
     */
    public AdvertisingKey getSeedKey(String paramKey) {
        // An exact match on the stored key text; null means the value has not been saved yet.
        String sqlQuery = "SELECT key, version, start_time, end_time" +
                " FROM seed_keys WHERE key = '"+escapeSql(paramKey)+"'";
        final List<AdvertisingKey> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String key = getStringColumn(cursor, "key");
                    Integer version = getIntegerColumn(cursor, "version");
                    Long startTime = getLongColumn(cursor, "start_time");
                    Long endTime = getLongColumn(cursor, "end_time");

                    AdvertisingKey seedKey = new AdvertisingKey();
                    seedKey.setKey(key);
                    seedKey.setVersion(version);
                    seedKey.setStartTime(startTime);
                    seedKey.setEndTime(endTime);

                    result.add(seedKey);
                }
                cursor.close();
            }
        });

        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Read all seeds keys within the given timespan.
     */
    public List<AdvertisingKey> getSeedKeysInRange(Long fromTimestamp, Long toTimestamp) {
        // Uses the same containment rule as getSeedKeyInRange but returns every match, oldest
        // start first. The bounds are appended by string concatenation, so they appear in Long's
        // own decimal form.
        String sqlQuery = "SELECT key, version, start_time, end_time FROM seed_keys";
        sqlQuery += " WHERE start_time >= "+fromTimestamp;
        sqlQuery += " AND end_time <= "+toTimestamp;
        sqlQuery += " ORDER BY start_time";
        final List<AdvertisingKey> result = new ArrayList<>();

        query(sqlQuery, new CursorReader() {
            @Override
            public void readCursor(Cursor cursor) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String key = getStringColumn(cursor, "key");
                    Integer version = getIntegerColumn(cursor, "version");
                    Long startTime = getLongColumn(cursor, "start_time");
                    Long endTime = getLongColumn(cursor, "end_time");

                    AdvertisingKey seedKey = new AdvertisingKey();
                    seedKey.setKey(key);
                    seedKey.setVersion(version);
                    seedKey.setStartTime(startTime);
                    seedKey.setEndTime(endTime);

                    result.add(seedKey);
                }
                cursor.close();
            }
        });

        return result;
    }

    /**
     * Execute a single query.
     */
    public void query(String query, CursorReader reader) {
        // For fully built SQL that needs no selection arguments.
        query(query, null, reader);
    }

    /**
     * Make a query with parameters and read the results with the provided cursor.
     */
    public void query(String query, String[] selectionArgs, CursorReader reader) {
        // The arguments and the reader go straight to DbHelper, which produces the cursor and
        // hands it to the reader.
        database.query(query, selectionArgs, reader);
    }

    /**
     * Update a single contact record.
     */
    public void updateContact(BeaconInfo beaconInfo) {
        // The row is found by hashed_uuid together with started_at, so the object must carry the
        // started_at it was inserted with. Only duration and last_ended_at change, and if nothing
        // matches, no row changes.
        String sqlQuery = String.format(Locale.ROOT,
                "UPDATE contacts" +
                        " SET duration = %d" +
                        ", last_ended_at = %d" +
                        " WHERE hashed_uuid = '%s' AND started_at = %d",
                beaconInfo.getDuration(), beaconInfo.getLastEndedAt(),
                escapeSql(beaconInfo.getHashedUuid()), beaconInfo.getStartedAt()
        );

        execute(sqlQuery);
    }

    /**
     * Update an existing scan records.
     */
    public void updateScanSummary(String eid, String summary) {
        // Replaces the whole summary text for the lowercased EID. An EID with no row stays absent,
        // so the first summary for an EID must come from insertScanSummary.
        String sqlQuery = String.format(Locale.getDefault(),
                "UPDATE scan_summaries" +
                        " SET summary = '%s'" +
                        " WHERE eid = '%s'",
                escapeSql(summary), escapeSql(eid.toLowerCase())
        );

        execute(sqlQuery);
    }

    /**
     * Escape single quotes so the value can be embedded in a SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so it's becomes it''s and reads back as the original text
        // inside a quoted literal. null passes through unchanged, and String.format then writes it
        // as the four letters null.
        return value == null ? null : value.replace("'", "''");
    }
}
