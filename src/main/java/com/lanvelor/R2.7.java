package com.lanvelor;

/**
 * Every field is a static final int set from a constant literal, so Java treats it as a
 * compile-time constant. That lets it appear in annotation values and in switch case labels, which
 * plain non-final ids could not. It also means the value is copied into each class that reads it
 * when that class is compiled. Changing a number here only takes effect in callers once they are
 * recompiled too.
 */
public final class R2 {

    /**
     * The nested class name is lowercase, so references read as R2.style.name. Renaming the class
     * or any field breaks each such reference at compile time rather than at run time.
     */
    public static final class style {

        /**
         * Style values run consecutively in steps of one, from 0x3783 (14211) through 0x37e1
         * (14305). That is 0x5e + 1 = 95 entries, one per field in this class. The entries are
         * listed in ASCII name order and numbered in that same order.
         */
        public static final int Widget_MaterialComponents_ShapeableImageView = 0x00003783;

        public static final int Widget_MaterialComponents_Slider = 0x00003784;

        public static final int Widget_MaterialComponents_Snackbar = 0x00003785;

        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x00003786;

        public static final int Widget_MaterialComponents_Snackbar_TextView = 0x00003787;

        public static final int Widget_MaterialComponents_TabLayout = 0x00003788;

        public static final int Widget_MaterialComponents_TabLayout_Colored = 0x00003789;

        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x0000378a;

        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x0000378b;

        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x0000378c;

        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x0000378d;

        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x0000378e;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x0000378f;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x00003790;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x00003791;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x00003792;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x00003793;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x00003794;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x00003795;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x00003796;

        public static final int Widget_MaterialComponents_TextView = 0x00003797;

        public static final int Widget_MaterialComponents_TimePicker = 0x00003798;

        public static final int Widget_MaterialComponents_TimePicker_Button = 0x00003799;

        public static final int Widget_MaterialComponents_TimePicker_Clock = 0x0000379a;

        public static final int Widget_MaterialComponents_TimePicker_Display = 0x0000379b;

        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x0000379c;

        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x0000379d;

        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x0000379e;

        public static final int Widget_MaterialComponents_Toolbar = 0x0000379f;

        public static final int Widget_MaterialComponents_Toolbar_Primary = 0x000037a0;

        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x000037a1;

        public static final int Widget_MaterialComponents_Toolbar_Surface = 0x000037a2;

        public static final int Widget_MaterialComponents_Tooltip = 0x000037a3;

        /**
         * This entry sorts after every Widget_MaterialComponents_ name because "S" comes after
         * "M". Its value continues the run at 0x37a4, one past Widget_MaterialComponents_Tooltip
         * at 0x37a3.
         */
        public static final int Widget_Support_CoordinatorLayout = 0x000037a4;

        /**
         * Uppercase letters sort before lowercase in ASCII, so WinDialog (0x37a5) comes before
         * alert_dialog (0x37a6) and every other lowercase name. The same rule places
         * mProgress_circle ahead of main_bottom_icon_img, since "P" sorts before "a".
         */
        public static final int WinDialog = 0x000037a5;

        /**
         * From here on, names start with a lowercase letter and keep ASCII order. An underscore
         * sorts after uppercase letters and before lowercase ones. So tt_dislikeDialogAnimation
         * (0x37d6) precedes tt_dislikeDialog_new (0x37d7).
         */
        public static final int alert_dialog = 0x000037a6;

        public static final int anim_fade = 0x000037a7;

        public static final int anim_popup_dir = 0x000037a8;

        public static final int authsdk_activity_dialog = 0x000037a9;

        public static final int authsdk_app_theme = 0x000037aa;

        public static final int authsdk_dialog = 0x000037ab;

        public static final int authsdk_loading_dialog = 0x000037ac;

        public static final int common_dialog = 0x000037ad;

        public static final int detail_bottom_icon_img = 0x000037ae;

