package com.jalvedex.gamecenter;

/**
 * Layout IDs have type 0x03 and are passed to setContentView or LayoutInflater.inflate. There are
 * 73 fields with indices 0x00 through 0x48, and here name order and index order match.
 */
public final class R$layout {
        public static final int activity_comment=0x7f030000;
        public static final int activity_detail=0x7f030001;
        public static final int activity_help=0x7f030002;
        /**
         * activity_main shares its name with R$menu.activity_main (0x7f0b0000). The layout is
         * 0x7f030003.
         */
        public static final int activity_main=0x7f030003;
        public static final int activity_more=0x7f030004;
        public static final int activity_mygift=0x7f030005;
        public static final int activity_recommand_category=0x7f030006;
        public static final int activity_search=0x7f030007;
        public static final int activity_search_result=0x7f030008;
        public static final int activity_splash=0x7f030009;
        public static final int activity_tab_category=0x7f03000a;
        public static final int activity_tab_mygame=0x7f03000b;
        public static final int activity_tab_ranking=0x7f03000c;
        public static final int activity_tab_recommend=0x7f03000d;
        public static final int activity_update_game=0x7f03000e;
        public static final int activity_viewpage=0x7f03000f;
        /**
         * alert1 sorts before alert_double1 because the digit 1 compares lower than the
         * underscore.
         */
        public static final int alert1=0x7f030010;
        public static final int alert_double1=0x7f030011;
        public static final int alert_list1=0x7f030012;
        public static final int alert_list_info=0x7f030013;
        public static final int award_commit_dialog=0x7f030014;
        public static final int bottombar=0x7f030015;
        public static final int category_grid_item=0x7f030016;
        public static final int category_recommend_header=0x7f030017;
        public static final int connection_no_network=0x7f030018;
        public static final int dialog_layout_downlater=0x7f030019;
        public static final int everyday_recommend_header=0x7f03001a;
        public static final int expandablelistview_layout=0x7f03001b;
        public static final int fresh_recommon_list_item=0x7f03001c;
        public static final int fresh_recommond_layout=0x7f03001d;
        public static final int game_list_item=0x7f03001e;
        public static final int home_ad_header=0x7f03001f;
        public static final int home_ad_header_item=0x7f030020;
        public static final int homepage_soft_list_item=0x7f030021;
        public static final int list_waiting=0x7f030022;
        public static final int listitem_software_comment=0x7f030023;
        public static final int localgame_list_item=0x7f030024;
        public static final int lottery=0x7f030025;
        public static final int lottery_failed=0x7f030026;
        public static final int lottery_layout=0x7f030027;
        public static final int lottery_winner_coin=0x7f030028;
        public static final int lottery_winner_gamecodes=0x7f030029;
        public static final int lottery_winner_huafei=0x7f03002a;
        public static final int lotteryhead=0x7f03002b;
        public static final int lotteryhead1=0x7f03002c;
        public static final int my_toast=0x7f03002d;
        public static final int mygift_list_item=0x7f03002e;
        public static final int progress_dialog=0x7f03002f;
        public static final int recommend_layout=0x7f030030;
        public static final int refresh_list_header=0x7f030031;
        public static final int search_recommend_item=0x7f030032;
        public static final int searchbar=0x7f030033;
        public static final int show_app_snapshot=0x7f030034;
        public static final int show_app_snapshot_item=0x7f030035;
        public static final int sliding_menu_right=0x7f030036;
        public static final int software_detail_comment=0x7f030037;
        public static final int software_detail_introduce=0x7f030038;
        public static final int software_detail_introduce_more_remark=0x7f030039;
        public static final int software_snapshot_item=0x7f03003a;
        public static final int tab_indicator=0x7f03003b;
        public static final int titlebar=0x7f03003c;
        public static final int top_tab_bar=0x7f03003d;
        public static final int top_tab_item=0x7f03003e;
        public static final int umeng_common_download_notification=0x7f03003f;
        public static final int umeng_fb_activity_contact=0x7f030040;
        public static final int umeng_fb_activity_conversation=0x7f030041;
        public static final int umeng_fb_list_header=0x7f030042;
        public static final int umeng_fb_list_item=0x7f030043;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f030044;
        public static final int update_list_item=0x7f030045;
        public static final int usergame_grid_item=0x7f030046;
        /**
         * zxing_capture and zxing_encode hold the last indices, 0x47 and 0x48. Adding a layout
         * whose name sorts earlier shifts every later index, so no layout ID may be stored and
         * reused across app versions.
         */
        public static final int zxing_capture=0x7f030047;
        public static final int zxing_encode=0x7f030048;
}
