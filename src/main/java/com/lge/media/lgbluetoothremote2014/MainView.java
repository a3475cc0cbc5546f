package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields are static, so a second instance shares the packet ring buffer, the feature tables,
 * the mode codes and the MediaPlayer with the first. MAIN_BUFFER_SIZE and PTR_DATA_LENGTH come
 * from the implemented Define interface.
 */
public class MainView extends View implements Define {

	Context con;
	Handler mHandler;
	Resources res;
	/**
	 * Static, so every instance drives the same player; the constructor creates it only while it
	 * is still null.
	 */
	static MediaPlayer mp;

	int screen_orientation;

  final static String MUSIC_SERVICE_COMMAND = "com.android.music.musicservicecommand";
  final static String MUSIC_COMMAND_STOP = "pause";

	/**
	 * Top-level mode. 91 reads media_state, 92 reads radio_state, and 93 and 96 read the general
	 * rows. Mode_Init and the mode-change report set it; Get_Major_Type, Feature_Check, the timers
	 * and the dimming logic read it.
	 */
	static int state = 93;
	static boolean External_Input_Mode = false;
	static boolean spp_connected = false;
	static boolean dab_play_check = false;
	/**
	 * Stays -1 until a DAB current-channel reply (tuner minor 60) supplies char 51.
	 */
	static int dab_signal_strength = -1;
	static String DAB_temp_channel;

	static long total_size;

	static boolean autocount_true = false;
	static boolean autorandom_check = false;
	/**
	 * Index of the current media source, set from the mode report: code 16 gives 0, code 32 gives
	 * 1, and so on up to code -32, which gives 19. connectionLost sets it back to -1.
	 */
	static int media_state = -1;
	/**
	 * 1, 2 or 3 for the codes -127, -126 and -125 reported by the device; -1 until one is
	 * reported.
	 */
	static int radio_state = -1;
	static int dab_state = -1;
  /**
   * Not read or written by the methods in this class.
   */
  static int current_major_type = 0;

	/**
	 * Supported-source flags rebuilt by the general minor 0x04 reply. Indexes follow media_state,
	 * so xMedia[3] stands for code 64.
	 */
	static boolean xMedia[] = new boolean[20];
	/**
	 * Indexes 1 to 3 follow radio_state (codes -127, -126, -125); the supported-mode reply never
	 * sets index 0.
	 */
	static boolean xRadio[] = new boolean[4];

	static boolean bInternetStreamService = false;
	/**
	 * Filled by the utility minor 0x0D reply. The constructor and the alarm reply use it to choose
	 * between the numbered variants of USB, AUX, HDMI and Optical.
	 */
	static boolean alarm_function_list_media[] = new boolean[20];
	static boolean alarm_function_list_radio[] = new boolean[4];

	static int alarm_on_hour, alarm_on_minute;
	static int alarm_off_hour, alarm_off_minute, alarm_volume;
	static int alarm_sound_mode = 0x40;
	/**
	 * Either 50 or 100, taken from byte 50 of the feature list. A step of 100 keeps one FM decimal
	 * digit and a step of 50 keeps two.
	 */
	static int fm_frequency_step_interval = 50;

	static String file_number;

	static boolean Lock_vibration = false;

	static int BatteryLevel;
	static int BatteryMaxLevel;
	/**
	 * level * 100 / max from the battery reply; it stays 0 until the first reply arrives.
	 */
	static float BatteryGauge = 0;
	static boolean rec_state = false;

	static int SPP_Connection_Type;

	static String Device_Name = "";
	static String SetName = "Not Connected";

	/**
	 * Replaced by the utility minor 0x05 reply, which splits its text at the first line feed into
	 * this and MassProductionVersionInfo.
	 */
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

	/**
	 * Set from byte 7 of the CD storage-state report, or from char 15 of the CD feature state. The
	 * value 1 picks a stricter recording rule in updateFeatureBtDimmingInfo.
	 */
	int disk_type;
	/**
	 * The last preset index the preset renew timer has already announced, so that each new entry
	 * causes exactly one refresh.
	 */
	String last_input_index;
	/**
	 * The direction of the last skip: nextSong writes 6 and prevSong writes 7. After a load error
	 * the completion listener keeps moving in that direction.
	 */
	int last_select_state;

	static String[] Channel_index = new String[10]; 
	static int preset_num;
	static List<String> Preset_Item_Name = new ArrayList<String>();
	static boolean Volume_mute = false;

	/**
	 * Per-mode feature bits from the general minor 0x06 reply: 24 mode rows of 32 bits each.
	 * Feature_Check chooses the row: row 0 for the general mode, rows 10 to 12 for the radio
	 * sub-states, and the other rows for media sources.
	 */
	static boolean[][] Feature = new boolean[24][32];

	static boolean Alarm_Feature = false;
	static boolean Sleep_Feature = false;
	static boolean Power_Feature = false;

	/**
	 * Indexes 0, 1, 2 and 4 come from bits of feature-list bytes 8 and 9. The same handler always
	 * sets index 3 to true and never writes index 5.
	 */
	static boolean[] Repeat_Feature = new boolean[6];
	static boolean[] Shuffle_Feature = new boolean[5];
	/**
	 * Status for each storage source. Indexes 0 to 3 stand for codes 0x10, 0x30, 0x40 and 0x41 in
	 * the minor 0x07 report. States 2 and 4 count as ready, and Storage_State_Unload turns 4 back
	 * into 2.
	 */
	static int[] Storage_State = new int[4];

	static boolean[] Mixed_Repeat_Shuffle = new boolean[4];
	/**
	 * Device repeat mode as reported: 3 when off, 1 and 0 from repeat codes 1 and 4, 4 from repeat
	 * code 2, and 2 when shuffle is on. Switching to a tuner or to most external inputs resets it
	 * to 3.
	 */
	static int Repeat_index = 3; 

	int scroll_range_ID3TAG;
	int scroll_range_DAB_CH_NAME;
	int scroll_start_index;

	/**
	 * Each periodic job has its own java.util.Timer. Timer_Setting creates one only while the
	 * matching field is null, and Timer_Destory cancels it and sets the field back to null. A
	 * non-null field therefore means the job is running.
	 */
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

	/**
	 * Text of the sleep count from the sleep reply; connectionLost sets it to "0".
	 */
	String sleep_count = "180";
	boolean preset_mode = false;

	boolean timer_show = false;

	boolean Snooze_Feature = false;

	boolean tuner_support = false;
	boolean alarm_or_sleep_support = false;

	boolean current_mode_recieved = false;

	List<String> Preset_Item_Index = new ArrayList<String>();
	/**
	 * Acknowledgement flags for preset store and clear. A tuner mode change forces both to true
	 * and cancels their acknowledgement timers.
	 */
	boolean mIsCompleteDeletePreset = true;
	boolean mIsCompleteStorePreset = true;
	boolean mIsDisconnDocking = false;
	boolean mIsDisconnSoundSync = false;
	/**
	 * Gate for repeated volume steps. It is cleared when a step is sent, and set again by any
	 * volume or mute reply, or one second later by mVolumeAutoResTimer, whichever comes first.
	 */
	boolean mIsReceivedVolUpRes = true;
	boolean mIsReceivedVolDownRes = true;

