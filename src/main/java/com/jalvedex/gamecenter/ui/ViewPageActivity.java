/*
 * Hosts a tabbed ViewPager. SectionPagerAdapter supplies the pages through the support fragment
 * manager, the PagerTabStrip from the layout shows the page titles, and a NoopPageChangeListener
 * is attached to the pager. The options menu is filled from the view_page menu resource.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.jalvedex.gamecenter.R;

public class ViewPageActivity extends FragmentActivity {

    SectionPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    PagerTabStrip mPagerTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page);

        mSectionsPagerAdapter = new SectionPagerAdapter(this, getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.handouts_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mPagerTabStrip = (PagerTabStrip) findViewById(R.id.handouts_pagertabstrip);
        // setOnPageChangeListener replaces any earlier listener on the pager instead of adding
        // another one.
        mViewPager.setOnPageChangeListener(new NoopPageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_page, menu);
        return true;
    }
}
