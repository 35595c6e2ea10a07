/*
 * The subclass keeps the generic map type visible to Gson at run time; the activity argument is
 * only stored.
 */
package com.zd.lckscr.activity.extragains;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gives Gson the HashMap<String, Object> type for the rewards response.
 */
class RewardTypeToken extends TypeToken<HashMap<String, Object>> {
	final MyRewardActivity activity;
	RewardTypeToken(MyRewardActivity activity) {
		this.activity = activity;
	}
}
