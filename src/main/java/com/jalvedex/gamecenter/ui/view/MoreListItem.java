/*
 * Drives paged loading through a footer it adds to a ListView, moving through ready, loading,
 * fail, end and no-data states that showState both records and displays. onScroll and footer taps
 * start requestPage, which records the page and the list count, then queues a load message and a
 * delayed timeout. handleMessage then calls the listener's getMoreData, or, if the timeout fires
 * while still loading, onTimeout and the fail state. The caller reports each outcome with
 * stopTimeOutChecking, then hasLoadMoreList, hasEndLoadList, showNoData or showTimeOutOrFail.
 * destroy removes pending messages so none can reach a listener that is gone.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;

/**
 * Load-more footer of a paged list. It asks its listener for page 1 when the list is first shown,
 * and for the next page when the footer comes into view after a page arrived with more to come.
 * A request that gets no answer in time, or a failed one, shows a retry text; tapping it asks for
 * the same page again.
 */
public class MoreListItem implements AbsListView.OnScrollListener, View.OnClickListener, Handler.Callback {
    /** Time allowed for a page to arrive, in milliseconds. */
    private static final long TIMEOUT_MILLIS = 30000;
    private static final int MSG_LOAD = 0;
    private static final int MSG_TIMEOUT = 1;

    /** More pages may come; the next one is asked for when the footer is seen. */
    private static final int STATE_READY = 0;
    private static final int STATE_LOADING = 1;
    /** Failed or timed out: a tap retries. */
    private static final int STATE_FAIL = 2;
    /** Everything is loaded. */
    private static final int STATE_END = 3;
    /** The list has nothing to show. */
    private static final int STATE_NO_DATA = 4;

    private ListView mListView;
    private IMoreDataListener mListener;
    private LinearLayout mFooter;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Handler bound to the looper of the thread that builds the item, with this item as its
     * callback.
     */
    private Handler mHandler = new Handler(this);
    private int mState = STATE_READY;
    /**
     * Next page to ask for; only hasLoadMoreList advances it.
     */
    private int mPage = 1;
    /** The page asked for last (0 before the first). */
    private int mAskedPage = 0;
    /** Item count of the list when the last page was asked for; -1 before the first. */
    private int mRequestedTotal = -1;

    /**
     * Call before listView.setAdapter: the footer is added and the item becomes the list's scroll
     * listener.
     */
    public MoreListItem(ListView listView, IMoreDataListener listener) {
        mListView = listView;
        mListener = listener;
        Context context = listView.getContext();
        mFooter = new LinearLayout(context);
        mFooter.setOrientation(LinearLayout.HORIZONTAL);
        mFooter.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels, e.g. 15 px at density 1.5.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooter.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mFooter.addView(mTextView);
        mFooter.setOnClickListener(this);
        showState(STATE_READY);
        // Added as not selectable; taps reach the footer's own OnClickListener.
        listView.addFooterView(mFooter, null, false);
        listView.setOnScrollListener(this);
    }

    private void showState(int state) {
        mState = state;
        switch (state) {
        case STATE_READY:
        case STATE_LOADING:
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.common_conn_wait_msg);
            break;
        case STATE_FAIL:
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.network_download_retry);
            break;
        case STATE_END:
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.mobile_has_more);
            break;
        // STATE_NO_DATA hides both the spinner and the text, leaving only the padding.
        default:
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Asks for mPage; the listener is called from the message queue, outside the list's layout.
     */
    private void requestPage() {
        if (mListView == null) {
            return;
        }
        showState(STATE_LOADING);
        mAskedPage = mPage;
        // Remembered so that onScroll asks again only after the list has grown; the count includes
        // the footer.
        mRequestedTotal = mListView.getCount();
        // An earlier timeout is dropped, so only the newest request can time out.
        mHandler.removeMessages(MSG_TIMEOUT);
        // Both messages are queued: the load is handled next, and the timeout fires 30 s later
        // unless a reply calls stopTimeOutChecking.
        mHandler.sendEmptyMessage(MSG_LOAD);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After destroy, nothing is passed on, but the message is still consumed.
        if (mListener == null) {
            return true;
        }
        if (msg.what == MSG_LOAD) {
            // Uses mPage at delivery time, which normally equals mAskedPage.
            mListener.getMoreData(mListView, mPage);
        } else if (msg.what == MSG_TIMEOUT && mState == STATE_LOADING) {
            mListener.onTimeout();
            showTimeOutOrFail();
        }
        return true;
    }

    /**
     * An answer came; called first in every reply.
     */
    public void stopTimeOutChecking() {
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    /**
     * Everything is loaded (the screens call it for the last page, PagedData.isLastPage).
     */
    public void hasEndLoadList() {
        showState(STATE_END);
    }

    /**
     * A page arrived and more exist: the next page is asked for when the footer is seen. Calling it
     * twice for one page (CategoryRecommondActivity does) skips no page.
     */
    public void hasLoadMoreList() {
        // Based on mAskedPage, not mPage, so a second call after page 2 still gives 3, not 4.
        mPage = mAskedPage + 1;
        showState(STATE_READY);
    }

    /**
     * The first page was empty.
     */
    public void showNoData() {
        showState(STATE_NO_DATA);
    }

    /**
     * The page failed or timed out; a tap asks for it again.
     */
    public void showTimeOutOrFail() {
        stopTimeOutChecking();
        showState(STATE_FAIL);
    }

    public void destroy() {
        mHandler.removeMessages(MSG_LOAD);
        mHandler.removeMessages(MSG_TIMEOUT);
        mListener = null;
        mListView = null;
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading, end or no-data states do nothing.
        if (mState == STATE_FAIL || mState == STATE_READY) {
            requestPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the ready state asks for a page; an empty visible range is ignored.
        if (mState != STATE_READY || visibleItemCount <= 0) {
            return;
        }
        // Page 1 as soon as the list is shown; later pages when the footer (the last item) is in
        // view and the list has grown since the last request.
        if (mRequestedTotal < 0
                || (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mRequestedTotal)) {
            requestPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null) {
            // Scroll-state changes are passed on, since this item holds the list's only scroll
            // listener.
            mListener.onScrollStateChanged(view, scrollState);
        }
    }

    public interface IMoreDataListener {
        /**
         * @param view the list
         * @param page the page wanted, from 1
         */
        void getMoreData(AbsListView view, int page);

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onTimeout();
    }
}
