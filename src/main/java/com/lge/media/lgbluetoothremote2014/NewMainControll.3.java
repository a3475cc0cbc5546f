package com.lge.media.lgbluetoothremote2014;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	int screen_orientation = 0;
	public static Context mContext;
	public List<String> DEVICE_ADDRESS = new ArrayList<String>();
	public List<String> DEVICE_NAME = new ArrayList<String>();
	private String mConnectedDeviceAddress = "";
	private BluetoothAdapter mBluetoothAdapter = null;
	private AudioController AudioConService = null;
	int paired_device_count = 0;
	static CountDownTimer NFCTimer;

	boolean search_state = false;
	boolean search_add_state = false;

	ArrayAdapter<String> paired_list_adapter;
	SubItem_ListAdapter mTotalSongListAdapter;
	SubItem_ListAdapter mArtistSongListAdapter;
	SubItem_ListAdapter mAlbumSongListAdapter;
	SubItem_ListAdapter mPlayListSongListAdapter;
	Category_ListAdapter mCategoryArtistListAdapter;
	AlbumListItem_ListApdapter mCategoryAlbumListAdapter;
	Category_ListAdapter mCategoryPlayListAdapter;
	
	List<SoundEffectInfo> mSoundEffectList = new ArrayList<SoundEffectInfo>();
	
	List<String> paired_item = new ArrayList<String>();
	
	String TAG = "MCS_LOGIC";
	boolean D = false;
	AlarmManager alarm;
	PendingIntent sender;
	BroadcastReceiver mReceiver1 = null;
	BroadcastReceiver mReceiver = null;
	
	NfcAdapter mNfcAdapter = null;
    PendingIntent pendingIntent;
    IntentFilter[] intentFiltersArray;
    String[][] techListsArray;
    static String MacAddress = "";

	static boolean mIsNFCStart = false;
	int i;
	
	Dialog mSearchDialog;
	Dialog mConnectDialog;
	Dialog mUpdateDialog;
	
	private MainView sv;
	
	
	Animation mProgressAni;
	Animation.AnimationListener mProgressAniListener;
	Animation mLoadingAni1;
	Animation mLoadingAni2;

	Toast mToastShortMsg;
	TelephonyManager mTelMan;
	PhoneStateListener mCallListener;
		
	float mDensity = 0f;
	
	int[] mInternetStServiceImageId = new int[2];
	boolean mStartProgressAni = false;
	
	private Typeface mTypeface = null;
	private Typeface mTypefaceLight = null;
	private Typeface mTypefaceThin = null;
	
	boolean mIsNeedSystemExit = false;
	int mUpdateState = 0;
	private ContentObserver contentObserver = null;
	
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

}
