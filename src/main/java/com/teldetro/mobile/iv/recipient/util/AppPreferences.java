/*
 * Wraps the app's default SharedPreferences as a process-wide singleton. Each setting has a string
 * key constant and a getter/setter pair; most writes use apply, and a few use commit. Some setters
 * also mirror their value into the AppSetting row through a lazily fetched AppSettingDao. The
 * private-organization list lives only in that row, as a comma-joined string filtered against
 * current accounts. Several keys act as prefixes to which a user id is appended, giving per-user
 * flags. Getters return defaults for absent keys, and a few store a default on their first read.
 */
package com.teldetro.mobile.iv.recipient.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo;
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase;
import com.teldetro.mobile.iv.recipient.domain.Frequency;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.AppSetting;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.Country;
import com.teldetro.mobile.util.EBLibUtils;
import com.teldetro.mobile.util.cache.DiskCacheUtil;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import app.dao.AppSettingDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.network.AppConfig;
import app.account.AccountRepository;
import app.device.DeviceUtils;
import app.api.config.ApiConfig;

public class AppPreferences {
    /**
     * Created eagerly, but the SharedPreferences it reads is attached only inside getInstance.
     */
    private static AppPreferences instance = new AppPreferences();
    /**
     * Each key constant names one entry in the default SharedPreferences and its value equals its
     * name; changing a value leaves data stored under the old key unread.
     */
    private final static String public_location_setting = "public_location_setting";

    private final static String is_first_check_public_location_setting = "is_first_check_public_location_setting";

    private static final String is_anonymous_login = "is_anonymous_login";

    private static final String is_first_use_map = "is_first_use_map";

    private static final String is_has_enter_local = "is_has_enter_local";

    private static final String sos_panic_id = "sos_panic_id";

    private static final String send_alert_to_id = "send_alert_to_id";

    private static final String send_alert_to_name = "send_alert_to_name";

    private static final String selected_orgid_events = "selected_orgid_events";

    private static final String selected_orgid_library = "selected_orgid_library";

    private static final String prev_app_version_code = "prev_app_version_code";

    private static final String app_version_code = "app_version_code";

    private static final String sos_archive_id = "sos_archive_id";

    private static final String enable_sos_with_map = "enable_sos_with_map";

    private final static String library_document_downloaded = "library_document_downloaded";

    private final static String key_show_image_auto = "key_show_image_auto";

    private final static String key_download_document_auto = "key_download_document_auto";

    private final static String current_cm_user = "current_cm_user";

    private final static String auto_check_in = "auto_check_in";

    private final static String registration_id = "registration_id";

    private final static String panic_code = "panic_code";

    private final static String current_country = "current_country";

    private final static String locating_country = "locating_country";

    private final static String upgrade_from_below_19 = "upgrade_from_below_19";

    private static final String contact_tracer = "contact_tracer";

    private final static String my_location = "my_location";

    private final static String staying_in_china = "staying_in_china";

    //safety phone number input
    private final static String safety_phone_phonenumber = "safety_phone_phonenumber";

    private final static String safety_phone_countryname = "safety_phone_countryname";

    private final static String safety_phone_countrycode = "safety_phone_countrycode";

    private final static String contact_request = "contact_request";

    /**
     * Used as a prefix: isInquiry and setInquiry append a uid, so uid 42 gives the key inquiry42.
     */
    private final static String inquiry = "inquiry";

    /**
     * Prefix for per-user document flags, combined with a user id the same way in the setters,
     * getters and getUsersWithUpdates.
     */
    private final static String document_have_update = "document_have_update";

    private final static String document_have_new_share = "document_have_new_share";

    /**
     * Prefix for per-user task-list flags, built as key plus user id like the document prefixes
     * above.
     */
    private final static String tasklist_have_update = "tasklist_have_update";

    private final static String tasklist_have_new_share = "tasklist_have_new_share";

    private final static String keyword_first_name = "keyword_first_name";

    private final static String keyword_last_name = "keyword_last_name";

    private final static String show_floating_safety_button_location = "show_floating_safety_button_location";

