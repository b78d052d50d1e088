/*
 * Builds ViewPageActivity with Robolectric, checks that its pager has three pages, then moves to
 * each page and checks the adapter's upper-cased title and the page number that the visible
 * fragment shows.
 */
package com.jalvedex.gamecenter.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalvedex.gamecenter.AppTestBase;
import com.jalvedex.gamecenter.R;

/** The sections screen: three titled pages, each showing its number. */
public class ViewPageActivityTest extends AppTestBase
{
    @Test
    public void opensWithItsThreeSections() throws Exception
    {
        ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.handouts_pager);
        assertEquals(3, pager.getAdapter().getCount());
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3};
        for (int page = 0; page < 3; page++) {
            // false skips the smooth-scroll animation, so the page changes at once.
            pager.setCurrentItem(page, false);
            idle(100);
            assertEquals(activity.getString(titles[page]).toUpperCase(),
                    pager.getAdapter().getPageTitle(page).toString());
            // The pager keeps neighbouring fragments attached too, so the fragment on screen is
            // the one that is both visible and has the user-visible hint; its root view must be a
            // TextView.
            TextView shown = (TextView) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getView();
            assertEquals(String.valueOf(page + 1), shown.getText().toString());
        }
    }
}
