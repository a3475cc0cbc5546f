/*
 * Starts ServiceControll for every broadcast it receives without looking at the intent, so which
 * events reach it is decided only by the receiver's registration.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts ServiceControll when a Bluetooth device connects (manifest filter ACL_CONNECTED), so the
 * auto-run setting can open the app while it is closed.
 */
public class AutoRunReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ServiceControll.class));
	}
}
