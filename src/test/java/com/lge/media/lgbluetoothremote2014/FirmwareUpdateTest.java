/*
 * Runs a full firmware update from the Setting tab through UpdateHost: the server check offers a
 * newer version, the download reaches 100%, the image is pushed to the set and the dialog shows
 * the complete text. Progress is followed through main.mUpdateState, waited on with u.until: 1
 * once the check has answered, 5 after the download and 9 when the update is complete.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
	UpdateHost u;

	@After
	public void close() {
		u.close();
	}

	@Test
	public void anUpdateFromTheSettingTabBringsTheServersFileToTheSetAndEndsComplete() throws Exception {
		u = new UpdateHost(true);
		NewMainControll main = u.main();
		assertTrue(main.findViewById(R.id.setting_update).isShown());
		u.tapUpdate();
		Dialog update = main.mUpdateDialog;
		assertTrue(update.isShowing());
		u.until(() -> main.mUpdateState == 1, 15000);
		// The request sent to the server carries the set's model, firmware type and current image
		// version.
		assertTrue(u.server.checks.get(0).contains("<MODEL_NM>TESTSET</MODEL_NM><FW_TYPE>MAIN</FW_TYPE><IMAGE_VER>20140101</IMAGE_VER>"));
		assertTrue(update.findViewById(R.id.bt_update).isShown());
		u.click(update, R.id.bt_update);
		Dialog check = main.mUpdateCheckDialog;
		// The confirmation shows the server's newer version appended to its label.
		assertEquals(main.getString(R.string.update_check_dialog_firmnewver) + "20140601",
				((TextView) check.findViewById(R.id.update_check_dialog_firmnewver)).getText().toString());
		u.click(check, R.id.bt_update);
		u.until(() -> main.mUpdateState == 5, 15000);
		assertEquals("100%", ((TextView) update.findViewById(R.id.download_progress_text)).getText().toString());
		u.until(() -> main.mUpdateState == 9, 15000);
		TextView done = (TextView) update.findViewById(R.id.update_complete_text);
		assertEquals(View.VISIBLE, done.getVisibility());
		assertTrue(done.getText().toString().startsWith(main.getString(R.string.update_dialog_update_complete_text)));
		// The set received exactly the server's image bytes, under UpdateHost.IMAGE_NAME.
		assertArrayEquals(u.image, u.set.pushed);
		assertEquals(UpdateHost.IMAGE_NAME, u.set.pushedName);
	}
}
