/*
 * Holds 342 int constants that identify colors, plus a private constructor, so the class acts only
 * as a namespace and is never instantiated. Every value shares 0x7f06 as its upper 16 bits, and
 * the lower 16 bits count up by exactly one from 0x0000 to 0x0155. That count runs in the same
 * order as the field names sorted by character code. Each field is a compile-time constant, so the
 * Java compiler copies its value into every class that reads it. A changed or renumbered value
 * therefore reaches callers only after they are compiled again.
 */
package com.renbevia;

/**
 * Declared final with a private constructor, so no subclass or instance can exist. The fields are
 * reached only as static members, and the class holds no other state or behaviour.
 */
public final class R$color {
  /**
   * The first entry takes low half 0x0000. Each later field is exactly one higher than the field
   * before it, so a field's value minus 0x7f060000 equals its zero-based position in this list.
   * For example, 0x7f060024 minus 0x7f060000 gives 0x24, which is position 36.
   */
  public static final int DodgerBlue = 0x7f060000;

  /**
   * The trailing digit makes this name sort directly after DodgerBlue, so it takes the next value,
   * 0x0001. Nothing in the code links the two entries beyond that adjacency.
   */
  public static final int DodgerBlue1 = 0x7f060001;

  /**
   * Names that start with an upper-case letter come first because upper-case letters have lower
   * character codes than lower-case ones. This is where the lower-case names begin, at position 2.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060002;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060003;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060004;

  public static final int abc_btn_colored_text_material = 0x7f060005;

  public static final int abc_color_highlight_material = 0x7f060006;

  public static final int abc_decor_view_status_guard = 0x7f060007;

  public static final int abc_decor_view_status_guard_light = 0x7f060008;

  public static final int abc_hint_foreground_material_dark = 0x7f060009;

  public static final int abc_hint_foreground_material_light = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000b;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000c;

  public static final int abc_primary_text_material_dark = 0x7f06000d;

  public static final int abc_primary_text_material_light = 0x7f06000e;

  /**
   * At position 15 the low half reads 0x000f. The next field rolls over to 0x0010, which shows
   * that the low half is plain hexadecimal counting and not decimal.
   */
  public static final int abc_search_url_text = 0x7f06000f;

  public static final int abc_search_url_text_normal = 0x7f060010;

  public static final int abc_search_url_text_pressed = 0x7f060011;

  public static final int abc_search_url_text_selected = 0x7f060012;

  public static final int abc_secondary_text_material_dark = 0x7f060013;

  public static final int abc_secondary_text_material_light = 0x7f060014;

  public static final int abc_tint_btn_checkable = 0x7f060015;

  public static final int abc_tint_default = 0x7f060016;

  public static final int abc_tint_edittext = 0x7f060017;

  public static final int abc_tint_seek_thumb = 0x7f060018;

  public static final int abc_tint_spinner = 0x7f060019;

  public static final int abc_tint_switch_track = 0x7f06001a;

  public static final int accent_material_dark = 0x7f06001b;

  public static final int accent_material_light = 0x7f06001c;

  public static final int androidx_core_ripple_material_light = 0x7f06001d;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f06001e;

  public static final int apk_info_dialog_text_selector = 0x7f06001f;

  public static final int background_floating_material_dark = 0x7f060020;

  public static final int background_floating_material_light = 0x7f060021;

  public static final int background_material_dark = 0x7f060022;

  public static final int background_material_light = 0x7f060023;

  /**
   * Position 36 (0x24). The next field starts with the same five characters and is longer, so it
   * sorts immediately after this one and takes 0x25.
   */
  public static final int black = 0x7f060024;

  public static final int black_tv_back_list_bg = 0x7f060025;

  public static final int blue = 0x7f060026;

  public static final int blue_user = 0x7f060027;

  public static final int bright_foreground_disabled_material_dark = 0x7f060028;

  public static final int bright_foreground_disabled_material_light = 0x7f060029;

  public static final int bright_foreground_inverse_material_dark = 0x7f06002a;

  public static final int bright_foreground_inverse_material_light = 0x7f06002b;

  public static final int bright_foreground_material_dark = 0x7f06002c;

  public static final int bright_foreground_material_light = 0x7f06002d;

  public static final int btn_full_tint_bg = 0x7f06002e;

  public static final int button_material_dark = 0x7f06002f;

