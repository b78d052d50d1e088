/*
 * Shows the about screen: a TitleBarLayout with a close icon and label, and the release time from
 * AppConfig.publicTime. It reports pause and resume to AnalyticsHelper, and back simply finishes.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.view.TitleBarLayout;

public class HelpActivity extends TActivity {
	TitleBarLayout mTitleBarLayout;
	private View.OnClickListener mTitleOnClickListener = new HelpCloseListener(this);

	private void initTitleBar() {
		mTitleBarLayout = (TitleBarLayout) findViewById(R.id.title);
		// Only the left slot is set up; the two null arguments to setOnClickListener leave the
		// other slots without handlers.
		mTitleBarLayout.setLeft(true, getResources().getDrawable(
				R.drawable.titlebar_close), "关于");
		mTitleBarLayout.setOnClickListener(mTitleOnClickListener, null, null);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);
		initTitleBar();
		TextView aboutText = (TextView) findViewById(R.id.about_updatetime);
		aboutText.setText("发布时间：" + AppConfig.publicTime);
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

}
