/*
 * Declares named int constants, grouped by kind into nested classes named after resource types:
 * styleable, menu, plurals, string, drawable, id, color, dimen, attr and bool. Code reads them as
 * R2.kind.name. There are no methods and no state beyond these static finals. Every field is a
 * compile-time constant, so the Java compiler copies its number into each class that reads it, and
 * a changed number reaches those classes only when they are recompiled. Each kind owns its own
 * band of numbers, and no value appears twice in the whole class: attr spans 125–624, color
 * 1206–1514 and styleable 5521–6255. Names do repeat across kinds: loading is 2816 under id but
 * 3575 under string, so the nested class is part of every lookup.
 */
package com.android.baselibrary;

/**
 * Final, and made only of static nested classes, so a value is reached without creating or
 * subclassing anything. Because every field is a constant expression, these fields can go where
 * Java requires constants, such as switch case labels or annotation arguments. A switch that mixes
 * constants from several nested classes still gets distinct labels, because no two fields in R2
 * hold the same number.
 */
public final class R2 {
  /**
   * Every name has the form Group_attribute. The 735 values run from 0x1591 (5521) to 6255, and
   * each number in that span is used exactly once. Line order and value order part ways in places.
   * The numbers follow a case-sensitive sort of the group name and then the attribute name, so a
   * constant's value can't be guessed from where it sits. The first stretch is written in
   * hexadecimal and the rest in decimal. Both are ordinary int literals, and only the resulting
   * numbers matter.
   */
  public static final class styleable {
    /**
     * The two LinearProgressIndicator entries are 5521 and 5522, the lowest styleable values.
     * Their attribute parts match attr.indeterminateAnimationType (571) and
     * attr.indicatorDirectionLinear (575), yet the numbers are unrelated. A styleable constant and
     * the attr of the same suffix can't stand in for each other.
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType = 0x1591;
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x1592;
    /**
     * ListPopupWindow takes 0x1593 and 0x1594, which are 5523 and 5524. The same two attribute
     * names return under Spinner as 5917 and 5919. They are not adjacent there, because
     * Spinner_android_dropDownSelector (5918) sorts between them.
     */
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x1593;
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x1594;
    /**
     * MarqueeView holds eight consecutive values, 0x1595 to 0x159c (5525 to 5532). Attribute parts
     * such as marqueeview_is_resetLocation carry underscores of their own. Splitting a full name
     * at its first underscore yields the group, but splitting at every underscore does not yield
     * the attribute.
     */
    public static final int MarqueeView_marqueeview_is_resetLocation = 0x1595;
    public static final int MarqueeView_marqueeview_isclickalbe_stop = 0x1596;
    /**
     * 0x1597 is 4096 + 5·256 + 9·16 + 7 = 5527, the third MarqueeView value. The attribute
     * spelling is kept exactly as written, because any reference must match the field name
     * character for character.
     */
    public static final int MarqueeView_marqueeview_repet_type = 0x1597;
    public static final int MarqueeView_marqueeview_text_color = 0x1598;
    public static final int MarqueeView_marqueeview_text_distance = 0x1599;
    public static final int MarqueeView_marqueeview_text_size = 0x159a;
    public static final int MarqueeView_marqueeview_text_speed = 0x159b;
    public static final int MarqueeView_marqueeview_text_startlocationdistance = 0x159c;
    /**
     * MaterialAlertDialog takes 0x159d to 0x15a0 (5533 to 5536), ahead of MaterialAlertDialogTheme
     * at 5537 to 5541. The shorter group name sorts first because it is a prefix of the longer
     * one. The underscore that follows it plays no part in the comparison. As a check, 0x159d is
     * 4096 + 1280 + 144 + 13 = 5533.
     */
    public static final int MaterialAlertDialog_backgroundInsetBottom = 0x159d;
    public static final int MaterialAlertDialog_backgroundInsetEnd = 0x159e;
    public static final int MaterialAlertDialog_backgroundInsetStart = 0x159f;
    public static final int MaterialAlertDialog_backgroundInsetTop = 0x15a0;
    /**
     * The five MaterialAlertDialogTheme entries run 5537 to 5541. All attribute parts begin with
     * materialAlertDialog, so the suffixes decide the order: Body before Theme before TitleIcon,
     * TitlePanel and TitleText, compared as plain text.
     */
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 0x15a1;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 0x15a2;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 0x15a3;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 0x15a4;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 0x15a5;
    /**
     * A single-entry group: 0x15a6 is 4096 + 5·256 + 10·16 + 6 = 5542. The attribute
     * android_inputType appears again as SearchView_android_inputType, 0x16c5 = 5829, a different
     * number for the same attribute part.
     */
    public static final int MaterialAutoCompleteTextView_android_inputType = 0x15a6;
    /**
     * MaterialButton has 21 entries, 0x15a7 to 0x15bb (5543 to 5563). The six names with android_
     * take the lowest numbers, 5543 to 5548, because "an" sorts before "ba" of backgroundTint.
     * They do not sit beside the attributes they resemble.
     */
    public static final int MaterialButton_android_background = 0x15a7;
    public static final int MaterialButton_android_checkable = 0x15a8;
    public static final int MaterialButton_android_insetBottom = 0x15a9;
    public static final int MaterialButton_android_insetLeft = 0x15aa;
    public static final int MaterialButton_android_insetRight = 0x15ab;
    public static final int MaterialButton_android_insetTop = 0x15ac;
    /**
     * backgroundTint appears under five groups with five numbers: MaterialButton 0x15ad (5549),
     * NavigationBarView 0x1634 (5684), SnackbarLayout 5912, Tooltip 6200 and ViewBackgroundHelper
     * 6234. attr.backgroundTint is 198. The group prefix alone selects which number is read.
     */
    public static final int MaterialButton_backgroundTint = 0x15ad;
    public static final int MaterialButton_backgroundTintMode = 0x15ae;
    /**
     * 0x15af is 5551. attr.cornerRadius is 373, and ShapeAppearance has no cornerRadius entry at
     * all. Searching for a cornerRadius suffix therefore finds this group but not ShapeAppearance.
     */
    public static final int MaterialButton_cornerRadius = 0x15af;
    public static final int MaterialButton_elevation = 0x15b0;
    /**
     * MaterialButton_icon is 0x15b1 = 4096 + 1280 + 176 + 1 = 5553. The bare id constant named
     * icon is 2733 and attr.icon is 560: three fields with the same ending and three different
     * numbers.
     */
    public static final int MaterialButton_icon = 0x15b1;
    public static final int MaterialButton_iconGravity = 0x15b2;
    public static final int MaterialButton_iconPadding = 0x15b3;
    public static final int MaterialButton_iconSize = 0x15b4;
    /**
     * 0x15b5 is 4096 + 1280 + 176 + 5 = 5557, while attr.iconTint is 566, a gap of 4991. Other
     * pairs give other gaps; ShapeableImageView_contentPadding at 5872 against attr 357 gives
     * 5515. No fixed offset converts a styleable value into an attr value.
     */
    public static final int MaterialButton_iconTint = 0x15b5;
    public static final int MaterialButton_iconTintMode = 0x15b6;
    /**
     * rippleColor is 0x15b7 = 5559 here and 0x15d9 = 5593 under MaterialCardView. The two entries
     * hold different numbers even though their attribute parts are spelled the same.
     */
    public static final int MaterialButton_rippleColor = 0x15b7;
    /**
     * shapeAppearance appears in six groups: MaterialButton 0x15b8 (5560), MaterialCardView 0x15da
     * (5594), MaterialShape 0x15e3 (5603), NavigationView 0x1656 (5718), ShapeableImageView 5879
     * and TextInputLayout 6067. In each of these groups the Overlay entry is exactly one higher:
     * 5561, 5595, 5604, 5719, 5880 and 6068.
     */
    public static final int MaterialButton_shapeAppearance = 0x15b8;
    public static final int MaterialButton_shapeAppearanceOverlay = 0x15b9;
    /**
     * strokeColor 0x15ba = 5562 and strokeWidth 0x15bb = 5563 end the MaterialButton run. The next
     * value, 5564, belongs to MaterialButtonToggleGroup, which sorts after MaterialButton because
     * MaterialButton is a prefix of it.
     */
    public static final int MaterialButton_strokeColor = 0x15ba;
    public static final int MaterialButton_strokeWidth = 0x15bb;
    /**
     * MaterialButtonToggleGroup takes 5564 to 5566. checkedButton matches attr.checkedButton
     * (263), and the two numbers are unrelated. selectionRequired comes before singleSelection
     * because "se" sorts before "si".
     */
    public static final int MaterialButtonToggleGroup_checkedButton = 0x15bc;
    public static final int MaterialButtonToggleGroup_selectionRequired = 0x15bd;
    public static final int MaterialButtonToggleGroup_singleSelection = 0x15be;
    /**
     * MaterialCalendar has ten entries, 0x15bf to 0x15c8 (5567 to 5576). daySelectedStyle (5569)
     * comes before dayStyle (5570) because "Se" sorts before "St". yearSelectedStyle and yearStyle
     * (5574 and 5575) follow the same comparison.
     */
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
    /**
     * MaterialCalendarItem takes 0x15c9 to 0x15d2 (5577 to 5586). Its android_insetBottom is 5577,
     * while MaterialButton_android_insetBottom is 0x15a9 = 5545. Identical attribute parts under
     * different groups always hold separate values here.
     */
    public static final int MaterialCalendarItem_android_insetBottom = 0x15c9;
    public static final int MaterialCalendarItem_android_insetLeft = 0x15ca;
    public static final int MaterialCalendarItem_android_insetRight = 0x15cb;
    public static final int MaterialCalendarItem_android_insetTop = 0x15cc;
    /**
     * The item attributes here line up with attr: itemFillColor 5581 against attr 586,
     * itemStrokeColor 5584 against attr 603. The gaps (4995 and 4981) differ, so neither class can
     * be derived from the other by arithmetic.
     */
    public static final int MaterialCalendarItem_itemFillColor = 0x15cd;
    public static final int MaterialCalendarItem_itemShapeAppearance = 0x15ce;
    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 0x15cf;
    public static final int MaterialCalendarItem_itemStrokeColor = 0x15d0;
    public static final int MaterialCalendarItem_itemStrokeWidth = 0x15d1;
    public static final int MaterialCalendarItem_itemTextColor = 0x15d2;
    /**
     * MaterialCardView holds twelve entries, 0x15d3 to 0x15de (5587 to 5598). The four
     * checkedIcon-based names (checkedIcon, Margin, Size, Tint) sit together at 5589 to 5592,
     * because each longer name extends the bare checkedIcon.
     */
    public static final int MaterialCardView_android_checkable = 0x15d3;
    public static final int MaterialCardView_cardForegroundColor = 0x15d4;
    public static final int MaterialCardView_checkedIcon = 0x15d5;
    public static final int MaterialCardView_checkedIconMargin = 0x15d6;
    public static final int MaterialCardView_checkedIconSize = 0x15d7;
    public static final int MaterialCardView_checkedIconTint = 0x15d8;
    public static final int MaterialCardView_rippleColor = 0x15d9;
    public static final int MaterialCardView_shapeAppearance = 0x15da;
    public static final int MaterialCardView_shapeAppearanceOverlay = 0x15db;
    /**
     * state_dragged is 0x15dc = 5596. This is a second case of an attribute part that carries its
     * own underscore after the group separator.
     */
    public static final int MaterialCardView_state_dragged = 0x15dc;
    public static final int MaterialCardView_strokeColor = 0x15dd;
    public static final int MaterialCardView_strokeWidth = 0x15de;
    /**
     * MaterialCheckBox (5599, 5600) and MaterialRadioButton (5601, 5602) use the same two
     * attribute names, in the same order, in adjacent pairs. SwitchMaterial_useMaterialThemeColors
     * at 5955 is a third holder of that suffix.
     */
    public static final int MaterialCheckBox_buttonTint = 0x15df;
    public static final int MaterialCheckBox_useMaterialThemeColors = 0x15e0;
    public static final int MaterialRadioButton_buttonTint = 0x15e1;
    public static final int MaterialRadioButton_useMaterialThemeColors = 0x15e2;
    /**
     * MaterialShape holds only shapeAppearance 5603 and its overlay 5604. It sorts after
     * MaterialRadioButton and before MaterialTextAppearance because "S" falls between "R" and "T".
     */
    public static final int MaterialShape_shapeAppearance = 0x15e3;
    public static final int MaterialShape_shapeAppearanceOverlay = 0x15e4;
    /**
     * android_lineHeight (0x15e6 = 5606) and lineHeight (0x15e7 = 5607) are two separate
     * constants, not aliases. The android_ form sorts first because "an" comes before "li".
     */
    public static final int MaterialTextAppearance_android_letterSpacing = 0x15e5;
    public static final int MaterialTextAppearance_android_lineHeight = 0x15e6;
    public static final int MaterialTextAppearance_lineHeight = 0x15e7;
    /**
     * MaterialTextView repeats the pattern at 5608 and 5610. android_textAppearance (5609) sits
     * between them, because both android_ names come before lineHeight and "android_l" comes
     * before "android_t".
     */
    public static final int MaterialTextView_android_lineHeight = 0x15e8;
    public static final int MaterialTextView_android_textAppearance = 0x15e9;
    public static final int MaterialTextView_lineHeight = 0x15ea;
    /**
     * MaterialTimePicker has clockIcon 0x15eb = 5611 and keyboardIcon 0x15ec = 5612. They match
     * attr.clockIcon (303) and attr.keyboardIcon (610) only by name.
     */
    public static final int MaterialTimePicker_clockIcon = 0x15eb;
    public static final int MaterialTimePicker_keyboardIcon = 0x15ec;
    /**
     * MaterialToolbar takes 5613 to 5615. The broader Toolbar group (6163 to 6193) holds
     * navigationIcon, subtitle and title but none of these three exact names. Each of the three
     * fields exists only here.
     */
    public static final int MaterialToolbar_navigationIconTint = 0x15ed;
    public static final int MaterialToolbar_subtitleCentered = 0x15ee;
    public static final int MaterialToolbar_titleCentered = 0x15ef;
    /**
     * MenuGroup's six entries, 0x15f0 to 0x15f5 (5616 to 5621), all start with android_. MenuItem
     * repeats five of them with its own numbers; for example, MenuGroup_android_id is 5618 and
     * MenuItem_android_id is 5631.
     */
    public static final int MenuGroup_android_checkableBehavior = 0x15f0;
    public static final int MenuGroup_android_enabled = 0x15f1;
    public static final int MenuGroup_android_id = 0x15f2;
    public static final int MenuGroup_android_menuCategory = 0x15f3;
    public static final int MenuGroup_android_orderInCategory = 0x15f4;
    public static final int MenuGroup_android_visible = 0x15f5;
    /**
     * MenuItem is the largest group so far, 23 entries from 0x15f6 to 0x160c (5622 to 5644).
     * actionLayout, actionProviderClass, actionViewClass and alphabeticModifiers come before the
     * android_ block because "ac" and "al" sort before "an". The names after the block begin with
     * c, i, n, s and t.
     */
    public static final int MenuItem_actionLayout = 0x15f6;
    public static final int MenuItem_actionProviderClass = 0x15f7;
    public static final int MenuItem_actionViewClass = 0x15f8;
    public static final int MenuItem_alphabeticModifiers = 0x15f9;
    public static final int MenuItem_android_alphabeticShortcut = 0x15fa;
    public static final int MenuItem_android_checkable = 0x15fb;
    public static final int MenuItem_android_checked = 0x15fc;
    public static final int MenuItem_android_enabled = 0x15fd;
    public static final int MenuItem_android_icon = 0x15fe;
    /**
     * The hexadecimal digits roll over here: 0x15ff is 5631 and the next entry, 0x1600, is 5632.
     * The sequence stays consecutive even though the written form changes in three digits.
     */
    public static final int MenuItem_android_id = 0x15ff;
    public static final int MenuItem_android_menuCategory = 0x1600;
    public static final int MenuItem_android_numericShortcut = 0x1601;
    public static final int MenuItem_android_onClick = 0x1602;
    public static final int MenuItem_android_orderInCategory = 0x1603;
    public static final int MenuItem_android_title = 0x1604;
    public static final int MenuItem_android_titleCondensed = 0x1605;
    public static final int MenuItem_android_visible = 0x1606;
    /**
     * MenuItem_iconTint is 0x1608 = 5640, and iconTintMode follows at 5641. Under MaterialButton
     * the same two suffixes are 5557 and 5558, so each group keeps its own adjacent pair.
     */
    public static final int MenuItem_contentDescription = 0x1607;
    public static final int MenuItem_iconTint = 0x1608;
    public static final int MenuItem_iconTintMode = 0x1609;
    public static final int MenuItem_numericModifiers = 0x160a;
    /**
     * showAsAction 0x160b = 5643 and tooltipText 0x160c = 5644 close MenuItem. The next group,
     * MenuView, starts at 5645.
     */
    public static final int MenuItem_showAsAction = 0x160b;
    public static final int MenuItem_tooltipText = 0x160c;
    /**
     * MenuView has nine entries, 0x160d to 0x1615 (5645 to 5653). Seven android_ names come first,
     * then preserveIconSpacing and subMenuArrow, which sort after "an" by their first letters.
     */
    public static final int MenuView_android_headerBackground = 0x160d;
    public static final int MenuView_android_horizontalDivider = 0x160e;
    public static final int MenuView_android_itemBackground = 0x160f;
    public static final int MenuView_android_itemIconDisabledAlpha = 0x1610;
    public static final int MenuView_android_itemTextAppearance = 0x1611;
    public static final int MenuView_android_verticalDivider = 0x1612;
    public static final int MenuView_android_windowAnimationStyle = 0x1613;
    public static final int MenuView_preserveIconSpacing = 0x1614;
    public static final int MenuView_subMenuArrow = 0x1615;
    /**
     * MockView takes 5654 to 5659. Every attribute part begins with mock_. Within that prefix,
     * labelBackgroundColor (5656) comes before labelColor (5657) because "labelB" sorts before
     * "labelC".
     */
    public static final int MockView_mock_diagonalsColor = 0x1616;
    public static final int MockView_mock_label = 0x1617;
    public static final int MockView_mock_labelBackgroundColor = 0x1618;
    public static final int MockView_mock_labelColor = 0x1619;
    public static final int MockView_mock_showDiagonals = 0x161a;
    public static final int MockView_mock_showLabel = 0x161b;
    /**
     * Motion takes 0x161c to 0x1621 (5660 to 5665). pathMotionArc is 5664 here and
     * Transition_pathMotionArc is 6219. animate_relativeTo is 5660 here against
     * attr.animate_relativeTo at 172.
     */
    public static final int Motion_animate_relativeTo = 0x161c;
    public static final int Motion_drawPath = 0x161d;
    public static final int Motion_motionPathRotate = 0x161e;
    public static final int Motion_motionStagger = 0x161f;
    public static final int Motion_pathMotionArc = 0x1620;
    public static final int Motion_transitionEasing = 0x1621;
    /**
     * MotionHelper holds onHide (5666) and onShow (5667). It sorts after Motion and before
     * MotionLayout because "MotionH" sorts before "MotionL".
     */
    public static final int MotionHelper_onHide = 0x1622;
    public static final int MotionHelper_onShow = 0x1623;
    /**
     * MotionLayout has six entries, 5668 to 5673. motionProgress is 0x1628 = 5672 here and
     * PropertySet_motionProgress is 0x168b = 5771. The same attribute part under two groups gives
     * two independent numbers.
     */
    public static final int MotionLayout_applyMotionScene = 0x1624;
    public static final int MotionLayout_currentState = 0x1625;
    public static final int MotionLayout_layoutDescription = 0x1626;
    public static final int MotionLayout_motionDebug = 0x1627;
    public static final int MotionLayout_motionProgress = 0x1628;
    public static final int MotionLayout_showPaths = 0x1629;
    /**
     * MotionScene has defaultDuration 5674 and layoutDuringTransition 5675.
     * Transition_layoutDuringTransition (6217) and attr.layoutDuringTransition (618) make three
     * fields sharing that ending, each with its own value.
     */
    public static final int MotionScene_defaultDuration = 0x162a;
    public static final int MotionScene_layoutDuringTransition = 0x162b;
    /**
     * MotionTelltales takes 5676 to 5678, with every attribute part beginning telltales_.
     * tailColor, tailScale and velocityMode order as text after that shared prefix.
     */
    public static final int MotionTelltales_telltales_tailColor = 0x162c;
    public static final int MotionTelltales_telltales_tailScale = 0x162d;
    public static final int MotionTelltales_telltales_velocityMode = 0x162e;
    /**
     * MyBannerView takes 0x162f to 0x1633 (5679 to 5683). coverWidth, delayMillis and infinity
     * line up with attr 385, 406 and 578. loop and nest are kept as they stand.
     */
    public static final int MyBannerView_coverWidth = 0x162f;
    public static final int MyBannerView_delayMillis = 0x1630;
    public static final int MyBannerView_infinity = 0x1631;
    public static final int MyBannerView_loop = 0x1632;
    public static final int MyBannerView_nest = 0x1633;
    /**
     * NavigationBarView has eleven entries, 0x1634 to 0x163e (5684 to 5694). itemTextColor here is
     * 0x163c = 5692. Under NavigationView it is 0x1654 = 5716, under MaterialCalendarItem 5586,
     * and attr.itemTextColor is 608.
     */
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
    /**
     * NavigationBarView_menu is 0x163e = 5694. NavigationView_menu is 0x1655 = 5717 and
     * Toolbar_menu is 6177, so the suffix menu alone does not pick one value.
     */
    public static final int NavigationBarView_menu = 0x163e;
    /**
     * NavigationRailView holds headerLayout 5695 and menuGravity 5696. NavigationView_headerLayout
     * is 0x1645 = 5701 and attr.headerLayout is 530.
     */
    public static final int NavigationRailView_headerLayout = 0x163f;
    public static final int NavigationRailView_menuGravity = 0x1640;
    /**
     * NavigationView has 23 entries, 0x1641 to 0x1657 (5697 to 5719). Three android_ names lead.
     * The four itemShapeInset entries at 0x164f to 0x1652 (5711 to 5714) mirror attr 598 to 601
     * with a steady gap of 5113 across those four only.
     */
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
    /**
     * itemMaxLines is 0x164b = 5707 and sits between itemIconTint (5706) and itemShapeAppearance
     * (5708). "itemM" falls between "itemI" and "itemS".
     */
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
     * Although listed first, npv_marginLeft holds 0x1674 = 5748, the highest value in this group
     * and one above npv_WrapSelectorWheel (0x1673 = 5747). A lowercase "m" sorts after every
     * uppercase initial in a case-sensitive order, and the value follows that order rather than
     * the line's position.
     */
    public static final int NumberPickerView_npv_marginLeft = 0x1674;
    /**
     * The other 28 NumberPickerView entries run in line order from 0x1658 to 0x1673 (5720 to
     * 5747). npv_DividerMarginLeft (0x165d = 5725) and npv_marginLeft (5748) are distinct fields
     * whose names differ in more than case.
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
    /**
     * npv_MaxValue is 0x1665 = 5733 and npv_MinValue is 0x1666 = 5734. "Ma" sorts before "Mi", so
     * the maximum comes first by name, not by meaning.
     */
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
    /**
     * OnClick takes 5749 and 5750, the first values after NumberPickerView's 5748. This confirms
     * that npv_marginLeft closes the NumberPickerView run.
     */
    public static final int OnClick_clickAction = 0x1675;
    public static final int OnClick_targetId = 0x1676;
    /**
     * OnSwipe holds twelve entries, 0x1677 to 0x1682 (5751 to 5762). dragDirection, dragScale and
     * dragThreshold at 5751 to 5753 face attr 419 to 421 in the same order, a gap of 5332 for each
     * of the three.
     */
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
    /**
     * PickerView has the single entry 0x1683 = 5763. attr.isLoop is 582, and attr.canLoop (252) is
     * a differently named field that does not pair with it.
     */
    public static final int PickerView_isLoop = 0x1683;
    /**
     * PopupWindow takes 5764 to 5766. PopupWindow_android_popupBackground is 0x1685 = 5765, while
     * Spinner_android_popupBackground is 5923.
     */
    public static final int PopupWindow_android_popupAnimationStyle = 0x1684;
    public static final int PopupWindow_android_popupBackground = 0x1685;
    public static final int PopupWindow_overlapAnchor = 0x1686;
    /**
     * PopupWindowBackgroundState (5767) follows PopupWindow's last entry directly, because
     * PopupWindow is a prefix of its name. The attribute part state_above_anchor carries three
     * underscores of its own.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor = 0x1687;
    /**
     * PropertySet takes 0x1688 to 0x168c (5768 to 5772). android_alpha is 5768 here and attr.alpha
     * is 168. layout_constraintTag again shows an attribute part with an inner underscore.
     */
    public static final int PropertySet_android_alpha = 0x1688;
    public static final int PropertySet_android_visibility = 0x1689;
    public static final int PropertySet_layout_constraintTag = 0x168a;
    public static final int PropertySet_motionProgress = 0x168b;
    public static final int PropertySet_visibilityMode = 0x168c;
    /**
     * RadialViewGroup has one entry, 0x168d = 5773. RangeSlider follows with minSeparation 5774
     * and values 5775, ordered as text after "Ra".
     */
    public static final int RadialViewGroup_materialCircleRadius = 0x168d;
    public static final int RangeSlider_minSeparation = 0x168e;
    public static final int RangeSlider_values = 0x168f;
    /**
     * RecycleListView (5776, 5777) and RecyclerView (5778 to 5789) differ by one letter but are
     * separate groups. The shorter name sorts first because "RecycleL" comes before "Recycler".
     */
    public static final int RecycleListView_paddingBottomNoButtons = 0x1690;
    public static final int RecycleListView_paddingTopNoTitle = 0x1691;
    /**
     * RecyclerView has twelve entries. The four fastScroll drawables and fastScrollEnabled, 0x1695
     * to 0x1699 (5781 to 5785), face attr 481 to 485 with a gap of 5300. The Horizontal pair comes
     * before the Vertical pair.
     */
    public static final int RecyclerView_android_clipToPadding = 0x1692;
    public static final int RecyclerView_android_descendantFocusability = 0x1693;
    public static final int RecyclerView_android_orientation = 0x1694;
    public static final int RecyclerView_fastScrollEnabled = 0x1695;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x1696;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x1697;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x1698;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x1699;
    /**
     * layoutManager is 0x169a = 5786 here and attr.layoutManager is 619. reverseLayout, spanCount
     * and stackFromEnd follow at 5787 to 5789.
     */
    public static final int RecyclerView_layoutManager = 0x169a;
    public static final int RecyclerView_reverseLayout = 0x169b;
    public static final int RecyclerView_spanCount = 0x169c;
    public static final int RecyclerView_stackFromEnd = 0x169d;
    /**
     * RoundCorner holds eleven entries, 0x169e to 0x16a8 (5790 to 5800), all with an rc prefix.
     * BottomLeftRadius, BottomRadius and BottomRightRadius order as "L", "R" after "Bottom", and
     * the bare Bottom form sorts between them.
     */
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
     * RoundedImageView is listed before RoundRelativeLayout but is numbered after it: 0x16b4 to
     * 0x16c0 (5812 to 5824) against 5801 to 5811. In a case-sensitive order "RoundR" precedes
     * "Rounde", because "R" has a lower character code than "e".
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
    /**
     * riv_tile_mode, riv_tile_mode_x and riv_tile_mode_y take 5822, 5823 and 5824. The shorter
     * name comes first because it is a prefix of the other two.
     */
    public static final int RoundedImageView_riv_tile_mode = 0x16be;
    public static final int RoundedImageView_riv_tile_mode_x = 0x16bf;
    public static final int RoundedImageView_riv_tile_mode_y = 0x16c0;
    /**
     * RoundRelativeLayout's eleven entries, 5801 to 5811, start one past RoundCorner's 5800. They
     * repeat the same eleven suffixes in the same order, with r in place of rc.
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
    /**
     * ScrimInsetsFrameLayout has one entry, 0x16c1 = 5825, the first value after
     * RoundedImageView's 5824.
     */
    public static final int ScrimInsetsFrameLayout_insetForeground = 0x16c1;
    /**
     * The group name here is itself ScrollingViewBehavior_Layout and the attribute part is
     * behavior_overlapTop. Neither the first nor the last underscore separates group from
     * attribute. The value is 0x16c2 = 5826, against attr.behavior_overlapTop at 216.
     */
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0x16c2;
    /**
     * SearchView has seventeen entries, 0x16c3 to 0x16d3 (5827 to 5843). Four android_ names come
     * first. closeIcon, commitIcon and goIcon take 5831, 5832 and 5834 and match attr 305, 342 and
     * 526 only by name.
     */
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
     * ShadowLayout holds eighteen entries, 0x16d4 to 0x16e5 (5844 to 5861). The ten hl_ names come
     * first because "h" sorts before "s", and the eight shadow names follow.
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
    /**
     * ShadowLayout_shadowColor (0x16de = 5854) and ShadowLayout_hl_shadowColor (0x16db = 5851) are
     * distinct fields in one group. TextAppearance_android_shadowColor at 5996 is a third.
     */
    public static final int ShadowLayout_shadowColor = 0x16de;
    public static final int ShadowLayout_shadowDx = 0x16df;
    public static final int ShadowLayout_shadowDy = 0x16e0;
    public static final int ShadowLayout_shadowRadius = 0x16e1;
    public static final int ShadowLayout_shadowRx = 0x16e2;
    public static final int ShadowLayout_shadowRy = 0x16e3;
    public static final int ShadowLayout_shadowShape = 0x16e4;
    public static final int ShadowLayout_shadowSide = 0x16e5;
    /**
     * ShapeAppearance takes 0x16e6 to 0x16ef (5862 to 5871). cornerFamily at 5862 against attr 368
     * differs by 5494, but cornerSize at 5867 against attr 374 differs by 5493. The attr list has
     * cornerRadius at 373 between them, and this group has no matching entry.
     */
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
    /**
     * The seven contentPadding entries here run 0x16f0 to 5878, and attr.contentPadding through
     * attr.contentPaddingTop run 357 to 363. Both lists share the same order, so the gap stays
     * 5515 for all seven, unlike most other pairs.
     */
    public static final int ShapeableImageView_contentPadding = 0x16f0;
    public static final int ShapeableImageView_contentPaddingBottom = 0x16f1;
    /**
     * 0x16f2 is 4096 + 6·256 + 15·16 + 2 = 5874, the last value written in hexadecimal.
     */
    public static final int ShapeableImageView_contentPaddingEnd = 0x16f2;

