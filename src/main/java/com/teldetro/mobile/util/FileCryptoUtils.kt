package com.teldetro.mobile.util

import java.io.InputStream
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.teldetro.mobile.db.FileCryptoRepository
import com.teldetro.mobile.model.FileCrypto
import app.crypto.CryptoHelper
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Easy to use methods for decrypting files.
 */
class FileCryptoUtils private constructor() {

    companion object {
        val Instance: FileCryptoUtils by lazy(Creator)
    }

    /**
     * Decrypt the file name.
     *
     *
     * It uses the Repository to fetch the details required for decryption like nounce.
     *
     *
     *
     * It uses a DecryptSingle to convert the cipher stream to plain text.
     *
     *
     * @param fileName     fileName which is to be decrypted.
     * @param outputStream decrypted data which is written to the output streamed
     * @return single Output stream.
     */
    fun decryptFileName(context: Context, fileName: String, outputStream: OutputStream): Single<Int> {
        // Lookup errors become an empty record, so this Single never fails from the lookup and
        // always ends in Decryptor.
        return DatabaseProvider.invoke()
            .findById(fileName)
            .onErrorResumeNext(ErrorFallback(fileName))
            .flatMap(Decryptor(outputStream))
    }

    /**
     * Decrypt the file name.
     *
     *
     * It uses the Repository to fetch the details required for decryption like nounce.
     *
     *
     *
     * It uses a DecryptSingle to convert the cipher stream to plain text.
     *
     *
     * @param fileName     fileName which is to be decrypted.
     * @param outputStream decrypted data which is written to the output streamed
     */
    fun decryptFileName(filename: String, outputStream: OutputStream) {
        // An empty name, a missing record, or a record lacking a path or nonce returns without
        // writing anything to outputStream.
        if (!TextUtils.isEmpty(filename)) {
            val fileCrypto = runCatching { DatabaseProvider.invoke().findById(filename).blockingGet() }.getOrNull()
            if (fileCrypto != null) {
                if (!TextUtils.isEmpty(fileCrypto.fileName)
                    && !TextUtils.isEmpty(fileCrypto.nonce)
                ) {
                    var fileInput: FileInputStream? = null

                    try {
                        // The path opened is the record's fileName, not the filename argument.
                        fileInput = FileInputStream(fileCrypto.fileName)
                        // The nonce is stored as Base64 without line breaks.
                        val nonce = Base64.decode(fileCrypto.nonce, Base64.NO_WRAP)
                        CryptoHelper
                            .decryptStream(fileInput!!, outputStream, CryptoHelper.getSessionKey(), nonce)
                    } catch (e: Exception) {
                        // Failures are printed and thrown on to the caller; outputStream may hold
                        // partial output.
                        e.printStackTrace()
                        throw e
                    } finally {
                        try {
                            // Only the input is closed; outputStream stays open and belongs to the
                            // caller.
                            fileInput?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    /**
     * Encrypts input into file with the device key and a fresh nonce, and records the file and the
     * nonce under id, so decryptFileName can read it back. Returns false when it could not be saved.
     */
    fun saveEncryptedFile(input: InputStream, id: String, file: File): Boolean = try {
        val nonce = CryptoHelper.instance.createNonce()
        file.outputStream().use { CryptoHelper.encryptStream(input, it, CryptoHelper.getSessionKey(), nonce) }
        DatabaseProvider.invoke().insert(FileCrypto(id, file.absolutePath, Base64.encodeToString(nonce, Base64.NO_WRAP)))
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Called when the attachment screen goes away; every decryption here runs to its end, so nothing is held. */
    fun onDestroy() = Unit

    private object Creator : () -> FileCryptoUtils {
        override fun invoke(): FileCryptoUtils = FileCryptoUtils()
    }

    private object DatabaseProvider: () -> FileCryptoRepository {
        /**
         * Requires EBLibUtils.application to be set first, or this throws a NullPointerException.
         */
        override fun invoke() : FileCryptoRepository
                = FileCryptoRepository.getInstance(EBLibUtils.application!!)
    }

    /**
     * Replaces any lookup failure with a FileCrypto built from fileName and two empty strings.
     */
    private class ErrorFallback(private val fileName: String) : (Throwable) -> SingleSource<out FileCrypto> {
        override fun invoke(error: Throwable): SingleSource<out FileCrypto> =
            Single.just(FileCrypto(fileName, "", ""))
    }

    private class Decryptor(private val outputStream: OutputStream) : (FileCrypto) -> SingleSource<out Int> {
        override fun invoke(fileCrypto: FileCrypto): SingleSource<out Int> {
            if (!TextUtils.isEmpty(fileCrypto.fileName) && !TextUtils.isEmpty(fileCrypto.nonce)) {
                var fileInput: FileInputStream? = null

                try {
                    fileInput = FileInputStream(fileCrypto.fileName)
                    val nonce = Base64.decode(fileCrypto.nonce, Base64.NO_WRAP)

                    CryptoHelper.decryptStream(fileInput!!, outputStream, CryptoHelper.getSessionKey(), nonce)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Single.error(e)
                } finally {
                    try {
                        fileInput?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            // Emits 0 when decryption ran or was skipped; a failed decryption is emitted as an error.
            return Single.just(0)
        }
    }

}
