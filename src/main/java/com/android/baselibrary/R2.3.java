package com.android.baselibrary;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. That lets the values appear where Java requires constants, such as annotation
 * arguments and switch case labels. It also means the compiler copies the number into every class
 * that reads it. After any value here changes, code that uses these fields must be recompiled, or
 * it keeps the old number.
 */
public final class R2 {

    /**
     * The nested class names are lowercase so that references read as R2.menu.x, R2.plurals.x and
     * R2.string.x. Renaming a nested class or any field breaks every reference of that form. That
     * breakage shows up at compile time, not at run time.
     */
    public static final class menu {
        /**
         * This entry is the first value in the run. Each value that follows is one higher than the
         * one before.
         */
        public static final int menu_all_images = 3454;
    }

    /**
     * This class holds a single entry, 3455. It sits between the menu entry and the first string
     * entry.
     */
    public static final class plurals {
    /**
     * This value must stay distinct from mtrl_badge_numberless_content_description and the other
     * string constants, even though the names share a prefix. Entries of different nested classes
     * share one number space here.
     */
    public static final int mtrl_badge_content_description = 3455;

    }

    /**
     * The string class holds 252 constants, numbered 3456 through 3707 (3707 - 3456 + 1 = 252).
     * They appear in alphabetical order by name, and the numbers rise with that order. A new entry
     * inserted in name order would shift every later number by one. Every class that inlined one
     * of those numbers would then need recompiling.
     */
    public static final class string {

