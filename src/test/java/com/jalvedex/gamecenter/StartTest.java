/*
 * Checks the launch path: after the splash, the controller's initState is 0 and the server has
 * issued exactly one session. The home tab, which the tab host keeps under the id "0", then fills
 * its list from the catalogue.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.ListView;

import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.ui.TabAct0;

public class StartTest extends AppTestBase
{
    @Test
    public void splashOpensSessionThenHomeTabFillsFromCatalogue() throws Exception
    {
        DCenterTabAct tabs = startApp();
        assertEquals(0, CenterController.initState);
        assertEquals(1, server.issuedSessions());
        TabAct0 home = (TabAct0) showTab(tabs, 0);
        ListView list = (ListView) home.findViewById(R.id.main_expendlist);
        waitFor("home list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertTrue(tabs.getLocalActivityManager().getActivity("0") == home);
    }
}
