/*
 * Checks what NFCActivity does with a tapped tag. It finishes as soon as it is created, and it
 * starts the main screen only when the tag holds an address. The app then links to the set with
 * that address rather than the first set installed; two sets are installed so the tests can tell
 * which one was chosen.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class NFCTapTest {
	static final String OTHER = "00:11:22:33:44:66";
	// OOB record: length, then the address in reverse byte order
	static final byte[] OOB = { 0x08, 0x00, 0x66, 0x44, 0x33, 0x22, 0x11, 0x00 };

	private static NFCActivity tap(NdefRecord record) {
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
		tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(record) });
		// Only create() runs, and the activity must already be finishing by then.
		NFCActivity nfc = Robolectric.buildActivity(NFCActivity.class, tag).create().get();
		assertTrue(nfc.isFinishing());
		return nfc;
	}

	@Test
	public void aTagStartsTheClosedAppWhichConnectsToTheTaggedSet() {
		// NewMainControll's static state is reset first so a value left by an earlier test cannot
		// steer this one.
		NewMainControll.mContext = null;
		AudioSet first = AudioSet.install();
		AudioSet tagged = AudioSet.install("LG OTHER SET", OTHER);
		NFCActivity nfc = tap(NdefRecord.createMime("application/vnd.bluetooth.ep.oob", OOB));
		// The intent the NFC activity started is launched as the app itself, so the app starts
		// from the tag's data.
		AppHost host = AppHost.launch(shadowOf(nfc).getNextStartedActivity());
		host.settle(3500);
		assertTrue(tagged.isLinked());
		assertFalse(first.isLinked());
		// Device_Name is static on MainView and shows the name of the set the app linked to.
		assertEquals("LG OTHER SET", MainView.Device_Name);
	}

	@Test
	public void aTagHandsItsAddressToTheRunningApp() {
		NewMainControll.mContext = null;
		NewMainControll.mIsNFCStart = false;
		AudioSet.install();
		AudioSet tagged = AudioSet.install("LG OTHER SET", OTHER);
		AppHost host = AppHost.launch();
		host.settle(500);
		NFCActivity nfc = tap(NdefRecord.createTextRecord("en", OTHER));
		// The address reaches the running app through a new start of NewMainControll.
		assertEquals(NewMainControll.class.getName(), shadowOf(nfc).getNextStartedActivity().getComponent().getClassName());
		host.settle(4500);
		assertTrue(tagged.isLinked());
		assertEquals("LG OTHER SET", MainView.Device_Name);
	}

	@Test
	public void aTagWithNoAddressStartsNothing() {
		NewMainControll.mContext = null;
		NFCActivity nfc = tap(NdefRecord.createTextRecord("en", "no address on this tag"));
		// A tag without an address leaves the queue of started activities empty.
		assertNull(shadowOf(nfc).getNextStartedActivity());
	}
}
