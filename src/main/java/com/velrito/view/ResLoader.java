/*
 * Fetches strings and drawables by resource name, resolving the id in the app's own package. An
 * unknown name resolves to id 0, and the following lookup then throws.
 */
package com.velrito.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称读取资源
 */
public class ResLoader {

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getString(Context context, String name) {
		return context.getString(getId(context, name, "string"));
	}

	public static Drawable getDrawable(Context context, String name) {
		return context.getResources().getDrawable(getId(context, name, "drawable"));
	}
}
