package com.jalvedex.gamecenter;

/**
 * Drawable IDs have type 0x02 and cover bitmaps and XML drawables alike. There are 274 fields with
 * indices 0x000 through 0x111, so the entry part needs three hex digits.
 * BitmapFactory.decodeResource returns null for an entry that cannot be decoded as a bitmap, so
 * only image entries suit it.
 */
public final class R$drawable {
        public static final int adv_pic=0x7f020000;
        public static final int adv_pic_default=0x7f020001;
        public static final int alert_dialog_bg=0x7f020002;
        public static final int alert_list_bg=0x7f020003;
        public static final int app_icon=0x7f020004;
        public static final int arrow_down_hover=0x7f020005;
        public static final int arrow_down_normal=0x7f020006;
        public static final int arrow_right=0x7f020007;
        public static final int arrow_right_hover=0x7f020008;
        public static final int arrow_right_normal=0x7f020009;
        public static final int arrow_right_selector=0x7f02000a;
        public static final int back_btn_hover=0x7f02000b;
        public static final int back_btn_normal=0x7f02000c;
        public static final int back_btn_selector=0x7f02000d;
        /**
         * background is index 0xfe, far from its neighbours in this list, which sit near 0x0e.
         */
        public static final int background=0x7f0200fe;
        public static final int bg=0x7f02000e;
        public static final int bg_frame=0x7f02000f;
        public static final int bg_inner_icon_cyclebtn=0x7f020010;
        public static final int bg_set_network=0x7f020011;
        public static final int bg_setting_item=0x7f020012;
        public static final int bg_tab_indicator=0x7f020013;
        /**
         * This black_skin_text_color is a drawable ID, 0x105. The colour with the same name is
         * R$color.black_skin_text_color, 0x7f06001f.
         */
        public static final int black_skin_text_color=0x7f020105;
        public static final int btn_download_normal=0x7f020014;
        public static final int btn_gift_del=0x7f020015;
        public static final int btn_gift_del_press=0x7f020016;
        public static final int btn_gift_del_selector=0x7f020017;
        public static final int btn_gift_nor=0x7f020018;
        public static final int btn_gift_nor_press=0x7f020019;
        public static final int btn_gift_nor_selector=0x7f02001a;
        public static final int button=0x7f02001b;
        public static final int button_draw=0x7f02001c;
        public static final int button_draw_press=0x7f02001d;
        public static final int button_press=0x7f02001e;
        public static final int button_submit=0x7f02001f;
        public static final int button_submit_press=0x7f020020;
        public static final int category_title=0x7f020021;
        public static final int change_word=0x7f020022;
        public static final int change_word_press=0x7f020023;
        public static final int change_word_selector=0x7f020024;
        public static final int circle=0x7f020025;
        public static final int close=0x7f020026;
        public static final int co_user_list_header_press=0x7f02010b;
        public static final int conn_loading=0x7f020027;
        public static final int conn_no_network=0x7f020028;
        public static final int conn_waiting_dialog_bg=0x7f020029;
        public static final int cry=0x7f02002a;
        public static final int cutline=0x7f02002b;
        public static final int detail_bottom_bg=0x7f02002c;
        public static final int detail_default_snapshot=0x7f02002d;
        public static final int detail_install_bg=0x7f02002e;
        public static final int detail_open_bg=0x7f02002f;
        public static final int detail_remark=0x7f020030;
        public static final int detail_snapshot_bg=0x7f020111;
        public static final int dotprobar_light_homeadv=0x7f020031;
        public static final int dotprobar_normal_homeadv=0x7f020032;
        public static final int down_now=0x7f020033;
        public static final int down_user=0x7f020034;
        public static final int download_icon=0x7f020035;
        public static final int everyday_bg=0x7f020036;
        public static final int everyday_bg1=0x7f020037;
        public static final int everyday_flag=0x7f020038;
        public static final int everyday_refresh=0x7f020039;
        public static final int exit=0x7f02003a;
        public static final int exit_press=0x7f02003b;
        public static final int exit_selector=0x7f02003c;
        public static final int first_publish=0x7f02003d;
        public static final int fresh_phone=0x7f02003e;
        public static final int fresh_recommond_bg=0x7f02003f;
        public static final int fresh_select=0x7f020040;
        public static final int fresh_unselect=0x7f020041;
        public static final int gamecode=0x7f020042;
        public static final int green_list_item_color=0x7f020109;
        public static final int happybean=0x7f020043;
        public static final int header_green=0x7f020044;
        public static final int header_new_game=0x7f020045;
        public static final int header_off_game=0x7f020046;
        public static final int header_red=0x7f020047;
        public static final int header_web_game=0x7f020048;
        public static final int header_yellow=0x7f020049;
        public static final int home_list_devider=0x7f02004a;
        public static final int homepage_download_text_selector=0x7f02004b;
        public static final int hotest=0x7f02004c;
        public static final int huafei=0x7f02004d;
        public static final int ic_list_dividing_line=0x7f02004e;
        /**
         * icon is index 0x4f. R$id.icon shares the name but is the view ID 0x7f080139, and the two
         * cannot be used in place of each other.
         */
        public static final int icon=0x7f02004f;
        public static final int icon_arrow_down=0x7f020050;
        public static final int icon_arrow_right=0x7f020051;
        public static final int icon_arrow_up=0x7f020052;
        public static final int icon_scrollbar=0x7f020053;
        /**
         * R.addIconShadow decodes icon_shadow_bg and stretches it over the whole output, which is
         * the icon plus 2px on each side. A 72x72 icon gets a 76x76 frame drawn over it, so the
         * image has to look right at any such size.
         */
        public static final int icon_shadow_bg=0x7f020054;
        public static final int icon_share_arrow_right=0x7f020055;
        public static final int inner_icon_cyclebtn=0x7f020056;
        public static final int inner_icon_cyclebtn_blue=0x7f020057;
        public static final int inner_icon_cyclebtn_blue_press=0x7f020058;
        public static final int inner_icon_cyclebtn_blue_progress=0x7f020059;
        public static final int inner_icon_cyclebtn_press=0x7f02005a;
        public static final int inner_icon_cyclebtn_unable=0x7f02005b;
        public static final int input_bg=0x7f02005c;
        public static final int input_box_bg=0x7f02005d;
        public static final int list_bg=0x7f02005e;
        public static final int list_item_color=0x7f020108;
        public static final int logo=0x7f02005f;
        /**
         * A field name must be a valid Java identifier, so a resource name can hold digits, like
         * logo48x48, but cannot start with one.
         */
        public static final int logo48x48=0x7f020060;
        public static final int logo_title=0x7f020061;
        public static final int lottery_btn_submit=0x7f020062;
        public static final int lottery_failed_pic=0x7f020063;
        public static final int lottery_failed_title=0x7f020064;
        public static final int lottery_normal=0x7f020065;
        public static final int lottery_open_btn=0x7f020066;
        public static final int lottery_quit=0x7f020067;
        public static final int lottery_shape_in=0x7f020068;
        public static final int lottery_shape_out=0x7f020069;
        public static final int lottery_title=0x7f02006a;
        public static final int lotterybutton=0x7f02006b;
        public static final int manage=0x7f02006c;
        public static final int manage_cancel=0x7f02006d;
        public static final int manage_cancel_press=0x7f02006e;
        public static final int manage_cancel_selector=0x7f02006f;
        public static final int manage_press=0x7f020070;
        public static final int manage_selector=0x7f020071;
        public static final int middle_line=0x7f020072;
        public static final int more_selector=0x7f020073;
        public static final int need_upgrade=0x7f020074;
        public static final int newest=0x7f020075;
        public static final int nor_icon=0x7f020076;
        public static final int normal_list_selector=0x7f020077;
        public static final int notification_text_black=0x7f020102;
        public static final int overscroll_edge=0x7f020078;
        public static final int overscroll_glow=0x7f020079;
        public static final int pic_gift=0x7f02007a;
        public static final int pic_gift_open=0x7f02007b;
        public static final int prize_download_selector=0x7f02007c;
        public static final int progressbar=0x7f02007d;
        public static final int progressbar_activity_waiting=0x7f02007e;
        public static final int progressbar_bg=0x7f02007f;
        public static final int progressbar_download=0x7f020080;
        public static final int progressbar_waiting1=0x7f020081;
        public static final int qqbi=0x7f020082;
        public static final int qrcode_text_bg_white=0x7f020106;
        /**
         * ratingbar_big, ratingbar_mid and ratingbar_small take consecutive indices 0x83 to 0x85.
         */
        public static final int ratingbar_big=0x7f020083;
        public static final int ratingbar_mid=0x7f020084;
        public static final int ratingbar_small=0x7f020085;
        public static final int red_list_item_color=0x7f02010a;
        public static final int refresh_all=0x7f020086;
        public static final int remark_edit=0x7f020087;
        public static final int rotate_loading_selector=0x7f020088;
        public static final int scrollbar=0x7f020089;
        public static final int search_edittext_right_icon=0x7f02008a;
        /**
         * selector_inner_icon_cyclebtn (0x8b) and its _blue form (0x8c) are separate entries from
         * the inner_icon_cyclebtn images at 0x56 to 0x5b.
         */
        public static final int selector_inner_icon_cyclebtn=0x7f02008b;
        public static final int selector_inner_icon_cyclebtn_blue=0x7f02008c;
        public static final int selector_textcolor_black=0x7f02008d;
        public static final int selector_textcolor_gray=0x7f02008e;
        public static final int selector_textcolor_white=0x7f02008f;
        public static final int setting_box_bg=0x7f020090;
        public static final int shake=0x7f020091;
        public static final int shape_trans=0x7f020092;
        public static final int shape_white=0x7f020093;
        public static final int shape_white_fresh=0x7f020094;
        public static final int slipswitch_bg=0x7f020095;
        public static final int slipswitch_icon=0x7f020096;
        public static final int small_load=0x7f020097;
        public static final int smile=0x7f020098;
        public static final int software_icon_bg=0x7f020099;
        public static final int splash=0x7f02009a;
        public static final int star_big=0x7f02009b;
        public static final int star_big_gray=0x7f02009c;
        public static final int star_homepage=0x7f02009d;
        public static final int star_homepage_gray=0x7f02009e;
        public static final int star_mid=0x7f02009f;
        public static final int star_mid_gray=0x7f0200a0;
        public static final int star_small=0x7f0200a1;
        public static final int star_small_gray=0x7f0200a2;
        /**
         * Each status group takes three consecutive indices in the order plain, _press, _selector,
         * from status_continute at 0xa3 to status_waiting_selector at 0xbd. Code that steps
         * through these by adding offsets breaks as soon as an entry is inserted.
         */
        public static final int status_continute=0x7f0200a3;
        public static final int status_continute_press=0x7f0200a4;
        public static final int status_continute_selector=0x7f0200a5;
        public static final int status_del=0x7f0200a6;
        public static final int status_del_press=0x7f0200a7;
        public static final int status_del_selector=0x7f0200a8;
        public static final int status_download=0x7f0200a9;
        public static final int status_download_press=0x7f0200aa;
        public static final int status_download_selector=0x7f0200ab;
        public static final int status_empty=0x7f0200ac;
        public static final int status_empty_press=0x7f0200ad;
        public static final int status_empty_selector=0x7f0200ae;
        public static final int status_install=0x7f0200af;
        public static final int status_install_press=0x7f0200b0;
        public static final int status_install_selector=0x7f0200b1;
        public static final int status_open=0x7f0200b2;
        public static final int status_open_press=0x7f0200b3;
        public static final int status_open_selector=0x7f0200b4;
        public static final int status_pause=0x7f0200b5;
        public static final int status_pause_press=0x7f0200b6;
        public static final int status_pause_selector=0x7f0200b7;
        public static final int status_update=0x7f0200b8;
        public static final int status_update_press=0x7f0200b9;
        public static final int status_update_selector=0x7f0200ba;
        public static final int status_waiting=0x7f0200bb;
        public static final int status_waiting_press=0x7f0200bc;
        public static final int status_waiting_selector=0x7f0200bd;
        /**
         * tab0 through tab3 use 0xbe to 0xc5 as hover and normal pairs, with hover first in each
         * pair.
         */
        public static final int tab0_hover=0x7f0200be;
        public static final int tab0_normal=0x7f0200bf;
        public static final int tab1_hover=0x7f0200c0;
        public static final int tab1_normal=0x7f0200c1;
        public static final int tab2_hover=0x7f0200c2;
        public static final int tab2_normal=0x7f0200c3;
        public static final int tab3_hover=0x7f0200c4;
        public static final int tab3_normal=0x7f0200c5;
        public static final int tab_bottom_select_color=0x7f020107;
        /**
         * From taball at 0xfd up to detail_snapshot_bg at 0x111, indices fall outside the
         * name-ordered run that ends at 0xfc. Expect no relation between these names and their
         * IDs.
         */
        public static final int taball=0x7f0200fd;
        public static final int tabbar_bg=0x7f0200c6;
        public static final int tabbar_item_bg=0x7f0200c7;
        public static final int textblue=0x7f0200ff;
        public static final int textgary=0x7f020101;
        public static final int textsoftmsg=0x7f020103;
        public static final int textwhite=0x7f020100;
        public static final int tip_delete=0x7f0200c8;
        public static final int tip_icon=0x7f0200c9;
        public static final int title_shape_bg=0x7f0200ca;
        public static final int titlebar_bg=0x7f0200cb;
        public static final int titlebar_bg1=0x7f0200cc;
        public static final int tool_more=0x7f0200cd;
        public static final int tool_more_press=0x7f0200ce;
        public static final int tool_more_selector=0x7f0200cf;
        public static final int tool_qrcode=0x7f0200d0;
        public static final int tool_qrcode_press=0x7f0200d1;
        public static final int tool_qrcode_selector=0x7f0200d2;
        public static final int tool_search=0x7f0200d3;
        public static final int tool_search_press=0x7f0200d4;
        public static final int tool_search_selector=0x7f0200d5;
        public static final int toolbar_top_background=0x7f0200d6;
        /**
         * topic_special_agree_disable is 0x10f, after enable (0x10d) and pressed (0x10e), although
         * it is listed first.
         */
        public static final int topic_special_agree_disable=0x7f02010f;
        public static final int topic_special_agree_enable=0x7f02010d;
        public static final int topic_special_agree_pressed=0x7f02010e;
        public static final int topic_special_bg=0x7f020110;
        /**
         * trans (0x104) and shape_trans (0x92) are distinct drawables.
         */
        public static final int trans=0x7f020104;
        /**
         * translucence_white also exists in R$color as 0x7f060017.
         */
        public static final int translucence_white=0x7f02010c;
        /**
         * The umeng_ prefixed drawables occupy 0xd7 through 0xf8 as one block.
         */
        public static final int umeng_common_gradient_green=0x7f0200d7;
        public static final int umeng_common_gradient_orange=0x7f0200d8;
        public static final int umeng_common_gradient_red=0x7f0200d9;
        public static final int umeng_fb_arrow_right=0x7f0200da;
        public static final int umeng_fb_back_normal=0x7f0200db;
        public static final int umeng_fb_back_selected=0x7f0200dc;
        public static final int umeng_fb_back_selector=0x7f0200dd;
        public static final int umeng_fb_bar_bg=0x7f0200de;
        public static final int umeng_fb_btn_bg_selector=0x7f0200df;
        public static final int umeng_fb_conversation_bg=0x7f0200e0;
        public static final int umeng_fb_gradient_green=0x7f0200e1;
        public static final int umeng_fb_gradient_orange=0x7f0200e2;
        public static final int umeng_fb_gray_frame=0x7f0200e3;
        public static final int umeng_fb_list_item=0x7f0200e4;
        public static final int umeng_fb_list_item_pressed=0x7f0200e5;
        public static final int umeng_fb_list_item_selector=0x7f0200e6;
        public static final int umeng_fb_logo=0x7f0200e7;
        public static final int umeng_fb_point_new=0x7f0200e8;
        public static final int umeng_fb_point_normal=0x7f0200e9;
        public static final int umeng_fb_reply_left_bg=0x7f0200ea;
        public static final int umeng_fb_reply_right_bg=0x7f0200eb;
        public static final int umeng_fb_see_list_normal=0x7f0200ec;
        public static final int umeng_fb_see_list_pressed=0x7f0200ed;
        public static final int umeng_fb_see_list_selector=0x7f0200ee;
        public static final int umeng_fb_statusbar_icon=0x7f0200ef;
        public static final int umeng_fb_submit_selector=0x7f0200f0;
        public static final int umeng_fb_tick_normal=0x7f0200f1;
        public static final int umeng_fb_tick_selected=0x7f0200f2;
        public static final int umeng_fb_tick_selector=0x7f0200f3;
        public static final int umeng_fb_top_banner=0x7f0200f4;
        public static final int umeng_fb_user_bubble=0x7f0200f5;
        public static final int umeng_fb_write_normal=0x7f0200f6;
        public static final int umeng_fb_write_pressed=0x7f0200f7;
        public static final int umeng_fb_write_selector=0x7f0200f8;
        public static final int update_content_bg=0x7f0200f9;
        public static final int user_icon=0x7f0200fa;
        public static final int wifi=0x7f0200fb;
        public static final int xiaomi=0x7f0200fc;
}
