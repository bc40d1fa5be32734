/*
 * Maps 437 drawable names to int ids so that other code can hand a drawable to Android calls that
 * take a resource id, such as ContextCompat.getDrawable or View.setBackgroundResource. No instance
 * is ever needed: every member is a static final int read straight off the class, and a private
 * constructor closes off construction. Names appear in ascending character order, and each value
 * is exactly one more than the value above it, so order of names and order of ids agree. The
 * values therefore run without gaps from 0x7f080007 to 0x7f0801bb, and no two fields share a
 * value. None of the fields holds state that changes at run time.
 */
package com.ralraria.huiyun;

/**
 * The class is final and holds only constants, so it can be neither extended nor instantiated.
 * Each field is a compile-time constant, so javac copies its value into every class that reads it.
 * A caller compiled against one set of values keeps those numbers even if this class later holds
 * different ones. Callers must therefore be rebuilt along with it.
 */
public final class R$drawable {
  /**
   * First and lowest value. In decimal, 0x7f080007 is 0x7f080000, which is 2131230720, plus 7,
   * giving 2131230727. The top byte is below 0x80, so this value and every later one stays
   * positive as a Java int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * Worked step of the one-apart rule: the field above ends in 0x0007 and this one ends in 0x0008.
   * The upper half, 0x7f08, is identical for every field down to the last. Only the lower 16 bits
   * tell two ids apart.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * The digit runs 000 and 015 are part of the names and sort as text. Here 000 comes before 015,
   * so it gets the lower id: 0x7f08000c against 0x7f08000d.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * The names 00001 and 00012 also order as strings. Their ids, 0x7f080014 and 0x7f080015, follow
   * that order, not any numeric meaning the digits might carry.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_voice_search_api_material = 0x7f080028;

  public static final int abc_item_background_holo_dark = 0x7f080029;

  public static final int abc_item_background_holo_light = 0x7f08002a;

  public static final int abc_list_divider_material = 0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

  public static final int abc_list_focused_holo = 0x7f08002d;

  public static final int abc_list_longpressed_holo = 0x7f08002e;

  public static final int abc_list_pressed_holo_dark = 0x7f08002f;

  public static final int abc_list_pressed_holo_light = 0x7f080030;

  /**
   * This is the longest abc_ name so far. Length plays no part in the id, which depends only on
   * the field's place in the sorted list.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

  public static final int abc_list_selector_holo_dark = 0x7f080035;

  public static final int abc_list_selector_holo_light = 0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * Last of the 79 fields that begin with abc_. They run from 0x7f080007 through 0x7f080055, and
   * 0x55 minus 0x07 plus one is 79. The next name, arrow, sorts after every abc_ name, so its id
   * is 0x7f080056, and the sequence carries on without a gap.
   */
  public static final int abc_vector_test = 0x7f080055;

  /**
   * These ids hold no order by group: arrow sits between two prefix groups only because of where
   * its name sorts. Code must compare ids only for equality, never by range, unless it relies on
   * the sorted layout seen here.
   */
  public static final int arrow = 0x7f080056;

  public static final int autofill_inline_suggestion_chip_background = 0x7f080057;

  public static final int avd_hide_password = 0x7f080058;

  public static final int avd_show_password = 0x7f080059;

  /**
   * Start of the 27 bg_ fields, 0x7f08005a through 0x7f080074. Since the values are compile-time
   * constants, a switch that branches on several of these ids gets distinct case labels, because
   * no two fields share a value.
   */
  public static final int bg_add_sub = 0x7f08005a;

  public static final int bg_agree = 0x7f08005b;

  public static final int bg_apply_status = 0x7f08005c;

  public static final int bg_btn_bind_card = 0x7f08005d;

  public static final int bg_btn_save = 0x7f08005e;

  public static final int bg_check = 0x7f08005f;

  public static final int bg_dashed_line = 0x7f080060;

  public static final int bg_dialog = 0x7f080061;

  public static final int bg_edit = 0x7f080062;

