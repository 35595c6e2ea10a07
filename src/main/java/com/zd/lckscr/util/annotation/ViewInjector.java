/*
 * The constructor body is empty, so creating one has no effect on the activity.
 */
package com.zd.lckscr.util.annotation;

import android.app.Activity;

/**
 * 视图注入器：代码中没有任何注解，只用到构造方法，故不做事。
 */
public class ViewInjector {
	public ViewInjector(Activity activity) {
	}
}
