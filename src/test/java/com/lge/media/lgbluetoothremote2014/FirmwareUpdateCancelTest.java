/*
 * Takes a firmware update through UpdateHost up to the transfer to the set while the set stalls on
 * the push, then cancels it. The app must drop the link, close the update dialog and leave nothing
 * pushed; UpdateHost is closed after the test.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateCancelTest {
	UpdateHost u;

	@After
	public void close() {
		u.close();
	}

	@Test
	public void cancelDuringTheTransferStopsThePushAndDropsTheLink() throws Exception {
		u = new UpdateHost(true);
		NewMainControll main = u.main();
		// pushStalls keeps the transfer running, so the cancel lands while it is in progress.
		u.set.pushStalls = true;
		u.tapUpdate();
		u.until(() -> main.mUpdateState == 1, 15000);
		u.click(main.mUpdateDialog, R.id.bt_update);
		u.click(main.mUpdateCheckDialog, R.id.bt_update);
		u.until(() -> main.mSuccessSendOppFirstPacket, 15000);
		Dialog update = main.mUpdateDialog;
		// The app is in state 6 once its first packet to the set has gone out.
		assertEquals(6, main.mUpdateState);
		u.click(update, R.id.bt_cancel);
		u.click(main.mCancelUpdateDialog, R.id.bt_ok);
		u.until(() -> !u.set.isLinked(), 3000);
		assertFalse(update.isShowing());
		assertNull(u.set.pushed);
		// During the cancel the set received 0x0C 0x03, and afterwards the app shows the
		// not-connected name.
		assertTrue(u.set.hasReceived(0x0C, 0x03));
		assertEquals(main.getString(R.string.setting_not_connected), MainView.Device_Name);
	}
}
