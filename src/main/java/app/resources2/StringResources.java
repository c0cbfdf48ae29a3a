/*
 * Binds 1072 names to fixed int values and does nothing else: there are no methods, no instance
 * fields and no state that changes. The values run from 2131820545 at the top to 2131821776 at the
 * bottom and rise strictly down the list. The names follow character-code order, so a name's place
 * in the list and its number move together. Other code reads these constants by name, and because
 * each is a static final int set from a literal, javac copies the number into every class that
 * uses it instead of loading it from here at run time.
 */
package app.resources2;

/**
 * Declared final and given only static members, so it holds no per-object data and no subclass can
 * extend the list. Reading one of these constants from another class does not trigger
 * initialization of this class, because each field is a constant variable fixed at compile time.
 * The 1072 fields span 2131820545 to 2131821776, which is 1232 numbers, so 160 numbers inside that
 * span belong to no field here. Adding 1 to a value is therefore not assured to land on another
 * constant.
 */
public final class StringResources
{
    /**
     * Lowest value in the class. The highest is 2131821776, so the largest difference between two
     * constants is 2131821776 - 2131820545 = 1231, and subtracting one from another cannot
     * overflow an int. Adding two does overflow: 2131820545 + 2131820545 = 4263641090, which
     * exceeds 2147483647 and wraps to 4263641090 - 4294967296 = -31326206. The top value still
     * leaves 2147483647 - 2131821776 = 15661871 below Integer.MAX_VALUE.
     */
    public static final int abc_action_bar_home_description = 2131820545;

    public static final int abc_action_bar_up_description = 2131820546;

    public static final int abc_action_menu_overflow_description = 2131820547;

    public static final int abc_action_mode_done = 2131820548;

    public static final int abc_activity_chooser_view_see_all = 2131820549;

    public static final int abc_activitychooserview_choose_application = 2131820550;

    public static final int abc_capital_off = 2131820551;

    public static final int abc_capital_on = 2131820552;

    public static final int abc_menu_alt_shortcut_label = 2131820553;

    public static final int abc_menu_ctrl_shortcut_label = 2131820554;

    public static final int abc_menu_delete_shortcut_label = 2131820555;

    public static final int abc_menu_enter_shortcut_label = 2131820556;

    public static final int abc_menu_function_shortcut_label = 2131820557;

    public static final int abc_menu_meta_shortcut_label = 2131820558;

    public static final int abc_menu_shift_shortcut_label = 2131820559;

    public static final int abc_menu_space_shortcut_label = 2131820560;

    public static final int abc_menu_sym_shortcut_label = 2131820561;

    public static final int abc_prepend_shortcut_label = 2131820562;

    public static final int abc_search_hint = 2131820563;

    public static final int abc_searchview_description_clear = 2131820564;

    public static final int abc_searchview_description_query = 2131820565;

    public static final int abc_searchview_description_search = 2131820566;

    public static final int abc_searchview_description_submit = 2131820567;

    public static final int abc_searchview_description_voice = 2131820568;

    public static final int abc_shareactionprovider_share_with = 2131820569;

    public static final int abc_shareactionprovider_share_with_application = 2131820570;

    /**
     * Closes a run of 27 abc_ names whose values step by exactly 1 from 2131820545 to 2131820571,
     * so within the run a name's value is 2131820545 plus its zero-based position; this one is
     * position 26. The next name, about, continues at 2131820572 because it sorts after every abc_
     * name, with 'c' (99) before 'o' (111).
     */
    public static final int abc_toolbar_collapse_description = 2131820571;

    public static final int about = 2131820572;

    public static final int about_button = 2131820573;

    public static final int accessibility_add_image = 2131820574;

    public static final int accessibility_chat_group = 2131820575;

    public static final int accessibility_contacts = 2131820576;

    /**
     * The four digit names take consecutive values 2131820577 to 2131820580, so
     * accessibility_digit1 + (n - 1) equals accessibility_digitn for n from 1 to 4. For example,
     * 2131820577 + 2 = 2131820579, which is accessibility_digit3. Adding 4 gives 2131820581, which
     * no field in this class holds, since accessibility_menu_add starts at 2131820582.
     */
    public static final int accessibility_digit1 = 2131820577;

    public static final int accessibility_digit2 = 2131820578;

    public static final int accessibility_digit3 = 2131820579;

    public static final int accessibility_digit4 = 2131820580;

    public static final int accessibility_menu_add = 2131820582;

    public static final int accessibility_menu_close = 2131820583;

    public static final int accessibility_menu_delete = 2131820584;

    public static final int accessibility_menu_done = 2131820585;

    public static final int accessibility_menu_edit = 2131820586;

    public static final int accessibility_menu_info = 2131820587;

    public static final int accessibility_menu_more = 2131820588;

    public static final int accessibility_menu_new_chat = 2131820589;

    public static final int accessibility_menu_new_incident = 2131820590;

    public static final int accessibility_menu_notification = 2131820591;

    public static final int accessibility_menu_save = 2131820592;

    public static final int accessibility_menu_send = 2131820593;

    public static final int accessibility_menu_share = 2131820594;

    public static final int accessibility_menu_switch = 2131820595;

    public static final int accessibility_remove_image = 2131820596;

    public static final int accessibility_selected = 2131820597;

    public static final int account = 2131820598;

    public static final int account_disabled = 2131820599;

    public static final int account_guide_no_permission = 2131820600;

    public static final int account_guide_password_expired = 2131820601;

    public static final int account_inactive = 2131820602;

    public static final int account_not_active = 2131820603;

    public static final int account_settings = 2131820604;

    /**
     * accounts (2131820605) comes right after account_settings (2131820604) because at the eighth
     * character '_' (95) sorts before 's' (115). Names that share a stem are therefore not grouped
     * by the whole word, and account_disabled through account_settings all sit between account and
     * accounts.
     */
    public static final int accounts = 2131820605;

    public static final int activate = 2131820606;

    public static final int activating_panic_mode = 2131820607;

    /**
     * Value 2131820608, between activating_panic_mode (2131820607) and this field, belongs to no
     * field here. add_a_subscription sorts ahead of add_account because at the sixth character '_'
     * (95) comes before 'c' (99).
     */
    public static final int add_a_subscription = 2131820609;

    public static final int add_account = 2131820610;

    public static final int add_comment_btn = 2131820612;

    public static final int add_comment_hint = 2131820613;

    public static final int add_comment_tip = 2131820614;

    /**
     * Two values, 2131820615 and 2131820616, are skipped between add_comment_tip and add_document.
     * One more, 2131820618, is skipped between add_document and add_to_your_response. Code that
     * walks these names by incrementing a value would reach numbers that have no field.
     */
    public static final int add_document = 2131820617;

    public static final int add_to_your_response = 2131820619;

    public static final int adding_account = 2131820620;

    public static final int address = 2131820621;

    /**
     * address and address_ are distinct identifiers with their own values, 2131820621 and
     * 2131820622. Dropping the trailing underscore silently selects the other constant and still
     * compiles. latitude_ and longitude_ pair with latitude and longitude in the same way, while
     * date_, time_, scheme_, mobile_host_ and portal_host_ exist only with the underscore.
     */
    public static final int address_ = 2131820622;

    public static final int address_dialog_title = 2131820623;

    public static final int address_is_required = 2131820624;

    public static final int address_our_area = 2131820625;

    public static final int alert = 2131820627;

    public static final int alerts = 2131820628;

    public static final int all = 2131820629;

    public static final int all_content_will_be_cleared = 2131820630;

    public static final int all_day = 2131820631;

    public static final int all_organizations_have_disabled = 2131820632;

    public static final int allow = 2131820633;

    public static final int allow_access_location_prompt = 2131820634;

    public static final int allow_display_rtf = 2131820635;

    public static final int allow_display_rtf_desc = 2131820636;

    public static final int allow_push_alerts = 2131820637;

    public static final int allow_push_notifications = 2131820638;

    public static final int already_registered_login_here = 2131820639;

    public static final int already_sign_up = 2131820640;

    public static final int androidx_startup = 2131820641;

    public static final int answer = 2131820642;

    public static final int answer_is_required = 2131820643;

    public static final int answer_length = 2131820644;

    /**
     * Like every field here, app_name's value 2131820645 is inlined by javac wherever another
     * class uses it. Editing the number here takes effect in such a caller only after that caller
     * is recompiled; until then it keeps the old value.
     */
    public static final int app_name = 2131820645;

