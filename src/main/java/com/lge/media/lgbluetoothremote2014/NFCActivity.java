/*
 * Handles an NFC tag launch without showing any content: it pulls a MAC address from the tag
 * through NFCManager and hands it to the main screen. If NewMainControll has no context yet,
 * StartActivity is started with the address as extras; otherwise the running NewMainControll is
 * brought forward and given the address through its static fields. Every branch finishes this
 * activity.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class NFCActivity extends Activity {
	
	NFCManager nfcManager;
	
	boolean D = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if(D)Log.i("BTRemote","*************************************************");
		if(D)Log.i("BTRemote","NFCActivity : onCreate()");
		if(D)Log.i("BTRemote","*************************************************");
		nfcManager = new NFCManager(this);
		
		String Address = nfcManager.readNFC(this.getIntent());
		if(D)Log.e("BTRemote", "((Activity)NewMainControll.mContext) : " + (Activity)NewMainControll.mContext);
		if(D)Log.e("BTRemote", "Address : " + Address);
		if((Activity)NewMainControll.mContext == null){
			Intent nfcIntent = new Intent(this, StartActivity.class);
			nfcIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Without an address nothing is started and the tag is dropped.
			if(Address != null){
				nfcIntent.putExtra("nfc_start", true);
				nfcIntent.putExtra("Mac", Address);
				startActivity(nfcIntent);
			}
			finish();
		}else{
			// While an NFC start is already in progress, a new tag is ignored.
			if(!NewMainControll.mIsNFCStart){
				Intent nfcIntent = new Intent(this, NewMainControll.class);
				nfcIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(nfcIntent);
				if(Address != null){
					NewMainControll.mIsNFCStart = true;
					NewMainControll.NFCTimer.start();
					NewMainControll.MacAddress = Address;
				}
				finish();
			}else{
				finish();
			}
		}	
	}			
}
