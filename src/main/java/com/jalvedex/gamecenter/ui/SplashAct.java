/*
 * Shows the splash screen and starts the app's launch. It tints the screen with the colour of the
 * splash image's corner pixel and adds a launcher shortcut the first time it runs. When log-file
 * output is enabled it opens a list dialog; otherwise it posts InitNetworkTask and schedules a
 * message to SplashHandler after SPLASH_SHOW_TIME. What follows an item choice, a dialog dismissal
 * or that delayed message is up to ServerSelectListener, SplashDismissListener and SplashHandler,
 * each given this activity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.ui.dialog.AlertParams;

import java.util.ArrayList;
import java.util.List;

public class SplashAct extends TActivity {
    public static final String TAG = SplashAct.class.getSimpleName();

    /**
     * Delay in milliseconds before MSG_TYPE_SHOW_ACTIVIY reaches mHandler, here 2.2 seconds.
     */
    public static final int SPLASH_SHOW_TIME = 2200;
    public static final int MSG_TYPE_SHOW_ACTIVIY = 0;
    public static final int MSG_TYPE_FINISH_ACTIVIY = 1;

    Handler mHandler = new SplashHandler(this);

    /**
     * Overrides TActivity's double-press exit with an empty body, so the back key does nothing
     * while the splash is up.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        initSplashBitmap();

        initShortcut();

        // Only one branch runs: either the dialog path or the timed path.
        if (AppLog.isLogFileEnabled()) {
            AppLog.logError(TAG, "22222222");
            showAddressSelectDialog();
        } else {
            CenterApp.post(new InitNetworkTask(this));
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_SHOW_ACTIVIY, SPLASH_SHOW_TIME);
        }
        AnalyticsHelper.setExceptionReporting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }

    private void initSplashBitmap() {
        final BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.splash);
        // Use the splash image's bottom-right pixel as the surrounding background colour
        int rgb = bd.getBitmap().getPixel(bd.getBitmap().getWidth() - 1,
                bd.getBitmap().getHeight() - 1);

        View rootView = findViewById(R.id.splash_rootview);
        rootView.setBackgroundColor(rgb);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.splash_imageview);
        imageView.setBackgroundColor(rgb);
        imageView.setImageDrawable(bd);
    }

    /**
     * The "shortcut" preference flag makes AppUtils.addShortcut run only once, when the flag is
     * still false.
     */
    private void initShortcut() {
        final String TEXT_KEY_SHORTCUT = "shortcut";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shortcut = preferences.getBoolean(TEXT_KEY_SHORTCUT, false);
        if (!shortcut) {
            AppUtils.addShortcut(this);
            // commit() writes the flag synchronously, so a quick relaunch reads true.
            preferences.edit().putBoolean(TEXT_KEY_SHORTCUT, true).commit();
        }
    }

    /**
     * Builds a two-item list dialog titled with R.string.app_server; ServerSelectListener handles
     * the chosen item.
     */
    private void showAddressSelectDialog() {
        List<String> listItems = new ArrayList<String>();
        listItems.add("正式环境(阿里云)");
        listItems.add("测试环境(小李机子)");

        AlertParams params = new AlertParams();
        params.titleResId = R.string.app_server;

        AlertDialogCustom dialog = new AlertDialogCustom(this, R.style.dialog, params);
        dialog.setListItems(listItems, new ServerSelectListener(this, dialog));
        // Any dismissal of the dialog, including one after a choice, goes to
        // SplashDismissListener.
        dialog.setOnDismissListener(new SplashDismissListener(this));
        dialog.show();
    }
}
