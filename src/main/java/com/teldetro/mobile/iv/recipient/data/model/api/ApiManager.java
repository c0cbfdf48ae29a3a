/*
 * Wraps the app's remote API as static calls that each resolve credentials for an account and hand
 * a Retrofit call to ApiClient.execute, which returns the parsed result or throws ApiException.
 * Account-scoped calls first obtain a {token, deviceId} pair from getTokenAndDeviceId, which reads
 * AccountRepository and the device table, and pick the service by accountId. Calls made before an
 * account exists, such as login, signup and org lookup, pick the service by region and send no
 * token. Safety-related bodies are serialized with Gson, encrypted with the stored key and sent as
 * text/plain. Calls run in one of three ways: blocking through blockingFirst, fire-and-forget
 * through subscribe, or lazily as returned Observables.
 */
package com.teldetro.mobile.iv.recipient.data.model.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException;
import com.teldetro.mobile.iv.recipient.data.model.entity.AnonymousLoginParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.CheckInParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.CreatePanicParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.EmergencyCallParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.ExposureRequestBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.InfectedKey;
import com.teldetro.mobile.iv.recipient.data.model.entity.LoginParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.PermissionBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.GarteRoParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.SignupBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.StaffSubstitutionParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StartArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopPanicParam;
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase;
import com.teldetro.mobile.iv.recipient.domain.AccountPermission;
import com.teldetro.mobile.iv.recipient.domain.Authorization;
import com.teldetro.mobile.iv.recipient.domain.MessageParam;
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn;
import com.teldetro.mobile.iv.recipient.domain.RequestMakeUnavailable;
import com.teldetro.mobile.iv.recipient.domain.RequestSignup;
import com.teldetro.mobile.iv.recipient.domain.ResponseCalendars;
import com.teldetro.mobile.iv.recipient.domain.ResponseContacts;
import com.teldetro.mobile.iv.recipient.domain.ResponseStaffSubstitutions;
import com.teldetro.mobile.iv.recipient.domain.RetrievingEvent;
import com.teldetro.mobile.iv.recipient.domain.RetrievingSummary;
import com.teldetro.mobile.iv.recipient.domain.SafetyParam;
import com.teldetro.mobile.iv.recipient.domain.StaffSub;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.ConfigButtonAction;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.Device;
import com.teldetro.mobile.model.FormSubmitParam;
import com.teldetro.mobile.model.Image;
import com.teldetro.mobile.model.Message;
import com.teldetro.mobile.model.Organization;
import com.teldetro.mobile.model.Ringtone;
import com.teldetro.mobile.model.SSOInfo;
import com.teldetro.mobile.util.Constant;
import com.teldetro.mobile.util.EBLibUtils;
import com.google.gson.Gson;

import app.api.config.ApiConfig;
import app.account.AccountRepository;
import app.crypto.CipherDefaults;
import app.crypto.CryptoUtils;
import app.dao.DeviceDao;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Pair;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * All members are static, and the private constructor means the class is never instantiated; the
 * only shared state is the cached DAO below.
 */
public class ApiManager {
    /**
     * Set on the first call to getDeviceDao and reused by every later token and device lookup.
     */
    private static DeviceDao deviceDao;

    private ApiManager() {
    }

    /**
     * Opens the database through EBLibUtils.application on first use, so that application must be
     * available before any account-scoped call reaches the device lookup.
     */
    private static DeviceDao getDeviceDao() {
        if (deviceDao == null)
            deviceDao = EmaDatabase.getDatabase(EBLibUtils.application).deviceDao();
        return deviceDao;
    }

