/*
 * Fills a pager page with a centered TextView showing the "section_number" int from its arguments.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 页卡填充
 */
public final class SectionFragment extends Fragment {

    @Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        // The arguments bundle must be set; SectionPagerAdapter sets section_number to position
        // plus one, so page 0 shows "1".
        textView.setText(Integer.toString(getArguments().getInt("section_number")));
        return textView;
    }

}
