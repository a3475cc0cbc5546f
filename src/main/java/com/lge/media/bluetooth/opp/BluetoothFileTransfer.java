/*
 * Sends a single file by OBEX Object Push. checkBluetooth checks the adapter and address on the
 * caller's thread, then starts a worker that runs transfer: open an RFCOMM socket, send CONNECT,
 * send a PUT with the Name and Length headers, send the body in chunks and finally DISCONNECT.
 * Before each stage, mFail is set to that stage's code, so a failure reports where it happened.
 * mStopped and mSocket are shared with stopTransfer under the object lock, so a stop can close a
 * socket that is still connecting.
 */
package com.lge.media.bluetooth.opp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lge.media.lgbluetoothremote2014.Define;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Pushes one file to a device by OBEX Object Push over RFCOMM on a worker thread, reporting
 * Define.BLUETOOTH_SEND_* to the Handler. Nothing is posted once stopTransfer has been called.
 */
public class BluetoothFileTransfer
{
	/**
	 * Failure codes go in arg1 of BLUETOOTH_SEND_FAIL; each one names the stage that was running
	 * when the exception was thrown.
	 */
	public static final int FAIL_NO_BLUETOOTH = 1;
	public static final int FAIL_FILE = 2;
	public static final int FAIL_CONNECT = 3;
	public static final int FAIL_OBEX_RESPONSE = 4;
	public static final int FAIL_IO = 5;

	private static final UUID OPP_UUID = UUID.fromString("00001105-0000-1000-8000-00805f9b34fb");
	private static final short OPUSH_UUID16 = 0x1105;
	/**
	 * The largest packet offered in CONNECT; the peer's reply can only lower it, and never below
	 * 255.
	 */
	private static final int MAX_PACKET = 8192;
	/**
	 * These response codes have the final bit set. CONTINUE is expected after each non-final PUT,
	 * and SUCCESS after CONNECT, the final PUT and DISCONNECT.
	 */
	private static final int OBEX_CONTINUE = 0x90;
	private static final int OBEX_SUCCESS = 0xA0;

	private Context mContext;
	private String mMacAddress;
	private Uri mUri;
	private Handler mHandler;
	private BluetoothDevice mDevice;
	private BluetoothSocket mSocket;
	/**
	 * Read and written under the object lock together with mSocket, so stopTransfer and the worker
	 * agree on whether the socket was published before the stop.
	 */
	private boolean mStopped = false;
	/**
	 * Written only on the worker thread, by transfer and by request.
	 */
	private int mFail;

	public BluetoothFileTransfer(Context context, String macAddress, Uri file, Handler handler)
	{
		mContext = context;
		mMacAddress = macAddress;
		mUri = file;
		mHandler = handler;
	}

