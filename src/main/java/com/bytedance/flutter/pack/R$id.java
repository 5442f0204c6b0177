/*
 * Holds a fixed table of named int identifiers, one compile-time constant per name, in a class
 * that is never instantiated, so other code in the same package can refer to each number by name.
 * Loading the class only assigns these constants; there is no mutable state and no call order to
 * respect. Entries are listed in rising numeric order, and this matches the code-point order of
 * their names: uppercase-initial names come first, then names starting with an underscore, then
 * lowercase ones. Values are not consecutive; BOTTOM_START is 2131296258 while the next entry,
 * FixedBehind, is 2131296262.
 */
package com.bytedance.flutter.pack;

/**
 * The class is package-private and final, so only classes in this package can read the constants
 * and none can extend the holder. Together with the private constructor at the end, that leaves it
 * working purely as a namespace for static fields.
 */
final class id {
    /**
     * Every field is public static final int with a literal initializer, which makes it a constant
     * variable in Java terms. The compiler copies the number into each class that uses it, so a
     * changed value here only reaches callers once they are recompiled too. The same property lets
     * these names serve as case labels in a switch on an int.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Names are matched case-sensitively, so a field spelled with a lowercase first letter would
     * be a separate constant. The uppercase-initial names sit at the top only because uppercase
     * letters come before lowercase ones in code-point order.
     */
    public static final int FixedBehind = 2131296262;
    public static final int FixedFront = 2131296263;
    public static final int MatchLayout = 2131296265;
    public static final int NO_DEBUG = 2131296266;
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    /**
     * Scale (2131296272) and the lowercase scale further down (2131297321) are two distinct
     * constants that differ only in the case of the first letter. Using the wrong one still
     * compiles but yields a different number, so a comparison against it silently fails to match.
     */
    public static final int Scale = 2131296272;
    public static final int TOP_END = 2131296273;
    public static final int TOP_START = 2131296274;
    public static final int Translate = 2131296275;
    /**
     * Names that begin with an underscore fall between the uppercase and lowercase blocks because
     * '_' (code point 95) sorts after 'Z' (90) and before 'a' (97). __bridge_tag__ comes before
     * _bridge_view_tag_ because its second character, '_', sorts before 'b'.
     */
    public static final int __bridge_tag__ = 2131296276;
    public static final int _bridge_view_tag_ = 2131296277;
    public static final int accelerate = 2131296278;
    public static final int accessibility_action_clickable_span = 2131296279;
    /**
     * The numbered series sorts by name as text, not by its numeric suffix. After _1 (2131296281)
     * come _10 through _19 (2131296282 to 2131296291), and only then _2 (2131296292). The constant
     * for index n therefore cannot be computed as the value of _0 plus n. For n = 2 that sum gives
     * 2131296282, which is the value of _10.
     */
    public static final int accessibility_custom_action_0 = 2131296280;
    public static final int accessibility_custom_action_1 = 2131296281;
    public static final int accessibility_custom_action_10 = 2131296282;
    public static final int accessibility_custom_action_11 = 2131296283;
    public static final int accessibility_custom_action_12 = 2131296284;
    public static final int accessibility_custom_action_13 = 2131296285;
    public static final int accessibility_custom_action_14 = 2131296286;
    public static final int accessibility_custom_action_15 = 2131296287;
    public static final int accessibility_custom_action_16 = 2131296288;
    public static final int accessibility_custom_action_17 = 2131296289;
    public static final int accessibility_custom_action_18 = 2131296290;
    public static final int accessibility_custom_action_19 = 2131296291;
    public static final int accessibility_custom_action_2 = 2131296292;
    public static final int accessibility_custom_action_20 = 2131296293;
    public static final int accessibility_custom_action_21 = 2131296294;
    public static final int accessibility_custom_action_22 = 2131296295;
    public static final int accessibility_custom_action_23 = 2131296296;
    public static final int accessibility_custom_action_24 = 2131296297;
    public static final int accessibility_custom_action_25 = 2131296298;
    public static final int accessibility_custom_action_26 = 2131296299;
    public static final int accessibility_custom_action_27 = 2131296300;
    public static final int accessibility_custom_action_28 = 2131296301;
    public static final int accessibility_custom_action_29 = 2131296302;
    public static final int accessibility_custom_action_3 = 2131296303;
    public static final int accessibility_custom_action_30 = 2131296304;
    public static final int accessibility_custom_action_31 = 2131296305;
    public static final int accessibility_custom_action_4 = 2131296306;
    public static final int accessibility_custom_action_5 = 2131296307;
    public static final int accessibility_custom_action_6 = 2131296308;
    public static final int accessibility_custom_action_7 = 2131296309;
    public static final int accessibility_custom_action_8 = 2131296310;
    /**
     * The series runs from _0 to _31, 32 constants in all, and their values fill an unbroken
     * block. The lowest is 2131296280 (_0) and the highest is 2131296311 (_9), and 2131296311 -
     * 2131296280 + 1 = 32. Mapping an index to its constant still needs an explicit lookup by
     * name, because the order inside the block is textual.
     */
    public static final int accessibility_custom_action_9 = 2131296311;
    /**
     * action0 follows the accessibility series because 'acti' sorts after 'acce'. Within the
     * action_ group, action_bar precedes action_bar_activity_content because a name that is a
     * prefix of another always sorts first in code-point order.
     */
    public static final int action0 = 2131296313;
    public static final int actionSheetCancelBtn = 2131296314;
    public static final int actionSheetContentLayout = 2131296315;
    public static final int actionSheetRootLayout = 2131296316;
    public static final int actionSheetTitle = 2131296317;
    public static final int action_bar = 2131296318;
    public static final int action_bar_activity_content = 2131296319;
    public static final int action_bar_container = 2131296320;
    public static final int action_bar_root = 2131296321;
    public static final int action_bar_spinner = 2131296322;
    public static final int action_bar_subtitle = 2131296323;
    public static final int action_bar_title = 2131296324;
    public static final int action_container = 2131296325;
    public static final int action_context_bar = 2131296326;
    public static final int action_divider = 2131296327;
    public static final int action_image = 2131296328;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    /**
     * Steps between neighbours vary: 2131296336 above, 2131296338 here, and 2131296342 for
     * alertTitle. The value of one name cannot be derived from the value of the name before it.
     */
    public static final int add = 2131296338;
    public static final int alertTitle = 2131296342;
    public static final int aligned = 2131296344;
    public static final int always = 2131296347;
    public static final int animateToEnd = 2131296348;
    public static final int animateToStart = 2131296349;
    public static final int asConfigured = 2131296362;
    public static final int async = 2131296363;
    public static final int auto = 2131296369;
    public static final int autoComplete = 2131296370;
    public static final int autoCompleteToEnd = 2131296371;
    public static final int autoCompleteToStart = 2131296372;
    public static final int automatic = 2131296373;
    public static final int back = 2131296379;
    public static final int baseline = 2131296386;
    public static final int beginning = 2131296389;
    public static final int bg_ggl_circle_view = 2131296391;
    public static final int blocking = 2131296396;
    public static final int blue = 2131296397;
    public static final int bookCoverLinearLayout = 2131296407;
    public static final int bookCoverView = 2131296408;
    public static final int bottom = 2131296426;
    public static final int bottomLeft = 2131296427;
    /**
     * bottomLine (2131296428) and bottom_line (2131296430) are separate constants with different
     * values despite their near-identical names. The camelCase one sorts first because 'L' (76)
     * precedes '_' (95).
     */
    public static final int bottomLine = 2131296428;
    public static final int bottomRight = 2131296429;
    public static final int bottom_line = 2131296430;
    public static final int bounce = 2131296431;
    public static final int bouncy_visibility_tracker = 2131296432;
    public static final int bridge_container = 2131296433;
    public static final int btnCheck = 2131296440;
    public static final int btnContinue = 2131296442;
    public static final int btnEmpty = 2131296443;
    public static final int btnError = 2131296444;
    public static final int btnFeedback = 2131296445;
    public static final int btnFiveStar = 2131296446;
    public static final int btnOk = 2131296449;
    public static final int btnQuit = 2131296450;
    public static final int btn_cancel = 2131296456;
    public static final int btn_commit = 2131296457;
    public static final int btn_dialog_date_cancel = 2131296458;
    public static final int btn_dialog_date_decide = 2131296459;
    public static final int btn_left = 2131296462;
    public static final int btn_right = 2131296463;
    public static final int buttonPanel = 2131296470;
    public static final int cameraView = 2131296473;
    public static final int cancel_action = 2131296475;
    public static final int cancel_button = 2131296478;
    public static final int capture_layout = 2131296482;
    public static final int cb_original = 2131296484;
    public static final int center = 2131296486;
    public static final int centerCrop = 2131296487;
    public static final int centerInside = 2131296488;
    public static final int chain = 2131296491;
    public static final int check = 2131296494;
    public static final int checkbox = 2131296495;
    public static final int checked = 2131296496;
    public static final int chip = 2131296499;
    public static final int chip_group = 2131296500;
    public static final int chronometer = 2131296501;
    public static final int civWechatFriend = 2131296506;
    public static final int civWechatZone = 2131296507;
    public static final int clDialog = 2131296513;
    public static final int clNextGroup = 2131296516;
    public static final int cl_eggl_btn = 2131296519;
    public static final int clear_text = 2131296523;
    public static final int clickGestureLottie = 2131296524;
    public static final int collapseActionView = 2131296530;
    public static final int colouredRibbon = 2131296532;
    public static final int confirm_button = 2131296535;
    public static final int container = 2131296539;
    public static final int content = 2131296540;
    public static final int contentPanel = 2131296542;
    public static final int contentTv = 2131296543;
    public static final int contentView = 2131296544;
    public static final int controls_shadow = 2131296548;
    public static final int controls_wrapper = 2131296549;
    public static final int coordinator = 2131296550;
    public static final int cos = 2131296552;
    public static final int cover = 2131296556;
    public static final int cover_fg = 2131296558;
    public static final int custom = 2131296567;
    public static final int customPanel = 2131296568;
    public static final int cut = 2131296570;
    public static final int date_picker_actions = 2131296573;
    public static final int dayPicker_dialog = 2131296574;
    public static final int dayPicker_layout_date = 2131296575;
    public static final int decelerate = 2131296579;
    public static final int decelerateAndComplete = 2131296580;
    public static final int decor_content_parent = 2131296581;
    public static final int default_activity_button = 2131296582;
    public static final int deltaRelative = 2131296583;
    public static final int design_bottom_sheet = 2131296586;
    public static final int design_menu_item_action_area = 2131296587;
    public static final int design_menu_item_action_area_stub = 2131296588;
    public static final int design_menu_item_text = 2131296589;
    public static final int design_navigation_view = 2131296590;
    public static final int dialogContentView = 2131296593;
    public static final int dialogRoot = 2131296596;
    public static final int dialog_button = 2131296597;
    public static final int dialog_container = 2131296598;
    public static final int disableHome = 2131296603;
    public static final int dragDown = 2131296613;
    public static final int dragEnd = 2131296614;
    public static final int dragLeft = 2131296615;
    public static final int dragRight = 2131296616;
    public static final int dragStart = 2131296617;
    public static final int dragUp = 2131296618;
    public static final int dropdown_menu = 2131296619;
    public static final int dynamic_flutter_fragment_id = 2131296620;
    public static final int easeIn = 2131296621;
    public static final int easeInOut = 2131296622;
    public static final int easeOut = 2131296623;
    public static final int edit_query = 2131296632;
    public static final int ef = 2131296634;
    public static final int end = 2131296638;
    public static final int end_padder = 2131296640;
    public static final int epoxy_model_group_child_container = 2131296645;
    public static final int epoxy_recycler_view_child_initial_size_id = 2131296646;
    public static final int epoxy_saved_view_style = 2131296647;
    public static final int epoxy_touch_helper_selection_status = 2131296648;
    public static final int epoxy_visibility_tracker = 2131296649;
    public static final int errorContainer = 2131296651;
    public static final int etContent = 2131296657;
    public static final int etDeletable = 2131296658;
    public static final int expand_activities_button = 2131296665;
    public static final int expanded_menu = 2131296666;
    public static final int fade = 2131296669;
    public static final int fill = 2131296675;

