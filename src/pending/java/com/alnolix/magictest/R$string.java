/*
 * Declares 1675 named int constants that let other code refer to a string entry by a fixed number
 * instead of by name. Every value has the high half 0x7f0f, and the low half counts up by one in
 * declaration order, from 0x0000 at Friday to 0x068a at ws_wifi_shortcut_name. The fields are
 * listed in character-code order of their names: uppercase letters come before the underscore, the
 * underscore before lowercase letters, and a name that is a prefix of another comes first. The
 * class has no methods and no mutable state, and readers only fetch the fields.
 */
package com.alnolix.magictest;

/**
 * Because the class is final, it cannot be subclassed, and it declares no constructor. Every field
 * is static, so an instance made through the default constructor carries nothing. Each field is a
 * constant variable in the Java sense: a static final int with a constant initializer. javac
 * therefore copies the number into every class that reads it, and a changed value here does not
 * reach already-compiled callers until they are rebuilt. For the same reason, reading one of these
 * fields does not by itself load or initialize this class. The dollar sign is an ordinary legal
 * identifier character.
 */
public final class R$string {
  /**
   * Friday is index 0, followed by Monday 1, Saturday 2, Sunday 3, Thursday 4, Tuesday 5 and
   * Wednesday 6. The seven capitalised day names sort alphabetically, not in calendar order. A
   * caller therefore cannot turn a weekday number into an ID by adding it to Friday: Friday plus 1
   * gives 0x7f0f0001, which is Monday, not Saturday. Mapping days to these IDs needs an explicit
   * table or a switch. Because the values are compile-time constants and all distinct, such a
   * switch can use them as case labels without a duplicate-label error.
   */
  public static final int Friday=0x7f0f0000;

  /**
   * Monday and the lowercase monday near the end of the M names (0x7f0f040d) are two separate
   * fields, because Java identifiers are case-sensitive. Referring to one spelling instead of the
   * other hands the caller a different number, 0x7f0f0001 versus 0x7f0f040d. No compile error
   * flags the mix-up, because both are valid ints.
   */
  public static final int Monday=0x7f0f0001;

  public static final int Saturday=0x7f0f0002;

  public static final int Sunday=0x7f0f0003;

  public static final int Thursday=0x7f0f0004;

  public static final int Tuesday=0x7f0f0005;

  /**
   * Wednesday, index 6, is the last name that starts with an uppercase letter. The next entry
   * starts with an underscore because '_' is 0x5F: it sorts after every uppercase letter (0x41 to
   * 0x5A) and before every lowercase letter (0x61 to 0x7A). That same rule places all the
   * lowercase-initial names after both of these groups.
   */
  public static final int Wednesday=0x7f0f0006;

  /**
   * The leading underscore puts this name at index 7, far from the withdraw_ names at 0x0682 to
   * 0x0687 and withdrawing at 0x0688. Code that assumes all withdraw-related IDs fall within one
   * numeric range would miss this one, which sits 0x0681 entries earlier.
   */
  public static final int _withdraw_apply_summit=0x7f0f0007;

  /**
   * The abc_ names fill indices 0x08 through 0x2e, which is 39 contiguous values (0x2e minus 0x08
   * is 38, plus one). Nothing else sorts between "abc_" and the next name, about_money_, because
   * 'c' (0x63) comes before 'o' (0x6f). A name added with this prefix would fall inside that
   * block.
   */
  public static final int abc_action_bar_home_description=0x7f0f0008;

  public static final int abc_action_bar_up_description=0x7f0f0009;

  public static final int abc_action_menu_overflow_description=0x7f0f000a;

  public static final int abc_action_mode_done=0x7f0f000b;

  public static final int abc_activity_chooser_view_see_all=0x7f0f000c;

  public static final int abc_activitychooserview_choose_application=0x7f0f000d;

  public static final int abc_capital_off=0x7f0f000e;

  public static final int abc_capital_on=0x7f0f000f;

  /**
   * Within the numbered font entries, body_1 and body_2 are 0x10 and 0x11, and display_1 through
   * display_4 are 0x14 through 0x17. They are consecutive only because each suffix is a single
   * digit. With two-digit suffixes the order would change, as the clean_subitem_detail_result_
   * entries further down show.
   */
  public static final int abc_font_family_body_1_material=0x7f0f0010;

  public static final int abc_font_family_body_2_material=0x7f0f0011;

  public static final int abc_font_family_button_material=0x7f0f0012;

  public static final int abc_font_family_caption_material=0x7f0f0013;

  public static final int abc_font_family_display_1_material=0x7f0f0014;

  public static final int abc_font_family_display_2_material=0x7f0f0015;

  public static final int abc_font_family_display_3_material=0x7f0f0016;

  public static final int abc_font_family_display_4_material=0x7f0f0017;

  public static final int abc_font_family_headline_material=0x7f0f0018;

  public static final int abc_font_family_menu_material=0x7f0f0019;

  public static final int abc_font_family_subhead_material=0x7f0f001a;

  public static final int abc_font_family_title_material=0x7f0f001b;

  public static final int abc_menu_alt_shortcut_label=0x7f0f001c;

  public static final int abc_menu_ctrl_shortcut_label=0x7f0f001d;

  public static final int abc_menu_delete_shortcut_label=0x7f0f001e;

  public static final int abc_menu_enter_shortcut_label=0x7f0f001f;

  public static final int abc_menu_function_shortcut_label=0x7f0f0020;

  public static final int abc_menu_meta_shortcut_label=0x7f0f0021;

  public static final int abc_menu_shift_shortcut_label=0x7f0f0022;

  public static final int abc_menu_space_shortcut_label=0x7f0f0023;

  public static final int abc_menu_sym_shortcut_label=0x7f0f0024;

  public static final int abc_prepend_shortcut_label=0x7f0f0025;

  public static final int abc_search_hint=0x7f0f0026;

  public static final int abc_searchview_description_clear=0x7f0f0027;

  public static final int abc_searchview_description_query=0x7f0f0028;

  public static final int abc_searchview_description_search=0x7f0f0029;

  public static final int abc_searchview_description_submit=0x7f0f002a;

  public static final int abc_searchview_description_voice=0x7f0f002b;

  public static final int abc_shareactionprovider_share_with=0x7f0f002c;

  public static final int abc_shareactionprovider_share_with_application=0x7f0f002d;

  public static final int abc_toolbar_collapse_description=0x7f0f002e;

  /**
   * The trailing underscore is part of the identifier. The number is written as a literal beside
   * the name, so renaming the field keeps 0x7f0f002f but makes every reference to the old name
   * fail to compile. Likewise, changing the literal keeps the name but silently changes the number
   * only for code compiled afterwards.
   */
  public static final int about_money_=0x7f0f002f;

  public static final int accessibility_guide_main_huawei_title=0x7f0f0030;

  public static final int accessibility_guide_main_miui_title=0x7f0f0031;

  public static final int accessibility_guide_main_open=0x7f0f0032;

  public static final int accessibility_guide_main_vivo_title=0x7f0f0033;

  public static final int accessibility_permission_guide_title=0x7f0f0034;

  public static final int activity_applock_group_apps=0x7f0f0035;

  public static final int activity_applock_title=0x7f0f0036;

  public static final int activity_rule=0x7f0f0037;

  public static final int activity_setting_feedback_common=0x7f0f0038;

  public static final int activity_setting_feedback_forceinstall=0x7f0f0039;

  public static final int activity_setting_feedback_no_email=0x7f0f003a;

  public static final int activity_setting_feedback_problem=0x7f0f003b;

  public static final int activity_setting_feedback_suggestion=0x7f0f003c;

  public static final int activity_time_=0x7f0f003d;

  public static final int ad=0x7f0f003e;

  public static final int ad_install_now=0x7f0f003f;

  public static final int adchoice_about_setting=0x7f0f0040;

  public static final int add_to_ignore_list_act_title=0x7f0f0041;

  public static final int ads_ad_choice=0x7f0f0042;

  public static final int ads_clean_auto_countdown_format=0x7f0f0043;

  public static final int ads_clean_finish=0x7f0f0044;

  public static final int ads_clean_finish_desc=0x7f0f0045;

  public static final int ads_clean_meomry_desc=0x7f0f0046;

  public static final int ads_clean_up=0x7f0f0047;

  public static final int ads_garbage_sms_title=0x7f0f0048;

  public static final int ads_intercept_answer=0x7f0f0049;

  public static final int ads_next_message=0x7f0f004a;

  public static final int ads_not_read_message=0x7f0f004b;

  public static final int ads_short_message_delete=0x7f0f004c;

  public static final int alipay=0x7f0f004d;

  public static final int alipay_account=0x7f0f004e;

  public static final int alipay_arrive=0x7f0f004f;

  public static final int alipay_error_tips=0x7f0f0050;

  public static final int alipay_real_name=0x7f0f0051;

  public static final int alipay_withdraw_tips=0x7f0f0052;

  /**
   * answer_right_count (0x53), current_answer_right_count_ (0x1c0) and need_answer_right_count_
   * (0x41a) share most of their wording, yet lie hundreds of entries apart. Only the leading
   * characters decide position. Names that read alike are therefore not neighbours unless they
   * also begin alike.
   */
  public static final int answer_right_count=0x7f0f0053;

  public static final int apk_monitor_dialog_btn_close=0x7f0f0054;

  /**
   * The app_lock_ names run from 0x55 to 0x71, 29 values in a row. They end where app_manager
   * begins at 0x72, because 'l' (0x6c) sorts before 'm' (0x6d).
   */
  public static final int app_lock_all_intruders=0x7f0f0055;

  public static final int app_lock_anti_peep_img_app_info=0x7f0f0056;

  public static final int app_lock_camera_access_tips_fail=0x7f0f0057;

  public static final int app_lock_camera_access_tips_suc=0x7f0f0058;

  public static final int app_lock_camera_auth_tip=0x7f0f0059;

  public static final int app_lock_enable_usage_stats=0x7f0f005a;

  public static final int app_lock_image_share_text_tip=0x7f0f005b;

  public static final int app_lock_new_intruders=0x7f0f005c;

  public static final int app_lock_notice_enable_usage_stats=0x7f0f005d;

  public static final int app_lock_perm_settings_message=0x7f0f005e;

  public static final int app_lock_perm_settings_title=0x7f0f005f;

  public static final int app_lock_setting_brief_eixt_minutes=0x7f0f0060;

  public static final int app_lock_setting_brief_eixt_seconds=0x7f0f0061;

  public static final int app_lock_setting_intruder=0x7f0f0062;

  public static final int app_lock_setting_intruder_setting=0x7f0f0063;

  public static final int app_lock_setting_intruder_times=0x7f0f0064;

  public static final int app_lock_setting_intruder_twice=0x7f0f0065;

  public static final int app_lock_setting_intruder_wrong_times=0x7f0f0066;

  public static final int app_lock_setting_others=0x7f0f0067;

  public static final int app_lock_setting_others_brief_eixt=0x7f0f0068;

  public static final int app_lock_setting_others_relock=0x7f0f0069;

  public static final int app_lock_setting_parent_unlock_mode=0x7f0f006a;

  public static final int app_lock_setting_passcode=0x7f0f006b;

  public static final int app_lock_setting_passcode_change_passcode=0x7f0f006c;

  public static final int app_lock_setting_passcode_email_setting=0x7f0f006d;

  public static final int app_lock_setting_reveal_intruder=0x7f0f006e;

  public static final int app_lock_setting_title=0x7f0f006f;

  public static final int app_lock_setting_unlock_mode_numbers=0x7f0f0070;

  public static final int app_lock_setting_unlock_mode_pattern=0x7f0f0071;

  /**
   * The bare name app_manager (0x72) comes before app_manager_android_system (0x73) because a name
   * that is a whole prefix of another sorts first. The app_manager group runs from 0x72 to 0xa5,
   * which is 52 values. The same prefix rule orders back_up_success_tips (0x75) directly before
   * back_up_success_tips_for_one (0x76).
   */
  public static final int app_manager=0x7f0f0072;

  public static final int app_manager_android_system=0x7f0f0073;

  public static final int app_manager_back_up_fail_tips_for_one=0x7f0f0074;

  public static final int app_manager_back_up_success_tips=0x7f0f0075;

  public static final int app_manager_back_up_success_tips_for_one=0x7f0f0076;

  public static final int app_manager_backing_up=0x7f0f0077;

  public static final int app_manager_dialog_backup=0x7f0f0078;

  public static final int app_manager_dialog_cancel=0x7f0f0079;

  public static final int app_manager_dialog_uninstall=0x7f0f007a;

  public static final int app_manager_freed=0x7f0f007b;

  public static final int app_manager_guide_dialog_info=0x7f0f007c;

  public static final int app_manager_guide_dialog_new=0x7f0f007d;

  public static final int app_manager_guide_dialog_old=0x7f0f007e;

  public static final int app_manager_guide_dialog_title=0x7f0f007f;

  public static final int app_manager_no_backup_found=0x7f0f0080;

  public static final int app_manager_no_uerapp=0x7f0f0081;

  public static final int app_manager_path=0x7f0f0082;

  public static final int app_manager_preinstall_disable_batch_button_text=0x7f0f0083;

  public static final int app_manager_preinstall_disable_caution_dialog_title=0x7f0f0084;

  /**
   * The two caution messages differ only in their last digit, giving msg1 at 0x85 and msg2 at
   * 0x86. For single-digit suffixes like these, message n can be written as 0x84 plus n, but only
   * for n equal to 1 or 2.
   */
  public static final int app_manager_preinstall_disable_caution_msg1=0x7f0f0085;

  public static final int app_manager_preinstall_disable_caution_msg2=0x7f0f0086;

  public static final int app_manager_preinstall_disable_loading=0x7f0f0087;

  public static final int app_manager_preinstall_disable_toast=0x7f0f0088;

  public static final int app_manager_preinstall_disbale_list=0x7f0f0089;

  public static final int app_manager_preinstall_disbale_list_item_statement=0x7f0f008a;

  public static final int app_manager_preinstall_disbale_single=0x7f0f008b;

  public static final int app_manager_preinstall_disbale_subtitle=0x7f0f008c;

  public static final int app_manager_preinstall_disbale_title=0x7f0f008d;

  public static final int app_manager_preinstall_enable_toast=0x7f0f008e;

  public static final int app_manager_preinstall_reommend_disable=0x7f0f008f;

  public static final int app_manager_preinstall_reommend_keep=0x7f0f0090;

  public static final int app_manager_preinstall_reommend_none=0x7f0f0091;

  public static final int app_manager_preinstall_tip=0x7f0f0092;

  public static final int app_manager_residue_dialog_ok_bt=0x7f0f0093;

  public static final int app_manager_residue_dialog_title=0x7f0f0094;

  public static final int app_manager_residue_dialog_warning=0x7f0f0095;

  public static final int app_manager_running=0x7f0f0096;

  public static final int app_manager_select_app_first=0x7f0f0097;

  public static final int app_manager_shit=0x7f0f0098;

  public static final int app_manager_tab_system=0x7f0f0099;

  /**
   * The five tab_text_ names (battery 0x9a, date 0x9b, frequance 0x9c, name 0x9d, size 0x9e) are
   * ordered only by suffix spelling. Their numeric order therefore carries no meaning about how
   * they are arranged or ranked anywhere else.
   */
  public static final int app_manager_tab_text_battery=0x7f0f009a;

  public static final int app_manager_tab_text_date=0x7f0f009b;

  public static final int app_manager_tab_text_frequance=0x7f0f009c;

  public static final int app_manager_tab_text_name=0x7f0f009d;

  public static final int app_manager_tab_text_size=0x7f0f009e;

  public static final int app_manager_tab_userapps=0x7f0f009f;

  public static final int app_manager_tap_to_disable=0x7f0f00a0;

  public static final int app_manager_tap_to_enable=0x7f0f00a1;

  public static final int app_manager_use_commonly=0x7f0f00a2;

  public static final int app_manager_use_rare=0x7f0f00a3;

  public static final int app_manager_use_rare_days=0x7f0f00a4;

  public static final int app_manager_use_rare_month=0x7f0f00a5;

  /**
   * app_name (0xa6) is a separate field from brvah_app_name (0x118) and tt_app_name (0x594). These
   * are three distinct numbers despite the shared ending. Swapping one for another still compiles,
   * but it points at a different entry.
   */
  public static final int app_name=0x7f0f00a6;

  public static final int app_preinstall_disbale_title=0x7f0f00a7;

  public static final int app_store_shortcut_name=0x7f0f00a8;

  public static final int app_title=0x7f0f00a9;

  public static final int app_usage_guide_notice_text=0x7f0f00aa;

  public static final int appbar_scrolling_view_behavior=0x7f0f00ab;

  public static final int applock_pre_dialog_cancel=0x7f0f00ac;

  public static final int applock_pre_dialog_confim=0x7f0f00ad;

  public static final int applock_pre_dialog_content=0x7f0f00ae;

  public static final int applock_pre_dialog_title=0x7f0f00af;

  public static final int applock_pre_header_last_step_text1=0x7f0f00b0;

