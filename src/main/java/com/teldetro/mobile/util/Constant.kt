/*
 * Holds the shared keys, codes, flags and file paths that the rest of the app reads by name from
 * one object. Nearly every member is a const val, which the compiler copies into each call site,
 * so reading one never runs any code here. The storage paths are the exception: they are ordinary
 * vals built once, the first time the object is initialized, from the application context held by
 * EBLibUtils. That context must therefore be set before any path is first read, and a later change
 * to it is not picked up. Values are plain Strings and Ints with no enum or type tying them
 * together, so callers must pass the matching constant themselves.
 */
package com.teldetro.mobile.util

import android.os.Environment

object Constant {
    /**
     * Compile-time flags. Because they are const vals their values are inlined where they are
     * read, so flipping one takes a rebuild of the code that reads it and cannot be changed at
     * runtime.
     */
    const val ENABLE_EU = true
    const val ENABLE_A_MAP = false
    const val IS_9_2_6 = false
    const val ENABLE_INBOX = true
    const val SAMPLE_SIZE_1 = 1
    const val SAMPLE_SIZE_2 = 2
    const val SAMPLE_SIZE_4 = 4
    const val APP_DB_NAME = "teldetro.db"
    const val DATABASE_NAME = "eb_iv_recipient_v2"
    const val REQUEST_CODE_1000 = 1000
    /**
     * Generic keys for bundles, intents and maps. Both the writer and the reader must use the same
     * constant, because lookups match the exact text and case.
     */
    const val KEY = "key"
    const val TYPE = "type"
    const val RESULT = "result"
    const val FROM = "from"
    const val ERROR = "error"
    const val MESSAGE = "message"
    const val BUNDLE = "Bundle"
    const val SELECTED = "selected"
    const val TAB_NUM = "tab_num"
    const val START = "/start"
    const val LOGIN_ID = "loginId"
    const val PASSWORD = "password"
    const val REFRESH_TOKEN = "refreshToken"
    // Selected service provider
    const val SELECTED_SERVICE_PROVIDER_KEY = "selected_service_provider"
    const val SERVICE_PROVIDER_INFOS_KEY = "service_provider_infos"
    const val PUSH_ALERT_ENABLED = "pushAlertEnabled"
    const val SHARE_LOCATION_ENABLED = "shareLocationEnabled"
    /**
     * Evaluated once, when Constant is first initialized, and never refreshed. Reading a const val
     * is inlined and does not trigger that; the path vals below do. If application or the external
     * files dir is null, the safe-call chain yields null and toString() turns it into the text
     * "null", so the root becomes "null/TeldeTro_Member".
     */
    private val APP_ROOT_PATH = EBLibUtils.application?.applicationContext?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/TeldeTro_Member"
    /**
     * Every path below is APP_ROOT_PATH plus a fixed subfolder, e.g. "<documents
     * dir>/TeldeTro_Member/attachments". They keep whatever root was computed at initialization.
     */
    val MESSAGE_ATTACHMENT_PATH = "$APP_ROOT_PATH/attachments"
    val MESSAGE_IMAGES_PATH = "$APP_ROOT_PATH/images"
    val MESSAGE_THUMBS_PATH = "$APP_ROOT_PATH/thumbs"
    val MESSAGE_AUDIOS_PATH = "$APP_ROOT_PATH/audios"
    val CRASH_REPORTER_PATH = "$APP_ROOT_PATH/crash"
    val FILE_PICKER_PATH = "$APP_ROOT_PATH/picker"
    /**
     * Reached as Constant.Params.FEATURE_TYPE. A nested object is initialized on its own, and
     * reading its const does not initialize Constant, so it never triggers the path computation
     * above.
     */
    object Params{
        const val FEATURE_TYPE = "appFeature"
    }

