/*
 * Builds and runs a settings screen inside a host activity that also implements
 * RequestFromFragment, which the screen uses to read, change and act on every setting. onAttach
 * keeps the activity and reads the app's version name, onCreate loads a font, and onCreateView
 * inflates the layout, reads screen density, picks base resolutions, binds the views, applies the
 * font and scales every view, then creates the listeners. On each resume while the host's main
 * view exists, updateSettingTab pulls current state from the host, rescales, fills the texts and
 * attaches the listeners, so no row reacts before that first update. Touching a row flashes it for
 * 100 ms, vibrates and asks the host to open that row's dialog. Ten quick touches on the version
 * title arm a hidden mode that the update row passes on to the host.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

///////////////////////////////////////////////////////////////////////////////
//	Define
///////////////////////////////////////////////////////////////////////////////
public class SettingFragment extends Fragment implements Define{
	// Debugging
	boolean D = false;
	/**
	 * Log tag for every debug log here except the hidden-touch log, which uses its own tag.
	 */
	String TAG = "UI_test";
	/**
	 * Shown in the version row; onAttach replaces it with the package's versionName, or with
	 * "Unidentified" when the package lookup fails.
	 */
	String Version_Info = "1.0";
	
	/**
	 * Used only to store the vibration choice under the "vibration" key.
	 */
	FileInOut mFileInOut = new FileInOut();
	
	/**
	 * Set to the host activity in onAttach; onCreate and onCreateView both read it, so onAttach
	 * has to run before them.
	 */
	Context mContext;
	
	// Main Activity Call Object 
	RequestFromFragment mRequest;
	
	boolean mSppConnected = false;
	
///////////////////////////////////////////////////////////////////////////////
//	flags
///////////////////////////////////////////////////////////////////////////////
	int mScreenOrientation = 0;	// 0 : portrait, 1 : landscape
	/**
	 * Smaller of the device-to-base width and height ratios, set in setResolutionSetting;
	 * updateSettingTab hides the display row when it is at most 1.0. View scaling itself uses the
	 * host's getDisplayRatioDP, not this value.
	 */
	double mRatio = 1.0;
	/**
	 * Stays 0 until onCreateView reads the display metrics; initSizeValue and the update title
	 * size in onResume both depend on it.
	 */
	float mDensity = 0.0f;
	
///////////////////////////////////////////////////////////////////////////////
//	View & Object
///////////////////////////////////////////////////////////////////////////////
	View mLayout;
	TextView mConnectDeviceName;
	TextView mConnectDeviceTouchView;
	RelativeLayout mConnectDeviceLayout;
	TextView mAutoRunText;
	TextView mAutoRunTouchView;
	RelativeLayout mAutoRunLayout;
	
	TextView mUpdateTitle;
	TextView mUpdateContent;
	TextView mUpdateTouchView;
	RelativeLayout mUpdateLayout;
	
	TextView mPowerOffText;
	TextView mPowerOffTouchView;
	TextView mPowerOffContent;
	ImageView mPowerOffArrow;
	RelativeLayout mPowerOffLayout;
	ToggleButton mVibrationSwitch;
	
	RelativeLayout mDisplayLayout;
	TextView mDisplayText;
	TextView mDisplayTouchView;
	
	RelativeLayout mHelpLayout;
	TextView mHelpTouchView;
	
	TextView mVerInfoTitle;
	TextView mVerInfoText;
	TextView mVerInfoStroke;
	
	Typeface mTypeface;
	
	CountDownTimer mClickColorEffectTimer;
	
	/**
	 * Resizing info per view id, built the first time a view is resized and reused on every later
	 * pass. Views without an id all have View.NO_ID as key, so they share one entry.
	 */
	HashMap<Integer, ViewResizingInfo> mViewHashMap = new HashMap<Integer, ViewResizingInfo>();
	
	/**
	 * Set in onResume from the phone's display language; only index 7 changes behaviour, by
	 * shrinking the update title.
	 */
	int mLocaleIndex = 1;	// default is english.
	
