/*
 * Gathers the values of a signup request: contact and organisation identifiers, email and name
 * values, per-field Boolean flags and a location setting. Every property has a default, so an
 * instance can be built empty and filled in later. Only fedRampUser is non-null, defaulting to
 * false.
 */
package com.teldetro.mobile.iv.recipient.domain

data class RequestSignup(
    var contactId: String? = null,
    var email: String?=null,
    var emailRequired: Boolean? = null,
    var externalIdEditable: Boolean? = null,
    var externalIdExposed: Boolean? = null,
    var firstName: String?=null,
    var firstNameEditable: Boolean? = null,
    var firstNameExposed: Boolean? = null,
    var lastName: String?=null,
    var lastNameEditable: Boolean? = null,
    var lastNameExposed: Boolean? = null,
    var middleInitialsEditable: Boolean? = null,
    var middleInitialsExposed: Boolean? = null,
    var orgId: String? = null,
    var orgName: String? = null,
    var suffixEditable: Boolean? = null,
    var suffixExposed: Boolean? = null,
    var fedRampUser: Boolean = false,
    var contactLocationSetting: ContactLocationSetting? = null
)
