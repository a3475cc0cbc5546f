/*
 * Opens the playlist on a set that has bits 15 and 25 added to function 0x40. It checks the folder
 * rows by name, path and song count, then opens the second folder. It plays that folder's second
 * file and checks the title on the main screen, the set's playingFile, and that the dialog closed.
 * The same ListView serves both levels, and each level is awaited by its row count before its rows
 * are read.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
public class UsbFilesTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void theListShowsTheSetsFoldersThenAFoldersFilesAndAChosenFilePlays() {
		AudioSet set = AudioSet.install();
		set.features.put(0x40, set.features.get(0x40) | 1 << 15 | 1 << 25);
		AppHost host = FunctionTab.connect(set);
		NewMainControll main = host.activity();

		SetScreen.feature(main, R.drawable.feature_bt_playlist_selector).performClick();
		host.settle(100);
		Dialog files = ShadowDialog.getLatestDialog();
		ListView list = files.findViewById(R.id.filelist_body_list);
		FunctionTab.until(host, () -> list.getAdapter().getCount() == 2, 3000);
		// Folder rows carry three text views, and SetScreen.rows reads them one at a time.
		assertEquals(List.of("ROCK", "JAZZ"), SetScreen.rows(list, R.id.item_folder_name));
		assertEquals(List.of("/ROCK", "/JAZZ"), SetScreen.rows(list, R.id.item_folder_path));
		assertEquals(List.of("2", "2"), SetScreen.rows(list, R.id.item_number_of_song));

		shadowOf(list).performItemClick(1);
		// The title changes to the folder name at once, before the file rows arrive.
		assertEquals("JAZZ", ((TextView) files.findViewById(R.id.file_list_dialog_title)).getText().toString());
		// The folder level also had two rows, so this wait can pass before the list refills; the
		// names checked next are what prove the new level.
		FunctionTab.until(host, () -> list.getAdapter().getCount() == 2, 3000);
		assertEquals(List.of("So What.mp3", "Take Five.mp3"), SetScreen.rows(list, R.id.item_content));

		shadowOf(list).performItemClick(1);
		TextView title = main.findViewById(R.id.media_playinfo_title);
		FunctionTab.until(host, () -> title.getText().toString().equals("Take Five.mp3"), 3000);
		assertEquals(3, set.playingFile);
		// Choosing a file also closes the file dialog.
		assertFalse(files.isShowing());
	}
}
