/*
 * Wraps one StaggeredColumnLayout in a ScrollView and fills it from a ListAdapter. setAdapter and
 * every data-set change rebuild all the child views through fillItems. Each child's click comes
 * back through onClick, which passes it to the item listener with its position. Views are never
 * recycled, so every item's view exists at once.
 */
package com.jalvedex.gamecenter.staggergridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * A vertically scrolling grid of adapter views in columns; each item goes to the shortest column,
 * so items of different heights stack without gaps. A tap on an item goes to the
 * OnItemClickListener.
 */
public class StaggeredGridView extends ScrollView implements View.OnClickListener {
    private StaggeredColumnLayout mContent;
    private ListAdapter mAdapter = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * A change and an invalidation both trigger the same full rebuild.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public StaggeredGridView(Context context) {
        super(context);
        init(context);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContent = new StaggeredColumnLayout(context);
        // A ScrollView takes a single child, so the content layout is added once here and every
        // item goes inside it.
        addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed first, so later changes to that adapter no longer
        // rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fillItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * One view per adapter item, in adapter order.
     */
    private void fillItems() {
        mContent.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so the adapter creates a new view for every item on
            // every rebuild.
            View child = mAdapter.getView(i, null, mContent);
            // The grid itself becomes each view's click listener, replacing any click listener the
            // adapter set on the view.
            child.setOnClickListener(this);
            mContent.addView(child);
        }
    }

    @Override
    public void onClick(View view) {
        // The child index equals the adapter position because fillItems adds one child per item,
        // in order. A view no longer in the layout gives -1 and is ignored.
        int position = mContent.indexOfChild(view);
        if (mOnItemClickListener != null && position >= 0) {
            mOnItemClickListener.onItemClick(this, view, position, mAdapter.getItemId(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }
}