    const val CALLBACK = "callback"
    const val ACTION_BAR_TITLE = "action_bar_title"
    const val ACTION_BAR_FG = "action_bar_fg_color"
    const val ACTION_BAR_BG = "action_bar_bg_color"
    const val ACTION_BAR_UP_MODE = "action_bar_up_mode"
    const val ACTION_BAR_UP_FUNCTION = "action_bar_nav_up_function"
    const val ACTION_BAR_VISIBLE = "action_bar_nav_visible"
    const val ACTION_BAR_ELEVATION = "action_bar_elevation"
    //for call
    const val ACTION_TYPE_ANSWER_CALL = "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL"
    const val ACTION_TYPE_REJECT_CALL = "com.teldetro.mobile.iv.recipient.ACTION_TYPE_REJECT_CALL"
    const val CATEGORY_CALL = "com.teldetro.mobile.iv.recipient"
    const val CATEGORY_KEY = "category"
    const val ORG_ID_KEY = "orgId"
    const val CONTACT_ID_KEY = "contactId"
    const val IS_FROM_KEYWORD_MESSAGE_LIST = "is_from_message_list"
    const val NAVIGATING_FROM_INCIDENT ="from_incident_page"
    /**
     * Three distinct plain Int status codes with no enum behind them, so the compiler accepts any
     * Int where one is expected. A when over them can only tell these three apart if their values
     * stay different.
     */
    const val LOCATION_OK = 8
    const val GET_LOCATION_FAILED = 6
    const val NETWORK_BAD = 5
    /**
     * This is a Float literal. Comparing it with a Double needs an explicit conversion, while
     * comparing it with another Float does not.
     */
    const val LOCATION_ACCEPTABLE_ACCURACY = 1000.0f
    /**
     * Has the same text as KEY_CONTACT below. Strings compare by content, so the two are
     * interchangeable at runtime even though their names differ.
     */
    const val EVENT_TYPE_UNAVAILABLE = "contact"
    /**
     * Same text as the platform's Intent.ACTION_TIMEZONE_CHANGED action. A filter built from this
     * string matches the system broadcast exactly as the platform constant would.
     */
    const val ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED"
    /**
     * App-defined broadcast actions. A receiver fires only when its filter holds the identical
     * string, so the sender and the receiver should both read it from here.
     */
    const val REFRESH_CALENDARVIEW_BROADCAST_ACTION_NAME = "com.teldetro.receiver.action.refreshcalendarview"
    const val REFRESH_SELECTEDDATE_BROADCAST_ACTION_NAME = "com.teldetro.receiver.action.refreshselecteddate"
    const val RECURRENCE_TYPE_ICAL = "ical"
    const val DOCUMENT = "document"
    const val CALENDAR_NEVER = "Never"
    const val GET_ACCOUNTS = "getAccounts"

    // profile
    const val KEY_ROLE_ID = "roleId"
    const val ERROR_CODE = "error_code"

    // account
    const val ACCOUNT_ID = "accountId"
    const val RESOURCEID = "resourceId"
    const val ACCOUNT_DB_ID = "account_id"
    const val SETTING_VALUE = "setting_value"
    const val CATEGORYS_KEY = "categorys"
    const val IS_COVER_UPDATE = "isCoverUpdate"
    const val UPDATE_ALL_DEVICE_TOKEN = "updateAllDeviceToken"
    const val UPDATE_ALLOW_SHOW_RTF_SETTING_DB = "update_allow_show_rtf_setting_db"
    const val GET_SETTING_BY_ACCOUNT_FROM_DB = "get_setting_by_account_from_db"
    const val REGISTER_DEVICE_CAUSED_BY_UPDATEDB = "register_device_caused_by_updatedb"
    const val TYPE_ACCOUNT_GET_ORGSETTING = "type_account_get_orgsetting"
    const val FROM_SOS = "from_sos"
    const val FROM_SAFE_CORRIDOR_CHECKIN = "from_safe_corridor_checkin"
    const val ACCOUNT_ACCESS_CODE_OK = 200


    const val KEY_COUNTRY = "country"

    // login setting
    const val ALL = "all"
    const val RAW_HTML_TYPE = "EMA:RAW_HTML_TYPE:EMA"

    //for crrent photo path
    const val PHOTO_PATH = "photo_path"
    const val THUMB_PATH = "thumb_path"

    const val KEY_ACCOUNT_IDS = "accountIds"

    // Contact model
    const val ACCOUNT_NAME = "account_name"

    // Category info model
    const val  SHIFT = "shift"

    // Account type
    const val ACCOUNT_TYPE_PUBLIC = 1
    const val ACCOUNT_TYPE_PRIVATE = 2
    const val ACCOUNT_TYPE_PUBLIC_DEVICE = 3
    const val ACCOUNT_TYPE_PRIVATE_DEVICE = 4
    const val ACCOUNT_TYPE_PRIVATE_SSO = 5
    const val ACCOUNT_TYPE_ANONYMOUS = 6

