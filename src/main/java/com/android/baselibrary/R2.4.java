package com.android.baselibrary;

/** @noinspection ALL*/
public final class R2 {
  /**
   * Holds 24 drawable constants, 2006 through 2029, each one above the last, with names in ASCII
   * order. They are static final ints set from literals, so they are compile-time constants. That
   * lets them serve as switch case labels and annotation values.
   */
  public static final class drawable {
    /**
     * A constant like this is copied into every class that reads it when that class is compiled.
     * If the value changes here, every user must be recompiled, or it keeps the old number.
     */
    public static final int abc_ab_share_pack_holo_dark = 2006;

    public static final int abc_ab_share_pack_holo_light = 2007;

    public static final int abc_ab_share_pack_mtrl_alpha = 2008;

    public static final int abc_action_bar_item_background_material = 2009;

    public static final int abc_btn_borderless_material = 2010;

    public static final int abc_btn_check_material = 2011;

    public static final int abc_btn_check_material_anim = 2012;

    /**
     * The numeric suffix in the name has nothing to do with the value. The _000 and _015 entries
     * sit next to each other at 2013 and 2014.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2013;

    public static final int abc_btn_check_to_on_mtrl_015 = 2014;

    public static final int abc_btn_colored_material = 2015;

    public static final int abc_btn_default_mtrl_shape = 2016;

    public static final int abc_btn_radio_material = 2017;

    public static final int abc_btn_radio_material_anim = 2018;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2019;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2020;

    /**
     * Only the 00001 and 00012 variants of this series appear here. They are consecutive, at 2021
     * and 2022, so no intermediate frames occupy values between them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2021;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2022;

    public static final int abc_cab_background_internal_bg = 2023;

    public static final int abc_cab_background_top_material = 2024;

    public static final int abc_cab_background_top_mtrl_alpha = 2025;

    public static final int abc_control_background_material = 2026;

    public static final int abc_dialog_material_background = 2027;

    public static final int abc_edit_text_material = 2028;

    /**
     * This is the end of the drawable range: 2029 = 2006 + 23, the 24th entry.
     */
    public static final int abc_ic_ab_back_material = 2029;

  }

  /**
   * Holds 511 id constants, 2675 through 3185 (3185 - 2675 + 1 = 511), with no gaps and names in
   * ASCII order. This range does not overlap the drawable range, so no shown drawable value equals
   * a shown id value. Two ids in the same switch must differ, and here they do, because each value
   * appears once.
   */
  public static final class id {
    /**
     * Because values rise by one in name order, inserting a name in the middle while keeping that
     * pattern moves every later value up by one. Any class compiled against the old numbers would
     * then be off by one.
     */
    public static final int design_navigation_view = 2675;

    public static final int details_label = 2676;

    public static final int dialog = 2677;

    public static final int dialog_button = 2678;

    public static final int dialog_city_cancel = 2679;

    public static final int dialog_city_commit = 2680;

    public static final int dialog_content_view = 2681;

    public static final int dialog_nick_name_cancel = 2682;

    public static final int dialog_nick_name_commit = 2683;

    public static final int dialog_nick_name_view = 2684;

    public static final int dialog_nick_title_view = 2685;

    public static final int dialog_title_view = 2686;

    public static final int disableHome = 2687;

    public static final int disjoint = 2688;

    public static final int done_cancel_bar = 2689;

    public static final int dragDown = 2690;

    public static final int dragEnd = 2691;

    public static final int dragLeft = 2692;

    public static final int dragRight = 2693;

    public static final int dragStart = 2694;

    public static final int dragUp = 2695;

    public static final int dropdown = 2696;

    public static final int dropdown_menu = 2697;

    public static final int easeIn = 2698;

    public static final int easeInOut = 2699;

    public static final int easeOut = 2700;

    public static final int edit_query = 2701;

    public static final int elastic = 2702;

    public static final int empty_content_view = 2703;

    public static final int empty_image_view = 2704;

    public static final int empty_root_view = 2705;

    public static final int empty_text_view = 2706;

    /**
     * end, endToStart and end_padder follow ASCII order, not case-insensitive order. 'T' (84)
     * sorts before '_' (95), which gives 2707, 2708, 2709.
     */
    public static final int end = 2707;

    public static final int endToStart = 2708;

    public static final int end_padder = 2709;

