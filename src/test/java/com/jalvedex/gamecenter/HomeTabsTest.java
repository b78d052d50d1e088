/*
 * Exercises the main screen's home, categories and rankings tabs against the stub server's
 * catalogue. Each test starts the app and opens a tab; home() also closes the first-run picks
 * panel and waits for the banner, the daily pick and the first page of the list. The test then
 * drives the tab with synthetic touch events while idling the paused looper. Slides are finished
 * by idling and then drawing the window once, and results are read back from views, adapters,
 * started intents and dialogs. Two tests point ApiConfig.baseUrl elsewhere to make requests fail:
 * one at a closed port, one at a forwarding server that errors once.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import com.sun.net.httpserver.HttpServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.net.ApiConfig;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.AdvPageWebActivity;
import com.jalvedex.gamecenter.ui.CategoryRecommondActivity;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;
import com.jalvedex.gamecenter.ui.TabAct0;
import com.jalvedex.gamecenter.ui.adapter.SoftwareListAdapter2;
import com.jalvedex.gamecenter.ui.view.DotProgressBar;
import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout;

/** The home, categories and rankings tabs of the main screen. */
public class HomeTabsTest extends AppTestBase
{
    @Test
    public void homeBannerFillsAdvancesSwipesAndOpensByAdvertType() throws Exception
    {
        TabAct0 home = home(startApp());
        HorizonScrollLayout banner = (HorizonScrollLayout) home.findViewById(R.id.main_autoScrollViewGroup);
        DotProgressBar dots = (DotProgressBar) home.findViewById(R.id.main_dotProgressBar);
        List<String> titles = new ArrayList<String>();
        // Each banner page carries its title in viewgroup_row_title, in the order of the server's
        // adverts.
        for (int i = 0; i < banner.getChildCount(); i++) {
            titles.add(((TextView) banner.getChildAt(i).findViewById(R.id.viewgroup_row_title)).getText().toString());
        }
        assertEquals(Arrays.asList("龙盟契约 4.2 新版本", "春季游戏节", "竞速专题", "星褶指挥部"), titles);
        // Four pages give four dots.
        assertEquals(4, dots(dots).size());

        int shown = banner.getCurScreen();
        // The loop thread moves the banner on by itself; the wait accepts only the next page, so
        // from page 3 it wants page 0.
        waitFor("the banner to advance", () -> banner.getCurScreen() == (shown + 1) % 4);
        assertEquals(banner.getCurScreen(), markedDot(dots));
        // Only the finger moves it now.
        banner.shutDownLoopThread();
        // The idle lets a slide still running finish in looper time, and drawFrame applies its
        // scroll, so scrollX is page times width: page 2 of a 480-wide banner sits at 960.
        idle(1000);
        drawFrame(banner);
        int before = banner.getCurScreen();
        assertEquals(before * banner.getWidth(), banner.getScrollX());
        // A leftward drag 20 px short of the full width moves to the next page; a 480-wide banner
        // gets dx -460.
        swipeBanner(banner, 20 - banner.getWidth());
        assertEquals((before + 1) % 4, banner.getCurScreen());
        assertEquals(banner.getCurScreen(), markedDot(dots));
        assertEquals(banner.getCurScreen() * banner.getWidth(), banner.getScrollX());

        // Each page opens by its advert's type: page 0 opens a game's detail (id 1009), page 1 a
        // web page, page 2 nothing.
        banner.getChildAt(0).performClick();
        SoftwareDetailActivity detail = follow(home, SoftwareDetailActivity.class);
        assertEquals(1009, detail.getIntent().getLongExtra("id", 0));
        banner.getChildAt(1).performClick();
        AdvPageWebActivity web = follow(home, AdvPageWebActivity.class);
        String link = server.baseUrl() + "adv/2.html";
        assertEquals(link, web.getIntent().getDataString());
        // The WebView is read as the first child of the content view once posted work has run.
        idle(100);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // The page loads under a loading dialog, and back asks before leaving it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the page's chrome client as WebView would at full progress, and the loading dialog
        // then closes.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        idle(10);
        assertFalse(loading.isShowing());
        web.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要离开此页面吗？", shadowOf(ask).getMessage().toString());
        // The negative button keeps the page, so the activity isn't finishing; the positive one
        // below ends it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(web.isFinishing());
        web.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(web.isFinishing());
        // A topic advert opens nothing.
        banner.getChildAt(2).performClick();
        // Null because follow has already taken every earlier start off the home tab's queue.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeShortcutOpensItsListAndDailyPickOpensAndDownloads() throws Exception
    {
        TabAct0 home = home(startApp());
        home.findViewById(R.id.main_new_icon).performClick();
        // The shortcut's start is followed from AppUtils.currentActivity, not from the home tab.
        CategoryRecommondActivity latest = follow(AppUtils.currentActivity, CategoryRecommondActivity.class);
        assertEquals("最新游戏", ((TextView) latest.findViewById(R.id.title_left_tv)).getText().toString());
        ListView list = (ListView) latest.findViewById(R.id.category_result_list);
        // Over 1 because the list's last row is its load-more footer, which names() leaves out.
        waitFor("the shortcut's games", () -> list.getAdapter().getCount() > 1);
        assertEquals(Arrays.asList("霓虹大道", "符文守望", "乒乓浪潮", "腐木围城", "丰收男爵", "数字地穴"), names(list));

        TextView daily = (TextView) home.findViewById(R.id.title);
        assertEquals("踏云忍者", daily.getText().toString());
        assertEquals("20.1万+", ((TextView) home.findViewById(R.id.downloadcount)).getText().toString());
        ((View) home.findViewById(R.id.everyday_content).getParent()).performClick();
        assertEquals(1003, follow(home, SoftwareDetailActivity.class).getIntent().getLongExtra("id", 0));
        TextView button = (TextView) home.findViewById(R.id.categoryText);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The download is followed through the button's label, which changes once the file is
        // done.
        waitFor("the daily pick downloaded", () -> "安装".equals(button.getText().toString()));
    }

    @Test
    public void homeListAsksTheNextPageWhenItsFooterShowsUntilTheEnd() throws Exception
    {
        TabAct0 home = home(startApp());
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.main_expendlist);
        SoftwareListAdapter2 games = (SoftwareListAdapter2) list.getExpandableListAdapter();
        // Each trip to the footer asks for the next page: 10 games at first, 20 after page 2 and
        // 24 after page 3, whose 4 games make it the last page, after which the footer shows the
        // end text.
        toFooter(list);
        waitFor("page 2", () -> games.getItemCount() == 20);
        assertEquals("符文守望", ((TextView) games.getItemView(10, null).findViewById(R.id.software_list_item_name)).getText().toString());
        toFooter(list);
        waitFor("page 3", () -> games.getItemCount() == 24);
        toFooter(list);
        assertEquals("已经到底了", footerText(list));
        toFooter(list);
        // A further trip after the end asks nothing, and a second of looper time later the count
        // is still 24.
        idle(1000);
        assertEquals(24, games.getItemCount());
    }