  public static final int button_material_light = 0x7f060030;

  public static final int cardview_dark_background = 0x7f060031;

  public static final int cardview_light_background = 0x7f060032;

  public static final int cardview_shadow_end_color = 0x7f060033;

  public static final int cardview_shadow_start_color = 0x7f060034;

  public static final int chal_focus_bg_color = 0x7f060035;

  public static final int checkbox_themeable_attribute_color = 0x7f060036;

  /**
   * colorAccent through colorPrimaryDark, at positions 55 to 58, sort before the names with an
   * underscore after "color". That is because 'A' and 'P' have lower character codes than '_'.
   */
  public static final int colorAccent = 0x7f060037;

  public static final int colorAccent1 = 0x7f060038;

  public static final int colorPrimary = 0x7f060039;

  public static final int colorPrimaryDark = 0x7f06003a;

  /**
   * The value comes from sort position alone. 0x7f06003b is position 59, directly after
   * colorPrimaryDark at 58, so the characters in the name play no part in the arithmetic.
   */
  public static final int color_23d1fe = 0x7f06003b;

  public static final int color_494b4f = 0x7f06003c;

  public static final int color_80000000 = 0x7f06003d;

  public static final int color_80dadada = 0x7f06003e;

  public static final int color_9c9c9c = 0x7f06003f;

  public static final int color_d8d8d8 = 0x7f060040;

  public static final int color_exit_btn = 0x7f060041;

  public static final int color_ff328aff = 0x7f060042;

  /**
   * Sorts after every "color_" entry because 'g' has a higher character code than '_'. That places
   * it at position 67, or 0x43.
   */
  public static final int colorgreen = 0x7f060043;

  public static final int cr_vod_main_kind_text_color = 0x7f060044;

  public static final int cr_vod_main_line_color = 0x7f060045;

  public static final int cr_vod_password_edit_text_color = 0x7f060046;

  /**
   * A name that is a prefix of another sorts first. This entry is position 71 (0x47), and
   * dark_404040 follows at 72 (0x48).
   */
  public static final int dark = 0x7f060047;

  public static final int dark_404040 = 0x7f060048;

  public static final int design_bottom_navigation_shadow_color = 0x7f060049;

  public static final int design_box_stroke_color = 0x7f06004a;

  public static final int design_dark_default_color_background = 0x7f06004b;

  public static final int design_dark_default_color_error = 0x7f06004c;

  public static final int design_dark_default_color_on_background = 0x7f06004d;

  public static final int design_dark_default_color_on_error = 0x7f06004e;

  public static final int design_dark_default_color_on_primary = 0x7f06004f;

  public static final int design_dark_default_color_on_secondary = 0x7f060050;

  public static final int design_dark_default_color_on_surface = 0x7f060051;

  public static final int design_dark_default_color_primary = 0x7f060052;

  public static final int design_dark_default_color_primary_dark = 0x7f060053;

  public static final int design_dark_default_color_primary_variant = 0x7f060054;

  public static final int design_dark_default_color_secondary = 0x7f060055;

  public static final int design_dark_default_color_secondary_variant = 0x7f060056;

  public static final int design_dark_default_color_surface = 0x7f060057;

  /**
   * The "design_default_" names come after the "design_dark_" names because 'e' follows 'a' at the
   * first differing character. This run starts at position 88 (0x58).
   */
  public static final int design_default_color_background = 0x7f060058;

  public static final int design_default_color_error = 0x7f060059;

  public static final int design_default_color_on_background = 0x7f06005a;

  public static final int design_default_color_on_error = 0x7f06005b;

  public static final int design_default_color_on_primary = 0x7f06005c;

  public static final int design_default_color_on_secondary = 0x7f06005d;

  public static final int design_default_color_on_surface = 0x7f06005e;

  public static final int design_default_color_primary = 0x7f06005f;

  public static final int design_default_color_primary_dark = 0x7f060060;

  public static final int design_default_color_primary_variant = 0x7f060061;

  public static final int design_default_color_secondary = 0x7f060062;

  public static final int design_default_color_secondary_variant = 0x7f060063;

  public static final int design_default_color_surface = 0x7f060064;

  public static final int design_error = 0x7f060065;

  public static final int design_fab_shadow_end_color = 0x7f060066;

  public static final int design_fab_shadow_mid_color = 0x7f060067;

