package com.melbenex.guessit;

public final class R {

    public static final class animator {
        public static int card_flip_left_in = 2130837504;
        public static int card_flip_left_out = 2130837505;
        public static int card_flip_right_in = 2130837506;
        public static int card_flip_right_out = 2130837507;

        private animator() {
        }
    }

    public static final class anim {
        public static int zoom_in = 2130771983;
        public static int zoom_out = 2130771984;

        private anim() {
        }
    }

    public static final class array {
        public static int accentsmimicry = 2130903040;
        public static int act_it_out = 2130903041;
        public static int actor = 2130903042;
        public static int animals = 2130903043;
        public static int brand = 2130903044;
        public static int celebrities = 2130903045;
        public static int country = 2130903046;
        public static int food = 2130903047;
        public static int kid = 2130903048;
        public static int movies = 2130903049;
        public static int slides = 2130903050;
        public static int videogames = 2130903051;

        private array() {
        }
    }

    public static final class bool {
        public static int isTablet = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static int background = 2131099677;
        public static int bgr_blue = 2131099682;
        public static int black_overlay = 2131099683;
        public static int blue = 2131099684;
        public static int colorAccent = 2131099701;
        public static int colorBlue = 2131099702;
        public static int colorCornflowerBlue = 2131099703;
        public static int colorDarkGrey = 2131099704;
        public static int colorDustyGray = 2131099705;
        public static int colorGrey = 2131099706;
        public static int colorHavelockBlue = 2131099707;
        public static int colorMalachite = 2131099708;
        public static int colorMountainMeadow = 2131099709;
        public static int colorPrimary = 2131099710;
        public static int colorPrimaryDark = 2131099711;
        public static int colorPrimaryDark2 = 2131099712;
        public static int colorRegentGray = 2131099713;
        public static int colorSeaShell = 2131099714;
        public static int colorWhite = 2131099715;
        public static int colorWhite1 = 2131099716;
        public static int colorWhite2 = 2131099717;
        public static int colorYellow1 = 2131099718;
        public static int colorYellow2 = 2131099719;
        public static int dark_transparent = 2131099752;
        public static int darker_blue = 2131099753;
        public static int gray = 2131099762;
        public static int green = 2131099763;
        public static int head = 2131099764;
        public static int listview_bg = 2131099768;
        public static int orange = 2131099784;
        public static int picker_bg = 2131099785;
        public static int pink = 2131099786;
        public static int red = 2131099801;
        public static int temporary_score_color = 2131099814;
        public static int yellow = 2131099817;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165259;
        public static int activity_vertical_margin = 2131165260;
        public static int ad_text = 2131165261;
        public static int game_text = 2131165295;
        public static int price_txt = 2131165332;
        public static int score_text = 2131165333;
        public static int small_text = 2131165334;
        public static int standard_text = 2131165335;
        public static int title_popup = 2131165340;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int accept_bg = 2131230804;
        public static int act_it_out = 2131230805;
        public static int bgr_premium = 2131230809;
        public static int bouncy_tap_promo = 2131230810;
        public static int bouncy_tap_promo2 = 2131230811;
        public static int buy_btn = 2131230812;
        public static int check = 2131230813;
        public static int close = 2131230814;
        public static int confirm_bg = 2131230862;
        public static int confirm_bg_locked = 2131230863;
        public static int correct = 2131230864;
        public static int delete_ads_bg = 2131230865;
        public static int dialog_bg = 2131230866;
        public static int fb_icon = 2131230867;
        public static int frame = 2131230868;
        public static int go_premium = 2131230869;
        public static int help_step1 = 2131230872;
        public static int help_step2 = 2131230873;
        public static int help_step3 = 2131230874;
        public static int help_step4 = 2131230875;
        public static int how_to_play_bg = 2131230876;
        public static int ic_launcher = 2131230877;
        public static int ic_launcher_background = 2131230878;
        public static int icon_back = 2131230880;
        public static int icon_bouncy_tap = 2131230881;
        public static int icon_close_game = 2131230882;
        public static int icon_guessit = 2131230883;
        public static int icon_help = 2131230884;
        public static int icon_launcher = 2131230885;
        public static int icon_logo = 2131230886;
        public static int icon_mime = 2131230887;
        public static int icon_mime_deactived = 2131230888;
        public static int icon_padlock = 2131230889;
        public static int icon_random = 2131230890;
        public static int icon_rotate = 2131230891;
        public static int icon_settings = 2131230892;
        public static int icon_talk = 2131230893;
        public static int icon_talk_active = 2131230894;
        public static int icon_wyr = 2131230895;
        public static int lock = 2131230896;
        public static int money = 2131230906;
        public static int no_shape = 2131230907;
        public static int pass = 2131230922;
        public static int picker_shape = 2131230923;
        public static int play_ground_bg = 2131230926;
        public static int premium_bgr = 2131230929;
        public static int promo_card = 2131230930;
        public static int purchase = 2131230931;
        public static int result_numbers_bg = 2131230932;
        public static int results_bg_card = 2131230933;
        public static int results_button_shape = 2131230934;
        public static int results_mainmenu_bg = 2131230935;
        public static int results_replay_bg = 2131230936;
        public static int rounded_framed_blue = 2131230937;
        public static int rounded_framed_red = 2131230938;
        public static int rounded_transparent = 2131230939;
        public static int rounded_transparent_white = 2131230940;
        public static int rounded_white = 2131230941;
        public static int rounded_white_bottom = 2131230942;
        public static int rounded_white_left = 2131230943;
        public static int rounded_white_right = 2131230944;
        public static int rounded_white_top = 2131230945;
        public static int s1 = 2131230946;
        public static int s2 = 2131230947;
        public static int s3 = 2131230948;
        public static int scroll_bg = 2131230949;
        public static int shape_countdown = 2131230950;
        public static int share_bgr = 2131230951;
        public static int slide1 = 2131230952;
        public static int slide2 = 2131230953;
        public static int slide3 = 2131230954;
        public static int splash = 2131230955;
        public static int splash_bg = 2131230956;
        public static int star = 2131230957;
        public static int start_game_bg = 2131230958;
        public static int sudoku = 2131230959;
        public static int twitter_icon = 2131230962;
        public static int unlock = 2131230963;
        public static int wyr_promo = 2131230964;
        public static int wyr_promo2 = 2131230965;
        public static int yes_shape = 2131230966;

