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
    /**
     * Entries are sorted by name, not by value, so reading down the list does not give rising
     * numbers. Within one prefix group the values form one unbroken run, and no two fields in this
     * class share a value. Keep new values distinct, because a switch over two equal constants
     * fails to compile with a duplicate case label.
     */
        /**
         * The Constraint_ group runs without gaps from 14754 here to 14832 at visibilityMode.
         * Inserting a name into the middle of this group would need every later value in the run
         * to move to keep it unbroken.
         */
        public static final int Constraint_chainUseRtl = 14754;
        public static final int Constraint_constraint_referenced_ids = 14755;
        public static final int Constraint_constraint_referenced_tags = 14756;
        public static final int Constraint_drawPath = 14757;
        public static final int Constraint_flow_firstHorizontalBias = 14758;
        public static final int Constraint_flow_firstHorizontalStyle = 14759;
        public static final int Constraint_flow_firstVerticalBias = 14760;
        public static final int Constraint_flow_firstVerticalStyle = 14761;
        public static final int Constraint_flow_horizontalAlign = 14762;
        public static final int Constraint_flow_horizontalBias = 14763;
        public static final int Constraint_flow_horizontalGap = 14764;
        public static final int Constraint_flow_horizontalStyle = 14765;
        public static final int Constraint_flow_lastHorizontalBias = 14766;
        public static final int Constraint_flow_lastHorizontalStyle = 14767;
        public static final int Constraint_flow_lastVerticalBias = 14768;
        public static final int Constraint_flow_lastVerticalStyle = 14769;
        public static final int Constraint_flow_maxElementsWrap = 14770;
        public static final int Constraint_flow_verticalAlign = 14771;
        public static final int Constraint_flow_verticalBias = 14772;
        public static final int Constraint_flow_verticalGap = 14773;
        public static final int Constraint_flow_verticalStyle = 14774;
        public static final int Constraint_flow_wrapMode = 14775;
        public static final int Constraint_layout_constrainedHeight = 14776;
        public static final int Constraint_layout_constrainedWidth = 14777;
        /**
         * The creator entries sit between the other constraint entries in name order, so the
         * _toXOf values are not consecutive per side. For example, Bottom_creator is 14780 and
         * Bottom_toBottomOf is 14781.
         */
        public static final int Constraint_layout_constraintBaseline_creator = 14778;
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 14779;
        public static final int Constraint_layout_constraintBottom_creator = 14780;
        public static final int Constraint_layout_constraintBottom_toBottomOf = 14781;
        public static final int Constraint_layout_constraintBottom_toTopOf = 14782;
        public static final int Constraint_layout_constraintCircle = 14783;
        public static final int Constraint_layout_constraintCircleAngle = 14784;
        public static final int Constraint_layout_constraintCircleRadius = 14785;
        public static final int Constraint_layout_constraintDimensionRatio = 14786;
        public static final int Constraint_layout_constraintEnd_toEndOf = 14787;
        public static final int Constraint_layout_constraintEnd_toStartOf = 14788;
        public static final int Constraint_layout_constraintGuide_begin = 14789;
        public static final int Constraint_layout_constraintGuide_end = 14790;
        public static final int Constraint_layout_constraintGuide_percent = 14791;
        public static final int Constraint_layout_constraintHeight_default = 14792;
        public static final int Constraint_layout_constraintHeight_max = 14793;
        public static final int Constraint_layout_constraintHeight_min = 14794;
        public static final int Constraint_layout_constraintHeight_percent = 14795;
        public static final int Constraint_layout_constraintHorizontal_bias = 14796;
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 14797;
        public static final int Constraint_layout_constraintHorizontal_weight = 14798;
        public static final int Constraint_layout_constraintLeft_creator = 14799;
        public static final int Constraint_layout_constraintLeft_toLeftOf = 14800;
        public static final int Constraint_layout_constraintLeft_toRightOf = 14801;
        public static final int Constraint_layout_constraintRight_creator = 14802;
        public static final int Constraint_layout_constraintRight_toLeftOf = 14803;
        public static final int Constraint_layout_constraintRight_toRightOf = 14804;
        public static final int Constraint_layout_constraintStart_toEndOf = 14805;
        public static final int Constraint_layout_constraintStart_toStartOf = 14806;
        public static final int Constraint_layout_constraintTag = 14807;
        public static final int Constraint_layout_constraintTop_creator = 14808;
        public static final int Constraint_layout_constraintTop_toBottomOf = 14809;
        public static final int Constraint_layout_constraintTop_toTopOf = 14810;
        public static final int Constraint_layout_constraintVertical_bias = 14811;
        public static final int Constraint_layout_constraintVertical_chainStyle = 14812;
        public static final int Constraint_layout_constraintVertical_weight = 14813;
        public static final int Constraint_layout_constraintWidth_default = 14814;
        public static final int Constraint_layout_constraintWidth_max = 14815;
        public static final int Constraint_layout_constraintWidth_min = 14816;
        public static final int Constraint_layout_constraintWidth_percent = 14817;
        public static final int Constraint_layout_editor_absoluteX = 14818;
        public static final int Constraint_layout_editor_absoluteY = 14819;
        public static final int Constraint_layout_goneMarginBottom = 14820;
        public static final int Constraint_layout_goneMarginEnd = 14821;
        public static final int Constraint_layout_goneMarginLeft = 14822;
        public static final int Constraint_layout_goneMarginRight = 14823;
        public static final int Constraint_layout_goneMarginStart = 14824;
        public static final int Constraint_layout_goneMarginTop = 14825;
        public static final int Constraint_motionProgress = 14826;
        public static final int Constraint_motionStagger = 14827;
        public static final int Constraint_pathMotionArc = 14828;
        public static final int Constraint_pivotAnchor = 14829;
        public static final int Constraint_transitionEasing = 14830;
        public static final int Constraint_transitionPathRotate = 14831;
        public static final int Constraint_visibilityMode = 14832;
        /**
         * Numbering jumps here from 14832 to 15038. Consecutive values hold only inside one prefix
         * group, so nothing can be inferred from the distance between two groups.
         */
        public static final int ConvenientBanner_canLoop = 15038;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 15041;
        public static final int CoordinatorLayout_Layout_layout_anchor = 15042;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 15043;
        public static final int CoordinatorLayout_Layout_layout_behavior = 15044;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 15045;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 15046;
        public static final int CoordinatorLayout_Layout_layout_keyline = 15047;
        /**
         * These two fields sort after the CoordinatorLayout_Layout_ entries because 'L' comes
         * before 'k' in character order. Their values are lower, though: 15039 and 15040 come
         * first, and the Layout_ entries follow at 15041 to 15047.
         */
        public static final int CoordinatorLayout_keylines = 15039;
        public static final int CoordinatorLayout_statusBarBackground = 15040;
        public static final int CornersLayout_bottom_round = 15048;
        public static final int CornersLayout_left_round = 15049;
        public static final int CornersLayout_right_round = 15050;
        public static final int CornersLayout_rounds = 15051;
        public static final int CornersLayout_top_round = 15052;
        public static final int CoverView_progress_width = 15053;
        public static final int CropImageView_highlightColor = 15054;
        public static final int CropImageView_showCircle = 15055;
        public static final int CropImageView_showHandles = 15056;
        public static final int CropImageView_showThirds = 15057;
        public static final int CustomAttribute_attributeName = 15058;
        public static final int CustomAttribute_customBoolean = 15059;
        public static final int CustomAttribute_customColorDrawableValue = 15060;
        public static final int CustomAttribute_customColorValue = 15061;
        public static final int CustomAttribute_customDimension = 15062;
        public static final int CustomAttribute_customFloatValue = 15063;
        public static final int CustomAttribute_customIntegerValue = 15064;
        public static final int CustomAttribute_customPixelDimension = 15065;
        public static final int CustomAttribute_customStringValue = 15066;
        public static final int DecoratePreview_previewType = 15067;
        public static final int DiscreteSeekBar_dsb_allowTrackClickToDrag = 15068;
        public static final int DiscreteSeekBar_dsb_indicatorColor = 15069;
        public static final int DiscreteSeekBar_dsb_indicatorElevation = 15070;
        public static final int DiscreteSeekBar_dsb_indicatorFormatter = 15071;
        public static final int DiscreteSeekBar_dsb_indicatorPopupEnabled = 15072;
        public static final int DiscreteSeekBar_dsb_indicatorSeparation = 15073;
        public static final int DiscreteSeekBar_dsb_indicatorTextAppearance = 15074;
        public static final int DiscreteSeekBar_dsb_max = 15075;
        public static final int DiscreteSeekBar_dsb_min = 15076;
        public static final int DiscreteSeekBar_dsb_mirrorForRtl = 15077;
        public static final int DiscreteSeekBar_dsb_progressColor = 15078;
        public static final int DiscreteSeekBar_dsb_rippleColor = 15079;
        public static final int DiscreteSeekBar_dsb_scrubberHeight = 15080;
        public static final int DiscreteSeekBar_dsb_thumbSize = 15081;
        public static final int DiscreteSeekBar_dsb_trackColor = 15082;
        public static final int DiscreteSeekBar_dsb_trackHeight = 15083;
        public static final int DiscreteSeekBar_dsb_value = 15084;
        public static final int DrawerArrowToggle_arrowHeadLength = 15085;
        public static final int DrawerArrowToggle_arrowShaftLength = 15086;
        public static final int DrawerArrowToggle_barLength = 15087;
        public static final int DrawerArrowToggle_color = 15088;
        public static final int DrawerArrowToggle_drawableSize = 15089;
        public static final int DrawerArrowToggle_gapBetweenBars = 15090;
        public static final int DrawerArrowToggle_spinBars = 15091;
        public static final int DrawerArrowToggle_thickness = 15092;
        /**
         * The two pairs here have similar suffixes but separate values, 15093 to 15096. Each name
         * keeps its own number.
         */
        public static final int EllipsizeTextView_RCEllipsizeIndex = 15093;
        public static final int EllipsizeTextView_RCEllipsizeText = 15094;
        public static final int EllipsizeTextView_ellipsize_index = 15095;
        public static final int EllipsizeTextView_ellipsize_text = 15096;
        /**
         * The Behavior_Layout_ entries appear first by name but take the two highest values of
         * this group, 15103 and 15104. The other entries run from 15097 to 15102.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 15103;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 15104;
        public static final int ExtendedFloatingActionButton_collapsedSize = 15097;
        /**
         * This shares its suffix with FloatingActionButton_elevation, which is 15109, but the
         * value here is 15098. When copying a reference between the two widgets, change the prefix
         * as well.
         */
        public static final int ExtendedFloatingActionButton_elevation = 15098;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 15099;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 15100;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 15101;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 15102;
        /**
         * This entry is listed first but has the highest value in the group, 15122. The remaining
         * FloatingActionButton_ fields run from 15105 to 15121.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 15122;
        public static final int FloatingActionButton_android_enabled = 15105;
        public static final int FloatingActionButton_backgroundTint = 15106;
        public static final int FloatingActionButton_backgroundTintMode = 15107;
        public static final int FloatingActionButton_borderWidth = 15108;
        public static final int FloatingActionButton_elevation = 15109;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 15110;
        public static final int FloatingActionButton_fabCustomSize = 15111;
        public static final int FloatingActionButton_fabSize = 15112;
        public static final int FloatingActionButton_hideMotionSpec = 15113;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 15114;
        public static final int FloatingActionButton_maxImageSize = 15115;
        public static final int FloatingActionButton_pressedTranslationZ = 15116;
        public static final int FloatingActionButton_rippleColor = 15117;
        public static final int FloatingActionButton_shapeAppearance = 15118;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 15119;
        public static final int FloatingActionButton_showMotionSpec = 15120;
        public static final int FloatingActionButton_useCompatPadding = 15121;
        public static final int FlowLayout_itemSpacing = 15123;
        public static final int FlowLayout_lineSpacing = 15124;
        /**
         * The android_ entries of this group are not numbered alphabetically. font is 15132,
         * fontWeight is 15133, fontStyle is 15134, ttcIndex is 15135 and fontVariationSettings is
         * 15136. The entries without the android_ prefix continue alphabetically from 15137 to
         * 15141.
         */
        public static final int FontFamilyFont_android_font = 15132;
        public static final int FontFamilyFont_android_fontStyle = 15134;
        public static final int FontFamilyFont_android_fontVariationSettings = 15136;
        public static final int FontFamilyFont_android_fontWeight = 15133;
        public static final int FontFamilyFont_android_ttcIndex = 15135;
        public static final int FontFamilyFont_font = 15137;
        public static final int FontFamilyFont_fontStyle = 15138;
        public static final int FontFamilyFont_fontVariationSettings = 15139;
        public static final int FontFamilyFont_fontWeight = 15140;
        public static final int FontFamilyFont_ttcIndex = 15141;
        /**
         * FontFamily_ sorts after FontFamilyFont_ because 'F' comes before '_' in character order.
         * Its values, 15125 to 15131, still sit just below those of FontFamilyFont_.
         */
        public static final int FontFamily_fontProviderAuthority = 15125;
        public static final int FontFamily_fontProviderCerts = 15126;
        public static final int FontFamily_fontProviderFetchStrategy = 15127;
        public static final int FontFamily_fontProviderFetchTimeout = 15128;
        public static final int FontFamily_fontProviderPackage = 15129;
        public static final int FontFamily_fontProviderQuery = 15130;
        public static final int FontFamily_fontProviderSystemFontFamily = 15131;
        public static final int ForegroundLinearLayout_android_foreground = 15142;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 15143;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 15144;
        /**
         * The value order differs from the name order here. name is 15145, id is 15146 and tag is
         * 15147.
         */
        public static final int Fragment_android_id = 15146;
        public static final int Fragment_android_name = 15145;
        public static final int Fragment_android_tag = 15147;
        public static final int FragmentContainerView_android_name = 15148;
        public static final int FragmentContainerView_android_tag = 15149;
        public static final int GifTextureView_gifSource = 15150;
        public static final int GifTextureView_isOpaque = 15151;
        public static final int GifView_freezesAnimation = 15152;
        public static final int GifView_loopCount = 15153;
        public static final int GiftItemLayout_gift_index = 15154;
        public static final int GiftTextView_innnerColor = 15155;
        public static final int GiftTextView_outerColor = 15156;
        /**
         * GradientColorItem_ is listed before GradientColor_ because 'I' comes before '_'. Its two
         * values, 15169 and 15170, follow the end of the GradientColor_ run at 15168.
         */
        public static final int GradientColorItem_android_color = 15169;
        public static final int GradientColorItem_android_offset = 15170;
        /**
         * The GradientColor_android_ values are scattered relative to their names. The group runs
         * from startColor at 15157 to endY at 15168, so look values up by name, not by position in
         * this list.
         */
        public static final int GradientColor_android_centerColor = 15164;
        public static final int GradientColor_android_centerX = 15160;
        public static final int GradientColor_android_centerY = 15161;
        public static final int GradientColor_android_endColor = 15158;
        public static final int GradientColor_android_endX = 15167;
        public static final int GradientColor_android_endY = 15168;
        public static final int GradientColor_android_gradientRadius = 15162;
        public static final int GradientColor_android_startColor = 15157;
        public static final int GradientColor_android_startX = 15165;
        public static final int GradientColor_android_startY = 15166;
        public static final int GradientColor_android_tileMode = 15163;
        public static final int GradientColor_android_type = 15159;
        public static final int IMImageView_AngleLocation = 15171;
        public static final int IMImageView_anglePaddingTop = 15172;
        public static final int IMImageView_circleRadius = 15173;
        public static final int ImageFilterView_altSrc = 15174;
        public static final int ImageFilterView_brightness = 15175;
        public static final int ImageFilterView_contrast = 15176;
        public static final int ImageFilterView_crossfade = 15177;
        public static final int ImageFilterView_overlay = 15178;
        public static final int ImageFilterView_round = 15179;
        public static final int ImageFilterView_roundPercent = 15180;
        public static final int ImageFilterView_saturation = 15181;
        public static final int ImageFilterView_warmth = 15182;
        public static final int InfoAudioBtn_left_img_margin = 15183;
        public static final int InfoAudioBtn_text_margin_left = 15184;
        public static final int InfoAudioBtn_text_margin_right = 15185;
        public static final int Insets_paddingBottomSystemWindowInsets = 15186;
        public static final int Insets_paddingLeftSystemWindowInsets = 15187;
        public static final int Insets_paddingRightSystemWindowInsets = 15188;
        public static final int Insets_paddingTopSystemWindowInsets = 15189;
        /**
         * The android_ entries are numbered from 15190 to 15201 in an order unrelated to their
         * names. For example, alpha is 15190, transformPivotX is 15191 and elevation is 15201. The
         * unprefixed entries then follow alphabetically from 15202.
         */
        public static final int KeyAttribute_android_alpha = 15190;
        public static final int KeyAttribute_android_elevation = 15201;
        public static final int KeyAttribute_android_rotation = 15197;
        public static final int KeyAttribute_android_rotationX = 15198;
        public static final int KeyAttribute_android_rotationY = 15199;
        public static final int KeyAttribute_android_scaleX = 15195;
        public static final int KeyAttribute_android_scaleY = 15196;
        public static final int KeyAttribute_android_transformPivotX = 15191;
        public static final int KeyAttribute_android_transformPivotY = 15192;
        public static final int KeyAttribute_android_translationX = 15193;
        public static final int KeyAttribute_android_translationY = 15194;
        public static final int KeyAttribute_android_translationZ = 15200;
        public static final int KeyAttribute_curveFit = 15202;
        public static final int KeyAttribute_framePosition = 15203;
        public static final int KeyAttribute_motionProgress = 15204;
        public static final int KeyAttribute_motionTarget = 15205;
        public static final int KeyAttribute_transitionEasing = 15206;
        public static final int KeyAttribute_transitionPathRotate = 15207;
        /**
         * This group follows the same pattern as KeyAttribute_, with android_ values from 15208 to
         * 15217 in their own order. It has no transformPivot entries, so the numbers do not line
         * up with the KeyAttribute_ fields of the same suffix.
         */
        public static final int KeyCycle_android_alpha = 15208;
        public static final int KeyCycle_android_elevation = 15217;
        public static final int KeyCycle_android_rotation = 15213;
        public static final int KeyCycle_android_rotationX = 15214;
        public static final int KeyCycle_android_rotationY = 15215;
        public static final int KeyCycle_android_scaleX = 15211;
        public static final int KeyCycle_android_scaleY = 15212;
        public static final int KeyCycle_android_translationX = 15209;
        public static final int KeyCycle_android_translationY = 15210;
        public static final int KeyCycle_android_translationZ = 15216;
        public static final int KeyCycle_curveFit = 15218;
        public static final int KeyCycle_framePosition = 15219;
        public static final int KeyCycle_motionProgress = 15220;
        public static final int KeyCycle_motionTarget = 15221;
        public static final int KeyCycle_transitionEasing = 15222;
        public static final int KeyCycle_transitionPathRotate = 15223;
        public static final int KeyCycle_waveOffset = 15224;
        public static final int KeyCycle_wavePeriod = 15225;
        public static final int KeyCycle_waveShape = 15226;
        public static final int KeyCycle_waveVariesBy = 15227;
        public static final int KeyPosition_curveFit = 15228;
        public static final int KeyPosition_drawPath = 15229;
        public static final int KeyPosition_framePosition = 15230;
        public static final int KeyPosition_keyPositionType = 15231;
        public static final int KeyPosition_motionTarget = 15232;
        public static final int KeyPosition_pathMotionArc = 15233;
        public static final int KeyPosition_percentHeight = 15234;
        public static final int KeyPosition_percentWidth = 15235;
        public static final int KeyPosition_percentX = 15236;
        public static final int KeyPosition_percentY = 15237;
        public static final int KeyPosition_sizePercent = 15238;
        public static final int KeyPosition_transitionEasing = 15239;
        /**
         * This is numbered like KeyCycle_, with android_ values from 15240 to 15249. Its wave
         * entries differ from KeyCycle_: there is waveDecay, but no waveVariesBy.
         */
        public static final int KeyTimeCycle_android_alpha = 15240;
        public static final int KeyTimeCycle_android_elevation = 15249;
        public static final int KeyTimeCycle_android_rotation = 15245;
        public static final int KeyTimeCycle_android_rotationX = 15246;
        public static final int KeyTimeCycle_android_rotationY = 15247;
        public static final int KeyTimeCycle_android_scaleX = 15243;
        public static final int KeyTimeCycle_android_scaleY = 15244;
        public static final int KeyTimeCycle_android_translationX = 15241;
        public static final int KeyTimeCycle_android_translationY = 15242;
        public static final int KeyTimeCycle_android_translationZ = 15248;
        public static final int KeyTimeCycle_curveFit = 15250;
        public static final int KeyTimeCycle_framePosition = 15251;
        public static final int KeyTimeCycle_motionProgress = 15252;
        public static final int KeyTimeCycle_motionTarget = 15253;
        public static final int KeyTimeCycle_transitionEasing = 15254;
        public static final int KeyTimeCycle_transitionPathRotate = 15255;
        public static final int KeyTimeCycle_waveDecay = 15256;
        public static final int KeyTimeCycle_waveOffset = 15257;
        public static final int KeyTimeCycle_wavePeriod = 15258;
        public static final int KeyTimeCycle_waveShape = 15259;
        public static final int KeyTrigger_framePosition = 15260;
        public static final int KeyTrigger_motionTarget = 15261;
        public static final int KeyTrigger_motion_postLayoutCollision = 15262;
        public static final int KeyTrigger_motion_triggerOnCollision = 15263;
        public static final int KeyTrigger_onCross = 15264;
        public static final int KeyTrigger_onNegativeCross = 15265;
        public static final int KeyTrigger_onPositiveCross = 15266;
        public static final int KeyTrigger_triggerId = 15267;
        public static final int KeyTrigger_triggerReceiver = 15268;
        public static final int KeyTrigger_triggerSlack = 15269;
        /**
         * The android_ entries start at 15270 with orientation. They continue with width at 15271
         * and height at 15272, then the margins in the order Left, Top, Right, Bottom, Start, End,
         * ending at 15278. The unprefixed entries follow alphabetically from 15279.
         */
        public static final int Layout_android_layout_height = 15272;
        public static final int Layout_android_layout_marginBottom = 15276;
        public static final int Layout_android_layout_marginEnd = 15278;
        public static final int Layout_android_layout_marginLeft = 15273;
        public static final int Layout_android_layout_marginRight = 15275;
        public static final int Layout_android_layout_marginStart = 15277;
        public static final int Layout_android_layout_marginTop = 15274;
        public static final int Layout_android_layout_width = 15271;
        public static final int Layout_android_orientation = 15270;
        public static final int Layout_barrierAllowsGoneWidgets = 15279;
        public static final int Layout_barrierDirection = 15280;
        public static final int Layout_barrierMargin = 15281;
        /**
         * The same suffix also exists under Constraint_, where chainUseRtl is 14754, but here it
         * is 15282. The two groups are numbered independently, so a Constraint_ field cannot stand
         * in for the Layout_ field of the same name.
         */
        public static final int Layout_chainUseRtl = 15282;
        public static final int Layout_constraint_referenced_ids = 15283;
        public static final int Layout_constraint_referenced_tags = 15284;
        public static final int Layout_layout_constrainedHeight = 15285;
        public static final int Layout_layout_constrainedWidth = 15286;
        public static final int Layout_layout_constraintBaseline_creator = 15287;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 15288;
        public static final int Layout_layout_constraintBottom_creator = 15289;
        public static final int Layout_layout_constraintBottom_toBottomOf = 15290;
        public static final int Layout_layout_constraintBottom_toTopOf = 15291;
        public static final int Layout_layout_constraintCircle = 15292;
        public static final int Layout_layout_constraintCircleAngle = 15293;
        public static final int Layout_layout_constraintCircleRadius = 15294;
        public static final int Layout_layout_constraintDimensionRatio = 15295;
        public static final int Layout_layout_constraintEnd_toEndOf = 15296;
        public static final int Layout_layout_constraintEnd_toStartOf = 15297;
        public static final int Layout_layout_constraintGuide_begin = 15298;
        public static final int Layout_layout_constraintGuide_end = 15299;
        public static final int Layout_layout_constraintGuide_percent = 15300;
        public static final int Layout_layout_constraintHeight_default = 15301;
        public static final int Layout_layout_constraintHeight_max = 15302;
        public static final int Layout_layout_constraintHeight_min = 15303;
        public static final int Layout_layout_constraintHeight_percent = 15304;
        public static final int Layout_layout_constraintHorizontal_bias = 15305;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 15306;
        public static final int Layout_layout_constraintHorizontal_weight = 15307;
        public static final int Layout_layout_constraintLeft_creator = 15308;
        public static final int Layout_layout_constraintLeft_toLeftOf = 15309;
        public static final int Layout_layout_constraintLeft_toRightOf = 15310;
        public static final int Layout_layout_constraintRight_creator = 15311;
        public static final int Layout_layout_constraintRight_toLeftOf = 15312;
        public static final int Layout_layout_constraintRight_toRightOf = 15313;
    /**
     * Entries are read as R2.styleable.Owner_attribute and need no instance. Because they are
     * constants, they can serve as switch case labels and annotation arguments, which ordinary
     * fields cannot. Two case labels with equal values in one switch will not compile, so keep the
     * values distinct wherever they are switched on.
     */
        /**
         * Lines are sorted by name, and over most of this run the values climb by one per line.
         * This first group runs from 0x3bd2 up to Layout_minWidth at 0x3be9. That is a gap of 0x17
         * (23), which gives 24 consecutive values over the 24 Layout_ lines. Sorting by name does
         * not fix a value, so moving or inserting a line must leave the existing numbers as they
         * are.
         */
        public static final int Layout_layout_constraintStart_toEndOf = 0x00003bd2;
        public static final int Layout_layout_constraintStart_toStartOf = 0x00003bd3;
        public static final int Layout_layout_constraintTop_creator = 0x00003bd4;
        public static final int Layout_layout_constraintTop_toBottomOf = 0x00003bd5;
        public static final int Layout_layout_constraintTop_toTopOf = 0x00003bd6;
        public static final int Layout_layout_constraintVertical_bias = 0x00003bd7;
        public static final int Layout_layout_constraintVertical_chainStyle = 0x00003bd8;
        public static final int Layout_layout_constraintVertical_weight = 0x00003bd9;
        public static final int Layout_layout_constraintWidth_default = 0x00003bda;
        public static final int Layout_layout_constraintWidth_max = 0x00003bdb;
        public static final int Layout_layout_constraintWidth_min = 0x00003bdc;
        public static final int Layout_layout_constraintWidth_percent = 0x00003bdd;
        public static final int Layout_layout_editor_absoluteX = 0x00003bde;
        public static final int Layout_layout_editor_absoluteY = 0x00003bdf;
        public static final int Layout_layout_goneMarginBottom = 0x00003be0;
        public static final int Layout_layout_goneMarginEnd = 0x00003be1;
        public static final int Layout_layout_goneMarginLeft = 0x00003be2;
        public static final int Layout_layout_goneMarginRight = 0x00003be3;
        public static final int Layout_layout_goneMarginStart = 0x00003be4;
        public static final int Layout_layout_goneMarginTop = 0x00003be5;
        public static final int Layout_maxHeight = 0x00003be6;
        public static final int Layout_maxWidth = 0x00003be7;
        public static final int Layout_minHeight = 0x00003be8;
        public static final int Layout_minWidth = 0x00003be9;
        /**
         * These four _Layout entries are sorted by name, but their values follow a different
         * order. Gravity is 0x3bf3, width 0x3bf4, height 0x3bf5 and weight 0x3bf6. Reordering the
         * lines to match the values, or renumbering the values to match the lines, would give a
         * name a different number from before.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x00003bf3;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x00003bf5;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x00003bf6;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x00003bf4;
        /**
         * The owner's own attributes sit below the _Layout group in value, from gravity at 0x3bea
         * to showDividers at 0x3bf2, even though they come after it in name order. That range
         * holds nine values across these nine lines.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 0x00003bec;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x00003bed;
        public static final int LinearLayoutCompat_android_gravity = 0x00003bea;
        public static final int LinearLayoutCompat_android_orientation = 0x00003beb;
        public static final int LinearLayoutCompat_android_weightSum = 0x00003bee;
        public static final int LinearLayoutCompat_divider = 0x00003bef;
        public static final int LinearLayoutCompat_dividerPadding = 0x00003bf0;
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x00003bf1;
        public static final int LinearLayoutCompat_showDividers = 0x00003bf2;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 0x00003bf7;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x00003bf8;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x00003bf9;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x00003bfa;
        /**
         * The seven LrcView entries take 0x3bfb through 0x3c01 in the same order as their names,
         * one value per line.
         */
        public static final int LrcView_lrcCurrentTextColor = 0x00003bfb;
        public static final int LrcView_lrcDividerHeight = 0x00003bfc;
        public static final int LrcView_lrcLabel = 0x00003bfd;
        public static final int LrcView_lrcNormalTextColor = 0x00003bfe;
        public static final int LrcView_lrcNormalTextSize = 0x00003bff;
        public static final int LrcView_lrcTextGravity = 0x00003c00;
        public static final int LrcView_lrcTextSize = 0x00003c01;
        public static final int MarqueeView_marqueeview_is_resetLocation = 0x00003c02;
        public static final int MarqueeView_marqueeview_isclickalbe_stop = 0x00003c03;
        public static final int MarqueeView_marqueeview_repet_type = 0x00003c04;
        public static final int MarqueeView_marqueeview_text_color = 0x00003c05;
        public static final int MarqueeView_marqueeview_text_distance = 0x00003c06;
        public static final int MarqueeView_marqueeview_text_size = 0x00003c07;
        public static final int MarqueeView_marqueeview_text_speed = 0x00003c08;
        public static final int MarqueeView_marqueeview_text_startlocationdistance = 0x00003c09;
        public static final int MatchMasterApplyView_applyType = 0x00003c0a;
        public static final int MatchRankItemView_image_width = 0x00003c0b;
        public static final int MatchVideoView_videoNum = 0x00003c0c;
        public static final int MatchVideoView_videoType = 0x00003c0d;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 0x00003c0e;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 0x00003c0f;
        public static final int MaterialAlertDialog_backgroundInsetStart = 0x00003c10;
        public static final int MaterialAlertDialog_backgroundInsetTop = 0x00003c11;
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 0x00003c12;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 0x00003c13;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 0x00003c14;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 0x00003c15;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 0x00003c16;
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x00003c17;
        /**
         * In this block the android_ entries follow their value order rather than name order.
         * Background is 0x3c18, then insetLeft 0x3c19, insetRight 0x3c1a, insetTop 0x3c1b,
         * insetBottom 0x3c1c and checkable 0x3c1d. The unprefixed entries then continue from
         * backgroundTint at 0x3c1e.
         */
        public static final int MaterialButton_android_background = 0x00003c18;
        public static final int MaterialButton_android_checkable = 0x00003c1d;
        public static final int MaterialButton_android_insetBottom = 0x00003c1c;
        public static final int MaterialButton_android_insetLeft = 0x00003c19;
        public static final int MaterialButton_android_insetRight = 0x00003c1a;
        public static final int MaterialButton_android_insetTop = 0x00003c1b;
        public static final int MaterialButton_backgroundTint = 0x00003c1e;
        public static final int MaterialButton_backgroundTintMode = 0x00003c1f;
        public static final int MaterialButton_cornerRadius = 0x00003c20;
        public static final int MaterialButton_elevation = 0x00003c21;
        public static final int MaterialButton_icon = 0x00003c22;
        public static final int MaterialButton_iconGravity = 0x00003c23;
        public static final int MaterialButton_iconPadding = 0x00003c24;
        public static final int MaterialButton_iconSize = 0x00003c25;
        public static final int MaterialButton_iconTint = 0x00003c26;
        public static final int MaterialButton_iconTintMode = 0x00003c27;
        /**
         * The same attribute name under two owners still has two different values. For example,
         * MaterialButton_rippleColor is 0x3c28 while MaterialCardView_rippleColor is 0x3c4a.
         * Reading the wrong owner's constant compiles without complaint but yields the other
         * number, so always pick the constant by its owner prefix.
         */
        public static final int MaterialButton_rippleColor = 0x00003c28;
        public static final int MaterialButton_shapeAppearance = 0x00003c29;
        public static final int MaterialButton_shapeAppearanceOverlay = 0x00003c2a;
        public static final int MaterialButton_strokeColor = 0x00003c2b;
        public static final int MaterialButton_strokeWidth = 0x00003c2c;
        public static final int MaterialButtonToggleGroup_checkedButton = 0x00003c2d;
        public static final int MaterialButtonToggleGroup_selectionRequired = 0x00003c2e;
        public static final int MaterialButtonToggleGroup_singleSelection = 0x00003c2f;
        public static final int MaterialCalendar_android_windowFullscreen = 0x00003c30;
        public static final int MaterialCalendar_dayInvalidStyle = 0x00003c31;
        public static final int MaterialCalendar_daySelectedStyle = 0x00003c32;
        public static final int MaterialCalendar_dayStyle = 0x00003c33;
        public static final int MaterialCalendar_dayTodayStyle = 0x00003c34;
        public static final int MaterialCalendar_nestedScrollable = 0x00003c35;
        public static final int MaterialCalendar_rangeFillColor = 0x00003c36;
        public static final int MaterialCalendar_yearSelectedStyle = 0x00003c37;
        public static final int MaterialCalendar_yearStyle = 0x00003c38;
        public static final int MaterialCalendar_yearTodayStyle = 0x00003c39;
        /**
         * As with MaterialButton, the four inset entries run Left 0x3c3a, Right 0x3c3b, Top
         * 0x3c3c, Bottom 0x3c3d, regardless of how their names sort.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 0x00003c3d;
        public static final int MaterialCalendarItem_android_insetLeft = 0x00003c3a;
        public static final int MaterialCalendarItem_android_insetRight = 0x00003c3b;
        public static final int MaterialCalendarItem_android_insetTop = 0x00003c3c;
        public static final int MaterialCalendarItem_itemFillColor = 0x00003c3e;
        public static final int MaterialCalendarItem_itemShapeAppearance = 0x00003c3f;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 0x00003c40;
        public static final int MaterialCalendarItem_itemStrokeColor = 0x00003c41;
        public static final int MaterialCalendarItem_itemStrokeWidth = 0x00003c42;
        public static final int MaterialCalendarItem_itemTextColor = 0x00003c43;
        public static final int MaterialCardView_android_checkable = 0x00003c44;
        public static final int MaterialCardView_cardForegroundColor = 0x00003c45;
        public static final int MaterialCardView_checkedIcon = 0x00003c46;
        public static final int MaterialCardView_checkedIconMargin = 0x00003c47;
        public static final int MaterialCardView_checkedIconSize = 0x00003c48;
        public static final int MaterialCardView_checkedIconTint = 0x00003c49;
        public static final int MaterialCardView_rippleColor = 0x00003c4a;
        public static final int MaterialCardView_shapeAppearance = 0x00003c4b;
        public static final int MaterialCardView_shapeAppearanceOverlay = 0x00003c4c;
        public static final int MaterialCardView_state_dragged = 0x00003c4d;
        public static final int MaterialCardView_strokeColor = 0x00003c4e;
        public static final int MaterialCardView_strokeWidth = 0x00003c4f;
        public static final int MaterialCheckBox_buttonTint = 0x00003c50;
        public static final int MaterialCheckBox_useMaterialThemeColors = 0x00003c51;
        public static final int MaterialRadioButton_buttonTint = 0x00003c52;
        public static final int MaterialRadioButton_useMaterialThemeColors = 0x00003c53;
        public static final int MaterialShape_shapeAppearance = 0x00003c54;
        public static final int MaterialShape_shapeAppearanceOverlay = 0x00003c55;
        public static final int MaterialTextAppearance_android_letterSpacing = 0x00003c56;
        public static final int MaterialTextAppearance_android_lineHeight = 0x00003c57;
        public static final int MaterialTextAppearance_lineHeight = 0x00003c58;
        public static final int MaterialTextView_android_lineHeight = 0x00003c5a;
        public static final int MaterialTextView_android_textAppearance = 0x00003c59;
        public static final int MaterialTextView_lineHeight = 0x00003c5b;
        public static final int MaterialTimePicker_clockIcon = 0x00003c5c;
        public static final int MaterialTimePicker_keyboardIcon = 0x00003c5d;
        public static final int MaterialToolbar_navigationIconTint = 0x00003c5e;
        public static final int MaterialToolbar_subtitleCentered = 0x00003c5f;
        public static final int MaterialToolbar_titleCentered = 0x00003c60;
        /**
         * The MenuGroup values run from enabled at 0x3c61 to checkableBehavior at 0x3c66. Only the
         * order of the lines differs from that sequence.
         */
        public static final int MenuGroup_android_checkableBehavior = 0x00003c66;
        public static final int MenuGroup_android_enabled = 0x00003c61;
        public static final int MenuGroup_android_id = 0x00003c62;
        public static final int MenuGroup_android_menuCategory = 0x00003c64;
        public static final int MenuGroup_android_orderInCategory = 0x00003c65;
        public static final int MenuGroup_android_visible = 0x00003c63;
        /**
         * The android_ entries below hold 0x3c67 through 0x3c73, which is lower than the
         * unprefixed entries at 0x3c74 through 0x3c7d. The name sort places them in the middle of
         * the group all the same.
         */
        public static final int MenuItem_actionLayout = 0x00003c74;
        public static final int MenuItem_actionProviderClass = 0x00003c75;
        public static final int MenuItem_actionViewClass = 0x00003c76;
        public static final int MenuItem_alphabeticModifiers = 0x00003c77;
        public static final int MenuItem_android_alphabeticShortcut = 0x00003c70;
        public static final int MenuItem_android_checkable = 0x00003c72;
        public static final int MenuItem_android_checked = 0x00003c6a;
        public static final int MenuItem_android_enabled = 0x00003c68;
        public static final int MenuItem_android_icon = 0x00003c67;
        public static final int MenuItem_android_id = 0x00003c69;
        public static final int MenuItem_android_menuCategory = 0x00003c6c;
        public static final int MenuItem_android_numericShortcut = 0x00003c71;
        public static final int MenuItem_android_onClick = 0x00003c73;
        public static final int MenuItem_android_orderInCategory = 0x00003c6d;
        public static final int MenuItem_android_title = 0x00003c6e;
        public static final int MenuItem_android_titleCondensed = 0x00003c6f;
        public static final int MenuItem_android_visible = 0x00003c6b;
        public static final int MenuItem_contentDescription = 0x00003c78;
        public static final int MenuItem_iconTint = 0x00003c79;
        public static final int MenuItem_iconTintMode = 0x00003c7a;
        public static final int MenuItem_numericModifiers = 0x00003c7b;
        public static final int MenuItem_showAsAction = 0x00003c7c;
        public static final int MenuItem_tooltipText = 0x00003c7d;
        /**
         * The MenuView values start at windowAnimationStyle 0x3c7e and run to
         * itemIconDisabledAlpha 0x3c84 for the android_ entries. preserveIconSpacing 0x3c85 and
         * subMenuArrow 0x3c86 follow.
         */
        public static final int MenuView_android_headerBackground = 0x00003c82;
        public static final int MenuView_android_horizontalDivider = 0x00003c80;
        public static final int MenuView_android_itemBackground = 0x00003c83;
        public static final int MenuView_android_itemIconDisabledAlpha = 0x00003c84;
        public static final int MenuView_android_itemTextAppearance = 0x00003c7f;
        public static final int MenuView_android_verticalDivider = 0x00003c81;
        public static final int MenuView_android_windowAnimationStyle = 0x00003c7e;
        public static final int MenuView_preserveIconSpacing = 0x00003c85;
        public static final int MenuView_subMenuArrow = 0x00003c86;
        public static final int MockView_mock_diagonalsColor = 0x00003c87;
        public static final int MockView_mock_label = 0x00003c88;
        public static final int MockView_mock_labelBackgroundColor = 0x00003c89;
        public static final int MockView_mock_labelColor = 0x00003c8a;
        public static final int MockView_mock_showDiagonals = 0x00003c8b;
        public static final int MockView_mock_showLabel = 0x00003c8c;
        public static final int Motion_animate_relativeTo = 0x00003c8d;
        public static final int Motion_drawPath = 0x00003c8e;
        public static final int Motion_motionPathRotate = 0x00003c8f;
        public static final int Motion_motionStagger = 0x00003c90;
        public static final int Motion_pathMotionArc = 0x00003c91;
        public static final int Motion_transitionEasing = 0x00003c92;
        public static final int MotionHelper_onHide = 0x00003c93;
        public static final int MotionHelper_onShow = 0x00003c94;
        public static final int MotionLayout_applyMotionScene = 0x00003c95;
        public static final int MotionLayout_currentState = 0x00003c96;
        public static final int MotionLayout_layoutDescription = 0x00003c97;
        public static final int MotionLayout_motionDebug = 0x00003c98;
        public static final int MotionLayout_motionProgress = 0x00003c99;
        public static final int MotionLayout_showPaths = 0x00003c9a;
        public static final int MotionScene_defaultDuration = 0x00003c9b;
        public static final int MotionScene_layoutDuringTransition = 0x00003c9c;
        public static final int MotionTelltales_telltales_tailColor = 0x00003c9d;
        public static final int MotionTelltales_telltales_tailScale = 0x00003c9e;
        public static final int MotionTelltales_telltales_velocityMode = 0x00003c9f;
        public static final int MyBannerView_coverWidth = 0x00003ca0;
        public static final int MyBannerView_delayMillis = 0x00003ca1;
        public static final int MyBannerView_infinity = 0x00003ca2;
        public static final int MyBannerView_loop = 0x00003ca3;
        public static final int MyBannerView_nest = 0x00003ca4;
        public static final int NavigationBarView_backgroundTint = 0x00003ca5;
        public static final int NavigationBarView_elevation = 0x00003ca6;
        public static final int NavigationBarView_itemBackground = 0x00003ca7;
        public static final int NavigationBarView_itemIconSize = 0x00003ca8;
        public static final int NavigationBarView_itemIconTint = 0x00003ca9;
        public static final int NavigationBarView_itemRippleColor = 0x00003caa;
        public static final int NavigationBarView_itemTextAppearanceActive = 0x00003cab;
        public static final int NavigationBarView_itemTextAppearanceInactive = 0x00003cac;
        public static final int NavigationBarView_itemTextColor = 0x00003cad;
        public static final int NavigationBarView_labelVisibilityMode = 0x00003cae;
        public static final int NavigationBarView_menu = 0x00003caf;
        public static final int NavigationRailView_headerLayout = 0x00003cb0;
        public static final int NavigationRailView_menuGravity = 0x00003cb1;
        public static final int NavigationView_android_background = 0x00003cb2;
        public static final int NavigationView_android_fitsSystemWindows = 0x00003cb3;
        public static final int NavigationView_android_maxWidth = 0x00003cb4;
        public static final int NavigationView_elevation = 0x00003cb5;
        public static final int NavigationView_headerLayout = 0x00003cb6;
        public static final int NavigationView_itemBackground = 0x00003cb7;
        public static final int NavigationView_itemHorizontalPadding = 0x00003cb8;
        public static final int NavigationView_itemIconPadding = 0x00003cb9;
        public static final int NavigationView_itemIconSize = 0x00003cba;
        public static final int NavigationView_itemIconTint = 0x00003cbb;
        public static final int NavigationView_itemMaxLines = 0x00003cbc;
        public static final int NavigationView_itemShapeAppearance = 0x00003cbd;
        public static final int NavigationView_itemShapeAppearanceOverlay = 0x00003cbe;
        public static final int NavigationView_itemShapeFillColor = 0x00003cbf;
        public static final int NavigationView_itemShapeInsetBottom = 0x00003cc0;
        public static final int NavigationView_itemShapeInsetEnd = 0x00003cc1;
        public static final int NavigationView_itemShapeInsetStart = 0x00003cc2;
        public static final int NavigationView_itemShapeInsetTop = 0x00003cc3;
        public static final int NavigationView_itemTextAppearance = 0x00003cc4;
        public static final int NavigationView_itemTextColor = 0x00003cc5;
        public static final int NavigationView_menu = 0x00003cc6;
        public static final int NavigationView_shapeAppearance = 0x00003cc7;
        public static final int NavigationView_shapeAppearanceOverlay = 0x00003cc8;
        public static final int NumberPickerView_npv_AlternativeHint = 0x00003cc9;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 0x00003cca;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 0x00003ccb;
        public static final int NumberPickerView_npv_DividerColor = 0x00003ccc;
        public static final int NumberPickerView_npv_DividerHeight = 0x00003ccd;
        public static final int NumberPickerView_npv_DividerMarginLeft = 0x00003cce;
        public static final int NumberPickerView_npv_DividerMarginRight = 0x00003ccf;
        public static final int NumberPickerView_npv_EmptyItemHint = 0x00003cd0;
        public static final int NumberPickerView_npv_HintText = 0x00003cd1;
        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 0x00003cd2;
        public static final int NumberPickerView_npv_ItemPaddingVertical = 0x00003cd3;
        public static final int NumberPickerView_npv_MarginEndOfHint = 0x00003cd4;
        public static final int NumberPickerView_npv_MarginStartOfHint = 0x00003cd5;
        public static final int NumberPickerView_npv_MaxValue = 0x00003cd6;
        public static final int NumberPickerView_npv_MinValue = 0x00003cd7;
        public static final int NumberPickerView_npv_RespondChangeInMainThread = 0x00003cd8;
        public static final int NumberPickerView_npv_RespondChangeOnDetached = 0x00003cd9;
        public static final int NumberPickerView_npv_ShowCount = 0x00003cda;
        public static final int NumberPickerView_npv_ShowDivider = 0x00003cdb;
        public static final int NumberPickerView_npv_TextArray = 0x00003cdc;
        public static final int NumberPickerView_npv_TextColorHint = 0x00003cdd;
        public static final int NumberPickerView_npv_TextColorNormal = 0x00003cde;
        public static final int NumberPickerView_npv_TextColorSelected = 0x00003cdf;
        public static final int NumberPickerView_npv_TextEllipsize = 0x00003ce0;
        public static final int NumberPickerView_npv_TextSizeHint = 0x00003ce1;
        public static final int NumberPickerView_npv_TextSizeNormal = 0x00003ce2;
        public static final int NumberPickerView_npv_TextSizeSelected = 0x00003ce3;
        public static final int NumberPickerView_npv_WrapSelectorWheel = 0x00003ce4;
        public static final int NumberPickerView_npv_marginLeft = 0x00003ce5;
        public static final int OnClick_clickAction = 0x00003ce6;
        public static final int OnClick_targetId = 0x00003ce7;
        public static final int OnSwipe_dragDirection = 0x00003ce8;
        public static final int OnSwipe_dragScale = 0x00003ce9;
        public static final int OnSwipe_dragThreshold = 0x00003cea;
        public static final int OnSwipe_limitBoundsTo = 0x00003ceb;
        public static final int OnSwipe_maxAcceleration = 0x00003cec;
        public static final int OnSwipe_maxVelocity = 0x00003ced;
        public static final int OnSwipe_moveWhenScrollAtTop = 0x00003cee;
        public static final int OnSwipe_nestedScrollFlags = 0x00003cef;
        public static final int OnSwipe_onTouchUp = 0x00003cf0;
        public static final int OnSwipe_touchAnchorId = 0x00003cf1;
        public static final int OnSwipe_touchAnchorSide = 0x00003cf2;
        public static final int OnSwipe_touchRegionId = 0x00003cf3;
        public static final int PickerView_isLoop = 0x00003cf4;
        public static final int PictureLongScaleImageView_assetName = 0x00003cf5;
        public static final int PictureLongScaleImageView_panEnabled = 0x00003cf6;
        public static final int PictureLongScaleImageView_quickScaleEnabled = 0x00003cf7;
        public static final int PictureLongScaleImageView_src = 0x00003cf8;
        public static final int PictureLongScaleImageView_tileBackgroundColor = 0x00003cf9;
        public static final int PictureLongScaleImageView_zoomEnabled = 0x00003cfa;
        public static final int PictureMediumBoldTextView_stroke_Width = 0x00003cfb;
        public static final int PictureRoundCornerRelativeLayout_psBottomNormal = 0x00003cfc;
        public static final int PictureRoundCornerRelativeLayout_psCorners = 0x00003cfd;
        public static final int PictureRoundCornerRelativeLayout_psTopNormal = 0x00003cfe;
        public static final int PitchView_pitchDoneTextColor = 0x00003cff;
        public static final int PitchView_pitchNormalTextColor = 0x00003d00;
        /**
         * popupBackground at 0x3d01 comes before popupAnimationStyle at 0x3d02 in value, the
         * reverse of their line order.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 0x00003d02;
        public static final int PopupWindow_android_popupBackground = 0x00003d01;
        public static final int PopupWindow_overlapAnchor = 0x00003d03;
        public static final int PopupWindowBackgroundState_state_above_anchor = 0x00003d04;
        /**
         * Here visibility is 0x3d05 and alpha 0x3d06, so the value order again differs from the
         * line order.
         */
        public static final int PropertySet_android_alpha = 0x00003d06;
        public static final int PropertySet_android_visibility = 0x00003d05;
        public static final int PropertySet_layout_constraintTag = 0x00003d07;
        public static final int PropertySet_motionProgress = 0x00003d08;
        public static final int PropertySet_visibilityMode = 0x00003d09;
        public static final int RadialViewGroup_materialCircleRadius = 0x00003d0a;
        public static final int RangeSlider_minSeparation = 0x00003d0b;
        public static final int RangeSlider_values = 0x00003d0c;
        public static final int RecordVideoButton_action = 0x00003d0d;
        public static final int RecordVideoButton_inner_background_circle_color = 0x00003d0e;
        public static final int RecordVideoButton_inner_rect_color = 0x00003d0f;
        public static final int RecordVideoButton_inner_rect_max_divider_width = 0x00003d10;
        public static final int RecordVideoButton_inner_rect_min_corner = 0x00003d11;
        public static final int RecordVideoButton_is_support_part_record = 0x00003d12;
        public static final int RecordVideoButton_long_click_min_time = 0x00003d13;
        public static final int RecordVideoButton_max_record_time = 0x00003d14;
        public static final int RecordVideoButton_min_inner_circle_width = 0x00003d15;
        public static final int RecordVideoButton_min_record_time = 0x00003d16;
        public static final int RecordVideoButton_min_time_point_visible = 0x00003d17;
        public static final int RecordVideoButton_out_background_circle_color = 0x00003d18;
        public static final int RecordVideoButton_out_circle_color = 0x00003d19;
        public static final int RecordVideoButton_out_circle_width = 0x00003d1a;
        public static final int RecordVideoButton_part_point_color = 0x00003d1b;
        public static final int RecordVideoButton_part_point_degree_width = 0x00003d1c;
        public static final int RecordVideoButton_part_progress_color = 0x00003d1d;
        public static final int RecordVideoButton_part_progress_width = 0x00003d1e;
        public static final int RecordVideoButton_state_change_animate_time = 0x00003d1f;
        public static final int RecycleListView_paddingBottomNoButtons = 0x00003d20;
        public static final int RecycleListView_paddingTopNoTitle = 0x00003d21;
        /**
         * orientation is the lowest RecyclerView value at 0x3d22, ahead of clipToPadding 0x3d23
         * and descendantFocusability 0x3d24. The unprefixed entries continue from 0x3d25.
         */
        public static final int RecyclerView_android_clipToPadding = 0x00003d23;
        public static final int RecyclerView_android_descendantFocusability = 0x00003d24;
        public static final int RecyclerView_android_orientation = 0x00003d22;
        public static final int RecyclerView_fastScrollEnabled = 0x00003d25;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00003d26;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00003d27;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00003d28;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00003d29;
        public static final int RecyclerView_layoutManager = 0x00003d2a;
        public static final int RecyclerView_reverseLayout = 0x00003d2b;
        public static final int RecyclerView_spanCount = 0x00003d2c;
        public static final int RecyclerView_stackFromEnd = 0x00003d2d;
        public static final int ReferenceView_RCMaxHeight = 0x00003d2e;
        public static final int RongExtension_RCStyle = 0x00003d2f;
        /**
         * The shown RoundCorner entries take 0x3d30 through 0x3d33 in name order.
         */
        public static final int RoundCorner_rcBottomLeftRadius = 0x00003d30;
        public static final int RoundCorner_rcBottomRadius = 0x00003d31;
        public static final int RoundCorner_rcBottomRightRadius = 0x00003d32;
        public static final int RoundCorner_rcLeftRadius = 0x00003d33;
    /**
     * The enclosing class is final, and every field here is static final with a literal
     * initializer, so each one is a compile-time constant. javac copies the number into every
     * class that reads it. A changed value only takes effect after those readers are recompiled.
     * Because they are constants, these fields can also be case labels and annotation arguments,
     * where a non-final field would not compile.
     */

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
    /**
     * Every field here is static final with a literal initializer, which makes it a compile-time
     * constant. Referencing classes copy the number into their own bytecode, so changing a value
     * here has no effect on them until they are recompiled too. Because they are constants, these
     * fields can also serve as switch case labels and annotation values.
     */
    public static final class style {
        /**
         * The values in this class are all distinct, and that matters for switch statements. If
         * two fields ever shared a value, a switch that used both as case labels would fail to
         * compile with a duplicate label error. Check any new value against the whole class, not
         * just its neighbours.
         */
        public static final int Base_Widget_AppCompat_ActionMode = 13625;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 13626;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 13627;
        public static final int Base_Widget_AppCompat_Button = 13628;
        /**
         * Source order does not follow numeric order. ButtonBar is 13634 and sits above
         * Button_Borderless at 13629. The five Button_ variants take 13629 to 13633, straight
         * after Button at 13628, and ButtonBar follows them. A value can't be inferred from a
         * field's position, so read it from its own line.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 13634;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 13635;
        /**
         * This value and the next four (13629 to 13633) fill the gap between Button at 13628 and
         * ButtonBar at 13634. Renumbering any of them would collide with ButtonBar or
         * ButtonBar_AlertDialog.
         */
        public static final int Base_Widget_AppCompat_Button_Borderless = 13629;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 13630;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 13631;
        public static final int Base_Widget_AppCompat_Button_Colored = 13632;
        public static final int Base_Widget_AppCompat_Button_Small = 13633;
        /**
         * The run continues from 13636, just after ButtonBar_AlertDialog at 13635, so the Button
         * and ButtonBar block occupies 13628 to 13635 without holes.
         */
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 13636;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 13637;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 13638;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 13639;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 13640;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 13641;
        public static final int Base_Widget_AppCompat_EditText = 13642;
        public static final int Base_Widget_AppCompat_ImageButton = 13643;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 13644;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 13645;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 13646;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 13647;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 13648;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 13649;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 13650;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 13651;
        public static final int Base_Widget_AppCompat_ListMenuView = 13652;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 13653;
        public static final int Base_Widget_AppCompat_ListView = 13654;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 13655;
        public static final int Base_Widget_AppCompat_ListView_Menu = 13656;
        public static final int Base_Widget_AppCompat_PopupMenu = 13657;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 13658;
        public static final int Base_Widget_AppCompat_PopupWindow = 13659;
        public static final int Base_Widget_AppCompat_ProgressBar = 13660;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 13661;
        public static final int Base_Widget_AppCompat_RatingBar = 13662;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 13663;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 13664;
        public static final int Base_Widget_AppCompat_SearchView = 13665;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 13666;
        public static final int Base_Widget_AppCompat_SeekBar = 13667;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 13668;
        public static final int Base_Widget_AppCompat_Spinner = 13669;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 13670;
        public static final int Base_Widget_AppCompat_TextView = 13671;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 13672;
        public static final int Base_Widget_AppCompat_Toolbar = 13673;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 13674;
        public static final int Base_Widget_Design_TabLayout = 13675;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 13676;
        public static final int Base_Widget_MaterialComponents_CheckedTextView = 13677;
        public static final int Base_Widget_MaterialComponents_Chip = 13678;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 13679;
        public static final int Base_Widget_MaterialComponents_PopupMenu = 13680;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 13681;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 13682;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 13683;
        public static final int Base_Widget_MaterialComponents_Slider = 13684;
        public static final int Base_Widget_MaterialComponents_Snackbar = 13685;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 13686;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 13687;
        public static final int Base_Widget_MaterialComponents_TextView = 13688;
        /**
         * 13689 is not used anywhere in this class. The previous field is 13688 and this one is
         * 13690, so a field given 13689 would not clash with anything shown.
         */
        public static final int BottomDialogStyle = 13690;
        public static final int BottomSheetDialog = 13691;
        public static final int CardView = 13692;
        public static final int CardView_Dark = 13693;
        public static final int CardView_Light = 13694;
        public static final int CorverDialog = 13695;
        public static final int Crop = 13696;
        public static final int Crop_ActionButton = 13697;
        public static final int Crop_ActionButtonText = 13698;
        public static final int Crop_ActionButtonText_Cancel = 13699;
        public static final int Crop_ActionButtonText_Done = 13700;
        public static final int Crop_DoneCancelBar = 13701;
        public static final int DarkActionBar_Slide = 13702;
        public static final int DarkActionBar_Slide_Animation = 13703;
        public static final int Dialog = 13704;
        public static final int DialogFragmentUpDownAnimation = 13705;
        public static final int DialogFullScreen = 13706;
        public static final int EditTextStyle = 13707;
        public static final int EmptyTheme = 13708;
        public static final int GiftDialog = 13709;
        public static final int ImageTranslucentTheme = 13710;
        public static final int LoginItemEditText = 13711;
        public static final int MatchDialog = 13712;
        public static final int MaterialAlertDialog_MaterialComponents = 13713;
        public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 13714;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 13715;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 13716;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 13717;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 13718;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 13719;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 13720;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 13721;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 13722;
        public static final int MyDialog = 13723;
        public static final int MyEditText = 13724;
        public static final int NavPage = 13725;
        public static final int PermissionTipDialog = 13726;
        /**
         * These three (13731 to 13733) are declared before the Picture_Theme_ fields, yet they are
         * numbered after them. The Picture_Theme_ fields hold 13727 to 13730, so the whole group
         * spans 13727 to 13733 in numeric order.
         */
        public static final int PictureThemeDialogFragmentAnim = 13731;
        public static final int PictureThemeDialogWindowStyle = 13732;
        public static final int PictureThemeWindowStyle = 13733;
        /**
         * Picture_Theme_ values 13727 to 13730 sit directly after PermissionTipDialog at 13726.
         * Together with the three fields above, they cover 13727 to 13733 with no gaps.
         */
        public static final int Picture_Theme_AlertDialog = 13727;
        public static final int Picture_Theme_Dialog = 13728;
        public static final int Picture_Theme_Dialog_AudioStyle = 13729;
        public static final int Picture_Theme_Translucent = 13730;
        public static final int PkDialog = 13734;
        public static final int Platform_AppCompat = 13735;
        public static final int Platform_AppCompat_Light = 13736;
        public static final int Platform_MaterialComponents = 13737;
        public static final int Platform_MaterialComponents_Dialog = 13738;
        public static final int Platform_MaterialComponents_Light = 13739;
        public static final int Platform_MaterialComponents_Light_Dialog = 13740;
        public static final int Platform_ThemeOverlay_AppCompat = 13741;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 13742;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 13743;
        public static final int Platform_V21_AppCompat = 13744;
        public static final int Platform_V21_AppCompat_Light = 13745;
        public static final int Platform_V25_AppCompat = 13746;
        public static final int Platform_V25_AppCompat_Light = 13747;
        public static final int Platform_Widget_AppCompat_Spinner = 13748;
        public static final int RCTheme = 13749;
        /**
         * MessageTime is 13753 but is declared before the three RCTheme_Message_ fields at 13750
         * to 13752. In numeric order it comes after them, ahead of RCTheme_Notification at 13754.
         */
        public static final int RCTheme_MessageTime = 13753;
        public static final int RCTheme_Message_RichContent_TextView = 13750;
        public static final int RCTheme_Message_TextView = 13751;
        public static final int RCTheme_Message_Username_TextView = 13752;
        public static final int RCTheme_Notification = 13754;
        public static final int RCTheme_Notification_RelativeLayout = 13755;
        public static final int RCTheme_ReferenceMessage_TextView = 13756;
        public static final int RCTheme_TextView = 13757;
        public static final int RCTheme_TextView_Large = 13758;
        public static final int RCTheme_TextView_Large_Inverse = 13759;
        public static final int RCTheme_TextView_Medium = 13760;
        public static final int RCTheme_TextView_New = 13761;
        public static final int RCTheme_TextView_Small = 13762;
        public static final int RcDialog = 13763;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 13764;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 13765;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 13766;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 13767;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 13768;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 13769;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 13770;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 13771;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 13772;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 13773;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 13774;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 13775;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 13776;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 13777;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 13778;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 13779;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 13780;
        /**
         * The ShapeAppearanceOverlay fields (13787 to 13801) are declared before the
         * ShapeAppearance_ fields, yet the latter hold the lower numbers, 13781 to 13786. The
         * combined range 13781 to 13801 has no gaps.
         */
        public static final int ShapeAppearanceOverlay = 13787;
        public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 13788;
        public static final int ShapeAppearanceOverlay_BottomRightCut = 13789;
        public static final int ShapeAppearanceOverlay_Cut = 13790;
        public static final int ShapeAppearanceOverlay_DifferentCornerSize = 13791;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 13792;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 13793;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 13794;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 13795;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 13796;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 13797;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 13798;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 13799;
        public static final int ShapeAppearanceOverlay_TopLeftCut = 13800;
        public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 13801;
        /**
         * These six values (13781 to 13786) continue from
         * RtlUnderlay_Widget_AppCompat_ActionButton_Overflow at 13780. They end just below
         * ShapeAppearanceOverlay at 13787.
         */
        public static final int ShapeAppearance_MaterialComponents = 13781;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 13782;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 13783;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 13784;
        public static final int ShapeAppearance_MaterialComponents_Test = 13785;
        public static final int ShapeAppearance_MaterialComponents_Tooltip = 13786;
        public static final int StatusTheme = 13802;
        /**
         * The Test_ fields (13803 to 13807) are declared before the TestStyle and TestTheme fields
         * (13808 to 13813), and here the numeric order matches the source order.
         */
        public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 13803;
        public static final int Test_Theme_MaterialComponents_MaterialCalendar = 13804;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar = 13805;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 13806;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 13807;
        public static final int TestStyleWithLineHeight = 13808;
        public static final int TestStyleWithLineHeightAppearance = 13809;
        public static final int TestStyleWithThemeLineHeightAttribute = 13810;
        public static final int TestStyleWithoutLineHeight = 13811;
        public static final int TestThemeWithLineHeight = 13812;
        public static final int TestThemeWithLineHeightDisabled = 13813;
        /**
         * TextAppearance_ values run without gaps from 13814 to 13902. TextStyle_Alignment and
         * TextViewTitle then take 13903 and 13904.
         */
        public static final int TextAppearance_AppCompat = 13814;
        public static final int TextAppearance_AppCompat_Body1 = 13815;
        public static final int TextAppearance_AppCompat_Body2 = 13816;
        public static final int TextAppearance_AppCompat_Button = 13817;
        public static final int TextAppearance_AppCompat_Caption = 13818;
        public static final int TextAppearance_AppCompat_Display1 = 13819;
        public static final int TextAppearance_AppCompat_Display2 = 13820;
        public static final int TextAppearance_AppCompat_Display3 = 13821;
        public static final int TextAppearance_AppCompat_Display4 = 13822;
        public static final int TextAppearance_AppCompat_Headline = 13823;
        public static final int TextAppearance_AppCompat_Inverse = 13824;
        public static final int TextAppearance_AppCompat_Large = 13825;
        public static final int TextAppearance_AppCompat_Large_Inverse = 13826;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 13827;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 13828;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 13829;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 13830;
        public static final int TextAppearance_AppCompat_Medium = 13831;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 13832;
        public static final int TextAppearance_AppCompat_Menu = 13833;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 13834;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 13835;
        public static final int TextAppearance_AppCompat_Small = 13836;
        public static final int TextAppearance_AppCompat_Small_Inverse = 13837;
        public static final int TextAppearance_AppCompat_Subhead = 13838;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 13839;
        public static final int TextAppearance_AppCompat_Title = 13840;
        public static final int TextAppearance_AppCompat_Title_Inverse = 13841;
        public static final int TextAppearance_AppCompat_Tooltip = 13842;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 13843;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 13844;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 13845;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 13846;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 13847;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 13848;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 13849;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 13850;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 13851;
        public static final int TextAppearance_AppCompat_Widget_Button = 13852;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 13853;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 13854;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 13855;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 13856;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 13857;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 13858;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 13859;
        public static final int TextAppearance_AppCompat_Widget_Switch = 13860;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 13861;
        public static final int TextAppearance_Compat_Notification = 13862;
        public static final int TextAppearance_Compat_Notification_Info = 13863;
        public static final int TextAppearance_Compat_Notification_Info_Media = 13864;
        public static final int TextAppearance_Compat_Notification_Line2 = 13865;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 13866;
        public static final int TextAppearance_Compat_Notification_Media = 13867;
        public static final int TextAppearance_Compat_Notification_Time = 13868;
        public static final int TextAppearance_Compat_Notification_Time_Media = 13869;
        public static final int TextAppearance_Compat_Notification_Title = 13870;
        public static final int TextAppearance_Compat_Notification_Title_Media = 13871;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 13872;
        public static final int TextAppearance_Design_Counter = 13873;
        public static final int TextAppearance_Design_Counter_Overflow = 13874;
        public static final int TextAppearance_Design_Error = 13875;
        public static final int TextAppearance_Design_HelperText = 13876;
        public static final int TextAppearance_Design_Hint = 13877;
        public static final int TextAppearance_Design_Placeholder = 13878;
        public static final int TextAppearance_Design_Prefix = 13879;
        public static final int TextAppearance_Design_Snackbar_Message = 13880;
        public static final int TextAppearance_Design_Suffix = 13881;
        public static final int TextAppearance_Design_Tab = 13882;
        public static final int TextAppearance_MaterialComponents_Badge = 13883;
        public static final int TextAppearance_MaterialComponents_Body1 = 13884;
        public static final int TextAppearance_MaterialComponents_Body2 = 13885;
        public static final int TextAppearance_MaterialComponents_Button = 13886;
        public static final int TextAppearance_MaterialComponents_Caption = 13887;
        public static final int TextAppearance_MaterialComponents_Chip = 13888;
        public static final int TextAppearance_MaterialComponents_Headline1 = 13889;
        public static final int TextAppearance_MaterialComponents_Headline2 = 13890;
        public static final int TextAppearance_MaterialComponents_Headline3 = 13891;
        public static final int TextAppearance_MaterialComponents_Headline4 = 13892;
        public static final int TextAppearance_MaterialComponents_Headline5 = 13893;
        public static final int TextAppearance_MaterialComponents_Headline6 = 13894;
        public static final int TextAppearance_MaterialComponents_Overline = 13895;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 13896;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 13897;
        public static final int TextAppearance_MaterialComponents_TimePicker_Title = 13898;
        public static final int TextAppearance_MaterialComponents_Tooltip = 13899;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 13900;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 13901;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 13902;
        public static final int TextStyle_Alignment = 13903;
        public static final int TextViewTitle = 13904;
        /**
         * This value sits far above every other value here. It exceeds the last ThemeOverlay_
         * field, at 14003, by 28, so 14004 to 14030 (27 values) are unused in this class. It is
         * also declared before ThemeOverlay_AppCompat, which is the lowest of the ThemeOverlay
         * numbers.
         */
        public static final int ThemeOverlayColorAccentRed = 14031;
        /**
         * Numbering resumes at 13983 after TextViewTitle at 13904. 13905 to 13982 (78 values) are
         * not used by any field in this class, so a value in that range would not clash with
         * anything shown.
         */
        public static final int ThemeOverlay_AppCompat = 13983;
        public static final int ThemeOverlay_AppCompat_ActionBar = 13984;
        public static final int ThemeOverlay_AppCompat_Dark = 13985;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 13986;
        public static final int ThemeOverlay_AppCompat_DayNight = 13987;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 13988;
        public static final int ThemeOverlay_AppCompat_Dialog = 13989;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 13990;
        public static final int ThemeOverlay_AppCompat_Light = 13991;
        /**
         * The ThemeOverlay_ run continues without gaps from 13983 up to 14003. Any field added to
         * it should take a value outside 13983 to 14003, or one of the unused ranges noted above,
         * so that switch labels stay unique.
         */
        public static final int ThemeOverlay_Design_TextInputEditText = 13992;
        public static final int ThemeOverlay_MaterialComponents = 13993;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 13994;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 13995;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 13996;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 13997;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 13998;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 13999;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 14000;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 14001;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 14002;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 14003;

    /**
     * Every value in this nested class is distinct. Keep it so: two fields with the same number
     * could not be told apart by code that compares or switches on them, and a switch using both
     * as case labels would stop compiling. Callers reach these fields as R2.style followed by the
     * field name, so the lowercase class name is part of every reference and must stay as it is.
     */
        /**
         * From here the values rise by exactly one per line, from 13905 up to 13982, which makes
         * 78 fields. A new entry added inside this run needs a number no other field uses.
         * Renumbering the entries after it would change constants that callers have already copied
         * in.
         */
        public static final int Theme_AppCompat = 13905;
        public static final int Theme_AppCompat_CompactMenu = 13906;
        public static final int Theme_AppCompat_DayNight = 13907;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 13908;
        public static final int Theme_AppCompat_DayNight_Dialog = 13909;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 13910;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 13911;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 13912;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 13913;
        public static final int Theme_AppCompat_Dialog = 13914;
        public static final int Theme_AppCompat_Dialog_Alert = 13915;
        public static final int Theme_AppCompat_Dialog_MinWidth = 13916;
        public static final int Theme_AppCompat_DialogWhenLarge = 13917;
        public static final int Theme_AppCompat_Light = 13918;
        public static final int Theme_AppCompat_Light_DarkActionBar = 13919;
        public static final int Theme_AppCompat_Light_Dialog = 13920;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 13921;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 13922;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 13923;
        public static final int Theme_AppCompat_Light_NoActionBar = 13924;
        public static final int Theme_AppCompat_NoActionBar = 13925;
        public static final int Theme_Design = 13926;
        public static final int Theme_Design_BottomSheetDialog = 13927;
        public static final int Theme_Design_Light = 13928;
        public static final int Theme_Design_Light_BottomSheetDialog = 13929;
        public static final int Theme_Design_Light_NoActionBar = 13930;
        public static final int Theme_Design_NoActionBar = 13931;
        public static final int Theme_Dialog_TTDownload = 13932;
        public static final int Theme_Dialog_TTDownloadOld = 13933;
        public static final int Theme_MaterialComponents = 13934;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 13935;
        public static final int Theme_MaterialComponents_Bridge = 13936;
        public static final int Theme_MaterialComponents_CompactMenu = 13937;
        public static final int Theme_MaterialComponents_DayNight = 13938;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 13939;
        public static final int Theme_MaterialComponents_DayNight_Bridge = 13940;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 13941;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 13942;
        public static final int Theme_MaterialComponents_DayNight_Dialog = 13943;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 13944;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 13945;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 13946;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 13947;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 13948;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 13949;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 13950;
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 13951;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 13952;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 13953;
        public static final int Theme_MaterialComponents_Dialog = 13954;
        public static final int Theme_MaterialComponents_Dialog_Alert = 13955;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 13956;
        public static final int Theme_MaterialComponents_Dialog_Bridge = 13957;
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 13958;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 13959;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 13960;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 13961;
        public static final int Theme_MaterialComponents_DialogWhenLarge = 13962;
        public static final int Theme_MaterialComponents_Light = 13963;
        public static final int Theme_MaterialComponents_Light_BarSize = 13964;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 13965;
        public static final int Theme_MaterialComponents_Light_Bridge = 13966;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 13967;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 13968;
        public static final int Theme_MaterialComponents_Light_Dialog = 13969;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 13970;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 13971;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 13972;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 13973;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 13974;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 13975;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 13976;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 13977;
        public static final int Theme_MaterialComponents_Light_LargeTouch = 13978;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 13979;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 13980;
        public static final int Theme_MaterialComponents_NoActionBar = 13981;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 13982;
        /**
         * The numbering jumps from 13982 to 14004 here, so no field in this class holds 13983
         * through 14003. Code must not treat the fields as one unbroken range, for example by
         * looping from the lowest value to the highest and expecting every number to name a field.
         * From this line the values again rise by one per line, ending at 14030 for 27 fields.
         */
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 14004;
        public static final int ThemeOverlay_MaterialComponents_Dark = 14005;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 14006;
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 14007;
        public static final int ThemeOverlay_MaterialComponents_Dialog = 14008;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 14009;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 14010;
        public static final int ThemeOverlay_MaterialComponents_Light = 14011;
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 14012;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 14013;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 14014;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 14015;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 14016;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 14017;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 14018;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 14019;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 14020;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 14021;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 14022;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 14023;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 14024;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 14025;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 14026;
        public static final int ThemeOverlay_MaterialComponents_TimePicker = 14027;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 14028;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 14029;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 14030;
        /**
         * A second gap: 14031 is not used, and this run starts at 14032. From here to the end the
         * values rise by one per line, 179 fields in all, ending at 14210.
         */
        public static final int TranslucentAppTheme = 14032;
        public static final int TranslucentTheme = 14033;
        public static final int TransparentDialogActivity = 14034;
        public static final int VideoDialog = 14035;
        public static final int WelComeTheme = 14036;
        public static final int Widget_AppCompat_ActionBar = 14037;
        public static final int Widget_AppCompat_ActionBar_Solid = 14038;
        public static final int Widget_AppCompat_ActionBar_TabBar = 14039;
        public static final int Widget_AppCompat_ActionBar_TabText = 14040;
        public static final int Widget_AppCompat_ActionBar_TabView = 14041;
        public static final int Widget_AppCompat_ActionButton = 14042;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 14043;
        public static final int Widget_AppCompat_ActionButton_Overflow = 14044;
        public static final int Widget_AppCompat_ActionMode = 14045;
        public static final int Widget_AppCompat_ActivityChooserView = 14046;
        public static final int Widget_AppCompat_AutoCompleteTextView = 14047;
        public static final int Widget_AppCompat_Button = 14048;
        public static final int Widget_AppCompat_Button_Borderless = 14049;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 14050;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 14051;
        public static final int Widget_AppCompat_Button_Colored = 14052;
        public static final int Widget_AppCompat_Button_Small = 14053;
        public static final int Widget_AppCompat_ButtonBar = 14054;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 14055;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 14056;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 14057;
        public static final int Widget_AppCompat_CompoundButton_Switch = 14058;
        public static final int Widget_AppCompat_DrawerArrowToggle = 14059;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 14060;
        public static final int Widget_AppCompat_EditText = 14061;
        public static final int Widget_AppCompat_ImageButton = 14062;
        public static final int Widget_AppCompat_Light_ActionBar = 14063;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 14064;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 14065;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 14066;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 14067;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 14068;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 14069;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 14070;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 14071;
        public static final int Widget_AppCompat_Light_ActionButton = 14072;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 14073;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 14074;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 14075;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 14076;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 14077;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 14078;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 14079;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 14080;
        public static final int Widget_AppCompat_Light_PopupMenu = 14081;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 14082;
        public static final int Widget_AppCompat_Light_SearchView = 14083;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 14084;
        public static final int Widget_AppCompat_ListMenuView = 14085;
        public static final int Widget_AppCompat_ListPopupWindow = 14086;
        public static final int Widget_AppCompat_ListView = 14087;
        public static final int Widget_AppCompat_ListView_DropDown = 14088;
        public static final int Widget_AppCompat_ListView_Menu = 14089;
        public static final int Widget_AppCompat_PopupMenu = 14090;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 14091;
        public static final int Widget_AppCompat_PopupWindow = 14092;
        public static final int Widget_AppCompat_ProgressBar = 14093;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 14094;
        public static final int Widget_AppCompat_RatingBar = 14095;
        public static final int Widget_AppCompat_RatingBar_Indicator = 14096;
        public static final int Widget_AppCompat_RatingBar_Small = 14097;
        public static final int Widget_AppCompat_SearchView = 14098;
        public static final int Widget_AppCompat_SearchView_ActionBar = 14099;
        public static final int Widget_AppCompat_SeekBar = 14100;
        public static final int Widget_AppCompat_SeekBar_Discrete = 14101;
        public static final int Widget_AppCompat_Spinner = 14102;
        public static final int Widget_AppCompat_Spinner_DropDown = 14103;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 14104;
        public static final int Widget_AppCompat_Spinner_Underlined = 14105;
        public static final int Widget_AppCompat_TextView = 14106;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 14107;
        public static final int Widget_AppCompat_Toolbar = 14108;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 14109;
        public static final int Widget_Compat_NotificationActionContainer = 14110;
        public static final int Widget_Compat_NotificationActionText = 14111;
        public static final int Widget_Design_AppBarLayout = 14112;
        public static final int Widget_Design_BottomNavigationView = 14113;
        public static final int Widget_Design_BottomSheet_Modal = 14114;
        public static final int Widget_Design_CollapsingToolbar = 14115;
        public static final int Widget_Design_FloatingActionButton = 14116;
        public static final int Widget_Design_NavigationView = 14117;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 14118;
        public static final int Widget_Design_Snackbar = 14119;
        public static final int Widget_Design_TabLayout = 14120;
        public static final int Widget_Design_TextInputEditText = 14121;
        public static final int Widget_Design_TextInputLayout = 14122;
        public static final int Widget_DiscreteIndicatorTextAppearance = 14123;
        public static final int Widget_DiscreteSeekBar = 14124;
        public static final int Widget_MaterialComponents_ActionBar_Primary = 14125;
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 14126;
        public static final int Widget_MaterialComponents_ActionBar_Solid = 14127;
        public static final int Widget_MaterialComponents_ActionBar_Surface = 14128;
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 14129;
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 14130;
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 14131;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 14132;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 14133;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 14134;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 14135;
        public static final int Widget_MaterialComponents_Badge = 14136;
        public static final int Widget_MaterialComponents_BottomAppBar = 14137;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 14138;
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 14139;
        public static final int Widget_MaterialComponents_BottomNavigationView = 14140;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 14141;
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 14142;
        public static final int Widget_MaterialComponents_BottomSheet = 14143;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 14144;
        public static final int Widget_MaterialComponents_Button = 14145;
        public static final int Widget_MaterialComponents_Button_Icon = 14146;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 14147;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 14148;
        public static final int Widget_MaterialComponents_Button_TextButton = 14149;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 14150;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 14151;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 14152;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 14153;
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 14154;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 14155;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 14156;
        public static final int Widget_MaterialComponents_CardView = 14157;
        public static final int Widget_MaterialComponents_CheckedTextView = 14158;
        public static final int Widget_MaterialComponents_Chip_Action = 14159;
        public static final int Widget_MaterialComponents_Chip_Choice = 14160;
        public static final int Widget_MaterialComponents_Chip_Entry = 14161;
        public static final int Widget_MaterialComponents_Chip_Filter = 14162;
        public static final int Widget_MaterialComponents_ChipGroup = 14163;
        public static final int Widget_MaterialComponents_CircularProgressIndicator = 14164;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 14165;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 14166;
        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 14167;
        public static final int Widget_MaterialComponents_CollapsingToolbar = 14168;
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 14169;
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 14170;
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 14171;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 14172;
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 14173;
        public static final int Widget_MaterialComponents_FloatingActionButton = 14174;
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 14175;
        public static final int Widget_MaterialComponents_LinearProgressIndicator = 14176;
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 14177;
        public static final int Widget_MaterialComponents_MaterialCalendar = 14178;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 14179;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 14180;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 14181;
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 14182;
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 14183;
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 14184;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 14185;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 14186;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 14187;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 14188;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 14189;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 14190;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 14191;
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 14192;
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 14193;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 14194;
        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 14195;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 14196;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 14197;
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 14198;
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 14199;
        public static final int Widget_MaterialComponents_NavigationRailView = 14200;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored = 14201;
        public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 14202;
        public static final int Widget_MaterialComponents_NavigationRailView_Compact = 14203;
        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 14204;
        public static final int Widget_MaterialComponents_NavigationView = 14205;
        public static final int Widget_MaterialComponents_PopupMenu = 14206;
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 14207;
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 14208;
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 14209;
        /**
         * This is the highest value in the class, so the next number above the whole list is
         * 14211. Any number picked for a new field must still be checked against the whole list,
         * since the list is not one continuous range.
         */
        public static final int Widget_MaterialComponents_ProgressIndicator = 14210;
    /**
     * The nested class name is lowercase, so references read as R2.style.name. Renaming the class
     * or any field breaks each such reference at compile time rather than at run time.
     */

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
    /**
     * String IDs run from 13323 to 13456, 134 entries, again rising by one per line in name order.
     * This block shares no number with the layout, menu or plurals blocks.
     */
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
  /**
   * Every field here is an int id. The values run consecutively from 706 to 1174 with no gaps or
   * repeats, so 1174 - 706 + 1 = 469 entries. Keep each value unique: two names sharing one number
   * could not both be used as case labels in a single switch, because duplicate case labels fail
   * to compile.
   */
  public static final class attr {
    /**
     * Each field is static final with a literal initializer, which makes it a compile-time
     * constant. Java copies the number into every class that reads it, so a changed value reaches
     * other classes only when they are recompiled. Being constants also lets these ids appear as
     * switch case labels and annotation element values, which a non-final field would not allow.
     */
    public static final int itemShapeInsetEnd=706;
    public static final int itemShapeInsetStart=707;
    public static final int itemShapeInsetTop=708;
    public static final int itemSpacing=709;
    public static final int itemStrokeColor=710;
    public static final int itemStrokeWidth=711;
    public static final int itemTextAppearance=712;
    public static final int itemTextAppearanceActive=713;
    public static final int itemTextAppearanceInactive=714;
    public static final int itemTextColor=715;
    public static final int keyPositionType=716;
    public static final int keyboardIcon=717;
    public static final int keylines=718;
    public static final int ksad_SeekBarBackground=719;
    public static final int ksad_SeekBarDefaultIndicator=720;
    public static final int ksad_SeekBarDefaultIndicatorPass=721;
    public static final int ksad_SeekBarDisplayProgressText=722;
    public static final int ksad_SeekBarHeight=723;
    public static final int ksad_SeekBarLimitProgressText100=724;
    public static final int ksad_SeekBarPaddingBottom=725;
    public static final int ksad_SeekBarPaddingLeft=726;
    public static final int ksad_SeekBarPaddingRight=727;
    public static final int ksad_SeekBarPaddingTop=728;
    public static final int ksad_SeekBarProgress=729;
    public static final int ksad_SeekBarProgressTextColor=730;
    public static final int ksad_SeekBarProgressTextMargin=731;
    public static final int ksad_SeekBarProgressTextSize=732;
    public static final int ksad_SeekBarRadius=733;
    public static final int ksad_SeekBarSecondProgress=734;
    public static final int ksad_SeekBarShowProgressText=735;
    public static final int ksad_SeekBarThumb=736;
    public static final int ksad_SeekBarWidth=737;
    public static final int ksad_autoStartMarquee=738;
    public static final int ksad_backgroundDrawable=739;
    public static final int ksad_bottomLeftCorner=740;
    public static final int ksad_clickable=741;
    public static final int ksad_clipBackground=742;
    public static final int ksad_color=743;
    public static final int ksad_dashGap=744;
    public static final int ksad_dashLength=745;
    public static final int ksad_dashThickness=746;
    public static final int ksad_default_color=747;
    public static final int ksad_dot_distance=748;
    public static final int ksad_dot_height=749;
    public static final int ksad_dot_selected_width=750;
    public static final int ksad_dot_unselected_width=751;
    public static final int ksad_downloadLeftTextColor=752;
    public static final int ksad_downloadRightTextColor=753;
    public static final int ksad_downloadTextColor=754;
    public static final int ksad_downloadTextSize=755;
    public static final int ksad_downloadingFormat=756;
    public static final int ksad_enableBottomShadow=757;
    public static final int ksad_enableLeftShadow=758;
    public static final int ksad_enableRightShadow=759;
    public static final int ksad_enableTopShadow=760;
    public static final int ksad_halfstart=761;
    public static final int ksad_height_color=762;
    public static final int ksad_innerCirclePadding=763;
    public static final int ksad_innerCircleStrokeColor=764;
    public static final int ksad_innerCircleStrokeWidth=765;
    public static final int ksad_is_left_slide=766;
    public static final int ksad_labelRadius=767;
    public static final int ksad_leftTopCorner=768;
    public static final int ksad_marqueeSpeed=769;
    public static final int ksad_orientation=770;
    public static final int ksad_outerRadius=771;
    public static final int ksad_outerStrokeColor=772;
    public static final int ksad_outerStrokeWidth=773;
    public static final int ksad_privacy_color=774;
    public static final int ksad_progressDrawable=775;
    public static final int ksad_radius=776;
    public static final int ksad_ratio=777;
    public static final int ksad_rightBottomCorner=778;
    public static final int ksad_shadowColor=779;
    public static final int ksad_shadowSize=780;
    public static final int ksad_shakeIcon=781;
    public static final int ksad_shakeViewStyle=782;
    public static final int ksad_show_clickable_underline=783;
    public static final int ksad_sideRadius=784;
    public static final int ksad_solidColor=785;
    public static final int ksad_starCount=786;
    public static final int ksad_starEmpty=787;
    public static final int ksad_starFill=788;
    public static final int ksad_starHalf=789;
    public static final int ksad_starImageHeight=790;
    public static final int ksad_starImagePadding=791;
    public static final int ksad_starImageWidth=792;
    public static final int ksad_strokeColor=793;
    public static final int ksad_strokeSize=794;
    public static final int ksad_text=795;
    public static final int ksad_textAppearance=796;
    public static final int ksad_textColor=797;
    public static final int ksad_textDrawable=798;
    public static final int ksad_textIsSelected=799;
    public static final int ksad_textLeftBottomRadius=800;
    public static final int ksad_textLeftTopRadius=801;
    public static final int ksad_textNoBottomStroke=802;
    public static final int ksad_textNoLeftStroke=803;
    public static final int ksad_textNoRightStroke=804;
    public static final int ksad_textNoTopStroke=805;
    public static final int ksad_textNormalSolidColor=806;
    public static final int ksad_textNormalTextColor=807;
    public static final int ksad_textPressedSolidColor=808;
    public static final int ksad_textRadius=809;
    public static final int ksad_textRightBottomRadius=810;
    public static final int ksad_textRightTopRadius=811;
    public static final int ksad_textSelectedTextColor=812;
    public static final int ksad_textSize=813;
    public static final int ksad_textStrokeColor=814;
    public static final int ksad_textStrokeWidth=815;
    public static final int ksad_textStyle=816;
    public static final int ksad_topRightCorner=817;
    public static final int ksad_totalStarCount=818;
    public static final int ksad_typeface=819;
    public static final int ksad_verticalRadius=820;
    public static final int ksad_width_in_landscape=821;
    public static final int labelBehavior=822;
    public static final int labelStyle=823;
    public static final int labelVisibilityMode=824;
    public static final int lastBaselineToBottomHeight=825;
    public static final int layout=826;
    public static final int layoutDescription=827;
    public static final int layoutDuringTransition=828;
    public static final int layoutManager=829;
    public static final int layout_anchor=830;
    public static final int layout_anchorGravity=831;
    public static final int layout_behavior=832;
    public static final int layout_collapseMode=833;
    public static final int layout_collapseParallaxMultiplier=834;
    public static final int layout_constrainedHeight=835;
    public static final int layout_constrainedWidth=836;
    public static final int layout_constraintBaseline_creator=837;
    public static final int layout_constraintBaseline_toBaselineOf=838;
    public static final int layout_constraintBottom_creator=839;
    public static final int layout_constraintBottom_toBottomOf=840;
    public static final int layout_constraintBottom_toTopOf=841;
    public static final int layout_constraintCircle=842;
    public static final int layout_constraintCircleAngle=843;
    public static final int layout_constraintCircleRadius=844;
    public static final int layout_constraintDimensionRatio=845;
    public static final int layout_constraintEnd_toEndOf=846;
    public static final int layout_constraintEnd_toStartOf=847;
    public static final int layout_constraintGuide_begin=848;
    public static final int layout_constraintGuide_end=849;
    public static final int layout_constraintGuide_percent=850;
    public static final int layout_constraintHeight_default=851;
    public static final int layout_constraintHeight_max=852;
    public static final int layout_constraintHeight_min=853;
    public static final int layout_constraintHeight_percent=854;
    public static final int layout_constraintHorizontal_bias=855;
    public static final int layout_constraintHorizontal_chainStyle=856;
    public static final int layout_constraintHorizontal_weight=857;
    public static final int layout_constraintLeft_creator=858;
    public static final int layout_constraintLeft_toLeftOf=859;
    public static final int layout_constraintLeft_toRightOf=860;
    public static final int layout_constraintRight_creator=861;
    public static final int layout_constraintRight_toLeftOf=862;
    public static final int layout_constraintRight_toRightOf=863;
    public static final int layout_constraintStart_toEndOf=864;
    public static final int layout_constraintStart_toStartOf=865;
    public static final int layout_constraintTag=866;
    public static final int layout_constraintTop_creator=867;
    public static final int layout_constraintTop_toBottomOf=868;
    public static final int layout_constraintTop_toTopOf=869;
    public static final int layout_constraintVertical_bias=870;
    public static final int layout_constraintVertical_chainStyle=871;
    public static final int layout_constraintVertical_weight=872;
    public static final int layout_constraintWidth_default=873;
    public static final int layout_constraintWidth_max=874;
    public static final int layout_constraintWidth_min=875;
    public static final int layout_constraintWidth_percent=876;
    public static final int layout_dodgeInsetEdges=877;
    public static final int layout_editor_absoluteX=878;
    public static final int layout_editor_absoluteY=879;
    public static final int layout_goneMarginBottom=880;
    public static final int layout_goneMarginEnd=881;
    public static final int layout_goneMarginLeft=882;
    public static final int layout_goneMarginRight=883;
    public static final int layout_goneMarginStart=884;
    public static final int layout_goneMarginTop=885;
    public static final int layout_insetEdge=886;
    public static final int layout_keyline=887;
    public static final int layout_optimizationLevel=888;
    public static final int layout_scrollFlags=889;
    public static final int layout_scrollInterpolator=890;
    public static final int left_img_margin=891;
    public static final int left_round=892;
    public static final int liftOnScroll=893;
    public static final int liftOnScrollTargetViewId=894;
    public static final int limitBoundsTo=895;
    public static final int lineHeight=896;
    public static final int lineMargin=897;
    public static final int lineSpacing=898;
    public static final int linearProgressIndicatorStyle=899;
    public static final int listChoiceBackgroundIndicator=900;
    public static final int listChoiceIndicatorMultipleAnimated=901;
    public static final int listChoiceIndicatorSingleAnimated=902;
    public static final int listDividerAlertDialog=903;
    public static final int listItemLayout=904;
    public static final int listLayout=905;
    public static final int listMenuViewStyle=906;
    public static final int listPopupWindowStyle=907;
    public static final int listPreferredItemHeight=908;
    public static final int listPreferredItemHeightLarge=909;
    public static final int listPreferredItemHeightSmall=910;
    public static final int listPreferredItemPaddingEnd=911;
    public static final int listPreferredItemPaddingLeft=912;
    public static final int listPreferredItemPaddingRight=913;
    public static final int listPreferredItemPaddingStart=914;
    public static final int logo=915;
    public static final int logoDescription=916;
    public static final int long_click_min_time=917;
    public static final int loop=918;
    public static final int loopCount=919;
    public static final int lrcCurrentTextColor=920;
    public static final int lrcDividerHeight=921;
    public static final int lrcLabel=922;
    public static final int lrcNormalTextColor=923;
    public static final int lrcNormalTextSize=924;
    public static final int lrcTextGravity=925;
    public static final int lrcTextSize=926;
    public static final int mHorizontalPadding=927;
    public static final int mainImg=928;
    public static final int marqueeview_is_resetLocation=929;
    public static final int marqueeview_isclickalbe_stop=930;
    public static final int marqueeview_repet_type=931;
    public static final int marqueeview_text_color=932;
    public static final int marqueeview_text_distance=933;
    public static final int marqueeview_text_size=934;
    public static final int marqueeview_text_speed=935;
    public static final int marqueeview_text_startlocationdistance=936;
    public static final int materialAlertDialogBodyTextStyle=937;
    public static final int materialAlertDialogTheme=938;
    public static final int materialAlertDialogTitleIconStyle=939;
    public static final int materialAlertDialogTitlePanelStyle=940;
    public static final int materialAlertDialogTitleTextStyle=941;
    public static final int materialButtonOutlinedStyle=942;
    public static final int materialButtonStyle=943;
    public static final int materialButtonToggleGroupStyle=944;
    public static final int materialCalendarDay=945;
    public static final int materialCalendarFullscreenTheme=946;
    public static final int materialCalendarHeaderCancelButton=947;
    public static final int materialCalendarHeaderConfirmButton=948;
    public static final int materialCalendarHeaderDivider=949;
    public static final int materialCalendarHeaderLayout=950;
    public static final int materialCalendarHeaderSelection=951;
    public static final int materialCalendarHeaderTitle=952;
    public static final int materialCalendarHeaderToggleButton=953;
    public static final int materialCalendarMonth=954;
    public static final int materialCalendarMonthNavigationButton=955;
    public static final int materialCalendarStyle=956;
    public static final int materialCalendarTheme=957;
    public static final int materialCalendarYearNavigationButton=958;
    public static final int materialCardViewStyle=959;
    public static final int materialCircleRadius=960;
    public static final int materialClockStyle=961;
    public static final int materialThemeOverlay=962;
    public static final int materialTimePickerStyle=963;
    public static final int materialTimePickerTheme=964;
    public static final int maxAcceleration=965;
    public static final int maxActionInlineWidth=966;
    public static final int maxButtonHeight=967;
    public static final int maxCharacterCount=968;
    public static final int maxHeight=969;
    public static final int maxImageSize=970;
    public static final int maxLines=971;
    public static final int maxVelocity=972;
    public static final int maxWidth=973;
    public static final int max_record_time=974;
    public static final int max_select=975;
    public static final int measureWithLargestChild=976;
    public static final int menu=977;
    public static final int menuGravity=978;
    public static final int minHeight=979;
    public static final int minHideDelay=980;
    public static final int minSeparation=981;
    public static final int minTimes=982;
    public static final int minTouchTargetSize=983;
    public static final int minWidth=984;
    public static final int min_inner_circle_width=985;
    public static final int min_record_time=986;
    public static final int min_time_point_visible=987;
    public static final int mock_diagonalsColor=988;
    public static final int mock_label=989;
    public static final int mock_labelBackgroundColor=990;
    public static final int mock_labelColor=991;
    public static final int mock_showDiagonals=992;
    public static final int mock_showLabel=993;
    public static final int motionDebug=994;
    public static final int motionDurationLong1=995;
    public static final int motionDurationLong2=996;
    public static final int motionDurationMedium1=997;
    public static final int motionDurationMedium2=998;
    public static final int motionDurationShort1=999;
    public static final int motionDurationShort2=1000;
    public static final int motionEasingAccelerated=1001;
    public static final int motionEasingDecelerated=1002;
    public static final int motionEasingEmphasized=1003;
    public static final int motionEasingLinear=1004;
    public static final int motionEasingStandard=1005;
    public static final int motionInterpolator=1006;
    public static final int motionPath=1007;
    public static final int motionPathRotate=1008;
    public static final int motionProgress=1009;
    public static final int motionStagger=1010;
    public static final int motionTarget=1011;
    public static final int motion_postLayoutCollision=1012;
    public static final int motion_triggerOnCollision=1013;
    public static final int moveWhenScrollAtTop=1014;
    public static final int multiChoiceItemLayout=1015;
    public static final int navigationContentDescription=1016;
    public static final int navigationIcon=1017;
    public static final int navigationIconTint=1018;
    public static final int navigationMode=1019;
    public static final int navigationRailStyle=1020;
    public static final int navigationViewStyle=1021;
    public static final int nest=1022;
    public static final int nestedScrollFlags=1023;
    public static final int nestedScrollable=1024;
    public static final int npv_AlternativeHint=1025;
    public static final int npv_AlternativeTextArrayWithMeasureHint=1026;
    public static final int npv_AlternativeTextArrayWithoutMeasureHint=1027;
    public static final int npv_DividerColor=1028;
    public static final int npv_DividerHeight=1029;
    public static final int npv_DividerMarginLeft=1030;
    public static final int npv_DividerMarginRight=1031;
    public static final int npv_EmptyItemHint=1032;
    public static final int npv_HintText=1033;
    public static final int npv_ItemPaddingHorizontal=1034;
    public static final int npv_ItemPaddingVertical=1035;
    public static final int npv_MarginEndOfHint=1036;
    public static final int npv_MarginStartOfHint=1037;
    public static final int npv_MaxValue=1038;
    public static final int npv_MinValue=1039;
    public static final int npv_RespondChangeInMainThread=1040;
    public static final int npv_RespondChangeOnDetached=1041;
    public static final int npv_ShowCount=1042;
    public static final int npv_ShowDivider=1043;
    public static final int npv_TextArray=1044;
    public static final int npv_TextColorHint=1045;
    public static final int npv_TextColorNormal=1046;
    public static final int npv_TextColorSelected=1047;
    public static final int npv_TextEllipsize=1048;
    public static final int npv_TextSizeHint=1049;
    public static final int npv_TextSizeNormal=1050;
    public static final int npv_TextSizeSelected=1051;
    public static final int npv_WrapSelectorWheel=1052;
    public static final int npv_marginLeft=1053;
    public static final int number=1054;
    public static final int numericModifiers=1055;
    public static final int onCross=1056;
    public static final int onHide=1057;
    public static final int onNegativeCross=1058;
    public static final int onPositiveCross=1059;
    public static final int onShow=1060;
    public static final int onTouchUp=1061;
    public static final int out_background_circle_color=1062;
    public static final int out_circle_color=1063;
    public static final int out_circle_width=1064;
    public static final int outerColor=1065;
    public static final int overlapAnchor=1066;
    public static final int overlay=1067;
    public static final int paddingBottomNoButtons=1068;
    public static final int paddingBottomSystemWindowInsets=1069;
    public static final int paddingEnd=1070;
    public static final int paddingLeftSystemWindowInsets=1071;
    public static final int paddingRightSystemWindowInsets=1072;
    public static final int paddingStart=1073;
    public static final int paddingTopNoTitle=1074;
    public static final int paddingTopSystemWindowInsets=1075;
    public static final int pageType=1076;
    public static final int panEnabled=1077;
    public static final int panelBackground=1078;
    public static final int panelMenuListTheme=1079;
    public static final int panelMenuListWidth=1080;
    public static final int part_point_color=1081;
    public static final int part_point_degree_width=1082;
    public static final int part_progress_color=1083;
    public static final int part_progress_width=1084;
    public static final int passwordToggleContentDescription=1085;
    public static final int passwordToggleDrawable=1086;
    public static final int passwordToggleEnabled=1087;
    public static final int passwordToggleTint=1088;
    public static final int passwordToggleTintMode=1089;
    public static final int pathMotionArc=1090;
    public static final int path_percent=1091;
    public static final int percentHeight=1092;
    public static final int percentWidth=1093;
    public static final int percentX=1094;
    public static final int percentY=1095;
    public static final int perpendicularPath_percent=1096;
    public static final int picture_ac_preview_bottom_bg=1097;
    public static final int picture_ac_preview_complete_textColor=1098;
    public static final int picture_ac_preview_title_bg=1099;
    public static final int picture_ac_preview_title_textColor=1100;
    public static final int picture_arrow_down_icon=1101;
    public static final int picture_arrow_up_icon=1102;
    public static final int picture_bottom_bg=1103;
    public static final int picture_checked_style=1104;
    public static final int picture_complete_textColor=1105;
    public static final int picture_crop_status_color=1106;
    public static final int picture_crop_title_color=1107;
    public static final int picture_crop_toolbar_bg=1108;
    public static final int picture_folder_checked_dot=1109;
    public static final int picture_leftBack_icon=1110;
    public static final int picture_num_style=1111;
    public static final int picture_preview_leftBack_icon=1112;
    public static final int picture_preview_textColor=1113;
    public static final int picture_right_textColor=1114;
    public static final int picture_status_color=1115;
    public static final int picture_statusFontColor=1116;
    public static final int picture_style_checkNumMode=1117;
    public static final int picture_style_numComplete=1118;
    public static final int picture_title_textColor=1119;
    public static final int pitchDoneTextColor=1120;
    public static final int pitchNormalTextColor=1121;
    public static final int pivotAnchor=1122;
    public static final int placeholderText=1123;
    public static final int placeholderTextAppearance=1124;
    public static final int placeholderTextColor=1125;
    public static final int placeholder_emptyVisibility=1126;
    public static final int popupMenuBackground=1127;
    public static final int popupMenuStyle=1128;
    public static final int popupTheme=1129;
    public static final int popupWindowStyle=1130;
    public static final int prefixText=1131;
    public static final int prefixTextAppearance=1132;
    public static final int prefixTextColor=1133;
    public static final int preserveIconSpacing=1134;
    public static final int pressedTranslationZ=1135;
    public static final int previewType=1136;
    public static final int progColor=1137;
    public static final int progFirstColor=1138;
    public static final int progStartColor=1139;
    public static final int progWidth=1140;
    public static final int progress=1141;
    public static final int progressBarPadding=1142;
    public static final int progressBarStyle=1143;
    public static final int progress_width=1144;
    public static final int psBottomNormal=1145;
    public static final int psCorners=1146;
    public static final int psTopNormal=1147;
    public static final int queryBackground=1148;
    public static final int queryHint=1149;
    public static final int quickScaleEnabled=1150;
    public static final int rBottomLeftRadius=1151;
    public static final int rBottomRadius=1152;
    public static final int rBottomRightRadius=1153;
    public static final int rLeftRadius=1154;
    public static final int rRadius=1155;
    public static final int rRightRadius=1156;
    public static final int rStrokeColor=1157;
    public static final int rStrokeWidth=1158;
    public static final int rTopLeftRadius=1159;
    public static final int rTopRadius=1160;
    public static final int rTopRightRadius=1161;
    public static final int radioButtonStyle=1162;
    public static final int rangeFillColor=1163;
    public static final int ratingBarStyle=1164;
    public static final int ratingBarStyleIndicator=1165;
    public static final int ratingBarStyleSmall=1166;
    public static final int rcBottomLeftRadius=1167;
    public static final int rcBottomRadius=1168;
    public static final int rcBottomRightRadius=1169;
    public static final int rcLeftRadius=1170;
    public static final int rcRadius=1171;
    public static final int rcRightRadius=1172;
    public static final int rcStrokeColor=1173;
    /**
     * This is the highest value in the run (1174). An entry added after it continues the sequence
     * only if it takes 1175.
     */
    public static final int rcStrokeWidth=1174;
  }
}