  public static final int design_fab_shadow_start_color = 0x7f060068;

  public static final int design_fab_stroke_end_inner_color = 0x7f060069;

  public static final int design_fab_stroke_end_outer_color = 0x7f06006a;

  public static final int design_fab_stroke_top_inner_color = 0x7f06006b;

  public static final int design_fab_stroke_top_outer_color = 0x7f06006c;

  public static final int design_icon_tint = 0x7f06006d;

  public static final int design_snackbar_background_color = 0x7f06006e;

  public static final int detail_main_text = 0x7f06006f;

  public static final int detail_point = 0x7f060070;

  public static final int details_rv_item_text_color = 0x7f060071;

  public static final int dim_foreground_disabled_material_dark = 0x7f060072;

  public static final int dim_foreground_disabled_material_light = 0x7f060073;

  public static final int dim_foreground_material_dark = 0x7f060074;

  public static final int dim_foreground_material_light = 0x7f060075;

  public static final int error_color_material_dark = 0x7f060076;

  public static final int error_color_material_light = 0x7f060077;

  public static final int exo_edit_mode_background_color = 0x7f060078;

  public static final int fav_history_btn_textcolor = 0x7f060079;

  public static final int fav_history_page_nof_text_color = 0x7f06007a;

  public static final int foreground_material_dark = 0x7f06007b;

  public static final int foreground_material_light = 0x7f06007c;

  /**
   * Position 125 (0x7d). Short single-word names are interleaved with longer ones purely by sort
   * order; there is no grouping by kind.
   */
  public static final int gray = 0x7f06007d;

  public static final int green = 0x7f06007e;

  public static final int highlighted_text_material_dark = 0x7f06007f;

  public static final int highlighted_text_material_light = 0x7f060080;

  public static final int home_ex_kind_item_f_text_color = 0x7f060081;

  public static final int home_ex_layout_search_text_color = 0x7f060082;

  public static final int home_item_text_color = 0x7f060083;

  public static final int home_left_search_v_tint = 0x7f060084;

  public static final int home_login_page_ps_edit_v_text_color = 0x7f060085;

  public static final int home_top_rv_item_textcolor = 0x7f060086;

  public static final int ic_banner_background = 0x7f060087;

  public static final int index_error_text_selector = 0x7f060088;

  public static final int item_sel_shadow_color = 0x7f060089;

  public static final int js_pages_item_text_color = 0x7f06008a;

  public static final int js_pages_item_text_mark_color = 0x7f06008b;

  public static final int juji_category_text_color = 0x7f06008c;

  public static final int kind_item_text_color = 0x7f06008d;

  /**
   * This entry begins a long run of names sharing one prefix, starting at position 142 (0x8e). The
   * run continues unbroken up to 0xc2.
   */
  public static final int lb_action_text_color = 0x7f06008e;

  public static final int lb_background_protection = 0x7f06008f;

  public static final int lb_basic_card_bg_color = 0x7f060090;

  public static final int lb_basic_card_content_text_color = 0x7f060091;

  public static final int lb_basic_card_info_bg_color = 0x7f060092;

  public static final int lb_basic_card_title_text_color = 0x7f060093;

  public static final int lb_browse_header_color = 0x7f060094;

  public static final int lb_browse_header_description_color = 0x7f060095;

  public static final int lb_browse_title_color = 0x7f060096;

  public static final int lb_control_button_color = 0x7f060097;

  public static final int lb_control_button_text = 0x7f060098;

  public static final int lb_default_brand_color = 0x7f060099;

  public static final int lb_default_brand_color_dark = 0x7f06009a;

  public static final int lb_default_search_color = 0x7f06009b;

  public static final int lb_default_search_icon_color = 0x7f06009c;

  public static final int lb_details_description_body_color = 0x7f06009d;

  public static final int lb_details_description_color = 0x7f06009e;

  public static final int lb_details_overview_bg_color = 0x7f06009f;

  public static final int lb_error_background_color_opaque = 0x7f0600a0;

  public static final int lb_error_background_color_translucent = 0x7f0600a1;

  public static final int lb_error_message = 0x7f0600a2;

  public static final int lb_grey = 0x7f0600a3;

  public static final int lb_guidedactions_background = 0x7f0600a4;

  public static final int lb_guidedactions_background_dark = 0x7f0600a5;

  public static final int lb_guidedactions_item_unselected_text_color = 0x7f0600a6;