    public static final int filled = 2131296678;
    public static final int filter_chip = 2131296680;
    public static final int fireworksDisplay = 2131296681;
    public static final int firstTitle = 2131296684;
    public static final int first_image = 2131296685;
    public static final int fitBottomStart = 2131296686;
    public static final int fitCenter = 2131296687;
    public static final int fitEnd = 2131296688;
    public static final int fitStart = 2131296689;
    public static final int fitXY = 2131296691;
    public static final int fixed = 2131296692;
    public static final int flip = 2131296703;
    public static final int focusCrop = 2131296704;
    public static final int folder_list = 2131296705;
    public static final int footer = 2131296706;
    public static final int forever = 2131296707;
    public static final int fragment_container_view_tag = 2131296708;
    public static final int front = 2131296710;
    public static final int fullScreenId = 2131296713;

    public static final int ghost_view = 2131296718;
    public static final int ghost_view_holder = 2131296719;
    public static final int gone = 2131296723;
    public static final int gradingLottie = 2131296725;
    public static final int group_divider = 2131296728;

    public static final int happyGgl = 2131296735;
    public static final int happyGglLayout = 2131296736;
    public static final int hardware = 2131296737;

    /**
     * Blank lines between declarations mean nothing to the compiler and do not affect the
     * numbering. Here hasAccompanyTag and hasReadTag take adjacent values, 2131296738 and
     * 2131296739.
     */
    public static final int hasAccompanyTag = 2131296738;

