/*
 * Static helpers that run the SOS and safety flow: making sure an alert-target account is chosen,
 * picking and dialing an emergency number, and sending panic, check-in, archive and stop commands.
 * The commands go as Intents queued to SafetyProcessor, and results come back through an
 * EBResultReceiver. State is shared through AppPreferences (the send-alert-to id, the emergency
 * call button and the emergency call phone) and through static fields on SafetyManager, which
 * several entry points read and change. The emergency-call path depends on call order:
 * callEmergencyNumber saves the button and phone, and buildEmergencyCall later reads them back to
 * build the request it sends on the io scheduler. handleErrorCode turns server error codes into
 * cleared or stopped safety state, then into an auto-logout event or a toast.
 */
package app.safety2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity;
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager;
import com.teldetro.mobile.iv.recipient.data.model.entity.EmergencyCallParam;
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver;
import com.teldetro.mobile.iv.recipient.data.service.SafetyProcessor;
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase;
import com.teldetro.mobile.iv.recipient.domain.AutoLogout;
import com.teldetro.mobile.iv.recipient.domain.EBLocation;
import com.teldetro.mobile.iv.recipient.domain.MessageEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyParam;
import com.teldetro.mobile.iv.recipient.safety.SafetyManager;
import com.teldetro.mobile.iv.recipient.ui.safety.GarteRoExplanationActivity;
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity;
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity;
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper;
import com.teldetro.mobile.iv.recipient.util.AppPreferences;
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil;
import com.teldetro.mobile.iv.recipient.util.ErrorMessages;
import com.teldetro.mobile.iv.recipient.util.PhoneCallHelper;
import com.teldetro.mobile.iv.recipient.util.PlatformChecks;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.AccountSafetySettings;
import com.teldetro.mobile.model.ConfigButtonAction;
import com.teldetro.mobile.model.ConfigButtonData;
import com.teldetro.mobile.model.Country;
import com.teldetro.mobile.model.DefaultEmergencyPhoneNumber;
import com.teldetro.mobile.model.EBException;
import com.teldetro.mobile.model.EmergencyPhoneNumber;
import com.teldetro.mobile.model.Optional;
import com.teldetro.mobile.model.OrganizationSetting;
import com.teldetro.mobile.util.EBLibUtils;
import com.teldetro.mobile.util.EBStringUtil;

import app.account.AccountRepository;
import app.dao.EmergencyPhoneNumberDao;
import app.model.OrgSettingsRepository2;
import app.network.AppConfig;
import app.drawable.ToastUtils;
import app.location2.LocationReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

public class SafetyActions {

  /**
   * Passed as the "from" extra when the safety dialog's OK button opens SafetySettingsActivity.
   */
  public static final String fromSource = "o";

  /**
   * These singletons are fetched once when the class loads and are shared by every static method
   * below.
   */
  private static AppPreferences prefs = AppPreferences.getInstance();
  private static OrgSettingsRepository2 orgSettings = OrgSettingsRepository2.getInstance();
  private static AccountRepository accountRepo = AccountRepository.getInstance();

  /**
   * Runs callEmergencyApi on the io scheduler. The caller owns the returned Disposable and must
   * dispose it if the call is no longer wanted.
   */
  private static Disposable sendEmergencyCall(Context context, EmergencyCallParam params) {
    return Observable.fromCallable(() -> SafetyActions.callEmergencyApi(context, params))
        .subscribeOn(Schedulers.io())
        .subscribe((result) -> SafetyActions.onCallSuccess(result), (throwable) -> SafetyActions.onCallError(throwable));
  }

  /**
   * Sends for the account stored as the alert target, together with that account's organization
   * id. Any exception is caught and 0 becomes the result, so failures inside the call reach the
   * success handler rather than the error handler.
   */
  private static Object callEmergencyApi(Context context, EmergencyCallParam params) throws Exception {
    try {
      String accountId = prefs.getSendAlertToId();
      return ApiManager.emergencyCalls(context, accountId, accountRepo.getAccountOrganizationId(accountId), params);
    } catch (Exception e) {
      return 0;
    }
  }

