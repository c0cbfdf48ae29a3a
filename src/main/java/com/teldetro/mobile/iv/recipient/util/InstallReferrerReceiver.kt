/*
 * Handles an install referrer broadcast by URL-decoding its "referrer" extra and appending it as
 * the query of a fixed address. DeviceRegistration is started with that URI only when it carries a
 * non-empty key parameter; any exception on the way is caught and logged.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.teldetro.mobile.iv.recipient.ui.login.DeviceRegistration
import timber.log.Timber
import java.net.URLDecoder

class InstallReferrerReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "EMA"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).d("Received install referrer")

        if (intent.hasExtra("referrer")) {
            try {
                val referrerString =
                    URLDecoder.decode(intent.getStringExtra("referrer"), "UTF-8")
                val i = Intent(context, DeviceRegistration::class.java)
                val uri = Uri.parse("https://member.example/downloaddeviceapp?${referrerString}")

                i.data = uri
                // The receiver's context is not an activity, so starting an activity from it needs
                // NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // For example, a referrer "key=abc&x=1" starts registration, while "key=" or no
                // key at all does nothing.
                if ((uri.getQueryParameter("key") != null) && (uri.getQueryParameter("key") != "")) {
                    context.startActivity(i)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Unable to handle registration referral")
            }
        } else {
            Timber.tag(TAG).d("Referrer string not found")
        }
    }
}
