/*
 * Holds a flat table of public int constants, one per named drawable entry, which other code reads
 * by name as R$drawable.x without creating an instance. The class has no methods and no mutable
 * state. Every field is static final and set to a literal, so each one is a compile-time constant.
 * The values form one ascending span with no gaps, from 2131230726 to 2131231179: 454 distinct
 * ints. They are assigned in character-by-character order of the names, not in the order the
 * fields are declared. Any arithmetic that treats one value as a fixed offset from another holds
 * only while that span stays contiguous.
 */
package com.renbevia;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside, and its fields are reached only through the class name. Each field is
 * a constant variable, so Java replaces every reference to it in another class with the literal
 * value when that class is compiled. A value changed here is therefore not seen by an already
 * compiled user until that user is recompiled too.
 */
public final class R$drawable {
  /**
   * Starts the main run at 2131230738. Each following field is exactly one more than the field
   * above it, up to wifi_person at 2131231179, so this run holds 442 values. The lower values
   * 2131230726 to 2131230737 belong to the a-numbered fields declared at the end.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230738;
  
  /**
   * No two fields here share a value, and that must stay so. Ids are compared as plain ints, so a
   * duplicate would make two names indistinguishable. Using both in one switch would also fail to
   * compile, because Java rejects duplicate case constants.
   */
  public static final int abc_action_bar_item_background_material = 2131230739;
  
  public static final int abc_btn_borderless_material = 2131230740;
  
  public static final int abc_btn_check_material = 2131230741;
  
  public static final int abc_btn_check_material_anim = 2131230742;
  
  /**
   * Trailing digits in a name do not set the gap between values. abc_btn_check_to_on_mtrl_000 is
   * 2131230743, and abc_btn_check_to_on_mtrl_015 is the very next value, 2131230744, not fifteen
   * higher.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230743;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230744;
  
  public static final int abc_btn_colored_material = 2131230745;
  
  public static final int abc_btn_default_mtrl_shape = 2131230746;
  
  public static final int abc_btn_radio_material = 2131230747;
  
  public static final int abc_btn_radio_material_anim = 2131230748;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;
  
  /**
   * The switch pair follows the same rule: _00001 gets 2131230751 and _00012 gets 2131230752,
   * adjacent despite the gap in their numbers.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;
  
  public static final int abc_cab_background_internal_bg = 2131230753;
  
  public static final int abc_cab_background_top_material = 2131230754;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230755;
  
  public static final int abc_control_background_material = 2131230756;
  
  public static final int abc_dialog_material_background = 2131230757;
  
  public static final int abc_edit_text_material = 2131230758;
  
  public static final int abc_ic_ab_back_material = 2131230759;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;
  
  public static final int abc_ic_clear_material = 2131230761;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230762;
  
  public static final int abc_ic_go_search_api_material = 2131230763;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230764;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230765;
  
  public static final int abc_ic_menu_overflow_material = 2131230766;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;
  
  public static final int abc_ic_search_api_material = 2131230770;
  
  public static final int abc_ic_voice_search_api_material = 2131230771;
  
  public static final int abc_item_background_holo_dark = 2131230772;
  
  public static final int abc_item_background_holo_light = 2131230773;
  
  public static final int abc_list_divider_material = 2131230774;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230775;
  
  public static final int abc_list_focused_holo = 2131230776;
  
  public static final int abc_list_longpressed_holo = 2131230777;
  
  public static final int abc_list_pressed_holo_dark = 2131230778;
  
  public static final int abc_list_pressed_holo_light = 2131230779;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230781;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230782;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230783;
  
  public static final int abc_list_selector_holo_dark = 2131230784;
  
  public static final int abc_list_selector_holo_light = 2131230785;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;
  
  public static final int abc_popup_background_mtrl_mult = 2131230787;
  
  public static final int abc_ratingbar_indicator_material = 2131230788;
  
  public static final int abc_ratingbar_material = 2131230789;
  
  public static final int abc_ratingbar_small_material = 2131230790;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
  
  public static final int abc_seekbar_thumb_material = 2131230796;
  
  public static final int abc_seekbar_tick_mark_material = 2131230797;
  
  public static final int abc_seekbar_track_material = 2131230798;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230799;
  
  public static final int abc_spinner_textfield_background_material = 2131230800;
  
  public static final int abc_star_black_48dp = 2131230801;
  
  public static final int abc_star_half_black_48dp = 2131230802;
  
  public static final int abc_switch_thumb_material = 2131230803;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230804;
  
  public static final int abc_tab_indicator_material = 2131230805;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230806;
  
  public static final int abc_text_cursor_material = 2131230807;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230808;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230809;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230810;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230811;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230812;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230813;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230814;
  
  public static final int abc_textfield_search_material = 2131230815;
  
  /**
   * Last abc_ entry, at 2131230816. The run carries straight on to account_select_background at
   * 2131230817, with no gap or jump where the name prefix changes.
   */
  public static final int abc_vector_test = 2131230816;
  
