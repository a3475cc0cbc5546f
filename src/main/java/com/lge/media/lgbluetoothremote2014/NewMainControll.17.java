package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

    static String MacAddress = "";
    static String A2dpAddress = "";
    int i;

	private MainView sv;
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
    
    boolean Dialog_Data_init = true;
    public List<String> DEVICE_ADDRESS = new ArrayList<String>();
    public List<String> DEVICE_NAME = new ArrayList<String>();
    private int iSppConnectionFailCode = 0;
    
    private BluetoothAdapter mBluetoothAdapter = null;
    private AudioController AudioConService = null;
    
    Dialog mSearchDialog,mConnectDialog,mConnectFailDialog;
    ListView paired_list;
    ArrayAdapter<String> paired_list_adapter;
    
    int paired_device_count = 0;
    int select_item = 0;// 어댑터에서 선택된 아이템 인덱스
    boolean key_lock = false;
    boolean connecting_state = false;
    List<String> paired_item = new ArrayList<String>();
   
    Animation mProgressAni;
    //GUI 언어설정 
    int locale_index = 1;
    
    //TAG
    String TAG = "MCS_LOGIC";
    
    //LOCAL DEBUG
    boolean D = false;

    int last_selected_device_index = 0;
    
    //Dialg 비율 설정
   	float mDisplayRatioDP = 0.0f; 
   
    boolean mStartProgressAni = false;
    private Typeface mTypefaceLight	 = null;
    
    boolean mIsRetryConnect = false;
    
    private void New_Connect_Fail_Dialog(){
        if( mConnectFailDialog == null || !mConnectFailDialog.isShowing()){
			mConnectFailDialog = new Dialog(this);
			mConnectFailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mConnectFailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mConnectFailDialog.show();
			mConnectFailDialog.setContentView(R.layout.new_connect_fail_dialog);
			mConnectFailDialog.setCanceledOnTouchOutside(false);
	
			LinearLayout wMainLayout = (LinearLayout)mConnectFailDialog.findViewById(R.id.connect_fail_dialog);
			LayoutParams wParam = (LayoutParams) wMainLayout.getLayoutParams();
			int wResult;
			if ( wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT)
			{
				// Fixed sizes from the layout are scaled by the display ratio and rounded to the
				// nearest pixel, e.g. width 300 with ratio 1.5 gives 450.5, stored as 450.
				// MATCH_PARENT and WRAP_CONTENT are negative flag values, so they are left
				// unscaled; scaling them would corrupt the flag.
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if ( wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT)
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
		
        LayoutParams wParam = (LayoutParams) wMainLayout.getLayoutParams();
		int wResult;
		// Same scaling as in the connect-fail dialog. Only fixed pixel sizes are changed, and each
		// is rounded by adding 0.5 before truncating.
		if ( wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT)
		{
			wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
			wParam.width = wResult;
		}
		if ( wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT)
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

}