    public static final int expand_activities_button = 2710;

    public static final int expanded_menu = 2711;

    public static final int fade = 2712;

    public static final int fill = 2713;

    public static final int filled = 2714;

    public static final int fixed = 2715;

    public static final int fl_accept = 2716;

    public static final int fl_empty = 2717;

    public static final int flip = 2718;

    public static final int floating = 2719;

    public static final int forever = 2720;

    public static final int fragment_container_view_tag = 2721;

    public static final int ghost_view = 2722;

    public static final int ghost_view_holder = 2723;

    public static final int glide_custom_view_target_tag = 2724;

    public static final int gone = 2725;

    public static final int gridview = 2726;

    public static final int group_divider = 2727;

    public static final int guideline = 2728;

    public static final int header_title = 2729;

    public static final int home = 2730;

    public static final int homeAsUp = 2731;

    public static final int honorRequest = 2732;

    public static final int icon = 2733;

    public static final int icon_close = 2734;

    public static final int icon_group = 2735;

    public static final int id_title_bar = 2736;

    public static final int ifRoom = 2737;

    public static final int ignore = 2738;

    public static final int ignoreRequest = 2739;

    public static final int image = 2740;

    public static final int image_footer_view = 2741;

    public static final int indicator = 2742;

    public static final int indicator_container = 2743;

    public static final int info = 2744;

    public static final int invisible = 2745;

    public static final int inward = 2746;

    public static final int italic = 2747;

    public static final int item_grida_image = 2748;

    public static final int item_touch_helper_previous_elevation = 2749;

    public static final int iv_accept = 2750;

    public static final int iv_ad_image = 2751;

    public static final int iv_back = 2752;

    public static final int iv_bottom_close = 2753;

    public static final int iv_check = 2754;

    public static final int iv_close = 2755;

    public static final int iv_girl = 2756;

    public static final int iv_girl_head = 2757;

    public static final int iv_head = 2758;

    public static final int iv_image = 2759;

    public static final int iv_invite = 2760;

    public static final int iv_logo = 2761;

    public static final int iv_next = 2762;

    public static final int iv_play = 2763;

    public static final int iv_refuse = 2764;

    public static final int iv_thumb = 2765;

    public static final int iv_thumb_check = 2766;

    public static final int iv_title = 2767;

    public static final int iv_user = 2768;

    public static final int iv_user_head = 2769;

    public static final int join = 2770;

    public static final int jumpToEnd = 2771;

    public static final int jumpToStart = 2772;

    public static final int label = 2773;

    public static final int labeled = 2774;

    public static final int layout = 2775;

    public static final int left = 2776;

    public static final int leftToRight = 2777;

    public static final int left_btn = 2778;

    public static final int left_icon_title = 2779;

    public static final int left_relative_layout = 2780;

    /**
     * There is no line2, so line1 and line3 are adjacent at 2781 and 2782. The following entries
     * show digits sorting before '_' and '_' sorting before lowercase letters: line_delete_old is
     * 2783 and linear is 2784.
     */
    public static final int line1 = 2781;

    public static final int line3 = 2782;

    public static final int line_delete_old = 2783;

    public static final int linear = 2784;

    public static final int listMode = 2785;

    public static final int list_item = 2786;

    public static final int ll_address = 2787;

    public static final int ll_audio = 2788;

    public static final int ll_audio_call = 2789;

    public static final int ll_cancel = 2790;

    public static final int ll_chat = 2791;

    public static final int ll_check = 2792;

    public static final int ll_commit = 2793;

    public static final int ll_content = 2794;

    public static final int ll_dialog_audio = 2795;

    public static final int ll_dialog_content = 2796;

    public static final int ll_dialog_file = 2797;

    public static final int ll_dialog_location = 2798;

    public static final int ll_dialog_phone = 2799;

    public static final int ll_dialog_video = 2800;

    public static final int ll_file = 2801;

    public static final int ll_from = 2802;

    public static final int ll_location = 2803;

    public static final int ll_love = 2804;

    public static final int ll_middle_text = 2805;

    public static final int ll_people = 2806;

    public static final int ll_phone = 2807;

    public static final int ll_single_tip = 2808;

    public static final int ll_tip = 2809;

    public static final int ll_video = 2810;

    public static final int ll_video_call = 2811;

    public static final int loPageTurningPoint = 2812;