    public static final int appbar_scrolling_view_behavior = 2131820646;

    public static final int application_passcode = 2131820648;

    public static final int apt_suite_unit = 2131820649;

    public static final int ask_string_hint1 = 2131820650;

    public static final int ask_string_hint2 = 2131820651;

    public static final int assignee = 2131820652;

    public static final int audio_call = 2131820654;

    /**
     * auto_checkIn_guide comes before auto_check_in because uppercase 'I' (73) has a lower
     * character code than '_' (95), and its value 2131820655 is one less than auto_check_in's
     * 2131820656. Renaming a field does not move its value, since each value is written out as a
     * literal.
     */
    public static final int auto_checkIn_guide = 2131820655;

    public static final int auto_check_in = 2131820656;

    public static final int auto_check_in_frequency = 2131820657;

    public static final int auto_download_document = 2131820658;

    public static final int automation_test = 2131820659;

    public static final int away_message = 2131820660;

    /**
     * away_message is 2131820660 and away_message_hint is 2131820663, leaving 2131820661 and
     * 2131820662 with no field. Three more values, 2131820664 to 2131820666, lie unheld before
     * back at 2131820667.
     */
    public static final int away_message_hint = 2131820663;

    public static final int back = 2131820667;

    public static final int body_with_rtf = 2131820668;

    public static final int bottom_sheet_behavior = 2131820669;

    public static final int btn_dashboard = 2131820671;

    public static final int build = 2131820672;

    public static final int button_clear = 2131820673;

    public static final int button_new = 2131820674;

    public static final int calendar = 2131820675;

    public static final int calendar_button = 2131820676;

    public static final int calendar_is_required = 2131820677;

    public static final int calendar_name_for_contact = 2131820678;

    public static final int call = 2131820679;

    public static final int call_answer = 2131820680;

    /**
     * Seven values, 2131820681 through 2131820687, separate call_answer (2131820680) from
     * call_reject (2131820688), so call_answer + 1 is not a constant of this class.
     */
    public static final int call_reject = 2131820688;

    /**
     * Each field is a constant variable, so cancel and the rest can serve as case labels in a
     * switch over int. Two labels with equal values in one switch would not compile. That cannot
     * happen with these fields, because their values rise strictly down the list and so are all
     * distinct.
     */
    public static final int cancel = 2131820689;

    public static final int cancel_binding_contact_prompt = 2131820690;

    public static final int canceled_call = 2131820691;

    public static final int cannot_login = 2131820692;

    public static final int cannot_login_link = 2131820693;

    public static final int cannot_login_url = 2131820694;

    public static final int carmera = 2131820697;

    public static final int categorys = 2131820698;

    public static final int certainty = 2131820699;

    public static final int change_country_name = 2131820700;

    public static final int change_passcode = 2131820701;

    public static final int changes_wont_be_saved = 2131820702;

    public static final int char_count_label = 2131820703;

    public static final int character_counter_content_description = 2131820704;

    public static final int character_counter_overflowed_content_description = 2131820705;

    public static final int character_counter_pattern = 2131820706;

    public static final int chat = 2131820707;

    public static final int chat_error = 2131820710;

    /**
     * check_in (2131820719) follows chat_error (2131820710) with eight values, 2131820711 to
     * 2131820718, held by no field. A smaller skip of two values, 2131820708 and 2131820709, lies
     * between chat and chat_error.
     */
    public static final int check_in = 2131820719;

    public static final int check_in_every = 2131820720;

    public static final int check_in_successfully = 2131820721;

    public static final int check_your_message_here = 2131820722;

    public static final int checkin_interval = 2131820723;

    public static final int checkin_interval_with_unit = 2131820724;

    public static final int checkin_not_available_for_organization = 2131820725;

    public static final int chip_text = 2131820726;

    public static final int choose_safety_account = 2131820727;

    public static final int city = 2131820728;

    public static final int city_is_required = 2131820729;

    public static final int city_length_invalid = 2131820730;

    public static final int city_of_dreams = 2131820731;

    public static final int clear_all_cache = 2131820732;

    public static final int clear_ct_data = 2131820733;

    public static final int clear_ct_data_message = 2131820734;

    public static final int clear_panic_code = 2131820735;

    public static final int clear_panic_code_confirm = 2131820736;

    public static final int clear_text_end_icon_content_description = 2131820737;

    public static final int close = 2131820738;

    public static final int close_app = 2131820739;

    public static final int closed = 2131820740;

    public static final int closed_events = 2131820741;

    public static final int closed_incidents = 2131820742;

    public static final int comfirm_panic_code_prompt = 2131820744;

    public static final int comment_length = 2131820745;

    public static final int comments = 2131820746;

    /**
     * Fifteen common_google_play_services_ names take the consecutive values 2131820747 through
     * 2131820761 with none skipped, so common_google_play_services_wear_update_text is this field
     * plus 14. The common_open_on_phone and common_signin_ names continue the count at 2131820762
     * to 2131820764.
     */
    public static final int common_google_play_services_enable_button = 2131820747;

    public static final int common_google_play_services_enable_text = 2131820748;

    public static final int common_google_play_services_enable_title = 2131820749;

    public static final int common_google_play_services_install_button = 2131820750;

    public static final int common_google_play_services_install_text = 2131820751;

    public static final int common_google_play_services_install_title = 2131820752;

    public static final int common_google_play_services_notification_channel_name = 2131820753;

    public static final int common_google_play_services_notification_ticker = 2131820754;

    public static final int common_google_play_services_unknown_issue = 2131820755;

    public static final int common_google_play_services_unsupported_text = 2131820756;

    public static final int common_google_play_services_update_button = 2131820757;

    public static final int common_google_play_services_update_text = 2131820758;

    public static final int common_google_play_services_update_title = 2131820759;

    public static final int common_google_play_services_updating_text = 2131820760;

    public static final int common_google_play_services_wear_update_text = 2131820761;

    public static final int common_open_on_phone = 2131820762;

    public static final int common_signin_button_text = 2131820763;

    public static final int common_signin_button_text_long = 2131820764;

    public static final int confirm = 2131820765;

    public static final int confirm_code_prompt = 2131820766;

    public static final int confirm_remove_exposure_alert_dialog_message = 2131820768;

    public static final int confirm_remove_exposure_alert_dialog_title = 2131820769;

    public static final int confirmed = 2131820770;

    public static final int contact_information = 2131820771;

    public static final int contact_tracer_dialog_message = 2131820772;

    public static final int contact_tracer_dialog_title = 2131820773;

    public static final int contact_tracer_settings = 2131820774;

    public static final int contact_tracing = 2131820775;

    public static final int contact_tracing_exposure_test_title = 2131820776;

    public static final int contact_tracing_infected_keys_title = 2131820777;

    public static final int contact_tracing_logs_title = 2131820778;

    public static final int contact_us = 2131820779;

    public static final int contactinfo = 2131820780;

    /**
     * contacts_limit_message is 2131820782, and 2131820781 between it and contactinfo (2131820780)
     * belongs to no field. The stems contact_, contacti and contacts sort in that order because
     * '_' (95) < 'i' (105) < 's' (115).
     */
    public static final int contacts_limit_message = 2131820782;

    public static final int contacts_selection_message = 2131820783;

    public static final int content = 2131820784;

    public static final int copied = 2131820785;

    public static final int copy_number = 2131820786;

    public static final int copy_paste_in_browser = 2131820787;

    public static final int copyright = 2131820788;

    public static final int country = 2131820790;

    public static final int country_code = 2131820791;

    public static final int country_flag = 2131820792;

    public static final int country_is_null = 2131820793;

    public static final int country_is_required = 2131820794;

    public static final int country_region = 2131820795;

    public static final int country_reports = 2131820796;

    public static final int country_value_not_exists = 2131820797;

    public static final int countrycode_header = 2131820798;

    public static final int countrycode_is_null = 2131820799;

    public static final int crash_reporter = 2131820800;

    public static final int crashes = 2131820801;

    /**
     * creat_new_msg (2131820802) sorts before create (2131820803) because '_' (95) precedes 'e'
     * (101). create_passcode follows at 2131820806, so 2131820804 and 2131820805 have no field
     * here.
     */
    public static final int creat_new_msg = 2131820802;

