/*
 * Process-wide state for tab switching: the selected tab index and a set of fragments added
 * through showTab. showTab records the tab, runs the caller's runnable, hides every known fragment
 * in the given transaction, then adds the fragment the setup produces; the transaction is not
 * committed here.
 */
package app.session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.teldetro.mobile.model.TabFragmentSetup

object TabFragmentManager {
    private val tag = TabFragmentManager::class.java.simpleName

    @JvmField
    var selectedTab = 0
    @JvmField
    val fragments = HashSet<Fragment>()
    @JvmField
    var maxHidden = 8

    @JvmStatic
    fun clearFragments() {
        fragments.clear()
    }

    @JvmStatic
    fun hideFragments(fragmentTransaction: FragmentTransaction) {
        fragments.forEach {
            it?.run {
                fragmentTransaction.hide(this)
            }
        }
    }

    @JvmStatic
    fun showTab(tab: Int, setup: TabFragmentSetup, runnable: Runnable?) {
        selectedTab = tab
        runnable?.run()
        hideFragments(setup.ft)
        // The new fragment is added after hiding, so the hide calls in this transaction do not
        // include it.
        setup.runnable?.let { fragments.add(it.invoke()) }
    }
}
