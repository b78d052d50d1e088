package com.jalvedex.gamecenter;

/**
 * Style IDs have type 0x0a. There are 24 fields with indices 0x00 through 0x17. Capitalised names
 * sort first, so the RatingBar_ entries at 0x14 and 0x15 precede dialog at 0x13.
 */
public final class R$style {
        public static final int AppBaseTheme=0x7f0a0000;
        /**
         * AppTheme is 0x01, directly after AppBaseTheme at 0x00.
         */
        public static final int AppTheme=0x7f0a0001;
        public static final int RatingBar_comment_edit=0x7f0a0015;
        public static final int RatingBar_softwaredetail=0x7f0a0014;
        public static final int dialog=0x7f0a0013;
        public static final int dialogWindowAnim=0x7f0a0012;
        public static final int myDialogTheme=0x7f0a0004;
        public static final int progressBar_activity_wait=0x7f0a0017;
        public static final int progressBar_download=0x7f0a0016;
        public static final int textstyle_b_black=0x7f0a0003;
        public static final int textstyle_b_white=0x7f0a0007;
        public static final int textstyle_m_black=0x7f0a000c;
        public static final int textstyle_m_gray=0x7f0a0009;
        public static final int textstyle_s_black=0x7f0a000f;
        public static final int textstyle_s_gray=0x7f0a000b;
        public static final int textstyle_setting_item_b=0x7f0a0010;
        public static final int textstyle_setting_item_s=0x7f0a0011;
        public static final int textstyle_xm_black=0x7f0a0005;
        public static final int textstyle_xm_gray=0x7f0a0008;
        public static final int textstyle_xm_white=0x7f0a0006;
        public static final int textstyle_xs_black=0x7f0a000e;
        public static final int textstyle_xs_gray=0x7f0a000a;
        public static final int textstyle_xs_white=0x7f0a000d;
        public static final int translucent=0x7f0a0002;
}
