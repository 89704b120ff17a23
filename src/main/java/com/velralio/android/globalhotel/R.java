package com.velralio.android.globalhotel;

/**
 * Resource identifier constants.
 */
public final class R {

	/** Styleable attribute arrays and the offsets of their attributes. */
	public static final class styleable {

		/** Animate_CheckBox size */
		public static final int Animate_CheckBox_size = 0;

		/** Animate_CheckBox color_border */
		public static final int Animate_CheckBox_color_border = 1;

		/** Animate_CheckBox color_background */
		public static final int Animate_CheckBox_color_background = 2;

		public static final int[] Animate_CheckBox = { 2130771968,
				2130771969, 2130771970 };

		public static final int CustomTheme_gifViewStyle = 0;

		public static final int[] CustomTheme = { 2130771980 };

		public static final int AutoTextView_isChangeHeight = 0;

		/** AutoTextView minTextSize */
		public static final int AutoTextView_minTextSize = 1;

		public static final int AutoTextView_maxTextSize = 2;

		public static final int AutoTextView_isResizeOnce = 3;

		public static final int[] AutoTextView = {
				2130771971,
				2130771972,
				2130771973,
				2130771974,
		};

		public static final int TextAppearance_swi_textColor = 0;

		public static final int TextAppearance_swi_textSize = 1;

		public static final int TextAppearance_swi_textStyle = 2;

		public static final int TextAppearance_typeface = 3;

		public static final int TextAppearance_textColorHighlight = 4;

		public static final int TextAppearance_textColorHint = 5;

		public static final int TextAppearance_textColorLink = 6;

		public static final int TextAppearance_textAllCaps = 7;

		public static final int[] TextAppearance = { 2130772049,
				2130772050, 2130772051, 2130772052,
				2130772053, 2130772054,
				2130772055, 2130772056 };

		public static final int Switch_Style_switchStyle = 0;

		public static final int[] Switch_Style = { 2130772044, };

		public static final int Switch_thumb = 0;

		public static final int Switch_track = 1;

		public static final int Switch_textOn = 2;

		public static final int Switch_textOff = 3;

		public static final int Switch_thumbTextPadding = 4;

		public static final int Switch_switchTextAppearance = 5;

		public static final int Switch_switchMinWidth = 6;

		public static final int Switch_switchPadding = 7;

		public static final int[] Switch = { 2130772036, 2130772037,
				2130772038, 2130772039, 2130772040,
				2130772041, 2130772042,
				2130772043 };

		public static final int TasksCompletedView_radius = 0;

		public static final int TasksCompletedView_strokeWidth = 1;

		public static final int TasksCompletedView_circleColor = 2;

		public static final int TasksCompletedView_ringColor = 3;

		public static final int[] TasksCompletedView = { 2130772045,
				2130772046, 2130772047, 2130772048 };

		public static final int RoundProgressBar_roundColor = 0;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int RoundProgressBar_roundtextColor = 3;

		public static final int RoundProgressBar_roundtextSize = 4;

		public static final int RoundProgressBar_roundmax = 5;

		public static final int RoundProgressBar_roundtextIsDisplayable = 6;

		public static final int RoundProgressBar_roundstyle = 7;

		public static final int[] RoundProgressBar = { 2130772022,
				2130772023, 2130772024,
				2130772025, 2130772026, 2130772027,
				2130772028, 2130772029 };

		public static final int IntValueEditor_layoutDescend = 0;

		public static final int IntValueEditor_layoutBody = 1;

		public static final int IntValueEditor_layoutAscend = 2;

		public static final int IntValueEditor_defaultValue = 3;

		public static final int IntValueEditor_minValue = 4;

		public static final int IntValueEditor_maxValue = 5;

		public static final int IntValueEditor_stepValue = 6;

		public static final int IntValueEditor_editable = 7;

		public static final int[] IntValueEditor = { 2130772001,
				2130772002, 2130772003, 2130772004,
				2130772005, 2130772006, 2130772007,
				2130772008 };

