/*
 * Runs a two-pass entry of a four-digit safety code, then starts a session from it. A hidden fifth
 * input captures the digits and four boxes show asterisks; afterTextChanged stores the text in
 * firstCode or confirmCode depending on the confirming flag. Submitting a matching confirmation
 * connects the GoogleApiClient built in setupCodeInput. onConnected then reads the last known
 * location and enqueues a "createSafecorridors" command to SafetyProcessor with resultReceiver as
 * callback. onReceiveResult stores the returned id and replaces this fragment with
 * GarteRoFragment. Session values are shared through static SafetyManager fields.
 */
package app.gartero;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver;
import com.teldetro.mobile.iv.recipient.data.service.SafetyProcessor;
import com.teldetro.mobile.iv.recipient.domain.EBLocation;
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent;
import com.teldetro.mobile.iv.recipient.safety.SafetyManager;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.OrganizationSetting;
import com.teldetro.mobile.util.ActionBarDetailsProvider;
import com.teldetro.mobile.util.EBActionBarUpMode;
import com.teldetro.mobile.util.EBActionBarUtils;
import com.teldetro.mobile.util.EBStringUtil;
import com.teldetro.mobile.util.ScreenUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.account.AccountRepository;

import app.drawable.ProgressFragment;

import app.drawable.ToastUtils;

import app.safety2.SafetyActions;

import app.analytics.AppCenterLogger;

import app.model.OrgSettingsRepository2;

import java.util.concurrent.TimeUnit;

import app.api.config.TaskStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.databinding.GarteRoSetCodeFragmentBinding;

import app.location2.LocationReporter;

public class GarteRoFragment2 extends ProgressFragment implements EBResultReceiver.Listener, View.OnClickListener, ActionBarDetailsProvider, LocationListener {
    /**
     * Used as the log tag and as the "from" value handed to GarteRoFragment.
     */
    protected static final String logTag = "u";
    /**
     * Built in setupCodeInput and connected only by connectAndShowLoading. It is disconnected by
     * stopLocationUpdates, by the no-permission branch of onConnected, and in onDestroy.
     */
    protected GoogleApiClient googleApiClient;
    /**
     * Set from getLastLocation in startLocationUpdates and by onLocationChanged; onConnected turns
     * it into currentLocation.
     */
    private Location lastLocation = null;
    private LocationRequest locationRequest;
    /**
     * Never cleared, so a location from an earlier connection is reused when a later connection
     * finds no last location; while it is null, onConnected shows the no-location toast instead of
     * enqueuing.
     */
    protected EBLocation currentLocation;
    /**
     * firstCode and confirmCode hold the raw text of the hidden input from the first and second
     * pass; confirming selects which one afterTextChanged writes.
     */
    private String firstCode;
    private String confirmCode;
    private boolean confirming;
    private EBResultReceiver resultReceiver;
    /**
     * Raised around clearCodeFields so that emptying the input does not overwrite the captured
     * codes with "".
     */
    private boolean ignoringTextChanges;
    /**
     * Both the update interval and the fastest interval for the high-accuracy request are 100 ms.
     */
    private long intervalMillis = 100L;
    private long fastestIntervalMillis = 100L;
    private OrganizationSetting organizationSetting;
    private GarteRoSetCodeFragmentBinding binding;
    private GarteRoViewModel viewModel;
    @Override
    public Bundle getDetailsBundle() {
        // Action bar details: white foreground on the safety blue background, the safe corridor
        // title and no up button.
        return new EBActionBarUtils.Builder()
                .fgColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                .bgColor(ContextCompat.getColor(requireContext(), R.color.background_safety_blue))
                .title(getString(R.string.safe_corridor))
                .upMode(EBActionBarUpMode.NO_UP_BUTTON).build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenUtil.setSystemBarColor(getActivity(), R.color.background_safety_blue);
        // Needs the binding from onCreateView, which runs before onActivityCreated; also builds
        // the GoogleApiClient.
        setupCodeInput();
    }

