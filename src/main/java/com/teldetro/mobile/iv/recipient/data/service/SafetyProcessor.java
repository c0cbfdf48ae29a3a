/*
 * Runs safety commands (check-ins, panics, video archives and safe corridors) on the
 * JobIntentService worker thread, calling the server through ApiManager and reporting progress to
 * a ResultReceiver carried in the intent. Callers queue work with enqueue, and onHandleWork reads
 * the "command" extra, sends RUNNING, checks connectivity and the selected account, then runs the
 * branch for that command, which sends FINISHED with its result. Check-ins, panics and new
 * corridors also publish an inbox message over PubNub through postInboxMessage, which
 * reverse-geocodes the location first. Failures send ERROR, and some ApiException codes also
 * update stored account and org safety settings.
 */
package com.teldetro.mobile.iv.recipient.data.service;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager;
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException;
import com.teldetro.mobile.iv.recipient.data.model.entity.CheckInParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.CreatePanicParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.GarteRoParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StartArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopPanicParam;
import com.teldetro.mobile.iv.recipient.domain.EBLocation;
import com.teldetro.mobile.iv.recipient.domain.InboxMessage;
import com.teldetro.mobile.iv.recipient.domain.InboxType;
import com.teldetro.mobile.iv.recipient.domain.SafetyParam;
import com.teldetro.mobile.iv.recipient.safety.SafetyManager;
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.ErrorMessages;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.CustomButtonActionType;
import com.teldetro.mobile.model.EBException;
import com.teldetro.mobile.util.EBLibUtils;

import app.account.AccountRepository;

import app.safety2.SafetyActions;

import app.model.OrgSettingsRepository2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.config.TaskStatus;

import app.device.DeviceUtils;

import app.pubsub.PubNubManager;

public class SafetyProcessor extends JobIntentService {

    private final String logTag = SafetyProcessor.class.getSimpleName();
    /**
     * Every call to enqueue uses this one job id, so all work for this service goes to the same
     * JobIntentService queue and runs one intent at a time.
     */
    private static final int JOB_ID = 1001;

