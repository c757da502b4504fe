/*
 * Maps drawable resource names to the int IDs that Android resource lookups take, as one table of
 * public static final int constants with no methods and no state that changes. The fields' values
 * share the upper half 0x7f08, and the low 16 bits rise by one per field from 0x0006 to 0x066f,
 * which gives 1642 distinct IDs with no gaps. The fields are compile-time constants, so javac
 * copies each value into any class that reads it, and no initialization order or call sequence
 * applies. Callers pass a constant to a platform API such as setImageResource or
 * Resources.getDrawable, which resolves it against the app's packaged resources.
 */
package com.alnolix.magictest;

/**
 * Declared final and with no explicit constructor, so Java supplies a public no-argument one. An
 * instance would carry no data, so all use goes through the static fields. The dollar sign is an
 * ordinary Java identifier character, so callers write R$drawable.name exactly as declared. Every
 * field is final and constant, so concurrent reads need no locking.
 */
public final class R$drawable {
  /**
   * Lowest value in the table. 0x7f080006 is 2131230726 in decimal: 0x7f080000 is 127 × 16777216 +
   * 8 × 65536 = 2131230720, plus 6. Each later field adds exactly one, so the field k places after
   * this one holds 0x7f080006 + k, up to k = 1641 for the last.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
  
  /**
   * Entry 0x0007, one above the field before it. Java itself enforces nothing about this spacing,
   * so code that steps from one ID to the next by adding 1 relies only on the values this table
   * happens to hold, and naming each constant keeps the intent readable.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080007;
  
  public static final int abc_btn_borderless_material = 0x7f080008;
  
  public static final int abc_btn_check_material = 0x7f080009;
  
  /**
   * The _000 and _015 endings are part of the names only. The IDs are 0x7f08000a and 0x7f08000b,
   * which differ by 1 and not by 15, so the numeric suffix cannot be used to compute an ID.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
  
  public static final int abc_btn_colored_material = 0x7f08000c;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
  
  public static final int abc_btn_radio_material = 0x7f08000e;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
  
  /**
   * The endings 00001 and 00012 differ by 11, but this field and the next hold 0x7f080011 and
   * 0x7f080012, one apart. Any code that picks one of the pair has to name the constant rather
   * than derive it from the suffix.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
  
  public static final int abc_cab_background_internal_bg = 0x7f080013;
  
  public static final int abc_cab_background_top_material = 0x7f080014;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
  
  public static final int abc_control_background_material = 0x7f080016;
  
  public static final int abc_dialog_material_background = 0x7f080017;
  
  public static final int abc_edit_text_material = 0x7f080018;
  
  /**
   * In decimal this is 2131230745 (2131230720 + 0x19, which is 25). Logs and debuggers often print
   * the decimal form, so matching a logged number to a field here means subtracting 2131230720 and
   * reading the remainder as hex: 25 is 0x19, this entry.
   */
  public static final int abc_ic_ab_back_material = 0x7f080019;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
  
  public static final int abc_ic_clear_material = 0x7f08001b;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
  
  public static final int abc_ic_go_search_api_material = 0x7f08001d;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080020;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
  
  public static final int abc_ic_search_api_material = 0x7f080024;
  
  /**
   * The 16dp, 36dp and 48dp variants are three separate IDs, 0x7f080025 through 0x7f080027.
   * Choosing a size means choosing a field; nothing in this table derives one from another or
   * scales by the dp number in the name.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;
  
  public static final int abc_ic_star_black_36dp = 0x7f080026;
  
  public static final int abc_ic_star_black_48dp = 0x7f080027;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f080028;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f080029;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
  
  public static final int abc_ic_voice_search_api_material = 0x7f08002b;
  
  public static final int abc_item_background_holo_dark = 0x7f08002c;
  
  public static final int abc_item_background_holo_light = 0x7f08002d;
  
  public static final int abc_list_divider_material = 0x7f08002e;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
  
  public static final int abc_list_focused_holo = 0x7f080030;
  
  public static final int abc_list_longpressed_holo = 0x7f080031;
  
  public static final int abc_list_pressed_holo_dark = 0x7f080032;
  
  public static final int abc_list_pressed_holo_light = 0x7f080033;
  
  /**
   * Dark and light pairs such as this one and the next sit one apart, at 0x7f080034 and
   * 0x7f080035. A branch that chooses between them should name both constants, since the pairing
   * exists only in the names and not in any rule the code keeps.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
  
  public static final int abc_list_selector_holo_dark = 0x7f080038;
  
  public static final int abc_list_selector_holo_light = 0x7f080039;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
  
  public static final int abc_ratingbar_indicator_material = 0x7f08003c;
  
  public static final int abc_ratingbar_material = 0x7f08003d;
  
  public static final int abc_ratingbar_small_material = 0x7f08003e;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
  
  /**
   * Entry 0x0042, which is 66; it is the sixty-first field (66 − 6 + 1). For any field,
   * subtracting 0x7f080006 from the value gives its zero-based position in the table, here 60,
   * because the entries rise by one with no gaps.
   */
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
  
  public static final int abc_seekbar_thumb_material = 0x7f080044;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080045;
  
  public static final int abc_seekbar_track_material = 0x7f080046;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080048;
  
  public static final int abc_switch_thumb_material = 0x7f080049;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
  
  public static final int abc_tab_indicator_material = 0x7f08004b;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
  
  /**
   * Entry 0x004d, which is 77. The byte 0x08 sits in bits 16 to 23 and is the same for every field
   * here, so (id >>> 16) & 0xff yields 8 and id >>> 24 yields 0x7f, which is 127, for this field
   * and all the others in the class.
   */
  public static final int abc_text_cursor_material = 0x7f08004d;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
  
  public static final int abc_textfield_search_material = 0x7f080058;
  
  /**
   * 0x7f080059 is 2131230809 in decimal. All values in this class lie between 2131230726 and
   * 2131232367, so a number outside that span cannot be one of these constants.
   */
  public static final int abc_vector_test = 0x7f080059;
  
  public static final int about_us_shape_bg = 0x7f08005a;
  
  public static final int accessibility_circle_dot = 0x7f08005b;
  
  /**
   * The disabled, normal and pressed backgrounds and the selector for the same name stem take four
   * consecutive entries, 0x005c through 0x005f. Each is its own ID; the selector's value says
   * nothing about which of the other three it references.
   */
  public static final int activity_game_boost_addshortcut_disabled_bg = 0x7f08005c;
  
  public static final int activity_game_boost_addshortcut_normal_bg = 0x7f08005d;
  
  public static final int activity_game_boost_addshortcut_pressed_bg = 0x7f08005e;
  
  public static final int activity_game_boost_addshortcut_selector = 0x7f08005f;
  
  public static final int activity_game_boost_sort_btn = 0x7f080060;
  
  public static final int ad_action_btton_bg = 0x7f080061;
  
  /**
   * The plain name and the one ending in 1 sit at 0x7f080062 and 0x7f080063. The trailing digit is
   * part of the name, so both constants are needed by any code that uses either look.
   */
  public static final int ad_button_bg_normal = 0x7f080062;
  
  public static final int ad_button_bg_normal1 = 0x7f080063;
  
  public static final int ad_button_bg_pressed = 0x7f080064;
  
  public static final int ad_button_bg_selector = 0x7f080065;
  
  public static final int ad_button_bg_selector1 = 0x7f080066;
  
  public static final int ad_button_red_bg = 0x7f080067;
  
  public static final int ad_button_red_bg_half_transparent = 0x7f080068;
  
  public static final int ad_button_red_selector = 0x7f080069;
  
  /**
   * 0x7f08006a; its low byte 0x6a is 106. Because the fields are public static final int with
   * constant initializers, case labels in a switch over a drawable ID may use them directly, and
   * since no two fields share a value, such a switch can never contain duplicate labels.
   */
  public static final int ads_bg_immediately_clean = 0x7f08006a;
  
  public static final int ads_btn_bg_creative = 0x7f08006b;
  
  public static final int ads_btn_bg_creative2 = 0x7f08006c;
  
  public static final int ads_button_bg_normal = 0x7f08006d;
  
  public static final int ads_button_bg_pressed = 0x7f08006e;
  
  public static final int ads_button_bg_selector = 0x7f08006f;
  
  public static final int ads_circile_normal_bg = 0x7f080070;
  
  public static final int ads_circile_selected_bg = 0x7f080071;
  
  public static final int ads_circle = 0x7f080072;
  
  public static final int ads_common_banner = 0x7f080073;
  
  public static final int ads_common_banner2 = 0x7f080074;
  
  public static final int ads_common_logo = 0x7f080075;
  
  public static final int ads_common_logo2 = 0x7f080076;
  
  /**
   * Entry 0x0077, which is 119. None of the values in this class is zero, the smallest being
   * 0x7f080006, so callers may hold 0 to mean no drawable without colliding with any constant
   * here.
   */
  public static final int ads_empty = 0x7f080077;
  
  public static final int ads_gou_ram_bg = 0x7f080078;
  
  public static final int ads_ic_ad_finish = 0x7f080079;
  
  public static final int ads_ic_loading = 0x7f08007a;
  
  public static final int ads_ic_noti_huawei = 0x7f08007b;
  
  public static final int ads_ic_notify_heart = 0x7f08007c;
  
  public static final int ads_notification_progress = 0x7f08007d;
  
  public static final int ads_notify_btn_view_more = 0x7f08007e;
  
  public static final int ads_notify_pull_small = 0x7f08007f;
  
  public static final int ads_pull_finger = 0x7f080080;
  
  public static final int ads_result_bg = 0x7f080081;
  
  public static final int ads_selector_circle_bg = 0x7f080082;
  
  public static final int ads_shape_20dp_000 = 0x7f080083;
  
  public static final int ads_shape_blue_r_20 = 0x7f080084;
  
  public static final int ads_shape_gray_r_20 = 0x7f080085;
  
  public static final int ads_shape_green_r_20 = 0x7f080086;
  
  public static final int ads_shape_guide_bg_1 = 0x7f080087;
  
  public static final int ads_shape_white = 0x7f080088;
  
  public static final int ads_shortcut_ad_close = 0x7f080089;
  
  public static final int ads_shortcut_bg = 0x7f08008a;
  
  /**
   * 0x7f08008b, entry 139, the 134th field. The name gives no hint of the resource's format; the
   * int only identifies it, and what a lookup returns depends on the resource packaged under this
   * ID.
   */
  public static final int animation_loading = 0x7f08008b;
  
  public static final int apkmanager_delete = 0x7f08008c;
  
  public static final int app_item_checkbox = 0x7f08008d;
  
  public static final int app_item_checkbox_selected = 0x7f08008e;
  
  public static final int app_lock_anti_peep_notify = 0x7f08008f;
  
  public static final int app_lock_anti_peep_watermark = 0x7f080090;
  
  public static final int app_remove = 0x7f080091;
  
  public static final int appmanager_arrowmore = 0x7f080092;
  
  public static final int appmanager_default_icon = 0x7f080093;
  
  public static final int auto_clean_btn_bg = 0x7f080094;
  
  public static final int auto_clean_btn_blue_bg = 0x7f080095;
  
  public static final int avd_hide_password = 0x7f080096;
  
  public static final int avd_show_password = 0x7f080097;
  
  /**
   * 0x7f080098 is 2131230872. The value is positive because it is below 0x80000000, and so is
   * every other value here, so sorting or comparing these IDs as signed ints gives the same order
   * as comparing them unsigned.
   */
  public static final int battery = 0x7f080098;
  
  public static final int battery_action_bg = 0x7f080099;
  
  public static final int bd_bg_square_round_corner_blue = 0x7f08009a;
  
  public static final int bd_progress_bar_horizontal_blue = 0x7f08009b;
  
  public static final int bg_big_reward = 0x7f08009c;
  
  public static final int bg_delete_sms_dialog = 0x7f08009d;
  
  public static final int bg_message_content = 0x7f08009e;
  
  public static final int bg_msg_bubble = 0x7f08009f;
  
  public static final int bg_new_permission = 0x7f0800a0;
  
  public static final int bg_tomorrow = 0x7f0800a1;
  
  /**
   * Entry 0x00a2, which is 162. Since javac copies constant values into each class that reads
   * them, a change to this number takes effect in a caller only after that caller is compiled
   * again.
   */
  public static final int black_hole2 = 0x7f0800a2;
  
  public static final int block_bg_splash = 0x7f0800a3;
  
  public static final int block_countdown = 0x7f0800a4;
  
  public static final int block_ic_adblock_adlist = 0x7f0800a5;
  
  public static final int block_ic_adblock_boot = 0x7f0800a6;
  
  public static final int block_ic_adblock_caution = 0x7f0800a7;
  
  public static final int block_ic_adblock_done = 0x7f0800a8;
  
  public static final int block_ic_adblock_setting = 0x7f0800a9;
  
  public static final int block_ic_bac = 0x7f0800aa;
  
  public static final int block_ic_launcher = 0x7f0800ab;
  
  public static final int block_ic_pop_adblock_authorize = 0x7f0800ac;
  
  public static final int block_ic_pop_adblock_caution_stay = 0x7f0800ad;
  
  public static final int block_loading_progress = 0x7f0800ae;
  
  public static final int block_selectable_block_background = 0x7f0800af;
  
  public static final int block_status_bg = 0x7f0800b0;
  
  public static final int boost_action_bg = 0x7f0800b1;
  
  /**
   * The done_rocket and done_star fields take 0x7f0800b2 and 0x7f0800b3, and the meteor and rocket
   * frames follow at 0x00b4 through 0x00b7. Code playing them in sequence should list the
   * constants in its own order rather than count upward from one of them.
   */
  public static final int boost_anim_done_rocket = 0x7f0800b2;
  
  public static final int boost_anim_done_star = 0x7f0800b3;
  
  public static final int boost_anim_meteor1 = 0x7f0800b4;
  
  public static final int boost_anim_meteor2 = 0x7f0800b5;
  
  public static final int boost_anim_rocket1 = 0x7f0800b6;
  
  public static final int boost_anim_rocket2 = 0x7f0800b7;
  
  public static final int boost_button_icon_boost = 0x7f0800b8;
  
  public static final int boost_disable_apps_anim_cloud = 0x7f0800b9;
  
  public static final int boost_disable_apps_anim_ice = 0x7f0800ba;
  
  public static final int boost_disable_apps_process_layout_bg = 0x7f0800bb;
  
  public static final int boost_main_bg_rocky = 0x7f0800bc;
  
  public static final int boot_up_boost_arrow = 0x7f0800bd;
  
  public static final int boot_up_btn_round_bg = 0x7f0800be;
  
  public static final int boot_up_btn_round_bg_press = 0x7f0800bf;
  
  public static final int boot_up_button_bg_selector = 0x7f0800c0;
  
  public static final int boot_up_dialog_white_bg = 0x7f0800c1;
  
  public static final int breadcrumb_arrow = 0x7f0800c2;
  
  public static final int breadcrumb_item_bg = 0x7f0800c3;
  
  public static final int breadcrumb_item_normal_bg = 0x7f0800c4;
  
  public static final int breadcrumb_item_selector = 0x7f0800c5;
  
  public static final int brvah_sample_footer_loading = 0x7f0800c6;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f0800c7;
  
  public static final int bt_bg_get = 0x7f0800c8;
  
  public static final int bt_coin_withdraw = 0x7f0800c9;
  
  public static final int bt_countdown_video = 0x7f0800ca;
  
  public static final int bt_normal_sign_in = 0x7f0800cb;
  
  public static final int bt_receive_reward = 0x7f0800cc;
  
  /**
   * 0x7f0800cd is 2131230925 (2131230720 + 205). The int is only a key; the platform resolves it,
   * so any type checks against the resource happen at lookup time, not here.
   */
  public static final int btn_back_selector = 0x7f0800cd;
  
  public static final int btn_bg_creative = 0x7f0800ce;
  
  public static final int btn_checked = 0x7f0800cf;
  
  public static final int btn_checked_selector = 0x7f0800d0;
  
  public static final int btn_delete = 0x7f0800d1;
  
  public static final int btn_foreground_selector = 0x7f0800d2;
  
  public static final int btn_green_shape = 0x7f0800d3;
  
  public static final int btn_login_vippack = 0x7f0800d4;
  
  public static final int btn_menu = 0x7f0800d5;
  