    @Test
    public void categoriesGridOpensTheCategorysGames() throws Exception
    {
        Activity tab = showTab(startApp(), 1);
        // The category cells sit in the first child of category_grid, so that inner group is what
        // gets read.
        ViewGroup grid = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.category_grid)).getChildAt(0);
        waitFor("the categories", () -> grid.getChildCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        assertEquals(Arrays.asList("动作", "益智", "角色扮演", "赛车", "体育", "策略", "工具"), names);
        View racing = grid.getChildAt(3);
        // The racing cell names the first three of its four games, joined.
        assertEquals("扭力漂移、油门山丘、霓虹大道", ((TextView) racing.findViewById(R.id.soft_names)).getText().toString());
        racing.performClick();
        CategoryRecommondActivity category = follow(tab, CategoryRecommondActivity.class);
        assertEquals("赛车", ((TextView) category.findViewById(R.id.title_left_tv)).getText().toString());
        ListView list = (ListView) category.findViewById(R.id.category_result_list);
        waitFor("the category's games", () -> list.getAdapter().getCount() > 1);
        assertEquals(Arrays.asList("扭力漂移", "油门山丘", "霓虹大道", "沙丘拉力88"), names(list));
    }

    @Test
    public void rankingsSwitchByTabAndSwipeAndEachListPages() throws Exception
    {
        Activity tab = showTab(startApp(), 2);
        HorizonScrollLayout pages = (HorizonScrollLayout) tab.findViewById(R.id.appcontent);
        ListView hot = (ListView) tab.findViewById(R.id.game_hot_list);
        ListView latest = (ListView) tab.findViewById(R.id.game_latest_list);
        ListView good = (ListView) tab.findViewById(R.id.game_good_list);
        waitFor("the hot list", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 1);
        assertEquals("宝石瀑落", names(hot).get(0));
        // The latest list has no adapter until its page is first shown.
        assertNull(latest.getAdapter());

        // The tab labels have view ids 0, 1 and 2, so id 1 is the second tab.
        tab.findViewById(1).performClick();
        idle(500);
        drawFrame(pages);
        // One page width of scroll means the second page is showing.
        assertEquals(pages.getWidth(), pages.getScrollX());
        waitFor("the latest list", () -> latest.getAdapter() != null && latest.getAdapter().getCount() > 1);
        assertEquals("丰收男爵", names(latest).get(0));
        // The same leftward drag as the banner's, 20 px short of the width.
        swipe(pages, 20 - pages.getWidth(), 0);
        idle(500);
        assertEquals(2, pages.getCurScreen());
        waitFor("the good list", () -> good.getAdapter() != null && good.getAdapter().getCount() > 1);
        assertEquals("踏云忍者", names(good).get(0));
        int selected = tab.getResources().getColor(R.color.light_blue_txt_color);
        for (int i = 0; i < 3; i++) {
            TextView label = (TextView) tab.findViewById(i).findViewById(R.id.tab_button_text_tv);
            // Only the current page's label has the selected colour; the others are opaque white.
            assertEquals(i == 2 ? selected : 0xFFFFFFFF, label.getCurrentTextColor());
        }
        // The pages wrap: past the good list comes the hot one.
        swipe(pages, 20 - pages.getWidth(), 0);
        // The swipe is followed straight away, so the page index changes as soon as the finger
        // lifts.
        assertEquals(0, pages.getCurScreen());

        for (ListView list : new ListView[] {good, latest, hot}) {
            toFooter(list);
            // The counts include the footer row: 20 + 1 is twenty games after page 2, and 25 + 1
            // is twenty-five after the shorter last page.
            waitFor("page 2", () -> list.getAdapter().getCount() == 20 + 1);
            toFooter(list);
            waitFor("page 3", () -> list.getAdapter().getCount() == 25 + 1);
            toFooter(list);
            assertEquals("已经到底了", footerText(list));
        }
    }

    @Test
    public void bannerWrapsFromLastToFirstAndBack() throws Exception
    {
        TabAct0 home = home(startApp());
        HorizonScrollLayout banner = (HorizonScrollLayout) home.findViewById(R.id.main_autoScrollViewGroup);
        DotProgressBar dots = (DotProgressBar) home.findViewById(R.id.main_dotProgressBar);
        banner.shutDownLoopThread();
        idle(1000);
        drawFrame(banner);
        // Right to the first page, then once more: the last.
        for (int i = 0; i < 5 && banner.getScrollX() != 0; i++) {
            // At most five swipes right, stopping once scrollX is 0, so the loop ends on the first
            // page wherever it started.
            swipeBanner(banner, banner.getWidth() - 20);
        }
        assertEquals(0, banner.getCurScreen());
        swipeBanner(banner, banner.getWidth() - 20);
        assertEquals(3, banner.getCurScreen());
        assertEquals(3, markedDot(dots));
        assertEquals(3 * banner.getWidth(), banner.getScrollX());
        // The loop's next page after the last is the first.
        banner.displayNextScreen();
        // The idle lets the slide finish, and drawFrame applies the scroll before it is read.
        idle(1000);
        drawFrame(banner);
        assertEquals(0, banner.getCurScreen());
        assertEquals(0, markedDot(dots));
        assertEquals(0, banner.getScrollX());
    }

    @Test
    public void failedPageOffersRetryAndTheTapAsksItAgain() throws Exception
    {
        TabAct0 home = home(startApp());
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.main_expendlist);
        SoftwareListAdapter2 games = (SoftwareListAdapter2) list.getExpandableListAdapter();
        String working = ApiConfig.baseUrl;
        // Port 0 takes a free port; closing the socket at the end of the try leaves nothing
        // listening there, so the app's requests are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        toFooter(list);
        waitFor("the retry footer", () -> "网络不给力，请稍后重试".equals(footerText(list)));
        // The failed page leaves the list with its first 10 games.
        assertEquals(10, games.getItemCount());
        ApiConfig.baseUrl = working;
        // The footer is the list's last child; tapping it asks for page 2 again, now from the
        // working server.
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor("page 2", () -> games.getItemCount() == 20);
        assertEquals("符文守望", ((TextView) games.getItemView(10, null).findViewById(R.id.software_list_item_name)).getText().toString());
    }

    @Test
    public void failedBannerShowsARetryPageWhoseTapFetchesItAgain() throws Exception
    {
        // The server's first banner answer is an error; everything else goes through unchanged.
        AtomicInteger slides = new AtomicInteger();
        // The front server on a free local port forwards each path to the stub server as a POST
        // with the same body and copies back its status and body. The only exception is the first
        // main-slides request, which gets 500 and no body, as -1 means.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] request = exchange.getRequestBody().readAllBytes();
            if (path.equals("advert/main-slides") && slides.getAndIncrement() == 0) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
                call.setRequestMethod("POST");
                call.setDoOutput(true);
                call.getOutputStream().write(request);
                byte[] answer = call.getInputStream().readAllBytes();
                exchange.sendResponseHeaders(call.getResponseCode(), answer.length);
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        front.start();
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:" + front.getAddress().getPort() + "/";
            TabAct0 home = (TabAct0) showTab(startApp(), 0);
            HorizonScrollLayout banner = (HorizonScrollLayout) home.findViewById(R.id.main_autoScrollViewGroup);
            // bAdvGetdata is read by reflection, and the wait ends once it is false.
            waitFor("the failed banner", () -> !(Boolean) ReflectionHelpers.getField(home, "bAdvGetdata"));
            assertEquals(1, banner.getChildCount());
            // After the failure, the banner's single page is the retry page, tagged retry.
            assertEquals("retry", banner.getChildAt(0).getTag());
            banner.getChildAt(0).performClick();
            waitFor("the banner's pages", () -> banner.getChildCount() == 4);
            // Two main-slides requests were made: the failed one and the retry's.
            assertEquals(2, slides.get());
        } finally {
            // Stops at once, even after a failed assertion, so the port isn't left listening;
            // ApiConfig.baseUrl is set again by the next test's @Before.
            front.stop(0);
        }
    }

    /** The game names that a list of GameListAdapter rows shows (its footer left out). */
    private static List<String> names(ListView list)
    {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Stops one short of the count to skip the footer; passing no recycled view builds each
        // row afresh.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.applist_name_title)).getText().toString());
        }
        return names;
    }

    /** The text of the list's load-more footer, its last row. */
    private static String footerText(ListView list)
    {
        // Only children in view are read, so the footer must have been scrolled in first; its text
        // is the footer group's second child.
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return ((TextView) footer.getChildAt(1)).getText().toString();
    }

    /** Swipes the list up until its last row (the load-more footer) is in view. */
    static void toFooter(ListView list)
    {
        int rows = list.getCount();
        // Up to 20 half-height swipes, stopping once the last row is visible or the count changes
        // because a page arrived; a list of 11 rows stops when position 10 is in view.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < rows - 1 && list.getCount() == rows; i++) {
            swipe(list, 0, -list.getHeight() / 2);
            idle(400);
        }
    }

    /** Swipes the banner and lets its slide end; the loop that the finger's lift restarts is stopped again. */
    private static void swipeBanner(HorizonScrollLayout banner, float dx)
    {
        swipe(banner, dx, 0);
        // The finger's lift restarts the banner's loop thread, so it is stopped again to keep
        // later checks free of automatic advances.
        banner.shutDownLoopThread();
        idle(1000);
        drawFrame(banner);
    }

    /** Draws the window once, as the screen does each frame: a sliding page moves to where its slide has got to. */
    private static void drawFrame(View view)
    {
        View root = view.getRootView();
        // Draws the whole window at its full size, so every view in it, not only this one, draws a
        // frame.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A quick swipe by dx, dy across the view's middle, in 10 steps of 20 ms. */
    private static void swipe(View view, float dx, float dy)
    {
        long t0 = SystemClock.uptimeMillis(), t = t0;
        // Starts half of dx before the middle so the swipe is centred: a 480-wide view with dx
        // -460 runs from x 470 to 10.
        float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of the way and 20 ms apart, make a 200 ms drag, all sharing
        // downTime t0.
        for (int i = 1; i <= 10; i++) {
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The idle runs what the lift posted, such as the start of a slide.
        idle(100);
    }

    /** Shows the home tab, closes the first-run picks panel and waits for banner, daily pick and list. */
    private static TabAct0 home(DCenterTabAct tabs) throws Exception
    {
        TabAct0 home = (TabAct0) showTab(tabs, 0);
        // The picks panel belongs to the tab screen, so it is looked up on tabs rather than on the
        // home tab.
        View picks = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the first-run picks", () -> picks.getVisibility() == View.VISIBLE);
        tabs.findViewById(R.id.fresh_exit).performClick();
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.main_expendlist);
        HorizonScrollLayout banner = (HorizonScrollLayout) home.findViewById(R.id.main_autoScrollViewGroup);
        TextView daily = (TextView) home.findViewById(R.id.title);
        // Four banner pages, a daily pick title and the 10 games of the list's first page mark the
        // tab as loaded.
        waitFor("the home tab", () -> banner.getChildCount() == 4 && daily.getText().length() > 0
                && ((SoftwareListAdapter2) list.getExpandableListAdapter()).getItemCount() == 10);
        return home;
    }
}