        public static final int dialogFullscreen = 0x000037af;

        public static final int dialog_no_up_down_style = 0x000037b0;

        public static final int dialog_up_down_style = 0x000037b1;

        public static final int fade = 0x000037b2;

        public static final int footbar = 0x000037b3;

        public static final int horizontal_light_thin_divider = 0x000037b4;

        public static final int ksad_LiveSubscriberAvatar = 0x000037b5;

        public static final int ksad_RewardCardBtnInstall = 0x000037b6;

        public static final int ksad_RewardCardTag = 0x000037b7;

        public static final int ksad_RewardCardTagWhite = 0x000037b8;

        public static final int like_toast_dialog_style = 0x000037b9;

        public static final int loading_dialog = 0x000037ba;

        public static final int mProgress_circle = 0x000037bb;

        public static final int main_bottom_icon_img = 0x000037bc;

        public static final int main_bottom_icon_txt = 0x000037bd;

        public static final int picture_WeChat_style = 0x000037be;

        public static final int pop_alpha_style = 0x000037bf;

        public static final int popupwindow_anim_style = 0x000037c0;

        public static final int quick_option_dialog = 0x000037c1;

        public static final int rc_ac_file_manager_image_style = 0x000037c2;

        public static final int rc_ac_file_manager_line = 0x000037c3;

        public static final int rc_ac_file_manager_style = 0x000037c4;

        public static final int rc_ac_file_manager_title = 0x000037c5;

        public static final int rc_cs_rating_bar = 0x000037c6;

        public static final int rc_pb_file_download_progress = 0x000037c7;

        public static final int rc_voip_text_style_style = 0x000037c8;

        public static final int sdkTheme = 0x000037c9;

        public static final int transparentApp = 0x000037ca;

        public static final int transparent_dialog = 0x000037cb;

        public static final int tt_Widget_ProgressBar_Horizontal = 0x000037cc;

        public static final int tt_appdownloader_style_detail_download_progress_bar = 0x000037cd;

        public static final int tt_appdownloader_style_notification_text = 0x000037ce;

        public static final int tt_appdownloader_style_notification_title = 0x000037cf;

        public static final int tt_appdownloader_style_progress_bar = 0x000037d0;

        public static final int tt_appdownloader_style_progress_bar_new = 0x000037d1;

        public static final int tt_back_view = 0x000037d2;

        public static final int tt_custom_dialog = 0x000037d3;

        public static final int tt_dialog_full = 0x000037d4;

        public static final int tt_dislikeDialog = 0x000037d5;

        public static final int tt_dislikeDialogAnimation = 0x000037d6;

        public static final int tt_dislikeDialog_new = 0x000037d7;

        public static final int tt_full_screen = 0x000037d8;

        public static final int tt_full_screen_interaction = 0x000037d9;

        public static final int tt_landing_page = 0x000037da;

        public static final int tt_ss_popup_toast_anim = 0x000037db;

        public static final int tt_wg_insert_dialog = 0x000037dc;

        public static final int tt_widget_gifView = 0x000037dd;

        public static final int ttdownloader_translucent_dialog = 0x000037de;

        public static final int vertical_light_thin_divider = 0x000037df;

        public static final int vip_result_dialog = 0x000037e0;

        /**
         * This is the last style value, 0x37e1. The highest string value is 0x30ae, so the style
         * run starts well above it and the two classes share no value.
         */
        public static final int vip_result_dialog_animation = 0x000037e1;
    }

    /**
     * String values run consecutively from 0x2fba (12218) through 0x30ae (12462). That is 0xf4 + 1
     * = 245 entries, one per field in this class. Because every value here is distinct, any two of
     * these fields can sit in the same switch. Two equal case labels in one switch would not
     * compile.
     */
    public static final class string {

        /**
         * The first string value is 0x2fba. Each following field is exactly one higher, in ASCII
         * name order.
         */
        public static final int abc_action_bar_home_description = 0x00002fba;

