/*
 * Checks FileInOut's typed shared-preference reads and writes. Keys never written read as 0, false
 * and null. Values written through an activity are read back by a second FileInOut through a
 * ServiceControll context, so both contexts use the same preferences.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileInOutTest {

	@Test
	public void unsetValuesReadAsZeroFalseNullAndOneFileServesActivityAndService() {
		// Neither component is created; the preference calls only need a Context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ServiceControll service = Robolectric.buildService(ServiceControll.class).get();
		FileInOut file = new FileInOut();
		assertEquals(0, file.getIntSharedPreference(activity, "AutoConnect"));
		assertFalse(file.getBooleanSharedPreference(activity, "vibration"));
		assertNull(file.getSharedPreference(activity, "alarm_item_sound"));

		file.putSharedPreference(activity, "AutoConnect", 2);
		file.putSharedPreference(activity, "vibration", true);
		file.putSharedPreference(activity, "alarm_item_sound", "USB");
		// A new FileInOut shows the values come from stored preferences and not from the first
		// instance.
		FileInOut other = new FileInOut();
		assertEquals(2, other.getIntSharedPreference(service, "AutoConnect"));
		assertTrue(other.getBooleanSharedPreference(service, "vibration"));
		assertEquals("USB", other.getSharedPreference(service, "alarm_item_sound"));
	}
}
