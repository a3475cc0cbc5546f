/*
 * Launches the app with no AudioSet installed and checks the main screen. The Function tab comes
 * first, with the not-connected label showing, and each of the three tab tags holds its fragment
 * class once it is selected. The device name equals the not-connected string.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheMainScreenWithItsThreeTabsNotConnected() {
		AppHost host = AppHost.launch();
		NewMainControll main = host.activity();
		assertFalse(main.isFinishing());
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals("Function", tabs.getCurrentTabTag());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Function") instanceof FunctionFragment);
		TextView notConnected = (TextView) main.findViewById(R.id.bt_function_text_not_conn);
		assertTrue(notConnected.isShown());
		tabs.setCurrentTabByTag("Clock");
		// Lets the app run before the lookup, because the tab host adds the fragment for a newly
		// chosen tab through a committed transaction rather than at once.
		host.settle(100);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Clock") instanceof ClockFragment);
		tabs.setCurrentTabByTag("Setting");
		host.settle(100);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Setting") instanceof SettingFragment);
		// MainView.Device_Name is static and holds the not-connected text while no set is linked.
		assertEquals(main.getString(R.string.setting_not_connected), MainView.Device_Name);
	}
}
