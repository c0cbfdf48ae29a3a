package app.crypto

import cryptolib.CryptoLib
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Encrypts or decrypts a whole stream with a symmetric key (Base64) and nonce, reading at most
 * maxBytes of input.
 */
object StreamCrypto {
    @JvmStatic
    @Throws(IOException::class)
    fun process(input: InputStream, output: OutputStream, key: String?, nonce: ByteArray, decrypt: Boolean, maxBytes: Int) {
        val data = input.readNBytes(maxBytes + 1)
        if (data.size > maxBytes) throw IOException("stream larger than $maxBytes bytes")
        val source = ByteArrayInputStream(data)
        if (decrypt) CryptoLib.decryptStream(source, output, key, nonce)
        else CryptoLib.encryptStream(source, output, key, nonce)
    }
}
