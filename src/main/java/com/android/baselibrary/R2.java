package com.android.baselibrary;

/**
 * Every field here is a static final int set from a constant, so each one is a compile-time
 * constant. That lets callers use it in annotation values and switch case labels. Java also copies
 * the value into each class that reads it. If a number changes here, callers compiled earlier keep
 * the old value until they are recompiled.
 */
public final class R2 {
  /**
   * The nested class name is lowercase, and code refers to these fields as R2.styleable.<name>.
   * Renaming the class or any field breaks every such reference at compile time.
   */
  public static final class styleable {
    /**
     * The values run without a gap or repeat from 0x1591 to 0x16f2, which is 354 constants, one
     * per line down to the end of the class. Any entry added or renumbered must keep each value
     * unique, or two names would select the same attribute.
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType = 0x1591;
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x1592;
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x1593;
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x1594;
    /**
     * The MarqueeView names are kept exactly as spelled, including the "isclickalbe" and "repet"
     * segments. Code refers to them by these exact spellings, so correcting the spelling here
     * alone would break those references.
     */
    public static final int MarqueeView_marqueeview_is_resetLocation = 0x1595;
    public static final int MarqueeView_marqueeview_isclickalbe_stop = 0x1596;
    public static final int MarqueeView_marqueeview_repet_type = 0x1597;
    public static final int MarqueeView_marqueeview_text_color = 0x1598;
    public static final int MarqueeView_marqueeview_text_distance = 0x1599;
    public static final int MarqueeView_marqueeview_text_size = 0x159a;
    public static final int MarqueeView_marqueeview_text_speed = 0x159b;
    public static final int MarqueeView_marqueeview_text_startlocationdistance = 0x159c;
    /**
     * MaterialAlertDialog_ and MaterialAlertDialogTheme_ are separate prefixes with separate
     * ranges (0x159d to 0x15a0 and 0x15a1 to 0x15a5). A constant from one prefix does not apply to
     * the other.
     */
    public static final int MaterialAlertDialog_backgroundInsetBottom = 0x159d;
    public static final int MaterialAlertDialog_backgroundInsetEnd = 0x159e;
    public static final int MaterialAlertDialog_backgroundInsetStart = 0x159f;
    public static final int MaterialAlertDialog_backgroundInsetTop = 0x15a0;
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 0x15a1;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 0x15a2;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 0x15a3;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 0x15a4;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 0x15a5;
    public static final int MaterialAutoCompleteTextView_android_inputType = 0x15a6;
    public static final int MaterialButton_android_background = 0x15a7;
    public static final int MaterialButton_android_checkable = 0x15a8;
    public static final int MaterialButton_android_insetBottom = 0x15a9;
    public static final int MaterialButton_android_insetLeft = 0x15aa;
    public static final int MaterialButton_android_insetRight = 0x15ab;
    public static final int MaterialButton_android_insetTop = 0x15ac;
    public static final int MaterialButton_backgroundTint = 0x15ad;
    public static final int MaterialButton_backgroundTintMode = 0x15ae;
    public static final int MaterialButton_cornerRadius = 0x15af;
    public static final int MaterialButton_elevation = 0x15b0;
    public static final int MaterialButton_icon = 0x15b1;
    public static final int MaterialButton_iconGravity = 0x15b2;
    public static final int MaterialButton_iconPadding = 0x15b3;
    public static final int MaterialButton_iconSize = 0x15b4;
    public static final int MaterialButton_iconTint = 0x15b5;
    public static final int MaterialButton_iconTintMode = 0x15b6;
    public static final int MaterialButton_rippleColor = 0x15b7;
    public static final int MaterialButton_shapeAppearance = 0x15b8;
    public static final int MaterialButton_shapeAppearanceOverlay = 0x15b9;
    public static final int MaterialButton_strokeColor = 0x15ba;
    public static final int MaterialButton_strokeWidth = 0x15bb;
    public static final int MaterialButtonToggleGroup_checkedButton = 0x15bc;
    public static final int MaterialButtonToggleGroup_selectionRequired = 0x15bd;
    public static final int MaterialButtonToggleGroup_singleSelection = 0x15be;
    public static final int MaterialCalendar_android_windowFullscreen = 0x15bf;
    public static final int MaterialCalendar_dayInvalidStyle = 0x15c0;
    public static final int MaterialCalendar_daySelectedStyle = 0x15c1;
    public static final int MaterialCalendar_dayStyle = 0x15c2;
    public static final int MaterialCalendar_dayTodayStyle = 0x15c3;
    public static final int MaterialCalendar_nestedScrollable = 0x15c4;
    public static final int MaterialCalendar_rangeFillColor = 0x15c5;
    public static final int MaterialCalendar_yearSelectedStyle = 0x15c6;
    public static final int MaterialCalendar_yearStyle = 0x15c7;
    public static final int MaterialCalendar_yearTodayStyle = 0x15c8;
    public static final int MaterialCalendarItem_android_insetBottom = 0x15c9;
    public static final int MaterialCalendarItem_android_insetLeft = 0x15ca;
    public static final int MaterialCalendarItem_android_insetRight = 0x15cb;
    public static final int MaterialCalendarItem_android_insetTop = 0x15cc;
    public static final int MaterialCalendarItem_itemFillColor = 0x15cd;
    public static final int MaterialCalendarItem_itemShapeAppearance = 0x15ce;
    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 0x15cf;
    public static final int MaterialCalendarItem_itemStrokeColor = 0x15d0;
    public static final int MaterialCalendarItem_itemStrokeWidth = 0x15d1;
    public static final int MaterialCalendarItem_itemTextColor = 0x15d2;
    public static final int MaterialCardView_android_checkable = 0x15d3;
    public static final int MaterialCardView_cardForegroundColor = 0x15d4;
    public static final int MaterialCardView_checkedIcon = 0x15d5;
    public static final int MaterialCardView_checkedIconMargin = 0x15d6;
    public static final int MaterialCardView_checkedIconSize = 0x15d7;
    public static final int MaterialCardView_checkedIconTint = 0x15d8;
    /**
     * The same attribute name under different prefixes gets a different value.
     * MaterialButton_rippleColor is 0x15b7 but this one is 0x15d9. Always use the constant whose
     * prefix matches the group being read.
     */
    public static final int MaterialCardView_rippleColor = 0x15d9;
    public static final int MaterialCardView_shapeAppearance = 0x15da;
    public static final int MaterialCardView_shapeAppearanceOverlay = 0x15db;
    public static final int MaterialCardView_state_dragged = 0x15dc;
    public static final int MaterialCardView_strokeColor = 0x15dd;
    public static final int MaterialCardView_strokeWidth = 0x15de;
    public static final int MaterialCheckBox_buttonTint = 0x15df;
    public static final int MaterialCheckBox_useMaterialThemeColors = 0x15e0;
    public static final int MaterialRadioButton_buttonTint = 0x15e1;
    public static final int MaterialRadioButton_useMaterialThemeColors = 0x15e2;
    public static final int MaterialShape_shapeAppearance = 0x15e3;
    public static final int MaterialShape_shapeAppearanceOverlay = 0x15e4;
    public static final int MaterialTextAppearance_android_letterSpacing = 0x15e5;
    public static final int MaterialTextAppearance_android_lineHeight = 0x15e6;
    /**
     * A name with "_android_" and the same name without it are different constants. Here
     * lineHeight is 0x15e7 and android_lineHeight is 0x15e6. Swapping one for the other reads the
     * other attribute without any compile error.
     */
    public static final int MaterialTextAppearance_lineHeight = 0x15e7;
    public static final int MaterialTextView_android_lineHeight = 0x15e8;
    public static final int MaterialTextView_android_textAppearance = 0x15e9;
    public static final int MaterialTextView_lineHeight = 0x15ea;
    public static final int MaterialTimePicker_clockIcon = 0x15eb;
    public static final int MaterialTimePicker_keyboardIcon = 0x15ec;
    public static final int MaterialToolbar_navigationIconTint = 0x15ed;
    public static final int MaterialToolbar_subtitleCentered = 0x15ee;
    public static final int MaterialToolbar_titleCentered = 0x15ef;
    public static final int MenuGroup_android_checkableBehavior = 0x15f0;
    public static final int MenuGroup_android_enabled = 0x15f1;
    public static final int MenuGroup_android_id = 0x15f2;
    public static final int MenuGroup_android_menuCategory = 0x15f3;
    public static final int MenuGroup_android_orderInCategory = 0x15f4;
    public static final int MenuGroup_android_visible = 0x15f5;
    public static final int MenuItem_actionLayout = 0x15f6;
    public static final int MenuItem_actionProviderClass = 0x15f7;
    public static final int MenuItem_actionViewClass = 0x15f8;
    public static final int MenuItem_alphabeticModifiers = 0x15f9;
    public static final int MenuItem_android_alphabeticShortcut = 0x15fa;
    public static final int MenuItem_android_checkable = 0x15fb;
    public static final int MenuItem_android_checked = 0x15fc;
    public static final int MenuItem_android_enabled = 0x15fd;
    public static final int MenuItem_android_icon = 0x15fe;
    public static final int MenuItem_android_id = 0x15ff;
    public static final int MenuItem_android_menuCategory = 0x1600;
    public static final int MenuItem_android_numericShortcut = 0x1601;
    public static final int MenuItem_android_onClick = 0x1602;
    public static final int MenuItem_android_orderInCategory = 0x1603;
    public static final int MenuItem_android_title = 0x1604;
    public static final int MenuItem_android_titleCondensed = 0x1605;
    public static final int MenuItem_android_visible = 0x1606;
    public static final int MenuItem_contentDescription = 0x1607;
    public static final int MenuItem_iconTint = 0x1608;
    public static final int MenuItem_iconTintMode = 0x1609;
    public static final int MenuItem_numericModifiers = 0x160a;
    public static final int MenuItem_showAsAction = 0x160b;
    public static final int MenuItem_tooltipText = 0x160c;
    public static final int MenuView_android_headerBackground = 0x160d;
    public static final int MenuView_android_horizontalDivider = 0x160e;
    public static final int MenuView_android_itemBackground = 0x160f;
    public static final int MenuView_android_itemIconDisabledAlpha = 0x1610;
    public static final int MenuView_android_itemTextAppearance = 0x1611;
    public static final int MenuView_android_verticalDivider = 0x1612;
    public static final int MenuView_android_windowAnimationStyle = 0x1613;
    public static final int MenuView_preserveIconSpacing = 0x1614;
    public static final int MenuView_subMenuArrow = 0x1615;
    public static final int MockView_mock_diagonalsColor = 0x1616;
    public static final int MockView_mock_label = 0x1617;
    public static final int MockView_mock_labelBackgroundColor = 0x1618;
    public static final int MockView_mock_labelColor = 0x1619;
    public static final int MockView_mock_showDiagonals = 0x161a;
    public static final int MockView_mock_showLabel = 0x161b;
    public static final int Motion_animate_relativeTo = 0x161c;
    public static final int Motion_drawPath = 0x161d;
    public static final int Motion_motionPathRotate = 0x161e;
    public static final int Motion_motionStagger = 0x161f;
    public static final int Motion_pathMotionArc = 0x1620;
    public static final int Motion_transitionEasing = 0x1621;
    public static final int MotionHelper_onHide = 0x1622;
    public static final int MotionHelper_onShow = 0x1623;
    public static final int MotionLayout_applyMotionScene = 0x1624;
    public static final int MotionLayout_currentState = 0x1625;
    public static final int MotionLayout_layoutDescription = 0x1626;
    public static final int MotionLayout_motionDebug = 0x1627;
    public static final int MotionLayout_motionProgress = 0x1628;
    public static final int MotionLayout_showPaths = 0x1629;
    public static final int MotionScene_defaultDuration = 0x162a;
    public static final int MotionScene_layoutDuringTransition = 0x162b;
    public static final int MotionTelltales_telltales_tailColor = 0x162c;
    public static final int MotionTelltales_telltales_tailScale = 0x162d;
    public static final int MotionTelltales_telltales_velocityMode = 0x162e;
    /**
     * MyBannerView has five consecutive values from 0x162f to 0x1633, in declaration order.
     */
    public static final int MyBannerView_coverWidth = 0x162f;
    public static final int MyBannerView_delayMillis = 0x1630;
    public static final int MyBannerView_infinity = 0x1631;
    public static final int MyBannerView_loop = 0x1632;
    public static final int MyBannerView_nest = 0x1633;
    public static final int NavigationBarView_backgroundTint = 0x1634;
    public static final int NavigationBarView_elevation = 0x1635;
    public static final int NavigationBarView_itemBackground = 0x1636;
    public static final int NavigationBarView_itemIconSize = 0x1637;
    public static final int NavigationBarView_itemIconTint = 0x1638;
    public static final int NavigationBarView_itemRippleColor = 0x1639;
    public static final int NavigationBarView_itemTextAppearanceActive = 0x163a;
    public static final int NavigationBarView_itemTextAppearanceInactive = 0x163b;
    public static final int NavigationBarView_itemTextColor = 0x163c;
    public static final int NavigationBarView_labelVisibilityMode = 0x163d;
    public static final int NavigationBarView_menu = 0x163e;
    public static final int NavigationRailView_headerLayout = 0x163f;
    public static final int NavigationRailView_menuGravity = 0x1640;
    public static final int NavigationView_android_background = 0x1641;
    public static final int NavigationView_android_fitsSystemWindows = 0x1642;
    public static final int NavigationView_android_maxWidth = 0x1643;
    public static final int NavigationView_elevation = 0x1644;
    public static final int NavigationView_headerLayout = 0x1645;
    public static final int NavigationView_itemBackground = 0x1646;
    public static final int NavigationView_itemHorizontalPadding = 0x1647;
    public static final int NavigationView_itemIconPadding = 0x1648;
    public static final int NavigationView_itemIconSize = 0x1649;
    public static final int NavigationView_itemIconTint = 0x164a;
    public static final int NavigationView_itemMaxLines = 0x164b;
    public static final int NavigationView_itemShapeAppearance = 0x164c;
    public static final int NavigationView_itemShapeAppearanceOverlay = 0x164d;
    public static final int NavigationView_itemShapeFillColor = 0x164e;
    public static final int NavigationView_itemShapeInsetBottom = 0x164f;
    public static final int NavigationView_itemShapeInsetEnd = 0x1650;
    public static final int NavigationView_itemShapeInsetStart = 0x1651;
    public static final int NavigationView_itemShapeInsetTop = 0x1652;
    public static final int NavigationView_itemTextAppearance = 0x1653;
    public static final int NavigationView_itemTextColor = 0x1654;
    public static final int NavigationView_menu = 0x1655;
    public static final int NavigationView_shapeAppearance = 0x1656;
    public static final int NavigationView_shapeAppearanceOverlay = 0x1657;
    /**
     * This entry is declared before its group but holds 0x1674, one past
     * NumberPickerView_npv_WrapSelectorWheel (0x1673) and just before OnClick_clickAction
     * (0x1675). Declaration order does not follow numeric order, so never work out a value from an
     * entry's position.
     */
    public static final int NumberPickerView_npv_marginLeft = 0x1674;
    /**
     * The rest of this group counts up from 0x1658 to 0x1673 in declaration order. npv_marginLeft
     * and npv_DividerMarginLeft are separate constants (0x1674 and 0x165d) and are not
     * interchangeable.
     */
    public static final int NumberPickerView_npv_AlternativeHint = 0x1658;
    public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 0x1659;
    public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 0x165a;
    public static final int NumberPickerView_npv_DividerColor = 0x165b;
    public static final int NumberPickerView_npv_DividerHeight = 0x165c;
    public static final int NumberPickerView_npv_DividerMarginLeft = 0x165d;
    public static final int NumberPickerView_npv_DividerMarginRight = 0x165e;
    public static final int NumberPickerView_npv_EmptyItemHint = 0x165f;
    public static final int NumberPickerView_npv_HintText = 0x1660;
    public static final int NumberPickerView_npv_ItemPaddingHorizontal = 0x1661;
    public static final int NumberPickerView_npv_ItemPaddingVertical = 0x1662;
    public static final int NumberPickerView_npv_MarginEndOfHint = 0x1663;
    public static final int NumberPickerView_npv_MarginStartOfHint = 0x1664;
    public static final int NumberPickerView_npv_MaxValue = 0x1665;
    public static final int NumberPickerView_npv_MinValue = 0x1666;
    public static final int NumberPickerView_npv_RespondChangeInMainThread = 0x1667;
    public static final int NumberPickerView_npv_RespondChangeOnDetached = 0x1668;
    public static final int NumberPickerView_npv_ShowCount = 0x1669;
    public static final int NumberPickerView_npv_ShowDivider = 0x166a;
    public static final int NumberPickerView_npv_TextArray = 0x166b;
    public static final int NumberPickerView_npv_TextColorHint = 0x166c;
    public static final int NumberPickerView_npv_TextColorNormal = 0x166d;
    public static final int NumberPickerView_npv_TextColorSelected = 0x166e;
    public static final int NumberPickerView_npv_TextEllipsize = 0x166f;
    public static final int NumberPickerView_npv_TextSizeHint = 0x1670;
    public static final int NumberPickerView_npv_TextSizeNormal = 0x1671;
    public static final int NumberPickerView_npv_TextSizeSelected = 0x1672;
    public static final int NumberPickerView_npv_WrapSelectorWheel = 0x1673;
    public static final int OnClick_clickAction = 0x1675;
    public static final int OnClick_targetId = 0x1676;
    public static final int OnSwipe_dragDirection = 0x1677;
    public static final int OnSwipe_dragScale = 0x1678;
    public static final int OnSwipe_dragThreshold = 0x1679;
    public static final int OnSwipe_limitBoundsTo = 0x167a;
    public static final int OnSwipe_maxAcceleration = 0x167b;
    public static final int OnSwipe_maxVelocity = 0x167c;
    public static final int OnSwipe_moveWhenScrollAtTop = 0x167d;
    public static final int OnSwipe_nestedScrollFlags = 0x167e;
    public static final int OnSwipe_onTouchUp = 0x167f;
    public static final int OnSwipe_touchAnchorId = 0x1680;
    public static final int OnSwipe_touchAnchorSide = 0x1681;
    public static final int OnSwipe_touchRegionId = 0x1682;
    public static final int PickerView_isLoop = 0x1683;
    public static final int PopupWindow_android_popupAnimationStyle = 0x1684;
    public static final int PopupWindow_android_popupBackground = 0x1685;
    public static final int PopupWindow_overlapAnchor = 0x1686;
    public static final int PopupWindowBackgroundState_state_above_anchor = 0x1687;
    public static final int PropertySet_android_alpha = 0x1688;
    public static final int PropertySet_android_visibility = 0x1689;
    public static final int PropertySet_layout_constraintTag = 0x168a;
    public static final int PropertySet_motionProgress = 0x168b;
    public static final int PropertySet_visibilityMode = 0x168c;
    public static final int RadialViewGroup_materialCircleRadius = 0x168d;
    public static final int RangeSlider_minSeparation = 0x168e;
    public static final int RangeSlider_values = 0x168f;
    public static final int RecycleListView_paddingBottomNoButtons = 0x1690;
    public static final int RecycleListView_paddingTopNoTitle = 0x1691;
    public static final int RecyclerView_android_clipToPadding = 0x1692;
    public static final int RecyclerView_android_descendantFocusability = 0x1693;
    public static final int RecyclerView_android_orientation = 0x1694;
    public static final int RecyclerView_fastScrollEnabled = 0x1695;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x1696;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x1697;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x1698;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x1699;
    public static final int RecyclerView_layoutManager = 0x169a;
    public static final int RecyclerView_reverseLayout = 0x169b;
    public static final int RecyclerView_spanCount = 0x169c;
    public static final int RecyclerView_stackFromEnd = 0x169d;
    public static final int RoundCorner_rcBottomLeftRadius = 0x169e;
    public static final int RoundCorner_rcBottomRadius = 0x169f;
    public static final int RoundCorner_rcBottomRightRadius = 0x16a0;
    public static final int RoundCorner_rcLeftRadius = 0x16a1;
    public static final int RoundCorner_rcRadius = 0x16a2;
    public static final int RoundCorner_rcRightRadius = 0x16a3;
    public static final int RoundCorner_rcStrokeColor = 0x16a4;
    public static final int RoundCorner_rcStrokeWidth = 0x16a5;
    public static final int RoundCorner_rcTopLeftRadius = 0x16a6;
    public static final int RoundCorner_rcTopRadius = 0x16a7;
    public static final int RoundCorner_rcTopRightRadius = 0x16a8;
    /**
     * This group (0x16b4 to 0x16c0) is declared ahead of RoundRelativeLayout but numbered after
     * it. The two groups' ranges do not overlap, so reordering these lines changes no value.
     */
    public static final int RoundedImageView_android_scaleType = 0x16b4;
    public static final int RoundedImageView_riv_border_color = 0x16b5;
    public static final int RoundedImageView_riv_border_width = 0x16b6;
    public static final int RoundedImageView_riv_corner_radius = 0x16b7;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 0x16b8;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 0x16b9;
    public static final int RoundedImageView_riv_corner_radius_top_left = 0x16ba;
    public static final int RoundedImageView_riv_corner_radius_top_right = 0x16bb;
    public static final int RoundedImageView_riv_mutate_background = 0x16bc;
    public static final int RoundedImageView_riv_oval = 0x16bd;
    public static final int RoundedImageView_riv_tile_mode = 0x16be;
    public static final int RoundedImageView_riv_tile_mode_x = 0x16bf;
    public static final int RoundedImageView_riv_tile_mode_y = 0x16c0;
    /**
     * This group holds 0x16a9 to 0x16b3. It starts right after RoundCorner_rcTopRightRadius
     * (0x16a8) and ends right before RoundedImageView_android_scaleType (0x16b4).
     */
    public static final int RoundRelativeLayout_rBottomLeftRadius = 0x16a9;
    public static final int RoundRelativeLayout_rBottomRadius = 0x16aa;
    public static final int RoundRelativeLayout_rBottomRightRadius = 0x16ab;
    public static final int RoundRelativeLayout_rLeftRadius = 0x16ac;
    public static final int RoundRelativeLayout_rRadius = 0x16ad;
    public static final int RoundRelativeLayout_rRightRadius = 0x16ae;
    public static final int RoundRelativeLayout_rStrokeColor = 0x16af;
    public static final int RoundRelativeLayout_rStrokeWidth = 0x16b0;
    public static final int RoundRelativeLayout_rTopLeftRadius = 0x16b1;
    public static final int RoundRelativeLayout_rTopRadius = 0x16b2;
    public static final int RoundRelativeLayout_rTopRightRadius = 0x16b3;
    public static final int ScrimInsetsFrameLayout_insetForeground = 0x16c1;
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0x16c2;
    public static final int SearchView_android_focusable = 0x16c3;
    public static final int SearchView_android_imeOptions = 0x16c4;
    public static final int SearchView_android_inputType = 0x16c5;
    public static final int SearchView_android_maxWidth = 0x16c6;
    public static final int SearchView_closeIcon = 0x16c7;
    public static final int SearchView_commitIcon = 0x16c8;
    public static final int SearchView_defaultQueryHint = 0x16c9;
    public static final int SearchView_goIcon = 0x16ca;
    public static final int SearchView_iconifiedByDefault = 0x16cb;
    public static final int SearchView_layout = 0x16cc;
    public static final int SearchView_queryBackground = 0x16cd;
    public static final int SearchView_queryHint = 0x16ce;
    public static final int SearchView_searchHintIcon = 0x16cf;
    public static final int SearchView_searchIcon = 0x16d0;
    public static final int SearchView_submitBackground = 0x16d1;
    public static final int SearchView_suggestionRowLayout = 0x16d2;
    public static final int SearchView_voiceIcon = 0x16d3;
    /**
     * This group mixes hl_-prefixed names with unprefixed ones. hl_shadowColor (0x16db) and
     * shadowColor (0x16de) are distinct constants that happen to share a suffix.
     */
    public static final int ShadowLayout_hl_bottomShow = 0x16d4;
    public static final int ShadowLayout_hl_cornerRadius = 0x16d5;
    public static final int ShadowLayout_hl_dx = 0x16d6;
    public static final int ShadowLayout_hl_dy = 0x16d7;
    public static final int ShadowLayout_hl_leftShow = 0x16d8;
    public static final int ShadowLayout_hl_rightShow = 0x16d9;
    public static final int ShadowLayout_hl_shadowBackColor = 0x16da;
    public static final int ShadowLayout_hl_shadowColor = 0x16db;
    public static final int ShadowLayout_hl_shadowLimit = 0x16dc;
    public static final int ShadowLayout_hl_topShow = 0x16dd;
    public static final int ShadowLayout_shadowColor = 0x16de;
    public static final int ShadowLayout_shadowDx = 0x16df;
    public static final int ShadowLayout_shadowDy = 0x16e0;
    public static final int ShadowLayout_shadowRadius = 0x16e1;
    public static final int ShadowLayout_shadowRx = 0x16e2;
    public static final int ShadowLayout_shadowRy = 0x16e3;
    public static final int ShadowLayout_shadowShape = 0x16e4;
    public static final int ShadowLayout_shadowSide = 0x16e5;
    public static final int ShapeAppearance_cornerFamily = 0x16e6;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 0x16e7;
    public static final int ShapeAppearance_cornerFamilyBottomRight = 0x16e8;
    public static final int ShapeAppearance_cornerFamilyTopLeft = 0x16e9;
    public static final int ShapeAppearance_cornerFamilyTopRight = 0x16ea;
    public static final int ShapeAppearance_cornerSize = 0x16eb;
    public static final int ShapeAppearance_cornerSizeBottomLeft = 0x16ec;
    public static final int ShapeAppearance_cornerSizeBottomRight = 0x16ed;
    public static final int ShapeAppearance_cornerSizeTopLeft = 0x16ee;
    public static final int ShapeAppearance_cornerSizeTopRight = 0x16ef;
    public static final int ShapeableImageView_contentPadding = 0x16f0;
    public static final int ShapeableImageView_contentPaddingBottom = 0x16f1;
    /**
     * The last value is 0x16f2. The next free number after this range is 0x16f3, provided that
     * number is not already used elsewhere.
     */
    public static final int ShapeableImageView_contentPaddingEnd = 0x16f2;
  }
}
