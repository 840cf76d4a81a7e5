package com.android.baselibrary;

/**
 * Every field below is a static final int set from a literal, so each is a compile-time constant.
 * Java copies such constants into every class that reads them. Changing a number here has no
 * effect on already compiled callers until they are rebuilt too; a partial rebuild leaves callers
 * holding the old value.
 */
public final class R2 {
    /**
     * Fields are reached as R2.styleable.Name. Because they are constant expressions, they are
     * legal where a non-final field is not: annotation attribute values and switch case labels.
     * Making any of them non-final, or computing one at run time, would break every such use at
     * compile time.
     */
    public static final class styleable {

        /**
         * Values run without gaps from 5875 here to 6255 on the last field, 381 entries in all,
         * and no value repeats. Keep them unique. Two names with one value would make a switch
         * listing both fail to compile with a duplicate case label. An annotation keyed by the
         * number could also no longer tell them apart.
         */
        public static final int ShapeableImageView_contentPaddingLeft = 5875;
        public static final int ShapeableImageView_contentPaddingRight = 5876;
        public static final int ShapeableImageView_contentPaddingStart = 5877;
        public static final int ShapeableImageView_contentPaddingTop = 5878;
        public static final int ShapeableImageView_shapeAppearance = 5879;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 5880;
        public static final int ShapeableImageView_strokeColor = 5881;
        public static final int ShapeableImageView_strokeWidth = 5882;
        /**
         * Entries are grouped by the text before the first underscore, and each group takes the
         * next free block of numbers. Slider, for example, holds 5883 through 5904, which is 22
         * entries. Inserting a field in the middle shifts every later value by one. Because
         * callers inline the numbers, a shift like that needs a full rebuild of everything that
         * uses this class.
         */
        public static final int Slider_android_enabled = 5883;
        public static final int Slider_android_stepSize = 5884;
        public static final int Slider_android_value = 5885;
        public static final int Slider_android_valueFrom = 5886;
        public static final int Slider_android_valueTo = 5887;
        public static final int Slider_haloColor = 5888;
        public static final int Slider_haloRadius = 5889;
        public static final int Slider_labelBehavior = 5890;
        public static final int Slider_labelStyle = 5891;
        public static final int Slider_thumbColor = 5892;
        public static final int Slider_thumbElevation = 5893;
        public static final int Slider_thumbRadius = 5894;
        public static final int Slider_thumbStrokeColor = 5895;
        public static final int Slider_thumbStrokeWidth = 5896;
        public static final int Slider_tickColor = 5897;
        public static final int Slider_tickColorActive = 5898;
        public static final int Slider_tickColorInactive = 5899;
        public static final int Slider_tickVisible = 5900;
        public static final int Slider_trackColor = 5901;
        public static final int Slider_trackColorActive = 5902;
        public static final int Slider_trackColorInactive = 5903;
        public static final int Slider_trackHeight = 5904;
        /**
         * Snackbar and SnackbarLayout are separate groups with separate number ranges, 5905 to
         * 5907 and 5908 to 5915. A shared leading word does not make them one block.
         */
        public static final int Snackbar_snackbarButtonStyle = 5905;
        public static final int Snackbar_snackbarStyle = 5906;
        public static final int Snackbar_snackbarTextViewStyle = 5907;
        public static final int SnackbarLayout_actionTextColorAlpha = 5908;
        public static final int SnackbarLayout_android_maxWidth = 5909;
        public static final int SnackbarLayout_animationMode = 5910;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 5911;
        public static final int SnackbarLayout_backgroundTint = 5912;
        public static final int SnackbarLayout_backgroundTintMode = 5913;
        public static final int SnackbarLayout_elevation = 5914;
        public static final int SnackbarLayout_maxActionInlineWidth = 5915;
        public static final int Spinner_android_background = 5916;
        public static final int Spinner_android_dropDownHorizontalOffset = 5917;
        public static final int Spinner_android_dropDownSelector = 5918;
        public static final int Spinner_android_dropDownVerticalOffset = 5919;
        public static final int Spinner_android_dropDownWidth = 5920;
        public static final int Spinner_android_entries = 5921;
        public static final int Spinner_android_gravity = 5922;
        public static final int Spinner_android_popupBackground = 5923;
        public static final int Spinner_android_prompt = 5924;
        public static final int Spinner_disableChildrenWhenDisabled = 5925;
        public static final int Spinner_popupPromptView = 5926;
        public static final int Spinner_popupTheme = 5927;
        public static final int Spinner_prompt = 5928;
        public static final int Spinner_spinnerMode = 5929;
        /**
         * State, StateListDrawable, StateListDrawableItem and StateSet are likewise four distinct
         * groups, each with its own consecutive run. This group, State, has only two entries: 5930
         * and 5931.
         */
        public static final int State_android_id = 5930;
        public static final int State_constraints = 5931;
        public static final int StateListDrawable_android_constantSize = 5932;
        public static final int StateListDrawable_android_dither = 5933;
        public static final int StateListDrawable_android_enterFadeDuration = 5934;
        public static final int StateListDrawable_android_exitFadeDuration = 5935;
        public static final int StateListDrawable_android_variablePadding = 5936;
        public static final int StateListDrawable_android_visible = 5937;
        public static final int StateListDrawableItem_android_drawable = 5938;
        public static final int StateSet_defaultState = 5939;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 5940;
        public static final int SwitchCompat_android_textOff = 5941;
        public static final int SwitchCompat_android_textOn = 5942;
        public static final int SwitchCompat_android_thumb = 5943;
        public static final int SwitchCompat_showText = 5944;
        public static final int SwitchCompat_splitTrack = 5945;
        public static final int SwitchCompat_switchMinWidth = 5946;
        public static final int SwitchCompat_switchPadding = 5947;
        public static final int SwitchCompat_switchTextAppearance = 5948;
        public static final int SwitchCompat_thumbTextPadding = 5949;
        public static final int SwitchCompat_thumbTint = 5950;
        public static final int SwitchCompat_thumbTintMode = 5951;
        public static final int SwitchCompat_track = 5952;
        public static final int SwitchCompat_trackTint = 5953;
        public static final int SwitchCompat_trackTintMode = 5954;
        public static final int SwitchMaterial_useMaterialThemeColors = 5955;
        public static final int TabItem_android_icon = 5956;
        public static final int TabItem_android_layout = 5957;
        public static final int TabItem_android_text = 5958;
        public static final int TabLayout_tabBackground = 5959;
        public static final int TabLayout_tabContentStart = 5960;
        public static final int TabLayout_tabGravity = 5961;
        public static final int TabLayout_tabIconTint = 5962;
        public static final int TabLayout_tabIconTintMode = 5963;
        public static final int TabLayout_tabIndicator = 5964;
        public static final int TabLayout_tabIndicatorAnimationDuration = 5965;
        public static final int TabLayout_tabIndicatorAnimationMode = 5966;
        public static final int TabLayout_tabIndicatorColor = 5967;
        public static final int TabLayout_tabIndicatorFullWidth = 5968;
        public static final int TabLayout_tabIndicatorGravity = 5969;
        public static final int TabLayout_tabIndicatorHeight = 5970;
        public static final int TabLayout_tabInlineLabel = 5971;
        public static final int TabLayout_tabMaxWidth = 5972;
        public static final int TabLayout_tabMinWidth = 5973;
        public static final int TabLayout_tabMode = 5974;
        public static final int TabLayout_tabPadding = 5975;
        public static final int TabLayout_tabPaddingBottom = 5976;
        public static final int TabLayout_tabPaddingEnd = 5977;
        public static final int TabLayout_tabPaddingStart = 5978;
        public static final int TabLayout_tabPaddingTop = 5979;
        public static final int TabLayout_tabRippleColor = 5980;
        public static final int TabLayout_tabSelectedTextColor = 5981;
        public static final int TabLayout_tabTextAppearance = 5982;
        public static final int TabLayout_tabTextColor = 5983;
        public static final int TabLayout_tabUnboundedRipple = 5984;
        public static final int TagFlowLayout_max_select = 5985;
        public static final int TagFlowLayout_tag_gravity = 5986;
        public static final int TagView_lineMargin = 5987;
        public static final int TagView_tagBackRes = 5988;
        public static final int TagView_tagMargin = 5989;
        public static final int TagView_tagRadius = 5990;
        public static final int TagView_textPaddingBottom = 5991;
        public static final int TagView_textPaddingLeft = 5992;
        public static final int TagView_textPaddingRight = 5993;
        public static final int TagView_textPaddingTop = 5994;
        public static final int TextAppearance_android_fontFamily = 5995;
        public static final int TextAppearance_android_shadowColor = 5996;
        public static final int TextAppearance_android_shadowDx = 5997;
        public static final int TextAppearance_android_shadowDy = 5998;
        public static final int TextAppearance_android_shadowRadius = 5999;
        public static final int TextAppearance_android_textColor = 6000;
        public static final int TextAppearance_android_textColorHint = 6001;
        public static final int TextAppearance_android_textColorLink = 6002;
        public static final int TextAppearance_android_textFontWeight = 6003;
        public static final int TextAppearance_android_textSize = 6004;
        public static final int TextAppearance_android_textStyle = 6005;
        public static final int TextAppearance_android_typeface = 6006;
        public static final int TextAppearance_fontFamily = 6007;
        public static final int TextAppearance_fontVariationSettings = 6008;
        public static final int TextAppearance_textAllCaps = 6009;
        public static final int TextAppearance_textLocale = 6010;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6011;
        /**
         * TextInputLayout is the largest group in this span, 6012 through 6076, which is 65
         * entries. A change near its start moves more values than a change anywhere else except
         * Theme.
         */
        public static final int TextInputLayout_android_enabled = 6012;
        public static final int TextInputLayout_android_hint = 6013;
        public static final int TextInputLayout_android_maxWidth = 6014;
        public static final int TextInputLayout_android_minWidth = 6015;
        public static final int TextInputLayout_android_textColorHint = 6016;
        public static final int TextInputLayout_boxBackgroundColor = 6017;
        public static final int TextInputLayout_boxBackgroundMode = 6018;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 6019;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 6020;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 6021;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 6022;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 6023;
        public static final int TextInputLayout_boxStrokeColor = 6024;
        public static final int TextInputLayout_boxStrokeErrorColor = 6025;
        public static final int TextInputLayout_boxStrokeWidth = 6026;
        public static final int TextInputLayout_boxStrokeWidthFocused = 6027;
        public static final int TextInputLayout_counterEnabled = 6028;
        public static final int TextInputLayout_counterMaxLength = 6029;
        public static final int TextInputLayout_counterOverflowTextAppearance = 6030;
        public static final int TextInputLayout_counterOverflowTextColor = 6031;
        public static final int TextInputLayout_counterTextAppearance = 6032;
        public static final int TextInputLayout_counterTextColor = 6033;
        public static final int TextInputLayout_endIconCheckable = 6034;
        public static final int TextInputLayout_endIconContentDescription = 6035;
        public static final int TextInputLayout_endIconDrawable = 6036;
        public static final int TextInputLayout_endIconMode = 6037;
        public static final int TextInputLayout_endIconTint = 6038;
        public static final int TextInputLayout_endIconTintMode = 6039;
        public static final int TextInputLayout_errorContentDescription = 6040;
        public static final int TextInputLayout_errorEnabled = 6041;
        public static final int TextInputLayout_errorIconDrawable = 6042;
        public static final int TextInputLayout_errorIconTint = 6043;
        public static final int TextInputLayout_errorIconTintMode = 6044;
        public static final int TextInputLayout_errorTextAppearance = 6045;
        public static final int TextInputLayout_errorTextColor = 6046;
        public static final int TextInputLayout_expandedHintEnabled = 6047;
        public static final int TextInputLayout_helperText = 6048;
        public static final int TextInputLayout_helperTextEnabled = 6049;
        public static final int TextInputLayout_helperTextTextAppearance = 6050;
        public static final int TextInputLayout_helperTextTextColor = 6051;
        public static final int TextInputLayout_hintAnimationEnabled = 6052;
        public static final int TextInputLayout_hintEnabled = 6053;
        public static final int TextInputLayout_hintTextAppearance = 6054;
        public static final int TextInputLayout_hintTextColor = 6055;
        public static final int TextInputLayout_passwordToggleContentDescription = 6056;
        public static final int TextInputLayout_passwordToggleDrawable = 6057;
        public static final int TextInputLayout_passwordToggleEnabled = 6058;
        public static final int TextInputLayout_passwordToggleTint = 6059;
        public static final int TextInputLayout_passwordToggleTintMode = 6060;
        public static final int TextInputLayout_placeholderText = 6061;
        public static final int TextInputLayout_placeholderTextAppearance = 6062;
        public static final int TextInputLayout_placeholderTextColor = 6063;
        public static final int TextInputLayout_prefixText = 6064;
        public static final int TextInputLayout_prefixTextAppearance = 6065;
        public static final int TextInputLayout_prefixTextColor = 6066;
        public static final int TextInputLayout_shapeAppearance = 6067;
        public static final int TextInputLayout_shapeAppearanceOverlay = 6068;
        public static final int TextInputLayout_startIconCheckable = 6069;
        public static final int TextInputLayout_startIconContentDescription = 6070;
        public static final int TextInputLayout_startIconDrawable = 6071;
        public static final int TextInputLayout_startIconTint = 6072;
        public static final int TextInputLayout_startIconTintMode = 6073;
        public static final int TextInputLayout_suffixText = 6074;
        public static final int TextInputLayout_suffixTextAppearance = 6075;
        public static final int TextInputLayout_suffixTextColor = 6076;
        /**
         * Theme runs from 6077 to 6159, which is 83 entries. It mixes one android_-prefixed
         * attribute, windowIsFloating, into the middle of the list rather than at the top. Its
         * position follows the name order of the rest of the group.
         */
        public static final int Theme_actionBarDivider = 6077;
        public static final int Theme_actionBarItemBackground = 6078;
        public static final int Theme_actionBarPopupTheme = 6079;
        public static final int Theme_actionBarSize = 6080;
        public static final int Theme_actionBarSplitStyle = 6081;
        public static final int Theme_actionBarStyle = 6082;
        public static final int Theme_actionBarTabBarStyle = 6083;
        public static final int Theme_actionBarTabStyle = 6084;
        public static final int Theme_actionBarTabTextStyle = 6085;
        public static final int Theme_actionBarTheme = 6086;
        public static final int Theme_actionBarWidgetTheme = 6087;
        public static final int Theme_actionButtonStyle = 6088;
        public static final int Theme_actionDropDownStyle = 6089;
        public static final int Theme_actionMenuTextAppearance = 6090;
        public static final int Theme_actionMenuTextColor = 6091;
        public static final int Theme_actionModeBackground = 6092;
        public static final int Theme_actionModeCloseButtonStyle = 6093;
        public static final int Theme_actionModeCloseDrawable = 6094;
        public static final int Theme_actionModeCopyDrawable = 6095;
        public static final int Theme_actionModeCutDrawable = 6096;
        public static final int Theme_actionModeFindDrawable = 6097;
        public static final int Theme_actionModePasteDrawable = 6098;
        public static final int Theme_actionModePopupWindowStyle = 6099;
        public static final int Theme_actionModeSelectAllDrawable = 6100;
        public static final int Theme_actionModeShareDrawable = 6101;
        public static final int Theme_actionModeSplitBackground = 6102;
        public static final int Theme_actionModeStyle = 6103;
        public static final int Theme_actionModeWebSearchDrawable = 6104;
        public static final int Theme_actionOverflowButtonStyle = 6105;
        public static final int Theme_actionOverflowMenuStyle = 6106;
        public static final int Theme_activityChooserViewStyle = 6107;
        public static final int Theme_android_windowIsFloating = 6108;
        public static final int Theme_buttonBarButtonStyle = 6109;
        public static final int Theme_buttonBarStyle = 6110;
        public static final int Theme_colorAccent = 6111;
        public static final int Theme_colorButtonNormal = 6112;
        public static final int Theme_colorControlActivated = 6113;
        public static final int Theme_colorControlHighlight = 6114;
        public static final int Theme_colorControlNormal = 6115;
        public static final int Theme_colorPrimary = 6116;
        public static final int Theme_colorPrimaryDark = 6117;
        public static final int Theme_colorSwitchThumbNormal = 6118;
        public static final int Theme_dividerHorizontal = 6119;
        public static final int Theme_dividerVertical = 6120;
        public static final int Theme_dropDownListViewStyle = 6121;
        public static final int Theme_dropdownListPreferredItemHeight = 6122;
        public static final int Theme_editTextBackground = 6123;
        public static final int Theme_editTextColor = 6124;
        public static final int Theme_homeAsUpIndicator = 6125;
        public static final int Theme_listChoiceBackgroundIndicator = 6126;
        public static final int Theme_listPopupWindowStyle = 6127;
        public static final int Theme_listPreferredItemHeight = 6128;
        public static final int Theme_listPreferredItemHeightLarge = 6129;
        public static final int Theme_listPreferredItemHeightSmall = 6130;
        public static final int Theme_listPreferredItemPaddingLeft = 6131;
        public static final int Theme_listPreferredItemPaddingRight = 6132;
        public static final int Theme_panelBackground = 6133;
        public static final int Theme_panelMenuListTheme = 6134;
        public static final int Theme_panelMenuListWidth = 6135;
        public static final int Theme_popupMenuStyle = 6136;
        public static final int Theme_popupWindowStyle = 6137;
        public static final int Theme_searchViewStyle = 6138;
        public static final int Theme_selectableItemBackground = 6139;
        public static final int Theme_selectableItemBackgroundBorderless = 6140;
        public static final int Theme_spinnerDropDownItemStyle = 6141;
        public static final int Theme_spinnerStyle = 6142;
        public static final int Theme_switchStyle = 6143;
        public static final int Theme_textAppearanceLargePopupMenu = 6144;
        public static final int Theme_textAppearanceListItem = 6145;
        public static final int Theme_textAppearanceListItemSmall = 6146;
        public static final int Theme_textAppearanceSearchResultSubtitle = 6147;
        public static final int Theme_textAppearanceSearchResultTitle = 6148;
        public static final int Theme_textAppearanceSmallPopupMenu = 6149;
        public static final int Theme_textColorSearchUrl = 6150;
        public static final int Theme_toolbarNavigationButtonStyle = 6151;
        public static final int Theme_toolbarStyle = 6152;
        public static final int Theme_windowActionBar = 6153;
        public static final int Theme_windowActionBarOverlay = 6154;
        public static final int Theme_windowActionModeOverlay = 6155;
        public static final int Theme_windowFixedHeightMajor = 6156;
        public static final int Theme_windowFixedHeightMinor = 6157;
        public static final int Theme_windowFixedWidthMajor = 6158;
        public static final int Theme_windowFixedWidthMinor = 6159;
        /**
         * ThemeEnforcement follows Theme as its own block, 6160 to 6162, not as part of the Theme
         * range.
         */
        public static final int ThemeEnforcement_android_textAppearance = 6160;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6161;
        public static final int ThemeEnforcement_enforceTextAppearance = 6162;
        public static final int Toolbar_android_gravity = 6163;
        public static final int Toolbar_android_minHeight = 6164;
        public static final int Toolbar_buttonGravity = 6165;
        public static final int Toolbar_collapseContentDescription = 6166;
        public static final int Toolbar_collapseIcon = 6167;
        public static final int Toolbar_contentInsetEnd = 6168;
        public static final int Toolbar_contentInsetEndWithActions = 6169;
        public static final int Toolbar_contentInsetLeft = 6170;
        public static final int Toolbar_contentInsetRight = 6171;
        public static final int Toolbar_contentInsetStart = 6172;
        public static final int Toolbar_contentInsetStartWithNavigation = 6173;
        public static final int Toolbar_logo = 6174;
        public static final int Toolbar_logoDescription = 6175;
        public static final int Toolbar_maxButtonHeight = 6176;
        public static final int Toolbar_menu = 6177;
        public static final int Toolbar_navigationContentDescription = 6178;
        public static final int Toolbar_navigationIcon = 6179;
        public static final int Toolbar_popupTheme = 6180;
        public static final int Toolbar_subtitle = 6181;
        public static final int Toolbar_subtitleTextAppearance = 6182;
        public static final int Toolbar_subtitleTextColor = 6183;
        public static final int Toolbar_theme = 6184;
        public static final int Toolbar_title = 6185;
        public static final int Toolbar_titleMargin = 6186;
        public static final int Toolbar_titleMarginBottom = 6187;
        public static final int Toolbar_titleMarginEnd = 6188;
        public static final int Toolbar_titleMarginStart = 6189;
        public static final int Toolbar_titleMarginTop = 6190;
        public static final int Toolbar_titleMargins = 6191;
        public static final int Toolbar_titleTextAppearance = 6192;
        public static final int Toolbar_titleTextColor = 6193;
        /**
         * Tooltip_android_layout_margin has more than one underscore. Only the part before the
         * first underscore names the group; the rest is the attribute name as it stands.
         */
        public static final int Tooltip_android_layout_margin = 6194;
        public static final int Tooltip_android_minHeight = 6195;
        public static final int Tooltip_android_minWidth = 6196;
        public static final int Tooltip_android_padding = 6197;
        public static final int Tooltip_android_text = 6198;
        public static final int Tooltip_android_textAppearance = 6199;
        public static final int Tooltip_backgroundTint = 6200;
        public static final int Transform_android_elevation = 6201;
        public static final int Transform_android_rotation = 6202;
        public static final int Transform_android_rotationX = 6203;
        public static final int Transform_android_rotationY = 6204;
        public static final int Transform_android_scaleX = 6205;
        public static final int Transform_android_scaleY = 6206;
        public static final int Transform_android_transformPivotX = 6207;
        public static final int Transform_android_transformPivotY = 6208;
        public static final int Transform_android_translationX = 6209;
        public static final int Transform_android_translationY = 6210;
        public static final int Transform_android_translationZ = 6211;
        public static final int Transition_android_id = 6212;
        public static final int Transition_autoTransition = 6213;
        public static final int Transition_constraintSetEnd = 6214;
        public static final int Transition_constraintSetStart = 6215;
        public static final int Transition_duration = 6216;
        public static final int Transition_layoutDuringTransition = 6217;
        public static final int Transition_motionInterpolator = 6218;
        public static final int Transition_pathMotionArc = 6219;
        public static final int Transition_staggered = 6220;
        public static final int Transition_transitionDisable = 6221;
        public static final int Transition_transitionFlags = 6222;
        /**
         * Variant attributes such as region_heightLessThan keep their inner underscores. They sit
         * in the Variant block, 6223 to 6227.
         */
        public static final int Variant_constraints = 6223;
        public static final int Variant_region_heightLessThan = 6224;
        public static final int Variant_region_heightMoreThan = 6225;
        public static final int Variant_region_widthLessThan = 6226;
        public static final int Variant_region_widthMoreThan = 6227;
        public static final int View_android_focusable = 6228;
        public static final int View_android_theme = 6229;
        public static final int View_paddingEnd = 6230;
        public static final int View_paddingStart = 6231;
        public static final int View_theme = 6232;
        public static final int ViewBackgroundHelper_android_background = 6233;
        public static final int ViewBackgroundHelper_backgroundTint = 6234;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6235;
        public static final int ViewPager2_android_orientation = 6236;
        public static final int ViewPagerIndicatorTriangle_visible_tab_count = 6237;
        public static final int ViewStubCompat_android_id = 6238;
        public static final int ViewStubCompat_android_inflatedId = 6239;
        public static final int ViewStubCompat_android_layout = 6240;
        /**
         * The ZLoading groups use a z_ prefix on their attribute names. They still follow the same
         * consecutive numbering, 6241 to 6244.
         */
        public static final int ZLoadingTextView_z_text = 6241;
        public static final int ZLoadingView_z_color = 6242;
        public static final int ZLoadingView_z_duration_percent = 6243;
        public static final int ZLoadingView_z_type = 6244;
        /**
         * wheelSurfView starts with a lowercase letter and is placed after every capitalized
         * group. In character order, uppercase letters sort before lowercase. A new group whose
         * name starts lowercase belongs in this tail, not among the capitalized groups.
         */
        public static final int wheelSurfView_colors = 6245;
        public static final int wheelSurfView_goImg = 6246;
        public static final int wheelSurfView_huanImg = 6247;
        public static final int wheelSurfView_icons = 6248;
        public static final int wheelSurfView_mainImg = 6249;
        public static final int wheelSurfView_minTimes = 6250;
        public static final int wheelSurfView_type = 6251;
        public static final int wheelSurfView_typenum = 6252;
        public static final int wheelSurfView_vartime = 6253;
        public static final int wheelSurfView_wsTextColor = 6254;
        /**
         * 6255 is the highest value in this class. A field appended after it takes 6256 and shifts
         * nothing above it. An append is therefore the only change that leaves every existing
         * value as it was.
         */
        public static final int wheelSurfView_wsTextSize = 6255;
    }
}
