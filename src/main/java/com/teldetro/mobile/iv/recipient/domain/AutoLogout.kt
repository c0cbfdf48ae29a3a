/*
 * Pairs an account id with an integer error code.
 */
package com.teldetro.mobile.iv.recipient.domain

data class AutoLogout(val accountId: String, val errorCode: Int)
