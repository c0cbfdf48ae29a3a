/*
 * Mutable record of one scanned device with its scan result, beacon info, address, seen times,
 * distance and key; each instance takes the next number from a class-wide counter as its id.
 */
package ble.ctscanner;

import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import model.BeaconInfo;

public class ScanKey {
    public ScanResult scanResult;
    public BeaconInfo beaconInfo;
    public String address;
    public long lastSeen;
    public long firstSeen;
    public double distance = Double.NaN;
    public int id;
    public String key;
    public String deviceName;

    public static Integer idCounter = 0;

    public ScanKey() {
        // lock on the class, since idCounter is replaced on every increment
        synchronized(ScanKey.class) {
            this.id = ++idCounter;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return "Key: " + key;
    }
}