    public static final int hasReadTag = 2131296739;

    public static final int home = 2131296750;
    public static final int homeAsUp = 2131296751;
    public static final int honorRequest = 2131296782;
    public static final int horizontalGuideline = 2131296784;
    public static final int hourPicker_layout_time = 2131296786;

    public static final int ib_delete = 2131296788;
    public static final int icon = 2131296789;
    public static final int iconClose = 2131296791;
    public static final int icon_group = 2131296794;
    public static final int id_recycler = 2131296795;
    public static final int ifRoom = 2131296796;
    public static final int ignore = 2131296797;
    public static final int ignoreRequest = 2131296798;
    public static final int image = 2131296799;
    public static final int image_flash = 2131296802;
    public static final int image_preview = 2131296803;
    public static final int image_switch = 2131296804;
    public static final int image_view_crop = 2131296805;
    public static final int image_view_logo = 2131296806;
    public static final int image_view_state_aspect_ratio = 2131296807;
    public static final int image_view_state_rotate = 2131296808;
    public static final int image_view_state_scale = 2131296809;
    public static final int info = 2131296823;
    public static final int info_container = 2131296824;
    public static final int invisible = 2131296837;
    public static final int italic = 2131296838;
    public static final int itemRoot = 2131296849;
    public static final int item_touch_helper_previous_elevation = 2131296851;
    public static final int ivArrow = 2131296853;
    public static final int ivBack = 2131296857;
    public static final int ivBg = 2131296860;
    public static final int ivClose = 2131296864;
    public static final int ivCloseBack = 2131296865;
    public static final int ivContinue = 2131296867;
    public static final int ivDelete = 2131296871;
    public static final int ivDropdown = 2131296873;
    public static final int ivEmptyImage = 2131296875;
    public static final int ivError = 2131296876;
    public static final int ivErrorImage = 2131296877;
    public static final int ivFirstBar = 2131296881;
    public static final int ivGrading = 2131296883;
    public static final int ivImage = 2131296885;
    public static final int ivLabel = 2131296891;
    public static final int ivLoading = 2131296892;
    public static final int ivOrnament = 2131296900;
    public static final int ivPicture = 2131296903;
    /**
     * ivPlay (2131296904) and iv_play (2131296938) are distinct fields with unrelated values. Code
     * must pick the exact spelling it needs, since both compile and neither stands in for the
     * other.
     */
    public static final int ivPlay = 2131296904;
    public static final int ivQuit = 2131296906;
    public static final int ivRestart = 2131296912;
    public static final int ivSameSeriesLabel = 2131296914;
    public static final int ivSecondBar = 2131296915;
    public static final int ivSettlementBack = 2131296917;
    public static final int ivToast = 2131296926;
    public static final int ivVipTag = 2131296928;
    public static final int iv_dot = 2131296933;
    public static final int iv_eggl_btn_load = 2131296934;
    public static final int iv_photo = 2131296937;
    public static final int iv_play = 2131296938;
    public static final int iv_video = 2131296940;
    public static final int jumpToEnd = 2131296941;
    public static final int jumpToStart = 2131296942;
    public static final int kuakuaGif = 2131296944;

