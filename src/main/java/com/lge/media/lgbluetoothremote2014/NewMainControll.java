package com.lge.media.lgbluetoothremote2014;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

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

	/**
	 * Static, so it holds a reference to one activity context beyond that activity's own lifetime.
	 */
	public static Context mContext;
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

	// Screen Orientation
	int screen_orientation = 0;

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
	float mDisplayRatioDP = 0.0f;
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

	// Sound Effect
	Dialog mSoundEffectDialog;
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

}