  public static final int applock_pre_header_last_step_text2=0x7f0f00b1;

  public static final int applock_pre_header_text1_new=0x7f0f00b2;

  public static final int applock_pre_header_text2_new=0x7f0f00b3;

  public static final int applock_pre_last_step_usage_guide_explanation=0x7f0f00b4;

  public static final int applock_pre_last_step_usage_guide_title=0x7f0f00b5;

  public static final int applock_pre_lock_btn=0x7f0f00b6;

  /**
   * The month constants are scattered by spelling: apr 0xb7, aug 0xb9, dec 0x1ca, feb 0x237, jan
   * 0x34c, july 0x34d, june 0x34e, mar 0x3f1, may 0x3f2, nov 0x48a, oct 0x48c and sept 0x51f. The
   * IDs cannot be computed from a month number. For example, jan plus 1 gives 0x7f0f034d, which is
   * july, not feb.
   */
  public static final int apr=0x7f0f00b7;

  public static final int arrival_time=0x7f0f00b8;

  public static final int aug=0x7f0f00b9;

  /**
   * The auto_start_on_ names (0xba to 0xc9, 16 values) come before every autostart_ name. In
   * "auto_s" versus "autos", the fifth character decides, and '_' (0x5F) sorts before 's' (0x73).
   * The two spellings therefore form two separate blocks, not one.
   */
  public static final int auto_start_on_any_data_state=0x7f0f00ba;

  public static final int auto_start_on_bluetooth_state_change=0x7f0f00bb;

  public static final int auto_start_on_boot=0x7f0f00bc;

  public static final int auto_start_on_connectivity_change=0x7f0f00bd;

  public static final int auto_start_on_outgoing_call=0x7f0f00be;

  public static final int auto_start_on_package_added=0x7f0f00bf;

  public static final int auto_start_on_package_changed=0x7f0f00c0;

  public static final int auto_start_on_package_removed=0x7f0f00c1;

  public static final int auto_start_on_package_replaced=0x7f0f00c2;

  public static final int auto_start_on_phone_state_changed=0x7f0f00c3;

  public static final int auto_start_on_power_connected=0x7f0f00c4;

  public static final int auto_start_on_power_disconnected=0x7f0f00c5;

  public static final int auto_start_on_time_set=0x7f0f00c6;

  public static final int auto_start_on_user_present=0x7f0f00c7;

  public static final int auto_start_on_wifi_enable_change=0x7f0f00c8;

  public static final int auto_start_on_wifi_state_change=0x7f0f00c9;

  /**
   * The autostart_ block runs from 0xca to 0xd5, which is 12 values. Its last five, the
   * autostart_type_ entries, are 0xd1 through 0xd5. In that run, system (0xd4) directly precedes
   * system_description (0xd5) by the prefix rule.
   */
  public static final int autostart_app_desr=0x7f0f00ca;

  public static final int autostart_detail_title=0x7f0f00cb;

  public static final int autostart_on_background=0x7f0f00cc;

  public static final int autostart_on_boot_up=0x7f0f00cd;

  public static final int autostart_on_boot_up_and_background=0x7f0f00ce;

  public static final int autostart_preinstll_system=0x7f0f00cf;

  public static final int autostart_setting_setting=0x7f0f00d0;

  public static final int autostart_type_allowed=0x7f0f00d1;

  public static final int autostart_type_blocked=0x7f0f00d2;

  public static final int autostart_type_optimization=0x7f0f00d3;

  public static final int autostart_type_system=0x7f0f00d4;

  public static final int autostart_type_system_description=0x7f0f00d5;

  public static final int battery_saver_analyzing_app_usage=0x7f0f00d6;

  public static final int big_app_title=0x7f0f00d7;

  /**
   * big_app_title (0xd7) comes just before the big_file_ block (0xd8 to 0xe0, nine values),
   * because 'a' sorts before 'f'. A range test of 0xd8 to 0xe0 covers the big_file_ names only.
   */
  public static final int big_file_all_size=0x7f0f00d8;

  public static final int big_file_delete=0x7f0f00d9;

  public static final int big_file_delete_detail=0x7f0f00da;

  public static final int big_file_delete_size=0x7f0f00db;

  public static final int big_file_detail_view=0x7f0f00dc;

  public static final int big_file_group_item_path=0x7f0f00dd;

  public static final int big_file_group_item_size=0x7f0f00de;

  public static final int big_file_scan_text=0x7f0f00df;

  public static final int big_file_selected_size=0x7f0f00e0;

  /**
   * The block_ group runs from 0xe1 to 0xff, which is 31 values. block_slogon at 0xff is the last
   * entry whose low half fits in one byte. The entry after it, 0x100, carries into the next hex
   * digit with no gap.
   */
  public static final int block_about=0x7f0f00e1;

  public static final int block_action_block_now=0x7f0f00e2;

  public static final int block_ad_block=0x7f0f00e3;

  public static final int block_ad_caution=0x7f0f00e4;

  public static final int block_ad_countdown_format=0x7f0f00e5;

  public static final int block_ad_load_failed=0x7f0f00e6;

  public static final int block_ad_loading=0x7f0f00e7;

  public static final int block_ad_opend=0x7f0f00e8;

  public static final int block_ad_popup=0x7f0f00e9;

  public static final int block_ad_safe_hint=0x7f0f00ea;

  public static final int block_ad_sum_format=0x7f0f00eb;

  public static final int block_block_list_sum=0x7f0f00ec;

  public static final int block_block_popup=0x7f0f00ed;

  public static final int block_exit_confirm=0x7f0f00ee;

  public static final int block_exit_ignore=0x7f0f00ef;

  public static final int block_expired=0x7f0f00f0;

  public static final int block_expired_reopen=0x7f0f00f1;

  public static final int block_list_not_work_desc=0x7f0f00f2;

  public static final int block_list_not_work_title=0x7f0f00f3;

  public static final int block_open=0x7f0f00f4;

  public static final int block_open_permission=0x7f0f00f5;

  public static final int block_permission_deny_desc=0x7f0f00f6;

  public static final int block_permission_go_open=0x7f0f00f7;

  public static final int block_permission_grant=0x7f0f00f8;

  public static final int block_permission_leak=0x7f0f00f9;

  public static final int block_permission_opened=0x7f0f00fa;

  public static final int block_re_open=0x7f0f00fb;

  public static final int block_setting=0x7f0f00fc;

  public static final int block_setting_open_adblock=0x7f0f00fd;

  public static final int block_setting_permission_manager=0x7f0f00fe;

  public static final int block_slogon=0x7f0f00ff;

  /**
   * This is index 256 (0x0100), which shows the low half is a plain 16-bit counter with nothing
   * skipped at the byte boundary. The counter could reach 0xffff (65535) before an increment would
   * change the 0x0f in the third byte to 0x10. At 1675 entries the table uses about 2.6 percent of
   * that room.
   */
  public static final int boost_accessibility_service_description=0x7f0f0100;

  public static final int boost_banner_ad_toast_good=0x7f0f0101;

  public static final int boost_groups_list_title_cpu_temperature=0x7f0f0102;

  public static final int boost_groups_list_title_lag_detected=0x7f0f0103;

  public static final int boost_groups_list_title_running_app=0x7f0f0104;

  public static final int boost_main_act_tab_autostart=0x7f0f0105;

  public static final int boost_main_act_tab_running=0x7f0f0106;

  public static final int boost_main_act_title=0x7f0f0107;

  public static final int boost_running_apps_custom=0x7f0f0108;

  public static final int boost_turn_on_boost_accessibility_service_tip=0x7f0f0109;

  /**
   * boosted_active_power_mode_tips (0x10a) and boosted_to_optimus_tips (0x10b) come before
   * boosting_power_tips (0x10c) and boosting_tips (0x10d). In "boostede" versus "boosting", the
   * seventh letter decides, and 'e' (0x65) sorts before 'i' (0x69).
   */
  public static final int boosted_active_power_mode_tips=0x7f0f010a;

  public static final int boosted_to_optimus_tips=0x7f0f010b;

  public static final int boosting_power_tips=0x7f0f010c;

  public static final int boosting_tips=0x7f0f010d;

  /**
   * The boot_up_ names run from 0x10e to 0x116, which is nine values. They sort after
   * boosting_tips because 't' follows 's' in the fifth position of "boot" versus "boos".
   */
  public static final int boot_up_ad_morning=0x7f0f010e;

  public static final int boot_up_ad_night=0x7f0f010f;

  public static final int boot_up_ad_today=0x7f0f0110;

  public static final int boot_up_memory_intro_desc=0x7f0f0111;

  public static final int boot_up_memory_title=0x7f0f0112;

  public static final int boot_up_notify_msg=0x7f0f0113;

  public static final int boot_up_optimize=0x7f0f0114;

  public static final int boot_up_time_intro_desc=0x7f0f0115;

  public static final int boot_up_time_title=0x7f0f0116;

  public static final int bottom_sheet_behavior=0x7f0f0117;

  /**
   * The four brvah_ names occupy 0x118 to 0x11b. Load status is given in alphabetical order: end
   * (0x119), failed (0x11a), loading (0x11b). This numeric order says nothing about when each
   * state occurs.
   */
  public static final int brvah_app_name=0x7f0f0118;

  public static final int brvah_load_end=0x7f0f0119;

  public static final int brvah_load_failed=0x7f0f011a;

  public static final int brvah_loading=0x7f0f011b;

  public static final int btn_get=0x7f0f011c;

  public static final int build_in_ad_go_battery_saver_btn=0x7f0f011d;

  public static final int build_in_ad_go_battery_saver_desc=0x7f0f011e;

  public static final int build_in_ad_go_battery_saver_title=0x7f0f011f;

  public static final int build_in_ad_go_security_btn=0x7f0f0120;

  public static final int build_in_ad_go_security_desc=0x7f0f0121;

  public static final int build_in_ad_go_security_title=0x7f0f0122;

  public static final int build_in_ad_safe_box_btn=0x7f0f0123;

  public static final int build_in_ad_safe_box_desc=0x7f0f0124;

  public static final int build_in_ad_safe_box_title=0x7f0f0125;

  public static final int can_lottery_time_=0x7f0f0126;

  /**
   * cancel (0x127), common_cancel (0x163), dialog_cancel (0x1e3), leave_cancel (0x38a),
   * update_cancel (0x64e) and tt_cancel (0x5c8) are six different numbers. Nothing in this class
   * ties them together, so each caller decides which one it passes.
   */
  public static final int cancel=0x7f0f0127;

  public static final int character_counter_content_description=0x7f0f0128;

  public static final int character_counter_pattern=0x7f0f0129;

  public static final int charge_lock_guide_smart_charging=0x7f0f012a;

  public static final int charge_lock_guide_spec_line1=0x7f0f012b;

  public static final int charge_lock_guide_spec_line2=0x7f0f012c;

  public static final int charge_lock_guide_spec_line3=0x7f0f012d;

  public static final int charge_lock_guide_turn_on=0x7f0f012e;

  public static final int charge_lock_guide_whats_new=0x7f0f012f;

  public static final int checknet_setting_feedback=0x7f0f0130;

  public static final int choose_from_album=0x7f0f0131;

  public static final int clean_access_recommend_check_tip=0x7f0f0132;

  public static final int clean_access_recommend_normal_notice=0x7f0f0133;

  public static final int clean_access_recommend_normal_title=0x7f0f0134;

  public static final int clean_access_recommend_power_notice=0x7f0f0135;

  public static final int clean_access_recommend_power_title=0x7f0f0136;

  /**
   * The clean_ group starts here at 0x137. It is interrupted by nothing until coin at 0x15e. The
   * clean_dialog_ sub-block runs from 0x138 to 0x144, and clean_group_ runs from 0x149 to 0x14f.
   */
  public static final int clean_days_ago=0x7f0f0137;

  public static final int clean_dialog_app_cache_yes_btn=0x7f0f0138;

  public static final int clean_dialog_btn_all=0x7f0f0139;

  public static final int clean_dialog_btn_next=0x7f0f013a;

  public static final int clean_dialog_file_yes_btn=0x7f0f013b;

  public static final int clean_dialog_folder_yes_btn=0x7f0f013c;

  public static final int clean_dialog_media_yes_btn=0x7f0f013d;

  public static final int clean_dialog_message1=0x7f0f013e;

  public static final int clean_dialog_message_contain=0x7f0f013f;

  public static final int clean_dialog_message_file=0x7f0f0140;

  public static final int clean_dialog_message_folder=0x7f0f0141;

  public static final int clean_dialog_message_path=0x7f0f0142;

  public static final int clean_dialog_message_size=0x7f0f0143;

  public static final int clean_dialog_title=0x7f0f0144;

  public static final int clean_done_none_tips=0x7f0f0145;

  public static final int clean_done_tips=0x7f0f0146;

  public static final int clean_file_browser_no_files=0x7f0f0147;

  public static final int clean_gallery_thumbnails_dialog_tips=0x7f0f0148;

  /**
   * The seven clean_group_ names (ad 0x149, apk, big_file, cache, memory, residue, temp 0x14f) are
   * contiguous. Membership can therefore be checked with the single range test 0x149 to 0x14f.
   * That test holds only while no other name sorts between "clean_group_ad" and
   * "clean_group_temp".
   */
  public static final int clean_group_ad=0x7f0f0149;

  public static final int clean_group_apk=0x7f0f014a;

  public static final int clean_group_big_file=0x7f0f014b;

  public static final int clean_group_cache=0x7f0f014c;

  public static final int clean_group_memory=0x7f0f014d;

  public static final int clean_group_residue=0x7f0f014e;

  public static final int clean_group_temp=0x7f0f014f;

  public static final int clean_ignore_empty_tips=0x7f0f0150;

  public static final int clean_ignore_list_tips=0x7f0f0151;

  public static final int clean_ignore_title=0x7f0f0152;

  public static final int clean_item_sys_cache=0x7f0f0153;

  public static final int clean_main_act_title=0x7f0f0154;

  public static final int clean_main_selected=0x7f0f0155;

  public static final int clean_main_suggest=0x7f0f0156;

  public static final int clean_process_cleaning_tips=0x7f0f0157;

  public static final int clean_subitem_detail_connect=0x7f0f0158;

  /**
   * Because sorting is by characters, not by numeric value, the result suffixes come out as _0
   * (0x159), _1 (0x15a), _10 (0x15b) and _2 (0x15c). The ID for suffix n is therefore not 0x159
   * plus n. For n equal to 2, that formula gives 0x15b, which is _10.
   */
  public static final int clean_subitem_detail_result_0=0x7f0f0159;

  public static final int clean_subitem_detail_result_1=0x7f0f015a;

  public static final int clean_subitem_detail_result_10=0x7f0f015b;

  public static final int clean_subitem_detail_result_2=0x7f0f015c;

  public static final int clean_subitem_detail_warn_desc_pre=0x7f0f015d;

  /**
   * coin (0x15e) is followed by coin_countdown_please_wait (0x15f) and coin_enough (0x160). The
   * constants current_coin_ (0x1c1) and my_coin_ (0x418) sort elsewhere because their names start
   * with other letters.
   */
  public static final int coin=0x7f0f015e;

  public static final int coin_countdown_please_wait=0x7f0f015f;

  public static final int coin_enough=0x7f0f0160;

  public static final int collect_shard_count_=0x7f0f0161;

  /**
   * The common_ names run from 0x162 to 0x19b, which is 58 values, the largest group up to this
   * point. Inside it, common_off (0x18c), common_ok (0x18d) and common_on (0x18e) show the
   * ordering rule at the second letter: 'f' before 'k' before 'n'.
   */
  public static final int common_back_up=0x7f0f0162;

  public static final int common_cancel=0x7f0f0163;

  public static final int common_comma=0x7f0f0164;

  public static final int common_days=0x7f0f0165;

  public static final int common_deep_clean_backup=0x7f0f0166;

  public static final int common_deep_clean_cache=0x7f0f0167;

  public static final int common_deep_clean_clean_cache_deleting=0x7f0f0168;

  public static final int common_deep_clean_clean_clean=0x7f0f0169;

  public static final int common_deep_clean_clean_done=0x7f0f016a;

  public static final int common_deep_clean_clean_view=0x7f0f016b;

  public static final int common_deep_clean_document=0x7f0f016c;

  public static final int common_deep_clean_image=0x7f0f016d;

  public static final int common_deep_clean_music=0x7f0f016e;

  public static final int common_deep_clean_video=0x7f0f016f;

  public static final int common_delete=0x7f0f0170;

  public static final int common_dismiss=0x7f0f0171;

  public static final int common_dismiss_message=0x7f0f0172;

  public static final int common_download=0x7f0f0173;

  /**
   * The common_google_play_services_ entries fill 0x174 through 0x182, which is 15 values. They
   * start with enable_ (0x174 to 0x176) and install_ (0x177 to 0x179), and end with
   * wear_update_text at 0x182.
   */
  public static final int common_google_play_services_enable_button=0x7f0f0174;

  public static final int common_google_play_services_enable_text=0x7f0f0175;

  public static final int common_google_play_services_enable_title=0x7f0f0176;

