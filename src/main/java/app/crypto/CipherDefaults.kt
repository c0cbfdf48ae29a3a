/*
 * Holds AES128's string value as the default variant, a static field for Java.
 */
package app.crypto

object CipherDefaults {
    @JvmField
    val DEFAULT_VARIANT: String = AesVariant.AES128.value
}