        public static final int abc_action_bar_up_description = 0x00002fbb;

        public static final int abc_action_menu_overflow_description = 0x00002fbc;

        public static final int abc_action_mode_done = 0x00002fbd;

        public static final int abc_activity_chooser_view_see_all = 0x00002fbe;

        public static final int abc_activitychooserview_choose_application = 0x00002fbf;

        public static final int abc_capital_off = 0x00002fc0;

        public static final int abc_capital_on = 0x00002fc1;

        public static final int abc_menu_alt_shortcut_label = 0x00002fc2;

        public static final int abc_menu_ctrl_shortcut_label = 0x00002fc3;

        public static final int abc_menu_delete_shortcut_label = 0x00002fc4;

        public static final int abc_menu_enter_shortcut_label = 0x00002fc5;

        public static final int abc_menu_function_shortcut_label = 0x00002fc6;

        public static final int abc_menu_meta_shortcut_label = 0x00002fc7;

        public static final int abc_menu_shift_shortcut_label = 0x00002fc8;

        public static final int abc_menu_space_shortcut_label = 0x00002fc9;

        public static final int abc_menu_sym_shortcut_label = 0x00002fca;

        public static final int abc_prepend_shortcut_label = 0x00002fcb;

        public static final int abc_search_hint = 0x00002fcc;

        public static final int abc_searchview_description_clear = 0x00002fcd;

        public static final int abc_searchview_description_query = 0x00002fce;

        public static final int abc_searchview_description_search = 0x00002fcf;

        public static final int abc_searchview_description_submit = 0x00002fd0;

        public static final int abc_searchview_description_voice = 0x00002fd1;

        public static final int abc_shareactionprovider_share_with = 0x00002fd2;

        public static final int abc_shareactionprovider_share_with_application = 0x00002fd3;

        public static final int abc_toolbar_collapse_description = 0x00002fd4;

        public static final int about_txt = 0x00002fd5;

        public static final int ad_code = 0x00002fd6;

        public static final int ad_key = 0x00002fd7;

        public static final int add_widget = 0x00002fd8;

        /**
         * These agc_ field names are used exactly as they stand. Each is a fixed-length run of
         * uppercase hex digits after the prefix. Digits sort before letters, so the names starting
         * with 0 through 9 come first, from 0x2fd9 onward. This block ends at 0x2ffe, and
         * agree_link_text follows at 0x2fff.
         */
        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x00002fd9;

        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x00002fda;

        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x00002fdb;

        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x00002fdc;

        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x00002fdd;

        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x00002fde;

        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x00002fdf;

        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x00002fe0;

        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x00002fe1;

        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x00002fe2;

        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x00002fe3;

        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x00002fe4;

        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x00002fe5;

        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x00002fe6;

        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x00002fe7;

        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x00002fe8;

        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x00002fe9;

        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x00002fea;

        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x00002feb;

        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x00002fec;

        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x00002fed;

        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x00002fee;

        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x00002fef;

        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x00002ff0;

        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x00002ff1;

        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x00002ff2;

        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x00002ff3;

        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x00002ff4;

        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x00002ff5;

        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x00002ff6;

        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x00002ff7;

        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x00002ff8;

        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x00002ff9;

        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x00002ffa;

        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x00002ffb;

        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x00002ffc;

        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x00002ffd;

        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x00002ffe;

        /**
         * The run crosses a hex boundary here: agree_link_text is 0x2fff and agree_toast_text is
         * 0x3000. This is still a step of one.
         */
        public static final int agree_link_text = 0x00002fff;

        public static final int agree_toast_text = 0x00003000;

        public static final int agreement_title = 0x00003001;

        public static final int ali_account_digits = 0x00003002;

        public static final int ali_key = 0x00003003;

        public static final int ali_privacy_txt = 0x00003004;

        public static final int all_files = 0x00003005;

