package com.jalvedex.gamecenter;

/**
 * StaggeredGridView_numColumns is 1, so StaggeredGridView[1] is 0x7f010001, which is
 * R$attr.numColumns. Reordering either table breaks that pairing.
 */
public final class R$styleable {
        /** Attributes that can be used with a StaggeredGridView. */
        public static final int[] StaggeredGridView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /** Offset of drawSelectorOnTop in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_drawSelectorOnTop = 0;
        /** Offset of numColumns in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_numColumns = 1;
        /** Offset of itemMargin in the {@link #StaggeredGridView} array. */
        public static final int StaggeredGridView_itemMargin = 2;
}