    public static final int labeled = 2131296948;
    public static final int large = 2131296952;
    public static final int largeLabel = 2131296953;
    public static final int lavDragon = 2131296955;
    public static final int layout = 2131296959;
    public static final int layout_aspect_ratio = 2131296965;
    public static final int layout_rotate_wheel = 2131296966;
    public static final int layout_scale_wheel = 2131296967;
    public static final int left = 2131296968;
    public static final int left_back = 2131296970;
    public static final int levelInfo = 2131296976;
    public static final int levelTagView = 2131296982;
    public static final int limitVipTips = 2131296990;
    /**
     * line1 and line3 hold consecutive numbers, 2131296991 and 2131296992. linear follows them
     * because digits (code points 48 to 57) sort before lowercase letters.
     */
    public static final int line1 = 2131296991;
    public static final int line3 = 2131296992;
    public static final int linear = 2131296993;
    public static final int listMode = 2131296994;
    public static final int list_item = 2131296995;
    public static final int llEmptyContent = 2131297004;
    public static final int llLoadingContent = 2131297007;
    public static final int loading = 2131297015;
    public static final int loadingBtn = 2131297016;
    public static final int loadingContainer = 2131297017;
    public static final int loadingHintTv = 2131297018;
    public static final int loadingIndicatorIv = 2131297019;
    public static final int loadingLottieView = 2131297020;
    public static final int loadingVideoView = 2131297021;
    public static final int loading_progress_layout = 2131297024;
    public static final int log_switcher = 2131297025;
    public static final int longImg = 2131297027;
    public static final int lottieAnimation = 2131297032;
    public static final int lottie_layer_name = 2131297034;
    public static final int lytNetError = 2131297035;
    public static final int main = 2131297036;
    public static final int mainBtn = 2131297037;
    public static final int market_feedback_bottom_layout = 2131297041;
    public static final int market_feedback_dialog_center = 2131297042;
    public static final int market_feedback_dialog_close = 2131297043;
    public static final int market_feedback_dialog_tips = 2131297044;
    public static final int market_feedback_dialog_title = 2131297045;
    public static final int market_feedback_divider = 2131297046;
    public static final int masked = 2131297048;
    public static final int media_actions = 2131297050;
    public static final int medium = 2131297052;
    public static final int menu_crop = 2131297053;
    public static final int menu_loader = 2131297054;
    public static final int message = 2131297055;
    public static final int messageImageIv = 2131297056;
    public static final int messageTv = 2131297057;
    public static final int middle = 2131297059;
    public static final int mind = 2131297060;
    public static final int mini = 2131297072;
    public static final int minimum = 2131297073;
    public static final int minutePicker_layout_time = 2131297074;
    public static final int mixed = 2131297076;
    public static final int monthPicker_layout_date = 2131297080;
    public static final int month_grid = 2131297081;
    public static final int month_navigation_bar = 2131297082;
    public static final int month_navigation_fragment_toggle = 2131297083;
    public static final int month_navigation_next = 2131297084;
    public static final int month_navigation_previous = 2131297085;
    public static final int month_title = 2131297086;
    public static final int motion_base = 2131297088;
    /**
     * The mtrl_ entries from here down to mtrl_picker_title_text form an unbroken run, 2131297090
     * to 2131297109, which is 20 constants. Names sharing this prefix are kept together only by
     * the name ordering, not by any grouping in the code.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297090;
    public static final int mtrl_calendar_days_of_week = 2131297091;
    public static final int mtrl_calendar_frame = 2131297092;
    public static final int mtrl_calendar_main_pane = 2131297093;
    public static final int mtrl_calendar_months = 2131297094;
    public static final int mtrl_calendar_selection_frame = 2131297095;
    public static final int mtrl_calendar_text_input_frame = 2131297096;
    public static final int mtrl_calendar_year_selector_frame = 2131297097;
    public static final int mtrl_card_checked_layer_id = 2131297098;
    public static final int mtrl_child_content_container = 2131297099;
    public static final int mtrl_internal_children_alpha_tag = 2131297100;
    public static final int mtrl_picker_fullscreen = 2131297101;
    public static final int mtrl_picker_header = 2131297102;
    public static final int mtrl_picker_header_selection_text = 2131297103;
    public static final int mtrl_picker_header_title_and_selection = 2131297104;
    public static final int mtrl_picker_header_toggle = 2131297105;
    public static final int mtrl_picker_text_input_date = 2131297106;
    public static final int mtrl_picker_text_input_range_end = 2131297107;
    public static final int mtrl_picker_text_input_range_start = 2131297108;
    public static final int mtrl_picker_title_text = 2131297109;
    public static final int multiply = 2131297110;
    public static final int musicSeekBar = 2131297111;
    public static final int mvrx_container = 2131297112;

    public static final int navigation_header_container = 2131297115;
    public static final int needVipTag = 2131297116;
    public static final int negativeBtn = 2131297117;
    public static final int never = 2131297119;
    public static final int nextModuleLogo = 2131297120;
    public static final int nextModuleName = 2131297121;
    public static final int nextStepLayout = 2131297123;

    /**
     * noStar1, noStar2 and noStar3 take consecutive values, 2131297125 to 2131297127. That follows
     * from their sort order alone, so nothing here guarantees that a numbered name's value tracks
     * its digit beyond what is listed.
     */
    public static final int noStar1 = 2131297125;
    public static final int noStar2 = 2131297126;
    public static final int noStar3 = 2131297127;
    public static final int none = 2131297128;
    public static final int normal = 2131297129;
    public static final int notification_background = 2131297131;
    public static final int notification_main_column = 2131297135;
    public static final int notification_main_column_container = 2131297136;
    public static final int off = 2131297139;
    public static final int on = 2131297141;
    public static final int openVipBtn = 2131297142;
    public static final int outline = 2131297143;
    public static final int outsideBgView = 2131297144;
    public static final int packed = 2131297146;
    public static final int parallax = 2131297149;
    public static final int parent = 2131297150;
    public static final int parentPanel = 2131297151;
    public static final int parentRelative = 2131297152;
    public static final int parent_matrix = 2131297153;
    public static final int password_toggle = 2131297158;
    public static final int path = 2131297159;
    public static final int pathRelative = 2131297160;
    public static final int percent = 2131297162;
    public static final int pictureLeftBack = 2131297164;
    public static final int picture_id_preview = 2131297165;
    public static final int picture_recycler = 2131297166;
    public static final int picture_right = 2131297167;
    public static final int picture_send = 2131297168;
    public static final int picture_title = 2131297169;
    public static final int picture_tvMediaNum = 2131297170;
    public static final int picture_tv_cancel = 2131297171;
    public static final int picture_tv_ok = 2131297172;
    public static final int picture_tv_photo = 2131297173;
    public static final int picture_tv_video = 2131297174;
    public static final int pin = 2131297175;
    public static final int playerRetryBtn = 2131297177;
    public static final int plugin_lifecycle = 2131297178;
    public static final int plugin_list = 2131297179;
    public static final int plugin_package_name = 2131297180;
    public static final int plugin_type = 2131297181;
    public static final int plugin_version_code = 2131297182;
    public static final int position = 2131297183;
    public static final int positiveBtn = 2131297184;
    public static final int postLayout = 2131297185;
    public static final int praiseDialogContent = 2131297186;
    public static final int praise_title_1 = 2131297187;
    public static final int praise_title_2 = 2131297188;
    public static final int preview_image = 2131297189;
    public static final int preview_pager = 2131297190;

