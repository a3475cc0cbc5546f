/*
 * Registers empty shadows for TabHost and TabHost.TabSpec, so no method is replaced and the
 * framework's own code runs, with ShadowViewGroup underneath for TabHost.
 */
package com.lge.media.lgbluetoothremote2014;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost and its TabSpec run their own code, as on a phone, instead of Robolectric's fake tab list. */
@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}
}
