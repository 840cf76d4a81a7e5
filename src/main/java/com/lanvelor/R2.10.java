package com.lanvelor;

/**
 * R2 holds only compile-time int constants, grouped in nested classes. Java copies each value into
 * every class that reads it when that class is compiled. Changing a number here does not reach
 * already compiled readers until they are rebuilt, and a stale reader keeps the old number without
 * any error.
 */
public final class R2 {

    /**
     * Entries are reached as R2.drawable.name with no instance. The fields are public static final
     * primitives with constant initializers. That lets them appear in switch case labels and
     * annotation values, not just in ordinary expressions.
     */
    public static final class drawable {

        /**
         * The values form one unbroken run. The first entry is 0x1328 (4904) and each later line
         * adds exactly one. The k-th entry, counting from zero, is therefore 0x1328 + k. Every
         * name in this class has a distinct value, and a duplicate or a skipped number would break
         * the run.
         */
        public static final int rc_ad_list_other_icon = 0x1328;

        public static final int rc_ad_list_pages_diable_icon = 0x1329;

        public static final int rc_ad_list_pages_icon = 0x132a;

        public static final int rc_ad_list_pdf_icon = 0x132b;

        public static final int rc_ad_list_ppt_icon = 0x132c;

        public static final int rc_ad_list_video_icon = 0x132d;

        /**
         * The order is by name, compared character by character, with '_' sorting below lowercase
         * letters. That is why rc_ad_list_video_icon (0x132d) comes just before rc_add_people
         * (0x132e): "rc_ad_" sorts ahead of "rc_add".
         */
        public static final int rc_add_people = 0x132e;

        public static final int rc_an_voice_receive = 0x132f;

        public static final int rc_an_voice_sent = 0x1330;

        public static final int rc_audio_toggle = 0x1331;

        public static final int rc_audio_toggle_hover = 0x1332;

        public static final int rc_back_icon = 0x1333;

        public static final int rc_bg_black_cover = 0x1334;

        public static final int rc_bg_item = 0x1335;

        public static final int rc_bg_mentionlist_item = 0x1336;

        public static final int rc_bg_menu = 0x1337;

        public static final int rc_bg_sidebar = 0x1338;

        public static final int rc_bg_toast = 0x1339;

        public static final int rc_bg_voice_popup = 0x133a;

        public static final int rc_bottom_menu_dialog_style = 0x133b;

        public static final int rc_btn_download_cancel = 0x133c;

        public static final int rc_btn_input = 0x133d;

        public static final int rc_btn_open_file_normal = 0x133e;

        public static final int rc_btn_open_file_selected = 0x133f;

        public static final int rc_btn_pub_service_enter_hover = 0x1340;

        public static final int rc_btn_pub_service_enter_normal = 0x1341;

        public static final int rc_btn_pub_service_follow_hover = 0x1342;

        public static final int rc_btn_pub_service_follow_normal = 0x1343;

        public static final int rc_btn_public_service_enter_selector = 0x1344;

        public static final int rc_btn_public_service_unfollow_selector = 0x1345;

        /**
         * Base, hover and normal variants sit next to each other only because their names sort
         * together. Here rc_btn_send is 0x1346, rc_btn_send_hover is 0x1347 and rc_btn_send_normal
         * is 0x1348. Their values are unrelated beyond that adjacency.
         */
        public static final int rc_btn_send = 0x1346;

        public static final int rc_btn_send_hover = 0x1347;

        public static final int rc_btn_send_normal = 0x1348;

        public static final int rc_btn_voice = 0x1349;

        public static final int rc_btn_voice_hover = 0x134a;

        public static final int rc_btn_voice_normal = 0x134b;

        public static final int rc_complete = 0x134c;

        public static final int rc_complete_hover = 0x134d;

        public static final int rc_conner_gray_shape = 0x134e;

        public static final int rc_conversation_list_empty = 0x134f;

        public static final int rc_conversation_list_msg_send_failure = 0x1350;

        public static final int rc_conversation_list_msg_sending = 0x1351;

        public static final int rc_conversation_newmsg = 0x1352;

        public static final int rc_corner_location_style = 0x1353;

        public static final int rc_corner_popup_dialog_style = 0x1354;