    // Account Status
    const val ACCOUNT_STATUS_ACTIVE = "Active"
    const val ACCOUNT_STATUS_INACTIVE = "inactive"

    const val FIRST_TIME_SET_SETTINGS = "first_time_set_settings"

    // Authenticate type
    const val PUBLIC_REGISTRATION = "PublicRegistration"
    const val PRIVATE_REGISTRATION = "PrivateRegistration"
    const val PRIVATE_DEVICE_REGISTRATION = "PrivateDeviceRegistration"

    //account
    const val ACCOUNT_KEY = "account"
    const val COMMAND = "command"
    const val RINGTONE_TYPE_KEY = "ringtone_type"
    const val PRIORITY_RINGTONE_TYPE = 1
    const val NONPRIORITY_RINGTONE_TYPE = 2
    const val PRIORITYSOUND = "prioritySound"
    const val NONPRIORITYSOUND = "nonPrioritySound"

    const val DELETE_ACCOUNTS = "delete_accounts"
    const val DELETE_STAFF_SUBSTITUTION_URI = "delete_staff_substitution_uri"

    //region
    const val REGION = "region"
    const val REGION_EU = "EU"

    // conversation keys
    const val TIME = "time"
    const val CONVERSATION_ID = "CONVERSATION_ID"
    const val MESSAGE_ID="message_id"
    const val MESSAGE_OPERATION_CONFIRMED = "mark_as_confirmed"
    const val MESSAGE_OPERATION_READ = "mark_as_read"
    const val MESSAGE_OPERATION_SHARED = "mark_as_shared"

    // Message Source
    const val MESSAGE_SOURCE = "message_source"
    const val MESSAGE_SOURCE_RECIPIENT_APP = "RECIPIENT_APP"
    const val MESSAGE_SOURCE_WEATHER_FEED = "WEATHER_FEED"

    //FCM GCM
    const val CHECK_HAS_REGISTRATION_ID = "check_has_registration_id"
    const val REGISTRATION_ID = "registration_id"
    /**
     * Pattern letters: HH is the 24-hour clock, 'T' is a quoted literal and SSS is milliseconds.
     * There is no zone field, so the text carries no offset. DATE_OUTPUT_FORMAT appends z for the
     * zone name.
     */
    const val DATE_ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val DATE_OUTPUT_FORMAT = "yyyy-MM-dd HH:mm z"
    /**
     * hh together with a gives a 12-hour clock with an AM/PM marker, for example 09:05:07 PM. The
     * MONTH pattern drops the year, and the TIME pattern keeps only the clock part.
     */
    const val DATE_OUTPUT_ALL_FORMAT = "MMM dd, yyyy, hh:mm:ss a"
    const val DATE_OUTPUT_MONTH_FORMAT = "MMM dd, hh:mm:ss a"
    const val DATE_OUTPUT_TIME_FORMAT = "hh:mm:ss a"

    const val KEY_IS_ARCHIVE = "isArchive"
    const val KEY_IS_PRIORITY = "isPriority"

    const val DEVICE_REGISTRATION_FAILURE = "device_registration_failure"

    // pagination parameters
    const val INTERVAL = "interval"
    const val KEY_PAGE_NO = "page_no"
    const val KEY_PAGE_SIZE = "page_size"

    // safe corridor
    const val KEY_SAFE_CORRIDOR_ID = "garteRoId"
    const val KEY_SAFETY_TYPE = "safety_type"
    const val KEY_SAFETY_CUSTOM_CONTENT = "custom_content"
    const val KEY_LAST_NAME = "lastName"
    const val KEY_FIRST_NAME = "firstName"
    const val KEY_IS_CHECKIN = "is_checkin"
    const val KEY_LOCATION = "location"
    const val KEY_CONTACT_ADDRESS = "contactAddress"
    const val KEY_DATETIME = "datetime"
    const val KEY_CONTACT = "contact"

    const val KEY_STAFF_SUBSTITUTION = "staff_substitution"
    const val KEY_STAFF_SUBSTITUTION_ID = "staff_substitution_id"

    // service provider infos
    const val PUSH_TYPE_PUBNUB = "PUBNUB"
    const val PUSH_TYPE_PUBNUB_MOBILE = "PUBNUB_MOBILE"

    const val CONTACT_TRACER = "CONTACT_TRACER"
    const val CONTACT_TRACER_OVERRIDE = "CONTACT_TRACER_OVERRIDE"

