package com.example.a.petbnb;

/** Application-wide resources. */
public final class R {

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int realm_properties = 2131034113;
    }

    public static final class attr {
        public static final int SwipeBackLayoutStyle = 2130771968;
        public static final int adapterViewBackground = 2130772073;
        public static final int adjustViewBounds = 2130772012;
        public static final int animAlphaStart = 2130772002;
        public static final int animDuration = 2130772001;
        public static final int barColor = 2130772080;
        public static final int barWeight = 2130772079;
        public static final int behindOffset = 2130772111;
        public static final int behindScrollScale = 2130772113;
        public static final int behindWidth = 2130772112;
        public static final int border_color = 2130771976;
        public static final int border_width = 2130771975;
        public static final int collapseDrawable = 2130772004;
        public static final int connectingLineColor = 2130772082;
        public static final int connectingLineWeight = 2130772081;
        public static final int cpb_colorIndicator = 2130771985;
        public static final int cpb_colorIndicatorBackground = 2130771986;
        public static final int cpb_colorProgress = 2130771984;
        public static final int cpb_cornerRadius = 2130771989;
        public static final int cpb_iconComplete = 2130771988;
        public static final int cpb_iconError = 2130771987;
        public static final int cpb_paddingProgress = 2130771990;
        public static final int cpb_selectorComplete = 2130771978;
        public static final int cpb_selectorError = 2130771979;
        public static final int cpb_selectorIdle = 2130771977;
        public static final int cpb_textComplete = 2130771980;
        public static final int cpb_textError = 2130771982;
        public static final int cpb_textIdle = 2130771981;
        public static final int cpb_textProgress = 2130771983;
        public static final int cropImageStyle = 2130771969;
        public static final int dividerWidth = 2130772011;
        public static final int drag_edge = 2130772135;
        public static final int dtlCaptureTop = 2130771999;
        public static final int dtlCollapseOffset = 2130771994;
        public static final int dtlDragContentView = 2130771998;
        public static final int dtlOpen = 2130771996;
        public static final int dtlOverDrag = 2130771995;
        public static final int dtlTopView = 2130771997;
        public static final int edge_flag = 2130772131;
        public static final int edge_size = 2130772130;
        public static final int edit_drawable = 2130772139;
        public static final int edit_text = 2130772138;
        public static final int emptyDrawable = 2130772013;
        public static final int expandDrawable = 2130772003;
        public static final int fadeDegree = 2130772119;
        public static final int fadeEnabled = 2130772118;
        public static final int fillDirection = 2130772014;
        public static final int freezesAnimation = 2130772010;
        public static final int gifSource = 2130772008;
        public static final int headerTextColor = 2130772075;
        public static final int highlightColor = 2130771991;
        public static final int imageURL = 2130771973;
        public static final int isOpaque = 2130772009;
        public static final int jazz_fadeEnabled = 2130772016;
        public static final int maxCollapsedLines = 2130772000;
        public static final int minTextSize = 2130771970;
        public static final int mode = 2130772108;
        public static final int model = 2130772076;
        public static final int mrlRippleAlpha = 2130772023;
        public static final int mrlRippleColor = 2130772019;
        public static final int mrlRippleDelayClick = 2130772026;
        public static final int mrlRippleDiameter = 2130772021;
        public static final int mrlRippleDuration = 2130772024;
        public static final int mrlRippleFadeDuration = 2130772025;
        public static final int mrlRippleHighlightColor = 2130772020;
        public static final int mrlRippleInAdapter = 2130772028;
        public static final int mrlRippleOverlay = 2130772022;
        public static final int mrlRipplePersistent = 2130772027;
        public static final int mrlRippleRoundedCorners = 2130772029;
        public static final int mtIndicatorColor = 2130772030;
        public static final int mtIndicatorHeight = 2130772032;
        public static final int mtMrlRippleAlpha = 2130772045;
        public static final int mtMrlRippleColor = 2130772041;
        public static final int mtMrlRippleDelayClick = 2130772048;
        public static final int mtMrlRippleDiameter = 2130772043;
        public static final int mtMrlRippleDuration = 2130772046;
        public static final int mtMrlRippleFadeDuration = 2130772047;
        public static final int mtMrlRippleHighlightColor = 2130772042;
        public static final int mtMrlRippleInAdapter = 2130772050;
        public static final int mtMrlRippleOverlay = 2130772044;
        public static final int mtMrlRipplePersistent = 2130772049;
        public static final int mtMrlRippleRoundedCorners = 2130772051;
        public static final int mtPaddingMiddle = 2130772037;
        public static final int mtSameWeightTabs = 2130772035;
        public static final int mtTabPaddingLeftRight = 2130772034;
        public static final int mtTextAllCaps = 2130772036;
        public static final int mtTextColorSelected = 2130772038;
        public static final int mtTextSelectedStyle = 2130772040;
        public static final int mtTextUnselectedStyle = 2130772039;
        public static final int mtUnderlineColor = 2130772031;
        public static final int mtUnderlineHeight = 2130772033;
        public static final int outlineColor = 2130772018;
        public static final int outlineEnabled = 2130772017;
        public static final int parallexOffset = 2130772063;
        public static final int pheaderBackground = 2130772074;
        public static final int precision = 2130771971;
        public static final int pstsDividerColor = 2130772054;
        public static final int pstsDividerPadding = 2130772057;
        public static final int pstsIndicatorColor = 2130772052;
        public static final int pstsIndicatorHeight = 2130772055;
        public static final int pstsScrollOffset = 2130772059;
        public static final int pstsShouldExpand = 2130772061;
        public static final int pstsTabBackground = 2130772060;
        public static final int pstsTabPaddingLeftRight = 2130772058;
        public static final int pstsTextAllCaps = 2130772062;
        public static final int pstsUnderlineColor = 2130772053;
        public static final int pstsUnderlineHeight = 2130772056;
        public static final int ptr_content = 2130772066;
        public static final int ptr_duration_to_close = 2130772069;
        public static final int ptr_duration_to_close_header = 2130772070;
        public static final int ptr_header = 2130772065;
        public static final int ptr_keep_header_when_refresh = 2130772072;
        public static final int ptr_pull_to_fresh = 2130772071;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130772068;
        public static final int ptr_resistance = 2130772067;
        public static final int ptr_rotate_ani_time = 2130772064;
        public static final int riv_border_color = 2130772102;
        public static final int riv_border_width = 2130772101;
        public static final int riv_corner_radius = 2130772100;
        public static final int riv_mutate_background = 2130772103;
        public static final int riv_oval = 2130772104;
        public static final int riv_tile_mode = 2130772105;
        public static final int riv_tile_mode_x = 2130772106;
        public static final int riv_tile_mode_y = 2130772107;
        public static final int roundHeight = 2130772099;
        public static final int roundWidth = 2130772098;
        public static final int rv_alpha = 2130772088;
        public static final int rv_centered = 2130772093;
        public static final int rv_color = 2130772092;
        public static final int rv_framerate = 2130772089;
        public static final int rv_rippleDuration = 2130772090;
        public static final int rv_ripplePadding = 2130772095;
        public static final int rv_type = 2130772094;
        public static final int rv_zoom = 2130772096;
        public static final int rv_zoomDuration = 2130772091;
        public static final int rv_zoomScale = 2130772097;
        public static final int scrollBarPanel = 2130772005;
        public static final int scrollBarPanelInAnimation = 2130772006;
        public static final int scrollBarPanelOutAnimation = 2130772007;
        public static final int selectorDrawable = 2130772121;
        public static final int selectorEnabled = 2130772120;
        public static final int shadowDrawable = 2130772116;
        public static final int shadowWidth = 2130772117;
        public static final int shadow_bottom = 2130772134;
        public static final int shadow_left = 2130772132;
        public static final int shadow_right = 2130772133;
        public static final int showHandles = 2130771993;
        public static final int showThirds = 2130771992;
        public static final int show_mode = 2130772136;
        public static final int siIndicatorColor = 2130772126;
        public static final int siIndicatorColors = 2130772127;
        public static final int siRadiusMax = 2130772128;
        public static final int siRadiusMin = 2130772129;
        public static final int siSelectedTextColor = 2130772123;
        public static final int siTextBg = 2130772124;
        public static final int siTextColor = 2130772122;
        public static final int siTextSize = 2130772125;
        public static final int sizeToFit = 2130771972;
        public static final int style = 2130772015;
        public static final int textSize = 2130771974;
        public static final int thumbColorNormal = 2130772086;
        public static final int thumbColorPressed = 2130772087;
        public static final int thumbImageNormal = 2130772084;
        public static final int thumbImagePressed = 2130772085;
        public static final int thumbRadius = 2130772083;
        public static final int tickCount = 2130772077;
        public static final int tickHeight = 2130772078;
        public static final int title_name = 2130772137;
        public static final int touchModeAbove = 2130772114;
        public static final int touchModeBehind = 2130772115;
        public static final int viewAbove = 2130772109;
        public static final int viewBehind = 2130772110;
    }

    public static final class menu {
        public static final int menu_main = 2131492864;
    }

    public static final class layout {
        public static final int account_fragment = 2130903040;
        public static final int accout_public_header = 2130903041;
        public static final int act_layout = 2130903042;
        public static final int activity_capture = 2130903043;
        public static final int activity_main = 2130903044;
        public static final int activity_title = 2130903045;
        public static final int add_pet_activity = 2130903046;
        public static final int add_pet_dialog_layout = 2130903047;
        public static final int adop_detail_item = 2130903048;
        public static final int adop_push_modify_fragment = 2130903049;
        public static final int adoption_item = 2130903050;
        public static final int app_activity_top_navigation_title = 2130903051;
        public static final int app_fragment_top_nav_title = 2130903052;
        public static final int app_pull_listview_footer = 2130903053;
        public static final int app_pull_listview_header = 2130903054;
        public static final int app_pulltorefresh_head = 2130903055;
        public static final int app_toast = 2130903056;
        public static final int app_top_navigation_title = 2130903057;
        public static final int apply_family_noe = 2130903058;
        public static final int apply_family_two = 2130903059;
        public static final int apply_for_family_two_item = 2130903060;
        public static final int area_choice_activity = 2130903061;
        public static final int area_city_fragment = 2130903062;
        public static final int area_city_item = 2130903063;
        public static final int area_nav = 2130903064;
        public static final int area_province_fragment = 2130903065;
        public static final int atte_item = 2130903066;
        public static final int atte_layout = 2130903067;
        public static final int base_foot_view = 2130903068;
        public static final int base_img_text_item = 2130903069;
        public static final int base_listview_layout = 2130903070;
        public static final int base_loading_gif_view = 2130903071;
        public static final int basic_fragment_layout = 2130903072;
        public static final int basic_loading_dialog = 2130903073;
        public static final int basic_login_dialog = 2130903074;
        public static final int basic_nav = 2130903075;
        public static final int big_pic_activity = 2130903076;
        public static final int big_pic_item_layout = 2130903077;
        public static final int big_pic_layout = 2130903078;
        public static final int book_order_activity = 2130903079;
        public static final int book_order_detail_fragment = 2130903080;
        public static final int book_order_fam_item = 2130903081;
        public static final int book_order_info_layout = 2130903082;
        public static final int book_order_person_item = 2130903083;
        public static final int brand_type_fragment = 2130903084;
        public static final int building_layout = 2130903085;
        public static final int c_result_actity = 2130903086;
        public static final int camera = 2130903087;
        public static final int certification_fragment = 2130903088;
        public static final int certification_layout = 2130903089;
        public static final int chat_activity = 2130903090;
        public static final int chat_friend_layout = 2130903091;
        public static final int chat_layout = 2130903092;
        public static final int chat_member_layout = 2130903093;
        public static final int choose_coupon_view = 2130903094;
        public static final int choose_ent_time_layout = 2130903095;
        public static final int choose_login_or_regist = 2130903096;
        public static final int choose_push_type = 2130903097;
        public static final int choose_server_layout = 2130903098;
        public static final int choose_sex_activity = 2130903099;
        public static final int choose_type_activity = 2130903100;
        public static final int city_item = 2130903101;
        public static final int city_list_layout = 2130903102;
        public static final int citys_item = 2130903103;
        public static final int comment_fragment = 2130903104;
        public static final int comment_item = 2130903105;
        public static final int comment_list_activity = 2130903106;
        public static final int comment_lsit_layout = 2130903107;
        public static final int condition_item = 2130903108;
        public static final int condition_list_layout = 2130903109;
        public static final int coupon_activity = 2130903110;
        public static final int coupon_item = 2130903111;
        public static final int coupon_wheel = 2130903112;
        public static final int crop__activity_crop = 2130903113;
        public static final int crop__layout_done_cancel = 2130903114;
        public static final int cube_ptr_classic_default_header = 2130903115;
        public static final int cube_ptr_simple_loading = 2130903116;
        public static final int custom_tab = 2130903117;
        public static final int detail_about_fragment = 2130903118;
        public static final int detail_about_type_layout = 2130903119;
        public static final int detail_comment_fragment = 2130903120;
        public static final int detail_coupon_item = 2130903121;
        public static final int detail_desc = 2130903122;
        public static final int detail_other_layout = 2130903123;
        public static final int detail_otherserver_layout = 2130903124;
        public static final int detail_type_item = 2130903125;
        public static final int download_notification_layout = 2130903126;
        public static final int edit_button_layout = 2130903127;
        public static final int edt_info_activity = 2130903128;
        public static final int emoticons_grid = 2130903129;
        public static final int emoticons_item = 2130903130;
        public static final int ent_adop_detail_fragment = 2130903131;
        public static final int ent_detail_item = 2130903132;
        public static final int ent_log_fragment = 2130903133;
        public static final int ent_log_item_layout = 2130903134;
        public static final int ent_log_list_item = 2130903135;
        public static final int ent_push_modify_fragment = 2130903136;
        public static final int ent_small_list_modle_layout = 2130903137;
        public static final int entrust_fragment = 2130903138;
        public static final int exception_layout = 2130903139;
        public static final int expand_test_fragment = 2130903140;
        public static final int fam_order_list_item = 2130903141;
        public static final int family_information = 2130903142;
        public static final int family_model_fragment = 2130903143;
        public static final int farmily_item = 2130903144;
        public static final int feedback_edtdesc_activity = 2130903145;
        public static final int filtra_area_list_item_layout = 2130903146;
        public static final int filtra_fragment = 2130903147;
        public static final int filtra_manage_tab = 2130903148;
        public static final int filtra_pet_layout = 2130903149;
        public static final int filtra_sort_item_layout = 2130903150;
        public static final int filtra_tab = 2130903151;
        public static final int forget_psd_activity = 2130903152;
        public static final int forget_psd_fragment = 2130903153;
        public static final int fragment_tabhost_tab = 2130903154;
        public static final int fram_slidecontent_content = 2130903155;
        public static final int fram_slidecontent_menu = 2130903156;
        public static final int free_of_charge_layout = 2130903157;
        public static final int friend_list_item = 2130903158;
        public static final int full_screen_activity = 2130903159;
        public static final int fulll_area_fragment = 2130903160;
        public static final int guidance_fragment = 2130903161;
        public static final int guidance_item = 2130903162;
        public static final int hell_item = 2130903163;
        public static final int help_item = 2130903164;
        public static final int help_pager_fragment = 2130903165;
        public static final int home_fam_list_item = 2130903166;
        public static final int home_focus_layout = 2130903167;
        public static final int home_nav = 2130903168;
        public static final int home_recommend_fam_layout = 2130903169;
        public static final int home_special_item = 2130903170;
        public static final int home_tab = 2130903171;
        public static final int home_tab_fragment = 2130903172;
        public static final int hot_city_item = 2130903173;
        public static final int hot_city_layout = 2130903174;
        public static final int hot_search_layout = 2130903175;
        public static final int index_fragment = 2130903176;
        public static final int list_loading_more = 2130903177;
        public static final int ll_letters = 2130903178;
        public static final int loading_dialog = 2130903179;
        public static final int loading_pager = 2130903180;
        public static final int local_photo_activity = 2130903181;
        public static final int local_photo_item = 2130903182;
        public static final int login_activity = 2130903183;
        public static final int login_dialog = 2130903184;
        public static final int login_fragment = 2130903185;
        public static final int login_nav = 2130903186;
        public static final int main_activity = 2130903187;
        public static final int main_tab_fragment = 2130903188;
        public static final int map_fragment = 2130903189;
        public static final int map_layout = 2130903190;
        public static final int massage_fragment = 2130903191;
        public static final int massage_nav = 2130903192;
        public static final int member_list_item = 2130903193;
        public static final int member_order_list_item = 2130903194;
        public static final int menu_right = 2130903195;
        public static final int message_log_item = 2130903196;
        public static final int message_logs_item = 2130903197;
        public static final int modify_activity = 2130903198;
        public static final int modify_fragment = 2130903199;
        public static final int modify_price_layout = 2130903200;
        public static final int mt_tab = 2130903201;
        public static final int muti_choose_layout = 2130903202;
        public static final int muti_pay_type_layout = 2130903203;
        public static final int my_collect_activity = 2130903204;
        public static final int my_collect_item = 2130903205;
        public static final int my_list_foot = 2130903206;
        public static final int my_pet_list_activity = 2130903207;
        public static final int my_pet_list_fragment = 2130903208;
        public static final int my_push_layout = 2130903209;
        public static final int new_account_item = 2130903210;
        public static final int new_fam_layout = 2130903211;
        public static final int new_home_fragment = 2130903212;
        public static final int new_order_detail_activity = 2130903213;
        public static final int new_order_list_activity = 2130903214;
        public static final int new_order_list_fragment = 2130903215;
        public static final int new_personal_fragment = 2130903216;
        public static final int newest_adop_fragment = 2130903217;
        public static final int newest_fragment = 2130903218;
        public static final int newest_item = 2130903219;
        public static final int newst_entadop_activity = 2130903220;
        public static final int no_data_layout = 2130903221;
        public static final int no_data_text = 2130903222;
        public static final int no_ent_family_layout = 2130903223;
        public static final int no_order_layout = 2130903224;
        public static final int num_layout = 2130903225;
        public static final int oder_detail_server_item = 2130903226;
        public static final int oder_pet_list = 2130903227;
        public static final int order_detail_remark_view = 2130903228;
        public static final int order_fam_layout = 2130903229;
        public static final int order_hint_layout = 2130903230;
        public static final int order_item_gm_layout = 2130903231;
        public static final int order_list = 2130903232;
        public static final int order_ok_actity = 2130903233;
        public static final int order_public_layout = 2130903234;
        public static final int order_server_item = 2130903235;
        public static final int other_server_item = 2130903236;
        public static final int pager_pic_adapter_item = 2130903237;
        public static final int pay_order_item = 2130903238;
        public static final int pay_order_list_layout = 2130903239;
        public static final int pay_result = 2130903240;
        public static final int perfect_user_activity = 2130903241;
        public static final int perfect_user_fragment = 2130903242;
        public static final int person_has_apply_fragment = 2130903243;
        public static final int person_item_fragment = 2130903244;
        public static final int person_no_apply_fragment = 2130903245;
        public static final int pet_basic_line = 2130903246;
        public static final int pet_bnb_line = 2130903247;
        public static final int pet_detail_activity = 2130903248;
        public static final int pet_filtra_item = 2130903249;
        public static final int pet_head_layout = 2130903250;
        public static final int pet_header_icon_layout = 2130903251;
        public static final int pet_info_item = 2130903252;
        public static final int pet_list_item = 2130903253;
        public static final int pet_list_layout = 2130903254;
        public static final int petbnb_gallery = 2130903255;
        public static final int petbnb_gallrey_item = 2130903256;
        public static final int photo_item = 2130903257;
        public static final int photo_view_layout = 2130903258;
        public static final int place_an_oder_fragment = 2130903259;
        public static final int play_vedio_layout = 2130903260;
        public static final int pro_item = 2130903261;
        public static final int province_city_fragment = 2130903262;
        public static final int province_item = 2130903263;
        public static final int public_vertical_line_layout = 2130903264;
        public static final int public_vertical_line_layout_padding = 2130903265;
        public static final int publish_activity_item = 2130903266;
        public static final int publish_list_activity = 2130903267;
        public static final int publish_update_item = 2130903268;
        public static final int push_dialog = 2130903269;
        public static final int recommend_activity = 2130903270;
        public static final int record_activity = 2130903271;
        public static final int red_packet_item_layout = 2130903272;
        public static final int refund_item = 2130903273;
        public static final int refund_view = 2130903274;
        public static final int refuse_item = 2130903275;
        public static final int refuse_layout = 2130903276;
        public static final int regist = 2130903277;
        public static final int regist_activity = 2130903278;
        public static final int regist_fragment = 2130903279;
        public static final int reject_fragment = 2130903280;
        public static final int relevance_account_layout = 2130903281;
        public static final int residemenu_custom = 2130903282;
        public static final int residemenu_custom_left_scrollview = 2130903283;
        public static final int residemenu_custom_right_scrollview = 2130903284;
        public static final int residemenu_item = 2130903285;
        public static final int safety_instruction = 2130903286;
        public static final int search_activity = 2130903287;
        public static final int search_city_activity = 2130903288;
        public static final int search_item_layout = 2130903289;
        public static final int server_protocol = 2130903290;
        public static final int server_protocol_layout = 2130903291;
        public static final int service_layout_item = 2130903292;
        public static final int setting_activity = 2130903293;
        public static final int share_layout = 2130903294;
        public static final int simple_area_activity = 2130903295;
        public static final int simple_area_fragment = 2130903296;
        public static final int skyblue_editpage = 2130903297;
        public static final int skyblue_editpage_at_layout = 2130903298;
        public static final int skyblue_editpage_inc_image_layout = 2130903299;
        public static final int skyblue_share_actionbar = 2130903300;
        public static final int skyblue_share_platform_list = 2130903301;
        public static final int skyblue_share_platform_list_item = 2130903302;
        public static final int sliding_fragment = 2130903303;
        public static final int sliding_left_fragment = 2130903304;
        public static final int slidingmenumain = 2130903305;
        public static final int softupdate_progress = 2130903306;
        public static final int start_fragment = 2130903307;
        public static final int stay_pay_view = 2130903308;
        public static final int swipeback_layout = 2130903309;
        public static final int system_item_layout = 2130903310;
        public static final int tack_pic_layout = 2130903311;
        public static final int trusteeeship_activity = 2130903312;
        public static final int tv_letters = 2130903313;
        public static final int update_notification = 2130903314;
        public static final int update_version_activity = 2130903315;
        public static final int update_version_layout = 2130903316;
        public static final int vedio_layout = 2130903317;
        public static final int vedio_manage_item = 2130903318;
        public static final int vedio_manager_activity = 2130903319;
        public static final int vedio_play_layout = 2130903320;
        public static final int video_activity = 2130903321;
        public static final int view_page_layout = 2130903322;
        public static final int welcom_activity = 2130903323;
        public static final int welcom_fragment = 2130903324;
        public static final int wheel_item = 2130903325;
        public static final int wheel_view = 2130903326;
        public static final int xlistview_footer = 2130903327;
        public static final int xlistview_header = 2130903328;
    }

    public static final class string {
        public static final int Modify = 2131361792;
        public static final int QQ = 2131361793;
        public static final int Spend = 2131361794;
        public static final int acc = 2131361795;
        public static final int accpet = 2131361796;
        public static final int accpet_ok = 2131361797;
        public static final int action_settings = 2131361798;
        public static final int add_pet = 2131361799;
        public static final int add_pet_weight = 2131361800;
        public static final int add_weight_ok = 2131361801;
        public static final int address = 2131361802;
        public static final int adop_info = 2131361803;
        public static final int adoption = 2131361804;
        public static final int affirm = 2131361805;
        public static final int affirm_accpet = 2131361806;
        public static final int affirm_cancel = 2131361807;
        public static final int affirm_complter = 2131361808;
        public static final int affirm_delete = 2131361809;
        public static final int affirm_ok = 2131361810;
        public static final int affirm_psd = 2131361811;
        public static final int all_area = 2131361812;
        public static final int all_fam = 2131361813;
        public static final int all_order = 2131361814;
        public static final int app_name = 2131361815;
        public static final int apply_family = 2131361816;
        public static final int at_once = 2131361817;
        public static final int auth_code = 2131361818;
        public static final int back = 2131361819;
        public static final int baidutieba = 2131361820;
        public static final int baidutieba_client_inavailable = 2131361821;
        public static final int beside_me_fam = 2131361822;
        public static final int bg_pic = 2131361823;
        public static final int bind_mobile = 2131361824;
        public static final int bluetooth = 2131361825;
        public static final int book = 2131361826;
        public static final int book_status = 2131361827;
        public static final int build_ing = 2131361828;
        public static final int c_l = 2131361829;
        public static final int can_not_cantact_self = 2131361830;
        public static final int cancel = 2131361831;
        public static final int cancel_collect_ok = 2131361832;
        public static final int cancel_ok = 2131361833;
        public static final int capture = 2131361834;
        public static final int choose_area = 2131361835;
        public static final int choose_coupon = 2131361836;
        public static final int choose_ent_type_and_price = 2131361837;
        public static final int choose_other_type_and_price = 2131361838;
        public static final int choose_pet_type = 2131361839;
        public static final int clear_search_history = 2131361840;
        public static final int click_edit_pet = 2131361841;
        public static final int collect = 2131361842;
        public static final int collect_ok = 2131361843;
        public static final int comit = 2131361844;
        public static final int comit_regist = 2131361845;
        public static final int comment = 2131361846;
        public static final int comment_content_not_empty = 2131361847;
        public static final int comment_score = 2131361848;
        public static final int communicate = 2131361849;
        public static final int communication_str = 2131361850;
        public static final int completer = 2131361851;
        public static final int connect = 2131361852;
        public static final int coupon = 2131361853;
        public static final int coupon_can_use = 2131361854;
        public static final int coupon_info = 2131361855;
        public static final int coupon_size = 2131361856;
        public static final int coupons = 2131361857;
        public static final int cozy_hint = 2131361858;
        public static final int crop__cancel = 2131361859;
        public static final int crop__done = 2131361860;
        public static final int crop__pick_error = 2131361861;
        public static final int crop__saving = 2131361862;
        public static final int crop__wait = 2131361863;
        public static final int cube_ptr_hours_ago = 2131361864;
        public static final int cube_ptr_last_update = 2131361865;
        public static final int cube_ptr_minutes_ago = 2131361866;
        public static final int cube_ptr_pull_down = 2131361867;
        public static final int cube_ptr_pull_down_to_refresh = 2131361868;
        public static final int cube_ptr_refresh_complete = 2131361869;
        public static final int cube_ptr_refreshing = 2131361870;
        public static final int cube_ptr_release_to_refresh = 2131361871;
        public static final int cube_ptr_seconds_ago = 2131361872;
        public static final int customer_service_hotline = 2131361873;
        public static final int define_circularprogressbutton = 2131361874;
        public static final int defult_accout = 2131361875;
        public static final int delete = 2131361876;
        public static final int delete_ok = 2131361877;
        public static final int discount_price = 2131361878;
        public static final int discover_title = 2131361879;
        public static final int douban = 2131361880;
        public static final int dropbox = 2131361881;
        public static final int dummy_text1 = 2131361882;
        public static final int dummy_text2 = 2131361883;
        public static final int email = 2131361884;
        public static final int end_time_no_small_current_time = 2131361885;
        public static final int ent_info = 2131361886;
        public static final int ent_pending = 2131361887;
        public static final int ent_reject = 2131361888;
        public static final int ent_review = 2131361889;
        public static final int enter_check = 2131361890;
        public static final int enter_email = 2131361891;
        public static final int enter_fam_name = 2131361892;
        public static final int enter_id_car_num = 2131361893;
        public static final int enter_pet_name = 2131361894;
        public static final int enter_pet_weight = 2131361895;
        public static final int enter_phone_num = 2131361896;
        public static final int enter_qq = 2131361897;
        public static final int enter_weixin = 2131361898;
        public static final int entrust = 2131361899;
        public static final int entrust_my_pet = 2131361900;
        public static final int evernote = 2131361901;
        public static final int exit_app = 2131361902;
        public static final int experience = 2131361903;
        public static final int facebook = 2131361904;
        public static final int facebookmessenger = 2131361905;
        public static final int fam_comment = 2131361906;
        public static final int fam_count = 2131361907;
        public static final int fam_full = 2131361908;
        public static final int fam_list = 2131361909;
        public static final int family_information = 2131361910;
        public static final int filtrate = 2131361911;
        public static final int find_fam = 2131361912;
        public static final int finish = 2131361913;
        public static final int flickr = 2131361914;
        public static final int forget_password = 2131361915;
        public static final int fostRule = 2131361916;
        public static final int foster_log = 2131361917;
        public static final int foster_pet = 2131361918;
        public static final int foster_remark = 2131361919;
        public static final int foster_time = 2131361920;
        public static final int foster_time_rule = 2131361921;
        public static final int foursquare = 2131361922;
        public static final int gallery = 2131361923;
        public static final int get_code = 2131361924;
        public static final int go_update = 2131361925;
        public static final int google_plus_client_inavailable = 2131361926;
        public static final int googleplus = 2131361927;
        public static final int hello_world = 2131361928;
        public static final int hint = 2131361929;
        public static final int hit_network_failure = 2131361930;
        public static final int hit_no_data = 2131361931;
        public static final int hit_prase_json_failure = 2131361932;
        public static final int id_car_num = 2131361933;
        public static final int instagram = 2131361934;
        public static final int instagram_client_inavailable = 2131361935;
        public static final int instapager_email_or_password_incorrect = 2131361936;
        public static final int instapager_login_html = 2131361937;
        public static final int instapaper = 2131361938;
        public static final int instapaper_email = 2131361939;
        public static final int instapaper_login = 2131361940;
        public static final int instapaper_logining = 2131361941;
        public static final int instapaper_pwd = 2131361942;
        public static final int kaixin = 2131361943;
        public static final int kakaostory = 2131361944;
        public static final int kakaostory_client_inavailable = 2131361945;
        public static final int kakaotalk = 2131361946;
        public static final int kakaotalk_client_inavailable = 2131361947;
        public static final int kind = 2131361948;
        public static final int laiwang = 2131361949;
        public static final int laiwang_client_inavailable = 2131361950;
        public static final int laiwangmoments = 2131361951;
        public static final int later = 2131361952;
        public static final int library_circularprogressbutton_author = 2131361953;
        public static final int library_circularprogressbutton_authorWebsite = 2131361954;
        public static final int library_circularprogressbutton_isOpenSource = 2131361955;
        public static final int library_circularprogressbutton_libraryDescription = 2131361956;
        public static final int library_circularprogressbutton_libraryName = 2131361957;
        public static final int library_circularprogressbutton_libraryVersion = 2131361958;
        public static final int library_circularprogressbutton_libraryWebsite = 2131361959;
        public static final int library_circularprogressbutton_licenseId = 2131361960;
        public static final int library_circularprogressbutton_repositoryLink = 2131361961;
        public static final int line = 2131361962;
        public static final int line_client_inavailable = 2131361963;
        public static final int linkedin = 2131361964;
        public static final int list_friends = 2131361965;
        public static final int loading = 2131361966;
        public static final int local_photo = 2131361967;
        public static final int login = 2131361968;
        public static final int login_out = 2131361969;
        public static final int massage = 2131361970;
        public static final int micro_letter = 2131361971;
        public static final int mingdao = 2131361972;
        public static final int mingdao_share_content = 2131361973;
        public static final int modify_price = 2131361974;
        public static final int modify_price_ = 2131361975;
        public static final int modify_price_ok = 2131361976;
        public static final int multi_share = 2131361977;
        public static final int my_icon = 2131361978;
        public static final int my_order = 2131361979;
        public static final int name = 2131361980;
        public static final int neteasemicroblog = 2131361981;
        public static final int new_psd = 2131361982;
        public static final int newest = 2131361983;
        public static final int nick_name = 2131361984;
        public static final int no_can_use_coupon = 2131361985;
        public static final int no_collect_fam = 2131361986;
        public static final int no_coupon_use = 2131361987;
        public static final int no_install_weixin = 2131361988;
        public static final int no_more = 2131361989;
        public static final int no_regist = 2131361990;
        public static final int no_user_coupon = 2131361991;
        public static final int old_psd = 2131361992;
        public static final int order = 2131361993;
        public static final int order_detail = 2131361994;
        public static final int order_no = 2131361995;
        public static final int other_sever = 2131361996;
        public static final int out_size_max_count = 2131361997;
        public static final int participation = 2131361998;
        public static final int password = 2131361999;
        public static final int password_hint = 2131362000;
        public static final int pay = 2131362001;
        public static final int pay_amount = 2131362002;
        public static final int pay_detail = 2131362003;
        public static final int pay_treasure = 2131362004;
        public static final int pending = 2131362005;
        public static final int perfect = 2131362006;
        public static final int person = 2131362007;
        public static final int pet_bothday_error = 2131362008;
        public static final int pet_desc = 2131362009;
        public static final int pet_header_icon = 2131362010;
        public static final int pet_manager = 2131362011;
        public static final int pet_type = 2131362012;
        public static final int phone = 2131362013;
        public static final int pinan_jiyangxian = 2131362014;
        public static final int pinan_jiyangxian_tiaokuan = 2131362015;
        public static final int pinterest = 2131362016;
        public static final int pinterest_client_inavailable = 2131362017;
        public static final int please_enter_code = 2131362018;
        public static final int please_enter_mobile = 2131362019;
        public static final int please_enter_old_psd = 2131362020;
        public static final int please_enter_password = 2131362021;
        public static final int please_enter_refuse_reson = 2131362022;
        public static final int pocket = 2131362023;
        public static final int popularity = 2131362024;
        public static final int prepare_data = 2131362025;
        public static final int price = 2131362026;
        public static final int publish_comment = 2131362027;
        public static final int pull_to_refresh = 2131362028;
        public static final int pull_to_refresh_label = 2131362029;
        public static final int pull_to_refreshing_label = 2131362030;
        public static final int push = 2131362031;
        public static final int q_q = 2131362155;
        public static final int qa = 2131362032;
        public static final int qq_client_inavailable = 2131362033;
        public static final int qq_friend = 2131362034;
        public static final int qq_login = 2131362035;
        public static final int qq_not_install = 2131362036;
        public static final int qq_zone = 2131362037;
        public static final int quest = 2131362038;
        public static final int qzone = 2131362039;
        public static final int rate = 2131362040;
        public static final int real_name = 2131362041;
        public static final int reason = 2131362042;
        public static final int recommend_str = 2131362043;
        public static final int refreshing = 2131362044;
        public static final int refuse = 2131362045;
        public static final int refuse_ok = 2131362046;
        public static final int refuse_reson = 2131362047;
        public static final int regist = 2131362048;
        public static final int release_to_refresh = 2131362049;
        public static final int release_to_refresh_label = 2131362050;
        public static final int relevance_account = 2131362051;
        public static final int relevancy_desc = 2131362052;
        public static final int renren = 2131362053;
        public static final int reset = 2131362054;
        public static final int safety_instruction = 2131362055;
        public static final int safety_service_regard = 2131362056;
        public static final int samll_talk = 2131362057;
        public static final int save = 2131362058;
        public static final int scan_text = 2131362059;
        public static final int search_city = 2131362060;
        public static final int search_city_title = 2131362061;
        public static final int search_hint = 2131362062;
        public static final int search_pet_title = 2131362063;
        public static final int select_a_friend = 2131362064;
        public static final int select_one_plat_at_least = 2131362065;
        public static final int send = 2131362066;
        public static final int server_p_choose = 2131362067;
        public static final int serviceProtocol = 2131362068;
        public static final int set_password = 2131362069;
        public static final int shake2share = 2131362070;
        public static final int share = 2131362071;
        public static final int share_canceled = 2131362072;
        public static final int share_completed = 2131362073;
        public static final int share_failed = 2131362074;
        public static final int share_to = 2131362075;
        public static final int share_to_baidutieba = 2131362076;
        public static final int share_to_mingdao = 2131362077;
        public static final int share_to_qq = 2131362078;
        public static final int share_to_qzone = 2131362079;
        public static final int share_to_qzone_default = 2131362080;
        public static final int sharing = 2131362081;
        public static final int shortmessage = 2131362082;
        public static final int sinaweibo = 2131362083;
        public static final int small_recording = 2131362084;
        public static final int sohumicroblog = 2131362085;
        public static final int sohusuishenkan = 2131362086;
        public static final int sort = 2131362087;
        public static final int spit_out_blood = 2131362088;
        public static final int start_time_no_small_current_time = 2131362089;
        public static final int state_pay = 2131362090;
        public static final int submit_finish = 2131362091;
        public static final int switch_ent_modle = 2131362092;
        public static final int switch_list_modle = 2131362093;
        public static final int switch_personal_model = 2131362094;
        public static final int take_photo = 2131362095;
        public static final int tencentweibo = 2131362096;
        public static final int test = 2131362097;
        public static final int third_party_login = 2131362098;
        public static final int time = 2131362099;
        public static final int title = 2131362100;
        public static final int title_list_down = 2131362101;
        public static final int title_list_loading2 = 2131362102;
        public static final int title_pull_footer2 = 2131362103;
        public static final int title_pull_last = 2131362104;
        public static final int title_refresh = 2131362105;
        public static final int to_ent = 2131362106;
        public static final int tumblr = 2131362107;
        public static final int twitter = 2131362108;
        public static final int upload_id_car_str = 2131362109;
        public static final int upload_no_complter = 2131362110;
        public static final int upload_pet_pic_hit = 2131362111;
        public static final int upload_pic = 2131362112;
        public static final int upload_pic_desc = 2131362113;
        public static final int upload_pic_fmaily_desc = 2131362114;
        public static final int upload_seccsuss = 2131362115;
        public static final int use_coupon = 2131362116;
        public static final int use_login_button = 2131362117;
        public static final int user_icon = 2131362118;
        public static final int user_name = 2131362119;
        public static final int user_no_login = 2131362120;
        public static final int video_btn_str = 2131362121;
        public static final int video_loading = 2131362122;
        public static final int vkontakte = 2131362123;
        public static final int watch = 2131362124;
        public static final int wating = 2131362125;
        public static final int website = 2131362126;
        public static final int wechat = 2131362127;
        public static final int wechat_client_inavailable = 2131362128;
        public static final int wechatfavorite = 2131362129;
        public static final int wechatmoments = 2131362130;
        public static final int weibo_login = 2131362131;
        public static final int weibo_oauth_regiseter = 2131362132;
        public static final int weibo_upload_content = 2131362133;
        public static final int weibosdk_demo_toast_share_canceled = 2131362134;
        public static final int weibosdk_demo_toast_share_failed = 2131362135;
        public static final int weibosdk_demo_toast_share_success = 2131362136;
        public static final int weight = 2131362137;
        public static final int weixin = 2131362138;
        public static final int weixin_login = 2131362139;
        public static final int whatsapp = 2131362140;
        public static final int whatsapp_client_inavailable = 2131362141;
        public static final int wx_pay_cancel = 2131362142;
        public static final int wx_pay_error = 2131362143;
        public static final int wx_pay_seucsess = 2131362144;
        public static final int xlistview_footer_hint_normal = 2131362145;
        public static final int xlistview_footer_hint_ready = 2131362146;
        public static final int xlistview_header_hint_loading = 2131362147;
        public static final int xlistview_header_hint_normal = 2131362148;
        public static final int xlistview_header_hint_ready = 2131362149;
        public static final int xlistview_header_last_time = 2131362150;
        public static final int yixin = 2131362151;
        public static final int yixin_client_inavailable = 2131362152;
        public static final int yixinmoments = 2131362153;
        public static final int youdao = 2131362154;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;

        public static final int AppTheme = 2131427329;

        public static final int Crop = 2131427330;

        public static final int Crop_ActionButton = 2131427331;

        public static final int Crop_ActionButtonText = 2131427332;

        public static final int Crop_ActionButtonText_Cancel = 2131427333;

        public static final int Crop_ActionButtonText_Done = 2131427334;

        public static final int Crop_DoneCancelBar = 2131427335;

        public static final int CustomRightRadioBtn = 2131427336;

        public static final int CustomTopRadioBtn = 2131427337;

        public static final int Custom_drawable_radiobtn = 2131427338;

        public static final int CustomleftRadioBtn = 2131427339;

        public static final int NoTitleBar = 2131427340;

        public static final int SwipeBackLayout = 2131427341;

        public static final int basic_left_bg = 2131427342;

        public static final int basic_rigt_edt_bg = 2131427343;

        public static final int check_1 = 2131427344;

        public static final int dialog = 2131427345;

        public static final int dialog_style = 2131427346;

        public static final int edt_no_bg = 2131427347;

        public static final int getActivity_Layout_menu_text = 2131427348;

        public static final int get_check = 2131427349;

        public static final int homeTextStyle = 2131427350;

        public static final int home_tab_style = 2131427351;

        public static final int list_gide_view_style = 2131427352;

        public static final int login_full_edt_view_style = 2131427353;

        public static final int login_left_edt_view_style = 2131427354;

        public static final int login_left_text_view_style = 2131427355;

        public static final int login_right_edt_view_style = 2131427356;

        public static final int padding_top_and_bottom_10dp = 2131427357;

        public static final int padding_top_and_bottom_20dp = 2131427358;

        public static final int padding_top_and_bottom_30dp = 2131427359;

        public static final int padding_top_and_bottom_35dp = 2131427360;

        public static final int perfect_user_info_item_left = 2131427361;

        public static final int perfect_user_info_item_right = 2131427362;

        public static final int pet_section_style = 2131427363;

        public static final int petbnb_apply_name_stlye = 2131427364;

        public static final int petbnb_basic_btn = 2131427365;

        public static final int petbnb_person_item = 2131427366;

        public static final int popwin_anim_style = 2131427367;

        public static final int push_arrrow = 2131427368;

        public static final int push_modify_item = 2131427369;

        public static final int push_modify_name = 2131427370;

        public static final int push_modity_value = 2131427371;

        public static final int recrod = 2131427372;

        public static final int roomRatingBar = 2131427373;

        public static final int serverRadioBtn = 2131427374;

        public static final int single_edt = 2131427375;

        public static final int sm_roomRatingBar = 2131427376;

        public static final int tack_pic = 2131427377;

        public static final int text_no_bg = 2131427378;

        public static final int textview_16sp = 2131427379;

        public static final int textview_base_bady_16sp_bottom_2dp = 2131427380;

        public static final int textview_base_bady_blue_16sp = 2131427381;

        public static final int textview_base_bady_blue_left_16sp = 2131427382;

        public static final int textview_base_bady_blue_right_16sp = 2131427383;

        public static final int textview_black_10sp = 2131427384;

        public static final int textview_black_12sp_left = 2131427385;

        public static final int textview_black_14sp = 2131427386;

        public static final int textview_black_14sp_left = 2131427387;

        public static final int textview_black_16sp = 2131427388;

        public static final int textview_black_16sp_top_bottom_10dp = 2131427389;

        public static final int textview_black_16sp_top_bottom_20dp = 2131427390;

        public static final int textview_black_18sp = 2131427391;

        public static final int textview_black_18sp_top_bottom_10dp = 2131427392;

        public static final int textview_black_18sp_top_bottom_20dp = 2131427393;

        public static final int textview_black_left_14sp = 2131427394;

        public static final int textview_black_left_16sp = 2131427395;

        public static final int textview_blue_12sp = 2131427396;

        public static final int textview_blue_14sp = 2131427397;

        public static final int textview_blue_16sp = 2131427398;

        public static final int textview_blue_16sp_bottom_2dp = 2131427399;

        public static final int textview_blue_16sp_top_bottom_10dp = 2131427400;

        public static final int textview_blue_18sp = 2131427401;

        public static final int textview_blue_20sp = 2131427402;

        public static final int textview_blue_30sp = 2131427403;

        public static final int textview_darkgray_10sp_left = 2131427404;

        public static final int textview_darkgray_16sp_left = 2131427405;

        public static final int textview_darkgray_center_16sp_left = 2131427406;

        public static final int textview_gray_10sp = 2131427407;

        public static final int textview_gray_12sp_right = 2131427408;

        public static final int textview_gray_13sp = 2131427409;

        public static final int textview_gray_14sp_right = 2131427410;

        public static final int textview_gray_16sp_left = 2131427411;

        public static final int textview_gray_16sp_right = 2131427412;

        public static final int textview_gray_16sp_top_bottom_10dp = 2131427413;

        public static final int textview_gray_20sp = 2131427414;

        public static final int textview_green_20sp = 2131427415;

        public static final int textview_green_22sp = 2131427416;

        public static final int textview_orange_18sp = 2131427417;

        public static final int textview_red_14sp = 2131427418;

        public static final int textview_red_16sp = 2131427419;

        public static final int textview_red_20sp = 2131427420;

        public static final int textview_section_10sp = 2131427421;

        public static final int textview_section_12sp = 2131427422;

        public static final int textview_section_12sp_left = 2131427423;

        public static final int textview_section_12sp_right = 2131427424;

        public static final int textview_section_14sp = 2131427425;

        public static final int textview_section_14sp_left = 2131427426;

        public static final int textview_section_16sp = 2131427427;

        public static final int textview_section_16sp_left = 2131427428;

        public static final int textview_section_18sp = 2131427429;

        public static final int textview_watchet_14sp = 2131427430;

        public static final int textview_white_12sp = 2131427431;

        public static final int textview_white_14sp = 2131427432;

        public static final int textview_white_16sp = 2131427433;

        public static final int textview_white_18sp = 2131427434;

        public static final int textview_white_20sp = 2131427435;

        public static final int textview_white_22sp = 2131427436;

        public static final int transparent = 2131427437;

        public static final int tv_comit_btn_style = 2131427438;
    }

    public static final class drawable {
        public static final int abut = 2130837504;

        public static final int account = 2130837505;

        public static final int account_bg = 2130837506;

        public static final int account_fam_page = 2130837507;

        public static final int account_preson_page = 2130837508;

        public static final int accout_family_mod_page = 2130837509;

        public static final int accout_nav_page = 2130837510;

        public static final int add = 2130837511;

        public static final int add_pet = 2130837512;

        public static final int add_pet_normal = 2130837513;

        public static final int add_pet_select = 2130837514;

        public static final int add_red = 2130837515;

        public static final int adop = 2130837516;

        public static final int all_orders = 2130837517;

        public static final int apartment = 2130837518;

        public static final int apartment_normal = 2130837519;

        public static final int apartment_select = 2130837520;

        public static final int app_back = 2130837521;

        public static final int app_back_button_default = 2130837522;

        public static final int app_dark_back = 2130837523;

        public static final int app_logo = 2130837524;

        public static final int app_pull_down_arrow = 2130837525;

        public static final int app_pull_up_arrow = 2130837526;

        public static final int app_toast_bg = 2130837527;

        public static final int app_toast_cancle = 2130837528;

        public static final int app_toast_collect = 2130837529;

        public static final int app_toast_failure = 2130837530;

        public static final int app_toast_sucess = 2130837531;

        public static final int app_toast_uncollect = 2130837532;

        public static final int apply_fam = 2130837533;

        public static final int appointment = 2130837534;

        public static final int atte = 2130837535;

        public static final int auth_follow_cb_chd = 2130837536;

        public static final int auth_follow_cb_unc = 2130837537;

        public static final int auth_title_back = 2130837538;

        public static final int back_normal = 2130837539;

        public static final int baiduzhushou = 2130837540;

        public static final int base_back_click = 2130837541;

        public static final int base_btn = 2130837542;

        public static final int base_btn_green_normal = 2130837543;

        public static final int base_btn_green_select = 2130837544;

        public static final int base_btn_select = 2130837545;

        public static final int base_click = 2130837546;

        public static final int base_click_default = 2130837547;

        public static final int base_click_select = 2130837548;

        public static final int bbs_post_photo_select = 2130837549;

        public static final int become_a_foster_family = 2130837550;

        public static final int big_1 = 2130837551;

        public static final int big_2 = 2130837552;

        public static final int big_3 = 2130837553;

        public static final int big_4 = 2130837554;

        public static final int big_5 = 2130837555;

        public static final int big_6 = 2130837556;

        public static final int big_dog = 2130837557;

        public static final int big_dog_normal = 2130837558;

        public static final int big_dog_select = 2130837559;

        public static final int big_loading = 2130837560;

        public static final int birthday = 2130837561;

        public static final int black_ = 2130837562;

        public static final int blue_point = 2130837563;

        public static final int book_manage = 2130837564;

        public static final int book_manage_normal = 2130837565;

        public static final int book_manage_select = 2130837566;

        public static final int book_order_count_broder = 2130837567;

        public static final int bottom = 2130837568;

        public static final int btn_back_nor = 2130837569;

        public static final int btn_pressed = 2130837570;

        public static final int btn_unpressed = 2130837571;

        public static final int bungalow = 2130837572;

        public static final int bungalow_normal = 2130837573;

        public static final int bungalow_select = 2130837574;

        public static final int cache_cleaner = 2130837575;

        public static final int call_me = 2130837576;

        public static final int call_me_detail = 2130837577;

        public static final int cat = 2130837578;

        public static final int cat_normal = 2130837579;

        public static final int cat_select = 2130837580;

        public static final int ccertification = 2130837581;

        public static final int cerfitication_pass = 2130837582;

        public static final int certification_icon = 2130837583;

        public static final int change_password = 2130837584;

        public static final int chat = 2130837585;

        public static final int chat_wh = 2130837586;

        public static final int check_1 = 2130837587;

        public static final int check_normal_1 = 2130837588;

        public static final int check_pending = 2130837589;

        public static final int check_select_1 = 2130837590;

        public static final int check_update = 2130837591;

        public static final int choose_login = 2130837592;

        public static final int choose_pet = 2130837593;

        public static final int choose_regist = 2130837594;

        public static final int circle_of_friends = 2130837595;

        public static final int classic_platform_corners_bg = 2130837596;

        public static final int click_upload = 2130837597;

        public static final int close = 2130837598;

        public static final int close_window = 2130837599;

        public static final int collect_iv = 2130837600;

        public static final int collection = 2130837601;

        public static final int comment_rating_bar_pg_1 = 2130837602;

        public static final int comment_rating_bar_pg_2 = 2130837603;

        public static final int comment_rt_sm_1 = 2130837604;

        public static final int comment_rt_sm_2 = 2130837605;

        public static final int common_anim_bg = 2130837606;

        public static final int common_icon_line = 2130837607;

        public static final int common_icon_pulldown = 2130837608;

        public static final int common_icon_refresh = 2130837609;

        public static final int common_loading_line = 2130837610;

        public static final int common_loading_slogan = 2130837611;

        public static final int common_nav = 2130837612;

        public static final int common_problem = 2130837613;

        public static final int communication = 2130837614;

        public static final int communication_left = 2130837615;

        public static final int communication_left_nomarl = 2130837616;

        public static final int communication_left_select = 2130837617;

        public static final int communication_nomral = 2130837618;

        public static final int communication_right = 2130837619;

        public static final int communication_right_normal = 2130837620;

        public static final int communication_right_select = 2130837621;

        public static final int communication_select = 2130837622;

        public static final int communication_text_bg = 2130837623;

        public static final int compile = 2130837624;

        public static final int compile_nomral = 2130837625;

        public static final int compile_select = 2130837626;

        public static final int condition_bg_layout = 2130837627;

        public static final int conpon_money = 2130837628;

        public static final int contact_us = 2130837629;

        public static final int copon_left_select = 2130837630;

        public static final int copon_right_select = 2130837631;

        public static final int coupon = 2130837632;

        public static final int coupon_bg = 2130837633;

        public static final int coupon_bg_normal = 2130837634;

        public static final int coupon_bg_select = 2130837635;

        public static final int coupon_line = 2130837636;

        public static final int coupon_normal = 2130837637;

        public static final int coupon_select = 2130837638;

        public static final int coupons = 2130837639;

        public static final int cpb_background = 2130837640;

        public static final int crop__divider = 2130837641;

        public static final int crop__ic_cancel = 2130837642;

        public static final int crop__ic_done = 2130837643;

        public static final int crop__selectable_background = 2130837644;

        public static final int crop__texture = 2130837645;

        public static final int crop__tile = 2130837646;

        public static final int cuser = 2130837647;

        public static final int custom_made = 2130837648;

        public static final int custom_made_nomral = 2130837649;

        public static final int custom_made_select = 2130837650;

        public static final int customer_service_hotline = 2130837651;

        public static final int cut_normal = 2130837652;

        public static final int cut_select = 2130837653;

        public static final int cute = 2130837654;

        public static final int dashed_e7 = 2130837655;

        public static final int default_icon = 2130837656;

        public static final int defult_loading = 2130837657;

        public static final int delete_selector = 2130837658;

        public static final int detail_famale = 2130837659;

        public static final int detail_location = 2130837660;

        public static final int detail_male = 2130837661;

        public static final int discover_icon = 2130837662;

        public static final int discover_normal = 2130837663;

        public static final int discover_select = 2130837664;

        public static final int ed = 2130837665;

        public static final int edittext_back = 2130837666;

        public static final int email = 2130837667;

        public static final int ent = 2130837668;

        public static final int ent_detail_zan = 2130837669;

        public static final int ent_log = 2130837670;

        public static final int ent_log_nav_page = 2130837671;

        public static final int ent_log_normal = 2130837672;

        public static final int ent_log_select = 2130837673;

        public static final int ent_nav_page = 2130837674;

        public static final int ent_normal = 2130837675;

        public static final int ent_search_background = 2130837676;

        public static final int ent_select = 2130837677;

        public static final int entrust_icon = 2130837678;

        public static final int error_1 = 2130837679;

        public static final int error_2 = 2130837680;

        public static final int exception_icon = 2130837681;

        public static final int expression = 2130837682;

        public static final int f5f5f5_circle = 2130837683;

        public static final int fam_collection = 2130837684;

        public static final int fam_detail_nav_page = 2130837685;

        public static final int fam_invalid = 2130837686;

        public static final int fam_pass = 2130837687;

        public static final int fam_reject = 2130837688;

        public static final int family_information = 2130837689;

        public static final int feedback = 2130837690;

        public static final int female = 2130837691;

        public static final int filp_arrow = 2130837692;

        public static final int filp_arrow_normal = 2130837693;

        public static final int filtra_tab_arrow = 2130837694;

        public static final int filtra_tab_modle = 2130837695;

        public static final int fing = 2130837696;

        public static final int flash_1 = 2130837697;

        public static final int flash_2 = 2130837698;

        public static final int flip_arrow_select = 2130837699;

        public static final int foster = 2130837700;

        public static final int foster_log = 2130837701;

        public static final int frame = 2130837702;

        public static final int frame_grey = 2130837703;

        public static final int free_of_chagre_left_nomral = 2130837704;

        public static final int free_of_charge_left = 2130837705;

        public static final int free_of_charge_right = 2130837706;

        public static final int free_of_charge_right_normal = 2130837707;

        public static final int friend_chat_borde = 2130837708;

        public static final int full_screen = 2130837709;

        public static final int gallery_add_pic = 2130837710;

        public static final int gallery_add_small_pic = 2130837711;

        public static final int gallrey_close = 2130837712;

        public static final int goago_btn = 2130837713;

        public static final int gray_layout = 2130837714;

        public static final int gray_left_haft_shap = 2130837715;

        public static final int gray_right_haft_shap = 2130837716;

        public static final int gui_btn_bg = 2130837717;

        public static final int gui_item = 2130837718;

        public static final int hall_icon_pic_close = 2130837719;

        public static final int hint_num = 2130837720;

        public static final int home_arrow = 2130837721;

        public static final int home_click_num = 2130837722;

        public static final int home_clock = 2130837723;

        public static final int home_filtra = 2130837724;

        public static final int home_focus_default = 2130837725;

        public static final int home_loc = 2130837726;

        public static final int home_sharde = 2130837727;

        public static final int home_title = 2130837728;

        public static final int huaweiyingyongshangdian = 2130837729;

        public static final int ic_action_accept = 2130837730;

        public static final int ic_action_cancel = 2130837731;

        public static final int ic_action_search = 2130837732;

        public static final int ic_collapse_holo_light = 2130837733;

        public static final int ic_collapse_large_holo_light = 2130837734;

        public static final int ic_collapse_small_holo_light = 2130837735;

        public static final int ic_expand_holo_light = 2130837736;

        public static final int ic_expand_large_holo_light = 2130837737;

        public static final int ic_expand_small_holo_light = 2130837738;

        public static final int ic_image_select = 2130837739;

        public static final int ic_image_selected = 2130837740;

        public static final int ic_image_unselected = 2130837741;

        public static final int ic_launcher = 2130837742;

        public static final int icon = 2130837743;

        public static final int icon_120 = 2130837744;

        public static final int icon_gcoding = 2130837745;

        public static final int icon_insect_repellent = 2130837746;

        public static final int icon_insect_repellent_normal = 2130837747;

        public static final int icon_insect_repellent_select = 2130837748;

        public static final int icon_man = 2130837749;

        public static final int icon_sterilization = 2130837750;

        public static final int icon_sterilization_normal = 2130837751;

        public static final int icon_sterilization_select = 2130837752;

        public static final int icon_the_dog = 2130837753;

        public static final int icon_the_dog_normal = 2130837754;

        public static final int icon_the_dog_select = 2130837755;

        public static final int icon_the_immune = 2130837756;

        public static final int icon_the_immune_normal = 2130837757;

        public static final int icon_the_immune_select = 2130837758;

        public static final int icon_woman = 2130837759;

        public static final int id_car = 2130837760;

        public static final int id_card = 2130837761;

        public static final int id_card_example = 2130837762;

        public static final int img_cancel = 2130837763;

        public static final int index_logo = 2130837764;

        public static final int index_normal = 2130837765;

        public static final int index_select = 2130837766;

        public static final int indicator = 2130837767;

        public static final int information_focus_cirlce = 2130837768;

        public static final int information_focus_cirlce_current = 2130837769;

        public static final int intelligent_sorting = 2130837770;

        public static final int light_blue_point = 2130837771;

        public static final int list_mode = 2130837772;

        public static final int load1 = 2130837773;

        public static final int load2 = 2130837774;

        public static final int load3 = 2130837775;

        public static final int load4 = 2130837776;

        public static final int loading = 2130837777;

        public static final int loading_1 = 2130837778;

        public static final int loading_2 = 2130837779;

        public static final int loading_defult = 2130837780;

        public static final int loading_dialog_bg = 2130837781;

        public static final int loc = 2130837782;

        public static final int login_back = 2130837783;

        public static final int login_bg = 2130837784;

        public static final int login_bg_dim = 2130837785;

        public static final int login_big_gif = 2130837786;

        public static final int login_close = 2130837787;

        public static final int login_down = 2130837788;

        public static final int login_full_regit_edt_bg = 2130837789;

        public static final int login_left_regist_textview_bg = 2130837790;

        public static final int login_left_regit_edt_bg = 2130837791;

        public static final int login_logo = 2130837792;

        public static final int login_right_regit_edt_bg = 2130837793;

        public static final int logo = 2130837794;

        public static final int logo2 = 2130837795;

        public static final int logo_bluetooth = 2130837796;

        public static final int logo_douban = 2130837797;

        public static final int logo_dropbox = 2130837798;

        public static final int logo_email = 2130837799;

        public static final int logo_evernote = 2130837800;

        public static final int logo_facebook = 2130837801;

        public static final int logo_facebookmessenger = 2130837802;

        public static final int logo_flickr = 2130837803;

        public static final int logo_foursquare = 2130837804;

        public static final int logo_gif = 2130837805;

        public static final int logo_googleplus = 2130837806;

        public static final int logo_instagram = 2130837807;

        public static final int logo_instapaper = 2130837808;

        public static final int logo_kaixin = 2130837809;

        public static final int logo_kakaostory = 2130837810;

        public static final int logo_kakaotalk = 2130837811;

        public static final int logo_laiwang = 2130837812;

        public static final int logo_laiwangmoments = 2130837813;

        public static final int logo_line = 2130837814;

        public static final int logo_linkedin = 2130837815;

        public static final int logo_mingdao = 2130837816;

        public static final int logo_pinterest = 2130837817;

        public static final int logo_pocket = 2130837818;

        public static final int logo_qq = 2130837819;

        public static final int logo_qzone = 2130837820;

        public static final int logo_renren = 2130837821;

        public static final int logo_shortmessage = 2130837822;

        public static final int logo_sinaweibo = 2130837823;

        public static final int logo_sohusuishenkan = 2130837824;

        public static final int logo_tencentweibo = 2130837825;

        public static final int logo_tumblr = 2130837826;

        public static final int logo_twitter = 2130837827;

        public static final int logo_version = 2130837828;

        public static final int logo_vkontakte = 2130837829;

        public static final int logo_wechat = 2130837830;

        public static final int logo_wechatfavorite = 2130837831;

        public static final int logo_wechatmoments = 2130837832;

        public static final int logo_whatsapp = 2130837833;

        public static final int logo_yixin = 2130837834;

        public static final int logo_yixinmoments = 2130837835;

        public static final int logo_youdao = 2130837836;

        public static final int make_a_phone_call = 2130837837;

        public static final int male = 2130837838;

        public static final int mask = 2130837839;

        public static final int massage_nav_page = 2130837840;

        public static final int massage_normal = 2130837841;

        public static final int massage_select = 2130837842;

        public static final int member_chat_borde = 2130837843;

        public static final int micro_blog_share = 2130837844;

        public static final int micro_letter = 2130837845;

        public static final int middle_dog = 2130837846;

        public static final int middle_dog_normal = 2130837847;

        public static final int middle_dog_select = 2130837848;

        public static final int mine = 2130837849;

        public static final int mine_normal = 2130837850;

        public static final int mine_select = 2130837851;

        public static final int modify_family = 2130837852;

        public static final int my_closest = 2130837853;

        public static final int navbar_background = 2130837854;

        public static final int new_account_arrow = 2130837855;

        public static final int new_account_bg = 2130837856;

        public static final int new_account_btn = 2130837857;

        public static final int new_account_btn_normal = 2130837858;

        public static final int new_account_btn_select = 2130837859;

        public static final int new_account_item_click = 2130837860;

        public static final int new_back = 2130837861;

        public static final int new_comment = 2130837862;

        public static final int new_login_btn = 2130837863;

        public static final int new_login_btn_normal = 2130837864;

        public static final int new_login_btn_select = 2130837865;

        public static final int newest = 2130837866;

        public static final int no_ent_family_icon = 2130837867;

        public static final int no_family_desc_icon = 2130837868;

        public static final int no_take_in = 2130837869;

        public static final int num_bg = 2130837870;

        public static final int ok = 2130837871;

        public static final int ok_1 = 2130837872;

        public static final int ok_2 = 2130837873;

        public static final int ok_3 = 2130837874;

        public static final int open_mobile = 2130837875;

        public static final int open_reject = 2130837876;

        public static final int open_reject_1 = 2130837877;

        public static final int open_reject_2 = 2130837878;

        public static final int open_reject_3 = 2130837879;

        public static final int open_reject_4 = 2130837880;

        public static final int open_up_text = 2130837881;

        public static final int open_uping = 2130837882;

        public static final int orange_left_haft_shap = 2130837883;

        public static final int orange_right_haft_shap = 2130837884;

        public static final int order = 2130837885;

        public static final int order_alert = 2130837886;

        public static final int order_cancel = 2130837887;

        public static final int order_detail_type_defult = 2130837888;

        public static final int order_list_nav_page = 2130837889;

        public static final int order_manage = 2130837890;

        public static final int order_manage_normal = 2130837891;

        public static final int order_manage_select = 2130837892;

        public static final int other_pet = 2130837893;

        public static final int other_pet_normal = 2130837894;

        public static final int other_pet_select = 2130837895;

        public static final int password_bg = 2130837896;

        public static final int past_due = 2130837897;

        public static final int past_used = 2130837898;

        public static final int pay_treasure = 2130837899;

        public static final int person_bg = 2130837900;

        public static final int person_item = 2130837901;

        public static final int person_item_normal = 2130837902;

        public static final int person_item_select = 2130837903;

        public static final int person_right = 2130837904;

        public static final int pet_avatar_figure_by_default = 2130837905;

        public static final int pet_base_btn_noradius = 2130837906;

        public static final int pet_bnb_app_back = 2130837907;

        public static final int pet_bnb_border = 2130837908;

        public static final int pet_bottom_line = 2130837909;

        public static final int pet_btn = 2130837910;

        public static final int pet_btn_normal = 2130837911;

        public static final int pet_btn_select = 2130837912;

        public static final int pet_close = 2130837913;

        public static final int pet_detail_birthday = 2130837914;

        public static final int pet_detail_nav_page = 2130837915;

        public static final int pet_gallery_close = 2130837916;

        public static final int pet_gay_hollow_btn = 2130837917;

        public static final int pet_gay_hollow_btn_normal = 2130837918;

        public static final int pet_gay_hollow_btn_select = 2130837919;

        public static final int pet_green_btn = 2130837920;

        public static final int pet_header_arrow = 2130837921;

        public static final int pet_line = 2130837922;

        public static final int pet_loading = 2130837923;

        public static final int pet_loading_pull = 2130837924;

        public static final int pet_manage = 2130837925;

        public static final int pet_manage_normal = 2130837926;

        public static final int pet_manage_select = 2130837927;

        public static final int pet_management = 2130837928;

        public static final int pet_red_hollow_btn = 2130837929;

        public static final int pet_red_hollow_btn_normal = 2130837930;

        public static final int pet_red_hollow_btn_select = 2130837931;

        public static final int petbnb_gallery_bg = 2130837932;

        public static final int petbnb_red_button = 2130837933;

        public static final int photo_selected = 2130837934;

        public static final int photo_un_selected = 2130837935;

        public static final int pic_num = 2130837936;

        public static final int pick = 2130837937;

        public static final int pick_normal = 2130837938;

        public static final int pick_select = 2130837939;

        public static final int pin = 2130837940;

        public static final int play_btn = 2130837941;

        public static final int play_video = 2130837942;

        public static final int ppzhushou = 2130837943;

        public static final int praise_is_preferred = 2130837944;

        public static final int price_home = 2130837945;

        public static final int progress_circular = 2130837946;

        public static final int progress_loading2 = 2130837947;

        public static final int pull_down = 2130837948;

        public static final int pull_down_arrow = 2130837949;

        public static final int pull_listview_progress_bar = 2130837950;

        public static final int pull_listview_progress_round = 2130837951;

        public static final int pull_progress = 2130837952;

        public static final int push_setting = 2130837953;

        public static final int qq = 2130837954;

        public static final int qq_friends = 2130837955;

        public static final int qq_login = 2130837956;

        public static final int qq_zone = 2130837957;

        public static final int ratting_bar_style = 2130837958;

        public static final int real_name_authentication = 2130837959;

        public static final int real_name_authentication_ing = 2130837960;

        public static final int real_name_authentication_normal = 2130837961;

        public static final int real_name_authentication_reject = 2130837962;

        public static final int real_name_authentication_select = 2130837963;

        public static final int recording_vedio = 2130837964;

        public static final int red_packet_left = 2130837965;

        public static final int red_packet_left_bg = 2130837966;

        public static final int red_packet_right = 2130837967;

        public static final int red_packet_right_bg = 2130837968;

        public static final int redio_btn = 2130837969;

        public static final int redio_normal = 2130837970;

        public static final int redio_select = 2130837971;

        public static final int reduce_copon_left = 2130837972;

        public static final int reduce_copon_left_normal = 2130837973;

        public static final int reduce_copon_right = 2130837974;

        public static final int reduce_copon_right_normal = 2130837975;

        public static final int refuse_check_box = 2130837976;

        public static final int refuse_nomral = 2130837977;

        public static final int refuse_select = 2130837978;

        public static final int reject = 2130837979;

        public static final int reject_icon = 2130837980;

        public static final int report = 2130837981;

        public static final int report_normal = 2130837982;

        public static final int report_select = 2130837983;

        public static final int reprot = 2130837984;

        public static final int reprot_nomarl = 2130837985;

        public static final int reprot_select = 2130837986;

        public static final int reservation_order = 2130837987;

        public static final int reservation_state = 2130837988;

        public static final int right_arrow = 2130837989;

        public static final int search = 2130837990;

        public static final int search_boder = 2130837991;

        public static final int search_clear_normal = 2130837992;

        public static final int search_clear_pressed = 2130837993;

        public static final int seek_thumb_normal = 2130837994;

        public static final int seek_thumb_pressed = 2130837995;

        public static final int send = 2130837996;

        public static final int server_p = 2130837997;

        public static final int server_p_normal = 2130837998;

        public static final int server_p_select = 2130837999;

        public static final int setting = 2130838000;

        public static final int setting_nomral = 2130838001;

        public static final int setting_select = 2130838002;

        public static final int sex = 2130838003;

        public static final int shadow = 2130838004;

        public static final int shadow_bottom = 2130838005;

        public static final int shadow_left = 2130838006;

        public static final int shadow_right = 2130838007;

        public static final int shadow_top = 2130838008;

        public static final int shrinkage = 2130838009;

        public static final int shut_down = 2130838010;

        public static final int sidebar_background = 2130838011;

        public static final int skill_view = 2130838012;

        public static final int skyblue_actionbar_back_btn = 2130838013;

        public static final int skyblue_actionbar_ok_btn = 2130838014;

        public static final int skyblue_editpage_bg = 2130838015;

        public static final int skyblue_editpage_close = 2130838016;

        public static final int skyblue_editpage_divider = 2130838017;

        public static final int skyblue_editpage_image_bg = 2130838018;

        public static final int skyblue_editpage_image_remove = 2130838019;

        public static final int skyblue_logo_baidutieba = 2130838020;

        public static final int skyblue_logo_baidutieba_checked = 2130838021;

        public static final int skyblue_logo_bluetooth = 2130838022;

        public static final int skyblue_logo_bluetooth_checked = 2130838023;

        public static final int skyblue_logo_douban = 2130838024;

        public static final int skyblue_logo_douban_checked = 2130838025;

        public static final int skyblue_logo_dropbox = 2130838026;

        public static final int skyblue_logo_dropbox_checked = 2130838027;

        public static final int skyblue_logo_email = 2130838028;

        public static final int skyblue_logo_email_checked = 2130838029;

        public static final int skyblue_logo_evernote = 2130838030;

        public static final int skyblue_logo_evernote_checked = 2130838031;

        public static final int skyblue_logo_facebook = 2130838032;

        public static final int skyblue_logo_facebook_checked = 2130838033;

        public static final int skyblue_logo_facebookmessenger = 2130838034;

        public static final int skyblue_logo_facebookmessenger_checked = 2130838035;

        public static final int skyblue_logo_flickr = 2130838036;

        public static final int skyblue_logo_flickr_checked = 2130838037;

        public static final int skyblue_logo_foursquare = 2130838038;

        public static final int skyblue_logo_foursquare_checked = 2130838039;

        public static final int skyblue_logo_googleplus = 2130838040;

        public static final int skyblue_logo_googleplus_checked = 2130838041;

        public static final int skyblue_logo_instagram = 2130838042;

        public static final int skyblue_logo_instagram_checked = 2130838043;

        public static final int skyblue_logo_instapaper = 2130838044;

        public static final int skyblue_logo_instapaper_checked = 2130838045;

        public static final int skyblue_logo_kaixin = 2130838046;

        public static final int skyblue_logo_kaixin_checked = 2130838047;

        public static final int skyblue_logo_kakaostory = 2130838048;

        public static final int skyblue_logo_kakaostory_checked = 2130838049;

        public static final int skyblue_logo_kakaotalk = 2130838050;

        public static final int skyblue_logo_kakaotalk_checked = 2130838051;

        public static final int skyblue_logo_laiwangmoments = 2130838052;

        public static final int skyblue_logo_laiwangmoments_checked = 2130838053;

        public static final int skyblue_logo_line = 2130838054;

        public static final int skyblue_logo_line_checked = 2130838055;

        public static final int skyblue_logo_linkedin = 2130838056;

        public static final int skyblue_logo_linkedin_checked = 2130838057;

        public static final int skyblue_logo_mingdao = 2130838058;

        public static final int skyblue_logo_mingdao_checked = 2130838059;

        public static final int skyblue_logo_neteasemicroblog = 2130838060;

        public static final int skyblue_logo_neteasemicroblog_checked = 2130838061;

        public static final int skyblue_logo_pinterest = 2130838062;

        public static final int skyblue_logo_pinterest_checked = 2130838063;

        public static final int skyblue_logo_pocket = 2130838064;

        public static final int skyblue_logo_pocket_checked = 2130838065;

        public static final int skyblue_logo_qq = 2130838066;

        public static final int skyblue_logo_qq_checked = 2130838067;

        public static final int skyblue_logo_qzone = 2130838068;

        public static final int skyblue_logo_qzone_checked = 2130838069;

        public static final int skyblue_logo_renren = 2130838070;

        public static final int skyblue_logo_renren_checked = 2130838071;

        public static final int skyblue_logo_shortmessage = 2130838072;

        public static final int skyblue_logo_shortmessage_checked = 2130838073;

        public static final int skyblue_logo_sinaweibo = 2130838074;

        public static final int skyblue_logo_sinaweibo_checked = 2130838075;

        public static final int skyblue_logo_sohumicroblog = 2130838076;

        public static final int skyblue_logo_sohumicroblog_checked = 2130838077;

        public static final int skyblue_logo_sohusuishenkan = 2130838078;

        public static final int skyblue_logo_sohusuishenkan_checked = 2130838079;

        public static final int skyblue_logo_tencentweibo = 2130838080;

        public static final int skyblue_logo_tencentweibo_checked = 2130838081;

        public static final int skyblue_logo_tumblr = 2130838082;

        public static final int skyblue_logo_tumblr_checked = 2130838083;

        public static final int skyblue_logo_twitter = 2130838084;

        public static final int skyblue_logo_twitter_checked = 2130838085;

        public static final int skyblue_logo_vkontakte = 2130838086;

        public static final int skyblue_logo_vkontakte_checked = 2130838087;

        public static final int skyblue_logo_wechat = 2130838088;

        public static final int skyblue_logo_wechat_checked = 2130838089;

        public static final int skyblue_logo_wechatfavorite = 2130838090;

        public static final int skyblue_logo_wechatfavorite_checked = 2130838091;

        public static final int skyblue_logo_wechatmoments = 2130838092;

        public static final int skyblue_logo_wechatmoments_checked = 2130838093;

        public static final int skyblue_logo_whatsapp = 2130838094;

        public static final int skyblue_logo_whatsapp_checked = 2130838095;

        public static final int skyblue_logo_yixin = 2130838096;

        public static final int skyblue_logo_yixin_checked = 2130838097;

        public static final int skyblue_logo_yixinmoments = 2130838098;

        public static final int skyblue_logo_yixinmoments_checked = 2130838099;

        public static final int skyblue_logo_youdao = 2130838100;

        public static final int skyblue_logo_youdao_checked = 2130838101;

        public static final int skyblue_platform_checked = 2130838102;

        public static final int skyblue_platform_checked_disabled = 2130838103;

        public static final int skyblue_platform_list_item = 2130838104;

        public static final int skyblue_platform_list_item_selected = 2130838105;

        public static final int skyblue_platform_list_selector = 2130838106;

        public static final int sm_1 = 2130838107;

        public static final int sm_2 = 2130838108;

        public static final int sm_3 = 2130838109;

        public static final int sm_4 = 2130838110;

        public static final int sm_5 = 2130838111;

        public static final int sm_6 = 2130838112;

        public static final int sm_loading = 2130838113;

        public static final int sm_ratting_bar_style = 2130838114;

        public static final int smail_dog = 2130838115;

        public static final int small_dog_normal = 2130838116;

        public static final int small_dog_select = 2130838117;

        public static final int small_talk = 2130838118;

        public static final int ssdk_auth_title_back = 2130838119;

        public static final int ssdk_back_arr = 2130838120;

        public static final int ssdk_logo = 2130838121;

        public static final int ssdk_oks_ptr_ptr = 2130838122;

        public static final int ssdk_oks_shake_to_share_back = 2130838123;

        public static final int ssdk_oks_yaoyiyao = 2130838124;

        public static final int ssdk_title_div = 2130838125;

        public static final int start_1 = 2130838126;

        public static final int start_2 = 2130838127;

        public static final int start_pager_gif = 2130838128;

        public static final int submit = 2130838129;

        public static final int subscribe_full = 2130838130;

        public static final int sweep = 2130838131;

        public static final int sweep_back = 2130838132;

        public static final int system_information_a_select = 2130838133;

        public static final int tab_index = 2130838134;

        public static final int tab_massage = 2130838135;

        public static final int take_photo = 2130838136;

        public static final int the_default_avatar = 2130838137;

        public static final int the_default_diagram = 2130838138;

        public static final int the_drop_down = 2130838139;

        public static final int the_editor = 2130838140;

        public static final int the_lowest_price = 2130838141;

        public static final int the_selected = 2130838142;

        public static final int theme_detail_borde = 2130838143;

        public static final int title_back = 2130838144;

        public static final int title_icon_my_attention_normal = 2130838145;

        public static final int title_icon_my_attention_select = 2130838146;

        public static final int title_icon_share = 2130838147;

        public static final int title_shadow = 2130838148;

        public static final int to_be_paid = 2130838149;

        public static final int upload_pic = 2130838150;

        public static final int upload_vedio = 2130838151;

        public static final int use = 2130838152;

        public static final int user_defult_cion = 2130838153;

        public static final int user_name = 2130838154;

        public static final int varieties = 2130838155;

        public static final int vedio_back = 2130838156;

        public static final int vedio_delete = 2130838157;

        public static final int vedio_manager = 2130838158;

        public static final int version_layout_colse = 2130838159;

        public static final int video_activity_btn = 2130838160;

        public static final int video_defult_bg = 2130838161;

        public static final int view_mode = 2130838162;

        public static final int villa = 2130838163;

        public static final int villa_normal = 2130838164;

        public static final int villa_select = 2130838165;

        public static final int vist = 2130838166;

        public static final int weibo_login = 2130838167;

        public static final int weight = 2130838168;

        public static final int weixin = 2130838169;

        public static final int weixin_login = 2130838170;

        public static final int weixin_pay = 2130838171;

        public static final int wheel_select = 2130838172;

        public static final int white_circle = 2130838173;

        public static final int white_circular_bg = 2130838174;

        public static final int xiaomi_start_1 = 2130838175;

        public static final int xiaomi_start_2 = 2130838176;

        public static final int xiaomi_start_3 = 2130838177;

        public static final int xiaomi_start_4 = 2130838178;

        public static final int xiaomi_start_5 = 2130838179;

        public static final int xlistview_arrow = 2130838180;

        public static final int zan = 2130838181;

        public static final int zan_bg = 2130838182;

        public static final int zhifubao = 2130838183;
    }

    public static final class id {
        public static final int PetHeadLayout = 2131296883;

        public static final int about_version_code = 2131296256;

        public static final int accordion = 2131296301;

        public static final int actionbarLayout = 2131296952;

        public static final int adapter = 2131296257;

        public static final int add_layout = 2131296543;

        public static final int add_pet_icon = 2131296892;

        public static final int add_pet_info_layout = 2131296848;

        public static final int add_pet_layout = 2131296890;

        public static final int add_server_list = 2131296893;

        public static final int all = 2131296329;

        public static final int always = 2131296295;

        public static final int animation_view = 2131296757;

        public static final int app_toast_first_row = 2131296437;

        public static final int app_toast_img = 2131296438;

        public static final int app_toast_text = 2131296439;

        public static final int app_toast_text_below_img = 2131296440;

        public static final int app_top_nav_title = 2131296410;

        public static final int area_choice_activity = 2131296469;

        public static final int atDescTextView = 2131296964;

        public static final int atLayout = 2131296959;

        public static final int atTextView = 2131296963;

        public static final int atte_layout = 2131296476;

        public static final int auction = 2131296258;

        public static final int auto_focus = 2131296259;

        public static final int backImageView = 2131296967;

        public static final int base_line = 2131296870;

        public static final int basic_fragment_layout = 2131296479;

        public static final int basic_nav = 2131296480;

        public static final int big_pic_layout = 2131296487;

        public static final int bold = 2131296313;

        public static final int book_order_form = 2131296344;

        public static final int both = 2131296316;

        public static final int bottom = 2131296330;

        public static final int bottom_layout = 2131296719;

        public static final int btn_affirm_refuse = 2131296513;

        public static final int btn_cancel = 2131296594;

        public static final int btn_done = 2131296595;

        public static final int btn_pay = 2131296845;

        public static final int button_back = 2131296365;

        public static final int c_wheel = 2131297020;

        public static final int cb = 2131296833;

        public static final int cb_choose_coupon = 2131296984;

        public static final int cb_immune = 2131296379;

        public static final int cb_iscertificate = 2131296381;

        public static final int cb_isecticide = 2131296380;

        public static final int cb_server_protocol = 2131296915;

        public static final int cb_sterilization = 2131296378;

        public static final int cc_wheel = 2131297021;

        public static final int certification_layout = 2131296521;

        public static final int changing = 2131296296;

        public static final int chat_layout = 2131296533;

        public static final int check_Insurance = 2131296896;

        public static final int check_update = 2131296944;

        public static final int checkedImageView = 2131296972;

        public static final int civ = 2131296549;

        public static final int clamp = 2131296322;

        public static final int click = 2131296260;

        public static final int closeImageView = 2131296956;

        public static final int comment_list_layout = 2131296581;

        public static final int content_layout = 2131296766;

        public static final int count_down = 2131297003;

        public static final int cpb = 2131296688;

        public static final int crop_image = 2131296593;

        public static final int cubein = 2131296302;

        public static final int cubeout = 2131296303;

        public static final int custom_view_behind = 2131296950;

        public static final int custon_view_above = 2131296951;

        public static final int cv = 2131296570;

        public static final int decode = 2131296261;

        public static final int decode_failed = 2131296262;

        public static final int decode_succeeded = 2131296263;

        public static final int default_iv = 2131296889;

        public static final int detail_desc_layout = 2131296610;

        public static final int detail_family_info = 2131296668;

        public static final int detail_obut_type_layout = 2131296604;

        public static final int detail_other_layout = 2131296612;

        public static final int divider = 2131296957;

        public static final int done_cancel_bar = 2131296592;

        public static final int doubleRipple = 2131296319;

        public static final int drag_content_view = 2131296630;

        public static final int drag_top_layout = 2131296627;

        public static final int edit_button = 2131296385;

        public static final int edt = 2131296780;

        public static final int edt_address = 2131296445;

        public static final int edt_affirm_pad = 2131296696;

        public static final int edt_affirm_psd = 2131296777;

        public static final int edt_carid_num = 2131296520;

        public static final int edt_check = 2131296691;

        public static final int edt_code = 2131296922;

        public static final int edt_comment = 2131296578;

        public static final int edt_emil = 2131296527;

        public static final int edt_experience = 2131296456;

        public static final int edt_fam_remack = 2131296514;

        public static final int edt_family_name = 2131296442;

        public static final int edt_first_psd = 2131296694;

        public static final int edt_massage = 2131296539;

        public static final int edt_memberRemark = 2131296899;

        public static final int edt_mobile = 2131296920;

        public static final int edt_name = 2131296518;

        public static final int edt_new_psd = 2131296775;

        public static final int edt_nick_name = 2131296368;

        public static final int edt_old_psd = 2131296773;

        public static final int edt_pass = 2131296748;

        public static final int edt_passwrod = 2131296924;

        public static final int edt_personalDesc = 2131296462;

        public static final int edt_pet_desc = 2131296382;

        public static final int edt_pet_weight = 2131296377;

        public static final int edt_phone_num = 2131296690;

        public static final int edt_price = 2131296468;

        public static final int edt_qq = 2131296523;

        public static final int edt_residarea = 2131296453;

        public static final int edt_search = 2131296933;

        public static final int edt_text = 2131296623;

        public static final int edt_user_name = 2131296747;

        public static final int edt_weight = 2131296387;

        public static final int edt_wexin = 2131296525;

        public static final int emoticons_grid = 2131296624;

        public static final int encode_failed = 2131296264;

        public static final int encode_succeeded = 2131296265;

        public static final int ent_adp_layout = 2131296825;

        public static final int ent_log_layout = 2131296638;

        public static final int ent_up_body = 2131296873;

        public static final int exception_layout = 2131296662;

        public static final int expand_collapse = 2131296266;

        public static final int expand_text_view = 2131296582;

        public static final int expandable_text = 2131296267;

        public static final int expandablelist = 2131296663;

        public static final int experience_line = 2131296454;

        public static final int face_vp = 2131296548;

        public static final int fam_detail_layout = 2131296626;

        public static final int filtra_fragment = 2131296678;

        public static final int filtra_tab = 2131296659;

        public static final int five = 2131296268;

        public static final int flLoadmore = 2131296738;

        public static final int fl_contact = 2131296501;

        public static final int fl_content = 2131296793;

        public static final int fl_layout = 2131297010;

        public static final int fl_person_status_layout = 2131296355;

        public static final int fliphorizontal = 2131296304;

        public static final int flipvertical = 2131296305;

        public static final int four = 2131296269;

        public static final int fragment_tab_host = 2131296758;

        public static final int fragment_tabhost_content = 2131296759;

        public static final int fram_slidecontent_content = 2131296700;

        public static final int fram_slidecontent_menu = 2131296701;

        public static final int froget_psd_activity = 2131296689;

        public static final int fullscreen = 2131296327;

        public static final int gif_view = 2131296982;

        public static final int gourp = 2131296270;

        public static final int gridView = 2131296969;

        public static final int grid_view = 2131296682;

        public static final int gridview = 2131296271;

        public static final int group = 2131296753;

        public static final int gv = 2131296580;

        public static final int hScrollView = 2131296961;

        public static final int head_arrowImageView = 2131296435;

        public static final int head_contentLayout = 2131296431;

        public static final int head_lastUpdatedTextView = 2131296434;

        public static final int head_progressBar = 2131296436;

        public static final int head_tipsTextView = 2131296433;

        public static final int home_nav = 2131296714;

        public static final int home_page_layout = 2131296731;

        public static final int horizontal = 2131296298;

        public static final int horizontal_listView = 2131296571;

        public static final int image = 2131296617;

        public static final int imageRemoveBtn = 2131296966;

        public static final int imageView = 2131296965;

        public static final int imagesLinearLayout = 2131296962;

        public static final int include1 = 2131296364;

        public static final int index = 2131296272;

        public static final int inner_scrollview = 2131296602;

        public static final int is_animationing = 2131296273;

        public static final int is_from_fam = 2131296274;

        public static final int italic = 2131296314;

        public static final int item = 2131296625;

        public static final int item_to_coupon = 2131296821;

        public static final int item_to_ent = 2131296820;

        public static final int item_to_problem = 2131296823;

        public static final int iv = 2131296407;

        public static final int iv_1 = 2131296784;

        public static final int iv_2 = 2131296786;

        public static final int iv_3 = 2131296789;

        public static final int iv_abut = 2131296337;

        public static final int iv_add = 2131296542;

        public static final int iv_back = 2131296334;

        public static final int iv_background = 2131296925;

        public static final int iv_bg = 2131296746;

        public static final int iv_bottom_line = 2131296676;

        public static final int iv_certification = 2131296354;

        public static final int iv_close = 2131296491;

        public static final int iv_compile = 2131296336;

        public static final int iv_coupon = 2131296350;

        public static final int iv_defult = 2131297011;

        public static final int iv_delete = 2131296574;

        public static final int iv_desc = 2131296829;

        public static final int iv_due_use = 2131296590;

        public static final int iv_end_time = 2131296559;

        public static final int iv_expression = 2131296540;

        public static final int iv_famale = 2131296568;

        public static final int iv_fing = 2131297014;

        public static final int iv_full_screen = 2131297012;

        public static final int iv_icon = 2131296621;

        public static final int iv_id_card_example = 2131296532;

        public static final int iv_is_opening = 2131296918;

        public static final int iv_line = 2131296781;

        public static final int iv_loading_slogan = 2131296422;

        public static final int iv_log = 2131297002;

        public static final int iv_male = 2131296566;

        public static final int iv_ok = 2131296846;

        public static final int iv_page_num = 2131296711;

        public static final int iv_photo = 2131296538;

        public static final int iv_play = 2131296722;

        public static final int iv_progress = 2131296426;

        public static final int iv_pull = 2131296275;

        public static final int iv_push = 2131296919;

        public static final int iv_real_name = 2131296360;

        public static final int iv_report = 2131296644;

        public static final int iv_scan = 2131297022;

        public static final int iv_select = 2131296677;

        public static final int iv_setting = 2131296357;

        public static final int iv_sex = 2131296504;

        public static final int iv_shade = 2131296707;

        public static final int iv_shadow = 2131296926;

        public static final int iv_sling_bg = 2131296974;

        public static final int iv_start_time = 2131296556;

        public static final int iv_status = 2131296869;

        public static final int iv_subscribe = 2131296875;

        public static final int iv_to_user_info = 2131296417;

        public static final int iv_upload_pic = 2131296531;

        public static final int iv_user_icon = 2131296358;

        public static final int iv_vedio_back = 2131297006;

        public static final int iv_vedio_manager = 2131297004;

        public static final int jazz_viewpager = 2131296815;

        public static final int jazzy_key = 2131296276;

        public static final int job_line = 2131296457;

        public static final int launch_product_query = 2131296277;

        public static final int lay_down = 2131296332;

        public static final int layout1 = 2131296432;

        public static final int layout_left_menu = 2131296929;

        public static final int layout_right_menu = 2131296931;

        public static final int left = 2131296325;

        public static final int line = 2131296658;

        public static final int line1 = 2131296795;

        public static final int line2 = 2131296801;

        public static final int line3 = 2131296805;

        public static final int line4 = 2131296822;

        public static final int line_bottom = 2131296278;

        public static final int list_view = 2131296396;

        public static final int list_view_layout = 2131296704;

        public static final int listview = 2131296470;

        public static final int ll_1 = 2131296783;

        public static final int ll_2 = 2131296785;

        public static final int ll_3 = 2131296788;

        public static final int ll_add_count = 2131296855;

        public static final int ll_add_pay_list = 2131296850;

        public static final int ll_add_refund = 2131296910;

        public static final int ll_affirm_pad = 2131296695;

        public static final int ll_age = 2131296651;

        public static final int ll_area = 2131296443;

        public static final int ll_bg = 2131296584;

        public static final int ll_bottom = 2131296492;

        public static final int ll_btn = 2131296667;

        public static final int ll_btn_layout = 2131296497;

        public static final int ll_cache_cleaner = 2131296946;

        public static final int ll_call_me = 2131296837;

        public static final int ll_center = 2131296779;

        public static final int ll_cerfitication = 2131296352;

        public static final int ll_change_password = 2131296943;

        public static final int ll_clear_history = 2131296937;

        public static final int ll_contact_us = 2131296948;

        public static final int ll_container = 2131296914;

        public static final int ll_content = 2131296811;

        public static final int ll_content_view = 2131296911;

        public static final int ll_coupon = 2131296349;

        public static final int ll_day = 2131296652;

        public static final int ll_delete = 2131296639;

        public static final int ll_desc = 2131296653;

        public static final int ll_download_update = 2131296616;

        public static final int ll_email = 2131296526;

        public static final int ll_end_time = 2131296558;

        public static final int ll_ent_log = 2131296351;

        public static final int ll_entrust = 2131296654;

        public static final int ll_experience = 2131296455;

        public static final int ll_fam_remack = 2131296512;

        public static final int ll_feedback = 2131296939;

        public static final int ll_filtra_tab = 2131296684;

        public static final int ll_first_psd = 2131296693;

        public static final int ll_fostRule = 2131296561;

        public static final int ll_head = 2131297023;

        public static final int ll_id_car_num = 2131296519;

        public static final int ll_info = 2131296647;

        public static final int ll_kind = 2131296649;

        public static final int ll_loading_layout = 2131296478;

        public static final int ll_loc = 2131296394;

        public static final int ll_member_layout = 2131296876;

        public static final int ll_name = 2131296517;

        public static final int ll_no_data = 2131296791;

        public static final int ll_no_search_layout = 2131296934;

        public static final int ll_num_layout = 2131296816;

        public static final int ll_one = 2131296669;

        public static final int ll_order = 2131296796;

        public static final int ll_order_amount = 2131296987;

        public static final int ll_order_detail = 2131296495;

        public static final int ll_order_form = 2131296346;

        public static final int ll_order_list_layout = 2131296565;

        public static final int ll_other = 2131296760;

        public static final int ll_other_layout = 2131296466;

        public static final int ll_pay_layout = 2131296844;

        public static final int ll_pay_type_layout = 2131296992;

        public static final int ll_pet_birthdate = 2131296372;

        public static final int ll_pet_layout = 2131296882;

        public static final int ll_pet_list_layout = 2131296884;

        public static final int ll_pet_manage = 2131296348;

        public static final int ll_pet_type = 2131296375;

        public static final int ll_pettype_layout = 2131296464;

        public static final int ll_platform_rebate = 2131296988;

        public static final int ll_preson_layout = 2131296509;

        public static final int ll_price = 2131296401;

        public static final int ll_province_layout = 2131296901;

        public static final int ll_push_setting = 2131296940;

        public static final int ll_qq = 2131296522;

        public static final int ll_ratting_bar = 2131296607;

        public static final int ll_rebate_layout = 2131296989;

        public static final int ll_recording = 2131296546;

        public static final int ll_refund_amount = 2131296983;

        public static final int ll_relevace = 2131296923;

        public static final int ll_residarea = 2131296452;

        public static final int ll_reside_type = 2131296446;

        public static final int ll_right = 2131296483;

        public static final int ll_search_city = 2131296732;

        public static final int ll_search_fam = 2131296716;

        public static final int ll_sendWords = 2131296880;

        public static final int ll_serve_desc = 2131296402;

        public static final int ll_sex = 2131296397;

        public static final int ll_shadow = 2131296660;

        public static final int ll_start_time = 2131296555;

        public static final int ll_switch_btn = 2131296941;

        public static final int ll_tab = 2131296723;

        public static final int ll_tack_photo = 2131296544;

        public static final int ll_take_type = 2131296399;

        public static final int ll_title = 2131296516;

        public static final int ll_top = 2131296778;

        public static final int ll_top_layout = 2131296550;

        public static final int ll_tv_letter_layout = 2131296472;

        public static final int ll_two = 2131296672;

        public static final int ll_type = 2131296648;

        public static final int ll_upload_pic = 2131296545;

        public static final int ll_user_info = 2131296629;

        public static final int ll_weixin = 2131296524;

        public static final int loading_image = 2131296427;

        public static final int loading_pager = 2131296742;

        public static final int login_activity = 2131296743;

        public static final int login_btn = 2131297017;

        public static final int login_later = 2131297018;

        public static final int login_logo = 2131296705;

        public static final int logoImageView = 2131296970;

        public static final int lv = 2131296977;

        public static final int mainLayout = 2131296755;

        public static final int mainRelLayout = 2131296953;

        public static final int main_activity = 2131296754;

        public static final int map_layout = 2131296761;

        public static final int map_view = 2131296762;

        public static final int margin = 2131296328;

        public static final int menu_right = 2131296765;

        public static final int message_nav = 2131296763;

        public static final int mirror = 2131296323;

        public static final int modify_activity = 2131296771;

        public static final int modify_family_info = 2131296671;

        public static final int mt_tab_title = 2131296782;

        public static final int my_collect = 2131296819;

        public static final int my_gv = 2131296735;

        public static final int my_list_view = 2131296885;

        public static final int name = 2131296618;

        public static final int nameTextView = 2131296971;

        public static final int nav = 2131296736;

        public static final int nav_loc = 2131296715;

        public static final int never = 2131296297;

        public static final int new_acc_layout = 2131296794;

        public static final int new_all_order = 2131296802;

        public static final int new_book_status = 2131296804;

        public static final int new_ent_info = 2131296806;

        public static final int new_ent_log = 2131296803;

        public static final int new_fam_comment = 2131296807;

        public static final int new_phone_status = 2131296808;

        public static final int newst_entadop_activity = 2131296826;

        public static final int no_ent_family_layout = 2131296828;

        public static final int no_order_layout = 2131296827;

        public static final int no_pet_layout = 2131296891;

        public static final int no_show = 2131296279;

        public static final int none = 2131296299;

        public static final int normal = 2131296315;

        public static final int num_book = 2131296797;

        public static final int num_cancel = 2131296800;

        public static final int num_ent = 2131296799;

        public static final int num_order = 2131296817;

        public static final int num_pet = 2131296818;

        public static final int num_state_pay = 2131296798;

        public static final int okImageView = 2131296968;

        public static final int one = 2131296280;

        public static final int order_fam_layout = 2131296836;

        public static final int order_gm_layout = 2131296858;

        public static final int order_pulic_layout = 2131296496;

        public static final int other_list_view = 2131296613;

        public static final int other_server_layout = 2131296614;

        public static final int other_type_list_view = 2131296465;

        public static final int outer_sphere = 2131296603;

        public static final int p_wheel = 2131297019;

        public static final int password_edit = 2131296745;

        public static final int pay_radio_group = 2131296993;

        public static final int pb = 2131296703;

        public static final int pbLoadMore = 2131296739;

        public static final int perfect_user_activity = 2131296860;

        public static final int perfect_user_fragment = 2131296861;

        public static final int pet_detail_layout = 2131296871;

        public static final int pet_gl = 2131296441;

        public static final int pet_grid_view = 2131296685;

        public static final int pet_header_icon_layout = 2131296367;

        public static final int pet_item_layout = 2131296576;

        public static final int pet_m_f_layout = 2131296575;

        public static final int pet_type_list_view = 2131296463;

        public static final int pgl = 2131296384;

        public static final int phl = 2131296666;

        public static final int phone_btn = 2131296810;

        public static final int photo_view = 2131296488;

        public static final int play_layout = 2131296536;

        public static final int pmf = 2131296847;

        public static final int position = 2131296281;

        public static final int preview_view = 2131296362;

        public static final int price_layout = 2131296681;

        public static final int progress_btn = 2131296537;

        public static final int progressbar = 2131296620;

        public static final int ptr_classic_header_rotate_view = 2131296599;

        public static final int ptr_classic_header_rotate_view_header_last_update = 2131296598;

        public static final int ptr_classic_header_rotate_view_header_text = 2131296596;

        public static final int ptr_classic_header_rotate_view_header_title = 2131296597;

        public static final int ptr_classic_header_rotate_view_progressbar = 2131296600;

        public static final int pullDownFromTop = 2131296317;

        public static final int pullUpFromBottom = 2131296318;

        public static final int pull_out = 2131296333;

        public static final int pull_view = 2131296737;

        public static final int quit = 2131296282;

        public static final int radio_btn_weixin = 2131296995;

        public static final int radio_btn_zhifubao = 2131296994;

        public static final int rating_bar = 2131296577;

        public static final int rb_apartment = 2131296448;

        public static final int rb_bungalow = 2131296449;

        public static final int rb_famale = 2131296371;

        public static final int rb_full_time = 2131296459;

        public static final int rb_male = 2131296370;

        public static final int rb_part_time = 2131296460;

        public static final int rb_villa = 2131296450;

        public static final int rdb_junior_college = 2131296866;

        public static final int rdb_other = 2131296868;

        public static final int rdb_regular_college_course = 2131296867;

        public static final int rdb_senior_high_school = 2131296865;

        public static final int realtabcontent = 2131296756;

        public static final int recording = 2131297005;

        public static final int rectangle = 2131296320;

        public static final int redio_ed = 2131296864;

        public static final int redio_sex = 2131296369;

        public static final int regist_activity = 2131296917;

        public static final int repeat = 2131296324;

        public static final int reside_line = 2131296451;

        public static final int restart_preview = 2131296283;

        public static final int return_scan_result = 2131296284;

        public static final int rg_prof_type = 2131296458;

        public static final int rg_resid_type = 2131296447;

        public static final int right = 2131296326;

        public static final int right_image = 2131296413;

        public static final int right_iv = 2131296485;

        public static final int right_iv_2 = 2131296486;

        public static final int riv = 2131296502;

        public static final int rl_center = 2131296665;

        public static final int rl_content = 2131296902;

        public static final int rl_face = 2131296547;

        public static final int rl_left = 2131296585;

        public static final int rl_modify_price = 2131296852;

        public static final int rl_no_take_in = 2131296834;

        public static final int rl_right = 2131296587;

        public static final int rl_top = 2131296664;

        public static final int rl_up = 2131297001;

        public static final int rl_up_load_id_card = 2131296528;

        public static final int rl_video = 2131297009;

        public static final int rotatedown = 2131296306;

        public static final int rotateup = 2131296307;

        public static final int rp = 2131296633;

        public static final int rv = 2131296656;

        public static final int s = 2131296529;

        public static final int s_btn = 2131296674;

        public static final int seach_history_listview = 2131296936;

        public static final int search_book_contents_failed = 2131296285;

        public static final int search_book_contents_succeeded = 2131296286;

        public static final int search_layout = 2131296935;

        public static final int selected_view = 2131296287;

        public static final int server_grid_view = 2131296687;

        public static final int sidebar = 2131296473;

        public static final int simpleRipple = 2131296321;

        public static final int simple_area_activity = 2131296949;

        public static final int six = 2131296288;

        public static final int sliding_layout = 2131296661;

        public static final int sliding_left_fragment = 2131296976;

        public static final int slidingcontent_content = 2131296975;

        public static final int slidingcontent_menu = 2131296973;

        public static final int slidingmenumain = 2131296978;

        public static final int split = 2131296289;

        public static final int stack = 2131296308;

        public static final int standard = 2131296309;

        public static final int strip_layout = 2131296631;

        public static final int stript = 2131296859;

        public static final int sv = 2131296338;

        public static final int sv_left_menu = 2131296928;

        public static final int sv_menu_holder = 2131296927;

        public static final int sv_right_menu = 2131296930;

        public static final int swb_push = 2131296942;

        public static final int sweep = 2131296713;

        public static final int swipe = 2131296770;

        public static final int swipe_listview = 2131296824;

        public static final int switch_btn = 2131296467;

        public static final int tab_iv = 2131296698;

        public static final int tab_layout = 2131296724;

        public static final int tab_one = 2131296725;

        public static final int tab_one_iv = 2131296726;

        public static final int tab_text = 2131296699;

        public static final int tab_three = 2131296729;

        public static final int tab_three_iv = 2131296730;

        public static final int tab_two = 2131296727;

        public static final int tab_two_iv = 2131296728;

        public static final int tab_view_pager = 2131296632;

        public static final int tablet = 2131296310;

        public static final int textCounterTextView = 2131296960;

        public static final int textEditText = 2131296958;

        public static final int textview_title = 2131296366;

        public static final int three = 2131296290;

        public static final int time_layout = 2131296429;

        public static final int titleEditText = 2131296955;

        public static final int titleLayout = 2131296954;

        public static final int title_up = 2131296767;

        public static final int top = 2131296331;

        public static final int top_center_layout = 2131296415;

        public static final int top_center_text = 2131296416;

        public static final int top_left_layout = 2131296411;

        public static final int top_right_layout = 2131296412;

        public static final int top_view = 2131296628;

        public static final int trusteeeship_activity = 2131296996;

        public static final int tvLoadMore = 2131296740;

        public static final int tv_Insurance_price = 2131296895;

        public static final int tv_Insurance_unity = 2131296894;

        public static final int tv_Insurance_watch = 2131296897;

        public static final int tv_add = 2131296857;

        public static final int tv_address = 2131296720;

        public static final int tv_affirm = 2131296390;

        public static final int tv_affirm_psd = 2131296776;

        public static final int tv_age = 2131296503;

        public static final int tv_all_fam = 2131296718;

        public static final int tv_amount = 2131296832;

        public static final int tv_area = 2131296444;

        public static final int tv_atteStatus = 2131296877;

        public static final int tv_atte_title = 2131296475;

        public static final int tv_autonym = 2131296878;

        public static final int tv_back = 2131296481;

        public static final int tv_be_left = 2131296579;

        public static final int tv_birthday = 2131296863;

        public static final int tv_book = 2131296345;

        public static final int tv_breed_name = 2131296505;

        public static final int tv_cache_size = 2131296947;

        public static final int tv_call = 2131296635;

        public static final int tv_call_me = 2131296634;

        public static final int tv_cancel = 2131296389;

        public static final int tv_capture = 2131296903;

        public static final int tv_center = 2131296482;

        public static final int tv_certification = 2131296353;

        public static final int tv_check = 2131296692;

        public static final int tv_choose_coupon = 2131296986;

        public static final int tv_city_name = 2131296471;

        public static final int tv_clear_history = 2131296938;

        public static final int tv_click_count = 2131296710;

        public static final int tv_comit = 2131296356;

        public static final int tv_comment_count = 2131296879;

        public static final int tv_compile = 2131297007;

        public static final int tv_content = 2131296769;

        public static final int tv_count = 2131296493;

        public static final int tv_count_day = 2131296642;

        public static final int tv_coupon_desc = 2131296985;

        public static final int tv_coupon_hint = 2131296552;

        public static final int tv_coupon_info = 2131296553;

        public static final int tv_coupon_name = 2131296588;

        public static final int tv_coupon_price = 2131296554;

        public static final int tv_coupon_title = 2131296551;

        public static final int tv_create_time = 2131296840;

        public static final int tv_current = 2131296494;

        public static final int tv_current_city = 2131296733;

        public static final int tv_current_day = 2131296643;

        public static final int tv_current_version = 2131296945;

        public static final int tv_day = 2131296637;

        public static final int tv_desc = 2131296461;

        public static final int tv_dialog = 2131296474;

        public static final int tv_discount = 2131296853;

        public static final int tv_discount_view = 2131296814;

        public static final int tv_distance = 2131296405;

        public static final int tv_end_time = 2131296560;

        public static final int tv_ent_info = 2131296838;

        public static final int tv_ent_time = 2131296839;

        public static final int tv_enter_num = 2131296383;

        public static final int tv_entrust = 2131296655;

        public static final int tv_entrust_days = 2131296406;

        public static final int tv_evalCount = 2131296657;

        public static final int tv_fam_count = 2131296708;

        public static final int tv_fam_name = 2131296515;

        public static final int tv_famale = 2131296569;

        public static final int tv_filtrate = 2131296717;

        public static final int tv_first = 2131296499;

        public static final int tv_forget_password = 2131296749;

        public static final int tv_fost_day = 2131296830;

        public static final int tv_fost_watch = 2131296562;

        public static final int tv_g = 2131296388;

        public static final int tv_gallery = 2131296904;

        public static final int tv_get_code = 2131296921;

        public static final int tv_info = 2131296583;

        public static final int tv_isInterest = 2131296414;

        public static final int tv_kg = 2131296386;

        public static final int tv_kind = 2131296650;

        public static final int tv_left = 2131296586;

        public static final int tv_letters = 2131296741;

        public static final int tv_loc = 2131296395;

        public static final int tv_login = 2131296563;

        public static final int tv_male = 2131296567;

        public static final int tv_max_price = 2131296680;

        public static final int tv_minOrder_Amount = 2131296589;

        public static final int tv_min_price = 2131296679;

        public static final int tv_msg = 2131296535;

        public static final int tv_name = 2131296404;

        public static final int tv_name_2 = 2131296787;

        public static final int tv_name_3 = 2131296790;

        public static final int tv_new_psd = 2131296774;

        public static final int tv_next = 2131296697;

        public static final int tv_nick_name = 2131296342;

        public static final int tv_no_data = 2131296477;

        public static final int tv_no_data_click = 2131296792;

        public static final int tv_num = 2131296601;

        public static final int tv_old_psd = 2131296772;

        public static final int tv_one = 2131296670;

        public static final int tv_order = 2131296347;

        public static final int tv_order_Status_desc = 2131296498;

        public static final int tv_order_amount = 2131296898;

        public static final int tv_order_no = 2131296573;

        public static final int tv_order_pay_amount = 2131296812;

        public static final int tv_order_pay_stats = 2131296843;

        public static final int tv_order_status = 2131296572;

        public static final int tv_other = 2131296484;

        public static final int tv_other_server = 2131296686;

        public static final int tv_page_num = 2131296712;

        public static final int tv_pay_amount = 2131296813;

        public static final int tv_pay_price = 2131296842;

        public static final int tv_pay_status = 2131296841;

        public static final int tv_pay_text = 2131296849;

        public static final int tv_person_remack = 2131296511;

        public static final int tv_personalDesc = 2131296611;

        public static final int tv_pet_birthdate = 2131296373;

        public static final int tv_pet_desc = 2131296872;

        public static final int tv_pet_info = 2131296641;

        public static final int tv_pet_nick_name = 2131296640;

        public static final int tv_pet_type = 2131296376;

        public static final int tv_pet_weight = 2131296615;

        public static final int tv_pettype_name = 2131296506;

        public static final int tv_phone_num = 2131296343;

        public static final int tv_phone_offer = 2131296809;

        public static final int tv_pic_num = 2131296874;

        public static final int tv_platform_rebate = 2131296990;

        public static final int tv_praise_count = 2131296409;

        public static final int tv_price = 2131296393;

        public static final int tv_price_info = 2131296851;

        public static final int tv_progress = 2131296619;

        public static final int tv_qq_login = 2131296750;

        public static final int tv_rate = 2131296608;

        public static final int tv_reason = 2131296913;

        public static final int tv_reduce = 2131296856;

        public static final int tv_refund_amount = 2131296912;

        public static final int tv_refund_price = 2131296906;

        public static final int tv_refund_reason = 2131296909;

        public static final int tv_refund_status = 2131296908;

        public static final int tv_refund_time = 2131296907;

        public static final int tv_regist = 2131296564;

        public static final int tv_remack = 2131296510;

        public static final int tv_remark = 2131296835;

        public static final int tv_reset = 2131296683;

        public static final int tv_review = 2131296721;

        public static final int tv_right_text = 2131297024;

        public static final int tv_search = 2131296734;

        public static final int tv_seceond = 2131296500;

        public static final int tv_sefety = 2131296932;

        public static final int tv_send = 2131296541;

        public static final int tv_sendWords = 2131296881;

        public static final int tv_serve_desc = 2131296403;

        public static final int tv_serve_p = 2131296916;

        public static final int tv_sex = 2131296398;

        public static final int tv_start = 2131296706;

        public static final int tv_start_time = 2131296557;

        public static final int tv_status = 2131296508;

        public static final int tv_tack_type = 2131296400;

        public static final int tv_text = 2131296622;

        public static final int tv_time = 2131296507;

        public static final int tv_title = 2131296335;

        public static final int tv_to_chat = 2131296646;

        public static final int tv_to_order_detail = 2131296645;

        public static final int tv_total_amount = 2131296991;

        public static final int tv_two = 2131296673;

        public static final int tv_type = 2131296605;

        public static final int tv_uint = 2131296854;

        public static final int tv_unit = 2131296831;

        public static final int tv_up_click = 2131296530;

        public static final int tv_up_desc = 2131297013;

        public static final int tv_up_name = 2131296979;

        public static final int tv_up_progress = 2131296980;

        public static final int tv_uplod_desc = 2131296888;

        public static final int tv_uplod_type = 2131296887;

        public static final int tv_user_account = 2131296862;

        public static final int tv_user_name = 2131296359;

        public static final int tv_user_nickname = 2131296534;

        public static final int tv_value = 2131296675;

        public static final int tv_vist = 2131296391;

        public static final int tv_watch = 2131296606;

        public static final int tv_weibo_login = 2131296752;

        public static final int tv_weixin_login = 2131296751;

        public static final int tv_who = 2131296768;

        public static final int tv_zan = 2131296408;

        public static final int tv_zan_icon = 2131296636;

        public static final int tv_zan_wei_zan = 2131296392;

        public static final int two = 2131296291;

        public static final int type = 2131296292;

        public static final int type_grid_view = 2131296374;

        public static final int up = 2131296764;

        public static final int update_notification_icon = 2131296997;

        public static final int update_notification_progressbar = 2131297000;

        public static final int update_notification_progressblock = 2131296999;

        public static final int update_notification_progresstext = 2131296998;

        public static final int update_progress = 2131296981;

        public static final int user = 2131296293;

        public static final int user_icon = 2131296341;

        public static final int user_icon_bg = 2131296339;

        public static final int user_icon_layout = 2131296340;

        public static final int username_edit = 2131296744;

        public static final int vertical = 2131296300;

        public static final int video = 2131296900;

        public static final int view_pager = 2131296489;

        public static final int view_pager_layout = 2131296490;

        public static final int viewfinder_view = 2131296363;

        public static final int vl = 2131296905;

        public static final int vp = 2131296709;

        public static final int vp_masking = 2131296886;

        public static final int vpl = 2131296702;

        public static final int vv = 2131297008;

        public static final int wb = 2131296361;

        public static final int webview = 2131296294;

        public static final int welcom_activity = 2131297015;

        public static final int welcom_bottom = 2131297016;

        public static final int wheel = 2131296591;

        public static final int xlistview = 2131296609;

        public static final int xlistview_footer_content = 2131296418;

        public static final int xlistview_footer_hint_textview = 2131296419;

        public static final int xlistview_footer_progressbar = 2131296420;

        public static final int xlistview_header_arrow = 2131296424;

        public static final int xlistview_header_content = 2131296421;

        public static final int xlistview_header_hint_textview = 2131296428;

        public static final int xlistview_header_progressbar = 2131296425;

        public static final int xlistview_header_text = 2131296423;

        public static final int xlistview_header_time = 2131296430;

        public static final int zoomin = 2131296311;

        public static final int zoomout = 2131296312;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;

        public static final int activity_vertical_margin = 2131230721;

        public static final int area_text_size = 2131230805;

        public static final int big_img_list_bg_h = 2131230722;

        public static final int big_img_list_bg_w = 2131230723;

        public static final int big_img_list_h = 2131230724;

        public static final int big_img_list_w = 2131230725;

        public static final int big_pic_desc_padding_bottom = 2131230812;

        public static final int cpb_stroke_width = 2131230726;

        public static final int crop__bar_height = 2131230727;

        public static final int detail_add_money_text_size = 2131230806;

        public static final int listview_image_height = 2131230728;

        public static final int listview_image_width = 2131230729;

        public static final int live_img_list_bg_h = 2131230730;

        public static final int live_img_list_bg_w = 2131230731;

        public static final int live_img_list_h = 2131230732;

        public static final int live_img_list_w = 2131230733;

        public static final int margin05 = 2131230734;

        public static final int margin1 = 2131230735;

        public static final int margin10 = 2131230736;

        public static final int margin100 = 2131230737;

        public static final int margin12 = 2131230738;

        public static final int margin120 = 2131230739;

        public static final int margin13 = 2131230740;

        public static final int margin14 = 2131230741;

        public static final int margin15 = 2131230742;

        public static final int margin150 = 2131230743;

        public static final int margin16 = 2131230744;

        public static final int margin17 = 2131230745;

        public static final int margin18 = 2131230746;

        public static final int margin180 = 2131230747;

        public static final int margin19 = 2131230748;

        public static final int margin2 = 2131230749;

        public static final int margin20 = 2131230750;

        public static final int margin25 = 2131230751;

        public static final int margin26 = 2131230752;

        public static final int margin27 = 2131230753;

        public static final int margin28 = 2131230754;

        public static final int margin29 = 2131230755;

        public static final int margin3 = 2131230756;

        public static final int margin30 = 2131230757;

        public static final int margin32 = 2131230758;

        public static final int margin34 = 2131230759;

        public static final int margin35 = 2131230760;

        public static final int margin40 = 2131230761;

        public static final int margin45 = 2131230762;

        public static final int margin5 = 2131230763;

        public static final int margin50 = 2131230764;

        public static final int margin55 = 2131230765;

        public static final int margin58 = 2131230766;

        public static final int margin6 = 2131230767;

        public static final int margin60 = 2131230768;

        public static final int margin7 = 2131230769;

        public static final int margin70 = 2131230770;

        public static final int margin75 = 2131230771;

        public static final int margin8 = 2131230772;

        public static final int margin80 = 2131230773;

        public static final int margin83 = 2131230774;

        public static final int margin85 = 2131230775;

        public static final int margin9 = 2131230776;

        public static final int margin90 = 2131230777;

        public static final int postlist_top_margin = 2131230778;

        public static final int progress_bar_round_size = 2131230779;

        public static final int rating_bar_size = 2131230807;

        public static final int round_progress_bar_gridload_size = 2131230780;

        public static final int round_progress_bar_size = 2131230781;

        public static final int search_img_list_bg_h = 2131230782;

        public static final int search_img_list_bg_w = 2131230783;

        public static final int search_img_list_h = 2131230784;

        public static final int search_img_list_w = 2131230785;

        public static final int shadow_width = 2131230786;

        public static final int si_default_radius_max = 2131230787;

        public static final int si_default_radius_min = 2131230788;

        public static final int si_default_text_size = 2131230789;

        public static final int slidingmenu_offset = 2131230790;

        public static final int sm_rating_bar_size = 2131230808;

        public static final int small_img_lis_h = 2131230791;

        public static final int small_img_list_bg_h = 2131230792;

        public static final int small_img_list_bg_w = 2131230793;

        public static final int small_img_list_w = 2131230794;

        public static final int status_text_size = 2131230809;

        public static final int tab_news_magin_left = 2131230810;

        public static final int tab_news_magin_top = 2131230811;

        public static final int textsize10 = 2131230795;

        public static final int textsize12 = 2131230796;

        public static final int textsize13 = 2131230797;

        public static final int textsize14 = 2131230798;

        public static final int textsize16 = 2131230799;

        public static final int textsize18 = 2131230800;

        public static final int textsize20 = 2131230801;

        public static final int textsize22 = 2131230802;

        public static final int textsize30 = 2131230803;

        public static final int textview_linespacing = 2131230804;
    }

    public static final class color {
        public static final int EAEAEA = 2131165184;

        public static final int EC9806 = 2131165185;

        public static final int F0F0F0 = 2131165186;

        public static final int F1EBE3 = 2131165187;

        public static final int F5F2EE = 2131165188;

        public static final int F9AA00 = 2131165189;

        public static final int FAFAFA = 2131165190;

        public static final int Transparent = 2131165191;

        public static final int aaaaaa = 2131165192;

        public static final int app_mask = 2131165193;

        public static final int background_tab_pressed = 2131165194;

        public static final int base_7d7d7d = 2131165195;

        public static final int base_bady_blue = 2131165196;

        public static final int base_bottom_colour_efefef = 2131165197;

        public static final int base_bottom_colour_f4f4f4 = 2131165198;

        public static final int base_click_5555555 = 2131165302;

        public static final int base_click_color = 2131165303;

        public static final int base_essential_colour_if9dbe = 2131165199;

        public static final int base_green_5dab00 = 2131165200;

        public static final int base_item_color_blue = 2131165304;

        public static final int base_moresetting_ef = 2131165201;

        public static final int base_origin_ee5400 = 2131165202;

        public static final int base_shadow = 2131165203;

        public static final int base_text_555555 = 2131165204;

        public static final int base_text_9b9b9b = 2131165205;

        public static final int base_text_a5dfff = 2131165206;

        public static final int base_wireframe_cccccc = 2131165207;

        public static final int beige = 2131165208;

        public static final int bg_color = 2131165209;

        public static final int black = 2131165210;

        public static final int black_light = 2131165211;

        public static final int blue = 2131165212;

        public static final int brown = 2131165213;

        public static final int c00aaee = 2131165214;

        public static final int c00b509 = 2131165215;

        public static final int c1bb59a = 2131165216;

        public static final int c21d0b1 = 2131165217;

        public static final int c22aaaaaa = 2131165218;

        public static final int c27bd2e = 2131165219;

        public static final int c293545 = 2131165220;

        public static final int c494949 = 2131165221;

        public static final int c808080 = 2131165222;

        public static final int c9c9c9 = 2131165223;

        public static final int cbcbcb = 2131165224;

        public static final int colorAccent = 2131165225;

        public static final int colorPrimary = 2131165226;

        public static final int colorPrimaryDark = 2131165227;

        public static final int colorPrimaryLight = 2131165228;

        public static final int comnnication_nav_text = 2131165305;

        public static final int contents_text = 2131165229;

        public static final int coupon_text_color = 2131165306;

        public static final int cpb_blue = 2131165230;

        public static final int cpb_blue_dark = 2131165231;

        public static final int cpb_complete_state_selector = 2131165307;

        public static final int cpb_error_state_selector = 2131165308;

        public static final int cpb_green = 2131165232;

        public static final int cpb_green_dark = 2131165233;

        public static final int cpb_grey = 2131165234;

        public static final int cpb_idle_state_selector = 2131165309;

        public static final int cpb_red = 2131165235;

        public static final int cpb_red_dark = 2131165236;

        public static final int cpb_white = 2131165237;

        public static final int crop__button_bar = 2131165238;

        public static final int crop__button_text = 2131165239;

        public static final int crop__selector_focused = 2131165240;

        public static final int crop__selector_pressed = 2131165241;

        public static final int dark_blue = 2131165242;

        public static final int ddd9d3 = 2131165243;

        public static final int e7e7e7e = 2131165244;

        public static final int e95759 = 2131165245;

        public static final int ebebeb = 2131165246;

        public static final int encode_view = 2131165247;

        public static final int f2f2f2 = 2131165248;

        public static final int f5f5f5 = 2131165249;

        public static final int f9f9f9 = 2131165250;

        public static final int fca1a3 = 2131165251;

        public static final int fd6062 = 2131165252;

        public static final int ffbf34 = 2131165253;

        public static final int ffffff = 2131165254;

        public static final int forget_password_color = 2131165310;

        public static final int get_activity_menu_color = 2131165311;

        public static final int gray = 2131165255;

        public static final int gray_dark = 2131165256;

        public static final int gray_light = 2131165257;

        public static final int green = 2131165258;

        public static final int grgray = 2131165259;

        public static final int haft_Transparent = 2131165260;

        public static final int header = 2131165261;

        public static final int help_button_view = 2131165262;

        public static final int help_view = 2131165263;

        public static final int holo_blue = 2131165264;

        public static final int hot_search_item = 2131165312;

        public static final int indicator_1 = 2131165265;

        public static final int indicator_2 = 2131165266;

        public static final int indicator_3 = 2131165267;

        public static final int indicator_4 = 2131165268;

        public static final int orange = 2131165269;

        public static final int origin = 2131165270;

        public static final int pet_basic_text_color = 2131165313;

        public static final int pet_basic_text_color_fff = 2131165314;

        public static final int pet_gay_text = 2131165315;

        public static final int pet_gray_red_text = 2131165316;

        public static final int pet_red_text = 2131165317;

        public static final int pet_text_color_808080 = 2131165318;

        public static final int pet_white_red_text = 2131165319;

        public static final int possible_result_points = 2131165271;

        public static final int red = 2131165272;

        public static final int result_image_border = 2131165273;

        public static final int result_minor_text = 2131165274;

        public static final int result_points = 2131165275;

        public static final int result_text = 2131165276;

        public static final int result_view = 2131165277;

        public static final int sbc_header_text = 2131165278;

        public static final int sbc_header_view = 2131165279;

        public static final int sbc_layout_view = 2131165280;

        public static final int sbc_list_item = 2131165281;

        public static final int sbc_page_number_text = 2131165282;

        public static final int sbc_snippet_text = 2131165283;

        public static final int section = 2131165284;

        public static final int shadow_end = 2131165285;

        public static final int shadow_start = 2131165286;

        public static final int share_text = 2131165287;

        public static final int share_view = 2131165288;

        public static final int si_default_indicator_bg = 2131165289;

        public static final int si_default_text_color = 2131165290;

        public static final int si_default_text_color_selected = 2131165291;

        public static final int status_text = 2131165292;

        public static final int status_view = 2131165293;

        public static final int tab_text_color = 2131165320;

        public static final int transparent = 2131165294;

        public static final int viewfinder_frame = 2131165295;

        public static final int viewfinder_laser = 2131165296;

        public static final int viewfinder_mask = 2131165297;

        public static final int watchet = 2131165298;

        public static final int wheel_center = 2131165299;

        public static final int white = 2131165300;

        public static final int yellow = 2131165301;
    }

    public static final class array {
        public static final int adopterPetType = 2131099648;

        public static final int adopterSort = 2131099649;

        public static final int adopterTime = 2131099650;

        public static final int brand_pet_name = 2131099651;

        public static final int condition_list_1 = 2131099652;

        public static final int condition_list_2 = 2131099653;

        public static final int condition_list_3 = 2131099654;

        public static final int entrustPetType = 2131099655;

        public static final int entrustSort = 2131099656;

        public static final int entrustTime = 2131099657;

        public static final int expression_names = 2131099658;

        public static final int fam_desc_defult = 2131099659;

        public static final int fam_order_types = 2131099660;

        public static final int first_relese_name = 2131099661;

        public static final int hot_city = 2131099662;

        public static final int indicator_colors = 2131099663;

        public static final int jazzy_effects = 2131099664;

        public static final int member_order_types = 2131099665;

        public static final int order_list_title = 2131099666;

        public static final int order_types = 2131099672;

        public static final int other_sercvice_name = 2131099667;

        public static final int pet_name = 2131099668;

        public static final int sort_array_list = 2131099669;

        public static final int tab_names = 2131099670;

        public static final int test_num = 2131099671;
    }

    public static final class anim {
        public static final int ad_anim_in = 2130968576;

        public static final int ad_anim_out = 2130968577;

        public static final int anim_zoom_in = 2130968578;

        public static final int anim_zoom_in_left = 2130968579;

        public static final int anim_zoom_out = 2130968580;

        public static final int anim_zoom_out_left = 2130968581;

        public static final int animation_controller = 2130968582;

        public static final int bottom_fade_in = 2130968583;

        public static final int bottom_fade_out = 2130968584;

        public static final int fade = 2130968585;

        public static final int hold = 2130968586;

        public static final int in_animation = 2130968587;

        public static final int left_fade_in = 2130968588;

        public static final int left_fade_out = 2130968589;

        public static final int left_in_100 = 2130968590;

        public static final int left_out_100 = 2130968591;

        public static final int out_animation = 2130968592;

        public static final int progress_bar_1 = 2130968593;

        public static final int progress_bar_2 = 2130968594;

        public static final int right_fade_in = 2130968595;

        public static final int right_fade_out = 2130968596;

        public static final int sham_translate = 2130968597;

        public static final int slide_left_in = 2130968598;

        public static final int slide_left_out = 2130968599;

        public static final int slide_right_in = 2130968600;

        public static final int slide_right_out = 2130968601;

        public static final int top_fade_in = 2130968602;

        public static final int top_fade_out = 2130968603;
    }

    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;

        public static final int AutofitTextView_precision = 1;

        public static final int AutofitTextView_sizeToFit = 2;

        public static final int CaptchaView_imageURL = 0;

        public static final int CaptchaView_textSize = 1;

        public static final int CircleImageView_border_color = 1;

        public static final int CircleImageView_border_width = 0;

        public static final int CircularProgressButton_cpb_colorIndicator = 8;

        public static final int CircularProgressButton_cpb_colorIndicatorBackground = 9;

        public static final int CircularProgressButton_cpb_colorProgress = 7;

        public static final int CircularProgressButton_cpb_cornerRadius = 12;

        public static final int CircularProgressButton_cpb_iconComplete = 11;

        public static final int CircularProgressButton_cpb_iconError = 10;

        public static final int CircularProgressButton_cpb_paddingProgress = 13;

        public static final int CircularProgressButton_cpb_selectorComplete = 1;

        public static final int CircularProgressButton_cpb_selectorError = 2;

        public static final int CircularProgressButton_cpb_selectorIdle = 0;

        public static final int CircularProgressButton_cpb_textComplete = 3;

        public static final int CircularProgressButton_cpb_textError = 5;

        public static final int CircularProgressButton_cpb_textIdle = 4;

        public static final int CircularProgressButton_cpb_textProgress = 6;

        public static final int CropImageView_highlightColor = 0;

        public static final int CropImageView_showHandles = 2;

        public static final int CropImageView_showThirds = 1;

        public static final int DragTopLayout_dtlCaptureTop = 5;

        public static final int DragTopLayout_dtlCollapseOffset = 0;

        public static final int DragTopLayout_dtlDragContentView = 4;

        public static final int DragTopLayout_dtlOpen = 2;

        public static final int DragTopLayout_dtlOverDrag = 1;

        public static final int DragTopLayout_dtlTopView = 3;

        public static final int ExpandableTextView_animAlphaStart = 2;

        public static final int ExpandableTextView_animDuration = 1;

        public static final int ExpandableTextView_collapseDrawable = 4;

        public static final int ExpandableTextView_expandDrawable = 3;

        public static final int ExpandableTextView_maxCollapsedLines = 0;

        public static final int ExtendedListView_scrollBarPanel = 0;

        public static final int ExtendedListView_scrollBarPanelInAnimation = 1;

        public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;

        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int GifView_freezesAnimation = 0;

        public static final int HorizontalListView_android_divider = 1;

        public static final int HorizontalListView_android_fadingEdgeLength = 0;

        public static final int HorizontalListView_android_requiresFadingEdge = 2;

        public static final int HorizontalListView_dividerWidth = 3;

        public static final int ImageViewEx_adjustViewBounds = 0;

        public static final int ImageViewEx_emptyDrawable = 1;

        public static final int ImageViewEx_fillDirection = 2;

        public static final int JazzyViewPager_jazz_fadeEnabled = 1;

        public static final int JazzyViewPager_outlineColor = 3;

        public static final int JazzyViewPager_outlineEnabled = 2;

        public static final int JazzyViewPager_style = 0;

        public static final int MaterialRippleLayout_mrlRippleAlpha = 4;

        public static final int MaterialRippleLayout_mrlRippleColor = 0;

        public static final int MaterialRippleLayout_mrlRippleDelayClick = 7;

        public static final int MaterialRippleLayout_mrlRippleDiameter = 2;

        public static final int MaterialRippleLayout_mrlRippleDuration = 5;

        public static final int MaterialRippleLayout_mrlRippleFadeDuration = 6;

        public static final int MaterialRippleLayout_mrlRippleHighlightColor = 1;

        public static final int MaterialRippleLayout_mrlRippleInAdapter = 9;

        public static final int MaterialRippleLayout_mrlRippleOverlay = 3;

        public static final int MaterialRippleLayout_mrlRipplePersistent = 8;

        public static final int MaterialRippleLayout_mrlRippleRoundedCorners = 10;

        public static final int MaterialTabs_mtIndicatorColor = 0;

        public static final int MaterialTabs_mtIndicatorHeight = 2;

        public static final int MaterialTabs_mtMrlRippleAlpha = 15;

        public static final int MaterialTabs_mtMrlRippleColor = 11;

        public static final int MaterialTabs_mtMrlRippleDelayClick = 18;

        public static final int MaterialTabs_mtMrlRippleDiameter = 13;

        public static final int MaterialTabs_mtMrlRippleDuration = 16;

        public static final int MaterialTabs_mtMrlRippleFadeDuration = 17;

        public static final int MaterialTabs_mtMrlRippleHighlightColor = 12;

        public static final int MaterialTabs_mtMrlRippleInAdapter = 20;

        public static final int MaterialTabs_mtMrlRippleOverlay = 14;

        public static final int MaterialTabs_mtMrlRipplePersistent = 19;

        public static final int MaterialTabs_mtMrlRippleRoundedCorners = 21;

        public static final int MaterialTabs_mtPaddingMiddle = 7;

        public static final int MaterialTabs_mtSameWeightTabs = 5;

        public static final int MaterialTabs_mtTabPaddingLeftRight = 4;

        public static final int MaterialTabs_mtTextAllCaps = 6;

        public static final int MaterialTabs_mtTextColorSelected = 8;

        public static final int MaterialTabs_mtTextSelectedStyle = 10;

        public static final int MaterialTabs_mtTextUnselectedStyle = 9;

        public static final int MaterialTabs_mtUnderlineColor = 1;

        public static final int MaterialTabs_mtUnderlineHeight = 3;

        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;

        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;

        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;

        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;

        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;

        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;

        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

        public static final int ParallaxScrollView_parallexOffset = 0;

        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        public static final int PtrFrameLayout_ptr_content = 1;

        public static final int PtrFrameLayout_ptr_duration_to_close = 4;

        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;

        public static final int PtrFrameLayout_ptr_header = 0;

        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;

        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

        public static final int PtrFrameLayout_ptr_resistance = 2;

        public static final int PullToRefresh_adapterViewBackground = 0;

        public static final int PullToRefresh_headerTextColor = 2;

        public static final int PullToRefresh_model = 3;

        public static final int PullToRefresh_pheaderBackground = 1;

        public static final int RangeBar_barColor = 3;

        public static final int RangeBar_barWeight = 2;

        public static final int RangeBar_connectingLineColor = 5;

        public static final int RangeBar_connectingLineWeight = 4;

        public static final int RangeBar_thumbColorNormal = 9;

        public static final int RangeBar_thumbColorPressed = 10;

        public static final int RangeBar_thumbImageNormal = 7;

        public static final int RangeBar_thumbImagePressed = 8;

        public static final int RangeBar_thumbRadius = 6;

        public static final int RangeBar_tickCount = 0;

        public static final int RangeBar_tickHeight = 1;

        public static final int RippleView_rv_alpha = 0;

        public static final int RippleView_rv_centered = 5;

        public static final int RippleView_rv_color = 4;

        public static final int RippleView_rv_framerate = 1;

        public static final int RippleView_rv_rippleDuration = 2;

        public static final int RippleView_rv_ripplePadding = 7;

        public static final int RippleView_rv_type = 6;

        public static final int RippleView_rv_zoom = 8;

        public static final int RippleView_rv_zoomDuration = 3;

        public static final int RippleView_rv_zoomScale = 9;

        public static final int RoundAngleImageView_roundHeight = 1;

        public static final int RoundAngleImageView_roundWidth = 0;

        public static final int RoundedImageView_android_scaleType = 0;

        public static final int RoundedImageView_riv_border_color = 3;

        public static final int RoundedImageView_riv_border_width = 2;

        public static final int RoundedImageView_riv_corner_radius = 1;

        public static final int RoundedImageView_riv_mutate_background = 4;

        public static final int RoundedImageView_riv_oval = 5;

        public static final int RoundedImageView_riv_tile_mode = 6;

        public static final int RoundedImageView_riv_tile_mode_x = 7;

        public static final int RoundedImageView_riv_tile_mode_y = 8;

        public static final int SlidingMenu_behindOffset = 3;

        public static final int SlidingMenu_behindScrollScale = 5;

        public static final int SlidingMenu_behindWidth = 4;

        public static final int SlidingMenu_fadeDegree = 11;

        public static final int SlidingMenu_fadeEnabled = 10;

        public static final int SlidingMenu_mode = 0;

        public static final int SlidingMenu_selectorDrawable = 13;

        public static final int SlidingMenu_selectorEnabled = 12;

        public static final int SlidingMenu_shadowDrawable = 8;

        public static final int SlidingMenu_shadowWidth = 9;

        public static final int SlidingMenu_touchModeAbove = 6;

        public static final int SlidingMenu_touchModeBehind = 7;

        public static final int SlidingMenu_viewAbove = 1;

        public static final int SlidingMenu_viewBehind = 2;

        public static final int SpringIndicator_siIndicatorColor = 4;

        public static final int SpringIndicator_siIndicatorColors = 5;

        public static final int SpringIndicator_siRadiusMax = 6;

        public static final int SpringIndicator_siRadiusMin = 7;

        public static final int SpringIndicator_siSelectedTextColor = 1;

        public static final int SpringIndicator_siTextBg = 2;

        public static final int SpringIndicator_siTextColor = 0;

        public static final int SpringIndicator_siTextSize = 3;

        public static final int SwipeBackLayout_edge_flag = 1;

        public static final int SwipeBackLayout_edge_size = 0;

        public static final int SwipeBackLayout_shadow_bottom = 4;

        public static final int SwipeBackLayout_shadow_left = 2;

        public static final int SwipeBackLayout_shadow_right = 3;

        public static final int SwipeLayout_drag_edge = 0;

        public static final int SwipeLayout_show_mode = 1;

        public static final int base_webview_title_name = 0;

        public static final int editButton_edit_drawable = 1;

        public static final int editButton_edit_text = 0;

        public static final int[] AutofitTextView = {2130771970, 2130771971, 2130771972};

        public static final int[] CaptchaView = {2130771973, 2130771974};

        public static final int[] CircleImageView = {2130771975, 2130771976};

        public static final int[] CircularProgressButton = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
                2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
                2130771990};

        public static final int[] CropImageView = {2130771991, 2130771992, 2130771993};

        public static final int[] DragTopLayout = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
                2130771999};

        public static final int[] ExpandableTextView = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004};

        public static final int[] ExtendedListView = {2130772005, 2130772006, 2130772007};

        public static final int[] GifTextureView = {2130772008, 2130772009};

        public static final int[] GifView = {2130772010};

        public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130772011};

        public static final int[] ImageViewEx = {2130772012, 2130772013, 2130772014};

        public static final int[] JazzyViewPager = {2130772015, 2130772016, 2130772017, 2130772018};

        public static final int[] MaterialRippleLayout = {2130772019, 2130772020, 2130772021, 2130772022, 2130772023,
                2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029};

        public static final int[] MaterialTabs = {2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
                2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
                2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050,
                2130772051};

        public static final int[] PagerSlidingTabStrip = {2130772052, 2130772053, 2130772054, 2130772055, 2130772056,
                2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062};

        public static final int[] ParallaxScrollView = {2130772063};

        public static final int[] PtrClassicHeader = {2130772064};

        public static final int[] PtrFrameLayout = {2130772065, 2130772066, 2130772067, 2130772068, 2130772069,
                2130772070, 2130772071, 2130772072};

        public static final int[] PullToRefresh = {2130772073, 2130772074, 2130772075, 2130772076};

        public static final int[] RangeBar = {2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082,
                2130772083, 2130772084, 2130772085, 2130772086, 2130772087};

        public static final int[] RippleView = {2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093,
                2130772094, 2130772095, 2130772096, 2130772097};

        public static final int[] RoundAngleImageView = {2130772098, 2130772099};

        public static final int[] RoundedImageView = {16843037, 2130772100, 2130772101, 2130772102, 2130772103,
                2130772104, 2130772105, 2130772106, 2130772107};

        public static final int[] SlidingMenu = {2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
                2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121};

        public static final int[] SpringIndicator = {2130772122, 2130772123, 2130772124, 2130772125, 2130772126,
                2130772127, 2130772128, 2130772129};

        public static final int[] SwipeBackLayout = {2130772130, 2130772131, 2130772132, 2130772133, 2130772134};

        public static final int[] SwipeLayout = {2130772135, 2130772136};

        public static final int[] base_webview = {2130772137};

        public static final int[] editButton = {2130772138, 2130772139};
    }
}
