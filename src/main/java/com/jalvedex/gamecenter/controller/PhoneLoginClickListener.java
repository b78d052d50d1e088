/*
 * Checks a contact number typed for a prize and submits it, with the prize task's id, through
 * CenterController's updateRequester, whose answer goes to lotteryHandler.
 * CenterController.prizeType picks the length rule, and a submission moves prizeType from 1 to 2
 * or from 3 to 4.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class PhoneLoginClickListener implements View.OnClickListener {
    private EditText phoneInput;
    private DownloadTask account;
    PhoneLoginClickListener(EditText input, DownloadTask struct) {
        this.phoneInput = input;
        this.account = struct;
    }

    public final void onClick(View v) {
        String phoneNumber;
        phoneNumber = this.phoneInput.getText().toString();
        // The first rule accepts only prizeType 1 with an 11-character string that starts with
        // "1". Anything else falls to the looser rule below.
        if (phoneNumber == null || phoneNumber.length() != 11 || !phoneNumber.startsWith("1") || CenterController.prizeType != 1) {
            // The second rule accepts only prizeType 3 with 5 to 12 characters. A 7-character
            // entry is submitted under prizeType 3 but gets the format toast under prizeType 1.
            if (phoneNumber == null || phoneNumber.length() < 5 || CenterController.prizeType !=3 || phoneNumber.length() > 12){
                Toast.makeText(AppUtils.currentActivity,"号码格式有误,请重新输入", Toast.LENGTH_SHORT).show();
            }else {
                // The network check comes before the dialog and the request, so offline input only
                // shows a toast. prizeType changes right after the request is sent, not when the
                // answer arrives.
                if (AppUtils2.isNetworkAvailable(CenterApp.getAppContext())) {
                    CenterController.showDialog();
                    CenterController.updateRequester.submitContact(CenterController.lotteryHandler, phoneNumber, this.account.taskId);
                    CenterController.prizeType = 4;
                } else {
                    AppUtils2.showToast(R.string.s_global_network_null);
                }
            }
        }else {
            if (AppUtils2.isNetworkAvailable(CenterApp.getAppContext())) {
                CenterController.showDialog();
                CenterController.updateRequester.submitContact(CenterController.lotteryHandler, phoneNumber, this.account.taskId);
                CenterController.prizeType = 2;
            } else {
                AppUtils2.showToast(R.string.s_global_network_null);
            }
        }
    }
}
