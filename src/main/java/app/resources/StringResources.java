package app.resources;

/**
 * Every field here is a static final int with a literal initializer, so each is a compile-time
 * constant. javac copies the number into every class that reads it rather than reading this field
 * at run time. A changed value therefore reaches a caller only when that caller is recompiled, and
 * a stale class keeps the old number. Being constants also lets these names serve as switch case
 * labels. Two names with equal values in one switch would be rejected as duplicate labels. The
 * class is final, so no subclass can declare a field that hides one of these names.
 */
public final class StringResources {
	/**
	 * The values in this class run from 2131820545 here to 2131821776 for your_request_received.
	 * In hex that is 0x7F110001 to 0x7F1104D0. Every value shares the top 16 bits 0x7F11, and only
	 * the low 16 bits vary, from 1 to 1232. Subtracting 2131820544 gives that offset, e.g.
	 * 2131820545 - 2131820544 = 1. The sign bit is clear, so every value is positive, and the
	 * highest sits 15661871 below Integer.MAX_VALUE. Two of them added together overflow an int:
	 * 2131820545 + 2131820545 wraps to -31326206. Treat the values only as identifiers, never as
	 * quantities. The abc_ names take 2131820545 to 2131820571 with no gap.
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
	public static final int abc_toolbar_collapse_description = 2131820571;
	
	/**
	 * These five lines are declared away from their place in the value sequence. carmera
	 * (2131820697) belongs between cannot_login_url 2131820694 and categorys 2131820698.
	 * dialog_permission_storage (2131820858) belongs between dialog_permission_phonecall
	 * 2131820857 and did_not_match 2131820859. photo_gallery (2131821362) belongs between
	 * phone_number_not_exist 2131821361 and place_video_call 2131821363. select_image_failure
	 * (2131821518) belongs between select_form 2131821517 and select_last_day_confirm 2131821519.
	 * send_a_photo (2131821527) belongs between send 2131821526 and send_a_response 2131821528.
	 * Where a line sits in this file says nothing about its value, so find a value by its name,
	 * not by the lines around it.
	 */
	public static final int photo_gallery								=2131821362;
	public static final int select_image_failure						=2131821518;
	public static final int send_a_photo								=2131821527;
	public static final int dialog_permission_storage					=2131820858;
	public static final int carmera										=2131820697;
	/**
	 * From here the values rise with the byte-wise order of the field name. In that order an
	 * uppercase letter sorts before '_', and '_' sorts before a lowercase letter. about
	 * (2131820572) follows the abc_ block because "abc" sorts before "abo". A shorter name sorts
	 * before any longer name that begins with it, e.g. address 2131820621 then address_
	 * 2131820622. The trailing "app common strings" notes are plain comments and have no effect on
	 * any value.
	 */
	public static final int about                      				    = 2131820572;// app common strings
	public static final int about_button                      			= 2131820573;// app common strings
	public static final int accessibility_add_image                     = 2131820574;// app common strings
	public static final int accessibility_chat_group                    = 2131820575;// app common strings
	public static final int accessibility_contacts                      = 2131820576;// app common strings
	/**
	 * accessibility_digit1 to accessibility_digit4 take 2131820577 to 2131820580. The next field
	 * declared, accessibility_menu_add, is 2131820582, and no field in this class holds
	 * 2131820581. A value cannot be worked out from a neighbouring line by counting.
	 */
	public static final int accessibility_digit1                        = 2131820577;// app common strings
	public static final int accessibility_digit2                        = 2131820578;// app common strings
	public static final int accessibility_digit3                        = 2131820579;// app common strings
	public static final int accessibility_digit4                        = 2131820580;// app common strings

	public static final int accessibility_menu_add                      = 2131820582;// app common strings
	public static final int accessibility_menu_close                    = 2131820583;// app common strings
	public static final int accessibility_menu_delete                   = 2131820584;// app common strings
	public static final int accessibility_menu_done                     = 2131820585;// app common strings
	public static final int accessibility_menu_edit                     = 2131820586;// app common strings
	public static final int accessibility_menu_info                     = 2131820587;// app common strings
	public static final int accessibility_menu_more                     = 2131820588;// app common strings
	public static final int accessibility_menu_new_chat                 = 2131820589;// app common strings
	public static final int accessibility_menu_new_incident             = 2131820590;// app common strings
	public static final int accessibility_menu_notification             = 2131820591;// app common strings
	public static final int accessibility_menu_save                     = 2131820592;// app common strings
	public static final int accessibility_menu_send                     = 2131820593;// app common strings
	public static final int accessibility_menu_share                    = 2131820594;// app common strings
	public static final int accessibility_menu_switch                   = 2131820595;// app common strings
	public static final int accessibility_remove_image                  = 2131820596;// app common strings
	public static final int accessibility_selected                      = 2131820597;// app common strings
	public static final int account                                     = 2131820598;// app common strings
	public static final int account_disabled                            = 2131820599;// app common strings
	public static final int account_guide_no_permission                 = 2131820600;// app common strings
	public static final int account_guide_password_expired              = 2131820601;// app common strings
	public static final int account_inactive                            = 2131820602;// app common strings
	public static final int account_not_active                          = 2131820603;// app common strings
	public static final int account_settings                            = 2131820604;// app common strings
	public static final int accounts                                    = 2131820605;// app common strings
	public static final int activate                                    = 2131820606;// app common strings
	public static final int activating_panic_mode                       = 2131820607;// app common strings
	public static final int add_a_subscription                          = 2131820609;// app common strings
	public static final int add_account                                 = 2131820610;// app common strings
	public static final int add_comment_btn                             = 2131820612;// app common strings
	public static final int add_comment_hint                            = 2131820613;// app common strings
	public static final int add_comment_tip                             = 2131820614;// app common strings
	public static final int add_document                                = 2131820617;// app common strings
	public static final int add_to_your_response                        = 2131820619;// app common strings
	public static final int adding_account                              = 2131820620;// app common strings
	public static final int address                                     = 2131820621;// app common strings
	/**
	 * address (2131820621) and address_ (2131820622) are separate fields whose names differ only
	 * in the trailing underscore. Dropping that underscore would clash with the field above.
	 * latitude/latitude_ (2131821053/2131821054) and longitude/longitude_ (2131821104/2131821105)
	 * pair up the same way.
	 */
	public static final int address_                                    = 2131820622;// app common strings
	public static final int address_dialog_title                        = 2131820623;// app common strings
	public static final int address_is_required                         = 2131820624;// app common strings
	public static final int address_our_area                            = 2131820625;// app common strings
	public static final int alert                                       = 2131820627;// app common strings
	public static final int alerts                                      = 2131820628;// app common strings
	public static final int all                                         = 2131820629;// app common strings
	public static final int all_content_will_be_cleared                 = 2131820630;// app common strings

	public static final int all_day                                     = 2131820631;// app common strings
	public static final int all_organizations_have_disabled             = 2131820632;// app common strings
	public static final int allow                                       = 2131820633;// app common strings
	public static final int allow_access_location_prompt                = 2131820634;// app common strings
	public static final int allow_display_rtf                           = 2131820635;// app common strings
	public static final int allow_display_rtf_desc                      = 2131820636;// app common strings
	public static final int allow_push_alerts                           = 2131820637;// app common strings
	public static final int allow_push_notifications                    = 2131820638;// app common strings
	public static final int already_registered_login_here               = 2131820639;// app common strings
	public static final int already_sign_up                             = 2131820640;// app common strings
	/**
	 * Lines without the trailing note still take their value from the same sorted sequence.
	 * androidx_startup (2131820641) sits between already_sign_up 2131820640 and answer 2131820642.
	 * Whether a line carries the note says nothing about its value or its group.
	 */
	public static final int androidx_startup                            = 2131820641;
	public static final int answer                                      = 2131820642;// app common strings
	public static final int answer_is_required                          = 2131820643;// app common strings
	public static final int answer_length                               = 2131820644;// app common strings
	public static final int app_name                                    = 2131820645;// app common strings
	/**
	 * appbar_scrolling_view_behavior (2131820646) comes after app_name (2131820645) because '_'
	 * (0x5F) sorts before 'b' (0x62). application_passcode (2131820648) comes later because "appb"
	 * sorts before "appl".
	 */
	public static final int appbar_scrolling_view_behavior              = 2131820646;
	public static final int application_passcode                         = 2131820648;// app common strings
	public static final int apt_suite_unit                              = 2131820649;// app common strings
	public static final int ask_string_hint1                            = 2131820650;// app common strings
	public static final int ask_string_hint2                            = 2131820651;// app common strings
	public static final int assignee                                    = 2131820652;// app common strings
	public static final int audio_call                                  = 2131820654;// app common strings
	/**
	 * auto_checkIn_guide (2131820655) comes before auto_check_in (2131820656) because uppercase
	 * 'I' (0x49) sorts before '_' (0x5F). A case-insensitive re-sort of these lines would no
	 * longer match the rising values.
	 */
	public static final int auto_checkIn_guide                          = 2131820655;// app common strings
	public static final int auto_check_in                               = 2131820656;// app common strings
	public static final int auto_check_in_frequency                     = 2131820657;// app common strings
	public static final int auto_download_document                      = 2131820658;// app common strings
	public static final int automation_test                             = 2131820659;// app common strings
	public static final int away_message                                = 2131820660;// app common strings
	public static final int away_message_hint                           = 2131820663;// app common strings
	public static final int back                                        = 2131820667;// app common strings
	public static final int body_with_rtf                               = 2131820668;// app common strings

