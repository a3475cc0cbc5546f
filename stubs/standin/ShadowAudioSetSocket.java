/*
 * Connect throws only when a set is attached and neither service is chosen or the set is not
 * answering; without a set it falls through to ShadowBluetoothSocket.
 */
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
	boolean spp, opp;
	volatile boolean closed;

	@Implementation
	protected void connect() throws IOException {
		// paging the set and opening the channel takes a moment, as over the air
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		if (set != null && (!(spp || opp) || !set.answering)) throw new IOException("no answer from " + set.address);
		super.connect();
		if (set != null && opp) new ObexPush(set, this).start();
		else if (set != null) set.linkUp(this);
	}

	@Implementation
	protected void close() throws IOException {
		super.close();
		closed = true;
		if (opp) getInputStreamFeeder().close();
		else if (set != null) set.linkDown(this);
	}

	OutputStream appOut() {
		return getOutputStream();
	}
}
