/*
 * Holds a login id, password and login type, all nullable and defaulting to null.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class LoginParam(var loginId: String? = null, var password: String? = null, var loginType: String? = null)
