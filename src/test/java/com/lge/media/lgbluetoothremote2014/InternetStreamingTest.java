/*
 * Checks the streaming service dialog that the first feature button opens while the set reports
 * function 0x08. Packages are registered with Robolectric's package manager before launch, and
 * each test reads the activity it expects from the shadow activity's queue of started intents. OK
 * starts the chosen service's launcher activity when its package is installed, and otherwise sends
 * a VIEW intent for its store page.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class InternetStreamingTest {
	AppHost host;

	@Test
	public void aChosenServiceStartsItsAppWhenInstalledElseItsStorePage() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// The store package gets no launcher activity, unlike the first service.
		pm.installPackage(store);
		ComponentName radio = install(pm, "tunein.player");
		launchOnStreaming();

		Dialog services = open();
		ListView rows = services.findViewById(R.id.internet_streaming_dialog_body_list);
		// Two rows show here, but only one in aLoneSpotifyRowStartsSpotify, so the list follows
		// which packages are installed.
		assertEquals(2, rows.getChildCount());
		assertEquals(host.activity().getString(R.string.internet_streaming_content1), text(rows, 0));
		assertEquals(host.activity().getString(R.string.internet_streaming_content2), text(rows, 1));
		// OK with no row clicked starts the first row's app through its launcher filter.
		services.findViewById(R.id.bt_ok).performClick();
		assertFalse(services.isShowing());
		assertEquals(radio, shadowOf(host.activity()).getNextStartedActivity().getComponent());
		host.settle(100);

		services = open();
		rows = services.findViewById(R.id.internet_streaming_dialog_body_list);
		// Row 1 is the second service, whose package is not installed, so OK falls back to its
		// store page.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		services.findViewById(R.id.bt_ok).performClick();
		Intent page = shadowOf(host.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("market://details?id=com.spotify.mobile.android.ui"), page.getData());
	}

	@Test
	public void aLoneSpotifyRowStartsSpotify() {
		ComponentName spotify = install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()), "com.spotify.mobile.android.ui");
		launchOnStreaming();

		Dialog services = open();
		ListView rows = services.findViewById(R.id.internet_streaming_dialog_body_list);
		assertEquals(1, rows.getChildCount());
		assertEquals(host.activity().getString(R.string.internet_streaming_content2), text(rows, 0));
		services.findViewById(R.id.bt_ok).performClick();
		assertEquals(spotify, shadowOf(host.activity()).getNextStartedActivity().getComponent());
	}

	static ComponentName install(ShadowPackageManager pm, String app) {
		// The activity is named by the package plus ".Start" and given a MAIN/LAUNCHER filter, so
		// a launch-intent lookup for the package finds it. The returned component is what the
		// tests expect to be started.
		ComponentName start = new ComponentName(app, app + ".Start");
		pm.addActivityIfNotPresent(start);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(start, launcher);
		return start;
	}

	void launchOnStreaming() {
		PhoneMedia.install();
		AudioSet set = AudioSet.install();
		// Three functions are offered and 0x08 is current, which the Function tab names
		// "Streaming".
		set.functions = new int[] {0x07, 0x08, 0x40};
		set.function = 0x08;
		host = FunctionTab.launchShowing("Streaming");
	}

	@After
	public void closeTheApp() {
		// its packet reader reads a buffer all app instances share: it must end with its app
		host.activity().finish();
	}

	Dialog open() {
		host.activity().findViewById(R.id.bt_feature1).performClick();
		// The settle lets the dialog show before getLatestDialog picks it up.
		host.settle(300);
		return ShadowDialog.getLatestDialog();
	}

	static String text(ListView l, int i) {
		return ((TextView) l.getChildAt(i).findViewById(R.id.service_name)).getText().toString();
	}
}