  /**
   * bg_edit, bg_edit_01 and bg_edit_02 sort with the shorter name first. They take three ids in a
   * row: 0x62, 0x63 and 0x64 in the low byte.
   */
  public static final int bg_edit_01 = 0x7f080063;

  public static final int bg_edit_02 = 0x7f080064;

  /**
   * bg_log_out comes before bg_login because '_' is below 'i' in character order. That is why it
   * holds the lower id, 0x7f080065, against 0x7f080066.
   */
  public static final int bg_log_out = 0x7f080065;

  public static final int bg_login = 0x7f080066;

  public static final int bg_pass = 0x7f080067;

  public static final int bg_pending_review = 0x7f080068;

  public static final int bg_phone = 0x7f080069;

  public static final int bg_range_dialog = 0x7f08006a;

  public static final int bg_refuse = 0x7f08006b;

  public static final int bg_reviewed = 0x7f08006c;

  public static final int bg_s_add = 0x7f08006d;

  public static final int bg_sign = 0x7f08006e;

  public static final int bg_signed = 0x7f08006f;

  public static final int bg_sub = 0x7f080070;

  public static final int bg_theme_5 = 0x7f080071;

  public static final int bg_type_select = 0x7f080072;

  public static final int bg_un_pass = 0x7f080073;

  public static final int bg_w_5dp = 0x7f080074;

  /**
   * Start of the 11 btn_ fields, 0x7f080075 through 0x7f08007f. The last of them ends the low byte
   * at 0x7f, and the following field carries on at 0x80 with the same upper half.
   */
  public static final int btn_back_selector = 0x7f080075;

  public static final int btn_checkbox_checked_mtrl = 0x7f080076;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080077;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080078;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080079;

  public static final int btn_foreground_selector = 0x7f08007a;

  public static final int btn_green_shape = 0x7f08007b;

  public static final int btn_radio_off_mtrl = 0x7f08007c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007d;

  public static final int btn_radio_on_mtrl = 0x7f08007e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007f;

  /**
   * The first id whose low byte reaches 0x80, at 0x7f080080. The value stays positive because only
   * the top byte of an int decides its sign.
   */
  public static final int checkbox_photo = 0x7f080080;

  public static final int cv_bg_material = 0x7f080081;

  /**
   * Five design_ fields, 0x7f080082 through 0x7f080086. The pair ending in visibility and
   * visibility_off sorts with the shorter name first.
   */
  public static final int design_fab_background = 0x7f080082;

  public static final int design_ic_visibility = 0x7f080083;

  public static final int design_ic_visibility_off = 0x7f080084;

  public static final int design_password_eye = 0x7f080085;

  public static final int design_snackbar_background = 0x7f080086;

  /**
   * Ten dialog_ fields, 0x7f080087 through 0x7f080090. The bottom entries come before the normal
   * ones, and dialog_permission comes last because 'p' follows 'n'.
   */
  public static final int dialog_bottom_bg = 0x7f080087;

  public static final int dialog_bottom_cancel_btn = 0x7f080088;

  public static final int dialog_bottom_item_last_btn = 0x7f080089;

  public static final int dialog_bottom_item_middle_btn = 0x7f08008a;

  public static final int dialog_hud_bg = 0x7f08008b;

  public static final int dialog_normal_bg = 0x7f08008c;

  public static final int dialog_normal_btn_left = 0x7f08008d;

  public static final int dialog_normal_btn_right = 0x7f08008e;

  public static final int dialog_normal_btn_single = 0x7f08008f;

  public static final int dialog_permission = 0x7f080090;

  public static final int dratop_home = 0x7f080091;

  public static final int dratop_mine = 0x7f080092;

  public static final int drop_down_shadow = 0x7f080093;

  public static final int edit_cursor_shape = 0x7f080094;

  /**
   * Eight emotion_ fields run from 0x7f080095 to 0x7f08009c in alphabetical order of their
   * suffixes. A caller that picks one of them by some status must name the constant directly,
   * since no arithmetic on the ids is backed by this class.
   */
  public static final int emotion_complete = 0x7f080095;

