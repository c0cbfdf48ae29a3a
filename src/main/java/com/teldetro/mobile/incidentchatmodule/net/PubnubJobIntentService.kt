/*
 * Android JobIntentService subclass; the system calls onHandleWork once per enqueued Intent.
 */
package com.teldetro.mobile.incidentchatmodule.net

import android.content.Intent
import androidx.core.app.JobIntentService

class PubnubJobIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        TODO("not implemented")
    }
}
