/*
 * Sets up a fragment's toolbar. setupToolbar makes the given toolbar the support action bar, shows
 * the title with an up arrow, and keeps the title function so that getDetailsBundle can rebuild
 * the title later. Pressing up goes through onBackPressed on a BaseFragmentActivity, or finishes
 * any other activity.
 */
package app.drawable

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUtils

abstract class ActionBarFragment : ProgressFragment(), ActionBarDetailsProvider {
    private var titleProvider: (() -> String)? = null

    override fun getDetailsBundle(): Bundle? {

            // Until setupToolbar has stored a title function, the title is an empty string.
            return EBActionBarUtils.Builder()
                    .title(titleProvider?.invoke()
                            ?: "")
                    .build()
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Either way the up item is consumed and true is returned, so super is not asked.
            if (activity is BaseFragmentActivity) {
                (activity as BaseFragmentActivity).onBackPressed()
            } else {
                activity?.finish()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar(toolbar: Toolbar, titleFun: () -> String) {
        // Toolbar setup
        setHasOptionsMenu(true)
        // Kept so later getDetailsBundle calls recompute the title.
        titleProvider = titleFun
        (activity as? AppCompatActivity)?.let {
            // When the host is not an AppCompatActivity, nothing is set on screen, but the title
            // function is still kept for getDetailsBundle.
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.let {
                it.title = titleFun()
                it.setDisplayHomeAsUpEnabled(true)
            }
            it.supportActionBar?.setHomeActionContentDescription(R.string.back)
        }
    }
}
