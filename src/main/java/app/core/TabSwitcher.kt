/*
 * Process-wide record of the selected tab index and the tab fragments. selectTab hides every
 * recorded fragment in the caller's transaction, then records the fragment made by the setup's
 * factory.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.teldetro.mobile.model.TabFragmentSetup

object TabSwitcher {
    private val tag = TabSwitcher::class.java.simpleName

    @JvmField
    var selectedTab = 0

    @JvmField
    val fragments = HashSet<Fragment?>()

    @JvmStatic
    fun clearFragments() {
        fragments.clear()
    }

    @JvmStatic
    fun hideFragments(fragmentTransaction: FragmentTransaction) {
        fragments.forEach { fragment ->
            if (fragment != null) {
                fragmentTransaction.hide(fragment)
            }
        }
    }

    @JvmStatic
    fun selectTab(tab: Int, setup: TabFragmentSetup, runnable: Runnable?) {
        selectedTab = tab
        runnable?.run()

        hideFragments(setup.ft)

        // Added after hiding, so this call never hides the new fragment.
        setup.runnable?.let { fragments.add(it()) }
    }
}
