package com.mycompany.hideno;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The per-app package lists ("status_tag", "navbar_tag" and their "_wm_tag" twins), each stored as
 * ",pkg1,pkg2,". The plain and the WM methods share one store.
 */
public class Control
{
	private SharedPreferences sp;

	public Control(Context context)
	{
		sp = context.getSharedPreferences("control", Context.MODE_PRIVATE);
	}

	public String getApptoSp(String key)
	{
		return sp.getString(key, "");
	}

	public void setApptoSp(String key, String value)
	{
		sp.edit().putString(key, value).commit();
	}

	public String getApptoSpWM(String key)
	{
		return getApptoSp(key);
	}

	public void setApptoSpWM(String key, String value)
	{
		setApptoSp(key, value);
	}

	public void SaveDisablePackageNames(String key, String pkg)
	{
		setApptoSp(key, getApptoSp(key) + "," + pkg + ",");
	}

	public void deleteDisablePackageNames(String key, String pkg)
	{
		setApptoSp(key, getApptoSp(key).replace("," + pkg + ",", ","));
	}
}