    public static final int load_more_load_end_view = 2813;

    public static final int load_more_load_fail_view = 2814;

    public static final int load_more_loading_view = 2815;

    public static final int loading = 2816;

    public static final int loading_progress = 2817;

    public static final int loading_text = 2818;

    public static final int loading_view = 2819;

    public static final int location_tip = 2820;

    public static final int login_privacy_1 = 2821;

    public static final int login_privacy_2 = 2822;

    public static final int login_privacy_3 = 2823;

    public static final int login_privacy_cancel_btn = 2824;

    public static final int login_privacy_commit_btn = 2825;

    public static final int main_money_btn = 2826;

    public static final int masked = 2827;

    public static final int match_invitation_bottom = 2828;

    public static final int match_invitation_cancel = 2829;

    public static final int match_invitation_city_view = 2830;

    public static final int match_invitation_commit = 2831;

    public static final int match_invitation_image_view = 2832;

    public static final int match_invitation_name_view = 2833;

    public static final int match_invitation_price_view = 2834;

    public static final int match_invitation_sex_view = 2835;

    public static final int material_clock_display = 2836;

    public static final int material_clock_face = 2837;

    public static final int material_clock_hand = 2838;

    public static final int material_clock_period_am_button = 2839;

    public static final int material_clock_period_pm_button = 2840;

    public static final int material_clock_period_toggle = 2841;

    public static final int material_hour_text_input = 2842;

    public static final int material_hour_tv = 2843;

    public static final int material_label = 2844;

    public static final int material_minute_text_input = 2845;

    public static final int material_minute_tv = 2846;

    public static final int material_textinput_timepicker = 2847;

    public static final int material_timepicker_cancel_button = 2848;

    public static final int material_timepicker_container = 2849;

    public static final int material_timepicker_edit_text = 2850;

    public static final int material_timepicker_mode_button = 2851;

    public static final int material_timepicker_ok_button = 2852;

    public static final int material_timepicker_view = 2853;

    public static final int material_value_index = 2854;

    public static final int media_actions = 2855;

    public static final int medium = 2856;

    public static final int message = 2857;

    public static final int mid_relative_layout = 2858;

    public static final int middle = 2859;

    public static final int middle_sub_text = 2860;

    public static final int middle_text = 2861;

    public static final int mine_data_btn = 2862;

    public static final int mine_data_piker_left_view = 2863;

    public static final int mine_data_piker_right_view = 2864;

    public static final int mine_data_title_view = 2865;

    public static final int mini = 2866;

    public static final int mirror = 2867;

    public static final int month_grid = 2868;

    public static final int month_navigation_bar = 2869;

    public static final int month_navigation_fragment_toggle = 2870;

    public static final int month_navigation_next = 2871;

    public static final int month_navigation_previous = 2872;

    public static final int month_title = 2873;

    public static final int motion_base = 2874;

    public static final int mtrl_anchor_parent = 2875;

    public static final int mtrl_calendar_day_selector_frame = 2876;

    public static final int mtrl_calendar_days_of_week = 2877;

    public static final int mtrl_calendar_frame = 2878;

    public static final int mtrl_calendar_main_pane = 2879;

    public static final int mtrl_calendar_months = 2880;

    public static final int mtrl_calendar_selection_frame = 2881;

    public static final int mtrl_calendar_text_input_frame = 2882;

    public static final int mtrl_calendar_year_selector_frame = 2883;

    public static final int mtrl_card_checked_layer_id = 2884;

    public static final int mtrl_child_content_container = 2885;

    public static final int mtrl_internal_children_alpha_tag = 2886;

    public static final int mtrl_motion_snapshot_view = 2887;

    public static final int mtrl_picker_fullscreen = 2888;

    public static final int mtrl_picker_header = 2889;

    public static final int mtrl_picker_header_selection_text = 2890;

    public static final int mtrl_picker_header_title_and_selection = 2891;

    public static final int mtrl_picker_header_toggle = 2892;

    public static final int mtrl_picker_text_input_date = 2893;

    public static final int mtrl_picker_text_input_range_end = 2894;

    public static final int mtrl_picker_text_input_range_start = 2895;

    public static final int mtrl_picker_title_text = 2896;

    public static final int mtrl_view_tag_bottom_padding = 2897;

    public static final int multiply = 2898;

    public static final int name = 2899;