        /**
         * From here on the values are written in decimal, starting at 5875, which is one above the
         * preceding 0x16f2 (5874). The run stays consecutive across the change of notation.
         */
        public static final int ShapeableImageView_contentPaddingLeft = 5875;
        public static final int ShapeableImageView_contentPaddingRight = 5876;
        public static final int ShapeableImageView_contentPaddingStart = 5877;
        public static final int ShapeableImageView_contentPaddingTop = 5878;
        /**
         * ShapeableImageView ends with shapeAppearance 5879, its overlay 5880, strokeColor 5881
         * and strokeWidth 5882, eleven entries from 5872. ShapeAppearance and ShapeableImageView
         * are separate groups despite the shared stem.
         */
        public static final int ShapeableImageView_shapeAppearance = 5879;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 5880;
        public static final int ShapeableImageView_strokeColor = 5881;
        public static final int ShapeableImageView_strokeWidth = 5882;
        /**
         * Slider has 22 entries, 5883 to 5904. Five android_ names come first. Among them stepSize
         * (5884) precedes value, valueFrom and valueTo (5885 to 5887), because "s" sorts before
         * "v" and the bare value is a prefix of the other two.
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
        /**
         * tickColor, tickColorActive and tickColorInactive take 5897, 5898 and 5899. The bare name
         * leads, and Active comes before Inactive because "A" sorts before "I". trackColor and its
         * two variants at 5901 to 5903 follow the same pattern.
         */
        public static final int Slider_tickColor = 5897;
        public static final int Slider_tickColorActive = 5898;
        public static final int Slider_tickColorInactive = 5899;
        public static final int Slider_tickVisible = 5900;
        public static final int Slider_trackColor = 5901;
        public static final int Slider_trackColorActive = 5902;
        public static final int Slider_trackColorInactive = 5903;
        public static final int Slider_trackHeight = 5904;
        /**
         * Snackbar holds three style entries, 5905 to 5907. It is a separate group from
         * SnackbarLayout, which starts at 5908 because Snackbar is a prefix of it.
         */
        public static final int Snackbar_snackbarButtonStyle = 5905;
        public static final int Snackbar_snackbarStyle = 5906;
        public static final int Snackbar_snackbarTextViewStyle = 5907;
        /**
         * SnackbarLayout has eight entries, 5908 to 5915. actionTextColorAlpha, animationMode and
         * backgroundOverlayColorAlpha are 5908, 5910 and 5911 here, and 160, 173 and 195 in attr.
         */
        public static final int SnackbarLayout_actionTextColorAlpha = 5908;
        public static final int SnackbarLayout_android_maxWidth = 5909;
        public static final int SnackbarLayout_animationMode = 5910;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 5911;
        public static final int SnackbarLayout_backgroundTint = 5912;
        public static final int SnackbarLayout_backgroundTintMode = 5913;
        public static final int SnackbarLayout_elevation = 5914;
        public static final int SnackbarLayout_maxActionInlineWidth = 5915;
        /**
         * Spinner has fourteen entries, 5916 to 5929. Spinner_android_prompt (5924) and
         * Spinner_prompt (5928) are separate constants, four apart. disableChildrenWhenDisabled,
         * popupPromptView and popupTheme sort between them.
         */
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
         * State has android_id 5930 and constraints 5931. State_constraints, Variant_constraints
         * (6223) and attr.constraints (348) are three different numbers.
         */
        public static final int State_android_id = 5930;
        public static final int State_constraints = 5931;
        /**
         * StateListDrawable takes 5932 to 5937, every entry an android_ name.
         * StateListDrawableItem (5938) comes next because the shorter name is its prefix. StateSet
         * (5939) follows because "L" sorts before "S".
         */
        public static final int StateListDrawable_android_constantSize = 5932;
        public static final int StateListDrawable_android_dither = 5933;
        public static final int StateListDrawable_android_enterFadeDuration = 5934;
        public static final int StateListDrawable_android_exitFadeDuration = 5935;
        public static final int StateListDrawable_android_variablePadding = 5936;
        public static final int StateListDrawable_android_visible = 5937;
        public static final int StateListDrawableItem_android_drawable = 5938;
        public static final int StateSet_defaultState = 5939;
        /**
         * SwipeRefreshLayout has one entry, 5940. Its attribute part repeats the group name in
         * lower camel case; the field must still be written in full.
         */
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 5940;
        /**
         * SwitchCompat has fourteen entries, 5941 to 5954. Three android_ names lead: textOff,
         * textOn and thumb. android_thumb (5943) and thumbTint (5950) are unrelated numbers, and
         * track (5952) likewise stands apart from trackTint (5953).
         */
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
        /**
         * SwitchMaterial has only useMaterialThemeColors, 5955. It sorts after SwitchCompat
         * because "M" follows "C".
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 5955;
        /**
         * TabItem takes 5956 to 5958: android_icon, android_layout and android_text, in text order
         * after the shared android_ prefix.
         */
        public static final int TabItem_android_icon = 5956;
        public static final int TabItem_android_layout = 5957;
        public static final int TabItem_android_text = 5958;
        /**
         * TabLayout has 26 entries, 5959 to 5984. tabIndicator (5964) leads six longer names that
         * extend it, up to tabIndicatorHeight at 5970. tabPadding (5975) likewise leads its
         * Bottom, End, Start and Top forms at 5976 to 5979.
         */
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
        /**
         * TagFlowLayout takes 5985 and 5986. TagView follows with eight entries, 5987 to 5994,
         * four of them textPadding names ordered Bottom, Left, Right, Top.
         */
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
        /**
         * TextAppearance has sixteen entries, 5995 to 6010. Twelve android_ names take 5995 to
         * 6006. android_fontFamily (5995) and the plain fontFamily (6007) are separate fields, and
         * attr.fontFamily is 508.
         */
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
        /**
         * TextInputEditText has one entry, 6011. It comes before TextInputLayout because "E" sorts
         * before "L" after the shared TextInput stem.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6011;
        /**
         * TextInputLayout is the largest group, 65 entries from 6012 to 6076. Five android_ names
         * lead at 6012 to 6016. android_textColorHint (6016) and hintTextColor (6055) are
         * different fields despite their similar wording.
         */
        public static final int TextInputLayout_android_enabled = 6012;
        public static final int TextInputLayout_android_hint = 6013;
        public static final int TextInputLayout_android_maxWidth = 6014;
        public static final int TextInputLayout_android_minWidth = 6015;
        public static final int TextInputLayout_android_textColorHint = 6016;
        /**
         * The eleven box entries, 6017 to 6027, face attr 227 to 237 in the same order, a gap of
         * 5790 for each.
         */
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
        /**
         * The six counter entries, 6028 to 6033, face attr 379 to 384 with a gap of 5649.
         */
        public static final int TextInputLayout_counterEnabled = 6028;
        public static final int TextInputLayout_counterMaxLength = 6029;
        public static final int TextInputLayout_counterOverflowTextAppearance = 6030;
        public static final int TextInputLayout_counterOverflowTextColor = 6031;
        public static final int TextInputLayout_counterTextAppearance = 6032;
        public static final int TextInputLayout_counterTextColor = 6033;
        /**
         * The six endIcon entries, 6034 to 6039, face attr 445 to 450 with a gap of 5589. The
         * error entries that follow differ from attr by 5586 instead. attr holds
         * enforceMaterialTheme, enforceTextAppearance and ensureMinTouchTargetSize at 451 to 453,
         * which this group lacks.
         */
        public static final int TextInputLayout_endIconCheckable = 6034;
        public static final int TextInputLayout_endIconContentDescription = 6035;
        public static final int TextInputLayout_endIconDrawable = 6036;
        public static final int TextInputLayout_endIconMode = 6037;
        public static final int TextInputLayout_endIconTint = 6038;
        public static final int TextInputLayout_endIconTintMode = 6039;
        /**
         * errorContentDescription through errorTextColor run 6040 to 6046, against attr 454 to
         * 460. errorEnabled (6041) sits between ContentDescription and IconDrawable because "E"
         * sorts before "I".
         */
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
        /**
         * The five passwordToggle entries take 6056 to 6060. ContentDescription, Drawable,
         * Enabled, Tint and TintMode follow letter order after the shared prefix.
         */
        public static final int TextInputLayout_passwordToggleContentDescription = 6056;
        public static final int TextInputLayout_passwordToggleDrawable = 6057;
        public static final int TextInputLayout_passwordToggleEnabled = 6058;
        public static final int TextInputLayout_passwordToggleTint = 6059;
        public static final int TextInputLayout_passwordToggleTintMode = 6060;
        /**
         * placeholderText, prefixText and their Appearance and Color forms take 6061 to 6066.
         * placeholder comes first because "pl" sorts before "pr".
         */
        public static final int TextInputLayout_placeholderText = 6061;
        public static final int TextInputLayout_placeholderTextAppearance = 6062;
        public static final int TextInputLayout_placeholderTextColor = 6063;
        public static final int TextInputLayout_prefixText = 6064;
        public static final int TextInputLayout_prefixTextAppearance = 6065;
        public static final int TextInputLayout_prefixTextColor = 6066;
        public static final int TextInputLayout_shapeAppearance = 6067;
        public static final int TextInputLayout_shapeAppearanceOverlay = 6068;
        /**
         * The startIcon entries, 6069 to 6073, number five against the endIcon group's six.
         * endIcon has a Mode entry at 6037 and startIcon has none, so the two runs can't be
         * aligned entry by entry.
         */
        public static final int TextInputLayout_startIconCheckable = 6069;
        public static final int TextInputLayout_startIconContentDescription = 6070;
        public static final int TextInputLayout_startIconDrawable = 6071;
        public static final int TextInputLayout_startIconTint = 6072;
        public static final int TextInputLayout_startIconTintMode = 6073;
        /**
         * suffixText, suffixTextAppearance and suffixTextColor end the group at 6074 to 6076.
         * Theme begins at 6077.
         */
        public static final int TextInputLayout_suffixText = 6074;
        public static final int TextInputLayout_suffixTextAppearance = 6075;
        public static final int TextInputLayout_suffixTextColor = 6076;
        /**
         * Theme has 83 entries, 6077 to 6159. Each attribute part also appears as an attr field
         * with a much lower number. For example, Theme_actionBarDivider is 6077 and
         * attr.actionBarDivider is 126, a gap of 5951 that later entries do not keep.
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
        /**
         * Theme_android_windowIsFloating (6108) falls between activityChooserViewStyle (6107) and
         * buttonBarButtonStyle (6109). By text, "an" comes after "ac" and before "bu", so this
         * single android_ entry sits mid-group rather than first.
         */
        public static final int Theme_android_windowIsFloating = 6108;
        public static final int Theme_buttonBarButtonStyle = 6109;
        public static final int Theme_buttonBarStyle = 6110;
        /**
         * Three fields end in colorAccent: Theme_colorAccent here at 6111, attr.colorAccent at 320
         * and the color class's colorAccent at 1263. Each lives in a different nested class and
         * holds a different number.
         */
        public static final int Theme_colorAccent = 6111;
        public static final int Theme_colorButtonNormal = 6112;
        public static final int Theme_colorControlActivated = 6113;
        public static final int Theme_colorControlHighlight = 6114;
        public static final int Theme_colorControlNormal = 6115;
        public static final int Theme_colorPrimary = 6116;
        public static final int Theme_colorPrimaryDark = 6117;
        public static final int Theme_colorSwitchThumbNormal = 6118;
        /**
         * dividerHorizontal (6119) and dividerVertical (6120) are adjacent here. In attr they are
         * 416 and 418, with dividerPadding (417) between them, and no Theme entry matches
         * dividerPadding.
         */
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
        /**
         * The windowActionBar family and the four windowFixed sizes close Theme at 6153 to 6159.
         * Height comes before Width and Major before Minor, all by letter order.
         */
        public static final int Theme_windowActionBar = 6153;
        public static final int Theme_windowActionBarOverlay = 6154;
        public static final int Theme_windowActionModeOverlay = 6155;
        public static final int Theme_windowFixedHeightMajor = 6156;
        public static final int Theme_windowFixedHeightMinor = 6157;
        public static final int Theme_windowFixedWidthMajor = 6158;
        public static final int Theme_windowFixedWidthMinor = 6159;
        /**
         * ThemeEnforcement takes 6160 to 6162. enforceMaterialTheme (6161) and
         * enforceTextAppearance (6162) face attr 451 and 452. android_textAppearance leads the
         * group because "an" sorts before "en".
         */
        public static final int ThemeEnforcement_android_textAppearance = 6160;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6161;
        public static final int ThemeEnforcement_enforceTextAppearance = 6162;
        /**
         * Toolbar has 31 entries, 6163 to 6193. android_gravity and android_minHeight lead.
         * buttonGravity (6165) follows, then the collapse and contentInset names.
         */
        public static final int Toolbar_android_gravity = 6163;
        public static final int Toolbar_android_minHeight = 6164;
        public static final int Toolbar_buttonGravity = 6165;
        public static final int Toolbar_collapseContentDescription = 6166;
        public static final int Toolbar_collapseIcon = 6167;
        /**
         * The six contentInset entries, 6168 to 6173, face attr 351 to 356 in the same order, a
         * gap of 5817 for each.
         */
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
        /**
         * titleMargin (6186) leads titleMarginBottom, End, Start and Top (6187 to 6190).
         * titleMargins (6191) comes after all of them, because a lowercase "s" sorts after the
         * uppercase initials B, E, S and T.
         */
        public static final int Toolbar_titleMargin = 6186;
        public static final int Toolbar_titleMarginBottom = 6187;
        public static final int Toolbar_titleMarginEnd = 6188;
        public static final int Toolbar_titleMarginStart = 6189;
        public static final int Toolbar_titleMarginTop = 6190;
        public static final int Toolbar_titleMargins = 6191;
        public static final int Toolbar_titleTextAppearance = 6192;
        public static final int Toolbar_titleTextColor = 6193;
        /**
         * Tooltip takes 6194 to 6200: six android_ names, then backgroundTint at 6200. That
         * backgroundTint is distinct from every other group's backgroundTint.
         */
        public static final int Tooltip_android_layout_margin = 6194;
        public static final int Tooltip_android_minHeight = 6195;
        public static final int Tooltip_android_minWidth = 6196;
        public static final int Tooltip_android_padding = 6197;
        public static final int Tooltip_android_text = 6198;
        public static final int Tooltip_android_textAppearance = 6199;
        public static final int Tooltip_backgroundTint = 6200;
        /**
         * Transform has eleven entries, 6201 to 6211, all android_ names. rotation precedes
         * rotationX and rotationY, scaleX precedes scaleY, and translationX, Y and Z run in that
         * order.
         */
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
        /**
         * Transition has eleven entries, 6212 to 6222. constraintSetEnd (6214) and
         * constraintSetStart (6215) face attr 344 and 345 in the same order, a gap of 5870.
         */
        public static final int Transition_android_id = 6212;
        public static final int Transition_autoTransition = 6213;
        public static final int Transition_constraintSetEnd = 6214;
        public static final int Transition_constraintSetStart = 6215;
        /**
         * Transition_duration is 6216 and attr.duration is 435. The matching suffix says nothing
         * about how the numbers relate.
         */
        public static final int Transition_duration = 6216;
        public static final int Transition_layoutDuringTransition = 6217;
        public static final int Transition_motionInterpolator = 6218;
        public static final int Transition_pathMotionArc = 6219;
        public static final int Transition_staggered = 6220;
        public static final int Transition_transitionDisable = 6221;
        public static final int Transition_transitionFlags = 6222;
        /**
         * Variant takes 6223 to 6227: constraints, then four region_ names. heightLessThan
         * precedes heightMoreThan, which precedes the two width forms, by text comparison.
         */
        public static final int Variant_constraints = 6223;
        public static final int Variant_region_heightLessThan = 6224;
        public static final int Variant_region_heightMoreThan = 6225;
        public static final int Variant_region_widthLessThan = 6226;
        public static final int Variant_region_widthMoreThan = 6227;
        /**
         * View has five entries, 6228 to 6232. View_android_theme (6229) and View_theme (6232) are
         * separate fields. paddingEnd and paddingStart sit between them because "p" falls between
         * "an" and "t".
         */
        public static final int View_android_focusable = 6228;
        public static final int View_android_theme = 6229;
        public static final int View_paddingEnd = 6230;
        public static final int View_paddingStart = 6231;
        public static final int View_theme = 6232;
        /**
         * ViewBackgroundHelper takes 6233 to 6235. android_background, backgroundTint and
         * backgroundTintMode follow text order.
         */
        public static final int ViewBackgroundHelper_android_background = 6233;
        public static final int ViewBackgroundHelper_backgroundTint = 6234;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6235;
        /**
         * ViewPager2 has the single entry 6236. It sorts after ViewBackgroundHelper and before
         * ViewPagerIndicatorTriangle (6237), because the digit "2" has a lower character code than
         * "I".
         */
        public static final int ViewPager2_android_orientation = 6236;
        public static final int ViewPagerIndicatorTriangle_visible_tab_count = 6237;
        /**
         * ViewStubCompat takes 6238 to 6240: android_id, android_inflatedId and android_layout. It
         * sorts last among the View-prefixed groups because "S" follows "P".
         */
        public static final int ViewStubCompat_android_id = 6238;
        public static final int ViewStubCompat_android_inflatedId = 6239;
        public static final int ViewStubCompat_android_layout = 6240;
        /**
         * ZLoadingTextView (6241) precedes ZLoadingView (6242 to 6244), because "T" sorts before
         * "V" after the shared ZLoading stem.
         */
        public static final int ZLoadingTextView_z_text = 6241;
        public static final int ZLoadingView_z_color = 6242;
        public static final int ZLoadingView_z_duration_percent = 6243;
        public static final int ZLoadingView_z_type = 6244;
        /**
         * wheelSurfView is the only group here with a lowercase first letter. It takes the highest
         * values, 6245 to 6255, after every uppercase-initial group, in line with the
         * case-sensitive order. wheelSurfView_colors (6245) and attr.colors (341) share only their
         * names.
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
         * 6255 is the largest number held by any field in R2. It closes the 735-value styleable
         * run that began at 5521.
         */
        public static final int wheelSurfView_wsTextSize = 6255;
  }

