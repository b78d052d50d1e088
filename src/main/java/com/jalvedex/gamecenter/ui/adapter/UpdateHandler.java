package com.jalvedex.gamecenter.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;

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
        // Messages 47 and 48 both rebuild the list, 41 tells of a failed exchange; any other what
        // value is ignored.
        switch (msg.what) {
            case 47:
            case 48:
                // 重新刷新列表
                PrizeListAdapter.showExchangeResult(adapter);
                break;
            case 41:
                // lottery/register failed (LotteryRegisterRequest)
                Toast.makeText(CenterApp.getAppContext(), R.string.commit_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
