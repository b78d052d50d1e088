/*
 * Checks, through Robolectric, the daily lottery dialog that CenterController keeps in its static
 * lotteryDialog field, and the gift list of MyGiftActivity. Each test starts the app with the
 * AppTestBase helpers and reaches the dialog or the gift screen through the my games tab, tab 3.
 * It then clicks views and waits on what they show. All the lottery's panels live in one dialog,
 * so the helpers pick a panel by its visibility and look up its views inside it. The static field
 * is cleared before each test, and again whenever the dialog must be rebuilt. What the server
 * keeps is confirmed by opening a new gift screen and reading its adapter's DownloadTask items.
 */
package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.ui.MyGiftActivity;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;

/** The daily lottery from the "my games" tab, and the gifts it gives on the gift screen. */
public class LotteryGiftsTest extends AppTestBase
{
    /** A fresh process has no lottery dialog yet; an earlier test's would still count as showing. */
    @Before
    public void noLotteryDialogYet()
    {
        // Set by name through reflection, so renaming the field in CenterController breaks every
        // test here at run time rather than at compile time.
        ReflectionHelpers.setStaticField(CenterController.class, "lotteryDialog", null);
    }

    /**
     * One dialog runs four draws in a fixed order, and each step relies on the panel and balance
     * that the step before left.
     */
    @Test
    public void drawFromMyGamesTabShowsPrizesAndTakesPhoneAndQqNumbers() throws Exception
    {
        DCenterTabAct tabs = startApp();
        // Read before any draw, so the last check can tell rows added by the draws from rows
        // already there.
        List<String> before = giftNames();
        // openLottery drops the dialog shown at start and returns a new one built after the tabs
        // were set as parents, which the assertion below depends on.
        Dialog lottery = openLottery(tabs);
        // Over the main tabs: a tab's own window token is not valid for a dialog on a device.
        assertSame(tabs, ((ContextWrapper) lottery.getContext()).getBaseContext());
        // Counted before the draws because claimed prizes must not add rows: the final check
        // expects these counts unchanged while the game gift becomes the newest row.
        int phoneCredits = Collections.frequency(before, "10元话费"), qqCoins = Collections.frequency(before, "5个Q币");
        // The balance starts at 200 and each draw costs 20, as the button says, and the later
        // balances trace that: 200−20=180 after the game gift, 180−20+30=190 after the 30-coin
        // prize, then 170 after the phone credit and 150 after the Q coins.
        assertEquals("您的乐豆:200个", text(lottery, R.id.your_ledou));
        // Looked up inside its panel because the panels of this one dialog reuse ids such as
        // lottery_back and do_lottery.
        Button open = (Button) lottery.findViewById(R.id.lottery_layout_lottery).findViewById(R.id.lottery_attack);
        assertEquals("20乐豆开宝箱", open.getText().toString());

        // The catalogue's prizes come in turn: a game gift, coins, a phone credit.
        open.performClick();
        View gift = waitForPanel(lottery, R.id.lottery_layout_gamecodes);
        assertEquals("您还有180乐豆,可以在我的游戏中查看", text(gift, R.id.tv_prize_tip));
        assertEquals("龙盟契约", text(gift, R.id.soft_name));
        assertEquals("金币x500，龙蛋x1", text(gift, R.id.tv_prize_code));
        assertEquals("在游戏设置中输入兑换码", text(gift, R.id.prize_code));
        // The gift's download button opens the game's detail screen; its intent carries the game's
        // catalogue id 1009 as the long extra "id".
        gift.findViewById(R.id.prize_download_game).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoftwareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1009L, detail.getLongExtra("id", 0));
        // Drawing again from the gift panel switches the dialog to the coins panel; waitForPanel
        // waits on that panel's visibility, not on the click.
        gift.findViewById(R.id.prize_open_again).performClick();
        View coins = waitForPanel(lottery, R.id.lottery_layout_coin);
        assertEquals("30金豆", text(coins, R.id.happy_bean_count));
        assertEquals("您还有190乐豆,可以在我的游戏中查看", text(coins, R.id.get_ledou));
        coins.findViewById(R.id.do_lottery).performClick();
        View phone = waitForPanel(lottery, R.id.lottery_layout_huafei);
        assertEquals("获得话费", text(phone, R.id.text_v1));
        assertEquals("10元话费", text(phone, R.id.text_v2));
        assertEquals("您还有170乐豆,可以在我的游戏中查看", text(phone, R.id.ledou_text_show));