    public static final int progressBar = 2131297193;
    /**
     * progressBar (2131297193) and progress_bar (2131297197) are another pair that differ only in
     * their separator. Each yields its own number.
     */
    public static final int progress_bar = 2131297197;
    public static final int progress_circular = 2131297198;
    public static final int progress_horizontal = 2131297200;
    public static final int public_back = 2131297203;
    public static final int public_right_layout = 2131297204;
    public static final int public_right_text = 2131297205;
    public static final int public_title = 2131297206;
    public static final int purple = 2131297211;

    public static final int radio = 2131297236;
    public static final int recBook = 2131297250;
    public static final int recBookShadow = 2131297251;
    public static final int recommendView = 2131297257;
    public static final int rectangles = 2131297263;
    public static final int recyclerView = 2131297264;
    public static final int refresh = 2131297265;
    public static final int restart = 2131297272;
    public static final int reverse = 2131297275;
    public static final int reverseSawtooth = 2131297276;

    public static final int rfImageView = 2131297280;
    public static final int right = 2131297281;
    public static final int right_icon = 2131297283;
    public static final int right_side = 2131297284;

    public static final int rlAlbum = 2131297289;

    public static final int rlSeekBar = 2131297296;

    public static final int rl_bottom = 2131297298;

    public static final int rlvRefreshStatus = 2131297301;
    public static final int rootView = 2131297302;
    public static final int rootViewBg = 2131297303;
    public static final int rotate_scroll_wheel = 2131297304;
    public static final int rounded = 2131297306;