        public static final int rc_corner_style = 0x1355;

        public static final int rc_corner_voice_style = 0x1356;

        public static final int rc_count_down_message_bubble = 0x1357;

        public static final int rc_count_down_preview_count = 0x1358;

        public static final int rc_count_down_preview_no_count = 0x1359;

        public static final int rc_cs_admin = 0x135a;

        public static final int rc_cs_admin_hover = 0x135b;

        public static final int rc_cs_admin_selector = 0x135c;

        public static final int rc_cs_back_icon = 0x135d;

        public static final int rc_cs_back_press = 0x135e;

        public static final int rc_cs_back_selector = 0x135f;

        public static final int rc_cs_button_bg = 0x1360;

        public static final int rc_cs_button_bg_hover = 0x1361;

        public static final int rc_cs_close = 0x1362;

        public static final int rc_cs_comment_bg = 0x1363;

        public static final int rc_cs_corner_single_check_style = 0x1364;

        public static final int rc_cs_default_portrait = 0x1365;

        public static final int rc_cs_delete = 0x1366;

        public static final int rc_cs_evaluate_plugin = 0x1367;

        public static final int rc_cs_evaluate_plugin_hover = 0x1368;

        public static final int rc_cs_evaluate_selector = 0x1369;

        public static final int rc_cs_follow = 0x136a;

        public static final int rc_cs_follow_hover = 0x136b;

        public static final int rc_cs_group_cancel_normal = 0x136c;

        public static final int rc_cs_group_cancel_pressed = 0x136d;

        public static final int rc_cs_group_check = 0x136e;

        public static final int rc_cs_group_checkbox_selector = 0x136f;

        public static final int rc_cs_group_dialog_cancel_selector = 0x1370;

        public static final int rc_cs_group_dialog_ok_selector = 0x1371;

        public static final int rc_cs_group_list_divide_line = 0x1372;

        public static final int rc_cs_group_ok_disabled = 0x1373;

        public static final int rc_cs_group_ok_normal = 0x1374;

        public static final int rc_cs_group_ok_pressed = 0x1375;

        public static final int rc_cs_group_ok_text_selector = 0x1376;

        public static final int rc_cs_group_uncheck = 0x1377;

        public static final int rc_cs_leave_message_bg = 0x1378;

        public static final int rc_cs_leave_message_bg_hover = 0x1379;

        public static final int rc_cs_leave_message_btn = 0x137a;

        public static final int rc_cs_list_divider_style = 0x137b;

        public static final int rc_cs_ratingbar = 0x137c;

        public static final int rc_cs_resolved = 0x137d;

        public static final int rc_cs_resolved_hover = 0x137e;

        public static final int rc_cs_star = 0x137f;

        public static final int rc_cs_star_hover = 0x1380;

        public static final int rc_cs_submit_comment = 0x1381;

        public static final int rc_cs_unresolved = 0x1382;

        public static final int rc_cs_unresolved_hover = 0x1383;

        public static final int rc_default_discussion_portrait = 0x1384;

        public static final int rc_default_group_portrait = 0x1385;

        public static final int rc_default_portrait = 0x1386;

        public static final int rc_destruct_edit_text_background_selector = 0x1387;

        public static final int rc_destruct_emotion_toggle_selector = 0x1388;

        public static final int rc_destruct_keyboard_selector = 0x1389;

        public static final int rc_destruct_plugin_toggle_selector = 0x138a;

        public static final int rc_destruct_video_play = 0x138b;

        public static final int rc_destruct_voice_toggle_selector = 0x138c;

        public static final int rc_ed_pub_service_search_hover = 0x138d;

        public static final int rc_ed_pub_service_search_normal = 0x138e;

        public static final int rc_ed_public_service_search_selector = 0x138f;

        public static final int rc_edit_text_background = 0x1390;

        public static final int rc_edit_text_background_hover = 0x1391;

        public static final int rc_edit_text_background_hover_new = 0x1392;

        public static final int rc_edit_text_background_new = 0x1393;

        public static final int rc_edit_text_background_selector = 0x1394;

        public static final int rc_emoji_grid_item_selector = 0x1395;

        public static final int rc_emotion_toggle = 0x1396;

