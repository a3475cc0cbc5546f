/*
 * Drives the app against an AudioSet in two passes. First it records to the second USB location
 * chosen in a dialog, and it watches the record timer run and then reset. Then it switches the set
 * to function 0x10, asks for a folder copy to the same location and checks the copy dialogs. Each
 * step clicks a view and then lets the app's message loop run, through settle or until, before the
 * screen or the set's recorded fields are read.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class RecordCopyTest {

	/**
	 * JUnit runs this after each test, whether the test passed or failed, so no set from this test
	 * is left for the next one.
	 */
	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void recordingToTheChosenUsbShowsItsTimeAndACdFolderCopyShowsProgressThenCompletion() {
		AudioSet set = AudioSet.install();
		set.function = 0x81;
		set.functions = new int[] {0x07, 0x10, 0x40, 0x41, 0x81};
		// Adds bit 6 to the flags the set already reports for function 0x81 instead of replacing
		// them.
		set.features.put(0x81, set.features.get(0x81) | 1 << 6);
		set.features.put(0x10, 1 << 0 | 1 << 6 | 1 << 12);
		set.storage.put(0x10, 2);
		set.storage.put(0x41, 2);
		set.diskType = 1;
		AppHost host = FunctionTab.connect(set);
		NewMainControll main = host.activity();
		TextView recTime = main.findViewById(R.id.radio_non_digital_rec_time);

		SetScreen.feature(main, R.drawable.bt_record_btn_nor).performClick();
		host.settle(100);
		Dialog where = ShadowDialog.getLatestDialog();
		ListView usbs = where.findViewById(R.id.copy_location_dialog_body_list);
		assertEquals(List.of("USB1", "USB2"), SetScreen.rows(usbs, R.id.item_content));
		// Row 1 is the second row, USB2, and the assertion below expects recTarget 0x41 after this
		// choice.
		shadowOf(usbs).performItemClick(1);
		where.findViewById(R.id.bt_done).performClick();
		// The pattern accepts only 00:00:01 to 00:00:09, so the wait needs the timer to have moved
		// past zero before anything else is checked.
		FunctionTab.until(host, () -> recTime.getText().toString().matches("00:00:0[1-9]"), 4000);
		assertEquals(0x41, set.recTarget);
		// While recording, the button is found by the active record image, and a lookup by the
		// normal image would give null.
		View recording = SetScreen.feature(main, R.drawable.bt_record_btn_act);
		assertNotNull(recording);
		recording.performClick();
		FunctionTab.until(host, () -> recTime.getText().toString().equals("00:00:00"), 3000);

		// Switches the app to function 0x10 directly rather than through the function list, then
		// waits for the label to read CD.
		main.Set_Mode_Request(0x10);
		FunctionTab.until(host, () -> FunctionTab.text(host, R.id.bt_function_text).equals("CD"), 3000);
		host.settle(200);
		SetScreen.feature(main, R.drawable.bt_record_btn_nor).performClick();
		host.settle(100);
		Dialog what = ShadowDialog.getLatestDialog();
		ListView options = what.findViewById(R.id.copy_dialog_body_list);
		assertEquals(List.of("Copy current song", "Copy current folder", "Copy all songs"), SetScreen.rows(options, R.id.item_content));
		// Row 1 chooses the folder copy, and the location dialog that opens next is read from
		// getLatestDialog.
		shadowOf(options).performItemClick(1);
		what.findViewById(R.id.bt_done).performClick();
		Dialog to = ShadowDialog.getLatestDialog();
		// The location list again takes row 1, the same location the recording used, and the check
		// of copying[2] against 0x41 below relies on that.
		shadowOf((ListView) to.findViewById(R.id.copy_location_dialog_body_list)).performItemClick(1);
		to.findViewById(R.id.bt_done).performClick();
		FunctionTab.until(host, () -> ShadowDialog.getLatestDialog().findViewById(R.id.copy_complete_dialog) != null, 5000);
		assertEquals(0x41, set.copying[2]);
		// the copying dialog showed the progress after each file, and closed at the end
		Dialog copying = null;
		// Keeps the last shown dialog that holds the copying layout.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.copying_dialog) != null) copying = d;
		assertFalse(copying.isShowing());
		// The closed dialog still holds its last values: 2 of 3 songs and progress 66, which is 2
		// × 100 / 3 rounded down.
		assertEquals("2/3 songs", ((TextView) copying.findViewById(R.id.copying_song_text)).getText().toString());
		assertEquals(66, ((ProgressBar) copying.findViewById(R.id.copying_progress)).getProgress());
	}
}
