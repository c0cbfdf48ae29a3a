/*
 * Pairs nullable event and staff substitution lists, both null by default.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.StaffSubstitution

data class RetrievingEvent(var data: List<Event>? = null, var included: List<StaffSubstitution>? = null)
