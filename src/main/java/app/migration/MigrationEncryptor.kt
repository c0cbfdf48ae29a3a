/*
 * Encrypts a string with AES/CBC/PKCS5Padding, using a key read from a string resource, and
 * returns the result as Base64. Any failure, such as a key of invalid length, is logged and yields
 * null instead of an exception.
 */
package app.migration

import android.content.Context
import android.util.Base64
import android.util.Log
import com.teldetro.mobile.iv.recipient.R
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object MigrationEncryptor {

    @JvmStatic
    fun encrypt(context: Context, data: String): String? {
        return try {
            val key = context.getString(R.string.migration_encryption_key)
            val secretKey = SecretKeySpec(key.toByteArray(), "AES")
            val ivParameterSpec = IvParameterSpec(key.toByteArray())
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
            val encrypted = cipher.doFinal(data.toByteArray())
            Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.message?.let { Log.e("migration encryptor", it) }
            null
        }
    }
}
