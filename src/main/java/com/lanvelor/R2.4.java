package com.lanvelor;

// Integer constants of the nested styleable class for custom view attributes.
public final class R2 {

    /**
     * The enclosing class is final, and every field here is static final with a literal
     * initializer, so each one is a compile-time constant. javac copies the number into every
     * class that reads it. A changed value only takes effect after those readers are recompiled.
     * Because they are constants, these fields can also be case labels and annotation arguments,
     * where a non-final field would not compile.
     */
    public static final class styleable {

        /**
         * Values run without a gap from 15668 here to 16040 on the last line: 373 distinct numbers
         * for 373 fields. Two fields that shared a number could not both be case labels in one
         * switch, because duplicate case labels are a compile error. Keep every value unique.
         */
        public static final int RoundCorner_rcRadius = 15668;
        public static final int RoundCorner_rcRightRadius = 15669;
        public static final int RoundCorner_rcStrokeColor = 15670;
        public static final int RoundCorner_rcStrokeWidth = 15671;
        public static final int RoundCorner_rcTopLeftRadius = 15672;
        public static final int RoundCorner_rcTopRadius = 15673;
        public static final int RoundCorner_rcTopRightRadius = 15674;
        public static final int RoundRelativeLayout_rBottomLeftRadius = 15675;
        public static final int RoundRelativeLayout_rBottomRadius = 15676;
        public static final int RoundRelativeLayout_rBottomRightRadius = 15677;
        public static final int RoundRelativeLayout_rLeftRadius = 15678;
        public static final int RoundRelativeLayout_rRadius = 15679;
        public static final int RoundRelativeLayout_rRightRadius = 15680;
        public static final int RoundRelativeLayout_rStrokeColor = 15681;
        public static final int RoundRelativeLayout_rStrokeWidth = 15682;
        public static final int RoundRelativeLayout_rTopLeftRadius = 15683;
        public static final int RoundRelativeLayout_rTopRadius = 15684;
        public static final int RoundRelativeLayout_rTopRightRadius = 15685;
        public static final int RoundedImageView_android_scaleType = 15686;
        public static final int RoundedImageView_riv_border_color = 15687;
        public static final int RoundedImageView_riv_border_width = 15688;
        public static final int RoundedImageView_riv_corner_radius = 15689;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 15690;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 15691;
        public static final int RoundedImageView_riv_corner_radius_top_left = 15692;
        public static final int RoundedImageView_riv_corner_radius_top_right = 15693;
        public static final int RoundedImageView_riv_mutate_background = 15694;
        public static final int RoundedImageView_riv_oval = 15695;
        public static final int RoundedImageView_riv_tile_mode = 15696;
        public static final int RoundedImageView_riv_tile_mode_x = 15697;
        public static final int RoundedImageView_riv_tile_mode_y = 15698;
        public static final int SVGAImageView_antiAlias = 15699;
        public static final int SVGAImageView_autoPlay = 15700;
        public static final int SVGAImageView_clearsAfterDetached = 15701;
        public static final int SVGAImageView_clearsAfterStop = 15702;
        public static final int SVGAImageView_fillMode = 15703;
        public static final int SVGAImageView_loopCount = 15704;
        public static final int SVGAImageView_source = 15705;
        public static final int ScrimInsetsFrameLayout_insetForeground = 15706;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 15707;
        /**
         * In this group the numbers do not follow declaration order: focusable is 15708, maxWidth
         * 15709, inputType 15710 and imeOptions 15711. Callers receive the value, not the position
         * in the file. Do not renumber these lines to match their order.
         */
        public static final int SearchView_android_focusable = 15708;
        public static final int SearchView_android_imeOptions = 15711;
        public static final int SearchView_android_inputType = 15710;
        public static final int SearchView_android_maxWidth = 15709;
        public static final int SearchView_closeIcon = 15712;
        public static final int SearchView_commitIcon = 15713;
        public static final int SearchView_defaultQueryHint = 15714;
        public static final int SearchView_goIcon = 15715;
        public static final int SearchView_iconifiedByDefault = 15716;
        public static final int SearchView_layout = 15717;
        public static final int SearchView_queryBackground = 15718;
        public static final int SearchView_queryHint = 15719;
        public static final int SearchView_searchHintIcon = 15720;
        public static final int SearchView_searchIcon = 15721;
        public static final int SearchView_submitBackground = 15722;
        public static final int SearchView_suggestionRowLayout = 15723;
        public static final int SearchView_voiceIcon = 15724;
        /**
         * This group holds two similar-looking sets of names, the hl_ ones (15725 to 15734) and
         * the plain ones (15735 to 15742). hl_shadowColor is 15732 and shadowColor is 15735. They
         * are separate constants and must not be merged or given the same number.
         */
        public static final int ShadowLayout_hl_bottomShow = 15725;
        public static final int ShadowLayout_hl_cornerRadius = 15726;
        public static final int ShadowLayout_hl_dx = 15727;
        public static final int ShadowLayout_hl_dy = 15728;
        public static final int ShadowLayout_hl_leftShow = 15729;
        public static final int ShadowLayout_hl_rightShow = 15730;
        public static final int ShadowLayout_hl_shadowBackColor = 15731;
        public static final int ShadowLayout_hl_shadowColor = 15732;
        public static final int ShadowLayout_hl_shadowLimit = 15733;
        public static final int ShadowLayout_hl_topShow = 15734;
        public static final int ShadowLayout_shadowColor = 15735;
        public static final int ShadowLayout_shadowDx = 15736;
        public static final int ShadowLayout_shadowDy = 15737;
        public static final int ShadowLayout_shadowRadius = 15738;
        public static final int ShadowLayout_shadowRx = 15739;
        public static final int ShadowLayout_shadowRy = 15740;
        public static final int ShadowLayout_shadowShape = 15741;
        public static final int ShadowLayout_shadowSide = 15742;
        public static final int ShapeAppearance_cornerFamily = 15743;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 15744;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 15745;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 15746;
        public static final int ShapeAppearance_cornerFamilyTopRight = 15747;
        public static final int ShapeAppearance_cornerSize = 15748;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 15749;
        public static final int ShapeAppearance_cornerSizeBottomRight = 15750;
        public static final int ShapeAppearance_cornerSizeTopLeft = 15751;
        public static final int ShapeAppearance_cornerSizeTopRight = 15752;
        public static final int ShapeableImageView_contentPadding = 15753;
        public static final int ShapeableImageView_contentPaddingBottom = 15754;
        public static final int ShapeableImageView_contentPaddingEnd = 15755;
        public static final int ShapeableImageView_contentPaddingLeft = 15756;
        public static final int ShapeableImageView_contentPaddingRight = 15757;
        public static final int ShapeableImageView_contentPaddingStart = 15758;
        public static final int ShapeableImageView_contentPaddingTop = 15759;
        public static final int ShapeableImageView_shapeAppearance = 15760;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 15761;
        public static final int ShapeableImageView_strokeColor = 15762;
        public static final int ShapeableImageView_strokeWidth = 15763;
        public static final int Slider_android_enabled = 15764;
        public static final int Slider_android_value = 15765;
        public static final int Slider_android_stepSize = 15766;
        public static final int Slider_android_valueFrom = 15767;
        public static final int Slider_android_valueTo = 15768;
        public static final int Slider_haloColor = 15769;
        public static final int Slider_haloRadius = 15770;
        public static final int Slider_labelBehavior = 15771;
        public static final int Slider_labelStyle = 15772;
        public static final int Slider_thumbColor = 15773;
        public static final int Slider_thumbElevation = 15774;
        public static final int Slider_thumbRadius = 15775;
        public static final int Slider_thumbStrokeColor = 15776;
        public static final int Slider_thumbStrokeWidth = 15777;
        public static final int Slider_tickColor = 15778;
        public static final int Slider_tickColorActive = 15779;
        public static final int Slider_tickColorInactive = 15780;
        public static final int Slider_tickVisible = 15781;
        public static final int Slider_trackColor = 15782;
        public static final int Slider_trackColorActive = 15783;
        public static final int Slider_trackColorInactive = 15784;
        public static final int Slider_trackHeight = 15785;
        public static final int Snackbar_snackbarButtonStyle = 15786;
        public static final int Snackbar_snackbarStyle = 15787;
        public static final int Snackbar_snackbarTextViewStyle = 15788;
        public static final int SnackbarLayout_android_maxWidth = 15789;
        public static final int SnackbarLayout_actionTextColorAlpha = 15790;
        public static final int SnackbarLayout_animationMode = 15791;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 15792;
        public static final int SnackbarLayout_backgroundTint = 15793;
        public static final int SnackbarLayout_backgroundTintMode = 15794;
        public static final int SnackbarLayout_elevation = 15795;
        public static final int SnackbarLayout_maxActionInlineWidth = 15796;
        public static final int Spinner_android_entries = 15797;
        public static final int Spinner_android_popupBackground = 15798;
        public static final int Spinner_android_prompt = 15799;
        public static final int Spinner_android_dropDownWidth = 15800;
        public static final int Spinner_popupTheme = 15801;
        /**
         * The same attribute suffix under different prefixes always gets its own number.
         * android_id is 15802 here, 16001 under Transition and 16028 under ViewStubCompat. A value
         * belongs to the prefix and suffix together, not to the suffix alone.
         */
        public static final int State_android_id = 15802;
        public static final int State_constraints = 15803;
        public static final int StateListDrawable_android_dither = 15804;
        public static final int StateListDrawable_android_visible = 15805;
        public static final int StateListDrawable_android_variablePadding = 15806;
        public static final int StateListDrawable_android_constantSize = 15807;
        public static final int StateListDrawable_android_enterFadeDuration = 15808;
        public static final int StateListDrawable_android_exitFadeDuration = 15809;
        public static final int StateListDrawableItem_android_drawable = 15810;
        public static final int StateSet_defaultState = 15811;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 15812;
        public static final int SwitchCompat_android_textOn = 15813;
        public static final int SwitchCompat_android_textOff = 15814;
        public static final int SwitchCompat_android_thumb = 15815;
        public static final int SwitchCompat_showText = 15816;
        public static final int SwitchCompat_splitTrack = 15817;
        public static final int SwitchCompat_switchMinWidth = 15818;
        public static final int SwitchCompat_switchPadding = 15819;
        public static final int SwitchCompat_switchTextAppearance = 15820;
        public static final int SwitchCompat_thumbTextPadding = 15821;
        public static final int SwitchCompat_thumbTint = 15822;
        public static final int SwitchCompat_thumbTintMode = 15823;
        public static final int SwitchCompat_track = 15824;
        public static final int SwitchCompat_trackTint = 15825;
        public static final int SwitchCompat_trackTintMode = 15826;
        public static final int SwitchMaterial_useMaterialThemeColors = 15827;
        public static final int TabItem_android_icon = 15828;
        public static final int TabItem_android_layout = 15829;
        public static final int TabItem_android_text = 15830;
        public static final int TabLayout_tabBackground = 15831;
        public static final int TabLayout_tabContentStart = 15832;
        public static final int TabLayout_tabGravity = 15833;
        public static final int TabLayout_tabIconTint = 15834;
        public static final int TabLayout_tabIconTintMode = 15835;
        public static final int TabLayout_tabIndicator = 15836;
        public static final int TabLayout_tabIndicatorAnimationDuration = 15837;
        public static final int TabLayout_tabIndicatorAnimationMode = 15838;
        public static final int TabLayout_tabIndicatorColor = 15839;
        public static final int TabLayout_tabIndicatorFullWidth = 15840;
        public static final int TabLayout_tabIndicatorGravity = 15841;
        public static final int TabLayout_tabIndicatorHeight = 15842;
        public static final int TabLayout_tabInlineLabel = 15843;
        public static final int TabLayout_tabMaxWidth = 15844;
        public static final int TabLayout_tabMinWidth = 15845;
        public static final int TabLayout_tabMode = 15846;
        public static final int TabLayout_tabPadding = 15847;
        public static final int TabLayout_tabPaddingBottom = 15848;
        public static final int TabLayout_tabPaddingEnd = 15849;
        public static final int TabLayout_tabPaddingStart = 15850;
        public static final int TabLayout_tabPaddingTop = 15851;
        public static final int TabLayout_tabRippleColor = 15852;
        public static final int TabLayout_tabSelectedTextColor = 15853;
        public static final int TabLayout_tabTextAppearance = 15854;
        public static final int TabLayout_tabTextColor = 15855;
        public static final int TabLayout_tabUnboundedRipple = 15856;
        public static final int TagFlowLayout_max_select = 15857;
        public static final int TagFlowLayout_tag_gravity = 15858;
        public static final int TagView_lineMargin = 15859;
        public static final int TagView_tagBackRes = 15860;
        public static final int TagView_tagMargin = 15861;
        public static final int TagView_tagRadius = 15862;
        public static final int TagView_textPaddingBottom = 15863;
        public static final int TagView_textPaddingLeft = 15864;
        public static final int TagView_textPaddingRight = 15865;
        public static final int TagView_textPaddingTop = 15866;
        public static final int TextAppearance_android_textSize = 15867;
        public static final int TextAppearance_android_typeface = 15868;
        public static final int TextAppearance_android_textStyle = 15869;
        public static final int TextAppearance_android_textColor = 15870;
        public static final int TextAppearance_android_textColorHint = 15871;
        public static final int TextAppearance_android_textColorLink = 15872;
        public static final int TextAppearance_android_shadowColor = 15873;
        public static final int TextAppearance_android_shadowDx = 15874;
        public static final int TextAppearance_android_shadowDy = 15875;
        public static final int TextAppearance_android_shadowRadius = 15876;
        public static final int TextAppearance_android_fontFamily = 15877;
        public static final int TextAppearance_android_textFontWeight = 15878;
        public static final int TextAppearance_fontFamily = 15879;
        public static final int TextAppearance_fontVariationSettings = 15880;
        public static final int TextAppearance_textAllCaps = 15881;
        public static final int TextAppearance_textLocale = 15882;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 15883;
        public static final int TextInputLayout_android_enabled = 15884;
        public static final int TextInputLayout_android_textColorHint = 15885;
        public static final int TextInputLayout_android_maxWidth = 15886;
        public static final int TextInputLayout_android_minWidth = 15887;
        public static final int TextInputLayout_android_hint = 15888;
        public static final int TextInputLayout_boxBackgroundColor = 15889;
        public static final int TextInputLayout_boxBackgroundMode = 15890;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 15891;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 15892;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 15893;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 15894;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 15895;
        public static final int TextInputLayout_boxStrokeColor = 15896;
        public static final int TextInputLayout_boxStrokeErrorColor = 15897;
        public static final int TextInputLayout_boxStrokeWidth = 15898;
        public static final int TextInputLayout_boxStrokeWidthFocused = 15899;
        public static final int TextInputLayout_counterEnabled = 15900;
        public static final int TextInputLayout_counterMaxLength = 15901;
        public static final int TextInputLayout_counterOverflowTextAppearance = 15902;
        public static final int TextInputLayout_counterOverflowTextColor = 15903;
        public static final int TextInputLayout_counterTextAppearance = 15904;
        public static final int TextInputLayout_counterTextColor = 15905;
        public static final int TextInputLayout_endIconCheckable = 15906;
        public static final int TextInputLayout_endIconContentDescription = 15907;
        public static final int TextInputLayout_endIconDrawable = 15908;
        public static final int TextInputLayout_endIconMode = 15909;
        public static final int TextInputLayout_endIconTint = 15910;
        public static final int TextInputLayout_endIconTintMode = 15911;
        public static final int TextInputLayout_errorContentDescription = 15912;
        public static final int TextInputLayout_errorEnabled = 15913;
        public static final int TextInputLayout_errorIconDrawable = 15914;
        public static final int TextInputLayout_errorIconTint = 15915;
        public static final int TextInputLayout_errorIconTintMode = 15916;
        public static final int TextInputLayout_errorTextAppearance = 15917;
        public static final int TextInputLayout_errorTextColor = 15918;
        public static final int TextInputLayout_expandedHintEnabled = 15919;
        public static final int TextInputLayout_helperText = 15920;
        public static final int TextInputLayout_helperTextEnabled = 15921;
        public static final int TextInputLayout_helperTextTextAppearance = 15922;
        public static final int TextInputLayout_helperTextTextColor = 15923;
        public static final int TextInputLayout_hintAnimationEnabled = 15924;
        public static final int TextInputLayout_hintEnabled = 15925;
        public static final int TextInputLayout_hintTextAppearance = 15926;
        public static final int TextInputLayout_hintTextColor = 15927;
        public static final int TextInputLayout_passwordToggleContentDescription = 15928;
        public static final int TextInputLayout_passwordToggleDrawable = 15929;
        public static final int TextInputLayout_passwordToggleEnabled = 15930;
        public static final int TextInputLayout_passwordToggleTint = 15931;
        public static final int TextInputLayout_passwordToggleTintMode = 15932;
        public static final int TextInputLayout_placeholderText = 15933;
        public static final int TextInputLayout_placeholderTextAppearance = 15934;
        public static final int TextInputLayout_placeholderTextColor = 15935;
        public static final int TextInputLayout_prefixText = 15936;
        public static final int TextInputLayout_prefixTextAppearance = 15937;
        public static final int TextInputLayout_prefixTextColor = 15938;
        public static final int TextInputLayout_shapeAppearance = 15939;
        public static final int TextInputLayout_shapeAppearanceOverlay = 15940;
        public static final int TextInputLayout_startIconCheckable = 15941;
        public static final int TextInputLayout_startIconContentDescription = 15942;
        public static final int TextInputLayout_startIconDrawable = 15943;
        public static final int TextInputLayout_startIconTint = 15944;
        public static final int TextInputLayout_startIconTintMode = 15945;
        public static final int TextInputLayout_suffixText = 15946;
        public static final int TextInputLayout_suffixTextAppearance = 15947;
        public static final int TextInputLayout_suffixTextColor = 15948;
        public static final int Theme_discreteSeekBarStyle = 15949;
        public static final int ThemeEnforcement_android_textAppearance = 15950;
        public static final int ThemeEnforcement_enforceMaterialTheme = 15951;
        public static final int ThemeEnforcement_enforceTextAppearance = 15952;
        public static final int Toolbar_android_gravity = 15953;
        public static final int Toolbar_android_minHeight = 15954;
        public static final int Toolbar_buttonGravity = 15955;
        public static final int Toolbar_collapseContentDescription = 15956;
        public static final int Toolbar_collapseIcon = 15957;
        public static final int Toolbar_contentInsetEnd = 15958;
        public static final int Toolbar_contentInsetEndWithActions = 15959;
        public static final int Toolbar_contentInsetLeft = 15960;
        public static final int Toolbar_contentInsetRight = 15961;
        public static final int Toolbar_contentInsetStart = 15962;
        public static final int Toolbar_contentInsetStartWithNavigation = 15963;
        public static final int Toolbar_logo = 15964;
        public static final int Toolbar_logoDescription = 15965;
        public static final int Toolbar_maxButtonHeight = 15966;
        public static final int Toolbar_menu = 15967;
        public static final int Toolbar_navigationContentDescription = 15968;
        public static final int Toolbar_navigationIcon = 15969;
        public static final int Toolbar_popupTheme = 15970;
        public static final int Toolbar_subtitle = 15971;
        public static final int Toolbar_subtitleTextAppearance = 15972;
        public static final int Toolbar_subtitleTextColor = 15973;
        public static final int Toolbar_title = 15974;
        public static final int Toolbar_titleMargin = 15975;
        public static final int Toolbar_titleMarginBottom = 15976;
        public static final int Toolbar_titleMarginEnd = 15977;
        public static final int Toolbar_titleMarginStart = 15978;
        public static final int Toolbar_titleMarginTop = 15979;
        public static final int Toolbar_titleMargins = 15980;
        public static final int Toolbar_titleTextAppearance = 15981;
        public static final int Toolbar_titleTextColor = 15982;
        /**
         * Here too the value order differs from the line order: textAppearance is 15983, padding
         * 15984 and layout_margin 15985. minWidth then continues the run at 15986.
         */
        public static final int Tooltip_android_layout_margin = 15985;
        public static final int Tooltip_android_padding = 15984;
        public static final int Tooltip_android_textAppearance = 15983;
        public static final int Tooltip_android_minWidth = 15986;
        public static final int Tooltip_android_minHeight = 15987;
        public static final int Tooltip_android_text = 15988;
        public static final int Tooltip_backgroundTint = 15989;
        public static final int Transform_android_transformPivotX = 15990;
        public static final int Transform_android_transformPivotY = 15991;
        public static final int Transform_android_translationX = 15992;
        public static final int Transform_android_translationY = 15993;
        public static final int Transform_android_scaleX = 15994;
        public static final int Transform_android_scaleY = 15995;
        public static final int Transform_android_rotation = 15996;
        public static final int Transform_android_rotationX = 15997;
        public static final int Transform_android_rotationY = 15998;
        public static final int Transform_android_translationZ = 15999;
        public static final int Transform_android_elevation = 16000;
        /**
         * Transition numbers are shuffled relative to the lines below: id 16001, autoTransition
         * 16002, constraintSetEnd 16003, constraintSetStart 16004, duration 16005,
         * layoutDuringTransition 16006, motionInterpolator 16007, pathMotionArc 16008, staggered
         * 16009, transitionDisable 16010 and transitionFlags 16011. Sorting these lines and
         * renumbering them in sequence would change what each name stands for.
         */
        public static final int Transition_android_id = 16001;
        public static final int Transition_constraintSetStart = 16004;
        public static final int Transition_constraintSetEnd = 16003;
        public static final int Transition_motionInterpolator = 16007;
        public static final int Transition_duration = 16005;
        public static final int Transition_staggered = 16009;
        public static final int Transition_autoTransition = 16002;
        public static final int Transition_transitionDisable = 16010;
        public static final int Transition_pathMotionArc = 16008;
        public static final int Transition_transitionFlags = 16011;
        public static final int Transition_layoutDuringTransition = 16006;
        public static final int UserDetailFooterView_pageType = 16012;
        /**
         * constraints is declared last in this group but holds its lowest number, 16013. The four
         * region fields follow at 16014 to 16017.
         */
        public static final int Variant_region_heightLessThan = 16014;
        public static final int Variant_region_heightMoreThan = 16015;
        public static final int Variant_region_widthLessThan = 16016;
        public static final int Variant_region_widthMoreThan = 16017;
        public static final int Variant_constraints = 16013;
        public static final int View_android_theme = 16018;
        /**
         * Same suffix as SearchView_android_focusable (15708), but a different constant, 16019.
         * Code reading one must not be pointed at the other.
         */
        public static final int View_android_focusable = 16019;
        public static final int View_paddingEnd = 16020;
        public static final int View_paddingStart = 16021;
        public static final int View_theme = 16022;
        public static final int ViewBackgroundHelper_android_background = 16023;
        public static final int ViewBackgroundHelper_backgroundTint = 16024;
        public static final int ViewBackgroundHelper_backgroundTintMode = 16025;
        public static final int ViewPager2_android_orientation = 16026;
        public static final int ViewPagerIndicatorTriangle_visible_tab_count = 16027;
        public static final int ViewStubCompat_android_id = 16028;
        public static final int ViewStubCompat_android_layout = 16029;
        public static final int ViewStubCompat_android_inflatedId = 16030;
        public static final int ZLoadingTextView_z_text = 16031;
        public static final int ZLoadingView_z_color = 16032;
        public static final int ZLoadingView_z_duration_percent = 16033;
        public static final int ZLoadingView_z_type = 16034;
        public static final int ksad_ComplianceTextView_ksad_privacy_color = 16035;
        public static final int ksad_ComplianceTextView_ksad_show_clickable_underline = 16036;
        public static final int ksad_ComplianceTextView_ksad_width_in_landscape = 16037;
        public static final int ksad_DividerView_ksad_color = 16038;
        public static final int ksad_DividerView_ksad_dashGap = 16039;
        /**
         * This is the highest value in the block. Every number from 15668 to 16040 is already
         * taken, so a new field must use 16041 or above. Any other placement means renumbering the
         * fields after it and recompiling every class that reads them.
         */
        public static final int ksad_DividerView_ksad_dashLength = 16040;
    }
}
