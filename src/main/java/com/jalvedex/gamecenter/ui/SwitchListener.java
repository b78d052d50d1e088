/*
 * Saves a More page toggle to the settings preferences under the switch's tag, then reloads
 * AppSettings. The auto install, silent install and save-flow toggles first log an analytics event
 * with the new state. Turning silent install on adds a root check. The preference and "isroot" are
 * saved true only when the device is rooted and root permission is held or granted. Otherwise both
 * are saved false, the switch is reset to off, and a toast is shown.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.view.SlipSwitch;
import com.jalvedex.gamecenter.ui.view.SlipSwitch.OnSwitchListener;

/**
 * 滑动开关事件监听器
 */
final class SwitchListener implements OnSwitchListener {

	private MoreActivity activity;

	SwitchListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwitched(final View v, boolean checked) {
		String tag = (String) v.getTag();
		if (tag.equals("auto_intall_preference")) {
			AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
					AnalyticsHelper.LABEL_AUTO_INSTALL + String.valueOf(checked));
		} else if (tag.equals("silent_intall_preference")) {
			AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
					AnalyticsHelper.LABEL_SILENT_INSTALL + String.valueOf(checked));
		} else if (tag.equals("save_flow_preference")) {
			AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
					AnalyticsHelper.LABEL_SAVE_FLOW + String.valueOf(checked));
		}
		SharedPreferences sp = CenterApp.getAppContext().getSharedPreferences(
				"com.baozi.android.center.settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (tag.equals("silent_intall_preference")) {
			// A stored isroot of true is rechecked with hasRootPermission. A stored false goes
			// straight to requesting permission through isRootGranted, and that result is logged.
			boolean exist = sp.getBoolean("isroot", false);
			if (checked) {
				if (AppUtils.isRooted()) {
					if (exist) {
						exist = AppUtils.hasRootPermission();
					}
					if (!exist) {
						Toast.makeText(activity.mContext, "静默安装需要获取ROOT权限！", Toast.LENGTH_SHORT).show();
						exist = AppUtils.isRootGranted();
						AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_ROOT_RESULT,
								String.valueOf(exist));
					}
					if (exist) {
						editor.putBoolean(tag, checked);
						editor.putBoolean("isroot", true);
						editor.commit();
					} else {
						editor.putBoolean(tag, false);
						editor.putBoolean("isroot", false);
						editor.commit();
						final SlipSwitch switchView = (SlipSwitch) v;
						switchView.setSwitchState(false);
						switchView.invalidate();
						Toast.makeText(activity.mContext, "获取ROOT权限失败，请检查ROOT权限管理！",
								Toast.LENGTH_SHORT).show();
					}
					AppSettings.getInstance().reloadSettings();
					return;
				}
				// Reached when the device is not rooted: the preference is saved false, the switch
				// is forced off and the user is told by toast.
				editor.putBoolean(tag, false);
				editor.putBoolean("isroot", false);
				editor.commit();
				final SlipSwitch switchView = (SlipSwitch) v;
				switchView.setSwitchState(false);
				switchView.invalidate();
				AppSettings.getInstance().reloadSettings();
				Toast.makeText(activity.mContext, "你手机还没ROOT!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Every path except turning silent install on ends here, including turning it off, which
		// skips the root check.
		sp.edit().putBoolean(tag, checked).commit();
		AppSettings.getInstance().reloadSettings();
	}
}