    private final static String old_camera_position = "old_camera_position";

    private final static String automation_test = "automation_test";

    private final static String is_developer_mode = "is_developer_mode";

    private final static String selected_org_region = "selected_org_region";

    private final static String need_update_all_device_token = "need_update_all_device_token";

    private final static String emergency_call_button = "emergency_call_button";

    private final static String emergency_call_phone = "emergency_call_phone";

    private final static String moved_to_background_time = "moved_to_background_time";

    private final static String auto_checkin_frequency = "auto_checkin_frequency";

    private final static String environment = "environment";

    /**
     * Static and shared by every caller; null until getInstance first runs.
     */
    private static SharedPreferences preferences = null;
    /**
     * Log tag, used only by setOldCameraPosition.
     */
    private final String tag = AppPreferences.class.getSimpleName();

    private AppPreferences() {
    }

    /**
     * Synchronized so that concurrent first calls attach preferences once. The constructor is
     * private and instance is returned only here, so preferences is set before any instance method
     * can run.
     */
    public static synchronized AppPreferences getInstance() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application);
        }
        return instance;
    }


    /**
     * Set the current CM user.
     */
    public void setCurrentCmUser(String currentCmUser) {
        preferences.edit().putString(current_cm_user, currentCmUser).apply();
    }

    /**
     * Get the current CM user.
     */
    public String getCurrentCmUser() {
        return preferences.getString(current_cm_user, null);
    }

    public void setPanicCode(String panicCode) {
        preferences.edit().putString(panic_code, panicCode).apply();
    }

    public String getPanicCode() {
        return preferences.getString(panic_code, null);
    }

    public void setRegistrationId(String id) {
        preferences.edit().putString(registration_id, id).apply();
        // Also hands the id to AppConfig, so the stored and in-memory copies change together;
        // RegistrationTokenHelper calls this after fetching a token.
        AppConfig.setRegistrationId(id);
    }

    public String getRegistrationId() {
        return preferences.getString(registration_id, null);
    }

    public void setSosPanicId(Long id) {
        // putLong takes a primitive, so the boxed id is unboxed and must not be null.
        preferences.edit().putLong(sos_panic_id, id).apply();
    }

    public void setSosArchiveId(String id) {
        preferences.edit().putString(sos_archive_id, id).apply();
    }

    public String getSosArchiveId() {
        // Returns an empty string, not null, when no archive id was stored.
        return preferences.getString(sos_archive_id, "");
    }

    public Long getSosPanicId() {
        // Returns 0 when no id was stored, so the boxed result is never null.
        return preferences.getLong(sos_panic_id, 0);
    }

    @Deprecated
    public boolean isPublicLocationSetting() {
        return preferences.getBoolean(public_location_setting, false);
    }

    public boolean isFirstCheckPublicLocationSetting() {
        // Defaults to true, so this reports true until markFirstPublicLocationChecked stores
        // false; clearAll makes it true again.
        return preferences.getBoolean(is_first_check_public_location_setting, true);
    }

    public void markFirstPublicLocationChecked() {
        preferences.edit().putBoolean(is_first_check_public_location_setting, false).apply();
    }

    public boolean isHasEnterLocal() {
        return preferences.getBoolean(is_has_enter_local, false);
    }

    public void setHasEnterLocal(boolean hasEnterLocal) {
        preferences.edit().putBoolean(is_has_enter_local, hasEnterLocal).apply();
    }

    /**
     * Fetches the AppSettingDao from EmaDatabase on first use and caches it in dao for every later
     * DAO-backed call.
     */
    private AppSettingDao getDao() {
        if (dao == null) {
            dao = EmaDatabase.getDatabase(EBLibUtils.application).appSettingDao();
        }
        return dao;
    }

    private AppSettingDao dao;

    public String getSendAlertToId() {
        return preferences.getString(send_alert_to_id, "");
    }

    public void setSendAlertToId(String id) {
        // The id is handed to UiUtils.executeAsync for the AppSetting row and written to
        // preferences on the next line, so both stores receive it; getSendAlertToId reads only the
        // preference copy.
        UiUtils.executeAsync(() -> saveAlertTarget(id));
        preferences.edit().putString(send_alert_to_id, id).apply();
    }

    /**
     * Returns the DAO update result as Object, the value type the executeAsync lambda yields.
     */
    private Object saveAlertTarget(String id) {
        return getDao().updateSentAlertToId(id);
    }

    public void setSendAlertToName(String alertToName) {
        preferences.edit().putString(send_alert_to_name, alertToName).apply();
    }


    /**
     * Reads only the preference copy; setAutoCheckIn writes this key and the AppSetting row.
     */
    public boolean isAuto_check_in() {
        return preferences.getBoolean(auto_check_in, false);
    }

    public void setAutoCheckIn(boolean isAutoCheckIn) {
        // Same two-store write as setSendAlertToId: the AppSetting row through executeAsync, then
        // the preference.
        UiUtils.executeAsync(() -> saveAutoCheckInSetting(isAutoCheckIn));
        preferences.edit().putBoolean(auto_check_in, isAutoCheckIn).apply();
    }

    private Object saveAutoCheckInSetting(boolean isAutoCheckIn) {
        return getDao().updateAutoCheckIn(isAutoCheckIn);
    }

    public boolean isFirstUseMap() {
        // Defaults to true until setFirstUseMap stores false.
        return preferences.getBoolean(is_first_use_map, true);
    }

    public void setFirstUseMap(boolean isFirstUseMap) {
        preferences.edit().putBoolean(is_first_use_map, isFirstUseMap).apply();
    }

    public boolean isAnonymousLogin() {
        return preferences.getBoolean(is_anonymous_login, false);
    }

    public void setAnonymousLogin(boolean isAnonymousLogin) {
        preferences.edit().putBoolean(is_anonymous_login, isAnonymousLogin).apply();
    }

    public String getKeywordFirstName() {
        return preferences.getString(keyword_first_name, "");
    }

    public void setKeywordFirstName(String keyword) {
        preferences.edit().putString(keyword_first_name, keyword).apply();
    }

    public String getKeywordLastName() {
        return preferences.getString(keyword_last_name, "");
    }

    public void setKeywordLastName(String keyword) {
        preferences.edit().putString(keyword_last_name, keyword).apply();
    }

    public int getAppVersionCode() {
        // -1 means saveAppVersionCode has not stored a code yet.
        return preferences.getInt(app_version_code, -1);
    }

    public void saveAppVersionCode() {

        // Only the first element is used, parsed with Integer.valueOf, so it must be a decimal
        // integer string or a NumberFormatException escapes. A null or empty array leaves the
        // stored code unchanged.
        String[] appVersionInfo = DeviceUtils.getAppVersionInfo();
        if (appVersionInfo != null && appVersionInfo.length > 0) {
            preferences.edit().putInt(app_version_code, Integer.valueOf(appVersionInfo[0])).apply();
        }
    }

    public int getPrevAppVersionCode() {
        return preferences.getInt(prev_app_version_code, -1);
    }

    public void savePrevAppVersionCode() {
        // Copies the code stored by the last saveAppVersionCode into prev_app_version_code. Run it
        // before saveAppVersionCode, or both keys end up with the same code; with no stored code,
        // prev becomes -1.
        int appVersionCode = preferences.getInt(app_version_code, -1);
        preferences.edit().putInt(prev_app_version_code, appVersionCode).apply();
    }

    public String getSelectedOrgIdEvents() {
        return preferences.getString(selected_orgid_events, "");
    }

    public void setSelectedOrgIdEvents(String selectedOrgIdEvents) {
        preferences.edit().putString(selected_orgid_events, selectedOrgIdEvents).apply();
    }

    public String getSelectedOrgIdLibrary() {
        return preferences.getString(selected_orgid_library, "");
    }

    public void setSelectedOrgIdLibrary(String selectedOrgIdLibrary) {
        preferences.edit().putString(selected_orgid_library, selectedOrgIdLibrary).apply();
    }

    public void setEnableSosWithMap(boolean isEnableSosWithMap) {
        preferences.edit().putBoolean(enable_sos_with_map, isEnableSosWithMap).apply();
    }

    public boolean isEnableSosWithMap() {
        return preferences.getBoolean(enable_sos_with_map, false);
    }

    public boolean isLibraryDocumentDownloaded() {
        return preferences.getBoolean(library_document_downloaded, false);
    }

    public void setLibraryDocumentDownloaded(boolean isDownloaded) {
        preferences.edit().putBoolean(library_document_downloaded, isDownloaded).apply();
    }

    public boolean isShowImageAuto() {
        // When the key is missing, it is seeded from whether storage permission is granted. apply
        // updates the in-memory map at once, so the read below sees the seeded value; later calls
        // return the stored value even if permission changes.
        if (!preferences.contains(key_show_image_auto))
            setShowImageAuto(DiskCacheUtil.isHasStoragePermission(EBLibUtils.application));
        return preferences.getBoolean(key_show_image_auto, false);
    }

    public void setShowImageAuto(boolean isShowImageAuto) {
        preferences.edit().putBoolean(key_show_image_auto, isShowImageAuto).apply();
    }

    public boolean isDownloadDocumentAuto() {
        // Defaults to true when never set.
        return preferences.getBoolean(key_download_document_auto, true);
    }

    public void setDownloadDocumentAuto(boolean isDownloadDocumentAuto) {
        preferences.edit().putBoolean(key_download_document_auto, isDownloadDocumentAuto).apply();
    }

    public boolean isUpgradeFromBelow19() {
        return preferences.getBoolean(upgrade_from_below_19, false);
    }

    public void setUpgradeFromBelow19(boolean isUpgradeFromBelow19) {
        preferences.edit().putBoolean(upgrade_from_below_19, isUpgradeFromBelow19).apply();
    }

    public boolean isPrivateOrgBlocking(String privateOrgId) {
        // Runs isPrivateOrg through UiUtils.executeBlocking and returns the result's getValue.
        return UiUtils.executeBlocking(() -> isPrivateOrg(privateOrgId)).getValue();
    }

    private Boolean isPrivateOrg(String privateOrgId) {
        AppSetting settings = getDao().findSettings();
        String privateOrgsStr = settings.getLocationSettingsPrivateOrgs();
        // Wraps both sides in commas so only whole ids match. With the stored string ,12,34 the
        // text becomes ,,12,34, which contains ,12, but not ,1, so id 12 matches and id 1 does
        // not.
        return (privateOrgsStr != null && ("," + privateOrgsStr + ",").contains("," + privateOrgId + ","));
    }

    public void savePrivateOrg(String privateOrgId) {
        // Delegates the merge to addPrivateOrg through UiUtils.executeAsync and returns nothing.
        UiUtils.executeAsync(() -> addPrivateOrg(privateOrgId));
    }

    /**
     * Merges one id into the stored private-organization list. Always returns 1; a null or empty
     * id returns before the row is read or written.
     */
    private Object addPrivateOrg(String privateOrgId) {

        Object overallResult = 1;

        if (privateOrgId == null || TextUtils.isEmpty(privateOrgId)) {
            return overallResult;
        }

        // getPrivateOrgs already drops ids that match no current account, so each save also
        // removes such ids from the row.
        List<String> inputList = getPrivateOrgs();

        inputList.add(privateOrgId);

        // distinct organization ids
        Set<String> resultSet = new HashSet<>();
        // The HashSet removes duplicates but keeps no order, so the rebuilt string's id order can
        // differ between saves.
        for (String id : inputList) {
            resultSet.add(id);
        }

        //build string
        String accountString = "";
        Iterator<String> iterator = resultSet.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            // Each id gets a leading comma, so the ids 12 and 34 become ,12,34 (order may vary);
            // isPrivateOrg and getPrivateOrgs both read that form.
            accountString = accountString + "," + id;
        }

        // update db
        AppSetting currentSetting = getDao().findSettings();
        currentSetting.setLocationSettingsPrivateOrgs(accountString);
        getDao().update(currentSetting);
        return overallResult;
    }

    /**
     * Returns the stored private-org ids that equal some account's organization id, in stored
     * order. Splitting ,12,34 yields an empty first piece plus 12 and 34, and the empty piece is
     * kept only if an account's organization id is empty. An id is added once per matching
     * account, so the list can hold repeats.
     */
    public List<String> getPrivateOrgs() {

        List<String> inputList = new ArrayList<>();

        String[] existingPrivateOrgArray = null;
        AppSetting settings = getDao().findSettings();
        String defaultPrivateOrgList = settings.getLocationSettingsPrivateOrgs();
        if (defaultPrivateOrgList != null && defaultPrivateOrgList.length() > 0) {
            existingPrivateOrgArray = defaultPrivateOrgList.split(",");
        }

        if (existingPrivateOrgArray != null && existingPrivateOrgArray.length > 0) {
            // Accounts are loaded only when there are stored ids to match.
            List<Account> accts = AccountRepository.getInstance().getUniqueAccounts();
            for (String id : existingPrivateOrgArray) {
                for (Account ac : accts) {
                    if (id.equals(ac.getOrgnizationId())) {
                        inputList.add(id.toString());
                    }
                }
            }
        }

        return inputList;
    }

    public Country getCurrentCountry() {
        // Country is stored as Gson JSON; a missing or empty value returns null without parsing.
        String currentCountryString = preferences.getString(current_country, null);
        if (!TextUtils.isEmpty(currentCountryString))
            return new Gson().fromJson(currentCountryString, Country.class);
        return null;
    }

    public void setCurrentCountry(Country currentCountry) {
        if (currentCountry != null) {
            String currentCountryString = new Gson().toJson(currentCountry);
            preferences.edit().putString(current_country, currentCountryString).apply();
        } else {
            // Putting a null string removes the key in SharedPreferences, so getCurrentCountry
            // then returns null.
            preferences.edit().putString(current_country, null).apply();
        }
    }

    public Country getLocatingCountry() {
        String currentCountryString = preferences.getString(locating_country, null);
        if (!TextUtils.isEmpty(currentCountryString))
            return new Gson().fromJson(currentCountryString, Country.class);
        return null;
    }

    public void setLocatingCountry(Country locatingCountry) {
        if (locatingCountry != null) {
            String locatingCountryString = new Gson().toJson(locatingCountry);
            preferences.edit().putString(locating_country, locatingCountryString).apply();
        } else {
            // Same as setCurrentCountry: null clears the key, so getLocatingCountry returns null.
            preferences.edit().putString(locating_country, null).apply();
        }
    }

    public boolean isAutomationTest() {
        return preferences.getBoolean(automation_test, false);
    }

    /**
     * The lint suppression covers the deliberate use of commit below.
     */
    @SuppressLint("ApplySharedPref")
    public void setAutomationTest(boolean isAutomationTest) {
        // commit writes synchronously, so the flag is on disk before this returns; its boolean
        // result is ignored.
        preferences.edit().putBoolean(automation_test, isAutomationTest).commit();
    }

    public void setDeveloperMode(boolean isDeveloperMode) {
        preferences.edit().putBoolean(is_developer_mode, isDeveloperMode).commit();
    }

    //for contact tracer
    public Boolean hasContactTracer() {
        // Tells an unset flag apart from one stored as false, which isContactTracer alone cannot.
        return preferences.contains(contact_tracer);
    }

    public Boolean isContactTracer() {
        return preferences.getBoolean(contact_tracer, false);
    }

    public void setContactTracer(boolean isContactTracer) {
        // Uses commit, so the value is persisted before the call returns.
        preferences.edit().putBoolean(contact_tracer, isContactTracer).commit();
    }

    public void setMyLocation(LatLng latLng) {
        // Stored as Gson JSON of the LatLng's fields.
        String myLocationString = new Gson().toJson(latLng);
        preferences.edit().putString(my_location, myLocationString).apply();
    }

    public LatLng getMyLocation() {
        String myLocationString = preferences.getString(my_location, null);
        // Gson returns null for a null string, so this is null until setMyLocation has run.
        return new Gson().fromJson(myLocationString, LatLng.class);
    }

    public boolean isStayingInChina() {

        // The first read stores false, so the result stays false until setStayingInChina(true) is
        // called.
        if (!preferences.contains(staying_in_china))
            setStayingInChina(false);
        return preferences.getBoolean(staying_in_china, false);
    }

    //safety phone number
    public void setSafetyPhoneNumber(String phoneNumber) {
        preferences.edit().putString(safety_phone_phonenumber, phoneNumber).apply();
    }

    public void setSafetyPhoneCountryName(String countryName) {
        preferences.edit().putString(safety_phone_countryname, countryName).apply();
    }

    public void setSafetyPhoneCountryCode(String countryCode) {
        preferences.edit().putString(safety_phone_countrycode, countryCode).apply();
    }

    public void setStayingInChina(boolean isStayingInChina) {
        preferences.edit().putBoolean(staying_in_china, isStayingInChina).apply();
    }

    public void setContactRequest(String contactRequestUid) {
        preferences.edit().putString(contact_request, contactRequestUid).apply();
    }

    public String getContactRequest() {
        return preferences.getString(contact_request, null);
    }

    public boolean isInquiry(String uid) {
        // String concatenation means a null uid yields the key inquirynull rather than an error.
        return preferences.getBoolean(inquiry + uid, false);
    }

    public void setInquiry(String uid, boolean isInquiry) {
        preferences.edit().putBoolean(inquiry + uid, isInquiry).apply();
    }

    public void setDocumentHaveUpdate(String userId, boolean isUpdate) {
        preferences.edit().putBoolean(document_have_update + userId, isUpdate).apply();
    }

    public boolean isDocumentHaveNewShare(String userId) {
        return preferences.getBoolean(document_have_new_share + userId, false);
    }

    public void setDocumentHaveNewShare(String userId, boolean isNewShare) {
        preferences.edit().putBoolean(document_have_new_share + userId, isNewShare).apply();
    }

    public boolean hasDocumentUpdateOrNewShare(String userId) {
        // True if either of the user's two document flags is set; each flag keeps its own key.
        return preferences.getBoolean(document_have_new_share + userId, false) || preferences.getBoolean(document_have_update + userId, false);
    }

    public void setTasklistHaveUpdate(String userId, boolean isUpdate) {
        preferences.edit().putBoolean(tasklist_have_update + userId, isUpdate).apply();
    }

    public boolean isTasklistHaveNewShare(String userId) {
        return preferences.getBoolean(tasklist_have_new_share + userId, false);
    }

    public void setTasklistHaveNewShare(String userId, boolean isNewShare) {
        preferences.edit().putBoolean(tasklist_have_new_share + userId, isNewShare).apply();
    }

    public boolean hasTasklistUpdateOrNewShare(String userId) {
        return preferences.getBoolean(tasklist_have_new_share + userId, false) || preferences.getBoolean(tasklist_have_update + userId, false);
    }

    /**
     * Collects, as strings and in input order, the ids of users with any of the four per-user
     * document or task-list flags set.
     */
    public ArrayList<String> getUsersWithUpdates(List<UserInfo> userInfos) {
        ArrayList<String> users = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            if (preferences.getBoolean(document_have_update + userInfo.getId(), false) ||
                    preferences.getBoolean(tasklist_have_update + userInfo.getId(), false) ||
                    preferences.getBoolean(document_have_new_share + userInfo.getId(), false) ||
                    preferences.getBoolean(tasklist_have_new_share + userInfo.getId(), false)
            ) {
                users.add(String.valueOf(userInfo.getId()));
            }
        }
        return users;
    }

    public void setSelectedOrgRegion(String region) {
        preferences.edit().putString(selected_org_region, region).apply();
    }

    public String getSelectedOrgRegion() {
        return preferences.getString(selected_org_region, null);
    }

    public PointF getFloatingSafetyButtonLocation() {
        String pointFStr = preferences.getString(show_floating_safety_button_location, null);
        // Gson returns null when nothing was stored.
        return new Gson().fromJson(pointFStr, PointF.class);
    }

    public void setFloatingSafetyButtonLocation(PointF pointF) {
        String pointFStr = new Gson().toJson(pointF);
        preferences.edit().putString(show_floating_safety_button_location, pointFStr).apply();
    }

    public CameraPosition getOldCameraPosition() {
        String oldCameraPosition = preferences.getString(old_camera_position, null);
        return new Gson().fromJson(oldCameraPosition, CameraPosition.class);
    }

    public void setOldCameraPosition(CameraPosition oldCameraPosition) {
        // Any serialization failure is caught and logged, so the previously stored position stays
        // in place.
        try {
            String oldCameraPositionStr = new Gson().toJson(oldCameraPosition);
            preferences.edit().putString(old_camera_position, oldCameraPositionStr).apply();
        } catch (Exception e) {
            AppLogger.logVerboseWithThrowable(tag, "setOldCameraPosition", e);
        }
    }

    public int getEnvironment() {
        // -1 marks an unset environment, and the first read commits ApiConfig.environment. A
        // stored -1 is treated the same way and overwritten.
        if (preferences.getInt(environment, -1) == -1) {
            setEnvironment(ApiConfig.environment);
        }
        return preferences.getInt(environment, ApiConfig.environment);
    }

    public void setEnvironment(int env) {
        // Uses commit, so getEnvironment's follow-up read sees the value on disk as well as in
        // memory.
        preferences.edit().putInt(environment, env).commit();
    }

    public boolean isNeedUpdateAllDeviceToken() {
        return preferences.getBoolean(need_update_all_device_token, false);
    }

    public void setEmergencyCallButton(ConfigButtonData configButtonData) {
        // Stored as Gson JSON; a null button serializes to the text null, which
        // getEmergencyCallButton reads back as null.
        preferences.edit().putString(emergency_call_button, new Gson().toJson(configButtonData)).apply();
    }

    public ConfigButtonData getEmergencyCallButton() {
        return new Gson().fromJson(preferences.getString(emergency_call_button, null), ConfigButtonData.class);
    }

    public void setEmergencyCallPhone(String phone) {
        preferences.edit().putString(emergency_call_phone, phone).apply();
    }

    public String getEmergencyCallPhone() {
        return preferences.getString(emergency_call_phone, null);
    }

    public void setMovedToBackgroundTime(Long timeLong) {
        // The Long is unboxed for putLong, so it must not be null.
        preferences.edit().putLong(moved_to_background_time, timeLong).apply();
    }

    public Long getMovedToBackgroundTime() {
        // Returns 0 when no time was stored.
        return preferences.getLong(moved_to_background_time, 0);
    }

    public void setAutoCheckinFrequency(Frequency frequency) {
        // Frequency is kept as Gson JSON and read back with the same Gson mapping.
        String frequencyStr = new Gson().toJson(frequency);
        preferences.edit().putString(auto_checkin_frequency, frequencyStr).apply();
    }

    public Frequency getAutoCheckinFrequency() {
        String frequencyStr = preferences.getString(auto_checkin_frequency, null);
        return new Gson().fromJson(frequencyStr, Frequency.class);
    }

    /**
     * These generic accessors take raw keys, so they can read or overwrite any entry above,
     * including those with typed accessors.
     */
    public void putStringPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putIntPreference(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBooleanPreference(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getStringPreference(String key) {
        // Returns an empty string, not null, for a missing key; getStringPreferenceOrDefault lets
        // the caller choose the default.
        return preferences.getString(key, "");
    }

    public String getStringPreferenceOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getIntPreference(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public Set<String> getStringSetPreference(String key) {
        // Returns null when the key is absent.
        return preferences.getStringSet(key, null);
    }

    public boolean getBooleanPreference(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void clearAll() {
        // Removes every entry in the default SharedPreferences, including keys written through the
        // generic methods. Getters then fall back to their defaults and seeding getters seed
        // again. The AppSetting row is not touched.
        preferences.edit().clear().apply();
    }
}