  private static void onCallSuccess(Object result) throws Exception {
  }

  private static void onCallError(Throwable throwable) throws Exception {
  }

  /**
   * Used as the safety dialog's OK handler. accountId is null when the dialog was raised for
   * several eligible accounts, so the settings screen gets no preselected account.
   */
  private static void openSafetySettings(FragmentActivity activity, String accountId, DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    Intent intent = new Intent(activity, SafetySettingsActivity.class);
    intent.putExtra("from", fromSource);
    intent.putExtra("accountId", accountId);
    activity.startActivity(intent);
  }

  /**
   * Returns true when it launched the explanation screen, and callers read that as "do not
   * continue". Example on API 30: both permissions granted but the explanation never shown, so it
   * opens once and returns true; the next call returns false.
   */
  @TargetApi(Build.VERSION_CODES.Q)
  private static boolean showGarteRoIfNeeded(Activity activity) {
    kotlin.Pair<Boolean, Boolean> permissions = LocationReporter.getLocationPermissionStatus(activity);
    // Missing first permission opens the explanation on any API level; on API 29 and above a missing
    // second permission or a first run also opens it.
    if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !permissions.getSecond()) ||
        !permissions.getFirst() ||
        ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !SafetyManager.isExplanationShown())
    ) {
      // Set before launching so the first-run condition alone cannot open the screen again.
      SafetyManager.setExplanationShown(true);
      Intent intent = new Intent(activity, GarteRoExplanationActivity.class);
      activity.startActivity(intent);
      return true;
    }
    return false;
  }

  public static void openSosConfig(Context context) {
    Intent intent = new Intent(context, ConfigButtonActivity.class);
    intent.putExtra("from", "sos");
    context.startActivity(intent);
  }

  public static void openWelcome(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    // With CLEAR_TOP, if WelcomeActivity is already in the task, the activities above it are
    // finished instead of a new copy being stacked.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * commitAllowingStateLoss lets the replace run even after the activity saved its state, but the
   * change can be lost if the activity is recreated. executePendingTransactions applies it
   * synchronously, so getVisibleFragment sees the new fragment right away.
   */
  public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean animation) {
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    if (animation) {
      fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    fragmentTransaction.replace(containerId, fragment);
    fragmentTransaction.commitAllowingStateLoss();
    fragmentManager.executePendingTransactions();
  }

  /**
   * Without a location fix, coordinates 0.0/0.0 are sent with fakeGis true, which marks them as
   * not a real position.
   */
  public static Disposable buildEmergencyCall(Context context, Location location) {
    EmergencyCallParam params = new EmergencyCallParam();
    if (location != null) {
      params.setLatitude(location.getLatitude());
      params.setLongitude(location.getLongitude());
      params.setFakeGis(false);
    } else {
      params.setLatitude(0.0);
      params.setLongitude(0.0);
      params.setFakeGis(true);
    }

    // Null when no safety phone is stored in preferences.
    params.setPhoneNumber(getSafetyPhoneNumber(context));
    if (prefs.getCurrentCountry() != null) {
      params.setUserSelectedCountry(prefs.getCurrentCountry().getCode());
    }

    // Button and call number are whatever callEmergencyNumber last saved, so calling this before
    // it sends older values, or null.
    params.setButton(prefs.getEmergencyCallButton());
    params.setCallNumber(prefs.getEmergencyCallPhone());
    return sendEmergencyCall(context, params);
  }

  /**
   * message is a string resource id, and the only button just closes the dialog.
   */
  public static void showAlert(FragmentActivity activity, int message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.tips).setMessage(message);
    builder.setNegativeButton(R.string.keyword_ok, null);
    builder.show();
  }

  /**
   * Clears SafetyManager.enabled so resumeSafetyIfPending will not restart setup. The dialog
   * cannot be cancelled, so OK, which opens safety settings, is the only way out.
   */
  private static void showSafetyDialog(FragmentActivity activity, String accountId) {
    SafetyManager.enabled = false;
    String orgName = getOrgNamesText();
    String message = activity.getResources().getString(R.string.safety_dialog_message, orgName);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setCancelable(false);
    builder.setTitle(R.string.safety)
            .setMessage(message)
            .setPositiveButton(R.string.ok, (dialog, which) -> {
              openSafetySettings(activity, accountId, dialog, which);
            })
    ;
    builder.show();
  }

  /**
   * Every command method sets a "command" string for SafetyProcessor to dispatch on, plus the
   * receiver that gets the result. enqueue passes the work on instead of running it on the calling
   * thread.
   */
  public static void startArchive(SafetyParam safetyParam, Context context, EBResultReceiver callback) {
    Intent intent = new Intent();
    intent.putExtra("panicId", safetyParam.getPanicId());
    intent.putExtra("sessionId", safetyParam.getSessionId());
    intent.putExtra("command", "start_archive");
    intent.putExtra("callback", callback);
    SafetyProcessor.enqueue(context, intent);
  }

  public static void stopPanic(Long panicId, String archiveId, Context context, EBResultReceiver callback) {
    Intent intent = new Intent();
    intent.putExtra("panicId", panicId);
    intent.putExtra("archiveId", archiveId);
    intent.putExtra("command", "stop_panic");
    intent.putExtra("callback", callback);
    SafetyProcessor.enqueue(context, intent);
  }

  /**
   * Does nothing when location is null. dispatchSafetyAction passes null for check-ins without a
   * fix, so no check-in is queued then. SafetyManager.pendingId is read at call time.
   */
  public static void sendCheckins(EBLocation location, boolean isCheckin, Context context, EBResultReceiver callback, ConfigButtonData buttonData) {
    if (location == null) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("garteRoId", SafetyManager.pendingId);
    intent.putExtra("is_checkin", isCheckin);
    intent.putExtra("button_data", buttonData);
    intent.putExtra("command", "checkins");
    intent.putExtra("callback", callback);
    intent.putExtra("location", location);
    SafetyProcessor.enqueue(context, intent);
  }

  /**
   * If an alert target is already saved, this goes straight to the country check. Otherwise, with
   * one account, it auto-selects that account when none of the four SOS/GarteRo flags is set, and
   * shows the dialog when any flag is set. With several accounts it shows the dialog only if at
   * least one uses SOS or GarteRo. An empty or null list does nothing.
   */
  private static void runSafetySetup(FragmentActivity activity) {
    final String accountId = prefs.getSendAlertToId();
    if (!TextUtils.isEmpty(accountId)) {
      SafetySettingUtil.INSTANCE.requestCountryCheck(activity, null);
    } else {
      if (!isSafetyAvailable()) return;
      List<Pair<Account, AccountSafetySettings>> itemDetails = accountRepo.getSafetySettingsList();
      if (itemDetails == null) return;

      if (itemDetails.size() == 1) {
        final Account siteAccount = itemDetails.get(0).getFirst();
        final AccountSafetySettings safetySettings = itemDetails.get(0).getSecond();
        if (!safetySettings.isUseSOS() && !safetySettings.isUseGarteRo() && !safetySettings.getHasSOSButton() && !safetySettings.getHasGarteRo()) {
          // The nickname and id are saved together, and the id then counts as the alert target for
          // every later check.
          prefs.putStringPreference("send_alert_to_name", siteAccount.getNickname());
          prefs.setSendAlertToId(siteAccount.getId());
          SafetySettingUtil.INSTANCE.requestCountryCheck(activity, null);
        } else {
          showSafetyDialog(activity, siteAccount.getId());
        }
      } else if (itemDetails.size() > 1) {
        for (Pair<Account, AccountSafetySettings> detail: itemDetails ) {
          if (detail.getSecond().isUseSOS() || detail.getSecond().isUseGarteRo()) {
            showSafetyDialog(activity, null);
            return;
          }
        }
      }
    }
  }

  public static boolean isSafetyAvailable() {
    return accountRepo.hasSafetyActions();
  }

  /**
   * A missing account counts as active, so only an account that says it is inactive blocks SOS.
   */
  private static Boolean isAccountActiveForSos(Integer index) throws Exception {
    Account currentAccount = accountRepo.getAccountById(prefs.getSendAlertToId());
    return currentAccount == null ? true : currentAccount.getActiveForSOS();
  }

  /**
   * action is null, so callEmergencyNumber takes the numbers from the target account's
   * organization settings.
   */
  public static void triggerSos(FragmentActivity activity, ConfigButtonData action) {
    if (ensureSafetySetup(activity)) {
      callEmergencyNumber(activity, null, action);
    }
  }

  /**
   * If an alert is already shown, safety is stopped first. Returns null when setup is incomplete,
   * when there is no network (after a toast) or when the services check fails, so callers must
   * check for null. Otherwise it returns a cold Observable that emits whether the target account
   * is active for SOS, and nothing runs until it is subscribed.
   */
  public static Observable<Boolean> prepareSos(FragmentActivity activity) {
    if (SafetyManager.alertShown) {
      AppMsgHelper.showMessage(activity, R.string.safe_corridor_no_active);
      SafetyManager.stopSafety(true);
    }
    if (ensureSafetySetup(activity)) {
      if (!ConnectivityUtil.INSTANCE.isAnyNetworkConnected(activity.getBaseContext())) {
        ToastUtils.showResourceToast(activity.getBaseContext(), R.string.network_null);
      } else if (PlatformChecks.checkServices(activity)) {
        return Observable.just(1)
            .map(idx -> SafetyActions.isAccountActiveForSos(idx))
            .subscribeOn(Schedulers.io());
      }
    }
    return null;
  }

  public static boolean isPanicAllowed(FragmentActivity activity) {
    // A new panic is refused while a corridor or an alert is already running.
    boolean active = SafetyManager.corridorActive || SafetyManager.alertActive;
    if (active) {
      showAlert(activity, R.string.sos_activated);
      return false;
    }
    String panicCode = prefs.getPanicCode();
    // With a panic code set, panic is allowed only when no GarteRo explanation had to be launched.
    if (ensureSafetySetup(activity)) {
      if (TextUtils.isEmpty(panicCode)) {
        showAlert(activity, R.string.set_panic_code_prompt);
      } else if (!TextUtils.isEmpty(panicCode)) {
        return !showGarteRoIfNeeded(activity);
      } else {
        showAlert(activity, R.string.please_set_a_panic_code);
      }
    }
    return false;
  }

  /**
   * Unlike sendCheckins, this is reached with 0.0/0.0 from dispatchSafetyAction when there is no
   * fix, so a panic is still queued.
   */
  public static void createPanic(EBLocation location, Context context, EBResultReceiver callback, ConfigButtonData action) {
    if (location == null) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("garteRoId", SafetyManager.pendingId);
    intent.putExtra("button_data", action);
    intent.putExtra("command", "create_panic");
    intent.putExtra("callback", callback);
    intent.putExtra("location", location);
    SafetyProcessor.enqueue(context, intent);
  }

  public static void resumeSafetyIfPending(FragmentActivity activity) {
    // Needs both the app-wide safety flag and SafetyManager.enabled, which showSafetyDialog
    // clears.
    if (SafetyManager.enabled && AppConfig.INSTANCE.getSafetyFlag()) {
      SafetyActions.startSafetySetup(activity);
    }
  }

  /**
   * Returns true when a target is already saved, or when the only account has none of the four
   * flags and is auto-selected (the country check is then started). Returns false for a null or
   * empty list, for several accounts, or for a single flagged account, and the last two cases also
   * show the dialog. Unlike runSafetySetup, several accounts always show the dialog.
   */
  public static boolean ensureSafetySetup(FragmentActivity activity) {
    String accountId = prefs.getSendAlertToId();

    if (!TextUtils.isEmpty(accountId)) return true;

    List<Pair<Account, AccountSafetySettings>> list = accountRepo.getSafetySettingsList();
    if (list == null) return false;

    if (list.size() == 1) {
      final Account siteAccount = list.get(0).getFirst();
      final AccountSafetySettings safetySettings = list.get(0).getSecond();
      if (!safetySettings.isUseSOS() && !safetySettings.isUseGarteRo() && !safetySettings.getHasSOSButton() && !safetySettings.getHasGarteRo()) {
        prefs.putStringPreference("send_alert_to_name", siteAccount.getNickname());
        prefs.setSendAlertToId(siteAccount.getId());
        SafetySettingUtil.INSTANCE.requestCountryCheck(activity, null);
      } else {
        showSafetyDialog(activity, siteAccount.getId());
        return false;
      }
    } else if (list.size() > 1) {
      showSafetyDialog(activity, null);
      return false;
    } else {
      return false;
    }
    return true;
  }

  public static void startSafetySetup(FragmentActivity activity) {
    runSafetySetup(activity);
  }

  /**
   * If action is given, its number list and default are used. Otherwise both come from the target
   * account's organization settings and the local database. configButton is saved whether or not a
   * number is found.
   */
  public static void callEmergencyNumber(FragmentActivity activity, @Nullable ConfigButtonAction action,@Nullable ConfigButtonData configButton) {
    List<EmergencyPhoneNumber> numberList = new ArrayList<>();
    DefaultEmergencyPhoneNumber defaultEmergencyPhoneNumber = null;
    if (action != null) {
      defaultEmergencyPhoneNumber = action.getDefaultNumber();
      if (action.getNumberList() != null)
        numberList.addAll(action.getNumberList());
    } else {
      Account account = accountRepo.getAccountById(prefs.getSendAlertToId());

      if (account != null) {
        EmergencyPhoneNumberDao phoneNumberDao = EmaDatabase.getDatabase(EBLibUtils.application).emergencyPhoneNumberDao();
        OrganizationSetting orgSetting = orgSettings.getOrganizationSetting(account.getOrgnizationId());

        // Without an organization safety setting, both the list and the default stay empty, so no
        // number is dialed.
        if (orgSetting.getOrganizationSafetySetting() != null) {
          defaultEmergencyPhoneNumber = orgSetting.getOrganizationSafetySetting().getDefaultEmergencyPhoneNumber();
          Optional<List<EmergencyPhoneNumber>> optional = UiUtils.executeBlocking(() -> {
            return getEmergencyNumbers(phoneNumberDao, account);
          });
          // An empty Optional leaves the list unchanged.
          if (optional.getValue() != null) {
            numberList.addAll(optional.getValue());
          }
        }
      }
    }

    Country country = prefs.getCurrentCountry();
    prefs.getMyLocation();

    // The first number matching the selected country wins; otherwise the default number is used
    String emergencyNumber = null;
    if (country != null) {
      for (EmergencyPhoneNumber phoneNumber : numberList) {
        if (phoneNumber.getCountry().equalsIgnoreCase(country.getCode())) {
          // Examples for country "DE": "+49112" is used as is; "112" with authority or
          // ignoreValidation stays "112"; "112" with country code "49" and neither flag becomes
          // "+49112".
          if (phoneNumber.getPhoneNumber().startsWith("+")) {
            emergencyNumber = phoneNumber.getPhoneNumber();
          } else if (phoneNumber.getAuthority() || phoneNumber.getIgnoreValidation()) {
            emergencyNumber = phoneNumber.getPhoneNumber();
          } else {
            emergencyNumber = "+" + phoneNumber.getCountryCode() + phoneNumber.getPhoneNumber();
          }
          break;
        }
      }
    }

    // The default is used only when no listed number matched. It gets the same "+" rule but has no
    // authority exception.
    if (emergencyNumber == null && defaultEmergencyPhoneNumber != null) {
      if (defaultEmergencyPhoneNumber.getPhoneNumber() .startsWith("+")) {
        emergencyNumber=defaultEmergencyPhoneNumber.getPhoneNumber();
      } else {
        emergencyNumber = "+" + defaultEmergencyPhoneNumber.getCountryCode() + defaultEmergencyPhoneNumber.getPhoneNumber();
      }
    }


    // Saved even when no number is found, so a later buildEmergencyCall reports this button.
    if (configButton != null) {
      prefs.setEmergencyCallButton(configButton);
    } else {
      prefs.setEmergencyCallButton(null);
    }
    // When no number is found, the previously saved phone stays in preferences and nothing is
    // dialed.
    if (emergencyNumber != null && !TextUtils.isEmpty(emergencyNumber)) {
      prefs.setEmergencyCallPhone(emergencyNumber);
      PhoneCallHelper.callPhoneWithPermission(activity, emergencyNumber);
    }
  }


  /**
   * Returns null when no safety phone is saved. Otherwise the country_code string resource is
   * formatted with the stored country code as its only argument, and the phone number is appended.
   */
  public static String getSafetyPhoneNumber(Context context){
    String phoneNumber = null;
    String phone = prefs.getStringPreference("safety_phone_phonenumber");
    if (!TextUtils.isEmpty(phone)) {
      Object[] formatArgs = new Object[1];
      formatArgs[0] = prefs.getStringPreference("safety_phone_countrycode");
      phoneNumber = String.format(context.getResources().getString(R.string.country_code), formatArgs) + phone;
    }
    return phoneNumber;
  }

  private static List<EmergencyPhoneNumber> getEmergencyNumbers(EmergencyPhoneNumberDao phoneNumberDao, Account account) {
    return phoneNumberDao.findByOrgId(account.getOrgnizationId());
  }

  /**
   * Expects accountId to match a stored account whose organization has a stored setting, because
   * both lookups are dereferenced directly.
   */
  public static String getOrganizationIdForAccount(String accountId) {
    Account account = AccountRepository.getInstance().getAccountById(accountId);
    return OrgSettingsRepository2.getInstance().getOrganizationSetting(account.getOrgnizationId()).getOrganizationId();
  }

  /**
   * Builds a quoted, comma-separated list of distinct organization names in first-seen order.
   * Example: accounts in orgs A, B and A give "\"A\", \"B\"". A null or empty list gives "".
   */
  private static String getOrgNamesText() {
    List<Pair<Account, AccountSafetySettings>> list = accountRepo.getSafetySettingsList();
    String orgName = "";
    if (list != null && list.size() > 0) {
      ArrayList<String> orgArray = new ArrayList<>();
      for (Pair<Account, AccountSafetySettings> detail: list ) {
        Account siteAccount = detail.getFirst();
        if (orgArray.size() > 0) {
          boolean isNeeded = true;
          for (int i = 0; i < orgArray.size(); i++) {
            if (siteAccount.getOrgnizationName().equals(orgArray.get(i))) {
              isNeeded = false;
              break;
            }
          }
          if (isNeeded) {
            orgArray.add(siteAccount.getOrgnizationName());
          }
        } else {
          orgArray.add(siteAccount.getOrgnizationName());
        }
      }
      for (String orgNames : orgArray) {
        if (!TextUtils.isEmpty(orgName))
          orgName += ", \"" + orgNames + "\"";
        else
          orgName += "\"" + orgNames + "\"";
      }

    }
    return orgName;
  }

  /**
   * Returns the first visible fragment in the manager's list order, or null if none is visible.
   */
  public static Fragment getVisibleFragment(FragmentManager fragmentManager){
    List<Fragment> fragments = fragmentManager.getFragments();
    for(Fragment fragment : fragments){
      if(fragment != null && fragment.isVisible())
        return fragment;
    }
    return null;
  }

  /**
   * Type 101 creates a panic, 102 sends a check-in with isCheckin true, and 103 sends one with
   * isCheckin false. Any other type does nothing. A missing location becomes 0.0/0.0 only for 101,
   * so 102 and 103 without a fix are dropped in sendCheckins.
   */
  public static void dispatchSafetyAction(int type, Location location, FragmentActivity activity, EBResultReceiver callback, ConfigButtonData action) {
    EBLocation ebLocation = null;
    if (location == null) {
      if (type == 101) {
        ebLocation = new EBLocation(0.0, 0.0);
      }
    } else {
      ebLocation = new EBLocation(location.getLatitude(), location.getLongitude());
    }
    if (type == 102) {
      SafetyActions.sendCheckins(ebLocation, true, activity, callback, action);
    } else if (type == 103) {
      SafetyActions.sendCheckins(ebLocation, false, activity, callback, action);
    } else if (type == 101) {
      SafetyActions.createPanic(ebLocation, activity, callback,action);
    }
  }


  /**
   * Always dismisses the panic dialog first. If a target is set and its organization turned the
   * safety feature off, alert settings are cleared. The code then decides further: when safety is
   * unavailable, only callback runs; session errors, 11301 and 11302 clear settings; 11303 and
   * 11304 stop safety and also reset the corridor for GarteRo; any other code stops safety unless
   * the error is for GarteRo. Finally, account errors post an auto-logout and every other code
   * shows a toast.
   */
  public static void handleErrorCode(Context context, int code, boolean isGarteRo, Runnable callback) {
    EventBus.getDefault().post(new SafetyEvent(SafetyEvent.ACTION_DISMISS_PANIC_DIALOG, null));
    String accountId = prefs.getSendAlertToId();
    if(!EBStringUtil.isEmpty(accountId)) {
      String orgId = accountRepo.getAccountOrganizationId(accountId);
      OrganizationSetting orgSet = orgSettings.getOrganizationSetting(orgId);
      // Assumes the organization setting and its safety setting exist for the stored account.
      if (!orgSet.getOrganizationSafetySetting().getEnableSafetyFeature()) {
        SafetyManager.clearAlertSettings();
      }
    }
    if (!isSafetyAvailable()) {
      callback.run();
    } else if (ErrorMessages.isSessionError(code) || code == EBException.ERROR_CODE_SAFETY_DISABLE_11301 || code == EBException.ERROR_CODE_ORG_SAFETY_DISABLE_11302 ) {
      SafetyManager.clearAlertSettings();
    } else if(code == EBException.ERROR_CODE_SAFETY_PANIC_AND_GARTERO_DISABLE_11304 || code == EBException.ERROR_CODE_SAFETY_CHECKIN_DISABLE_11303) {
      if(isGarteRo) {
        SafetyManager.corridorActive = false;
        SafetyManager.pendingId = null;
      }
      SafetyManager.stopSafety(true);
    } else if (!isGarteRo) {
      SafetyManager.stopSafety(true);
    }

    if (ErrorMessages.isAccountError(code)) {
      EventBus.getDefault().post(new MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, new AutoLogout(accountId,code)));
    } else {
      ToastUtils.showTextToast(context, ErrorMessages.getErrorMessage(context, code));
    }
  }

  /**
   * Reads the target id through the raw "send_alert_to_id" key with "" as the default, and that id
   * must resolve to a stored account in getOrganizationIdForAccount.
   */
  public static boolean isExtendedGarteRoEnabled()  {
    String orgId = getOrganizationIdForAccount(prefs.getStringPreferenceOrDefault("send_alert_to_id", ""));
    return OrgSettingsRepository2.getInstance().getOrganizationSetting(orgId).getOrganizationSafetySetting().getEnableExtendedGarteRo();
  }

}
