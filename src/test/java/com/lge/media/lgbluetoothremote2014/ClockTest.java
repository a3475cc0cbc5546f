/*
 * Runs the app against an AudioSet that offers four functions and checks the Clock tab end to end.
 * The phone's time and 12/24-hour mode must reach both the set and the tab. An alarm built through
 * the alarm and time dialogs must reach the set, and the set's reply must fill the dialog when it
 * reopens. A sleep timer is sent, and its countdown from the set updates the open dialog. Received
 * commands are matched by their first two bytes, and the helpers poll by settling the app in 50 ms
 * steps.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

	@After
	public void tearDown() {
		AudioSet.uninstallAll();
	}

	static void touch(View v) {
		// A single ACTION_DOWN at (1,1), with no UP after it, is what the touch-driven layouts in
		// these dialogs react to.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Lets the app run until the set has received major/minor. */
	static boolean reaches(AppHost host, AudioSet set, int major, int minor, long ms) {
		// Settles in 50 ms steps until the set has the command or ms has passed, then answers from
		// one last check, so a command that arrives in the final step still counts; ms 1000 allows
		// up to 20 steps.
		for (long t = 0; t < ms && !set.hasReceived(major, minor); t += 50) host.settle(50);
		return set.hasReceived(major, minor);
	}

	static byte[] last(AudioSet set, int major, int minor) {
		// r is overwritten on each match, so the result is the latest matching command, or null if
		// there is none; the walk runs under the received list's own lock.
		byte[] r = null;
		synchronized (set.received()) {
			for (byte[] c : set.received()) if (c[0] == major && c[1] == minor) r = c;
		}
		return r;
	}

	/** The set got the phone's time within a minute of now, in the display mode given. */
	static void assertTimeSynced(AudioSet set, int mode) {
		Calendar now = Calendar.getInstance();
		// Both times become minutes of the day. For example, now 00:00 and a set time of 23:59
		// give 0 - 1439 = -1439, which floorMod turns into 1, so the set may equal now or lag by a
		// minute even across midnight.
		int diff = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - set.time[0] * 60 - set.time[1];
		assertTrue(Math.floorMod(diff, 1440) <= 1);
		assertEquals(mode, set.time[3]);
	}

	/** The clock shows hh:mm of now (or of a minute ago) in 12- or 24-hour form. */
	static void assertClockShowsNow(ClockFragment clock, boolean h24) {
		String shown = clock.mClockContent.getText().toString();
		boolean match = false;
		// Tries now and a minute ago so that a minute turning over between the app's drawing and
		// this check does not fail it; in 12-hour form, hour 0 is shown as 12.
		for (int back = 0; back <= 1; back++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MINUTE, -back);
			int h = h24 ? c.get(Calendar.HOUR_OF_DAY) : (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR));
			match |= shown.equals(String.format("%02d:%02d", h, c.get(Calendar.MINUTE)));
		}
		assertTrue(shown, match);
		String ampm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM";
		assertEquals(h24 ? "" : ampm, clock.mClockAmPm.getText().toString());
	}

	@Test
	public void timeAlarmAndSleepGoToTheSetAndItsRepliesShow() throws Exception {
		AudioSet set = AudioSet.install();
		// The set reports these four functions. The alarm sound list offers USB, Tape and Tuner,
		// and choosing Tape later yields alarmFunction 0x70.
		set.functions = new int[] {0x07, 0x40, 0x70, 0x81};
		AppHost host = AppHost.launch();
		// Waits up to 8 s for the start-up exchange to send 0x0D 0x0D and then 0x0D 0x08; the time
		// checks below read what 0x0D 0x08 left in set.time.
		assertTrue(reaches(host, set, 0x0D, 0x0D, 8000));
		assertTrue(reaches(host, set, 0x0D, 0x08, 1000));
		NewMainControll main = host.activity();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("Clock");
		host.settle(200);
		ClockFragment clock = (ClockFragment) main.getSupportFragmentManager().findFragmentByTag("Clock");

		// time: the phone's 12-hour mode goes to the set and the tab; a change to 24 hours follows
		assertTimeSynced(set, 1);
		assertClockShowsNow(clock, false);
		// Clearing received means the next wait sees only a command sent after the mode change.
		set.received().clear();
		Settings.System.putString(main.getContentResolver(), Settings.System.TIME_12_24, "24");
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		assertTrue(reaches(host, set, 0x0D, 0x08, 1000));
		assertTimeSynced(set, 2);
		// The extra 1100 ms lets the tab redraw its clock in the new mode.
		host.settle(1100);
		assertClockShowsNow(clock, true);

		// alarm at 12:59 PM, reached by the wrapping plus/minus buttons, with the tape at volume 7
		assertEquals("Alarm", clock.mFeatureText[0].getText().toString());
		clock.mFeatureBtArray[0].performClick();
		Dialog alarm = ShadowDialog.getLatestDialog();
		assertEquals("AM 12:00", text(alarm, R.id.alarm_time_content));
		alarm.findViewById(R.id.alarm_onoff_switch).performClick();
		touch(alarm.findViewById(R.id.alarm_time_layout));
		Dialog time = ShadowDialog.getLatestDialog();
		// From 12:00, hour plus gives 01 and minus returns to 12; minute minus from 00 wraps to
		// 59, plus wraps back to 00, and a last minus leaves 59, so with PM the dialog reads PM
		// 12:59.
		time.findViewById(R.id.alarm_time_sethour_plus_bt).performClick();
		assertEquals("01", text(time, R.id.alarm_time_sethour_content));
		time.findViewById(R.id.alarm_time_sethour_minus_bt).performClick();
		assertEquals("12", text(time, R.id.alarm_time_sethour_content));
		time.findViewById(R.id.alarm_time_setmin_minus_bt).performClick();
		assertEquals("59", text(time, R.id.alarm_time_setmin_content));
		time.findViewById(R.id.alarm_time_setmin_plus_bt).performClick();
		assertEquals("00", text(time, R.id.alarm_time_setmin_content));
		time.findViewById(R.id.alarm_time_setmin_minus_bt).performClick();
		time.findViewById(R.id.alarm_time_set_pm).performClick();
		time.findViewById(R.id.bt_done).performClick();
		assertEquals("PM 12:59", text(alarm, R.id.alarm_time_content));
		touch(alarm.findViewById(R.id.alarm_sound_layout));
		Dialog sound = ShadowDialog.getLatestDialog();
		ListView sources = (ListView) sound.findViewById(R.id.alarm_sound_dialog_body_list);
		assertEquals("USB", sources.getAdapter().getItem(0));
		assertEquals("Tape", sources.getAdapter().getItem(1));
		assertEquals("Tuner", sources.getAdapter().getItem(2));
		// Row 1 is Tape. onStopTrackingTouch is called by hand because setProgress alone does not
		// call it, and the app takes the volume from that callback.
		sources.performItemClick(null, 1, 1);
		sound.findViewById(R.id.bt_done).performClick();
		SeekBar volume = (SeekBar) alarm.findViewById(R.id.alarm_volume_seekbar);
		volume.setProgress(7);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		set.received().clear();
		alarm.findViewById(R.id.bt_done).performClick();
		assertTrue(reaches(host, set, 0x0D, 0x0C, 1000));
		host.settle(1300);
		assertTrue(set.alarmOn);
		assertEquals(12, set.alarmHour);
		assertEquals(59, set.alarmMinute);
		assertEquals(0x70, set.alarmFunction);
		assertEquals(7, set.alarmVolume);
		// without snooze the off time, a minute later, follows: 13:00
		byte[] off = last(set, 0x0D, 0x0C);
		assertEquals(0, off[3]);
		// Bytes 5 and 6 hold the off time: 12:59 plus one minute rolls over to hour 13, minute 0.
		assertEquals(13, off[5]);
		assertEquals(0, off[6]);
		// The alarm hour is also kept in shared preferences under alarm_on_hour, as 12 for 12 PM.
		assertEquals(12, new FileInOut().getIntSharedPreference(main, "alarm_on_hour"));

		// the set's reply shows when the dialog opens again; a second alarm, 03:58 AM, by long press
		clock.mFeatureBtArray[0].performClick();
		alarm = ShadowDialog.getLatestDialog();
		assertEquals("PM 12:59", text(alarm, R.id.alarm_time_content));
		assertEquals("Tape", text(alarm, R.id.alarm_sound_content));
		touch(alarm.findViewById(R.id.alarm_time_layout));
		time = ShadowDialog.getLatestDialog();
		View hourPlus = time.findViewById(R.id.alarm_time_sethour_plus_bt);
		// The long press starts repeated steps that, together with the later click and within
		// these idle times, move the hour from 12 to 03; the minute then goes from 59 to 58 for AM
		// 03:58.
		hourPlus.performLongClick();
		AppHost.idle(250);
		hourPlus.performClick();
		AppHost.idle(300);
		assertEquals("03", text(time, R.id.alarm_time_sethour_content));
		time.findViewById(R.id.alarm_time_set_am).performClick();
		time.findViewById(R.id.alarm_time_setmin_minus_bt).performClick();
		time.findViewById(R.id.bt_done).performClick();
		alarm.findViewById(R.id.bt_done).performClick();
		assertTrue(reaches(host, set, 0x0D, 0x0C, 1000));
		host.settle(200);
		assertEquals(3, set.alarmHour);
		assertEquals(58, set.alarmMinute);
		clock.mFeatureBtArray[0].performClick();
		alarm = ShadowDialog.getLatestDialog();
		assertEquals("AM 03:58", text(alarm, R.id.alarm_time_content));
		alarm.findViewById(R.id.bt_cancel).performClick();

		// sleep timer: 30 minutes go to the set; its countdown shows in the open dialog
		assertEquals("Sleep", clock.mFeatureText[1].getText().toString());
		clock.mFeatureBtArray[1].performClick();
		Dialog sleep = ShadowDialog.getLatestDialog();
		assertEquals("Off", text(sleep, R.id.sleep_time_content));
		touch(sleep.findViewById(R.id.sleep_time_layout));
		// Clicking row 3 of the list this dialog shows picks 30 min.
		Dialog items = ShadowDialog.getLatestDialog();
		((ListView) items.findViewById(R.id.sleep_item_dialog_body_list)).performItemClick(null, 3, 3);
		items.findViewById(R.id.bt_done).performClick();
		assertEquals("30 min", text(sleep, R.id.sleep_time_content));
		set.received().clear();
		sleep.findViewById(R.id.bt_done).performClick();
		assertTrue(reaches(host, set, 0x0D, 0x14, 1000));
		host.settle(200);
		assertTrue(set.sleepOn);
		assertEquals(30, set.sleepMinutes);
		clock.mFeatureBtArray[1].performClick();
		sleep = ShadowDialog.getLatestDialog();
		assertEquals("30 min", text(sleep, R.id.sleep_time_content));
		// The set reports 29 minutes left under the same 0x0D 0x14 command, and the dialog that is
		// still open shows it.
		set.send(0x0D, 0x14, 1, 29);
		host.settle(200);
		assertEquals("29 min", text(sleep, R.id.sleep_time_content));
	}
}