  public static final int common_google_play_services_install_button=0x7f0f0177;

  public static final int common_google_play_services_install_text=0x7f0f0178;

  public static final int common_google_play_services_install_title=0x7f0f0179;

  public static final int common_google_play_services_notification_channel_name=0x7f0f017a;

  public static final int common_google_play_services_notification_ticker=0x7f0f017b;

  public static final int common_google_play_services_unknown_issue=0x7f0f017c;

  public static final int common_google_play_services_unsupported_text=0x7f0f017d;

  public static final int common_google_play_services_update_button=0x7f0f017e;

  public static final int common_google_play_services_update_text=0x7f0f017f;

  public static final int common_google_play_services_update_title=0x7f0f0180;

  public static final int common_google_play_services_updating_text=0x7f0f0181;

  public static final int common_google_play_services_wear_update_text=0x7f0f0182;

  public static final int common_got_it=0x7f0f0183;

  public static final int common_install=0x7f0f0184;

  public static final int common_installed=0x7f0f0185;

  public static final int common_insufficient_storate=0x7f0f0186;

  public static final int common_more=0x7f0f0187;

  public static final int common_new=0x7f0f0188;

  public static final int common_no=0x7f0f0189;

  public static final int common_no_content=0x7f0f018a;

  public static final int common_no_sdcard=0x7f0f018b;

  public static final int common_off=0x7f0f018c;

  public static final int common_ok=0x7f0f018d;

  public static final int common_on=0x7f0f018e;

  public static final int common_open_on_phone=0x7f0f018f;

  public static final int common_others=0x7f0f0190;

  public static final int common_select=0x7f0f0191;

  public static final int common_signin_button_text=0x7f0f0192;

  public static final int common_signin_button_text_long=0x7f0f0193;

  public static final int common_slogan=0x7f0f0194;

  public static final int common_uninstall=0x7f0f0195;

  public static final int common_uninstalled=0x7f0f0196;

  public static final int common_update=0x7f0f0197;

  public static final int common_vertion=0x7f0f0198;

  public static final int common_view=0x7f0f0199;

  public static final int common_warning=0x7f0f019a;

  public static final int common_yes=0x7f0f019b;

  public static final int commontitle_setting_setting=0x7f0f019c;

  /**
   * confirm (0x19d) directly precedes confirm_withdraw (0x19e) by the prefix rule. dialog_confirm
   * (0x1e4) and leave_confirm (0x38b) are unrelated numbers.
   */
  public static final int confirm=0x7f0f019d;

  public static final int confirm_withdraw=0x7f0f019e;

  public static final int congratulation=0x7f0f019f;

  public static final int container_hint_setting_feedback=0x7f0f01a0;

  public static final int cpu_abnormal=0x7f0f01a1;

  /**
   * The cpu_ group runs from 0x1a1 to 0x1bf, which is 31 values. The six cpu_anim_cooldown_done_
   * entries are 0x1a2 to 0x1a7. Within them, each above/below pair is adjacent, with _above first
   * because 'a' sorts before 'b'.
   */
  public static final int cpu_anim_cooldown_done_dropped=0x7f0f01a2;

  public static final int cpu_anim_cooldown_done_no_temp=0x7f0f01a3;

  public static final int cpu_anim_cooldown_done_scantype_cool_above=0x7f0f01a4;

  public static final int cpu_anim_cooldown_done_scantype_cool_below=0x7f0f01a5;

  public static final int cpu_anim_cooldown_done_scantype_memory_above=0x7f0f01a6;

  public static final int cpu_anim_cooldown_done_scantype_memory_below=0x7f0f01a7;

  public static final int cpu_anim_cooldown_process_tip_text=0x7f0f01a8;

  public static final int cpu_anim_lag_done_tip_text=0x7f0f01a9;

  public static final int cpu_anim_scan_process_tip_text=0x7f0f01aa;

  public static final int cpu_check=0x7f0f01ab;

  public static final int cpu_coll_down_cpu=0x7f0f01ac;

  public static final int cpu_cool_down_further=0x7f0f01ad;

  public static final int cpu_cooler=0x7f0f01ae;

  public static final int cpu_device_running_slow=0x7f0f01af;

  public static final int cpu_fix=0x7f0f01b0;

  public static final int cpu_issue_detected=0x7f0f01b1;

  public static final int cpu_issue_type_heavily_occupied=0x7f0f01b2;

  public static final int cpu_issue_type_temp_increasing_rapidly=0x7f0f01b3;

  public static final int cpu_issue_type_temp_overheated=0x7f0f01b4;

  public static final int cpu_notice_setting=0x7f0f01b5;

  public static final int cpu_occupied_issue_app=0x7f0f01b6;

  public static final int cpu_occupy=0x7f0f01b7;

  /**
   * The cpu_temp_ names are chilling 0x1b8, cooler 0x1b9, hot 0x1ba, issue_app 0x1bb, overheated
   * 0x1bc and well 0x1bd. Their order is alphabetical, so comparing two of these IDs with < or >
   * says nothing about temperature: hot lies between cooler and issue_app.
   */
  public static final int cpu_temp_chilling=0x7f0f01b8;

  public static final int cpu_temp_cooler=0x7f0f01b9;

  public static final int cpu_temp_hot=0x7f0f01ba;

  public static final int cpu_temp_issue_app=0x7f0f01bb;

  public static final int cpu_temp_overheated=0x7f0f01bc;

  public static final int cpu_temp_well=0x7f0f01bd;

  public static final int cpu_temperature_issue=0x7f0f01be;

  public static final int cpu_thieves_title=0x7f0f01bf;

  public static final int current_answer_right_count_=0x7f0f01c0;

  public static final int current_coin_=0x7f0f01c1;

  /**
   * The seven daemon_ names occupy 0x1c2 to 0x1c8. Each _new variant sits right after its base
   * name, for example account_content_authority at 0x1c2 and account_content_authority_new at
   * 0x1c3, because the base name is a prefix of the longer one.
   */
  public static final int daemon_account_content_authority=0x7f0f01c2;

  public static final int daemon_account_content_authority_new=0x7f0f01c3;

  public static final int daemon_account_name_new=0x7f0f01c4;

  public static final int daemon_account_type=0x7f0f01c5;

  public static final int daemon_account_type_new=0x7f0f01c6;

  public static final int daemon_service_content=0x7f0f01c7;

  public static final int daemon_service_title=0x7f0f01c8;

  public static final int data_error=0x7f0f01c9;

  public static final int dec=0x7f0f01ca;

  public static final int deep_clean_promote_dialog_content=0x7f0f01cb;

  public static final int deep_clean_single_page_card_clean=0x7f0f01cc;

  public static final int deep_clean_single_page_card_cleaned=0x7f0f01cd;

  public static final int deep_clean_single_page_card_cleaning=0x7f0f01ce;

  public static final int deep_clean_single_page_card_to_clean=0x7f0f01cf;

  public static final int deep_clean_single_page_title_suggestion=0x7f0f01d0;

  /**
   * The warn levels sort as level_0 (0x1d1), level_10 (0x1d2), level_11 (0x1d3), level_1 (0x1d4),
   * level_2 (0x1d5). "0_" sorts before "10" because '0' sorts before '1'. "10" sorts before "1_"
   * because '0' (0x30) sorts before '_' (0x5F). Level 1 therefore has a larger ID than level 11.
   */
  public static final int deep_clean_warn_level_0_desc=0x7f0f01d1;

  public static final int deep_clean_warn_level_10_desc=0x7f0f01d2;

  public static final int deep_clean_warn_level_11_desc=0x7f0f01d3;

  public static final int deep_clean_warn_level_1_desc=0x7f0f01d4;

  public static final int deep_clean_warn_level_2_desc=0x7f0f01d5;

  public static final int deep_clean_whatsapp_desc_backup=0x7f0f01d6;

  public static final int deep_clean_whatsapp_desc_cache=0x7f0f01d7;

  public static final int deep_clean_whatsapp_desc_document=0x7f0f01d8;

  public static final int deep_clean_whatsapp_desc_gallery=0x7f0f01d9;

  public static final int deep_clean_whatsapp_desc_music=0x7f0f01da;

  public static final int deep_clean_whatsapp_desc_video=0x7f0f01db;

  public static final int deep_clean_whatsapp_no_backup=0x7f0f01dc;

  public static final int deep_clean_whatsapp_no_cache=0x7f0f01dd;

  public static final int deep_clean_whatsapp_no_document=0x7f0f01de;

  public static final int deep_clean_whatsapp_no_gallery=0x7f0f01df;

  public static final int deep_clean_whatsapp_no_music=0x7f0f01e0;

  public static final int deep_clean_whatsapp_no_video=0x7f0f01e1;

  /**
   * The dialog_ names run from 0x1e2 to 0x1e9, which is eight values. Their order comes only from
   * spelling: add_to_ignorelist first, and wifi_detail last after wifi_connect and wifi_crack.
   */
  public static final int dialog_add_to_ignorelist=0x7f0f01e2;

  public static final int dialog_cancel=0x7f0f01e3;

  public static final int dialog_confirm=0x7f0f01e4;

  public static final int dialog_memory_footprint=0x7f0f01e5;

  public static final int dialog_remove_from_ignorelist=0x7f0f01e6;

  public static final int dialog_wifi_connect=0x7f0f01e7;

  public static final int dialog_wifi_crack=0x7f0f01e8;

  public static final int dialog_wifi_detail=0x7f0f01e9;

  /**
   * The disable_ group runs from 0x1ea to 0x1fe, which is 21 values. Within it, the singular
   * disable_app_ entries (0x1ea to 0x1f5) come before disable_apps_ (0x1f6 to 0x1fa), because '_'
   * sorts before 's'.
   */
  public static final int disable_app_info_dialog_consuming_tip=0x7f0f01ea;

  public static final int disable_app_info_dialog_disable_btn_text=0x7f0f01eb;

  public static final int disable_app_info_dialog_enable_btn_text=0x7f0f01ec;

  public static final int disable_app_info_dialog_no_statement=0x7f0f01ed;

  public static final int disable_app_info_dialog_no_statement_for_recommend=0x7f0f01ee;

  public static final int disable_app_info_dialog_system_error_tip=0x7f0f01ef;

  public static final int disable_app_info_dialog_user_rate_for_norecommend=0x7f0f01f0;

  public static final int disable_app_notice_subtitle=0x7f0f01f1;

  public static final int disable_app_notice_title=0x7f0f01f2;

  public static final int disable_app_recommend_dialog_info=0x7f0f01f3;

  public static final int disable_app_recommend_dialog_info2=0x7f0f01f4;

  public static final int disable_app_recommend_dialog_title=0x7f0f01f5;

  public static final int disable_apps_done_description=0x7f0f01f6;

  public static final int disable_apps_done_disable_count=0x7f0f01f7;

  public static final int disable_apps_done_speed_up=0x7f0f01f8;

  public static final int disable_apps_process_anim_tips=0x7f0f01f9;

  public static final int disable_apps_wait_to_stop_tips=0x7f0f01fa;

  public static final int disable_group_most_disable_title=0x7f0f01fb;

  public static final int disable_group_recommend_keeping_subtitle=0x7f0f01fc;

  public static final int disable_group_recommend_keeping_title=0x7f0f01fd;

  public static final int disable_list_no_app_tip=0x7f0f01fe;

  /**
   * document_group_others (0x1ff) has the smallest ID of the six document_group_ names. pdf 0x200,
   * ppt 0x201, txt 0x202, word 0x203 and xls 0x204 follow. The catch-all entry's position comes
   * purely from 'o' sorting before 'p'.
   */
  public static final int document_group_others=0x7f0f01ff;

  public static final int document_group_pdf=0x7f0f0200;

  public static final int document_group_ppt=0x7f0f0201;

  public static final int document_group_txt=0x7f0f0202;

  public static final int document_group_word=0x7f0f0203;

  public static final int document_group_xls=0x7f0f0204;

  /**
   * The underscore is required here. The word double is reserved in Java, so a field cannot carry
   * that name without it.
   */
  public static final int double_=0x7f0f0205;

  /**
   * duplicate_photo_detail_toast_clean_all (0x206) and clean_finish (0x207) come before all
   * duplicate_photos_ names (0x208 to 0x20e). The singular form wins the comparison at "photo_"
   * versus "photos", where '_' precedes 's'.
   */
  public static final int duplicate_photo_detail_toast_clean_all=0x7f0f0206;

  public static final int duplicate_photo_detail_toast_clean_finish=0x7f0f0207;

  public static final int duplicate_photos_delete_alert_desc=0x7f0f0208;

  public static final int duplicate_photos_delete_alert_title=0x7f0f0209;

  public static final int duplicate_photos_main_act_title=0x7f0f020a;

  public static final int duplicate_photos_no_content=0x7f0f020b;

  public static final int duplicate_photos_scan_alert=0x7f0f020c;

  public static final int duplicate_photos_suffix_selected=0x7f0f020d;

  public static final int duplicate_photos_suffix_total=0x7f0f020e;

  /**
   * The enable_super_ names run from 0x20f to 0x21e, which is 16 values. The boost variants (0x20f
   * to 0x217) come before the disable variants (0x218 to 0x21c), and the mode_check pair ends the
   * block.
   */
  public static final int enable_super_boost_content_text1=0x7f0f020f;

  public static final int enable_super_boost_desc_normal=0x7f0f0210;

  public static final int enable_super_boost_desc_super=0x7f0f0211;

  public static final int enable_super_boost_desc_super_restart=0x7f0f0212;

  public static final int enable_super_boost_enable=0x7f0f0213;

  public static final int enable_super_boost_main_text=0x7f0f0214;

  public static final int enable_super_boost_mode_normal=0x7f0f0215;

  public static final int enable_super_boost_mode_super=0x7f0f0216;

  public static final int enable_super_boost_title=0x7f0f0217;

  public static final int enable_super_disable_desc_normal=0x7f0f0218;

  public static final int enable_super_disable_desc_super=0x7f0f0219;

  public static final int enable_super_disable_desc_super_restart=0x7f0f021a;

  public static final int enable_super_disable_mode_normal=0x7f0f021b;

  public static final int enable_super_disable_mode_super=0x7f0f021c;

  public static final int enable_super_mode_check_desc_boost=0x7f0f021d;

  public static final int enable_super_mode_check_desc_disable=0x7f0f021e;

  public static final int enable_widget_setting_setting=0x7f0f021f;

  /**
   * end_time_ (0x220) carries a trailing underscore. The trailing underscore is part of its name,
   * as with activity_time_ (0x3d), open_time_ (0x48d) and the other names ending in an underscore.
   */
  public static final int end_time_=0x7f0f0220;

  public static final int error_in_connection=0x7f0f0221;

  public static final int exclusive_for_newcomers=0x7f0f0222;

  public static final int exit_ad_apo=0x7f0f0223;

  public static final int fab_transformation_scrim_behavior=0x7f0f0224;

  public static final int fab_transformation_sheet_behavior=0x7f0f0225;

  public static final int facebook_about_setting=0x7f0f0226;

  public static final int facebook_deep_clean_desc_cache=0x7f0f0227;

  public static final int facebook_deep_clean_desc_fb_img=0x7f0f0228;

  public static final int facebook_deep_clean_desc_message_img=0x7f0f0229;

  public static final int facebook_deep_clean_desc_message_video=0x7f0f022a;

  public static final int facebook_deep_clean_title_cache=0x7f0f022b;

  public static final int facebook_deep_clean_title_fb_img=0x7f0f022c;

  public static final int facebook_deep_clean_title_message_img=0x7f0f022d;

  public static final int facebook_deep_clean_title_message_video=0x7f0f022e;

  public static final int facebook_like_dialog_btn_cancel=0x7f0f022f;

  public static final int facebook_like_dialog_btn_like=0x7f0f0230;

  public static final int facebook_like_dialog_desc=0x7f0f0231;

  public static final int facebook_like_dialog_title=0x7f0f0232;

  public static final int facebook_media_posted_tag=0x7f0f0233;

  public static final int facebook_media_saved_tag=0x7f0f0234;

  /**
   * fail_to_Operation (0x235) precedes fail_to_download_the_language (0x236), even though 'o'
   * would sort after 'd' in lowercase. The capital 'O' (0x4f) is smaller than 'd' (0x64).
   */
  public static final int fail_to_Operation=0x7f0f0235;

  public static final int fail_to_download_the_language=0x7f0f0236;

  /**
   * feb (0x237) falls between facebook and feed entries, far from jan (0x34c). The span shows
   * again that month IDs follow spelling, not the calendar.
   */
  public static final int feb=0x7f0f0237;

  public static final int feed_back_send=0x7f0f0238;

  public static final int feedback_content=0x7f0f0239;

  public static final int file_can_not_delete=0x7f0f023a;

  public static final int file_category_image_delete_dialog_msg_1=0x7f0f023b;

  public static final int file_category_image_delete_dialog_msg_2=0x7f0f023c;

  public static final int file_category_image_title=0x7f0f023d;

  public static final int file_category_video_delete_msg=0x7f0f023e;

  public static final int file_category_video_no_content=0x7f0f023f;

