/*
 * Holds a nullable login identifier and login type for an anonymous login.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class AnonymousLoginParam(var loginId: String?, var loginType: String?)