  public static final int account_select_background = 2131230817;
  
  public static final int all_live_icon = 2131230818;
  
  public static final int apk_info_dialog_button_selector = 2131230819;
  
  public static final int avd_hide_password = 2131230820;
  
  public static final int avd_show_password = 2131230821;
  
  public static final int backtop = 2131230822;
  
  public static final int bg_device_info_container = 2131230823;
  
  public static final int bg_live_epg_focused = 2131230824;
  
  public static final int bg_live_epg_selected = 2131230825;
  
  public static final int bg_search_editext = 2131230826;
  
  public static final int bg_vod_play_background = 2131230827;
  
  public static final int brvah_sample_footer_loading = 2131230828;
  
  public static final int brvah_sample_footer_loading_progress = 2131230829;
  
  public static final int btn_checkbox_checked_mtrl = 2131230830;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230831;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230832;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230833;
  
  public static final int btn_radio_off_mtrl = 2131230834;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230835;
  
  public static final int btn_radio_on_mtrl = 2131230836;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230837;
  
  public static final int chal_bg = 2131230838;
  
  public static final int chal_fav_icon = 2131230839;
  
  public static final int chan_item_bg = 2131230840;
  
  public static final int changecolor = 2131230841;
  
  public static final int channel_item_background = 2131230842;
  
  /**
   * Order is by character code, not by number. concise_10_background through concise_13_background
   * take 2131230843 to 2131230846. Only then does concise_1_background get 2131230847, because '0'
   * (code 48) sorts before '_' (code 95). concise_9_background ends the group at 2131230855.
   */
  public static final int concise_10_background = 2131230843;
  
  public static final int concise_11_background = 2131230844;
  
  public static final int concise_12_background = 2131230845;
  
  public static final int concise_13_background = 2131230846;
  
  public static final int concise_1_background = 2131230847;
  
  public static final int concise_2_background = 2131230848;
  
  public static final int concise_3_background = 2131230849;
  
  public static final int concise_4_background = 2131230850;
  
  public static final int concise_5_background = 2131230851;
  
  public static final int concise_6_background = 2131230852;
  
  public static final int concise_7_background = 2131230853;
  
  public static final int concise_8_background = 2131230854;
  
  public static final int concise_9_background = 2131230855;
  
  public static final int corners_background = 2131230856;
  
  public static final int current_chan_bg = 2131230857;
  
  /**
   * The 21 date_ fields run from 2131230858 to 2131230878. They are grouped by day name in
   * alphabetical order, so Friday comes first and Wednesday last, and within each day by the
   * suffixes _f, _n and _s. For example, date_monday_n is 2131230858 + 3 (the Friday trio) + 1
   * (after _f) = 2131230862, as declared.
   */
  public static final int date_friday_f = 2131230858;
  
  public static final int date_friday_n = 2131230859;
  
  public static final int date_friday_s = 2131230860;
  
  public static final int date_monday_f = 2131230861;
  