///////////////////////////////////////////////////////////////////////////////
//	resolution
///////////////////////////////////////////////////////////////////////////////
	int mBaseDisplayWidth;
	/**
	 * Base portrait and landscape resolutions chosen by initSizeValue from the density;
	 * setResolutionSetting divides the real screen size by them.
	 */
	int mBaseDisplayHeight;
	int mBaseDisplayWidthLs;	// landscape mode
	int mBaseDisplayHeightLs;	// landscape mode
	
///////////////////////////////////////////////////////////////////////////////
//	Hidden Menu
///////////////////////////////////////////////////////////////////////////////
	int mHiddenCnt;
	/**
	 * One-shot timer that zeroes mHiddenCnt three seconds after the first touch of a series on the
	 * version title; its task runs on the Timer's own background thread.
	 */
	Timer mHiddenTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(D) Log.i(TAG, "=====Setting Fragment onCreate() ======");
		
		// The font is loaded once per fragment instance: API 10 and below get the droidsans asset,
		// newer devices Roboto. mContext must already have been set by onAttach.
		if(mTypeface == null){
	    	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
	    		mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/droidsans.ttf");
	    	}else{
	    		mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
	    	}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		if(D) Log.i(TAG, "=====Setting Fragment onCreateView() ======");
		
		// Inflated without attaching; the caller adds the returned view to the container.
		mLayout = inflater.inflate(R.layout.setting_fragment, container, false);
		
		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
		// initSizeValue reads the density, so it has to be set before that call.
		mDensity = wDisplayMetrics.density;
		
		// Order matters: base sizes first, then view lookup with font and scaling, then listener
		// creation. The listeners are attached later, in updateSettingTab.
		initSizeValue();
		initView();
		initListener();
		
		return mLayout;
	}
	
///////////////////////////////////////////////////////////////////////////////
//	setDefaultTypeface
///////////////////////////////////////////////////////////////////////////////
    public void setDefaultTypeface(ViewGroup aGroup){
    	// Walks the tree depth first. Every TextView subclass, including buttons and the toggle
    	// switch, gets mTypeface; only groups that are not TextViews are descended into.
    	int wChildCnt = aGroup.getChildCount();
    	for(int i = 0; i < wChildCnt; ++i){
    		View wChild = aGroup.getChildAt(i);
    		if(wChild instanceof TextView){
    			((TextView) wChild).setTypeface(mTypeface);
    		}else if(wChild instanceof ViewGroup){
    			setDefaultTypeface((ViewGroup) wChild);
    		}
    	}
    }
	