        public static final int all_images = 0x00003006;

        public static final int all_videos = 0x00003007;

        public static final int app_company = 0x00003008;

        public static final int app_name = 0x00003009;

        public static final int app_number_name = 0x0000300a;

        public static final int app_scheme = 0x0000300b;

        public static final int app_tip = 0x0000300c;

        public static final int app_txt_name = 0x0000300d;

        public static final int appbar_scrolling_view_behavior = 0x0000300e;

        public static final int appwidget_text = 0x0000300f;

        public static final int audit_no_change = 0x00003010;

        public static final int audit_tip_txt = 0x00003011;

        public static final int authsdk_app_name = 0x00003012;

        public static final int back = 0x00003013;

        public static final int block_chat_ad = 0x00003014;

        public static final int block_chat_group = 0x00003015;

        public static final int block_chat_private = 0x00003016;

        public static final int bottom_sheet_behavior = 0x00003017;

        public static final int bottomsheet_action_expand_halfway = 0x00003018;

        public static final int brvah_app_name = 0x00003019;

        public static final int brvah_load_end = 0x0000301a;

        public static final int brvah_load_failed = 0x0000301b;

        public static final int brvah_loading = 0x0000301c;

        public static final int cancel_privacy_content = 0x0000301d;

        public static final int cancel_privacy_title = 0x0000301e;

        public static final int cert_first_tip_txt = 0x0000301f;

        public static final int cert_head_txt = 0x00003020;

        public static final int cert_text_girl = 0x00003021;

        public static final int cert_text_user = 0x00003022;

        public static final int character_counter_content_description = 0x00003023;

        public static final int character_counter_overflowed_content_description = 0x00003024;

        public static final int character_counter_pattern = 0x00003025;

        public static final int chat_btn_text = 0x00003026;

        public static final int chip_text = 0x00003027;

        public static final int clear_text_end_icon_content_description = 0x00003028;

        public static final int client_key = 0x00003029;

        public static final int complete = 0x0000302a;

        public static final int create_room_tip = 0x0000302b;

        public static final int crop__cancel = 0x0000302c;

        public static final int crop__done = 0x0000302d;

        public static final int crop__pick_error = 0x0000302e;

        public static final int crop__saving = 0x0000302f;

        public static final int crop__wait = 0x00003030;

        public static final int define_roundedimageview = 0x00003031;

        public static final int detail_number_txt = 0x00003032;

        public static final int down_info_content = 0x00003033;

        public static final int down_info_title = 0x00003034;

        public static final int error_icon_content_description = 0x00003035;

        public static final int exposed_dropdown_menu_content_description = 0x00003036;

        public static final int fab_transformation_scrim_behavior = 0x00003037;

        public static final int fab_transformation_sheet_behavior = 0x00003038;

        public static final int face_screen_tips = 0x00003039;

        public static final int grant_title = 0x0000303a;

        public static final int gravity_center = 0x0000303b;

        public static final int gravity_left = 0x0000303c;

        public static final int gravity_right = 0x0000303d;

        public static final int hello_blank_fragment = 0x0000303e;

        public static final int hello_world = 0x0000303f;

        public static final int hide_bottom_view_on_scroll_behavior = 0x00003040;

        public static final int hms_apk_not_installed_hints = 0x00003041;

        public static final int hms_bindfaildlg_message = 0x00003042;

        public static final int hms_bindfaildlg_title = 0x00003043;

        public static final int hms_confirm = 0x00003044;

        public static final int hms_is_spoof = 0x00003045;

        public static final int hms_push_channel = 0x00003046;

        public static final int hms_push_google = 0x00003047;

        public static final int hms_push_vmall = 0x00003048;

        public static final int hms_spoof_hints = 0x00003049;

        public static final int huoshan_appid = 0x0000304a;

        public static final int huoshan_appkey = 0x0000304b;

