package com.jalvedex.gamecenter;

/**
 * These three attributes appear in the same order as the StaggeredGridView styleable array, whose
 * offsets 0, 1 and 2 index them.
 */
public final class R$attr {
        public static final int drawSelectorOnTop=0x7f010000;
        public static final int numColumns=0x7f010001;
        public static final int itemMargin=0x7f010002;
}
