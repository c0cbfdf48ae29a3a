/*
 * Runs contact tracing over a BLE scanner and a ContactStore, answering the StorageManager calls
 * that start, stop, reset and match. refresh and setSyncEnabled post startNow to the main looper
 * after one second. startTracing then makes today's seed key the scanner target, registers this
 * object as listener and restarts scanning. Scanner callbacks feed pings to the shared
 * SessionTracker, keep per-EID JSON summaries, create contact rows keyed by the hex SHA-256 of
 * each EID, and add up contact time when a device is lost. findEntries ensures seed keys for
 * fifteen days, and convertEntries regenerates EIDs from keys and matches their hashes against
 * stored contacts.
 */
package dorvevex;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;

import app.storage.StorageManager;
import app.tracing2.Logger;
import app.tracing2.TokenGenerator;
import app.tracing2.Utils;
import ble.ctscanner.BleScanListener;
import ble.ctscanner.BleScanner;
import ble.ctscanner.CtBleScanner;
import ble.ctscanner.ScanKey;
import ble.ctscanner.SessionTracker;
import model.AdvertisingKey;
import model.BeaconInfo;
import model.MatchedContact;

public class DorveVexKit extends StorageManager implements BleScanListener {

    private final String tag = DorveVexKit.class.getSimpleName();

    /**
     * Guards startTracing so repeated starts do not register the listener twice; stopTracing
     * clears it even when a scanner call throws.
     */
    private boolean started = false;

    /**
     * The scanner and the store are both created on first use by their getters, so constructing
     * the kit builds neither.
     */
    private BleScanner scanner;

    private ContactStore store;

    /**
     * Shared session state: onScanResult records pings into it, and loadJson reads its in-memory
     * sessions on top of the stored summary.
     */
    private SessionTracker tracker = new SessionTracker();

    /**
     * The last summary written for each lowercased EID. It lets onScanResult skip a store read and
     * shows that a row already exists. It lives only as long as this object.
     */
    private Map<String, String> eidSummaries = new HashMap<>();

    private Context context;

    public DorveVexKit(Context context) {
        this.context = context;
        // The session tracker reports to the logger from construction on, before any scan
        // starts.
        tracker.setListener(getLogger());
    }

    /**
     * Lazy initializer for BLE scanner.
     */
    private BleScanner getScanner() {
        if (null == scanner) {
            scanner = new CtBleScanner(context);
        }
        return scanner;
    }

    /**
     * Lazy initializer for contact store.
     */
    private ContactStore getStore() {
        if (null == store) {
            store = new ContactStore(context);
        }
        return store;
    }

