/*
 * A process-wide singleton over a private preference file, opened through the application context.
 * getInstance is synchronized, so concurrent first calls share one instance. The only operation
 * here removes an entry; the transfer uses it after a failed connect.
 */
package com.lge.media.bluetooth.opp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

/** Cached OPP RFCOMM channels, keyed by device address and service UUID16. */
public class BluetoothOppPreference
{
	private static final String PREF_FILE = "btopp_channels";
	private static BluetoothOppPreference sInstance;
	private final SharedPreferences mChannels;

	private BluetoothOppPreference(Context context)
	{
		mChannels = context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	public static synchronized BluetoothOppPreference getInstance(Context context)
	{
		if(sInstance == null)
			sInstance = new BluetoothOppPreference(context);
		return sInstance;
	}

	public void removeChannel(BluetoothDevice device, int uuid)
	{
		// The key is the address, an underscore and the lowercase hex UUID16, so 0x1105 gives
		// "<address>_1105". apply() writes to disk asynchronously.
		mChannels.edit().remove(device.getAddress() + "_" + Integer.toHexString(uuid)).apply();
	}
}
