package app.gartero;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.drawable.ActionBarFragment;
import app.drawable.ToastUtils;
import app.session.TabFragmentManager;
import app.account.AccountRepository;
import app.analytics.AnalyticsEvents;
import app.analytics.AppCenterLogger;
import app.analytics.FirebaseTracker;
import app.api.config.TaskStatus;
import app.databinding.GarteRoActiveBinding;
import app.device.DeviceUtils;
import app.location2.LocationReporter;
import app.safety2.GarteRoPrefs;
import app.safety2.SafetyActions;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.model.entity.ActiveGarteRoResponse;
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver;
import com.teldetro.mobile.iv.recipient.data.service.SafetyProcessor;
import com.teldetro.mobile.iv.recipient.domain.EBLocation;
import com.teldetro.mobile.iv.recipient.domain.MessageEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent;
import com.teldetro.mobile.iv.recipient.safety.SafetyManager;
import com.teldetro.mobile.iv.recipient.ui.safety.GarteRoCodeActivity;
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil;
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil;
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.PlatformChecks;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.CustomButtonActionType;
import com.teldetro.mobile.model.LegacyConfigButtonEvent;
import com.teldetro.mobile.util.ActionBarDetailsOwner;
import com.teldetro.mobile.util.ActionBarDetailsProvider;
import com.teldetro.mobile.util.DateUtil;
import com.teldetro.mobile.util.EBActionBarUtils;
import com.teldetro.mobile.util.ScreenUtil;
import com.teldetro.mobile.widget.CircularProgressBar;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GarteRoFragment extends ActionBarFragment
        implements EBResultReceiver.Listener, View.OnClickListener,
        ActionBarDetailsProvider {

    protected static final String TAG = "o";

    /**
     * Static, so it holds no reference to any fragment; delayed messages posted to it after a
     * panic still run their bus posts when this screen is already gone.
     */
    static SafetyMessageHandler sHandler = new SafetyMessageHandler();

    /**
     * Partial wake lock taken in onCreate without a timeout and released in onDestroy, so the CPU
     * stays awake for the whole life of the fragment.
     */
    PowerManager.WakeLock wakeLock;

    private GarteRoActiveBinding binding;

    /**
     * Passed as the "callback" extra in closeGarteRo; SafetyProcessor reports the close command's
     * progress back through it to onReceiveResult.
     */
    private EBResultReceiver resultReceiver;

    /**
     * Duration handed to GarteRoPrefs.startTimer; restartTimer overwrites it for
     * "safe_corridor_tab" and "safe_corridor_notification", so a value from setCountdownMillis
     * only survives for other tab names.
     */
    private long countdownMillis;

    /**
     * True while the exit prompt is shown; it makes a matching code close the corridor instead of
     * checking in. exitInProgress follows it and is read by startAlarmAndPrompt.
     */
    private boolean cancelling = false;
    /**
     * Compared throughout against "safe_corridor_tab" and "safe_corridor_notification" to choose
     * between the in-tab behaviour and the notification-launched behaviour.
     */
    private String tabName = "safe_corridor_tab";
    /**
     * Set when the alarm starts so that onTick, which fires repeatedly below 46100 ms, raises the
     * alarm only once per timer run; restartTimer clears it.
     */
    private boolean panicActive = false;
    /**
     * Read from the activity intent's "is_push" extra, which showCheckInNotification sets on the
     * intent it builds.
     */
    private boolean isPush = false;
    private boolean exitInProgress = false;
    private String organizationId = "";
    private AppPreferences prefs;
    /**
     * Sent with every analytics event; refilled in onCreateView with the organization id.
     */
    private Map<String, String> eventParams = new HashMap<>();
    /**
     * Set only by the panic button; when the panic succeeds it makes the handler select the
     * message tab whatever the current tab is.
     */
    private boolean panicRequested = false;
    private GarteRoViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenUtil.setSystemBarColor(getActivity(), R.color.background_safety_blue);
        isPush = getActivity().getIntent().getBooleanExtra("is_push", false);

        // Attempts are restored before setupSafetyState installs the code watcher, because that
        // watcher decrements and reads the remaining attempts.
        viewModel = ViewModelProviders.of(this).get(GarteRoViewModel.class);
        viewModel.restoreAttempts();


        // Must run after onCreateView, since it adds a watcher to the binding, and after the view
        // model exists, since it may fetch the corridor through it.
        setupSafetyState();

        final FragmentActivity activity = getActivity();
        if (activity instanceof ActionBarDetailsOwner) {
            ((ActionBarDetailsOwner) activity).getToolbar().setNavigationOnClickListener(this::onBackClicked);
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Each new corridor response restarts the countdown from SafetyManager's timeout, clearing
        // any running timer first; this is how the timer starts after fetchActiveCorridor.
        viewModel.getCorridorLiveData().observe(getViewLifecycleOwner(), new Observer<ActiveGarteRoResponse>() {
            @Override
            public void onChanged(ActiveGarteRoResponse activeGarteRoResponse) {
                restartTimer(true);
            }
        });
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    showMessageResource(R.string.loading);
                else
                    dismissProgressDialog();
            }
        });
        viewModel.getActiveLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isActive) {
                // When the corridor is no longer active, this screen is replaced by
                // GarteRoFragment2 with the same arguments, keeping the button data.
                if (!isActive) {
                    // alertShown is cleared before the swap; startAlarmAndPrompt reads it to
                    // decide whether to launch the code activity.
                    SafetyManager.alertShown = false;
                    GarteRoFragment2 fragment = new GarteRoFragment2();
                    fragment.setArguments(getArguments());
                    SafetyActions.replaceFragment(SafetyManager.fragmentManager, fragment, R.id.fg_safety_container, false);
                }
            }
        });
    }

    /**
     * Focuses the hidden fifth input, which is the only field that takes typing; the four visible
     * boxes only show asterisks.
     */
    private void showSoftKeyboard() {
        UiUtils.showSoftKeyboard(getActivity(), binding.buttonBar.codeInput5);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btn_panic:
                // Panic needs a network connection; offline, only a toast is shown and nothing is
                // posted.
                if (ConnectivityUtil.INSTANCE.isAnyNetworkConnected(getContext())) {
                    panicRequested = true;
                    // Despite its name, this only persists 3 remaining attempts; the timer itself
                    // is cleared when onSafetyEvent handles the ACTION_SAFE_PANIC posted next,
                    // whose false data marks a non-duress panic.
                    stopCountdown();
                    EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_PANIC, false));
                    FirebaseTracker.logEvent(AnalyticsEvents.Companion.sosTriggered(), eventParams);
                } else {
                    ToastUtils.showResourceToast(getContext(), R.string.network_null);
                }
                break;

            case R.id.btn_exit:
                // Clears any partial entry whenever the prompt is opened or closed, so typed
                // characters never carry over between check-in and exit.
                clearCodeFields();
                if (cancelling) {
                    cancelling = false;
                    binding.btnExit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.safe_exit_white, 0, 0);
                    binding.btnExit.setText(R.string.exit);
                    binding.btnPanic.setVisibility(View.VISIBLE);
                    binding.actionPanel.setVisibility(View.VISIBLE);
                    binding.layoutExitPrompt.setVisibility(View.GONE);
                    exitInProgress = false;
                } else {
                    // When the corridor is server-managed, the exit prompt refuses to open
                    // offline; without server management it opens anyway.
                    if (!ConnectivityUtil.INSTANCE.isAnyNetworkConnected(getContext()) && SafetyManager.serverManaged) {
                        ToastUtils.showResourceToast(getContext(), R.string.network_null_exit_gartero);
                        break;
                    }
                    UiUtils.showSoftKeyboard(getActivity(), binding.buttonBar.codeInput5);
                    binding.btnExit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.safe_cancel_white, 0, 0);
                    binding.btnExit.setText(android.R.string.cancel);
                    binding.btnPanic.setVisibility(View.GONE);
                    binding.actionPanel.setVisibility(View.GONE);
                    binding.layoutExitPrompt.setVisibility(View.VISIBLE);
                    cancelling = true;
                    exitInProgress = true;
                    FirebaseTracker.logEvent(AnalyticsEvents.Companion.cancelRequested(), eventParams);
                }
                break;

            // Tapping the box container or any masked box reopens the keyboard on the hidden fifth
            // input.
            case R.id.layout_codes:
            case R.id.et_code1:
            case R.id.et_code2:
            case R.id.et_code3:
            case R.id.et_code4:
                UiUtils.showSoftKeyboard(getActivity(), binding.buttonBar.codeInput5);
                break;
        }
    }

    @Override
    public Bundle getDetailsBundle() {
        // Describes the action bar for this screen: white foreground on the safety blue background
        // with the corridor title.
        EBActionBarUtils.Builder builder = new EBActionBarUtils.Builder()
                .fgColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                .bgColor(ContextCompat.getColor(requireContext(), R.color.background_safety_blue))
                .title(getResources().getString(R.string.safe_corridor));
        return builder.build();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // resultCode is an index into TaskStatus; error_code defaults to 200 when the bundle
        // carries none and is forwarded in the error event.
        TaskStatus status = TaskStatus.fromIndex(resultCode);
        String command = resultData.getString("command");
        String errorMsg = resultData.getString("error");
        int statusCode = resultData.getInt("error_code", 200);

        // Only the close command sent by closeGarteRo is handled; results for any other command
        // are ignored.
        if ("closeSafecorridors".equals(command)) {
            switch (status) {
                case RUNNING:
                    showMessageResource(R.string.loading);
                    break;

                case FINISHED:
                    dismissProgressDialog();
                    UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
                    AppMsgHelper.showMessage(getActivity(), R.string.safe_corridor_no_active);
                    // A finished close stops the safety session through SafetyManager after the
                    // keyboard is hidden and the no-active message shown.
                    SafetyManager.stopSafety(true);
                    break;

                case ERROR:
                    dismissProgressDialog();
                    UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
                    ToastUtils.showTextToast(getContext(), errorMsg);
                    EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_HANDLER_SAFETY_ERROR, statusCode));
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = new EBResultReceiver(new Handler());
        resultReceiver.setListener(this);

        // Registered here and unregistered in onDestroy, so the subscriber methods stay active for
        // the whole fragment life, not only while its view exists.
        EventBus.getDefault().register(this);

        final PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ebapp:MyWakelockTag");
        wakeLock.acquire();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // The stored "safety_code" becomes the session id that every four-character entry is
        // compared against; an empty preference leaves the current session id unchanged.
        if(!TextUtils.isEmpty(appPreferences.getStringPreference("safety_code"))){
            SafetyManager.sessionId=appPreferences.getStringPreference("safety_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GarteRoActiveBinding.inflate(inflater);

        setHasOptionsMenu(true);
        EBActionBarUtils.showActionBar(getActivity(), true);

        // Only the container and the first four boxes get click listeners; the fifth input
        // receives the typed text through the watcher added in setupSafetyState.
        binding.buttonBar.getRoot().setOnClickListener(this);
        binding.buttonBar.codeInput1.setOnClickListener(this);
        binding.buttonBar.codeInput2.setOnClickListener(this);
        binding.buttonBar.codeInput3.setOnClickListener(this);
        binding.buttonBar.codeInput4.setOnClickListener(this);
        binding.btnPanic.setOnClickListener(this);
        binding.btnExit.setOnClickListener(this);

        String onBehalf = AppPreferences.getInstance().getSendAlertToId();
        AccountRepository accountRepository = AccountRepository.getInstance();

        // The organization belongs to the account alerts are sent on behalf of; eventParams is
        // cleared first so a recreated view never keeps an old id.
        this.organizationId = accountRepository.getAccountById(onBehalf).getOrgnizationId();
        eventParams.clear();
        eventParams.put(AnalyticsEvents.Companion.orgIdKey(), organizationId);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy before onCreate got as far as creating the lock.
        if (wakeLock != null)
            wakeLock.release();
        super.onDestroy();
    }

    @Subscribe
    public void onLegacyConfigButtonEvent(LegacyConfigButtonEvent event) {
        // A server sync only refetches the corridor when it is server-managed and the extended
        // mode is on; the corridor observer then restarts the timer.
        if (event.eventType == LegacyConfigButtonEvent.EVENT_SERVER_SAFE_CORRIDOR_SYNCH && SafetyManager.serverManaged && SafetyActions.isExtendedGarteRoEnabled()) {
            viewModel.fetchActiveCorridor();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The home button hides the keyboard before delegating to the activity's back handling, as
        // onBackClicked does for the toolbar.
        UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
        getActivity().onBackPressed();
        return true;
    }

    @Subscribe
    public void onSafetyEvent(final SafetyEvent event) {
        // Each event type is tested in its own if, so one event goes through at most one branch. A
        // start-time event is ignored outside the corridor tab; in it, the server-managed extended
        // mode restarts without clearing the old timer and the other cases restart with clearing.
        if (event.eventType == SafetyEvent.ACTION_SAFE_CORRIDOR_START_TIME) {
            if (SafetyManager.serverManaged && SafetyActions.isExtendedGarteRoEnabled() && "safe_corridor_tab".equals(tabName)) {
                restartTimer(false);
            } else if ("safe_corridor_tab".equals(tabName)) {
                restartTimer(true);
            }
        }

        if (event.eventType == SafetyEvent.ACTION_SAFE_PANIC) {
            // The countdown is both cleared and cancelled in GarteRoPrefs, so no later tick or
            // finish can send a second SOS.
            stopTimer();
            GarteRoPrefs.getInstance().cancelTimer();
            if ("safe_corridor_tab".equals(tabName)) {
                SafetyEvent safetyEvent = new SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC, SafetyManager.pendingId);
                safetyEvent.setRequestingButton(getButtonDataInstance());
                // Posted sticky, so a subscriber that registers later still receives the last
                // create-panic request with the pending id and button data.
                EventBus.getDefault().postSticky(safetyEvent);
            }

            // The data is true only on the duress path of the code watcher; the panic button,
            // exhausted attempts and the timeout post false.
            if ((Boolean) event.data) {
                if (TabFragmentManager.selectedTab == 4) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null));
                }
            } else {
                if (TabFragmentManager.selectedTab == 4) {
                    showMessageResource(R.string.initiating_sos);
                }
            }
        }

        if (event.eventType == SafetyEvent.ACTION_CREATE_PANIC_SUCCESS) {
            // corridorActive is set on the duress path, so after a duress code only a short
            // acknowledgement is shown and the panic screen is skipped.
            if (SafetyManager.corridorActive) {
                AppMsgHelper.showMessage(getActivity(), R.string.your_request_received);
                return; //duress was just triggered, don't confuse user with additional messaging
            }

            dismissProgressDialog();
            showPanicScreen();
            ScreenUtil.setSystemBarColor(getActivity(), R.color.app_bar_bg);

            ConfigButtonData data = getButtonDataInstance();
            // The message chosen below depends on the button having the RECORD_VIDEO_AUDIO action
            // and on camera permission; with no button data it is treated as not recording.
            boolean shouldRecord = data != null && data.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO);

            // && binds tighter than ||, so this reads (in the tab and no code activity session) or
            // not in the tab; the message is suppressed only in the tab while GarteRoCodeActivity
            // has a session active.
            if ("safe_corridor_tab".equals(tabName) && !GarteRoCodeActivity.sessionActive || !"safe_corridor_tab".equals(tabName)) {
                if (DeviceUtils.hasCameraPermission(getContext()) && shouldRecord) {
                    AppMsgHelper.showMessage(getActivity(), R.string.panic_triggered);
                } else {
                    AppMsgHelper.showMessage(getActivity(), R.string.panic_triggered_no_carame);
                }
            }

            // Two seconds later: a panic-button request selects the message tab (101), an in-tab
            // panic does so only when selectedTab is 4, and any other tab name ends the corridor
            // (102).
            if (panicRequested) {
                sHandler.sendEmptyMessageDelayed(101, 2000);
            } else if ("safe_corridor_tab".equals(tabName)) {
                if (TabFragmentManager.selectedTab == 4) {
                    sHandler.sendEmptyMessageDelayed(101, 2000);
                }
            } else {
                sHandler.sendEmptyMessageDelayed(102, 2000);
            }
        }

        if (event.eventType == SafetyEvent.ACTION_STOP_COUNT_DOWN_TIME) {
            stopTimer();
        }

        if (event.eventType == SafetyEvent.ACTION_DISMISS_PANIC_DIALOG) {
            dismissProgressDialog();
            UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
        }

        // The video notice is skipped when corridorActive is set, matching the quiet handling of
        // the duress path above.
        if (!SafetyManager.corridorActive && event.eventType == SafetyEvent.ACTION_SHOW_PANIC_DIALOG) {
            showMessageResource(R.string.initiating_video);
        }
    }

    /**
     * Button data lives in the arguments, so it is kept with them and passed on to
     * GarteRoFragment2.
     */
    public void setButtonData(ConfigButtonData buttonData) {
        // Writes into the existing arguments so other entries survive; otherwise a new bundle is
        // set. getButtonDataInstance reads the same "button_data" key.
        if (getArguments() != null) {
            getArguments().putParcelable("button_data", buttonData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("button_data", buttonData);
            setArguments(bundle);
        }
    }

    public void setTabName(String name) {
        // Read by setupSafetyState during onActivityCreated, so it must be set before the fragment
        // reaches that point to affect the setup branch.
        this.tabName = name;
    }

    public void setCountdownMillis(int millis) {
        countdownMillis = millis;
    }

    private void stopCountdown() {
        // Only the stored attempt count is reset to 3; the countdown keeps running until stopTimer
        // or the panic handling clears it.
        viewModel.persistAttempts(3);
    }

    private void clearCodeFields() {
        binding.buttonBar.codeInput1.setText("");
        binding.buttonBar.codeInput2.setText("");
        binding.buttonBar.codeInput3.setText("");
        binding.buttonBar.codeInput4.setText("");
        // Clearing the hidden input fires the watcher again with length 0, which only blanks the
        // four boxes, so calling this from inside the watcher does not recurse past one step.
        binding.buttonBar.codeInput5.setText("");
    }

    private void startAlarmAndPrompt() {
        // Marks the alarm as raised so the remaining ticks of this timer run do not repeat it.
        panicActive = true;

        PlatformChecks.vibrate(getActivity(), new long[]{0l, 1000, 100, 200, 100, 300, 500, 1000});
        DeviceUtils.playRingtone(getContext(), null);

        // The check-in notification is only posted while the app is in the foreground.
        if (DeviceUtils.isAppInForeground(getContext()))
            showCheckInNotification();

        // On Android Q and later in the foreground nothing more happens. Otherwise the code
        // activity opens when selectedTab is not 4 and an alert was shown, or when selectedTab is
        // 4 and the exit prompt is open.
        if ((DeviceUtils.isAppInForeground(getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            //Do nothing on Q+ if foreground.
        } else if ((TabFragmentManager.selectedTab != 4 && SafetyManager.alertShown) || (TabFragmentManager.selectedTab == 4 && exitInProgress)) {
            // Set before launching so that onSafetyEvent suppresses its panic message while that
            // activity is collecting the code.
            GarteRoCodeActivity.sessionActive = true;
            Intent intent = new Intent(getActivity(), GarteRoCodeActivity.class);
            intent.putExtra("button_data", getButtonDataInstance());
            startActivity(intent);
        }
    }

    private ConfigButtonData getButtonDataInstance() {
        // Null when there are no arguments or no button data; callers pass that null on into
        // events and intents.
        return getArguments() != null ? getArguments().getParcelable("button_data") : null;
    }

    private void showCheckInNotification() {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getResources().getString(R.string.safe_corridor_check_in_title));
        bigTextStyle.setSummaryText(getResources().getString(R.string.safe_corridor_is_running));
        bigTextStyle.bigText(getResources().getString(R.string.safe_corridor_has_expired));

        Intent intent = new Intent(getActivity(), GarteRoCodeActivity.class);
        intent.putExtra("from", "safe_corridor_notification");
        intent.putExtra("is_push", true);
        intent.putExtra("button_data", getButtonDataInstance());
        // A unique action makes each intent differ under Intent.filterEquals, so request code 22
        // with FLAG_UPDATE_CURRENT yields a new PendingIntent instead of updating an earlier one.
        intent.setAction(System.currentTimeMillis() + "");

        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 22,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationsUtil.INSTANCE.showNotification("channel_teldetro_gartero",
                getResources().getString(R.string.safe_corridor),
                getResources().getString(R.string.safe_corridor_has_expired),
                bigTextStyle,
                () -> passThroughIntent(pendingIntent));
    }

    /**
     * Returns its argument unchanged; it serves as the body of the supplier lambda given to
     * showNotification.
     */
    private static PendingIntent passThroughIntent(PendingIntent intent) {
        return intent;
    }

    private void onBackClicked(View v) {
        UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
        getActivity().onBackPressed();
    }

    private void showPanicScreen() {
        // Resets SafetyManager's retry count to CONSTANT_ONE and marks an alert as active before
        // the view switches to the panic layout.
        SafetyManager.retryCount = SafetyManager.CONSTANT_ONE;
        SafetyManager.alertActive = true;
        UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);

        if (getActivity() != null) {
            ScreenUtil.setSystemBarColor(getActivity(), R.color.color_sanctuary);
        }
        binding.layoutActionButton.setVisibility(View.GONE);
        binding.layoutPanicBody.setVisibility(View.VISIBLE);
        binding.getRoot().setBackgroundResource(R.color.color_sanctuary);


        // Swaps the action buttons for the panic body and animates the circular bar, showing "!"
        // as its title once the animation starts.
        binding.circularProgressBar.animateProgress(1, 0, 100, new CircularProgressBar.CircularProgressBarListener() {
            @Override
            public void onStart() {
                binding.circularProgressBar.setTitle("!");
            }

            @Override
            public void onTick(int i) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void setupSafetyState() {
        prefs = AppPreferences.getInstance();


        binding.buttonBar.codeInput5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked trace: typing "12" gives length 2, so boxes 1 and 2 show "*" and boxes 3
                // and 4 are blank; nothing else happens until the length reaches exactly 4.
                String value = binding.buttonBar.codeInput5.getText().toString().trim();
                int length = value.length();

                binding.buttonBar.codeInput1.setText(length >= 1 ? "*" : "");
                binding.buttonBar.codeInput2.setText(length >= 2 ? "*" : "");
                binding.buttonBar.codeInput3.setText(length >= 3 ? "*" : "");
                binding.buttonBar.codeInput4.setText(length >= 4 ? "*" : "");
                if (length == 4) {
                    UiUtils.hideKeyboard(getActivity(), binding.buttonBar.codeInput5);
                    clearCodeFields();


                    // A wrong code always uses up an attempt before anything else is decided, even
                    // when the network check below then returns early.
                    if (!value.equals(SafetyManager.sessionId)) {
                        viewModel.decrementAttempts();
                        int savedAttempts = GarteRoPrefs.getInstance().remainingAttempts;

                        // Panic goes ahead either for the panic code or once the remaining
                        // attempts read back are 0 or less; a panic code equal to the session id
                        // never reaches here, because a match is handled first.
                        if (value.equals(prefs.getPanicCode()) || savedAttempts <= 0) {
                            if (!ConnectivityUtil.INSTANCE.isAnyNetworkConnected(getContext())) {
                                ToastUtils.showResourceToast(getContext(), R.string.network_null);
                                return;
                            }
                            // Exhausted attempts send a plain SOS (data false); otherwise the
                            // entry was the panic code and a duress panic is raised.
                            if (GarteRoPrefs.getInstance().remainingAttempts <= 0) {
                                stopCountdown();
                                AppCenterLogger.logEvent("Trigger an SOS by entering code three times during a safe corridor");
                                EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_PANIC, false));
                                FirebaseTracker.logEvent(AnalyticsEvents.Companion.sosTriggered(), eventParams);
                            } else {
                                SafetyManager.corridorActive = true;
                                stopCountdown();
                                AppCenterLogger.logEvent("Trigger an SOS by entering duress code during safe corridor");

                                // Outside the tab this screen lives in its own activity, which is
                                // finished before the duress panic is posted.
                                if (!"safe_corridor_tab".equals(tabName)) {
                                    getActivity().finish();
                                }

                                EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_PANIC, true));
                                FirebaseTracker.logEvent(AnalyticsEvents.Companion.duressTriggered(), eventParams);
                            }
                        } else {
                            // Shows the remaining attempt count using the plural form that fits
                            // that number.
                            AppMsgHelper.showText(getActivity(), getResources().
                                    getQuantityString(R.plurals.check_in_code_error,
                                            GarteRoPrefs.getInstance().remainingAttempts, GarteRoPrefs.getInstance().remainingAttempts));
                        }
                    } else if (cancelling) {
                        // A matching code while cancelling closes the corridor; it needs the
                        // network only when the corridor is server-managed.
                        if (ConnectivityUtil.INSTANCE.isAnyNetworkConnected(getContext()) || !SafetyManager.serverManaged) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null));
                            stopCountdown();
                            closeGarteRo();
                            AppCenterLogger.logEvent("Duress code was used when canceling the safe corridor");
                        } else {
                            ToastUtils.showResourceToast(getContext(), R.string.network_null_exit_gartero);
                        }
                    } else {
                        if (ConnectivityUtil.INSTANCE.isAnyNetworkConnected(getContext())) {
                            // Check-in: attempts are reset, a check-in event carries the button
                            // data, and the start-time event posted next comes back into
                            // onSafetyEvent to restart the countdown.
                            viewModel.resetAttempts();
                            SafetyEvent event = new SafetyEvent(SafetyEvent.ACTION_CHECK_IN, null);
                            event.setRequestingButton(getButtonDataInstance());
                            EventBus.getDefault().post(event);

                            EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_START_TIME, null));

                            // A locally managed corridor opened outside the tab also ends right
                            // after the check-in.
                            if (!"safe_corridor_tab".equals(tabName) && !SafetyManager.serverManaged) {
                                EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null));
                            }
                        } else {
                            ToastUtils.showResourceToast(getContext(), R.string.network_null);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        if (!"safe_corridor_tab".equals(tabName)) {
            // Opened from the notification while selectedTab is 4 or corridorActive is set, the
            // corridor is simply ended; the keyboard and timer setup below are skipped.
            if (isPush && (4 == TabFragmentManager.selectedTab || SafetyManager.corridorActive)) {
                EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null));
                return;
            }

            // A zero lastTimestamp means the last countdown ran out (onFinish sets it), so the
            // panic screen is shown and the corridor ends two seconds later.
            if (SafetyManager.lastTimestamp == 0) {
                showPanicScreen();
                sHandler.sendEmptyMessageDelayed(102, 2000);
                return;
            }

            // Without server management the remaining-time prompt gives way to a cancel button.
            if (!SafetyManager.serverManaged) {
                binding.layoutRemainingPrompt.setVisibility(View.GONE);
                binding.btnCancel.setVisibility(View.VISIBLE);
            }
            binding.btnCancel.setOnClickListener(v -> sendCorridorEndEvent(v));
        }

        new Handler().postDelayed(() -> showSoftKeyboard(), 200);

        // In server-managed extended mode the timer starts only once the fetched corridor reaches
        // the observer; otherwise it starts at once without clearing an earlier one.
        if (SafetyManager.serverManaged && SafetyActions.isExtendedGarteRoEnabled()) {
            viewModel.fetchActiveCorridor();
        } else
            restartTimer(false);
    }

    private void restartTimer(boolean cancelPrevious) {
        panicActive = false;
        if (cancelPrevious) {
            stopTimer();
        }


        if ("safe_corridor_tab".equals(tabName)) {
            // Seconds are multiplied by 1000L so the product is a long; for example a 900 second
            // timeout gives 900000 ms.
            countdownMillis = SafetyManager.getTimeoutSeconds() * 1000L;
        } else if ("safe_corridor_notification".equals(tabName) && SafetyManager.serverManaged) {
            countdownMillis = SafetyManager.getTimeoutSeconds() * 1000L;
        } else if ("safe_corridor_notification".equals(tabName) && !SafetyManager.serverManaged) {
            // A locally managed corridor opened from the notification resumes from the remaining
            // time saved by the previous run's ticks.
            countdownMillis = SafetyManager.lastTimestamp;
        }

        GarteRoPrefs.getInstance().startTimer(countdownMillis, new GarteRoPrefs.TimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored 100 ms below the reported value; a tick at 60000 ms stores and shows
                // 59900. setupSafetyState and restartTimer read it back.
                SafetyManager.lastTimestamp = millisUntilFinished - 100;

                binding.tvRemainingTime.setText(DateUtil.getTimeStr(SafetyManager.lastTimestamp));
                AppLogger.logVerbose(TAG, "From: " + tabName + ", onTick  " + SafetyManager.lastTimestamp);

                // Below 1999 ms the SOS is sent from this tick by calling onFinish directly, about
                // two seconds before the nominal end; stopTimer there clears the timer.
                if (millisUntilFinished < 1999) {
                    AppCenterLogger.logEvent("Trigger an SOS by not responding during a safe corridor");
                    onFinish();
                } else if (millisUntilFinished < 46100) {
                    // shortly before expiry, alert the user and ask for the code
                    if ("safe_corridor_tab".equals(tabName) && !panicActive && !SafetyManager.serverManaged) {
                        startAlarmAndPrompt();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Zero marks the countdown as expired for the next setupSafetyState outside the
                // tab.
                SafetyManager.lastTimestamp = 0;
                stopTimer();

                sendSosNow();

                AppLogger.logVerbose(TAG, "From: " + tabName + " onFinish");
            }
        });
    }

    private void sendSosNow() {

        //Send an SOS Alert automatically
        if ("safe_corridor_tab".equals(tabName)) {
            EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_PANIC, false));
            FirebaseTracker.logEvent(AnalyticsEvents.Companion.sosTriggered(), eventParams);

        } else {
            showMessageResource(R.string.initiating_sos);
            SafetyEvent safetyEvent = new SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC, null);
            safetyEvent.setRequestingButton(getButtonDataInstance());
            EventBus.getDefault().postSticky(safetyEvent);
        }
    }

    /**
     * Static and ignores its view; it is the cancel button's listener, posting the same
     * corridor-end event as handler message 102.
     */
    private static void sendCorridorEndEvent(View v) {
        EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null));
    }

    private void closeGarteRo() {
        Intent intent = new Intent();
        intent.putExtra("garteRoId", SafetyManager.pendingId);
        intent.putExtra("command", "closeSafecorridors");
        // The result receiver travels in the intent, so the close command's status arrives in
        // onReceiveResult.
        intent.putExtra("callback", resultReceiver);

        // The intent is enqueued only inside the location callback, with the location added; the
        // timer is cleared immediately after the request, without waiting for the location.
        LocationReporter.INSTANCE.fetchLocation(getActivity(), ebLocation -> sendLocationIntent(intent, ebLocation));

        stopTimer();
    }

    private Unit sendLocationIntent(Intent intent, EBLocation location) {
        intent.putExtra("location", location);

        SafetyProcessor.enqueue(getActivity(), intent);

        // The Kotlin lambda expects Unit; returning null from Java satisfies that signature.
        return null;
    }

    private void stopTimer() {
        // The countdown lives in the GarteRoPrefs singleton rather than in this fragment, so
        // clearing it there stops the ticks for any screen that started it.
        GarteRoPrefs.getInstance().clearTimer();
    }

    static class SafetyMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 posts a sticky create-panic request with the pending id, 101 selects the message
            // tab, and 102 ends the corridor; other codes do nothing.
            if (msg.what == 100) {
                EventBus.getDefault().postSticky(new SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC,
                        SafetyManager.pendingId));
            } else if (msg.what == 101) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null));
            } else if (msg.what == 102) {
                EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null));
            }
        }
    }
}
