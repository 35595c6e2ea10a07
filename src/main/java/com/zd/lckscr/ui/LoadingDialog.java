/*
 * Dialog with the CustomDialog style and progress layout, centred and not closed by outside
 * touches. The factories construct and show it at once. show is overridden so an owner Activity
 * that is finishing gets no window, and the spin animation starts on every show.
 */
package com.zd.lckscr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;

import com.zd.lckscr.R;

/**
 * 加载中对话框：居中的旋转图标和提示文字。create、createDialog 和 getInstance 是同一个工厂：
 * 每次为给定的界面新建一个对话框，显示后返回；之后由调用者 show、dismiss 或 cancel。
 */
public class LoadingDialog extends Dialog {
	private final Context owner;

	public LoadingDialog(Context context) {
		super(context, R.style.CustomDialog);
		owner = context;
		setContentView(R.layout.my_progress_dialog);
		getWindow().setGravity(Gravity.CENTER);
		// Only outside touches are disabled here; the back key still follows the dialog's
		// cancelable setting.
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog createDialog(Context context) {
		return create(context);
	}

	public static LoadingDialog getInstance(Context context) {
		return create(context);
	}

	/** 所属界面已在关闭时不显示，否则窗口已失效。 */
	@Override
	public void show() {
		// Only Activity owners are checked; any other context always shows.
		if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
			return;
		}
		super.show();
		// Restarted after each show so the icon spins again whenever the dialog reappears.
		findViewById(R.id.loadingImageView).startAnimation(AnimationUtils.loadAnimation(owner, R.anim.progress_round));
	}
}
