/*
 * Turns numeric error codes into localized text and sorts codes into session, account, logout and
 * SSO groups. getMessageFor chooses text from connectivity and the throwable type, and sends coded
 * errors to getErrorMessage. mapCodeForAccount rewrites session codes into 99989, 99990 or 99991
 * based on account type. Those codes belong to the account group that isAccountError and
 * lockedMessageId handle. markInactive uses the groups to set an account inactive in
 * AccountRepository and to post EventBus events.
 */
package com.teldetro.mobile.iv.recipient.util

import app.account.AccountRepository
import android.content.Context
import android.text.TextUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import org.greenrobot.eventbus.EventBus

object ErrorMessages {
    /**
     * Starts from the EU wording. An account found by the stored "send_alert_to_id" decides by its
     * region, and only when no account is found does the selected org region decide. Example: with
     * no stored id and a selected region equal to Account.Region.US.toString(), the result is
     * password_expired.
     */
    private fun passwordExpiredMessageId(): Int {
        var id = R.string.password_expired_for_eu
        val accountId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
        var account: Account? = null
        if (!TextUtils.isEmpty(accountId)) {
            // TextUtils.isEmpty is true for null, so the !! here does not throw.
            account = AccountRepository.getInstance().getAccountById(accountId!!)
        }
        if (account != null) {
            val region = account.region
            id = if (region == Account.Region.US) R.string.password_expired else R.string.password_expired_for_eu
        } else if (AppPreferences.getInstance().getSelectedOrgRegion() == Account.Region.US.toString()) {
            id = R.string.password_expired
        }
        return id
    }

    @JvmStatic
    fun getErrorMessage(context: Context?, code: Int): String {
        val id = when (code) {
            1000 -> R.string.mobile_member_not_available
            1001 -> R.string.message_expired
            2001 -> R.string.response_has_been_received
            -1, 11022, 11026 -> R.string.username_password_not_valid
            401 -> R.string.for_security_reenter_password
            405 -> R.string.token_expire
            11002 -> R.string.sso_key_expired
            99993 -> R.string.address_our_area
            99994 -> R.string.invalid_invitation
            99995 -> R.string.invitation_expired
            99996 -> R.string.invalid_organization
            99997 -> R.string.already_sign_up
            99998 -> R.string.username_already_exist
            99999 -> R.string.your_org_has_wiped
            100000 -> R.string.please_upgrade_new_version
            1512, 1521, 1606 -> R.string.country_value_not_exists
            1519 -> R.string.us_postalcode_format_invalid
            1520 -> R.string.us_state_value_invalid
            1505 -> R.string.city_is_required
            1506 -> R.string.city_length_invalid
            1517 -> R.string.latitude_is_required
            1513, 1514 -> R.string.latitude_is_invalid
            1518 -> R.string.longitude_is_required
            1515, 1516 -> R.string.longitude_is_invalid
            1501 -> R.string.location_name_is_required
            1502 -> R.string.locationname_length_invalid
            1503 -> R.string.streetaddress_length_invalid
            1504 -> R.string.suite_length_invalid
            1507 -> R.string.state_is_required
            1508 -> R.string.state_length_invalid
            1509 -> R.string.postal_code_is_required
            1510 -> R.string.postalcode_length_invalid
            1511 -> R.string.country_is_null
            1611 -> R.string.phone_is_required
            1656 -> R.string.phone_format_invalid
            1612 -> R.string.phone_invalid_begin
            1622 -> R.string.countrycode_is_null
            21000 -> R.string.phone_number_not_exist
            21001 -> R.string.invalid_code
            -99999 -> R.string.network_not_available_toast
            1601 -> R.string.phone_is_not_number
            1602 -> R.string.us_phone_length_invalid
            1603 -> R.string.phone_length_invalid
            1604 -> R.string.emall_not_correct
            1605 -> R.string.email_length
            1526 -> R.string.address_is_required
            4001 -> R.string.firt_time_must_register_push
            -7, -6 -> R.string.user_not_active
            11037, 20000, 11033 -> R.string.account_not_active
            11039 -> R.string.account_disabled
            11053 -> R.string.user_is_locked
            // 11032 and 11034 pick US or EU wording at call time.
            11032, 11034 -> passwordExpiredMessageId()
            11031 -> R.string.no_permission_user_app
            11301 -> R.string.safety_disabled
            11302 -> R.string.safety_not_available_for_organization
            11303 -> R.string.checkin_not_available_for_organization
            11304 -> R.string.sos_and_corridor_not_available_for_organization
            11320 -> R.string.scheduling_feature_not_available
            11321 -> R.string.you_no_permission_for_feature
            11322 -> R.string.message_deleted

            380001 -> R.string.error_code_380001
            11102, 11104, 11105 -> R.string.sso_available_for_organization
            10001 -> R.string.please_enter_valid_keyphrase
            else -> R.string.service_unavailable
        }

        // Text comes from EBLibUtils.application, which must be set before this call or the !!
        // throws.
        val application = EBLibUtils.application!!
        var message = application.getString(id)

        // Attach the code to every message except the network one.
        if (code != -99999) {
            message = "$message ($code)"
        }

        return message
    }

