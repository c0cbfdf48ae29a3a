/*
 * Immutable pair of an account id and its percentLoad value.
 */
package app.chat2

data class ContactsLoadData(val accountId: String, val percentLoad: Int)