    /**
     * Holds a single constant. It sits directly before plurals and string in value, so 3454, 3455
     * and 3456 are consecutive across three nested classes.
     */
    public static final class menu {
        /**
         * menu_all_images is 3454. The string class has all_images at 3502. The two names share a
         * suffix, but they are separate fields in separate kinds.
         */
        public static final int menu_all_images = 3454;
    }

    /**
     * Holds one constant, 3455, wedged between menu's 3454 and the first string at 3456.
     */
    public static final class plurals {
    /**
     * This name resembles mtrl_badge_numberless_content_description in the string class (3619).
     * The two live in different nested classes and hold unrelated numbers.
     */
    public static final int mtrl_badge_content_description = 3455;

    }

    /**
     * Holds 252 constants, numbered 3456 to 3707 with no number skipped. Line order here matches
     * value order, and names sort case-sensitively.
     */
    public static final class string {

        /**
         * The first 41 strings share the abc_ prefix and take 3456 to 3496. Within them, the menu
         * shortcut labels (alt through sym) run 3478 to 3486 in letter order, followed by
         * abc_prepend_shortcut_label at 3487.
         */
        public static final int abc_action_bar_home_description = 3456;
        public static final int abc_action_bar_home_description_format = 3457;
        public static final int abc_action_bar_home_subtitle_description_format = 3458;
        public static final int abc_action_bar_up_description = 3459;
        public static final int abc_action_menu_overflow_description = 3460;
        public static final int abc_action_mode_done = 3461;
        public static final int abc_activity_chooser_view_see_all = 3462;
        public static final int abc_activitychooserview_choose_application = 3463;
        public static final int abc_capital_off = 3464;
        public static final int abc_capital_on = 3465;
        public static final int abc_font_family_body_1_material = 3466;
        public static final int abc_font_family_body_2_material = 3467;
        public static final int abc_font_family_button_material = 3468;
        public static final int abc_font_family_caption_material = 3469;
        public static final int abc_font_family_display_1_material = 3470;
        public static final int abc_font_family_display_2_material = 3471;
        public static final int abc_font_family_display_3_material = 3472;
        public static final int abc_font_family_display_4_material = 3473;
        public static final int abc_font_family_headline_material = 3474;
        public static final int abc_font_family_menu_material = 3475;
        public static final int abc_font_family_subhead_material = 3476;
        public static final int abc_font_family_title_material = 3477;
        public static final int abc_menu_alt_shortcut_label = 3478;
        public static final int abc_menu_ctrl_shortcut_label = 3479;
        public static final int abc_menu_delete_shortcut_label = 3480;
        public static final int abc_menu_enter_shortcut_label = 3481;
        public static final int abc_menu_function_shortcut_label = 3482;
        public static final int abc_menu_meta_shortcut_label = 3483;
        public static final int abc_menu_shift_shortcut_label = 3484;
        public static final int abc_menu_space_shortcut_label = 3485;
        public static final int abc_menu_sym_shortcut_label = 3486;
        public static final int abc_prepend_shortcut_label = 3487;
        public static final int abc_search_hint = 3488;
        public static final int abc_searchview_description_clear = 3489;
        public static final int abc_searchview_description_query = 3490;
        public static final int abc_searchview_description_search = 3491;
        public static final int abc_searchview_description_submit = 3492;
        public static final int abc_searchview_description_voice = 3493;
        public static final int abc_shareactionprovider_share_with = 3494;
        public static final int abc_shareactionprovider_share_with_application = 3495;
        public static final int abc_toolbar_collapse_description = 3496;
        /**
         * about_txt (3497) is the first name without the abc_ prefix. "abo" sorts after "abc", so
         * it follows the whole abc_ block.
         */
        public static final int about_txt = 3497;
        public static final int add_widget = 3498;
        public static final int ali_account_digits = 3499;
        public static final int ali_privacy_txt = 3500;
        public static final int all_files = 3501;
        public static final int all_images = 3502;
        public static final int all_videos = 3503;
        public static final int app_company = 3504;
        /**
         * app_company through app_txt_name take 3504 to 3509, and appbar_scrolling_view_behavior
         * comes next at 3510. The underscore after "app" has a lower character code than "b", so
         * the app_ names come first.
         */
        public static final int app_name = 3505;
        public static final int app_number_name = 3506;
        public static final int app_scheme = 3507;
        public static final int app_tip = 3508;
        public static final int app_txt_name = 3509;
        public static final int appbar_scrolling_view_behavior = 3510;
        public static final int appwidget_text = 3511;
        public static final int audit_no_change = 3512;
        public static final int audit_tip_txt = 3513;
        public static final int block_chat_ad = 3514;
        public static final int block_chat_group = 3515;
        public static final int block_chat_private = 3516;
        public static final int bottom_sheet_behavior = 3517;
        public static final int bottomsheet_action_expand_halfway = 3518;
        /**
         * brvah_load_end, brvah_load_failed and brvah_loading are 3520 to 3522. The unprefixed
         * load_end, load_failed and loading are 3573 to 3575. The same suffixes map to different
         * numbers, so the prefix must be kept.
         */
        public static final int brvah_app_name = 3519;
        public static final int brvah_load_end = 3520;
        public static final int brvah_load_failed = 3521;
        public static final int brvah_loading = 3522;
        public static final int cancel_privacy_content = 3523;
        public static final int cancel_privacy_title = 3524;
        public static final int cert_first_tip_txt = 3525;
        public static final int cert_head_txt = 3526;
        public static final int cert_text_girl = 3527;
        public static final int cert_text_user = 3528;
        public static final int character_counter_content_description = 3529;
        public static final int character_counter_overflowed_content_description = 3530;
        public static final int character_counter_pattern = 3531;
        public static final int chat_btn_text = 3532;
        public static final int chip_text = 3533;
        public static final int clear_text_end_icon_content_description = 3534;
        public static final int complete = 3535;
        public static final int create_room_tip = 3536;
        /**
         * The crop__ names use a double underscore and take 3537 to 3541. A reference must
         * reproduce both underscores to match the field.
         */
        public static final int crop__cancel = 3537;
        public static final int crop__done = 3538;
        public static final int crop__pick_error = 3539;
        public static final int crop__saving = 3540;
        public static final int crop__wait = 3541;
        public static final int define_roundedimageview = 3542;
        public static final int detail_number_txt = 3543;
        public static final int down_info_content = 3544;
        public static final int down_info_title = 3545;
        public static final int error_icon_content_description = 3546;
        public static final int exposed_dropdown_menu_content_description = 3547;
        public static final int fab_transformation_scrim_behavior = 3548;
        public static final int fab_transformation_sheet_behavior = 3549;
        public static final int gravity_center = 3550;
        public static final int gravity_left = 3551;
        public static final int gravity_right = 3552;
        public static final int hello_blank_fragment = 3553;
        public static final int hello_world = 3554;
        public static final int hide_bottom_view_on_scroll_behavior = 3555;
        public static final int icon_content_description = 3556;
        public static final int image_chat_tip = 3557;
        public static final int invite_login_txt = 3558;
        public static final int item_view_role_description = 3559;
        /**
         * Nine library_roundedimageview_ strings run 3560 to 3568. define_roundedimageview at 3542
         * shares the stem but sits far below, ordered under "d".
         */
        public static final int library_roundedimageview_author = 3560;
        public static final int library_roundedimageview_authorWebsite = 3561;
        public static final int library_roundedimageview_isOpenSource = 3562;
        public static final int library_roundedimageview_libraryDescription = 3563;
        public static final int library_roundedimageview_libraryName = 3564;
        public static final int library_roundedimageview_libraryVersion = 3565;
        public static final int library_roundedimageview_libraryWebsite = 3566;
        public static final int library_roundedimageview_licenseId = 3567;
        public static final int library_roundedimageview_repositoryLink = 3568;
        /**
         * The four listview_ strings take 3569 to 3572. listview_loading at 3572 is separate from
         * the plain loading string at 3575.
         */
        public static final int listview_header_hint_normal = 3569;
        public static final int listview_header_hint_release = 3570;
        public static final int listview_header_last_time = 3571;
        public static final int listview_loading = 3572;
        public static final int load_end = 3573;
        public static final int load_failed = 3574;
        public static final int loading = 3575;
        public static final int local_app = 3576;
        public static final int local_file_name = 3577;
        public static final int local_pic_name = 3578;
        public static final int location_permission_tip = 3579;
        /**
         * Twelve login_ strings run 3580 to 3591. login_msg_new_text (3588) comes before
         * login_msg_text (3589) because "n" sorts before "t".
         */
        public static final int login_agree_toast = 3580;
        public static final int login_cm_privacy = 3581;
        public static final int login_cm_text = 3582;
        public static final int login_ct_privacy = 3583;
        public static final int login_ct_text = 3584;
        public static final int login_cu_privacy = 3585;
        public static final int login_cu_text = 3586;
        public static final int login_delegate_text = 3587;
        public static final int login_msg_new_text = 3588;
        public static final int login_msg_text = 3589;
        public static final int login_privacy_text = 3590;
        public static final int login_protocol_text = 3591;
        public static final int maker_tip = 3592;
        public static final int match_create_tip = 3593;
        public static final int match_mic_close = 3594;
        public static final int match_mic_open = 3595;
        public static final int match_wel_girl = 3596;
        public static final int match_wel_none = 3597;
        public static final int match_wel_user = 3598;
        /**
         * Twenty material_ strings take 3599 to 3618. The material_timepicker_ ones, 3612 to 3618,
         * order am, clock_mode_description, hour, minute, pm, select_time and
         * text_input_mode_description by text.
         */
        public static final int material_clock_display_divider = 3599;
        public static final int material_clock_toggle_content_description = 3600;
        public static final int material_hour_selection = 3601;
        public static final int material_hour_suffix = 3602;
        public static final int material_minute_selection = 3603;
        public static final int material_minute_suffix = 3604;
        public static final int material_motion_easing_accelerated = 3605;
        public static final int material_motion_easing_decelerated = 3606;
        public static final int material_motion_easing_emphasized = 3607;
        public static final int material_motion_easing_linear = 3608;
        public static final int material_motion_easing_standard = 3609;
        public static final int material_slider_range_end = 3610;
        public static final int material_slider_range_start = 3611;
        public static final int material_timepicker_am = 3612;
        public static final int material_timepicker_clock_mode_description = 3613;
        public static final int material_timepicker_hour = 3614;
        public static final int material_timepicker_minute = 3615;
        public static final int material_timepicker_pm = 3616;
        public static final int material_timepicker_select_time = 3617;
        public static final int material_timepicker_text_input_mode_description = 3618;
        /**
         * The 35 mtrl_ strings fill 3619 to 3653. The 31 mtrl_picker_ names within them start at
         * 3623.
         */
        public static final int mtrl_badge_numberless_content_description = 3619;
        public static final int mtrl_chip_close_icon_content_description = 3620;
        public static final int mtrl_exceed_max_badge_number_content_description = 3621;
        public static final int mtrl_exceed_max_badge_number_suffix = 3622;
        public static final int mtrl_picker_a11y_next_month = 3623;
        public static final int mtrl_picker_a11y_prev_month = 3624;
        public static final int mtrl_picker_announce_current_selection = 3625;
        public static final int mtrl_picker_cancel = 3626;
        public static final int mtrl_picker_confirm = 3627;
        public static final int mtrl_picker_date_header_selected = 3628;
        public static final int mtrl_picker_date_header_title = 3629;
        public static final int mtrl_picker_date_header_unselected = 3630;
        public static final int mtrl_picker_day_of_week_column_header = 3631;
        public static final int mtrl_picker_invalid_format = 3632;
        public static final int mtrl_picker_invalid_format_example = 3633;
        public static final int mtrl_picker_invalid_format_use = 3634;
        public static final int mtrl_picker_invalid_range = 3635;
        public static final int mtrl_picker_navigate_to_year_description = 3636;
        public static final int mtrl_picker_out_of_range = 3637;
        public static final int mtrl_picker_range_header_only_end_selected = 3638;
        public static final int mtrl_picker_range_header_only_start_selected = 3639;
        public static final int mtrl_picker_range_header_selected = 3640;
        public static final int mtrl_picker_range_header_title = 3641;
        public static final int mtrl_picker_range_header_unselected = 3642;
        public static final int mtrl_picker_save = 3643;
        public static final int mtrl_picker_text_input_date_hint = 3644;
        public static final int mtrl_picker_text_input_date_range_end_hint = 3645;
        public static final int mtrl_picker_text_input_date_range_start_hint = 3646;
        public static final int mtrl_picker_text_input_day_abbr = 3647;
        public static final int mtrl_picker_text_input_month_abbr = 3648;
        public static final int mtrl_picker_text_input_year_abbr = 3649;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3650;
        public static final int mtrl_picker_toggle_to_day_selection = 3651;
        public static final int mtrl_picker_toggle_to_text_input_mode = 3652;
        public static final int mtrl_picker_toggle_to_year_selection = 3653;
        /**
         * no (3654) is followed by nomore_loading (3655), because no is a prefix of it. yes sits
         * much later at 3702.
         */
        public static final int no = 3654;
        public static final int nomore_loading = 3655;
        public static final int oaid_file_name = 3656;
        public static final int oaid_pem = 3657;
        public static final int password_toggle_content_description = 3658;
        /**
         * path_password_eye and its three siblings take 3659 to 3662, directly after
         * password_toggle_content_description at 3658. "pas" sorts before "pat".
         */
        public static final int path_password_eye = 3659;
        public static final int path_password_eye_mask_strike_through = 3660;
        public static final int path_password_eye_mask_visible = 3661;
        public static final int path_password_strike_through = 3662;
        public static final int pay_result_callback_msg = 3663;
        public static final int pay_result_tip = 3664;
        public static final int permission_set_tip = 3665;
        public static final int piece = 3666;
        public static final int refresh_done = 3667;
        public static final int refresh_msg = 3668;
        public static final int refreshing = 3669;
        public static final int search_hint = 3670;
        public static final int search_match_empty = 3671;
        public static final int search_match_toast = 3672;
        public static final int search_menu_title = 3673;
        public static final int search_toast = 3674;
        public static final int select_complete = 3675;
        public static final int share_cancel = 3676;
        /**
         * share_detail1 to share_detail4 are 3677 to 3680. The digit in each name matches its
         * position in the run, but the value is 3676 plus that digit only by this ordering.
         */
        public static final int share_detail1 = 3677;
        public static final int share_detail2 = 3678;
        public static final int share_detail3 = 3679;
        public static final int share_detail4 = 3680;
        public static final int share_error = 3681;
        public static final int share_success = 3682;
        public static final int share_top = 3683;
        public static final int single_ing = 3684;
        public static final int status_bar_notification_info_overflow = 3685;
        public static final int title_activity_help_web = 3686;
        public static final int turn_suggest_txt = 3687;
        public static final int user_video_chat_tip = 3688;
        public static final int user_video_teach = 3689;
        /**
         * video_chat_green_tip1 to 3 (3690 to 3692) come before video_chat_tip1 to 5 (3693 to
         * 3697), because "g" sorts before "t" after video_chat_.
         */
        public static final int video_chat_green_tip1 = 3690;
        public static final int video_chat_green_tip2 = 3691;
        public static final int video_chat_green_tip3 = 3692;
        public static final int video_chat_tip1 = 3693;
        public static final int video_chat_tip2 = 3694;
        public static final int video_chat_tip3 = 3695;
        public static final int video_chat_tip4 = 3696;
        public static final int video_chat_tip5 = 3697;
        public static final int vip_agree_name = 3698;
        public static final int web_error = 3699;
        public static final int web_failed = 3700;
        public static final int wel_msg_text = 3701;
        public static final int yes = 3702;
        /**
         * The five you_have_a_select_ strings take 3703 to 3707. gif, image, limit,
         * video_and_image and video_only_one follow text order.
         */
        public static final int you_have_a_select_gif_limit = 3703;
        public static final int you_have_a_select_image_limit = 3704;
        public static final int you_have_a_select_limit = 3705;
        public static final int you_have_a_select_video_and_image = 3706;
        /**
         * 3707 is the highest string value. No other nested class uses a number between this and
         * styleable's 5521.
         */
        public static final int you_have_a_select_video_only_one = 3707;
    }
  /**
   * Holds 24 constants, 2006 to 2029 with no number skipped. Every name here begins with abc_, and
   * blank lines between the fields carry no meaning.
   */
  public static final class drawable {
    public static final int abc_ab_share_pack_holo_dark = 2006;

