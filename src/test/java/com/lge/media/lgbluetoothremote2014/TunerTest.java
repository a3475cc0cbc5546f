/*
 * Exercises the tuner functions against an AudioSet. A next press steps the FM frequency. A longer
 * test lists presets, recalls one on another band, stores and clears presets, then switches to the
 * DAB function and starts and stops a full scan. Checks on the set's side use set.await on a
 * function code and a command byte, and checks on the screen poll through FunctionTab.until. The
 * host field is kept so the @After method can finish the activity before the set is uninstalled.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
	AppHost host;

	@After
	public void closeTheApp() {
		host.activity().finish();
		AudioSet.uninstallAll();
	}

	private String text(int id) {
		// Labels are trimmed, so padding around the frequency or name text does not affect the
		// comparisons.
		return FunctionTab.text(host, id).trim();
	}

	private Dialog presetList() {
		// In these setups the first feature slot opens the preset list, and settle lets the dialog
		// appear before getLatestDialog reads it.
		host.activity().findViewById(R.id.bt_feature1).performClick();
		host.settle(300);
		return ShadowDialog.getLatestDialog();
	}

	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		// Unlike SetScreen.rows, this joins the adapter items' toString values with commas,
		// without building row views.
		for (int i = 0; i < list.getCount(); i++) s.append(i > 0 ? ", " : "").append(list.getAdapter().getItem(i));
		return s.toString();
	}

	@Test
	public void tuneUpShowsTheNextFrequency() throws Exception {
		AudioSet set = AudioSet.install();
		set.function = 0x81;
		set.features.put(0x81, 1 << 12);	// prev/next
		// 101300 is shown as FM 101.30, that is divided by 1000 with two decimals, and one next
		// press reaches 101.35, which is 50 higher.
		set.frequency.put(0x81, 101300);
		host = FunctionTab.connect(set);
		assertEquals("FM 101.30", text(R.id.radio_non_digital_frequency_text));
		FunctionTab.press(host, host.activity().findViewById(R.id.bt_next), 50);
		assertTrue(set.await(0x81, 0x05, 1000));
		FunctionTab.until(host, () -> "FM 101.35".equals(text(R.id.radio_non_digital_frequency_text)), 2000);
	}

	@Test
	public void presetsAreListedChosenSavedAndClearedAndADabScanRunsUntilStopped() throws Exception {
		AudioSet set = AudioSet.install();
		set.functions = new int[] {0x07, 0x40, 0x81, 0x82, 0x83};
		// Only the functions above 0x80, here 0x81, 0x82 and 0x83, get flag 1 and bit 15.
		for (int tuner : set.functions) if (tuner > 0x80) set.features.put(tuner, 1 | 1 << 15);
		set.function = 0x81;
		set.frequency.put(0x81, 98100);
		// Each preset pairs a function with a frequency: 87500 on 0x81 is listed as FM 87.50, and
		// 999 on 0x82 as AM 999.
		set.presets.add(new int[] {0x81, 87500});
		set.presets.add(new int[] {0x82, 999});
		host = FunctionTab.connect(set);
		assertEquals("FM 98.10", text(R.id.radio_non_digital_frequency_text));
		assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.radio_non_digital_preset_text).getVisibility());

		Dialog dialog = presetList();
		// Opening the list makes the app send command 0x32 for 0x81, and the rows arrive later,
		// hence the wait for two.
		assertTrue(set.await(0x81, 0x32, 1000));
		ListView list = dialog.findViewById(R.id.preset_list_dialog_body_list);
		FunctionTab.until(host, () -> list.getCount() == 2, 2000);
		assertEquals("CH1. FM 87.50, CH2. AM 999", rows(list));
		View ok = dialog.findViewById(R.id.bt_ok);
		// OK shows but stays disabled until a row is chosen.
		assertTrue(ok.isShown() && !ok.isEnabled());
		// Row 1 is CH2, AM 999. Recalling it sends 0x38 and moves the app to the AM function, with
		// the KHz unit and a zero-padded Preset CH 02.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(ok.isEnabled());
		ok.performClick();
		assertTrue(set.await(0x81, 0x38, 1000));
		FunctionTab.until(host, () -> "AM 999".equals(text(R.id.radio_non_digital_frequency_text)), 3000);
		assertEquals("AM Radio", text(R.id.bt_function_text));
		assertEquals("KHz", text(R.id.radio_non_digital_frequency_unit_text));
		assertEquals("Preset CH 02", text(R.id.radio_non_digital_preset_text));

		assertTrue(host.activity().findViewById(R.id.bt_preset).isShown());
		// The preset button stores the current station as preset 3 with command 0x36 for 0x82, and
		// the set's list grows to three.
		host.activity().findViewById(R.id.bt_preset).performClick();
		assertTrue(set.await(0x82, 0x36, 1000));
		FunctionTab.until(host, () -> "Preset 3 stored.".equals(ShadowToast.getTextOfLatestToast()), 2000);
		assertEquals(3, set.presets.size());

		dialog = presetList();
		// Clear asks for confirmation in a second dialog, whose OK sends 0x37; a toast then
		// confirms the clear.
		dialog.findViewById(R.id.bt_clear).performClick();
		Dialog delete = ShadowDialog.getLatestDialog();
		assertTrue(delete.findViewById(R.id.preset_delete_dialog).isShown());
		delete.findViewById(R.id.bt_ok).performClick();
		assertTrue(set.await(0x82, 0x37, 1000));
		FunctionTab.until(host, () -> "All presets have been cleared.".equals(ShadowToast.getTextOfLatestToast()), 2000);
		// Reopened, the list is empty and the no-preset content shows with its own OK button.
		dialog = presetList();
		host.settle(300);
		assertEquals(0, ((ListView) dialog.findViewById(R.id.preset_list_dialog_body_list)).getCount());
		assertTrue(dialog.findViewById(R.id.nopreset_dialog_content).isShown());
		dialog.findViewById(R.id.bt_ok_nopreset).performClick();

		ViewGroup functions = host.activity().findViewById(R.id.function_list);
		// The fifth item of the function list switches to DAB, and the scan commands below go to
		// 0x83.
		functions.getChildAt(4).findViewById(R.id.function_list_item_layout).performClick();
		FunctionTab.until(host, () -> "Radio One".equals(text(R.id.dab_component_name)), 3000);
		assertEquals("DAB", text(R.id.bt_function_text));
		host.activity().findViewById(R.id.bt_feature1).performClick();
		host.settle(300);
		Dialog scan = ShadowDialog.getLatestDialog();
		ListView kinds = scan.findViewById(R.id.dab_scan_dialog_body_list);
		assertEquals("Full scan, Manual scan", rows(kinds));
		// Row 0 is Full scan. The record is cleared so that get(0) below is the scan start.
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		set.received().clear();
		scan.findViewById(R.id.bt_done).performClick();
		assertTrue(set.await(0x83, 0x3A, 1000));
		// -125 and 58 are 0x83 and 0x3A as signed bytes. Start and stop differ only in the fourth
		// byte, 1 then 0.
		assertEquals("[-125, 58, 2, 1, 0]", Arrays.toString(set.received().get(0)));
		FunctionTab.until(host, () -> "Scanning…".equals(text(R.id.subinfo_text)), 2000);
		set.received().clear();
		// While Scanning… shows, the same first feature slot stops the scan.
		host.activity().findViewById(R.id.bt_feature1).performClick();
		assertTrue(set.await(0x83, 0x3A, 1000));
		assertEquals("[-125, 58, 2, 0, 0]", Arrays.toString(set.received().get(0)));
		// After the stop, the component name shows again.
		FunctionTab.until(host, () -> host.activity().findViewById(R.id.dab_component_name).isShown(), 2000);
		assertEquals("Radio One", text(R.id.dab_component_name));
	}
}
