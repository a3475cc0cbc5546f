/*
 * Checks NFCManager.readNFC on NDEF discovery intents built by hand. An OOB MIME record yields its
 * address with the bytes reversed. A text record yields its text when that text is an address. Any
 * other tag, or an intent with no messages, gives null.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFCManagerTest {

	private String read(NdefRecord record) {
		// An activity that was built but never created is enough as the manager's context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
		intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(record) });
		return new NFCManager(activity).readNFC(intent);
	}

	@Test
	public void readsTheAddressOfAnOobRecordInReverseByteOrder() {
		// After the two length bytes, the six address bytes 0C 0B 0A 03 02 01 read back to front
		// give 01:02:03:0A:0B:0C.
		byte[] oob = { 0x08, 0x00, 0x0C, 0x0B, 0x0A, 0x03, 0x02, 0x01 };
		NdefRecord record = NdefRecord.createMime("application/vnd.bluetooth.ep.oob", oob);
		assertEquals("01:02:03:0A:0B:0C", read(record));
	}

	@Test
	public void readsTheAddressOfATextRecord() {
		NdefRecord record = NdefRecord.createTextRecord("en", "00:11:22:AA:BB:CC");
		assertEquals("00:11:22:AA:BB:CC", read(record));
	}

	@Test
	public void givesNullForATagWithNoAddress() {
		assertNull(read(NdefRecord.createTextRecord("en", "no address on this tag")));
		assertNull(read(NdefRecord.createMime("text/plain", "hi".getBytes(StandardCharsets.US_ASCII))));
		// A null context and an intent with no action or extras still give null rather than
		// throwing.
		assertNull(new NFCManager(null).readNFC(new Intent()));
	}
}