		/**
		 * Attributes that can be used with a HomeBigModuleView.
		 */
		public static final int[] HomeBigModuleView = { 2130771994,
				2130771995,
				2130771996,
				2130771997 };

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_big_module_view_content</code>
		 * attribute's value can be found in the {@link #HomeBigModuleView} array.
		 */
		public static final int HomeBigModuleView_home_big_module_view_content = 2;

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_big_module_view_detail</code>
		 * attribute's value can be found in the {@link #HomeBigModuleView} array.
		 */
		public static final int HomeBigModuleView_home_big_module_view_detail = 3;

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_big_module_view_icon</code>
		 * attribute's value can be found in the {@link #HomeBigModuleView} array.
		 */
		public static final int HomeBigModuleView_home_big_module_view_icon = 0;

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_big_module_view_title</code>
		 * attribute's value can be found in the {@link #HomeBigModuleView} array.
		 */
		public static final int HomeBigModuleView_home_big_module_view_title = 1;

		/**
		 * Attributes that can be used with a HomeSmallModuleView.
		 */
		public static final int[] HomeSmallModuleView = {
				2130771998,
				2130771999 };

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_small_module_view_icon</code>
		 * attribute's value can be found in the {@link #HomeSmallModuleView} array.
		 */
		public static final int HomeSmallModuleView_home_small_module_view_icon = 0;

		/**
		 * <p>
		 * This symbol is the offset where the <code>home_small_module_view_title</code>
		 * attribute's value can be found in the {@link #HomeSmallModuleView} array.
		 */
		public static final int HomeSmallModuleView_home_small_module_view_title = 1;

		public static final int DragTopLayout_dtlCollapseOffset = 0;

		public static final int DragTopLayout_dtlOverDrag = 1;

		public static final int DragTopLayout_dtlOpen = 2;

		public static final int DragTopLayout_dtlTopView = 3;

		public static final int DragTopLayout_dtlDragContentView = 4;

		public static final int DragTopLayout_dtlCaptureTop = 5;

		public static final int[] DragTopLayout = {
				2130771984, 2130771985, 2130771986,
				2130771987, 2130771988,
				2130771989 };

		public static final int HorizontalListView_dividerWidth = 3;

		public static final int HorizontalListView_android_fadingEdgeLength = 0;

		public static final int HorizontalListView_android_divider = 1;

		public static final int HorizontalListView_android_requiresFadingEdge = 2;

		public static final int[] HorizontalListView = {
				16842976, 16843049,
				16843685, 2130772000 };

		public static final int LinearListView_android_entries = 0;

		public static final int LinearListView_dividerThickness = 1;

		public static final int[] LinearListView = { 16842930,
				2130772009 };

		/**
		 * Attributes that can be used with a FlowLayout.
		 */
		public static final int[] FlowLayout = { 16842927 };

		/**
		 * <p>
		 * This symbol is the offset where the android:gravity
		 * attribute's value can be found in the {@link #FlowLayout}
		 * array.
		 * 
		 * @attr name android:gravity
		 */
		public static final int FlowLayout_android_gravity = 0;

		/**
		 * Attributes that can be used with a FlowLayout_Layout.
		 */
		public static final int[] FlowLayout_Layout = { 16842931 };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * android:layout_gravity
		 * attribute's value can be found in the {@link #FlowLayout_Layout}
		 * array.
		 * 
		 * @attr name android:layout_gravity
		 */
		public static final int FlowLayout_Layout_android_layout_gravity = 0;

		/**
		 * Attributes that can be used with a FlowLayout_maxLines.
		 */
		public static final int[] FlowLayout_maxLines = { 16843091 };

		/**
		 * <p>
		 * This symbol is the offset where the android:maxLines
		 * attribute's value can be found in the {@link #FlowLayout_maxLines}
		 * array.
		 * 
		 * @attr name android:maxLines
		 */
		public static final int FlowLayout_maxLines_android_maxLines = 0;

		public static final int GifView_gif = 0;

		public static final int GifView_paused = 1;

		public static final int[] GifView = { 2130771990, 2130771991 };

		public static final int RoundedImageView_android_radius = 0;

		public static final int RoundedImageView_android_topLeftRadius = 1;

		public static final int RoundedImageView_android_topRightRadius = 2;

		public static final int RoundedImageView_android_bottomLeftRadius = 3;

		public static final int RoundedImageView_android_bottomRightRadius = 4;

		public static final int[] RoundedImageView = { 16843176,
				16843177, 16843178,
				16843179, 16843180 };

		public static final int RoundedFrameLayout_android_radius = 0;

		public static final int RoundedFrameLayout_android_topLeftRadius = 1;

		public static final int RoundedFrameLayout_android_topRightRadius = 2;

		public static final int RoundedFrameLayout_android_bottomLeftRadius = 3;