    /**
     * Waits for the credential lookup, then sends the push flag as 1 or 0. Here accountId goes
     * before the device id in the argument list, unlike most calls below.
     */
    public static void allowPush(String accountId, boolean push) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        ApiClient.execute(accountId, ApiClient.getService(accountId).allowPush(tokenDeviceIdPair[0], accountId, tokenDeviceIdPair[1], push ? 1 : 0));
    }

    /**
     * Needs no stored credentials: the login type is fixed to "ANONYMOUS" and the execute overload
     * without an account id is used.
     */
    public static Authorization anonymousLogin(Account.Region region, String deviceId) throws ApiException {
        final AnonymousLoginParam param = new AnonymousLoginParam(deviceId, "ANONYMOUS");
        return ApiClient.execute(ApiClient.getService(region).anonymousLogin(param));
    }

    public static Authorization autoSignup(Account.Region region, String orgId, String contactId, String time, String key) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).autoSignup(orgId, contactId, time, key));
    }

    /**
     * Mutates the caller's param: any button action named showContent, in any letter case, is
     * removed before serializing. getButton() must not be null. The JSON is then encrypted with
     * the stored key, and the cipher variant constant travels as its own argument next to the
     * token and device id.
     */
    public static String checkIn(Context context, String accountId, String orgId, CheckInParam param) throws ApiException {
        if (param.getButton().getActions().size() != 0) {
            removeExtraAction(param.getButton(), "showContent");
        }
        // Blocks the calling thread until the io-scheduler lookup in getTokenAndDeviceId emits its
        // single pair; index 0 is the token and index 1 the device id.
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        Gson gson = new Gson();
        String objectJsonAsString = gson.toJson(param);
        // The server receives only this ciphertext string, never the plain JSON, wrapped as a
        // text/plain body.
        String safetyParam = CryptoUtils.encryptWithStoredKey(context, objectJsonAsString);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), safetyParam);
        return ApiClient.execute(accountId, ApiClient.getService(accountId).checkIn(tokenDeviceIdPair[0], tokenDeviceIdPair[1], CipherDefaults.DEFAULT_VARIANT, accountId, orgId, requestBody));
    }

    /**
     * Same encrypted path as checkIn, but the button actions are not filtered, and the server's
     * result is discarded after execute returns or throws.
     */
    public static void closeGarteRo(Context context, String accountId, String orgId, GarteRoParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        Gson gson = new Gson();
        String objectJsonAsString = gson.toJson(param);
        String safetyParam = CryptoUtils.encryptWithStoredKey(context, objectJsonAsString);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), safetyParam);
        ApiClient.execute(accountId, ApiClient.getService(accountId).closeGarteRo(tokenDeviceIdPair[0], tokenDeviceIdPair[1], CipherDefaults.DEFAULT_VARIANT, accountId, orgId, requestBody));
    }

    /**
     * Filters showContent actions and encrypts exactly as checkIn does, but returns the parsed
     * SafetyParam.
     */
    public static SafetyParam createPanic(Context context, String accountId, String orgId, CreatePanicParam param) throws ApiException {
        if (param.getButton().getActions().size() != 0) {
            removeExtraAction(param.getButton(), "showContent");
        }
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        Gson gson = new Gson();
        String objectJsonAsString = gson.toJson(param);
        String safetyParam = CryptoUtils.encryptWithStoredKey(context, objectJsonAsString);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), safetyParam);
        return ApiClient.execute(accountId, ApiClient.getService(accountId).createPanic(tokenDeviceIdPair[0], tokenDeviceIdPair[1], CipherDefaults.DEFAULT_VARIANT, accountId, orgId, requestBody));
    }

    /**
     * Encrypted like closeGarteRo, but returns the server's string result.
     */
    public static String createGarteRo(Context context, String accountId, String orgId, GarteRoParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        Gson gson = new Gson();
        String objectJsonAsString = gson.toJson(param);
        String safetyParam = CryptoUtils.encryptWithStoredKey(context, objectJsonAsString);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), safetyParam);
        return ApiClient.execute(accountId, ApiClient.getService(accountId).createGarteRo(tokenDeviceIdPair[0], tokenDeviceIdPair[1], CipherDefaults.DEFAULT_VARIANT, accountId, orgId, requestBody));
    }

    /**
     * Returns at once, before the request runs; the request is sent later on the io scheduler. An
     * ApiException thrown inside the lambda goes to printStackTrace and never reaches the caller.
     * The device id is passed twice, once as a credential and once as the target.
     */
    public static void deleteDevice(String accountId) throws ApiException {
        getTokenAndDeviceId(accountId).subscribe(tokenDeviceIdPair -> {
            ApiClient.execute(accountId, ApiClient.getService(accountId).deleteDevice(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, tokenDeviceIdPair[1]));
        }, Throwable::printStackTrace);
    }

    /**
     * Fire-and-forget like deleteDevice: the id array is wrapped in a DeleteMessageParam only once
     * the credentials arrive, and failures are only printed.
     */
    public static void deleteMessage(String accountId, String[] idList) throws ApiException {
        getTokenAndDeviceId(accountId).subscribe(tokenDeviceIdPair -> {
            DeleteMessageParam param = new DeleteMessageParam(idList);
            ApiClient.execute(accountId, ApiClient.getService(accountId).deleteMessage(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, param));
        }, Throwable::printStackTrace);
    }

    /**
     * Blocks for credentials and removes the substitution with the given id, returning the
     * server's RequestMakeUnavailable.
     */
    public static RequestMakeUnavailable deleteStaffSubstitution(String accountId, long id) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).deleteStaffSubstitution(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, id));
    }

    /**
     * Also asynchronous, so a caller that continues with sign-out work cannot assume the token is
     * already deleted server-side.
     */
    public static void deleteToken(String accountId) throws ApiException {
        getTokenAndDeviceId(accountId).subscribe(tokenDeviceIdPair -> {
            ApiClient.execute(accountId, ApiClient.getService(accountId).deleteToken(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId));
        }, Throwable::printStackTrace);
    }

    /**
     * Sends no device id: the token comes from getToken and the single-argument execute overload
     * is used. The plain JSON and its ciphertext are both written to the debug log before sending.
     */
    public static ResponseBody emergencyCalls(Context context, String accountId, String orgId, EmergencyCallParam param) throws ApiException {
        Gson gson = new Gson();
        String objectJsonAsString = gson.toJson(param);
        String safetyParam = CryptoUtils.encryptWithStoredKey(context, objectJsonAsString);
        AppLogger.logDebug("emergencyCalls", objectJsonAsString + "     " + safetyParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), safetyParam);
        return ApiClient.execute(ApiClient.getService(accountId).emergencyCalls(getToken(accountId), CipherDefaults.DEFAULT_VARIANT, accountId, orgId, requestBody));
    }

    public static Account getAccount(String accessToken, String accountId, Account.Region region) throws ApiException {
        // The "token " prefix is added here to accessToken itself. The service is chosen by
        // region, while accountId is what execute receives.
        return ApiClient.execute(accountId, ApiClient.getService(region).getAccount("token " + accessToken, accountId));
    }

    /**
     * Forwards start before timeZone, while getCalendarEvents takes and forwards them in the
     * opposite order, so callers must match each signature.
     */
    public static RetrievingSummary getCalendarEventSummary(String accountId, String start, String timeZone) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).getCalendarEventSummary(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, start, timeZone));
    }

    public static RetrievingEvent getCalendarEvents(String accountId, String timeZone, String start) throws ApiException {

        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).getCalendarEvents(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, timeZone, start));
    }

    /**
     * Blocks for credentials and returns the calendars listed for the account.
     */
    public static ResponseCalendars getCalendars(String accountId) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).getCalendars(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId));
    }

    /**
     * Builds a lazy chain: nothing is sent until the Observable is subscribed. Only the token is
     * used, not the device id. showDebug is unboxed, so null throws, and true routes to the debug
     * variant of the endpoint.
     */
    public static Observable<Response<List<InfectedKey>>> getInfectedKeys(int secondsSinceLastRequest, String accountId, String orgId, DateTime startTime, Boolean showDebug) {
        return getTokenAndDeviceId(accountId).flatMap(tokenDeviceIdPair -> {
            if (showDebug) {
                // startTime is sent as ISO 8601 in UTC, with seconds precision and a trailing
                // Z, whatever zone the DateTime carries.
                return ApiClient.getService(accountId).getDebugInfectedKeys(tokenDeviceIdPair[0], secondsSinceLastRequest, accountId, orgId, startTime
                        .toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()));
            } else {
                return ApiClient.getService(accountId).getInfectedKeys(tokenDeviceIdPair[0], secondsSinceLastRequest, accountId, orgId, startTime
                        .toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()));
            }
        });
    }

    /**
     * Looks up an organization by key phrase against the regional service, with no account
     * credentials.
     */
    public static Organization getOrg(Account.Region region, String keyPhrase) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).getOrg(keyPhrase));
    }

    /**
     * Passes null as the account id to execute, because there is no account yet when org settings
     * are fetched.
     */
    public static OrganizationSettingsReturn getOrgSettingsObject(Account.Region region, MessageParam param) throws ApiException {
        return ApiClient.execute(null, ApiClient.getService(region).getOrgSettingsObject(param));
    }

    /**
     * Blocks for credentials and returns the server's answer typed as Ringtone.
     */
    public static Ringtone getPermission(String accountId) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).getPermission(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId));
    }

    public static RequestSignup getPrivateSignupInfo(Account.Region region, String orgId, String contactId, String time, String key) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).getPrivateSignupInfo(orgId, contactId, time, key));
    }

    public static RequestSignup getPublicSignupInfo(Account.Region region, String orgId) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).getPublicSignupInfo(orgId));
    }

    /**
     * Uses getMemberService rather than getService for the region, so this request goes to a
     * different service interface than the other regional calls.
     */
    public static SSOInfo getSSOInfo(Account.Region region, String orgId) throws ApiException {
        return ApiClient.execute(ApiClient.getMemberService(region).getSSOInfo(orgId));
    }

    /**
     * pageSize and page are forwarded unchanged; paging rules are set by the server.
     */
    public static ResponseStaffSubstitutions getStaffSubstitutions(String accountId, int pageSize, int page) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).getStaffSubstitutions(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, pageSize, page));
    }

    /**
     * The repository returns a Pair whose second element is a Boolean flag, and it must not be
     * null because it is unboxed. When the flag is false the raw token value is returned, or an
     * empty string if no account was found. When it is true the account is assumed present and the
     * value gets a "token " prefix. For example, value abc gives "abc" in the first case and
     * "token abc" in the second.
     */
    @NonNull
    public static String getToken(String accountId) {
        Pair<?, ?> data = AccountRepository.getInstance()
                .getAccountWithKeyword(accountId, accountId);
        String token = "";
        if (!(Boolean) data.getSecond()) {
            if (data.getFirst() != null) {
                token = ((Account) data.getFirst()).getAccessToken().getValue();
            }
            return token;
        }
        token = "token " + ((Account) data.getFirst()).getAccessToken().getValue();
        return token;
    }

    // Emits {token, deviceId} for the account stored under the given key.
    @NonNull
    public static Observable<String[]> getTokenAndDeviceId(String accountId) {
        // The account lookup happens eagerly when this method is called, not when the Observable
        // is subscribed; only the device lookup inside map is deferred.
        final Pair<?, ?> data = AccountRepository.getInstance()
                .getAccountWithKeyword(accountId, accountId);
        // just(1) is only a trigger, so that the map body and its DAO queries run on the io
        // scheduler at subscription.
        return Observable.just(1)
                .map(integer -> {
                    String token;
                    String deviceId = "";
                    // With the flag false, a found account is matched to its device by individual
                    // account id and its token is sent unprefixed. With no account, the
                    // environment token from ApiConfig and an empty device id are used.
                    if (!(Boolean) data.getSecond()) {
                        if (data.getFirst() != null) {
                            Device device = getDeviceDao().findByIndividualAccountId(accountId);
                            if (device != null) {
                                deviceId = device.getId();
                            }
                            token = ((Account) data.getFirst()).getAccessToken().getValue();
                            return new String[]{token, deviceId};
                        } else {
                            return new String[]{ApiConfig.getEnvironmentToken(), ""};
                        }
                    } else {
                        // With the flag true, the device is matched by the account's _id. The
                        // token is prefixed, and the device id is kept only when the row and its
                        // id are both non-null.
                        Device device = getDeviceDao().findByAccountId(((Account) data.getFirst()).get_id());
                        token = "token " + ((Account) data.getFirst()).getAccessToken().getValue();
                        if (device != null && device.getId() != null) {
                            deviceId = device.getId();
                        }

                        // Anonymous accounts always send an empty device id, even when a device
                        // row was found above.
                        if (Constant.ACCOUNT_TYPE_ANONYMOUS == ((Account) data.getFirst()).getType()) {
                            deviceId = "";
                        }
                        return new String[]{token, deviceId};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }


    /**
     * Adapts the single-item Observable for the blockingFirst callers. Only one item is ever
     * emitted, so the LATEST strategy never drops anything.
     */
    public static Flowable<String[]> getTokenAndDeviceIdFlowable(String accountId) {
        return getTokenAndDeviceId(accountId).toFlowable(BackpressureStrategy.LATEST);
    }

    @NonNull
    public static Authorization login(Account.Region region, LoginParam param) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).login(param));
    }

    /**
     * Wraps the StaffSub in a request param before the credential lookup; the server answer is
     * returned as a RequestMakeUnavailable.
     */
    public static RequestMakeUnavailable makeUnavailable(String accountId, StaffSub staffSub) throws ApiException {
        StaffSubstitutionParam param = new StaffSubstitutionParam(staffSub);

        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).makeUnavailable(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, param));
    }

    /**
     * Uses getToken alone with no device id, sending the comma-free accountIds string exactly as
     * given.
     */
    public static AccountPermission permission(String accountId, String accountIds) throws ApiException {
        return ApiClient.execute(accountId, ApiClient.getService(accountId).permission(getToken(accountId), accountId, accountIds));
    }

    /**
     * Signup by invitation: the orgId, contactId, time and key values are forwarded as given, with
     * the body, to the regional service.
     */
    public static Account privateSignup(Account.Region region, String orgId, String contactId, String time, String key, SignupBody body) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).privateSignup(orgId, contactId, time, key, body));
    }

    public static Account publicSignup(Account.Region region, String orgId, SignupBody body) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).publicSignup(orgId, body));
    }

    /**
     * Removes every action whose name matches ignoring case. It uses iterator.remove so the list
     * can change during the loop without a ConcurrentModificationException. The list must support
     * removal, and a null action name throws.
     */
    private static void removeExtraAction(ConfigButtonData buttonData, String actionFilteredOut) {
        Iterator<ConfigButtonAction> iterator = buttonData.getActions().iterator();
        while (iterator.hasNext()) {
            ConfigButtonAction configButtonAction = iterator.next();
            if (configButtonAction.getName().equalsIgnoreCase(actionFilteredOut)) {
                iterator.remove();
            }
        }
    }

    /**
     * Lazy, like getInfectedKeys: it sends only the token and emits the raw response body when
     * subscribed.
     */
    public static Observable<ResponseBody> reportExposure(String accountId, String orgId, ExposureRequestBody body) {
        return getTokenAndDeviceId(accountId).flatMap(tokenDeviceIdPair -> ApiClient.getService(accountId).reportExposure(tokenDeviceIdPair[0], accountId, orgId, body));
    }

    /**
     * Blocks for credentials and posts the search param together with the paging values.
     */
    public static ResponseContacts searchContacts(String accountId, int pageSize, int page, ContactParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).searchContacts(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, pageSize, page, param));
    }

    /**
     * Blocks for credentials and returns the string the server gives back for the sent message.
     */
    public static String sendMessage(String accountId, Message msg) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).sendMessage(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, msg));
    }


    /**
     * The already encrypted SSO key is forwarded untouched to the regional service.
     */
    public static Authorization ssoLogin(Account.Region region, String encryptedSsoKey) throws ApiException {
        return ApiClient.execute(ApiClient.getService(region).ssoLogin(encryptedSsoKey));
    }

    /**
     * Blocks for credentials and returns the server's SafetyParam for the started archive; the
     * param is sent unencrypted, unlike createPanic.
     */
    public static SafetyParam startArchive(String accountId, StartArchiveParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).startArchive(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, param));
    }

    /**
     * Counterpart of startArchive, with the same credential and return handling.
     */
    public static SafetyParam stopArchive(String accountId, StopArchiveParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).stopArchive(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, param));
    }

    /**
     * Sends the param unencrypted and discards the result; ApiException still propagates to the
     * caller.
     */
    public static void stopPanic(String accountId, String orgId, StopPanicParam param) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        ApiClient.execute(accountId, ApiClient.getService(accountId).stopPanic(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, orgId, param));
    }

    /**
     * Returns a lazy Observable: credentials are resolved and the form is posted only on
     * subscription, and it emits the server's string.
     */
    public static Observable<String> submitForm(String accountId, String orgId, FormSubmitParam param) {
        return getTokenAndDeviceId(accountId).flatMap(tokenDeviceIdPair -> ApiClient.getService(accountId).submitForm(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, orgId, param));
    }

    /**
     * Identical flow to submitForm, but against the self-report endpoint.
     */
    public static Observable<String> submitSelfReport(String accountId, String orgId, FormSubmitParam param) {
        return getTokenAndDeviceId(accountId).flatMap(tokenDeviceIdPair -> ApiClient.getService(accountId).submitSelfReport(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, orgId, param));
    }

    public static void updatePermission(String accountId, PermissionBody body) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        ApiClient.execute(accountId, ApiClient.getService(accountId).updatePermission(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, body));
    }

    /**
     * The id selects the substitution to change, and the StaffSub is wrapped as in
     * makeUnavailable.
     */
    public static RequestMakeUnavailable updateStaffSubstitution(String accountId, long id, StaffSub staffSub) throws ApiException {
        StaffSubstitutionParam param = new StaffSubstitutionParam(staffSub);
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        return ApiClient.execute(accountId, ApiClient.getService(accountId).updateStaffSubstitution(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId, id, param));
    }

    /**
     * The file is not read here; OkHttp streams it when the request body is written, so a missing
     * path fails during execute. The part is named "image" and carries the file's own name, next
     * to a plain-text description part that is also "image".
     */
    public static Image uploadImage(String accountId, String imagePath) throws ApiException {
        File file = new File(imagePath);

        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), fbody);
        RequestBody descBody = RequestBody.create(MediaType.parse("text/plain"), "image");

        return ApiClient.execute(accountId, ApiClient.getService(accountId).uploadImage(getToken(accountId), accountId, filePart, descBody));
    }

    /**
     * Blocks for credentials and issues the wipe call for the account; the result is discarded.
     */
    public static void wipe(String accountId) throws ApiException {
        final String[] tokenDeviceIdPair = getTokenAndDeviceIdFlowable(accountId).blockingFirst();
        ApiClient.execute(accountId, ApiClient.getService(accountId).wipe(tokenDeviceIdPair[0], tokenDeviceIdPair[1], accountId));
    }


}
