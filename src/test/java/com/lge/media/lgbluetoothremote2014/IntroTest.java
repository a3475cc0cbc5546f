/*
 * Checks that the intro screen finishes by itself between 100 and 250 ms after setup, with
 * COMPLETE set to "true", and that back finishes it with "false". Time moves only as the tests
 * idle the main looper.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void closesItselfWithCompleteTrueAfterItsDelay() {
		ActivityController<Intro> c = Robolectric.buildActivity(Intro.class).setup();
		Intro intro = c.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(!intro.isFinishing());
		// 250 ms in all passes the delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertTrue(intro.isFinishing());
		assertEquals("true", shadowOf(intro).getResultIntent().getStringExtra(Intro.COMPLETE));
	}

	@Test
	public void backCancelsWithCompleteFalse() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.onBackPressed();
		// 500 ms is past the auto-close delay, so the "false" result stays after that delay would
		// have fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(intro.isFinishing());
		assertEquals("false", shadowOf(intro).getResultIntent().getStringExtra(Intro.COMPLETE));
	}
}