    public static final int rvRecommend = 2131297314;
    public static final int rv_gallery = 2131297315;
    public static final int save_non_transition_alpha = 2131297316;
    public static final int save_overlay_view = 2131297317;
    public static final int sawtooth = 2131297318;

    /**
     * This lowercase scale is not the uppercase Scale near the top. Because their values differ, a
     * switch on an id may list both as separate cases without a duplicate-label error.
     */
    public static final int scale = 2131297321;
    public static final int scale_scroll_wheel = 2131297322;
    public static final int screen = 2131297323;
    public static final int scrollIndicatorDown = 2131297325;
    public static final int scrollIndicatorUp = 2131297326;
    public static final int scrollView = 2131297327;
    public static final int scrollable = 2131297331;
    public static final int search_badge = 2131297332;
    public static final int search_bar = 2131297333;
    public static final int search_button = 2131297334;
    public static final int search_close_btn = 2131297335;
    public static final int search_edit_frame = 2131297336;
    public static final int search_go_btn = 2131297337;
    public static final int search_mag_icon = 2131297338;
    public static final int search_plate = 2131297339;
    public static final int search_src_text = 2131297340;
    public static final int search_voice_btn = 2131297341;
    public static final int secondTitle = 2131297343;
    public static final int seekBar = 2131297344;
    public static final int select_bar_layout = 2131297345;
    public static final int select_dialog_listview = 2131297346;
    public static final int selected = 2131297348;

    public static final int shadowView = 2131297352;

    public static final int shortcut = 2131297363;
    public static final int showCustom = 2131297364;
    public static final int showHome = 2131297365;
    public static final int showTitle = 2131297366;

    public static final int sin = 2131297367;
    public static final int slide = 2131297370;
    public static final int small = 2131297371;
    public static final int smallLabel = 2131297372;

    public static final int snackbar_action = 2131297377;
    public static final int snackbar_text = 2131297378;

    public static final int software = 2131297381;

    public static final int spacer = 2131297389;

