package com.lge.media.lgbluetoothremote2014;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainView extends View implements Define{

	static int state = 93;
	
	static int    media_state = -1;
	static int    radio_state = -1;
	static int    dab_state = -1;
	
	static boolean bInternetStreamService = false;
	
	static int[]  auto_check;

	static MediaPlayer mp;

	Timer elapsed_timer;
	Timer supported_feature_timer;
	Timer extended_supported_feature_timer;
	Timer supported_mode_timer;		
	Timer mStorePresetAckTimer;
	Timer mClearPresetAckTimer;
	static int BatteryMaxLevel;
	static int BatteryLevel;
	
	int scroll_start_index;
	static int preset_num;
	int disk_type;
	static int volume;
	static int volume_level_max;
	static int fm_frequency_step_interval = 50; 
	static float BatteryGauge = 0;
	static boolean rec_state = false;

	static String file_number;

	static String SetName = "Not Connected";
	static String MassProductionCheckSum = "C/S  :  0x0";
	static String MassProductionVersionInfo = "MICOM   :        \nMCS     :        \nTouch   :        \nEQ      :         (CS:0x0)\nAIRPLAY :         \nBT-MM   :         \nOption  :\n  00 00 00 00 00\n  00 00 00 00 00\n";

	
	boolean filelist_dialog_isShowing = false;
	boolean presetlist_dialog_isShowing = false;
	boolean scroll_stop = false;	
	boolean player_auto = false;	
	String  sleep_count = "180";
	boolean timer_show = false;
	boolean Snooze_Feature = false;
	boolean tuner_support = false;
	boolean alarm_or_sleep_support = false;
	boolean current_mode_recieved = false;
	List<String> Preset_Item_Index = new ArrayList<String>();
	boolean mIsCompleteDeletePreset = true;
	boolean mIsCompleteStorePreset = true;
	boolean mIsDisconnDocking = false;
	boolean mIsDisconnSoundSync = false;	
	boolean mIsReceivedVolUpRes = true;
	boolean mIsReceivedVolDownRes = true;
	boolean scroll_index_increase = false;
	
	static boolean[]  Repeat_Feature;
	
	boolean[][] mExtendedFeature;
	int[] mExtendedFeatureModeIndex = new int[24];
	boolean mFirmwareUpdateFeature = false;
	boolean mIsSupportedExtendedFeatureList = false; 
	boolean mNfcDirectPlayFeature = false;
	
	boolean D = false;
	String TAG = "MCS_LOGIC";
	
	
	int mCurFunction = 0;
	String mPlayContent = "";
	String mPlayTime = "";
	
	String mTunerFrequency = "";
	String mTunerPreset = "";
	String mTunerDabCh = "";
	String mTunerDabComponetName = "";
	String mTunerFmRdsChName = "";
	
	String mEqText = "";
	
	int mMediaPlayingFileIndex = -1;
	int mMediaPlayingFolderIndex = -1;


	List<FileInfo> mTotalFileList = new ArrayList<FileInfo>();	
	int mTotalFileAtAllTab = -1;
	List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>();
	int mTotalFolderAtFolderTab = -1;
	int mSelectedFolderIndex = -1;
	boolean[] mIsDataChanged = {true, true, true, true};		
	int mCheckTypeOfReceiveListType = 0;
	
	boolean mFlagAddToFolderList = false;
	boolean mFlagAddToTotalFileList = false;
	boolean mFlagAddToFileList = false;
	
	boolean mIsCancelState = false;
	boolean mIsNeedResend = false;

	int mFileListType = 0;	// 0 : Folder, 1 : FileList at FolderTab, 2 : TotalList at AllTab


	static int[] Storage_State;
	static boolean[][] Feature;

	static boolean Volume_mute=false;

	static boolean Alarm_Feature, Sleep_Feature, Power_Feature;
	
	static int Repeat_index;
	static int SmartDJIndex;

	boolean mIsCheckedFeatureList = false;
	
	int mSleepDisplayType = 0;
	
	static boolean External_Input_Mode = false;

	static int media_play_state;

	static boolean flag_dab_scanning;

	static int dab_signal_strength = -1;
	static boolean autocount_true = false;
	static boolean flag_add_to_preset_list;
	static boolean flag_pause_by_phone_call;

	AlarmInfo mAlarmInfo = new AlarmInfo();
	
	int mDjEffectMode = 0;
	int[] mDjEffectValue = new int[4];
	int mDjEffectScratchMode = 0xFF;
	int mDjProMode = 0;
	
	static int mobile_play_state;
	
	int mCurSoundEffectIndex = 0;
	boolean[] mSupportedSoundEffectList = new boolean[44];
	
	int mCurUserEqBassVal = 0;
	int mCurUserEqMidVal = 0;
	int mCurUserEqTrebleVal = 0;	
	
	static boolean[] xMedia = new boolean[20];		
	static boolean[] xRadio = new boolean[4];	
	
	static boolean[] alarm_function_list_media = new boolean[16];
	static boolean[] alarm_function_list_radio = new boolean[4];
	
	int mFirmwareChipType = -1;
	
	boolean[] mSupportedFirmwareType = new boolean[8];
	
	Timer mFirmwareInfoReqTimer;	
	
	int mSupportedFirmwareCnt = 0;

	list lt;

	private boolean isFieldInPacket(byte[] packet, int lengthIdx) {
		int wLength = packet[lengthIdx];
		return wLength >= 0 && lengthIdx + 1 + wLength <= packet.length;
	}

		
	public void InputMessage_Process(int size, byte [] msgs){		
	
		if(D) Log.i("BTRemote", "***********************************************************************");
		if(D) Log.i("BTRemote", "MainView : InputMessage_Process() ");
		if(D) Log.i("BTRemote", "***********************************************************************");
		
		String msg = new String(msgs, 0, size);

		if(msgs.length >4){
			if(D) Log.e("BTRemote", "MainView : InputMessage_Process() => msgs[PTR_MAJOR_CMD] : " + (int)msgs[2]);
			switch(msgs[2]){
			
			case 0:
				if(D) Log.e("BTRemote", "MainView : InputMessage_Process() => msg.charAt(PTR_MINOR_CMD) : " + msg.charAt(3));
				
				switch(msg.charAt(3)){
				case 0x01:
				case 0x0B:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "General mode success, mode: "+(msgs[5]&0xff));

						Message dismiss_message = mHandler.obtainMessage(35); 
						mHandler.sendMessage(dismiss_message);
						
						if((msgs[5]!=7)&&(msgs[5]!=8)) {
							flag_pause_by_phone_call = false;
						}
						
						if(D) Log.e("BTRemote", "MainView : InputMessage_Process() => msgs[PTR_DATA_BYTE_0] : " + (int)msgs[5]);
						switch(msgs[5]){
						case -127:
						{
							External_Input_Mode = false;
							int radio_state_buf = radio_state;
							radio_state = 1;
							Repeat_index = 3;
							Mode_Init(92, radio_state_buf);
		
							byte[] buffer = new byte[4];
							buffer[0] = Get_Major_Type();
							buffer[1] = 49;
							buffer[2] = 0;
							Request_Send_Data(buffer);
							mCurFunction = 12;
							mIsCompleteDeletePreset = true;
							mIsCompleteStorePreset = true;
							if(mStorePresetAckTimer != null){
								mStorePresetAckTimer.cancel();
								mStorePresetAckTimer = null;
							}
							if(mClearPresetAckTimer != null){
								mClearPresetAckTimer.cancel();
								mClearPresetAckTimer = null;
							}
							break;
						}
							
						case -126:
						{
							External_Input_Mode = false;
							int radio_state_buf = radio_state;
							radio_state = 2;
							Repeat_index = 3;
							Mode_Init(92, radio_state_buf);
							byte[] buffer = new byte[4];
							buffer[0] = Get_Major_Type();
							buffer[1] = 49;
							buffer[2] = 0;
							Request_Send_Data(buffer);
							mCurFunction = 13;
							mIsCompleteDeletePreset = true;
							mIsCompleteStorePreset = true;
							if(mStorePresetAckTimer != null){
								mStorePresetAckTimer.cancel();
								mStorePresetAckTimer = null;
							}
							if(mClearPresetAckTimer != null){
								mClearPresetAckTimer.cancel();
								mClearPresetAckTimer = null;
							}
							break;
						}
		
						case -125:
						{
							External_Input_Mode = false;
							int radio_state_buf = radio_state;
							radio_state = 3;
							Repeat_index = 3;
							Mode_Init(92, radio_state_buf);
							mCurFunction = 14;
							mIsCompleteDeletePreset = true;
							mIsCompleteStorePreset = true;
							if(mStorePresetAckTimer != null){
								mStorePresetAckTimer.cancel();
								mStorePresetAckTimer = null;
							}
							if(mClearPresetAckTimer != null){
								mClearPresetAckTimer.cancel();
								mClearPresetAckTimer = null;
							}
							break;
						}
							
						case -112:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 10;
							Mode_Init(91, media_state_buf);
							mCurFunction = 15;
							break;
						}
							
						case -96:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 11;
							Mode_Init(91, media_state_buf);
							mCurFunction = 17;
							break;
						}
							
						case -80:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 12;
							Mode_Init(91, media_state_buf);
							mCurFunction = 18;
							break;
						}
							
						case -64:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 13;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 19;
							break;
						}
							
						case -63:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 14;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 20;
							break;
						}
							
						case -62:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 15;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 21;
							break;
						}
							
						case -61:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 16;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 22;
							break;
						}

						case -48:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 17;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 23;
							break;
						}
						
						case -47:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 18;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 24;
							break;
						}
						
						case -32:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 19;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 25;
							break;
						}
							
						case 7:
							External_Input_Mode = false;
							Mode_Init(93, -1);
							mCurFunction = 0;
							break;
							
						case 8:
							if(mp.isPlaying()){
								mp.pause();
								mobile_play_state = 1;
							
								Timer_Destory(11);
							
								Message timer_on_message = mHandler.obtainMessage(31); 
								mHandler.sendMessage(timer_on_message);
							}
							External_Input_Mode = false;
							Mode_Init(93, -1);
							state = 96;
							mCurFunction = 1;
							break;
							
						case 16:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 0;
							Mode_Init(91, media_state_buf);
							mCurFunction = 2;
							break;
						}
							
						case 32:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 1;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 3;
							break;
						}
							
						case 48:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 2;
							Mode_Init(91, media_state_buf);
							mCurFunction = 4;
							break;
						}
							
						case 64:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 5;
							break;
						}
		
						case 65:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 4;
							Mode_Init(91, media_state_buf);
							mCurFunction = 6;
							break;
						}
							
						case 80:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 5;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 7;
							break;
						}

						case 81:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 6;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 9;
							break;
						}
							
						case 82:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 7;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 8;
							break;
						}

						case 96:
						{
							External_Input_Mode = true;
							int media_state_buf = media_state;
							media_state = 8;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 10;
							break;
						}
		
						case 112:
						{
							External_Input_Mode = false;
							int media_state_buf = media_state;
							media_state = 9;
							Repeat_index = 3;
							Mode_Init(91, media_state_buf);
							mCurFunction = 11;
							break;
						}
							
						default:
							break;
						}

						Storage_State_Unload();
					
						if(mIsCheckedFeatureList) {
							if(Feature_Check(25)) {
								mFileListType = 0;
							} else {
								mFileListType = 2;
							}
						}
						
						Message funcTabRenewMsg = mHandler.obtainMessage(55); 
						mHandler.sendMessage(funcTabRenewMsg);
						
						Message visible_msg = mHandler.obtainMessage(43); 
						mHandler.sendMessage(visible_msg);
						
						if(current_mode_recieved !=true){
							startInitProcessThread();
						} else {
							if(D) Log.i(TAG, "App does not Request Current_Feature_State etc.., current_mode_recieved:"+current_mode_recieved);							
						}
							
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
				
					break;
					
				case 0x02:
				{
					byte [] buffers = new byte [3];
					buffers[0] = 0;
					buffers[1] = 2;
					buffers[2] = 0;
					Request_Send_Data(buffers);
					break;
				}
					
				case 0x04:
					if((msgs[4] >= 1)){
						if(D) Log.i(TAG, "General supported mode success");
						if(supported_mode_timer != null){
							supported_mode_timer.cancel();
							supported_mode_timer = null;
						}
						for(i = 0; i < xMedia.length; i++){
							xMedia[i] = false;
						}
						for(i = 0; i < xRadio.length; i++){
							xRadio[i] = false;
						}
						
						bInternetStreamService = false;
						
						for( int m = 0; m < mExtendedFeatureModeIndex.length ; m++){
							mExtendedFeatureModeIndex[m] = -1;
						}
						
						String sSupportedList = "Supported Function List: ";
						for(i=0; i<msg.charAt(4) && 5 + i < msgs.length; i++){
							switch(msgs[5 + i]){
							case -127:
								xRadio[1] = true;
								tuner_support = true;
								sSupportedList += "FM ";
								break;
							case -126:
								xRadio[2] = true;
								tuner_support = true;
								sSupportedList += "AM ";
								break;
							case -125:
								xRadio[3] = true;
								tuner_support = true;
								sSupportedList += "DAB ";
								break;
							case -112:
								xMedia[10] = true;
								sSupportedList += "AirPlay ";
								break;
							case -96:
								xMedia[11] = true;
								sSupportedList += "Android ";
								break;	
							case -80:
								xMedia[12] = true;
								sSupportedList += "DMR ";
								break;
							case -64:
								xMedia[13] = true;
								sSupportedList += "HDMI IN1 ";
								break;
							case -63:
								xMedia[14] = true;
								sSupportedList += "HDMI IN2 ";
								break;
							case -62:
								xMedia[15] = true;
								sSupportedList += "HDMI IN3 ";
								break;
							case -61:
								xMedia[16] = true;
								sSupportedList += "ARC ";
								break;
							case -48:
								xMedia[17] = true;
								sSupportedList += "OPT1 ";
								break;
							case -47:
								xMedia[18] = true;
								sSupportedList += "OPT2 ";
								break;
							case -32:
								xMedia[19] = true;
								sSupportedList += "COAXIAL ";
								break;
							case 8:
								bInternetStreamService = true;	
								sSupportedList += "InternetStreamService ";
								break;	
							case 16:
								xMedia[0] = true;
								sSupportedList += "CD ";
								break;
							case 32:
								xMedia[1] = true;
								sSupportedList += "iPod ";
								break;
							case 48:
								xMedia[2] = true;
								sSupportedList += "SD ";
								break;
							case 64:
								xMedia[3] = true;
								sSupportedList += "USB1 ";
								break;
							case 65:
								xMedia[4] = true;
								sSupportedList += "USB2 ";
								break;
							case 80:
								xMedia[5] = true;
								sSupportedList += "AUX1 ";
								break;
							case 81:
								xMedia[6] = true;
								sSupportedList += "AUX_MIC ";
								break;
							case 82:
								xMedia[7] = true;
								sSupportedList += "AUX2 ";
								break;
							case 96:
								xMedia[8] = true;
								sSupportedList += "Portable ";
								break;
							case 112:
								xMedia[9] = true;
								sSupportedList += "TAPE ";
								break;
							default:
								break;
							}
						}
						
						// request the feature list of each storage mode
						for(i=0; i<msg.charAt(4) && 5 + i < msgs.length; i++){
							if((((msgs[5 + i]) & 0xf0) == 0x10)||
							   (((msgs[5 + i]) & 0xf0) == 0x30)||
							   (((msgs[5 + i]) & 0xf0) == 0x40)){
								byte[] buffer = new byte[4]; 
								buffer[0] = 0;
								buffer[1] = 7;
								buffer[2] = 1;
								buffer[3] = msgs[5 + i];
								Request_Send_Data(buffer);
							}
						}	
						
						Message funcTabRenewMsg = mHandler.obtainMessage(55); 
						mHandler.sendMessage(funcTabRenewMsg);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x05:
					if(msgs.length == 7){
						volume_level_max = msgs[5]&0xff;
						volume = msgs[6]&0xff;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;		
					
				case 0x06:
					if((msgs[4] >= 0x41)&&(msgs.length >= 70))
					{
						if( supported_feature_timer != null ) {
							supported_feature_timer.cancel();
							supported_feature_timer = null;
						}
						
						Message bluetooth_profile_management_message = mHandler.obtainMessage(51, 0x01, 255); 
						mHandler.sendMessage(bluetooth_profile_management_message);
						
						if(((msgs[5]) & 0x01) == 0x01) {
							Alarm_Feature = true;
						} else {
							Alarm_Feature = false;
						}
						
						if(((msgs[5] ) & 0x02) == 0x02) {
							Snooze_Feature = true;
						} else {
							Snooze_Feature = false;
						}
						
						if(((msgs[5] ) & 0x04) == 0x04) {
							mFirmwareUpdateFeature = true;
						} else {
							mFirmwareUpdateFeature = false;
						}		
						
						if(((msgs[5] ) & 0x08) == 0x08) {
							mIsSupportedExtendedFeatureList = true;
						} else {
							mIsSupportedExtendedFeatureList = false;
						}	
						
						if(msgs[6] == 0x01) {
							Sleep_Feature = true;
						} else {
							Sleep_Feature = false;
						}
						
						if(Alarm_Feature == true || Snooze_Feature == true || Sleep_Feature == true) {
							alarm_or_sleep_support = true;
						} else {
							alarm_or_sleep_support = false;
						}
					
						if(msgs[7] == 0x01) {
							Power_Feature = true;
						} else {
							Power_Feature = false;
						}
					
						if(((msgs[8]) & 0x04) == 0x04) {
							Repeat_Feature[0] = true;
						} else {
							Repeat_Feature[0] = false;
						}
						
						if(((msgs[8]) & 0x01) == 0x01) {
							Repeat_Feature[1] = true;
						} else {
							Repeat_Feature[1] = false;
						}
						
						if(((msgs[9]) & 0x01) == 0x01) {
							Repeat_Feature[2] = true;
						} else {
							Repeat_Feature[2] = false;
						}
						
						Repeat_Feature[3] = true;
						
						if(((msgs[8]) & 0x02) == 0x02) {
							Repeat_Feature[4] = true;
						} else {
							Repeat_Feature[4] = false;
						}
						
						int bitoffset = 0;
						int blockoffset = 0;
						int FeatureCount = 0;
						
						if(msgs[4] <= 0x41) {
							FeatureCount = 240/4;
						} else if (msgs[4] <= 0x45) {
							FeatureCount = 256/4;
						} else if (msgs[4] <= 0x49) {
							FeatureCount = 272/4;
						} else if (msgs[4] <= 0x4D) {
							FeatureCount = 288/4;
						} else if (msgs[4] <= 0x65) {
							FeatureCount = 384/4;
						}
						
						// four bytes per mode, bits stored from the highest index down
						for(int g=0; g < FeatureCount && g + 10 < msgs.length; g++) {
							if((msgs[g+10] & 0x80) == 0x80) {
								Feature[blockoffset][(4-bitoffset)*8 - 1] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 1] = false;
							}
							
							if((msgs[g+10] & 0x40) == 0x40) {
								Feature[blockoffset][(4-bitoffset)*8 - 2] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 2] = false;
							}
							
							if((msgs[g+10] & 0x20) == 0x20) {
								Feature[blockoffset][(4-bitoffset)*8 - 3] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 3] = false;
							}
							
							if((msgs[g+10] & 0x10) == 0x10) {
								Feature[blockoffset][(4-bitoffset)*8 - 4] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 4] = false;
							}
							
							if((msgs[g+10] & 0x08) == 0x08) {
								Feature[blockoffset][(4-bitoffset)*8 - 5] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 5] = false;
							}
							
							if((msgs[g+10] & 0x04) == 0x04) {
								Feature[blockoffset][(4-bitoffset)*8 - 6] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 6] = false;
							}
							
							if((msgs[g+10] & 0x02) == 0x02) {
								Feature[blockoffset][(4-bitoffset)*8 - 7] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 7] = false;
							}
							
							if((msgs[g+10] & 0x01) == 0x01) {
								Feature[blockoffset][(4-bitoffset)*8 - 8] = true;
							} else {
								Feature[blockoffset][(4-bitoffset)*8 - 8] = false;
							}
							
							bitoffset++;	
							
							if(bitoffset == 4) {
								bitoffset = 0;
								blockoffset++;
							}
						}
												
						if(msgs[50] == 100) {
							fm_frequency_step_interval = 100;
						} else if(msgs[50] == 50) {
							fm_frequency_step_interval = 50;
						}

						if(Feature_Check(25)) {
							mFileListType = 0;
						} else {
							mFileListType = 2;
						}
						
						if(D) Log.i("UI_test", "listtype in feature list : " + mFileListType);
					
						mIsCheckedFeatureList = true;		
						
						if(Feature[1][19]||Feature[3][19]
								||Feature[4][19]||Feature[5][19])
						{
							byte[] buffers;	
							buffers = new byte[5];
							if(Feature[1][19]){
								buffers[0] = 16;
							}
							else if(Feature[3][19]){
								buffers[0] = 48;
							}	
							else if(Feature[4][19]){
								buffers[0] = 64;
							}	
							else if(Feature[5][19]){
								buffers[0] = 65;
							}	
							else buffers[0] = Get_Major_Type();
	
							buffers[1] = 39;
							buffers[2] = 0x02;
							buffers[3] = 0x00;
							buffers[4] = (byte)0xff;
							Request_Send_Data(buffers);
						}
						
						byte [] buffer = new byte [3];
						buffer[0] = 13;
						buffer[1] = 13;
						buffer[2] = 0x00;
						Request_Send_Data(buffer);

						if(mIsSupportedExtendedFeatureList){
							if(extended_supported_feature_timer == null) { 	
								TimerTask extended_supported_feature_task = new TimerTask() { 
									public void run() { 
										try { 
											byte[] buffers = {0, 8, 0}; 
											Request_Send_Data(buffers); 		        
										} catch (Exception e){ e.printStackTrace(); } 
									} };
								if(D) Log.i(TAG, "EXTENDED FEATURE_LISTS_MODE task for init");
								
								extended_supported_feature_timer = new Timer();
								extended_supported_feature_timer.schedule(extended_supported_feature_task, 0, 1000); 								
							} 
						} else {
							mIsCompleteReceiveFeatureInfo = true;
						} 
						  
						if(mFirmwareUpdateFeature) {
							byte[] buffers;			
							buffers = new byte[3];
							buffers[0] = 12;
							buffers[1] = 0;
							buffers[2] = 0;
							Request_Send_Data(buffers);
						}
						  
						byte[] buffers;	
						buffers = new byte[3];
						buffers[0] = 0;
						buffers[1] = 19;
						buffers[2] = 0x00;
						Request_Send_Data(buffers);
						  
						Message funcTabRenewMsg = mHandler.obtainMessage(55); 
						mHandler.sendMessage(funcTabRenewMsg);
						  
						Message clockTabRenewMsg = mHandler.obtainMessage(54); 
						mHandler.sendMessage(clockTabRenewMsg);
						  
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x07:
					if(msgs[4] >= 0x02){
						
						switch (msg.charAt(5)){

						case 0x10:
							if(msgs[6] == 0x05){
								mIsDataChanged[0] = true;
								if(mCurFunction == 2) {
									Message dismiss_message = mHandler.obtainMessage(36); 
									mHandler.sendMessage(dismiss_message);
								}
							} else {
								Storage_State[0] = msgs[6];
								
								if((msgs[4] == 0x03)&&(Storage_State[0] ==0x02 ||Storage_State[0] ==0x04)){
									disk_type = msgs[7];
								}
							}
							break;										
							
						case 0x30:
							if(msgs[6] == 0x05){
								mIsDataChanged[1] = true;
								if(mCurFunction == 4) {
									Message dismiss_message = mHandler.obtainMessage(36); 
									mHandler.sendMessage(dismiss_message);
								}
							} else {
								Storage_State[1] = msgs[6];
							}										
							break;
							
						case 0x40:
							if(msgs[6] == 0x05){
								mIsDataChanged[2] = true;
								if(mCurFunction == 5) {
									Message dismiss_message = mHandler.obtainMessage(36); 
									mHandler.sendMessage(dismiss_message);
								}
							} else {
								Storage_State[2] = msgs[6];
							}		
							break;	
							
						case 0x41:
							if(msgs[6] == 0x05){
								mIsDataChanged[3] = true;
								if(mCurFunction == 6) {
									Message dismiss_message = mHandler.obtainMessage(36); 
									mHandler.sendMessage(dismiss_message);
								}
							} else {
								Storage_State[3] = msgs[6];
							}		
							break;

						default:
							break;
						}
						
						if(((msg.charAt(6) == 0x00)||(msg.charAt(6) == 0x01))&&(state == 91)){
							if((media_state == 0)&&(msg.charAt(5)== 0x10)
								||(media_state == 2)&&(msg.charAt(5)== 0x30)
								||(media_state == 3)&&(msg.charAt(5)== 0x40)
								||(media_state == 4)&&(msg.charAt(5)== 0x41)){
							
								Message femMessage = mHandler.obtainMessage(36); 
								mHandler.sendMessage(femMessage);
							}
						}

						updateFeatureBtDimmingInfo();
						
					}else{
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					
					break;
					
				case 0x08:
				{
					if(extended_supported_feature_timer != null){
						extended_supported_feature_timer.cancel();
						extended_supported_feature_timer = null;
					}
					
					int mCountOfSuppportedMode = 0;
					mExtendedFeatureModeIndex[0] = mCountOfSuppportedMode;
					mCountOfSuppportedMode++;
					if(xMedia[0]) {
						mExtendedFeatureModeIndex[1] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[1]) {
						mExtendedFeatureModeIndex[2] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[2]) {
						mExtendedFeatureModeIndex[3] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[3]) {
						mExtendedFeatureModeIndex[4] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[4]) {
						mExtendedFeatureModeIndex[5] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[5]) {
						mExtendedFeatureModeIndex[6] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[6]) {
						mExtendedFeatureModeIndex[7] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					
					if(xMedia[8]) {
						mExtendedFeatureModeIndex[8] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					
					if(xMedia[9]) {
						mExtendedFeatureModeIndex[9] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xRadio[1]) {
						mExtendedFeatureModeIndex[10] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xRadio[2]) {
						mExtendedFeatureModeIndex[11] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xRadio[3]) {
						mExtendedFeatureModeIndex[12] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[10]) {
						mExtendedFeatureModeIndex[13] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[11]) {
						mExtendedFeatureModeIndex[15] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[12]) {
						mExtendedFeatureModeIndex[16] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[7]) {
						mExtendedFeatureModeIndex[17] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[13]) {
						mExtendedFeatureModeIndex[18] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[14]) {
						mExtendedFeatureModeIndex[19] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[15]) {
						mExtendedFeatureModeIndex[20] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[17]) {
						mExtendedFeatureModeIndex[21] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[18]) {
						mExtendedFeatureModeIndex[22] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(xMedia[19]) {
						mExtendedFeatureModeIndex[23] = mCountOfSuppportedMode;
						mCountOfSuppportedMode++;
					}
					if(mCountOfSuppportedMode > 0) {
						mExtendedFeature = new boolean[mCountOfSuppportedMode][24];
						for( int m = 0; m < mExtendedFeature.length ; m++){
							for( int x = 0; x < mExtendedFeature[m].length ; x++){
								mExtendedFeature[m][x] = false;
							}
						} 							
					}else{
						mExtendedFeature = null;
					}						
					
					int bitoffset = 0;	
					int blockoffset = 0;
					int FeatureCount = Math.min(mExtendedFeature.length * 3, msgs.length - 15);
					
					if(D) Log.i("avr_test", "mode cnt : " + mCountOfSuppportedMode);
					if(D) Log.i("avr_test", "feature length : " + mExtendedFeature.length);						
					
					// three bytes per mode, bits stored from the highest index down
					for(int n=0; n < FeatureCount; n++) {							
						if((msgs[n+15] & 0x80) == 0x80) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 1] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 1] = false;
						}
						
						if((msgs[n+15] & 0x40) == 0x40) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 2] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 2] = false;
						}
						
						if((msgs[n+15] & 0x20) == 0x20) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 3] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 3] = false;
						}		
						
						if((msgs[n+15] & 0x10) == 0x10) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 4] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 4] = false;
						}
						
						if((msgs[n+15] & 0x08) == 0x08) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 5] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 5] = false;
						}
						
						if((msgs[n+15] & 0x04) == 0x04) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 6] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 6] = false;
						}
						
						if((msgs[n+15] & 0x02) == 0x02) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 7] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 7] = false;
						}
						
						if((msgs[n+15] & 0x01) == 0x01) {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 8] = true;
						} else {
							mExtendedFeature[blockoffset][(3-bitoffset)*8 - 8] = false;
						}					
						
						bitoffset++; 
						if(bitoffset == 3) { 
							bitoffset = 0;  
							blockoffset++; 
						} 
					} 
					
					if((msgs[5]&0x01) == 0x01){
						mNfcDirectPlayFeature = true;
					} else {
						mNfcDirectPlayFeature = false;
					}
					
					mIsCompleteReceiveFeatureInfo = true;
											
					Message funcTabRenewMsg = mHandler.obtainMessage(55); 
					mHandler.sendMessage(funcTabRenewMsg);
					
					Message clockTabRenewMsg = mHandler.obtainMessage(54); 
					mHandler.sendMessage(clockTabRenewMsg);
					break;
				}
					
				case 0x0D:
					if((msgs[4] >= 0x08)){
						if((msgs[5] != 1)&&(msgs[5] == 0)) {
							if((msgs[6]&1)>0){
								if((msgs[4] >= 0x09)&&(msgs[13] ==2)){
									mIsDisconnDocking = true;
								} else if((msgs[4] >= 0x09)&&(msgs[13] ==3)){
									mIsDisconnSoundSync = true;									
								}
							} else if((msgs[6]&0xFF) == 2) {
								Message a2dp_disconn_message = mHandler.obtainMessage(86); 
								mHandler.sendMessage(a2dp_disconn_message);
							}
						}

						Message bluetooth_profile_management_message = mHandler.obtainMessage(51, msgs[5], msgs[6]); 
						mHandler.sendMessage(bluetooth_profile_management_message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0E:
					if((msgs[4] >= 0x01)){	
						switch(msgs[5]){
						case 0x00:
						case 0x02:
							SetName = msg.substring(6, msgs.length);
							break;
							
						case 0x01:
						case 0x03:
							SetName = Unescape(msgs, 6);
							break;
							
						case 0x04:
							break;
							
						default:
							SetName = msg.substring(6, msgs.length);
							break;
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x10:  
					if(((msgs[4] == 0x08)&&(msgs.length == 13))||((msgs[4] == 0x0B)&&(msgs.length == 16))){
						Message message_rec_on = mHandler.obtainMessage(33); 
						Message message_rec_off = mHandler.obtainMessage(34); 		
						Message dismiss_message = mHandler.obtainMessage(36); 
						
						switch(msgs[7]) {
						case (byte)0xFF:
							rec_state = false;
							
							if(state == 92){
								byte[] buffer = new byte[3];
								buffer[0] = Get_Major_Type();
								buffer[1] = 49;
								buffer[2] = 0;
								Request_Send_Data(buffer);
							}

							mHandler.sendMessage(message_rec_off);
							updateFeatureBtDimmingInfo();
							break;
							
						case 0x00:
							mPlayTime = "00:00:00";
							rec_state = true;
						
							mHandler.sendMessage(message_rec_on);
							mHandler.sendMessage(dismiss_message);
							updateFeatureBtDimmingInfo();
							break;
		
						case 0x01:
							mPlayTime = msg.substring(8, msgs.length);
							if(rec_state ==false){
								rec_state = true;
								mHandler.sendMessage(message_rec_on);
								mHandler.sendMessage(dismiss_message);
							}
							break;
						
						default:
							break;
						}						
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}	
					break;
					
				case 0x11:
					if((msgs[4] == 0x09)&&(msgs.length == 14)){
						if((((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) > 1){
							file_number = ((msgs[10] & 0xff) << 8) + (msgs[11] & 0xff) + "/"
									+ (((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) + " "
									+ getResources().getString(R.string.copying_dialog_songs_text);
						} else {
							file_number = ((msgs[10] & 0xff) << 8) + (msgs[11] & 0xff) + "/"
									+ (((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) + " "
									+ getResources().getString(R.string.copying_dialog_song_text);
						}
						Message message = mHandler.obtainMessage(14, msg.charAt(9), msgs[8]);
						mHandler.sendMessage(message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x12:
					if((msgs[4] >= 0x0a)){
						if(D) Log.i(TAG, "Manufatured Date: " + msg.substring(5, msgs.length));
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
										
				case 0x13:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mLocalInfo = (msgs[5]&0xFF);
					}else{
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}				
					break;
					
				default:
					break;
					
				}
				break;
				
			case 7:
			case 8:
				switch(msg.charAt(3)){
				case 0x02:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						volume_level_max = msg.charAt(5);
						volume = msg.charAt(6);
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x03:
					if(msgs.length >= 22){
						if((msgs[6] & 0x01) == 0x01){
							Volume_mute = true;
						} else {
							Volume_mute = false;
						}
						volume_level_max = msg.charAt(7);
						volume = msg.charAt(8);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x05:
				{
					if(mobile_play_state == 0){
						mobile_play_state = 1;
					}
					nextSong();
					Message renew_msg = mHandler.obtainMessage(62); 
					mHandler.sendMessage(renew_msg);
					break;
				}
					
				case 0x06:
					if(mobile_play_state == 0){
						mobile_play_state = 1;
					}
					if(mp.getCurrentPosition() < 3000){
						for(int i1 = 0; i1 <= lt.count - 1; i1++){
							auto_check[i1] = 0;
						}
						autocount_true = false;
						mp.stop();
						prevSong();
						Message renew_msg2 = mHandler.obtainMessage(62); 
						mHandler.sendMessage(renew_msg2);
						break;
					}
					switch(lt.Type_save_song){
					case 0:
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					case 2:
						PlaySound(lt.path_list_save.get(lt.currentPosition));
						break;
					case 5:
						PlaySound(lt.path_list_save.get(lt.currentPosition));
						break;
					case 7:
						PlaySound(lt.path_list_save.get(lt.currentPosition));
						break;
					default:
						break;
					}
					break;
					
				case 0x09:
					if(mobile_play_state == 2){
						mp.pause();
						mobile_play_state = 1;
						Message timer_on_message = mHandler.obtainMessage(31); 
						mHandler.sendMessage(timer_on_message);
						break;
					}
					switch(mobile_play_state){
					case 0:
						mobile_play_state = 2;
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					case 1:
					{
						mp.start();
						autocount_true = false;
						Time_on = true;
						mobile_play_state = 2;
						if(elapsed_timer == null){
							TimerTask elapsed_time_task = new TimerTask() {
								public void run() {
									try {
										Message update_playinfo = mHandler.obtainMessage(57);
										mHandler.sendMessage(update_playinfo);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							elapsed_timer = new Timer();
							elapsed_timer.schedule(elapsed_time_task, 0, 1000);
						}
						Message focusMessage = mHandler.obtainMessage(52); 
						mHandler.sendMessage(focusMessage);
						Message timer_off_message = mHandler.obtainMessage(32); 
						mHandler.sendMessage(timer_off_message);
						break;
					}
					case 9:
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					default:
						break;
					}
					break;
					
				case 0x0A:
					switch(mobile_play_state){
					case 0:
						mobile_play_state = 2;
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					case 1:
					{
						mp.start();
						autocount_true = false;
						Time_on = true;
						mobile_play_state = 2;
						if(elapsed_timer == null){
							TimerTask elapsed_time_task = new TimerTask() {
								public void run() {
									try {
										Message update_playinfo = mHandler.obtainMessage(57);
										mHandler.sendMessage(update_playinfo);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							elapsed_timer = new Timer();
							elapsed_timer.schedule(elapsed_time_task, 0, 1000);
						}
						Message focusMessage = mHandler.obtainMessage(52); 
						mHandler.sendMessage(focusMessage);
						Message timer_off_message = mHandler.obtainMessage(32); 
						mHandler.sendMessage(timer_off_message);
						break;
					}
					case 9:
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					default:
						break;
					}
					break;
					
				case 0x0B:
					if(mobile_play_state == 2){
						mp.pause();
						mobile_play_state = 1;
						Message timer_on_message = mHandler.obtainMessage(31); 
						mHandler.sendMessage(timer_on_message);
					} else {
						if(D) Log.i(TAG, "Mobile Player is already paused.");
					}
					break;
					
				case 0x0C:
					if(D) Log.i(TAG, "Stop Key. Ignored");
					break;
					
				case 0x0F:
					Timer_Setting(2);
					break;
					
				case 0x10:
					Timer_Destory(2);
					break;
					
				case 0x11:
					Timer_Setting(1);
					break;
					
				case 0x12:
					Timer_Destory(1);
					break;
					
				case 0x1D:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(msg.charAt(5) == 0x00) {
							Volume_mute = false;
						} else {
							Volume_mute = true;
						}

						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
						
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1E:
					if(msgs.length >= 6){
						mEqText = msg.substring(6, msgs.length);
						
						Message eq_display = mHandler.obtainMessage(59); 
						mHandler.sendMessage(eq_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1F:
					switch (msgs[5]){
					case 0:
						if((msgs[4] == 0x02)&&(msgs.length == 7)){
							mCurSoundEffectIndex = msgs[6] & 0xFF;
							
							Message usereq_display = mHandler.obtainMessage(66); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 1:
						if((msgs[4] == 0x04)&&(msgs.length == 9)){
							mCurUserEqBassVal = msgs[6];
							mCurUserEqMidVal = msgs[7];
							mCurUserEqTrebleVal = msgs[8];
							
							Message usereq_display = mHandler.obtainMessage(67); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 2:
						if((msgs[4] == 0x09)&&(msgs.length == 14)){
							for(i = 0; i < 44; i++){
								if(((msgs[13-(i/8)] >> (i%8)) & 0x01) == 0x01) {
									mSupportedSoundEffectList[i] = true;
									if(D) Log.i("UI_test", "EQ supported index : " + i);
								} else {
									mSupportedSoundEffectList[i] = false;
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					default:
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						break;
					}
					break;
					
				case 0x25:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "Blutooth repeat success");
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2A:
					if((msgs[4] == 0x05)&&(msgs.length == 10)){
						mDjEffectMode = msgs[5] & 0xFF;
						mDjEffectValue[0] = msgs[6] & 0xFF;
						mDjEffectValue[1] = msgs[7] & 0xFF;
						mDjEffectValue[2] = msgs[8] & 0xFF;
						mDjEffectValue[3] = msgs[9] & 0xFF;
						
						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2B:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						mDjProMode = msg.charAt(5);

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2D:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mDjEffectScratchMode = msgs[5] & 0xFF;

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				default:
					break;
				}
				break;
				
			case -127:
			case -126:
			case -125:
				switch(msgs[3]){
				case 2:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						if(D) Log.i(TAG, "radio volume success");
						volume_level_max = msg.charAt(5);
						volume = msg.charAt(6);
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 3:
					if(msgs.length >= 22){
						if(D) Log.i(TAG, "radio feature state success");
						if((msgs[6] & 0x01) == 0x01){
							Volume_mute = true;
						} else {
							Volume_mute = false;
						}
						volume_level_max = msg.charAt(7);
						volume = msg.charAt(8);
						
						if(radio_state == 3){
							mTunerFrequency = msg.substring(16, 19)+"."+ msg.substring(19, 22);
						} else if(radio_state == 1){
							if(msg.charAt(16) == '0')
								mTunerFrequency = msg.substring(17, 19)+".";
							else
								mTunerFrequency = msg.substring(16, 19)+".";
							
							if(fm_frequency_step_interval == 100) {
								mTunerFrequency += msg.substring(19, 20);
							} else if(fm_frequency_step_interval == 50) {
								mTunerFrequency += msg.substring(19, 21);
							}
						} else {
							if(msg.charAt(18) == '0') {
								mTunerFrequency = "" + msg.substring(19, 22);
							} else {
								mTunerFrequency = "" + msg.substring(18, 22);
							}
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 7:
				case 8:
					if((msgs[4] == 0x08)&&(msgs.length == 13)){
						if(D) Log.i(TAG, "radio preset up or down success");
						if(msgs[5] == 0){
							mTunerPreset = "";
						} else {
							if(msgs[6] > 0 && msgs[6] < 10)
								mTunerPreset = "0"+msgs[6];
							else if(msgs[6] >= 10)
								mTunerPreset = msgs[6]+"";
							preset_num = msgs[6];
						}
						
						if(radio_state == 3) mTunerDabCh = msg.substring(7, msgs.length);
						else if (radio_state == 1) { 
							if(msg.charAt(7) == '0')
								mTunerFrequency = msg.substring(8, 10)+".";
							else
								mTunerFrequency = msg.substring(7, 10)+".";
							
							if(fm_frequency_step_interval == 100) {
								mTunerFrequency += msg.substring(10, 11);
							} else if(fm_frequency_step_interval == 50) {
								mTunerFrequency += msg.substring(10, 12);
							}
						}	
						else {
							if(msg.charAt(9) == '0')
								mTunerFrequency = msg.substring(10, 13);
							else
								mTunerFrequency = msg.substring(9, 13);
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 23:
					if(msgs.length >= 22){
						if(D) Log.i(TAG, "radio id3tag success");
						
						if(rec_state !=true){
							mTunerFrequency = msg.substring(6, msgs.length);
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 29:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "radio mute success");
						if(msg.charAt(5) == 0x00) {
							Volume_mute = false;
						} else {
							Volume_mute = true;
						}

						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
						
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 30:
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "radio eq success");

						mEqText = msg.substring(6, msgs.length);
						
						Message eq_display = mHandler.obtainMessage(59); 
						mHandler.sendMessage(eq_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 31:
					switch (msgs[5]){
					case 0:
						if((msgs[4] == 0x02)&&(msgs.length == 7)){
							mCurSoundEffectIndex = msgs[6] & 0xFF;
							
							Message usereq_display = mHandler.obtainMessage(66); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 1:
						if((msgs[4] == 0x04)&&(msgs.length == 9)){
							mCurUserEqBassVal = msgs[6];
							mCurUserEqMidVal = msgs[7];
							mCurUserEqTrebleVal = msgs[8];
							
							Message usereq_display = mHandler.obtainMessage(67); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 2:
						if((msgs[4] == 0x09)&&(msgs.length == 14)){
							for(i = 0; i < 44; i++){
								if(((msgs[13-(i/8)] >> (i%8)) & 0x01) == 0x01) {
									mSupportedSoundEffectList[i] = true;
									if(D) Log.i("UI_test", "EQ supported index : " + i);
								} else {
									mSupportedSoundEffectList[i] = false;
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					default:
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						break;
					}
					break;
					
				case 39:
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "smart dj success");
						if((msgs[5] == 0x0)){
							SmartDJIndex = 0;
						} else {
							SmartDJIndex = msgs[6];
						}	
						Message smartdj_renew = mHandler.obtainMessage(60); 
						mHandler.sendMessage(smartdj_renew);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 42:
					if((msgs[4] == 0x05)&&(msgs.length == 10)){
						mDjEffectMode = msgs[5] & 0xFF;
						mDjEffectValue[0] = msgs[6] & 0xFF;
						mDjEffectValue[1] = msgs[7] & 0xFF;
						mDjEffectValue[2] = msgs[8] & 0xFF;
						mDjEffectValue[3] = msgs[9] & 0xFF;
						
						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 43:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						mDjProMode = msg.charAt(5);

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 45:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mDjEffectScratchMode = msgs[5] & 0xFF;

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 49:	
				case 51:
				case 52:
					if((msgs[4] == 0x08)&&(msgs.length == 13)){
						if(D) Log.i(TAG, "radio freq success");
						if(msg.charAt(5) == 0x0){
							mTunerPreset = "";
						} else {
							if(msgs[6] > 0 && msgs[6] < 10)
								mTunerPreset = "0"+msgs[6];
							else if(msgs[6] >= 10)
								mTunerPreset = msgs[6]+"";
							preset_num = msgs[6];
						}
						
						if(radio_state == 3) mTunerFrequency = msg.substring(7, 10)+"."+ msg.substring(10, 13);
						else if (radio_state == 1) { 
							if(msg.charAt(7) == '0')
								mTunerFrequency = msg.substring(8, 10)+".";
							else
								mTunerFrequency = msg.substring(7, 10)+".";
							
							if(fm_frequency_step_interval == 100) {
								mTunerFrequency += msg.substring(10, 11);
							} else if(fm_frequency_step_interval == 50) {
								mTunerFrequency += msg.substring(10, 12);
							}
						}	
						else {
							if(msg.charAt(9) == '0')
								mTunerFrequency = msg.substring(10, 13);
							else
								mTunerFrequency = msg.substring(9, 13);
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 50:
					if((msgs[4] >= 0x2)){
						if(msgs[5] == 1 && presetlist_dialog_isShowing) {
							
							if(mCurFunction == 14) {
								if((msgs[6] & 0x3f) == 1) flag_add_to_preset_list = true;
								
								if(flag_add_to_preset_list) {
									Preset_Item_Index.add((msgs[6] & 0x3f)+"");
									String sPreset = "CH" + (msgs[6] & 0x3f);
									
									Message ascii_msg = mHandler.obtainMessage(42); 	
									Bundle ascii_bundle = new Bundle();
									ascii_bundle.putString("add_msgs", sPreset);
									ascii_msg.setData(ascii_bundle);
									mHandler.sendMessage(ascii_msg);
									
									Timer_Setting(8);
								}
							} else {
								if((msgs[6] & 0x3f) == 1) flag_add_to_preset_list = true;
								
								if(flag_add_to_preset_list) {
									String sPreset = "";
									Preset_Item_Index.add((msgs[6] & 0x3f)+"");
									if((msgs[2] == -127) || (msgs[2] == -126)) {
										if((msgs[6] & 0x40) == 0x40) {
											sPreset = "CH" + (msgs[6] & 0x3f) + ". AM ";
											if(msg.charAt(9) == '0')
												sPreset += msg.substring(10, msgs.length);
											else
												sPreset += msg.substring(9, msgs.length);
										} else {
											sPreset = "CH" + (msgs[6] & 0x3f) + ". FM ";
											if(msg.charAt(7) == '0')
												sPreset += msg.substring(8 , 10)+".";
											else
												sPreset += msg.substring(7, 10)+".";
											
											if(fm_frequency_step_interval == 100) {
												sPreset += msg.substring(10, 11);
											} else if(fm_frequency_step_interval == 50) {
												sPreset += msg.substring(10, 12);
											}
										}
									}
									
									Message ascii_msg = mHandler.obtainMessage(42); 	
									Bundle ascii_bundle = new Bundle();
									ascii_bundle.putString("add_msgs", sPreset);
									ascii_msg.setData(ascii_bundle);
									mHandler.sendMessage(ascii_msg);
									
									Timer_Setting(8);
								}
							}																	
						}	
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 54:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						Message message = mHandler.obtainMessage(1); 
						Bundle bundle = new Bundle(); 
						String wToastText;
						switch(msg.charAt(5)){
						case 0x00:	
							wToastText = getResources().getString(R.string.preset_save_success_prefix);
							wToastText += (int)msgs[6];
							wToastText += getResources().getString(R.string.preset_save_success_suffix);
							break;
							
						case 0x01:
							wToastText = getResources().getString(R.string.preset_save_fail_full);
							break;
							
						default:
							wToastText = getResources().getString(R.string.preset_save_fail_unknown);
							break;
						}
						bundle.putString("toast", wToastText);
						message.setData(bundle); 
						mHandler.sendMessage(message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 55:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						Message message = mHandler.obtainMessage(1); 
						Bundle bundle = new Bundle(); 
						String wToastText;
						switch(msg.charAt(5)){
						case 0x00:
							wToastText = getResources().getString(R.string.preset_clear_all_success);
							break;
						default:
							wToastText = getResources().getString(R.string.preset_clear_all_fail);
							break;
						}
						bundle.putString("toast", wToastText);
						message.setData(bundle); 
						mHandler.sendMessage(message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 59:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "radio scan success");

						dab_state = msg.charAt(5);
						
						if(msg.charAt(5) == 0x00) {
							flag_dab_scanning = true;
						}
						else {
							flag_dab_scanning = false;
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 60: 
					if(msgs.length >= 52){
						if(D) Log.i(TAG, "radio dab current channel success");

						dab_signal_strength = msg.charAt(51);
						
						mTunerDabComponetName = msg.substring(0x0d, 0x1c);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 61:	
					if((msgs[4] >= 0x01)){
						if(D) Log.i(TAG, "radio channle name success");
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 80:
					if(msgs.length >= 27){
						if(D) Log.i(TAG, "radio fm rds success");

						mTunerFmRdsChName =  msg.substring(27, msgs.length);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
				
				default:
					if(D) Log.w(TAG, "Unhandled Message In Tuner Mode, MajorCmd: "+msgs[2]+", MinorCmd: "+msgs[3]);
					break;
				}
				break;
				
			case -112:
			case -80:
			case 16:
			case 32:
			case 48:
			case 64:
			case 65:
				switch(msg.charAt(3)){
				case 0x02:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						if(D) Log.i(TAG, "CD, SD, USB volume success");
						volume_level_max = msg.charAt(5);
						volume = msg.charAt(6);
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x03:	
					if(msgs.length >= 22){

						if(D) Log.i(TAG, "feature state success");
						
						if(msgs[2] != 32){
							switch(msg.charAt(5)){
							case 0x00:	
								autocount_true = false;
								media_play_state = 1;
								break;
							case 0x01:
								media_play_state = 2;
								break;
							case 0x02:	
								media_play_state = 1;
								break;
							default:   break;	
							}
						}
						
						if((msgs[6] & 0x01) == 0x01){
							Volume_mute = true;
						} else {
							Volume_mute= false;
						}

						volume_level_max = msg.charAt(7);
						volume = msg.charAt(8);

						//Repeat & Shuffle
						switch(msg.charAt(13)) {
						case 0x00:
							player_auto = false;
							Repeat_index = 3;
							break;
	
						case 0x01:
							player_auto = true;
							Repeat_index = 1;
							break;
	
						case 0x04:
							player_auto = true;
							Repeat_index = 0;
							break;
	
						default:
							break;
						}
	
						switch(msg.charAt(14)) {
						case 0x01:
							Repeat_index = 2;
							break;
	
						default:
							break;
						}	

						if(msgs[2] == 16) {
							disk_type = msg.charAt(15);
						}
					}else{
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0A:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "play success");

						if(msg.charAt(5) == 0x00) media_play_state = 2;
						Message timer_off_message = mHandler.obtainMessage(32); 
						mHandler.sendMessage(timer_off_message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0B:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "pause success");

						if(msg.charAt(5) == 0x01){
							autocount_true = false;
							media_play_state = 1;
						}

						Message timer_on_message = mHandler.obtainMessage(31); 
						mHandler.sendMessage(timer_on_message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0C:
					autocount_true = false;
					media_play_state = 1;
					break;
					
				case 0x15:
					switch(msgs[5]){
					case 0:
						if(msgs.length >= 8){
							if(filelist_dialog_isShowing){
								mTotalFolderAtFolderTab = (msgs[6] & 0xff) << 8 | msgs[7] & 0xff;
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 1:
						if(msgs.length >= 8){
							if(filelist_dialog_isShowing){
								mTotalFileAtAllTab = (msgs[6] & 0xff) << 8 | msgs[7] & 0xff;
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 2:
						if(msgs.length >= 13){
							if(filelist_dialog_isShowing && mFileListType == 0){
								int wCurIndex = (msgs[6] & 0xff) << 8 | msgs[7] & 0xff;
								if(mFolderInfoArray.size() == wCurIndex){
									mFlagAddToFolderList = true;
								}
								if(mFlagAddToFolderList && !mIsCancelState){
									FolderInfo wFolderInfo = new FolderInfo();
									wFolderInfo.setFolderIndex((msgs[6] & 0xff) << 8 | msgs[7] & 0xff);
									wFolderInfo.setTotalFile((msgs[8] & 0xff) << 8 | msgs[9] & 0xff);
									int wFolderNameLength = msgs[11] & 0xff;
									if(wFolderNameLength + 13 >= msgs.length
											|| wFolderNameLength + 14 + (msgs[wFolderNameLength + 13] & 0xff) > msgs.length){
										Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
										break;
									}
									switch(msgs[10]){
									case 0:
										wFolderInfo.setFolderName(msg.substring(12, wFolderNameLength + 12));
										break;
									case 1:
										if(D) Log.i("UI_test", "foldernameLength : " + wFolderNameLength);
										wFolderInfo.setFolderName(Unescape(msgs, 12, wFolderNameLength + 12));
										if(D) Log.i("UI_test", "folder name : " + wFolderInfo.getFolderName());
										break;
									default:
										break;
									}
									int wFolderPathCharSetIdx = wFolderNameLength + 12;
									int wFolderPathIdx = wFolderPathCharSetIdx + 2;
									int wFolderPathLength = msgs[wFolderPathCharSetIdx + 1] & 0xff;
									switch(msgs[wFolderPathCharSetIdx]){
									case 0:
										wFolderInfo.setFolderPath(msg.substring(wFolderPathIdx, wFolderPathIdx + wFolderPathLength));
										break;
									case 1:
										wFolderInfo.setFolderPath(Unescape(msgs, wFolderPathIdx, wFolderPathIdx + wFolderPathLength));
										break;
									default:
										break;
									}
									mCheckTypeOfReceiveListType = 0;
									if(mFolderInfoArray.size() > 0){
										if(wFolderInfo.getFolderIndex() == mFolderInfoArray.get(mFolderInfoArray.size() - 1).getFolderIndex() + 1){
											mFolderInfoArray.add(wFolderInfo);
										} else {
											cancelRequestFileList();
											mIsNeedResend = true;
										}
									} else {
										mFolderInfoArray.add(wFolderInfo);
									}
									Timer_Setting(7);
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 3:
						if(msgs.length >= 10){
							if(filelist_dialog_isShowing && mFileListType == 2){
								int wCurIndex = (msgs[6] & 0xff) << 8 | msgs[7] & 0xff;
								if(mTotalFileList.size() == wCurIndex){
									mFlagAddToTotalFileList = true;
								}
								if(mFlagAddToTotalFileList && !mIsCancelState){
									FileInfo wFileInfo = new FileInfo();
									wFileInfo.setFileIndex((msgs[6] & 0xff) << 8 | msgs[7] & 0xff);
									switch(msgs[8]){
									case 0:
										wFileInfo.setFileName(msg.substring(9, msgs.length));
										break;
									case 1:
										wFileInfo.setFileName(Unescape(msgs, 9));
										break;
									default:
										break;
									}
									mCheckTypeOfReceiveListType = 2;
									if(mTotalFileList.size() > 0){
										if(wFileInfo.getFileIndex() == mTotalFileList.get(mTotalFileList.size() - 1).getFileIndex() + 1){
											mTotalFileList.add(wFileInfo);
										} else {
											cancelRequestFileList();
											mIsNeedResend = true;
										}
									} else {
										mTotalFileList.add(wFileInfo);
									}
									Timer_Setting(7);
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 7:
						if(msgs.length >= 10){
							if(filelist_dialog_isShowing && mFileListType == 1){
								mFlagAddToFileList = true;
								if(mFlagAddToFileList && !mIsCancelState){
									FileInfo wFileInfo = new FileInfo();
									wFileInfo.setFileIndex((msgs[6] & 0xff) << 8 | msgs[7] & 0xff);
									switch(msgs[8]){
									case 0:
										wFileInfo.setFileName(msg.substring(9, msgs.length));
										break;
									case 1:
										wFileInfo.setFileName(Unescape(msgs, 9));
										break;
									default:
										break;
									}
									mCheckTypeOfReceiveListType = 1;
									if(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size() > 0){
										if(wFileInfo.getFileIndex() == ((FileInfo) mFolderInfoArray.get(mSelectedFolderIndex).getFileList()
												.get(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size() - 1)).getFileIndex() + 1){
											mFolderInfoArray.get(mSelectedFolderIndex).getFileList().add(wFileInfo);
										} else {
											cancelRequestFileList();
											mIsNeedResend = true;
										}
									} else {
										mFolderInfoArray.get(mSelectedFolderIndex).getFileList().add(wFileInfo);
									}
									Timer_Setting(7);
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 8:
						if(msgs.length >= 10){
							mMediaPlayingFolderIndex = ((msgs[8] & 0xff) << 8 | msgs[9] & 0xff) - 1;
						}
						if(msgs.length >= 8){
							mMediaPlayingFileIndex = ((msgs[6] & 0xff) << 8 | msgs[7] & 0xff) - 1;
							if(D) Log.i("UI_test", "playing file index : " + mMediaPlayingFileIndex);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					case 15:
						if(msgs.length == 6){
							mIsCancelState = false;
							if(mIsNeedResend){
								resendRequestFileList();
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
						
					default:
						break;
					}
					break;
					
				case 0x16:
					if(msgs.length >= 9){
						if(D) Log.i(TAG, "elapse time success");
						if (!rec_state) {
							if((msg.charAt(4) == 0x01)) {
								mPlayTime = "00:00";
							} else if(msg.charAt(4) == 0x06) {
								mPlayTime = msg.substring(5, 11);
							}
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x17:	
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "id3tag success");
					
						switch (msgs[5]) {						
						case 0 : 
						case 2 :
							mPlayContent = msg.substring(6, msgs.length);
							break;
							
						case 1 : 
							mPlayContent = Unescape(msgs, 6);
							break;
							
						default:
							break;
						}
						scroll_start_index = 0;
						scroll_stop = false;
						scroll_index_increase = false;
					
						Timer_Destory(9);
						Timer_Destory(10);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1D:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "mute success");
						if(msg.charAt(5) == 0x00) {
							Volume_mute = false;
						} else {
							Volume_mute = true;
						}

						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
						
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1E:	
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "eq success");
	
						mEqText = msg.substring(6, msgs.length);
						
						Message eq_display = mHandler.obtainMessage(59); 
						mHandler.sendMessage(eq_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1F:	
					switch (msgs[5]){
					case 0:
						if((msgs[4] == 0x02)&&(msgs.length == 7)){
							mCurSoundEffectIndex = msgs[6] & 0xFF;

							Message usereq_display = mHandler.obtainMessage(66); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 1:
						if((msgs[4] == 0x04)&&(msgs.length == 9)){
							mCurUserEqBassVal = msgs[6];
							mCurUserEqMidVal = msgs[7];
							mCurUserEqTrebleVal = msgs[8];
							
							Message usereq_display = mHandler.obtainMessage(67); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 2:
						if((msgs[4] == 0x09)&&(msgs.length == 14)){
							for(i = 0; i < 44; i++){
								if(((msgs[13-(i/8)] >> (i%8)) & 0x01) == 0x01) {
									mSupportedSoundEffectList[i] = true;
									
									if(D) Log.i("UI_test", "EQ supported index : " + i);
								} else {
									mSupportedSoundEffectList[i] = false;
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					default:
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						break;
					}
					break;
					
				case 0x25:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "repeat success");

						switch(msg.charAt(5)) {
						case 0x00:
							Repeat_index = 3;
							break;
	
						case 0x01:
							Repeat_index = 1;
							break;
	
						case 0x02:
							Repeat_index = 4;	
							break;
							
						case 0x04:
							Repeat_index = 0;
							break;
							
						default:	
							break;
						}
						Message repeat_renew = mHandler.obtainMessage(56);
						mHandler.sendMessage(repeat_renew);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x26:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "suffle success");

						switch(msg.charAt(5)) {
						case 0x01:
							Repeat_index = 2;	
							break;
						default:	
							break;
						}
						Message repeat_renew = mHandler.obtainMessage(56);
						mHandler.sendMessage(repeat_renew);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;

				case 0x27:	
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "smart dj success");
						if((msgs[5] == 0x0)){
							SmartDJIndex = 0;
						} else {
							SmartDJIndex = msgs[6];
						}	
						Message smartdj_renew = mHandler.obtainMessage(60); 
						mHandler.sendMessage(smartdj_renew);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;	
					
				case 0x29:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "eject cd success");
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2A:	
					if((msgs[4] == 0x05)&&(msgs.length == 10)){
						mDjEffectMode = msgs[5] & 0xFF;
						mDjEffectValue[0] = msgs[6] & 0xFF;
						mDjEffectValue[1] = msgs[7] & 0xFF;
						mDjEffectValue[2] = msgs[8] & 0xFF;
						mDjEffectValue[3] = msgs[9] & 0xFF;
						
						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2B:	
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						mDjProMode = msg.charAt(5);

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2D:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mDjEffectScratchMode = msgs[5] & 0xFF;

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
				
				default:
					if(D) Log.w(TAG, "Default Case - CD, iPod, SD, USB");
					break;
				}
				break;
				
			case -96:
				switch(msg.charAt(3)){
				case 0x02:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						if(D) Log.i(TAG, "Android volume success");
						volume_level_max = msg.charAt(5);
						volume = msg.charAt(6);
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x03:
					if(msgs.length >= 22){
						if(D) Log.i(TAG, "Android feature state success");
						if((msgs[6] & 0x01) == 0x01){
							Volume_mute = true;
						} else {
							Volume_mute = false;
						}
						volume_level_max = msg.charAt(7);
						volume = msg.charAt(8);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x05:
					if(D) Log.i(TAG, "NEXT_TRACK Key.");
					break;
					
				case 0x06:
					if(D) Log.i(TAG, "PREVIOUS_TRACK Key.");
					break;
					
				case 0x09:
					if(D) Log.i(TAG, "PLAYANDPAUSE Key.");
					break;
					
				case 0x0A:
					if(D) Log.i(TAG, "PLAY Key.");
					break;
					
				case 0x0B:
					if(D) Log.i(TAG, "PAUSE Key.");
					break;
					
				case 0x0C:
					if(D) Log.i(TAG, "Stop Key.");
					break;
					
				case 0x0F:
					if(D) Log.i(TAG, "BEGIN_FF Key.");
					break;
					
				case 0x10:
					if(D) Log.i(TAG, "END_FF Key.");
					break;
					
				case 0x11:
					if(D) Log.i(TAG, "BEGIN_REW Key.");
					break;
					
				case 0x12:
					if(D) Log.i(TAG, "END_REW Key.");
					break;
					
				case 0x1D:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "Android mute success");
						if(msg.charAt(5) == 0x00) {
							Volume_mute = false;
						} else {
							Volume_mute = true;
						}

						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
						
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1E:
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "Android eq success");

						mEqText = msg.substring(6, msgs.length);
						
						Message eq_display = mHandler.obtainMessage(59); 
						mHandler.sendMessage(eq_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1F:
					switch (msgs[5]){
					case 0:
						if((msgs[4] == 0x02)&&(msgs.length == 7)){
							mCurSoundEffectIndex = msgs[6] & 0xFF;
							
							Message usereq_display = mHandler.obtainMessage(66); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 1:
						if((msgs[4] == 0x04)&&(msgs.length == 9)){
							mCurUserEqBassVal = msgs[6];
							mCurUserEqMidVal = msgs[7];
							mCurUserEqTrebleVal = msgs[8];
							
							Message usereq_display = mHandler.obtainMessage(67); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 2:
						if((msgs[4] == 0x09)&&(msgs.length == 14)){
							for(i = 0; i < 44; i++){
								if(((msgs[13-(i/8)] >> (i%8)) & 0x01) == 0x01) {
									mSupportedSoundEffectList[i] = true;
									if(D) Log.i("UI_test", "EQ supported index : " + i);
								} else {
									mSupportedSoundEffectList[i] = false;
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					default:
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						break;
					}
					break;
					
				case 0x25:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "Android repeat success");
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2A:
					if((msgs[4] == 0x05)&&(msgs.length == 10)){
						mDjEffectMode = msgs[5] & 0xFF;
						mDjEffectValue[0] = msgs[6] & 0xFF;
						mDjEffectValue[1] = msgs[7] & 0xFF;
						mDjEffectValue[2] = msgs[8] & 0xFF;
						mDjEffectValue[3] = msgs[9] & 0xFF;
						
						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2B:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						mDjProMode = msg.charAt(5);

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2D:
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mDjEffectScratchMode = msgs[5] & 0xFF;

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				default:
					break;
				}
				break;
				
			case -64:
			case -63:
			case -62:
			case -61:
			case -48:
			case -47:
			case -32:
			case 80:
			case 81:
			case 82:
			case 96:
				switch(msg.charAt(3)){
				case 0x02:
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						if(D) Log.i(TAG, "iPod, AUX, PORTABLE volume success");
						volume_level_max = msg.charAt(5);
						volume = msg.charAt(6);
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x03:
					if(msgs.length >= 22){

						if(D) Log.i(TAG, "aux feature state success");
						
						switch(msg.charAt(5)){
						case 0x01:
							media_play_state = 2;
							break;
						case 0x02:	
							media_play_state = 1;
							break;
						default:   break;	
						}			
						
						if((msgs[6] & 0x01) == 0x01){
							Volume_mute = true;
						} else {
							Volume_mute = false;
						}

						volume_level_max = msg.charAt(7);
						volume = msg.charAt(8);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x17:	
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "id3tag success");
					
						switch (msgs[5]) {						
						case 0 : 
						case 2 :
							mPlayContent = msg.substring(6, msgs.length);
							break;
							
						case 1 :
							mPlayContent = Unescape(msgs, 6);
							break;
							
						default:
							break;
						}
						scroll_start_index = 0;
						scroll_stop = false;
						scroll_index_increase = false;
					
						Timer_Destory(9);
						Timer_Destory(10);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
				
				case 0x1D:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						if(D) Log.i(TAG, "aux mute success");
						if(msg.charAt(5) == 0x00) {
							Volume_mute = false;
						} else {
							Volume_mute = true;
						}

						mIsReceivedVolUpRes = true;
						mIsReceivedVolDownRes = true;
						
						Message volume_display = mHandler.obtainMessage(58); 
						mHandler.sendMessage(volume_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x1E:
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "eq success");

						mEqText = msg.substring(6, msgs.length);
						
						Message eq_display = mHandler.obtainMessage(59); 
						mHandler.sendMessage(eq_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;					
					
				case 0x1F:	
					switch (msgs[5]){
					case 0:
						if((msgs[4] == 0x02)&&(msgs.length == 7)){
							mCurSoundEffectIndex = msgs[6] & 0xFF;

							Message usereq_display = mHandler.obtainMessage(66); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 1:
						if((msgs[4] == 0x04)&&(msgs.length == 9)){
							mCurUserEqBassVal = msgs[6];
							mCurUserEqMidVal = msgs[7];
							mCurUserEqTrebleVal = msgs[8];
							
							Message usereq_display = mHandler.obtainMessage(67); 
							mHandler.sendMessage(usereq_display);
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					case 2:
						if((msgs[4] == 0x09)&&(msgs.length == 14)){
							for(i = 0; i < 44; i++){
								if(((msgs[13-(i/8)] >> (i%8)) & 0x01) == 0x01) {
									mSupportedSoundEffectList[i] = true;
									
									if(D) Log.i("UI_test", "EQ supported index : " + i);
								} else {
									mSupportedSoundEffectList[i] = false;
								}
							}
						} else {
							Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						}
						break;
					default:
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
						break;
					}
					break;
					
				case 0x27:	
					if(msgs.length >= 6){
						if(D) Log.i(TAG, "smart dj success");
						if((msgs[5] == 0x0)){
							SmartDJIndex = 0;
						} else {
							SmartDJIndex = msgs[6];
						}	
						Message smartdj_renew = mHandler.obtainMessage(60); 
						mHandler.sendMessage(smartdj_renew);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;	
					
				case 0x2A:	
					if((msgs[4] == 0x05)&&(msgs.length == 10)){
						mDjEffectMode = msgs[5] & 0xFF;
						mDjEffectValue[0] = msgs[6] & 0xFF;
						mDjEffectValue[1] = msgs[7] & 0xFF;
						mDjEffectValue[2] = msgs[8] & 0xFF;
						mDjEffectValue[3] = msgs[9] & 0xFF;
						
						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2B:	
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						mDjProMode = msg.charAt(5);

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x2D:	
					if((msgs[4] == 0x01)&&(msgs.length == 6)){
						mDjEffectScratchMode = msgs[5] & 0xFF;

						Message djmode_display = mHandler.obtainMessage(65); 
						mHandler.sendMessage(djmode_display);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
				
				default:
					if(D) Log.w(TAG, "Default Case - AUX, PORTABLE, Minor="+(int)(byte)msg.charAt(3));
					break;
				}
				break;	
				
			case 12:
				switch(msgs[3]){
				case 0:
					if((msgs[4] == 0x03)&&(msgs.length == 8)) {
						mFirmwareChipType = msgs[5] & 0xFF;
						if(msgs[7] == 1) {
							mFirmwareIgnoreDisable = true;
						} else {
							mFirmwareIgnoreDisable = false;
						}
						mSupportedFirmwareCnt = 0;
						mFirmwareInfoList.clear();
						for(int index = 0; index < 8; index++) {
							String wUpdateType;
							
							switch(index) {
							case 0:
								wUpdateType = "MAIN";
								break;
							case 1:
								wUpdateType = "MICOM";
								break;
							case 2:
								wUpdateType = "EQ";
								break;
							case 3:
								wUpdateType = "DSP";
								break;
							case 4:
								wUpdateType = "TOUCH";
								break;
							default:
								wUpdateType = "ETC.";
								break;
							}
							mFirmwareInfoList.add(new FirmwareInfo(wUpdateType, index));
							
							if((msgs[6] & (1<<index)) != 0) {
								mSupportedFirmwareType[index] = true;
								mSupportedFirmwareCnt++;
								mFirmwareInfoList.get(index).setmIsSupported(true);
							} else {
								mSupportedFirmwareType[index] = false;
								mFirmwareInfoList.get(index).setmIsSupported(false);
							}
							
							if(msgs[7] == 1) {
								mFirmwareInfoList.get(index).setmIgnoreDisable(true);
							}
						}

						Message renew_setting_msg = mHandler.obtainMessage(84);
						mHandler.sendMessage(renew_setting_msg);

					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 1:
					if(msgs.length >= 6) {
						
						mFirmwareType = msgs[5] & 0xFF;
						mFirmwareInfoType = msgs[6] & 0xFF;
						
						switch(mFirmwareInfoType) {
						case 0:
							switch(msgs[7]) {
							case 0:
							case 2:
								mProductNo = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mProductNo = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mProductNo = msg.substring(8, msgs.length);
								break;
							}

							if(D) Log.i("opp_test", "Product No. : " + mProductNo);
							mFirmwareInfoList.get(mIsCheckingIdx).setmProductID(mProductNo);
		
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);								
											} else {
												mTimeCnt++;
												byte[] buffer = {12, 1, 2, (byte) mFirmwareType, 1};
												Request_Send_Data(buffer);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								};
								 
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							mPreventCdnSameCheck = false;
							break;
						case 1: 
							switch(msgs[7]) {
							case 0:
							case 2:
								mProductName = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mProductName = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mProductName = msg.substring(8, msgs.length);
								break;
							}

							if(D) Log.i("opp_test", "Product Name : " + mProductName);
							mFirmwareInfoList.get(mIsCheckingIdx).setmDeviceID(mProductName);
		
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);
											} else {
												mTimeCnt++;
												byte[] buffers = {12, 1, 2, (byte) mFirmwareType, 2};
												Request_Send_Data(buffers);
											}
										} catch (Exception e){ e.printStackTrace(); } 
									}
								};
								
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							break;
						case 2: 
							switch(msgs[7]) {
							case 0:
							case 2:
								mModelName = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mModelName = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mModelName = msg.substring(8, msgs.length);
								break;
							}
							
							if(D) Log.i("opp_test", "Model Name : " + mModelName);
							mFirmwareInfoList.get(mIsCheckingIdx).setmModelName(mModelName);
							
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);
											} else {
												mTimeCnt++;
												byte[] buffers = {12, 1, 2, (byte) mFirmwareType, 3};
												Request_Send_Data(buffers);
											}
										} catch (Exception e){ e.printStackTrace(); } 
									}
								};
								
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							break;
						case 3: 
							switch(msgs[7]) {
							case 0:
							case 2:
								mFirmType = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mFirmType = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mFirmType = msg.substring(8, msgs.length);
								break;
							}
							
							if(D) Log.i("opp_test", "Firm Type : " + mFirmType);
							mFirmwareInfoList.get(mIsCheckingIdx).setmFWType(mFirmType);
							
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);
											} else {
												mTimeCnt++;
												byte[] buffers = {12, 1, 2, (byte) mFirmwareType, 4};
												Request_Send_Data(buffers);
											}
										} catch (Exception e){ e.printStackTrace(); } 
									}
								};
								
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							break;
						case 4: 
							switch(msgs[7]) {
							case 0:
							case 2:
								mImageVer = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mImageVer = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mImageVer = msg.substring(8, msgs.length);
								break;
							}
							
							if(D) Log.i("opp_test", "Image Ver. : " + mImageVer);
							mFirmwareInfoList.get(mIsCheckingIdx).setmImageVersion(mImageVer);
							
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);
											} else {
												mTimeCnt++;
												byte[] buffers = {12, 1, 2, (byte) mFirmwareType, 5};
												Request_Send_Data(buffers);
											}
										} catch (Exception e){ e.printStackTrace(); } 
									}
								};
								
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							break;
						case 5: 
							switch(msgs[7]) {
							case 0:
							case 2:
								mCountryCode = msg.substring(8, msgs.length);
								break;
							case 1:
							case 3:
								mCountryCode = Unescape(msgs, 8);
								break;
							case 4:
								break;
							default:
								mCountryCode = msg.substring(8, msgs.length);
								break;
							}
							
							if(D) Log.i("opp_test", "Country Code : " + mCountryCode);
							mFirmwareInfoList.get(mIsCheckingIdx).setmCountyCode(mCountryCode);
							
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							if(mFirmwareInfoReqTimer == null) {
								TimerTask wFirmInfoReqTask = new TimerTask() {
									int mTimeCnt = 0;
									public void run() {
										try {
											if(mTimeCnt > 5) {
												Message wCancelMsg = mHandler.obtainMessage(81);
												mHandler.sendMessage(wCancelMsg);
											} else {
												mTimeCnt++;
												byte[] buffers = {12, 1, 2, (byte) mFirmwareType, 6};
												Request_Send_Data(buffers);
											}
										} catch (Exception e){ e.printStackTrace(); } 
									}
								};
								
								mFirmwareInfoReqTimer = new Timer();
								mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 1000);
							}
							break;
						case 6: 
							if(mFirmwareInfoReqTimer != null) {
								mFirmwareInfoReqTimer.cancel();
								mFirmwareInfoReqTimer = null;
							}
							
							mCompleteResEnable = msgs[8] & 0xFF;
							
							if(mCompleteResEnable == 1) {
								mFirmwareInfoList.get(mIsCheckingIdx).setmCompleteResEnable(true);
							} else {
								mFirmwareInfoList.get(mIsCheckingIdx).setmCompleteResEnable(false);
							}
							
							if(!mPreventCdnSameCheck) {
								Message wVersionCheckMsg = mHandler.obtainMessage(80);
								mHandler.sendMessage(wVersionCheckMsg);
							}
							
							mPreventCdnSameCheck = true;
							break;
						case 7: 
							if(mIsCheckingIdx == mFirmwareType) {
								if(msgs.length <= 104 || !isFieldInPacket(msgs, 8) || !isFieldInPacket(msgs, 24)
										|| !isFieldInPacket(msgs, 40) || !isFieldInPacket(msgs, 56)
										|| !isFieldInPacket(msgs, 72) || !isFieldInPacket(msgs, 88)) {
									Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
									break;
								}
								if(mFirmwareInfoReqTimer != null) {
									mFirmwareInfoReqTimer.cancel();
									mFirmwareInfoReqTimer = null;
								}
								
								// each field: length byte followed by up to 15 bytes of data
								switch(msgs[7]) {
								case 0:
								case 2:
									mProductNo = msg.substring(9, msgs[8] + 9);
									mProductName = msg.substring(25, msgs[24] + 25);
									mModelName = msg.substring(41, msgs[40] + 41);
									mFirmType = msg.substring(57, msgs[56] + 57);
									mImageVer = msg.substring(73, msgs[72] + 73);
									mCountryCode = msg.substring(89, msgs[88] + 89);
									mCompleteResEnable = msgs[104] & 0xFF;
									break;
								case 1:
								case 3:
									mProductNo = Unescape(msgs, 9, msgs[8] + 9);
									mProductName = Unescape(msgs, 25, msgs[24] + 25);
									mModelName = Unescape(msgs, 41, msgs[40] + 41);
									mFirmType = Unescape(msgs, 57, msgs[56] + 57);
									mImageVer = Unescape(msgs, 73, msgs[72] + 73);
									mCountryCode = Unescape(msgs, 89, msgs[88] + 89);
									mCompleteResEnable = msgs[104] & 0xFF;
									break;
								case 4:
									break;
								default:
									mProductNo = msg.substring(9, msgs[8] + 9);
									mProductName = msg.substring(25, msgs[24] + 25);
									mModelName = msg.substring(41, msgs[40] + 41);
									mFirmType = msg.substring(57, msgs[56] + 57);
									mImageVer = msg.substring(73, msgs[72] + 73);
									mCountryCode = msg.substring(89, msgs[88] + 89);
									mCompleteResEnable = msgs[104] & 0xFF;
									break;
								}
	
								if(D) Log.i("RESPONSE", "mProductNo : " + mProductNo);
								if(D) Log.i("RESPONSE", "mProductName : " + mProductName);
								if(D) Log.i("RESPONSE", "mModelName : " + mModelName);
								if(D) Log.i("RESPONSE", "mFirmType : " + mFirmType);
								if(D) Log.i("RESPONSE", "mImageVer : " + mImageVer);
								if(D) Log.i("RESPONSE", "mCountryCode : " + mCountryCode);
								if(D) Log.i("RESPONSE", "mCompleteResEnable : " + mCompleteResEnable);
								if(D) Log.i("RESPONSE", "mPreventCdnSameCheck : " + mPreventCdnSameCheck);
								if(D) Log.i("RESPONSE", "mIsCheckingIdx : " + mIsCheckingIdx);
								
								boolean wDoubleChkOk = false;
								
								if(mFirmwareInfoList.size() > mIsCheckingIdx && mFirmwareInfoList.get(mIsCheckingIdx).getmModelName() == null){
									wDoubleChkOk = true;
								}
								
								if(mFirmwareInfoList.size() > mIsCheckingIdx) {
									mFirmwareInfoList.get(mIsCheckingIdx).setmProductID(mProductNo);
									mFirmwareInfoList.get(mIsCheckingIdx).setmDeviceID(mProductName);
									mFirmwareInfoList.get(mIsCheckingIdx).setmModelName(mModelName);
									mFirmwareInfoList.get(mIsCheckingIdx).setmFWType(mFirmType);
									mFirmwareInfoList.get(mIsCheckingIdx).setmImageVersion(mImageVer);
									mFirmwareInfoList.get(mIsCheckingIdx).setmCountyCode(mCountryCode);
								 
									if(mCompleteResEnable == 1) {
										mFirmwareInfoList.get(mIsCheckingIdx).setmCompleteResEnable(true);
									} else {
										mFirmwareInfoList.get(mIsCheckingIdx).setmCompleteResEnable(false);
									}
								  
									if(wDoubleChkOk){
										Message wVersionCheckMsg = mHandler.obtainMessage(80);
										mHandler.sendMessage(wVersionCheckMsg); 
									}
								}
							} 
							break;
						default:
							break;
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 2:
					if((msgs[4] == 0x02)&&(msgs.length == 7)&&(msgs[6] == mCurDownloadingFirmType)) {
						switch(msgs[5]) {
						case 2:
							Message firmware_transfer_ready_message = mHandler.obtainMessage(87); 
							mHandler.sendMessage(firmware_transfer_ready_message);
							break;
						default:
							break;
						}
					}
					break;
					
				case 3:
				{
					if(D) Log.i("opp_test", "Cancel Response is " + (int)msgs[5]);
					Message wCancelResMsg = mHandler.obtainMessage(81);
					mHandler.sendMessage(wCancelResMsg);
					break;
				}
					
				case 4:
				{
					Message wAppCompleteMsg = mHandler.obtainMessage(82);
					mHandler.sendMessage(wAppCompleteMsg);
					break;
				}
					
				default: break;
				}
				break;
				
			case 13:
				switch(msg.charAt(3)){
				case 0x05:
					if((msgs[4] & 0xff) > 0 ){
						String sTemp = msg.substring(5, msgs.length);
					
						int iEndOfCheckSum = sTemp.indexOf(0x0A , 0);
						
						if(iEndOfCheckSum > 0){
							MassProductionCheckSum = msg.substring(5, iEndOfCheckSum + 5);
							MassProductionVersionInfo = msg.substring(iEndOfCheckSum + 5 + 1, msgs.length);								
						} 						

						Message mp_message = mHandler.obtainMessage(48); 
						mHandler.sendMessage(mp_message);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x08:
					if((msgs[4] >= 0x02)){						
						if((msg.charAt(5)) == 0x01 && (msg.charAt(6) == 0x01)) {
							Notice_Current_Time_to_Set();
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0C: 
					if((msgs[4] == 0x08)&&(msgs.length == 13)){
						if(D) Log.i(TAG, "utility alarm success");

						if(msgs[5] == 1){				
							mAlarmInfo.setOnTimeHour(msgs[7]);
							mAlarmInfo.setOnTimeMin(msgs[8]);
						}
						mAlarmInfo.setOnOff(msgs[6]);
						mAlarmInfo.setSoundFunc(msgs[9]);
						switch (msgs[9]) {						
						case -128:
							mAlarmInfo.setSoundFuncText("Tuner");
							break;
						case -127:
							mAlarmInfo.setSoundFuncText("Tuner");
							break;
						case -126:
							mAlarmInfo.setSoundFuncText("Tuner");
							break;
						case -125:
							mAlarmInfo.setSoundFuncText("DAB");
							break;
						case 16:
							mAlarmInfo.setSoundFuncText("CD");
							break;
						case 32:
							mAlarmInfo.setSoundFuncText("iPod");
							break;
						case 48:
							mAlarmInfo.setSoundFuncText("SD");
							break;
						case 64:
							if(alarm_function_list_media[4] == true){
								mAlarmInfo.setSoundFuncText("USB1");
							} else {
								mAlarmInfo.setSoundFuncText("USB");
							}
							break;
						case 65:
							if(alarm_function_list_media[3] == true){
								mAlarmInfo.setSoundFuncText("USB2");
							} else {
								mAlarmInfo.setSoundFuncText("USB");
							}
							break;
						case 80:
							if(alarm_function_list_media[7] == true){
								mAlarmInfo.setSoundFuncText("AUX1");
							} else {
								mAlarmInfo.setSoundFuncText("AUX");
							}
							break;
						case 81:
							mAlarmInfo.setSoundFuncText("AUX-MIC");
							break;
						case 82:
							mAlarmInfo.setSoundFuncText("AUX2");
							break;
						case 96:
							mAlarmInfo.setSoundFuncText("Portable");
							break;
						case 112:
							mAlarmInfo.setSoundFuncText("TAPE");
							break;
						default:
							break;
						}
						
						volume_level_max = msgs[10];
						mAlarmInfo.setVolume(msgs[11]);

						Message renew_msg = mHandler.obtainMessage(44); 
						mHandler.sendMessage(renew_msg);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0D:
					if(msgs[4] > 0){
						if(D) Log.i(TAG, "utility alarm function list success");
						
						for(i = 0; i < alarm_function_list_media.length; i++){
							alarm_function_list_media[i] = false;
						}
						for(i = 0; i < alarm_function_list_radio.length; i++){
							alarm_function_list_radio[i] = false;
						}
						
						for(i=0; i<msg.charAt(4) && 5 + i < msgs.length; i++){
							switch(msgs[5 + i]){
								case -128:	
									alarm_function_list_radio[0] = true;
									break;
								case -127:	
									alarm_function_list_radio[0] = true;
									break;
								case -126:	
									alarm_function_list_radio[0] = true;
									break;
								case -125:	
									alarm_function_list_radio[3] = true;
									break;	
								case 16:	
									alarm_function_list_media[0] = true;
									break;
								case 32:
									alarm_function_list_media[1] = true;
									break;
								case 48:
									alarm_function_list_media[2] = true;
									break;
								case 64:	
									alarm_function_list_media[3] = true;	
									break;
								case 65:	
									alarm_function_list_media[4] = true;	
									break;
								case 80:
									alarm_function_list_media[5] = true;
									break;
								case 81:
									alarm_function_list_media[6] = true;
									break;
								case 82:		
									alarm_function_list_media[7] = true;
									break;	
								case 96:
									alarm_function_list_media[8] =true;
									break;
								case 112:
									alarm_function_list_media[9] = true;
									break;									
								default:
									break;
							}
						}
					}else{
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}					
					break;		
					
				case 0x14: 
					if((msgs[4] == 0x02)&&(msgs.length == 7)){
						if(D) Log.i(TAG, "utility sleep success");

						if(msg.charAt(5) == 0x01){
							sleep_count = Integer.toString(msgs[6]&0xff);
							timer_show = true;
							mSleepDisplayType = 2;
							if(msgs[6] == 0x00){
								Message message = mHandler.obtainMessage(1); 
								Bundle bundle = new Bundle(); 
								bundle.putString("toast", "Sleep Time Up!!\nAudio Set Will Be Turned Off"); 
								message.setData(bundle); 
								mHandler.sendMessage(message);
								if(mp.isPlaying()){							
									mp.pause();
									mobile_play_state = 1;									
									Timer_Destory(11);										
									Message timer_on_message = mHandler.obtainMessage(31); 
									mHandler.sendMessage(timer_on_message);
								}	
							} else if(msgs[6] == 0x01){
								Message sleep_power_off_message = mHandler.obtainMessage(46); 	
								mHandler.sendMessage(sleep_power_off_message);
							}
						} else {
							timer_show = false;
							mSleepDisplayType = 2;
						}
						
						Message renew_msg = mHandler.obtainMessage(44); 
						mHandler.sendMessage(renew_msg);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;			
					
				case 0x16:
					if(msgs[4] >= 0x03){
						BatteryMaxLevel = msgs[6];
						BatteryLevel = msgs[7];
						BatteryGauge = (float)(BatteryLevel*100.0/(float)BatteryMaxLevel);
						
						Message setmsg = mHandler.obtainMessage(39);
						mHandler.sendMessage(setmsg);
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				default:
					break;
				}
				break;
			
			default:
				break;
			}
		
		}
		
		if(msgs[3] != 2) {
			Message update_playinfo = mHandler.obtainMessage(57); 
			mHandler.sendMessage(update_playinfo);
		}
	}
}
