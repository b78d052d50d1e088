package com.jalvedex.gamecenter;

/**
 * View IDs have type 0x08 and serve findViewById and setTag. One ID can appear in several layouts,
 * and findViewById returns the first view found carrying it, so uniqueness only holds within one
 * searched hierarchy. There are 364 fields with indices 0x000 through 0x16b.
 */
public final class R$id {
        /**  app about  */
        public static final int AboutInfo=0x7f080038;
        /**
         * The About group spans 0x38 to 0x3e, with divider (0x39) and divider1 (0x3c) in between.
         */
        public static final int AboutLink=0x7f08003e;
        public static final int AboutWarn=0x7f08003a;
        public static final int AboutWarninfo=0x7f08003b;
        public static final int Aboutwww=0x7f08003d;
        /**
         * The Alert button pair runs Cancel 0x8b then OK 0x8c, but the image pair runs OK 0x8d
         * then Cancel 0x8e. Match the two by name, not by offset.
         */
        public static final int AlertButtonCancelSubmit=0x7f08008b;
        public static final int AlertButtonOKSubmit=0x7f08008c;
        public static final int AlertImageCancelSubmit=0x7f08008e;
        public static final int AlertImageOKSubmit=0x7f08008d;
        public static final int AlertItems=0x7f080090;
        public static final int FrameLayout01=0x7f080091;
        public static final int FrameLayout_list_waiting=0x7f0800dd;
        public static final int LinearLayout01=0x7f08007e;
        public static final int LinearLayout02=0x7f080089;
        public static final int ProgressBar01=0x7f0800de;
        public static final int ProgressBarTextView=0x7f080115;
        public static final int RelativeLayout01=0x7f080036;
        public static final int ScrollView=0x7f080035;
        public static final int SearchHeadLayout=0x7f080120;
        public static final int SingleAlertButtonOKSubmit=0x7f080087;
        public static final int SingleAlertImageOKSubmit=0x7f080088;
        public static final int TextView01=0x7f0800df;
        public static final int WaitingBtn=0x7f0800e0;
        public static final int activity_search_layout=0x7f08005a;
        public static final int ad_autoscrollview=0x7f0800d7;
        public static final int alertDoubleTitleLayout=0x7f08008a;
        public static final int alertListTitleLayout=0x7f08008f;
        public static final int alertSingleTitleLayout=0x7f08007f;
        public static final int alertTitleLayout1=0x7f080082;
        public static final int alertTitleLayout2=0x7f080085;
        public static final int alertTitleLayout3=0x7f080086;
        public static final int alertTitleTextView=0x7f080081;
        public static final int alertTitleTextView1=0x7f080083;
        public static final int app_about=0x7f080053;
        public static final int app_feedback=0x7f080051;
        public static final int app_layout=0x7f08010e;
        public static final int app_slogan=0x7f0800cf;
        public static final int app_snapshot=0x7f080125;
        /**
         * auto_focus through search_book_contents_succeeded form one consecutive block, 0x10 to
         * 0x1b. Code that relies on that adjacency breaks when IDs are added or removed.
         */
        public static final int auto_focus=0x7f080010;
        public static final int auto_install=0x7f080049;
        public static final int bg_downview=0x7f080075;
        public static final int bg_upview=0x7f080074;
        public static final int btn_commit_award=0x7f080112;
        public static final int btn_copy_award=0x7f080111;
        public static final int btn_delete_award=0x7f080113;
        public static final int btn_launch=0x7f080033;
        public static final int btn_refresh_all=0x7f0800ac;
        public static final int btn_remark=0x7f080034;
        public static final int btn_set_network=0x7f0800ae;
        public static final int btn_submit=0x7f080097;
        public static final int category_gridview=0x7f080066;
        public static final int category_gridview_layout=0x7f080065;
        public static final int category_icon=0x7f08009f;
        public static final int category_name=0x7f0800a0;
        public static final int close_iv=0x7f080093;
        public static final int comment_layout=0x7f0800d3;
        public static final int commit_input=0x7f080096;
        public static final int commit_layout=0x7f080094;
        public static final int commit_success_layout=0x7f080098;
        public static final int commit_title=0x7f080095;
        public static final int conn_no_network=0x7f0800aa;
        public static final int connection_info=0x7f0800ad;
        public static final int contents_text_view=0x7f08016a;
        public static final int decode=0x7f080011;
        public static final int decode_failed=0x7f080012;
        public static final int decode_succeeded=0x7f080013;
        public static final int dialog_icon=0x7f080080;
        public static final int dialog_process=0x7f080114;
        public static final int divid_holder=0x7f080020;
        public static final int divider=0x7f080039;
        public static final int divider1=0x7f08003c;
        public static final int do_lottery=0x7f0800f8;
        public static final int downcount=0x7f08013b;
        public static final int download_status=0x7f080032;
        public static final int download_status_iv=0x7f0800d1;
        public static final int download_status_layout=0x7f0800d0;
        public static final int download_status_tv=0x7f0800d2;
        public static final int edit_input=0x7f08002b;
        public static final int edit_ratebar=0x7f080029;
        public static final int edittext=0x7f080108;
        public static final int encode_failed=0x7f080014;
        public static final int encode_succeeded=0x7f080015;
        public static final int encode_view=0x7f080168;
        public static final int everyday_content=0x7f0800b1;
        public static final int everyday_download=0x7f0800b7;
        public static final int everyday_recommend_content=0x7f0800b8;
        public static final int everyday_soft_category=0x7f0800b5;
        public static final int everyday_soft_icon=0x7f0800b2;
        public static final int everyday_soft_name=0x7f0800b3;
        public static final int everyday_soft_score=0x7f0800b4;
        public static final int everyday_soft_size=0x7f0800b6;
        public static final int failed_img=0x7f0800ee;
        public static final int fresh_download=0x7f0800c7;
        public static final int fresh_exit=0x7f0800bf;
        public static final int fresh_game_layout=0x7f080045;
        public static final int fresh_recommond_list_layout=0x7f0800c5;
        public static final int fresh_select_icon=0x7f0800bb;
        public static final int fresh_soft_category=0x7f0800bd;
        public static final int fresh_soft_icon=0x7f0800ba;
        public static final int fresh_soft_name=0x7f0800bc;
        public static final int fresh_soft_size=0x7f0800be;
        public static final int fresh_wifi_tip=0x7f0800c2;
        public static final int gallery=0x7f08012c;
        public static final int game_recommend_layout=0x7f080116;
        public static final int gamecenter_item_layout=0x7f0800c8;
        public static final int gamegood_listview=0x7f080072;
        public static final int gamehot_listview=0x7f080070;
        public static final int gamelatest_listview=0x7f080071;
        public static final int get_ledou=0x7f0800f9;
        public static final int gift_back_iv=0x7f080055;
        public static final int gift_content_layout=0x7f080056;
        public static final int gift_listview=0x7f080057;
        public static final int grid_game_recommend=0x7f080117;
        public static final int grid_item_del=0x7f080163;
        public static final int grid_item_icon=0x7f080161;
        public static final int grid_item_text=0x7f080165;
        public static final int grid_item_upgrade=0x7f080162;
        public static final int happy_bean_count=0x7f0800f7;
        public static final int header_new_layout=0x7f0800a3;
        public static final int header_off_layout=0x7f0800a4;
        public static final int header_web_layout=0x7f0800a5;
        public static final int horizonScrollLayout=0x7f080124;
        public static final int hotword_layout=0x7f08005e;
        public static final int ib_spread=0x7f080131;
        /**
         * This icon is a view ID. R$drawable.icon is a different value of a different type.
         */
        public static final int icon=0x7f080139;
        public static final int imageView=0x7f080063;
        public static final int imageView1=0x7f080127;
        public static final int image_view=0x7f080169;
        public static final int item_image=0x7f08011d;
        public static final int item_text=0x7f08011e;
        public static final int ivClose=0x7f08010d;
        public static final int iv_everyday_refresh=0x7f0800b0;
        public static final int iv_fresh_all=0x7f0800ab;
        public static final int iv_left=0x7f08002d;
        public static final int iv_mid=0x7f08013e;
        public static final int iv_phone=0x7f0800c0;
        public static final int iv_right=0x7f080140;
        public static final int iv_right_more=0x7f080044;
        public static final int iv_right_qrcode=0x7f080043;
        public static final int iv_right_search=0x7f080042;
        public static final int iv_shake=0x7f080060;
        public static final int iv_snap=0x7f080138;
        public static final int iv_wifi=0x7f0800c3;
        public static final int label=0x7f080064;
        public static final int launch_product_query=0x7f080016;
        public static final int layout_about=0x7f080052;
        public static final int layout_auto_install=0x7f080048;
        public static final int layout_bottombar=0x7f080099;
        public static final int layout_checkupdate=0x7f08004e;
        /**
         * layout_comment0 to layout_comment2 are consecutive (0x133 to 0x135) only as long as no
         * IDs are inserted before them.
         */
        public static final int layout_comment0=0x7f080133;
        public static final int layout_comment1=0x7f080134;
        public static final int layout_comment2=0x7f080135;
        public static final int layout_comment_detail=0x7f080132;
        public static final int layout_container=0x7f08002f;
        public static final int layout_content=0x7f080062;
        public static final int layout_feedback=0x7f080050;
        public static final int layout_image=0x7f0800eb;
        public static final int layout_left=0x7f080040;
        public static final int layout_mid=0x7f08013d;
        public static final int layout_more=0x7f080136;
        public static final int layout_more_comment=0x7f080137;
        public static final int layout_msg_note=0x7f080046;
        public static final int layout_right=0x7f080041;
        public static final int layout_save_flow=0x7f08004c;
        public static final int layout_silent_install=0x7f08004a;
        /**
         * layout_tab1 is 0x9a and layout_tab2 is 0x9c, with textVeiw at 0x9b between them, so the
         * tab IDs are not a contiguous range.
         */
        public static final int layout_tab1=0x7f08009a;
        public static final int layout_tab2=0x7f08009c;
        public static final int layout_tab3=0x7f08009d;
        public static final int layout_tab4=0x7f08009e;
        public static final int ledou_text_show=0x7f08010b;
        public static final int listview=0x7f0800b9;
        public static final int loading_img=0x7f0800a8;
        public static final int loading_text=0x7f0800a9;
        public static final int localgame_layout=0x7f08006a;
        public static final int localgame_list=0x7f08006c;
        /**
         * The lottery_ view IDs spread across 0xe6 to 0xf5, with other IDs in between.
         */
        public static final int lottery_attack=0x7f0800e8;
        public static final int lottery_back=0x7f0800e6;
        public static final int lottery_layout_coin=0x7f0800f1;
        public static final int lottery_layout_content=0x7f0800ef;
        public static final int lottery_layout_failed=0x7f0800f4;
        public static final int lottery_layout_gamecodes=0x7f0800f2;
        public static final int lottery_layout_huafei=0x7f0800f3;
        public static final int lottery_layout_loading=0x7f0800f5;
        public static final int lottery_layout_lottery=0x7f0800f0;
        /**
         * menu_settings, 0x16b, is the highest view ID. R$string.menu_settings shares the name
         * with value 0x7f09000c.
         */
        public static final int menu_settings=0x7f08016b;
        public static final int msg_note=0x7f080047;
        public static final int mygift_layout=0x7f080054;
        public static final int nav_layout=0x7f080142;
        public static final int no_network_warn_layout=0x7f0800a6;
        public static final int nogift_iv=0x7f080059;
        public static final int nogift_layout=0x7f080058;
        public static final int normal_content=0x7f0800a2;
        public static final int noupdate_iv=0x7f08007a;
        public static final int noupdate_layout=0x7f080079;
        public static final int pager=0x7f08007c;
        public static final int pager_title_strip=0x7f08007d;
        public static final int preview_view=0x7f080166;
        public static final int prize_action_layout=0x7f080102;
        public static final int prize_app_icon=0x7f0800fd;
        public static final int prize_code=0x7f0800ff;
        public static final int prize_content_layout=0x7f0800fa;
        public static final int prize_detail_layout=0x7f0800fe;
        public static final int prize_download_game=0x7f080104;
        public static final int prize_introduce_layout=0x7f0800fc;
        public static final int prize_open_again=0x7f080103;
        /**
         * proBar (0xd8), processbar (0x126) and progressbar_download (0x164) are three distinct
         * views. R$drawable.progressbar_download is a separate value, 0x7f020080.
         */
        public static final int proBar=0x7f0800d8;
        public static final int processbar=0x7f080126;
        public static final int progressbar_download=0x7f080164;
        public static final int public_time_tv=0x7f080037;
        public static final int qrdecode_layout_text=0x7f08001c;
        public static final int quit=0x7f080017;
        public static final int rating_tv=0x7f08002a;
        public static final int rb_start=0x7f0800e1;
        public static final int recommend_layout=0x7f08005d;
        /**
         * The refresh_list_header_ IDs run from 0x118 to 0x11c; last_update holds the highest of
         * them despite being listed first.
         */
        public static final int refresh_list_header_last_update=0x7f08011c;
        public static final int refresh_list_header_progressbar=0x7f080118;
        public static final int refresh_list_header_pull_down=0x7f080119;
        public static final int refresh_list_header_release_up=0x7f08011a;
        public static final int refresh_list_header_text=0x7f08011b;
        public static final int restart_preview=0x7f080018;
        public static final int result_list=0x7f08005b;
        public static final int return_scan_result=0x7f080019;
        public static final int save_flow=0x7f08004d;
        public static final int scroll=0x7f080027;
        public static final int scroll_bar=0x7f08012d;
        public static final int search_bar=0x7f08011f;
        public static final int search_book_contents_failed=0x7f08001a;
        public static final int search_book_contents_succeeded=0x7f08001b;
        public static final int search_img=0x7f080122;
        public static final int search_layout=0x7f08005c;
        public static final int searchword_input=0x7f080121;
        public static final int show_bottom=0x7f0800e5;
        public static final int show_layout=0x7f080123;
        public static final int silent_install=0x7f08004b;
        public static final int slideview=0x7f080076;
        public static final int soft_category=0x7f0800cb;
        public static final int soft_desc=0x7f0800da;
        public static final int soft_icon=0x7f0800c9;
        public static final int soft_introduce=0x7f080130;
        public static final int soft_introduce_brief=0x7f08012f;
        public static final int soft_introduce_title=0x7f08012e;
        public static final int soft_name=0x7f0800ca;
        public static final int soft_names=0x7f0800a1;
        public static final int soft_pic=0x7f0800d9;
        public static final int soft_score=0x7f0800cc;
        public static final int soft_size=0x7f0800ce;
        public static final int soft_user=0x7f0800cd;
        public static final int soft_ver=0x7f08012a;
        public static final int soft_version=0x7f08015f;
        public static final int soft_version_new=0x7f080160;
        public static final int software_detail_layout=0x7f08002c;
        public static final int spec_icon=0x7f0800dc;
        public static final int submit_btn=0x7f080109;
        public static final int submit_number=0x7f080106;
        public static final int submit_success=0x7f08010a;
        public static final int tV_gift_title=0x7f0800fb;
        public static final int tab_comment=0x7f080031;
        public static final int tab_content_viewflipper=0x7f08006f;
        public static final int tab_introduce=0x7f080030;
        public static final int tab_localgame_layout=0x7f080077;
        public static final int tab_ranking_layout=0x7f08006d;
        public static final int tab_recommend_layout=0x7f080073;
        /**
         * The tag_ keys occupy 0x00 to 0x0f, 0x1d to 0x1f and 0x21 to 0x26, with other IDs between
         * those ranges.
         */
        public static final int tag_blankView=0x7f080021;
        public static final int tag_bottom_line=0x7f08001e;
        public static final int tag_comment=0x7f080009;
        public static final int tag_comment_agree=0x7f08000a;
        public static final int tag_comment_disagree=0x7f08000b;
        public static final int tag_download_animation=0x7f08000d;
        public static final int tag_first_release_index=0x7f08000f;
        public static final int tag_grouppositionView=0x7f080023;
        public static final int tag_image_savetraffic=0x7f080007;
        public static final int tag_image_sort=0x7f080008;
        public static final int tag_insimple=0x7f080024;
        public static final int tag_itemClick=0x7f080001;
        public static final int tag_lineview=0x7f08001f;
        public static final int tag_pageNo=0x7f080002;
        public static final int tag_position=0x7f08000c;
        public static final int tag_positionId=0x7f080004;
        public static final int tag_positionView=0x7f080022;
        public static final int tag_setting_preference_key=0x7f080005;
        public static final int tag_setting_preference_value=0x7f080006;
        public static final int tag_social_position=0x7f08000e;
        public static final int tag_software=0x7f080026;
        public static final int tag_statId=0x7f080003;
        public static final int tag_top_line=0x7f08001d;
        public static final int tag_type=0x7f080025;
        /**
         * A key for View.setTag(int, Object) must be a resource ID. The platform rejects keys
         * whose top byte is below 0x02, and these keys carry 0x7f. tag_viewHolder holds index
         * 0x00.
         */
        public static final int tag_viewHolder=0x7f080000;
        public static final int test_network_layout=0x7f0800a7;
        /**
         * textVeiw (0x9b), textView (0x92) and textview (0xaf) are three distinct IDs. A slip
         * between these names still compiles and finds a different view or null.
         */
        public static final int textVeiw=0x7f08009b;
        public static final int textView=0x7f080092;
        public static final int text_1=0x7f0800ea;
        public static final int text_v1=0x7f0800f6;
        public static final int text_v2=0x7f0800ed;
        public static final int text_v3=0x7f080107;
        public static final int textview=0x7f0800af;
        public static final int time_comment=0x7f0800d6;
        public static final int title=0x7f08013a;
        public static final int title_bar=0x7f08013c;
        public static final int titlebar_layout=0x7f080028;
        public static final int top_tab_bar=0x7f08006e;
        public static final int toptab_bottom_line=0x7f080143;
        public static final int total_tab_layout=0x7f080144;
        public static final int total_tab_produce=0x7f080147;
        public static final int total_tab_produce_shade=0x7f080146;
        public static final int total_tab_selected_image=0x7f080145;
        public static final int tv1=0x7f0800e7;
        public static final int tvMessage=0x7f08010c;
        public static final int tv_app_calc=0x7f0800c6;
        public static final int tv_award_display=0x7f08010f;
        public static final int tv_award_time=0x7f080110;
        public static final int tv_category=0x7f080129;
        public static final int tv_change=0x7f08005f;
        public static final int tv_comment=0x7f0800e3;
        public static final int tv_current_version=0x7f08004f;
        public static final int tv_debug_flag=0x7f08003f;
        public static final int tv_developer=0x7f08012b;
        public static final int tv_download_status=0x7f0800db;
        public static final int tv_downloadcount=0x7f080128;
        public static final int tv_gift=0x7f080068;
        public static final int tv_left=0x7f08002e;
        public static final int tv_lottery=0x7f080067;
        public static final int tv_mid=0x7f08013f;
        public static final int tv_prize_code=0x7f080100;
        public static final int tv_prize_tip=0x7f080105;
        public static final int tv_prize_tip_code=0x7f080101;
        public static final int tv_right=0x7f080141;
        public static final int tv_shake=0x7f080061;
        public static final int tv_time=0x7f0800e4;
        public static final int tv_title=0x7f0800c1;
        public static final int tv_username=0x7f0800e2;
        public static final int tv_wifi=0x7f0800c4;
        /**
         * umeng_common_ view IDs take 0x149 to 0x14f and umeng_fb_ view IDs take 0x150 to 0x15e.
         */
        public static final int umeng_common_notification=0x7f08014d;
        public static final int umeng_common_notification_controller=0x7f08014a;
        public static final int umeng_common_progress_bar=0x7f08014f;
        public static final int umeng_common_progress_text=0x7f080149;
        public static final int umeng_common_rich_notification_cancel=0x7f08014c;
        public static final int umeng_common_rich_notification_continue=0x7f08014b;
        public static final int umeng_common_title=0x7f08014e;
        public static final int umeng_fb_back=0x7f080151;
        public static final int umeng_fb_contact_header=0x7f080150;
        public static final int umeng_fb_contact_info=0x7f080153;
        public static final int umeng_fb_contact_update_at=0x7f080154;
        public static final int umeng_fb_conversation_contact_entry=0x7f080156;
        public static final int umeng_fb_conversation_header=0x7f080155;
        public static final int umeng_fb_conversation_list_wrapper=0x7f080157;
        public static final int umeng_fb_conversation_umeng_logo=0x7f08015c;
        public static final int umeng_fb_list_reply_header=0x7f08015d;
        public static final int umeng_fb_reply_content=0x7f08015b;
        public static final int umeng_fb_reply_content_wrapper=0x7f080159;
        public static final int umeng_fb_reply_date=0x7f08015e;
        public static final int umeng_fb_reply_list=0x7f080158;
        public static final int umeng_fb_save=0x7f080152;
        public static final int umeng_fb_send=0x7f08015a;
        public static final int undownload_layout=0x7f080069;
        public static final int update_count=0x7f080148;
        public static final int update_layout=0x7f080078;
        public static final int update_listview=0x7f08007b;
        public static final int update_tip=0x7f08006b;
        public static final int user_comment=0x7f0800d5;
        public static final int user_name=0x7f0800d4;
        public static final int viewfinder_view=0x7f080167;
        public static final int viewstub=0x7f080084;
        public static final int xiaomi=0x7f0800ec;
        public static final int your_ledou=0x7f0800e9;
}