///////////////////////////////////////////////////////////////////////////////
//	Life Cycle Events
///////////////////////////////////////////////////////////////////////////////		
	@Override
	public void onSaveInstanceState(Bundle outState){
		// The host flag set below is checked and cleared in onResume, which then asks the host to
		// run its own resume step.
		super.onSaveInstanceState(outState);
		
		// Set saved flag
		mRequest.setFramgentSaveInstanceState(true);
				
		if(D) Log.i(TAG, "=====Setting Fragment onSaveInstanceState() ======");
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		if(D) Log.i(TAG, "=====Setting Fragment onAttach() ======");
		mContext = activity;
		// The cast throws ClassCastException if the host activity does not implement
		// RequestFromFragment.
		mRequest = (RequestFromFragment) activity;
		try {
	        // Flags 0 asks only for basic package info, which is enough for versionName.
	        PackageInfo infor = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
	        Version_Info = infor.versionName;
	    }catch (PackageManager.NameNotFoundException e) {
	        if(D) Log.w(TAG, "VersionName Error");
	        Version_Info = "Unidentified";
	    }
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if(D) Log.i(TAG, "=====Setting Fragment onPause() ======");
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(D) Log.i(TAG, "=====Setting Fragment onResume() ======");
		
		// If the fragment state was saved, clear the flag and resume the main activity.
		if(mRequest.getFramgentSaveInstanceState()){
			mRequest.setFramgentSaveInstanceState(false);
			// Done before setTabFragment, so the host finishes its resume before it learns which
			// tab is showing.
			mRequest.callMainResume();
		}
			
		// Reports this fragment's tag to the host as the current tab.
		mRequest.setTabFragment(getTag());
		
		// While the host has no main view object, everything below is skipped, including listener
		// attachment in updateSettingTab.
		if(mRequest.getMainViewObj() != null){
			updateSettingTab();
			// language code
			// Korean : ko					
			// English : en
			// 日本語 : ja
			// 中文 : zh
			// español : es
			// Deutsch : de
			// português : pt
			// français : fr
			Locale clsLocale = ((Activity) mContext).getResources().getConfiguration().locale;
			// getDisplayLanguage names the language in the default locale, so each test below
			// matches the language's own name. Any unlisted language falls back to index 1.
			if(D) Log.i(TAG, "Phone Display language : " + clsLocale.getDisplayLanguage());
			
			if(clsLocale.getDisplayLanguage().equals("한국어")){
				mLocaleIndex = 0;
			}else if(clsLocale.getDisplayLanguage().equals("English")){
				mLocaleIndex = 1;
			}else if(clsLocale.getDisplayLanguage().equals("日本語")){
				mLocaleIndex = 2;
			}else if(clsLocale.getDisplayLanguage().equals("中文")){
				mLocaleIndex = 3;
			}else if(clsLocale.getDisplayLanguage().equals("español")){
				mLocaleIndex = 4;
			}else if(clsLocale.getDisplayLanguage().equals("Deutsch")){
				mLocaleIndex = 5;
			}else if(clsLocale.getDisplayLanguage().equals("português")){
				mLocaleIndex = 6;
			}else if(clsLocale.getDisplayLanguage().equals("français")){
				mLocaleIndex = 7;
			}else{
				mLocaleIndex = 1;
			}
			// Only French gets the smaller update title. Size in px = base × density × host ratio;
			// for example, density 2.0 and ratio 1.0 give 36 px for French and 42 px for every
			// other language.
			switch(mLocaleIndex){
				case 7:
					float wResizeSize;
					wResizeSize = 18.0f*mDensity*mRequest.getDisplayRatioDP();
					mUpdateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
					break;
				default:
					wResizeSize = 21.0f*mDensity*mRequest.getDisplayRatioDP();
					mUpdateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
					break;
			}
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		if(D) Log.i(TAG, "=====Setting Fragment onConfigurationChanged() ======");
		
		// Landscape or Portrait?
		if(mScreenOrientation == 0){
			// The orientation is flipped rather than read from newConfig, so each call counts as
			// one rotation; updateSettingTab sets it again from the host on the next resume.
			mScreenOrientation = 1;
		}else{
			mScreenOrientation = 0;
		}
		
		// Setting the display resoultion
		if(mRequest.getMainViewObj() != null){
			// The host's current setting is written back to it unchanged and then reapplied, which
			// recomputes mRatio for the new orientation and rescales all views.
			boolean wDisplayMaximize = mRequest.getResolutionSetting();
			mRequest.setResolutionSetting(wDisplayMaximize);
			setResolutionSetting(wDisplayMaximize);
		}
		
	}
	
	@Override
	public void onDestroy(){
		if(D) Log.i(TAG, "=====Setting Fragment onDestroy() ======");
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView(){
		if(D) Log.i(TAG, "=====Setting Fragment onDestroyView() ======");
		super.onDestroyView();
	}

///////////////////////////////////////////////////////////////////////////////
//	initView
///////////////////////////////////////////////////////////////////////////////
    public void initView(){
    	// Does nothing until onCreateView has inflated mLayout. The font is applied before
    	// scaling, and only the root's descendants are scaled, not the root itself.
    	if(mLayout != null){
    		// Connect Device name
    		mConnectDeviceLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_connect);
    		mConnectDeviceName = (TextView) mLayout.findViewById(R.id.setting_connect_content);
    		mConnectDeviceTouchView = (TextView) mLayout.findViewById(R.id.setting_connect_touch);
    		    		    		
    		// Auto Run
    		mAutoRunLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_autorun);
    		mAutoRunText = (TextView) mLayout.findViewById(R.id.setting_autorun_content);
    		mAutoRunTouchView = (TextView) mLayout.findViewById(R.id.setting_autorun_touch);
    		
    		// Update
    		mUpdateLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_update);
    		mUpdateTitle = (TextView) mLayout.findViewById(R.id.setting_update_title);
    		mUpdateContent = (TextView) mLayout.findViewById(R.id.setting_update_content);
    		mUpdateTouchView = (TextView) mLayout.findViewById(R.id.setting_update_touch);
    		
    		// Power Off auto
    		mPowerOffLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_poweroff);
    		mPowerOffText = (TextView) mLayout.findViewById(R.id.setting_poweroff_title);
    		mPowerOffTouchView = (TextView) mLayout.findViewById(R.id.setting_poweroff_touch);
    		mPowerOffContent = (TextView) mLayout.findViewById(R.id.setting_poweroff_content);
    		mPowerOffArrow = (ImageView) mLayout.findViewById(R.id.setting_poweroff_arrow);
    		
    		mVibrationSwitch = (ToggleButton) mLayout.findViewById(R.id.setting_vibration_switch);
    		
    		// Display setting
    		mDisplayLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_display);
    		mDisplayText = (TextView) mLayout.findViewById(R.id.setting_display_content);
    		mDisplayTouchView = (TextView) mLayout.findViewById(R.id.setting_display_touch);
    		
    		// Help
    		mHelpLayout = (RelativeLayout) mLayout.findViewById(R.id.setting_help);
    		mHelpTouchView = (TextView) mLayout.findViewById(R.id.setting_help_touch);
    		
    		// Version
    		mVerInfoTitle = (TextView) mLayout.findViewById(R.id.setting_version_title);
    		mVerInfoText = (TextView) mLayout.findViewById(R.id.setting_version_content);
    		mVerInfoStroke = (TextView) mLayout.findViewById(R.id.setting_version_stroke);
    		
    		setDefaultTypeface((ViewGroup) mLayout);
    		allResizingView((ViewGroup) mLayout);
    	}
    }
    