    public static final int spline = 2131297394;
    public static final int split_action_bar = 2131297395;
    public static final int spread = 2131297396;
    public static final int spread_inside = 2131297397;
    public static final int square = 2131297398;
    public static final int src_atop = 2131297399;
    public static final int src_in = 2131297400;
    public static final int src_over = 2131297401;
    public static final int srl_tag = 2131297402;
    public static final int standard = 2131297407;
    public static final int star = 2131297408;
    public static final int star1Lottie = 2131297409;
    public static final int star2Lottie = 2131297410;
    public static final int star3Lottie = 2131297411;
    public static final int start = 2131297413;
    public static final int startBtn = 2131297414;
    public static final int startHorizontal = 2131297415;
    public static final int startVertical = 2131297417;
    public static final int state_aspect_ratio = 2131297418;
    public static final int state_rotate = 2131297419;
    public static final int state_scale = 2131297420;
    public static final int staticLayout = 2131297421;
    public static final int staticPostLayout = 2131297422;
    public static final int statusContainer = 2131297423;
    public static final int status_bar_latest_event_content = 2131297425;
    public static final int stop = 2131297426;
    public static final int stretch = 2131297428;
    public static final int submenuarrow = 2131297431;
    public static final int submit_area = 2131297432;
    public static final int surfaceView = 2131297434;
    public static final int tabMode = 2131297437;
    /**
     * The tag_ entries from here to tag_unhandled_key_listeners occupy eight consecutive values,
     * 2131297451 to 2131297458.
     */
    public static final int tag_accessibility_actions = 2131297451;
    public static final int tag_accessibility_clickable_spans = 2131297452;
    public static final int tag_accessibility_heading = 2131297453;
    public static final int tag_accessibility_pane_title = 2131297454;
    public static final int tag_screen_reader_focusable = 2131297455;
    public static final int tag_transition_group = 2131297456;
    public static final int tag_unhandled_key_event_manager = 2131297457;
    public static final int tag_unhandled_key_listeners = 2131297458;
    public static final int test_checkbox_android_button_tint = 2131297460;
    public static final int test_checkbox_app_button_tint = 2131297461;
    public static final int test_entry_title = 2131297462;
    public static final int test_switcher = 2131297463;
    /**
     * text (2131297464) and text2 (2131297466) are independent values, not base-plus-offset. '2'
     * sorts before 'S' and '_', so text2 appears ahead of textSpacerNoButtons and text_arrow.
     */
    public static final int text = 2131297464;
    public static final int text2 = 2131297466;
    public static final int textSpacerNoButtons = 2131297474;
    public static final int textSpacerNoTitle = 2131297475;
    public static final int text_arrow = 2131297485;
    public static final int text_input_end_icon = 2131297488;
    public static final int text_input_start_icon = 2131297489;
    public static final int text_view_crop = 2131297491;
    public static final int text_view_rotate = 2131297492;
    public static final int text_view_scale = 2131297493;
    public static final int textinput_counter = 2131297494;
    public static final int textinput_error = 2131297495;
    public static final int textinput_helper_text = 2131297496;
    public static final int textureView = 2131297497;
    public static final int time = 2131297502;
    public static final int title = 2131297506;
    public static final int titleDividerNoCustom = 2131297510;
    public static final int titleTv = 2131297514;
    public static final int titleViewBg = 2131297515;
    public static final int title_template = 2131297517;
    public static final int toolbar = 2131297527;
    public static final int toolbar_title = 2131297528;
    public static final int top = 2131297529;
    public static final int topLeft = 2131297531;
    public static final int topPanel = 2131297532;
    public static final int topRight = 2131297533;

    public static final int top_line = 2131297535;

    public static final int touch_outside = 2131297537;
    /**
     * The transition_ entries use five consecutive values, 2131297540 to 2131297544.
     */
    public static final int transition_current_scene = 2131297540;
    public static final int transition_layout_save = 2131297541;
    public static final int transition_position = 2131297542;
    public static final int transition_scene_layoutid_cache = 2131297543;
    public static final int transition_transform = 2131297544;

    public static final int triangle = 2131297546;
    /**
     * The value rises from 2131297546 for triangle to 2131297568 here, a step of 22. Gaps between
     * adjacent fields can be wide as well as narrow.
     */
    public static final int tvBtnText = 2131297568;
    public static final int tvCamera = 2131297569;

    public static final int tvCheck = 2131297574;

    public static final int tvCountDownTime = 2131297581;

    public static final int tvCurrentTime = 2131297584;

    public static final int tvEmptyText = 2131297587;
    public static final int tvErrorText = 2131297588;

    public static final int tvMediaNum = 2131297606;
    public static final int tvNetError = 2131297609;