  public static final int date_monday_n = 2131230862;
  
  public static final int date_monday_s = 2131230863;
  
  public static final int date_saturday_f = 2131230864;
  
  public static final int date_saturday_n = 2131230865;
  
  public static final int date_saturday_s = 2131230866;
  
  public static final int date_sunday_f = 2131230867;
  
  public static final int date_sunday_n = 2131230868;
  
  public static final int date_sunday_s = 2131230869;
  
  public static final int date_thursday_f = 2131230870;
  
  public static final int date_thursday_n = 2131230871;
  
  public static final int date_thursday_s = 2131230872;
  
  public static final int date_tuesday_f = 2131230873;
  
  public static final int date_tuesday_n = 2131230874;
  
  public static final int date_tuesday_s = 2131230875;
  
  public static final int date_wednesday_f = 2131230876;
  
  public static final int date_wednesday_n = 2131230877;
  
  public static final int date_wednesday_s = 2131230878;
  
  /**
   * The six design_ fields take 2131230879 to 2131230884. A name that is a prefix of another comes
   * first, so design_ic_visibility (2131230881) sits just before design_ic_visibility_off
   * (2131230882).
   */
  public static final int design_bottom_navigation_item_background = 2131230879;
  
  public static final int design_fab_background = 2131230880;
  
  public static final int design_ic_visibility = 2131230881;
  
  public static final int design_ic_visibility_off = 2131230882;
  
  public static final int design_password_eye = 2131230883;
  
  public static final int design_snackbar_background = 2131230884;
  
  public static final int dialog_chan_info_bg = 2131230885;
  
  public static final int down_arrow_icon = 2131230886;
  
  public static final int down_up_icon = 2131230887;
  
  public static final int down_up_icon_bg = 2131230888;
  
  public static final int epg_arrow_right = 2131230889;
  
  public static final int eth_connect = 2131230890;
  
  public static final int exit_log_background = 2131230891;
  
  /**
   * The ten exo_controls_ fields take 2131230892 to 2131230901. exo_edit_mode_logo follows at
   * 2131230902 because 'c' sorts before 'e'.
   */
  public static final int exo_controls_fastforward = 2131230892;
  
  public static final int exo_controls_next = 2131230893;
  
  public static final int exo_controls_pause = 2131230894;
  
  public static final int exo_controls_play = 2131230895;
  
  public static final int exo_controls_previous = 2131230896;
  
  public static final int exo_controls_repeat_all = 2131230897;
  
  public static final int exo_controls_repeat_off = 2131230898;
  
  public static final int exo_controls_repeat_one = 2131230899;
  
  public static final int exo_controls_rewind = 2131230900;
  
  public static final int exo_controls_shuffle = 2131230901;
  
  public static final int exo_edit_mode_logo = 2131230902;
  
  public static final int fav_icon = 2131230903;
  
  public static final int grid_item_src_selector = 2131230904;
  
  public static final int home_ex_layout_personal_center_icon = 2131230905;
  
  public static final int home_ex_layout_search_icon = 2131230906;
  
  public static final int home_ex_layout_search_v_bg = 2131230907;
  
  public static final int home_login_page_ps_btn_v_bg = 2131230908;
  
  public static final int home_login_page_ps_edit_v_bg = 2131230909;
  
  public static final int home_page_ex_kind_item_bg = 2131230910;
  
  public static final int huikan = 2131230911;
  
  /**
   * The 44 ic_ fields run from 2131230912 (ic_arrow_down_24dp) to 2131230955 (ic_voice_language),
   * all consecutive.
   */
  public static final int ic_arrow_down_24dp = 2131230912;
  
  public static final int ic_calendar_black_24dp = 2131230913;
  
  public static final int ic_clean = 2131230914;
  
  public static final int ic_clear_black_24dp = 2131230915;
  
  public static final int ic_customer_service = 2131230916;
  
  public static final int ic_decode_setting = 2131230917;
  
  public static final int ic_decoder = 2131230918;
  
