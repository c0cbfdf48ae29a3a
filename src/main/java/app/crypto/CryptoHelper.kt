/*
 * Wraps one shared CryptoLib instance behind a lazily created singleton and keeps the app's keys
 * in KeyPrefs. initKeys creates and stores whichever stored keys are missing, and a device
 * symmetric key is created on first use and then cached for the process. Calls that change the
 * library's key lock on the shared CryptoLib, so that setting a key and decrypting under it happen
 * as one step. Symmetric and stream encryption go straight to static CryptoLib functions and share
 * no state with the instance.
 */
package app.crypto

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.teldetro.mobile.util.EBLibUtils
import cryptolib.CryptoLib
import encoding.EncodingUtils
import java.io.InputStream
import java.io.OutputStream

open class CryptoHelper protected constructor() {
    val encodedSessionKey: String
        get() = Base64.encodeToString(cryptoLib.getSessionKey().getBytes(), Base64.NO_WRAP)

    fun initKeys(context: Context){
        val keyPreferences = KeyPrefs(context)
        // Runs only while one of the two keys is empty; KeyPrefs reads a missing entry as an empty
        // string, so a first launch takes this path and later launches skip it.
        if (TextUtils.isEmpty(keyPreferences.encryptKey) || TextUtils.isEmpty(keyPreferences.sqlCipherKey)) {
            // generate the keys that are still missing, under the stored secret key if there is one
            try {
                val key = if (TextUtils.isEmpty(keyPreferences.secretKeysKey)) EncodingUtils.generateKey() else EncodingUtils.decode(keyPreferences.secretKeysKey)
                // The secret key is written back even when it was read, so a newly generated one
                // is stored before the keys made from it.
                keyPreferences.secretKeysKey = EncodingUtils.keyToString(key)
                if (TextUtils.isEmpty(keyPreferences.encryptKey)) {
                    keyPreferences.encryptKey = EncodingUtils.encrypt("aaaabbbbccccdddd", key).toString()
                }
                if (TextUtils.isEmpty(keyPreferences.sqlCipherKey)) {
                    keyPreferences.sqlCipherKey = EncodingUtils.encrypt("ACMEALERT", key).toString()
                }
            } catch (e: Exception) {
                // On failure the error is only printed; keys stored before the failure stay, and
                // the next call retries the ones still missing.
                e.printStackTrace()
            }

        }
    }

    fun updateKey(key:String?){
        // Locks on the shared library so this key change cannot fall between another thread's key
        // update and its decrypt.
        synchronized(cryptoLib) { cryptoLib.updateKey(key) }
    }

    /**
     * Sets [publicKey] on the shared library and decrypts the session key with it under one lock,
     * so no other thread's key comes between the two.
     */
    fun decryptWithSessionKeys(publicKey: String?, sessionPublicKey: String?, sessionNonce: String?): String {
        return synchronized(cryptoLib) {
            cryptoLib.updateKey(publicKey)
            cryptoLib.decryptWithSessionKeys(sessionPublicKey, sessionNonce)
        }
    }

    fun decryptWithSessionKeys(sessionPublicKey:String?, sessionNonce:String?):String{
        return cryptoLib.decryptWithSessionKeys(sessionPublicKey, sessionNonce)
    }

    fun decryptWithSymmetricKey(data:String?, symmetricKey:String?, nonce:String?):String{
        return  CryptoLib.decryptWithSymmetricKey(data, symmetricKey, nonce)
    }

    fun createNonce():ByteArray{
        return cryptoLib.createNonce()
    }

    companion object {

        /**
         * One library instance for the whole process; every instance method and every lock in this
         * class use it.
         */
        protected val cryptoLib: CryptoLib = CryptoLib()

        /**
         * lazy is synchronized by default, so concurrent first calls still get a single
         * CryptoHelper.
         */
        private val instanceLazy = lazy {  CryptoHelper() }
        val instance: CryptoHelper by instanceLazy

        private val deviceSymmetricKeyLazy = lazy{
            // EBLibUtils.application must be set before first access; a key is created and stored
            // only if none is saved, and the result is cached for the life of the process.
            val keyPreferences = KeyPrefs(EBLibUtils.application!!)
            if (TextUtils.isEmpty(keyPreferences.deviceSymmetricKey)) {
                keyPreferences.deviceSymmetricKey = Base64.encodeToString(cryptoLib.createSymmetricKey(), Base64.NO_WRAP)
            }
            keyPreferences.deviceSymmetricKey
        }
        val encodedDeviceSymmetricKey: String? by deviceSymmetricKeyLazy

        fun encryptWithSymmetricKey(message:String, key:String?, nonce:ByteArray):String {
            return CryptoLib.encryptWithSymmetricKey(message, key, nonce)
        }

        @JvmStatic
        fun getSessionKey(): String = encodedDeviceSymmetricKey!!

        fun encryptStream(istream: InputStream, ostream: OutputStream, key: String, nonce: ByteArray){
            return CryptoLib.encryptStream(istream, ostream, key, nonce)
        }

        fun decryptStream(istream: InputStream, ostream: OutputStream, key: String, nonce: ByteArray){
            return CryptoLib.decryptStream(istream, ostream, key, nonce)
        }
    }
}
