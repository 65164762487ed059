package com.mycompany.hideno;

import android.content.Context;
import android.content.res.Resources;

public class GetHeight
{
	private static int statusHeight;

	/**
	 * The status bar height in pixels that the system reports, or the one recorded with
	 * setStatusHeight where it reports none.
	 */
	public static int getStatusHeight(Context context)
	{
		int height = getDimension(context, "status_bar_height");
		return height > 0 ? height : statusHeight;
	}

	public static void setStatusHeight(Context context, int height)
	{
		statusHeight = height;
	}

	//导航栏高度
	public static int getBottomStatusHeight(Context context)
	{
		return getDimension(context, "navigation_bar_height");
	}

	private static int getDimension(Context context, String name)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