///////////////////////////////////////////////////////////////////////////////
//	resiziingView / allResizingView
///////////////////////////////////////////////////////////////////////////////
    public void resizingView(View aView){
    	ViewResizingInfo wViewInfo; 
		
		// The first call for an id builds the info from the view and keeps it; later calls reuse
		// that object, so every pass for the view reads the same info.
		if(mViewHashMap.containsKey(aView.getId())){
			wViewInfo = mViewHashMap.get(aView.getId());
		}else{
			wViewInfo = new ViewResizingInfo(aView);
			mViewHashMap.put(aView.getId(), wViewInfo);				
		}
		
		int wResult = 0; 

		// The parent's type decides which LayoutParams class to cast to; all three branches
		// compute the same values. Each fixed size or margin becomes (int)(value × ratio + 0.5),
		// which rounds non-negative values to the nearest integer: width 100 at ratio 1.333 gives
		// 133, and at ratio 1.5 gives 150.
		if(aView.getParent() instanceof RelativeLayout){
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative flags rather than sizes, so they are left
			// as they are in the params.
			if(wViewInfo.getWidth() != LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getWidth()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}
			if(wViewInfo.getHeight() != LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getHeight()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}
			// Margins are scaled with no flag check; a zero margin stays 0 because 0.5 truncates
			// to 0.
			wResult = (int)((wViewInfo.getLeftMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;
			wResult = (int)((wViewInfo.getRightMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;
			wResult = (int)((wViewInfo.getTopMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;
			wResult = (int)((wViewInfo.getBottomMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;
			aView.setLayoutParams(wParam);
			
		}else if(aView.getParent() instanceof LinearLayout){
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView.getLayoutParams();
			if(wViewInfo.getWidth() != LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getWidth()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}
			if(wViewInfo.getHeight() != LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getHeight()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}
			wResult = (int)((wViewInfo.getLeftMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;
			wResult = (int)((wViewInfo.getRightMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;
			wResult = (int)((wViewInfo.getTopMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;
			wResult = (int)((wViewInfo.getBottomMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;
			aView.setLayoutParams(wParam);
			
		}else if(aView.getParent() instanceof FrameLayout || aView.getParent() instanceof MultiDirectionSlidingDrawer){
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView.getLayoutParams();
			if(wViewInfo.getWidth() != LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getWidth()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}
			if(wViewInfo.getHeight() != LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wViewInfo.getHeight()) * mRequest.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}
			wResult = (int)((wViewInfo.getLeftMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;
			wResult = (int)((wViewInfo.getRightMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;
			wResult = (int)((wViewInfo.getTopMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;
			wResult = (int)((wViewInfo.getBottomMargin()) * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;
			aView.setLayoutParams(wParam);
		}else{
			// Any other parent type keeps its layout params unscaled, but padding and text size
			// below are still applied.
			if(D) Log.i(TAG, "resize error");
		}
		
		int wLeftPadding = 0;
		int wRightPadding = 0;
		int wTopPadding = 0;
		int wBottomPadding = 0;
		
		// Padding is rounded the same way and is applied to every view, whatever its parent.
		wLeftPadding = (int)((wViewInfo.getLeftPadding()) * mRequest.getDisplayRatioDP() + 0.5f);
		wRightPadding = (int)((wViewInfo.getRightPadding()) * mRequest.getDisplayRatioDP() + 0.5f);
		wTopPadding = (int)((wViewInfo.getTopPadding()) * mRequest.getDisplayRatioDP() + 0.5f);
		wBottomPadding = (int)((wViewInfo.getBottomPadding()) * mRequest.getDisplayRatioDP() + 0.5f);
		
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);

		if(aView instanceof TextView){
			float wCurTextSize = 0;
			float wResizeSize = 0;
			
			// Text size is set in raw pixels as stored size × ratio with no rounding, for example
			// 30 × 1.5 = 45 px. This covers buttons and the toggle switch too, since they are
			// TextViews.
			wCurTextSize = wViewInfo.getTextSize();
			wResizeSize = wCurTextSize*mRequest.getDisplayRatioDP();
			((TextView) aView).setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
		}
    }
    
    public void allResizingView(ViewGroup aGroup){
    	int wChildCnt = aGroup.getChildCount();
    	for(int i = 0; i<wChildCnt; ++i){
    		View wChild = aGroup.getChildAt(i);
    		// Each child group is scaled before its own children; the group passed in is not
    		// scaled itself.
    		if(wChild instanceof ViewGroup){
    			resizingView(wChild);
    			allResizingView((ViewGroup) wChild);
    		}else{
    			resizingView(wChild);
    		}
    	}
    }
	
///////////////////////////////////////////////////////////////////////////////
//	initListener
///////////////////////////////////////////////////////////////////////////////
	OnTouchListener mConnectDeviceTouchListener;
	/**
	 * These listeners are created in initListener and attached in updateSettingTab and
	 * setVibration.
	 */
	OnTouchListener mAutoRunTouchListener;
	OnTouchListener mUpdateTouchListener;
	OnTouchListener mPowerOffTouchListener;
	OnClickListener mVibrationClickListener;
	OnTouchListener mDisplayTouchListener;
	OnTouchListener mHelpTouchListener;
	OnTouchListener mHiddenTestTouchListener;
	
    public void initListener(){
    	// The row listeners share one pattern. On ACTION_DOWN only, each shows the active
    	// background, restarts the 100 ms timer whose onFinish restores the normal background,
    	// vibrates, then asks the host to open the row's dialog. Returning false leaves the event
    	// unconsumed.
    	mConnectDeviceTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(D) Log.i(TAG, "connect device touch, " + event.getAction());
					mConnectDeviceLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			// mClickColorEffectTimer is one field shared by all rows, so any running timer
	    			// is cancelled before a new one starts.
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			// Runs 100 ms in total with 50 ms ticks; the ticks do nothing and only
	    			// onFinish has an effect.
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mConnectDeviceLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();
	    			mRequest.runVibration();
	    			mRequest.openConnectDialog();
				}
				return false;
			}
		}; // mConnectDeviceTouchListener
    	
    	mAutoRunTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mAutoRunLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mAutoRunLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();
	    			mRequest.runVibration();
	    			mRequest.openAutoRunDialog();
				}
				return false;
			}
		}; // mAutoRunTouchListener
		
    	mUpdateTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mUpdateLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mUpdateLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();
	    			mRequest.runVibration();
	    			
	    			// Hidden mode is set only when the version title got ten or more touches
	    			// before mHiddenTimer cleared the count. Example: ten taps on the title, then
	    			// a tap on this row, all within three seconds of the first tap. It is set
	    			// before openUpdateDialog is called.
	    			if(mHiddenCnt >=10 ){
	    				mRequest.setHiddenMode(true);
	    			}
	    			mRequest.openUpdateDialog();
				}
				return false;
			}
		}; // mUpdateTouchListener
		
    	// This listener runs only while mPowerOffTouchView is enabled, because a disabled view
    	// does not call its OnTouchListener. updateSettingTab ties that enabled state to the
    	// host's power feature.
    	mPowerOffTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mPowerOffLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mPowerOffLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();
	    			mRequest.runVibration();
	    			mRequest.openPowerDialog();
				}
				return false;
			}
		}; // mPowerOffTouchListener
		
    	// A click listener, not a touch listener, so it runs after the toggle has flipped its
    	// checked state. The new state goes to the host and is then stored from the host's value,
    	// and runVibration is called in both cases.
    	mVibrationClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mVibrationSwitch.isChecked()){
					if(D) Log.i(TAG, "vibration on");
					mRequest.setVibration(true);
					mFileInOut.putSharedPreference(mContext, "vibration", mRequest.getVibration());
				}else{
					if(D) Log.i(TAG, "vibration off");
					mRequest.setVibration(false);
					mFileInOut.putSharedPreference(mContext, "vibration", mRequest.getVibration());
				}				
				mRequest.runVibration();
			}
		}; // mVibrationClickListener

		// Same row pattern; updateSettingTab hides this row when mRatio is at most 1.0.
		mDisplayTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mDisplayLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mDisplayLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();	    			
	    			mRequest.runVibration();
	    			mRequest.openDisplayDialog();
				}
				return false;
			}
		};
		
		mHelpTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mHelpLayout.setBackgroundResource(R.drawable.playlist_item_active);
	    			if(mClickColorEffectTimer != null){
	    				mClickColorEffectTimer.cancel();
	    				mClickColorEffectTimer = null;
	    			}
	    			mClickColorEffectTimer = new CountDownTimer(100, 50){

						@Override
						public void onFinish() {
							mHelpLayout.setBackgroundResource(R.drawable.playlist_item_nor);
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
	    				
	    			}.start();
	    			mRequest.runVibration();
	    			mRequest.openHelpDialog();
				}
				return false;
			}
		}; // mHelpTouchListener
		
		// Counts touches on the version title. The first touch of a series starts a fresh
		// three-second Timer that zeroes the count; later touches only increment it.
		mHiddenTestTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					++mHiddenCnt;
					if(D) Log.i("hidden_test", "hidden touched!!, " + mHiddenCnt);
					if(mHiddenCnt == 1){
						// Reset the touch count 3 seconds after the first touch
						TimerTask wHiddenTask = new TimerTask(){
							@Override
							public void run() {
								mHiddenCnt = 0;
							}							
						};
						
						// Any earlier Timer is cancelled so only one reset is pending. A new Timer
						// is created because a cancelled java.util.Timer cannot schedule again.
						if(mHiddenTimer != null){
							mHiddenTimer.cancel();
							mHiddenTimer = null;
						}

						mHiddenTimer = new Timer();
						mHiddenTimer.schedule(wHiddenTask, 3000);
					}
				}
				return false;
			}
		}; // mHiddenTestTouchListener
    }
    
