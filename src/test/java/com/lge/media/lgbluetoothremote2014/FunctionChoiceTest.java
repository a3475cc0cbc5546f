/*
 * Checks the function drawer on a linked set. The list shows the set's functions in order.
 * Choosing one sends a select command to the set and closes the drawer. The screen then swaps the
 * USB play controls for radio controls showing a frequency.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class FunctionChoiceTest {
	AppHost host;

	@After
	public void closeTheApp() {
		host.activity().finish();
		AudioSet.uninstallAll();
	}

	private boolean shown(int id) {
		return host.activity().findViewById(id).isShown();
	}

	@Test
	public void theDrawerListsTheSetsFunctionsAndAChosenOneTakesOverTheScreen() throws Exception {
		AudioSet set = AudioSet.install();
		host = FunctionTab.connect(set);
		assertEquals("USB", FunctionTab.text(host, R.id.bt_function_text));
		assertTrue(shown(R.id.bt_play) && shown(R.id.media_playinfo_title));
		// Rows are counted from the list's child views, so only rows the layout has built are
		// seen.
		ViewGroup list = host.activity().findViewById(R.id.function_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.function_list_item_text)).getText().toString());
		}
		assertEquals(List.of("Bluetooth", "USB", "FM Radio"), names);

		MultiDirectionSlidingDrawer drawer = FunctionTab.openDrawer(host);
		assertTrue(drawer.isOpened());
		// Clearing earlier traffic makes the select command the first entry of received().
		set.received().clear();
		// Child 2 is the third row, "FM Radio".
		list.getChildAt(2).findViewById(R.id.function_list_item_layout).performClick();
		assertFalse(drawer.isOpened());
		assertTrue(set.await(0x00, 0x01, 2000));
		// The frame's last byte, 0x81, is the same value the set holds as its function at the end
		// of the test.
		assertArrayEquals(new byte[] {0x00, 0x01, 0x01, (byte) 0x81}, set.received().get(0));
		FunctionTab.until(host, () -> "FM Radio".equals(FunctionTab.text(host, R.id.bt_function_text)), 3000);
		// The extra settle gives the radio views time to fill in after the function name has
		// changed.
		host.settle(300);
		assertEquals("FM 87.50", FunctionTab.text(host, R.id.radio_non_digital_frequency_text));
		assertEquals("MHz", FunctionTab.text(host, R.id.radio_non_digital_frequency_unit_text));
		assertTrue(shown(R.id.radio_non_digital_playinfo_layout) && shown(R.id.bt_volume_up));
		assertFalse(shown(R.id.bt_play) || shown(R.id.media_playinfo_title));
		assertEquals(0x81, set.function);
	}
}