    public static final int create = 2131820803;

    public static final int create_passcode = 2131820806;

    public static final int create_your_code = 2131820807;

    public static final int ct_bluetooth_dialog_message = 2131820808;

    public static final int ct_bluetooth_dialog_title = 2131820809;

    public static final int ct_enable_request_message = 2131820810;

    public static final int ct_foreground_service_message = 2131820811;

    public static final int ct_how_it_works = 2131820812;

    public static final int ct_how_it_works_points = 2131820813;

    public static final int ct_permission_bt = 2131820814;

    public static final int ct_permission_bt_and_location = 2131820815;

    public static final int ct_permission_location = 2131820816;

    public static final int ct_settings_description = 2131820817;

    public static final int current_account = 2131820818;

    public static final int current_timezone = 2131820819;

    public static final int custom = 2131820820;

    public static final int custom_host = 2131820821;

    public static final int daily = 2131820822;

    public static final int dashboard = 2131820823;

    public static final int database_cleared = 2131820824;

    /**
     * date_ is 2131820825 and default_category is 2131820827, so 2131820826 is not held here. No
     * field named date without the underscore exists in this class, so a reference without it does
     * not compile.
     */
    public static final int date_ = 2131820825;

    public static final int default_category = 2131820827;

    public static final int default_confirmation_message = 2131820828;

    public static final int delete = 2131820831;

    public static final int delete_all_messages_for_app = 2131820832;

    public static final int delete_confirmation_msg = 2131820833;

    public static final int delete_succeed = 2131820835;

    public static final int deleted_task_error = 2131820836;

    public static final int deleting = 2131820838;

    public static final int deny = 2131820840;

    public static final int description = 2131820841;

    public static final int description_add_location = 2131820842;

    public static final int description_camera = 2131820843;

    public static final int description_delete_image = 2131820844;

    public static final int description_location_help = 2131820846;

    public static final int description_map_filter = 2131820847;

    public static final int description_my_location = 2131820848;

    public static final int description_refresh_map = 2131820849;

    public static final int description_reply_image = 2131820850;

    public static final int deselect_all = 2131820851;

    public static final int detail_location_icon_desc = 2131820852;

    public static final int details = 2131820853;

    public static final int developer_options_title = 2131820854;

    public static final int dialog_permission_camera = 2131820855;

    public static final int dialog_permission_cameraandstorage = 2131820856;

    public static final int dialog_permission_phonecall = 2131820857;

    public static final int dialog_permission_storage = 2131820858;

    public static final int did_not_match = 2131820859;

    public static final int direction_chat_invite_notification = 2131820860;

    public static final int do_not_use_sso = 2131820861;

    public static final int document = 2131820862;

    public static final int document_folder = 2131820863;

    public static final int document_maximum_size_tip = 2131820864;

    public static final int done = 2131820865;

    public static final int dont_allow = 2131820866;

    public static final int drill = 2131820867;

    public static final int duration = 2131820868;

    public static final int duration_over_days = 2131820869;

    public static final int eb_continue = 2131820870;

    public static final int eb_logo_description = 2131820871;

    public static final int edit = 2131820872;

    public static final int email = 2131820873;

    public static final int email_is_required = 2131820874;

    public static final int email_length = 2131820875;

    public static final int emall_not_correct = 2131820876;

    public static final int emergency_call = 2131820877;

    public static final int empty = 2131820878;

    public static final int enable_single_sign_on = 2131820879;

    public static final int end_gt_endrepeat = 2131820881;

    public static final int end_repeat = 2131820882;

    public static final int end_repeat_is_required = 2131820883;

    public static final int enddate = 2131820884;

    public static final int ends = 2131820885;

    public static final int ends_date = 2131820886;

    public static final int enroll = 2131820887;

    /**
     * ente_passcode (2131820888) precedes enter_a_different_passcode (2131820889) because the
     * fifth character '_' (95) sorts before 'r' (114). The two names differ by one letter yet are
     * unrelated constants.
     */
    public static final int ente_passcode = 2131820888;

    public static final int enter_a_different_passcode = 2131820889;

    public static final int enter_a_passcode = 2131820890;

    public static final int enter_code_prompt = 2131820891;

    public static final int enter_pwd_activate_account = 2131820892;

    public static final int enter_valid_code = 2131820893;

    public static final int enter_verify_code = 2131820894;

    public static final int enter_your_key_phrase = 2131820895;

    public static final int enter_your_name = 2131820896;

    public static final int enter_your_new_passcode = 2131820897;

    public static final int enter_your_old_passcode = 2131820898;

    public static final int enter_your_passcode = 2131820899;

    public static final int environment = 2131820900;

    public static final int error = 2131820901;

    /**
     * The digits in error_code_380001 are only part of the identifier. The field's value is
     * 2131820902, one more than error (2131820901), and nothing in this class ties the digits to
     * any number.
     */
    public static final int error_code_380001 = 2131820902;

    public static final int error_icon_content_description = 2131820903;

    public static final int error_message_trm = 2131820904;

    public static final int error_restart = 2131820905;

    public static final int event_calendar_name = 2131820908;

    public static final int event_detail = 2131820909;

    public static final int event_shift_schedule_name = 2131820910;

    public static final int event_subscriptions = 2131820911;

    public static final int events = 2131820912;

    public static final int events_filter = 2131820913;

    /**
     * every (2131820915) sorts after events_filter because 'n' (110) precedes 'r' (114) at the
     * fourth character. The value 2131820914 between them belongs to no field.
     */
    public static final int every = 2131820915;

    public static final int exceptions = 2131820916;

    public static final int exit = 2131820917;

    public static final int exit_application = 2131820918;

    public static final int exit_with_form_title = 2131820919;

    public static final int expected = 2131820920;

    public static final int explore_the_map = 2131820921;

    public static final int exposed_dropdown_menu_content_description = 2131820922;

    public static final int exposure_event_detail_time = 2131820923;

    public static final int exposure_event_time = 2131820924;

    public static final int extreme = 2131820925;

    public static final int fab_transformation_scrim_behavior = 2131820926;

    public static final int fab_transformation_sheet_behavior = 2131820927;

    public static final int facebook = 2131820928;

    public static final int failed_passcode_attempt = 2131820929;

    public static final int failed_to_register_your_device = 2131820930;

    public static final int faqs = 2131820931;

    public static final int feedback_survey = 2131820933;

    public static final int feeds = 2131820934;

    public static final int feeds_button = 2131820935;

    public static final int filter = 2131820936;

    public static final int filters_upper = 2131820938;

    public static final int find_an_organization_or_event = 2131820939;

    /**
     * firstName_is_required (2131820948) is 9 above find_an_organization_or_event (2131820939), so
     * eight values, 2131820940 to 2131820947, have no field. It precedes first_name because 'N'
     * (78) sorts before '_' (95).
     */
    public static final int firstName_is_required = 2131820948;

    public static final int first_name = 2131820949;

    public static final int first_name_hint = 2131820950;

    public static final int firt_time_must_register_push = 2131820951;

    public static final int foloder_uncategorized = 2131820953;

    public static final int for_security_reenter_password = 2131820954;

    public static final int force_directory_sync = 2131820955;

    public static final int force_upgrade_tip = 2131820956;

    public static final int form_date_hint = 2131820957;

    public static final int form_default_title = 2131820958;

    public static final int form_explanation_default_text = 2131820959;

    public static final int form_instructions_date = 2131820960;

    public static final int form_instructions_date_range = 2131820961;

    public static final int form_instructions_multiple = 2131820962;

    public static final int form_instructions_single = 2131820963;

    public static final int form_instructions_textarea = 2131820964;

    public static final int form_progress_label = 2131820965;

    public static final int form_time_hint = 2131820966;

    public static final int frequency = 2131820967;

    public static final int from = 2131820968;

    public static final int from_sd_card_delete = 2131820969;

    public static final int from_source = 2131820970;

    public static final int fullName = 2131820971;

    public static final int future = 2131820972;

    /**
     * geo_location_log is 2131820975, two above future (2131820972), so 2131820973 and 2131820974
     * have no field. geo_ sorts before geofence_channel_name (2131820976) because '_' (95)
     * precedes 'f' (102).
     */
    public static final int geo_location_log = 2131820975;

    public static final int geofence_channel_name = 2131820976;

    public static final int get_location_faild = 2131820977;

