/*
 * Runs files through AES in CBC mode with PKCS5 padding, under a key derived from a key rule
 * string and a fixed IV. The object's initializer sets the key from DeviceUtils.androidId on first
 * use, and setKeyRule can replace it later. newCipher makes a fresh cipher for each use with the
 * key current at that moment. encryptFile streams a source file through a decrypting cipher into a
 * destination, fileCopy copies the bytes unchanged, and getDecryptCipher hands out an encrypting
 * cipher for callers to use.
 */
package app.crypto

import app.device.DeviceUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileCipher {
    private val DEFAULT_KEY_RULE = DeviceUtils.androidId
    private val iv = "0102030405060708"

    /**
     * Set by setKeyRule; ciphers already handed out keep the key they were made with.
     */
    private var decryptCipherKey: Key? = null

    init {
        setKeyRule(DEFAULT_KEY_RULE)
    }

    // A new cipher for each stream: a Cipher keeps the CBC state of the stream that used it last
    private fun newCipher(mode: Int): Cipher? {
        // Any exception from the cipher lookup or its init is printed and turned into a null
        // return.
        try {
            val zeroIv = IvParameterSpec(iv.toByteArray())
            return Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, decryptCipherKey, zeroIv) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // The source is read through a decrypting cipher of its own and written in plain form to the destination
    @Throws(FileNotFoundException::class)
    fun encryptFile(fileName: String, destFileName: String): File? {
        // The destination is opened outside the try, so a bad destination path throws
        // FileNotFoundException to the caller, while a missing source is caught and returns null
        // after the destination has already been created empty.
        val out = FileOutputStream(destFileName)
        var fCipherIn: FileInputStream? = null
        var cipherIn: CipherInputStream? = null
        try {
            fCipherIn = FileInputStream(fileName)
            cipherIn = CipherInputStream(fCipherIn, newCipher(Cipher.DECRYPT_MODE))
            val buf = ByteArray(4096)
            while (true) {
                val bytesread = cipherIn.read(buf)
                // read returns -1 at the end of the stream, which ends the loop.
                if (bytesread <= 0) {
                    break
                }
                out.write(buf, 0, bytesread)
            }
            cipherIn.close()
            fCipherIn.close()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            cipherIn?.close()
            fCipherIn?.close()
            out.close()
        }

        return File(destFileName)
    }

    @Throws(FileNotFoundException::class)
    fun fileCopy(fileName: String, destFileName: String): File? {
        // Same stream handling as encryptFile but with no cipher: the bytes are copied unchanged
        // in 4096-byte chunks, and only a bad destination path throws.
        val out = FileOutputStream(destFileName)
        var fCipherIn: FileInputStream? = null
        try {
            fCipherIn = FileInputStream(fileName)
            val buf = ByteArray(4096)
            while (true) {
                val bytesread = fCipherIn.read(buf)
                if (bytesread <= 0) {
                    break
                }
                out.write(buf, 0, bytesread)
            }
            fCipherIn.close()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            fCipherIn?.close()
            out.close()
        }

        return File(destFileName)
    }

    // The AES key is the key rule's bytes in reverse order, cut or zero-padded to 16 bytes
    fun setKeyRule(keyRule: String) {
        val keyRuleBytes = keyRule.toByteArray()
        val len = keyRuleBytes.size
        val keyBytes = ByteArray(16)
        // For the rule abc, len is 3, so keyBytes 0 to 2 become c, b and a and the other 13 stay
        // zero; for a 20-byte rule, j runs from 19 down to 4, so its first 4 bytes are dropped.
        for (i in 0..15) {
            val j = len - 1 - i
            if (j >= 0) {
                keyBytes[i] = keyRuleBytes[j]
            }
        }
        decryptCipherKey = SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Returns a new cipher in encrypt mode under the current key and IV, so each caller gets its
     * own CBC state.
     */
    fun getDecryptCipher(): Cipher? = newCipher(Cipher.ENCRYPT_MODE)
}