        public static final int icon_content_description = 0x0000304c;

        public static final int identifier_hiad_str_2 = 0x0000304d;

        public static final int identifier_hiad_str_3 = 0x0000304e;

        public static final int image_chat_tip = 0x0000304f;

        public static final int invite_login_txt = 0x00003050;

        public static final int item_view_role_description = 0x00003051;

        /**
         * keyLiveness names come before key_agreement_image_center because "L" sorts before "_" in
         * ASCII. They take 0x3052 through 0x3059, and the key_ names continue from 0x305a.
         */
        public static final int keyLivenessExit2HeadlineTextColor = 0x00003052;

        public static final int keyLivenessExit2LeftButtonBorderColor = 0x00003053;

        public static final int keyLivenessExit2LeftButtonColor = 0x00003054;

        public static final int keyLivenessExit2LeftTextColor = 0x00003055;

        public static final int keyLivenessExit2MainTextColor = 0x00003056;

        public static final int keyLivenessExit2RightButtonBorderColor = 0x00003057;

        public static final int keyLivenessExit2RightButtonColor = 0x00003058;

        public static final int keyLivenessExit2RightTextColor = 0x00003059;

        public static final int key_agreement_image_center = 0x0000305a;

        public static final int key_eye_close = 0x0000305b;

        public static final int key_eye_open = 0x0000305c;

        public static final int key_livenessExit2HeadlineText = 0x0000305d;

        public static final int key_livenessExit2LeftText = 0x0000305e;

        public static final int key_livenessExit2MainText = 0x0000305f;

        public static final int key_livenessExit2RightText = 0x00003060;

        public static final int key_livenessGuideImageSize = 0x00003061;

        public static final int key_livenessHomePromptMultiplayerText = 0x00003062;

        public static final int key_livenessHomePromptVerticalText = 0x00003063;

        public static final int key_liveness_detect_button_highlight_bg_color = 0x00003064;

        public static final int key_liveness_detect_button_normal_bg_color = 0x00003065;

        public static final int key_liveness_detect_button_selected_bg_color = 0x00003066;

        public static final int key_liveness_detect_button_text_color = 0x00003067;

        public static final int key_liveness_exit_icon = 0x00003068;

        public static final int key_liveness_exit_leftPrompt_color = 0x00003069;

        public static final int key_liveness_exit_leftPrompt_size = 0x0000306a;

        public static final int key_liveness_exit_leftPrompt_text = 0x0000306b;

        public static final int key_liveness_exit_rightPrompt_color = 0x0000306c;

        public static final int key_liveness_exit_rightPrompt_size = 0x0000306d;

        public static final int key_liveness_exit_rightPrompt_text = 0x0000306e;

        public static final int key_liveness_exit_titlePrompt_color = 0x0000306f;

        public static final int key_liveness_exit_titlePrompt_size = 0x00003070;

        public static final int key_liveness_exit_titlePrompt_text = 0x00003071;

        public static final int key_liveness_guide_read_color = 0x00003072;

        public static final int key_liveness_guide_remindtext_color = 0x00003073;

        public static final int key_liveness_home_background_color = 0x00003074;

        public static final int key_liveness_home_brand_material = 0x00003075;

        public static final int key_liveness_home_closeIcon_material = 0x00003076;

        public static final int key_liveness_home_loadingIcon_material = 0x00003077;

        public static final int key_liveness_home_processBar_color = 0x00003078;

        public static final int key_liveness_home_promptBlink_text = 0x00003079;

        public static final int key_liveness_home_promptBrighter_text = 0x0000307a;

        public static final int key_liveness_home_promptCloser_text = 0x0000307b;

        public static final int key_liveness_home_promptDarker_text = 0x0000307c;

        public static final int key_liveness_home_promptFaceErea_text = 0x0000307d;

        public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 0x0000307e;

        public static final int key_liveness_home_promptFrontalFace_text = 0x0000307f;