  public static final int ic_display_mode = 2131230919;
  
  public static final int ic_edit_black_24dp = 2131230920;
  
  public static final int ic_fav = 2131230921;
  
  public static final int ic_filter_small = 2131230922;
  
  public static final int ic_history = 2131230923;
  
  public static final int ic_information = 2131230924;
  
  public static final int ic_keyboard_arrow_left_black_24dp = 2131230925;
  
  public static final int ic_keyboard_arrow_right_black_24dp = 2131230926;
  
  public static final int ic_like = 2131230927;
  
  public static final int ic_menu_arrow_down_black_24dp = 2131230928;
  
  public static final int ic_menu_arrow_up_black_24dp = 2131230929;
  
  public static final int ic_mtrl_checked_circle = 2131230930;
  
  public static final int ic_mtrl_chip_checked_black = 2131230931;
  
  public static final int ic_mtrl_chip_checked_circle = 2131230932;
  
  public static final int ic_mtrl_chip_close_circle = 2131230933;
  
  public static final int ic_network = 2131230934;
  
  public static final int ic_phone = 2131230935;
  
  public static final int ic_right = 2131230936;
  
  public static final int ic_right_black = 2131230937;
  
  public static final int ic_search = 2131230938;
  
  public static final int ic_search_grey_shadow = 2131230939;
  
  public static final int ic_search_shadow = 2131230940;
  
  public static final int ic_stat_pause = 2131230941;
  
  public static final int ic_stat_stop = 2131230942;
  
  public static final int ic_tick = 2131230943;
  
  public static final int ic_tick_black = 2131230944;
  
  public static final int ic_vector_back = 2131230945;
  
  public static final int ic_vector_back_focus = 2131230946;
  
  public static final int ic_vector_decode = 2131230947;
  
  public static final int ic_vector_info = 2131230948;
  
  public static final int ic_vector_play = 2131230949;
  
  public static final int ic_vector_service = 2131230950;
  
  public static final int ic_vector_version_update_concise = 2131230951;
  
  public static final int ic_vector_vip = 2131230952;
  
  public static final int ic_vector_vip_day = 2131230953;
  
  public static final int ic_voice = 2131230954;
  
  public static final int ic_voice_language = 2131230955;
  
  /**
   * The icon_ group starts at 2131230956, after every ic_ field. Comparing "ic_" with "ico" puts
   * '_' (95) before 'o' (111). icon_space closes the group at 2131230962.
   */
  public static final int icon_back = 2131230956;
  
  public static final int icon_clear = 2131230957;
  
  public static final int icon_filter_shadow = 2131230958;
  
  public static final int icon_lemon_clear2 = 2131230959;
  
  public static final int icon_lemon_fav = 2131230960;
  
  public static final int icon_live_def_channel = 2131230961;
  
  public static final int icon_space = 2131230962;
  
  public static final int id_collect = 2131230963;
  
  /**
   * The twenty img_playing_yellow_ frames, 00000 to 00019, are zero-padded, so name order matches
   * numeric order. Each value is 2131230964 plus the frame number: frame 00007 gives 2131230971
   * and frame 00019 gives 2131230983. That sum holds only while no field is inserted inside this
   * group.
   */
  public static final int img_playing_yellow_00000 = 2131230964;
  
  public static final int img_playing_yellow_00001 = 2131230965;
  
  public static final int img_playing_yellow_00002 = 2131230966;
  
  public static final int img_playing_yellow_00003 = 2131230967;
  
  public static final int img_playing_yellow_00004 = 2131230968;
  
  public static final int img_playing_yellow_00005 = 2131230969;
  
  public static final int img_playing_yellow_00006 = 2131230970;
  
  public static final int img_playing_yellow_00007 = 2131230971;
  
  public static final int img_playing_yellow_00008 = 2131230972;
  
  public static final int img_playing_yellow_00009 = 2131230973;
  
  public static final int img_playing_yellow_00010 = 2131230974;
  