  public static final int file_open_as=0x7f0f0240;

  /**
   * The filecategory_ group runs from 0x241 to 0x26e, which is 46 values. Its last name,
   * filecategory_sec_video_units, is followed directly by filetype_apk at 0x26f, because "filec"
   * sorts before "filet".
   */
  public static final int filecategory_bigfile_title=0x7f0f0241;

  public static final int filecategory_bigfile_title_select_text_check=0x7f0f0242;

  public static final int filecategory_bigfile_title_select_text_one=0x7f0f0243;

  public static final int filecategory_bigfile_title_select_text_two=0x7f0f0244;

  public static final int filecategory_broswer_group_title=0x7f0f0245;

  public static final int filecategory_sec_bar_instuction_app=0x7f0f0246;

  public static final int filecategory_sec_bar_instuction_music=0x7f0f0247;

  public static final int filecategory_sec_bar_instuction_other=0x7f0f0248;

  public static final int filecategory_sec_bar_instuction_pic=0x7f0f0249;

  public static final int filecategory_sec_bar_instuction_video=0x7f0f024a;

  public static final int filecategory_sec_big_file_instruction=0x7f0f024b;

  public static final int filecategory_sec_big_file_title=0x7f0f024c;

  /**
   * Each unit/units pair is adjacent, with the singular first: big_file_unit 0x24d and units
   * 0x24e, music_unit 0x262 and units 0x263, uninstall_unit 0x269 and units 0x26a, video_unit
   * 0x26d and units 0x26e. For every such pair, the units ID is exactly one more than the unit ID.
   */
  public static final int filecategory_sec_big_file_unit=0x7f0f024d;

  public static final int filecategory_sec_big_file_units=0x7f0f024e;

  public static final int filecategory_sec_deep_clean_file_type_name_ad=0x7f0f024f;

  public static final int filecategory_sec_deep_clean_file_type_name_apk=0x7f0f0250;

  public static final int filecategory_sec_deep_clean_file_type_name_audio=0x7f0f0251;

  public static final int filecategory_sec_deep_clean_file_type_name_game=0x7f0f0252;

  public static final int filecategory_sec_deep_clean_file_type_name_image=0x7f0f0253;

  /**
   * The word null in this name is just text. The field is the ordinary int 0x7f0f0254 and has
   * nothing to do with Java's null reference.
   */
  public static final int filecategory_sec_deep_clean_file_type_name_null=0x7f0f0254;

  public static final int filecategory_sec_deep_clean_file_type_name_other=0x7f0f0255;

  public static final int filecategory_sec_deep_clean_file_type_name_resource=0x7f0f0256;

  public static final int filecategory_sec_deep_clean_file_type_name_video=0x7f0f0257;

  public static final int filecategory_sec_deep_clean_other_instuction=0x7f0f0258;

  public static final int filecategory_sec_deep_clean_title=0x7f0f0259;

  public static final int filecategory_sec_header_top_text=0x7f0f025a;

  public static final int filecategory_sec_list_item_check=0x7f0f025b;

  public static final int filecategory_sec_list_item_collapse=0x7f0f025c;

  public static final int filecategory_sec_list_item_empty_text=0x7f0f025d;

  public static final int filecategory_sec_list_item_empty_text_duplicate=0x7f0f025e;

  public static final int filecategory_sec_list_item_scanning=0x7f0f025f;

  public static final int filecategory_sec_music_instruction=0x7f0f0260;

  public static final int filecategory_sec_music_title=0x7f0f0261;

  public static final int filecategory_sec_music_unit=0x7f0f0262;

  public static final int filecategory_sec_music_units=0x7f0f0263;

  public static final int filecategory_sec_picture_duplicate_unit=0x7f0f0264;

  public static final int filecategory_sec_picture_title=0x7f0f0265;

  public static final int filecategory_sec_picture_unit=0x7f0f0266;

  public static final int filecategory_sec_uninstall_instruction=0x7f0f0267;

  public static final int filecategory_sec_uninstall_title=0x7f0f0268;

  public static final int filecategory_sec_uninstall_unit=0x7f0f0269;

  public static final int filecategory_sec_uninstall_units=0x7f0f026a;

  public static final int filecategory_sec_video_instruction=0x7f0f026b;

  public static final int filecategory_sec_video_title=0x7f0f026c;

  public static final int filecategory_sec_video_unit=0x7f0f026d;

  public static final int filecategory_sec_video_units=0x7f0f026e;

  /**
   * The eight filetype_ names (apk 0x26f through video 0x276) form a contiguous run. A switch or a
   * range test of 0x26f to 0x276 covers exactly these, as long as no new name sorts between them.
   */
  public static final int filetype_apk=0x7f0f026f;

  public static final int filetype_audio=0x7f0f0270;

  public static final int filetype_compression=0x7f0f0271;

  public static final int filetype_document=0x7f0f0272;

  public static final int filetype_image=0x7f0f0273;

  public static final int filetype_music=0x7f0f0274;

  public static final int filetype_text=0x7f0f0275;

  public static final int filetype_video=0x7f0f0276;

  public static final int finish_ad_lottery=0x7f0f0277;

  /**
   * The finish_page_card_ names span 0x278 to 0x29e, which is 39 values. The finish_page_no_ad_
   * names follow at 0x29f to 0x2a9, which is 11 values. The two blocks split at "c" versus "n".
   */
  public static final int finish_page_card_activate_power_mode_btn=0x7f0f0278;

  public static final int finish_page_card_activate_power_mode_desc=0x7f0f0279;

  public static final int finish_page_card_activate_power_mode_title=0x7f0f027a;

  public static final int finish_page_card_activate_usage_stats_permission_btn=0x7f0f027b;

  public static final int finish_page_card_activate_usage_stats_permission_desc=0x7f0f027c;

  public static final int finish_page_card_activate_usage_stats_permission_title=0x7f0f027d;

  public static final int finish_page_card_app_locker_btn=0x7f0f027e;

  public static final int finish_page_card_app_locker_desc=0x7f0f027f;

  public static final int finish_page_card_app_locker_name=0x7f0f0280;

  public static final int finish_page_card_autostart_btn=0x7f0f0281;

  public static final int finish_page_card_autostart_desc=0x7f0f0282;

  public static final int finish_page_card_autostart_name=0x7f0f0283;

  public static final int finish_page_card_clean_1_btn=0x7f0f0284;

  public static final int finish_page_card_clean_1_desc=0x7f0f0285;

  public static final int finish_page_card_clean_1_name=0x7f0f0286;

  public static final int finish_page_card_disable_btn=0x7f0f0287;

  public static final int finish_page_card_disable_desc=0x7f0f0288;

  public static final int finish_page_card_disable_name=0x7f0f0289;

  public static final int finish_page_card_feedback_btn=0x7f0f028a;

  public static final int finish_page_card_feedback_desc=0x7f0f028b;

  public static final int finish_page_card_feedback_name=0x7f0f028c;

  /**
   * The game_booster card has six entries (0x28d to 0x292). Each base name sits directly before
   * its _enabled variant: btn 0x28d and btn_enabled 0x28e, desc 0x28f and desc_enabled 0x290.
   */
  public static final int finish_page_card_game_booster_btn=0x7f0f028d;

  public static final int finish_page_card_game_booster_btn_enabled=0x7f0f028e;

  public static final int finish_page_card_game_booster_desc=0x7f0f028f;

  public static final int finish_page_card_game_booster_desc_enabled=0x7f0f0290;

  public static final int finish_page_card_game_booster_desc_single_game=0x7f0f0291;

  public static final int finish_page_card_game_booster_name=0x7f0f0292;

  public static final int finish_page_card_memory_boost_normal_btn=0x7f0f0293;

  public static final int finish_page_card_memory_boost_normal_desc=0x7f0f0294;

  public static final int finish_page_card_memory_boost_normal_name=0x7f0f0295;

  public static final int finish_page_card_memory_boost_strong_btn=0x7f0f0296;

  public static final int finish_page_card_memory_boost_strong_desc=0x7f0f0297;

  public static final int finish_page_card_memory_boost_strong_name=0x7f0f0298;

  public static final int finish_page_card_photo_btn=0x7f0f0299;

  public static final int finish_page_card_photo_desc=0x7f0f029a;

  public static final int finish_page_card_photo_name=0x7f0f029b;

  public static final int finish_page_card_whitelist_btn=0x7f0f029c;

  public static final int finish_page_card_whitelist_desc=0x7f0f029d;

  public static final int finish_page_card_whitelist_name=0x7f0f029e;

  public static final int finish_page_no_ad_activite_power_mode_tips=0x7f0f029f;

  public static final int finish_page_no_ad_app_lock_tips=0x7f0f02a0;

  public static final int finish_page_no_ad_autostart_tips=0x7f0f02a1;

  public static final int finish_page_no_ad_boost_normal_tips=0x7f0f02a2;

  public static final int finish_page_no_ad_boost_strong_tips=0x7f0f02a3;

  public static final int finish_page_no_ad_clean1_tips=0x7f0f02a4;

  public static final int finish_page_no_ad_clean2_tips=0x7f0f02a5;

  public static final int finish_page_no_ad_disable_tips=0x7f0f02a6;

  public static final int finish_page_no_ad_game_shortcut_tips=0x7f0f02a7;

  public static final int finish_page_no_ad_photo_tips=0x7f0f02a8;

  public static final int finish_page_no_ad_whitelist_tips=0x7f0f02a9;

  /**
   * The float_ names run from 0x2aa to 0x2b1, which is eight values. float_dialog_cancel (0x2ab)
   * and locker_float_dialog_cancel (0x39f) are separate numbers, despite the shared suffix.
   */
  public static final int float_close_float_message=0x7f0f02aa;

  public static final int float_dialog_cancel=0x7f0f02ab;

  public static final int float_dialog_go=0x7f0f02ac;

  public static final int float_dialog_hide_cancel=0x7f0f02ad;

  public static final int float_dialog_hide_ok=0x7f0f02ae;

  public static final int float_dialog_ok=0x7f0f02af;

  public static final int float_guide_tips=0x7f0f02b0;

  public static final int float_hide_float_message=0x7f0f02b1;

  public static final int font_families_roboto=0x7f0f02b2;

  public static final int font_families_roboto_condensed=0x7f0f02b3;

  public static final int font_families_roboto_light=0x7f0f02b4;

  public static final int font_families_roboto_thin=0x7f0f02b5;

  public static final int force_install_btn=0x7f0f02b6;

  public static final int force_install_desc_format=0x7f0f02b7;

  public static final int force_install_sent_desc=0x7f0f02b8;

  /**
   * The forget_ names occupy 0x2b9 to 0x2c3, which is 11 values. forget_email_btn_prompt (0x2bb)
   * precedes forget_email_btn_prompt2 (0x2bc) by the prefix rule.
   */
  public static final int forget_check_code_not_right=0x7f0f02b9;

  public static final int forget_check_code_out_of_time=0x7f0f02ba;

  public static final int forget_email_btn_prompt=0x7f0f02bb;

  public static final int forget_email_btn_prompt2=0x7f0f02bc;

  public static final int forget_email_edit_prompt=0x7f0f02bd;

  public static final int forget_email_prompt1=0x7f0f02be;

  public static final int forget_email_prompt2=0x7f0f02bf;

  public static final int forget_reset_pwd_success=0x7f0f02c0;

  public static final int forget_send_email_error=0x7f0f02c1;

  public static final int forget_send_email_success=0x7f0f02c2;

  public static final int forget_title=0x7f0f02c3;

  /**
   * The lowercase day names are friday 0x2c4, monday 0x40d, saturday 0x518, sunday 0x581, thursday
   * 0x583, tuesday 0x63b and wednesday 0x659. They are scattered among the other lowercase names.
   * Each one differs from its capitalised twin among the first seven entries, so the set of IDs a
   * caller handles depends on which spelling it uses.
   */
  public static final int friday=0x7f0f02c4;

  /**
   * For n from 1 to 4, function_ad_page_chglock_desc_n is 0x2c4 plus n and
   * function_ad_page_chglock_title_n is 0x2c8 plus n. For example, title_3 is 0x2c8 plus 3, which
   * is 0x2cb. The formulas fail for n of 5 or more: 0x2c4 plus 5 is 0x2c9, which is title_1.
   */
  public static final int function_ad_page_chglock_desc_1=0x7f0f02c5;

  public static final int function_ad_page_chglock_desc_2=0x7f0f02c6;

  public static final int function_ad_page_chglock_desc_3=0x7f0f02c7;

  public static final int function_ad_page_chglock_desc_4=0x7f0f02c8;

  public static final int function_ad_page_chglock_title_1=0x7f0f02c9;

  public static final int function_ad_page_chglock_title_2=0x7f0f02ca;

  public static final int function_ad_page_chglock_title_3=0x7f0f02cb;

  public static final int function_ad_page_chglock_title_4=0x7f0f02cc;

  public static final int gallery_thumbnails=0x7f0f02cd;

  public static final int game_accel_add_shortcut=0x7f0f02ce;

  public static final int game_accel_anim_boost_text=0x7f0f02cf;

  public static final int game_accel_anim_boost_toast_tip=0x7f0f02d0;

  public static final int game_accel_game_box_title=0x7f0f02d1;

  public static final int game_accel_guide_discovery_text_above=0x7f0f02d2;

  /**
   * game_accel_guide_gamename_1, 2 and 3 are 0x2d3, 0x2d4 and 0x2d5, so name n is 0x2d2 plus n for
   * n from 1 to 3.
   */
  public static final int game_accel_guide_gamename_1=0x7f0f02d3;

  public static final int game_accel_guide_gamename_2=0x7f0f02d4;

  public static final int game_accel_guide_gamename_3=0x7f0f02d5;

  public static final int game_accel_guide_text2=0x7f0f02d6;

  public static final int game_accel_guide_title=0x7f0f02d7;

  public static final int game_accel_guide_try_text=0x7f0f02d8;

  public static final int game_accel_sec_add_game=0x7f0f02d9;

  public static final int game_accel_sec_anim_title=0x7f0f02da;

  public static final int game_accel_shortcut_created=0x7f0f02db;

  /**
   * game_accel_sort_Date (0x2dc) and game_accel_sort_Frequency (0x2dd) come before
   * game_accel_sort_name (0x2de) because their capital initials sort ahead of lowercase 'n'. With
   * lowercase spelling, the order would be date, frequency, name all the same, but for a different
   * reason.
   */
  public static final int game_accel_sort_Date=0x7f0f02dc;

  public static final int game_accel_sort_Frequency=0x7f0f02dd;

  public static final int game_accel_sort_name=0x7f0f02de;

  public static final int game_accel_tip_dialog_content_text_new=0x7f0f02df;

  public static final int game_ad_notification_label_game_of_last_week=0x7f0f02e0;

  public static final int game_ad_notification_label_weekly_best_app=0x7f0f02e1;

  public static final int game_boost_add_card_view_title_popular=0x7f0f02e2;

  /**
   * add_new_game_to_boost (0x2e3) and add_new_games_to_boost (0x2e4) differ by one letter. They
   * are distinct constants, and picking the wrong one still compiles.
   */
  public static final int game_boost_add_new_game_to_boost=0x7f0f02e3;

  public static final int game_boost_add_new_games_to_boost=0x7f0f02e4;

  public static final int game_boost_add_to_game_title=0x7f0f02e5;

  public static final int game_boost_box_shortcut_name=0x7f0f02e6;

  public static final int game_boost_box_shortcut_name_new=0x7f0f02e7;

  public static final int game_boost_effect=0x7f0f02e8;

  public static final int game_boost_folder_create_success=0x7f0f02e9;

  public static final int game_boost_menu_about=0x7f0f02ea;

  public static final int game_boost_menu_add_shutcut=0x7f0f02eb;

  public static final int game_boost_title=0x7f0f02ec;

  public static final int game_cell_add=0x7f0f02ed;

  public static final int game_cell_ok=0x7f0f02ee;

  public static final int game_distribute_connection_failed=0x7f0f02ef;

  public static final int game_distribute_discover=0x7f0f02f0;

  public static final int game_distribute_game_searching=0x7f0f02f1;

  public static final int game_distribute_net_data_alert=0x7f0f02f2;

  public static final int game_distribute_video_title=0x7f0f02f3;

  public static final int game_distribute_warning_content=0x7f0f02f4;

  public static final int game_distribute_warning_title=0x7f0f02f5;

  public static final int gcm_fallback_notification_channel_label=0x7f0f02f6;

  public static final int get_more_coin=0x7f0f02f7;

  public static final int getting_red_package=0x7f0f02f8;

  public static final int getting_reward=0x7f0f02f9;

  public static final int getting_reward_fail=0x7f0f02fa;

  public static final int getting_sign_in_reward=0x7f0f02fb;

  public static final int go_input_prom_pop_memory_btn=0x7f0f02fc;

  public static final int go_input_prom_pop_memory_desc=0x7f0f02fd;

  public static final int go_input_prom_pop_theme_btn=0x7f0f02fe;

  public static final int go_input_prom_pop_theme_desc=0x7f0f02ff;

