/*
 * Builds its view in code: a single centred TextView, size 28, showing the stored city, or 未知城市
 * when none is stored. A tap on it finishes the screen.
 */
package com.zd.lckscr.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The weather city chosen in the settings ("pswLock" "address"), shown over the keyguard when
 * opened from the lock screen ("isLock" 1). A tap closes it.
 */
public class WeatheActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("isLock", 0) == 1) {
			// Added before setContentView, while the screen is being created; an intent without
			// isLock defaults to 0 and opens as a normal screen.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		TextView cityText = new TextView(this);
		cityText.setGravity(Gravity.CENTER);
		cityText.setTextSize(28);
		cityText.setText(getSharedPreferences("pswLock", MODE_PRIVATE).getString("address", "未知城市"));
		cityText.setOnClickListener(this);
		setContentView(cityText);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