	public static final int bottom_sheet_behavior                       = 2131820669;// app common strings
	public static final int btn_dashboard                               = 2131820671;// app common strings
	public static final int build                                       = 2131820672;// app common strings
	public static final int button_clear                                = 2131820673;// app common strings
	public static final int button_new                                  = 2131820674;// app common strings
	public static final int calendar                                    = 2131820675;// app common strings
	public static final int calendar_button                             = 2131820676;// app common strings
	public static final int calendar_is_required                        = 2131820677;// app common strings
	public static final int calendar_name_for_contact                   = 2131820678;// app common strings
	public static final int call                                        = 2131820679;// app common strings
    public static final int call_answer                                 = 2131820680;// app common strings
    public static final int call_reject                                 = 2131820688;// app common strings
	public static final int cancel                                      = 2131820689;// app common strings
    public static final int cancel_binding_contact_prompt               = 2131820690;// app common strings
	/**
	 * canceled_call (2131820691) follows cancel_binding_contact_prompt (2131820690) because
	 * "cancel_" sorts before "cancele": '_' comes before 'e'.
	 */
	public static final int canceled_call                               = 2131820691;// app common strings
	public static final int cannot_login                                = 2131820692;// app common strings
	public static final int cannot_login_link                           = 2131820693;// app common strings
	public static final int cannot_login_url                            = 2131820694;// app common strings

	public static final int categorys                                   = 2131820698;// app common strings
	public static final int certainty                                   = 2131820699;// app common strings
	public static final int change_country_name                         = 2131820700;// app common strings
	public static final int change_passcode                             = 2131820701;// app common strings
	public static final int changes_wont_be_saved                       = 2131820702;// app common strings
	public static final int char_count_label                            = 2131820703;// app common strings
	/**
	 * The three character_counter_ names (2131820704 to 2131820706) come after char_count_label
	 * (2131820703) because "char_" sorts before "chara".
	 */
	public static final int character_counter_content_description       = 2131820704;
	public static final int character_counter_overflowed_content_description = 2131820705;
	public static final int character_counter_pattern                   = 2131820706;
	public static final int chat                                        = 2131820707;// app common strings
	public static final int chat_error                                  = 2131820710;// app common strings

	public static final int check_in                                    = 2131820719;// app common strings
	public static final int check_in_every                              = 2131820720;// app common strings
	public static final int check_in_successfully                       = 2131820721;// app common strings
	public static final int check_your_message_here                     = 2131820722;// app common strings
	public static final int checkin_interval                            = 2131820723;// app common strings
	public static final int checkin_interval_with_unit                  = 2131820724;// app common strings
	public static final int checkin_not_available_for_organization      = 2131820725;// app common strings
	public static final int chip_text                                   = 2131820726;// app common strings
	public static final int choose_safety_account                       = 2131820727;// app common strings
	public static final int city                                        = 2131820728;// app common strings
	public static final int city_is_required                            = 2131820729;// app common strings
	public static final int city_length_invalid                         = 2131820730;// app common strings
	public static final int city_of_dreams                              = 2131820731;// app common strings
	public static final int clear_all_cache                             = 2131820732;// app common strings
    public static final int clear_ct_data                               = 2131820733; // Contact Tracing
    public static final int clear_ct_data_message                       = 2131820734; // Contact Tracing
    public static final int clear_panic_code                            = 2131820735;
    public static final int clear_panic_code_confirm                    = 2131820736;
    public static final int clear_text_end_icon_content_description     = 2131820737;
    public static final int close                                       = 2131820738;// app common strings
    public static final int close_app                                   = 2131820739;// app common strings
    public static final int closed                                      = 2131820740;// app common strings
    public static final int closed_events                               = 2131820741;// app common strings
    public static final int closed_incidents                            = 2131820742;// app common strings
    public static final int comfirm_panic_code_prompt                   = 2131820744;// app common strings
    public static final int comment_length                              = 2131820745;// app common strings
    public static final int comments                                    = 2131820746;// app common strings
    /**
     * The fifteen common_google_play_services_ names take 2131820747 to 2131820761 with no gap.
     * The blank lines inside the group split it only on the page, not in the numbers.
     * common_open_on_phone (2131820762) and the common_signin_ names then continue the run.
     */
    public static final int common_google_play_services_enable_button   = 2131820747;
    public static final int common_google_play_services_enable_text     = 2131820748;
    public static final int common_google_play_services_enable_title    = 2131820749;

    public static final int common_google_play_services_install_button  = 2131820750;
    public static final int common_google_play_services_install_text    = 2131820751;
    public static final int common_google_play_services_install_title   = 2131820752;
    public static final int common_google_play_services_notification_channel_name = 2131820753;
    public static final int common_google_play_services_notification_ticker = 2131820754;
    public static final int common_google_play_services_unknown_issue   = 2131820755;
    public static final int common_google_play_services_unsupported_text = 2131820756;
    public static final int common_google_play_services_update_button   = 2131820757;
    public static final int common_google_play_services_update_text     = 2131820758;
    public static final int common_google_play_services_update_title    = 2131820759;

    public static final int common_google_play_services_updating_text   = 2131820760;
    public static final int common_google_play_services_wear_update_text = 2131820761;
    public static final int common_open_on_phone                        = 2131820762;
    public static final int common_signin_button_text                   = 2131820763;
    public static final int common_signin_button_text_long              = 2131820764;
    public static final int confirm                                     = 2131820765;// app common strings

    public static final int confirm_code_prompt                         = 2131820766;// app common strings
    public static final int confirm_remove_exposure_alert_dialog_message = 2131820768;// app common strings
    public static final int confirm_remove_exposure_alert_dialog_title  = 2131820769;// app common strings
    public static final int confirmed                                   = 2131820770;// app common strings
    public static final int contact_information                         = 2131820771;// app common strings
    public static final int contact_tracer_dialog_message               = 2131820772;// app common strings

    public static final int contact_tracer_dialog_title                 = 2131820773;// app common strings
    public static final int contact_tracer_settings                     = 2131820774;// app common strings
    public static final int contact_tracing                             = 2131820775;// app common strings
    public static final int contact_tracing_exposure_test_title         = 2131820776;// app common strings
    public static final int contact_tracing_infected_keys_title         = 2131820777;// app common strings
    public static final int contact_tracing_logs_title                  = 2131820778;// app common strings
    public static final int contact_us                                  = 2131820779;// app common strings
    public static final int contactinfo                                 = 2131820780;// app common strings
	public static final int contacts_limit_message                      = 2131820782;// app common strings
	public static final int contacts_selection_message                  = 2131820783;// app common strings

	public static final int content                                     = 2131820784;// app common strings
	public static final int copied                                      = 2131820785;// app common strings
	public static final int copy_number                                 = 2131820786;// app common strings
	public static final int copy_paste_in_browser                       = 2131820787;// app common strings
	public static final int copyright                                   = 2131820788;// app common strings

	public static final int country                                     = 2131820790;// app common strings
	public static final int country_code                                = 2131820791;// app common strings
	public static final int country_flag                                = 2131820792;// app common strings
	public static final int country_is_null                             = 2131820793;// app common strings
	public static final int country_is_required                         = 2131820794;// app common strings
	public static final int country_region                              = 2131820795;// app common strings
	public static final int country_reports                             = 2131820796;// app common strings
	public static final int country_value_not_exists                    = 2131820797;// app common strings
	public static final int countrycode_header                          = 2131820798;// app common strings
	public static final int countrycode_is_null                         = 2131820799;// app common strings
	public static final int crash_reporter                              = 2131820800;// app common strings
	public static final int crashes                                     = 2131820801;// app common strings
	public static final int creat_new_msg                               = 2131820802;// app common strings
	public static final int create                                      = 2131820803;// app common strings

	public static final int create_passcode                             = 2131820806;// app common strings
	public static final int create_your_code                            = 2131820807;// app common strings
	public static final int ct_bluetooth_dialog_message                 = 2131820808;// Contact Tracing
	public static final int ct_bluetooth_dialog_title                   = 2131820809;// Contact Tracing
	public static final int ct_enable_request_message                   = 2131820810;// Contact Tracing
	public static final int ct_foreground_service_message               = 2131820811;// Contact Tracing
    public static final int ct_how_it_works                             = 2131820812;// Contact Tracing
	public static final int ct_how_it_works_points                      = 2131820813;// Contact Tracing

	public static final int ct_permission_bt                            = 2131820814;// Contact Tracing
	public static final int ct_permission_bt_and_location               = 2131820815;// Contact Tracing
	public static final int ct_permission_location                      = 2131820816;// Contact Tracing
	public static final int ct_settings_description                     = 2131820817;// Contact Tracing
	public static final int current_account                             = 2131820818;// app common strings
	public static final int current_timezone                            = 2131820819;// app common strings
	public static final int custom                                      = 2131820820;// app common strings
	public static final int custom_host                                 = 2131820821;// app common strings
	public static final int daily                                       = 2131820822;// app common strings

	public static final int dashboard                                   = 2131820823;// app common strings
	public static final int database_cleared                            = 2131820824;// app common strings
	public static final int date_                                       = 2131820825;// app common strings
	public static final int default_category                            = 2131820827;// app common strings
	public static final int default_confirmation_message                = 2131820828;// app common strings

	public static final int delete                                      = 2131820831;// app common strings

