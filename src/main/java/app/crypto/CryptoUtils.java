/*
 * Static helpers for hex digests and AES string encryption. md5Hex and sha256Hex hash the
 * platform-default bytes of a string and write each digest byte as two lowercase hex digits.
 * encryptString/encryptBytes and decryptString/decryptBytes share one fixed 16-byte key and the
 * same Base64 form, so their outputs round-trip. encryptWithStoredKey instead builds its key at
 * call time from two values read through KeyPrefs. Caught failures are printed and turned into an
 * empty string or null rather than thrown.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import encoding.EncodingUtils;

public class CryptoUtils {

    /**
     * Builds 32 hex characters from the 16-byte MD5 digest. A null str throws NullPointerException
     * at getBytes. If MD5 is unavailable, the still-empty buffer is returned as an empty string.
     */
    public static String md5Hex(String str) {
        StringBuffer sb = new StringBuffer("");
        try {
            MessageDigest m =MessageDigest.getInstance("MD5");
            m.update(str.getBytes());
            byte[] b = m.digest();
            for (int i = 0; i < b.length; i++) {
                // Treat the byte as unsigned and pad to two hex digits
                int ii = b[i];
                // For example, byte -1 becomes 255 and is written as ff. Byte 10 stays 10, gets a
                // leading 0 and is written as 0a.
                if (ii < 0)
                    ii += 256;
                if (ii < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(ii));
            }
        } catch (NoSuchAlgorithmException ne) {
            ne.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns null, not an empty string, for null or empty input and when the named algorithm is
     * unknown, so callers of sha256Hex must handle null.
     */
    private static String digestHex( String str, String digest) {
        try {
            if ((str != null) && (str.length() > 0)) {
                MessageDigest m = MessageDigest.getInstance(digest);
                m.update(str.getBytes());
                byte[] result = m.digest();
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < result.length; i++) {
                    // Masking with 0xFF gives the unsigned value: byte -16 becomes 240 and prints
                    // f0. A value below 16, such as 5, prints one digit, so the zero below is
                    // prepended.
                    String strHex = Integer.toHexString(0xFF & result[i]);
                    if (strHex.length() == 1) {
                        buf.append('0');
                    }
                    buf.append(strHex);
                }
                return buf.toString();
            }
        } catch (NoSuchAlgorithmException ne) {
            ne.printStackTrace();
        }
        return null;
    }

    /**
     * Yields 64 hex characters for non-empty input and null for null or empty input.
     */
    public static String sha256Hex(String str) {
        return digestHex(str, "SHA-256");
    }


    /**
     * Expects the Base64 text that encryptString produces. Empty input and any decryption failure
     * both come back as an empty string. The bytes are turned back into text with the platform
     * default charset, the same one the encrypting side used.
     */
    public static String decryptString(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] bytes = decryptBytes(src.getBytes());
        if (bytes == null) {
            return "";
        }
        return new String(bytes);
    }


    /**
     * Base64-decodes src, then decrypts with the same fixed 16-byte key and transformation as
     * encryptBytes. Bad Base64 is caught by the outer handler and a failed doFinal (wrong key,
     * corrupt or truncated data) by the inner one; both are printed and yield null.
     */
    public static byte[] decryptBytes(byte[] src) {
        try {
            String key1First = "aaaabbbbccccdddd";
            byte[] raw = key1First.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = Base64.decode(src, Base64.NO_WRAP);
            try {
                byte[] original = cipher.doFinal(encrypted);
                return original;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }



    /**
     * The AES key is not fixed here. EncodingUtils.decrypt, given an EncodedKey built from the
     * stored encrypt key, turns the decoded secret-keys value into a string, and that string's
     * bytes become the key. The key must be 16, 24 or 32 bytes or init throws. Any exception,
     * including one from a null src at getBytes, is printed and returns an empty string.
     */
    public static String encryptWithStoredKey(Context context, String src) {
        KeyPrefs keyPrefs = new KeyPrefs(context);
        String encryptKey = keyPrefs.getEncryptKey();
        try {
            EncodingUtils.EncodedKey encodedKey = new EncodingUtils.EncodedKey(encryptKey);
            byte[] raw = EncodingUtils.decrypt(encodedKey, EncodingUtils.decode(keyPrefs.getSecretKeysKey())).getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(src.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }


    /**
     * Null gives an empty string without encrypting; otherwise the result is Base64 that
     * decryptString reverses.
     */
    public static String encryptString(String src) {
        if (src == null) {
            return "";
        }
        return encryptBytes(src.getBytes());
    }


    /**
     * NO_WRAP makes the Base64 output a single line with no line breaks. Any exception is printed
     * and returns an empty string.
     */
    public  static String encryptBytes(byte[] src) {
        try {
            String key1First = "aaaabbbbccccdddd";
            byte[] raw = key1First.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            byte[] encrypted = cipher.doFinal(src);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

}
