/*
 * Rotates one advertised code per interval and gathers the codes heard from nearby devices into
 * scanResults, keyed by device address. startScanning advertises the code for the current interval
 * and then starts a low-power scan. Every scan result flows through handleResult, which tells
 * listeners about it and keeps or refreshes a ScanKey when the record carries a code.
 * stopScanning, also reached from onScanStopped, halts both and drops devices unheard for over a
 * minute, reporting them lost. The target and its code list come from the base class, and
 * currentCode indexes that list by the time elapsed since setTarget stamped targetSetAt.
 */
package ble.ctscanner;

import android.annotation.SuppressLint;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.tracing2.Logger;

/**
 * The contact-tracing BLE scanner: advertises the current ephemeral id (one of the codes derived
 * from the target seed key, rotating every scan interval) as a service UUID, and scans for the
 * ephemeral ids other devices advertise (service UUIDs that start with the shared code prefix).
 */
@SuppressLint("MissingPermission")
public class CtBleScanner extends BleScanner {

    /** Every code TokenGenerator makes starts with these 8 characters. */
    private static final String CODE_PREFIX = "B632E4B1";
    /** An ephemeral id is advertised for 15 minutes. */
    private static final int DEFAULT_SCAN_INTERVAL = 15 * 60 * 1000;
    /** Codes are made for one day of intervals. */
    private static final int DEFAULT_SCAN_WINDOW = 24 * 60 * 60 * 1000;
    /** A device not seen for this long is reported lost. */
    private static final long LOST_AFTER_MS = 60 * 1000;

    /**
     * Insertion-ordered map from device address to the last code heard from it. There is one entry
     * per address, so a new code at a known address replaces the old entry.
     */
    private final Map<String, ScanKey> scanResults = new LinkedHashMap<>();
    private Logger logger;
    /**
     * Guards against starting the platform scan twice and against stopping a scan that was never
     * started.
     */
    private boolean scanning = false;
    /**
     * The code last handed to the advertiser; startAdvertising compares against it to tell
     * listeners when the code has changed.
     */
    private String advertisedCode;
    /**
     * Start of interval 0 for currentCode, reset whenever setTarget runs.
     */
    private long targetSetAt;

    /**
     * Single and batched results both go through handleResult, so a batch behaves like a series of
     * single results.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handleResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("Scan failed: " + errorCode);
        }
    };

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            log("Advertising failed: " + errorCode);
        }
    };

    /**
     * Keeps the application context rather than the caller's, so the scanner does not hold an
     * activity alive. The interval and window are set before initBluetooth runs.
     */
    public CtBleScanner(Context context) {
        this.context = context.getApplicationContext();
        this.scanInterval = DEFAULT_SCAN_INTERVAL;
        this.scanWindow = DEFAULT_SCAN_WINDOW;
        initBluetooth();
    }

    @Override
    public void setTarget(model.AdvertisingKey target) {
        super.setTarget(target);
        // Stamping after super.setTarget restarts the code sequence at index 0 for the new target.
        targetSetAt = System.currentTimeMillis();
    }

    @Override
    public void onScanStarted() {
        log("Scan started");
    }

    @Override
    public void onScanStopped() {
        // Stopping through this hook does the full stop, including advertising and lost-device
        // pruning, not just the scan.
        stopScanning();
        log("Scan stopped");
    }