    public static final int navigation_bar_item_icon_view = 2900;

    public static final int navigation_bar_item_labels_group = 2901;

    public static final int navigation_bar_item_large_label_view = 2902;

    public static final int navigation_bar_item_small_label_view = 2903;

    public static final int navigation_header_container = 2904;

    public static final int negativeButton = 2905;

    public static final int never = 2906;

    public static final int none = 2907;

    public static final int normal = 2908;

    public static final int notification_background = 2909;

    public static final int notification_main_column = 2910;

    public static final int notification_main_column_container = 2911;

    public static final int npv_wheel_location = 2912;

    public static final int number_control = 2913;

    public static final int off = 2914;

    public static final int on = 2915;

    public static final int outline = 2916;

    public static final int outward = 2917;

    public static final int p_image2 = 2918;

    public static final int p_view_audio = 2919;

    public static final int p_view_file = 2920;

    public static final int p_view_location = 2921;

    public static final int p_view_video = 2922;

    public static final int packed = 2923;

    public static final int parallax = 2924;

    public static final int parent = 2925;

    public static final int parentPanel = 2926;

    public static final int parentRelative = 2927;

    public static final int parent_matrix = 2928;

    public static final int password_toggle = 2929;

    public static final int path = 2930;

    public static final int pathRelative = 2931;

    public static final int percent = 2932;

    public static final int pin = 2933;

    public static final int position = 2934;

    public static final int positiveButton = 2935;

    public static final int postLayout = 2936;

    public static final int pre_video = 2937;

    public static final int progress_circular = 2938;

    public static final int progress_horizontal = 2939;

    public static final int progress_view = 2940;

    public static final int province_wheel_view = 2941;

    public static final int radio = 2942;

    public static final int rectangle = 2943;

    public static final int rectangles = 2944;

    public static final int regular = 2945;

    public static final int remark_line = 2946;

    public static final int repeat = 2947;

    public static final int repet_continuous = 2948;

    public static final int repet_interval = 2949;

    public static final int repet_oncetime = 2950;

    public static final int reverseSawtooth = 2951;

    public static final int right = 2952;

    public static final int rightToLeft = 2953;

    public static final int right_icon = 2954;

    public static final int right_relative_layout = 2955;

    public static final int right_side = 2956;

    public static final int rl_bottom = 2957;

    public static final int rl_content = 2958;

    public static final int rl_progress = 2959;

    public static final int rl_video_invite = 2960;

    public static final int rl_view = 2961;

    public static final int root_view = 2962;

    public static final int rounded = 2963;

    public static final int row_index_key = 2964;

    public static final int rv_age = 2965;

    public static final int save_non_transition_alpha = 2966;

    public static final int save_overlay_view = 2967;

    public static final int sawtooth = 2968;

    public static final int scale = 2969;

    public static final int screen = 2970;

    public static final int scrollIndicatorDown = 2971;

    public static final int scrollIndicatorUp = 2972;

    /**
     * scrollView (2973) and scroll_view (2974) are separate constants with different values. Using
     * one where the other is meant refers to a different id.
     */
    public static final int scrollView = 2973;

    public static final int scroll_view = 2974;

    public static final int scrollable = 2975;

    public static final int search_badge = 2976;

    public static final int search_bar = 2977;

    public static final int search_button = 2978;

    public static final int search_close_btn = 2979;

    public static final int search_edit_frame = 2980;

    public static final int search_go_btn = 2981;

    public static final int search_mag_icon = 2982;

    public static final int search_plate = 2983;

    public static final int search_src_text = 2984;

    public static final int search_voice_btn = 2985;

    public static final int select_dialog_listview = 2986;

    public static final int selected = 2987;

    public static final int selection_type = 2988;

    public static final int sex_age_root_view = 2989;

    public static final int sex_commit_btn = 2990;

    public static final int sex_login_button = 2991;

    public static final int sex_man_btn = 2992;

    public static final int sex_w_man_btn = 2993;

    public static final int shortcut = 2994;

    public static final int showCustom = 2995;

    public static final int showHome = 2996;

    public static final int showTitle = 2997;

    public static final int sin = 2998;

    public static final int size = 2999;

    public static final int slide = 3000;

    public static final int small_card_img_view = 3001;

    public static final int small_card_text_view = 3002;

    public static final int sn_cancel_btn = 3003;

    public static final int sn_commit_btn = 3004;

