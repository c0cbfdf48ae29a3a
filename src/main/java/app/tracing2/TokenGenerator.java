/*
 * Derives a repeatable list of code strings from a secret key: the same key and amount always
 * yield the same codes, and generateKey supplies a fresh random key.
 */
package app.tracing2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TokenGenerator {
    public static List<String> generateCodes(byte[] key, int amount) {
        List<String> codes = new ArrayList();
        try {
            // The key is first run through HMAC-SHA256 over a fixed label, giving a 32-byte value
            // that is then used as an AES-256 key.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA256");
            mac.init(secretKeySpec);
            mac.update("SYS64738".getBytes());
            byte[] derivedKey = mac.doFinal();

            // AES in CTR mode with a zero 16 byte IV
            byte[] ivBytes = new byte[16];
            SecretKeySpec skeySpec = new SecretKeySpec(derivedKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
            byte[] cipherText;
            byte[] plainText = new byte[16];
            String nextCode;
            // Encrypting 16 zero bytes in CTR mode returns the next keystream block on each pass,
            // so code i comes from block i. Formatted as a 36-character UUID string, its first 8
            // hex digits are replaced with the fixed prefix.
            for (int i = 0; i < amount; i++) {
                cipherText = cipher.update(plainText);
                nextCode = Utils.formatUuid(cipherText).substring(8);
                // the first 8 characters of every code are always the same
                nextCode = "B632E4B1" + nextCode;
                codes.add(nextCode);
            }

        } catch (Exception e) {
        }

        // If any step throws, the codes built so far are returned, which may be none.
        return codes;
    }

    public static byte[] generateKey() {
        try {
            SecureRandom r = new SecureRandom();
            KeyGenerator keyGen = KeyGenerator.getInstance("HmacSHA256");
            keyGen.init(r);
            SecretKey k = keyGen.generateKey();
            return k.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when HmacSHA256 is unavailable, so callers get null instead of a key.
        return null;
    }
}
