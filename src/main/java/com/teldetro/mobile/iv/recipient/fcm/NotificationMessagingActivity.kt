/*
 * Turns the launching intent's extras into a map and routes it through PushMessageRouter with true
 * as the third argument. The routing runs on an IO thread, and the activity finishes on the main
 * thread whether routing succeeds or throws. With no extras nothing is routed and the activity is
 * not finished.
 */
package com.teldetro.mobile.iv.recipient.fcm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.push.PushMessageRouter

class NotificationMessagingActivity : AppCompatActivity() {
    private val tag = "EBFirebaseMessagingServiceBG"
    private fun processExtras(
        bundle: Bundle,
        activity: NotificationMessagingActivity
    ): Boolean {
        PushMessageRouter.onDataReceived(
            PushMessageRouter.bundleToMap(bundle),
            activity,
            true
        )
        // Always true, giving fromCallable a non-null value to emit so the success callback runs.
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val bundles = intent?.extras
        bundles?.let { bnd ->
            // Handle the notification payload in the background, then close the activity either way
            Observable.fromCallable {
                processExtras(bnd, this@NotificationMessagingActivity)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    finish()
                })
        }
    }
}
