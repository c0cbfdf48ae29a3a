/*
 * Keeps the user's saved country in line with the country where the device actually is, but only
 * while safety settings are active. requestCountryCheck records the calling activity and callback,
 * then either starts a one-shot location lookup through a Google API client or asks the user to
 * choose a country. When the settings check succeeds, location updates come back into
 * handleLocation. That method reverse-geocodes the location to a Country and stores it as the
 * locating country. It then prompts when no country is saved or the codes differ, and stops the
 * updates. All state lives in the single enum instance, so each new requestCountryCheck replaces
 * the activity, callback and client left by the previous one.
 */
package app.safety2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent;
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity;
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeShowActivity;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.model.Country;
import com.teldetro.mobile.util.EBLibUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import app.account.AccountRepository;
import app.location2.LocationReporter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import mapengine.MapEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * The single constant gives one shared instance, which is also the listener for client connection
 * and location callbacks.
 */
public enum SafetySettingUtil implements GoogleApiClient.ConnectionCallbacks,
        LocationListener,
        GoogleApiClient.OnConnectionFailedListener {
    INSTANCE;

    /**
     * Weak references let the activity and callback be collected while this singleton lives, so
     * every use checks get() for null.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<CountryCallback> callbackRef;

    /**
     * These three are rebuilt together on each connectGoogleClient call and reused by
     * requestLocationUpdates and stopLocationUpdates.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    /**
     * Lets showSetCountryDialog skip showing a second set-country dialog while one is still on
     * screen.
     */
    private WeakReference<AlertDialog> dialogRef;

    /**
     * Set by requestCountryCheck; on a country mismatch handleLocation shows a dialog when true
     * and opens the settings screen when false.
     */
    private boolean hasCallback = false;

    /**
     * Nothing shown here reassigns it; the client, the location request and geocoding only run
     * when it is GOOGLE.
     */
    private MapEngine locationProvider = MapEngine.GOOGLE;

    public interface CountryCallback {
        void onCountryResult(Country country);
    }

    private synchronized void connectGoogleClient(Context context) {
        if (!LocationReporter.hasLocationPermission(context)) {
            return;
        }

        if (MapEngine.GOOGLE == locationProvider) {
            // Removes updates from the previous client and disconnects it before the field is
            // overwritten, so an old client doesn't keep delivering locations.
            stopLocationUpdates();

            googleApiClient = new GoogleApiClient.Builder(context)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();

            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            settingsRequest = builder.build();

            googleApiClient.connect();

            // The settings check is issued right after connect(). onSettingsResult only requests
            // updates if the client is already connected when the result arrives, and onConnected
            // does not request them.
            checkLocationSettings(context);
        }
    }

    private void checkLocationSettings(final Context context) {
        LocationServices
                .SettingsApi
                .checkLocationSettings(googleApiClient, settingsRequest)
                .setResultCallback((LocationSettingsResult locationSettingsResult) -> SafetySettingUtil.this.onSettingsResult(context, locationSettingsResult));
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        AppLogger.logVerbose("SafetySettingUtil", "onConnected:");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        AppLogger.logVerbose("SafetySettingUtil", "onConnectionSuspended:");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AppLogger.logVerbose("SafetySettingUtil", "onConnectionFailed:");
        stopLocationUpdates();
    }

    /**
     * Returns null when there is no application context, the provider isn't GOOGLE, geocoding
     * throws IOException, or no address comes back.
     */
    private Country resolveCountry(Location location) {
        Context context = EBLibUtils.application.getApplicationContext();

        if (context == null) {
            return null;
        }

        List<Address> addressList = null;
        Country country = null;

        // Locale.US makes the geocoder return country names in US English, whatever the device
        // language.
        Geocoder geocoder = new Geocoder(context, Locale.US);

        try {
            if (MapEngine.GOOGLE == locationProvider) {
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the first of at most one result is used; for example an address in France gives
        // code "FR" and its English country name.
        if (addressList != null && addressList.size() > 0) {
            country = new Country();

            String code = addressList.get(0).getCountryCode();
            String name = addressList.get(0).getCountryName();

            country.setCode(code);
            country.setName(name);
        }

        return country;
    }

    /**
     * Both the runtime permission and the device location setting must be on.
     */
    private boolean isLocationAvailable(Context context) {
        return LocationReporter.hasLocationPermission(context) && LocationReporter.INSTANCE.isLocationEnabled();
    }

    @Override
    public void onLocationChanged(Location location) {
        handleLocation(location);

        AppLogger.logVerbose("SafetySettingUtil", "location:" + location);
    }

    private void onSettingsResult(Context context, LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        // RESOLUTION_REQUIRED is not resolved with a system dialog here; updates are requested
        // anyway. Every other status code does nothing.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                requestLocationUpdates(context);
                break;
        }
    }

    /**
     * Positive button of the country dialog. It delivers to a live callback, or posts a refresh
     * event when none is left. The country is saved in both cases.
     */
    private void onCountryConfirmed(Country country, DialogInterface dialogInterface, int whichButton) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onCountryResult(country);
        } else {
            EventBus.getDefault().post(new SafetySettingEvent(SafetySettingEvent.REFRESH_CURRENTLY_CODE, country));
        }

        saveCountry(country);

        dialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Reconnects only if location became available after the user was asked to set it; the dialog
     * is dismissed either way.
     */
    private void onRetryLocation(FragmentActivity activity, DialogInterface dialogInterface, int whichButton) {
        if (isLocationAvailable(activity.getApplicationContext())) {
            connectGoogleClient(activity.getApplicationContext());
        }

        dialogInterface.dismiss();
    }

    private void saveCountry(Country country) {
        AppPreferences.getInstance().setCurrentCountry(country);
    }

    /**
     * This instance is the listener, so each update lands in onLocationChanged and then
     * handleLocation.
     */
    private void requestLocationUpdates(Context context) {
        if (!LocationReporter.hasLocationPermission(context)) {
            return;
        }

        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    private void showCountryDialog(FragmentActivity activity, String message, Country country) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);

            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, (dialog, which)->{onCountryConfirmed(country,dialog,which);});
            builder.setNegativeButton(android.R.string.no, (dialog, which)-> {
                dismissDialog(dialog,which);});

            AlertDialog alert = builder.show();

            // The message view is looked up after builder.show() has created the dialog's views,
            // then centered.
            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            alert.show();
        }
    }

    private void showSetCountryDialog(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            //if dialog isn't showing, then show it
            if ((dialogRef == null || dialogRef.get() == null || !dialogRef.get().isShowing())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(R.string.set_country_message);
                builder.setNegativeButton(android.R.string.ok, (dialog, which)-> {
                    onRetryLocation(activity, dialog, which);
                });

                AlertDialog alert = builder.show();

                TextView messageText = alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                alert.show();

                dialogRef = new WeakReference<>(alert);
            }
        }
    }

    private void openSafetySettings() {
        if (activityRef != null && activityRef.get() != null) {
            Intent intent = new Intent(activityRef.get(), SafetySettingsActivity.class);
            activityRef.get().startActivity(intent);
        }
    }

    /**
     * The client object is kept after disconnecting, and nothing is removed unless permission is
     * held and the client reports connected.
     */
    public void stopLocationUpdates() {
        Context context = EBLibUtils.application.getApplicationContext();

        if (context == null) {
            return;
        }

        if (googleApiClient == null) {
            return;
        }

        if (LocationReporter.hasLocationPermission(context) && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    public Country getSavedCountry() {
        return AppPreferences.getInstance().getCurrentCountry();
    }

    /**
     * Requires safety actions on the account, a non-empty send-alert id in preferences, and that
     * the account behind that id is active.
     */
    public boolean isSafetySettingActive() {
        if (!AccountRepository.getInstance().hasSafetyActions()) {
            return false;
        }

        String id = AppPreferences.getInstance().getSendAlertToId();

        if (TextUtils.isEmpty(id)) {
            return false;
        }

        return AccountRepository.getInstance().isAccountActive(id);
    }

    public void requestCountryCheck(FragmentActivity activity, CountryCallback callback) {
        // The references are replaced before the early returns, so even a null or finishing
        // activity overwrites the previous caller's references.
        activityRef = new WeakReference<>(activity);
        callbackRef = new WeakReference<>(callback);

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!isSafetySettingActive()) {
            return;
        }

        if (callback == null) {
            hasCallback = false;
        } else {
            hasCallback = true;
        }

        // With a saved country code, only a location lookup is needed. If location is unavailable,
        // the stored locating country is cleared.
        if (getSavedCountry() != null && getSavedCountry().getCode() != null) {
            if (isLocationAvailable(activity)) {
                connectGoogleClient(activity.getApplicationContext());
            } else {
                AppPreferences.getInstance().setLocatingCountry(null);
            }
        } else {
            //if country hasn't been set, it is required to ask country
            if (callback == null) {
                // Without a callback there is nobody to answer a dialog, so the settings screen is
                // opened instead.
                openSafetySettings();
            } else {
                showSetCountryDialog(activity);
            }
        }
    }

    public void handleLocation(Location location) {
        FragmentActivity activity = null;

        if (activityRef != null) {
            activity = activityRef.get();
        }

        // A null activity fails instanceof, so updates stop and the method returns. Only a
        // finishing PasscodeShowActivity goes on to geocoding.
        if (activity == null || activity.isFinishing()) {
            if (!(activity instanceof PasscodeShowActivity)) {
                stopLocationUpdates();

                return;
            }
        }

        Country locationCountry = resolveCountry(location);
        Country currentCountry = getSavedCountry();

        // When geocoding yields no country, updates are left running and the next location is
        // tried.
        if (locationCountry == null) {
            return;
        }

        AppPreferences.getInstance().setLocatingCountry(locationCountry);

        if (currentCountry == null) {
            // The prompt is the first string, a space, the detected country name, a space, then
            // the second string.
            String promptText = activity.getResources().getString(R.string.set_country_name_1) + " "
                    + locationCountry.getName() + " "
                    + activity.getResources().getString(R.string.set_country_name_2);

            showCountryDialog(activity, promptText, locationCountry);
        } else {
            // Only the country codes are compared; a matching code leaves the saved country
            // untouched and shows nothing.
            if (!currentCountry.getCode().equals(locationCountry.getCode())) {
                if (hasCallback) {
                    showCountryDialog(activity, activity.getResources().getString(R.string.change_country_name, currentCountry.getName(), locationCountry.getName()), locationCountry);
                } else {
                    openSafetySettings();
                }
            }
        }

        // Stops after the first location that resolved to a country, so each connect gives at most
        // one prompt.
        stopLocationUpdates();

        AppLogger.logVerbose("SafetySettingUtil", "location:" + location);
    }
}
