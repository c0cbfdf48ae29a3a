/*
 * Pairs AES-CBC encryption with an HMAC-SHA256 computed over the IV and cipher text, and converts
 * keys and encrypted values to and from colon-separated text. generateKey makes a fresh pair, and
 * keyToString and decode move it to text and back. encrypt returns an EncodedKey whose toString
 * output the String constructor reads back. decrypt verifies the MAC before decrypting. Both
 * encrypt and decrypt need the same Keys.
 */
package encoding;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC with an HMAC-SHA256 integrity check, used to keep the local secrets (the database
 * passphrase and the preferences key) encrypted under a generated key pair. A key pair is stored
 * as "aesKey:hmacKey" and an encrypted value as "iv:mac:cipherText", each part Base64.
 */
public final class EncodingUtils {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    /**
     * Matches the AES block size. A new random IV of this length is drawn for each encrypt call,
     * so the same text encrypted twice gives different cipher text.
     */
    private static final int IV_LENGTH = 16;

    private EncodingUtils() {
    }

    /** An encryption key and an integrity key. */
    public static final class Keys {
        final SecretKey confidentiality;
        final SecretKey integrity;

        Keys(SecretKey confidentiality, SecretKey integrity) {
            this.confidentiality = confidentiality;
            this.integrity = integrity;
        }
    }

    /** An encrypted value: initialisation vector, MAC and cipher text. */
    public static class EncodedKey {
        final byte[] iv;
        final byte[] mac;
        final byte[] cipherText;

        EncodedKey(byte[] iv, byte[] mac, byte[] cipherText) {
            this.iv = iv;
            this.mac = mac;
            this.cipherText = cipherText;
        }

        /** Reads the form toString writes. */
        public EncodedKey(String encoded) {
            // Base64 has no colon in its alphabet, so the text of a value made by encrypt splits
            // into exactly three parts.
            String[] parts = encoded.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            }
            this.iv = Base64.decode(parts[0], Base64.NO_WRAP);
            this.mac = Base64.decode(parts[1], Base64.NO_WRAP);
            this.cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(mac, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }

    public static Keys generateKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // The AES key is 128 bits, 16 bytes, 24 characters in Base64. The separate HMAC key is 32
        // random bytes, 44 characters in Base64.
        generator.init(128);
        SecretKey confidentiality = generator.generateKey();
        byte[] integrity = new byte[32];
        new SecureRandom().nextBytes(integrity);
        return new Keys(confidentiality, new SecretKeySpec(integrity, HMAC));
    }

    public static String keyToString(Keys keys) {
        return Base64.encodeToString(keys.confidentiality.getEncoded(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(keys.integrity.getEncoded(), Base64.NO_WRAP);
    }

    /** Reads the form keyToString writes. */
    public static Keys decode(String keys) {
        // A null string takes the same error path as a malformed one: zero parts fails the
        // two-part check.
        String[] parts = keys == null ? new String[0] : keys.split(":");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Cannot parse aesKey:hmacKey");
        }
        return new Keys(new SecretKeySpec(Base64.decode(parts[0], Base64.NO_WRAP), "AES"),
                new SecretKeySpec(Base64.decode(parts[1], Base64.NO_WRAP), HMAC));
    }

    public static EncodedKey encrypt(String plainText, Keys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentiality, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block. For example, a 5-byte text gives 16
        // bytes of cipher text, and a 16-byte text gives 32.
        byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
        return new EncodedKey(iv, mac(iv, cipherText, keys.integrity), cipherText);
    }

    /** Checks the MAC and decrypts the value to its text. */
    public static String decrypt(EncodedKey encoded, Keys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        // The MAC is recomputed over the stored IV and cipher text and compared with
        // MessageDigest.isEqual. A change to either, a swapped MAC or a wrong integrity key throws
        // here before the cipher runs.
        byte[] expected = mac(encoded.iv, encoded.cipherText, keys.integrity);
        if (!MessageDigest.isEqual(expected, encoded.mac)) {
            throw new GeneralSecurityException("MAC check failed");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentiality, new IvParameterSpec(encoded.iv));
        return new String(cipher.doFinal(encoded.cipherText), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrity)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(integrity);
        // The MAC input is the IV followed by the cipher text. copyOf lengthens the IV array with
        // zeros and arraycopy fills that tail, so 16 + 32 bytes give a 48-byte input.
        byte[] both = Arrays.copyOf(iv, iv.length + cipherText.length);
        System.arraycopy(cipherText, 0, both, iv.length, cipherText.length);
        return mac.doFinal(both);
    }
}
