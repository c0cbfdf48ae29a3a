/*
 * Names the two AES variants, each carrying its string value.
 */
package app.crypto

enum class AesVariant(val value: String) {
    AES128("AES128"),
    AES256("AES256");
}
