package com.jalvedex.gamecenter;

/**
 * Every value is a resource ID of type 0x06, not an ARGB colour. Resolve it with
 * Resources.getColor before drawing. Passed straight to Paint.setColor, 0x7f06000b would be read
 * as a colour with alpha 0x7f. There are 129 fields using indices 0x00 through 0x80, and the
 * listing follows name order, not ID order.
 */
public final class R$color {
        /**
         * all_list_bg_color is listed first but has index 0x0b, so a field's position in this list
         * says nothing about its ID.
         */
        public static final int all_list_bg_color=0x7f06000b;
        public static final int background_for_all=0x7f060005;
        public static final int black=0x7f060018;
        /**
         * black_skin_text_color also exists in R$drawable as 0x7f020105. Both are plain ints, so
         * passing one where the other is expected still compiles and only goes wrong at run time.
         */
        public static final int black_skin_text_color=0x7f06001f;
        public static final int black_skin_title_color=0x7f06004c;
        public static final int black_total_tab_bottom_line1=0x7f06004e;
        public static final int black_total_tab_bottom_line2=0x7f06004f;
        public static final int black_total_tab_layout_cursor_color=0x7f060050;
        public static final int black_total_tab_top_line=0x7f06004d;
        public static final int blue_skin_title_color=0x7f060056;
        public static final int blue_total_tab_bottom_line1=0x7f060059;
        public static final int blue_total_tab_bottom_line2=0x7f06005a;
        public static final int blue_total_tab_layout_cursor_color=0x7f06005b;
        public static final int blue_total_tab_top_line=0x7f060057;
        public static final int bottom_tab_top_line1=0x7f060028;
        public static final int bottom_tab_top_line2=0x7f060029;
        public static final int category_grid_item_bg=0x7f060069;
        public static final int conn_error_bg=0x7f060001;
        public static final int contents_text=0x7f06006a;
        /**
         * Skin text colours exist only for default, black, green and red. Code that picks a text
         * colour for the blue, pink or white skins needs another source.
         */
        public static final int default_skin_text_color=0x7f06001c;
        public static final int default_total_tab_bottom_line=0x7f06003e;
        /**
         * delete, download and start also exist in R$string with other values. This delete is a
         * colour ID and cannot be used to fetch text.
         */
        public static final int delete=0x7f060068;
        public static final int dialog_title_color=0x7f06003a;
        public static final int dialog_title_line_color=0x7f06003b;
        public static final int download=0x7f060067;
        public static final int encode_view=0x7f06006b;
        public static final int gray=0x7f06000f;
        public static final int green_skin_text_color=0x7f06001e;
        public static final int green_skin_title_color=0x7f060042;
        public static final int green_total_tab_bottom_line1=0x7f060044;
        public static final int green_total_tab_bottom_line2=0x7f060045;
        public static final int green_total_tab_layout_cursor_color=0x7f060046;
        public static final int green_total_tab_top_line=0x7f060043;
        public static final int help_button_view=0x7f06006c;
        public static final int help_view=0x7f06006d;
        public static final int link_color=0x7f06000d;
        public static final int list_divider=0x7f060038;
        public static final int list_item_description_color=0x7f06000c;
        public static final int list_item_line=0x7f060063;
        public static final int list_null_desc_color=0x7f060041;
        public static final int local_downloading_text=0x7f060022;
        public static final int middleline=0x7f060009;
        public static final int more_item_background=0x7f060062;
        public static final int more_storage_detail_orange=0x7f060024;
        public static final int more_storage_detail_warn_color=0x7f060023;
        public static final int no_data_info_color=0x7f060010;
        public static final int orange=0x7f06000e;
        public static final int page_header_back_color=0x7f06002c;
        public static final int page_header_back_white_color=0x7f06002e;
        public static final int page_header_bottom_line=0x7f06003d;
        public static final int patch_size_color=0x7f060040;
        public static final int pink_skin_title_color=0x7f060047;
        public static final int pink_total_tab_bottom_line1=0x7f060049;
        public static final int pink_total_tab_bottom_line2=0x7f06004a;
        public static final int pink_total_tab_layout_cursor_color=0x7f06004b;
        public static final int pink_total_tab_top_line=0x7f060048;
        public static final int plugin_update_list_divider=0x7f060039;
        public static final int plugin_update_list_tab_top_line1=0x7f06002a;
        public static final int plugin_update_list_tab_top_line2=0x7f06002b;
        public static final int possible_result_points=0x7f06006e;
        public static final int qa_undownload_color=0x7f06000a;
        public static final int red_skin_text_color=0x7f06001d;
        public static final int result_image_border=0x7f06006f;
        public static final int result_minor_text=0x7f060070;
        public static final int result_points=0x7f060071;
        public static final int result_text=0x7f060072;
        public static final int result_view=0x7f060073;
        public static final int sbc_header_text=0x7f060074;
        public static final int sbc_header_view=0x7f060075;
        public static final int sbc_layout_view=0x7f060077;
        public static final int sbc_list_item=0x7f060076;
        public static final int sbc_page_number_text=0x7f060078;
        public static final int sbc_snippet_text=0x7f060079;
        public static final int search_background=0x7f060058;
        public static final int second_tab_selected_color=0x7f060016;
        public static final int second_tab_unselected_color=0x7f060015;
        public static final int share_text=0x7f06007a;
        public static final int social_disable_color=0x7f060021;
        public static final int social_enable_color=0x7f060020;
        public static final int social_friend_black=0x7f060012;
        public static final int social_login_info=0x7f060008;
        public static final int software_bottom_btn_color=0x7f06002d;
        public static final int software_item_info=0x7f06001b;
        public static final int software_item_name=0x7f06001a;
        public static final int start=0x7f060066;
        public static final int status_text=0x7f06007b;
        public static final int tab_bottom_text_color_hover=0x7f060064;
        public static final int tab_bottom_text_color_normal=0x7f060065;
        public static final int tabbottom_select_text_color=0x7f060011;
        /**
         * tag_color_1 through tag_color_6 currently take consecutive indices 0x5c to 0x61. Adding
         * or removing colours can renumber them, so select them by field rather than by adding an
         * offset to tag_color_1.
         */
        public static final int tag_color_1=0x7f06005c;
        public static final int tag_color_2=0x7f06005d;
        public static final int tag_color_3=0x7f06005e;
        public static final int tag_color_4=0x7f06005f;
        public static final int tag_color_5=0x7f060060;
        public static final int tag_color_6=0x7f060061;
        public static final int text_shadow=0x7f060003;
        public static final int text_tab=0x7f060002;
        public static final int text_tab_nor=0x7f060004;
        public static final int textcolor_black=0x7f060032;
        public static final int textcolor_black_disable=0x7f060033;
        public static final int textcolor_black_press=0x7f060034;
        public static final int textcolor_gray=0x7f06002f;
        public static final int textcolor_gray_disable=0x7f060030;
        public static final int textcolor_gray_press=0x7f060031;
        public static final int textcolor_storageinfo_high=0x7f060027;
        public static final int textcolor_storageinfo_low=0x7f060025;
        public static final int textcolor_storageinfo_middle=0x7f060026;
        public static final int textcolor_white=0x7f060035;
        public static final int textcolor_white_disable=0x7f060036;
        public static final int textcolor_white_press=0x7f060037;
        public static final int tips_text_color_pluginname=0x7f06003f;
        public static final int title_shadow=0x7f060006;
        public static final int total_tab_selected_color=0x7f060014;
        public static final int total_tab_unselected_color=0x7f060013;
        public static final int trans_white_skin_title_color=0x7f06003c;
        /**
         * translucence_white also exists in R$drawable as 0x7f02010c, which is a different
         * resource type.
         */
        public static final int translucence_white=0x7f060017;
        public static final int translucent_background=0x7f060000;
        /**
         * transparent is an ID like the others; the transparent colour itself is only available
         * after resolving it through Resources.
         */
        public static final int transparent=0x7f060019;
        /**
         * umeng_fb_color_btn_normal has the highest colour index, 0x80, and the pressed variant
         * sits just below it at 0x7f.
         */
        public static final int umeng_fb_color_btn_normal=0x7f060080;
        public static final int umeng_fb_color_btn_pressed=0x7f06007f;
        public static final int viewfinder_frame=0x7f06007c;
        public static final int viewfinder_laser=0x7f06007d;
        public static final int viewfinder_mask=0x7f06007e;
        public static final int white=0x7f060007;
        public static final int white_skin_title_color=0x7f060051;
        public static final int white_total_tab_bottom_line1=0x7f060053;
        public static final int white_total_tab_bottom_line2=0x7f060054;
        public static final int white_total_tab_layout_cursor_color=0x7f060055;
        public static final int white_total_tab_top_line=0x7f060052;
}
