package com.zd.lckscr.model;

/**
 * @Description: 用户与广告的关系
 */
public class UsrAdsRecord {
}
