/*
 * Runs DorveVexManager.runExposureJob synchronously on WorkManager's worker thread and always
 * reports success, so WorkManager never retries it because of its result.
 */
package com.teldetro.mobile.iv.recipient.safety

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class CTInfectedKeysWorker(private val appContext: Context, private val workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        DorveVexManager.runExposureJob()
        return Result.success()
    }
}
