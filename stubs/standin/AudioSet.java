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
import java.util.Timer;
import java.util.TimerTask;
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
	// tuner presets: {tuner code, kHz or DAB station index}; FM and AM share one numbering, DAB has its own
	public final List<int[]> presets = new ArrayList<>();
	public int presetMax = 20;
	public String[] dabStations = {"Radio One", "Jazz Live"};
	public int dabStation;
	public boolean dabScanning;			// a DAB scan runs until the app stops it
	// sound, recording, copy and USB files
	public long soundEffects = 1L | 1L << 5 | 1L << 43;	// bit i = entry i of the app's effect list (43 User EQ)
	public int soundEffect, smartDj;	// smart DJ 0 off, 1-4
	public int[] userEq = new int[3];	// bass, middle, treble, -5..5
	public int djEffect = 0xFF, djPro, djScratch = 0xFF;
	public int[] djValues = {8, 8, 8, 8};
	public int diskType;				// CD: 1 = audio CD
	public String[][] folders = {{"ROCK", "Blue Train.mp3", "Night Run.mp3"}, {"JAZZ", "So What.mp3", "Take Five.mp3"}};
	public int playingFile = -1;		// global file index
	public int recTarget, recSeconds, copied, copyTotal;
	public int[] copying;				// option, source, target
	private Timer clock;
	private TimerTask recTask, copyTask, seekTask;
	// firmware (§5.9): type index -> {product no, product name, model name, fw type, image version,
	// country code}; a set with any has the update feature
	public final Map<Integer, String[]> firmware = new HashMap<>();
	public int firmwareChip = 1;
	public boolean completeReply = true;	// the set reports the update's end (0C 04)
	public volatile boolean pushStalls;		// the set stops answering a push after its first packet
	public volatile byte[] pushed;			// the file last pushed to the set by OBEX, and its name
	public volatile String pushedName;
	int updating = -1;						// type whose transfer is ready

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

	// bytes written to the app as they are, in one write (part of a frame, a bad checksum)
	public synchronized void sendRaw(byte[] bytes) {
		if (out != null && bytes.length > 0) out.add(bytes);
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
					if (isStorage(function)) send(0, 0x07, storageState(function));
					playInfo(function);
				}
				break;
			case 0x04: send(0, 0x04, functions); break;
			case 0x06: send(0, 0x06, featureList()); break;
			case 0x07: if (len > 0) send(0, 0x07, storageState(d[0])); break;
			case 0x13: send(0, 0x13, localInfo); break;
			case 0x10: record(d); break;
			case 0x11: copy(d); break;
			case 0x0A: dropLink(); break;
			case 0x0D: if (len >= 8 && d[0] == 0) send(0, 0x0D, d); break;	// the profiles asked for are dropped
			}
		} else if (maj == 0x0C) {
			upgrade(min, d);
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
			case 0x31: if (tuner) freq(maj); break;
			case 0x32:
			case 0x36:
			case 0x37:
			case 0x38:
			case 0x3A: if (tuner) presets(maj, min, d); break;
			case 0x0A:
				if (!transport) break;
				play = 1;
				send(maj, 0x0A, 0);
				if (len == 2) playFile(maj, d[0] << 8 | d[1]);
				break;
			case 0x0B:
				if (!transport) break;
				play = 2;
				send(maj, 0x0B, 1);
				break;
			case 0x05:
			case 0x06:
				if (tuner) tune(maj, min == 0x05 ? 1 : -1);
				if (!transport) break;
				track = (track + (min == 0x05 ? 1 : titles.length - 1)) % titles.length;
				elapsed = 0;
				sendTrack(maj);
				break;
			case 0x0F:
			case 0x11:
				if (!tuner || seekTask != null) break;
				Runnable step = () -> tune(maj, min == 0x0F ? 1 : -1);
				step.run();
				seekTask = every(200, step);
				break;
			case 0x10:
			case 0x12:
				if (!tuner) break;
				if (seekTask != null) seekTask.cancel();
				seekTask = null;
				freq(maj);
				break;
			case 0x25:
				if (!transport) break;
				nextRepeat();
				if (shuffled) send(maj, 0x26, 1);
				else send(maj, 0x25, repeat);
				break;
			case 0x15: if (len > 0) files(maj, d); break;
			case 0x1F:
				if (len == 2 && d[0] == 0) soundEffect = d[1];
				if (len == 4 && d[0] == 1) for (int i = 0; i < 3; i++) userEq[i] = Math.max(-5, Math.min(5, (byte) d[i + 1]));
				if (len > 0 && d[0] == 0) send(maj, 0x1F, 0, soundEffect);
				if (len > 0 && d[0] == 1) send(maj, 0x1F, 1, userEq[0] & 0xFF, userEq[1] & 0xFF, userEq[2] & 0xFF);
				break;
			case 0x27:
				if (len == 2 && d[0] == 1) smartDj = d[1] == 0xFF ? (smartDj + 1) % 5 : d[1];
				send(maj, 0x27, smartDj == 0 ? 0 : 1, smartDj);
				break;
			case 0x2A:
				if (len < 5) break;
				djEffect = d[0];
				if (djEffect != 0xFF) djValues = Arrays.copyOfRange(d, 1, 5);
				send(maj, 0x2A, concat(new int[] {djEffect}, djValues));
				break;
			case 0x2B: if (len == 2) send(maj, 0x2B, djPro = d[0], d[1]); break;
			case 0x2D: if (len == 1) send(maj, 0x2D, djScratch = d[0]); break;
			}
		}
	}

	// UPGRADE (§5.9): types, info (sub-type 0-6, 7 = all in 16-byte fields), update steps
	// (0 download start, 2 transfer ready, 3 transfer complete), cancel
	void upgrade(int min, int[] d) {
		if (min == 0x00) {
			int types = 0;
			for (int t : firmware.keySet()) types |= 1 << t;
			send(0x0C, 0x00, firmwareChip, types, 0);
		} else if (min == 0x01 && d.length >= 2 && firmware.containsKey(d[0]) && d[1] <= 7) {
			String[] f = firmware.get(d[0]);
			int[] r = {d[0], d[1], 0, completeReply ? 1 : 0};
			if (d[1] < 6) r = concat(new int[] {d[0], d[1]}, text(f[d[1]]));
			if (d[1] == 7) {
				r = Arrays.copyOf(r, 100);
				for (int k = 0; k < 6; k++) {
					int[] a = ascii(f[k].length() > 15 ? f[k].substring(0, 15) : f[k]);
					r[3 + 16 * k] = a.length;
					System.arraycopy(a, 0, r, 4 + 16 * k, a.length);
				}
				r[99] = completeReply ? 1 : 0;
			}
			send(0x0C, 0x01, r);
		} else if (min == 0x02 && d.length == 2 && d[0] == 2) {
			updating = d[1];
			pushed = null;
			send(0x0C, 0x02, 2, d[1]);
		} else if (min == 0x02 && d.length == 2 && d[0] == 3 && d[1] == updating) {
			updating = -1;
			if (pushed == null) send(0x0C, 0x03, d[1]);
			else if (completeReply) send(0x0C, 0x04, d[1]);
		} else if (min == 0x03) {
			send(0x0C, 0x03, Math.max(updating, 0));
			updating = -1;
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
			if (maj == 0x10) s[10] = diskType;
		}
		send(maj, 0x03, s);
		if (has(new int[] {0x10, 0x20, 0x30, 0x40, 0x41, 0x90, 0xB0}, maj)) sendTrack(maj);
		if ((features.getOrDefault(maj, 0) & 1 << 20) != 0) sendSoundEffects(maj);
		if (maj == 0x83) dabInfo();
	}

	// STORAGE_STATE (§5.5); a CD tells its disk type too
	int[] storageState(int code) {
		int st = storage.getOrDefault(code, 0);
		return code == 0x10 ? new int[] {code, st, diskType} : new int[] {code, st};
	}

	// the sound effects this set has: 1F [2, 8-byte bitmap, big-endian]
	void sendSoundEffects(int maj) {
		int[] s = new int[9];
		s[0] = 2;
		for (int k = 0; k < 8; k++) s[1 + k] = (int) (soundEffects >>> (56 - 8 * k)) & 0xFF;
		send(maj, 0x1F, s);
	}

	// FOLDER_INFO (MM 15): [2 from] folders, [3 from] all files, [7 folder from] a folder's files, [0F] cancel;
	// files are numbered across the folders
	void files(int maj, int[] d) {
		if (d[0] == 0x0F) send(maj, 0x15, 0x0F);
		if (d[0] == 2 && d.length == 3) {
			send(maj, 0x15, 0, folders.length >> 8, folders.length & 0xFF);
			for (int i = d[1] << 8 | d[2]; i < folders.length; i++) {
				int n = folders[i].length - 1;
				send(maj, 0x15, concat(concat(new int[] {2, i >> 8, i & 0xFF, n >> 8, n & 0xFF}, named(folders[i][0])),
						named("/" + folders[i][0])));
			}
		}
		boolean all = d[0] == 3 && d.length == 3, one = d[0] == 7 && d.length == 5;
		if (all) send(maj, 0x15, 1, fileCount() >> 8, fileCount() & 0xFF);
		for (int i = all ? d[1] << 8 | d[2] : one ? d[3] << 8 | d[4] : fileCount(); i < fileCount(); i++) {
			if (all || folderOf(i) == (d[1] << 8 | d[2])) send(maj, 0x15, concat(new int[] {d[0], i >> 8, i & 0xFF}, text(fileName(i))));
		}
	}

	// PLAY with a file index (MM 0A [hi lo]): that file's title, time and place
	void playFile(int maj, int index) {
		if (index >= fileCount()) return;
		int f = folderOf(index) + 1;
		playingFile = index;
		elapsed = 0;
		send(maj, 0x17, text(fileName(index)));
		send(maj, 0x16, ascii("00:00 "));
		send(maj, 0x15, 8, (index + 1) >> 8, (index + 1) & 0xFF, f >> 8, f & 0xFF);
	}

	int fileCount() {
		int n = 0;
		for (String[] f : folders) n += f.length - 1;
		return n;
	}

	// folder of a file index (-1: none yet, the first)
	int folderOf(int index) {
		for (int f = 0, i = 0; f < folders.length; f++) if (index < (i += folders[f].length - 1)) return f;
		return -1;
	}

	String fileName(int index) {
		int f = folderOf(index);
		for (int g = 0; g < f; g++) index -= folders[g].length - 1;
		return folders[f][index + 1];
	}

	// RECORDING (00 10): [1 source target] starts, [0 …] ends; the set reports the time each second
	void record(int[] d) {
		if (d.length != 3) return;
		if (d[0] == 1 && recTask == null) {
			recTarget = d[2];
			recSeconds = 0;
			recFrame(0);
			recTask = every(1000, () -> {
				recSeconds++;
				recFrame(1);
			});
		} else if (d[0] == 0 && recTask != null) {
			recTask.cancel();
			recTask = null;
			recFrame(0xFF);
		}
	}

	void recFrame(int status) {
		int s = recSeconds;
		send(0, 0x10, concat(new int[] {status == 0xFF ? 0 : 1, recTarget, status},
				ascii(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60))));
	}

	// FILE_COPY (00 11): [1 option source target] starts (option 0 song, 1 folder, 3 all), [0 …] stops;
	// progress after each file, 0xFF done, 0xFE stopped
	void copy(int[] d) {
		if (d.length != 4) return;
		if (d[0] == 1 && copyTask == null) {
			copying = new int[] {d[1], d[2], d[3]};
			copyTotal = d[1] == 0 ? 1 : d[2] == 0x10 ? titles.length : d[1] == 1 ? folders[folderOf(playingFile)].length - 1 : fileCount();
			copied = 0;
			copyFrame(0);
			copyTask = every(300, () -> {
				copied++;
				copyFrame(copied < copyTotal ? 1 : 0xFF);
				if (copied == copyTotal) copyEnd();
			});
		} else if (d[0] == 0 && copyTask != null) {
			copyEnd();
			copyFrame(0xFE);
		}
	}

	void copyEnd() {
		copyTask.cancel();
		copyTask = null;
	}

	void copyFrame(int state) {
		send(0, 0x11, copying[0], copying[1], copying[2], state, copied * 100 / copyTotal, copied >> 8, copied & 0xFF,
				copyTotal >> 8, copyTotal & 0xFF);
	}

	// runs step under the set's lock every ms while the link is up
	TimerTask every(long ms, Runnable step) {
		if (clock == null) clock = new Timer("AudioSet-clock", true);
		TimerTask t = new TimerTask() {
			public void run() {
				synchronized (AudioSet.this) {
					if (out == null) cancel();
					else step.run();
				}
			}
		};
		clock.schedule(t, ms, ms);
		return t;
	}

	static int[] named(String s) {
		return concat(new int[] {0, s.length()}, ascii(s));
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
		d[0] = (alarm ? 1 : 0) | (firmware.isEmpty() ? 0 : 4) | (extended ? 8 : 0);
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

	// preset list (32: 01 start, items [01, no | 40 for AM, 6 digits or DAB name]), store (36), clear all (37),
	// select (38, answered by PRESET_FREQ 34), DAB scan (3A: [01, kind] start, [00, 00] stop)
	void presets(int maj, int min, int[] d) {
		List<int[]> own = new ArrayList<>();
		for (int[] p : presets) if ((p[0] == 0x83) == (maj == 0x83)) own.add(p);
		if (min == 0x32 && d.length > 0 && d[0] == 1) {
			for (int i = 0; i < own.size(); i++) {
				int[] p = own.get(i);
				int[] item = p[0] == 0x83 ? ascii(dabStations[p[1]]) : ascii(String.format("%06d", p[1]));
				send(maj, 0x32, concat(new int[] {1, i + 1 | (p[0] == 0x82 ? 0x40 : 0)}, item));
			}
		} else if (min == 0x36) {
			if (own.size() >= presetMax) send(maj, 0x36, 1, 0);
			else {
				presets.add(new int[] {maj, tuned(maj)});
				send(maj, 0x36, 0, own.size() + 1);
			}
		} else if (min == 0x37) {
			presets.removeAll(own);
			send(maj, 0x37, 0);
		} else if (min == 0x38 && d.length > 0 && d[0] >= 1 && d[0] <= own.size()) {
			int[] p = own.get(d[0] - 1);
			if (p[0] == 0x83) dabStation = p[1];
			else frequency.put(p[0], p[1]);
			if (p[0] != function) {
				function = p[0];
				send(0, 0x0B, function);
				playInfo(function);
			}
			send(p[0], 0x34, concat(new int[] {1, d[0]}, digits(p[0])));
			if (p[0] == 0x83) dabInfo();
		} else if (min == 0x3A && d.length == 2 && maj == 0x83) {
			dabScanning = d[0] == 1;
			dabInfo();
		}
	}

	// FREQ (31): [preset flag, preset no, 6 digits]
	void freq(int maj) {
		send(maj, 0x31, concat(new int[] {presetNo(maj) > 0 ? 1 : 0, presetNo(maj)}, digits(maj)));
	}

	// one tune step (05 up, 06 down; a seek, 0F/11 until 10/12, steps on every 200 ms): FM by fmStep
	// kHz and AM by 9 kHz, round their bands; DAB to the next station of its list
	void tune(int maj, int dir) {
		if (maj == 0x83) dabStation = Math.floorMod(dabStation + dir, dabStations.length);
		else {
			int lo = maj == 0x81 ? 87500 : 522, hi = maj == 0x81 ? 108000 : 1620, f = tuned(maj) + dir * (maj == 0x81 ? fmStep : 9);
			frequency.put(maj, f > hi ? lo : f < lo ? hi : f);
		}
		freq(maj);
		if (maj == 0x83) dabInfo();
	}

	int tuned(int maj) {
		return maj == 0x83 ? dabStation : frequency.getOrDefault(maj, 0);
	}

	// number of the preset tuner maj plays now, 0 none
	int presetNo(int maj) {
		int n = 0;
		for (int[] p : presets) {
			if ((p[0] == 0x83) != (maj == 0x83)) continue;
			n++;
			if (p[0] == maj && p[1] == tuned(maj)) return n;
		}
		return 0;
	}

	// DAB state (3B: 00 scanning, 01 playing), then the channel (3C: label at DATA[8..22])
	void dabInfo() {
		send(0x83, 0x3B, dabScanning ? 0 : 1);
		if (dabScanning) return;
		int[] c = new int[47];
		System.arraycopy(ascii(String.format("%-15.15s", dabStations[dabStation])), 0, c, 8, 15);
		send(0x83, 0x3C, c);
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