        public static final int rc_emotion_toggle_hover = 0x1397;

        public static final int rc_emotion_toggle_selector = 0x1398;

        public static final int rc_encrypted_conversation_portrait = 0x1399;

        public static final int rc_ext_back = 0x139a;

        public static final int rc_ext_bg_edit_text_white = 0x139b;

        public static final int rc_ext_fire_img = 0x139c;

        public static final int rc_ext_fire_img_hover = 0x139d;

        public static final int rc_ext_fire_plugin_toggle = 0x139e;

        public static final int rc_ext_fire_plugin_toggle_hover = 0x139f;

        public static final int rc_ext_indicator = 0x13a0;

        public static final int rc_ext_indicator_hover = 0x13a1;

        public static final int rc_ext_location_marker = 0x13a2;

        public static final int rc_ext_location_tip = 0x13a3;

        public static final int rc_ext_locator = 0x13a4;

        public static final int rc_ext_my_locator = 0x13a5;

        public static final int rc_ext_plugin_fire = 0x13a6;

        public static final int rc_ext_plugin_fire_pressed = 0x13a7;

        public static final int rc_ext_plugin_fire_selector = 0x13a8;

        public static final int rc_ext_plugin_gif_close = 0x13a9;

        public static final int rc_ext_plugin_gif_close_selector = 0x13aa;

        public static final int rc_ext_plugin_gif_open = 0x13ab;

        public static final int rc_ext_plugin_gif_selector = 0x13ac;

        public static final int rc_ext_plugin_guard = 0x13ad;

        public static final int rc_ext_plugin_guard_not = 0x13ae;

        public static final int rc_ext_plugin_guard_not_pressed = 0x13af;

        public static final int rc_ext_plugin_guard_not_selector = 0x13b0;

        public static final int rc_ext_plugin_guard_pressed = 0x13b1;

        public static final int rc_ext_plugin_guard_selector = 0x13b2;

        public static final int rc_ext_plugin_image = 0x13b3;

        public static final int rc_ext_plugin_image_pressed = 0x13b4;

        public static final int rc_ext_plugin_image_selector = 0x13b5;

        public static final int rc_ext_plugin_location = 0x13b6;

        public static final int rc_ext_plugin_location_pressed = 0x13b7;

        public static final int rc_ext_plugin_location_selector = 0x13b8;

        public static final int rc_ext_plugin_myimage = 0x13b9;

        public static final int rc_ext_plugin_myimage_pressed = 0x13ba;

        public static final int rc_ext_plugin_myimage_selector = 0x13bb;

        public static final int rc_ext_plugin_toggle = 0x13bc;

        public static final int rc_ext_plugin_toggle_hover = 0x13bd;

        public static final int rc_ext_plugin_turn = 0x13be;

        public static final int rc_ext_plugin_turn_pressed = 0x13bf;

        public static final int rc_ext_plugin_turn_selector = 0x13c0;

        public static final int rc_ext_realtime_default_avatar = 0x13c1;

        public static final int rc_ext_search_cancel = 0x13c2;

        public static final int rc_ext_search_loading = 0x13c3;

        public static final int rc_ext_tab_add = 0x13c4;

        public static final int rc_ext_tab_setting = 0x13c5;

        public static final int rc_ext_voice_btn_hover = 0x13c6;

        public static final int rc_ext_voice_btn_normal = 0x13c7;

        public static final int rc_file_disable_icon_key = 0x13c8;

        public static final int rc_file_disable_icon_numbers = 0x13c9;

        public static final int rc_file_disable_icon_pages = 0x13ca;

        public static final int rc_file_icon_apk = 0x13cb;

        public static final int rc_file_icon_audio = 0x13cc;

        public static final int rc_file_icon_cancel = 0x13cd;

        public static final int rc_file_icon_else = 0x13ce;

        public static final int rc_file_icon_excel = 0x13cf;

        public static final int rc_file_icon_file = 0x13d0;

        public static final int rc_file_icon_key = 0x13d1;

        public static final int rc_file_icon_numbers = 0x13d2;

        public static final int rc_file_icon_pages = 0x13d3;

        public static final int rc_file_icon_pdf = 0x13d4;

        public static final int rc_file_icon_picture = 0x13d5;