  public static final int emotion_error = 0x7f080096;

  public static final int emotion_fail = 0x7f080097;

  public static final int emotion_forbid = 0x7f080098;

  public static final int emotion_info = 0x7f080099;

  public static final int emotion_success = 0x7f08009a;

  public static final int emotion_waiting = 0x7f08009b;

  public static final int emotion_warning = 0x7f08009c;

  public static final int folder_bg = 0x7f08009d;

  public static final int glide_bottom_selector = 0x7f08009e;

  /**
   * Start of the 45 ic_ fields, 0x7f08009f through 0x7f0800cb. icon_back comes after every ic_
   * name because '_' sorts below 'o'.
   */
  public static final int ic_add = 0x7f08009f;

  public static final int ic_arrow_back = 0x7f0800a0;

  public static final int ic_arrow_down = 0x7f0800a1;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f0800a2;

  public static final int ic_arrow_right = 0x7f0800a3;

  public static final int ic_attention = 0x7f0800a4;

  public static final int ic_clock_black_24dp = 0x7f0800a5;

  public static final int ic_close = 0x7f0800a6;

  public static final int ic_contract = 0x7f0800a7;

  public static final int ic_customer_service = 0x7f0800a8;

  public static final int ic_delete = 0x7f0800a9;

  public static final int ic_dropdown = 0x7f0800aa;

  public static final int ic_eye_close = 0x7f0800ab;

  public static final int ic_eye_opened = 0x7f0800ac;

  public static final int ic_feedback = 0x7f0800ad;

  public static final int ic_gif = 0x7f0800ae;

  public static final int ic_heart = 0x7f0800af;

  public static final int ic_home_selected = 0x7f0800b0;

  public static final int ic_home_unselected = 0x7f0800b1;

  public static final int ic_hook_red = 0x7f0800b2;

  public static final int ic_keyboard_black_24dp = 0x7f0800b3;

  public static final int ic_launcher_background = 0x7f0800b4;

  public static final int ic_launcher_foreground = 0x7f0800b5;

  public static final int ic_list_bulleted = 0x7f0800b6;

  public static final int ic_load_fail = 0x7f0800b7;

  public static final int ic_load_success = 0x7f0800b8;

  public static final int ic_logout = 0x7f0800b9;

  /**
   * ic_m3_chip_check sorts before ic_menu because '3' is below 'e'. So it takes 0x7f0800ba, three
   * ids before ic_menu at 0x7f0800bd.
   */
  public static final int ic_m3_chip_check = 0x7f0800ba;

  public static final int ic_m3_chip_checked_circle = 0x7f0800bb;

  public static final int ic_m3_chip_close = 0x7f0800bc;

  public static final int ic_menu = 0x7f0800bd;

  public static final int ic_mtrl_checked_circle = 0x7f0800be;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800bf;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800c0;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800c1;

  public static final int ic_order = 0x7f0800c2;

  public static final int ic_password = 0x7f0800c3;

  public static final int ic_phone = 0x7f0800c4;

  public static final int ic_photo_camera = 0x7f0800c5;

  public static final int ic_profile_selected = 0x7f0800c6;

  public static final int ic_profile_unselected = 0x7f0800c7;

  public static final int ic_progress_view = 0x7f0800c8;

  public static final int ic_sign_out = 0x7f0800c9;

  public static final int ic_tel = 0x7f0800ca;

  public static final int ic_version = 0x7f0800cb;

  /**
   * Five icon_ fields, 0x7f0800cc through 0x7f0800d0. They follow directly on the last ic_ field,
   * ic_version at 0x7f0800cb.
   */
  public static final int icon_back = 0x7f0800cc;

  public static final int icon_image_select = 0x7f0800cd;

  public static final int icon_image_un_select = 0x7f0800ce;

  public static final int icon_video_landcon_cam_default = 0x7f0800cf;

