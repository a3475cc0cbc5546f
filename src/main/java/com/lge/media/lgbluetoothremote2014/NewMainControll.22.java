package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define
,View.OnClickListener,RequestFromFragment,SelectSongDndListView.DragListener,SelectSongDndListView.DropListener{
	boolean mIsOpenedUpdateCancelDialog = false;

	int i;

	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;

	private String mConnectedDeviceAddress = "";
	// Member object for the services
	private AudioController AudioConService = null;

	//Locale
	int locale_index = 1;

	String TAG = "MCS_LOGIC";
	boolean D = false;

	Dialog mUpdateDialog;
	Dialog mUpdateCheckDialog;
	Dialog mMemoryCheckDialog;
	Dialog mNetworkCheckDialog;
	Dialog mCancelUpdateDialog;
	float mDisplayRatioDP = 0.0f;
	float mDensity = 0.0f;
	private Typeface mTypefaceLight = null;

	/**
	 * For cdn update
	 */
	List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();
	boolean mIsCdnDownloading = false;

	/**
	 * For OPP Transfer
	 */
	private BluetoothFileTransfer mBluetoothFileTransfer = null;
	int mUpdateState = 0;
	boolean mIsNeedCancelCdnUpdate = false;


	/**
	 * Runs stopTransfer off the UI thread. It does nothing unless a transfer object exists and its
	 * first packet was sent, and only then are the field cleared and the transfer flag reset.
	 */
	class StopOppTransfer extends Thread{
		@Override
		public void run(){
			if(mBluetoothFileTransfer != null && mSuccessSendOppFirstPacket == true){
				mBluetoothFileTransfer.stopTransfer();
				mBluetoothFileTransfer = null;
				mIsNeedOppTransfer = false;
			}
		}
	}

	private void Update_Check_Dialog(){
		// A second call while the dialog is showing does nothing, so no duplicate id is pushed
		// onto the stack.
		if(mUpdateCheckDialog==null||!mUpdateCheckDialog.isShowing()){  
			
			mUpdateCheckDialog = new Dialog(this);
			mUpdateCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mUpdateCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mUpdateCheckDialog.show();
			// setContentView comes after show(), so the layout lookups below must stay after this
			// call or findViewById returns views from no content.
			mUpdateCheckDialog.setContentView(R.layout.update_check_dialog);
			mUpdateCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mUpdateCheckDialog.findViewById(R.id.update_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			// Negative sizes are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) markers, so they are
			// skipped; scaling them would turn a marker into a wrong pixel size.
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				// Layout sizes are scaled by mDisplayRatioDP and rounded to the nearest pixel by
				// adding 0.5 before the cast; for example 300 * 1.5 = 450.0 gives 450, and 101 *
				// 0.75 = 75.75 becomes 76.25 and gives 76.
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			// The index is raised before the store, so slot 0 is never written by these dialogs,
			// and the array holds at most 9 open ids before the next store goes past its 10 slots.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 39;			

			TextView wFirmName = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmname);
			TextView wFirmCurVer = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmcurver);	
			TextView wFirmNewVer = (TextView)mUpdateCheckDialog.findViewById(R.id.update_check_dialog_firmnewver);
			StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmname));
			// Only entry 0 of the firmware list is read; an empty list throws here, so the list
			// must be filled before this dialog opens.
			wStrBuf.append(mCdnFirmwareInfoList.get(0).getFirmType());
			wFirmName.setText(wStrBuf.toString());

			StringBuffer wStrBuf1 = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmnewver));
			wStrBuf1.append(mCdnFirmwareInfoList.get(0).getImageVer());
			wFirmNewVer.setText(wStrBuf1.toString());

			StringBuffer wStrBuf2 = new StringBuffer(getResources().getString(R.string.update_check_dialog_firmcurver));
			wStrBuf2.append(mCdnFirmwareInfoList.get(0).getCurImageVer());
			wFirmCurVer.setText(wStrBuf2.toString());

			Button wCancelBt;
			wCancelBt = (Button)mUpdateCheckDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// Dismiss_Dialog receives the same id 39 that was pushed onto
					// Showing_Dialog_ID when this dialog opened.
					Dismiss_Dialog(39);
				}
			});
			Button wUpdateBt;
			wUpdateBt = (Button)mUpdateCheckDialog.findViewById(R.id.bt_update);
			wUpdateBt.setTypeface(mTypefaceLight);
			wUpdateBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(39);
					// The state is set before message 79 is sent, so the handler sees state 3 when
					// it runs.
					mUpdateState = 3;
					Message wRenewMsg = mHandler.obtainMessage(79);
					mHandler.sendMessage(wRenewMsg);
				}
			});		    
		}		
	}

	private void Memory_Check_Dialog(){		
		if(mMemoryCheckDialog==null||!mMemoryCheckDialog.isShowing()){        

			mMemoryCheckDialog = new Dialog(this);
			mMemoryCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMemoryCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mMemoryCheckDialog.show();
			mMemoryCheckDialog.setContentView(R.layout.memory_check_dialog);
			mMemoryCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */
			LinearLayout wMainLayout = (LinearLayout) mMemoryCheckDialog.findViewById(R.id.memory_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 38;						


			TextView wSizeText = (TextView)mMemoryCheckDialog.findViewById(R.id.memory_check_dialog_space);
			StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.memory_check_dialog_space));
			// 0x1400000 bytes is 20,971,520, that is 20 MiB, and this is the amount of space the
			// dialog shows the user.
			wStrBuf.append(MemoryStatus.formatSize(0x1400000L));
			wSizeText.setText(wStrBuf.toString());

			Button wOkBt;
			wOkBt = (Button)mMemoryCheckDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(38);
				}
			});		    
		}		
	}

	private void Network_Check_Dialog(){        
		if(mNetworkCheckDialog==null||!mNetworkCheckDialog.isShowing()){              

			mNetworkCheckDialog = new Dialog(this);
			mNetworkCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mNetworkCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mNetworkCheckDialog.show();
			mNetworkCheckDialog.setContentView(R.layout.network_check_dialog);
			mNetworkCheckDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mNetworkCheckDialog.findViewById(R.id.network_check_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 37;			

			Button wOkBt;
			wOkBt = (Button)mNetworkCheckDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					Dismiss_Dialog(37);
				}
			});		    
		}
	}

	private void Cancel_Update_Dialog(){        
		if(mCancelUpdateDialog==null||!mCancelUpdateDialog.isShowing()){              

			mCancelUpdateDialog = new Dialog(this);
			mCancelUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCancelUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mCancelUpdateDialog.show();
			mCancelUpdateDialog.setContentView(R.layout.cancel_update_dialog);
			mCancelUpdateDialog.setCanceledOnTouchOutside(false); /* Don't dismiss when user touch the louch outedge */

			LinearLayout wMainLayout = (LinearLayout) mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			int wResult;
			if(wParam.width != -1 && wParam.width != -2){ //FILL_PARENT & WRAP_CONTENT
				wResult = (int)((wParam.width*mDisplayRatioDP) + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != -1 && wParam.height != -2){  //FILL_PARENT & WRAP_CONTENT               
				wResult = (int)((wParam.height*mDisplayRatioDP) + 0.5f);
				wParam.height = wResult;
			}            
			wMainLayout.setLayoutParams(wParam);   
			allResizingView(wMainLayout);	
			setDefaultTypeface(wMainLayout);
			TextView wCancelDialogTitle = (TextView)mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog_title);		
			// Locale 7 gets a smaller title (16 against 23.33), both scaled by density and display
			// ratio into raw pixels; for example density 2 and ratio 1 gives 32 px against about
			// 46.7 px.
			switch(locale_index){
				case 7 :
					float wResizeSize = 16.0f * mDensity * mDisplayRatioDP;
					wCancelDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;

				default :					
					wResizeSize = (float)(23.33 * mDensity * mDisplayRatioDP);
					wCancelDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}	
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 36;			

			TextView wContentSub = (TextView)mCancelUpdateDialog.findViewById(R.id.cancel_update_dialog_content_sub);
			// The sub text appears only for update states 6 and above.
			if(mUpdateState>=6){
				wContentSub.setVisibility(View.VISIBLE);
			}else{
				wContentSub.setVisibility(View.GONE);
			}

			Button wCancelBt;
			wCancelBt = (Button)mCancelUpdateDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// This only dismisses the dialog; the dismiss listener below then clears the
					// open flag and pops id 36.
					if(mCancelUpdateDialog!=null&&mCancelUpdateDialog.isShowing()){
						mCancelUpdateDialog.dismiss();
					}
				}
			});	

			Button wOkBt;
			wOkBt = (Button)mCancelUpdateDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling during a download only raises a flag; the download code is
					// expected to read it and stop on its own.
					if(mIsCdnDownloading){
						mIsNeedCancelCdnUpdate = true;
					}
					mIsOpenedUpdateCancelDialog = false;
					/**
					 * OPP Cancel
					 **/
					if(mBluetoothFileTransfer != null){					

						StopOppTransfer wStopOppThread = new StopOppTransfer();
						wStopOppThread.start();
						
						if(MainView.spp_connected){
							if(D) Log.i(TAG,"BT Disconnection selected");
							// A profile change is requested before the socket thread is cancelled
							// 100 ms later, so the request can go out on the still open link
							// first.
							Bluetooth_Profile_Management(0,255,0);

							// The timer only delays the work; onTick does nothing and onFinish
							// runs once after 100 ms.
							new CountDownTimer(100,10){
								@Override
								public void onTick(long millisUntilFinished) {
								}
								@Override
								public void onFinish() {
									// The null checks cover the service or thread having been
									// cleared during the delay.
									if(AudioConService != null && AudioConService.mConnectedThread != null) {
										AudioConService.mConnectedThread.cancel();
										AudioConService.mConnectedThread = null;
									}
									MainView.Device_Name=getResources().getString(R.string.setting_not_connected);       
									// The address is reset to empty rather than null, so code
									// reading it needs no null check.
									mConnectedDeviceAddress="";
								}
							}.start();
						}

					}

					// Dismissing triggers the dismiss listener, which calls Dismiss_Dialog(36)
					// once for both buttons and for any other way the dialog closes.
					if(mCancelUpdateDialog!=null){
						mCancelUpdateDialog.dismiss();
					}
					if(mUpdateDialog!=null&&mUpdateDialog.isShowing()){
						mUpdateDialog.dismiss();
					}

				}
			});		    
			// All ways of closing the dialog end here, so the id pushed when it opened is removed
			// in exactly one place.
			mCancelUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					mIsOpenedUpdateCancelDialog = false;
					Dismiss_Dialog(36);
				}
			}); 
		}
}

}