        public static final int rc_file_icon_ppt = 0x13d6;

        public static final int rc_file_icon_video = 0x13d7;

        public static final int rc_file_icon_word = 0x13d8;

        public static final int rc_fire_audio_toggle = 0x13d9;

        public static final int rc_fire_audio_toggle_hover = 0x13da;

        public static final int rc_fire_bg = 0x13db;

        public static final int rc_fire_edit_text_background_hover = 0x13dc;

        public static final int rc_fire_keyboard = 0x13dd;

        public static final int rc_fire_keyboard_hover = 0x13de;

        public static final int rc_fire_receiver_album = 0x13df;

        public static final int rc_fire_sender_album = 0x13e0;

        public static final int rc_fr_file_list_ad_icon_file = 0x13e1;

        public static final int rc_fr_file_list_ad_icon_folder = 0x13e2;

        public static final int rc_grid_camera = 0x13e3;

        public static final int rc_grid_image_default = 0x13e4;

        public static final int rc_hq_loading = 0x13e5;

        public static final int rc_hq_voice_message_download_error = 0x13e6;

        public static final int rc_hq_voice_message_downloading_style = 0x13e7;

        public static final int rc_ic_bubble_left = 0x13e8;

        public static final int rc_ic_bubble_left_file = 0x13e9;

        public static final int rc_ic_bubble_match_left = 0x13ea;

        public static final int rc_ic_bubble_match_right = 0x13eb;

        public static final int rc_ic_bubble_no_left = 0x13ec;

        public static final int rc_ic_bubble_no_right = 0x13ed;

        public static final int rc_ic_bubble_right = 0x13ee;

        public static final int rc_ic_bubble_right_file = 0x13ef;

        public static final int rc_ic_bubble_white = 0x13f0;

        public static final int rc_ic_checkbox_full = 0x13f1;

        public static final int rc_ic_checkbox_none = 0x13f2;

        public static final int rc_ic_def_coversation_portrait = 0x13f3;

        public static final int rc_ic_def_msg_portrait = 0x13f4;

        public static final int rc_ic_def_rich_content = 0x13f5;

        public static final int rc_ic_emoji_block = 0x13f6;

        public static final int rc_ic_files_normal = 0x13f7;

        public static final int rc_ic_files_pressed = 0x13f8;

        public static final int rc_ic_files_selector = 0x13f9;

        public static final int rc_ic_location = 0x13fa;

        public static final int rc_ic_location_item_default = 0x13fb;

        public static final int rc_ic_location_normal = 0x13fc;

        public static final int rc_ic_location_pressed = 0x13fd;

        public static final int rc_ic_message_block = 0x13fe;

        public static final int rc_ic_multi_delete = 0x13ff;

        /**
         * Crossing 0x1400 (5120) is just the run continuing and has no other meaning in this file.
         * This is entry 5120 - 4904 = 216 from the start, in line with 0x1328 + k.
         */
        public static final int rc_ic_multi_delete_enable = 0x1400;

        public static final int rc_ic_no = 0x1401;

        public static final int rc_ic_no_hover = 0x1402;

        public static final int rc_ic_no_selector = 0x1403;

        public static final int rc_ic_notice_loading = 0x1404;

        public static final int rc_ic_notice_point = 0x1405;

        public static final int rc_ic_notice_wraning = 0x1406;

        public static final int rc_ic_phone_normal = 0x1407;

        public static final int rc_ic_phone_pressed = 0x1408;

        public static final int rc_ic_phone_selector = 0x1409;

        public static final int rc_ic_reference_delete = 0x140a;

        public static final int rc_ic_setting_friends_add = 0x140b;

        public static final int rc_ic_setting_friends_delete = 0x140c;

        public static final int rc_ic_star = 0x140d;

        public static final int rc_ic_star_hover = 0x140e;

        public static final int rc_ic_star_selector = 0x140f;

        public static final int rc_ic_voice_receive = 0x1410;

        /**
         * rc_ic_voice_receive_play1 to rc_ic_voice_receive_play3 are 0x1411 to 0x1413. That is
         * 0x1410 + n, where 0x1410 is rc_ic_voice_receive. The spacing holds only while no other
         * name sorts between them.
         */
        public static final int rc_ic_voice_receive_play1 = 0x1411;

