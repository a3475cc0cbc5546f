/*
 * Shows an untitled, transparent-backed screen with OK and Cancel buttons: OK opens StartActivity
 * as a launcher entry and closes this screen, and Cancel only closes it. onCreate first sets the
 * rotation rule from the system auto-rotate setting and writes a language index into
 * TEMP_VALUE[1]. It then calls setResolutionSetting to compute mDisplayRatioDP, walks the view
 * tree to scale sizes, margins, padding and text, and applies the loaded fonts. Every resize
 * method reads mDisplayRatioDP, so setResolutionSetting must run before any of them. onRestart and
 * onWindowFocusChanged reapply the same rotation rule.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.Locale;

public class Auto_Connect extends Activity implements Define{

	/**
	 * Language index set in onCreate; 1 is both the English value and the fallback for any
	 * language not matched.
	 */
	int locale_index = 1;
	
	/**
	 * Screen density from DisplayMetrics, set in setResolutionSetting; for example 3.0 means 3 px
	 * per dp.
	 */
	float mDensity = 0.0f;
	/**
	 * Factor applied to every pixel size, margin, padding and text size; it stays 1.0 until
	 * setResolutionSetting runs.
	 */
	float mDisplayRatioDP = 1.0f;
	
	/**
	 * Fonts loaded from assets in onCreate; Light and Thin are loaded only on API levels above 10,
	 * otherwise they stay null.
	 */
	private Typeface mTypeface = null;
	private Typeface mTypefaceLight = null;
	private Typeface mTypefaceThin = null;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.new_auto_connect);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // With a transparent window background, only the layout's own views paint over what lies
        // behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // A setting of 0 means auto-rotate is off, so the screen is pinned to its current shape:
        // portrait when height >= width, which makes a square screen portrait. A setting of 1 lets
        // the sensor choose any orientation. Any other value leaves the request unchanged, and a
        // missing setting reads as 0.
        if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
        	if (metrics.heightPixels >= metrics.widthPixels) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        
        Locale clsLocale = getResources().getConfiguration().locale;
		// getDisplayLanguage names the language in the device's default locale, so each test
		// compares against the language's own name. A device set to Korean gives 0, English gives
		// 1, and so on up to French, which gives 7.
		if(clsLocale.getDisplayLanguage().equals("한국어")){
			locale_index = 0;
		}else if(clsLocale.getDisplayLanguage().equals("English")){
			locale_index = 1;
		}else if(clsLocale.getDisplayLanguage().equals("日本語")){
			locale_index = 2;
		}else if(clsLocale.getDisplayLanguage().equals("中文")){
			locale_index = 3;
		}else if(clsLocale.getDisplayLanguage().equals("español")){
			locale_index = 4;
		}else if(clsLocale.getDisplayLanguage().equals("Deutsch")){
			locale_index = 5;
		}else if(clsLocale.getDisplayLanguage().equals("português")){
			locale_index = 6;
		}else if(clsLocale.getDisplayLanguage().equals("français")){
			locale_index = 7;
		}else{
			locale_index = 1;
		}
		// Slot 1 of the TEMP_VALUE array from Define is rewritten each time onCreate runs.
		TEMP_VALUE[1] = locale_index;
		
    	// Must run before the resizing below, which multiplies by mDisplayRatioDP.
    	setResolutionSetting();

        LinearLayout wMainLayout = (LinearLayout)findViewById(R.id.auto_connect_dialog);
        // The cast assumes the dialog's parent is a RelativeLayout. The root is never passed to
        // resizingView, so only its fixed width and height are scaled here, not its margins or
        // padding.
        RelativeLayout.LayoutParams wParam = (LayoutParams) wMainLayout.getLayoutParams();

        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are markers, not sizes, and scaling them would
        // make them meaningless. Adding 0.5 before the int cast rounds to nearest: 300 px at ratio
        // 0.9375 gives 281.25 + 0.5, which becomes 281.
        if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
        	wParam.width = (int)(wParam.width * mDisplayRatioDP + 0.5f);
        }

        if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
        	wParam.height = (int)(wParam.height * mDisplayRatioDP + 0.5f);
        }
        
        wMainLayout.setLayoutParams(wParam);
        
        // define typeface
        if (mTypeface == null) {
        	// On API 10 and below only the regular font is loaded, so mTypefaceLight stays null
        	// when it is handed to the buttons.
        	if (Build.VERSION.SDK_INT <= 10) {
	        	mTypeface = Typeface.createFromAsset(getAssets(), "fonts/droidsans.ttf");
        	} else {
	        	mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
	        	mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
	        	mTypefaceThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
        	}
        }
        
        // 각 뷰 사이즈 설정
        allResizingView(wMainLayout);
        
        // 폰트 설정
        setDefaultTypeface(wMainLayout);

        // Button is a TextView, so setDefaultTypeface has just given it the regular font; setting
        // Light afterwards overrides that.
        Button wOkBt = (Button)findViewById(R.id.bt_ok);
        wOkBt.setTypeface(mTypefaceLight);
        wOkBt.setOnClickListener(new Button.OnClickListener(){
    		
    		@Override
    		public void onClick(View v) {
    			// Names StartActivity in this package as an explicit component, and MAIN with
    			// LAUNCHER matches a home-screen launch. finish() then removes this screen from
    			// the back stack.
    			ComponentName compeName = new ComponentName(getPackageName(), StartActivity.class.getName());
    			Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
    			intent.setComponent(compeName);
    			startActivity(intent);
    			finish();
    		}
    	});
        
        Button wCancelBt = (Button)findViewById(R.id.bt_cancel);
        wCancelBt.setTypeface(mTypefaceLight);
        wCancelBt.setOnClickListener(new Button.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			// Closes this screen without starting anything.
    			finish();
    		}
    	});
    }
    
    /**
     * Reapplies the rotation rule from onCreate when the activity returns from stopped, since the
     * setting or the screen shape may have changed meanwhile. The request is made before
     * super.onRestart.
     */
    @Override
    protected void onRestart() {
    	if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
    		DisplayMetrics metrics = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		if (metrics.heightPixels >= metrics.widthPixels) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		}
    	}else if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    	}
    	super.onRestart();
    }
    
    /**
     * Runs the same rotation rule on both gaining and losing focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
    		DisplayMetrics metrics = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		if (metrics.heightPixels >= metrics.widthPixels) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		}
    	}else if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    	}
	}
    
    /**
     * Sets mDisplayRatioDP to the smaller of the screen's width and height in dp, each divided by
     * a reference size, so scaled layouts fit both axes. The reference is 360x640 dp at density 3
     * or more and 384x640 below that, swapped in landscape. Example: 720x1280 px at density 2 is
     * 360x640 dp against 384x640, giving 0.9375 and 1.0, so the ratio is 0.9375.
     */
    public void setResolutionSetting(){
    	
    	DisplayMetrics wDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);

        mDensity = wDisplayMetrics.density;
        
        int wDeviceWidth = wDisplayMetrics.widthPixels;
        int wDeviceHeight = wDisplayMetrics.heightPixels;
        
        int wScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        
        // A square screen counts as portrait.
        if (wDeviceHeight >= wDeviceWidth) wScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        
        float wBaseWidthDP = 360.0f;
        float wBaseHeightDP = 640.0f;
        
        if(mDensity >= 3.0)
        {
        	wBaseWidthDP = 360.0f;
        	wBaseHeightDP = 640.0f;
        }
        else
        {
        	wBaseWidthDP = 384.0f;
        	wBaseHeightDP = 640.0f;
        }

        if (wScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

        	if(mDensity >= 3.0)
        	{
            	wBaseWidthDP = 640.0f;
            	wBaseHeightDP = 360.0f;
        	}
        	else
        	{
        		wBaseWidthDP = 640.0f;
            	wBaseHeightDP = 384.0f;
        	}
        }
        
        float wRatioWidthDP = (wDeviceWidth / mDensity) / wBaseWidthDP;
        float wRatioHeightDP = (wDeviceHeight / mDensity) / wBaseHeightDP;
        
        // The last branch is reached only when a ratio is NaN, because both comparisons then fail.
        if (wRatioWidthDP <= wRatioHeightDP) {
        	
        	mDisplayRatioDP = wRatioWidthDP;
            
        } else if (wRatioWidthDP > wRatioHeightDP) {
        	
        	mDisplayRatioDP = wRatioHeightDP;
            
        } else {
        	
        	mDisplayRatioDP = 1.0f;
        }
    }
    
    /**
     * Scales a view's fixed width and height, margins and padding by mDisplayRatioDP. The parent's
     * type decides which LayoutParams class the params are cast to. A view whose parent is none of
     * the three types gets only its padding scaled.
     */
    public void resizingView(final View aView) {
    	
    	if (aView.getParent() instanceof RelativeLayout) {
    		RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams)aView.getLayoutParams();
    		
    		// These constants come through the imported RelativeLayout.LayoutParams but are
    		// inherited from ViewGroup.LayoutParams, so the same values hold in every branch.
    		if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
    			wParam.width = (int)(wParam.width * mDisplayRatioDP + 0.5f);
    		}

    		if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
    			wParam.height = (int)(wParam.height * mDisplayRatioDP + 0.5f);
    		}
    		
    		// Margins have no marker values, so all four are scaled; a zero margin stays zero.
    		wParam.leftMargin = (int)(wParam.leftMargin * mDisplayRatioDP + 0.5f);
    		wParam.rightMargin = (int)(wParam.rightMargin * mDisplayRatioDP + 0.5f);
    		wParam.topMargin = (int)(wParam.topMargin * mDisplayRatioDP + 0.5f);
    		wParam.bottomMargin = (int)(wParam.bottomMargin * mDisplayRatioDP + 0.5f);
    		
    		aView.setLayoutParams(wParam);
    		
    	} else if (aView.getParent() instanceof LinearLayout) {
    		LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)aView.getLayoutParams();
    		
    		if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
    			wParam.width = (int)(wParam.width * mDisplayRatioDP + 0.5f);
    		}

    		if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
    			wParam.height = (int)(wParam.height * mDisplayRatioDP + 0.5f);
    		}
    		
    		wParam.leftMargin = (int)(wParam.leftMargin * mDisplayRatioDP + 0.5f);
    		wParam.rightMargin = (int)(wParam.rightMargin * mDisplayRatioDP + 0.5f);
    		wParam.topMargin = (int)(wParam.topMargin * mDisplayRatioDP + 0.5f);
    		wParam.bottomMargin = (int)(wParam.bottomMargin * mDisplayRatioDP + 0.5f);
    		
    		aView.setLayoutParams(wParam);
    		
    	} else if (aView.getParent() instanceof FrameLayout) {
    		FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)aView.getLayoutParams();
    		
    		if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
    			wParam.width = (int)(wParam.width * mDisplayRatioDP + 0.5f);
    		}

    		if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
    			wParam.height = (int)(wParam.height * mDisplayRatioDP + 0.5f);
    		}
    		
    		wParam.leftMargin = (int)(wParam.leftMargin * mDisplayRatioDP + 0.5f);
    		wParam.rightMargin = (int)(wParam.rightMargin * mDisplayRatioDP + 0.5f);
    		wParam.topMargin = (int)(wParam.topMargin * mDisplayRatioDP + 0.5f);
    		wParam.bottomMargin = (int)(wParam.bottomMargin * mDisplayRatioDP + 0.5f);
    		
    		aView.setLayoutParams(wParam);
    	}
    	
    	int wLeftPadding = (int)(aView.getPaddingLeft() * mDisplayRatioDP + 0.5f);
    	int wRightPadding = (int)(aView.getPaddingRight() * mDisplayRatioDP + 0.5f);
    	int wTopPadding = (int)(aView.getPaddingTop() * mDisplayRatioDP + 0.5f);
    	int wBottomPadding = (int)(aView.getPaddingBottom() * mDisplayRatioDP + 0.5f);
    	
    	// setPadding takes left, top, right, bottom, which is a different order from the reads
    	// above.
    	aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
    }
    
    /**
     * getTextSize returns pixels with density already applied, so the result is set in
     * COMPLEX_UNIT_PX to avoid applying density twice. For example, 16sp at density 2 is 32 px,
     * and 32 times 0.9375 gives 30 px.
     */
    public void resizingText(final TextView aView) {
    	
    	float wCurTextSize = aView.getTextSize();
    	float wResizeSize = wCurTextSize * mDisplayRatioDP;
    	
    	aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
    }
    
    /**
     * Walks all descendants depth-first. A group is resized and then recursed into, a TextView
     * (Buttons included) has both its size and its text scaled, and any other view has only its
     * size scaled.
     */
    public void allResizingView(final ViewGroup aGroup) {
    	
    	int wChildCnt = aGroup.getChildCount();
    	
    	for (int i = 0; i < wChildCnt; i++) {
    		View wChild = aGroup.getChildAt(i);
    		
    		if (wChild instanceof ViewGroup) {

    			resizingView(wChild);
    			allResizingView((ViewGroup)wChild);
    		} else if (wChild instanceof TextView) {
    			
    			resizingView(wChild);
    			resizingText((TextView)wChild);
    			
    		} else {

    			resizingView(wChild);
    		}
    	}
    }
    
    /**
     * Gives every TextView in the tree, Buttons included, the regular font; only groups are
     * recursed into.
     */
    public void setDefaultTypeface(ViewGroup aGroup) {
    	
    	int wChildCnt = aGroup.getChildCount();
    	
    	for (int i = 0; i < wChildCnt; i++) {
    		View wChild = aGroup.getChildAt(i);
    		
    		if (wChild instanceof TextView) {

    			((TextView)wChild).setTypeface(mTypeface);
    			
    		} else if (wChild instanceof ViewGroup) {

    			setDefaultTypeface((ViewGroup)wChild);
    		}
    	}
    }
}
