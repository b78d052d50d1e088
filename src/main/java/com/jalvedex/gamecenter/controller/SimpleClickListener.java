/*
 * Click listener that only asks CenterController to dismiss its dialog.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;

final class SimpleClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        CenterController.dismissDialog();
    }
}