  public static final int icon_video_landcon_full = 0x7f0800d0;

  /**
   * in_anshul_hide_password and in_anshul_show_password sort between the icon_ and jz_ groups.
   * Their ids are 0x7f0800d1 and 0x7f0800d2.
   */
  public static final int in_anshul_hide_password = 0x7f0800d1;

  public static final int in_anshul_show_password = 0x7f0800d2;

  /**
   * Start of the 46 jz_ fields, 0x7f0800d3 through 0x7f080100. This group is where the low 16 bits
   * pass from 0x00ff to 0x0100, so the third byte of the value changes from 0x00 to 0x01 inside
   * the group.
   */
  public static final int jz_add_volume = 0x7f0800d3;

  public static final int jz_back_normal = 0x7f0800d4;

  public static final int jz_back_pressed = 0x7f0800d5;

  public static final int jz_back_tiny_normal = 0x7f0800d6;

  public static final int jz_back_tiny_pressed = 0x7f0800d7;

  /**
   * jz_backward_icon sorts after jz_back_tiny_pressed, because '_' is below 'w'. It therefore
   * holds 0x7f0800d8, one past the tiny entries.
   */
  public static final int jz_backward_icon = 0x7f0800d8;

  /**
   * The six battery fields sort as text, not as numbers: 10, 100, 30, 50, 70, 90. So level 10 is
   * 0x7f0800d9 and level 100 is 0x7f0800da, with level 30 only after them at 0x7f0800db. Code that
   * picks a field by level must map each level to its name and not add an offset to the level-10
   * id.
   */
  public static final int jz_battery_level_10 = 0x7f0800d9;

  public static final int jz_battery_level_100 = 0x7f0800da;

  public static final int jz_battery_level_30 = 0x7f0800db;

  public static final int jz_battery_level_50 = 0x7f0800dc;

  public static final int jz_battery_level_70 = 0x7f0800dd;

  /**
   * Level 90 closes the run at 0x7f0800de. Counting from level 10 at 0x7f0800d9 gives six ids,
   * matching the six named levels.
   */
  public static final int jz_battery_level_90 = 0x7f0800de;

  public static final int jz_bottom_bg = 0x7f0800df;

  public static final int jz_bottom_progress = 0x7f0800e0;

  public static final int jz_bottom_seek_poster = 0x7f0800e1;

  public static final int jz_bottom_seek_progress = 0x7f0800e2;

  public static final int jz_brightness_video = 0x7f0800e3;

  public static final int jz_clarity_popwindow_bg = 0x7f0800e4;

  public static final int jz_click_back_selector = 0x7f0800e5;

  public static final int jz_click_back_tiny_selector = 0x7f0800e6;

  public static final int jz_click_pause_selector = 0x7f0800e7;

  public static final int jz_click_play_selector = 0x7f0800e8;

  public static final int jz_click_replay_selector = 0x7f0800e9;

  public static final int jz_click_share_selector = 0x7f0800ea;

  public static final int jz_close_volume = 0x7f0800eb;

  public static final int jz_dialog_progress = 0x7f0800ec;

  public static final int jz_dialog_progress_bg = 0x7f0800ed;

  public static final int jz_enlarge = 0x7f0800ee;

  public static final int jz_forward_icon = 0x7f0800ef;

  public static final int jz_loading = 0x7f0800f0;

  public static final int jz_loading_bg = 0x7f0800f1;

  public static final int jz_pause_normal = 0x7f0800f2;

  public static final int jz_pause_pressed = 0x7f0800f3;

  public static final int jz_play_normal = 0x7f0800f4;

  public static final int jz_play_pressed = 0x7f0800f5;

  public static final int jz_restart_normal = 0x7f0800f6;

  public static final int jz_restart_pressed = 0x7f0800f7;

  public static final int jz_retry = 0x7f0800f8;

  public static final int jz_seek_poster_normal = 0x7f0800f9;

  public static final int jz_seek_poster_pressed = 0x7f0800fa;

  public static final int jz_share_normal = 0x7f0800fb;

