package com.lanvelor;

// Holds view and resource identifier constants.
public final class R2 {
    /**
     * Every field in this class is a static final int set from a literal, so each is a
     * compile-time constant. The compiler copies the value into every class that reads it, and a
     * changed value only takes effect where those classes are recompiled. Because they are
     * constant expressions, they can also be used as switch case labels and as annotation
     * arguments.
     */
    public static final class id {

        /**
         * Values run without gaps from 0x24eb (9451) up to 0x2702 (9986). That gives 0x2702 -
         * 0x24eb + 1 = 536 ids, one per field, so no two names in this class share a value.
         */
        public static final int rl_card_view = 0x24eb;
        public static final int rl_chat_next = 0x24ec;
        public static final int rl_content = 0x24ed;
        public static final int rl_default_head = 0x24ee;
        public static final int rl_down_info = 0x24ef;
        public static final int rl_edit = 0x24f0;
        public static final int rl_empty = 0x24f1;
        public static final int rl_girl_view = 0x24f2;
        public static final int rl_guard = 0x24f3;
        public static final int rl_hello = 0x24f4;
        public static final int rl_help = 0x24f5;
        public static final int rl_help_bg = 0x24f6;
        public static final int rl_info = 0x24f7;
        public static final int rl_invite_video = 0x24f8;
        public static final int rl_item = 0x24f9;
        public static final int rl_level_view = 0x24fa;
        public static final int rl_list_view = 0x24fb;
        public static final int rl_live = 0x24fc;
        public static final int rl_maker = 0x24fd;
        public static final int rl_man_view = 0x24fe;
        public static final int rl_mask = 0x24ff;
        public static final int rl_match = 0x2500;
        public static final int rl_match_view = 0x2501;
        public static final int rl_megvii_liveness_guide_main = 0x2502;
        public static final int rl_megvii_liveness_image = 0x2503;
        public static final int rl_name = 0x2504;
        public static final int rl_normal = 0x2505;
        public static final int rl_notification_view = 0x2506;
        public static final int rl_open = 0x2507;
        public static final int rl_pay_view = 0x2508;
        public static final int rl_popup_dialog_prompt_message = 0x2509;
        public static final int rl_popup_dialog_title = 0x250a;
        public static final int rl_progress = 0x250b;
        public static final int rl_recharge_item = 0x250c;
        public static final int rl_reset = 0x250d;
        public static final int rl_result = 0x250e;
        public static final int rl_result_gold = 0x250f;
        public static final int rl_result_not = 0x2510;
        public static final int rl_result_one = 0x2511;
        public static final int rl_room_view = 0x2512;
        public static final int rl_sdk_url = 0x2513;
        public static final int rl_send_view = 0x2514;
        public static final int rl_set_percent_dialog = 0x2515;
        public static final int rl_sex_bg = 0x2516;
        public static final int rl_svga = 0x2517;
        public static final int rl_title = 0x2518;
        public static final int rl_title_bar = 0x2519;
        public static final int rl_top_view = 0x251a;
        public static final int rl_type_five = 0x251b;
        public static final int rl_type_six = 0x251c;
        public static final int rl_upload = 0x251d;
        public static final int rl_user = 0x251e;
        public static final int rl_user_url = 0x251f;
        public static final int rl_user_view = 0x2520;
        public static final int rl_video_invite = 0x2521;
        public static final int rl_view = 0x2522;
        public static final int rl_vip_head = 0x2523;
        /**
         * Fields are listed in the ASCII order of their names, and each value is exactly one more
         * than the one above it. For example, rl_vip_head = 0x2523 is followed by rong_content =
         * 0x2524. A new name placed between two neighbours has no free value unless every later
         * value moves up by one.
         */
        public static final int rong_content = 0x2524;
        public static final int room_animation_view = 0x2525;
        public static final int room_img = 0x2526;
        public static final int room_master_head = 0x2527;
        public static final int room_name = 0x2528;
        public static final int room_time = 0x2529;
        public static final int root = 0x252a;
        /**
         * Uppercase sorts before the underscore in ASCII. So rootView (0x252b) and rootViewBg
         * (0x252c) come ahead of root_audio_item (0x252d), and root (0x252a), the shortest of
         * these names, comes first.
         */
        public static final int rootView = 0x252b;
        public static final int rootViewBg = 0x252c;
        public static final int root_audio_item = 0x252d;
        public static final int root_card_module_view = 0x252e;
        public static final int root_chat_view = 0x252f;
        public static final int root_fish_module_view = 0x2530;
        public static final int root_friend_view = 0x2531;
        public static final int root_ktv_setting = 0x2532;
        public static final int root_letter_module_view = 0x2533;
        public static final int root_lottery_module_view = 0x2534;
        public static final int root_match_loading = 0x2535;
        public static final int root_match_reconnect = 0x2536;
        public static final int root_partner_content_view = 0x2537;
        public static final int root_partner_module_view = 0x2538;
        public static final int root_price = 0x2539;
        public static final int root_sexy_module_view = 0x253a;
        public static final int root_turn_module_view = 0x253b;
        /**
         * root (0x252a), rootView (0x252b) and root_view (0x253c) are three separate ids. A view
         * lookup by one of these values never matches the others, so the exact spelling decides
         * which view is found.
         */
        public static final int root_view = 0x253c;
        public static final int round = 0x253d;
        public static final int round_group = 0x253e;
        public static final int rounded = 0x253f;
        public static final int row_index_key = 0x2540;
        public static final int rv_age = 0x2541;
        public static final int rv_border = 0x2542;
        public static final int rv_border_vip = 0x2543;
        public static final int rv_detail = 0x2544;
        public static final int rv_friend = 0x2545;
        public static final int rv_guard = 0x2546;
        public static final int rv_image = 0x2547;
        public static final int rv_list = 0x2548;
        public static final int rv_money = 0x2549;
        public static final int rv_pay_type = 0x254a;
        public static final int rv_phrase = 0x254b;
        public static final int rv_pk_list = 0x254c;
        public static final int rv_prize = 0x254d;
        public static final int rv_record = 0x254e;
        public static final int rv_root = 0x254f;
        public static final int rv_sign_dynamic = 0x2550;
        public static final int rv_space_view = 0x2551;
        public static final int rv_user = 0x2552;
        public static final int rv_user_dynamic = 0x2553;
        public static final int s_edit_text_1 = 0x2554;
        public static final int s_edit_text_2 = 0x2555;
        public static final int s_empty_text_msg = 0x2556;
        public static final int s_empty_top_image = 0x2557;
        public static final int s_gift_image_view = 0x2558;
        public static final int s_gift_name_text_view = 0x2559;
        public static final int s_gift_new_back = 0x255a;
        public static final int s_gift_price_text_view = 0x255b;
        public static final int s_recommend_content = 0x255c;
        public static final int s_recommend_image = 0x255d;
        public static final int s_recommend_image_layout = 0x255e;
        public static final int s_recommend_name = 0x255f;
        public static final int s_recommend_new_back = 0x2560;
        public static final int s_recommend_tip = 0x2561;
        public static final int s_text_1 = 0x2562;
        public static final int s_text_2 = 0x2563;
        /**
         * The underscore sorts before lowercase letters, so every s_ entry comes before sans =
         * 0x2564. The last of them is s_text_2 = 0x2563.
         */
        public static final int sans = 0x2564;
        public static final int save_non_transition_alpha = 0x2565;
        public static final int save_overlay_view = 0x2566;
        public static final int sawtooth = 0x2567;
        public static final int say_commit_btn = 0x2568;
        public static final int say_content_view = 0x2569;
        public static final int say_delete_btn = 0x256a;
        public static final int say_head = 0x256b;
        public static final int say_hello_center_view = 0x256c;
        public static final int say_image_tip_view = 0x256d;
        public static final int say_img_delete_view = 0x256e;
        public static final int say_img_view = 0x256f;
        public static final int say_list = 0x2570;
        public static final int say_luyin_btn = 0x2571;
        public static final int say_luyin_tip_view = 0x2572;
        public static final int say_name = 0x2573;
        public static final int say_new_text = 0x2574;
        public static final int say_play_back_view = 0x2575;
        public static final int say_play_btn = 0x2576;
        public static final int say_play_tip_view = 0x2577;
        public static final int say_q_tip_view = 0x2578;
        public static final int say_r_commit_btn = 0x2579;
        public static final int say_r_commit_text = 0x257a;
        public static final int say_r_play = 0x257b;
        public static final int say_text_line = 0x257c;
        public static final int say_time = 0x257d;
        public static final int say_time_count_view = 0x257e;
        public static final int say_upload_btn = 0x257f;
        public static final int say_upload_img = 0x2580;
        public static final int scale = 0x2581;
        public static final int screen = 0x2582;
        public static final int scroll = 0x2583;
        public static final int scrollIndicatorDown = 0x2584;
        public static final int scrollIndicatorUp = 0x2585;
        /**
         * scrollView (0x2586) and scroll_view (0x2587) differ only in spelling but are distinct
         * ids. Code built against one will not find a view declared with the other.
         */
        public static final int scrollView = 0x2586;
        public static final int scroll_view = 0x2587;
        public static final int scrollable = 0x2588;
        public static final int search_badge = 0x2589;
        public static final int search_bar = 0x258a;
        public static final int search_bottom_love_view = 0x258b;
        public static final int search_bottom_see_view = 0x258c;
        public static final int search_bottom_view = 0x258d;
        public static final int search_button = 0x258e;
        public static final int search_close_btn = 0x258f;
        public static final int search_edit_frame = 0x2590;
        public static final int search_go_btn = 0x2591;
        public static final int search_introduction = 0x2592;
        public static final int search_mag_icon = 0x2593;
        public static final int search_name = 0x2594;
        public static final int search_plate = 0x2595;
        public static final int search_portrait = 0x2596;
        public static final int search_recycler_view = 0x2597;
        public static final int search_root_view = 0x2598;
        public static final int search_src_text = 0x2599;
        public static final int search_time = 0x259a;
        public static final int search_voice_btn = 0x259b;
        public static final int second_edit = 0x259c;
        public static final int second_progress = 0x259d;
        public static final int select_bar_layout = 0x259e;
        public static final int select_check = 0x259f;
        public static final int select_click_area = 0x25a0;
        public static final int select_dialog_listview = 0x25a1;
        public static final int select_view = 0x25a2;
        public static final int selected = 0x25a3;
        public static final int selection_type = 0x25a4;
        public static final int send = 0x25a5;
        public static final int send_progress = 0x25a6;
        public static final int serif = 0x25a7;
        public static final int sex_age_root_view = 0x25a8;
        public static final int sex_boy_image_view = 0x25a9;
        public static final int sex_commit_btn = 0x25aa;
        public static final int sex_edit_btn = 0x25ab;
        public static final int sex_girl_image_view = 0x25ac;
        public static final int sex_login_button = 0x25ad;
        public static final int sex_man_btn = 0x25ae;
        public static final int sex_text_view = 0x25af;
        public static final int sex_tip = 0x25b0;
        public static final int sex_w_man_btn = 0x25b1;
        public static final int sexy_large_report_view = 0x25b2;
        public static final int sexy_large_show_view = 0x25b3;
        public static final int sexy_report_view = 0x25b4;
        public static final int sexy_show_view = 0x25b5;
        public static final int sexy_small_report_view = 0x25b6;
        public static final int sexy_small_show_view = 0x25b7;
        /**
         * share_bottom_btn_1 to share_bottom_btn_5 are consecutive (0x25b8 to 0x25bc) only because
         * their names sort next to each other. Reaching button n by adding n - 1 to
         * share_bottom_btn_1 holds only while no other name sorts in between.
         */
        public static final int share_bottom_btn_1 = 0x25b8;
        public static final int share_bottom_btn_2 = 0x25b9;
        public static final int share_bottom_btn_3 = 0x25ba;
        public static final int share_bottom_btn_4 = 0x25bb;
        public static final int share_bottom_btn_5 = 0x25bc;
        public static final int share_bottom_view = 0x25bd;
        public static final int share_content_view = 0x25be;
        public static final int share_detail_count = 0x25bf;
        public static final int share_ering_btn = 0x25c0;
        public static final int share_erweima_img_view = 0x25c1;
        public static final int share_friend_img_view = 0x25c2;
        public static final int share_jiqiao_top_view = 0x25c3;
        public static final int share_js_top_view = 0x25c4;
        public static final int share_lianjie_img_view = 0x25c5;
        public static final int share_liucheng_top_view = 0x25c6;
        public static final int share_recycle_view = 0x25c7;
        public static final int share_status_tv = 0x25c8;
        public static final int share_tab_layout = 0x25c9;
        public static final int share_viewpager = 0x25ca;
        public static final int share_why_top_view = 0x25cb;
        public static final int share_wx_img_view = 0x25cc;
        public static final int share_wx_qun_img_view = 0x25cd;
        public static final int sharearn_recycle_view = 0x25ce;
        public static final int shortcut = 0x25cf;
        public static final int showCustom = 0x25d0;
        public static final int showHome = 0x25d1;
        public static final int showTitle = 0x25d2;
        public static final int sign_back_view = 0x25d3;
        /**
         * The sign_bg_ values follow the alphabetical order of the spelled-out suffix, not the
         * numeric one. sign_bg_five = 0x25d5 is the lowest and sign_bg_two = 0x25db the highest,
         * while sign_bg_one = 0x25d7 sits in the middle. Any code that steps from one to the next
         * by adding 1 would visit them as five, four, one, seven, six, three, two.
         */
        public static final int sign_bg = 0x25d4;
        public static final int sign_bg_five = 0x25d5;
        public static final int sign_bg_four = 0x25d6;
        public static final int sign_bg_one = 0x25d7;
        public static final int sign_bg_seven = 0x25d8;
        public static final int sign_bg_six = 0x25d9;
        public static final int sign_bg_three = 0x25da;
        public static final int sign_bg_two = 0x25db;
        public static final int sign_btn = 0x25dc;
        public static final int sign_close = 0x25dd;
        public static final int sign_content = 0x25de;
        public static final int sign_finish = 0x25df;
        public static final int sign_image = 0x25e0;
        public static final int sign_name = 0x25e1;
        public static final int sign_name_text_view = 0x25e2;
        public static final int sign_num = 0x25e3;
        public static final int sign_right_bt = 0x25e4;
        public static final int sign_save_btn = 0x25e5;
        public static final int sign_text = 0x25e6;
        public static final int sign_title = 0x25e7;
        public static final int sign_title_back = 0x25e8;
        public static final int sign_view = 0x25e9;
        public static final int sin = 0x25ea;
        public static final int single_audio_price_view = 0x25eb;
        public static final int single_banner_root_view = 0x25ec;
        public static final int single_bottom_view = 0x25ed;
        public static final int single_chat_recycle_view = 0x25ee;
        public static final int single_chat_screen_view = 0x25ef;
        public static final int single_default_img_view = 0x25f0;
        public static final int single_default_root = 0x25f1;
        public static final int single_default_text_view = 0x25f2;
        public static final int single_edit_view = 0x25f3;
        public static final int single_girl_chat_btn = 0x25f4;
        public static final int single_ingoing_name = 0x25f5;
        public static final int single_ingoing_portrait = 0x25f6;
        public static final int single_ingoing_price_info = 0x25f7;
        public static final int single_ingoing_remind_info = 0x25f8;
        public static final int single_input_cancel_view = 0x25f9;
        public static final int single_input_root_view = 0x25fa;
        public static final int single_letter_view = 0x25fb;
        public static final int single_lottery_view = 0x25fc;
        public static final int single_more_back = 0x25fd;
        public static final int single_more_back_bottom = 0x25fe;
        public static final int single_more_pop_back_view = 0x25ff;
        public static final int single_more_pop_base_container = 0x2600;
        public static final int single_more_pop_content_container = 0x2601;
        public static final int single_more_pop_content_view = 0x2602;
        public static final int single_more_pop_free_btn = 0x2603;
        public static final int single_more_pop_switch_btn = 0x2604;
        public static final int single_more_pop_video_btn = 0x2605;
        public static final int single_more_pop_voice_btn = 0x2606;
        public static final int single_net_root_view = 0x2607;
        public static final int single_nomal_voip_call_answer_btn = 0x2608;
        public static final int single_nomal_wait_bg = 0x2609;
        public static final int single_nomal_wait_hang_up = 0x260a;
        public static final int single_nomal_wait_layout = 0x260b;
        public static final int single_nomal_wait_name = 0x260c;
        public static final int single_nomal_wait_portrait = 0x260d;
        public static final int single_pro_root_view = 0x260e;
        public static final int single_pro_top_view = 0x260f;
        public static final int single_pro_video_root = 0x2610;
        public static final int single_pro_video_title = 0x2611;
        public static final int single_root = 0x2612;
        public static final int single_root_view = 0x2613;
        public static final int single_screen_layout = 0x2614;
        public static final int single_send_btn = 0x2615;
        public static final int single_skin_cancel_view = 0x2616;
        public static final int single_transform_svga = 0x2617;
        public static final int single_user_chat_btn = 0x2618;
        public static final int single_video_msg_view = 0x2619;
        public static final int single_video_price_view = 0x261a;
        public static final int six_girl_head = 0x261b;
        public static final int six_master_head = 0x261c;
        public static final int six_master_name = 0x261d;
        public static final int six_price = 0x261e;
        public static final int six_self_head = 0x261f;
        public static final int six_tip = 0x2620;
        public static final int six_tip2 = 0x2621;
        public static final int size = 0x2622;
        public static final int skin_back_btn = 0x2623;
        public static final int skin_beauty_btn = 0x2624;
        public static final int skin_beauty_select_block = 0x2625;
        public static final int skin_btn = 0x2626;
        public static final int skin_lv_btn = 0x2627;
        public static final int skin_root_view = 0x2628;
        public static final int skin_save_view = 0x2629;
        public static final int skin_status_bar = 0x262a;
        public static final int skipCollapsed = 0x262b;
        public static final int slide = 0x262c;
        public static final int small_card_img_view = 0x262d;
        public static final int small_card_text_view = 0x262e;
        public static final int small_view = 0x262f;
        public static final int sn_cancel_btn = 0x2630;
        public static final int sn_commit_btn = 0x2631;
        public static final int sn_look_bg = 0x2632;
        public static final int sn_look_btn = 0x2633;
        public static final int sn_look_text = 0x2634;
        public static final int snackbar_action = 0x2635;
        public static final int snackbar_text = 0x2636;
        public static final int snap = 0x2637;
        public static final int snapMargins = 0x2638;
        public static final int sp_chat_item_border = 0x2639;
        public static final int sp_chat_item_image_border = 0x263a;
        public static final int sp_chat_item_image_border_svg = 0x263b;
        public static final int spacer = 0x263c;
        public static final int special_effects_controller_view_tag = 0x263d;
        public static final int splash_end_card_view = 0x263e;
        public static final int splash_full_tk_play_card_view = 0x263f;
        public static final int splash_play_card_view = 0x2640;
        public static final int splash_tk_play_card_view = 0x2641;
        public static final int spline = 0x2642;
        public static final int split_action_bar = 0x2643;
        public static final int spread = 0x2644;
        public static final int spread_inside = 0x2645;
        public static final int square = 0x2646;
        public static final int src_atop = 0x2647;
        public static final int src_in = 0x2648;
        public static final int src_over = 0x2649;
        public static final int standard = 0x264a;
        public static final int starView = 0x264b;
        public static final int start = 0x264c;
        public static final int startHorizontal = 0x264d;
        public static final int startToEnd = 0x264e;
        public static final int startVertical = 0x264f;
        /**
         * start_view_1 to start_view_5 (0x2650 to 0x2654) sort in numeric order only because each
         * suffix is a single digit. A sixth through ninth entry would continue the run, but a name
         * ending in _10 would sort between _1 and _2.
         */
        public static final int start_view_1 = 0x2650;
        public static final int start_view_2 = 0x2651;
        public static final int start_view_3 = 0x2652;
        public static final int start_view_4 = 0x2653;
        public static final int start_view_5 = 0x2654;
        public static final int state_no_view = 0x2655;
        public static final int state_view = 0x2656;
        public static final int state_yes_view = 0x2657;
        public static final int staticLayout = 0x2658;
        public static final int staticPostLayout = 0x2659;
        public static final int status_bar_latest_event_content = 0x265a;
        public static final int status_tv = 0x265b;
        public static final int status_view = 0x265c;
        public static final int stock_name = 0x265d;
        public static final int stop = 0x265e;
        public static final int stretch = 0x265f;
        public static final int submenuarrow = 0x2660;
        public static final int submit_area = 0x2661;
        public static final int summary = 0x2662;
        public static final int support_container = 0x2663;
        public static final int svga_gan = 0x2664;
        public static final int svga_gan_load = 0x2665;
        public static final int svga_gift = 0x2666;
        public static final int svga_guard = 0x2667;
        public static final int svga_view = 0x2668;
        public static final int sw_day = 0x2669;
        public static final int sw_invite = 0x266a;
        public static final int sw_maker = 0x266b;
        public static final int switch_invite_video = 0x266c;
        public static final int switch_video = 0x266d;
        public static final int t_button = 0x266e;
        public static final int t_edit_text_1 = 0x266f;
        public static final int t_edit_text_2 = 0x2670;
        public static final int t_left_view = 0x2671;
        public static final int t_money_view = 0x2672;
        public static final int t_text_1 = 0x2673;
        public static final int t_text_2 = 0x2674;
        public static final int tabMode = 0x2675;
        public static final int tab_border = 0x2676;
        public static final int tab_chat = 0x2677;
        public static final int tab_join = 0x2678;
        public static final int tab_room = 0x2679;
        public static final int tag_accessibility_actions = 0x267a;
        public static final int tag_accessibility_clickable_spans = 0x267b;
        public static final int tag_accessibility_heading = 0x267c;
        public static final int tag_accessibility_pane_title = 0x267d;
        public static final int tag_on_apply_window_listener = 0x267e;
        public static final int tag_on_receive_content_listener = 0x267f;
        public static final int tag_on_receive_content_mime_types = 0x2680;
        public static final int tag_screen_reader_focusable = 0x2681;
        public static final int tag_state_description = 0x2682;
        public static final int tag_transition_group = 0x2683;
        public static final int tag_unhandled_key_event_manager = 0x2684;
        public static final int tag_unhandled_key_listeners = 0x2685;
        public static final int tag_window_insets_animation_callback = 0x2686;
        public static final int task_advideo_back = 0x2687;
        public static final int task_advideo_finish = 0x2688;
        public static final int task_advideo_image = 0x2689;
        public static final int task_advideo_right_bt = 0x268a;
        public static final int task_advideo_tip = 0x268b;
        public static final int task_banner = 0x268c;
        public static final int task_dynamic_back = 0x268d;
        public static final int task_dynamic_finish = 0x268e;
        public static final int task_dynamic_image = 0x268f;
        public static final int task_dynamic_right_bt = 0x2690;
        public static final int task_dynamic_tip = 0x2691;
        public static final int task_hello_back = 0x2692;
        public static final int task_hello_finish = 0x2693;
        public static final int task_hello_image = 0x2694;
        public static final int task_hello_right_bt = 0x2695;
        public static final int task_hello_tip = 0x2696;
        public static final int task_info_back = 0x2697;
        public static final int task_info_finish = 0x2698;
        public static final int task_info_image = 0x2699;
        public static final int task_info_right_bt = 0x269a;
        public static final int task_info_tip = 0x269b;
        public static final int task_invite_back = 0x269c;
        public static final int task_invite_finish = 0x269d;
        public static final int task_invite_image = 0x269e;
        public static final int task_invite_right_bt = 0x269f;
        public static final int task_invite_tip = 0x26a0;
        public static final int task_share_back = 0x26a1;
        public static final int task_share_finish = 0x26a2;
        public static final int task_share_image = 0x26a3;
        public static final int task_share_right_bt = 0x26a4;
        public static final int task_share_tip = 0x26a5;
        public static final int task_sign_back = 0x26a6;
        public static final int task_sign_finish = 0x26a7;
        public static final int task_sign_image = 0x26a8;
        public static final int task_sign_right_bt = 0x26a9;
        public static final int task_sign_tip = 0x26aa;
        public static final int template_content = 0x26ab;
        public static final int template_img = 0x26ac;
        public static final int template_root = 0x26ad;
        public static final int template_title = 0x26ae;
        public static final int test1 = 0x26af;
        public static final int test2 = 0x26b0;
        public static final int test_cancel_btn = 0x26b1;
        public static final int test_checkbox_android_button_tint = 0x26b2;
        public static final int test_checkbox_app_button_tint = 0x26b3;
        public static final int test_commit_btn = 0x26b4;
        public static final int test_radiobutton_android_button_tint = 0x26b5;
        public static final int test_radiobutton_app_button_tint = 0x26b6;
        public static final int text = 0x26b7;
        public static final int text2 = 0x26b8;
        public static final int textEnd = 0x26b9;
        public static final int textSpacerNoButtons = 0x26ba;
        public static final int textSpacerNoTitle = 0x26bb;
        public static final int textStart = 0x26bc;
        public static final int textTop = 0x26bd;
        /**
         * text_1 to text_5 (0x26be to 0x26c2) follow text_2 = 0x26b8 and textTop = 0x26bd rather
         * than sitting next to text = 0x26b7. This is because the digit 2 and uppercase letters
         * sort before the underscore.
         */
        public static final int text_1 = 0x26be;
        public static final int text_2 = 0x26bf;
        public static final int text_3 = 0x26c0;
        public static final int text_4 = 0x26c1;
        public static final int text_5 = 0x26c2;
        public static final int text_alert_view = 0x26c3;
        public static final int text_content = 0x26c4;
        public static final int text_input_end_icon = 0x26c5;
        public static final int text_input_error_icon = 0x26c6;
        public static final int text_input_start_icon = 0x26c7;
        public static final int text_tip = 0x26c8;
        public static final int text_view = 0x26c9;
        public static final int textinput_counter = 0x26ca;
        public static final int textinput_error = 0x26cb;
        public static final int textinput_helper_text = 0x26cc;
        public static final int textinput_placeholder = 0x26cd;
        public static final int textinput_prefix_text = 0x26ce;
        public static final int textinput_suffix_text = 0x26cf;
        public static final int thin_nose_level_box = 0x26d0;
        public static final int thumb_check_panel = 0x26d1;
        public static final int tiles_frame_layout = 0x26d2;
        public static final int time = 0x26d3;
        public static final int time_progress = 0x26d4;
        public static final int tip_text_view = 0x26d5;
        public static final int tip_view = 0x26d6;
        public static final int title = 0x26d7;
        public static final int titleDividerNoCustom = 0x26d8;
        public static final int title_bar = 0x26d9;
        public static final int title_bar_id = 0x26da;
        public static final int title_bar_line = 0x26db;
        public static final int title_container = 0x26dc;
        public static final int title_line = 0x26dd;
        public static final int title_report = 0x26de;
        public static final int title_right_image_view = 0x26df;
        public static final int title_right_text = 0x26e0;
        public static final int title_template = 0x26e1;
        public static final int title_text_view = 0x26e2;
        public static final int title_top = 0x26e3;
        public static final int toast_text = 0x26e4;
        public static final int toast_txt_view = 0x26e5;
        public static final int toggle = 0x26e6;
        public static final int tonghua_alert = 0x26e7;
        public static final int tonghua_tip_view = 0x26e8;
        public static final int toolbar = 0x26e9;
        public static final int toolbar_bottom = 0x26ea;
        public static final int toolbar_top = 0x26eb;
        public static final int toolbar_view = 0x26ec;
        public static final int top = 0x26ed;
        public static final int topPanel = 0x26ee;
        public static final int top_bar = 0x26ef;
        public static final int top_img_view = 0x26f0;
        public static final int top_line = 0x26f1;
        public static final int top_space = 0x26f2;
        public static final int top_status = 0x26f3;
        public static final int top_status_bar = 0x26f4;
        public static final int top_text_view = 0x26f5;
        public static final int top_view = 0x26f6;
        public static final int topic_join_btn = 0x26f7;
        public static final int touch_outside = 0x26f8;
        public static final int tow_img_tip_1 = 0x26f9;
        public static final int tow_img_tip_2 = 0x26fa;
        public static final int transitionToEnd = 0x26fb;
        public static final int transitionToStart = 0x26fc;
        public static final int transition_current_scene = 0x26fd;
        public static final int transition_layout_save = 0x26fe;
        public static final int transition_position = 0x26ff;
        public static final int transition_scene_layoutid_cache = 0x2700;
        public static final int transition_transform = 0x2701;
        /**
         * triangle = 0x2702 is the highest value in the class. The next value, 0x2703, continues
         * the gap-free run only for a name that sorts after triangle.
         */
        public static final int triangle = 0x2702;
    }
}
