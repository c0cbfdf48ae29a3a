/*
 * Inspects a BLE scan record's manufacturer-specific data for id 76. The bytes after the first are
 * turned into a string of '0'/'1' characters, eight per byte. describeOverflow produces text for
 * logging, isOverflowSet answers with a boolean, and hasManufacturerData only checks that the
 * entry exists. The two bit checks require at least 16 data bytes.
 */
package ble.ctscanner

import android.bluetooth.le.ScanRecord
import android.util.Log

/**
 * Utility methods for Bluetooth.
 */
object BluetoothUtils {
    /**
     * Returns "" when the record has no data for id 76, and "Not found" when that data has fewer
     * than 16 bytes.
     */
    fun describeOverflow(deviceAddress: String, scanRecord: ScanRecord): String {
        var overFlowData =""
        if (scanRecord.manufacturerSpecificData != null &&
            scanRecord.manufacturerSpecificData!!.size() > 0) {
            val manufacturerDataBytes =
                scanRecord.getManufacturerSpecificData(76)
            if (manufacturerDataBytes != null) {
                if (manufacturerDataBytes.size >= 16) {
                    var BYTES: String = ""
                    var FORMATTED_BYTES: String = ""
                    // Bit string of the manufacturer data, skipping the first byte
                    for (i in 1 until manufacturerDataBytes.size) {
                        // Kotlin bytes are signed, so adding 256 gives 0 to 255; for example byte
                        // -1 becomes 255, which renders as "11111111".
                        var unsignedByte = manufacturerDataBytes[i].toInt()
                        if (unsignedByte < 0){
                            unsignedByte+=256
                        }
                        val bits = Integer.toBinaryString(unsignedByte)
                        // Left-pads to eight digits; for example 5 gives "101", then "     101",
                        // then "00000101".
                        val formatted = String.format("%8s", bits).replace(" ", "0")
                        BYTES += formatted
                        FORMATTED_BYTES += "$formatted "
                    }
                    // Logged at error level with the device address on every call that reaches
                    // this point.
                    Log.e(
                        "BluetoothUtils", "BYTE STRING ${deviceAddress}: $BYTES"
                    )
                    // contains matches the pattern anywhere in the bit string, not at a fixed
                    // offset.
                    if (BYTES.contains("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000001000000000000000")){
                        overFlowData = "FOUND IN OVERFLOW: $BYTES"
                    } else {
                        overFlowData = "NOT found in overflow: $BYTES"
                    }
                } else {
                    overFlowData = "Not found"
                }
            }
        }
        return overFlowData
    }

    fun isOverflowSet(deviceAddress: String, scanRecord: ScanRecord): Boolean {
        if (scanRecord.manufacturerSpecificData != null &&
            scanRecord.manufacturerSpecificData!!.size() > 0) {
            val manufacturerDataBytes =
                scanRecord.getManufacturerSpecificData(76)
            if (manufacturerDataBytes != null) {
                if (manufacturerDataBytes.size >= 16) {
                    var BYTES: String = ""
                    var FORMATTED_BYTES: String = ""
                    for (i in 1 until manufacturerDataBytes.size) {
                        var unsignedByte = manufacturerDataBytes[i].toInt()
                        if (unsignedByte < 0){
                            unsignedByte+=256
                        }
                        val bits = Integer.toBinaryString(unsignedByte)
                        val formatted = String.format("%8s", bits).replace(" ", "0")
                        BYTES += formatted
                        FORMATTED_BYTES += "$formatted "
                    }
                    // Character 112 is the top bit of byte 15, because bits start at byte 1 (14 ×
                    // 8 = 112). At least 16 bytes give 120 characters, so this index is always in
                    // range.
                    val overflow = BYTES.substring(112,113) == "1"

                    // Either the single bit or the same pattern used by describeOverflow is enough
                    // to return true.
                    if (overflow || BYTES.contains("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000001000000000000000")) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * True whenever an entry for id 76 exists, whatever its length, unlike the 16-byte minimum in
     * the other two checks.
     */
    fun hasManufacturerData(scanRecord: ScanRecord): Boolean {
        if (scanRecord.manufacturerSpecificData != null &&
            scanRecord.manufacturerSpecificData!!.size() > 0) {
            val manufacturerDataBytes =
                scanRecord.getManufacturerSpecificData(76)
            if (manufacturerDataBytes != null) {
                return true
            } else {
                return false
            }
        }
        return false
    }
}