  public static final int jz_share_pressed = 0x7f0800fc;

  public static final int jz_shrink = 0x7f0800fd;

  public static final int jz_title_bg = 0x7f0800fe;

  /**
   * jz_volume_icon at 0x7f0800ff is the last id whose low 16 bits fit in one byte. The next field
   * crosses to 0x7f080100.
   */
  public static final int jz_volume_icon = 0x7f0800ff;

  /**
   * Last jz_ field, at 0x7f080100. 0x100 minus 0xd3 plus one gives the group's 46 entries.
   */
  public static final int jz_volume_progress_bg = 0x7f080100;

  public static final int loading_bg = 0x7f080101;

  /**
   * Eight m3_ fields, 0x7f080102 through 0x7f080109. They sort before material_ because '3' is
   * below 'a'.
   */
  public static final int m3_appbar_background = 0x7f080102;

  public static final int m3_popupmenu_background_overlay = 0x7f080103;

  public static final int m3_radiobutton_ripple = 0x7f080104;

  public static final int m3_selection_control_ripple = 0x7f080105;

  public static final int m3_tabs_background = 0x7f080106;

  public static final int m3_tabs_line_indicator = 0x7f080107;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080108;

  public static final int m3_tabs_transparent_background = 0x7f080109;

  /**
   * Ten material_ fields, 0x7f08010a through 0x7f080113. Then come four mn_ fields and ten mtrl_
   * fields, in that sorted order.
   */
  public static final int material_cursor_drawable = 0x7f08010a;

  public static final int material_ic_calendar_black_24dp = 0x7f08010b;

  public static final int material_ic_clear_black_24dp = 0x7f08010c;

  public static final int material_ic_edit_black_24dp = 0x7f08010d;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08010e;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08010f;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080110;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080111;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080112;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080113;

  /**
   * Four mn_ fields, 0x7f080114 through 0x7f080117. indicator_bg_selected precedes
   * indicator_bg_unselected by one id.
   */
  public static final int mn_browser_default_placeholder = 0x7f080114;

  public static final int mn_browser_indicator_bg_selected = 0x7f080115;

  public static final int mn_browser_indicator_bg_unselected = 0x7f080116;

  public static final int mn_browser_num_bg = 0x7f080117;

  /**
   * Ten mtrl_ fields, 0x7f080118 through 0x7f080121. The two popupmenu_background names sort with
   * the shorter one first.
   */
  public static final int mtrl_dialog_background = 0x7f080118;

  public static final int mtrl_dropdown_arrow = 0x7f080119;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08011a;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08011b;

  public static final int mtrl_ic_cancel = 0x7f08011c;

  public static final int mtrl_ic_error = 0x7f08011d;

  public static final int mtrl_navigation_bar_item_background = 0x7f08011e;

  public static final int mtrl_popupmenu_background = 0x7f08011f;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080120;

  public static final int mtrl_tabs_default_indicator = 0x7f080121;

  public static final int navigation_empty_icon = 0x7f080122;

  /**
   * Sixteen fields, 0x7f080123 through 0x7f080132, whose names begin with node_modules_. They are
   * used by name like any other field here. Their length and underscores make no difference to
   * lookup, since only the int value is passed on.
   */
  public static final int node_modules_reactnativecalendars_src_calendar_img_next = 0x7f080123;

  public static final int node_modules_reactnativecalendars_src_calendar_img_previous = 0x7f080124;

  public static final int node_modules_reactnativecalendars_src_img_down = 0x7f080125;

  public static final int node_modules_reactnativecalendars_src_img_up = 0x7f080126;

  /**
   * The dark theme entries all sort before the light ones, four of each. So dark arrowdown is
   * 0x7f080127 and light arrowdown is 0x7f08012b, four ids apart.
   */
  public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowdown = 0x7f080127;

  public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowup = 0x7f080128;

  public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_close = 0x7f080129;

  public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_tick = 0x7f08012a;

  public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowdown = 0x7f08012b;

