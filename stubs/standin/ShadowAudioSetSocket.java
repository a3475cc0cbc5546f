package standin;

// Stand-in for the audio set's end of the RFCOMM link (the set is a device this machine lacks):
// connect fails unless the set answers the service; close ends the pipes both ways.

import java.io.IOException;
import java.io.OutputStream;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothSocket.class)
public class ShadowAudioSetSocket extends ShadowBluetoothSocket {
	AudioSet set;
	boolean spp;

	@Implementation
	protected void connect() throws IOException {
		if (set != null && (!spp || !set.answering)) throw new IOException("no answer from " + set.address);
		super.connect();
		if (set != null) set.linkUp(this);
	}

	@Implementation
	protected void close() throws IOException {
		super.close();
		if (set != null) set.linkDown(this);
	}

	OutputStream appOut() {
		return getOutputStream();
	}
}
