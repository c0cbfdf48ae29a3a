/*
 * Supplies the local feed map fragment for the tab container, reusing one registered under
 * "tab_local" or adding a new one, then committing the caller's transaction.
 */
package app.feed.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.teldetro.mobile.iv.recipient.R

class LocalTabFragmentProvider(
    private val activity: FragmentActivity,
    private val transaction: FragmentTransaction,
) : () -> Fragment {
    override fun invoke(): Fragment {
        var fragment = activity.supportFragmentManager.findFragmentByTag("tab_local")
        if (fragment == null) {
            fragment = LocalFeedMapFragment()
            transaction.add(R.id.realtabcontent, fragment, "tab_local")
        } else {
            transaction.show(fragment)
        }
        // A transaction can be committed only once, so each provider instance serves a single
        // invoke; commits after saved state are tolerated.
        transaction.commitAllowingStateLoss()
        return fragment
    }
}