  public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowup = 0x7f08012c;

  public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_close = 0x7f08012d;

  public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_tick = 0x7f08012e;

  public static final int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 0x7f08012f;

  public static final int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 0x7f080130;

  public static final int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f080131;

  public static final int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f080132;

  /**
   * Eleven notification_ fields, 0x7f080133 through 0x7f08013d, then
   * notify_panel_notification_icon_bg at 0x7f08013e. 'i' sorts below 'y', so every notification_
   * name comes first.
   */
  public static final int notification_action_background = 0x7f080133;

  public static final int notification_bg = 0x7f080134;

  public static final int notification_bg_low = 0x7f080135;

  public static final int notification_bg_low_normal = 0x7f080136;

  public static final int notification_bg_low_pressed = 0x7f080137;

  public static final int notification_bg_normal = 0x7f080138;

  public static final int notification_bg_normal_pressed = 0x7f080139;

  public static final int notification_icon_background = 0x7f08013a;

  public static final int notification_template_icon_bg = 0x7f08013b;

  public static final int notification_template_icon_low_bg = 0x7f08013c;

  public static final int notification_tile_bg = 0x7f08013d;

  public static final int notify_panel_notification_icon_bg = 0x7f08013e;

  public static final int overlay = 0x7f08013f;

  public static final int page_bottom_circle = 0x7f080140;

  public static final int progress_ratio = 0x7f080141;

  /**
   * Start of the 55 qmui_ fields, 0x7f080142 through 0x7f080178. It is the largest single prefix
   * group after abc_.
   */
  public static final int qmui_dialog_action_btn_bg = 0x7f080142;

  /**
   * qmui_dialog_action_btn_bg comes before qmui_dialog_action_button_bg_pressed because "btn"
   * sorts below "button" at the second letter, 't' against 'u'.
   */
  public static final int qmui_dialog_action_button_bg_pressed = 0x7f080143;

  public static final int qmui_dialog_bg = 0x7f080144;

  public static final int qmui_divider = 0x7f080145;

  public static final int qmui_divider_bottom_bitmap = 0x7f080146;

  public static final int qmui_divider_top_bitmap = 0x7f080147;

  public static final int qmui_edittext_bg_border_bottom = 0x7f080148;

  public static final int qmui_icon_checkbox_checked = 0x7f080149;

  public static final int qmui_icon_checkbox_normal = 0x7f08014a;

  public static final int qmui_icon_checkmark = 0x7f08014b;

  public static final int qmui_icon_chevron = 0x7f08014c;

  public static final int qmui_icon_notify_done = 0x7f08014d;

  public static final int qmui_icon_notify_error = 0x7f08014e;

  public static final int qmui_icon_notify_info = 0x7f08014f;

  public static final int qmui_icon_switch_checked = 0x7f080150;

  public static final int qmui_icon_switch_normal = 0x7f080151;

  public static final int qmui_icon_tip_new = 0x7f080152;

  public static final int qmui_icon_topbar_back = 0x7f080153;

  public static final int qmui_list_item_bg_with_border_bottom = 0x7f080154;

  public static final int qmui_list_item_bg_with_border_bottom_inset = 0x7f080155;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left = 0x7f080156;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed = 0x7f080157;

  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed = 0x7f080158;

  public static final int qmui_list_item_bg_with_border_bottom_pressed = 0x7f080159;

  public static final int qmui_list_item_bg_with_border_top = 0x7f08015a;

  public static final int qmui_list_item_bg_with_border_top_inset = 0x7f08015b;

  public static final int qmui_list_item_bg_with_border_top_inset_left = 0x7f08015c;

  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed = 0x7f08015d;

  public static final int qmui_list_item_bg_with_border_top_inset_pressed = 0x7f08015e;

  public static final int qmui_list_item_bg_with_border_top_pressed = 0x7f08015f;

  public static final int qmui_list_item_bg_with_double_border = 0x7f080160;

  public static final int qmui_list_item_bg_with_double_border_pressed = 0x7f080161;

