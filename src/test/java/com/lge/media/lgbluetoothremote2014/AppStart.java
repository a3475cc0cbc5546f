/*
 * Launches the app through AppHost with an AudioSet and phone media installed, lets it run for a
 * settle time, then walks the window's view tree to print each visible non-empty text and draws
 * the whole decor view into a PNG under target. Both installs come before the launch, so they are
 * in place when the app starts.
 */
package com.lge.media.lgbluetoothremote2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.AudioSet;

/**
 * The README's start command: starts the app from the launcher with the audio set stand-in
 * bonded, prints what the main screen shows and draws it to target/main-screen.png.
 * Run it with: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone screen of the size the app's layout tables are made for
@Config(qualifiers = "w384dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws IOException {
		AudioSet.install();
		PhoneMedia.install();
		AppHost host = AppHost.launch();
		// The settle time in milliseconds comes from the system property settle, or 3000 when it
		// is unset; for example, -Dsettle=5000 lets the app run five seconds before the screen is
		// read.
		host.settle(Long.getLong("settle", 3000));
		View root = host.activity().getWindow().getDecorView();
		System.out.println("Main screen:");
		print(root);
		// The bitmap takes the decor view's laid-out size. createBitmap throws on a zero width or
		// height, so the settle must have let layout run.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/main-screen.png");
	}

	private static void print(View v) {
		// isShown is false when this view or any ancestor is not visible, so a hidden branch is
		// skipped whole and none of its texts print.
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