    /**
     * Checks run in order. No connectivity wins over any throwable, then a null throwable is
     * handled, then EBException and ApiException codes; any other throwable gives
     * service_unavailable without a code.
     */
    fun getMessageFor(context: Context, e: Throwable?): String? {
        var message: String? = null
        AppLogger.logVerboseWithThrowable("ErrorFactory", "Toasting for exception: ", e)
        if (!ConnectivityUtil.isConnected(context)) {
            message = context.resources.getString(R.string.network_not_available_toast)
        } else if (e == null) {
            message = context.resources.getString(R.string.surprising_problem_occured)
        } else if(e is com.teldetro.mobile.model.EBException){
            // An EBException with no error or no code uses 0, which no branch lists, so the result
            // is the service_unavailable text with " (0)".
            message = getErrorMessage(context, e.error?.code?:0)
        } else {
            when (e) {
                is ApiException -> {
                    message = getErrorMessage(context, e.code)
                }
                else -> {
                    message = context.resources.getString(R.string.service_unavailable)
                }
            }
        }
        return message
    }

    @JvmStatic
    fun lockedMessageId(code: Int): Int {
        var id = R.string.your_account_is_locked
        if (99989 == code) {
            id = R.string.your_account_is_locked
        } else if (99990 == code) {
            id = R.string.you_have_registered
        } else if (99991 == code || 11102 == code || 11104 == code || 11105 == code) {
            id = R.string.your_account_is_locked
        } else if (11022 == code) {
            id = R.string.your_account_no_register
        } else {
            id = R.string.your_org_has_wiped
        }
        return id
    }

    @JvmStatic
    fun isAccountError(code: Int): Boolean {
        val codes = listOf<Int>(99989,
                99999,
                99990,
                99991,
                11102,
                11104,
                11105,
                11022)
        return code in codes
    }

    /**
     * True for any code in either group, the same condition markInactive uses to set an account
     * inactive.
     */
    fun isHandledError(code: Int): Boolean {
        return isSessionError(code) || isAccountError(code)
    }

    @JvmStatic
    fun isSessionError(code: Int): Boolean {
        val codes = listOf<Int>(-7,
                -6,
                401,
                405,
                1000,
                11031,
                11032,
                11033,
                11034,
                11037,
                11039,
                11053,
                20000)
        return code in codes
    }

    @JvmStatic
    fun isLogoutError(code: Int): Boolean {
        return (code == -7
                || code == 1000
                || code == 11031
                || code == 11033
                || code == 11037
                || code == 11039
                || code == 11053
                || code == 20000)
    }

    @JvmStatic
    fun isSsoError(code: Int): Boolean {
        val codes = listOf<Int>(11032, 11034)
        return code in codes
    }

    @JvmStatic
    fun mapCodeForAccount(accountId: String?, code: Int): Int {
        var mappedCode = code
        if (!TextUtils.isEmpty(accountId)) {
            when (AccountRepository.getInstance().getAccountById(accountId!!)?.type) {
                4 -> if (code == 401) {
                    mappedCode = 99990
                } else if (ErrorMessages.isSessionError(code)) {
                    mappedCode = 99989
                }
                5 -> if (ErrorMessages.isSessionError(code)) {
                    mappedCode = 99991
                }
            }
        }
        return mappedCode
    }

    @JvmStatic
    fun markInactive(context: Context, accountId: String?, code: Int) {
        if (TextUtils.isEmpty(accountId)) {
            return
        }
        if (ErrorMessages.isSessionError(code) || ErrorMessages.isAccountError(code)) {
            AccountRepository.getInstance().updateStatus(accountId!!, "inactive", code)
            val sendAlertToId = AppPreferences.getInstance().getSendAlertToId()
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_REFRESH_UI_BY_ORG_SETTINGS, null))
            if (!EBStringUtil.isEmpty(sendAlertToId) && sendAlertToId == accountId) {
                EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_HANDLER_SAFETY_ERROR, code))
            }
        }
        if (ErrorMessages.isSessionError(code)) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_CHECK_ACCOUNT_STATUS, accountId))
        }
    }
}
