/*
 * Handles clicks on the app detail screen. The top bar back view acts as the back key. The remark
 * button opens SoftwareCommentActivity for a result, passing the app's packageId, but only when
 * AppUtils2.isAppRecorded accepts the package name; otherwise a toast asks the user to install
 * first.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SoftwareDetailClickListener implements android.view.View.OnClickListener
{
    private SoftwareDetailActivity activity;

    SoftwareDetailClickListener(SoftwareDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.topbar_back: // 返回
                activity.onBackPressed();
                break;
            case R.id.btn_remark: 
            	// While mAppInfoExt is null, the remark button does nothing.
            	if ( activity.mAppInfoExt != null ) {
            		String packageName = activity.mAppInfoExt.packageName;
            		if ( packageName == null || AppUtils2.isAppRecorded(packageName) == false ) {
            			AppUtils2.showToast("请先安装，再进行评论！");
            		} else {
            			Intent itCommentActivity = new Intent();
            			itCommentActivity.setClass(activity,
                                SoftwareCommentActivity.class);
            			itCommentActivity.putExtra(SoftwareCommentActivity.PACKAGEID, activity.mAppInfoExt.packageId);
            			// The comment screen's reply comes back to the activity's onActivityResult
            			// under REQUEST_CODE.
            			activity.startActivityForResult(itCommentActivity, activity.REQUEST_CODE);
            		}
            	}
            	break;
            default:
                break;
        }
    }
}