    const val PUSH_SERVICE_PROVIDER = "FCM"

    const val PUSH_SERVICE_PROVIDER_KEY = "pushServiceProvider"
    const val SSO_CREDENTIAL_KEY = "ssoCredential"
    const val SSO_INFO_KEY = "sso_info"


    //server servion region
    const val SERVER_REGION_KEY = "serverRegion"

    //resume
    const val IS_NEW_ACCOUNT = "is_new_account"

    //intent parameters from push parser service.
    const val FLAG_EVENT_TYPE_1 = "1"
    const val FLAG_EVENT_TYPE_2 = "2"
    const val FLAG_EVENT_TYPE_3 = "3"

    const val COUNTRY_PREVIEW_URL="country_preview_url"

    // MAX IMAGE QUALITY
    const val ORIGIN_IAMGE_QUALITY = 100
    const val HIGH_IMAGE_QUALITY = 90
    const val THUMBNAIL_HEIGHT = 100
    const val THUMBNAIL_WIDTH = 100
    const val THUMBNAIL_QUALITY = 50

    // Schedule parameters
    const val IS_FROM = "is_from"

    //Schedule Info
    const val KEY_CALENDAR_ID = "calendarId"
    const val KEY_CALENDAR = "calendar"
    const val KEY_TITLE = "title"
    const val KEY_REPEAT = "repeat"
    const val KEY_END_REPEAT = "end_repeat"
    const val FREQUENCY_DAILY = "Daily"
    const val FREQUENCY_WEEKLY = "Weekly"
    const val FREQUENCY_MONTHLY = "Monthly"

    const val UNIT_HOUR = "hour"
    const val UNIT_MINUTE = "minute"
    const val LABEL = "label"
    const val MIME_TYPE = "MIME_TYPE"
    const val HYPERLINK = "Hyperlink"

    // using for new text type message. .ie Raw Html
    const val RAW_HTML = "RAW_HTML"
    const val SHOW_CHAT = "SHOW_CHAT"
    //button type
    const val DEFAULT_VALUE = "Default"

    // Timeline parameters

    const val TABINDEX = "tabIndex"
    const val USER_TOKEN_INFO_INDEX = "user_token_info_index"
    const val ALLOW_SHOW_RTF = "allowShowRtf"

    const val KEY_BUTTON_DATA = "button_data"
    const val KEY_ALLOW_PUSH = "allow_push"

    // eb http event flag
    const val IS_PUSH = "is_push"
    const val WEBVIEW_TYPE_FORM = "EVENT_FORM"
    const val WEBVIEW_TYPE_SURVEY = "EVENT_SURVEY"
    const val WEBVIEW_TYPE_DASHBOARD = "EVENT_DASHBOARD"
    const val WEBVIEW_TYPE_TRACKER = "EVENT_TRACKER"
    const val WEBVIEW_TYPE_TRACKER_PUSH = "EVENT_TRACKER_PUSH"
    const val WEBVIEW_TYPE_REQUEST = "EVENT_REQUEST"
    const val IS_LOGOUT = "is_logout"
    const val KEY_IS_WIPED = "is_wiped"
    const val KEY_LOGOUT_REASON = "logout_reason"

    // sumo logic
    const val SUMOLOGIC_LOGGING_URL = "https://endpoint2.collection.us2.sumologic.com/"

    // push service provider - pubnub
    const val PUBNUB_TASK = "Task"
    const val PUBNUB_TASK_LIST = "Task list"
    const val PUBNUB_ADD_ONE_COMMENT = "Add one comment!"
    const val PUBNUB_STATUS_CHANGED_TO = " changed to "
    const val PUBNUB_UPDATED = " updated!"

    // Notification Action
    const val NOTIFICATION_ACTION_TYPE = "NOTIFICATION_ACTION_TYPE"
    const val NOTIFICATION_ID = "NOTIFICATION_ID"

    /**
     * Evaluated in Int arithmetic at compile time: 10 × 24 × 60 × 60 × 1000 = 864,000,000, which
     * is ten days in milliseconds. That stays below Int.MAX_VALUE (2,147,483,647). Raising the day
     * count to 25 or more overflows the Int, so a larger span would need Long operands, for
     * example 30L.
     */
    const val MILLISECOND_MESSAGE_REMOVED = 10 * 24 * 60 * 60 * 1000
    /**
     * Prefixes meant to be joined with a suffix. For example, SILENTMODE_PREFIX + "42" gives
     * "SilentMode_42" and VOLUME_PREFIX + "42" gives "Volume_42", so the two families of keys can
     * never collide.
     */
    const val SILENTMODE_PREFIX = "SilentMode_"
    const val VOLUME_PREFIX = "Volume_"
    const val SLACK_CHAT_TYPE = "Slack"