    public static final int get_sso_info_failure = 2131820978;

    public static final int go_create_paniccode = 2131820980;

    public static final int go_to_settings_prompt = 2131820981;

    /**
     * have_to_select_one_category (2131820989) is 8 above go_to_settings_prompt (2131820981), so
     * the seven values between, 2131820982 to 2131820988, belong to no field here.
     */
    public static final int have_to_select_one_category = 2131820989;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820990;

    public static final int high = 2131820991;

    public static final int hight_priority = 2131820992;

    public static final int hint_phone_number = 2131820993;

    public static final int hint_reply_content = 2131820994;

    public static final int hint_trm_country_search = 2131820996;

    public static final int i_accept = 2131820997;

    public static final int i_no_accept = 2131820998;

    public static final int icon_content_description = 2131820999;

    public static final int im_currently_in = 2131821000;

    public static final int im_currently_in_guide = 2131821001;

    public static final int image_preview_title = 2131821002;

    public static final int immediate = 2131821003;

    public static final int in_progress = 2131821004;

    public static final int incident = 2131821005;

    public static final int incident_chat = 2131821006;

    public static final int incident_chat_module_cleared = 2131821007;

    public static final int incident_conversation = 2131821008;

    public static final int incident_created = 2131821009;

    public static final int incident_details_top = 2131821010;

    public static final int incident_info = 2131821011;

    public static final int incident_zones = 2131821012;

    public static final int incidents = 2131821013;

    public static final int incidents_initiated = 2131821014;

    public static final int incorrect_ver_code = 2131821015;

    public static final int index_format = 2131821016;

    public static final int info = 2131821017;

    public static final int initiating_sos = 2131821018;

    public static final int initiating_video = 2131821019;

    public static final int instructions = 2131821020;

    public static final int invalid_account = 2131821021;

    public static final int invalid_code = 2131821022;

    public static final int invalid_incident = 2131821023;

    public static final int invalid_invitation = 2131821024;

    public static final int invalid_organization = 2131821025;

    /**
     * invitation_expired (2131821027), is_wiped (2131821029) and join_conversation (2131821031)
     * each sit two above the name before them, so 2131821026, 2131821028 and 2131821030 are unheld
     * in turn.
     */
    public static final int invitation_expired = 2131821027;

    public static final int is_wiped = 2131821029;

    public static final int join_conversation = 2131821031;

    public static final int join_conversation_dot = 2131821032;

    public static final int just_now = 2131821033;

    public static final int key_phrase_is_required = 2131821034;

    public static final int keyword = 2131821035;

    public static final int keyword_eu_environment = 2131821036;

    public static final int keyword_ok = 2131821037;

    public static final int keyword_subscribe_successfully = 2131821038;

    public static final int keyword_un_subscribe = 2131821039;

    public static final int keyword_us_environment = 2131821040;

    /**
     * lastName_is_required takes 2131821041, one below last_day at 2131821042, because uppercase
     * 'N' sorts ahead of '_' in character-code order. The lowercase last_name appears later, at
     * 2131821048.
     */
    public static final int lastName_is_required = 2131821041;

    public static final int last_day = 2131821042;

    public static final int last_day_of_month = 2131821043;

    public static final int last_modified_on = 2131821046;

    public static final int last_month = 2131821047;

    public static final int last_name = 2131821048;

    public static final int last_name_hint = 2131821049;

    public static final int last_updated = 2131821050;

    public static final int last_week = 2131821051;

    public static final int last_year = 2131821052;

    public static final int latitude = 2131821053;

    public static final int latitude_ = 2131821054;

    public static final int latitude_is_invalid = 2131821055;

    public static final int latitude_is_required = 2131821056;

    public static final int launched = 2131821057;

    public static final int library = 2131821060;

    public static final int library_button = 2131821061;

    public static final int likely = 2131821062;

    public static final int link_description = 2131821063;

    public static final int link_subscription = 2131821064;

    public static final int link_title = 2131821065;

    public static final int list = 2131821066;

    public static final int load_category_failed = 2131821067;

    public static final int load_images_auto = 2131821068;

    public static final int load_more = 2131821069;

    public static final int load_more_full = 2131821070;

    public static final int loading = 2131821071;

    public static final int loading_please_wait = 2131821074;

    public static final int loading_rtf_please_wait = 2131821075;

    public static final int local = 2131821076;

    public static final int local_button = 2131821077;

    public static final int local_search_hint = 2131821078;

    public static final int locate = 2131821079;

    public static final int location = 2131821080;

    public static final int location_description = 2131821081;

    public static final int location_entrance_tracing_zone = 2131821082;

    public static final int location_exit_tracing_zone = 2131821083;

    public static final int location_inapp_disclosure_text = 2131821084;

    public static final int location_inapp_disclosure_title = 2131821085;

    public static final int location_information = 2131821086;

    public static final int location_name = 2131821087;

    public static final int location_name_is_required = 2131821088;

    public static final int location_not_accurate = 2131821089;

    public static final int location_privacy_url = 2131821090;

    public static final int location_settings = 2131821091;

    public static final int location_tracing = 2131821092;

    public static final int location_tracing_explanation = 2131821093;

    public static final int location_tracing_explanation_include_precise = 2131821094;

    public static final int location_tracing_header = 2131821095;

    public static final int location_tracing_info = 2131821096;

    public static final int location_tracing_requires_location = 2131821097;

    public static final int locationname_length_invalid = 2131821098;

    public static final int log_in_using = 2131821099;

    public static final int logging = 2131821100;

    public static final int login = 2131821101;

    public static final int login_different_account = 2131821102;

    public static final int logout = 2131821103;

    public static final int longitude = 2131821104;

    public static final int longitude_ = 2131821105;

    public static final int longitude_is_invalid = 2131821106;

    public static final int longitude_is_required = 2131821107;

    public static final int lt_geofence_foreground_service_message = 2131821108;

    public static final int make_available = 2131821109;

    public static final int make_available_confirm_prompt = 2131821110;

    public static final int make_unavailable = 2131821111;

    public static final int make_unavailable_back_prompt = 2131821112;

    public static final int make_unavailable_title = 2131821113;

    public static final int manage_account = 2131821114;

    public static final int manage_availability = 2131821115;

    public static final int manage_my_profile = 2131821116;

    public static final int manage_my_volume = 2131821117;

    public static final int manage_volume = 2131821118;

    public static final int map = 2131821119;

    /**
     * The widest skip in the class is here. map is 2131821119 and maybe_later is 2131821141, so
     * the 21 values 2131821120 through 2131821140 are held by no field in this class.
     */
    public static final int maybe_later = 2131821141;

    public static final int member_id_is_required = 2131821142;

    public static final int menu_delete_message = 2131821143;

    public static final int menu_view_message_details = 2131821144;

    public static final int message = 2131821145;

    public static final int message_audio = 2131821146;

    public static final int message_body_is_required = 2131821147;

    public static final int message_deleted = 2131821148;

    public static final int message_expired = 2131821150;

    public static final int message_from = 2131821151;

    public static final int message_setting = 2131821153;

    public static final int message_title = 2131821154;

    public static final int message_title_is_required = 2131821155;

    public static final int message_to = 2131821156;

    public static final int message_turn_on_fingerprint = 2131821157;

    public static final int messagelist = 2131821158;

    public static final int messages = 2131821159;

    public static final int messages_upper = 2131821160;

    public static final int microphone = 2131821161;

    /**
     * migration_intro_1 to migration_intro_4 take 2131821163 to 2131821166, and
     * migration_intro_4_force follows at 2131821167. The migration_public_intro_ names mirror them
     * exactly 16 higher: 2131821163 + 16 = 2131821179 for migration_public_intro_1, and 2131821167
     * + 16 = 2131821183 for the _4_force one. The offset comes from the eleven names that sort
     * between the two groups, not from any rule in this class.
     */
    public static final int migration_intro_1 = 2131821163;

    public static final int migration_intro_2 = 2131821164;

    public static final int migration_intro_3 = 2131821165;

    public static final int migration_intro_4 = 2131821166;

    public static final int migration_intro_4_force = 2131821167;

    public static final int migration_later = 2131821168;

    public static final int migration_later_public = 2131821169;

    public static final int migration_migrate_later_dialog = 2131821170;

    public static final int migration_migrate_later_dialog_title = 2131821171;

