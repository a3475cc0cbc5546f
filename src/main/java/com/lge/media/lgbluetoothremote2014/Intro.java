/*
 * Shows a splash screen that closes itself after a short delay and tells the activity that started
 * it whether it ran to the end. onCreate posts a delayed task that sets a "true" result and
 * finishes with a fade; a back press instead sets "false" and cancels that task. Two background
 * images, one for portrait and one for landscape, are toggled so only the one matching the screen
 * shape is visible, and the requested orientation follows the system auto-rotate setting.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Intro extends Activity {
	
	String TAG = "MCS_LOGIC";
	/**
	 * Logging below runs only when D is true.
	 */
	boolean D = false;
	static String COMPLETE = "";
	Handler h;
	ImageView background_pt;
	ImageView background_ls;
	
	// 잠시 뒤에 인트로를 메인으로 사라지게 하기 위해 핸들러를 사용한 부분.
	Runnable irun = new Runnable() {
		
		@Override
		public void run() {
			if(D)Log.i("BTRemote","*************************************************");
			if(D)Log.i("BTRemote","Intro : Runnable irun");
			if(D)Log.i("BTRemote","*************************************************");
			Intent intent = new Intent();
			// The caller reads this flag under the COMPLETE key; the back path stores "false"
			// under the same key.
			intent.putExtra(COMPLETE, "true");
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.intro);
	    if(D)Log.i("BTRemote","*************************************************");
		if(D)Log.i("BTRemote","Intro : onCreate()");
		if(D)Log.i("BTRemote","*************************************************");
		h = new Handler();
		// Runs irun after 200 ms; onBackPressed must remove it, or it would later finish the
		// activity again and overwrite the "false" result.
		h.postDelayed(irun, 200);
		
		background_pt = (ImageView)findViewById(R.id.intro_background);
		background_ls = (ImageView)findViewById(R.id.intro_background_ls);
		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// A square screen counts as portrait, so height 1080 and width 1080 keeps only the
		// portrait image.
		if(metrics.heightPixels >= metrics.widthPixels){
			background_ls.setVisibility(View.GONE);
		}else{
			background_pt.setVisibility(View.GONE);
		}	
	}
	
	// ScreenRotation Setting
	@Override
	protected void onRestart() {
		// With auto-rotate off (0) the orientation is locked to the current screen shape; with it
		// on (1) the full sensor decides, and any other value leaves the request unchanged.
		if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0){
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if(metrics.heightPixels >= metrics.widthPixels){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
		super.onRestart();
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Same rule as onRestart, reapplied each time focus changes, whether it is gained or lost.
		if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0){
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if(metrics.heightPixels >= metrics.widthPixels){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		} 
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			background_ls.setVisibility(View.VISIBLE);
			background_pt.setVisibility(View.GONE);
		}else{
			background_pt.setVisibility(View.VISIBLE);
			background_ls.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed(){
		if(D)Log.i("BTRemote","*************************************************");
		if(D)Log.i("BTRemote","Intro : onBackPressed()");
		if(D)Log.i("BTRemote","*************************************************");
		Intent intent = new Intent();
		intent.putExtra(COMPLETE, "false");
		setResult(RESULT_OK, intent);
		h.removeCallbacks(irun);
		finish();
		super.onBackPressed();
	}
}
