package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{	
	NotificationManager Notification_Manager;
	boolean Dialog_Data_init = true;
	int i;
	
	private String sAppExecutionCase = "0";
	String TAG = "MCS_LOGIC";
	
	private MainView sv;
	FragmentTabHost mTabHost;
	Dialog mConnectDialog;
	Dialog mSearchDialog;
	Animation mProgressAni;
	
	int process_terminated_state;
	private BluetoothA2dp mBluetoothA2DP = null;
	static String A2dpAddress = "";
	private int mBluetoothA2dpState;
	
	//사용자 작성 부분 Global 변수
	private String mConnectedDeviceAddress ="";
	private String mDeviceAddressToConnect ="";
	private BluetoothAdapter mBluetoothAdapter = null;
	private AudioController AudioConService = null;
	
	int paired_device_count = 0;
	
	boolean D = false;
	
	boolean search_state = false;
	boolean connecting_state = false;
	
	FileInOut fileinout = new FileInOut();
	
	int locale_index = 1;
	
	NfcAdapter mNfcAdapter = null;
	PendingIntent pendingIntent;
	IntentFilter[] intentFiltersArray;
	String[][] techListsArray;
	static boolean mIsNFCStart = false;
	
	boolean mStartProgressAni = false;
	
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
	
	private boolean mIsResumed = false;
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
        Notification notif = new Notification(icon, getResources().getString(R.string.app_start_msg), System.currentTimeMillis());
        
        notif.setLatestEventInfo(NewMainControll.this, from, message, contentIntent);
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
	    		// Only stored values 0 and 1 select the maximized layout; every other value,
	    		// including an unset one, selects the normal layout.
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
}
