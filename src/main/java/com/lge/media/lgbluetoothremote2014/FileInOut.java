/*
 * A stateless wrapper over one private SharedPreferences file, looked up by name from whatever
 * context is passed in. Each put opens its own editor and commits synchronously, so a get straight
 * after it, in any process component, sees the new value.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one shared preference file that the activity, MainView and
 * ServiceControll all read. Unset values read as 0, false and null.
 */
public class FileInOut 
{
	/**
	 * Package-visible, so code using this name directly shares the same values.
	 */
	static final String PREFERENCE_NAME = "BTRemote";

	private SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * commit() blocks until the value is written; on the main thread, that wait happens during UI
	 * work.
	 */
	public void putSharedPreference(Context context, String key, int value)
	{
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public void putSharedPreference(Context context, String key, String value)
	{
		getPreferences(context).edit().putString(key, value).commit();
	}

	public void putSharedPreference(Context context, String key, boolean value)
	{
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * A key stored with a different type makes getInt throw ClassCastException instead of
	 * returning the default.
	 */
	public int getIntSharedPreference(Context context, String key)
	{
		return getPreferences(context).getInt(key, 0);
	}

	public boolean getBooleanSharedPreference(Context context, String key)
	{
		return getPreferences(context).getBoolean(key, false);
	}

	public String getSharedPreference(Context context, String key)
	{
		return getPreferences(context).getString(key, null);
	}
}