        private drawable() {
        }
    }

    public static final class font {
        public static int helvetica_bold = 2131296256;
        public static int helveticaneue_light = 2131296257;
        public static int roboto_medium = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static int action_settings = 2131361848;
        public static int activityLayout = 2131361851;
        public static int alertNoButton = 2131361856;
        public static int alertYesButton = 2131361858;
        public static int app1_title = 2131361861;
        public static int app2_title = 2131361862;
        public static int app3_title = 2131361863;
        public static int backButton = 2131361867;
        public static int back_btn = 2131361868;
        public static int backgroundImageView = 2131361869;
        public static int background_image = 2131361870;
        public static int bgr = 2131361873;
        public static int buy_btn = 2131361884;
        public static int categoriesGridView = 2131361888;
        public static int categoriesPager = 2131361889;
        public static int categoryImage = 2131361890;
        public static int categoryImageView = 2131361891;
        public static int circle_indicator_view = 2131361898;
        public static int closeBtn = 2131361901;
        public static int confirmButton = 2131361913;
        public static int confirmTextView = 2131361914;
        public static int container = 2131361916;
        public static int correctMessageScreen = 2131361919;
        public static int correctScreen = 2131361920;
        public static int countdownTextView = 2131361921;
        public static int dialogMessageTextView = 2131361928;
        public static int dialogTitleTextView = 2131361929;
        public static int flipContainer = 2131361943;
        public static int fragment_container = 2131361945;
        public static int free1 = 2131361947;
        public static int free2 = 2131361948;
        public static int free3 = 2131361949;
        public static int googlePlayConditions = 2131361951;
        public static int guessWordTextView = 2131361954;
        public static int header = 2131361955;
        public static int headerLinearLayout = 2131361956;
        public static int helpFragmentImageView = 2131361957;
        public static int helpImageButton = 2131361958;
        public static int horizontal_list = 2131361961;
        public static int howToPlayButton = 2131361962;
        public static int icon = 2131361964;
        public static int icon2 = 2131361965;
        public static int icon3 = 2131361966;
        public static int icon_layout = 2131361968;
        public static int image_holder = 2131361972;
        public static int layout = 2131361980;
        public static int layout1 = 2131361981;
        public static int layoutPrivacy = 2131361982;
        public static int layoutTerms = 2131361983;
        public static int layout_bouncy_tap = 2131361984;
        public static int layout_sudoku = 2131361985;
        public static int layout_wyr = 2131361986;
        public static int leftHalfScreenTouchButton = 2131361988;
        public static int linearLayout = 2131361992;
        public static int lock = 2131361995;
        public static int lock_screen = 2131361996;
        public static int mainConfirmContainer = 2131361997;
        public static int menuImageButton = 2131361999;
        public static int mimeImageButton = 2131362003;
        public static int mimeTextViewUnderMimeImage = 2131362004;
        public static int noAlertButton = 2131362008;
        public static int old_price_txt = 2131362017;
        public static int pagerView = 2131362026;
        public static int passMessageScreen = 2131362029;
        public static int passScreen = 2131362030;
        public static int playGroundImageview = 2131362040;
        public static int popup_container = 2131362042;
        public static int preHelpTopContainer = 2131362043;
        public static int premium_btn = 2131362044;
        public static int price = 2131362045;
        public static int price_txt = 2131362046;
        public static int privacy = 2131362047;
        public static int privacy_policy = 2131362048;
        public static int quitGameButton = 2131362052;
        public static int randomImageButton = 2131362054;
        public static int randomTextView = 2131362055;
        public static int relative_layout = 2131362056;
        public static int removeAdsButton = 2131362057;
        public static int replayImageButton = 2131362058;
        public static int resultTopHolder = 2131362059;
        public static int resultsListTextView = 2131362060;
        public static int resultsListView = 2131362061;
        public static int return_btn = 2131362062;
        public static int rightHalfScreenTouchButton = 2131362064;
        public static int rotateImageButton = 2131362067;
        public static int scoreNumbersTextView = 2131362069;
        public static int score_view = 2131362070;
        public static int shade = 2131362086;
        public static int share_btn = 2131362087;
        public static int share_fb = 2131362088;
        public static int share_twit = 2131362089;
        public static int splashImage = 2131362097;
        public static int star_imgvw = 2131362105;
        public static int sub_back = 2131362108;
        public static int sub_purchase = 2131362109;
        public static int sub_t1 = 2131362110;
        public static int sub_t2 = 2131362111;
        public static int sub_t3 = 2131362112;
        public static int switcher = 2131362115;
        public static int talkImageButton = 2131362130;
        public static int talkTextViewUnderTalkImage = 2131362131;
        public static int terms = 2131362132;
        public static int termsOfUse1 = 2131362133;
        public static int termsOfUse2 = 2131362134;
        public static int termsOfUse3 = 2131362135;
        public static int termsOfUse4 = 2131362136;
        public static int termsOfUse5 = 2131362137;
        public static int termsOfUse6 = 2131362138;
        public static int termsOfUse7 = 2131362139;
        public static int termsOfUse8 = 2131362140;
        public static int text = 2131362142;
        public static int textQuit = 2131362144;
        public static int title = 2131362148;
        public static int title_q = 2131362150;
        public static int title_text = 2131362152;
        public static int tx_privacy1 = 2131362155;
        public static int tx_privacy10 = 2131362156;
        public static int tx_privacy11 = 2131362157;
        public static int tx_privacy12 = 2131362158;
        public static int tx_privacy13 = 2131362159;
        public static int tx_privacy14 = 2131362160;
        public static int tx_privacy15 = 2131362161;
        public static int tx_privacy16 = 2131362162;
        public static int tx_privacy17 = 2131362163;
        public static int tx_privacy18 = 2131362164;
        public static int tx_privacy2 = 2131362165;
        public static int tx_privacy3 = 2131362166;
        public static int tx_privacy4 = 2131362167;
        public static int tx_privacy5 = 2131362168;
        public static int tx_privacy6 = 2131362169;
        public static int tx_privacy7 = 2131362170;
        public static int tx_privacy8 = 2131362171;
        public static int tx_privacy9 = 2131362172;
        public static int unlock_btn = 2131362175;
        public static int unlock_text = 2131362176;
        public static int viewpager = 2131362183;
        public static int yesAlertButton = 2131362189;