	/**
	 * Posts FAIL_NO_BLUETOOTH right away if there is no adapter, it is off, or the address is
	 * malformed. Otherwise the remaining work runs on a new thread, so this returns before any
	 * connect.
	 */
	public void checkBluetooth()
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mMacAddress)) {
			post(Define.BLUETOOTH_SEND_FAIL, FAIL_NO_BLUETOOTH, 0);
			return;
		}
		mDevice = adapter.getRemoteDevice(mMacAddress);
		new Thread("BtOpp Transfer") {
			public void run() {
				transfer();
			}
		}.start();
	}

	/**
	 * Closing the socket outside the lock makes a blocked connect or read on the worker throw.
	 * That failure is never posted because mStopped is already set. If no socket has been
	 * published yet, the worker sees the flag and returns before connecting.
	 */
	public void stopTransfer()
	{
		BluetoothSocket socket;
		synchronized(this) {
			mStopped = true;
			socket = mSocket;
		}
		close(socket);
	}

	private void transfer()
	{
		BluetoothSocket socket = null;
		FileInputStream file = null;
		try {
			mFail = FAIL_FILE;
			File f = new File(mUri.getPath());
			long length = f.length();
			// A missing file reads as length 0, so it fails as FAIL_FILE, as do empty files and
			// files too large for the 32-bit Length header.
			if(length <= 0 || length > Integer.MAX_VALUE)
				throw new IOException("no file " + f);
			int total = (int) length;
			file = new FileInputStream(f);

			mFail = FAIL_CONNECT;
			socket = mDevice.createRfcommSocketToServiceRecord(OPP_UUID);
			// The flag check and the publishing happen in one lock step, so stopTransfer either
			// gets this socket to close or has already stopped. On that return, the finally block
			// closes the socket.
			synchronized(this) {
				if(mStopped)
					return;
				mSocket = socket;
			}
			try {
				socket.connect();
			} catch (IOException e) {
				// A failed connect drops the cached channel stored for this device under the OPP
				// UUID16.
				BluetoothOppPreference.getInstance(mContext).removeChannel(mDevice, OPUSH_UUID16);
				throw e;
			}

			mFail = FAIL_IO;
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();

			// CONNECT (0x80) carries OBEX version 0x10, flags 0 and the offered packet size in
			// big-endian order. The reply body holds version, flags, then the peer's size in bytes
			// 2 and 3.
			byte[] reply = request(in, out, 0x80,
					new byte[] {0x10, 0, (byte) (MAX_PACKET >> 8), (byte) MAX_PACKET}, OBEX_SUCCESS);
			// The peer's size is clamped to 255..8192: an offer of 1024 stays 1024, 100 becomes
			// 255, and 65535 becomes 8192. A reply shorter than 4 bytes keeps 8192.
			int maxPacket = MAX_PACKET;
			if(reply.length >= 4)
				maxPacket = Math.max(255, Math.min(MAX_PACKET, ((reply[2] & 0xFF) << 8) | (reply[3] & 0xFF)));

			// The Name header (0x01) has a 2-byte length that counts its own 3 header bytes. The
			// name is UTF-16BE with a terminating null; "a.txt" gives 12 bytes, so the length is
			// 15.
			byte[] name = (f.getName() + "\0").getBytes("UTF-16BE");
			byte[] headers = new byte[3 + name.length + 5];
			headers[0] = 0x01;
			putShort(headers, 1, 3 + name.length);
			System.arraycopy(name, 0, headers, 3, name.length);
			// The Length header (0xC3) is a 4-byte big-endian size, written high half first: 70000
			// = 0x00011170 is written as 0x0001 then 0x1170.
			headers[3 + name.length] = (byte) 0xC3;
			putShort(headers, 4 + name.length, total >>> 16);
			putShort(headers, 6 + name.length, total);
			// This first, non-final PUT carries only the headers, and the peer must answer
			// CONTINUE before any body is sent.
			request(in, out, 0x02, headers, OBEX_CONTINUE);
			post(Define.BLUETOOTH_SEND_FIRST_PACKET, 0, 0);

			DataInputStream data = new DataInputStream(file);
			// Six bytes per packet are kept for the 3-byte packet header and the 3-byte body
			// header. With maxPacket 1024 the chunk is 1018, so a 3000-byte file goes out as 1018,
			// 1018 and 964 bytes.
			int chunk = maxPacket - 6;
			int sent = 0;
			while(sent < total) {
				int n = Math.min(chunk, total - sent);
				// The last chunk uses End-of-Body (0x49) in a final PUT (0x82) and expects
				// SUCCESS. Earlier chunks use Body (0x48) in PUT 0x02 and expect CONTINUE.
				boolean last = sent + n == total;
				byte[] body = new byte[3 + n];
				body[0] = (byte) (last ? 0x49 : 0x48);
				putShort(body, 1, 3 + n);
				data.readFully(body, 3, n);
				request(in, out, last ? 0x82 : 0x02, body, last ? OBEX_SUCCESS : OBEX_CONTINUE);
				sent += n;
				// arg1 is the bytes sent so far and arg2 is the file size; it is posted after each
				// acknowledged chunk.
				post(Define.BLUETOOTH_SEND_PACKET, sent, total);
			}

			// A failed DISCONNECT is ignored: the peer has already answered SUCCESS to the final
			// PUT.
			try {
				request(in, out, 0x81, new byte[0], OBEX_SUCCESS);
			} catch (IOException e) {
			}
			// The socket is closed before COMPLETE is posted; the finally block closes it again.
			close(socket);
			post(Define.BLUETOOTH_SEND_COMPLETE, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
			// Reports the stage code at the time of the throw. request may have changed it to
			// FAIL_OBEX_RESPONSE.
			post(Define.BLUETOOTH_SEND_FAIL, mFail, 0);
		} finally {
			close(socket);
			if(file != null) {
				try {
					file.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Sends one OBEX packet and returns the reply's bytes after its 3-byte header. */
	private byte[] request(DataInputStream in, OutputStream out, int opcode, byte[] headers, int expect) throws IOException
	{
		// The length field counts the 3-byte header, so an empty header array gives a 3-byte
		// packet.
		byte[] packet = new byte[3 + headers.length];
		packet[0] = (byte) opcode;
		putShort(packet, 1, packet.length);
		System.arraycopy(headers, 0, packet, 3, headers.length);
		out.write(packet);
		out.flush();

		// The whole reply is read before the code is checked, so a wrong code still consumes its
		// body. A declared length below 3 gives an empty body.
		int code = in.readUnsignedByte();
		int length = in.readUnsignedShort();
		byte[] reply = new byte[Math.max(0, length - 3)];
		in.readFully(reply);
		if(code != expect) {
			mFail = FAIL_OBEX_RESPONSE;
			throw new IOException("OBEX response 0x" + Integer.toHexString(code));
		}
		return reply;
	}

	/**
	 * Writes the low 16 bits big-endian and drops any higher bits.
	 */
	private static void putShort(byte[] b, int at, int value)
	{
		b[at] = (byte) (value >> 8);
		b[at + 1] = (byte) value;
	}

	/**
	 * Holds the same lock as stopTransfer, so once stopTransfer has set the flag, no further
	 * message is sent.
	 */
	private synchronized void post(int what, int arg1, int arg2)
	{
		if(!mStopped)
			mHandler.obtainMessage(what, arg1, arg2).sendToTarget();
	}

	private static void close(BluetoothSocket socket)
	{
		if(socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