    public static final int snackbar_action = 3005;

    public static final int snackbar_text = 3006;

    public static final int spacer = 3007;

    public static final int special_effects_controller_view_tag = 3008;

    public static final int spline = 3009;

    public static final int split_action_bar = 3010;

    public static final int spread = 3011;

    public static final int spread_inside = 3012;

    public static final int square = 3013;

    public static final int src_atop = 3014;

    public static final int src_in = 3015;

    public static final int src_over = 3016;

    public static final int standard = 3017;

    public static final int start = 3018;

    public static final int startHorizontal = 3019;

    public static final int startToEnd = 3020;

    public static final int startVertical = 3021;

    /**
     * start_view_n equals 3021 + n for n from 1 to 5, giving 3022 through 3026. The pattern does
     * not extend to n = 0, since 3021 belongs to startVertical.
     */
    public static final int start_view_1 = 3022;

    public static final int start_view_2 = 3023;

    public static final int start_view_3 = 3024;

    public static final int start_view_4 = 3025;

    public static final int start_view_5 = 3026;

    public static final int staticLayout = 3027;

    public static final int staticPostLayout = 3028;

    public static final int status_bar_latest_event_content = 3029;

    public static final int status_tv = 3030;

    public static final int stock_name = 3031;

    public static final int stop = 3032;

    public static final int stretch = 3033;

    public static final int submenuarrow = 3034;

    public static final int submit_area = 3035;

    public static final int tabMode = 3036;

    public static final int tag_accessibility_actions = 3037;

    public static final int tag_accessibility_clickable_spans = 3038;

    public static final int tag_accessibility_heading = 3039;

    public static final int tag_accessibility_pane_title = 3040;

    public static final int tag_on_apply_window_listener = 3041;

    public static final int tag_on_receive_content_listener = 3042;

    public static final int tag_on_receive_content_mime_types = 3043;

    public static final int tag_screen_reader_focusable = 3044;

    public static final int tag_state_description = 3045;

    public static final int tag_transition_group = 3046;

    public static final int tag_unhandled_key_event_manager = 3047;

    public static final int tag_unhandled_key_listeners = 3048;

    public static final int tag_window_insets_animation_callback = 3049;

    public static final int test1 = 3050;

    public static final int test2 = 3051;

    public static final int test_cancel_btn = 3052;

    public static final int test_checkbox_android_button_tint = 3053;

    public static final int test_checkbox_app_button_tint = 3054;

    public static final int test_commit_btn = 3055;

    public static final int test_radiobutton_android_button_tint = 3056;

    public static final int test_radiobutton_app_button_tint = 3057;

    public static final int text = 3058;

    public static final int text2 = 3059;

    public static final int textSpacerNoButtons = 3060;

    public static final int textSpacerNoTitle = 3061;

    public static final int text_input_end_icon = 3062;

    public static final int text_input_error_icon = 3063;

    public static final int text_input_start_icon = 3064;

    public static final int textinput_counter = 3065;

    public static final int textinput_error = 3066;

    public static final int textinput_helper_text = 3067;

    public static final int textinput_placeholder = 3068;

    public static final int textinput_prefix_text = 3069;

    public static final int textinput_suffix_text = 3070;

    public static final int thumb_check_panel = 3071;

    public static final int time = 3072;

    public static final int time_progress = 3073;

    public static final int title = 3074;

    public static final int titleDividerNoCustom = 3075;

    public static final int title_bar_id = 3076;

    public static final int title_container = 3077;

    public static final int title_line = 3078;

    public static final int title_report = 3079;

    public static final int title_right_image_view = 3080;

    public static final int title_right_text = 3081;

    public static final int title_template = 3082;

    public static final int toast_txt_view = 3083;

    public static final int top = 3084;

    public static final int topPanel = 3085;

    public static final int top_bar = 3086;

    public static final int touch_outside = 3087;

    public static final int transition_current_scene = 3088;

    public static final int transition_layout_save = 3089;

    public static final int transition_position = 3090;

    public static final int transition_scene_layoutid_cache = 3091;

    public static final int transition_transform = 3092;

    public static final int triangle = 3093;

    public static final int tvMsg = 3094;

    /**
     * tv_age (3095) and rv_age (2965) differ only in their first letter, but they are 130 apart.
     * The prefix decides where a name sorts, and so what value it gets.
     */
    public static final int tv_age = 3095;