  public static final int go_weather=0x7f0f0300;

  public static final int go_weather_done_message=0x7f0f0301;

  public static final int google_market_not_found=0x7f0f0302;

  public static final int googleplay_about_setting=0x7f0f0303;

  public static final int googleplus_about_setting=0x7f0f0304;

  public static final int gp_not_connect=0x7f0f0305;

  public static final int haiwei_exclusive=0x7f0f0306;

  public static final int haiwei_release=0x7f0f0307;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f0f0308;

  public static final int hide_icon_ing=0x7f0f0309;

  public static final int hide_icon_warning_1=0x7f0f030a;

  public static final int hide_icon_warning_2=0x7f0f030b;

  public static final int hide_widget_setting_setting=0x7f0f030c;

  public static final int home_back_from_speed=0x7f0f030d;

  /**
   * The home_guide_card_ names run from 0x30e to 0x316, which is nine values. In each base/_big
   * pair, the base comes first, for example boost_desc 0x30e then boost_desc_big 0x30f.
   */
  public static final int home_guide_card_boost_desc=0x7f0f030e;

  public static final int home_guide_card_boost_desc_big=0x7f0f030f;

  public static final int home_guide_card_cpu_desc=0x7f0f0310;

  public static final int home_guide_card_disbale_desc=0x7f0f0311;

  public static final int home_guide_card_disbale_desc2=0x7f0f0312;

  public static final int home_guide_card_disbale_desc_big=0x7f0f0313;

  public static final int home_guide_card_photo_desc1=0x7f0f0314;

  public static final int home_guide_card_photo_desc2=0x7f0f0315;

  public static final int home_guide_card_photo_desc_big=0x7f0f0316;

  public static final int home_page_drawer_go_security=0x7f0f0317;

  public static final int home_page_drawer_like_us=0x7f0f0318;

  public static final int home_page_drawer_notification_box=0x7f0f0319;

  public static final int home_page_drawer_theme=0x7f0f031a;

  public static final int home_page_drawer_z_family=0x7f0f031b;

  public static final int home_page_ram_info_text=0x7f0f031c;

  public static final int home_page_slogan=0x7f0f031d;

  public static final int home_page_storage_info_text=0x7f0f031e;

  public static final int home_panel_boost=0x7f0f031f;

  public static final int home_panel_details=0x7f0f0320;

  public static final int hot_word_search_hint=0x7f0f0321;

  public static final int hot_word_search_next_batch=0x7f0f0322;

  /**
   * http_adchoice (0x323) and the two http_ fields after it are int IDs like every other field
   * here. The prefix does not make them text values.
   */
  public static final int http_adchoice=0x7f0f0323;

  public static final int http_facebook=0x7f0f0324;

  public static final int http_gplus=0x7f0f0325;

  public static final int huaWei_shard_count_=0x7f0f0326;

  public static final int idiom_answer_error=0x7f0f0327;

  public static final int idiom_desc=0x7f0f0328;

  public static final int idiom_play_times_=0x7f0f0329;

  public static final int idiom_reward_count_=0x7f0f032a;

  public static final int ignore_dialog_content=0x7f0f032b;

  public static final int ignore_setting_setting=0x7f0f032c;

  public static final int image=0x7f0f032d;

  public static final int image_delete_layout_text=0x7f0f032e;

  public static final int image_delete_ok=0x7f0f032f;

  public static final int image_dialog_text1=0x7f0f0330;

  public static final int image_dialog_text2=0x7f0f0331;

  public static final int image_dialog_title=0x7f0f0332;

  public static final int image_edit_save_fail=0x7f0f0333;

  public static final int image_edit_save_success=0x7f0f0334;

  public static final int image_no_selected=0x7f0f0335;

  public static final int image_size_notice=0x7f0f0336;

  /**
   * init_email_prompt (0x337) precedes init_email_prompt1 (0x338), and init_mail_btn_text follows
   * at 0x339. All three come before initializationpassword_ (0x33a to 0x33c), because '_' sorts
   * before 'i' in "init_" versus "initi".
   */
  public static final int init_email_prompt=0x7f0f0337;

  public static final int init_email_prompt1=0x7f0f0338;

  public static final int init_mail_btn_text=0x7f0f0339;

  public static final int initializationpassword_frist_prompt=0x7f0f033a;

  public static final int initializationpassword_pwd_not_equals=0x7f0f033b;

  public static final int initializationpassword_second_prompt=0x7f0f033c;

  public static final int install_app_mointor_locker=0x7f0f033d;

  public static final int install_listen_delete_apk_tip=0x7f0f033e;

  public static final int install_listen_dialog_cancel_btn_text=0x7f0f033f;

  public static final int install_listen_dialog_clean_btn_text=0x7f0f0340;

  public static final int install_listen_dialog_eye_tip_off=0x7f0f0341;

  public static final int install_listen_dialog_eye_tip_on=0x7f0f0342;

  public static final int install_listen_installed_msg=0x7f0f0343;

  public static final int install_listen_installed_multiple_msg=0x7f0f0344;

  public static final int intruder_gallery_menu_clear_all_pohtos=0x7f0f0345;

  public static final int intruder_gallery_no_content=0x7f0f0346;

  public static final int intruder_main_no_content=0x7f0f0347;

  public static final int intruder_shot_info_desc=0x7f0f0348;

  public static final int intruder_shot_info_title=0x7f0f0349;

  public static final int iphone_shard_count_=0x7f0f034a;

  public static final int is_select_=0x7f0f034b;

  /**
   * jan (0x34c), july (0x34d) and june (0x34e) are consecutive. Code using jan plus 1 for February
   * would get july.
   */
  public static final int jan=0x7f0f034c;

  public static final int july=0x7f0f034d;

  public static final int june=0x7f0f034e;

  public static final int junk_clean_setting=0x7f0f034f;

  public static final int junk_setting_setting=0x7f0f0350;

  /**
   * The ksad_ names run from 0x351 to 0x385, which is 53 values. The first,
   * ksad_ad_default_adDescription_normal, has a capital letter mid-name. It only affects order
   * against names that match it up to that point, and none here do.
   */
  public static final int ksad_ad_default_adDescription_normal=0x7f0f0351;

  public static final int ksad_ad_default_author=0x7f0f0352;

  public static final int ksad_ad_default_username=0x7f0f0353;

  public static final int ksad_ad_default_username_normal=0x7f0f0354;

  public static final int ksad_ad_function_disable=0x7f0f0355;

  public static final int ksad_click_to_next_video=0x7f0f0356;

  public static final int ksad_data_error_toast=0x7f0f0357;

  public static final int ksad_deep_link_dialog_content=0x7f0f0358;

  public static final int ksad_default_no_more_tip_or_toast_txt=0x7f0f0359;

  public static final int ksad_download_kwai_waiting=0x7f0f035a;

  public static final int ksad_entry_tab_like_format=0x7f0f035b;

  public static final int ksad_half_page_loading_error_tip=0x7f0f035c;

  public static final int ksad_half_page_loading_no_comment_tip=0x7f0f035d;

  public static final int ksad_half_page_loading_no_related_tip=0x7f0f035e;

  public static final int ksad_install_tips=0x7f0f035f;

  public static final int ksad_launch_tips=0x7f0f0360;

  public static final int ksad_look_related_button=0x7f0f0361;

  public static final int ksad_look_related_title=0x7f0f0362;

  public static final int ksad_network_dataFlow_tip=0x7f0f0363;

  public static final int ksad_network_error_toast=0x7f0f0364;

  public static final int ksad_no_title_common_dialog_negativebtn_title=0x7f0f0365;

  public static final int ksad_no_title_common_dialog_positivebtn_title=0x7f0f0366;

  public static final int ksad_page_load_more_tip=0x7f0f0367;

  public static final int ksad_page_load_no_more_tip=0x7f0f0368;

  public static final int ksad_page_loading_data_error_sub_title=0x7f0f0369;

  public static final int ksad_page_loading_data_error_title=0x7f0f036a;

  public static final int ksad_page_loading_data_limit_error_title=0x7f0f036b;

  public static final int ksad_page_loading_error_retry=0x7f0f036c;

  public static final int ksad_page_loading_network_error_sub_title=0x7f0f036d;

  public static final int ksad_page_loading_network_error_title=0x7f0f036e;

  public static final int ksad_photo_hot_enter_label_text=0x7f0f036f;

  public static final int ksad_photo_hot_enter_watch_count_format=0x7f0f0370;

  public static final int ksad_photo_hot_scroll_more_hot_label=0x7f0f0371;

  public static final int ksad_return_back=0x7f0f0372;

  public static final int ksad_reward_default_tip=0x7f0f0373;

  public static final int ksad_reward_success_tip=0x7f0f0374;

  public static final int ksad_slide_left_tips=0x7f0f0375;

  public static final int ksad_slide_up_tips=0x7f0f0376;

  public static final int ksad_text_placeholder=0x7f0f0377;

  public static final int ksad_trend_is_no_valid=0x7f0f0378;

  public static final int ksad_trend_list_item_photo_count_format=0x7f0f0379;

  public static final int ksad_trend_list_panel_title=0x7f0f037a;

  public static final int ksad_trend_title_info_format=0x7f0f037b;

  public static final int ksad_tube_author_name_label_text=0x7f0f037c;

  public static final int ksad_tube_enter_paly_count=0x7f0f037d;

  public static final int ksad_tube_episode_index=0x7f0f037e;

  public static final int ksad_tube_hot_list_label_string=0x7f0f037f;

  public static final int ksad_tube_more_episode=0x7f0f0380;

  public static final int ksad_tube_update_default=0x7f0f0381;

  public static final int ksad_tube_update_finished_format_text=0x7f0f0382;

  public static final int ksad_tube_update_unfinished_format_text=0x7f0f0383;

  public static final int ksad_video_no_found=0x7f0f0384;

  public static final int ksad_watch_next_video=0x7f0f0385;

  /**
   * The four law_ names occupy 0x386 to 0x389. law_setting_about_url is an int ID (0x389) like the
   * rest, not a URL string.
   */
  public static final int law_jump_setting_about=0x7f0f0386;

  public static final int law_one_setting_about=0x7f0f0387;

  public static final int law_one_setting_about_new=0x7f0f0388;

  public static final int law_setting_about_url=0x7f0f0389;

  public static final int leave_cancel=0x7f0f038a;

  public static final int leave_confirm=0x7f0f038b;

  public static final int libs_name=0x7f0f038c;

  public static final int load_fail=0x7f0f038d;

  public static final int load_success=0x7f0f038e;

  public static final int loading_tips=0x7f0f038f;

  /**
   * The locker_ group runs from 0x390 to 0x3cc, which is 61 values. The two lokcer_ names follow
   * at 0x3cd and 0x3ce, because in "lock" versus "lokc", 'c' sorts before 'k'.
   */
  public static final int locker_ad_choice=0x7f0f0390;

  public static final int locker_battery_optimistic=0x7f0f0391;

  public static final int locker_battery_optimistic_desc=0x7f0f0392;

  public static final int locker_battery_saver_analyzing_app_usage=0x7f0f0393;

  public static final int locker_clean_finish=0x7f0f0394;

  public static final int locker_clean_finish_desc=0x7f0f0395;

  public static final int locker_clean_just_happened=0x7f0f0396;

  public static final int locker_clean_result_format=0x7f0f0397;

  public static final int locker_clean_success=0x7f0f0398;

  public static final int locker_cleaned_up=0x7f0f0399;

  public static final int locker_close=0x7f0f039a;

  public static final int locker_dialog_screen_lock_desc=0x7f0f039b;

  public static final int locker_dialog_screen_lock_no=0x7f0f039c;

  public static final int locker_dialog_screen_lock_yes=0x7f0f039d;

  public static final int locker_disable_sys_keyguard_suc=0x7f0f039e;

  public static final int locker_float_dialog_cancel=0x7f0f039f;

  public static final int locker_float_dialog_ok=0x7f0f03a0;

  public static final int locker_headbar_clean_battery_behavior=0x7f0f03a1;

  public static final int locker_headbar_date_text_behavior=0x7f0f03a2;

  public static final int locker_headbar_head_behavior=0x7f0f03a3;

  public static final int locker_headbar_menu_behavior=0x7f0f03a4;

  public static final int locker_headbar_scrolling_view_behavior=0x7f0f03a5;

  public static final int locker_headbar_time_text_behavior=0x7f0f03a6;

  /**
   * The locker_header_ names (0x3a7 to 0x3b1), the refresh_header_ names (0x4f6 to 0x4fd) and the
   * srl_header_ names (0x568 to 0x56f) share suffixes such as failed, finish, loading and release.
   * Each set has its own numbers, so one cannot be swapped for another without changing the ID.
   */
  public static final int locker_header_failed=0x7f0f03a7;

  public static final int locker_header_finish=0x7f0f03a8;

  public static final int locker_header_forget_pwd=0x7f0f03a9;

  public static final int locker_header_loading=0x7f0f03aa;

  public static final int locker_header_pulling=0x7f0f03ab;

  public static final int locker_header_refreshing=0x7f0f03ac;

  public static final int locker_header_release=0x7f0f03ad;

  public static final int locker_header_replce_graphic_locker=0x7f0f03ae;

  public static final int locker_header_replce_number_locker=0x7f0f03af;

  public static final int locker_header_secondary=0x7f0f03b0;

  public static final int locker_header_update=0x7f0f03b1;

  public static final int locker_link_error=0x7f0f03b2;

  public static final int locker_lock_ad_del=0x7f0f03b3;

  public static final int locker_lock_ad_open=0x7f0f03b4;

  public static final int locker_net_error=0x7f0f03b5;

  public static final int locker_net_load_more=0x7f0f03b6;

  public static final int locker_net_load_more_success=0x7f0f03b7;

  public static final int locker_net_refreshing=0x7f0f03b8;

  public static final int locker_net_success=0x7f0f03b9;

  public static final int locker_noti_clean_permission_content=0x7f0f03ba;

  public static final int locker_noti_clean_result_description=0x7f0f03bb;

  public static final int locker_noti_clean_result_dialog_btn_never=0x7f0f03bc;

  public static final int locker_noti_clean_result_dialog_btn_ok=0x7f0f03bd;

  public static final int locker_noti_clean_result_dialog_content=0x7f0f03be;

  public static final int locker_noti_clean_result_dialog_title=0x7f0f03bf;

  public static final int locker_screen_lock_menu_exit=0x7f0f03c0;

  public static final int locker_screen_lock_menu_feedback=0x7f0f03c1;

  public static final int locker_screen_lock_slide_to_unlock=0x7f0f03c2;

  public static final int locker_screen_system=0x7f0f03c3;

  public static final int locker_screen_wallpaper=0x7f0f03c4;

  public static final int locker_setting_weather_setting_title=0x7f0f03c5;

  public static final int locker_settings_lock_screen=0x7f0f03c6;

  public static final int locker_time_format_date=0x7f0f03c7;

  public static final int locker_usage_access_tip_ok=0x7f0f03c8;

  public static final int locker_wallpaper_add=0x7f0f03c9;

  public static final int locker_wallpaper_crop=0x7f0f03ca;

  public static final int locker_wallpaper_personal=0x7f0f03cb;

  public static final int locker_wallpaper_selected=0x7f0f03cc;

  public static final int lokcer_init_instruction_first=0x7f0f03cd;

  public static final int lokcer_init_instruction_second=0x7f0f03ce;

  /**
   * luck_pan_desc (0x3cf) sorts before every lucky_ name (0x3d0 to 0x3e1), because '_' (0x5F) is
   * smaller than 'y' (0x79).
   */
  public static final int luck_pan_desc=0x7f0f03cf;

  public static final int lucky_ad_card_mobvista_btn=0x7f0f03d0;

  public static final int lucky_ad_card_tips=0x7f0f03d1;

  public static final int lucky_func_card_clean_fb_btn=0x7f0f03d2;

  public static final int lucky_func_card_clean_fb_desc=0x7f0f03d3;

  public static final int lucky_func_card_clean_fb_title=0x7f0f03d4;

  public static final int lucky_func_card_clean_photo_btn=0x7f0f03d5;

  public static final int lucky_func_card_clean_photo_desc=0x7f0f03d6;

  public static final int lucky_func_card_clean_photo_title=0x7f0f03d7;

  public static final int lucky_func_card_cpu_btn=0x7f0f03d8;

  public static final int lucky_func_card_cpu_desc=0x7f0f03d9;

  public static final int lucky_func_card_cpu_title=0x7f0f03da;

  public static final int lucky_func_card_notify_box_btn=0x7f0f03db;

  public static final int lucky_func_card_notify_box_subtitle=0x7f0f03dc;

  public static final int lucky_func_card_notify_box_title=0x7f0f03dd;

  public static final int lucky_func_card_tips=0x7f0f03de;

  public static final int lucky_func_card_toggle_btn=0x7f0f03df;

  public static final int lucky_func_card_toggle_subtitle=0x7f0f03e0;

  public static final int lucky_func_card_toggle_title=0x7f0f03e1;

