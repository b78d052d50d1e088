/*
 * Flips the SlipSwitch stored as the clicked view's tag, so a click on a row toggles its switch;
 * views whose tag is not a SlipSwitch are ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.view.SlipSwitch;

final class SwitchToggleListener implements View.OnClickListener {

	SwitchToggleListener(MoreActivity activity) {}

	@Override
	public final void onClick(View v) {
		if (v.getTag() instanceof SlipSwitch) {
			SlipSwitch switchView = (SlipSwitch) v.getTag();
			switchView.setChecked(!switchView.isChecked());
		}
	}
}
