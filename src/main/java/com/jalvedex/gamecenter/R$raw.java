package com.jalvedex.gamecenter;

/**
 * Raw IDs have type 0x05 and are read as byte streams through Resources.openRawResource.
 */
public final class R$raw {
        public static final int beep=0x7f050000;
        public static final int shake_sound=0x7f050001;
        public static final int task_finish=0x7f050002;
}
