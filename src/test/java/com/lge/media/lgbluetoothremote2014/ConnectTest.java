/*
 * Runs the whole connect path with no set bonded at the start. The search dialog the app opens
 * finds an AudioSet through rescan and discovery. Connecting while the set is silent ends in the
 * fail dialog after the app's retries. A later connect from the Setting tab reaches the set,
 * closes every dialog and fills the Function tab and the volume from what the set reports.
 * settleUntil, shared with DisconnectTest, polls by settling the app in 40 ms steps.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void searchListsAFoundSetOnceASilentSetFailsAndSettingConnectReachesIt() {
		// no set bonded: the app opens the search; rescan lists the set bonded since, discovery finds it twice
		AppHost host = AppHost.launch();
		NewMainControll main = host.activity();
		Dialog search = ShadowDialog.getLatestDialog();
		assertTrue(search.isShowing() && search.findViewById(R.id.connect_dialog) != null);
		AudioSet set = AudioSet.install();
		// The set stays silent for now and reports volume 23, which the final wait compares with
		// MainView.volume to know the connection has finished.
		set.setAnswering(false);
		set.volume = 23;
		search.findViewById(R.id.bt_rescan).performClick();
		host.settle(150);
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, set.device);
		// Two ACTION_FOUND broadcasts for the device that the rescan already listed still give one
		// row, so the list holds each set once.
		main.sendBroadcast(found);
		main.sendBroadcast(found);
		host.settle(40);
		ListView list = (ListView) search.findViewById(R.id.connect_dialog_body_list);
		assertEquals(1, list.getCount());
		assertEquals(AudioSet.NAME, list.getItemAtPosition(0));

		// the set doesn't answer: after the app's retries, the fail dialog
		list.performItemClick(null, 0, 0);
		search.findViewById(R.id.bt_done).performClick();
		// 9 s covers the app's retries before the fail dialog becomes the latest dialog.
		settleUntil(host, () -> ShadowDialog.getLatestDialog().findViewById(R.id.connect_fail_dialog) != null, 9000);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		// Cancel on the fail dialog leaves another dialog as the latest one, and its own cancel is
		// clicked as well.
		fail.findViewById(R.id.bt_cancel).performClick();
		host.settle(40);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();

		// now it answers: Setting tab → Connect → the set → Done
		set.setAnswering(true);
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("Setting");
		host.settle(40);
		main.findViewById(R.id.setting_connect_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Dialog connect = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) connect.findViewById(R.id.connect_dialog_body_list);
		// In the Setting tab's connect list the set is at row 1, not row 0.
		assertEquals(AudioSet.NAME, rows.getItemAtPosition(1));
		rows.performItemClick(null, 1, 1);
		connect.findViewById(R.id.bt_done).performClick();
		// Connected means the Function tab's text is shown, the volume matches the set's, and the
		// set has received the time.
		settleUntil(host, () -> main.findViewById(R.id.bt_function_text) != null
				&& main.findViewById(R.id.bt_function_text).isShown() && MainView.volume == set.volume && set.time != null, 6000);
		TextView function = (TextView) main.findViewById(R.id.bt_function_text);
		// getShownDialogs also lists dialogs that were shown earlier, so each one must now be not
		// showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
		assertEquals("Function", tabs.getCurrentTabTag());
		assertEquals("USB", function.getText().toString());
		assertEquals(set.volumeMax, MainView.volume_level_max);
		tabs.setCurrentTabByTag("Setting");
		host.settle(40);
		assertEquals(AudioSet.NAME, ((TextView) main.findViewById(R.id.setting_connect_content)).getText().toString());
	}

	static void settleUntil(AppHost host, BooleanSupplier done, long ms) {
		// Settles in 40 ms steps while the condition is false and ms is not used up, then asserts
		// it once more, so a timeout fails right here.
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 40) host.settle(40);
		assertTrue(done.getAsBoolean());
	}
}
