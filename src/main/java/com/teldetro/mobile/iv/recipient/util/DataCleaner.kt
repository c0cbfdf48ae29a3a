package com.teldetro.mobile.iv.recipient.util

import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.util.EBLibUtils

/**
 * Wipes the app's local data before the app restarts against another set of servers (the
 * non-Google mode switch in settings). Runs off the main thread.
 */
object DataCleaner {
    @JvmStatic
    fun clear() {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).clearAllTables()
    }
}
