/*
 * Subclassing TypeToken keeps the generic List type readable by Gson at run time; the stored
 * activity does not affect the type.
 */
package com.zd.lckscr.activity.extragains;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Gives Gson the List<Map<String, Object>> type for the reward rows in "data".
 */
class RewardListTypeToken extends TypeToken<List<Map<String, Object>>> {
	final MyRewardActivity activity;
	RewardListTypeToken(MyRewardActivity activity) {
		this.activity = activity;
	}
}
