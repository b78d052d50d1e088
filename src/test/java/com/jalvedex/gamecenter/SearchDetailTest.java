/*
 * Drives the search, game-detail and comment screens end to end under Robolectric. openSearch,
 * searchFor and openDetail chain together: the title bar tap, the typed keyword, and the first
 * result row. Each waits for the next activity and its data, and the tests start from whichever
 * step they need. Assertions compare against fixed catalogue content such as WYRM's 12 comments
 * and 4 screenshots. The static helpers read text through adapters or build touch events from
 * SystemClock times, then idle so posted work runs.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.ui.SearchActivity;
import com.jalvedex.gamecenter.ui.SearchResultActivity;
import com.jalvedex.gamecenter.ui.ShowSnapshotActivity;
import com.jalvedex.gamecenter.ui.SoftwareCommentActivity;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;
import com.jalvedex.gamecenter.ui.view.DotProgressBar;
import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;

/** Search, game detail and posting a comment, from the title bar's search button on. */
public class SearchDetailTest extends AppTestBase
{
    /** The catalogue game with 12 comments, 4 screenshots and a long introduction. */
    static final String WYRM = "com.example.games.wyrmcovenant";

    @Test
    public void searchByHotWordTypedKeywordAndRefine() throws Exception
    {
        SearchActivity search = openSearch();
        ViewGroup words = (ViewGroup) search.findViewById(R.id.search_hotword_layout);
        // The hot words arrive after the screen opens, so the layout is polled until it has
        // children.
        waitFor("hot words", () -> words.getChildCount() > 0);
        // Compared as a set, so the order the words are laid out in does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("忍者", "赛车", "龙", "塔防", "篮球", "消除", "Racer", "Puzzle")),
                texts(words));
        for (int i = 0; i < words.getChildCount(); i++) {
            if (((TextView) words.getChildAt(i)).getText().toString().equals("龙")) words.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList("龙盟契约"), results(follow(search, SearchResultActivity.class)));

        SearchResultActivity result = searchFor(search, "篮球");
        assertEquals(Arrays.asList("巷口篮球"), results(result));
        ((EditText) result.findViewById(R.id.search_word)).setText("赛车");
        result.findViewById(R.id.search_button).performClick();
        // The previous search left exactly one row, so a size other than 1 shows the list was
        // replaced by the refined search.
        waitFor("refined results", () -> results(result).size() != 1);
        assertEquals(Arrays.asList("扭力漂移", "沙丘拉力88", "霓虹大道", "油门山丘"), results(result));