  public static final int img_playing_yellow_00011 = 2131230975;
  
  public static final int img_playing_yellow_00012 = 2131230976;
  
  public static final int img_playing_yellow_00013 = 2131230977;
  
  public static final int img_playing_yellow_00014 = 2131230978;
  
  public static final int img_playing_yellow_00015 = 2131230979;
  
  public static final int img_playing_yellow_00016 = 2131230980;
  
  public static final int img_playing_yellow_00017 = 2131230981;
  
  public static final int img_playing_yellow_00018 = 2131230982;
  
  public static final int img_playing_yellow_00019 = 2131230983;
  
  public static final int info_check_update_background = 2131230984;
  
  public static final int item_chal_background = 2131230985;
  
  /**
   * Without padding, the kind_icon_ numbers do not sort numerically. kind_icon_1 is 2131230986,
   * then kind_icon_10 to kind_icon_13 take 2131230987 to 2131230990, and kind_icon_2 follows at
   * 2131230991. So kind_icon_1 + 1 is kind_icon_10, not kind_icon_2, and kind_icon_9 at 2131230998
   * is the highest of the thirteen.
   */
  public static final int kind_icon_1 = 2131230986;
  
  public static final int kind_icon_10 = 2131230987;
  
  public static final int kind_icon_11 = 2131230988;
  
  public static final int kind_icon_12 = 2131230989;
  
  public static final int kind_icon_13 = 2131230990;
  
  public static final int kind_icon_2 = 2131230991;
  
  public static final int kind_icon_3 = 2131230992;
  
  public static final int kind_icon_4 = 2131230993;
  
  public static final int kind_icon_5 = 2131230994;
  
  public static final int kind_icon_6 = 2131230995;
  
  public static final int kind_icon_7 = 2131230996;
  
  public static final int kind_icon_8 = 2131230997;
  
  public static final int kind_icon_9 = 2131230998;
  
  public static final int kind_item_activte_bg = 2131230999;
  
  public static final int kind_item_bg = 2131231000;
  
  public static final int l_list_item_focus = 2131231001;
  
  public static final int l_list_item_nofocus = 2131231002;
  
  /**
   * The lb_ group spans 2131231003 (lb_action_bg) to 2131231052 (lb_text_dot_two_small), 50
   * consecutive values.
   */
  public static final int lb_action_bg = 2131231003;
  
  public static final int lb_action_bg_focused = 2131231004;
  
  public static final int lb_background = 2131231005;
  
  public static final int lb_card_foreground = 2131231006;
  
  public static final int lb_card_shadow_focused = 2131231007;
  
  public static final int lb_card_shadow_normal = 2131231008;
  
  public static final int lb_control_button_primary = 2131231009;
  
  public static final int lb_control_button_secondary = 2131231010;
  
  public static final int lb_headers_right_fading = 2131231011;
  
  public static final int lb_ic_actions_right_arrow = 2131231012;
  
  public static final int lb_ic_cc = 2131231013;
  
  public static final int lb_ic_fast_forward = 2131231014;
  
  public static final int lb_ic_fast_rewind = 2131231015;
  
  public static final int lb_ic_guidedactions_item_chevron = 2131231016;
  
  public static final int lb_ic_hq = 2131231017;
  
  public static final int lb_ic_in_app_search = 2131231018;
  
  public static final int lb_ic_loop = 2131231019;
  
  public static final int lb_ic_loop_one = 2131231020;
  
  public static final int lb_ic_more = 2131231021;
  
  public static final int lb_ic_nav_arrow = 2131231022;
  
  public static final int lb_ic_pause = 2131231023;
  
  public static final int lb_ic_pip = 2131231024;
  
  public static final int lb_ic_play = 2131231025;
  
  public static final int lb_ic_play_fit = 2131231026;
  
  public static final int lb_ic_playback_loop = 2131231027;
  
  public static final int lb_ic_replay = 2131231028;
  
  public static final int lb_ic_sad_cloud = 2131231029;
  
