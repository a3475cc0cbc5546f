/*
 * Drives AudioController alone against Robolectric's Bluetooth socket. It connects to a device,
 * sends three commands and checks the exact bytes written, then feeds bytes into the socket's
 * input and checks that the controller's reader passes them on to MainView. The connection and the
 * reading run off the test thread, so each step polls with short sleeps before it asserts.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {

	@After
	public void resetSocket() {
		ShadowBluetoothDevice.reset();
	}

	@Test
	public void framesCommandsWithTheirChecksumAndHandsReceivedBytesToMainView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainView sv = new MainView(activity);
		AudioController link = new AudioController(activity, new Handler(Looper.getMainLooper()), sv);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		link.connect(device);
		// Polls up to 100 times at 10 ms each, about a second, for state 3, which the assertion
		// takes as connected.
		for (int i = 0; i < 100 && link.getState() != 3; i++) Thread.sleep(10);
		assertEquals(3, link.getState());
		// Robolectric hands every device the same socket
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ShadowBluetoothSocket shadow = shadowOf(socket);

		link.SendMessage(0x40, 0x1D, 1);
		link.SendMessage(0x00, 0x0E);
		link.SendMessage(0x81, 0x36, 2, new byte[] { 0x01, (byte) 0x90 });
		// Each frame is the two leading bytes, the two command bytes, a count, the payload and one
		// trailing byte, so 6 bytes plus the payload: 7 for one payload byte, 6 for none and 8 for
		// two. The loop keeps reading because one read may return fewer bytes than asked for.
		byte[] wire = new byte[7 + 6 + 8];
		InputStream sink = shadow.getOutputStreamSink();
		for (int n = 0; n < wire.length; ) n += sink.read(wire, n, wire.length - n);
		assertArrayEquals(new byte[] { 0x41, 0x54, 0x40, 0x1D, 0x01, 0x01, (byte) 0xFE,
				0x41, 0x54, 0x00, 0x0E, 0x00, 0x00,
				0x41, 0x54, (byte) 0x81, 0x36, 0x02, 0x01, (byte) 0x90, 0x6D }, wire);

		// written_buffer_count is static and shared by every MainView, so the test compares
		// against the count taken before feeding rather than against zero; it must grow by exactly
		// the 8 bytes fed.
		int before = MainView.written_buffer_count;
		byte[] volume = { 0x41, 0x54, 0x40, 0x02, 0x02, 0x28, 0x0D, (byte) 0xC9 };
		shadow.getInputStreamFeeder().write(volume);
		shadow.getInputStreamFeeder().flush();
		for (int i = 0; i < 100 && MainView.written_buffer_count == before; i++) Thread.sleep(10);
		assertEquals(before + volume.length, MainView.written_buffer_count);
		link.stop();
	}
}
