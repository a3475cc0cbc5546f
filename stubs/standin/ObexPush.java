package standin;

// Stand-in for the audio set's OBEX Object Push server (the set is a device this machine lacks):
// it answers CONNECT, PUT and DISCONNECT on the OPP channel and keeps the pushed file.

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class ObexPush extends Thread {
	static final int MAX_PACKET = 1024;	// the set's receive buffer
	final AudioSet set;
	final ShadowAudioSetSocket socket;

	ObexPush(AudioSet set, ShadowAudioSetSocket socket) {
		super("AudioSet-obex");
		this.set = set;
		this.socket = socket;
	}

	public void run() {
		DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
		OutputStream out = socket.getInputStreamFeeder();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String name = null;
		try {
			while (true) {
				int op = in.readUnsignedByte();
				byte[] p = new byte[in.readUnsignedShort() - 3];
				in.readFully(p);
				if (op == 0x80) {
					reply(out, 0xA0, 0x10, 0, MAX_PACKET >> 8, MAX_PACKET & 0xFF);
					continue;
				}
				if (op == 0x81 || op == 0xFF) {
					reply(out, 0xA0);
					return;
				}
				if ((op & 0x7F) != 0x02) {
					reply(out, 0xD1);
					continue;
				}
				boolean end = false;
				for (int i = 0; i < p.length;) {
					int id = p[i] & 0xFF, n = id >> 6 == 2 ? 2 : id >> 6 == 3 ? 5 : (p[i + 1] & 0xFF) << 8 | p[i + 2] & 0xFF;
					if (id == 0x01) name = new String(p, i + 3, Math.max(0, n - 5), StandardCharsets.UTF_16BE);
					if (id == 0x48 || id == 0x49) body.write(p, i + 3, n - 3);
					end |= id == 0x49;
					i += n;
				}
				// a set gone quiet mid-push answers nothing more until the link closes
				while (set.pushStalls && body.size() > 0) {
					if (socket.closed) return;
					Thread.sleep(10);
				}
				if (op == 0x82 && end) {
					set.pushedName = name;
					set.pushed = body.toByteArray();
				}
				reply(out, op == 0x82 ? 0xA0 : 0x90);
			}
		} catch (IOException | InterruptedException e) {
		}
	}

	static void reply(OutputStream out, int code, int... d) throws IOException {
		byte[] r = new byte[3 + d.length];
		r[0] = (byte) code;
		r[2] = (byte) r.length;
		for (int i = 0; i < d.length; i++) r[3 + i] = (byte) d[i];
		out.write(r);
		out.flush();
	}
}