  public static final int lb_list_item_unselected_text_color = 0x7f0600a7;

  public static final int lb_media_background_color = 0x7f0600a8;

  public static final int lb_page_indicator_arrow_background = 0x7f0600a9;

  public static final int lb_page_indicator_arrow_shadow = 0x7f0600aa;

  public static final int lb_page_indicator_dot = 0x7f0600ab;

  public static final int lb_playback_background_progress_color = 0x7f0600ac;

  public static final int lb_playback_controls_background_dark = 0x7f0600ad;

  public static final int lb_playback_controls_background_light = 0x7f0600ae;

  public static final int lb_playback_controls_time_text_color = 0x7f0600af;

  public static final int lb_playback_icon_highlight_no_theme = 0x7f0600b0;

  public static final int lb_playback_media_row_highlight_color = 0x7f0600b1;

  public static final int lb_playback_media_row_separator_highlight_color = 0x7f0600b2;

  public static final int lb_playback_now_playing_bar_color = 0x7f0600b3;

  public static final int lb_playback_progress_color_no_theme = 0x7f0600b4;

  public static final int lb_playback_progress_secondary_color_no_theme = 0x7f0600b5;

  public static final int lb_playback_secondary_progress_color = 0x7f0600b6;

  public static final int lb_preference_item_category_text_color = 0x7f0600b7;

  public static final int lb_search_bar_hint = 0x7f0600b8;

  public static final int lb_search_bar_hint_speech_mode = 0x7f0600b9;

  public static final int lb_search_bar_text = 0x7f0600ba;

  public static final int lb_search_bar_text_speech_mode = 0x7f0600bb;

  public static final int lb_search_plate_hint_text_color = 0x7f0600bc;

  public static final int lb_speech_orb_not_recording = 0x7f0600bd;

  public static final int lb_speech_orb_not_recording_icon = 0x7f0600be;

  public static final int lb_speech_orb_not_recording_pulsed = 0x7f0600bf;

  public static final int lb_speech_orb_recording = 0x7f0600c0;

  public static final int lb_tv_white = 0x7f0600c1;

  public static final int lb_view_dim_mask_color = 0x7f0600c2;

  public static final int lean_item_text_selector_color_none = 0x7f0600c3;

  public static final int lean_item_text_selector_color_sel = 0x7f0600c4;

  public static final int lean_item_voice_kind_text_selector_color_sel = 0x7f0600c5;

  public static final int lean_main_video_name_text_color_selector = 0x7f0600c6;

  public static final int lean_vod_play_text_color_selector = 0x7f0600c7;

  /**
   * Position 200 (0xc8). Values stay contiguous here as well, so inserting any name that sorts
   * earlier would shift this value and every value after it.
   */
  public static final int live_main_kind_text_color = 0x7f0600c8;

  public static final int main_item_focus_color = 0x7f0600c9;

  public static final int main_line_color = 0x7f0600ca;

  public static final int main_logo_color = 0x7f0600cb;

  public static final int main_my_app_text_v_color = 0x7f0600cc;

  public static final int main_time_v_text_color = 0x7f0600cd;

  public static final int material_blue_grey_800 = 0x7f0600ce;

  public static final int material_blue_grey_900 = 0x7f0600cf;

  public static final int material_blue_grey_950 = 0x7f0600d0;

  public static final int material_deep_teal_200 = 0x7f0600d1;

  public static final int material_deep_teal_500 = 0x7f0600d2;

  public static final int material_grey_100 = 0x7f0600d3;

  public static final int material_grey_300 = 0x7f0600d4;

  /**
   * The digits compare as text and not as numbers. "50" sorts after "300" because '5' is greater
   * than '3', so this entry sits at position 213 (0xd5), between the entry at 212 and the entry at
   * 214.
   */
  public static final int material_grey_50 = 0x7f0600d5;

  public static final int material_grey_600 = 0x7f0600d6;

  public static final int material_grey_800 = 0x7f0600d7;

  public static final int material_grey_850 = 0x7f0600d8;

  public static final int material_grey_900 = 0x7f0600d9;

  /**
   * Position 218 (0xda). The material_on_* entries stay alphabetical by their second word:
   * background, then primary, then surface.
   */
  public static final int material_on_background_disabled = 0x7f0600da;

