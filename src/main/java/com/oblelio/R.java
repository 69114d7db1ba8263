package com.oblelio;

public final class R {
    public static final class array {
        public static final int list_span_name = 0x7f060000;
        public static final int list_span_value = 0x7f060001;
        public static final int max_history_name = 0x7f060002;
        public static final int max_history_value = 0x7f060003;
        public static final int sort_name = 0x7f060004;
    }
    public static final class attr {
    }
    public static final class color {

        public static final int tab_background = 0x7f080000;
        public static final int tab_textcolor = 0x7f080001;
    }
    public static final class drawable {
        public static final int bg = 0x7f020000;
        public static final int common_option_ic_tab_feed = 0x7f020001;
        public static final int common_option_ic_tab_more_apps = 0x7f020002;
        public static final int continue_copy = 0x7f020003;
        public static final int copy_icon = 0x7f020004;
        public static final int copystop_icon = 0x7f020005;
        public static final int delete_icon = 0x7f020006;
        public static final int feedback = 0x7f020007;
        public static final int ic_app_intent = 0x7f020008;
        public static final int ic_facebook_intent = 0x7f020009;
        public static final int ic_google_intent = 0x7f02000a;
        public static final int ic_googleplus_intent = 0x7f02000b;
        public static final int ic_history_tab = 0x7f02000c;
        public static final int ic_intent_tab = 0x7f02000d;
        public static final int ic_launcher = 0x7f02000e;
        public static final int ic_mail_intent = 0x7f02000f;
        public static final int ic_pharase_tab = 0x7f020010;
        public static final int ic_setting_menu = 0x7f020011;
        public static final int ic_tab_feed = 0x7f020012;
        public static final int ic_tab_more_apps = 0x7f020013;
        public static final int ic_twitter_intent = 0x7f020014;
        public static final int ic_watch_start_menu = 0x7f020015;
        public static final int ic_watch_stop_menu = 0x7f020016;
        public static final int more = 0x7f020017;
        public static final int plus_icon = 0x7f020018;
        public static final int post_icon = 0x7f020019;
        public static final int sort_icon = 0x7f02001a;
        public static final int tab_bg_off = 0x7f02001b;
        public static final int tab_bg_on = 0x7f02001c;
        public static final int tab_history = 0x7f02001d;
        public static final int tab_intent = 0x7f02001e;
        public static final int tab_phrase = 0x7f02001f;
    }
    public static final class id {
        public static final int adlayout = 0x7f0a0008;
        public static final int cd_request_review_button_never_show_again = 0x7f0a0003;
        public static final int cd_request_review_button_review_later = 0x7f0a0002;
        public static final int cd_request_review_button_review_now = 0x7f0a0001;
        public static final int cd_request_review_text_message = 0x7f0a0000;
        public static final int clipboard_text_list = 0x7f0a000b;
        public static final int copy_continue_btn = 0x7f0a000a;
        public static final int copy_msg = 0x7f0a000c;
        public static final int delete_btn = 0x7f0a0007;
        public static final int edit_text = 0x7f0a000d;
        public static final int imgview = 0x7f0a0004;
        public static final int intent_icon = 0x7f0a000f;
        public static final int intent_list = 0x7f0a000e;
        public static final int linearLayout2 = 0x7f0a0009;
        public static final int list = 0x7f0a0006;
        public static final int text = 0x7f0a0010;
        public static final int textview = 0x7f0a0005;
        public static final int menu_select_feed = 0x7f0a0011;
        public static final int menu_select_portal = 0x7f0a0012;
    }
    public static final class layout {
        public static final int common_dialog_request_review = 0x7f030000;
        public static final int cumtom_tabwidget = 0x7f030001;
        public static final int delete = 0x7f030002;
        public static final int history = 0x7f030003;
        public static final int intent = 0x7f030004;
        public static final int list_intent = 0x7f030005;
        public static final int list_text = 0x7f030006;
        public static final int phrase = 0x7f030007;
        public static final int tab = 0x7f030008;
    }
    public static final class menu {
        public static final int common = 0x7f090000;
    }
    public static final class string {
        public static final int add = 0x7f050013;
        public static final int app_intent = 0x7f050039;
        public static final int app_name = 0x7f050010;
        public static final int auto_run_app_summary = 0x7f05001c;
        public static final int auto_run_app_title = 0x7f05001b;
        public static final int auto_run_summary = 0x7f05001a;
        public static final int auto_run_title = 0x7f050019;
        public static final int cancel = 0x7f050015;
        public static final int check_clipboard_span_summary = 0x7f05001e;
        public static final int check_clipboard_span_title = 0x7f05001d;
        public static final int common_option_dialog_body = 0x7f050004;
        public static final int common_option_dialog_bt_cancel = 0x7f050006;
        public static final int common_option_dialog_bt_ok = 0x7f050005;
        public static final int common_option_dialog_title = 0x7f050003;
        public static final int common_option_feed_title = 0x7f050002;
        public static final int common_option_menu_feed = 0x7f050000;
        public static final int common_option_menu_portal = 0x7f050001;
        public static final int common_review_bt_never_show_again = 0x7f05000c;
        public static final int common_review_bt_review_later = 0x7f05000b;
        public static final int common_review_bt_review_now = 0x7f05000a;
        public static final int common_review_message1 = 0x7f050008;
        public static final int common_review_message2 = 0x7f050009;
        public static final int common_review_title = 0x7f050007;
        public static final int complete = 0x7f050011;
        public static final int continue_copy_cancel = 0x7f050018;
        public static final int continue_copy_start = 0x7f050017;
        public static final int copy_btn = 0x7f050016;
        public static final int copy_msg = 0x7f05000e;
        public static final int copy_regiter_msg = 0x7f050040;
        public static final int delete = 0x7f050012;
        public static final int delete_btn = 0x7f05002e;
        public static final int edit = 0x7f050014;
        public static final int facebook_intent = 0x7f05003b;
        public static final int feedback = 0x7f050044;
        public static final int feedback_close = 0x7f050049;
        public static final int feedback_info = 0x7f050047;
        public static final int feedback_mailto = 0x7f05000d;
        public static final int feedback_send = 0x7f050048;
        public static final int feedback_subject = 0x7f050046;
        public static final int first_dialog_body = 0x7f050033;
        public static final int first_dialog_title = 0x7f050032;
        public static final int google_intent = 0x7f050037;
        public static final int google_plus_intent = 0x7f05003a;
        public static final int hello = 0x7f05000f;
        public static final int history_menu = 0x7f05003d;
        public static final int intent_menu = 0x7f05003f;
        public static final int list_span_name_10 = 0x7f050022;
        public static final int list_span_name_10000 = 0x7f050027;
        public static final int list_span_name_120 = 0x7f050026;
        public static final int list_span_name_20 = 0x7f050023;
        public static final int list_span_name_30 = 0x7f050024;
        public static final int list_span_name_60 = 0x7f050025;
        public static final int mail_intent = 0x7f05003c;
        public static final int max_history_name_10 = 0x7f050028;
        public static final int max_history_name_100 = 0x7f05002b;
        public static final int max_history_name_30 = 0x7f050029;
        public static final int max_history_name_300 = 0x7f05002c;
        public static final int max_history_name_50 = 0x7f05002a;
        public static final int max_history_summary = 0x7f050021;
        public static final int max_history_title = 0x7f050020;
        public static final int more_apps = 0x7f050045;
        public static final int phrase_menu = 0x7f05003e;
        public static final int service_complete_msg = 0x7f050042;
        public static final int service_start_msg = 0x7f050041;
        public static final int service_stop_msg = 0x7f050043;
        public static final int setting_title = 0x7f05001f;
        public static final int sort = 0x7f05002f;
        public static final int sort_dialog_copy = 0x7f050034;
        public static final int sort_dialog_lately = 0x7f050035;
        public static final int sort_dialog_text = 0x7f050036;
        public static final int sort_title = 0x7f05002d;
        public static final int start_service = 0x7f050030;
        public static final int stop_service = 0x7f050031;
        public static final int twitter_intent = 0x7f050038;
    }
    public static final class style {
        public static final int app_theme = 0x7f070000;

    }
    public static final class xml {
        public static final int pref = 0x7f040000;

    } 
   
}
