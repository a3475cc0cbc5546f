package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewMainControll extends FragmentActivity implements Define,
		View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener

{

	/**
	 * Adds the selected songs to the selected playlist, waits until the sub
	 * UI thread has finished, then notifies the handler.
	 */
	class CreatePlayListThread extends Thread {
		/**
		 * Runs off the UI thread. Only mIsCompleteSubUiThread ends the wait, so if nothing ever
		 * sets it back to true, this thread never finishes and neither message is sent.
		 */
		@Override
		public void run() {
			// Cleared before the insert starts, so code that polls mIsCompleteCreatePlayList sees
			// the playlist as in progress for the whole add-and-wait span.
			mIsCompleteCreatePlayList = false;
			// Takes the playlist id and the pending song ids from sv.lt as they are when the
			// thread runs. Changing those fields before run() is reached changes what gets
			// inserted.
			NewMainControll.this.Add_To_Playlist(
					sv.lt.selected_playlist_id /* PlaylistId */,
					sv.lt.song_id_list_temp /* SongIdListtoInsert */);

			// Busy-waits in 100 ms steps, so the handler messages go out at most about 100 ms
			// after the sub UI thread finishes. For example, if it finishes 250 ms after the
			// insert, the loop has slept 3 times (300 ms).
			while (!mIsCompleteSubUiThread) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt is only logged and the loop keeps polling, so interrupting this
					// thread does not stop it.
					e.printStackTrace();
				}
			}
			// Set only after the wait, so the flag means both that the insert ran and that the sub
			// UI work has finished.
			mIsCompleteCreatePlayList = true;

			// Message 71 is always queued before 72 on the same handler, so the handler gets them
			// in that order.
			Message wMsg = mHandler.obtainMessage(71);
			mHandler.sendMessage(wMsg);

			Message wMsg2 = mHandler.obtainMessage(72);
			mHandler.sendMessage(wMsg2);
		}
	}
    
    public static Context mContext = null;
	TelephonyManager mTelMan;
	Toast mToastShortMsg;
	static CountDownTimer NFCTimer;

	public static final String TOAST = "toast";

	float mAlarmVolumeSeekbarThumbSizeDp;
	Bitmap mAlarmVolumeThumb;

	double mPlaylistAlbumCoverSizeDp;
	double mPlaylistAlbumCoverSizeDpLs;

	int mBaseDisplayWidth;
	int mBaseDisplayHeight;
	int mBaseDisplayWidthDp;
	int mBaseDisplayHeightDp;
	int mNotificationHeightDp;
	int mBaseDisplayWidthLs;
	int mBaseDisplayHeightLs;
	int mBaseDisplayWidthDpLs;
	int mBaseDisplayHeightDpLs;
	int mBaseDisplayHeightWithoutNotification;
	int mBaseDisplayHeightDpWithoutNotification;
	int mBaseDisplayHeightLsWithoutNotification;
	int mBaseDisplayHeightDpLsWithoutNotification;

	int mPlaylistCreateDialogHeightLsDp;
	int mPlaylistFullHeightDp;
	int mPlaylistTopItemHeightDp;
	float mPlaylistTopItemHeightDpLs;
	float mPlaylistFullHeightDpLs;

	float mPopupListViewPortMaxHeightDp;
	float mPopupListViewLandMaxHeightDp;

	int deviceDpiType;

	// Alarm
	AlarmManager alarm;
	PendingIntent sender;
	PendingIntent pendingIntent;

	// end of Alarm

	int i, j;

	// Log
	String TAG = "MCS_LOGIC";
	String TAG_BT = "bt";
	String Release_date = "Release 130104_00";
	// end of Log
	boolean D = false; // debug log flag

	// Playlist Information

	List<String> mPlayListItem = new ArrayList<String>();

	/**
	 * Two ints, indexed 0 and 1.
	 */
	int[] mPositionBuf = new int[2];

	// PlayList Dialog UI
	String mMobileCurrPlayCategoryName = "";
	int mMobileCurrPlayListCategoryPos = 0;
	int mTempMobileCurrPlayListCategoryPos = 0;
	int mPlayListTopViewPosition = 0;
	
	// Select Playlist
	String mSelectedPlayListName = "";

	// for albumart creation indexing Play List
	HashMap<String, Boolean> mIsCreatingAlbumArtIndex = new HashMap<String, Boolean>();

	String mTempCreatePlayListName = "";

	boolean mEditFlagCreatePlayListName = false;

	private boolean isDnd = false;

    /**
     * These hold the lowest and highest indexes touched by playlist reordering.
     */
    private List<Integer> mTempOrderChangeMinIndexList = new ArrayList<Integer>();
    private List<Integer> mTempOrderChangeMaxIndexList = new ArrayList<Integer>();
	// for modify playlist
    private List<String> mTempOrderChangeSongIdList = new ArrayList<String>();
    private List<String> mTempOrderChangeSongNameList = new ArrayList<String>();
    private List<String> mTempOrderChangeArtistList = new ArrayList<String>();
    private List<String> mTempOrderChangeAlbumList = new ArrayList<String>();
    private List<String> mTempOrderChangeAlbumIdList = new ArrayList<String>();

	int mSelectSongCheckCount = 0;
	int mSelectAllSongCheckCount = 0;

	// Adapter flag for processing select song all song display
	boolean mIsSelectSongAllSongDisplay = false;

	boolean mIsModifiedPlayList = false;

	// Dialog
	Dialog mPlayListDialog;
	Dialog mSelectPlayListItemDialog;
	Dialog mDeletePlayListDialog;
	Dialog mCopySelectDialog;
	Dialog mCopyLocationDialog;
	Dialog mCopyingDialog;
	Dialog mCopyCompleteDialog;
	// for audio focus api
	AudioManager mAudioManager;

	boolean mIsNeedConnectingDialog = false;
	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false;
	
	List<String> paired_item = new ArrayList<String>();
	// Bluetooth

	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;

	private AudioController AudioConService = null;

	private BluetoothA2dp mBluetoothA2DP = null;
	private int mBluetoothA2dpState;

	/**
	 * Static, so these addresses are shared by every instance and outlive a single activity.
	 */
	static String MacAddress = "";
	static String A2dpAddress = "";

	// For Notification  test on mobile

	NotificationManager Notification_Manager;
	Notification BatteryNotification = new Notification();

	// end Notification
	static boolean mIsNFCStart = false;

	NfcAdapter mNfcAdapter = null;
	IntentFilter[] intentFiltersArray;
	String[][] techListsArray;

	BroadcastReceiver mReceiver1 = null;
	BroadcastReceiver mReceiver = null;

	PhoneStateListener mCallListener;
	int screen_orientation = Configuration.ORIENTATION_UNDEFINED;

	// dynamic resizing variables for tab smartconnect
	double autoResizeRatio[] = { 1.33, 1.0, 0.67, 0.5 };

	public List<String> DEVICE_ADDRESS = new ArrayList<String>();
	public List<String> DEVICE_NAME = new ArrayList<String>();

	class GetControlBackImageThread extends Thread {
		private String mTargetId;
		private int mAlbumCoverSize;

		public GetControlBackImageThread(String aTargetId, int aAlbumCoverSize) {
			mTargetId = aTargetId;
			mAlbumCoverSize = aAlbumCoverSize;
		}

		@Override
		public void run() {
			// Runs the album-art update on this worker thread, not the UI thread.
			// updateControlBackAlbumArt must not touch views directly.
			NewMainControll.this.updateControlBackAlbumArt(mTargetId,
					mAlbumCoverSize);
		}
	}

	// Control back album art update
	GetControlBackImageThread mUpdateCtrBackImageThread;
	Bitmap mUpdateCtrBackBitmap;

    /**
     * These flags start true so that no thread appears to be running until one is started.
     * CreatePlayListThread clears and sets mIsCompleteCreatePlayList and polls
     * mIsCompleteSubUiThread. They are plain fields shared across threads with no volatile or
     * lock.
     */
    boolean mIsCompleteCreatePlayList = true;
    boolean mIsCompleteModifyPlayList = true;
    boolean mIsCompleteSubUiThread = true;
    boolean mCreatePlayListSuccessFlag = false;

	int mGetAlbumArtThreadCount = 0;
	boolean mGetAlbumArtThreadMainFlag = true;
	boolean mIsCompleteUpdateCtrBackImage = true;

	float mDisplayRatio = 0.0f;
	int mBlackLabelTypeForDisplay = 0;

	float mDisplayRatioDP = (float) 0.0;
	float mMainWidthPx = 0.0f;
	float mMainHeightPx = 0.0f;

	int process_terminated_state;
	/**
	 * Holds at most 10 dialog ids. Showing_Dialog_Index must stay in 0..9 when it is used to index
	 * this array.
	 */
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	int ArraySize = 0;
	boolean Dialog_Data_init = true;

	private String sAppExecutionCase = "0";
	private String mConnectedDeviceName = "";
	private String mConnectedDeviceAddress = "";
	private String mDeviceAddressToConnect = "";
	private int iSppConnectionFailCode = 0;

	HashMap<Integer, ViewResizingInfo> mTabViewHashMap = new HashMap<Integer, ViewResizingInfo>();
	List<String> show_item_list = new ArrayList<String>();
	FileInOut fileinout = new FileInOut();
	/**
	 * Fixed at 4 bytes, so anything copied through it is limited to that length.
	 */
	byte[] copy_buffer = new byte[4];
	int locale_index = 1;

	int mPortTabWidgetHeightDp;
	int mPortTabContentHeightDp;

	float mLandTabWidgetHeightDp;
	float mLandTabContentHeightDp;

	/**
	 * List of the device Paired
	 */
	ArrayAdapter<String> paired_list_adapter;
	ListView paired_list;

	int paired_device_count = 0;
	int max_time = 0;
	int select_item = 0;
	int device_select_item = 0;
	int last_selected_device_index = 0;
	boolean on_time_am = false;
	boolean off_time_am = false;

	boolean search_state = false;
	boolean search_add_state = false;

	boolean key_lock = false;
	boolean recording_flag = false;

	boolean connecting_state = false;

	Timer Recording_Timer;
	Timer Recording_Delay_Timer;
	Timer Pause_Timer;

	private MainView sv;

	ProgressBar progressbar;
	int progress_value = 0;
	TextView file_number;

	CountDownTimer play_timer;

	int[] DialogIndex;
	boolean[] Enable;

	CountDownTimer key_timer;

	List<SoundEffectInfo> mSoundEffectList = new ArrayList<SoundEffectInfo>();
	List<SoundEffectInfo> mCurSoundEffectList = new ArrayList<SoundEffectInfo>();
	
	CountDownTimer Disconnect_Dialog_Show_Delay;
	
	CountDownTimer dab_show_timer;
	Dialog mDabScanDialog;

	TabWidget mTabWidget;
	FragmentTabHost mTabHost;
	LinearLayout mMainLayout;
    FrameLayout mTabContent;

	private String mCurTabTag;

	ClockFragment mClockFragment;
	SettingFragment mSettingFragment;
	FunctionFragment mFunctionFragment;

	Button mClockTabBt;
	Button mSettingTabBt;
	Button mFunctionTabBt;
	View mClockTabView;
	View mSettingTabView;
	View mFunctionTabView;
	
	View.OnClickListener mClockTabBtClickListener;
	View.OnClickListener mSettingTabBtClickListener;
	View.OnClickListener mFunctionTabBtClickListener;

	CountDownTimer mVolumeDisplayTimer;
	boolean mVolumeDisplayFlag = false;
	CountDownTimer mEqDisplayTimer;
	boolean mEqDisplayFlag = false;
	
	CountDownTimer Scroll_Start_Delay;

	int[] mInternetStServiceImageId = new int[2];

	Animation mProgressAni;
	Animation.AnimationListener mProgressAniListener;
	float mDensity = 0.0f;

	private boolean mIsResumed = false;
	private boolean mIsFragmentSaveInstance = false;

	private Typeface mTypeface = null;
	private Typeface mTypefaceLight = null;
	private Typeface mTypefaceThin = null;

	boolean mIsNeedSystemExit = false;

	// Playlist adapters
	Category_ListAdapter mCategoryArtistListAdapter;
	Category_ListAdapter mCategoryPlayListAdapter;
	AlbumListItem_ListApdapter mCategoryAlbumListAdapter;
	SubItem_ListAdapter mArtistSongListAdapter;
	SubItem_ListAdapter mAlbumSongListAdapter;
	SubItem_ListAdapter mPlayListSongListAdapter;
	SubItem_ListAdapter mTotalSongListAdapter;

	Select_Song_CheckList_Adapter mSelectSongListAdapter;
	Select_AllSong_CheckList_Adapter mSelectAllSongListAdapter;
	SelectSongDndListView mSelectSongListView;
	Button mAllClearBt;
	
	/**
	 * Per-row check flags. Their length must match the adapter's row count.
	 */
	boolean[] mSelectSongCheckState;
	boolean[] mSelectAllSongCheckState;
	
	Dialog mSoundEffectDialog = null;
	ListView mSoundEffectListView;
	SoundEffect_Dialog_ListAdapter mSoundEffectListAdapter;

	/**
	 * -1 means no sound effect index is backed up.
	 */
	int mCurSoundEffectBackUpIndex = -1;

	int mCurUserEqBassBackUp = 0;
	int mCurUserEqMiddleBackUp = 0;
	int mCurUserEqTrebleBackUp = 0;

	// User EQ
	ImageView mBassPrevBt;
	ImageView mBassNextBt;
	TextView mBassVal;
	ImageView mMiddlePrevBt;
	ImageView mMiddleNextBt;
	TextView mMiddleVal;
	ImageView mTreblePrevBt;
	ImageView mTrebleNextBt;
	TextView mTrebleVal;

	// DJ
	Dialog mDjModeDialog;
	TextView mDjModeStroke1;
	TextView mDjModeStroke2;
	TextView mDjModeStroke3;
	RelativeLayout mDjEffectLayout;
	Button mDjEffectBtFlanger;
	Button mDjEffectBtPhaser;
	Button mDjEffectBtChorus;
	Button mDjEffectBtDelay;
	RelativeLayout mDjEffectSeekBarLayout;
	SeekBar mDjEffectSeekBar;
	boolean mDjEffectSeekBarEnable = false;
	RelativeLayout mDjEffectScratchLayout;
	Button mDjEffectScratchBtScratch;
	Button mDjEffectScratchBtVoice1;
	Button mDjEffectScratchBtVoice2;
	Button mDjEffectScratchBtVoice3;
	RelativeLayout mDjScratchLayout;
	RotaryKnobView mDjScratchJog;
	RelativeLayout mDjProLayout;
	Button mDjProClubTab;
	Button mDjProFootBallTab;
	/**
	 * Six drone pad buttons, indexed 0 to 5.
	 */
	Button[] mDjProDronePad = new Button[6];

	/**
	 * Only AUDIOFOCUS_LOSS is handled. Transient losses and focus gain fall through to default and
	 * change nothing.
	 */
	private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {

			if (D)
				Log.i("BTRemote",
						"**************************************************************************");
			if (D)
				Log.i("BTRemote", "OnAudioFocusChangeListener");
			if (D)
				Log.i("BTRemote",
						"**************************************************************************");

			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				// pause the mobile playback
				if (MainView.mp.isPlaying()) {
					MainView.mp.pause();
					// Records the paused state in MainView before the timer is torn down and
					// message 31 is queued, so the handler reads the new state.
					MainView.mobile_play_state = 1;
					sv.Timer_Destory(11);
					Message timer_on_message = mHandler
							.obtainMessage(31);
					mHandler.sendMessage(timer_on_message);
				}

				break;

			default:
				break;
			}
		}
	};

	// File list
	Dialog mFileListDialog;
	TextView mFileListTitle;
	ListView mFileListView;
	RelativeLayout mFileListAllTabLayout;
	RelativeLayout mFileListFolderTabLayout;
	ImageView mFileListFolderTabIcon;
	TextView mFileListFolderTabText;
	File_ListAdapter mFileListAdapter;
	File_ListAdapter mTotalFileListAdapter;
	Folder_ListAdapter mFolderListAdapter;
	List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>();
	List<FileInfo> mTotalFileList = new ArrayList<FileInfo>();
	List<FileInfo> mFileListTemp = new ArrayList<FileInfo>();
	boolean mIsDataChanged = true;

	// Internet Streaming
	Dialog mInternetStDialog;
	Dialog mAutoConnectDialog;
	Dialog mDisconnectBySoundSyncDialog;
	Dialog mDisconnectByDockingDialog;
	Dialog mSearchDialog;
	Dialog mPowerOffDialog;
	Dialog mMemoryCheckDialog;
	Dialog mNetworkCheckDialog;
	Dialog mNewDisplayDialog;
	Dialog mUpdateCheckDialog;
	Dialog mUpdateDialog;
	Dialog mCancelUpdateDialog;
	Dialog mRecDialog;

	Dialog mHelpDialog;
	Dialog mLoadingDialog;
	Dialog mUserEqDialog;
	Dialog mExitDialog;

	Dialog mCreatePlayListDialog;
	EditText mCreatePlayListEditText;

	ListView mAutoRunListView;
	AlarmInfo mTempAlarmInfo = new AlarmInfo();
    
	/* Mobile  for Alarm timer */

	// UI
	ToggleButton mAlarmOnOffSwitch;
	RelativeLayout mAlarmTimeLayout;
	TextView mAlarmTimeText;
	RelativeLayout mAlarmSoundLayout;
	TextView mAlarmSoundText;
	RelativeLayout mAlarmVolLayout;
	SeekBar mAlarmVolSeekBar;

	RelativeLayout mSleepTimeLayout;
	TextView mSleepTimeText;

	// Alarm On/Off Time Dialog
	Dialog mSetAlarmTimeDialog;

	Button mAlarmTimeHourMinusBt;
	Button mAlarmTimeHourPlusBt;
	Button mAlarmTimeMinMinusBt;
	Button mAlarmTimeMinPlusBt;
	TextView mAlarmTimeHourText;
	TextView mAlarmTimeMinText;
	TextView mAlarmTimeAmBt;
	TextView mAlarmTimePmBt;

	// Alarm Sound Dialog
	Dialog mSetAlarmSoundDialog;
	ListView mAlarmSoundList;
	New_Dialog_Default_ListAdapter mAlarmSoundListAdapter;

	// Set Alarm Dialog
	Dialog mSetAlarmDialog;

	// Setting Tab Dialog
	// Sleep Time Dialog
	Dialog mSleepDialog;
	Dialog mSleepPowerOffDialog;

	// Sleep Time Dialog
	Dialog mSleepItemDialog;
	ListView mSleepItemList;
	New_Dialog_Default_ListAdapter mSleepTimeListAdapter;

	// Copy Select Dialog
	New_Dialog_Default_ListAdapter mCopySelectListAdapter;

	//StorageSelect Dialog
	New_Storage_Select_ListAdapter mStorageSelectListAdapter;

	// Auto Connection Dialog
	New_Dialog_Default_ListAdapter mAutoConnectListAdapter;

	// Set Displaying method
	New_Dialog_Default_ListAdapter mDisplayListAdapter;

	New_Dialog_Default_ListAdapter mScanListAdapter;

	// Internet Streaming Dialog
	Internet_Streaming_Dialog_ListAdapter mInternetStListAdapter;

	// Mobile
	int mMaxTime = 0;
	int mTempMaxTime = 0;

	boolean mStartProgressAni = false;
	
	// Play List
	RelativeLayout mNoPresetBtLayout;
	TextView mNoPresetText;
	TextView mMobilePlayListTitle;
	ListView mMobilePlayListView;

	RelativeLayout mMobileBottomPlayListBtLayout;
	RelativeLayout mMobileBottomSongBtLayout;
	RelativeLayout mMobileBottomAlbumBtLayout;
	RelativeLayout mMobileBottomArtistBtLayout;

	// Preset
	RelativeLayout mPresetBtLayout;
	Dialog mPresetListDialog;
	Dialog mPresetDeleteDialog;
	Preset_ListAdapter preset_list_adapter;
	List<String> Preset_Item_Name = new ArrayList<String>();

	// Remote Dialog
	Dialog mConnectingDialog;
	Dialog mConnectDialog;
	Dialog mConnectFailDialog;

	Animation mLoadingAni1;
	Animation mLoadingAni2;
	String mCreatePlayListName;

	// In-app update
	CdnVersionCheckThread mCdnVersionCheckThread;
	CdnDownloadThread mDnThread;

	ModifyPlayListThread mModifyPlayListThread;
	CreatePlayListThread mCreatePlayListThread;

	List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();
	String cdnURL = null;
	String mResultCd = null;
	String mImageName = null;
	String mImageVer = null;
	String mImageSize = null;
	String mDownloadPath = null;
	int mImageTotalSize = 0;
	int mDownloadedSize = 0;
	int mOppProgress = 0;
	boolean mIsCdnDownloading = false;
	boolean mIsNeedOppTransfer = false;
	HttpURLConnection mURLConnection;

	// OPP file transfer
	private BluetoothFileTransfer mBluetoothFileTransfer = null;
	boolean mSuccessSendOppFirstPacket = false;

	int mUpdateState = 0;
	String mModelName = null;
	boolean mIsOpenedUpdateCancelDialog = false;
	boolean mIsNeedReconnectCdnVerChk = false;
	boolean mIsNeedCancelCdnUpdate = false;
	boolean mIsHiddenMode = false;
	boolean mIsNeedKeepUpdateState = false;
	int mVersionChkCnt = 0;
	MemoryStatus mMemoryStatus = new MemoryStatus();
	/**
	 * A plain boolean used as a guard around the CDN threads. It is not an atomic or a lock.
	 */
	boolean mCdnThreadMutex = false;
	boolean mMsgDoubleCheckTransferReady = false;

	// end of Firmware Update
	
	RelativeLayout mVersionCheckLayout;
	LinearLayout mVersionCheckCompleteLayout;
	TextView mVersionCheckCompleteDeviceName;
	TextView mVersionCheckCompleteResult;
	RelativeLayout mDownloadLayout;
	RelativeLayout mDownloadErrorLayout;
	ProgressBar mDownloadProgressBar;
	TextView mDownloadDeviceName;
	TextView mDownloadProgressText;
	TextView mDownloadAlertText;
	TextView mDownloadCompleteText;
	TextView mUpdateCompleteText;
	TextView mErrorDeviceName;

	TextView mUpdateDialogTitle;
	RelativeLayout mUpdateDialogButtonLayout;
	Button mUpdateDialogOkBt;
	Button mUpdateDialogCancelBt;
	Button mUpdateDialogUpdateBt;
	Button mUpdateDialogRetryBt;
	
	Timer mA2dpDisconnectRequestTimer = null;

	String mPreMacAddress = "";
	private ContentObserver contentObserver = null;

	// for testmode
	boolean[] mTestModeCheckedFlag;
	boolean mTestModeCompleteDoubleChk = true;
	int mTestModeCurUpdateNum = 0;
	/**
	 * -1 means the total update count is not known yet. mTestModeCurUpdateNum starts at 0.
	 */
	int mTestModeTotalUpdateNum = -1;

	// Connection test

	int mSppConnectRetryCount = 0;
	boolean mIsRetryConnect = false;

	// Connection test end

	boolean mEnableTuneIn = false;
	boolean mEnableSpotify = false;
	boolean mLoadingDialogBackKeyBlock = false;

	/**
	 * Every message the Bluetooth service and worker threads post arrives here on the main thread;
	 * each case number is a message id, and several cases post further ids back into this handler
	 * to chain UI updates.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg)		//Main UI Thread Handler
		{
			switch (msg.what) {
				
			// Runs when the service reports a device name; the body acts only while
			// AudioConService reports state 3, so a late message from a dropped link is ignored.
			case 0:

				// A completed connection resets the retry budget that case 6 counts against.
				mSppConnectRetryCount = 0;
				mIsRetryConnect = false;
				
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_DEVICE_NAME");

				if(AudioConService != null && AudioConService.getState() == 3)
				{
					// save the connected device's name & address
					mConnectedDeviceName = msg.getData().getString("0");
					// The bundle keys "0" and "1" hold the device name and address; case 84 later
					// compares the stored address against mPreMacAddress.
					mConnectedDeviceAddress = msg.getData().getString("1");
					// Clearing the pending target marks that no connect attempt is still
					// outstanding.
					mDeviceAddressToConnect = "";
					if (D) Log.e("BTRemote", "MainControll : HandleMessage => MESSAGE_DEVICE_NAME => mConnectedDeviceName : " + mConnectedDeviceName);
					if (D) Log.e("BTRemote", "MainControll : HandleMessage => MESSAGE_DEVICE_NAME => mConnectedDeviceAddress : " + mConnectedDeviceAddress);
					Toast.makeText(getApplicationContext(), mConnectedDeviceName + getResources().getString(R.string.connection_success), Toast.LENGTH_SHORT).show();

					sv.set_command_use(mConnectedDeviceName);
					
					SendMessage(0x00, 11);

					connecting_state = false;
					iSppConnectionFailCode = 0;	
					if(mConnectDialog!=null&&mConnectDialog.isShowing())
					{
						Button wDoneBt = (Button) mConnectDialog.findViewById(R.id.bt_done);
						wDoneBt.setEnabled(true);
					}
					
					// Message 44 refreshes the alarm and sleep dialogs from the newly connected
					// device's state.
					Message renew_msg = mHandler.obtainMessage(44);		
					mHandler.sendMessage(renew_msg);
					
					mCurTabTag = "Function";
					// When the fragment state has already been saved, switching tabs could fail,
					// so only mCurTabTag is recorded then.
					if(!mIsFragmentSaveInstance)
					{
						mTabHost.setCurrentTab(0);
						changeSelectedMainTabColor("Function");
					}

					// The one-shot addresses from an NFC or A2DP start are cleared so that later
					// connect requests fall back to the paired-device scan.
					MacAddress = "";
					A2dpAddress = "";
				
					if(mConnectingDialog != null)
						mConnectingDialog.dismiss();
					if(mSearchDialog != null)
						mSearchDialog.dismiss();
					if(mConnectDialog!=null)
						mConnectDialog.dismiss();
					
					// The feature info has to be fetched again for each new connection; the
					// loading dialog shown next blocks the back key until it arrives.
					sv.mIsCompleteReceiveFeatureInfo = false;
					mLoadingDialogBackKeyBlock = true;
					
					Loading_Dialog();
					if (D) Log.i("BTRemote", "*************************************************");
				}
				break;

			case 1:
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_TOAST");
				if (D) Log.i("BTRemote", "*************************************************");
				mToastShortMsg.setText(msg.getData().getString("toast"));
				mToastShortMsg.show();
				
				// Toast text doubles as a status code, so these branches depend on the exact
				// string resources; a changed resource text silently disables the branch.
				if(msg.getData().getString("toast").equals(getResources().getString(R.string.connection_lost)))
				{
					connecting_state = false;
					
					mConnectedDeviceAddress = "";
					mDeviceAddressToConnect = "";		
					if(AudioConService != null)
					{
						// Dropping the reference only detaches the thread object here; nothing in
						// this branch stops or closes it.
						if(AudioConService.mConnectedThread != null)
						{
							AudioConService.mConnectedThread = null;							
						}
					}

					// Id 3 is the ongoing battery notification posted in case 39.
					if(Notification_Manager != null)
						Notification_Manager.cancel(3);
					
					// Local playback is paused on link loss, and message 31 starts the blinking
					// pause indicator.
					if(MainView.mp != null&& MainView.mp.isPlaying())
					{
						MainView.mp.pause();	
						MainView.mobile_play_state = 1;	
						sv.Timer_Destory(11);
						
						Message timer_on_message = mHandler.obtainMessage(31);		
						mHandler.sendMessage(timer_on_message);
					}									
				
				}else if (msg.getData().getString("toast").equals(getResources().getString(R.string.preset_clear_all_success)) || 
						msg.getData().getString("toast").equals( getResources().getString(R.string.preset_clear_all_fail)))
				{
					// A background thread waits 2 s before marking the preset delete as complete
					// and cancelling its ack timer, so the result toast is seen before the UI
					// moves on.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								sv.mIsCompleteDeletePreset = true;
								if(sv.mClearPresetAckTimer!=null)
								{
									sv.mClearPresetAckTimer.cancel();
									sv.mClearPresetAckTimer = null;
								}
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
					
				} else if (msg.getData().getString("toast").contains(getResources().getString(R.string.preset_save_success_suffix)) ||
						msg.getData().getString("toast").equals(getResources().getString(R.string.preset_save_fail_full)) ||
						msg.getData().getString("toast").equals(getResources().getString(R.string.preset_save_fail_unknown))){
					
					// The same 2 s delay applies to preset save results, whether success or a
					// "full" or "unknown" failure.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								sv.mIsCompleteStorePreset = true;
								if(sv.mStorePresetAckTimer != null)
								{
									sv.mStorePresetAckTimer.cancel();
									sv.mStorePresetAckTimer = null;
								}
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
					
				}
				
				break;

			case 2:
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_CONNECT");
				if (D) Log.e("BTRemote", "mBluetoothAdapter : " + mBluetoothAdapter);

				// The adapter is fetched lazily; on a device with no Bluetooth, getDefaultAdapter
				// returns null and the next line would throw.
				if (mBluetoothAdapter == null) 
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

				if (D) Log.e("BTRemote", "mBluetoothAdapter.isEnabled() : " + mBluetoothAdapter.isEnabled());

				// When Bluetooth is off, the user is asked to enable it; request code 997
				// identifies the result in onActivityResult.
				if (!mBluetoothAdapter.isEnabled()) {

					Intent enableIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, 997);

				} else {
					if (AudioConService == null) 
					{
						AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
					}

					if (D) Log.e("BTRemote", "MacAddress : " + MacAddress);
					if (D) Log.e("BTRemote", "A2dpAddress : " + A2dpAddress);
					if (D) Log.e("BTRemote", "A2dpAddress length : " + A2dpAddress.length());
					
					if (MacAddress == null)
						MacAddress = "";
					if (A2dpAddress == null)
						A2dpAddress = "";
					
					// With no NFC or A2DP address supplied, only bonded devices whose name starts
					// with "LG " are candidates.
					if(MacAddress.equals("") && A2dpAddress.equals(""))
					{
						if (D) Log.e("BTRemote", "INIT BLUETOOTH");

						Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

						if (D) Log.e("BTRemote", "pairedDevices size : " + pairedDevices.size());

						// The lists are rebuilt only when bonded devices exist, and
						// paired_device_count is never reset here, so repeated runs keep adding to
						// it.
						if (pairedDevices.size() > 0) {
							DEVICE_ADDRESS.clear();
							DEVICE_NAME.clear();

							for (BluetoothDevice device : pairedDevices) {
								if (D) Log.e("BTRemote", "Device: " + device);
								if (D) Log.e("BTRemote", "Device Address: " + device.getAddress());

								if(device.getName() != null)
								{
									if(device.getName().length()>=3)
									{
										if(device.getName().substring(0,3).equals("LG "))
										{
											DEVICE_ADDRESS.add(device.getAddress());
											DEVICE_NAME.add(device.getName());										
											paired_device_count = paired_device_count+1;	
										}	
									}
								}	
							}
						}

						if (D) Log.e("BTRemote", "paired_device_count : " + paired_device_count);

						// A single candidate is connected automatically after 2.5 s; with zero, or
						// more than one, the search dialog is opened instead, unless the start
						// came from NFC.
						if(paired_device_count == 1)// exactly one paired device: connect to it directly
						{
							New_Connecting_Dialog();
							// The TimerTask runs on a Timer thread, not the UI thread, so connect
							// is called off the main thread.
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									try {
										if (D)  Log.i(TAG, "connect timer finish");
										BluetoothDevice device = mBluetoothAdapter
												.getRemoteDevice(DEVICE_ADDRESS.get(0));

										AudioConService.connect(device);

										connecting_state = true;
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							};

							Timer connect_timer = new Timer();
							connect_timer.schedule(task, 2500);

						} else {
							if (D) Log.e("BTRemote", "MainControll : HandleMessage => MESSAGE_CONNECT => NewMainControll.MESSAGE_SEARCH_DIALOG");
							if(!mIsNFCStart)
							{
								Message msgs = mHandler.obtainMessage(5);
								mHandler.sendMessage(msgs);
							}
						}
					}
					else if(A2dpAddress != null && A2dpAddress.length()==17)
					{
						New_Connecting_Dialog();
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								try {
									BluetoothDevice device = mBluetoothAdapter
											.getRemoteDevice(A2dpAddress);

									AudioConService.connect(device);

									connecting_state = true;
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						};

						Timer connect_timer = new Timer();
						connect_timer.schedule(task, 2500);
						
					}
					else
					{
						if (D) Log.e("BTRemote", "MacAddress, A2dpAddress ELSE condition");
						New_Connecting_Dialog();
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								try {
									if(mBluetoothAdapter.isDiscovering())
										mBluetoothAdapter.cancelDiscovery();

									if (D) Log.e("BTRemote", "INIT BLUETOOTH");
			
									Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			
									if (D) Log.e("BTRemote", "pairedDevices size : " + pairedDevices.size());
			
									if (pairedDevices.size() > 0) {
										DEVICE_ADDRESS.clear();
										DEVICE_NAME.clear();
			
										for (BluetoothDevice device : pairedDevices) {
											if (D) Log.e("BTRemote", "Device: " + device);
											if (D) Log.e("BTRemote", "Device Address: " + device.getAddress());
			
											if(device.getName() != null)
											{
												if(device.getName().length()>=3)
												{
													if(device.getName().substring(0,3).equals("LG "))
													{
														DEVICE_ADDRESS.add(device.getAddress());
														DEVICE_NAME.add(device.getName());										
														paired_device_count = paired_device_count+1;	
													}	
												}
											}	
										}
									}
		
									// getRemoteDevice throws IllegalArgumentException for a
									// malformed address; the surrounding catch only prints it.
									BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(MacAddress);
			
									AudioConService.connect(device);
			
									connecting_state = true;
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						};
		
						Timer nfc_connect_timer = new Timer();
						nfc_connect_timer.schedule(task, 2500);
						
					}
				}

				if (D) Log.i("BTRemote", "*************************************************");
				break;

			case 3:

				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_BT_DISABLE");
				if (D) Log.i("BTRemote", "*************************************************");

				Toast.makeText(getApplicationContext(), "Disable Bluetooth for Recovery", Toast.LENGTH_SHORT).show();
				mBluetoothAdapter.disable();
				connecting_state = false;
				break;

			case 4:
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_OPENLIST");
				if (D) Log.i("BTRemote", "*************************************************");

				if (MainView.Lock_vibration) {
					TEMP_VALUE[2] = 1;
				} else {
					TEMP_VALUE[2] = 0;
				}

				New_Play_List_Dialog();
				break;	

			case 5:
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_SEARCH_DIALOG");
				if (D) Log.i("BTRemote", "*************************************************");

				// Discovery is started before the dialog opens so that found devices can fill in
				// its list.
				mBluetoothAdapter.startDiscovery(); // Bluetooth device search
				New_Search_Dialog();
				break;

			case 6:
			{
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_CONNECT_FAIL");
				if (D) Log.i("BTRemote", "*************************************************");

				// After two silent retries, or when this attempt was already a user retry, the
				// failure is shown to the user instead of retried.
				if ((mSppConnectRetryCount >= 2) || mIsRetryConnect == true) {
					mSppConnectRetryCount = 0;
					if (mConnectingDialog != null) {
						mConnectingDialog.dismiss();
					}

					connecting_state = false;
					
					// A failure code other than zero makes the next retries go through discovery
					// with a 5 s delay rather than the quick 2.5 s retry.
					iSppConnectionFailCode=msg.getData().getInt("SPP_CONNECTION_FAIL_CODE"); // failure code reported by the AudioController thread

					if(mConnectDialog!=null&&mConnectDialog.isShowing())
					{
						Button wDoneBt = (Button) mConnectDialog.findViewById(R.id.bt_done);
						wDoneBt.setEnabled(true);
					}
					mConnectedDeviceAddress = "";
					
					// show the connect fail dialog after a short delay
					new CountDownTimer(50, 50) {
						@Override
						public void onTick(long millisUntilFinished) {}
						
						@Override
						public void onFinish() {
							mIsNFCStart = false;
							New_Connect_Fail_Dialog();
						}
					}.start();
					
				} else {
					mSppConnectRetryCount++;
					
					// Code 0 means the failure was not classified, so a plain reconnect is tried
					// after 2.5 s.
					if (iSppConnectionFailCode == 0)
					{
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								try {
									BluetoothDevice device = null;
									if(MacAddress.equals("") && A2dpAddress.equals(""))
									{
										// Without a paired list, the first entry of DEVICE_ADDRESS
										// is taken; an empty list makes get(0) throw, and the
										// catch swallows it.
										if(paired_list == null)
										{
											device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(0));
										}										
										else
										{
											// connect_try_dialog picks between the selected index
											// and the one before it; the index offset has to match
											// the way the dialog builds its list.
											if(AudioConService.connect_try_dialog == 0)
												device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index));
											else if(AudioConService.connect_try_dialog == 1)
												device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index - 1));
										}
									}
									else
									{	
										if(A2dpAddress != null && A2dpAddress.length()==17)  // try the A2DP address first
											device = mBluetoothAdapter.getRemoteDevice(A2dpAddress); 
										else
											device = mBluetoothAdapter.getRemoteDevice(MacAddress);										
									}

									AudioConService.connect(device);
		
									connecting_state = true;
		
									if (mConnectFailDialog != null && mConnectFailDialog.isShowing() == true) {
										mConnectFailDialog.dismiss();
									}
									if (D) Log.i("UI_test", "connect fail / retry1");
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						};

						Timer reconnect_timer = new Timer();
						reconnect_timer.schedule(task, 2500);
						// This break leaves the switch, which skips the discovery-based retry
						// below.
						break;
					}

					// The slower retry restarts discovery so that the remote device can be found
					// again before reconnecting.
					if (!mBluetoothAdapter.isDiscovering())
						mBluetoothAdapter.startDiscovery();

					TimerTask retry_task = new TimerTask() {
						@Override
						public void run() {
							try {
								BluetoothDevice device = null;
								if(MacAddress.equals("") && A2dpAddress.equals(""))
								{
									if(paired_list == null)
									{
										device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(0));
									}										
									else
									{
										if(AudioConService.connect_try_dialog == 0)
											device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index));
										else if(AudioConService.connect_try_dialog == 1)
											device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index - 1));
									}
								}
								else
								{	
									if(A2dpAddress != null && A2dpAddress.length()==17)
										device = mBluetoothAdapter.getRemoteDevice(A2dpAddress); 
									else
										device = mBluetoothAdapter.getRemoteDevice(MacAddress);										
								}

								AudioConService.connect(device);
	
								connecting_state = true;
								Vibration();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					};

					Timer reconnect_timer = new Timer();
					if (mConnectFailDialog != null && mConnectFailDialog.isShowing() == true) {
						mConnectFailDialog.dismiss();
					}
					if (D) Log.i("UI_test", "connect fail / retry2");
					// A 5 s delay gives discovery time to run before the retry fires.
					reconnect_timer.schedule(retry_task, 5000);
				}
				break;
			}

			case 7:
				New_Sleep_Item_Dialog();
				break;

			case 8:
				New_Rec_Dialog();
				break;

			case 9:
				New_Alarm_Auto_Time_Dialog();
				break;

			case 12:
				New_File_List_Dialog();
				break;

			case 13:
				switch (msg.arg1) {
				case 0:
					// These branches copy only the entries past the current local size, so items
					// the MainView list appends are added incrementally; a list that shrank would
					// leave stale entries.
					for (i = mFolderInfoArray.size(); i < sv.mFolderInfoArray.size(); i++) {
						mFolderInfoArray.add(sv.mFolderInfoArray.get(i));
					}
					if(mFolderListAdapter != null){
						mFolderListAdapter.notifyDataSetChanged();
					}
					break;

				case 1:
					for (i = mTotalFileList.size(); i < sv.mTotalFileList.size(); i++) {
						mTotalFileList.add(sv.mTotalFileList.get(i));
					}
					if(mTotalFileListAdapter != null){
						mTotalFileListAdapter.notifyDataSetChanged();
					}
					break;

				case 2:
					// -1 means no folder is selected, and the file list stays unchanged.
					if(sv.mSelectedFolderIndex != -1){
						for (i = mFileListTemp.size(); i< sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().size();i++) {
							if(D) Log.i("UI_test", "file list updated");
							mFileListTemp.add(sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(i));
						}
						if(mFileListAdapter != null)
						{	
							mFileListAdapter.notifyDataSetChanged();
						}
					}
					break;

				// Preset names are rebuilt in full; the selection is searched for only while
				// select_item is negative, and the first match stops the search.
				case 3:
					Preset_Item_Name.clear();
					for (i = 0; i < MainView.Preset_Item_Name.size(); i++)
					{
						Preset_Item_Name.add(MainView.Preset_Item_Name.get(i));
						String wCurPresetIndex = "";
						if(select_item < 0)
						{
							// preset indexes are compared as two-digit strings
							if(Integer.parseInt(sv.Preset_Item_Index.get(i)) < 10)
							{
								// Indexes below 10 get a leading zero; for example, index 7
								// becomes "07" to match mTunerPreset.
								wCurPresetIndex = wCurPresetIndex + "0" + sv.Preset_Item_Index.get(i);
							}
							else
							{
								wCurPresetIndex = wCurPresetIndex + sv.Preset_Item_Index.get(i);
							}
							if(wCurPresetIndex.equals(sv.mTunerPreset))
							{
								select_item = i;
							}
						}
						if(mPresetListDialog != null && mPresetListDialog.isShowing())
						{
							Button wOkBt = (Button) mPresetListDialog.findViewById(R.id.bt_ok);
							// The OK button stays dimmed and disabled until the current tuner
							// preset is found in the list.
							if(select_item < 0)
							{
								AlphaAnimation alphaUp = new AlphaAnimation (0.4F, 0.4F);
								alphaUp.setFillAfter(true);
								wOkBt.startAnimation(alphaUp);
								wOkBt.setEnabled(false);
							}
							else
							{
								AlphaAnimation alphaUp = new AlphaAnimation (1.0F, 1.0F);
								alphaUp.setFillAfter(true);
								wOkBt.startAnimation(alphaUp);
								wOkBt.setEnabled(true);
							}
						}
					}
					if(mPresetListDialog != null)
					{
						mAllClearBt.setVisibility(View.VISIBLE);
						mNoPresetBtLayout.setVisibility(View.GONE);
						mNoPresetText.setVisibility(View.GONE);
						mPresetBtLayout.setVisibility(View.VISIBLE);
					}
					if(preset_list_adapter != null)
					{
						preset_list_adapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
				break;

			case 14:
				switch (msg.arg2) {
				case -2:
					MainView.flag_copy_started = false;
					if (mCopyingDialog != null && mCopyingDialog.isShowing()) {
						mCopyingDialog.dismiss();
					}
					break;

				case -1:
					MainView.flag_copy_started = false;
					if (mCopyingDialog != null) {
						if (mCopyingDialog.isShowing()) {
							mCopyingDialog.dismiss();
						}

						New_Copy_Complete_Dialog();
					}
					break;

				case 0:
					MainView.flag_copy_started = true;
					New_Copying_Dialog();
					break;

				case 1:
					if (MainView.flag_copy_started == false) {
						New_Copying_Dialog();
						MainView.flag_copy_started = true;
					}
					// arg1 carries the copy progress while arg2 == 1; -2 means cancelled, -1 means
					// complete, 0 means started.
					progress_value = msg.arg1;

					if (mCopyingDialog != null && mCopyingDialog.isShowing()) {
						ProgressBar wCopyProgress = (ProgressBar) mCopyingDialog.findViewById(R.id.copying_progress);
						TextView wCopySongText = (TextView) mCopyingDialog.findViewById(R.id.copying_song_text);
						wCopyProgress.setProgress(progress_value);
						wCopySongText.setText(MainView.file_number);
					}
					break;

				default:
					break;
				}
				break;

			case 17:
				New_PowerOff_Dialog();
				break;

			case 20:
				New_Connect_Dialog();
				break;

			case 21:
				New_Copy_Select_Dialog();
				break;

			case 22:
				New_Alarm_Sound_Dialog();
				break;

			case 23:
				New_Dab_Scan_Dialog();
				break;

			case 24:
				if (dab_show_timer != null)
					dab_show_timer.cancel();

				dab_show_timer = new CountDownTimer(10000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						if (!MainView.dab_play_check) {

						}
					}
				}.start();
				break;

			case 26:
			case 48:
				break;

			case 27:
				New_Display_Dialog();
				break;

			case 28:
				sv.mFileItemName.add(msg.getData().getString("add_msgs"));
				break;

			case 30:
			{
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_SEND_DATA_REQ");
				byte[] buffer = msg.getData().getByteArray("buffer");
				if (D) Log.e("BTRemote", "MainControll : HandleMessage => MESSAGE_SEND_DATA_REQ => buffer[BUFFER_PTR_DATA_LENGTH] : " + (int) buffer[2]);

				// buffer: [0] command, [1] sub command, [2] data length, [3..] data
				switch (buffer[2]) {
				case 0:
					SendMessage(buffer[0], buffer[1]);
					break;
				case 1:
					SendMessage(buffer[0], buffer[1], buffer[3]);
					break;
				default:
					byte[] Data = new byte[buffer[2]];
					for (i = 0; i < buffer[2]; i++)
					{
						Data[i] = buffer[i + 3];
					}
					SendMessage(buffer[0], buffer[1], buffer[2], Data);
					break;
				}
				if (D) Log.i("BTRemote", "*************************************************");
				break;
			}

			case 31:
			{
				// blink the pause display every 500 ms
				TimerTask task = new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							if(sv.pause_display_flag)
							{
								sv.pause_display_flag = false;
							}
							else
							{
								sv.pause_display_flag = true;
							}
							Message update_playinfo = mHandler.obtainMessage(57);
							mHandler.sendMessage(update_playinfo);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				};
				
				// Only one blink timer runs at a time; case 32 cancels it and clears the flag.
				if(Pause_Timer == null)
				{
					Pause_Timer = new Timer();
					Pause_Timer.schedule(task, 500, 500);
				}
				break;
			}

			case 32:
			{
				if(Pause_Timer != null)
				{
					Pause_Timer.cancel();
					Pause_Timer = null;
					sv.pause_display_flag = false;
				}
				Message update_playinfo = mHandler.obtainMessage(57);
				mHandler.sendMessage(update_playinfo);
				break;
			}

			case 33:
				FunctionFragment_lockFunctionListDrawer(true);
				changeSelectedMainTabColor("RecordingStart");
				break;

			case 34:
				FunctionFragment_lockFunctionListDrawer(false);
				changeSelectedMainTabColor("RecordingEnd");
				break;

			case 35:
				FunctionFragment_handleBackKey();
				break;

			case 36:
				if(mFileListDialog != null && mFileListDialog.isShowing())
				{
					mFileListDialog.dismiss();
					mFileListDialog = null;
				}
				break;

			case 37:
				New_AutoConnect_Dialog();
				break;

			case 38:
				if(mCopyingDialog != null && mCopyingDialog.isShowing())
				{
					mCopyingDialog.dismiss();
					mCopyingDialog = null;
				}
				break;

			case 39:
			{
				int IconDrawableId;
				CharSequence from;
				
				if(mConnectedDeviceName == null)
				{
					from = "Portable Audio Battery";
				} else {
					from = mConnectedDeviceName;
				}
				
				// The gauge is split into eight steps of 12.5; for example, 60 is above 50.0 but
				// not above 62.5, so it shows level 4.
				if(MainView.BatteryGauge > 87.5) IconDrawableId = sv.BatteryLevel_7_DrawableID;
				else if(MainView.BatteryGauge > 75.0) IconDrawableId = sv.BatteryLevel_6_DrawableID;
				else if(MainView.BatteryGauge > 62.5) IconDrawableId = sv.BatteryLevel_5_DrawableID;
				else if(MainView.BatteryGauge > 50.0) IconDrawableId = sv.BatteryLevel_4_DrawableID;
				else if(MainView.BatteryGauge > 37.5) IconDrawableId = sv.BatteryLevel_3_DrawableID;
				else if(MainView.BatteryGauge > 25.0) IconDrawableId = sv.BatteryLevel_2_DrawableID;
				else if(MainView.BatteryGauge > 12.5) IconDrawableId = sv.BatteryLevel_1_DrawableID;
				else IconDrawableId = sv.BatteryLevel_0_DrawableID;
				
				Intent IntentBattery = new Intent();			
				PendingIntent PendingBattery = PendingIntent.getActivity(NewMainControll.this, 0, IntentBattery, 0);
				
				// The notification has an empty intent, so tapping it opens nothing specific.
				BatteryNotification = new Notification.Builder(NewMainControll.this).setSmallIcon(IconDrawableId)
						.setContentTitle(from).setContentIntent(PendingBattery).build();
				// FLAG_ONGOING_EVENT keeps the user from swiping the notification away; it is
				// cancelled on connection loss.
				BatteryNotification.flags |= Notification.FLAG_ONGOING_EVENT;
				Notification_Manager.notify(3, BatteryNotification);
				
				break;
			}

			case 40:
				New_Internet_Streaming_Dialog();
				break;

			case 41:				
				New_Preset_List_Dialog();
				break;

			case 42:
				MainView.Preset_Item_Name.add(msg.getData().getString("add_msgs"));
				break;

			case 43:
				switch (MainView.state) {
				default:
					break;
				}
				break;

			case 44:
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "MainControll : HandleMessage => MESSAGE_LISTVIEW_RENEW");
				if (D) Log.i("BTRemote", "*************************************************");
				if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing())
				{
					// The alarm being edited is overwritten with the device's values only while
					// the alarm dialog is open.
					mTempAlarmInfo.setOnOff(sv.mAlarmInfo.getOnOff());
					mTempAlarmInfo.setOnTimeHour(sv.mAlarmInfo.getOnTimeHour());
					mTempAlarmInfo.setOnTimeMin(sv.mAlarmInfo.getOnTimeMin());
					mTempAlarmInfo.setSoundFunc(sv.mAlarmInfo.getSoundFunc());
					mTempAlarmInfo.setSoundFuncText(sv.mAlarmInfo.getSoundFuncText());
					mTempAlarmInfo.setVolume(sv.mAlarmInfo.getVolume());
				}
				updateSetAlarmDialog();
				updateSleepDialog();
				break;

			case 45:
				New_Set_Alarm_Dialog();
				break;

			case 46:
				New_Sleep_Power_Off_Dialog();
				break;

			case 49:
				New_Disconnected_by_Docking_Dialog();
				break;

			case 50:
				New_Disconnected_by_Sound_Sync_Dialog();
				break;

			case 51:
				// arg1 0 with arg2 1 stops and drops the service; arg1 1 passes arg2 values 2 or
				// 255 on to profile management.
				if(msg.arg1 == 0)
				{
					if(msg.arg2 == 1 && AudioConService != null)
					{
						AudioConService.stop();
						AudioConService = null;
					}
				}
				else if(msg.arg1 == 1)
				{
					if(msg.arg2 == 2)
					{
						Bluetooth_Profile_Management(1, 2, 0);
					}
					else if(msg.arg2 == 255)
					{
						Bluetooth_Profile_Management(1, 255, 0);
					}
				}
				break;

			case 52:
				mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				break;

			case 53:
				mCurTabTag = "Clock";
				if(!mIsFragmentSaveInstance)
				{
					mTabHost.setCurrentTab(1);
					changeSelectedMainTabColor("Clock");
				}
				break;

			case 54:
				ClockFragment_setCurrentTime();
				break;

			case 55:
				// Direct play after NFC is sent only once, and only when the device reports the
				// feature.
				if(mIsNFCStart && sv.mNfcDirectPlayFeature)
				{
					mIsNFCStart = false;
					SendMessage(0, 1, 7);
				}
				if(mTabHost.getCurrentTab() == 0)
				{
					FunctionFragment_updateFunctionView();
				}
				break;

			case 56:
				if(mTabHost.getCurrentTab() == 0)
				{
					FunctionFragment_setRepeatButton(MainView.Repeat_index);
				}
				break;

			case 57:
				if(mTabHost.getCurrentTab() == 0)
				{
					FunctionFragment_updatePlayInfo();
				}
				break;

			// The volume and EQ overlays exclude each other, so showing one clears the other's
			// flag.
			case 58:
				if(mEqDisplayFlag)
				{
					mEqDisplayFlag = false;
				}
				
				if(mTabHost.getCurrentTab() == 0)
				{
					FunctionFragment_updateMuteBt();
					
					if(!MainView.Volume_mute)
					{
						mVolumeDisplayFlag = true;
					}
					
					if(mVolumeDisplayTimer != null)
					{
						mVolumeDisplayTimer.cancel();
						mVolumeDisplayTimer = null;
					}
					
					// The volume overlay stays for 2 s and redraws every 50 ms; muting ends it
					// early.
					mVolumeDisplayTimer = new CountDownTimer(2000, 50)
					{
						@Override
						public void onFinish()
						{
							mVolumeDisplayFlag = false;
							
							Message update_playinfo = mHandler.obtainMessage(57);
							mHandler.sendMessage(update_playinfo);
						}

						@Override
						public void onTick(long millisUntilFinished)
						{
							if(MainView.Volume_mute)
							{
								mVolumeDisplayFlag = false;
								
								Message update_playinfo = mHandler.obtainMessage(57);
								mHandler.sendMessage(update_playinfo);
							}
							else
							{
								if(mVolumeDisplayFlag)
								{
									FunctionFragment_displayVolume();
								}
							}
						}
					}.start();
				}
				
				break;

			case 59:
				if(mVolumeDisplayFlag)
				{
					mVolumeDisplayFlag = false;
				}
				
				if(mTabHost.getCurrentTab() == 0)
				{
					mEqDisplayFlag = true;
					if(mEqDisplayTimer != null)
					{
						mEqDisplayTimer.cancel();
						mEqDisplayTimer = null;
					}
					
					// The EQ overlay stays for 4 s.
					mEqDisplayTimer = new CountDownTimer(4000, 50)
					{
						@Override
						public void onFinish()
						{
							mEqDisplayFlag = false;
							
							Message update_playinfo = mHandler.obtainMessage(57);
							mHandler.sendMessage(update_playinfo);
						}

						@Override
						public void onTick(long millisUntilFinished)
						{
							if(mEqDisplayFlag)
							{
								FunctionFragment_displayEq();
							}
						}
					}.start();
				}
			
				break;

			case 60:
				if(mTabHost.getCurrentTab() == 0)
				{
					FunctionFragment_setSmartDjButton(MainView.SmartDJIndex);
				}
				break;

			case 61:
				if(mTabHost.getCurrentTab() == 0)
				{
					updatePlayListView();
				}
				break;

			case 62:
				
				if(mPlayListDialog != null && mPlayListDialog.isShowing())
				{
					mTotalSongListAdapter.notifyDataSetChanged();
					mArtistSongListAdapter.notifyDataSetChanged();
					mAlbumSongListAdapter.notifyDataSetChanged();
					mPlayListSongListAdapter.notifyDataSetChanged();
					mCategoryAlbumListAdapter.notifyDataSetChanged();
				}
				if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())
				{
					mSelectSongListAdapter.notifyDataSetChanged();
					mSelectAllSongListAdapter.notifyDataSetChanged();
				}
				
				break;

			case 64:
				Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_LONG).show();
				break;

			case 65:
				if(mDjModeDialog != null && mDjModeDialog.isShowing())
				{													
					// Mode 0xFF takes effect value 0; any other mode indexes mDjEffectValue
					// directly, so it has to lie within that array.
					if(sv.mDjEffectMode == 0xFF)
					{			
						setDjEffectMode(sv.mDjEffectMode,sv.mDjEffectValue[0]);
					}
					else
					{						
						setDjEffectMode(sv.mDjEffectMode,sv.mDjEffectValue[sv.mDjEffectMode]);					
					}
					setDjEffectScratchMode(sv.mDjEffectScratchMode);
					setDjProMode(sv.mDjProMode);			
				}
				break;

			case 66:
				if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing())
				{
					for(i=0;i<mCurSoundEffectList.size();i++)
					{
						if(sv.mCurSoundEffectIndex == mCurSoundEffectList.get(i).getIndex())
						{
							select_item = i;
							sv.mEqText = mCurSoundEffectList.get(i).getName();
						}
					}
					mSoundEffectListAdapter.notifyDataSetChanged();
				}
				else
				{
					for(i=0;i<mSoundEffectList.size();i++)
					{
						if(sv.mCurSoundEffectIndex == mSoundEffectList.get(i).getIndex())
						{
							sv.mEqText = mSoundEffectList.get(i).getName();
						}
					}
					
					Message eq_display = mHandler.obtainMessage(59);
					mHandler.sendMessage(eq_display);
				}
				
				break;

			case 67:
				if(mUserEqDialog != null && mUserEqDialog.isShowing())
				{
					mBassVal.setText(Integer.toString(sv.mCurUserEqBassVal));
					mMiddleVal.setText(Integer.toString(sv.mCurUserEqMidVal));
					mTrebleVal.setText(Integer.toString(sv.mCurUserEqTrebleVal));
					
					// dim the buttons at the ends of the -5..5 range
					if(sv.mCurUserEqBassVal == -5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mBassPrevBt.startAnimation(alphaUp);
						mBassPrevBt.setEnabled(false);
					}
					else
					{
						mBassPrevBt.clearAnimation();
						mBassPrevBt.setEnabled(true);
					}
					
					if(sv.mCurUserEqBassVal == 5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mBassNextBt.startAnimation(alphaUp);
						mBassNextBt.setEnabled(false);
					}
					else
					{
						mBassNextBt.clearAnimation();
						mBassNextBt.setEnabled(true);
					}
					
					if(sv.mCurUserEqMidVal == -5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mMiddlePrevBt.startAnimation(alphaUp);
						mMiddlePrevBt.setEnabled(false);
					}
					else
					{
						mMiddlePrevBt.clearAnimation();
						mMiddlePrevBt.setEnabled(true);
					}
					
					if(sv.mCurUserEqMidVal == 5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mMiddleNextBt.startAnimation(alphaUp);
						mMiddleNextBt.setEnabled(false);
					}
					else
					{
						mMiddleNextBt.clearAnimation();
						mMiddleNextBt.setEnabled(true);
					}
					
					if(sv.mCurUserEqTrebleVal == -5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mTreblePrevBt.startAnimation(alphaUp);
						mTreblePrevBt.setEnabled(false);
					}
					else
					{
						mTreblePrevBt.clearAnimation();
						mTreblePrevBt.setEnabled(true);
					}
					
					if(sv.mCurUserEqTrebleVal == 5)
					{
						AlphaAnimation alphaUp = new AlphaAnimation (0.2F, 0.2F);
				        alphaUp.setFillAfter(true);
						mTrebleNextBt.startAnimation(alphaUp);
						mTrebleNextBt.setEnabled(false);
					}
					else
					{
						mTrebleNextBt.clearAnimation();
						mTrebleNextBt.setEnabled(true);
					}
				}
				
				break;

			case 68:
				All_Dismiss_Dialog(Showing_Dialog_ID);
				break;

			case 69:
				All_Dismiss_Dialog(Showing_Dialog_ID);
				
				mIsNFCStart = false;
				mIsDataChanged = true;
				
				if(sv.mIsDisconnDocking)
				{
					New_Disconnected_by_Docking_Dialog();
					sv.mIsDisconnDocking = false;
				}
				else if(sv.mIsDisconnSoundSync)
				{
					New_Disconnected_by_Sound_Sync_Dialog();
					sv.mIsDisconnSoundSync = false;
				}
				if(D) Log.i("opp_test", "bt disconn / mUpdateState : " + mUpdateState);
				// An update that is still running below state 9 is cancelled on disconnect: states
				// under 6 go to 4, later ones to 7, and the device gets command 12/3.
				if(mUpdateDialog != null && mUpdateDialog.isShowing() && mUpdateState < 9)
				{
					if(mUpdateState < 6)
					{
						mUpdateState = 4;
						SendMessage(12, 3);
					}
					else
					{
						mUpdateState = 7;
						SendMessage(12, 3);
					}
					if(mDnThread != null)
					{
						mDnThread.setCancelFlag(true);
						mDnThread = null;
					}
					renewUpdateDialog();
				}
				
				// Any OPP transfer still in progress is stopped, and the time counters are reset,
				// so the next connection starts clean.
				new StopOppTransfer().start();
				mMaxTime = 0;
				mTempMaxTime = 0;
				
				closeLoadingDialog();
				
				break;

			case 70:
			{
				boolean Feature_Button[] = new boolean[6];
				
				for(int temp_count = 0;temp_count < Feature_Button.length; temp_count++)
				{									
					switch(temp_count)
					{
					case 0:
						Feature_Button[temp_count] = msg.getData().getBoolean("playlist_button", false);
						FunctionFragment_setFeatureBtDimming(0,Feature_Button[temp_count]);
						break;
					case 1:
						Feature_Button[temp_count] = msg.getData().getBoolean("record_button", false);
						FunctionFragment_setFeatureBtDimming(1,Feature_Button[temp_count]);
						break;
					case 2:
						Feature_Button[temp_count] = msg.getData().getBoolean("eq_button", false);
						FunctionFragment_setFeatureBtDimming(2,Feature_Button[temp_count]);
						break;
					case 3:
						Feature_Button[temp_count] = msg.getData().getBoolean("smartdj_button", false);						
						FunctionFragment_setFeatureBtDimming(3,Feature_Button[temp_count]);
						break;
					case 4:
						Feature_Button[temp_count] = msg.getData().getBoolean("scan_button", false);
						FunctionFragment_setFeatureBtDimming(4,Feature_Button[temp_count]);
						break;
					case 5:
						Feature_Button[temp_count] = msg.getData().getBoolean("djmode_button", false);
						FunctionFragment_setFeatureBtDimming(5,Feature_Button[temp_count]);
						break;
					default:
						break;
					}				
				}
				FunctionFragment_setFeatureBtDimming();
				
				// The DJ effect controls are dimmed as a group when the device reports effects as
				// disabled.
				if(mDjModeDialog != null && mDjModeDialog.isShowing() && sv.Feature_Check(21))
				{
					mDjEffectLayout.setVisibility(View.VISIBLE);
					if(!sv.mDjEffectEnable)
					{
						mDjEffectSeekBarEnable = false;
						Animation alphaUp = new AlphaAnimation (0.4F, 0.4F);
				        alphaUp.setFillAfter(true);
						mDjEffectLayout.startAnimation(alphaUp);
						mDjEffectBtFlanger.setEnabled(false);
						mDjEffectBtPhaser.setEnabled(false);
						mDjEffectBtChorus.setEnabled(false);
						mDjEffectBtDelay.setEnabled(false);
						mDjEffectSeekBar.setEnabled(false);
					}
					else
					{
						mDjEffectSeekBarEnable = true;
						Animation alphaUp = new AlphaAnimation (1.0F, 1.0F);
						alphaUp.setFillAfter(true);
						mDjEffectLayout.startAnimation(alphaUp);
						mDjEffectBtFlanger.setEnabled(true);
						mDjEffectBtPhaser.setEnabled(true);
						mDjEffectBtChorus.setEnabled(true);
						mDjEffectBtDelay.setEnabled(true);
						mDjEffectSeekBar.setEnabled(true);
					}
				}								
				break;
			}

			case 71:
				
				if(mLoadingDialog != null && mLoadingDialog.isShowing())
				{
					mLoadingDialog.dismiss();
				}
				
				break;

			case 72:
				
				if(mSelectSongListAdapter != null)
				{
					mSelectSongListAdapter.notifyDataSetChanged();
				}
				
				if(mSelectAllSongListAdapter != null)
				{
					mSelectAllSongListAdapter.notifyDataSetChanged();
				}
				
				// is the edited playlist the one now playing?
				if(MainView.mobile_play_state != 0 && sv.lt.Type_save_song == 5 &&
						sv.lt.selected_playlist_id.equals(sv.lt.play_list_id_save))
				{
					boolean check_same_id_in_reresh_list = true;
					sv.lt.play_list_id_save= "";
					
					sv.lt.song_list_save.clear();
					sv.lt.path_list_save.clear();
					sv.lt.artist_list_save.clear();
					
					sv.lt.play_list_id_save = sv.lt.selected_playlist_id;
					sv.lt.song_list_save.addAll(sv.lt.song_list_play);
					sv.lt.path_list_save.addAll(sv.lt.path_list_play);
					sv.lt.artist_list_save.addAll(sv.lt.artist_list_play);
					
					sv.lt.album_list_save.clear();
					sv.lt.album_list_save.addAll(sv.lt.album_list_play);
					
					sv.lt.album_id_list_save.clear();
					sv.lt.album_id_list_save.addAll(sv.lt.album_id_list);
					
					sv.lt.playcount2 = sv.lt.song_list_save.size();
				
					for(int i=0; i< sv.lt.song_list_play.size(); i++)										
					{	

						// When the playing song is still present, the position is moved to its new
						// index so that playback continues without a restart.
						if(sv.lt.song_list_now_play.equals(sv.lt.song_list_play.get(i)) )
						{
							check_same_id_in_reresh_list = false;									
							sv.lt.currentPosition = i;
							sv.lt.nowposition =  sv.lt.currentPosition;
							sv.lt.path_list_now_play = (sv.lt.Type_save_song != 0) ? sv.lt.path_list_save.get(sv.lt.nowposition) : "null";
							sv.lt.song_list_now_play = (sv.lt.Type_save_song != 0) ? sv.lt.song_list_save.get(sv.lt.nowposition) : "null";
							sv.lt.artist_list_now_play = (sv.lt.Type_save_song != 0) ? sv.lt.artist_list_save.get(sv.lt.nowposition) : "null";
							sv.lt.album_list_now_play = (sv.lt.Type_save_song != 0) ? sv.lt.album_list_save.get(sv.lt.nowposition) : "null";			
						}
					}
					
					// the current song was removed: play the song now at its position
					if(check_same_id_in_reresh_list)
					{											
						MainView.autocount_true = false;						
						
						MainView.mp.stop();
						
						if(sv.lt.currentPosition >= sv.lt.song_list_play.size())
						{
							sv.lt.currentPosition = sv.lt.song_list_play.size()-1;
						}
						
						if(sv.lt.currentPosition >-1)
						{
							sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
						}
						
						FunctionFragment_updatePlayInfo();
						mPlayListSongListAdapter.notifyDataSetChanged();
					}
					
				}
				
				if(mPlayListDialog != null && mCreatePlayListSuccessFlag)
				{
					// A newly created playlist is the last category entry, so the sub-item list
					// opens that index.
					updatePlayListSubItemListAdapter(4,sv.lt.category_list_play.size()-1);
					mCreatePlayListSuccessFlag = false;
				}
				
				if(mSelectPlayListItemDialog != null)
				{
					mSelectPlayListItemDialog.dismiss();
				}
				
				break;

			case 73:
				
				sv.lt.song_id_list_temp.clear();
				
				// The check-state array runs in parallel with song_id_list, so the two have to
				// stay the same length.
				for(int i=0;i<mSelectSongCheckState.length;i++)
				{
					if(mSelectSongCheckState[i])
					{
						sv.lt.song_id_list_temp.add(sv.lt.song_id_list.get(i));
						if(D) Log.i(TAG, "check add total list["+i+"]: "+sv.lt.song_id_list.get(i));
					}
				}
				
				// Only one create thread is kept; interrupt only signals the old thread, which
				// still has to notice the interrupt itself.
				if(mCreatePlayListThread != null)
				{
					if(D) Log.i("UI_test","create playlist thread is already running!");
					mCreatePlayListThread.interrupt();
					mCreatePlayListThread = null;
				}
				mCreatePlayListThread = new CreatePlayListThread();
				mCreatePlayListThread.start();
				
				break;

			case 74:
				playlist_search();
				mIsCompleteSubUiThread = true;
				break;

			case 75:
			{
				int wPosition = msg.getData().getInt("position", -1);
				if(mFunctionFragment != null)
				{
					if(wPosition != -1 && !sv.mIsUnmountedSdCard)
					{
						// Type 0 takes album ids from the total list; types 2, 5 and 7 take them
						// from the saved list.
						switch(sv.lt.Type_save_song)
						{
						case 0:
							mUpdateCtrBackImageThread = new GetControlBackImageThread(sv.lt.album_id_list_total.get(wPosition),
									mFunctionFragment.getControlBackSize());
							mUpdateCtrBackImageThread.start();
							break;
						case 2:
						case 5:
						case 7:
							mUpdateCtrBackImageThread = new GetControlBackImageThread(sv.lt.album_id_list_save.get(wPosition),
									mFunctionFragment.getControlBackSize());
							mUpdateCtrBackImageThread.start();
							break;
						default:
							break;
						}
					}
					else
					{
						mFunctionFragment.setControlBackImage(R.drawable.bt_control_bg_nor);
					}
				}
				break;
			}

			case 76:
				// A recycled bitmap would throw when drawn, so it is skipped.
				if(mUpdateCtrBackBitmap != null && !mUpdateCtrBackBitmap.isRecycled())
				{
					FunctionFragment_setControlBackImage(mUpdateCtrBackBitmap, sv.mIsNeedAlbumArtAnimation);
				}
				sv.mIsNeedAlbumArtAnimation = false;
				break;

			case 77:
				if(mTotalSongListAdapter != null)
				{
					mTotalSongListAdapter.notifyDataSetChanged();
				}
				if(mArtistSongListAdapter != null)
				{
					mArtistSongListAdapter.notifyDataSetChanged();
				}
				if(mAlbumSongListAdapter != null)
				{
					mAlbumSongListAdapter.notifyDataSetChanged();
				}
				if(mPlayListSongListAdapter != null)
				{
					mPlayListSongListAdapter.notifyDataSetChanged();
				}
				if(mCategoryArtistListAdapter != null)
				{
					mCategoryArtistListAdapter.notifyDataSetChanged();
				}
				if(mCategoryAlbumListAdapter != null)
				{
					mCategoryAlbumListAdapter.notifyDataSetChanged();
				}
				if(mCategoryPlayListAdapter != null)
				{
					mCategoryPlayListAdapter.notifyDataSetChanged();
				}
				
				// mark the playing songs that are no longer in the total list
				if (sv.lt.ListType == 5)
				{
					int i;
					int tCount;
					
					for (i = 0; i < sv.lt.path_list_total.size(); i++)
					{	
						// check_delete_play is indexed by the total list size here but by the
						// playing list below, so its length has to cover both.
						sv.lt.check_delete_play[i] = false;
					}
					
					sv.lt.check_delete_num = 0;
					
					for (i = 0; i < sv.lt.path_list_play.size(); i++)
					{
						sv.lt.check_play_scanner = false;
						
						for (tCount = 0; tCount < sv.lt.path_list_total.size(); tCount++)
						{
							if (sv.lt.path_list_play.get(i).equals(sv.lt.path_list_total.get(tCount)))
							{
								sv.lt.check_play_scanner = true;   
								sv.lt.check_delete_play[i] = false;	
								break;
							}
							else
							{
								if(sv.lt.check_play_scanner == true) break;	
							}
						}
						
						if (!sv.lt.check_play_scanner)
						{
							sv.lt.check_delete_play[i] = true;
							sv.lt.check_delete_num ++;
							
							if (D) Log.i(TAG, "delect Song : " + sv.lt.path_list_play.get(i));
							if (D) Log.i(TAG, "count : " + i);
						}
					}
				}
				
				sv.mIsUnmountedSdCard = false;
				sv.mIsCompleteUpdateSongList = true;
				
				break;

			case 78:
				clearLongTouch();
				break;

			case 79:
				renewUpdateDialog();
				break;

			// Each supported firmware is checked in turn; the CDN check starts only after the
			// counter reaches mSupportedFirmwareCnt.
			case 80:
				mVersionChkCnt++;
				if(mVersionChkCnt < sv.mSupportedFirmwareCnt)
				{
					mUpdateState = 0;
					renewUpdateDialog();
					break;
				}
				// A running version check is cancelled, and its results cleared, before a new one
				// starts.
				if(mCdnVersionCheckThread != null)
				{
					if(D) Log.i("RESPONSE", "ver check thread is running!");
					mCdnVersionCheckThread.setCancelFlag(true);
					mCdnVersionCheckThread = null;
					cdnURL = null;
					mImageVer = null;
					mImageSize = null;
					mImageName = null;
				}
				mCdnVersionCheckThread = new CdnVersionCheckThread(sv.mIsCheckingIdx);
				mCdnVersionCheckThread.start();
				break;

			case 81:
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
				{
					if(D) Log.i("RESPONSE", "Cancel res / mUpdateState : " + mUpdateState);
					// The cancel reply maps states under 6 to 4, stopping the CDN threads; later
					// states map to 7.
					if(mUpdateState < 6)
					{
						mUpdateState = 4;
						if(mIsCdnDownloading)
						{
							mIsNeedCancelCdnUpdate = true;
						}
						if(mCdnVersionCheckThread != null)
						{
							mCdnVersionCheckThread.setCancelFlag(true);
							mCdnVersionCheckThread = null;
						}
						if(mDnThread != null)
						{
							mDnThread.setCancelFlag(true);
							mDnThread = null;
						}
					}
					else
					{
						mUpdateState = 7;
					}
					renewUpdateDialog();
				}
				if(sv.mFirmwareInfoReqTimer != null)
				{
					sv.mFirmwareInfoReqTimer.cancel();
					sv.mFirmwareInfoReqTimer = null;
				}
				break;

			case 82:
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
				{
					mUpdateState = 9;
					renewUpdateDialog();
				}
				break;

			case 83:
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
				{
					mUpdateState = 6;
					renewUpdateDialog();
				}
				break;

			case 84:
				if(mTabHost.getCurrentTab() == 2)
				{
					SettingFragment_updateSettingTab();
				}
				// The test-mode flags reset only when a different device address connects.
				if(sv.mFirmwareIgnoreDisable && sv.mSupportedFirmwareCnt > 0
						&& !mPreMacAddress.equals(mConnectedDeviceAddress))
				{
					mTestModeCheckedFlag = new boolean[sv.mSupportedFirmwareCnt];
					mPreMacAddress = mConnectedDeviceAddress;
					mTestModeCurUpdateNum = 0;
					for(int j = 0; j < sv.mSupportedFirmwareCnt; j++)
					{
						mTestModeCheckedFlag[j] = false;
					}
				}
				break;

			case 85:
				New_Connecting_Dialog();
				break;

			case 86:
				if(mA2dpDisconnectRequestTimer != null)
				{
					mA2dpDisconnectRequestTimer.cancel();
					mA2dpDisconnectRequestTimer = null;
				}
				if(mUpdateDialog != null && mUpdateDialog.isShowing() && mIsNeedOppTransfer)
				{
					mUpdateState = 6;
					renewUpdateDialog();
				}
				break;

			case 87:
			{
				// Local playback is paused before the update drops A2DP.
				if(MainView.mp.isPlaying() && sv.mCurFunction == 0)
				{
					if(D) Log.i(TAG, "Mobile is now playing");
					MainView.mp.pause();
					MainView.mobile_play_state = 1;
					sv.Timer_Destory(11);
					Message timer_on_message = mHandler.obtainMessage(31);
					mHandler.sendMessage(timer_on_message);
				}
				if(mA2dpDisconnectRequestTimer != null)
				{
					mA2dpDisconnectRequestTimer.cancel();
					mA2dpDisconnectRequestTimer = null;
				}
				// request the A2DP disconnect every 2 s, give up after 5 tries
				TimerTask wA2dpDisconReqTask = new TimerTask()
				{
					int mRetryCnt = 0;

					@Override
					public void run()
					{
						mRetryCnt++;
						if(mRetryCnt > 5)
						{
							mUpdateState = 4;
							SendMessage(12, 3);
							renewUpdateDialog();
						}
						else
						{
							Bluetooth_Profile_Management(0, 2, 0);
						}
					}
				};
				mA2dpDisconnectRequestTimer = new Timer();
				mA2dpDisconnectRequestTimer.schedule(wA2dpDisconReqTask, 0, 2000);
				break;
			}

			case 88:
			{
				AlphaAnimation alphaUp = new AlphaAnimation (0.4F, 0.4F);
				alphaUp.setFillAfter(true);
				mUpdateDialogCancelBt.startAnimation(alphaUp);
				mUpdateDialogCancelBt.setEnabled(false);
				break;
			}

			case 100:
				
				if(D) Log.i("opp_test", "mOppProgress : " + mOppProgress);
				// The progress percentage is arg1/arg2; for example, 512 of 2048 gives 25. When
				// arg2 is 0, the float division gives NaN or infinity, and the cast turns that
				// into 0 or Integer.MAX_VALUE.
				mOppProgress = (int) (((float) msg.arg1 / msg.arg2) * 100);
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
				{
					int progress = mOppProgress;					
					mDownloadProgressBar.setProgress(progress);
					mDownloadProgressText.setText(Integer.valueOf(progress)
							.toString() + "%");
				}
				
				break;
				
			//Send First OPP packet success
			case 101:
				mSuccessSendOppFirstPacket = true;
				break;
				
			//OPP transfer complete
			case 102:
			{
				if(mCancelUpdateDialog != null && mCancelUpdateDialog.isShowing())
				{				
					mCancelUpdateDialog.dismiss();
				}				
				mBluetoothFileTransfer = null;				
				mIsNeedOppTransfer = false;	
				mUpdateState = 8;
				renewUpdateDialog();
				byte[] buffer = new byte[2];
				// transfer complete (FIRMWARE_START_TRANSFER_COMPLETE)
				buffer[0] = 3;
				// The report names the first CDN firmware type, so that list has to be non-empty.
				buffer[1] = (byte) mCdnFirmwareInfoList.get(0).getFirmTypeIdx();	
				SendMessage(12, 2, 2, buffer);
				break;	
			}
							
			//When Send OPP First Packet is Failed, notify UX of results
			case 103:
				
				sendFailState(msg.arg1);			
				mBluetoothFileTransfer = null;				
				mIsNeedOppTransfer = false;
				mUpdateState = 7;
				SendMessage(12, 3);
				renewUpdateDialog();
				break;	

			default:
				if(D) Log.w(TAG, "Message was not handled In mHnadler");
				break;
			}

		}
	}; // End of Handler
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (D) Log.i("UI_test", "============Main Control onCreate()============");
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDensity = dm.density;
		
		// A square screen counts as portrait, which gives 0. Only a width greater than the height
		// gives 1.
		if(dm.heightPixels >= dm.widthPixels)
			screen_orientation = 0;
		else
			screen_orientation = 1;
		
		initSizeValue();
		
		if(mTypeface == null)
		{
			// API 10 and below gets only the regular face; the light and thin faces stay null
			// there.
			if(Build.VERSION.SDK_INT <= 10)
			{
				mTypeface = Typeface.createFromAsset(getAssets(), "fonts/droidsans.ttf");
			}
			else
			{
				mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
				mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
				mTypefaceThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
			}
		}
		
		if(D) Log.i("memory_test", "total memory : " + getTotalMemory());
		// The threshold is compared against the value from getTotalMemory(); the flag only records
		// the result here and does not exit anything by itself.
		if(getTotalMemory() < 805306368L)
		{
			// less than 768 MB of total memory
			mIsNeedSystemExit = true;
		}
		else
		{
			mIsNeedSystemExit = false;
		}
		
		initListener();
		
		setContentView(R.layout.new_main_controll);
		initView();
				
		mInternetStServiceImageId[0] = R.drawable.bt_tunein_ic;
		mInternetStServiceImageId[1] = R.drawable.bt_spotify_ic;
		
		// The static context is set before the receivers and observers that read mContext are
		// created.
		mContext = this;
		
		mProgressAni = AnimationUtils.loadAnimation(this, R.anim.search_progress);
		mProgressAni.setAnimationListener(mProgressAniListener);
		mLoadingAni1 = AnimationUtils.loadAnimation(this, R.anim.loading_progress1);
		mLoadingAni2 = AnimationUtils.loadAnimation(this, R.anim.loading_progress2);
		
		// A single Toast instance is kept so later messages can reuse it; "null" is only its
		// initial text.
		mToastShortMsg = Toast.makeText(this, "null", Toast.LENGTH_SHORT);
		
		String[] wSoundEffectNameList = getResources().getStringArray(R.array.SoundEffect_List);
		int[] wSoundEffectIndexList = getResources().getIntArray(R.array.SoundEffect_IndexList);
		
		// Assumes both resource arrays have the same length. A shorter index array would throw
		// ArrayIndexOutOfBoundsException.
		for(i = 0; i < wSoundEffectNameList.length; i++)
		{	
			mSoundEffectList.add(new SoundEffectInfo(wSoundEffectNameList[i], wSoundEffectIndexList[i]));
		}
		
		Intent RefreshIntent = new Intent(this, RefreshPriority.class);
		// The alarm fires immediately and then repeats every 500 ms, broadcasting to
		// RefreshPriority.
		sender = PendingIntent.getBroadcast(this, 0, RefreshIntent, 0);
		long firstTime = System.currentTimeMillis();
		alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
						500, sender);
		
		Intent serverIntent = new Intent(this, Intro.class);
		startActivityForResult(serverIntent, 998);
		
		// ================================================================================
		// media scanner receiver 
		// ================================================================================
		if (mReceiver1 != null) {
			try {
				unregisterReceiver(mReceiver1);
				mReceiver1 = null;
			} catch(IllegalArgumentException e1) {
				if (D) Log.w(TAG, "unregisterReceiver(mReceiver1) error");
			}
		}
		IntentFilter intentFilter1 = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter1.addAction(android.content.Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter1.addAction(android.content.Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Media broadcasts carry a file: URI as data. Without this scheme the filter would not
		// match them.
		intentFilter1.addDataScheme("file");		
			
	    mReceiver1 = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (D) Log.i(TAG, "Broadcast message input test: " + action);
					if (D) Log.e("BTRemote", "MainControl : onReceive() => action : " + action);
					
					if (action.equals(android.content.Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			    			// Resetting the three lock fields before starting the update thread
			    			// lets the rescanned song, artist and album lists be rebuilt.
			    			sv.lt.lock_updatesong = 0;
			    			sv.lt.lock_artist = 0;
			    			sv.lt.lock_album = 0;
			    			sv.mIsNeedMediaScanningProcess = true;
							sv.startUpdateSongListThread();	
					} else if (action.equals(android.content.Intent.ACTION_MEDIA_UNMOUNTED)) {
			        		if (D) Log.i(TAG, "SD Card umounted");
			        		
			        		sv.mIsUnmountedSdCard = true;
							
			        		// On unmount, playback state and the song list are cleared first.
			        		// Every adapter that exists is then notified so that no list shows
			        		// entries for files that are gone.
			        		MainView.mobile_play_state = 0;
			        		sv.lt.clearSongList();
			        		
							if(mTotalSongListAdapter != null) mTotalSongListAdapter.notifyDataSetChanged();
							if(mArtistSongListAdapter != null) mArtistSongListAdapter.notifyDataSetChanged();
							if(mAlbumSongListAdapter != null) mAlbumSongListAdapter.notifyDataSetChanged();
							if(mPlayListSongListAdapter != null) mPlayListSongListAdapter.notifyDataSetChanged();
							if(mCategoryArtistListAdapter != null) mCategoryArtistListAdapter.notifyDataSetChanged();
							if(mCategoryAlbumListAdapter != null) mCategoryAlbumListAdapter.notifyDataSetChanged();
							if(mCategoryPlayListAdapter != null) mCategoryPlayListAdapter.notifyDataSetChanged();
							Message msgs = mHandler.obtainMessage(75);
							Bundle wBundle = new Bundle();
							// A position of -1 accompanies message 75 here; the handler decides
							// what that value means.
							wBundle.putInt("position", -1);
							msgs.setData(wBundle);
							mHandler.sendMessage(msgs);
			        } else if (action.equals(android.content.Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			          if (D) Log.i(TAG, "SD Card scanner started");
			          sv.startUpdateSongListThread();
			        }				
				}        	
	    };
	    registerReceiver(mReceiver1, intentFilter1);
	    
	    // ================================================================================
		// Call state receiver 
		// ================================================================================
	    mTelMan = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    mTelMan.listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// ================================================================================
		// Locale, time, Bluetooth discovery and connectivity receiver
		// ================================================================================
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
				mReceiver = null;
			} catch(IllegalArgumentException e1) {
				if (D) Log.w(TAG, "unregisterReceiver(mReceiver) error");
			}
		}
		// The UMS branches in the receiver are never hit, because those actions are not added to
		// this filter.
		IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				
				if (D) Log.i("BTRemote", "*************************************************");
				if (D) Log.i("BTRemote", "BroadcastReceiver action : " + action);
				if (D) Log.i("BTRemote", "*************************************************");

				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					search_state = true;
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					
					// ACTION_FOUND can deliver a device whose name is null or shorter than three
					// characters. Both cases are checked before substring(0, 3) so that call
					// cannot throw.
					if (device.getName() != null) {
						if (device.getName().length() >= 3) {
							if (device.getName().substring(0, 3).equals("LG ")){
								search_add_state = true;
								// Duplicate filter: search_add_state stays true only if no stored
								// address equals this one. The loop reuses the field i, which
								// onCreate also uses as a counter.
								for(i = 0; i<DEVICE_ADDRESS.size(); i++){
									if(DEVICE_ADDRESS.get(i).equals(device.getAddress())){
										search_add_state = false;
									}
								}
						
								if (search_add_state) {
									String DeviceName = device.getName();
									if (DeviceName != null) {
										// DEVICE_ADDRESS, DEVICE_NAME and paired_item are appended
										// together, so index k in each list refers to the same
										// device.
										DEVICE_ADDRESS.add(device.getAddress());
										DEVICE_NAME.add(DeviceName);
										paired_item.add(DeviceName);
										paired_device_count++;
										if(paired_list_adapter != null) { 
											paired_list_adapter.notifyDataSetChanged();
										}
									} else {
										if (D) Log.w(TAG, " Fail to getName()");
									}
								}
							}
						}
					}
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					search_state = false;
					
					if(mStartProgressAni)
					{
						if(mSearchDialog != null && mSearchDialog.isShowing())
						{
							mStartProgressAni = false;
							if(D) Log.i("UI_test", "discovery finished!");
						}
						if(mConnectDialog != null && mConnectDialog.isShowing())
						{
							mStartProgressAni = false;
							if(D) Log.i("UI_test", "discovery finished!");
						}
					}
					
					// Discovery is cancelled again if the adapter still reports it as running
					// after the finished broadcast.
					if(mBluetoothAdapter.isDiscovering()){mBluetoothAdapter.cancelDiscovery();}
				}
				else if ("android.intent.action.UMS_CONNECTED".equals(action)) {
					if (D) Log.i(TAG, "ACTION_UMS_CONNECTED");
				}
				else if ("android.intent.action.UMS_DISCONNECTED".equals(action)) {
					if (D) Log.i(TAG, "ACTION_UMS_DISCONNECTED");
				}
				else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
					if (D) Log.i(TAG, "ACTION_LOCALE_CHANGED");
				}
				else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
					// The time display mode is refreshed only after sv exists. The new time is
					// pushed only while the SPP link is connected.
					if(sv != null) {
						MainView.time_display_mode = Get_System_Time_Setting_12_24();
						if(MainView.spp_connected) {
							sv.Notice_Current_Time_to_Set();	
						}
					}
				}
				else if( ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
					if(mUpdateDialog != null && mUpdateDialog.isShowing()){
						ConnectivityManager cManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
						NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						
						// Runs only when neither mobile nor Wi-Fi is connected and mUpdateState is
						// below 6. It then forces state 4 and refreshes the update dialog.
						if((mobile == null || !mobile.isConnected()) && (wifi == null || !wifi.isConnected()) && mUpdateState < 6)
						{
							mUpdateState = 4;
							SendMessage(12, 3);
							renewUpdateDialog();
						}
					}
				}
			}
		};
		registerReceiver(mReceiver, filter);
		
		Intent intent = getIntent();
		// Without extras, MacAddress and mIsNFCStart keep their previous static values.
		if(intent.getExtras() != null) {
			MacAddress = intent.getExtras().getString("Mac");
			mIsNFCStart = intent.getExtras().getBoolean("nfc_start", false);
		}
				
		// Fires once after 50 ms. If the SPP link is up and its device matches MacAddress, that
		// link is torn down; otherwise message 2 is posted after another 1000 ms.
		NFCTimer = new CountDownTimer(50, 50)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				
			}

			@Override
			public void onFinish()
			{
				if (D) Log.i("BTRemote", "**************************************************************************");
				if (D) Log.i("BTRemote", "MainControl : NFCTimer");
				if (D) Log.i("BTRemote", "**************************************************************************");
				
				if (D) Log.e("BTRemote", "MainControl : AudioConService => " + String.valueOf(AudioConService));
				if (D) Log.e("BTRemote", "MainControl : sv.spp_connected => " + String.valueOf(MainView.spp_connected));

				// The controller is created lazily here, so the address check below always has an
				// instance to read.
				if(AudioConService == null)
				{
					AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
				}
				if(MainView.spp_connected) {
					// MacAddress comes from the launch intent's "Mac" extra and is only set when
					// the intent has extras. It is compared against the address of the device the
					// controller currently holds.
					if(MacAddress.equals(AudioConService.m_device.getAddress()))
					{
						Bluetooth_Profile_Management(0, 255, 0);

						if(AudioConService != null)
						{
							if(AudioConService.mConnectedThread != null)
							{
								// Cancel the thread before clearing the reference, so that no
								// connected thread keeps running without a handle.
								AudioConService.mConnectedThread.cancel();
								AudioConService.mConnectedThread = null;
							}
						}
						
						MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
						// Clearing the stored address and showing the "not connected" name keep
						// the UI in step with the dropped link.
						mConnectedDeviceAddress = "";
					}
				} else {
					// An anonymous one-shot timer: 1000 ms total with 50 ms ticks, and only
					// onFinish does any work.
					new CountDownTimer(1000, 50)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
							
						}

						@Override
						public void onFinish()
						{
							Message msg = mHandler.obtainMessage(2);				
							mHandler.sendMessage(msg);
						}
					}.start();
				}
			}			
		};
		
	    mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(this, 0,new Intent(
                        this, NFCActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
                ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new RuntimeException("fail", e);
        }
        
        intentFiltersArray = new IntentFilter[] { ndef };
        techListsArray = new String[][] { new String[] { NfcA.class.getName() } };
        
        if(contentObserver != null) {
			try{
				getContentResolver().unregisterContentObserver(contentObserver);
				contentObserver = null;
			}catch (IllegalArgumentException e1) {
				if(D) Log.w(TAG, "unregisterContentObserver(contentObserver) error");
			}
		}
        // The observer runs on a Handler bound to the thread that creates it, here the UI thread,
        // so the orientation can be set directly.
        contentObserver = new ContentObserver(new Handler()) {
       	 	@Override
       	 	public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // 1 = auto-rotate enabled
                try
                {
                	 if (D) Log.i("observer","value : "+
                	 Settings.System.getInt(mContext.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION));
                	 
                	// While the update dialog is showing, portrait is forced whatever the rotation
                	// setting.
                	if(mUpdateDialog != null && mUpdateDialog.isShowing()){
                		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                	} else {
                		// Without auto-rotate, the orientation is locked to whichever way the
                		// screen currently is, with square counted as portrait.
                		if (Settings.System.getInt(mContext.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION)==1){
                			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                		} else {
                			DisplayMetrics dm = new DisplayMetrics();
                        	getWindowManager().getDefaultDisplay().getMetrics(dm);                      	
                        	if(dm.heightPixels >= dm.widthPixels) {
                        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        	} else {
                        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        	}
                		}
                	}
                } 
                catch (Settings.SettingNotFoundException e)
                {
                	e.printStackTrace();
                }
       	 	}
        };
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, contentObserver);
        
        // Same rule as the observer, applied once at start. A missing setting defaults to 0,
        // meaning locked.
        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION ,0)==1) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
        	if(dm.heightPixels >= dm.widthPixels) {
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	} else {
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	}
        }
		
		if (D) Log.i("BTRemote", "**************************************************************************");
		if (D) Log.i("BTRemote", "MainControl : end Of onCreate()");
		if (D) Log.i("BTRemote", "**************************************************************************");
	}
	
	/**
	 * Recursively applies mTypeface to every TextView under the group. Nested groups are walked
	 * depth-first; other views are left alone.
	 */
	public void setDefaultTypeface(ViewGroup aGroup)
	{
		int wChildCnt = aGroup.getChildCount();
		
		for(int i = 0; i < wChildCnt; i++)
		{
			View wChild =  aGroup.getChildAt(i);
			
			if(wChild instanceof TextView)
			{
				((TextView)wChild).setTypeface(mTypeface);
			}
			else if(wChild instanceof ViewGroup)
			{
				setDefaultTypeface((ViewGroup)wChild);
			}
		}
	}
    
    /**
     * Builds the tab host once and then re-applies orientation, selected tab and listeners. It
     * runs again on every configuration change. While fragment state is being saved it returns at
     * once, so no fragment transaction is committed then.
     */
    private void initView() {
        if(mIsFragmentSaveInstance)
            return;
        
    	mMainLayout = (LinearLayout)findViewById(R.id.main_layout);
    	LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Tab indicator views and tabs are added only on the first call. Later calls reuse the
    	// same three indicator views, so tabs are never duplicated.
    	if(mTabHost == null) {
        	mFunctionTabView = inflator.inflate(R.layout.tabhost_function, null);
        	mClockTabView = inflator.inflate(R.layout.tabhost_clock, null);
        	mSettingTabView = inflator.inflate(R.layout.tabhost_setting, null);
        	setDefaultTypeface((ViewGroup)mFunctionTabView);
        	setDefaultTypeface((ViewGroup)mClockTabView);
        	setDefaultTypeface((ViewGroup)mSettingTabView);
	        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
	        mTabHost.addTab(mTabHost.newTabSpec("Function").setIndicator(mFunctionTabView), FunctionFragment.class, null);
	        mTabHost.addTab(mTabHost.newTabSpec("Clock").setIndicator(mClockTabView), ClockFragment.class, null);
	        mTabHost.addTab(mTabHost.newTabSpec("Setting").setIndicator(mSettingTabView), SettingFragment.class, null);
        }
        
        mTabContent = (FrameLayout)findViewById(R.id.realtabcontent);
        mTabWidget = (TabWidget)findViewById(android.R.id.tabs);

        RelativeLayout wFunctionTabViewPort = (RelativeLayout)mFunctionTabView.findViewById(R.id.tabhost_function_port);
        RelativeLayout wFunctionTabViewLand = (RelativeLayout)mFunctionTabView.findViewById(R.id.tabhost_function_land);
        RelativeLayout wClockTabViewPort = (RelativeLayout)mClockTabView.findViewById(R.id.tabhost_clock_port);
        RelativeLayout wClockTabViewLand = (RelativeLayout)mClockTabView.findViewById(R.id.tabhost_clock_land);
        RelativeLayout wSettingTabViewPort = (RelativeLayout)mSettingTabView.findViewById(R.id.tabhost_setting_port);
        RelativeLayout wSettingTabViewLand = (RelativeLayout)mSettingTabView.findViewById(R.id.tabhost_setting_land);
        
        // Animations are cleared on both the portrait and landscape variants before visibility
        // changes. Otherwise a running animation could keep the hidden variant drawn.
        wFunctionTabViewPort.clearAnimation();
        wFunctionTabViewLand.clearAnimation();
        wClockTabViewPort.clearAnimation();
        wClockTabViewLand.clearAnimation();
        wSettingTabViewPort.clearAnimation();
        wSettingTabViewLand.clearAnimation();
        
        // Only one of the port/land layouts in each indicator is visible at a time. The tab button
        // fields are re-bound to that variant's button, so the click listeners below are attached
        // to the button actually shown.
        if (screen_orientation == 0) {
            wFunctionTabViewPort.setVisibility(View.VISIBLE);
            wFunctionTabViewLand.setVisibility(View.GONE);
            wClockTabViewPort.setVisibility(View.VISIBLE);
            wClockTabViewLand.setVisibility(View.GONE);
            wSettingTabViewPort.setVisibility(View.VISIBLE);
            wSettingTabViewLand.setVisibility(View.GONE);
            mFunctionTabBt = (Button)mFunctionTabView.findViewById(R.id.bt_function_tab_port);
            mClockTabBt = (Button)mClockTabView.findViewById(R.id.bt_clock_tab_port);
            mSettingTabBt = (Button)mSettingTabView.findViewById(R.id.bt_setting_tab_port);
            
            mFunctionTabBt.setEnabled(true);
            mClockTabBt.setEnabled(true);
            mSettingTabBt.setEnabled(true);
        } else {
            wFunctionTabViewPort.setVisibility(View.GONE);
            wFunctionTabViewLand.setVisibility(View.VISIBLE);
            wClockTabViewPort.setVisibility(View.GONE);
            wClockTabViewLand.setVisibility(View.VISIBLE);
            wSettingTabViewPort.setVisibility(View.GONE);
            wSettingTabViewLand.setVisibility(View.VISIBLE);
            
            mFunctionTabBt = (Button)mFunctionTabView.findViewById(R.id.bt_function_tab_land);
            mClockTabBt = (Button)mClockTabView.findViewById(R.id.bt_clock_tab_land);
            mSettingTabBt = (Button)mSettingTabView.findViewById(R.id.bt_setting_tab_land);

            mFunctionTabBt.setEnabled(true);
            mClockTabBt.setEnabled(true);
            mSettingTabBt.setEnabled(true);
        }
        
        // With no tab chosen yet, the Function tab becomes the default. This is the only tab
        // reachable while recording.
        if (mCurTabTag == null)
            mCurTabTag = "Function";
        
        changeSelectedMainTabColor(mCurTabTag);
        
        // While recording, the tab colour set just above is replaced by the "RecordingStart"
        // colouring.
        if(sv != null && MainView.rec_state)
            changeSelectedMainTabColor("RecordingStart");
                
        // The tab index must follow the order tabs were added: Function 0, Clock 1, Setting 2. Any
        // other tag leaves the current tab unchanged.
        if (mCurTabTag.equals("Function"))
        	mTabHost.setCurrentTab(0);
        else if (mCurTabTag.equals("Clock"))
        	mTabHost.setCurrentTab(1);
        else if (mCurTabTag.equals("Setting"))
        	mTabHost.setCurrentTab(2);
   
        // Re-attach the visible fragment so it rebuilds its views
        if (mFunctionFragment != null && mCurTabTag.equals("Function")) {
        	// Detach then attach in one transaction rebuilds the fragment's views for the new
        	// layout while keeping the instance.
        	getSupportFragmentManager().beginTransaction().detach(mFunctionFragment).attach(mFunctionFragment).commit();
        }
        if (mClockFragment != null && mCurTabTag.equals("Clock")) {
        	getSupportFragmentManager().beginTransaction().detach(mClockFragment).attach(mClockFragment).commit();
        }
        if (mSettingFragment != null && mCurTabTag.equals("Setting")) {
        	getSupportFragmentManager().beginTransaction().detach(mSettingFragment).attach(mSettingFragment).commit();
        }
        
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				if (D) Log.i("UI_test", "tab changed");
				if (D) Log.i("UI_test", "current tab : " + mTabHost.getCurrentTab());
                // initCurrentTab is skipped until sv exists.
                if (sv != null)
                    initCurrentTab(mTabHost.getCurrentTab());
			}
		 });
        
        mFunctionTabBt.setOnClickListener(mFunctionTabBtClickListener);
        mClockTabBt.setOnClickListener(mClockTabBtClickListener);
        mSettingTabBt.setOnClickListener(mSettingTabBtClickListener);
        setDefaultTypeface(mMainLayout);
    }
    
    /**
     * Chooses fixed reference sizes by screen density. A density of 3 or more uses the 1080x1920
     * px table; anything lower, including an unset density of 0, uses the 768x1280 px table. The
     * dp values are those pixel sizes divided by density. For example, 1080 / 3 = 360 dp wide, and
     * 768 / 2 = 384 dp wide.
     */
    private void initSizeValue() {
        if (mDensity >= 3) {
        	mBaseDisplayWidth = 1080;
        	mBaseDisplayHeight = 1920;
        	mBaseDisplayWidthLs = 1920;
        	mBaseDisplayHeightLs = 1080;
        	// Height without notification is 75 px less than the full height: 1920 - 75 = 1845. In
        	// dp that is 640 - 25 = 615.
        	mBaseDisplayHeightWithoutNotification = 1845;
            mBaseDisplayHeightLsWithoutNotification = 1005;
            mBaseDisplayWidthDp = 360;
            mBaseDisplayHeightDp = 640;
            mBaseDisplayWidthDpLs = 640;
            mBaseDisplayHeightDpLs = 360;
            mBaseDisplayHeightDpWithoutNotification = 615;
            mBaseDisplayHeightDpLsWithoutNotification = 335;

            mPlaylistAlbumCoverSizeDp = 57.66;
            mPlaylistAlbumCoverSizeDpLs = 51.67;
            mPlaylistFullHeightDp = 475;
            mPlaylistTopItemHeightDp = 67;
            mPlaylistFullHeightDpLs = 243.34f;
            mPlaylistTopItemHeightDpLs = 60.33f;
            mPlaylistCreateDialogHeightLsDp = 128;

            mPopupListViewPortMaxHeightDp = 318.35f;
            mPopupListViewLandMaxHeightDp = 227.35f;
            
            mAlarmVolumeSeekbarThumbSizeDp = 30;

            mPortTabContentHeightDp = 547;
            mLandTabContentHeightDp = 305.67f;
            mPortTabWidgetHeightDp = 68;
            mLandTabWidgetHeightDp = 29.33f;
        } else {
        	mBaseDisplayWidth = 768;
        	mBaseDisplayHeight = 1280;
        	mBaseDisplayWidthLs = 1280;
        	mBaseDisplayHeightLs = 768;
        	// Here 50 px is removed for the notification bar. 1280 - 50 = 1230 px, which is 615 dp
        	// at density 2.
        	mBaseDisplayHeightWithoutNotification = 1230;
            mBaseDisplayHeightLsWithoutNotification = 718;
            mBaseDisplayWidthDp = 384;
            mBaseDisplayHeightDp = 640;
            mBaseDisplayWidthDpLs = 640;
            mBaseDisplayHeightDpLs = 384;
            mBaseDisplayHeightDpWithoutNotification = 615;
            mBaseDisplayHeightDpLsWithoutNotification = 359;

            mPlaylistAlbumCoverSizeDp = 57.5;
            mPlaylistAlbumCoverSizeDpLs = 51.67;
            mPlaylistFullHeightDp = 475;
            mPlaylistTopItemHeightDp = 67;
            mPlaylistFullHeightDpLs = 267.34f;
            mPlaylistTopItemHeightDpLs = 60.33f;
            mPlaylistCreateDialogHeightLsDp = 128;

            mPopupListViewPortMaxHeightDp = 300;
            mPopupListViewLandMaxHeightDp = 227.35f;
            
            mAlarmVolumeSeekbarThumbSizeDp = 30.5f;

            mPortTabContentHeightDp = 547;
            mLandTabContentHeightDp = 329.67f;
            mPortTabWidgetHeightDp = 68;
            mLandTabWidgetHeightDp = 29.33f;
        }
    }
    
    private void initListener() {
    	mFunctionTabBtClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
        		Vibration();

    			// Function is always selectable, even while recording.
    			mCurTabTag = "Function";
                mTabHost.setCurrentTabByTag(mCurTabTag);
        		changeSelectedMainTabColor(mCurTabTag);
                clearLongTouch();
			}
		};
		
    	// Clock and Setting taps are ignored while MainView.rec_state is set. They still vibrate,
    	// so the tab stays on Function during recording.
    	mClockTabBtClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
        		Vibration();
            	if(!MainView.rec_state){
        			mCurTabTag = "Clock";
                    mTabHost.setCurrentTabByTag(mCurTabTag);
            		changeSelectedMainTabColor(mCurTabTag);
                    clearLongTouch();
            	}
			}
		};

    	mSettingTabBtClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
        		Vibration();
            	if(!MainView.rec_state){
        			mCurTabTag = "Setting";
                    mTabHost.setCurrentTabByTag(mCurTabTag);
            		changeSelectedMainTabColor(mCurTabTag);
                    clearLongTouch();
            	}
			}
		};
			
		mProgressAniListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				// The progress animation repeats forever only while mStartProgressAni is set and
				// one of the three dialogs is showing. Clearing the flag lets it stop at the end
				// of the current cycle. If no dialog is showing, the repeat count is left as it
				// was.
				if(mSearchDialog != null && mSearchDialog.isShowing()){
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
				else if (mConnectDialog != null && mConnectDialog.isShowing()) {
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
				else if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				// Same rule as onAnimationRepeat, applied when the animation first starts.
				if(mSearchDialog != null && mSearchDialog.isShowing()){
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
				else if (mConnectDialog != null && mConnectDialog.isShowing()) {
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
				else if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
					if (mStartProgressAni) {
						arg0.setRepeatCount(Animation.INFINITE);
					} else {
						arg0.setRepeatCount(0);
					}
				}
			}
			
		};
		
	    mCallListener = new PhoneStateListener() {
	        @Override
	        public void onCallStateChanged(int state, String incomingNumber) {
	            switch (state) {
	            case TelephonyManager.CALL_STATE_IDLE:  // call ended: resume paused playback shortly after
	            	
	            	// Playback resumes from a one-second CountDownTimer, not directly on idle.
	            	// Only onFinish acts; the 10 ms ticks do nothing. A new timer is created on
	            	// every idle event, and earlier ones are not cancelled.
	            	play_timer = new CountDownTimer(1000,10) {
						
						@Override
						public void onTick(long millisUntilFinished) {
						}
						
						@Override
						public void onFinish() {
							// Resume only when MainView.state is 93 and the pause was set by the
							// ringing or off-hook branch. This keeps an idle event from starting
							// playback the user paused by hand.
							if(MainView.state==93 && MainView.flag_pause_by_phone_call){
								MainView.mp.start();
								MainView.flag_pause_by_phone_call = false;
								MainView.mobile_play_state = 2;
								sv.Time_on = true;
	                    	
								// A new elapsed-time Timer is created only when none exists.
								// Without this check, each call end would add another timer
								// posting message 57 every 1000 ms, starting at once.
								if(sv.elapsed_timer==null){
									TimerTask elapsed_time_task = new TimerTask(){
										public void run(){
											try{
												Message update_playinfo = mHandler.obtainMessage(57);
										    	mHandler.sendMessage(update_playinfo);
											}
											catch(Exception e){
												e.printStackTrace();
											}
										}
									};		
									sv.elapsed_timer = new Timer();
									sv.elapsed_timer.schedule(elapsed_time_task, 0, 1000);
								}
								Message timer_off_message = mHandler.obtainMessage(32);
								mHandler.sendMessage(timer_off_message);
							}
						}
					};
					
					play_timer.start();
	                break;
	            case TelephonyManager.CALL_STATE_RINGING:  // ringing
	    			// Pause only when MainView.state is 93 and mobile_play_state is 2. Setting the
	    			// state to 1 here means a later off-hook event for the same call does not
	    			// pause or destroy timer 11 a second time.
	    			if(MainView.state==93 && MainView.mobile_play_state==2){
	    				MainView.mp.pause();
	                	MainView.flag_pause_by_phone_call = true;
	                	MainView.mobile_play_state = 1;
	                	// Timer 11 is destroyed before message 31 is posted.
	                	sv.Timer_Destory(11);
	                	Message timer_on_message = mHandler.obtainMessage(31);
						mHandler.sendMessage(timer_on_message);
					}
	                break;
	            case TelephonyManager.CALL_STATE_OFFHOOK: // call answered
	                    if(D) Log.i(TAG, "tel on");
	                    // Same guard as the ringing branch. An answered call that was never seen
	                    // ringing still pauses playback once.
	                    if(MainView.state==93 && MainView.mobile_play_state==2){
	                    	MainView.mp.pause();
	                    	MainView.flag_pause_by_phone_call = true;
	                    	MainView.mobile_play_state = 1;
	                    	sv.Timer_Destory(11);
	                    	Message timer_on_message = mHandler.obtainMessage(31);
	    					mHandler.sendMessage(timer_on_message);
	                    }
	                    
	                    break;
	            }
	        }
	    };
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(D) Log.i("UI_test", "============Main Control onConfigurationChanged()============");
		
	    // Any orientation other than portrait, including undefined or square, is treated as
	    // landscape (1). The value is pushed to sv so both stay in step.
	    if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	screen_orientation = 0;
	    } else {
	    	screen_orientation = 1;
	    }
        if (sv != null)
        	sv.screen_orientation = screen_orientation;
	
	    Locale clsLocale = getResources().getConfiguration().locale;
	    if (D) Log.i(TAG, "Phone Display language : "+clsLocale.getDisplayLanguage());
	    
	    // locale_index is matched on the language name as shown in the current locale. Any
	    // language not listed, and English itself, falls back to 1.
	    if(clsLocale.getDisplayLanguage().equals("한국어"))
	    	locale_index = 0;
	    else if(clsLocale.getDisplayLanguage().equals("English"))
	    	locale_index = 1;
	    else if(clsLocale.getDisplayLanguage().equals("日本語"))
	    	locale_index = 2;
	    else if(clsLocale.getDisplayLanguage().equals("中文"))
	    	locale_index = 3;
	    else if(clsLocale.getDisplayLanguage().equals("español"))
	    	locale_index = 4;
	    else if(clsLocale.getDisplayLanguage().equals("Deutsch"))
	    	locale_index = 5;
	    else if(clsLocale.getDisplayLanguage().equals("português"))
	    	locale_index = 6;
	    else if(clsLocale.getDisplayLanguage().equals("français"))
	    	locale_index = 7;
	    else
	    	locale_index = 1;

	    initView();
        setResolutionSetting(MainView.option_maximize);
        // The flag is set before ReMake_Dialog so the rebuild can tell it was caused by a
        // configuration change.
        mIsNeedRemakeDialog = true;
    	// The dialog ids recorded in Showing_Dialog_ID are rebuilt only after initView and
    	// setResolutionSetting have run. This way any dialog that was showing is recreated against
    	// the new orientation's views and sizes.
    	ReMake_Dialog(Showing_Dialog_ID);
	
        // A long press in progress cannot survive the layout rebuild, so it is cleared.
        if (sv != null)
            clearLongTouch();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(D) Log.i("BTRemote", "**************************************************************************");
        if(D) Log.i("BTRemote", "onPause()");
        if(D) Log.i("BTRemote", "**************************************************************************");
        mIsResumed = false;
        if(sv != null){           
            if(sv.mLongTouch[0]){
            	sv.Timer_Destory(1);
                sv.Timer_Destory(0);
                sv.mLongTouch[0] = false;
                
                // In states 91 and 92, a held previous button sends command 18 to end the press on
                // the device. In state 93, only the local autocount flag is reset.
                switch(MainView.state){
                case 91:
                	SendMessage(sv.Get_Major_Type(), 18);
                	break;
                case 92:
                	SendMessage(sv.Get_Major_Type(), 18);
                	break;
                case 93:
                	MainView.autocount_true = false;
                	break;
                default:
                	break;
                }
                if (mFunctionFragment != null)
                	mFunctionFragment.mIsPrevPressed = false;
            } 
            if(sv.mLongTouch[1]){
            	sv.Timer_Destory(2);
                sv.Timer_Destory(0);
                sv.mLongTouch[1] = false;
                // Mirrors the previous-button case, sending command 16 for a held next button.
                switch(MainView.state){
                case 91:
                	SendMessage(sv.Get_Major_Type(), 16);
                	break;
                case 92:
                	SendMessage(sv.Get_Major_Type(), 16);
                	break;
                case 93:
                	MainView.autocount_true = false;
                	break;
                default:
                	break;
                }
                if (mFunctionFragment != null)
                	mFunctionFragment.mIsNextPressed = false;
            }
            // Volume long presses only stop their timers. No command is sent.
            if(sv.mLongTouch[2]){
            	sv.Timer_Destory(3);
                sv.Timer_Destory(0);
                sv.mLongTouch[2] = false;
                if (mFunctionFragment != null)
                	mFunctionFragment.mIsVolUpPressed = false;
            }
            if(sv.mLongTouch[3]){
            	sv.Timer_Destory(4);
                sv.Timer_Destory(0);
                sv.mLongTouch[3] = false;
                if (mFunctionFragment != null)
                	mFunctionFragment.mIsVolDownPressed = false;
            }
        }
        // Foreground NFC dispatch must be disabled in onPause, before the activity stops being
        // resumed.
        if(mNfcAdapter != null)
        	mNfcAdapter.disableForegroundDispatch(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		if (D) Log.i("UI_test", "============Main Control onResume()============");
		mIsResumed = true;
		
		// The views are rebuilt on every resume so they pick up the current resize option.
		initView();
		setResolutionSetting(MainView.option_maximize);
		
		// Foreground dispatch is only enabled when an NFC adapter has been set; otherwise NFC is
		// skipped.
		if(mNfcAdapter!=null)
			mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, techListsArray);
	}
	
	@Override
	protected void onRestart() {
		if (D) Log.i("UI_test", "============Main Control onRestart()============");
		super.onRestart();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (D) Log.i("UI_test", "============Main Control onWindowFocusChanged()============");
	}
	
	private void SendMessage(int MajorCmd, int MinorCmd, int DataLength, byte[] Data)
    {
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	if (D) Log.i("BTRemote", "MainControl : SendMessage(4)");
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	// All three overloads drop the message silently while no SPP link is up, so callers get no
    	// error.
    	if(MainView.spp_connected)
    		AudioConService.SendMessage(MajorCmd , MinorCmd, DataLength, Data);
    }

    private void SendMessage(int MajorCmd, int MinorCmd, int Data)
    {
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	if (D) Log.i("BTRemote", "MainControl : SendMessage(3)");
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	if(MainView.spp_connected)
    		AudioConService.SendMessage(MajorCmd , MinorCmd, Data);
    }
    
    private void SendMessage(int MajorCmd, int MinorCmd)
    {
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	if (D) Log.i("BTRemote", "MainControl : SendMessage(2)");
    	if (D) Log.i("BTRemote", "**************************************************************************");
    	if(MainView.spp_connected)
    		AudioConService.SendMessage(MajorCmd , MinorCmd);
    }
    
    private void Notification_Setting(int setting_type)
	{
		if (D) Log.i("BTRemote", "**********************************************************************************************************");
		if (D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => Notification_Setting()");
		if (D) Log.i("BTRemote", "**********************************************************************************************************");
		
		Notification_Manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "LG Bluetooth remote";
    	CharSequence message = "";
    	
    	Intent intent = new Intent(NewMainControll.this, NewMainControll.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent. CLEAR_TOP with SINGLE_TOP
		// brings back the existing instance rather than stacking a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(NewMainControll.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
	    DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int icon = R.drawable.icon_notification;
        Notification notif = new Notification.Builder(NewMainControll.this).setSmallIcon(icon)
        		.setTicker(getResources().getString(R.string.app_start_msg)).setWhen(System.currentTimeMillis())
        		.setContentTitle(from).setContentText(message).setContentIntent(contentIntent).build();
        // An ongoing notification cannot be swiped away by the user.
        notif.flags |= Notification.FLAG_ONGOING_EVENT;
		
		// Id 0 is fixed, so each call replaces the earlier notification instead of adding another.
		Notification_Manager.notify(0, notif);
	}
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	switch (requestCode) 
    	{                                        				
    	case 998:
    		if (D) Log.i("BTRemote", "*************************************************");
	    	if (D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE");
	    	if (D) Log.i("BTRemote", "*************************************************");
	    	// Any value other than "true" closes the activity. A null Intent or missing extra
	    	// would throw here.
	    	if(data.getExtras().getString(Intro.COMPLETE).equals("true")) 
	    	{
	    		//A2DP 블루투스 관련 처리
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
       			 
       			// With no Bluetooth adapter the app cannot work, so the activity closes before any
       			// setup.
       			if (mBluetoothAdapter == null) 
       			{
       				Toast.makeText(NewMainControll.this, getResources().getString(R.string.bluetooth_is_not_supported), 1).show();
       				finish();
       				return;
       			}
       			
       			//A2DP 프로파일 프록시는 Honeycomb 이상에서만 사용
       			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
       			{
       				if (D) Log.i("BTRemote", "**********************************************************************************************************");
       				if (D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOM");
       				if (D) Log.i("BTRemote", "**********************************************************************************************************");
       				
					BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() 
	    			{
	    				public void onServiceConnected(int profile, BluetoothProfile proxy) 
	    				{
	    					if (D) Log.i("BTRemote", "****************************************************************************************");
	    					if (D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => onServiceConnected()");
	    					if (D) Log.e("BTRemote", "profile == BluetoothProfile.A2DP() : " + (profile == BluetoothProfile.A2DP));
	    			
	    					//사용자 코드 작성 부분, 블루투스 A2DP 프로파일이 접속되었을 경우.
	    					if (profile == BluetoothProfile.A2DP) 
	    					{
	    						mBluetoothA2DP = (BluetoothA2dp) proxy;
			    				//내 모바일폰에 A2DP가 Connected 되어 있는 디바이스 목록을 가져온다.
	    						List<BluetoothDevice> deviceList = mBluetoothA2DP.getConnectedDevices();
	    						if (D) Log.i("BTRemote", "deviceList.size() > 0 : " + (deviceList.size() > 0));
	    						// Only the first A2DP device in the list is looked at; with no
	    						// connected device A2dpAddress keeps its old value.
	    						if (deviceList.size() > 0)
	    						{			    					  
	    							BluetoothDevice device = deviceList.get(0);
	    							//내 모바일폰과 연결되어 있는 디바이스의 State를 mBluetoothA2dpState에 넣게 된다.
		    						mBluetoothA2dpState = mBluetoothA2DP.getConnectionState(device);
	    							//Connected 되었을 경우 
		    						if (mBluetoothA2dpState == BluetoothProfile.STATE_CONNECTED) 
		    						{
		    							//연결된 기기의 주소를 저장한다.
		    							A2dpAddress = device + "";
		    						}
				    			}
				    		}
	    					if (D) Log.e("BTRemoteA2DP", "A2dpAddress : " + A2dpAddress);
	    					
	    					if (D) Log.i("BTRemoteA2DP", "*******************************************************************************************");
	    				}
				
	    				public void onServiceDisconnected(int profile) 
	    				{
	    					if (D) Log.i("BTRemote", "*******************************************************************************");
	    					if (D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => onServiceDisconnected()");
	    					if (D) Log.i("BTRemote", "*******************************************************************************");
	    						
	    					//사용자 코드 작성 부분, 블루투스 A2DP 프로파일이 접속해제되었을 경우.
	    					if (profile == BluetoothProfile.A2DP) 
	    					{
	    						// Clearing both values makes a later check see no A2DP device
	    						// until the proxy reconnects.
	    						mBluetoothA2DP = null;
	    						A2dpAddress = "";
	    					}
	    				}
	    			};
	    			
	    			//A2DP Profile Proxy 연결. 연결되면 onServiceConnected()콜백함수 호출
	    			mBluetoothAdapter.getProfileProxy(this, mProfileListener, BluetoothProfile.A2DP);
       			}
       			
       			Locale clsLocale = getResources().getConfiguration().locale;
	    		if (D) Log.i(TAG, "Phone Display language : " + clsLocale.getDisplayLanguage());
				
				// getDisplayLanguage names the language in the phone's current language, so these
				// native names match only when that language is itself the UI language. Any
				// unlisted language falls back to index 1, the same as English.
				if(clsLocale.getDisplayLanguage().equals("한국어")) locale_index = 0;
				else if(clsLocale.getDisplayLanguage().equals("English")) locale_index = 1;
				else if(clsLocale.getDisplayLanguage().equals("日本語")) locale_index = 2;
				else if(clsLocale.getDisplayLanguage().equals("中文")) locale_index = 3;
				else if(clsLocale.getDisplayLanguage().equals("español")) locale_index = 4;
				else if(clsLocale.getDisplayLanguage().equals("Deutsch")) locale_index = 5;
				else if(clsLocale.getDisplayLanguage().equals("português")) locale_index = 6;
				else if(clsLocale.getDisplayLanguage().equals("français")) locale_index = 7;
				else locale_index = 1;
				
				if (D) Log.i(TAG, "Phone Display language, locale_index = " + locale_index);
				
				// The chosen index is written into slot 1 of TEMP_VALUE for later use.
				TEMP_VALUE[1] = locale_index;
				
				Notification_Setting(1);
	
	    		MainView.SPP_Connection_Type = fileinout.getIntSharedPreference(NewMainControll.this, "Bluetooth Connection Type");
	    		//resizing Option 예전값 불러오기
	    		
	    		int temp_option = fileinout.getIntSharedPreference(NewMainControll.this, "resizing");
	    		// The display dialog stores 1 (maximize) or 2 (original); an unset value reads 0 and
	    		// selects the maximized layout, like 1.
	    		if(temp_option == 0 || temp_option == 1) 
	    			MainView.option_maximize = true;
	    		else 
	    			MainView.option_maximize = false;
	    		
	    		MainView.Lock_vibration = fileinout.getBooleanSharedPreference(NewMainControll.this, "vibration");
	    		
	    		//AutoConnect 설정 여부 불러오기
	    		MainView.AutoConnect_state = fileinout.getIntSharedPreference(NewMainControll.this, "AutoConnect");

	    		sv = new MainView(NewMainControll.this ,mHandler);
	    		
				initCurrentTab(mTabHost.getCurrentTab());
				
				setResolutionSetting(MainView.option_maximize);
				MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
				
				//지금 모델이 12시/24시 모드인지 여부를 확인한다.
				MainView.time_display_mode = Get_System_Time_Setting_12_24();
				
				Intent get_intent = getIntent();
				if(get_intent.getExtras() != null)
				{
					sAppExecutionCase = get_intent.getExtras().getString("APP_EXECUTION_CASE");
				}
	    		
	    		process_terminated_state = fileinout.getIntSharedPreference(NewMainControll.this, "process_terminated_state");
	    		// A stored -1 on a start that is not execution case "1" leads to the adapter being
	    		// turned off and, 2 s later, a request to turn it on again (request 997). Any
	    		// other value goes straight to the SPP connect message.
	    		if(process_terminated_state == -1 && !"1".equals(sAppExecutionCase))
	    		{
	    			if(D) Log.i("BTRemote", "****************************************************************************");
					if(D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => TERMINATE_STATE_ERROR");
					if(D) Log.i("BTRemote", "****************************************************************************");
					
					mBluetoothAdapter.disable();
					
					// The timer's task runs on the Timer's own thread, not the UI thread.
					TimerTask task= new TimerTask() 
					{
						
						@Override
						public void run() 
						{
							try 
							{
								Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
								startActivityForResult(intent, 997);
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					};
					Timer timer = new Timer();
					timer.schedule(task, 2000);
	    		}
	    		else
	    		{
	    			if(D) Log.i("BTRemote", "************************************************************************************");
					if(D) Log.i("BTRemote", "MainControl : onActivityResult() => REQ_COMPLETE => MainControll.MESSAGE_CONNECT");
					if(D) Log.i("BTRemote", "************************************************************************************");
					
					//SPP 연결 시도 메시지를 보낸다.
					paired_device_count = 0;
					
					Message spp_connection_message = mHandler.obtainMessage(2);
					mHandler.sendMessage(spp_connection_message);
	    		}
	    		// The flag is written as -1 right after being read, so the next REQ_COMPLETE sees
	    		// -1 unless the value is rewritten in between.
	    		fileinout.putSharedPreference(NewMainControll.this, "process_terminated_state", -1);
	    	} 
	    	else finish();
	        break;
    	
  
    	case 996:
    		if (D) Log.w(TAG, "REQ_BT_ENABLE_TO_CONNECT, resultCode: " + resultCode);
    		if(resultCode == RESULT_OK) {
    			// The controller is created lazily the first time this request succeeds and is
    			// reused afterwards.
    			if(AudioConService == null)
    	 		 	AudioConService = new AudioController(this,mHandler, sv);
    			// connecting_state stops a second connect from starting while one is still in
    			// progress. It is cleared when request 997 returns.
    			if(!connecting_state){
    				// Ongoing discovery slows Bluetooth connections, so it is cancelled before
    				// connecting.
    				if(mBluetoothAdapter.isDiscovering())
    					mBluetoothAdapter.cancelDiscovery();

   					// getRemoteDevice throws if mDeviceAddressToConnect is not a valid address.
   					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mDeviceAddressToConnect);
   					//이미 연결된 기기가 있으면 모든 프로파일 연결 해제 요청
   					if(AudioConService.mConnectedThread != null)
   					{
   						// Profile value 255 asks the remote side to drop every profile of the
   						// current device before the new connect.
   						int Disconnect_connected_device = 255; 
   						Bluetooth_Profile_Management(0x00,Disconnect_connected_device,0);
   					}
   					AudioConService.connect(device);
   					AudioConService.connect_try_dialog = 1;
   					connecting_state = true;
   					
   					// A single 50 ms tick delays the connecting dialog until after this result has
   					// been handled, and runs it on the main looper.
   					new CountDownTimer(50, 50) {

    					public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {
							New_Connecting_Dialog();
     					 }
 					}.start();
   				}
    		}
    		break;
    	
    	case 997:
    	if(resultCode == RESULT_OK) {
    		Message msg = mHandler.obtainMessage(2);
			mHandler.sendMessage(msg);
    	} else {
    		// A refused enable ends the NFC-started flow.
    		mIsNFCStart = false;
    	}
    	// Reset for both outcomes, so a refused enable request does not block a later connect.
    	connecting_state = false;
    	break;
    	}
    	    	
    }
    
    void sendFailState(int stateInt)
    {
    }
    
    public void Bluetooth_Profile_Management(int Conn_or_Disconnect, int bluetooth_profile, int disconnect_type)
    {
    	// Payload layout: [0] connect flag, [1] profile, [2..7] the six address bytes, [8]
    	// disconnect type, which stays 0 on connect.
    	byte[] Blueeooth_disconnect_connect_data = new byte[9];
    	// Nothing is sent while no device address is known, so the call quietly does nothing
    	// before a connection.
    	if(!mConnectedDeviceAddress.equals("")) 
    	{
    		int order = 0; 
    		Blueeooth_disconnect_connect_data[0] = (byte)Conn_or_Disconnect; //0x00이면 disconnect, 0x01 이면 connect
        	Blueeooth_disconnect_connect_data[1] = (byte)bluetooth_profile;
        	// Each pass turns one "XX" pair of a colon-separated address into a byte, e.g. "C3"
        	// gives (12<<4)+3 = 0xC3. Only digits and upper-case A-F map correctly, and the
        	// address must hold six pairs or charAt runs past the end.
        	for(int i=0; i<6; i++)
        	{ 
        		if(mConnectedDeviceAddress.charAt(order) >= 48 && mConnectedDeviceAddress.charAt(order) <= 57)
        			Blueeooth_disconnect_connect_data[i+2] = (byte) ((mConnectedDeviceAddress.charAt(order) - 0x30) << 4);
        		else
        			Blueeooth_disconnect_connect_data[i+2] = (byte) ((mConnectedDeviceAddress.charAt(order) - 0x41 + 10) << 4);
        			
        		if(mConnectedDeviceAddress.charAt(order+1) >= 48 && mConnectedDeviceAddress.charAt(order+1) <= 57)
        			Blueeooth_disconnect_connect_data[i+2] += (byte) ((mConnectedDeviceAddress.charAt(order+1) - 0x30));
        		else
        			Blueeooth_disconnect_connect_data[i+2] += (byte) ((mConnectedDeviceAddress.charAt(order+1) - 0x41 + 10));
        			
        		// Step over the two hex digits and the colon, so pairs start at 0, 3, 6, 9, 12 and
        		// 15.
        		order +=3;
        	}        		
        	// Only a disconnect carries a type byte; a connect leaves index 8 at its default 0.
        	if(Conn_or_Disconnect == 0x00) Blueeooth_disconnect_connect_data[8] = (byte)disconnect_type;
    		SendMessage(0, 13, 9, Blueeooth_disconnect_connect_data);	
    	}
    }
    
    public void Set_Mode_Request(int Major_Type)
    {
	   	SendMessage(0, 11, Major_Type);
    }
    
    /**
     * Maps the system setting to 1 for 12-hour, 2 for 24-hour, and 0 for an unset or unexpected
     * value.
     */
    public int Get_System_Time_Setting_12_24()
    {
    	int time_12_24 = 0;
   
    	try 
        {
        	time_12_24 = Settings.System.getInt(getContentResolver(), Settings.System.TIME_12_24);
        	
        	if(time_12_24 == 12) time_12_24 = 1;
        	else if(time_12_24 == 24) time_12_24 = 2;
        	else
        	{
        		if (D) Log.w(TAG, "Get Time Display mode Success, But neither 12 nor 24");
        		time_12_24 = 0;
        	}
        } 
        catch (Settings.SettingNotFoundException e) 
        {
        	if (D) Log.w(TAG, "Get Time Display mode Failed");
        	time_12_24 = 0;
        	e.printStackTrace();
		}
        return time_12_24;
    }
    
    public void Make_Dialog(int Dialog_ID)
    {
    	switch(Dialog_ID)
    	{
    	case 0: break;
    	case 1: Help_Dialog(); break;
    	case 2: 
    						// Cases that clear Dialog_Data_init do so before the dialog is built,
    						// so the builder sees the flag already false.
    						Dialog_Data_init = false;
    						New_Connect_Dialog();
    						// The rescan button animates only while a search runs and the dialog
    						// is actually on screen; otherwise the animation flag is cleared.
    						if(search_state) 
    				    	{
    	    					if(mConnectDialog!=null)
    	    					{
    		    					if(mConnectDialog.isShowing())
    		    					{
    		    						Button wRescanBt = (Button)mConnectDialog.findViewById(R.id.bt_rescan);
    		    						wRescanBt.startAnimation(mProgressAni);
    		    						
    		    						mStartProgressAni = true;
    		    					}
    	    					}
    				    	}
    				    	else
    				    	{
    	    					if(mConnectDialog!=null)
    	    					{
    		    					if(mConnectDialog.isShowing())
    		    						mStartProgressAni = false;
    	    					}
    	    					
    				    	}
    						break;
    	case 3: New_AutoConnect_Dialog(); break;
    	case 4: New_PowerOff_Dialog(); break;
    	case 5: Dialog_Data_init = false; New_Display_Dialog(); break;
    	case 6:	
    							// Skipped until the main view exists, and while SPP is already
    							// connected.
    							if(sv != null) { if(!MainView.spp_connected) New_Connecting_Dialog();}
    							break;
    	case 7: Dialog_Data_init = false; New_Set_Alarm_Dialog(); break;
    	case 8: New_Alarm_Auto_Time_Dialog(); break;
    	case 9: Dialog_Data_init = false; New_Alarm_Sound_Dialog(); break;
    	case 10: New_Sleep_Dialog(); break;
    	case 11: Dialog_Data_init = false; New_Sleep_Item_Dialog(); break;
    	case 12: Dialog_Data_init = false; New_Play_List_Dialog(); break;
    	case 13: Dialog_Data_init = false; New_Create_PlayList_Dialog(); break;
    	case 14: Dialog_Data_init = false; New_PlayList_Select_Song_Dialog(); break;
    	case 15: New_PlayList_Delete_Dialog(); break;
    	case 16: 
    						Dialog_Data_init = false;
    						// Any search dialog still showing is dismissed and dropped first, so
    						// only one instance is ever on screen.
    						if(mSearchDialog != null) {if(mSearchDialog.isShowing()) mSearchDialog.dismiss();}
    						mSearchDialog = null;
    						New_Search_Dialog(); 
    						if(search_state) 
    				    	{
    	    					if(mSearchDialog!=null)
    	    					{
    		    					if(mSearchDialog.isShowing())
    		    					{
    		    						Button wRescanBt = (Button)mSearchDialog.findViewById(R.id.bt_rescan);
    		    						mStartProgressAni = true;
    		    						wRescanBt.startAnimation(mProgressAni);
    		    					}
    	    					}
    				    	}
    				    	else
    				    	{
    	    					if(mSearchDialog!=null)
    	    					{
    		    					if(mSearchDialog.isShowing())
    		    						mStartProgressAni = false;
    	    					}
    	    					
    				    	}
    						break;
    	case 17: Dialog_Data_init = false; New_File_List_Dialog(); break;
    	case 18: New_Connect_Fail_Dialog(); break;
    	case 19: New_Internet_Streaming_Dialog(); break;
    	case 20: Dialog_Data_init = false;  New_Preset_List_Dialog();  break;
    	case 21: New_Exit_Dialog();	break;
    	case 22: Dialog_Data_init = false; New_Copy_Select_Dialog(); break;
    	case 23: Dialog_Data_init = false; New_Copying_Dialog(); break;
    	case 24: New_Copy_Complete_Dialog(); break;
    	case 25: New_Rec_Dialog();break;
    	case 26: New_Sleep_Power_Off_Dialog(); break;
    	case 27:  New_Disconnected_by_Sound_Sync_Dialog();break;
    	case 28:  New_Disconnected_by_Docking_Dialog();break;
    	case 29: Dialog_Data_init = false; New_Dab_Scan_Dialog(); break;
    	case 30: New_Preset_Delete_Dialog(); break;
    	case 31: New_Copy_Location_Dialog(); break;
    	case 32: Dialog_Data_init = false; DJ_Mode_Dialog(); break;
    	case 33: Dialog_Data_init = false; Sound_Effect_Dialog(); break;
    	case 34: Dialog_Data_init = false; User_Eq_Dialog(); break;
    	case 35: Dialog_Data_init = false; Update_Dialog(); break;
		case 36: Cancel_Update_Dialog(); break;
		case 37: Network_Check_Dialog(); break;
		case 38: Memory_Check_Dialog(); break;
		case 39: Update_Check_Dialog(); break;
    	default: if (D) Log.w(TAG, "Make_Dialog undhandled case: " + Dialog_ID); break;	
    	}
    }
	
	/**
	 * Closes the dialog with the given ID if it is showing, clears its field so the next open
	 * builds a fresh one, then pops one entry off the shown-dialog stack. Unknown IDs only pop the
	 * stack.
	 */
	public void Dismiss_Dialog(int Dialog_ID){
		switch(Dialog_ID){
			case 1:
				if(mHelpDialog != null && mHelpDialog.isShowing())
					mHelpDialog.dismiss();
				
				mHelpDialog = null;
				break;
			case 2:
				if(mConnectDialog != null && mConnectDialog.isShowing())
					mConnectDialog.dismiss();
				mConnectDialog = null;
				break;
			case 3:
				if(mAutoConnectDialog != null && mAutoConnectDialog.isShowing())
					mAutoConnectDialog.dismiss();
				break;
			case 4:
				if(mPowerOffDialog != null && mPowerOffDialog.isShowing())
					mPowerOffDialog.dismiss();
				mPowerOffDialog = null;
				break;
			case 5:
				if(mNewDisplayDialog != null && mNewDisplayDialog.isShowing())
					mNewDisplayDialog.dismiss();
				
				mNewDisplayDialog = null;
				break;
			case 6:
				if(mConnectingDialog != null && mConnectingDialog.isShowing())
					mConnectingDialog.dismiss();
				mConnectingDialog = null;
				break;
			case 7:
				if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing())
					mSetAlarmDialog.dismiss();
				
				mSetAlarmDialog = null;
				break;
			case 8:
				if(mSetAlarmTimeDialog != null && mSetAlarmTimeDialog.isShowing())
					mSetAlarmTimeDialog.dismiss();
				mSetAlarmTimeDialog = null;
				break;
			case 9:
				if(mSetAlarmSoundDialog != null && mSetAlarmSoundDialog.isShowing())
					mSetAlarmSoundDialog.dismiss();
				mSetAlarmSoundDialog = null;
				break;
			case 10:
				if(mSleepDialog != null && mSleepDialog.isShowing())
					mSleepDialog.dismiss();
				
				mSleepDialog = null;
				break;
			case 11:
				if(mSleepItemDialog != null && mSleepItemDialog.isShowing())
					mSleepItemDialog.dismiss();
				mSleepItemDialog = null;
				break;
			case 12:
				if(mPlayListDialog != null && mPlayListDialog.isShowing())
					mPlayListDialog.dismiss();
				mPlayListDialog = null;
				break;
			case 13:
				if(mCreatePlayListDialog != null && mCreatePlayListDialog.isShowing())
					mCreatePlayListDialog.dismiss();
				mCreatePlayListDialog = null;
				break;
			case 14:
				if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())
					mSelectPlayListItemDialog.dismiss();
				mSelectPlayListItemDialog = null;
				break;
			case 15:
				if(mDeletePlayListDialog != null && mDeletePlayListDialog.isShowing())
					mDeletePlayListDialog.dismiss();
				mDeletePlayListDialog = null;
				break;
			case 16:
				if(mSearchDialog != null && mSearchDialog.isShowing())
					mSearchDialog.dismiss();
				mSearchDialog = null;
				break;
			case 17:
				if(mFileListDialog != null && mFileListDialog.isShowing())
					mFileListDialog.dismiss();
				mFileListDialog = null;
				break;
			case 18:
				if(mConnectFailDialog != null && mConnectFailDialog.isShowing())
					mConnectFailDialog.dismiss();
				mConnectFailDialog = null;
				break;
			case 19:
				if(mInternetStDialog != null && mInternetStDialog.isShowing())
					mInternetStDialog.dismiss();
				mInternetStDialog = null;
				break;
			case 20:
				if(mPresetListDialog != null && mPresetListDialog.isShowing())
					mPresetListDialog.dismiss();
				mPresetListDialog = null;
				break;
			case 21:
				if(mExitDialog != null && mExitDialog.isShowing()){
					mExitDialog.dismiss();		
					mExitDialog = null;
					
					// The exit dialog is built again about 10 ms after it is dismissed, on a timer
					// tick rather than inline. This only happens when it was actually showing.
					new CountDownTimer(10, 10) {
						@Override
						public void onTick(long millisUntilFinished) {
							
						}
				
						@Override
						public void onFinish() {
							New_Exit_Dialog();
						}
					}.start();
				}
				break;	
			case 22:
				if(mCopySelectDialog != null && mCopySelectDialog.isShowing())
					mCopySelectDialog.dismiss();
				mCopySelectDialog = null;
				break;
			case 23:
				if(mCopyingDialog != null && mCopyingDialog.isShowing())
					mCopyingDialog.dismiss();
				mCopyingDialog = null;
				break;
			case 24:
				if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing())
					mCopyCompleteDialog.dismiss();
				mCopyCompleteDialog = null;
				break;
			case 25:
				if(mRecDialog != null && mRecDialog.isShowing())
					mRecDialog.dismiss();
				mRecDialog = null;
				break;		
			case 26:
				if(mSleepPowerOffDialog != null && mSleepPowerOffDialog.isShowing())
					mSleepPowerOffDialog.dismiss();
				mSleepPowerOffDialog = null;
				break;		
			case 27:
				if(mDisconnectBySoundSyncDialog != null && mDisconnectBySoundSyncDialog.isShowing())
					mDisconnectBySoundSyncDialog.dismiss();
				mDisconnectBySoundSyncDialog = null;
				break;
			case 28:
				if(mDisconnectByDockingDialog != null && mDisconnectByDockingDialog.isShowing())
					mDisconnectByDockingDialog.dismiss();
				mDisconnectByDockingDialog = null;
				break;	
			case 29:
				if(mDabScanDialog != null && mDabScanDialog.isShowing())
					mDabScanDialog.dismiss();
				mDabScanDialog = null;
				break;
			case 30:
				if(mPresetDeleteDialog != null && mPresetDeleteDialog.isShowing())
					mPresetDeleteDialog.dismiss();
				mPresetDeleteDialog = null;
				break;
			case 31:
				if(mCopyLocationDialog != null && mCopyLocationDialog.isShowing())
					mCopyLocationDialog.dismiss();
				mCopyLocationDialog = null;
				break;
			case 32:
				if(mDjModeDialog != null && mDjModeDialog.isShowing())
					mDjModeDialog.dismiss();
				mDjModeDialog = null;
				break;
			case 33:
				if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing())
					mSoundEffectDialog.dismiss();
				mSoundEffectDialog = null;
				break;
			case 34:
				if(mUserEqDialog != null && mUserEqDialog.isShowing())
					mUserEqDialog.dismiss();
				mUserEqDialog = null;
				break;	
			case 35:
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
					mUpdateDialog.dismiss();
				mUpdateDialog = null;
				break;	
			case 36:
				if(mCancelUpdateDialog != null && mCancelUpdateDialog.isShowing())
					mCancelUpdateDialog.dismiss();
				mCancelUpdateDialog = null;
				break;	
			case 37:
				if(mNetworkCheckDialog != null && mNetworkCheckDialog.isShowing())
					mNetworkCheckDialog.dismiss();
				mNetworkCheckDialog = null;
				break;	
			case 38:
				if(mMemoryCheckDialog != null && mMemoryCheckDialog.isShowing())
					mMemoryCheckDialog.dismiss();
				mMemoryCheckDialog = null;
				break;	
			case 39:
				if(mUpdateCheckDialog != null && mUpdateCheckDialog.isShowing())
					mUpdateCheckDialog.dismiss();
				mUpdateCheckDialog = null;
				break;	
		}
		
		// The stack is popped by one whatever ID was dismissed, so each dialog must call this
		// exactly once per show. The guard keeps the index from going below 0 when nothing is
		// recorded.
		if(Showing_Dialog_Index > 0){
			Showing_Dialog_ID[Showing_Dialog_Index] = 0;
			Showing_Dialog_Index --;
		}
	}
	
	/**
	 * Dialog_ID is read from slot 1 to slot Showing_Dialog_Index, the same layout as
	 * Showing_Dialog_ID. Slot 0 is skipped. With nothing shown, ArraySize is 0 and nothing
	 * happens.
	 */
	public void All_Dismiss_Dialog(int[] Dialog_ID){
		DialogIndex  = new int[Showing_Dialog_Index];
		String sDialog_ID = "";
		
		ArraySize = Showing_Dialog_Index;
		if(ArraySize > 0){
			for(int i=0; i<ArraySize; i++){
				DialogIndex[i] = Dialog_ID[i+1];
				sDialog_ID = sDialog_ID + " " + Dialog_ID[i+1];
			}
			
			// The connecting dialog is kept once when still needed; the update dialog is never dismissed here.
			for(int i=0; i<ArraySize; i++){
				// Walks from the top of the stack down, so the newest dialog closes first. For a
				// stack of [_, 7, 9], 9 closes before 7.
				int wDialogId = DialogIndex[ArraySize - i -1];
				
				if(wDialogId == 6 && mIsNeedConnectingDialog){
					// The flag is used up here: a second connecting entry in the same pass, or a
					// later call, dismisses it.
					mIsNeedConnectingDialog =false;
				}
				
				else if(wDialogId != 35){
					Dismiss_Dialog(wDialogId);
				}
			}
		}
	}
	/**
	 * Closes every shown dialog and opens them again, for example after a layout change. The IDs
	 * and count go into the DialogIndex and ArraySize fields because the timer reads them later. A
	 * second call before the timer fires overwrites them.
	 */
	public void ReMake_Dialog(int[] Dialog_ID){
		DialogIndex  = new int[Showing_Dialog_Index];
		String sDialog_ID = "";
		
		ArraySize = Showing_Dialog_Index;
		if(ArraySize > 0){
			/**
			 * 갱신 되기 전에 각 리스트의 위치값을 구해 놓는다. List형식의 Dialog일 경우에만 구해준다.
			 */
			if((mPlayListDialog != null) && mPlayListDialog.isShowing()){
				ListView wPlayList = (ListView)mPlayListDialog.findViewById(R.id.body_list);
				// This is read before the dismiss loop below, because dismissing nulls the dialog
				// field and drops its list.
				mPlayListTopViewPosition = wPlayList.getFirstVisiblePosition();
			}
			else if((mFileListDialog != null) && mFileListDialog.isShowing()){
				ListView wFileList = (ListView)mFileListDialog.findViewById(R.id.filelist_body_list);
				mPlayListTopViewPosition = wFileList.getFirstVisiblePosition();
			}
			
			else if((mUpdateDialog != null) && mUpdateDialog.isShowing()){
				mIsNeedKeepUpdateState = true;
			}
		
		
			for(int i=0; i<ArraySize; i++){
				DialogIndex[i] = Dialog_ID[i+1];
				sDialog_ID = sDialog_ID + " " + Dialog_ID[i+1];
			}
			for(int i=0; i<ArraySize; i++){
				// Dialogs close top first, just as in All_Dismiss_Dialog.
				Dismiss_Dialog(DialogIndex[ArraySize - i -1]);
			}
			
			// Rebuild the dismissed dialogs shortly after, in their original order.
			new CountDownTimer(20, 10) {
				@Override
				public void onTick(long millisUntilFinished) {
						
				}
		
				@Override
				public void onFinish() {
					for(int i=0; i<ArraySize; i++){
						// Dialogs reopen bottom first, so each Make_Dialog pushes back onto the
						// stack in the original order.
						Make_Dialog(DialogIndex[i]);
					}
					// Cleared only after rebuilding, so the loop above sees the saved count.
					ArraySize = 0;
				}
			}.start();
		}
	}
	/*============================= New Display Dialog=================================*/

	private void New_Display_Dialog(){
		
		// A dialog that is already showing is left untouched, and the stack is not pushed twice.
		if(mNewDisplayDialog == null || !mNewDisplayDialog.isShowing()){
			mNewDisplayDialog = new Dialog(this);
			
			// The window feature must be requested before any content is set.
			mNewDisplayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			mNewDisplayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() runs before setContentView so the views looked up below exist.
			mNewDisplayDialog.show();
			mNewDisplayDialog.setContentView(R.layout.new_display_dialog);
			mNewDisplayDialog.setCanceledOnTouchOutside(false);
			
			int wResult;
			LinearLayout wMainLayout = (LinearLayout)mNewDisplayDialog.findViewById(R.id.display_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only fixed
			// sizes are scaled. Adding 0.5 rounds to the nearest pixel: a width of 300 at ratio
			// 1.5 gives 450.5, which becomes 450.
			if(wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			
			if(wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			
			// Pushes ID 5. The onDismiss listener below pops it again through Dismiss_Dialog(5).
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 5;
			
			
			
			List<String> wDisplayItem = new ArrayList<String>();
			wDisplayItem.add(getResources().getString(R.string.setting_display_original));
			wDisplayItem.add(getResources().getString(R.string.setting_display_maximize));
			
			ListView wDisplayList = (ListView)mNewDisplayDialog.findViewById(R.id.display_dialog_dialog_body_list);
			
			mDisplayListAdapter = new New_Dialog_Default_ListAdapter(this,R.layout.new_dialog_default_item, wDisplayItem);
		
			// When Dialog_Data_init is false, the dialog is being rebuilt and the choice made
			// before it closed is kept. The flag is reset to true, so the next open reads the
			// saved setting again.
			if(Dialog_Data_init){
				if(MainView.option_maximize)
					select_item = 1;
				else
					select_item = 0;
			} else{
				
				Dialog_Data_init = true;
			}
			
			wDisplayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			wDisplayList.setAdapter(mDisplayListAdapter);
			// Item 0 is "original" and item 1 is "maximize", matching how select_item maps to
			// option_maximize.
			wDisplayList.setItemChecked(select_item,true);
			wDisplayList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,	int position, long id) {
					select_item = position;
					Vibration();
					mDisplayListAdapter.notifyDataSetChanged();
				}
				
			});
			
			Button wOkBt = (Button)mNewDisplayDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(select_item == 0)
						MainView.option_maximize = false;
					else
						MainView.option_maximize = true;
					// Stored as "resizing" = 1 for maximize and 2 for original.
					if(MainView.option_maximize)
						fileinout.putSharedPreference(NewMainControll.this, "resizing", 1);
					else
						fileinout.putSharedPreference(NewMainControll.this, "resizing", 2);
					Vibration();
					
					// The dismiss triggers the onDismiss listener, which updates the dialog stack.
					// The resolution is then applied after that.
					if(mNewDisplayDialog != null)
						mNewDisplayDialog.dismiss();
					
					setResolutionSetting(MainView.option_maximize);
					SettingFragment_setResolutionSet(MainView.option_maximize);
				}
				
			});
			
			Button wCancelBt = (Button)mNewDisplayDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mNewDisplayDialog != null)
						mNewDisplayDialog.dismiss();
				}
				
			});

			mNewDisplayDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Every way of closing this dialog, whether OK, cancel or another dismiss
					// path, ends up here and pops the stack.
					Dismiss_Dialog(5);
					
				}
			});
			
		}
	}
	
	
	private void New_Set_Alarm_Dialog(){
		
		if(mSetAlarmDialog == null || !mSetAlarmDialog.isShowing()){
			mSetAlarmDialog = new Dialog(this);
			
			mSetAlarmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			mSetAlarmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSetAlarmDialog.show();
			mSetAlarmDialog.setContentView(R.layout.new_set_alarm_dialog);
			mSetAlarmDialog.setCanceledOnTouchOutside(false);
			
			int wResult;
			LinearLayout wMainLayout = (LinearLayout)mSetAlarmDialog.findViewById(R.id.set_alarm_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			if(wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			
			if(wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 7;
			
	
			TextView wAlarmOnOffTitle = (TextView)mSetAlarmDialog.findViewById(R.id.alarm_onoff_title);
			
			String wTempText = getResources().getString(R.string.alarm_dialog_off) +"/"+ getResources().getString(R.string.alarm_dialog_on);
			wAlarmOnOffTitle.setText(wTempText);
			
			mAlarmVolSeekBar = (SeekBar)mSetAlarmDialog.findViewById(R.id.alarm_volume_seekbar);
			// On a fresh open, the current alarm settings are copied into mTempAlarmInfo, and the
			// dialog edits that copy. On a rebuild, the copy and the scaled thumb from the earlier
			// open are reused.
			if(Dialog_Data_init){
				mTempAlarmInfo.setOnOff(sv.mAlarmInfo.getOnOff()); 
				mTempAlarmInfo.setOnTimeHour(sv.mAlarmInfo.getOnTimeHour());
				mTempAlarmInfo.setOnTimeMin(sv.mAlarmInfo.getOnTimeMin());
				mTempAlarmInfo.setSoundFunc(sv.mAlarmInfo.getSoundFunc());
				mTempAlarmInfo.setSoundFuncText(sv.mAlarmInfo.getSoundFuncText());
				mTempAlarmInfo.setVolume(sv.mAlarmInfo.getVolume());
				
				Bitmap wThumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bt_popup_handler_nor);
				// The thumb size is the dp size times the density times the display ratio,
				// rounded. For example, 20 dp at density 2 and ratio 1.5 gives 60 pixels.
				int width = (int) ((mAlarmVolumeSeekbarThumbSizeDp * mDensity * mDisplayRatioDP) + 0.5f);
				int height = (int) ((mAlarmVolumeSeekbarThumbSizeDp * mDensity * mDisplayRatioDP) + 0.5f);
				mAlarmVolumeThumb = Bitmap.createScaledBitmap(wThumbBmp, width, height, true);
				
				mAlarmVolSeekBar.incrementProgressBy(1);
			}
			else{
				Dialog_Data_init = true;
			}


			// This relies on mAlarmVolumeThumb having been made by an earlier fresh open when this
			// is a rebuild.
			Drawable wThumb = new BitmapDrawable(getResources(),mAlarmVolumeThumb);
			mAlarmVolSeekBar.setThumb(wThumb);

			updateSetAlarmDialog();
		}
	}
	
	/**
	 * Shows a full-size loading overlay with two animated images. Nothing happens if it is already
	 * showing.
	 */
	private void Loading_Dialog() {
		if(mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new Dialog(this);
			
			mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() comes before setContentView and findViewById, so the dialog window and its
			// content exist when the views below are looked up.
			mLoadingDialog.show();
			
			mLoadingDialog.setContentView(R.layout.loading_dialog);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
			
			RelativeLayout wMainLayout = (RelativeLayout) mLoadingDialog.findViewById(R.id.loading_dialog);
			// The root's parent is a FrameLayout here, so this cast and the one on mTabHost depend
			// on that layout.
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			wParam.width = (int)mMainWidthPx;
			wParam.height = (int)mMainHeightPx;
			wMainLayout.setLayoutParams(wParam);
			
			WindowManager.LayoutParams wWindowParam = mLoadingDialog.getWindow().getAttributes();
			
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			
			// Because of TOP gravity, y is the offset from the top. Using the tab host's top
			// margin lines the overlay up with it.
			wWindowParam.y = param.topMargin;
			mLoadingDialog.getWindow().setAttributes(wWindowParam);
			
			allResizingView(wMainLayout);
			
			ImageView wLoadingImg1 =  (ImageView) mLoadingDialog.findViewById(R.id.loading_img1);
			ImageView wLoadingImg2 =  (ImageView) mLoadingDialog.findViewById(R.id.loading_img2);
			wLoadingImg1.startAnimation(mLoadingAni1);
			wLoadingImg2.startAnimation(mLoadingAni2);
			
			mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
						// A back press is used up, and does nothing, while either complete flag is
						// set and mLoadingDialogBackKeyBlock is clear. In every other case it goes
						// to the default dialog handling.
						if((mIsCompleteCreatePlayList || mIsCompleteModifyPlayList) && !mLoadingDialogBackKeyBlock)
						{
							return true;
						}
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Shows the song picker for a playlist. Nothing happens if it is already showing. In track
	 * mode it edits the playlist's own songs; in all-songs mode it picks from every song.
	 */
	private void New_PlayList_Select_Song_Dialog() {
		if(mSelectPlayListItemDialog == null || !mSelectPlayListItemDialog.isShowing()) {
			mSelectPlayListItemDialog = new Dialog(this);
			
			mSelectPlayListItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSelectPlayListItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSelectPlayListItemDialog.show();
			
			mSelectPlayListItemDialog.setContentView(R.layout.new_playlist_select_song_dialog);
			mSelectPlayListItemDialog.setCanceledOnTouchOutside(false);
			mSelectPlayListItemDialog.getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
			
			LinearLayout wMainLayout = (LinearLayout) mSelectPlayListItemDialog.findViewById(R.id.playlist_select_song_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			wParam.width = (int)mMainWidthPx;
			wParam.height = (int)mMainHeightPx;
			wMainLayout.setLayoutParams(wParam);
			
			WindowManager.LayoutParams wWindowParam = mSelectPlayListItemDialog.getWindow().getAttributes();
			
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			
			wWindowParam.y = param.topMargin;
			mSelectPlayListItemDialog.getWindow().setAttributes(wWindowParam);
			
			allResizingView(wMainLayout);
			
			setDefaultTypeface(wMainLayout);
			
			// The index is raised before the write, so slot 0 of Showing_Dialog_ID is never filled
			// here. The id 14 pushed here is the same one Dismiss_Dialog gets in the dismiss
			// listener.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 14;
			
			mSelectSongListView = (SelectSongDndListView) mSelectPlayListItemDialog.findViewById(R.id.body_list);
			mSelectSongListView.setDragListener(this);
			mSelectSongListView.setDropListener(this);
			mSelectSongListView.setDivider(null);

			TextView wTitle = (TextView) mSelectPlayListItemDialog.findViewById(R.id.title);
			wTitle.setText(mSelectedPlayListName);
			
			// When Dialog_Data_init is false, the check states and the temp order lists from the
			// last showing are kept. The flag is then set back to true, so only the next showing
			// reuses them.
			if(Dialog_Data_init) {
				mIsModifiedPlayList = false;
				mIsCompleteCreatePlayList = true;
				// Each state array is sized to its source list when the dialog opens. Clicks index
				// them by list position, so the lists must not change size while the dialog is
				// open.
				mSelectSongCheckState = new boolean[sv.lt.song_list_play.size()];
				mSelectAllSongCheckState = new boolean[sv.lt.song_list_total.size()];
				
				// Every current playlist song starts checked and every library song starts
				// unchecked. The counts start at the array length and at 0 to match.
				for(i=0; i<mSelectSongCheckState.length; i++){
					mSelectSongCheckState[i] = true;
				}
				for(i=0; i<mSelectAllSongCheckState.length; i++){
					mSelectAllSongCheckState[i] = false;
				}
				mSelectSongCheckCount = mSelectSongCheckState.length;
				mSelectAllSongCheckCount = 0;
				
				// The temp lists are copies, so dragging rows reorders them without touching sv.lt
				// until the change is applied.
				mTempOrderChangeSongIdList.clear();
				mTempOrderChangeSongIdList.addAll(sv.lt.song_id_list);
				mTempOrderChangeSongNameList.clear();
				mTempOrderChangeSongNameList.addAll(sv.lt.song_list_play);
				mTempOrderChangeArtistList.clear();
				mTempOrderChangeArtistList.addAll(sv.lt.artist_list_play);
				mTempOrderChangeAlbumList.clear();
				mTempOrderChangeAlbumList.addAll(sv.lt.album_list_play);
				mTempOrderChangeAlbumIdList.clear();
				mTempOrderChangeAlbumIdList.addAll(sv.lt.album_id_list);
				
				mTempOrderChangeMinIndexList.clear();
				mTempOrderChangeMaxIndexList.clear();
				
			}
			else {
				Dialog_Data_init = true;
			}
			
			mSelectSongListAdapter = new Select_Song_CheckList_Adapter(this, R.layout.new_playlist_select_song_item, mTempOrderChangeSongNameList);
			mSelectAllSongListAdapter = new Select_AllSong_CheckList_Adapter(this, R.layout.new_playlist_select_allsong_item, sv.lt.song_list_total);
			
			Change_Display_Select_Song_Dialog();
			
			final Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
			
			wOkBt.setTypeface(mTypefaceLight);
			
			// The OK button stays dimmed to 40% and disabled until something is changed.
			// setFillAfter keeps the alpha after the zero-length animation ends.
			if(mIsModifiedPlayList) {
				final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

				alphaUp.setFillAfter(true);
				wOkBt.startAnimation(alphaUp);
				wOkBt.setEnabled(true);
			}
			else {
				final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

				alphaUp.setFillAfter(true);
				wOkBt.startAnimation(alphaUp);
				wOkBt.setEnabled(false);
			}
			
			mSelectSongListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			mSelectSongListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					Vibration();
					
					Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
					// Any tap counts as a change, even one that puts a check back as it was.
					mIsModifiedPlayList = true;
					
					// The tapped position indexes whichever array belongs to the adapter now on
					// screen. The count moves by one in step with the flag, so it always equals
					// the number of true entries.
					if(mIsSelectSongAllSongDisplay) {
						if(mSelectAllSongCheckState[position] == true){
							mSelectAllSongCheckCount--;
						}else{
							mSelectAllSongCheckCount++;
						}
						
						if(mSelectAllSongCheckState[position] == true)
							mSelectAllSongCheckState[position] = false;
						else
							mSelectAllSongCheckState[position] = true;
						
						// OK is enabled only while at least one row is checked.
						if(mSelectAllSongCheckCount == 0) {
							final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}
						else {
							final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(true);
						}
					}
					else {
						if(mSelectSongCheckState[position] == true){
							mSelectSongCheckCount--;
						}else{
							mSelectSongCheckCount++;
						}
						
						if(mSelectSongCheckState[position] == true)
							mSelectSongCheckState[position] = false;
						else
							mSelectSongCheckState[position] = true;
						
						if(mSelectSongCheckCount == 0) {
							final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}
						else {
							final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(true);
						}
					}
					
					if(mSelectSongListAdapter != null) {
						mSelectSongListAdapter.notifyDataSetChanged();
					}
					if(mSelectAllSongListAdapter != null) {
						mSelectAllSongListAdapter.notifyDataSetChanged();
					}
				}
			});
			
			Button wAllSongDisplayBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_plus);
			wAllSongDisplayBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					
					// Each checked playlist song is matched to library entries by equal path, and
					// each match is checked. The count grows on top of its current value. For
					// example, 3 checked songs that each match one path add 3. A path that appears
					// twice in the library is checked, and counted, twice.
					mIsSelectSongAllSongDisplay = true;
							
					for(i=0; i<mSelectSongCheckState.length; i++){
						if(mSelectSongCheckState[i]) {
							for(j=0; j<sv.lt.song_list_total.size(); j++){
								if(sv.lt.path_list_total.get(j).equals(sv.lt.path_list_play.get(i))) {
									mSelectAllSongCheckState[j]  = true;
									mSelectAllSongCheckCount ++;
								}
							}
						}
					}

					Change_Display_Select_Song_Dialog();
				}
			});
			
			Button wCancelBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();

					// Cancel leaves the check arrays as they are. It clears the all-songs mode and
					// the create flag before dismiss runs.
					mIsSelectSongAllSongDisplay = false;

					mCreatePlayListSuccessFlag = false;
						
					if(mSelectPlayListItemDialog != null) {
						mSelectPlayListItemDialog.dismiss();
					}
				}
			});
			
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					
					// This flag makes the dismiss listener keep the mode and create flags when the
					// dialog closes as part of OK.
					mIsOkProcess = true;
					if(mIsSelectSongAllSongDisplay) {
						if(mSelectAllSongCheckCount > 0){
							// A new playlist is inserted into MediaStore only on this path. The
							// list is then searched again so the new row's id can be found by
							// name.
							if(mCreatePlayListSuccessFlag){
								ContentResolver resolver = getContentResolver();
								ContentValues value = new ContentValues();
								value.put(MediaStore.Audio.Playlists.NAME, mCreatePlayListName);
				  
								resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, value);
								playalbum_search();
								for(int i=0; i<sv.lt.category_list_play.size(); i ++){
									if(mCreatePlayListName.equals(sv.lt.category_list_play.get(i))){ 
										sv.lt.selected_playlist_id = sv.lt.play_list_id.get(i);
										// This points at the last playlist. For example,
										// PlaylistCount 5 gives position 4.
										mPositionBuf[0] = sv.lt.PlaylistCount - 1;
										playlist_search();
									}
								}
								mCategoryPlayListAdapter.notifyDataSetChanged();
							}
							
							// The ids of the checked library songs are gathered in library order
							// and handed to CreatePlayListThread through song_id_list_temp.
							sv.lt.song_id_list_temp.clear();

							for(i=0; i<mSelectAllSongCheckState.length; i++){
								if(mSelectAllSongCheckState[i]){
									sv.lt.song_id_list_temp.add(sv.lt.song_id_list_total.get(i));
									
									if(D) {
										Log.i(TAG, "check add total list["+i+"]: "+sv.lt.song_id_list_total.get(i));
									}
								}
							}
							// The loading dialog is shown before the worker starts, so its
							// back-key handling is in place while the work runs.
							Loading_Dialog();
							
							// An earlier worker is interrupted and dropped, not waited for. Its
							// sleep loop only logs the interrupt and keeps polling.
							if(mCreatePlayListThread != null) {
								if(D) {
									Log.i("UI_test", "create playlist thread is already running!");
								}
								mCreatePlayListThread.interrupt();
								mCreatePlayListThread = null;
							}
							
							mCreatePlayListThread = new CreatePlayListThread();
							mCreatePlayListThread.start();
						}
					}
					else {
						if(mSelectSongCheckCount > 0){
							Loading_Dialog();
							
							if(mModifyPlayListThread != null) {
								if(D) {
									Log.i("UI_test", "modify playlist thread is already running!");
								}
								mModifyPlayListThread.interrupt();
								mModifyPlayListThread = null;
							}
							
							mModifyPlayListThread = new ModifyPlayListThread();
							mModifyPlayListThread.start();
						}
					}
				}
			});
			
			// After OK, or when the dialog is being remade, the mode and create flags survive a
			// single dismiss. Both one-shot flags are then cleared.
			mSelectPlayListItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {	
					if(!mIsNeedRemakeDialog && !mIsOkProcess) {
						mIsSelectSongAllSongDisplay = false;
						mCreatePlayListSuccessFlag = false;
					}
					else {
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					}
					Dismiss_Dialog(14);
				}
			});
		}
	}
	
	/**
	 * Switches the shared list view between the playlist adapter and the all-songs adapter. It
	 * redraws the plus button and OK to match the count for that mode. It does nothing when the
	 * dialog is not showing.
	 */
	private void Change_Display_Select_Song_Dialog() {
		if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing()) {
			Button wAllSongDisplayBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_plus);
			Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
			
			if(mIsSelectSongAllSongDisplay) {
				wAllSongDisplayBt.setVisibility(View.GONE);
				mSelectSongListView.setAdapter(mSelectAllSongListAdapter);
				
				if(mSelectAllSongCheckCount == 0) {
					final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(false);
				}
				else {
					final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(true);
				}
			}
			else {
				wAllSongDisplayBt.setVisibility(View.VISIBLE);
				mSelectSongListView.setAdapter(mSelectSongListAdapter);
				
				if(mSelectSongCheckCount == 0) {
					final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(false);
				}
				else {
					final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(true);
				}
			}
			
			if(mSelectSongListAdapter != null) {
				mSelectSongListAdapter.notifyDataSetChanged();
			}
			if(mSelectAllSongListAdapter != null) {
				mSelectAllSongListAdapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Opens the "clear all presets" confirmation. A new dialog is built only when none is showing,
     * so repeated taps do not stack copies or push ID 30 twice.
     */
    private void New_Preset_Delete_Dialog()
    {
        if(mPresetDeleteDialog == null || !mPresetDeleteDialog.isShowing())
            {
            mPresetDeleteDialog = new Dialog(NewMainControll.this);
            mPresetDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPresetDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // show() runs before setContentView, and findViewById below depends on the content set
            // here.
            mPresetDeleteDialog.show();
            mPresetDeleteDialog.setContentView(R.layout.preset_delete_dialog);
            mPresetDeleteDialog.setCanceledOnTouchOutside(false);

            //dialog resize
            LinearLayout wMainLayout = (LinearLayout) mPresetDeleteDialog.findViewById(R.id.preset_delete_dialog);
            // The cast assumes the dialog root is placed in a FrameLayout. Any other parent type
            // throws ClassCastException.
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
            int wResult;

            // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so only explicit pixel
            // widths are scaled.
            if(wParam.width ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.width ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                // Scales by the display ratio and rounds to nearest, e.g. 300 * 1.5 + 0.5 = 450.5,
                // which gives 450.
                wResult=(int)((float) wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width =wResult;
            }

            if(wParam.height ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.height ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height =wResult;
            }

            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_Index++;
            // Records ID 30 on the dialog stack. The dismiss listener passes the same 30 to
            // Dismiss_Dialog, so the two values must stay equal.
            Showing_Dialog_ID[Showing_Dialog_Index] = 30;

            Button wCancelBt = (Button)mPresetDeleteDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);

            wCancelBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if(mPresetDeleteDialog != null)
                        mPresetDeleteDialog.dismiss();
                }
            });

            Button wOkBt = (Button)mPresetDeleteDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);

            wOkBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The flag blocks a second clear request while the first still waits for its
                    // ack. It is cleared here and is expected to be set again when the ack
                    // arrives.
                    if(sv.mIsCompleteDeletePreset)
                    {
                        sv.mIsCompleteDeletePreset = false;
                        SendMessage(sv.Get_Major_Type(), 55); //Send Full Clear Preset

                        // The timer is created only if none exists, so a running ack timeout is
                        // never replaced.
                        if(sv.mClearPresetAckTimer == null)
                        {
                            TimerTask wClearPresetTask = new TimerTask() {
                                @Override
                                public void run() {
                                    try
                                    {
                                        // If no ack has reset the flag within 5000 ms, the flag is
                                        // restored so the user can retry, and a failure toast is
                                        // posted through mHandler. This timer thread must not
                                        // touch views directly.
                                        if(sv.mIsCompleteDeletePreset == false)
                                        {
                                            sv.mIsCompleteDeletePreset = true;
                                            Message message = mHandler.obtainMessage(1);
                                            Bundle bundle = new Bundle();
                                            String wToastText = getResources().getString(R.string.preset_clear_all_fail);
                                            bundle.putString("toast", wToastText);
                                            message.setData(bundle);
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            sv.mClearPresetAckTimer = new Timer();
                            sv.mClearPresetAckTimer.schedule(wClearPresetTask, 5000);
                        }
                    }

                    // The dialog closes whether or not a request was sent.
                    Vibration();
                    if(mPresetDeleteDialog != null)
                        mPresetDeleteDialog.dismiss();
                }
            });

            mPresetDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismiss path (Cancel, OK, back key) pops ID 30 here.
                    Dismiss_Dialog(30);
                }
            });
        }
    }
    /**
     * Opens the confirmation for deleting the selected MediaStore playlist. It uses the same
     * single-instance guard and resize steps as the preset dialog, with dialog ID 15.
     */
    private void New_PlayList_Delete_Dialog()
    {
        if(mDeletePlayListDialog == null || !mDeletePlayListDialog.isShowing())
        {
            mDeletePlayListDialog = new Dialog(NewMainControll.this);
            mDeletePlayListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDeletePlayListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDeletePlayListDialog.show();
            mDeletePlayListDialog.setContentView(R.layout.new_playlist_delete_dialog);
            mDeletePlayListDialog.setCanceledOnTouchOutside(false);

            //dialog resize
            LinearLayout wMainLayout = (LinearLayout) mDeletePlayListDialog.findViewById(R.id.delete_playlist_dialog);
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            int wResult;

            if(wParam.width ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.width ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width =wResult;
            }

            if(wParam.height ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.height ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height =wResult;
            }

            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 15;

            Button wCancelBt = (Button)mDeletePlayListDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);

            wCancelBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if(mDeletePlayListDialog != null)
                        mDeletePlayListDialog.dismiss();
                }
            });

            Button wOkBt = (Button)mDeletePlayListDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);

            wOkBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads views from mPlayListDialog, which must already be open when this
                    // dialog is confirmed.
                    TextView wTitle = (TextView)mPlayListDialog.findViewById(R.id.title);
                    ListView wPlayList = (ListView)mPlayListDialog.findViewById(R.id.body_list);
                    Vibration();

                    ContentResolver resolver = getContentResolver();
                    // Deletes the playlist row whose _ID equals sv.lt.selected_playlist_id. The id
                    // is passed as a selection argument, not concatenated into the query.
                    resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists._ID + " = ?",
                            new String[] { String.valueOf(sv.lt.selected_playlist_id) });
                    // Re-queries playlists so the adapter below shows the list without the deleted
                    // entry. ListType 4 puts the dialog back into playlist-category mode.
                    playalbum_search();
                    wTitle.setText(R.string.playlist_dialog_title_playlist);
                    sv.lt.ListType = 4;
                    wPlayList.setAdapter(mCategoryPlayListAdapter);
                    mCategoryPlayListAdapter.notifyDataSetChanged();
                    Resizing_PlayList_Dialog();

                    if(mDeletePlayListDialog != null)
                        mDeletePlayListDialog.dismiss();

                    // Playback state is adjusted only when mobile playback is active and the saved
                    // source is a playlist (Type_save_song 5).
                    if(sv.mobile_play_state != 0 && sv.lt.Type_save_song == 5)
                    {
                        // If the deleted playlist is the one playing, playback stops, its timer
                        // (11) is destroyed, handler message 57 is posted, and all saved queue
                        // state is cleared.
                        if(sv.lt.play_list_id_save.equals(sv.lt.selected_playlist_id))
                        {
                            sv.mobile_play_state = 0;
                            sv.mp.stop();

                            sv.Timer_Destory(11);
                            Message update_playinfo = mHandler.obtainMessage(57);
                            mHandler.sendMessage(update_playinfo);
                            mMobileCurrPlayListCategoryPos-=1;
                            sv.lt.play_list_id_save = "";
                            sv.lt.song_list_save.clear();
                            sv.lt.path_list_save.clear();
                            sv.lt.artist_list_save.clear();
                            sv.lt.Type_save_song = 0;
                            sv.lt.currentPosition = 0;
                        }
                        else
                        {
                            // If another playlist was deleted from a position before the current
                            // one, the current category index moves down one to stay on the same
                            // playlist.
                            if(mMobileCurrPlayListCategoryPos > mPositionBuf[0])
                                mMobileCurrPlayListCategoryPos-=1;
                        }
                    }
                }
            });

            mDeletePlayListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Pops ID 15 from the dialog stack on every dismiss path.
                    Dismiss_Dialog(15);
                }
            });
        }
    }
	
	private void New_Create_PlayList_Dialog(){
		
		// A new dialog is built only when none exists or the old one is hidden, so calling this
		// again while it is showing does nothing.
		if(mCreatePlayListDialog == null || mCreatePlayListDialog.isShowing() == false){
			
			mCreatePlayListDialog = new Dialog(this);
			mCreatePlayListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCreatePlayListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The dialog is shown before setContentView, and the views are looked up only after
			// the content is set.
			mCreatePlayListDialog.show();
			mCreatePlayListDialog.setContentView(R.layout.new_create_playlist_dialog);
			mCreatePlayListDialog.setCanceledOnTouchOutside(false);
			 
			LinearLayout wMainLayout = (LinearLayout) mCreatePlayListDialog.findViewById(R.id.create_playlist_dialog);

			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();	
			int wResult ;
			// MATCH_PARENT and WRAP_CONTENT are negative constants and must not be scaled. A fixed
			// width of 600 with a ratio of 0.5 becomes (int)(300 + 0.5) = 300.
			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width *mDisplayRatioDP + 0.5f);
				wParam.width = wResult ; 
			}
			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height *mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			
			if (MainView.option_maximize == false && screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				DisplayMetrics wDisplayMetrics = new DisplayMetrics();
				((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
	
			    int wDeviceWidth = wDisplayMetrics.widthPixels;
			    // This centers the layout horizontally: a 1080 px screen and an 800 px width give
			    // a margin of 140. A layout wider than the screen gives a negative margin.
			    wParam.leftMargin = (wDeviceWidth - wParam.width)/2;
			}
				

			wMainLayout.setLayoutParams(wParam);
		
			if ( screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				mCreatePlayListDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			}
			
	
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// The index is raised before the write, so slot 0 is never used and the 10-slot array
			// holds at most 9 open dialogs. The ID 13 is the one passed to Dismiss_Dialog(13) when
			// this dialog closes.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 13;
			
			if ( screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	            lp.copyFrom(mCreatePlayListDialog.getWindow().getAttributes());
	            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	            // The height is dp times density times ratio: 300 dp at density 3 and ratio 0.5
	            // gives 450 px.
	            lp.height = (int) (mPlaylistCreateDialogHeightLsDp * mDensity * mDisplayRatioDP);
	            
				// The dialog is shown again before the new window attributes are applied.
				mCreatePlayListDialog.show();
	            mCreatePlayListDialog.getWindow().setAttributes(lp);
			
			}

			mCreatePlayListEditText = (EditText)mCreatePlayListDialog.findViewById(R.id.edit_playlist_name);
			mCreatePlayListEditText.requestFocus();
			
			// The keyboard is forced open 500 ms after the edit field asks for focus, not at once.
			mHandler.postDelayed(new Runnable() {
			    public void run() {
			    	InputMethodManager mgr = (InputMethodManager) NewMainControll.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    	mgr.showSoftInput(mCreatePlayListEditText, InputMethodManager.SHOW_FORCED);
			    }
			}, 500);  

			// When this is false, the text the user typed earlier is restored instead of building
			// a new default name.
			if ( Dialog_Data_init ){
				ContentResolver resolver = getContentResolver();
		        int n=1;
		        boolean wIsCheckedNewNum = false;
		        String buf;
		       
		        buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " ";
		        
		        // Find the first numbered default name that no playlist uses yet
		        while(wIsCheckedNewNum == false){
		        	buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " "+Integer.toString(n);

		        	
		        	Cursor cur = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.PlaylistsColumns.NAME + "=?", new String[] { buf }, null);
		        	
		        	// With a null cursor the loop stops at once with the number 999, without
		        	// checking whether that name is taken.
		        	if(cur == null){
		        		
		        		if ( D == true)
		        			Log.i("UI_test", "cursor error!");
		        		buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " 999";
		        		wIsCheckedNewNum = true;
		        	}else{
			        	cur.moveToFirst();
			        	
			        	if ( !cur.isAfterLast() ){
			        		cur.close();
			        		
					        n++;
			        	}else{
			        		cur.close();
			        		wIsCheckedNewNum = true;
			        	}
		        	}
		        }

		        mCreatePlayListEditText.setText(buf);
		        // The whole default name is selected so that typing replaces it.
		        mCreatePlayListEditText.setSelection(0, buf.length());
		        
				
		        mTempCreatePlayListName = buf;
				mEditFlagCreatePlayListName = false;
			}else{
				

				// The flag is set back so the next opening builds a fresh default name unless it
				// is cleared again.
				Dialog_Data_init = true;
				
				mCreatePlayListEditText.setText(mTempCreatePlayListName);
				
				// After a user edit the cursor goes to the end. An untouched default is fully
				// selected.
				if (mEditFlagCreatePlayListName)
					mCreatePlayListEditText.setSelection(mTempCreatePlayListName.length());
				else
					mCreatePlayListEditText.setSelection(0, mTempCreatePlayListName.length());
			}
			
			
			mCreatePlayListEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					
					if (actionId == EditorInfo.IME_ACTION_DONE) {

						Create_PlayList_Process(v);
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						
						if ( mCreatePlayListDialog != null)
							mCreatePlayListDialog.dismiss();
                    }
                    // True is returned for every editor action, so none reach the default
                    // handling.
                    return true;
                }
            });
			
			mCreatePlayListEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void afterTextChanged(Editable aEdit) {
					String wText = aEdit.toString();
					
					if ( mCreatePlayListDialog != null){
						Button wOkBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_save);
						
						// The text is stored on every change so the restore path can bring it back
						// later.
						mTempCreatePlayListName = wText;
						mEditFlagCreatePlayListName = true;
						
						// An empty name disables OK and dims it to 0.4 alpha. setFillAfter keeps
						// that alpha after the animation ends.
						if (wText.length() > 0){			
							AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);						
							wOkBt.setEnabled(true);
						}
						else{
							AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}	
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}
			});
					
	
			Button wCancelBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Vibration();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					if ( mCreatePlayListDialog != null){
						mCreatePlayListDialog.dismiss();
					}
				}
			});
			
			Button wOkBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_save);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				
					Vibration();
					
					Create_PlayList_Process((TextView)v);
					
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					if ( mCreatePlayListDialog != null){
						mCreatePlayListDialog.dismiss();
					}
					


				}

	    	    
			});
			
			mCreatePlayListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {			
					Dismiss_Dialog(13);
					
					// Only a successful creation opens the song selection dialog. The flag is not
					// cleared here.
					if (mCreatePlayListSuccessFlag) {
						mIsSelectSongAllSongDisplay = true;
						New_PlayList_Select_Song_Dialog();
					}
				}
			});
	
		}
	}
	
	/**
	 * Phone music list (dialog 12). ListType: 0 songs, 1 artists, 2 an artist's songs, 4 playlists,
	 * 5 a playlist's songs, 6 albums, 7 an album's songs. A song list is its category + 1.
	 */
	private void New_Play_List_Dialog(){
		if(mPlayListDialog == null || !mPlayListDialog.isShowing()){
			mPlayListDialog = new Dialog(this);
			mPlayListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mPlayListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mPlayListDialog.show();
			mPlayListDialog.setContentView(R.layout.new_play_list);
			mPlayListDialog.setCanceledOnTouchOutside(false);
			mPlayListDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			LinearLayout wMainLayout = (LinearLayout) mPlayListDialog.findViewById(R.id.play_list_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			wParam.width = (int)mMainWidthPx;
			wParam.height = (int)mMainHeightPx;
			wMainLayout.setLayoutParams(wParam);

			WindowManager.LayoutParams wWindowParam = mPlayListDialog.getWindow().getAttributes();
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			wWindowParam.y = param.topMargin;
			mPlayListDialog.getWindow().setAttributes(wWindowParam);

			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 12;

			mMobilePlayListTitle = (TextView) mPlayListDialog.findViewById(R.id.title);
			mMobilePlayListView = (ListView) mPlayListDialog.findViewById(R.id.body_list);
			mMobileBottomPlayListBtLayout = (RelativeLayout) mPlayListDialog.findViewById(R.id.bt_playlist);
			mMobileBottomSongBtLayout = (RelativeLayout) mPlayListDialog.findViewById(R.id.bt_song);
			mMobileBottomAlbumBtLayout = (RelativeLayout) mPlayListDialog.findViewById(R.id.bt_album);
			mMobileBottomArtistBtLayout = (RelativeLayout) mPlayListDialog.findViewById(R.id.bt_artist);

			mTotalSongListAdapter = new SubItem_ListAdapter(this, R.layout.new_song_item, sv.lt.song_list_total);
			mArtistSongListAdapter = new SubItem_ListAdapter(this, R.layout.new_song_item, sv.lt.song_list_artist);
			mAlbumSongListAdapter = new SubItem_ListAdapter(this, R.layout.new_song_item, sv.lt.song_list_album);
			mPlayListSongListAdapter = new SubItem_ListAdapter(this, R.layout.new_song_item, sv.lt.song_list_play);
			mCategoryArtistListAdapter = new Category_ListAdapter(this, R.layout.new_category_item, sv.lt.category_list_artist);
			mCategoryPlayListAdapter = new Category_ListAdapter(this, R.layout.new_category_item, sv.lt.category_list_play);
			mCategoryAlbumListAdapter = new AlbumListItem_ListApdapter(this, R.layout.new_album_list_item, sv.lt.mAlbumListInfo);
			playalbum_search();

			// A remade dialog (Dialog_Data_init false) reopens the song list and scroll position it had.
			int wListType = sv.lt.ListType;
			boolean wIsSubList = (wListType == 2 || wListType == 5 || wListType == 7);
			Change_Display_Play_List_Dialog(wIsSubList ? wListType - 1 : wListType);
			if(!Dialog_Data_init){
				Dialog_Data_init = true;
				if(wIsSubList)
					updatePlayListSubItemListAdapter(wListType - 1, mTempMobileCurrPlayListCategoryPos);
				mMobilePlayListView.setSelectionFromTop(mPlayListTopViewPosition, 0);
			}

			mMobilePlayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					Vibration();
					if(sv.lt.ListType == 1 || sv.lt.ListType == 4 || sv.lt.ListType == 6){
						updatePlayListSubItemListAdapter(sv.lt.ListType, position);
						return;
					}
					// A song: lists 2, 5 and 7 are copied to the saved list that MainView plays from.
					sv.lt.Type_save_song = sv.lt.ListType;
					if(sv.lt.ListType != 0){
						sv.lt.song_list_save.clear();
						sv.lt.path_list_save.clear();
						sv.lt.artist_list_save.clear();
						sv.lt.album_list_save.clear();
						sv.lt.album_id_list_save.clear();
						sv.lt.album_id_list_save.addAll(sv.lt.album_id_list);
						if(sv.lt.ListType == 2){
							sv.lt.song_list_save.addAll(sv.lt.song_list_artist);
							sv.lt.path_list_save.addAll(sv.lt.path_list_artist);
							sv.lt.artist_list_save.addAll(sv.lt.artist_list_artist);
							sv.lt.album_list_save.addAll(sv.lt.album_list_artist);
							sv.lt.artist2total = sv.lt.song_list_save.size();
						} else if(sv.lt.ListType == 7){
							sv.lt.song_list_save.addAll(sv.lt.song_list_album);
							sv.lt.path_list_save.addAll(sv.lt.path_list_album);
							sv.lt.artist_list_save.addAll(sv.lt.artist_list_album);
							sv.lt.album_list_save.addAll(sv.lt.album_list_album);
							sv.lt.album2total = sv.lt.song_list_save.size();
						} else {
							sv.lt.song_list_save.addAll(sv.lt.song_list_play);
							sv.lt.path_list_save.addAll(sv.lt.path_list_play);
							sv.lt.artist_list_save.addAll(sv.lt.artist_list_play);
							sv.lt.album_list_save.addAll(sv.lt.album_list_play);
							sv.lt.playcount2 = sv.lt.song_list_save.size();
							sv.lt.play_list_id_save = sv.lt.selected_playlist_id;
							mMobileCurrPlayCategoryName = mSelectedPlayListName;
						}
					}
					mMobileCurrPlayListCategoryPos = mTempMobileCurrPlayListCategoryPos;
					sv.lt.currentPosition = position;
					MainView.autocount_true = false;
					MainView.mobile_play_state = 2;
					sv.PlaySound(sv.lt.Type_save_song == 0 ? sv.lt.path_list_total.get(position) : sv.lt.path_list_save.get(position));
					mHandler.sendMessage(mHandler.obtainMessage(62));
				}
			});

			View.OnClickListener wClickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Vibration();
					if(v.getId() == R.id.bt_playlist) Change_Display_Play_List_Dialog(4);
					else if(v.getId() == R.id.bt_song) Change_Display_Play_List_Dialog(0);
					else if(v.getId() == R.id.bt_album) Change_Display_Play_List_Dialog(6);
					else if(v.getId() == R.id.bt_artist) Change_Display_Play_List_Dialog(1);
					else if(v.getId() == R.id.bt_addplaylist) New_Create_PlayList_Dialog();
					else if(v.getId() == R.id.bt_edit){
						// edit shows the playlist's own songs; the all-songs mode is create's
						mIsSelectSongAllSongDisplay = false;
						New_PlayList_Select_Song_Dialog();
					}
					else if(v.getId() == R.id.bt_delete) New_PlayList_Delete_Dialog();
					else if(sv.lt.ListType == 2 || sv.lt.ListType == 5 || sv.lt.ListType == 7) Change_Display_Play_List_Dialog(sv.lt.ListType - 1);
					else if(mPlayListDialog != null) mPlayListDialog.dismiss();
				}
			};
			mMobileBottomPlayListBtLayout.setOnClickListener(wClickListener);
			mMobileBottomSongBtLayout.setOnClickListener(wClickListener);
			mMobileBottomAlbumBtLayout.setOnClickListener(wClickListener);
			mMobileBottomArtistBtLayout.setOnClickListener(wClickListener);
			mPlayListDialog.findViewById(R.id.bt_addplaylist).setOnClickListener(wClickListener);
			mPlayListDialog.findViewById(R.id.bt_edit).setOnClickListener(wClickListener);
			mPlayListDialog.findViewById(R.id.bt_delete).setOnClickListener(wClickListener);
			mPlayListDialog.findViewById(R.id.bt_back).setOnClickListener(wClickListener);

			mPlayListDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					// back key in a song list returns to its category list
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
							&& (sv.lt.ListType == 2 || sv.lt.ListType == 5 || sv.lt.ListType == 7)){
						Change_Display_Play_List_Dialog(sv.lt.ListType - 1);
						return true;
					}
					return false;
				}
			});

			mPlayListDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(12);
				}
			});
		}
	}

	/**
	 * Shows category list aListType (0 songs, 1 artists, 4 playlists, 6 albums) in the play list
	 * dialog and marks its tab.
	 */
	private void Change_Display_Play_List_Dialog(int aListType) {
		sv.lt.ListType = aListType;
		mMobileBottomPlayListBtLayout.setBackgroundResource(aListType == 4 ? R.color.bottom_tab_bg_active : R.drawable.bottomtab_selector);
		mMobileBottomSongBtLayout.setBackgroundResource(aListType == 0 ? R.color.bottom_tab_bg_active : R.drawable.bottomtab_selector);
		mMobileBottomAlbumBtLayout.setBackgroundResource(aListType == 6 ? R.color.bottom_tab_bg_active : R.drawable.bottomtab_selector);
		mMobileBottomArtistBtLayout.setBackgroundResource(aListType == 1 ? R.color.bottom_tab_bg_active : R.drawable.bottomtab_selector);
		switch(aListType){
		case 1:
			mMobilePlayListTitle.setText(R.string.playlist_dialog_title_artist);
			mMobilePlayListView.setAdapter(mCategoryArtistListAdapter);
			break;
		case 4:
			mMobilePlayListTitle.setText(R.string.playlist_dialog_title_playlist);
			mMobilePlayListView.setAdapter(mCategoryPlayListAdapter);
			break;
		case 6:
			mMobilePlayListTitle.setText(R.string.playlist_dialog_title_album);
			mMobilePlayListView.setAdapter(mCategoryAlbumListAdapter);
			break;
		default:
			sv.lt.ListType = 0;
			mMobilePlayListTitle.setText(R.string.playlist_dialog_title_song);
			mMobilePlayListView.setAdapter(mTotalSongListAdapter);
			break;
		}
		Resizing_PlayList_Dialog();
	}

	private void New_File_List_Dialog(){
		// A new dialog is built only when none is showing, so a second call while it is open does
		// nothing and no extra dialog stack entry is pushed.
		if(mFileListDialog == null || !mFileListDialog.isShowing()){
			mFileListDialog = new Dialog(this);
	        mFileListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        mFileListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        // show() comes before setContentView and the view lookups below, so the window and its
	        // layout exist when they are sized and searched.
	        mFileListDialog.show();
	        mFileListDialog.setContentView(R.layout.new_file_list_dialog);
	        mFileListDialog.setCanceledOnTouchOutside(false);
	        mFileListDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); 
	        
	        LinearLayout wMainLayout = (LinearLayout) mFileListDialog.findViewById(R.id.file_list_dialog);
	        FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
	        wParam.width = (int)mMainWidthPx;
	        wParam.height = (int)mMainHeightPx;
	        wMainLayout.setLayoutParams(wParam);
	        
	        // place the dialog right below the top of the tab host
	        WindowManager.LayoutParams wWindowParam = mFileListDialog.getWindow().getAttributes();  
	        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
	        // Vertical offset of the window follows the tab host's top margin so the dialog starts
	        // where the tab content starts.
	        wWindowParam.y = param.topMargin;
	        
	        mFileListDialog.getWindow().setAttributes(wWindowParam);
	        
	        allResizingView(wMainLayout);
	        setDefaultTypeface(wMainLayout);
	        if(sv != null)
	        	sv.filelist_dialog_isShowing = true;
	        
	        // Index is incremented before storing, so slot 0 is never written and the array holds
	        // at most nine nested dialog ids before overflowing.
	        Showing_Dialog_Index++;
	        Showing_Dialog_ID[Showing_Dialog_Index] = 17;

	        mFileListTitle = (TextView) mFileListDialog.findViewById(R.id.file_list_dialog_title);
	        mFileListFolderTabLayout = (RelativeLayout) mFileListDialog.findViewById(R.id.filelist_folder_tab);
	        mFileListAllTabLayout = (RelativeLayout) mFileListDialog.findViewById(R.id.filelist_all_tab);
	        mFileListView = (ListView) mFileListDialog.findViewById(R.id.filelist_body_list);
	        mFolderListAdapter = new Folder_ListAdapter(this, R.layout.new_file_list_dialog_folder_item, mFolderInfoArray);
	        mTotalFileListAdapter = new File_ListAdapter(this, R.layout.new_file_list_dialog_file_item, mTotalFileList);
	        mFileListAdapter = new File_ListAdapter(this, R.layout.new_file_list_dialog_file_item, mFileListTemp);
	        mFolderListAdapter.notifyDataSetChanged();
	        mTotalFileListAdapter.notifyDataSetChanged();
	        mFileListAdapter.notifyDataSetChanged();
	        mFileListFolderTabIcon = (ImageView) mFileListDialog.findViewById(R.id.filelist_folder_tab_icon);
	        mFileListFolderTabText = (TextView) mFileListDialog.findViewById(R.id.filelist_folder_tab_text);
	        
	        mFileListView.setDivider(null);
	        
	        // without folder support only the "all files" tab is usable
	        if(!sv.Feature_Check(25)){
	        	sv.mTotalFileList.clear();
	        	mTotalFileList.clear();
	        	// Type 2 is the all-files view; type 0 is the folder list and type 1 is the file
	        	// list inside one folder.
	        	sv.mFileListType = 2;
	        	mFileListFolderTabLayout.setEnabled(false);
	        	mFileListFolderTabIcon.setAlpha(75);
        		mFileListFolderTabText.setTextColor(Color.argb(75, 255, 255, 255));
        		mFileListTitle.setText(R.string.file_list_dialog_all_title);
	        	mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
	        	mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
	        	mFileListView.setAdapter(mTotalFileListAdapter);
	        	mTotalFileListAdapter.notifyDataSetChanged();
	        	sv.mIsCancelState = false;
	        	SendMessage(sv.Get_Major_Type(), 21, 3, new byte[] {3, 0, 0});
	        }
	        
	        // When Dialog_Data_init is true the lists are rebuilt from scratch; when false the
	        // previous view and scroll position are restored and the flag is reset so the next
	        // open rebuilds again.
	        if(Dialog_Data_init){
	        	mPlayListTopViewPosition = 0;
	        	if(sv.Feature_Check(25)){
	        		if(checkStorageStateForFileList()){
	        			mFileListTemp.clear();
	        			mTotalFileList.clear();
	        			mFolderInfoArray.clear();
	        			sv.mTotalFileList.clear();
	            		sv.mFolderInfoArray.clear();
	            		sv.mTotalFileAtAllTab = -1;
	            		sv.mTotalFolderAtFolderTab = -1;
	        		}
					// A fresh open never starts inside a folder, because no folder is selected
					// yet.
					if(sv.mFileListType == 1)
	        			sv.mFileListType = 0;
	        		sv.mSelectedFolderIndex = -1;
	        		mFileListFolderTabLayout.setEnabled(true);
						mFileListFolderTabIcon.setAlpha(255);
						mFileListFolderTabText.setTextColor(Color.argb(255, 255, 255, 255));
					updateListItemBySelectedTab(sv.mFileListType);
	        	}
	        } else {
	        	Dialog_Data_init = true;
	        	if(sv.Feature_Check(25)){
	        		if(sv.mFileListType == 1){
	        			mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
		        		mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
		        		mFileListTemp.clear();
		        		// Relies on sv.mSelectedFolderIndex still pointing at a valid folder from
		        		// the previous session, and indexes the local mFolderInfoArray for the
		        		// name but sv.mFolderInfoArray for the files.
		        		mFileListTitle.setText(mFolderInfoArray.get(sv.mSelectedFolderIndex).getFolderName());
		        		for (i = 0; i < sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().size(); i++)
		    				mFileListTemp.add(sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(i));
		        		mFileListView.setAdapter(mFileListAdapter);
		        		mFileListAdapter.notifyDataSetChanged();
		        		// Only asks for more when the folder holds fewer files than its reported
		        		// total, so reopening a fully loaded folder sends nothing.
		        		if(mFileListTemp.size() < sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getTotalFile()){
		        			// request the rest of the folder: folder index and start file index, big endian
		        			byte[] buffer = new byte[5];
		        			int wNeedDataStartIdx = 0;
		        			if(sv.mSelectedFolderIndex == 0) {
		        				// Start index for the request: in the first folder it is simply
		        				// the count already held; in a later folder with nothing loaded it
		        				// is the sum of totals of all earlier folders, e.g. totals 12 and
		        				// 30 before folder 2 give 42; otherwise it is one past the global
		        				// index of the last loaded file.
		        				wNeedDataStartIdx = mFileListTemp.size();
		        			} else {
		        				if(mFileListTemp.size() == 0) {
		        					for(int i=0; i<sv.mSelectedFolderIndex; i++){
		        						wNeedDataStartIdx += sv.mFolderInfoArray.get(i).getTotalFile();
		        					}
		        				} else {
		        					// Uses the file's own index rather than a count, so the
		        					// request continues numbering across folders instead of
		        					// restarting at zero within this folder.
		        					wNeedDataStartIdx = ((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(mFileListTemp.size() - 1)).getFileIndex() + 1;
		        				}
		        			}
		        			buffer[0] = 7;
		        			// Indices are sent as two bytes high then low, so only values from 0
		        			// to 65535 survive; e.g. folder 300 becomes 0x01, 0x2C.
		        			buffer[1] = (byte) (sv.mSelectedFolderIndex >> 8);
		        			buffer[2] = (byte) (sv.mSelectedFolderIndex & 0xFF);
		        			buffer[3] = (byte) (wNeedDataStartIdx >> 8);
		        			buffer[4] = (byte) (wNeedDataStartIdx & 0xFF);
		        			if(D) Log.i("UI_test", "======TOTAL_FILE_NAME_ON_CURRENT_FOLDER=====");
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[1]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[2]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[3]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[4]);
		        			if(D) Log.i("UI_test", "======END=====");
		        			
		        			SendMessage(sv.Get_Major_Type(), 21, 5, buffer);
		        		}
	        		} else {
	        			sv.mSelectedFolderIndex = -1;
	            		mFileListFolderTabLayout.setEnabled(true);
							mFileListFolderTabIcon.setAlpha(255);
							mFileListFolderTabText.setTextColor(Color.argb(255, 255, 255, 255));
						updateListItemBySelectedTab(sv.mFileListType);
	        		}
					mFileListView.setSelectionFromTop(mPlayListTopViewPosition, 0);
	        	}
	        }
	        if(D) Log.i("UI_test", "filelist type : " + sv.mFileListType);
			
			mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					
					// The click meaning depends on the current view: a folder opens it, a file or
					// an all-files entry is sent for playback.
					switch(sv.mFileListType){
					case 0:
						sv.mSelectedFolderIndex = position;
						mFileListTitle.setText(mFolderInfoArray.get(position).getFolderName());
						// Set to the in-folder view before filling mFileListTemp so later taps on
						// this list are handled as file picks.
						sv.mFileListType = 1;
						
						mFileListTemp.clear();
						for (i = 0; i < sv.mFolderInfoArray.get(position).getFileList().size(); i++)
							mFileListTemp.add(sv.mFolderInfoArray.get(position).getFileList().get(i));
						
	        			mFileListView.setAdapter(mFileListAdapter);
	        			mFileListAdapter.notifyDataSetChanged();
	        			
	        			// Cancels a pending folder-list transfer before requesting the selected
	        			// folder's files.
	        			if(sv.mFlagAddToFolderList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
	        				sv.mFlagAddToFolderList = false;
	        				sv.mIsCancelState = true;
	        			}
						
	        			if(D) Log.i("UI_test", "selected folder size : " + sv.mFolderInfoArray.get(position).getFileList().size());
						if(D) Log.i("UI_test", "selected folder filelist size : "+sv.mFolderInfoArray.get(position).getTotalFile());
						
						if(mFileListTemp.size() < sv.mFolderInfoArray.get(position).getTotalFile()){
		        			byte[] buffer = new byte[5];
		        			int wNeedDataStartIdx = 0;
		        			if(position == 0) {
		        				wNeedDataStartIdx = mFileListTemp.size();
		        			} else {
		        				if(mFileListTemp.size() == 0) {
		        					for(int i=0; i<position; i++){
		        						wNeedDataStartIdx += sv.mFolderInfoArray.get(i).getTotalFile();
		        					}
		        				} else {
		        					wNeedDataStartIdx = ((FileInfo) sv.mFolderInfoArray.get(position).getFileList().get(mFileListTemp.size() - 1)).getFileIndex() + 1;
		        				}
		        			}
		        			buffer[0] = 7;
		        			buffer[1] = (byte) (position >> 8);
		        			buffer[2] = (byte) (position & 0xFF);
		        			buffer[3] = (byte) (wNeedDataStartIdx >> 8);
		        			buffer[4] = (byte) (wNeedDataStartIdx & 0xFF);
		        			if(D) Log.i("UI_test", "======TOTAL_FILE_NAME_ON_CURRENT_FOLDER=====");
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[1]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[2]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[3]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[4]);
		        			if(D) Log.i("UI_test", "======END=====");
		        			
		        			SendMessage(sv.Get_Major_Type(), 21, 5, buffer);
		        		}
						break;
					case 1:
						sv.mFileListType = 0;
						byte[] buffer3 = new byte[2];
						// The file's global index is sent as two bytes high then low, the same
						// layout as the folder request.
						buffer3[0] = (byte) (((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(position)).getFileIndex() >> 8);
						buffer3[1] = (byte) (((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(position)).getFileIndex() & 0xff);
						
						SendMessage(sv.Get_Major_Type(), 10, 2, buffer3);
						sv.mFlagAddToFileList = false;
						
						mFileListDialog.dismiss();
						// Posted after dismiss so the handler runs once the dialog has closed.
						Message msgs2 = mHandler.obtainMessage(32);
						mHandler.sendMessage(msgs2);
						
						mFileListAdapter.notifyDataSetChanged();

						break;
					case 2:
						sv.mFileListType = 2;
						byte[] buffer2 = new byte[2];
						buffer2[0] = (byte) (sv.mTotalFileList.get(position).getFileIndex() >> 8);
						buffer2[1] = (byte) (sv.mTotalFileList.get(position).getFileIndex() & 0xff);
						
						SendMessage(sv.Get_Major_Type(), 10, 2, buffer2);
						sv.mFlagAddToTotalFileList = false;
						
						mFileListDialog.dismiss();
						Message msgs = mHandler.obtainMessage(32);
						mHandler.sendMessage(msgs);
						
						mTotalFileListAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
					
					Vibration();
				}
				
			});
			
			mFileListFolderTabLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// Ignores taps on the tab that is already active, so no redundant refresh or
					// cancel is sent.
					if(sv.mFileListType != 0){
						mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
						mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
						sv.mFileListType = 0;
						sv.mSelectedFolderIndex = -1;
						if(sv.mFlagAddToTotalFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
	        				sv.mFlagAddToTotalFileList = false;
	        				sv.mIsCancelState = true;
	        			}
						updateListItemBySelectedTab(sv.mFileListType);
						Vibration();
					}
				}
				
			});
			
			mFileListAllTabLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					if(sv.mFileListType != 2){
						mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
						mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
						sv.mFileListType = 2;
						// Only mFlagAddToFolderList is cleared here; mFlagAddToFileList stays set
						// until dismissal clears it.
						if(sv.mFlagAddToFolderList || sv.mFlagAddToFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
							sv.mFlagAddToFolderList = false;
							sv.mIsCancelState = true;
	        			}
						updateListItemBySelectedTab(sv.mFileListType);
						Vibration();
					}
				}
				
			});
			
			Button wBackBt = (Button) mFileListDialog.findViewById(R.id.bt_back);
			wBackBt.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					// Back leaves the dialog unless inside a folder, where it returns to the
					// folder list instead.
					if(sv.mFileListType != 1){
						if(mFileListDialog != null)
							mFileListDialog.dismiss();
					} else {
						sv.mFileListType = 0;
						updateListItemBySelectedTab(sv.mFileListType);
						if(sv.mFlagAddToFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
							sv.mFlagAddToFileList = false;
							sv.mIsCancelState = true;
	        			}
					}
				}
				
			});
			
			mFileListDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {
					boolean preventEventPass = false;
					
					// back key inside a folder returns to the folder list
					if(keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
						
						if(sv.mFileListType == 1){
							sv.mFileListType = 0;
							updateListItemBySelectedTab(sv.mFileListType);
							if(sv.mFlagAddToFileList){
								SendMessage(sv.Get_Major_Type(), 21, 15);
								sv.Timer_Destory(7);
								sv.mSelectedFolderIndex = -1;
								sv.mFlagAddToFileList = false;
								sv.mIsCancelState = true;
		        			}
							// Consuming the key stops the dialog from closing on the same back
							// press.
							preventEventPass = true;
						}
					}
					
					return preventEventPass;
				}
				
			});
			
			Button wNowPlayingBt = (Button) mFileListDialog.findViewById(R.id.bt_now_playing);
			wNowPlayingBt.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if(mFileListDialog != null)
						mFileListDialog.dismiss();
				}
				
			});
			
			mFileListDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Sent on every dismissal, before the null check on sv, so any transfer is
					// cancelled however the dialog closes.
					SendMessage(sv.Get_Major_Type(), 21, 15);
					if(NewMainControll.this.sv != null){
						NewMainControll.this.sv.Timer_Destory(7);
						NewMainControll.this.sv.filelist_dialog_isShowing = false;
						sv.mFlagAddToFileList = false;
						sv.mFlagAddToFolderList = false;
						sv.mFlagAddToTotalFileList = false;
						sv.mIsCancelState = true;
					}
					// Pops id 17, which was pushed when the dialog opened.
					Dismiss_Dialog(17);
				}
				
			});
		}
	}
	
    private void New_Preset_List_Dialog(){
    	FrameLayout.LayoutParams wParam;
    	int wResult;
    	RelativeLayout wMainLayout;
    	Button wOkBt;

		// Only one preset list dialog is built at a time; a call while it is showing does nothing,
		// so listeners and views are never attached twice.
		if(mPresetListDialog == null || !mPresetListDialog.isShowing()) {
			mPresetListDialog = new Dialog(this);

			mPresetListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mPresetListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The dialog is shown before setContentView, and every view lookup below depends on
			// that content having been set.
			mPresetListDialog.show();

			mPresetListDialog.setContentView(R.layout.new_preset_list_dialog);
			mPresetListDialog.setCanceledOnTouchOutside(false);
			
			wMainLayout = (RelativeLayout) mPresetListDialog.findViewById( R.id.preset_list_dialog );
			wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			
			if( wParam.width != LayoutParams.MATCH_PARENT &&
					wParam.width != LayoutParams.WRAP_CONTENT ) {
				
				// A fixed pixel size is scaled by the display ratio and rounded to nearest; for
				// example a width of 600 with ratio 1.5 gives (int)(900.5) = 900. MATCH_PARENT and
				// WRAP_CONTENT are negative flags and are left unscaled.
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);

				wParam.width = wResult;
			}

			if( wParam.height != LayoutParams.MATCH_PARENT &&
					wParam.height != LayoutParams.WRAP_CONTENT ) {

				wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);

				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams( wParam );
			
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);

			mAllClearBt  = (Button) mPresetListDialog.findViewById(R.id.bt_clear);
			mPresetBtLayout = (RelativeLayout) mPresetListDialog.findViewById(R.id.preset_list_dialog_bt_layout);
			mNoPresetBtLayout = (RelativeLayout) mPresetListDialog.findViewById(R.id.preset_list_dialog_bt_layout_nopreset);
			mNoPresetText = (TextView) mPresetListDialog.findViewById(R.id.nopreset_dialog_content);
			
			if(sv != null) {
				sv.presetlist_dialog_isShowing = true;
			}
			// The index is incremented before the write, so slot 0 of Showing_Dialog_ID is never
			// filled and the array holds at most nine open dialogs before indexing past its end.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 20; // preset list dialog ID

			// When Dialog_Data_init is true, all cached preset names and indices are cleared and a
			// fresh list is requested from the device. The else branch reuses the cached names
			// once and resets the flag, so the next opening requests again.
			if(Dialog_Data_init){

				mAllClearBt.setVisibility(View.VISIBLE);
				mPresetBtLayout.setVisibility(View.GONE);
				mNoPresetBtLayout.setVisibility(View.VISIBLE);
				mNoPresetText.setVisibility(View.VISIBLE);
				
				MainView.Preset_Item_Name.clear();
				sv.Preset_Item_Index.clear();
				Preset_Item_Name.clear();

				// A value of -1 marks that no row is selected yet.
				select_item = -1;

				//Display Preset List
				SendMessage(sv.Get_Major_Type(), 50, 1); // start preset list request

			}


			else{
				Dialog_Data_init = true;
				if(Preset_Item_Name.size() > 0){
					mAllClearBt.setVisibility(View.VISIBLE);
					mNoPresetBtLayout.setVisibility(View.GONE);
					mNoPresetText.setVisibility(View.GONE);
					mPresetBtLayout.setVisibility(View.VISIBLE);
				} else {
					mAllClearBt.setVisibility(View.VISIBLE);
					mPresetBtLayout.setVisibility(View.GONE);
					mNoPresetBtLayout.setVisibility(View.VISIBLE);
					mNoPresetText.setVisibility(View.VISIBLE);
				}
			}

			preset_list_adapter = new Preset_ListAdapter(NewMainControll.this, R.layout.new_dialog_default_item, Preset_Item_Name);

			if(D) Log.e("BTRemote","MainControl : Preset_List_Dialog() => Preset_Item_Name.size : "+Preset_Item_Name.size());
			if(Preset_Item_Name.size()> 0){
				for(String name : Preset_Item_Name){
					if(D) Log.e("BTRemote","MainControl : Preset_List_Dialog() => name : "+name);
				}
			}

			preset_list_adapter.notifyDataSetChanged();

			ListView wPresetList = (ListView) mPresetListDialog.findViewById(R.id.preset_list_dialog_body_list);

			wPresetList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			wPresetList.setAdapter(preset_list_adapter);

			wPresetList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					Button wOkBt = (Button) mPresetListDialog.findViewById(R.id.bt_ok);
					select_item = position;

					Vibration();
					preset_list_adapter.notifyDataSetChanged();

					// The click position is never negative, so in practice only the enabled branch
					// runs. The alpha animation with fill-after keeps the button dimmed or fully
					// opaque.
					if(select_item < 0){
						AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
						alphaUp.setFillAfter(true);
						wOkBt.startAnimation(alphaUp);
						wOkBt.setEnabled(false);
					}else{
						AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
						alphaUp.setFillAfter(true);
						wOkBt.startAnimation(alphaUp);
						wOkBt.setEnabled(true);
					}
				}
			});


			mAllClearBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					New_Preset_Delete_Dialog();
					mPresetListDialog.dismiss();
				}
			});

			wOkBt = (Button) mPresetListDialog.findViewById(R.id.bt_ok);

			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int PresetIndex;
					// select_item indexes sv.Preset_Item_Index, so it must be a valid row here.
					// Only the low six bits of the parsed index are sent, giving a range of 0 to
					// 63.
					PresetIndex = Integer.parseInt(sv.Preset_Item_Index.get(select_item)) & 0x00003F;

					SendMessage(sv.Get_Major_Type(), 56, PresetIndex); // select preset

					// Selecting a preset clears the add-to-preset mode before the dialog closes.
					MainView.flag_add_to_preset_list = false;

					Vibration();
					mPresetListDialog.dismiss();
				}
			});

			Button wCancelBt = (Button) mPresetListDialog.findViewById(R.id.bt_cancel);

			wCancelBt.setTypeface(mTypefaceLight);
			
			Button wOkNoPreset = (Button) mPresetListDialog.findViewById(R.id.bt_ok_nopreset);
			wOkNoPreset.setTypeface(mTypefaceLight);

			OnClickListener wCancelClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mPresetListDialog != null)
						mPresetListDialog.dismiss();
				}
			};

			wCancelBt.setOnClickListener(wCancelClickListener);
			wOkNoPreset.setOnClickListener(wCancelClickListener);

			// Every way out of the dialog, whether OK, Cancel, All Clear or the no-preset OK, ends
			// here. So the stop request, the timer teardown and the removal of dialog ID 20 run
			// exactly once per dismissal.
			mPresetListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// sv is dereferenced here before the null check below.
					SendMessage(sv.Get_Major_Type(), 50, 2); // stop preset list request

					if(sv != null) {
						sv.last_input_index = null;
						sv.Timer_Destory(8);
						sv.presetlist_dialog_isShowing = false;
					}

					Dismiss_Dialog(20);
				}
			});

		}
    }

    /**
     * Opens the alarm time picker on top of the set-alarm dialog, loading hour, minute and AM/PM
     * from mTempAlarmInfo, which stores the hour as 0..23. The new time goes back into
     * mTempAlarmInfo only when Done is pressed.
     */
    private void New_Alarm_Auto_Time_Dialog() {
        int wTempVal;
        int wResult;

        // The dialog is rebuilt only when it is not already on screen, so repeated calls while it
        // is showing do nothing.
        if (mSetAlarmTimeDialog == null || mSetAlarmTimeDialog.isShowing() == false) {
            mSetAlarmTimeDialog = new Dialog(this);
            mSetAlarmTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSetAlarmTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mSetAlarmTimeDialog.show();
            // The layout lookups below all depend on this content view, so they must stay after
            // it.
            mSetAlarmTimeDialog.setContentView(R.layout.new_alarm_time_dialog);
            mSetAlarmTimeDialog.setCanceledOnTouchOutside(false);

            LinearLayout wMainLayout = (LinearLayout) mSetAlarmTimeDialog.findViewById(R.id.set_alarm_time_dialog);
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            // FILL_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only explicit
            // sizes get scaled.
            if (wParam.width != ViewGroup.LayoutParams.FILL_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Scales a layout size by the display ratio and rounds to the nearest pixel.
                // Example: width 300 with ratio 1.5 gives 450.5, which truncates to 450.
                // mDisplayRatioDP must be set before this runs; at 0.0f every explicit size
                // becomes 0.
                wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if (wParam.height != ViewGroup.LayoutParams.FILL_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams(wParam);
            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // The index is incremented before the store, so this dialog's id 8 sits above whatever
            // was recorded before it.
            Showing_Dialog_Index++;
            // 8 marks this time dialog. The same id is passed to Dismiss_Dialog in onDismiss.
            Showing_Dialog_ID[Showing_Dialog_Index] = 8;

            // Hides the set-alarm dialog's content while this picker is open. onDismiss makes it
            // visible again.
            if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing() == true) {
                mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.INVISIBLE);
            }

            mAlarmTimeHourText = (TextView) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_content);
            mAlarmTimeHourText.setTypeface(mTypefaceLight);
            mAlarmTimeMinText = (TextView) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_content);
            mAlarmTimeMinText.setTypeface(mTypefaceLight);
            mAlarmTimeAmBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_set_am);
            mAlarmTimeAmBt.setTypeface(mTypefaceLight);
            mAlarmTimePmBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_set_pm);
            mAlarmTimePmBt.setTypeface(mTypefaceLight);

            mAlarmTimeHourPlusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_plus_bt);
            mAlarmTimeHourMinusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_minus_bt);
            mAlarmTimeMinPlusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_plus_bt);
            mAlarmTimeMinMinusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_minus_bt);

            // The stored hour is 24-hour, shown here as 12-hour. Example: 12 shows as "12" PM, 15
            // shows as "03" PM, 23 shows as "11" PM.
            if (mTempAlarmInfo.getOnTimeHour() >= 12 && mTempAlarmInfo.getOnTimeHour() <= 23) { // PM
                if (mTempAlarmInfo.getOnTimeHour() == 12) { // 12
                    mAlarmTimeHourText.setText("" + mTempAlarmInfo.getOnTimeHour());
                } else { // 01 ~ 11
                    wTempVal = mTempAlarmInfo.getOnTimeHour() - 12;
                    if (wTempVal < 10) {
                        mAlarmTimeHourText.setText("0" + wTempVal);
                    } else {
                        mAlarmTimeHourText.setText("" + wTempVal);
                    }
                }
                // on_time_am tracks the AM/PM toggle and is read by Done to rebuild the 24-hour
                // value.
                on_time_am = false;

                // The selected half uses the _pre background with white text, and the other half
                // uses _nor with dark text.
                mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                mAlarmTimeAmBt.setTextColor(Color.rgb(70, 69, 86));
                mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                mAlarmTimePmBt.setTextColor(Color.rgb(255, 255, 255));

            } else { // AM
                // Hour 0 is midnight, shown as "12" AM. Hours 1..11 show zero-padded, for example
                // 7 shows as "07".
                if (mTempAlarmInfo.getOnTimeHour() == 0) { // 12
                    mAlarmTimeHourText.setText("12");
                } else { // 1 ~ 11
                    wTempVal = mTempAlarmInfo.getOnTimeHour();
                    if (wTempVal < 10) {
                        mAlarmTimeHourText.setText("0" + wTempVal);
                    } else {
                        mAlarmTimeHourText.setText("" + wTempVal);
                    }
                }
                on_time_am = true;
                mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                mAlarmTimeAmBt.setTextColor(Color.rgb(255, 255, 255));
                mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                mAlarmTimePmBt.setTextColor(Color.rgb(70, 69, 86));
            }

            // Minutes are always shown as two digits, for example 5 shows as "05". The plus and
            // minus handlers parse this text back with Integer.parseInt.
            if (mTempAlarmInfo.getOnTimeMin() < 10) {
                mAlarmTimeMinText.setText("0" + mTempAlarmInfo.getOnTimeMin());
            } else {
                mAlarmTimeMinText.setText("" + mTempAlarmInfo.getOnTimeMin());
            }

            mAlarmTimeAmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching AM/PM only changes the toggle and on_time_am. The hour text stays
                    // as it is until Done converts it.
                    mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                    mAlarmTimeAmBt.setTextColor(Color.rgb(255, 255, 255));
                    mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                    mAlarmTimePmBt.setTextColor(Color.rgb(70, 69, 86));
                    on_time_am = true;
                    Vibration();
                }
            });
            mAlarmTimePmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                    mAlarmTimeAmBt.setTextColor(Color.rgb(70, 69, 86));
                    mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                    mAlarmTimePmBt.setTextColor(Color.rgb(255, 255, 255));
                    on_time_am = false;
                    Vibration();
                }
            });

            mAlarmTimeHourPlusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    // A non-null key_timer here means a long press started auto-repeat. The click
                    // that Android delivers on release only stops the repeat, so the field does
                    // not jump one extra step past where the user let go.
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        // The text is always written by this dialog as a one- or two-digit number,
                        // so it parses back to 1..12.
                        buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                        // Hours wrap around: 12 steps to 1.
                        if (buf < 12) {
                            buf++;
                        } else { // if 12
                            buf = 1;
                        }

                        if (buf < 10) {
                            mAlarmTimeHourText.setText("0" + buf);
                        } else {
                            mAlarmTimeHourText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeHourPlusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }

                    if(key_timer == null) {
                        // 99999999 ms is about 27.7 hours, so the countdown never ends on its own
                        // and repeats until cancelled. Each tick comes 100 ms apart, about 10 hour
                        // steps per second while held.
                        key_timer = new CountDownTimer(99999999, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                                if (buf < 12) {
                                    buf++;
                                } else { // if 12
                                    buf = 1;
                                }

                                if (buf < 10) {
                                    mAlarmTimeHourText.setText("0" + buf);
                                } else {
                                    mAlarmTimeHourText.setText("" + buf);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                        // Returning false leaves the long press unconsumed, so the click still
                        // fires on release. That click is what cancels key_timer.
                        return false;
                    }

                    // Only reached if key_timer was not null after the cancel above. The cancel
                    // always clears it, so the timer branch always runs.
                    return false;
                }
            });
            mAlarmTimeHourPlusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Once the finger slides off the button it is no longer pressed, and no click
                    // will arrive to stop the repeat. So the timer is stopped here instead.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    // Returning false lets the button's normal press, click and long-click
                    // handling continue.
                    return false;
                }
            });

            mAlarmTimeHourMinusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                        // Hours wrap backwards: 1 steps to 12.
                        if (buf > 1) {
                            buf--;
                        } else { // if 1
                            buf = 12;
                        }
                        if (buf < 10) {
                            mAlarmTimeHourText.setText("0" + buf);
                        } else {
                            mAlarmTimeHourText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeHourMinusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                            if(buf > 1) {
                                buf--;
                            } else { // if 1
                                buf = 12;
                            }
                            if(buf < 10) {
                                mAlarmTimeHourText.setText("0" + buf);
                            } else {
                                mAlarmTimeHourText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeHourMinusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            mAlarmTimeMinPlusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                        // Minutes wrap around: 59 steps to 0.
                        if (buf < 59) {
                            buf++;
                        } else { // if 59
                            buf = 0;
                        }

                        if (buf < 10) {
                            mAlarmTimeMinText.setText("0" + buf);
                        } else {
                            mAlarmTimeMinText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeMinPlusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                            if(buf < 59) {
                                buf++;
                            } else { // if 59
                                buf = 0;
                            }

                            if(buf < 10) {
                                mAlarmTimeMinText.setText("0" + buf);
                            } else {
                                mAlarmTimeMinText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeMinPlusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            mAlarmTimeMinMinusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if (key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                        // Minutes wrap backwards: 0 steps to 59.
                        if (buf > 0) {
                            buf--;
                        } else { // if 0
                            buf = 59;
                        }

                        if (buf < 10) {
                            mAlarmTimeMinText.setText("0" + buf);
                        } else {
                            mAlarmTimeMinText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeMinMinusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                            if(buf > 0) {
                                buf--;
                            } else { // if 0
                                buf = 59;
                            }

                            if(buf < 10) {
                                mAlarmTimeMinText.setText("0" + buf);
                            } else {
                                mAlarmTimeMinText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeMinMinusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            Button wDoneBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);
            wDoneBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (on_time_am) {
                        // Reverses the 12-hour display back to 0..23. In AM, 12 becomes 0 and
                        // 1..11 stay as they are. In PM, 12 stays 12 and 1..11 become 13..23; for
                        // example 03 PM becomes 15.
                        mTempAlarmInfo.setOnTimeHour(Integer.parseInt(mAlarmTimeHourText.getText().toString())); // 1~12
                        if (mTempAlarmInfo.getOnTimeHour() == 12) { // 12 -> 0
                            mTempAlarmInfo.setOnTimeHour(0);
                        }
                    } else {
                        if (Integer.parseInt(mAlarmTimeHourText.getText().toString()) == 12) { // remain is 12
                            mTempAlarmInfo.setOnTimeHour(12);
                        } else { // 1~11 -> 13~23
                            mTempAlarmInfo.setOnTimeHour(Integer.parseInt(mAlarmTimeHourText.getText().toString()) + 12);
                        }
                    }
                    mTempAlarmInfo.setOnTimeMin(Integer.parseInt(mAlarmTimeMinText.getText().toString()));

                    Vibration();
                    // Refreshes the set-alarm dialog only after both hour and minute are written,
                    // so it shows the new time.
                    updateSetAlarmDialog();
                    if (mSetAlarmTimeDialog != null) {
                        mSetAlarmTimeDialog.dismiss();
                    }
                }
            });
            Button wCancelBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel leaves mTempAlarmInfo unchanged, so any stepped values on screen are
                    // thrown away.
                    Vibration();
                    if (mSetAlarmTimeDialog != null) {
                        mSetAlarmTimeDialog.dismiss();
                    }
                }
            });
            // This runs on Done, Cancel, or any other dismiss, so the set-alarm dialog is always
            // shown again.
            mSetAlarmTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing() == true) {
                        mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.VISIBLE);
                    }
                    // Clears the indicator for id 8, the value recorded in Showing_Dialog_ID when
                    // this dialog opened.
                    Dismiss_Dialog(8); // dismiss indicator
                }
            });
        }
    }
	
	// Shows the user equalizer dialog; the values are restored on dismiss unless OK was pressed.
	 private void User_Eq_Dialog(){
	    	
	    	if(mUserEqDialog == null || mUserEqDialog.isShowing() == false){
	    		
		     	mUserEqDialog = new Dialog(this);
		     	mUserEqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     	mUserEqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		     	// show() comes before setContentView and findViewById so the window exists and the
		     	// layout's views can be looked up.
		     	mUserEqDialog.show();

		     	mUserEqDialog.setContentView(R.layout.user_eq_dialog);
		     	mUserEqDialog.setCanceledOnTouchOutside(false);
		     	
		     	LinearLayout wMainLayout = (LinearLayout)mUserEqDialog.findViewById(R.id.user_eq_dialog);
		   
		    	FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
		    	
		    	// Fixed sizes in the layout are scaled by mDisplayRatioDP and rounded to the
		    	// nearest pixel, e.g. 300 * 1.5 + 0.5 = 450. The FILL_PARENT and WRAP_CONTENT
		    	// markers are negative sentinels and must not be scaled.
		    	if(wParam.width != FrameLayout.LayoutParams.FILL_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
		    		wParam.width = (int) ((wParam.width*mDisplayRatioDP) + 0.5F);
		    	}

				if(wParam.height != FrameLayout.LayoutParams.FILL_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
					wParam.height = (int) ((wParam.height*mDisplayRatioDP) + 0.5F);
		    	}
				
				wMainLayout.setLayoutParams(wParam);
				
				allResizingView(wMainLayout);
				
				setDefaultTypeface(wMainLayout);
				
				TextView wBassTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_bass_title);
				wBassTitle.setTypeface(mTypefaceLight);
				
				TextView wMidTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_middle_title);
				wMidTitle.setTypeface(mTypefaceLight);
				
				TextView wTrebleTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_treble_title);
				wTrebleTitle.setTypeface(mTypefaceLight);
		    	
		    	// Pushes dialog ID 34 onto the open-dialog stack. The array holds 10 entries and
		    	// slot 0 is never written by this push. Dismiss_Dialog(34) on dismiss is the
		    	// matching pop.
		    	Showing_Dialog_Index ++;
		    	
		    	Showing_Dialog_ID[Showing_Dialog_Index] = 34;
		    	
		   		// Dialog_Data_init false means the dialog is being rebuilt while editing; the
		   		// backups from the first opening are kept so Cancel can still restore those
		   		// values, and the flag is reset for the next opening.
		   		if(Dialog_Data_init){
		   			
		   			mCurUserEqBassBackUp   = sv.mCurUserEqBassVal;
		   			mCurUserEqMiddleBackUp = sv.mCurUserEqMidVal;
		   			mCurUserEqTrebleBackUp = sv.mCurUserEqTrebleVal;
		   			
		   		}else{
		   			
		   			Dialog_Data_init = true;
		   		}
		   		
		   		// A sound effect dialog underneath is hidden while this one is open and shown
		   		// again in onDismiss.
		   		if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing()){
		   			
		   			mSoundEffectDialog.findViewById(R.id.sound_effect_dialog).setVisibility(View.INVISIBLE);
		   		}
		   		
		   		mBassVal   = (TextView)mUserEqDialog.findViewById(R.id.user_eq_bass_text);
		   		mMiddleVal = (TextView)mUserEqDialog.findViewById(R.id.user_eq_middle_text);
		   		mTrebleVal = (TextView)mUserEqDialog.findViewById(R.id.user_eq_treble_text);
		   		
		   		mBassVal.setText(Integer.toString(sv.mCurUserEqBassVal));
		   		mMiddleVal.setText(Integer.toString(sv.mCurUserEqMidVal));
		   		mTrebleVal.setText(Integer.toString(sv.mCurUserEqTrebleVal));
		   		
		   		mBassPrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_bass_prev);
		   		mBassPrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Vibration();
						
						// The displayed range is -5..5, so a step is sent only while the new value
						// stays in that range; at -5 the button is also disabled below. The local
						// value is not changed here, and sv is expected to pick up the new value
						// from the device reply.
						if( (sv.mCurUserEqBassVal -1) > -6){
							
							byte[] wBuffer = new byte[4];
					
							// Every band message carries all three bands, so the unchanged bands
							// are resent with their current values.
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal - 1);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
					
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
					
						}
					}
				});  
		   		
		   		 mBassNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_bass_next);
		   		 mBassNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqBassVal + 1)  < 6){
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal + 1);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});  
		   		 
		   		 mMiddlePrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_middle_prev);
		   		 mMiddlePrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqMidVal - 1) > -6){
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal - 1);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});
		   		 
		   		 mMiddleNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_middle_next);
		   		 mMiddleNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqMidVal + 1)  < 6){
							
							// Only this button writes its new value to the label before sending;
							// the other five leave the label to be updated elsewhere.
							mMiddleVal.setText(Integer.toString((sv.mCurUserEqMidVal + 1)));
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal + 1);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				}); 
		   		 
		   		 mTreblePrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_treble_prev);
		   		 mTreblePrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqTrebleVal - 1) > -6){
							
							byte[] wBuffer = new byte[4];
							
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal - 1);
							
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				}); 
		   		 
		   		 mTrebleNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_treble_next);
		   		 mTrebleNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqTrebleVal + 1)  < 6){
							
							byte[] wBuffer = new byte[4];
							
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal + 1);
							
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});  
		   		 
		   		 // A button sitting at a limit (-5 or 5) is dimmed to alpha 0.2 and disabled;
		   		 // otherwise it is drawn at full alpha. setFillAfter keeps the alpha after the
		   		 // zero-length animation ends. This runs only when the dialog is built, so the
		   		 // state changes only on a rebuild.
		   		 if(sv.mCurUserEqBassVal == -5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mBassPrevBt.startAnimation(wAnim);
						
						mBassPrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mBassPrevBt.startAnimation(wAnim);
						
						mBassPrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqBassVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mBassNextBt.startAnimation(wAnim);

						mBassNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mBassNextBt.startAnimation(wAnim);
						
						mBassNextBt.setEnabled(true);
				}
				
				if(sv.mCurUserEqMidVal == -5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mMiddlePrevBt.startAnimation(wAnim);
						
						mMiddlePrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mMiddlePrevBt.startAnimation(wAnim);
						
						mMiddlePrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqMidVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mMiddleNextBt.startAnimation(wAnim);

						mMiddleNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mMiddleNextBt.startAnimation(wAnim);
						
						mMiddleNextBt.setEnabled(true);
				}
				
				if(sv.mCurUserEqTrebleVal == -5){
					
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mTreblePrevBt.startAnimation(wAnim);
						
						mTreblePrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mTreblePrevBt.startAnimation(wAnim);
						
						mTreblePrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqTrebleVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mTrebleNextBt.startAnimation(wAnim);
						
						mTrebleNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mTrebleNextBt.startAnimation(wAnim);
						
						mTrebleNextBt.setEnabled(true);
				}
		   		 
				Button wOkBt = (Button)mUserEqDialog.findViewById(R.id.bt_ok);
				wOkBt.setTypeface(mTypefaceLight);
				wOkBt.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Vibration();
								
								// Set before dismiss() so the dismiss listener sees it and does
								// not send the restore message.
								mIsOkProcess = true;

								if(mUserEqDialog != null){
									mUserEqDialog.dismiss();
								}
							}
						});
				
				Button wCancelBt = (Button)mUserEqDialog.findViewById(R.id.bt_cancel);
				wCancelBt.setTypeface(mTypefaceLight);
				wCancelBt.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Vibration();

								if(mUserEqDialog != null){
									mUserEqDialog.dismiss();
								}
							}
						});

				mUserEqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface arg0) {
								
								// A rebuild (mIsNeedRemakeDialog) or an OK press keeps the current
								// values on the device. Any other dismiss, including Cancel and
								// the back key, sends the backed-up values, restoring the state
								// from when the dialog first opened.
								if(mIsNeedRemakeDialog == true || mIsOkProcess == true){
									// Cleared here so the next opening starts without an OK, and a
									// plain dismiss later restores again.
									mIsOkProcess = false;
									
								}else{
									
									byte[] wBuffer = new byte[4];
									
									wBuffer[0] =  1;
									wBuffer[1] = (byte)(mCurUserEqBassBackUp);
									wBuffer[2] = (byte)(mCurUserEqMiddleBackUp);
									wBuffer[3] = (byte)(mCurUserEqTrebleBackUp);
									
									SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
								}
								
								if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing()){
						   			
						   			mSoundEffectDialog.findViewById(R.id.sound_effect_dialog).setVisibility(View.VISIBLE);
						   		}
								
								Dismiss_Dialog(34);
								
							}
						});
	    	}
	    }//====================== User Eq dialog  end  =======================//

	private void Sound_Effect_Dialog(){
		
		// A dialog that is already showing is kept, so repeated calls do not stack copies.
		if (null != mSoundEffectDialog && mSoundEffectDialog.isShowing()){
			return;
		}
		
		mSoundEffectDialog = new Dialog(this);
		mSoundEffectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSoundEffectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setContentView comes after show(), and the layout views are looked up only after that.
		mSoundEffectDialog.show();
		mSoundEffectDialog.setContentView(R.layout.sound_effect_dialog);
		mSoundEffectDialog.setCanceledOnTouchOutside(false); // 터치로 비활성화 하지 않게
				
		//resizing
		LinearLayout wMainLayout = ((LinearLayout) mSoundEffectDialog.findViewById(R.id.sound_effect_dialog));
		FrameLayout.LayoutParams wMainLayoutParam = ((FrameLayout.LayoutParams) wMainLayout.getLayoutParams());
		if (wMainLayoutParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wMainLayoutParam.width != ViewGroup.LayoutParams.WRAP_CONTENT){
			// Fixed layout sizes are scaled by mDisplayRatioDP and rounded to the nearest pixel.
			// For example, 300 × 1.5 + 0.5 gives 450. MATCH_PARENT and WRAP_CONTENT are negative
			// flags, so they are left unscaled.
			int wResult = (int) (((wMainLayoutParam.width * mDisplayRatioDP) + 0.5f));
			wMainLayoutParam.width = wResult;
		}
		if (wMainLayoutParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wMainLayoutParam.height != ViewGroup.LayoutParams.WRAP_CONTENT){
			int wResult = (int) (((wMainLayoutParam.height * mDisplayRatioDP) + 0.5f));
			wMainLayoutParam.height = wResult;
		}
		wMainLayout.setLayoutParams(wMainLayoutParam);
		allResizingView(wMainLayout);
		setDefaultTypeface(wMainLayout);

		// Pushes this dialog's ID onto the showing stack. The matching Dismiss_Dialog(33) runs in
		// onDismiss.
		Showing_Dialog_Index++;
		Showing_Dialog_ID[Showing_Dialog_Index] = 33;

		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(wDisplayMetrics);
		float wDensity = wDisplayMetrics.density;
		
			
		mSoundEffectListView = (ListView)mSoundEffectDialog.findViewById(R.id.sound_effect_dialog_body_list);
		
		//adapt current soundeffect
		mCurSoundEffectList.clear();
		SoundEffectInfo wTempUserEq = new SoundEffectInfo("", 0);
		
		// mSupportedSoundEffectList and mSoundEffectList are matched by position, so
		// mSoundEffectList must have at least as many entries.
		for(i = 0 ; i < sv.mSupportedSoundEffectList.length ; i++){
			if(sv.mSupportedSoundEffectList[i] == true){
				// User EQ (49) is held back and added as the last row. That keeps it at the bottom
				// whatever its position in the source list.
				if(mSoundEffectList.get(i).getIndex() == 49){ //User EQ(49) 제외
					wTempUserEq.setName(mSoundEffectList.get(i).getName());
					wTempUserEq.setIndex(mSoundEffectList.get(i).getIndex());
				}else{
					mCurSoundEffectList.add(mSoundEffectList.get(i));		
				}
				if(D) Log.i("UI_test", "eq " + i + " : " + mSoundEffectList.get(i).getName());	
				if(D) Log.i("UI_test", "eq idx" + i + " : " + mSoundEffectList.get(i).getIndex());
			}
		}
		
		//UserEQ는 나중에 넣어줌
		if(!wTempUserEq.getName().isEmpty()){
			mCurSoundEffectList.add(wTempUserEq);
		}
		
		mSoundEffectListAdapter = new SoundEffect_Dialog_ListAdapter(
		      			 this, 
		      			 R.layout.new_dialog_default_item,
		     			 mCurSoundEffectList);
		
		// When Dialog_Data_init is false, the earlier select_item and backup index are reused
		// instead of being read from sv. The flag is then reset, so that reuse lasts for one
		// rebuild only.
		if(Dialog_Data_init){
			select_item = -1;
			mCurSoundEffectBackUpIndex = -1;
			for(i = 0 ; i < mCurSoundEffectList.size() ; i++){
				if(sv.mCurSoundEffectIndex == mCurSoundEffectList.get(i).getIndex()){
					select_item =  i;
					mCurSoundEffectBackUpIndex = mCurSoundEffectList.get(i).getIndex();
				}
			}
		}else{
			Dialog_Data_init = true;	
		}
		
		//resizing listview height
		if(screen_orientation == 0){
			// Portrait caps the list height at 5 or more rows, while landscape caps it at 4 or
			// more. Shorter lists wrap their content. For example, 200 dp × density 2.0 gives 400
			// px.
			if(mCurSoundEffectList.size() >= 5){
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = (int) ((mPopupListViewPortMaxHeightDp)*(wDensity));	
				mSoundEffectListView.setLayoutParams(wParam);
			}else{
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;				
				mSoundEffectListView.setLayoutParams(wParam);
			}
		}else{
			if(mCurSoundEffectList.size() >= 4){
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = (int) ((mPopupListViewLandMaxHeightDp)*(wDensity));	
				mSoundEffectListView.setLayoutParams(wParam);
			}else{
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;				
				mSoundEffectListView.setLayoutParams(wParam);
			}
		}
		resizingView(mSoundEffectListView);
		
		//select item background color
		mSoundEffectListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mSoundEffectListView.setAdapter(mSoundEffectListAdapter);
		
		// If the current effect is not in the list, the first row is checked and select_item
		// becomes 0. OK then sends that row's index.
		if(select_item == -1){
			mSoundEffectListView.setItemChecked(0, true);
			select_item = 0;
		}else{
			mSoundEffectListView.setItemChecked(select_item, true);
			mSoundEffectListView.setSelectionFromTop(select_item, 0);	
		}
		
		mSoundEffectListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
    			// Every click sends the chosen effect right away to preview it. The value is only
    			// kept if OK is pressed afterwards.
    			select_item = position;
    			Vibration();
    			mSoundEffectListAdapter.notifyDataSetChanged();
    			
				// Byte 0 is 0x00, which marks setting data. Byte 1 holds the effect index, which
				// is cast to a byte.
				byte[] wSendData = new byte[2];
				wSendData[0] = (byte) 0x00; //setting data
				wSendData[1] = (byte) mCurSoundEffectList.get(select_item).getIndex();
				SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);
				
				//userEQ 클릭시 다이얼로그 띄움
				if(mCurSoundEffectList.get(select_item).getIndex() == 49){ //userEQ
					User_Eq_Dialog();
				}
    		}
        });
				
		Button wOkBt = (Button)mSoundEffectDialog.findViewById(R.id.bt_ok);
		wOkBt.setTypeface(mTypefaceLight);
		wOkBt.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View v) {
				Vibration();
	            // This is set before dismiss() so that onDismiss skips the rollback.
	            mIsOkProcess = true;
				byte[] wSendData = new byte[2];
				wSendData[0] = (byte) 0x00; //setting data
				wSendData[1] = (byte) mCurSoundEffectList.get(select_item).getIndex();
				SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);
				if(null != mSoundEffectDialog){
					mSoundEffectDialog.dismiss();
				}
			}			
		});
		
		Button wCancelBt = (Button)mSoundEffectDialog.findViewById(R.id.bt_cancel);
		wCancelBt.setTypeface(mTypefaceLight);
		wCancelBt.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View v) {
				Vibration();
				if(null != mSoundEffectDialog){
					mSoundEffectDialog.dismiss();
				}
			}			
		});
		
		mSoundEffectDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface arg0) { //UI에서만 설정값 보냄
	            // Dismissal is treated as a rollback unless OK was pressed or the dialog is being
	            // rebuilt. The flags are cleared here, so each one covers only a single dismissal.
	            if(mIsNeedRemakeDialog || mIsOkProcess){	//재생성 또는 OK 처리시 이전 값 복원하지 않음
	            		mIsNeedRemakeDialog = false;
	            		mIsOkProcess = false;
	            }else{
		            byte[] wSendData = new byte[2];
					wSendData[0] = (byte) 0x00; //setting data
					// Sends back the effect index that was active when the dialog was built.
					// Clicking an item already sends that effect, so the device has to be told to
					// revert.
					wSendData[1] = (byte) mCurSoundEffectBackUpIndex;
					SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);	
	            }
				Dismiss_Dialog(33);
			}
		});
	}

	/**
	 * Builds and shows the alarm sound source picker on top of the set-alarm dialog. Does nothing
	 * while a picker is already showing, so repeated taps do not stack dialogs.
	 */
	private void New_Alarm_Sound_Dialog(){

		if(mSetAlarmSoundDialog == null || !mSetAlarmSoundDialog.isShowing()) {
			mSetAlarmSoundDialog = new Dialog(this);			
			mSetAlarmSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSetAlarmSoundDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() comes before setContentView so the dialog window exists when its views are
			// looked up and resized below.
			mSetAlarmSoundDialog.show();
			mSetAlarmSoundDialog.setContentView(R.layout.new_alarm_sound_dialog);
			mSetAlarmSoundDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout) mSetAlarmSoundDialog.findViewById(R.id.alarm_sound_dialog);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = -1;
			// Only fixed sizes are scaled by mDisplayRatioDP; MATCH_PARENT and WRAP_CONTENT are
			// negative flags and must pass through unchanged. For example, a width of 300 with a
			// ratio of 1.5 becomes (int)(450 + 0.5) = 450, and adding 0.5 rounds to the nearest
			// pixel.
			if (layout.width != LayoutParams.MATCH_PARENT
					&& layout.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.width * mDisplayRatioDP + 0.5f);
				layout.width = (int) wResult;
			}
			if (layout.height != LayoutParams.MATCH_PARENT
					&& layout.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.height * mDisplayRatioDP + 0.5f);
				layout.height = (int) wResult;
			}
			wMainLayout.setLayoutParams(layout);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// Pushes id 9 onto the stack of open dialogs; Dismiss_Dialog(9) in the dismiss
			// listener is expected to pop it. The stack has 10 slots and slot 0 is skipped, so
			// nine nested opens without a dismiss would overflow it.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 9;

			// The set-alarm dialog is hidden, not dismissed, while this picker is up, and the
			// dismiss listener makes it visible again.
			if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing()){
				mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.INVISIBLE);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;

			mAlarmSoundList = (ListView)mSetAlarmSoundDialog.findViewById(R.id.alarm_sound_dialog_body_list);

			String[] wMediaItem = getResources().getStringArray(R.array.Media_Mode_List);

			String[] wRadioItem = getResources().getStringArray(R.array.Radio_Mode_List);
			show_item_list.clear();

			// The flag arrays are read by position, so flag i must correspond to entry i of the
			// matching string array.
			for(i=0;i<MainView.alarm_function_list_media.length;i++){
				if(MainView.alarm_function_list_media[i]){
					show_item_list.add(wMediaItem[i]);
				}
			}

			for(i=0;i<MainView.alarm_function_list_radio.length;i++){
				if(MainView.alarm_function_list_radio[i]){
					show_item_list.add(wRadioItem[i]);
				}
			}

			// When the device does not offer both USB1 and USB2, either one is shown as plain
			// "USB". The Done handler then maps "USB" back to 64 or 65 from flags 3 and 4.
			if(!(MainView.alarm_function_list_media[3] && MainView.alarm_function_list_media[4])){
				for(i=0 ; i < show_item_list.size() ; i++){
					if(show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")){
						show_item_list.remove(i);
						show_item_list.add(i, "USB");
					}
				}
			}

			mAlarmSoundListAdapter = new New_Dialog_Default_ListAdapter(this,R.layout.new_dialog_default_item, show_item_list);

			// Dialog_Data_init false means the dialog is being rebuilt, for example after a
			// rotation, so the earlier select_item is kept and the flag is reset for the next
			// open. Otherwise the current sound text is matched against the list, and when several
			// entries match, the last one wins.
			if(Dialog_Data_init) {				
				select_item = -1;							
				for(i=0;i < show_item_list.size();i++){
					if(mTempAlarmInfo.getSoundFuncText().equals(show_item_list.get(i))){
						select_item = i;
					}
				}				
			} else {
				Dialog_Data_init = true;
			}

			// Orientation 0 is portrait. At five or more rows in portrait, or four or more in
			// landscape, the list is capped at a fixed dp height converted with the display
			// density. Below that it wraps its content.
			if(screen_orientation == 0){
				if(show_item_list.size() >= 5){
						LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
						wParam.height = (int)(mPopupListViewPortMaxHeightDp*density);
						mAlarmSoundList.setLayoutParams(wParam);
				} else {
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = LayoutParams.WRAP_CONTENT;
					mAlarmSoundList.setLayoutParams(wParam);
				}
			} else {
				if(show_item_list.size() >= 4){
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = (int)(mPopupListViewLandMaxHeightDp*density);
					mAlarmSoundList.setLayoutParams(wParam);
				} else {
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = LayoutParams.WRAP_CONTENT;
					mAlarmSoundList.setLayoutParams(wParam);
				}
			}
			resizingHeightOfListView(mAlarmSoundList);			
			mAlarmSoundList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			mAlarmSoundList.setAdapter(mAlarmSoundListAdapter);

			// When the saved sound is not in the list, the first row is checked instead, so
			// select_item stays a valid index whenever the list is not empty.
			if(select_item == -1){
				mAlarmSoundList.setItemChecked(0, true);
				select_item = 0;
			} else {
				mAlarmSoundList.setItemChecked(select_item, true);
			}

			mAlarmSoundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					select_item = position;
					Vibration();
					
					// Redraws the rows so the adapter can show the new check state.
					mAlarmSoundListAdapter.notifyDataSetChanged();
				}
			});
			Button wDoneBt = (Button) mSetAlarmSoundDialog.findViewById(R.id.bt_done);			
			wDoneBt.setTypeface(mTypefaceLight);
			wDoneBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Converts the chosen label to the device function code. Radio codes are
					// negative byte values, and "Tuner" and "FM Radio" share -127. "BEEP" leaves
					// the previous code in place. With an empty list nothing is stored and the
					// dialog stays open, but the set-alarm dialog is still refreshed.
					if(show_item_list.size() > 0){
						mTempAlarmInfo.setSoundFuncText(show_item_list.get(select_item));
						if(show_item_list.get(select_item).equals("CD")){
							mTempAlarmInfo.setSoundFunc(16);
						} else if(show_item_list.get(select_item).equals("AUX1")){
							mTempAlarmInfo.setSoundFunc(80);
						} else if(show_item_list.get(select_item).equals("AUX-MIC")){
							mTempAlarmInfo.setSoundFunc(81);
						} else if(show_item_list.get(select_item).equals("AUX2")){
							mTempAlarmInfo.setSoundFunc(82);
						} else if(show_item_list.get(select_item).equals("Portable")){
							mTempAlarmInfo.setSoundFunc(96);
						} else if(show_item_list.get(select_item).equals("iPod")){
							mTempAlarmInfo.setSoundFunc(32);
						} else if(show_item_list.get(select_item).equals("Tape")){
							mTempAlarmInfo.setSoundFunc(112);
						} else if(show_item_list.get(select_item).equals("USB1")){
							mTempAlarmInfo.setSoundFunc(64);
						} else if(show_item_list.get(select_item).equals("USB2")){
							mTempAlarmInfo.setSoundFunc(65);
						} else if(show_item_list.get(select_item).equals("SD")){
							mTempAlarmInfo.setSoundFunc(48);
						} else if(show_item_list.get(select_item).equals("Tuner")){
							mTempAlarmInfo.setSoundFunc(-127);
						} else if(show_item_list.get(select_item).equals("FM Radio")){
							mTempAlarmInfo.setSoundFunc(-127);
						} else if(show_item_list.get(select_item).equals("AM Radio")){
							mTempAlarmInfo.setSoundFunc(-126);
						} else if(show_item_list.get(select_item).equals("DAB")){
							mTempAlarmInfo.setSoundFunc(-125);
						} else if(show_item_list.get(select_item).equals("USB")){
							if(MainView.alarm_function_list_media[3])
								mTempAlarmInfo.setSoundFunc(64);
							else if(MainView.alarm_function_list_media[4])
								mTempAlarmInfo.setSoundFunc(65);
						} else if(show_item_list.get(select_item).equals("AUX")){
							// Generic "AUX" prefers AUX1 (flag 5) over AUX2 (flag 7). "HDMI IN"
							// and "Optical" follow the same pattern with flags 13 to 15 and 17 to
							// 18.
							if(MainView.alarm_function_list_media[5])
								mTempAlarmInfo.setSoundFunc(80);
							else if(MainView.alarm_function_list_media[7])
								mTempAlarmInfo.setSoundFunc(82);
						} else if(show_item_list.get(select_item).equals("HDMI IN1")){
							mTempAlarmInfo.setSoundFunc(192);
						} else if(show_item_list.get(select_item).equals("HDMI IN2")){
							mTempAlarmInfo.setSoundFunc(193);
						} else if(show_item_list.get(select_item).equals("HDMI IN3")){
							mTempAlarmInfo.setSoundFunc(194);
						} else if(show_item_list.get(select_item).equals("ARC")){
							mTempAlarmInfo.setSoundFunc(195);
						} else if(show_item_list.get(select_item).equals("Optical1")){
							mTempAlarmInfo.setSoundFunc(208);
						} else if(show_item_list.get(select_item).equals("Optical2")){
							mTempAlarmInfo.setSoundFunc(209);
						} else if(show_item_list.get(select_item).equals("HDMI IN")){
							if(MainView.alarm_function_list_media[13])
								mTempAlarmInfo.setSoundFunc(192);
							else if(MainView.alarm_function_list_media[14])
								mTempAlarmInfo.setSoundFunc(193);
							else if(MainView.alarm_function_list_media[15])
								mTempAlarmInfo.setSoundFunc(194);
						} else if(show_item_list.get(select_item).equals("Optical")){
							if(MainView.alarm_function_list_media[17])
								mTempAlarmInfo.setSoundFunc(208);
							else if(MainView.alarm_function_list_media[18])
								mTempAlarmInfo.setSoundFunc(209);
						} else if(show_item_list.get(select_item).equals("Coaxial")){
							mTempAlarmInfo.setSoundFunc(-32);
						} else if(show_item_list.get(select_item).equals("BEEP")){
						}
						
						if(mSetAlarmSoundDialog != null) {
							mSetAlarmSoundDialog.dismiss();
						}
					}
					Vibration(); 
					updateSetAlarmDialog();
				}
			});

			Button wCancelBt = (Button) mSetAlarmSoundDialog.findViewById(R.id.bt_cancel);			
			wCancelBt.setTypeface(mTypefaceLight);			
			wCancelBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();
					
					if(mSetAlarmSoundDialog != null) {
						mSetAlarmSoundDialog.dismiss();
					}
				}
			});
			// Every way of closing, whether Done, Cancel or back, goes through here. It restores
			// the set-alarm dialog and pops id 9.
			mSetAlarmSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing()){
						mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.VISIBLE);
					}
					Dismiss_Dialog(9);
				}
			});
		}
	}

	/**
	 * Builds and shows the sleep timer dialog. It keeps two values: mMaxTime is the committed
	 * minutes, and mTempMaxTime is the value being edited.
	 */
	private void New_Sleep_Dialog(){
		if(mSleepDialog == null || !mSleepDialog.isShowing()) {			
			mSleepDialog = new Dialog(this);			
			mSleepDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			mSleepDialog.show();			
			mSleepDialog.setContentView(R.layout.new_sleep_dialog);
			mSleepDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout) mSleepDialog.findViewById(R.id.sleep_dialog);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = -1;
			if (layout.width != LayoutParams.MATCH_PARENT
					&& layout.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.width * mDisplayRatioDP + 0.5f);
				layout.width = (int) wResult;
			}
			if (layout.height != LayoutParams.MATCH_PARENT
					&& layout.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.height * mDisplayRatioDP + 0.5f);
				layout.height = (int) wResult;
			}
			wMainLayout.setLayoutParams(layout);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 10;

			// On a fresh open, both values are loaded from the device's current sleep count, or
			// set to 0 when no timer is running. On a rebuild, the edited value is kept.
			if(Dialog_Data_init) {
				if(sv.timer_show) {
					mMaxTime = Integer.parseInt(sv.sleep_count);
					mTempMaxTime = Integer.parseInt(sv.sleep_count);
				} else {
					mMaxTime = 0;
					mTempMaxTime = 0;
				}
			} else {
				Dialog_Data_init = true;
			}

			mSleepTimeLayout = (RelativeLayout)mSleepDialog.findViewById(R.id.sleep_time_layout);
			// Any touch on the time row opens the item picker. Returning false lets the row keep
			// handling the event.
			mSleepTimeLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Vibration();
					}

					New_Sleep_Item_Dialog();
					return false;
				}
			});			
			Button wDoneBt = (Button) mSleepDialog.findViewById(R.id.bt_done);			
			wDoneBt.setTypeface(mTypefaceLight);			
			wDoneBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();

					// A value of 0 sends {0, 0}, which turns the timer off. Any other value sends
					// {1, minutes}. The minutes are cast to a byte, so values above 127 are sent
					// as negative bytes.
					mMaxTime = mTempMaxTime;
					byte[] buffer = new byte[2];
					
					if(mMaxTime == 0){
						buffer[0] = 0x00;
						buffer[1] = 0x00;
						sv.timer_show = false;
					} else {
						buffer[0] = 0x01;
						buffer[1] = (byte) mMaxTime;
						sv.timer_show = true;
					}
					SendMessage(13, 20, buffer.length, buffer);
					
					Vibration();
					// This flag is set before dismiss so the dismiss listener keeps the new value
					// and does not roll it back.
					mIsOkProcess = true;					
                    updateSleepDialog();

                    if(mSleepDialog != null) {
                        mSleepDialog.dismiss();
                    }
				}
			});

			Button wCancelBt = (Button) mSleepDialog.findViewById(R.id.bt_cancel);			
			wCancelBt.setTypeface(mTypefaceLight);			
			wCancelBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();
					
					if(mSleepDialog != null) {
						mSleepDialog.dismiss();
					}
				}
			});
			mSleepDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Cancel or back rolls the edited value back to the committed one. A rebuild
					// or Done keeps it, and both flags are cleared for the next open.
					if(mIsNeedRemakeDialog || mIsOkProcess){
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					} else {
						mTempMaxTime = mMaxTime;
					}
					
					Dismiss_Dialog(10);
				}
			});
			// Fills the time display once the edited value has been set up above.
			updateSleepDialog();
		}
	}

	private void New_Sleep_Item_Dialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack copies.
		if (mSleepItemDialog == null || mSleepItemDialog.isShowing() == false) {
			mSleepItemDialog = new Dialog(NewMainControll.this);

			mSleepItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// show() is called before setContentView so that findViewById below finds the inflated
			// layout.
			mSleepItemDialog.show();
			mSleepItemDialog.setContentView(R.layout.new_sleep_item_dialog);
			mSleepItemDialog.setCanceledOnTouchOutside(false);

			// Dialog 사이즈 조절
			LinearLayout wMainLayout = (LinearLayout) mSleepItemDialog.findViewById(R.id.sleep_item_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = 0;
			// Only explicit sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative flags and
			// must pass through unchanged. Adding 0.5 before the cast rounds to nearest, e.g. 300
			// * 1.5 + 0.5 gives 450.
			if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}

			if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// Pushes dialog id 11 onto the showing-dialog stack; Dismiss_Dialog(11) in the dismiss
			// listener is its counterpart. The array holds 10 slots, so index 10 or more throws.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 11;

			// ListView에 설정된 데이터 리스트
			List<String> wTimeItem = new ArrayList<String>();

			String[] wTimeArray = getResources().getStringArray(R.array.Sleep_Time_List);
			for (int i = 0; i < wTimeArray.length; i++) {
				wTimeItem.add(wTimeArray[i]);
			}

			mSleepItemList = (ListView) mSleepItemDialog.findViewById(R.id.sleep_item_dialog_body_list);
			mSleepTimeListAdapter = new New_Dialog_Default_ListAdapter(this, R.layout.new_dialog_default_item, wTimeItem);

			// Dialog 초기화
			if (Dialog_Data_init == true) {
				// Minute values in the same order as the rows of Sleep_Time_List; the index in
				// this table must match the list row and the cases in the OK handler.
				int[] wSleepTimeArray = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 120, 150, 180 };
				int wApprValue = 255;
				int wOffset = 0;
				// Finds the table entry closest to mTempMaxTime. The strict comparison keeps the
				// first entry on a tie, so 105 (equally near 90 and 120) snaps to 90. wApprValue
				// starts at 255, so a time more than 255 minutes from every entry leaves wOffset
				// at 0 and select_item unchanged.
				for (i = 0; i < wSleepTimeArray.length; i++) {
					int wTempVal = Math.abs(mTempMaxTime - wSleepTimeArray[i]);
					if (wApprValue > wTempVal) {
						wApprValue = wTempVal;
						wOffset = mTempMaxTime - wSleepTimeArray[i];
					}
				}

				if (D) Log.i("UI_test", "ans : " + mTempMaxTime + wOffset);

				// Maps the snapped minute value to its row index; mTempMaxTime minus the
				// nearest-entry offset is always one of the table values, so the default branch is
				// not reached from the loop above. For example mTempMaxTime 95 gives offset 5, so
				// 90 selects row 9.
				switch (mTempMaxTime - wOffset) {
				case 0:
					select_item = 0;
					break;
				case 10:
					select_item = 1;
					break;
				case 20:
					select_item = 2;
					break;
				case 30:
					select_item = 3;
					break;
				case 40:
					select_item = 4;
					break;
				case 50:
					select_item = 5;
					break;
				case 60:
					select_item = 6;
					break;
				case 70:
					select_item = 7;
					break;
				case 80:
					select_item = 8;
					break;
				case 90:
					select_item = 9;
					break;
				case 120:
					select_item = 10;
					break;
				case 150:
					select_item = 11;
					break;
				case 180:
					select_item = 12;
					break;
				default:
					break;

				}
			}
			else {
				Dialog_Data_init = true;
			}

			// ListView 셋팅
			mSleepItemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mSleepItemList.setAdapter(mSleepTimeListAdapter);
			mSleepItemList.setItemChecked(select_item, true);
			mSleepItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
					select_item = position;
					Vibration();
					mSleepTimeListAdapter.notifyDataSetChanged();
				}
			}
			);

			// OK Button 구현
			Button wDoneBt = (Button) mSleepItemDialog.findViewById(R.id.bt_done);
			wDoneBt.setTypeface(mTypefaceLight);

			wDoneBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// Converts the chosen row back to minutes; this table must stay in step with
					// wSleepTimeArray above.
					switch (select_item) {
					case 0:
						mTempMaxTime = 0;
						break;
					case 1:
						mTempMaxTime = 10;
						break;
					case 2:
						mTempMaxTime = 20;
						break;
					case 3:
						mTempMaxTime = 30;
						break;
					case 4:
						mTempMaxTime = 40;
						break;
					case 5:
						mTempMaxTime = 50;
						break;
					case 6:
						mTempMaxTime = 60;
						break;
					case 7:
						mTempMaxTime = 70;
						break;
					case 8:
						mTempMaxTime = 80;
						break;
					case 9:
						mTempMaxTime = 90;
						break;
					case 10:
						mTempMaxTime = 120;
						break;
					case 11:
						mTempMaxTime = 150;
						break;
					case 12:
						mTempMaxTime = 180;
						break;
					default:
						break;
					}

					sv.mSleepDisplayType = 1;
					// Set before updateSleepDialog and dismiss so the dismiss listener keeps the
					// new mTempMaxTime instead of reverting it.
					mIsOkProcess = true;
					updateSleepDialog();

					if (mSleepItemDialog != null) mSleepItemDialog.dismiss();
				}
			}
			);

			// Cancel Button 구현
			Button wCancelBt = (Button) mSleepItemDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);

			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if (mSleepItemDialog != null) mSleepItemDialog.dismiss();
				}
			}
			);

			// Dialog Dismiss override
			mSleepItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// An OK press or a pending remake keeps mTempMaxTime; any other dismiss, such
					// as Cancel, restores it from mMaxTime. Both flags are cleared here so the
					// next dismiss starts fresh.
					if (mIsNeedRemakeDialog == true || mIsOkProcess == true) {
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					}
					else {
						mTempMaxTime = mMaxTime;
					}

					Dismiss_Dialog(11);
				}
			}
			);
		}
	}

	private void New_Rec_Dialog() {
		if (D) Log.i("BTRemote", "*************************************************");
		if (D) Log.i("BTRemote", "MainControl : Rec_Dialog()");
		if (D) Log.i("BTRemote", "*************************************************");

		if (mRecDialog == null || mRecDialog.isShowing() == false) {
			byte[] rec_buffer = new byte[3];
			String[] media_item = getResources().getStringArray(R.array.Media_Mode_List);

			// While recording, rec_buffer[0] = 0 sends a stop with the current media or radio
			// state in byte 1. For any other state, byte 1 stays 0.
			if (MainView.rec_state == true) {
				rec_buffer[0] = 0;
				if (MainView.state == 91) {
					rec_buffer[1] = (byte) MainView.media_state;
				}
				else if (MainView.state == 92) {
					rec_buffer[1] = (byte) MainView.radio_state;
				}
				SendMessage(0, 16, 3, rec_buffer);
			}
			else {
				// Counts storages whose state is 2 or more, the level this code treats as writable
				// for recording.
				int WritableStorageCount = 0;

				//Storage Count check
				if (MainView.Storage_State[1] >= 2) WritableStorageCount++;
				if (MainView.Storage_State[2] >= 2) WritableStorageCount++;
				if (MainView.Storage_State[3] >= 2) WritableStorageCount++;

				rec_buffer[0] = 1;
				rec_buffer[1] = sv.Get_Major_Type();

				if (WritableStorageCount == 0) { // 녹음 가능한 storage가 없음

					Message msg = mHandler.obtainMessage(1);
					Bundle bundle = new Bundle();
					bundle.putString("toast", getResources().getString(R.string.copy_fail_no_usb_toast_text));
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				else if (WritableStorageCount == 1) { // 녹음 가능한 storage가 하나
					if (MainView.Storage_State[1] >= 2) rec_buffer[2] = 48;
					else if (MainView.Storage_State[2] >= 2) rec_buffer[2] = 64;
					else if (MainView.Storage_State[3] >= 2) rec_buffer[2] = 65;

					SendMessage(0, 16, 3, rec_buffer);
				}
				else if (WritableStorageCount > 1) { // 녹음 가능한 storage가 둘 이상
					show_item_list.clear();

					if (MainView.xMedia[3] == true) show_item_list.add(media_item[3]); // USB
					if (MainView.xMedia[4] == true) show_item_list.add(media_item[4]); // USB2
					if (MainView.xMedia[2] == true) show_item_list.add(media_item[2]); // SD

					mRecDialog = new Dialog(NewMainControll.this);

					mRecDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mRecDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					mRecDialog.show();
					mRecDialog.setContentView(R.layout.new_copy_location_dialog);
					mRecDialog.setCanceledOnTouchOutside(false);

					// Dialog 사이즈 조절
					LinearLayout wMainLayout = (LinearLayout) mRecDialog.findViewById(R.id.copy_location_dialog);
					FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
					int wResult = 0;
					if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
						wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
						wParam.width = wResult;
					}

					if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
						wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
						wParam.height = wResult;
					}

					wMainLayout.setLayoutParams(wParam);
					allResizingView(wMainLayout);
					setDefaultTypeface(wMainLayout);

					// ListView에 설정된 데이터 리스트
					ListView wStorageList = (ListView) mRecDialog.findViewById(R.id.copy_location_dialog_body_list);

					//STORAGE STATE Check
					Enable = new boolean[show_item_list.size()];
					for (i = 0; i < show_item_list.size(); i++) {
						if (show_item_list.get(i).equals("USB1")) {
							if (MainView.Storage_State[2] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
						else if (show_item_list.get(i).equals("USB2")) {
							if (MainView.Storage_State[3] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
						else if (show_item_list.get(i).equals("SD")) {
							if (MainView.Storage_State[1] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
					}

					// When only one USB is present, its entry is shown as plain "USB". The OK
					// handler then picks 64 or 65 from xMedia.
					if (MainView.xMedia[3] == true && MainView.xMedia[4] == true) {
					}
					else {
						for (i = 0; i < show_item_list.size(); i++) {
							if (show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")) {
								show_item_list.remove(i);
								show_item_list.add(i, "USB");
							}
						}
					}

					mStorageSelectListAdapter = new New_Storage_Select_ListAdapter(this, R.layout.new_dialog_default_item, show_item_list);

					// ListView 셋팅
					wStorageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					wStorageList.setAdapter(mStorageSelectListAdapter);
					// The selection resets to the first row on every open; select_item is shared
					// with the sleep dialog.
					select_item = 0;
					wStorageList.setItemChecked(select_item, true);
					wStorageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
							select_item = position;
							Vibration();
							mStorageSelectListAdapter.notifyDataSetChanged();
						}
					}
					);

					// OK Button 구현
					Button wDoneBt = (Button) mRecDialog.findViewById(R.id.bt_done);
					wDoneBt.setTypeface(mTypefaceLight);

					wDoneBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only an enabled row sends the record command. An empty list or a
							// disabled row just closes the dialog.
							if (Enable.length > 0 && Enable[select_item] == true) {
								if (show_item_list.get(select_item).equals("USB1")) {
									rec_buffer[2] = 64;
								}
								else if (show_item_list.get(select_item).equals("USB2")) {
									rec_buffer[2] = 65;
								}
								else if (show_item_list.get(select_item).equals("SD")) {
									rec_buffer[2] = 48;
								}
								else if (show_item_list.get(select_item).equals("USB")) {
									if (MainView.xMedia[3]) {
										rec_buffer[2] = 64;
									}
									else if (MainView.xMedia[4]) {
										rec_buffer[2] = 65;
									}
								}

								SendMessage(0, 16, 3, rec_buffer);
							}

							Vibration();
							mRecDialog.dismiss();
						}
					}
					);

					// Cancel Button 구현
					Button wCancelBt = (Button) mRecDialog.findViewById(R.id.bt_cancel);
					wCancelBt.setTypeface(mTypefaceLight);
					wCancelBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibration();
							if (mRecDialog != null && mRecDialog.isShowing() == true) mRecDialog.dismiss();
						}
					}
					);
				}
			}
		}
	}
    
    private void New_Connect_Fail_Dialog(){
        if( mConnectFailDialog == null || !mConnectFailDialog.isShowing()){
			mConnectFailDialog = new Dialog(this);
			mConnectFailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mConnectFailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mConnectFailDialog.show();
			mConnectFailDialog.setContentView(R.layout.new_connect_fail_dialog);
			mConnectFailDialog.setCanceledOnTouchOutside(false);
	
			LinearLayout wMainLayout = (LinearLayout)mConnectFailDialog.findViewById(R.id.connect_fail_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			int wResult;
			if ( wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT)
			{
				// Fixed sizes from the layout are scaled by the display ratio and rounded to the
				// nearest pixel, e.g. width 300 with ratio 1.5 gives 450.5, stored as 450.
				// MATCH_PARENT and WRAP_CONTENT are negative flag values, so they are left
				// unscaled; scaling them would corrupt the flag.
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if ( wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT)
			{
				wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}	
			wMainLayout.setLayoutParams(wParam);
			
			Button wBtRetry = (Button)mConnectFailDialog.findViewById(R.id.bt_retry);
			// For locale index 6 only, the retry label shrinks to 90% and the top padding grows by
			// half, e.g. a 20px text becomes 18px and a 10px padding becomes 15px. The size is
			// read in pixels, so it must be written back with COMPLEX_UNIT_PX, or it would be
			// scaled twice.
			if(locale_index == 6)
			{
				float wTextSize = wBtRetry.getTextSize(); 
				wTextSize = (float) (wTextSize * 0.9);
				wBtRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, wTextSize);
				int wPaddingTop = (int) (wBtRetry.getPaddingTop() * 1.5);
				wBtRetry.setPadding(wBtRetry.getPaddingLeft(), wPaddingTop, 
						wBtRetry.getPaddingRight(), wBtRetry.getPaddingBottom());
			}
			
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			
			// The index is advanced before the write, so slot 0 is never filled here and the
			// array's 10 slots bound how many dialogs can be recorded. 18 marks the connect-fail
			// dialog, and the dismiss listener below passes the same id.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 18;
			
			// Set while the fail dialog offers a retry. Cancel clears it again.
			mIsRetryConnect = true;
			
			if(mSearchDialog != null && mSearchDialog.isShowing())
			{
				mSearchDialog.dismiss();
			}
			if(mConnectDialog != null && mConnectDialog.isShowing())
		        mConnectDialog.dismiss();
	        Button wBtCancel = (Button)mConnectFailDialog.findViewById(R.id.bt_cancel);
	        wBtCancel.setTypeface(mTypefaceLight);
	        wBtCancel.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v) {
					Vibration();
					mConnectFailDialog.dismiss();
					mIsRetryConnect = false;
					// Which message is sent depends on how the failed attempt was started. 0 means
					// it came from the search dialog's Done button, which sets this value before
					// connecting.
					if ( AudioConService.connect_try_dialog == 0)
	                {
		                Message msgs = mHandler.obtainMessage(5);
		                mHandler.sendMessage(msgs);
	                }
	                else if ( AudioConService.connect_try_dialog == 1)
	                {
		                Message msgs = mHandler.obtainMessage(20);
		                mHandler.sendMessage(msgs);
	                }
				}
	        	
	        });
	        
	        wBtRetry.setTypeface(mTypefaceLight);
	        wBtRetry.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v) {
					Vibration();
					if( mConnectFailDialog != null && mConnectFailDialog.isShowing()){
                        Dismiss_Dialog(18);
					}
					New_Connecting_Dialog();
	                if( AudioConService == null)
	                {
	                    AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
	                }
	                
	                // A zero fail code retries after 2.5 s with no discovery. Any other code
	                // restarts discovery first and waits 5 s before reconnecting.
	                if(iSppConnectionFailCode == 0)
	                {
	                    TimerTask retry_task = new TimerTask(){
	                        @Override
	                        public void run(){
	                            try {
	    
	                                BluetoothDevice device = null;
	                                // If both stored addresses are empty, the target comes from
	                                // the device list. The first entry is used when the list view
	                                // was never built. Otherwise the last selected index is used,
	                                // shifted down by one when connect_try_dialog is 1.
	                                if(MacAddress.equals("") && A2dpAddress.equals("")){
	                                    if( paired_list == null){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(0));
	                                    }
	                                    else if (AudioConService.connect_try_dialog == 0){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index));
	                                    }
	                                    else if (AudioConService.connect_try_dialog == 1){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index-1));
	                                    }
	                                }
	                                else if (A2dpAddress != null && A2dpAddress.length() == 17){
	                                    device = mBluetoothAdapter.getRemoteDevice(A2dpAddress);
	                                }
	                                else{
	                                    device = mBluetoothAdapter.getRemoteDevice(MacAddress);
	                                }
	                                
	                                AudioConService.connect(device);
	                                connecting_state = true;
	    
	                            if( mConnectFailDialog != null && mConnectFailDialog.isShowing())
	                            {
	                                mConnectFailDialog.dismiss();
	                            }
	                            if(D)
	                                Log.i("UI_test","connect fail / retry1");
	                                
	                            } catch (Exception e){
	                                e.printStackTrace();
	                            }
	                        }
	                    };
	                    
	                    // Runs on the Timer's own thread, not the UI thread.
	                    new Timer().schedule(retry_task, 2500);
	                }
	                else
	                {
	                    if( !mBluetoothAdapter.isDiscovering())
	                    {
	                        mBluetoothAdapter.startDiscovery();
	                    }
	                    
	                    TimerTask retry_task = new TimerTask() {
	                        @Override
	                        public void run() {
	                            try {
	                                
	                                BluetoothDevice device = null;
	                                if (MacAddress.equals("") && A2dpAddress.equals("")){
	                                    if( paired_list == null){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(0));
	                                    }
	                                    else if (AudioConService.connect_try_dialog == 0){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index));
	                                    }
	                                    else if (AudioConService.connect_try_dialog == 1){
	                                        device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(last_selected_device_index-1));
	                                    }
	                                }
	                                else if (A2dpAddress != null && A2dpAddress.length() == 17){
	                                    device = mBluetoothAdapter.getRemoteDevice(A2dpAddress);
	                                }
	                                else{
	                                    device = mBluetoothAdapter.getRemoteDevice(MacAddress);
	                                }
	                                
	                                AudioConService.connect(device);
	                                connecting_state = true;
	                                
	                        } catch (Exception e){
	                            e.printStackTrace();
	                        }
	                        }
	                    };
	                    Timer reconnect_timer = new Timer();
	                    
	                    if( mConnectFailDialog != null && mConnectFailDialog.isShowing()){
	                    	mConnectFailDialog.dismiss();
	                    }
	                    if(D)
	                        Log.i("UI_test","connect fail / retry2");
	                        
	                    reconnect_timer.schedule(retry_task, 5000);       
	                }
				}
	        	
	        });
	        
            mConnectFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(18);
                }
            });
        }
    }

	private void New_Search_Dialog() {

		// Only one search dialog is shown at a time. A second request while it is visible does
		// nothing.
		if (mSearchDialog != null && mSearchDialog.isShowing())
			return;

        if ( mConnectDialog != null && mConnectDialog.isShowing())
            mConnectDialog.dismiss();
		
		mSearchDialog = new Dialog(this);
		mSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog is shown before setContentView, and all findViewById calls below depend on
		// the content being set.
		mSearchDialog.show();
		mSearchDialog.setContentView(R.layout.new_connect_dialog);
		mSearchDialog.setCanceledOnTouchOutside(false);
		
		RelativeLayout wMainLayout = (RelativeLayout)mSearchDialog.findViewById(R.id.connect_dialog);
		
        FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
		int wResult;
		// Same scaling as in the connect-fail dialog. Only fixed pixel sizes are changed, and each
		// is rounded by adding 0.5 before truncating.
		if ( wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT)
		{
			wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
			wParam.width = wResult;
		}
		if ( wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT)
		{
			wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
			wParam.height = wResult;
		}	
		wMainLayout.setLayoutParams(wParam);
		
		allResizingView(wMainLayout);
		setDefaultTypeface(wMainLayout);
		
		Showing_Dialog_Index++;
		// 16 marks the search dialog, and its dismiss listener passes the same id.
		Showing_Dialog_ID[Showing_Dialog_Index] = 16;
		
		Button wRescanBt = (Button) mSearchDialog.findViewById(R.id.bt_rescan);
		mStartProgressAni = true;
		wRescanBt.startAnimation(mProgressAni);
		
		paired_list = (ListView) mSearchDialog.findViewById(R.id.connect_dialog_body_list);
	      
        // When Dialog_Data_init is false, the previous list and selection are kept for this one
        // opening, and the flag is reset to true. Otherwise the list is rebuilt from DEVICE_NAME
        // with nothing selected.
        if(Dialog_Data_init){
            paired_item.clear();
            for (int i = 0; i < DEVICE_NAME.size(); i++){
                paired_item.add(DEVICE_NAME.get(i));
            }
            // -1 means no selection, and Done ignores taps while it stays -1.
            select_item = -1;
        }
        else{
            Dialog_Data_init = true;
        }

        paired_list_adapter = new New_Connect_Dialog_ListAdapter(this, R.layout.new_connect_dialog_item, paired_item);
        paired_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        paired_list.setAdapter(paired_list_adapter);

        paired_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                     select_item = position;
                     Vibration();
                     paired_list_adapter.notifyDataSetChanged();
            }
        }); 

        OnClickListener wRescanListener = new OnClickListener()
        {
			@Override
			public void onClick(View v) {
				Vibration();
				// key_lock is set right after the timer starts and cleared only in onFinish, so
				// taps during the 100 ms wait do nothing. Discovery is cancelled first so the
				// bonded list is rebuilt while no scan is running.
				if ( !key_lock)
				{
					if ( mBluetoothAdapter.isDiscovering())
				    {
				         mBluetoothAdapter.cancelDiscovery();
				    }
				         
					new CountDownTimer(100, 10){
					    @Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							paired_list_adapter.notifyDataSetChanged();
								 
							paired_device_count = 0;
							 
							if( AudioConService == null){
							     AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
							}
							 
							// DEVICE_ADDRESS and DEVICE_NAME are filled together, so index i in
							// one matches index i in the other and in paired_item.
							DEVICE_ADDRESS.clear();
							DEVICE_NAME.clear();
							 
							// only paired devices whose name starts with "LG " are listed
							Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
							if ( pairedDevices.size() > 0) {
								for (BluetoothDevice device : pairedDevices) {
									// The null and length checks must come before substring(0, 3),
									// which would throw on a null name or a name shorter than
									// three characters.
									if ( device.getName() != null && device.getName().length() >= 3 && 
											device.getName().substring(0, 3).equals("LG ")) {
										DEVICE_ADDRESS.add(device.getAddress());
										DEVICE_NAME.add(device.getName());
										paired_device_count++;
									}
								}
							}
							 
							paired_item.clear();
							select_item = -1;
							for (int i = 0; i < DEVICE_NAME.size(); i++) {
								paired_item.add(DEVICE_NAME.get(i));
							}
							 
							paired_list_adapter = new New_Connect_Dialog_ListAdapter(NewMainControll.this,
									R.layout.new_connect_dialog_item, paired_item);
							paired_list.setAdapter(paired_list_adapter);
							 
							// Discovery is restarted only after the list has been rebuilt from
							// bonded devices.
							mBluetoothAdapter.startDiscovery();
							Button wRescanBt = (Button) mSearchDialog.findViewById(R.id.bt_rescan);
							mStartProgressAni = true;
							wRescanBt.startAnimation(mProgressAni);
							 
							key_lock = false;
				         }
					}.start();
					
					key_lock = true;
				}
			}
        };
        wRescanBt.setOnClickListener(wRescanListener);
        
        Button wDoneBt = (Button) mSearchDialog.findViewById(R.id.bt_done);
        wDoneBt.setTypeface(mTypefaceLight);

        // Done is dimmed and disabled while a connection is in progress. An AlphaAnimation with
        // equal start and end values plus fillAfter holds the button at a fixed alpha: 0.4 when
        // disabled, 1.0 when enabled.
        if(connecting_state){
        	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f); 
            alphaUp.setFillAfter(true); 
		    wDoneBt.startAnimation(alphaUp); 
            wDoneBt.setEnabled(false);
        }
        else{
        	AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f); 
            alphaUp.setFillAfter(true); 
            wDoneBt.startAnimation(alphaUp);
            wDoneBt.setEnabled(true);
        }
        
        wDoneBt.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                  if ( select_item > -1) {
                       if (AudioConService == null) {
                            AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
                       }
                 
                       // Discovery is cancelled before connecting.
                       if (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                       }
                 
                       BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(select_item));
                 
                       AudioConService.connect(device);
                       connecting_state = true;
                       if (D) Log.i(TAG, "Set connecting_state = true In [Search_Dialog]");
                 
                       // Records that this attempt came from the search dialog, so the fail
                       // dialog's retry uses last_selected_device_index without the -1 shift.
                       AudioConService.connect_try_dialog = 0;
                       last_selected_device_index = select_item;
                       mSearchDialog.dismiss();
                 
                       // The connecting dialog opens 50 ms after this dialog is dismissed.
                       // New_Search_Dialog itself dismisses an open connecting dialog.
                       new CountDownTimer(50, 50){
                           @Override
                           public void onTick(long millisUntilFinished) {
                        
                           }
                           @Override
                           public void onFinish() {
                           New_Connecting_Dialog();
                           }
                       }.start();
                  }
                  // Vibrates even when nothing is selected and the tap is otherwise ignored.
                  Vibration();
             }
        });
        
        Button wCancelBt = (Button) mSearchDialog.findViewById(R.id.bt_cancel);
        wCancelBt.setTypeface(mTypefaceLight);
        wCancelBt.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) {
                if( mBluetoothAdapter.isDiscovering())
                {
                    mBluetoothAdapter.cancelDiscovery();
                }
				 
                if ( mSearchDialog != null ) 
                    mSearchDialog.dismiss();
				Vibration();
			}
        });
        
        mSearchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way of closing the dialog goes through this listener, including Cancel,
                // Done and dismissal from elsewhere, so discovery and the progress animation
                // always stop with it.
                if( mBluetoothAdapter.isDiscovering())
                {
                    mBluetoothAdapter.cancelDiscovery();
                }
                mStartProgressAni = false;
                Dismiss_Dialog(16);
            }
        });
    }
 
    private void New_Internet_Streaming_Dialog() {

        if (mInternetStDialog == null || !mInternetStDialog.isShowing()) {
            mInternetStDialog = new Dialog(this);
            mInternetStDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInternetStDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // show() runs before setContentView, so the views looked up below already exist once
            // the layout is set.
            mInternetStDialog.show();
            mInternetStDialog.setContentView(R.layout.new_internet_streaming_dialog);
            mInternetStDialog.setCanceledOnTouchOutside(false);

            RelativeLayout wMainLayout = (RelativeLayout) mInternetStDialog.findViewById(R.id.internet_streaming_dialog);
            FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                // Layout sizes that are neither MATCH_PARENT nor WRAP_CONTENT are scaled by
                // mDisplayRatioDP and rounded to the nearest pixel. For example, 300 * 1.5 + 0.5 =
                // 450.5, which becomes 450. The two special constants are skipped because they are
                // negative flags, not sizes.
                int wResult = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
                wParam.width = wResult;
            }

            if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                int wResult = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
                wParam.height = wResult;
            }

            wMainLayout.setLayoutParams(wParam);
            
            TextView wDialogTitle = (TextView) mInternetStDialog.findViewById(R.id.internet_streaming_dialog_title);
            
            if (locale_index == 7) {
                float wTextSize = wDialogTitle.getTextSize();
                // For locale index 7 the title shrinks to 0.857 of its pixel size. For example, 28
                // px becomes about 24 px. It is set with COMPLEX_UNIT_PX because getTextSize
                // returns pixels.
                wTextSize = (float) (wTextSize * 0.857);
                wDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,wTextSize);
            }
            
            allResizingView(wMainLayout);

            setDefaultTypeface(wMainLayout);

            // Pushes ID 19 onto the showing-dialog stack; the dismiss listener below passes the
            // same ID to Dismiss_Dialog.
            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 19;

            final List<String> wServiceItem = new ArrayList<String>();

            // Each service row appears only when the Play store is installed or that service is
            // enabled.
            if (isGooglePlayInstalled(mContext) || mEnableTuneIn) {
                wServiceItem.add(getResources().getString(R.string.internet_streaming_content1));                
            }

            if (isGooglePlayInstalled(mContext) || mEnableSpotify) {
                wServiceItem.add(getResources().getString(R.string.internet_streaming_content2));                
            }

            final ListView wServiceList = (ListView) mInternetStDialog.findViewById(R.id.internet_streaming_dialog_body_list);
            mInternetStListAdapter = new Internet_Streaming_Dialog_ListAdapter(this, R.layout.new_internet_streaming_item,
                    wServiceItem);

            // When Dialog_Data_init is false, the previous select_item is kept once and the flag
            // is set back to true, so only the next opening starts from row 0 again.
            if (Dialog_Data_init) {
                select_item = 0;
            } else {
                Dialog_Data_init = true;
            }

            wServiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            wServiceList.setAdapter(mInternetStListAdapter);
            wServiceList.setItemChecked(select_item, true);
            wServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                    select_item = position;
                    Vibration();
                    mInternetStListAdapter.notifyDataSetChanged();
                }
            });

            Button wBtCancel = (Button) mInternetStDialog.findViewById(R.id.bt_cancel);
            wBtCancel.setTypeface(mTypefaceLight);

            wBtCancel.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    Vibration();
                    mInternetStDialog.dismiss();
                }
            }); // end of cancel button clicked

            Button wBtOk = (Button) mInternetStDialog.findViewById(R.id.bt_ok);
            wBtOk.setTypeface(mTypefaceLight);
            wBtOk.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Vibration();

                    // Case 0 opens TuneIn and 1 Spotify; the Spotify row opens Spotify at
                    // whatever position it was added.
                    switch (select_item == wServiceItem.indexOf(getResources().getString(R.string.internet_streaming_content2)) ? 1 : select_item) {
                        case 0:
                            sv.CheckInstalledApp("tunein.player");
                            break;
                        case 1:
                            sv.CheckInstalledApp("com.spotify.mobile.android.ui");
                            break;
                    } // end of switch

                    mInternetStDialog.dismiss();

                }
            });

            mInternetStDialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(19);
                }

            });
        } // end of if Dialog is not opened
    } // end of New Internet Streaming Dialog

    private void New_Connect_Dialog() {
        if (mConnectDialog == null || !mConnectDialog.isShowing()) {
            mConnectDialog = new Dialog(this);
            mConnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mConnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mConnectDialog.show();
            mConnectDialog.setContentView(R.layout.new_connect_dialog);

            mConnectDialog.setCanceledOnTouchOutside(false);

            RelativeLayout wMainLayout = (RelativeLayout) mConnectDialog.findViewById(R.id.connect_dialog);
            FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                // Same rounding as in the streaming dialog: only explicit pixel sizes are scaled;
                // MATCH_PARENT and WRAP_CONTENT are left as they are.
                int wResult = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
                wParam.width = wResult;
            }

            if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                int wResult = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
                wParam.height = wResult;
            }

            wMainLayout.setLayoutParams(wParam);
            allResizingView(wMainLayout);

            setDefaultTypeface(wMainLayout);

            // Pushes ID 2 onto the showing-dialog stack; the dismiss listener below passes the
            // same ID to Dismiss_Dialog.
            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 2;

            final Button wRescanBt = (Button) mConnectDialog.findViewById(R.id.bt_rescan);

            mStartProgressAni = false;
            
            paired_list = (ListView) mConnectDialog.findViewById(R.id.connect_dialog_body_list);

            // When Dialog_Data_init is false, the list rows and select_item from the last opening
            // are reused once, and the flag is set back to true.
            if (Dialog_Data_init) {
                paired_item.clear();

                paired_item.add(getResources().getString(R.string.connect_dialog_disconnect));

                select_item = 0;

                int i;
                for (i = 0; i < DEVICE_NAME.size(); i++) {
                    paired_item.add(DEVICE_NAME.get(i));

                    // Index i of DEVICE_NAME maps to row i + 1 of the list, because row 0 is
                    // always the "disconnect" entry; a match on the connected address therefore
                    // selects row i + 1.
                    if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i))) {
                        select_item = i + 1;
                    }
                }
                // If the connected device is not among the listed devices, it is appended to both
                // DEVICE_ADDRESS and DEVICE_NAME so it still shows up and is checked. Here i
                // equals DEVICE_NAME.size() from before the append, so select_item lands on the
                // new last row. For example, with two listed devices, i is 2 and the appended row
                // is 3.
                if (select_item == 0 && !mConnectedDeviceAddress.equals("") && mConnectedDeviceName != null) {
                    DEVICE_ADDRESS.add(mConnectedDeviceAddress);
                    DEVICE_NAME.add(mConnectedDeviceName);
                    paired_item.add(mConnectedDeviceName);
                    select_item = i + 1;
                }

            } else {
                Dialog_Data_init = true;
            }

            paired_list_adapter = new New_Connect_Dialog_ListAdapter(this, R.layout.new_connect_dialog_item, paired_item);    
            paired_list_adapter.notifyDataSetChanged();    
            paired_list.setItemChecked(select_item, true);

            paired_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);            
            paired_list.setAdapter(paired_list_adapter);    
            paired_list.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                    select_item = position;
                    Vibration();
                    paired_list_adapter.notifyDataSetChanged();
                }
            });
            
            OnClickListener wRescanListener = new OnClickListener() {
                public void onClick(View v) {
                    Vibration();

                    // With Bluetooth off, the rescan only asks the user to enable it; the list
                    // stays as it is.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableIntent);
                    } else if (!key_lock) {
                        if (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }

                        // The 100 ms delay gives the discovery cancel above time to take effect
                        // before the lists are rebuilt and discovery starts again.
                        CountDownTimer wCountDownTimer = new CountDownTimer(100, 10) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                paired_list_adapter.notifyDataSetChanged();
                                paired_device_count = 0;

                                if (AudioConService == null) {
                                    AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
                                }

                                // DEVICE_ADDRESS and DEVICE_NAME are cleared and refilled
                                // together, so the same index refers to the same device in both.
                                DEVICE_ADDRESS.clear();
                                DEVICE_NAME.clear();

                                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                                if (pairedDevices.size() > 0) {
                                    for (BluetoothDevice device : pairedDevices) {
                                        // Only bonded devices whose name starts with "LG " are
                                        // listed. The length check keeps substring(0, 3) from
                                        // throwing on short names.
                                        if (device.getName() != null && device.getName().length() >= 3) {
                                            if (device.getName().substring(0, 3).equals("LG ")) {
                                            DEVICE_ADDRESS.add(device.getAddress());
                                            DEVICE_NAME.add(device.getName());
                                                paired_device_count++;
                                            }
                                        }
                                    }
                                }

                                paired_item.clear();

                                paired_item.add(getResources().getString(R.string.connect_dialog_disconnect));

                                for (int i = 0; i < DEVICE_NAME.size(); i++) {
                                    paired_item.add(DEVICE_NAME.get(i));
                                }

                                // This loop uses the field i, not a local variable, and leaves
                                // select_item unchanged when the connected address is no longer
                                // bonded.
                                for (i = 0; i < DEVICE_NAME.size(); i++) {
                                    if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i))) {
                                        select_item = i + 1;
                                    }
                                }

                                paired_list_adapter = new New_Connect_Dialog_ListAdapter(NewMainControll.this, R.layout.new_connect_dialog_item, paired_item);

                                paired_list.setAdapter(paired_list_adapter);
                                paired_list.setItemChecked(select_item, true);

                                mBluetoothAdapter.startDiscovery();
                                
                                Button wRescanBt = (Button) mConnectDialog.findViewById(R.id.bt_rescan);

                                mStartProgressAni = true;
                                wRescanBt.startAnimation(mProgressAni);
                                key_lock = false;
                            }// end of onFinish
                        };

                        wCountDownTimer.start();

                        key_lock = true;
                    }
                }// end of rescan listener clicked
            };
            
            wRescanBt.setOnClickListener(wRescanListener);
            
            Button wDoneBt = (Button) mConnectDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);

            if (connecting_state) {
                AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                wDoneBt.startAnimation(alphaUp);                
                wDoneBt.setEnabled(false);
            } else {
                AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                alphaUp.setFillAfter(true);
                wDoneBt.startAnimation(alphaUp);
                wDoneBt.setEnabled(true);
            }

            wDoneBt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Vibration();

                    if (mConnectDialog != null)
                        mConnectDialog.dismiss();

                    // A checked row of -1 means nothing is checked; in that case the last
                    // select_item from the click listener is used.
                    if (paired_list.getCheckedItemPosition() != -1) {
                        select_item = paired_list.getCheckedItemPosition();
                    }

                    // Row 0 disconnects, but only while the SPP link is up. Selecting row 0 while
                    // not connected does nothing.
                    if (select_item == 0 && MainView.spp_connected) {
                        // Bluetooth disconnection
                        if (D) {
                            Log.i(TAG, "BT Disconnection selected");
                        }
                        if (MainView.spp_connected) {
                            Bluetooth_Profile_Management(0, 255, 0);
                        }

                        // After 100 ms the connected thread is cancelled and dropped, and the
                        // shown name and connected address are reset. An empty address then means
                        // "not connected" to the checks in this dialog.
                        CountDownTimer wCountDownTimer = new CountDownTimer(100, 10) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {

                                if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                    AudioConService.mConnectedThread.cancel();
                                    AudioConService.mConnectedThread = null;
                                }
                                MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
                                mConnectedDeviceAddress = "";

                            }
                        };// end of CountDown

                        wCountDownTimer.start();

                    } // end of if "Disconnection" selected
                    else if (select_item > 0) {
                        // Check Bluetooth On
                        if (!mBluetoothAdapter.isEnabled()) {
                            // Bluetooth is off here, so the target address and row are stored
                            // before requesting enable with request code 996. The connection
                            // continues when that result comes back.
                            mDeviceAddressToConnect = DEVICE_ADDRESS.get(paired_list.getCheckedItemPosition() - 1);
                            last_selected_device_index = select_item;
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, 996);
                        } else {
                            if (paired_list.getCheckedItemPosition() != -1) {
                                select_item = paired_list.getCheckedItemPosition();
                            }
                            if (D) {
                                Log.i(TAG, "Test getCheckedItemPosition: " + select_item);
                            }

                            if (AudioConService == null) {
                                AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
                            }

                            if (!connecting_state) {
                                if (D) {
                                    Log.i(TAG, "mConnectedDeviceAddress: " + mConnectedDeviceAddress);
                                }
                                if (D) {
                                    Log.i(TAG, "DEVICE_ADDRESS: " + DEVICE_ADDRESS);
                                }
                                if (D) {
                                    Log.i(TAG, "paired_list: " + paired_list);
                                }

                            // Choosing the device that is already connected only shows a toast; no
                            // reconnection is attempted.
                            if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(select_item - 1))) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.connection_same_address), Toast.LENGTH_SHORT).show();
                            } else {

                                // Cancel discovery before connecting
                                if (mBluetoothAdapter.isDiscovering()) {
                                    mBluetoothAdapter.cancelDiscovery();
                                }

                                // Get the remote device
                                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(select_item - 1));

                                    // If a link already exists, the current profile is released
                                    // before connecting to the new device.
                                    if (AudioConService.mConnectedThread != null) {
                                        Bluetooth_Profile_Management(0, 255, 0);

                                    }
                                    
                                // Attempt to connect to the device
                                AudioConService.connect(device);

                                    AudioConService.connect_try_dialog = 1;
                                    
                                    last_selected_device_index = select_item;
                                    // connecting_state disables the Done button the next time this
                                    // dialog opens, until something clears the flag.
                                    connecting_state = true;
                                    
                                    // The connecting dialog opens 50 ms later, after this dialog's
                                    // dismiss has run.
                                    CountDownTimer wCountDownTimer = new CountDownTimer(50, 50) {
                                        
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        
                                        @Override
                                        public void onFinish() {
                                            mIsNeedConnectingDialog = true;
                                            New_Connecting_Dialog();
                                        }
                                    };// end of CountDown
                                    
                                    wCountDownTimer.start();
                            }
                            }
                        }

                    }// end of if "connect to new device" selected

                } // end of done button clicked
            });

            Button wCancelBt = (Button) mConnectDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }

                    if (mConnectDialog != null)
                    mConnectDialog.dismiss();
                    Vibration();
                }
            });
            
            mConnectDialog.setOnDismissListener(new OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Discovery is stopped whenever the dialog closes, by any button, so no scan
                    // keeps running after the list is gone.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }                    
                    // mStartProgressAni is cleared on close so the rescan progress state does not
                    // carry over to the next opening.
                    mStartProgressAni = false;   
                    Dismiss_Dialog(2);
                }
                
            });   

        }// end of dialog is not opened

    }// end of Connect_Dialog

    private void New_AutoConnect_Dialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack
        // duplicate dialogs or push duplicate IDs.
        if(mAutoConnectDialog == null || mAutoConnectDialog.isShowing() == false) {
            mAutoConnectDialog = new Dialog( this );
            mAutoConnectDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            // A transparent window background lets the layout's own background be the only visible
            // frame.
            mAutoConnectDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

            // show() comes before setContentView(), and every findViewById() below needs the
            // content view to be set first.
            mAutoConnectDialog.show();

            mAutoConnectDialog.setContentView( R.layout.new_auto_connect_dialog );
            mAutoConnectDialog.setCanceledOnTouchOutside( false );

            // Resize according to the resolution
            LinearLayout wMainLayout = (LinearLayout)mAutoConnectDialog.findViewById( R.id.auto_connect_dialog );
            // The root layout is cast to FrameLayout.LayoutParams, so the dialog layout must keep
            // a FrameLayout-style parent or this cast throws.
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
            int wResult;
            // MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only fixed
            // sizes are scaled. For example, width 300 at ratio 1.5 gives 450.5, which truncates
            // to 450.
            if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams( wParam );

            allResizingView( wMainLayout );
            setDefaultTypeface( wMainLayout );

            // Track the shown dialog
            Showing_Dialog_Index++;
            // ID 3 marks this dialog on the stack. The dismiss listener below passes the same ID
            // to Dismiss_Dialog.
            Showing_Dialog_ID[Showing_Dialog_Index] = 3;

            List<String> wAutoConnectItem = new ArrayList<String>( );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_off ) );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_check_dialog ) );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_on ) );

            mAutoRunListView = (ListView)mAutoConnectDialog.findViewById( R.id.auto_connect_dialog_body_list );
            mAutoConnectListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wAutoConnectItem );

            // On a fresh opening the stored auto-connect state preselects the row. Otherwise the
            // choice the user made before is kept.
            if(Dialog_Data_init) {
                select_item = sv.AutoConnect_state;
            } else {
                Dialog_Data_init = true;
            }

            mAutoRunListView.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
            mAutoRunListView.setAdapter( mAutoConnectListAdapter );
            // The row index must match the order of the three items added above.
            mAutoRunListView.setItemChecked( select_item, true);

            mAutoRunListView.setOnItemClickListener( new OnItemClickListener( ) {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3)  {
                    select_item = position;
                    Vibration( );
                    mAutoConnectListAdapter.notifyDataSetChanged( );
                }
            });

            Button wDoneBt = (Button)mAutoConnectDialog.findViewById( R.id.bt_done );
            wDoneBt.setTypeface( mTypefaceLight );
            wDoneBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    // The choice is saved to shared preferences before sv is updated, so the
                    // stored value and the in-memory state agree once the fragment is told.
                    fileinout.putSharedPreference( NewMainControll.this, "AutoConnect", select_item );
                    sv.AutoConnect_state = select_item;

                    Vibration( );

                    if(mAutoConnectDialog != null) {
                        mAutoConnectDialog.dismiss( );
                    }

                    // The setting screen is refreshed only on Done. Cancel leaves sv and the
                    // preference unchanged.
                    SettingFragment_setAutoRunState( select_item );
                }
            });

            Button wCancelBt = (Button)mAutoConnectDialog.findViewById( R.id.bt_cancel );
            wCancelBt.setTypeface( mTypefaceLight );
            wCancelBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    Vibration( );
                    if(mAutoConnectDialog != null) {
                        mAutoConnectDialog.dismiss( );
                    }
                }
            });

            // Every dismissal path (Done, Cancel, back key) ends here, so the ID pop happens
            // exactly once per dialog.
            mAutoConnectDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(3);
                }
            });
        }
    }

    private void New_Dab_Scan_Dialog() {
        if(mDabScanDialog == null || mDabScanDialog.isShowing() == false) {
            // A fresh opening starts with no choice (-1), even though row 0 is shown checked
            // below.
            if(Dialog_Data_init) {
                select_item = -1;
            } else {
                Dialog_Data_init = true;
            }

            mDabScanDialog = new Dialog( this );
            mDabScanDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            mDabScanDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

            mDabScanDialog.show();

            mDabScanDialog.setContentView( R.layout.new_dab_scan_dialog );
            mDabScanDialog.setCanceledOnTouchOutside( false );

            // Resize according to the resolution
            LinearLayout wMainLayout = (LinearLayout)mDabScanDialog.findViewById( R.id.dab_scan_dialog );
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
            int wResult;
            if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams( wParam );

            allResizingView( wMainLayout );
            setDefaultTypeface( wMainLayout );

            // Track the shown dialog
            Showing_Dialog_Index++;
            // ID 29 marks this dialog on the stack.
            Showing_Dialog_ID[Showing_Dialog_Index] = 29;

            List<String> wScanItem = new ArrayList<String>();
            wScanItem.add( getResources().getString( R.string.scan_dialog_text1 ) );
            wScanItem.add(getResources().getString( R.string.scan_dialog_text2 ) );
            ListView wList = (ListView)mDabScanDialog.findViewById( R.id.dab_scan_dialog_body_list );
            mScanListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wScanItem );
            wList.setAdapter( mScanListAdapter );
            wList.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
            wList.setItemChecked( 0, true );
            wList.setOnItemClickListener( new OnItemClickListener( ) {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                    select_item = position;
                    Vibration( );
                    mScanListAdapter.notifyDataSetChanged( );
                }
            });

            Button wDoneBt = (Button)mDabScanDialog.findViewById( R.id.bt_done );
            wDoneBt.setTypeface( mTypefaceLight );
            wDoneBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick( View v ) {
                    // Done acts only after a row has been picked. While select_item is -1 the
                    // dialog stays open.
                    if(select_item > -1) {
                        byte[] wBuf = new byte[2];

                        // Two-byte payload: the first byte is fixed at 0x01 and the second is the
                        // picked row (0 or 1).
                        wBuf[0] = (byte)0x01;
                        switch(select_item) {
                            case 0:
                                wBuf[1] = (byte)0x00;
                                SendMessage( 131, 58, wBuf.length, wBuf );
                                break;
                            case 1:
                                wBuf[1] = (byte)0x01;
                                SendMessage( 131, 58, wBuf.length, wBuf );
                                break;
                            default:
                                break;
                        }

                        Vibration( );
                        // The dialog is dismissed only when a valid choice was sent.
                        mDabScanDialog.dismiss( );

                    }
                }
            });

            Button wCancelBt = (Button)mDabScanDialog.findViewById( R.id.bt_cancel );
            wCancelBt.setTypeface( mTypefaceLight );
            wCancelBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    Vibration( );
                    // The isShowing() check avoids dismissing a dialog that has already closed.
                    if(mDabScanDialog != null && mDabScanDialog.isShowing( )) {
                        mDabScanDialog.dismiss( );
                    }
                }
            });

            mDabScanDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss( DialogInterface dialog ) {
                    Dismiss_Dialog( 29 );
                }
            });
        }
    }

    private void New_Copy_Select_Dialog() {

        if(D) Log.i( "BTRemote", "*************************************************" );
        if(D) Log.i( "BTRemote", "MainControll : Copy_Select_Dialog()" );
        if(D) Log.i( "BTRemote", "*************************************************" );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Get_Major_Type() : " + + sv.Get_Major_Type( ) );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_CD] : " + + sv.Storage_State[0] );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_USB1] : " + + sv.Storage_State[2] );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_USB2] : " + + sv.Storage_State[3] );

        // Show the copy option dialog when the CD source has a USB device attached,
        // or when the USB source has both USB devices attached
        if(sv != null) {
            // With major type 16, the CD state must be 2 or 4 and at least one USB device
            // attached. With major type 64, both USB devices must be attached. Otherwise nothing
            // is shown.
            if(
                    sv.Get_Major_Type( ) == 16 && ((sv.Storage_State[ 0 ] == 2 || sv.Storage_State[ 0 ] == 4)
                            && (sv.Storage_State[ 2 ] >= 2 || sv.Storage_State[ 3 ] >= 2))
                            || sv.Get_Major_Type( ) == 64 && sv.Storage_State[ 2 ] >= 2 && sv.Storage_State[ 3 ] >= 2
                    ) {
                if(mCopySelectDialog == null || mCopySelectDialog.isShowing( ) != true) {

                    mCopySelectDialog = new Dialog( this );
                    mCopySelectDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                    mCopySelectDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

                    mCopySelectDialog.show();

                    mCopySelectDialog.setContentView( R.layout.new_copy_dialog );
                    mCopySelectDialog.setCanceledOnTouchOutside( false );

                    // Resize according to the resolution
                    LinearLayout wMainLayout = (LinearLayout)mCopySelectDialog.findViewById( R.id.copy_dialog );
                    android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
                    int wResult;
                    if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                        wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                        wParam.width = wResult;
                    }
                    if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                        wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                        wParam.height = wResult;
                    }
                    wMainLayout.setLayoutParams( wParam );

                    allResizingView( wMainLayout );
                    setDefaultTypeface( wMainLayout );

                    // Track the shown dialog
                    Showing_Dialog_Index++;
                    // ID 22 marks this dialog on the stack.
                    Showing_Dialog_ID[Showing_Dialog_Index] = 22;

                    List<String> wCopyItem = new ArrayList<String>( );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content1 ) );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content2 ) );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content3 ) );

                    ListView wCopyList = (ListView)mCopySelectDialog.findViewById( R.id.copy_dialog_body_list );
                    mCopySelectListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wCopyItem );
                    wCopyList.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
                    wCopyList.setAdapter( mCopySelectListAdapter );

                    // A fresh opening preselects the first copy option.
                    if(Dialog_Data_init) {
                        select_item = 0;
                    } else {
                        Dialog_Data_init = true;
                    }

                    wCopyList.setItemChecked( select_item, true );

                    wCopyList.setOnItemClickListener( new OnItemClickListener( ) {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3)  {
                            select_item = position;
                            Vibration( );
                            mCopySelectListAdapter.notifyDataSetChanged( );
                        }
                    });

                    Button wDoneBt = (Button)mCopySelectDialog.findViewById( R.id.bt_done );
                    wDoneBt.setTypeface( mTypefaceLight );
                    wDoneBt.setOnClickListener( new OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            // Row to byte mapping is 0 to 0, 1 to 1 and 2 to 3. Any other value
                            // leaves copy_buffer[1] as it was.
                            switch(select_item) {
                                case 0:
                                    copy_buffer[1] = 0;
                                    break;
                                case 1:
                                    copy_buffer[1] = 1;
                                    break;
                                case 2:
                                    copy_buffer[1] = 3;
                                    break;
                                default:
                                    if(D) Log.i( TAG, "Copy default case: " + select_item );
                                    break;
                            }

                            Vibration( );

                            // With both USB devices attached the user picks the copy target
                            if(sv.Get_Major_Type( ) == 16 && sv.Storage_State[ 2 ] >= 2 && sv.Storage_State[ 3 ] >= 2) {
                                New_Copy_Location_Dialog( );
                            } else if(sv.Get_Major_Type( ) == 16 && (sv.Storage_State[ 2 ] >= 2 || sv.Storage_State[ 3 ] >= 2)) {
                                // Buffer layout is [0]=1, [1]=option, [2]=source major type,
                                // [3]=target. The target is 64 when USB1 is attached, otherwise
                                // 65.
                                copy_buffer[0] = 1;
                                copy_buffer[2] = (byte)16;

                                if(sv.Storage_State[ 2 ] >= 2) {
                                    copy_buffer[3] = (byte)64;
                                } else {
                                    copy_buffer[3] = (byte)65;
                                }

                                // The full four-byte copy_buffer is sent.
                                SendMessage( 0, 17, copy_buffer.length, copy_buffer );
                            } else if(sv.Get_Major_Type( ) == 64 && sv.Storage_State[ 3 ] >= 2) {
                                copy_buffer[0] = 1;
                                copy_buffer[2] = (byte)64;
                                copy_buffer[3] = (byte)65;

                                SendMessage( 0, 17, copy_buffer.length, copy_buffer );
                            } else {
                                // 'Copy->Fail->No Connected USB Device'
                                Message wMessage = mHandler.obtainMessage( 1 );
                                Bundle wBundle = new Bundle( );
                                wBundle.putString( "toast", getResources( ).getString( R.string.copy_fail_no_usb_toast_text ) );
                                wMessage.setData( wBundle );
                                mHandler.sendMessage( wMessage );
                            }

                            // Dismissed on every branch, including when the location dialog was
                            // opened.
                            mCopySelectDialog.dismiss( );
                        }
                    });

                    Button wCancelBt = (Button)mCopySelectDialog.findViewById( R.id.bt_cancel );
                    wCancelBt.setTypeface( mTypefaceLight );
                    wCancelBt.setOnClickListener( new OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            Vibration( );
                            if(mCopySelectDialog != null && mCopySelectDialog.isShowing( )) {
                                mCopySelectDialog.dismiss( );
                            }
                        }
                    });

                    mCopySelectDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Dismiss_Dialog(22);
                        }
                    });
                }
            }
        }
    }
	
	private void New_Copy_Location_Dialog() {
		if(mCopyLocationDialog == null || !mCopyLocationDialog.isShowing()) {
			String[] media_item = getResources().getStringArray(R.array.Media_Mode_List);
			show_item_list.clear();
			// Rows are added in the order USB1, USB2, SD. List positions, Enable and select_item
			// all depend on this order.
			if(MainView.xMedia[3]) {
				show_item_list.add(media_item[3]);//usb1
			}
			if(MainView.xMedia[4]) {
				show_item_list.add(media_item[4]);//usb2
			}
			if(MainView.xMedia[2]) {
				show_item_list.add(media_item[2]);//sd
			}
			//Copy을 하는 경우 아이템이 한개인 경우는 자동으로 Copy가 되게 한다.
			if(show_item_list.size() == 1) {
				// Only media_state 0 and 3 set byte 2. For any other state, copy_buffer keeps
				// whatever byte 2 the last copy left, because the buffer is a field shared between
				// calls.
				switch(MainView.media_state) {
				case 0:
					copy_buffer[2] = 0x10;
					break;
				case 3:
					copy_buffer[2] = 0x40;
					break;
				}
				// Byte 3 stays as it was if the label matches none of USB1, USB2 or SD.
				if(show_item_list.get(0).equals("USB1")) {
					copy_buffer[3] = 0x40;
				} else if(show_item_list.get(0).equals("USB2")) {
					copy_buffer[3] = 0x41;
				} else if(show_item_list.get(0).equals("SD")) {
					copy_buffer[3] = 0x30;
				}
				copy_buffer[0] = 0x01; //0x01 : file copy
				//copy command를 보낸다.
				SendMessage(0x00, 0x11, 4, copy_buffer);
			} else if(show_item_list.size() > 1) {
				mCopyLocationDialog = new Dialog(this);
				mCopyLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mCopyLocationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				// show() comes before setContentView, and the views are looked up only after the
				// content is set. findViewById returns null until then.
				mCopyLocationDialog.show();
				mCopyLocationDialog.setContentView(R.layout.new_copy_location_dialog);
				mCopyLocationDialog.setCanceledOnTouchOutside(false);
				
				LinearLayout wMainLayout = (LinearLayout)mCopyLocationDialog.findViewById(R.id.copy_location_dialog);
				FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
				int wResult = 0;
				if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
					// A fixed size from the layout is scaled by mDisplayRatioDP and rounded to
					// nearest. For example, 300 * 1.5 + 0.5 = 450.5 truncates to 450. This needs
					// mDisplayRatioDP set first, because at 0.0 the result is 0. MATCH_PARENT and
					// WRAP_CONTENT are negative flags and are left unscaled.
					wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
					wParam.width = wResult;
				}
				if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
					wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
					wParam.height = wResult;
				}
				wMainLayout.setLayoutParams(wParam);
				allResizingView((ViewGroup)wMainLayout);
				setDefaultTypeface((ViewGroup)wMainLayout);
				// The dialog id is pushed onto Showing_Dialog_ID, and the dismiss listener passes
				// the same id, 31, to Dismiss_Dialog. The array has 10 slots and the index is
				// incremented before the write, so slot 0 is never filled.
				Showing_Dialog_Index++;
				Showing_Dialog_ID[Showing_Dialog_Index] = 31;
				
				ListView wCopyList = (ListView)mCopyLocationDialog.findViewById(R.id.copy_location_dialog_body_list);
				// Enable holds one flag per row of show_item_list, matched by index. A row is
				// selectable only when its Storage_State entry is 2 or more. Index 2 goes with
				// USB1, index 3 with USB2 and index 1 with SD.
				Enable = new boolean[show_item_list.size()];
				for(i = 0; i < show_item_list.size(); i++) {
					if(show_item_list.get(i).equals("USB1")) {
						if(MainView.Storage_State[2] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					} else if(show_item_list.get(i).equals("USB2")) {
						if(MainView.Storage_State[3] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					} else if(show_item_list.get(i).equals("SD")) {
						if(MainView.Storage_State[1] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					}
					if(D) Log.i("UI_test", "test : " + Enable[i]);
				}
				// When only one of USB1 and USB2 is present, its row is relabelled "USB". Enable
				// was already filled from the original labels, so its flags still line up by
				// position. The Done handler maps "USB" back to a port by checking xMedia[3]
				// before xMedia[4].
				if(!MainView.xMedia[3] || !MainView.xMedia[4]) {
					for(i = 0; i < show_item_list.size(); i++) {
						if(show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")) {
							show_item_list.remove(i);
							show_item_list.add(i, "USB");
						}
					}
				}
				mStorageSelectListAdapter = new New_Storage_Select_ListAdapter(this, R.layout.new_dialog_default_item, show_item_list);
				wCopyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				wCopyList.setAdapter(mStorageSelectListAdapter);
				// select_item is reset on each open so a position from an earlier, longer list is
				// not used. The first row starts checked.
				select_item = 0;
				wCopyList.setItemChecked(select_item, true);
				wCopyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long arg3) {
						// Only the chosen position is stored here. Whether it is allowed is
						// decided when Done is pressed.
						select_item = position;
						Vibration();
						mStorageSelectListAdapter.notifyDataSetChanged();
					}
				});
				
				Button wDoneBt = (Button)mCopyLocationDialog.findViewById(R.id.bt_done);
				wDoneBt.setTypeface(mTypefaceLight);
				wDoneBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the chosen row is disabled, the dialog still closes but no copy
						// command is sent.
						if(Enable.length > 0) {
							if(Enable[select_item]){
								switch(MainView.media_state) {
								case 0:
									copy_buffer[2] = 0x10;
									break;
								case 3:
									copy_buffer[2] = 0x40;
									break;
								}
								//USB1, USB2, USB, SD로 구분해서 데이터를 보낸다.
								if(show_item_list.get(select_item).equals("USB1")) {
									copy_buffer[3] = 0x40;
								} else if(show_item_list.get(select_item).equals("USB2")) {
									copy_buffer[3] = 0x41;
								} else if(show_item_list.get(select_item).equals("SD")) {
									copy_buffer[3] = 0x30;
								} else if(show_item_list.get(select_item).equals("USB")) {
									if(MainView.xMedia[3]) {
										copy_buffer[3] = 0x40;
									} else if(MainView.xMedia[4]) {
										copy_buffer[3] = 0x41;
									}
								} 
								// Byte 0 is written last. Bytes 2 and 3 may still hold values from
								// an earlier copy when media_state or the label does not match.
								copy_buffer[0] = 0x01; //0x01 : file copy
								//Copy Command를 보낸다.
								SendMessage(0x00, 0x11, 4, copy_buffer);
							}							
						}
						Vibration();
						mCopyLocationDialog.dismiss();
					}
				});
				
				Button wCancelBt = (Button)mCopyLocationDialog.findViewById(R.id.bt_cancel);
				wCancelBt.setTypeface(mTypefaceLight);
				wCancelBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibration();
						// The isShowing check makes a repeated tap, or a tap after the dialog has
						// already closed, do nothing.
						if(mCopyLocationDialog != null && mCopyLocationDialog.isShowing()) {
							mCopyLocationDialog.dismiss();
						}
					}
				});
				
				mCopyLocationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Dismiss_Dialog(31);
					}
				});
			}
		}
	}
	
	/**
	 * 파일카피Dialog
	 */
	private void New_Copying_Dialog() {
		if(mCopyingDialog == null || !mCopyingDialog.isShowing()) {
			mCopyingDialog = new Dialog(this);
			mCopyingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCopyingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mCopyingDialog.show();
			mCopyingDialog.setContentView(R.layout.new_copying_dialog);
			mCopyingDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mCopyingDialog.findViewById(R.id.copying_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 23;
			
			// Dialog_Data_init set to false lets a rebuilt dialog resume from the current
			// progress_value. The flag is then set back to true, so the next fresh open starts at
			// 0.
			if(Dialog_Data_init) {
				progress_value = 0;
			} else {
				Dialog_Data_init = true;
			}
			ProgressBar wCopyProgress = (ProgressBar)mCopyingDialog.findViewById(R.id.copying_progress);
			// Progress runs from 0 to 100, so progress_value is read as a percentage.
			wCopyProgress.setMax(100);
			wCopyProgress.setProgress(progress_value);
			
			TextView wCopyStateText = (TextView)mCopyingDialog.findViewById(R.id.copying_text);
			wCopyStateText.setTypeface(mTypefaceLight);
			
			TextView wCopySongText = (TextView)mCopyingDialog.findViewById(R.id.copying_song_text);
			wCopySongText.setTypeface(mTypefaceLight);
			
			Button wCancelBt = (Button)mCopyingDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new buffer is built for the stop command so the shared copy_buffer is left
					// untouched.
					byte[] buffer = new byte[4];
					//Copy Stop Command를 보낸다.
					SendMessage(0x00, 0x11, 4, buffer);
					// The dialog stays open after Cancel. It closes only through dismissal
					// elsewhere, which then calls Dismiss_Dialog(23).
					Vibration();
				}
			});
						
			// Returning true consumes every key, including Back. Together with
			// setCanceledOnTouchOutside(false), the user cannot close this dialog except through
			// Cancel.
			mCopyingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {
					return true;
				}
			});
			
			mCopyingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(23);
				}
			});
		}
	}
	
	private void New_Copy_Complete_Dialog() {
		if(mCopyCompleteDialog == null || !mCopyCompleteDialog.isShowing()) {
			mCopyCompleteDialog = new Dialog(this);
			mCopyCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCopyCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mCopyCompleteDialog.show();
			mCopyCompleteDialog.setContentView(R.layout.new_copy_complete_dialog);
			mCopyCompleteDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mCopyCompleteDialog.findViewById(R.id.copy_complete_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 24;
			
			// A single 3-second timer fires once, since the tick interval equals the total time.
			// It closes the completion dialog if OK has not already done so.
			CountDownTimer Dialog_Show_Delay = new CountDownTimer(3000,3000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				
				@Override
				public void onFinish() {
					// The check is needed because OK may already have dismissed the dialog, or a
					// newer instance may be showing.
					if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing()) {
						mCopyCompleteDialog.dismiss();
					}
				}
			};
			Dialog_Show_Delay.start();
			
			Button wOkBt = (Button)mCopyCompleteDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing()) {
						mCopyCompleteDialog.dismiss();
					}
				}
			});
			
			// Dismiss_Dialog(24) runs once per dismissal, whether it comes from the timer or from
			// OK.
			mCopyCompleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(24);
				}
			});
		}
	}
	
	/**
	 * 파워오프 알림 다이얼로그
	 */
	private void New_Sleep_Power_Off_Dialog() {
		// A new dialog is built only when none is showing, so repeated power-off notices do not
		// stack.
		if(mSleepPowerOffDialog == null || !mSleepPowerOffDialog.isShowing()) {
			mSleepPowerOffDialog = new Dialog(this);
			mSleepPowerOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepPowerOffDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSleepPowerOffDialog.show();
			mSleepPowerOffDialog.setContentView(R.layout.new_sleep_poweroff_dialog);
			mSleepPowerOffDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mSleepPowerOffDialog.findViewById(R.id.sleep_poweroff_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			// 26 is pushed here and the same id is released in onDismiss, so these two values must
			// stay equal.
			Showing_Dialog_ID[Showing_Dialog_Index] = 26;
			
			Button wOkBt = (Button)mSleepPowerOffDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mSleepPowerOffDialog != null && mSleepPowerOffDialog.isShowing()) {
						mSleepPowerOffDialog.dismiss();
					}
				}
			});
			
			mSleepPowerOffDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(26);
				}
			});
		}
	}

    // Refreshes the firmware update dialog's views for the current mUpdateState
    private void renewUpdateDialog() {
        // The method may run after the dialog has been closed. Without this guard it would start
        // timers, threads and transfers with no visible dialog.
        if (mUpdateDialog == null || mUpdateDialog.isShowing() == false) {
            return;
        }

        ImageView wLoadingImg1 = (ImageView) mUpdateDialog.findViewById(R.id.loading_img1);
        ImageView wLoadingImg2 = (ImageView) mUpdateDialog.findViewById(R.id.loading_img2);
        ImageView wDnCompleteLoadImg1 = (ImageView) mUpdateDialog.findViewById(R.id.download_complete_loading_img1);
        ImageView wDnCompleteLoadImg2 = (ImageView) mUpdateDialog.findViewById(R.id.download_complete_loading_img2);
        TextView wDownloadText = (TextView) mUpdateDialog.findViewById(R.id.download_text);

        // Every section, button row and loading animation is hidden or cleared first, so each case
        // only has to turn on the views it needs. A view a case leaves untouched stays hidden.
        mVersionCheckLayout.setVisibility(View.GONE);
        mVersionCheckCompleteLayout.setVisibility(View.GONE);
        mDownloadLayout.setVisibility(View.GONE);
        mDownloadErrorLayout.setVisibility(View.GONE);
        mUpdateDialogButtonLayout.setVisibility(View.GONE);
        wLoadingImg1.clearAnimation();
        wLoadingImg2.clearAnimation();
        wDnCompleteLoadImg1.clearAnimation();
        wDnCompleteLoadImg2.clearAnimation();
        RelativeLayout.LayoutParams wDownloadProgressTextParam = (RelativeLayout.LayoutParams)wDownloadText.getLayoutParams();

        // The state codes form a loop: 0 finds the next supported firmware to query, 1 and 2
        // report the version result, 3 downloads from the web, 5 tells the device a transfer is
        // coming, 6 sends the file over OPP, 8 and 9 report completion, and 4 and 7 are error
        // screens. Several cases set mUpdateState and call this method again so that the new
        // screen is drawn at once.
        switch (mUpdateState) {
            case 0: // checking version
                mVersionCheckLayout.setVisibility(View.VISIBLE);
                wLoadingImg1.startAnimation(mLoadingAni1);
                wLoadingImg2.startAnimation(mLoadingAni2);
                if (D) Log.i("RESPONSE", "mSupportedFirmwareCnt : " + sv.mSupportedFirmwareCnt);
                if (D) Log.i("RESPONSE", "mVersionChkCnt : " + mVersionChkCnt);
                // mVersionChkCnt counts finished version checks. When it reaches the number of
                // supported firmwares, nothing more is requested here. With zero supported
                // firmwares, the flow goes straight to the error state 4 and sends SendMessage(12,
                // 3).
                if (sv.mSupportedFirmwareCnt <= mVersionChkCnt) {
                    // Finished FW version check
                    if (sv.mSupportedFirmwareCnt < 1) {
                        mUpdateState = 4;
                        SendMessage(12, 3);
                        renewUpdateDialog();
                    }
                    break;
                }

                // Start next FW version check
                int wSearchStartIdx = sv.mIsCheckingIdx == -1 ? 0 : sv.mIsCheckingIdx +1;
                for (int i=wSearchStartIdx; i<8; i++) {
                    if (D) Log.i("RESPONSE", "supported +" + i + " : " + sv.mFirmwareInfoList.get(i).getmIsSupported());
                    if (sv.mFirmwareInfoList.get(i).getmIsSupported() == true) {
                        sv.mIsCheckingIdx = i;
                        sv.mPreventCdnSameCheck = false;
                        // Any earlier request timer is cancelled before a new one starts. This
                        // ensures only one timer resends requests for sv.mIsCheckingIdx.
                        if (sv.mFirmwareInfoReqTimer != null) {
                            sv.mFirmwareInfoReqTimer.cancel();
                            sv.mFirmwareInfoReqTimer = null;
                        }
                        if (sv.mFirmwareInfoReqTimer == null) {
                            // Re-requests the firmware info every 2 s, gives up after 6 tries
                            TimerTask wFirmInfoReqTask = new TimerTask() {
                                // The first run happens at once (delay 0) and the timer repeats
                                // every 2000 ms. mTimeCnt counts 0 to 5, which gives six requests.
                                // Each later tick after that posts message 81 to mHandler, and the
                                // timer is not cancelled here, so message 81 repeats every 2 s
                                // until other code stops the timer.
                                int mTimeCnt = 0;

                                @Override
                                public void run() {
                                    try {
                                        if (mTimeCnt > 5) {
                                            Message wCancelMsg = mHandler.obtainMessage(81);
                                            mHandler.sendMessage(wCancelMsg);
                                        } else {
                                            mTimeCnt++;
                                            // The index is read when the task runs, not when it is
                                            // created, so a later change to sv.mIsCheckingIdx
                                            // changes what is requested. The cast keeps only the
                                            // low 8 bits.
                                            byte[] buffer = { (byte)sv.mIsCheckingIdx, 7 };
                                            SendMessage(12, 1, buffer.length, buffer);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            sv.mFirmwareInfoReqTimer = new Timer();
                            sv.mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 2000);
                        }

                        // Only the first supported index found is requested here. The next one is
                        // picked when this state is drawn again.
                        break;
                    }
                }

                break;
            case 1: // checked version
                mVersionCheckCompleteLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.VISIBLE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mVersionCheckCompleteDeviceName.setText(mConnectedDeviceName);
                StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.update_dialog_version_check_complete_text1_prefix));
                wStrBuf.append(mCdnFirmwareInfoList.size()).append(getResources().getString(R.string.update_dialog_version_check_complete_text1_suffix));
                mVersionCheckCompleteResult.setText(wStrBuf.toString());
                break;
            case 2: // no recent versions
                mVersionCheckCompleteLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.VISIBLE);
                // An alpha animation from 0.4 to 0.4 with fill-after keeps the disabled Update
                // button dimmed to 40% opacity. Cases that show the button again clear this
                // animation.
                AlphaAnimation alphaUp = new AlphaAnimation(0.4F, 0.4F);
                alphaUp.setFillAfter(true);
                mUpdateDialogUpdateBt.startAnimation(alphaUp);
                mUpdateDialogUpdateBt.setEnabled(false);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mVersionCheckCompleteDeviceName.setText(mConnectedDeviceName);
                mVersionCheckCompleteResult.setText(R.string.update_dialog_version_check_complete_text2);
                // In the mode set by sv.mFirmwareIgnoreDisable, finding no newer version resets
                // the per-firmware checked flags and counters so a new round starts from zero.
                // mTestModeCheckedFlag must be at least sv.mSupportedFirmwareCnt long.
                if (sv.mFirmwareIgnoreDisable == true) {
                    if (D) Log.i("RESPONSE", "All complete flag reset");
                    mTestModeCurUpdateNum = 0;
                    mTestModeTotalUpdateNum = -1;
                    for (int i=0; i<sv.mSupportedFirmwareCnt; i++) {
                        mTestModeCheckedFlag[i] = false;
                    }
                }
                break;
            case 3: // downloading firmware from the web
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                // Progress is shown as a truncated percentage of the image size, which the CDN
                // entry gives as a decimal string. For example, 300000 of 1200000 bytes gives 25%.
                // A size of 0 makes the double division infinite, and the int cast of that is
                // Integer.MAX_VALUE. A non-numeric size throws NumberFormatException.
                if (mCdnFirmwareInfoList.size() > 0 && mCdnFirmwareInfoList.get(0).getImageSize() != null) {
                    int wImageSize = Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize());
                    int wProgressVaue = (int)(((double)mDownloadedSize / (double)wImageSize)*100);
                    mDownloadProgressBar.setProgress(wProgressVaue);
                    mDownloadProgressText.setText(Integer.valueOf(wProgressVaue).toString()+"%");
                }
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_web_download_text);

                // mIsCdnDownloading makes sure that repeated redraws of state 3 start only one
                // download. Any older thread is flagged to cancel before a new one is created. The
                // flag is cleared again in states 5 and 4.
                if (mIsCdnDownloading == false) {
                    mIsCdnDownloading = true;
                    if (mDnThread != null) {
                        mDnThread.setCancelFlag(true);
                        mDnThread = null;
                    }
                    mDnThread = new CdnDownloadThread();
                    mDnThread.start();
                    // The device is told which firmware type is about to be downloaded: the first
                    // byte is 0, the second is the type index of the first CDN entry. That type is
                    // kept in sv.mCurDownloadingFirmType.
                    byte[] buffer = {0, (byte) mCdnFirmwareInfoList.get(0).getFirmTypeIdx()};
                    SendMessage(12, 2, buffer.length, buffer);
                    sv.mCurDownloadingFirmType = mCdnFirmwareInfoList.get(0).getFirmTypeIdx();
                }
                break;
            case 5: // web download done, waiting for the OPP transfer
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setText(Integer.toString(mDownloadProgressBar.getProgress())+"%");
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_opp_download_text);
                // Reaching state 5 means the web download has ended, so a later state 3 may start
                // a new one.
                mIsCdnDownloading = false;
                // mMsgDoubleCheckTransferReady keeps the transfer-ready message (first byte 2) and
                // the progress reset from repeating when this state is redrawn. Nothing in this
                // method clears it.
                if (mMsgDoubleCheckTransferReady == false) {
                    if (D) Log.i("opp_test", "mOppProgress reset");
                    mOppProgress = 0;
                    mDownloadProgressBar.setProgress(mOppProgress);
                    mDownloadProgressText.setText(Integer.valueOf(mOppProgress).toString() + "%");
                    // mCdnFirmwareInfoList must not be empty here, or get(0) throws.
                    byte[] buffer = {2, (byte) mCdnFirmwareInfoList.get(0).getFirmTypeIdx()};
                    SendMessage(12, 2, buffer.length, buffer);
                    mMsgDoubleCheckTransferReady = true;
                }

                break;
            case 6: // downloaded, sending the firmware over OPP
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setText(Integer.toString(mDownloadProgressBar.getProgress())+"%");
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_opp_download_text);

                if (mDownloadPath != null) {
                    // One BluetoothFileTransfer is created per transfer, and it reports back
                    // through mHandler. While one exists, redraws of state 6 do not start another.
                    if (mBluetoothFileTransfer == null) {
                        mOppProgress = 0;
                        if (D) Log.i("opp_test", "mOppProgress reset");
                        Uri wDnUri = Uri.fromFile(new File(mDownloadPath));
                        if (D) Log.i("opp_test", "path : " + mDownloadPath);
                        mBluetoothFileTransfer = new BluetoothFileTransfer(mContext, mConnectedDeviceAddress, wDnUri, mHandler);
                        mBluetoothFileTransfer.checkBluetooth();
                    }
                }
                else {
                    mUpdateState = 4;
                    SendMessage(12, 3);
                    renewUpdateDialog();
                    if (D) Log.i("RESPONSE", "download path is null, opp start is failed");
                }
                break;
            case 4: // error, stops the info request timer and the CDN threads
                mDownloadErrorLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mErrorDeviceName.setText(mConnectedDeviceName);
                mIsCdnDownloading = false;

                // The error state stops everything that could keep running in the background: the
                // firmware-info timer and both CDN threads. The threads are only flagged to
                // cancel, so they may finish their current step.
                if (sv.mFirmwareInfoReqTimer != null) {
                    sv.mFirmwareInfoReqTimer.cancel();
                    sv.mFirmwareInfoReqTimer = null;
                }

                if (mCdnVersionCheckThread != null) {
                    mCdnVersionCheckThread.setCancelFlag(true);
                    mCdnVersionCheckThread = null;
                }

                if (mDnThread != null) {
                    mDnThread.setCancelFlag(true);
                    mDnThread = null;
                }

                break;
            case 7: // error, stops the info request timer and disconnects SPP
                mDownloadErrorLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mErrorDeviceName.setText(mConnectedDeviceName);

                if (sv.mFirmwareInfoReqTimer != null) {
                    sv.mFirmwareInfoReqTimer.cancel();
                    sv.mFirmwareInfoReqTimer = null;
                }

                // States 7 and 9 both end the SPP link. The profile call is made first, and the
                // connected thread is cancelled 100 ms later from the CountDownTimer. After that
                // the device name and address are reset so the UI shows "not connected".
                if (MainView.spp_connected == true) {
                    if (D) Log.i(TAG, "BT Disconnection selected");
                    Bluetooth_Profile_Management(0, 255, 0);
                    new CountDownTimer(100, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                AudioConService.mConnectedThread.cancel();
                                AudioConService.mConnectedThread = null;
                            }
                            MainView.Device_Name = getResources().getString(R.string.setting_not_connected);

                            mConnectedDeviceAddress = "";
                        }
                    }.start();
                }
                break;
            case 8: // download complete
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.INVISIBLE);
                mDownloadProgressBar.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.startAnimation(mLoadingAni1);
                wDnCompleteLoadImg2.startAnimation(mLoadingAni2);
                mDownloadCompleteText.setVisibility(View.VISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                StringBuffer wDnCompleteText = new StringBuffer(getResources().getString(R.string.update_dialog_download_complete_text1));
                mDownloadCompleteText.setText(wDnCompleteText.toString());
                wDownloadText.setVisibility(View.INVISIBLE);

                // The OK button is shown only when the current firmware entry does not expect a
                // completion response. Otherwise the dialog waits with the loading animation.
                // sv.mIsCheckingIdx must be a valid index here, which rules out -1.
                if (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() == false) {
                    mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                    mUpdateDialogCancelBt.setVisibility(View.GONE);
                    mUpdateDialogUpdateBt.setVisibility(View.GONE);
                    mUpdateDialogUpdateBt.clearAnimation();
                    mUpdateDialogUpdateBt.setEnabled(true);
                    mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                }

                break;
            case 9: // update complete
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.INVISIBLE);
                mDownloadProgressBar.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.INVISIBLE);
                mUpdateCompleteText.setVisibility(View.VISIBLE);
                StringBuffer wUpdateCompleteText = new StringBuffer(getResources().getString(R.string.update_dialog_update_complete_text));
                wUpdateCompleteText.append("\n");
                // The first CDN entry is the one just installed. Any remaining entries are
                // reported as further updates still to apply, so 3 entries gives 2.
                if (mCdnFirmwareInfoList.size() > 1) {
                    wUpdateCompleteText.append(getResources().getString(R.string.update_dialog_update_complete_text2_prefix)).
                    append(mCdnFirmwareInfoList.size() - 1).
                    append(getResources().getString(R.string.update_dialog_update_complete_text2_suffix)).
                    append("\n");
                }
                wUpdateCompleteText.append("\n").append(getResources().getString(R.string.update_dialog_update_complete_text3));
                mUpdateCompleteText.setText(wUpdateCompleteText.toString());
                wDownloadText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);

                // mTestModeCompleteDoubleChk makes this bookkeeping run only once per completion,
                // whatever the number of redraws. Nothing in this method sets it back to true.
                if (sv.mFirmwareIgnoreDisable == true && mTestModeCompleteDoubleChk == true) {
                    if (D) Log.i("RESPONSE", "mTestModeCheckedFlag false / mTestModeCurUpdateNum : " + mTestModeCurUpdateNum);

                    // The loop skips forward to the next flagged firmware. Once
                    // mTestModeCurUpdateNum passes the array length, reading mTestModeCheckedFlag
                    // throws. The later length check only protects the write.
                    for (int i=0; i<sv.mSupportedFirmwareCnt; i++) {
                        if(mTestModeCheckedFlag[mTestModeCurUpdateNum] == true) {
                            break;
                        }
                        mTestModeCurUpdateNum++;
                    }

                    if (mTestModeCurUpdateNum < mTestModeCheckedFlag.length) {
                        mTestModeCheckedFlag[mTestModeCurUpdateNum] = false;
                    }

                    mTestModeCurUpdateNum++;
                    if (D) Log.i("RESPONSE", "mTestModeCurUpdateNum >= mTestModeTotalUpdateNum+1 : " + (mTestModeCurUpdateNum >= (mTestModeTotalUpdateNum+1)));
                    if (mTestModeCurUpdateNum >= (mTestModeTotalUpdateNum+1)) {
                        if (D) Log.i("RESPONSE", "All complete flag true");
                    }

                    mTestModeCompleteDoubleChk = false;
                }

                if (MainView.spp_connected == true) {
                    if (D) Log.i(TAG, "BT Disconnection selected");
                    Bluetooth_Profile_Management(0, 255, 0);
                    new CountDownTimer(100, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                AudioConService.mConnectedThread.cancel();
                                AudioConService.mConnectedThread = null;
                            }
                            MainView.Device_Name = getResources().getString(R.string.setting_not_connected);

                            mConnectedDeviceAddress = "";
                        }
                    }.start();
                }
                break;
        }
    }


	/**
	 * Runs stopTransfer off the UI thread. It does nothing unless a transfer object exists and its
	 * first packet was sent, and only then are the field cleared and the transfer flag reset.
	 */
	class StopOppTransfer extends Thread{
		@Override
		public void run(){
			if(mBluetoothFileTransfer != null && mSuccessSendOppFirstPacket == true){
				mBluetoothFileTransfer.stopTransfer();
				mBluetoothFileTransfer = null;
				mIsNeedOppTransfer = false;
			}
		}
	}

	private void Update_Check_Dialog(){
		// A second call while the dialog is showing does nothing, so no duplicate id is pushed
		// onto the stack.
		if(mUpdateCheckDialog==null||!mUpdateCheckDialog.isShowing()){  
			
			mUpdateCheckDialog = new Dialog(this);
			mUpdateCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mUpdateCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mUpdateCheckDialog.show();
			// setContentView comes after show(), so the layout lookups below must stay after this
			// call or findViewById returns views from no content.
			mUpdateCheckDialog.setContentView(R.layout.update_check_dialog);
			mUpdateCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mUpdateCheckDialog.findViewById(R.id.update_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			// Negative sizes are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) markers, so they are
			// skipped; scaling them would turn a marker into a wrong pixel size.
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				// Layout sizes are scaled by mDisplayRatioDP and rounded to the nearest pixel by
				// adding 0.5 before the cast; for example 300 * 1.5 = 450.0 gives 450, and 101 *
				// 0.75 = 75.75 becomes 76.25 and gives 76.
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			// The index is raised before the store, so slot 0 is never written by these dialogs,
			// and the array holds at most 9 open ids before the next store goes past its 10 slots.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 39;			

			TextView wFirmName = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmname);
			TextView wFirmCurVer = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmcurver);	
			TextView wFirmNewVer = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmnewver);
			StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmname));
			// Only entry 0 of the firmware list is read; an empty list throws here, so the list
			// must be filled before this dialog opens.
			wStrBuf.append(mCdnFirmwareInfoList.get(0).getFirmType());
			wFirmName.setText(wStrBuf.toString());

			StringBuffer wStrBuf1 = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmnewver));
			wStrBuf1.append(mCdnFirmwareInfoList.get(0).getImageVer());
			wFirmNewVer.setText(wStrBuf1.toString());

			StringBuffer wStrBuf2 = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmcurver));
			wStrBuf2.append(mCdnFirmwareInfoList.get(0).getCurImageVer());
			wFirmCurVer.setText(wStrBuf2.toString());

			Button wCancelBt;
			wCancelBt = (Button)mUpdateCheckDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// Dismiss_Dialog receives the same id 39 that was pushed onto
					// Showing_Dialog_ID when this dialog opened.
					Dismiss_Dialog(39);
				}
			});
			Button wUpdateBt;
			wUpdateBt = (Button)mUpdateCheckDialog.findViewById(R.id.bt_update);
			wUpdateBt.setTypeface(mTypefaceLight);
			wUpdateBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(39);
					// The state is set before message 79 is sent, so the handler sees state 3 when
					// it runs.
					mUpdateState = 3;
					Message wRenewMsg = mHandler.obtainMessage(79);
					mHandler.sendMessage(wRenewMsg);
				}
			});		    
		}		
	}

	private void Memory_Check_Dialog(){		
		if(mMemoryCheckDialog==null||!mMemoryCheckDialog.isShowing()){        

			mMemoryCheckDialog = new Dialog(this);
			mMemoryCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMemoryCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mMemoryCheckDialog.show();
			mMemoryCheckDialog.setContentView(R.layout.memory_check_dialog);
			mMemoryCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */
			LinearLayout wMainLayout = (LinearLayout) mMemoryCheckDialog.findViewById(R.id.memory_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 38;						


			TextView wSizeText = (TextView)mMemoryCheckDialog.findViewById(R.id.memory_check_dialog_space);
			StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.memory_check_dialog_space));
			// 0x1400000 bytes is 20,971,520, that is 20 MiB, and this is the amount of space the
			// dialog shows the user.
			wStrBuf.append(MemoryStatus.formatSize(0x1400000L));
			wSizeText.setText(wStrBuf.toString());

			Button wOkBt;
			wOkBt = (Button)mMemoryCheckDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(38);
				}
			});		    
		}		
	}

	private void Network_Check_Dialog(){        
		if(mNetworkCheckDialog==null||!mNetworkCheckDialog.isShowing()){              

			mNetworkCheckDialog = new Dialog(this);
			mNetworkCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mNetworkCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mNetworkCheckDialog.show();
			mNetworkCheckDialog.setContentView(R.layout.network_check_dialog);
			mNetworkCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mNetworkCheckDialog.findViewById(R.id.network_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 37;			

			Button wOkBt;
			wOkBt = (Button)mNetworkCheckDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(37);
				}
			});		    
		}
	}

	private void Cancel_Update_Dialog(){        
		if(mCancelUpdateDialog==null||!mCancelUpdateDialog.isShowing()){              

			mCancelUpdateDialog = new Dialog(this);
			mCancelUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCancelUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mCancelUpdateDialog.show();
			mCancelUpdateDialog.setContentView(R.layout.cancel_update_dialog);
			mCancelUpdateDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);	
			setDefaultTypeface(wMainLayout);
			TextView wCancelDialogTitle = (TextView)mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog_title);		
			// Locale 7 gets a smaller title (16 against 23.33), both scaled by density and display
			// ratio into raw pixels; for example density 2 and ratio 1 gives 32 px against about
			// 46.7 px.
			switch(locale_index){
				case 7 :
					float wResizeSize = 16.0f * mDensity * mDisplayRatioDP;
					wCancelDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;

				default :					
					wResizeSize = (float)(23.33 * mDensity * mDisplayRatioDP);
					wCancelDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}	
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 36;			

			TextView wContentSub = (TextView)mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog_content_sub);
			// The sub text appears only for update states 6 and above.
			if(mUpdateState>=6){
				wContentSub.setVisibility(View.VISIBLE);
			}else{
				wContentSub.setVisibility(View.GONE);
			}

			Button wCancelBt;
			wCancelBt = (Button)mCancelUpdateDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// This only dismisses the dialog; the dismiss listener below then clears the
					// open flag and pops id 36.
					if(mCancelUpdateDialog!=null&&mCancelUpdateDialog.isShowing()){
						mCancelUpdateDialog.dismiss();
					}
				}
			});	

			Button wOkBt;
			wOkBt = (Button)mCancelUpdateDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling during a download only raises a flag; the download code is
					// expected to read it and stop on its own.
					if(mIsCdnDownloading){
						mIsNeedCancelCdnUpdate = true;
					}
					mIsOpenedUpdateCancelDialog = false;
					/**
					 * OPP Cancel
					 **/
					if(mBluetoothFileTransfer != null){					

						StopOppTransfer wStopOppThread = new StopOppTransfer();
						wStopOppThread.start();
						
						if(MainView.spp_connected){
							if(D) Log.i(TAG,"BT Disconnection selected");
							// A profile change is requested before the socket thread is cancelled
							// 100 ms later, so the request can go out on the still open link
							// first.
							Bluetooth_Profile_Management(0,255,0);

							// The timer only delays the work; onTick does nothing and onFinish
							// runs once after 100 ms.
							new CountDownTimer(100,10){
								@Override
								public void onTick(long millisUntilFinished) {
								}
								@Override
								public void onFinish() {
									// The null checks cover the service or thread having been
									// cleared during the delay.
									if(AudioConService != null && AudioConService.mConnectedThread != null) {
										AudioConService.mConnectedThread.cancel();
										AudioConService.mConnectedThread = null;
									}
									MainView.Device_Name=getResources().getString(R.string.setting_not_connected);       
									// The address is reset to empty rather than null, so code
									// reading it needs no null check.
									mConnectedDeviceAddress="";
								}
							}.start();
						}

					}

					// Dismissing triggers the dismiss listener, which calls Dismiss_Dialog(36)
					// once for both buttons and for any other way the dialog closes.
					if(mCancelUpdateDialog!=null){
						mCancelUpdateDialog.dismiss();
					}
					if(mUpdateDialog!=null&&mUpdateDialog.isShowing()){
						mUpdateDialog.dismiss();
					}

				}
			});		    
			// All ways of closing the dialog end here, so the id pushed when it opened is removed
			// in exactly one place.
			mCancelUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					mIsOpenedUpdateCancelDialog = false;
					Dismiss_Dialog(36);
				}
			}); 
		}
}
	
	private void  Update_Dialog(){

		// A new dialog is built only when none is showing, so repeated calls while it is open do
		// nothing and do not push a second entry onto Showing_Dialog_ID.
		if(mUpdateDialog==null || !mUpdateDialog.isShowing()){

			mUpdateDialog = new Dialog(NewMainControll.this);

			mUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			mUpdateDialog.getWindow().setGravity( Gravity.TOP);
			mUpdateDialog.show();
			// The content view is set right after show(), and every findViewById call below
			// depends on this layout already being in place.
			mUpdateDialog.setContentView(R.layout.update_dialog);
			mUpdateDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout)mUpdateDialog.findViewById(R.id.update_dialog);;
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult;
			// Only explicit pixel sizes are scaled; FILL_PARENT and WRAP_CONTENT are negative flag
			// values and must stay untouched. For example, a width of 600 with mDisplayRatioDP 1.5
			// gives 900.5, which rounds to 900.
			if(wParam.width != LayoutParams.FILL_PARENT&& wParam.width !=LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.width*mDisplayRatioDP)+0.5f);
				wParam.width=wResult;
			}
			if(wParam.height != LayoutParams.FILL_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.height*mDisplayRatioDP)+0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);
			
			// Offsetting the window by the tab host's top margin lines the top-gravity dialog up
			// with the tab host instead of the screen edge.
			android.view.WindowManager.LayoutParams wWindowParam = mUpdateDialog.getWindow().getAttributes();
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			wWindowParam.y = param.topMargin;

			mUpdateDialog.getWindow().setAttributes(wWindowParam);

			//기기별로 size정해지는 부분 resize해야 함 + default typeface 정해져야 함
			//allResizingView 에서는 dialog layout이 아닌 실제 dialog contents layout을 입력
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			float wResizeSize;
			TextView wUpdateDialogTitle = (TextView)mUpdateDialog.findViewById(R.id.title);
			// Any locale_index outside 0 to 7 falls to the default case and gets the 27 size.
			switch(locale_index){
			case 0://Korean
			case 1://English
			case 2://Japanese
			case 3://Chinese
			case 4://Spanish
			case 5://German
			default:
				// The size is in pixels: 27 × density × ratio. For example, density 2.0 with ratio
				// 1.5 gives 81 px.
				wResizeSize = (float)(27*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 6://Portuguese
				wResizeSize = (float)(24*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 7:
				wResizeSize = (float)(18*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}
			
			

			// The index is raised before the write, so slot 0 is never used and the ten-element
			// array holds at most nine open dialogs. Dismiss_Dialog(35) in the dismiss listener is
			// the matching removal.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 35;

			mUpdateDialogTitle = (TextView)mUpdateDialog.findViewById(R.id.title);

			mVersionCheckLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_version_check_layout);
			mVersionCheckCompleteLayout = (LinearLayout)mUpdateDialog.findViewById(R.id.update_dialog_version_check_complete_layout);
			mVersionCheckCompleteDeviceName = (TextView)mUpdateDialog.findViewById(R.id.device_name);
			mVersionCheckCompleteResult = (TextView)mUpdateDialog.findViewById(R.id.version_check_complete_text);

			mDownloadLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_download_layout);
			mDownloadDeviceName = (TextView)mUpdateDialog.findViewById(R.id.download_device_name);
			mDownloadProgressText = (TextView)mUpdateDialog.findViewById(R.id.download_progress_text);
			mDownloadCompleteText = (TextView)mUpdateDialog.findViewById(R.id.download_complete_text);
			mUpdateCompleteText = (TextView)mUpdateDialog.findViewById(R.id.update_complete_text);
			mDownloadAlertText = (TextView)mUpdateDialog.findViewById(R.id.download_alert_text);
			mDownloadProgressBar = (ProgressBar)mUpdateDialog.findViewById(R.id.download_progress_bar);
			mDownloadErrorLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_download_error_layout);
			mErrorDeviceName = (TextView)mUpdateDialog.findViewById(R.id.error_device_name);

			mUpdateDialogButtonLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.bottom_layout);

			mUpdateDialogCancelBt = (Button)mUpdateDialog.findViewById(R.id.bt_cancel);
			mUpdateDialogUpdateBt = (Button)mUpdateDialog.findViewById(R.id.bt_update);
			mUpdateDialogOkBt = (Button)mUpdateDialog.findViewById(R.id.bt_ok);
			mUpdateDialogRetryBt = (Button)mUpdateDialog.findViewById(R.id.bt_retry);			

			mVersionCheckLayout.setVisibility(View.GONE);
			mVersionCheckCompleteLayout.setVisibility(View.GONE);
			mDownloadLayout.setVisibility(View.GONE);
			mDownloadErrorLayout.setVisibility(View.GONE);
			mUpdateDialogButtonLayout.setVisibility(View.GONE);

			mDownloadProgressBar.setIndeterminate(false);
			mDownloadProgressBar.setMax(100);
			mDownloadProgressBar.incrementProgressBy(1);

			mIsNeedKeepUpdateState = false;
			
			// A false Dialog_Data_init keeps the previous update state for this one opening only.
			// The flag is set back to true, so the next opening resets everything again.
			if(Dialog_Data_init == true)
			{
				mDownloadProgressBar.setProgress(0);

				((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				mUpdateState = 0;
				mVersionChkCnt = 0;
				sv.mIsCheckingIdx = -1;

				mDownloadedSize = 0;
				mOppProgress = 0;
				if(D) Log.i("opp_test","downloaded size reset");

				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;
				mCdnFirmwareInfoList.clear();

				mIsCdnDownloading = false;
				//clear all lists when dialog is shown
				mSuccessSendOppFirstPacket = false;
				
				for(int i=0; i<sv.mFirmwareInfoList.size(); i++){
					sv.mFirmwareInfoList.get(i).clear();
				}
				mMsgDoubleCheckTransferReady = false;
			}
			else{
				Dialog_Data_init = true;
			}

			// This branch only runs when the reset above was skipped, since the reset clears both
			// values. mImageSize must hold a plain integer, or parseInt throws. For example,
			// 5,000,000 downloaded of 20,000,000 shows 25%.
			if(mIsCdnDownloading && mImageSize!=null){
				int wImageSize = Integer.parseInt(mImageSize);
				int progress = (int)(((double)mDownloadedSize/(double)wImageSize)*100);
				mDownloadProgressBar.setProgress(progress);
				mDownloadProgressText.setText(((Integer)progress).toString()+"%");
			}
			else if(mBluetoothFileTransfer!=null){
				mDownloadProgressBar.setProgress(mOppProgress);
				mDownloadProgressText.setText(((Integer)mOppProgress).toString()+"%");
			}


			// The listeners are attached after renewUpdateDialog, which selects the visible layout
			// from mUpdateState. Every layout was hidden above, so this call decides what appears.
			renewUpdateDialog();

			mUpdateDialogUpdateBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {					
					Vibration();

					

					ConnectivityManager cManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

					// Either mobile or Wi-Fi must be connected. Both results may be null on
					// devices lacking that network type, so each is null-checked before use.
					if( (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())){

						// At least 20 MiB (20,971,520 bytes) of external storage is required
						// before the version check begins.
						if(MemoryStatus.externalMemoryAvailable() && MemoryStatus.getAvailableExternalMemorySize() >= (20*(1024*1024))){
							if(D) Log.i("RESPONSE", "available memory space : " + MemoryStatus.formatSize(MemoryStatus.getAvailableExternalMemorySize()));
							Update_Check_Dialog();
						}
						else{
							if(D) Log.i("RESPONSE", "available memory space : " + MemoryStatus.formatSize(MemoryStatus.getAvailableExternalMemorySize()));
							if(D) Log.i("RESPONSE", "memory space error");
							Memory_Check_Dialog();
						}
					}
					else{
						Network_Check_Dialog();
					}
				}					
			});


			mUpdateDialogRetryBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					Vibration();
					
					mIsHiddenMode = false;
					// Retry removes any partly downloaded image first, so the next download starts
					// from an empty file. The state then returns to 0.
					if(mDownloadPath!=null){
						File wDownloadFile = new File(mDownloadPath);
						if(wDownloadFile.exists()){
							wDownloadFile.delete();
						}
					}

					mUpdateState = 0;
					mVersionChkCnt = 0;
					sv.mIsCheckingIdx = -1;
					mDownloadedSize = 0;
					cdnURL = null;
					mImageVer = null;
					mImageSize = null;
					mImageName = null;
					mCdnFirmwareInfoList.clear();
					for(int i=0; i<sv.mFirmwareInfoList.size(); i++){
						sv.mFirmwareInfoList.get(i).clear();
					}

					renewUpdateDialog();

				}

			});


			mUpdateDialogCancelBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					mIsOpenedUpdateCancelDialog = true;
					Cancel_Update_Dialog();
				}

			});

			mUpdateDialogOkBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if( mUpdateDialog != null && mUpdateDialog.isShowing()){
						mUpdateDialog.dismiss();
					}
				}

			});

			Button wBackBt = (Button)mUpdateDialog.findViewById(R.id.bt_back);

			wBackBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					Vibration();

					// while an update step is running, ask before cancelling
					if( mUpdateState == 3
							|| mUpdateState == 5 
							|| mUpdateState == 6 ){
						mIsOpenedUpdateCancelDialog = true;
						Cancel_Update_Dialog();
					}
					else{
						// Taken together, this dismisses unless the current entry's complete
						// result is enabled, the state is 8 and SPP is still connected. Only that
						// case keeps the dialog open. sv.mIsCheckingIdx must point at a valid list
						// entry here.
						if( mUpdateDialog != null && mUpdateDialog.isShowing() 
								&& ((sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable()   && 
								mUpdateState != 8) || 
								!sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() || MainView.spp_connected == false)){


							mUpdateDialog.dismiss();
						}
					}
				}
			});

			mUpdateDialog.setOnKeyListener(new OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

					// The same back handling applies to the hardware key. Returning true consumes
					// the key, and returning false lets the dialog's default back handling dismiss
					// it.
					if( ( keyCode == KeyEvent.KEYCODE_BACK ) && (event.getAction() == KeyEvent.ACTION_DOWN)){
						if( mUpdateState == 3
								|| mUpdateState == 5 
								|| mUpdateState == 6 ){
							mIsOpenedUpdateCancelDialog = true;
							Cancel_Update_Dialog();
							return true;
						}
						else{
							// As with the on-screen back button, the key is consumed only when the
							// complete result is enabled, the state is 8 and SPP is connected.
							// Every other case falls through to false and the dialog closes.
							if( (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() 
									&& mUpdateState != 8) || !sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() ){
								return false;
							}
							else if (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() && MainView.spp_connected){
								return true;
							}		
						}
					}
					return false;
				}

			});
			
			mUpdateDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					// This removes the entry pushed when the dialog opened. It runs on every
					// dismissal, even when the update state is kept.
					Dismiss_Dialog(35);
					
					// mIsNeedKeepUpdateState is cleared on every opening. If it is set true before
					// dismissal, the download file, mode and update state all survive the close.
					if(mIsNeedKeepUpdateState == false)
					{
						mIsHiddenMode = false;
						sv.mCurDownloadingFirmType = -1;
						
						// States 6 and 7 are the ones where a transfer is underway. State 8 and
						// above are past it, so no end message is sent for them.
						if(mUpdateState >= 6 && mUpdateState < 8){
							SendMessage(12,3);
							//spp 연결 여부와 상관 없이 transfer 종료로 간주
						}
						
						if(mDownloadPath!=null){
							File wDownloadFile = new File(mDownloadPath);
							if(wDownloadFile.exists()){
								wDownloadFile.delete();
							}
						}

						mUpdateState = 0;
						mTestModeCompleteDoubleChk = true;

						// Orientation is released from the portrait lock. With auto-rotate on, the
						// sensor decides. Otherwise the orientation is fixed to whichever side of
						// the display is currently longer, with a square display counting as
						// portrait.
						try {
							if(Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1){
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
							}
							else{
								DisplayMetrics displayMetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
								int height = displayMetrics.heightPixels;
								int width =  displayMetrics.widthPixels;
								if(height >= width)
									NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								else
									NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						} catch (SettingNotFoundException e) {
							e.printStackTrace();
							DisplayMetrics displayMetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
							int height = displayMetrics.heightPixels;
							int width =  displayMetrics.widthPixels;
							if(height >= width)
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							else
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}

				}

			});

		}

	}

	/**
	 * This reports whether the cancel confirmation was requested from this dialog. The flag is set
	 * by the cancel button, the back button and the back key, and is never cleared here.
	 */
	public boolean getIsOpenedUpdateCancelDialog(){

		return mIsOpenedUpdateCancelDialog;
	}

	//Help Dialog
	private void Help_Dialog(){

		// The help dialog follows the same build-once rule and the same pixel scaling as the
		// update dialog.
		if(mHelpDialog==null || !mHelpDialog.isShowing()){

			mHelpDialog = new Dialog(NewMainControll.this);


			mHelpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mHelpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			mHelpDialog.getWindow().setGravity( Gravity.TOP);
			mHelpDialog.show();
			mHelpDialog.setContentView(R.layout.help_dialog);
			mHelpDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout)mHelpDialog.findViewById(R.id.help_dialog);;
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult;
			if(wParam.width != LayoutParams.FILL_PARENT&& wParam.width !=LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.width*mDisplayRatioDP)+0.5f);
				wParam.width=wResult;
			}
			if(wParam.height != LayoutParams.FILL_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.height*mDisplayRatioDP)+0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);		
			
			android.view.WindowManager.LayoutParams wWindowParam = mHelpDialog.getWindow().getAttributes();
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			wWindowParam.y = param.topMargin;

			mHelpDialog.getWindow().setAttributes(wWindowParam);

			//기기별로 size정해지는 부분 resize해야 함 + default typeface 정해져야 함
			//allResizingView 에서는 dialog layout이 아닌 실제 dialog contents layout을 입력
			ImageView wSettingGuideImg = (ImageView)mHelpDialog.findViewById(R.id.help_dialog_content_img3_2);
			TextView wGuideHelp = (TextView)mHelpDialog.findViewById(R.id.help_dialog_content_guide2_help);

			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			float wResizeSize;
			// For a locale_index outside 0 to 7, the guide image and text size stay as the layout
			// defines them. The German, Portuguese and case 7 variants use 9 instead of 11 for the
			// help text.
			switch(locale_index){
			case 0://Korean
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_kor);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);

				break;
			case 1://English
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_eng);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 2://Japanese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_jap);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 3://Chinese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_chn);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 4://Spanish
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_esp);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 5://German
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_deu);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 6://Portuguese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_por);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 7:
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_fra);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}

			// Help is tracked with ID 1 on the same stack, and Dismiss_Dialog(1) in its dismiss
			// listener pops it.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 1;

			TextView wTitle = (TextView)mHelpDialog.findViewById(R.id.title);
			wTitle.setTypeface(mTypefaceLight);

			Button wBackBt = (Button)mHelpDialog.findViewById(R.id.bt_back);

			wBackBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if( mHelpDialog != null && mHelpDialog.isShowing()){
						mHelpDialog.dismiss();
					}
				}
			});


			mHelpDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					Dismiss_Dialog(1);	

				}

			});

		}

	}

    /**
     * Shows the power-off confirmation dialog unless one is already showing. OK always sends
     * SendMessage(0, 10, 0), then starts the Bluetooth teardown only while MainView.spp_connected
     * is true.
     */
    private void New_PowerOff_Dialog() {

        if (mPowerOffDialog == null || !mPowerOffDialog.isShowing()) {
            mPowerOffDialog = new Dialog(NewMainControll.this);
            // The no-title feature has to be requested before any content is set, so this call
            // must stay ahead of setContentView.
            mPowerOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPowerOffDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // show() runs before setContentView, so the views searched for below exist only after
            // this point. The same order is used in every dialog in this class.
            mPowerOffDialog.show();
            mPowerOffDialog.setContentView(R.layout.new_power_off_dialog);
            mPowerOffDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mPowerOffDialog.findViewById(R.id.poweroff_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative sentinel values, so scaling them would
            // turn them into meaningless sizes. Only explicit sizes are converted from dp, with
            // rounding to the nearest pixel. For example, 201 * 1.5 + 0.5 = 302.
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // The index is pre-incremented, so slot 0 is never written and the first open dialog
            // is recorded at index 1. The value 4 matches the ID passed to Dismiss_Dialog in the
            // dismiss listener.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 4;
            Button wOkBt = (Button) mPowerOffDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SendMessage(0, 10, 0);
                    if (MainView.spp_connected) {
                        if (D) Log.i(TAG, "BT Disconnection selected");
                        // The connected thread is closed only after a 3000 ms wait, so the profile
                        // request sent here is not cut off. The device name and address are
                        // cleared at the end of the same wait.
                        Bluetooth_Profile_Management(0, 255, 0);
                        new CountDownTimer(3000, 10) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {

                                // Both references are checked again because the service or its
                                // thread can change during the 3 seconds.
                                if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                    AudioConService.mConnectedThread.cancel();
                                    AudioConService.mConnectedThread = null;
                                }
                                MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
                                mConnectedDeviceAddress = "";
                            }
                        }.start();
                    }

                    Vibration();

                    if (mPowerOffDialog != null)
                        mPowerOffDialog.dismiss();
                }
            });

            Button wCancelBt = (Button) mPowerOffDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Vibration();

                    if (mPowerOffDialog != null)
                        mPowerOffDialog.dismiss();
                }
            });

            // Every way this dialog closes, whether OK, Cancel or dismiss(), passes through here.
            // That keeps the Dismiss_Dialog(4) bookkeeping to a single place.
            mPowerOffDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(4);
                }

            });
        }

    }


    /**
     * Shows the connecting dialog and closes the search, connect and connect-fail dialogs so they
     * do not stay stacked under it. It also starts both loading animations.
     */
    private void New_Connecting_Dialog() {

        if (mConnectingDialog == null || !mConnectingDialog.isShowing()) {
            mConnectingDialog = new Dialog(NewMainControll.this);
            mConnectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mConnectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mConnectingDialog.show();
            mConnectingDialog.setContentView(R.layout.new_connecting_dialog);
            mConnectingDialog.setCanceledOnTouchOutside(false);

            if (D) Log.i("UI_test", "connecting dialog");

            LinearLayout wMainLayout = (LinearLayout) mConnectingDialog.findViewById(R.id.connecting_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_ID[++Showing_Dialog_Index] = 6;

            if (mSearchDialog != null && mSearchDialog.isShowing())
                mSearchDialog.dismiss();
            if (mConnectDialog != null && mConnectDialog.isShowing())
                mConnectDialog.dismiss();
            if (mConnectFailDialog != null && mConnectFailDialog.isShowing())
                mConnectFailDialog.dismiss();

            ImageView wLoadingImg1 = (ImageView) mConnectingDialog.findViewById(R.id.loading_img1);
            ImageView wLoadingImg2 = (ImageView) mConnectingDialog.findViewById(R.id.loading_img2);

            // mLoadingAni1 and mLoadingAni2 must already be built before this method runs, because
            // they are used here without a null check.
            wLoadingImg1.startAnimation(mLoadingAni1);
            wLoadingImg2.startAnimation(mLoadingAni2);


            mConnectingDialog.setOnKeyListener(new Dialog.OnKeyListener()
            {
                public boolean onKey(DialogInterface aDialog, int aKeyCode, KeyEvent aEvent)
                {
                    final int keyCode = aKeyCode;
                    final KeyEvent event = aEvent;
                    // The key press acts only on key release, so one press opens the exit dialog
                    // once. The 50 ms delay lets this key event finish before a new dialog is
                    // shown.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        new CountDownTimer(50, 10)
                        {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish()
                            {
                                New_Exit_Dialog();
                            }
                        }.start();

                    }
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still runs as well.
                    return false;
                }
            });

            mConnectingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The progress-animation flag is cleared on every dismissal, not only on a
                    // successful connection.
                    mStartProgressAni = false;
                    Dismiss_Dialog(6);

                }

            });

        }

    }


    /**
     * Shows the notice for a disconnect by docking. It closes itself after 5 s, or earlier when OK
     * is pressed.
     */
    private void New_Disconnected_by_Docking_Dialog() {


        if (mDisconnectByDockingDialog == null || !mDisconnectByDockingDialog.isShowing()) {
            mDisconnectByDockingDialog = new Dialog(NewMainControll.this);
            mDisconnectByDockingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDisconnectByDockingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDisconnectByDockingDialog.show();
            mDisconnectByDockingDialog.setContentView(R.layout.new_disconnect_dialog_docking);
            mDisconnectByDockingDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mDisconnectByDockingDialog.findViewById(R.id.disconnect_dialog_docking);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // This dialog has no dismiss listener, so Dismiss_Dialog(28) is called directly by
            // both the timer and the OK button.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 28;

            // The docking and sound-sync dialogs share one timer field. Opening either one cancels
            // the other's pending auto-close before it sets up its own.
            if (Disconnect_Dialog_Show_Delay != null)
                Disconnect_Dialog_Show_Delay.cancel();
            // The timer runs for 5000 ms. Only onFinish matters, and the 200 ms ticks do nothing.
            Disconnect_Dialog_Show_Delay = new CountDownTimer(5000, 200) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    Dismiss_Dialog(28);
                }
            };
            Disconnect_Dialog_Show_Delay.start();

            Button wOkBt = (Button) mDisconnectByDockingDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Vibration();

                    Dismiss_Dialog(28);
                    // The timer is cancelled and set to null, so it cannot run Dismiss_Dialog(28)
                    // a second time after OK has already closed the dialog.
                    if (Disconnect_Dialog_Show_Delay != null) {
                        Disconnect_Dialog_Show_Delay.cancel();
                        Disconnect_Dialog_Show_Delay = null;
                    }
                }
            });
        }


    }


    /**
     * Shows the notice for a disconnect by sound sync. It has the same 5 s auto-close and shares
     * the timer with the docking notice.
     */
    private void New_Disconnected_by_Sound_Sync_Dialog() {


        if (mDisconnectBySoundSyncDialog == null || !mDisconnectBySoundSyncDialog.isShowing()) {
            mDisconnectBySoundSyncDialog = new Dialog(NewMainControll.this);
            mDisconnectBySoundSyncDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDisconnectBySoundSyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDisconnectBySoundSyncDialog.show();
            mDisconnectBySoundSyncDialog.setContentView(R.layout.new_disconnect_dialog_soundsync);
            mDisconnectBySoundSyncDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mDisconnectBySoundSyncDialog.findViewById(R.id.disconnect_dialog_soundsync);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // As with the docking dialog, Dismiss_Dialog(27) is called directly because no dismiss
            // listener is set.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 27;


            if (Disconnect_Dialog_Show_Delay != null)
                Disconnect_Dialog_Show_Delay.cancel();

            Disconnect_Dialog_Show_Delay = new CountDownTimer(5000, 200) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    Dismiss_Dialog(27);
                }
            };
            Disconnect_Dialog_Show_Delay.start();

            Button wOkBt = (Button) mDisconnectBySoundSyncDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    Dismiss_Dialog(27);

                    // Cancelling here stops the shared timer from closing the dialog again later.
                    if (Disconnect_Dialog_Show_Delay != null) {
                        Disconnect_Dialog_Show_Delay.cancel();
                        Disconnect_Dialog_Show_Delay = null;
                    }

                }
            });
        }


    }


    /**
     * Shows the exit confirmation. OK may send a final profile request and then finishes the
     * activity, while Cancel only closes the dialog.
     */
    private void New_Exit_Dialog() {

        if (mExitDialog == null || !mExitDialog.isShowing()) {
            mExitDialog = new Dialog(NewMainControll.this);
            mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mExitDialog.show();
            mExitDialog.setContentView(R.layout.new_exit_dialog);
            mExitDialog.setCanceledOnTouchOutside(false);

            LinearLayout wMainLayout = (LinearLayout) mExitDialog.findViewById(R.id.exit_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_ID[++Showing_Dialog_Index] = 21;
            Button wOkBt = (Button) mExitDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The timer runs for 110 ms with 10 ms ticks. The counter makes the profile
                    // request go out exactly once, on the second tick, and only if SPP is still
                    // connected. The activity is finished after the full 110 ms.
                    new CountDownTimer(110, 10) {
                        // This counter belongs to the timer object and hides the activity field
                        // with the same name.
                        int i = 0;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (i == 1 && MainView.spp_connected)
                                Bluetooth_Profile_Management(0, 255, 1);
                            i++;
                        }

                        @Override
                        public void onFinish() {
                            i = 0;
                            // The dialog is closed before finish(), so it is not left attached to
                            // a finishing activity. Closing it also runs the dismiss listener.
                            if (mExitDialog != null && mExitDialog.isShowing()) {
                                mExitDialog.dismiss();
                            }
                            finish();
                        }
                    }.start();

                    Vibration();

                }
            });

            Button wCancelBt = (Button) mExitDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if (mExitDialog != null)
                        mExitDialog.dismiss();
                }
            });

            // Every way this dialog closes passes through here, which keeps the Dismiss_Dialog(21)
            // bookkeeping in one place.
            mExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(21);
                }

            });
        }
    }


    /**
     * Sets the look of the DJ effect controls. Modes 0 to 3 highlight one of flanger, phaser,
     * chorus or delay, and mode 255 shows no effect selected. Any other mode leaves the buttons
     * unchanged but still updates the seek bar range and value.
     */
    private void setDjEffectMode(int aCurMode, int aCurValue) {
        switch(aCurMode) {
            case 0:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    // An animation from 1.0 to 1.0 with fill-after holds the layout at full
                    // opacity. This undoes the 0.4 dimming applied in mode 255.
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    // The seek bar is only re-enabled when mDjEffectSeekBarEnable allows it.
                    // Otherwise it keeps its current enabled state.
                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    // The selected button gets white text and the others get the muted gray. The
                    // same color rule applies in each case below.
                    mDjEffectBtFlanger.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 1:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 2:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 3:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.bt_effect_btn_act);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(255,255,255));
                }
                break;
            case 255:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    // This holds the layout at 40% opacity and disables the seek bar whatever the
                    // value of mDjEffectSeekBarEnable.
                    AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);
                    mDjEffectSeekBar.setEnabled(false);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
        }

        // The maximum is set before the progress, so a value up to 15 is not clamped against an
        // older, smaller maximum. Values outside 0 to 15 are clamped by SeekBar.
        mDjEffectSeekBar.setMax(15);
        mDjEffectSeekBar.setProgress(aCurValue);
    }


	
	/**
	 * Highlights at most one of the four scratch/voice buttons. Mode 0 is Scratch and 1 to 3 are
	 * Voice1 to Voice3. The chosen one gets the active background and white text, and the rest get
	 * the selector background and grey text (172, 171, 183). Mode 255 clears them all. Any other
	 * value changes nothing, so the previous highlight stays.
	 */
	private void setDjEffectScratchMode(int aCurMode) {
		switch(aCurMode){
		case 0:
			// Each case resets every button, not just the chosen one, so the last highlight never
			// carries over. A new mode has to set all four buttons the same way.
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 1:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 2:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 3:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.bt_effect_btn_act);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 255:
			// no effect selected: all buttons inactive
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		}
		
	}
	
	/**
	 * Dims one tab to 40% opacity and keeps the other fully opaque. Each animation runs from a
	 * value to the same value, so it sets a fixed alpha rather than fading. setFillAfter(true)
	 * keeps that alpha after the animation ends; without it the dimmed tab would jump back to full
	 * opacity. Any mode other than 0 or 1 leaves both tabs as they were.
	 */
	private void setDjProMode(int aCurMode) {
		// Both animation objects are built on every call, so a tab never shares one with the
		// other.
		AlphaAnimation on = new AlphaAnimation(1, 1);	
		AlphaAnimation off = new AlphaAnimation(0.4f, 0.4f);		
		on.setFillAfter(true);	
		off.setFillAfter(true);	
		switch(aCurMode){
		case 0:
			mDjProClubTab.startAnimation(on);
			mDjProFootBallTab.startAnimation(off);
			break;
		case 1:
			mDjProClubTab.startAnimation(off);
			mDjProFootBallTab.startAnimation(on);
			break;
		}
	}

	 /**
	  * Shows the DJ mode dialog (effect, scratch with voice, scratch jog and pro pads)
	  * unless it is already showing.
	  */
	 public void DJ_Mode_Dialog(){ 
	                    if( ( mDjModeDialog == null ) || ( mDjModeDialog.isShowing() == false ) ) {

	                        mDjModeDialog = new Dialog(NewMainControll.this);
	                        mDjModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                        mDjModeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	                        mDjModeDialog.show();
	                        // The content view is set after show(), so the findViewById calls
	                        // below run against the inflated dialog layout; all later lookups
	                        // depend on this order.
	                        mDjModeDialog.setContentView(R.layout.dj_mode_dialog);
	                        mDjModeDialog.setCanceledOnTouchOutside(false);
	                        mDjModeDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

	                        final ScrollView wMainLayout = (ScrollView) mDjModeDialog.findViewById(R.id.dj_mode_dialog);
	                        FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
	                        wParam.width = (int) mMainWidthPx;
	                        wParam.height = (int) mMainHeightPx;
	                        wMainLayout.setLayoutParams(wParam);
	                    	
	                    	WindowManager.LayoutParams wWindowParam = mDjModeDialog.getWindow().getAttributes();
	                    	// Drops the dialog down by the tab host's top margin so it lines up
	                    	// with the main content area instead of covering the top bar.
	                    	wWindowParam.y = ((FrameLayout.LayoutParams)mTabHost.getLayoutParams()).topMargin;
	                    	mDjModeDialog.getWindow().setAttributes(wWindowParam);

	                        allResizingView(wMainLayout);
	                        setDefaultTypeface(wMainLayout);

	                        // The index is incremented before writing, so slot 0 of
	                        // Showing_Dialog_ID is never filled by this path and the array holds
	                        // at most nine stacked entries before the index runs past its length
	                        // of 10.
	                        Showing_Dialog_Index++;
	                        // 32 is this dialog's ID in the showing stack; the dismiss listener
	                        // passes the same value to Dismiss_Dialog, so the two must stay equal.
	                        Showing_Dialog_ID[Showing_Dialog_Index] = 32;

	                        // Get the new dialog components ID.
	                        mDjEffectLayout         = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_layout);
	                        mDjEffectBtFlanger      = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_flanger);
	                        mDjEffectBtPhaser       = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_phaser);
	                        mDjEffectBtChorus       = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_chorus);
	                        mDjEffectBtDelay        = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_delay);
	                        mDjEffectSeekBarLayout  = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_seekbar_layout);
	                        mDjEffectSeekBar        = (SeekBar)mDjModeDialog.findViewById(R.id.dj_effect_seekbar);
	                        mDjEffectScratchLayout  = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_scratch_layout);
	                        mDjEffectScratchBtScratch = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_scratch);
	                        mDjEffectScratchBtVoice1  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice1);
	                        mDjEffectScratchBtVoice2  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice2);
	                        mDjEffectScratchBtVoice3  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice3);
	                        mDjScratchLayout        = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_scratch_layout);
	                        mDjScratchJog           = (RotaryKnobView)mDjModeDialog.findViewById(R.id.dj_scratch_jog);
	                        mDjModeStroke1          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke1);
	                        mDjModeStroke2          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke2);
	                        mDjModeStroke3          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke3);                        
	                        mDjProLayout            = (RelativeLayout )mDjModeDialog.findViewById(R.id.dj_pro_layout);
	                        mDjProClubTab 			= (Button) mDjModeDialog.findViewById(R.id.dj_pro_club_tab);
	                        mDjProFootBallTab 		= (Button) mDjModeDialog.findViewById(R.id.dj_pro_football_tab);
	                        mDjProDronePad[0]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad1);
	                        mDjProDronePad[1]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad2);
	                        mDjProDronePad[2]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad3);
	                        mDjProDronePad[3]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad4);
	                        mDjProDronePad[4]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad5);
	                        mDjProDronePad[5]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad6);
	                        
	                        final Button wBackBt = (Button) mDjModeDialog.findViewById(R.id.bt_back) ;

	                        // Set layout to invisible                        
	                        mDjEffectLayout.setVisibility(View.GONE);
	                        mDjScratchLayout.setVisibility(View.GONE);
	                        mDjEffectScratchLayout.setVisibility(View.GONE);
	                        mDjProLayout.setVisibility(View.GONE);
	                        mDjModeStroke1.setVisibility(View.GONE);
	                        mDjModeStroke2.setVisibility(View.GONE);
	                        mDjModeStroke3.setVisibility(View.GONE);

	                        // Check features: 21 = effect, extended 0 = scratch with voice, 23 = scratch, 22 = pro
	                        if( sv.Feature_Check(21) == true ){
	                            mDjEffectLayout.setVisibility(View.VISIBLE);
	                            if( sv.mDjEffectEnable == false ){
	                                mDjEffectSeekBarEnable = false;
	                                final AlphaAnimation wAlphaAnim = new AlphaAnimation(0.4F,0.4F);
	                                wAlphaAnim.setFillAfter(true);
	                                mDjEffectLayout.startAnimation(wAlphaAnim);
	                                mDjEffectBtFlanger.setEnabled(false);
	                                mDjEffectBtPhaser.setEnabled(false);
	                                mDjEffectBtChorus.setEnabled(false);
	                                mDjEffectBtDelay.setEnabled(false);
	                                mDjEffectSeekBar.setEnabled(false);
	                            }
	                            else{
	                                mDjEffectSeekBarEnable = true;
	                                final AlphaAnimation wAlphaAnim = new AlphaAnimation(1,1F);
	                                wAlphaAnim.setFillAfter(true);
	                                mDjEffectLayout.startAnimation(wAlphaAnim);
	                                mDjEffectBtFlanger.setEnabled(true);
	                                mDjEffectBtPhaser.setEnabled(true);
	                                mDjEffectBtChorus.setEnabled(true);
	                                mDjEffectBtDelay.setEnabled(true);
	                                mDjEffectSeekBar.setEnabled(true);
	                            }
	                        }                        
	                        if( sv.Extended_Feature_Check(0) == true ){mDjEffectScratchLayout.setVisibility(View.VISIBLE);}
	                        if( sv.Feature_Check(23) == true ){mDjScratchLayout.setVisibility(View.VISIBLE);}
	                        if( (sv.Feature_Check(21) == true) && (sv.Extended_Feature_Check(0) == true) ){mDjModeStroke1.setVisibility(View.VISIBLE);}
	                        if( ((sv.Feature_Check(21) == true) || (sv.Extended_Feature_Check(0) == true)) && (sv.Feature_Check(23) == true) ){mDjModeStroke2.setVisibility(View.VISIBLE);}
	                        if( sv.Feature_Check(22) == true ){mDjProLayout.setVisibility(View.VISIBLE);}
	                        if( ((sv.Feature_Check(21) == true) || (sv.Extended_Feature_Check(0) == true) || (sv.Feature_Check(23) == true)) && (sv.Feature_Check(22) == true) ){mDjModeStroke3.setVisibility(View.VISIBLE);}

	                        // Get current value to set values
	                        if( sv.mDjEffectMode == 0xFF ){setDjEffectMode(sv.mDjEffectMode, 8);}
	                        else{setDjEffectMode(sv.mDjEffectMode, sv.mDjEffectValue[sv.mDjEffectMode]);}
	                        setDjEffectScratchMode(sv.mDjEffectScratchMode);
	                        if( Dialog_Data_init == false ){Dialog_Data_init = true;}

	                        // Make dj effect seekbar handler mark drawable
	                        Bitmap wDjEffectValThumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bt_dj_handler_nor);
	                        // Thumb side in pixels, rounded to nearest: for example density 2.0
	                        // and ratio 1.0 give 30.67 * 2.0 + 0.5 = 61.84, so 61 px. Width and
	                        // height use the same formula, keeping the thumb square.
	                        int wDjEffectValWidth = (int)( (30.67*mDensity*mDisplayRatioDP) + 0.5) ;
	                        int wDjEffectValHeight = (int)( (30.67*mDensity*mDisplayRatioDP) + 0.5) ;
	                        Bitmap wDjEffectValThumbBmpFin = Bitmap.createScaledBitmap(wDjEffectValThumbBmp, wDjEffectValWidth, wDjEffectValHeight, true);
	                        Drawable wDjEffectValThumb=new BitmapDrawable(getResources(), wDjEffectValThumbBmpFin);
	                        mDjEffectSeekBar.setThumb(wDjEffectValThumb);

	                        mDjEffectBtFlanger.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                // Pressing the button of the active effect turns effects off
	                                // (mode 0xFF, seekbar back to 8); pressing any other effect
	                                // button selects it. The phaser, chorus and delay handlers
	                                // follow the same toggle with modes 1, 2 and 3.
	                                if(sv.mDjEffectMode == 0) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    // Byte 0 carries the mode and bytes 1 to 4 the stored
	                                    // values of the four effects; the buffer has six bytes but
	                                    // the length passed to SendMessage is 5, so the last byte
	                                    // is not part of the message.
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(0, 8);    
	                                    wSendData[0] = (byte) 0x00;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                // Command 42 sets the DJ effect; it is sent after
	                                // setDjEffectMode has updated the local state.
	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtPhaser.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 1) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(1, 8);    
	                                    wSendData[0] = (byte) 0x01;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtChorus.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 2) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(2, 8);    
	                                    wSendData[0] = (byte) 0x02;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtDelay.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 3) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(3, 8);    
	                                    wSendData[0] = (byte) 0x03;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });  

	                        mDjEffectScratchBtScratch.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                // Same toggle as the effect buttons: tapping the active
	                                // scratch mode sends 0xFF to turn it off, otherwise the
	                                // button's mode 0..3 is selected and sent with command 45.
	                                if(sv.mDjEffectScratchMode == 0) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x00);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x00);                        
	                                }
	                            }
	                        });

	                        mDjEffectScratchBtVoice1.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 1) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x01);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x01);                        
	                                }
	                            }
	                        });    

	                        mDjEffectScratchBtVoice2.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 2) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x02);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x02);                        
	                                }
	                            }
	                        });    

	                        mDjEffectScratchBtVoice3.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 3) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x03);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x03);                        
	                                }
	                            }
	                        });                          

	                        // SeekBar setting
	                        mDjEffectSeekBar.setMax(15);

	                        if( sv.mDjEffectMode == 0xFF ){mDjEffectSeekBar.setProgress(8);}
	                        else{mDjEffectSeekBar.setProgress(sv.mDjEffectValue[sv.mDjEffectMode]);}

	                        mDjEffectSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	                            @Override
	                            public void onStopTrackingTouch(SeekBar seekBar) {                    
	                             Vibration();
	                                setDjEffectMode(sv.mDjEffectMode, seekBar.getProgress()); 
	                                if(D) Log.i("dj_test","dj effect value changed");
	                                byte[] wSendData = new byte[6];
	                                // Only sent when the touch ends, not on every progress step,
	                                // so dragging produces a single message. The new value is
	                                // copied into bytes 1 to 4 alike, unlike the effect buttons,
	                                // which send each effect's own stored value.
	                                wSendData[0] = (byte)sv.mDjEffectMode;    
	                                wSendData[1] = (byte)seekBar.getProgress();
	                                wSendData[2] = wSendData[1];
	                                wSendData[3] = wSendData[1];
	                                wSendData[4] = wSendData[1];
	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);
	                            }

	                            @Override
	                            public void onStartTrackingTouch(SeekBar seekBar) {
	                                // Do nothing
	                            }

	                            @Override
	                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	                                // Do nothing
	                            }
	                        });


	                        // Set DJ Scratch Jog layout params
	                        RelativeLayout.LayoutParams wJogParam = (RelativeLayout.LayoutParams) mDjScratchJog.getLayoutParams();
	                        mDjScratchJog.setSize(wJogParam.width, wJogParam.height);
	                        // The knob turns through 0..357 degrees.
	                        mDjScratchJog.setKnobMaxMin(357, 0);
	                        mDjScratchJog.setKnobListener(new RotaryKnobView.RotaryKnobListener() {

	                            @Override
	                            public void onKnobChanged( int changeValue, float TransformValue) {
	                                // Only the sign of changeValue matters: a positive change
	                                // sends scratch value 1 and anything else, including zero,
	                                // sends 2, using command 44.
	                                if(changeValue > 0) {
	                                    Vibration();
	                                    sv.mDjEffectScratch = 1 ;
	                                    if(D) Log.i("dj_test","dj scratch left action");
	                                    SendMessage(sv.Get_Major_Type(), 44, 1);
	                                }
	                                else {
	                                    Vibration();
	                                    sv.mDjEffectScratch = 2 ;
	                                    if(D) Log.i("dj_test","dj scratch right action");
	                                    SendMessage(sv.Get_Major_Type(), 44, 2);
	                                }
	                            }
	                        });

	                        // Applies the stored pro mode before the tab listeners are attached,
	                        // so the tabs show the device's current state when the dialog opens.
	                        setDjProMode(sv.mDjProMode);
	                        mDjProClubTab.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();
	                                setDjProMode(0);
	                                // Command 43 with byte 0 = pro mode (0 club, 1 football) and
	                                // byte 1 = 0, meaning no pad is pressed.
	                                byte[] wSendData = new byte[2];
	                                wSendData[0] = (byte)0x00;
	                                wSendData[1] = (byte)0x00;
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							});
	                        
	                        mDjProFootBallTab.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();
	                                setDjProMode(1);
	                                byte[] wSendData = new byte[2];
	                                wSendData[0] = (byte)0x01;
	                                wSendData[1] = (byte)0x00;
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							});
	                        
	                        View.OnClickListener wDronePadClickListener = new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();        
	                             
	                             // Stays -1 if the clicked view matches no pad, and 1 << -1 would
	                             // then set the top bit, so the listener must only be attached to
	                             // the six pads.
	                             int wSelectedButtonIndex = -1;
	                             
	                            for (int i = 0; i < mDjProDronePad.length; ++i) {
	                            	if (mDjProDronePad[i].getId() ==v.getId()) {
									wSelectedButtonIndex = i;
									break;
								}
								}
	                            if(D) Log.i("dj_test",wSelectedButtonIndex + " is selected");
	                            byte[] wSendData = new byte[2];
	                            wSendData[0] = (byte)sv.mDjProMode;
	                            // One bit per pad
	                            wSendData[1] = (byte)(1 << wSelectedButtonIndex);
	                               
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							};
	                        // One shared listener is used for all pads; each pad is told apart by
	                        // comparing view IDs, so every pad needs a distinct ID in the layout.
	                        for(Button wPad : mDjProDronePad) {
	                        	wPad.setOnClickListener(wDronePadClickListener);
                       	}
	                        
	                        wBackBt.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Vibration();
									if(mDjModeDialog != null)mDjModeDialog.dismiss();
								}
							});

	                        // The dismiss listener covers both the back button and any other
	                        // dismissal, so the dialog stack entry 32 is always removed once.
	                        mDjModeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	                            @Override
	                            public void onDismiss(DialogInterface dialog) {
	                                Dismiss_Dialog(32);
	                            }
	                        });                        
	                    }
	        
	    	}

    private void updateListItemBySelectedTab(int aListType) {
        // Only a dialog that is on screen is updated; otherwise nothing is requested.
        if (mFileListDialog == null || !mFileListDialog.isShowing()) {
            return;
        }
        switch (aListType) {
            case 0:
                mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
                mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
                mFileListView.setAdapter(mFolderListAdapter);
                if (D) Log.i("UI_test", "total folder : " + sv.mTotalFolderAtFolderTab);
                // -1 means the folder total is not known yet, so the request asks for data from
                // index 0.
                if (sv.mTotalFolderAtFolderTab == -1) {
                    byte[] buffer = new byte[3];
                    buffer[0] = 0x02;
                    buffer[1] = 0x00;
                    buffer[2] = 0x00;

                    SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                } else {
                    /* request additional data */
                    if (sv.mTotalFolderAtFolderTab > sv.mFolderInfoArray.size()) {
                        /* fill the buffer with need number and data start index */
                        byte[] buffer = new byte[3];

                        int wNeedDataStartIdx = sv.mFolderInfoArray.size();

                        buffer[0] = 0x02;
                        buffer[1] = (byte) (wNeedDataStartIdx >> 8);
                        buffer[2] = (byte) (wNeedDataStartIdx & 0xFF);
                        SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                    }
                }
                mFolderListAdapter.notifyDataSetChanged();
                mFileListTitle.setText(R.string.file_list_dialog_folder_title);
                break;
            case 2:
                mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
                mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
                mFileListView.setAdapter(mTotalFileListAdapter);
                if (D) Log.i("UI_test", "total file : " + sv.mTotalFileAtAllTab);

                // Same request as the folder tab, but with list type 0x03 for the all-files list.
                if (sv.mTotalFileAtAllTab == -1) {
                    byte[] buffer = new byte[3];
                    buffer[0] = 0x03;
                    buffer[1] = 0x00;
                    buffer[2] = 0x00;

                    SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                } else {
                    /* request additional data */
                    if (sv.mTotalFileAtAllTab > sv.mTotalFileList.size()) {
                        /* fill the buffer with need number and data start index */
                        byte[] buffer = new byte[3];

                        int wNeedDataStartIdx = sv.mTotalFileList.size();

                        buffer[0] = 0x03;
                        buffer[1] = (byte) (wNeedDataStartIdx >> 8);
                        buffer[2] = (byte) (wNeedDataStartIdx & 0xFF);
                        SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                    }
                }
                mTotalFileListAdapter.notifyDataSetChanged();
                mFileListTitle.setText(R.string.file_list_dialog_all_title);
                break;
        }
    }

    /* Returns whether the file list data changed, then clears all change flags */
    private boolean checkStorageStateForFileList() {
        boolean wIsDataChanged = true;

        // A change flag on this activity overrides the flags of each function. Otherwise the flag
        // for the current function is used, and any other function leaves the result true.
        if (mIsDataChanged == false) {
            /* use the change flag of the current function */
            switch (sv.mCurFunction) {
                case 2:
                    wIsDataChanged = sv.mIsDataChanged[0];
                    break;
                case 4:
                    wIsDataChanged = sv.mIsDataChanged[1];
                    break;
                case 5:
                    wIsDataChanged = sv.mIsDataChanged[2];
                    break;
                case 6:
                    wIsDataChanged = sv.mIsDataChanged[3];
                    break;
            }
        } else {
            wIsDataChanged = mIsDataChanged;
        }

        // Every flag is cleared on read, so a second call returns false until something sets a
        // flag again.
        mIsDataChanged = false;
        sv.mIsDataChanged[0] = false;
        sv.mIsDataChanged[1] = false;
        sv.mIsDataChanged[2] = false;
        sv.mIsDataChanged[3] = false;

        return wIsDataChanged;
    }


    @Override
    public void onClick(View v) {}


    /* Menu */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time it is prepared, so no options menu items are ever shown.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        if (D) Log.i("BTRemote", "**************************************************************************");
        if (D) Log.i("BTRemote", "onDestroy()");
        if (D) Log.i("BTRemote", "**************************************************************************");

        if (mConnectFailDialog != null && mConnectFailDialog.isShowing()) {
            mConnectFailDialog.dismiss();
        }

        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void finish() {
        if (D) Log.i("UI_test", "Main Controll finish!");

        PLAYING_SONG_INFO[0] = "";
        PLAYING_SONG_INFO[1] = "";


        StringBuffer wSdPath = new StringBuffer();
        wSdPath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache");
        Delete_Cache_Dir(wSdPath.toString());

        // The adapter is turned off 4 seconds after finish, on a Timer thread; any exception there
        // is only printed.
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    NewMainControll.this.mBluetoothAdapter.disable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 4000L);

        mGetAlbumArtThreadMainFlag = false;


        // Both receivers and the observer must already be registered, since unregistering one that
        // is not registered throws.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiver1);
        getContentResolver().unregisterContentObserver(contentObserver);

        if (sv != null) {
            if (MainView.mp != null) {
                // This lock is set before the player is released, so the play routine stops
                // touching it.
                sv.play_routine_lock = true;
                MainView.mp.release();
                MainView.mp = null;
            }
        }

        if (sv != null) {
            if (sv.watchThread != null) {
                sv.watchThread.Running(false);
                sv.watchThread = null;
            }
        }

        if (AudioConService != null) {
            AudioConService.stop();  /* Disconnect from BTC audio */
            AudioConService = null;
            if (D) Log.i(TAG_BT, "AudioConService Released");
        }

        // timer was just created, so this check is always true; cancel discards the task that
        // turns off Bluetooth before it runs.
        if (timer != null) {
            timer.cancel();
        }

        if (Notification_Manager != null) {
            // Removes notifications 0 and 3 so they do not outlive the activity.
            Notification_Manager.cancel(0);
            Notification_Manager.cancel(3);
        }

        if (alarm != null) {
            alarm.cancel(sender);
        }


        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }

        // Saved on each exit so the next start can read the connection type and see that the
        // process ended.
        fileinout.putSharedPreference(this, "Bluetooth Connection Type", MainView.SPP_Connection_Type);
        fileinout.putSharedPreference(this, "process_terminated_state", 1);

        // Foreground dispatch may only be turned off while the activity is resumed.
        if (mNfcAdapter != null && mIsResumed) {
            mNfcAdapter.disableForegroundDispatch(this);
        }

        // Clears the static context so it does not hold this activity after finish.
        mContext = null;

        super.finish();
        // System.exit comes after super.finish, so the finish steps above have already run.
        if (mIsNeedSystemExit) {
            System.exit(0);
        }
    }

    // Get Total Memory
    public long getTotalMemory() {
        long initial_memory;
        String str1 = "/proc/meminfo";
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line of /proc/meminfo gives total memory in kB as its second field, so it
            // is multiplied by 1024 to give bytes. A read error returns -1.
            initial_memory = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            initial_memory = -1;
        }
        return initial_memory;
    }

    /* Change the color of selected tab */
    public void changeSelectedMainTabColor(String aTag) {

        if (aTag.equals("Function")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
            mClockTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mSettingTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
        } else if (aTag.equals("Clock")) {
            mFunctionTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mClockTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
            mSettingTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
        } else if (aTag.equals("Setting")) {
            mFunctionTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mClockTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mSettingTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
        } else if (aTag.equals("RecordingStart")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);

            RelativeLayout wClockTabViewPort = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_port);
            RelativeLayout wClockTabViewLand = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_land);

            RelativeLayout wSettingTabViewPort = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_port);
            RelativeLayout wSettingTabViewLand = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_land);

            // Start and end alpha are both 0.4, so the tab stays dimmed at 40% while recording.
            // The tab is also disabled, so it does not respond to taps.
            AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
            alphaUp.setFillAfter(true);
            // Only the view for the current orientation is dimmed; 0 means portrait.
            if (screen_orientation == 0) wClockTabViewPort.startAnimation(alphaUp);
            else wClockTabViewLand.startAnimation(alphaUp);

            mClockTabBt.setEnabled(false);

            AlphaAnimation alphaUp2 = new AlphaAnimation(0.4f, 0.4f);
            alphaUp2.setFillAfter(true);
            if (screen_orientation == 0)
                wSettingTabViewPort.startAnimation(alphaUp2);
            else wSettingTabViewLand.startAnimation(alphaUp2);

            mSettingTabBt.setEnabled(false);
        } else if (aTag.equals("RecordingEnd")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);

            RelativeLayout wClockTabViewPort = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_port);
            RelativeLayout wClockTabViewLand = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_land);

            RelativeLayout wSettingTabViewPort = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_port);
            RelativeLayout wSettingTabViewLand = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_land);

            // An alpha of 1.0 undoes the 40% dimming that was set when recording started.
            AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
            alphaUp.setFillAfter(true);
            if (screen_orientation == 0) wClockTabViewPort.startAnimation(alphaUp);
            else wClockTabViewLand.startAnimation(alphaUp);

            mClockTabBt.setEnabled(true);

            AlphaAnimation alphaUp2 = new AlphaAnimation(1.0f, 1.0f);
            alphaUp2.setFillAfter(true);
            if (screen_orientation == 0)
                wSettingTabViewPort.startAnimation(alphaUp2);
            else wSettingTabViewLand.startAnimation(alphaUp2);

            mSettingTabBt.setEnabled(true);
        }
    }

    @Override
    public void drag(int from, int to) {
        if (isDnd == false) {
            isDnd = true;
            if (D) Log.i("Drag and Drop : drag", "from : " + from + ", to : " + to);
        }
    }

    @Override
    public void drop(int from, int to) {

        boolean wTempCheckState;

        // Only a drop that follows a drag counts; drag sets isDnd once and drop clears it after a
        // move.
        if (isDnd == true) {
            if (D) Log.i("Drag and Drop : drop", "from : " + from + ", to : " + to);

            Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);

            mIsModifiedPlayList = true;

            // A fixed alpha of 1.0 with fill-after shows the OK button at full opacity as it is
            // enabled.
            AlphaAnimation wAlpha = new AlphaAnimation(1.0f, 1.0f);
            wAlpha.setFillAfter(true);
            wOkBt.startAnimation(wAlpha);
            wOkBt.setEnabled(true);

            mSelectSongListView.setHandlerTouchFlag(false);

            // A drop onto the same row changes no order, and isDnd stays true until a real move
            // ends the drag.
            if (from != to) {
                String wItem = "";
                wItem = mTempOrderChangeSongIdList.remove(from);
                mTempOrderChangeSongIdList.add(to, wItem);

                wItem = mTempOrderChangeSongNameList.remove(from);
                mTempOrderChangeSongNameList.add(to, wItem);

                wItem = mTempOrderChangeArtistList.remove(from);
                mTempOrderChangeArtistList.add(to, wItem);

                wItem = mTempOrderChangeAlbumList.remove(from);
                mTempOrderChangeAlbumList.add(to, wItem);

                wItem = mTempOrderChangeAlbumIdList.remove(from);
                mTempOrderChangeAlbumIdList.add(to, wItem);

                int wTempVal = 0;
                int wMin = 0;
                int wMax = 0;

                if (mTempOrderChangeMinIndexList.size() == 0 || mTempOrderChangeMaxIndexList.size() == 0) {
                    if (from < to) {
                        mTempOrderChangeMinIndexList.add(new Integer(from));
                        mTempOrderChangeMaxIndexList.add(new Integer(to));
                    } else {
                        mTempOrderChangeMinIndexList.add(new Integer(to));
                        mTempOrderChangeMaxIndexList.add(new Integer(from));
                    }
                } else {
                    if (from < to) {
                        wMin = from;
                        wMax = to;
                    } else {
                        wMin = to;
                        wMax = from;
                    }

                    // Lists every row index the current move touches, for example from 2 to 5
                    // gives {2, 3, 4, 5}.
                    int[] wModifyPlayOrder = new int[wMax - wMin + 1];

                    wTempVal = wMin;
                    for (int i = 0; i < wModifyPlayOrder.length; i++) {
                        wModifyPlayOrder[i] = wTempVal;
                        wTempVal = wTempVal + 1;
                    }

                    /** Extract prev order change range **/
                    int wFinalMinIdx = -1;
                    int wFinalMaxIdx = -1;
                    // Merges every stored range that shares a row with the current move into one
                    // range. After a range is taken in, both lists drop it and i is reset to -1,
                    // so the scan restarts from 0 and catches ranges that only touch the widened
                    // span. For example, stored [1,3] and [6,8] with a move from 3 to 6 give one
                    // range [1,8].
                    for (int i = 0; i < mTempOrderChangeMinIndexList.size(); i++) {
                        for (int j = 0; j < wModifyPlayOrder.length; j++) {
                            if (wModifyPlayOrder[j] >= mTempOrderChangeMinIndexList.get(i)) {
                                if (wModifyPlayOrder[j] <= mTempOrderChangeMaxIndexList.get(i)) {
                                    if (wFinalMinIdx == -1 || wFinalMaxIdx == -1) {
                                        if (wModifyPlayOrder[0] < mTempOrderChangeMinIndexList.get(i)) {
                                            wFinalMinIdx = wModifyPlayOrder[0];
                                        } else wFinalMinIdx = mTempOrderChangeMinIndexList.get(i);

                                        if (wModifyPlayOrder[wModifyPlayOrder.length - 1] > mTempOrderChangeMaxIndexList.get(i)) {
                                            wFinalMaxIdx = wModifyPlayOrder[wModifyPlayOrder.length - 1];
                                        } else wFinalMaxIdx = mTempOrderChangeMaxIndexList.get(i);
                                    } else {
                                        if (wFinalMinIdx > mTempOrderChangeMinIndexList.get(i)) {
                                            wFinalMinIdx = mTempOrderChangeMinIndexList.get(i);
                                        }

                                        if (wFinalMaxIdx < mTempOrderChangeMaxIndexList.get(i)) {
                                            wFinalMaxIdx = mTempOrderChangeMaxIndexList.get(i);
                                        }
                                    }

                                    // Removing by int index drops the entry at position i, not a
                                    // value equal to i.
                                    mTempOrderChangeMinIndexList.remove(i);
                                    mTempOrderChangeMaxIndexList.remove(i);
                                    i = -1;
                                    break;
                                }
                            }
                        }
                    }

                    // When no stored range overlaps, the move's own span is stored as a new
                    // separate range.
                    if (wFinalMinIdx != -1 && wFinalMaxIdx != -1) {
                        mTempOrderChangeMinIndexList.add(new Integer(wFinalMinIdx));
                        mTempOrderChangeMaxIndexList.add(new Integer(wFinalMaxIdx));
                    } else {
                        mTempOrderChangeMinIndexList.add(new Integer(wMin));
                        mTempOrderChangeMaxIndexList.add(new Integer(wMax));
                    }
                }

                // The check flags shift the same way remove and add shift the song lists, so each
                // flag stays with its song. Moving 1 to 3 turns [a,b,c,d] into [b,c,d,a].
                if (from < to) {
                    wTempCheckState = mSelectSongCheckState[from];
                    for (int i = from; i < to; i++) {
                        mSelectSongCheckState[i] = mSelectSongCheckState[i + 1];
                    }
                    mSelectSongCheckState[to] = wTempCheckState;
                } else {
                    wTempCheckState = mSelectSongCheckState[from];
                    for (int i = from; i > to; i--) {
                        mSelectSongCheckState[i] = mSelectSongCheckState[i - 1];
                    }
                    mSelectSongCheckState[to] = wTempCheckState;
                }

                isDnd = false;
                mSelectSongListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void Delete_Cache_Dir(String aPath) {
        File wFile = new File(aPath);

        //Check File Exist
        if (wFile.exists()) {
            File[] wChildFileList = wFile.listFiles();

            // listFiles returns null for a path that exists but is not a directory. Children are
            // deleted first because File.delete fails on a directory that is not empty.
            for (File wChildFile : wChildFileList) {
                if (wChildFile.isDirectory()) {
                    Delete_Cache_Dir(wChildFile.getAbsolutePath());
                } else {
                    wChildFile.delete();
                }
            }
            wFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here; it shows the exit dialog only when the
            // function fragment did not handle it.
            if (!FunctionFragment_handleBackKey()) {
                New_Exit_Dialog();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // This only updates the cached volume, held between 0 and sv.nMax. The event still
            // goes to super, so the system changes the real volume.
            MainView.Avolume = sv.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (sv.audio.isMusicActive() && MainView.Avolume < sv.nMax) {
                MainView.Avolume++;
            }
            if (D) Log.i(TAG, "Avolume Up: " + MainView.Avolume);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MainView.Avolume = sv.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (sv.audio.isMusicActive() && MainView.Avolume > 0) {
                MainView.Avolume--;
            }
            if (D) Log.i(TAG, "Avolume Down: " + MainView.Avolume);
        }

        return super.onKeyDown(keyCode, event);
    }


    private void Vibration() {

        // Vibrates for 50 ms, and only when Lock_vibration is set.
        if (MainView.Lock_vibration == true) {
            sv.vib.vibrate(50);
        }
    }

	private void updatePlayListSubItemListAdapter(int aListType, int aPosition) {
		switch (aListType) {
		case 1: // ARTIST
			String ArtistName = sv.lt.category_list_artist.get(aPosition);
			sv.lt.path_list_artist.clear();
			sv.lt.song_list_artist.clear();
			sv.lt.artist_list_artist.clear();
			sv.lt.album_list_artist.clear();

			// Only the first count entries of the total lists are scanned, so count must not
			// exceed their sizes.
			for (int j = 0; j < sv.lt.count; j++) {
				if (sv.lt.category_list_artist.get(aPosition).equals(
						sv.lt.category_list_all_artist.get(j))) {
					sv.lt.path_list_artist.add(sv.lt.path_list_total.get(j));
					sv.lt.song_list_artist.add(sv.lt.song_list_total.get(j));
					sv.lt.artist_list_artist
							.add(sv.lt.category_list_all_artist.get(j));
					sv.lt.album_list_artist
							.add(sv.lt.category_list_all_album.get(j));
				}
			}
			
			// Song ids are queried by artist name separately from the path lists above, so both
			// depend on the name matching exactly.
			sv.lt.song_id_list=Get_Song_ID("artist" ,ArtistName);

			mMobilePlayListTitle.setText(ArtistName);
			mMobilePlayListView.setAdapter(mArtistSongListAdapter);
			// ListType selects the later dialog layout in Resizing_PlayList_Dialog; it is set
			// before that call.
			sv.lt.ListType = 2; // draw second (song)

			mTempMobileCurrPlayListCategoryPos = aPosition;
			Resizing_PlayList_Dialog();
			break;
		case 6: // ALBUMS
			String AlbumName = sv.lt.mAlbumListInfo.get(aPosition)
					.getAlbumName();
			sv.lt.path_list_album.clear();
			sv.lt.song_list_album.clear();
			sv.lt.artist_list_album.clear();
			sv.lt.album_list_album.clear();

			for (int j = 0; j < sv.lt.count; j++) {
				if (sv.lt.mAlbumListInfo.get(aPosition).getAlbumName()
						.equals(sv.lt.category_list_all_album.get(j))) {
					sv.lt.path_list_album.add(sv.lt.path_list_total.get(j));
					sv.lt.song_list_album.add(sv.lt.song_list_total.get(j));
					sv.lt.artist_list_album
							.add(sv.lt.category_list_all_artist.get(j));
					sv.lt.album_list_album
							.add(sv.lt.category_list_all_album.get(j));
				}
			}

			mMobilePlayListTitle.setText(AlbumName);

			sv.lt.song_id_list=Get_Song_ID("album" ,AlbumName);
			
			mMobilePlayListView.setAdapter(mAlbumSongListAdapter);
			sv.lt.ListType = 7;
			mTempMobileCurrPlayListCategoryPos = aPosition;
			Resizing_PlayList_Dialog();
			break;
		case 4:
			if (D) {
				Log.i("BTRemote",
						"*************************************************");
			}
			if (D) {
				Log.i("BTRemote",
						"ListControl : onListItemClick() => PLAY_LIST");
			}
			if (D) {
				Log.i("BTRemote",
						"*************************************************");
			}

			mTempMobileCurrPlayListCategoryPos = aPosition;
			// The selected id and ListType 5 must be set before playlist_search fills
			// path_list_play for the loop below.
			sv.lt.selected_playlist_id = sv.lt.play_list_id.get(aPosition);
			mPositionBuf[0] = aPosition;
			sv.lt.ListType = 5;
			playlist_search();

			// Every flag up to the total song count is reset first, since the loop below only
			// writes indexes of playlist entries.
			int i;
			for (i = 0; i < sv.lt.path_list_total.size(); i++) {
				sv.lt.check_delete_play[i] = false;
			}
			sv.lt.check_delete_num = 0;
			// A playlist entry whose path matches no scanned song is flagged for deletion and
			// counted in check_delete_num; the flag array is indexed by playlist position, so it
			// must be at least as long as path_list_play.
			for (i = 0; i < sv.lt.path_list_play.size(); i++) {
				sv.lt.check_play_scanner = false;
				for (int j = 0; j < sv.lt.path_list_total.size(); j++) {
					if (sv.lt.path_list_play.get(i).equals(
							sv.lt.path_list_total.get(j))) {
						if (D) {
							Log.e("BTRemote",
									"ListControl : onListItemClick() => sv.lt.path_list_play : "
											+ sv.lt.path_list_play.get(i));
						}
						sv.lt.check_play_scanner = true;
						sv.lt.check_delete_play[i] = false;
						break;
					} else if (sv.lt.check_play_scanner)
						break;

				}
				if (!sv.lt.check_play_scanner) {
					if (D) {
						Log.e("BTRemote",
								"ListControl : onListItemClick() => check_play_scanner = false ");
					}
					if (D) {
						Log.e("BTRemote",
								"ListControl : onListItemClick() => sv.lt.path_list_play : "
										+ sv.lt.path_list_play.get(i));
					}
					sv.lt.check_delete_play[i] = true;
					sv.lt.check_delete_num++;
				}
			}
			mMobilePlayListTitle.setText(sv.lt.category_list_play
					.get(aPosition));
			// Stored so later playlist actions know which list is open.
			mSelectedPlayListName = sv.lt.category_list_play.get(aPosition);

			mMobilePlayListView.setAdapter(mPlayListSongListAdapter);

			Resizing_PlayList_Dialog();
			break;
		default:
			break;
		}
	}

	private void Add_To_Playlist(String PlaylistId,
			List<String> SongIdListtoInsert) {
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		if (D) {
			Log.i("BTRemote", "ListControl : Add_To_Playlist()");
		}
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		String[] mCursorCols = new String[] {
				MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER };
		List<String> SongIdsInPlaylist = new ArrayList<String>();

		Cursor cur = null;
		int PlayOrderMax = -1;

		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
				Long.valueOf(PlaylistId));
		cur = mContext.getContentResolver().query(uri, mCursorCols, null, null,
				null);
		if (cur != null) {
			int SongIdColumn = cur
					.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
			int PlayOrderColumn = cur
					.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);

			if (cur.moveToFirst()) {
				do {
					String SongId = cur.getString(SongIdColumn);
					SongIdsInPlaylist.add(SongId);
					String PlayOrder = cur.getString(PlayOrderColumn);
					// Play orders are read as strings and parsed, so a missing play order value
					// would throw here.
					if (PlayOrderMax < Integer.valueOf(PlayOrder)) {
						PlayOrderMax = Integer.valueOf(PlayOrder);
					}
				} while (cur.moveToNext());
			} else {
				PlayOrderMax = 0;
			}
			// New songs are numbered after the highest play order found; for a playlist with
			// orders 1 to 5 the first insert gets 6, and for an empty playlist the first insert
			// gets 0.
			int IndexOffset = 1;

			boolean[] wIsChecked = new boolean[SongIdsInPlaylist.size()];
			List<String> wDeleteSongIdList = new ArrayList<String>();
			if (SongIdsInPlaylist.size() == 0) {
				IndexOffset = 0;
			}
			// A song already in the playlist is not inserted again; it is only marked so that the
			// removal pass below keeps it.
			for (int i = 0; i < SongIdListtoInsert.size(); ++i) {
				boolean IsDuplicated = false;
				String SongIdToInsert = SongIdListtoInsert.get(i);
				if (SongIdsInPlaylist.size() > 0) {
					for (int k = 0; k < SongIdsInPlaylist.size(); ++k) {
						if (SongIdToInsert
								.equals(SongIdsInPlaylist.get(k))) {
							IsDuplicated = true;
							// wIsChecked is indexed like SongIdsInPlaylist, so the marks line up
							// with the removal loop.
							wIsChecked[k] = true;
							break;
						}
					}
				}

				if (!IsDuplicated) { // 중복 안됬으면 추가.
					values.clear();
					values.put(
							MediaStore.Audio.Playlists.Members.PLAY_ORDER,
							Integer.valueOf(PlayOrderMax + IndexOffset));
					values.put(
							MediaStore.Audio.Playlists.Members.AUDIO_ID,
							SongIdToInsert);

					resolver.insert(uri, values);
					IndexOffset++;
				}
			}

			// Songs of the playlist that are not in the new selection get removed
			for (int i = 0; i < SongIdsInPlaylist.size(); ++i) {
				if (!wIsChecked[i]) {
					wDeleteSongIdList.add(SongIdsInPlaylist.get(i));
				}
			}
			// Runs after all inserts, so the playlist ends up holding exactly the passed selection
			// in its old order followed by the new songs.
			Delete_Song_From_Playlist(PlaylistId, wDeleteSongIdList);

			cur.close();
			// Cleared before message 74 is posted; the handler is expected to see the pending
			// state.
			mIsCompleteSubUiThread = false;

			Message msg = mHandler.obtainMessage(74);
			mHandler.sendMessage(msg);

		}

	}

	private void Delete_Song_From_Playlist(String PlaylistId,
			List<String> SongIdListtoDelete) {
		ContentResolver resolver = mContext.getContentResolver();

		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
				Long.valueOf(PlaylistId));

		for (int i = 0; i < SongIdListtoDelete.size(); ++i) {
			// The id is joined into the where clause as text rather than passed as an argument, so
			// each entry must be a plain numeric id.
			resolver.delete(uri, MediaStore.Audio.Playlists.Members.AUDIO_ID
					+ " = " + SongIdListtoDelete.get(i), null);
		}
	}

	private void Create_PlayList_Process(TextView v) {
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		if (D) {
			Log.i("BTRemote",
					"ListControl : New_Playlist_Dialog() => editText.setOnEditorActionListener()");
		}
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		EditText name = (EditText) mCreatePlayListDialog
				.findViewById(R.id.edit_playlist_name);
		mCreatePlayListName = name.getText().toString();
		ContentResolver resolver = getContentResolver();
		Cursor cur = resolver.query(
				MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null,
				"name=?", new String[] { mCreatePlayListName }, null);
		// An empty name is treated as missing
		if (mCreatePlayListName.equals("")) {
			if (cur != null) {
				cur.close();
			}
			cur = null;
		}
		if (cur != null) {
			cur.moveToFirst();
			// A non-empty result means the name is taken; success is only reported when no row
			// matches.
			if (!cur.isAfterLast()) {
				// A playlist with this name already exists
				Toast t = Toast.makeText(getApplicationContext(),
						getResources().getString(
								R.string.create_playlist_dialog_error_same),
						Toast.LENGTH_LONG);
				t.show();
				cur.close();
				mCreatePlayListSuccessFlag = false;
			} else {
				mCreatePlayListSuccessFlag = true;
				mSelectedPlayListName = mCreatePlayListName;
				cur.close();
			}
		} else {
			Toast t = Toast.makeText(getApplicationContext(),
					getResources().getString(
							R.string.create_playlist_dialog_error_noname),
					Toast.LENGTH_LONG);
			t.show();
			mCreatePlayListSuccessFlag = false;
		}
		// The keyboard is hidden whether or not creation succeeded.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (D) {
			Log.e("BTRemote",
					"ListControl : editText.setOnEditorActionListener() => lt.PlaylistCount : "
							+ sv.lt.PlaylistCount);
		}
		if (D) {
			Log.e("BTRemote",
					"ListControl : editText.setOnEditorActionListener() => name.getText().length() : "
							+ name.getText().length());
		}
	}

	public void updatePlayListView() {
		if (null != mPlayListDialog && mPlayListDialog.isShowing()) {
			// Only the adapter of the list type last saved is refreshed; other types are left
			// alone.
			switch (sv.lt.Type_save_song) {
			case 0:
				mTotalSongListAdapter.notifyDataSetChanged();
				
				break;
			case 2:
				
				mArtistSongListAdapter.notifyDataSetChanged();
				
				break;
			case 5:
				mPlayListSongListAdapter.notifyDataSetChanged();
				break;
			case 7:
				mAlbumSongListAdapter.notifyDataSetChanged();
				
				break;
			default:
				break;
			}
		}
	}

	private void Resizing_PlayList_Dialog() {
		// Does nothing unless the dialog is showing, since the views looked up below live inside
		// it.
		if (null != mPlayListDialog && mPlayListDialog.isShowing()) {
			RelativeLayout wListTopItem = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.body_top_item);
			RelativeLayout wListTopItemAddPlaylist = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.body_top_item_addplaylist);

			RelativeLayout wTopItemLayout = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.top_item_layout);

			DisplayMetrics wDisplayMetrics = new DisplayMetrics();
			((android.app.Activity) mContext).getWindowManager()
					.getDefaultDisplay().getMetrics(wDisplayMetrics);
			float wDensity = wDisplayMetrics.density;

			if (sv.lt.ListType == 5) { // PLAY_LIST
				wTopItemLayout.setVisibility(View.VISIBLE);
				wListTopItem.setVisibility(View.VISIBLE);
				wListTopItemAddPlaylist.setVisibility(View.GONE);

				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				// Playlist views reserve room for the top item row, so the list gets the full
				// height minus that row, in dp times density; e.g. 300 dp minus 50 dp at density
				// 2.0 gives 500 px.
				if (screen_orientation == 0)
					wListViewparam.height = (int) ((mPlaylistFullHeightDp - mPlaylistTopItemHeightDp) * wDensity);
				else
					wListViewparam.height = (int) ((mPlaylistFullHeightDpLs - mPlaylistTopItemHeightDpLs) * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);

			} else if (sv.lt.ListType == 4) { // PLAY_LIST_CATEGORY
				wTopItemLayout.setVisibility(View.VISIBLE);
				wListTopItem.setVisibility(View.GONE);
				wListTopItemAddPlaylist.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				if (screen_orientation == 0)
					wListViewparam.height = (int) ((mPlaylistFullHeightDp - mPlaylistTopItemHeightDp) * wDensity);
				else
					wListViewparam.height = (int) ((mPlaylistFullHeightDpLs - mPlaylistTopItemHeightDpLs) * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);
			} else { // SUB_LIST_CATEGORY
				wTopItemLayout.setVisibility(View.GONE);

				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				// Sub lists hide the top row, so the list takes the full height.
				if (screen_orientation == 0)
					wListViewparam.height = (int) (mPlaylistFullHeightDp * wDensity);
				else
					wListViewparam.height = (int) (mPlaylistFullHeightDpLs * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);
			}

			resizingHeightOfListView(mMobilePlayListView);
		}

	}

	private void updateControlBackAlbumArt(String wTargetId, int wAlbumCoverSize) {
		String wCols[] = { MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM_ART };
		Cursor cur;

		cur = getContentResolver().query(
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, wCols,
				MediaStore.Audio.Albums._ID + "=?", new String[] { wTargetId },
				null);
		// The default background is set first so it stays in place when no album art can be
		// loaded.
		mUpdateCtrBackBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.bt_control_bg_nor);
		// An id of "-1" means no album, so only the default background is used and no message is
		// posted.
		if (cur != null && (!wTargetId.equals("-1"))) {

			int wAlbumIdColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums._ID);
			int wAlbumArtColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

			cur.moveToFirst();
			if (cur.getCount() != 0) {
				String wAlbumId = cur.getString(wAlbumIdColumn);
				String wAlbumArtPath = cur.getString(wAlbumArtColumn);
				Uri wUri = Uri
						.parse("content://media/external/audio/albumart");
				wUri = ContentUris.withAppendedId(wUri,
						Long.parseLong(wAlbumId));

				ContentResolver wRes = null;
				// Returning here skips closing the cursor and posting message 76.
				if (mContext != null) {
					wRes = mContext.getContentResolver();
				} else {
					if (D) {
						Log.i("UI_test", "mContext is null");
					}
					return;
				}

				if (wAlbumArtPath != null) {
					ParcelFileDescriptor pfd = null;
					try {
						BitmapFactory.Options wBfOptions = new BitmapFactory.Options();
						Bitmap wTmp;
						pfd = wRes.openFileDescriptor(wUri, "r");
						int wSampleSize = 1;
						wBfOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFileDescriptor(
								pfd.getFileDescriptor(), null, wBfOptions);

						// Halve the sample size step while the image stays above the cover size
						final int REQUIRED_SIZE = wAlbumCoverSize;
						// Start one halving ahead so the loop only doubles the sample size while
						// the next halved size still exceeds the cover size on both sides; e.g.
						// 1000x800 with size 200 gives 500x400, then 250x200, so the sample size
						// ends at 2.
						int wNextWidth = wBfOptions.outWidth >> 1;
						int wNextHeight = wBfOptions.outHeight >> 1;
						while (true) {
							if (wNextWidth > REQUIRED_SIZE
									&& wNextHeight > REQUIRED_SIZE) {
								wSampleSize = wSampleSize << 1;
								wNextWidth = wNextWidth >> 1;
								wNextHeight = wNextHeight >> 1;
							}
							else break;
						}

						wBfOptions.inSampleSize = wSampleSize;
						wBfOptions.inJustDecodeBounds = false;

						Bitmap wBitmap = BitmapFactory.decodeFileDescriptor(
								pfd.getFileDescriptor(), null, wBfOptions);
						// After a sampled decode, outWidth and outHeight hold the decoded size, so
						// a bitmap that already matches the cover size skips scaling and cropping
						// and the default background is kept.
						if (null != wBitmap && 
								(wBfOptions.outWidth != wAlbumCoverSize
									|| wBfOptions.outHeight != wAlbumCoverSize)) {
							wTmp = Bitmap.createScaledBitmap(wBitmap, wAlbumCoverSize,
									wAlbumCoverSize, true);
							// The scaled copy is square, so the circle drawn from half its width
							// fills it edge to edge.
							wTmp = getCroppedBitmap(wTmp);
							wBitmap.recycle();
							mUpdateCtrBackBitmap = wTmp;
						}

					} catch (Exception e) {
						if (D) {
							Log.i("UI_test",
									"Bitmap create error!" + e.toString());
						}
					} finally {
						try {
							if (null != pfd)
								pfd.close();
						} catch (Exception e) {
							if (D) {
								Log.i("UI_test", "file close error!");
							}
						}
					}
				}
			}
			cur.close();

			Message msg = mHandler.obtainMessage(76);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Draws a circle centred on the bitmap with radius half its width, then draws the bitmap with
	 * SRC_IN so only pixels inside the circle stay; the rest becomes transparent. The result has
	 * the same size as the input.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff12121a;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent so the corners outside the circle stay empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Circular mask: only the part of the bitmap inside the circle is kept
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

    /**
     * This returns the song ids for one scan type, sorted by title. As a side effect it refills
     * sv.lt.album_id_list in the same order. A ScanType of "title" lists every external audio
     * track. "artist" filters on OptionName as the artist, and any other value filters on
     * OptionName as the album.
     */
    private List<String> Get_Song_ID(String ScanType, String OptionName) {
        String order = null;
        String selection = null;

        String[] mCursorCols;
        // This "%" argument is used only if ScanType is "title", and that branch passes null
        // selection args, so the value is never sent.
        String[] selectionArgs = { "%" };
        List<String> ObtainedSongId = new ArrayList<String>();
        List<String> TempList = new ArrayList<String>();
        mCursorCols = new String[] { "artist", "title", "album", "album_id",
                "_data", "_id" };
        ObtainedSongId.clear();

        // 밑에서 쓰인다
        sv.lt.album_id_list.clear();

        Cursor cur;
        if (ScanType.equals("title")) {
            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    null, null, null);

        } else if (ScanType.equals("artist")) {
            String temp = OptionName;
            selection = "artist=?";
            selectionArgs = new String[] { temp };

            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    selection, selectionArgs, null);
        } else {
            String temp = OptionName;
            selection = "album=?";
            selectionArgs = new String[] { temp };

            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    selection, selectionArgs, order);
        }
        // A null cursor yields an empty id list, and the album id list is empty too.
        if (cur != null) {
            if (ScanType.equals("title")) {
                if (cur.moveToFirst()) {
                    int mediaTitle = cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int mediaArtist = cur
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int mediaAlbum = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int mediapath = cur
                            .getColumnIndex(MediaStore.Audio.Media.DATA);
                    int SongIdColumn = cur.getColumnIndex("_id");
                    int AlbumIdColumn = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    // Each row becomes one "/===/"-joined string with title first, so sorting the
                    // strings sorts the rows by title. Song id sits at index 4 and album id at
                    // index 5. A title that itself contains "/===/" would shift those indexes.
                    do {
                        TempList.add(cur.getString(mediaTitle) + "/===/"
                                + cur.getString(mediapath) + "/===/"
                                + cur.getString(mediaArtist) + "/===/"
                                + cur.getString(mediaAlbum) + "/===/"
                                + cur.getString(SongIdColumn) + "/===/"
                                + cur.getString(AlbumIdColumn));
                    } while (cur.moveToNext());
                    // Sorting the joined strings orders by title first. On equal titles the path
                    // breaks the tie, since it comes next in the string. The sort is
                    // case-sensitive String ordering, so every uppercase title comes before every
                    // lowercase one.
                    Collections.sort(TempList);
                    // This fills the two lists in the same order, so song id n and album id n
                    // describe the same track. Callers can rely on that index pairing.
                    for (int i = 0; i < TempList.size(); i++) {
                        String tempsort = TempList.get(i).toString();
                        // 선택된 song id만 ObtainedSongId 리스트에 순차적으로 넣어짐
                        ObtainedSongId.add(tempsort.split("/===/")[4]);
                        // album id를 순서대로 넣어준다
                        sv.lt.album_id_list.add(tempsort.split("/===/")[5]);
                    }
                }
            } else {
                if (cur.moveToFirst()) {
                    int repeat_count = 0;
                    int mediaTitle = cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE);

                    int SongIdColumn = cur.getColumnIndex("_id");
                    int AlbumIdColumn = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    // The artist and album scans use a shorter key: title, then song id at index
                    // 1, then album id at index 2. Equal titles are therefore ordered by the song
                    // id string, compared as text rather than as a number.
                    do {
                        TempList.add(cur.getString(mediaTitle) + "/===/"
                                + cur.getString(SongIdColumn) + "/===/"
                                + cur.getString(AlbumIdColumn));
                    } while (cur.moveToNext());
                    Collections.sort(TempList);
                    for (int i = 0; i < TempList.size(); i++) {
                        String tempsort = TempList.get(i).toString();
                        ObtainedSongId.add(tempsort.split("/===/")[1]);
                        // album id를 순서대로 넣어준다
                        sv.lt.album_id_list.add(tempsort.split("/===/")[2]);
                        repeat_count++;
                    }
                }
            }
            cur.close();
        } else if(D) {
            Log.i(TAG, "cur is null");
        }
        return ObtainedSongId;
    }

    /* playalbum search */
    public void playalbum_search() {
        if (D) {
            Log.i("BTRemote", "*************************************************");
        }
        if (D) {
            Log.i("BTRemote", "ListControl : playalbum_search()");
        }
        if (D) {
            Log.i("BTRemote", "*************************************************");
        }
        mCategoryPlayListAdapter.clear();

        sv.lt.tempPlaylist.clear();

        sv.lt.category_list_play.clear();

        sv.lt.play_list_id.clear();
        sv.lt.PlaylistCount = 0;

        String[] cursorColumns = { MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME,
                MediaStore.Audio.Playlists.DATA };
        Cursor dj_cursor = mContext.getContentResolver().query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                cursorColumns, null, null, null);

        if (dj_cursor != null) {
            if (dj_cursor.moveToFirst()) {
                // check play list exist
                int idColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists._ID);
                int PlaylistNameColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.NAME);
                int PlaylistDataColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.DATA);

                do {
                    String PlaylistId = dj_cursor.getString(idColumn);
                    String PlaylistName = dj_cursor
                            .getString(PlaylistNameColumn);
                    String PlaylistData = dj_cursor
                            .getString(PlaylistDataColumn);

                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistId : "
                                        + PlaylistId);
                    }
                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistName : "
                                        + PlaylistName);
                    }
                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistData : "
                                        + PlaylistData);
                    }

                    // tempPlaylist and category_list_play receive the same name. play_list_id
                    // receives the matching id at the same index, which playlist_search later
                    // reads through mPositionBuf[0].
                    sv.lt.tempPlaylist.add(PlaylistName);

                    sv.lt.category_list_play.add(PlaylistName);
                    sv.lt.play_list_id.add(PlaylistId);

                    sv.lt.PlaylistCount++;

                } while (dj_cursor.moveToNext());
            }
            dj_cursor.close();
        }
    }

    /* playlist search */
    public void playlist_search() {
        int i = 0;
        // The playlist id is taken from the row picked in mPositionBuf[0]. playalbum_search must
        // have filled play_list_id first, or get() throws IndexOutOfBounds. Long.valueOf throws if
        // the stored id is not numeric.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
                "external", Long.valueOf(sv.lt.play_list_id.get(mPositionBuf[0])));
        mPlayListSongListAdapter.clear();

        sv.lt.song_list_play.clear();
        sv.lt.path_list_play.clear();
        sv.lt.song_id_list.clear();

        sv.lt.artist_list_play.clear();
        sv.lt.album_id_list.clear();
        sv.lt.album_list_play.clear();

        String[] Columns = new String[] { MediaStore.Audio.Playlists.Members.PLAYLIST_ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID };

        // Sorting by PLAY_ORDER here means the lists below follow the playlist's own order, not
        // title order.
        Cursor dj_cursor = mContext.getContentResolver().query(uri,
                Columns, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        
        if (dj_cursor != null) {
            if (dj_cursor.moveToFirst()) {
                // check play list exist
                int PlaylistIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.PLAYLIST_ID);
                int SongTitleColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE);
                int SongPathColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA);
                int SongIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
                int SongOrderColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
                int SongArtistColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int SongAlbumColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int AlbumIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                
                do {
                    String PlaylistId = "";
                    String SongTitle = "";
                    String SongPath = "";
                    String SongId = "";
                    int SongOrder = 0;
                    String SongArtist = "";
                    String SongAlbum = "";
                    String AlbumId = "";

                    // A column the provider does not return gets index -1. Its field then keeps
                    // the default of an empty string, or 0 for the order.
                    if (PlaylistIdColumn >= 0)
                        PlaylistId = dj_cursor.getString(PlaylistIdColumn);
                    if (SongTitleColumn >= 0)
                        SongTitle = dj_cursor.getString(SongTitleColumn);
                    if (SongPathColumn >= 0)
                        SongPath = dj_cursor.getString(SongPathColumn);
                    if (SongIdColumn >= 0)
                        SongId = dj_cursor.getString(SongIdColumn);
                    if (SongOrderColumn >= 0)
                        SongOrder = dj_cursor.getInt(SongOrderColumn);
                    if (SongArtistColumn >= 0)
                        SongArtist = dj_cursor.getString(SongArtistColumn);
                    if (SongAlbumColumn >= 0)
                        SongAlbum = dj_cursor.getString(SongAlbumColumn);
                    if (AlbumIdColumn >= 0)
                        AlbumId = dj_cursor.getString(AlbumIdColumn);

                    // All six lists get the same index i for each row. This keeps title, path,
                    // song id, artist, album id and album aligned in PLAY_ORDER, the sort given to
                    // the query.
                    sv.lt.song_list_play.add(i, SongTitle);
                    sv.lt.path_list_play.add(i, SongPath);
                    sv.lt.song_id_list.add(i, SongId);
                    sv.lt.artist_list_play.add(i, SongArtist);
                    sv.lt.album_id_list.add(i, AlbumId);
                    sv.lt.album_list_play.add(i, SongAlbum);
                    
                    i++;
                } while (dj_cursor.moveToNext());
            }
            dj_cursor.close();
        }
    }

    /**
     * Only tab 0 does anything. It selects the mode from sv.mCurFunction: 12–14 use state 92 with
     * the radio state, 0 uses 93, and 1 uses 93 with state then set to 96. Every other function
     * uses 91 with the media state.
     */
    public void initCurrentTab(int aCurTab) {
        switch (aCurTab) {
            case 0:
                // Without an SPP connection, mode 93 is initialised first. The branch below still
                // runs afterwards and may switch the mode again.
                if (!MainView.spp_connected) {
                    sv.Mode_Init(93, -1);
                }

                if ((sv.mCurFunction == 12) || 
                    (sv.mCurFunction == 13) || 
                    (sv.mCurFunction == 14)) {
                    MainView.state = 92;
                    sv.Mode_Init(92, MainView.radio_state);
                } else if (sv.mCurFunction == 0) {
                    MainView.state = 93;
                    sv.Mode_Init(93, -1);
                } else if (sv.mCurFunction == 1) {
                    // Here Mode_Init runs before state is set to 96, the reverse of the other
                    // branches. Mode_Init therefore sees the previous state value.
                    sv.Mode_Init(93, -1);
                    MainView.state = 96;
                } else {
                    MainView.state = 91;
                    sv.Mode_Init(91, MainView.media_state);
                }
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * This refreshes the sleep dialog text only while the dialog is showing. A display type of 0
     * shows mMaxTime. Type 1 shows the pending mTempMaxTime. Type 2 takes the count from sv and
     * copies it into both fields. Types 1 and 2 reset the display type to 0 afterwards.
     */
    public void updateSleepDialog() {
        if (mSleepDialog != null && mSleepDialog.isShowing()) {
            mSleepTimeText = (TextView) mSleepDialog
                    .findViewById(R.id.sleep_time_content);
            switch (sv.mSleepDisplayType) {
            case 0:
                mSleepTimeText.setText(mMaxTime + " "
                        + getResources()
                                .getString(R.string.sleep_minute_string));
                // Zero minutes shows the first entry of Sleep_Time_List instead of "0 minutes".
                if (mMaxTime == 0) {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                }

                if (D) {
                    Log.i("UI_test", "maxtime update : " + mMaxTime);
                }
                break;

            case 1:
                mSleepTimeText.setText(mTempMaxTime + " "
                        + getResources()
                                .getString(R.string.sleep_minute_string));
                if (mTempMaxTime == 0) {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                }

                sv.mSleepDisplayType = 0;

                if (D) {
                    Log.i("UI_test", "mTempMax update : " + mTempMaxTime);
                }
                break;

            case 2:
                if (sv.timer_show) {
                    mSleepTimeText.setText(sv.sleep_count + " "
                            + getResources().getString(
                                    R.string.sleep_minute_string));
                    // Integer.parseInt throws NumberFormatException if sleep_count is not a plain
                    // integer string. A value of "30", for example, sets both fields to 30.
                    mMaxTime = Integer.parseInt(sv.sleep_count);
                    mTempMaxTime = Integer.parseInt(sv.sleep_count);
                } else {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                    mMaxTime = 0;
                    mTempMaxTime = 0;
                }

                sv.mSleepDisplayType = 0;

                if (D) {
                    Log.i("UI_test", "sv.sleep_count update : "
                            + sv.sleep_count);
                }
                break;
            }
        }
    }
    
    /**
     * Rebuilds every control of the alarm dialog from mTempAlarmInfo. It does nothing unless the
     * dialog exists and is showing. It is called again after each on/off toggle, so the enabled or
     * dimmed state of the rows always follows the current temporary value.
     */
    public void updateSetAlarmDialog()
    {
    	if( mSetAlarmDialog != null && mSetAlarmDialog.isShowing() )
    	{
            mAlarmOnOffSwitch = (ToggleButton) mSetAlarmDialog.findViewById(R.id.alarm_onoff_switch);
            if( mTempAlarmInfo.getOnOff() == 0 )
            {
                mAlarmOnOffSwitch.setChecked(false);
            }
            else
            {
                mAlarmOnOffSwitch.setChecked(true);
            }
            
            // The switch can be used only when one of the two features is on. Otherwise it is
            // dimmed and stays unclickable whatever the stored on/off value is.
            if( MainView.Alarm_Feature || sv.Snooze_Feature )
            {
                // A 1-to-1 alpha animation with fill-after replaces any earlier 0.4 dim on the
                // same view. Without it a row dimmed by an earlier call would stay faded after
                // being enabled again.
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmOnOffSwitch.startAnimation( alphaUp );
                
                mAlarmOnOffSwitch.setFocusable(true);
                mAlarmOnOffSwitch.setClickable(true);
                mAlarmOnOffSwitch.setEnabled(true);
                mAlarmOnOffSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Vibration();
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.Snooze_Feature : "+ sv.Snooze_Feature);
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.Alarm_Feature : "+ MainView.Alarm_Feature);
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.alarm_on_hour : "+ sv.mAlarmInfo.getOnTimeHour());
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.alarm_on_minute : "+ sv.mAlarmInfo.getOnTimeMin());
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.btn_alarm_check_i : "+ sv.mAlarmInfo.getOnOff());
                        
                        // The click changes only the temporary copy and redraws. Nothing reaches
                        // sv.mAlarmInfo until Done is pressed.
                        if( mTempAlarmInfo.getOnOff() == 0 )
                        {
                            mTempAlarmInfo.setOnOff(1);
                            updateSetAlarmDialog();
                        }
                        else
                        {
                            mTempAlarmInfo.setOnOff(0);
                            updateSetAlarmDialog();
                        }
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmOnOffSwitch.startAnimation( alphaUp );
                
                mAlarmOnOffSwitch.setFocusable(false);
                mAlarmOnOffSwitch.setClickable(false);
                mAlarmOnOffSwitch.setEnabled(false);
            }
    
            
            mAlarmTimeLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_time_layout);
            mAlarmTimeText = (TextView) mSetAlarmDialog.findViewById(R.id.alarm_time_content);
            mAlarmTimeText.setTypeface(mTypefaceLight);
            
            // Converts a 0-23 hour into a 12-hour label with a leading AM/PM and two-digit fields.
            // For example hour 13, minute 5 gives "PM 01:05", hour 0, minute 30 gives "AM 12:30"
            // and hour 12, minute 0 gives "PM 12:00".
            String wOnTime = "";
            if (mTempAlarmInfo.getOnTimeHour() > 11)
            { // PM
                // Hour 12 is noon and keeps 12, because subtracting 12 would show 00.
                if (mTempAlarmInfo.getOnTimeHour() == 12)
                {
                    if (mTempAlarmInfo.getOnTimeMin() < 10)
                        wOnTime += "PM 12:0" + mTempAlarmInfo.getOnTimeMin();
                    else
                        wOnTime += "PM 12:" + mTempAlarmInfo.getOnTimeMin();
                }
                else
                {
                    if (((mTempAlarmInfo.getOnTimeHour()) - 12) < 10)
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "PM 0" + (mTempAlarmInfo.getOnTimeHour() - 12) + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "PM 0" + (mTempAlarmInfo.getOnTimeHour() - 12) + ":" + mTempAlarmInfo.getOnTimeMin();
                    else if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "PM " + (mTempAlarmInfo.getOnTimeHour() - 12) + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "PM " + (mTempAlarmInfo.getOnTimeHour() - 12) + ":" + mTempAlarmInfo.getOnTimeMin();
                }
            }
            else
            { // AM
                // Hour 0 is midnight and is shown as 12, not 00.
                if (mTempAlarmInfo.getOnTimeHour() == 0)
                {
                    if (mTempAlarmInfo.getOnTimeMin() < 10)
                        wOnTime += "AM 12:0" + mTempAlarmInfo.getOnTimeMin();
                    else
                        wOnTime += "AM 12:" + mTempAlarmInfo.getOnTimeMin();
                }
                else
                {
                    if (mTempAlarmInfo.getOnTimeHour() < 10)
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "AM 0" + mTempAlarmInfo.getOnTimeHour() + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "AM 0" + mTempAlarmInfo.getOnTimeHour() + ":" + mTempAlarmInfo.getOnTimeMin();
                    else
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "AM " + mTempAlarmInfo.getOnTimeHour() + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "AM " + mTempAlarmInfo.getOnTimeHour() + ":" + mTempAlarmInfo.getOnTimeMin();
                }
            }
            mAlarmTimeText.setText(wOnTime);
            
            
            // The time, sound and volume rows are editable only when a feature is on and the
            // temporary alarm is switched on. In every other case they are dimmed and disabled.
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmTimeLayout.startAnimation( alphaUp );
                
                mAlarmTimeLayout.setEnabled(true);
                // The listener returns false, so the touch is not consumed. The time dialog is
                // opened on every touch event delivered here, not only on ACTION_DOWN, and only
                // the vibration is limited to the press.
                mAlarmTimeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if( arg1.getAction() == MotionEvent.ACTION_DOWN )
                        {
                            Vibration();
                        }
                        
                        New_Alarm_Auto_Time_Dialog();
                        
                        return false;
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmTimeLayout.startAnimation( alphaUp );
                
                mAlarmTimeLayout.setEnabled(false);
            }
            
            
            
            
            mAlarmSoundLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_sound_layout);
            mAlarmSoundText = (TextView) mSetAlarmDialog.findViewById(R.id.alarm_sound_content);
            mAlarmSoundText.setTypeface(mTypefaceLight);
            
            mAlarmSoundText.setText( mTempAlarmInfo.getSoundFuncText() );
            
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmSoundLayout.startAnimation( alphaUp );
                
                mAlarmSoundLayout.setEnabled(true);
                // The same touch handling as the time row, opening the sound dialog instead.
                mAlarmSoundLayout.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if( arg1.getAction() == MotionEvent.ACTION_DOWN )
                        {
                            Vibration();
                        }
                        
                        New_Alarm_Sound_Dialog();
                        
                        return false;
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmSoundLayout.startAnimation( alphaUp );
                
                mAlarmSoundLayout.setEnabled(false);
            }
            
            
            
            mAlarmVolLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_volume_layout);
            // The range is set before the progress, so a stored volume above the old maximum is
            // not clamped against a stale range.
            mAlarmVolSeekBar.setMax( MainView.volume_level_max );
            
            mAlarmVolSeekBar.setProgress( mTempAlarmInfo.getVolume() );
            
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmVolLayout.startAnimation( alphaUp );
                
                mAlarmVolSeekBar.setEnabled(true);
                mAlarmVolSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
                        
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        
                    }
                    // The volume is written to the temporary info only when the drag ends.
                    // Intermediate progress values are never stored.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Vibration();
                        mTempAlarmInfo.setVolume(seekBar.getProgress());
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmVolLayout.startAnimation( alphaUp );
                
                mAlarmVolSeekBar.setEnabled(false);
            }
            
            
            
            Button wDoneBt = (Button) mSetAlarmDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);
            wDoneBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(D) Log.i("BTRemote", "*************************************************");
                    if(D) Log.i("BTRemote", "MainControl : Set_Alarm_Dialog() => setOnClickListener");
                    if(D) Log.i("BTRemote", "*************************************************");
                    if(D) Log.i(TAG, "Dismiss Set Alarm Dialog");
                    Vibration();
                    
                    // Done copies every temporary field into sv.mAlarmInfo and only then sends the
                    // setting command, so the command carries the edited values.
                    sv.mAlarmInfo.setOnOff( mTempAlarmInfo.getOnOff() );
                    sv.mAlarmInfo.setOnTimeHour( mTempAlarmInfo.getOnTimeHour() );
                    sv.mAlarmInfo.setOnTimeMin( mTempAlarmInfo.getOnTimeMin() );
                    sv.mAlarmInfo.setSoundFunc( mTempAlarmInfo.getSoundFunc() );
                    sv.mAlarmInfo.setVolume( mTempAlarmInfo.getVolume() );
                    
                    sv.Alarm_Setting_Command_Send(0);

                    if( mSetAlarmDialog != null )
                        mSetAlarmDialog.dismiss();
                }
            });
            
            Button wCancelBt = (Button) mSetAlarmDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            // Cancel only dismisses, which throws away the temporary edits.
            wCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Vibration();
                    
                    if( mSetAlarmDialog != null )
                        mSetAlarmDialog.dismiss();
                }
            });
            
            // Both Done and Cancel end in dismiss, so Dismiss_Dialog(7) runs on either path and
            // also when the dialog is dismissed any other way.
            mSetAlarmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    Dismiss_Dialog(7);
                }
            });
    	}
    }
    

    @Override
	public void setResolutionSetting( boolean isMaximize ) {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
        
        DisplayMetrics wDisplayMetrics = new DisplayMetrics();
        if( mContext != null )
        {
        	((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
        	
        	 int wDeviceWidth = wDisplayMetrics.widthPixels;
             int wDeviceHeight = wDisplayMetrics.heightPixels;
             
             int wScreenOrientation;
             // A square screen counts as portrait.
             if( wDeviceHeight < wDeviceWidth )
                 wScreenOrientation = 1; // landscape
             else
                 wScreenOrientation = 0; // portrait
             
             if(D) Log.i("UI_test", "Maincontroll orientation : "+ wScreenOrientation);
             if( isMaximize )
             {
                 param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                 param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                 
                 param.gravity = Gravity.NO_GRAVITY;
                 param.leftMargin = 0;
                 param.rightMargin = 0;
                 param.topMargin = 0;
                 param.bottomMargin = 0;
             }
             else
             {
                 if( wScreenOrientation == 0 )
                 {
                     param.width = mBaseDisplayWidth;
                     param.height = mBaseDisplayHeightWithoutNotification;
                     
                     // This centres the fixed-size host. For example a 1080 px wide device with a
                     // 720 px base width gives 180 px on each side.
                     param.leftMargin = (wDeviceWidth - param.width) / 2;
                     param.rightMargin = (wDeviceWidth - param.width) / 2;
                     param.topMargin =  (wDeviceHeight - param.height) / 2;
                     param.bottomMargin =  (wDeviceHeight - param.height) / 2;
                     
                     // After this the device size is treated as the base size, so both ratios
                     // later come out as 1.0.
                     wDeviceWidth = mBaseDisplayWidth;
                     wDeviceHeight = mBaseDisplayHeightWithoutNotification;
                 }
                 else
                 {
                     param.width = mBaseDisplayWidthLs;
                     param.height = mBaseDisplayHeightLsWithoutNotification;
                     
                     param.leftMargin = (wDeviceWidth - param.width) / 2;
                     param.rightMargin = (wDeviceWidth - param.width) / 2;
                     param.topMargin =  (wDeviceHeight - param.height) / 2;
                     param.bottomMargin =  (wDeviceHeight - param.height) / 2;
                     
                     wDeviceWidth = mBaseDisplayWidthLs;
                     wDeviceHeight = mBaseDisplayHeightLsWithoutNotification;
                 }
             }
             
             mTabHost.setLayoutParams(param);
             
             int wBaseWidth;
             int wBaseHeight;
             float wBaseWidthDP;
             float wBaseHeightDP;
             
             // The ratios are first taken against the portrait base and then recomputed against
             // the landscape base when in landscape. Both the base values and the ratios must be
             // reassigned together.
             wBaseWidth  = mBaseDisplayWidth;
             wBaseHeight = mBaseDisplayHeight;
             wBaseWidthDP  = mBaseDisplayWidthDp;
             wBaseHeightDP = mBaseDisplayHeightDp;
             
             float wRatioWidth = (float)wDeviceWidth / (float)wBaseWidth;
             float wRatioHeight = (float)wDeviceHeight / (float)wBaseHeight;
    
             if( wScreenOrientation == 1 )
             {
                 wBaseWidth  = mBaseDisplayWidthLs;
                 wBaseHeight = mBaseDisplayHeightLs;
                 wBaseWidthDP  = mBaseDisplayWidthDpLs;
                 wBaseHeightDP = mBaseDisplayHeightDpLs;
                 
                 wRatioWidth = (float)wDeviceWidth / (float)wBaseWidth;
                 wRatioHeight = (float)wDeviceHeight / (float)wBaseHeight;
             }
             
             // The smaller ratio wins, so the whole layout fits. For a 1080x2160 device on a
             // 720x1280 base, the width ratio is 1.5 and the height ratio is 1.6875, so 1.5 is
             // used with bars at top and bottom.
             if( (wRatioWidth <= wRatioHeight) && isMaximize )
             {
                 mDisplayRatio = wRatioWidth;
                 
                 if( wRatioWidth != wRatioHeight )
                 {
                     mBlackLabelTypeForDisplay = 1;// for label at top and low
                 }
                 else 
                 {
                     mBlackLabelTypeForDisplay = 0;//for no label
                 }
             }
             else if( (wRatioWidth > wRatioHeight) && isMaximize )
             {
                 mDisplayRatio = wRatioHeight;
                 mBlackLabelTypeForDisplay = 2;//for label at left and right
             }
             else
             {
                 mDisplayRatio = 1.0f;
                 mBlackLabelTypeForDisplay = 0;//for no label
             }
             if(D) Log.i("UI_test", "mRatio : "+ mDisplayRatio );
             if(D) Log.i("UI_test", "mDensity : "+ mDensity );
             
             if(D) Log.i("UI_test", "blacklabel : "+ mBlackLabelTypeForDisplay);
             if(D) Log.i("UI_test", "deviceWidth : "+ wDeviceWidth);
             
             if(D) Log.i("UI_test", "deviceHeight : "+ wDeviceHeight);
             
             if( isMaximize )
             {
                 // margins for the black labels
                 switch( mBlackLabelTypeForDisplay )
                 {
                     case 1:
                     { // label : top and low
                         // The spare height is split evenly. Using the example above, 2160 -
                         // 1280*1.5 = 240, giving 120 px top and bottom. An odd remainder loses 1
                         // px to integer division.
                         int wAdjustMargin = (int) (wDeviceHeight - ( wBaseHeight * mDisplayRatio ));
                         
                         param.topMargin = wAdjustMargin / 2;
                         param.bottomMargin = wAdjustMargin / 2;
                         param.leftMargin = 0;
                         param.rightMargin = 0;
                         mTabHost.setLayoutParams(param);
                         
                         // The device height is reduced to the area actually drawn, so the DP
                         // ratio below is computed on the letterboxed size.
                         wDeviceHeight -= wAdjustMargin;
                         
                         break;
                     }
                     case 2:
                     { // label : left and right
                         int wAdjustMargin = (int) (wDeviceWidth - ( wBaseWidth * mDisplayRatio ));
                         param.leftMargin = wAdjustMargin / 2;
                         param.rightMargin = wAdjustMargin / 2;
                         param.topMargin = 0;
                         param.bottomMargin = 0;
                         
                         mTabHost.setLayoutParams(param);
                         
                         wDeviceWidth -= wAdjustMargin;
                         break;
                     }
                     default:
                     {
                         param.leftMargin = 0;
                         param.rightMargin = 0;
                         param.topMargin = 0;
                         param.bottomMargin = 0;
                         mTabHost.setLayoutParams(param);
                         
                         break;
                     }
                 }
             }
             
             // Without maximizing, the height base that excludes the notification bar is used,
             // which matches the pixel height chosen above.
             if( isMaximize == false )
             {
                 if( wScreenOrientation == 0 )
                     wBaseHeightDP = mBaseDisplayHeightDpWithoutNotification;
                 else
                     wBaseHeightDP = mBaseDisplayHeightDpLsWithoutNotification;
             }
             // If mDensity is 0 these ratios become infinite or NaN. A NaN makes both comparisons
             // false, so the last branch falls back to 1.0.
             float wRatioWidthDP = ((float)wDeviceWidth/mDensity) / (float)wBaseWidthDP;
             float wRatioHeightDP = ((float)wDeviceHeight/mDensity) / (float)wBaseHeightDP;
             
             if( wRatioWidthDP <= wRatioHeightDP )
             {
                 mDisplayRatioDP = wRatioWidthDP;
             }
             else if( wRatioWidthDP > wRatioHeightDP )
             {
                 mDisplayRatioDP = wRatioHeightDP;
             }
             else
             {
                 mDisplayRatioDP = 1.0f;
             }
             
             if(D) Log.i("UI_test", "mRatioDP : "+ mDisplayRatioDP);
             
             if(D) Log.i("UI_test", "deviceWidth : "+ wDeviceWidth);
             if(D) Log.i("UI_test", "deviceHeight : "+ wDeviceHeight);
             LinearLayout.LayoutParams wContentParam = (LinearLayout.LayoutParams) mTabContent.getLayoutParams();
             LinearLayout.LayoutParams wWidgetParam = (LinearLayout.LayoutParams) mTabWidget.getLayoutParams();
             
             // The tab heights are stored in dp and converted with the density first, then scaled
             // by the DP ratio. The order of the two multiplications only affects the int
             // truncation.
             if( wScreenOrientation == 0 )
             {
                 wContentParam.height = (int)((float)mPortTabContentHeightDp * mDensity);
                 wWidgetParam.height = (int)((float)mPortTabWidgetHeightDp * mDensity);
             }
             else
             {
                 wContentParam.height = (int)(mLandTabContentHeightDp * mDensity);
                 wWidgetParam.height = (int)(mLandTabWidgetHeightDp * mDensity);
             }
             
             wContentParam.height = (int)((float)wContentParam.height * mDisplayRatioDP);
             wWidgetParam.height = (int)((float)wWidgetParam.height * mDisplayRatioDP);
             
             mTabContent.setLayoutParams( wContentParam );
             mTabWidget.setLayoutParams( wWidgetParam );
             
             mMainWidthPx = wDeviceWidth;
             // The main height is the sum of the scaled content and widget heights, not the window
             // height.
             mMainHeightPx = wContentParam.height + wWidgetParam.height;
             
             // The three tab views are resized only after the new ratios are stored, since their
             // sizes depend on those ratios.
             allResizingBottomTabView((ViewGroup)mFunctionTabView);
             allResizingBottomTabView((ViewGroup)mClockTabView);
             allResizingBottomTabView((ViewGroup)mSettingTabView);
        }
        else
        {
        	if( D )
        		Log.i( "UI_test", "mContext is null" );
        }
	}
	// 뷰 높이 변경
	public void resizingHeightOfListView(View aView) {				
		// Only views inside a LinearLayout are touched; under any other parent this does nothing.
		if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			// MATCH_PARENT and WRAP_CONTENT are negative flag values, not pixels, so they are kept
			// as is. Adding 0.5 before the int cast rounds to nearest, e.g. 33 * 1.5 = 49.5 -> 50.
			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		}
	}
	
	// 뷰 사이즈 변경
	public void resizingView(View aView) {				
		if (aView.getParent() instanceof RelativeLayout) {	
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof FrameLayout) {			
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);

		} else {
			// Under any other parent the layout size and margins stay unscaled, but the padding
			// below is still scaled.
			if(D)Log.i(TAG, "resize error");
		}
		
		// Padding is scaled no matter which parent type matched.
		int wLeftPadding = (int) ((aView.getPaddingLeft() * mDisplayRatioDP) + 0.5F);
		int wRightPadding = (int) ((aView.getPaddingRight() * mDisplayRatioDP) + 0.5F);
		int wTopPadding = (int) ((aView.getPaddingTop() * mDisplayRatioDP) + 0.5F);
		int wBottomPadding = (int) ((aView.getPaddingBottom() * mDisplayRatioDP) + 0.5F);
		
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
	}		
	
	// 텍스트 사이즈 변경
	public void resizingText(TextView aView) {
		// getTextSize returns pixels, so the new size is set in PX. The default unit, SP, would
		// apply the font scale a second time.
		float wCurTextSize = aView.getTextSize();
		float wResizeSize = wCurTextSize * mDisplayRatioDP;
		
		aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);		
	}
	
	/* ViewGroup을 통해 이의 자식들을 모두 리사이징한다.
	 * aGroup : layout 등 container 형식의 뷰
	*/ 
	public void allResizingView(ViewGroup aGroup) {
		int wChildCnt = aGroup.getChildCount();		
		for (int i = 0; i < wChildCnt; ++i) {
			View wChild = aGroup.getChildAt(i);		
			if (wChild instanceof ViewGroup) {
				resizingView(wChild);
				allResizingView((ViewGroup) wChild);
			} else if (wChild instanceof TextView) {
				resizingView(wChild);
				resizingText((TextView) wChild);
			} else {
				resizingView(wChild);	
			}
		}		
	}
	
	// 반복해서 리사이징될 경우 최초의 크기와 여백, 패딩 등을 재사용하기 위해 HashMap에 해당 정보들을 저장해 둔다.
	public void resizingBottomTabView(View aView) {		
		ViewResizingInfo wViewInfo;
		
		// HashMap에 해당 뷰의 리사이징 정보가 없으면 새롭게 추가하고 있으면 해당 리사이징 정보를 가져온다.
		if (mTabViewHashMap.containsKey(aView.getId()) == false) {
			// The first call records the view's unscaled state. This must happen before the view
			// is changed here.
			wViewInfo = new ViewResizingInfo(aView);
			mTabViewHashMap.put(aView.getId(), wViewInfo);
		} else {
			wViewInfo = mTabViewHashMap.get(aView.getId());
		}
				
		if (aView.getParent() instanceof RelativeLayout) {	
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView
					.getLayoutParams();

			// The check uses the stored original value, so a view that started as MATCH_PARENT or
			// WRAP_CONTENT keeps whatever is currently in its params.
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof FrameLayout) {			
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView
					.getLayoutParams();

			
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);

		} else {
			if(D)Log.i(TAG, "resize error");
		}
		
		int wLeftPadding = (int) ((wViewInfo.getLeftPadding() * mDisplayRatioDP) + 0.5F);
		int wRightPadding = (int) ((wViewInfo.getRightPadding() * mDisplayRatioDP) + 0.5F);
		int wTopPadding = (int) ((wViewInfo.getTopPadding() * mDisplayRatioDP) + 0.5F);
		int wBottomPadding = (int) ((wViewInfo.getBottomPadding() * mDisplayRatioDP) + 0.5F);
		
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
		
		// Text size also comes from the stored original, e.g. original 20 px at ratio 1.5 always
		// gives 30 px, however many times this runs.
		if (aView instanceof TextView) {
			float wCurTextSize = wViewInfo.getTextSize();
			float wResizeSize = wCurTextSize * mDisplayRatioDP;
			
			((TextView)aView).setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
		}
	}
	
	
	// ViewGroup의 자식들을 저장된 최초 정보 기준으로 모두 리사이징한다.
	public void allResizingBottomTabView(ViewGroup aGroup) {
		// Same traversal as allResizingView, but every view, TextViews included, goes through the
		// cached path.
		int wChildCnt = aGroup.getChildCount();		
		for (int i = 0; i < wChildCnt; ++i) {
			View wChild = aGroup.getChildAt(i);				
			if (wChild instanceof ViewGroup) {
				resizingBottomTabView(wChild);
				allResizingBottomTabView((ViewGroup) wChild);
			} else {
				resizingBottomTabView(wChild);				
			}
		}		
	}
	
	
	
	/**
	 * Looks for any of three store package names. GET_UNINSTALLED_PACKAGES also lists packages
	 * removed while their data was kept. The loop stops at the first match.
	 */
	public static boolean isGooglePlayInstalled(Context context) {
	       PackageManager pm = context.getPackageManager();

	       boolean app_installed = false;
	       List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
	       for (PackageInfo packageInfo : packages) {

	           if(packageInfo.packageName.equals("com.google.market") || 
	           		packageInfo.packageName.equals("com.google.vending") || 
	           		packageInfo.packageName.equals("com.android.vending"))
	           {
	               app_installed = true;
	               break;
	           }
	       } 
	       return app_installed;
	   }
	
	/**
	 * Only apps with a launcher activity are found, and the package name must match exactly.
	 * mContext must be an Activity when this runs.
	 */
	public boolean CheckInstalledApp(String a_str) {
		PackageManager w_manager = ((Activity)mContext).getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// 기기에 설치된 어플리케이션 리스트를 읽어온다.
		List<ResolveInfo> apps = w_manager.queryIntentActivities(mainIntent, 0);

		// 설치된 어플리케이션 중 해당 패키지가 있는지 확인한다.
		final int w_count = apps.size();
		for (int i = 0; i < w_count; i++) {
			ResolveInfo info = apps.get(i);			
			if(info.activityInfo.packageName.toString().equals(a_str)){
				return true;
			}
		}		
		
		return false;
	}
	
	// ###########################################################################
	// 각 프래그먼트 컨트롤 함수 RequestFromFragment를 통한 통신
	// ###########################################################################
	
	public void FunctionFragment_setControlBackImage(Bitmap wBmp, boolean aIsNeedAnimation) {
		// Every FunctionFragment_ method is a no-op until setTabFragment("Function") has stored a
		// non-null fragment.
		if (mFunctionFragment != null)
			mFunctionFragment.setControlBackImage(wBmp, aIsNeedAnimation);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setFeatureBtDimming(int aBtIdx, boolean aValue) {
		if (mFunctionFragment != null) {
			if (aValue)
				mFunctionFragment.setFeatureBtDimmingFlag(aBtIdx, true);
			else
				mFunctionFragment.setFeatureBtDimmingFlag(aBtIdx, false);
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setFeatureBtDimming() {
		if (mFunctionFragment != null)
			mFunctionFragment.setFeatureBtDimming();			
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_lockFunctionListDrawer(boolean aLock) {
		if (mFunctionFragment != null)
			mFunctionFragment.lockFunctionListDrawer(aLock);			
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_updateMuteBt() {
		if (mFunctionFragment != null)
			mFunctionFragment.displayMute(MainView.Volume_mute);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * With no fragment this reports the back key as not handled.
	 */
	public boolean FunctionFragment_handleBackKey() {
		boolean isHandle=false;
		if (mFunctionFragment != null)
			isHandle=mFunctionFragment.handleBackKey();
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
		return isHandle;
	}
	
	public void FunctionFragment_updateFunctionView() {
		if (mFunctionFragment != null)
			mFunctionFragment.updateFunctionView();
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setRepeatButton(int aValue) {
		if (mFunctionFragment != null)
			mFunctionFragment.setRepeatButton(aValue);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
		
	public void FunctionFragment_setSmartDjButton(int aValue)
	{
		if (mFunctionFragment != null)
			mFunctionFragment.setSmartDjButton(aValue);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * Play info is not redrawn while the volume or EQ display is showing, so it does not overwrite
	 * that text.
	 */
	public void FunctionFragment_updatePlayInfo() {
		if (mFunctionFragment != null) {
			if (mVolumeDisplayFlag == false && mEqDisplayFlag == false)
				mFunctionFragment.updatePlayInfo();			
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * Volume 0 shows "VOL MIN", the maximum level shows "VOL MAX", and anything else shows the
	 * number, e.g. "VOL 12".
	 */
	public void FunctionFragment_displayVolume() {
		if (mFunctionFragment != null) {
			if (MainView.volume == 0) {
				mFunctionFragment.displayVolume("VOL MIN");
			} else if(MainView.volume == MainView.volume_level_max) {
				mFunctionFragment.displayVolume("VOL MAX");
			} else {
				mFunctionFragment.displayVolume("VOL " + MainView.volume);
			}
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_displayEq() {
		if (mFunctionFragment != null) 
			mFunctionFragment.displayEq(sv.mEqText);		
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void ClockFragment_setCurrentTime() {
		if (mClockFragment != null) {
			mClockFragment.setCurrentTime();				
		} else
			if(D)Log.i("UI_test", "mClockFragment is null");
	}
	
	public void SettingFragment_setAutoRunState(int aState) {
		if (mSettingFragment != null) {
			mSettingFragment.setAutoRunState(aState);
		} else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	
	public void SettingFragment_setResolutionSet(boolean aValue){
		if (mSettingFragment != null)
			mSettingFragment.setResolutionSetting(aValue);
		else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	
	public void SettingFragment_updateSettingTab() {
		if (mSettingFragment != null) 
			mSettingFragment.updateSettingTab();		
		else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	

	// ###########################################################################
	// 프래그먼트 통신시 공용으로 사용되는 함수(RequestFromFragment 상속)
	// ###########################################################################
	
	@Override
	public void setTabFragment(String tag) {
		// mContext is static. Until it is set, no fragment reference is stored.
		if (mContext == null) {							
			if(D)Log.i("UI_test", "mContext is null");
			return;
		}
		
		// 태그에 해당하는 fragment를 찾아 저장한다.
		if (tag.equals("Function")) {
			// findFragmentByTag returns null if no fragment with that tag has been added yet,
			// which leaves the forwarding methods as no-ops.
			mFunctionFragment = (FunctionFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Function");
		} else if (tag.equals("Clock")) {				
			mClockFragment = (ClockFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Clock");
		} else if (tag.equals("Setting")) {				
			mSettingFragment = (SettingFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Setting");
		} else
			if(D)Log.i("UI_test", "fragment set error!");
	}
	

	@Override
	public MainView getMainViewObj() {
		return sv;
	}

	@Override
	public boolean getSppConnectionInfo() {
		return MainView.spp_connected;
	}

	@Override
	public boolean getResolutionSetting() {
		return MainView.option_maximize;
	}

	@Override
	public int getScreenOrienation() {
		// Falls back to this activity's own orientation field while sv is null.
		return sv!=null?sv.screen_orientation:screen_orientation;
	}

	@Override
	public float getDisplayRatio() {
		return mDisplayRatio;
	}

	@Override
	public float getDisplayRatioDP() {
		return mDisplayRatioDP;
	}

	@Override
	public void runVibration() {
		Vibration();
	}

	@Override
	public void setFramgentSaveInstanceState(boolean aValue) {
		mIsFragmentSaveInstance = aValue; 
	}

	@Override
	public boolean getFramgentSaveInstanceState() {
		return mIsFragmentSaveInstance;
	}
	
	@Override
	public void callMainResume() {
		// Runs this activity's onResume directly, outside the normal lifecycle.
		onResume();
	}

	@Override
	public void setFunctionListDrawerOpenFlag(boolean aVal) {
		// Unlike the fragment wrappers, this and the other sv accessors have no null check, so sv
		// must be set before fragments call them.
		sv.mIsOpenedFunctionListDrawer = aVal;
	}

	@Override
	public int getMobilePlayState() {
		return MainView.mobile_play_state;
	}

	@Override
	public boolean getCompleteRecieveFeatureInfo() {
		return sv.mIsCompleteReceiveFeatureInfo;
	}

	@Override
	public void closeLoadingDialog() {
		// The back-key block is cleared even when no dialog is showing.
		mLoadingDialogBackKeyBlock=false;
		if(mLoadingDialog!=null){	
			if(mLoadingDialog.isShowing())
				mLoadingDialog.dismiss();			
		}
	}

	@Override
	public void setIsNeedScroll(boolean aValue) {
		if(aValue){
			sv.mIsNeedScrolling = true;
		}else{
			// Turning scrolling off also stops timer 11 when the elapsed timer is flagged to end.
			sv.mIsNeedScrolling = false;
			// 경과 시간 타이머 종료
			if(sv.mIsNeedElaspedTimerEnd)
				sv.Timer_Destory(11);
		}
	}

	@Override
	public void setCompleteUpdateBackImageFlag(boolean aValue) {
		mIsCompleteUpdateCtrBackImage = aValue;
	}

	@Override
	public int getMediaPlayState() {
		return MainView.media_play_state;
	}

	@Override
	public int getCurFunction() {
		return sv.mCurFunction;
	}
	
	// 스피커의 해당 피쳐 여부 리턴
		@Override
		public boolean getFeatureInfo(int id) {
			return sv.Feature_Check(id);
			
		}
		
		// 스피커의 확장 피쳐 여부 리턴
		@Override
		public boolean getExtendedFeatureInfo(int id) {
			return sv.Extended_Feature_Check(id);
		}
		
		// 리핏 모드 값 리턴 프래그먼트용 (state 93일 때는 모바일 리핏 값)
		@Override
		public int getCurRepeatMode() {
			// In state 93 the mobile's repeat index is reported instead of the speaker's.
			return (MainView.state == 93?sv.Mobile_Repeat_index:MainView.Repeat_index);
		}
		
		// 스마트Dj 모드 값 리턴 프래그먼트용
		@Override
		public int getSmartDjMode() {
			return MainView.SmartDJIndex;
		}
		@Override
		public boolean [] getXMediaInfo() {
			return MainView.xMedia;
		}

		@Override
		public boolean [] getXRadioInfo() {
			return MainView.xRadio;
		}
		
		// 스피커의 mute 상태 값 리턴
		@Override
		public boolean getMuteState() {
			return MainView.Volume_mute;
		}
		
		// 일시정지 상태를 리턴
		@Override
		public boolean getPauseState() {
			return sv.pause_display_flag;
		}
		
		@Override
		public boolean getRecState() {
			return MainView.rec_state;
		}
		
		// 튜너 프리셋값 리턴
		@Override
		public String getTunerPreset() {
			return sv.mTunerPreset;
		}

		@Override
		public boolean getIsSupportedStreaming() {
			// Returns false when the speaker has no internet stream service. In that case the
			// TuneIn and Spotify flags keep their previous values.
			boolean isSupportedStreaming=false;
			if(MainView.bInternetStreamService==true)
			{
				// Both app checks run before the OR, so both flags are always refreshed when the
				// service is present.
				mEnableTuneIn = CheckInstalledApp("tunein.player");
				mEnableSpotify = CheckInstalledApp("com.spotify.mobile.android.ui");
				isSupportedStreaming = isGooglePlayInstalled(mContext)||mEnableTuneIn||mEnableSpotify;
			}
			
			return isSupportedStreaming;
		}

    @Override
    public void setFunctionByFunctionList(String aSelectedFunctionName) {
        if (aSelectedFunctionName.equals("CD")) {
            SendMessage(0, 0x01, 16);
        } else if (aSelectedFunctionName.equals("AUX1")) {
            SendMessage(0, 0x01, 80);
        } else if (aSelectedFunctionName.equals("AUX-MIC")) {
            SendMessage(0, 0x01, 81);
        } else if (aSelectedFunctionName.equals("AUX2")) {
            SendMessage(0, 0x01, 82);
        } else if (aSelectedFunctionName.equals("Portable")) {
            SendMessage(0, 0x01, 96);
        } else if (aSelectedFunctionName.equals("iPod")) {
            SendMessage(0, 0x01, 32);
        } else if (aSelectedFunctionName.equals("Tape")) {
            SendMessage(0, 0x01, 112);
        } else if (aSelectedFunctionName.equals("USB1")) {
            SendMessage(0, 0x01, 64);
        } else if (aSelectedFunctionName.equals("USB2")) {
            SendMessage(0, 0x01, 65);
        } else if (aSelectedFunctionName.equals("SD")) {
            SendMessage(0, 0x01, 48);
        } else if (aSelectedFunctionName.equals("USB")) {
            if (MainView.xMedia[3]) {
                SendMessage(0, 0x01, 64);
            } else if (MainView.xMedia[4]) {
                SendMessage(0, 0x01, 65);
            }
        } else if (aSelectedFunctionName.equals("AUX")) {
            if (MainView.xMedia[5]) {
                SendMessage(0, 0x01, 80);
            } else if (MainView.xMedia[7]) {
                SendMessage(0, 0x01, 82);
            }
        } else if (aSelectedFunctionName.equals("Airplay")) {
            SendMessage(0, 0x01, 144);
        } else if (aSelectedFunctionName.equals("DMR")) {
            SendMessage(0, 0x01, 176);
        } else if (aSelectedFunctionName.equals("Android")) {
            SendMessage(0, 0x01, 160);
        } else if (aSelectedFunctionName.equals("Bluetooth")) {
            SendMessage(0, 0x01, 7);
        } else if (aSelectedFunctionName.equals("FM Radio")) {
            SendMessage(0, 0x01, 129);
        } else if (aSelectedFunctionName.equals("AM Radio")) {
            SendMessage(0, 0x01, 130);
        } else if (aSelectedFunctionName.equals("DAB")) {
            SendMessage(0, 0x01, 131);
        } else if (aSelectedFunctionName.equals("Streaming Service")) {
            New_Internet_Streaming_Dialog();
            SendMessage(0, 0x01, 8);
        } else if (aSelectedFunctionName.equals("HDMI IN")) {
            if (MainView.xMedia[13]) {
                SendMessage(0, 0x01, 192);
            } else if (MainView.xMedia[14]) {
                SendMessage(0, 0x01, 193);
            } else if (MainView.xMedia[15]) {
                SendMessage(0, 0x01, 194);
            }
        } else if (aSelectedFunctionName.equals("HDMI IN1")) {
            SendMessage(0, 0x01, 192);
        } else if (aSelectedFunctionName.equals("HDMI IN2")) {
            SendMessage(0, 0x01, 193);
        } else if (aSelectedFunctionName.equals("HDMI IN3")) {
            SendMessage(0, 0x01, 194);
        } else if (aSelectedFunctionName.equals("ARC")) {
            SendMessage(0, 0x01, 195);
        } else if (aSelectedFunctionName.equals("Optical1")) {
            SendMessage(0, 0x01, 208);
        } else if (aSelectedFunctionName.equals("Optical2")) {
            SendMessage(0, 0x01, 209);
        } else if (aSelectedFunctionName.equals("Optical")) {
            if (MainView.xMedia[17]) {
                SendMessage(0, 0x01, 208);
            } else if (MainView.xMedia[18]) {
                SendMessage(0, 0x01, 209);
            }
        } else if (aSelectedFunctionName.equals("Coaxial")) {
            SendMessage(0, 0x01, 224);
        }

        mIsDataChanged = true;
    }

    @Override
    public void updateFeatureBtDimmingInfo() {
        sv.updateFeatureBtDimmingInfo();
    }

    @Override
    public void Function_Update_CtrBackImg() {
        Message updateBackImgMsg = mHandler.obtainMessage(75);
        Bundle wBundle = new Bundle();
        if (sv.mCurFunction == 0 && (MainView.mobile_play_state != 0)) {
            wBundle.putInt("position", sv.lt.currentPosition);
        } else {
            wBundle.putInt("position", -1);
        }
        updateBackImgMsg.setData(wBundle);
        mHandler.sendMessage(updateBackImgMsg);
    }

    @Override
    public void Function_Save_Preset_Event() {

        if (MainView.state == 92 && sv.mIsCompleteStorePreset) {
            sv.mIsCompleteStorePreset = false;
            SendMessage(sv.Get_Major_Type(), 54);

            // report a failure if the store is not acknowledged within 5 seconds
            if (sv.mStorePresetAckTimer == null) {
                TimerTask wStorePresetTask = new TimerTask() {
                    public void run() {
                        try {
                            if (!sv.mIsCompleteStorePreset) {
                                sv.mIsCompleteStorePreset = true;

                                Message message = mHandler.obtainMessage(1);
                                Bundle bundle = new Bundle();
                                String wToastText = getResources().getString(R.string.preset_save_fail_unknown);
                                bundle.putString("toast", wToastText);
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sv.mStorePresetAckTimer = new Timer();
                sv.mStorePresetAckTimer.schedule(wStorePresetTask, 5 * 1000);
            }
        }
    }

    @Override
    public void Function_Clear_All_Preset_Event() {

        if (MainView.state == 92) {
            if (mPresetDeleteDialog != null && mPresetDeleteDialog.isShowing()) {
                mPresetDeleteDialog.dismiss();
            }
            if (mPresetDeleteDialog != null) {
                mPresetDeleteDialog = null;
            }
            New_Preset_Delete_Dialog();
        }
    }

    @Override
    public void Function_DJ_Mode_Event() {

        if (MainView.rec_state != true) {
            DJ_Mode_Dialog();
        }
    }

    @Override
    public void Function_Play_List_Event() {

        if (MainView.rec_state != true) {
            switch (MainView.state) {
                case 91:
                    if ((MainView.media_state == 0 && (MainView.Storage_State[0] == 2 || MainView.Storage_State[0] == 4))
                            || (MainView.media_state == 2 && (MainView.Storage_State[1] == 4 || MainView.Storage_State[1] == 2))
                            || (MainView.media_state == 3 && (MainView.Storage_State[2] == 4 || MainView.Storage_State[2] == 2))
                            || ((MainView.media_state == 4) && (MainView.Storage_State[3] == 4 || MainView.Storage_State[3] == 2))) {

                        sv.mFlagAddToTotalFileList = false;
                        sv.mFlagAddToFolderList = false;
                        sv.mFlagAddToFileList = false;

                        Message msg = mHandler.obtainMessage(12);
                        mHandler.sendMessage(msg);
                    }
                    break;

                case 92:
                    Message msg = mHandler.obtainMessage(41);
                    mHandler.sendMessage(msg);
                    break;

                case 93:
                    if (!sv.mIsCompleteUpdateSongList) {
                        Message message = mHandler.obtainMessage(1);
                        Bundle bundle = new Bundle();
                        String wToastText = getResources().getString(R.string.song_is_loading);
                        bundle.putString("toast", wToastText);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                        return;
                    }
                    switch (sv.lt.Type_save_song) {
                        case 0:
                            for (i = 0; i <= sv.lt.count - 1; i++) MainView.auto_check[i] = 0;
                            break;
                        case 2:
                            for (i = 0; i <= sv.lt.artist2total - 1; i++) MainView.auto_check[i] = 0;
                            break;
                        case 7:
                            for (i = 0; i <= sv.lt.album2total - 1; i++) MainView.auto_check[i] = 0;
                            break;
                    }
                    msg = mHandler.obtainMessage(4);
                    mHandler.sendMessage(msg);
                    break;

                case 96:
                    if (mInternetStDialog != null && mInternetStDialog.isShowing()) {
                    } else {
                        New_Internet_Streaming_Dialog();
                    }
                    break;
            }

        }
    }

    @Override
    public void Function_DAB_Scan_Event() {

        byte[] buffer = new byte[2];

        if (!MainView.flag_dab_scanning) {
            Message msg = mHandler.obtainMessage(23);
            mHandler.sendMessage(msg);
        } else {
            buffer[0] = 0x00;
            buffer[1] = 0x00;
            SendMessage(sv.Get_Major_Type(), 58, 2, buffer);
        }
    }

    @Override
    public void Function_Sound_Effect_Event() {

        if (MainView.rec_state != true) {
            if (sv.Feature_Check(20)) {
                Sound_Effect_Dialog();
            } else {
                SendMessage(sv.Get_Major_Type(), 30);
            }
        }
    }

    @Override
    public void Function_Smart_Dj_Event() {

        byte[] buffer = new byte[2];

        buffer[0] = 0x01;
        buffer[1] = (byte) 0xFF;
        SendMessage(sv.Get_Major_Type(), 39, 2, buffer);
    }

    @Override
    public void Function_Mute_Event() {

        if (MainView.spp_connected) {
            int wMuteValue;
            if (MainView.Volume_mute) {
                wMuteValue = 0;
            } else {
                wMuteValue = 1;
            }
            SendMessage(sv.Get_Major_Type(), 29, wMuteValue);
        }
    }

    @Override
    public void Function_Record_Copy_Event() {

        switch (MainView.state) {

            case 91:
                if (D) Log.e("BTRemote", "MainView : OnTouchListner() => media_state : " + MainView.media_state);
                if (MainView.media_state == 0) {
                    if (D) Log.e("BTRemote", "MainView : OnTouchListner() => disk_type : " + sv.disk_type);
                    if (sv.disk_type == 1) {
                        Message msg = mHandler.obtainMessage(21);
                        mHandler.sendMessage(msg);
                    } else {
                        if (MainView.Storage_State[0] >= 2) {
                            Message msg = mHandler.obtainMessage(8);
                            mHandler.sendMessage(msg);
                        }
                    }
                } else if (MainView.media_state == 5 || MainView.media_state == 6 || MainView.media_state == 7
                        || MainView.media_state == 8 || MainView.media_state == 9) {
                    Message msg = mHandler.obtainMessage(8);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(21);
                    mHandler.sendMessage(msg);
                }
                break;

            case 92:
                Message msg = mHandler.obtainMessage(8);
                mHandler.sendMessage(msg);
                break;
        }
        FunctionFragment_updatePlayInfo();
    }

    @Override
    public void Function_Repeat_Event() {

        if (MainView.state == 91) {
            SendMessage(sv.Get_Major_Type(), 37, 0);
        } else {

            if (D) Log.e("BTRemote",
                    "MainView : onTouchListner() => Repeat 설정");

            if (D) Log.e("BTRemote",
                    "MainView : onTouchListner() => Mobile_Repeat_index : " + sv.Mobile_Repeat_index);

            switch (sv.Mobile_Repeat_index) {
                case 0:
                    sv.Mobile_Repeat_index = 2;
                    FunctionFragment_setRepeatButton(2);
                    sv.player_auto = false;
                    sv.player_random = true;
                    break;

                case 1:
                    sv.Mobile_Repeat_index = 0;
                    FunctionFragment_setRepeatButton(0);
                    sv.player_auto = true;
                    sv.player_random = false;
                    break;

                case 2:
                    sv.Mobile_Repeat_index = 3;
                    FunctionFragment_setRepeatButton(3);
                    sv.player_auto = false;
                    sv.player_random = false;
                    break;

                case 3:
                    sv.Mobile_Repeat_index = 1;
                    FunctionFragment_setRepeatButton(1);
                    sv.player_auto = false;
                    sv.player_random = false;
                    break;
            }
        }
    }


    @Override
    public void Function_Control_Volume_Up_Event(int aAction) {

        if (aAction == MotionEvent.ACTION_DOWN) {
            TimerTask long_touch_task = new TimerTask() {
                public void run() {
                    sv.Timer_Setting(3);
                    sv.mLongTouch[2] = true;
                    FunctionFragment_lockFunctionListDrawer(true);
                }
            };

            if (sv.long_touch_timer == null) {
                sv.long_touch_timer = new Timer();
                sv.long_touch_timer.schedule(long_touch_task, 1000);
            }
        } else if (aAction == MotionEvent.ACTION_UP) {

            if (sv.mIsReceivedVolUpRes) {
                SendMessage(sv.Get_Major_Type(), 0);
                sv.mIsReceivedVolUpRes = false;

                // re-enable volume commands if no response arrives within a second
                TimerTask volAutoResTask = new TimerTask() {
                    public void run() {
                        sv.mIsReceivedVolUpRes = true;
                        sv.mIsReceivedVolDownRes = true;
                    }
                };
                if (sv.mVolumeAutoResTimer != null) {
                    sv.mVolumeAutoResTimer.cancel();
                    sv.mVolumeAutoResTimer = null;
                }
                sv.mVolumeAutoResTimer = new Timer();
                sv.mVolumeAutoResTimer.schedule(volAutoResTask, 1000);
            }


            sv.mLongTouch[2] = false;
            sv.Timer_Destory(0);
            sv.Timer_Destory(3);
            FunctionFragment_lockFunctionListDrawer(false);
        }

    }

    @Override
    public void Function_Control_Volume_Down_Event(int aAction) {

        if (aAction == MotionEvent.ACTION_DOWN) {
            TimerTask long_touch_task = new TimerTask() {
                public void run() {
                    sv.Timer_Setting(4);
                    sv.mLongTouch[3] = true;
                    FunctionFragment_lockFunctionListDrawer(true);
                }
            };

            if (sv.long_touch_timer == null) {
                sv.long_touch_timer = new Timer();
                sv.long_touch_timer.schedule(long_touch_task, 1000);
            }


        } else if (aAction == MotionEvent.ACTION_UP) {

            if (sv.mIsReceivedVolDownRes) {
                SendMessage(sv.Get_Major_Type(), 1);
                sv.mIsReceivedVolDownRes = false;

                // re-enable volume commands if no response arrives within a second
                TimerTask volAutoResTask = new TimerTask() {
                    public void run() {
                        sv.mIsReceivedVolUpRes = true;
                        sv.mIsReceivedVolDownRes = true;
                    }
                };
                if (sv.mVolumeAutoResTimer != null) {
                    sv.mVolumeAutoResTimer.cancel();
                    sv.mVolumeAutoResTimer = null;
                }
                sv.mVolumeAutoResTimer = new Timer();
                sv.mVolumeAutoResTimer.schedule(volAutoResTask, 1000);
            }
            sv.mLongTouch[3] = false;
            sv.Timer_Destory(0);
            sv.Timer_Destory(4);
            FunctionFragment_lockFunctionListDrawer(false);
        }

    }

    @Override
    public void Function_Control_Next_Scan_Event(int aAction) {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            String wToastText = getResources().getString(R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }

        if (aAction == MotionEvent.ACTION_DOWN) {
            if (D) Log.i("UI_test", "path_list_total : " + sv.lt.path_list_total.size());
            if (!(sv.mCurFunction == 0 && sv.lt.path_list_total.size() == 0)) {
                Vibration();

                TimerTask long_touch_task = new TimerTask() {
                    public void run() {

                        if (sv.mIsOpenedFunctionListDrawer) {
                            Message wClrLongTouch = mHandler.obtainMessage(78);
                            mHandler.sendMessage(wClrLongTouch);
                        } else {

                            switch (MainView.state) {
                                case 91:
                                    SendMessage(sv.Get_Major_Type(), 15);
                                    break;

                                case 92:
                                    sv.mIsCompleteStorePreset = true;
                                    SendMessage(sv.Get_Major_Type(), 15);
                                    break;

                                case 93:
                                    mediaPlayerScanThread wScanThread = new mediaPlayerScanThread();
                                    wScanThread.start();
                                    break;
                            }

                            sv.mLongTouch[1] = true;
                            FunctionFragment_lockFunctionListDrawer(true);
                            if (D) Log.i("UI_test", "long touch...");
                        }
                    }
                };

                if (sv.long_touch_timer == null) {
                    sv.long_touch_timer = new Timer();
                    sv.long_touch_timer.schedule(long_touch_task, 1000);
                }
            }

        } else if (aAction == MotionEvent.ACTION_UP) {
            if (sv.mLongTouch[1]) {
                sv.Timer_Destory(2);
                switch (MainView.state) {

                    case 91:
                        SendMessage(sv.Get_Major_Type(), 16);
                        break;

                    case 92:
                        if (!sv.preset_mode)
                            SendMessage(sv.Get_Major_Type(), 16);
                        break;

                    case 93:
                        MainView.autocount_true = false;
                        break;
                }

                sv.mLongTouch[1] = false;
                FunctionFragment_lockFunctionListDrawer(false);
                sv.Timer_Destory(0);
            } else {
                sv.Timer_Destory(0);
                Function_Control_Next_Event();
            }
        }
    }


    public void Function_Control_Next_Event() {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            String wToastText = getResources().getString(R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }

        if (sv.mLongTouch[1] || !mIsCompleteUpdateCtrBackImage) {
            return;
        }

        switch (MainView.state) {

            case 91:
                SendMessage(sv.Get_Major_Type(), 5);
                break;

            case 92:
                if (!sv.preset_mode) {
                    sv.mIsCompleteStorePreset = true;
                    if (sv.mStorePresetAckTimer != null) {
                        sv.mStorePresetAckTimer.cancel();
                        sv.mStorePresetAckTimer = null;
                    }
                    SendMessage(sv.Get_Major_Type(), 5);
                }
                break;

            case 93:
                if (D) Log.i("UI_test", "path_list_total : " + sv.lt.path_list_total.size());
                if (sv.lt.path_list_total.size() == 0) {
                    break;
                }
                mIsCompleteUpdateCtrBackImage = false;
                if (MainView.mobile_play_state == 0) {
                    MainView.mobile_play_state = 1;
                }
                for (i = 0; i <= sv.lt.count - 1; i++) MainView.auto_check[i] = 0;
                MainView.autocount_true = false;
                MainView.mp.stop();
                sv.nextSong();
                break;
        }

    }

    @Override
    public void Function_Control_Prev_Scan_Event(int aAction) {

        // While the phone song list is still loading (mCurFunction 0), every Prev press only posts
        // a toast and does nothing else.
        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();

            String wToastText = getResources().getString(
                    R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else if (aAction == 0) {
            if (sv.mCurFunction != 0 || sv.lt.path_list_total.size() != 0) {

                Vibration();
                // A press held for 1000 ms becomes a long touch. The task runs on the Timer
                // thread, so UI-side work is sent to mHandler as messages.
                TimerTask long_touch_task = new TimerTask() {
                    @Override
                    public void run() {
                        // If the function list drawer is open, the long touch is not started;
                        // message 78 is posted instead.
                        if (sv.mIsOpenedFunctionListDrawer == true) {
                            Message wClrLongTouch = mHandler
                                    .obtainMessage(78);
                            mHandler.sendMessage(wClrLongTouch);
                        }
                        else
                        {

                            switch (sv.state) {

                                case 91:
                                    SendMessage(sv.Get_Major_Type(), 17);
                                    break;
                                case 92:
                                    sv.mIsCompleteStorePreset = true;
                                    SendMessage(sv.Get_Major_Type(), 17);
                                    break;
                                case 93:
                                    // For state 93 the phone player scans by itself: the thread
                                    // seeks back 4000 ms every 300 ms for as long as mLongTouch[0]
                                    // stays set.
                                    mediaPlayerScanThread wScanThread = new mediaPlayerScanThread();
                                    wScanThread.start();

                                    break;
                                default:
                                    break;
                            }
                            // This flag is set only after the state action has begun. The release
                            // branch checks it to choose between ending a scan and running a plain
                            // Prev step.
                            sv.mLongTouch[0] = true;
                            FunctionFragment_lockFunctionListDrawer(true);
                        }
                    }
                };

                // A second timer is never started while one is pending, so a repeated press-down
                // cannot schedule two long-touch tasks.
                if (sv.long_touch_timer == null) {
                    sv.long_touch_timer = new Timer();
                    sv.long_touch_timer.schedule(long_touch_task, 1000);
                }
            }

        } else if (aAction == 1) {
            // On release after a long touch, the scan is stopped instead of skipping a track.
            // States 91 and 92 send command 18 to end the scan that command 17 started.
            if (sv.mLongTouch[0]) {
                sv.Timer_Destory(1);
                switch (sv.state) {

                    case 91:
                        SendMessage(sv.Get_Major_Type(), 18);
                        break;
                    case 92:
                        SendMessage(sv.Get_Major_Type(), 18);
                        break;
                    case 93:
                        MainView.autocount_true = false;
                        break;
                    default:
                        break;
                }

                sv.mLongTouch[0] = false;
                FunctionFragment_lockFunctionListDrawer(false);
                sv.Timer_Destory(0);
            } else {
                sv.Timer_Destory(0);
                Function_Control_Prev_Event();
            }
        }
    }

    public void Function_Control_Prev_Event() {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();

            String wToastText = getResources().getString(
                    R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else if (sv.mLongTouch[0] == false && mIsCompleteUpdateCtrBackImage == true) {

            switch (sv.state) {
                case 91:
                    SendMessage(sv.Get_Major_Type(), 6);
                    break;

                case 92:

                    // In preset mode, Prev is not sent to the tuner. Otherwise any pending
                    // store-preset ack timer is cancelled first so it cannot fire after the
                    // station change.
                    if (sv.preset_mode == false) {
                        sv.mIsCompleteStorePreset = true;
                        if (sv.mStorePresetAckTimer != null) {
                            sv.mStorePresetAckTimer.cancel();
                            sv.mStorePresetAckTimer = null;
                        }
                        SendMessage(sv.Get_Major_Type(), 6);
                    }
                    break;

                case 93:
                    if (sv.lt.path_list_total.size() != 0) {
                        mIsCompleteUpdateCtrBackImage = false;

                        // Prev from the stopped state (0) moves the player to paused (1).
                        if (MainView.mobile_play_state == 0) {
                            MainView.mobile_play_state = 1;
                        }
                        // Within the first 3000 ms of the current track, Prev jumps to the
                        // previous song; past that point it restarts the current song from its
                        // saved-list entry.
                        if (MainView.mp.getCurrentPosition() < 3000) {
                            // Every auto_check entry up to lt.count is reset before moving back a
                            // song.
                            for (int i = 0; i <= sv.lt.count - 1; i++) {
                                MainView.auto_check[i] = 0;
                            }
                            MainView.autocount_true = false;
                            MainView.mp.stop();
                            sv.prevSong();

                        }
                        else {
                            // Type_save_song chooses which list currentPosition indexes into.
                            // Types 2, 5 and 7 all play from path_list_save; any other type plays
                            // nothing.
                            switch (sv.lt.Type_save_song) {
                                case 0:
                                    sv.PlaySound(sv.lt.path_list_total.get(sv.lt.currentPosition));
                                    break;
                                case 2:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                case 5:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                case 7:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                default:
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void Function_Control_Play_Event() {
        switch (sv.state) {
            case 91:

                if (D)
                    Log.e("BTRemote", "MainView : OnTouchListener() => UI_TAB_MEDIA");

                if (D)
                    Log.e("BTRemote", "MainView : OnTouchListener() => media_play_state : "
                            + sv.media_play_state);

                Vibration();

                // The device's play states 0 and 1 both send play (10); playing (2) sends pause
                // (11).
                switch (sv.media_play_state) {
                    case 0:
                    case 1:
                        SendMessage(sv.Get_Major_Type(), 10);
                        break;
                    case 2:
                        SendMessage(sv.Get_Major_Type(), 11);
                        break;
                    default:
                        break;

                }

                break;

            case 92:
                // On the tuner, play is only sent while radio_state is 3.
                if (sv.radio_state == 3) {
                    Vibration();
                    SendMessage(sv.Get_Major_Type(), 10);
                }

                break;

            case 93:
                if (!sv.mIsCompleteUpdateSongList) {
                    Message message = mHandler.obtainMessage(1);
                    Bundle bundle = new Bundle();

                    String wToastText = getResources().getString(
                            R.string.song_is_loading);
                    bundle.putString("toast", wToastText);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    break;
                }
                if (sv.lt.path_list_total.size() != 0) {
                    if (D)
                        Log.e("BTRemote", "MainView : OnTouchListener() => UI_TAB_PLAYER");

                    if (D)
                        Log.e("BTRemote", "MainView : OnTouchListener() => mobile_play_state : "
                                + MainView.mobile_play_state);
                    Vibration();
                    MainView.autocount_true = false;

                    // Phone player states: 0 stopped, 1 paused, 2 playing. Play starts from the
                    // list or resumes; pause stops the elapsed timer (11).
                    switch (MainView.mobile_play_state) {
                        case 0:
                            MainView.mobile_play_state = 2;
                            sv.PlaySound(sv.lt.path_list_total.get(sv.lt.currentPosition));

                            // The 1000 ms elapsed-time ticker posts message 57. It is created only
                            // when none exists, so repeated play presses do not stack tickers.
                            if (sv.elapsed_timer == null) {
                                TimerTask elapsed_time_task = new TimerTask() {

                                    @Override
                                    public void run() {

                                        try {
                                            Message update_playinfo = mHandler
                                                    .obtainMessage(57);
                                            mHandler.sendMessage(update_playinfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                };
                                sv.elapsed_timer = new Timer();
                                sv.elapsed_timer.schedule(elapsed_time_task, 0,
                                        1000);
                            }
                            break;

                        case 1:
                            MainView.mp.start();
                            MainView.mobile_play_state = 2;

                            if (sv.elapsed_timer == null) {
                                TimerTask elapsed_time_task = new TimerTask() {

                                    @Override
                                    public void run() {

                                        try {
                                            Message update_playinfo = mHandler
                                                    .obtainMessage(57);
                                            mHandler.sendMessage(update_playinfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                sv.elapsed_timer = new Timer();
                                sv.elapsed_timer.schedule(elapsed_time_task, 0,
                                        1000);
                            }

                            // Resuming from pause also posts messages 52 and 32.
                            Message focusMessage = mHandler
                                    .obtainMessage(52);
                            mHandler.sendMessage(focusMessage);

                            Message timer_off_message = mHandler
                                    .obtainMessage(32);
                            mHandler.sendMessage(timer_off_message);

                            break;

                        case 2:
                            MainView.mp.pause();
                            MainView.mobile_play_state = 1;

                            sv.Timer_Destory(11);

                            // Pausing posts message 31, which pairs with the 32 that is sent on
                            // resume.
                            Message timer_on_message = mHandler
                                    .obtainMessage(31);
                            mHandler.sendMessage(timer_on_message);
                            break;
                    }

                }

                break;

        }

    }

    @Override
    public void clearLongTouch() {
        // This releases any held long touch. Index 0 is Prev, 1 is Next, 2 is Vol up and 3 is Vol
        // down. Prev and Next replay their release handling only if the fragment still has the
        // button recorded as pressed.
        if (sv.mLongTouch[0] == true) {
            if (mFunctionFragment != null)
            {
                if(mFunctionFragment.mIsPrevPressed == true) {
                    Function_Control_Prev_Scan_Event(1);
                }
                mFunctionFragment.mIsPrevPressed = false;
            }
            sv.Timer_Destory(0);
            sv.mLongTouch[0] = false;
        }
        if (sv.mLongTouch[1] == true) {
            if (mFunctionFragment != null)
            {
                if(mFunctionFragment.mIsNextPressed == true) {
                    Function_Control_Next_Scan_Event(1);
                }
                mFunctionFragment.mIsNextPressed = false;
            }
            sv.Timer_Destory(0);
            sv.mLongTouch[1] = false;
        }
        // Volume long touches also cancel timers 3 and 4, and unlock the drawer, which was locked
        // while they were held.
        if (sv.mLongTouch[2] == true) {
            sv.Timer_Destory(0);
            sv.Timer_Destory(3);
            sv.mLongTouch[2] = false;
            if (mFunctionFragment != null)
            {
                mFunctionFragment.mIsVolUpPressed = false;
                FunctionFragment_lockFunctionListDrawer(false);
            }
        }
        if (sv.mLongTouch[3] == true) {
            sv.Timer_Destory(0);
            sv.Timer_Destory(4);
            sv.mLongTouch[3] = false;
            if (mFunctionFragment != null)
            {
                mFunctionFragment.mIsVolDownPressed = false;
                FunctionFragment_lockFunctionListDrawer(false);
            }
        }
    }

    @Override
    public PlayInfo updatePlayInfo() {
        String wPlayTopText = "";
        String wPlayLeftText = "";
        String wPlayRightText = "";
        String wPlayMidText = "";

        boolean wIsRecMode = false;
        PlayInfo wPlayContents = new PlayInfo();

        if ((sv == null) || (MainView.mp == null))
            return wPlayContents;

        /* 현재 재생 되고 있는 곡 정보를 UI에 표시 하기 위하여 PlayInfo를 구성 */
        switch (sv.state) {

            case 91:
                wPlayLeftText = sv.mPlayContent;

                /* state 값에 따라서 song info와 time info의 역할이 변경됨 */
                if ((sv.media_state == 1)
                        || (sv.media_state == 8)
                        || (sv.media_state == 5)
                        || (sv.media_state == 6)
                        || (sv.media_state == 7)
                        || (sv.media_state == 9)
                        || (sv.media_state == 10)
                        || (sv.media_state == 13)
                        || (sv.media_state == 14)
                        || (sv.media_state == 15)
                        || (sv.media_state == 16)
                        || (sv.media_state == 17)
                        || (sv.media_state == 18)
                        || (sv.media_state == 19))

                {
                    wPlayContents.setInfoType(4);
                } else if (sv.mPlayContent.equals("")
                        || sv.mPlayContent.contains("OPEN")
                        || sv.mPlayContent.contains("CLOSE")
                        || sv.mPlayContent.contains("CD READ")
                        || sv.mPlayContent.contains("NO DISC")
                        || sv.mPlayContent.contains("USB")
                        || sv.mPlayContent.contains("NO USB")
                        || sv.mPlayContent.contains("SEARCH")) {
                    wPlayContents.setInfoType(5);
                    wPlayContents.setTopText(sv.mPlayContent);
                    break;

                } else {

                    /*
                     * Playing Time을 표시 할 때, 재생 상태에 따라서 재생 시간과 녹화 시간을 구분하여 표시함
                     */
                    wPlayContents.setInfoType(1);
                    if (sv.media_play_state != 0) {
                        if (sv.pause_display_flag == false) {

                            wPlayTopText += sv.mPlayTime;

                        } else {
                            // While paused, the time is zeroed. It shows 00:00:00 while recording
                            // and 00:00 otherwise.
                            if (sv.rec_state == true)
                                wPlayTopText += "00:00:00";
                            else
                                wPlayTopText += "00:00";
                        }
                    } else {
                        wPlayTopText += "00:00";
                    }
                }

                /* 녹음 상태일 때 Rec time 표시 */
                String wPlayRecText;
                if (sv.rec_state == true) {
                    wPlayRecText = sv.mPlayTime;
                    wIsRecMode = true;

                } else {
                    wPlayRecText = "00:00:00";
                }

                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setRecText(wPlayRecText);
                wPlayContents.setIsRecMode(wIsRecMode);
                break;

            case 92:

                if (sv.radio_state == 1)
                {
                    wPlayLeftText = "FM " + sv.mTunerFrequency;
                    wPlayMidText = "MHz";

                    // FM with no RDS name uses type 3. With an RDS name it uses type 2 and shows
                    // the name as the right text.
                    if (sv.mTunerFmRdsChName.equals("")) {
                        wPlayContents.setInfoType(3);
                    } else {
                        wPlayRightText = sv.mTunerFmRdsChName;
                        wPlayContents.setInfoType(2);
                    }

                } else if (sv.radio_state == 2) {
                    wPlayLeftText = "AM " + sv.mTunerFrequency;
                    wPlayMidText = "KHz";
                    wPlayContents.setInfoType(3);
                } else if (sv.radio_state == 3) {

                    // DAB status states 0, 3 and 4 return right away with only a status message.
                    switch (sv.dab_state) {

                        case 0:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_scanning);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        case 3:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_no_service);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        case 4:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_no_signal);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        default:
                            wPlayLeftText = sv.mTunerDabComponetName;
                            wPlayContents.setInfoType(3);
                            break;
                    }
                }

                /* 녹음 상태일 때 Rec time 표시 */
                if (sv.rec_state == true) {
                    wPlayRecText = sv.mPlayTime;
                    wIsRecMode = true;

                } else {
                    wPlayRecText = "00:00:00";
                }

                // An empty preset is shown as "Preset CH 00".
                if (!sv.mTunerPreset.equals("")) {
                    wPlayTopText += "Preset CH " + sv.mTunerPreset;
                } else {
                    wPlayTopText += "Preset CH 00";
                }

                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setMidText(wPlayMidText);
                wPlayContents.setRightText(wPlayRightText);
                wPlayContents.setRecText(wPlayRecText);
                wPlayContents.setIsRecMode(wIsRecMode);

                break;

            case 93:
            case 96:
                if (sv.mCurFunction == 1) {
                    wPlayContents.setInfoType(5);
                    break;
                }

                if (MainView.mobile_play_state == 0) {
                    wPlayContents.setInfoType(5);
                    wPlayContents.setTopText(getResources().getString(R.string.play_content));
                    break;
                }

                // While play_routine_lock is set, the top, left and right texts stay empty, but
                // type 0 is still returned.
                if (sv.play_routine_lock == false) {

                    if (sv.pause_display_flag == false) {

                        // Example: a position of 125400 ms gives buf 125, min 2 and sec 5, which
                        // is shown as "02:05".
                        int buf = MainView.mp.getCurrentPosition() / 1000;
                        int min = buf / 60;
                        int sec = buf % 60;

                        String buf2, buf3;

                        if (min < 10)
                            buf2 = "0" + min;
                        else
                            buf2 = min + "";
                        if (sec < 10)
                            buf3 = "0" + sec;
                        else
                            buf3 = sec + "";

                        // Only the last two minute digits are kept, so 125 minutes is shown as
                        // "25".
                        if (buf2.length() > 2) {
                            buf2 = buf2.substring(buf2.length() - 2,
                                    buf2.length());
                        }

                        // While autocount_true is set, building this info also seeks the player to
                        // 0, so the call has a side effect on playback.
                        if (MainView.autocount_true == true) {
                            MainView.mp.seekTo(0);
                            wPlayTopText += "00:00";
                        } else
                            wPlayTopText += buf2 + ":" + buf3;
                    } else {
                        wPlayTopText += "00:00";
                    }

                    switch (sv.lt.Type_save_song) {
                        case 0:
                            wPlayLeftText = sv.lt.song_list_total.get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.category_list_all_artist
                                            .get(sv.lt.currentPosition);

                            // PLAYING_SONG_INFO holds the current title at index 0 and its file
                            // path at index 1.
                            PLAYING_SONG_INFO[0] = sv.lt.song_list_total
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_total
                                    .get(sv.lt.currentPosition);

                            break;
                        case 2:
                            wPlayLeftText = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.artist_list_save
                                            .get(sv.lt.currentPosition);

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_save
                                    .get(sv.lt.currentPosition);

                            break;

                        case 5:
                            wPlayLeftText = sv.lt.song_list_now_play;
                            wPlayRightText = " - " + sv.lt.artist_list_now_play;

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_now_play;
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_now_play;

                            break;
                        case 7:
                            wPlayLeftText = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.artist_list_save
                                            .get(sv.lt.currentPosition);

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_save
                                    .get(sv.lt.currentPosition);

                            break;
                    }
                }
                wPlayContents.setInfoType(0);
                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setRightText(wPlayRightText);
                break;
        }
        return wPlayContents;
    }

    @Override
    public int getTimeDisplayMode() {
        return sv.time_display_mode;
    }

    @Override
    public boolean getAlarmFeature() {
        return sv.Alarm_Feature;
    }

    @Override
    public boolean getSleepFeature() {
        return sv.Sleep_Feature;
    }

    @Override
    public void startClockTimer() {
        if (sv.mClockUpdateTimer == null) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage(54);
                    mHandler.sendMessage(msg);
                }
            };
            sv.mClockUpdateTimer = new Timer();
            sv.mClockUpdateTimer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    public void endClockTimer() {
        sv.Timer_Destory(12);
    }

    @Override
    public void openAlarmDialog() {
        New_Set_Alarm_Dialog();
    }

    @Override
    public void openSleepDialog() {
        New_Sleep_Dialog();
    }

    @Override
    public String getConnectDeviceName() {
        // While SPP is not connected, the stored Device_Name is overwritten with the "not
        // connected" text.
        if (!sv.spp_connected) {
            sv.Device_Name = getResources().getString(R.string.setting_not_connected);
        }
        return sv.Device_Name;
    }

    @Override
    public int getAutoRunState() {
        return sv.AutoConnect_state;
    }

    @Override
    public boolean getPowerFeature() {
        return sv.Power_Feature;
    }

    @Override
    public boolean getVibration() {
        return sv.Lock_vibration;
    }

    @Override
    public boolean getUpdateFeature() {
        return sv.mFirmwareUpdateFeature;
    }

    @Override
    public void setVibration(boolean aValue) {

        sv.Lock_vibration = aValue;
    }

    @Override
    public void openConnectDialog() {
        New_Connect_Dialog();
    }

    @Override
    public void openAutoRunDialog() {
        New_AutoConnect_Dialog();

    }

    @Override
    public void openUpdateDialog() {
        ConnectivityManager cManager;
        NetworkInfo mobile;
        NetworkInfo wifi;
        cManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The update dialog opens only if mobile or Wi‑Fi is connected; null NetworkInfo counts as
        // not connected.
        if ((mobile != null && mobile.isConnected())
                || (wifi != null && wifi.isConnected())) {
            Update_Dialog();

        } else {
            Network_Check_Dialog();

        }

    }

    @Override
    public void openPowerDialog() {
        New_PowerOff_Dialog();
    }

    @Override
    public void openDisplayDialog() {
        New_Display_Dialog();
    }

    @Override
    public void openHelpDialog() {
        Help_Dialog();
    }

    @Override
    public void setHiddenMode(boolean aVal) {
        mIsHiddenMode = aVal;
    }

    @Override
    public int getFirmwareChipType() {
        return sv.mFirmwareChipType;
    }

    /* 길게 누르는 동안 재생 위치를 앞/뒤로 이동 */
    class mediaPlayerScanThread extends Thread {
        int mSeekTime = 4000;
        boolean mSeekEnd = false;

        public mediaPlayerScanThread() {

        }

        @Override
        public void run() {
            // The thread runs only while a Prev or Next long touch is held. Clearing both flags
            // ends it within about 300 ms.
            while ((sv.mLongTouch[0] == true) || (sv.mLongTouch[1] == true)) {
                try {
                    if ((sv.mLongTouch[0] == true) && (mSeekEnd == false)) {
                        // A backward seek that would reach 0 or below is not made. mSeekEnd then
                        // stops further backward steps for this thread.
                        if ((MainView.mp.getCurrentPosition() - mSeekTime) > 0) {
                            MainView.autocount_true = false;
                        }
                        if ((MainView.mp.getCurrentPosition() - mSeekTime) <= 0) {
                            mSeekEnd = true;
                            MainView.autocount_true = false;
                        } else {
                            MainView.mp.seekTo(MainView.mp.getCurrentPosition() - mSeekTime);
                        }
                    } else if (sv.mLongTouch[1] == true) {
                        MainView.autocount_true = false;
                        // A forward step that would reach the duration moves to the next song
                        // instead of seeking.
                        if ((MainView.mp.getCurrentPosition() + mSeekTime) >= MainView.mp
                                .getDuration()) {
                            if (D)
                                Log.i(TAG, "long touch area next song");
                            sv.nextSong();
                            MainView.autocount_true = false;
                        } else {
                            MainView.mp.seekTo(MainView.mp.getCurrentPosition() + mSeekTime);
                        }
                    }

                    // Each step posts message 57 so the shown position follows the seek.
                    Message update_playinfo = mHandler
                            .obtainMessage(57);
                    mHandler.sendMessage(update_playinfo);
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	class UpdateDownloadProgress implements Runnable{
		
		public UpdateDownloadProgress() {
		}

		@Override
		public void run() {
			if(mUpdateDialog == null || mUpdateDialog.isShowing() == false)
				return;
			if(mCdnFirmwareInfoList.size() <= 0 || mCdnFirmwareInfoList.get(0).getImageSize() == null)
				return;
			if(mIsCdnDownloading) {
				int wImageSize 	= Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize());
				int wProgress	= (int) (((double)(mDownloadedSize / (double)wImageSize) * 100));
				mDownloadProgressBar.setProgress(wProgress);
				mDownloadProgressText.setText(Integer.valueOf(wProgress).toString() + "%");
	
			} else {
				mDownloadProgressBar.setProgress(mOppProgress);
				mDownloadProgressText.setText(Integer.valueOf(mOppProgress).toString() + "%");
			}
		}
	}

	/************************************************************************/
	/* CDN THREAD AREA */
	
	class CdnDownloadThread extends Thread {
		File				mDownloadFile;
		FileOutputStream	mFileOutput;
		boolean 			mCancelFlag 	= false;
		Timer				mReadTimer		= null;
		int					mFailCount		= 0;
		
		public void run() {
			connection();
		}
		
		public void setCancelFlag(boolean aVal) {
			mCancelFlag = aVal;
		}
		
		
		synchronized void connection() {
			while(mCdnThreadMutex) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					mCdnThreadMutex = false;
					e.printStackTrace();
				}
			}
			mCdnThreadMutex = true;
			try {
				
				if(D)
					Log.d("RESPONSE", "CDN_URL : " + mCdnFirmwareInfoList.get(0).getCdnURL());
			
				URL url = new URL(mCdnFirmwareInfoList.get(0).getCdnURL());
		        mURLConnection = (HttpURLConnection) url.openConnection();
		        mURLConnection.setRequestMethod("GET");
		        mURLConnection.setRequestProperty("Connection", "Keep-Alive");
		        mURLConnection.setReadTimeout(30000);
		        mURLConnection.setDoOutput(true);
		        mURLConnection.connect();
		        
		 
		        StringBuffer sdPath = new StringBuffer();
		        sdPath.append(mContext.getFilesDir().getAbsolutePath()).append("/").append(mCdnFirmwareInfoList.get(0).getImageName());
		        File wCheckedFile = checkInFilesDir(sdPath.toString());
		        mDownloadPath 	= sdPath.toString();
		
				
				mDownloadFile	= wCheckedFile;
				mFileOutput = new FileOutputStream(mDownloadFile);
		 
		        //input stream to read file - with 16k buffer
		        InputStream inputStream = new BufferedInputStream(mURLConnection.getInputStream(), 16384);
		 
		        mImageTotalSize = mURLConnection.getContentLength();
		        if(D)
		        	Log.i("RESPONSE", "mImageTotalSize : " + mImageTotalSize);
		        byte data[] = new byte[8192];
		        mDownloadedSize 	 = 0;
		        int count;
		        mReadTimer	= null;
		        mFailCount	= 0;
		        try {
			        while ((!mIsNeedCancelCdnUpdate) && (count = inputStream.read(data)) > 0) {
			        	if(D)
			        		Log.i("RESPONSE","Read complete, " + count);
			        	if(mReadTimer != null) {
				        	mReadTimer.cancel();
				        	mReadTimer	= null;
				        }
			        	// aborts the update when the next read stalls for 60 s
			        	final TimerTask wReadTimeoutTask = new TimerTask() {
			        		public void run() {
			        			if(mURLConnection != null) {
			        				mURLConnection.disconnect();
			        				mURLConnection = null;
			        			}
								mIsNeedCancelCdnUpdate	= true;
					        	mUpdateState 			= 4;
			        			SendMessage(12, 3);
			        			Message wRenewMsg = mHandler.obtainMessage(79);
						        mHandler.sendMessage(wRenewMsg);
			        			if(D)
			        				Log.i("RESPONSE","read timeout! 60s");
			        		}
			        	};
		        	
				        mFileOutput.write(data, 0, count);
				        mDownloadedSize += count;
				       
				        while(mIsOpenedUpdateCancelDialog) {
				        	sleep(100);
				        	if(inputStream != null) {
				        		inputStream.close();
				        		inputStream = null;
				        	}
				        	mIsNeedReconnectCdnVerChk = true;
				        }
				        if(mIsNeedReconnectCdnVerChk) {
				        	// continue from the current offset with a ranged request
				        	int wStartOffset= mDownloadedSize;
				        	int wEndOffset	= mImageTotalSize - 1;
				        	mURLConnection = (HttpURLConnection) url.openConnection();
				        	mURLConnection.setRequestMethod("GET");
				        	mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset + "-" + wEndOffset);
				        	mURLConnection.setDoOutput(true);
					        mURLConnection.connect();
					        inputStream = mURLConnection.getInputStream();
					        mIsNeedReconnectCdnVerChk = false;
				        }
				        
				        mReadTimer = new Timer();
				    	mReadTimer.schedule(wReadTimeoutTask, 60000);	
				        
				        
				        if(D)
				        	Log.d("RESPONSE", "downloadedSize : " + mDownloadedSize);
				        
				        UpdateDownloadProgress	wUpdateDownloadProgress = new UpdateDownloadProgress();
				        runOnUiThread(wUpdateDownloadProgress);
			        }
			        
		        } catch (Exception e) {
		        	e.printStackTrace();
		        	if(mFailCount > 5) {
		        		if (D) Log.i("RESPONSE", "download error! 30s, fail count over" + mFailCount);
		        		
		        	} else {
		        		if (D) Log.i("RESPONSE", "download error! 30s, fail count" + mFailCount);
		        		mFailCount++;
		        		ResumeDownload();
		        	}
		        	
		        }
		        if(mUpdateState > 0) {
			        if(mDownloadedSize == Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize())) {
			        	mIsNeedOppTransfer	= true;
			        	mUpdateState	    = 5;
			        	if (D)
			        		Log.i("RESPONSE", "download complete");
			        	
			        } else {
			        	mUpdateState 		= 4;
			        	SendMessage(12, 3);
			        	if (D)
			        		Log.i("RESPONSE", "download failed : image size is unmatched");
			        }
		        }
		        
		        sleep(2000);
		        mIsNeedCancelCdnUpdate = false;
		        if(mCancelFlag)
		        	return;
		        if(mCancelUpdateDialog != null && mCancelUpdateDialog.isShowing()) {
					mCancelUpdateDialog.dismiss();
				}
		        Message wRenewMsg = mHandler.obtainMessage(79);
		        mHandler.sendMessage(wRenewMsg);
			} catch (Exception e) {
		        e.printStackTrace();
				if(mDownloadFile != null && mDownloadFile.exists())
					mDownloadFile.delete();
				
				if(D)
        			Log.i("RESPONSE", "download failed : socket error");
				
				mIsNeedCancelCdnUpdate = false;
				mUpdateState 		   = 4;
				SendMessage(12, 3);
	        	Message wRenewMsg = mHandler.obtainMessage(79);
		        mHandler.sendMessage(wRenewMsg);
				return;
			} finally {
				mCdnThreadMutex		= false;
				if(mURLConnection != null) {
			        mURLConnection.disconnect();
			        mURLConnection = null;
				}
				if(mReadTimer != null) {
		        	mReadTimer.cancel();
		        	mReadTimer	= null;
		        }
				try{
			        if(mFileOutput != null) {
				        mFileOutput.close();
				        mFileOutput = null;
			        }
				} catch (IOException e) {
					e.printStackTrace();
	        		if(D)
	        			Log.i("RESPONSE", "downloadfile close failed");
				}
			}
		}
		
		private File checkInFilesDir(String aPath) throws IOException {
			File wBase = mContext.getFilesDir().getCanonicalFile();
			File wFile = new File(aPath);
			File wCanonical = wFile.getCanonicalFile();
			if (!wCanonical.getPath().startsWith(wBase.getPath() + File.separator))
				throw new IOException("invalid image name");
			return wFile;
		}
		
		private	void ResumeDownload() {
			try {
				 if(D)
				Log.d("RESPONSE", "CDN_URL : " + mCdnFirmwareInfoList.get(0).getCdnURL());
		
				if(mURLConnection != null) {
					mURLConnection.disconnect();
					mURLConnection = null;
				}
				int 	wStartOffset = mDownloadedSize;
				int		wEndOffset	= mImageTotalSize - 1;
				URL url = new URL(mCdnFirmwareInfoList.get(0).getCdnURL());
		        mURLConnection = (HttpURLConnection) url.openConnection();
		        mURLConnection.setRequestMethod("GET");
		        mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset + "-" + wEndOffset);
		        
		        
		        mURLConnection.setRequestProperty("Connection", "Keep-Alive");
		        mURLConnection.setReadTimeout(30000);
		        mURLConnection.setDoOutput(true);
		        mURLConnection.connect();
		
		        //input stream to read file - with 16k buffer
		        InputStream inputStream = new BufferedInputStream(mURLConnection.getInputStream(), 16384);
		        byte data[] = new byte[8192];
		        int count;
		        try {
		        while ((count = inputStream.read(data)) > 0 && (!mIsNeedCancelCdnUpdate)) {
		        	if(mReadTimer != null) {
			        	mReadTimer.cancel();
			        	mReadTimer	= null;
			        }
		        	// aborts the update when the next read stalls for 60 s
		        	final TimerTask wReadTimeoutTask = new TimerTask() {
		        		public void run() {
		        			if(mURLConnection != null) {
		        				mURLConnection.disconnect();
		        				mURLConnection = null;
		        			}
							mIsNeedCancelCdnUpdate	= true;
				        	mUpdateState 			= 4;
		        			SendMessage(12, 3);
		        			Message wRenewMsg = mHandler.obtainMessage(79);
					        mHandler.sendMessage(wRenewMsg);
		        			if(D)
		        				Log.i("RESPONSE","read timeout! 60s");
		        		}
		        	};
			        mFileOutput.write(data, 0, count);
			        mDownloadedSize += count;
			       
			        while(mIsOpenedUpdateCancelDialog) {
			        	sleep(100);
			        	if(inputStream != null) {
			        		inputStream.close();
			        		inputStream = null;
			        	}
			        	mIsNeedReconnectCdnVerChk = true;
			        }
			        if(mIsNeedReconnectCdnVerChk) {
			        	// continue from the current offset with a ranged request
			        	int wStartOffset2= mDownloadedSize;
			        	int wEndOffset2	= mImageTotalSize - 1;
			        	mURLConnection = (HttpURLConnection) url.openConnection();
			        	mURLConnection.setRequestMethod("GET");
			        	mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset2 + "-" + wEndOffset2);
			        	mURLConnection.setDoOutput(true);
				        mURLConnection.connect();
				        inputStream = mURLConnection.getInputStream();
				        mIsNeedReconnectCdnVerChk = false;
			        }
			        
			        mReadTimer = new Timer();
			    	mReadTimer.schedule(wReadTimeoutTask, 60000);	    	
			        if(D)
			        	Log.d("RESPONSE", "downloadedSize : " + mDownloadedSize);
			        
			        UpdateDownloadProgress	wUpdateDownloadProgress = new UpdateDownloadProgress();
			        runOnUiThread(wUpdateDownloadProgress);
		        }
		        } catch (Exception e) {
		        	e.printStackTrace();
		        	if(mFailCount > 5) {
		        		if (D) Log.i("RESPONSE", "download error! fail count over" + mFailCount);
		        		
		        	} else {
		        		if (D) Log.i("RESPONSE", "download error! fail count" + mFailCount);
		        		mFailCount++;
		        		ResumeDownload();
		        	}
		        	
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

   /**
    * Checks each supported firmware slot against the CDN one at a time and collects the slots that
    * need an update in mCdnFirmwareInfoList.
    */
   class CdnVersionCheckThread extends Thread {

	   String ServerUrl;
	   String LocalPath;

	   int[] mChkIdxArray = null;
	   int mCurChkIdx;
	   boolean mCancelFlag = false;

	   /**
	    * mChkIdxArray is sized from mSupportedFirmwareCnt; the two-argument constructor leaves it
	    * null, so connection() would throw when run through that path.
	    */
	   CdnVersionCheckThread(int aIdx){
		   mCurChkIdx = aIdx;
		   mChkIdxArray = new int[sv.mSupportedFirmwareCnt];
	   }

       CdnVersionCheckThread(String serverPath, String localPath)
       {
           ServerUrl = serverPath;
           LocalPath = localPath;
       }

       @Override
       public void run()
       {
    	   connection();
       }

       public void setCancelFlag(boolean aVal){
    	   mCancelFlag = aVal;
       }

       private void checkVersion(){

			for(int i = 0; i < sv.mSupportedFirmwareCnt; i++){
		   String recieved_data=null;
		   Timer wVerChkTimer = null;
		   cdnURL = null;
			mImageVer = null;
			mImageSize = null;
			mImageName = null;
		   TimerTask wVerChkTimeoutTask = new TimerTask() {

			@Override
			public void run() {
				if(D) Log.e("RESPONSE", "30s time out");

				// Runs on the Timer thread. It sets the cancel flag that the loop checks, sets
				// state 4 and posts message 79, so the UI updates even while the read is still
				// blocked.
				mCancelFlag = true;
				mUpdateState = 4;
				SendMessage(12, 3);
				Message wRenewMsg = mHandler.obtainMessage(79);
            	mHandler.sendMessage(wRenewMsg);

			}
		    }
            ;

		   String result;
           HttpURLConnection http = null;
           try
           {

				String wCheckUrl = fileinout.getSharedPreference(mContext, "version_check_url");
				URL url = new URL(wCheckUrl != null ? wCheckUrl : versionCheckURL);
				http = (HttpURLConnection) url.openConnection();
				http.setDefaultUseCaches(false);
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				// The read timeout is one second longer than the 30 second timer scheduled before
				// sending, so the timer fires first and sets the cancel flag before the socket
				// read gives up.
				http.setReadTimeout(31000);
				if (Build.VERSION.SDK_INT < 16){
					http.setRequestProperty("Accept-Encoding", "identity");
				}
				StringBuffer buffer = new StringBuffer();
				buffer.append("<REQUEST><PRODUCT_ID>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmProductID()).append("</PRODUCT_ID>");
				buffer.append("<MODEL_NM>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmModelName());
				// Hidden mode appends "T" to the model name and sends version "0" below.
				if (mIsHiddenMode)
					buffer.append("T");

				buffer.append("</MODEL_NM>");
				buffer.append("<FW_TYPE>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFWType()).append("</FW_TYPE>");
				buffer.append("<IMAGE_VER>");
				if (mIsHiddenMode)
				{
					buffer.append("0");
				}
				else
				{
					if(sv.mFirmwareIgnoreDisable)
					{
						// In test mode, once an update round has run, slots not marked in
						// mTestModeCheckedFlag send "Z" as their version instead of the real one.
						if(mTestModeCurUpdateNum > 0){
							if(D) Log.i("RESPONSE", "test mode checked flag--" + i + " : " + mTestModeCheckedFlag[i]);
							if(mTestModeCheckedFlag[i]) {
								buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
							}else{
								buffer.append("Z");
							}
						}else{
							buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
						}
					}
					else
					{
						buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
					}
				}
				buffer.append("</IMAGE_VER>");
				buffer.append("<IMAGE_REV>").append("A").append("</IMAGE_REV>");
				buffer.append("<KERNEL_VER>").append("").append("</KERNEL_VER>");
				buffer.append("<ROOTFS_VER>").append("").append("</ROOTFS_VER>");
				buffer.append("<DEVICE_ID>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmDeviceID()).append("</DEVICE_ID>");
				buffer.append("<IGNORE_DISABLE>").append((sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmIgnoreDisable() ? "Y" : "N")).append("</IGNORE_DISABLE>");
				buffer.append("<COUNTRY_CODE>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmCountyCode()).append("</COUNTRY_CODE></REQUEST>");

				//스레드 종료
				if( mCancelFlag )
				{
					mCdnThreadMutex = false;
					if(http != null)
						http.disconnect();
					return;
				}

				if(D) Log.e("RESPONSE","Sending_data : " + buffer.toString());

				//30초 타임 아웃~ tcp socket close할 수 있게 30초 +1초
				wVerChkTimer = new Timer();
				wVerChkTimer.schedule(wVerChkTimeoutTask, 30000);

		    	//change stream to readable form
		    	OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream());

		    	//setting output
		    	PrintWriter writer = new PrintWriter(outStream);

		    	// The XML request is sent as Base64 text, and the response is Base64-decoded below
		    	// as UTF-8.
		    	writer.write(Base64.encodeToString(buffer.toString().getBytes(), Base64.DEFAULT));
		    	//start connect
		    	writer.flush();

		    	//Reading response
		    	InputStreamReader tmp=new InputStreamReader(http.getInputStream());
		    	BufferedReader reader = new BufferedReader(tmp);
		    	StringBuilder builder = new StringBuilder();
		    	String str;
		    	while ((str = reader.readLine()) != null)
		    	{
		    		builder.append(str + "\n");
		    	}
		    	String myResult = builder.toString(); //result
		    	result =  new String( Base64.decode(myResult, Base64.DEFAULT), "UTF-8");

				recieved_data = result;

				//response data print
		    	if(D) Log.e("RESPONSE", "recieved_data : " + recieved_data);
		    	outStream.close();
		    	tmp.close();
		    }
           catch(Exception e)
           {
        	   if(D) Log.i("update_test", e.toString());

        	   // A cancelled check has already been reported, so failure is reported only when the
        	   // cancel flag is not set.
        	   if( !mCancelFlag )
        	   {
        		   mUpdateState = 4;
		       		SendMessage(12, 3);

		       		Message wRenewMsg = mHandler.obtainMessage(79);
	       			mHandler.sendMessage(wRenewMsg);
        	   }

        	  mCdnThreadMutex = false;
        	   if(http != null){
					http.disconnect();
        	   }
			}

           try {
        	   XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	   XmlPullParser parser = factory.newPullParser();

        	   /* String, InputStream, reader 중 선택하면 됨. */
        	   InputStream istrem = new ByteArrayInputStream(recieved_data.getBytes("UTF-8"));
        	   parser.setInput(istrem, null); //InputStream ver.


        	/* parsering 시작. XmlPullParser.START_TAG는 `<' 일때
        	 exp)`<' 다음에 아무것도 없다면, XmlPullParser.START_TAG가 된다. */
        	int parserEvent = parser.getEventType();

        	String tag = null;
        	// The timer is cancelled only after a response has arrived; if the request threw, it
        	// stays scheduled and can still fire and report a timeout.
        	if(wVerChkTimer != null)
        		wVerChkTimer.cancel();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {//parsing이 끝날때까지 반복한다.
				switch (parserEvent) {

				case XmlPullParser.START_DOCUMENT: //parsing 시작할 때.
					if(D) Log.d("RESPONSE", "Parser Start");
					break;
				case XmlPullParser.START_TAG: // 태그 이름 획득. <tag>
					tag = parser.getName();
					if(D) Log.d("RESPONSE", "tag : " + tag);
					break;

				case XmlPullParser.END_TAG: //entity tag. </tag>

					break;
				case XmlPullParser.TEXT:

					if(tag.equals("CDN_URL")) {
						cdnURL = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
						if(D) Log.d("RESPONSE", "CDN_URL : " + parser.getText());
					}
					else if(tag.equals("RESULT_CD")) {
						mResultCd = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_NAME")) {
						mImageName = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_VER")) {
						mImageVer = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_SIZE")) {
						mImageSize = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					break;
				}

				parserEvent = parser.next();
			}

			if( mImageVer != null )
				mImageVer = mImageVer.substring(0, 8);

			if(D) Log.d("RESPONSE", "CDN_URL : " + cdnURL);
			if(D) Log.d("RESPONSE", "IMAGE_VER : " + mImageVer);
			if(D) Log.d("RESPONSE", "IMAGE_SIZE : " + mImageSize);
			if(D) Log.d("RESPONSE", "IMAGE_NAME : " + mImageName);

			// mResultCd is not reset per iteration, so a response without RESULT_CD reuses the
			// previous value; if it was never set, the NullPointerException goes to the catch
			// below.
			boolean equals = mResultCd.equals("900");

			if( equals ){

				if( cdnURL == null )
				{
					sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(false);

					if( sv.mFirmwareIgnoreDisable ){
						// update 완료한 리스트에서 제외.
						mTestModeCheckedFlag[i] = false;
						if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					}

					// On a "900" result with no CDN_URL, entries at index i and beyond are
					// dropped, so the list keeps only results for slots before i; this keeps slot
					// i aligned with the list index when a check is rerun.
					if( mCdnFirmwareInfoList.size() - 1 >= i ){
						//surplus remove
						for( int j = mCdnFirmwareInfoList.size() - 1; j >= i; j--)
							mCdnFirmwareInfoList.remove(j);
					}
				}
				else
				{
					sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(true);
					if( sv.mFirmwareIgnoreDisable ){
						mTestModeCheckedFlag[i] = true;
						if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					}
					// When the list already holds an entry at i, it is replaced and every later
					// entry removed; otherwise the new entry is appended, which assumes exactly i
					// entries already exist. Example: size 3, i = 1 sets index 1 and removes index
					// 2, leaving size 2.
					if( mCdnFirmwareInfoList.size() - 1 >= i ){
						// replace the entry at idx and drop the entries after it
						mCdnFirmwareInfoList.set(i, new CdnFirmwareInfo(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmType(), sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmTypeIdx(),
								cdnURL, mImageName, mImageVer, mImageSize, sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion()));
						for( int j = mCdnFirmwareInfoList.size() - 1; j >= i+1; j--)
							mCdnFirmwareInfoList.remove(j);
					}
					else{
						// 현재 업데이트 목록을 계속 생성해 나간다.
						mCdnFirmwareInfoList.add(new CdnFirmwareInfo(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmType(), sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmTypeIdx(),
								cdnURL, mImageName, mImageVer, mImageSize, sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion()));
					}

				}
			}
			else
			{
				if(D) Log.d("RESPONSE", "CDN service request error");
				sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(false);
				if( sv.mFirmwareIgnoreDisable ){
					if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					mTestModeCheckedFlag[i] = false;
				}
			}

			if( mCancelFlag )
			{
				mCdnThreadMutex = false;
				// restore
				cdnURL=null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;

				if(http != null)
					http.disconnect();

				return;
			}

           } catch (Exception e) {

        	   if( !mCancelFlag )
        	   {
        		   mUpdateState = 4;
		       		SendMessage(12, 3);

		       		Message wRenewMsg = mHandler.obtainMessage(79);
	       			mHandler.sendMessage(wRenewMsg);

	       			cdnURL=null;
					mImageVer = null;
					mImageSize = null;
					mImageName = null;
        	   }

        	   mCdnThreadMutex = false;
        	   if(http != null)
					http.disconnect();

				e.printStackTrace();
			}

           if(http != null)
				http.disconnect();
			}

			// The total is fixed only once, on the first completed pass, from the number of slots
			// that need an update.
			if(sv.mFirmwareIgnoreDisable){
				if(mTestModeTotalUpdateNum < 0)
					mTestModeTotalUpdateNum = mCdnFirmwareInfoList.size();
			}
       }

       synchronized void connection()
       {
    	   // This is a busy-wait on a plain boolean field, not a lock. The synchronized modifier
    	   // only locks this thread object, so two instances can both pass the check before either
    	   // sets the flag.
    	   while(mCdnThreadMutex)
    	   {
	    	   try {
	    		    Thread.sleep(100);

				} catch (InterruptedException e) {
					e.printStackTrace();

					mCdnThreadMutex = false;
				}
    	   }

    	   mCdnThreadMutex = true;

    	   mCurChkIdx = 0;

    	   int mChkCnt = 0;
    	   // index check
    	   for (int i = 0; i < 8; i++)
    	   {
    		   if(sv.mFirmwareInfoList.get(i).getmModelName() != null)
    		   {
    				mChkIdxArray[mChkCnt] = i;
    				mChkCnt++;
    		   }
    	   }

    	   checkVersion();

    	   // On cancel, no state change and no message 79 are sent here, because the timeout or
    	   // the caller has already reported.
    	   if( mCancelFlag ){
    		   mCdnThreadMutex = false;

    		   // restore all situations.
				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;
    	   }
    	   else
    	   {
	    	   if(mCdnFirmwareInfoList.size() > 0){
	    		   mUpdateState = 1; //update available.
	    		   // update available check for the debug.
	    		   for( int p = 0; p < mCdnFirmwareInfoList.size(); p++ ){
	    			   if(D) Log.i("RESPONSE", "firmware " + p + " : " + mCdnFirmwareInfoList.get(p).mImageVer);
	    		   }
	    	   }
	    	   else
	    	   {
	    		   // State 2 means no update is available; the test-mode progress counter is
	    		   // reset.
	    		   mUpdateState = 2; // there is last update.
	    		   mTestModeCurUpdateNum = 0;
	    	   }

	    	   Message wRenewMsg = mHandler.obtainMessage(79);
   			   mHandler.sendMessage(wRenewMsg);


	    	   // restore all situations.
				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;

				// The mutex is released last, after the shared result fields are cleared, so a
				// waiting check does not start while this one is still cleaning up.
				mCdnThreadMutex = false;
    	   }
       }

   }
	class GetAlbumArtThread extends Thread
	{
		private String mTargetId;
		private int mAlbumCoverSize;
		private ImageView mAlbumArtView;
		private int mPosition;
		private boolean mRunFlag;
		
		public GetAlbumArtThread(String aTargetId, int aAlbumCoverSize, ImageView aAlbumArtView, int aPos)
		{
			mTargetId = aTargetId;
			mAlbumCoverSize = aAlbumCoverSize;
			mAlbumArtView = aAlbumArtView;
			mPosition = aPos;
			mRunFlag = true;
		}
		
		public void run()
		{	
			// A thread retries every 200 ms until a slot is free; mGetAlbumArtThreadCount caps
			// concurrent loads at five, and clearing mGetAlbumArtThreadMainFlag ends waiting
			// threads without loading.
			while(mRunFlag && mGetAlbumArtThreadMainFlag)
			{
				if(mGetAlbumArtThreadCount < 5)
				{
					mGetAlbumArtThreadCount++;
					
					// Set before the work so a thread makes at most one load attempt once it gets
					// a slot; the loop then exits after its sleep.
					mRunFlag = false;
					
					try
					{
						Cursor cur = null;
						String[] wCols = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
						cur = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
								wCols,
								MediaStore.Audio.Albums._ID + "=?",
								new String[]
										{mTargetId},
										null);
						Bitmap wBitmap = null;
						if (cur != null) {
							// A query with no match leaves the cursor empty; getCount is checked
							// before any column is read.
							cur.moveToFirst();
							if (cur.getCount() != 0) {
								int wAlbumIdColumn = cur
										.getColumnIndex(MediaStore.Audio.Albums._ID);
								int wAlbumArtColumn = cur
										.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
								String wAlbumId = cur.getString(wAlbumIdColumn);
								String wAlbumArtPath = cur.getString(wAlbumArtColumn);
								Uri wUri = Uri.parse("content://media/external/audio/albumart");
								// Long.parseLong throws NumberFormatException on a non-numeric id,
								// which the NullPointerException handler below does not catch.
								wUri = ContentUris.withAppendedId(wUri, Long.parseLong(wAlbumId));

								ContentResolver wRes = mContext.getContentResolver();

								if (wAlbumArtPath != null) {
									ParcelFileDescriptor wFd = null;
									try {
										BitmapFactory.Options wBfOptions = new BitmapFactory.Options();
										wFd = wRes.openFileDescriptor(wUri, "r");
										// The first decode reads only width and height so the
										// sample size can be chosen before any pixels are
										// allocated.
										wBfOptions.inJustDecodeBounds = true;
										BitmapFactory.decodeFileDescriptor(wFd
												.getFileDescriptor(), null,
												wBfOptions);
										int wIntSize = 1;
										int wNextWidth = wBfOptions.outWidth >> 1;
										int wNextHeight = wBfOptions.outHeight >> 1;

										// Halve until one more halving would drop either side to
										// the cover size or below; inSampleSize stays a power of
										// two. Example: 1000x800 with size 200 gives 500x400, then
										// 250x200 stops the loop, so inSampleSize is 2 and the
										// decode is about 500x400.
										while (wNextWidth > mAlbumCoverSize
												&& wNextHeight > mAlbumCoverSize) {
											wIntSize <<= 1;
											wNextWidth >>= 1;
											wNextHeight >>= 1;
										}
										wBfOptions.inSampleSize = wIntSize;
										wBfOptions.inJustDecodeBounds = false;
										wBitmap = BitmapFactory.decodeFileDescriptor(wFd
												.getFileDescriptor(), null,
												wBfOptions);	            					    
										if (wBitmap != null) {
											// Decoded size after sampling is only approximate, so
											// the result is scaled to an exact square of
											// mAlbumCoverSize, which can stretch non-square art.
											if ((wBfOptions.outWidth != mAlbumCoverSize)
													|| (wBfOptions.outHeight != mAlbumCoverSize)) {
												Bitmap wTmp = Bitmap.createScaledBitmap(wBitmap,
														mAlbumCoverSize, mAlbumCoverSize,
														true);
												wBitmap.recycle();
												wBitmap = wTmp;
											}
										}
									} catch (Exception ex) {
										if(D)
											Log.i("UI_test","Bitmap create error!" + ex.toString());
									} finally {
										if (wFd != null)
											try
										{
												wFd.close();
										}
										catch (Exception ex) 
										{
											if(D)
												Log.i("UI_test","file close error!");
										}									            	
									}	
								}
							}
							cur.close();

							//cache image create
							StringBuffer wSdPath = new StringBuffer();
							wSdPath.append(mContext.getFilesDir().getAbsolutePath());
							wSdPath.append("/cover_cache");
							File wCacheDir = new File(wSdPath.toString());
							if(!wCacheDir.exists())
							{
								wCacheDir.mkdirs();
							}
							// The cache file is named by album id, so all songs of one album share
							// one JPEG.
							String wCacheImagePath = wSdPath.toString() + "/" + mTargetId + ".jpg";

							if(wBitmap != null)
							{
								File wCacheImageFile = new File(wCacheImagePath);
								try
								{
									// An existing cache file is never rewritten, but the bitmap is
									// still handed to the UI.
									if(!wCacheImageFile.exists()) {
										wCacheImageFile.createNewFile();
										// The marker is set before writing so
										// UpdateAlbumArtViewThread waits rather than reading a
										// half-written JPEG; it is removed only after the stream
										// closes.
										mIsCreatingAlbumArtIndex.put(mTargetId, true);
										FileOutputStream wFos = new FileOutputStream(wCacheImageFile);
										wBitmap.compress(Bitmap.CompressFormat.JPEG, 100, wFos);
										wFos.close();
										mIsCreatingAlbumArtIndex.remove(mTargetId);
									}

									//update album art view
									UpdateAlbumArtView wUpdateAlbumArt = new UpdateAlbumArtView(mAlbumArtView, wBitmap, mPosition);
									runOnUiThread(wUpdateAlbumArt);
								}
								catch(Exception ex)
								{
									if(D)
										Log.i("UI_test","cache image create error!");
								}
							}
						}
					}
					catch(NullPointerException e)
					{
						// The early return skips the decrement at the end, so the slot is released
						// here instead.
						mGetAlbumArtThreadCount--;
						return;
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Releases the slot taken above; a thread that exits without ever getting a slot also
			// decrements here, since the count is not checked before this line.
			mGetAlbumArtThreadCount--;
			
		}
	}
	class UpdateAlbumArtViewThread extends Thread
	{
		private String mTargetId;
		private String mCacheImagePath;
		private ImageView mAlbumArtView;
		private int mPosition;
		
		public UpdateAlbumArtViewThread(String aId, String aPath, ImageView aView, int aPos)
		{
			mTargetId = aId;
			mCacheImagePath = aPath;
			mAlbumArtView = aView;
			mPosition = aPos;
		}
		
		public void run()
		{
			FileInputStream wFis = null;
			BufferedInputStream wBis = null;
			try
			{
				// wait until the cache image of this album has been written
				while(mIsCreatingAlbumArtIndex.get(mTargetId) != null)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				wFis = new FileInputStream(mCacheImagePath);
				wBis = new BufferedInputStream(wFis);
				Bitmap wBmp = BitmapFactory.decodeStream(wBis);
				if(wBmp == null)
				{
					// This runs on the worker thread, not through runOnUiThread.
					mAlbumArtView.setImageResource(R.drawable.bt_album_noimage);
				}
				else
				{
					UpdateAlbumArtView wUpdateAlbumArt = new UpdateAlbumArtView(mAlbumArtView, wBmp, mPosition);
					runOnUiThread(wUpdateAlbumArt);
				}
			}
			catch(FileNotFoundException e)
			{
				// no cache image yet: load the album art from the media store
				if(sv != null && ((mPlayListDialog != null && mPlayListDialog.isShowing())
						|| (mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())))
				{
					int wAlbumCoverSize;
					// Both branches compute the same size; only screen_orientation 0 versus other
					// values changes it.
					if(MainView.option_maximize)
					{
						if(screen_orientation == 0)
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDp * mDensity);
						else
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDpLs * mDensity);
					}
					else
					{
						if(screen_orientation == 0)
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDp * mDensity);
						else
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDpLs * mDensity);
					}
					GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(mTargetId, wAlbumCoverSize, mAlbumArtView, mPosition);
					wAlbumArtThread.start();
				}
				e.printStackTrace();
			}
			finally
			{
				try {
					if(wBis != null)
						wBis.close();
					if(wFis != null)
						wFis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	class UpdateAlbumArtView implements Runnable
	{		
		private ImageView mAlbumArtView;
		private Bitmap mCacheImage;
		private int mPosition;
		
		public UpdateAlbumArtView(ImageView aView, Bitmap aBmp, int aPos)
		{
			mAlbumArtView = aView;
			mCacheImage = aBmp;
			mPosition = aPos;
		}
		
		/**
		 * Runs on the UI thread. The bitmap is not set on the view; the adapters are notified so
		 * the row at mPosition rebinds, and only if that row is on screen.
		 */
		public void run()
		{
			if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())
			{
				// The select-songs dialog takes precedence when both dialogs are showing.
				if( mPosition >= mSelectSongListView.getFirstVisiblePosition() && mPosition <= mSelectSongListView.getLastVisiblePosition())
				{
					mSelectSongListAdapter.notifyDataSetChanged();
					mSelectAllSongListAdapter.notifyDataSetChanged();
				}
			}
			else if(mPlayListDialog != null && mPlayListDialog.isShowing())
			{
				if( mPosition >= mMobilePlayListView.getFirstVisiblePosition() && mPosition <= mMobilePlayListView.getLastVisiblePosition())
				{
					if(D) Log.i("UI_test","playlist firstvisible position : " + mMobilePlayListView.getFirstVisiblePosition());
					if(D) Log.i("UI_test","playlist lastvisible position : " + mMobilePlayListView.getLastVisiblePosition());
					if(D) Log.i("UI_test","playlist albumart update position : " + mPosition);
					mCategoryArtistListAdapter.notifyDataSetChanged();
					mCategoryAlbumListAdapter.notifyDataSetChanged();
					mCategoryPlayListAdapter.notifyDataSetChanged();
					mTotalSongListAdapter.notifyDataSetChanged();
					mArtistSongListAdapter.notifyDataSetChanged();
					mAlbumSongListAdapter.notifyDataSetChanged();
					mPlayListSongListAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	class ModifyPlayListThread extends Thread
	{		
		public void run()
		{
			mIsCompleteModifyPlayList = false;
			
			// Each entry i describes one moved range: cursor positions
			// mTempOrderChangeMinIndexList[i] to mTempOrderChangeMaxIndexList[i] of the playlist
			// sorted by play order.
			if(mTempOrderChangeMinIndexList.size() != 0 && mTempOrderChangeMaxIndexList.size() != 0)
			{
				ContentResolver resolver;
				ContentValues values;
				String SongId;
				resolver = (ContentResolver) mContext
						.getContentResolver();
				values = new ContentValues();
			
				Uri uri;
				
				int PlayOrderColumn;
				int SongIdColumn;

				String[] mCursorCols = {MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Playlists.Members.PLAY_ORDER};
				uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(sv.lt.selected_playlist_id));    
				Cursor cur = mContext.getContentResolver().query(uri, mCursorCols, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
				if (cur != null) {
					SongIdColumn = cur.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
					PlayOrderColumn = cur.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
					// -1 means no play order seen yet; the first row of the range sets it.
					int wMinPlayOrder = -1;


					for(int i = 0 ;i < mTempOrderChangeMinIndexList.size(); i++)
					{
						wMinPlayOrder = -1;

						/* get min sort order */
						if (cur.moveToFirst() && cur.move(mTempOrderChangeMinIndexList.get(i)) ) {
							do
							{		
								if(cur.getPosition() > mTempOrderChangeMaxIndexList.get(i))
									break;
								if(wMinPlayOrder == -1)
									wMinPlayOrder = cur.getInt(PlayOrderColumn);
								else
								{
									if(wMinPlayOrder > cur.getInt(PlayOrderColumn)) 
										wMinPlayOrder = cur.getInt(PlayOrderColumn);
								}							

							}while( cur.moveToNext() );
						}
						
						/* modify sort order */
						if (cur.moveToFirst() && cur.move(mTempOrderChangeMinIndexList.get(i)) ) {
							do
							{	
								if(cur.getPosition() > mTempOrderChangeMaxIndexList.get(i)) break;

								// mTempOrderChangeSongIdList holds the new order by position; the
								// song found at list position j gets play order min + (j -
								// minIndex). Example: range 3..5 with minimum play order 10
								// assigns 10, 11, 12 in list order.
								for(int j = mTempOrderChangeMinIndexList.get(i) ; j<=mTempOrderChangeMaxIndexList.get(i) ; j++)
								{
									SongId = cur.getString(SongIdColumn);
									if (mTempOrderChangeSongIdList.get(j).equals(SongId))
									{			
										values.clear();
										values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, wMinPlayOrder + j - mTempOrderChangeMinIndexList.get(i));
										
										// The update matches by audio id, so a song listed twice
										// in the playlist has every copy set to the same play
										// order.
										resolver.update(uri, values, MediaStore.Audio.Playlists.Members.AUDIO_ID+" = "+SongId, null);				
									}				
								}
								
							}while( cur.moveToNext() );
						}

					}
				}

				// Cleared before starting the thread, which is expected to set it back to true
				// once message 74 is handled; the loop below blocks until then.
				mIsCompleteSubUiThread = false;
				Thread wProcessSubUiThread = new ProcessSubUiThread(74, null);
				wProcessSubUiThread.start();
				while(!mIsCompleteSubUiThread)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Set to true and message 73 is sent even when there was nothing to reorder.
			mIsCompleteModifyPlayList = true;
			
			Message wMsg = mHandler
					.obtainMessage(73);
			mHandler.sendMessage(wMsg);
			
		}
	}
	
	class ProcessSubUiThread extends Thread
	{
		int mProcessMessageNum;
		Bundle mBundle;
		
		public ProcessSubUiThread(int aMsgNum, Bundle aBundle)
		{
			mProcessMessageNum = aMsgNum;
			mBundle = aBundle;
		}
		
		public void run()
		{
			// Bundle data is attached only when given; otherwise the message carries only its
			// number.
			Message wMsg = mHandler
					.obtainMessage(mProcessMessageNum);
			if(mBundle != null){
				wMsg.setData(mBundle);
			}
			mHandler.sendMessage(wMsg);
		}
	}

	/**
	 * Adapter for the song selection list with check boxes and a drag handle for reordering.
	 */
	public class Select_Song_CheckList_Adapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;

		TextView wSongName, wArtistName;
		ImageView checkBox;

		public Select_Song_CheckList_Adapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, parent, false);
				// Typeface and resizing are applied only when a new view is inflated, since
				// recycled views already carry them.
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			// Both branches give the same size: portrait uses mPlaylistAlbumCoverSizeDp and other
			// orientations the Ls value, multiplied by mDensity and truncated, e.g. 60 dp at
			// density 2.0 gives 120 px.
			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			// A height of 0 is passed as the row layout height.
			int wItemHeight = 0 ;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			List<String> wAlbumNameList = new ArrayList<String>();
			List<String> wArtistNameList = new ArrayList<String>();
			List<String> wTargetIdList = new ArrayList<String>();

			{
				// This adapter always reads the temporary order-change lists, so a drag and drop
				// must reorder these three lists together with the item list and the check state
				// to keep each row's data matched.
				wTargetIdList = mTempOrderChangeAlbumIdList;
				wAlbumNameList = mTempOrderChangeAlbumList;
				wArtistNameList = mTempOrderChangeArtistList;
			}

			StringBuffer wCacheImagePath = new StringBuffer();
			// The cache file name is the album id plus ".jpg" under files/cover_cache, so every
			// adapter sharing an album id reuses one cached image.
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(wTargetIdList.get(position))
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			// An existing cache file with an entry in mIsCreatingAlbumArtIndex means the cover is
			// still being written, so a thread waits for it instead of loading a partial image.
			if (wCacheImageFile.exists()) {
				// cover is still being written: wait for it in a thread
				if (mIsCreatingAlbumArtIndex.get(wTargetIdList.get(position)) != null) {
					UpdateAlbumArtViewThread wAlbumArtThread = new UpdateAlbumArtViewThread(wTargetIdList.get(position), wCacheImagePath.toString(), wAlbumArtView,
							position);

					wAlbumArtThread.start();
				} else {
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

					wAlbumArtView.setImageURI(wCacheUri);
				}
			} else {
				// Without a cache file the cover is fetched off the UI thread at wAlbumCoverSize
				// pixels; the view first shows the no-image placeholder set above.
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(wTargetIdList.get(position), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();

			}

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);

			String wTempName = m_item_list.get(position);

			wSongName.setText(wTempName);

			wTempName = (String) wArtistNameList.get(position) + " - " + (String) wAlbumNameList.get(position);
			wArtistName.setText(wTempName);

			checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);

			// mSelectSongCheckState is indexed by position and must hold at least one entry per
			// list item.
			if (mSelectSongCheckState[position]) {
				checkBox.setImageResource(R.drawable.bt_checkbox_on);
			} else {
				checkBox.setImageResource(R.drawable.bt_checkbox_off);
			}

			ImageView wItemHandler = (ImageView) convertView.findViewById(R.id.item_handler);
			wItemHandler.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Vibration fires only on the first touch of the handle, not on every move
					// event.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Vibration();
					}

					// The flag tells the list that the drag started on the handle; returning false
					// lets the touch carry on to other handlers.
					mSelectSongListView.setHandlerTouchFlag(true);

					mSelectSongListView.onInterceptTouchEvent(event);

					if (D)
						Log.i("UI_test", "handler is touched");
					return false;
				}
			});

			return convertView;
		}
	}

	/**
	 * Adapter for song lists; the source lists for album, artist and path are chosen by
	 * sv.lt.ListType.
	 */
	public class SubItem_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private List<String> temp_path;
		private final int resId;

		TextView wSongName, wArtistName;

		public SubItem_ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			if (D)
				Log.i("BTRemote", "*************************************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : Constructor()");
			if (D)
				Log.i("BTRemote", "*************************************************");

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		//SubItem_ListAdapter
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (D)
				Log.i("BTRemote", "************************Start of GetView()*************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : getView()");

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			int wItemHeight = 0;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);
			ImageView wPlayingMark = (ImageView) convertView.findViewById(R.id.item_albumart_playing);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			List<String> wAlbumNameList = new ArrayList<String>();
			List<String> wArtistNameList = new ArrayList<String>();
			List<String> wTargetIdList = new ArrayList<String>();

			// ListType 0 draws from the total lists and every other type from album_id_list, so
			// the chosen id, album and artist lists must all be at least as long as the adapter's
			// item list.
			if (sv.lt.ListType == 0) {
				wTargetIdList = sv.lt.album_id_list_total;
				wAlbumNameList = sv.lt.category_list_all_album;
				wArtistNameList = sv.lt.category_list_all_artist;
			} else {
				wTargetIdList = sv.lt.album_id_list;
				// For ListType values other than 0, 2, 5 and 7 the name lists stay empty, so
				// building the subtitle below throws for any position.
				switch (sv.lt.ListType) {
					case 2:
						wAlbumNameList = sv.lt.album_list_artist;
						wArtistNameList = sv.lt.artist_list_artist;
						break;
					case 5:
						wAlbumNameList = sv.lt.album_list_play;
						wArtistNameList = sv.lt.artist_list_play;
						break;
					case 7:
						wAlbumNameList = sv.lt.album_list_album;
						wArtistNameList = sv.lt.artist_list_album;
						break;
					default:
						break;
				}
			}

			StringBuffer wCacheImagePath = new StringBuffer();
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(wTargetIdList.get(position))
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			if (wCacheImageFile.exists()) {
				// cover is still being written: wait for it in a thread
				if (mIsCreatingAlbumArtIndex.get(wTargetIdList.get(position)) != null) {
					UpdateAlbumArtViewThread wAlbumArtThread = new UpdateAlbumArtViewThread(wTargetIdList.get(position), wCacheImagePath.toString(), wAlbumArtView,
							position);

					wAlbumArtThread.start();
				} else {
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

					wAlbumArtView.setImageURI(wCacheUri);
				}
			} else {
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(wTargetIdList.get(position), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();

			}

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);

			String wTempName = m_item_list.get(position);

			wSongName.setText(wTempName);

			wTempName = (String) wArtistNameList.get(position) + " - " + (String) wAlbumNameList.get(position);
			wArtistName.setText(wTempName);

			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => lt.ListType : " + sv.lt.ListType);

			// temp_path keeps its value from the previous call when ListType matches no case, so a
			// type the switch does not list reuses the last path list or fails on null before any
			// list was chosen.
			switch (sv.lt.ListType) {
				case 0:
					temp_path = sv.lt.path_list_total;
					break;

				case 7:
					temp_path = sv.lt.path_list_album;
					break;
				case 2:
					temp_path = sv.lt.path_list_artist;
					break;
				case 5:
					temp_path = sv.lt.path_list_play;
					break;
				default:
					break;
			}

			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => temp_path.size() : " + temp_path.size());
			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => position : " + position);

			// Rows past the end of the path list keep whatever colours and playing mark the
			// recycled view last had, because this block is skipped and nothing resets them.
			if (temp_path.size() > position) {
				// The playing row is marked only when the list on screen is the same kind as the
				// one the song was saved from; otherwise every row is drawn in the normal colours.
				if (sv.lt.Type_save_song == sv.lt.ListType) {

					if (temp_path.get(position).equals(Define.PLAYING_SONG_INFO[1])) {
						wSongName.setTextColor(Color.rgb(242, 47, 102));
						wArtistName.setTextColor(Color.rgb(242, 47, 102));

						wPlayingMark.setVisibility(View.VISIBLE);
					} else {
						wSongName.setTextColor(Color.rgb(255, 255, 255));
						wArtistName.setTextColor(Color.rgb(172, 171, 183));

						wPlayingMark.setVisibility(View.GONE);

					}
				} else {
					wSongName.setTextColor(Color.rgb(255, 255, 255));
					wArtistName.setTextColor(Color.rgb(172, 171, 183));

					wPlayingMark.setVisibility(View.GONE);
				}
			}

			if (D)
				Log.i("BTRemote", "**********************End of GetView()***************************");
			return convertView;
		}

	}

	/**
	 * Adapter for album rows, each shown with its cached cover and name.
	 */
	public class AlbumListItem_ListApdapter extends ArrayAdapter<AlbumInfo> {
		private Context m_Context = null;
		private List<AlbumInfo> m_item_list = null;
		private final int resId;

		public AlbumListItem_ListApdapter(Context context, int textViewResourceId, List<AlbumInfo> objects) {
			super(context, textViewResourceId, objects);

			if (D)
				Log.i("BTRemote", "*************************************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : Constructor()");
			if (D)
				Log.i("BTRemote", "*************************************************");

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		// AlbumListItem_ListApdapter
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (D)
				Log.i("BTRemote", "************************Start of GetView()*************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : getView()");

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);
			ImageView wPlayingMark = (ImageView) convertView.findViewById(R.id.item_albumart_playing);
			TextView wSongName = (TextView) convertView.findViewById(R.id.item_content);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			StringBuffer wCacheImagePath = new StringBuffer();
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(m_item_list.get(position).getAlbumId())
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			// Unlike the song adapters, this one does not check mIsCreatingAlbumArtIndex, so a
			// cover still being written may be read as soon as its file exists.
			if (wCacheImageFile.exists()) {
				Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

				wAlbumArtView.setImageURI(wCacheUri);
			} else {
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(m_item_list.get(position).getAlbumId(), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();
			}

			wSongName.setText(m_item_list.get(position).getAlbumName());

			if (D)
				Log.i("UI_test", "now play album : " + sv.lt.album_list_now_play);

			if (m_item_list.size() > position) {
				// An album is highlighted only when the saved song type is 7 and the names match,
				// so two albums sharing a name are both marked as playing.
				if (sv.lt.Type_save_song == 7 && m_item_list.get(position).getAlbumName().equals(sv.lt.album_list_now_play)) {
					wSongName.setTextColor(Color.rgb(242, 47, 102));

					wPlayingMark.setVisibility(View.VISIBLE);
				} else {
					wSongName.setTextColor(Color.rgb(172, 171, 183));

					wPlayingMark.setVisibility(View.GONE);
				}
			}

			if (D)
				Log.i("BTRemote", "**********************End of GetView()***************************");
			return convertView;
		}
	}

	/**
	 * Adapter for category rows such as artists or playlists, marking the one now playing with the
	 * play icon.
	 */
	public class Category_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;

		TextView itemName;

		public Category_ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wItemHeight = 0;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			itemName = (TextView) convertView.findViewById(R.id.item_content);

			String wItemName = m_item_list.get(position);

			itemName.setText(wItemName);

			ImageView wItemIcon = (ImageView) convertView.findViewById(R.id.item_icon);

			if (m_item_list.size() > position) {
				// The default case resets colour and icon, so a recycled row never keeps a
				// highlight when nothing from these categories is playing.
				switch (sv.lt.Type_save_song) {
					case 2:
						if (sv.lt.ListType == 1 && m_item_list.get(position).equals(sv.lt.artist_list_now_play)) {
							itemName.setTextColor(Color.rgb(0xf2, 0x2F, 0x66));

							wItemIcon.setImageResource(R.drawable.bt_playlist_ic_play);
						} else {
							itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
							wItemIcon.setImageResource(R.drawable.bt_playlist_ic);
						}

						break;
					case 5:
						// The name comes from category_list_play rather than m_item_list, so both
						// lists must share the same order and length or get(position) can be out
						// of range.
						if (sv.lt.ListType == 4 && sv.lt.category_list_play.get(position).equals(mMobileCurrPlayCategoryName)) {
							itemName.setTextColor(Color.rgb(0xf2, 0x2F, 0x66));

							wItemIcon.setImageResource(R.drawable.bt_playlist_ic_play);
						} else {
							itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
							wItemIcon.setImageResource(R.drawable.bt_playlist_ic);
						}

						break;
					default:
						itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
						wItemIcon.setImageResource(R.drawable.bt_playlist_ic);

						break;
				}

			}
			return convertView;
		}
	}

	// Dialog 눌러서 설정할 때 Adapter
	public class Preset_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public Preset_ListAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A view is inflated, given the default typeface and resized only once, when it is
			// first created. Recycled views already carry that setup, so it must not run on every
			// bind.
			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				// The cast assumes the row layout root is a ViewGroup; a single-view layout would
				// throw here.
				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			// This guard skips the text on out-of-range positions but still binds the checkbox and
			// stroke. The other adapters in this class that lack the guard throw instead.
			if(m_item_list.size()>position){
			
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);
			}
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			// select_item is one field shared by every dialog adapter. The dialog shown must set
			// it to its own selected row before rows are bound.
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			// The last row hides its divider. INVISIBLE keeps the divider's space, so row heights
			// stay equal.
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Holds an album id, its decoded art and the list row it belongs to. The position lets a
	 * result be matched back to its row.
	 */
	class AlbumArtListInfo {
		String mAlbumId;
		Bitmap mAlbumArt;
		int mPosition;

		public AlbumArtListInfo(String aAlbumId, Bitmap aAlbumArt, int aPosition) {
			mAlbumId = aAlbumId;
			mAlbumArt = aAlbumArt;
			mPosition = aPosition;
		}

		public int getPosition() {
			return mPosition;
		}

		public String getAlbumId() {
			return mAlbumId;
		}

		public Bitmap getAlbumArt() {
			return mAlbumArt;
		}
	}

	// 노래 전체 선택시 전용 Adapter
	public class Select_AllSong_CheckList_Adapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView wSongName;
		TextView wArtistName;
		ImageView checkBox;


		public Select_AllSong_CheckList_Adapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				// Unlike the other adapters, this one inflates with the parent and attachToRoot
				// false, so the layout parameters from the row layout root are applied.
				convertView = inflator.inflate(resId, parent, false);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}
         // These display metrics are filled but not read later in this method.
         DisplayMetrics wDisplayMetrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
         int wAlbumCoverSize; 
         // The cover size depends only on orientation: screen_orientation 0 means portrait,
         // anything else means landscape. Both option_maximize branches compute the same thing.
         // The int cast truncates, so 56.5 dp at density 1.5 gives 84 px, not 85.
         if (MainView.option_maximize) {
       	   if(/*Portrait*/screen_orientation == 0){
       		   wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
       		}else{
       			wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
       		}    	   	
         } else {
       	   if(/*Portrait*/screen_orientation == 0){
       		   wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
       		}else{
       			wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
       		}
         }   

			ImageView wAlbumArtView = (ImageView) convertView
					.findViewById(R.id.item_albumart);
			// Recycled rows keep the last image they showed. Resetting to the placeholder first
			// stops another album's art from showing until the thread or URI load replaces it.
			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);
			List<String> wAlbumArtList = new ArrayList<String>();
			List<String> wArtistArtList = new ArrayList<String>();
			List<String> wAlbumArtAlbumIdList = new ArrayList<String>();

			// The three lists from sv.lt are read by the same position as m_item_list. Each must
			// hold at least as many entries as the adapter, or get(position) throws.
			wAlbumArtList = sv.lt.album_id_list_total;
			wAlbumArtAlbumIdList = sv.lt.category_list_all_album;
			wArtistArtList = sv.lt.category_list_all_artist;

 			StringBuffer wCacheImagePath = new StringBuffer();
 			// The cache path is <filesDir>/cover_cache/<album id>.jpg, keyed by the entry in
 			// album_id_list_total at this position.
 			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath())
 			.append("/cover_cache")
 			.append("/")
 			.append(wAlbumArtList.get(position))
			.append(".jpg");
 			
			if (new File(wCacheImagePath.toString()).exists()) 
			{						
				// While this album id has an entry in mIsCreatingAlbumArtIndex, the existing cache
				// file is not loaded directly. Instead, UpdateAlbumArtViewThread is started for
				// it. Any non-null value counts, including false.
				if(mIsCreatingAlbumArtIndex.get(wAlbumArtList.get(position)) != null)
				{
					new UpdateAlbumArtViewThread(wAlbumArtList.get(position), wCacheImagePath.toString(),
							wAlbumArtView, position).start();
				}
				else 
				{
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());						
					wAlbumArtView.setImageURI(wCacheUri);
				}
			}
            else
            {
            	// With no cache file, art is fetched on a new thread for every bind. The view and
            	// position are passed so the thread can target this row. Fast scrolling starts one
            	// thread per bound row.
            	new GetAlbumArtThread(wAlbumArtList.get(position), wAlbumCoverSize,
  					wAlbumArtView, position).start();
            }

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);
			
			// The second line of each row is built as "artist - album", for example "Artist -
			// Album".
			String wTempName = m_item_list.get(position);
			wSongName.setText(wTempName);
			wTempName = wArtistArtList.get(position) + " - "
					+ wAlbumArtAlbumIdList.get(position);
			wArtistName.setText(wTempName);

			checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);
			// mSelectAllSongCheckState must be at least as long as the song list. Each entry
			// chooses the on or off checkbox image for its row.
			if(mSelectAllSongCheckState[position]){
				checkBox.setImageResource(R.drawable.bt_checkbox_on);
			}else{
				checkBox.setImageResource(R.drawable.bt_checkbox_off);
			}
			return convertView;
		}
	}

	// File Select Dialog 눌러서 설정할 때 Adapter
	public class File_ListAdapter extends ArrayAdapter<FileInfo> {
		private Context m_Context = null;
		private List<FileInfo> m_item_list = null;
		private final int resId;
		TextView itemName;
		ImageView itemActive;

		public File_ListAdapter(Context context, int textViewResourceId,
				List<FileInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = (List<FileInfo>) objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemActive = (ImageView) convertView
					.findViewById(R.id.item_albumart_active);
			if (m_item_list.size() > position){
				itemName.setText(m_item_list.get(position).getFileName());
				// The row for the file currently playing (sv.mMediaPlayingFileIndex) is drawn in
				// the accent pink with its active marker. Every other row must reset the color and
				// hide the marker, because views are recycled.
				if (m_item_list.get(position).getFileIndex() == sv.mMediaPlayingFileIndex) {
					itemName.setTextColor(Color.rgb(242, 47, 102));
					itemActive.setVisibility(View.VISIBLE);
				} else {
					itemName.setTextColor(Color.rgb(172, 171, 183));
					itemActive.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}
	
	// Folder Select Dialog 눌러서 설정할 때 Adapter
	public class Folder_ListAdapter extends ArrayAdapter<FolderInfo> {
		private Context m_Context = null;
		private List<FolderInfo> m_item_list = null;
		private final int resId;
		TextView itemFolderName;
		TextView itemFolderPath;
		ImageView itemFolderIcon;
		TextView itemTotalFileInFolder;
		
		public Folder_ListAdapter(Context context, int textViewResourceId,
				List<FolderInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = (List<FolderInfo>) objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemFolderName = (TextView) convertView.findViewById(R.id.item_folder_name);
			itemFolderPath = (TextView) convertView.findViewById(R.id.item_folder_path);
			itemFolderIcon = (ImageView) convertView.findViewById(R.id.item_icon);
			itemTotalFileInFolder = (TextView) convertView.findViewById(R.id.item_number_of_song);
			
			if (m_item_list.size() > position){
				itemFolderName.setText(m_item_list.get(position).getFolderName());
				itemFolderPath.setText(m_item_list.get(position).getFolderPath());
				// The icon is set to normal here and may be overridden just below for the playing
				// folder.
				itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_nor);
				// The file count is shown as a plain decimal string, for example 12 gives "12".
				itemTotalFileInFolder.setText(Integer.toString(m_item_list.get(position).getTotalFile()));
				
				// As with files, the playing folder gets pink text and the play icon. Both
				// branches set every view, so recycled rows never carry the highlight over.
				if (m_item_list.get(position).getFolderIndex() == sv.mMediaPlayingFolderIndex) {
					itemFolderName.setTextColor(Color.rgb(242, 47, 102));
					itemFolderPath.setTextColor(Color.rgb(242, 47, 102));
					itemTotalFileInFolder.setTextColor(Color.rgb(242, 47, 102));
					itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_play);
				} else {
					itemFolderName.setTextColor(Color.rgb(255,255,255));
					itemFolderPath.setTextColor(Color.rgb(172, 171, 183));	
					itemTotalFileInFolder.setTextColor(Color.rgb(172, 171, 183));
					itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_nor);
				}
			}
			return convertView;
		}
	}

	// Dailog 내부 각 항목들 눌러서 설정할 때 Adapter
	public class New_Dialog_Default_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Dialog_Default_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}


			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// EQ Dialog 눌러서 설정할 때 Adapter
	public class SoundEffect_Dialog_ListAdapter extends
			ArrayAdapter<SoundEffectInfo> {
		private Context m_Context = null;
		private List<SoundEffectInfo> m_item_list = null;
		private final int resId;
		TextView itemName;

		public SoundEffect_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<SoundEffectInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position).getName());
			itemName.setTypeface(mTypefaceLight);
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}



			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// Connect Dialog 눌러서 설정할 때 Adapter
	public class New_Connect_Dialog_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Connect_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.device_name);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			ImageView wDeviceIcon = (ImageView) convertView
					.findViewById(R.id.device_icon);
			// The checks run in order and the first match picks the icon. A name containing both
			// "Mini" and "BAR" gets the audio icon, not the bar icon. The matches are
			// case-sensitive, which is why both upper- and mixed-case spellings are listed.
			if (m_item_list.get(position).contains("MICRO")
					|| m_item_list.get(position).contains("Micro")
					|| m_item_list.get(position).contains("MINI")
					|| m_item_list.get(position).contains("Mini"))
				wDeviceIcon.setImageResource(R.drawable.bt_audio_ic);

			else if (m_item_list.get(position).contains("PORTABLE")
					|| m_item_list.get(position).contains("Portable")
					|| m_item_list.get(position).contains("NP"))
				wDeviceIcon.setImageResource(R.drawable.bt_portable_ic);

			else if (m_item_list.get(position).contains("Docking"))
				wDeviceIcon.setImageResource(R.drawable.bt_dock_ic);
			
			else if (m_item_list.get(position).contains("AVR"))
				wDeviceIcon.setImageResource(R.drawable.bt_receiver_ic);
			
			else if (m_item_list.get(position).contains("PLATE"))
				wDeviceIcon.setImageResource(R.drawable.bt_plate_ic);
			else if (m_item_list.get(position).contains("BAR"))
				wDeviceIcon.setImageResource(R.drawable.bt_bar_ic);
			else if (mConnectDialog != null
					&& mConnectDialog.isShowing() && position == 0)
				wDeviceIcon.setImageResource(R.drawable.bt_disconnect_ic);

			else
				wDeviceIcon.setImageResource(R.drawable.bt_unsupported_ic);
			
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.device_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			int buf_index = -1;

			// The loop writes the shared field i, not a local, so any other code using i between
			// calls sees it changed. buf_index is the match index plus one because row 0 of this
			// list is not a device. For example, if the connected address is DEVICE_ADDRESS[2],
			// row 3 is highlighted. If the address matches more than one entry, the last match
			// wins. If nothing matches, buf_index stays -1 and no row is highlighted.
			for (i = 0; i < DEVICE_ADDRESS.size(); i++) {
				if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i)))

				{
					buf_index = i+1 ;
				}
			}

			if (position == buf_index) {
				itemName.setTextColor(Color.rgb(247,74,121));
			} else {
				itemName.setTextColor(Color.rgb(70,69,80));
			}
			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.connect_dialog_item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	// Internet Streaming Dialog 눌러서 설정할 때 Adapter
	public class Internet_Streaming_Dialog_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public Internet_Streaming_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.service_name);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			ImageView wDeviceIcon = (ImageView) convertView
					.findViewById(R.id.service_icon);
			// Only rows 0 and 1 get a service icon. Any later row keeps whatever image the
			// recycled view last held.
			switch (position) {
			case 0:
				wDeviceIcon.setImageResource(mInternetStServiceImageId[0]);
				break;
			case 1:
				wDeviceIcon.setImageResource(mInternetStServiceImageId[1]);
				break;
			default:

				break;
			}

			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.service_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.internet_streaming_dialog_item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// Storage Select 눌러서 설정할 때 Adapter
	public class New_Storage_Select_ListAdapter extends ArrayAdapter<String> {
		
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Storage_Select_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			// Enable must have an entry for every position. The same array drives both the grey
			// text here and isEnabled below.
			if (!Enable[position]) {
				itemName.setTextColor(Color.GRAY);
			}else{
				itemName.setTextColor(Color.rgb(70,69,80));
			}
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Returning false here makes the row non-clickable in the ListView, not just greyed out.
		 */
		@Override
		public boolean isEnabled(int position) {
			return Enable[position];
		}
	}

}
