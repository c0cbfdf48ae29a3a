/*
 * Callbacks a scanner fires for raw scan results, for a target advertising key found or lost, and
 * for devices found or lost.
 */
package ble.ctscanner;

import android.bluetooth.le.ScanResult;

import model.AdvertisingKey;

public interface BleScanListener {
    public void onScanResult(String deviceName, ScanResult scanResult);

    public void onTargetFound(AdvertisingKey target, String deviceName);

    public void onTargetLost(AdvertisingKey advertisingKey, String deviceName);

    public void onDeviceFound(ScanKey result);

    public void onDeviceLost(ScanKey result);
}