    public static final int abc_ab_share_pack_holo_light = 2007;

    public static final int abc_ab_share_pack_mtrl_alpha = 2008;

    public static final int abc_action_bar_item_background_material = 2009;

    public static final int abc_btn_borderless_material = 2010;

    /**
     * abc_btn_check_material (2011) precedes abc_btn_check_material_anim (2012) because it is a
     * prefix of it. The radio pair at 2017 and 2018 follows the same rule.
     */
    public static final int abc_btn_check_material = 2011;

    public static final int abc_btn_check_material_anim = 2012;

    /**
     * The suffixes _000 and _015 are compared as text. They give 2013 and 2014, so the digits in a
     * name don't count steps between values.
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
     * _00001 and _00012 are zero-padded text, taking 2021 and 2022. Without the padding, a text
     * sort would still put 1 before 12, so the values do not depend on the padding here.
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
     * abc_ic_ab_back_material at 2029 is the highest drawable value.
     */
    public static final int abc_ic_ab_back_material = 2029;

  }

  /**
   * Holds 511 constants, 2675 to 3185, each number used once and in line order. Several names
   * match attr, string or styleable fields but never share a number with them.
   */
  public static final class id {
    /**
     * 2675 is the lowest id value. The design_ name sorts ahead of the dialog_ and drag names that
     * follow because "de" sorts before "di" and "dr".
     */
    public static final int design_navigation_view = 2675;