	public static final int delete_all_messages_for_app                 = 2131820832;// app common strings
	public static final int delete_confirmation_msg                     = 2131820833;// app common strings
	public static final int delete_succeed                              = 2131820835;// app common strings
	public static final int deleted_task_error                          = 2131820836;// app common strings
	public static final int deleting                                    = 2131820838;// app common strings
	public static final int deny                                        = 2131820840;// app common strings
	public static final int description                                 = 2131820841;// app common strings

	public static final int description_add_location                    = 2131820842;// app common strings
	public static final int description_camera                          = 2131820843;// app common strings
	public static final int description_delete_image                    = 2131820844;// app common strings
	public static final int description_location_help                   = 2131820846;// app common strings
	public static final int description_map_filter                      = 2131820847;// app common strings

	public static final int description_my_location                     = 2131820848;// app common strings
	public static final int description_refresh_map                     = 2131820849;// app common strings
	public static final int description_reply_image                     = 2131820850;// app common strings
	public static final int deselect_all                                = 2131820851;// app common strings
	public static final int detail_location_icon_desc                   = 2131820852;// app common strings
	public static final int details                                     = 2131820853;// app common strings
	public static final int developer_options_title                     = 2131820854;// app common strings

	public static final int dialog_permission_camera                    = 2131820855;// app common strings
	public static final int dialog_permission_cameraandstorage          = 2131820856;// app common strings
	public static final int dialog_permission_phonecall                 = 2131820857;// app common strings
	public static final int did_not_match                               = 2131820859;// app common strings
	public static final int direction_chat_invite_notification          = 2131820860;// app common strings
	public static final int do_not_use_sso                              = 2131820861;// app common strings

	public static final int document                                    = 2131820862;// app common strings
	public static final int document_folder                             = 2131820863;// app common strings
	public static final int document_maximum_size_tip                   = 2131820864;// app common strings
	public static final int done                                        = 2131820865;// app common strings
	public static final int dont_allow                                  = 2131820866;// app common strings
	public static final int drill                                       = 2131820867;// app common strings
	public static final int duration                                    = 2131820868;// app common strings
	public static final int duration_over_days                          = 2131820869;// app common strings

	public static final int eb_continue                                 = 2131820870;// app common strings
	public static final int eb_logo_description                         =2131820871;// app common strings
	public static final int edit                                        = 2131820872;// app common strings
	public static final int email                                       = 2131820873;// app common strings

	public static final int email_is_required                           = 2131820874;// app common strings
	public static final int email_length                                = 2131820875;// app common strings
	public static final int emall_not_correct                           = 2131820876;// app common strings
	public static final int emergency_call                              = 2131820877;// app common strings
	public static final int empty                                       = 2131820878;// app common strings
	public static final int enable_single_sign_on                       = 2131820879;// app common strings
	public static final int end_gt_endrepeat                            = 2131820881;// app common strings

	public static final int end_repeat                                  = 2131820882;// app common strings
	public static final int end_repeat_is_required                      = 2131820883;// app common strings
	public static final int enddate                                     = 2131820884;// app common strings
	public static final int ends                                        = 2131820885;// app common strings
	public static final int ends_date                                   = 2131820886;// app common strings

	public static final int enroll                                      = 2131820887;// app common strings
	public static final int ente_passcode                               = 2131820888;// app common strings
	public static final int enter_a_different_passcode                  = 2131820889;// app common strings
	public static final int enter_a_passcode                            = 2131820890;// app common strings
	public static final int enter_code_prompt                           = 2131820891;// app common strings
	public static final int enter_pwd_activate_account                  = 2131820892;// app common strings
	public static final int enter_valid_code                            = 2131820893;// app common strings
	public static final int enter_verify_code                           = 2131820894;// app common strings
	public static final int enter_your_key_phrase                       = 2131820895;// app common strings
	public static final int enter_your_name                             = 2131820896;// app common strings
	public static final int enter_your_new_passcode                     = 2131820897;// app common strings
	public static final int enter_your_old_passcode                     = 2131820898;// app common strings
	public static final int enter_your_passcode                         = 2131820899;// app common strings

	public static final int environment                                 = 2131820900;// app common strings
	public static final int error                                       = 2131820901;// app common strings
	public static final int error_code_380001                           = 2131820902;// app common strings
	public static final int error_icon_content_description              = 2131820903;
	public static final int error_message_trm                           = 2131820904;// app common strings
	public static final int error_restart                               = 2131820905;// app common strings

    public static final int event_calendar_name                         = 2131820908;// app common strings
    public static final int event_detail                                = 2131820909;// app common strings
    public static final int event_shift_schedule_name                   = 2131820910;// app common strings
    public static final int event_subscriptions                         = 2131820911;// app common strings
    public static final int events                                      = 2131820912;// app common strings
    public static final int events_filter                               = 2131820913;// app common strings
    public static final int every                                       = 2131820915;// app common strings
    public static final int exceptions                                  = 2131820916;// app common strings
    public static final int exit                                        = 2131820917;// app common strings
    public static final int exit_application                            = 2131820918;// app common strings

	public static final int exit_with_form_title                        = 2131820919;// app common strings
	public static final int expected                                    = 2131820920;// app common strings
	public static final int explore_the_map                             = 2131820921;// app common strings
	/**
	 * exposed_dropdown_menu_content_description (2131820922) comes after explore_the_map
	 * (2131820921) because "expl" sorts before "expo".
	 */
	public static final int exposed_dropdown_menu_content_description   = 2131820922;
	public static final int exposure_event_detail_time                  = 2131820923;// Contact Tracing
	public static final int exposure_event_time                         = 2131820924;// Contact Tracing
	public static final int extreme                                     = 2131820925;// app common strings
	public static final int fab_transformation_scrim_behavior           = 2131820926;
	public static final int fab_transformation_sheet_behavior           = 2131820927;
	public static final int facebook                                    = 2131820928;// app common strings
	public static final int failed_passcode_attempt                     = 2131820929;// app common strings
	public static final int failed_to_register_your_device              = 2131820930;// app common strings
	public static final int faqs                                        = 2131820931;// app common strings
	public static final int feedback_survey                             = 2131820933;// app common strings
	public static final int feeds                                       = 2131820934;// app common strings
	public static final int feeds_button                                = 2131820935;// app common strings
	public static final int filter                                      = 2131820936;// app common strings
	public static final int filters_upper                               = 2131820938;// app common strings
	public static final int find_an_organization_or_event               = 2131820939;// app common strings
	/**
	 * firstName_is_required (2131820948) sits just before first_name (2131820949) because 'N'
	 * (0x4E) sorts before '_' (0x5F). lastName_is_required (2131821041) likewise precedes last_day
	 * (2131821042).
	 */
	public static final int firstName_is_required                       = 2131820948;// app common strings
	public static final int first_name                                  = 2131820949;// app common strings
	public static final int first_name_hint                             = 2131820950;// app common strings
	public static final int firt_time_must_register_push                = 2131820951;// app common strings
	public static final int foloder_uncategorized                       = 2131820953;// app common strings
	public static final int for_security_reenter_password               =2131820954;// app common strings
	public static final int force_directory_sync                        = 2131820955;// app common strings
	public static final int force_upgrade_tip                           = 2131820956;// app common strings
	public static final int form_date_hint                              = 2131820957;// app common strings
	public static final int form_default_title                          = 2131820958;// app common strings
	public static final int form_explanation_default_text               = 2131820959;// app common strings
	public static final int form_instructions_date                      = 2131820960;// app common strings
	public static final int form_instructions_date_range                = 2131820961;// app common strings
	public static final int form_instructions_multiple                  = 2131820962;// app common strings
	public static final int form_instructions_single                    = 2131820963;// app common strings
	public static final int form_instructions_textarea                  = 2131820964;// app common strings
	public static final int form_progress_label                         = 2131820965;// app common strings
	public static final int form_time_hint                              = 2131820966;// app common strings
	public static final int frequency                                   = 2131820967;// app common strings

	public static final int from                                        = 2131820968;// app common strings
	public static final int from_sd_card_delete                         = 2131820969;// app common strings
	public static final int from_source                                 = 2131820970;// app common strings
	public static final int fullName                                    = 2131820971;// app common strings
	public static final int future                                      = 2131820972;// app common strings
	public static final int geo_location_log                            = 2131820975;// app common strings
	public static final int geofence_channel_name                       = 2131820976;// app common strings
	public static final int get_location_faild                          = 2131820977;// app common strings
	public static final int get_sso_info_failure                        = 2131820978;// app common strings
	public static final int go_create_paniccode                         = 2131820980;// app common strings
	public static final int go_to_settings_prompt                       = 2131820981;// app common strings
	public static final int have_to_select_one_category                 = 2131820989;// app common strings
	public static final int high                                        = 2131820991;// app common strings
	public static final int hight_priority                              = 2131820992;// app common strings
	public static final int hint_phone_number                           = 2131820993;// app common strings
	public static final int hint_reply_content                          = 2131820994;// app common strings
	/**
	 * hide_bottom_view_on_scroll_behavior is declared after hint_reply_content (2131820994), but
	 * its value 2131820990 is lower. By name it sorts just before high (2131820991), because "hid"
	 * comes before "hig".
	 */
	public static final int hide_bottom_view_on_scroll_behavior         = 2131820990;
	public static final int hint_trm_country_search                     = 2131820996;// app common strings
	public static final int i_accept                                    = 2131820997;// app common strings
	public static final int i_no_accept                                 = 2131820998;// app common strings
	/**
	 * icon_content_description (2131820999) comes after i_no_accept (2131820998) because '_'
	 * (0x5F) sorts before 'c' (0x63). im_currently_in (2131821000) then follows because "ic" sorts
	 * before "im".
	 */
	public static final int icon_content_description                    = 2131820999;
	public static final int im_currently_in                             = 2131821000;// app common strings
	public static final int im_currently_in_guide                       = 2131821001;// app common strings
	public static final int image_preview_title                         = 2131821002;// app common strings
	public static final int immediate                                   = 2131821003;// app common strings
	public static final int in_progress                                 = 2131821004;// app common strings
	public static final int incident                                    = 2131821005;// app common strings
	public static final int incident_chat                               = 2131821006;// app common strings
	public static final int incident_chat_module_cleared                = 2131821007;// app common strings
	public static final int incident_conversation                       = 2131821008;// app common strings
	public static final int incident_created                            = 2131821009;// app common strings
	public static final int incident_details_top                        = 2131821010;// app common strings
	public static final int incident_info                               = 2131821011;// app common strings
	public static final int incident_zones                              = 2131821012;// app common strings
	public static final int incidents                                   = 2131821013;// app common strings
	public static final int incidents_initiated                         = 2131821014;// app common strings