  public static final int btn_phone_roll_start = 0x7f0800d6;
  
  public static final int btn_pop_new1_open = 0x7f0800d7;
  
  public static final int btn_pop_newpack = 0x7f0800d8;
  
  public static final int btn_speed_upgrade = 0x7f0800d9;
  
  public static final int btn_tencent_ad_close = 0x7f0800da;
  
  public static final int btn_un_checked = 0x7f0800db;
  
  public static final int btn_videoget = 0x7f0800dc;
  
  public static final int btn_wheel_start = 0x7f0800dd;
  
  public static final int card_white_top_16dp = 0x7f0800de;
  
  /**
   * The single-word name sits at 0x7f0800df, entry 223. Many longer names that share this prefix
   * follow it at higher entries, so a prefix match on field names would pick up the whole group,
   * not just this one.
   */
  public static final int clean = 0x7f0800df;
  
  public static final int clean_accessibility_normal_icon = 0x7f0800e0;
  
  public static final int clean_accessibility_power_icon = 0x7f0800e1;
  
  public static final int clean_action_bg = 0x7f0800e2;
  
  public static final int clean_ad_button = 0x7f0800e3;
  
  public static final int clean_bg = 0x7f0800e4;
  
  public static final int clean_big_img_plane = 0x7f0800e5;
  
  public static final int clean_bootom_dialog = 0x7f0800e6;
  
  public static final int clean_bottom_dialog_bg = 0x7f0800e7;
  
  public static final int clean_btn_close = 0x7f0800e8;
  
  public static final int clean_btn_close2 = 0x7f0800e9;
  
  public static final int clean_btn_comfirm = 0x7f0800ea;
  
  public static final int clean_cleaner = 0x7f0800eb;
  
  public static final int clean_close_count_down = 0x7f0800ec;
  
  public static final int clean_done_broom = 0x7f0800ed;
  
  public static final int clean_done_bt_bg = 0x7f0800ee;
  
  public static final int clean_ignore_dustbin = 0x7f0800ef;
  
  public static final int clean_img_plane = 0x7f0800f0;
  
  public static final int clean_item_sys_cache_icon = 0x7f0800f1;
  
  public static final int clean_main_group_ad_icon = 0x7f0800f2;
  
  public static final int clean_main_group_apk_icon = 0x7f0800f3;
  
  public static final int clean_main_group_big_icon = 0x7f0800f4;
  
  public static final int clean_main_group_cache_icon = 0x7f0800f5;
  
  public static final int clean_main_group_memory_icon = 0x7f0800f6;
  
  public static final int clean_main_group_residue_icon = 0x7f0800f7;
  
  public static final int clean_main_group_temp_icon = 0x7f0800f8;
  
  public static final int clean_main_item_ad_icon = 0x7f0800f9;
  
  public static final int clean_main_item_big_file_icon = 0x7f0800fa;
  
  public static final int clean_main_item_residue_icon = 0x7f0800fb;
  
  public static final int clean_main_item_temp_file_icon = 0x7f0800fc;
  
  public static final int clean_main_subitem_dustbin = 0x7f0800fd;
  
  /**
   * Entry 0x00fe, which is 254, is the second-to-last value whose low byte fits below 0x100; the
   * next field takes 0x00ff.
   */
  public static final int clean_ram = 0x7f0800fe;
  
  public static final int clean_residue_video_tag = 0x7f0800ff;
  
  /**
   * Entry 0x0100, which is 256, in decimal 2131230976. The count carries from the low byte into
   * the next one here without touching the upper 0x7f08, so masking with 0xffff, not 0xff, is
   * needed to recover the entry: 0x7f080100 & 0xff is 0, but & 0xffff is 0x100.
   */
  public static final int clean_small_close = 0x7f080100;
  
  public static final int clean_speed = 0x7f080101;
  
  public static final int clean_stack_first = 0x7f080102;
  
  public static final int clean_stack_second = 0x7f080103;
  
  public static final int clean_stack_third = 0x7f080104;
  
  public static final int clean_trash_can = 0x7f080105;
  
  /**
   * The short name takes 0x7f080106 and the variant ending in _2 takes 0x7f080107. Both are
   * independent IDs, so swapping one for the other in a caller changes which resource loads and
   * nothing else.
   */
  public static final int close = 0x7f080106;
  
  public static final int close_2 = 0x7f080107;
  
  public static final int close_setting_setting = 0x7f080108;
  
  public static final int commerce_btn_close = 0x7f080109;
  
  public static final int commerce_ic_close = 0x7f08010a;
  
  public static final int commerce_ic_empty = 0x7f08010b;
  
  /**
   * 0x7f08010c, entry 268. The blue, clean, orange, red and white selector variants nearby are
   * separate constants; a lookup table from colour to ID has to list each one, since no arithmetic
   * relates the colour words to the values.
   */
  public static final int common_button_round_blue_selector = 0x7f08010c;
  
  public static final int common_button_round_btn = 0x7f08010d;
  
  public static final int common_button_round_clean_selector = 0x7f08010e;
  
  public static final int common_button_round_orange_selector = 0x7f08010f;
  
  public static final int common_button_round_red_selector = 0x7f080110;
  
  public static final int common_button_round_white_corner_selector = 0x7f080111;
  
  public static final int common_button_round_white_selector = 0x7f080112;
  
  public static final int common_dialog_btn_selector = 0x7f080113;
  
  public static final int common_dialog_cancel_btn_normal = 0x7f080114;
  
  public static final int common_dialog_cancel_btn_pressed = 0x7f080115;
  
  public static final int common_dialog_cancel_btn_selector = 0x7f080116;
  
  public static final int common_dialog_confirm_btn_normal = 0x7f080117;
  
  public static final int common_dialog_confirm_btn_pressed = 0x7f080118;
  
  public static final int common_dialog_confirm_btn_selector = 0x7f080119;
  
  public static final int common_dialog_round_bg = 0x7f08011a;
  
  public static final int common_enable_guide_bg = 0x7f08011b;
  
  /**
   * 0x7f08011c is 2131231004. Boxing into an Integer for use as a Map key works, and because the
   * values are distinct the map keeps one entry per field.
   */
  public static final int common_full_open_on_phone = 0x7f08011c;
  
  public static final int common_google_signin_btn_icon_dark = 0x7f08011d;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08011e;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08011f;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080120;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f080121;
  
  public static final int common_google_signin_btn_icon_light = 0x7f080122;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080123;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080124;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080125;
  
  public static final int common_google_signin_btn_text_dark = 0x7f080126;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080127;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080128;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080129;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f08012a;
  
  public static final int common_google_signin_btn_text_light = 0x7f08012b;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f08012c;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f08012d;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08012e;
  
  /**
   * Entry 0x012f, which is 303, the 298th field. It sits next to neighbours in a similar name
   * group but shares no value with any of them.
   */
  public static final int common_guide_close = 0x7f08012f;
  
  public static final int common_horizontal_checkbox_selector = 0x7f080130;
  
  public static final int common_icon_hook = 0x7f080131;
  
  public static final int common_indicator_normal = 0x7f080132;
  
  public static final int common_indicator_selected = 0x7f080133;
  
  public static final int common_indicator_selector = 0x7f080134;
  
  public static final int common_list_item_gray_white_selector = 0x7f080135;
  
  public static final int common_list_item_pressed = 0x7f080136;
  
  public static final int common_list_item_round_rect_bottom_normal = 0x7f080137;
  
  public static final int common_list_item_round_rect_bottom_pressed = 0x7f080138;
  
  public static final int common_list_item_round_rect_bottom_selector = 0x7f080139;
  
  public static final int common_list_item_round_rect_selector = 0x7f08013a;
  
  public static final int common_list_item_round_rect_top_normal = 0x7f08013b;
  
  public static final int common_list_item_round_rect_top_pressed = 0x7f08013c;
  
  public static final int common_list_item_round_rect_top_selector = 0x7f08013d;
  
  public static final int common_list_item_white_selector = 0x7f08013e;
  
  public static final int common_list_second_item_pressed = 0x7f08013f;
  
  public static final int common_rect_bg_green = 0x7f080140;
  
  public static final int common_rect_bg_red = 0x7f080141;
  
  public static final int common_round_gray_disabled = 0x7f080142;
  
  public static final int common_round_green_normal = 0x7f080143;
  
  /**
   * The select, select_all, select_empty, select_mult and select_null_2 fields take 0x0144 through
   * 0x0148. A checkbox showing one of several states chooses among them by name, and any
   * state-to-ID mapping has to be written out by the caller.
   */
  public static final int common_select = 0x7f080144;
  
  public static final int common_select_all = 0x7f080145;
  
  public static final int common_select_empty = 0x7f080146;
  
  public static final int common_select_mult = 0x7f080147;
  
  public static final int common_select_null_2 = 0x7f080148;
  
  public static final int common_shape_rectangle_gray_white = 0x7f080149;
  
  public static final int common_shape_rectangle_white = 0x7f08014a;
  
  public static final int common_shape_round_blue_normal = 0x7f08014b;
  
  public static final int common_shape_round_clean_normal = 0x7f08014c;
  
  public static final int common_shape_round_feel_lucky_btn = 0x7f08014d;
  
  public static final int common_shape_round_gray_disabled = 0x7f08014e;
  
  public static final int common_shape_round_green_normal = 0x7f08014f;
  
  public static final int common_shape_round_orange_normal = 0x7f080150;
  
  public static final int common_shape_round_orange_pressed = 0x7f080151;
  
  public static final int common_shape_round_red_normal = 0x7f080152;
  
  public static final int common_shape_round_white_bg = 0x7f080153;
  
  public static final int common_shape_round_white_corner_normal = 0x7f080154;
  
  public static final int common_shape_round_white_normal = 0x7f080155;
  
  public static final int common_title_back = 0x7f080156;
  
  public static final int common_white_bg = 0x7f080157;
  
  /**
   * 0x7f080158, entry 344. A short name like this one is still unique within the class because
   * Java rejects two fields with the same name, and its value is likewise shared by no other field
   * here.
   */
  public static final int core = 0x7f080158;
  
  public static final int cpu_action_bg = 0x7f080159;
  
  public static final int cpu_anim_fan = 0x7f08015a;
  
  public static final int cpu_anim_icecream = 0x7f08015b;
  
  public static final int cpu_anim_snow = 0x7f08015c;
  
  public static final int cpu_button_snow = 0x7f08015d;
  
  public static final int cpu_icon_normal = 0x7f08015e;
  
  public static final int cpu_icon_occupied = 0x7f08015f;
  
  /**
   * Level 1 is 0x7f080160 and level 2 is 0x7f080161. A caller mapping a temperature level to an
   * icon could write level_1 + (n − 1) for n in 1..2 today, but an explicit two-element array
   * keeps working if the values ever change.
   */
  public static final int cpu_icon_temp_level_1 = 0x7f080160;
  
  public static final int cpu_icon_temp_level_2 = 0x7f080161;
  
  /**
   * Two names that look close in spelling take different IDs, 0x7f080162 and 0x7f080163.
   * References must match the declared name exactly; a misspelled reference fails to compile
   * rather than falling back to the other field.
   */
  public static final int daemon_empty = 0x7f080162;
  
  public static final int deamon_sync = 0x7f080163;
  
  public static final int debug_verification_num_input_bg = 0x7f080164;
  
  public static final int deep_clean_title_icon_doc = 0x7f080165;
  
  public static final int deep_clean_title_icon_image = 0x7f080166;
  
  public static final int deep_clean_title_icon_music = 0x7f080167;
  
  public static final int deep_clean_title_icon_other = 0x7f080168;
  
  public static final int deep_clean_title_icon_vedio = 0x7f080169;
  
  /**
   * 0x7f08016a is 2131231082. These constants are ints, so they can be stored in int fields,
   * arrays and Bundles without conversion; a long or a float holding one would need a cast back
   * before a platform call that expects int.
   */
  public static final int design_bottom_navigation_item_background = 0x7f08016a;
  
  public static final int design_fab_background = 0x7f08016b;
  
  public static final int design_ic_visibility = 0x7f08016c;
  
  public static final int design_ic_visibility_off = 0x7f08016d;
  
  public static final int design_password_eye = 0x7f08016e;
  
  public static final int design_snackbar_background = 0x7f08016f;
  
  public static final int dialog_common_detail_info = 0x7f080170;
  
  public static final int dialog_item_selector = 0x7f080171;
  
  public static final int dialog_progressbar_style = 0x7f080172;
  
  public static final int dialog_tip_bg = 0x7f080173;
  
  public static final int dialog_tip_btn_bg = 0x7f080174;
  
  public static final int divider_data = 0x7f080175;
  
  public static final int divider_treasure = 0x7f080176;
  
  /**
   * The six group icons run from 0x7f080177 through 0x7f08017c, and the six item icons follow from
   * 0x7f08017d through 0x7f080182. Group and item for the same kind are six apart (for example
   * 0x177 and 0x17d), but only because the two sets happen to have the same length.
   */
  public static final int document_group_others = 0x7f080177;
  
  public static final int document_group_pdf = 0x7f080178;
  
  public static final int document_group_ppt = 0x7f080179;
  
  public static final int document_group_txt = 0x7f08017a;
  
  public static final int document_group_word = 0x7f08017b;
  
  public static final int document_group_xls = 0x7f08017c;
  
  public static final int document_item_other = 0x7f08017d;
  
  public static final int document_item_pdf = 0x7f08017e;
  
  public static final int document_item_ppt = 0x7f08017f;
  
  public static final int document_item_txt = 0x7f080180;
  
  public static final int document_item_word = 0x7f080181;
  
  public static final int document_item_xls = 0x7f080182;
  
  public static final int double_bg = 0x7f080183;
  
  public static final int enable_super_boost_mode_super_icon = 0x7f080184;
  
  public static final int enable_super_operate_image = 0x7f080185;
  
  /**
   * Entry 0x0186, which is 390. The field is final, so assigning to it anywhere is a compile
   * error; a caller needing a different image must choose a different constant.
   */
  public static final int exiting = 0x7f080186;
  
  public static final int filebrowser_dir = 0x7f080187;
  
  public static final int filebrowser_file = 0x7f080188;
  
  public static final int filebrowser_nofiles = 0x7f080189;
  
  public static final int finish_ad_tip = 0x7f08018a;
  
  public static final int finish_page_tick = 0x7f08018b;
  
  /**
   * Style1 and style2 sit at 0x7f08018c and 0x7f08018d. The style number in the name is 1 or 2,
   * while the entries are 396 and 397, so the name cannot be turned into an ID by formula.
   */
  public static final int float_bg_more_style1 = 0x7f08018c;
  
  public static final int float_bg_more_style2 = 0x7f08018d;
  
  public static final int float_bg_rect_card = 0x7f08018e;
  
  public static final int float_clean_rocket = 0x7f08018f;
  
  public static final int float_common_title_more = 0x7f080190;
  
  public static final int float_hide_bg = 0x7f080191;
  
  public static final int float_hide_not = 0x7f080192;
  
  public static final int float_hide_top = 0x7f080193;
  
  public static final int float_ic_close = 0x7f080194;
  
  public static final int float_logo = 0x7f080195;
  
  public static final int float_ring = 0x7f080196;
  
  public static final int float_rocket_smoke = 0x7f080197;
  
  public static final int float_small_window_bg = 0x7f080198;
  
  public static final int folder_bg = 0x7f080199;
  
  public static final int fragment_enable_super_button = 0x7f08019a;
  
  public static final int fragment_enable_super_button_label = 0x7f08019b;
  
  public static final int fragment_enable_super_normal_rocket = 0x7f08019c;
  
  public static final int fragment_enable_super_super_rocket = 0x7f08019d;
  
  /**
   * The function_ad button backgrounds cover 0x019e through 0x01ad, sixteen entries: a disabled
   * purple, normal and pressed versions in plain and four colours, and five selectors. Colour
   * order differs by prefix group, so an index computed inside one group does not carry over to
   * another.
   */
  public static final int function_ad_button_bg_disabled_purple = 0x7f08019e;
  
  public static final int function_ad_button_bg_normal = 0x7f08019f;
  
  public static final int function_ad_button_bg_normal_blue = 0x7f0801a0;
  
  public static final int function_ad_button_bg_normal_green = 0x7f0801a1;
  
  public static final int function_ad_button_bg_normal_orange = 0x7f0801a2;
  