        public static final int rc_ic_voice_receive_play2 = 0x1412;

        public static final int rc_ic_voice_receive_play3 = 0x1413;

        public static final int rc_ic_voice_sent = 0x1414;

        /**
         * rc_ic_voice_sent_play1 to rc_ic_voice_sent_play3 are 0x1415 to 0x1417. That is 0x1414 +
         * n, following rc_ic_voice_sent at 0x1414, under the same condition as the receive series
         * above.
         */
        public static final int rc_ic_voice_sent_play1 = 0x1415;

        public static final int rc_ic_voice_sent_play2 = 0x1416;

        public static final int rc_ic_voice_sent_play3 = 0x1417;

        /**
         * In the shown values rc_ic_volume_n equals 0x1418 + n for n from 0 to 8. For example,
         * rc_ic_volume_8 is 0x1418 + 8 = 0x1420. The digit suffixes are single characters, so name
         * order and numeric order agree here. The spacing lasts only while nothing sorts between
         * rc_ic_volume_0 and rc_ic_volume_8.
         */
        public static final int rc_ic_volume_0 = 0x1418;

        public static final int rc_ic_volume_1 = 0x1419;

        public static final int rc_ic_volume_2 = 0x141a;

        public static final int rc_ic_volume_3 = 0x141b;

        public static final int rc_ic_volume_4 = 0x141c;

        public static final int rc_ic_volume_5 = 0x141d;

        public static final int rc_ic_volume_6 = 0x141e;

        public static final int rc_ic_volume_7 = 0x141f;

        public static final int rc_ic_volume_8 = 0x1420;

        public static final int rc_ic_volume_cancel = 0x1421;

        public static final int rc_ic_volume_wraning = 0x1422;

        public static final int rc_ic_warning = 0x1423;

        public static final int rc_ic_warning_huhu = 0x1424;

        public static final int rc_ic_white_bubble_right = 0x1425;

        public static final int rc_ic_yes = 0x1426;

        public static final int rc_ic_yes_hover = 0x1427;

        public static final int rc_ic_yes_selector = 0x1428;

        public static final int rc_icon_admin = 0x1429;

        public static final int rc_icon_admin_hover = 0x142a;

        public static final int rc_icon_emoji_delete = 0x142b;

        public static final int rc_icon_fire_video_play = 0x142c;

        public static final int rc_icon_rt_message_left = 0x142d;

        public static final int rc_icon_rt_message_right = 0x142e;

        public static final int rc_icon_video_play = 0x142f;

        public static final int rc_icon_video_tag = 0x1430;

        public static final int rc_image_default = 0x1431;

        public static final int rc_image_download = 0x1432;

        public static final int rc_image_download_failed = 0x1433;

        public static final int rc_image_error = 0x1434;

        public static final int rc_img_camera = 0x1435;

        public static final int rc_input_sub_menu_bg = 0x1436;

        public static final int rc_item_fire_t = 0x1437;

        public static final int rc_item_list_selector = 0x1438;

        public static final int rc_item_top_list_selector = 0x1439;

        public static final int rc_keyboard = 0x143a;

        public static final int rc_keyboard_hover = 0x143b;

        public static final int rc_keyboard_selector = 0x143c;

        public static final int rc_loading = 0x143d;

        public static final int rc_location_bubble = 0x143e;

        public static final int rc_location_marker = 0x143f;

        public static final int rc_mebmer_delete = 0x1440;

        public static final int rc_menu_background_selector = 0x1441;

        public static final int rc_menu_keyboard = 0x1442;

        public static final int rc_menu_keyboard_hover = 0x1443;

        public static final int rc_menu_keyboard_selector = 0x1444;

        public static final int rc_menu_text = 0x1445;

        public static final int rc_menu_text_hover = 0x1446;

        public static final int rc_menu_text_selector = 0x1447;

        public static final int rc_menu_trangle = 0x1448;

        public static final int rc_message_checkbox = 0x1449;

        public static final int rc_multi_forward = 0x144a;

        public static final int rc_multi_forward_enable = 0x144b;

        public static final int rc_nearby_checked = 0x144c;