  public static final int material_on_background_emphasis_high_type = 0x7f0600db;

  public static final int material_on_background_emphasis_medium = 0x7f0600dc;

  public static final int material_on_primary_disabled = 0x7f0600dd;

  public static final int material_on_primary_emphasis_high_type = 0x7f0600de;

  public static final int material_on_primary_emphasis_medium = 0x7f0600df;

  public static final int material_on_surface_disabled = 0x7f0600e0;

  public static final int material_on_surface_emphasis_high_type = 0x7f0600e1;

  public static final int material_on_surface_emphasis_medium = 0x7f0600e2;

  public static final int movie_details_full_v_bg_color = 0x7f0600e3;

  public static final int movie_details_page_set_item_f_text_color = 0x7f0600e4;

  public static final int movie_details_qp_v_color = 0x7f0600e5;

  public static final int movies_kind_item_ex_none_color = 0x7f0600e6;

  public static final int movies_kind_item_ex_sel_color = 0x7f0600e7;

  public static final int movies_kind_item_ex_spec_color = 0x7f0600e8;

  public static final int movies_kind_item_textcolor = 0x7f0600e9;

  public static final int movies_page_ex_mitem_color = 0x7f0600ea;

  public static final int movies_page_ex_mitem_text_bg_f = 0x7f0600eb;

  public static final int movies_page_ex_search_f = 0x7f0600ec;

  public static final int movies_page_ex_search_nof = 0x7f0600ed;

  public static final int movies_page_ex_search_v_text_color = 0x7f0600ee;

  public static final int movies_page_filter_item_nof_text_color = 0x7f0600ef;

  public static final int movies_page_kind_item_f_text_color = 0x7f0600f0;

  public static final int movies_search_text_color = 0x7f0600f1;

  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600f2;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f0600f3;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0600f4;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f0600f5;

  public static final int mtrl_btn_bg_color_selector = 0x7f0600f6;

  public static final int mtrl_btn_ripple_color = 0x7f0600f7;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0600f8;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600f9;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600fa;

  public static final int mtrl_btn_text_color_disabled = 0x7f0600fb;

  public static final int mtrl_btn_text_color_selector = 0x7f0600fc;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0600fd;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0600fe;

  /**
   * Position 255 (0xff), the last value whose low half fits in one byte. The next field needs two
   * bytes.
   */
  public static final int mtrl_calendar_selected_range = 0x7f0600ff;

  /**
   * Position 256 (0x0100). The low half is 16 bits wide, so the count can grow well past one byte
   * without touching the 0x7f06 upper half.
   */
  public static final int mtrl_card_view_foreground = 0x7f060100;

  public static final int mtrl_card_view_ripple = 0x7f060101;

  public static final int mtrl_chip_background_color = 0x7f060102;

  public static final int mtrl_chip_close_icon_tint = 0x7f060103;

  public static final int mtrl_chip_ripple_color = 0x7f060104;

  public static final int mtrl_chip_surface_color = 0x7f060105;

  public static final int mtrl_chip_text_color = 0x7f060106;

  public static final int mtrl_choice_chip_background_color = 0x7f060107;

  public static final int mtrl_choice_chip_ripple_color = 0x7f060108;

  public static final int mtrl_choice_chip_text_color = 0x7f060109;

  public static final int mtrl_error = 0x7f06010a;

  public static final int mtrl_extended_fab_bg_color_selector = 0x7f06010b;

  public static final int mtrl_extended_fab_ripple_color = 0x7f06010c;

  public static final int mtrl_extended_fab_text_color_selector = 0x7f06010d;

  public static final int mtrl_fab_ripple_color = 0x7f06010e;

  public static final int mtrl_filled_background_color = 0x7f06010f;

  public static final int mtrl_filled_icon_tint = 0x7f060110;

  public static final int mtrl_filled_stroke_color = 0x7f060111;

  public static final int mtrl_indicator_text_color = 0x7f060112;

  public static final int mtrl_navigation_item_background_color = 0x7f060113;

  public static final int mtrl_navigation_item_icon_tint = 0x7f060114;

  public static final int mtrl_navigation_item_text_color = 0x7f060115;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060116;

  public static final int mtrl_outlined_icon_tint = 0x7f060117;

  public static final int mtrl_outlined_stroke_color = 0x7f060118;

  public static final int mtrl_popupmenu_overlay_color = 0x7f060119;