  public static final int lb_ic_search_mic = 2131231030;
  
  public static final int lb_ic_search_mic_out = 2131231031;
  
  public static final int lb_ic_shuffle = 2131231032;
  
  public static final int lb_ic_skip_next = 2131231033;
  
  public static final int lb_ic_skip_previous = 2131231034;
  
  public static final int lb_ic_stop = 2131231035;
  
  public static final int lb_ic_thumb_down = 2131231036;
  
  public static final int lb_ic_thumb_down_outline = 2131231037;
  
  public static final int lb_ic_thumb_up = 2131231038;
  
  public static final int lb_ic_thumb_up_outline = 2131231039;
  
  public static final int lb_in_app_search_bg = 2131231040;
  
  public static final int lb_in_app_search_shadow_focused = 2131231041;
  
  public static final int lb_in_app_search_shadow_normal = 2131231042;
  
  public static final int lb_onboarding_start_button_background = 2131231043;
  
  public static final int lb_playback_now_playing_bar = 2131231044;
  
  public static final int lb_playback_progress_bar = 2131231045;
  
  public static final int lb_search_orb = 2131231046;
  
  public static final int lb_selectable_item_rounded_rect = 2131231047;
  
  public static final int lb_speech_orb = 2131231048;
  
  public static final int lb_text_dot_one = 2131231049;
  
  public static final int lb_text_dot_one_small = 2131231050;
  
  public static final int lb_text_dot_two = 2131231051;
  
  public static final int lb_text_dot_two_small = 2131231052;
  
  /**
   * The 24 lean_ fields take 2131231053 to 2131231076. lean_vod_play_selector (2131231074) comes
   * just before lean_vod_play_selector1 (2131231075) because the shorter name is a prefix of the
   * longer one.
   */
  public static final int lean_full_black = 2131231053;
  
  public static final int lean_full_grey = 2131231054;
  
  public static final int lean_home = 2131231055;
  
  public static final int lean_info_black = 2131231056;
  
  public static final int lean_info_grey = 2131231057;
  
  public static final int lean_like_black = 2131231058;
  
  public static final int lean_like_grey = 2131231059;
  
  public static final int lean_list_frist_background = 2131231060;
  
  public static final int lean_list_second_background = 2131231061;
  
  public static final int lean_list_second_selector = 2131231062;
  
  public static final int lean_main_name_gradient_background = 2131231063;
  
  public static final int lean_main_video_name_selector = 2131231064;
  
  public static final int lean_main_video_name_text_color_selector = 2131231065;
  
  public static final int lean_top_view_background = 2131231066;
  
  public static final int lean_vod_item_background = 2131231067;
  
  public static final int lean_vod_play_back_src = 2131231068;
  
  public static final int lean_vod_play_collect_src = 2131231069;
  
  public static final int lean_vod_play_control_background = 2131231070;
  
  public static final int lean_vod_play_control_selector = 2131231071;
  
  public static final int lean_vod_play_full_src = 2131231072;
  
  public static final int lean_vod_play_info_src = 2131231073;
  
  public static final int lean_vod_play_selector = 2131231074;
  
  public static final int lean_vod_play_selector1 = 2131231075;
  
  public static final int lean_voice_kind_bg_selector = 2131231076;
  
  public static final int left_arrow = 2131231077;
  
  public static final int line760 = 2131231078;
  
  public static final int liner = 2131231079;
  
  public static final int live_chan_num_bg = 2131231080;
  
  public static final int live_cur_play_icon = 2131231081;
  
  public static final int load_anim = 2131231082;
  
  public static final int lv_player = 2131231083;
  
  public static final int main_bg = 2131231084;
  
  public static final int main_menu_bg = 2131231085;
  
  public static final int main_menu_btn_bg = 2131231086;
  
  public static final int menu_bottom_view_selector = 2131231087;
  
  public static final int menu_color = 2131231088;
  
  public static final int menu_group_item_text_selector = 2131231089;
  
