package com.jalvedex.gamecenter;

/**
 * Animation IDs share the prefix 0x7f04 and use entries 0 through 7, one for each of the eight
 * fields.
 */
public final class R$anim {
        public static final int dialog_exit_anim=0x7f040000;
        public static final int grid_item_shake=0x7f040001;
        public static final int loading_anim_rotate=0x7f040002;
        public static final int shake_anim=0x7f040003;
        public static final int umeng_fb_slide_in_from_left=0x7f040004;
        public static final int umeng_fb_slide_in_from_right=0x7f040005;
        public static final int umeng_fb_slide_out_from_left=0x7f040006;
        public static final int umeng_fb_slide_out_from_right=0x7f040007;
}
