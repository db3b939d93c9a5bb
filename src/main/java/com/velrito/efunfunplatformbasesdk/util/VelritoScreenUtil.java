/*
 * Sizes and places views as fractions of the screen size, which is read once at construction. Each
 * setter takes the view's current layout params, changes only the needed fields, and sets them
 * back so the change is applied. The view must already have layout params.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕比例设置控件大小与边距
 */
public class VelritoScreenUtil {

	private int screenWidth;
	private int screenHeight;

	public VelritoScreenUtil(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setViewLayoutParams(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}

	/** 宽高为屏幕宽高的比例 */
	public void setViewLayoutParams(View view, float width, float height) {
		// Each fraction scales its own dimension and is truncated; for example, 0.5 of a
		// 1080-pixel width gives 540.
		setViewLayoutParams(view, (int) (screenWidth * width), (int) (screenHeight * height));
	}

	public void setViewLayoutHeight(View view, float height) {
		setViewLayoutParams(view, view.getLayoutParams().width, (int) (screenHeight * height));
	}

	public void setViewLayoutWidth(View view, float width) {
		setViewLayoutParams(view, (int) (screenWidth * width), view.getLayoutParams().height);
	}

	/** 宽高都为给定高度 */
	public void setViewLayoutByHeight(View view, int height) {
		setViewLayoutParams(view, height, height);
	}

	/**
	 * 边距为屏幕的比例，side：0 左、1 上、2 右、3 下
	 */
	public void setViewLayoutMargin(View view, float margin, int side) {
		// The cast needs the view to sit in a parent that uses margin layout params.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Even sides (left and right) scale by width, and odd sides (top and bottom) scale by
		// height. For example, margin 0.1 on side 1 with a 1920-pixel height sets a top margin of
		// 192, and the other three margins keep their values.
		int px = (int) ((side % 2 == 0 ? screenWidth : screenHeight) * margin);
		lp.setMargins(side == 0 ? px : lp.leftMargin, side == 1 ? px : lp.topMargin,
				side == 2 ? px : lp.rightMargin, side == 3 ? px : lp.bottomMargin);
		view.setLayoutParams(lp);
	}
}
