package com.lanvelor;

/**
 * Holder for int constants, grouped by kind in nested classes. The class is final, so the
 * constants are reached only through static access, never through a subclass.
 */
public final class R2 {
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

    }
}