  public static final int function_ad_button_bg_normal_purple = 0x7f0801a3;
  
  public static final int function_ad_button_bg_pressed = 0x7f0801a4;
  
  public static final int function_ad_button_bg_pressed_blue = 0x7f0801a5;
  
  public static final int function_ad_button_bg_pressed_green = 0x7f0801a6;
  
  public static final int function_ad_button_bg_pressed_orange = 0x7f0801a7;
  
  public static final int function_ad_button_bg_pressed_purple = 0x7f0801a8;
  
  /**
   * The plain selector is 0x7f0801a9 and the blue, green, orange and purple ones follow at 0x01aa
   * through 0x01ad. The plain one is not a default the others fall back to; each is a separate
   * resource key.
   */
  public static final int function_ad_button_bg_selector = 0x7f0801a9;
  
  public static final int function_ad_button_bg_selector_blue = 0x7f0801aa;
  
  public static final int function_ad_button_bg_selector_green = 0x7f0801ab;
  
  public static final int function_ad_button_bg_selector_orange = 0x7f0801ac;
  
  public static final int function_ad_button_bg_selector_purple = 0x7f0801ad;
  
  public static final int function_ad_check_bg_normal = 0x7f0801ae;
  
  public static final int function_ad_check_bg_pressed = 0x7f0801af;
  
  public static final int function_ad_check_bg_selector = 0x7f0801b0;
  
  /**
   * The full, low and normal battery images sit at 0x01b1, 0x01b2 and 0x01b3, in name order, which
   * is not the order of charge level. Code picking by charge should map full, normal and low
   * explicitly.
   */
  public static final int function_ad_chglock_battery_full = 0x7f0801b1;
  
  public static final int function_ad_chglock_battery_low = 0x7f0801b2;
  
  public static final int function_ad_chglock_battery_normal = 0x7f0801b3;
  
  public static final int function_ad_icon_info = 0x7f0801b4;
  
  public static final int function_ad_icon_rocket = 0x7f0801b5;
  
  public static final int function_ad_icon_trash = 0x7f0801b6;
  
  public static final int function_ad_more_bg_normal = 0x7f0801b7;
  
  public static final int function_ad_more_bg_pressed = 0x7f0801b8;
  
  public static final int function_ad_more_bg_selector = 0x7f0801b9;
  
  public static final int function_ad_uninstall_bg_disable = 0x7f0801ba;
  
  public static final int function_ad_uninstall_bg_normal = 0x7f0801bb;
  
  public static final int function_ad_uninstall_bg_pressed = 0x7f0801bc;
  
  public static final int function_ad_uninstall_bg_selector = 0x7f0801bd;
  
  /**
   * 0x7f0801be, entry 446. In decimal it is 2131231166, the form in which it may appear if printed
   * with Integer.toString.
   */
  public static final int game_accel_add = 0x7f0801be;
  
  public static final int game_accel_anim_indicator_game = 0x7f0801bf;
  
  public static final int game_accel_anim_setting_btn = 0x7f0801c0;
  
  public static final int game_accel_cloak = 0x7f0801c1;
  
  public static final int game_accel_icon_light = 0x7f0801c2;
  
  public static final int game_accel_loadingmask = 0x7f0801c3;
  
  public static final int game_accel_toast_icon = 0x7f0801c4;
  
  public static final int game_boost_add = 0x7f0801c5;
  
  public static final int game_boost_add_ok = 0x7f0801c6;
  
  public static final int game_boost_game_delete = 0x7f0801c7;
  
  public static final int game_boost_guide_icon = 0x7f0801c8;
  
  public static final int game_boost_guide_ok = 0x7f0801c9;
  
  public static final int game_boost_guide_ok_discovery = 0x7f0801ca;
  
  public static final int game_boost_guide_ok_game = 0x7f0801cb;
  
  public static final int game_boost_header_banner = 0x7f0801cc;
  
  public static final int game_boost_new_game = 0x7f0801cd;
  
  /**
   * Fields starting gdt_ run from 0x7f0801ce through 0x7f0801e9, twenty-eight entries. The prefix
   * is only part of each name; nothing in this class groups them beyond that.
   */
  public static final int gdt_ic_back = 0x7f0801ce;
  
  public static final int gdt_ic_browse = 0x7f0801cf;
  
  public static final int gdt_ic_download = 0x7f0801d0;
  
  public static final int gdt_ic_enter_fullscreen = 0x7f0801d1;
  
  public static final int gdt_ic_exit_fullscreen = 0x7f0801d2;
  
  public static final int gdt_ic_express_back_to_port = 0x7f0801d3;
  
  public static final int gdt_ic_express_close = 0x7f0801d4;
  
  public static final int gdt_ic_express_enter_fullscreen = 0x7f0801d5;
  
  public static final int gdt_ic_express_pause = 0x7f0801d6;
  
  public static final int gdt_ic_express_play = 0x7f0801d7;
  
  public static final int gdt_ic_express_volume_off = 0x7f0801d8;
  
  public static final int gdt_ic_express_volume_on = 0x7f0801d9;
  
  public static final int gdt_ic_gesture_arrow_down = 0x7f0801da;
  
  public static final int gdt_ic_gesture_arrow_right = 0x7f0801db;
  
  public static final int gdt_ic_gesture_hand = 0x7f0801dc;
  
  public static final int gdt_ic_native_back = 0x7f0801dd;
  
  public static final int gdt_ic_native_download = 0x7f0801de;
  
  public static final int gdt_ic_native_volume_off = 0x7f0801df;
  
  public static final int gdt_ic_native_volume_on = 0x7f0801e0;
  
  public static final int gdt_ic_pause = 0x7f0801e1;
  
  public static final int gdt_ic_play = 0x7f0801e2;
  
  public static final int gdt_ic_progress_thumb_normal = 0x7f0801e3;
  
  public static final int gdt_ic_replay = 0x7f0801e4;
  
  public static final int gdt_ic_seekbar_background = 0x7f0801e5;
  
  public static final int gdt_ic_seekbar_progress = 0x7f0801e6;
  
  public static final int gdt_ic_video_detail_close = 0x7f0801e7;
  
  public static final int gdt_ic_volume_off = 0x7f0801e8;
  
  public static final int gdt_ic_volume_on = 0x7f0801e9;
  
  /**
   * A single short name at 0x7f0801ea, entry 490. Resources.getResourceEntryName would return the
   * resource's name for this ID at runtime, which is the inverse of what this table gives at
   * compile time.
   */
  public static final int gesture = 0x7f0801ea;
  
  public static final int googleg_disabled_color_18 = 0x7f0801eb;
  
  public static final int googleg_standard_color_18 = 0x7f0801ec;
  
  public static final int gp_mark_guide_finger = 0x7f0801ed;
  
  public static final int gradient_bg_lottery_phone = 0x7f0801ee;
  
  public static final int gradient_bg_lottery_phone_left = 0x7f0801ef;
  
  public static final int gradient_bg_lottery_phone_right = 0x7f0801f0;
  
  public static final int gradient_bg_reward_phone = 0x7f0801f1;
  
  public static final int gradient_sign_bottom = 0x7f0801f2;
  
  public static final int gradient_sign_top = 0x7f0801f3;
  
  public static final int gradient_speed_btn = 0x7f0801f4;
  
  public static final int gradient_user_reward_btn = 0x7f0801f5;
  
  /**
   * 0x7f0801f6 is 2131231222. Storing such an ID in persistent settings ties the stored data to
   * this exact table; if the value changes, the stored number would point to whatever resource now
   * holds it.
   */
  public static final int home_icon_intruder_normal = 0x7f0801f6;
  
  public static final int home_icon_junkfiles_normal = 0x7f0801f7;
  
  public static final int home_page_bg_purple = 0x7f0801f8;
  
  public static final int home_panel_bg = 0x7f0801f9;
  
  public static final int home_storage_bg = 0x7f0801fa;
  
  public static final int hot_word_grid_item_bg_selector = 0x7f0801fb;
  
  public static final int hot_word_grid_item_press_bg = 0x7f0801fc;
  
  public static final int hot_word_grid_item_text_selector = 0x7f0801fd;
  
  public static final int hot_word_search_hot_icon = 0x7f0801fe;
  
  public static final int hot_word_search_next_batch = 0x7f0801ff;
  
  /**
   * Entry 0x0200, which is 512, in decimal 2131231232. The second byte of the entry changes from 1
   * to 2 here; the upper 0x7f08 is unaffected, as it is for every field in the class.
   */
  public static final int hot_word_search_search_btn = 0x7f080200;
  
  public static final int huawei_accessbility = 0x7f080201;
  
  /**
   * 0x7f080202, entry 514, the 509th field. A field's zero-based position in the table is the
   * entry minus 6, here 508.
   */
  public static final int ic_aboutus_icon = 0x7f080202;
  
  public static final int ic_ad_stay = 0x7f080203;
  
  public static final int ic_back = 0x7f080204;
  
  public static final int ic_back_black = 0x7f080205;
  
  public static final int ic_btpop_x2 = 0x7f080206;
  
  public static final int ic_card_hand = 0x7f080207;
  
  public static final int ic_clean_result_clean = 0x7f080208;
  
  public static final int ic_clean_result_save = 0x7f080209;
  
  public static final int ic_clean_result_speed = 0x7f08020a;
  
  public static final int ic_clean_result_wechat = 0x7f08020b;
  
  public static final int ic_default_icon = 0x7f08020c;
  
  public static final int ic_default_progress = 0x7f08020d;
  
  public static final int ic_default_wifi = 0x7f08020e;
  
  public static final int ic_drawable_ad = 0x7f08020f;
  
  public static final int ic_extra_bg = 0x7f080210;
  
  public static final int ic_flash_gogo = 0x7f080211;
  
  public static final int ic_fullad_quit = 0x7f080212;
  
  public static final int ic_gif = 0x7f080213;
  
  /**
   * The gift box parts take four consecutive entries, 0x0214 through 0x0217: bottom_back,
   * bottom_front_bottom, bottom_front_top, top. Layering order on screen is the caller's choice;
   * the ID order here follows the names, not depth.
   */
  public static final int ic_giftbox_bottom_back = 0x7f080214;
  
  public static final int ic_giftbox_bottom_front_bottom = 0x7f080215;
  
  public static final int ic_giftbox_bottom_front_top = 0x7f080216;
  
  public static final int ic_giftbox_top = 0x7f080217;
  
  public static final int ic_giveup_coin = 0x7f080218;
  
  public static final int ic_home_card = 0x7f080219;
  
  public static final int ic_home_coin = 0x7f08021a;
  
  public static final int ic_home_coin_g = 0x7f08021b;
  
  public static final int ic_home_coinreward = 0x7f08021c;
  
  public static final int ic_home_feature_clean = 0x7f08021d;
  
  public static final int ic_home_feature_clean_n = 0x7f08021e;
  
  public static final int ic_home_feature_phone = 0x7f08021f;
  
  public static final int ic_home_feature_phone_old = 0x7f080220;
  
  public static final int ic_home_feature_safe_b = 0x7f080221;
  
  public static final int ic_home_feature_safe_n = 0x7f080222;
  
  public static final int ic_home_feature_safe_r = 0x7f080223;
  
  public static final int ic_home_feature_safe_s = 0x7f080224;
  
  public static final int ic_home_feature_speed_n = 0x7f080225;
  
  public static final int ic_home_feature_speed_old = 0x7f080226;
  
  public static final int ic_home_feature_wechat = 0x7f080227;
  
  public static final int ic_home_feature_wechat_n = 0x7f080228;
  
  public static final int ic_home_feature_wechat_s = 0x7f080229;
  
  /**
   * 0x7f08022a, entry 554. The _old variant that follows at 0x022b is a separate resource, so
   * switching between the two means changing the constant referenced.
   */
  public static final int ic_home_feature_wheel = 0x7f08022a;
  
  public static final int ic_home_feature_wheel_old = 0x7f08022b;
  
  public static final int ic_home_feature_word = 0x7f08022c;
  
  public static final int ic_home_hand = 0x7f08022d;
  
  public static final int ic_home_login = 0x7f08022e;
  
  public static final int ic_home_loopcoin = 0x7f08022f;
  
  public static final int ic_home_mission_video = 0x7f080230;
  
  public static final int ic_home_pointwin = 0x7f080231;
  
  public static final int ic_home_redpackreward = 0x7f080232;
  
  public static final int ic_home_redpackreward_g = 0x7f080233;
  
  public static final int ic_home_star_l = 0x7f080234;
  
  public static final int ic_home_star_m = 0x7f080235;
  
  public static final int ic_home_star_s = 0x7f080236;
  
  public static final int ic_home_step = 0x7f080237;
  
  public static final int ic_home_trans = 0x7f080238;
  
  public static final int ic_home_wheel = 0x7f080239;
  
  public static final int ic_home_wifi_bubble = 0x7f08023a;
  
  public static final int ic_home_wifilist_connecting_done = 0x7f08023b;
  
  public static final int ic_home_wifilist_connecting_failed = 0x7f08023c;
  
  public static final int ic_home_wifilist_menu = 0x7f08023d;
  
  public static final int ic_home_wifilist_more = 0x7f08023e;
  
  public static final int ic_home_wifilist_refresh = 0x7f08023f;
  
  /**
   * Searching frames 1 to 4 take 0x0240 through 0x0243. A frame index i from 0 to 3 could map to
   * 0x7f080240 + i with today's values; for frame 3 that is 0x7f080242, the third field. An
   * explicit array avoids relying on the gap-free run.
   */
  public static final int ic_home_wifilist_searching_1 = 0x7f080240;
  
  public static final int ic_home_wifilist_searching_2 = 0x7f080241;
  
  public static final int ic_home_wifilist_searching_3 = 0x7f080242;
  
  public static final int ic_home_wifilist_searching_4 = 0x7f080243;
  
  public static final int ic_home_wifilist_state_0 = 0x7f080244;
  
  public static final int ic_home_word = 0x7f080245;
  
  public static final int ic_homereward_redpack = 0x7f080246;
  
  /**
   * The type_5 and type_8888 fields sit at 0x7f080247 and 0x7f080248, one apart. The numbers in
   * the names are not amounts or offsets the code can use; each is a separate key.
   */
  public static final int ic_homereward_type_5 = 0x7f080247;
  
  public static final int ic_homereward_type_8888 = 0x7f080248;
  
  public static final int ic_iv_progress = 0x7f080249;
  
  /**
   * 0x7f08024a is 2131231306, entry 586. Like every field here it is an int constant only;
   * whatever the platform or a manifest does with a launcher image is decided outside this class.
   */
  public static final int ic_launcher = 0x7f08024a;
  
  public static final int ic_launcher_background = 0x7f08024b;
  
  public static final int ic_launcher_round_default = 0x7f08024c;
  
  /**
   * Loading frames 1 to 8 run from 0x7f08024d through 0x7f080254, eight consecutive entries. For
   * frame n, the value today is 0x7f08024c + n, so frame 5 is 0x7f080251; a loop that cycles them
   * is clearest with the eight constants in an array.
   */
  public static final int ic_loading_1 = 0x7f08024d;
  
  public static final int ic_loading_2 = 0x7f08024e;
  
  public static final int ic_loading_3 = 0x7f08024f;
  
  public static final int ic_loading_4 = 0x7f080250;
  
  public static final int ic_loading_5 = 0x7f080251;
  
  public static final int ic_loading_6 = 0x7f080252;
  
  public static final int ic_loading_7 = 0x7f080253;
  
  public static final int ic_loading_8 = 0x7f080254;
  
  public static final int ic_login_coin = 0x7f080255;
  
  public static final int ic_login_loading_coin = 0x7f080256;
  
  public static final int ic_login_loading_type = 0x7f080257;
  
  public static final int ic_login_redpack = 0x7f080258;
  
  public static final int ic_login_redpack_3 = 0x7f080259;
  
  public static final int ic_login_vippop = 0x7f08025a;
  
  public static final int ic_logo = 0x7f08025b;
  
  public static final int ic_logo_small = 0x7f08025c;
  
  public static final int ic_luck_pan = 0x7f08025d;
  
  public static final int ic_luck_pan_bg = 0x7f08025e;
  
  public static final int ic_money_card = 0x7f08025f;
  
  public static final int ic_money_idiom = 0x7f080260;
  
  public static final int ic_money_phone = 0x7f080261;
  
