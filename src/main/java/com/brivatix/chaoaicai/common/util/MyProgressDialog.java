/*
 * A loading dialog that shows the wave view from layout_loading_dialog and makes the status bar
 * translucent from KitKat on. The cancelable flag is stored at construction and applied in
 * onCreate. clear() lets the owner release the wave view before dismissing.
 */
package com.brivatix.chaoaicai.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.view.CacWaveView;

/**
 * 自定义加载进度条
 */

public class MyProgressDialog extends Dialog{
	private CacWaveView cacWaveView;
	/**
	 * Defaults to true. It is applied only in onCreate, so it must be set before the dialog is
	 * first shown.
	 */
	private boolean cancelable = true;

	public MyProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, R.style.DialogThemeTrans);
	}

	public MyProgressDialog(@NonNull Context context,boolean cancelable) {
		this(context);
		this.cancelable = cancelable;
	}

	public MyProgressDialog(@NonNull Context context) {
		this(context,-1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.layout_loading_dialog);
		cacWaveView = (CacWaveView) this.findViewById(R.id.cwv_progress);
		this.setCancelable(cancelable);
	}

	/**
	 * 释放资源
	 */
	public void clear() {
		// cacWaveView is set only in onCreate, so calling clear before the dialog has ever been
		// shown does nothing.
		if (cacWaveView != null) {
			cacWaveView.clear();
		}
	}
}