    @Override
    public void onClick(@NonNull View v) {
        // Null when no "button_data" argument exists; then the interval row does nothing.
        final ConfigButtonData buttonData = getButtonData();
        switch (v.getId()) {
            case R.id.layout_all_check_in_interval:
                // The interval chooser opens only for a customized frequency config; it gets the
                // same button_data argument and loads into its own container without a back stack
                // entry.
                if (buttonData != null && buttonData.getFrequencyConfig() != null && buttonData.getFrequencyConfig().getCustomized()) {
                    UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
                    // Shows digitRow1 and hides digitRow2; the ACTION_BACK_INTERVAL event reverses
                    // this.
                    toggleCheckInVisibility(true);
                    final Fragment intervalFragment = new CheckInIntervalFragment();
                    final Bundle bundle = new Bundle();
                    if (getArguments() != null) {
                        bundle.putParcelable("button_data", getArguments().getParcelable("button_data"));
                    }

                    intervalFragment.setArguments(bundle);
                    SafetyActions.replaceFragment(SafetyManager.fragmentManager, intervalFragment, R.id.fg_check_in_interval_container, false);
                }

                break;
            case R.id.btn_cancel:
                UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
                SafetyManager.stopSafety(true);
                break;

            case R.id.layout_codes:
            case R.id.et_code1:
            case R.id.et_code2:
            case R.id.et_code3:
            case R.id.et_code4:
                // Any tap on the code area focuses the hidden fifth input, which is the one that
                // actually receives the digits.
                UiUtils.showSoftKeyboard(getActivity(), binding.codeView.codeInput5);
                break;
            case R.id.btn_next:
                // Fields are cleared on every submit, but the flag keeps firstCode and confirmCode
                // intact, so the comparison below still sees them.
                ignoringTextChanges = true;
                clearCodeFields();
                ignoringTextChanges = false;
                if (!confirming) {
                    // First pass: "12" gives the invalid-code toast; "1234" equal to the stored
                    // panic code gives the must-differ toast; any other four-character code moves
                    // on to confirmation.
                    if (EBStringUtil.isEmpty(firstCode) || firstCode.length() < 4) {
                        ToastUtils.showResourceToast(getContext(), R.string.enter_valid_code);
                        break;
                    } else {
                        String panicCode = AppPreferences.getInstance().getPanicCode();
                        if (firstCode.equals(panicCode)) {
                            ToastUtils.showResourceToast(getContext(), R.string.safe_and_panic_code_different);
                            return;
                        }
                    }
                    // Switches to the confirmation pass: the cancel button reads "start", the code
                    // row appears, and the interval is loaded so the title shows, for example, "30
                    // MINUTES".
                    UiUtils.showSoftKeyboard(getActivity(), binding.codeView.codeInput5);
                    binding.cancelButton.setText(R.string.start);
                    binding.codeRow.setVisibility(View.VISIBLE);
                    binding.hintText.setText(R.string.confirm_code_prompt);
                    confirming = true;
                    loadIntervalSettings();
                    updateIntervalText();
                } else {
                    // Rejects a short confirmation only when the first code has exactly four
                    // characters.
                    if (firstCode.length() == 4 && (EBStringUtil.isEmpty(confirmCode) || confirmCode.length() < 4)) {
                        ToastUtils.showResourceToast(getContext(), R.string.enter_valid_code);
                        break;
                    }
                    // For example "1234" then "1243": a mismatch toast appears and the fragment
                    // stays in confirming mode with emptied fields, so only the confirmation is
                    // retyped.
                    if (!firstCode.equals(confirmCode)) {
                        ToastUtils.showResourceToast(getContext(), R.string.safety_code_dont_match);
                        break;
                    }
                    // The confirmed code becomes the session id; it is persisted in preferences
                    // only for a long interval with extended mode enabled.
                    SafetyManager.sessionId = confirmCode;
                    if (SafetyManager.longInterval && SafetyActions.isExtendedGarteRoEnabled()) {
                        AppPreferences.getInstance().putStringPreference("safety_code", confirmCode);
                    }
                    UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
                    // The actual request is sent from onConnected once the client connects.
                    connectAndShowLoading();
                }
                break;
            case R.id.btn_panic:
                UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
                // Either SOS variant resets retryCount and replaces the safety container with a
                // back stack entry (flag true).
                if (AppPreferences.getInstance().isEnableSosWithMap()) {
                    SosFragment fragment = new SosFragment();
                    SafetyManager.retryCount = SafetyManager.CONSTANT_ONE;
                    SafetyActions.replaceFragment(SafetyManager.fragmentManager,
                            fragment, R.id.fg_safety_container, true);
                } else {
                    PanicFragment fragment = new PanicFragment();
                    SafetyManager.retryCount = SafetyManager.CONSTANT_ONE;
                    SafetyActions.replaceFragment(SafetyManager.fragmentManager,
                            fragment, R.id.fg_safety_container, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first four fields only display asterisks; the fifth holds the typed code.
     */
    private void clearCodeFields() {
        binding.codeView.codeInput1.setText("");
        binding.codeView.codeInput2.setText("");
        binding.codeView.codeInput3.setText("");
        binding.codeView.codeInput4.setText("");
        binding.codeView.codeInput5.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(GarteRoViewModel.class);
        // Registered for the whole fragment lifetime and unregistered in onDestroy, not tied to
        // the view.
        EventBus.getDefault().register(this);
        // A Handler created here on the main thread, so the receiver's results arrive on that
        // thread.
        resultReceiver = new EBResultReceiver(new Handler());
        resultReceiver.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GarteRoSetCodeFragmentBinding.inflate(inflater);
        setHasOptionsMenu(true);
        // All these views share onClick, which dispatches on the view id.
        binding.codeView.getRoot().setOnClickListener(this);
        binding.codeView.codeInput1.setOnClickListener(this);
        binding.codeView.codeInput2.setOnClickListener(this);
        binding.codeView.codeInput3.setOnClickListener(this);
        binding.codeView.codeInput4.setOnClickListener(this);
        binding.codeRow.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        return binding.getRoot();
    }


    /**
     * The loading message stays up until an onConnected failure branch, the connection-failure
     * listener, or onReceiveResult dismisses it.
     */
    private void connectAndShowLoading() {
        googleApiClient.connect();
        showMessageResource(R.string.loading);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps results that arrive after destruction from reaching this
        // fragment; the client check covers a fragment destroyed before setupCodeInput ran.
        EventBus.getDefault().unregister(this);
        resultReceiver.setListener(null);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code maps to a TaskStatus; error_code defaults to 200 when the bundle lacks
        // it.
        final TaskStatus taskStatus = TaskStatus.fromIndex(resultCode);
        final String command = resultData.getString("command");
        final String errMessage = resultData.getString("error");
        final int errorCode = resultData.getInt("error_code", 200);

        // Only results of the "createSafecorridors" command are handled; others are ignored.
        if ("createSafecorridors".equals(command)) {
            switch (taskStatus) {
                case FINISHED:
                    dismissProgressDialog();
                    // A non-empty id becomes SafetyManager.pendingId and starts the session; an
                    // empty result only dismisses the progress dialog.
                    final String idPending = resultData.getString("result");
                    if (!TextUtils.isEmpty(idPending)) {
                        SafetyManager.pendingId = idPending;
                        startGarteRo();
                    }
                    break;
                case ERROR:
                    dismissProgressDialog();
                    if (getContext() != null) {
                        ToastUtils.showTextToast(getContext(), errMessage);
                    }
                    // Any error code other than -99999 is also posted as a safety error event.
                    if (errorCode != -99999) {
                        EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_HANDLER_SAFETY_ERROR, Integer.valueOf(errorCode)));
                    }

                default:
                    break;

            }
        }
    }

    private ConfigButtonData getButtonData() {
        if (getArguments() != null && getArguments().getParcelable("button_data") != null) {
            return getArguments().getParcelable("button_data");
        }
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update is stored; non-null ones are uploaded through LocationReporter with the
        // flag false.
        lastLocation = location;
        if (location != null) {
            EBLocation ebLocation = new EBLocation(location.getLatitude(),
                    location.getLongitude());
            LocationReporter.INSTANCE.uploadLocation(getActivity(), ebLocation, false, "onLocationChanged");
        }
    }


    /*
      Loads the check-in interval from the organization settings, overridden by the
      button's frequency config, and shows the back icon only for a customized interval
    */
    private void loadIntervalSettings() {
        // The organization comes from the account that alerts are sent to.
        final String currentAccountId = AppPreferences.getInstance().getSendAlertToId();
        final String orgId = AccountRepository.getInstance().getAccountOrganizationId(currentAccountId);
        organizationSetting = OrgSettingsRepository2.getInstance().getOrganizationSetting(orgId);
        SafetyManager.timeoutValue = organizationSetting.getOrganizationSafetySetting().
                getDuration();
        // The unit name is upper-cased to match TimeUnit constants, so "minutes" becomes MINUTES,
        // with MINUTES used when it is null; a name that is no TimeUnit constant makes valueOf
        // throw IllegalArgumentException.
        SafetyManager.timeoutUnit = TimeUnit.valueOf(organizationSetting.
                getOrganizationSafetySetting().getUnit() != null ?
                organizationSetting.getOrganizationSafetySetting().getUnit().toUpperCase() :
                TimeUnit.MINUTES.name());
        final ConfigButtonData buttonData = getButtonData();
        // A frequency config on the button replaces both the duration and the unit from the
        // organization.
        if (buttonData != null && buttonData.getFrequencyConfig() != null) {
            SafetyManager.timeoutValue = buttonData.getFrequencyConfig().getDuration();
            SafetyManager.timeoutUnit = TimeUnit.valueOf(buttonData.getFrequencyConfig().getTimeUnit().toUpperCase());
        }
        // Compared in whole minutes, with toMinutes truncating: 2 HOURS gives 120, so longInterval
        // is true when defaultTimeout is below 120; 90 SECONDS gives 1.
        if (SafetyManager.timeoutUnit.toMinutes(SafetyManager.timeoutValue) > SafetyManager.defaultTimeout) {
            SafetyManager.longInterval = true;
        } else {
            SafetyManager.longInterval = false;
        }
        // The three checks match the onClick condition, so the back icon appears exactly when the
        // interval chooser can open.
        binding.backIcon.setVisibility(getButtonData() == null ||
                getButtonData().getFrequencyConfig() == null ||
                !getButtonData().getFrequencyConfig().getCustomized()
                ? View.INVISIBLE : View.VISIBLE);

    }

    private void updateIntervalText() {
        // Shows the raw value and enum name, for example "2 HOURS".
        binding.titleText.setText(SafetyManager.timeoutValue + " " +
                SafetyManager.timeoutUnit.name());
    }

    @Subscribe
    public void onMessageEvent(SafetyEvent event) {
        // Returning from the interval chooser restores the code rows, rereads the SafetyManager
        // values for the title, and resets the action bar title and up button.
        if (event.eventType == SafetyEvent.ACTION_BACK_INTERVAL) {
            toggleCheckInVisibility(false);
            updateIntervalText();
            if (getActivity() instanceof AppCompatActivity) {
                final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(R.string.safe_corridor);
                    supportActionBar.setDisplayHomeAsUpEnabled(false);
                }
            }
        }
    }

    private void toggleCheckInVisibility(boolean isVisible) {
        if (isVisible) {
            // true shows digitRow1 and hides digitRow2; false does the reverse.
            binding.digitRow1.setVisibility(View.VISIBLE);
            binding.digitRow2.setVisibility(View.GONE);
        } else {
            binding.digitRow1.setVisibility(View.GONE);
            binding.digitRow2.setVisibility(View.VISIBLE);
        }
    }

    private void startGarteRo() {
        AppCenterLogger.logEvent("start a safe corridor");
        // Attempts are saved before navigation; the replacement is not added to the back stack, so
        // back does not return to code entry.
        viewModel.saveAttempts();
        UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
        Fragment fragment = new GarteRoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", logTag);
        if (getArguments() != null) {
            ConfigButtonData buttonData = getArguments().getParcelable("button_data");
            if (buttonData != null) {
                bundle.putParcelable("button_data", buttonData);
            }
        }
        fragment.setArguments(bundle);
        SafetyActions.replaceFragment(SafetyManager.fragmentManager,
                fragment, R.id.fg_safety_container, false);

    }

    private void setupCodeInput() {
        binding.codeView.codeInput5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length of the hidden input drives the asterisks: a length of 2 fills
                // boxes one and two; at 4 the keyboard hides.
                int length = binding.codeView.codeInput5.getText().toString().trim().length();
                binding.codeView.codeInput1.setText(length >= 1 ? "*" : "");
                binding.codeView.codeInput2.setText(length >= 2 ? "*" : "");
                binding.codeView.codeInput3.setText(length >= 3 ? "*" : "");
                binding.codeView.codeInput4.setText(length >= 4 ? "*" : "");
                if (length == 4) {
                    UiUtils.hideKeyboard(getActivity(), binding.codeView.codeInput5);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Every text change outside clearCodeFields overwrites the code for the current
                // pass.
                if (!ignoringTextChanges) {
                    if (confirming) {
                        confirmCode = s.toString();
                    } else {
                        firstCode = s.toString();
                    }
                }
            }
        });
        // The keyboard is shown after a 200 ms delay, once the view can take focus.
        new Handler().postDelayed(this::showCodeKeyboard, 200L);
        buildGoogleApiClient();
    }

    private void stopLocationUpdates() {
        // Only a connected client is detached, so a second call does nothing.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    private void startLocationUpdates() {
        // Runs when at least one of fine or coarse location is granted.
        if (!((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            // The synchronous last-known location is what onConnected uses; continuous updates go
            // to onLocationChanged.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(intervalMillis)
                    .setFastestInterval(fastestIntervalMillis);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }

    }

    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // When neither permission is granted, no request is enqueued; the loading
                        // message is dismissed and the client disconnects.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // Updates start before the GPS check, and stopLocationUpdates below
                            // runs in every branch, so each submit uses one connection.
                            startLocationUpdates();
                            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            // GPS must be enabled even when a cached location exists; otherwise
                            // the no-location toast is shown.
                            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (gpsEnabled) {
                                if (lastLocation != null) {
                                    currentLocation = new EBLocation(lastLocation.getLatitude(),
                                            lastLocation.getLongitude());
                                }
                                //Startup the SafetyProcessor
                                if (currentLocation != null) {
                                    AppLogger.logVerbose(logTag, "latitude:" + currentLocation.latitude + ", longitude:" + currentLocation.longitude);
                                    final Intent intent = new Intent();
                                    // The interval, in seconds, comes from the SafetyManager
                                    // values set by loadIntervalSettings in the confirmation pass.
                                    intent.putExtra("interval", SafetyManager.getTimeoutSeconds());
                                    intent.putExtra("command", "createSafecorridors");
                                    if (getArguments() != null && getArguments().getParcelable("button_data") != null)
                                        intent.putExtra("button_data", (ConfigButtonData) getArguments().getParcelable("button_data"));
                                    // The receiver routes the processor's outcome back to
                                    // onReceiveResult.
                                    intent.putExtra("callback", resultReceiver);
                                    intent.putExtra("location", currentLocation);
                                    SafetyProcessor.enqueue(getActivity(), intent);
                                } else {
                                    dismissProgressDialog();
                                    Toast.makeText(getContext(), R.string.no_location_detected, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                dismissProgressDialog();
                                Toast.makeText(getContext(), R.string.no_location_detected, Toast.LENGTH_LONG).show();
                            }
                            // Removes updates and disconnects right after enqueuing or rejecting,
                            // so the next submit reconnects from scratch.
                            stopLocationUpdates();
                        } else {
                            dismissProgressDialog();
                            googleApiClient.disconnect();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        AppLogger.logInfo(
                                logTag,
                                "Connection suspended"
                        );
                        // Reconnects and shows the loading message again; onConnected then repeats
                        // the whole request.
                        googleApiClient.connect();
                        dismissProgressDialog();
                        showMessageResource(R.string.loading);
                    }
                })
                .addOnConnectionFailedListener(result -> {
                    // A failed connection only logs, dismisses progress, and shows the toast if
                    // still attached; the user can resubmit.
                    logConnectionFailure(result);
                    dismissProgressDialog();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.no_location_detected, Toast.LENGTH_LONG).show();
                    }
                })
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Logs the numeric error code of the failed connection.
     */
    private static void logConnectionFailure(ConnectionResult result) {
        AppLogger.logInfo(
                logTag,
                "Connection failed: ConnectionResult.getErrorCode() = " +
                        result.getErrorCode()
        );
    }

    private void showCodeKeyboard() {
        // Posted with a delay from setupCodeInput; it assumes the binding still exists when it
        // runs.
        UiUtils.showSoftKeyboard(getActivity(), binding.codeView.codeInput5);
    }
}