        private id() {
        }
    }

    public static final class integer {
        public static int card_flip_time_full = 2131427331;
        public static int card_flip_time_half = 2131427332;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_confirm = 2131492892;
        public static int activity_game = 2131492893;
        public static int activity_help = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_pre_help = 2131492896;
        public static int activity_results = 2131492897;
        public static int activity_splash_screen = 2131492898;
        public static int ad_layout = 2131492899;
        public static int category_layout_gridview = 2131492903;
        public static int custom_quit_alert = 2131492910;
        public static int custom_rate_alert = 2131492911;
        public static int fragment_card_back = 2131492912;
        public static int fragment_card_front = 2131492913;
        public static int fragment_category = 2131492914;
        public static int fragment_help = 2131492915;
        public static int fragment_premium = 2131492916;
        public static int fragment_premium_child = 2131492917;
        public static int fragment_premium_popup = 2131492918;
        public static int fragment_promo = 2131492919;
        public static int fragment_results = 2131492920;
        public static int fragment_share = 2131492921;
        public static int list_item_category = 2131492922;
        public static int result_row = 2131492950;
        public static int subscription = 2131492954;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_confirm = 2131558400;
        public static int menu_game = 2131558401;
        public static int menu_help = 2131558402;
        public static int menu_main = 2131558403;
        public static int menu_pre_help = 2131558404;
        public static int menu_results = 2131558405;
        public static int menu_splash_screen = 2131558406;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int accept = 2131755047;
        public static int action_settings = 2131755048;
        public static int allaccess = 2131755049;
        public static int app_name = 2131755051;
        public static int back = 2131755052;
        public static int banner_ad_unit_id = 2131755053;
        public static int cat_header = 2131755054;
        public static int changesterms = 2131755055;
        public static int com_crashlytics_android_build_id = 2131755056;
        public static int contactus = 2131755098;
        public static int correct = 2131755100;
        public static int default_web_client_id = 2131755101;
        public static int facebook_app_id = 2131755102;
        public static int firebase_database_url = 2131755107;
        public static int freeofads = 2131755108;
        public static int gcm_defaultSenderId = 2131755109;
        public static int getit = 2131755111;
        public static int go_premium = 2131755112;
        public static int go_premium_question = 2131755113;
        public static int googleTerms = 2131755114;
        public static int google_api_key = 2131755115;
        public static int google_app_id = 2131755116;
        public static int google_crash_reporting_api_key = 2131755117;
        public static int google_storage_bucket = 2131755118;
        public static int hello_blank_fragment = 2131755119;
        public static int hello_world = 2131755120;
        public static int how_to_play = 2131755121;
        public static int menu = 2131755126;
        public static int mime = 2131755128;
        public static int mobiledata = 2131755129;
        public static int no = 2131755133;
        public static int nothanks = 2131755134;
        public static int old_price = 2131755148;
        public static int otherApps = 2131755149;
        public static int pass = 2131755150;
        public static int place_on_head = 2131755156;
        public static int pp_1 = 2131755157;
        public static int pp_2 = 2131755158;
        public static int pp_3 = 2131755159;
        public static int pp_4 = 2131755160;
        public static int pp_5 = 2131755161;
        public static int pp_6 = 2131755162;
        public static int pp_7 = 2131755163;
        public static int pp_8 = 2131755164;
        public static int pp_9 = 2131755165;
        public static int premium = 2131755166;
        public static int premium_mode = 2131755167;
        public static int price_premium = 2131755168;
        public static int privacypolicy = 2131755169;
        public static int project_id = 2131755170;
        public static int quit = 2131755171;
        public static int random = 2131755172;
        public static int rate_dialog_message = 2131755173;
        public static int rate_dialog_title = 2131755174;
        public static int rate_no_dialog = 2131755175;
        public static int rate_yes_dialog = 2131755176;
        public static int remove_ads = 2131755177;
        public static int replay = 2131755178;
        public static int rules = 2131755179;
        public static int share = 2131755188;
        public static int share_text = 2131755189;
        public static int share_text_1 = 2131755190;
        public static int share_text_2 = 2131755191;
        public static int startpaidsubscription = 2131755192;
        public static int talk = 2131755194;
        public static int termsandconditions = 2131755195;
        public static int termsofuse = 2131755196;
        public static int title_activity_confirm = 2131755197;
        public static int title_activity_game = 2131755198;
        public static int title_activity_help = 2131755199;
        public static int title_activity_pre_help = 2131755200;
        public static int title_activity_results = 2131755201;
        public static int tx_changesterms = 2131755202;
        public static int tx_contactus = 2131755203;
        public static int tx_mobiledata = 2131755204;
        public static int tx_pp_1 = 2131755205;
        public static int tx_pp_2 = 2131755206;
        public static int tx_pp_3 = 2131755207;
        public static int tx_pp_4 = 2131755208;
        public static int tx_pp_5 = 2131755209;
        public static int tx_pp_6 = 2131755210;
        public static int tx_pp_7 = 2131755211;
        public static int tx_pp_8 = 2131755212;
        public static int tx_pp_9 = 2131755213;
        public static int tx_termsofuse = 2131755214;
        public static int unlimitedCities = 2131755215;
        public static int unlock = 2131755216;
        public static int unlock_all = 2131755217;
        public static int yes = 2131755219;

        private string() {
        }
    }

    public static final class style {
        public static int DialogTheme = 2131820708;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131820831;

        private style() {
        }
    }

    private R() {
    }
}
