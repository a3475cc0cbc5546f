/*
 * Entry trampoline that copies the launch intent's Mac, APP_EXECUTION_CASE and nfc_start extras
 * onto an intent for NewMainControll, starts it under request code 995, and finishes itself once
 * that result comes back.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartActivity extends Activity implements Define
{
	/**
	 * Debug log switch; while false, every log call in this class is skipped.
	 */
	boolean D = false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (D) Log.i("BTRemote", "*************************************************");
		if (D) Log.i("BTRemote", "StartActivity : OnCreate()");
		if (D) Log.i("BTRemote", "*************************************************");

		Intent oldIntent = getIntent();

        Intent intent = new Intent(this, NewMainControll.class);
        
		// CLEAR_TOP together with SINGLE_TOP brings an existing NewMainControll instance to the
		// front instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Keys absent from the extras are passed on as null strings and a false nfc_start.
		if (oldIntent.getExtras() != null) 
		{
			intent.putExtra("Mac", oldIntent.getExtras().getString("Mac"));
			intent.putExtra("APP_EXECUTION_CASE", oldIntent.getExtras().getString("APP_EXECUTION_CASE"));
			intent.putExtra("nfc_start", oldIntent.getExtras().getBoolean("nfc_start"));

			if (D) Log.e("BTRemote", "Mac : " + oldIntent.getExtras().getString("Mac"));
		} 

		startActivityForResult(intent, 995);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode) 
		{
		// Any other request code is ignored, so this activity stays open.
		case 995: 					// main activity returned, close this launcher activity
			if (D) Log.i("BTRemote", "*************************************************");
			if (D) Log.i("BTRemote", "StartActivity : onActivityResult()");
			if (D) Log.i("BTRemote", "*************************************************");
			finish();


			break;
		}
	}


	@Override  
	public void finish()
	{
		super.finish();
	}



}
