/*
 * SoundPool load listener of the wallet screen.
 */
package com.zd.lckscr.activity;

import android.media.SoundPool;

/**
 * Plays the coin sound once, as soon as it is loaded.
 */
class CoinSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final MyWalletActivity activity;

	CoinSoundLoadListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Status 0 means the load succeeded. play uses full volume on both channels, priority 0,
		// no loop and normal rate.
		if (status == 0) {
			soundPool.play(sampleId, 1, 1, 0, 0, 1);
		}
	}
}
