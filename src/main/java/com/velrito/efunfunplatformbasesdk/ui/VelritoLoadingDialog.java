/*
 * A dialog whose only content is an indeterminate progress spinner built in code, so it needs no
 * layout resource; the caller chooses the theme.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class VelritoLoadingDialog extends Dialog {

	public VelritoLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(getContext()));
	}
}
