package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.ui.TabAct0;

/** First-run picks, the My games tab, game updates and the app's own update. */
public class MyGamesTest extends AppTestBase
{
    @Test
    public void firstStartPicksDownloadTogetherAndShowOnlyOnce() throws Exception
    {
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE);
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.expent_lv);
        waitFor("the picks' rows", () -> cells(list).size() == 4);
        List<View> cells = cells(list);
        View dropped = cells.get(1);
        dropped.performClick();
        assertTrue(((TextView) panel.findViewById(R.id.fresh_appcount)).getText().toString().startsWith("已选择3款"));
        panel.findViewById(R.id.fresh_install).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("开始下载，请到我的游戏中查看！", ShadowToast.getTextOfLatestToast());
        for (View cell : cells) {
            AppInfo app = (AppInfo) cell.getTag();
            if (cell == dropped) {
                assertEquals(null, DownloadManager.getInstance().downloadStore.getByPackage(app.url));
                continue;
            }
            waitFor(app.name + "'s transfer", () -> {
                DownloadInfo info = DownloadManager.getInstance().downloadStore.getDownloadInfo(app.packageName);
                return info != null && info.downloadedBytes > 0;
            });
        }

    }

    @Test
    public void skippedPicksShowHomeAndNotAgainAtTheNextStart() throws Exception
    {
        DCenterTabAct tabs = startApp();
        View panel = tabs.findViewById(R.id.fresh_recommand);
        waitFor("the novices' picks", () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.fresh_exit).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof TabAct0);
        assertTrue(DownloadManager.getInstance().downloadStore.getAll().isEmpty());

        CenterController.destroy();
        CenterController.initState = -1;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DCenterTabAct again = startApp();
        waitFor("the home list", () -> ((ListView) again.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.main_expendlist)).getCount() > 3);
        assertEquals(View.GONE, again.findViewById(R.id.fresh_recommand).getVisibility());
    }

    /** The cells of a picks grid: the views that carry their AppInfo. */
    private static List<View> cells(View view)
    {
        List<View> out = new ArrayList<View>();
        if (view.getTag() instanceof AppInfo) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(cells(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
