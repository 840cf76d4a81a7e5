package com.lanvelor;

/**
 * This class holds nothing but a nested class of constants and is final, so it is never
 * subclassed. Each field is static final int with a literal initializer, which makes it a
 * compile-time constant. Java copies such constants into every class that reads them, so a changed
 * value here reaches those readers only after they are recompiled too.
 */
public final class R2 {
    /**
     * Entries are read as R2.styleable.Owner_attribute and need no instance. Because they are
     * constants, they can serve as switch case labels and annotation arguments, which ordinary
     * fields cannot. Two case labels with equal values in one switch will not compile, so keep the
     * values distinct wherever they are switched on.
     */
    public static final class styleable {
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
    }
}
