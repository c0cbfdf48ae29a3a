package app.injection

import android.app.Activity
import dagger.android.AndroidInjection

/**
 * Injects a screen through the application's dispatching injector, which finds the screen's
 * subcomponent by its class (see AppComponent2.injectorMap).
 */
object Injector {
    @JvmStatic
    fun inject(activity: Activity) = AndroidInjection.inject(activity)
}
