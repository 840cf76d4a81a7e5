package com.android.baselibrary;

/*
 * This file is an excerpt of the R2 class: it holds the nested dimen and color
 * resource-ID holder classes, which map resource names to their integer IDs.
 * The rest of R2 lives in other files.
 */
public final class R2 {

    /**
     * Each field is a compile-time constant, so the Java compiler copies its value into every
     * class that reads it. A class compiled against an older value keeps that old number until it
     * is recompiled itself, so changing a value here does not reach callers that are not rebuilt.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 1206;
        public static final int abc_background_cache_hint_selector_material_light = 1207;
        public static final int abc_btn_colored_borderless_text_material = 1208;
        public static final int abc_btn_colored_text_material = 1209;
        public static final int abc_color_highlight_material = 1210;
        public static final int abc_decor_view_status_guard = 1211;
        public static final int abc_decor_view_status_guard_light = 1212;
        public static final int abc_hint_foreground_material_dark = 1213;
        public static final int abc_hint_foreground_material_light = 1214;
        public static final int abc_input_method_navigation_guard = 1215;
        public static final int abc_primary_text_disable_only_material_dark = 1216;
        public static final int abc_primary_text_disable_only_material_light = 1217;
        public static final int abc_primary_text_material_dark = 1218;
        public static final int abc_primary_text_material_light = 1219;
        public static final int abc_search_url_text = 1220;
        public static final int abc_search_url_text_normal = 1221;
        public static final int abc_search_url_text_pressed = 1222;
        public static final int abc_search_url_text_selected = 1223;
        public static final int abc_secondary_text_material_dark = 1224;
        public static final int abc_secondary_text_material_light = 1225;
        public static final int abc_tint_btn_checkable = 1226;
        public static final int abc_tint_default = 1227;
        public static final int abc_tint_edittext = 1228;
        public static final int abc_tint_seek_thumb = 1229;
        public static final int abc_tint_spinner = 1230;
        public static final int abc_tint_switch_track = 1231;
        public static final int accent_material_dark = 1232;
        public static final int accent_material_light = 1233;
        public static final int androidx_core_ripple_material_light = 1234;
        public static final int androidx_core_secondary_text_default_material_light = 1235;
        public static final int background_floating_material_dark = 1236;
        public static final int background_floating_material_light = 1237;
        public static final int background_material_dark = 1238;
        public static final int background_material_light = 1239;
        public static final int base_color = 1240;
        public static final int bg_gray = 1241;
        /**
         * A name that is a prefix of another sorts first, so black (1242) comes before black_color
         * (1243) and black_textview (1244).
         */
        public static final int black = 1242;
        public static final int black_color = 1243;
        public static final int black_textview = 1244;
        public static final int bright_foreground_disabled_material_dark = 1245;
        public static final int bright_foreground_disabled_material_light = 1246;
        public static final int bright_foreground_inverse_material_dark = 1247;
        public static final int bright_foreground_inverse_material_light = 1248;
        public static final int bright_foreground_material_dark = 1249;
        public static final int bright_foreground_material_light = 1250;
        public static final int button_material_dark = 1251;
        public static final int button_material_light = 1252;
        public static final int cardview_dark_background = 1253;
        public static final int cardview_light_background = 1254;
        public static final int cardview_shadow_end_color = 1255;
        public static final int cardview_shadow_start_color = 1256;
        public static final int chat_audio_tip = 1257;
        public static final int chat_exclusive_tip = 1258;
        public static final int chat_match_tip = 1259;
        public static final int chat_party_tip = 1260;
        public static final int chat_single_tip = 1261;
        public static final int checkbox_themeable_attribute_color = 1262;
        /**
         * Ordinal order compares character codes, so uppercase 'A' (65) and 'P' (80) put
         * colorAccent, colorPrimary and colorPrimaryDark ahead of color_red, whose sixth character
         * '_' is 95.
         */
        public static final int colorAccent = 1263;
        public static final int colorPrimary = 1264;
        public static final int colorPrimaryDark = 1265;
        public static final int color_red = 1266;
        public static final int crop__button_bar = 1267;
        public static final int crop__button_text = 1268;
        public static final int crop__selector_focused = 1269;
        public static final int crop__selector_pressed = 1270;
        public static final int dark = 1271;
        public static final int default_shadow_color = 1272;
        public static final int default_shadowback_color = 1273;
        public static final int design_bottom_navigation_shadow_color = 1274;
        public static final int design_box_stroke_color = 1275;
        public static final int design_dark_default_color_background = 1276;
        public static final int design_dark_default_color_error = 1277;
        public static final int design_dark_default_color_on_background = 1278;
        public static final int design_dark_default_color_on_error = 1279;
        public static final int design_dark_default_color_on_primary = 1280;
        public static final int design_dark_default_color_on_secondary = 1281;
        public static final int design_dark_default_color_on_surface = 1282;
        public static final int design_dark_default_color_primary = 1283;
        public static final int design_dark_default_color_primary_dark = 1284;
        public static final int design_dark_default_color_primary_variant = 1285;
        public static final int design_dark_default_color_secondary = 1286;
        public static final int design_dark_default_color_secondary_variant = 1287;
        public static final int design_dark_default_color_surface = 1288;
        public static final int design_default_color_background = 1289;
        public static final int design_default_color_error = 1290;
        public static final int design_default_color_on_background = 1291;
        public static final int design_default_color_on_error = 1292;
        public static final int design_default_color_on_primary = 1293;
        public static final int design_default_color_on_secondary = 1294;
        public static final int design_default_color_on_surface = 1295;
        public static final int design_default_color_primary = 1296;
        public static final int design_default_color_primary_dark = 1297;
        public static final int design_default_color_primary_variant = 1298;
        public static final int design_default_color_secondary = 1299;
        public static final int design_default_color_secondary_variant = 1300;
        public static final int design_default_color_surface = 1301;
        public static final int design_error = 1302;
        public static final int design_fab_shadow_end_color = 1303;
        public static final int design_fab_shadow_mid_color = 1304;
        public static final int design_fab_shadow_start_color = 1305;
        public static final int design_fab_stroke_end_inner_color = 1306;
        public static final int design_fab_stroke_end_outer_color = 1307;
        public static final int design_fab_stroke_top_inner_color = 1308;
        public static final int design_fab_stroke_top_outer_color = 1309;
        public static final int design_icon_tint = 1310;
        public static final int design_snackbar_background_color = 1311;
        public static final int dim_foreground_disabled_material_dark = 1312;
        public static final int dim_foreground_disabled_material_light = 1313;
        public static final int dim_foreground_material_dark = 1314;
        public static final int dim_foreground_material_light = 1315;
        public static final int dynamic_black = 1316;
        public static final int dynamic_topic = 1317;
        public static final int error_black = 1318;
        public static final int error_color_material = 1319;
        public static final int error_color_material_dark = 1320;
        public static final int error_color_material_light = 1321;
        public static final int fenggexian = 1322;
        public static final int fenggexian2 = 1323;
        public static final int fenggexian3 = 1324;
        public static final int footer_text_color_normal = 1325;
        public static final int footer_text_color_selected = 1326;
        public static final int foreground_material_dark = 1327;
        public static final int foreground_material_light = 1328;
        public static final int gift_bg_color = 1329;
        public static final int gray_color = 1330;
        public static final int gray_color_borders = 1331;
        public static final int gray_item_selector = 1332;
        public static final int gray_line = 1333;
        public static final int grey = 1334;
        public static final int group_list_black_textview = 1335;
        public static final int group_list_gray = 1336;
        public static final int group_list_liner = 1337;
        public static final int highlighted_text_material_dark = 1338;
        public static final int highlighted_text_material_light = 1339;
        public static final int hint_foreground_material_dark = 1340;
        public static final int hint_foreground_material_light = 1341;
        public static final int home_boy_city_color = 1342;
        public static final int home_boy_location_color = 1343;
        public static final int home_boy_sex_color = 1344;
        public static final int home_girl_sex_color = 1345;
        public static final int img_bg_decorate = 1346;
        public static final int kprogresshud_default_color = 1347;
        public static final int kprogresshud_grey_color = 1348;
        public static final int ksw_md_ripple_normal = 1349;
        public static final int ksw_md_solid_checked_disable = 1350;
        public static final int ksw_md_solid_disable = 1351;
        public static final int ksw_md_solid_normal = 1352;
        public static final int ksw_md_solid_shadow = 1353;
        public static final int link_text_material_dark = 1354;
        public static final int link_text_material_light = 1355;
        public static final int main_dark_theme_color = 1356;
        public static final int main_regist = 1357;
        public static final int main_theme_color = 1358;
        public static final int main_title_backgroud = 1359;
        public static final int material_blue_grey_800 = 1360;
        public static final int material_blue_grey_900 = 1361;
        public static final int material_blue_grey_950 = 1362;
        public static final int material_cursor_color = 1363;
        public static final int material_deep_teal_200 = 1364;
        public static final int material_deep_teal_500 = 1365;
        /**
         * Names ending in numbers sort by character, not by numeric value. "50" follows "300"
         * because '5' comes after '3', so material_grey_50 gets 1368, between material_grey_300
         * (1367) and material_grey_600 (1369).
         */
        public static final int material_grey_100 = 1366;
        public static final int material_grey_300 = 1367;
        public static final int material_grey_50 = 1368;
        public static final int material_grey_600 = 1369;
        public static final int material_grey_800 = 1370;
        public static final int material_grey_850 = 1371;
        public static final int material_grey_900 = 1372;
        public static final int material_on_background_disabled = 1373;
        public static final int material_on_background_emphasis_high_type = 1374;
        public static final int material_on_background_emphasis_medium = 1375;
        public static final int material_on_primary_disabled = 1376;
        public static final int material_on_primary_emphasis_high_type = 1377;
        public static final int material_on_primary_emphasis_medium = 1378;
        public static final int material_on_surface_disabled = 1379;
        public static final int material_on_surface_emphasis_high_type = 1380;
        public static final int material_on_surface_emphasis_medium = 1381;
        public static final int material_on_surface_stroke = 1382;
        public static final int material_slider_active_tick_marks_color = 1383;
        public static final int material_slider_active_track_color = 1384;
        public static final int material_slider_halo_color = 1385;
        public static final int material_slider_inactive_tick_marks_color = 1386;
        public static final int material_slider_inactive_track_color = 1387;
        public static final int material_slider_thumb_color = 1388;
        public static final int material_timepicker_button_background = 1389;
        public static final int material_timepicker_button_stroke = 1390;
        public static final int material_timepicker_clock_text_color = 1391;
        public static final int material_timepicker_clockface = 1392;
        public static final int material_timepicker_modebutton_tint = 1393;
        public static final int mine_head_color = 1394;
        public static final int mtrl_btn_bg_color_selector = 1395;
        public static final int mtrl_btn_ripple_color = 1396;
        public static final int mtrl_btn_stroke_color_selector = 1397;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1398;
        public static final int mtrl_btn_text_btn_ripple_color = 1399;
        public static final int mtrl_btn_text_color_disabled = 1400;
        public static final int mtrl_btn_text_color_selector = 1401;
        public static final int mtrl_btn_transparent_bg_color = 1402;
        public static final int mtrl_calendar_item_stroke_color = 1403;
        public static final int mtrl_calendar_selected_range = 1404;
        public static final int mtrl_card_view_foreground = 1405;
        public static final int mtrl_card_view_ripple = 1406;
        public static final int mtrl_chip_background_color = 1407;
        public static final int mtrl_chip_close_icon_tint = 1408;
        public static final int mtrl_chip_surface_color = 1409;
        public static final int mtrl_chip_text_color = 1410;
        public static final int mtrl_choice_chip_background_color = 1411;
        public static final int mtrl_choice_chip_ripple_color = 1412;
        public static final int mtrl_choice_chip_text_color = 1413;
        public static final int mtrl_error = 1414;
        public static final int mtrl_fab_bg_color_selector = 1415;
        public static final int mtrl_fab_icon_text_color_selector = 1416;
        public static final int mtrl_fab_ripple_color = 1417;
        public static final int mtrl_filled_background_color = 1418;
        public static final int mtrl_filled_icon_tint = 1419;
        public static final int mtrl_filled_stroke_color = 1420;
        public static final int mtrl_indicator_text_color = 1421;
        public static final int mtrl_navigation_bar_colored_item_tint = 1422;
        public static final int mtrl_navigation_bar_colored_ripple_color = 1423;
        public static final int mtrl_navigation_bar_item_tint = 1424;
        public static final int mtrl_navigation_bar_ripple_color = 1425;
        public static final int mtrl_navigation_item_background_color = 1426;
        public static final int mtrl_navigation_item_icon_tint = 1427;
        public static final int mtrl_navigation_item_text_color = 1428;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1429;
        public static final int mtrl_on_surface_ripple_color = 1430;
        public static final int mtrl_outlined_icon_tint = 1431;
        public static final int mtrl_outlined_stroke_color = 1432;
        public static final int mtrl_popupmenu_overlay_color = 1433;
        public static final int mtrl_scrim_color = 1434;
        public static final int mtrl_tabs_colored_ripple_color = 1435;
        public static final int mtrl_tabs_icon_color_selector = 1436;
        public static final int mtrl_tabs_icon_color_selector_colored = 1437;
        public static final int mtrl_tabs_legacy_text_color_selector = 1438;
        public static final int mtrl_tabs_ripple_color = 1439;
        public static final int mtrl_text_btn_text_color_selector = 1440;
        public static final int mtrl_textinput_default_box_stroke_color = 1441;
        public static final int mtrl_textinput_disabled_color = 1442;
        public static final int mtrl_textinput_filled_box_default_background_color = 1443;
        public static final int mtrl_textinput_focused_box_stroke_color = 1444;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1445;
        public static final int navpage = 1446;
        public static final int notification_action_color_filter = 1447;
        public static final int notification_icon_bg_color = 1448;
        public static final int notification_material_background_media_default_color = 1449;
        public static final int primary_dark_material_dark = 1450;
        public static final int primary_dark_material_light = 1451;
        public static final int primary_material_dark = 1452;
        public static final int primary_material_light = 1453;
        public static final int primary_text_default_material_dark = 1454;
        public static final int primary_text_default_material_light = 1455;
        public static final int primary_text_disabled_material_dark = 1456;
        public static final int primary_text_disabled_material_light = 1457;
        public static final int r_gray = 1458;
        public static final int radiobutton_themeable_attribute_color = 1459;
        public static final int rc_text_color_secondary_inverse = 1460;
        public static final int ripple_material_dark = 1461;
        public static final int ripple_material_light = 1462;
        public static final int seal_bg = 1463;
        public static final int secondary_text_default_material_dark = 1464;
        public static final int secondary_text_default_material_light = 1465;
        public static final int secondary_text_disabled_material_dark = 1466;
        public static final int secondary_text_disabled_material_light = 1467;
        public static final int share_black = 1468;
        public static final int sub_title_color = 1469;
        public static final int switch_thumb_disabled_material_dark = 1470;
        public static final int switch_thumb_disabled_material_light = 1471;
        public static final int switch_thumb_material_dark = 1472;
        public static final int switch_thumb_material_light = 1473;
        public static final int switch_thumb_normal_material_dark = 1474;
        public static final int switch_thumb_normal_material_light = 1475;
        public static final int test_mtrl_calendar_day = 1476;
        public static final int test_mtrl_calendar_day_selected = 1477;
        public static final int text_black_color = 1478;
        public static final int text_color = 1479;
        public static final int text_decorate_name = 1480;
        public static final int text_decorate_tip = 1481;
        public static final int text_find_dynamic = 1482;
        public static final int text_find_gold = 1483;
        public static final int text_friend_tag = 1484;
        public static final int text_girl_set = 1485;
        public static final int text_girl_task = 1486;
        public static final int text_gray = 1487;
        public static final int text_gray_color = 1488;
        public static final int text_gray_tip = 1489;
        public static final int text_item_gray = 1490;
        public static final int text_letter = 1491;
        public static final int text_line_color = 1492;
        public static final int text_login_privacy = 1493;
        public static final int text_maker = 1494;
        public static final int text_red_packet = 1495;
        public static final int text_red_packet_gold = 1496;
        public static final int text_red_packet_hint = 1497;
        public static final int text_red_packet_result = 1498;
        public static final int text_red_packet_time = 1499;
        public static final int text_task_red = 1500;
        public static final int text_task_tip = 1501;
        public static final int text_tips_color = 1502;
        public static final int theme_body = 1503;
        public static final int time_gray_color = 1504;
        public static final int title_black = 1505;
        public static final int tooltip_background_dark = 1506;
        public static final int tooltip_background_light = 1507;
        public static final int transparent = 1508;
        public static final int transparent_1 = 1509;
        public static final int txt_gray = 1510;
        public static final int txt_light_item = 1511;
        public static final int white = 1512;
        public static final int z_dialog_bg_color = 1513;
        public static final int z_transparent = 1514;
    }

    /**
     * Values run from 1891 to 2005, which gives 115 entries, with the same name order and one-step
     * rule as color. The range starts above color's last value of 1514, so in this file no dimen
     * shares a number with a color.
     */
    public static final class dimen {
        public static final int mtrl_navigation_rail_active_text_size = 1891;
        public static final int mtrl_navigation_rail_compact_width = 1892;
        public static final int mtrl_navigation_rail_default_width = 1893;
        public static final int mtrl_navigation_rail_elevation = 1894;
        public static final int mtrl_navigation_rail_icon_margin = 1895;
        public static final int mtrl_navigation_rail_icon_size = 1896;
        public static final int mtrl_navigation_rail_margin = 1897;
        public static final int mtrl_navigation_rail_text_bottom_margin = 1898;
        public static final int mtrl_navigation_rail_text_size = 1899;
        public static final int mtrl_progress_circular_inset = 1900;
        public static final int mtrl_progress_circular_inset_extra_small = 1901;
        public static final int mtrl_progress_circular_inset_medium = 1902;
        public static final int mtrl_progress_circular_inset_small = 1903;
        public static final int mtrl_progress_circular_radius = 1904;
        public static final int mtrl_progress_circular_size = 1905;
        public static final int mtrl_progress_circular_size_extra_small = 1906;
        public static final int mtrl_progress_circular_size_medium = 1907;
        public static final int mtrl_progress_circular_size_small = 1908;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 1909;
        public static final int mtrl_progress_circular_track_thickness_medium = 1910;
        public static final int mtrl_progress_circular_track_thickness_small = 1911;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 1912;
        public static final int mtrl_progress_track_thickness = 1913;
        public static final int mtrl_shape_corner_size_large_component = 1914;
        public static final int mtrl_shape_corner_size_medium_component = 1915;
        public static final int mtrl_shape_corner_size_small_component = 1916;
        public static final int mtrl_slider_halo_radius = 1917;
        public static final int mtrl_slider_label_padding = 1918;
        public static final int mtrl_slider_label_radius = 1919;
        public static final int mtrl_slider_label_square_side = 1920;
        public static final int mtrl_slider_thumb_elevation = 1921;
        public static final int mtrl_slider_thumb_radius = 1922;
        public static final int mtrl_slider_track_height = 1923;
        public static final int mtrl_slider_track_side_padding = 1924;
        public static final int mtrl_slider_track_top = 1925;
        public static final int mtrl_slider_widget_height = 1926;
        public static final int mtrl_snackbar_action_text_color_alpha = 1927;
        public static final int mtrl_snackbar_background_corner_radius = 1928;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 1929;
        public static final int mtrl_snackbar_margin = 1930;
        public static final int mtrl_snackbar_message_margin_horizontal = 1931;
        public static final int mtrl_snackbar_padding_horizontal = 1932;
        public static final int mtrl_switch_thumb_elevation = 1933;
        public static final int mtrl_textinput_box_corner_radius_medium = 1934;
        public static final int mtrl_textinput_box_corner_radius_small = 1935;
        public static final int mtrl_textinput_box_label_cutout_padding = 1936;
        public static final int mtrl_textinput_box_stroke_width_default = 1937;
        public static final int mtrl_textinput_box_stroke_width_focused = 1938;
        public static final int mtrl_textinput_counter_margin_start = 1939;
        public static final int mtrl_textinput_end_icon_margin_start = 1940;
        public static final int mtrl_textinput_outline_box_expanded_padding = 1941;
        public static final int mtrl_textinput_start_icon_margin_end = 1942;
        public static final int mtrl_toolbar_default_height = 1943;
        public static final int mtrl_tooltip_arrowSize = 1944;
        public static final int mtrl_tooltip_cornerSize = 1945;
        public static final int mtrl_tooltip_minHeight = 1946;
        public static final int mtrl_tooltip_minWidth = 1947;
        public static final int mtrl_tooltip_padding = 1948;
        public static final int mtrl_transition_shared_axis_slide_distance = 1949;
        public static final int navigator_common_height = 1950;
        /**
         * The prefix rule applies here too: navigator_margin (1951) precedes navigator_margin_top
         * (1952), which precedes navigator_margin_top_large (1953).
         */
        public static final int navigator_margin = 1951;
        public static final int navigator_margin_top = 1952;
        public static final int navigator_margin_top_large = 1953;
        public static final int notification_action_icon_size = 1954;
        public static final int notification_action_text_size = 1955;
        public static final int notification_big_circle_margin = 1956;
        public static final int notification_content_margin_start = 1957;
        public static final int notification_large_icon_height = 1958;
        public static final int notification_large_icon_width = 1959;
        public static final int notification_main_column_padding_top = 1960;
        public static final int notification_media_narrow_margin = 1961;
        public static final int notification_right_icon_size = 1962;
        public static final int notification_right_side_padding_top = 1963;
        public static final int notification_small_icon_background_padding = 1964;
        public static final int notification_small_icon_size_as_large = 1965;
        public static final int notification_subtext_size = 1966;
        public static final int notification_top_pad = 1967;
        public static final int notification_top_pad_large_text = 1968;
        /**
         * The character rule puts padding_middle_10 (1969) before padding_middle_3 (1970) because
         * '1' sorts before '3'. A new padding_middle_6 would land between _5 (1972) and _8, taking
         * 1973 and moving padding_middle_8 to 1974 along with every later dimen.
         */
        public static final int padding_middle_10 = 1969;
        public static final int padding_middle_3 = 1970;
        public static final int padding_middle_4 = 1971;
        public static final int padding_middle_5 = 1972;
        public static final int padding_middle_8 = 1973;
        public static final int pager_margin = 1974;
        public static final int smallSpace = 1975;
        public static final int small_navigator_height = 1976;
        /**
         * These four happen to read in numeric order only because each suffix has two digits. A
         * single-digit suffix such as sp_8 would sort after sp_20, since '8' comes after '2'.
         */
        public static final int sp_12 = 1977;
        public static final int sp_14 = 1978;
        public static final int sp_16 = 1979;
        public static final int sp_20 = 1980;
        public static final int test_mtrl_calendar_day_cornerSize = 1981;
        public static final int test_navigation_bar_active_item_max_width = 1982;
        public static final int test_navigation_bar_active_item_min_width = 1983;
        public static final int test_navigation_bar_active_text_size = 1984;
        public static final int test_navigation_bar_elevation = 1985;
        public static final int test_navigation_bar_height = 1986;
        public static final int test_navigation_bar_icon_size = 1987;
        public static final int test_navigation_bar_item_max_width = 1988;
        public static final int test_navigation_bar_item_min_width = 1989;
        public static final int test_navigation_bar_label_padding = 1990;
        public static final int test_navigation_bar_shadow_height = 1991;
        public static final int test_navigation_bar_text_size = 1992;
        public static final int textandiconmargin = 1993;
        public static final int tooltip_corner_radius = 1994;
        public static final int tooltip_horizontal_padding = 1995;
        public static final int tooltip_margin = 1996;
        public static final int tooltip_precise_anchor_extra_offset = 1997;
        public static final int tooltip_precise_anchor_threshold = 1998;
        public static final int tooltip_vertical_padding = 1999;
        public static final int tooltip_y_offset_non_touch = 2000;
        public static final int tooltip_y_offset_touch = 2001;
        public static final int top_image_height = 2002;
        public static final int txtsize_caption = 2003;
        public static final int txtsize_subhead = 2004;
        public static final int widget_margin = 2005;
    }

}