    public static final int details_label = 2676;

    /**
     * The bare name dialog (2677) precedes dialog_button through dialog_title_view (2678 to 2686),
     * because it is a prefix of each.
     */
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

    /**
     * dragDown, dragEnd, dragLeft, dragRight, dragStart and dragUp take 2690 to 2695 in letter
     * order. attr.dragDirection (419) is not related to any of them by number.
     */
    public static final int dragDown = 2690;

    public static final int dragEnd = 2691;

    public static final int dragLeft = 2692;

    public static final int dragRight = 2693;

    public static final int dragStart = 2694;

    public static final int dragUp = 2695;

    public static final int dropdown = 2696;

    public static final int dropdown_menu = 2697;

    /**
     * easeIn (2698), easeInOut (2699) and easeOut (2700): the prefix rule puts the bare easeIn
     * before its longer form, and "I" sorts before "O".
     */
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
     * end (2707), endToStart (2708) and end_padder (2709). An uppercase "T" sorts before the
     * underscore, which places the camel-case name between the two.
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

    /**
     * home (2730) and homeAsUp (2731) are ids. Theme_homeAsUpIndicator at 6125 and
     * attr.homeAsUpIndicator at 555 use similar names with unrelated values.
     */
    public static final int home = 2730;

    public static final int homeAsUp = 2731;

