/*
 * Shows snapshots full-screen, one swipeable page per image URL. open writes each URL as a
 * numbered "picURL" extra and adds the start index. onCreate reads the URLs back in order and
 * inflates a page for each one. Each page's image view is handed to IconLoader, and the page is
 * added to HorizonScrollLayout. A dot bar follows the current page. For example, three URLs with
 * index 1 give the extras picURL0 to picURL2, three pages and three dots, with page 1 shown first.
 */
package com.jalvedex.gamecenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.ui.view.DotProgressBar;
import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;

import java.util.ArrayList;

public class ShowSnapshotActivity extends TActivity{
    private static final String TAG = ShowSnapshotActivity.class.getName();

    /**
     * The page shown first. It comes from "picIndex" and defaults to 0 when that extra is missing.
     */
    private int mCurIndex = 0;
    
    DotProgressBar mDotProgressBar = null;
    private ArrayList mDotList = new ArrayList();
    HorizonScrollLayout mHScrollLayout = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_snapshot_activity);
        mHScrollLayout = (HorizonScrollLayout)findViewById(R.id.horizon_scroll_layout);
        
        Intent intent = getIntent();
        mCurIndex = intent.getIntExtra("picIndex", 0);
        
        // i counts the pages and also forms the extra key, so an empty URL in the middle of the
        // list stops the loop and drops every URL after it.
        int i = 0;
        String snapshotURL;
        // one page per "picURL<n>" extra, until the first missing one
        while(true){
            snapshotURL = intent.getStringExtra("picURL"+i);
            if(snapshotURL == null || snapshotURL.length() == 0){
                break;
            }
            
            View newView = this.getLayoutInflater().inflate(R.layout.snapshot_image_item, null);
            newView.setOnClickListener(new ShowSnapshotCloseListener(this));
            ImageView icon = (ImageView) newView.findViewById(R.id.snapshot_image);
            
            // Only a non-null bitmap is set here; the image view itself is also passed to the
            // loader.
            Bitmap bitmap = IconLoader.getInstance().loadBitmap(snapshotURL, icon, null, true);        
            if(bitmap != null) {
                icon.setImageBitmap(bitmap);
            }
            
            mHScrollLayout.addView(newView);
            i++;
        }
        mHScrollLayout.setOnTouchScrollListener(new ShowSnapshotScrollListener(this));        
        
        this.mDotProgressBar = (DotProgressBar) this
        		.findViewById(R.id.dotprogressbar);
        this.mDotProgressBar.setCenter(true);
        
        // The dot bar and the scroll layout start at the same index, so the highlighted dot
        // matches the first page shown.
        this.mDotProgressBar.setCurProgress(mCurIndex);
        this.mHScrollLayout.setDisplayedChildNoAmin(mCurIndex);
        // With zero or one page the dot bar is hidden. With two or more pages it gets one dot per
        // page.
        if(this.mHScrollLayout.getChildCount() > 1) {
            this.mDotProgressBar.SetDotbarNum(mHScrollLayout.getChildCount());
            this.mDotProgressBar.SetDotbarIconResource(
                    R.drawable.game_recommend_dot,
                    R.drawable.game_recommend_dot_select);
        } else {
            this.mDotProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if(this.mHScrollLayout != null) {
            // The pages are removed before the layout is destroyed, and each field is nulled after
            // its cleanup.
            mHScrollLayout.removeAllViews();
            mHScrollLayout.destroy();
            mHScrollLayout = null;
        }
        
        if(mDotProgressBar != null) {
            mDotProgressBar.destroy();
            mDotProgressBar = null;
        }
        
        if(mDotList != null) {
            this.mDotList.clear();
        	mDotList = null;
        }
        
        super.onDestroy();
    }

    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) { 
        // Returning false stops the options menu from opening on this screen.
        return false; 
    }
    @Override
    public void onBackPressed() {
        finish();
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
    
    public static void open(Activity context, ArrayList urlArray, int curIndex){
        // A null or empty list starts nothing. Each element is cast to String, and curIndex is
        // passed on unchecked.
        if(urlArray == null || urlArray.size() <= 0) return;
        Intent intent = new Intent(context, ShowSnapshotActivity.class);
        for(int i=0; i<urlArray.size(); i++){
            intent.putExtra("picURL"+i, (String)urlArray.get(i));
        }
        intent.putExtra("picIndex",curIndex);
        context.startActivity(intent);
    }
}