    public static final int migration_mix_info = 2131821172;

    public static final int migration_mix_info_force = 2131821173;

    public static final int migration_mix_title = 2131821174;

    public static final int migration_now = 2131821175;

    public static final int migration_now_public = 2131821176;

    public static final int migration_org_disable = 2131821177;

    public static final int migration_private_orgs = 2131821178;

    public static final int migration_public_intro_1 = 2131821179;

    public static final int migration_public_intro_2 = 2131821180;

    public static final int migration_public_intro_3 = 2131821181;

    public static final int migration_public_intro_4 = 2131821182;

    public static final int migration_public_intro_4_force = 2131821183;

    public static final int migration_public_orgs = 2131821184;

    public static final int migration_remind_later = 2131821185;

    public static final int migration_remind_later_dialog = 2131821186;

    public static final int migration_remind_later_dialog_title = 2131821187;

    public static final int migration_remind_later_dialog_yes = 2131821188;

    public static final int migration_select_org_info_mix = 2131821189;

    public static final int migration_select_org_info_private = 2131821190;

    public static final int migration_select_org_info_public = 2131821191;

    public static final int migration_select_org_title_mix = 2131821192;

    public static final int migration_select_org_title_private = 2131821193;

    public static final int migration_select_org_title_public = 2131821194;

    public static final int migration_title_1 = 2131821195;

    public static final int migration_title_2 = 2131821196;

    public static final int migration_to_new_app = 2131821197;

    public static final int migration_try_now = 2131821198;

    public static final int minor = 2131821199;

    public static final int missed_call = 2131821200;

    public static final int mobile_host_ = 2131821201;

    public static final int mobile_member_not_available = 2131821202;

    public static final int moderate = 2131821203;

    public static final int modify_profile_tip = 2131821204;

    public static final int monthly = 2131821205;

    public static final int more = 2131821206;

    public static final int msg_access_code = 2131821207;

    public static final int msg_conference = 2131821208;

    public static final int msg_no_access_code = 2131821209;

    /**
     * The mtrl_ names start at 2131821210. mtrl_chip_close_icon_content_description is 2131821211
     * and mtrl_exceed_max_badge_number_suffix is 2131821213, so 2131821212 has no field in this
     * class.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821210;

    public static final int mtrl_chip_close_icon_content_description = 2131821211;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131821213;

    /**
     * The 31 mtrl_picker_ names fill 2131821214 to 2131821244 without a skip, so this field + 30
     * is mtrl_picker_toggle_to_year_selection. The a11y names come first because the digit '1'
     * (49) sorts before every lowercase letter.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821214;

    public static final int mtrl_picker_a11y_prev_month = 2131821215;

    public static final int mtrl_picker_announce_current_selection = 2131821216;

    public static final int mtrl_picker_cancel = 2131821217;

    public static final int mtrl_picker_confirm = 2131821218;

    public static final int mtrl_picker_date_header_selected = 2131821219;

    public static final int mtrl_picker_date_header_title = 2131821220;

    public static final int mtrl_picker_date_header_unselected = 2131821221;

    public static final int mtrl_picker_day_of_week_column_header = 2131821222;

    public static final int mtrl_picker_invalid_format = 2131821223;

    public static final int mtrl_picker_invalid_format_example = 2131821224;

    public static final int mtrl_picker_invalid_format_use = 2131821225;

    public static final int mtrl_picker_invalid_range = 2131821226;

    public static final int mtrl_picker_navigate_to_year_description = 2131821227;

    public static final int mtrl_picker_out_of_range = 2131821228;

    public static final int mtrl_picker_range_header_only_end_selected = 2131821229;

    public static final int mtrl_picker_range_header_only_start_selected = 2131821230;

    public static final int mtrl_picker_range_header_selected = 2131821231;

    public static final int mtrl_picker_range_header_title = 2131821232;

    public static final int mtrl_picker_range_header_unselected = 2131821233;

    public static final int mtrl_picker_save = 2131821234;

    public static final int mtrl_picker_text_input_date_hint = 2131821235;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821236;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821237;

    public static final int mtrl_picker_text_input_day_abbr = 2131821238;

    public static final int mtrl_picker_text_input_month_abbr = 2131821239;

    public static final int mtrl_picker_text_input_year_abbr = 2131821240;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821241;

    public static final int mtrl_picker_toggle_to_day_selection = 2131821242;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821243;

    public static final int mtrl_picker_toggle_to_year_selection = 2131821244;

    /**
     * my_profile (2131821247) follows mtrl_picker_toggle_to_year_selection (2131821244) after two
     * unheld values, 2131821245 and 2131821246. Three more, 2131821249 to 2131821251, come before
     * network_not_available_toast at 2131821252.
     */
    public static final int my_profile = 2131821247;

    public static final int my_tasks = 2131821248;

    public static final int network_not_available_toast = 2131821252;

    public static final int network_null = 2131821253;

    public static final int network_null_exit_gartero = 2131821254;

    public static final int never = 2131821255;

    /**
     * new_incident (2131821258), new_messages_count (2131821260) and new_request (2131821263) are
     * not adjacent. The values 2131821256, 2131821257, 2131821259, 2131821261 and 2131821262
     * around them belong to no field here.
     */
    public static final int new_incident = 2131821258;

    public static final int new_messages_count = 2131821260;

    public static final int new_request = 2131821263;

    public static final int next = 2131821264;

    public static final int nixle_empty_tip = 2131821265;

    public static final int nixle_enter_phone_number = 2131821266;

    public static final int nixle_subscribe_tip = 2131821267;

    public static final int nixle_subscribe_update = 2131821268;

    public static final int nixle_subscriber = 2131821269;

    public static final int nixle_update = 2131821270;

    public static final int nixle_verify_success = 2131821271;

    public static final int no = 2131821272;

    public static final int no_browser_available = 2131821273;

    /**
     * The no_ names are not consecutive: no_data 2131821274, no_events 2131821276,
     * no_location_detected 2131821279, no_longer_accept_unsolicited_message 2131821280 and
     * no_permission_change_state 2131821282. That leaves 2131821275, 2131821277, 2131821278 and
     * 2131821281 unheld.
     */
    public static final int no_data = 2131821274;

    public static final int no_events = 2131821276;

    public static final int no_location_detected = 2131821279;

    public static final int no_longer_accept_unsolicited_message = 2131821280;

    public static final int no_permission_change_state = 2131821282;

    public static final int no_permission_user_app = 2131821283;

    public static final int no_results = 2131821284;

    public static final int no_thanks = 2131821285;

    public static final int no_video_chat_without_audio = 2131821286;

    public static final int none = 2131821287;

    public static final int nonpriority_ringtone = 2131821288;

    public static final int normal = 2131821289;

    public static final int not_available_range = 2131821290;

    public static final int not_find_any_match = 2131821291;

    public static final int not_have_account = 2131821292;

    public static final int not_now = 2131821293;

    public static final int notification = 2131821294;

    public static final int notification_error_ssl_cert_invalid = 2131821296;

    public static final int notification_summary_text = 2131821297;

    /**
     * notifications is 2131821300, three above notification_summary_text (2131821297), so
     * 2131821298 and 2131821299 have no field. A single value, 2131821295, is also unheld between
     * notification and notification_error_ssl_cert_invalid.
     */
    public static final int notifications = 2131821300;

    public static final int num_incidents_at_location = 2131821301;

    public static final int observed = 2131821302;

    public static final int ok = 2131821304;

    public static final int on_these_days = 2131821305;

    /**
     * These four names follow no numeric pattern: one_st 2131821306, other_th 2131821317, three_rd
     * 2131821649 and two_nd 2131821679. three_rd is lower than two_nd because 'h' sorts before
     * 'w'. Code that needs them in a fixed sequence must name each one rather than derive one
     * value from another.
     */
    public static final int one_st = 2131821306;

    public static final int open = 2131821307;

    public static final int open_chat = 2131821308;

    public static final int open_incidents = 2131821309;

    public static final int opened = 2131821310;

    public static final int opening_chat = 2131821311;

    public static final int optional = 2131821312;

    public static final int or = 2131821313;

    public static final int organization = 2131821314;

    public static final int organization_logo = 2131821315;

    public static final int organizations = 2131821316;

    public static final int other_th = 2131821317;

    public static final int override_silent_mode = 2131821318;

