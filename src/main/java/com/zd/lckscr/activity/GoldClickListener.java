/*
 * Toggles the wallet balance: each click flips showDecimalGold and rewrites the amount view and
 * the unit view together.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.R;

/**
 * Switches the balance between gold and yuan (gold / 10).
 */
class GoldClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	GoldClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag flips first. Now true shows the raw goldValue with money_unit_2, and false
		// restores goldText with money_unit.
		activity.showDecimalGold = !activity.showDecimalGold;
		if (activity.showDecimalGold) {
			activity.allMoneyView.setText(activity.goldValue + "");
			activity.moneyUnitView.setText(R.string.money_unit_2);
		} else {
			activity.allMoneyView.setText(activity.goldText);
			activity.moneyUnitView.setText(R.string.money_unit);
		}
	}
}