    /**
     * Day windows are in seconds: fromTs is the start-of-day Date from Utils converted from
     * milliseconds, and each window is 86400 s long. The loop runs fifteen times, from d = 0 for
     * today to 14. With today starting at T, the last window is T+1209600 to T+1296000, the same
     * upper bound findEntries uses for future keys. A key is generated only for a day with no
     * stored key lying wholly inside its window, so a repeat call adds nothing for days already
     * covered.
     */
    private void createFutureSeedKeys() {
        Long fromTs = Utils.startOfDayUtc(null).getTime() / 1000L;
        Long toTs = fromTs + (24 * 60 * 60);

        // Pinned to UTC so the logged window start is shown in UTC whatever the device zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        for (int d = 0; d <= 14; d++) {
            List<AdvertisingKey> futureSeeds = getStore().getSeedKeysInRange(fromTs, toTs);

            if (futureSeeds.isEmpty()) {
                String seedKey = Utils.bytesToHex(TokenGenerator.generateKey());
                String dt = df.format(new Date(fromTs * 1000L));
                getLogger().info("Creating future seed key #"+d+"<br>"+dt+"<br>"+seedKey);
                AdvertisingKey key = new AdvertisingKey();
                key.setKey(seedKey);
                key.setVersion(1);
                key.setStartTime(fromTs);
                key.setEndTime(toTs);
                getStore().insertSeedKey(key);
            }

            fromTs = toTs;
            toTs = fromTs + (24 * 60 * 60);
        }
    }

    /**
     * Looks for a stored key lying within the current day's window. A freshly generated key gets
     * version 1 and that window, but it is not written here. onTargetLost inserts the active key
     * it receives when the store has no row for that value.
     */
    private AdvertisingKey getOrCreateSeedKey() {
        Long fromTs = Utils.startOfDayUtc(null).getTime() / 1000L;
        Long toTs = fromTs + (24 * 60 * 60);

        AdvertisingKey key = getStore().getSeedKeyInRange(fromTs, toTs);
        if (null == key) {
            String seedKey = Utils.bytesToHex(TokenGenerator.generateKey());
            getLogger().info("Creating new seed key: "+seedKey);
            key = new AdvertisingKey();
            key.setKey(seedKey);
            key.setVersion(1);
            key.setStartTime(fromTs);
            key.setEndTime(toTs);
        }
        else {
            getLogger().info("Using existing seed key: "+key.getKey());
        }
        return key;
    }

    /**
     * Returns at once while already started. The target is set first, then the filter and the
     * listener, then a stop followed by a start. started is set only after startScanning returns,
     * so an exception there leaves the kit able to start again. The logged settings come from the
     * cache, with 0 shown for unset numbers.
     */
    private void startTracing() {
        if (started) {
            return;
        }

        AdvertisingKey seedKey = getOrCreateSeedKey();
        getScanner().setTarget(seedKey);

        getLogger().info("Configuration: ");
        getLogger().info(" . <strong>CTServiceID</strong>: "+getCache().getString("CTServiceID"));
        getLogger().info(" . <strong>refreshSeedKeyTimeInterval</strong>: "+getCache().getInt("refreshSeedKeyTimeInterval", 0));
        getLogger().info(" . <strong>refreshEphemeralIDTimeInterval</strong>: "+getCache().getInt("refreshEphemeralIDTimeInterval", 0));
        getLogger().info(" . <strong>advertisementDataLocalNameKey</strong>: "+getCache().getString("advertisementDataLocalNameKey"));
        getLogger().info(" . <strong>minimumDuration</strong>: "+getCache().getInt("minimumDuration", 0));

        getScanner().setFilter(getLogger());
        getScanner().addCallback(this);
        getScanner().stopScanning();
        getScanner().startScanning();
        started = true;
    }

    /**
     * The finally block removes this listener and clears started even if either scanner call
     * throws, so a later startTracing is not blocked by the guard.
     */
    private void stopTracing() {
        try {
            getScanner().onScanStarted();
            getScanner().onScanStopped();
        } finally {
            getScanner().removeCallback(this);
            started = false;
        }
    }

    @Override
    public void onScanResult(String eid, ScanResult result) {
        // Integer.MIN_VALUE is what Android's ScanRecord.getTxPowerLevel returns when the
        // advertisement carries no TX power, and it is also kept when there is no scan record.
        // Such results are dropped before anything is recorded or any distance is set.
        int txPower = Integer.MIN_VALUE;
        if (null != result.getScanRecord()) {
            txPower = result.getScanRecord().getTxPowerLevel();
        }
        if (txPower == Integer.MIN_VALUE) {
            return;
        }

        // Lowercased once so the tracker, the summary cache, the store and the ScanKey comparison
        // below all use the same form; eid must not be null.
        eid = eid.toLowerCase();

        // Pings are stamped in milliseconds, unlike the seed-key windows, which are in seconds.
        long currentTs = new Date().getTime();
        SessionTracker.PingEvent event = new SessionTracker.PingEvent(eid, currentTs, result.getRssi(), txPower);
        // Only a ping the tracker accepts causes a write; a rejected one still falls through to
        // the distance update below.
        if (tracker.recordPing(event)) {
            // the ping was recorded, so persist the sessions for this EID
            JSONArray newSession = tracker.getSessionsJson(eid);
            String oldSummary = null;
            // use the cached summary if present, otherwise the stored one
            if (eidSummaries.containsKey(eid)) {
                oldSummary = eidSummaries.get(eid);
            }
            else {
                oldSummary = getStore().getScanSummary(eid);
            }
            String newSummary;
            // A null summary from the store and an empty one both take the insert branch; any
            // other value means a row exists, so it is updated instead.
            if (TextUtils.isEmpty(oldSummary)) {
                // no sessions found so far, save a new one
                newSummary = newSession.toString();
                getStore().insertScanSummary(eid, newSummary);
            }
            else {
                // the already collected sessions should be extended
                tracker.loadSessions(eid, oldSummary);
                newSummary = tracker.getSessionsJson(eid).toString();
                getStore().updateScanSummary(eid, newSummary);
            }
            // Caching after either branch means the next accepted ping for this EID takes the
            // update branch without reading the store.
            eidSummaries.put(eid, newSummary);
        }

        // work out a distance based on the tx power and the rssi and store it on the matching scan result
        double distance = tracker.estimateDistance(event.txPower, event.rssi, 2.0);
        // Only the first ScanKey whose key equals this EID, ignoring case, gets the distance,
        // because the loop stops there.
        for (Map.Entry<String, ScanKey> entry: getScanner().getScanResults().entrySet()) {
            if (entry.getValue().key.toLowerCase().equalsIgnoreCase(eid.toLowerCase())) {
                entry.getValue().distance = distance;
                break;
            }
        }
    }

    @Override
    public void onDeviceFound(ScanKey scanInfo) {
        // A null device name is replaced by a fixed placeholder label in the log text.
        String deviceName = scanInfo.scanResult.getDevice().getName();
        String sampleText = String.format(Locale.getDefault(),
                "<strong>Device detected #%d</strong><br><strong>%s</strong><br>%s<br>%s<br>",
                        scanInfo.id, scanInfo.key, "Device: "+(null != deviceName ? deviceName : "Apple ?"),
                        "Address: "+scanInfo.scanResult.getDevice().getAddress());

        long firstSeen = scanInfo.firstSeen;
        int rssi = scanInfo.scanResult.getRssi();
        int txPower = 0;
        if (null != scanInfo.scanResult.getScanRecord()) {
            txPower = scanInfo.scanResult.getScanRecord().getTxPowerLevel();
        }
        // TX power minus RSSI: TX -8 and RSSI -70 give 62. Without a scan record TX stays 0, so
        // RSSI -70 gives 70.
        int signalStrength = txPower - rssi;

        sampleText += String.format(Locale.getDefault(),
                "RSSI: %d, TX power: %d, Att: %d", rssi, txPower, signalStrength);
        getLogger().append(sampleText, Logger.LogLevel.CONNECTED, 0x00AA00);

        // UUID.fromString throws IllegalArgumentException when the key is not UUID text. Hashing
        // produces the same hex form that convertEntries computes from regenerated EIDs, which is
        // what lets stored contacts be matched later.
        String hashedEid = Utils.bytesToHex(Utils.sha256(
                Utils.uuidToBytes(UUID.fromString(scanInfo.key))));

        // A row is inserted only the first time this hash is seen. Later sightings reuse the
        // newest existing row, so onDeviceLost keeps adding time to that record.
        BeaconInfo contact = getStore().getContact(hashedEid);
        if (null == contact) {
            contact = new BeaconInfo();
            contact.setHashedUuid(hashedEid);
            contact.setStartedAt(firstSeen);
            contact.setDuration(0L);
            contact.setLastEndedAt(0L);
            contact.setSignalStrength(signalStrength);

            getStore().insertContact(contact);
        }
        // Attaching the contact is what lets onDeviceLost update it; without it, a loss is only
        // logged.
        scanInfo.beaconInfo = contact;
    }

    @Override
    public void onTargetFound(AdvertisingKey activeKey, String oldEid) {
        getLogger().info("Stop advertising EID: "+oldEid);
    }

    @Override
    public void onDeviceLost(ScanKey scanInfo) {
        String deviceName = scanInfo.scanResult.getDevice().getName();
        String sampleText = String.format(Locale.getDefault(),
                "<strong>Device lost #%d</strong><br><strong>%s</strong><br>%s<br>%s<br>",
                        scanInfo.id, scanInfo.key, "Device: "+(null != deviceName ? deviceName : "Apple ?"),
                        "Address: "+scanInfo.scanResult.getDevice().getAddress());

        getLogger().append(sampleText, Logger.LogLevel.DISCONNECTED, 0xAA0000);

        // Skipped when onDeviceFound never attached a contact to this scan entry.
        if (null != scanInfo.beaconInfo) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // The session length in the scanner's time unit, which the date formatting below
            // treats as seconds by multiplying by 1000.
            long duration = scanInfo.lastSeen - scanInfo.firstSeen;
            String sampleText1 = String.format(Locale.getDefault(), "Session #%d duration: %ds<br>", scanInfo.id, duration);
            sampleText1 += String.format(Locale.getDefault(), "Session started: %s<br>", df.format(new Date(scanInfo.firstSeen * 1000L)));

            String hashedEid = Utils.bytesToHex(Utils.sha256(Utils.uuidToBytes(UUID.fromString(scanInfo.key))));
            BeaconInfo contact = getStore().getContact(hashedEid);

            if (null != contact) {
                long lastEndedAt = contact.getLastEndedAt();
                // A gap shorter than five minutes since the previous contact ended counts as
                // contact time. For example, a previous end at 1000 and this session running 1120
                // to 1400 give duration 280 and delta 120; since 120 < 300, 400 is added. A gap of
                // zero or less, or a contact that never ended (0), adds nothing extra.
                if (lastEndedAt > 0) {
                    long delta = scanInfo.firstSeen - lastEndedAt;
                    if (delta > 0) {
                        sampleText1 += String.format(Locale.getDefault(), "Started %ds after previous contact ended<br>", delta);
                        // is this close enough (less than 5 minutes)
                        // between this session and the previous one to count it in
                        int minimumDelta = 60 * 5;
                        if (delta < minimumDelta) {
                            duration += delta;
                            sampleText1 += String.format(Locale.getDefault(), "Adding %ds to contact duration (less than %ds)<br>", delta, minimumDelta);
                        }
                    }
                }

                // The gap comes from the freshly fetched row, but the sum goes on
                // scanInfo.beaconInfo, the object attached at discovery. updateContact writes it
                // back by hash and start time.
                scanInfo.beaconInfo.setDuration(scanInfo.beaconInfo.getDuration() + duration);
                // The end is set to the current wall-clock time in seconds rather than
                // scanInfo.lastSeen, and the next session's gap is measured from it.
                scanInfo.beaconInfo.setLastEndedAt((new Date()).getTime() / 1000);
                getStore().updateContact(scanInfo.beaconInfo);

                sampleText1 += String.format(Locale.getDefault(),
                        "Initial contact started at: %s<br>", df.format(new Date(scanInfo.beaconInfo.getStartedAt() * 1000L)));

                sampleText1 += String.format(Locale.getDefault(), "<strong>Total contact duration for %s: %ds</<strong><br>", scanInfo.address, scanInfo.beaconInfo.getDuration());

                getLogger().info(sampleText1);
            }
        }
    }

    @Override
    public void onTargetLost(AdvertisingKey activeKey, String newEid) {
        getLogger().info("Start advertising EID: "+newEid);
        // Publishes the new EID in the cache under currentEID; newEid must be UUID text for the
        // hashing below.
        getCache().putString("currentEID", newEid);
        String hashedBytes = Utils.bytesToHex(Utils.sha256(Utils.uuidToBytes(UUID.fromString(newEid))));
        getLogger().info("Advertised hashed EID: "+hashedBytes);

        // Saves each active key value once: it is inserted only when getSeedKey finds no row with
        // the same value.
        AdvertisingKey savedKey = getStore().getSeedKey(activeKey.getKey());
        if (null == savedKey) {
            getLogger().info("Creating new record for seed key: "+activeKey.getKey());
            getStore().insertSeedKey(activeKey);
        }
        else {
            getLogger().info("Existing seed key used: "+activeKey.getKey());
        }
    }

    @Override
    public Map<String, ScanKey> getPageMap() {
        // Exposes the scanner's scan-result map, whose ScanKey entries onScanResult and
        // onDeviceFound update.
        return getScanner().getScanResults();
    }

    @Override
    public JSONArray loadJson(String key) {
        // Combines stored and live sessions in a fresh tracker, so the shared one is only read.
        // The stored summary is loaded first, then the shared tracker's in-memory sessions for the
        // key when it has any. The store lookup lowercases key, while the shared tracker is
        // queried with key as given.
        SessionTracker connectionTracker = new SessionTracker();
        String daySummary = getStore().getScanSummary(key);
        if (!TextUtils.isEmpty(daySummary)) {
            connectionTracker.loadSessions(key, daySummary);
        }

        JSONArray session = tracker.getSessionsJson(key);
        if (null != session && session.length() > 0) {
            connectionTracker.loadSessions(key, session.toString());
        }

        return connectionTracker.getSessionsJson(key);
    }

    @Override
    public List<AdvertisingKey> findEntries(Long extendedPeriod) {
        // create keys for the current day and 14 following days
        createFutureSeedKeys();

        // Keys are first ensured for today and the next fourteen days. With no extendedPeriod, the
        // look-back starts fourteen days before today's start. The result lists past keys lying
        // within extendedPeriod to today's start, then today's keys, then those of the next
        // fourteen days, each part oldest first.
        List<AdvertisingKey> result = new ArrayList<>();
        Long timestampNow = Utils.startOfDayUtc(null).getTime() / 1000L;
        if (null == extendedPeriod) {
            extendedPeriod = timestampNow - 14 * 24 * 60 * 60L;
        }
        List<AdvertisingKey> currentKeys = getStore().getSeedKeysInRange(extendedPeriod, timestampNow);
        // keys for today
        List<AdvertisingKey> todayKeys = getStore().getSeedKeysInRange(
                timestampNow,
                timestampNow + (24 * 60 * 60L));
        // keys for the following days
        List<AdvertisingKey> futureKeys = getStore().getSeedKeysInRange(
                timestampNow + (24 * 60 * 60L),
                timestampNow + (15 * 24 * 60 * 60L));
        result.addAll(currentKeys);
        result.addAll(todayKeys);
        result.addAll(futureKeys);
        return result;
    }

    /**
     * Make a list of matching contacts for the given list of keys.
     */
    @Override
    public List<MatchedContact> convertEntries(List<AdvertisingKey> keys) {
        // Contacts are read once up front and reused for every comparison below.
        List<MatchedContact> matches = new ArrayList<>();

        List<BeaconInfo> contacts = getStore().getAllContacts();

        int dayInterval = getCache().getInt("refreshSeedKeyTimeInterval", 0);
        int fifteenMinInterval = getCache().getInt("refreshEphemeralIDTimeInterval", 0);

        // Returns an empty list, after logging, when either interval setting is missing or zero,
        // which also keeps the division below from dividing by zero.
        if (0 == dayInterval || 0 == fifteenMinInterval) {
            getLogger().log("Invalid configuration", Logger.LogLevel.IMPORTANT);
            return matches;
        }

        // Calculate the number of slots according to the provided time frames
        int slots = dayInterval / fifteenMinInterval;

        Log.e(tag, "getMatchedInfectedKeys-generating EIDs");

        // eidListMap holds the hashed EIDs for each key value and also serves as the duplicate
        // check. hashedEidMapping maps each hash back to its lowercased EID, so the scan summary
        // is found in the same form onScanResult stored it.
        Map<String, List<String>> eidListMap = new HashMap<>();
        Map<String, String> hashedEidMapping = new HashMap<>();
        // Generate EIDs and hashed EIDs for each seed key
        for (int i = 0; i < keys.size(); i++) {
            AdvertisingKey key = keys.get(i);
            if (eidListMap.containsKey(key.getKey())) {
                continue;
            }
            // The hex key is decoded to bytes first; every generated code must be UUID text, since
            // each one goes through UUID.fromString.
            List<String> eidList = TokenGenerator.generateCodes(Utils.hexToBytes(key.getKey()), slots);
            List<String> eidListHashed = new ArrayList<>();
            for (String eid: eidList) {
                String hashedEid = Utils.bytesToHex(
                        Utils.sha256(Utils.uuidToBytes(UUID.fromString(eid))));
                eidListHashed.add(hashedEid);
                hashedEidMapping.put(hashedEid, eid.toLowerCase());
            }
            eidListMap.put(key.getKey(), eidListHashed);
        }

        Log.e(tag, "getMatchedInfectedKeys-generating finished for "+eidListMap.size()+" seed keys");

        // Any shortfall equals the number of repeated key values that were skipped above.
        if (eidListMap.size() < keys.size()) {
            Log.e(tag, "getMatchedInfectedKeys-duplicate " +(keys.size() - eidListMap.size())+ " seed keys ignored");
        }

        // minimum duration setting, currently not applied to matching
        int minDuration = getCache().getInt("minimumDuration", 60 * 15);

        // compare saved contacts with every generated EID
        for (String seedKey: eidListMap.keySet()) {
            List<String> eidList = eidListMap.get(seedKey);
            if (null == eidList) {
                Log.e(tag, "getMatchedInfectedKeys/eidListHashed == null");
                continue;
            }
            // Every hashed EID is compared with every contact, so the work grows as keys × slots ×
            // contacts. HashMap iteration has no fixed key order, so matches are not grouped in
            // the order keys were given.
            for (String hashedEid: eidList) {
                for (BeaconInfo contact: contacts) {
                    // A contact counts only if its hash matches and the stored sessions for the
                    // original EID survive SessionTracker.MATCHING_FILTER for this seed key. With
                    // no stored summary, the fresh tracker is filtered empty.
                    if (contact.getHashedUuid().equalsIgnoreCase(hashedEid)) {
                        String originalEid = hashedEidMapping.get(hashedEid);

                        SessionTracker connectionTracker = new SessionTracker();
                        String daySummary = getStore().getScanSummary(originalEid);
                        if (!TextUtils.isEmpty(daySummary)) {
                            connectionTracker.loadSessions(originalEid, daySummary);
                        }

                        // filter sessions with matching criteria
                        if (connectionTracker.filterSessions(seedKey, originalEid, SessionTracker.MATCHING_FILTER).isEmpty()) {
                            Log.d(tag, String.format(Locale.getDefault(),
                                    "Contact with %s discarded (duration: %d s)", contact.getHashedUuid(), contact.getDuration()));
                        }
                        else {
                            // The match copies duration, start and signal strength from the
                            // contact row and records which seed key produced it.
                            MatchedContact match = new MatchedContact();
                            match.setDuration(contact.getDuration());
                            match.setSeedKey(seedKey);
                            match.setHashedUuid(contact.getHashedUuid());
                            match.setStartedAt(contact.getStartedAt());
                            match.setSignalStrength(contact.getSignalStrength());
                            matches.add(match);
                        }
                    }
                }
            }
        }

        Log.e(tag, "getMatchedInfectedKeys-matching done");

        return matches;
    }

    @Override
    public void clear() {
        // On an emulator this only logs. Elsewhere it calls stopScan, which, unlike stopTracing,
        // neither removes the listener nor clears started.
        if (Utils.isEmulator()){
            Log.e(tag, "init: BT not available on emulators.");
            getLogger().append("CtKit.init: BT not available on emulators.", Logger.LogLevel.IMPORTANT, 0xAA0000);
        }
        else{
            getScanner().stopScan();
        }
    }

    @Override
    public void setSyncEnabled(boolean enable) {
        // Stops tracing first, wipes all stored data when enable is true, then restarts after 1000
        // ms on the main looper. The restart happens whether enable is true or false.
        if (Utils.isEmulator()){
            Log.e(tag, "CtKit.restartService: BT not available on emulators.");
            getLogger().append("CtKit.restartService: BT not available on emulators.", Logger.LogLevel.IMPORTANT, 0xAA0000);
        }
        else{
            getLogger().info("CtKit.restartService: stopping scanning and advertising.");
            stopTracing();
            if (enable) {
                clearData();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLogger().info("CtKit.restartService: starting scanning and advertising.");
                    startNow(DorveVexKit.this);
                }
            }, 1000);
        }
    }

    @Override
    public void refresh() {
        if (Utils.isEmulator()) {
            Log.e(tag, "CtKit.start: BT not available on emulators.");
            getLogger().append("CtKit.start: BT not available on emulators.", Logger.LogLevel.IMPORTANT, 0xAA0000);
        }
        else{
            // Applies the name and both intervals from the cache before the delayed start. Unlike
            // convertEntries, missing intervals fall back here to a day and fifteen minutes.
            String name = getCache().getString("CTServiceID");
            getScanner().setName(name);

            int scanWindow = getCache().getInt("refreshSeedKeyTimeInterval", 60 * 60 * 24);
            getScanner().setScanWindow(scanWindow);
            int scanInterval = getCache().getInt("refreshEphemeralIDTimeInterval", 60 * 15);
            getScanner().setScanInterval(scanInterval);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLogger().info("CtKit.start: starting scanning and advertising.");
                    startNow(DorveVexKit.this);
                }
            }, 1000);

        }
    }

    @Override
    public void flush() {
        // Uses stopTracing, which detaches this listener and clears started, so a later refresh
        // can start again.
        if (Utils.isEmulator()){
            Log.e(tag, "CtKit.stop: BT not available on emulators.");
            getLogger().append("CtKit.stop: BT not available on emulators.", Logger.LogLevel.IMPORTANT, 0xAA0000);
        }
        else{
            getLogger().info("CtKit.stop: stopping scanning and advertising.");
            stopTracing();
        }
    }

    /**
     * Deletes all three tables and then calls startScan on the scanner.
     */
    public void clearData() {
        getLogger().info("Clear data");
        // Seed keys are removed too, so the next startTracing or findEntries generates new ones.
        getStore().deleteContacts();
        getStore().deleteSeedKeys();
        getStore().deleteScanSummaries();
        getScanner().startScan();
    }

    static void startNow(DorveVexKit dorveVexKit) {
        // Called from the delayed Runnables; the started guard makes a call while tracing is
        // already running do nothing.
        dorveVexKit.startTracing();
    }
}
