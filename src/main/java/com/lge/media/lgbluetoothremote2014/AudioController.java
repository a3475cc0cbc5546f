/*
 * Runs one SPP link at a time. connect cancels any running threads and starts a ConnectThread; on
 * success it calls connected, which starts a ConnectedThread and posts the device's name and
 * address. mState and both thread fields are guarded by the controller's lock. Each thread checks
 * under that lock that it is still current before reporting, so a replaced attempt ends silently.
 * Each failed connect switches the next attempt's socket method through
 * MainView.SPP_Connection_Type. Outgoing frames pass through write, which drops them unless the
 * state is CONNECTED.
 */
package com.lge.media.lgbluetoothremote2014;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Service for bluetooth audioController communication: the SPP link to the audio set.
 * connect() opens the RFCOMM socket on its own thread; the connected thread hands every chunk
 * it reads to MainView's ring buffer and sends the app's commands as
 * 'A' 'T' major minor length data checksum frames.
 */
public class AudioController implements Define 
{
	private static final String TAG = "AudioController";
	private static final boolean D = false;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

	/**
	 * There is no state 1; getState returns only these three values.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private final Context mContext;
	private final Handler mHandler;
	private final MainView sv;
	private final BluetoothAdapter mAdapter;
	private ConnectThread mConnectThread;
	ConnectedThread mConnectedThread;
	private int mState;

	/**
	 * The device last passed to connect, kept after the attempt ends.
	 */
	BluetoothDevice m_device;
	int connect_try_dialog = 0;

	public AudioController(Context context, Handler handler, MainView view)
	{
		mContext = context;
		mHandler = handler;
		sv = view;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState = STATE_NONE;
	}

	private synchronized void setState(int state)
	{
		if (D) Log.d(TAG, "setState() " + mState + " -> " + state);
		mState = state;
	}

	public synchronized int getState()
	{
		return mState;
	}

