package com.lanvelor;

/**
 * Every member is a public static final int set from a literal, so each is a compile-time constant
 * that javac copies into any class that uses it. Changing a number here has no effect on callers
 * that are already compiled until they are rebuilt as well. Because they are constants, they can
 * also serve as switch case labels and annotation arguments, which a non-final field or a computed
 * value could not.
 */
public final class R2 {

    /**
     * Code reaches an entry as R2.layout.activity_main, so the lowercase nested class name is part
     * of every such reference. Renaming the nested class breaks all of those references at once.
     */
    public static final class layout {
      /**
       * Layout IDs run from 10874 to 11181 in steps of one, one per line in name order, which
       * gives 308 entries. A new layout placed between two existing names has no free number.
       * Keeping the run unbroken would mean renumbering every entry after it, and that changes the
       * inlined values seen by callers.
       */
      public static final int abc_action_bar_title_item = 10874;
      public static final int abc_action_bar_up_container = 10875;
      public static final int abc_action_menu_item_layout = 10876;
      public static final int abc_action_menu_layout = 10877;
      public static final int abc_action_mode_bar = 10878;
      public static final int abc_action_mode_close_item_material = 10879;
      public static final int abc_activity_chooser_view = 10880;
      public static final int abc_activity_chooser_view_list_item = 10881;
      public static final int abc_alert_dialog_button_bar_material = 10882;
      public static final int abc_alert_dialog_material = 10883;
      public static final int abc_alert_dialog_title_material = 10884;
      public static final int abc_cascading_menu_item_layout = 10885;
      public static final int abc_dialog_title_material = 10886;
      public static final int abc_expanded_menu_layout = 10887;
      public static final int abc_list_menu_item_checkbox = 10888;
      public static final int abc_list_menu_item_icon = 10889;
      public static final int abc_list_menu_item_layout = 10890;
      public static final int abc_list_menu_item_radio = 10891;
      public static final int abc_popup_menu_header_item_layout = 10892;
      public static final int abc_popup_menu_item_layout = 10893;
      public static final int abc_screen_content_include = 10894;
      public static final int abc_screen_simple = 10895;
      public static final int abc_screen_simple_overlay_action_mode = 10896;
      public static final int abc_screen_toolbar = 10897;
      public static final int abc_search_dropdown_item_icons_2line = 10898;
      public static final int abc_search_view = 10899;
      public static final int abc_select_dialog_material = 10900;
      public static final int abc_tooltip = 10901;
      /**
       * Names like this one are kept exactly as spelled. Because the fields are public, correcting
       * the spelling breaks every source file that refers to the old name.
       */
      public static final int acitivity_live_match_duochat = 10902;
      public static final int acitivty_share_friend = 10903;
      public static final int act_red_packet_history = 10904;
      public static final int action_liveness_activity = 10905;
      public static final int activity_about = 10906;
      public static final int activity_account_cancel = 10907;
      public static final int activity_account_end = 10908;
      public static final int activity_ad_video = 10909;
      public static final int activity_adolescent = 10910;
      public static final int activity_adolescent_pw = 10911;
      public static final int activity_alipay = 10912;
      public static final int activity_audit = 10913;
      public static final int activity_bind_phone = 10914;
      public static final int activity_black_list = 10915;
      public static final int activity_call_history = 10916;
      public static final int activity_cert_video = 10917;
      public static final int activity_certification = 10918;
      public static final int activity_change_earning = 10919;
      public static final int activity_change_phone = 10920;
      public static final int activity_chat_notification = 10921;
      public static final int activity_chat_reply = 10922;
      public static final int activity_chat_reply_help = 10923;
      public static final int activity_chat_setting = 10924;
      public static final int activity_clip_image = 10925;
      public static final int activity_commont = 10926;
      public static final int activity_condition = 10927;
      public static final int activity_daily_task = 10928;
      public static final int activity_data_cert_fail = 10929;
      public static final int activity_data_cert_finish = 10930;
      public static final int activity_data_cert_new_first = 10931;
      public static final int activity_data_cert_real_finish = 10932;
      public static final int activity_data_cert_second = 10933;
      public static final int activity_data_cert_third = 10934;
      public static final int activity_decorate_center = 10935;
      public static final int activity_dynamic_detail = 10936;
      public static final int activity_dynamic_main = 10937;
      public static final int activity_dynamic_msg = 10938;
      public static final int activity_dynamic_send = 10939;
      public static final int activity_dynamic_topic = 10940;
      public static final int activity_earning = 10941;
      public static final int activity_endisable_service = 10942;
      public static final int activity_exclusive_call = 10943;
      public static final int activity_friend = 10944;
      public static final int activity_girl_centre = 10945;
      public static final int activity_girl_corver = 10946;
      public static final int activity_girl_detail = 10947;
      public static final int activity_group_detail = 10948;
      public static final int activity_group_manager = 10949;
      public static final int activity_group_member = 10950;
      public static final int activity_group_member_delete = 10951;
      public static final int activity_group_member_list = 10952;
      public static final int activity_help_web = 10953;
      public static final int activity_hnotification_transit = 10954;
      public static final int activity_home_near_by = 10955;
      public static final int activity_home_random_room = 10956;
      public static final int activity_home_recommend = 10957;
      public static final int activity_home_search = 10958;
      public static final int activity_image_pre = 10959;
      public static final int activity_images_grid = 10960;
      public static final int activity_income_match = 10961;
      public static final int activity_info_image = 10962;
      public static final int activity_login = 10963;
      public static final int activity_login_code = 10964;
      public static final int activity_login_code_finish = 10965;
      public static final int activity_login_privacy = 10966;
      public static final int activity_login_sex = 10967;
      public static final int activity_main = 10968;
      public static final int activity_maker_setting = 10969;
      public static final int activity_match_audio_call = 10970;
      public static final int activity_match_guard = 10971;
      public static final int activity_match_search = 10972;
      public static final int activity_match_user_detail = 10973;
      public static final int activity_match_video_call = 10974;
      public static final int activity_message_alert = 10975;
      public static final int activity_mine_audio = 10976;
      public static final int activity_mine_data = 10977;
      public static final int activity_mine_dynamic = 10978;
      public static final int activity_mine_level = 10979;
      public static final int activity_mine_my_info = 10980;
      public static final int activity_more = 10981;
      public static final int activity_my_gif_preview = 10982;
      public static final int activity_my_guard = 10983;
      public static final int activity_network_check = 10984;
      public static final int activity_nick_name = 10985;
      public static final int activity_notification = 10986;
      public static final int activity_party_call = 10987;
      public static final int activity_permission_set = 10988;
      public static final int activity_phone_sex_edit = 10989;
      public static final int activity_privacy_set = 10990;
      public static final int activity_recent_visitor = 10991;
      public static final int activity_recharge_result = 10992;
      public static final int activity_rechart_first_match = 10993;
      public static final int activity_rechart_v2 = 10994;
      public static final int activity_red_packet_history = 10995;
      public static final int activity_risk_cert = 10996;
      public static final int activity_say_hello = 10997;
      public static final int activity_say_hello_audio = 10998;
      public static final int activity_say_new_hello = 10999;
      public static final int activity_say_new_hello_v2 = 11000;
      public static final int activity_set_city = 11001;
      public static final int activity_sex_edit = 11002;
      public static final int activity_share = 11003;
      public static final int activity_share_new = 11004;
      public static final int activity_sign_info = 11005;
      public static final int activity_simulate = 11006;
      public static final int activity_single_call = 11007;
      public static final int activity_single_girl_video_pro = 11008;
      public static final int activity_single_live = 11009;
      public static final int activity_skin_set = 11010;
      public static final int activity_title_bar = 11011;
      public static final int activity_top_view = 11012;
      public static final int activity_un_reply_seventy_two = 11013;
      public static final int activity_user_album = 11014;
      public static final int activity_user_detail = 11015;
      public static final int activity_user_or_girl_dynamic = 11016;
      public static final int activity_video_play = 11017;
      public static final int activity_video_pre = 11018;
      public static final int activity_video_record = 11019;
      public static final int activity_video_show = 11020;
      public static final int activity_vip = 11021;
      public static final int activity_wei_xin_wap = 11022;
      public static final int activity_welcome = 11023;
      public static final int ad_dialog_layout = 11024;
      public static final int authsdk_dialog_layout = 11025;
      public static final int authsdk_loading_dialog_layout = 11026;
      public static final int banner_img_layout = 11027;
      public static final int bottom_gift_gridview = 11028;
      public static final int brvah_quick_view_load_more = 11029;
      public static final int call_end_message = 11030;
      public static final int call_income_layout = 11031;
      public static final int chat_notice_layout = 11032;
      public static final int condition_footer_view = 11033;
      public static final int connect_state_layout = 11034;
      public static final int conversation = 11035;
      public static final int count_down_view = 11036;
      public static final int cover_empty_layout = 11037;
      public static final int crop__activity_crop = 11038;
      public static final int crop__layout_done_cancel = 11039;
      public static final int custom_dialog = 11040;
      public static final int custom_toast = 11041;
      public static final int data_header_view = 11042;
      public static final int design_bottom_navigation_item = 11043;
      public static final int design_bottom_sheet_dialog = 11044;
      public static final int design_layout_snackbar = 11045;
      public static final int design_layout_snackbar_include = 11046;
      public static final int design_layout_tab_icon = 11047;
      public static final int design_layout_tab_text = 11048;
      public static final int design_menu_item_action_area = 11049;
      public static final int design_navigation_item = 11050;
      public static final int design_navigation_item_header = 11051;
      public static final int design_navigation_item_separator = 11052;
      public static final int design_navigation_item_subheader = 11053;
      public static final int design_navigation_menu = 11054;
      public static final int design_navigation_menu_item = 11055;
      public static final int design_text_input_end_icon = 11056;
      public static final int design_text_input_start_icon = 11057;
      public static final int detail_top_layout = 11058;
      public static final int dialog_ad_error_layout = 11059;
      public static final int dialog_ad_match_layout = 11060;
      public static final int dialog_adolescent = 11061;
      public static final int dialog_age_layout = 11062;
      public static final int dialog_alert_window = 11063;
      public static final int dialog_audit_alert = 11064;
      public static final int dialog_beauty_filter = 11065;
      public static final int dialog_beauty_set = 11066;
      public static final int dialog_bind_phone = 11067;
      public static final int dialog_black_cancel = 11068;
      public static final int dialog_change_sex = 11069;
      public static final int dialog_chat_ad_layout = 11070;
      public static final int dialog_chat_audio_invite_layout = 11071;
      public static final int dialog_chat_block_layout = 11072;
      public static final int dialog_chat_image_green_layout = 11073;
      public static final int dialog_chat_more_layout = 11074;
      public static final int dialog_chat_phrase = 11075;
      public static final int dialog_chat_price_set = 11076;
      public static final int dialog_chat_price_tip_layout = 11077;
      public static final int dialog_chat_read = 11078;
      public static final int dialog_chat_video_invite_layout = 11079;
      public static final int dialog_chat_vip = 11080;
      public static final int dialog_city_choice = 11081;
      public static final int dialog_common_alert = 11082;
      public static final int dialog_corver_layout = 11083;
      public static final int dialog_exchange_balance = 11084;
      public static final int dialog_exchange_confirm = 11085;
      public static final int dialog_exclusive_layout = 11086;
      public static final int dialog_find_account = 11087;
      public static final int dialog_first_recharge = 11088;
      public static final int dialog_fish_game = 11089;
      public static final int dialog_fish_game_tip = 11090;
      public static final int dialog_fish_record = 11091;
      public static final int dialog_fish_result = 11092;
      public static final int dialog_gift_blind = 11093;
      public static final int dialog_gift_list = 11094;
      public static final int dialog_girl_auth_tip_layout = 11095;
      public static final int dialog_guard_hidden = 11096;
      public static final int dialog_guard_other = 11097;
      public static final int dialog_head_tip_layout = 11098;
      public static final int dialog_hello = 11099;
      public static final int dialog_home_day_layout = 11100;
      public static final int dialog_home_girl_income_layout = 11101;
      public static final int dialog_home_girl_income_new_layout = 11102;
      public static final int dialog_home_girl_income_new_two_layout = 11103;
      public static final int dialog_home_girl_layout = 11104;
      public static final int dialog_home_match_layout = 11105;
      public static final int dialog_home_match_list_layout = 11106;
      public static final int dialog_home_match_new_layout = 11107;
      public static final int dialog_home_message_layout = 11108;
      public static final int dialog_home_regress_room_layout = 11109;
      public static final int dialog_home_regress_user_layout = 11110;
      public static final int dialog_home_single_layout = 11111;
      public static final int dialog_home_vip_result = 11112;
      public static final int dialog_home_vip_turn_layout = 11113;
      public static final int dialog_im_recharge = 11114;
      public static final int dialog_intimacy_info_layout = 11115;
      public static final int dialog_intimacy_layout = 11116;
      public static final int dialog_layout = 11117;
      public static final int dialog_letter_content_layout = 11118;
      public static final int dialog_live_input = 11119;
      public static final int dialog_live_recharge = 11120;
      public static final int dialog_location_gps_layout = 11121;
      public static final int dialog_location_permission_layout = 11122;
      public static final int dialog_login_privacy = 11123;
      public static final int dialog_login_wx_layout = 11124;
      public static final int dialog_lottery_record = 11125;
      public static final int dialog_lottery_result = 11126;
      public static final int dialog_lottery_suggest_layout = 11127;
      public static final int dialog_maker_layout = 11128;
      public static final int dialog_match_active = 11129;
      public static final int dialog_match_angle_open = 11130;
      public static final int dialog_match_audiio_control = 11131;
      public static final int dialog_match_ban = 11132;
      public static final int dialog_match_change_girl = 11133;
      public static final int dialog_match_change_user = 11134;
      public static final int dialog_match_chat_read = 11135;
      public static final int dialog_match_creat = 11136;
      public static final int dialog_match_create_tip_layout = 11137;
      public static final int dialog_match_data = 11138;
      public static final int dialog_match_data_control = 11139;
      public static final int dialog_match_first_login = 11140;
      public static final int dialog_match_group = 11141;
      public static final int dialog_match_guardian = 11142;
      public static final int dialog_match_invitation = 11143;
      public static final int dialog_match_kick = 11144;
      public static final int dialog_match_kitout = 11145;
      public static final int dialog_match_ktv_close = 11146;
      public static final int dialog_match_ktv_leave = 11147;
      public static final int dialog_match_ktv_music = 11148;
      public static final int dialog_match_ktv_setting = 11149;
      public static final int dialog_match_lovers = 11150;
      public static final int dialog_match_more_audio_layout = 11151;
      public static final int dialog_match_more_exclusive_layout = 11152;
      public static final int dialog_match_more_layout = 11153;
      public static final int dialog_match_more_party_layout = 11154;
      public static final int dialog_match_nomal = 11155;
      public static final int dialog_match_operation_warn = 11156;
      public static final int dialog_match_out = 11157;
      public static final int dialog_match_party_active = 11158;
      public static final int dialog_match_party_guardian = 11159;
      public static final int dialog_match_party_nomal = 11160;
      public static final int dialog_match_pk_list = 11161;
      public static final int dialog_match_redpacket_info = 11162;
      public static final int dialog_match_redpacket_send = 11163;
      public static final int dialog_match_right_room = 11164;
      public static final int dialog_match_turn_limit = 11165;
      public static final int dialog_match_wheat = 11166;
      public static final int dialog_match_zan = 11167;
      public static final int dialog_mine_data_layout = 11168;
      public static final int dialog_money_layout = 11169;
      public static final int dialog_near_tip = 11170;
      public static final int dialog_nick_name = 11171;
      public static final int dialog_normal_layout = 11172;
      public static final int dialog_open_notification = 11173;
      public static final int dialog_permission_content_layout = 11174;
      public static final int dialog_permisson_layout = 11175;
      public static final int dialog_permisson_mic_layout = 11176;
      public static final int dialog_permisson_tip_layout = 11177;
      public static final int dialog_phrase_set = 11178;
      public static final int dialog_privacy_set_layout = 11179;
      public static final int dialog_quick_message_guide = 11180;
      public static final int dialog_real_promise = 11181;
    }

