/*
 * Drives the function list drawer with synthetic taps on its handle. A tap opens the drawer and
 * fires the open listener once, close() shuts it, and a tap while locked does nothing. It also
 * checks that the handle is laid out with FrameLayout parameters.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AudioSet;

@RunWith(RobolectricTestRunner.class)
public class FunctionListDrawerTest {

	@After
	public void uninstall() {
		AudioSet.uninstallAll();
	}

	private static void tap(MultiDirectionSlidingDrawer drawer, View handle) {
		long t = SystemClock.uptimeMillis();
		// Both events land on the handle's centre, taken from its bounds in its parent.
		float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		drawer.dispatchTouchEvent(down);
		drawer.dispatchTouchEvent(up);
		// Idling 400 ms lets the opening finish, so isMoving() is false when the test checks it.
		AppHost.idle(400);
	}

	@Test
	public void handleTapOpensAndClosesUnlessLockedAndChildrenGetFrameLayoutParams() {
		AudioSet.install();
		AppHost host = AppHost.launch();
		// Four seconds lets the app link and lay out before the drawer is read.
		host.settle(4000);
		NewMainControll main = host.activity();
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) main.findViewById(R.id.function_list_drawer);
		View handle = main.findViewById(R.id.handle_function_list);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertTrue(handle.getLayoutParams() instanceof FrameLayout.LayoutParams);
		final int[] opened = new int[1];
		// A one-element array lets the lambda count calls.
		drawer.setOnDrawerOpenListener(() -> opened[0]++);

		tap(drawer, handle);
		assertTrue(drawer.isOpened());
		assertFalse(drawer.isMoving());
		assertEquals(1, opened[0]);
		drawer.close();
		assertFalse(drawer.isOpened());

		drawer.lock();
		tap(drawer, handle);
		assertFalse(drawer.isOpened());
		drawer.unlock();
		tap(drawer, handle);
		assertTrue(drawer.isOpened());
	}
}