    public static final int overview = 2131821319;

    public static final int owner = 2131821320;

    public static final int panic = 2131821321;

    public static final int panic_activate_mode = 2131821322;

    public static final int panic_cancel_sos = 2131821323;

    public static final int panic_code = 2131821324;

    public static final int panic_code_prompt = 2131821325;

    public static final int panic_code_title = 2131821326;

    public static final int panic_foreground_service_message = 2131821327;

    public static final int panic_is_running_wait = 2131821328;

    public static final int panic_mode_activated = 2131821329;

    public static final int panic_now = 2131821330;

    public static final int panic_set_sos_location = 2131821331;

    public static final int panic_sos_pin_instruction = 2131821332;

    public static final int panic_triggered = 2131821333;

    public static final int panic_triggered_no_carame = 2131821334;

    public static final int passcode_lock = 2131821336;

    public static final int password = 2131821337;

    public static final int password_dont_match = 2131821338;

    public static final int password_expired = 2131821339;

    public static final int password_expired_for_eu = 2131821340;

    public static final int password_federal = 2131821341;

    public static final int password_instructions = 2131821342;

    public static final int password_is_required = 2131821343;

    public static final int password_toggle_content_description = 2131821344;

    public static final int past = 2131821345;

    public static final int path_password_eye = 2131821346;

    public static final int path_password_eye_mask_strike_through = 2131821347;

    public static final int path_password_eye_mask_visible = 2131821348;

    public static final int path_password_strike_through = 2131821349;

    public static final int pdf_not_available = 2131821351;

    public static final int period = 2131821352;

    public static final int phone_format_invalid = 2131821353;

    public static final int phone_invalid_begin = 2131821354;

    public static final int phone_is_not_number = 2131821355;

    public static final int phone_is_required = 2131821356;

    public static final int phone_length_invalid = 2131821357;

    public static final int phone_number = 2131821358;

    public static final int phone_number_hint = 2131821359;

    public static final int phone_number_invalid = 2131821360;

    public static final int phone_number_not_exist = 2131821361;

    public static final int photo_gallery = 2131821362;

    public static final int place_video_call = 2131821363;

    /**
     * Eight values, 2131821364 to 2131821371, lie between place_video_call (2131821363) and
     * please_confirm (2131821372) with no field in this class.
     */
    public static final int please_confirm = 2131821372;

    public static final int please_enter_valid_keyphrase = 2131821373;

    public static final int please_select_a_response = 2131821374;

    public static final int please_select_country = 2131821375;

    public static final int please_set_a_panic_code = 2131821376;

    public static final int please_upgrade_new_version = 2131821377;

    public static final int portal_host_ = 2131821378;

    public static final int possible = 2131821379;

    public static final int postal_code = 2131821380;

    public static final int postal_code_is_required = 2131821381;

    public static final int postalcode_length_invalid = 2131821382;

    public static final int powered_by = 2131821383;

    public static final int powered_by_teldetro = 2131821384;

    public static final int priority_ringtone = 2131821385;

    public static final int priority_tip = 2131821386;

    public static final int priority_tone = 2131821387;

    public static final int privacy_policy = 2131821388;

    public static final int privacy_policy_url = 2131821389;

    public static final int private_incident = 2131821390;

    public static final int profile = 2131821391;

    public static final int profile_button = 2131821392;

    public static final int progress = 2131821393;

    public static final int public_agencies = 2131821395;

    public static final int public_agency = 2131821396;

    public static final int public_password_instructions = 2131821397;

    public static final int public_safety = 2131821398;

    public static final int public_safety_app = 2131821399;

    public static final int pull_down = 2131821400;

    public static final int pull_up_load_more = 2131821401;

    public static final int pwd_is_required = 2131821402;

    public static final int question = 2131821403;

    /**
     * The eleven question_ names span 2131821404 to 2131821414 without a skip, ordered by spelling
     * rather than by the number each word names. question_eight is the lowest and question_two the
     * highest. question_one + 1 is 2131821410, which is question_seven, so stepping from
     * question_one by offsets does not give counting order.
     */
    public static final int question_eight = 2131821404;

    public static final int question_eleven = 2131821405;

    public static final int question_five = 2131821406;

    public static final int question_four = 2131821407;

    public static final int question_nine = 2131821408;

    public static final int question_one = 2131821409;

    public static final int question_seven = 2131821410;

    public static final int question_six = 2131821411;

    public static final int question_ten = 2131821412;

    public static final int question_three = 2131821413;

    public static final int question_two = 2131821414;

    public static final int rate_us = 2131821415;

    public static final int read = 2131821416;

    public static final int recent_chat_not_found = 2131821417;

    public static final int recents = 2131821418;

    public static final int recurrence = 2131821419;

    public static final int reenter_your_new_passcode = 2131821420;

    public static final int reenter_your_passcode = 2131821421;

    public static final int refresh = 2131821422;

    public static final int refresh_map = 2131821423;

    public static final int registered_successfully = 2131821424;

    public static final int regular_priority = 2131821425;

    public static final int rejected_video_call = 2131821426;

    public static final int remove = 2131821427;

    public static final int repeat = 2131821428;

    public static final int replacement = 2131821429;

    public static final int replacement_be_replaced = 2131821430;

    public static final int replacement_is_required = 2131821431;

    public static final int replacement_not_be_self = 2131821432;

    public static final int replied = 2131821433;

    public static final int reply = 2131821434;

    public static final int reply_not_empty = 2131821435;

    public static final int report = 2131821436;

    public static final int report_button = 2131821437;

    public static final int requests = 2131821438;

    public static final int required = 2131821439;

    public static final int resend_code = 2131821440;

    public static final int resend_count_down = 2131821441;

    public static final int response_has_been_received = 2131821442;

    public static final int restart_app = 2131821443;

    public static final int restrictions_org_search_name_description = 2131821444;

    public static final int restrictions_org_search_name_title = 2131821445;

    public static final int restrictions_sso_description = 2131821446;

    public static final int restrictions_sso_title = 2131821447;

    /**
     * retry is 2131821450, with 2131821448 and 2131821449 unheld after restrictions_sso_title
     * (2131821447). retype_password at 2131821452 leaves 2131821451 unheld as well.
     */
    public static final int retry = 2131821450;

    public static final int retype_password = 2131821452;

    /**
     * The nine ringtone_ names hold 2131821453 through 2131821461 with no skip, in character-code
     * order. So ringtone_default is this field + 4 (2131821457), and ringtone_memo is this field +
     * 8 (2131821461).
     */
    public static final int ringtone_alarm = 2131821453;

    public static final int ringtone_alert = 2131821454;

    public static final int ringtone_bulletin = 2131821455;

    public static final int ringtone_chord = 2131821456;

    public static final int ringtone_default = 2131821457;

    public static final int ringtone_electronic_alarm = 2131821458;

    public static final int ringtone_ethereal_bells = 2131821459;

    public static final int ringtone_keyboard = 2131821460;

    public static final int ringtone_memo = 2131821461;

    public static final int risk_ratings = 2131821462;

    public static final int rtf_error_tip = 2131821463;

    public static final int safe_and_panic_code_different = 2131821464;

    public static final int safe_corridor = 2131821465;

    public static final int safe_corridor_already_activated = 2131821466;

    public static final int safe_corridor_check_in_title = 2131821467;

    public static final int safe_corridor_checkin_reminder = 2131821468;

    public static final int safe_corridor_checkin_reminder_message = 2131821469;

    public static final int safe_corridor_exit_prompt = 2131821470;

    public static final int safe_corridor_explanation = 2131821471;

    public static final int safe_corridor_explanation_disclaimer = 2131821472;

    public static final int safe_corridor_has_expired = 2131821473;

    public static final int safe_corridor_is_active = 2131821474;

    public static final int safe_corridor_is_running = 2131821475;

    public static final int safe_corridor_no_active = 2131821476;

    public static final int safe_corridor_remaining_prompt = 2131821477;

    public static final int safe_corridor_requires_location = 2131821478;

    public static final int safe_corridor_running_clear_code = 2131821479;

    public static final int safety = 2131821480;

    public static final int safety_alerts_to = 2131821481;

    public static final int safety_code_dont_match = 2131821482;

    public static final int safety_dialog_message = 2131821483;

    public static final int safety_disabled = 2131821484;

    public static final int safety_not_available_for_organization = 2131821485;

