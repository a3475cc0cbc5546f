/*
 * Opens an RFCOMM link to a remote Bluetooth device and exchanges fixed 32-byte command packets
 * with it. start() launches a HandlerThread and runs this AsyncTask, whose doInBackground binds an
 * EventHandler to that thread's looper and posts SDP_RESULT. The handler starts a
 * SocketConnectThread, which connects and posts back RFCOMM_CONNECTED with the socket or
 * RFCOMM_ERROR. On success the socket goes into the static mbtSocket and the session-start packet
 * is sent; EndSppSession later sends the end packet and closes the socket. Messages are handled
 * one at a time on the handler thread, and the connect thread and its watchdog share the
 * check_connect flag.
 */
package com.lge.media.bluetooth.opp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

public class Spptransfer extends AsyncTask<Void, Integer, Void>
{
	private BluetoothDevice mDevice;
	private String mMacAddress;
	private BluetoothAdapter mAdapter;
	/**
	 * Passed to removeChannel as the service key whenever a connection attempt fails.
	 */
	private static final short OPUSH_UUID16 = 0x1105;

	private Context mContext;
	private boolean mPaired;
	/**
	 * Only stopConnect sets this and only the OBEX_SEND_FIRST_PACKET case clears it; the connect
	 * path never reads it.
	 */
	private boolean bCancelConnect = false;
	/**
	 * Static, so the socket is shared by every instance: CloseSppSession or EndSppSession on any
	 * instance closes the socket that the last successful connect stored.
	 */
	private static BluetoothSocket mbtSocket;
	
	/**
	 * Non-null while an attempt is running; the SDP_RESULT case checks it so a second connect
	 * thread is not started, and the CONNECTED and ERROR cases reset it.
	 */
	private SocketConnectThread mConnectThread = null;
	private HandlerThread mHandlerThread;
	/**
	 * Created in doInBackground, so posting any message before the task has run throws
	 * NullPointerException.
	 */
	EventHandler mSessionHandler;
	
	RelativeLayout mView = null;
	LinearLayout mLayout = null;
	
	/**
	 * Message codes for EventHandler.
	 */
	public static final int SDP_RESULT = 12;
	public static final int RFCOMM_ERROR = 10;
	public static final int RFCOMM_CONNECTED = 11;
	public static final int OBEX_SEND_PACKET = 13;
	public static final int OBEX_SEND_FIRST_PACKET = 14;
	
	/**
	 * getRemoteDevice rejects a malformed MAC string with IllegalArgumentException, so a bad
	 * address fails here rather than at connect time.
	 */
	public Spptransfer(Context context, String macAddress, boolean paired) throws Exception
	{
		mContext = context;
		
		mAdapter = BluetoothAdapter.getDefaultAdapter(); 
		
		mMacAddress = macAddress;
		mDevice = mAdapter.getRemoteDevice(mMacAddress);
			
		mPaired = paired;
	}
	
	public void start() throws Exception
	{
		// The null check makes repeat calls no-ops, because an AsyncTask can be executed only
		// once.
		if(mHandlerThread == null) {
			mHandlerThread = new HandlerThread("BtOpp Transfer Handler", 5);
			mHandlerThread.start();
			// The handler thread is started first because doInBackground calls getLooper on it.
			this.execute();
		}
	}
	
	private void startConnectSession() throws Exception
	{
		mSessionHandler.obtainMessage(SDP_RESULT, -1, -1, mDevice).sendToTarget();
	}
	
