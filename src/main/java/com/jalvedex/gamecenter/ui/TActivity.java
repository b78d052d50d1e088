/*
 * Base activity that the app's screens extend. It posts short and long toasts through ToastHandler
 * and turns the back key into a double-press exit. It also records itself in
 * AppUtils.currentActivity on resume. A shared loading view has a set order of use:
 * getConnectionView builds it, initConnView adds it hidden, and loadConnView shows the spinner in
 * place of the data view. One of the resetConnView methods then restores the data or shows the
 * failure panel with retry.
 */
package com.jalvedex.gamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

public abstract class TActivity extends Activity {
    private static final String TAG = TActivity.class.getSimpleName();

    /**
     * Longest gap in milliseconds between two back presses that still counts as a double press.
     */
    private static final long QUIT_INTERVAL = 1500;
    /**
     * Zero until the first back press, then the time of the latest press that showed the hint
     * toast.
     */
    private long lastTimeForKeycodeBack;
    private LayoutInflater mInflater = null;

    public boolean mHandlerCancel = false;

    Handler mToastHandler = new ToastHandler(this);

    /**
     * Sends what=0 with the text as obj, so ToastHandler can tell the short form from the long one
     * (what=1).
     */
    public void showToastShort(String msg) {
        Message m = Message.obtain();
        if (m == null) {
            m = new Message();
        }
        m.what = 0;
        m.obj = msg;
        mToastHandler.sendMessage(m);
    }

    public void showToastLong(String msg) {
        Message m = Message.obtain();
        if (m == null) {
            m = new Message();
        }
        m.what = 1;
        m.obj = msg;
        mToastHandler.sendMessage(m);
    }

    @Override
    public void onBackPressed() {
        // A second back press within QUIT_INTERVAL leaves; with no pending downloads the process is killed
        if (lastTimeForKeycodeBack <= 0) {
            AppUtils2.showLayoutToast(this, getResources().getString(R.string.s5));
            lastTimeForKeycodeBack = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a first press at 10000 ms and a second at 11200 ms gives a gap of 1200,
            // which is within 1500, so the app exits. A second press at 12000 ms gives 2000, so
            // the hint shows again and the timer restarts.
            if ((currentTime - lastTimeForKeycodeBack) > QUIT_INTERVAL) {
                AppUtils2.showLayoutToast(this, getResources().getString(R.string.s5));
                lastTimeForKeycodeBack = System.currentTimeMillis();
            } else {
                // With downloads still listed, the activity finishes normally so the process lives
                // on. Otherwise CenterController is destroyed and then the process is killed.
                int size = CenterController.downloadFacade.getDownloadList().size();
                if (size > 0) {
                    super.onBackPressed();
                } else {
                    CenterController.destroy();
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getConnectionView needs mInflater, so it must not be called before onCreate.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.currentActivity = this;
    }

    public View getConnectionView() {
        return getConnectionView(false, null);
    }

    /**
     * Inflates a fresh loading view that fills its parent and starts its spinner animation looping
     * without end. The noTab and handler arguments are not read here.
     */
    public View getConnectionView(boolean noTab, final Handler handler) {

        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.common_layout_conn, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        ImageView loadingView = (ImageView) layout.findViewById(R.id.loading_img);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);

        TextView loadingMsg = (TextView) layout.findViewById(R.id.loading_txt_msg);
        loadingMsg.setText(R.string.common_conn_wait_msg);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(operatingAnim);

        TextView netWorkMsg = (TextView) layout.findViewById(R.id.loading_txt_mmsg);
        netWorkMsg.getPaint().setFakeBoldText(true);
        // The message view's tag starts as false; the timeout methods set it back to false.
        netWorkMsg.setTag(false);

        return layout;
    }

    /**
     * Puts the loading view first among root's children and hides it. Null arguments do nothing.
     */
    void initConnView(ViewGroup root, View connView) {
        if (connView == null || root == null) {
            return;
        }
        root.addView(connView, 0);
        connView.setVisibility(View.GONE);
    }

    /**
     * Same as above, but the view is added at the end with the given layout params.
     */
    void initConnView(ViewGroup root, View connView, ViewGroup.LayoutParams lp) {
        if (connView == null || root == null) {
            return;
        }
        root.addView(connView, lp);
        connView.setVisibility(View.GONE);
    }

    /**
     * Hides the data view and shows the loading view with its spinner and without its failure
     * panel.
     */
    void loadConnView(View connView, final View dataView) {
        if (dataView != null && dataView.getVisibility() == View.VISIBLE) {
            dataView.setVisibility(View.GONE);
        }
        if (connView != null) {
            connView.setVisibility(View.VISIBLE);
            connView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            connView.findViewById(R.id.connfail_layout_root).setVisibility(View.GONE);
        }
    }

    /**
     * Undoes loadConnView once data arrives.
     */
    void resetConnViewWhenReceivedData(View connView, View dataView) {
        if (connView != null && connView.getVisibility() == View.VISIBLE) {
            connView.setVisibility(View.GONE);
        }
        if (dataView != null && dataView.getVisibility() != View.VISIBLE) {
            dataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts if the loading view is showing. It swaps the spinner for the failure panel and
     * gives the retry button a StatisticsClickListener.
     */
    void resetConnViewWhenTimeout(View connView) {
        if (connView != null && connView.getVisibility() == View.VISIBLE) {
            connView.findViewById(R.id.loading).setVisibility(View.GONE);
            connView.findViewById(R.id.connfail_layout_root).setVisibility(View.VISIBLE);

            TextView tips = (TextView) connView.findViewById(R.id.loading_txt_mmsg);
            Button btnReries = (Button) connView.findViewById(R.id.retry);
            btnReries.setOnClickListener(new StatisticsClickListener(this));

            tips.setTag(false);
        }
    }

    /**
     * On a failed receive the loading view is only hidden; the data view keeps whatever visibility
     * it had.
     */
    void resetConnViewWhenReceiveFail(View connView) {
        if (connView != null && connView.getVisibility() == View.VISIBLE) {
            connView.setVisibility(View.GONE);
        }
    }

    /**
     * Like the one-argument timeout method, but a non-null cl also shows the failure image and a
     * cancel button wired to cl. Retry gets a ReportClickListener.
     */
    void resetConnViewWhenTimeout(View connView, final View.OnClickListener cl) {
        if (connView != null && connView.getVisibility() == View.VISIBLE) {
            connView.findViewById(R.id.loading).setVisibility(View.GONE);
            connView.findViewById(R.id.connfail_layout_root).setVisibility(View.VISIBLE);

            TextView tips = (TextView) connView.findViewById(R.id.loading_txt_mmsg);
            Button btnReries = (Button) connView.findViewById(R.id.retry);
            Button btnCancel = (Button) connView.findViewById(R.id.cancel);
            ImageView connfailImg = (ImageView) connView.findViewById(R.id.connfail_img);

            if (cl != null) {
                connfailImg.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(new DelegatingClickListener(this, cl));
            } else {
                connfailImg.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
            btnReries.setOnClickListener(new ReportClickListener(this));

            tips.setTag(false);
        }
    }
}
