package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment, DragListener, DropListener {
	private MainView sv;
	ClockFragment mClockFragment;
	FunctionFragment mFunctionFragment;
	SettingFragment mSettingFragment;
	
	private String mCurTabTag;

	Dialog mSearchDialog;
	Dialog mConnectDialog;
	Dialog mConnectingDialog;
	int i;
	int screen_orientation = 0;
	int [] Showing_Dialog_ID = new int [10];
	
	FragmentTabHost mTabHost;
	FrameLayout mTabContent;
	TabWidget mTabWidget;
	
	OnClickListener mFunctionTabBtClickListener;
	OnClickListener mClockTabBtClickListener;
	OnClickListener mSettingTabBtClickListener;
	View mFunctionTabView;
	View mClockTabView;
	View mSettingTabView;
	LinearLayout mMainLayout;
	Button mFunctionTabBt;
	Button mClockTabBt;
	Button mSettingTabBt;
	
	Animation.AnimationListener mProgressAniListener;
	PhoneStateListener mCallListener;
	boolean mIsNeedRemakeDialog = false;
	
	int locale_index = 1;

	String TAG = "MCS_LOGIC";
	boolean D = false;
	
    NfcAdapter mNfcAdapter = null;
    
    boolean mStartProgressAni = false;
    
    float mDensity = 0;
    
    CountDownTimer play_timer;
    
    int mBaseDisplayWidth;
    int mBaseDisplayHeight;
    int mBaseDisplayWidthLs;
    int mBaseDisplayHeightLs;
    int mBaseDisplayHeightWithoutNotification;
    int mBaseDisplayHeightLsWithoutNotification;
    int mBaseDisplayWidthDp;
    int mBaseDisplayHeightDp;
    int mBaseDisplayWidthDpLs;
    int mBaseDisplayHeightDpLs;
    int mBaseDisplayHeightDpWithoutNotification;
    int mBaseDisplayHeightDpLsWithoutNotification;
    
    double mPlaylistAlbumCoverSizeDp;
    double mPlaylistAlbumCoverSizeDpLs;
    int mPlaylistFullHeightDp;
    int mPlaylistTopItemHeightDp;
    float mPlaylistFullHeightDpLs;
    float mPlaylistTopItemHeightDpLs;
    int mPlaylistCreateDialogHeightLsDp;
    
    float mPopupListViewPortMaxHeightDp;
    float mPopupListViewLandMaxHeightDp;
    
    float mAlarmVolumeSeekbarThumbSizeDp;

    int mPortTabContentHeightDp;
    float mLandTabContentHeightDp;
    int mPortTabWidgetHeightDp;
    float mLandTabWidgetHeightDp;

	private boolean mIsResumed = false;
	private boolean mIsFragmentSaveInstance = false;
    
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
    
}