  public static final int ic_money_pig = 0x7f080262;
  
  public static final int ic_money_pointwin = 0x7f080263;
  
  public static final int ic_more = 0x7f080264;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f080265;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f080266;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f080267;
  
  public static final int ic_permission_clean = 0x7f080268;
  
  public static final int ic_permission_close = 0x7f080269;
  
  public static final int ic_permission_cpu = 0x7f08026a;
  
  public static final int ic_permission_icon = 0x7f08026b;
  
  public static final int ic_permission_weixin = 0x7f08026c;
  
  public static final int ic_personal_coin = 0x7f08026d;
  
  /**
   * Exchange icons come in _n and _s pairs for 1, 2 and 3, at 0x026e through 0x0273. The pair for
   * k starts at 0x7f08026e + 2(k − 1): for k = 3 that is 0x7f080272, with _s one higher at
   * 0x7f080273.
   */
  public static final int ic_personal_exhcange_1_n = 0x7f08026e;
  
  public static final int ic_personal_exhcange_1_s = 0x7f08026f;
  
  public static final int ic_personal_exhcange_2_n = 0x7f080270;
  
  public static final int ic_personal_exhcange_2_s = 0x7f080271;
  
  public static final int ic_personal_exhcange_3_n = 0x7f080272;
  
  public static final int ic_personal_exhcange_3_s = 0x7f080273;
  
  public static final int ic_personal_exhcange_new = 0x7f080274;
  
  public static final int ic_personal_qa = 0x7f080275;
  
  public static final int ic_personal_qa_gray = 0x7f080276;
  
  public static final int ic_personal_record = 0x7f080277;
  
  public static final int ic_personal_settings = 0x7f080278;
  
  public static final int ic_phone_extra = 0x7f080279;
  
  public static final int ic_phone_reward_coin = 0x7f08027a;
  
  public static final int ic_phone_reward_huawei = 0x7f08027b;
  
  public static final int ic_phone_reward_huawei_p = 0x7f08027c;
  
  public static final int ic_phone_reward_iphone = 0x7f08027d;
  
  public static final int ic_phone_reward_iphone_p = 0x7f08027e;
  
  public static final int ic_phone_reward_null = 0x7f08027f;
  
  public static final int ic_phone_roll_s = 0x7f080280;
  
  public static final int ic_photo_camera = 0x7f080281;
  
  public static final int ic_pointwin_btn = 0x7f080282;
  
  public static final int ic_pointwin_records = 0x7f080283;
  
  public static final int ic_pointwin_result = 0x7f080284;
  
  public static final int ic_pop_exchange_final = 0x7f080285;
  
  public static final int ic_pop_hide_caution = 0x7f080286;
  
  public static final int ic_pop_newpack_finger = 0x7f080287;
  
  public static final int ic_pop_signin_signed = 0x7f080288;
  
  public static final int ic_pop_stay_gold = 0x7f080289;
  
  public static final int ic_pop_wifi_speed = 0x7f08028a;
  
  public static final int ic_pop_wifi_speed_done = 0x7f08028b;
  
  /**
   * 0x7f08028c, entry 652. Nearby ic_iv_progress and ic_default_progress are different entries,
   * 0x0249 and 0x020d, so similar words in names are no guide to value distance.
   */
  public static final int ic_progress = 0x7f08028c;
  
  public static final int ic_quit = 0x7f08028d;
  
  public static final int ic_quit_sms = 0x7f08028e;
  
  public static final int ic_record_caution = 0x7f08028f;
  
  public static final int ic_refresh_arrow_down = 0x7f080290;
  
  public static final int ic_refresh_arrow_up = 0x7f080291;
  
  public static final int ic_result_clean_n = 0x7f080292;
  
  public static final int ic_result_clean_s = 0x7f080293;
  
  public static final int ic_result_safe_n = 0x7f080294;
  
  public static final int ic_result_safe_s = 0x7f080295;
  
  public static final int ic_result_wechat_n = 0x7f080296;
  
  public static final int ic_result_wechat_s = 0x7f080297;
  
  public static final int ic_safe_done = 0x7f080298;
  
  public static final int ic_setting_contact_avatar = 0x7f080299;
  
  /**
   * Entry 0x029a, which is 666, in decimal 2131231386. The 7 in the name is not related to the
   * value.
   */
  public static final int ic_sign_7 = 0x7f08029a;
  
  public static final int ic_sign_bg_coin = 0x7f08029b;
  
  public static final int ic_signin_get_bgcoin = 0x7f08029c;
  
  public static final int ic_signin_get_box = 0x7f08029d;
  
  public static final int ic_signin_get_cal = 0x7f08029e;
  
  public static final int ic_signin_get_mark = 0x7f08029f;
  
  public static final int ic_signin_get_rmb = 0x7f0802a0;
  
  public static final int ic_speed_upgrade = 0x7f0802a1;
  
  public static final int ic_speed_upgrade_done = 0x7f0802a2;
  
  public static final int ic_speed_upgrade_ing = 0x7f0802a3;
  
  public static final int ic_stat_bd_notif_download = 0x7f0802a4;
  
  public static final int ic_step_1 = 0x7f0802a5;
  
  public static final int ic_step_2 = 0x7f0802a6;
  
  public static final int ic_step_exit = 0x7f0802a7;
  
  public static final int ic_step_exit_white = 0x7f0802a8;
  
  /**
   * The bottom tab icons alternate _n and _s for each tab stem, card at 0x02a9 and 0x02aa, clean
   * at 0x02ab and 0x02ac. The money tab breaks the pattern with four _s-related entries and a
   * shadow, so no fixed stride holds across all tabs.
   */
  public static final int ic_tab_card_n = 0x7f0802a9;
  
  public static final int ic_tab_card_s = 0x7f0802aa;
  
  public static final int ic_tab_clean_n = 0x7f0802ab;
  
  public static final int ic_tab_clean_s = 0x7f0802ac;
  
  public static final int ic_tab_money_n = 0x7f0802ad;
  
  public static final int ic_tab_money_s_bottom = 0x7f0802ae;
  
  public static final int ic_tab_money_s_coin = 0x7f0802af;
  
  public static final int ic_tab_money_s_cover = 0x7f0802b0;
  
  public static final int ic_tab_money_shadow = 0x7f0802b1;
  
  public static final int ic_tab_newget_n = 0x7f0802b2;
  
  public static final int ic_tab_newget_s = 0x7f0802b3;
  
  public static final int ic_tab_personal_n = 0x7f0802b4;
  
  public static final int ic_tab_personal_s = 0x7f0802b5;
  
  public static final int ic_tab_phone_n = 0x7f0802b6;
  
  public static final int ic_tab_phone_s = 0x7f0802b7;
  
  public static final int ic_tab_wheel_n = 0x7f0802b8;
  
  public static final int ic_tab_wheel_s = 0x7f0802b9;
  
  public static final int ic_tab_wifi_n = 0x7f0802ba;
  
  public static final int ic_tab_wifi_s = 0x7f0802bb;
  
  public static final int ic_tab_word_n = 0x7f0802bc;
  
  public static final int ic_tab_word_s = 0x7f0802bd;
  
  public static final int ic_teb_water = 0x7f0802be;
  
  public static final int ic_teb_water_unselect = 0x7f0802bf;
  
  public static final int ic_tixian_chuli = 0x7f0802c0;
  
  public static final int ic_tixian_tijiao = 0x7f0802c1;
  
  public static final int ic_tixian_zfb = 0x7f0802c2;
  
  public static final int ic_wheel_adbg = 0x7f0802c3;
  
  public static final int ic_wheel_auto = 0x7f0802c4;
  
  public static final int ic_wheel_extra = 0x7f0802c5;
  
  /**
   * The extras numbered 10, 5 and 50 sit at 0x7f0802c6, 0x7f0802c7 and 0x7f0802c8, in that order.
   * The order follows the names as text, where 10 comes before 5, so sorting IDs does not sort by
   * the number in the name.
   */
  public static final int ic_wheel_extra_10 = 0x7f0802c6;
  
  public static final int ic_wheel_extra_5 = 0x7f0802c7;
  
  public static final int ic_wheel_extra_50 = 0x7f0802c8;
  
  public static final int ic_wheel_extra_bg = 0x7f0802c9;
  
  public static final int ic_wheel_gif = 0x7f0802ca;
  
  public static final int ic_wheel_pop_stay_redpack = 0x7f0802cb;
  
  public static final int ic_wheel_reward_redpack = 0x7f0802cc;
  
  public static final int ic_wheel_title = 0x7f0802cd;
  
  public static final int ic_wheel_wheelbg = 0x7f0802ce;
  
  public static final int ic_wifi_code_hide = 0x7f0802cf;
  
  public static final int ic_wifi_code_show = 0x7f0802d0;
  
  public static final int ic_word_card = 0x7f0802d1;
  
  public static final int ic_word_extra_title = 0x7f0802d2;
  
  public static final int ic_word_linegold = 0x7f0802d3;
  
  /**
   * 0x7f0802d4, entry 724. The _white variant follows at 0x02d5; both exist as separate keys, and
   * a caller wanting one look on a dark background picks the constant directly.
   */
  public static final int ic_yue = 0x7f0802d4;
  
  public static final int ic_yue_white = 0x7f0802d5;
  
  public static final int icon_back = 0x7f0802d6;
  
  public static final int icon_dianchi = 0x7f0802d7;
  
  public static final int icon_image_select = 0x7f0802d8;
  
  public static final int icon_image_un_select = 0x7f0802d9;
  
  public static final int icon_jiangwen = 0x7f0802da;
  
  public static final int icon_laji = 0x7f0802db;
  
  public static final int icon_neicun = 0x7f0802dc;
  
  public static final int icon_weixin = 0x7f0802dd;
  
  public static final int icon_wifiswitch_setting = 0x7f0802de;
  
  public static final int icon_wifiswitch_wifi_scan = 0x7f0802df;
  
  public static final int icon_wifiswitch_wifi_wrong = 0x7f0802e0;
  
  public static final int ignore_list = 0x7f0802e1;
  
  /**
   * The eight img_ad_777 parts run 0x02e2 through 0x02e9, ending with handle_down and handle_up. A
   * two-frame handle animation uses those last two, 0x7f0802e8 and 0x7f0802e9.
   */
  public static final int img_ad_777_bgmoney = 0x7f0802e2;
  
  public static final int img_ad_777_box = 0x7f0802e3;
  
  public static final int img_ad_777_cover = 0x7f0802e4;
  
  public static final int img_ad_777_fill1 = 0x7f0802e5;
  
  public static final int img_ad_777_fill2 = 0x7f0802e6;
  
  public static final int img_ad_777_fill3 = 0x7f0802e7;
  
  public static final int img_ad_777_handle_down = 0x7f0802e8;
  
  public static final int img_ad_777_handle_up = 0x7f0802e9;
  
  public static final int img_ad_egg_egg1 = 0x7f0802ea;
  
  public static final int img_ad_egg_egg2_b = 0x7f0802eb;
  
  public static final int img_ad_egg_egg2_t = 0x7f0802ec;
  
  public static final int img_ad_egg_ribbon1_b = 0x7f0802ed;
  
  public static final int img_ad_egg_ribbon1_t = 0x7f0802ee;
  
  public static final int img_ad_egg_ribbon2 = 0x7f0802ef;
  
  /**
   * Entry 0x02f0, which is 752, in decimal 2131231472. A caller holding this value and another
   * from this class can tell them apart only by comparing the ints; the class provides no name
   * lookup from value.
   */
  public static final int img_bg = 0x7f0802f0;
  
  public static final int img_card_bg = 0x7f0802f1;
  
  public static final int img_card_cornor_bottom = 0x7f0802f2;
  
  public static final int img_card_cornor_top = 0x7f0802f3;
  
  public static final int img_card_cover = 0x7f0802f4;
  
  public static final int img_card_divide = 0x7f0802f5;
  
  public static final int img_card_tittle = 0x7f0802f6;
  
  public static final int img_default_icon = 0x7f0802f7;
  
  public static final int img_default_icon_huawei = 0x7f0802f8;
  
  public static final int img_fullad_loading_line = 0x7f0802f9;
  
  public static final int img_get_coin = 0x7f0802fa;
  
  public static final int img_get_coin_small = 0x7f0802fb;
  
  public static final int img_get_fail = 0x7f0802fc;
  
  public static final int img_get_redpack = 0x7f0802fd;
  
  public static final int img_get_ribbon = 0x7f0802fe;
  
  public static final int img_get_ribbon_star = 0x7f0802ff;
  
  /**
   * Entry 0x0300, which is 768, in decimal 2131231488. The second entry byte reaches 3 here, and
   * the value remains far below the 0xffff limit on entries within one type.
   */
  public static final int img_get_ribbon_title = 0x7f080300;
  
  public static final int img_get_shine = 0x7f080301;
  
  public static final int img_home_circle = 0x7f080302;
  
  public static final int img_home_progress = 0x7f080303;
  
  public static final int img_home_wifi_default = 0x7f080304;
  
  /**
   * Light frames 1 to 4 take 0x0305 through 0x0308, and the _coin field follows at 0x0309. A loop
   * over 1..4 stops before the coin entry only because the caller limits the count; the IDs give
   * no boundary.
   */
  public static final int img_home_wifi_light_1 = 0x7f080305;
  
  public static final int img_home_wifi_light_2 = 0x7f080306;
  
  public static final int img_home_wifi_light_3 = 0x7f080307;
  
  public static final int img_home_wifi_light_4 = 0x7f080308;
  
  public static final int img_home_wifi_light_coin = 0x7f080309;
  
  public static final int img_login_loading_shine = 0x7f08030a;
  
  public static final int img_login_shadow = 0x7f08030b;
  
  public static final int img_login_vippack_cash = 0x7f08030c;
  
  public static final int img_login_vippack_cover = 0x7f08030d;
  
  public static final int img_login_vippack_top = 0x7f08030e;
  
  public static final int img_login_whitecard = 0x7f08030f;
  
  public static final int img_money_bg = 0x7f080310;
  
  public static final int img_newpack_result_b = 0x7f080311;
  
  public static final int img_newpack_result_f = 0x7f080312;
  
  public static final int img_newpack_result_money = 0x7f080313;
  
  public static final int img_phone_get_boxribbon = 0x7f080314;
  
  public static final int img_phone_luckypack_bottom = 0x7f080315;
  
  public static final int img_phone_luckypack_center = 0x7f080316;
  
  public static final int img_phone_luckypack_top = 0x7f080317;
  
  public static final int img_phone_reward_bg = 0x7f080318;
  
  public static final int img_phone_reward_title = 0x7f080319;
  
  public static final int img_phone_roll_bg = 0x7f08031a;
  
  public static final int img_phone_title = 0x7f08031b;
  
  public static final int img_pig = 0x7f08031c;
  
  public static final int img_pig_2 = 0x7f08031d;
  
  public static final int img_pointwin_banner = 0x7f08031e;
  
  public static final int img_pointwin_coupon_ticket = 0x7f08031f;
  
  public static final int img_pointwin_coupon_ticket_grey = 0x7f080320;
  
  public static final int img_pointwin_coupon_ticket_win = 0x7f080321;
  
  public static final int img_pointwin_coupon_top = 0x7f080322;
  
  public static final int img_pointwin_coupon_video = 0x7f080323;
  
  /**
   * 0x7f080324 is 2131231524. Passing a value not from this class, such as 0, to setImageResource
   * does not refer to any of these entries.
   */
  public static final int img_pointwin_fail = 0x7f080324;
  
  public static final int img_pop_card = 0x7f080325;
  
  public static final int img_pop_fit = 0x7f080326;
  
  public static final int img_pop_new1 = 0x7f080327;
  
  public static final int img_pop_new2 = 0x7f080328;
  
  public static final int img_pop_new2_back = 0x7f080329;
  
  public static final int img_pop_new2_front = 0x7f08032a;
  
  public static final int img_pop_newpack_bg = 0x7f08032b;
  
  public static final int img_pop_newpack_btn_light = 0x7f08032c;
  
  public static final int img_pop_newpack_double_b = 0x7f08032d;
  
  public static final int img_pop_newpack_double_f = 0x7f08032e;
  
  public static final int img_pop_newpack_double_title = 0x7f08032f;
  
  public static final int img_pop_newpack_title = 0x7f080330;
  
  public static final int img_pop_redpack = 0x7f080331;
  
