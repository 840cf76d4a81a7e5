package com.lanvelor;

/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. The Java compiler copies the number into each class that reads it, so changing a value
 * here only affects callers after they are recompiled too. Because they are constants, these
 * fields can also be used as switch case labels and annotation arguments.
 */
public final class R2 {
    /**
     * Entries are sorted by name, not by value, so reading down the list does not give rising
     * numbers. Within one prefix group the values form one unbroken run, and no two fields in this
     * class share a value. Keep new values distinct, because a switch over two equal constants
     * fails to compile with a duplicate case label.
     */
    public static final class styleable {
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
    }
}