  public static final int qmui_popup_arrow_down = 0x7f080162;

  public static final int qmui_popup_arrow_up = 0x7f080163;

  public static final int qmui_popup_bg = 0x7f080164;

  /**
   * The qmui_s_ fields come before qmui_sign_count_view_bg because '_' sorts below 'i'. The switch
   * entries without s_ follow after it.
   */
  public static final int qmui_s_checkbox = 0x7f080165;

  public static final int qmui_s_dialog_check_mark = 0x7f080166;

  public static final int qmui_s_icon_switch = 0x7f080167;

  public static final int qmui_s_list_item_bg_with_border_bottom = 0x7f080168;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset = 0x7f080169;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left = 0x7f08016a;

  public static final int qmui_s_list_item_bg_with_border_double = 0x7f08016b;

  public static final int qmui_s_list_item_bg_with_border_none = 0x7f08016c;

  public static final int qmui_s_list_item_bg_with_border_top = 0x7f08016d;

  public static final int qmui_s_list_item_bg_with_border_top_inset = 0x7f08016e;

  public static final int qmui_s_list_item_bg_with_border_top_inset_left = 0x7f08016f;

  public static final int qmui_s_switch_thumb = 0x7f080170;

  public static final int qmui_s_switch_track = 0x7f080171;

  public static final int qmui_sign_count_view_bg = 0x7f080172;

  public static final int qmui_switch_thumb = 0x7f080173;

  public static final int qmui_switch_thumb_checked = 0x7f080174;

  public static final int qmui_switch_track = 0x7f080175;

  public static final int qmui_switch_track_checked = 0x7f080176;

  public static final int qmui_tip_dialog_bg = 0x7f080177;

  /**
   * Last qmui_ field, at 0x7f080178. 0x178 minus 0x142 plus one gives the group's 55 entries.
   */
  public static final int qmui_tips_point = 0x7f080178;

  public static final int rbtn_bottom_text_selector = 0x7f080179;

  public static final int rectangle_green_corner = 0x7f08017a;

  public static final int rectangle_red_corner = 0x7f08017b;

  public static final int rectangle_white_corner = 0x7f08017c;

  public static final int redbox_top_border_background = 0x7f08017d;

  public static final int sample_footer_loading = 0x7f08017e;

  public static final int sample_footer_loading_progress = 0x7f08017f;

  /**
   * sel_student_select sorts before selector for the same reason as other names here: '_' is below
   * 'e'. Its id, 0x7f080180, is one below selector.
   */
  public static final int sel_student_select = 0x7f080180;

  /**
   * Nine fields start with selector, 0x7f080181 through 0x7f080189. The bare selector comes first,
   * as the shortest name.
   */
  public static final int selector = 0x7f080181;

  public static final int selector_btn = 0x7f080182;

  public static final int selector_btn_r4 = 0x7f080183;

  public static final int selector_btn_stroke = 0x7f080184;

  public static final int selector_checkable_circle = 0x7f080185;

  public static final int selector_checkable_square = 0x7f080186;

  public static final int selector_pickerview_btn = 0x7f080187;

  public static final int selector_role = 0x7f080188;

  public static final int selector_spinner = 0x7f080189;

  /**
   * Start of the 36 shape_ fields, 0x7f08018a through 0x7f0801ad. Names that start with a digit,
   * such as shape_00baad_circle, sort before those that start with a letter.
   */
  public static final int shape_00baad_circle = 0x7f08018a;

  public static final int shape_666666_bg_transparent_20dp = 0x7f08018b;

  public static final int shape_80000000_r6 = 0x7f08018c;

  public static final int shape_btn_agree = 0x7f08018d;

  public static final int shape_btn_bg = 0x7f08018e;

  public static final int shape_btn_refuse = 0x7f08018f;

  public static final int shape_cccccc_circle = 0x7f080190;

  public static final int shape_cccccc_s1_circle = 0x7f080191;

