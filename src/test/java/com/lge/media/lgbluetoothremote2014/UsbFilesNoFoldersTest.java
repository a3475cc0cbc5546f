/*
 * Opens the playlist feature on a set whose function 0x40 gets bit 15 but not bit 25. It checks
 * that the file dialog, titled All songs, lists four files straight away with no folder level.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class UsbFilesNoFoldersTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void aSetWithoutFoldersListsAllItsFiles() {
		AudioSet set = AudioSet.install();
		// Bit 15 is added to the existing 0x40 flags, while UsbFilesTest also adds bit 25 and gets
		// a folder list first.
		set.features.put(0x40, set.features.get(0x40) | 1 << 15);
		AppHost host = FunctionTab.connect(set);

		SetScreen.feature(host.activity(), R.drawable.feature_bt_playlist_selector).performClick();
		host.settle(100);
		Dialog files = ShadowDialog.getLatestDialog();
		ListView list = files.findViewById(R.id.filelist_body_list);
		assertEquals("All songs", ((TextView) files.findViewById(R.id.file_list_dialog_title)).getText().toString());
		// The adapter fills as the set's replies arrive, so the count is awaited before the names
		// are read.
		FunctionTab.until(host, () -> list.getAdapter().getCount() == 4, 3000);
		assertEquals(List.of("Blue Train.mp3", "Night Run.mp3", "So What.mp3", "Take Five.mp3"), SetScreen.rows(list, R.id.item_content));
	}
}
