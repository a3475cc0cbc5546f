package com.lge.media.lgbluetoothremote2014;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import java.util.Timer;
import java.util.TimerTask;

public class MainView extends View implements Define{

	static int written_buffer_count = 0;

	static boolean spp_connected = false;

	static int[] auto_check;

	boolean current_mode_recieved = false;

	static boolean flag_buffer_access = false;

	boolean D = false;

	String TAG = "MCS_LOGIC";

	Timer supported_mode_timer;
	Timer supported_feature_timer;
	Timer extended_supported_feature_timer;

	boolean mIsCompleteUpdateSongList = true;
	/**
	 * When set, the song-list thread sends message 77 instead of marking the list complete, and
	 * clears this flag.
	 */
	boolean mIsNeedMediaScanningProcess = false;

	list lt;

	Handler mHandler;
	int i;

	// Runs the session start-up requests one step at a time.
	class InitProcessThread extends Thread{

		int mProcessStep = 0;
		boolean mIsFinishedInitProcess = false;

		public InitProcessThread(){
		}

		public void setRunFlag(boolean aVal){
			mIsFinishedInitProcess = aVal;

		}

		@Override
		public synchronized void run(){
			// Each pass runs one step, then sleeps 100 ms, so the four steps take at least 400 ms;
			// setRunFlag(true) stops it between steps.
			while(!mIsFinishedInitProcess){
				try{
					switch(mProcessStep){
						case 0:
							byte[] buffer = new byte[4];
							int cnt=0;
							// Only the first three bytes are filled; the fourth stays zero.
							buffer[cnt++] = Get_Major_Type();
							buffer[cnt++] = 3;
							buffer[cnt++] = 0;

							Request_Send_Data(buffer);
							// Set as soon as the request is sent, not when a reply arrives.
							current_mode_recieved = true;
							mProcessStep++;
							break;
						case 1:
							// The null check keeps a rerun of this step from starting a second
							// one-second timer.
							if(supported_mode_timer == null){
								// Requests the supported modes every second.
								TimerTask supported_mode_task = new TimerTask(){
									@Override
									public void run(){
										try{
											byte[] buffer = new byte[4];
											int cnt = 0;
											buffer[cnt++] = 0;
											buffer[cnt++] = 4;
											buffer[cnt++] = 0;
											Request_Send_Data(buffer);
										}catch(Exception e){
											e.printStackTrace();
										}
									}

								};
								supported_mode_timer = new Timer();
								supported_mode_timer.schedule(supported_mode_task, 0, 1000);
							}
							mProcessStep++;
							break;
						case 2:
							if(supported_feature_timer == null){
								// Requests the supported features every second.
								TimerTask supported_feature_task = new TimerTask(){

									@Override
									public void run() {
										try{
											byte[] buffer = new byte[4];
											int cnt = 0;
											buffer[cnt++] = 0;
											buffer[cnt++] = 6;
											buffer[cnt++] = 0;
											Request_Send_Data(buffer);
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								};
								if(D)Log.i(TAG, "FEATURE_LISTS_MODE task for init");
								supported_feature_timer = new Timer();
								supported_feature_timer.schedule(supported_feature_task, 0, 1000);
							}
							mProcessStep++;
							break;

						case 3:
							Notice_Current_Time_to_Set();
							mIsFinishedInitProcess = true;
							break;
					}
					Thread.sleep(100);
				}catch(InterruptedException e){
					e.printStackTrace();
				}

			}

			// The timers are cancelled here only when SPP is not connected; otherwise they keep
			// polling after start-up ends.
			if(!spp_connected){
				if(supported_mode_timer != null){
					supported_mode_timer.cancel();
					supported_mode_timer = null;
				}

				if(supported_feature_timer != null){
					supported_feature_timer.cancel();
					supported_feature_timer = null;
				}

				if(extended_supported_feature_timer != null){
					extended_supported_feature_timer.cancel();
					extended_supported_feature_timer = null;
				}
			}
		}
	}

	class UpdateSongListThread extends Thread{
		@Override
		public void run(){
			mIsCompleteUpdateSongList = false;

			// If the scanner is running, this thread waits on itself until another thread calls
			// notify on this object.
			if(isMediaScannerRunning()){
				try{
					synchronized (this) {
						wait();
					}
				} catch(InterruptedException e){
					e.printStackTrace();
				}
			}

			lt.updateSongList();
			lt.artistList();
			lt.albumList();

			// Sized from lt.count after the lists are rebuilt, so it matches the new song count
			// and replaces any earlier marks.
			auto_check = new int[lt.count];

			if(lt.cur != null)
				lt.cur.close();

			if(mIsNeedMediaScanningProcess){
				Message wMsg = mHandler.obtainMessage(77);
				mHandler.sendMessage(wMsg);
				mIsNeedMediaScanningProcess = false;
			} else
				mIsCompleteUpdateSongList = true;
		}
	}

	class WatchBufferThread extends Thread {
		boolean flags;

		public void Running(boolean flag){
			if(D)Log.i("BTRemote", "***********************************************************************");
			if(D)Log.i("BTRemote", "MainView : WatchBufferThread => Running()");
			if(D)Log.i("BTRemote", "***********************************************************************");

			this.flags = flag;
		}

		@Override
		public void run() {
			if(D)Log.i("BTRemote", "***********************************************************************");
			if(D)Log.i("BTRemote", "MainView : WatchBufferThread => run()");
			if(D)Log.i("BTRemote", "***********************************************************************");

			while (flags) {

				try {
					// Packets are parsed only once at least 6 bytes are buffered and buffer access
					// is flagged, polling every 10 ms.
					if(written_buffer_count >= 6 && flag_buffer_access){
						Check_Packet();
					}
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