  public static final int img_pop_signin = 0x7f080332;
  
  public static final int img_pop_stay = 0x7f080333;
  
  public static final int img_pop_stay_bg = 0x7f080334;
  
  public static final int img_pop_welcomeback = 0x7f080335;
  
  public static final int img_pop_wheel = 0x7f080336;
  
  public static final int img_pop_word = 0x7f080337;
  
  /**
   * Entry 0x0338, which is 824, the 819th field. Its position minus one, 818, is also its distance
   * in value from the first field, 0x7f080006.
   */
  public static final int img_progress_spot = 0x7f080338;
  
  public static final int img_safe_danger = 0x7f080339;
  
  public static final int img_safe_danger_light = 0x7f08033a;
  
  public static final int img_safe_scan = 0x7f08033b;
  
  public static final int img_safe_scan_bg = 0x7f08033c;
  
  public static final int img_safe_scan_flash = 0x7f08033d;
  
  public static final int img_safe_scan_outtercover = 0x7f08033e;
  
  public static final int img_safe_scan_spot = 0x7f08033f;
  
  public static final int img_safe_scan_wifi = 0x7f080340;
  
  public static final int img_signin_get_boxribbon = 0x7f080341;
  
  public static final int img_speed_process_bg = 0x7f080342;
  
  public static final int img_speed_process_top = 0x7f080343;
  
  public static final int img_wheel_bg = 0x7f080344;
  
  public static final int img_wheel_pop_redpack = 0x7f080345;
  
  public static final int img_wheel_pop_redpack_result = 0x7f080346;
  
  public static final int img_wheel_pop_stay = 0x7f080347;
  
  public static final int img_wheel_top_bg = 0x7f080348;
  
  public static final int img_word_bg = 0x7f080349;
  
  public static final int img_word_extra_bg_bottom = 0x7f08034a;
  
  public static final int img_word_extra_bg_center = 0x7f08034b;
  
  public static final int img_word_extra_bg_top = 0x7f08034c;
  
  public static final int img_word_paper = 0x7f08034d;
  
  public static final int img_word_roll_bottom = 0x7f08034e;
  
  public static final int img_word_roll_top = 0x7f08034f;
  
  public static final int img_word_table = 0x7f080350;
  
  /**
   * The name is taken as it stands; any reference must spell it the same way to compile. Its value
   * is 0x7f080351, entry 849.
   */
  public static final int index_wifi_light_animtor = 0x7f080351;
  
  public static final int install_listen_dialog_corner = 0x7f080352;
  
  /**
   * Fields starting ksad_ run from 0x7f080353 through 0x7f0803d0, 126 entries, the largest run
   * sharing a prefix near here. They mix with nothing else in that span.
   */
  public static final int ksad_ad_dislike_bottom = 0x7f080353;
  
  public static final int ksad_ad_dislike_gray = 0x7f080354;
  
  public static final int ksad_ad_dislike_white = 0x7f080355;
  
  public static final int ksad_app_score_gray = 0x7f080356;
  
  public static final int ksad_app_score_half = 0x7f080357;
  
  public static final int ksad_app_score_yellow = 0x7f080358;
  
  public static final int ksad_arrow_left = 0x7f080359;
  
  public static final int ksad_compliance_view_bg = 0x7f08035a;
  
  public static final int ksad_content_logo_bg = 0x7f08035b;
  
  public static final int ksad_default_app_icon = 0x7f08035c;
  
  public static final int ksad_download_progress_mask_bg = 0x7f08035d;
  
  public static final int ksad_draw_bottom_bg = 0x7f08035e;
  
  public static final int ksad_draw_card_close = 0x7f08035f;
  
  public static final int ksad_draw_card_white_bg = 0x7f080360;
  
  public static final int ksad_draw_concert_light_bg = 0x7f080361;
  
  public static final int ksad_draw_convert_light_press = 0x7f080362;
  
  public static final int ksad_draw_convert_light_unpress = 0x7f080363;
  
  public static final int ksad_draw_convert_normal_bg = 0x7f080364;
  
  public static final int ksad_draw_download_progress = 0x7f080365;
  
  public static final int ksad_draw_float_white_bg = 0x7f080366;
  
  public static final int ksad_ec_new_good_left_icon = 0x7f080367;
  
  public static final int ksad_ec_new_good_right_icon = 0x7f080368;
  
  public static final int ksad_feed_app_download_before_bg = 0x7f080369;
  
  public static final int ksad_feed_download_progress = 0x7f08036a;
  
  public static final int ksad_feed_immerse_image_bg = 0x7f08036b;
  
  public static final int ksad_ic_arrow_right = 0x7f08036c;
  
  public static final int ksad_install_tips_bg = 0x7f08036d;
  
  public static final int ksad_install_tips_btn_install_bg = 0x7f08036e;
  
  public static final int ksad_install_tips_ic_close = 0x7f08036f;
  
  public static final int ksad_interstitial_actionbar_app_progress = 0x7f080370;
  
  public static final int ksad_interstitial_btn_bg = 0x7f080371;
  
  public static final int ksad_interstitial_btn_voice = 0x7f080372;
  
  public static final int ksad_interstitial_close = 0x7f080373;
  
  public static final int ksad_interstitial_mute = 0x7f080374;
  
  public static final int ksad_interstitial_playable_timer_bg = 0x7f080375;
  
  public static final int ksad_interstitial_unmute = 0x7f080376;
  
  public static final int ksad_interstitial_video_play = 0x7f080377;
  
  public static final int ksad_live_current_introduce_goods_left_icon = 0x7f080378;
  
  public static final int ksad_live_goods_cover_bg = 0x7f080379;
  
  public static final int ksad_live_kwai_logo = 0x7f08037a;
  
  public static final int ksad_live_new_goods_discount_bg = 0x7f08037b;
  
  public static final int ksad_live_shop_yellow_car = 0x7f08037c;
  
  public static final int ksad_live_top_back = 0x7f08037d;
  
  /**
   * 0x7f08037e is 2131231614. It is one of several loading-related names in the class, each with
   * its own entry; none is a shared default.
   */
  public static final int ksad_loading_entry = 0x7f08037e;
  
  public static final int ksad_logo_gray = 0x7f08037f;
  
  public static final int ksad_logo_white = 0x7f080380;
  
  public static final int ksad_message_toast_2_bg = 0x7f080381;
  
  public static final int ksad_message_toast_bg = 0x7f080382;
  
  public static final int ksad_native_video_duration_bg = 0x7f080383;
  
  public static final int ksad_navi_back_selector = 0x7f080384;
  
  public static final int ksad_navi_close_selector = 0x7f080385;
  
  public static final int ksad_navigation_back = 0x7f080386;
  
  public static final int ksad_navigation_back_pressed = 0x7f080387;
  
  public static final int ksad_navigation_close = 0x7f080388;
  
  public static final int ksad_navigation_close_pressed = 0x7f080389;
  
  /**
   * The double underscore before icon is part of the declared name, so references must include
   * both underscores. The value is 0x7f08038a, entry 906.
   */
  public static final int ksad_new_goods_up_buy__icon = 0x7f08038a;
  
  public static final int ksad_notification_control_btn_bg_checked = 0x7f08038b;
  
  public static final int ksad_notification_control_btn_bg_unchecked = 0x7f08038c;
  
  public static final int ksad_notification_default_icon = 0x7f08038d;
  
  public static final int ksad_notification_install_bg = 0x7f08038e;
  
  public static final int ksad_notification_progress = 0x7f08038f;
  
  public static final int ksad_notification_small_icon = 0x7f080390;
  
  public static final int ksad_page_close = 0x7f080391;
  
  public static final int ksad_photo_default_author_icon = 0x7f080392;
  
  public static final int ksad_realted_video_cover_bg = 0x7f080393;
  
  public static final int ksad_reward_apk_rating_bar = 0x7f080394;
  
  public static final int ksad_reward_apk_stars_divider = 0x7f080395;
  
  public static final int ksad_reward_apk_tags_divider = 0x7f080396;
  
  public static final int ksad_reward_call_bg = 0x7f080397;
  
  public static final int ksad_reward_card_bg = 0x7f080398;
  
  public static final int ksad_reward_card_tag_bg = 0x7f080399;
  
  public static final int ksad_reward_icon_detail = 0x7f08039a;
  
  public static final int ksad_reward_icon_end = 0x7f08039b;
  
  public static final int ksad_reward_install_btn_bg = 0x7f08039c;
  
  public static final int ksad_reward_step_big_icon_forground = 0x7f08039d;
  
  public static final int ksad_reward_step_icon_bg_unchecked = 0x7f08039e;
  
  public static final int ksad_reward_step_icon_checked = 0x7f08039f;
  
  public static final int ksad_reward_task_dialog_bg = 0x7f0803a0;
  
  public static final int ksad_sdk_logo = 0x7f0803a1;
  
  public static final int ksad_skip_view_bg = 0x7f0803a2;
  
  public static final int ksad_splash_actionbar_bg = 0x7f0803a3;
  
  public static final int ksad_splash_logo = 0x7f0803a4;
  
  public static final int ksad_splash_logo_bg = 0x7f0803a5;
  
  public static final int ksad_splash_mute = 0x7f0803a6;
  
  public static final int ksad_splash_mute_pressed = 0x7f0803a7;
  
  public static final int ksad_splash_preload = 0x7f0803a8;
  
  public static final int ksad_splash_sound_selector = 0x7f0803a9;
  
  public static final int ksad_splash_unmute = 0x7f0803aa;
  
  public static final int ksad_splash_unmute_pressed = 0x7f0803ab;
  
  public static final int ksad_splash_vplus_close = 0x7f0803ac;
  
  public static final int ksad_star_checked = 0x7f0803ad;
  
  public static final int ksad_star_unchecked = 0x7f0803ae;
  
  public static final int ksad_toast_text = 0x7f0803af;
  
  public static final int ksad_trend_panel_item_cover_bg = 0x7f0803b0;
  
  public static final int ksad_tube_episode_cover_bg = 0x7f0803b1;
  
  public static final int ksad_video_actionbar_app_progress = 0x7f0803b2;
  
  public static final int ksad_video_actionbar_cover_bg = 0x7f0803b3;
  
  public static final int ksad_video_actionbar_cover_normal = 0x7f0803b4;
  
  public static final int ksad_video_actionbar_cover_pressed = 0x7f0803b5;
  
  public static final int ksad_video_actionbar_h5_bg = 0x7f0803b6;
  
  /**
   * The 12, 16 and 20 variants take 0x03b7, 0x03b8 and 0x03b9. Here, unlike the 10, 5, 50 group
   * elsewhere in the table, name order and numeric order agree, because the numbers all have two
   * digits.
   */
  public static final int ksad_video_app_12_bg = 0x7f0803b7;
  
  public static final int ksad_video_app_16_bg = 0x7f0803b8;
  
  public static final int ksad_video_app_20_bg = 0x7f0803b9;
  
  public static final int ksad_video_btn_bg = 0x7f0803ba;
  
  public static final int ksad_video_closedialog_bg = 0x7f0803bb;
  
  public static final int ksad_video_install_bg = 0x7f0803bc;
  
  public static final int ksad_video_play = 0x7f0803bd;
  
  public static final int ksad_video_player_back_btn = 0x7f0803be;
  
  public static final int ksad_video_player_exit_fullscreen_btn = 0x7f0803bf;
  
  public static final int ksad_video_player_fullscreen_btn = 0x7f0803c0;
  
  public static final int ksad_video_player_pause_btn = 0x7f0803c1;
  
  public static final int ksad_video_player_pause_center = 0x7f0803c2;
  
  public static final int ksad_video_player_play_btn = 0x7f0803c3;
  
  public static final int ksad_video_player_play_center = 0x7f0803c4;
  
  public static final int ksad_video_progress = 0x7f0803c5;
  
  public static final int ksad_video_progress_normal = 0x7f0803c6;
  
  public static final int ksad_video_reward_icon = 0x7f0803c7;
  
  public static final int ksad_video_skip_icon = 0x7f0803c8;
  
  public static final int ksad_video_sound_close = 0x7f0803c9;
  
  public static final int ksad_video_sound_open = 0x7f0803ca;
  
  public static final int ksad_video_sound_selector = 0x7f0803cb;
  
  public static final int ksad_wallpaper_icon = 0x7f0803cc;
  
  public static final int ksad_web_exit_intercept_dialog_bg = 0x7f0803cd;
  
  public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f0803ce;
  
  public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f0803cf;
  
  public static final int ksad_web_tip_bar_close_button = 0x7f0803d0;
  
  /**
   * 0x7f0803d1, entry 977. An ID can be compared with == or used in a switch; equals is not needed
   * because these are primitive ints.
   */
  public static final int ksw_md_thumb = 0x7f0803d1;
  
  /**
   * Entry 0x03d2, which is 978. The layer_list words are part of the name; what the resource
   * contains is defined by the packaged resource, not by this constant.
   */
  public static final int layer_list_progress_drawable = 0x7f0803d2;
  
  public static final int layer_list_progress_lottery_phone = 0x7f0803d3;
  
  public static final int left_arrow = 0x7f0803d4;
  
  public static final int locker_ad_close = 0x7f0803d5;
  
  public static final int locker_ads_button_bg_normal = 0x7f0803d6;
  
  public static final int locker_ads_button_bg_pressed = 0x7f0803d7;
  
  public static final int locker_ads_button_bg_selector = 0x7f0803d8;
  
  public static final int locker_appmanager_default_icon = 0x7f0803d9;
  
  public static final int locker_battery_analyzing_icon_def_bg = 0x7f0803da;
  
  public static final int locker_battery_saver_analyzing_phone = 0x7f0803db;
  
  public static final int locker_battery_saver_analyzing_phone_background = 0x7f0803dc;
  
  public static final int locker_bg_battery = 0x7f0803dd;
  
  public static final int locker_bg_circle_yellow = 0x7f0803de;
  
  public static final int locker_bkg_clean_result_view = 0x7f0803df;
  
  public static final int locker_bulb_background_map = 0x7f0803e0;
  
  public static final int locker_bulb_dark = 0x7f0803e1;
  
  public static final int locker_bulb_light_mask = 0x7f0803e2;
  
  public static final int locker_bulb_lightdot = 0x7f0803e3;
  
  public static final int locker_bulb_lightdot_big = 0x7f0803e4;
  
  public static final int locker_bulb_lighten = 0x7f0803e5;
  
  public static final int locker_bulb_line_dark = 0x7f0803e6;
  
  public static final int locker_bulb_line_lighten = 0x7f0803e7;
  
  public static final int locker_bulb_mask = 0x7f0803e8;
  
  public static final int locker_bulb_mid = 0x7f0803e9;
  
  public static final int locker_clean_result_dialog_bkg = 0x7f0803ea;
  
  public static final int locker_clean_result_dialog_close = 0x7f0803eb;
  
  public static final int locker_common_ad_banner = 0x7f0803ec;
  
  public static final int locker_common_ad_logo = 0x7f0803ed;
  
  public static final int locker_common_native_bt_bg = 0x7f0803ee;
  
  public static final int locker_common_title_back = 0x7f0803ef;
  
  public static final int locker_confrim_dialog_bg = 0x7f0803f0;
  
  public static final int locker_default_bg = 0x7f0803f1;
  
  public static final int locker_default_theme_clean_bloom = 0x7f0803f2;
  
  public static final int locker_default_theme_cn_camera = 0x7f0803f3;
  
  public static final int locker_default_theme_cn_camera_black = 0x7f0803f4;
  
  public static final int locker_default_theme_cn_phone = 0x7f0803f5;
  
  public static final int locker_default_theme_cn_phone_black = 0x7f0803f6;
  
  public static final int locker_graphic_back_bg = 0x7f0803f7;
  
  public static final int locker_graphic_back_bg_down = 0x7f0803f8;
  
  public static final int locker_graphic_bg = 0x7f0803f9;
  
  public static final int locker_graphic_error = 0x7f0803fa;
  
  public static final int locker_graphic_normal_white = 0x7f0803fb;
  
  public static final int locker_header_btn_selecter = 0x7f0803fc;
  
  public static final int locker_header_content_bg = 0x7f0803fd;
  
  public static final int locker_header_menu_item_seletcer = 0x7f0803fe;
  
  public static final int locker_ic_back = 0x7f0803ff;
  
