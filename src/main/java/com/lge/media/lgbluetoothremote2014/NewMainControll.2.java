package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{
	static String MacAddress = ""; // MacAddress
	static String A2dpAddress = ""; // A2DP MAC Address
	static boolean mIsNFCStart = false;
	
	private MainView sv;
	
	NotificationManager Notification_Manager;
	Timer Pause_Timer;
	TextView file_number;
	int i;
	int j;

	//*****************************************************************************************************
    // Debugging
  	//*****************************************************************************************************		
	String TAG = "MCS_LOGIC";
	boolean D = false;	

	//*****************************************************************************************************
    // Variable Definition
  	//*****************************************************************************************************	
	int last_selected_device_index = 0;	
	int progress_value = 0;
	FragmentTabHost mTabHost;									// Fragment Tab container
	private String mCurTabTag;
	AudioManager mAudioManager;
	Toast mToastShortMsg;
	int[] Showing_Dialog_ID = new int[10];
	Notification BatteryNotification = new Notification();
	//*****************************************************************************************************
    // Dialog Definition
  	//*****************************************************************************************************	
	Dialog mSoundEffectDialog;
	
	Dialog mCancelUpdateDialog;
	Dialog mDjModeDialog;
	Dialog mLoadingDialog;
	Dialog mUpdateDialog;
	Button mUpdateDialogCancelBt;
	ProgressBar mDownloadProgressBar;
	TextView mDownloadProgressText;
	
	/** The bluetooth adapter */
	private BluetoothAdapter mBluetoothAdapter = null;

	/**	Service for bluetooth audioController communication */
	private AudioController AudioConService = null;

	Button mAllClearBt;
	Button mDjEffectBtFlanger;
	Button mDjEffectBtPhaser;
	Button mDjEffectBtChorus;
	Button mDjEffectBtDelay;
	SeekBar mDjEffectSeekBar;
	boolean mDjEffectSeekBarEnable = false;
	RelativeLayout mDjEffectLayout;
	
	ImageView mBassPrevBt;
	ImageView mBassNextBt;
	TextView mBassVal;
	ImageView mMiddlePrevBt;
	ImageView mMiddleNextBt;
	TextView mMiddleVal;
	ImageView mTreblePrevBt;
	ImageView mTrebleNextBt;
	TextView mTrebleVal;
	
	Dialog mUserEqDialog;
	FunctionFragment mFunctionFragment;
	
	boolean mVolumeDisplayFlag = false;
	boolean mEqDisplayFlag = false;
	
	CountDownTimer mVolumeDisplayTimer;
	CountDownTimer mEqDisplayTimer;
	
	List<SoundEffectInfo> mSoundEffectList = new ArrayList<SoundEffectInfo>();
	List<SoundEffectInfo> mCurSoundEffectList = new ArrayList<SoundEffectInfo>();
	List<String> Preset_Item_Name = new ArrayList<String>();
	
	//*****************************************************************************************************
    // Class Definition
  	//*****************************************************************************************************	
	SoundEffect_Dialog_ListAdapter mSoundEffectListAdapter;
	CdnVersionCheckThread mCdnVersionCheckThread;
	CdnDownloadThread mDnThread;
	CreatePlayListThread mCreatePlayListThread;
	
	RelativeLayout mNoPresetBtLayout;
	RelativeLayout mPresetBtLayout;
	
	TextView mNoPresetText;		
		
	CountDownTimer dab_show_timer;

		Folder_ListAdapter mFolderListAdapter;
		File_ListAdapter mFileListAdapter;
		List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>();
		List<FileInfo> mTotalFileList = new ArrayList<FileInfo>();
		List<FileInfo> mFileListTemp = new ArrayList<FileInfo>();
		File_ListAdapter mTotalFileListAdapter;
		Dialog mFileListDialog;

		boolean mIsDataChanged = true;
		int mMaxTime = 0;
		int mTempMaxTime = 0;
		String cdnURL = null;
		boolean[] mSelectSongCheckState;
		boolean[] mTestModeCheckedFlag;
		
		private String mConnectedDeviceName = "";	
		private String mConnectedDeviceAddress = "";
		private String mDeviceAddressToConnect = "";
		
		private int iSppConnectionFailCode = 0;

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
				
				BatteryNotification.icon = IconDrawableId;
				
				// The notification uses the deprecated setLatestEventInfo API with an empty
				// intent, so tapping it opens nothing specific.
				BatteryNotification.setLatestEventInfo(NewMainControll.this, from, null,PendingBattery);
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
				
			//Update Cancel Button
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
				// cancel request
				buffer[0] = 3;
				// The cancel request names the first CDN firmware type, so that list has to be
				// non-empty.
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

	/**
	 * Addresses and names are appended in pairs, so an index into one list means the same device
	 * in the other.
	 */
	public List<String> DEVICE_ADDRESS = new ArrayList<String>();
	public List<String> DEVICE_NAME = new ArrayList<String>();
	
	Dialog mConnectDialog;
	Dialog mSearchDialog;
	Dialog mConnectingDialog;
	Dialog mConnectFailDialog;
	Dialog mCopyingDialog;
	Dialog mSetAlarmDialog;
	Dialog mPresetListDialog;

	SubItem_ListAdapter mTotalSongListAdapter;
	SubItem_ListAdapter mArtistSongListAdapter;
	SubItem_ListAdapter mAlbumSongListAdapter;
	AlbumListItem_ListApdapter mCategoryAlbumListAdapter;
	
	SubItem_ListAdapter mPlayListSongListAdapter;
	Category_ListAdapter mCategoryArtistListAdapter;
	Category_ListAdapter mCategoryPlayListAdapter;
	
	Dialog mPlayListDialog;
	
	Dialog mSelectPlayListItemDialog;

	int paired_device_count = 0;
	int select_item = 0;
	
	boolean connecting_state = false;

	Select_Song_CheckList_Adapter mSelectSongListAdapter;
	Select_AllSong_CheckList_Adapter mSelectAllSongListAdapter;

	ListView paired_list;
	Preset_ListAdapter preset_list_adapter;
	Bitmap mUpdateCtrBackBitmap;
	GetControlBackImageThread mUpdateCtrBackImageThread;
	
	boolean mIsCompleteSubUiThread = true;
	boolean mCreatePlayListSuccessFlag = false;
	
}