	/**
	 * Runs on the handler thread and blocks it until the device answers or the read fails, so no
	 * other session message is handled meanwhile.
	 */
	private void startSppSession()
	{
		InputStream inPacket = null;
		OutputStream outPacket = null;
		DataOutputStream outFileStream = null;
		byte[] buffer = new byte[32];
		
		try {
			inPacket = mbtSocket.getInputStream();
			outPacket = mbtSocket.getOutputStream();
			outFileStream = new DataOutputStream(outPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i=0; i<32;i++)
			buffer[i] = (byte) 0;

		try {
			// session start command packet
			buffer[0] = (byte) 0x55;
			buffer[1] = (byte) 0x55;
			buffer[2] = (byte) 0x00;
			buffer[3] = (byte) 0x00;
			buffer[4] = (byte) 0x01;
			buffer[5] = (byte) 0x00;
			buffer[6] = (byte) 0x55;
			// The whole 32-byte buffer is written; only the first seven bytes are set and the rest
			// stay zero.
			outFileStream.write(buffer);
			outFileStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the streams and socket are closed, mbtSocket is cleared and RFCOMM_ERROR
			// resets mConnectThread.
			try {
				inPacket.close();
				outPacket.close();
				mbtSocket.close();
				mbtSocket = null;
				mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		try {
			// Waits for one reply, which overwrites buffer; its content is not inspected.
			inPacket.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				inPacket.close();
				outPacket.close();
				mbtSocket.close();
				mbtSocket = null;
				mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Needs mbtSocket to be non-null; otherwise getInputStream throws NullPointerException. It
	 * runs on the caller's thread, not the handler thread.
	 */
	public void EndSppSession()
	{
		InputStream inPacket = null;
		OutputStream outPacket = null;
		DataOutputStream outFileStream = null;
		byte[] buffer = new byte[32];
		
		try {
			inPacket = mbtSocket.getInputStream();
			outPacket = mbtSocket.getOutputStream();
			outFileStream = new DataOutputStream(outPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i=0; i<32;i++)
			buffer[i] = (byte) 0;

		try {
			// session end command packet
			buffer[0] = (byte) 0x55;
			buffer[1] = (byte) 0x55;
			buffer[2] = (byte) 0x00;
			buffer[3] = (byte) 0x00;
			// Differs from the start packet only in this byte, 0x02 instead of 0x01.
			buffer[4] = (byte) 0x02;
			buffer[5] = (byte) 0x00;
			buffer[6] = (byte) 0x55;
			outFileStream.write(buffer);
			outFileStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				inPacket.close();
				outPacket.close();
				mbtSocket.close();
				mbtSocket = null;
				mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		try {
			inPacket.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				inPacket.close();
				outPacket.close();
				mbtSocket.close();
				mbtSocket = null;
				mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		// After a successful exchange the session owns nothing more, so the socket is closed and
		// cleared.
		try {
			inPacket.close();
			outPacket.close();
			mbtSocket.close();
			mbtSocket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tolerates a null socket, so it can be called repeatedly.
	 */
	public void CloseSppSession()
	{
		if(mbtSocket != null)
		{
			try {
				mbtSocket.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		mbtSocket = null;
	}

	private class SocketConnectThread extends Thread {
		private BluetoothSocket btSocket = null;
		private final BluetoothDevice device;
		// condition for connection checking
		int check_connect = 0;
		public SocketConnectThread(BluetoothDevice device) {
			super("Socket Connect Thread");
			this.device = device;
		}

		/**
		 * Closing the socket from another thread makes a pending connect() fail with IOException,
		 * so run() takes its failure path; the thread itself is not interrupted.
		 */
		public void interrupt() {
			if (this.btSocket != null) {
				try {
					Thread.sleep(500);
					this.btSocket.close();
					Thread.sleep(500);
				} catch (Exception localException) {
				}
			}
		}

		public void run() {
			try {
				// Uses the standard Serial Port Profile UUID.
				this.btSocket = mDevice
						.createRfcommSocketToServiceRecord(UUID
								.fromString("00001101-0000-1000-8000-00805f9b34fb"));

				if (this.btSocket == null) {
					markConnectionFailed(this.btSocket);
					return;
				}
				
				// condition for connection checking
				check_connect = 0;
				// AsyncTask for the connection timeout check
				ConnectTask connectTask;
				// Throwable is caught so that connecting still goes ahead, without the timeout, if
				// the watchdog task cannot be started.
				try{
					connectTask = new ConnectTask();
					connectTask.execute();
				}
				catch(Throwable t) {
					t.printStackTrace();
				}
				// Blocks until the link is up or fails, including when the watchdog disables the
				// adapter.
				this.btSocket.connect();
				check_connect = 1;
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
				// condition for connection checking
				check_connect = -1;
				
				// Every failure path drops the stored channel for this device before reporting
				// RFCOMM_ERROR.
				BluetoothOppPreference.getInstance(mContext).removeChannel(
						this.device, OPUSH_UUID16);
				markConnectionFailed(this.btSocket);
				return;
			}
			// condition for checking connection
			if(check_connect == 0)
			{
				check_connect = -1;
				BluetoothOppPreference.getInstance(mContext).removeChannel(
						this.device, OPUSH_UUID16);
				markConnectionFailed(this.btSocket);
			}
			else {
				try {
					// The socket travels in msg.obj; the handler stores it in mbtSocket and from
					// then on the session owns it.
					mSessionHandler.obtainMessage(RFCOMM_CONNECTED, this.btSocket).sendToTarget();
				} catch (Exception localException) {
					BluetoothOppPreference.getInstance(mContext).removeChannel(
						this.device, OPUSH_UUID16);
					markConnectionFailed(this.btSocket);
				}
			}
		}

		private void markConnectionFailed(Socket s) {
			try {
				s.close();
			} catch (IOException localIOException) {
			}
			mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
		}

		/**
		 * Closes the socket if one was created, then reports RFCOMM_ERROR so the handler clears
		 * mConnectThread.
		 */
		private void markConnectionFailed(BluetoothSocket s) {
			if (s != null) {
				try {
					s.close();
				} catch (IOException localIOException) {
				}
			}
			mSessionHandler.obtainMessage(RFCOMM_ERROR).sendToTarget();
		}
		// class for processing connecting commands through timeout(20seconds) 
		// check_connect flag is needed for checking previous status of connection
		private class ConnectTask extends AsyncTask<Void,Void,Void>
		{
			protected Void doInBackground(Void... params)
			{
				try {
					Thread.sleep(20000);
					// if check_connect is not updated yet, 
					// that mean it need to disable BT.
					if(check_connect == 0){
						check_connect = -2;
						if(mAdapter!=null)
						{
							mAdapter.disable();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
		}
	}

	/**
	 * Bound to the handler thread's looper, so every case runs there in posting order.
	 */
	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDP_RESULT:
				if (Spptransfer.this.mConnectThread == null) {
					Spptransfer.this.mConnectThread = new SocketConnectThread(
							mDevice);
					Spptransfer.this.mConnectThread.start();
				}
				break;

			case RFCOMM_CONNECTED:
				Spptransfer.this.mConnectThread = null;
				// The cast relies on RFCOMM_CONNECTED being posted only by SocketConnectThread
				// with a BluetoothSocket.
				Spptransfer.mbtSocket = (BluetoothSocket) msg.obj;
				Spptransfer.this.startSppSession();
				break;

			case RFCOMM_ERROR:
				Spptransfer.this.mConnectThread = null;
				break;
			/* init spp connect flag */
			case OBEX_SEND_FIRST_PACKET:
				// Clears the cancel flag set by stopConnect.
				if(bCancelConnect)
				{
					bCancelConnect = false;
				}
				break;
			case OBEX_SEND_PACKET:
				break;
			}
		}
	}
	
	public void stopConnect()
	{
		bCancelConnect = true;		
	}

	protected Void doInBackground(Void... params)
	{
		// getLooper blocks until the started HandlerThread has prepared its looper.
		mSessionHandler = new EventHandler(mHandlerThread.getLooper());

		try {
			startConnectSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
