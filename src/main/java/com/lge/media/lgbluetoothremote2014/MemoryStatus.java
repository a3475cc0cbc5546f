/*
 * Static helpers that check whether external storage is mounted, compute its free bytes as
 * available blocks times block size, and format a byte count with thousands separators and a KB or
 * MB suffix.
 */
package com.lge.media.lgbluetoothremote2014;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the external storage, checked before a firmware download.
 */
public class MemoryStatus 
{
	public static boolean externalMemoryAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getAvailableExternalMemorySize()
	{
		// -1 means unmounted, so callers must test for it before treating the result as a size.
		if(!externalMemoryAvailable()) return -1;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/**
	 * Integer division rounds down. 500000 gives "488KB", 3000000000 gives 2929687 KB then
	 * "2,861MB", and 5 gives "5" with no suffix.
	 */
	public static String formatSize(long size)
	{
		String suffix = null;
		if(size >= 1024)
		{
			suffix = "KB";
			size /= 1024;
			if(size >= 1024)
			{
				suffix = "MB";
				size /= 1024;
			}
		}
		StringBuilder result = new StringBuilder(Long.toString(size));
		for(int i = result.length() - 3; i > 0; i -= 3)
		{
			result.insert(i, ',');
		}
		if(suffix != null) result.append(suffix);
		return result.toString();
	}
}
