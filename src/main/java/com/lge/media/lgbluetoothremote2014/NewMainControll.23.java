package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment, DragListener, DropListener{

	public static Context mContext;

	int i;

	int[] Showing_Dialog_ID = new int[10];

	boolean Dialog_Data_init = true;
	
	boolean D = false;

	private MainView sv;

	Dialog mUpdateDialog;
	Dialog mHelpDialog;
	
	FragmentTabHost mTabHost;

	TextView mUpdateDialogTitle;
	TextView mVersionCheckCompleteDeviceName;
	TextView mVersionCheckCompleteResult;
	TextView mDownloadDeviceName;
	TextView mDownloadProgressText;
	TextView mDownloadCompleteText;
	TextView mUpdateCompleteText;
	TextView mDownloadAlertText;
	TextView mErrorDeviceName;
	ProgressBar mDownloadProgressBar;

	Button mUpdateDialogOkBt;
	Button mUpdateDialogUpdateBt;
	Button mUpdateDialogCancelBt;
	Button mUpdateDialogRetryBt;

	RelativeLayout mVersionCheckLayout;
	LinearLayout mVersionCheckCompleteLayout;
	RelativeLayout mDownloadLayout;
	RelativeLayout mDownloadErrorLayout;
	RelativeLayout mUpdateDialogButtonLayout;


	int Showing_Dialog_Index = 0;

	int locale_index = 1;
	float mDisplayRatioDP = 0.0f; 
	float mDensity = 0.0f;

	private Typeface mTypefaceLight = null;

	List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();

	String cdnURL = null;

	String mImageName = null;
	String mImageVer = null;
	String mImageSize = null;
	String mDownloadPath = null;	

	int mDownloadedSize = 0;

	int mOppProgress = 0;

	boolean mIsCdnDownloading = false;
	private BluetoothFileTransfer mBluetoothFileTransfer = null;

	boolean mSuccessSendOppFirstPacket = false;

	int mUpdateState = 0;

	boolean mIsOpenedUpdateCancelDialog = false;

	boolean mIsHiddenMode = false;
	boolean mIsNeedKeepUpdateState = false;

	int mVersionChkCnt = 0;
	boolean mMsgDoubleCheckTransferReady = false;

	boolean mTestModeCompleteDoubleChk = true;
	
	private void  Update_Dialog(){

		// A new dialog is built only when none is showing, so repeated calls while it is open do
		// nothing and do not push a second entry onto Showing_Dialog_ID.
		if(mUpdateDialog==null || !mUpdateDialog.isShowing()){

			mUpdateDialog = new Dialog(NewMainControll.this);

			mUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			mUpdateDialog.getWindow().setGravity( Gravity.TOP);
			mUpdateDialog.show();
			// The content view is set right after show(), and every findViewById call below
			// depends on this layout already being in place.
			mUpdateDialog.setContentView(R.layout.update_dialog);
			mUpdateDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout)mUpdateDialog.findViewById(R.id.update_dialog);;
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult;
			// Only explicit pixel sizes are scaled; FILL_PARENT and WRAP_CONTENT are negative flag
			// values and must stay untouched. For example, a width of 600 with mDisplayRatioDP 1.5
			// gives 900.5, which rounds to 900.
			if(wParam.width != LayoutParams.FILL_PARENT&& wParam.width !=LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.width*mDisplayRatioDP)+0.5f);
				wParam.width=wResult;
			}
			if(wParam.height != LayoutParams.FILL_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.height*mDisplayRatioDP)+0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);
			
			// Offsetting the window by the tab host's top margin lines the top-gravity dialog up
			// with the tab host instead of the screen edge.
			android.view.WindowManager.LayoutParams wWindowParam = mUpdateDialog.getWindow().getAttributes();
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			wWindowParam.y = param.topMargin;

			mUpdateDialog.getWindow().setAttributes(wWindowParam);

			//기기별로 size정해지는 부분 resize해야 함 + default typeface 정해져야 함
			//allResizingView 에서는 dialog layout이 아닌 실제 dialog contents layout을 입력
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			float wResizeSize;
			TextView wUpdateDialogTitle = (TextView)mUpdateDialog.findViewById(R.id.title);
			// Any locale_index outside 0 to 7 falls to the default case and gets the 27 size.
			switch(locale_index){
			case 0://Korean
			case 1://English
			case 2://Japanese
			case 3://Chinese
			case 4://Spanish
			case 5://German
			default:
				// The size is in pixels: 27 × density × ratio. For example, density 2.0 with ratio
				// 1.5 gives 81 px.
				wResizeSize = (float)(27*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 6://Portuguese
				wResizeSize = (float)(24*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 7:
				wResizeSize = (float)(18*mDensity*mDisplayRatioDP);
				wUpdateDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}
			
			

			// The index is raised before the write, so slot 0 is never used and the ten-element
			// array holds at most nine open dialogs. Dismiss_Dialog(35) in the dismiss listener is
			// the matching removal.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 35;

			mUpdateDialogTitle = (TextView)mUpdateDialog.findViewById(R.id.title);

			mVersionCheckLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_version_check_layout);
			mVersionCheckCompleteLayout = (LinearLayout)mUpdateDialog.findViewById(R.id.update_dialog_version_check_complete_layout);
			mVersionCheckCompleteDeviceName = (TextView)mUpdateDialog.findViewById(R.id.device_name);
			mVersionCheckCompleteResult = (TextView)mUpdateDialog.findViewById(R.id.version_check_complete_text);

			mDownloadLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_download_layout);
			mDownloadDeviceName = (TextView)mUpdateDialog.findViewById(R.id.download_device_name);
			mDownloadProgressText = (TextView)mUpdateDialog.findViewById(R.id.download_progress_text);
			mDownloadCompleteText = (TextView)mUpdateDialog.findViewById(R.id.download_complete_text);
			mUpdateCompleteText = (TextView)mUpdateDialog.findViewById(R.id.update_complete_text);
			mDownloadAlertText = (TextView)mUpdateDialog.findViewById(R.id.download_alert_text);
			mDownloadProgressBar = (ProgressBar)mUpdateDialog.findViewById(R.id.download_progress_bar);
			mDownloadErrorLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.update_dialog_download_error_layout);
			mErrorDeviceName = (TextView)mUpdateDialog.findViewById(R.id.error_device_name);

			mUpdateDialogButtonLayout = (RelativeLayout)mUpdateDialog.findViewById(R.id.bottom_layout);

			mUpdateDialogCancelBt = (Button)mUpdateDialog.findViewById(R.id.bt_cancel);
			mUpdateDialogUpdateBt = (Button)mUpdateDialog.findViewById(R.id.bt_update);
			mUpdateDialogOkBt = (Button)mUpdateDialog.findViewById(R.id.bt_ok);
			mUpdateDialogRetryBt = (Button)mUpdateDialog.findViewById(R.id.bt_retry);			

			mVersionCheckLayout.setVisibility(View.GONE);
			mVersionCheckCompleteLayout.setVisibility(View.GONE);
			mDownloadLayout.setVisibility(View.GONE);
			mDownloadErrorLayout.setVisibility(View.GONE);
			mUpdateDialogButtonLayout.setVisibility(View.GONE);

			mDownloadProgressBar.setIndeterminate(false);
			mDownloadProgressBar.setMax(100);
			mDownloadProgressBar.incrementProgressBy(1);

			mIsNeedKeepUpdateState = false;
			
			// A false Dialog_Data_init keeps the previous update state for this one opening only.
			// The flag is set back to true, so the next opening resets everything again.
			if(Dialog_Data_init == true)
			{
				mDownloadProgressBar.setProgress(0);

				((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				mUpdateState = 0;
				mVersionChkCnt = 0;
				sv.mIsCheckingIdx = -1;

				mDownloadedSize = 0;
				mOppProgress = 0;
				if(D) Log.i("opp_test","downloaded size reset");

				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;
				mCdnFirmwareInfoList.clear();

				mIsCdnDownloading = false;
				//clear all lists when dialog is shown
				mSuccessSendOppFirstPacket = false;
				
				for(int i=0; i<sv.mFirmwareInfoList.size(); i++){
					sv.mFirmwareInfoList.get(i).clear();
				}
				mMsgDoubleCheckTransferReady = false;
			}
			else{
				Dialog_Data_init = true;
			}

			// This branch only runs when the reset above was skipped, since the reset clears both
			// values. mImageSize must hold a plain integer, or parseInt throws. For example,
			// 5,000,000 downloaded of 20,000,000 shows 25%.
			if(mIsCdnDownloading && mImageSize!=null){
				int wImageSize = Integer.parseInt(mImageSize);
				int progress = (int)(((double)mDownloadedSize/(double)wImageSize)*100);
				mDownloadProgressBar.setProgress(progress);
				mDownloadProgressText.setText(((Integer)progress).toString()+"%");
			}
			else if(mBluetoothFileTransfer!=null){
				mDownloadProgressBar.setProgress(mOppProgress);
				mDownloadProgressText.setText(((Integer)mOppProgress).toString()+"%");
			}


			// The listeners are attached after renewUpdateDialog, which selects the visible layout
			// from mUpdateState. Every layout was hidden above, so this call decides what appears.
			renewUpdateDialog();

			mUpdateDialogUpdateBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {					
					Vibration();

					

					ConnectivityManager cManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

					// Either mobile or Wi-Fi must be connected. Both results may be null on
					// devices lacking that network type, so each is null-checked before use.
					if( (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())){

						// At least 20 MiB (20,971,520 bytes) of external storage is required
						// before the version check begins.
						if(MemoryStatus.externalMemoryAvailable() && MemoryStatus.getAvailableExternalMemorySize() >= (20*(1024*1024))){
							if(D) Log.i("RESPONSE", "available memory space : " + MemoryStatus.formatSize(MemoryStatus.getAvailableExternalMemorySize()));
							Update_Check_Dialog();
						}
						else{
							if(D) Log.i("RESPONSE", "available memory space : " + MemoryStatus.formatSize(MemoryStatus.getAvailableExternalMemorySize()));
							if(D) Log.i("RESPONSE", "memory space error");
							Memory_Check_Dialog();
						}
					}
					else{
						Network_Check_Dialog();
					}
				}					
			});


			mUpdateDialogRetryBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					Vibration();
					
					mIsHiddenMode = false;
					// Retry removes any partly downloaded image first, so the next download starts
					// from an empty file. The state then returns to 0.
					if(mDownloadPath!=null){
						File wDownloadFile = new File(mDownloadPath);
						if(wDownloadFile.exists()){
							wDownloadFile.delete();
						}
					}

					mUpdateState = 0;
					mVersionChkCnt = 0;
					sv.mIsCheckingIdx = -1;
					mDownloadedSize = 0;
					cdnURL = null;
					mImageVer = null;
					mImageSize = null;
					mImageName = null;
					mCdnFirmwareInfoList.clear();
					for(int i=0; i<sv.mFirmwareInfoList.size(); i++){
						sv.mFirmwareInfoList.get(i).clear();
					}

					renewUpdateDialog();

				}

			});


			mUpdateDialogCancelBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					mIsOpenedUpdateCancelDialog = true;
					Cancel_Update_Dialog();
				}

			});

			mUpdateDialogOkBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if( mUpdateDialog != null && mUpdateDialog.isShowing()){
						mUpdateDialog.dismiss();
					}
				}

			});

			Button wBackBt = (Button)mUpdateDialog.findViewById(R.id.bt_back);

			wBackBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					Vibration();

					// while an update step is running, ask before cancelling
					if( mUpdateState == 3
							|| mUpdateState == 5 
							|| mUpdateState == 6 ){
						mIsOpenedUpdateCancelDialog = true;
						Cancel_Update_Dialog();
					}
					else{
						// Taken together, this dismisses unless the current entry's complete
						// result is enabled, the state is 8 and SPP is still connected. Only that
						// case keeps the dialog open. sv.mIsCheckingIdx must point at a valid list
						// entry here.
						if( mUpdateDialog != null && mUpdateDialog.isShowing() 
								&& ((sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable()   && 
								mUpdateState != 8) || 
								!sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() || MainView.spp_connected == false)){


							mUpdateDialog.dismiss();
						}
					}
				}
			});

			mUpdateDialog.setOnKeyListener(new OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

					// The same back handling applies to the hardware key. Returning true consumes
					// the key, and returning false lets the dialog's default back handling dismiss
					// it.
					if( ( keyCode == KeyEvent.KEYCODE_BACK ) && (event.getAction() == KeyEvent.ACTION_DOWN)){
						if( mUpdateState == 3
								|| mUpdateState == 5 
								|| mUpdateState == 6 ){
							mIsOpenedUpdateCancelDialog = true;
							Cancel_Update_Dialog();
							return true;
						}
						else{
							// As with the on-screen back button, the key is consumed only when the
							// complete result is enabled, the state is 8 and SPP is connected.
							// Every other case falls through to false and the dialog closes.
							if( (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() 
									&& mUpdateState != 8) || !sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() ){
								return false;
							}
							else if (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() && MainView.spp_connected){
								return true;
							}		
						}
					}
					return false;
				}

			});
			
			mUpdateDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					// This removes the entry pushed when the dialog opened. It runs on every
					// dismissal, even when the update state is kept.
					Dismiss_Dialog(35);
					
					// mIsNeedKeepUpdateState is cleared on every opening. If it is set true before
					// dismissal, the download file, mode and update state all survive the close.
					if(mIsNeedKeepUpdateState == false)
					{
						mIsHiddenMode = false;
						sv.mCurDownloadingFirmType = -1;
						
						// States 6 and 7 are the ones where a transfer is underway. State 8 and
						// above are past it, so no end message is sent for them.
						if(mUpdateState >= 6 && mUpdateState < 8){
							SendMessage(12,3);
							//spp 연결 여부와 상관 없이 transfer 종료로 간주
						}
						
						if(mDownloadPath!=null){
							File wDownloadFile = new File(mDownloadPath);
							if(wDownloadFile.exists()){
								wDownloadFile.delete();
							}
						}

						mUpdateState = 0;
						mTestModeCompleteDoubleChk = true;

						// Orientation is released from the portrait lock. With auto-rotate on, the
						// sensor decides. Otherwise the orientation is fixed to whichever side of
						// the display is currently longer, with a square display counting as
						// portrait.
						try {
							if(Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1){
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
							}
							else{
								DisplayMetrics displayMetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
								int height = displayMetrics.heightPixels;
								int width =  displayMetrics.widthPixels;
								if(height >= width)
									NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								else
									NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						} catch (SettingNotFoundException e) {
							e.printStackTrace();
							DisplayMetrics displayMetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
							int height = displayMetrics.heightPixels;
							int width =  displayMetrics.widthPixels;
							if(height >= width)
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							else
								NewMainControll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}

				}

			});

		}

	}

	/**
	 * This reports whether the cancel confirmation was requested from this dialog. The flag is set
	 * by the cancel button, the back button and the back key, and is never cleared here.
	 */
	public boolean getIsOpenedUpdateCancelDialog(){

		return mIsOpenedUpdateCancelDialog;
	}

	//Help Dialog
	private void Help_Dialog(){

		// The help dialog follows the same build-once rule and the same pixel scaling as the
		// update dialog.
		if(mHelpDialog==null || !mHelpDialog.isShowing()){

			mHelpDialog = new Dialog(NewMainControll.this);


			mHelpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mHelpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			mHelpDialog.getWindow().setGravity( Gravity.TOP);
			mHelpDialog.show();
			mHelpDialog.setContentView(R.layout.help_dialog);
			mHelpDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout)mHelpDialog.findViewById(R.id.help_dialog);;
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult;
			if(wParam.width != LayoutParams.FILL_PARENT&& wParam.width !=LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.width*mDisplayRatioDP)+0.5f);
				wParam.width=wResult;
			}
			if(wParam.height != LayoutParams.FILL_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wResult = (int)((wParam.height*mDisplayRatioDP)+0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);		
			
			android.view.WindowManager.LayoutParams wWindowParam = mHelpDialog.getWindow().getAttributes();
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			wWindowParam.y = param.topMargin;

			mHelpDialog.getWindow().setAttributes(wWindowParam);

			//기기별로 size정해지는 부분 resize해야 함 + default typeface 정해져야 함
			//allResizingView 에서는 dialog layout이 아닌 실제 dialog contents layout을 입력
			ImageView wSettingGuideImg = (ImageView)mHelpDialog.findViewById(R.id.help_dialog_content_img3_2);
			TextView wGuideHelp = (TextView)mHelpDialog.findViewById(R.id.help_dialog_content_guide2_help);

			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			float wResizeSize;
			// For a locale_index outside 0 to 7, the guide image and text size stay as the layout
			// defines them. The German, Portuguese and case 7 variants use 9 instead of 11 for the
			// help text.
			switch(locale_index){
			case 0://Korean
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_kor);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);

				break;
			case 1://English
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_eng);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 2://Japanese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_jap);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 3://Chinese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_chn);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 4://Spanish
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_esp);
				wResizeSize = (float)(11*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 5://German
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_deu);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 6://Portuguese
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_por);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			case 7:
				wSettingGuideImg.setImageResource(R.drawable.bt_guide_image3_fra);
				wResizeSize = (float)(9*mDensity*mDisplayRatioDP);
				wGuideHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
				break;
			}

			// Help is tracked with ID 1 on the same stack, and Dismiss_Dialog(1) in its dismiss
			// listener pops it.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 1;

			TextView wTitle = (TextView)mHelpDialog.findViewById(R.id.title);
			wTitle.setTypeface(mTypefaceLight);

			Button wBackBt = (Button)mHelpDialog.findViewById(R.id.bt_back);

			wBackBt.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if( mHelpDialog != null && mHelpDialog.isShowing()){
						mHelpDialog.dismiss();
					}
				}
			});


			mHelpDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					Dismiss_Dialog(1);	

				}

			});

		}

	}

}