	public static final int incorrect_ver_code                          = 2131821015;// app common strings
	public static final int index_format                                = 2131821016;// app common strings
	public static final int info                                        = 2131821017;// app common strings
	public static final int initiating_sos                              = 2131821018;// app common strings
	public static final int initiating_video                            = 2131821019;// app common strings
	public static final int instructions                                = 2131821020;// app common strings
	public static final int invalid_account                             = 2131821021;// app common strings
	public static final int invalid_code                                = 2131821022;// app common strings
	public static final int invalid_incident                            = 2131821023;// app common strings
	public static final int invalid_invitation                          = 2131821024;// app common strings

    public static final int invalid_organization                        = 2131821025;// app common strings

	public static final int invitation_expired                          = 2131821027;// app common strings

	public static final int is_wiped                                    = 2131821029;// app common strings
	public static final int join_conversation                           = 2131821031;// app common strings
	public static final int join_conversation_dot                       = 2131821032;// app common strings
	public static final int just_now                                    = 2131821033;// app common strings
	public static final int key_phrase_is_required                      = 2131821034;// app common strings
	public static final int keyword                                     = 2131821035;// app common strings
	public static final int keyword_eu_environment                      = 2131821036;// app common strings
	public static final int keyword_ok                                  = 2131821037;// app common strings
	public static final int keyword_subscribe_successfully              = 2131821038;// app common strings
	public static final int keyword_un_subscribe                        = 2131821039;// app common strings
	public static final int keyword_us_environment                      = 2131821040;// app common strings
	public static final int lastName_is_required                        = 2131821041;// app common strings
	public static final int last_day                                    = 2131821042;// app common strings
	public static final int last_day_of_month                           = 2131821043;// app common strings

	public static final int last_modified_on                            = 2131821046;// app common strings
	public static final int last_month                                  = 2131821047;// app common strings
	public static final int last_name                                   = 2131821048;// app common strings
	public static final int last_name_hint                              = 2131821049;// app common strings
	public static final int last_updated                                = 2131821050;// app common strings
	public static final int last_week                                   = 2131821051;// app common strings
	public static final int last_year                                   = 2131821052;// app common strings

	public static final int latitude                                    = 2131821053;// app common strings
	public static final int latitude_                                   = 2131821054;// app common strings
	public static final int latitude_is_invalid                         = 2131821055;// app common strings
	public static final int latitude_is_required                        = 2131821056;// app common strings
	public static final int launched                                    = 2131821057;// app common strings
	public static final int library                                     = 2131821060;// app common strings
	public static final int library_button                              = 2131821061;// app common strings
	public static final int likely                                      = 2131821062;// app common strings
	public static final int link_description                            = 2131821063;// app common strings
	public static final int link_subscription                           = 2131821064;// app common strings
	public static final int link_title                                  = 2131821065;// app common strings
	public static final int list                                        = 2131821066;// app common strings
	public static final int load_category_failed                        = 2131821067;// app common strings
	public static final int load_images_auto                            = 2131821068;// app common strings
	public static final int load_more                                   = 2131821069;// app common strings
	public static final int load_more_full                              = 2131821070;// app common strings
	public static final int loading                                     = 2131821071;// app common strings
	public static final int loading_please_wait                         = 2131821074;// app common strings
	public static final int loading_rtf_please_wait                     = 2131821075;// app common strings
	public static final int local                                       = 2131821076;// app common strings
	public static final int local_button                                = 2131821077;// app common strings
	public static final int local_search_hint                           = 2131821078;// app common strings
	public static final int locate                                      = 2131821079;// app common strings
	public static final int location                                    = 2131821080;// app common strings
	public static final int location_description                        = 2131821081;// app common strings
	public static final int location_entrance_tracing_zone              = 2131821082;// app common strings

	public static final int location_exit_tracing_zone                  = 2131821083;// app common strings
	public static final int location_inapp_disclosure_text              = 2131821084;// app common strings
	public static final int location_inapp_disclosure_title             = 2131821085;// app common strings
	public static final int location_information                        = 2131821086;// app common strings
	public static final int location_name                               = 2131821087;// app common strings
	public static final int location_name_is_required                   = 2131821088;// app common strings
	public static final int location_not_accurate                       = 2131821089;// app common strings
	public static final int location_privacy_url                        = 2131821090;// app common strings
	public static final int location_settings                           = 2131821091;// app common strings
	public static final int location_tracing                            = 2131821092;// app common strings

	public static final int location_tracing_explanation                = 2131821093;// app common strings
	public static final int location_tracing_explanation_include_precise= 2131821094;// app common strings
	public static final int location_tracing_header                     = 2131821095;// app common strings
	public static final int location_tracing_info                       = 2131821096;// app common strings
	public static final int location_tracing_requires_location          = 2131821097;// app common strings
	public static final int locationname_length_invalid                 = 2131821098;// app common strings
	public static final int log_in_using                                = 2131821099;// app common strings
	public static final int logging                                     = 2131821100;// app common strings
	public static final int login                                       = 2131821101;// app common strings
	public static final int login_different_account                     = 2131821102;// app common strings
	public static final int logout                                      = 2131821103;// app common strings

	public static final int longitude                                   = 2131821104;// app common strings
	public static final int longitude_                                  = 2131821105;// app common strings
	public static final int longitude_is_invalid                        = 2131821106;// app common strings
	public static final int longitude_is_required                       = 2131821107;// app common strings
	public static final int lt_geofence_foreground_service_message      = 2131821108;// app common strings
	public static final int make_available                              = 2131821109;// app common strings
	public static final int make_available_confirm_prompt               = 2131821110;// app common strings
	public static final int make_unavailable                            = 2131821111;// app common strings
	public static final int make_unavailable_back_prompt                = 2131821112;// app common strings
	public static final int make_unavailable_title                      = 2131821113;// app common strings
	public static final int manage_account                              = 2131821114;// app common strings
	public static final int manage_availability                         = 2131821115;// app common strings
	public static final int manage_my_profile                           = 2131821116;// app common strings
	public static final int manage_my_volume                            = 2131821117;// app common strings
	public static final int manage_volume                               = 2131821118;// app common strings
	public static final int map                                         = 2131821119;// app common strings
	public static final int maybe_later                                 = 2131821141;// app common strings
	public static final int member_id_is_required                       = 2131821142;// app common strings
	public static final int menu_delete_message                         = 2131821143;// app common strings
	public static final int menu_view_message_details                   = 2131821144;// app common strings
	public static final int message                                     = 2131821145;// app common strings

	public static final int message_audio                               = 2131821146;// app common strings
	public static final int message_body_is_required                    = 2131821147;// app common strings
	public static final int message_deleted                             = 2131821148;// app common strings
	public static final int message_expired                             = 2131821150;// app common strings
	public static final int message_from                                = 2131821151;// app common strings
	public static final int message_setting                             = 2131821153;// app common strings
	public static final int message_title                               = 2131821154;// app common strings
	public static final int message_title_is_required                   = 2131821155;// app common strings
	public static final int message_to                                  = 2131821156;// app common strings
	public static final int message_turn_on_fingerprint                 = 2131821157;// app common strings
	public static final int messagelist                                 = 2131821158;// app common strings
	public static final int messages                                    = 2131821159;// app common strings
	public static final int messages_upper                              = 2131821160;// app common strings
	public static final int microphone                                  = 2131821161;// app common strings
	/**
	 * The migration_ names take 2131821163 to 2131821198, 36 values with no gap, in byte-wise name
	 * order. migration_intro_4 (2131821166) is followed by migration_intro_4_force (2131821167)
	 * because a name sorts before any longer name that starts with it.
	 */
	public static final int migration_intro_1                           = 2131821163;// app common strings
	public static final int migration_intro_2                           = 2131821164;// app common strings
	public static final int migration_intro_3                           = 2131821165;// app common strings
	public static final int migration_intro_4                           = 2131821166;// app common strings
	public static final int migration_intro_4_force                     = 2131821167;// app common strings
	public static final int migration_later                             = 2131821168;// app common strings
	public static final int migration_later_public                      = 2131821169;// app common strings
	public static final int migration_migrate_later_dialog              = 2131821170;// app common strings
	public static final int migration_migrate_later_dialog_title        = 2131821171;// app common strings
	public static final int migration_mix_info                          = 2131821172;// app common strings
	public static final int migration_mix_info_force                    = 2131821173;// app common strings
	public static final int migration_mix_title                         = 2131821174;// app common strings
	public static final int migration_now                               = 2131821175;// app common strings
	public static final int migration_now_public                        = 2131821176;// app common strings
	public static final int migration_org_disable                       = 2131821177;// app common strings
	public static final int migration_private_orgs                      = 2131821178;// app common strings
	public static final int migration_public_intro_1                    = 2131821179;// app common strings
	public static final int migration_public_intro_2                    = 2131821180;// app common strings
	public static final int migration_public_intro_3                    = 2131821181;// app common strings
	public static final int migration_public_intro_4                    = 2131821182;// app common strings
	public static final int migration_public_intro_4_force              = 2131821183;// app common strings
	public static final int migration_public_orgs                       = 2131821184;// app common strings
	public static final int migration_remind_later                      = 2131821185;// app common strings
	public static final int migration_remind_later_dialog               = 2131821186;// app common strings
	public static final int migration_remind_later_dialog_title         = 2131821187;// app common strings
	public static final int migration_remind_later_dialog_yes           = 2131821188;// app common strings
	public static final int migration_select_org_info_mix               = 2131821189;// app common strings
	public static final int migration_select_org_info_private           = 2131821190;// app common strings
	public static final int migration_select_org_info_public            = 2131821191;// app common strings
	public static final int migration_select_org_title_mix              = 2131821192;// app common strings
	public static final int migration_select_org_title_private          = 2131821193;// app common strings
	public static final int migration_select_org_title_public           = 2131821194;// app common strings
	public static final int migration_title_1                           = 2131821195;// app common strings
    public static final int migration_title_2                           = 2131821196;// app common strings
    public static final int migration_to_new_app                        = 2131821197;// app common strings
    public static final int migration_try_now                           = 2131821198;// app common strings
	public static final int minor                                       = 2131821199;// app common strings
    public static final int missed_call                                 = 2131821200;// app common strings


