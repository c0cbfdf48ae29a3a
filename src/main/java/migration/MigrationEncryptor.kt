/*
 * Encrypts a string with AES/CBC/PKCS5Padding, using the bytes of the migration_encryption_key
 * string resource, and returns Base64 with line breaks (Base64.DEFAULT). Any exception, such as
 * one from a key of unsupported length, is logged and yields null.
 */
package migration

import android.content.Context
import android.util.Base64
import android.util.Log
import com.teldetro.mobile.iv.recipient.R
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun encrypt(context: Context, data: String): String? {
    try {

        val key = context.getString(R.string.migration_encryption_key)
        val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(key.toByteArray())

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

        val encrypted = cipher.doFinal(data.toByteArray())
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    } catch (e: Exception) {
        e.message?.let { Log.e("migration encryptor", it) }
    }
    return null
}
