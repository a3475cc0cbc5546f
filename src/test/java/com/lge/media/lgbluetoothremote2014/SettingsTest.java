/*
 * Walks the Setting tab on a connected set. It changes auto-run, vibration and display size, opens
 * help, enters and leaves hidden mode and powers the set off. It then relaunches the app and
 * checks that the three settings came back. The static helpers open the Setting tab, read a
 * TextView and pick a list row in the dialog that a touched row opens; touch and reaches come from
 * ClockTest.
 */
package com.lge.media.lgbluetoothremote2014;

import static com.lge.media.lgbluetoothremote2014.ClockTest.reaches;
import static com.lge.media.lgbluetoothremote2014.ClockTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

// a screen larger than the app's base size, where the display setting shows
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class SettingsTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	/**
	 * Switches the tab host by tag, then lets the app settle so the Setting fragment's views exist
	 * before findViewById is called.
	 */
	static NewMainControll settingTab(AppHost host) {
		NewMainControll main = host.activity();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Setting");
		host.settle(200);
		return main;
	}

	static String text(NewMainControll main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Touches the row, takes the dialog it opened and clicks the list item at row, passing row as
	 * both position and id. The caller still has to press the dialog's confirm button, which is
	 * bt_done or bt_ok depending on the dialog.
	 */
	static Dialog choose(NewMainControll main, int touchId, int listId, int row) {
		touch(main.findViewById(touchId));
		Dialog d = ShadowDialog.getLatestDialog();
		((ListView) d.findViewById(listId)).performItemClick(null, row, row);
		return d;
	}

	@Test
	public void settingsAreSavedAndUsedAtTheNextStartAndPowerOffReachesTheSet() {
		AudioSet set = AudioSet.install();
		AppHost host = AppHost.launch();
		assertTrue(reaches(host, set, 0x0D, 0x0D, 8000));
		NewMainControll main = settingTab(host);
		// nothing saved yet: full screen, auto-run off, no vibration
		assertTrue(MainView.option_maximize);
		assertEquals("Full screen", text(main, R.id.setting_display_content));
		assertEquals("Off", text(main, R.id.setting_autorun_content));

		// Row 2 of the auto-run dialog turns auto-run on.
		choose(main, R.id.setting_autorun_touch, R.id.auto_connect_dialog_body_list, 2).findViewById(R.id.bt_done).performClick();
		assertEquals("On", text(main, R.id.setting_autorun_content));
		ToggleButton vibration = (ToggleButton) main.findViewById(R.id.setting_vibration_switch);
		assertFalse(vibration.isChecked());
		// Turning vibration on makes the phone vibrate once, and the shadow Vibrator records 50
		// ms.
		vibration.performClick();
		assertEquals(50, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Row 0 of the display dialog is Original size. It is confirmed with bt_ok, which also
		// clears the static MainView.option_maximize.
		choose(main, R.id.setting_display_touch, R.id.display_dialog_dialog_body_list, 0).findViewById(R.id.bt_ok).performClick();
		assertFalse(MainView.option_maximize);
		assertEquals("Original size", text(main, R.id.setting_display_content));

		touch(main.findViewById(R.id.setting_help_touch));
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.bt_back).performClick();
		assertFalse(help.isShowing());

		// hidden mode: ten taps on the version title, then update (as if the set offered an update)
		main.getMainViewObj().mFirmwareUpdateFeature = true;
		main.getMainViewObj().mFirmwareChipType = 0;
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Clock");
		// Reopens the Setting tab after the two MainView fields change, and takes the activity
		// again from the host.
		main = settingTab(host);
		// The ten touches and the update touch leave mIsHiddenMode true while the dialog is open;
		// dismissing it and idling turns it off again.
		for (int i = 0; i < 10; i++) touch(main.findViewById(R.id.setting_version_title));
		touch(main.findViewById(R.id.setting_update_touch));
		assertTrue(main.mIsHiddenMode);
		ShadowDialog.getLatestDialog().dismiss();
		AppHost.idle(10);
		assertFalse(main.mIsHiddenMode);

		touch(main.findViewById(R.id.setting_poweroff_touch));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		// Confirming power-off must bring the set to the values that reaches checks. The app then
		// drops the link and returns to the Clock tab, which shows Not connected.
		assertTrue(reaches(host, set, 0x00, 0x0A, 1000));
		host.settle(300);
		assertFalse(set.isLinked());
		assertEquals("Clock", ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("Not connected", text(main, R.id.clock_non_conn_text));

		// the next start reads them back
		AudioSet.uninstallAll();
		// The old activity is taken through pause, stop and destroy so the second launch starts a
		// new one. AudioSet was uninstalled first, so this launch finds no set, and what it shows
		// comes from the saved settings.
		host.main.pause().stop().destroy();
		main = settingTab(AppHost.launch());
		assertEquals("On", text(main, R.id.setting_autorun_content));
		assertTrue(((ToggleButton) main.findViewById(R.id.setting_vibration_switch)).isChecked());
		assertFalse(MainView.option_maximize);
		assertEquals("Original size", text(main, R.id.setting_display_content));
		assertEquals(View.VISIBLE, main.findViewById(R.id.setting_display).getVisibility());
	}
}
