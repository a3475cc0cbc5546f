package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class MainView extends View implements Define {

	Context con;
	Handler mHandler;
	Resources res;
	static MediaPlayer mp;

	int screen_orientation;

  final static String MUSIC_SERVICE_COMMAND = "com.android.music.musicservicecommand";
  final static String MUSIC_COMMAND_STOP = "pause";

	/**
	 * last_mode_buf starts at the same value, 93, so the first comparison of modes sees no change.
	 */
	static int state = 93;
	static boolean External_Input_Mode = false;
	static boolean spp_connected = false;
	static boolean dab_play_check = false;
	static int dab_signal_strength = -1;
	static String DAB_temp_channel;

	static long total_size;

	static boolean autocount_true = false;
	static boolean autorandom_check = false;
	static int media_state = -1;
	static int radio_state = -1;
	static int dab_state = -1;
  static int current_major_type = 0;

	static boolean xMedia[] = new boolean[20];
	static boolean xRadio[] = new boolean[4];

	static boolean bInternetStreamService = false;
	static boolean alarm_function_list_media[] = new boolean[16];
	static boolean alarm_function_list_radio[] = new boolean[4];

	static int alarm_on_hour, alarm_on_minute;
	static int alarm_off_hour, alarm_off_minute, alarm_volume;
	static int alarm_sound_mode = 0x40;
	static int fm_frequency_step_interval = 50;

	static String file_number;

	static boolean Lock_vibration = false;

	static int BatteryLevel;
	static int BatteryMaxLevel;
	static float BatteryGauge = 0;
	static boolean rec_state = false;

	static int SPP_Connection_Type;

	static String Device_Name = "";
	static String SetName = "Not Connected";

	static String MassProductionCheckSum = "C/S  :  0x0";
	static String MassProductionVersionInfo = "MICOM   :        \n"
	+ "MCS     :        \n"
	+ "Touch   :        \n"
	+ "EQ      :         (CS:0x0)\n"
	+ "AIRPLAY :         \n"
	+ "BT-MM   :         \n"
	+ "Option  :\n"
	+ "  00 00 00 00 00\n"
	+ "  00 00 00 00 00\n";

	int disk_type;
	String last_input_index;
	int last_select_state;

	static String[] Channel_index = new String[10]; 
	static int preset_num;
	static List<String> Preset_Item_Name = new ArrayList<String>();
	static boolean Volume_mute = false;

	static boolean[][] Feature = new boolean[24][32];

	static boolean Alarm_Feature = false;
	static boolean Sleep_Feature = false;
	static boolean Power_Feature = false;

	static boolean[] Repeat_Feature = new boolean[6];
	static boolean[] Shuffle_Feature = new boolean[5];
	static int[] Storage_State = new int[4];

	static boolean[] Mixed_Repeat_Shuffle = new boolean[4];
	static int Repeat_index = 3; 

	int scroll_range_ID3TAG;
	int scroll_range_DAB_CH_NAME;
	int scroll_start_index;

	Timer scroll_increase_timer;
	Timer scroll_sleep_timer;
	Timer rew_timer;
	Timer ff_timer;
	Timer long_touch_timer;
	Timer list_renew_timer;
	Timer preset_list_renew_timer;
	Timer elapsed_timer;  
	Timer volume_timer;
	Timer preset_channel_timer;
  Timer pause_timer;
  Timer supported_feature_timer;
  Timer supported_mode_timer;
  Timer mUpdateSequenceReqTimer;
  Timer mFirmwareInfoReqTimer;
  Timer mDjEffectScratchTimer;
  Timer mVolumeAutoResTimer;
  Timer mStorePresetAckTimer;
  Timer mClearPresetAckTimer;
  Timer mClockUpdateTimer;

	ProgressDialog prodialog;

	boolean filelist_dialog_isShowing = false;
	boolean presetlist_dialog_isShowing = false;
	boolean pause_display_flag = false;

	Timer extended_supported_feature_timer;

	int scroll_interval = 0;
	boolean scroll_stop = false;

	boolean player_auto = false;
	boolean player_random;

	static int volume;

	FileInOut fileOption = new FileInOut();

	int BatteryLevel_0_DrawableID = -1;
	int BatteryLevel_1_DrawableID = -1;
	int BatteryLevel_2_DrawableID = -1;
	int BatteryLevel_3_DrawableID = -1;
	int BatteryLevel_4_DrawableID = -1;
	int BatteryLevel_5_DrawableID = -1;
	int BatteryLevel_6_DrawableID = -1;
	int BatteryLevel_7_DrawableID = -1;  

	String sleep_count = "180";
	boolean preset_mode = false;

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
	/**
	 * True means no volume response is outstanding, so the first volume request can be sent.
	 */
	boolean mIsReceivedVolUpRes = true;
	boolean mIsReceivedVolDownRes = true;

	/**
	 * This field initializer runs after super(context), so getContext() already returns the
	 * context here.
	 */
	AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE); 
	static int Avolume;
	static int volume_level_max;
	int nMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	boolean mIsNeedScrolling = false;
	boolean mIsNeedElaspedTimerEnd = true;
	boolean mIsRequestedSupportedFeatureList = false;
	boolean mIsRequestedTimeSync = false;

	boolean sound_load_error_flag = false;
	boolean play_routine_lock = false;

  static boolean flag_buffer_access;
  int volume_percent;

  boolean scroll_index_increase = false;

	static int mAlarmOnOff;

  int[] mExtendedFeatureModeIndex = new int[24];
	int Mobile_Repeat_index = 3; 

	boolean[][] mExtendedFeature;
  static int SmartDJIndex = (0);

	boolean mFirmwareUpdateFeature = false;
  boolean mIsSupportedExtendedFeatureList = false;
	boolean mNfcDirectPlayFeature = false;

	boolean D = false;

	String TAG = "MCS_LOGIC";

	Intent intent = new Intent(MUSIC_SERVICE_COMMAND);

	String Version_Info = "1.0";
	String sManufacturer = "";
	String mAlarmSound = "";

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
	boolean[] mLongTouch = {false, false, false, false};

	List<String> mFileItemName = new ArrayList<String>(); 
	List<String> mFileItemIndex = new ArrayList<String>(); 
	List<FileInfo> mTotalFileList = new ArrayList<FileInfo>(); 
	int mTotalFileAtAllTab = -1;

	List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>(); 
  int mTotalFolderAtFolderTab = -1;
  int mSelectedFolderIndex = -1;

	/**
	 * One changed-flag per list tab. All start true, so every tab loads its data the first time.
	 */
	boolean[] mIsDataChanged = {true, true, true, true};

	int mCheckTypeOfReceiveListType = 0;
	boolean mFlagAddToFolderList = false;
	boolean mFlagAddToTotalFileList = false;
	boolean mFlagAddToFileList = false;
  boolean mIsCancelState = false;
  boolean mIsNeedResend = false;
  int mFileListType = 0;
  boolean mIsCheckedFeatureList = false;
  int mSleepDisplayType = 0;

  AlarmInfo mAlarmInfo = new AlarmInfo();
  
	int mDjEffectMode = 0;
	int[] mDjEffectValue = new int[4];
  /**
   * 0xFF is the starting scratch mode, which differs from the 0 starting value of the other DJ
   * modes.
   */
  int mDjEffectScratchMode = 0xFF;
  int mDjEffectScratch = 1;
  int mDjProMode = 0;

  boolean mDjEffectEnable = false;

  int mCurSoundEffectIndex = 0;
  boolean[] mSupportedSoundEffectList = new boolean[44];

  int mCurUserEqBassVal = 0;
  int mCurUserEqMidVal = 0;
  int mCurUserEqTrebleVal = 0;

  /**
   * A 64 KiB ring buffer. remained_buffer_count starts at its full capacity, and the read and
   * write pointers start at 0. flag_buffer_wrapped marks when writing has wound past the end.
   */
  static byte[] main_buffer = new byte[65536]; 
  static byte[] temp_buffer_to_write = new byte[1024];

  static int temp_buffer_index = 0;

	static int size_to_write = 0; 
	static int written_buffer_count = 0; 

	static int remained_buffer_count = 65536;	 
	static int ptr_read_buffer = 0;
	static int ptr_write_buffer = 0;
	static boolean flag_buffer_wrapped = false;
	static boolean flag_add_to_file_list = false;
	static boolean flag_add_to_preset_list = false;
  static boolean flag_pause_by_phone_call = false;
	boolean mIsCompleteUpdateSongList = true;
	boolean mIsUnmountedSdCard = false;
  boolean mIsNeedAlbumArtAnimation = false;
  boolean mIsNeedMediaScanningProcess = false;

  static boolean option_maximize;

  static boolean flag_mute_key_unlock = true;
  static boolean flag_copy_started = false;

  static boolean flag_dab_scanning = false;
  static int AutoConnect_state = 0;

  boolean mIsOpenedFunctionListDrawer = false;

  int mFirmwareChipType = -1;
  boolean[] mSupportedFirmwareType = new boolean[8];
  int mSupportedFirmwareCnt = 0;
  int mFirmwareType = -1;
  int mFirmwareInfoType = -1;
  String mProductNo = "";
  String mProductName = "";
  String mModelName = "";

  String mFirmType = "";
  String mImageVer = "";
  String mCountryCode = "";

  int mCompleteResEnable = -1;
  List<FirmwareInfo> mFirmwareInfoList = new ArrayList<FirmwareInfo>();
  
  boolean mFirmwareIgnoreDisable = false;
  int mIsCheckingIdx = -1;
  boolean mPreventCdnSameCheck = false;
  int mCurDownloadingFirmType = -1;

  int mLocalInfo = 0;
  boolean mIsCompleteReceiveFeatureInfo = true;

	int song_random;

	static int mobile_play_state = 0; 
	static int media_play_state;

  int last_mode_buf = 93;

	static int time_display_mode;

  int sutorandom_count;

	static int[] auto_check;

  Typeface Default_font;
  Typeface CheckSum_font;

  list lt;	

	boolean Time_on = false;

	int i;
	int j;

	static Random rand;
	Vibrator vib;

  /**
   * Background job that rebuilds the song, artist and album lists from the list helper.
   * mIsCompleteUpdateSongList stays false while it runs, and afterwards too if a media-scanning
   * follow-up is requested.
   */
  class UpdateSongListThread extends Thread {
    @Override
    public void run() {
      mIsCompleteUpdateSongList = false;
      // If the media scanner is busy, the thread waits on its own monitor. It goes on only once
      // something notifies this thread object. An interrupt is logged and the build goes on
      // anyway.
      if(isMediaScannerRunning())
      {
        try {
          synchronized (this) {
            this.wait();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }   
      }
      
      // The artist and album lists are built after updateSongList, which is where lt.count comes
      // from.
      lt.updateSongList();

      lt.artistList();
      lt.albumList();

      // auto_check gets one slot per song, so it has to be sized only after updateSongList has set
      // lt.count.
      auto_check = new int[lt.count];

      // The cursor is closed only after all three lists have been read from it.
      if(lt.cur!= null){
        lt.cur.close();
      }

      // When a scan follow-up is pending, message 77 is posted and the flag is cleared, and
      // completion is not marked here. Otherwise the update is marked complete.
      if(mIsNeedMediaScanningProcess)
      {
        Message wMsg = mHandler.obtainMessage(77);
        mHandler.sendMessage(wMsg);
        mIsNeedMediaScanningProcess = false;
      }
      else
      {
        mIsCompleteUpdateSongList = true;
      }
    }
  }

	public MainView(Context context) {
		super(context);
		con = context;
	}

	/**
	 * Main constructor. The context must be an Activity, because the window manager is reached
	 * through a cast further down.
	 */
	public MainView(Context context, Handler handle) {
		super(context);

		if(D) {
			Log.i("BTRemote", "*************************************************");
			Log.i("BTRemote", "MainView(Context context,Handler handle)");
			Log.i("BTRemote", "*************************************************");
		}


		mHandler = handle;
		con = context;

		res = context.getResources();

    // If the package cannot be found, the version shows as "Unidentified" instead of staying at
    // the default "1.0".
    try {
      PackageInfo infor  = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
      Version_Info = infor.versionName;
    }catch (PackageManager.NameNotFoundException e) {
      if(D) Log.w(TAG, "VersionName Error");
      Version_Info = "Unidentified";
    }

		// The MediaPlayer is static and shared by every MainView, so it is created only once per
		// process.
		if(mp==null)
			mp = new MediaPlayer();

		mPlayContent = res.getString(R.string.play_content);

    sManufacturer = Build.MANUFACTURER;

    DisplayMetrics dm = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    
    // A square screen counts as portrait (0); only a screen wider than it is tall gives 1.
    if(dm.heightPixels >= dm.widthPixels) {
      screen_orientation = 0;
    } else {
      screen_orientation = 1;
    }

		// The static connection flag is reset on every construction, because statics outlive
		// earlier views.
		spp_connected = false;

		// Message 할당.
		init_Message();

    // The watch thread is only created here; it is started at the end of the constructor.
    // flag_buffer_access is raised once the thread object exists.
    watchThread = new WatchBufferThread();
    flag_buffer_access = true;

    rand = new Random();

		lt = new list(context);

    Default_font = Typeface.createFromAsset(context.getAssets(), "fonts/droidsans.ttf");
    CheckSum_font = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansMono.ttf");

		vib = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));

		BatteryLevel_0_DrawableID = R.drawable.icon_battery_level_0;
		BatteryLevel_1_DrawableID = R.drawable.icon_battery_level_1;
		BatteryLevel_2_DrawableID = R.drawable.icon_battery_level_2;
		BatteryLevel_3_DrawableID = R.drawable.icon_battery_level_3;
		BatteryLevel_4_DrawableID = R.drawable.icon_battery_level_4;
		BatteryLevel_5_DrawableID = R.drawable.icon_battery_level_5;
		BatteryLevel_6_DrawableID = R.drawable.icon_battery_level_6;
		BatteryLevel_7_DrawableID = R.drawable.icon_battery_level_7;

		Avolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// This 40 is always overwritten below by the stored "volume_level_max" preference.
		volume_level_max = 40;

		mAlarmInfo.setOnTimeHour(fileOption.getIntSharedPreference(con,
				"alarm_on_hour"));
		mAlarmInfo.setOnTimeMin(fileOption.getIntSharedPreference(
				con, "alarm_on_minute"));

    //upload from SharedPreferences for alarm sound.
		mAlarmInfo.setSoundFuncText(fileOption.getSharedPreference(con, "alarm_item_sound"));
		// With no stored alarm sound, "USB" is assumed, so the equals chain below never sees null.
		if(mAlarmInfo.getSoundFuncText() == null)
		{
			mAlarmInfo.setSoundFuncText("USB");
		}
		// Maps the stored source name to its function code. A name with no match leaves the sound
		// function as it was.
		if(mAlarmInfo.getSoundFuncText().equals("CD"))
			mAlarmInfo.setSoundFunc(16);
		else if(mAlarmInfo.getSoundFuncText().equals("AUX1"))
			mAlarmInfo.setSoundFunc(80);
		else if(mAlarmInfo.getSoundFuncText().equals("AUX-MIC"))
			mAlarmInfo.setSoundFunc(81);
		else if(mAlarmInfo.getSoundFuncText().equals("AUX2"))
			mAlarmInfo.setSoundFunc(82);
		else if(mAlarmInfo.getSoundFuncText().equals("Portable"))
			mAlarmInfo.setSoundFunc(96);
		else if(mAlarmInfo.getSoundFuncText().equals("iPod"))
			mAlarmInfo.setSoundFunc(32);
		else if(mAlarmInfo.getSoundFuncText().equals("TAPE"))
			mAlarmInfo.setSoundFunc(112);
		else if(mAlarmInfo.getSoundFuncText().equals("USB1"))
			mAlarmInfo.setSoundFunc(64);
		else if(mAlarmInfo.getSoundFuncText().equals("USB2"))
			mAlarmInfo.setSoundFunc(65);
		else if(mAlarmInfo.getSoundFuncText().equals("SD"))
			mAlarmInfo.setSoundFunc(48);
		else if(mAlarmInfo.getSoundFuncText().equals("FM Radio"))
			mAlarmInfo.setSoundFunc(-127);
		else if(mAlarmInfo.getSoundFuncText().equals("DAB"))
			mAlarmInfo.setSoundFunc(-125);
		else if(mAlarmInfo.getSoundFuncText().equals("Tuner"))
			mAlarmInfo.setSoundFunc(-127);
		else if(mAlarmInfo.getSoundFuncText().equals("USB"))
		{
			// Generic "USB" resolves to the first source the device reports: index 3 gives 64,
			// index 4 gives 65. If neither is set, the function is left unchanged.
			if(alarm_function_list_media[3])
				mAlarmInfo.setSoundFunc(64);
			else if(alarm_function_list_media[4])
				mAlarmInfo.setSoundFunc(65);
		}
		else if(mAlarmInfo.getSoundFuncText().equals("AUX"))
		{
			// Generic "AUX" prefers index 5 (80) over index 7 (82).
			if(alarm_function_list_media[5])
				mAlarmInfo.setSoundFunc(80);
			else if(alarm_function_list_media[7])
				mAlarmInfo.setSoundFunc(82);
		}
		else if(mAlarmInfo.getSoundFuncText().equals("HDMI IN1"))
			mAlarmInfo.setSoundFunc(192);
		else if(mAlarmInfo.getSoundFuncText().equals("HDMI IN2"))
			mAlarmInfo.setSoundFunc(193);
		else if(mAlarmInfo.getSoundFuncText().equals("HDMI IN3"))
			mAlarmInfo.setSoundFunc(194);
		else if(mAlarmInfo.getSoundFuncText().equals("ARC"))
			mAlarmInfo.setSoundFunc(195);
		else if(mAlarmInfo.getSoundFuncText().equals("Optical1"))
			mAlarmInfo.setSoundFunc(208);
		else if(mAlarmInfo.getSoundFuncText().equals("Optical2"))
			mAlarmInfo.setSoundFunc(209);
		else if(mAlarmInfo.getSoundFuncText().equals("HDMI IN"))
		{
			// Generic "HDMI IN" takes the first reported input among indexes 13 to 15, giving
			// codes 192 to 194.
			if(alarm_function_list_media[13])
				mAlarmInfo.setSoundFunc(192);
			else if(alarm_function_list_media[14])
				mAlarmInfo.setSoundFunc(193);
			else if(alarm_function_list_media[15])
				mAlarmInfo.setSoundFunc(194);
		}
		else if(mAlarmInfo.getSoundFuncText().equals("Optical"))
		{
			if(alarm_function_list_media[17])
				mAlarmInfo.setSoundFunc(208);
			else if(alarm_function_list_media[18])
				mAlarmInfo.setSoundFunc(209);
		}
		else if(mAlarmInfo.getSoundFuncText().equals("Coaxial"))
			mAlarmInfo.setSoundFunc(-32);
		else if(mAlarmInfo.getSoundFuncText().equals("BEEP"))
		{
			// the beep keeps the current sound function
		}

		mAlarmInfo.setVolume(fileOption.getIntSharedPreference(con,
				"alarm_volume"));

		volume_level_max = fileOption.getIntSharedPreference(con,
				"volume_level_max");

		song_random = -1;
		mobile_play_state = 0;
		media_play_state = 0;
		Time_on = false;
		player_random = false;
		player_auto = false;

		// Writes back the level read into Avolume earlier. Flags 0 means no volume UI is shown.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, Avolume, 0);
    startUpdateSongListThread();

		// Feature, Repeat_Feature and Shuffle_Feature are static, so values from an earlier
		// connection are cleared before new feature lists arrive.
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

		// A terminated Thread cannot be started again, so a fresh one is built.
		if ( watchThread.getState() == Thread.State.TERMINATED) {

      watchThread = new WatchBufferThread();
      watchThread.Running(true);
      watchThread.start();
		} else if( watchThread.getState() == Thread.State.TIMED_WAITING) {

      ;
		} else {

      watchThread.Running(true);
      watchThread.start();
    }
	}

  WatchBufferThread watchThread;
  UpdateSongListThread mUpdateSongList;
  InitProcessThread mInitProcessThread;
}
