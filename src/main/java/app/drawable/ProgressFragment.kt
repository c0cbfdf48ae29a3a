package app.drawable

import android.app.ProgressDialog
import android.content.Context
import com.teldetro.mobile.util.EBLibUtils
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.ActionBarDetailsOwner
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.widget.ProgressDialogHolder

/**
 * Base fragment that owns a lazily built blocking progress dialog and pushes its action bar
 * details to the host activity while visible.
 */
abstract class ProgressFragment : Fragment() {

    lateinit var mContext: Context

    // Once the fragment is detached its context is null, so the application context is used instead.
    val appContext: Context
        get() = context?.applicationContext ?: EBLibUtils.application!!

    /**
     * A blocking dialog to not let the user do anything else
     *
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialogHolder().getDialog(context) }

    /**
     * Dialog dismiss method, does nothing if the dialog is not showing
     */
    open fun dismissProgressDialog() {
        // Any exception from cancel is swallowed, so this method never throws.
        try {
            if (progressDialog != null && progressDialog.isShowing) {
                progressDialog.cancel()
            }
        } catch (e: Exception) {
        }
    }

    open fun allowsProgress(): Boolean
            = false

    /**
     * Update action bar if this is a visible fragment
     */
    fun updateActionBarDetails() {
        if (userVisibleHint && this is ActionBarDetailsProvider) {
            val fragStack = activity?.supportFragmentManager?.fragments
            val frSize = fragStack?.size ?: 0
            //update only the visible fragment
            if (frSize <= 2 || frSize > 2 && !isHidden) {
                var bundle = (this as ActionBarDetailsProvider).getDetailsBundle()
                bundle?.let {
                    //add foreground if not added
                    if (!it.containsKey("action_bar_fg_color")) {
                        it.putInt("action_bar_fg_color", this.resources.getColor(R.color.top_title))
                    }
                    //add background if not added
                    if (!it.containsKey("action_bar_bg_color")) {
                        it.putInt("action_bar_bg_color", this.resources.getColor(R.color.app_bar_bg))
                    }

                    (activity as? ActionBarDetailsOwner)?.let {
                        EBActionBarUtils.setActionBarDetails(activity, it.getActionBarUtils()!!, it.getToolbar()!!, bundle)
                    }
                }
            }

        }
    }

    fun setProgressVisible(isProgressVisible: Boolean) {
        (activity as? ActionBarDetailsOwner)?.getToolbarProgressView()?.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        updateActionBarDetails()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading mContext before onAttach throws, since it is lateinit.
        mContext = context
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment skips the update in updateActionBarDetails, so the bar is reapplied
        // when it is shown again.
        if (!hidden) {
            updateActionBarDetails()
        }
    }

    /**
     * Show the progress dialog with a message from a string resource
     *
     * @param msg The string resource of the message to be displayed
     */
    open fun showMessageResource(@StringRes msg: Int) {
        // getString needs an attached fragment; when detached, the message is dropped.
        if (isAdded) {
            showMessage(getString(msg))
        }
    }

    /**
     * The forms the message screens call: the fragment's own (activity) context, on which dialogs, popups and
     * activity starts work, and the progress dialog with a string message (not through showMessageResource,
     * which MessageDetailFragment overrides to set its header image).
     */
    fun fragmentContext(): Context = requireContext()

    fun showProgressResource(@StringRes msg: Int) = showProgressDialog(msg)

    fun showProgressDialog(@StringRes msg: Int) {
        if (isAdded) showMessage(getString(msg))
    }

    open fun showMessage(message: CharSequence) {
        try {
            // A dialog already showing is cancelled before the new message is shown; any failure
            // is swallowed.
            dismissProgressDialog()
            progressDialog.setMessage(message)
            progressDialog.show()
        } catch (e: Exception) {
        }
    }
}