		public static final int RoundedFrameLayout_android_bottomRightRadius = 4;

		public static final int[] RoundedFrameLayout = { 16843176,
				16843177, 16843178,
				16843179, 16843180 };

		public static final int GlobalHotelRestructDatepickTabView_fstTitle = 0;

		public static final int GlobalHotelRestructDatepickTabView_sndTitle = 1;

		public static final int[] GlobalHotelRestructDatepickTabView = {
				2130771992, 2130771993 };

		public static final int VariableMaxHeightScrollView_maxViewHeight = 0;

		public static final int[] VariableMaxHeightScrollView = { 2130772066, };

		public static final int CustomerSerivceCommonItem_contentText = 0;

		public static final int CustomerSerivceCommonItem_iconDrawable = 1;

		public static final int CustomerSerivceCommonItem_hasDividingLine = 2;

		public static final int[] CustomerSerivceCommonItem = {
				2130771981, 2130771982, 2130771983 };

		public static final int RecordProgressBar_rpb_backgroundColor = 0;

		public static final int RecordProgressBar_rpb_runningColor = 1;

		public static final int RecordProgressBar_rpb_cancelColor = 2;

		public static final int RecordProgressBar_rpb_timeLength = 3;

		public static final int[] RecordProgressBar = { 2130772014,
				2130772015, 2130772016,
				2130772017 };

		public static final int CameraPreviewView_cpv_focusDrawable = 0;

		public static final int CameraPreviewView_cpv_indicatorDrawable = 1;

		public static final int[] CameraPreviewView = { 2130771975, 2130771976 };

		public static final int CheckableFlowLayout_auto_select_effect = 0;

		public static final int CheckableFlowLayout_max_select = 1;

		public static final int CheckableFlowLayout_gravity = 2;

		public static final int[] CheckableFlowLayout = { 2130771977,
				2130771978, 2130771979 };

		public static final int RailwayCustomer_optionName = 0;

		public static final int RailwayCustomer_optionContent = 1;

		public static final int RailwayCustomer_optionHint = 2;

		public static final int RailwayCustomer_optionIcon = 3;

		public static final int[] RailwayCustomer = { 2130772010,
				2130772011, 2130772012, 2130772013 };

		public static final int RotateScaleLoading_loading_width = 0;

		public static final int RotateScaleLoading_loading_color = 1;

		public static final int RotateScaleLoading_shadow_position = 2;

		public static final int RotateScaleLoading_loading_speed = 3;

		public static final int[] RotateScaleLoading = { 2130772018,
				2130772019, 2130772020, 2130772021 };

		public static final int SaundProgressBar_progressIndicator = 0;

		public static final int SaundProgressBar_textSize = 1;

		public static final int SaundProgressBar_textColor = 2;

		public static final int SaundProgressBar_textStyle = 3;

		public static final int SaundProgressBar_textAlign = 4;

		public static final int SaundProgressBar_offset = 5;

		public static final int[] SaundProgressBar = { 2130772030,
				2130772031, 2130772032, 2130772033,
				2130772034, 2130772035 };

		public static final int TwoWayView_android_scrollbarSize = 0;

		public static final int TwoWayView_android_scrollbarThumbHorizontal = 1;

		public static final int TwoWayView_android_scrollbarThumbVertical = 2;

		public static final int TwoWayView_android_scrollbarTrackHorizontal = 3;

		public static final int TwoWayView_android_scrollbarTrackVertical = 4;

		public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack = 5;

		public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack = 6;

		public static final int TwoWayView_android_scrollbarStyle = 7;

		public static final int TwoWayView_android_orientation = 8;

		public static final int TwoWayView_android_id = 9;

		public static final int TwoWayView_android_tag = 10;

		public static final int TwoWayView_android_scrollX = 11;

		public static final int TwoWayView_android_scrollY = 12;

		public static final int TwoWayView_android_background = 13;

		public static final int TwoWayView_android_padding = 14;

		public static final int TwoWayView_android_paddingLeft = 15;

		public static final int TwoWayView_android_paddingTop = 16;

		public static final int TwoWayView_android_paddingRight = 17;

		public static final int TwoWayView_android_paddingBottom = 18;

		public static final int TwoWayView_android_focusable = 19;

		public static final int TwoWayView_android_focusableInTouchMode = 20;

		public static final int TwoWayView_android_visibility = 21;

		public static final int TwoWayView_android_fitsSystemWindows = 22;

