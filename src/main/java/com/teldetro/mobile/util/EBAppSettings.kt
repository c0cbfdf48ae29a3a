/*
 * Stores and reads app settings in the default SharedPreferences of the Application held by
 * EBLibUtils, keyed by the string constants declared in the companion. The typed getValue
 * overloads return the caller's default when a key is absent or holds a value of another type.
 * saveValue picks the put method from the runtime type of the value and commits at once.
 * addListener and removeListener attach change callbacks to the same preferences object, so a
 * registered listener hears writes made through saveValue. EBLibUtils.application has to be
 * assigned before any method here runs, because every call resolves the preferences from it.
 */
package com.teldetro.mobile.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Has no instance state; everything lives in the companion object, and the JvmStatic members can
 * be called from Java as static methods.
 */
class EBAppSettings {
    companion object {

        const val COMMON_SHARED_PREF = "common_shared_pref"
        /**
         * When one of these constants is passed as a key to getValue or saveValue, the exact
         * string is what gets stored. Changing a string leaves values saved under the old one
         * unread, while the constant name itself can be renamed freely.
         */
        const val DID_CREATE_NON_ROOM_TABLES = "did_create_non_room_tables"
        const val ENABLE_SOS_WITH_MAP = "enable_sos_with_map"
        const val HAS_APP_DISCLOSURE_SHOWN = "has_app_disclosure_shown"
        const val INDIVIDUAL_ACCOUNTID = "individual_accountid"
        const val IS_DEVELOPER_MODE = "is_developer_mode"
        const val IS_MOVED_TO_BACKGROUND_TIME_UPDATED = "is_moved_to_background_time_updated"
        const val IS_SHOWN_LOCATION_PERMISSION = "is_shown_location_permission"
        const val KEY_APP_VERSION_CODE = "app_version_code"
        const val KEY_ASKED_CAMERA_AND_AUDIO = "asked_camera_and_audio"
        /**
         * The unsuffixed constant holds the us_-prefixed string and the _EU constant the
         * eu_-prefixed one; the inbox, pub and sub keys below follow the same pairing.
         */
        const val KEY_AUTH_KEY = "us_auth_key"
        const val KEY_AUTH_KEY_EU = "eu_auth_key"
        const val KEY_AUTH_KEY_INBOX = "us_auth_key_inbox"
        const val KEY_AUTH_KEY_INBOX_EU = "eu_auth_key_inbox"
        const val KEY_AUTO_CHECKIN_FREQUENCY = "auto_checkin_frequency"
        const val KEY_AUTO_CHECK_IN = "auto_check_in"
        /**
         * The stored string starts with directory_ although the constant name does not, so reads
         * must use the constant rather than a string rebuilt from its name.
         */
        const val KEY_CHAT_CONTACTS_LAST_ACCOUNT = "directory_chat_contact_last_account"
        const val KEY_CONTACT_REQUEST = "contact_request"
        const val KEY_CONTACT_TRACER = "contact_tracer"
        const val KEY_CURRENT_CM_USER = "current_cm_user"
        const val KEY_CURRENT_COUNTRY = "current_country"
        const val KEY_DIRECTORY_CHAT_CONTACTS_NETWORK_SINCE = "directory_chat_contact_network_since"
        const val KEY_DIRECTORY_CHAT_CONTACTS_SINCE = "directory_chat_contact_since"
        const val KEY_DOCUMENT_HAVE_NEW_SHARE = "document_have_new_share"
        const val KEY_DOCUMENT_HAVE_UPDATE = "document_have_update"
        const val KEY_EB_LASTKNOWNLOCATION = "eb_last_known_location"
        const val KEY_EMERGENCY_CALL_PHONE = "emergency_call_phone"
        const val KEY_ENVIRONMENT = "environment"
        const val KEY_FINGER_PRINT = "key_finger_print"
        const val KEY_FIRST_LOAD_KEYWORDS = "is_first_load_keywords"
        const val KEY_FIRST_USE_MAP = "is_first_use_map"
        const val KEY_FIRST_USE_PROFILE = "is_first_use_profile"
        const val KEY_FLOATING_SAFETY_BUTTON_LOCATION = "show_floating_safety_button_location"
        const val KEY_FORCE_UPGRADE = "force_upgrade"
        const val KEY_HAS_ENTER_LOCAL = "is_has_enter_local"
        const val KEY_HAS_SHOWN_SAFE_CORRIDOR_EXPLANATION = "has_shown_safe_corridor_explanation"
        const val KEY_HOST = "host"
        const val KEY_IS_ANONYMOUS_LOGIN = "is_anonymous_login"
        const val KEY_IS_FIRST_CHECK_PLS = "is_first_check_public_location_setting"
        const val KEY_KEYWORD_FIRSTNAME = "keyword_first_name"
        const val KEY_KEYWORD_LASTNAME = "keyword_last_name"
        const val KEY_LAST_CHECK_UPGRADE_TIME = "last_check_upgrade_time"
        const val KEY_LAST_SHOW_UPGRADE = "last_show_upgrade_time"
        const val KEY_LOCATING_COUNTRY = "locating_country"
        /**
         * The stored string is spelled enterance, and it must stay that way for values saved
         * earlier to be found; the exit key beside it uses the same location_ prefix.
         */
        const val KEY_LOCATION_ENTERANCE_MESSAGE_ENABLED = "location_enterance_message"
        const val KEY_LOCATION_EXIT_MESSAGE_ENABLED = "location_exit_message"
        const val KEY_LOCATION_TRACING_ENABLED = "location_tracing"
        const val KEY_MY_LOCATION = "my_location"
        const val KEY_NEED_UPDATE_ALL_DEVICE_TOKEN = "need_update_all_device_token"
        const val KEY_NEWEST_DOWNLOADED_MESSAGE_ORG_CHANNEL = "newest_downloaded_message_org_channel"
        const val KEY_NIXLE_HAVE_VERIFIED = "nixle_have_verified"
        const val KEY_NIXLE_PHONE_NUMBER = "nixle_phone_number"
        const val KEY_NIXLE_VERIFICATION_CODE = "nixle_verification_code"
        const val KEY_OLD_CAMERA_POSITION = "old_camera_position"
        const val KEY_ORG_SETTING_CALLBACK = "org_setting_callback"
        const val KEY_PANIC_CODE = "panic_code"
        const val KEY_PASSCODE = "key_passcode"
        const val KEY_PASSCODE_INTERVAL = "key_passcode_interval"
        const val KEY_PORTAL_HOST = "portal_host"
        const val KEY_PREFIX_REGISTERED_TO_ORG_CHANNEL = "registered_to_org_channel_"
        const val KEY_PREV_APP_VERSION_CODE = "prev_app_version_code"
        /**
         * Unlike most keys this string is upper case, and preference keys compare
         * case-sensitively, so a lower case spelling would be a different entry.
         */
        const val KEY_PRIVATE_ORG = "KEY_PRIVATE_ORG"
        const val KEY_PROMPT_UPGRADE = "prompt_upgrade"
        const val KEY_PUBLIC_LOCATION_SETTING = "public_location_setting"
        const val KEY_PUB_KEY = "us_pub_key"
        const val KEY_PUB_KEY_EU = "eu_pub_key"
        const val KEY_PUB_KEY_INBOX = "us_pub_key_inbox"
        const val KEY_PUB_KEY_INBOX_EU = "eu_pub_key_inbox"
        const val KEY_RECENT_CHAT_ACCOUNT_ID = "recent.chat.account_id"
        const val KEY_RECENT_CHAT_CONVO_ID = "recent.chat.conversation_id"
        const val KEY_RECENT_CHAT_NAME = "recent.chat.name"
        const val KEY_REGISTRATION_ID = "registration_id"
        const val KEY_SAFETY_PHONE_COUNTRYCODE = "safety_phone_countrycode"
        const val KEY_SAFETY_PHONE_COUNTRYNAME = "safety_phone_countryname"
        const val KEY_SAFETY_PHONE_PHONENUMBER = "safety_phone_phonenumber"
        /**
         * The capital S is part of the key, so a fully lower case string would not find values
         * written under this one.
         */
        const val KEY_SCHEDULING_ACCOUNT_ID = "key_Scheduling_account_id"
        const val KEY_SCHEME = "scheme"
        const val KEY_SENDALERTTOID = "send_alert_to_id"
        const val KEY_SENDALERTTONAME = "send_alert_to_name"
        const val KEY_SHOW_MESSAGE_INDICATOR = "show_message_indicator"
        const val KEY_SIMULATE_THREAT = "simulate_threat"
        const val KEY_SUB_KEY = "us_sub_key"
        const val KEY_SUB_KEY_EU = "eu_sub_key"
        const val KEY_SUB_KEY_INBOX = "us_sub_key_inbox"
        const val KEY_SUB_KEY_INBOX_EU = "eu_sub_key_inbox"
        const val KEY_TASKLIST_HAVE_NEW_SHARE = "tasklist_have_new_share"
        const val KEY_TASKLIST_HAVE_UPDATE = "tasklist_have_update"
        const val KEY_TASK_LIST_EVENT_ID = "task.list.event_id"
        const val KEY_TASK_LIST_TITLE = "task.list.title"
        const val KEY_UPGRADE_FROM_BELOW_19 = "upgrade_from_below_19"
        const val LIBRARY_DOCUMENT_DOWNLOADED = "library_document_downloaded"
        const val MOVED_TO_BACKGROUND_TIME = "moved_to_background_time"
        const val SELECTED_ACCOUNTID = "selected_accountid"
        const val SELECTED_ORGID_CHAT = "selected_orgid_chat"
        const val SELECTED_ORGID_EVENTS = "selected_orgid_events"
        const val SELECTED_ORGID_LIBRARY = "selected_orgid_library"
        const val SELECTED_ORG_REGION = "selected_org_region"
        const val SHOW_MIGRATION_INTRO_PAGE = "show_migration_intro_page"
        const val SOS_ARCHIVEID = "sos_archive_id"
        const val SOS_PANICID = "sos_panic_id"

        // notification
        const val KEY_MUTE_CHAT_PUSHES = "mute_chat_pushes"
        const val KEY_SHOW_NEW_MESSAGES_TOAST = "show_new_messages_toast"
        const val KEY_SHOW_NEW_EVENTS_TOAST = "show_new_events_toast"

        // app setting
        const val KEY_EMERGENCY_CALL_BUTTON = "emergency_call_button"
        const val KEY_STAYING_IN_CHINA = "staying_in_china"
        const val KEY_DOWNLOAD_DOCUMENT_AUTO = "key_download_document_auto"
        const val KEY_SHOWIMAGE_AUTO = "key_show_image_auto"
        const val KEY_AUTOMATION_TEST = "automation_test"

        /**
         * The listener fires for changes to any key in the default preferences, not only the ones
         * declared here. SharedPreferences keeps only a weak reference to registered listeners, so
         * the caller must hold its own reference or the callback can be collected and stop firing.
         */
        @JvmStatic
        fun addListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application)
                    .registerOnSharedPreferenceChangeListener(listener)
        }

        /**
         * Pass the same listener instance that was given to addListener so the registration is
         * found and removed.
         */
        @JvmStatic
        fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application)
                    .unregisterOnSharedPreferenceChangeListener(listener)
        }

        /**
         * Returns the stored boolean, or defValue when the key is missing. If the key holds
         * another type, getBoolean throws ClassCastException, which is swallowed so that defValue
         * comes back instead. For example, a key written with saveValue(key, 1) and read here with
         * false yields false.
         */
        @JvmStatic
        fun getValue(key: String, defValue: Boolean): Boolean {
            var v = defValue
            try {
                v = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).getBoolean(key, defValue)
            } catch (e: ClassCastException) {}
            return v
        }

        /**
         * Uses the same fallback as the Boolean overload. Int and Long are separate entry types,
         * so a key written with saveValue(key, 5L) and read here throws ClassCastException and
         * yields defValue.
         */
        @JvmStatic
        fun getValue(key: String, defValue: Int): Int {
            var v = defValue
            try {
                v = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).getInt(key, defValue)
            } catch (e: ClassCastException) {}
            return v
        }

        /**
         * Reading a key that was written as an Int fails the same way and returns defValue, so the
         * readers and writers of a key must agree on Int versus Long.
         */
        @JvmStatic
        fun getValue(key: String, defValue: Long): Long {
            var v = defValue
            try {
                v = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).getLong(key, defValue)
            } catch (e: ClassCastException) {}
            return v
        }

        /**
         * Only a Float entry is read back; a value stored as Int or Long under the same key falls
         * back to defValue rather than being widened.
         */
        @JvmStatic
        fun getValue(key: String, defValue: Float): Float {
            var v = defValue
            try {
                v = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).getFloat(key, defValue)
            } catch (e: ClassCastException) {}
            return v
        }

        /**
         * defValue may be null, in which case a missing or wrongly typed key yields null. Only
         * entries put as strings are returned, and a number saved under the key is not converted
         * to text.
         */
        @JvmStatic
        fun getValue(key: String, defValue: String?): String? {
            var v: String? = defValue
            try {
                v = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).getString(key, defValue)
            } catch (e: ClassCastException) {
            }
            return v
        }

        /**
         * Chooses the typed put call from the runtime type of value and writes it before
         * returning. A value of any other type, or null, matches no branch, so no entry is added
         * and the commit changes nothing.
         */
        @JvmStatic
        fun <T> saveValue(key: String, value: T): Boolean {
            val editor = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application).edit()
            when (value) {
                is Boolean -> {
                    editor.putBoolean(key, value)
                }

                is String -> {
                    editor.putString(key, value)
                }

                is Int -> {
                    // saveValue(key, 5) stores an Int and saveValue(key, 5L) stores a Long, and
                    // each can only be read back by the matching getValue overload.
                    editor.putInt(key, value)
                }

                is Long -> {
                    editor.putLong(key, value)
                }

                is Float -> {
                    editor.putFloat(key, value)
                }
            }
            // commit writes on the calling thread and blocks until the preferences file is
            // written, so a call from the main thread waits for disk.
            editor.commit()
            return true
        }
    }
}
