package com.jalvedex.gamecenter;

/**
 * Values are IDs of type 0x07, not sizes. Resources.getDimension and getDimensionPixelSize return
 * the actual size scaled to screen density. Used directly as a pixel count, an ID such as
 * 0x7f070000 is above two billion. There are 121 fields using indices 0x00 through 0x78.
 */
public final class R$dimen {
        /**
         * Names starting with a capital sort before lower-case ones, so ToolBar_height and the
         * TopTab and Top_Tab entries lead the list while holding indices 0x19 to 0x1c.
         */
        public static final int ToolBar_height=0x7f07001a;
        /**
         * TopTab_bottom_line_four is 0x1c and the three variant is 0x1b; the four variant comes
         * first only because of its name.
         */
        public static final int TopTab_bottom_line_four=0x7f07001c;
        public static final int TopTab_bottom_line_three=0x7f07001b;
        public static final int Top_Tab_height=0x7f070019;
        public static final int ad_header_bottom_height=0x7f070046;
        public static final int ad_header_height=0x7f070045;
        public static final int ad_header_icon_height=0x7f070047;
        public static final int ad_header_margin_m=0x7f070049;
        public static final int ad_header_margin_s=0x7f070048;
        public static final int app_menu_height=0x7f07002a;
        /**
         * b_size is 0x05, xm_size 0x06, m_size 0x07, s_size 0x08 and ss_size 0x09, so index order
         * and name order differ.
         */
        public static final int b_size=0x7f070005;
        public static final int bottom_bar_height=0x7f070001;
        public static final int bottom_bar_icon_margin=0x7f070000;
        public static final int category_grid_item_icon=0x7f070060;
        public static final int category_grid_item_space=0x7f07005f;
        public static final int category_grid_space=0x7f07005e;
        public static final int detail_snapshot_height=0x7f07004a;
        public static final int downcount_width=0x7f070034;
        public static final int downcount_width_litter=0x7f070035;
        public static final int first_release_downcount_margin=0x7f070039;
        public static final int general_btn_height=0x7f070023;
        public static final int gray_test_btn_height=0x7f070024;
        public static final int gray_test_btn_width=0x7f070025;
        public static final int guess_dash_margin=0x7f070044;
        public static final int guess_h_height=0x7f07003b;
        public static final int guess_h_layout_height=0x7f070041;
        public static final int guess_h_layout_width=0x7f070040;
        public static final int guess_h_parent_height=0x7f070037;
        public static final int guess_h_width=0x7f07003a;
        public static final int guess_m_height=0x7f07003e;
        public static final int guess_m_layout_height=0x7f07003f;
        public static final int guess_xh_height=0x7f07003d;
        public static final int guess_xh_layout_height=0x7f070043;
        public static final int guess_xh_layout_width=0x7f070042;
        public static final int guess_xh_parent_height=0x7f070038;
        public static final int guess_xh_width=0x7f07003c;
        public static final int guide_padding=0x7f070036;
        public static final int home_tab_text_size=0x7f070003;
        public static final int hotword_space_h=0x7f070055;
        public static final int hotword_space_w=0x7f070054;
        /**
         * icon_round_size is index 0x1d. R.addIconShadow and R.roundBitmapCorners take their
         * radius as a float argument instead of reading a dimension, so the caller must resolve
         * this value first.
         */
        public static final int icon_round_size=0x7f07001d;
        public static final int left_right_margin=0x7f070002;
        public static final int local_apk_sort_menu_item_height=0x7f070029;
        public static final int local_apk_sort_menu_width=0x7f070028;
        /**
         * The lottery_ entries fill the end of the table, indices 0x61 through 0x78. Their index
         * order differs from name order here too.
         */
        public static final int lottery_btn_del_h=0x7f07006a;
        public static final int lottery_btn_del_margin_right=0x7f07006d;
        public static final int lottery_btn_del_margin_top=0x7f07006c;
        public static final int lottery_btn_del_w=0x7f07006b;
        public static final int lottery_btn_height_b=0x7f07006e;
        public static final int lottery_btn_height_s=0x7f07006f;
        public static final int lottery_content_h=0x7f070066;
        public static final int lottery_content_margin_left=0x7f070068;
        public static final int lottery_content_margin_right=0x7f070069;
        public static final int lottery_content_margin_top=0x7f070067;
        public static final int lottery_gift_pic_h=0x7f070072;
        public static final int lottery_gift_pic_w=0x7f070073;
        public static final int lottery_layout_padding_h=0x7f070062;
        public static final int lottery_layout_padding_v=0x7f070061;
        public static final int lottery_pic_gift_h=0x7f070070;
        public static final int lottery_pic_gift_w=0x7f070071;
        public static final int lottery_text_size_b=0x7f070077;
        public static final int lottery_text_size_bb=0x7f070078;
        public static final int lottery_text_size_m=0x7f070076;
        public static final int lottery_text_size_s=0x7f070075;
        public static final int lottery_text_size_ss=0x7f070074;
        public static final int lottery_title_h=0x7f070063;
        public static final int lottery_title_margin_top=0x7f070065;
        public static final int lottery_title_w=0x7f070064;
        public static final int m_size=0x7f070007;
        public static final int margin_padding=0x7f070030;
        public static final int page_header_back_padding=0x7f070032;
        public static final int page_header_back_top_padding=0x7f070033;
        public static final int page_header_back_width=0x7f070031;
        public static final int quick_actionbar_margin=0x7f070027;
        public static final int recommend_height=0x7f07005b;
        public static final int record_empty_padding=0x7f07002f;
        public static final int record_empty_padding_s=0x7f07002e;
        public static final int s_size=0x7f070008;
        public static final int search_change_button_h=0x7f070058;
        public static final int search_change_button_w=0x7f070057;
        public static final int search_hotword_area_h=0x7f070056;
        public static final int search_shake_img_h=0x7f07005a;
        public static final int search_shake_img_w=0x7f070059;
        public static final int setting_checkbox_height=0x7f070052;
        public static final int setting_checkbox_width=0x7f070051;
        public static final int setting_column_height=0x7f07004b;
        public static final int setting_column_height_s=0x7f07004c;
        public static final int setting_column_margin_t=0x7f07004e;
        public static final int setting_column_space=0x7f07004d;
        public static final int setting_padding_left_b=0x7f07004f;
        public static final int setting_padding_left_s=0x7f070050;
        public static final int shadow_fix=0x7f070004;
        public static final int snap_shot_spacing=0x7f07001f;
        public static final int social_friend_blank_b=0x7f07000b;
        public static final int social_friend_blank_m=0x7f07000c;
        public static final int social_friend_blank_s=0x7f07000d;
        public static final int social_friend_text_m=0x7f07000a;
        public static final int social_software_name=0x7f07000e;
        public static final int software_detial_left_textview_size=0x7f07001e;
        public static final int software_icon_size=0x7f07000f;
        public static final int software_item_size_loadcount=0x7f070011;
        public static final int software_item_softname_size=0x7f070010;
        public static final int splash_loop_image=0x7f070022;
        public static final int ss_size=0x7f070009;
        public static final int status_icon_size=0x7f070053;
        public static final int tab_widget_height=0x7f07002b;
        /**
         * textsize_b through textsize_sss run by index in the order b, xm, m, xs, s, ss, sss, from
         * 0x12 to 0x18, which is not their name order.
         */
        public static final int textsize_b=0x7f070012;
        public static final int textsize_m=0x7f070014;
        public static final int textsize_s=0x7f070016;
        public static final int textsize_ss=0x7f070017;
        public static final int textsize_sss=0x7f070018;
        public static final int textsize_xm=0x7f070013;
        public static final int textsize_xs=0x7f070015;
        public static final int title_right_pic_h=0x7f07005c;
        public static final int title_right_pic_padding=0x7f07005d;
        public static final int total_tab_animation_tv_length_four=0x7f070021;
        public static final int total_tab_animation_tv_length_three=0x7f070020;
        public static final int update_btn_height=0x7f070026;
        public static final int view_finder_info_margin=0x7f07002d;
        public static final int view_finder_margin=0x7f07002c;
        public static final int xm_size=0x7f070006;
}
