/*
 * Starts the app against an AudioSet on function 0x07, with the Function tab showing Bluetooth,
 * and opens the phone's song list from the first feature button. Each test then checks a
 * broadcast-driven behaviour: call state changes pause and resume MainView.mp, and media scanner
 * and unmount broadcasts rebuild or empty the list. The list is read back through
 * PhoneMusicTest.rows as its titles in order.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class CallAndScannerTest {
	PhoneMedia media;
	AppHost host;
	/**
	 * The song dialog's ListView, kept so that each test acts on and reads the same list.
	 */
	ListView songs;

	@Before
	public void phoneWithTwoSongsAndTheirList() throws Exception {
		media = PhoneMedia.install();
		media.addSong("Bravo", "Ann", "Blue");
		media.addSong("Alpha", "Bob", "Red");
		AudioSet.install().function = 0x07;
		host = FunctionTab.launchShowing("Bluetooth");
		host.activity().findViewById(R.id.bt_feature1).performClick();
		host.settle(300);
		Dialog list = ShadowDialog.getLatestDialog();
		songs = list.findViewById(R.id.body_list);
		// The songs were added Bravo first, yet the list reads Alpha, Bravo, so rows are ordered
		// by title and not by insertion.
		assertEquals("Alpha, Bravo", PhoneMusicTest.rows(songs));
	}

	@After
	public void closeTheApp() {
		// its packet reader reads a buffer all app instances share: it must end with its app
		host.activity().finish();
	}

	@Test
	public void anIncomingCallPausesThePhonesPlaybackAndItsEndResumesIt() {
		// Plays the first row, so MainView.mp is playing before the call comes in.
		songs.performItemClick(songs.getChildAt(0), 0, 0);
		host.settle(300);
		assertTrue(MainView.mp.isPlaying());
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) host.activity().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		host.settle(300);
		assertFalse(MainView.mp.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		// Playback must be back within 1300 ms of the call state going idle.
		host.settle(1300);
		assertTrue(MainView.mp.isPlaying());
	}

	@Test
	public void aFinishedMediaScanRebuildsTheSongListAndAnUnmountedCardClearsIt() throws Exception {
		media.addSong("Charlie", "Ann", "Blue");
		Uri card = Uri.parse("file:///sdcard");
		host.activity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, card));
		host.settle(500);
		assertEquals("Alpha, Bravo, Charlie", PhoneMusicTest.rows(songs));
		host.activity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, card));
		host.settle(300);
		// After the card is unmounted there are no rows at all, not the songs listed before.
		assertEquals(0, songs.getChildCount());
	}
}
