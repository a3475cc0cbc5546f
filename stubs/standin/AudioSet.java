package standin;

// Stand-in for the Bluetooth audio set, a device this machine lacks: it reads the app's SPP frames
// (41 54 MAJ MIN LEN DATA CS) and answers them from its own state, as the protocol notes describe.

import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class AudioSet {
	public static final String NAME = "LG TEST SET";
	public static final String ADDRESS = "00:11:22:33:44:55";
	// feature-list row of each function code (§5.4); -1 = no row
	static final int[] ROWS = {0x07, 0x10, 0x20, 0x30, 0x40, 0x41, 0x50, 0x51, 0x60, 0x70, 0x81, 0x82, 0x83, 0x90,
			-1, 0xA0, 0xB0, 0x52, 0xC0, 0xC1, 0xC2, 0xD0, 0xD1, 0xE0};
	static final Map<String, AudioSet> sets = new ConcurrentHashMap<>();

	public final String address;
	public final BluetoothDevice device;
	public volatile boolean answering = true;
	// state; change it under synchronized (set) while linked
	public String name;
	public int function = 0x40;
	public int[] functions = {0x07, 0x40, 0x81};
	public boolean alarm = true, sleep = true, power = true, extended;
	public int repeats = 0x05;			// bit0 repeat one, bit1 folder, bit2 all
	public boolean shuffle = true;
	public final Map<Integer, Integer> features = new HashMap<>();	// function code -> bitmap of Define FEATURE_* bits
	public int fmStep = 50;
	public final Map<Integer, Integer> storage = new HashMap<>();	// storage function code -> state (2 ready)
	public final Map<Integer, Integer> frequency = new HashMap<>();	// tuner code -> kHz
	public int play;					// 0 stop, 1 playing, 2 paused
	public boolean mute;
	public int volume = 12, volumeMax = 40;
	public int repeat;					// 0 off, 1 one, 2 folder, 4 all
	public boolean shuffled;
	public String[] eqs = {"STANDARD", "POP", "CLASSIC", "ROCK", "JAZZ"};
	public int eq;
	public String[] titles = {"First Song", "Second Song", "Third Song"};
	public String artist = "Test Artist";
	public int track, elapsed;			// elapsed in seconds
	public int localInfo;
	public int[] time;					// hour, minute, second, display mode, from 0D 08
	public boolean alarmOn;
	public int alarmHour, alarmMinute, alarmFunction, alarmVolume;
	public boolean sleepOn;
	public int sleepMinutes;

	private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
	private ShadowAudioSetSocket socket;
	private LinkedBlockingQueue<byte[]> out;

	public static AudioSet install() {
		return install(NAME, ADDRESS);
	}

	// makes the adapter enabled with this set bonded, and sockets to its address reach it
	public static AudioSet install(String name, String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter sa = Shadow.extract(adapter);
		BluetoothDevice device = adapter.getRemoteDevice(address);
		ShadowBluetoothDevice sd = Shadow.extract(device);
		sd.setName(name);
		sd.setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<>();
		if (adapter.getBondedDevices() != null) bonded.addAll(adapter.getBondedDevices());
		bonded.add(device);
		sa.setBondedDevices(bonded);
		sa.setEnabled(true);
		AudioSet set = new AudioSet(name, device);
		AudioSet old = sets.put(address, set);
		if (old != null) old.dropLink();
		return set;
	}

	public static AudioSet find(String address) {
		return sets.get(address);
	}

	public static void uninstallAll() {
		for (AudioSet s : sets.values()) s.dropLink();
		sets.clear();
	}

	AudioSet(String name, BluetoothDevice device) {
		this.name = name;
		this.device = device;
		this.address = device.getAddress();
		features.put(0x07, 1 << 0 | 1 << 2);
		features.put(0x40, 1 << 0 | 1 << 2 | 1 << 9 | 1 << 11 | 1 << 12 | 1 << 13 | 1 << 18);
		features.put(0x81, 1 << 0 | 1 << 2 | 1 << 8);
		storage.put(0x40, 2);
		frequency.put(0x81, 87500);
		frequency.put(0x82, 999);
		frequency.put(0x83, 174928);
	}

	// logical commands received: [MAJ, MIN, LEN, DATA...]
	public List<byte[]> received() {
		return received;
	}

	public boolean hasReceived(int major, int minor) {
		synchronized (received) {
			for (byte[] c : received) if ((c[0] & 0xFF) == major && (c[1] & 0xFF) == minor) return true;
		}
		return false;
	}

	public synchronized boolean await(int major, int minor, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!hasReceived(major, minor)) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) return false;
			wait(left);
		}
		return true;
	}

	public synchronized boolean isLinked() {
		return socket != null;
	}

	public void setAnswering(boolean on) {
		answering = on;
	}

	// the set closes the link: frames already sent arrive, then the app reads the end of stream
	public synchronized void dropLink() {
		if (socket == null) return;
		out.add(new byte[0]);
		try {
			socket.appOut().close();
		} catch (IOException e) {
		}
		socket = null;
		out = null;
	}

	public synchronized void send(int major, int minor, int... d) {
		if (out == null) return;
		byte[] f = new byte[d.length + 6];
		f[0] = 0x41;
		f[1] = 0x54;
		f[2] = (byte) major;
		f[3] = (byte) minor;
		f[4] = (byte) d.length;
		int sum = d.length;
		for (int i = 0; i < d.length; i++) {
			f[5 + i] = (byte) d[i];
			sum += d[i];
		}
		f[f.length - 1] = (byte) -sum;
		out.add(f);
	}

	synchronized void linkUp(ShadowAudioSetSocket s) {
		dropLink();
		socket = s;
		LinkedBlockingQueue<byte[]> q = out = new LinkedBlockingQueue<>();
		new Thread(() -> {
			try {
				for (byte[] f = q.take(); f.length > 0; f = q.take()) {
					s.getInputStreamFeeder().write(f);
					s.getInputStreamFeeder().flush();
				}
			} catch (IOException | InterruptedException e) {
			}
			try {
				s.getInputStreamFeeder().close();
			} catch (IOException e) {
			}
		}, "AudioSet-write").start();
		new Thread(() -> read(s), "AudioSet-read").start();
	}

	synchronized void linkDown(ShadowAudioSetSocket s) {
		if (socket == s) dropLink();
	}

	private void read(ShadowAudioSetSocket s) {
		PipedInputStream in = s.getOutputStreamSink();
		byte[] b = new byte[1024];
		int n = 0;
		while (true) {
			int r;
			try {
				r = in.read(b, n, b.length - n);
			} catch (IOException e) {
				// the app's last writing thread has ended; go on while the link is up
				synchronized (this) {
					if (socket != s) return;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException x) {
					return;
				}
				continue;
			}
			if (r < 0) break;
			n += r;
			int p = 0;
			while (true) {
				while (p + 1 < n && !(b[p] == 0x41 && b[p + 1] == 0x54)) p++;
				if (n - p < 5 || n - p < (b[p + 4] & 0xFF) + 6) break;
				int len = b[p + 4] & 0xFF;
				handle(Arrays.copyOfRange(b, p + 2, p + 5 + len));
				p += len + 6;
			}
			System.arraycopy(b, p, b, 0, n - p);
			n -= p;
		}
		linkDown(s);
	}

	synchronized void handle(byte[] c) {
		received.add(c);
		notifyAll();
		int maj = c[0] & 0xFF, min = c[1] & 0xFF, len = c[2] & 0xFF;
		int[] d = new int[len];
		for (int i = 0; i < len; i++) d[i] = c[3 + i] & 0xFF;
		if (maj == 0x00) {
			switch (min) {
			case 0x0E: send(0, 0x0E, text(name)); break;
			case 0x01:
			case 0x0B:
				boolean change = len > 0 && d[0] != function && has(functions, d[0]);
				if (change) function = d[0];
				send(0, 0x0B, function);
				if (change) {
					if (isStorage(function)) send(0, 0x07, function, storage.getOrDefault(function, 0));
					playInfo(function);
				}
				break;
			case 0x04: send(0, 0x04, functions); break;
			case 0x06: send(0, 0x06, featureList()); break;
			case 0x07: if (len > 0) send(0, 0x07, d[0], storage.getOrDefault(d[0], 0)); break;
			case 0x13: send(0, 0x13, localInfo); break;
			case 0x0A: dropLink(); break;
			}
		} else if (maj == 0x0D) {
			switch (min) {
			case 0x08: if (len >= 7) time = new int[] {d[3], d[4], d[5], d[6]}; break;
			case 0x0D:
				int[] list = Arrays.stream(functions).filter(f -> f != 0x07 && f != 0x08).toArray();
				send(0x0D, 0x0D, list);
				break;
			case 0x0C:
				if (len < 8) break;
				if (d[0] == 1) {
					alarmHour = d[2];
					alarmMinute = d[3];
				}
				alarmOn = d[1] != 0;
				alarmFunction = d[4];
				alarmVolume = d[6];
				send(0x0D, 0x0C, d[0], d[1], d[2], d[3], alarmFunction, volumeMax, alarmVolume, 0x7F);
				break;
			case 0x14:
				if (len < 2) break;
				sleepOn = d[0] != 0;
				sleepMinutes = d[1];
				send(0x0D, 0x14, sleepOn ? 1 : 0, sleepMinutes);
				break;
			}
		} else {
			boolean tuner = (maj & 0xF0) == 0x80, transport = !tuner && maj != 0x07 && maj != 0x08;
			switch (min) {
			case 0x00:
			case 0x0D:
				volume = Math.min(volumeMax, volume + 1);
				send(maj, 0x02, volumeMax, volume);
				break;
			case 0x01:
			case 0x0E:
				volume = Math.max(0, volume - 1);
				send(maj, 0x02, volumeMax, volume);
				break;
			case 0x03: playInfo(maj); break;
			case 0x1D:
				mute = len > 0 ? d[0] != 0 : !mute;
				send(maj, 0x1D, mute ? 1 : 0);
				break;
			case 0x1E:
				eq = (eq + 1) % eqs.length;
				send(maj, 0x1E, text(eqs[eq]));
				break;
			case 0x31: if (tuner) send(maj, 0x31, concat(new int[] {0, 0}, digits(maj))); break;
			case 0x0A:
				if (!transport) break;
				play = 1;
				send(maj, 0x0A, 0);
				break;
			case 0x0B:
				if (!transport) break;
				play = 2;
				send(maj, 0x0B, 1);
				break;
			case 0x05:
			case 0x06:
				if (!transport) break;
				track = (track + (min == 0x05 ? 1 : titles.length - 1)) % titles.length;
				elapsed = 0;
				sendTrack(maj);
				break;
			case 0x25:
				if (!transport) break;
				nextRepeat();
				if (shuffled) send(maj, 0x26, 1);
				else send(maj, 0x25, repeat);
				break;
			}
		}
	}

	// CURR_FEATURE_STATE (§5.6), then title and time for a media function
	void playInfo(int maj) {
		int[] s = new int[17];
		s[1] = mute ? 1 : 0;
		s[2] = volumeMax;
		s[3] = volume;
		if ((maj & 0xF0) == 0x80) {
			System.arraycopy(digits(maj), 0, s, 11, 6);
		} else {
			s[0] = play;
			s[8] = shuffled ? 0 : repeat;
			s[9] = shuffled ? 1 : 0;
		}
		send(maj, 0x03, s);
		if (has(new int[] {0x10, 0x20, 0x30, 0x40, 0x41, 0x90, 0xB0}, maj)) sendTrack(maj);
	}

	void sendTrack(int maj) {
		send(maj, 0x17, text(titles[track] + " - " + artist));
		send(maj, 0x16, ascii(String.format("%02d:%02d ", elapsed / 60, elapsed % 60)));
	}

	// off, one, folder, all, shuffle: the next one this set supports
	void nextRepeat() {
		int[] order = {0, 1, 2, 4, 8};
		int at = shuffled ? 4 : Math.max(0, Arrays.binarySearch(order, repeat));
		for (int i = 1; i <= 5; i++) {
			int m = order[(at + i) % 5];
			if (m == 0 || (m == 8 ? shuffle : (repeats & m) != 0)) {
				shuffled = m == 8;
				repeat = shuffled ? 0 : m;
				return;
			}
		}
	}

	// SUPPORTED_FEATURE_LISTS (§5.4): five flag bytes, then four bitmap bytes per mode row
	int[] featureList() {
		int rows = 15;
		for (int f : functions) rows = Math.max(rows, row(f) + 1);
		int n = rows <= 15 ? 60 : rows <= 16 ? 64 : rows <= 17 ? 68 : rows <= 18 ? 72 : 96;
		int[] d = new int[5 + n];
		d[0] = (alarm ? 1 : 0) | (extended ? 8 : 0);
		d[1] = sleep ? 1 : 0;
		d[2] = power ? 1 : 0;
		d[3] = repeats;
		d[4] = shuffle ? 1 : 0;
		for (int f : functions) {
			int r = row(f), bits = features.getOrDefault(f, 0);
			if (r < 0) continue;
			for (int k = 0; k < 4; k++) d[5 + 4 * r + k] |= bits >>> (24 - 8 * k) & 0xFF;
		}
		d[45] = fmStep;
		return d;
	}

	static int row(int code) {
		if (code == 0x08) return 0;
		for (int i = 0; i < ROWS.length; i++) if (ROWS[i] == code) return i;
		return -1;
	}

	static boolean isStorage(int code) {
		int g = code & 0xF0;
		return g == 0x10 || g == 0x30 || g == 0x40;
	}

	int[] digits(int tuner) {
		return ascii(String.format("%06d", frequency.getOrDefault(tuner, 0)));
	}

	// charset byte 0 (ASCII) when it can be, else 1 (UTF-16)
	static int[] text(String s) {
		boolean plain = s.chars().allMatch(ch -> ch < 0x80);
		byte[] b = s.getBytes(plain ? StandardCharsets.US_ASCII : StandardCharsets.UTF_16BE);
		int[] d = new int[b.length + 1];
		d[0] = plain ? 0 : 1;
		for (int i = 0; i < b.length; i++) d[i + 1] = b[i] & 0xFF;
		return d;
	}

	static int[] ascii(String s) {
		return s.chars().toArray();
	}

	static int[] concat(int[] a, int[] b) {
		int[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static boolean has(int[] a, int v) {
		for (int x : a) if (x == v) return true;
		return false;
	}
}