  public static final int shape_circle_64d7b9 = 0x7f080192;

  public static final int shape_circle_e63939 = 0x7f080193;

  public static final int shape_circle_ffbe5a = 0x7f080194;

  public static final int shape_circle_orange = 0x7f080195;

  public static final int shape_current = 0x7f080196;

  public static final int shape_cursor = 0x7f080197;

  public static final int shape_d43030_r4 = 0x7f080198;

  public static final int shape_dot_gray = 0x7f080199;

  public static final int shape_dot_orange = 0x7f08019a;

  public static final int shape_e63939_r6 = 0x7f08019b;

  public static final int shape_fefefe_f2f2f2_s1_r10 = 0x7f08019c;

  /**
   * shape_ff666666_bg_ffe935_20dp comes before shape_ffeded_f2f2f2_s1_r10 because '6' is below
   * 'e'. So they hold 0x7f08019d and 0x7f08019e.
   */
  public static final int shape_ff666666_bg_ffe935_20dp = 0x7f08019d;

  public static final int shape_ffeded_f2f2f2_s1_r10 = 0x7f08019e;

  public static final int shape_gradient_e35254_fa7f81 = 0x7f08019f;

  public static final int shape_rate = 0x7f0801a0;

  public static final int shape_rate_high = 0x7f0801a1;

  public static final int shape_rate_low = 0x7f0801a2;

  public static final int shape_sign = 0x7f0801a3;

  public static final int shape_stroke_color80_s1_r4 = 0x7f0801a4;

  public static final int shape_theme_color_r4 = 0x7f0801a5;

  public static final int shape_tv_agree = 0x7f0801a6;

  public static final int shape_tv_refuse = 0x7f0801a7;

  public static final int shape_white_8dp = 0x7f0801a8;

  public static final int shape_white_e35245_s1_r6 = 0x7f0801a9;

  /**
   * shape_white_r10 comes before shape_white_r4 because the names compare as text, and '1' is
   * below '4'. Their ids are 0x7f0801aa and 0x7f0801ab.
   */
  public static final int shape_white_r10 = 0x7f0801aa;

  public static final int shape_white_r4 = 0x7f0801ab;

  public static final int shape_white_tr10 = 0x7f0801ac;

  public static final int shape_white_update_bottom_10bg = 0x7f0801ad;

  public static final int smart_show_emotion_toast_bg = 0x7f0801ae;

  /**
   * spinner_drawable and spinner_dropdown_background differ first at the third letter of the
   * suffix, 'a' against 'o'. They hold 0x7f0801af and 0x7f0801b0.
   */
  public static final int spinner_drawable = 0x7f0801af;

  public static final int spinner_dropdown_background = 0x7f0801b0;

  public static final int src_images_failed = 0x7f0801b1;

  public static final int stroke_gray_corner = 0x7f0801b2;

  public static final int stroke_green_corner = 0x7f0801b3;

  public static final int tab_indicator = 0x7f0801b4;

  /**
   * test_custom_background and test_level_drawable keep their place in the sequence like any other
   * field. Their ids, 0x7f0801b5 and 0x7f0801b6, sit between tab_indicator and text_indicator.
   */
  public static final int test_custom_background = 0x7f0801b5;

  public static final int test_level_drawable = 0x7f0801b6;

  public static final int text_indicator = 0x7f0801b7;

  public static final int tooltip_frame_dark = 0x7f0801b8;

  public static final int tooltip_frame_light = 0x7f0801b9;

  public static final int utils_toast_bg = 0x7f0801ba;

  /**
   * Last and highest value. 0x1bb is 443, so the decimal value is 2131230720 plus 443, giving
   * 2131231163. From 0x0007 to 0x01bb inclusive there are 437 ids, one for each field in the
   * class.
   */
  public static final int video_con_full_new_1 = 0x7f0801bb;

  /**
   * The private, empty constructor keeps other code from making instances. The class holds nothing
   * but static constants, so an object of it would serve no purpose.
   */
  private R$drawable() {
  }
}
