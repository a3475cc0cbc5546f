/*
 * Checks how the app reads title frames from the set. Each test links to an AudioSet showing "One
 * - Ann", sends raw bytes with sendRaw and watches the title view. A frame is used only when all
 * its bytes have arrived and its checksum balances, and its text is decoded by its charset byte.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AudioSet;

/** The frame rules of the set's replies, sent over the link to the USB function's title. */
@RunWith(RobolectricTestRunner.class)
public class FrameParserTest {
	AudioSet set;
	AppHost host;

	@Before
	public void linked() {
		set = AudioSet.install();
		set.titles = new String[] {"One"};
		set.artist = "Ann";
		host = FunctionTab.connect(set);
		// Every test compares against this starting title, so an unchanged title later means a
		// frame was ignored.
		assertEquals("One - Ann", title());
	}

	@After
	public void closeTheApp() {
		host.activity().finish();
		AudioSet.uninstallAll();
	}

	private String title() {
		return FunctionTab.text(host, R.id.media_playinfo_title);
	}

	// ID3 tag frame: 41 54 40 17 L [charset, text] CS, CS = -(L + data)
	private static byte[] title(int charset, byte[] text) {
		// Seven bytes surround the text: four header bytes, the length, the charset and the
		// checksum. "Split" gives 12 bytes with L = 6.
		byte[] f = new byte[text.length + 7];
		f[0] = 0x41;
		f[1] = 0x54;
		f[2] = 0x40;
		f[3] = 0x17;
		f[4] = (byte) (text.length + 1);
		f[5] = (byte) charset;
		System.arraycopy(text, 0, f, 6, text.length);
		int sum = 0;
		// Signed bytes give the same sum modulo 256. Negating that sum makes length, charset, text
		// and checksum add up to zero.
		for (int i = 4; i < f.length - 1; i++) sum += f[i];
		f[f.length - 1] = (byte) -sum;
		return f;
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	@Test
	public void aFrameSplitAcrossReadsIsTakenWhenWhole() {
		byte[] f = title(0, ascii("Split"));
		// The first 7 bytes stop one text byte in, so the title must not change until the other 5
		// arrive.
		set.sendRaw(Arrays.copyOfRange(f, 0, 7));
		host.settle(300);
		assertEquals("One - Ann", title());
		set.sendRaw(Arrays.copyOfRange(f, 7, f.length));
		FunctionTab.until(host, () -> "Split".equals(title()), 2000);
	}

	@Test
	public void aFrameWithABadChecksumIsDroppedAndTheNextIsRead() {
		byte[] bad = title(0, ascii("Bad"));
		// Raising the checksum by one leaves the total at 1 instead of 0.
		bad[bad.length - 1]++;
		set.sendRaw(bad);
		host.settle(300);
		assertEquals("One - Ann", title());
		set.sendRaw(title(0, ascii("Good")));
		FunctionTab.until(host, () -> "Good".equals(title()), 2000);
	}

	@Test
	public void textInUtf16IsDecoded() {
		// Big-endian UTF-16 uses two bytes for each of the 6 characters, so L = 2 × 6 + 1 = 13.
		set.sendRaw(title(1, "Café 가".getBytes(StandardCharsets.UTF_16BE)));
		FunctionTab.until(host, () -> "Café 가".equals(title()), 2000);
	}
}