///////////////////////////////////////////////////////////////////////////////
//	setAutoRunState
///////////////////////////////////////////////////////////////////////////////
    public void setAutoRunState(int aState){
    	if(D) Log.i(TAG, "autorun state : " + aState);
    	// 0, 1 and 2 select the off, checking and on texts; any other value leaves the current
    	// text as it is.
    	switch(aState){
    		case 0:
    			mAutoRunText.setText(R.string.setting_autorun_off);
    			break;
    		case 1:
    			mAutoRunText.setText(R.string.setting_autorun_check);
    			break;
    		case 2:
    			mAutoRunText.setText(R.string.setting_autorun_on);
    			break;
    	}
    }
    
///////////////////////////////////////////////////////////////////////////////
//	setVibration
///////////////////////////////////////////////////////////////////////////////
    public void setVibration(boolean aValue){
		if(aValue){
			mVibrationSwitch.setChecked(true);
		}else{
			mVibrationSwitch.setChecked(false);
		}
		// The click listener is attached after setChecked, so the switch reacts to clicks only
		// after this first call; setChecked alone does not fire a click listener.
		mVibrationSwitch.setOnClickListener(mVibrationClickListener);
    }
    
///////////////////////////////////////////////////////////////////////////////
//	initSizeValue
///////////////////////////////////////////////////////////////////////////////
    private void initSizeValue(){
    	// Density 3.0 or more selects a 1080x1920 base and anything lower 768x1280; the landscape
    	// pair swaps width and height.
    	if(mDensity >= 3.0f){
    		mBaseDisplayWidth = 1080;
        	mBaseDisplayHeight = 1920;
        	mBaseDisplayWidthLs = 1920;
        	mBaseDisplayHeightLs = 1080;
    	}else{
    		mBaseDisplayWidth = 768;
        	mBaseDisplayHeight = 1280;
        	mBaseDisplayWidthLs = 1280;
        	mBaseDisplayHeightLs = 768;
    	}
    }
    