  /**
   * Entry 0x0400, which is 1024, in decimal 2131231744. The entry's second byte reaches 4 here;
   * the upper 0x7f08 is unchanged.
   */
  public static final int locker_ic_intruder_water = 0x7f080400;
  
  /**
   * Numbered loading frames 1 to 8 run 0x7f080401 through 0x7f080408, so frame n is 0x7f080400 + n
   * today. For frame 6 that gives 0x7f080406, the sixth field of the run.
   */
  public static final int locker_ic_loading1 = 0x7f080401;
  
  public static final int locker_ic_loading2 = 0x7f080402;
  
  public static final int locker_ic_loading3 = 0x7f080403;
  
  public static final int locker_ic_loading4 = 0x7f080404;
  
  public static final int locker_ic_loading5 = 0x7f080405;
  
  public static final int locker_ic_loading6 = 0x7f080406;
  
  public static final int locker_ic_loading7 = 0x7f080407;
  
  public static final int locker_ic_loading8 = 0x7f080408;
  
  public static final int locker_ic_lock_clean_bucket_empty = 0x7f080409;
  
  public static final int locker_ic_lock_clean_bucket_full = 0x7f08040a;
  
  public static final int locker_ic_lock_clean_cover = 0x7f08040b;
  
  public static final int locker_ic_lock_clean_green = 0x7f08040c;
  
  public static final int locker_ic_lock_clean_orange = 0x7f08040d;
  
  public static final int locker_ic_lock_clean_purple = 0x7f08040e;
  
  public static final int locker_ic_lock_clean_red = 0x7f08040f;
  
  public static final int locker_ic_lock_clean_star = 0x7f080410;
  
  public static final int locker_ic_screen_lock_setting = 0x7f080411;
  
  public static final int locker_ic_selected = 0x7f080412;
  
  public static final int locker_ic_switch_beacon = 0x7f080413;
  
  public static final int locker_icon_clean_permission = 0x7f080414;
  
  public static final int locker_icon_clean_permission_arr_right = 0x7f080415;
  
  public static final int locker_icon_clean_result_clean = 0x7f080416;
  
  public static final int locker_icon_clean_result_close = 0x7f080417;
  
  public static final int locker_lock_screen_text_gradient = 0x7f080418;
  
  public static final int locker_md_dialog_bg = 0x7f080419;
  
  public static final int locker_msg_list_item_bg = 0x7f08041a;
  
  /**
   * Each digit 0 to 9 has a plain and a _white entry, interleaved: plain d is 0x7f08041b + 2d and
   * white d is one higher. For d = 7 the plain ID is 0x7f08041b + 14 = 0x7f080429 and the white
   * one 0x7f08042a. An array indexed by digit keeps a keypad independent of that stride.
   */
  public static final int locker_number_0 = 0x7f08041b;
  
  public static final int locker_number_0_white = 0x7f08041c;
  
  public static final int locker_number_1 = 0x7f08041d;
  
  public static final int locker_number_1_white = 0x7f08041e;
  
  public static final int locker_number_2 = 0x7f08041f;
  
  public static final int locker_number_2_white = 0x7f080420;
  
  public static final int locker_number_3 = 0x7f080421;
  
  public static final int locker_number_3_white = 0x7f080422;
  
  public static final int locker_number_4 = 0x7f080423;
  
  public static final int locker_number_4_white = 0x7f080424;
  
  public static final int locker_number_5 = 0x7f080425;
  
  public static final int locker_number_5_white = 0x7f080426;
  
  public static final int locker_number_6 = 0x7f080427;
  
  public static final int locker_number_6_white = 0x7f080428;
  
  public static final int locker_number_7 = 0x7f080429;
  
  public static final int locker_number_7_white = 0x7f08042a;
  
  public static final int locker_number_8 = 0x7f08042b;
  
  public static final int locker_number_8_white = 0x7f08042c;
  
  public static final int locker_number_9 = 0x7f08042d;
  
  public static final int locker_number_9_white = 0x7f08042e;
  
  /**
   * The delete key image follows the last digit at 0x7f08042f, just after 9_white at 0x042e. It
   * has no plain partner here, so the digit stride of two does not extend to it.
   */
  public static final int locker_number_delete_white = 0x7f08042f;
  
  /**
   * The password indicator states take 0x0430 through 0x0433: checked_white, error, normal,
   * normal_white. Their order is by name, so error sits between the two checked or normal looks
   * rather than after them.
   */
  public static final int locker_number_pwd_selecter_checked_white = 0x7f080430;
  
  public static final int locker_number_pwd_selecter_error = 0x7f080431;
  
  public static final int locker_number_pwd_selecter_normal = 0x7f080432;
  
  public static final int locker_number_pwd_selecter_normal_white = 0x7f080433;
  
  public static final int locker_panel_graphic_back = 0x7f080434;
  
  public static final int locker_panel_number_back = 0x7f080435;
  
  public static final int locker_pwd_number_bg = 0x7f080436;
  
  public static final int locker_pwd_number_bg_press = 0x7f080437;
  
  public static final int locker_refresh_failed = 0x7f080438;
  
  public static final int locker_refresh_footer_bg = 0x7f080439;
  
  public static final int locker_refresh_footer_error_bg = 0x7f08043a;
  
  public static final int locker_refresh_progress_puzzle = 0x7f08043b;
  
  public static final int locker_refresh_succeed = 0x7f08043c;
  
  public static final int locker_safe = 0x7f08043d;
  
  public static final int locker_scanning_bar = 0x7f08043e;
  
  public static final int locker_security_settings_switch_off = 0x7f08043f;
  
  public static final int locker_security_settings_switch_on = 0x7f080440;
  
  public static final int locker_settings = 0x7f080441;
  
  public static final int locker_storage_main_act_bg = 0x7f080442;
  
  public static final int locker_storage_main_act_bg_tile = 0x7f080443;
  
  public static final int locker_toast_bg = 0x7f080444;
  
  public static final int locker_unfold = 0x7f080445;
  
  /**
   * 0x7f080446, entry 1094. The number 1 is the only numbered wallpaper name; add, bulb and the
   * crop controls that follow are separate keys, not further wallpapers by index.
   */
  public static final int locker_wallpaper_1 = 0x7f080446;
  
  public static final int locker_wallpaper_add = 0x7f080447;
  
  public static final int locker_wallpaper_bulb = 0x7f080448;
  
  public static final int locker_wallpaper_crop_cancel = 0x7f080449;
  
  public static final int locker_wallpaper_crop_confirm = 0x7f08044a;
  
  public static final int locker_webview_progressbar = 0x7f08044b;
  
  public static final int locker_white_6r = 0x7f08044c;
  
  public static final int luck_pan_home_bg = 0x7f08044d;
  
  public static final int lucky_ad_card_next_button = 0x7f08044e;
  
  public static final int lucky_ad_tips_image = 0x7f08044f;
  
  public static final int lucky_func_cpu_image = 0x7f080450;
  
  public static final int lucky_func_fb_image = 0x7f080451;
  
  public static final int lucky_func_notify_image = 0x7f080452;
  
  public static final int lucky_func_photo_image = 0x7f080453;
  
  public static final int lucky_func_tips_image = 0x7f080454;
  
  public static final int lucky_func_toggle_auto_rotate = 0x7f080455;
  
  public static final int lucky_func_toggle_boost = 0x7f080456;
  
  public static final int lucky_func_toggle_data = 0x7f080457;
  
  public static final int lucky_func_toggle_flash = 0x7f080458;
  
  public static final int lucky_func_toggle_image_layer = 0x7f080459;
  
  public static final int lucky_func_toggle_wifi = 0x7f08045a;
  
  public static final int lucky_mobvista_box = 0x7f08045b;
  
  public static final int lucky_mobvista_find_more_btn_icon = 0x7f08045c;
  
  public static final int main_list_bg = 0x7f08045d;
  
  public static final int main_menu_bg = 0x7f08045e;
  
  public static final int main_shadow = 0x7f08045f;
  
  /**
   * A single short name at 0x7f080460, in decimal 2131231840. Uniqueness within the class comes
   * from Java's rule that field names cannot repeat.
   */
  public static final int mask = 0x7f080460;
  
  public static final int menu_item_selector = 0x7f080461;
  
  public static final int menu_main_7 = 0x7f080462;
  
  public static final int miui_accessbility = 0x7f080463;
  
  public static final int mtrl_snackbar_background = 0x7f080464;
  
  public static final int mtrl_tabs_default_indicator = 0x7f080465;
  
  public static final int music_bell_group = 0x7f080466;
  
  public static final int music_jita_group = 0x7f080467;
  
  public static final int music_music_item = 0x7f080468;
  
  public static final int music_ring_item = 0x7f080469;
  
  public static final int music_sound_group = 0x7f08046a;
  
  public static final int music_sound_item = 0x7f08046b;
  
  public static final int native_bg_more = 0x7f08046c;
  
  public static final int native_bg_more_style2 = 0x7f08046d;
  
  public static final int native_bg_more_style3 = 0x7f08046e;
  
  public static final int native_ic_ad_close = 0x7f08046f;
  
  public static final int native_ring = 0x7f080470;
  
  public static final int navigation_empty_icon = 0x7f080471;
  
  /**
   * Entry 0x0472, which is 1138, the 1133rd field. Any platform call that draws it in a
   * notification receives only this int and looks the resource up itself.
   */
  public static final int notification_action_background = 0x7f080472;
  
  public static final int notification_bg = 0x7f080473;
  
  public static final int notification_bg_low = 0x7f080474;
  
  public static final int notification_bg_low_normal = 0x7f080475;
  
  public static final int notification_bg_low_pressed = 0x7f080476;
  
  public static final int notification_bg_normal = 0x7f080477;
  
  public static final int notification_bg_normal_pressed = 0x7f080478;
  
  public static final int notification_box_float_tips = 0x7f080479;
  
  public static final int notification_common_icon_speed = 0x7f08047a;
  
  public static final int notification_common_icon_transparent = 0x7f08047b;
  
  public static final int notification_icon_background = 0x7f08047c;
  
  public static final int notification_template_icon_bg = 0x7f08047d;
  
  public static final int notification_template_icon_low_bg = 0x7f08047e;
  
  public static final int notification_tile_bg = 0x7f08047f;
  
  public static final int notification_toggle_bell = 0x7f080480;
  
  public static final int notification_toggle_bell_shock = 0x7f080481;
  
  public static final int notification_toggle_black_data = 0x7f080482;
  
  public static final int notification_toggle_black_flashlight = 0x7f080483;
  
  public static final int notification_toggle_black_icon = 0x7f080484;
  
  public static final int notification_toggle_black_rotate = 0x7f080485;
  
  public static final int notification_toggle_black_wifi = 0x7f080486;
  
  public static final int notification_toggle_boost = 0x7f080487;
  
  public static final int notification_toggle_brigntness = 0x7f080488;
  
  public static final int notification_toggle_brigntness_manual = 0x7f080489;
  
  public static final int notification_toggle_cal = 0x7f08048a;
  
  public static final int notification_toggle_camera = 0x7f08048b;
  
  public static final int notification_toggle_click_selector = 0x7f08048c;
  
  public static final int notification_toggle_cpu = 0x7f08048d;
  
  public static final int notification_toggle_cpu_over = 0x7f08048e;
  
  public static final int notification_toggle_custom = 0x7f08048f;
  
  public static final int notification_toggle_data = 0x7f080490;
  
  /**
   * The flashlight, flashlight_off and flashlight_on fields sit at 0x0491, 0x0492 and 0x0493. A
   * toggle that shows on or off should pick 0x7f080493 or 0x7f080492 by state; the plain name is a
   * third, separate resource.
   */
  public static final int notification_toggle_flashlight = 0x7f080491;
  
  public static final int notification_toggle_flashlight_off = 0x7f080492;
  
  public static final int notification_toggle_flashlight_on = 0x7f080493;
  
  public static final int notification_toggle_golden_data = 0x7f080494;
  
  public static final int notification_toggle_golden_flashlight = 0x7f080495;
  
  public static final int notification_toggle_golden_icon = 0x7f080496;
  
  public static final int notification_toggle_golden_rotate = 0x7f080497;
  
  public static final int notification_toggle_golden_wifi = 0x7f080498;
  
  public static final int notification_toggle_green_data = 0x7f080499;
  
  public static final int notification_toggle_green_flashlight = 0x7f08049a;
  
  public static final int notification_toggle_green_rotate = 0x7f08049b;
  
  public static final int notification_toggle_green_wifi = 0x7f08049c;
  
  public static final int notification_toggle_icon = 0x7f08049d;
  
  public static final int notification_toggle_left = 0x7f08049e;
  
  /**
   * Lock off and on take 0x7f08049f and 0x7f0804a0, and mobile off and on follow at 0x04a1 and
   * 0x04a2. In each pair off comes first because of name order, so a boolean-to-ID rule is off +
   * (state ? 1 : 0) only by coincidence.
   */
  public static final int notification_toggle_lock_off = 0x7f08049f;
  
  public static final int notification_toggle_lock_on = 0x7f0804a0;
  
  public static final int notification_toggle_mobile_off = 0x7f0804a1;
  
  public static final int notification_toggle_mobile_on = 0x7f0804a2;
  
  public static final int notification_toggle_mute = 0x7f0804a3;
  
  public static final int notification_toggle_no_noise = 0x7f0804a4;
  
  public static final int notification_toggle_noise = 0x7f0804a5;
  
  public static final int notification_toggle_pink_data = 0x7f0804a6;
  
  public static final int notification_toggle_pink_flashlight = 0x7f0804a7;
  
  public static final int notification_toggle_pink_icon = 0x7f0804a8;
  
  public static final int notification_toggle_pink_rotate = 0x7f0804a9;
  
  public static final int notification_toggle_pink_wifi = 0x7f0804aa;
  
  public static final int notification_toggle_right = 0x7f0804ab;
  
  public static final int notification_toggle_rotate = 0x7f0804ac;
  
  public static final int notification_toggle_shake = 0x7f0804ad;
  
  public static final int notification_toggle_silver_data = 0x7f0804ae;
  
  public static final int notification_toggle_silver_flashlight = 0x7f0804af;
  
  public static final int notification_toggle_silver_icon = 0x7f0804b0;
  
  public static final int notification_toggle_silver_rotate = 0x7f0804b1;
  
  public static final int notification_toggle_silver_wifi = 0x7f0804b2;
  
  public static final int notification_toggle_theme_icon_bg_alpha = 0x7f0804b3;
  
  public static final int notification_toggle_theme_icon_bg_black = 0x7f0804b4;
  
  public static final int notification_toggle_theme_icon_bg_white = 0x7f0804b5;
  
  public static final int notification_toggle_theme_preview_bg_alpha = 0x7f0804b6;
  
  public static final int notification_toggle_theme_preview_bg_black = 0x7f0804b7;
  
  public static final int notification_toggle_theme_preview_bg_white = 0x7f0804b8;
  
  /**
   * The wifi, wifi_off and wifi_on fields take 0x04b9 through 0x04bb. As with the flashlight
   * group, the plain name is not the on or off state; it is its own entry.
   */
  public static final int notification_toggle_wifi = 0x7f0804b9;
  
  public static final int notification_toggle_wifi_off = 0x7f0804ba;
  
  public static final int notification_toggle_wifi_on = 0x7f0804bb;
  
  public static final int notification_toggle_xu = 0x7f0804bc;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0804bd;
  
  public static final int open_setting_setting = 0x7f0804be;
  
  public static final int permission_btn_bg = 0x7f0804bf;
  
  public static final int permission_guide_bg = 0x7f0804c0;
  
  public static final int power_saving_anim_light = 0x7f0804c1;
  
  public static final int preinstall_disabled_icon = 0x7f0804c2;
  
  public static final int preinstall_disabled_white = 0x7f0804c3;
  
  public static final int preinstall_most_disabled_icon = 0x7f0804c4;
  
  public static final int preinstall_recommend_keeping_icon = 0x7f0804c5;
  
  /**
   * 0x7f0804c6 is 2131232006. The word color in the name does not make this a colour resource ID;
   * every field in this class carries the same 0x08 type byte.
   */
  public static final int progress_color = 0x7f0804c6;
  
  public static final int progress_shape = 0x7f0804c7;
  
  public static final int rate_dialog_feedback = 0x7f0804c8;
  
  public static final int rate_dialog_main = 0x7f0804c9;
  
