/*
 * Connects the app to an AudioSet, then ends the link in four ways and reconnects from the Setting
 * tab before each: the set drops the link while a dialog is open, the set announces it is going to
 * its dock, the user powers off from the Setting tab, and the user exits with the back key. After
 * each, assertNotConnected expects the Clock tab to be current, the Function tab's not-connected
 * text to show and MainView.Device_Name to hold the not-connected string.
 */
package com.lge.media.lgbluetoothremote2014;

import static com.lge.media.lgbluetoothremote2014.ConnectTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class DisconnectTest {
	/**
	 * Set by the test and read by the helpers, so they need no parameters.
	 */
	AppHost host;
	NewMainControll main;
	AudioSet set;

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void linkLossDockingPowerOffAndExitEachLeaveTheSetUnlinked() {
		set = AudioSet.install();
		host = AppHost.launch();
		main = host.activity();
		settleUntil(host, this::connected, 8000);

		// the set drops the link while a dialog is open
		touch(R.id.setting_poweroff_touch);
		Dialog power = ShadowDialog.getLatestDialog();
		set.dropLink();
		assertNotConnected();
		// The dialog that was open when the link dropped must be closed by the app.
		assertFalse(power.isShowing());

		// the set tells it leaves the link for its dock
		connect();
		// A 0x00 0x0D command from the set that the app must treat as leaving for the dock: it
		// unlinks and shows the docking text in its dialog.
		set.send(0x00, 0x0D, 0x00, 0x01, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x02);
		settleUntil(host, () -> !MainView.spp_connected, 2000);
		assertFalse(set.isLinked());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.disconnect_dialog_docking).isShown());
		assertNotConnected();

		// power off: 00 0A 00 goes to the set, which closes the link
		connect();
		touch(R.id.setting_poweroff_touch);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertNotConnected();
		// Whole received commands are compared, so the power-off must arrive as exactly 00 0A 01
		// 00.
		assertTrue(set.received().stream().anyMatch(c -> Arrays.equals(c, new byte[] {0x00, 0x0A, 0x01, 0x00})));
		assertFalse(set.isLinked());
		AppHost.idle(3000);	// the power-off dialog's own 3 s close of the link runs out

		// exit closes the link as the app ends
		connect();
		// The back key opens the exit dialog; its OK must finish the activity, and the link must
		// close within a second.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		settleUntil(host, () -> !set.isLinked(), 1000);
		assertTrue(main.isFinishing());
	}

	private boolean connected() {
		View function = main.findViewById(R.id.bt_function_text);
		// Connected only once the Function text is shown and no dialog is in front, so a connect
		// dialog that is still open keeps the wait going.
		return function != null && function.isShown() && !ShadowDialog.getLatestDialog().isShowing();
	}

	private void assertNotConnected() {
		settleUntil(host, () -> !MainView.spp_connected, 2000);
		host.settle(100);
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// The app switches to the Clock tab when it disconnects; the Function tab is then chosen
		// by hand to check its not-connected text.
		assertEquals("Clock", tabs.getCurrentTabTag());
		tabs.setCurrentTabByTag("Function");
		host.settle(40);
		assertTrue(main.findViewById(R.id.bt_function_text_not_conn).isShown());
		assertEquals(main.getString(R.string.setting_not_connected), MainView.Device_Name);
	}

	private void touch(int id) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Setting");
		host.settle(40);
		// Switches to the Setting tab first because the rows touched here live there, and sends
		// only ACTION_DOWN, which is what those rows react to.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	// Setting tab → Connect → the set → Done
	private void connect() {
		touch(R.id.setting_connect_touch);
		// The set is at row 1 of this list.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.connect_dialog_body_list)).performItemClick(null, 1, 1);
		dialog.findViewById(R.id.bt_done).performClick();
		settleUntil(host, this::connected, 6000);
	}
}
