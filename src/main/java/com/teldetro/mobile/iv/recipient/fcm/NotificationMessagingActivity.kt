package com.teldetro.mobile.iv.recipient.fcm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import n7.k_2
import app.push.PushMessageRouter

class NotificationMessagingActivity : AppCompatActivity() {
    private val tag = "EBFirebaseMessagingServiceBG"
    /**
     * Always returns true, so the success callback runs and closes the activity.
     */
    private fun processExtras(
        bundle: Bundle,
        activity: NotificationMessagingActivity
    ): Boolean {
        // The bundle is converted to a map first so it goes through the same router as service
        // messages.
        PushMessageRouter.instance.onDataReceived(
            PushMessageRouter.instance.bundleToMap(bundle),
            activity,
            true
        )
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val bundles = intent?.extras
        bundles?.let { bnd ->
            // Handle the notification payload in the background, then close the activity either way
            k_2.N {
                processExtras(bnd, this@NotificationMessagingActivity)
            }
                .j0(k8.a_2.c())
                .U(p7.a_2.a())
                .g0({
                    finish()
                }, {
                    finish()
                })
        }
    }
}
