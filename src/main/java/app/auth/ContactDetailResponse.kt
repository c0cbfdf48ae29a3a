/*
 * Holds a contact's fields; each is nullable and defaults to null, so absent values stay null.
 */
package app.auth

data class ContactDetailResponse (
    val smUser: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val address: List<Any?>? = null,
    val paths: List<Any?>? = null,
    val contactAttributes: List<Any?>? = null,
    val id: Long? = null,
    val smUserId: String? = null
)