  public static final int menu_row_update_background = 2131231090;
  
  public static final int menu_update_background = 2131231091;
  
  public static final int movie_details_page_exit_tips_bg = 2131231092;
  
  public static final int movies_content_item_text_focus_bg = 2131231093;
  
  public static final int movies_content_item_text_nofocus_bg = 2131231094;
  
  /**
   * The nine mtrl_ fields run from 2131231095 to 2131231103 without a gap.
   */
  public static final int mtrl_dialog_background = 2131231095;
  
  public static final int mtrl_dropdown_arrow = 2131231096;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231097;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231098;
  
  public static final int mtrl_ic_cancel = 2131231099;
  
  public static final int mtrl_ic_error = 2131231100;
  
  public static final int mtrl_popupmenu_background = 2131231101;
  
  public static final int mtrl_popupmenu_background_dark = 2131231102;
  
  public static final int mtrl_tabs_default_indicator = 2131231103;
  
  public static final int navigation_empty_icon = 2131231104;
  
  public static final int new_kind_item_bg = 2131231105;
  
  public static final int no_record = 2131231106;
  
  /**
   * The eleven notification_ fields take 2131231107 to 2131231117.
   * notify_panel_notification_icon_bg follows at 2131231118, since after the shared "notif" the
   * letter 'i' sorts before 'y'.
   */
  public static final int notification_action_background = 2131231107;
  
  public static final int notification_bg = 2131231108;
  
  public static final int notification_bg_low = 2131231109;
  
  public static final int notification_bg_low_normal = 2131231110;
  
  public static final int notification_bg_low_pressed = 2131231111;
  
  public static final int notification_bg_normal = 2131231112;
  
  public static final int notification_bg_normal_pressed = 2131231113;
  
  public static final int notification_icon_background = 2131231114;
  
  public static final int notification_template_icon_bg = 2131231115;
  
  public static final int notification_template_icon_low_bg = 2131231116;
  
  public static final int notification_tile_bg = 2131231117;
  
  public static final int notify_panel_notification_icon_bg = 2131231118;
  
  public static final int onplay = 2131231119;
  
  public static final int palyinging_animation_yellow = 2131231120;
  
  public static final int pay_msg_root_bg = 2131231121;
  
  public static final int pay_msg_text_bg = 2131231122;
  
  public static final int playback_chalitem_selector = 2131231123;
  
  public static final int playback_epgimg_selector = 2131231124;
  
  public static final int playback_icon2 = 2131231125;
  
  public static final int playback_kind_item_bg = 2131231126;
  
  public static final int playing_indicator_dot = 2131231127;
  
  public static final int pre_next_chan_bg = 2131231128;
  
  public static final int preference_list_divider_material = 2131231129;
  
  public static final int progress_app_bg = 2131231130;
  
  public static final int progress_app_content = 2131231131;
  
  public static final int recharge_edit_background = 2131231132;
  
  public static final int screen_result_background = 2131231133;
  
  public static final int screen_yellow = 2131231134;
  
  public static final int search_page_ex_input_bg = 2131231135;
  
  public static final int search_page_ex_py_v_bg = 2131231136;
  
  public static final int second_list_tag_background = 2131231137;
  
  public static final int seek_bar_drawable = 2131231138;
  
  public static final int seek_bar_thumb = 2131231139;
  
  public static final int selector_newlist_bt2 = 2131231140;
  
  public static final int setting_image_selector = 2131231141;
  
  /**
   * shape_point_normal is 2131231142 and shape_point_select is 2131231143, so the two differ by
   * exactly one.
   */
  public static final int shape_point_normal = 2131231142;
  
  public static final int shape_point_select = 2131231143;
  
  public static final int start_bg = 2131231144;
  
  public static final int start_bg_transparent = 2131231145;
  
  public static final int test_bg = 2131231146;
  
  public static final int test_custom_background = 2131231147;
  
  public static final int toast_bg = 2131231148;
  
  public static final int toast_text_bg = 2131231149;
  