  public static final int mtrl_scrim_color = 0x7f06011a;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f06011b;

  public static final int mtrl_tabs_icon_color_selector = 0x7f06011c;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06011d;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06011e;

  public static final int mtrl_tabs_ripple_color = 0x7f06011f;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060120;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060121;

  public static final int mtrl_textinput_disabled_color = 0x7f060122;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060123;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060124;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060125;

  /**
   * Position 294 (0x126). Entries of every prefix share the same single counter, so the count
   * carries on from the preceding name regardless of its prefix.
   */
  public static final int notification_action_color_filter = 0x7f060126;

  public static final int notification_icon_bg_color = 0x7f060127;

  public static final int notification_material_background_media_default_color = 0x7f060128;

  public static final int option_menu_bg_color = 0x7f060129;

  public static final int orange = 0x7f06012a;

  public static final int preference_fallback_accent_color = 0x7f06012b;

  public static final int primary_dark_material_dark = 0x7f06012c;

  public static final int primary_dark_material_light = 0x7f06012d;

  public static final int primary_material_dark = 0x7f06012e;

  public static final int primary_material_light = 0x7f06012f;

  public static final int primary_text_default_material_dark = 0x7f060130;

  public static final int primary_text_default_material_light = 0x7f060131;

  public static final int primary_text_disabled_material_dark = 0x7f060132;

  public static final int primary_text_disabled_material_light = 0x7f060133;

  public static final int red = 0x7f060134;

  public static final int red_yellow = 0x7f060135;

  public static final int ripple_material_dark = 0x7f060136;

  public static final int ripple_material_light = 0x7f060137;

  public static final int screen_name_text_color = 0x7f060138;

  public static final int search_page_ex_empty_v_text_color = 0x7f060139;

  public static final int search_page_ex_mitem_color = 0x7f06013a;

  public static final int search_page_ex_search_f = 0x7f06013b;

  public static final int secondary_text_default_material_dark = 0x7f06013c;

  public static final int secondary_text_default_material_light = 0x7f06013d;

  public static final int secondary_text_disabled_material_dark = 0x7f06013e;

  public static final int secondary_text_disabled_material_light = 0x7f06013f;

  public static final int sub_item_text_color = 0x7f060140;

  public static final int switch_thumb_disabled_material_dark = 0x7f060141;

  public static final int switch_thumb_disabled_material_light = 0x7f060142;

  public static final int switch_thumb_material_dark = 0x7f060143;

  public static final int switch_thumb_material_light = 0x7f060144;

  public static final int switch_thumb_normal_material_dark = 0x7f060145;

  public static final int switch_thumb_normal_material_light = 0x7f060146;

  /**
   * Sorts after every "switch_" name because, at the third character, 't' follows 'i'. This entry
   * is position 327 (0x147).
   */
  public static final int swtch_mode_text_color = 0x7f060147;

  public static final int test_mtrl_calendar_day = 0x7f060148;

  public static final int test_mtrl_calendar_day_selected = 0x7f060149;

  /**
   * Position 330 (0x14a). The three "text_" names follow the "test_" names because 'x' is greater
   * than 's'.
   */
  public static final int text_color_epg = 0x7f06014a;

  public static final int text_color_nor = 0x7f06014b;

  public static final int text_yellow_color = 0x7f06014c;

  public static final int tooltip_background_dark = 0x7f06014d;

  public static final int tooltip_background_light = 0x7f06014e;

  public static final int update_dialog_btn_text_color = 0x7f06014f;

  public static final int vod_main_kind_text_color = 0x7f060150;

  /**
   * The trailing digit places this name right after the one it extends, at position 337 (0x151).
   * The two values differ by one.
   */
  public static final int vod_main_kind_text_color1 = 0x7f060151;

  public static final int vod_main_line_color = 0x7f060152;

  public static final int voice_result_page_item_text_color = 0x7f060153;

  /**
   * Position 340 (0x154), the second-to-last entry.
   */
  public static final int white = 0x7f060154;

  /**
   * The last entry, at position 341 (0x155), which makes 342 fields in all. A new name sorting
   * after this one would take 0x156, while one sorting earlier would renumber every field after
   * it.
   */
  public static final int yellow = 0x7f060155;

  /**
   * Private, so the class cannot be instantiated from outside; the constants are its only use.
   */
  private R$color() {}
}
