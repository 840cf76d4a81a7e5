package com.lanvelor;

/**
 * Every field here is a static final int with a literal initializer, which makes it a compile-time
 * constant. javac copies the number into each class that reads it. After changing a value, every
 * class that uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {
    /**
     * No two constants in this class share a value. Each name prefix (ActionBar_, Chip_ and so on)
     * owns one unbroken run of numbers. Any new value must keep both rules, or lookups that switch
     * on these numbers would become ambiguous.
     */
    public static final class styleable {
        /**
         * The ActionBar_ run covers 14306 through 14334, which is 29 values for the 29 constants
         * from here to titleTextStyle. The values rise in the same order as the names.
         */
        public static final int ActionBar_background = 14306;
        public static final int ActionBar_backgroundSplit = 14307;
        public static final int ActionBar_backgroundStacked = 14308;
        public static final int ActionBar_contentInsetEnd = 14309;
        public static final int ActionBar_contentInsetEndWithActions = 14310;
        public static final int ActionBar_contentInsetLeft = 14311;
        public static final int ActionBar_contentInsetRight = 14312;
        public static final int ActionBar_contentInsetStart = 14313;
        public static final int ActionBar_contentInsetStartWithNavigation = 14314;
        public static final int ActionBar_customNavigationLayout = 14315;
        public static final int ActionBar_displayOptions = 14316;
        public static final int ActionBar_divider = 14317;
        public static final int ActionBar_elevation = 14318;
        public static final int ActionBar_height = 14319;
        public static final int ActionBar_hideOnContentScroll = 14320;
        public static final int ActionBar_homeAsUpIndicator = 14321;
        public static final int ActionBar_homeLayout = 14322;
        public static final int ActionBar_icon = 14323;
        public static final int ActionBar_indeterminateProgressStyle = 14324;
        public static final int ActionBar_itemPadding = 14325;
        public static final int ActionBar_logo = 14326;
        public static final int ActionBar_navigationMode = 14327;
        public static final int ActionBar_popupTheme = 14328;
        public static final int ActionBar_progressBarPadding = 14329;
        public static final int ActionBar_progressBarStyle = 14330;
        public static final int ActionBar_subtitle = 14331;
        public static final int ActionBar_subtitleTextStyle = 14332;
        public static final int ActionBar_title = 14333;
        public static final int ActionBar_titleTextStyle = 14334;
        /**
         * Single-member groups such as ActionBarLayout_ and ActionMenuItemView_ still take a
         * number of their own. They sit between the neighbouring runs, 14335 and 14336.
         */
        public static final int ActionBarLayout_android_layout_gravity = 14335;
        public static final int ActionMenuItemView_android_minWidth = 14336;
        public static final int ActionMode_background = 14337;
        public static final int ActionMode_backgroundSplit = 14338;
        public static final int ActionMode_closeItemLayout = 14339;
        public static final int ActionMode_height = 14340;
        public static final int ActionMode_subtitleTextStyle = 14341;
        public static final int ActionMode_titleTextStyle = 14342;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 14343;
        public static final int ActivityChooserView_initialActivityCount = 14344;
        public static final int AlertDialog_android_layout = 14345;
        public static final int AlertDialog_buttonIconDimen = 14346;
        public static final int AlertDialog_buttonPanelSideLayout = 14347;
        public static final int AlertDialog_listItemLayout = 14348;
        public static final int AlertDialog_listLayout = 14349;
        public static final int AlertDialog_multiChoiceItemLayout = 14350;
        public static final int AlertDialog_showTitle = 14351;
        public static final int AlertDialog_singleChoiceItemLayout = 14352;
        /**
         * In this group, the order of the declarations does not match the order of the values.
         * dither is 14353, visible 14354, variablePadding 14355, constantSize 14356. The fields
         * are listed by name, so sorting or regrouping them must leave each number attached to its
         * own name.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 14356;
        public static final int AnimatedStateListDrawableCompat_android_dither = 14353;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 14357;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 14358;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 14355;
        public static final int AnimatedStateListDrawableCompat_android_visible = 14354;
        /**
         * Here, too, id (14359) comes before drawable (14360) by value, though drawable is listed
         * first.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 14360;
        public static final int AnimatedStateListDrawableItem_android_id = 14359;
        /**
         * The values run drawable 14361, toId 14362, fromId 14363, reversible 14364. This is not
         * the order in which the names appear.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 14361;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 14363;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 14364;
        public static final int AnimatedStateListDrawableTransition_android_toId = 14362;
        public static final int AppBarLayout_android_background = 14365;
        /**
         * keyboardNavigationCluster is 14367 and touchscreenBlocksFocus is 14366, the reverse of
         * the listing order.
         */
        public static final int AppBarLayout_android_keyboardNavigationCluster = 14367;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 14366;
        public static final int AppBarLayout_elevation = 14368;
        public static final int AppBarLayout_expanded = 14369;
        public static final int AppBarLayout_liftOnScroll = 14370;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 14371;
        public static final int AppBarLayout_statusBarForeground = 14372;
        public static final int AppBarLayoutStates_state_collapsed = 14373;
        public static final int AppBarLayoutStates_state_collapsible = 14374;
        public static final int AppBarLayoutStates_state_liftable = 14375;
        public static final int AppBarLayoutStates_state_lifted = 14376;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 14377;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 14378;
        public static final int AppCompatImageView_android_src = 14379;
        public static final int AppCompatImageView_srcCompat = 14380;
        public static final int AppCompatImageView_tint = 14381;
        public static final int AppCompatImageView_tintMode = 14382;
        public static final int AppCompatSeekBar_android_thumb = 14383;
        public static final int AppCompatSeekBar_tickMark = 14384;
        public static final int AppCompatSeekBar_tickMarkTint = 14385;
        public static final int AppCompatSeekBar_tickMarkTintMode = 14386;
        /**
         * The AppCompatTextHelper_ run is 14387 to 14393, but its first value belongs to
         * textAppearance (14387), declared last. drawableTop (14388) follows it. Bottom, Left,
         * Right, Start and End follow as 14389 through 14393.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 14389;
        public static final int AppCompatTextHelper_android_drawableEnd = 14393;
        public static final int AppCompatTextHelper_android_drawableLeft = 14390;
        public static final int AppCompatTextHelper_android_drawableRight = 14391;
        public static final int AppCompatTextHelper_android_drawableStart = 14392;
        public static final int AppCompatTextHelper_android_drawableTop = 14388;
        public static final int AppCompatTextHelper_android_textAppearance = 14387;
        public static final int AppCompatTextView_android_textAppearance = 14394;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 14395;
        public static final int AppCompatTextView_autoSizeMinTextSize = 14396;
        public static final int AppCompatTextView_autoSizePresetSizes = 14397;
        public static final int AppCompatTextView_autoSizeStepGranularity = 14398;
        public static final int AppCompatTextView_autoSizeTextType = 14399;
        public static final int AppCompatTextView_drawableBottomCompat = 14400;
        public static final int AppCompatTextView_drawableEndCompat = 14401;
        public static final int AppCompatTextView_drawableLeftCompat = 14402;
        public static final int AppCompatTextView_drawableRightCompat = 14403;
        public static final int AppCompatTextView_drawableStartCompat = 14404;
        public static final int AppCompatTextView_drawableTint = 14405;
        public static final int AppCompatTextView_drawableTintMode = 14406;
        public static final int AppCompatTextView_drawableTopCompat = 14407;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 14408;
        public static final int AppCompatTextView_fontFamily = 14409;
        public static final int AppCompatTextView_fontVariationSettings = 14410;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 14411;
        public static final int AppCompatTextView_lineHeight = 14412;
        public static final int AppCompatTextView_textAllCaps = 14413;
        public static final int AppCompatTextView_textLocale = 14414;
        /**
         * The AppCompatTheme_ run starts at 14415, not here. The two android_ entries declared
         * further down hold the lowest numbers: windowIsFloating 14415 and windowAnimationStyle
         * 14416. actionBarDivider therefore starts at 14417.
         */
        public static final int AppCompatTheme_actionBarDivider = 14417;
        public static final int AppCompatTheme_actionBarItemBackground = 14418;
        public static final int AppCompatTheme_actionBarPopupTheme = 14419;
        public static final int AppCompatTheme_actionBarSize = 14420;
        public static final int AppCompatTheme_actionBarSplitStyle = 14421;
        public static final int AppCompatTheme_actionBarStyle = 14422;
        public static final int AppCompatTheme_actionBarTabBarStyle = 14423;
        public static final int AppCompatTheme_actionBarTabStyle = 14424;
        public static final int AppCompatTheme_actionBarTabTextStyle = 14425;
        public static final int AppCompatTheme_actionBarTheme = 14426;
        public static final int AppCompatTheme_actionBarWidgetTheme = 14427;
        public static final int AppCompatTheme_actionButtonStyle = 14428;
        public static final int AppCompatTheme_actionDropDownStyle = 14429;
        public static final int AppCompatTheme_actionMenuTextAppearance = 14430;
        public static final int AppCompatTheme_actionMenuTextColor = 14431;
        public static final int AppCompatTheme_actionModeBackground = 14432;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 14433;
        public static final int AppCompatTheme_actionModeCloseDrawable = 14434;
        public static final int AppCompatTheme_actionModeCopyDrawable = 14435;
        public static final int AppCompatTheme_actionModeCutDrawable = 14436;
        public static final int AppCompatTheme_actionModeFindDrawable = 14437;
        public static final int AppCompatTheme_actionModePasteDrawable = 14438;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 14439;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 14440;
        public static final int AppCompatTheme_actionModeShareDrawable = 14441;
        public static final int AppCompatTheme_actionModeSplitBackground = 14442;
        public static final int AppCompatTheme_actionModeStyle = 14443;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 14444;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 14445;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 14446;
        public static final int AppCompatTheme_activityChooserViewStyle = 14447;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 14448;
        public static final int AppCompatTheme_alertDialogCenterButtons = 14449;
        public static final int AppCompatTheme_alertDialogStyle = 14450;
        public static final int AppCompatTheme_alertDialogTheme = 14451;
        /**
         * These two android_ entries are out of step with the alphabetical listing.
         * windowAnimationStyle is 14416 and windowIsFloating is 14415, both below every other
         * AppCompatTheme_ value.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 14416;
        public static final int AppCompatTheme_android_windowIsFloating = 14415;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 14452;
        public static final int AppCompatTheme_borderlessButtonStyle = 14453;
        public static final int AppCompatTheme_buttonBarButtonStyle = 14454;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 14455;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 14456;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 14457;
        public static final int AppCompatTheme_buttonBarStyle = 14458;
        public static final int AppCompatTheme_buttonStyle = 14459;
        public static final int AppCompatTheme_buttonStyleSmall = 14460;
        public static final int AppCompatTheme_checkboxStyle = 14461;
        public static final int AppCompatTheme_checkedTextViewStyle = 14462;
        public static final int AppCompatTheme_colorAccent = 14463;
        public static final int AppCompatTheme_colorBackgroundFloating = 14464;
        public static final int AppCompatTheme_colorButtonNormal = 14465;
        public static final int AppCompatTheme_colorControlActivated = 14466;
        public static final int AppCompatTheme_colorControlHighlight = 14467;
        public static final int AppCompatTheme_colorControlNormal = 14468;
        public static final int AppCompatTheme_colorError = 14469;
        public static final int AppCompatTheme_colorPrimary = 14470;
        public static final int AppCompatTheme_colorPrimaryDark = 14471;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 14472;
        public static final int AppCompatTheme_controlBackground = 14473;
        public static final int AppCompatTheme_dialogCornerRadius = 14474;
        public static final int AppCompatTheme_dialogPreferredPadding = 14475;
        public static final int AppCompatTheme_dialogTheme = 14476;
        public static final int AppCompatTheme_dividerHorizontal = 14477;
        public static final int AppCompatTheme_dividerVertical = 14478;
        public static final int AppCompatTheme_dropDownListViewStyle = 14479;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 14480;
        public static final int AppCompatTheme_editTextBackground = 14481;
        public static final int AppCompatTheme_editTextColor = 14482;
        public static final int AppCompatTheme_editTextStyle = 14483;
        public static final int AppCompatTheme_homeAsUpIndicator = 14484;
        public static final int AppCompatTheme_imageButtonStyle = 14485;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 14486;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 14487;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 14488;
        public static final int AppCompatTheme_listDividerAlertDialog = 14489;
        public static final int AppCompatTheme_listMenuViewStyle = 14490;
        public static final int AppCompatTheme_listPopupWindowStyle = 14491;
        public static final int AppCompatTheme_listPreferredItemHeight = 14492;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 14493;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 14494;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 14495;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 14496;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 14497;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 14498;
        public static final int AppCompatTheme_panelBackground = 14499;
        public static final int AppCompatTheme_panelMenuListTheme = 14500;
        public static final int AppCompatTheme_panelMenuListWidth = 14501;
        public static final int AppCompatTheme_popupMenuStyle = 14502;
        public static final int AppCompatTheme_popupWindowStyle = 14503;
        public static final int AppCompatTheme_radioButtonStyle = 14504;
        public static final int AppCompatTheme_ratingBarStyle = 14505;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 14506;
        public static final int AppCompatTheme_ratingBarStyleSmall = 14507;
        public static final int AppCompatTheme_searchViewStyle = 14508;
        public static final int AppCompatTheme_seekBarStyle = 14509;
        public static final int AppCompatTheme_selectableItemBackground = 14510;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 14511;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 14512;
        public static final int AppCompatTheme_spinnerStyle = 14513;
        public static final int AppCompatTheme_switchStyle = 14514;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 14515;
        public static final int AppCompatTheme_textAppearanceListItem = 14516;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 14517;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 14518;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 14519;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 14520;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 14521;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 14522;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 14523;
        public static final int AppCompatTheme_textColorSearchUrl = 14524;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 14525;
        public static final int AppCompatTheme_toolbarStyle = 14526;
        public static final int AppCompatTheme_tooltipForegroundColor = 14527;
        public static final int AppCompatTheme_tooltipFrameBackground = 14528;
        public static final int AppCompatTheme_viewInflaterClass = 14529;
        public static final int AppCompatTheme_windowActionBar = 14530;
        public static final int AppCompatTheme_windowActionBarOverlay = 14531;
        public static final int AppCompatTheme_windowActionModeOverlay = 14532;
        public static final int AppCompatTheme_windowFixedHeightMajor = 14533;
        public static final int AppCompatTheme_windowFixedHeightMinor = 14534;
        public static final int AppCompatTheme_windowFixedWidthMajor = 14535;
        public static final int AppCompatTheme_windowFixedWidthMinor = 14536;
        public static final int AppCompatTheme_windowMinWidthMajor = 14537;
        public static final int AppCompatTheme_windowMinWidthMinor = 14538;
        public static final int AppCompatTheme_windowNoTitle = 14539;
        /**
         * AsyncImageView_ (14540 to 14544) and AutoLinkTextView_ (14545) carry the RC prefix in
         * their names, while the other groups do not. The names are used as given.
         */
        public static final int AsyncImageView_RCCornerRadius = 14540;
        public static final int AsyncImageView_RCDefDrawable = 14541;
        public static final int AsyncImageView_RCMask = 14542;
        public static final int AsyncImageView_RCMinShortSideSize = 14543;
        public static final int AsyncImageView_RCShape = 14544;
        public static final int AutoLinkTextView_RCMaxWidth = 14545;
        public static final int Badge_backgroundColor = 14546;
        public static final int Badge_badgeGravity = 14547;
        public static final int Badge_badgeTextColor = 14548;
        public static final int Badge_horizontalOffset = 14549;
        public static final int Badge_maxCharacterCount = 14550;
        public static final int Badge_number = 14551;
        public static final int Badge_verticalOffset = 14552;
        public static final int BannerIndicator_gap = 14553;
        public static final int BannerIndicator_slider_align = 14554;
        public static final int BannerIndicator_slider_height = 14555;
        public static final int BannerIndicator_slider_width = 14556;
        public static final int BaseProgressIndicator_android_indeterminate = 14557;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 14558;
        public static final int BaseProgressIndicator_indicatorColor = 14559;
        public static final int BaseProgressIndicator_minHideDelay = 14560;
        public static final int BaseProgressIndicator_showAnimationBehavior = 14561;
        public static final int BaseProgressIndicator_showDelay = 14562;
        public static final int BaseProgressIndicator_trackColor = 14563;
        public static final int BaseProgressIndicator_trackCornerRadius = 14564;
        public static final int BaseProgressIndicator_trackThickness = 14565;
        public static final int BaseTextView_baseTextFont = 14566;
        public static final int BeautyBox_checked = 14567;
        public static final int BeautyBox_checked_model = 14568;
        public static final int BeautyBox_drawable_checked = 14569;
        public static final int BeautyBox_drawable_normal = 14570;
        public static final int BeautyBox_textColor_checked = 14571;
        public static final int BeautyBox_textColor_normal = 14572;
        public static final int BeautyBox_text_checked = 14573;
        public static final int BeautyBox_text_normal = 14574;
        public static final int BottomAppBar_backgroundTint = 14575;
        public static final int BottomAppBar_elevation = 14576;
        public static final int BottomAppBar_fabAlignmentMode = 14577;
        public static final int BottomAppBar_fabAnimationMode = 14578;
        public static final int BottomAppBar_fabCradleMargin = 14579;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 14580;
        public static final int BottomAppBar_fabCradleVerticalOffset = 14581;
        public static final int BottomAppBar_hideOnScroll = 14582;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 14583;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 14584;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 14585;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 14586;
        /**
         * As in other groups, the android_ entries come first by value. maxWidth is 14587 and
         * elevation is 14588, so backgroundTint starts the rest of the run at 14589.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 14588;
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 14587;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 14589;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 14590;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 14591;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 14592;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 14593;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 14594;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 14595;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 14596;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 14597;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 14598;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 14599;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 14600;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 14601;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 14602;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 14603;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 14604;
        public static final int BreatheView_duration = 14605;
        public static final int ButtonBarLayout_allowStacking = 14606;
        /**
         * minWidth is 14607 and minHeight is 14608, the reverse of the listing.
         * cardBackgroundColor continues at 14609.
         */
        public static final int CardView_android_minHeight = 14608;
        public static final int CardView_android_minWidth = 14607;
        public static final int CardView_cardBackgroundColor = 14609;
        public static final int CardView_cardCornerRadius = 14610;
        public static final int CardView_cardElevation = 14611;
        public static final int CardView_cardMaxElevation = 14612;
        public static final int CardView_cardPreventCornerOverlap = 14613;
        public static final int CardView_cardUseCompatPadding = 14614;
        public static final int CardView_contentPadding = 14615;
        public static final int CardView_contentPaddingBottom = 14616;
        public static final int CardView_contentPaddingLeft = 14617;
        public static final int CardView_contentPaddingRight = 14618;
        public static final int CardView_contentPaddingTop = 14619;
        /**
         * The Chip_ run starts at 14620 with textAppearance, declared fifth. By value the android_
         * entries run textAppearance 14620, textSize 14621, textColor 14622, ellipsize 14623,
         * maxWidth 14624, text 14625, checkable 14626. The non-android entries then follow from
         * 14627 in listing order.
         */
        public static final int Chip_android_checkable = 14626;
        public static final int Chip_android_ellipsize = 14623;
        public static final int Chip_android_maxWidth = 14624;
        public static final int Chip_android_text = 14625;
        public static final int Chip_android_textAppearance = 14620;
        public static final int Chip_android_textColor = 14622;
        public static final int Chip_android_textSize = 14621;
        public static final int Chip_checkedIcon = 14627;
        public static final int Chip_checkedIconEnabled = 14628;
        public static final int Chip_checkedIconTint = 14629;
        public static final int Chip_checkedIconVisible = 14630;
        public static final int Chip_chipBackgroundColor = 14631;
        public static final int Chip_chipCornerRadius = 14632;
        public static final int Chip_chipEndPadding = 14633;
        /**
         * The ChipGroup_ run covers 14662 through 14668, seven values for seven constants. It does
         * not start right after the last Chip_ value (14633). The end of one run therefore cannot
         * be used to work out where the next one begins.
         */
        public static final int ChipGroup_checkedChip = 14662;
        public static final int ChipGroup_chipSpacing = 14663;
        public static final int ChipGroup_chipSpacingHorizontal = 14664;
        public static final int ChipGroup_chipSpacingVertical = 14665;
        public static final int ChipGroup_selectionRequired = 14666;
        public static final int ChipGroup_singleLine = 14667;
        public static final int ChipGroup_singleSelection = 14668;
    }
}
