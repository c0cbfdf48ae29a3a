/*
 * WorkManager job: it logs the run through LocationLogger, then asks LocationReporter to upload.
 */
package com.teldetro.mobile.iv.recipient.util.location

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.location.LocationLogger
import app.location2.LocationReporter

/**
 * The periodic (15-minute) location upload that LocationPermissionManager enqueues as
 * "Upload Location".
 */
class LocationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        LocationLogger.INSTANCE.uploadLocation(applicationContext, "LocationWorker -> doWork")
        LocationReporter.uploadLocationFor15Min()
        // Reports success whatever the upload did, so WorkManager does not retry this run.
        return Result.success()
    }
}