  /**
   * The main_ names run from 0x3e2 to 0x3f0. main_dialog_content_n is 0x3e7 plus n for n from 0 to
   * 3, and main_entrance_n is 0x3ea plus n for n from 1 to 4. For example, main_entrance_4 is
   * 0x3ee.
   */
  public static final int main_battery=0x7f0f03e2;

  public static final int main_button_boost=0x7f0f03e3;

  public static final int main_button_manage=0x7f0f03e4;

  public static final int main_button_storage=0x7f0f03e5;

  public static final int main_cpu=0x7f0f03e6;

  public static final int main_dialog_content_0=0x7f0f03e7;

  public static final int main_dialog_content_1=0x7f0f03e8;

  public static final int main_dialog_content_2=0x7f0f03e9;

  public static final int main_dialog_content_3=0x7f0f03ea;

  public static final int main_entrance_1=0x7f0f03eb;

  public static final int main_entrance_2=0x7f0f03ec;

  public static final int main_entrance_3=0x7f0f03ed;

  public static final int main_entrance_4=0x7f0f03ee;

  public static final int main_ram_title=0x7f0f03ef;

  public static final int main_storage_title=0x7f0f03f0;

  public static final int mar=0x7f0f03f1;

  public static final int may=0x7f0f03f2;

  public static final int me=0x7f0f03f3;

  public static final int memery_boost_setting_setting=0x7f0f03f4;

  public static final int memory_setting_setting=0x7f0f03f5;

  /**
   * The menu_ names span 0x3f6 to 0x40b, which is 22 values. menu_general_setting (0x3f9) directly
   * precedes its two longer forms, _language (0x3fa) and _shortcut (0x3fb).
   */
  public static final int menu_about=0x7f0f03f6;

  public static final int menu_chrimas=0x7f0f03f7;

  public static final int menu_feedback=0x7f0f03f8;

  public static final int menu_general_setting=0x7f0f03f9;

  public static final int menu_general_setting_language=0x7f0f03fa;

  public static final int menu_general_setting_shortcut=0x7f0f03fb;

  public static final int menu_group_notification=0x7f0f03fc;

  public static final int menu_group_notification_notification=0x7f0f03fd;

  public static final int menu_join_uep_plan=0x7f0f03fe;

  public static final int menu_junk_file_interval=0x7f0f03ff;

  public static final int menu_junk_file_scan=0x7f0f0400;

  public static final int menu_junk_file_size=0x7f0f0401;

  public static final int menu_junk_setting=0x7f0f0402;

  public static final int menu_junk_setting_scan_memory=0x7f0f0403;

  public static final int menu_preinstall=0x7f0f0404;

  public static final int menu_setting=0x7f0f0405;

  public static final int menu_setting_float_window_guide=0x7f0f0406;

  public static final int menu_setting_wifi_auto_detecting=0x7f0f0407;

  public static final int menu_setting_wifi_detecting=0x7f0f0408;

  public static final int menu_smart_boost=0x7f0f0409;

  public static final int menu_update=0x7f0f040a;

  public static final int menu_zero_plus=0x7f0f040b;

  public static final int mial_hint_setting_feedback=0x7f0f040c;

  public static final int monday=0x7f0f040d;

  public static final int more_clean=0x7f0f040e;

  public static final int mtrl_chip_close_icon_content_description=0x7f0f040f;

  public static final int music_dialog_delete_cancel=0x7f0f0410;

  public static final int music_dialog_delete_delete=0x7f0f0411;

  public static final int music_dialog_delete_notice=0x7f0f0412;

  public static final int music_dialog_delete_notice_below=0x7f0f0413;

  public static final int music_dialog_title=0x7f0f0414;

  public static final int music_group_music=0x7f0f0415;

  public static final int music_group_record=0x7f0f0416;

  public static final int music_group_rings=0x7f0f0417;

  /**
   * my_coin_ (0x418) and current_coin_ (0x1c1) are separate constants, 0x257 entries apart.
   */
  public static final int my_coin_=0x7f0f0418;

  public static final int name=0x7f0f0419;

  public static final int need_answer_right_count_=0x7f0f041a;

  public static final int net_error=0x7f0f041b;

  public static final int new_vision=0x7f0f041c;

  public static final int no_app_to_open_file=0x7f0f041d;

  public static final int no_camera_permission=0x7f0f041e;

  public static final int no_contain_setting_feedback=0x7f0f041f;

  public static final int no_data=0x7f0f0420;

  public static final int no_more_data=0x7f0f0421;

  public static final int no_network=0x7f0f0422;

  public static final int not_need=0x7f0f0423;

  public static final int notice_setting_feedback=0x7f0f0424;

  /**
   * The notification_ group runs from 0x425 to 0x488, which is 100 values.
   * notificationtoggle_notificationtoggle comes right after it at 0x489, because '_' sorts before
   * 't'.
   */
  public static final int notification_boost=0x7f0f0425;

  public static final int notification_boost_phone_optimum=0x7f0f0426;

  public static final int notification_box=0x7f0f0427;

  public static final int notification_box_guide_desc=0x7f0f0428;

  public static final int notification_box_guide_first_desc=0x7f0f0429;

  public static final int notification_box_guide_float_title=0x7f0f042a;

  public static final int notification_box_guide_grant_float_title=0x7f0f042b;

  public static final int notification_box_guide_second_desc=0x7f0f042c;

  public static final int notification_box_guide_title=0x7f0f042d;

  public static final int notification_box_main_fragment_empty_tips=0x7f0f042e;

  public static final int notification_box_main_group_title=0x7f0f042f;

  public static final int notification_box_main_launch_tips=0x7f0f0430;

  public static final int notification_box_main_title=0x7f0f0431;

  public static final int notification_box_settings_notice=0x7f0f0432;

  public static final int notification_box_settings_title=0x7f0f0433;

  public static final int notification_box_shine_notice=0x7f0f0434;

  public static final int notification_box_switch_label=0x7f0f0435;

  /**
   * When black and white variants share everything else, black comes first, but the two are not
   * always adjacent. notification_clean_scan_help_title_black and _white are 0x436 and 0x437.
   * notification_ram_black (0x454) and notification_ram_white (0x459), however, are five apart,
   * because ram_help_black, ram_help_line2, ram_help_white and ram_line2 sort between them.
   */
  public static final int notification_clean_scan_help_title_black=0x7f0f0436;

  public static final int notification_clean_scan_help_title_white=0x7f0f0437;

  public static final int notification_clean_scan_message=0x7f0f0438;

  public static final int notification_clean_scan_title_black=0x7f0f0439;

  public static final int notification_clean_scan_title_white=0x7f0f043a;

  public static final int notification_cpu_block1_black=0x7f0f043b;

  public static final int notification_cpu_block1_white=0x7f0f043c;

  public static final int notification_cpu_block2=0x7f0f043d;

  public static final int notification_cpu_hightemp1_black=0x7f0f043e;

  public static final int notification_cpu_hightemp1_white=0x7f0f043f;

  public static final int notification_cpu_hightemp2=0x7f0f0440;

  public static final int notification_cpu_overheat1_black=0x7f0f0441;

  public static final int notification_cpu_overheat1_white=0x7f0f0442;

  public static final int notification_cpu_overheat2=0x7f0f0443;

  public static final int notification_facebook_deep_clean_title_black=0x7f0f0444;

  public static final int notification_facebook_deep_clean_title_notice_below=0x7f0f0445;

  public static final int notification_facebook_deep_clean_title_notice_black=0x7f0f0446;

  public static final int notification_facebook_deep_clean_title_notice_white=0x7f0f0447;

  public static final int notification_facebook_deep_clean_title_white=0x7f0f0448;

  public static final int notification_go_sms_message=0x7f0f0449;

  public static final int notification_go_sms_title_black=0x7f0f044a;

  public static final int notification_go_sms_title_white=0x7f0f044b;

  public static final int notification_go_weather_message=0x7f0f044c;

  public static final int notification_go_weather_title_black=0x7f0f044d;

  public static final int notification_go_weather_title_white=0x7f0f044e;

  public static final int notification_guide_text=0x7f0f044f;

  public static final int notification_like_us_one_line_one=0x7f0f0450;

  public static final int notification_like_us_one_line_two=0x7f0f0451;

  public static final int notification_like_us_two_line_one=0x7f0f0452;

  public static final int notification_like_us_two_line_two=0x7f0f0453;

  public static final int notification_ram_black=0x7f0f0454;

  public static final int notification_ram_help_black=0x7f0f0455;

  public static final int notification_ram_help_line2=0x7f0f0456;

  public static final int notification_ram_help_white=0x7f0f0457;

  public static final int notification_ram_line2=0x7f0f0458;

  public static final int notification_ram_white=0x7f0f0459;

  public static final int notification_release_more=0x7f0f045a;

  public static final int notification_release_more_banner=0x7f0f045b;

  public static final int notification_release_sleep=0x7f0f045c;

  public static final int notification_remote_pop_up_black=0x7f0f045d;

  public static final int notification_remote_pop_up_white=0x7f0f045e;

  /**
   * notification_sdcard2_line2 (0x460) falls between the black (0x45f) and white (0x461) variants,
   * because 'l' sorts between 'b' and 'w'.
   */
  public static final int notification_sdcard2_black=0x7f0f045f;

  public static final int notification_sdcard2_line2=0x7f0f0460;

  public static final int notification_sdcard2_white=0x7f0f0461;

  public static final int notification_service_label=0x7f0f0462;

  public static final int notification_setting_auto=0x7f0f0463;

  public static final int notification_setting_boost_level=0x7f0f0464;

  public static final int notification_setting_boost_switch=0x7f0f0465;

  public static final int notification_setting_cpu_switch=0x7f0f0466;

  public static final int notification_setting_manual=0x7f0f0467;

  public static final int notification_setting_manual_boost=0x7f0f0468;

  public static final int notification_setting_manual_clean=0x7f0f0469;

  public static final int notification_setting_mode=0x7f0f046a;

  public static final int notification_setting_storage_level=0x7f0f046b;

  public static final int notification_setting_storage_switch=0x7f0f046c;

  public static final int notification_toggle_bright_auto=0x7f0f046d;

  public static final int notification_toggle_nocal=0x7f0f046e;

  public static final int notification_toggle_noflash=0x7f0f046f;

  public static final int notification_toggle_notification_ticker=0x7f0f0470;

  public static final int notification_toggle_notification_ticker_initializing=0x7f0f0471;

  public static final int notification_toggle_open=0x7f0f0472;

  public static final int notification_toggle_settings_label_popular=0x7f0f0473;

  public static final int notification_toggle_settings_label_themes=0x7f0f0474;

  public static final int notification_toggle_settings_label_toggles=0x7f0f0475;

  public static final int notification_toggle_settings_label_zspeed=0x7f0f0476;

  public static final int notification_toggle_settings_title=0x7f0f0477;

  /**
   * The five notification_toggle_theme_name_ entries (0x478 to 0x47c) and the twelve
   * notification_toggle_toggle_name_ entries (0x47d to 0x488) form two back-to-back runs. "theme"
   * sorts before "toggle".
   */
  public static final int notification_toggle_theme_name_black=0x7f0f0478;

  public static final int notification_toggle_theme_name_golden=0x7f0f0479;

  public static final int notification_toggle_theme_name_green=0x7f0f047a;

  public static final int notification_toggle_theme_name_pink=0x7f0f047b;

  public static final int notification_toggle_theme_name_silver=0x7f0f047c;

  public static final int notification_toggle_toggle_name_app=0x7f0f047d;

  public static final int notification_toggle_toggle_name_boost=0x7f0f047e;

  public static final int notification_toggle_toggle_name_brightness=0x7f0f047f;

  public static final int notification_toggle_toggle_name_calculator=0x7f0f0480;

  public static final int notification_toggle_toggle_name_camera=0x7f0f0481;

  public static final int notification_toggle_toggle_name_cpu=0x7f0f0482;

  public static final int notification_toggle_toggle_name_data=0x7f0f0483;

  public static final int notification_toggle_toggle_name_rotate=0x7f0f0484;

  public static final int notification_toggle_toggle_name_sound=0x7f0f0485;

  public static final int notification_toggle_toggle_name_themes=0x7f0f0486;

  public static final int notification_toggle_toggle_name_torch=0x7f0f0487;

  public static final int notification_toggle_toggle_name_wifi=0x7f0f0488;

  public static final int notificationtoggle_notificationtoggle=0x7f0f0489;

  public static final int nov=0x7f0f048a;

  /**
   * num_times (0x48b) sits between nov (0x48a) and oct (0x48c). The two months therefore differ by
   * 2, not 1.
   */
  public static final int num_times=0x7f0f048b;

  public static final int oct=0x7f0f048c;

  public static final int open_time_=0x7f0f048d;

  public static final int password_toggle_content_description=0x7f0f048e;

  public static final int path_password_eye=0x7f0f048f;

  public static final int path_password_eye_mask_strike_through=0x7f0f0490;

  public static final int path_password_eye_mask_visible=0x7f0f0491;

  public static final int path_password_strike_through=0x7f0f0492;

  /**
   * The ten permission_name_ entries, accounts through storage, occupy 0x493 to 0x49c.
   * permission_name_phone is 0x499 and sensors is 0x49a.
   */
  public static final int permission_name_accounts=0x7f0f0493;

  public static final int permission_name_calendar=0x7f0f0494;

  public static final int permission_name_camera=0x7f0f0495;

  public static final int permission_name_contacts=0x7f0f0496;

  public static final int permission_name_location=0x7f0f0497;

  public static final int permission_name_microphone=0x7f0f0498;

  public static final int permission_name_phone=0x7f0f0499;

  public static final int permission_name_sensors=0x7f0f049a;

  public static final int permission_name_sms=0x7f0f049b;

  public static final int permission_name_storage=0x7f0f049c;

  public static final int point_un_enough=0x7f0f049d;

  /**
   * power_boost_shortcut_ (0x49e to 0x4a4) comes before power_saving_ (0x4a5 to 0x4ba), because
   * 'b' sorts before 's'. The saving block holds 22 values.
   */
  public static final int power_boost_shortcut_dialog_ok=0x7f0f049e;

  public static final int power_boost_shortcut_dialog_text1=0x7f0f049f;

  public static final int power_boost_shortcut_dialog_text2=0x7f0f04a0;

  public static final int power_boost_shortcut_dialog_text3=0x7f0f04a1;

  public static final int power_boost_shortcut_dialog_title=0x7f0f04a2;

  public static final int power_boost_shortcut_init_boost=0x7f0f04a3;

  public static final int power_boost_shortcut_name=0x7f0f04a4;

  public static final int power_saving_accel_result_text=0x7f0f04a5;

  public static final int power_saving_ad_cancel=0x7f0f04a6;

  public static final int power_saving_ad_open=0x7f0f04a7;

  public static final int power_saving_charging_text=0x7f0f04a8;

  public static final int power_saving_guide_btn_enable=0x7f0f04a9;

  public static final int power_saving_guide_desc=0x7f0f04aa;

  public static final int power_saving_guide_title=0x7f0f04ab;

  public static final int power_saving_left_power_text=0x7f0f04ac;

  public static final int power_saving_menu_clost=0x7f0f04ad;

  public static final int power_saving_menu_dialog_cancel=0x7f0f04ae;

  public static final int power_saving_menu_dialog_confim=0x7f0f04af;

  public static final int power_saving_menu_dialog_content=0x7f0f04b0;

  public static final int power_saving_menu_dialog_title=0x7f0f04b1;

  public static final int power_saving_mode_contiuous=0x7f0f04b2;

  public static final int power_saving_mode_contiuous_instruction=0x7f0f04b3;

  public static final int power_saving_mode_speed=0x7f0f04b4;

  public static final int power_saving_mode_speed_instruction=0x7f0f04b5;

  public static final int power_saving_mode_trickle=0x7f0f04b6;

  public static final int power_saving_mode_trickle_instruction=0x7f0f04b7;

  /**
   * power_saving_time_unit_hour (0x4b8) and _minute (0x4b9) are adjacent only because nothing else
   * shares the prefix.
   */
  public static final int power_saving_time_unit_hour=0x7f0f04b8;

  public static final int power_saving_time_unit_minute=0x7f0f04b9;

  public static final int power_saving_unlock_slide=0x7f0f04ba;

  public static final int preview=0x7f0f04bb;

  public static final int privacy_policy_outline=0x7f0f04bc;

  public static final int privacy_start_by_agree_policy=0x7f0f04bd;

  public static final int privacy_uep_plan_info_page=0x7f0f04be;

  public static final int private_charge_guide_line1=0x7f0f04bf;

  public static final int private_charge_guide_line2=0x7f0f04c0;

  public static final int private_join_uep=0x7f0f04c1;

  public static final int private_start=0x7f0f04c2;

  public static final int processing=0x7f0f04c3;

  /**
   * The rate_gp_dialog_ names run from 0x4c4 to 0x4d2. The word-numbered groups sort as one_
   * (0x4c6 to 0x4cb), then rate_title (0x4cc), then three_ (0x4cd to 0x4cf), then two_ (0x4d0 to
   * 0x4d2). "three" precedes "two" alphabetically.
   */
  public static final int rate_gp_dialog_feedback_title=0x7f0f04c4;

