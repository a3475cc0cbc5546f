/*
 * Checks what the app does, for each AutoConnect setting, when a bonded AudioSet's link comes up.
 * The ACL-connected broadcast must start ServiceControll, and the service, run by hand, decides
 * which activity opens: setting 1 opens the Auto_Connect prompt, 2 opens StartActivity and 0 opens
 * nothing. Nothing opens either while the static NewMainControll.mContext is set, so each test
 * clears it first.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class AutoRunTest {

	/** The set connects; the host runs the service the app asks for; gives the activity it opens. */
	private static Intent setConnects(AudioSet set, int autoConnect) {
		Application app = RuntimeEnvironment.getApplication();
		// Drops activities started earlier, so the value returned at the end is only what this
		// service start opened.
		shadowOf(app).clearNextStartedActivities();
		new FileInOut().putSharedPreference(app, "AutoConnect", autoConnect);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, set.device));
		// Lets the app's receiver handle the broadcast before the started service is read.
		AppHost.idle(10);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ServiceControll.class.getName(), service.getComponent().getClassName());
		// Robolectric only records a startService call, so the service is built and given its
		// start command here; a null from getNextStartedActivity then means it opened nothing.
		Robolectric.buildService(ServiceControll.class, service).create().startCommand(0, 1);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void askFirstOpensThePromptWhoseButtonsStartTheAppOrClose() {
		NewMainControll.mContext = null;
		Intent prompt = setConnects(AudioSet.install(), 1);
		assertEquals(Auto_Connect.class.getName(), prompt.getComponent().getClassName());
		// The prompt is built twice from the same intent, so cancel and OK are each tried on a
		// fresh activity.
		Auto_Connect cancelled = Robolectric.buildActivity(Auto_Connect.class, prompt).setup().get();
		cancelled.findViewById(R.id.bt_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());
		Auto_Connect ok = Robolectric.buildActivity(Auto_Connect.class, prompt).setup().get();
		ok.findViewById(R.id.bt_ok).performClick();
		assertTrue(ok.isFinishing());
		assertEquals(StartActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onOpensTheAppWhichConnectsToTheSet() {
		NewMainControll.mContext = null;
		AudioSet set = AudioSet.install();
		Intent start = setConnects(set, 2);
		assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
		AppHost host = AppHost.launch(start);
		// 3.5 s gives the started app time to connect; a linked set and MainView.Device_Name
		// holding the set's name show the connection completed.
		host.settle(3500);
		assertTrue(set.isLinked());
		assertEquals(AudioSet.NAME, MainView.Device_Name);
	}

	@Test
	public void nothingOpensWhenOffOrWhenTheAppIsRunning() {
		NewMainControll.mContext = null;
		AudioSet set = AudioSet.install();
		assertNull(setConnects(set, 0));
		// A launched main screen sets mContext, after which even setting 2 opens nothing.
		AppHost.launch();
		assertNotNull(NewMainControll.mContext);
		assertNull(setConnects(set, 2));
	}
}
