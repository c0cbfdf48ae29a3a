package app.feed.viewmodel

import android.content.Intent
import android.provider.Settings
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.PlacePrediction
import feeds.FeedAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 41: the Local tab, added as MainActivity adds it, signs in anonymously on the stand-in once
 * its map has loaded and lists the public alerts in view; a searched place moves the map there
 * and the list keeps only the alerts near it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalMapScreenTest {

    @Test
    fun localTabListsTheAlertsInViewAndNearASearchedPlace() {
        // What a device already holds: its id and a push token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "map-device-1")
        val server = SignedInStandIn.start()
        try {
            AppPreferences.getInstance().setRegistrationId("push-token-map")
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            activity.setContentView(FrameLayout(activity).apply { id = R.id.realtabcontent })
            LocalFeedMapFragment.buildTabSetup(activity).runnable!!()
            // The map's onMapLoaded starts the anonymous sign-in service; run it as the system would.
            var signIn: Intent? = null
            SignedInStandIn.await { shadowOf(activity.application).nextStartedService?.also { signIn = it } != null }
            Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()

            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
            // Both regions' public feeds come from the one stand-in, hence the set.
            val listed = { (list.adapter as FeedAdapter).let { a -> (0 until a.itemCount).map { a.getFeed(it)!!.id }.toSet() } }
            SignedInStandIn.await { listed().isNotEmpty() }
            // The first view spans North America: New York's and Los Angeles' alerts.
            assertEquals(setOf(7001L, 7002L), listed())

            EventBus.getDefault().post(LocalEvent(100, PlacePrediction(description = "New York", latitude = 40.7128, longitude = -74.006, zoomLevel = 11)))
            SignedInStandIn.await { listed() == setOf(7001L) }
            assertEquals(setOf(7001L), listed())
        } finally {
            SignedInStandIn.stop(server)
        }
    }
}