        EditText field = (EditText) search.findViewById(R.id.search_bar_et);
        field.setText("");
        // Reset so the count below holds only the two refusals that follow.
        ShadowToast.reset();
        search.findViewById(R.id.search_bar_ivbtn).performClick();
        // The keyboard's search action takes the same path as the button, so the empty field gives
        // a second toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void detailShowsGameScreenshotsIntroAndPagedComments() throws Exception
    {
        SoftwareDetailActivity detail = openDetail("龙");
        assertEquals("Wyrm Covenant", text(detail, R.id.topbar_title));
        assertEquals("4.2.0", text(detail, R.id.soft_version_name));
        assertEquals("0.29M", text(detail, R.id.soft_size_name));
        assertEquals("角色扮演", text(detail, R.id.tvCategory));
        assertEquals("下载:26.4万+", text(detail, R.id.tvNumberDownload));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.soft_score)).getRating(), 0);

        ViewGroup strip = (ViewGroup) detail.findViewById(R.id.horizontalListView);
        // A first child wider than zero means the strip has been laid out, so the coordinates used
        // below are real.
        waitFor("screenshots", () -> strip.getChildCount() == 4 && strip.getChildAt(0).getWidth() > 0);
        View third = strip.getChildAt(2);
        // Drags leftward from near the right edge to x=5, so the shots scroll toward the left.
        drag(strip, strip.getWidth() - 5, 5);
        // The third shot comes after two others, so it can begin less than two shot-widths from
        // the left only if the drag moved it.
        assertTrue("strip scrolled", third.getLeft() < third.getWidth() * 2);
        // Taps the middle of the third shot, 5 px below its top, in the strip's own coordinates.
        tap(strip, third.getLeft() + third.getWidth() / 2, third.getTop() + 5);
        ShowSnapshotActivity shots = follow(detail, ShowSnapshotActivity.class);
        HorizonScrollLayout pages = (HorizonScrollLayout) shots.findViewById(R.id.horizon_scroll_layout);
        DotProgressBar dots = (DotProgressBar) shots.findViewById(R.id.dotprogressbar);
        assertEquals(4, pages.getChildCount());
        // The extra's index counts from 0 while the image names count from 1, so picURL2 is the
        // third shot, 1009-3.png.
        assertTrue(shots.getIntent().getStringExtra("picURL2").endsWith("/img/shot/1009-3.png"));
        // The viewer opens on the tapped shot: screen index 2 is the third of four.
        assertEquals(2, pages.getCurScreen());
        assertEquals(2, markedDot(dots));
        // A leftward swipe advances one page; idling 1000 ms lets the scroll settle before the
        // page and its dot are read.
        drag(pages, pages.getWidth() - 10, 10);
        idle(1000);
        assertEquals(3, pages.getCurScreen());
        assertEquals(3, markedDot(dots));

        View brief = detail.findViewById(R.id.soft_brief), full = detail.findViewById(R.id.soft_introduce);
        // The brief text of this long introduction is cut off with an ellipsis.
        assertTrue(text(detail, R.id.soft_brief).endsWith("..."));
        detail.findViewById(R.id.spread_button).performClick();
        assertEquals(View.GONE, brief.getVisibility());
        assertEquals(View.VISIBLE, full.getVisibility());
        full.performClick();
        assertEquals(View.VISIBLE, brief.getVisibility());
        assertEquals(View.GONE, full.getVisibility());

        detail.findViewById(R.id.pi_more_comment).performClick();
        ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
        // Ten comments make the first page, and one further row is not a Comment, which is why the
        // loop below filters by type.
        waitFor("first comment page", () -> comments.getAdapter().getCount() == 10 + 1);
        // Scrolling to the list's footer asks for the next page.
        HomeTabsTest.toFooter(comments);
        waitFor("second comment page", () -> comments.getAdapter().getCount() > 10 + 1);
        idle(100);
        // Each row shows its own comment's author. The tenth comment has none, and its row, recycled
        // from an earlier comment's, shows no name.
        assertTrue(comments.getFirstVisiblePosition() <= 9 && comments.getLastVisiblePosition() >= 9);
        for (int i = 0; i < comments.getChildCount(); i++) {
            // Child i of the ListView is adapter position first-visible + i.
            Object comment = comments.getItemAtPosition(comments.getFirstVisiblePosition() + i);
            if (comment instanceof Comment) {
                TextView name = (TextView) comments.getChildAt(i).findViewById(R.id.item_user_name);
                assertEquals(((Comment) comment).userName, name.getText().toString());
            }
        }
    }

    @Test
    public void commentDatedByTheDayAloneShowsThatDate() throws Exception
    {
        // Its newest comment has a date and no time: the search's list, the detail and its comments.
        SoftwareDetailActivity detail = openDetail("篮球");
        // Both the detail's latest-comment line and the first comment row show only the date when
        // the comment carries no time.
        assertEquals("2014-03-12", text(detail, R.id.tv_comment_time));
        assertEquals("2014-03-12", ((TextView) firstComment(detail).findViewById(R.id.item_date)).getText().toString());
    }

    @Test
    public void postedCommentComesBackFirstWithItsRating() throws Exception
    {
        PackageInfo installed = new PackageInfo();
        installed.packageName = WYRM;
        // The game's package is registered as installed with the shadow package manager before the
        // detail opens.
        shadowOf(CenterApp.getAppContext().getPackageManager()).installPackage(installed);
        SoftwareDetailActivity detail = openDetail("龙");
        detail.findViewById(R.id.btn_remark).performClick();
        // Peeking leaves the request queued for follow, and the same intent is needed later so
        // receiveResult can match it to its request code.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        SoftwareCommentActivity write = follow(detail, SoftwareCommentActivity.class);
        RatingBar stars = (RatingBar) write.findViewById(R.id.feedback_rating);

        // The view with id 3 is the send control; with neither text nor rating the send is refused
        // with a toast.
        write.findViewById(3).performClick();
        assertEquals("请输入文字或者星级", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.app_editfb)).setText("巨龙很威风");
        stars.setRating(4.5f);
        write.findViewById(3).performClick();
        // The activity finishes once the comment has been sent.
        waitFor("the comment to be sent", write::isFinishing);
        // Hands the comment screen's result back to the detail, as a return from it would, so the
        // detail can show the new comment.
        shadowOf(detail).receiveResult(asked, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        assertEquals("巨龙很威风", text(detail, R.id.tv_comment));

        // The posted comment must head the list with the 4.5 stars it was given.
        View first = firstComment(detail);
        assertEquals("巨龙很威风", ((TextView) first.findViewById(R.id.item_content)).getText().toString());
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.item_rating_bar)).getRating(), 0);
    }

    @Test
    public void resultScreenRefusesEmptyKeywordAndKeepsListWhenNothingMatches() throws Exception
    {
        SearchResultActivity result = searchFor(openSearch(), "龙");
        EditText field = (EditText) result.findViewById(R.id.search_word);
        field.setText("");
        result.findViewById(R.id.search_button).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // A keyword with no match shows a toast and leaves the previous results in place.
        field.setText("没有这款游戏");
        result.findViewById(R.id.search_button).performClick();
        waitFor("the no-result message", () -> "没有找到相关游戏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("龙盟契约"), results(result));
    }

    @Test
    public void rateLabelPerHalfStarAndStarsAloneBecomeTheComment() throws Exception
    {
        startApp();
        // Built directly with only a package id extra, without going through search or detail.
        SoftwareCommentActivity write = Robolectric.buildActivity(SoftwareCommentActivity.class, new Intent()
                .putExtra(SoftwareCommentActivity.PACKAGEID, 7310000000000001003L)).setup().get();
        RatingBar stars = (RatingBar) write.findViewById(R.id.feedback_rating);
        TextView label = (TextView) write.findViewById(R.id.feedback_rating_text);
        // Two half-star steps share each label: half=7 (3.5 stars) reads labels[6], 不错.
        String[] labels = {"很差", "很差", "较差", "较差", "一般", "一般", "不错", "不错", "力荐", "力荐"};
        for (int half = 1; half <= 10; half++) {
            stars.setRating(half / 2f);
            assertEquals(half / 2f + " stars", labels[half - 1], label.getText().toString());
        }
        stars.setRating(0);
        // At zero stars the label takes this fixed colour.
        assertEquals(0xFF555555, label.getCurrentTextColor());

        stars.setRating(3.5f);
        // Stars alone, with no text, are accepted, and the rating's label becomes the comment's
        // content.
        write.findViewById(3).performClick();
        waitFor("the comment to be sent", write::isFinishing);
        Comment sent = shadowOf(write).getResultIntent().getParcelableExtra(SoftwareCommentActivity.COMMENT);
        assertEquals("不错", sent.content);
        // Stars are scaled by 20 when sent: 3.5 × 20 = 70.
        assertEquals(70, sent.rating);
    }

    /** Starts the app and taps the title bar's search button. */
    static SearchActivity openSearch() throws Exception
    {
        DCenterTabAct tabs = startApp();
        tabs.findViewById(R.id.title_search_btn).performClick();
        return follow(tabs, SearchActivity.class);
    }

    /** Types the keyword on the search screen, taps its search button and waits for the results. */
    static SearchResultActivity searchFor(SearchActivity search, String keyword) throws Exception
    {
        ((EditText) search.findViewById(R.id.search_bar_et)).setText(keyword);
        search.findViewById(R.id.search_bar_ivbtn).performClick();
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        // Waits for at least one row, so this helper never returns an empty result screen.
        waitFor("results", () -> results(result).size() > 0);
        return result;
    }

    /** The detail screen of the first game found for the keyword, opened from its result row. */
    public static SoftwareDetailActivity openDetail(String keyword) throws Exception
    {
        SearchResultActivity result = searchFor(openSearch(), keyword);
        ListView list = (ListView) result.findViewById(R.id.search_result_list);
        // Rows must be laid out before the first child can be clicked.
        waitFor("result rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        SoftwareDetailActivity detail = follow(result, SoftwareDetailActivity.class);
        // The remark button turning visible marks the point where the detail has loaded its game.
        waitFor("the detail", () -> detail.findViewById(R.id.btn_remark).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Opens the detail's comments tab and gives the row of its first comment. */
    static View firstComment(SoftwareDetailActivity detail) throws Exception
    {
        detail.findViewById(R.id.pi_more_comment).performClick();
        ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
        waitFor("comments", () -> comments.getAdapter().getCount() > 1);
        // getView with no recycled view builds a fresh row for position 0, whatever rows are on
        // screen.
        return comments.getAdapter().getView(0, null, comments);
    }

    /** The game names that the result list shows. */
    static List<String> results(SearchResultActivity result) throws Exception
    {
        // Waits until the list is shown, so callers never read it before the search has loaded.
        waitFor("results", () -> result.findViewById(R.id.search_result_list).getVisibility() == View.VISIBLE);
        ListView list = (ListView) result.findViewById(R.id.search_result_list);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item is built through getView, not just the visible rows, so all
            // matches are counted.
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.applist_name_title)).getText().toString());
        }
        return names;
    }

    static Set<String> texts(ViewGroup group)
    {
        // Every child is read as a TextView; a set, so repeated words collapse into one.
        Set<String> texts = new HashSet<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View view, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make a tap, not a long press; the short idle
        // lets the click posted on release run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** A quick horizontal swipe in 10 steps of 20 ms. */
    static void drag(View view, float fromX, float toX)
    {
        long t0 = SystemClock.uptimeMillis(), t = t0;
        // Halfway down the view, so the swipe stays purely horizontal.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            t += 20;
            // Each move shares the down time t0, so all form one gesture; the x values step
            // linearly, for example from 100 to 0 they land at 90, 80, … 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_UP, toX, y, 0));
        // The idle lets any fling or page scroll started by the release run before the caller
        // checks positions.
        idle(100);
    }
}
