package com.jalvedex.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.DCenterTabAct;

/** The daily lottery from the "my games" tab, and the gifts it gives on the gift screen. */
public class LotteryGiftsTest extends AppTestBase
{
    @Test
    public void drawFromMyGamesTabShowsPrizesAndTakesAPhoneNumber() throws Exception
    {
        Dialog lottery = openLottery();
        assertEquals("您的乐豆:200个", text(lottery, R.id.your_ledou));
        Button open = (Button) lottery.findViewById(R.id.lottery_layout_lottery).findViewById(R.id.lottery_attack);
        assertEquals("20乐豆开宝箱", open.getText().toString());

        // The catalogue's prizes come in turn: a game gift, coins, a phone credit.
        open.performClick();
        View gift = waitForPanel(lottery, R.id.lottery_layout_gamecodes);
        assertEquals("您还有180乐豆,可以在我的游戏中查看", text(gift, R.id.tv_prize_tip));
        assertEquals("龙盟契约", text(gift, R.id.soft_name));
        assertEquals("金币x500，龙蛋x1", text(gift, R.id.tv_prize_code));
        assertEquals("在游戏设置中输入兑换码", text(gift, R.id.prize_code));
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
        number.setText("2380000111");
        phone.findViewById(R.id.submit_btn).performClick();
        assertEquals("号码格式有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, phone.findViewById(R.id.submit_success).getVisibility());
        number.setText("13800001111");
        phone.findViewById(R.id.submit_btn).performClick();
        waitFor("the number submitted", () -> shown(lottery, R.id.lottery_layout_huafei)
                && phone.findViewById(R.id.submit_success).getVisibility() == View.VISIBLE);
        assertEquals("已经成功提交手机号!", text(phone, R.id.submit_success));
        assertEquals(View.GONE, phone.findViewById(R.id.submit_number).getVisibility());
    }

    /** Taps the lottery hint of the "my games" tab and waits for the login reward panel. */
    static Dialog openLottery() throws Exception
    {
        DCenterTabAct tabs = startApp();
        showTab(tabs, 3).findViewById(R.id.lottery_hint_layout).performClick();
        waitFor("the lottery dialog", () -> lotteryDialog() != null
                && shown(lotteryDialog(), R.id.lottery_layout_lottery));
        return lotteryDialog();
    }

    /** The one dialog that the lottery's panels share. */
    static Dialog lotteryDialog()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.lottery_layout_lottery) != null) return dialog;
        }
        return null;
    }

    /** Waits until the lottery dialog shows the given panel, and returns it. */
    static View waitForPanel(Dialog dialog, int panel) throws Exception
    {
        waitFor("lottery panel " + panel, () -> shown(dialog, panel));
        return dialog.findViewById(panel);
    }

    static boolean shown(Dialog dialog, int panel)
    {
        return dialog.isShowing() && dialog.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    static String text(Dialog dialog, int id)
    {
        return text(dialog.findViewById(android.R.id.content), id);
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