	public static final int mobile_host_                                = 2131821201;// app common strings
	public static final int mobile_member_not_available                 = 2131821202;// app common strings
	public static final int moderate                                    = 2131821203;// app common strings
	public static final int modify_profile_tip                          = 2131821204;// app common strings
	public static final int monthly                                     = 2131821205;// app common strings
	public static final int more                                        = 2131821206;// app common strings
	public static final int msg_access_code                             = 2131821207;// app common strings
	public static final int msg_conference                              = 2131821208;// app common strings
	public static final int msg_no_access_code                          = 2131821209;// app common strings
	public static final int mtrl_badge_numberless_content_description   = 2131821210;
    public static final int mtrl_chip_close_icon_content_description    = 2131821211;
    public static final int mtrl_exceed_max_badge_number_suffix         = 2131821213;

    /**
     * The mtrl_picker_ names take 2131821214 to 2131821244, 31 values with no gap despite the
     * blank line. Above them, mtrl_chip_close_icon_content_description is 2131821211 and
     * mtrl_exceed_max_badge_number_suffix is 2131821213, and no field in this class holds
     * 2131821212.
     */
    public static final int mtrl_picker_a11y_next_month                 = 2131821214;
	public static final int mtrl_picker_a11y_prev_month                 = 2131821215;
	public static final int mtrl_picker_announce_current_selection      = 2131821216;
	public static final int mtrl_picker_cancel                          = 2131821217;
	public static final int mtrl_picker_confirm                         = 2131821218;
	public static final int mtrl_picker_date_header_selected            = 2131821219;
	public static final int mtrl_picker_date_header_title               = 2131821220;
	public static final int mtrl_picker_date_header_unselected          = 2131821221;
	public static final int mtrl_picker_day_of_week_column_header       = 2131821222;

    public static final int mtrl_picker_invalid_format                  = 2131821223;
	public static final int mtrl_picker_invalid_format_example          = 2131821224;
	public static final int mtrl_picker_invalid_format_use              = 2131821225;
	public static final int mtrl_picker_invalid_range                   = 2131821226;
	public static final int mtrl_picker_navigate_to_year_description    = 2131821227;
	public static final int mtrl_picker_out_of_range                    = 2131821228;
	public static final int mtrl_picker_range_header_only_end_selected  = 2131821229;
	public static final int mtrl_picker_range_header_only_start_selected= 2131821230;
	public static final int mtrl_picker_range_header_selected           = 2131821231;
	public static final int mtrl_picker_range_header_title              = 2131821232;
	public static final int mtrl_picker_range_header_unselected         = 2131821233;
	public static final int mtrl_picker_save                            = 2131821234;
	public static final int mtrl_picker_text_input_date_hint            = 2131821235;
	public static final int mtrl_picker_text_input_date_range_end_hint  = 2131821236;
	public static final int mtrl_picker_text_input_date_range_start_hint= 2131821237;
	public static final int mtrl_picker_text_input_day_abbr             = 2131821238;
	public static final int mtrl_picker_text_input_month_abbr           = 2131821239;
	public static final int mtrl_picker_text_input_year_abbr            = 2131821240;
	public static final int mtrl_picker_toggle_to_calendar_input_mode   = 2131821241;
	public static final int mtrl_picker_toggle_to_day_selection         = 2131821242;
	public static final int mtrl_picker_toggle_to_text_input_mode       = 2131821243;
	public static final int mtrl_picker_toggle_to_year_selection        = 2131821244;
	public static final int my_profile                                  = 2131821247;// app common strings
	public static final int my_tasks                                    = 2131821248;// app common strings
	public static final int network_not_available_toast                 = 2131821252;// app common strings
	public static final int network_null                                = 2131821253;// app common strings
	public static final int network_null_exit_gartero              = 2131821254;// app common strings
	public static final int never                                       = 2131821255;// app common strings
	public static final int new_incident                                = 2131821258;// app common strings
	public static final int new_messages_count                          = 2131821260;// app common strings
	public static final int new_request                                 = 2131821263;// app common strings
	public static final int next                                        = 2131821264;// app common strings
	public static final int nixle_empty_tip                             = 2131821265;// app common strings
	public static final int nixle_enter_phone_number                    = 2131821266;// app common strings
	public static final int nixle_subscribe_tip                         = 2131821267;// app common strings
	public static final int nixle_subscribe_update                      = 2131821268;// app common strings
	public static final int nixle_subscriber                            = 2131821269;// app common strings
	public static final int nixle_update                                = 2131821270;// app common strings
	public static final int nixle_verify_success                        = 2131821271;// app common strings
	public static final int no                                          = 2131821272;// app common strings
	public static final int no_browser_available                        = 2131821273;// app common strings
	public static final int no_data                                     = 2131821274;// app common strings
	public static final int no_events                                   = 2131821276;// app common strings
	public static final int no_location_detected                        = 2131821279;// app common strings
	public static final int no_longer_accept_unsolicited_message        = 2131821280;// app common strings
	public static final int no_permission_change_state                  = 2131821282;// app common strings
	public static final int no_permission_user_app                      = 2131821283;// app common strings
	public static final int no_results                                  = 2131821284;// app common strings
	public static final int no_thanks                                   = 2131821285;// app common strings
	public static final int no_video_chat_without_audio                 = 2131821286;// app common strings
	public static final int none                                        = 2131821287;// app common strings
	public static final int nonpriority_ringtone                        = 2131821288;// app common strings
	public static final int normal                                      = 2131821289;// app common strings
    public static final int not_available_range                         = 2131821290;// app common strings
    public static final int not_find_any_match                          = 2131821291;// app common strings
    public static final int not_have_account                            = 2131821292;// app common strings
    public static final int not_now                                     = 2131821293;// app common strings
    public static final int notification                                = 2131821294;// app common strings
	public static final int notification_error_ssl_cert_invalid         = 2131821296;// app common strings
	public static final int notification_summary_text                   = 2131821297;// app common strings
	public static final int notifications                               = 2131821300;// app common strings
	public static final int num_incidents_at_location                   = 2131821301;// app common strings
	public static final int observed                                    = 2131821302;// app common strings
	public static final int ok                                          = 2131821304;// app common strings
	public static final int on_these_days                               = 2131821305;// app common strings
	public static final int one_st                                      = 2131821306;// app common strings
	public static final int open                                        = 2131821307;// app common strings
	public static final int open_chat                                   = 2131821308;// app common strings
	public static final int open_incidents                              = 2131821309;// app common strings
	public static final int opened                                      = 2131821310;// app common strings
	public static final int opening_chat                                = 2131821311;// app common strings
	public static final int optional                                    = 2131821312;// app common strings
	public static final int or                                          = 2131821313;// app common strings
	public static final int organization                                = 2131821314;// app common strings
	public static final int organization_logo                           = 2131821315;// app common strings
	public static final int organizations                               = 2131821316;// app common strings
	public static final int other_th                                    = 2131821317;// app common strings

	public static final int override_silent_mode                        = 2131821318;// app common strings
	public static final int overview                                    = 2131821319;// app common strings
	public static final int owner                                       = 2131821320;// app common strings
	public static final int panic                                       = 2131821321;// app common strings
	public static final int panic_activate_mode                         = 2131821322;// app common strings
	public static final int panic_cancel_sos                            = 2131821323;// app common strings
	public static final int panic_code                                  = 2131821324;// app common strings
	public static final int panic_code_prompt                           = 2131821325;// app common strings
	public static final int panic_code_title                            = 2131821326;// app common strings
	public static final int panic_foreground_service_message            = 2131821327;// app common strings
	public static final int panic_is_running_wait                       = 2131821328;// app common strings
	public static final int panic_mode_activated                        = 2131821329;// app common strings