	/**
	 * Field initialisers run after super(context), so getContext() already returns the context
	 * here.
	 */
	AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE); 
	static int Avolume;
	static int volume_level_max;
	int nMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	boolean mIsNeedScrolling = false;
	/**
	 * Raised when Timer_Destory(11) is asked to stop the elapsed timer while mIsNeedScrolling
	 * keeps that timer alive.
	 */
	boolean mIsNeedElaspedTimerEnd = true;
	boolean mIsRequestedSupportedFeatureList = false;
	boolean mIsRequestedTimeSync = false;

	boolean sound_load_error_flag = false;
	boolean play_routine_lock = false;
    /**
     * Lets WatchBufferThread skip Check_Packet while Write_Buffer_Request is copying. Both
     * writers, and Check_Packet after consuming bytes, set it back to true.
     */
    static boolean flag_buffer_access = false;
  int volume_percent;

  boolean scroll_index_increase = false;

	static int mAlarmOnOff;

  /**
   * Maps a fixed mode slot (0 for general, 1 to 23 for the sources) to a row of mExtendedFeature.
   * The supported-mode reply resets it to -1, and the minor 0x08 reply fills it in slot order.
   */
  int[] mExtendedFeatureModeIndex = new int[24];
	/**
	 * For the local player only. The value 1 makes the completion listener replay the same
	 * position; the initial 3 lets the list advance.
	 */
	int Mobile_Repeat_index = 3; 

	/**
	 * One row of 24 extended feature bits for each supported mode, in the row order built by the
	 * minor 0x08 reply. It is null before that reply and after connectionLost.
	 */
	boolean[][] mExtendedFeature;
  /**
   * Set by the smart DJ replies: 0 when byte 5 is 0, otherwise byte 6 as received.
   */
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
	/**
	 * Number of files reported for the all-files tab. It is written only while the file-list
	 * dialog is showing.
	 */
	int mTotalFileAtAllTab = -1;

	List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>(); 
  int mTotalFolderAtFolderTab = -1;
  int mSelectedFolderIndex = -1;

	/**
	 * Set for storage index 0 to 3 when a minor 0x07 report carries state 5.
	 */
	boolean[] mIsDataChanged = {true, true, true, true};

	/**
	 * The list that received the last accepted file-list entry: 0 for folders, 1 for the files of
	 * the selected folder, 2 for all files. resendRequestFileList and the list renew timer branch
	 * on it.
	 */
	int mCheckTypeOfReceiveListType = 0;
	boolean mFlagAddToFolderList = false;
	boolean mFlagAddToTotalFileList = false;
	boolean mFlagAddToFileList = false;
  boolean mIsCancelState = false;
  boolean mIsNeedResend = false;
  /**
   * Set to 0 when Feature_Check(25) holds for the current mode, otherwise 2. Folder entries are
   * accepted only at 0, all-file entries only at 2, and folder-file entries only at 1.
   */
  int mFileListType = 0;
  boolean mIsCheckedFeatureList = false;
  int mSleepDisplayType = 0;

  /**
   * Holds the alarm on time, on/off flag, sound function code and text, and volume. It is loaded
   * from preferences in the constructor and overwritten by the alarm reply.
   */
  AlarmInfo mAlarmInfo = new AlarmInfo();
  
	int mDjEffectMode = 0;
	int[] mDjEffectValue = new int[4];
  /**
   * Scratch mode as last reported by the device; 0xFF until a report arrives.
   */
  int mDjEffectScratchMode = 0xFF;
  int mDjEffectScratch = 1;
  int mDjProMode = 0;

  boolean mDjEffectEnable = false;

  int mCurSoundEffectIndex = 0;
  /**
   * One flag per sound effect, filled from the 44-bit bitmap in minor 0x1F subtype 2.
   */
  boolean[] mSupportedSoundEffectList = new boolean[44];

  int mCurUserEqBassVal = 0;
  int mCurUserEqMidVal = 0;
  int mCurUserEqTrebleVal = 0;

  /**
   * Ring buffer for received bytes. All instances share it, and Check_Packet and both writers use
   * it as their lock.
   */
  static byte[] main_buffer = new byte[MAIN_BUFFER_SIZE]; 
  static byte[] temp_buffer_to_write = new byte[1024];

  static int temp_buffer_index = 0;

	/**
	 * Lowered by Write_Buffer along with temp_buffer_index, with a floor of 0.
	 */
	static int size_to_write = 0; 
	/**
	 * written_buffer_count is the number of unread bytes and remained_buffer_count is the free
	 * space. Together they start at MAIN_BUFFER_SIZE, and every write and consume moves them in
	 * opposite directions.
	 */
	static int written_buffer_count = 0; 

	static int remained_buffer_count = MAIN_BUFFER_SIZE;	 
	/**
	 * Both pointers wrap to 0 when they reach MAIN_BUFFER_SIZE. The read pointer always sits on
	 * the next byte Check_Packet will examine.
	 */
	static int ptr_read_buffer = 0;
	static int ptr_write_buffer = 0;
	static boolean flag_buffer_wrapped = false;
	static boolean flag_add_to_file_list = false;
	static boolean flag_add_to_preset_list = false;
  /**
   * Cleared by every mode report except codes 7 and 8.
   */
  static boolean flag_pause_by_phone_call = false;
	boolean mIsCompleteUpdateSongList = true;
	/**
	 * Read by the completion listener after a load error: when set, the song list is cleared
	 * instead of skipping to another track.
	 */
	boolean mIsUnmountedSdCard = false;
  boolean mIsNeedAlbumArtAnimation = false;
  /**
   * When set, UpdateSongListThread posts message 77 instead of marking the update complete.
   */
  boolean mIsNeedMediaScanningProcess = false;

  static boolean option_maximize;

  static boolean flag_mute_key_unlock = true;
  static boolean flag_copy_started = false;

  /**
   * True while the DAB scan reply reports state 0; connectionLost clears it.
   */
  static boolean flag_dab_scanning = false;
  static int AutoConnect_state = 0;

  boolean mIsOpenedFunctionListDrawer = false;

  int mFirmwareChipType = -1;
  /**
   * Per-index support flags for the eight firmware types from firmware minor 0; the index equals
   * the firmware type.
   */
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
  /**
   * Index into mFirmwareInfoList of the entry being filled by the firmware info replies.
   */
  int mIsCheckingIdx = -1;
  boolean mPreventCdnSameCheck = false;
  int mCurDownloadingFirmType = -1;

  int mLocalInfo = 0;
  boolean mIsCompleteReceiveFeatureInfo = true;

	int song_random;

	/**
	 * Local player state: 0 at start, 1 after a pause, 2 while playing. PlaySound starts playback
	 * only at 2.
	 */
	static int mobile_play_state = 0; 
	static int media_play_state;

  /**
   * The last top-level mode kept by Mode_Init. Get_Major_Type falls back to it when state and
   * sub-state give no code.
   */
  int last_mode_buf = 93;

	/**
	 * Sent as the last byte of the clock packet.
	 */
	static int time_display_mode;

  /**
   * Scratch count of played entries in auto_check. The completion listener rebuilds it and resets
   * it to 0 each time.
   */
  int sutorandom_count;

	/**
	 * One slot per song, set to 1 once the song has played in shuffle. UpdateSongListThread
	 * reallocates it to lt.count, and the previous-track command zeroes it.
	 */
	static int[] auto_check;

  Typeface Default_font;
  Typeface CheckSum_font;

  /**
   * Song list source. Its cursor, lists, counts and positions are read and written directly here.
   */
  list lt;	

	boolean Time_on = false;

	/**
	 * Shared loop counters that several methods use instead of locals.
	 */
	int i;
	int j;

	static Random rand;
	Vibrator vib;

  /**
   * Rebuilds the song lists off the UI thread, first waiting if the media scanner is busy;
   * startUpdateSongListThread notifies it to continue.
   */
  class UpdateSongListThread extends Thread {
    @Override
    public void run() {
      // Cleared at the start so other code can see that an update is in progress. It becomes true
      // again only on the branch that posts no scanning message.
      mIsCompleteUpdateSongList = false;
      // Waits on the thread object with no timeout. The wait ends only when
      // startUpdateSongListThread calls notify on this same object, or on an interrupt.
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
      
      lt.updateSongList();

      lt.artistList();
      lt.albumList();

      // Sized to the fresh song count so that the shuffle marks line up with list indexes; any
      // earlier marks are dropped.
      auto_check = new int[lt.count];

      if(lt.cur!= null){
        lt.cur.close();
      }

      // When a media-scan follow-up is pending, message 77 goes to the handler and the pending
      // flag is cleared, while mIsCompleteUpdateSongList stays false.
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
	 * Sets up the shared player, fonts, alarm settings from preferences and the song-list thread,
	 * then starts the packet watcher.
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

    // Reads this package's version name; if the package lookup fails, the text "Unidentified" is
    // used.
    try {
      PackageInfo infor  = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
      Version_Info = infor.versionName;
    }catch (PackageManager.NameNotFoundException e) {
      if(D) Log.w(TAG, "VersionName Error");
      Version_Info = "Unidentified";
    }

		if(mp==null)
			mp = new MediaPlayer();

		mPlayContent = res.getString(R.string.play_content);

    sManufacturer = Build.MANUFACTURER;

    DisplayMetrics dm = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    
    // 0 when the display is at least as tall as it is wide, otherwise 1; a square display counts
    // as 0.
    if(dm.heightPixels >= dm.widthPixels) {
      screen_orientation = 0;
    } else {
      screen_orientation = 1;
    }

		spp_connected = false;

		// Message 할당.
		init_Message();

    // Created here but not started; the state check at the end of the constructor starts it.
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

		// The current music stream volume, written back unchanged near the end of the constructor.
		Avolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The 40 is always replaced by the stored preference read below.
		volume_level_max = 40;

		mAlarmInfo.setOnTimeHour(fileOption.getIntSharedPreference(con,
				"alarm_on_hour"));
		mAlarmInfo.setOnTimeMin(fileOption.getIntSharedPreference(
				con, "alarm_on_minute"));

    //upload from SharedPreferences for alarm sound.
		mAlarmInfo.setSoundFuncText(fileOption.getSharedPreference(con, "alarm_item_sound"));
		// With no stored text, the alarm sound defaults to USB.
		if(mAlarmInfo.getSoundFuncText() == null)
		{
			mAlarmInfo.setSoundFuncText("USB");
		}
		// Turns the stored alarm sound name into the function code sent in the alarm packet. The
		// codes match the ones Get_Major_Type returns for the same sources; values above 127
		// become negative bytes when sent, so 192 goes out as -64, the HDMI IN1 code.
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
		else if(mAlarmInfo.getSoundFuncText().equals("Tape"))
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
			// A generic name picks the first numbered variant that the alarm function list marks.
			// When none is marked, the sound function keeps its current value.
			if(alarm_function_list_media[3])
				mAlarmInfo.setSoundFunc(64);
			else if(alarm_function_list_media[4])
				mAlarmInfo.setSoundFunc(65);
		}
		else if(mAlarmInfo.getSoundFuncText().equals("AUX"))
		{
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

		// The alarm volume and the maximum volume come from the same preferences that
		// Alarm_Setting_Command_Send writes on every send.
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

		// Writes back the volume read earlier.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, Avolume, 0);
    // Starts the first song-list build.
    startUpdateSongListThread();

		// The feature tables start empty. The minor 0x06 reply fills them, and connectionLost
		// clears them again.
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

		// watchThread was created above and not started, so its state is NEW and the last branch
		// runs. The other branches cover a thread that has already ended, which is replaced, and
		// one sleeping in its poll loop, which is left alone.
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

	/**
	 * Loads songPath into the shared MediaPlayer, starts it only when mobile_play_state is 2,
	 * restarts the elapsed timer, and registers again the completion listener that chains to the
	 * next track. A null path does nothing except clear play_routine_lock.
	 */
	public void PlaySound(String songPath) {
		
		if(D) Log.i("BTRemote", "***********************************************************************");if(D)Log.i("BTRemote", "MainView : PlaySound()"); if(D)Log.i("BTRemote","***********************************************************************");
		if(D) Log.e("BTRemote", "MainView : PlaySound() => play_routine_lock : "+play_routine_lock);
		if(D) Log.e("BTRemote", "MainView : PlaySound() => autocount_true : "+ autocount_true);
		// Set for the duration of the call and cleared at the end.
		play_routine_lock = true;
		if (songPath != null) {
			autocount_true = false;
			try {
			
				// The index being played is fixed here, before the completion listener or a skip
				// moves currentPosition.
				lt.nowposition = lt.currentPosition;
				// For list type 0 (the full list), the now-playing fields are set to the text
				// "null". Other types copy the song, artist and album text at the new position
				// from the saved lists.
				lt.path_list_now_play = lt.Type_save_song != 0 ? songPath : "null";
				lt.song_list_now_play = lt.Type_save_song != 0 ? lt.song_list_save
						.get(lt.nowposition) : "null";
				lt.artist_list_now_play = lt.Type_save_song != 0 ? lt.artist_list_save
						.get(lt.nowposition) : "null";
				lt.album_list_now_play = lt.Type_save_song != 0 ? lt.album_list_save
						.get(lt.nowposition) : "null";
            
				if(D)Log.e("BTRemote","MainView : PlaySound() => songPath : "+songPath);
				if(D)Log.e("BTRemote","MainView : PlaySound() => lt.ListType : "+lt.ListType);
				if(D)Log.e("BTRemote","MainView : PlaySound() => mobile_play_state : "+mobile_play_state);
				
				// List type 5 may contain deleted songs and is handled in the else branch.
				if (lt.Type_save_song != 5) {
				
					mp.reset();


					// The file is handed to the player through its FileDescriptor, and the stream
					// is closed in the finally block after prepare.
					FileInputStream fis = null;
					try {
					    fis = new FileInputStream(songPath);
					    FileDescriptor fd = fis.getFD();
					    mp.setDataSource(fd);
					    mp.prepare();


						// Only a player already in the playing state starts. Otherwise the track
						// is only prepared, so a later resume starts it.
						if(mobile_play_state == 2)
						{			
							mp.start();
							Message focusMessage=mHandler.obtainMessage(52);  					 
				 					mHandler.sendMessage(focusMessage); 
						}

						// Timer_Setting(11) does not check for an existing timer, so a running
						// elapsed timer is destroyed first.
						if(elapsed_timer==null)
						{
							Timer_Setting(11);
						}
						else
						{
							Timer_Destory(11);
							Timer_Setting(11);
						}
					} catch (java.io.IOException e) {
						 sound_load_error_flag= true;
					} finally {
					    if (fis != null) fis.close();
					}
					
				}
				
				
				else { // list with deleted songs
					if(D)Log.e("BTRemote","MainView : PlaySound() => lt.check_delete_play[lt.nowposition] : "+lt.check_delete_play[lt.nowposition]);
					FileInputStream fis = null;
					try {
						// A deleted entry is not loaded, but the timer handling and skip logic
						// below still run.
						if(!lt.check_delete_play[lt.nowposition]){
					    Time_on=true;
					    mp.reset();
					    fis = new FileInputStream(songPath);
					    FileDescriptor fd = fis.getFD();
					    mp.setDataSource(fd);
					    mp.prepare();
					    	
						if(mobile_play_state == 2)
						{			
							mp.start();
					
							Message focusMessage=mHandler.obtainMessage(52);   
				 					mHandler.sendMessage(focusMessage); 
						}
						}
						
						if(elapsed_timer==null)
						{
							Timer_Setting(11);
						}
						else
						{
							Timer_Destory(11);
							Timer_Setting(11);
						}
						
						// If every entry is marked deleted, playback stops and so does the elapsed
						// timer.
						if(lt.path_list_save.size()==lt.check_delete_num)
						{

							mp.stop();
							Timer_Destory(11);
						}
						
						else if(lt.check_delete_play[lt.nowposition])
						{
							lt.currentPosition++;
							if(lt.path_list_save.size() == lt.currentPosition)
							{lt.currentPosition=0;}
							PlaySound(lt.path_list_save.get(lt.currentPosition));
						}
						
					} catch (java.io.IOException e) {
						 sound_load_error_flag= true;
					} finally {
					    if (fis != null) fis.close();
					}

				}
				// Registered again on every call. The listener reads the list fields when the
				// track completes, not the values they had when it was registered.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						
						if(D)Log.i("BTRemote","***********************************************************************");if(D)Log.i("BTRemote", "MainView : setOnCompletionListener()"); if(D)Log.i("BTRemote","***********************************************************************");
						if(D)Log.i(TAG, "oncompletionlistener");
                    if(!sound_load_error_flag)
                    {
						// Repeat-once replays the current position from the list that matches the
						// list type.
						if( Mobile_Repeat_index == 1) //once
						{

		                      
		                      // 현재 플레이 되고 있는 리스트에서의 증감
							  switch(lt.Type_save_song)
		                       { 
								case 2:
			                      case 7:
			                      case 5:  
						                      PlaySound(lt.path_list_save.get(lt.currentPosition));
			                            break;
			                      case 0:
			                            PlaySound(lt.path_list_total.get(lt.currentPosition));
			                          break;
			                      default:break;
		                       }
						} // repeat once
                    else
                    {
						if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_auto : "+player_auto);
						
						// With player_auto set, the next track starts at once. Each per-type
						// branch below then does nothing more, because every one of its conditions
						// requires !player_auto.
						if(player_auto) {
							nextSong();
						}
						switch (lt.Type_save_song)
						{

							// Without shuffle, the list advances until the last index of lt.count.
							// There it pauses, sets autocount_true, marks the player paused and
							// stops the elapsed timer, so the list plays through once.
							case 0:
								if (!player_random)
								{ 
									if (!player_auto&&lt.nowposition < lt.count - 1) {
										nextSong();
									} else if  (!player_random&&!player_auto&&lt.nowposition == lt.count - 1) {
										mp.pause();
										Time_on=false;
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
								} //if(!player_random)
								
								// Shuffle counts the played marks. While fewer than count-1 are
								// marked, the current position is marked and nextSong picks
								// another. Example: with 5 songs and 3 marked, 3 < 4 so playback
								// continues; once 4 are marked it pauses.
								if (player_random) 
								{
									
									if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_random");
									for (int i = 0; i <= lt.count - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}//for

									if (!player_auto && sutorandom_count < lt.count - 1) 
									{
										
										
										if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생 ");
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} 
									//sutorandom_count가 전체곡개수랑 같을때
									else if(!player_auto&&sutorandom_count == lt.count - 1)
									{
										if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생할 곡 없음 ");

										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
						
									sutorandom_count = 0;

								}//if(player_random)

								break;

							// Same rules as list type 0, but bounded by lt.artist2total.
							case 2:
								if (!player_random) //artist_list
								{
								
									if ( !player_auto && lt.nowposition < lt.artist2total - 1) 
									{
										nextSong();
								
									} else if (!player_random &&!player_auto && lt.nowposition == lt.artist2total - 1) {
										mp.pause();
									
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									}//else

								} //if (!player_random)	

								if (player_random) 
								{
									for (int i = 0; i <= lt.artist2total - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}
									if (!player_auto&&sutorandom_count < lt.artist2total - 1) {
										
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} else if (!player_auto&&sutorandom_count == lt.artist2total - 1) {
										
										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
									sutorandom_count = 0;
								}//player_random

							
								break;

							// Same rules, bounded by lt.album2total.
							case 7:
								if (!player_random) // album_list
								{
									if (!player_auto && lt.nowposition < lt.album2total - 1) 
									{
										nextSong();
										

									} else if (!player_random && !player_auto &&lt.nowposition == lt.album2total - 1) {
										
										mp.pause();
										
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									
									}

								}

								if (player_random) {
		
									for (int i = 0; i <= lt.album2total - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}

									if (!player_auto && sutorandom_count < lt.album2total - 1) 
									{
									
									
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									
									} 
									else if (!player_auto && sutorandom_count == lt.album2total - 1) 
									{
									
									
										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
									sutorandom_count = 0;
								}

								break;
								
							// Same rules, bounded by lt.playcount2.
							case 5:
								if (!player_random)
								{ 
									if (!player_auto&&lt.nowposition < lt.playcount2 - 1) {
										nextSong();
									} else if  (!player_random&&!player_auto&&lt.nowposition == lt.playcount2 - 1) {
								
										mp.pause();
										
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									}
								} //if(!player_random)
								
								if (player_random) 
								{
									if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_random");
									for (int i = 0; i <= lt.playcount2 - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}//for

									if (!player_auto && sutorandom_count < lt.playcount2 - 1) 
									{
										
										
										if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생 ");
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} 
									//sutorandom_count가 전체곡개수랑 같을때
									else if(!player_auto&&sutorandom_count == lt.playcount2 - 1)
									{
										if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생할 곡 없음 ");

										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
						
									sutorandom_count = 0;

								}
								
									break;
								

							
							default:
								
								break;
						}
							
					   }
						// Posts 75 with the new position so the display can follow the track.
						mIsNeedAlbumArtAnimation = true;
					    Message msgs=mHandler.obtainMessage(75);	
		 				Bundle wBundle=new Bundle();
		 				wBundle.putInt("position",lt.currentPosition);		
		 				msgs.setData(wBundle);	 

		 				mHandler.sendMessage(msgs);	
                    }
                    else
                    {
						// After a load error, moves in the last direction the user chose: prevSong
						// after a previous command (7), otherwise nextSong. With the SD card
						// unmounted, the list is cleared instead, the player is marked state 0,
						// and 75 carries position -1.
						if(!mIsUnmountedSdCard)
						{
                    		if(last_select_state == 7)
                    		{
                    			prevSong();
                    		}
                    		else if(last_select_state == 6)
                    		{
                    			nextSong();
                    		}
                    		else
                    		{
	                    		nextSong();
                    		}
						}
						else
						{
							mobile_play_state = 0;
							lt.clearSongList();
		                    Message msgs= mHandler.obtainMessage(75);
		                    Bundle wBundle= new Bundle();
		                    wBundle.putInt("position",-1);
		                    msgs.setData(wBundle);
		                    mHandler.sendMessage(msgs);	
						}
				    	// Cleared after handling, so each load error causes only one skip.
				    	sound_load_error_flag= false;
                    }
					// Posts 57 and 61 after every completion.
					Message update_playinfo= mHandler.obtainMessage(57);
					mHandler.sendMessage(update_playinfo);

					Message update_playlist= mHandler.obtainMessage(61);
					mHandler.sendMessage(update_playlist);
					}//onCompletion
				});

			} catch (IOException e1) {
				if(D) Log.e(TAG,""+e1);
			}	

			// Resets the text scroll state and its two timers, so the new track's text scrolls
			// from the start.
			scroll_start_index = 0;
			scroll_stop = false;
			scroll_index_increase = false;

		Timer_Destory(9);
		Timer_Destory(10);
			
			mIsNeedAlbumArtAnimation = true;
			Message msgs=mHandler.obtainMessage(75);	
			Bundle wBundle=new Bundle();
			wBundle.putInt("position",lt.currentPosition);		
			msgs.setData(wBundle);	 
			mHandler.sendMessage(msgs);
		}
		play_routine_lock = false;
	}
	/**
	 * Replaces lt.currentPosition with a random index when player_random is set, using the size of
	 * the list that matches lt.Type_save_song. Without shuffle, the position is left unchanged.
	 */
	public void song_random() {
		
		if(D)Log.i("BTRemote","***********************************************************************");if(D)Log.i("BTRemote", "MainView : song_random()"); if(D)Log.i("BTRemote","***********************************************************************");
	
		switch (lt.Type_save_song)
		{
			case 0:
			
				// Rerolls until the pick differs from the song playing. With 0 or 1 songs no
				// reroll happens, and rand(0) throws IllegalArgumentException from Random.nextInt.
				if (!autorandom_check && player_random) {
					lt.currentPosition = rand(lt.count);
					while (lt.count != 0 && lt.count != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.count);
					}
				}

				// After the completion listener has marked the current song, a pick is rerolled
				// only while it is both the song playing and already marked. autorandom_check is
				// then cleared.
				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.count);
					while (lt.count != 0 && lt.count != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						
						lt.currentPosition = rand(lt.count);
						
					}
					autorandom_check = false;
				}
			
				
				break;
			
			case 2:
				if (!autorandom_check && player_random) {
					lt.currentPosition = rand(lt.artist2total);
					while (lt.artist2total != 0 && lt.artist2total != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.artist2total);
					}
				}// if

				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.artist2total);
					while (lt.artist2total != 0 && lt.artist2total != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						lt.currentPosition = rand(lt.artist2total);
					}	
					autorandom_check = false;
				}// if

				break;

			case 7:
				if (!autorandom_check && player_random) {
					lt.currentPosition = rand(lt.album2total);
					while (lt.album2total != 0 && lt.album2total != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.album2total);
					}
				}// if

				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.album2total);
					while (lt.album2total != 0 && lt.album2total != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
				
						lt.currentPosition = rand(lt.album2total);
						
					}
					autorandom_check = false;
				}// if
				break;
				
			case 5:
				if(D)Log.i("BTRemote","***********************************************************************");
				if(D)Log.i("BTRemote", "MainView : song_random() => PLAY_SONG"); 
				if(D)Log.i("BTRemote","***********************************************************************");
			
				
				if (!autorandom_check && player_random) {
					if (D)Log.e("BTRemote","MainView : song_random() => PLAY_SONG => !autorandom_check&&player_random==true");
					lt.currentPosition = rand(lt.playcount2);
					while (lt.playcount2 != 0 && lt.playcount2 != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.playcount2);
					}
				}
	

				if (autorandom_check && player_random) {
					if (D)Log.e("BTRemote","MainView : song_random() => PLAY_SONG => autorandom_check&&player_random");
					lt.currentPosition = rand(lt.playcount2);
					while (lt.playcount2 != 0 && lt.playcount2 != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						lt.currentPosition = rand(lt.playcount2);
					}
					autorandom_check = false;
				}
		
				
				break;

			default:
				break;

		}
		if (D)Log.e("BTRemote","MainView : song_random() => " + lt.Type_save_song + " => lt.currentPosition : "+lt.currentPosition);
	}

	/**
	 * Steps to the following track in the active list, wrapping to 0 at the end, lets song_random
	 * replace the index in shuffle mode, and plays the result.
	 */
	public void nextSong()
	{
		// The direction used when recovering from a load error.
		last_select_state = 6;
		
		if (D)
			Log.i("BTRemote", "***********************************************************************");
		if (D)
			Log.i("BTRemote", "MainView : nextSong() ");
		if (D)
			Log.i("BTRemote", "***********************************************************************");
		if(D) Log.i(TAG,"In NextSong(), lt.currentPosition: " +lt.currentPosition +", lt.path_list_total.get(lt.currentPosition): " +lt.path_list_total.get(lt.currentPosition));
			
		// Proceeds only when the full list holds a non-null path at the current index. The list
		// type then picks which list is advanced.
		if (lt.path_list_total.get(lt.currentPosition) != null) {
			switch (lt.Type_save_song) {
			case 0:
				// Example: with 10 songs and index 9, the index becomes 10, which reaches the size
				// and wraps to 0.
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_total.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_total.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_total.get(lt.currentPosition));
				}
				break;
			case 2:
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			case 5:
				if (D)
					Log.i("BTRemote", "***********************************************************************");
				if (D)
					Log.i("BTRemote", "MainView : nextSong() => PLAY_SONG ");
				if (D)
					Log.i("BTRemote", "***********************************************************************");
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			case 7:
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition)); 						
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			default:
				break;
			}
   		}
	}
  
  /**
   * Steps back one track in the active list, wrapping to the last index below 0, lets song_random
   * replace the index in shuffle mode, and plays the result.
   */
  public void prevSong() {
      if (D)
			Log.i("BTRemote", "***********************************************************************");
      if (D)
			Log.i("BTRemote", "MainView : nextSong() ");
        if (D)
			Log.i("BTRemote", "***********************************************************************");
	  // The direction used when recovering from a load error.
	  last_select_state = 7;
      if (lt.path_list_total.get(lt.currentPosition) != null) {
          switch (lt.Type_save_song) {
          case 0:

              lt.currentPosition -= 1;

              // Example: from index 0 the index becomes -1, so it wraps to size - 1.
              if (lt.currentPosition < 0) {
            	  lt.currentPosition = lt.song_list_total.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_total.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_total.get(lt.currentPosition));
              }
              break;
          case 2:
        	  lt.currentPosition -= 1; 
		
        	  if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
              break;
          case 5:
        	  
        	  lt.currentPosition -= 1;
        	  
              if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
        	  
        	  break;
          case 7:
        	  
        	  lt.currentPosition -= 1;
        	  
              if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
        	  
        	  break;
          default:
        	  break;
          }
      }
  }
	
	/**
	 * Uses the shared static Random; num must be positive.
	 */
	public static int rand(int num) { return rand.nextInt(num); }
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 맨 처음 연결할 때, 코멘드 셋팅
	public void set_command_use(String Name) {
		if (D)
			Log.i("BTRemote", "*************************************************");
		if (D)
			Log.i("BTRemote", "MainView : set_command_use()");
		if (D)
			Log.i("BTRemote", "*************************************************");
		
		// Marks the link as up, stores the name, and requests the device name with major 0 minor
		// 0x0E. The general minor 0x0E branch of InputMessage_Process handles the reply and fills
		// SetName.
		spp_connected = true;
		Device_Name = Name;
				
		byte[] buffer = {0x00, 0x0E, 0x00};
		Request_Send_Data(buffer);
	}

	// 메시지 보내기
	public void Request_Send_Data(byte [] buffer) {
		if (D)
			Log.i("BTRemote", "*************************************************");
		if (D)
			Log.i("BTRemote", "MainView : Request_Send_Data()");
		if (D)
			Log.i("BTRemote", "*************************************************");
		
		// Every outgoing command passes through here. The bytes go into message 30 under the key
		// "buffer", and Handler.sendMessage queues it for the Handler's own thread, so timer and
		// worker threads can call this too.
		Bundle bundle = new Bundle(); 
		Message msg = mHandler.obtainMessage(30);
		bundle.putByteArray("buffer",buffer);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
    }
	
	// 현재 모드로 Major type 결정, 결정되지 않으면 백업 모드 기준으로 결정
	public byte Get_Major_Type() {
		// Returns the major byte for the current source. It first tries state with its sub-state,
		// then last_mode_buf, and returns -1 when neither resolves. The codes match the mode
		// report: media_state 3 gives 64 and radio_state 1 gives -127.
		boolean checkRadio = false;
		
		switch(state){
			case 91:
				switch (media_state) {
					case 0: return 16;
					case 1: return 32;
					case 2: return 48;
					case 3: return 64;
					case 4: return 65;
					case 5: return 80;
					case 6: return 81;
					case 7: return 82;
					case 8: return 96;
					case 9: return 112;
					case 10: return -112;
					case 11: return -96;
					case 12: return -80;
					case 13: return -64;
					case 14: return -63;
					case 15: return -62;
					case 16: return -61;
					case 17: return -48;
					case 18: return -47;
					case 19: return -32;
					default: break;
				}
				// An unknown media_state in state 91 falls through to the radio sub-state, then to
				// the backup mode.
				checkRadio = true;
				break;
				
			case 92: 
				checkRadio = true;
				break;
				
			// State 93 gives 7 and state 96 gives 8 without looking at any sub-state.
			case 93: 
				return 7;
				
			case 96:
				return 8;
				
			default:
				break;
		}
		
		if(checkRadio) {
			switch (radio_state) {
				case 1: return -127;
				case 2: return -126;
				case 3: return -125;
				default: break;
			}
		}
		
		switch(last_mode_buf)
		{
			// The backup table stops at media_state 12; higher values go on to the radio check.
			case 91:
				switch (media_state) {
					case 0: return 16;
					case 1: return 32;
					case 2: return 48;
					case 3: return 64;
					case 4: return 65;
					case 5: return 80;
					case 6: return 81;
					case 7: return 82;
					case 8: return 96;
					case 9: return 112;
					case 10: return -112;
					case 11: return -96;
					case 12: return -80;
					default: break;
				}
				break;
				
			case 92: 
				break;
				
			case 93: 
				return 7;
				
			case 96:
				return 8;
				
			// Any backup mode other than 91, 92, 93 and 96 returns -1 at once.
			default:
				return -1;
		}
		
		switch (radio_state) {
			case 1: return -127;
			case 2: return -126;
			case 3: return -125;
			default: break;
		}
		
		return -1;
	}
	
	/**
	 * Starts the repeating job chosen by sel. Apart from case 11, each case does nothing if its
	 * timer already exists, so a repeated call while a key is held adds nothing. Tasks run on the
	 * Timer's own thread and reach the UI only through mHandler.
	 */
	public void Timer_Setting(int sel)
    { 
        switch(sel) 
        { 
        	
        	case 1: 				
			
    		if(rew_timer == null) 
    		{
    			TimerTask rew_task = new TimerTask() 
    			{
    				public void run() 
	    			{ 	
    					try 
	    				{ 
    						// While the function list drawer is open, each tick only posts 78 and
    						// does not seek.
    						if(mIsOpenedFunctionListDrawer)
    						{
    							// GUI main thread message 보내기
                            	Message wClrLongTouch = mHandler.obtainMessage(78);
                            	mHandler.sendMessage(wClrLongTouch);
                            	
    						}
    						else
    						{ 
	    						switch (state) {
	                            case 93:
	                            	
	                        		// Rewinds 4 s per 100 ms tick, and only in state 93. Within
	                        		// the first 4 s the timer stops itself. Example: from 9.5 s
	                        		// the ticks seek to 5.5 s and 1.5 s, and the next tick stops.
	                        		if(mp.getCurrentPosition() - 4000 > 0) 
	                            	{
	                        			autocount_true = false;
	                            	}
	                            	
	                             	if(mp.getCurrentPosition() - 4000 <= 0) 
	                            	{
	                                 	Timer_Destory(1);
	                                 	autocount_true = false;
	                            	} 
	                            	else 
	                            	{ 	                            	
	                            		// 4초 뒤로 이동
				                        mp.seekTo(mp.getCurrentPosition() - 4000);
	                            	}
	                            	break;
	                            default:
	                            	break;
							}
	    						
	    						// 곡 시간 업데이트 해주기
	    						Message update_playinfo = mHandler.obtainMessage(57);
	    						mHandler.sendMessage(update_playinfo);
    						}
    					}
    					catch (Exception e)
    					{
    						e.printStackTrace();
    					}
			
    				}
    			};
    			
    			rew_timer = new Timer();
    			rew_timer.schedule(rew_task, 0, 100);
    		}
			
    		break;
        	
    		case 2: 			
			
    			if(ff_timer == null) 
    			{
    				TimerTask ff_task = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
	    						
	    						if(mIsOpenedFunctionListDrawer)
	    						{
	    							// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
	    						}
    							else
	    						{
	    							switch (state) {
	    							case 93:
	    								autocount_true = false;
	    								// Seeks 4 s forward per tick. When fewer than 4 s remain
	    								// it moves to the next song instead, and the timer keeps
	    								// running on the new track until the end command destroys
	    								// it.
	    								if(mp.getCurrentPosition() + 4000 >= mp.getDuration()) 
	    								{
	    									if(D) Log.i(TAG, "long touch area next song");
	    									nextSong();
	    									autocount_true = false;
	    								} 
	    								else 
	    								{ 		                    	  
	    									// 4초 앞으로 이동
	    									mp.seekTo(mp.getCurrentPosition() + 4000);
	    								}
	    								break;
	    							default:
	    								break;
	    							}
	    							
	    							Message update_playinfo = mHandler.obtainMessage(57);
	    							mHandler.sendMessage(update_playinfo);
	    	                    }
	 	                    }
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
    					}
    				};

    				ff_timer = new Timer();
    				ff_timer.schedule(ff_task, 0, 100);
    			}
			
    		break;
        	
    		case 3: 

			
    			if (volume_timer == null) 
    			{
    				TimerTask volume_up_task = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
        		    		
	    						if(mIsOpenedFunctionListDrawer)
    		    				{
    		    					// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
    		    				}
    		    				else
    		    				{
    		    					// 볼륨 반복시 응답 올 때까지, 최대 1초 까지만 딜레이 처리
    			    				if(mIsReceivedVolUpRes == true) {

    			    					// The minor byte depends on whether volume_level_max is
    			    					// 100; the volume-down case chooses 14 or 1 the same way.
    			    					if(volume_level_max == 100)
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 13, 0};
    					    				Request_Send_Data(buffer);
    			    					}	
    			    					else
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 0, 0};
    					    				Request_Send_Data(buffer);
    			    					}	    			    				
    		 		    				
    			    					// The gate stays closed until a volume reply arrives or
    			    					// one second passes. Example: at 150 ms ticks with a reply
    			    					// after 200 ms, a step goes out at 0, the tick at 150 is
    			    					// skipped, and the next step goes out at 300.
    			    					mIsReceivedVolUpRes = false;
    		 		    				
    			    					TimerTask volAutoResTask = new TimerTask() 
    			    					{
    						    	     	public void run() 
    							    		{	 	    			    					
    			    							mIsReceivedVolUpRes = true;
    			    							mIsReceivedVolDownRes = true;			    								    			    					
    							    		}
    							      	};
    							   
    							      // Any earlier one-second fallback is replaced, so each step
    							      // sent gets a full second.
    							      if(mVolumeAutoResTimer != null) 
    							      {
    						    	    	 mVolumeAutoResTimer.cancel();
    							    	     mVolumeAutoResTimer= null;
    							      }
    						    	  
    							      mVolumeAutoResTimer = new Timer();
    							      mVolumeAutoResTimer.schedule(volAutoResTask, 1000);   // one second auto resume
    			    				}				
    		    				}
	  		     					
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
    					}
    				};
				
    				volume_timer = new Timer();
    				volume_timer.schedule(volume_up_task, 0, 150);
    			}			
			
    		break;
        	
    		case 4: 
			
    			if(volume_timer == null) 
    			{
    				TimerTask volume_down_task = new TimerTask() 
    				{
    					public void run() 
    					{ 
    						try 
	    					{
	    						
	    						if(mIsOpenedFunctionListDrawer)
    		    				{
    		    					// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
    		    				}
    		    				else
    		    				{
    		    	    	
    			    				// 볼륨 반복시 응답 올 때까지, 최대 1초 까지만 딜레이 처리
    			    				if(mIsReceivedVolDownRes == true) {

    			    					if(volume_level_max == 100)
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 14, 0};
    										Request_Send_Data(buffer);
    			    					}	
    			    					else
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 1, 0};
    										Request_Send_Data(buffer);
    			    					}	
    			    				
    			    					mIsReceivedVolDownRes = false;
    			    				
    			    					TimerTask volAutoResTask = new TimerTask() 
    						    		{
    						    	     	public void run() 
    							    		{	 	    	    			    					
    							    			mIsReceivedVolUpRes = true;
    					    					mIsReceivedVolDownRes = true;			    								    			    					
    							    		}
    							      	};
    										   
    							      	if(mVolumeAutoResTimer != null) 
    							      	{
    						    	    	 mVolumeAutoResTimer.cancel();
    							    	     mVolumeAutoResTimer= null;
    							      	}
    								    	  
    							       	mVolumeAutoResTimer = new Timer();
    							       	mVolumeAutoResTimer.schedule(volAutoResTask, 1000);   // one second auto resume
    			    				}
    		    				}
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
    					}
	    			};
			
    				volume_timer = new Timer();
    				volume_timer.schedule(volume_down_task, 0, 150);
    			}
			
    		break;
        	
    		case 5: 

    			if(preset_channel_timer == null) 
    			{
    				TimerTask preset_ch_up_task = new TimerTask() 
    				{
		    	    	public void run() 
		    	      	{
		    	    		try 
		    	    		{
	
		    	    			// Repeats every 500 ms while the key is held; Timer_Destory(5) or
		    	    			// Timer_Destory(6) stops it.
		    	    			byte[] buffer = {Get_Major_Type(), 7, 0};
		    	    			Request_Send_Data(buffer);
	    		    				
		    	    		}
		    	    		catch (Exception e)
		    	    		{
		    	    			e.printStackTrace();
		    	    		}
			
		    	      	}
		    	    };

		    	    preset_channel_timer = new Timer();
		    	    preset_channel_timer.schedule(preset_ch_up_task, 0, 500);
    			}	        			
			
    			break;
	        		
    		case 6: 
			
    			if(preset_channel_timer == null) 
    			{
    				TimerTask preset_ch_down_task = new TimerTask() 
    				{
    					public void run() 
    					{
    						try 
    						{

    			            	// Preset-down counterpart of case 5, with minor 8 instead of 7.
    			            	byte[] buffer = {Get_Major_Type(), 8, 0};
    							Request_Send_Data(buffer);
	    		    				
    						}
    	    	    		catch (Exception e)
    	    	    		{
    	    	    			e.printStackTrace();
    	    	    		}
			
    					}
    				};

    				preset_channel_timer = new Timer();
    				preset_channel_timer.schedule(preset_ch_down_task, 0, 500);
    			}
	        			
    			break;
    		
    		/*=================================================
    		 * list message 표출 및 스크롤 위치 잡기
    		 */
    		case 7: 
    			
    			if(list_renew_timer == null) 
    			{
	    	    	TimerTask renew_task = new TimerTask() 
	    	    	{
	    		    	public void run() 
	    		      	{   
	    		    		try 
		    	    		{
	    		    			// 현재 list 구성 case 별로 체크하기
	    		    			switch(mCheckTypeOfReceiveListType)
	    		    			{
	    			                case 0:
	    			            	    	if(mFolderInfoArray.size()>0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,0,0);
	    		 		    				mHandler.sendMessage(renew_msg);
	    			            	    	}
	    		 		    			break;
	    			                case 1:
	    			            	    	// 폴더 내부 리스트 받을 때의 스크롤 설정
	    			            	    	if(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size()>0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,2,0);
	    		 		    				mHandler.sendMessage(renew_msg);
	    			            	    	}
	    		 		    			break;
	    			                case 2:
	    			                	
	    			            	    	if(mTotalFileList.size() >0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,1,0);
	    		 		    				mHandler.sendMessage(renew_msg);	
	    			            	    	}		    		 		
	    			                 break;
	    			                default:
	    			                 break;
	    		    			}
		    	    	}
		    	    		catch (Exception e)
		    	    		{
		    	    			e.printStackTrace();
		    	    		}
			
		    	      	}
		    	    };

		    	    list_renew_timer = new Timer();
		    	    list_renew_timer.schedule(renew_task, 0, 300);
    			}	        			
			
    		break;
	    		
    		/////////////////////////////////////////////////////////////////
    		// Preset 리스트 get 처리 
    		case 8: 
			
    			if(preset_list_renew_timer == null) 
    			{
    				TimerTask renew_task = new TimerTask() 
    				{
    					public void run() 
    					{   
    						try 
    						{
    						// Posts 13 with arg1 3 only when the last preset index differs from
    						// the one seen on the previous tick, so each new entry causes one
    						// refresh.
    						if(Preset_Item_Index.size() > 0) 
    						{
    							if(Preset_Item_Index.get(Preset_Item_Index.size()-1).equals(last_input_index) == false) 
         		    			{
    			    				Message renew_msg = mHandler.obtainMessage(13,3,0);
    			    				mHandler.sendMessage(renew_msg);	
    			    				last_input_index = Preset_Item_Index.get(Preset_Item_Index.size()-1);
         		    			}
    						}
    						
    						}
    						catch (Exception e)
    						{
    							e.printStackTrace();
    						}
				
    					}
    				};

    				preset_list_renew_timer = new Timer();
    				preset_list_renew_timer.schedule(renew_task, 0, 300);
    			}
	        			
    			break;
    		
    		/////////////////////////////////////////////////////////////////
    		// 스크롤 영역 동작
    		case 9: 
			
    			if(scroll_increase_timer == null) 
    			{
    				TimerTask increase_task = new TimerTask() 
    				{
    					public void run() 
    					{ 
    						try 
		    				{
			    					// Sets scroll_index_increase first after 300 ms and then every
			    					// 300 ms; this task only sets the flag and never clears it.
			    					scroll_index_increase = true;
		    					}
				    			catch (Exception e)
		    				{
		    					e.printStackTrace();
		    				}
    					}
    				};

    				scroll_increase_timer = new Timer();
    				scroll_increase_timer.schedule(increase_task, 300, 300);
    			}
	        			
    			break;
	        		
    		case 10: 
			
    			if(scroll_sleep_timer == null) 
    			{
    				TimerTask sleep_task = new TimerTask() 
    				{
    					public void run() 
    					{
    						try 
		    				{
    					    	// One-shot: after 1500 ms it allows scrolling again from index 1,
    					    	// then cancels and clears its own timer field so the job can be
    					    	// set again.
    					    	scroll_stop = false;  // 1500ms 후에 리스트 플래그 복귀 
    	    	    			scroll_start_index = 1;
	    	    		      
	    	    		        scroll_sleep_timer.cancel();
	    	    		        scroll_sleep_timer= null;
		    					}
				    			catch (Exception e)
		    				{
		    					e.printStackTrace();
		    				}
    					}
    				};

    				scroll_sleep_timer = new Timer();
    				scroll_sleep_timer.schedule(sleep_task, 1500);
    			}
	        			
    			break;	    		
	    		
    		///////////////////////////////////////////////////////////
    		// 재생시간 표출 부분
    		case 11: 
			
    			// Unlike the other cases, there is no null check here. Callers destroy any running
    			// elapsed timer first, as PlaySound does.
    			mIsNeedElaspedTimerEnd = false;
    			TimerTask elapsed_time_task = new TimerTask() 
    			{
    				public void run() 
    				{ 	
    					try 
    					{ 				
	       					Message update_playinfo = mHandler.obtainMessage(57);
	       					mHandler.sendMessage(update_playinfo);    					
    					}
    					catch (Exception e)
    					{
    						e.printStackTrace();
    					}		
    				}
    		    };
  		    
    		    elapsed_timer = new Timer();
    			elapsed_timer.schedule(elapsed_time_task, 0, 1000);
			 
    			break;	    	
        	    	
    		///////////////////////////////////////////////////////////////////////////////////////////////////////////  			
    		// dj effect 화면에 업데이트 되도록 구현하는 부분
        	case 13: 
    			
    			if(mDjEffectScratchTimer == null) 
    			{
    				TimerTask wDjEffectScratchTask = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
    			    				// Sends the current mDjEffectScratch value with minor 44 every
    			    				// 300 ms.
    			    				byte[] buffer = {Get_Major_Type(), 44, 1, (byte)mDjEffectScratch};
    			    				Request_Send_Data(buffer);
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
	    				}
    				};
				
    				mDjEffectScratchTimer = new Timer();
    				mDjEffectScratchTimer.schedule(wDjEffectScratchTask, 0, 300);
    			}			
			
    		break;
    		
    		default:
    		break;
    	}
   }
	
	
	/**
	 * Cancels the timer chosen by Param and clears its field. Codes 3 and 4 share volume_timer,
	 * and 5 and 6 share preset_channel_timer. Values with no case do nothing.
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
			// While mIsNeedScrolling is set, the elapsed timer keeps running and only the end flag
			// is raised.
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
	 * Builds the clock packet: major 0x0d, minor 0x08, data length 7, three fixed bytes, then
	 * hour, minute, second and time_display_mode. Example: at 14:05:09, bytes 6 to 8 are 14, 5 and
	 * 9.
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
		buffer[6] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		buffer[7] = (byte) calendar.get(Calendar.MINUTE);
		buffer[8] = (byte) calendar.get(Calendar.SECOND);
		buffer[9] = (byte) time_display_mode;
		Request_Send_Data(buffer);
	}

	/**
	 * Launches the launcher activity of pkg_name if an installed app has one. Otherwise it opens
	 * the store details page for that package through an ACTION_VIEW intent.
	 */
	public void CheckInstalledApp(String pkg_name) {

		PackageManager manager = ((Activity) con).getPackageManager();

		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");

		final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

		int w_count;

		w_count = apps.size();

		for (int i = 0; i < w_count; i++) {
			ResolveInfo info = apps.get(i);

			// Only the first launcher activity found for the package is started.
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
		// Vibrates for 50 ms, and only when Lock_vibration is set.
		if (Lock_vibration == true)
			vib.vibrate(50);
	}

	/**
	 * Resets session state after the link drops: flags, feature tables, device name and the
	 * pending polling timers. It posts 34, 38, 43, 44, 53 and 69 to the UI. Setting the run flag
	 * ends a running InitProcessThread, and its exit cancels the polling timers too.
	 */
	public void connectionLost() {

		spp_connected = false;
		media_state = -1;
		// With media_state -1 and last_mode_buf 91, Get_Major_Type falls through to radio_state
		// until a new mode report arrives.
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
		// true here means finished, so the init loop stops after its current sleep.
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
		// Marked complete so nothing waits on feature information from the lost session.
		mIsCompleteReceiveFeatureInfo = true;
	}

	/**
	 * Clears every display text the reply handlers fill. Mode changes call it so text from the old
	 * source is not shown.
	 */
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
	
	public void Alarm_Setting_Command_Send(int on_off_state) {
		if (D) Log.i("BTRemote", "*************************************************");		
		if (D) Log.i("BTRemote", "MainView : Alarm_Setting_Command_Send()");
		if (D) Log.i("BTRemote", "MainView : Alarm_Setting_Command_Send() => on_off_state : " + on_off_state);
		if (D) Log.i("BTRemote", "*************************************************");
		// Sends one alarm packet: major 0x0d, minor 0x0c, length 8, then slot, on/off, hour,
		// minute, sound function, max volume, volume and a fixed 127. Slot 1 carries the on time
		// and slot 0 an off time one minute later. Each call also stores sound, volume and max
		// volume in preferences.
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
			// Without snooze support, the off-time packet follows one second later through a
			// CountDownTimer whose onFinish calls this method with 1.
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
			// Off time is on time plus one minute, carried into the hour.
			buffer[5] = (byte) ((mAlarmInfo.getOnTimeHour() + (mAlarmInfo.getOnTimeMin() + 1) / 60) % 24);
			// Example: for 23:59 the hour is (23 + 60 / 60) % 24 = 0 and the minute 60 % 60 = 0,
			// which gives 00:00.
			buffer[6] = (byte) ((mAlarmInfo.getOnTimeMin() + 1) % 60);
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
	 * Switches the top-level mode and cleans up when the source really changes. sub_type is the
	 * sub-state that was current before the caller updated it. Example: moving from USB1 to USB2
	 * in state 91 passes 3 while media_state is already 4, so the reset runs.
	 */
	public void Mode_Init(int master_type, int sub_type) {

		switch (master_type) {

		case 91:

			if (state != 91 || sub_type != media_state) {
				// Switching to a device source pauses the local player, stops the elapsed timer
				// and scrolling, and sends 32 so the timer is shown as off.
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

			// Recorded even when nothing changed, so Get_Major_Type's fallback follows the last
			// report.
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
			// The reset runs only when coming from another mode and while connected.
			if (state != 93) {
				if (spp_connected) {
					scroll_start_index = 0;
					scroll_stop = false;
					scroll_index_increase = false;
					
					Timer_Destory(9); // scroll increase timer destroy	
					
					Timer_Destory(10); // scroll sleep timer destroy
					
					// Returning to the local player shows its timer again (31) if it was paused,
					// or clears texts (32) if it never played.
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
			// Always ends in state 93. The mode-report branch for code 8 then changes state to 96.
			state = 93;
			last_mode_buf = 93;
			break;

		}
	}

	/**
	 * Turns state 4 back into 2 for all four storage slots; it is called after every mode report.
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
		// Frames at most one packet from the ring buffer per call. It discards bytes until the two
		// header bytes, returns without consuming anything if the whole packet has not arrived,
		// checks the checksum, and passes the packet without its checksum to InputMessage_Process.
		// A packet that fails the checksum is still consumed.
		synchronized (main_buffer) {
		// The bound is re-evaluated on each pass as bytes are discarded. The loop needs more than
		// five unread bytes, matching the six-byte minimum packet with no data.
		for (int loop_count = 0; loop_count < written_buffer_count - 5; loop_count++) {
			if (D) Log.i("BTRemote", "******************Loop Start*******************" + " => " + (written_buffer_count - 5));
			// skip bytes until the "AT" packet header
			if (main_buffer[ptr_read_buffer] != (byte) 0x41 || main_buffer[(ptr_read_buffer + 1) % MAIN_BUFFER_SIZE] != (byte) 0x54) {
				// A non-header byte is dropped and its space is counted free again.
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
			// Java bytes are signed, so lengths of 128 and above read as negative and are masked
			// back. Example: 0x90 reads as -112 and becomes 144, which makes the total 150.
			int packet_data_length = main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH) % MAIN_BUFFER_SIZE];
			int packet_total_length;
			
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => ptr_read_buffer : " + ptr_read_buffer);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => PTR_DATA_LENGTH : " + PTR_DATA_LENGTH);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => MAIN_BUFFER_SIZE : " + MAIN_BUFFER_SIZE);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length : " + packet_data_length);
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length & 0x80 : " + (packet_data_length & 0x80));
			
			if ((packet_data_length & 0x80) > 0){
				packet_data_length = packet_data_length & 0x000000ff;
			}			
			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_data_length : " + packet_data_length);
			
			// The total adds six bytes to the data: two header bytes, major, minor, length and
			// checksum.
			packet_total_length = packet_data_length + 6;

			if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => packet_total_length : " + packet_total_length);
			
			// If the packet is incomplete, nothing is consumed and the next poll tries again.
			if (packet_total_length <= written_buffer_count ) {
				byte temp_cs = 0x00;
				int i;
				
				// Sums the length byte and every data byte, data_length + 1 bytes in all, wrapping
				// within a byte; the expected checksum is the two's complement of that sum.
				// Example: length 2 with data 0x10 and 0x20 sums to 0x32, so the checksum byte
				// must be 0xCE.
				for (i = 0; i < packet_data_length + 1; i++) {		
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => PTR_DATA_LENGTH+i : " + (PTR_DATA_LENGTH+i));
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => (ptr_read_buffer+PTR_DATA_LENGTH+i)+i : " + (ptr_read_buffer + PTR_DATA_LENGTH + i));
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => (ptr_read_buffer+PTR_DATA_LENGTH+i)+i : " + (ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE);
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => temp_cs[before] : " + main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE]);
					temp_cs += main_buffer[(ptr_read_buffer + PTR_DATA_LENGTH + i) % MAIN_BUFFER_SIZE];
					if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => temp_cs[after] : " + temp_cs);
				}
				
				CheckSum = (byte) ((~temp_cs) + 0x01);
				if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => CheckSum : " + CheckSum);
				Received_CheckSum = main_buffer[(ptr_read_buffer + packet_total_length - 1) % MAIN_BUFFER_SIZE];
				if (D) Log.e("BTRemote", "MainView : WatchBufferThread => Check_Packet() => Received_CheckSum : " + Received_CheckSum);

				if (CheckSum == Received_CheckSum) {
					// The copy starts at the header and wraps around the ring, so packet indexes
					// match the layout InputMessage_Process expects.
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
										
				// Moves past the whole packet, checksum included, whether the checksum matched or
				// not.
				ptr_read_buffer += packet_total_length;

				if (ptr_read_buffer >= MAIN_BUFFER_SIZE) {
					ptr_read_buffer = ptr_read_buffer % MAIN_BUFFER_SIZE;
				}

				written_buffer_count -= packet_total_length;
				remained_buffer_count += packet_total_length;
				flag_buffer_access = true;
			} else {
				flag_buffer_access = true;
			}
			// only one packet is handled per call
			return;
		}
		}
		if (D) Log.i("BTRemote", "**********************************END OF Check_Packet*************************************");
	}

	/**
	 * Splits a byte array that may hold several packets back to back, and passes each to
	 * InputMessage_Process without its checksum byte; no checksum is checked here. It stops at the
	 * first position, inside received_size and the array, that does not begin with 0x41 0x54.
	 */
	public void InputMessage_Check(int received_size, byte[] received_msg) {

		int pre_size = 0;
		int command_size;
		// At least five bytes are needed to reach the length byte at index 4.
		if (received_msg == null || received_msg.length <= 4) {
			return;
		}
		// The same length rule as Check_Packet, written another way: (len & 0x7f) + 0x80 equals
		// the unsigned length. Example: 0x85 gives 5 + 6 + 128 = 139.
		if((received_msg[4] & 0x80) > 0){
			command_size = (received_msg[4]& 0x7f) + 6 + 0x80; 
		}else{
			command_size = received_msg[4] + 6;
		}


		do {
			byte[] msg_buf = new byte[command_size - pre_size - 1];
			// Copies only what the array holds, so a short final packet leaves trailing zeros in
			// msg_buf.
			System.arraycopy(received_msg, pre_size, msg_buf, 0, Math.min(msg_buf.length, received_msg.length - pre_size));

			InputMessage_Process(command_size - pre_size - 1, msg_buf);

			for (i = 0; i < command_size - pre_size - 1; i++) {
				msg_buf[i] = 0x00;
			}

			// command_size is now an absolute end offset. The next packet starts there, and its
			// own length byte is four bytes further in.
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
		// Only logs, and only when D is set. The callers' branches then end without using the
		// packet.
		if(D) Log.i(TAG , "Packet Length Error, major: " 
				+ major + ", minor: " 
				+ minor + ", length: " 
				+ length);
	}

	private boolean isFieldInPacket(byte[] packet, int lengthIdx) {
		// True when the length byte at lengthIdx is non-negative and that many bytes after it fit
		// in the packet. Example: index 8 holding 10 needs a packet of at least 19 bytes.
		int wLength = packet[lengthIdx];
		return wLength >= 0 && lengthIdx + 1 + wLength <= packet.length;
	}

		
	/**
	 * Dispatches one packet by major (byte 2) and minor (byte 3), with the data length at byte 4
	 * and data from byte 5. It updates the shared state and posts numbered Handler messages, and
	 * failed length checks go to Print_Packet_Error. After the dispatch, every packet whose minor
	 * byte is not 2 also posts 57.
	 */
	public void InputMessage_Process(int size, byte [] msgs){		
	
		if(D) Log.i("BTRemote", "***********************************************************************");
		if(D) Log.i("BTRemote", "MainView : InputMessage_Process() ");
		if(D) Log.i("BTRemote", "***********************************************************************");
		
		// msg holds the same bytes decoded with the default charset; charAt and substring on it
		// pick fields and text by position.
		String msg = new String(msgs, 0, size);

		// Packets of five bytes or fewer skip the dispatch but still reach the final message 57
		// check.
		if(msgs.length >4){
			if(D) Log.e("BTRemote", "MainView : InputMessage_Process() => msgs[PTR_MAJOR_CMD] : " + (int)msgs[2]);
			switch(msgs[2]){
			
			case 0:
				if(D) Log.e("BTRemote", "MainView : InputMessage_Process() => msg.charAt(PTR_MINOR_CMD) : " + msg.charAt(3));
				
				switch(msg.charAt(3)){
				case 0x01:
				case 0x0B:
					// A mode report carries exactly one data byte, the new source code. Each
					// branch saves the old sub-state, sets the new one and calls Mode_Init with
					// the old value, so Mode_Init can tell whether the source changed.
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
							// For FM and AM, the current frequency is requested at once with minor
							// 49. Pending preset store and clear acknowledgements are dropped on
							// every tuner change.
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
							
						// HDMI, ARC, optical, coaxial, AUX and portable inputs set
						// External_Input_Mode; disc, storage and tuner sources clear it.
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
							
						// Code 7 returns to the local player with function 0.
						case 7:
							External_Input_Mode = false;
							Mode_Init(93, -1);
							mCurFunction = 0;
							break;
							
						// Pauses the local player, runs the mode-93 reset, then sets state to 96
						// while last_mode_buf stays 93. Get_Major_Type therefore returns 8 until
						// the mode changes.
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
					
						// Once the feature list has been read, the list type is taken from feature
						// bit 25 of the new mode.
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
						
						// Only the first mode report of a session starts InitProcessThread. Its
						// first step sets current_mode_recieved, and connectionLost clears it.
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
					// Answers with the same major and minor and no data.
					byte [] buffers = new byte [3];
					buffers[0] = 0;
					buffers[1] = 2;
					buffers[2] = 0;
					Request_Send_Data(buffers);
					break;
				}
					
				case 0x04:
					// The first valid reply stops the one-second polling started by
					// InitProcessThread. The flags are cleared and rebuilt from the listed codes,
					// and the extended slot map is reset to -1 for the minor 0x08 reply to fill
					// again.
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
						// The count comes from the length byte and is also limited by the array
						// length.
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
					// Stores the maximum and current volume as unsigned values.
					if(msgs.length == 7){
						volume_level_max = msgs[5]&0xff;
						volume = msgs[6]&0xff;
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;		
					
				case 0x06:
					// Needs at least 0x41 data bytes and 70 bytes in all. The first valid reply
					// stops the feature polling and sends 51 with arguments 1 and 255.
					if((msgs[4] >= 0x41)&&(msgs.length >= 70))
					{
						if( supported_feature_timer != null ) {
							supported_feature_timer.cancel();
							supported_feature_timer = null;
						}
						
						Message bluetooth_profile_management_message = mHandler.obtainMessage(51, 0x01, 255); 
						mHandler.sendMessage(bluetooth_profile_management_message);
						
						// Bits of byte 5: 0x01 alarm, 0x02 snooze, 0x04 firmware update, 0x08
						// extended feature list.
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
						
						// Used as one flag for whether any alarm, snooze or sleep support exists.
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
					
						// Repeat support bits: byte 8 bit 2 gives index 0, bit 0 gives index 1 and
						// bit 1 gives index 4; byte 9 bit 0 gives index 2.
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
						
						// The data length sets how many feature bytes follow from byte 10, four
						// per mode row. Up to 0x41 gives 60 bytes (15 rows), 0x45 gives 64, 0x49
						// gives 68, 0x4D gives 72, and 0x65 gives 96 (24 rows). A longer length
						// leaves FeatureCount at 0, and nothing is unpacked.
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
												
						// Byte 50 also falls inside the feature bytes, as g = 40. Only the values
						// 100 and 50 change the step; any other value keeps the old one.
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
						
						// If any of rows 1, 3, 4 or 5 has bit 19, one minor 39 request goes to the
						// code of the first such source: 16, 48, 64 or 65.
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
						
						// A request with major 13 and minor 13 always follows.
						byte [] buffer = new byte [3];
						buffer[0] = 13;
						buffer[1] = 13;
						buffer[2] = 0x00;
						Request_Send_Data(buffer);

						// When the extended list is supported, {0, 8, 0} is sent every second
						// until the minor 0x08 reply cancels the timer. Otherwise the feature
						// information counts as complete at once.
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
						  
						// A request with major 0 and minor 19 always follows, then 55 and 54
						// refresh the function and clock tabs.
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
						
						// Byte 5 is the storage code and byte 6 its state. State 5 marks the data
						// as changed and posts 36 if that source is current; other states are
						// stored. Only the CD code carries a disk type, in byte 7, when the length
						// is 3 and the state is 2 or 4.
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
						
						// States 0 and 1 for the source currently playing in state 91 also post
						// 36.
						if(((msg.charAt(6) == 0x00)||(msg.charAt(6) == 0x01))&&(state == 91)){
							if((media_state == 0)&&(msg.charAt(5)== 0x10)
								||(media_state == 2)&&(msg.charAt(5)== 0x30)
								||(media_state == 3)&&(msg.charAt(5)== 0x40)
								||(media_state == 4)&&(msg.charAt(5)== 0x41)){
							
								Message femMessage = mHandler.obtainMessage(36); 
								mHandler.sendMessage(femMessage);
							}
						}

						// Storage changes can enable or disable the recording and playlist
						// buttons, so the dimming is worked out again.
						updateFeatureBtDimmingInfo();
						
					}else{
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					
					break;
					
				case 0x08:
				{
					// Stops the {0, 8, 0} polling and rebuilds the extended rows. The slot map
					// gives row 0 to the general mode, then one row to each supported source in a
					// fixed order, so the device's rows must come in that order.
					if(extended_supported_feature_timer != null){
						extended_supported_feature_timer.cancel();
						extended_supported_feature_timer = null;
					}
					
					int mCountOfSuppportedMode = 0;
					mExtendedFeatureModeIndex[0] = mCountOfSuppportedMode;
					// The count is at least 1 after the general row, so the array is always
					// allocated on this path.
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
					// AUX2 (xMedia[7]) gets its row after DMR, not next to AUX1. ARC (xMedia[16])
					// and slot 14 get no row here.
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
					// Three bytes per row, starting at byte 15 and limited by the packet. Example:
					// with CD and FM supported there are 3 rows, rows 1 and 2 go to CD and FM, and
					// up to 9 bytes are read.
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
					
					// Bit 0 of byte 5 is the only flag read outside the row bytes.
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
						// Acts only when byte 5 is 0. Bit 0 of byte 6, with byte 13 equal to 2 or
						// 3, sets one of the two disconnect flags, while byte 6 equal to 2 posts
						// 86. Message 51 carries bytes 5 and 6 in every valid case.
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
						// Byte 5 is the text encoding. 0, 2 and unknown values decode bytes 6
						// onward with the default charset, 1 and 3 use Unescape, and 4 leaves
						// SetName unchanged.
						switch(msgs[5]){
						case 0x00:
						case 0x02:
							SetName = new String(msgs, 6, msgs.length - 6);
							break;
							
						case 0x01:
						case 0x03:
							SetName = Unescape(msgs, 6);
							break;
							
						case 0x04:
							break;
							
						default:
							SetName = new String(msgs, 6, msgs.length - 6);
							break;
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x10:  
					// Accepts two lengths, 8 or 11 data bytes. Byte 7 is the state: 0xFF ended, 0
					// started, 1 running with the time text from byte 8.
					if(((msgs[4] == 0x08)&&(msgs.length == 13))||((msgs[4] == 0x0B)&&(msgs.length == 16))){
						Message message_rec_on = mHandler.obtainMessage(33); 
						Message message_rec_off = mHandler.obtainMessage(34); 		
						Message dismiss_message = mHandler.obtainMessage(36); 
						
						switch(msgs[7]) {
						case (byte)0xFF:
							rec_state = false;
							
							// When recording ends in a tuner mode, the current frequency is
							// requested again.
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
		
						// The first running report after a missed start also shows the recording
						// UI.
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
						// Builds "current/total" from two big-endian 16-bit counts at bytes 10-11
						// and 12-13, using the plural text when the total is above 1. Example:
						// 0x00 0x03 and 0x00 0x0A give "3/10" followed by the plural text.
						if((((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) > 1){
							file_number = ((msgs[10] & 0xff) << 8) + (msgs[11] & 0xff) + "/"
									+ (((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) + " "
									+ getResources().getString(R.string.copying_dialog_songs_text);
						} else {
							file_number = ((msgs[10] & 0xff) << 8) + (msgs[11] & 0xff) + "/"
									+ (((msgs[12] & 0xff) << 8) + (msgs[13] & 0xff)) + " "
									+ getResources().getString(R.string.copying_dialog_song_text);
						}
						// Message 14 carries char 9 and byte 8 as its two arguments.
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
				
			// Commands aimed at the phone's own player (majors 7 and 8), and replies while it is
			// the source.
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
					// A player at state 0 is first marked paused, so PlaySound loads the track
					// without starting it. nextSong then loads the next track and 62 refreshes the
					// list.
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
					// Within the first 3 s, clears the shuffle marks and goes to the previous
					// track. Later, it restarts the current track through the list that matches
					// its type.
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
					// A playing player pauses and posts 31. Otherwise state 0 loads the current
					// index from the full list with state 2, so it starts; state 1 resumes the
					// prepared track and restarts the elapsed timer if none is running.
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
						// The same task as Timer_Setting(11), guarded here by a null check.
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
					// State 9 loads the current index without changing mobile_play_state.
					case 9:
						PlaySound(lt.path_list_total.get(lt.currentPosition));
						break;
					default:
						break;
					}
					break;
					
				case 0x0A:
					// Like the toggle, but never pauses.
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
					
				// Long-press keys start and stop the 100 ms seek timers: 0x0F and 0x10 for
				// forward, 0x11 and 0x12 for back.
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
					// Byte 5 selects the field: 0 the current effect index, 1 the bass, middle and
					// treble values kept signed, 2 a 44-entry support bitmap.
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
							// Entry i reads bit i % 8 of byte 13 - i / 8, so bytes 13 down to 8
							// hold entries 0 upward. Example: entry 10 is bit 2 of byte 12, and
							// entry 43 is bit 3 of byte 8.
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
				
			// Replies from the FM, AM and DAB tuners; radio_state decides how the frequency text
			// is cut.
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
					// DAB reads "ddd.ddd" from chars 16 to 21. FM drops a leading '0' from chars
					// 16 to 18 and adds one decimal digit for a step of 100 or two for a step of
					// 50. AM uses chars 18 to 21, again dropping a leading '0'. Example: FM chars
					// "098500" with a step of 50 give "98.50", and with a step of 100 "98.5".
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
						// Byte 5 equal to 0 means no preset. Otherwise byte 6 is shown with two
						// digits, so 7 becomes "07".
						if(msgs[5] == 0){
							mTunerPreset = "";
						} else {
							if(msgs[6] > 0 && msgs[6] < 10)
								mTunerPreset = "0"+msgs[6];
							else if(msgs[6] >= 10)
								mTunerPreset = msgs[6]+"";
							preset_num = msgs[6];
						}
						
						// DAB keeps the text from byte 7 as the channel name. FM and AM cut the
						// frequency from chars 7 to 12 by the same rules as minor 3.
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
						
						// While recording, the text is not written over the frequency field.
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
					
				// Current-frequency replies share the preset and frequency layout of minors 7 and
				// 8, except that DAB text becomes "ddd.ddd" from chars 7 to 12.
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
						// Entries are collected only while the preset dialog is shown and byte 5
						// is 1. Byte 6 holds the preset number in its low six bits, and number 1
						// starts the collection, so entries seen before it are ignored. Each
						// accepted entry is added to Preset_Item_Index, sent as text with 42, and
						// starts the 300 ms renew timer.
						if(msgs[5] == 1 && presetlist_dialog_isShowing) {
							
							// For function 14 only the preset number is shown.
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
									// For FM and AM, bit 0x40 of byte 6 selects the AM form.
									// Example: 0x45 gives preset 5 and text that starts "CH5. AM
									// ".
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
						// Char 5 is the result: 0 builds a success text around the preset number
						// in byte 6, 1 uses the full-list text, and any other value the
						// unknown-failure text.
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

						// The scan state is stored as is; only state 0 counts as scanning.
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
					// Needs at least 52 bytes. Char 51 is the signal strength and chars 13 to 27
					// are the component name.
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

						// The RDS channel name is the text from char 27 to the end.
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
				
			// Replies from the CD, iPod, SD, USB, AirPlay and DMR sources, which share one set of
			// minors.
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
						
						// Except for iPod (32), byte 5 sets the device play state: 0 and 2 give 1,
						// and 1 gives 2.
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
					
				// File-list replies. Byte 5 is the subtype, and every index is a big-endian 16-bit
				// pair.
				case 0x15:
					switch(msgs[5]){
					case 0:
						if(msgs.length >= 8){
							// Totals are kept only while the file-list dialog is showing.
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
							// An entry is accepted once its index equals the number of folders
							// already held (0 for an empty list) and no cancel is pending. Layout:
							// bytes 6-7 index, 8-9 file count, 10 name encoding, 11 name length,
							// the name from 12, then path encoding, path length and path.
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
									// Bounds check before the path is read. Example: a 4-byte name
									// ends at 15, so the path encoding is at 16, its length at 17,
									// and the path must fit from 18.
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
									// Each entry must be exactly one past the last. A gap sends a
									// cancel and marks a resend, which starts again from the
									// current size when the cancel is acknowledged (subtype 15).
									// Example: holding 0 to 9 and receiving 11 cancels, then asks
									// again from 10.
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
									// Every accepted entry starts the 300 ms list refresh, or
									// leaves it running if it is already on.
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
								// mFlagAddToFileList is set for every entry here, so only the
								// cancel state and the index order filter entries.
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
							// Device indexes are 1-based and the stored values 0-based, so 1
							// becomes 0.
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
						// The device's answer to a cancel ends the cancel state, and a pending
						// resend goes out now.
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
							// Char 4 is the length byte: 1 shows "00:00", and 6 takes six chars
							// from 5. While recording, the recording time is left alone.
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
					
						// Byte 5 is the encoding, as in the name reply. The scroll state and its
						// timers are reset so the new text starts scrolling from the beginning.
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

						// Maps repeat codes to Repeat_index: 0 gives 3, 1 gives 1, 2 gives 4 and 4
						// gives 0; other codes leave it unchanged. 56 refreshes the repeat button.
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

						// Only shuffle on (1) changes Repeat_index, to 2; an off report keeps the
						// current value.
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
				
			// While Android is the source, transport keys are only logged; volume, mute, EQ, sound
			// effect and DJ replies are handled as for the other sources.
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
				
			// Replies from HDMI, ARC, optical, coaxial, AUX and portable inputs.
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
						
						// Byte 5 of 1 gives play state 2, and 2 gives 1; a 0 leaves it unchanged,
						// unlike the storage sources.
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
				
			// Firmware update exchange; minor 0 lists the types, minor 1 fills them in one field
			// at a time, and minors 2 to 4 report transfer steps.
			case 12:
				switch(msgs[3]){
				case 0:
					// Byte 5 is the chip type, byte 6 a support bitmap for eight types, and byte 7
					// equal to 1 sets ignore-disable on all of them. The list is rebuilt with
					// eight entries labelled by index, so a list index equals its firmware type.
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
							
							// Example: byte 6 of 0x05 marks types 0 and 2 and makes
							// mSupportedFirmwareCnt 2.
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
					// Byte 5 is the firmware type, byte 6 the info field and byte 7 its encoding.
					// Each field is stored into the entry at mIsCheckingIdx, and the next field is
					// requested.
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
							// Requests field 1 once a second. After six sends it posts 81 on every
							// later tick until a reply cancels the timer. Fields 2 to 6 are
							// requested below in the same way.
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
							// Cleared at the start of a chain, so the field-6 reply posts 80 once.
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
							// Ends the chain: it stores the complete-response flag and posts 80
							// once per chain.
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
							// All fields of the type being checked arrive in one packet. The
							// length bytes sit at 8, 24, 40, 56, 72 and 88, each followed by its
							// text, and the flag is at 104. Every field is checked before any
							// substring is taken.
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
								
								// 80 is posted only when this entry had no model name before, so a
								// repeated reply does not post it again.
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
					// Only a ready state (2) for the type being downloaded posts 87.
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
					// Any cancel response posts 81, whatever byte 5 holds.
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
				
			// Utility replies: checksum text, time request, alarm, alarm sources, sleep and
			// battery.
			case 13:
				switch(msg.charAt(3)){
				case 0x05:
					// Splits the text at the first line feed: the part before it goes to
					// MassProductionCheckSum and the part after it to the version text. A line
					// feed at position 0, or none at all, keeps both old values; 48 is posted in
					// either case.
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
						// The clock is sent only when bytes 5 and 6 are both 1.
						if((msg.charAt(5)) == 0x01 && (msg.charAt(6) == 0x01)) {
							Notice_Current_Time_to_Set();
						}
					} else {
						Print_Packet_Error(msgs[2],msgs[3],msgs[4]);
					}
					break;
					
				case 0x0C: 
					// Byte 5 equal to 1 includes the on time in bytes 7 and 8. Byte 6 is on/off, 9
					// the sound function, 10 the maximum volume and 11 the volume. Code 64 is
					// shown as "USB1" only when code 65 is also listed, otherwise as "USB", and 65
					// and 80 follow the same pattern.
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
							mAlarmInfo.setSoundFuncText("Tape");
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
					// Rebuilds the alarm source lists. All three tuner codes from -128 to -126
					// share radio slot 0, and DAB uses slot 3.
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
					// Byte 5 equal to 1 means the sleep timer is on, with byte 6 read unsigned as
					// its count. A count of 0 also shows a toast and pauses the local player, and
					// 1 posts 46.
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
					// The gauge is level * 100 / max, computed as a float. Example: max 7 and
					// level 5 give about 71.4; a max of 0 gives Infinity or NaN rather than an
					// exception.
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
		
		// Runs for every packet, whatever its major, unless the minor byte is 2.
		if(msgs[3] != 2) {
			Message update_playinfo = mHandler.obtainMessage(57); 
			mHandler.sendMessage(update_playinfo);
		}
	}
    
    /**
     * Decodes the bytes from message_length up to, not including, null_position, with the charset
     * named "unicode". null_position is cut down to the array length; a negative start or an end
     * before the start returns "". Example: (msgs, 12, 16) decodes four bytes.
     */
    public static String Unescape(byte[] message,int message_length,int null_position){
        String msg = "";
        if(null_position > message.length){
            null_position = message.length;
        }
        if(message_length < 0 || null_position < message_length){
            return msg;
        }
        byte[] tempbuf = new byte[null_position-message_length];
        for(int i=0;i<null_position-message_length;i++){
            tempbuf[i] = message[i+message_length];
        }
        try {
            // An UnsupportedEncodingException is only printed, and the empty string is returned.
            msg = new String(tempbuf,"unicode");     
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return msg;
    }
    
    /**
     * The same decoding, from message_length to the end of the array; a start past the end returns
     * "".
     */
    public static String Unescape(byte[] message,int message_length){
        String msg = "";
        if(message_length < 0 || message_length > message.length){
            return msg;
        }
        byte[] tempbuf = new byte[message.length-message_length];
        for(int i=0;i<message.length-message_length;i++){
            tempbuf[i] = message[i+message_length];
        }
        try {
            msg = new String(tempbuf,"unicode");     
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return msg;
    }
    
    /**
     * Reads one bit from the Feature row for the current mode; unknown sub-states give false.
     * media_state 16 is true if any of rows 18 to 20 has the bit.
     */
    boolean Feature_Check(int feature){
        switch(state){
            case 93 :
            case 96 :
            	return Feature[0][feature];  
            case 92 :
                switch(radio_state){
                    case 1 :
                        return Feature[10][feature];
                    case 2 :
                        return Feature[11][feature];
                    case 3 :
                        return Feature[12][feature];
                }                                              
                break;
            case 91 :
                switch(media_state){
                    case 0 :
                        return Feature[1][feature];
                    case 1 :
                        return Feature[2][feature];
                    case 2 :
                        return Feature[3][feature];
                    case 3 :
                        return Feature[4][feature];
                    case 4 :
                        return Feature[5][feature];
                    case 5 :
                        return Feature[6][feature];
                    case 6 :
                        return Feature[7][feature];
                    case 7 :
                        return Feature[17][feature];
                    case 8 :
                        return Feature[8][feature];
                    case 9 :
                        return Feature[9][feature];
                    case 10 :
                        return Feature[13][feature];
                    case 11 :
                        return Feature[15][feature];
                    case 12 :
                        return Feature[16][feature]; 
                    case 13 :
                        return Feature[18][feature];
                    case 14 :
                        return Feature[19][feature];
                    case 15 :
                        return Feature[20][feature];
                    case 16 :
                        if(Feature[18][feature] ||Feature[19][feature] || Feature[20][feature]){
                            return true;
                        }else{
                            return false;
                        }
                    case 17 :
                        return Feature[21][feature];  
                    case 18 :
                        return Feature[22][feature];
                    case 19 :
                    	return Feature[23][feature];
                }
                break;
        }
        return false;
    }  
    
    /**
     * The same mode mapping, through mExtendedFeatureModeIndex into mExtendedFeature. It returns
     * false while no extended list has been received, because the array is then null.
     */
    boolean Extended_Feature_Check(int feature){
    	boolean tmp = false;
    	if(mExtendedFeature != null){
    		switch(state){
	            case 93 :
	            case 96 :
	            	if(mExtendedFeature[mExtendedFeatureModeIndex[0]][feature]) {
	            		tmp = true;
	            	}
	            	break;            	 
	            case 92 :
	                switch(radio_state){
	                    case 1 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[10]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 2 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[11]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 3 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[12]][feature]) {
	                    		tmp = true;
	                    	}                           	 
	                        break;
	                }                                              
	                break;
	            case 91 :
	                switch(media_state){
	                    case 0 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[1]][feature]) {
	                 		tmp = true;
	                 	}
	                        break;
	                    case 1 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[2]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 2 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[3]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 3 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[4]][feature]) {
	                    		tmp = true;
	                    	}   
	                        break;
	                    case 4 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[5]][feature]) {
	                    		tmp = true;
	                    	}   
	                        break;
	                    case 5 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[6]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 6 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[7]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 7 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[17]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 8 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[8]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 9 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[9]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 10 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[13]][feature]) {
	                    		tmp = true;
	                    	}    	
	                        break;
	                    case 11 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[15]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 12 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[16]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 13 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[18]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 14 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[19]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 15 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[20]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 16 :
	                        // As in Feature_Check, media_state 16 ORs the three HDMI rows.
	                        if(mExtendedFeature[mExtendedFeatureModeIndex[18]][feature] ||mExtendedFeature[mExtendedFeatureModeIndex[19]][feature] || mExtendedFeature[mExtendedFeatureModeIndex[20]][feature]){
	                            tmp = true;
	                        }
	                        break;
	                    case 17 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[21]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 18 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[22]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 19 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[23]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                }
	            	break;
    		}
    	}
    	
    	return tmp;
    }
    
    /**
     * Sends the list cancel (minor 21, subtype 0x0f) and sets mIsCancelState, which blocks new
     * entries until the device's subtype 15 answer clears it.
     */
    public void cancelRequestFileList(){
    	byte[] action = new byte[4];
    	mIsCancelState = true;
    	action[0] = Get_Major_Type();
		action[1] = 21;
		action[2] = 1;
		action[3] = (byte)0x0f;
		Request_Send_Data(action);
		
    }
    
   /**
    * Asks again from the first missing entry of the list named by mCheckTypeOfReceiveListType,
    * with the start index as a big-endian pair. Example: 300 folders held gives the bytes 0x01
    * 0x2C.
    */
   public void resendRequestFileList(){
    	byte[] action_type1 = new byte[6];
    	byte[] action_type2 = new byte[6];
    	byte[] action_type3 = new byte[8];
    	int wNeedDataStartIdx = 0;
    	mIsNeedResend = false;
    	switch(mCheckTypeOfReceiveListType){
    		case 0:
        		wNeedDataStartIdx = mFolderInfoArray.size();
        		action_type1[0] = Get_Major_Type();
        		action_type1[1] = 21;
        		action_type1[2] = 3;
        		action_type1[3] = 2;
        		action_type1[4] = (byte) (wNeedDataStartIdx >> 8);
        		action_type1[5] = (byte) (wNeedDataStartIdx & 0xff);
        		Request_Send_Data(action_type1);
        		break;
        	case 1:
        		// Folder 0 continues from its own file count. Another folder continues from its
        		// last file index + 1, or from the previous folder's total file count when it has
        		// no files yet.
        		if(mSelectedFolderIndex == 0){
        			wNeedDataStartIdx = mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size();
        		}
        		else{
        			
        			if(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size() == 0){
        				wNeedDataStartIdx = mFolderInfoArray.get(mSelectedFolderIndex - 1).getTotalFile();
        			}else{
        				wNeedDataStartIdx = ((FileInfo) mFolderInfoArray.get(mSelectedFolderIndex).getFileList().get(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size()-1)).getFileIndex() + 1;
        			}
        		}
        		
        		action_type3[0] = Get_Major_Type();
        		action_type3[1] = 21;
        		action_type3[2] = 5;
        		action_type3[3] = 7;
        		action_type3[4] = (byte) (mSelectedFolderIndex >> 8);
        		action_type3[5] = (byte) (mSelectedFolderIndex & 0xff);
        		action_type3[6] = (byte) (wNeedDataStartIdx >> 8);
        		action_type3[7] = (byte) (wNeedDataStartIdx & 0xff);
        		Request_Send_Data(action_type3);
        		
        		break;
        	case 2:
        		wNeedDataStartIdx = mTotalFileList.size();
        		action_type2[0] = Get_Major_Type();
        		action_type2[1] = 21;
        		action_type2[2] = 3;
        		action_type2[3] = 3;
        		action_type2[4] = (byte) (wNeedDataStartIdx >> 8);
        		action_type2[5] = (byte) (wNeedDataStartIdx & 0xff);
    			
        		Request_Send_Data(action_type2);
    			break;
    	}
    }
    
    /**
     * Works out which of six buttons to dim from the state, sources and storage states, and sends
     * them as booleans in message 70. EQ and scan are dimmed only while recording.
     */
    public void updateFeatureBtDimmingInfo()
    {
    	boolean playlist_dim=false;
    	boolean record_dim=false;
    	boolean eq_dim=false;
    	boolean smartdj_dim=false;
    	boolean scan_dim=false;
    	boolean djmode_dim = false;
    	
    	if(state != 91)
    	{
    		playlist_dim = false;
    		smartdj_dim = false;
    		djmode_dim = false;
    		mDjEffectEnable = false;
    	}
    	else
    	{
    		// Playlist, smart DJ and DJ effects are enabled when the current storage source has
    		// state 2 or 4. Otherwise DJ mode depends on feature bit 23.
    		if(        (media_state == 0 && (Storage_State[0] == 2 || Storage_State[0] == 4))
    			|| (   media_state == 2 && (Storage_State[1] == 4 || Storage_State[1] == 2))
    			|| (   media_state == 3 && (Storage_State[2] == 4 || Storage_State[2] == 2))
    			|| (   media_state == 4 && (Storage_State[3] == 4 || Storage_State[3] == 2))
    			)
    		{
    			playlist_dim = false;
			smartdj_dim = false;
			djmode_dim = false; 
			mDjEffectEnable = true;
    		}
    		else
    		{
    			playlist_dim = true;
			smartdj_dim = true;
			mDjEffectEnable = false;
			if(Feature_Check(23)) // DJ_MODE
    			{
    				djmode_dim = false;	
    			}
    			else
    			{
    				djmode_dim = true;	
    			}
    		}        	
    	}
    	
    	// Counts storage slots 1 to 3 (SD, USB1, USB2) at state 2 or higher as recording targets;
    	// slot 0 is the CD source.
    	int WritableStorageCount = 0;
    	
    	if (Storage_State[1] >= 2)
    		WritableStorageCount++;

    	if (Storage_State[2] >= 2)
    		WritableStorageCount++;    	

    	if (Storage_State[3] >= 2)
    		WritableStorageCount++;    	
    			
    	if(state != 91 && state != 92)
    	{
    		record_dim = false;
    	}
    	
    	switch(state)
        {
            case 91 :
            		if(media_state == 0)
            		{
            			// With disk_type 1, the CD source can record only when the CD is ready and
            			// slot 2 or 3 is at least 2.
            			if(disk_type == 1) 
                        { 
                    		if((Get_Major_Type() == 16 && (Storage_State[0] == 2 || Storage_State[0] == 4))&&((Storage_State[2] >= 2 )||(Storage_State[3] >= 2)) || (Get_Major_Type() == 64 && Storage_State[2] >= 2 && Storage_State[3] >= 2)) 
                    			record_dim = false; 
                        	else
                        		record_dim = true; 
                        }
                        else
                        {
                        	// Other disc types need the CD at state 2 or 4 and at least one
                        	// writable slot.
                        	if(Storage_State[0] == 2 || (Storage_State[0] == 4 && Storage_State[0] != 5))
                        	{
                        		if(WritableStorageCount != 0)
                        		{
                        			record_dim = false; 
                        		}
                        		else
                        		{
                          			 record_dim = true; 
                        		}	
                        	}
                            else
                            {
                            	record_dim = true;
                            }
                        }
            		}
            		else if(media_state == 5 || media_state == 6 || media_state == 7
                          || media_state == 8 || media_state == 9)
                    {
            			if(WritableStorageCount != 0)
        		    {
            				record_dim = false; 
        		    }
        		    else
        		    {
             			 record_dim = true; 
        		    }
                    }
            		else
            		{
            			if((Get_Major_Type() == 16 && (Storage_State[0] == 2 || Storage_State[0] == 4))&&((Storage_State[2] >= 2 )||(Storage_State[3] >= 2)) || (Get_Major_Type() == 64 && Storage_State[2] >= 2 && Storage_State[3] >= 2)) 
            			record_dim = false; 
                    	else
                    		record_dim = true; 
            			
            		}
                    break;
            case 92 :
            	if(WritableStorageCount != 0)
		        {
        			record_dim = false; 
		        }
		        else
		        {
     			 	record_dim = true; 
		        }
                break;
            default :
                break;
        }
    	
    	
        // While recording, every button except record is dimmed.
        if(rec_state) //disable all button when rec mode
        {
            playlist_dim = true;
            eq_dim = true;
            smartdj_dim = true;
            scan_dim = true;
            djmode_dim = true;
        } 
        
        Bundle dimming_data = new Bundle();
        dimming_data.putBoolean("playlist_button",playlist_dim);
        dimming_data.putBoolean("record_button",record_dim);
        dimming_data.putBoolean("eq_button",eq_dim);
        dimming_data.putBoolean("smartdj_button",smartdj_dim);
        dimming_data.putBoolean("scan_button",scan_dim);
        dimming_data.putBoolean("djmode_button",djmode_dim);
        
        Message dimming_msg = mHandler.obtainMessage(70);
        dimming_msg.setData(dimming_data);
        mHandler.sendMessage(dimming_msg); 
    }
	
	/**
	 * Appends up to lengh bytes to the ring under the main_buffer lock, with lengh clamped to 0
	 * through Buffer.length. If the unread count would pass MAIN_BUFFER_SIZE it is held at that
	 * size, and the free space at 0. flag_buffer_access is false during the copy.
	 */
	public void Write_Buffer_Request(int lengh,byte[] Buffer){
		if(D)Log.i("BTRemote", "***********************************************************************");
	   if(D)Log.i("BTRemote", "MainView : Write_Buffer_Request()");
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => size_of_RcvData : "+lengh);
	   if(lengh > Buffer.length){
		   lengh = Buffer.length;
	   }else if(lengh < 0){
		   lengh = 0;
	   }
	   synchronized (main_buffer) {
	   flag_buffer_access = false;
	   for(int i = 0;i < lengh;i++){
	       main_buffer[ptr_write_buffer++] = Buffer[i];
	       if(ptr_write_buffer == MAIN_BUFFER_SIZE){
	           ptr_write_buffer = 0;
	       }
	   }	   
	   written_buffer_count += lengh;
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => written_buffer_count : "+written_buffer_count);
	   if(written_buffer_count > MAIN_BUFFER_SIZE){
		   written_buffer_count = MAIN_BUFFER_SIZE; //buffer overflow
	   }
	   remained_buffer_count -= lengh;
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => remained_buffer_count : "+remained_buffer_count);
	   if(remained_buffer_count < 0){
		   remained_buffer_count = 0;
	   }
	   flag_buffer_access = true;
	   }
	   if(D)Log.i("BTRemote", "***********************************************************************");
	}
	
	/**
	 * The same copy as Write_Buffer_Request, but an unread count above MAIN_BUFFER_SIZE is lowered
	 * by MAIN_BUFFER_SIZE instead of being clamped. size_to_write and temp_buffer_index also drop
	 * by the bytes written, with a floor of 0.
	 */
	public void Write_Buffer(int lengh,byte[] Buffer){
		synchronized (main_buffer) {
		if(lengh > Buffer.length){
			lengh = Buffer.length;
		}else if(lengh < 0){
			lengh = 0;
		}
		for(int i = 0;i < lengh;i++){
		   main_buffer[ptr_write_buffer++] = Buffer[i];
		   if(ptr_write_buffer == MAIN_BUFFER_SIZE){
		       ptr_write_buffer = 0;
		   }
		}	   
		written_buffer_count += lengh;
		if(written_buffer_count > MAIN_BUFFER_SIZE){
			written_buffer_count -= MAIN_BUFFER_SIZE; //buffer overflow
		}
		remained_buffer_count -= lengh;
		if(remained_buffer_count < 0){
			remained_buffer_count = 0;
		}else if(remained_buffer_count > MAIN_BUFFER_SIZE){
			remained_buffer_count = MAIN_BUFFER_SIZE;
		}
		
		       size_to_write -= lengh;
		       if(size_to_write < 0){
		    	   size_to_write = 0;
		       }
		       
		       temp_buffer_index -= lengh;
		       if(temp_buffer_index < 0){
		    	   temp_buffer_index = 0;
		       }
		}
		
		flag_buffer_access = true;
	}
	
    /**
     * Wakes a running UpdateSongListThread, which may be waiting for the media scanner, or starts
     * a new one. The notify is sent while holding the thread object's lock, which the waiting
     * thread also uses.
     */
    public void startUpdateSongListThread()
    {
    	if(mUpdateSongList != null && mUpdateSongList.isAlive())
    	{
    		synchronized (mUpdateSongList) 
    		{
    			mUpdateSongList.notify();
			}    		
    	}
    	else
    	{
    		mUpdateSongList = new UpdateSongListThread();
			mUpdateSongList.start();
    	}
    }
    
    /**
     * Queries MediaStore's scanner URI. A non-null volume name in the first row means a scan is in
     * progress; no cursor or no row means none.
     */
    private boolean isMediaScannerRunning() 
    {
        boolean result = false;
        Cursor cursor = con.getContentResolver().query(
                MediaStore.getMediaScannerUri(),
                new String[] {
                    MediaStore.MEDIA_SCANNER_VOLUME
                }, null, null, null);
        if (null != cursor) 
        {
            if (cursor.moveToFirst()) 
            {
                int index = cursor.getColumnIndex(MediaStore.MEDIA_SCANNER_VOLUME);
                String scanningVolume = cursor.getString(index);
                if (scanningVolume != null)
                    result = true;
            }
            cursor.close();
        }
        
        return result;
    }       
        
    /**
     * Always starts a new InitProcessThread and keeps it in mInitProcessThread, so connectionLost
     * can stop it.
     */
    public void startInitProcessThread()
    {
    	mInitProcessThread = new InitProcessThread(); 
        mInitProcessThread.start();    	
    }

	// Runs the session start-up requests one step at a time.
	class InitProcessThread extends Thread{

		/**
		 * The next step, 0 to 3. Each loop pass runs one step and then sleeps 100 ms, so the whole
		 * sequence takes about 400 ms.
		 */
		int mProcessStep = 0;
		boolean mIsFinishedInitProcess = false;

		public InitProcessThread(){
		}

		/**
		 * Passing true ends the loop after its current sleep; connectionLost uses this.
		 */
		public void setRunFlag(boolean aVal){
			mIsFinishedInitProcess = aVal;

		}

		@Override
		public synchronized void run(){
			while(!mIsFinishedInitProcess){
				try{
					// Step 0 requests the current state of the source and marks the mode as
					// received, so later mode reports do not restart this thread.
					switch(mProcessStep){
						case 0:
							byte[] buffer = new byte[4];
							int cnt=0;
							buffer[cnt++] = Get_Major_Type();
							buffer[cnt++] = 3;
							buffer[cnt++] = 0;

							Request_Send_Data(buffer);
							current_mode_recieved = true;
							mProcessStep++;
							break;
						case 1:
							// Step 1 starts the one-second polling for supported modes. The
							// general minor 0x04 reply cancels it.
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
							// Step 2 starts the one-second polling for the feature list. The
							// general minor 0x06 reply cancels it.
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

						// Step 3 sends the clock and ends the loop.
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

			// If the link dropped, all three polling timers are stopped here, because no reply
			// will arrive to cancel them.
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

	/**
	 * Polls the ring buffer every 10 ms while flags is true, and calls Check_Packet when at least
	 * six bytes are unread and no write is in progress. Check_Packet handles one packet per call,
	 * so five queued packets take at least five polls, about 50 ms.
	 */
	class WatchBufferThread extends Thread {
		boolean flags;

		/**
		 * Must be set to true before start, or run ends at once; setting it to false stops the
		 * loop after the current sleep.
		 */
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