    public static final int safety_settings = 2131821486;

    public static final int safety_settings_orgname = 2131821487;

    public static final int save = 2131821488;

    public static final int scheduling_feature_not_available = 2131821489;

    public static final int scheme_ = 2131821490;

    public static final int search = 2131821491;

    public static final int search_bar = 2131821492;

    public static final int search_by_org_name_or_keyword = 2131821493;

    public static final int search_calendar = 2131821494;

    public static final int search_countrycode = 2131821495;

    public static final int search_document = 2131821496;

    public static final int search_for_org = 2131821497;

    public static final int search_here = 2131821498;

    public static final int search_here_des = 2131821499;

    public static final int search_menu_title = 2131821500;

    public static final int search_org_keyword_length = 2131821501;

    public static final int search_result_more_org = 2131821502;

    public static final int search_task_list = 2131821503;

    public static final int search_tip = 2131821504;

    public static final int secure_chat = 2131821505;

    public static final int secure_chat_button = 2131821506;

    /**
     * security_question (2131821508) follows secure_chat_button (2131821506) because "secure"
     * sorts before "securi" on 'e' versus 'i'. The value 2131821507 between them belongs to no
     * field.
     */
    public static final int security_question = 2131821508;

    public static final int security_risk_warning = 2131821509;

    public static final int select = 2131821510;

    public static final int select_account = 2131821511;

    public static final int select_account_to = 2131821512;

    public static final int select_all = 2131821513;

    public static final int select_and_delete = 2131821514;

    public static final int select_category = 2131821515;

    public static final int select_form = 2131821517;

    public static final int select_image_failure = 2131821518;

    public static final int select_last_day_confirm = 2131821519;

    public static final int select_last_day_confirm_title = 2131821520;

    public static final int select_one_day_of_month = 2131821521;

    public static final int select_question = 2131821522;

    public static final int select_your_address = 2131821524;

    public static final int selected_response = 2131821525;

    public static final int send = 2131821526;

    public static final int send_a_photo = 2131821527;

    public static final int send_a_response = 2131821528;

    public static final int send_code = 2131821529;

    public static final int send_logs = 2131821530;

    public static final int sending = 2131821531;

    public static final int sending_message = 2131821532;

    public static final int sent = 2131821533;

    public static final int service_account_title = 2131821534;

    public static final int service_unavailable = 2131821535;

    public static final int set_auto_check_in_frequency = 2131821536;

    public static final int set_country_message = 2131821537;

    public static final int set_country_name_1 = 2131821538;

    public static final int set_country_name_2 = 2131821539;

    public static final int set_panic_code_prompt = 2131821540;

    public static final int settings = 2131821541;

    public static final int settings_button = 2131821542;

    public static final int severe = 2131821543;

    public static final int severity = 2131821544;

    public static final int share = 2131821545;

    public static final int share_location = 2131821546;

    public static final int share_location_for_anonymous_public_alerts_content = 2131821547;

    public static final int share_location_for_public_alerts = 2131821548;

    public static final int share_location_for_public_alerts_content = 2131821549;

    public static final int share_msg_conference = 2131821550;

    public static final int share_polling = 2131821551;

    public static final int share_via = 2131821552;

    public static final int share_your_location = 2131821553;

    public static final int share_your_location_content = 2131821554;

    public static final int shared = 2131821555;

    /**
     * Each shortcut_long_ name is exactly 4 below the shortcut_short_ name with the same suffix.
     * For example, this field is 2131821556 and shortcut_short_emergency_call is 2131821560. The
     * same holds for most_recent_chat (2131821557, 2131821561), sos (2131821558, 2131821562) and
     * task_list (2131821559, 2131821563). The offset lasts only while both groups keep four
     * members in the same order.
     */
    public static final int shortcut_long_emergency_call = 2131821556;

    public static final int shortcut_long_most_recent_chat = 2131821557;

    public static final int shortcut_long_sos = 2131821558;

    public static final int shortcut_long_task_list = 2131821559;

    public static final int shortcut_short_emergency_call = 2131821560;

    public static final int shortcut_short_most_recent_chat = 2131821561;

    public static final int shortcut_short_sos = 2131821562;

    public static final int shortcut_short_task_list = 2131821563;

    public static final int signup = 2131821564;

    public static final int signup_prompt = 2131821565;

    public static final int silent_mode_msg = 2131821566;

    public static final int silent_mode_msg_on = 2131821567;

    public static final int single_sign_on_key_phrase = 2131821568;

    public static final int size_and_modify_time = 2131821569;

    public static final int skip = 2131821570;

    public static final int sos_activated = 2131821571;

    public static final int sos_already_activated = 2131821572;

    public static final int sos_and_corridor_not_available_for_organization = 2131821573;

    public static final int sos_map_guide = 2131821574;

    public static final int sos_map_repositioning = 2131821575;

    public static final int sso_available_for_organization = 2131821576;

    public static final int sso_key_expired = 2131821577;

    public static final int sso_login = 2131821578;

    public static final int staff_repeat = 2131821579;

    public static final int staff_replacement = 2131821580;

    public static final int staff_replacementby = 2131821581;

    public static final int staff_title = 2131821582;

    public static final int start = 2131821583;

    public static final int start_end_gt_repeat_interval = 2131821584;

    public static final int start_end_time_range = 2131821585;

    public static final int start_gt_end = 2131821586;

    public static final int start_here = 2131821587;

    public static final int start_lt_now = 2131821588;

    /**
     * started is 2131821590, two above start_lt_now (2131821588), so 2131821589 has no field. All
     * the start_ names sort ahead of started because '_' (95) precedes 'e' (101).
     */
    public static final int started = 2131821590;

    public static final int starts = 2131821591;

    public static final int starts_date = 2131821592;

    public static final int state_is_required = 2131821593;

    public static final int state_length_invalid = 2131821594;

    public static final int state_province = 2131821595;

    public static final int status = 2131821596;

    public static final int status_bar_notification_info_overflow = 2131821597;

    /**
     * Each status_ name with a _tip suffix sits exactly 1 above its base. status_empty is
     * 2131821598 and status_empty_tip is 2131821599; likewise status_no_new (2131821600,
     * 2131821601), status_not_a_subscriber (2131821602, 2131821603) and status_success
     * (2131821604, 2131821605). The pairing comes only from each tip name sorting directly after
     * its base.
     */
    public static final int status_empty = 2131821598;

    public static final int status_empty_tip = 2131821599;

    public static final int status_no_new = 2131821600;

    public static final int status_no_new_tip = 2131821601;

    public static final int status_not_a_subscriber = 2131821602;

    public static final int status_not_a_subscriber_tip = 2131821603;

    public static final int status_success = 2131821604;

    public static final int status_success_tip = 2131821605;

    public static final int staying_in_china = 2131821606;

    public static final int stop_add_comment_tip = 2131821607;

    public static final int streetaddress_length_invalid = 2131821609;

    public static final int string_or = 2131821610;

    public static final int submit = 2131821611;

    public static final int submit_failed = 2131821612;

    public static final int subscribe = 2131821613;

    public static final int subscribed = 2131821614;

    public static final int subscriptions = 2131821615;

    public static final int success_message = 2131821616;

    public static final int suite_length_invalid = 2131821617;

    public static final int support_email = 2131821618;

    public static final int surprising_problem_occured = 2131821619;

    public static final int survey = 2131821620;

    public static final int survey_description = 2131821621;

    public static final int survey_short_description = 2131821622;

    public static final int survey_tittle = 2131821623;

    public static final int switch_account = 2131821624;

    public static final int switch_button = 2131821625;

    public static final int switch_environment_title = 2131821626;

    public static final int tab_calendar = 2131821627;

    public static final int tab_local = 2131821628;

    public static final int take_survey = 2131821629;

    public static final int task_add_comment = 2131821630;

    public static final int task_list = 2131821631;

    public static final int task_set_state = 2131821632;

    /**
     * task_state_Done (2131821633) precedes task_state_attention (2131821634) because uppercase
     * 'D' (68) has a lower code than lowercase 'a' (97). Java identifiers are case-sensitive, so
     * task_state_done would not resolve against this class.
     */
    public static final int task_state_Done = 2131821633;

    public static final int task_state_attention = 2131821634;

    public static final int task_state_in_progress = 2131821635;

    public static final int task_state_na = 2131821636;