	/**
	 * Cancelling the old threads closes their sockets, and their later errors are ignored because
	 * they are no longer current. This method holds the lock, so a fast failure in the new thread
	 * cannot set its state until CONNECTING has been set here.
	 */
	public synchronized void connect(BluetoothDevice device)
	{
		if (D) Log.d(TAG, "connect to: " + device);
		if (mConnectThread != null) { mConnectThread.cancel(); mConnectThread = null; }
		if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }
		m_device = device;
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/**
	 * Called by ConnectThread. The state becomes CONNECTED before the read thread starts, so write
	 * accepts frames as soon as the link is up.
	 */
	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device)
	{
		mConnectThread = null;
		if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }
		mConnectedThread = new ConnectedThread(socket);
		setState(STATE_CONNECTED);
		mConnectedThread.start();

		Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(DEVICE_NAME_KEY, device.getName());
		bundle.putString(DEVICE_ADDRESS_KEY, device.getAddress());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * With both fields null, a ConnectThread that later fails returns quietly. A ConnectedThread
	 * whose read then fails still reports connectionLost, because no newer link exists.
	 */
	public synchronized void stop()
	{
		if (mConnectThread != null) { mConnectThread.cancel(); mConnectThread = null; }
		if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }
		setState(STATE_NONE);
	}

	public void SendMessage(int MajorCmd, int MinorCmd, int DataLength, byte[] Data)
	{
		// The frame is 'A' 'T' (0x41, 0x54), major, minor, length, data, then a checksum that
		// makes length plus data sum to 0 mod 256; major and minor are not included. For one data
		// byte 0x05 the sum is 6 and the checksum is 0xFA. Only the low 8 bits of DataLength fit
		// in byte 4.
		byte[] frame = new byte[DataLength + 6];
		frame[0] = 0x41;
		frame[1] = 0x54;
		frame[2] = (byte) MajorCmd;
		frame[3] = (byte) MinorCmd;
		frame[4] = (byte) DataLength;
		int sum = DataLength;
		for (int i = 0; i < DataLength; i++) {
			frame[5 + i] = Data[i];
			sum += Data[i];
		}
		frame[5 + DataLength] = (byte) -sum;
		write(frame);
	}

	/**
	 * Sends the low 8 bits of Data as a one-byte payload.
	 */
	public void SendMessage(int MajorCmd, int MinorCmd, int Data)
	{
		SendMessage(MajorCmd, MinorCmd, 1, new byte[] { (byte) Data });
	}

	public void SendMessage(int MajorCmd, int MinorCmd)
	{
		SendMessage(MajorCmd, MinorCmd, 0, new byte[0]);
	}

	/**
	 * Takes the thread reference under the lock and writes outside it, so a slow write does not
	 * hold up connect or stop. When not connected, the frame is dropped without notice.
	 */
	private void write(byte[] out)
	{
		ConnectedThread r;
		synchronized (this) {
			if (mState != STATE_CONNECTED) return;
			r = mConnectedThread;
		}
		if (r != null) r.write(out);
	}

	/**
	 * Runs on the ConnectThread. The app receives the code in MESSAGE_CONNECT_FAIL under
	 * SPP_CONNECTION_FAIL_CODE.
	 */
	private void connectionFailed(int code)
	{
		setState(STATE_NONE);
		// The next attempt makes the socket the other way.
		MainView.SPP_Connection_Type = (MainView.SPP_Connection_Type + 1) % SPP_CONNECT_TYPE_COUNT;
		Message msg = mHandler.obtainMessage(MESSAGE_CONNECT_FAIL);
		Bundle bundle = new Bundle();
		bundle.putInt(SPP_CONNECTION_FAIL_CODE, code);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Runs on the ConnectedThread. MainView is told before the connection_lost toast is posted.
	 */
	private void connectionLost()
	{
		setState(STATE_NONE);
		sv.connectionLost();
		Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString("toast", mContext.getResources().getString(R.string.connection_lost));
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private class ConnectThread extends Thread 
	{
		private final BluetoothDevice mmDevice;
		private BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device)
		{
			mmDevice = device;
		}

		public void run()
		{
			setName("ConnectThread");
			try {
				mAdapter.cancelDiscovery();
				// The invoke type calls createRfcommSocket by reflection on channel 1, with no SDP
				// lookup; the other type looks the service up by the SPP UUID.
				if (MainView.SPP_Connection_Type == SPP_CONNECT_TYPE_INVOKE_TYPE) {
					Method m = mmDevice.getClass().getMethod("createRfcommSocket", int.class);
					mmSocket = (BluetoothSocket) m.invoke(mmDevice, 1);
				} else {
					mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				}
				mmSocket.connect();
			} catch (NullPointerException e) {
				// This path reports NULL_POINTER_EXCEPTION without checking whether the attempt is
				// still current.
				close();
				connectionFailed(SPP_CONNECTION_FAIL_NULL_POINTER_EXCEPTION);
				return;
			} catch (Exception e) {
				if (D) Log.e(TAG, "connect failed", e);
				close();
				// an attempt that a newer connect() or stop() cancelled ends quietly
				synchronized (AudioController.this) {
					if (mConnectThread != this) return;
				}
				connectionFailed(SPP_CONNECTION_FAIL);
				return;
			}
			// The attempt connected but was replaced or stopped meanwhile, so its socket is closed
			// and nothing is reported.
			synchronized (AudioController.this) {
				if (mConnectThread != this) { close(); return; }
			}
			connected(mmSocket, mmDevice);
		}

		private void close()
		{
			try {
				if (mmSocket != null) mmSocket.close();
			} catch (IOException e) {
				if (D) Log.e(TAG, "close() of connect socket failed", e);
			}
		}

		void cancel()
		{
			close();
		}
	}

	class ConnectedThread extends Thread 
	{
		private final BluetoothSocket mmSocket;
		private InputStream mmInStream;
		private OutputStream mmOutStream;

		/**
		 * Both streams are fetched once here; an IOException is only logged.
		 */
		ConnectedThread(BluetoothSocket socket)
		{
			mmSocket = socket;
			try {
				mmInStream = socket.getInputStream();
				mmOutStream = socket.getOutputStream();
			} catch (IOException e) {
				if (D) Log.e(TAG, "sockets not created", e);
			}
		}

		/**
		 * The same 1024-byte array goes to MainView on every read and is overwritten by the next
		 * one. End of stream is treated like a read error.
		 */
		public void run()
		{
			setName("ConnectedThread");
			byte[] buffer = new byte[1024];
			while (true) {
				try {
					int bytes = mmInStream.read(buffer);
					if (bytes < 0) throw new IOException("end of stream");
					sv.Write_Buffer_Request(bytes, buffer);
				} catch (IOException e) {
					if (D) Log.e(TAG, "disconnected", e);
					// The end stays quiet only when another link or attempt is current. After stop
					// both fields are null, so the loss is reported.
					synchronized (AudioController.this) {
						// a link that a newer connection replaced ends quietly
						if (mConnectedThread != this && (mConnectedThread != null || mConnectThread != null)) break;
					}
					connectionLost();
					break;
				}
			}
		}

		/**
		 * Synchronized on the thread object, so frames from different callers are not interleaved.
		 * Write errors are only logged; a broken link is detected by the read loop.
		 */
		synchronized void write(byte[] buffer)
		{
			try {
				mmOutStream.write(buffer);
				mmOutStream.flush();
			} catch (IOException e) {
				if (D) Log.e(TAG, "Exception during write", e);
			}
		}

		/**
		 * Closing the socket makes the blocked read throw, which ends run.
		 */
		public void cancel()
		{
			try {
				mmSocket.close();
			} catch (IOException e) {
				if (D) Log.e(TAG, "close() of connected socket failed", e);
			}
		}
	}
}
