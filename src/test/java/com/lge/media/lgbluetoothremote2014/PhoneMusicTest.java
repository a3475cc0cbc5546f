/*
 * Checks the phone music dialog that the first feature button opens while the set is in Bluetooth
 * mode. Setup adds three songs in two albums and two playlists before the app starts, and keeps
 * the dialog in list. Its tabs list songs, artists, albums and playlists from PhoneMedia. A chosen
 * song plays on the phone, and the set's next and previous commands step through its playlist.
 * Creating, reordering and deleting playlists is written back to the media store.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {
	PhoneMedia media;
	AppHost host;
	Dialog list;

	@Before
	public void phoneWithSongsAndASetInBluetooth() throws Exception {
		media = PhoneMedia.install();
		// The songs are added out of alphabetical order so the list's sorting shows. Car holds
		// Charlie then Alpha, and Gym holds Bravo.
		long bravo = media.addSong("Bravo", "Ann", "Blue");
		long alpha = media.addSong("Alpha", "Bob", "Red");
		long charlie = media.addSong("Charlie", "Ann", "Blue");
		media.addPlaylist("Car", charlie, alpha);
		media.addPlaylist("Gym", bravo);
		// Function 0x07 is the one the Function tab names "Bluetooth".
		AudioSet.install().function = 0x07;
		host = FunctionTab.launchShowing("Bluetooth");
		host.activity().findViewById(R.id.bt_feature1).performClick();
		host.settle(300);
		list = ShadowDialog.getLatestDialog();
	}

	@After
	public void closeTheApp() {
		// its packet reader reads a buffer all app instances share: it must end with its app
		host.activity().finish();
	}

	@Test
	public void theListShowsTheSongsByArtistAlbumAndPlaylistAndAChosenSongPlaysOnThePhone() {
		ListView rows = list.findViewById(R.id.body_list);
		assertEquals("Alpha, Bravo, Charlie", rows(rows));
		// A row with a height has been laid out, not just created.
		assertTrue(rows.getChildAt(0).getHeight() > 0);
		tab(R.id.bt_artist);
		assertEquals("Ann, Bob", rows(rows));
		tab(R.id.bt_album);
		assertEquals("Blue, Red", rows(rows));
		tab(R.id.bt_playlist);
		assertEquals("Car, Gym", rows(rows));
		// Row 0 of the playlist tab is Car, which opens its songs in play order.
		click(rows, 0);
		assertEquals("Car", title(list));
		assertEquals("Charlie, Alpha", rows(rows));
		// Row 1 is Alpha, the last song of Car, which starts MainView's player.
		click(rows, 1);
		assertTrue(MainView.mp.isPlaying());
		assertEquals("Alpha", playing());
		AudioSet set = AudioSet.find(AudioSet.ADDRESS);
		// Next from Alpha wraps round to Charlie, and previous from Charlie wraps back to Alpha.
		// Each step waits 1100 ms before the title is read.
		set.send(0x07, 0x05);
		host.settle(1100);
		assertEquals("Charlie", playing());
		set.send(0x07, 0x06);
		host.settle(1100);
		assertEquals("Alpha", playing());
		assertTrue(MainView.mp.isPlaying());
	}

	@Test
	public void aNewPlaylistOfTheChosenSongsIsWrittenToTheMediaStoreAndOpened() {
		tab(R.id.bt_playlist);
		list.findViewById(R.id.bt_addplaylist).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		((EditText) create.findViewById(R.id.edit_playlist_name)).setText("Road");
		create.findViewById(R.id.bt_save).performClick();
		host.settle(300);
		Dialog select = ShadowDialog.getLatestDialog();
		ListView songs = select.findViewById(R.id.body_list);
		assertEquals("Road", title(select));
		assertEquals("Alpha, Bravo, Charlie", rows(songs));
		// Charlie is picked before Bravo, yet the playlist holds Bravo then Charlie, so members
		// follow list order, not pick order.
		click(songs, 2);
		click(songs, 1);
		select.findViewById(R.id.bt_ok).performClick();
		// The one-second settle lets the playlist be written before the store is read.
		host.settle(1000);
		assertFalse(select.isShowing());
		assertEquals("Bravo, Charlie", media.titles("Road"));
		assertEquals("Road", title(list));
		assertEquals("Bravo, Charlie", rows(list.findViewById(R.id.body_list)));
		// Edit reopens the chooser with the playlist's two songs.
		list.findViewById(R.id.bt_edit).performClick();
		host.settle(300);
		assertEquals("Bravo, Charlie", rows(ShadowDialog.getLatestDialog().findViewById(R.id.body_list)));
	}

	@Test
	public void draggingASongByItsHandleReordersThePlaylistInTheMediaStore() {
		tab(R.id.bt_playlist);
		click(list.findViewById(R.id.body_list), 0);
		list.findViewById(R.id.bt_edit).performClick();
		host.settle(300);
		Dialog select = ShadowDialog.getLatestDialog();
		ListView songs = select.findViewById(R.id.body_list);
		assertEquals("Charlie, Alpha", rows(songs));
		// The drag starts on row 0's handle and ends over row 1, moving Charlie below Alpha. The
		// store changes only once OK is pressed.
		View handle = songs.getChildAt(0).findViewById(R.id.item_handler);
		touch(songs, MotionEvent.ACTION_DOWN, handle);
		touch(songs, MotionEvent.ACTION_MOVE, songs.getChildAt(1));
		touch(songs, MotionEvent.ACTION_UP, songs.getChildAt(1));
		host.settle(100);
		assertEquals("Alpha, Charlie", rows(songs));
		select.findViewById(R.id.bt_ok).performClick();
		host.settle(1000);
		assertEquals("Alpha, Charlie", media.titles("Car"));
		assertEquals("Alpha, Charlie", rows(list.findViewById(R.id.body_list)));
	}

	@Test
	public void deletingAPlaylistRemovesItFromTheMediaStoreAndTheList() {
		tab(R.id.bt_playlist);
		click(list.findViewById(R.id.body_list), 0);
		list.findViewById(R.id.bt_delete).performClick();
		// The delete takes effect only when the confirmation dialog's OK is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		host.settle(300);
		assertEquals("Gym", media.ask("SELECT name FROM playlists"));
		// With its playlist gone, the dialog goes back to the playlists title and list.
		assertEquals(host.activity().getString(R.string.playlist_dialog_title_playlist), title(list));
		assertEquals("Gym", rows(list.findViewById(R.id.body_list)));
	}

	@Test
	public void anEmptyOrTakenNameMakesNoPlaylist() {
		tab(R.id.bt_playlist);
		list.findViewById(R.id.bt_addplaylist).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		EditText name = create.findViewById(R.id.edit_playlist_name);
		name.setText("");
		assertFalse(create.findViewById(R.id.bt_save).isEnabled());
		// With save disabled, the empty name is submitted through the keyboard's done action.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle(300);
		assertEquals(host.activity().getString(R.string.create_playlist_dialog_error_noname), ShadowToast.getTextOfLatestToast());
		// The create dialog is still the latest one, so the error left it open.
		assertSame(create, ShadowDialog.getLatestDialog());
		list.findViewById(R.id.bt_addplaylist).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(create, again);
		((EditText) again.findViewById(R.id.edit_playlist_name)).setText("Gym");
		again.findViewById(R.id.bt_save).performClick();
		host.settle(300);
		assertEquals(host.activity().getString(R.string.create_playlist_dialog_error_same), ShadowToast.getTextOfLatestToast());
		assertSame(again, ShadowDialog.getLatestDialog());
		assertEquals("Car, Gym", media.ask("SELECT name FROM playlists"));
	}

	void tab(int id) {
		list.findViewById(id).performClick();
		host.settle(200);
	}

	void click(ListView l, int pos) {
		// Passes the adapter's item id for the position, as a real tap on the row would.
		l.performItemClick(l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
		host.settle(300);
	}

	String playing() {
		return ((TextView) host.activity().findViewById(R.id.mobile_playinfo_title)).getText().toString();
	}

	static String title(Dialog d) {
		return ((TextView) d.findViewById(R.id.title)).getText().toString();
	}

	static String rows(ListView l) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < l.getChildCount(); i++) {
			TextView t = l.getChildAt(i).findViewById(R.id.item_content_top);
			// Song rows hold their text in item_content_top, and other rows in item_content.
			if (t == null) t = l.getChildAt(i).findViewById(R.id.item_content);
			s.append(i > 0 ? ", " : "").append(t.getText());
		}
		return s.toString();
	}

	// a touch at the middle of view at, sent to list in its own coordinates
	static void touch(ListView list, int action, View at) {
		int[] l = new int[2], a = new int[2];
		list.getLocationOnScreen(l);
		at.getLocationOnScreen(a);
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, a[0] + at.getWidth() / 2f, a[1] + at.getHeight() / 2f, 0);
		// Screen coordinates are shifted by the list's own screen origin. Every event gets
		// downTime 0, and the event is recycled after dispatch.
		e.offsetLocation(-l[0], -l[1]);
		list.dispatchTouchEvent(e);
		e.recycle();
	}
}
