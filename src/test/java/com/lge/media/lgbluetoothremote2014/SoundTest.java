/*
 * Checks that the sound controls on the main screen reach an AudioSet and that its replies show.
 * It covers an effect chosen from a list, User EQ steps, smart DJ, and a DJ dialog with an effect,
 * a level, a pad tab, a pad and a scratch knob. Each action is followed by a wait on the screen or
 * on the set's fields, because replies arrive through the app's message loop. At the end, sent
 * filters the commands the set received by minor code, and turn drives the knob with raw touch
 * events.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	@Test
	public void effectUserEqSmartDjAndDjModeGoToTheSetAndItsRepliesShow() {
		AudioSet set = AudioSet.install();
		// Adds bits 19 to 23 to the flags function 0x40 already reports, and the set's other flags
		// stay.
		set.features.put(0x40, set.features.get(0x40) | 1 << 19 | 1 << 20 | 1 << 21 | 1 << 22 | 1 << 23);
		AppHost host = FunctionTab.connect(set);
		NewMainControll main = host.activity();

		SetScreen.feature(main, R.drawable.feature_bt_eq_selector).performClick();
		Dialog effects = ShadowDialog.getLatestDialog();
		ListView list = effects.findViewById(R.id.sound_effect_dialog_body_list);
		assertEquals(List.of("Standard", "Rock", "User EQ"), SetScreen.rows(list, R.id.item_content));
		shadowOf(list).performItemClick(1);
		effects.findViewById(R.id.bt_ok).performClick();
		// The subinfo line shows the chosen effect between two ♬ signs.
		FunctionTab.until(host, () -> text(main.findViewById(R.id.subinfo_text)).equals("\u266c Rock \u266c"), 3000);
		assertEquals(5, set.soundEffect);

		SetScreen.feature(main, R.drawable.feature_bt_eq_selector).performClick();
		// Row 2, User EQ, opens the EQ dialog straight from the click with no OK press, so the
		// latest dialog is the EQ one.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sound_effect_dialog_body_list)).performItemClick(2);
		Dialog eq = ShadowDialog.getLatestDialog();
		eq.findViewById(R.id.user_eq_bass_next).performClick();
		// Each step is awaited on screen before the next, so bass +1 and treble -1 arrive in
		// order. The middle value stays 0, which gives {1, 0, -1}.
		FunctionTab.until(host, () -> text(eq.findViewById(R.id.user_eq_bass_text)).equals("1"), 3000);
		eq.findViewById(R.id.user_eq_treble_prev).performClick();
		FunctionTab.until(host, () -> text(eq.findViewById(R.id.user_eq_treble_text)).equals("-1"), 3000);
		assertArrayEquals(new int[] {1, 0, -1}, set.userEq);
		eq.findViewById(R.id.bt_ok).performClick();

		SetScreen.feature(main, R.drawable.bt_dj_btn_nor).performClick();
		// Smart DJ being on shows as the button's image switching from bt_dj_btn_nor to
		// bt_djh_btn_nor.
		FunctionTab.until(host, () -> SetScreen.feature(main, R.drawable.bt_djh_btn_nor) != null, 3000);
		assertEquals(1, set.smartDj);

		SetScreen.feature(main, R.drawable.feature_bt_djmode_selector).performClick();
		Dialog dj = ShadowDialog.getLatestDialog();
		dj.findViewById(R.id.dj_effect_bt_phaser).performClick();
		FunctionTab.until(host, () -> set.djEffect == 1, 3000);
		host.settle(200);
		SeekBar level = dj.findViewById(R.id.dj_effect_seekbar);
		// setProgress alone reports a change not made by the user, so the stop-tracking callback
		// is called by hand, as a finger lifting off the bar would do.
		level.setProgress(12);
		shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
		// Clears the record so sent only sees what follows from the pad tab on, while the level 12
		// still has to show in djValues.
		set.received().clear();
		dj.findViewById(R.id.dj_pro_football_tab).performClick();
		FunctionTab.until(host, () -> set.djPro == 1, 3000);
		host.settle(200);
		dj.findViewById(R.id.dj_pro_drone_pad3).performClick();
		// the scratch knob turned clockwise, then back, each time across 0°
		RotaryKnobView knob = dj.findViewById(R.id.dj_scratch_jog);
		// a finger first drawn onto the knob's very centre leaves the knob turning as before
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, knob.width / 2f + 10, knob.height / 2f, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, knob.width / 2f, knob.height / 2f, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Screen y grows downward, so rising angles move clockwise; each list steps by 10 or 15
		// degrees and passes 0/360 once.
		turn(knob, 340, 350, 5, 20, 35);
		turn(knob, 20, 10, 355, 340);
		host.settle(300);
		// All four values stay at the level 12 set earlier, and the bar still shows 12 after the
		// pad and the knob were used.
		assertArrayEquals(new int[] {12, 12, 12, 12}, set.djValues);
		assertEquals(12, level.getProgress());
		assertEquals(List.of("[1, 0]", "[1, 4]"), sent(set, 0x2B));
		assertEquals(List.of("[1]", "[2]"), sent(set, 0x2C));
	}

	/** The data of each command with this minor that reached the set. */
	private static List<String> sent(AudioSet set, int minor) {
		List<String> r = new ArrayList<>();
		// Byte 1 of each received command is compared with minor, and the data are taken from byte
		// 3 to the end.
		for (byte[] c : set.received()) if (c[1] == minor) r.add(Arrays.toString(Arrays.copyOfRange(c, 3, c.length)));
		return r;
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	/** Drags a finger around the knob's centre through the given angles. */
	private static void turn(RotaryKnobView knob, int... degrees) {
		for (int i = 0; i < degrees.length; i++) {
			double a = Math.toRadians(degrees[i]);
			// The finger runs on an ellipse a third of the width and height from the centre, and
			// knob.width / 3 is integer division done before the cosine.
			float x = knob.width / 2f + (float) (knob.width / 3 * Math.cos(a)), y = knob.height / 2f + (float) (knob.height / 3 * Math.sin(a));
			// The first angle becomes a down event and the rest become moves, followed by one up
			// event at 0,0.
			knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