///////////////////////////////////////////////////////////////////////////////
//	setResolutionSetting
///////////////////////////////////////////////////////////////////////////////
	public void setResolutionSetting(boolean aValue){
		int wDeviceWidth = 0;
    	int wDeviceHeight = 0;
    	int wBaseWidth = 0;
    	int wBaseHeight = 0;
    	float wRatioWidth = 1.0f;
    	float wRatioHeight = 1.0f;
		
		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
		
		// Pixel size of the default display, which already reflects the current orientation.
		wDeviceWidth = wDisplayMetrics.widthPixels;	// x resolution
    	wDeviceHeight = wDisplayMetrics.heightPixels;	// y resolution
    	
    	wBaseWidth = mBaseDisplayWidth;
    	wBaseHeight = mBaseDisplayHeight;
    	
    	// The portrait ratios are computed first and replaced below when mScreenOrientation is 1.
    	wRatioWidth = (float) wDeviceWidth / wBaseWidth;
    	wRatioHeight = (float) wDeviceHeight/ wBaseHeight;
    	
    	if(mScreenOrientation == 1){
    		wBaseWidth = mBaseDisplayWidthLs;
        	wBaseHeight = mBaseDisplayHeightLs;
    		wRatioWidth = (float) wDeviceWidth / wBaseWidth;
    		wRatioHeight = (float) wDeviceHeight/ wBaseHeight;
    	}
    	
    	// The smaller ratio is kept. Example: density 2.0 on a 720x1280 portrait screen gives
    	// 720/768 = 0.9375 and 1280/1280 = 1.0, so mRatio is 0.9375 and updateSettingTab later
    	// hides the display row.
    	if(wRatioWidth <= wRatioHeight){
    		mRatio = wRatioWidth;
    	}else if(wRatioWidth > wRatioHeight){
    		mRatio = wRatioHeight;
    	}else{
    		mRatio = 1.0;
    	}
    	
    	if(D) Log.i(TAG, "setfrag orienation : " + mScreenOrientation);
    	if(D) Log.i(TAG, "deviceWidth" + wDeviceWidth);
        if(D) Log.i(TAG, "deviceHeight" + wDeviceHeight);
        
        // aValue only picks the display row's caption here; the scaling below uses the host's
        // ratio.
        if(aValue){
			mDisplayText.setText(R.string.setting_display_maximize);
		}else{
			mDisplayText.setText(R.string.setting_display_original);
		}
        
        // Requires onCreateView to have run first, because mLayout and mDisplayText must exist.
        allResizingView((ViewGroup) mLayout);
	}

