/*
 * Abstract base for BLE scanners that holds the Bluetooth manager and adapter, a deduplicated
 * listener list, scan timing and a target key. Subclasses set context, call initBluetooth, then
 * start and stop scans and report through the listener list. setScanWindow and setScanInterval
 * must both come before setTarget, which derives the list of scan addresses from the target key
 * and the ratio of the two values.
 */
package ble.ctscanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.tracing2.Logger;
import app.tracing2.TokenGenerator;
import app.tracing2.Utils;

import model.AdvertisingKey;

public abstract class BleScanner {
    protected BluetoothAdapter bluetoothAdapter;
    protected BluetoothManager bluetoothManager;
    protected AdvertisingKey target;
    protected String name;
    protected Context context;
    protected Integer scanInterval;
    protected Integer scanWindow;

    /**
     * Replaced as a whole on each setTarget; holds the codes generated for the current target.
     */
    List<String> scanAddresses = new ArrayList<String>();
    protected List<BleScanListener> callbacks = new ArrayList<BleScanListener>();
    public BleScanner() {}

    public abstract void onScanStarted();
    public abstract void onScanStopped();
    public abstract void startScan();
    public abstract void stopScan();

    public static boolean isBluetoothLeSupported(Context context) {
        BluetoothManager manager = ((BluetoothManager) context.getSystemService("bluetooth"));
        BluetoothAdapter adapter = null;
        if (manager != null) {
            adapter = manager.getAdapter();
        }

        // Both an adapter and the system BLE feature are required; a missing bluetooth service
        // yields false.
        return adapter != null && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService("bluetooth");
        BluetoothAdapter adapter = null;
        if (manager != null) {
            adapter = manager.getAdapter();
        }

        return adapter != null && adapter.isEnabled();
    }

    public void addCallback(BleScanListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (callbacks.contains(listener) == false)
            callbacks.add(listener);
    }

    public abstract Map<String, ScanKey> getScanResults();

    protected void initBluetooth() {
        bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
        // Without a bluetooth service the adapter keeps its previous value, which is null if it
        // was never set.
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    public abstract void setFilter(Logger logger);

    public void removeCallback(BleScanListener listener) {
        callbacks.remove(listener);
    }

    public void setScanInterval(Integer value){
        this.scanInterval = value;
    }

    public void setScanWindow(Integer value) {
        this.scanWindow = value;
    }
    public abstract void startScanning();
    public abstract void stopScanning();

    public void setTarget(AdvertisingKey target) {
        this.target = target;

        // Integer division: a window of 10000 and an interval of 3000 pass 3. A null window or
        // interval throws on unboxing, and an interval of 0 throws ArithmeticException.
        List<String> list = TokenGenerator.generateCodes(Utils.hexToBytes(target.getKey()), scanWindow/scanInterval);
        scanAddresses.clear();
        scanAddresses.addAll(list);
    }

    public void setName(String name) {
        this.name = name;
    }
}