        public static final int rc_no = 0x144d;

        public static final int rc_no_hover = 0x144e;

        public static final int rc_notification_connecting = 0x144f;

        public static final int rc_notification_connecting_animated = 0x1450;

        public static final int rc_notification_network_available = 0x1451;

        public static final int rc_origin_check_nor = 0x1452;

        public static final int rc_origin_check_sel = 0x1453;

        public static final int rc_pb_file_download_progress = 0x1454;

        public static final int rc_pb_file_download_progress_background = 0x1455;

        public static final int rc_pb_file_download_progress_progress = 0x1456;

        public static final int rc_picsel_back_normal = 0x1457;

        public static final int rc_picsel_back_pressed = 0x1458;

        public static final int rc_picsel_catalog_pic_shadow = 0x1459;

        public static final int rc_picsel_catalog_selected = 0x145a;

        public static final int rc_picsel_empty_pic = 0x145b;

        public static final int rc_picsel_pictype_normal = 0x145c;

        public static final int rc_picture_album_bg = 0x145d;

        public static final int rc_picture_anim_progress = 0x145e;

        public static final int rc_picture_btn_left_bottom_selector = 0x145f;

        public static final int rc_picture_btn_left_false = 0x1460;

        public static final int rc_picture_btn_left_true = 0x1461;

        public static final int rc_picture_btn_music_shape = 0x1462;

        public static final int rc_picture_btn_right_bottom_selector = 0x1463;

        public static final int rc_picture_btn_right_false = 0x1464;

        public static final int rc_picture_btn_right_true = 0x1465;

        public static final int rc_picture_check_green = 0x1466;

        public static final int rc_picture_check_normal = 0x1467;

        public static final int rc_picture_check_selected = 0x1468;

        public static final int rc_picture_check_selector = 0x1469;

        public static final int rc_picture_checkbox_selector = 0x146a;

        public static final int rc_picture_dialog_custom_bg = 0x146b;

        public static final int rc_picture_dialog_shadow = 0x146c;

        public static final int rc_picture_gif_tag = 0x146d;

        public static final int rc_picture_icon_back = 0x146e;

        public static final int rc_picture_icon_black_delete = 0x146f;

        public static final int rc_picture_icon_blue_org_normal = 0x1470;

        public static final int rc_picture_icon_camera = 0x1471;

        public static final int rc_picture_icon_checked = 0x1472;

        public static final int rc_picture_icon_close = 0x1473;

        public static final int rc_picture_icon_data_error = 0x1474;

        public static final int rc_picture_icon_def = 0x1475;

        public static final int rc_picture_icon_def_qq = 0x1476;

        public static final int rc_picture_icon_delete = 0x1477;

        public static final int rc_picture_icon_delete_photo = 0x1478;

        public static final int rc_picture_icon_grey_org_normal = 0x1479;

        public static final int rc_picture_icon_no_data = 0x147a;

        public static final int rc_picture_icon_placeholder = 0x147b;

        public static final int rc_picture_icon_progress = 0x147c;

        public static final int rc_picture_icon_sel = 0x147d;

        public static final int rc_picture_icon_sel_qq = 0x147e;

        public static final int rc_picture_icon_shadow_bg = 0x147f;

        public static final int rc_picture_icon_video = 0x1480;

        public static final int rc_picture_icon_video_play = 0x1481;

        public static final int rc_picture_icon_wechat_check = 0x1482;

        public static final int rc_picture_icon_wechat_down = 0x1483;

        public static final int rc_picture_icon_wechat_up = 0x1484;

        public static final int rc_picture_image_placeholder = 0x1485;

        public static final int rc_picture_item_select_bg = 0x1486;

        public static final int rc_picture_layer_progress = 0x1487;

        public static final int rc_picture_num_oval = 0x1488;

        public static final int rc_picture_num_oval_blue = 0x1489;

        public static final int rc_picture_orange_oval = 0x148a;

        public static final int rc_picture_original_blue_checkbox = 0x148b;

        public static final int rc_picture_original_checkbox = 0x148c;

        public static final int rc_picture_original_normal = 0x148d;

        public static final int rc_picture_original_selected = 0x148e;

        public static final int rc_picture_original_wechat_checkbox = 0x148f;