	public static final int panic_now                                   = 2131821330;// app common strings
	public static final int panic_set_sos_location                      = 2131821331;// app common strings
	public static final int panic_sos_pin_instruction                   = 2131821332;// app common strings
	public static final int panic_triggered                             = 2131821333;// app common strings
	public static final int panic_triggered_no_carame                   = 2131821334;// app common strings
	public static final int passcode_lock                               = 2131821336;// app common strings
	public static final int password                                    = 2131821337;// app common strings
	public static final int password_dont_match                         = 2131821338;// app common strings
	public static final int password_expired                            = 2131821339;// app common strings
	public static final int password_expired_for_eu                     = 2131821340;// app common strings
	public static final int password_federal                            = 2131821341;// app common strings
	public static final int password_instructions                       = 2131821342;// app common strings
	public static final int password_is_required                        = 2131821343;// app common strings
	/**
	 * password_toggle_content_description (2131821344), past (2131821345) and the path_password_
	 * names (2131821346 to 2131821349) rise in that order. "passw" sorts before "past", and "past"
	 * sorts before "path".
	 */
	public static final int password_toggle_content_description         = 2131821344;
	public static final int past                                        = 2131821345;// app common strings
	public static final int path_password_eye                           = 2131821346;
	public static final int path_password_eye_mask_strike_through       = 2131821347;
	public static final int path_password_eye_mask_visible              = 2131821348;
	public static final int path_password_strike_through                = 2131821349;
	public static final int pdf_not_available                           = 2131821351;// app common strings

	public static final int period                                      = 2131821352;// app common strings
	public static final int phone_format_invalid                        = 2131821353;// app common strings
	public static final int phone_invalid_begin                         = 2131821354;// app common strings
	public static final int phone_is_not_number                         = 2131821355;// app common strings
	public static final int phone_is_required                           = 2131821356;// app common strings
	public static final int phone_length_invalid                        = 2131821357;// app common strings
	public static final int phone_number                                = 2131821358;// app common strings
	public static final int phone_number_hint                           = 2131821359;// app common strings
	public static final int phone_number_invalid                        = 2131821360;// app common strings
	public static final int phone_number_not_exist                      = 2131821361;// app common strings
	public static final int place_video_call                            = 2131821363;// app common strings
	public static final int please_confirm                              = 2131821372;// app common strings
	public static final int please_enter_valid_keyphrase                = 2131821373;// app common strings
	public static final int please_select_a_response                    = 2131821374;// app common strings
	public static final int please_select_country                       = 2131821375;// app common strings
	public static final int please_set_a_panic_code                     = 2131821376;// app common strings
	public static final int please_upgrade_new_version                  = 2131821377;// app common strings
	public static final int portal_host_                                = 2131821378;// app common strings
	public static final int possible                                    = 2131821379;// app common strings
	public static final int postal_code                                 = 2131821380;// app common strings
	public static final int postal_code_is_required                     = 2131821381;// app common strings
	public static final int postalcode_length_invalid                   = 2131821382;// app common strings
	public static final int powered_by                                  = 2131821383;// app common strings
	public static final int powered_by_teldetro                       = 2131821384;// app common strings
	public static final int priority_ringtone                           = 2131821385;// app common strings
	public static final int priority_tip                                = 2131821386;// app common strings
	public static final int priority_tone                               = 2131821387;// app common strings
	public static final int privacy_policy                              = 2131821388;// app common strings
	public static final int privacy_policy_url                          = 2131821389;// app common strings
	public static final int private_incident                            = 2131821390;// app common strings
	public static final int profile                                     = 2131821391;// app common strings
	public static final int profile_button                              = 2131821392;// app common strings
	public static final int progress                                    = 2131821393;// app common strings
	public static final int public_agencies                             = 2131821395;// app common strings
	public static final int public_agency                               = 2131821396;// app common strings
	public static final int public_password_instructions                = 2131821397;// app common strings
	public static final int public_safety                               = 2131821398;// app common strings
	public static final int public_safety_app                           = 2131821399;// app common strings
	public static final int pull_down                                   = 2131821400;// app common strings
	public static final int pull_up_load_more                           = 2131821401;// app common strings
	public static final int pwd_is_required                             = 2131821402;// app common strings
	public static final int question                                    = 2131821403;// app common strings
	/**
	 * The question_ values follow the spelled-out words in alphabetical order, not the counting
	 * order. question_eight is 2131821404, question_eleven 2131821405, question_one 2131821409 and
	 * question_two 2131821414. Adding 1 to question_one's value therefore gives question_seven
	 * (2131821410), not question_two.
	 */
	public static final int question_eight                              = 2131821404;// app common strings
	public static final int question_eleven                             = 2131821405;// app common strings
	public static final int question_five                               = 2131821406;// app common strings
	public static final int question_four                               = 2131821407;// app common strings
	public static final int question_nine                               = 2131821408;// app common strings
	public static final int question_one                                = 2131821409;// app common strings
	public static final int question_seven                              = 2131821410;// app common strings
	public static final int question_six                                = 2131821411;// app common strings
	public static final int question_ten                                = 2131821412;// app common strings
	public static final int question_three                              = 2131821413;// app common strings
	public static final int question_two                                = 2131821414;// app common strings
	public static final int rate_us                                     = 2131821415;// app common strings
	public static final int read                                        = 2131821416;// app common strings
	public static final int recent_chat_not_found                       = 2131821417;// app common strings
	public static final int recents                                     = 2131821418;// app common strings
	public static final int recurrence                                  = 2131821419;// app common strings
	public static final int reenter_your_new_passcode                   = 2131821420;// app common strings
	public static final int reenter_your_passcode                       = 2131821421;// app common strings
	public static final int refresh                                     = 2131821422;// app common strings
	public static final int refresh_map                                 = 2131821423;// app common strings
	public static final int registered_successfully                     = 2131821424;// app common strings
	public static final int regular_priority                            = 2131821425;// app common strings
	public static final int rejected_video_call                         = 2131821426;// app common strings
	public static final int remove                                      = 2131821427;// app common strings
	public static final int repeat                                      = 2131821428;// app common strings
	public static final int replacement                                 = 2131821429;// app common strings
	public static final int replacement_be_replaced                     = 2131821430;// app common strings
	public static final int replacement_is_required                     = 2131821431;// app common strings
	public static final int replacement_not_be_self                     = 2131821432;// app common strings
	public static final int replied                                     = 2131821433;// app common strings
	public static final int reply                                       = 2131821434;// app common strings
	public static final int reply_not_empty                             = 2131821435;// app common strings
	public static final int report                                      = 2131821436;// app common strings
	public static final int report_button                               = 2131821437;// app common strings
	public static final int requests                                    = 2131821438;// app common strings
	public static final int required                                    = 2131821439;// app common strings
	public static final int resend_code                                 = 2131821440;// app common strings
	public static final int resend_count_down                           = 2131821441;// app common strings
	public static final int response_has_been_received                  = 2131821442;// app common strings
	public static final int restart_app                                 = 2131821443;// app common strings
	public static final int restrictions_org_search_name_description    = 2131821444;// app common strings
	public static final int restrictions_org_search_name_title          = 2131821445;// app common strings
	public static final int restrictions_sso_description                = 2131821446;// app common strings
	public static final int restrictions_sso_title                      = 2131821447;// app common strings

	public static final int retry                                       = 2131821450;// app common strings
	public static final int retype_password                             = 2131821452;// app common strings
	public static final int ringtone_alarm                              = 2131821453;// app common strings
	public static final int ringtone_alert                              = 2131821454;// app common strings
	public static final int ringtone_bulletin                           = 2131821455;// app common strings
	public static final int ringtone_chord                              = 2131821456;// app common strings
	public static final int ringtone_default                            = 2131821457;// app common strings
	public static final int ringtone_electronic_alarm                   = 2131821458;// app common strings
	public static final int ringtone_ethereal_bells                     = 2131821459;// app common strings
	public static final int ringtone_keyboard                           = 2131821460;// app common strings
	public static final int ringtone_memo                               = 2131821461;// app common strings
	public static final int risk_ratings                                = 2131821462;// app common strings
	public static final int rtf_error_tip                               = 2131821463;// app common strings
	public static final int safe_and_panic_code_different               = 2131821464;// app common strings
	public static final int safe_corridor                               = 2131821465;// app common strings
	public static final int safe_corridor_already_activated             = 2131821466;// app common strings
	public static final int safe_corridor_check_in_title                = 2131821467;// app common strings
	public static final int safe_corridor_checkin_reminder              = 2131821468;// app common strings

	public static final int safe_corridor_checkin_reminder_message      = 2131821469;// app common strings
	public static final int safe_corridor_exit_prompt                   = 2131821470;// app common strings
	public static final int safe_corridor_explanation                   = 2131821471;// app common strings
	public static final int safe_corridor_explanation_disclaimer        = 2131821472;// app common strings
	public static final int safe_corridor_has_expired                   = 2131821473;// app common strings
	public static final int safe_corridor_is_active                     = 2131821474;// app common strings
	public static final int safe_corridor_is_running                    = 2131821475;// app common strings
	public static final int safe_corridor_no_active                     = 2131821476;// app common strings
	public static final int safe_corridor_remaining_prompt              = 2131821477;// app common strings
	public static final int safe_corridor_requires_location             = 2131821478;// app common strings
	public static final int safe_corridor_running_clear_code            = 2131821479;// app common strings
	public static final int safety                                      = 2131821480;// app common strings
	
