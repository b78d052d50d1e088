package com.jalvedex.gamecenter.ui.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * description: 更新列表的Handler
 */
final class UpdateHandler extends Handler {

    private PrizeListAdapter adapter;

    UpdateHandler(PrizeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages 47 and 48 both rebuild the list; any other what value is ignored.
        switch (msg.what) {
            case 47:
            case 48:
                // 重新刷新列表
                PrizeListAdapter.showExchangeResult(adapter);
                break;
            case 41:
                // lottery/register failed (LotteryRegisterRequest)
                android.widget.Toast.makeText(com.jalvedex.gamecenter.app.CenterApp.getAppContext(),
                        com.jalvedex.gamecenter.R.string.commit_failed, android.widget.Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
