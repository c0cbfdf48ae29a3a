// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (play-services-measurement-api is
// not served and needs Google Play services): logEvent writes the event to the log instead of
// sending it to Google Analytics.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    companion object {
        @JvmStatic
        val instance: FirebaseAnalytics by lazy { FirebaseAnalytics() }
    }
}