    public static final int tv_anti_agree = 3096;

    public static final int tv_audio = 3097;

    public static final int tv_audio_price = 3098;

    public static final int tv_call_price = 3099;

    public static final int tv_cancel = 3100;

    public static final int tv_cancel_txt = 3101;

    public static final int tv_card_tip = 3102;

    public static final int tv_clear_cache = 3103;

    public static final int tv_commit = 3104;

    public static final int tv_content = 3105;

    public static final int tv_delete_msg = 3106;

    public static final int tv_delete_old_msg = 3107;

    public static final int tv_dialog_title = 3108;

    public static final int tv_exit = 3109;

    public static final int tv_file = 3110;

    public static final int tv_from = 3111;

    public static final int tv_green_agree = 3112;

    public static final int tv_guard_hidden = 3113;

    public static final int tv_index = 3114;

    public static final int tv_info = 3115;

    public static final int tv_invite = 3116;

    public static final int tv_invite_price = 3117;

    public static final int tv_letter = 3118;

    public static final int tv_location = 3119;

    public static final int tv_name = 3120;

    public static final int tv_next = 3121;

    public static final int tv_nick_name = 3122;

    public static final int tv_no_more_data = 3123;

    public static final int tv_phone = 3124;

    public static final int tv_price = 3125;

    public static final int tv_prompt = 3126;

    public static final int tv_read_msg = 3127;

    public static final int tv_remark = 3128;

    public static final int tv_tag = 3129;

    public static final int tv_tag_item_contain = 3130;

    public static final int tv_tag_item_delete = 3131;

    public static final int tv_take_pic = 3132;

    public static final int tv_take_video = 3133;

    public static final int tv_text = 3134;

    public static final int tv_time = 3135;

    /**
     * tv_tip is 3136, and tv_tipn is 3136 + n for n from 1 to 5. So tv_tip3 is 3139 and tv_tip5 is
     * 3141.
     */
    public static final int tv_tip = 3136;

    public static final int tv_tip1 = 3137;

    public static final int tv_tip2 = 3138;

    public static final int tv_tip3 = 3139;

    public static final int tv_tip4 = 3140;

    public static final int tv_tip5 = 3141;

    public static final int tv_title = 3142;

    public static final int tv_title_count = 3143;

    public static final int tv_to = 3144;

    public static final int tv_unread_num = 3145;

    public static final int tv_video = 3146;

    public static final int tv_yes = 3147;

    /**
     * unchecked (3148) comes well after selected (2987). Names with the same meaning in opposite
     * senses are not grouped together, so no value can be derived from its counterpart by a fixed
     * offset.
     */
    public static final int unchecked = 3148;

    public static final int uniform = 3149;

    public static final int unlabeled = 3150;

    public static final int up = 3151;

    public static final int update_cancel = 3152;

    public static final int update_commit = 3153;

    public static final int update_content = 3154;

    public static final int update_control = 3155;

    public static final int update_img = 3156;

    public static final int update_top_back = 3157;

    public static final int update_version_text = 3158;

    public static final int useLogo = 3159;

    public static final int video_back_btn = 3160;

    public static final int video_view = 3161;

    public static final int view_accept = 3162;

    public static final int view_bottom = 3163;

    public static final int view_close = 3164;

    public static final int view_line = 3165;

    public static final int view_offset_helper = 3166;

    public static final int view_tree_lifecycle_owner = 3167;

    public static final int view_tree_saved_state_registry_owner = 3168;

    public static final int view_tree_view_model_store_owner = 3169;

    public static final int view_video = 3170;

    public static final int viewpager = 3171;

    public static final int vip_image = 3172;

    public static final int visible = 3173;

    public static final int visible_removing_fragment_view_tag = 3174;

    public static final int vp_bc = 3175;

    public static final int withText = 3176;

    public static final int withinBounds = 3177;

    public static final int wrap = 3178;

    public static final int wrap_content = 3179;

    public static final int wx_img = 3180;

    public static final int z_custom_text_view = 3181;

    public static final int z_loading = 3182;

    public static final int z_loading_view = 3183;

    public static final int z_text_view = 3184;

    /**
     * This is the end of the id range: 3185 = 2675 + 510, the 511th entry.
     */
    public static final int zero_corner_chip = 3185;

  }
}