	public static final int safety_alerts_to                            = 2131821481;// app common strings
	public static final int safety_code_dont_match                      = 2131821482;// app common strings
	public static final int safety_dialog_message                       = 2131821483;// app common strings
	public static final int safety_disabled                             = 2131821484;// app common strings
	public static final int safety_not_available_for_organization       = 2131821485;// app common strings
	public static final int safety_settings                             = 2131821486;// app common strings
	public static final int safety_settings_orgname                     = 2131821487;// app common strings
	public static final int save                                        = 2131821488;// app common strings
	public static final int scheduling_feature_not_available            = 2131821489;// app common strings

	public static final int scheme_                                     = 2131821490;// app common strings
	public static final int search                                      = 2131821491;// app common strings
	public static final int search_bar                                  = 2131821492;// app common strings
	public static final int search_by_org_name_or_keyword               = 2131821493;// app common strings
	public static final int search_calendar                             = 2131821494;// app common strings
	public static final int search_countrycode                          = 2131821495;// app common strings
	public static final int search_document                             = 2131821496;// app common strings
	public static final int search_for_org                              = 2131821497;// app common strings
	public static final int search_here                                 = 2131821498;// app common strings
	public static final int search_here_des                             = 2131821499;// app common strings
	public static final int search_menu_title                           = 2131821500;// app common strings
	public static final int search_org_keyword_length                   = 2131821501;// app common strings
	public static final int search_result_more_org                      = 2131821502;// app common strings
	public static final int search_task_list                            = 2131821503;// app common strings
	public static final int search_tip                                  = 2131821504;// app common strings
	public static final int secure_chat                                 = 2131821505;// app common strings
	public static final int secure_chat_button                          = 2131821506;// app common strings
	public static final int security_question                           = 2131821508;// app common strings
	public static final int security_risk_warning                       = 2131821509;// app common strings
	public static final int select                                      = 2131821510;// app common strings
	public static final int select_account                              = 2131821511;// app common strings
	public static final int select_account_to                           = 2131821512;// app common strings
	public static final int select_all                                  = 2131821513;// app common strings
	public static final int select_and_delete                           = 2131821514;// app common strings
	public static final int select_category                             = 2131821515;// app common strings
	public static final int select_form                                 = 2131821517;// app common strings

	public static final int select_last_day_confirm                     = 2131821519;// app common strings
	public static final int select_last_day_confirm_title               = 2131821520;// app common strings
	public static final int select_one_day_of_month                     = 2131821521;// app common strings
	public static final int select_question                             = 2131821522;// app common strings

	public static final int select_your_address                         = 2131821524;// app common strings
	public static final int selected_response                           = 2131821525;// app common strings
	public static final int send                                        = 2131821526;// app common strings
	public static final int send_a_response                             = 2131821528;// app common strings
	public static final int send_code                                   = 2131821529;// app common strings
	public static final int send_logs                                   = 2131821530;// app common strings
	public static final int sending                                     = 2131821531;// app common strings
	public static final int sending_message                             = 2131821532;// app common strings
	public static final int sent                                        = 2131821533;// app common strings
	public static final int service_account_title                       = 2131821534;// app common strings
	public static final int service_unavailable                         = 2131821535;// app common strings

	public static final int set_auto_check_in_frequency                 = 2131821536;// app common strings
	public static final int set_country_message                         = 2131821537;// app common strings
	public static final int set_country_name_1                          = 2131821538;// app common strings
	public static final int set_country_name_2                          = 2131821539;// app common strings

	public static final int set_panic_code_prompt                       = 2131821540;// app common strings
	public static final int settings                                    = 2131821541;// app common strings
	public static final int settings_button                             = 2131821542;// app common strings
	public static final int severe                                      = 2131821543;// app common strings
	public static final int severity                                    = 2131821544;// app common strings
	public static final int share                                       = 2131821545;// app common strings

	public static final int share_location                              = 2131821546;// app common strings
	public static final int share_location_for_anonymous_public_alerts_content= 2131821547;// app common strings
	public static final int share_location_for_public_alerts            = 2131821548;// app common strings
	public static final int share_location_for_public_alerts_content    = 2131821549;// app common strings
	public static final int share_msg_conference                        = 2131821550;// app common strings
	public static final int share_polling                               = 2131821551;// app common strings
	public static final int share_via                                   = 2131821552;// app common strings
	public static final int share_your_location                         = 2131821553;// app common strings
	public static final int share_your_location_content                 = 2131821554;// app common strings
	public static final int shared                                      = 2131821555;// app common strings
	public static final int shortcut_long_emergency_call                = 2131821556;// app common strings
	public static final int shortcut_long_most_recent_chat              = 2131821557;// app common strings
	public static final int shortcut_long_sos                           = 2131821558;// app common strings
	public static final int shortcut_long_task_list                     = 2131821559;// app common strings
	public static final int shortcut_short_emergency_call               = 2131821560;// app common strings
	public static final int shortcut_short_most_recent_chat             = 2131821561;// app common strings
	public static final int shortcut_short_sos                          = 2131821562;// app common strings
	public static final int shortcut_short_task_list                    = 2131821563;// app common strings
	public static final int signup                                      = 2131821564;// app common strings
	public static final int signup_prompt                               = 2131821565;// app common strings
	public static final int silent_mode_msg                             = 2131821566;// app common strings
	public static final int silent_mode_msg_on                          = 2131821567;// app common strings
	public static final int single_sign_on_key_phrase                   = 2131821568;// app common strings
	public static final int size_and_modify_time                        = 2131821569;// app common strings
	public static final int skip                                        = 2131821570;// app common strings
	public static final int sos_activated                               = 2131821571;// app common strings
	public static final int sos_already_activated                       = 2131821572;// app common strings
	public static final int sos_and_corridor_not_available_for_organization = 2131821573;// app common strings
	public static final int sos_map_guide                               = 2131821574;// app common strings
	public static final int sos_map_repositioning                       = 2131821575;// app common strings
	public static final int sso_available_for_organization              = 2131821576;// app common strings

	public static final int sso_key_expired                             = 2131821577;// app common strings
	public static final int sso_login                                   = 2131821578;// app common strings
	public static final int staff_repeat                                = 2131821579;// app common strings
	public static final int staff_replacement                           = 2131821580;// app common strings
	public static final int staff_replacementby                         = 2131821581;// app common strings
	public static final int staff_title                                 = 2131821582;// app common strings
	public static final int start                                       = 2131821583;// app common strings
	public static final int start_end_gt_repeat_interval                = 2131821584;// app common strings
	public static final int start_end_time_range                        = 2131821585;// app common strings
	public static final int start_gt_end                                = 2131821586;// app common strings
	public static final int start_here                                  = 2131821587;// app common strings
	public static final int start_lt_now                                = 2131821588;// app common strings
	public static final int started                                     = 2131821590;// app common strings
	public static final int starts                                      = 2131821591;// app common strings
	public static final int starts_date                                 = 2131821592;// app common strings
	public static final int state_is_required                           = 2131821593;// app common strings
   	public static final int state_length_invalid                        = 2131821594;// app common strings
	public static final int state_province                              = 2131821595;// app common strings
	public static final int status                                      = 2131821596;// app common strings
	public static final int status_bar_notification_info_overflow       = 2131821597;// app common strings
	public static final int status_empty                                = 2131821598;// app common strings
	public static final int status_empty_tip                            = 2131821599;// app common strings
	public static final int status_no_new                               = 2131821600;// app common strings
	public static final int status_no_new_tip                           = 2131821601;// app common strings
	public static final int status_not_a_subscriber                     = 2131821602;// app common strings
	public static final int status_not_a_subscriber_tip                 = 2131821603;// app common strings
	public static final int status_success                              = 2131821604;// app common strings
	public static final int status_success_tip                          = 2131821605;// app common strings

	public static final int staying_in_china                            = 2131821606;// app common strings
	public static final int stop_add_comment_tip                        = 2131821607;// app common strings
	public static final int streetaddress_length_invalid                = 2131821609;// app common strings
	public static final int string_or                                   = 2131821610;// app common strings
	public static final int submit                                      = 2131821611;// app common strings
	public static final int submit_failed                               = 2131821612;// app common strings
	public static final int subscribe                                   = 2131821613;// app common strings
	public static final int subscribed                                  = 2131821614;// app common strings
	public static final int subscriptions                               = 2131821615;// app common strings
	public static final int success_message                             = 2131821616;// app common strings
	public static final int suite_length_invalid                        = 2131821617;// app common strings
	public static final int support_email                               = 2131821618;// app common strings
	public static final int surprising_problem_occured                  = 2131821619;// app common strings
	public static final int survey                                      = 2131821620;// app common strings
	public static final int survey_description                          = 2131821621;// app common strings
	public static final int survey_short_description                    = 2131821622;// app common strings
	public static final int survey_tittle                               = 2131821623;// app common strings
	public static final int switch_account                              = 2131821624;// app common strings
	public static final int switch_button                               = 2131821625;// app common strings
	public static final int switch_environment_title                    = 2131821626;// app common strings

	public static final int tab_calendar                                = 2131821627;// app common strings
	public static final int tab_local                                   = 2131821628;// app common strings
	public static final int take_survey                                 = 2131821629;// app common strings
	public static final int task_add_comment                            = 2131821630;// app common strings
	public static final int task_list                                   = 2131821631;// app common strings
	public static final int task_set_state                              = 2131821632;// app common strings
	/**
	 * task_state_Done (2131821633) precedes task_state_attention (2131821634) because uppercase
	 * 'D' (0x44) sorts before lowercase 'a' (0x61). The same case rule places each capitalised
	 * name ahead of its lowercase neighbours.
	 */
	public static final int task_state_Done                             = 2131821633;// app common strings
	public static final int task_state_attention                        = 2131821634;// app common strings
	public static final int task_state_in_progress                      = 2131821635;// app common strings
	public static final int task_state_na                               = 2131821636;// app common strings
	public static final int task_state_not_start                        = 2131821637;// app common strings

