// Stand-in for the app's native crypto library (cryptolib.CryptoLib, a JNI library that is not served).
// Only the members CryptoHelper calls. It does the real work with the JDK: an X25519 device key pair whose
// public key is the "session key" sent to the server, a shared key agreed with the server's public key
// (updateKey), and AES-256-GCM for the symmetric ciphers. Keys, data and string nonces are Base64.
package cryptolib;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoLib {
    public static final int KEY_BYTES = 32;
    public static final int NONCE_BYTES = 24;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The device's public key, handed to the server. */
    public static class SessionKey {
        private final byte[] bytes;

        SessionKey(byte[] bytes) { this.bytes = bytes; }

        public byte[] getBytes() { return bytes.clone(); }
    }

    private final KeyPair keyPair;
    private byte[] sharedKey;

    public CryptoLib() {
        try {
            keyPair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public SessionKey getSessionKey() {
        return new SessionKey(rawPublicKey(keyPair.getPublic()));
    }

    /** Agrees the shared session key with the other side's public key (Base64, 32 raw bytes). */
    public synchronized void updateKey(String publicKey) {
        if (publicKey == null) { sharedKey = null; return; }
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(publicKeyFrom(decode(publicKey)), true);
            sharedKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        } catch (Exception e) {
            throw new IllegalArgumentException("bad public key", e);
        }
    }

    /** Opens data (Base64) sealed with the session key; gives the plain text. */
    public synchronized String decryptWithSessionKeys(String data, String nonce) {
        if (sharedKey == null) throw new IllegalStateException("no session key; call updateKey first");
        return new String(crypt(Cipher.DECRYPT_MODE, sharedKey, decode(nonce), decode(data)), StandardCharsets.UTF_8);
    }

    public byte[] createNonce() {
        return random(NONCE_BYTES);
    }

    public byte[] createSymmetricKey() {
        return random(KEY_BYTES);
    }

    public static String decryptWithSymmetricKey(String data, String key, String nonce) {
        return new String(crypt(Cipher.DECRYPT_MODE, decode(key), decode(nonce), decode(data)), StandardCharsets.UTF_8);
    }

    public static String encryptWithSymmetricKey(String message, String key, byte[] nonce) {
        return Base64.getEncoder().encodeToString(
                crypt(Cipher.ENCRYPT_MODE, decode(key), nonce, message.getBytes(StandardCharsets.UTF_8)));
    }

    public static void encryptStream(InputStream in, OutputStream out, String key, byte[] nonce) {
        stream(Cipher.ENCRYPT_MODE, in, out, key, nonce);
    }

    public static void decryptStream(InputStream in, OutputStream out, String key, byte[] nonce) {
        stream(Cipher.DECRYPT_MODE, in, out, key, nonce);
    }

    private static void stream(int mode, InputStream in, OutputStream out, String key, byte[] nonce) {
        try (CipherInputStream cin = new CipherInputStream(in, cipher(mode, decode(key), nonce))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = cin.read(buf)) > 0) out.write(buf, 0, n);
            out.flush();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] crypt(int mode, byte[] key, byte[] nonce, byte[] data) {
        try {
            return cipher(mode, key, nonce).doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("cipher failed", e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] nonce) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            return c;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad key or nonce", e);
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static byte[] decode(String s) {
        if (s == null) throw new IllegalArgumentException("missing value");
        return Base64.getDecoder().decode(s.trim());
    }

    // X25519 keys travel as 32 little-endian bytes of the u coordinate.
    private static byte[] rawPublicKey(PublicKey key) {
        byte[] be = ((XECPublicKey) key).getU().toByteArray();
        byte[] le = new byte[KEY_BYTES];
        for (int i = 0; i < KEY_BYTES && i < be.length; i++) le[i] = be[be.length - 1 - i];
        return le;
    }

    private static PublicKey publicKeyFrom(byte[] le) throws Exception {
        byte[] be = new byte[le.length + 1];
        for (int i = 0; i < le.length; i++) be[be.length - 1 - i] = le[i];
        XECPublicKeySpec spec = new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(be));
        return KeyFactory.getInstance("X25519").generatePublic(spec);
    }
}