    public static final int honorRequest = 2732;

    /**
     * The id icon is 2733, attr.icon is 560 and MaterialButton_icon is 5553. Code must name the
     * nested class to get the intended one.
     */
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

    /**
     * Twenty iv_ ids run 2750 to 2769. iv_thumb (2765) precedes iv_thumb_check (2766) by the
     * prefix rule, and iv_user (2768) precedes iv_user_head (2769) by the same rule.
     */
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

    /**
     * The id layout is 2775. attr.layout is 616, SearchView_layout is 0x16cc = 5836 and
     * ViewStubCompat_android_layout is 6240, four unrelated numbers for the same word.
     */
    public static final int layout = 2775;

    public static final int left = 2776;

    public static final int leftToRight = 2777;

    public static final int left_btn = 2778;

    public static final int left_icon_title = 2779;

    public static final int left_relative_layout = 2780;

    public static final int line1 = 2781;

    public static final int line3 = 2782;

    public static final int line_delete_old = 2783;

    public static final int linear = 2784;

    public static final int listMode = 2785;

    public static final int list_item = 2786;

    /**
     * Twenty-five ll_ ids take 2787 to 2811. ll_audio (2788) precedes ll_audio_call (2789) and
     * ll_video (2810) precedes ll_video_call (2811), by the prefix rule.
     */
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

    /**
     * loPageTurningPoint (2812) comes before load_more_load_end_view (2813), because uppercase "P"
     * has a lower character code than lowercase "a".
     */
    public static final int loPageTurningPoint = 2812;

    public static final int load_more_load_end_view = 2813;

    public static final int load_more_load_fail_view = 2814;

    public static final int load_more_loading_view = 2815;

    /**
     * loading_progress, loading_text and loading_view follow at 2817 to 2819. Each is a separate
     * field from the bare loading id.
     */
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

    /**
     * Nineteen material_ ids run 2836 to 2854, from material_clock_display to
     * material_value_index. They are separate from the twenty material_ strings.
     */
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

    /**
     * Twenty-three mtrl_ ids occupy 2875 to 2897. The ids named mtrl_picker_ among them start at
     * 2888.
     */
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

    /**
     * off (2914) and on (2915) are adjacent because nothing sorts between them. Their values say
     * nothing about which one means what.
     */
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

    /**
     * repet_continuous, repet_interval and repet_oncetime take 2948 to 2950, in letter order. The
     * spelling is kept as written.
     */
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
     * start_view_1 to start_view_5 run 3022 to 3026. start (3018) and startHorizontal (3019)
     * precede them, because "H" and "T" sort before the underscore.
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

    /**
     * Thirteen tag_ ids take 3037 to 3049. tag_accessibility_ names lead, and
     * tag_window_insets_animation_callback ends the run.
     */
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

    /**
     * test1 (3050) and test2 (3051) come before test_cancel_btn (3052), because digits have lower
     * character codes than the underscore.
     */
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

    /**
     * tvMsg (3094) precedes tv_age (3095), because uppercase "M" sorts before the underscore.
     */
    public static final int tvMsg = 3094;

    /**
     * Fifty-three tv_ ids run 3095 to 3147, from tv_age to tv_yes. tv_cancel (3100) precedes
     * tv_cancel_txt (3101) by the prefix rule.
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
     * tv_tip (3136) precedes tv_tip1 to tv_tip5 (3137 to 3141). The digit after the name and the
     * value offset from 3136 agree, because the names sort in digit order.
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
     * 3185 is the highest id value. zero_corner_chip closes the run because "ze" sorts after
     * z_text_view's "z_" prefix.
     */
    public static final int zero_corner_chip = 3185;

  }

    /**
     * Holds 309 constants, 1206 to 1514, consecutive and in line order. The range starts one past
     * the highest bool value, 1205.
     */
    public static final class color {
        /**
         * Twenty-six abc_ colors take 1206 to 1231. Names ending in _dark come before their _light
         * counterparts, because "d" sorts before "l".
         */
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
        /**
         * base_color at 1240 follows background_material_light at 1239. "bas" sorts after "bac".
         */
        public static final int base_color = 1240;
        public static final int bg_gray = 1241;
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
         * colorAccent, colorPrimary and colorPrimaryDark are 1263 to 1265 here. attr holds the
         * same three names at 320, 333 and 334.
         */
        public static final int colorAccent = 1263;
        public static final int colorPrimary = 1264;
        public static final int colorPrimaryDark = 1265;
        /**
         * color_red (1266) comes after colorPrimaryDark (1265). An uppercase "P" sorts before the
         * underscore, so all camel-case color names lead.
         */
        public static final int color_red = 1266;
        public static final int crop__button_bar = 1267;
        public static final int crop__button_text = 1268;
        public static final int crop__selector_focused = 1269;
        public static final int crop__selector_pressed = 1270;
        public static final int dark = 1271;
        public static final int default_shadow_color = 1272;
        public static final int default_shadowback_color = 1273;
        /**
         * Thirty-eight design_ colors run 1274 to 1311. design_dark_default_color_* (1276 to 1288)
         * precede design_default_color_* (1289 to 1301), because "da" sorts before "de".
         */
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
        /**
         * fenggexian, fenggexian2 and fenggexian3 take 1322 to 1324. The bare name leads by the
         * prefix rule, and the names are kept as written.
         */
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
        /**
         * Five ksw_md_ colors take 1349 to 1353. The four solid_ names after ksw_md_ripple_normal
         * sort among themselves by their last words.
         */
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
         * material_grey_100 (1366), _300 (1367), _50 (1368), _600 (1369). The numbers in these
         * names sort as text, so 50 lands after 300. A name's digits can't be used to predict its
         * neighbour.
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
        /**
         * Fifty-one mtrl_ colors take 1395 to 1445. mtrl_btn_ names lead and mtrl_textinput_ names
         * close the run.
         */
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
        /**
         * Twenty-five text_ colors run 1478 to 1502. text_gray (1487), text_gray_color (1488) and
         * text_gray_tip (1489) show the prefix rule again.
         */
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
        /**
         * z_transparent at 1514 is the highest color value.
         */
        public static final int z_transparent = 1514;
    }