///////////////////////////////////////////////////////////////////////////////
//	updateSettingTab
///////////////////////////////////////////////////////////////////////////////
    public void updateSettingTab(){
		// Pulls state from the host and applies it again, so it can run on every resume.
		// Orientation is read before setResolutionSetting because that method depends on it, and
		// all views are rescaled before the texts are filled.
		mSppConnected = mRequest.getSppConnectionInfo();
		mScreenOrientation = mRequest.getScreenOrienation();
		setResolutionSetting(mRequest.getResolutionSetting());
		
	    mVerInfoText.setText(Version_Info);
    	
	    mConnectDeviceName.setText(mRequest.getConnectDeviceName());
	    
    	// Connect Device
    	mConnectDeviceTouchView.setOnTouchListener(mConnectDeviceTouchListener);
    	
    	// Auto Run
    	mAutoRunTouchView.setOnTouchListener(mAutoRunTouchListener);
    	setAutoRunState(mRequest.getAutoRunState());
    	
    	// Update
    	if(mRequest.getUpdateFeature() && mRequest.getFirmwareChipType() >= 0){
    		mUpdateLayout.setVisibility(View.VISIBLE);
    		mUpdateTouchView.setOnTouchListener(mUpdateTouchListener);
        	mUpdateContent.setVisibility(View.VISIBLE);
    		mVerInfoStroke.setVisibility(View.VISIBLE);
    	}else{
    		mUpdateLayout.setVisibility(View.GONE);
		   	mUpdateContent.setVisibility(View.GONE);
		   	mVerInfoStroke.setVisibility(View.GONE);
    	}
    	
    	
    	// Power
    	if(mRequest.getPowerFeature()){
    		// The power row stays visible either way. Without the feature, its touch view is
    		// disabled, its texts are darkened and the arrow is made mostly transparent (alpha 100
    		// of 255).
    		mPowerOffTouchView.setEnabled(true);
    		mPowerOffText.setTextColor(Color.rgb(172, 171, 183));
    		mPowerOffContent.setTextColor(Color.rgb(131, 130, 140));
    		mPowerOffArrow.setAlpha(255);
    	}else{
    		mPowerOffTouchView.setEnabled(false);
    		mPowerOffText.setTextColor(Color.rgb(51, 50, 70));
    		mPowerOffContent.setTextColor(Color.rgb(51, 50, 70));
    		mPowerOffArrow.setAlpha(100);
    	}
    	// Attached in both cases, but it runs only while the touch view is enabled.
    	mPowerOffTouchView.setOnTouchListener(mPowerOffTouchListener);
    	
    	// Also attaches the vibration click listener, so the switch reacts only after this point.
    	setVibration(mRequest.getVibration());
    	
    	// Display setting
    	mDisplayTouchView.setOnTouchListener(mDisplayTouchListener);
    	// The display row and its bottom stroke are hidden when the screen is no larger than the
    	// base resolution, as measured by mRatio.
    	if(mRatio <= 1.0){
            mDisplayLayout.setVisibility(View.GONE);
            TextView wDisplaySetBottomLine = (TextView) mLayout.findViewById(R.id.setting_display_stroke);
            wDisplaySetBottomLine.setVisibility(View.GONE);
    	}
    	
    	// Help
    	mHelpTouchView.setOnTouchListener(mHelpTouchListener);

    	// Gives the version title the hidden-touch counter; mUpdateTouchListener shows what the
    	// count unlocks.
    	mVerInfoTitle.setOnTouchListener(mHiddenTestTouchListener);
    	
    }
}
