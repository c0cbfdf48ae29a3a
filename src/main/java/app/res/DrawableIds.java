/*
 * Maps names to fixed int identifiers through public static final fields of one final class that
 * has no methods and no instance state. The fields are declared in ascending order of their names
 * by character code, where an underscore sorts after digits and before lowercase letters. Their
 * values rise strictly in that same order, from 2131230848 to 2131231758, so no two names share a
 * value. Most fields get their value in the declaration itself. Fifteen are left blank and get
 * theirs from the static initializer at the end, which runs before other code can read any of
 * them.
 */
package app.res;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance holds
 * nothing and every member is reached statically. Values are unique across the class, so a new
 * field needs a value no other field uses. Keeping both orders means placing it by name and
 * picking a value between those of its new neighbors.
 */
public final class DrawableIds {
    /**
     * The opening run has no gaps: the 79 fields from here through abc_vector_test take every
     * value from 2131230848 to 2131230926, so inside this run a field's value is 2131230848 plus
     * its zero-based position. For example, abc_btn_check_material is fourth, so it holds
     * 2131230848 + 3 = 2131230851, and abc_btn_check_material_anim right after it holds
     * 2131230852.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230848;
    public static final int abc_action_bar_item_background_material = 2131230849;
    public static final int abc_btn_borderless_material = 2131230850;
    public static final int abc_btn_check_material = 2131230851;
    public static final int abc_btn_check_material_anim = 2131230852;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230853;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230854;
    public static final int abc_btn_colored_material = 2131230855;
    public static final int abc_btn_default_mtrl_shape = 2131230856;
    public static final int abc_btn_radio_material = 2131230857;
    public static final int abc_btn_radio_material_anim = 2131230858;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230859;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230860;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230861;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230862;
    public static final int abc_cab_background_internal_bg = 2131230863;
    public static final int abc_cab_background_top_material = 2131230864;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230865;
    public static final int abc_control_background_material = 2131230866;
    public static final int abc_dialog_material_background = 2131230867;
    public static final int abc_edit_text_material = 2131230868;
    public static final int abc_ic_ab_back_material = 2131230869;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230870;
    public static final int abc_ic_clear_material = 2131230871;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230872;
    public static final int abc_ic_go_search_api_material = 2131230873;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230874;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230875;
    public static final int abc_ic_menu_overflow_material = 2131230876;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230877;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230878;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230879;
    public static final int abc_ic_search_api_material = 2131230880;
    public static final int abc_ic_voice_search_api_material = 2131230881;
    public static final int abc_item_background_holo_dark = 2131230882;
    public static final int abc_item_background_holo_light = 2131230883;
    public static final int abc_list_divider_material = 2131230884;
    public static final int abc_list_divider_mtrl_alpha = 2131230885;
    public static final int abc_list_focused_holo = 2131230886;
    public static final int abc_list_longpressed_holo = 2131230887;
    public static final int abc_list_pressed_holo_dark = 2131230888;
    public static final int abc_list_pressed_holo_light = 2131230889;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230890;
    public static final int abc_list_selector_background_transition_holo_light = 2131230891;
    public static final int abc_list_selector_disabled_holo_dark = 2131230892;
    public static final int abc_list_selector_disabled_holo_light = 2131230893;
    public static final int abc_list_selector_holo_dark = 2131230894;
    public static final int abc_list_selector_holo_light = 2131230895;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230896;
    public static final int abc_popup_background_mtrl_mult = 2131230897;
    public static final int abc_ratingbar_indicator_material = 2131230898;
    public static final int abc_ratingbar_material = 2131230899;
    public static final int abc_ratingbar_small_material = 2131230900;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230901;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230902;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230903;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230904;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230905;
    public static final int abc_seekbar_thumb_material = 2131230906;
    public static final int abc_seekbar_tick_mark_material = 2131230907;
    public static final int abc_seekbar_track_material = 2131230908;
    public static final int abc_spinner_mtrl_am_alpha = 2131230909;
    public static final int abc_spinner_textfield_background_material = 2131230910;
    public static final int abc_star_black_48dp = 2131230911;
    public static final int abc_star_half_black_48dp = 2131230912;
    public static final int abc_switch_thumb_material = 2131230913;
    public static final int abc_switch_track_mtrl_alpha = 2131230914;
    public static final int abc_tab_indicator_material = 2131230915;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230916;
    public static final int abc_text_cursor_material = 2131230917;
    public static final int abc_text_select_handle_left_mtrl = 2131230918;
    public static final int abc_text_select_handle_middle_mtrl = 2131230919;
    public static final int abc_text_select_handle_right_mtrl = 2131230920;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230921;
    public static final int abc_textfield_default_mtrl_alpha = 2131230922;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230923;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230924;
    public static final int abc_textfield_search_material = 2131230925;
    public static final int abc_vector_test = 2131230926;
    /**
     * The run breaks here: abc_vector_test is 2131230926 and amu_bubble_mask jumps to 2131230936,
     * leaving nine unused values, and such jumps recur all the way down. Adding one to a value
     * therefore does not reliably reach the next name; 2131230927 matches no field, and only
     * 2131230927 through 2131230935 would fit a name sorted between these two.
     */
    public static final int amu_bubble_mask = 2131230936;
    public static final int amu_bubble_shadow = 2131230937;
    public static final int anim_audio_play = 2131230939;
    public static final int arrow_back_white_24 = 2131230945;
    public static final int arrow_gray_down = 2131230946;
    public static final int avd_hide_password = 2131230950;
    public static final int avd_show_password = 2131230951;
    /**
     * Declared without an initializer, so this final field is filled only when the static block
     * below assigns it 2131230953, which still lies between avd_show_password (2131230951) and
     * base_switcher_blue (2131230958). Such a field cannot serve as a switch case label or in any
     * other constant expression. Its value is read from this class at run time instead of being
     * copied into callers when they are compiled.
     */
    public static final int away_badge;
    public static final int base_switcher_blue = 2131230958;
    public static final int base_switcher_disabled = 2131230959;
    public static final int base_switcher_white = 2131230960;
    public static final int bg_badge = 2131230967;
    public static final int bg_circular_edittext = 2131230973;
    /**
     * Same blank-final pattern: the static block sets 2131230984, one below bg_play at 2131230985,
     * while bg_circular_edittext above sits at 2131230973, so the gap lies before this field
     * rather than after it.
     */
    public static final int bg_pip;
    public static final int bg_play = 2131230985;
    public static final int bg_reply_num = 2131230988;
    public static final int bg_secondary_disabled = 2131230993;
    public static final int bg_secondary_grey = 2131230994;
    public static final int bg_secondary_normal = 2131230995;
    public static final int bg_secondary_thin_disabled = 2131230996;
    public static final int bg_splash = 2131230997;
    public static final int bg_video_audio_fail = 2131231001;
    public static final int blue_background_button = 2131231006;
    /**
     * From here down to btn_voice, the 46 fields hold every value from 2131231016 to 2131231061
     * without a gap. Yet eight of them are blank finals set in the static block: the _normal and
     * _pressed fields under btn_audio_mute, btn_camera_flip and btn_video_mute, plus
     * btn_round_corner and btn_round_corner_small. Whether a name here works in a constant
     * expression therefore depends on the field itself, not on its neighbors or its value.
     */
    public static final int btn_audio_mute = 2131231016;
    /**
     * btn_audio_mute itself is an inline constant at 2131231016, but this field and the next get
     * 2131231017 and 2131231018 only in the static block. Each must be assigned exactly once
     * there, or the class fails to compile.
     */
    public static final int btn_audio_mute_normal;
    public static final int btn_audio_mute_pressed;
    public static final int btn_camera_flip = 2131231019;
    public static final int btn_camera_flip_normal;
    public static final int btn_camera_flip_pressed;
    public static final int btn_checkbox_checked_mtrl = 2131231022;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231023;
    public static final int btn_checkbox_unchecked_mtrl = 2131231024;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231025;
    public static final int btn_circle_bg = 2131231026;
    public static final int btn_corner_blue = 2131231027;
    public static final int btn_corner_blue_grey = 2131231028;
    public static final int btn_corner_blue_round = 2131231029;
    public static final int btn_corner_blue_secondary = 2131231030;
    public static final int btn_corner_form = 2131231031;
    /**
     * btn_endcall is followed by a _normal field at 2131231033 but has no _pressed field.
     * btn_startcall further down has both, with _normal at 2131231056 and _pressed at 2131231057.
     * Code that builds a name from a base plus a suffix cannot assume every suffix exists.
     */
    public static final int btn_endcall = 2131231032;
    public static final int btn_endcall_normal = 2131231033;
    public static final int btn_exposure = 2131231034;
    public static final int btn_grey = 2131231035;
    public static final int btn_mahogany = 2131231036;
    public static final int btn_mahogany_normal = 2131231037;
    public static final int btn_mahogany_pressed = 2131231038;
    public static final int btn_primary_color = 2131231039;
    public static final int btn_radio_off_mtrl = 2131231040;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231041;
    public static final int btn_radio_on_mtrl = 2131231042;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231043;
    public static final int btn_read = 2131231044;
    public static final int btn_red_normal = 2131231045;
    public static final int btn_red_pressed = 2131231046;
    public static final int btn_round_blue = 2131231047;
    /**
     * Blank final set to 2131231048 in the static block, filling the slot between btn_round_blue
     * (2131231047) and btn_round_corner_red (2131231049). btn_round_corner_small below does the
     * same with 2131231051, between the _red_outline and _white fields.
     */
    public static final int btn_round_corner;
    public static final int btn_round_corner_red = 2131231049;
    public static final int btn_round_corner_red_outline = 2131231050;
    public static final int btn_round_corner_small;
    public static final int btn_round_corner_white = 2131231052;
    public static final int btn_secondary_color = 2131231053;
    /**
     * This field (2131231054) and btn_secondary_color on the line above (2131231053) are two
     * distinct fields with different values, so one cannot stand in for the other where an exact
     * value is compared.
     */
    public static final int btn_seconday_color = 2131231054;
    public static final int btn_startcall = 2131231055;
    public static final int btn_startcall_normal = 2131231056;
    public static final int btn_startcall_pressed = 2131231057;
    public static final int btn_video_mute = 2131231058;
    /**
     * These two get 2131231059 and 2131231060 in the static block, right after btn_video_mute at
     * 2131231058 and before btn_voice at 2131231061, which closes the run that has no gaps.
     */
    public static final int btn_video_mute_normal;
    public static final int btn_video_mute_pressed;
    public static final int btn_voice = 2131231061;
    public static final int calendar = 2131231067;
    /**
     * Blank final given 2131231068 in the static block, between calendar (2131231067) and
     * camera_ask (2131231069). calendar itself sits six above btn_voice, so a new gap opens just
     * before it.
     */
    public static final int camera;
    public static final int camera_ask = 2131231069;
    public static final int camera_reply = 2131231070;
    /**
     * cap_0 through cap_4 are numbered by suffix and hold consecutive values, so cap_n equals
     * 2131231071 + n for n from 0 to 4. For example, cap_3 is 2131231074, and there is no cap_5,
     * so any n outside that range has no field.
     */
    public static final int cap_0 = 2131231071;
    public static final int cap_1 = 2131231072;
    public static final int cap_2 = 2131231073;
    public static final int cap_3 = 2131231074;
    public static final int cap_4 = 2131231075;
    /**
     * The five chat_filter_ fields take 2131231082 through 2131231086 in name order, seven above
     * cap_4, with nothing in between.
     */
    public static final int chat_filter_all = 2131231082;
    public static final int chat_filter_audio_calls = 2131231083;
    public static final int chat_filter_contacts = 2131231084;
    public static final int chat_filter_incidents = 2131231085;
    public static final int chat_filter_video_chats = 2131231086;
    public static final int circle_checkbox = 2131231090;
    public static final int clickable_item = 2131231094;
    public static final int close_button = 2131231095;
    public static final int close_button_black = 2131231096;
    /**
     * The nineteen fields from here through the one holding 2131231118 share a common_ prefix and
     * run without a gap from 2131231100. community_private_list and community_private_summary
     * continue at 2131231119 and 2131231120, then two values are skipped before
     * contact_tracer_settings at 2131231123.
     */
    public static final int common_full_open_on_phone = 2131231100;
    public static final int common_google_signin_btn_icon_dark = 2131231101;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231102;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231103;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231104;
    public static final int common_google_signin_btn_icon_disabled = 2131231105;
    public static final int common_google_signin_btn_icon_light = 2131231106;
    public static final int common_google_signin_btn_icon_light_focused = 2131231107;
    public static final int common_google_signin_btn_icon_light_normal = 2131231108;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231109;
    public static final int common_google_signin_btn_text_dark = 2131231110;
    public static final int common_google_signin_btn_text_dark_focused = 2131231111;
    public static final int common_google_signin_btn_text_dark_normal = 2131231112;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231113;
    public static final int common_google_signin_btn_text_disabled = 2131231114;
    public static final int common_google_signin_btn_text_light = 2131231115;
    public static final int common_google_signin_btn_text_light_focused = 2131231116;
    public static final int common_google_signin_btn_text_light_normal = 2131231117;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231118;
    public static final int community_private_list = 2131231119;
    public static final int community_private_summary = 2131231120;
    /**
     * From here through corner_form_unchecked, the twelve fields have no gaps, 2131231123 to
     * 2131231134. In both the corner_blue_ and corner_form_ groups, _primary_disabled comes one
     * value before _primary_pressed (2131231125 and 2131231126, then 2131231131 and 2131231132).
     */
    public static final int contact_tracer_settings = 2131231123;
    public static final int corner_blue_normal = 2131231124;
    public static final int corner_blue_primary_disabled = 2131231125;
    public static final int corner_blue_primary_pressed = 2131231126;
    public static final int corner_blue_primary_round_disabled = 2131231127;
    public static final int corner_blue_primary_round_pressed = 2131231128;
    public static final int corner_blue_round = 2131231129;
    public static final int corner_form_normal = 2131231130;
    public static final int corner_form_primary_disabled = 2131231131;
    public static final int corner_form_primary_pressed = 2131231132;
    public static final int corner_form_textarea = 2131231133;
    public static final int corner_form_unchecked = 2131231134;
    public static final int dashed_curved_arrow = 2131231146;
    public static final int default_config_button = 2131231149;
    public static final int delete_icon = 2131231151;
    public static final int design_fab_background = 2131231152;
    public static final int design_ic_visibility = 2131231153;
    public static final int design_ic_visibility_off = 2131231154;
    public static final int design_password_eye = 2131231155;
    public static final int design_snackbar_background = 2131231156;
    public static final int dot_orange = 2131231162;
    public static final int dot_red_map = 2131231163;
    public static final int dot_yellow_map = 2131231164;
    /**
     * Groups named X_list, X_map and X_summary take three consecutive values in that order. Within
     * a full group, _map is _list + 1 and _summary is _list + 2, as here with 2131231171,
     * 2131231172 and 2131231173. The same holds for the fire_rescue, geological,
     * hazardousmaterial, health, infrastructure, iz_high_priority, transportation and weather
     * groups below.
     */
    public static final int environmental_list = 2131231171;
    public static final int environmental_map = 2131231172;
    public static final int environmental_summary = 2131231173;
    public static final int fire_rescue_list = 2131231183;
    public static final int fire_rescue_map = 2131231184;
    public static final int fire_rescue_summary = 2131231185;
    public static final int form_checkmark = 2131231190;
    public static final int form_success_background = 2131231191;
    public static final int geological_list = 2131231201;
    public static final int geological_map = 2131231202;
    public static final int geological_summary = 2131231203;
    public static final int googleg_disabled_color_18 = 2131231211;
    public static final int googleg_standard_color_18 = 2131231212;
    /**
     * The hazardousmaterial_ and health_ groups sit back to back, together covering 2131231226
     * through 2131231231 with no gap, so the end of one group is one below the start of the next.
     */
    public static final int hazardousmaterial_list = 2131231226;
    public static final int hazardousmaterial_map = 2131231227;
    public static final int hazardousmaterial_summary = 2131231228;
    public static final int health_list = 2131231229;
    public static final int health_map = 2131231230;
    public static final int health_summary = 2131231231;
    public static final int ic_add = 2131231239;
    public static final int ic_add_comment = 2131231240;
    public static final int ic_attch_link = 2131231242;
    public static final int ic_audio_mute = 2131231243;
    /**
     * Blank final set to 2131231244 in the static block. With it, the ten fields from
     * ic_attch_link through ic_camera_flip cover 2131231242 to 2131231251 without a gap, though
     * only this one lacks an inline constant.
     */
    public static final int ic_call;
    public static final int ic_call_answer = 2131231245;
    public static final int ic_call_answer_low = 2131231246;
    public static final int ic_call_answer_video = 2131231247;
    public static final int ic_call_answer_video_low = 2131231248;
    public static final int ic_call_decline = 2131231249;
    public static final int ic_call_decline_low = 2131231250;
    public static final int ic_camera_flip = 2131231251;
    public static final int ic_chevron_right = 2131231253;
    public static final int ic_comment = 2131231258;
    public static final int ic_comment_read = 2131231259;
    public static final int ic_confirmed = 2131231260;
    public static final int ic_contact_tracer_settings = 2131231261;
    public static final int ic_delete = 2131231264;
    /**
     * ic_filter begins a run of fourteen fields with no gaps, 2131231287 to 2131231300, ending at
     * ic_incident_seen. ic_delete just above is 2131231264, twenty-three lower.
     */
    public static final int ic_filter = 2131231287;
    public static final int ic_filter_alert = 2131231288;
    public static final int ic_filter_back = 2131231289;
    public static final int ic_filter_contact = 2131231290;
    public static final int ic_filter_contact_with_red_dot = 2131231291;
    public static final int ic_filter_delete = 2131231292;
    public static final int ic_filter_keyword = 2131231293;
    public static final int ic_form_success = 2131231294;
    public static final int ic_green_checked = 2131231295;
    public static final int ic_group = 2131231296;
    public static final int ic_group_closed = 2131231297;
    public static final int ic_help = 2131231298;
    public static final int ic_icon_incident_participants = 2131231299;
    public static final int ic_incident_seen = 2131231300;
    public static final int ic_keyword = 2131231303;
    /**
     * The thirteen fields from ic_location_help through ic_mtrl_chip_close_circle are consecutive,
     * 2131231305 to 2131231317, after the single value skipped past ic_keyword at 2131231303.
     */
    public static final int ic_location_help = 2131231305;
    public static final int ic_location_selector = 2131231306;
    public static final int ic_logo = 2131231307;
    public static final int ic_menu_delete_white_24dp = 2131231308;
    public static final int ic_menu_more = 2131231309;
    public static final int ic_menu_more_white = 2131231310;
    public static final int ic_menu_more_with_red_dot = 2131231311;
    public static final int ic_menu_search = 2131231312;
    public static final int ic_menu_share_white_24dp = 2131231313;
    public static final int ic_mtrl_checked_circle = 2131231314;
    public static final int ic_mtrl_chip_checked_black = 2131231315;
    public static final int ic_mtrl_chip_checked_circle = 2131231316;
    public static final int ic_mtrl_chip_close_circle = 2131231317;
    public static final int ic_new_chat = 2131231319;
    public static final int ic_placeholder = 2131231321;
    public static final int ic_private_def = 2131231322;
    public static final int ic_remove = 2131231323;
    public static final int ic_search = 2131231326;
    public static final int ic_search_clear = 2131231327;
    public static final int ic_search_white_24dp = 2131231328;
    public static final int ic_send = 2131231331;
    public static final int ic_share = 2131231332;
    public static final int ic_slack = 2131231335;
    /**
     * From ic_unchecked at 2131231358 through icon_attachment at 2131231366, the nine fields are
     * consecutive, while the field just above holds 2131231335, twenty-three lower.
     */
    public static final int ic_unchecked = 2131231358;
    public static final int ic_video_call = 2131231359;
    public static final int ic_video_camera = 2131231360;
    public static final int ic_video_chat_close = 2131231361;
    public static final int ic_video_mute = 2131231362;
    public static final int ic_warning_black_24dp = 2131231363;
    public static final int icon_agora_large = 2131231364;
    public static final int icon_agora_largest = 2131231365;
    public static final int icon_attachment = 2131231366;
    public static final int icon_fingerprint = 2131231368;
    public static final int icon_location = 2131231371;
    public static final int image_example = 2131231377;
    public static final int image_failed = 2131231378;
    public static final int image_fracture = 2131231379;
    public static final int img_bg_fill = 2131231380;
    public static final int img_lock = 2131231382;
    public static final int img_warning = 2131231392;
    public static final int incident_zone = 2131231394;
    public static final int infrastructure_list = 2131231395;
    public static final int infrastructure_map = 2131231396;
    public static final int infrastructure_summary = 2131231397;
    public static final int item_selector = 2131231405;
    public static final int item_selector_with_dividers = 2131231406;
    public static final int item_sos_white = 2131231407;
    /**
     * The iz_high_priority_ group is a full triple at 2131231410 to 2131231412. iz_high_private_
     * below has only _list and _summary, at 2131231413 and 2131231414, so there _summary is _list
     * + 1 rather than + 2, and no _map field exists. The community_private_ pair (2131231119,
     * 2131231120) and the lone publicsafety_summary (2131231584) are further cases where the
     * triple offsets do not apply.
     */
    public static final int iz_high_priority_list = 2131231410;
    public static final int iz_high_priority_map = 2131231411;
    public static final int iz_high_priority_summary = 2131231412;
    public static final int iz_high_private_list = 2131231413;
    public static final int iz_high_private_summary = 2131231414;
    public static final int keyword_icon = 2131231420;
    public static final int keyword_icon_white = 2131231421;
    public static final int left_arrow = 2131231436;
    public static final int list_divider = 2131231439;
    public static final int loading = 2131231441;
    public static final int location_permission_android = 2131231442;
    public static final int location_reply_selected = 2131231443;
    public static final int location_reply_unselect = 2131231444;
    public static final int location_selected = 2131231445;
    public static final int logo_new = 2131231448;
    public static final int map_cross_hair = 2131231457;
    public static final int map_filter = 2131231458;
    /**
     * The eighteen menu_ fields alternate a base name and its _white form, nine pairs on
     * 2131231475 through 2131231492. Within each pair, the _white value is the base plus one;
     * menu_chat is 2131231477 and menu_chat_white is 2131231478.
     */
    public static final int menu_calendar = 2131231475;
    public static final int menu_calendar_white = 2131231476;
    public static final int menu_chat = 2131231477;
    public static final int menu_chat_white = 2131231478;
    public static final int menu_feed = 2131231479;
    public static final int menu_feed_white = 2131231480;
    public static final int menu_library = 2131231481;
    public static final int menu_library_white = 2131231482;
    public static final int menu_local = 2131231483;
    public static final int menu_local_white = 2131231484;
    public static final int menu_login = 2131231485;
    public static final int menu_login_white = 2131231486;
    public static final int menu_profile = 2131231487;
    public static final int menu_profile_white = 2131231488;
    public static final int menu_report = 2131231489;
    public static final int menu_report_white = 2131231490;
    public static final int menu_setting = 2131231491;
    public static final int menu_setting_white = 2131231492;
    public static final int microphone_ask = 2131231496;
    /**
     * The six mtrl_ fields from here to mtrl_ic_error run 2131231507 to 2131231512.
     * mtrl_popupmenu_background then skips to 2131231514, so 2131231513 matches no field.
     */
    public static final int mtrl_dialog_background = 2131231507;
    public static final int mtrl_dropdown_arrow = 2131231508;
    public static final int mtrl_ic_arrow_drop_down = 2131231509;
    public static final int mtrl_ic_arrow_drop_up = 2131231510;
    public static final int mtrl_ic_cancel = 2131231511;
    public static final int mtrl_ic_error = 2131231512;
    public static final int mtrl_popupmenu_background = 2131231514;
    public static final int mtrl_popupmenu_background_dark = 2131231515;
    public static final int mtrl_tabs_default_indicator = 2131231516;
    public static final int multi_select_checked = 2131231518;
    public static final int multi_select_unchecked = 2131231519;
    public static final int navigation_empty_icon = 2131231526;
    public static final int new_incident = 2131231529;
    /**
     * This three-field group keeps the _list, _map, _summary order at 2131231533, 2131231534 and
     * 2131231535.
     */
    public static final int nixleadvisory_community_list = 2131231533;
    public static final int nixleadvisory_community_map = 2131231534;
    public static final int nixleadvisory_community_summary = 2131231535;
    /**
     * From notification through notify_panel_notification_icon_bg, the sixteen fields cover
     * 2131231538 to 2131231553 without a gap. Two of them, notification_answer (2131231540) and
     * notification_reject (2131231549), are blank finals whose values come from the static block
     * at the end.
     */
    public static final int notification = 2131231538;
    public static final int notification_action_background = 2131231539;
    public static final int notification_answer;
    public static final int notification_bg = 2131231541;
    public static final int notification_bg_low = 2131231542;
    public static final int notification_bg_low_normal = 2131231543;
    public static final int notification_bg_low_pressed = 2131231544;
    public static final int notification_bg_normal = 2131231545;
    public static final int notification_bg_normal_pressed = 2131231546;
    public static final int notification_icon_background = 2131231547;
    public static final int notification_oversize_large_icon_bg = 2131231548;
    public static final int notification_reject;
    public static final int notification_template_icon_bg = 2131231550;
    public static final int notification_template_icon_low_bg = 2131231551;
    public static final int notification_tile_bg = 2131231552;
    public static final int notify_panel_notification_icon_bg = 2131231553;
    public static final int panic_white = 2131231560;
    public static final int passcode_underline = 2131231562;
    public static final int passwd_icon = 2131231563;
    public static final int perm_group_sync_settings = 2131231565;
    public static final int pill_button_round = 2131231569;
    /**
     * playing1 through playing3 are consecutive, so playingN equals 2131231574 + N; playing2 is
     * 2131231576.
     */
    public static final int playing1 = 2131231575;
    public static final int playing2 = 2131231576;
    public static final int playing3 = 2131231577;
    public static final int priority_label = 2131231581;
    public static final int publicsafety_summary = 2131231584;
    public static final int refresh = 2131231596;
    public static final int refresh_left = 2131231598;
    public static final int reply_icon = 2131231599;
    public static final int right_arrow = 2131231601;
    public static final int right_black_arrow = 2131231602;
    public static final int rnd_corner_gray_bg = 2131231603;
    public static final int rnd_corner_trm_gray_bg = 2131231604;
    public static final int round_text_input = 2131231606;
    /**
     * The nine fields from safe_cancel_white through safetyicon hold 2131231611 to 2131231619.
     * safety_sos sorts before safetyicon because an underscore precedes lowercase letters in
     * character code.
     */
    public static final int safe_cancel_white = 2131231611;
    public static final int safe_corridor_blue = 2131231612;
    public static final int safe_corridor_white = 2131231613;
    public static final int safe_exit_white = 2131231614;
    public static final int safety_checkin = 2131231615;
    public static final int safety_emergencycall = 2131231616;
    public static final int safety_gartero = 2131231617;
    public static final int safety_sos = 2131231618;
    public static final int safetyicon = 2131231619;
    public static final int search_here = 2131231625;
    public static final int selectable_control = 2131231627;
    public static final int selected = 2131231628;
    public static final int selected_blue_check = 2131231629;
    /**
     * The five selector_base_ fields here run 2131231631 to 2131231635. selector_base_gray_dark_bg
     * then skips to 2131231637, so it is not selector_base_gray_bg + 1, even though it follows it
     * directly.
     */
    public static final int selector_base_bg = 2131231631;
    public static final int selector_base_border_bg = 2131231632;
    public static final int selector_base_bunker_bg = 2131231633;
    public static final int selector_base_fillet_border_bg = 2131231634;
    public static final int selector_base_gray_bg = 2131231635;
    public static final int selector_base_gray_dark_bg = 2131231637;
    public static final int selector_nav_menu_item_bg = 2131231638;
    public static final int selector_switcher = 2131231641;
    public static final int send_button_enabled = 2131231647;
    public static final int shape_base_bg = 2131231650;
    public static final int shape_gradient_top_shadow = 2131231654;
    public static final int shape_radio_left = 2131231655;
    public static final int shape_radio_middle = 2131231656;
    public static final int shape_radio_right = 2131231657;
    public static final int shape_radio_single = 2131231658;
    public static final int shape_separator_base_bg = 2131231660;
    public static final int share_label = 2131231661;
    public static final int shortcut_sos = 2131231665;
    public static final int small_audio_icon = 2131231672;
    public static final int small_launcher = 2131231673;
    /**
     * Blank final assigned 2131231674 in the static block, one above small_launcher (2131231673),
     * while spinner_small below is 2131231677, three values further on.
     */
    public static final int small_video_camera;
    public static final int spinner_small = 2131231677;
    public static final int spinner_small_blue = 2131231678;
    public static final int subscribe_success = 2131231682;
    public static final int summary_card_top_line = 2131231684;
    public static final int switcher = 2131231686;
    public static final int switcher_blue = 2131231687;
    public static final int switcher_disabled = 2131231688;
    /**
     * The nine tab_ fields through tab_report_selector run 2131231693 to 2131231701, and
     * tab_setting_selector skips to 2131231703. There is a tab_keyword_selector but no
     * menu_keyword, so tab values do not sit at a fixed offset from the menu_ values.
     * tab_calendar_selector minus menu_calendar is 2131231693 − 2131231475 = 218, but
     * tab_chat_selector minus menu_chat is 2131231694 − 2131231477 = 217, so pairing them has to
     * go by name.
     */
    public static final int tab_calendar_selector = 2131231693;
    public static final int tab_chat_selector = 2131231694;
    public static final int tab_feed_selector = 2131231695;
    public static final int tab_keyword_selector = 2131231696;
    public static final int tab_library_selector = 2131231697;
    public static final int tab_local_selector = 2131231698;
    public static final int tab_login_selector = 2131231699;
    public static final int tab_profile_selector = 2131231700;
    public static final int tab_report_selector = 2131231701;
    public static final int tab_setting_selector = 2131231703;
    public static final int test_custom_background = 2131231714;
    public static final int test_level_drawable = 2131231715;
    public static final int tooltip = 2131231725;
    public static final int tooltip_frame_dark = 2131231726;
    public static final int tooltip_frame_light = 2131231727;
    public static final int top_navigation_list = 2131231728;
    public static final int top_navigation_map = 2131231729;
    public static final int transportation_list = 2131231731;
    public static final int transportation_map = 2131231732;
    public static final int transportation_summary = 2131231733;
    public static final int unread_dot = 2131231744;
    /**
     * weather_alert_label at 2131231755 sits directly below the weather_ triple, so the last four
     * values of the class form one run with no gaps.
     */
    public static final int weather_alert_label = 2131231755;
    public static final int weather_list = 2131231756;
    public static final int weather_map = 2131231757;
    /**
     * weather_summary holds 2131231758, the largest value here. With the smallest at 2131230848,
     * the values span 911 integers, of which the 461 fields use one each. That leaves 450 integers
     * in the span that match no field, so a lookup by value has to treat them as unknown.
     */
    public static final int weather_summary = 2131231758;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each blank final above gets its only assignment here, so removing an assignment or
        // adding a second one is a compile error. Reading an inline field from another class uses
        // the value copied in at compile time and does not by itself make this block run, whereas
        // reading any of these fifteen does.
        away_badge = 2131230953;
        bg_pip = 2131230984;
        btn_audio_mute_normal = 2131231017;
        btn_audio_mute_pressed = 2131231018;
        btn_camera_flip_normal = 2131231020;
        btn_camera_flip_pressed = 2131231021;
        btn_round_corner = 2131231048;
        btn_round_corner_small = 2131231051;
        btn_video_mute_normal = 2131231059;
        btn_video_mute_pressed = 2131231060;
        camera = 2131231068;
        ic_call = 2131231244;
        notification_answer = 2131231540;
        notification_reject = 2131231549;
        // small_video_camera is the last assignment and the largest block value, 2131231674. The
        // assignments follow declaration order, and each value is larger than the one before, from
        // 2131230953 upward.
        small_video_camera = 2131231674;
    }
}