        public static final int rc_picture_original_wechat_normal = 0x1490;

        public static final int rc_picture_original_wechat_selected = 0x1491;

        public static final int rc_picture_preview_gallery_border_bg = 0x1492;

        public static final int rc_picture_sb_thumb = 0x1493;

        public static final int rc_picture_seek_bar_thumb_normal = 0x1494;

        public static final int rc_picture_seek_bar_thumb_pressed = 0x1495;

        public static final int rc_picture_send_button_bg = 0x1496;

        public static final int rc_picture_send_button_default_bg = 0x1497;

        public static final int rc_picture_wechat_select_cb = 0x1498;

        public static final int rc_plugin_default = 0x1499;

        public static final int rc_plugin_toggle_selector = 0x149a;

        public static final int rc_praise = 0x149b;

        public static final int rc_praise_hover = 0x149c;

        public static final int rc_progress_sending_style = 0x149d;

        public static final int rc_public_service_menu_bg = 0x149e;

        public static final int rc_radio_button_off = 0x149f;

        public static final int rc_radio_button_on = 0x14a0;

        public static final int rc_read_receipt = 0x14a1;

        public static final int rc_read_receipt_request = 0x14a2;

        public static final int rc_read_receipt_request_button = 0x14a3;

        public static final int rc_read_receipt_request_hover = 0x14a4;

        public static final int rc_real_time_location_exit = 0x14a5;

        public static final int rc_real_time_location_hide = 0x14a6;

        /**
         * Name order is not numeric order for spelled-out numbers. "one", "three", "two" sort in
         * that sequence, so one is 0x14a7, three is 0x14a8 and two is 0x14a9. Arithmetic on these
         * values does not follow the words.
         */
        public static final int rc_receive_voice_one = 0x14a7;

        public static final int rc_receive_voice_three = 0x14a8;

        public static final int rc_receive_voice_two = 0x14a9;

        public static final int rc_rt_loc_myself = 0x14aa;

        public static final int rc_rt_loc_other = 0x14ab;

        public static final int rc_rt_location_arrow = 0x14ac;

        public static final int rc_rt_location_bar = 0x14ad;

        public static final int rc_search_icon = 0x14ae;

        /**
         * rc_sel_picsel_toolbar_back precedes rc_select_check_nor because '_' sorts before 'e'.
         * For the same reason the rc_select_ entries come before the rc_selector_ entries that
         * start further down.
         */
        public static final int rc_sel_picsel_toolbar_back = 0x14af;

        public static final int rc_sel_picsel_toolbar_send = 0x14b0;

        public static final int rc_select_check_nor = 0x14b1;

        public static final int rc_select_check_sel = 0x14b2;

        public static final int rc_select_conversation_checkbox = 0x14b3;

        public static final int rc_select_multi_delete = 0x14b4;

        public static final int rc_selector_grid_camera_mask = 0x14b5;

        public static final int rc_selector_item_hover = 0x14b6;

        public static final int rc_selector_item_hover_bottom = 0x14b7;

        public static final int rc_selector_item_hover_top = 0x14b8;

        public static final int rc_selector_multi_forward = 0x14b9;

        public static final int rc_selector_title_back_press = 0x14ba;

        public static final int rc_selector_title_pic_back_press = 0x14bb;

        public static final int rc_send_toggle = 0x14bc;

        public static final int rc_send_toggle_hover = 0x14bd;

        public static final int rc_send_toggle_selector = 0x14be;

        /**
         * The sending series repeats the receive series' name order. one is 0x14bf, three is
         * 0x14c0 and two is 0x14c1, so two is still the largest of the three values.
         */
        public static final int rc_send_voice_one = 0x14bf;

        public static final int rc_send_voice_three = 0x14c0;

        public static final int rc_send_voice_two = 0x14c1;

        public static final int rc_shape_bg_vertical_bar = 0x14c2;

        /**
         * This is the last entry, 0x14c3 (5315). From 0x1328 that gives 5315 - 4904 + 1 = 412
         * entries, one per constant in this class. A new entry must take a value outside 0x1328 to
         * 0x14c3, or one of these would share a number.
         */
        public static final int rc_sp_grid_mask = 0x14c3;
    }

}