    public static final int task_state_not_start = 2131821637;

    public static final int task_timer_by = 2131821638;

    /**
     * task_timer_day, task_timer_hour and task_timer_minute take 2131821639, 2131821640 and
     * 2131821641, in alphabetical rather than size order. task_timer_past_due,
     * task_timer_remaining and task_timer_zero follow, up to 2131821644.
     */
    public static final int task_timer_day = 2131821639;

    public static final int task_timer_hour = 2131821640;

    public static final int task_timer_minute = 2131821641;

    public static final int task_timer_past_due = 2131821642;

    public static final int task_timer_remaining = 2131821643;

    public static final int task_timer_zero = 2131821644;

    public static final int term_of_use = 2131821645;

    public static final int term_of_use_url = 2131821646;

    public static final int test_exposures = 2131821647;

    public static final int this_account_does_not_exit = 2131821648;

    public static final int three_rd = 2131821649;

    public static final int time_ = 2131821650;

    public static final int time_remaining_safe_corridor = 2131821651;

    public static final int tip_upgrade = 2131821652;

    /**
     * tips (2131821653) precedes tips1 (2131821654) and tips2 (2131821655) because a name that is
     * a prefix of another sorts first. The same rule puts title at 2131821658 ahead of
     * title_add_comment at 2131821659.
     */
    public static final int tips = 2131821653;

    public static final int tips1 = 2131821654;

    public static final int tips2 = 2131821655;

    public static final int tips_delete_documents = 2131821656;

    public static final int tips_delete_messages = 2131821657;

    public static final int title = 2131821658;

    public static final int title_add_comment = 2131821659;

    public static final int title_delete_documents = 2131821660;

    public static final int title_delete_messages = 2131821661;

    public static final int title_details = 2131821662;

    public static final int tittle_enable_fingerprint = 2131821663;

    public static final int to = 2131821664;

    public static final int to_lower = 2131821665;

    public static final int token_expire = 2131821667;

    public static final int tracker_details = 2131821668;

    public static final int tracker_end = 2131821669;

    public static final int trackers = 2131821670;

    public static final int trm_no_search_result = 2131821671;

    /**
     * turn_off_Passcode (2131821672) sorts just before turn_on (2131821673) on 'f' versus 'n',
     * followed by turn_passcode_off (2131821674) and turn_passcode_on (2131821675). The capital P
     * is part of the identifier and must be matched exactly.
     */
    public static final int turn_off_Passcode = 2131821672;

    public static final int turn_on = 2131821673;

    public static final int turn_passcode_off = 2131821674;

    public static final int turn_passcode_on = 2131821675;

    public static final int tv_no_matched_result = 2131821676;

    public static final int tv_phone_describe = 2131821677;

    public static final int twitter = 2131821678;

    public static final int two_nd = 2131821679;

    public static final int type = 2131821680;

    public static final int type_not_be_supported = 2131821682;

    public static final int unable_find_incident_chat_module = 2131821683;

    /**
     * unavailable is 2131821688, five above unable_find_incident_chat_module (2131821683), so the
     * four values 2131821684 to 2131821687 have no field here.
     */
    public static final int unavailable = 2131821688;

    public static final int unconfirmed_notifications = 2131821689;

    public static final int unlikely = 2131821690;

    public static final int unlock_fingerprint = 2131821691;

    public static final int unlock_sso = 2131821692;

    /**
     * unread (2131821694) and unsolicited_message (2131821696) each sit two above their
     * predecessor, so 2131821693 and 2131821695 belong to no field in this class.
     */
    public static final int unread = 2131821694;

    public static final int unsolicited_message = 2131821696;

    public static final int unsubscribe = 2131821697;

    public static final int updated = 2131821698;

    public static final int upgrade = 2131821699;

    public static final int urgency = 2131821700;

    public static final int us_phone_length_invalid = 2131821701;

    public static final int us_postalcode_format_invalid = 2131821702;

    public static final int us_state_value_invalid = 2131821703;

    /**
     * This field takes 2131821707 after us_state_value_invalid at 2131821703, leaving 2131821704
     * to 2131821706 unheld. Further single skips follow at 2131821711 and 2131821713, around
     * user_not_active.
     */
    public static final int user_alreay_exist = 2131821707;

    public static final int user_id = 2131821708;

    public static final int user_is_away = 2131821709;

    public static final int user_is_locked = 2131821710;

    public static final int user_not_active = 2131821712;

    public static final int username_already_exist = 2131821714;

    public static final int username_instructions = 2131821715;

    public static final int username_is_required = 2131821716;

    public static final int username_not_correct = 2131821717;

    public static final int username_password_not_valid = 2131821718;

    public static final int verify = 2131821719;

    public static final int verify_description = 2131821720;

    public static final int version = 2131821721;

    public static final int video_call = 2131821722;

    public static final int video_call_wtih_someone = 2131821724;

    public static final int video_calling_channel_name = 2131821725;

    public static final int video_chat = 2131821726;

    public static final int video_not_record = 2131821727;

    public static final int video_status_rejected_timeout = 2131821729;

    public static final int view_crash_report = 2131821730;

    public static final int view_ct_logs = 2131821731;

    public static final int view_image = 2131821732;

    public static final int view_infected_keys = 2131821733;

    public static final int voice_clear_password_field = 2131821734;

    public static final int voice_clear_username_field = 2131821735;

    public static final int voice_text_button = 2131821736;

    public static final int voice_text_close = 2131821737;

    public static final int voice_text_feature_menu = 2131821738;

    public static final int voice_text_safety_feature = 2131821739;

    public static final int want_to_confirm_to_receive_this_message = 2131821740;

    public static final int want_to_delete_this_picture = 2131821741;

    public static final int want_to_exit = 2131821742;

    public static final int weekly = 2131821743;

    public static final int welcome_contact_tracer_settings = 2131821744;

    public static final int welcome_stay = 2131821745;

    public static final int wipe_incident_chat_database = 2131821746;

    public static final int with_priority = 2131821747;

    public static final int x_is_required = 2131821748;

    /**
     * The 20 in x_length_less_20 is part of the identifier. This class stores only the int
     * 2131821749 and enforces no length on anything.
     */
    public static final int x_length_less_20 = 2131821749;

    /**
     * The xlistview_ names run from 2131821750 to 2131821754 without a skip. The footer name comes
     * first because "footer" sorts before "header", followed by the three header_hint_ names and
     * then xlistview_header_last_time.
     */
    public static final int xlistview_footer_hint_normal = 2131821750;

    public static final int xlistview_header_hint_loading = 2131821751;

    public static final int xlistview_header_hint_normal = 2131821752;

    public static final int xlistview_header_hint_ready = 2131821753;

    public static final int xlistview_header_last_time = 2131821754;

    public static final int yes = 2131821755;

    public static final int yes_exit = 2131821756;

    public static final int yesterday = 2131821757;

    public static final int you_have_already_subscribed = 2131821758;

    public static final int you_have_confirmed = 2131821759;

    public static final int you_have_new_documents = 2131821760;

    public static final int you_have_new_events = 2131821761;

    public static final int you_have_new_tasklists = 2131821762;

    public static final int you_have_no_calendars = 2131821763;

    public static final int you_have_no_categories = 2131821764;

    /**
     * you_have_no_contacts is 2131821766, two above you_have_no_categories (2131821764), so
     * 2131821765 has no field in this class.
     */
    public static final int you_have_no_contacts = 2131821766;

    public static final int you_have_no_feeds = 2131821767;

    public static final int you_have_no_staff_substitutions = 2131821768;

    public static final int you_have_registered = 2131821769;

    public static final int you_no_permission_for_feature = 2131821770;

    public static final int your_account_is_locked = 2131821771;

    public static final int your_account_no_register = 2131821772;

    public static final int your_message_sent_to = 2131821773;

    public static final int your_org_has_wiped = 2131821774;

    public static final int your_organization_has_disabled = 2131821775;

    /**
     * Highest value in the class, 2131821776; with the first at 2131820545 the list spans 1232
     * values. Keeping values in step with sorted names means a name added between two neighbours
     * needs an unheld value between theirs. Between map (2131821119) and maybe_later (2131821141)
     * there are 21 such values, while between adjacent runs such as the mtrl_picker_ names there
     * are none.
     */
    public static final int your_request_received = 2131821776;
}
