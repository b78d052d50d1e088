package com.jalvedex.gamecenter;

/**
 * String IDs have type 0x09 and are resolved with getString or getText. There are 286 fields with
 * indices 0x000 through 0x11d. Several names here also exist as colours, drawables or view IDs
 * with other values.
 */
public final class R$string {
        /**
         * By index the about_ strings run softinfo 0x00, warn, warninfo, www, link 0x04,
         * feedback_http 0x05, link_http 0x06, which differs from the listed order.
         */
        public static final int about_feedback_http=0x7f090005;
        public static final int about_link=0x7f090004;
        public static final int about_link_http=0x7f090006;
        public static final int about_softinfo=0x7f090000;
        public static final int about_warn=0x7f090001;
        public static final int about_warninfo=0x7f090002;
        public static final int about_www=0x7f090003;
        public static final int activity_waitinfo=0x7f090062;
        public static final int alert_tip=0x7f090016;
        public static final int already_newest=0x7f09003b;
        public static final int app_about=0x7f090038;
        public static final int app_blog=0x7f090036;
        public static final int app_delete=0x7f090014;
        public static final int app_feedback=0x7f090039;
        public static final int app_message=0x7f090015;
        public static final int app_name=0x7f090008;
        public static final int app_pay=0x7f090033;
        public static final int app_picker_name=0x7f09008e;
        public static final int app_title=0x7f09001a;
        public static final int auto_install=0x7f09002e;
        public static final int award_tip=0x7f09008d;
        public static final int baozi_game=0x7f090068;
        public static final int begin_install=0x7f090049;
        public static final int bookmark_picker_name=0x7f09008f;
        public static final int button_add_calendar=0x7f090090;
        public static final int button_add_contact=0x7f090091;
        public static final int button_back=0x7f090092;
        public static final int button_book_search=0x7f090093;
        public static final int button_cancel=0x7f090094;
        public static final int button_clipboard_empty=0x7f090095;
        public static final int button_custom_product_search=0x7f090096;
        public static final int button_dial=0x7f090097;
        public static final int button_done=0x7f090098;
        public static final int button_email=0x7f090099;
        public static final int button_get_directions=0x7f09009a;
        public static final int button_google_shopper=0x7f09009b;
        public static final int button_mms=0x7f09009c;
        public static final int button_ok=0x7f09009d;
        public static final int button_open_browser=0x7f09009e;
        public static final int button_product_search=0x7f09009f;
        public static final int button_search_book_contents=0x7f0900a0;
        public static final int button_share_app=0x7f0900a1;
        public static final int button_share_bookmark=0x7f0900a2;
        public static final int button_share_by_email=0x7f0900a3;
        public static final int button_share_by_sms=0x7f0900a4;
        public static final int button_share_clipboard=0x7f0900a5;
        public static final int button_share_contact=0x7f0900a6;
        public static final int button_show_map=0x7f0900a7;
        public static final int button_sms=0x7f0900a8;
        public static final int button_web_search=0x7f0900a9;
        public static final int button_wifi=0x7f0900aa;
        /**
         * Digits compare as characters, so call_user15 comes before call_user3. By index the order
         * is 3 (0x7c), 7 (0x7d), 15 (0x7e), 30 (0x7f).
         */
        public static final int call_user15=0x7f09007e;
        public static final int call_user3=0x7f09007c;
        public static final int call_user30=0x7f09007f;
        public static final int call_user7=0x7f09007d;
        public static final int category_new_game=0x7f090084;
        public static final int category_off_game=0x7f090085;
        public static final int category_tag_new=0x7f090087;
        public static final int category_tag_off=0x7f090088;
        public static final int category_tag_web=0x7f090089;
        public static final int category_web_game=0x7f090086;
        public static final int checking=0x7f09003a;
        public static final int comment_bad=0x7f09003f;
        public static final int comment_excellent=0x7f090043;
        public static final int comment_good=0x7f090041;
        public static final int comment_hint=0x7f09003e;
        public static final int comment_not_bad=0x7f090040;
        public static final int comment_very_good=0x7f090042;
        public static final int commit_failed=0x7f090083;
        public static final int contents_contact=0x7f0900ab;
        public static final int contents_email=0x7f0900ac;
        public static final int contents_location=0x7f0900ad;
        public static final int contents_phone=0x7f0900ae;
        public static final int contents_sms=0x7f0900af;
        public static final int contents_text=0x7f0900b0;
        /**
         * Lookups by resource name must use continute exactly as spelled here. continute is 0x57
         * and continute_download is 0x45.
         */
        public static final int continute=0x7f090057;
        public static final int continute_download=0x7f090045;
        public static final int copy_num=0x7f090082;
        /**
         * This delete is 0x7f090011. R$color.delete is 0x7f060068 and returns no text.
         */
        public static final int delete=0x7f090011;
        public static final int dialog_title=0x7f090017;
        /**
         * This download is 0x7f09004c. R$color.download is 0x7f060067.
         */
        public static final int download=0x7f09004c;
        public static final int download_complete=0x7f09004f;
        public static final int download_error=0x7f09005c;
        public static final int download_fail=0x7f090050;
        public static final int download_game=0x7f09004d;
        public static final int download_immediately=0x7f090019;
        public static final int download_later=0x7f090018;
        public static final int downloaded=0x7f09004e;
        public static final int downloading=0x7f090052;
        public static final int game_good=0x7f090024;
        public static final int game_hot=0x7f090022;
        public static final int game_latest=0x7f090023;
        public static final int game_update=0x7f090020;
        public static final int get_hotwords_failed=0x7f090027;
        public static final int get_list_complete=0x7f090029;
        public static final int get_list_failed=0x7f090028;
        public static final int go_app_manage=0x7f090077;
        public static final int guess_like=0x7f09006d;
        public static final int history_clear_one_history_text=0x7f0900b1;
        public static final int history_clear_text=0x7f0900b2;
        public static final int history_email_title=0x7f0900b3;
        public static final int history_empty=0x7f0900b4;
        public static final int history_empty_detail=0x7f0900b5;
        public static final int history_send=0x7f0900b6;
        public static final int history_title=0x7f0900b7;
        public static final int input_keyword=0x7f090066;
        public static final int install=0x7f09004a;
        public static final int install_complete=0x7f090048;
        public static final int install_game=0x7f090046;
        public static final int installing=0x7f09004b;
        public static final int label_game_recommend=0x7f090026;
        /**
         * label_tab1 to label_tab4 take consecutive indices 0x1b to 0x1e.
         */
        public static final int label_tab1=0x7f09001b;
        public static final int label_tab2=0x7f09001c;
        public static final int label_tab3=0x7f09001d;
        public static final int label_tab4=0x7f09001e;
        public static final int limit_not_network=0x7f090072;
        public static final int limit_not_wifi=0x7f090071;
        public static final int limit_phonestorage_low=0x7f090075;
        public static final int limit_sdcard_low=0x7f090073;
        public static final int limit_sdcard_unmouted=0x7f090074;
        public static final int list_waitting_getmore=0x7f090025;
        public static final int loading=0x7f09003c;
        public static final int local_game_desc=0x7f090067;
        public static final int menu_about=0x7f0900b8;
        /**
         * From app_picker_name at 0x8e up to zxing_url at 0x103, indices follow name order.
         * Entries below 0x8e do not.
         */
        public static final int menu_encode_mecard=0x7f0900b9;
        public static final int menu_encode_vcard=0x7f0900ba;
        public static final int menu_help=0x7f0900bb;
        public static final int menu_history=0x7f0900bc;
        /**
         * This menu_settings is a string, 0x0c; R$id.menu_settings is the view ID 0x7f08016b.
         */
        public static final int menu_settings=0x7f09000c;
        public static final int menu_share=0x7f0900bd;
        public static final int more=0x7f09002b;
        public static final int msg_about=0x7f0900be;
        public static final int msg_bulk_mode_scanned=0x7f0900bf;
        public static final int msg_camera_framework_bug=0x7f0900c0;
        public static final int msg_default_format=0x7f0900c1;
        public static final int msg_default_meta=0x7f0900c2;
        public static final int msg_default_mms_subject=0x7f0900c3;
        public static final int msg_default_status=0x7f0900c4;
        public static final int msg_default_time=0x7f0900c5;
        public static final int msg_default_type=0x7f0900c6;
        public static final int msg_encode_contents_failed=0x7f0900c7;
        public static final int msg_google_books=0x7f0900c8;
        public static final int msg_google_product=0x7f0900c9;
        public static final int msg_google_shopper_missing=0x7f0900ca;
        public static final int msg_install_google_shopper=0x7f0900cb;
        public static final int msg_intent_failed=0x7f0900cc;
        public static final int msg_note=0x7f09002d;
        public static final int msg_redirect=0x7f0900cd;
        public static final int msg_sbc_book_not_searchable=0x7f0900ce;
        public static final int msg_sbc_failed=0x7f0900cf;
        public static final int msg_sbc_no_page_returned=0x7f0900d0;
        public static final int msg_sbc_page=0x7f0900d1;
        public static final int msg_sbc_searching_book=0x7f0900d2;
        public static final int msg_sbc_snippet_unavailable=0x7f0900d3;
        public static final int msg_sbc_unknown_page=0x7f0900d4;
        public static final int msg_share_explanation=0x7f0900d5;
        public static final int msg_share_subject_line=0x7f0900d6;
        public static final int msg_share_text=0x7f0900d7;
        public static final int msg_sure=0x7f0900d8;
        public static final int msg_unmount_usb=0x7f0900d9;
        public static final int my_gift=0x7f090080;
        /**
         * yes (0x0f), no (0x10), str_ok (0x0d) and str_cancel (0x0e) sit next to each other in
         * index order.
         */
        public static final int no=0x7f090010;
        public static final int no_download_game=0x7f09001f;
        public static final int no_gift=0x7f090081;
        public static final int nothing_update=0x7f090021;
        public static final int notify_tips_update=0x7f09006a;
        public static final int notify_tips_update_content1=0x7f09006b;
        public static final int notify_tips_update_content2=0x7f09006c;
        public static final int open=0x7f09008b;
        public static final int open_game=0x7f090044;
        public static final int openor=0x7f09008c;
        public static final int other=0x7f09002a;
        public static final int package_error=0x7f09005b;
        public static final int pause=0x7f09005a;
        public static final int please_choose_address=0x7f090069;
        public static final int preferences_actions_title=0x7f0900da;
        public static final int preferences_bulk_mode_summary=0x7f0900db;
        public static final int preferences_bulk_mode_title=0x7f0900dc;
        public static final int preferences_copy_to_clipboard_title=0x7f0900dd;
        public static final int preferences_custom_product_search_summary=0x7f0900de;
        public static final int preferences_custom_product_search_title=0x7f0900df;
        public static final int preferences_decode_1D_title=0x7f0900e0;
        public static final int preferences_decode_Data_Matrix_title=0x7f0900e1;
        public static final int preferences_decode_QR_title=0x7f0900e2;
        public static final int preferences_front_light_summary=0x7f0900e3;
        public static final int preferences_front_light_title=0x7f0900e4;
        public static final int preferences_general_title=0x7f0900e5;
        public static final int preferences_name=0x7f0900e6;
        public static final int preferences_play_beep_title=0x7f0900e7;
        public static final int preferences_remember_duplicates_summary=0x7f0900e8;
        public static final int preferences_remember_duplicates_title=0x7f0900e9;
        public static final int preferences_result_title=0x7f0900ea;
        public static final int preferences_reverse_image_summary=0x7f0900eb;
        public static final int preferences_reverse_image_title=0x7f0900ec;
        public static final int preferences_scanning_title=0x7f0900ed;
        public static final int preferences_search_country=0x7f0900ee;
        public static final int preferences_supplemental_summary=0x7f0900ef;
        public static final int preferences_supplemental_title=0x7f0900f0;
        public static final int preferences_vibrate_title=0x7f0900f1;
        public static final int qrcode_scan=0x7f09008a;
        public static final int quit_tip=0x7f090007;
        public static final int remark=0x7f09005d;
        public static final int result_address_book=0x7f0900f2;
        public static final int result_calendar=0x7f0900f3;
        public static final int result_email_address=0x7f0900f4;
        public static final int result_geo=0x7f0900f5;
        public static final int result_isbn=0x7f0900f6;
        public static final int result_product=0x7f0900f7;
        public static final int result_sms=0x7f0900f8;
        public static final int result_tel=0x7f0900f9;
        public static final int result_text=0x7f0900fa;
        public static final int result_uri=0x7f0900fb;
        public static final int result_wifi=0x7f0900fc;
        public static final int retry=0x7f090056;
        public static final int save_gprs=0x7f090030;
        public static final int save_gprs_close=0x7f090032;
        public static final int save_gprs_open=0x7f090031;
        public static final int sbc_name=0x7f0900fd;
        public static final int search=0x7f090065;
        public static final int search1=0x7f090064;
        public static final int share_friend=0x7f090034;
        public static final int share_name=0x7f0900fe;
        public static final int silent_install=0x7f09002f;
        public static final int slogan=0x7f09005e;
        public static final int soft_introduce=0x7f090070;
        public static final int soft_size=0x7f09006f;
        public static final int soft_ver=0x7f09006e;
        public static final int software_comment=0x7f09003d;
        /**
         * This start is a string, 0x47; R$color.start is 0x7f060066.
         */
        public static final int start=0x7f090047;
        public static final int storage_low_app_tip=0x7f090076;
        public static final int str_cancel=0x7f09000e;
        public static final int str_ok=0x7f09000d;
        public static final int time=0x7f090061;
        public static final int title_about=0x7f0900ff;
        /**
         * title_section1 is 0x0b, title_section2 0x0a and title_section3 0x09, so index order runs
         * opposite to the number in each name.
         */
        public static final int title_section1=0x7f09000b;
        public static final int title_section2=0x7f09000a;
        public static final int title_section3=0x7f090009;
        public static final int title_setting=0x7f09002c;
        /**
         * umeng_common_ strings fill 0x104 to 0x10f and umeng_fb_ strings fill 0x110 to 0x11d, the
         * end of the table.
         */
        public static final int umeng_common_action_cancel=0x7f090108;
        public static final int umeng_common_action_continue=0x7f090107;
        public static final int umeng_common_action_info_exist=0x7f090104;
        public static final int umeng_common_action_pause=0x7f090106;
        public static final int umeng_common_download_failed=0x7f09010d;
        public static final int umeng_common_download_finish=0x7f09010e;
        public static final int umeng_common_download_notification_prefix=0x7f090109;
        public static final int umeng_common_info_interrupt=0x7f090105;
        public static final int umeng_common_network_break_alert=0x7f09010c;
        public static final int umeng_common_patch_finish=0x7f09010f;
        public static final int umeng_common_start_download_notification=0x7f09010a;
        public static final int umeng_common_start_patch_notification=0x7f09010b;
        public static final int umeng_fb_back=0x7f090112;
        public static final int umeng_fb_contact_info=0x7f090115;
        public static final int umeng_fb_contact_info_hint=0x7f090110;
        public static final int umeng_fb_contact_title=0x7f090114;
        public static final int umeng_fb_contact_update_at=0x7f090111;
        /**
         * formatter_multiple_msg is 0x11c and formatter_single_msg is 0x11b; they are listed in
         * the reverse of index order.
         */
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f09011c;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f09011b;
        public static final int umeng_fb_notification_ticker_text=0x7f09011a;
        public static final int umeng_fb_powered_by=0x7f09011d;
        public static final int umeng_fb_reply_content_default=0x7f090118;
        public static final int umeng_fb_reply_content_hint=0x7f090116;
        public static final int umeng_fb_reply_date_default=0x7f090119;
        public static final int umeng_fb_send=0x7f090117;
        public static final int umeng_fb_title=0x7f090113;
        public static final int uninstall=0x7f090054;
        public static final int uninstall_complete=0x7f090053;
        public static final int uninstalling=0x7f090055;
        /**
         * unstall_old_baozi has to be referred to with exactly this spelling.
         */
        public static final int unstall_old_baozi=0x7f090078;
        public static final int update=0x7f090059;
        public static final int update_ask=0x7f09007b;
        public static final int update_now=0x7f09007a;
        public static final int update_tip=0x7f090079;
        public static final int user=0x7f090060;
        public static final int user_comment=0x7f09005f;
        public static final int user_feedback=0x7f090035;
        public static final int version_update=0x7f090037;
        public static final int wait_loading=0x7f090063;
        public static final int waiting=0x7f090058;
        public static final int waiting_queue=0x7f090051;
        /**
         * whether_delete is 0x13 and whether_uninstall 0x12.
         */
        public static final int whether_delete=0x7f090013;
        public static final int whether_uninstall=0x7f090012;
        public static final int wifi_changing_network=0x7f090100;
        public static final int wifi_ssid_label=0x7f090101;
        public static final int wifi_type_label=0x7f090102;
        public static final int yes=0x7f09000f;
        public static final int zxing_url=0x7f090103;
}
