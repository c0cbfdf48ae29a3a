/*
 * Asks for location permission: fine and coarse on Android 12 and later, fine only on earlier
 * versions. When access is granted, it attaches a LocationPermissionFragment under a fixed tag,
 * which requests location access and reports back through a LocationPermissionCallback. On that
 * grant, a unique periodic LocationWorker is scheduled. It also shows the share-location and
 * public-alerts dialogs, stores the public location choice through AppSettingDao, and shows the
 * app disclosure dialog when LocationTracingController allows geofencing. One manager is shared
 * through getInstance.
 */
package app.location2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase;
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceService;
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController;
import com.teldetro.mobile.iv.recipient.ui.MainActivity;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.iv.recipient.util.location.LocationWorker;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.util.EBLibUtils;

import app.account.AccountRepository;
import app.analytics.AppCenterLogger;
import app.dao.AppSettingDao;
import app.databinding.PermissionDialogBinding;
import app.location.LocationLogger;
import app.permission.PermissionRequester;
import app.permission.PermissionResult;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class LocationPermissionManager {

    /**
     * Shared manager, created on the first getInstance call.
     */
    public static LocationPermissionManager instance;
    private final int requestCode = 43;

    private LocationPermissionManager() {

    }

    public static LocationPermissionManager getInstance() {
        if (instance == null) {
            synchronized (LocationPermissionManager.class) {
                // The check is repeated inside the lock so that a thread which waited on the lock
                // does not create a second manager.
                if (instance == null) {
                    instance = new LocationPermissionManager();
                }
            }
        }

        return instance;
    }

    /**
     * An existing fragment found by tag only gets the new callback and is not asked to request
     * access again. A new fragment is added by a transaction outside MainActivity; inside
     * MainActivity it is not added and requests access at once.
     */
    private LocationPermissionFragment getOrAddFragment(final FragmentActivity activity, final LocationPermissionFragment.LocationMode locationMode, final LocationPermissionCallback callback) {
        LocationPermissionFragment fragment = findFragmentByTag(activity);
        if (fragment == null) {
            fragment = new LocationPermissionFragment(locationMode);
            fragment.setCallback(callback);
            if (!(activity instanceof MainActivity)) {
                LocationPermissionFragment finalFragment = fragment;
                // runOnCommit runs after the transaction has been executed, so the fragment is
                // already added to the activity when it requests access.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(fragment, LocationPermissionFragment.TAG)
                        .runOnCommit(() -> finalFragment.requestLocationAccess())
                        .commit();
            } else {
                fragment.requestLocationAccess();
            }
        } else {
            fragment.setCallback(callback);
        }
        return fragment;
    }

    /**
     * Unlike getOrAddFragment, this does not look for a fragment already under the tag; it always
     * adds a new one and requests access once the commit has run.
     */
    private LocationPermissionFragment addFragment(final FragmentActivity activity, final LocationPermissionFragment.LocationMode locationMode, final LocationPermissionCallback callback) {
        LocationPermissionFragment fragment = new LocationPermissionFragment(locationMode);
        fragment.setCallback(callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, LocationPermissionFragment.TAG)
                .runOnCommit(() -> fragment.requestLocationAccess())
                .commit();
        return fragment;
    }

    private LocationPermissionFragment findFragmentByTag(final FragmentActivity activity) {
        return (LocationPermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(LocationPermissionFragment.TAG);
    }

    public void stopLocationTracking(Context context) {
        LocationTracingController.INSTANCE.stopGeofenceService(context);
    }

    /**
     * Tracing starts only when a saved alert target ID exists, location permission is held and
     * GeofenceService is not running, so calls made while the service runs do nothing.
     */
    public void startTrackingForSavedAlert(FragmentActivity activity) {
        String savedAlertToID = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "");
        // The empty default stands for no saved target; isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(savedAlertToID)) {
            if (LocationReporter.hasLocationPermission(EBLibUtils.application)) {
                if (!LocationReporter.isServiceRunning(GeofenceService.class)) {
                    LocationTracingController.INSTANCE.checkLocationTracingForUser(savedAlertToID);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission(final FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, PermissionCallback callback) {
        // From Android 12 the user may grant approximate location only, so both permissions are
        // requested and the result can report coarseOnly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionRequester permissionRequester = new PermissionRequester(activity);
            permissionRequester.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(permissionResult -> {
                        handlePermissionResult(activity, locationMode, callback, permissionResult);
                    });
        } else {
            PermissionRequester permissionRequester = new PermissionRequester(activity);
            permissionRequester.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permissionResult -> {
                        handleLegacyPermissionResult(activity, locationMode, callback, permissionResult);
                    });
        }
    }

    /**
     * The disclosure dialog check at the end runs for every outcome except approximate-only,
     * whose branch shows the dialog itself.
     */
    private void handlePermissionResult(FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, PermissionCallback callback, PermissionResult permissionResult) throws Exception {
        if (permissionResult.granted) {
            grantLocationAccess(activity, locationMode, callback);
            AppCenterLogger.logEvent("Location permission was granted");
        } else {
            if (permissionResult.coarseOnly) {
                showDisclosureIfGeofenceAllowed(activity);
            } else {
                if (callback != null) callback.onDenied();
                AppCenterLogger.logEvent("Location permission was denied");
            }
        }

        if ((permissionResult.granted || !permissionResult.coarseOnly) && LocationTracingController.INSTANCE.isGeofenceAllowed()) {
            LocationTracingController.INSTANCE.showAppDisclosureDialog(activity, null);
        }
    }

    /**
     * Same as handlePermissionResult, except that the closing disclosure check runs for every
     * outcome, the approximate-only one included.
     */
    private void handleLegacyPermissionResult(FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, PermissionCallback callback, PermissionResult permissionResult) throws Exception {
        if (permissionResult.granted) {
            grantLocationAccess(activity, locationMode, callback);
            AppCenterLogger.logEvent("Location permission was granted");
        } else {
            if (permissionResult.coarseOnly) {
                showDisclosureIfGeofenceAllowed(activity);
            } else {
                if (callback != null) callback.onDenied();
                AppCenterLogger.logEvent("Location permission was denied");
            }
        }

        if (LocationTracingController.INSTANCE.isGeofenceAllowed()) {
            LocationTracingController.INSTANCE.showAppDisclosureDialog(activity, null);
        }
    }

    /**
     * The fragment's grant first schedules the periodic worker and then forwards onGranted. The
     * caller's callback may be null.
     */
    public void grantLocationAccess(final FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, final PermissionCallback callback) {
        getOrAddFragment(activity, locationMode, new LocationPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                enqueueLocationWorker(activity);
                if (callback != null) callback.onGranted();
            }

            @Override
            public void onPermissionDenied() {
                if (callback != null) callback.onDenied();
            }
        });
    }

    /**
     * Unlike grantLocationAccess, a grant here only forwards onGranted and schedules no worker,
     * and a new fragment is always added.
     */
    public void prepareLocationAccess(final FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, final PermissionCallback callback) {
        addFragment(activity, locationMode, new LocationPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (callback != null) callback.onGranted();
            }

            @Override
            public void onPermissionDenied() {
                if (callback != null) callback.onDenied();
            }
        });
    }

    /**
     * Reads the current permission state without prompting. On Android 12 and later, access is
     * refused only when neither fine nor coarse is held, so coarse alone counts as granted.
     * Earlier versions need fine. callback is called without a null check here, so it must be
     * non-null.
     */
    public void checkLocationPermission(FragmentActivity activity, LocationPermissionFragment.LocationMode locationMode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
            } else {
                grantLocationAccess(activity, locationMode, callback);
                AppCenterLogger.logEvent("Location permission was granted");
                // After the grant path, tracing is also resumed for any saved alert target.
                startTrackingForSavedAlert(activity);
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
            } else {
                grantLocationAccess(activity, locationMode, callback);
                AppCenterLogger.logEvent("Location permission was granted");
                startTrackingForSavedAlert(activity);
            }
        }
    }

    /**
     * Shows the app disclosure dialog when geofencing is allowed.
     */
    private void showDisclosureIfGeofenceAllowed(final FragmentActivity activity) {
        if (LocationTracingController.INSTANCE.isGeofenceAllowed()) {
            LocationTracingController.INSTANCE.showAppDisclosureDialog(activity, null);
        }
    }

    public void startLocationWorker(final Context context, String from) {
        AppLogger.logVerbose("LocationWorker", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> startLocationWorker, from:" + from);
        LocationLogger.INSTANCE.uploadLocation(context, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> startLocationWorker, from:" + from);
        if (context == null) {
            return;
        }
        try {
            // The worker is scheduled only when permission is held and location services are on;
            // otherwise the failure is only logged.
            if (LocationReporter.hasLocationPermission(context) && LocationReporter.INSTANCE.isLocationEnabled()) {
                LocationLogger.INSTANCE.uploadLocation(context, "startLocationWorker -> will startLocationWorker");
                enqueueLocationWorker(context);
            } else {
                LocationLogger.INSTANCE.uploadLocation(context, "startLocationWorker -> checkLocationPermission is failure ");
            }
        } catch (Exception e) {
            //Can not boot worker
            LocationLogger.INSTANCE.uploadLocation(context, "startLocationWorker -> can not boot worker: " + e);
        }
    }

    private void enqueueLocationWorker(final Context context) {
        // 900,000 ms, which is 15 minutes, the smallest interval WorkManager allows for periodic
        // work.
        PeriodicWorkRequest saveRequest =
                new PeriodicWorkRequest.Builder(LocationWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                        .addTag("upload_location")
                        .build();

        // With KEEP, if work named "Upload Location" is already enqueued, the new request is
        // dropped and the existing schedule goes on, so repeated calls do not restart the period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("Upload Location", ExistingPeriodicWorkPolicy.KEEP, saveRequest);
    }

    public void showShareLocationDialog(FragmentActivity activity) {
        // Returns without showing anything when the activity is gone or finishing, or when no
        // account exists.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Account account = AccountRepository.getInstance().getFirstAccount();
        if (account == null) {
            return;
        }

        // The first account's organization is saved before the dialog shows, whatever the user
        // then does.
        AppPreferences.getInstance().savePrivateOrg(account.getOrgnizationId());

        PermissionDialogBinding permissionDialogBinding = DataBindingUtil
                .inflate(LayoutInflater.from(activity), R.layout.dialog_permission, null, false);
        permissionDialogBinding.tvTitle.setText(R.string.share_your_location);
        permissionDialogBinding.tvMessage.setText(R.string.share_your_location_content);
        // The decline view is emptied and hidden, so the dialog has a single button.
        permissionDialogBinding.tvNot.setText("");
        permissionDialogBinding.tvNot.setVisibility(View.GONE);
        // The allow view acts as the confirm button here.
        permissionDialogBinding.tvAllow.setText(R.string.ok);

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(permissionDialogBinding.getRoot());
        // Not cancelable, so the dialog closes only through the confirm button, which requests
        // permission in STANDARD mode with no callback.
        alertDialog.setCancelable(false);
        permissionDialogBinding.tvAllow.setOnClickListener(view -> onShareLocationConfirmed(activity, alertDialog, view));
        alertDialog.show();
    }

    public void showPublicAlertsDialog(FragmentActivity activity) {
        boolean firstCheck = AppPreferences.getInstance().isFirstCheckPublicLocationSetting();

        if (firstCheck) {
            // The first-check flag is marked before the dialog shows, so this dialog appears at
            // most once, even if it is never answered.
            AppPreferences.getInstance().markFirstPublicLocationChecked();

            PermissionDialogBinding permissionDialogBinding = PermissionDialogBinding
                    .inflate(LayoutInflater.from(activity), null, false);

            permissionDialogBinding.tvTitle.setText(R.string.share_location_for_public_alerts);

            // Anonymous logins get their own message text; the title and buttons are the same.
            if (AppPreferences.getInstance().isAnonymousLogin()) {
                permissionDialogBinding.tvMessage.setText(R.string.share_location_for_anonymous_public_alerts_content);
            } else {
                permissionDialogBinding.tvMessage.setText(R.string.share_location_for_public_alerts_content);
            }
            permissionDialogBinding.tvNot.setText(R.string.not_now);
            permissionDialogBinding.tvAllow.setText(R.string.allow);

            AppSettingDao dao = EmaDatabase.getDatabase(EBLibUtils.application).appSettingDao();

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setView(permissionDialogBinding.getRoot());
            // Allow stores true and requests permission. Not now and cancel, by back press or
            // touch outside, both store false and log a denial. The dao writes go through
            // executeAsync.
            permissionDialogBinding.tvAllow.setOnClickListener(view -> onShareLocationAllowed(dao, activity, alertDialog, view));
            permissionDialogBinding.tvNot.setOnClickListener(view -> onDisclosureDeclined(dao, alertDialog, view));

            alertDialog.setOnCancelListener(dialog -> {
                UiUtils.executeAsync(() -> dao.updatePublicLocationSettings(false));
                dialog.dismiss();
                AppCenterLogger.logEvent("Location permission was denied");
            });
            alertDialog.show();
        }
    }

    /**
     * view is not used; the dialog is dismissed right after the permission request starts.
     */
    private void onShareLocationConfirmed(FragmentActivity activity, AlertDialog alertDialog, View view) {
        requestLocationPermission(activity, LocationPermissionFragment.LocationMode.STANDARD, null);
        alertDialog.dismiss();
    }

    private void onShareLocationAllowed(AppSettingDao dao, FragmentActivity activity, AlertDialog alertDialog, View view) {
        UiUtils.executeAsync(() -> dao.updatePublicLocationSettings(true));
        requestLocationPermission(activity, LocationPermissionFragment.LocationMode.STANDARD, null);
        alertDialog.dismiss();
    }

    private void onDisclosureDeclined(AppSettingDao dao, AlertDialog alertDialog, View view) {
        UiUtils.executeAsync(() -> dao.updatePublicLocationSettings(false));
        alertDialog.dismiss();
        AppCenterLogger.logEvent("Location permission was denied");
    }

    /**
     * On the first grant, the disclosure is checked once, with the callback passed on, and the
     * flag is set. On later grants the callback is invoked directly, after showing the disclosure
     * on Android 10 and later if background location is not granted.
     */
    public void requestLocationWithDisclosure(FragmentActivity activity, String userID, Function0<Unit> callback) {
        checkLocationPermission(activity, LocationPermissionFragment.LocationMode.STANDARD, new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationTracingController.INSTANCE.checkLocationTracingForUser(userID);

                if (!AppPreferences.getInstance().getBooleanPreference("has_app_disclosure_shown", false)) {
                    LocationTracingController.INSTANCE.checkAppDisclosure(activity, callback);
                    AppPreferences.getInstance().putBooleanPreference("has_app_disclosure_shown", true);
                } else {
                    // The second value of the status pair is treated as the background permission
                    // state. It is read on every version but used only from Android 10 on.
                    Boolean backgroundPermissionGranted = LocationReporter.getLocationPermissionStatus(activity).getSecond();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !backgroundPermissionGranted) {
                        showDisclosureIfGeofenceAllowed(activity);
                    }
                    callback.invoke();
                }
            }

            @Override
            public void onDenied() {
                // A denial resets the flag, so the next grant goes through checkAppDisclosure
                // again.
                AppPreferences.getInstance().putBooleanPreference("has_app_disclosure_shown", false);
                LocationTracingController.INSTANCE.checkAppDisclosure(activity, callback);
            }
        });
    }

    /**
     * Result of a permission flow. Several callers pass null, and the methods that do null-check
     * it before each call.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