		public static final int TwoWayView_android_scrollbars = 23;

		public static final int TwoWayView_android_fadingEdge = 24;

		public static final int TwoWayView_android_fadingEdgeLength = 25;

		public static final int TwoWayView_android_nextFocusLeft = 26;

		public static final int TwoWayView_android_nextFocusRight = 27;

		public static final int TwoWayView_android_nextFocusUp = 28;

		public static final int TwoWayView_android_nextFocusDown = 29;

		public static final int TwoWayView_android_clickable = 30;

		public static final int TwoWayView_android_longClickable = 31;

		public static final int TwoWayView_android_saveEnabled = 32;

		public static final int TwoWayView_android_drawingCacheQuality = 33;

		public static final int TwoWayView_android_duplicateParentState = 34;

		public static final int TwoWayView_android_listSelector = 35;

		public static final int TwoWayView_android_drawSelectorOnTop = 36;

		public static final int TwoWayView_android_choiceMode = 37;

		public static final int TwoWayView_android_minWidth = 38;

		public static final int TwoWayView_android_minHeight = 39;

		public static final int TwoWayView_android_soundEffectsEnabled = 40;

		public static final int TwoWayView_android_keepScreenOn = 41;

		public static final int TwoWayView_android_isScrollContainer = 42;

		public static final int TwoWayView_android_hapticFeedbackEnabled = 43;

		public static final int TwoWayView_android_onClick = 44;

		public static final int TwoWayView_android_contentDescription = 45;

		public static final int TwoWayView_android_scrollbarFadeDuration = 46;

		public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade = 47;

		public static final int TwoWayView_android_fadeScrollbars = 48;

		public static final int TwoWayView_android_overScrollMode = 49;

		public static final int TwoWayView_android_filterTouchesWhenObscured = 50;

		public static final int TwoWayView_android_alpha = 51;

		public static final int TwoWayView_android_transformPivotX = 52;

		public static final int TwoWayView_android_transformPivotY = 53;

		public static final int TwoWayView_android_translationX = 54;

		public static final int TwoWayView_android_translationY = 55;

		public static final int TwoWayView_android_scaleX = 56;

		public static final int TwoWayView_android_scaleY = 57;

		public static final int TwoWayView_android_rotation = 58;

		public static final int TwoWayView_android_rotationX = 59;

		public static final int TwoWayView_android_rotationY = 60;

		public static final int TwoWayView_android_verticalScrollbarPosition = 61;

		public static final int TwoWayView_android_nextFocusForward = 62;

		public static final int TwoWayView_android_layerType = 63;

		public static final int TwoWayView_android_requiresFadingEdge = 64;

		public static final int TwoWayView_android_textDirection = 65;

		public static final int TwoWayView_android_textAlignment = 66;

		public static final int TwoWayView_android_layoutDirection = 67;

		public static final int TwoWayView_android_paddingStart = 68;

		public static final int TwoWayView_android_paddingEnd = 69;

		public static final int[] TwoWayView = { 16842851, 16842852, 16842853,
				16842854, 16842855, 16842856, 16842857, 16842879, 16842948,
				16842960, 16842961, 16842962, 16842963, 16842964, 16842965,
				16842966, 16842967, 16842968, 16842969, 16842970, 16842971,
				16842972, 16842973, 16842974, 16842975, 16842976, 16842977,
				16842978, 16842979, 16842980, 16842981, 16842982, 16842983,
				16842984, 16842985, 16843003, 16843004, 16843051, 16843071,
				16843072, 16843285, 16843286, 16843342, 16843358, 16843375,
				16843379, 16843432, 16843433, 16843434, 16843457, 16843460,
				16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
				16843557, 16843558, 16843559, 16843560, 16843572, 16843580,
				16843604, 16843685, 16843696, 16843697, 16843698, 16843699,
				16843700 };

		public static final int UserPersonalCenterItemView_mThemeInfoText = 0;

		public static final int UserPersonalCenterItemView_mThemeNumText = 1;

		public static final int UserPersonalCenterItemView_mThemeDescText = 2;

		public static final int UserPersonalCenterItemView_mHasThemeLine = 3;

		public static final int UserPersonalCenterItemView_mHasThemeNum = 4;

		public static final int UserPersonalCenterItemView_mThemeIconDrawable = 5;

		public static final int[] UserPersonalCenterItemView = { 2130772057,
				2130772058, 2130772059, 2130772060, 2130772061, 2130772062 };

