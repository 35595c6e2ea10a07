/*
 * A per-application singleton over the "user_info" preferences. Every setter writes through
 * apply(), so later reads see the value at once while it is saved to disk in the background.
 * String setters store null as "" and most string getters default to "", so callers need no null
 * checks. The differently named aliases simply forward to the main accessor.
 */
package com.zd.lckscr.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户会话：账号、当前广告、个人资料、系统参数等，保存在 SharedPreferences "user_info"。
 * 字符串取值从不返回 null（默认 ""）。
 */
public class UserPreferences {
	private static UserPreferences instance;
	private final Context appContext;
	private final SharedPreferences prefs;

	private UserPreferences(Context appContext) {
		this.appContext = appContext;
		prefs = appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	/** 每个应用对象一个实例。 */
	public static synchronized UserPreferences getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The application context is compared by identity; a different one gets a fresh instance
		// over its own preferences.
		if (instance == null || instance.appContext != appContext) {
			instance = new UserPreferences(appContext);
		}
		return instance;
	}

	private String get(String key) {
		// Callers cannot tell a key that was never stored from one that was set to "" or null.
		return prefs.getString(key, "");
	}

	private void put(String key, String value) {
		// null becomes "" here, which is why cleared values read back the same as never-stored
		// ones.
		prefs.edit().putString(key, value == null ? "" : value).apply();
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	// 账号
	public String getAccountID() { return get("accountID"); }
	public String getAccountId() { return getAccountID(); }
	public void setAccountID(String accountID) { put("accountID", accountID); }
	public String getPasswd() { return get("passwd"); }
	public void setPasswd(String passwd) { put("passwd", passwd); }
	/** 推送的 userId 与 channel，登录时上送。 */
	public String getUserId() { return get("userId"); }
	public void setUserId(String userId) { put("userId", userId); }
	public String getChannel() { return get("channel"); }
	public void setChannel(String channel) { put("channel", channel); }

	// 当前使用中的广告
	public int getAdsId() { return prefs.getInt("adsID", 0); }
	/**
	 * Returns 0 until an id has been stored.
	 */
	public void setAdsId(int adsId) { putInt("adsID", adsId); }
	public boolean getAdsState() { return prefs.getBoolean("adsState", false); }
	public void setAdsState(boolean adsState) { prefs.edit().putBoolean("adsState", adsState).apply(); }
	/** 剩余时间（毫秒）。 */
	public Long getRemainingTime() { return prefs.getLong("remainingTime", 0L); }
	public void setRemainingTime(long remainingTime) { prefs.edit().putLong("remainingTime", remainingTime).apply(); }
	public String getPicturePath() { return get("picturePath"); }
	public void setPicturePath(String picturePath) { put("picturePath", picturePath); }
	/** 备用图所在位置，默认 99。 */
	public int getCurrentPosition() { return prefs.getInt("currentPosition", 99); }
	public void setCurrentPosition(int currentPosition) { putInt("currentPosition", currentPosition); }
	/** 壁纸显示期间的解锁次数。 */
	public int getAppLockNumber() { return prefs.getInt("appLockNumber", 0); }
	/**
	 * Only reset and increment change this counter; there is no plain setter.
	 */
	public void resetAppLockNumber() { putInt("appLockNumber", 0); }
	/**
	 * synchronized makes the read and the write one step for threads sharing this instance.
	 * Because apply updates the in-memory value at once, two calls in a row after a reset read
	 * back 2.
	 */
	public synchronized void incrementAppLockNumber() { putInt("appLockNumber", getAppLockNumber() + 1); }

	/** 今天已发送的验证码短信数；换了一天从 0 算起。 */
	public int getSmsCountToday() {
		// The count is valid only while smsDate equals today's date. For example, a count of 3
		// stored yesterday reads as 0 today, and the stored value is not rewritten.
		return today().equals(get("smsDate")) ? prefs.getInt("smsCount", 0) : 0;
	}

	public void setSmsCountToday(int count) {
		// The date and the count are written in one edit, so they are saved together.
		prefs.edit().putString("smsDate", today()).putInt("smsCount", count).apply();
	}

	private static String today() {
		// SimpleDateFormat uses the device's default time zone, so the day changes at local
		// midnight.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	// 个人资料
	public String getNickName() { return get("nickName"); }
	public void setNickName(String nickName) { put("nickName", nickName); }
	public void setNickname(String nickName) { setNickName(nickName); }
	/** 本地头像文件路径。 */
	public String getHeadPic() { return get("headPic"); }
	public void setHeadPic(String headPic) { put("headPic", headPic); }
	/** 背景图选择 "1"/"2"/"3"。 */
	public String getTitlePagePic() { return prefs.getString("titlePagePic", "1"); }
	public void setTitlePagePic(String titlePagePic) { put("titlePagePic", titlePagePic); }
	public String getOld() { return get("old"); }
	public void setOld(String old) { put("old", old); }
	/**
	 * setAge and setOld write the same "old" key.
	 */
	public void setAge(String old) { setOld(old); }
	public String getProfession() { return get("profession"); }
	public void setProfession(String profession) { put("profession", profession); }
	public String getMarry() { return get("marry"); }
	public void setMarry(String marry) { put("marry", marry); }
	/**
	 * setMarriage and setMarry write the same "marry" key.
	 */
	public void setMarriage(String marry) { setMarry(marry); }
	public String getNickNameForRecommend() { return get("nickNameForRecommend"); }
	public void setNickNameForRecommend(String nickName) { put("nickNameForRecommend", nickName); }
	/** 邀请我的人的邀请码。 */
	public String getInviter() { return get("inviter"); }
	/**
	 * The inviter's code and the user's own invitedCode live under separate keys and must not be
	 * swapped.
	 */
	public void setInviter(String inviter) { put("inviter", inviter); }
	/** 我自己的邀请码。 */
	public String getInvitedCode() { return get("invitedCode"); }
	public void setInvitedCode(String invitedCode) { put("invitedCode", invitedCode); }

	// 服务器的系统参数
	public String getRegister() { return get("register"); }
	/**
	 * Each system parameter is a raw string under its own key and reads as "" until the server's
	 * value has been stored.
	 */
	public void setRegister(String value) { put("register", value); }
	public String getInvite() { return get("invite"); }
	public void setInvite(String value) { put("invite", value); }
	public String getInviteT() { return get("inviteT"); }
	public void setInviteT(String value) { put("inviteT", value); }
	public void setDeblocking(String value) { put("deblocking", value); }
	public String getStart() { return get("start"); }
	public void setStart(String value) { put("start", value); }
	public String getShar() { return get("shar"); }
	public void setShar(String value) { put("shar", value); }
	public String getDownload() { return get("download"); }
	public void setDownload(String value) { put("download", value); }
	public String getExamine() { return get("examine"); }
	public void setExamine(String value) { put("examine", value); }
	public String getSharimg() { return get("sharimg"); }
	public void setSharimg(String value) { put("sharimg", value); }
	public String getShartext() { return get("shartext"); }
	public void setShartext(String value) { put("shartext", value); }
	public String getPerfect() { return get("perfect"); }
	public void setPerfect(String value) { put("perfect", value); }
	public String getRetroaction() { return get("retroaction"); }
	public void setRetroaction(String value) { put("retroaction", value); }
	public String getJoin() { return get("join"); }
	public void setJoin(String value) { put("join", value); }
	public String getSharjoin() { return get("sharjoin"); }
	public void setSharjoin(String value) { put("sharjoin", value); }
	public String getConsume() { return get("consume"); }
	public void setConsume(String value) { put("consume", value); }

	// 版本信息：AppStartActivity 直接从 "user_info" 读这三个键
	public void setVersion(String version) { put("version", version); }
	public void setNecessary(String necessary) { put("necessary", necessary); }
	/**
	 * Unlike the other keys this one is capitalised, "Updates"; readers must use the same
	 * spelling.
	 */
	public void setUpdates(String updates) { put("Updates", updates); }
}
