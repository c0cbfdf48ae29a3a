package com.teldetro.mobile.model

/**
 * Success-only callback: it carries no data and has no failure method.
 */
interface OrgSettingsUpdateListener {
    fun updateSuccess()
}
