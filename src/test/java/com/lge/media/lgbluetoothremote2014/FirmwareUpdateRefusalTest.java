/*
 * Checks two refusals that stop a firmware update before anything reaches the set. With neither a
 * mobile nor a Wi-Fi network, the app shows its network dialog and builds no update dialog. With
 * the network back, the server check runs, but for this UpdateHost(false) the memory check dialog
 * shows in place of the update confirmation.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateRefusalTest {
	UpdateHost u;

	@After
	public void close() {
		u.close();
	}

	@Test
	public void noNetworkOrNoRoomForTheImageStopsTheUpdateBeforeItStarts() throws Exception {
		u = new UpdateHost(false);
		NewMainControll main = u.main();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager net = shadowOf(cm);
		// The mobile network info is saved before both networks are removed, so it can be restored
		// for the second tap.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		u.tapUpdate();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.network_check_dialog));
		// A null mUpdateDialog shows that the network check ran before the update dialog was
		// built.
		assertNull(main.mUpdateDialog);
		u.click(ShadowDialog.getLatestDialog(), R.id.bt_ok);
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		u.tapUpdate();
		u.until(() -> main.mUpdateState == 1, 15000);
		u.click(main.mUpdateDialog, R.id.bt_update);
		// The memory check dialog appears and no confirmation dialog is built.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.memory_check_dialog));
		assertNull(main.mUpdateCheckDialog);
		// Only the second tap reached the server, and 0x0C 0x02 never went to the set.
		assertEquals(1, u.server.checks.size());
		assertFalse(u.set.hasReceived(0x0C, 0x02));
	}
}
