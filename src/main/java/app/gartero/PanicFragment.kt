/*
 * Runs the SOS countdown screen. A circular indicator counts down from ten, and when it finishes
 * without a cancel the fragment posts a create-panic SafetyEvent carrying the requesting button.
 * The fragment is registered on the default EventBus from onCreate until onDestroy, and
 * onSafetyEvent reacts to cancel, success and progress-dialog events. On success it updates the
 * screen and schedules a switch to the message tab through a shared handler. It also picks a
 * status message from camera permission and the button's actions, and may open custom HTML
 * content. The cancelled flag links cancelPanic to the countdown's finish callback.
 */
package app.gartero

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.databinding.FragmentPanicBinding
import app.drawable.ProgressFragment
import app.permission.PermissionUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.CustomContentActivity
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.CircularProgressBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PanicFragment : ProgressFragment(), View.OnClickListener,
    ActionBarDetailsProvider {
    private lateinit var binding: FragmentPanicBinding
    private lateinit var viewModel: SafetyResourceViewModel

    /**
     * Set only by cancelPanic and never cleared; onFinished checks it so that a cancelled
     * countdown posts no panic event.
     */
    private var cancelled = false

    /**
     * Reached from the cancel click and from an ACTION_CANCEL_PANIC event.
     */
    private fun cancelPanic() {
        cancelled = true
        binding.progressIndicator.stopAnimation()
        SafetyManager.stopSafety(true)
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    /**
     * Null when there are no arguments or no button_data entry.
     */
    private val buttonData: ConfigButtonData?
        get() = if (arguments == null) null else arguments!!.getParcelable("button_data")

    /**
     * Hides the action bar for this screen.
     */
    override fun getDetailsBundle(): Bundle {
        return EBActionBarUtils.Builder()
            .visible(false)
            .build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the fragment is not attached to an activity.
        ScreenUtil.setSystemBarColor(activity!!, R.color.color_sanctuary)

        binding.progressIndicator.animateProgress(10000, 0, 100,
            object : CircularProgressBar.CircularProgressBarListener {
                override fun onTick(percentage: Int) {
                    // Maps progress to whole seconds left. A value of 0 gives 10, 35 gives 10 - 3
                    // = 7, and 100 gives 0, which is the point where the countdown-finished log is
                    // written.
                    val secondsLeft = 10 - percentage / 10
                    binding.progressIndicator.setTitle("" + secondsLeft)
                    if (secondsLeft == 0) {
                        AppCenterLogger.logEvent("User clicked SOS and let the countdown go to 0")
                    }
                }

                override fun onFinished() {
                    // Skipped once cancelPanic has run, so no panic is created after a cancel.
                    if (!isCancelled()) {
                        showMessageResource(R.string.initiating_sos)
                        val event = SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC, null)
                        // A missing entry, or one that is not a ConfigButtonData, leaves
                        // requestingButton null through the safe cast.
                        event.requestingButton =
                            arguments?.getParcelable("button_data") as? ConfigButtonData
                        EventBus.getDefault().post(event)
                    }
                }

                override fun onCancel() {
                }
            })

        binding.nextButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                cancelPanic()
            }
            R.id.btn_panic -> {
                AppCenterLogger.logEvent("User clicked SOS and clicked SOS now")
                // Ends the countdown early instead of waiting the full ten seconds.
                binding.progressIndicator.complete()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than with the view, so events keep arriving for the fragment's
        // whole lifetime until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPanicBinding.inflate(inflater)
        viewModel = ViewModelProviders.of(this)[SafetyResourceViewModel::class.java]
        return binding.root
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate. Without it, a destroyed fragment would stay
        // subscribed to events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onSafetyEvent(event: SafetyEvent) {
        if (event.eventType == SafetyEvent.ACTION_CANCEL_PANIC) {
            cancelPanic()
        } else if (event.eventType == SafetyEvent.ACTION_CREATE_PANIC_SUCCESS) {
            dismissProgressDialog()
            binding.progressIndicator.setTitle("!")
            binding.rightPanel.visibility = View.INVISIBLE
            binding.leftPanel.visibility = View.INVISIBLE
            binding.messageText.setText(R.string.panic_mode_activated)
            // After 2000 ms, message 100 reaches PanicHandler, which posts the select-message-tab
            // event. The handler is a single instance shared by all fragments.
            handler.sendEmptyMessageDelayed(100, 2000)
            var customContentIntent: Intent? = null
            // The custom content screen is prepared only when the arguments contain
            // custom_content.
            if (arguments != null && arguments!!.get("custom_content") != null) {
                customContentIntent = Intent(
                    activity,
                    CustomContentActivity::class.java
                )
                customContentIntent.putExtra(
                    "RAW_HTML",
                    arguments?.getString("custom_content")
                )
                val account =
                    AccountRepository.getInstance()
                        .getAccountById(AppPreferences.getInstance().getSendAlertToId()!!)
                customContentIntent.putExtra(
                    "region",
                    account?.region ?: Account.Region.US
                )
            }
            // True only when a button is present and one of its actions maps to
            // RECORD_VIDEO_AUDIO. No button, or no actions, gives false.
            val captureVideoAudio = buttonData?.actions?.any { action ->
                CustomButtonActionType.getType(action.name) == CustomButtonActionType.RECORD_VIDEO_AUDIO
            } ?: false
            // Both conditions must hold for the camera message; otherwise the no-camera message is
            // used. The chosen text is shown immediately and is also passed to the custom content
            // screen when one was built.
            if (PermissionUtils.hasCameraPermission(context) && captureVideoAudio) {
                AppMsgHelper.showMessage(activity!!, R.string.panic_triggered)
                customContentIntent?.putExtra(
                    "APP_TOAST_MESSAGE",
                    getString(R.string.panic_triggered)
                )
            } else {
                customContentIntent?.putExtra(
                    "APP_TOAST_MESSAGE",
                    getString(R.string.panic_triggered_no_carame)
                )
                AppMsgHelper.showMessage(activity!!, R.string.panic_triggered_no_carame)
            }
            if (customContentIntent != null) {
                activity?.startActivity(
                    customContentIntent
                )
            }
        } else if (event.eventType == SafetyEvent.ACTION_SHOW_PANIC_DIALOG) {
            // Shown while video starts; ACTION_DISMISS_PANIC_DIALOG closes it.
            showMessageResource(R.string.initiating_video)
        } else if (event.eventType == SafetyEvent.ACTION_DISMISS_PANIC_DIALOG) {
            dismissProgressDialog()
        }
    }

    companion object {
        private val TAG = PanicFragment::class.java.simpleName
        /**
         * Created when the companion is first initialized, so Handler() binds to the looper of the
         * thread doing that initialization.
         */
        private var handler = PanicHandler()

        internal class PanicHandler : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only what == 100 is acted on; any other message gets just the base handling.
                when (msg.what) {
                    100 -> {
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null))
                    }
                }
            }
        }
    }
}
