/*
 * Builds and hosts the safety tab. The two companion builders create or reuse one fragment tagged
 * "tab_safety", write its type and button data into its arguments, and on reuse post a
 * MessageEvent so the live instance redraws. When the activity is created, the fragment reads
 * "safety_type" and either picks a child screen at once or asks GarteRoViewModel for the active
 * corridor, whose LiveData result leads to the same choice. Child screens are swapped through
 * SafetyManager.fragmentManager, which onCreate points at this instance's childFragmentManager, so
 * onCreate must run before any swap. EventBus events let other screens switch the type, cancel
 * safety or clear the tab.
 */
package app.gartero

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.analytics.AppCenterLogger
import app.contact.viewmodel.FeedUtils
import app.databinding.SafetyBinding
import app.drawable.ProgressFragment
import app.location2.LocationReporter
import app.safety2.SafetyActions
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.safety.GarteRoExplanationActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.model.ConfigButtonAction
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GarteRoFragment3: ProgressFragment(), ActionBarDetailsProvider {

    /**
     * Assigned in onCreateView, then read in onActivityCreated and onDestroyView, so it is used
     * only after the view exists.
     */
    private lateinit var binding: SafetyBinding
    private lateinit var viewModel: GarteRoViewModel

    companion object {
        private val TAG = GarteRoFragment3::class.java.simpleName
        /**
         * Companion fields are shared by every instance of this fragment, not held per instance.
         */
        private var safetyContainer: FrameLayout? = null
        private var fragmentShown = false

        /**
         * Sets the system bar colour as soon as it is called, but the fragment lookup, add or show
         * and the commit run only when TabFragmentSetup invokes the lambda, using the transaction
         * begun here. sosTabSetup uses the same tag, so a fragment made by either builder is
         * reused by the other.
         */
        @JvmStatic
        fun safetyTabSetup(
            activity: FragmentActivity,
            button: ConfigButton?
        ): TabFragmentSetup {
            AppCenterLogger.logEvent("Safe Corridor tab clicked")
            // retryCount holds the last type passed to showFragmentForType, so the sanctuary
            // colour follows the last SOS screen or an active alert, and the blue colour is used
            // otherwise.
            if (SafetyManager.retryCount == SafetyManager.CONSTANT_ONE || SafetyManager.alertActive) {
                ScreenUtil.setSystemBarColor(activity, R.color.color_sanctuary)
            } else {
                ScreenUtil.setSystemBarColor(activity, R.color.background_safety_blue)
            }
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(
                EBNavigationMenuView.MenuItem2.PROFILE, fragmentTransaction
            ) {
                var safetyFragment: Fragment? = activity.supportFragmentManager
                    .findFragmentByTag("tab_safety")
                // A new fragment gets a fresh bundle whose "safety_type" makes onActivityCreated
                // take the corridor path.
                if (safetyFragment == null) {
                    safetyFragment = GarteRoFragment3()
                    val args = Bundle()
                    args.putInt("safety_type", SafetyManager.CONSTANT_TWO)
                    if (button != null) {
                        args.putParcelable("button_data", button.getDataObject())
                    }
                    safetyFragment.arguments = args
                    fragmentTransaction.add(R.id.realtabcontent, safetyFragment, "tab_safety")
                } else {
                    // An existing bundle is edited in place and none is created when it is
                    // missing. A null button removes old "button_data" so the next child screen
                    // does not get stale data.
                    val args = safetyFragment.arguments
                    if (null != args) {
                        if (button != null) {
                            safetyFragment.arguments?.putParcelable("button_data", button.getDataObject())
                        } else {
                            safetyFragment.arguments?.remove("button_data")
                        }
                    }
                    // Both branches show the fragment, but only the second posts CONSTANT_TWO,
                    // which onMessageEvent turns into showFragmentForType. With a corridor active
                    // and the alert shown, the current child screen is kept.
                    if (SafetyManager.active && SafetyManager.alertShown){
                        fragmentTransaction.show(safetyFragment)
                    } else {
                        fragmentTransaction.show(safetyFragment)
                        EventBus.getDefault().post(MessageEvent(SafetyManager.CONSTANT_TWO, null))
                    }
                }
                // Unlike commit(), this does not throw after the activity state is saved, but the
                // change can be lost if that state is restored.
                fragmentTransaction.commitAllowingStateLoss()
                // The lambda's result, the added or reused fragment, is handed back through
                // TabFragmentSetup.
                safetyFragment
            }
        }

        /**
         * Works like safetyTabSetup but with type CONSTANT_ONE, and it also keeps a
         * "custom_content" HTML string taken from the button's content action.
         */
        @JvmStatic
        fun sosTabSetup(
            activity: FragmentActivity,
            configButton: ConfigButton?
        ): TabFragmentSetup {
            AppCenterLogger.logEvent("SOS tab clicked")
            if (SafetyManager.retryCount == SafetyManager.CONSTANT_ONE || SafetyManager.alertActive) {
                ScreenUtil.setSystemBarColor(activity, R.color.color_sanctuary)
            } else {
                ScreenUtil.setSystemBarColor(activity, R.color.background_safety_blue)
            }
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.PROFILE, fragmentTransaction) {
                var safetyFragment: Fragment? = activity.supportFragmentManager
                    .findFragmentByTag("tab_safety")
                var action: ConfigButtonAction? = null
                // An action counts only when its text is non-empty. A button whose content action
                // has empty text is treated like having none, which removes "custom_content" on
                // reuse.
                if (!TextUtils.isEmpty(configButton?.getContentAction()?.text) && null != configButton) {
                    action = configButton.getContentAction()
                }
                if (safetyFragment == null) {
                    safetyFragment = GarteRoFragment3()
                    val args = Bundle()
                    args.putInt("safety_type", SafetyManager.CONSTANT_ONE)
                    if (action != null) {
                        args.putString(
                            "custom_content",
                            FeedUtils.wrapHtml(configButton?.getContentAction()?.text, false)
                        )
                    }
                    if (configButton != null) {
                        args.putParcelable("button_data", configButton.getDataObject())
                    }
                    safetyFragment.arguments = args
                    fragmentTransaction.add(R.id.realtabcontent, safetyFragment, "tab_safety")
                } else {
                    val args = safetyFragment.arguments
                    if (null != args) {
                        if (action != null) {
                            safetyFragment.arguments?.putString(
                                "custom_content",
                                FeedUtils.wrapHtml(action.text, false)
                            )
                        } else {
                            safetyFragment.arguments?.remove("custom_content")
                        }
                        if (configButton != null) {
                            safetyFragment.arguments?.putParcelable(
                                "button_data",
                                configButton.getDataObject()
                            )
                        } else {
                            safetyFragment.arguments?.remove("button_data")
                        }
                    }
                    // This check reads alertActive, while the corridor tab reads alertShown. When
                    // it holds, no CONSTANT_ONE event is posted and the current child screen
                    // stays.
                    if (SafetyManager.active && SafetyManager.alertActive){
                        fragmentTransaction.show(safetyFragment)
                    } else {
                        fragmentTransaction.show(safetyFragment)
                        EventBus.getDefault().post(MessageEvent(SafetyManager.CONSTANT_ONE, null))
                    }
                }
                fragmentTransaction.commitAllowingStateLoss()
                safetyFragment
            }
        }
    }

    /**
     * The ViewModel is scoped to this fragment, and its observer to the view lifecycle, so updates
     * stop after onDestroyView. This must run before fetchActiveCorridor, because viewModel is
     * lateinit.
     */
    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this)[GarteRoViewModel::class.java]
        viewModel.activeLiveData.observe(viewLifecycleOwner) {
            onSafetyStateChanged(it)
        }
    }

    /**
     * Both states render CONSTANT_TWO. An active corridor first sets alertShown, so
     * showFragmentForType picks GarteRoFragment instead of the permission path.
     */
    private fun onSafetyStateChanged(isActive: Boolean) {
        if (!isActive) {
            showFragmentForType(SafetyManager.CONSTANT_TWO)
        } else {
            SafetyManager.alertShown = true
            showFragmentForType(SafetyManager.CONSTANT_TWO)
        }
    }

    /**
     * Clears the shared container, records the type in retryCount (the next tab click reads it for
     * the bar colour), then replaces the child in fg_safety_container. When
     * SafetyManager.fragmentManager is null, or the type is neither constant, only the clearing
     * and recording happen.
     */
    private fun showFragmentForType(type: Int) {
        safetyContainer?.removeAllViews()
        fragmentShown = true
        SafetyManager.retryCount = type
        if (type == SafetyManager.CONSTANT_ONE) {
            val prefs = AppPreferences.getInstance()
            SafetyManager.fragmentManager?.let {
                // The preference decides between the map-based SosFragment and PanicFragment, and
                // both receive this fragment's arguments.
                if (prefs.isEnableSosWithMap) {
                    val fragment = SosFragment()
                    fragment.arguments = arguments
                    SafetyActions.replaceFragment(
                        it,
                        fragment,
                        R.id.fg_safety_container,
                        false
                    )
                } else {
                    val fragment = PanicFragment()
                    fragment.arguments = arguments
                    SafetyActions.replaceFragment(
                        it,
                        fragment,
                        R.id.fg_safety_container,
                        false
                    )
                }
            }
        } else if (type == SafetyManager.CONSTANT_TWO) {
            // When alertShown is set, GarteRoFragment is shown directly and the permission check
            // is skipped.
            if (SafetyManager.alertShown) {
                SafetyManager.fragmentManager?.let {
                    val safetyFragment = GarteRoFragment()
                    safetyFragment.arguments = arguments
                    SafetyActions.replaceFragment(
                        it,
                        safetyFragment,
                        R.id.fg_safety_container,
                        false
                    )
                }
            } else {
                SafetyManager.fragmentManager?.let {
                    // The first value is foreground permission and the second is background
                    // permission. activity!! throws if the fragment is detached.
                    val locationPermissions = LocationReporter.getLocationPermissionStatus(
                        activity!!
                    )
                    val hasForeground = locationPermissions.first
                    val hasBackground = locationPermissions.second
                    // Opens the explanation when foreground permission is missing, when background
                    // permission is missing on Q+, or on Q+ before the explanation was ever shown.
                    // Example: Q+ with both granted goes to the explanation once, then to
                    // GarteRoFragment2 afterwards. Below Q with foreground granted goes
                    // straight to GarteRoFragment2.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasBackground
                                || !hasForeground)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && !SafetyManager.isExplanationShown()) {
                        // The flag is set before the activity starts, so later calls with both
                        // permissions granted reach GarteRoFragment2.
                        SafetyManager.setExplanationShown(true)
                        startActivity(Intent(activity!!, GarteRoExplanationActivity::class.java))
                    } else {
                        val safetyFragment = GarteRoFragment2()
                        safetyFragment.arguments = arguments
                        SafetyActions.replaceFragment(
                            it,
                            safetyFragment,
                            R.id.fg_safety_container,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Gives the action bar settings: a white-on-blue "safe corridor" bar whose up button calls
     * goBack when alertShown is set, a hidden bar when an alert or corridor is active, and null
     * otherwise. alertShown is checked first, so it wins when several flags are set.
     */
    override fun getDetailsBundle(): Bundle? {
        return if (SafetyManager.alertShown) {
            EBActionBarUtils.Builder()
                .fgColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                .bgColor(ContextCompat.getColor(requireContext(), R.color.background_safety_blue))
                .title(resources.getString(R.string.safe_corridor))
                .upMode(EBActionBarUpMode.UP_BUTTON)
                .upButtonListener { goBack() }
                .build()
        } else if (SafetyManager.alertActive || SafetyManager.corridorActive) {
            EBActionBarUtils.Builder()
                .visible(false)
                .build()
        } else {
            null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        // The container must be set before showFragmentForType runs, because that method clears
        // it.
        safetyContainer = binding.contentFrame
        observeViewModel()

        // Missing arguments give 0, which clears the container and records 0 but shows no child
        // screen.
        val safetyType: Int = bundle?.getInt("safety_type") ?: 0
        // Example: CONSTANT_ONE always shows at once. CONSTANT_TWO waits for the corridor fetch
        // only when the extended feature is enabled, and otherwise goes straight to the permission
        // or alert path.
        if (safetyType != SafetyManager.CONSTANT_TWO || !SafetyActions.isExtendedGarteRoEnabled()) {
            showFragmentForType(safetyType)
        } else {
            viewModel.fetchActiveCorridor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Points the shared manager at this instance's children before any swap. A later instance
        // replaces it.
        SafetyManager.fragmentManager = childFragmentManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // EventBus throws when an already registered subscriber registers again. The view can be
        // rebuilt while the fragment lives on, and unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Inflated without a parent. The fragment manager attaches the returned root.
        binding = SafetyBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference check clears the shared field only when it still points at this instance's
        // frame, so a newer instance's container is left alone.
        if (safetyContainer === binding.contentFrame) {
            safetyContainer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses the default posting thread mode, so it runs on the thread that posted. Types
     * CONSTANT_ONE and CONSTANT_TWO redraw the child screen, and the other handled types cancel
     * safety or restore the action bar.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if (event.eventType == SafetyManager.CONSTANT_ONE ||
            event.eventType == SafetyManager.CONSTANT_TWO) {
            showFragmentForType(event.eventType)
        } else if (event.eventType == MessageEvent.ACTION_CANCEL_SAFETY) {
            SafetyManager.stopSafety(true)
        } else if (event.eventType == MessageEvent.ACTION_REMOVE_ALLVIEWS_SAFETY) {
            // Empties the tab's content and shows the action bar again.
            safetyContainer?.removeAllViews()
            EBActionBarUtils.showActionBar(activity, true)
        } else if (event.eventType == MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB) {
            EBActionBarUtils.showActionBar(activity, true)
        }
    }

    /**
     * Hides the keyboard first so it does not stay open after the back navigation. activity!!
     * throws if the fragment is detached.
     */
    private fun goBack() {
        UiUtils.hideKeyboardFromActivity(activity)
        activity!!.onBackPressed()
    }
}