    /**
     * String IDs run from 13323 to 13456, 134 entries, again rising by one per line in name order.
     * This block shares no number with the layout, menu or plurals blocks.
     */
    public static final class string {
      public static final int tt_appdownloader_duration_minutes = 13323;
      public static final int tt_appdownloader_duration_seconds = 13324;
      public static final int tt_appdownloader_jump_unknown_source = 13325;
      public static final int tt_appdownloader_label_cancel = 13326;
      public static final int tt_appdownloader_label_cancel_directly = 13327;
      public static final int tt_appdownloader_label_ok = 13328;
      public static final int tt_appdownloader_label_reserve_wifi = 13329;
      public static final int tt_appdownloader_notification_download = 13330;
      public static final int tt_appdownloader_notification_download_complete_open = 13331;
      public static final int tt_appdownloader_notification_download_complete_with_install = 13332;
      public static final int tt_appdownloader_notification_download_complete_without_install = 13333;
      public static final int tt_appdownloader_notification_download_continue = 13334;
      public static final int tt_appdownloader_notification_download_delete = 13335;
      public static final int tt_appdownloader_notification_download_failed = 13336;
      public static final int tt_appdownloader_notification_download_install = 13337;
      public static final int tt_appdownloader_notification_download_open = 13338;
      public static final int tt_appdownloader_notification_download_pause = 13339;
      public static final int tt_appdownloader_notification_download_restart = 13340;
      public static final int tt_appdownloader_notification_download_resume = 13341;
      public static final int tt_appdownloader_notification_download_space_failed = 13342;
      public static final int tt_appdownloader_notification_download_waiting_net = 13343;
      public static final int tt_appdownloader_notification_download_waiting_wifi = 13344;
      public static final int tt_appdownloader_notification_downloading = 13345;
      public static final int tt_appdownloader_notification_install_finished_open = 13346;
      public static final int tt_appdownloader_notification_insufficient_space_error = 13347;
      public static final int tt_appdownloader_notification_need_wifi_for_size = 13348;
      public static final int tt_appdownloader_notification_no_internet_error = 13349;
      public static final int tt_appdownloader_notification_no_wifi_and_in_net = 13350;
      public static final int tt_appdownloader_notification_paused_in_background = 13351;
      public static final int tt_appdownloader_notification_pausing = 13352;
      public static final int tt_appdownloader_notification_prepare = 13353;
      public static final int tt_appdownloader_notification_request_btn_no = 13354;
      public static final int tt_appdownloader_notification_request_btn_yes = 13355;
      public static final int tt_appdownloader_notification_request_message = 13356;
      public static final int tt_appdownloader_notification_request_title = 13357;
      public static final int tt_appdownloader_notification_waiting_download_complete_handler = 13358;
      public static final int tt_appdownloader_resume_in_wifi = 13359;
      public static final int tt_appdownloader_tip = 13360;
      public static final int tt_appdownloader_wifi_recommended_body = 13361;
      public static final int tt_appdownloader_wifi_recommended_title = 13362;
      public static final int tt_appdownloader_wifi_required_body = 13363;
      public static final int tt_appdownloader_wifi_required_title = 13364;
      public static final int tt_auto_play_cancel_text = 13365;
      public static final int tt_cancel = 13366;
      public static final int tt_click_replay = 13367;
      public static final int tt_comment_num = 13368;
      public static final int tt_comment_num_backup = 13369;
      public static final int tt_comment_score = 13370;
      public static final int tt_common_download_app_detail = 13371;
      public static final int tt_common_download_app_privacy = 13372;
      public static final int tt_common_download_cancel = 13373;
      public static final int tt_confirm_download = 13374;
      public static final int tt_confirm_download_have_app_name = 13375;
      public static final int tt_dislike_comment_hint = 13376;
      public static final int tt_dislike_feedback_repeat = 13377;
      public static final int tt_dislike_feedback_success = 13378;
      public static final int tt_dislike_header_tv_back = 13379;
      public static final int tt_dislike_header_tv_title = 13380;
      public static final int tt_dislike_other_suggest = 13381;
      public static final int tt_dislike_other_suggest_out = 13382;
      public static final int tt_dislike_submit = 13383;
      public static final int tt_download = 13384;
      public static final int tt_download_finish = 13385;
      public static final int tt_feedback = 13386;
      public static final int tt_full_screen_skip_tx = 13387;
      public static final int tt_image_download_apk = 13388;
      public static final int tt_install = 13389;
      public static final int tt_label_cancel = 13390;
      public static final int tt_label_ok = 13391;
      public static final int tt_no_network = 13392;
      public static final int tt_open_app_detail_developer = 13393;
      public static final int tt_open_app_detail_privacy = 13394;
      public static final int tt_open_app_detail_privacy_list = 13395;
      public static final int tt_open_app_name = 13396;
      public static final int tt_open_app_version = 13397;
      public static final int tt_open_landing_page_app_name = 13398;
      public static final int tt_permission_denied = 13399;
      public static final int tt_playable_btn_play = 13400;
      public static final int tt_quit = 13401;
      public static final int tt_request_permission_descript_external_storage = 13402;
      public static final int tt_request_permission_descript_location = 13403;
      public static final int tt_request_permission_descript_read_phone_state = 13404;
      public static final int tt_reward_feedback = 13405;
      public static final int tt_reward_screen_skip_tx = 13406;
      public static final int tt_splash_backup_ad_btn = 13407;
      public static final int tt_splash_backup_ad_title = 13408;
      public static final int tt_splash_click_bar_text = 13409;
      public static final int tt_splash_skip_tv_text = 13410;
      public static final int tt_tip = 13411;
      public static final int tt_unlike = 13412;
      /**
       * This entry, tt_video_bytesize_M and tt_video_bytesize_MB differ only in their suffix. Java
       * names are case-sensitive, so each suffix is a separate field with its own ID.
       */
      public static final int tt_video_bytesize = 13413;
      public static final int tt_video_bytesize_M = 13414;
      public static final int tt_video_bytesize_MB = 13415;
      public static final int tt_video_continue_play = 13416;
      public static final int tt_video_dial_phone = 13417;
      public static final int tt_video_dial_replay = 13418;
      public static final int tt_video_download_apk = 13419;
      public static final int tt_video_mobile_go_detail = 13420;
      public static final int tt_video_retry_des_txt = 13421;
      public static final int tt_video_without_wifi_tips = 13422;
      public static final int tt_web_title_default = 13423;
      public static final int tt_will_play = 13424;
      public static final int turn_suggest_txt = 13425;
      /**
       * This entry and the key, app ID and URL names below hold only an int identifier, like every
       * other field here. No key or address text appears in this class.
       */
      public static final int umeng_key = 13426;
      public static final int user_delegate_url = 13427;
      public static final int user_privacy_url = 13428;
      public static final int user_video_chat_tip = 13429;
      public static final int user_video_teach = 13430;
      public static final int verification_failed = 13431;
      public static final int verification_timeout = 13432;
      public static final int video_chat_green_tip1 = 13433;
      public static final int video_chat_green_tip2 = 13434;
      public static final int video_chat_green_tip3 = 13435;
      public static final int video_chat_tip1 = 13436;
      public static final int video_chat_tip2 = 13437;
      public static final int video_chat_tip3 = 13438;
      public static final int video_chat_tip4 = 13439;
      public static final int video_chat_tip5 = 13440;
      public static final int vip_agree_name = 13441;
      public static final int vip_url = 13442;
      public static final int vivo_appid = 13443;
      public static final int vivo_appkey = 13444;
      public static final int web_error = 13445;
      public static final int web_failed = 13446;
      public static final int wel_msg_text = 13447;
      public static final int wx_appkey = 13448;
      public static final int xiaomi_appid = 13449;
      public static final int xiaomi_appkey = 13450;
      public static final int yes = 13451;
      public static final int you_have_a_select_gif_limit = 13452;
      public static final int you_have_a_select_image_limit = 13453;
      public static final int you_have_a_select_limit = 13454;
      public static final int you_have_a_select_video_and_image = 13455;
      public static final int you_have_a_select_video_only_one = 13456;
    }

    /**
     * This single plural ID, 12217, comes directly after the menu ID 12216 even though it is
     * declared before it. The order of the nested classes does not follow their numbers.
     */
    public static final class plurals {
      public static final int mtrl_badge_content_description = 12217;
    }

    /**
     * The groups do not overlap: layouts use 10874 to 11181, the menu uses 12216, the plural uses
     * 12217, and strings use 13323 to 13456. If two names ever shared a value, a switch using both
     * as case labels would fail to compile with a duplicate label error. A lookup by number could
     * also not tell the two apart.
     */
    public static final class menu {
      public static final int menu_all_images = 12216;
    }
  }
