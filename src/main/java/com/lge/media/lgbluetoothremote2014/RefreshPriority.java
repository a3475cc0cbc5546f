/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast delivered to it is ignored.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshPriority extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