  public static final int rate_dialog_rate = 0x7f0804ca;
  
  /**
   * The star and star_no fields are 0x7f0804cb and 0x7f0804cc. A rating row of five stars fills
   * positions below the rating with the first and the rest with the second, choosing per position.
   */
  public static final int rate_dialog_star = 0x7f0804cb;
  
  public static final int rate_dialog_star_no = 0x7f0804cc;
  
  public static final int recommend_ad_menu_close_background_off = 0x7f0804cd;
  
  public static final int recommend_ad_menu_close_background_on = 0x7f0804ce;
  
  public static final int recommend_ad_menu_close_background_select = 0x7f0804cf;
  
  public static final int recommend_ad_menu_close_off = 0x7f0804d0;
  
  public static final int recommend_ad_menu_close_on = 0x7f0804d1;
  
  public static final int recommend_ad_menu_close_selector = 0x7f0804d2;
  
  public static final int recommend_ad_menu_font_selector = 0x7f0804d3;
  
  public static final int recommend_ad_menu_turn_off = 0x7f0804d4;
  
  public static final int recommend_ad_menu_turn_off_background_off = 0x7f0804d5;
  
  public static final int recommend_ad_menu_turn_off_background_on = 0x7f0804d6;
  
  public static final int recommend_ad_menu_turn_off_background_select = 0x7f0804d7;
  
  public static final int recommend_ad_menu_turn_on = 0x7f0804d8;
  
  public static final int recommend_ad_menu_turn_selector = 0x7f0804d9;
  
  public static final int recommend_ad_picture = 0x7f0804da;
  
  public static final int recommend_ad_view_more_arrows = 0x7f0804db;
  
  public static final int recommend_app_lock_layout_bg_normal = 0x7f0804dc;
  
  public static final int recommend_app_lock_layout_bg_pressed = 0x7f0804dd;
  
  public static final int recommend_app_lock_layout_bg_selector = 0x7f0804de;
  
  public static final int recommend_app_view_more_bg_off = 0x7f0804df;
  
  public static final int recommend_app_view_more_bg_on = 0x7f0804e0;
  
  public static final int recommend_app_view_more_bg_selector = 0x7f0804e1;
  
  public static final int recommend_applock_app_icon = 0x7f0804e2;
  
  public static final int recommend_bg_download_normal = 0x7f0804e3;
  
  public static final int recommend_bg_download_selected = 0x7f0804e4;
  
  public static final int recommend_bg_download_selector = 0x7f0804e5;
  
  public static final int recommend_default_image_bg = 0x7f0804e6;
  
  public static final int recommend_icon_ad = 0x7f0804e7;
  
  public static final int recommend_icon_close = 0x7f0804e8;
  
  public static final int recommend_icon_download_normal = 0x7f0804e9;
  
  public static final int recommend_icon_download_selected = 0x7f0804ea;
  
  public static final int recommend_icon_download_selector = 0x7f0804eb;
  
  public static final int recommend_icon_open = 0x7f0804ec;
  
  public static final int recommend_icon_play_selected = 0x7f0804ed;
  
  /**
   * Entry 0x04ee, which is 1262. Its value and its neighbours' values differ by one, but their
   * names share only the recommend_ prefix.
   */
  public static final int recommend_title_menu = 0x7f0804ee;
  
  public static final int red_icon_bg = 0x7f0804ef;
  
  public static final int residue_dialog_caution = 0x7f0804f0;
  
  public static final int reward_coin = 0x7f0804f1;
  
  public static final int reward_huawei = 0x7f0804f2;
  
  public static final int reward_huawei_piece = 0x7f0804f3;
  
  public static final int reward_iphone = 0x7f0804f4;
  
  public static final int reward_iphone_index = 0x7f0804f5;
  
  public static final int reward_iphone_piece = 0x7f0804f6;
  
  public static final int reward_null = 0x7f0804f7;
  
  /**
   * 0x7f0804f8 and the next field, right_white_arrow, at 0x04f9, are different resources.
   * left_arrow sits far away at 0x03d4, so mirrored pairs are not adjacent.
   */
  public static final int right_arrow = 0x7f0804f8;
  
  public static final int right_white_arrow = 0x7f0804f9;
  
  public static final int ripple_item_click = 0x7f0804fa;
  
  public static final int scanning_cpu_pic = 0x7f0804fb;
  
  public static final int selector_pass_withdraw = 0x7f0804fc;
  
  public static final int shadow_bottom = 0x7f0804fd;
  
  public static final int shadow_left = 0x7f0804fe;
  
  public static final int shadow_right = 0x7f0804ff;
  
  /**
   * Entry 0x0500, which is 1280, in decimal 2131232000. The shape_ prefix group starting here runs
   * to 0x053b, sixty entries.
   */
  public static final int shape_bg_idiom = 0x7f080500;
  
  public static final int shape_bg_idiom_bottom = 0x7f080501;
  
  public static final int shape_bg_idiom_target = 0x7f080502;
  
  public static final int shape_bg_save = 0x7f080503;
  
  public static final int shape_bg_un_lock = 0x7f080504;
  
  public static final int shape_bg_write = 0x7f080505;
  
  /**
   * 0x7f080506, entry 1286. The digits and letters in the name are just text; the value carries no
   * size or colour information.
   */
  public static final int shape_black_r8_38 = 0x7f080506;
  
  public static final int shape_black_to_white = 0x7f080507;
  
  public static final int shape_circle_move_point = 0x7f080508;
  
  public static final int shape_count_down_bg = 0x7f080509;
  
  public static final int shape_foreground_withdraw = 0x7f08050a;
  
  public static final int shape_gaoji_sign_in_bg = 0x7f08050b;
  
  public static final int shape_get_lottery_bg = 0x7f08050c;
  
  public static final int shape_home_bg = 0x7f08050d;
  
  public static final int shape_icon = 0x7f08050e;
  
  public static final int shape_item_bg = 0x7f08050f;
  
  public static final int shape_loading_bg = 0x7f080510;
  
  public static final int shape_lottery_phone_item_bg_s = 0x7f080511;
  
  public static final int shape_lottery_phone_item_bg_un_s = 0x7f080512;
  
  public static final int shape_org_circle = 0x7f080513;
  
  public static final int shape_org_circle_ff6700 = 0x7f080514;
  
  public static final int shape_org_r_8 = 0x7f080515;
  
  public static final int shape_password_bg = 0x7f080516;
  
  public static final int shape_password_dialog_bg = 0x7f080517;
  
  public static final int shape_phone_reward_bg = 0x7f080518;
  
  public static final int shape_phone_shard_bg = 0x7f080519;
  
  public static final int shape_progressbar_bg = 0x7f08051a;
  
  public static final int shape_progressbar_bg_lottery_phone = 0x7f08051b;
  
  public static final int shape_progressbar_progress = 0x7f08051c;
  
  public static final int shape_progressbar_progress_lottery_phone = 0x7f08051d;
  
  public static final int shape_scratch_card_bg = 0x7f08051e;
  
  public static final int shape_scratch_card_detail_bg = 0x7f08051f;
  
  public static final int shape_scratch_card_item_bottom = 0x7f080520;
  
  public static final int shape_scratch_card_item_top = 0x7f080521;
  
  public static final int shape_scratch_card_time_bg = 0x7f080522;
  
  public static final int shape_setting_toast_bg = 0x7f080523;
  
  public static final int shape_shard_bg = 0x7f080524;
  
  public static final int shape_skip = 0x7f080525;
  
  public static final int shape_solid_gray_r_4 = 0x7f080526;
  
  public static final int shape_solid_org_r_4 = 0x7f080527;
  
  public static final int shape_solid_reward_8dp = 0x7f080528;
  
  public static final int shape_solid_white_16dp = 0x7f080529;
  
  public static final int shape_speed_view_bg = 0x7f08052a;
  
  public static final int shape_stroke_ffaeae_22dp = 0x7f08052b;
  
  public static final int shape_treasure_date_bg = 0x7f08052c;
  
  public static final int shape_treasure_progressbar_bg = 0x7f08052d;
  
  public static final int shape_triangle = 0x7f08052e;
  
  public static final int shape_un_winner_code_bg = 0x7f08052f;
  
  public static final int shape_uninstall_button = 0x7f080530;
  
  public static final int shape_user_list_bg_bottom = 0x7f080531;
  
  public static final int shape_user_list_bg_top = 0x7f080532;
  
  public static final int shape_wheel_bg = 0x7f080533;
  
  public static final int shape_white_r_8 = 0x7f080534;
  
  public static final int shape_wifi_bg = 0x7f080535;
  
  public static final int shape_wifi_btn = 0x7f080536;
  
  public static final int shape_wifi_home_cv = 0x7f080537;
  
  public static final int shape_wifi_option_dialog = 0x7f080538;
  
  public static final int shape_winner_code_bg = 0x7f080539;
  
  public static final int shape_withdraw_count_down_bg = 0x7f08053a;
  
  public static final int shape_yellow_to_org = 0x7f08053b;
  
  public static final int shortcut_boost_element = 0x7f08053c;
  
  public static final int shortcut_boost_rocket = 0x7f08053d;
  
  public static final int shuffle_banner_snow = 0x7f08053e;
  
  public static final int shuffle_dynamic_icon = 0x7f08053f;
  
  public static final int shuffle_elk = 0x7f080540;
  
  public static final int shuffle_icon_hat = 0x7f080541;
  
  public static final int shuffle_static_icon = 0x7f080542;
  
  public static final int shuffle_strong_egg = 0x7f080543;
  
  public static final int shuffle_strong_guide_star = 0x7f080544;
  
  public static final int splash_bg = 0x7f080545;
  
  public static final int splash_drawable = 0x7f080546;
  
  public static final int splash_shape_bg = 0x7f080547;
  
  public static final int spot_mask = 0x7f080548;
  
  /**
   * Blank, full and half star images take 0x0549, 0x054a and 0x054b. For a rating of 3.5 out of 5,
   * positions 1 to 3 would use full, position 4 half and position 5 blank; the mapping lives in
   * the caller, not here.
   */
  public static final int star_blank = 0x7f080549;
  
  public static final int star_full = 0x7f08054a;
  
  public static final int star_half = 0x7f08054b;
  
  /**
   * 0x7f08054c, entry 1356. The name differs from star_blank, just above, by spelling, and the two
   * are separate IDs.
   */
  public static final int start_empty = 0x7f08054c;
  
  public static final int start_page_checkbox = 0x7f08054d;
  
  public static final int start_page_checkbox_select = 0x7f08054e;
  
  public static final int start_page_checkbox_selector = 0x7f08054f;
  
  public static final int storage_main_act_bg = 0x7f080550;
  
  public static final int storage_main_act_bg_tile = 0x7f080551;
  
  public static final int storage_main_act_drawable = 0x7f080552;
  
  public static final int storage_new_big_file = 0x7f080553;
  
  public static final int storage_new_music = 0x7f080554;
  
  public static final int storage_new_picture = 0x7f080555;
  
  public static final int storage_new_uninstall = 0x7f080556;
  
  public static final int storage_new_vedio = 0x7f080557;
  
  public static final int storage_no_file = 0x7f080558;
  
  public static final int text_indicator = 0x7f080559;
  
  public static final int toast_icon = 0x7f08055a;
  
  public static final int toggle_notification_background_alpha = 0x7f08055b;
  
  public static final int toggle_notification_background_black = 0x7f08055c;
  
  public static final int toggle_notification_background_white = 0x7f08055d;
  
  /**
   * Dark and light tooltip frames sit at 0x055e and 0x055f. A theme check selects one constant;
   * the class offers no lookup from theme to ID.
   */
  public static final int tooltip_frame_dark = 0x7f08055e;
  
  public static final int tooltip_frame_light = 0x7f08055f;
  
  /**
   * Fields starting tt_ run from 0x7f080560 through 0x7f0805f9, 154 entries, and the ttdownloader_
   * and ttdp_ groups follow right after. A prefix test on names would need care, since tt_ is also
   * the start of those longer prefixes.
   */
  public static final int tt_ad_backup_bk = 0x7f080560;
  
  public static final int tt_ad_backup_bk2 = 0x7f080561;
  
  public static final int tt_ad_cover_btn_begin_bg = 0x7f080562;
  
  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f080563;
  
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f080564;
  
  public static final int tt_ad_logo = 0x7f080565;
  
  public static final int tt_ad_logo_background = 0x7f080566;
  
  public static final int tt_ad_logo_new = 0x7f080567;
  
  public static final int tt_ad_logo_small = 0x7f080568;
  
  public static final int tt_ad_skip_btn_bg = 0x7f080569;
  
  public static final int tt_adinfo_dialog_corner_bg = 0x7f08056a;
  
  public static final int tt_adx_logo_bg = 0x7f08056b;
  
  public static final int tt_app_detail_back_btn = 0x7f08056c;
  
  public static final int tt_app_detail_bg = 0x7f08056d;
  
  public static final int tt_app_detail_black = 0x7f08056e;
  
  public static final int tt_app_detail_info = 0x7f08056f;
  
  public static final int tt_appdownloader_action_bg = 0x7f080570;
  
  public static final int tt_appdownloader_action_new_bg = 0x7f080571;
  
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080572;
  
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f080573;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080574;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080575;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080576;
  
  public static final int tt_back_video = 0x7f080577;
  
  public static final int tt_backup_btn_1 = 0x7f080578;
  
  public static final int tt_backup_btn_2 = 0x7f080579;
  
  public static final int tt_browser_download_selector = 0x7f08057a;
  
  public static final int tt_browser_progress_style = 0x7f08057b;
  
  public static final int tt_circle_solid_mian = 0x7f08057c;
  
  public static final int tt_close_move_detail = 0x7f08057d;
  
  public static final int tt_close_move_details_normal = 0x7f08057e;
  
  public static final int tt_close_move_details_pressed = 0x7f08057f;
  
  public static final int tt_comment_tv = 0x7f080580;
  
  public static final int tt_common_download_bg = 0x7f080581;
  
  public static final int tt_common_download_btn_bg = 0x7f080582;
  
  public static final int tt_custom_dialog_bg = 0x7f080583;
  
  public static final int tt_custom_dialog_loading_bg = 0x7f080584;
  
  public static final int tt_detail_video_btn_bg = 0x7f080585;
  
  public static final int tt_dialog_circle_close_btn = 0x7f080586;
  
  public static final int tt_dialog_close_btn = 0x7f080587;
  
  public static final int tt_dislike_bottom_seletor = 0x7f080588;
  
  public static final int tt_dislike_cancle_bg_selector = 0x7f080589;
  
  public static final int tt_dislike_dialog_bg = 0x7f08058a;
  
  public static final int tt_dislike_flowlayout_tv_bg = 0x7f08058b;
  
  public static final int tt_dislike_icon = 0x7f08058c;
  
  public static final int tt_dislike_icon2 = 0x7f08058d;
  
  public static final int tt_dislike_icon_inter_night = 0x7f08058e;
  
  public static final int tt_dislike_icon_night = 0x7f08058f;
  
  public static final int tt_dislike_middle_seletor = 0x7f080590;
  
  public static final int tt_dislike_son_tag = 0x7f080591;
  
  public static final int tt_dislike_top_bg = 0x7f080592;
  
  public static final int tt_dislike_top_seletor = 0x7f080593;
  
  public static final int tt_dotted_divider = 0x7f080594;
  
  public static final int tt_download_app_btn_bg = 0x7f080595;
  
  public static final int tt_download_bottom_area_bg = 0x7f080596;
  
  public static final int tt_download_btn_bg = 0x7f080597;
  
  public static final int tt_download_corner_bg = 0x7f080598;
  
  public static final int tt_download_dialog_btn_bg = 0x7f080599;
  
  public static final int tt_draw_back_bg = 0x7f08059a;
  
  /**
   * 0x7f08059b is 2131232155. Enlarge and shrink images for video are far apart, 0x059b here and
   * 0x05d9 and 0x05da later, because their names sort differently.
   */
  public static final int tt_enlarge_video = 0x7f08059b;
  
  public static final int tt_forward_video = 0x7f08059c;
  
  public static final int tt_install_bk = 0x7f08059d;
  
  public static final int tt_install_btn_bk = 0x7f08059e;
  
  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f08059f;
  
  public static final int tt_leftbackicon_selector = 0x7f0805a0;
  