	public static final int task_timer_by                               = 2131821638;// app common strings
	public static final int task_timer_day                              = 2131821639;// app common strings
	public static final int task_timer_hour                             = 2131821640;// app common strings
	public static final int task_timer_minute                           = 2131821641;// app common strings
	public static final int task_timer_past_due                         = 2131821642;// app common strings
	public static final int task_timer_remaining                        = 2131821643;// app common strings
	public static final int task_timer_zero                             = 2131821644;// app common strings
	public static final int term_of_use                                 = 2131821645;// app common strings
	public static final int term_of_use_url                             = 2131821646;// app common strings
	public static final int test_exposures                              = 2131821647;// app common strings
	public static final int this_account_does_not_exit                  = 2131821648;// app common strings
	public static final int three_rd                                    = 2131821649;// app common strings
	public static final int time_                                       = 2131821650;// app common strings
	public static final int time_remaining_safe_corridor                = 2131821651;// app common strings

	public static final int tip_upgrade                                 = 2131821652;// app common strings
	public static final int tips                                        = 2131821653;// app common strings
	/**
	 * tips1 (2131821654) and tips2 (2131821655) come right after tips (2131821653).
	 * tips_delete_documents (2131821656) follows tips2 because '2' (0x32) sorts before '_' (0x5F).
	 */
	public static final int tips1                                       = 2131821654;// app common strings
	public static final int tips2                                       = 2131821655;// app common strings
	/**
	 * title is declared here with 2131821658, yet tips_delete_documents (2131821656) and
	 * tips_delete_messages (2131821657) below it hold smaller values. "tips" sorts before "titl",
	 * so the values do not rise line by line at this spot.
	 */
	public static final int title                                       = 2131821658;// app common strings
	public static final int tips_delete_documents                       = 2131821656;// app common strings
	public static final int tips_delete_messages                        = 2131821657;// app common strings
	public static final int title_delete_documents                      = 2131821660;// app common strings
	public static final int title_delete_messages                       = 2131821661;// app common strings
	public static final int title_details                               = 2131821662;// app common strings

	/**
	 * title_add_comment (2131821659) lies between title 2131821658 and title_delete_documents
	 * 2131821660 in value order, although it is declared after title_details (2131821662).
	 */
	public static final int title_add_comment                           = 2131821659;// app common strings
	public static final int tittle_enable_fingerprint                   = 2131821663;// app common strings
	public static final int to                                          = 2131821664;// app common strings
	public static final int to_lower                                    = 2131821665;// app common strings

	public static final int token_expire                                = 2131821667;// app common strings
	public static final int tracker_details                             = 2131821668;// app common strings
	public static final int tracker_end                                 = 2131821669;// app common strings

	public static final int trackers                                    = 2131821670;// app common strings
	public static final int trm_no_search_result                        = 2131821671;// app common strings
	public static final int turn_off_Passcode                           = 2131821672;// app common strings
	public static final int turn_on                                     = 2131821673;// app common strings
	public static final int turn_passcode_off                           = 2131821674;// app common strings
	public static final int turn_passcode_on                            = 2131821675;// app common strings
	public static final int tv_no_matched_result                        = 2131821676;// app common strings
	public static final int tv_phone_describe                           = 2131821677;// app common strings

	public static final int twitter                                     = 2131821678;// app common strings
	public static final int two_nd                                      = 2131821679;// app common strings
	public static final int type                                        = 2131821680;// app common strings
	public static final int type_not_be_supported                       = 2131821682;// app common strings
	public static final int unable_find_incident_chat_module            = 2131821683;// app common strings

	public static final int unavailable                                 = 2131821688;// app common strings
	public static final int unconfirmed_notifications                   = 2131821689;// app common strings
	public static final int unlikely                                    = 2131821690;// app common strings
	public static final int unlock_fingerprint                          = 2131821691;// app common strings
	public static final int unlock_sso                                  = 2131821692;// app common strings
	public static final int unread                                      = 2131821694;// app common strings
	public static final int unsolicited_message                         = 2131821696;// app common strings
	public static final int unsubscribe                                 = 2131821697;// app common strings
	public static final int updated                                     = 2131821698;// app common strings
	public static final int upgrade                                     = 2131821699;// app common strings
	public static final int urgency                                     = 2131821700;// app common strings
	public static final int us_phone_length_invalid                     = 2131821701;// app common strings
	public static final int us_postalcode_format_invalid                = 2131821702;// app common strings
	public static final int us_state_value_invalid                      = 2131821703;// app common strings

	public static final int user_alreay_exist                           = 2131821707;// app common strings
	public static final int user_id                                     = 2131821708;// app common strings
	public static final int user_is_away                                = 2131821709;// app common strings
	public static final int user_is_locked                              = 2131821710;// app common strings

	public static final int user_not_active                             = 2131821712;// app common strings
	public static final int username_already_exist                      = 2131821714;// app common strings
	public static final int username_instructions                       = 2131821715;// app common strings
	public static final int username_is_required                        = 2131821716;// app common strings
	public static final int username_not_correct                        = 2131821717;// app common strings

	public static final int username_password_not_valid                 = 2131821718;// app common strings
	public static final int verify                                      = 2131821719;// app common strings
	public static final int verify_description                          = 2131821720;// app common strings
	public static final int version                                     = 2131821721;// app common strings
	public static final int video_call                                  = 2131821722;// app common strings
	public static final int video_call_wtih_someone                     = 2131821724;// app common strings
	public static final int video_calling_channel_name                  = 2131821725;// app common strings
	public static final int video_chat                                  = 2131821726;// app common strings
	public static final int video_not_record                            = 2131821727;// app common strings

	public static final int video_status_rejected_timeout               = 2131821729;// app common strings
	public static final int view_crash_report                           = 2131821730;// app common strings
	public static final int view_ct_logs                                = 2131821731;// app common strings
	public static final int view_image                                  = 2131821732;// app common strings
	public static final int view_infected_keys                          = 2131821733;// app common strings
	/**
	 * voice_clear_password_field (2131821734) comes after view_infected_keys (2131821733) because
	 * "vi" sorts before "vo".
	 */
	public static final int voice_clear_password_field                  = 2131821734;
	public static final int voice_clear_username_field                   =2131821735;
	public static final int voice_text_button                           = 2131821736;// app common strings
	public static final int voice_text_close                            = 2131821737;// app common strings
	public static final int voice_text_feature_menu                     = 2131821738;// app common strings
	public static final int voice_text_safety_feature                   = 2131821739;// app common strings
	public static final int want_to_confirm_to_receive_this_message     = 2131821740;// app common strings
	public static final int want_to_delete_this_picture                 = 2131821741;// app common strings
	public static final int want_to_exit                                = 2131821742;// app common strings
	public static final int weekly                                      = 2131821743;// app common strings
	public static final int welcome_contact_tracer_settings             = 2131821744;// app common strings
	public static final int welcome_stay                                = 2131821745;// app common strings
	public static final int wipe_incident_chat_database                 = 2131821746;// app common strings

	public static final int with_priority                               = 2131821747;// app common strings
	public static final int x_is_required                               = 2131821748;// app common strings
	public static final int x_length_less_20                            = 2131821749;// app common strings
	public static final int xlistview_footer_hint_normal                = 2131821750;// app common strings
	public static final int xlistview_header_hint_loading               = 2131821751;// app common strings

	public static final int xlistview_header_hint_normal                = 2131821752;// app common strings
	public static final int xlistview_header_hint_ready                 = 2131821753;// app common strings
	public static final int xlistview_header_last_time                  = 2131821754;// app common strings
	public static final int yes                                         = 2131821755;// app common strings
	
	public static final int yes_exit                                    = 2131821756;// app common strings
	public static final int yesterday                                   = 2131821757;// app common strings
	public static final int you_have_already_subscribed                 = 2131821758;// app common strings
	public static final int you_have_confirmed                          = 2131821759;// app common strings
	public static final int you_have_new_documents                      = 2131821760;// app common strings
	public static final int you_have_new_events                         = 2131821761;// app common strings
	public static final int you_have_new_tasklists                      = 2131821762;// app common strings
	public static final int you_have_no_calendars                       = 2131821763;// app common strings
	public static final int you_have_no_categories                      = 2131821764;// app common strings
	public static final int you_have_no_contacts                        = 2131821766;// app common strings

	public static final int you_have_no_feeds                           = 2131821767;// app common strings
	public static final int you_have_no_staff_substitutions             = 2131821768;// app common strings
	public static final int you_have_registered                         = 2131821769;// app common strings
	public static final int you_no_permission_for_feature               = 2131821770;// app common strings
	public static final int your_account_is_locked                      = 2131821771;// app common strings
	public static final int your_account_no_register                    = 2131821772;// app common strings
	public static final int your_message_sent_to                        = 2131821773;// app common strings
	public static final int your_org_has_wiped                          = 2131821774;// app common strings
	public static final int your_organization_has_disabled              = 2131821775;// app common strings
	/**
	 * This is the highest value in the class, 2131821776. Its offset above 2131820544 is 1232
	 * (0x4D0).
	 */
	public static final int your_request_received                       = 2131821776;// app common strings
}
