/*
 * Builds the setup for the firmware update tests in its constructor. It puts a 6000-byte image on
 * a FirmwareServer and points the app's version check at that server. It optionally gives the
 * phone external storage, installs an AudioSet that reports an older main version, launches the
 * app and moves it to the Setting tab. Tests then drive it with tapUpdate, click and until, each
 * of which lets the app settle afterwards, and they must call close to shut down the set, the
 * server and the activity.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import firmware.FirmwareServer;
import standin.AudioSet;

/**
 * The host's side of a firmware update: the set with its main firmware, the firmware server
 * stand-in holding a newer image, a phone on the network (with room for the image when asked),
 * and the app connected and open on the Setting tab.
 */
class UpdateHost {
	static final String IMAGE_NAME = "testset_main_20140601.bin";
	final FirmwareServer server;
	final AudioSet set;
	final byte[] image = new byte[6000];
	final AppHost host;

	UpdateHost(boolean room) throws IOException {
		NewMainControll.mContext = null;
		// A Random seeded with 13 fills the image with the same bytes on every run, so downloaded
		// data can be compared with image.
		new Random(13).nextBytes(image);
		server = FirmwareServer.start();
		// As text, the server's 20140601 sorts after the set's 20140101, and FirmwareServer
		// compares versions that way, so a check that sends 20140101 is offered this image.
		server.add("TESTSET", "MAIN", "20140601", IMAGE_NAME, image);
		// Saves the local server's check address under version_check_url, so the app's version
		// check goes there.
		new FileInOut().putSharedPreference(RuntimeEnvironment.getApplication(), "version_check_url", server.checkUrl());
		if (room) {
			// With room, external storage is mounted and given 10240 blocks in total, free and
			// available; without room, neither is set up.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10240, 10240, 10240);
		}
		set = AudioSet.install();
		set.firmware.put(0, new String[] {"P100", "LG TEST SET", "TESTSET", "MAIN", "20140101", "KR"});
		host = AppHost.launch();
		// Waits for the set to report hasReceived(0x0C, 0x00), with up to 15000 of settled time,
		// before the Setting tab is opened.
		until(() -> set.hasReceived(0x0C, 0x00), 15000);
		host.settle(200);
		((FragmentTabHost) main().findViewById(android.R.id.tabhost)).setCurrentTabByTag("Setting");
		host.settle(100);
	}

	NewMainControll main() {
		return host.activity();
	}

	void tapUpdate() {
		long t = SystemClock.uptimeMillis();
		// Sends only an ACTION_DOWN at 0,0, with the current uptime as both down time and event
		// time, straight to the update row.
		main().findViewById(R.id.setting_update_touch).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		host.settle(50);
	}

	void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		host.settle(50);
	}

	void until(BooleanSupplier done, long ms) {
		// Polls done after every 50 of settled time until ms is used up; with ms 0 it never
		// settles and asserts at once, and the final assert fails if done is still false.
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) host.settle(50);
		assertTrue(done.getAsBoolean());
		// the screen update that the app's thread posted with the change is handled too
		host.settle(50);
	}

	// the app is left as a user leaves it, so its packet watcher doesn't outlive the test
	void close() {
		// Removes the set first, then stops the server with no delay, then finishes the activity.
		AudioSet.uninstallAll();
		server.stop();
		main().finish();
	}
}
