/*
 * Shared entry points for chat contact syncing: a LiveData that observers can watch for
 * ContactsLoadData, a reset of an account's stored since-timestamp, and a one-time WorkManager
 * request that runs ChatContactWorker with a FORCE_DIRECTORY_SYNC flag.
 */
package app.chat2

import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import logging.Logger
import com.teldetro.mobile.incidentchatmodule.utils.ChatContactWorker
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils

/**
 * Utility class to schedule to force directory sync
 */
object ChatContactSyncScheduler {

    val syncState = MutableLiveData<ContactsLoadData>()

    fun resetSyncTimestamp(accountId: String) {
        // Storing 0 makes isSyncRecent on this key compute now minus 0, far above ten minutes, so
        // it returns false.
        EBAppSettings.saveValue(getSinceKey(accountId), 0L)
    }

    /**
     * Enqueues a one-time chat contact sync worker; a sync that is already queued is kept.
     */
    fun scheduleSync(forceDirectorySync: Boolean = false) {
        Logger.log("${getCurrentTimeLabel()}: schedule() chat contacts job")
        val data = Data.Builder().putBoolean("FORCE_DIRECTORY_SYNC", forceDirectorySync).build()
        val contactDirectoryCallOnetime = OneTimeWorkRequest.Builder(ChatContactWorker::class.java).setInputData(data).build()

        // With KEEP under this fixed name, a call made while the earlier request is still pending
        // or running leaves that request in place, so the later flag value does not take effect.
        WorkManager.getInstance(EBLibUtils.application!!).enqueueUniqueWork(
                "directory_contact_call_onetime_sync",
                ExistingWorkPolicy.KEEP,
                contactDirectoryCallOnetime
        )
    }
}
