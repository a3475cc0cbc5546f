/*
 * launch builds StartActivity, follows the intent it started for result into NewMainControll, then
 * builds the Intro that NewMainControll requested and feeds Intro's result back, as the system
 * would. Each step needs the previous activity to be set up before its started intent can be read.
 * settle alternates real sleeps with advances of the main looper's clock, so background threads
 * and posted work both make progress.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Does the host's part of running the app under Robolectric, as a phone would: the launcher
 * intent to StartActivity, starting the activities the app asks for and handing their results
 * back, and the system's Bluetooth enable prompt answered yes.
 */
public class AppHost {
	/**
	 * Public so tests can drive each activity's lifecycle; start is kept after main is built.
	 */
	public ActivityController<StartActivity> start;
	public ActivityController<NewMainControll> main;

	public static AppHost launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), StartActivity.class)));
	}

	/** Starts the app from the intent that the launcher, auto-run or an NFC tap sends to StartActivity. */
	public static AppHost launch(Intent intent) {
		AppHost host = new AppHost();
		// an app that targets SDK 22 has every permission of its manifest from its install on
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
				Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// a phone has its 12/24-hour clock setting
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.TIME_12_24, "12");
		host.start = Robolectric.buildActivity(StartActivity.class, intent).setup();
		// NewMainControll is built from the exact intent StartActivity started, so its extras
		// reach it unchanged.
		IntentForResult toMain = shadowOf(host.start.get()).getNextStartedActivityForResult();
		host.main = Robolectric.buildActivity(NewMainControll.class, toMain.intent).setup();
		IntentForResult toIntro = shadowOf(host.main.get()).getNextStartedActivityForResult();
		ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class, toIntro.intent).setup();
		// Gives Intro 250 ms of looper time before its result is read.
		idle(250);
		// Delivers Intro's result code and intent as if Intro had finished.
		shadowOf(host.main.get()).receiveResult(toIntro.intent, shadowOf(intro.get()).getResultCode(),
				shadowOf(intro.get()).getResultIntent());
		host.settle(300);
		return host;
	}

	public NewMainControll activity() {
		return main.get();
	}

	/** Runs the main looper's clock forward by ms. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Lets the app's own threads (the link, the packet watcher, timers) and the main looper run
	 * together for about ms, answering the requests the app starts meanwhile.
	 */
	public void settle(long ms) {
		// Each round sleeps 20 ms of real time for the app's threads, then advances the looper by
		// 20 ms and answers requests; settle(300) runs 15 rounds.
		for (long t = 0; t < ms; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			idle(20);
			answerStartedActivities();
		}
	}

	/**
	 * Drains every pending request. Only enable-Bluetooth requests get an answer: the shadow
	 * adapter is turned on and RESULT_OK is delivered. Other requests are consumed with no result.
	 */
	private void answerStartedActivities() {
		Activity a = main.get();
		IntentForResult next;
		while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
			if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.intent.getAction())) {
				shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
				shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
			}
		}
	}
}