        EditText number = (EditText) phone.findViewById(R.id.edittext);
        // A 10-digit number starting with 2 is refused with a toast and the success line stays
        // invisible; the 11-digit 13800001111 is then taken.
        number.setText("2380000111");
        phone.findViewById(R.id.submit_btn).performClick();
        assertEquals("号码格式有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, phone.findViewById(R.id.submit_success).getVisibility());
        number.setText("13800001111");
        phone.findViewById(R.id.submit_btn).performClick();
        // Both conditions, because the panel must still be the phone one at the moment the success
        // line turns visible.
        waitFor("the number submitted", () -> shown(lottery, R.id.lottery_layout_huafei)
                && phone.findViewById(R.id.submit_success).getVisibility() == View.VISIBLE);
        assertEquals("已经成功提交手机号!", text(phone, R.id.submit_success));
        // After a success the input row is hidden; the next prize on this panel shows it again, as
        // a later check makes sure.
        assertEquals(View.GONE, phone.findViewById(R.id.submit_number).getVisibility());

        // Q coins next: the same panel asks for a QQ number of 5 to 12 digits.
        phone.findViewById(R.id.do_lottery).performClick();
        // The panel stays visible between these two prizes, so the wait is on its title text
        // changing rather than on visibility.
        waitFor("the QQ coin prize", () -> text(phone, R.id.text_v1).equals("获得Q币"));
        assertEquals("5个Q币", text(phone, R.id.text_v2));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.submit_number).getVisibility());
        // 1234 has four digits and is refused; 10001234 has eight and passes.
        number.setText("1234");
        phone.findViewById(R.id.submit_btn).performClick();
        assertEquals("号码格式有误,请重新输入", ShadowToast.getTextOfLatestToast());
        number.setText("10001234");
        phone.findViewById(R.id.submit_btn).performClick();
        waitFor("the QQ number submitted", () -> "已经成功提交QQ号!".equals(text(phone, R.id.submit_success)));
        assertEquals("您还有150乐豆,可以在我的游戏中查看", text(phone, R.id.ledou_text_show));
        // This panel's back button closes the whole dialog, not just the panel.
        phone.findViewById(R.id.lottery_back).performClick();
        assertFalse(lottery.isShowing());
        // The server kept the draws: the game gift is the newest gift and the others are claimed.
        waitFor("the drawn gifts listed", () -> {
            // A new screen is built on each check, so the list reflects what the server now
            // returns, not what this test's screens hold.
            List<String> names = giftNames();
            return names.get(0).equals("龙盟契约") && Collections.frequency(names, "10元话费") == phoneCredits
                    && Collections.frequency(names, "5个Q币") == qqCoins;
        });
    }

    /**
     * All steps work on the rows of one gift screen, so their order matters: each exchange and the
     * delete removes a row, and row() looks names up afresh every time.
     */
    @Test
    public void giftScreenCopiesDownloadsExchangesAndDeletes() throws Exception
    {
        MyGiftActivity gifts = openGifts();
        List<String> names = names(gifts);
        // Coins and prizes already claimed are not listed; the newest comes first.
        assertEquals(Arrays.asList("宝石瀑落", "5个Q币", "10元话费", "扭力漂移"),
                names.subList(names.size() - 4, names.size()));
        View gem = row(gifts, "宝石瀑落");
        // A gift won at a date and time shows both, to the minute; compare the date-only gift in
        // the next test.
        assertEquals("中奖时间：2014-03-25 10:05", text(gem, R.id.tv_award_time));

        gem.findViewById(R.id.btn_copy_award).performClick();
        ClipboardManager clip = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GMF-77B2-0D41", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(gifts.getString(R.string.copy_num), ShadowToast.getTextOfLatestToast());

        // A tap on a game's gift opens the game's detail.
        press(row(gifts, "扭力漂移"), 50);
        Intent detail = shadowOf(gifts).getNextStartedActivity();
        assertEquals(SoftwareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1013L, detail.getLongExtra("id", 0));

        // The status text is itself the button; it reads download_game at first and install_game
        // once the download is done.
        TextView torque = (TextView) row(gifts, "扭力漂移").findViewById(R.id.tv_download_status);
        assertEquals(gifts.getString(R.string.download_game), torque.getText().toString());
        torque.performClick();
        // The row is looked up on each check because the list's child views can be rebound while
        // the download runs.
        waitFor("the gift's game downloaded", () -> gifts.getString(R.string.install_game)
                .equals(text(row(gifts, "扭力漂移"), R.id.tv_download_status)));

        // The exchange dialog reports a refused number through its input's hint, not through a
        // toast: four QQ digits are refused, eight are accepted.
        row(gifts, "5个Q币").findViewById(R.id.btn_commit_award).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        EditText qq = (EditText) exchange.findViewById(R.id.commit_input);
        assertEquals("请输入QQ号码！", qq.getHint().toString());
        qq.setText("1234");
        exchange.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的QQ号码！", qq.getHint().toString());
        qq.setText("10001234");
        exchange.findViewById(R.id.btn_submit).performClick();
        waitFor("the exchange sent", () -> exchange.findViewById(R.id.commit_success_layout).getVisibility() == View.VISIBLE);
        assertFalse(names(gifts).contains("5个Q币"));
        exchange.findViewById(R.id.close_iv).performClick();
        assertFalse(exchange.isShowing());
        // The next exchange on this screen is the phone credit's, in the same dialog.
        row(gifts, "10元话费").findViewById(R.id.btn_commit_award).performClick();
        // The dialog object from the QQ exchange is shown again, so qq now holds the phone field;
        // 7 digits are refused and the 11-digit 13800002222 is accepted.
        assertTrue(exchange.isShowing());
        assertEquals("请输入手机号码！", qq.getHint().toString());
        qq.setText("1380000");
        exchange.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号码！", qq.getHint().toString());
        qq.setText("13800002222");
        exchange.findViewById(R.id.btn_submit).performClick();
        waitFor("the second exchange sent", () -> exchange.findViewById(R.id.commit_success_layout).getVisibility() == View.VISIBLE);
        assertFalse(names(gifts).contains("10元话费"));

        // Back first folds an unfolded row; the screen stays.
        press(row(gifts, "宝石瀑落"), 1200);
        assertEquals(View.VISIBLE, row(gifts, "宝石瀑落").findViewById(R.id.btn_delete_award).getVisibility());
        gifts.onBackPressed();
        assertFalse(gifts.isFinishing());
        assertEquals(View.GONE, row(gifts, "宝石瀑落").findViewById(R.id.btn_delete_award).getVisibility());
        press(row(gifts, "宝石瀑落"), 1200);
        View delete = row(gifts, "宝石瀑落").findViewById(R.id.btn_delete_award);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting confirms with a toast and drops the row from this screen before the server's
        // list is checked.
        delete.performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(names(gifts).contains("宝石瀑落"));

        // The server keeps it all: the exchanged prizes have their numbers and the deleted one is gone.
        gifts.finish();
        // The downloaded game's install was started meanwhile.
        waitFor("the install", () -> shadowOf(gifts).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(gifts).getNextStartedActivity().getAction());
        waitFor("the gift list without them", () -> {
            List<String> again = giftNames();
            return again.contains("扭力漂移") && !again.contains("5个Q币") && !again.contains("10元话费")
                    && !again.contains("宝石瀑落");
        });
    }

    /**
     * A gift whose reward time has no clock part is shown with the date alone, with no time
     * appended.
     */
    @Test
    public void giftRewardedOnADateAloneIsListedWithThatDate() throws Exception
    {
        MyGiftActivity gifts = openGifts();
        assertEquals("中奖时间：2014-03-27", text(row(gifts, "20元话费"), R.id.tv_award_time));
    }

    @Test
    public void firstStartOfTheDayShowsTheLotteryByItself() throws Exception
    {
        // Taken before startApp, so a stored baozi_lottery value at or after it shows the check
        // was recorded during this start.
        long start = System.currentTimeMillis();
        startApp();
        waitFor("the daily lottery", () -> lotteryDialog() != null && shown(lotteryDialog(), R.id.lottery_layout_lottery));
        // Only the form is checked, digits between the fixed prefix and suffix, because no balance
        // is set for this test.
        assertTrue(text(lotteryDialog(), R.id.your_ledou).matches("您的乐豆:\\d+个"));
        long checked = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("baozi_lottery", 0);
        assertTrue(checked >= start);
    }

    @Test
    public void lotteryAfterTheDeviceTurnsShowsOverTheTurnedScreen() throws Exception
    {
        DCenterTabAct tabs = startApp();
        waitFor("the daily lottery", () -> lotteryDialog() != null && shown(lotteryDialog(), R.id.lottery_layout_lottery));
        // Closed before the turn, so the later wait can only pass once the hint opens the dialog
        // again.
        lotteryDialog().findViewById(R.id.lottery_layout_lottery).findViewById(R.id.lottery_back).performClick();
        // The device turns: the main tabs and their tabs are destroyed and built anew.
        tabs.recreate();
        idle(100);
        // recreate leaves tabs destroyed; the controller field of its shadow, read by reflection,
        // gives through get() the main tabs that were built anew.
        ActivityController<DCenterTabAct> screen = ReflectionHelpers.getField(Shadow.extract(tabs), "controller");
        showTab(screen.get(), 3).findViewById(R.id.lottery_hint_layout).performClick();
        waitFor("the lottery dialog", () -> shown(lotteryDialog(), R.id.lottery_layout_lottery));
        // On a device a dialog over a destroyed screen fails to show, its window token gone.
        assertFalse(((Activity) ((ContextWrapper) lotteryDialog().getContext()).getBaseContext()).isDestroyed());
    }

    /** Opens the gift screen from the "my games" tab and waits for its list. */
    static MyGiftActivity openGifts() throws Exception
    {
        DCenterTabAct tabs = startApp();
        // follow returns the MyGiftActivity that this click starts, and loaded holds it until its
        // rows are laid out.
        showTab(tabs, 3).findViewById(R.id.gift_hint_layout).performClick();
        return loaded(follow(tabs, MyGiftActivity.class));
    }

    /** The gifts that a gift screen opened now lists. */
    static List<String> giftNames() throws Exception
    {
        // Built and set up directly by Robolectric, not reached through the tabs, so it shows the
        // list as the server gives it now.
        return names(loaded(Robolectric.buildActivity(MyGiftActivity.class).setup().get()));
    }

    /**
     * Returns the screen once its adapter has more than one item and the list has laid out more
     * than one row, so that row lookups find views.
     */
    static MyGiftActivity loaded(MyGiftActivity gifts) throws Exception
    {
        ListView list = (ListView) gifts.findViewById(R.id.mygift_listview);
        waitFor("gifts", () -> list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
        return gifts;
    }

    /** The names of the gifts listed, in order, as their rows show them: the game's, or the prize's. */
    static List<String> names(MyGiftActivity gifts)
    {
        ListView list = (ListView) gifts.findViewById(R.id.mygift_listview);
        idle(10);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DownloadTask gift = (DownloadTask) list.getAdapter().getItem(i);
            // Status 0 marks a game gift, named by its appData; any other status keeps the prize's
            // name in url. Null items name no gift and are skipped.
            if (gift != null) names.add(gift.status == 0 ? gift.appData.name : gift.url);
        }
        return names;
    }

    /** The list's row of the named gift, scrolled into view. */
    static View row(MyGiftActivity gifts, String name)
    {
        ListView list = (ListView) gifts.findViewById(R.id.mygift_listview);
        // The position is in adapter order; the child index subtracts the first visible position,
        // so position 12 with position 9 first visible is child 3.
        int position = names(gifts).indexOf(name);
        assertTrue("no gift " + name, position >= 0);
        list.setSelection(position);
        idle(10);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the lottery hint of the "my games" tab and waits for the login reward panel. */
    static Dialog openLottery(DCenterTabAct tabs) throws Exception
    {
        // The day's first start has shown it by itself; that one is left behind.
        waitFor("the daily lottery", () -> lotteryDialog() != null && lotteryDialog().isShowing());
        Activity mine = showTab(tabs, 3);
        // The host's part: on a device a tab's activity has the main tabs as its parent, which
        // Robolectric's activity shadow does not give. The dialog built before is dropped, as it
        // was built without that parent.
        for (int tab = 0; tab < 4; tab++) {
            // Local activities are keyed by their tab index as a string, "0" to "3"; a tab not
            // created yet gives null and is skipped.
            Activity child = tabs.getLocalActivityManager().getActivity(String.valueOf(tab));
            if (child != null) shadowOf(child).setParent(tabs);
        }
        ReflectionHelpers.setStaticField(CenterController.class, "lotteryDialog", null);
        mine.findViewById(R.id.lottery_hint_layout).performClick();
        waitFor("the lottery dialog", () -> lotteryDialog() != null && shown(lotteryDialog(), R.id.lottery_layout_lottery));
        return lotteryDialog();
    }

    /** The one dialog that the lottery's panels share. */
    static Dialog lotteryDialog()
    {
        // Null until CenterController builds the dialog, and again after a test clears the field.
        return ReflectionHelpers.getStaticField(CenterController.class, "lotteryDialog");
    }

    /** Waits until the lottery dialog shows the given panel, and returns it. */
    static View waitForPanel(Dialog dialog, int panel) throws Exception
    {
        waitFor("lottery panel " + panel, () -> shown(dialog, panel));
        return dialog.findViewById(panel);
    }

    /**
     * A panel counts as shown only while the dialog itself is showing; the panels share that
     * dialog, so visibility tells which one is current.
     */
    static boolean shown(Dialog dialog, int panel)
    {
        return dialog.isShowing() && dialog.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    static String text(Dialog dialog, int id)
    {
        // Starts from the dialog's content root so that the View overload does the lookup and the
        // cast.
        return text(dialog.findViewById(android.R.id.content), id);
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