    /**
     * The intent must carry the "command" extra and a "callback" ResultReceiver, plus whatever
     * extras that command's branch in onHandleWork reads.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, SafetyProcessor.class, JOB_ID, intent);
    }

    /**
     * Builds an inbox entry for a finished safety action and publishes it to the account's org
     * inbox channel; commands other than the three handled cases return before any geocoding or
     * publishing.
     */
    void postInboxMessage(String id, String command, Account account, EBLocation location, String garteRoId, String phoneNumber) {
        InboxMessage inboxMessage = new InboxMessage();
        switch (command) {
            case "create_panic":
                inboxMessage.setType(InboxType.SOS.name());
                break;
            case "checkins":
                // A corridor id turns a check-in into a GARTERO entry.
                if (TextUtils.isEmpty(garteRoId)) {
                    inboxMessage.setType(InboxType.CHECKIN.name());
                } else {
                    inboxMessage.setType(InboxType.GARTERO.name());
                    inboxMessage.setGarteRoId(garteRoId);
                }
                break;

            // A newly created corridor is always a GARTERO entry; the caller passes the corridor
            // id returned by the server as garteRoId.
            case "createSafecorridors":
                inboxMessage.setType(InboxType.GARTERO.name());
                inboxMessage.setGarteRoId(garteRoId);
                break;
            default:
                return;
        }
        // getFromLocation is a blocking lookup, which is acceptable here because this runs on the
        // job's worker thread rather than the main thread.
        final Geocoder geocoder = new Geocoder(EBLibUtils.application, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    // only a single address is needed
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems
            ioException.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            // Writes the address onto the location object passed in, so the caller's EBLocation
            // also carries it after this call.
            location.address = address.getAddressLine(0);
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            inboxMessage.setPhoneNumber(phoneNumber);
        }
        inboxMessage.setLocation(location);
        inboxMessage.setId(id);
        inboxMessage.setCreateAt(System.currentTimeMillis());
        // A null nickname becomes an empty string, so the body below starts with a space, for
        // example " SOS".
        inboxMessage.setCreateBy(account.getNickname() == null ? "" : account.getNickname());
        // Title and body both derive from the type name; with nickname N and type SOS the title is
        // "SOS" and the body "N SOS".
        inboxMessage.setTitle(inboxMessage.getType());
        inboxMessage.setBody(inboxMessage.getCreateBy() + " " + inboxMessage.getType());
        String orgId = account.getOrgnizationId() == null ? "" : account.getOrgnizationId();

        // Only the US region maps to "_us"; every other region value uses the "_eu" suffix.
        String ending = account.getRegion() == Account.Region.US ? "_us" : "_eu";

        // Without an org id nothing is published; with org id 42 in the US region the channel is
        // "mobile_42_mbinbox_us".
        if (!TextUtils.isEmpty(orgId)) {
            PubNubManager.INSTANCE.publishInboxMessage(
                    account.getRegion(),
                    "mobile_" + orgId + "_mbinbox" + ending,
                    inboxMessage);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int resultCode;
        ResultReceiver receiver = intent.getParcelableExtra("callback");
        String command = intent.getStringExtra("command");

        EBLocation location = intent.getParcelableExtra("location");

        Bundle resultData = new Bundle();
        // Every bundle sent back carries the command, so one receiver can tell which request a
        // result belongs to.
        resultData.putString("command", command);
        // RUNNING goes out before any check, so every path afterwards ends in FINISHED or ERROR.
        // The intent must carry a "callback" receiver.
        receiver.send(TaskStatus.RUNNING.ordinal(), new Bundle(resultData));

        // The four location-based commands need a location; when one of them arrives without it,
        // the else branch reports FINISHED with no result and no server call. Other commands pass
        // whether or not a location is present.
        if (!("checkins".equals(command) || "create_panic".equals(command) || "createSafecorridors".equals(command) || "closeSafecorridors".equals(command)) || location != null) {
            String accountId = null;
            Account account = null;
            try {
                // Offline requests fail fast with the network error code, before any account
                // lookup or server call.
                if (!ConnectivityUtil.INSTANCE.isConnected(this)) {
                    resultCode = TaskStatus.ERROR.ordinal();
                    resultData.putInt("error_code", EBException.ERROR_CODE_NETWORK_UNAVAILABLE);
                    resultData.putString("error", getResources().getString(R.string.network_not_available_toast));
                    receiver.send(resultCode, resultData);
                    AppLogger.logWarning(logTag, "network is not available");
                    return;
                }
                accountId = AppPreferences.getInstance().getSendAlertToId();
                // With no selected account id this reports ERROR and returns.
                if (TextUtils.isEmpty(accountId)) {
                    resultData.putString("error", getResources().getString(R.string.service_unavailable));
                    receiver.send(TaskStatus.ERROR.ordinal(), resultData);
                    return;
                }

                account = AccountRepository.getInstance().getAccountById(accountId);
                // An account saved without an org id is refreshed from the server and saved again,
                // since every later server call and the inbox channel use the org id.
                if (account != null && TextUtils.isEmpty(account.getOrgnizationId())) {
                    Account acc = ApiManager.getAccount(account.getAccessToken().getValue(), accountId, account.getRegion());
                    if (acc != null) {
                        account.setOrgnizationId(acc.getOrgnizationId());
                        account.setOrgnizationName(acc.getOrgnizationName());
                        AccountRepository.getInstance().saveAccount(account);
                    }
                }

                ConfigButtonData data = intent.getParcelableExtra("button_data");

                // phoneNumber is what the server receives and may be cleared below, while
                // actualPhoneNumber always goes into the inbox message.
                String phoneNumber = SafetyActions.getSafetyPhoneNumber(this);
                String actualPhoneNumber = SafetyActions.getSafetyPhoneNumber(this);

                // With no button data the phone number is kept; only a button lacking
                // SEND_PHONE_NUMBER drops it from the request.
                if (data != null) {
                    if (!data.hasAction(CustomButtonActionType.SEND_PHONE_NUMBER)) {
                        phoneNumber = null;
                    }
                }

                if ("checkins".equals(command)) {
                    String garteRoId = intent.getStringExtra("garteRoId");
                    boolean is_checkin = intent.getBooleanExtra("is_checkin", false);
                    CheckInParam param = new CheckInParam();
                    param.setLatitude(location.latitude);
                    param.setLongitude(location.longitude);
                    // The corridor id goes to the server only for a non-check-in. The inbox type
                    // below still follows the raw extra, so it can be GARTERO when is_checkin
                    // is true.
                    if (!is_checkin && !TextUtils.isEmpty(garteRoId)) {
                        param.setGarteRoId(garteRoId);
                    }
                    param.setButton(data);
                    param.setPhoneNumber(phoneNumber);
                    // The returned id becomes both the "result" entry and the inbox message id.
                    String id = ApiManager.checkIn(this, accountId, account.getOrgnizationId(), param);
                    resultData.putString("result", id);
                    // is_checkin is echoed back so the receiver can tell a plain check-in from a
                    // corridor check-in.
                    resultData.putBoolean("is_checkin", is_checkin);
                    postInboxMessage(id, command, account, location, garteRoId, actualPhoneNumber);
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                } else if ("create_panic".equals(command)) {
                    String garteRoId = intent.getStringExtra("garteRoId");
                    CreatePanicParam param = new CreatePanicParam();
                    // Coordinates are sent only when the button asks for REPORT_LOCATION, so a
                    // panic with no button data reaches the server without a position, though the
                    // inbox message still uses the location.
                    if (data != null) {
                        if (data.hasAction(CustomButtonActionType.REPORT_LOCATION)) {
                            param.setLatitude(location.latitude);
                            param.setLongitude(location.longitude);
                        }
                    }
                    param.setTitle("Help! Help! Help!");
                    param.setMessage("I am in danger...");

                    boolean isRecordVideo = false;
                    boolean hasCameraPermission = DeviceUtils.hasCameraPermission(this);

                    // Recording is requested from the server only when both the camera permission
                    // and the RECORD_VIDEO_AUDIO action are present.
                    if (hasCameraPermission && data != null) {
                        if (data.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO))
                            isRecordVideo = true;
                    }

                    param.setArchive(isRecordVideo);
                    param.setPhoneNumber(phoneNumber);
                    param.setButton(data);
                    if (!TextUtils.isEmpty(garteRoId)) {
                        param.setGarteRoId(garteRoId);
                    }
                    SafetyParam safetyParam = ApiManager.createPanic(this, accountId, account.getOrgnizationId(), param);
                    // The flag is recomputed without the permission check, so "isArchive" reflects
                    // the button's action alone and can be true even when the server request had
                    // archive off.
                    isRecordVideo = false;

                    if (data != null) {
                        if (data.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO))
                            isRecordVideo = true;
                    }

                    resultData.putBoolean("isArchive", isRecordVideo);
                    resultData.putParcelable("result", safetyParam);
                    // The numeric panic id is turned into a string for the inbox message id.
                    String id = String.valueOf(safetyParam.getPanicId());
                    postInboxMessage(id, command, account, location, garteRoId, actualPhoneNumber);
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }

                // These checks are separate ifs rather than else-ifs, but each compares the same
                // command string, so at most one branch runs.
                if ("stop_panic".equals(command)) {
                    // A missing panicId extra defaults to 0.
                    long panicId = intent.getLongExtra("panicId", 0);
                    String archiveId = intent.getStringExtra("archiveId");
                    StopPanicParam param = new StopPanicParam();
                    param.setPanicId(panicId);
                    param.setArchiveId(archiveId);
                    // The server is told to stop only when an archiveId is present; FINISHED is
                    // reported either way.
                    if (archiveId != null) {
                        ApiManager.stopPanic(accountId, account.getOrgnizationId(), param);
                    }
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }

                if ("start_archive".equals(command)) {
                    long panicId = intent.getLongExtra("panicId", 0);
                    String sessionId = intent.getStringExtra("sessionId");
                    StartArchiveParam param = new StartArchiveParam();
                    param.setPanicId(panicId);
                    param.setSessionId(sessionId);
                    // The server's archive response object is returned to the caller as the
                    // "result" parcelable.
                    resultData.putParcelable("result", ApiManager.startArchive(accountId, param));
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }
                if ("stop_archive".equals(command)) {
                    String sessionId = intent.getStringExtra("sessionId");
                    String archiveId = intent.getStringExtra("archiveId");
                    StopArchiveParam param = new StopArchiveParam();
                    param.setSessionId(sessionId);
                    param.setArchiveId(archiveId);
                    resultData.putParcelable("result", ApiManager.stopArchive(accountId, param));
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }

                if ("createSafecorridors".equals(command)) {
                    // The interval extra is in seconds and defaults to 300.
                    int interval = (int) intent.getLongExtra("interval", 300);
                    GarteRoParam param = new GarteRoParam();
                    if (data != null) {
                        if (data.hasAction(CustomButtonActionType.REPORT_LOCATION)) {
                            param.setLatitude(location.latitude);
                            param.setLongitude(location.longitude);
                        }
                    }
                    // Seconds become whole minutes with truncation: 300 gives 5, 90 gives 1, and
                    // anything under 60 gives 0.
                    param.setInterval((int) TimeUnit.MINUTES.convert(interval, TimeUnit.SECONDS));
                    param.setButton(data);
                    param.setPhoneNumber(phoneNumber);

                    // Let the server handle the corridor for this device with the configured timeout
                    if (SafetyManager.serverHandledSupported) {
                        if (SafetyActions.isExtendedGarteRoEnabled()) {
                            param.setServerHandled(Boolean.TRUE);
                            // blockingFirst waits on this worker thread for the first token and
                            // device id pair; index 1 is the value sent as the device id.
                            param.setDeviceId(ApiManager.getTokenAndDeviceIdFlowable(accountId)
                                    .blockingFirst()[1]);
                            param.setInterval(SafetyManager.timeoutValue);
                        }
                    }

                    String id = ApiManager.createGarteRo(this, accountId, account.getOrgnizationId(), param);
                    // The created corridor id serves as both the inbox message id and its corridor
                    // id.
                    postInboxMessage(id, command, account, location, id, actualPhoneNumber);
                    resultData.putString("result", id);
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }
                if ("closeSafecorridors".equals(command)) {
                    String id = intent.getStringExtra("garteRoId");
                    GarteRoParam param = new GarteRoParam();
                    // Closing always sends the current coordinates, which the gate at the top
                    // guarantees are present.
                    param.setLatitude(location.latitude);
                    param.setLongitude(location.longitude);
                    param.setGarteRoId(id);
                    ApiManager.closeGarteRo(this, accountId, account.getOrgnizationId(), param);
                    resultCode = TaskStatus.FINISHED.ordinal();
                    receiver.send(resultCode, resultData);
                }
            } catch (ApiException exception) {
                int code = exception.getCode();
                String error = ErrorMessages.getErrorMessage(this, code);
                ErrorMessages.markInactive(this, accountId, code);

                // Safety disabled for the user or the org turns off the org safety feature and
                // clears the account's emergency features; codes 11303 and 11304 each update only
                // their own stored access code.
                if (EBException.ERROR_CODE_SAFETY_DISABLE_11301 == code
                        || EBException.ERROR_CODE_ORG_SAFETY_DISABLE_11302 == code) {
                    OrgSettingsRepository2.getInstance().updateSafetyFeature(account.getOrgnizationId(), false);
                    AccountRepository.getInstance().clearEmergencyFeatures(accountId, code);
                } else if (EBException.ERROR_CODE_SAFETY_CHECKIN_DISABLE_11303 == code) {
                    AccountRepository.getInstance().updateCheckInAccessCode(accountId);
                } else if (EBException.ERROR_CODE_SAFETY_PANIC_AND_GARTERO_DISABLE_11304 == code) {
                    AccountRepository.getInstance().updateSecondaryAccessCode(accountId);
                }
                resultCode = TaskStatus.ERROR.ordinal();
                // Unlike the generic failure below, this result carries the account id and the
                // error code, so the receiver can react per account.
                resultData.putString("accountId", accountId);
                resultData.putInt("error_code", code);
                resultData.putString("error", error);
                receiver.send(resultCode, resultData);
                AppLogger.logDebugWithThrowable(logTag, command, exception);

            } catch (Exception exception) {
                resultCode = TaskStatus.ERROR.ordinal();
                resultData.putString("error", getResources().getString(R.string.service_unavailable));
                receiver.send(resultCode, resultData);
                AppLogger.logDebugWithThrowable(logTag, "command: " + command, exception);
            }
        } else {
            resultCode = TaskStatus.FINISHED.ordinal();
            receiver.send(resultCode, resultData);
        }
    }
}