  public static final int rate_gp_dialog_main_title=0x7f0f04c5;

  public static final int rate_gp_dialog_one_no_boost=0x7f0f04c6;

  public static final int rate_gp_dialog_one_no_clean=0x7f0f04c7;

  public static final int rate_gp_dialog_one_notice_boost=0x7f0f04c8;

  public static final int rate_gp_dialog_one_notice_clean=0x7f0f04c9;

  public static final int rate_gp_dialog_one_yes_boost=0x7f0f04ca;

  public static final int rate_gp_dialog_one_yes_clean=0x7f0f04cb;

  public static final int rate_gp_dialog_rate_title=0x7f0f04cc;

  public static final int rate_gp_dialog_three_no=0x7f0f04cd;

  public static final int rate_gp_dialog_three_notice=0x7f0f04ce;

  public static final int rate_gp_dialog_three_yes=0x7f0f04cf;

  public static final int rate_gp_dialog_two_no=0x7f0f04d0;

  public static final int rate_gp_dialog_two_notice=0x7f0f04d1;

  public static final int rate_gp_dialog_two_yes=0x7f0f04d2;

  public static final int rate_gp_notification_notice=0x7f0f04d3;

  public static final int reached_the_limit=0x7f0f04d4;

  public static final int receive_award=0x7f0f04d5;

  /**
   * The recommend_ names span 0x4d6 to 0x4ee, which is 25 values. recommend_close_off_this_feature
   * (0x4dc) precedes recommend_close_today_content (0x4dd), because 'o' sorts before 't'.
   */
  public static final int recommend_app_lock_dialog_desc=0x7f0f04d6;

  public static final int recommend_app_lock_dialog_title=0x7f0f04d7;

  public static final int recommend_app_lock_notify_desc=0x7f0f04d8;

  public static final int recommend_app_lock_notify_title_black=0x7f0f04d9;

  public static final int recommend_app_lock_notify_title_white=0x7f0f04da;

  public static final int recommend_app_lock_slogan=0x7f0f04db;

  public static final int recommend_close_off_this_feature=0x7f0f04dc;

  public static final int recommend_close_today_content=0x7f0f04dd;

  public static final int recommend_default_ad_description=0x7f0f04de;

  public static final int recommend_hot_picks_of_the_day=0x7f0f04df;

  public static final int recommend_notification_box_dialog_desc=0x7f0f04e0;

  public static final int recommend_notification_box_dialog_title=0x7f0f04e1;

  public static final int recommend_notification_box_notify_desc_new=0x7f0f04e2;

  public static final int recommend_notification_box_notify_title_black_new=0x7f0f04e3;

  public static final int recommend_notification_box_notify_title_white_new=0x7f0f04e4;

  public static final int recommend_off_dailog_cancel=0x7f0f04e5;

  public static final int recommend_off_dailog_confirm=0x7f0f04e6;

  public static final int recommend_off_dailog_content=0x7f0f04e7;

  public static final int recommend_off_dailog_title=0x7f0f04e8;

  public static final int recommend_picture_download_now=0x7f0f04e9;

  public static final int recommend_recommend_ad=0x7f0f04ea;

  public static final int recommend_recommend_view_more=0x7f0f04eb;

  public static final int recommend_title=0x7f0f04ec;

  public static final int recommend_web_card_description=0x7f0f04ed;

  public static final int recommend_web_card_title=0x7f0f04ee;

  /**
   * refresh_footer_ (0x4ef to 0x4f5, seven values) precedes refresh_header_ (0x4f6 to 0x4fd, eight
   * values). Both blocks are contiguous.
   */
  public static final int refresh_footer_allloaded=0x7f0f04ef;

  public static final int refresh_footer_failed=0x7f0f04f0;

  public static final int refresh_footer_finish=0x7f0f04f1;

  public static final int refresh_footer_loading=0x7f0f04f2;

  public static final int refresh_footer_pullup=0x7f0f04f3;

  public static final int refresh_footer_refreshing=0x7f0f04f4;

  public static final int refresh_footer_release=0x7f0f04f5;

  public static final int refresh_header_failed=0x7f0f04f6;

  public static final int refresh_header_finish=0x7f0f04f7;

  public static final int refresh_header_lasttime=0x7f0f04f8;

  public static final int refresh_header_loading=0x7f0f04f9;

  public static final int refresh_header_pulldown=0x7f0f04fa;

  public static final int refresh_header_refreshing=0x7f0f04fb;

  public static final int refresh_header_release=0x7f0f04fc;

  public static final int refresh_header_second_floor=0x7f0f04fd;

  public static final int remain_num_=0x7f0f04fe;

  /**
   * The goods entries interleave as reward_goods_1 0x4ff, _1_price 0x500, _2 0x501, _2_price
   * 0x502. reward_goods_n is 0x4fd plus 2n and its price is one more. For n equal to 2: 0x4fd plus
   * 4 is 0x501, and the price is 0x502.
   */
  public static final int reward_goods_1=0x7f0f04ff;

  public static final int reward_goods_1_price=0x7f0f0500;

  public static final int reward_goods_2=0x7f0f0501;

  public static final int reward_goods_2_price=0x7f0f0502;

  public static final int rmb_unit_=0x7f0f0503;

  public static final int run_lottery_phone_time_=0x7f0f0504;

  /**
   * The safe_ names run from 0x505 to 0x517. safe_speed is 0x510, and safe_speed_textn is
   * safe_speed plus n for n from 1 to 6. For example, text6 is 0x516. safe_speeding follows at
   * 0x517.
   */
  public static final int safe_activity=0x7f0f0505;

  public static final int safe_check=0x7f0f0506;

  public static final int safe_check_detail=0x7f0f0507;

  public static final int safe_danger=0x7f0f0508;

  public static final int safe_detail=0x7f0f0509;

  public static final int safe_encryption=0x7f0f050a;

  public static final int safe_finish=0x7f0f050b;

  public static final int safe_go_speed=0x7f0f050c;

  public static final int safe_ip_address=0x7f0f050d;

  public static final int safe_mac=0x7f0f050e;

  public static final int safe_name=0x7f0f050f;

  public static final int safe_speed=0x7f0f0510;

  public static final int safe_speed_text1=0x7f0f0511;

  public static final int safe_speed_text2=0x7f0f0512;

  public static final int safe_speed_text3=0x7f0f0513;

  public static final int safe_speed_text4=0x7f0f0514;

  public static final int safe_speed_text5=0x7f0f0515;

  public static final int safe_speed_text6=0x7f0f0516;

  public static final int safe_speeding=0x7f0f0517;

  public static final int saturday=0x7f0f0518;

  public static final int scratch_card_desc=0x7f0f0519;

  public static final int scratch_card_times=0x7f0f051a;

  public static final int search_menu_title=0x7f0f051b;

  public static final int select=0x7f0f051c;

  public static final int select_withdraw_money_alipay=0x7f0f051d;

  public static final int sendok_setting_feedback=0x7f0f051e;

  public static final int sept=0x7f0f051f;

  /**
   * The seven set_graphic_password_ entries occupy 0x520 to 0x526. set_graphic_password_message
   * (0x521) precedes its five longer forms.
   */
  public static final int set_graphic_password_btn_redraw=0x7f0f0520;

  public static final int set_graphic_password_message=0x7f0f0521;

  public static final int set_graphic_password_message_draw=0x7f0f0522;

  public static final int set_graphic_password_message_redraw=0x7f0f0523;

  public static final int set_graphic_password_message_stored=0x7f0f0524;

  public static final int set_graphic_password_message_too_short=0x7f0f0525;

  public static final int set_graphic_password_message_wrong=0x7f0f0526;

  public static final int setting_advanced_group=0x7f0f0527;

  public static final int setting_boost_ignorelist=0x7f0f0528;

  public static final int setting_boot_up_notice=0x7f0f0529;

  public static final int setting_charge_boost_notice=0x7f0f052a;

  public static final int setting_charging_display=0x7f0f052b;

  public static final int setting_facebool_promote=0x7f0f052c;

  public static final int setting_whatsapp_promote=0x7f0f052d;

  public static final int share_setting_about=0x7f0f052e;

  public static final int share_title_setting_about=0x7f0f052f;

  public static final int shortcut=0x7f0f0530;

  public static final int shortcut_boost=0x7f0f0531;

  public static final int show_widget_setting_setting=0x7f0f0532;

  public static final int shuffle_no_network=0x7f0f0533;

  public static final int shuffle_store_break_notice=0x7f0f0534;

  public static final int sig_ad=0x7f0f0535;

  public static final int sig_back=0x7f0f0536;

  public static final int sig_close=0x7f0f0537;

  public static final int sig_close_ad_cancel=0x7f0f0538;

  public static final int sig_close_ad_message=0x7f0f0539;

  public static final int sig_close_ad_ok=0x7f0f053a;

  public static final int sig_close_ad_title=0x7f0f053b;

  public static final int sig_close_args=0x7f0f053c;

  public static final int sig_skip_ad_args=0x7f0f053d;

  public static final int sig_skip_args_1=0x7f0f053e;

  public static final int sig_skip_args_2=0x7f0f053f;

  /**
   * sign_day (0x541) and sign_day_ (0x542) differ only by the trailing underscore. They are two
   * separate fields with two numbers, so leaving off the underscore compiles and silently selects
   * the other entry.
   */
  public static final int sign_award_=0x7f0f0540;

  public static final int sign_day=0x7f0f0541;

  public static final int sign_day_=0x7f0f0542;

  public static final int smart_boost_screen_lock=0x7f0f0543;

  public static final int smart_boost_show_result=0x7f0f0544;

  /**
   * The speed_ names span 0x545 to 0x55a. speed_textn is 0x553 plus n for n from 1 to 4, and
   * speed_text4_net follows at 0x558.
   */
  public static final int speed_ad_connected=0x7f0f0545;

  public static final int speed_ad_content_not_speed=0x7f0f0546;

  public static final int speed_ad_content_speed_success=0x7f0f0547;

  public static final int speed_ad_speed_on_the_way=0x7f0f0548;

  public static final int speed_connect_wifi_ip=0x7f0f0549;

  public static final int speed_connect_wifi_name=0x7f0f054a;

  public static final int speed_finish=0x7f0f054b;

  public static final int speed_go=0x7f0f054c;

  public static final int speed_speed_after=0x7f0f054d;

  public static final int speed_speed_before=0x7f0f054e;

  public static final int speed_speed_before_net=0x7f0f054f;

  public static final int speed_speed_ing=0x7f0f0550;

  public static final int speed_speed_ing_net=0x7f0f0551;

  public static final int speed_strength=0x7f0f0552;

  public static final int speed_test_go=0x7f0f0553;

  public static final int speed_text1=0x7f0f0554;

  public static final int speed_text2=0x7f0f0555;

  public static final int speed_text3=0x7f0f0556;

  public static final int speed_text4=0x7f0f0557;

  public static final int speed_text4_net=0x7f0f0558;

  public static final int speed_toast=0x7f0f0559;

  public static final int speed_up_btn=0x7f0f055a;

  public static final int splash_dialog=0x7f0f055b;

  public static final int splash_loading=0x7f0f055c;

  public static final int splash_loading_default=0x7f0f055d;

  public static final int splash_title=0x7f0f055e;

  /**
   * The srl_ names run from 0x55f to 0x56f, which is 17 values: srl_component_falsify and
   * srl_content_empty, then the footer and header sets. The footer and header sets have 7 and 8
   * entries.
   */
  public static final int srl_component_falsify=0x7f0f055f;

  public static final int srl_content_empty=0x7f0f0560;

  public static final int srl_footer_failed=0x7f0f0561;

  public static final int srl_footer_finish=0x7f0f0562;

  public static final int srl_footer_loading=0x7f0f0563;

  public static final int srl_footer_nothing=0x7f0f0564;

  public static final int srl_footer_pulling=0x7f0f0565;

  public static final int srl_footer_refreshing=0x7f0f0566;

  public static final int srl_footer_release=0x7f0f0567;

  public static final int srl_header_failed=0x7f0f0568;

  public static final int srl_header_finish=0x7f0f0569;

  public static final int srl_header_loading=0x7f0f056a;

  public static final int srl_header_pulling=0x7f0f056b;

  public static final int srl_header_refreshing=0x7f0f056c;

  public static final int srl_header_release=0x7f0f056d;

  public static final int srl_header_secondary=0x7f0f056e;

  public static final int srl_header_update=0x7f0f056f;

  public static final int status_bar_notification_info_overflow=0x7f0f0570;

  public static final int step=0x7f0f0571;

  public static final int step_channel_name=0x7f0f0572;

  /**
   * The spellings storage_ (0x573 to 0x57d), store_ftp_download_tip (0x57e) and
   * storge_setting_setting (0x57f) sort by their fifth letter, 'a' then 'e' then 'g'.
   */
  public static final int storage_document=0x7f0f0573;

  public static final int storage_main_act_details=0x7f0f0574;

  public static final int storage_main_act_tab_app_total=0x7f0f0575;

  public static final int storage_main_act_tab_audio_total=0x7f0f0576;

  public static final int storage_main_act_tab_document_total=0x7f0f0577;

  public static final int storage_main_act_tab_image_total=0x7f0f0578;

  public static final int storage_main_act_tab_other_total=0x7f0f0579;

  public static final int storage_main_act_tab_used_space=0x7f0f057a;

  public static final int storage_main_act_title=0x7f0f057b;

  public static final int storage_music=0x7f0f057c;

  public static final int storage_top_header_available=0x7f0f057d;

  public static final int store_ftp_download_tip=0x7f0f057e;

  public static final int storge_setting_setting=0x7f0f057f;

  public static final int str_charge_lock_guide_bottom_text=0x7f0f0580;

  public static final int sunday=0x7f0f0581;

  public static final int take_photo_now=0x7f0f0582;

  public static final int thursday=0x7f0f0583;

  public static final int time_un_sync=0x7f0f0584;

  public static final int tip_ignore_list_appadd=0x7f0f0585;

  public static final int tip_ignore_list_appunchecked=0x7f0f0586;

  public static final int tip_language_support=0x7f0f0587;

  public static final int tip_press_again_to_exit=0x7f0f0588;

  public static final int tips=0x7f0f0589;

  public static final int title_about_setting=0x7f0f058a;

  public static final int title_feedback_setting=0x7f0f058b;

  public static final int title_float_widget=0x7f0f058c;

  public static final int title_notice=0x7f0f058d;

  public static final int treasure_activity_rule=0x7f0f058e;

  public static final int tricked_install_feedback_tips=0x7f0f058f;

  public static final int tricked_install_feedback_tips_after_yes=0x7f0f0590;

  /**
   * The tt_ names run from 0x591 to 0x617, which is 135 values. tt_00_00 comes first because
   * digits (0x30 to 0x39) sort before every letter.
   */
  public static final int tt_00_00=0x7f0f0591;

  public static final int tt_ad=0x7f0f0592;

  public static final int tt_ad_logo_txt=0x7f0f0593;

  public static final int tt_app_name=0x7f0f0594;

  public static final int tt_app_privacy_dialog_title=0x7f0f0595;

  /**
   * The tt_appdownloader_ entries fill 0x596 to 0x5c6, which is 49 values. Within them,
   * duration_hours, duration_minutes and duration_seconds are 0x59c, 0x59d and 0x59e.
   */
  public static final int tt_appdownloader_button_cancel_download=0x7f0f0596;

  public static final int tt_appdownloader_button_queue_for_wifi=0x7f0f0597;

  public static final int tt_appdownloader_button_start_now=0x7f0f0598;

  public static final int tt_appdownloader_download_percent=0x7f0f0599;

  public static final int tt_appdownloader_download_remaining=0x7f0f059a;

  public static final int tt_appdownloader_download_unknown_title=0x7f0f059b;

  public static final int tt_appdownloader_duration_hours=0x7f0f059c;

  public static final int tt_appdownloader_duration_minutes=0x7f0f059d;

  public static final int tt_appdownloader_duration_seconds=0x7f0f059e;

  public static final int tt_appdownloader_jump_unknown_source=0x7f0f059f;

  public static final int tt_appdownloader_label_cancel=0x7f0f05a0;

  public static final int tt_appdownloader_label_cancel_directly=0x7f0f05a1;

  public static final int tt_appdownloader_label_ok=0x7f0f05a2;

  public static final int tt_appdownloader_label_reserve_wifi=0x7f0f05a3;

  public static final int tt_appdownloader_notification_download=0x7f0f05a4;

  public static final int tt_appdownloader_notification_download_complete_open=0x7f0f05a5;

  public static final int tt_appdownloader_notification_download_complete_with_install=0x7f0f05a6;

  public static final int tt_appdownloader_notification_download_complete_without_install=0x7f0f05a7;

  public static final int tt_appdownloader_notification_download_continue=0x7f0f05a8;

  public static final int tt_appdownloader_notification_download_delete=0x7f0f05a9;

  public static final int tt_appdownloader_notification_download_failed=0x7f0f05aa;