    public static final int tvRecommendTitle = 2131297623;

    public static final int tvSubEmptyText = 2131297636;
    public static final int tvSubNetError = 2131297637;
    public static final int tvTitle = 2131297642;

    public static final int tvToast = 2131297645;
    public static final int tvTotalTime = 2131297646;
    /**
     * tv_PlayPause sorts before tv_confirm because uppercase 'P' (80) precedes lowercase 'c' (99).
     * Mixed-case names with a shared prefix therefore do not appear in case-insensitive
     * alphabetical order.
     */
    public static final int tv_PlayPause = 2131297651;
    public static final int tv_Quit = 2131297652;
    public static final int tv_Stop = 2131297653;

    public static final int tv_confirm = 2131297657;
    public static final int tv_content = 2131297658;
    public static final int tv_duration = 2131297659;
    public static final int tv_eggl_text = 2131297660;
    public static final int tv_empty = 2131297661;
    public static final int tv_folder_name = 2131297662;
    public static final int tv_gif = 2131297663;
    public static final int tv_isGif = 2131297664;
    public static final int tv_long_chart = 2131297665;
    public static final int tv_market_feedback_dialog_complaint = 2131297666;
    public static final int tv_market_feedback_dialog_praise = 2131297667;

    public static final int tv_musicStatus = 2131297669;
    public static final int tv_musicTime = 2131297670;
    public static final int tv_musicTotal = 2131297671;

    public static final int tv_ok = 2131297673;

    public static final int tv_progress = 2131297675;
    public static final int tv_selected = 2131297676;
    public static final int tv_sign = 2131297677;

    /**
     * txt_content follows the tv_ names because 'v' sorts before 'x'. Its value, 2131297688, is
     * again higher than every value above it.
     */
    public static final int txt_content = 2131297688;
    public static final int txt_test_text = 2131297689;
    public static final int ucrop = 2131297692;
    public static final int ucrop_frame = 2131297693;
    public static final int ucrop_photobox = 2131297694;
    /**
     * The ui_player_ entries fill six consecutive values, 2131297695 to 2131297700.
     */
    public static final int ui_player_loop_btn = 2131297695;
    public static final int ui_player_order_btn = 2131297696;
    public static final int ui_player_pause_btn = 2131297697;
    public static final int ui_player_play_btn = 2131297698;
    public static final int ui_player_play_position = 2131297699;
    public static final int ui_player_play_progress = 2131297700;
    public static final int unchecked = 2131297701;
    public static final int uniform = 2131297702;
    public static final int unlabeled = 2131297703;

    public static final int up = 2131297706;

    public static final int useLogo = 2131297733;

    public static final int vErrorGoBack = 2131297744;
    public static final int vImg = 2131297745;

    public static final int vPrecent = 2131297749;

    public static final int vTotalProgress = 2131297755;

    public static final int verticalGuideline = 2131297762;
    public static final int video = 2131297763;

    public static final int video_line = 2131297767;
    public static final int video_play_preview = 2131297768;
    public static final int video_view = 2131297769;
    public static final int viewBorder = 2131297771;
    public static final int view_count_tag = 2131297773;
    public static final int view_index_tag = 2131297775;
    public static final int view_model_state_saving_id = 2131297776;
    public static final int view_offset_helper = 2131297777;
    public static final int view_overlay = 2131297778;
    public static final int view_tag = 2131297780;
    public static final int vip_tips = 2131297785;
    public static final int vip_tips_2 = 2131297786;
    public static final int visible = 2131297787;
    public static final int visible_removing_fragment_view_tag = 2131297788;
    public static final int weak = 2131297792;
    public static final int webx_precreate_is_precreate = 2131297796;
    public static final int withText = 2131297799;
    public static final int wrap = 2131297800;
    public static final int wrap_content = 2131297801;
    public static final int wrapper_controls = 2131297802;
    public static final int wrapper_reset_rotate = 2131297803;
    public static final int wrapper_rotate_by_angle = 2131297804;
    public static final int wrapper_states = 2131297805;
    public static final int x = 2131297806;
    public static final int x86_support = 2131297807;
    public static final int y = 2131297913;
    public static final int yearPicker_layout_date = 2131297914;
    /**
     * yellow holds the last and highest value, 2131297915, which is 16185732 below
     * Integer.MAX_VALUE (2147483647). Adding any two of these constants overflows int and wraps to
     * a negative number, so they are suited to equality checks rather than arithmetic.
     */
    public static final int yellow = 2131297915;

    /**
     * The private constructor, together with final on the class, means no instance of id is ever
     * created. Fields are read statically, as in id.title, and that read needs no object and no
     * initialization order.
     */
    private id() {
    }
}