    /**
     * Holds 115 constants, 1891 to 2005, consecutive. The next number, 2006, is the first
     * drawable.
     */
    public static final class dimen {
        /**
         * Fifty-nine mtrl_ dimens fill 1891 to 1949. mtrl_navigation_rail_ names lead, and
         * mtrl_transition_shared_axis_slide_distance closes the run.
         */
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
        public static final int navigator_margin = 1951;
        public static final int navigator_margin_top = 1952;
        public static final int navigator_margin_top_large = 1953;
        /**
         * Fifteen notification_ dimens take 1954 to 1968. notification_top_pad (1967) precedes
         * notification_top_pad_large_text (1968) by the prefix rule.
         */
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
         * padding_middle_10 (1969) precedes padding_middle_3 (1970), because names compare as text
         * and "1" sorts before "3".
         */
        public static final int padding_middle_10 = 1969;
        public static final int padding_middle_3 = 1970;
        public static final int padding_middle_4 = 1971;
        public static final int padding_middle_5 = 1972;
        public static final int padding_middle_8 = 1973;
        public static final int pager_margin = 1974;
        /**
         * smallSpace (1975) precedes small_navigator_height (1976), because uppercase "S" sorts
         * before the underscore.
         */
        public static final int smallSpace = 1975;
        public static final int small_navigator_height = 1976;
        /**
         * sp_12, sp_14, sp_16 and sp_20 take 1977 to 1980. The numbers in the names are unrelated
         * to the values they hold.
         */
        public static final int sp_12 = 1977;
        public static final int sp_14 = 1978;
        public static final int sp_16 = 1979;
        public static final int sp_20 = 1980;
        /**
         * Twelve test_ dimens run 1981 to 1992, starting with test_mtrl_calendar_day_cornerSize
         * and followed by eleven test_navigation_bar_ names.
         */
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
        /**
         * Eight tooltip_ dimens take 1994 to 2001. precise_anchor_extra_offset (1997) precedes
         * precise_anchor_threshold (1998), because "e" sorts before "t".
         */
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
    /**
     * Holds 500 constants, 125 to 624, the lowest values in R2. Many names repeat as attribute
     * parts of styleable fields, but those pairs keep no common offset.
     */
    public static final class attr {
        /**
         * AngleLocation (125) leads the list, ahead of actionBarDivider (126), because an
         * uppercase "A" sorts before any lowercase letter.
         */
        public static final int AngleLocation = 125;
        public static final int actionBarDivider = 126;
        public static final int actionBarItemBackground = 127;
        public static final int actionBarPopupTheme = 128;
        public static final int actionBarSize = 129;
        public static final int actionBarSplitStyle = 130;
        public static final int actionBarStyle = 131;
        public static final int actionBarTabBarStyle = 132;
        public static final int actionBarTabStyle = 133;
        public static final int actionBarTabTextStyle = 134;
        public static final int actionBarTheme = 135;
        public static final int actionBarWidgetTheme = 136;
        public static final int actionButtonStyle = 137;
        public static final int actionDropDownStyle = 138;
        public static final int actionLayout = 139;
        public static final int actionMenuTextAppearance = 140;
        public static final int actionMenuTextColor = 141;
        public static final int actionModeBackground = 142;
        public static final int actionModeCloseButtonStyle = 143;
        public static final int actionModeCloseContentDescription = 144;
        public static final int actionModeCloseDrawable = 145;
        public static final int actionModeCopyDrawable = 146;
        public static final int actionModeCutDrawable = 147;
        public static final int actionModeFindDrawable = 148;
        public static final int actionModePasteDrawable = 149;
        public static final int actionModePopupWindowStyle = 150;
        public static final int actionModeSelectAllDrawable = 151;
        public static final int actionModeShareDrawable = 152;
        public static final int actionModeSplitBackground = 153;
        public static final int actionModeStyle = 154;
        public static final int actionModeTheme = 155;
        public static final int actionModeWebSearchDrawable = 156;
        public static final int actionOverflowButtonStyle = 157;
        public static final int actionOverflowMenuStyle = 158;
        public static final int actionProviderClass = 159;
        public static final int actionTextColorAlpha = 160;
        public static final int actionViewClass = 161;
        public static final int activityChooserViewStyle = 162;
        public static final int alertDialogButtonGroupStyle = 163;
        public static final int alertDialogCenterButtons = 164;
        public static final int alertDialogStyle = 165;
        public static final int alertDialogTheme = 166;
        public static final int allowStacking = 167;
        /**
         * attr.alpha is 168 and PropertySet_android_alpha is 5768. alphabeticModifiers (169)
         * follows alpha here by the prefix rule.
         */
        public static final int alpha = 168;
        public static final int alphabeticModifiers = 169;
        public static final int altSrc = 170;
        public static final int anglePaddingTop = 171;
        public static final int animate_relativeTo = 172;
        public static final int animationMode = 173;
        public static final int appBarLayoutStyle = 174;
        public static final int applyMotionScene = 175;
        public static final int arcMode = 176;
        public static final int arrowHeadLength = 177;
        public static final int arrowShaftLength = 178;
        public static final int attributeName = 179;
        public static final int autoCompleteTextViewStyle = 180;
        public static final int autoSizeMaxTextSize = 181;
        public static final int autoSizeMinTextSize = 182;
        public static final int autoSizePresetSizes = 183;
        public static final int autoSizeStepGranularity = 184;
        public static final int autoSizeTextType = 185;
        public static final int autoTransition = 186;
        public static final int backColor = 187;
        public static final int backWidth = 188;
        /**
         * The four backgroundInset entries, 191 to 194, face MaterialAlertDialog_backgroundInset*
         * at 5533 to 5536 with a gap of 5342 for those four.
         */
        public static final int background = 189;
        public static final int backgroundColor = 190;
        public static final int backgroundInsetBottom = 191;
        public static final int backgroundInsetEnd = 192;
        public static final int backgroundInsetStart = 193;
        public static final int backgroundInsetTop = 194;
        public static final int backgroundOverlayColorAlpha = 195;
        public static final int backgroundSplit = 196;
        public static final int backgroundStacked = 197;
        public static final int backgroundTint = 198;
        public static final int backgroundTintMode = 199;
        public static final int badgeGravity = 200;
        public static final int badgeStyle = 201;
        public static final int badgeTextColor = 202;
        public static final int barLength = 203;
        public static final int barSize = 204;
        public static final int barrierAllowsGoneWidgets = 205;
        public static final int barrierDirection = 206;
        public static final int barrierMargin = 207;
        public static final int baseTextFont = 208;
        /**
         * Eleven behavior_ attrs run 209 to 219. behavior_overlapTop (216) is also the attribute
         * part of ScrollingViewBehavior_Layout_behavior_overlapTop.
         */
        public static final int behavior_autoHide = 209;
        public static final int behavior_autoShrink = 210;
        public static final int behavior_draggable = 211;
        public static final int behavior_expandedOffset = 212;
        public static final int behavior_fitToContents = 213;
        public static final int behavior_halfExpandedRatio = 214;
        public static final int behavior_hideable = 215;
        public static final int behavior_overlapTop = 216;
        public static final int behavior_peekHeight = 217;
        public static final int behavior_saveFlags = 218;
        public static final int behavior_skipCollapsed = 219;
        public static final int borderWidth = 220;
        public static final int borderlessButtonStyle = 221;
        public static final int bottomAppBarStyle = 222;
        public static final int bottomNavigationStyle = 223;
        public static final int bottomSheetDialogTheme = 224;
        public static final int bottomSheetStyle = 225;
        /**
         * bottom_round (226) comes after bottomSheetStyle (225), because an uppercase "S" sorts
         * before the underscore.
         */
        public static final int bottom_round = 226;
        public static final int boxBackgroundColor = 227;
        public static final int boxBackgroundMode = 228;
        public static final int boxCollapsedPaddingTop = 229;
        public static final int boxCornerRadiusBottomEnd = 230;
        public static final int boxCornerRadiusBottomStart = 231;
        public static final int boxCornerRadiusTopEnd = 232;
        public static final int boxCornerRadiusTopStart = 233;
        public static final int boxStrokeColor = 234;
        public static final int boxStrokeErrorColor = 235;
        public static final int boxStrokeWidth = 236;
        public static final int boxStrokeWidthFocused = 237;
        public static final int brightness = 238;
        public static final int buttonBarButtonStyle = 239;
        public static final int buttonBarNegativeButtonStyle = 240;
        public static final int buttonBarNeutralButtonStyle = 241;
        public static final int buttonBarPositiveButtonStyle = 242;
        public static final int buttonBarStyle = 243;
        public static final int buttonCompat = 244;
        public static final int buttonGravity = 245;
        public static final int buttonIconDimen = 246;
        public static final int buttonPanelSideLayout = 247;
        public static final int buttonStyle = 248;
        public static final int buttonStyleSmall = 249;
        public static final int buttonTint = 250;
        public static final int buttonTintMode = 251;
        public static final int canLoop = 252;
        public static final int cardBackgroundColor = 253;
        public static final int cardCornerRadius = 254;
        public static final int cardElevation = 255;
        public static final int cardForegroundColor = 256;
        public static final int cardMaxElevation = 257;
        public static final int cardPreventCornerOverlap = 258;
        public static final int cardUseCompatPadding = 259;
        public static final int cardViewStyle = 260;
        public static final int chainUseRtl = 261;
        public static final int checkboxStyle = 262;
        public static final int checkedButton = 263;
        public static final int checkedChip = 264;
        public static final int checkedIcon = 265;
        public static final int checkedIconEnabled = 266;
        public static final int checkedIconMargin = 267;
        public static final int checkedIconSize = 268;
        public static final int checkedIconTint = 269;
        public static final int checkedIconVisible = 270;
        public static final int checkedTextViewStyle = 271;
        public static final int chipBackgroundColor = 272;
        public static final int chipCornerRadius = 273;
        public static final int chipEndPadding = 274;
        public static final int chipGroupStyle = 275;
        public static final int chipIcon = 276;
        public static final int chipIconEnabled = 277;
        public static final int chipIconSize = 278;
        public static final int chipIconTint = 279;
        public static final int chipIconVisible = 280;
        public static final int chipMinHeight = 281;
        public static final int chipMinTouchTargetSize = 282;
        public static final int chipSpacing = 283;
        public static final int chipSpacingHorizontal = 284;
        public static final int chipSpacingVertical = 285;
        public static final int chipStandaloneStyle = 286;
        public static final int chipStartPadding = 287;
        public static final int chipStrokeColor = 288;
        public static final int chipStrokeWidth = 289;
        public static final int chipStyle = 290;
        public static final int chipSurfaceColor = 291;
        public static final int circleRadius = 292;
        public static final int circularProgressIndicatorStyle = 293;
        public static final int civ_border_color = 294;
        public static final int civ_border_overlay = 295;
        public static final int civ_border_width = 296;
        public static final int civ_fill_color = 297;
        public static final int clickAction = 298;
        public static final int clipBorderWidth = 299;
        public static final int clipType = 300;
        public static final int clockFaceBackgroundColor = 301;
        public static final int clockHandColor = 302;
        public static final int clockIcon = 303;
        public static final int clockNumberTextColor = 304;
        public static final int closeIcon = 305;
        public static final int closeIconEnabled = 306;
        public static final int closeIconEndPadding = 307;
        public static final int closeIconSize = 308;
        public static final int closeIconStartPadding = 309;
        public static final int closeIconTint = 310;
        public static final int closeIconVisible = 311;
        public static final int closeItemLayout = 312;
        public static final int collapseContentDescription = 313;
        public static final int collapseIcon = 314;
        public static final int collapsedSize = 315;
        public static final int collapsedTitleGravity = 316;
        public static final int collapsedTitleTextAppearance = 317;
        public static final int collapsingToolbarLayoutStyle = 318;
        /**
         * R2.attr.color is an int field equal to 319, while R2.color is a nested class. The two
         * are told apart only by the path through which each is referenced.
         */
        public static final int color = 319;
        public static final int colorAccent = 320;
        public static final int colorBackgroundFloating = 321;
        public static final int colorButtonNormal = 322;
        public static final int colorControlActivated = 323;
        public static final int colorControlHighlight = 324;
        public static final int colorControlNormal = 325;
        public static final int colorError = 326;
        public static final int colorOnBackground = 327;
        public static final int colorOnError = 328;
        public static final int colorOnPrimary = 329;
        public static final int colorOnPrimarySurface = 330;
        public static final int colorOnSecondary = 331;
        public static final int colorOnSurface = 332;
        public static final int colorPrimary = 333;
        public static final int colorPrimaryDark = 334;
        public static final int colorPrimarySurface = 335;
        public static final int colorPrimaryVariant = 336;
        public static final int colorSecondary = 337;
        public static final int colorSecondaryVariant = 338;
        public static final int colorSurface = 339;
        public static final int colorSwitchThumbNormal = 340;
        /**
         * attr.colors is 341 and wheelSurfView_colors is 6245. colors follows
         * colorSwitchThumbNormal (340), because "s" sorts after "S".
         */
        public static final int colors = 341;
        public static final int commitIcon = 342;
        public static final int constraintSet = 343;
        public static final int constraintSetEnd = 344;
        public static final int constraintSetStart = 345;
        public static final int constraint_referenced_ids = 346;
        public static final int constraint_referenced_tags = 347;
        public static final int constraints = 348;
        public static final int content = 349;
        public static final int contentDescription = 350;
        public static final int contentInsetEnd = 351;
        public static final int contentInsetEndWithActions = 352;
        public static final int contentInsetLeft = 353;
        public static final int contentInsetRight = 354;
        public static final int contentInsetStart = 355;
        public static final int contentInsetStartWithNavigation = 356;
        public static final int contentPadding = 357;
        public static final int contentPaddingBottom = 358;
        public static final int contentPaddingEnd = 359;
        public static final int contentPaddingLeft = 360;
        public static final int contentPaddingRight = 361;
        public static final int contentPaddingStart = 362;
        public static final int contentPaddingTop = 363;
        public static final int contentScrim = 364;
        public static final int contrast = 365;
        public static final int controlBackground = 366;
        public static final int coordinatorLayoutStyle = 367;
        public static final int cornerFamily = 368;
        public static final int cornerFamilyBottomLeft = 369;
        public static final int cornerFamilyBottomRight = 370;
        public static final int cornerFamilyTopLeft = 371;
        public static final int cornerFamilyTopRight = 372;
        /**
         * attr.cornerRadius (373) sits between the cornerFamily and cornerSize names. It is the
         * one of these eleven corner attrs with no ShapeAppearance entry.
         */
        public static final int cornerRadius = 373;
        public static final int cornerSize = 374;
        public static final int cornerSizeBottomLeft = 375;
        public static final int cornerSizeBottomRight = 376;
        public static final int cornerSizeTopLeft = 377;
        public static final int cornerSizeTopRight = 378;
        public static final int counterEnabled = 379;
        public static final int counterMaxLength = 380;
        public static final int counterOverflowTextAppearance = 381;
        public static final int counterOverflowTextColor = 382;
        public static final int counterTextAppearance = 383;
        public static final int counterTextColor = 384;
        public static final int coverWidth = 385;
        public static final int cropImageStyle = 386;
        public static final int crossfade = 387;
        public static final int currentState = 388;
        public static final int curveFit = 389;
        /**
         * Nine custom attrs run 390 to 398. customColorDrawableValue (391) precedes
         * customColorValue (392), because "D" sorts before "V".
         */
        public static final int customBoolean = 390;
        public static final int customColorDrawableValue = 391;
        public static final int customColorValue = 392;
        public static final int customDimension = 393;
        public static final int customFloatValue = 394;
        public static final int customIntegerValue = 395;
        public static final int customNavigationLayout = 396;
        public static final int customPixelDimension = 397;
        public static final int customStringValue = 398;
        public static final int dayInvalidStyle = 399;
        public static final int daySelectedStyle = 400;
        public static final int dayStyle = 401;
        public static final int dayTodayStyle = 402;
        public static final int defaultDuration = 403;
        public static final int defaultQueryHint = 404;
        public static final int defaultState = 405;
        public static final int delayMillis = 406;
        public static final int deltaPolarAngle = 407;
        public static final int deltaPolarRadius = 408;
        public static final int deriveConstraintsFrom = 409;
        public static final int dialogCornerRadius = 410;
        public static final int dialogPreferredPadding = 411;
        public static final int dialogTheme = 412;
        public static final int disableChildrenWhenDisabled = 413;
        public static final int displayOptions = 414;
        public static final int divider = 415;
        public static final int dividerHorizontal = 416;
        public static final int dividerPadding = 417;
        public static final int dividerVertical = 418;
        public static final int dragDirection = 419;
        public static final int dragScale = 420;
        public static final int dragThreshold = 421;
        public static final int drawPath = 422;
        public static final int drawableBottomCompat = 423;
        public static final int drawableEndCompat = 424;
        public static final int drawableLeftCompat = 425;
        public static final int drawableRightCompat = 426;
        public static final int drawableSize = 427;
        public static final int drawableStartCompat = 428;
        public static final int drawableTint = 429;
        public static final int drawableTintMode = 430;
        public static final int drawableTopCompat = 431;
        public static final int drawerArrowStyle = 432;
        public static final int dropDownListViewStyle = 433;
        public static final int dropdownListPreferredItemHeight = 434;
        public static final int duration = 435;
        public static final int editTextBackground = 436;
        public static final int editTextColor = 437;
        public static final int editTextStyle = 438;
        public static final int elevation = 439;
        public static final int elevationOverlayColor = 440;
        public static final int elevationOverlayEnabled = 441;
        public static final int ellipsize_index = 442;
        public static final int ellipsize_text = 443;
        public static final int enableEdgeToEdge = 444;
        public static final int endIconCheckable = 445;
        public static final int endIconContentDescription = 446;
        public static final int endIconDrawable = 447;
        public static final int endIconMode = 448;
        public static final int endIconTint = 449;
        public static final int endIconTintMode = 450;
        public static final int enforceMaterialTheme = 451;
        public static final int enforceTextAppearance = 452;
        public static final int ensureMinTouchTargetSize = 453;
        public static final int errorContentDescription = 454;
        public static final int errorEnabled = 455;
        public static final int errorIconDrawable = 456;
        public static final int errorIconTint = 457;
        public static final int errorIconTintMode = 458;
        public static final int errorTextAppearance = 459;
        public static final int errorTextColor = 460;
        public static final int expandActivityOverflowButtonDrawable = 461;
        public static final int expanded = 462;
        public static final int expandedHintEnabled = 463;
        public static final int expandedTitleGravity = 464;
        public static final int expandedTitleMargin = 465;
        public static final int expandedTitleMarginBottom = 466;
        public static final int expandedTitleMarginEnd = 467;
        public static final int expandedTitleMarginStart = 468;
        public static final int expandedTitleMarginTop = 469;
        public static final int expandedTitleTextAppearance = 470;
        public static final int extendMotionSpec = 471;
        public static final int extendedFloatingActionButtonStyle = 472;
        public static final int extraMultilineHeightEnabled = 473;
        public static final int fabAlignmentMode = 474;
        public static final int fabAnimationMode = 475;
        public static final int fabCradleMargin = 476;
        public static final int fabCradleRoundedCornerRadius = 477;
        public static final int fabCradleVerticalOffset = 478;
        public static final int fabCustomSize = 479;
        public static final int fabSize = 480;
        public static final int fastScrollEnabled = 481;
        public static final int fastScrollHorizontalThumbDrawable = 482;
        public static final int fastScrollHorizontalTrackDrawable = 483;
        public static final int fastScrollVerticalThumbDrawable = 484;
        public static final int fastScrollVerticalTrackDrawable = 485;
        public static final int firstBaselineToTopHeight = 486;
        public static final int floatingActionButtonStyle = 487;
        /**
         * Nineteen flow_ attrs take 488 to 506. Bias and Style pairs alternate as text dictates,
         * such as flow_firstHorizontalBias (488) before flow_firstHorizontalStyle (489).
         */
        public static final int flow_firstHorizontalBias = 488;
        public static final int flow_firstHorizontalStyle = 489;
        public static final int flow_firstVerticalBias = 490;
        public static final int flow_firstVerticalStyle = 491;
        public static final int flow_horizontalAlign = 492;
        public static final int flow_horizontalBias = 493;
        public static final int flow_horizontalGap = 494;
        public static final int flow_horizontalStyle = 495;
        public static final int flow_lastHorizontalBias = 496;
        public static final int flow_lastHorizontalStyle = 497;
        public static final int flow_lastVerticalBias = 498;
        public static final int flow_lastVerticalStyle = 499;
        public static final int flow_maxElementsWrap = 500;
        public static final int flow_padding = 501;
        public static final int flow_verticalAlign = 502;
        public static final int flow_verticalBias = 503;
        public static final int flow_verticalGap = 504;
        public static final int flow_verticalStyle = 505;
        public static final int flow_wrapMode = 506;
        public static final int font = 507;
        public static final int fontFamily = 508;
        /**
         * The seven fontProvider attrs take 509 to 515 and sit between font (507), fontFamily
         * (508) and fontStyle (516).
         */
        public static final int fontProviderAuthority = 509;
        public static final int fontProviderCerts = 510;
        public static final int fontProviderFetchStrategy = 511;
        public static final int fontProviderFetchTimeout = 512;
        public static final int fontProviderPackage = 513;
        public static final int fontProviderQuery = 514;
        public static final int fontProviderSystemFontFamily = 515;
        public static final int fontStyle = 516;
        public static final int fontVariationSettings = 517;
        public static final int fontWeight = 518;
        public static final int forceApplySystemWindowInsetTop = 519;
        public static final int foregroundInsidePadding = 520;
        public static final int framePosition = 521;
        public static final int freezesAnimation = 522;
        public static final int gapBetweenBars = 523;
        public static final int gestureInsetBottomIgnored = 524;
        public static final int gifSource = 525;
        public static final int goIcon = 526;
        public static final int goImg = 527;
        public static final int haloColor = 528;
        public static final int haloRadius = 529;
        public static final int headerLayout = 530;
        public static final int height = 531;
        public static final int helperText = 532;
        public static final int helperTextEnabled = 533;
        public static final int helperTextTextAppearance = 534;
        public static final int helperTextTextColor = 535;
        public static final int hideAnimationBehavior = 536;
        public static final int hideMotionSpec = 537;
        public static final int hideOnContentScroll = 538;
        public static final int hideOnScroll = 539;
        public static final int highlightColor = 540;
        public static final int hintAnimationEnabled = 541;
        public static final int hintEnabled = 542;
        public static final int hintTextAppearance = 543;
        public static final int hintTextColor = 544;
        /**
         * The ten hl_ attrs run 545 to 554 and face ShadowLayout_hl_* at 5844 to 5853, a gap of
         * 5299 across all ten.
         */
        public static final int hl_bottomShow = 545;
        public static final int hl_cornerRadius = 546;
        public static final int hl_dx = 547;
        public static final int hl_dy = 548;
        public static final int hl_leftShow = 549;
        public static final int hl_rightShow = 550;
        public static final int hl_shadowBackColor = 551;
        public static final int hl_shadowColor = 552;
        public static final int hl_shadowLimit = 553;
        public static final int hl_topShow = 554;
        public static final int homeAsUpIndicator = 555;
        public static final int homeLayout = 556;
        public static final int horizontalOffset = 557;
        public static final int hoveredFocusedTranslationZ = 558;
        public static final int huanImg = 559;
        /**
         * attr.icon (560) leads iconEndPadding through iconTintMode (561 to 567).
         * iconifiedByDefault (568) comes after them because a lowercase "i" follows every
         * uppercase initial.
         */
        public static final int icon = 560;
        public static final int iconEndPadding = 561;
        public static final int iconGravity = 562;
        public static final int iconPadding = 563;
        public static final int iconSize = 564;
        public static final int iconStartPadding = 565;
        public static final int iconTint = 566;
        public static final int iconTintMode = 567;
        public static final int iconifiedByDefault = 568;
        public static final int icons = 569;
        public static final int imageButtonStyle = 570;
        public static final int indeterminateAnimationType = 571;
        public static final int indeterminateProgressStyle = 572;
        public static final int indicatorColor = 573;
        public static final int indicatorDirectionCircular = 574;
        public static final int indicatorDirectionLinear = 575;
        public static final int indicatorInset = 576;
        public static final int indicatorSize = 577;
        public static final int infinity = 578;
        public static final int initialActivityCount = 579;
        public static final int insetForeground = 580;
        public static final int isLightTheme = 581;
        public static final int isLoop = 582;
        public static final int isMaterialTheme = 583;
        public static final int isOpaque = 584;
        /**
         * The item attrs span 585 to 608. itemTextAppearance (605), itemTextAppearanceActive (606)
         * and itemTextAppearanceInactive (607) follow the prefix rule, then "A" before "I".
         */
        public static final int itemBackground = 585;
        public static final int itemFillColor = 586;
        public static final int itemHorizontalPadding = 587;
        public static final int itemHorizontalTranslationEnabled = 588;
        public static final int itemIconPadding = 589;
        public static final int itemIconSize = 590;
        public static final int itemIconTint = 591;
        public static final int itemMaxLines = 592;
        public static final int itemPadding = 593;
        public static final int itemRippleColor = 594;
        public static final int itemShapeAppearance = 595;
        public static final int itemShapeAppearanceOverlay = 596;
        public static final int itemShapeFillColor = 597;
        public static final int itemShapeInsetBottom = 598;
        public static final int itemShapeInsetEnd = 599;
        public static final int itemShapeInsetStart = 600;
        public static final int itemShapeInsetTop = 601;
        public static final int itemSpacing = 602;
        public static final int itemStrokeColor = 603;
        public static final int itemStrokeWidth = 604;
        public static final int itemTextAppearance = 605;
        public static final int itemTextAppearanceActive = 606;
        public static final int itemTextAppearanceInactive = 607;
        public static final int itemTextColor = 608;
        public static final int keyPositionType = 609;
        public static final int keyboardIcon = 610;
        public static final int keylines = 611;
        public static final int labelBehavior = 612;
        public static final int labelStyle = 613;
        public static final int labelVisibilityMode = 614;
        public static final int lastBaselineToBottomHeight = 615;
        /**
         * layout (616), layoutDescription (617), layoutDuringTransition (618) and layoutManager
         * (619) come before layout_anchor (620), because uppercase letters sort before the
         * underscore.
         */
        public static final int layout = 616;
        public static final int layoutDescription = 617;
        public static final int layoutDuringTransition = 618;
        public static final int layoutManager = 619;
        public static final int layout_anchor = 620;
        public static final int layout_anchorGravity = 621;
        public static final int layout_behavior = 622;
        public static final int layout_collapseMode = 623;
        /**
         * layout_collapseParallaxMultiplier at 624 is the highest attr value.
         */
        public static final int layout_collapseParallaxMultiplier = 624;
    }

    /**
     * Holds nine constants, 1197 to 1205, consecutive. The next number, 1206, is the first color
     * value.
     */
    public static final class bool {
        /**
         * Eight abc_ bools take 1197 to 1204. abc_action_bar_embed_tabs (1197) precedes
         * abc_action_bar_embed_tabs_pre_jb (1198) by the prefix rule.
         */
        public static final int abc_action_bar_embed_tabs = 1197;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1198;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1199;
        public static final int abc_allow_stacked_button_bar = 1200;
        public static final int abc_config_actionMenuItemAllCaps = 1201;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1202;
        public static final int abc_config_closeDialogWhenTouchOutside = 1203;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1204;
        /**
         * mtrl_btn_textappearance_all_caps at 1205 is the only bool without the abc_ prefix, and
         * the highest bool value.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1205;
    }
}
