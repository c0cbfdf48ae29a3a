/*
 * Static helpers for reading asset files, converting between hex, bytes and UUIDs, hashing with
 * SHA-256, truncating dates to the UTC day and detecting an emulator.
 */
package app.tracing2;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

@SuppressWarnings("unused")
public class Utils {

    private static final String TAG = "g";

    /**
     * Lists the entries directly under p_path ("" for the asset root) and compares names exactly;
     * a listing error is logged and reads as absent.
     */
    public static boolean fileExistsInAssets(Context p_context, String p_fileToSearch, String p_path) {
        AssetManager assetManager = p_context.getAssets();
        try {
            String[] filenames = assetManager.list(p_path);
            if (filenames.length > 0) {
                for (String filename : filenames) {
                    if (filename.equals(p_fileToSearch)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "fileExistsInAssets: Error while getting file list for folder: " + p_path, e);
        }
        return false;
    }

    /**
     * A null date means now. The time fields are cleared in the UTC calendar, so 23:30 UTC becomes
     * 00:00 UTC of that day, which may fall on a different local day.
     */
    public static Date startOfDayUtc(Date p_date) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.setTime(p_date == null ? new Date() : p_date);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }

    /**
     * Each pair of hex digits becomes one byte, so "0aff" gives {0x0a, (byte) 0xff}. The input
     * must have an even length; an odd one throws when the missing second digit is read.
     */
    public static byte[] hexToBytes(String p_hexValue) {
        int length = p_hexValue.length();
        byte[] data = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            data[i / 2] = (byte) ((Character.digit(p_hexValue.charAt(i), 16) << 4) + Character.digit(p_hexValue.charAt(i + 1), 16));
        }
        return data;
    }

    public static boolean isEmulator() {
        // Matches known build property patterns; && binds tighter than ||, so the brand and the
        // device must both start with "generic" for that test to match.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static byte[] readFileFromAssets(Context p_context, String p_filename) {
        byte[] data = null;
        // Only names found in the asset root listing are read, so a name that includes a folder
        // returns null, as does a read error.
        if (fileExistsInAssets(p_context, p_filename, "")) {
            try (final InputStream inputStream = p_context.getAssets().open(p_filename)) {
                int length = inputStream.available();
                data = new byte[length];
                //noinspection ResultOfMethodCallIgnored
                inputStream.read(data);
            } catch (IOException ex) {
                Log.e(TAG, "readFileFromAssets: " + "Trying to read file " + p_filename, ex);
            }
        }

        return data;
    }

    public static String readTextFileFromAssets(Context p_context, String p_filename) {
        String data = null;
        try {
            byte[] bytes = readFileFromAssets(p_context, p_filename);
            // A missing file and a zero-length file both give null rather than "".
            if (bytes != null && bytes.length > 0) {
                data = new String(bytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "readTextFileFromAssets: Unsupported encoding data from file " + p_filename, ex);
        }
        return data;
    }


    public static String bytesToHex(byte[] p_bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : p_bytes) {
            // Adding 0x100 forces three hex digits, and dropping the first leaves two zero-padded
            // lowercase ones: byte 0x0a gives 266, "10a", then "0a"; byte -1 gives 511, "1ff",
            // then "ff".
            String bString = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
            builder.append(bString);
        }
        return builder.toString();
    }



    public static byte[] sha256(byte[] p_data) {

        byte[] hash = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            hash = digest.digest(p_data);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    public static String formatUuid(byte[] bytes) {
        // 16 bytes become 32 hex digits grouped 8-4-4-4-12 into a 36-character string; any other
        // length returns null.
        if (bytes.length != 16) return null;

        String hexStr = Utils.bytesToHex(bytes);
        return hexStr.substring(0, 8) + "-" + hexStr.substring(8, 12) + "-" + hexStr.substring(12, 16) + "-" + hexStr.substring(16, 20) + "-" + hexStr.substring(20);
    }

    public static byte[] uuidToBytes(UUID p_uuid) {
        // ByteBuffer writes big-endian, so the bytes come out in the same order as the UUID's
        // string form.
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(p_uuid.getMostSignificantBits());
        bb.putLong(p_uuid.getLeastSignificantBits());
        return bb.array();
    }
}
