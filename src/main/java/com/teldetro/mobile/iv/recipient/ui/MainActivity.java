/*
 * Runs the app's main screen: a navigation drawer whose entries swap tab fragments through
 * TabFragmentManager, plus a floating SOS button and the safety, check-in and chat entry points.
 * onCreate wires the view model streams, sets drawer entries from org settings, registers with
 * EventBus and starts location, then picks the first tab from the launching intent. Every normal
 * tab change goes switchTabWithButton, then switchTabWithSetup, then TabFragmentManager.showTab,
 * and ends in finishTabSwitch, which selects the drawer item and unlocks the menu. Safety work
 * comes in as EventBus events, background task results in onReceiveResult, and location callbacks.
 * State is shared through static fields such as TabFragmentManager.selectedTab and maxHidden,
 * SafetyManager flags and the isPaused field.
 */
package com.teldetro.mobile.iv.recipient.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import app.filecache.LibraryDocumentManager;
import app.session.TabFragmentManager;
import app.session.TimeZoneMonitor;
import app.session.LogoutHandler;
import app.shortcut.DynamicShortcutManager;
import app.badge.NavBadgeManager;
import app.databinding.MainDrawerBinding;
import app.library.LibraryFragment;
import app.chat.tab.ChatListFragment;
import app.chat.contacts.SettingsFragment;
import app.alerts2.FeedFragment;
import app.gartero.GarteRoFragment3;
import app.feed.viewmodel.LocalFeedMapFragment;
import app.model.OrgSettingsRepository2;
import app.account.AccountRepository;
import app.account.CrisisEventRepository;
import app.api.config.TaskStatus;
import app.safety2.SafetyActions;
import app.pubsub.PubNubManager;
import app.pubsub.PubNubManager2;
import app.location2.LocationReporter;
import app.location2.LocationTracker;
import app.location2.OnLocationUpdateListener;
import app.location2.LocationPermissionManager;
import app.permission.PermissionRequester;
import app.permission.PermissionResult;
import app.drawable.ToastUtils;
import app.lifecycle.ActivityTracker;
import app.analytics.AnalyticsEvents;
import app.analytics.FirebaseTracker;
import app.analytics.AppCenterLogger;
import app.upgrade.AppUpgradeHelper;
import account.permission.PermissionChecker2;
import account.permission.AccountPermissionLoader;
import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager;
import com.teldetro.mobile.incidentchatmodule.view.ChatActivity;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.configbutton.util.ConfigButtonLifecycleListener;
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent;
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo;
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver;
import com.teldetro.mobile.iv.recipient.domain.AccountEvent;
import com.teldetro.mobile.iv.recipient.domain.AccountParam;
import com.teldetro.mobile.iv.recipient.domain.AccountPermissionReturn;
import com.teldetro.mobile.iv.recipient.domain.AutoLogout;
import com.teldetro.mobile.iv.recipient.domain.EBLocation;
import com.teldetro.mobile.iv.recipient.domain.LocationEvent;
import com.teldetro.mobile.iv.recipient.domain.MenuEvent;
import com.teldetro.mobile.iv.recipient.domain.MessageEvent;
import com.teldetro.mobile.iv.recipient.domain.MessageParam;
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyParam;
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent;
import com.teldetro.mobile.iv.recipient.fcm.DeviceJobIntentService;
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController;
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager;
import com.teldetro.mobile.iv.recipient.safety.SafetyManager;
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity;
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager;
import com.teldetro.mobile.iv.recipient.ui.calendar.CalendarFragment;
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity;
import com.teldetro.mobile.iv.recipient.ui.login.SsoAuthHandler;
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationIntroductionActivity;
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment;
import com.teldetro.mobile.iv.recipient.ui.report.NewMessageActivity;
import com.teldetro.mobile.iv.recipient.ui.report.ServiceProviderActivity;
import com.teldetro.mobile.iv.recipient.ui.setting.AboutUI;
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.ErrorMessages;
import com.teldetro.mobile.iv.recipient.util.LifecycleObserverUtil;
import com.teldetro.mobile.iv.recipient.util.PlatformChecks;
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper;
import com.teldetro.mobile.iv.recipient.util.SurveyStatusStore;
import com.teldetro.mobile.iv.recipient.view.loopview.LoopViewPager;
import com.teldetro.mobile.model.ConfigButton;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.EBAppData;
import com.teldetro.mobile.model.KeywordEvent;
import com.teldetro.mobile.model.LegacyConfigButtonEvent;
import com.teldetro.mobile.model.TabFragmentSetup;
import com.teldetro.mobile.util.ActionBarDetailsOwner;
import com.teldetro.mobile.util.EBActionBarUtils;
import com.teldetro.mobile.util.EBAppSettings;
import com.teldetro.mobile.util.ScreenUtil;
import com.teldetro.mobile.widget.EBNavigationMenuView;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends BaseActivity implements EBResultReceiver.Listener, LocationProvider.LocationCallback2, ActionBarDetailsOwner {
    static {
        // TAG is a blank static final, so it must be assigned exactly once in this static block;
        // it ends up holding the simple class name and is used as the log tag in
        // refreshOrgSettingsUi.
        TAG = MainActivity.class.getSimpleName();
    }

    public static final String TAG;

    public static boolean sAlive;

    /**
     * Set only in onCreate by inflating activity_main. Nearly every view update here goes through
     * it, so those methods must not run before onCreate has inflated the layout.
     */
    public MainDrawerBinding binding;

    /**
     * A looping image banner that onCreate installs as the drawer's logo view. Its images come
     * from loadBannerImages for anonymous logins and from loadBrandingTabs otherwise.
     */
    private LoopViewPager bannerPager;

    private EBActionBarUtils actionBarUtils;

    private AccountViewModel viewModel;

    /**
     * Holds every Rx subscription this screen adds and is disposed once in onDestroy. In RxJava,
     * anything added to a disposed CompositeDisposable is disposed at once, so late subscriptions
     * stop rather than outliving the activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private AppPreferences appPreferences = AppPreferences.getInstance();

    private OrgSettingsRepository2 orgSettings = OrgSettingsRepository2.getInstance();

    private NavBadgeManager navBadgeManager;

    private UserInfo currentUser;

    private TimeZoneMonitor timeZoneMonitor;

    /**
     * The library sub-tab asked for through the "tab_num" extra, with -1 meaning none.
     * switchTabWithButton passes it to the library tab setup for tab 5 and then resets it to -1,
     * so each request is used only once.
     */
    private int pendingTabNum = -1;

    /**
     * Created in onCreate. It receives the panic and archive results from onReceiveResult, its
     * callbacks refresh the SOS button, and its resultReceiver is passed to every safety dispatch.
     */
    private PanicSessionController sosManager;

    private DynamicShortcutManager shortcutManager;

    private LogoutHandler logoutHandler;

    private LocationProvider locationProvider;

    /**
     * Created lazily by handleDeepLink the first time an SSO-scheme intent arrives, then reused
     * for later ones.
     */
    private SsoAuthHandler deepLinkHandler;

    /**
     * Set in onPause and cleared at the very end of onResume. The checks earlier in onResume
     * therefore see true only when the screen is coming back from a pause, never on its first
     * resume. In onCreate it is always still false.
     */
    private boolean isPaused = false;

    /**
     * The only value of the "from_safe_corridor_checkin" extra that onCreate and onResume act on.
     */
    private String garteRoCheckinSource = "safe_corridor_checkin";

    /**
     * Raised by showMigrationIntroIfNeeded when the passcode screen is showing. onResume then
     * opens the migration intro once and clears the flag.
     */
    private boolean migrationIntroPending = false;

    private ConfigButtonLifecycleListener configButtonLifecycleListener;

    /**
     * Only LibraryFragment instances among the tab fragments are told to schedule a notification
     * update; other fragment types are skipped.
     */
    public void notifyFragmentsOfRefresh() {
        for (Fragment fragment : TabFragmentManager.fragments) {
            if (fragment instanceof LibraryFragment) {
                ((LibraryFragment) fragment).scheduleNotificationUpdate();
            }
        }
    }

    /**
     * The numeric status is mapped through TaskStatus.fromIndex, and the bundle's "command" string
     * chooses the branch. "error_code" falls back to 200 when absent. Unknown commands, and any
     * status other than FINISHED or ERROR, are ignored.
     */
    @Override
    public void onReceiveResult(int what, Bundle resultData) {
        TaskStatus taskStatus = TaskStatus.fromIndex(what);
        String command = resultData.getString("command");
        int errorCode = resultData.getInt("error_code", 200);

        if ("create_panic".equals(command)) {
            switch (taskStatus) {
                case FINISHED:
                    // A finished panic request passes its SafetyParam and the archive flag (false
                    // if missing) to sosManager, which starts the panic session and, through its
                    // callback, refreshes the SOS button.
                    SafetyParam panicParam = resultData.getParcelable("result");
                    boolean isArchive = resultData.getBoolean("isArchive", false);
                    sosManager.startPanic(panicParam, isArchive);
                    break;
                case ERROR:
                    handleServerError(errorCode, false);
                    break;
                default:
                    break;
            }

        } else if ("start_archive".equals(command)) {
            switch (taskStatus) {
                case FINISHED:
                    // A finished archive request only attaches the returned parameters to the
                    // panic session already held by sosManager.
                    SafetyParam archiveParam = resultData.getParcelable("result");
                    sosManager.attachArchive(archiveParam);
                    break;
                case ERROR:
                    handleServerError(errorCode, false);
                    break;
                default:
                    break;
            }

        } else if ("stop_panic".equals(command)) {
            switch (taskStatus) {
                case FINISHED:
                    // Once the server confirms the stop, local safety state is ended through
                    // SafetyManager.
                    SafetyManager.stopSafety(true);
                    break;
                case ERROR:
                    handleServerError(errorCode, false);
                    break;
                default:
                    break;
            }

        } else if ("checkins".equals(command)) {
            switch (taskStatus) {
                case FINISHED:
                    // is_checkin reads as false when missing, so a check-in result without that
                    // flag is handled as a safe corridor sync.
                    String checkinResponse = resultData.getString("result");
                    boolean isCheckin = resultData.getBoolean("is_checkin");

                    // Check in response case
                    if (!TextUtils.isEmpty(checkinResponse) && isCheckin) {
                        // A non-empty response to a real check-in posts the success event for
                        // config-button listeners and also shows a confirmation message.
                        EventBus.getDefault().post(new LegacyConfigButtonEvent(LegacyConfigButtonEvent.EVENT_CHECK_IN_SUCCESSFUL, null));
                        AppMsgHelper.showMessage(this, R.string.check_in_successfully);

                    } else if (!TextUtils.isEmpty(checkinResponse) && !isCheckin) {
                        EventBus.getDefault().post(new LegacyConfigButtonEvent(LegacyConfigButtonEvent.EVENT_SERVER_SAFE_CORRIDOR_SYNCH, null));

                    }
                    break;
                case ERROR:
                    // Check-in failures are the only ones reported with the check-in flag set to
                    // true. The panic, archive and stop commands pass false.
                    handleServerError(errorCode, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {

        // Each time the options menu is built, the plain title is shown and any custom action bar
        // view is hidden; the result comes from the superclass.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Checks the permissions of the logged-in accounts and shows or hides the report tab accordingly
    public void checkAccountPermissions() {
        // With no logged-in accounts, the report entry is hidden at once and the permission loader
        // is never called.
        List<AccountParam> list = AccountRepository.getInstance().buildAccountParamList();

        if (list.size() == 0) {
            setReportTabVisible(false);
            return;
        }

        MessageParam messageParam = new MessageParam();
        messageParam.setCredentials(list);

        // The loader answers through a callback. The evaluation of its answer is then moved onto
        // an Rx chain so the view model work runs off the main thread.
        AccountPermissionLoader.getInstance().checkPermission(messageParam, new PermissionChecker2.PermissionCallback() {
            @Override
            public void onResult(AccountPermissionReturn permissionReturn) {
                // just(1) is only a trigger. map runs viewModel.checkPermissions on the io
                // scheduler, and the resulting pair is handled on the main thread.
                disposables.add(Observable
                        .just(1)
                        .map(new Function<Integer, Pair<List<String>, Boolean>>() {
                            @Override
                            public Pair<List<String>, Boolean> apply(Integer integer) throws Exception {
                                return viewModel.checkPermissions(permissionReturn);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<List<String>, Boolean>>() {
                            @Override
                            public void accept(Pair<List<String>, Boolean> listBooleanPair) throws Exception {
                                // The pair's first part is a list of messages, each shown as its
                                // own toast. The second part decides whether the report entry is
                                // shown and whether the PubNub clients are started first.
                                for (String s : listBooleanPair.getFirst()) {
                                    ToastUtils.showTextToast(MainActivity.this, s);
                                }

                                if (listBooleanPair.getSecond()) {
                                    PubNubManager.INSTANCE.initPubNubClients();
                                }

                                setReportTabVisible(listBooleanPair.getSecond());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only printed, which leaves the report entry's
                                // visibility as it was.
                                throwable.printStackTrace();
                            }
                        }));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Forced the app to use day mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // App Center is started with its Analytics and Crashes modules, using the identifier from
        // resources.
        AppCenter.start(getApplication(), getString(R.string.appcenter_identifier),
                Analytics.class, Crashes.class);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        // The layout is inflated through DataBindingUtil with no parent and then set as the
        // content, so binding and the visible views are the same tree.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        setContentView(binding.getRoot());

        // Both view model streams are subscribed before the saved-state check below, so they are
        // active even when the process is about to be restarted. handleReportState and
        // handleSafetyState consume them.
        disposables.add(viewModel.getEventSubject().subscribe(this::handleReportState, Throwable::printStackTrace));

        disposables.add(viewModel.uiState.subscribe(this::handleSafetyState, Throwable::printStackTrace));

        DorveVexManager.INSTANCE.initializeDorveVex(this);

        // These static flags describe the main screen as freshly running. onDestroy sets
        // isExistingMain back to false.
        LifecycleObserverUtil.lastStopTime = 0;
        SafetyManager.enabled = true;
        EBAppData.isExistingMain = true;

        // When the activity is recreated from saved state, all tracked activities are finished and
        // the process is restarted into SplashActivity. Any exception from that is swallowed, and
        // the early return skips the rest of setup. This leaves most fields null, which is why
        // onDestroy null-checks them.
        if (savedInstanceState != null) {
            ActivityTracker.finishAllActivities();
            try {
                ProcessPhoenix.triggerRebirth(this, new Intent(this, SplashActivity.class));
            } catch (Exception ex) {

            }
            return;
        }

        // Setting the lifecycle owner lets the binding and observeChat follow the view model's
        // combined LiveData for as long as this activity lives.
        binding.setLifecycleOwner(this);
        binding.navigationMenu.observeChat(this, viewModel.combinedStateLiveData);

        // Drawer entries follow org settings: documents if any account is active, calendar if
        // scheduling is on, local if Bluetooth tracing is on. refreshOrgSettingsUi repeats these
        // same three checks whenever settings change.
        boolean isEnableDoc = !orgSettings.getActiveAccounts().isEmpty();
        binding.navigationMenu.setDocumentVisibility(isEnableDoc);

        boolean isSchedulingEnabled = orgSettings.isSchedulingEnabled();
        binding.navigationMenu.setCalendarVisibility(isSchedulingEnabled);

        boolean isEnableBleTrace = orgSettings.isBluetoothEnabled();
        binding.navigationMenu.setLocalVisibility(isEnableBleTrace);

        sosManager = new PanicSessionController(this);
        // Every panic session transition, whether start, stop or reset, only re-evaluates whether
        // the floating SOS button should be visible.
        sosManager.setCallback(new PanicSessionController.SessionCallback() {
            @Override
            public void onPanicStart() {
                updateSosButtonVisibility();
            }

            @Override
            public void onPanicStop() {
                updateSosButtonVisibility();
            }

            @Override
            public void reset() {
                updateSosButtonVisibility();
            }
        });

        actionBarUtils = new EBActionBarUtils(this, binding.appBar.toolbar, binding.drawerLayout, binding.navigationMenu);
        // The banner is full width and 130 dp tall, converted to pixels for this screen. It
        // advances every 3000 ms and becomes the drawer logo view.
        ViewGroup.LayoutParams wrap = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(this, 130));
        bannerPager = new LoopViewPager(this);
        bannerPager.setLayoutParams(wrap);
        bannerPager.setLoop_ms(3000L);
        actionBarUtils.setLogoView(bannerPager);

        // A change of drawer menu restarts the banner loop.
        binding.navigationMenu.setNavigationMenuListener(new EBNavigationMenuView.NavigationMenuListener() {
            @Override
            public void onMenuChanged() {
                bannerPager.startLoop();
            }
        });

        // Registration happens before anything below can post events this screen subscribes to;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        timeZoneMonitor = new TimeZoneMonitor(this);
        timeZoneMonitor.register();

        navBadgeManager = NavBadgeManager.getInstance(getApplicationContext());

        viewModel.fetchAccountDetails();

        // Anonymous logins fetch banner images asynchronously. Other logins build branded images
        // synchronously through the view model and also refresh the drawer's auth state.
        if (appPreferences.isAnonymousLogin()) {
            loadBannerImages();
        } else {
            loadBrandingTabs();
        }

        actionBarUtils.getNavMenu().updateAuthState(appPreferences.isAnonymousLogin());
        actionBarUtils.getNavMenu().setOnEBMenuItemsClickListener(drawerItemClickListener);

        // Tapping the floating SOS layout opens ConfigButtonActivity through onSosButtonClicked;
        // it does not start SOS directly.
        binding.floatDragLayout.setOnClickListener(this::onSosButtonClicked);

        resetFragmentState();
        // When the logout handler fires, drawer entries and safety UI are re-evaluated from org
        // settings through onSettingsRefresh.
        logoutHandler = new LogoutHandler(this, this::onSettingsRefresh);
        logoutHandler.register();

        viewModel.logoutExpiredAccount();


        // This activity is both the context and the callback for location results, which arrive in
        // onLocationResult and onLocationError. onDestroy disconnects the client.
        locationProvider = new LocationProvider(this, this);
        locationProvider.start();
        LocationPermissionManager.getInstance().startLocationWorker(this, "MainActivity");

        viewModel.clearSavedOrganizations();

        registerDeviceForPush();

        // The "from" extra chooses the first tab and defaults to 8, the feed. Only 2, 10, 11 and 5
        // are honoured; any other value opens 8. For 5 the "tab_num" extra is stored first. For
        // example, from=5 and tab_num=2 builds the library tab for sub-tab 2, after which
        // pendingTabNum returns to -1.
        int from = getIntent().getIntExtra("from", 8);
        if (2 == from) {
            switchTab(2);
        } else if (10 == from) {
            switchTab(10);
        } else if (11 == from) {
            switchTab(11);
        } else if (5 == from) {
            pendingTabNum = getIntent().getIntExtra("tab_num", -1);
            switchTab(5);
        } else {
            switchTab(8);
        }

        // Upgrade check, passcode refresh and the report-permission check all start after the
        // first tab has been requested.
        checkAppUpgrade();
        viewModel.resetPasscodeAndRefresh();
        checkAccountPermissions();

        // Errors on the chat badge stream are dropped by ignoreError, so the badge just stops
        // updating.
        disposables.add(viewModel.chatBadgeState.subscribe(this::updateChatBadge, MainActivity::ignoreError));

        // Launcher shortcut actions are handled on a cold start as well as in onNewIntent.
        handleShortcutIntent(getIntent());
        // A cold start from the SSO callback link (browser SSO begun on Welcome) signs in as onNewIntent does.
        if (getIntent().getData() != null && SsoAuthHandler.Companion.getScheme().equals(getIntent().getData().getScheme())) handleDeepLink(getIntent().getData());
        // JWT refresh, library document startup and push token setup run on every fresh creation,
        // after the intent has been inspected.
        AccountRepository.getInstance().refreshJwtTokenForAccounts();
        LibraryDocumentManager.INSTANCE.startup();
        PushTokenHelper.initialize(this);

        // For a new instance isPaused is still false, so a matching corridor check-in extra always
        // raises SafetyManager.pendingGarteRo here. onResume handles the same extra only after a
        // pause.
        if (Objects.equals(getIntent().getStringExtra("from_safe_corridor_checkin"), garteRoCheckinSource) && !isPaused) {
            SafetyManager.pendingGarteRo = true;
        }

        // The stored account that alerts go to. An empty value means no alert account is set,
        // which decides the "/start" branch below.
        String accountId = EBAppSettings.getValue("send_alert_to_id", "");


        // A "/start" link with no stored send_alert_to_id closes this screen and opens the welcome
        // flow. With an account set, only SafetyManager.pendingSos is raised and the link is acted on
        // elsewhere.
        if (getIntent().getAction() != null && getIntent().getData() != null &&
                getIntent().getData().getPath().equalsIgnoreCase("/start") && !isPaused) {
            if (TextUtils.isEmpty(accountId)) {
                finish();
                SafetyActions.openWelcome(MainActivity.this);

            } else {
                SafetyManager.pendingSos = true;

            }

        }


        // The preference that tracks whether the background time was updated is cleared on every
        // fresh start.
        appPreferences.putBooleanPreference("is_moved_to_background_time_updated", false);

        // On Android 13 and later, notification permission is requested if it has not been
        // granted.
        checkNotificationPermission();

        configButtonLifecycleListener = new ConfigButtonLifecycleListener(this);
        // This observer is attached to the process lifecycle, not to this activity. onDestroy
        // records the move to background through the companion.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(configButtonLifecycleListener);
    }

    /**
     * The drawer is closed before any action. Each entry maps to a tab number, except report,
     * which goes through the organisation checks in onReportTabClicked, and about, which opens a
     * separate screen. The local entry also starts a 15-minute location upload.
     */
    public View.OnClickListener drawerItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(@NonNull View view) {
            actionBarUtils.closeDrawer();
            switch (view.getId()) {
                case R.id.tab_report:
                    onReportTabClicked();
                    break;

                case R.id.tab_feed:
                    switchTab(8);
                    break;

                case R.id.tab_chat:
                    switchTab(11);
                    break;

                case R.id.tab_local:
                    switchTab(2);
                    LocationReporter.INSTANCE.uploadLocationFor15Min();
                    break;

                case R.id.tab_setting:
                    switchTab(9);
                    break;

                case R.id.ll_about:
                    openAboutScreen();
                    break;

                case R.id.tab_profile:
                    switchTab(10);
                    break;

                case R.id.tab_library:
                    switchTab(5);
                    break;

                case R.id.tab_calendar:
                    switchTab(3);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The coordinates are reverse-geocoded and the result is passed on as onLocationError's flag.
     * It is true when the country is "US" in any letter case or when the lookup fails, and false
     * for any other country.
     */
    @Override
    public void onLocationReceived(double latitude, double longitude) {
        viewModel.reverseGeocode(latitude, longitude).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String country) {
                MainActivity.this.onLocationError("US".equalsIgnoreCase(country));
            }

            @Override
            public void onError(Throwable e) {
                MainActivity.this.onLocationError(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs at the end of every switchTabWithSetup. It undoes the lock set by hideMenuAndLock and
     * restores the SOS button to match safety availability.
     */
    public void stopRefreshing() {
        actionBarUtils.unlockNavMenu();
        updateSosButtonVisibility();
    }

    /**
     * Asks the badge manager to recompute which drawer badges are enabled.
     */
    public void resetFragmentState() {
        navBadgeManager.refreshEnabledState();
    }

    @Override
    public void onLocationError(boolean fallbackAllowed) {
        // Only ProfileFragment instances receive the flag, which sets their empty state; other tab
        // fragments ignore it.
        for (Fragment fragment : TabFragmentManager.fragments) {
            if (fragment instanceof ProfileFragment) {
                ((ProfileFragment) fragment).updateEmptyState(fallbackAllowed);
            }
        }
    }

    /**
     * If either the stored user or the fetched user is null, the fetched one simply replaces the
     * stored one without notifying anyone. Only when both exist and their ids differ are the
     * library fragments told to refresh. For example, stored id 5 and fetched id 7 causes a
     * replace and a refresh, while stored null causes a silent replace.
     */
    public void syncCurrentUser() {
        UserInfo fetchedUser = LibraryDocumentManager.INSTANCE.resolveCurrentUser();
        if (currentUser == null || fetchedUser == null) {
            currentUser = fetchedUser;
        } else if (fetchedUser.getId() != currentUser.getId()) {
            currentUser = fetchedUser;
            for (Fragment fragment : TabFragmentManager.fragments) {
                if (fragment instanceof LibraryFragment) {
                    ((LibraryFragment) fragment).refreshCurrentAccount();
                }
            }
        }
    }

    @Override
    public void onLocationResult(int requestId, @Nullable Location location, @Nullable ConfigButtonData configButtonData) {
        // The request id chosen by the caller decides which safety action runs: 101 for panic, 102
        // for the check-in tab and 103 for the check-in event. The dispatch happens even when
        // location is null.
        SafetyActions.dispatchSafetyAction(requestId, location, this, sosManager.resultReceiver, configButtonData);

        if (location != null) {
            // With a fix, the video chat country is also updated and the position is uploaded as a
            // non-forced update.
            VideoChatManager.INSTANCE.detectCountryFromLocation(location);
            EBLocation ebLocation = new EBLocation(location.getLatitude(), location.getLongitude());
            LocationReporter.INSTANCE.uploadLocation(this, ebLocation, false, "onLocationChanged");
        }
    }

    public void onCheckinTabClicked(ConfigButtonData dataObject) {
        // Location is requested only when safety is set up and platform services pass their check.
        // The event is logged in every case, even when nothing was requested.
        if (SafetyActions.ensureSafetySetup(this)) {
            if (PlatformChecks.checkServices(this)) {
                locationProvider.requestLocation(102, dataObject, false);
            }
        }

        AppCenterLogger.logEvent("Checkin tab clicked");
    }

    public void onReportTabClicked() {
        // The first value says whether any account can report. If so, providers are fetched and
        // the outcome comes back through handleReportState. Otherwise the second value picks the
        // message: all organisations disabled when true, a single organisation when false.
        Pair<Boolean, Boolean> accountStatus = viewModel.checkAccountStatus();

        if (accountStatus.getFirst()) {
            viewModel.fetchServiceProviders();
        } else {
            if (accountStatus.getSecond()) {
                ToastUtils.showToastResource(this, R.string.all_organizations_have_disabled);
            } else {
                ToastUtils.showToastResource(this, R.string.your_organization_has_disabled);
            }

        }
    }

    @Override
    public EBActionBarUtils getActionBarUtils() {
        return actionBarUtils;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.appBar.toolbar;
    }

    @Override
    public ProgressBar getToolbarProgressView() {
        return binding.appBar.progressBar;
    }

    /**
     * The user is resolved lazily from LibraryDocumentManager on first use. A null result is not
     * cached, so later calls try again.
     */
    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = LibraryDocumentManager.INSTANCE.resolveCurrentUser();
        }
        return currentUser;
    }

    /**
     * Used as the Rx consumer in loadBannerImages. It receives the raw image list and hands it to
     * the banner pager.
     */
    private void updateBannerImages(ArrayList images) throws Exception {
        bannerPager.setImages(images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 300 starts location tracking, and every location update builds an emergency
        // call. If no location is available, the call is built with a null location. Any other
        // request code goes to DorveVexManager.
        if (requestCode == 300) {
            LocationTracker.INSTANCE.start(new OnLocationUpdateListener() {
                @Override
                public void onLocationUnavailable() {
                    disposables.add(SafetyActions.buildEmergencyCall(MainActivity.this, null));
                }

                @Override
                public void onLocationChanged(Location location) {
                    // The emergency call is built before the upload, and the upload happens only
                    // for a non-null fix.
                    disposables.add(SafetyActions.buildEmergencyCall(MainActivity.this, location));

                    if (location != null) {
                        EBLocation ebLocation = new EBLocation(location.getLatitude(), location.getLongitude());
                        LocationReporter.INSTANCE.uploadLocation(MainActivity.this, ebLocation, false, "onLocationChanged");

                    }
                }
            });
        } else {
            DorveVexManager.INSTANCE.onActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: the drawer or action bar first, then the fragment back
        // stack, then tab 4, which returns to the tab stored in maxHidden. Only after all of these
        // does the normal back action run.
        if (!actionBarUtils.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                // tab 4 hosts the safety corridor screens
                if (TabFragmentManager.selectedTab == 4) {
                    switchTab(TabFragmentManager.maxHidden);
                } else {
                    // When an alert account is stored, the survey status is read before the screen
                    // is left.
                    String accountId = appPreferences.getStringPreferenceOrDefault("send_alert_to_id", "");

                    if (!TextUtils.isEmpty(accountId)) {
                        SurveyStatusStore.getSurveyStatus();
                    }

                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * A "/start" path with appFeature=sos, in any letter case, either leaves for the welcome flow
     * when no alert account is stored or opens the SOS configuration. Any other path or feature
     * skips straight to the SSO check.
     */
    private void handleDeepLink(Uri uri) {
        String accountId = EBAppSettings.getValue("send_alert_to_id", "");

        if (uri != null && uri.getPath() != null && uri.getPath().equalsIgnoreCase("/start")) {
            String appFeature = uri.getQueryParameter("appFeature");

            if (appFeature != null && appFeature.equalsIgnoreCase("sos")) {
                if (TextUtils.isEmpty(accountId)) {
                    finish();
                    SafetyActions.openWelcome(MainActivity.this);
                    return;

                } else {
                    SafetyActions.openSosConfig(MainActivity.this);
                }
            }

        }

        // The SSO check reads getIntent() rather than the uri argument. onNewIntent calls
        // setIntent before this runs, so both refer to the same intent there. The scheme only has
        // to contain the SSO scheme.
        if (getIntent().getData() != null && getIntent().getData().getScheme() != null &&
                getIntent().getData().getScheme().contains(SsoAuthHandler.Companion.getScheme())) {

            if (deepLinkHandler == null) {
                deepLinkHandler = new SsoAuthHandler();
            }

            deepLinkHandler.handleSsoIntent(getIntent(), MainActivity.this);

        }

    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void handleShortcutIntent(Intent intent) {
        // Launcher shortcuts exist only from API 25, so on older devices nothing here runs and
        // shortcutManager stays null. That is why onDestroy checks it before release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // The singleton is taken whenever the API level allows, even for intents with no
            // shortcut action, so onDestroy can release it.
            shortcutManager = DynamicShortcutManager.Companion.getInstance();
            String action = intent.getAction();
            // The SOS shortcut starts the SOS flow only when SafetyManager.defaultEnabled is set.
            // Otherwise it does nothing.
            if ("shortcut.sos".equals(action)) {
                if (SafetyManager.defaultEnabled) {
                    startSosFlow(null);

                }
            } else if ("shortcut.emergency_call".equals(action)) {
                SafetyActions.triggerSos(MainActivity.this, null);

            } else if ("shortcut.most_recent_chat".equals(action)) {
                // The recent chat shortcut needs a stored conversation id and account id. If
                // either is empty, a "not found" message is shown; the name may be empty.
                String threadId = EBAppSettings.getValue("recent.chat.conversation_id", "");
                String accountId = EBAppSettings.getValue("recent.chat.account_id", "");
                String name = EBAppSettings.getValue("recent.chat.name", "");

                if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(accountId)) {
                    AppMsgHelper.showMessage(this, R.string.recent_chat_not_found);
                } else {
                    ChatActivity.openById(this, threadId, accountId, name);
                }
            } else if ("shortcut.task_list".equals(action)) {
                String eventId = EBAppSettings.getValue("task.list.event_id", "");
                if (!TextUtils.isEmpty(eventId)) {
                    // The event lookup runs on AsyncTask's background executor. openTaskListEvent
                    // then moves back to the UI thread to open it.
                    AsyncTask.execute(() -> openTaskListEvent(eventId));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that handleDeepLink and the extra checks in
        // onResume read later.
        setIntent(intent);
        // Unlike onCreate, only 5 and 11 switch tabs here. The default of 8 leaves the current tab
        // in place.
        int from = intent.getIntExtra("from", 8);

        if (5 == from) {
            pendingTabNum = intent.getIntExtra("tab_num", -1);
            switchTab(5);
        } else if (11 == from) {
            switchTab(11);
        }
        handleShortcutIntent(intent);
        handleDeepLink(intent.getData());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (hamburger) item is handled, by toggling the drawer; any other item
        // returns false.
        if (item.getItemId() != android.R.id.home) {
            return false;
        } else {
            actionBarUtils.onHamburgerClick();
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone. The null checks cover the early return
        // taken after a saved-state restart.
        EventBus.getDefault().unregister(this);
        if (timeZoneMonitor != null) {
            timeZoneMonitor.unregister();
        }
        if (locationProvider != null) {
            locationProvider.disconnectClient();
        }
        if (logoutHandler != null) {
            logoutHandler.unregister();
        }
        EBAppData.isExistingMain = false;
        disposables.dispose();
        TabFragmentManager.clearFragments();
        if (shortcutManager != null) {
            shortcutManager.release();
        }
        LocationTracingController.INSTANCE.dismissDialog();
        // The move to background is recorded for every destroy, and the observer added to the
        // process lifecycle in onCreate is removed.
        ConfigButtonLifecycleListener.Companion.recordMovedToBackground();
        if (configButtonLifecycleListener != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(configButtonLifecycleListener);
        }
        // When a safety alert was shown, an app-closed analytics event is logged with the
        // organisation of the stored alert account.
        if (SafetyManager.alertShown) {
            String accountId = appPreferences.getSendAlertToId();
            String organizationId = AccountRepository.getInstance().getAccountById(accountId).getOrgnizationId();
            Map<String, String> params = new HashMap<>();
            AnalyticsEvents.Companion events = AnalyticsEvents.Companion;
            params.put(events.getOrganizationIdKey(), organizationId);
            FirebaseTracker.logEvent(events.getAppClosedEvent(), params);
        }
    }

    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is used. The answer comes back in onRequestPermissionsResult,
                // which forwards every permission result to DorveVexManager.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DorveVexManager.INSTANCE.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab 4, the safety corridor screens, keeps its own system bar colour; every other tab
        // gets the app bar colour.
        if (TabFragmentManager.selectedTab != 4) {
            ScreenUtil.setSystemBarColor(this, R.color.app_bar_bg);
        }

        DorveVexManager.INSTANCE.initializeDorveVex(MainActivity.this);


        // The view model refreshes only when returning from a pause, not on the first resume after
        // onCreate.
        if (isPaused) {
            viewModel.refreshOnResume();
        }

        // After a pause, a corridor check-in extra opens ConfigButtonActivity unless
        // GarteRoFragment3 is already visible. The extra is then removed, so later resumes ignore
        // it.
        if (Objects.equals(getIntent().getStringExtra("from_safe_corridor_checkin"), garteRoCheckinSource) && isPaused) {
            if (!(SafetyActions.getVisibleFragment(getSupportFragmentManager()) instanceof GarteRoFragment3)) {
                Intent intent = new Intent(MainActivity.this, ConfigButtonActivity.class);
                intent.putExtra("from", "safe_corridor_notification");
                startActivity(intent);
            }
            getIntent().removeExtra("from_safe_corridor_checkin");

        }

        // The "sos" extra is handled the same way: it opens ConfigButtonActivity from SOS unless
        // the corridor fragment is visible, and it is consumed once.
        if (Objects.equals(getIntent().getStringExtra("from_sos"), "sos") && isPaused) {
            if (!(SafetyActions.getVisibleFragment(getSupportFragmentManager()) instanceof GarteRoFragment3)) {
                Intent intent = new Intent(MainActivity.this, ConfigButtonActivity.class);
                intent.putExtra("from", "sos");
                startActivity(intent);

            }
            getIntent().removeExtra("from_sos");
        }


        EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_CHECK_NEW_MESSAGES_COUNT, null));
        // Cleared only after every isPaused check above, so those checks still see the pause.
        isPaused = false;

        // Shows the migration intro that was deferred while the passcode screen was active, and
        // stores that it has been shown.
        if (migrationIntroPending) {
            migrationIntroPending = false;
            startActivity(new Intent(this, MigrationIntroductionActivity.class));
            EBAppSettings.saveValue("show_migration_intro_page", Boolean.TRUE);
        }
    }

    /**
     * Has the Kotlin Unit return type so it can be passed as a function reference to
     * checkAppUpgrade; it returns null.
     */
    private Unit showAppUpgradeDialog(AppUpgradeResponse response) {
        AppUpgradeHelper.INSTANCE.showUpgrade(this, response);
        return null;
    }

    public void setCurrentUser(UserInfo userInfo) {
        this.currentUser = userInfo;
    }

    public void setReportTabVisible(boolean isVisible) {
        binding.navigationMenu.setReportVisibility(isVisible);
    }

    public void switchTab(int tabIndex) {
        switchTabWithButton(tabIndex, null);
    }


    public void switchTabWithButton(int tabIndex, ConfigButton configButton) {
        // The current tab is saved in maxHidden before anything else, including the early returns
        // below. Back from tab 4 and the message-tab event later return to it. For example, from
        // tab 8, switchTabWithButton(6) stores 8, and back then calls switchTab(8).
        TabFragmentManager.maxHidden = TabFragmentManager.selectedTab;
        // Any playing audio is stopped before every tab change request.
        EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_STOP_AUDIO_PLAY, null));

        switch (tabIndex) {
            case 5:
                // The library setup reads pendingTabNum before the reset to -1, so the order of
                // these two lines matters.
                switchTabWithSetup(tabIndex, LibraryFragment.newTabSetup(this, pendingTabNum), null);
                pendingTabNum = -1;
                break;
            case 8:
                // Opening the feed clears the message, incident and crisis badges once the tab is
                // shown, and asks for a new message count.
                switchTabWithSetup(tabIndex, FeedFragment.createTabSetup(MainActivity.this), this::clearMessageTabs);

                EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_CHECK_NEW_MESSAGES_COUNT, null));
                break;
            case 9:
                switchTabWithSetup(tabIndex, SettingsFragment.buildTab(this), null);
                break;
            case 2:
                switchTabWithSetup(tabIndex, LocalFeedMapFragment.buildTabSetup(MainActivity.this), null);
                break;

            case 3:
                switchTabWithSetup(tabIndex, CalendarFragment.createTabSetup(MainActivity.this), null);
                break;

            case 10:
                switchTabWithSetup(tabIndex, ProfileFragment.createTab(MainActivity.this), null);
                break;

            case 11:
                // The chat tab waits for the directory sync flag. If that lookup fails, the chat
                // tab still opens, with directory sync treated as off.
                disposables.add(viewModel.isDirectorySyncEnabled().subscribe(isEnabled -> openChatTabAfterCheck(tabIndex, isEnabled), throwable -> openChatTabOnError(tabIndex, throwable)));
                break;

            case 6:
                // Tabs 6 and 7 do nothing while a safety corridor is active. Both are shown in
                // slot 4 through showTab directly, with a callback that hides the SOS button and
                // locks the menu, so finishTabSwitch does not run for them.
                if (SafetyManager.corridorActive) {
                    return;
                }

                EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_FINISH_ACTION_MODE, null));

                // both safety corridor screens are shown in tab 4
                TabFragmentManager.showTab(4,
                        GarteRoFragment3.sosTabSetup(this, configButton), this::hideMenuForSosTab);

                break;

            case 7:
                if (SafetyManager.corridorActive) {
                    return;
                }
                EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_FINISH_ACTION_MODE, null));

                TabFragmentManager.showTab(4,
                        GarteRoFragment3.safetyTabSetup(this, configButton), this::hideMenuForSafetyTab);

                break;

            default:
                break;

        }
    }

    /**
     * Called when directory sync answers; the chat tab is built with that flag and its badge is
     * cleared once shown.
     */
    private void openChatTabAfterCheck(int tabIndex, Boolean isEnabled) throws Exception {
        switchTabWithSetup(tabIndex, ChatListFragment.createTab(this, isEnabled), this::clearChatBadge);
    }

    private void clearChatBadge() {
        navBadgeManager.updateBadge(false, NavBadgeManager.BadgeType.CHAT);
    }

    /**
     * The error path builds the chat list with directory sync off. The throwable is not used.
     */
    private void openChatTabOnError(int tabIndex, Throwable throwable) throws Exception {
        switchTabWithSetup(tabIndex, ChatListFragment.createTab(this, false), this::clearChatBadgeAfterError);
    }

    private void clearChatBadgeAfterError() {
        navBadgeManager.updateBadge(false, NavBadgeManager.BadgeType.CHAT);
    }

    private void switchTabWithSetup(int tabIndex, TabFragmentSetup setup, @Nullable Runnable preselect) {
        // showTab receives a callback that runs the optional preselect step, such as clearing
        // badges, and then finishTabSwitch.
        TabFragmentManager.showTab(tabIndex, setup, () -> finishTabSwitch(preselect, setup));
    }

    /**
     * Order after a tab is shown: the preselect step first, then the drawer item for the new tab
     * is marked selected, then stopRefreshing unlocks the menu.
     */
    private void finishTabSwitch(Runnable preselect, TabFragmentSetup setup) {
        if (preselect != null) {
            preselect.run();
        }
        binding.navigationMenu.selectItem(setup.getMenuItem());
        stopRefreshing();
    }

    private void hideMenuForSafetyTab() {
        hideMenuAndLock();
    }

    /**
     * Used when tab 4 opens. The hidden SOS button and locked menu stay that way until a later
     * switch through switchTabWithSetup calls stopRefreshing.
     */
    public void hideMenuAndLock() {
        binding.floatDragLayout.setVisibility(View.GONE);
        actionBarUtils.lockNavMenu();
    }

    private void hideMenuForSosTab() {
        hideMenuAndLock();
    }

    private void showCameraPermissionDialog() {
        // OK opens this app's system settings page, and the negative button and cancel just
        // dismiss. Touching outside does not close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_permission_camera)
                .setPositiveButton(android.R.string.ok, this::openAppSettingsFromDialog)
                .setNegativeButton(android.R.string.no, MainActivity::dismissPermissionDialog)
                .setOnCancelListener(MainActivity::dismissCancelledDialog)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openAppSettingsFromDialog(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        dialog.dismiss();
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissCancelledDialog(DialogInterface d) {
        d.dismiss();
    }

    private void checkAppUpgrade() {
        viewModel.checkAppUpgrade(this::showAppUpgradeDialog);
    }

    /**
     * While the passcode screen is showing, the intro is only flagged for onResume. Otherwise it
     * opens at once and its shown flag is stored. The null return satisfies the Kotlin Unit type.
     */
    private Unit showMigrationIntroIfNeeded() {
        if (PasscodeManager.INSTANCE.isShowActivityActive()) {
            migrationIntroPending = true;
        } else {
            startActivity(new Intent(this, MigrationIntroductionActivity.class));
            EBAppSettings.saveValue("show_migration_intro_page", Boolean.TRUE);
        }
        return null;
    }

    private void loadBannerImages() {
        // The branded files are loaded by the view model, delivered on the main thread into the
        // banner, and failures are only printed.
        disposables.add(viewModel.loadBrandedFiles().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateBannerImages, Throwable::printStackTrace));
    }

    private void loadBrandingTabs() {
        // Branded images are built synchronously, so this runs on the caller's thread.
        bannerPager.setImages(viewModel.buildCustomBrandedFiles());
        binding.navigationMenu.updateAuthState(appPreferences.isAnonymousLogin());
    }

    private void openAboutScreen() {
        Intent intent = new Intent(this, AboutUI.class);
        startActivity(intent);

    }

    private void checkMigrationIntro() {
        viewModel.checkMigrationPhase(this::showMigrationIntroIfNeeded);
    }

    private void registerDeviceForPush() {
        // The device token job is dispatched only when preferences say all device tokens need
        // updating.
        if (appPreferences.isNeedUpdateAllDeviceToken()) {
            AppCenterLogger.logEvent("DeviceJobIntentService -> onTokenRefresh");
            Intent intent = new Intent(this, DeviceJobIntentService.class);
            DeviceJobIntentService.dispatch(this, intent);
        }
    }

    /**
     * Re-applies org settings to the UI. It is called from the logout handler, view model idle
     * states and org setting events, possibly off the main thread, which is why the safety parts
     * are posted with runOnUiThread.
     */
    private void refreshOrgSettingsUi() {

        EventBus.getDefault().post(new MessagesEvent(MessagesEvent.ACTION_REFRESH_FEED_TAB_VISIBLE, null));
        if (orgSettings.isThreatDetectionEnabled()) {
            AppLogger.logVerbose(TAG, "checkOrgSettingsAndUpdateUI -> isEnableThreatDetection: " + true);
        }

        // The drawer checks are skipped when binding is null, but the feed refresh above and the
        // safety branch below still run.
        if (binding != null) {
            boolean isEnableDoc = !orgSettings.getActiveAccounts().isEmpty();
            binding.navigationMenu.setDocumentVisibility(isEnableDoc);

            // With documents enabled, the second PubNub manager's clients, subscription callback
            // and region listener are set up.
            if (isEnableDoc) {
                PubNubManager2.INSTANCE.ensureClients();
                PubNubManager2.INSTANCE.registerSubscriptionCallback();
                PubNubManager2.INSTANCE.registerRegionListener();
            }


            boolean isSchedulingEnabled = orgSettings.isSchedulingEnabled();
            binding.navigationMenu.setCalendarVisibility(isSchedulingEnabled);

            boolean isEnableCustomStatus = orgSettings.isItaDashboardEnabled();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.ACTION_CHECK_ITA_DASHBOARD, isEnableCustomStatus));

            boolean isEnableBleTrace = orgSettings.isBluetoothEnabled();
            binding.navigationMenu.setLocalVisibility(isEnableBleTrace);

        }

        // Safety available: the PubNub clients start and the safety setting is shown. Otherwise
        // the setting is hidden and alert settings are cleared. Either way the SOS button is
        // refreshed.
        if (SafetyActions.isSafetyAvailable()) {
            PubNubManager.INSTANCE.initPubNubClients();
            runOnUiThread(() -> showSafetySettingAndRefresh());

        } else {
            refreshSafetyStatusOnUi();

        }
    }

    /**
     * Run for each idle view model state. The UI is rebuilt from org settings first, then any
     * pending safety action resumes, then the migration phase is checked.
     */
    private void refreshMainState() {
        refreshOrgSettingsUi();
        SafetyActions.resumeSafetyIfPending(this);
        checkMigrationIntro();
    }

    private void hideSafetySettingAndRefresh() {

        EventBus.getDefault().post(new AccountEvent(AccountEvent.HIDE_SAFETY_SETTING));
        updateSosButtonVisibility();
    }

    private void showSafetySettingAndRefresh() {

        EventBus.getDefault().post(new AccountEvent(AccountEvent.SHOW_SAFETY_SETTING));
        updateSosButtonVisibility();
    }

    /**
     * Hiding the setting is queued to the UI thread while the alert settings are cleared at once
     * on the calling thread, so the clearing can finish before the UI changes.
     */
    private void refreshSafetyStatusOnUi() {
        runOnUiThread(this::hideSafetySettingAndRefresh);

        SafetyManager.clearAlertSettings();
    }

    /**
     * The event data must be a BadgeType. Message, crisis and incident badges are switched off
     * while the feed tab 8 is selected and recomputed otherwise. Library badges work the same way
     * against tab 5. For example, LIBRARY while tab 5 is selected disables that badge, and other
     * types are ignored.
     */
    private void refreshTabForMessage(MessageEvent payload) {
        NavBadgeManager.BadgeType type = (NavBadgeManager.BadgeType) payload.data;
        if (NavBadgeManager.BadgeType.MESSAGES == type || NavBadgeManager.BadgeType.CRISIS_EVENT == type
                || NavBadgeManager.BadgeType.INCIDENTS == type) {
            if (TabFragmentManager.selectedTab != 8) {
                navBadgeManager.refreshEnabledState();
            } else {
                NavBadgeManager.setBadgeEnabled(type, false);
            }
        } else if (NavBadgeManager.BadgeType.LIBRARY == type) {
            if (TabFragmentManager.selectedTab != 5) {
                navBadgeManager.refreshEnabledState();
            } else {
                NavBadgeManager.setBadgeEnabled(type, false);
            }
        }

    }

    /**
     * The preselect step for the feed tab: all three feed-related badges are switched off, then
     * the enabled state is recomputed.
     */
    private void clearMessageTabs() {
        NavBadgeManager.setBadgeEnabled(NavBadgeManager.BadgeType.MESSAGES, false);
        NavBadgeManager.setBadgeEnabled(NavBadgeManager.BadgeType.INCIDENTS, false);
        NavBadgeManager.setBadgeEnabled(NavBadgeManager.BadgeType.CRISIS_EVENT, false);
        navBadgeManager.refreshEnabledState();
    }

    private void openCrisisEvent(CrisisEvent task) {
        // A null event, such as a stored id that no longer exists, opens nothing.
        if (task != null) {
            Intent intent = new Intent(MainActivity.this, EventActivity.class);
            intent.putExtra("Bundle", task);
            startActivity(intent);

        }
    }

    private void openTaskListEvent(String taskId) {
        // Runs on a background thread from the task list shortcut. The repository lookup happens
        // there, and the screen is opened on the UI thread.
        CrisisEvent task = CrisisEventRepository.getInstance().findEvent(taskId);
        runOnUiThread(() -> openCrisisEvent(task));
    }

    private static void closeAccountInactiveDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void updateSosButtonVisibility() {
        // The floating SOS button is visible exactly when safety is available.
        if (SafetyActions.isSafetyAvailable()) {
            binding.floatDragLayout.setVisibility(View.VISIBLE);
        } else {
            binding.floatDragLayout.setVisibility(View.GONE);
        }
    }

    private void startSosFlow(ConfigButton observationReportConfigButton) {
        // Nothing happens during an active corridor. A connected SOS session shows an alert
        // instead, and a null observable from prepareSos ends the flow silently.
        if (SafetyManager.corridorActive) {
            return;
        }

        if (sosManager.isConnected()) {
            SafetyActions.showAlert(this, R.string.sos_already_activated);
        } else {
            Observable<Boolean> rx = SafetyActions.prepareSos(this);

            if (rx != null) {
                PermissionRequester requester = new PermissionRequester(this);
                // The subscription is posted to the main looper, so it starts after the current
                // event finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        disposables.add(rx
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean isAccountActive) throws Exception {
                                        // Camera and microphone are asked for only when the
                                        // observable emits true and either one is missing. In that
                                        // case the SOS tab is not opened after the request;
                                        // the flow has to be started again.
                                        if (isAccountActive && (!requester.isGranted("android.permission.CAMERA") ||
                                                !requester.isGranted("android.permission.RECORD_AUDIO"))) {
                                            disposables.add(requester.request("android.permission.CAMERA",
                                                    "android.permission.RECORD_AUDIO").
                                                    subscribe(new Consumer<PermissionResult>() {
                                                        @Override
                                                        public void accept(PermissionResult permissionResult) throws Exception {
                                                            // The settings dialog appears only when access was
                                                            // refused for good (no rationale is shown any more).
                                                            if (!permissionResult.granted && !permissionResult.shouldShowRationale) {
                                                                MainActivity.this.showCameraPermissionDialog();
                                                            }
                                                        }
                                                    },
                                                            new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Exception {
                                                                    throwable.printStackTrace();
                                                                }
                                                            }));
                                        } else {
                                            // Reached when both permissions are held or when the
                                            // emitted value is false. Tab 6 is then shown in slot
                                            // 4 with the button that started the flow.
                                            switchTabWithButton(6, observationReportConfigButton);
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                        throwable.printStackTrace();
                                    }
                                }));
                    }
                });
            }
        }
    }

    private void onSosButtonClicked(View view) {
        // The SOS button opens ConfigButtonActivity for the stored alert account, and only after
        // the safety setup check passes.
        startConfigButtonActivity();
    }

    private void startConfigButtonActivity() {
        if (SafetyActions.ensureSafetySetup(this)) {
            Intent intent = new Intent(this, ConfigButtonActivity.class);
            intent.putExtra("accountId", appPreferences.getSendAlertToId());
            startActivity(intent);
        }
    }

    /**
     * Error consumer for the chat badge stream; it discards the throwable.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Passed to handleErrorCode so a server error can hide the safety setting and clear alert
     * settings.
     */
    private void onSafetyRefreshRequested() {
        refreshSafetyStatusOnUi();
    }

    private void onSettingsRefresh() {
        refreshOrgSettingsUi();
    }

    private void onTabSwitchRefresh() {
        refreshOrgSettingsUi();
    }

    /**
     * The drawer's chat dot always follows the stream. The badge manager is updated only while the
     * chat tab 11 is not selected.
     */
    private void updateChatBadge(Boolean showBadge) throws Exception {
        binding.navigationMenu.setChatBadgeVisibility(showBadge);
        if (TabFragmentManager.selectedTab != 11) {
            navBadgeManager.updateBadge(showBadge, NavBadgeManager.BadgeType.CHAT);
        }
    }

    /**
     * Each view model report event maps to one UI step: loading shows a dialog, loaded dismisses
     * it, one provider opens the new message screen with that provider and account, several open
     * the provider picker, and none shows a disabled message and dismisses the dialog.
     */
    private void handleReportState(AccountViewModel.ServiceEvent serviceEvent) throws Exception {

        if (serviceEvent instanceof AccountViewModel.ServiceEvent.LoadingEvent) {
            showProgressDialog(R.string.loading);
        } else if (serviceEvent instanceof AccountViewModel.ServiceEvent.ProvidersLoadedEvent) {
            dismissDialog();
        } else if (serviceEvent instanceof AccountViewModel.ServiceEvent.SingleProviderEvent) {
            AccountViewModel.ServiceEvent.SingleProviderEvent provider = (AccountViewModel.ServiceEvent.SingleProviderEvent) serviceEvent;
            Intent intentReportLocation = new Intent(MainActivity.this, NewMessageActivity.class);
            intentReportLocation.putExtra("selected_service_provider", provider.getServiceProvider());
            intentReportLocation.putExtra("account", provider.getAccount());
            startActivity(intentReportLocation);
        } else if (serviceEvent instanceof AccountViewModel.ServiceEvent.MultipleProvidersEvent) {
            AccountViewModel.ServiceEvent.MultipleProvidersEvent multiprovider = (AccountViewModel.ServiceEvent.MultipleProvidersEvent) serviceEvent;
            Intent intent = new Intent(MainActivity.this, ServiceProviderActivity.class);
            intent.putExtra("service_provider_infos", multiprovider.getInfos());
            MainActivity.this.startActivity(intent);
        } else if (serviceEvent instanceof AccountViewModel.ServiceEvent.NoProviderEvent) {
            ToastUtils.showToastResource(this, R.string.your_organization_has_disabled);
            this.dismissDialog();
        }
    }

    private void handleSafetyState(AccountViewModel.UiState uiState) throws Exception {

        // Idle states rebuild the main state on the UI thread. Error states show the message
        // mapped from their error code, and other states are ignored.
        if (uiState instanceof AccountViewModel.UiState.IdleState) {
            runOnUiThread(this::refreshMainState);
        } else if(uiState instanceof AccountViewModel.UiState.ErrorState) {
            int code = ((AccountViewModel.UiState.ErrorState) uiState).getErrorCode();
            String msg = ErrorMessages.getErrorMessage(this, code);
            ToastUtils.showTextToast(this, msg);
        }
    }

    @Subscribe
    public void onEvent(KeywordEvent eventPayload) {

        // Only the keyword load success type shows a message; other types are ignored.
        if (eventPayload.eventType == KeywordEvent.ACTION_NIXLE_LOAD_SUCCESS) {
            AppMsgHelper.showMessage(this, R.string.nixle_verify_success);
        }
    }

    @Subscribe
    public void onLegacyConfigButtonEvent(LegacyConfigButtonEvent eventPayload) {
        // SOS events start the SOS flow with the event's button. Corridor events open tab 7 only
        // when no corridor is active and SOS is not connected, and only if an alert was already
        // shown or panic is allowed. Check-in and emergency call events pass the button's data, or
        // null if no button.
        if (eventPayload.eventType == LegacyConfigButtonEvent.ACTION_START_SOS) {
            startSosFlow(eventPayload.getConfigButton());
        } else if (eventPayload.eventType == LegacyConfigButtonEvent.ACTION_START_SAFE_CORRIDOR) {
            if (!SafetyManager.corridorActive) {
                if (sosManager.isConnected()) {
                    SafetyActions.showAlert(this, R.string.sos_activated);
                } else {
                    if (SafetyManager.alertShown) {
                        switchTabWithButton(7, eventPayload.getConfigButton());

                    } else if (SafetyActions.isPanicAllowed(this)) {
                        switchTabWithButton(7, eventPayload.getConfigButton());

                    }
                }
            }
        } else if (eventPayload.eventType == LegacyConfigButtonEvent.ACTION_START_CHECKIN) {
            onCheckinTabClicked(eventPayload.getConfigButton() != null ? eventPayload.getConfigButton().getDataObject() : null);
        } else if (eventPayload.eventType == LegacyConfigButtonEvent.ACTION_START_EMERGENCY_CALL) {
            SafetyActions.triggerSos(this, eventPayload.getConfigButton() != null ? eventPayload.getConfigButton().getDataObject() : null);
        }
        // Whatever the event type, the SOS button is made visible unless tab 4 is selected.
        if (TabFragmentManager.selectedTab != 4) {
            binding.floatDragLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Asking for the message tab while tab 4 is showing returns to the tab stored in maxHidden
        // and stops there.
        if (messageEvent.eventType == MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB) {
            if (TabFragmentManager.selectedTab == 4) {
                switchTab(TabFragmentManager.maxHidden);
                return;
            }
        }
        // Hiding the calendar also leaves tab 3 for the feed if the calendar is currently
        // selected.
        if (messageEvent.eventType == MessageEvent.ACTION_HIDE_CALENDAR) {
            binding.navigationMenu.setCalendarVisibility(false);
            if (TabFragmentManager.selectedTab == 3) {
                switchTab(8);
            }
        } else if (messageEvent.eventType == MessageEvent.ACTION_SWITCH_TO_MESSAGETAB) {
            if (TabFragmentManager.selectedTab != 8) {
                switchTab(8);
            }
        } else if (messageEvent.eventType == MessageEvent.ACTION_REFRESH_UI_BY_ORG_SETTINGS) {
            runOnUiThread(this::onTabSwitchRefresh);

        } else if (messageEvent.eventType == MessageEvent.ACTION_AUTO_LOGOUT) {
            // The data must be an AutoLogout. The logout screen opens only for a non-empty account
            // id and an error code other than -999.
            AutoLogout logout = (AutoLogout) messageEvent.data;
            if (!TextUtils.isEmpty(logout.getAccountId()) && logout.getErrorCode() != -999) {
                Intent intent = new Intent(MainActivity.this, AutoLogoutActivity.class);
                intent.putExtra("accountId", logout.getAccountId());
                intent.putExtra("logout_reason", logout.getErrorCode());
                startActivity(intent);
            }

        } else if (messageEvent.eventType == MessageEvent.ACTION_CHECK_ACCOUNT_STATUS) {

            // With no accounts left, every activity is finished and the welcome screen opens.
            // Otherwise the data is an account id, and a dialog that cannot be cancelled names
            // that inactive account.
            if (!AccountRepository.getInstance().hasAnyAccount()) {
                ActivityTracker.finishAllActivities();

                Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                startActivity(intent);
            } else {
                String accountName = AccountRepository.getInstance().getAccountById((String) messageEvent.data).getNickname();
                String msg = getString(R.string.account_inactive, accountName);
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.tips)
                        .setPositiveButton(android.R.string.ok, MainActivity::closeAccountInactiveDialog)
                        .setMessage(msg)
                        .show();
            }
        } else if (messageEvent.eventType == MessageEvent.ACTION_UPDATE_ACCOUNT_ORGSETTING) {
            // An org setting update rebuilds the UI, resumes pending safety work and re-checks the
            // current user.
            refreshOrgSettingsUi();
            SafetyActions.resumeSafetyIfPending(this);
            syncCurrentUser();

        } else if (messageEvent.eventType == MessageEvent.ACTION_ORG_REQUIRE_PASSCODE) {
            PasscodeManager.launchPasscodeDisable(this);
        } else if (messageEvent.eventType == MessageEvent.ACTION_UPDATE_RED_DOT) {
            // Badge updates are moved to the UI thread before refreshTabForMessage reads the
            // selected tab.
            runOnUiThread(() -> refreshTabForMessage(messageEvent));
        }
    }

    /**
     * A sticky event that is delivered on the main thread. A SafetyEvent posted before this
     * activity registered is still delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSafetyEvent(SafetyEvent eventPayload) {

        // Consume the sticky event
        SafetyEvent stickyEvent = EventBus.getDefault().getStickyEvent(SafetyEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // Removing the sticky event stops it from being delivered again on a later registration.
        // For a panic with SOS-with-map enabled and a Location in the data, that fix is dispatched
        // directly as request 101. In every other panic case a fresh location is requested under
        // 101 with the flag set to true.
        if (eventPayload.eventType == SafetyEvent.ACTION_CREATE_PANIC) {
            if (appPreferences.isEnableSosWithMap()) {
                Object locationObj = eventPayload.data;
                if (locationObj != null && locationObj instanceof Location) {
                    Location location = (Location) locationObj;
                    VideoChatManager.INSTANCE.detectCountryFromLocation(location);
                    SafetyActions.dispatchSafetyAction(101, location, this, sosManager.resultReceiver, eventPayload.getRequestingButton());
                } else {
                    locationProvider.requestLocation(101, eventPayload.getRequestingButton(), true);
                }
            } else {
                locationProvider.requestLocation(101, eventPayload.getRequestingButton(), true);
            }
        } else if (eventPayload.eventType == SafetyEvent.ACTION_CHECK_IN) {
            // Check-in events request a location under 103 with the flag set to false, and the
            // answer arrives in onLocationResult.
            locationProvider.requestLocation(103, eventPayload.getRequestingButton(), false);
        } else if (eventPayload.eventType == SafetyEvent.ACTION_HANDLER_SAFETY_ERROR) {
            Object errorObject = eventPayload.data;
            // Safety errors carry an Integer code; a null data value is ignored.
            if (errorObject != null) {
                handleServerError((Integer) errorObject, false);
            }
        }
    }

    private void handleServerError(int errorCode, boolean isCheckin) {
        // Error codes are interpreted by SafetyActions, which can call back to refresh the safety
        // UI; the flag tells it whether the failure came from a check-in.
        SafetyActions.handleErrorCode(this, errorCode, isCheckin, this::onSafetyRefreshRequested);
    }

    @MainThread
    @Subscribe
    public void onEvent(MenuEvent menuEvent) {
        // Showing the report entry re-runs the account permission check, and indicator updates
        // recompute badge state.
        if (menuEvent.eventType == MenuEvent.ACTION_SHOW_REPORT) {
            checkAccountPermissions();
        } else if (menuEvent.eventType == MenuEvent.ACTION_UPDATE_INDICATOR) {
            resetFragmentState();
        }
    }

    @Subscribe
    public void onEvent(SlidingBrandEvent brandEvent) {
        // A brand update reloads banner images only for anonymous logins. A user update always
        // rebuilds the branded images and drawer auth state.
        if (brandEvent.eventType == SlidingBrandEvent.ACTION_EVENT_UPDATE) {

            if (appPreferences.isAnonymousLogin()) {
                loadBannerImages();
            }
        } else if (brandEvent.eventType == SlidingBrandEvent.ACTION_USER_UPDATE) {
            loadBrandingTabs();
        }
    }

    @Subscribe
    public void onEvent(LocationEvent locationEvent) {
        // Events without a location are ignored; a location goes through the same
        // reverse-geocoding path as onLocationReceived.
        Location location = locationEvent.getLocation();
        if (location != null) {
            onLocationReceived(location.getLatitude(), location.getLongitude());
        }
    }
}