  public static final int tt_leftbackicon_selector_for_dark = 0x7f0805a1;
  
  public static final int tt_lefterbackicon_titlebar = 0x7f0805a2;
  
  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0805a3;
  
  public static final int tt_lefterbackicon_titlebar_press = 0x7f0805a4;
  
  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0805a5;
  
  public static final int tt_live_ad_loading_btn_status = 0x7f0805a6;
  
  public static final int tt_live_ad_status_icon = 0x7f0805a7;
  
  public static final int tt_live_avatar_bg = 0x7f0805a8;
  
  public static final int tt_live_feed_status_icon = 0x7f0805a9;
  
  public static final int tt_live_icon_red = 0x7f0805aa;
  
  public static final int tt_live_loading = 0x7f0805ab;
  
  public static final int tt_live_video_loading_progress = 0x7f0805ac;
  
  public static final int tt_mute = 0x7f0805ad;
  
  public static final int tt_mute_btn_bg = 0x7f0805ae;
  
  public static final int tt_new_pause_video = 0x7f0805af;
  
  public static final int tt_new_pause_video_press = 0x7f0805b0;
  
  public static final int tt_new_play_video = 0x7f0805b1;
  
  public static final int tt_normalscreen_loading = 0x7f0805b2;
  
  public static final int tt_open_app_detail_download_btn_bg = 0x7f0805b3;
  
  public static final int tt_open_app_detail_list_item = 0x7f0805b4;
  
  public static final int tt_play_again = 0x7f0805b5;
  
  public static final int tt_play_movebar_textpage = 0x7f0805b6;
  
  public static final int tt_playable_btn_bk = 0x7f0805b7;
  
  public static final int tt_playable_l_logo = 0x7f0805b8;
  
  public static final int tt_playable_progress_style = 0x7f0805b9;
  
  public static final int tt_previous_btn_bg = 0x7f0805ba;
  
  /**
   * The empty and full rating stars ending in 2 are 0x7f0805bb and 0x7f0805bc, distinct from the
   * star_blank and star_full pair near 0x0549. Mixing the pairs would mix looks; each pair should
   * be used together.
   */
  public static final int tt_ratingbar_empty_star2 = 0x7f0805bb;
  
  public static final int tt_ratingbar_full_star2 = 0x7f0805bc;
  
  public static final int tt_refreshing_video_textpage = 0x7f0805bd;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f0805be;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f0805bf;
  
  public static final int tt_reward_coin = 0x7f0805c0;
  
  public static final int tt_reward_countdown_bg = 0x7f0805c1;
  
  public static final int tt_reward_dislike_icon = 0x7f0805c2;
  
  public static final int tt_reward_full_live_ad_bg = 0x7f0805c3;
  
  public static final int tt_reward_full_live_ad_btn_bg = 0x7f0805c4;
  
  public static final int tt_reward_full_live_back_btn_bg = 0x7f0805c5;
  
  public static final int tt_reward_full_new_bar_bg = 0x7f0805c6;
  
  public static final int tt_reward_full_new_bar_btn_bg = 0x7f0805c7;
  
  public static final int tt_reward_full_video_backup_btn_bg = 0x7f0805c8;
  
  public static final int tt_reward_video_download_btn_bg = 0x7f0805c9;
  
  public static final int tt_right_arrow = 0x7f0805ca;
  
  public static final int tt_seek_progress = 0x7f0805cb;
  
  public static final int tt_seek_thumb = 0x7f0805cc;
  
  public static final int tt_seek_thumb_fullscreen = 0x7f0805cd;
  
  public static final int tt_seek_thumb_fullscreen_press = 0x7f0805ce;
  
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f0805cf;
  
  public static final int tt_seek_thumb_normal = 0x7f0805d0;
  
  public static final int tt_seek_thumb_press = 0x7f0805d1;
  
  public static final int tt_shadow_btn_back = 0x7f0805d2;
  
  public static final int tt_shadow_btn_back_withoutnight = 0x7f0805d3;
  
  public static final int tt_shadow_fullscreen_top = 0x7f0805d4;
  
  public static final int tt_shadow_lefterback_titlebar = 0x7f0805d5;
  
  public static final int tt_shadow_lefterback_titlebar_press = 0x7f0805d6;
  
  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0805d7;
  
  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0805d8;
  
  public static final int tt_shrink_fullscreen = 0x7f0805d9;
  
  public static final int tt_shrink_video = 0x7f0805da;
  
  public static final int tt_skip_text_bg = 0x7f0805db;
  
  public static final int tt_splash_ad_backup_bg = 0x7f0805dc;
  
  public static final int tt_splash_ad_backup_btn_bg = 0x7f0805dd;
  
  public static final int tt_splash_arrow = 0x7f0805de;
  
  public static final int tt_splash_click_bar_go = 0x7f0805df;
  
  public static final int tt_splash_click_bar_style = 0x7f0805e0;
  
  public static final int tt_splash_click_bar_style_circle = 0x7f0805e1;
  
  public static final int tt_splash_hand = 0x7f0805e2;
  
  public static final int tt_splash_mute = 0x7f0805e3;
  
  public static final int tt_splash_rock = 0x7f0805e4;
  
  public static final int tt_splash_unmute = 0x7f0805e5;
  
  /**
   * Entry 0x05e6, which is 1510. Star-related names in the tt_ group continue through 0x05e9; each
   * is a separate key.
   */
  public static final int tt_star = 0x7f0805e6;
  
  public static final int tt_star_empty_bg = 0x7f0805e7;
  
  public static final int tt_star_full_bg = 0x7f0805e8;
  
  public static final int tt_star_thick = 0x7f0805e9;
  
  public static final int tt_stop_movebar_textpage = 0x7f0805ea;
  
  public static final int tt_suggestion_logo = 0x7f0805eb;
  
  public static final int tt_titlebar_close_drawable = 0x7f0805ec;
  
  public static final int tt_titlebar_close_for_dark = 0x7f0805ed;
  
  public static final int tt_titlebar_close_press = 0x7f0805ee;
  
  public static final int tt_titlebar_close_press_for_dark = 0x7f0805ef;
  
  public static final int tt_titlebar_close_seletor = 0x7f0805f0;
  
  public static final int tt_titlebar_close_seletor_for_dark = 0x7f0805f1;
  
  public static final int tt_unmute = 0x7f0805f2;
  
  public static final int tt_video_black_desc_gradient = 0x7f0805f3;
  
  public static final int tt_video_close_drawable = 0x7f0805f4;
  
  public static final int tt_video_loading_progress_bar = 0x7f0805f5;
  
  public static final int tt_video_progress_drawable = 0x7f0805f6;
  
  public static final int tt_video_traffic_continue_play_bg = 0x7f0805f7;
  
  public static final int tt_white_lefterbackicon_titlebar = 0x7f0805f8;
  
  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0805f9;
  
  public static final int ttdownloader_bg_appinfo_btn = 0x7f0805fa;
  
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0805fb;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f0805fc;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0805fd;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0805fe;
  
  public static final int ttdownloader_bg_transparent = 0x7f0805ff;
  
  /**
   * Entry 0x0600, which is 1536, in decimal 2131232256. The entry's second byte reaches 6 here,
   * the last such step before the table ends at 0x066f.
   */
  public static final int ttdownloader_bg_white_corner = 0x7f080600;
  
  public static final int ttdownloader_dash_line = 0x7f080601;
  
  public static final int ttdownloader_icon_back_arrow = 0x7f080602;
  
  public static final int ttdownloader_icon_download = 0x7f080603;
  
  public static final int ttdownloader_icon_yes = 0x7f080604;
  
  /**
   * The name and the variant ending in 1 are 0x7f080605 and 0x7f080606, a pair like close and
   * close1 that follows at 0x0608 and 0x0609. Each variant is its own resource.
   */
  public static final int ttdp_back = 0x7f080605;
  
  public static final int ttdp_back1 = 0x7f080606;
  
  public static final int ttdp_browser_progress_style = 0x7f080607;
  
  public static final int ttdp_close = 0x7f080608;
  
  public static final int ttdp_close1 = 0x7f080609;
  
  public static final int ttdp_comment = 0x7f08060a;
  
  public static final int ttdp_detail_video_ad_text_bg = 0x7f08060b;
  
  public static final int ttdp_dislike_arrow_down_popup = 0x7f08060c;
  
  public static final int ttdp_dislike_arrow_up_popup = 0x7f08060d;
  
  public static final int ttdp_dislike_dialog_bg = 0x7f08060e;
  
  public static final int ttdp_dislike_item_icon = 0x7f08060f;
  
  public static final int ttdp_down = 0x7f080610;
  
  public static final int ttdp_draw_item_ringtone_title_bg = 0x7f080611;
  
  public static final int ttdp_draw_progress = 0x7f080612;
  
  public static final int ttdp_draw_progress_blue = 0x7f080613;
  
  public static final int ttdp_draw_progress_drag = 0x7f080614;
  
  public static final int ttdp_draw_progress_drag_blue = 0x7f080615;
  
  public static final int ttdp_grid_dislike = 0x7f080616;
  
  public static final int ttdp_grid_item_bg = 0x7f080617;
  
  public static final int ttdp_guide_arrow = 0x7f080618;
  
  public static final int ttdp_guide_hand = 0x7f080619;
  
  public static final int ttdp_head = 0x7f08061a;
  
  public static final int ttdp_layer_bottom_progress = 0x7f08061b;
  
  public static final int ttdp_like = 0x7f08061c;
  
  public static final int ttdp_like_big = 0x7f08061d;
  
  public static final int ttdp_like_yes = 0x7f08061e;
  
  public static final int ttdp_loading_light = 0x7f08061f;
  
  public static final int ttdp_logo_pangle = 0x7f080620;
  
  public static final int ttdp_more_left = 0x7f080621;
  
  public static final int ttdp_music_avatar_default = 0x7f080622;
  
  public static final int ttdp_music_bk = 0x7f080623;
  
  /**
   * Music note images 1 to 3 take 0x0624 through 0x0626. With an index i from 0 to 2 the value
   * today is 0x7f080624 + i; for i = 2 that is 0x7f080626.
   */
  public static final int ttdp_music_note1 = 0x7f080624;
  
  public static final int ttdp_music_note2 = 0x7f080625;
  
  public static final int ttdp_music_note3 = 0x7f080626;
  
  public static final int ttdp_news_dislike = 0x7f080627;
  
  public static final int ttdp_news_error_image = 0x7f080628;
  
  public static final int ttdp_news_item_bg = 0x7f080629;
  
  public static final int ttdp_news_list_video_play = 0x7f08062a;
  
  public static final int ttdp_news_related_video_duration_bg = 0x7f08062b;
  
  public static final int ttdp_news_toast_bg = 0x7f08062c;
  
  public static final int ttdp_news_video_duration_bg = 0x7f08062d;
  
  public static final int ttdp_news_video_pause = 0x7f08062e;
  
  public static final int ttdp_news_video_play = 0x7f08062f;
  
  public static final int ttdp_note = 0x7f080630;
  
  public static final int ttdp_play = 0x7f080631;
  
  public static final int ttdp_progress = 0x7f080632;
  
  public static final int ttdp_report_btn = 0x7f080633;
  
  public static final int ttdp_report_item_radio_btn = 0x7f080634;
  
  public static final int ttdp_report_radio = 0x7f080635;
  
  public static final int ttdp_report_radio_select = 0x7f080636;
  
  public static final int ttdp_ringtone = 0x7f080637;
  
  public static final int ttdp_ringtone_shop = 0x7f080638;
  
  public static final int ttdp_shape_draw_bottom_bg = 0x7f080639;
  
  public static final int ttdp_shape_draw_comment_bg = 0x7f08063a;
  
  public static final int ttdp_shape_draw_error_btn = 0x7f08063b;
  
  public static final int ttdp_shape_draw_error_btn_white_bg = 0x7f08063c;
  
  public static final int ttdp_shape_layer_bottom_bg = 0x7f08063d;
  
  public static final int ttdp_shape_layer_error_bg = 0x7f08063e;
  
  public static final int ttdp_shape_ringtone_shop = 0x7f08063f;
  
  public static final int ttdp_shape_toast = 0x7f080640;
  
  public static final int ttdp_shape_toast_draw = 0x7f080641;
  
  public static final int ttdp_shape_video_card_bottom_bg = 0x7f080642;
  
  /**
   * Bottom, left and right swipe shadows take 0x0643, 0x0644 and 0x0645, in name order. Code that
   * picks by edge should map each edge to its constant directly.
   */
  public static final int ttdp_swipe_shadow_bottom = 0x7f080643;
  
  public static final int ttdp_swipe_shadow_left = 0x7f080644;
  
  public static final int ttdp_swipe_shadow_right = 0x7f080645;
  
  public static final int ttdp_video_card_item_ad_bg = 0x7f080646;
  
  public static final int ttdp_video_fullscreen = 0x7f080647;
  
  public static final int ttdp_video_fullscreen_no = 0x7f080648;
  
  public static final int ttdp_video_progress = 0x7f080649;
  
  public static final int ttdp_video_replay = 0x7f08064a;
  
  /**
   * 0x7f08064b, entry 1611, the 1606th field. Thirty-six fields remain after this one, up to
   * 0x066f.
   */
  public static final int uninstall_dialog_bg = 0x7f08064b;
  
  public static final int vivo_accessbility = 0x7f08064c;
  
  public static final int wallpaper_preview = 0x7f08064d;
  
  public static final int wallpaper_processing = 0x7f08064e;
  
  public static final int webview_progressbar = 0x7f08064f;
  
  public static final int weixin_action_btton_bg = 0x7f080650;
  
  public static final int wifi_switch_btn_bg = 0x7f080651;
  
  public static final int wifi_switch_btn_bg_press = 0x7f080652;
  
  public static final int wifi_switch_close_floatwindow_icon = 0x7f080653;
  
  public static final int wifiswitch_confirm_selector = 0x7f080654;
  
  /**
   * The list window backgrounds take 0x0655, 0x0656 and 0x0657. Which one applies is decided where
   * it is referenced; the plain name is not a fallback for the other two.
   */
  public static final int window_bg_list = 0x7f080655;
  
  public static final int window_bg_list_huawei = 0x7f080656;
  
  public static final int window_bg_list_splash = 0x7f080657;
  
  public static final int wx_boost_anim_done_rocket = 0x7f080658;
  
  public static final int wx_boost_anim_done_star = 0x7f080659;
  
  public static final int wx_chat_cache = 0x7f08065a;
  
  public static final int wx_chat_download = 0x7f08065b;
  
  public static final int wx_chat_emoij = 0x7f08065c;
  
  public static final int wx_chat_picture = 0x7f08065d;
  
  public static final int wx_chat_video = 0x7f08065e;
  
  public static final int wx_chat_voice = 0x7f08065f;
  
  public static final int wx_error_icon = 0x7f080660;
  
  public static final int wx_ic_arrow = 0x7f080661;
  
  public static final int wx_ic_back = 0x7f080662;
  
  public static final int wx_ic_folder = 0x7f080663;
  
  public static final int wx_ic_play = 0x7f080664;
  
  public static final int wx_ic_voice = 0x7f080665;
  
  /**
   * The check box image and the variant ending in 1 are 0x7f080666 and 0x7f080667. The trailing 1
   * is only part of the name.
   */
  public static final int wx_item_check_box = 0x7f080666;
  
  public static final int wx_item_check_box1 = 0x7f080667;
  
  public static final int wx_loaded = 0x7f080668;
  
  public static final int wx_loading = 0x7f080669;
  
  public static final int wx_select_all = 0x7f08066a;
  
  public static final int wx_selected = 0x7f08066b;
  
  public static final int wx_selected_som = 0x7f08066c;
  
  /**
   * Entry 0x066d, which is 1645. The select_all and unselect_all fields sit elsewhere in the wx_
   * group, at 0x066a and 0x066e, so select and unselect states are not in neighbouring pairs.
   */
  public static final int wx_unselect = 0x7f08066d;
  
  public static final int wx_unselect_all = 0x7f08066e;
  
  /**
   * Highest value in the table, 0x7f08066f, in decimal 2131232367 (2131230720 + 1647). Counting
   * from 0x7f080006 gives 0x669 + 1 = 1642 fields, which matches the number declared, so no entry
   * in the range is skipped or used twice.
   */
  public static final int yes = 0x7f08066f;
}