        public static final int key_liveness_home_promptFurther_text = 0x00003080;

        public static final int key_liveness_home_promptNoBacklighting_text = 0x00003081;

        public static final int key_liveness_home_promptNoEyesOcclusion_text = 0x00003082;

        public static final int key_liveness_home_promptNoMouthOcclusion_text = 0x00003083;

        public static final int key_liveness_home_promptNod_text = 0x00003084;

        public static final int key_liveness_home_promptOpenMouth_text = 0x00003085;

        public static final int key_liveness_home_promptShakeHead_text = 0x00003086;

        public static final int key_liveness_home_promptStayStill_text = 0x00003087;

        public static final int key_liveness_home_promptWait_text = 0x00003088;

        /**
         * key_liveness_home_prompt_color follows key_liveness_home_promptWait_text because "_"
         * sorts after the uppercase "W". So the prompt-text group ends at 0x3088 and this entry
         * takes 0x3089.
         */
        public static final int key_liveness_home_prompt_color = 0x00003089;

        public static final int key_liveness_home_prompt_size = 0x0000308a;

        public static final int key_liveness_home_ring_color = 0x0000308b;

        public static final int key_liveness_home_upperinfotext_fontcolor = 0x0000308c;

        public static final int key_liveness_home_upperinfotext_fontsize = 0x0000308d;

        public static final int key_liveness_home_validationFailProcessBar_color = 0x0000308e;

        public static final int key_liveness_look_mirror = 0x0000308f;

        public static final int key_liveness_retry_leftPrompt_color = 0x00003090;

        public static final int key_liveness_retry_leftPrompt_size = 0x00003091;

        public static final int key_liveness_retry_leftPrompt_text = 0x00003092;

        public static final int key_liveness_retry_rightPrompt_color = 0x00003093;

        public static final int key_liveness_retry_rightPrompt_size = 0x00003094;

        public static final int key_liveness_retry_rightPrompt_text = 0x00003095;

        public static final int key_liveness_retry_titlePrompt_color = 0x00003096;

        public static final int key_liveness_retry_titlePrompt_size = 0x00003097;

        public static final int key_liveness_too_bright_text = 0x00003098;

        public static final int key_meglive_eye_blink_m4a = 0x00003099;

        public static final int key_meglive_mouth_open_m4a = 0x0000309a;

        public static final int key_meglive_pitch_down_m4a = 0x0000309b;

        public static final int key_meglive_well_done_m4a = 0x0000309c;

        public static final int key_meglive_yaw_m4a = 0x0000309d;

        public static final int key_mouth_close = 0x0000309e;

        public static final int key_mouth_open = 0x0000309f;

        public static final int key_nod_down = 0x000030a0;

        public static final int key_nod_up = 0x000030a1;

        public static final int key_shakehead_left = 0x000030a2;

        public static final int key_shakehead_right = 0x000030a3;

        /**
         * ksad_ names follow every key_ name, since "s" sorts after "e". This block starts at
         * 0x30a4, one past key_shakehead_right.
         */
        public static final int ksad_ad_default_username_normal = 0x000030a4;

        public static final int ksad_card_tips_interested = 0x000030a5;

        public static final int ksad_card_tips_pre = 0x000030a6;

        public static final int ksad_click_immediate = 0x000030a7;

        public static final int ksad_data_error_toast = 0x000030a8;

        public static final int ksad_deep_link_dialog_content = 0x000030a9;

        public static final int ksad_default_no_more_tip_or_toast_txt = 0x000030aa;

        public static final int ksad_download_kwai_waiting = 0x000030ab;

        public static final int ksad_half_page_loading_error_tip = 0x000030ac;

        public static final int ksad_install_tips = 0x000030ad;

        /**
         * This is the last string value, 0x30ae, which is 244 above the first at 0x2fba.
         */
        public static final int ksad_launch_tips = 0x000030ae;
    }
}
