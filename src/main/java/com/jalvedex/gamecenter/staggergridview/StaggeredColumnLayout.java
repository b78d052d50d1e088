/*
 * Lays out children in COLUMNS equal-width columns. onMeasure measures each child at the column
 * width, assigns it to the column whose bottom is highest, and stores its position in mLefts and
 * mTops. onLayout only places children at those stored positions.
 */
package com.jalvedex.gamecenter.staggergridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of StaggeredGridView: children of equal width in COLUMNS columns, each placed at the
 * bottom of the shortest column.
 */
final class StaggeredColumnLayout extends ViewGroup {
    static final int COLUMNS = 2;

    /**
     * Per-child left and top edges, written by onMeasure and read by onLayout; they are empty
     * until the first measure.
     */
    private int[] mLefts = new int[0];
    private int[] mTops = new int[0];

    StaggeredColumnLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: a width of 1081 px with no padding gives columns
        // of 540 px, leaving 1 px unused on the right.
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int[] columnBottoms = new int[COLUMNS];
        int count = getChildCount();
        mLefts = new int[count];
        mTops = new int[count];
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The width is forced to the column width. The height is the child's own layout
            // height, or whatever the child wants for wrap_content, since the parent spec is
            // unspecified.
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            child.getLayoutParams().height));
            int column = 0;
            // Ties go to the lower column index. For example, with heights 300, 200 and 150: the
            // first child goes to column 0 at top 0, the second to column 1 at top 0, and the
            // third to column 1 at top 200, giving a content height of 350.
            for (int c = 1; c < COLUMNS; c++) {
                if (columnBottoms[c] < columnBottoms[column]) {
                    column = c;
                }
            }
            mLefts[i] = getPaddingLeft() + column * columnWidth;
            mTops[i] = getPaddingTop() + columnBottoms[column];
            columnBottoms[column] += child.getMeasuredHeight();
        }
        int height = 0;
        for (int c = 0; c < COLUMNS; c++) {
            height = Math.max(height, columnBottoms[c]);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < mLefts.length; i++) {
            View child = getChildAt(i);
            child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(), mTops[i] + child.getMeasuredHeight());
        }
    }
}
