package com.teldetro.mobile.iv.recipient

import app.api.config.ApiConfig
import app.network.AppConfig
import app.pubsub.PubNubManager
import app.pubsub.PubNubManager2
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric builds this in place of EBApplication (it looks for Test<Name> beside the manifest's
 * application class). Every test creates a new application in the same class loader, but the
 * default EventBus can be installed only once per process, AppPreferences keeps the first
 * application's preferences and AppConfig the signed-in users, so all three are cleared first, and
 * the server environment goes back to a fresh process's default (PROD), as on a fresh process start.
 */
open class TestEBApplication : EBApplication() {
    override fun onCreate() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppPreferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
        (AppConfig::class.java.getDeclaredField("tokens").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        ApiConfig.setEnvironment(5)
        super.onCreate()
        // The realtime clients that an earlier test's app built point at that test's stand-in; a fresh process has none
        // (the app builds them once signed in; the objects need the application set first).
        listOf("usPubNub", "euPubNub").forEach { PubNubManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        listOf("usClient", "euClient").forEach { PubNubManager2::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }
}
