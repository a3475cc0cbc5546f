package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class MainView extends View implements Define {
	String TAG = "MCS_LOGIC";
	
	boolean D = false;
	static int media_state = -1;
	static int radio_state = -1;
	static boolean rec_state = false;
	static String Device_Name = "";
	static String SetName = "Not Connected";

	static boolean Lock_vibration;

	static boolean flag_buffer_access;
	static int written_buffer_count;
	static int remained_buffer_count;
	static byte[] main_buffer;
	static int ptr_read_buffer;

	//music
	static MediaPlayer mp;
	static int mobile_play_state;

	static int media_play_state;
	boolean scroll_index_increase = false;
	
	int scroll_start_index;

	static int time_display_mode;

	Timer long_touch_timer;
	Timer rew_timer;
	Timer ff_timer;
	Timer volume_timer;
	Timer preset_channel_timer;
	Timer list_renew_timer;
	Timer preset_list_renew_timer;
	Timer mClockUpdateTimer;
	Timer mDjEffectScratchTimer;
	Timer scroll_increase_timer;
	Timer scroll_sleep_timer;
	Timer elapsed_timer;
	Timer supported_mode_timer;
	Timer extended_supported_feature_timer;
	Timer supported_feature_timer;
	int last_mode_buf = 0x5d;
	boolean scroll_stop = false;

	FileInOut fileOption = new FileInOut();

	String sleep_count = "180";

	static int state = 93;
	static boolean spp_connected = false;

	boolean Time_on;
	boolean timer_show = false;
	boolean Snooze_Feature = false;
	
	boolean tuner_support = false;
	boolean alarm_or_sleep_support = false;
	static boolean bInternetStreamService = false;

	static boolean[][] Feature;

	static boolean Alarm_Feature;
	static boolean Sleep_Feature;
	static boolean Power_Feature;
	static boolean[] Repeat_Feature;
	static boolean[] Shuffle_Feature;
	static int[] Storage_State;

	boolean current_mode_recieved = false;
	boolean mIsNeedScrolling = false;
	boolean mIsNeedElaspedTimerEnd = true;
	static boolean flag_dab_scanning = false;
	boolean mIsRequestedSupportedFeatureList = false;
	boolean mIsRequestedTimeSync = false;
	InitProcessThread mInitProcessThread;
	static int volume_level_max;
	
	String mPlayContent = "";
	String mPlayTime = "";
	
	String mTunerFrequency = "";
	String mTunerPreset = "";
	String mTunerDabCh = "";
	String mTunerDabComponetName = "";
	String mTunerFmRdsChName = "";
	String mEqText = "";
	
	int mCurFunction = 0;
	int mMediaPlayingFileIndex = -1;
	int mMediaPlayingFolderIndex = -1;	
	boolean mIsCancelState = false;
	boolean mIsCheckedFeatureList = false;
	boolean mIsCompleteReceiveFeatureInfo = true;
	boolean mFirmwareUpdateFeature = false;
	boolean[][] mExtendedFeature;
	AlarmInfo mAlarmInfo = new AlarmInfo();	
	int mFirmwareChipType = -1;

	Context con;
	Handler mHandler;
	Vibrator vib;
	int i;
	int j;
	
	
	/**
	 * Cancels and clears the timer selected by Param; 3 and 4 share the volume timer, 5 and 6 the
	 * preset channel timer. Unknown values do nothing, and a timer already null is skipped.
	 */
	public void Timer_Destory(int Param) {
		switch (Param) {
		case 0:
			if (long_touch_timer != null) {
				long_touch_timer.cancel();
				long_touch_timer = null;
			}
			break;
		case 1:
			if (rew_timer != null) {
				rew_timer.cancel();
				rew_timer = null;
			}
			break;
		case 2:
			if (ff_timer != null) {
				ff_timer.cancel();
				ff_timer = null;
			}
			break;
		case 3:
		case 4:
			if (volume_timer != null) {
				volume_timer.cancel();
				volume_timer = null;
			}
			break;
		case 5:
		case 6:
			if (preset_channel_timer != null) {
				preset_channel_timer.cancel();
				preset_channel_timer = null;
			}
			break;
		case 7:
			if (list_renew_timer != null) {
				list_renew_timer.cancel();
				list_renew_timer = null;
			}
			break;
		case 8:
			if (preset_list_renew_timer != null) {
				preset_list_renew_timer.cancel();
				preset_list_renew_timer = null;
			}
			break;
		case 9:
			if (scroll_increase_timer != null) {
				scroll_increase_timer.cancel();
				scroll_increase_timer = null;
			}
			break;
		case 10:
			if (scroll_sleep_timer != null) {
				scroll_sleep_timer.cancel();
				scroll_sleep_timer = null;
			}
			break;
		case 11:
			// While scrolling is needed the elapsed timer keeps running and only a flag is raised
			// to end it later.
			if(elapsed_timer != null && !mIsNeedScrolling){
				elapsed_timer.cancel();
				elapsed_timer = null;
			}else{
				mIsNeedElaspedTimerEnd = true;
			}
			break;
		case 12:
			if (mClockUpdateTimer != null) {
				mClockUpdateTimer.cancel();
				mClockUpdateTimer = null;
			}
			break;
		case 13:
			if(mDjEffectScratchTimer!= null) {
				mDjEffectScratchTimer.cancel();
				mDjEffectScratchTimer = null;
			}
			break;
		}
	}

	/**
	 * Sends the phone's local hour, minute and second plus the current time display mode in a
	 * 10-byte command.
	 */
	public void Notice_Current_Time_to_Set() {
		byte[] buffer = new byte[10];
		long current_time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(current_time);

		buffer[0] = 0x0d;
		buffer[1] = 0x08;
		buffer[2] = 0x07;
		buffer[3] = 0x00;
		buffer[4] = 0x01;
		buffer[5] = 0x00;
		// Calendar fields fit in a byte: hour 0..23, minute and second 0..59.
		buffer[6] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		buffer[7] = (byte) calendar.get(Calendar.MINUTE);
		buffer[8] = (byte) calendar.get(Calendar.SECOND);
		buffer[9] = (byte) time_display_mode;
		Request_Send_Data(buffer);
	}

	public void CheckInstalledApp(String pkg_name) {

		PackageManager manager = ((Activity) con).getPackageManager();

		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");

		final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

		int w_count;

		w_count = apps.size();

		for (int i = 0; i < w_count; i++) {
			ResolveInfo info = apps.get(i);

			if (info.activityInfo.packageName.toString().equals(pkg_name)) {

				ComponentName w_cm = new ComponentName(info.activityInfo.packageName.toString(),
						info.activityInfo.name.toString());
				Intent w_intent = new Intent();
				w_intent.setComponent(w_cm);
				((Activity) con).startActivity(w_intent);
				return;
			}
		}

		Intent w_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg_name));

		((Activity) con).startActivity(w_intent);
	}

	private void Vibration() {
		if (Lock_vibration == true)
			vib.vibrate(50);
	}

	/**
	 * Returns all connection state to its disconnected defaults and tells the UI through handler
	 * messages; the feature arrays must already be allocated.
	 */
	public void connectionLost() {

		spp_connected = false;
		media_state = -1;
		last_mode_buf = 91;
		media_play_state = 0;
		current_mode_recieved = false;
		flag_dab_scanning = false;
		rec_state = false;
		Message message_rec_off = mHandler.obtainMessage(34);			
		mHandler.sendMessage(message_rec_off);
		Message message_dismiss_file_copying_dlg = mHandler.obtainMessage(38);
		mHandler.sendMessage(message_dismiss_file_copying_dlg);
		
		if (state == 91 || state == 92) { // 1. Dismiss each mode player
			Time_on = false;
		}
		// 2. Initialize features & types
		for (i = 0; i < Feature.length; i++) {
			for (j = 0; j < Feature[i].length; j++) {
				Feature[i][j] = false;
			}
		}
		for (i = 0; i < Repeat_Feature.length; i++) {
			Repeat_Feature[i] = false;
		}
		for (i = 0; i < Shuffle_Feature.length; i++) {
			Shuffle_Feature[i] = false;
		}
		
		Alarm_Feature = false;
		Snooze_Feature = false;
		Sleep_Feature = false;
		Power_Feature = false;
		tuner_support = false;
		alarm_or_sleep_support = false;
		bInternetStreamService = false;
		mFirmwareUpdateFeature = false;
		mFirmwareChipType = -1;
		
		sleep_count = "0";
		timer_show = false;
		Message msg = mHandler.obtainMessage(43);
		mHandler.sendMessage(msg);
		Device_Name = getResources().getString(R.string.setting_not_connected);
		SetName = "Not Connected";
		Message renew_msg = mHandler.obtainMessage(44);
		mHandler.sendMessage(renew_msg);
		mCurFunction = 0;
		Message movetoclocktabMsg = mHandler.obtainMessage(53);
		mHandler.sendMessage(movetoclocktabMsg);
		Message connectlostmsg = mHandler.obtainMessage(69);
		mHandler.sendMessage(connectlostmsg);
		
		mIsCheckedFeatureList = false;
		mIsRequestedSupportedFeatureList = false;
		mIsRequestedTimeSync = false;
		// Lets the init thread run again for the next connection.
		if (mInitProcessThread != null) mInitProcessThread.setRunFlag(true);
		mIsCancelState = false;
		mExtendedFeature = null;
		
		if (supported_mode_timer!= null) {
			supported_mode_timer.cancel();
			supported_mode_timer = null;
		}
		if (supported_feature_timer!= null) {
			supported_feature_timer.cancel();
			supported_feature_timer = null;
		}
		if(extended_supported_feature_timer!= null) {
			extended_supported_feature_timer.cancel();
			extended_supported_feature_timer = null;
		}
		mIsCompleteReceiveFeatureInfo = true;
	}

	private void init_Message() {
		mPlayContent = "";
		mPlayTime = "";
		mTunerFrequency = "";
		mTunerPreset = "";
		mTunerDabCh = "";
		mTunerDabComponetName = "";
		mTunerFmRdsChName = "";
		mEqText = "";
	}
	
	/**
	 * Builds an 11-byte alarm command and saves the alarm settings to shared preferences. State 0
	 * sends the on time; 1 sends the off time.
	 */
	public void Alarm_Setting_Command_Send(int on_off_state) {
		if (D) Log.i("BTRemote", "*************************************************");		
		if (D) Log.i("BTRemote", "MainView : Alarm_Setting_Command_Send()");
		if (D) Log.i("BTRemote", "MainView : Alarm_Setting_Command_Send() => on_off_state : " + on_off_state);
		if (D) Log.i("BTRemote", "*************************************************");
		byte[] buffer = new byte[11];

		buffer[0] = 0x0d;
		buffer[1] = 0x0c;
		buffer[2] = 0x08;
		buffer[10] = 127;

		switch (on_off_state) {
		case 0:// On Time Setting
			buffer[3] = 0x01;
			buffer[5] = (byte) mAlarmInfo.getOnTimeHour();
			buffer[6] = (byte) mAlarmInfo.getOnTimeMin();
			fileOption.putSharedPreference(con, "alarm_on_hour", mAlarmInfo.getOnTimeHour());
			fileOption.putSharedPreference(con, "alarm_on_minute", mAlarmInfo.getOnTimeMin());
			// Without snooze support an off time is sent one second after the on time.
			if (!Snooze_Feature) {
				new CountDownTimer(1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						Alarm_Setting_Command_Send(1);
					}
				}.start();
			}
			break;

		case 1:// Off Time Setting
			buffer[3] = 0x00;
			buffer[5] = (byte) mAlarmInfo.getOnTimeHour();
			// Off time is on time plus one minute; a minute of 59 is sent as 60 with no carry into
			// the hour.
			buffer[6] = (byte) (mAlarmInfo.getOnTimeMin() + 1);
			break;

		}
		buffer[4] = (byte) mAlarmInfo.getOnOff(); // ON/OFF
		buffer[7] = (byte) mAlarmInfo.getSoundFunc(); // Function Process.
		buffer[8] = (byte) volume_level_max; // Max_Volume Value
		buffer[9] = (byte) mAlarmInfo.getVolume(); // Default_Volume Value
		fileOption.putSharedPreference(con, "alarm_item_sound", mAlarmInfo.getSoundFuncText());
		fileOption.putSharedPreference(con, "alarm_volume", mAlarmInfo.getVolume());
		fileOption.putSharedPreference(con, "volume_level_max", volume_level_max);

		Request_Send_Data(buffer);
	}

	/**
	 * Switches to mode 91, 92 or 93. Per-mode playback and scroll state resets only when the mode
	 * or sub type really changes; last_mode_buf is always updated.
	 */
	public void Mode_Init(int master_type, int sub_type) {

		switch (master_type) {

		case 91:

			if (state != 91 || sub_type != media_state) {
				// Local playback is paused before leaving for the set's own media or radio mode.
				if (mobile_play_state == 2) {
					mp.pause();
					mobile_play_state = 1;
				}
				state = 91;

				Timer_Destory(11);
				
				scroll_start_index = 0;
				scroll_stop = false;
				scroll_index_increase = false;
				
				Timer_Destory(9); // scroll increase timer destroy	
				Timer_Destory(10); // scroll sleep timer destroy
								
				mMediaPlayingFileIndex = -1;
				mMediaPlayingFolderIndex = -1;
				media_play_state = 0;
				init_Message();
				Message timer_off_message = mHandler.obtainMessage(32);
				mHandler.sendMessage(timer_off_message);

			}

			last_mode_buf = 91;
			break;

		case 92:
			if (state != 92 || sub_type != radio_state) {
				if (mobile_play_state == 2) {
					mp.pause();
					mobile_play_state = 1;
				}
				Timer_Destory(11);
				scroll_start_index = 0;
				scroll_stop = false;
				scroll_index_increase = false;
				
				Timer_Destory(9); // scroll increase timer destroy			
				Timer_Destory(10); // scroll sleep timer destroy

				state = 92;
				init_Message();
				Message timer_off_message = mHandler.obtainMessage(32);
				mHandler.sendMessage(timer_off_message);

			}

			last_mode_buf = 92;
			break;

		case 93:
			if (state != 93) {
				if (spp_connected) {
					scroll_start_index = 0;
					scroll_stop = false;
					scroll_index_increase = false;
					
					Timer_Destory(9); // scroll increase timer destroy	
					
					Timer_Destory(10); // scroll sleep timer destroy
					
					// When returning to mode 93, a paused local track shows its timer again; with
					// no track the display is cleared.
					if (mobile_play_state != 2) {
						if (mobile_play_state == 1) {
							Time_on = true;
							Message timer_on_message = mHandler.obtainMessage(31);
							mHandler.sendMessage(timer_on_message);

						} else {
							init_Message();
							Message timer_off_message = mHandler.obtainMessage(32);
							mHandler.sendMessage(timer_off_message);
						}
					}
					mMediaPlayingFileIndex = -1;
					mMediaPlayingFolderIndex = -1;
				}
			}
			state = 93;
			last_mode_buf = 93;
			break;

		}
	}

	/**
	 * Each of the four storage slots in state 4 goes back to state 2; others stay as they are.
	 */
	public void Storage_State_Unload() {
		if (Storage_State[0] == 4) {
			Storage_State[0] = 2;
		}
		if (Storage_State[1] == 4) {
			Storage_State[1] = 2;
		}
		if (Storage_State[2] == 4) {
			Storage_State[2] = 2;
		}
		if (Storage_State[3] == 4) {
			Storage_State[3] = 2;
		}
	}

	public void Check_Packet() {
		
		if (D) Log.i("BTRemote", "************************************START Check_Packet******************************************");
		if (D) Log.i("BTRemote", "MainView : WatchBufferThread => Check_Packet()");
		if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => written_buffer_count : " + written_buffer_count);
		
		// Loop stops 5 bytes short of the data end so the header pair and length byte can always
		// be read.
		for (int loop_count = 0; loop_count < written_buffer_count - 5; loop_count++) {
			if (D) Log.i("BTRemote", "******************Loop Start*******************" + " => " + (written_buffer_count - 5));
			// skip bytes until the "AT" packet header
			if (main_buffer[ptr_read_buffer] != (byte) 0x41 || main_buffer[(ptr_read_buffer + 1) % MAIN_BUFFER_SIZE] != (byte) 0x54) {
				written_buffer_count--;
				remained_buffer_count++;

				ptr_read_buffer++;
				if (ptr_read_buffer == MAIN_BUFFER_SIZE) {
					ptr_read_buffer = 0;
				}
				if (D) Log.i("BTRemote", "******************Loop End*******************");
				continue;
			}

			byte CheckSum;
			byte Received_CheckSum;
			// Byte at PTR_DATA_LENGTH past the "AT" header is the payload length; read as a signed
			// Java byte, so values of 128 and up arrive negative here.
			int packet_data_length = main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH) % MAIN_BUFFER_SIZE];
			int packet_total_length;
			
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => ptr_read_buffer : " + ptr_read_buffer);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => PTR_DATA_LENGTH : " + PTR_DATA_LENGTH);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => MAIN_BUFFER_SIZE : " + MAIN_BUFFER_SIZE);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length : " + packet_data_length);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length & 0x80 : " + (packet_data_length & 0x80));
			
			// Undo sign extension so lengths 128..255 stay positive: a raw byte 0x90 reads as -112
			// and becomes 144.
			if ((packet_data_length & 0x80) > 0){
				packet_data_length = packet_data_length & 0x000000ff;
			}			
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length : " + packet_data_length);
			
			// Total frame is payload plus 6 bytes of header, length and trailing checksum; a
			// 10-byte payload spans 16 bytes in the ring.
			packet_total_length = packet_data_length + 6;

			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_total_length : " + packet_total_length);
			
			// Wait until the whole frame has arrived; otherwise leave the read pointer on the
			// header so the next call retries it.
			if (packet_total_length <= written_buffer_count ) {
				byte temp_cs = 0x00;
				int i;
				
				// Checksum covers the length byte and every payload byte, packet_data_length + 1
				// bytes in all, each index wrapped around the ring.
				for (i = 0; i < packet_data_length + 1; i++) {		
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => PTR_DATA_LENGTH+i : " + (PTR_DATA_LENGTH+i));
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => (ptr_read_buffer+PTR_DATA_LENGTH+i)+i : " + (ptr_read_buffer + PTR_DATA_LENGTH + i));
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => (ptr_read_buffer+PTR_DATA_LENGTH+i)+i : " + (ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE);
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => temp_cs[before] : " + main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE]);
					temp_cs += main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE];
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => temp_cs[after] : " + temp_cs);
				}
				
				// Two's complement of the byte sum, so the sum of the covered bytes plus a valid
				// checksum is 0 modulo 256.
				CheckSum = (byte) ((~temp_cs) + 0x01);
				if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => CheckSum : " + CheckSum);
				Received_CheckSum = main_buffer[(ptr_read_buffer + packet_total_length - 1) % MAIN_BUFFER_SIZE];
				if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => Received_CheckSum : " + Received_CheckSum);

				if (CheckSum == Received_CheckSum) {
					// The checksum byte is dropped; the handler gets header, length and payload
					// only.
					byte[] packet_buffer = new byte[packet_total_length - 1];
					for (i = 0; i < packet_total_length - 1; i++) {
						packet_buffer[i] = main_buffer[(ptr_read_buffer + i) % MAIN_BUFFER_SIZE];
					}
					if (D) Log.i("BTRemote", "**************************************Received Data***************************************");
					for (i = 0; i < packet_total_length - 1; i++) {
						if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_buffer[" + i + "] : " + Integer.toHexString(packet_buffer[i] & 0xff));
					}					
					if (D) Log.i("BTRemote", "******************************************************************************************");
					InputMessage_Process(packet_total_length - 1, packet_buffer);
				}				
										
				// The frame is consumed even when the checksum fails, so a corrupt frame is
				// discarded and not rescanned.
				ptr_read_buffer += packet_total_length;

				if (ptr_read_buffer >= MAIN_BUFFER_SIZE) {
					ptr_read_buffer = ptr_read_buffer % MAIN_BUFFER_SIZE;
				}

				// Every consumed byte moves from written to remained, keeping their sum equal to
				// what the ring holds.
				written_buffer_count -= packet_total_length;
				remained_buffer_count += packet_total_length;
				flag_buffer_access = true;
			} else {
				flag_buffer_access = true;
			}
			// only one packet is handled per call
			return;
		}
		if (D) Log.i("BTRemote", "**********************************END OF Check_Packet*************************************");
	}

	public void InputMessage_Check(int received_size, byte[] received_msg) {

		int pre_size = 0;
		int command_size;
		// Arrays of 4 bytes or fewer cannot hold the length byte at index 4, so they are ignored.
		if (received_msg == null || received_msg.length <= 4) {
			return;
		}
		// Same sign fix as Check_Packet: with the top bit set, the length is 0x80 plus the low
		// seven bits, e.g. 0x85 gives 133 + 6.
		if((received_msg[4] & 0x80) > 0){
			command_size = (received_msg[4]& 0x7f) + 6 + 0x80; 
		}else{
			command_size = received_msg[4] + 6;
		}


		do {
			// Each message excludes its trailing checksum byte, hence the - 1.
			byte[] msg_buf = new byte[command_size - pre_size - 1];

			InputMessage_Process(command_size - pre_size - 1, msg_buf);

			for (i = 0; i < command_size - pre_size - 1; i++) {
				msg_buf[i] = 0x00;
			}

			// Another message follows only when the next two bytes are the "AT" header and at
			// least its length byte is inside the array.
			if (command_size < received_size && command_size + 4 < received_msg.length
					&& received_msg[command_size] == (byte) 0x41
					&& received_msg[command_size + 1] == (byte) 0x54) {
				pre_size = command_size;
				if((received_msg[pre_size + 4] & 0x80) > 0){
					command_size = pre_size + 6 + (received_msg[pre_size + 4]& 0x7f) + 0x80;
				}else{
					command_size = pre_size + 6 + received_msg[pre_size + 4];
				}
				
				continue;
			} else {
				break;
			}

		} while (true);
	}
	
	public void Print_Packet_Error(byte major, byte minor, byte length) {
		if(D) Log.i(TAG , "Packet Length Error, major: " 
				+ major + ", minor: " 
				+ minor + ", length: " 
				+ length);
	}
}
