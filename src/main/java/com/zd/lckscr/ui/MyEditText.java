/*
 * EditText subclass with no behaviour of its own; the three constructors only pass their arguments
 * on, so it can be created from XML or from code.
 */
package com.zd.lckscr.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录、注册、改密码等界面的输入框，用法与 EditText 相同。
 */
public class MyEditText extends EditText {
	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