  public static final int tooltip_frame_dark = 2131231150;
  
  public static final int tooltip_frame_light = 2131231151;
  
  public static final int top_popup_item_bg_selector = 2131231152;
  
  public static final int top_slip_background = 2131231153;
  
  public static final int top_text_selector_color = 2131231154;
  
  /**
   * The seven tv_back_ selectors take 2131231155 to 2131231161 in name order, from the Friday
   * entry to the wenesday entry, which is not the order of days in a week. tv_back_friday_selector
   * + 1 is tv_back_monday_selector, so a day must be matched to its field by name.
   */
  public static final int tv_back_friday_selector = 2131231155;
  
  public static final int tv_back_monday_selector = 2131231156;
  
  public static final int tv_back_saturday_selector = 2131231157;
  
  public static final int tv_back_sunday_selector = 2131231158;
  
  public static final int tv_back_thuresday_selector = 2131231159;
  
  public static final int tv_back_tuesday_selector = 2131231160;
  
  public static final int tv_back_wenesday_seletor = 2131231161;
  
  public static final int up_arrow_icon = 2131231162;
  
  public static final int up_down_arrows = 2131231163;
  
  public static final int utils_toast_bg = 2131231164;
  
  /**
   * The video_list_ tag fields take 2131231165 to 2131231169. video_list_tag_background comes
   * last, after video_list_subtitle_tag_background, because 's' sorts before 't'.
   */
  public static final int video_list_dolby_tag_background = 2131231165;
  
  public static final int video_list_resolution_tag_background = 2131231166;
  
  public static final int video_list_short_tag_background = 2131231167;
  
  public static final int video_list_subtitle_tag_background = 2131231168;
  
  public static final int video_list_tag_background = 2131231169;
  
  public static final int video_update_status_text_selector = 2131231170;
  
  public static final int vod_background_default = 2131231171;
  
  public static final int vod_episode_item_playing_selector = 2131231172;
  
  public static final int vod_episode_item_text_selector = 2131231173;
  
  public static final int vod_logo_default = 2131231174;
  
  /**
   * wifi0 to wifi3 take 2131231175 to 2131231178, so wifi0 + n equals the wifi field numbered n,
   * for n from 0 to 3. wifi_person follows at 2131231179 because digits sort before '_'.
   */
  public static final int wifi0 = 2131231175;
  
  public static final int wifi1 = 2131231176;
  
  public static final int wifi2 = 2131231177;
  
  public static final int wifi3 = 2131231178;
  
  /**
   * Highest value in the class, 2131231179. That is 16252468 below Integer.MAX_VALUE (2147483647),
   * so adding small offsets to any of these ints cannot overflow.
   */
  public static final int wifi_person = 2131231179;
  
  /**
   * The a-numbered fields are declared after the main run yet hold the lowest values, 2131230726
   * to 2131230737, so values do not follow position in the file. They do follow name order: a1 is
   * 2131230726, a10, a11 and a12 take the next three, then a2 through a9 up to 2131230737. a9 ends
   * exactly one below abc_ab_share_pack_mtrl_alpha, which makes the whole class a single span of
   * 454 distinct values.
   */
  public static final int a1 = 2131230726;
  
  public static final int a10 = 2131230727;
  
  public static final int a11 = 2131230728;
  
  public static final int a12 = 2131230729;
  
  /**
   * a2 is a1 + 4, not a1 + 1, because the three two-digit names a10, a11 and a12 sort between
   * them.
   */
  public static final int a2 = 2131230730;
  
  public static final int a3 = 2131230731;
  
  public static final int a4 = 2131230732;
  
  public static final int a5 = 2131230733;
  
  public static final int a6 = 2131230734;
  
  public static final int a7 = 2131230735;
  
  public static final int a8 = 2131230736;
  
  public static final int a9 = 2131230737;
  
  /**
   * Private and empty, so no instance can be made from outside. None is needed, since every member
   * is static.
   */
  private R$drawable() {}
}
