package com.lanvelor;

/**
 * Holds only int constants fixed at compile time, grouped by nested class. Any value here can
 * therefore stand where Java requires a constant expression, such as a switch case label or an
 * annotation attribute. Java copies such values into each class that reads them when that class is
 * compiled. Changing a number here does not reach callers that are already built until they are
 * recompiled. Renaming a field, by contrast, breaks those callers at compile time.
 */
public final class R2 {
    /**
     * Every value in this nested class is distinct. Keep it so: two fields with the same number
     * could not be told apart by code that compares or switches on them, and a switch using both
     * as case labels would stop compiling. Callers reach these fields as R2.style followed by the
     * field name, so the lowercase class name is part of every reference and must stay as it is.
     */
    public static final class style {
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
    }
}