        /**
         * The abc_ entries come first only because of alphabetical order. They run from 3456 to
         * 3496, which is 41 constants with that prefix.
         */
        public static final int abc_action_bar_home_description = 3456;
        public static final int abc_action_bar_home_description_format = 3457;
        public static final int abc_action_bar_home_subtitle_description_format = 3458;
        public static final int abc_action_bar_up_description = 3459;
        public static final int abc_action_menu_overflow_description = 3460;
        public static final int abc_action_mode_done = 3461;
        public static final int abc_activity_chooser_view_see_all = 3462;
        public static final int abc_activitychooserview_choose_application = 3463;
        public static final int abc_capital_off = 3464;
        public static final int abc_capital_on = 3465;
        public static final int abc_font_family_body_1_material = 3466;
        public static final int abc_font_family_body_2_material = 3467;
        public static final int abc_font_family_button_material = 3468;
        public static final int abc_font_family_caption_material = 3469;
        public static final int abc_font_family_display_1_material = 3470;
        public static final int abc_font_family_display_2_material = 3471;
        public static final int abc_font_family_display_3_material = 3472;
        public static final int abc_font_family_display_4_material = 3473;
        public static final int abc_font_family_headline_material = 3474;
        public static final int abc_font_family_menu_material = 3475;
        public static final int abc_font_family_subhead_material = 3476;
        public static final int abc_font_family_title_material = 3477;
        public static final int abc_menu_alt_shortcut_label = 3478;
        public static final int abc_menu_ctrl_shortcut_label = 3479;
        public static final int abc_menu_delete_shortcut_label = 3480;
        public static final int abc_menu_enter_shortcut_label = 3481;
        public static final int abc_menu_function_shortcut_label = 3482;
        public static final int abc_menu_meta_shortcut_label = 3483;
        public static final int abc_menu_shift_shortcut_label = 3484;
        public static final int abc_menu_space_shortcut_label = 3485;
        public static final int abc_menu_sym_shortcut_label = 3486;
        public static final int abc_prepend_shortcut_label = 3487;
        public static final int abc_search_hint = 3488;
        public static final int abc_searchview_description_clear = 3489;
        public static final int abc_searchview_description_query = 3490;
        public static final int abc_searchview_description_search = 3491;
        public static final int abc_searchview_description_submit = 3492;
        public static final int abc_searchview_description_voice = 3493;
        public static final int abc_shareactionprovider_share_with = 3494;
        public static final int abc_shareactionprovider_share_with_application = 3495;
        public static final int abc_toolbar_collapse_description = 3496;
        /**
         * Entries without the abc_ prefix begin here at 3497 and continue the same sequence.
         * Nothing in the numbering separates one group of names from another.
         */
        public static final int about_txt = 3497;
        public static final int add_widget = 3498;
        public static final int ali_account_digits = 3499;
        public static final int ali_privacy_txt = 3500;
        public static final int all_files = 3501;
        public static final int all_images = 3502;
        public static final int all_videos = 3503;
        public static final int app_company = 3504;
        public static final int app_name = 3505;
        public static final int app_number_name = 3506;
        public static final int app_scheme = 3507;
        public static final int app_tip = 3508;
        public static final int app_txt_name = 3509;
        public static final int appbar_scrolling_view_behavior = 3510;
        public static final int appwidget_text = 3511;
        public static final int audit_no_change = 3512;
        public static final int audit_tip_txt = 3513;
        public static final int block_chat_ad = 3514;
        public static final int block_chat_group = 3515;
        public static final int block_chat_private = 3516;
        public static final int bottom_sheet_behavior = 3517;
        public static final int bottomsheet_action_expand_halfway = 3518;
        public static final int brvah_app_name = 3519;
        public static final int brvah_load_end = 3520;
        public static final int brvah_load_failed = 3521;
        public static final int brvah_loading = 3522;
        public static final int cancel_privacy_content = 3523;
        public static final int cancel_privacy_title = 3524;
        public static final int cert_first_tip_txt = 3525;
        public static final int cert_head_txt = 3526;
        public static final int cert_text_girl = 3527;
        public static final int cert_text_user = 3528;
        public static final int character_counter_content_description = 3529;
        public static final int character_counter_overflowed_content_description = 3530;
        public static final int character_counter_pattern = 3531;
        public static final int chat_btn_text = 3532;
        public static final int chip_text = 3533;
        public static final int clear_text_end_icon_content_description = 3534;
        public static final int complete = 3535;
        public static final int create_room_tip = 3536;
        public static final int crop__cancel = 3537;
        public static final int crop__done = 3538;
        public static final int crop__pick_error = 3539;
        public static final int crop__saving = 3540;
        public static final int crop__wait = 3541;
        public static final int define_roundedimageview = 3542;
        public static final int detail_number_txt = 3543;
        public static final int down_info_content = 3544;
        public static final int down_info_title = 3545;
        public static final int error_icon_content_description = 3546;
        public static final int exposed_dropdown_menu_content_description = 3547;
        public static final int fab_transformation_scrim_behavior = 3548;
        public static final int fab_transformation_sheet_behavior = 3549;
        public static final int gravity_center = 3550;
        public static final int gravity_left = 3551;
        public static final int gravity_right = 3552;
        public static final int hello_blank_fragment = 3553;
        public static final int hello_world = 3554;
        public static final int hide_bottom_view_on_scroll_behavior = 3555;
        public static final int icon_content_description = 3556;
        public static final int image_chat_tip = 3557;
        public static final int invite_login_txt = 3558;
        public static final int item_view_role_description = 3559;
        public static final int library_roundedimageview_author = 3560;
        public static final int library_roundedimageview_authorWebsite = 3561;
        public static final int library_roundedimageview_isOpenSource = 3562;
        public static final int library_roundedimageview_libraryDescription = 3563;
        public static final int library_roundedimageview_libraryName = 3564;
        public static final int library_roundedimageview_libraryVersion = 3565;
        public static final int library_roundedimageview_libraryWebsite = 3566;
        public static final int library_roundedimageview_licenseId = 3567;
        public static final int library_roundedimageview_repositoryLink = 3568;
        public static final int listview_header_hint_normal = 3569;
        public static final int listview_header_hint_release = 3570;
        public static final int listview_header_last_time = 3571;
        public static final int listview_loading = 3572;
        public static final int load_end = 3573;
        public static final int load_failed = 3574;
        public static final int loading = 3575;
        public static final int local_app = 3576;
        public static final int local_file_name = 3577;
        public static final int local_pic_name = 3578;
        public static final int location_permission_tip = 3579;
        public static final int login_agree_toast = 3580;
        public static final int login_cm_privacy = 3581;
        public static final int login_cm_text = 3582;
        public static final int login_ct_privacy = 3583;
        public static final int login_ct_text = 3584;
        public static final int login_cu_privacy = 3585;
        public static final int login_cu_text = 3586;
        public static final int login_delegate_text = 3587;
        public static final int login_msg_new_text = 3588;
        public static final int login_msg_text = 3589;
        public static final int login_privacy_text = 3590;
        public static final int login_protocol_text = 3591;
        public static final int maker_tip = 3592;
        public static final int match_create_tip = 3593;
        public static final int match_mic_close = 3594;
        public static final int match_mic_open = 3595;
        public static final int match_wel_girl = 3596;
        public static final int match_wel_none = 3597;
        public static final int match_wel_user = 3598;
        /**
         * The material_ entries (3599 to 3618) and the mtrl_ entries (3619 to 3653) are neighbours
         * only through sorting. Their numbers carry no grouping of their own.
         */
        public static final int material_clock_display_divider = 3599;
        public static final int material_clock_toggle_content_description = 3600;
        public static final int material_hour_selection = 3601;
        public static final int material_hour_suffix = 3602;
        public static final int material_minute_selection = 3603;
        public static final int material_minute_suffix = 3604;
        public static final int material_motion_easing_accelerated = 3605;
        public static final int material_motion_easing_decelerated = 3606;
        public static final int material_motion_easing_emphasized = 3607;
        public static final int material_motion_easing_linear = 3608;
        public static final int material_motion_easing_standard = 3609;
        public static final int material_slider_range_end = 3610;
        public static final int material_slider_range_start = 3611;
        public static final int material_timepicker_am = 3612;
        public static final int material_timepicker_clock_mode_description = 3613;
        public static final int material_timepicker_hour = 3614;
        public static final int material_timepicker_minute = 3615;
        public static final int material_timepicker_pm = 3616;
        public static final int material_timepicker_select_time = 3617;
        public static final int material_timepicker_text_input_mode_description = 3618;
        public static final int mtrl_badge_numberless_content_description = 3619;
        public static final int mtrl_chip_close_icon_content_description = 3620;
        public static final int mtrl_exceed_max_badge_number_content_description = 3621;
        public static final int mtrl_exceed_max_badge_number_suffix = 3622;
        public static final int mtrl_picker_a11y_next_month = 3623;
        public static final int mtrl_picker_a11y_prev_month = 3624;
        public static final int mtrl_picker_announce_current_selection = 3625;
        public static final int mtrl_picker_cancel = 3626;
        public static final int mtrl_picker_confirm = 3627;
        public static final int mtrl_picker_date_header_selected = 3628;
        public static final int mtrl_picker_date_header_title = 3629;
        public static final int mtrl_picker_date_header_unselected = 3630;
        public static final int mtrl_picker_day_of_week_column_header = 3631;
        public static final int mtrl_picker_invalid_format = 3632;
        public static final int mtrl_picker_invalid_format_example = 3633;
        public static final int mtrl_picker_invalid_format_use = 3634;
        public static final int mtrl_picker_invalid_range = 3635;
        public static final int mtrl_picker_navigate_to_year_description = 3636;
        public static final int mtrl_picker_out_of_range = 3637;
        public static final int mtrl_picker_range_header_only_end_selected = 3638;
        public static final int mtrl_picker_range_header_only_start_selected = 3639;
        public static final int mtrl_picker_range_header_selected = 3640;
        public static final int mtrl_picker_range_header_title = 3641;
        public static final int mtrl_picker_range_header_unselected = 3642;
        public static final int mtrl_picker_save = 3643;
        public static final int mtrl_picker_text_input_date_hint = 3644;
        public static final int mtrl_picker_text_input_date_range_end_hint = 3645;
        public static final int mtrl_picker_text_input_date_range_start_hint = 3646;
        public static final int mtrl_picker_text_input_day_abbr = 3647;
        public static final int mtrl_picker_text_input_month_abbr = 3648;
        public static final int mtrl_picker_text_input_year_abbr = 3649;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3650;
        public static final int mtrl_picker_toggle_to_day_selection = 3651;
        public static final int mtrl_picker_toggle_to_text_input_mode = 3652;
        public static final int mtrl_picker_toggle_to_year_selection = 3653;
        /**
         * The entries no and yes are short names that sit far apart in the sequence, at 3654 and
         * 3702. Code that compares them should use the constants, not assume the numbers are
         * adjacent.
         */
        public static final int no = 3654;
        public static final int nomore_loading = 3655;
        public static final int oaid_file_name = 3656;
        public static final int oaid_pem = 3657;
        public static final int password_toggle_content_description = 3658;
        public static final int path_password_eye = 3659;
        public static final int path_password_eye_mask_strike_through = 3660;
        public static final int path_password_eye_mask_visible = 3661;
        public static final int path_password_strike_through = 3662;
        public static final int pay_result_callback_msg = 3663;
        public static final int pay_result_tip = 3664;
        public static final int permission_set_tip = 3665;
        public static final int piece = 3666;
        public static final int refresh_done = 3667;
        public static final int refresh_msg = 3668;
        public static final int refreshing = 3669;
        public static final int search_hint = 3670;
        public static final int search_match_empty = 3671;
        public static final int search_match_toast = 3672;
        public static final int search_menu_title = 3673;
        public static final int search_toast = 3674;
        public static final int select_complete = 3675;
        public static final int share_cancel = 3676;
        public static final int share_detail1 = 3677;
        public static final int share_detail2 = 3678;
        public static final int share_detail3 = 3679;
        public static final int share_detail4 = 3680;
        public static final int share_error = 3681;
        public static final int share_success = 3682;
        public static final int share_top = 3683;
        public static final int single_ing = 3684;
        public static final int status_bar_notification_info_overflow = 3685;
        public static final int title_activity_help_web = 3686;
        public static final int turn_suggest_txt = 3687;
        public static final int user_video_chat_tip = 3688;
        public static final int user_video_teach = 3689;
        public static final int video_chat_green_tip1 = 3690;
        public static final int video_chat_green_tip2 = 3691;
        public static final int video_chat_green_tip3 = 3692;
        public static final int video_chat_tip1 = 3693;
        public static final int video_chat_tip2 = 3694;
        public static final int video_chat_tip3 = 3695;
        public static final int video_chat_tip4 = 3696;
        public static final int video_chat_tip5 = 3697;
        public static final int vip_agree_name = 3698;
        public static final int web_error = 3699;
        public static final int web_failed = 3700;
        public static final int wel_msg_text = 3701;
        public static final int yes = 3702;
        public static final int you_have_a_select_gif_limit = 3703;
        public static final int you_have_a_select_image_limit = 3704;
        public static final int you_have_a_select_limit = 3705;
        public static final int you_have_a_select_video_and_image = 3706;
        /**
         * This is the last and highest value in the file, 3707. A new constant appended after it
         * would take 3708 without changing any existing number.
         */
        public static final int you_have_a_select_video_only_one = 3707;
    }
}