		public static final int UserPersonalCenterOrderItemView_mThemeOrderContentText = 0;

		public static final int UserPersonalCenterOrderItemView_mHasOrderNum = 1;

		public static final int UserPersonalCenterOrderItemView_mOrderIconDrawable = 2;

		public static final int[] UserPersonalCenterOrderItemView = { 2130772063,
				2130772064, 2130772065 };

		public static final int scaleStyle_scalableType = 0;

		public static final int[] scaleStyle = { 2130772067 };
	}

	public static final class transition {
		public static final int explode = 0x7f050000;

		public static final int move_image = 0x7f050001;
	}

	/**
	 * Style resources.
	 */
	public static final class style {
		public static final int common_text_large = 0x7f070023;

		public static final int common_head_bg = 0x7f07000f;

		public static final int common_separator = 0x7f070011;

		public static final int common_separator_gray = 0x7f070012;

		public static final int common_separator_gray_d3 = 0x7f070013;

		public static final int common_separator_gray_vertical = 0x7f070014;

		public static final int common_separator_small = 0x7f070015;

		public static final int common_right_arraw = 0x7f070010;

		public static final int global_hotel_comment_ratingbar = 0x7f07002b;

		public static final int global_hotel_comment_pbstyle = 0x7f07002a;

		public static final int common_text_white = 0x7f070026;

		public static final int common_text_whitebold = 0x7f070027;

		public static final int detail_room_info_dialogAnim = 0x7f070028;

		public static final int popoutwindow_animation = 0x7f070037;

		public static final int popdownwindow_animation = 0x7f070036;

		public static final int popupmenu_animation = 0x7f070038;

		public static final int popupwindow_animation = 0x7f070039;

		public static final int dialogAnim = 0x7f070029;

		public static final int list_ad_dialogAnim = 0x7f070034;

		public static final int Theme_Light_NoTitle_Dialog = 0x7f070008;

		public static final int Theme_Light_NoTitle_NoShadow_Dialog = 0x7f070009;

		public static final int TranslucentNotificationTheme = 0x7f07000a;

		public static final int ActivityTransitionTheme = 0x7f070000;

		public static final int Animation_Bottom_Rising = 0x7f070001;

		public static final int CustomCheckBoxTheme = 0x7f070002;

		public static final int LaunchActivityTheme = 0x7f070005;

		public static final int Switch = 0x7f070006;

		public static final int Widget_GifView = 0x7f07000b;

		public static final int CustomProgressStyle = 0x7f070003;

		public static final int common_text_redsmall = 0x7f070024;

		public static final int line_888888 = 0x7f070031;

		public static final int line_e0e0e0 = 0x7f070032;

		public static final int line_ebebeb = 0x7f070033;

		public static final int no_results_tip = 0x7f070035;

		public static final int checkbox_nike_grey = 0x7f07000c;

		public static final int checkbox_nike_red = 0x7f07000d;

		public static final int ratingbar_hotel_comment = 0x7f07003b;

		public static final int ratingbar_elong = 0x7f07003a;

		public static final int Switch_style = 0x7f070007;

		public static final int hotel_room_details_facility_icon = 0x7f07002f;

		public static final int hotel_search_tabview_item = 0x7f070030;

		public static final int hotel_list_facility_icon = 0x7f07002d;

		public static final int hotel_details_facility_icon = 0x7f07002c;

		public static final int hotel_order_list_splite_h = 0x7f07002e;

		public static final int GlobalHotelAppTheme = 0x7f070004;

		public static final int common_text_title = 0x7f070025;

		public static final int common_text_lab = 0x7f070022;

		public static final int common_text_blacksmall = 0x7f07001e;

		public static final int common_text_black = 0x7f070018;

		public static final int common_text_black_normal = 0x7f070019;

		public static final int common_text_blacknormal = 0x7f07001d;

		public static final int common_text_blackbold_normal = 0x7f07001b;

		public static final int common_separatorblack = 0x7f070016;

		public static final int common_separatorgray = 0x7f070017;

		public static final int common_text_graybig = 0x7f07001f;

		public static final int common_text_graynormal = 0x7f070020;

		public static final int common_text_graysmall = 0x7f070021;

		public static final int common_text_blackboldbig = 0x7f07001c;

		public static final int common_text_blackbold = 0x7f07001a;

		public static final int common_edittext = 0x7f07000e;
	}
}
