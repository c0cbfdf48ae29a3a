/*
 * Runs device syncing as queued background work: dispatch enqueues the given intent under a fixed
 * job id, and onHandleWork calls PushTokenHelper.syncDevices.
 */
package com.teldetro.mobile.iv.recipient.fcm

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.teldetro.mobile.iv.recipient.util.PushTokenHelper

class DeviceJobIntentService : JobIntentService() {
    private val tag = DeviceJobIntentService::class.java.simpleName

    companion object {
        /**
         * JobIntentService needs the same id for all work enqueued to this class.
         */
        private const val JOB_ID = 1001

        @JvmStatic
        fun dispatch(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, DeviceJobIntentService::class.java,
                JOB_ID, work);
        }
    }

    override fun onHandleWork(intent: Intent) {
        PushTokenHelper.syncDevices()
    }
}
