/*
 * Checks the USB play controls against a linked set that has three titles. Each button sends a
 * 0x40 command, and the test waits for its minor byte. The set's reply must then show on screen as
 * a new icon, background, title or volume text. sent clears the received traffic after each step,
 * so the next wait sees only the new command.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class PlayControlsTest {
	AudioSet set;
	AppHost host;

	@After
	public void closeTheApp() {
		host.activity().finish();
		AudioSet.uninstallAll();
	}

	private View view(int id) {
		return host.activity().findViewById(id);
	}

	private int background(int id) {
		// Backgrounds are compared by the drawable resource they were built from.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	/** Waits for the set to get the USB command of this minor, then for the screen to show its reply. */
	private void sent(int minor, Runnable shows) throws Exception {
		assertTrue(set.await(0x40, minor, 2000));
		// The block is retried until it stops throwing AssertionError or 3000 ms pass, which turns
		// assertions into a polled condition.
		FunctionTab.until(host, () -> {
			try {
				shows.run();
				return true;
			} catch (AssertionError e) {
				return false;
			}
		}, 3000);
		set.received().clear();
	}

	@Test
	public void theControlsGoToTheSetAndItsRepliesShowPlayStateVolumeMuteRepeatAndTrack() throws Exception {
		set = AudioSet.install();
		set.titles = new String[] {"One", "Two", "Three"};
		set.artist = "Ann";
		// 83 seconds elapsed shows as "01:23 ", with the trailing space.
		set.elapsed = 83;
		host = FunctionTab.connect(set);
		ImageView icon = (ImageView) view(R.id.media_playinfo_icon);
		assertEquals("One - Ann", FunctionTab.text(host, R.id.media_playinfo_title));
		assertEquals("01:23 ", FunctionTab.text(host, R.id.media_playinfo_time));
		assertEquals(R.drawable.bt_pause_ic, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bt_repeat_btn_dim, background(R.id.bt_repeat));
		set.received().clear();

		// Playback starts out playing, so the first click pauses with minor 0x0A and the second
		// resumes with 0x0B.
		view(R.id.bt_play).performClick();
		sent(0x0A, () -> {
			assertEquals(R.drawable.bt_play_ic, shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.control_bt_pause_selector, background(R.id.bt_play));
		});
		view(R.id.bt_play).performClick();
		sent(0x0B, () -> assertEquals(R.drawable.bt_pause_ic, shadowOf(icon.getDrawable()).getCreatedFromResId()));

		FunctionTab.press(host, view(R.id.bt_next), 50);
		sent(0x05, () -> assertEquals("Two - Ann", FunctionTab.text(host, R.id.media_playinfo_title)));
		// A new track starts its time at 00:00.
		assertEquals("00:00", FunctionTab.text(host, R.id.media_playinfo_time).trim());
		FunctionTab.press(host, view(R.id.bt_prev), 50);
		sent(0x06, () -> assertEquals("One - Ann", FunctionTab.text(host, R.id.media_playinfo_title)));

		// Holding next for 1300 ms sends 0x0F then 0x10, and holding prev sends 0x11 then 0x12.
		// Neither hold sends the single-step 0x05 or 0x06.
		FunctionTab.press(host, view(R.id.bt_next), 1300);
		assertTrue(set.await(0x40, 0x10, 1000));
		assertTrue(set.hasReceived(0x40, 0x0F));
		FunctionTab.press(host, view(R.id.bt_prev), 1300);
		assertTrue(set.await(0x40, 0x12, 1000));
		assertTrue(set.hasReceived(0x40, 0x11));
		assertTrue(!set.hasReceived(0x40, 0x05) && !set.hasReceived(0x40, 0x06));
		set.received().clear();

		FunctionTab.press(host, view(R.id.bt_volume_up), 50);
		// Up then down shows VOL 13 then VOL 12.
		sent(0x00, () -> assertEquals("VOL 13", FunctionTab.text(host, R.id.subinfo_text)));
		FunctionTab.press(host, view(R.id.bt_volume_down), 50);
		sent(0x01, () -> assertEquals("VOL 12", FunctionTab.text(host, R.id.subinfo_text)));

		view(R.id.bt_mute).performClick();
		// Mute sends 0x1D both times, and only the set's reply decides on or off.
		sent(0x1D, () -> assertEquals(R.drawable.bt_mute_btn_on, background(R.id.bt_mute)));
		view(R.id.bt_mute).performClick();
		sent(0x1D, () -> assertEquals(R.drawable.bt_mute_btn_off, background(R.id.bt_mute)));

		view(R.id.bt_repeat).performClick();
		// Repeat sends 0x25 each time, and the background steps from dim to repeat-one to normal.
		sent(0x25, () -> assertEquals(R.drawable.bt_repeat1_btn, background(R.id.bt_repeat)));
		view(R.id.bt_repeat).performClick();
		sent(0x25, () -> assertEquals(R.drawable.bt_repeat_btn_nor, background(R.id.bt_repeat)));
	}
}
