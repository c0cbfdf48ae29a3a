package com.teldetro.mobile.iv.recipient

import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric builds this in place of EBApplication (it looks for Test<Name> beside the manifest's
 * application class). Every test creates a new application in the same class loader, but the
 * default EventBus can be installed only once per process and AppPreferences keeps the first
 * application's preferences, so both are cleared first, as on a fresh process start.
 */
class TestEBApplication : EBApplication() {
    override fun onCreate() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppPreferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