    // Message Type
    const val MESSAGE_TYPE_PUBLIC_INCIDENT_ZONE = "PublicIncidentZone"
    const val MESSAGE_TYPE_PRIVATE_INCIDENT_ZONE = "PrivateIncidentZone"
    const val MESSAGE_TYPE_KEYWORD = "KeywordMessage"
    /**
     * Holds the same text as FLAG_EVENT_TYPE_1. Any comparison by value cannot tell these two
     * constants apart.
     */
    const val MESSAGE_TYPE_ANONYMOUS = "1"

    const val QUESTION_KEY = "question"
    const val QUESTION_VALUE_KEY = "question_value"

    const val KEY_RRULE = "rrule"
    const val KEY_DIFF_DAYS = "diff_days"

    // custom keywod
    const val KEYWORD_ID = "keywordId"
    const val KEYWORD_NAME = "keywordName"
    const val KEYWORD_ANONYMOUS = "anonymous"
    const val KEYWORD_ANNOYMOUS = "annoymous"

    // organizatioin name & image
    const val ORGANIZATION_NAME = "orgnization_name"
    const val ORGANIZATION_INFO = "orgnization_info"

    const val SHOW_SSO = "enabled_sso"

    // MDM
    const val MDM_ORG_SEARCH_STRING = "EMA_Org_Search_String"

    const val APN_TOPIC = "com.teldetro.mobile.iv.sender"
    const val APN_ENVIRONMENT = "production"
    const val APN_VERSION = "v2"
    const val APN_PUSH_TYPE = "alert"

    const val IS_FIRST_DEVICE_REG = "is_first_device_reg"
    const val ORG_SEARCH_KEY = "org_search_key"

    // messageList
    const val SEND_MESSAGE = "send_message"

    // Channel Id
    const val CHANNEL_DEFAULT_ID = "default"
    const val CHANNEL_CHORD_ID = "chord"
    const val CHANNEL_ALERT_ID = "alert"
    const val CHANNEL_ALARM_ID = "alarm"
    const val CHANNEL_BULLETIN_ID = "bulletin"
    const val CHANNEL_KEYBOARD_ID = "keyboard"
    const val CHANNEL_ELECTRONICALARM_ID = "electronic alarm"
    const val CHANNEL_MEMO_ID = "memo"
    const val CHANNEL_ETHEREALBELLS_ID = "ethereal bells"

    // Channel Name
    const val CHANNEL_DEFAULT_NAME = "Default Ringtone"
    const val CHANNEL_CHORD_NAME = "Chord Ringtone"
    const val CHANNEL_ALERT_NAME = "Alert Ringtone"
    const val CHANNEL_ALARM_NAME = "Alarm Ringtone"
    const val CHANNEL_BULLETIN_NAME = "Bulletin Ringtone"
    const val CHANNEL_KEYBOARD_NAME = "Keyboard Ringtone"
    const val CHANNEL_ELECTRONICALARM_NAME = "Electronic Alarm Ringtone"
    const val CHANNEL_MEMO_NAME = "Memo Ringtone"
    const val CHANNEL_ETHEREALBELLS_NAME = "Ethereal Bells Ringtone"

    /**
     * Joining a ringtone name with this suffix gives a file name, for example RINGTONE_CHORD +
     * RINGTONE_SUFFIX = "Chord.wav". Names with spaces keep them, as in "Ethereal Bells.wav".
     */
    const val RINGTONE_SUFFIX = ".wav"

    // RingTone
    const val RINGTONE_CHORD = "Chord"
    const val RINGTONE_ELECTRONIC_ALARM = "Electronic Alarm"
    const val RINGTONE_ALARM = "Alarm"
    const val RINGTONE_BULLETIN = "Bulletin"
    const val RINGTONE_ALERT = "Alert"
    const val RINGTONE_KEYBOARD = "Keyboard"
    const val RINGTONE_MEMO = "Memo"
    const val RINGTONE_ETHEREAL_BELLS = "Ethereal Bells"

    const val APP_TOAST_MESSAGE = "APP_TOAST_MESSAGE"

}