  public static final int tt_appdownloader_notification_download_install=0x7f0f05ab;

  public static final int tt_appdownloader_notification_download_open=0x7f0f05ac;

  public static final int tt_appdownloader_notification_download_pause=0x7f0f05ad;

  public static final int tt_appdownloader_notification_download_restart=0x7f0f05ae;

  public static final int tt_appdownloader_notification_download_resume=0x7f0f05af;

  public static final int tt_appdownloader_notification_download_space_failed=0x7f0f05b0;

  public static final int tt_appdownloader_notification_download_waiting_net=0x7f0f05b1;

  public static final int tt_appdownloader_notification_download_waiting_wifi=0x7f0f05b2;

  public static final int tt_appdownloader_notification_downloading=0x7f0f05b3;

  public static final int tt_appdownloader_notification_install_finished_open=0x7f0f05b4;

  public static final int tt_appdownloader_notification_insufficient_space_error=0x7f0f05b5;

  public static final int tt_appdownloader_notification_need_wifi_for_size=0x7f0f05b6;

  public static final int tt_appdownloader_notification_no_internet_error=0x7f0f05b7;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net=0x7f0f05b8;

  public static final int tt_appdownloader_notification_paused_in_background=0x7f0f05b9;

  public static final int tt_appdownloader_notification_pausing=0x7f0f05ba;

  public static final int tt_appdownloader_notification_prepare=0x7f0f05bb;

  public static final int tt_appdownloader_notification_request_btn_no=0x7f0f05bc;

  public static final int tt_appdownloader_notification_request_btn_yes=0x7f0f05bd;

  public static final int tt_appdownloader_notification_request_message=0x7f0f05be;

  public static final int tt_appdownloader_notification_request_title=0x7f0f05bf;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler=0x7f0f05c0;

  public static final int tt_appdownloader_resume_in_wifi=0x7f0f05c1;

  public static final int tt_appdownloader_tip=0x7f0f05c2;

  public static final int tt_appdownloader_wifi_recommended_body=0x7f0f05c3;

  public static final int tt_appdownloader_wifi_recommended_title=0x7f0f05c4;

  public static final int tt_appdownloader_wifi_required_body=0x7f0f05c5;

  public static final int tt_appdownloader_wifi_required_title=0x7f0f05c6;

  public static final int tt_auto_play_cancel_text=0x7f0f05c7;

  public static final int tt_cancel=0x7f0f05c8;

  public static final int tt_click_replay=0x7f0f05c9;

  public static final int tt_comment_num=0x7f0f05ca;

  public static final int tt_comment_num_backup=0x7f0f05cb;

  public static final int tt_comment_score=0x7f0f05cc;

  public static final int tt_common_download_app_detail=0x7f0f05cd;

  public static final int tt_common_download_app_privacy=0x7f0f05ce;

  public static final int tt_common_download_cancel=0x7f0f05cf;

  public static final int tt_confirm_download=0x7f0f05d0;

  public static final int tt_confirm_download_have_app_name=0x7f0f05d1;

  public static final int tt_dislike_comment_hint=0x7f0f05d2;

  public static final int tt_dislike_feedback_repeat=0x7f0f05d3;

  public static final int tt_dislike_feedback_success=0x7f0f05d4;

  public static final int tt_dislike_header_tv_back=0x7f0f05d5;

  public static final int tt_dislike_header_tv_title=0x7f0f05d6;

  public static final int tt_dislike_other_suggest=0x7f0f05d7;

  public static final int tt_dislike_other_suggest_out=0x7f0f05d8;

  public static final int tt_dislike_submit=0x7f0f05d9;

  public static final int tt_download=0x7f0f05da;

  public static final int tt_download_finish=0x7f0f05db;

  public static final int tt_feedback=0x7f0f05dc;

  public static final int tt_full_screen_skip_tx=0x7f0f05dd;

  public static final int tt_image_download_apk=0x7f0f05de;

  public static final int tt_install=0x7f0f05df;

  public static final int tt_label_cancel=0x7f0f05e0;

  public static final int tt_label_ok=0x7f0f05e1;

  public static final int tt_live_back_btn=0x7f0f05e2;

  public static final int tt_live_fans_text=0x7f0f05e3;

  public static final int tt_live_feed_btn=0x7f0f05e4;

  public static final int tt_live_feed_logo=0x7f0f05e5;

  public static final int tt_live_finish=0x7f0f05e6;

  public static final int tt_live_full_reward_btn=0x7f0f05e7;

  public static final int tt_live_loading_btn=0x7f0f05e8;

  public static final int tt_live_loading_text=0x7f0f05e9;

  public static final int tt_live_watch_text=0x7f0f05ea;

  public static final int tt_mediation_format_adapter_name=0x7f0f05eb;

  public static final int tt_mediation_format_error_msg=0x7f0f05ec;

  public static final int tt_mediation_format_no_ad_error_msg=0x7f0f05ed;

  public static final int tt_mediation_format_setting_error_msg=0x7f0f05ee;

  public static final int tt_mediation_format_show_success_msg=0x7f0f05ef;

  public static final int tt_mediation_format_success_msg=0x7f0f05f0;

  public static final int tt_mediation_label_cancel=0x7f0f05f1;

  public static final int tt_mediation_label_ok=0x7f0f05f2;

  public static final int tt_mediation_permission_denied=0x7f0f05f3;

  public static final int tt_mediation_request_permission_descript_external_storage=0x7f0f05f4;

  public static final int tt_mediation_request_permission_descript_location=0x7f0f05f5;

  public static final int tt_mediation_request_permission_descript_read_phone_state=0x7f0f05f6;

  public static final int tt_no_network=0x7f0f05f7;

  public static final int tt_open_app_detail_developer=0x7f0f05f8;

  public static final int tt_open_app_detail_privacy=0x7f0f05f9;

  public static final int tt_open_app_detail_privacy_list=0x7f0f05fa;

  public static final int tt_open_app_name=0x7f0f05fb;

  public static final int tt_open_app_version=0x7f0f05fc;

  public static final int tt_open_landing_page_app_name=0x7f0f05fd;

  public static final int tt_permission_denied=0x7f0f05fe;

  public static final int tt_playable_btn_play=0x7f0f05ff;

  public static final int tt_quit=0x7f0f0600;

  public static final int tt_request_permission_descript_external_storage=0x7f0f0601;

  public static final int tt_request_permission_descript_location=0x7f0f0602;

  public static final int tt_request_permission_descript_read_phone_state=0x7f0f0603;

  public static final int tt_reward_feedback=0x7f0f0604;

  public static final int tt_reward_screen_skip_tx=0x7f0f0605;

  public static final int tt_splash_backup_ad_btn=0x7f0f0606;

  public static final int tt_splash_backup_ad_title=0x7f0f0607;

  public static final int tt_splash_click_bar_text=0x7f0f0608;

  public static final int tt_splash_skip_tv_text=0x7f0f0609;

  public static final int tt_tip=0x7f0f060a;

  public static final int tt_unlike=0x7f0f060b;

  /**
   * tt_video_bytesize (0x60c), tt_video_bytesize_M (0x60d) and tt_video_bytesize_MB (0x60e) follow
   * the prefix rule twice. Each shorter name directly precedes the one that extends it.
   */
  public static final int tt_video_bytesize=0x7f0f060c;

  public static final int tt_video_bytesize_M=0x7f0f060d;

  public static final int tt_video_bytesize_MB=0x7f0f060e;

  public static final int tt_video_continue_play=0x7f0f060f;

  public static final int tt_video_dial_phone=0x7f0f0610;

  public static final int tt_video_dial_replay=0x7f0f0611;

  public static final int tt_video_download_apk=0x7f0f0612;

  public static final int tt_video_mobile_go_detail=0x7f0f0613;

  public static final int tt_video_retry_des_txt=0x7f0f0614;

  public static final int tt_video_without_wifi_tips=0x7f0f0615;

  public static final int tt_web_title_default=0x7f0f0616;

  public static final int tt_will_play=0x7f0f0617;

  /**
   * The ttdp_ names run from 0x618 to 0x63a, which is 35 values. They come after the whole tt_
   * block, because '_' (0x5F) sorts before 'd' (0x64) at the third character.
   */
  public static final int ttdp_dislike_index_dislike_hint=0x7f0f0618;

  public static final int ttdp_dislike_index_dislike_text=0x7f0f0619;

  public static final int ttdp_dislike_toast=0x7f0f061a;

  public static final int ttdp_news_error_toast_text=0x7f0f061b;

  public static final int ttdp_news_loading_text=0x7f0f061c;

  public static final int ttdp_news_no_network_tip=0x7f0f061d;

  public static final int ttdp_news_no_update_toast_text=0x7f0f061e;

  public static final int ttdp_news_update_toast_text=0x7f0f061f;

  public static final int ttdp_report_fail_tip=0x7f0f0620;

  public static final int ttdp_report_item_select_tip=0x7f0f0621;

  public static final int ttdp_report_no_network_tip=0x7f0f0622;

  public static final int ttdp_report_original_link_tip=0x7f0f0623;

  public static final int ttdp_report_success_tip=0x7f0f0624;

  public static final int ttdp_str_author_page_error=0x7f0f0625;

  public static final int ttdp_str_back=0x7f0f0626;

  public static final int ttdp_str_choose=0x7f0f0627;

  /**
   * ttdp_str_comment_count (0x628) and ttdp_str_comment_count2 (0x629) are adjacent by the prefix
   * rule. The tag pair comment_tag1 and comment_tag2 follows at 0x62a and 0x62b.
   */
  public static final int ttdp_str_comment_count=0x7f0f0628;

  public static final int ttdp_str_comment_count2=0x7f0f0629;

  public static final int ttdp_str_comment_tag1=0x7f0f062a;

  public static final int ttdp_str_comment_tag2=0x7f0f062b;

  public static final int ttdp_str_copy_success=0x7f0f062c;

  public static final int ttdp_str_draw_comment_error=0x7f0f062d;

  public static final int ttdp_str_draw_guide=0x7f0f062e;

  public static final int ttdp_str_draw_ringtone=0x7f0f062f;

  public static final int ttdp_str_look_more=0x7f0f0630;

  public static final int ttdp_str_no_comment_tip=0x7f0f0631;

  public static final int ttdp_str_no_network_tip=0x7f0f0632;

  public static final int ttdp_str_no_wifi_tip=0x7f0f0633;

  public static final int ttdp_str_retry=0x7f0f0634;

  public static final int ttdp_str_seek_net_tip=0x7f0f0635;

  public static final int ttdp_str_video_error=0x7f0f0636;

  public static final int ttdp_str_video_replay=0x7f0f0637;

  public static final int ttdp_video_card_load_text=0x7f0f0638;

  public static final int ttdp_video_card_refresh_text=0x7f0f0639;

  public static final int ttdp_video_card_text=0x7f0f063a;

  public static final int tuesday=0x7f0f063b;

  public static final int turn_on=0x7f0f063c;

  public static final int twitter_deep_clean_desc_cache=0x7f0f063d;

  public static final int twitter_deep_clean_desc_img=0x7f0f063e;

  public static final int twitter_deep_clean_desc_video=0x7f0f063f;

  public static final int twitter_deep_clean_notification_text_line_one=0x7f0f0640;

  public static final int twitter_deep_clean_notification_text_line_two=0x7f0f0641;

  public static final int twitter_deep_clean_title_cache=0x7f0f0642;

  public static final int twitter_deep_clean_title_img=0x7f0f0643;

  public static final int twitter_deep_clean_title_video=0x7f0f0644;

  public static final int ui_2_0=0x7f0f0645;

  /**
   * The six uninstall_ names (0x646 to 0x64b) precede uninstalled_app (0x64c), because '_' sorts
   * before 'e'.
   */
  public static final int uninstall_clean_tips=0x7f0f0646;

  public static final int uninstall_dialog=0x7f0f0647;

  public static final int uninstall_dialog_message_1=0x7f0f0648;

  public static final int uninstall_dialog_message_2=0x7f0f0649;

  public static final int uninstall_outer_dialog_btn_go=0x7f0f064a;

  public static final int uninstall_outer_dialog_desc=0x7f0f064b;

  public static final int uninstalled_app=0x7f0f064c;

  /**
   * unit_rmb (0x64d) and rmb_unit_ (0x503) use the same words in a different order, so they land
   * far apart and are separate numbers.
   */
  public static final int unit_rmb=0x7f0f064d;

  public static final int update_cancel=0x7f0f064e;

  public static final int update_later=0x7f0f064f;

  public static final int update_notice=0x7f0f0650;

  public static final int update_update=0x7f0f0651;

  public static final int version_unknown=0x7f0f0652;

  public static final int video_mission_times=0x7f0f0653;

  public static final int video_title_selected=0x7f0f0654;

  public static final int video_title_total=0x7f0f0655;

  public static final int waiting_wifi_speed=0x7f0f0656;

  public static final int waiting_wifi_speed_test=0x7f0f0657;

  public static final int wallpaper_name=0x7f0f0658;

  public static final int wednesday=0x7f0f0659;

  public static final int whatsapp_delete_alert_desc=0x7f0f065a;

  public static final int whatsapp_deleted_msg=0x7f0f065b;

  public static final int whatsapp_media_menu_select_all=0x7f0f065c;

  public static final int whatsapp_media_receive_tag=0x7f0f065d;

  public static final int whatsapp_media_sent_tag=0x7f0f065e;

  /**
   * The wifi_ names run from 0x65f to 0x681, which is 35 values. wifi_detail_WIFI_MAC (0x661)
   * precedes wifi_detail_encry (0x662) because the capital 'W' sorts before lowercase 'e'.
   */
  public static final int wifi_connect_title=0x7f0f065f;

  public static final int wifi_current_connect=0x7f0f0660;

  public static final int wifi_detail_WIFI_MAC=0x7f0f0661;

  public static final int wifi_detail_encry=0x7f0f0662;

  public static final int wifi_detail_name=0x7f0f0663;

  public static final int wifi_detail_signal=0x7f0f0664;

  public static final int wifi_detail_signal_percent=0x7f0f0665;

  public static final int wifi_dialog_password_hint=0x7f0f0666;

  public static final int wifi_dialog_password_title=0x7f0f0667;

  public static final int wifi_home_connect_error=0x7f0f0668;

  public static final int wifi_home_connect_other_wifi=0x7f0f0669;

  public static final int wifi_home_connecting_fail=0x7f0f066a;

  public static final int wifi_home_connecting_success=0x7f0f066b;

  public static final int wifi_home_connecting_title=0x7f0f066c;

  public static final int wifi_home_in_search=0x7f0f066d;

  public static final int wifi_home_list_title=0x7f0f066e;

  /**
   * wifi_home_loading1 to wifi_home_loading3 are 0x66f to 0x671, so loading n is 0x66e plus n for
   * n from 1 to 3.
   */
  public static final int wifi_home_loading1=0x7f0f066f;

  public static final int wifi_home_loading2=0x7f0f0670;

  public static final int wifi_home_loading3=0x7f0f0671;

  public static final int wifi_home_not_found=0x7f0f0672;

  public static final int wifi_home_open=0x7f0f0673;

  public static final int wifi_home_open_please=0x7f0f0674;

  public static final int wifi_home_search_again=0x7f0f0675;

  public static final int wifi_home_status_text_connect=0x7f0f0676;

  public static final int wifi_home_status_text_connect_fail=0x7f0f0677;

  public static final int wifi_home_status_text_connecting=0x7f0f0678;

  public static final int wifi_home_status_text_open_please=0x7f0f0679;

  public static final int wifi_home_status_text_search=0x7f0f067a;

  public static final int wifi_name_not_connect=0x7f0f067b;

  public static final int wifi_scanning_result_desc_need_portal=0x7f0f067c;

  public static final int wifi_scanning_result_desc_no_encryption=0x7f0f067d;

  public static final int wifi_scanning_result_select_wifi=0x7f0f067e;

  public static final int wifi_switch_float_atuo_text=0x7f0f067f;

  public static final int wifi_switch_float_title_risk=0x7f0f0680;

  public static final int wifi_switch_float_title_safe=0x7f0f0681;

  /**
   * The withdraw_ names occupy 0x682 to 0x687, and withdrawing follows at 0x688.
   * _withdraw_apply_summit at index 7 is not part of this range.
   */
  public static final int withdraw_arrive_time_about_7=0x7f0f0682;

  public static final int withdraw_desc=0x7f0f0683;

  public static final int withdraw_for_alipay=0x7f0f0684;

  public static final int withdraw_money=0x7f0f0685;

  public static final int withdraw_record=0x7f0f0686;

  public static final int withdraw_tips=0x7f0f0687;

  public static final int withdrawing=0x7f0f0688;

  /**
   * ws_wifi_disabled_tips (0x689) and ws_wifi_shortcut_name (0x68a) close the table. Index 0x68a
   * is 1674, so the class holds 1675 IDs, from 0x7f0f0000 to 0x7f0f068a.
   */
  public static final int ws_wifi_disabled_tips=0x7f0f0689;

  public static final int ws_wifi_shortcut_name=0x7f0f068a;
}
