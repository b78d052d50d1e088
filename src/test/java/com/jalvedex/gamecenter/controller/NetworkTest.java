/*
 * Exercises the dispatcher the controller uses, run against the test server. It covers requests
 * queued before a session exists, paging, renewing a forgotten session, reusing a stored one after
 * a restart, the limit on session issues, and broken replies. A main-looper Handler copies every
 * message posted to it into replies, and reply(what) waits for the first message with that what
 * and removes it, so replies are read one at a time whatever order they arrive in. Replies with
 * what 57 carry the category list, 17 an AppPage, and 58 a failure code in arg1. Expected values
 * are read from the catalogue JSON file the server answers from.
 */
package com.jalvedex.gamecenter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.InetSocketAddress;
import java.security.KeyPairGenerator;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.EditText;

import com.jalvedex.gamecenter.AppTestBase;
import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.controller.net.ApiConfig;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.controller.net.data.TagInfo;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.stubserver.StubServer;
import com.jalvedex.gamecenter.ui.SoftwareCommentActivity;

/** The network layer through the app's own RequestDispatcher against the replacement server. */
public class NetworkTest extends AppTestBase
{
    /**
     * This is the app's own dispatcher, so the sessions and queued requests it holds carry over
     * between calls within a test.
     */
    private final RequestDispatcher dispatcher = CenterController.updateRequester;
    private final List<Message> replies = new ArrayList<Message>();
    /** Stands for a screen's handler: keeps what the requests post to it. */
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            replies.add(Message.obtain(msg));
        }
    };

    /** Waits for the reply with this what and takes it. */
    private Message reply(int what) throws Exception
    {
        waitFor("reply " + what, () -> replies.stream().anyMatch(m -> m.what == what));
        // Only the first match is taken and removed, so two replies with the same what need two
        // calls.
        Message m = replies.stream().filter(r -> r.what == what).findFirst().get();
        replies.remove(m);
        return m;
    }

    private static JSONObject catalogue() throws Exception
    {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(StubServer.CATALOGUE)), StandardCharsets.UTF_8));
    }

    @Test
    public void requestQueuedBeforeSessionIsSentOnceIssued() throws Exception
    {
        int issued = server.issuedSessions();
        assertTrue(dispatcher.requestCategory(screen));
        // While the request waits for a session, only one copy is queued, so the identical second
        // request returns false.
        assertFalse("the same request is queued once", dispatcher.requestCategory(screen));
        assertEquals("a session is on its way", 1, CenterController.initState);
        ArrayList<TagInfo> got = (ArrayList<TagInfo>) reply(57).obj;
        JSONArray expected = catalogue().getJSONArray("Categories");
        assertEquals(expected.length(), got.size());
        for (int i = 0; i < got.size(); i++) {
            assertEquals(expected.getJSONObject(i).getString("CateName"), got.get(i).name);
        }
        // Exactly one session was issued for the queued request.
        assertEquals(issued + 1, server.issuedSessions());
        // The SessionId decrypted with the key the app sent and its digest matched: 18 bytes of S.
        assertEquals(18, Base64.decode(CenterController.userToken, Base64.NO_WRAP).length);
    }

    @Test
    public void appListPagesArriveAsAppInfoAndLastPageIsFlagged() throws Exception
    {
        JSONObject data = catalogue();
        Map<Long, JSONObject> games = new HashMap<Long, JSONObject>();
        JSONArray apps = data.getJSONArray("Apps");
        for (int i = 0; i < apps.length(); i++) {
            // Integer division keeps the apps whose CategoryId is between 10 and 19, which are the
            // ones listed under id 1; for example, 13 / 10 = 1.
            if (apps.getJSONObject(i).getInt("CategoryId") / 10 == 1) {
                games.put(apps.getJSONObject(i).getLong("AppId"), apps.getJSONObject(i));
            }
        }
        List<Long> seen = new ArrayList<Long>();
        for (int page = 1; page <= 3; page++) {
            dispatcher.requestListById(screen, 1, page);
            AppPage got = (AppPage) reply(17).obj;
            // Three pages cover these games, and isLastPage must be set only on the third.
            assertEquals("last page on page " + page, page == 3, got.isLastPage);
            for (AppInfo app : got.items) {
                JSONObject game = games.get(app.appId);
                assertEquals(game.getString("DisplayName"), app.name);
                assertEquals(game.getLong("PackageSize"), app.fileSize);
                assertEquals(game.getInt("Rating"), app.rating);
                // The download URL is built as the base URL plus "apk/" followed by PackageName,
                // "_", Version and ".apk".
                assertEquals(server.baseUrl() + "apk/" + game.getString("PackageName") + "_"
                        + game.getInt("Version") + ".apk", app.url);
                seen.add(app.appId);
            }
        }
        // The equal count together with containsAll means every game arrived exactly once and no
        // page repeated one.
        assertEquals(games.size(), seen.size());
        assertTrue(seen.containsAll(games.keySet()));
    }

    @Test
    public void refusedCommentShowsTheScreensFailureToast() throws Exception
    {
        // A package the catalogue doesn't have: the server answers ErrCode 4.
        Intent intent = new Intent().putExtra(SoftwareCommentActivity.PACKAGEID, 42L);
        // setup() takes the activity through create, start and resume so that its views exist.
        SoftwareCommentActivity screen = Robolectric.buildActivity(SoftwareCommentActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.app_editfb)).setText("好玩");
        // Clicking the view with id 3 sends the comment.
        screen.findViewById(3).performClick();
        waitFor("the failure toast", () -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenSessionIsRenewedAndBothCallsToOneEndpointResent() throws Exception
    {
        dispatcher.requestListById(screen, 1, 1);
        reply(17);
        int issued = server.issuedSessions();
        // With every session forgotten, both page requests are refused; the dispatcher must renew
        // the session and resend each, and the two replies may come in either order.
        server.forgetSessions();
        dispatcher.requestListById(screen, 1, 2);
        dispatcher.requestListById(screen, 1, 3);
        List<Integer> pages = new ArrayList<Integer>();
        pages.add(((AppPage) reply(17).obj).page);
        pages.add(((AppPage) reply(17).obj).page);
        assertTrue(pages.contains(2) && pages.contains(3));
        // At least one new session was issued for the renewal.
        assertTrue(server.issuedSessions() > issued);
    }

    @Test
    public void storedSessionIsQueriedAtTheNextStart() throws Exception
    {
        dispatcher.requestCategory(screen);
        reply(57);
        int issued = server.issuedSessions();
        // The next process of the app: its controller starts as the splash starts it.
        CenterController.destroy();
        // Resetting initState to -1 lets init2 start as it would in a process that has done
        // nothing yet, so it finds the stored session.
        CenterController.initState = -1;
        CenterController.getInstance().init2();
        waitFor("the stored session", () -> CenterController.initState == 0);
        dispatcher.requestCategory(screen);
        reply(57);
        // No new session was issued, so the stored one was queried and accepted.
        assertEquals(issued, server.issuedSessions());
    }

    @Test
    public void storedIvReadsBackWholeWithoutItsLineBreak()
    {
        // Base-64 may hold "/n": only the line break goes.
        AppSettings.saveUserData("q/nZ+8/nA==\n", "iv.txt");
        // Only the trailing line break is stripped, and the "/n" pairs inside stay.
        assertEquals("q/nZ+8/nA==", AppSettings.loadUserDataValue("iv.txt"));
    }

    @Test
    public void sessionIssuesStopOnlyAfterFifteenRefusals() throws Exception
    {
        // Renewals that succeed don't use up the limit: a long-running app renews again and again.
        for (int i = 0; i < 16; i++) {
            // Sixteen successful renewals, one more than the limit of 15 checked below.
            server.forgetSessions();
            dispatcher.requestCategory(screen);
            reply(57);
        }
        // A server that refuses every token: after 15 refused issues the waiting request fails.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A freshly made 1024-bit key replaces AppConfig.publicKey, which is what makes the server
        // refuse each issue.
        AppConfig.publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        int issued = server.issuedSessions();
        server.forgetSessions();
        dispatcher.requestCategory(screen);
        // The waiting request fails with -3, no session is issued, and
        // SessionIssueRequest.issueCount stops at 15.
        assertEquals(-3, reply(58).arg1);
        assertEquals(issued, server.issuedSessions());
        assertEquals(15, SessionIssueRequest.issueCount);
    }

    @Test
    public void malformedRepliesReachTheHandlerAsFailureCodes() throws Exception
    {
        // A session is obtained from the main server first, so the requests that follow do not
        // wait for one.
        dispatcher.requestCategory(screen);
        reply(57);
        // The three answers, in order: text that is not JSON, a valid header whose Categories is a
        // number instead of an array, and an empty answer.
        Deque<String> answers = new ArrayDeque<String>(Arrays.asList("not json",
                "{\"Header\":{\"ErrCode\":0,\"ErrMessage\":\"\"},\"Body\":{\"Categories\":7}}", ""));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app/categories", exchange -> {
            byte[] answer = answers.poll().getBytes(StandardCharsets.UTF_8);
            // An empty answer goes out as status 500 with length -1, which HttpServer treats as no
            // body.
            exchange.sendResponseHeaders(answer.length == 0 ? 500 : 200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        try {
            // Pointing ApiConfig.baseUrl at this server sends the next category requests to it,
            // one answer per request.
            ApiConfig.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            // The expected codes follow the order of the answers: -7 for the text that is not
            // JSON, -8 for the wrong body shape and -3 for the 500.
            for (int code : new int[] {-7, -8, -3}) {
                dispatcher.requestCategory(screen);
                assertEquals(code, reply(58).arg1);
            }
        } finally {
            http.stop(0);
        }
    }
}
