package com.jalvedex.gamecenter;

/**
 * This is the only menu: type 0x0b, entry 0, read with MenuInflater.inflate.
 */
public final class R$menu {
        public static final int activity_main=0x7f0b0000;
}
