/*
 * Runs the SOS screen: after a location fix it shows a map, counts down ten seconds, then posts a
 * panic request over EventBus and reacts to the safety events that come back. onCreate starts the
 * LocationProvider before onCreateView requests a fix; a location result loads the map, and
 * onMapReady centres the camera and installs camera listeners. The first camera idle starts the
 * countdown, any camera move resets it, and later idles record the camera target and restart it
 * after two seconds. The flags cancelled, countdownStarted and sosCancelledByUser, plus
 * lastKnownLatLng, gate these restarts and decide the reported position.
 */
package app.gartero

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.databinding.PanicWithMapBinding
import app.device.DeviceUtils
import app.drawable.ProgressFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.CustomContentActivity
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.LocationProvider
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.CircularProgressBar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SosFragment : ProgressFragment(), View.OnClickListener, ActionBarDetailsProvider, OnMapReadyCallback, LocationProvider.LocationCallback2 {

    /**
     * Last device fix; either value may be null, which skips camera centring.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    private lateinit var viewModel: SafetyResourceViewModel
    /**
     * Separates the first camera idle, which starts the countdown, from later ones, which schedule
     * a restart.
     */
    private var countdownStarted = false
    /**
     * Camera target after the user moved the map; buildLocation prefers it over the device fix. It
     * is cleared on each camera move and on reposition.
     */
    private var lastKnownLatLng: LatLng? = null

    /**
     * Set by resets and cancels so that a pending countdown finish does nothing; cleared again at
     * the end of each camera idle.
     */
    var cancelled = false
        private set

    /**
     * Once true, camera idles no longer start or restart the countdown.
     */
    private var sosCancelledByUser = false

    private lateinit var binding: PanicWithMapBinding

    private lateinit var googleMap: GoogleMap

    private val countdownRunnable = Runnable {
        startCountdown()
    }

    private var locationProvider: LocationProvider? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private val TAG = SosFragment::class.java.simpleName

        // Handler() without a looper binds to the looper of the creating thread. It lives in the
        // companion, so one instance is shared by every SosFragment.
        class MainHandler: Handler() {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                when {
                    // Message 100 is the one sent two seconds after a successful panic; it selects
                    // the message tab.
                    msg.what == 100 -> {
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null))
                    }
                }
            }

        }

        private val handler = MainHandler()
    }

    private fun showMapFragment() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * On finish, posts ACTION_CREATE_PANIC with the current location and the button data from the
     * arguments, unless cancelled was set in the meantime.
     */
    private fun startCountdown() {
        binding.progressTwo.animateProgress(10000, 0, 100, object: CircularProgressBar.CircularProgressBarListener {
            override fun onFinished() {
                if (cancelled) {
                    return
                }

                showMessageResource(R.string.initiating_sos)

                val location = buildLocation()

                val message = SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC, location)
                message.requestingButton = getButtonData()
                EventBus.getDefault().post(message)
            }

            override fun onTick(progress: Int) {
                // Integer division maps progress 0 to 10 s, 45 to 6 s and 100 to 0 s.
                val secondsLeft = 10 - (progress / 10)

                binding.progressTwo.setTitle(secondsLeft.toString() + "s")

                if (secondsLeft == 0) AppCenterLogger.logEvent("User clicked SOS and let the countdown go to 0")
            }

            override fun onCancel() {

            }


        })

    }

    /**
     * Requires onMapReady to have run, since googleMap is lateinit. Dropping lastKnownLatLng makes
     * the stored device fix the position again. When both coordinates are known, the camera
     * animation triggers the move and idle listeners that restart the countdown.
     */
    private fun repositionCamera() {
        resetSosState()

        lastKnownLatLng = null

        val updateCenter = latitude?.let { lat ->
            longitude?.let { lng ->
                LatLng(lat, lng)
            }
        }

        updateCenter?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(it, 20f)
            googleMap.animateCamera(cameraUpdate)
        }
    }

    private fun resetSosState() {
        // Drops any restart queued by scheduleUpdate, and setting cancelled makes a countdown that
        // is still running skip its finish.
        mainHandler.removeCallbacks(countdownRunnable)

        cancelled = true

        binding.progressTwo.setProgress(0)
        binding.progressTwo.setTitle("")
        binding.progressTwo.stopAnimation()
    }

    private fun cancelSos() {
        cancelled = true
        sosCancelledByUser = true

        binding.progressTwo.stopAnimation()

        // Unlike resetSosState, this also stops safety through SafetyManager and, through
        // sosCancelledByUser, blocks later countdown restarts.
        SafetyManager.stopSafety(true)
    }

    private fun getButtonData(): ConfigButtonData? = arguments?.getParcelable("button_data")

    /**
     * The "gps" provider name is only a label. Without either source, the coordinates keep the
     * Location defaults.
     */
    private fun buildLocation(): Location {
        val loc = Location("gps")

        if (lastKnownLatLng != null) {
            loc.latitude = lastKnownLatLng!!.latitude
            loc.longitude = lastKnownLatLng!!.longitude
        } else {
            latitude?.let {
                loc.latitude = it
            }
            longitude?.let {
                loc.longitude = it
            }
        }

        return loc
    }

    private fun showPanicState() {
        binding.progressOne.setTitle("!")
        binding.footerRow.visibility = View.GONE
        binding.actionRow.visibility = View.VISIBLE
        binding.panelOne.visibility = View.VISIBLE
    }

    /**
     * Updates the coordinates without touching the map.
     */
    override fun onLocationReceived(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
    }

    override fun onLocationError(error: Boolean) {

    }

    /**
     * A null location clears both coordinates; the map is loaded either way.
     */
    override fun onLocationResult(requestId: Int, loc: Location?, data: ConfigButtonData?) {
        latitude = loc?.latitude
        longitude = loc?.longitude

        showMapFragment()
    }

    override fun getDetailsBundle(): Bundle {
        return EBActionBarUtils.Builder()
            .visible(false)
            .build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity must be attached here, since activity!! throws otherwise.
        ScreenUtil.setSystemBarColor(activity!!, R.color.color_sanctuary)

        binding.firstRow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.secondRow.setOnClickListener(this)
    }

    /**
     * Cancel stops the SOS, panic completes the progress bar early instead of waiting out the
     * countdown, and reposition recentres on the device fix.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel ->
                cancelSos()

            R.id.btn_panic -> {
                AppCenterLogger.logEvent("User clicked SOS and clicked SOS now")
                binding.progressTwo.complete()
            }


            R.id.btn_reposition ->
                repositionCamera()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        val activity = activity
        // Created here, before onCreateView, so the location request made there has a provider;
        // with no activity, both calls are skipped.
        locationProvider = if (activity != null) {
            LocationProvider(activity, this)
        } else {
            null
        }
        locationProvider?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PanicWithMapBinding.inflate(inflater)

        viewModel = ViewModelProviders.of(this).get(SafetyResourceViewModel::class.java)

        showMessageResource(R.string.loading)

        // Request id 104 with no button data; onLocationResult takes the result and loads the map.
        locationProvider?.requestLocation(104, null, false)

        return binding.root
    }

    override fun onDestroy() {
        // Keeps a queued restart from running after the fragment is destroyed.
        mainHandler.removeCallbacks(countdownRunnable)
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        val updateCenter = latitude?.let { lat ->
            longitude?.let { lng ->
                LatLng(lat, lng)
            }
        }

        updateCenter?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(it, 20f)
            this@SosFragment.googleMap.animateCamera(cameraUpdate)
        }

        // The loading message shown in onCreateView stays up until the map is ready.
        dismissProgressDialog()

        // start the countdown on the first idle, afterwards restart it at the new camera target
        this@SosFragment.googleMap.setOnCameraIdleListener {
            if (sosCancelledByUser) return@setOnCameraIdleListener
            if (!countdownStarted) {
                countdownStarted = true
                startCountdown()
            } else {
                lastKnownLatLng = this@SosFragment.googleMap.cameraPosition.target
                scheduleUpdate()
            }

            // Re-arms the finish callback that a preceding reset or reposition disabled.
            cancelled = false
        }

        // Any camera movement, whether from the user or from animateCamera, abandons the running
        // countdown until the next idle.
        this@SosFragment.googleMap.setOnCameraMoveStartedListener { _ ->
            resetSosState()

            binding.progressTwo.setProgress(0)

            lastKnownLatLng = null
        }
    }

    fun scheduleUpdate() {
        // Camera moves remove a pending post through resetSosState before the next idle schedules
        // another. For example, the user pans and stops, and two seconds later the countdown
        // begins again at 10 s.
        mainHandler.postDelayed(countdownRunnable, 2000)
    }

    /**
     * EventBus delivers on the posting thread by default, so the views here are touched on
     * whatever thread posts the event.
     */
    @Subscribe
    @Suppress("unused")
    fun onSafetyEvent(event: SafetyEvent) {
        when (event.eventType) {

            SafetyEvent.ACTION_SHOW_PANIC_DIALOG -> {
                showMessageResource(R.string.initiating_video)
            }

            SafetyEvent.ACTION_CANCEL_PANIC -> {
                cancelSos()
            }

            SafetyEvent.ACTION_CREATE_PANIC_SUCCESS -> {
                dismissProgressDialog()

                showPanicState()

                handler.sendEmptyMessageDelayed(100, 2000)

                var intent: Intent? = null
                // The custom content screen opens only when the arguments carry custom_content. It
                // receives the HTML and the region of the alert account, or US if that account is
                // not found.
                if (arguments?.get("custom_content") != null) {
                    intent = Intent(activity, CustomContentActivity::class.java)
                    intent.putExtra("RAW_HTML", arguments?.getString("custom_content"))
                    val account = AccountRepository.getInstance().getAccountById(
                        AppPreferences.getInstance().sendAlertToId!!
                    )
                    val region = account?.region ?: Account.Region.US
                    intent.putExtra("region", region)
                }

                var shouldOpenCamera = false


                getButtonData()?.let {
                    // Camera use counts as requested only if some configured action is of the
                    // record video and audio type.
                    if (it.actions.any { action -> CustomButtonActionType.getType(action.name) == CustomButtonActionType.RECORD_VIDEO_AUDIO } ) {
                        shouldOpenCamera = true

                    }
                }
                // The with-camera message needs both the permission and that action; otherwise the
                // no-camera text is shown, and it is passed along if the custom content screen
                // opens.
                if (DeviceUtils.hasCameraPermission(context) && shouldOpenCamera) {
                    AppMsgHelper.showMessage(
                        activity!!,
                        R.string.panic_triggered
                    )
                    intent?.putExtra(
                        "APP_TOAST_MESSAGE",
                        getString(R.string.panic_triggered)
                    )
                } else {

                    intent?.putExtra(
                        "APP_TOAST_MESSAGE",
                        getString(R.string.panic_triggered_no_carame)
                    )
                    AppMsgHelper.showMessage(
                        activity!!,
                        R.string.panic_triggered_no_carame
                    )
                }
                intent?.let { activity?.startActivity(it) }
            }
            SafetyEvent.ACTION_DISMISS_PANIC_DIALOG -> dismissProgressDialog()
        }
    }

}
