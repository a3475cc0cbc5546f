/*
 * Shared steps that start the app and drive it. connect and launchShowing launch it and wait for a
 * state on the Function tab. until polls a condition in 50 ms steps. openDrawer and press send
 * synthetic touch events. Every wait goes through AppHost.settle.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import standin.AudioSet;

/** Test steps on the Function tab with the stand-in set linked. */
class FunctionTab {

	/** Starts the app and lets it link to the set and finish the handshake. */
	static AppHost connect(AudioSet set) {
		AppHost host = AppHost.launch();
		TextView function = host.activity().findViewById(R.id.bt_function_text);
		// The handshake counts as done once the set has received 0x0D 0x08 and the function name
		// is visible, with a 10 s limit.
		until(host, () -> set.hasReceived(0x0D, 0x08) && function.isShown(), 10000);
		host.settle(200);
		return host;
	}

	/** Starts the app and lets it run until the Function tab names the set's function. */
	static AppHost launchShowing(String name) {
		AppHost host = AppHost.launch();
		TextView function = host.activity().findViewById(R.id.bt_function_text);
		// contentEquals compares with the view's CharSequence without turning it into a String
		// first.
		until(host, () -> function.isShown() && name.contentEquals(function.getText()), 10000);
		return host;
	}

	/** Lets the app run until c holds, failing after ms. */
	static void until(AppHost host, BooleanSupplier c, long ms) {
		// The condition is checked before each step, so one that is already true costs no time.
		// With ms = 2000 there are at most 40 settles: the check at t = 2000 fails the assertion.
		for (long t = 0; !c.getAsBoolean(); t += 50) {
			assertTrue("timed out", t < ms);
			host.settle(50);
		}
	}

	static String text(AppHost host, int id) {
		return ((TextView) host.activity().findViewById(id)).getText().toString();
	}

	/** Taps the function list drawer's handle. */
	static MultiDirectionSlidingDrawer openDrawer(AppHost host) {
		MultiDirectionSlidingDrawer drawer = host.activity().findViewById(R.id.function_list_drawer);
		View handle = host.activity().findViewById(R.id.handle_function_list);
		long t = SystemClock.uptimeMillis();
		float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
		// The taps land on the handle's centre, and the 400 ms settle lets the drawer finish
		// opening before it is returned.
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.settle(400);
		return drawer;
	}

	/** Touches v down and up again ms later, as a finger does. */
	static void press(AppHost host, View v, long ms) {
		long t = SystemClock.uptimeMillis();
		// The events sit at (1, 1) in v's own coordinates. Settling ms between down and up lets
		// hold-time handling run, which is how long presses are made.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		host.settle(ms);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