    @Override
    public void startScan() {
        // A missing adapter or a missing LE scanner makes this a no-op.
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null || scanning) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
        // A null filter list means the platform reports every device; codeOf does the filtering
        // afterwards.
        scanner.startScan(null, settings, scanCallback);
        scanning = true;
    }

    @Override
    public void stopScan() {
        BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null && scanning) {
            scanner.stopScan(scanCallback);
        }
        // Cleared even when no scanner is available, so a later startScan can try again.
        scanning = false;
    }

    @Override
    public Map<String, ScanKey> getScanResults() {
        // The live map itself is returned, so callers see later updates and any change they make
        // alters the scanner's own state.
        return scanResults;
    }

    @Override
    public void setFilter(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void startScanning() {
        // Advertising starts first; if there is no target or no advertiser it is skipped, and the
        // scan still starts.
        startAdvertising();
        startScan();
    }

    @Override
    public void stopScanning() {
        stopScan();
        stopAdvertising();
        // Pruning happens only here, so a device is reported lost only when a scan cycle ends.
        long now = System.currentTimeMillis();
        // Iterates over a copy of the values because entries are removed from the map inside the
        // loop. Example: with LOST_AFTER_MS at 60000, a device last seen 61000 ms ago is removed
        // and reported, while one seen 59000 ms ago stays.
        for (ScanKey key : new java.util.ArrayList<>(scanResults.values())) {
            if (now - key.lastSeen > LOST_AFTER_MS) {
                scanResults.remove(key.address);
                for (BleScanListener callback : callbacks) {
                    callback.onDeviceLost(key);
                }
            }
        }
    }

    /** The code for the current interval since the target was set, or null without a target. */
    private String currentCode() {
        if (scanAddresses.isEmpty()) {
            return null;
        }
        // Example: with a 900000 ms interval and the target set 2400000 ms ago, 2400000 / 900000 =
        // 2, so the third code is used.
        int index = (int) ((System.currentTimeMillis() - targetSetAt) / scanInterval);
        // Clamped to the list: a clock set back before targetSetAt gives index 0, and once the
        // list is used up the last code stays advertised.
        return scanAddresses.get(Math.min(Math.max(index, 0), scanAddresses.size() - 1));
    }

    private void startAdvertising() {
        BluetoothLeAdvertiser advertiser = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeAdvertiser();
        // Without a target code there is nothing to advertise.
        String code = currentCode();
        if (advertiser == null || code == null) {
            return;
        }
        String previous = advertisedCode;
        // Recorded before the advertiser is called, so stopAdvertising reports this code even if
        // the start later fails through advertiseCallback.
        advertisedCode = code;
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                .setConnectable(false)
                .build();
        // UUID.fromString throws IllegalArgumentException unless the code is in UUID form, so
        // every code in the list must be one.
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceUuid(new ParcelUuid(UUID.fromString(code)))
                .setIncludeTxPowerLevel(true)
                .build();
        advertiser.startAdvertising(settings, data, advertiseCallback);
        // Only a real change of code is reported, and it carries the code advertised before. The
        // first start after construction reports nothing.
        if (previous != null && !previous.equals(code)) {
            for (BleScanListener callback : callbacks) {
                callback.onTargetFound(target, previous);
            }
        }
    }

    private void stopAdvertising() {
        BluetoothLeAdvertiser advertiser = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeAdvertiser();
        // advertisedCode is not cleared here, so the next startAdvertising still treats it as the
        // previous code.
        if (advertiser != null && advertisedCode != null) {
            advertiser.stopAdvertising(advertiseCallback);
            for (BleScanListener callback : callbacks) {
                callback.onTargetLost(target, advertisedCode);
            }
        }
    }

    private void handleResult(ScanResult result) {
        // Listeners see every result, whether or not it carries a code, before any filtering.
        String deviceName = result.getDevice() == null ? null : result.getDevice().getName();
        for (BleScanListener callback : callbacks) {
            callback.onScanResult(deviceName, result);
        }
        String code = codeOf(result.getScanRecord());
        if (code == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        long now = System.currentTimeMillis();
        ScanKey key = scanResults.get(address);
        // Codes are compared without case. A different code from a known address counts as a new
        // device and replaces the old entry.
        if (key == null || !code.equalsIgnoreCase(key.key)) {
            key = new ScanKey();
            key.address = address;
            key.key = code;
            key.deviceName = deviceName;
            key.firstSeen = now;
            key.scanResult = result;
            key.lastSeen = now;
            scanResults.put(address, key);
            for (BleScanListener callback : callbacks) {
                callback.onDeviceFound(key);
            }
        } else {
            // A repeat sighting only refreshes the stored result and lastSeen, which keeps the
            // device from being pruned; no callback fires.
            key.scanResult = result;
            key.lastSeen = now;
        }
    }

    /** The first advertised service UUID that is a contact-tracing code. */
    private static String codeOf(ScanRecord record) {
        if (record == null || record.getServiceUuids() == null) {
            return null;
        }
        for (ParcelUuid uuid : record.getServiceUuids()) {
            String value = uuid.getUuid().toString();
            // UUID.toString gives lowercase hex, so the prefix compare ignores case. Only the
            // first eight characters are checked, and the first matching UUID wins.
            if (value.regionMatches(true, 0, CODE_PREFIX, 0, CODE_PREFIX.length())) {
                return value;
            }
        }
        return null;
    }

    private void log(String message) {
        // Messages are dropped until setFilter supplies a logger.
        if (logger != null) {
            logger.info(message);
        }
    }
}
