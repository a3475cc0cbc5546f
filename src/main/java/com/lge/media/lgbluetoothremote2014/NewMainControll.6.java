package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define,View.OnClickListener,RequestFromFragment, SelectSongDndListView.DragListener, SelectSongDndListView.DropListener{	
	
	//Dialog..
	Dialog mHelpDialog, mConnectDialog, mAutoConnectDialog, mPowerOffDialog,
	mNewDisplayDialog, mConnectingDialog, mSetAlarmDialog, mSetAlarmTimeDialog , mSetAlarmSoundDialog,
	mSleepDialog, mSleepItemDialog, mPlayListDialog, mCreatePlayListDialog, mSelectPlayListItemDialog, mDeletePlayListDialog, mSearchDialog,
	mFileListDialog, mConnectFailDialog, mInternetStDialog, mPresetListDialog, mExitDialog, mCopySelectDialog, mCopyingDialog, mCopyCompleteDialog
	,mRecDialog, mSleepPowerOffDialog, mDisconnectBySoundSyncDialog, mDisconnectByDockingDialog, mDabScanDialog, mPresetDeleteDialog, mCopyLocationDialog
	,mDjModeDialog, mSoundEffectDialog, mUserEqDialog, mUpdateDialog,mCancelUpdateDialog,mNetworkCheckDialog,mMemoryCheckDialog,mUpdateCheckDialog;
	

	boolean mIsNeedKeepUpdateState = false;
	
	private MainView sv;
	// Stack of the IDs of the dialogs currently shown; slot 0 is unused.
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	
	//Display..
	New_Dialog_Default_ListAdapter mDisplayListAdapter;
	
	//Font..
	private Typeface mTypefaceLight = null;
	
	/**
	 * Closes the dialog with the given ID if it is showing, clears its field so the next open
	 * builds a fresh one, then pops one entry off the shown-dialog stack. Unknown IDs only pop the
	 * stack.
	 */
	public void Dismiss_Dialog(int Dialog_ID){
		switch(Dialog_ID){
			case 1:
				if(mHelpDialog != null && mHelpDialog.isShowing())
					mHelpDialog.dismiss();
				
				mHelpDialog = null;
				break;
			case 2:
				if(mConnectDialog != null && mConnectDialog.isShowing())
					mConnectDialog.dismiss();
				mConnectDialog = null;
				break;
			case 3:
				if(mAutoConnectDialog != null && mAutoConnectDialog.isShowing())
					mAutoConnectDialog.dismiss();
				break;
			case 4:
				if(mPowerOffDialog != null && mPowerOffDialog.isShowing())
					mPowerOffDialog.dismiss();
				mPowerOffDialog = null;
				break;
			case 5:
				if(mNewDisplayDialog != null && mNewDisplayDialog.isShowing())
					mNewDisplayDialog.dismiss();
				
				mNewDisplayDialog = null;
				break;
			case 6:
				if(mConnectingDialog != null && mConnectingDialog.isShowing())
					mConnectingDialog.dismiss();
				mConnectingDialog = null;
				break;
			case 7:
				if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing())
					mSetAlarmDialog.dismiss();
				
				mSetAlarmDialog = null;
				break;
			case 8:
				if(mSetAlarmTimeDialog != null && mSetAlarmTimeDialog.isShowing())
					mSetAlarmTimeDialog.dismiss();
				mSetAlarmTimeDialog = null;
				break;
			case 9:
				if(mSetAlarmSoundDialog != null && mSetAlarmSoundDialog.isShowing())
					mSetAlarmSoundDialog.dismiss();
				mSetAlarmSoundDialog = null;
				break;
			case 10:
				if(mSleepDialog != null && mSleepDialog.isShowing())
					mSleepDialog.dismiss();
				
				mSleepDialog = null;
				break;
			case 11:
				if(mSleepItemDialog != null && mSleepItemDialog.isShowing())
					mSleepItemDialog.dismiss();
				mSleepItemDialog = null;
				break;
			case 12:
				if(mPlayListDialog != null && mPlayListDialog.isShowing())
					mPlayListDialog.dismiss();
				mPlayListDialog = null;
				break;
			case 13:
				if(mCreatePlayListDialog != null && mCreatePlayListDialog.isShowing())
					mCreatePlayListDialog.dismiss();
				mCreatePlayListDialog = null;
				break;
			case 14:
				if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())
					mSelectPlayListItemDialog.dismiss();
				mSelectPlayListItemDialog = null;
				break;
			case 15:
				if(mDeletePlayListDialog != null && mDeletePlayListDialog.isShowing())
					mDeletePlayListDialog.dismiss();
				mDeletePlayListDialog = null;
				break;
			case 16:
				if(mSearchDialog != null && mSearchDialog.isShowing())
					mSearchDialog.dismiss();
				mSearchDialog = null;
				break;
			case 17:
				if(mFileListDialog != null && mFileListDialog.isShowing())
					mFileListDialog.dismiss();
				mFileListDialog = null;
				break;
			case 18:
				if(mConnectFailDialog != null && mConnectFailDialog.isShowing())
					mConnectFailDialog.dismiss();
				mConnectFailDialog = null;
				break;
			case 19:
				if(mInternetStDialog != null && mInternetStDialog.isShowing())
					mInternetStDialog.dismiss();
				mInternetStDialog = null;
				break;
			case 20:
				if(mPresetListDialog != null && mPresetListDialog.isShowing())
					mPresetListDialog.dismiss();
				mPresetListDialog = null;
				break;
			case 21:
				if(mExitDialog != null && mExitDialog.isShowing()){
					mExitDialog.dismiss();		
					mExitDialog = null;
					
					// The exit dialog is built again about 10 ms after it is dismissed, on a timer
					// tick rather than inline. This only happens when it was actually showing.
					new CountDownTimer(10, 10) {
						@Override
						public void onTick(long millisUntilFinished) {
							
						}
				
						@Override
						public void onFinish() {
							New_Exit_Dialog();
						}
					}.start();
				}
				break;	
			case 22:
				if(mCopySelectDialog != null && mCopySelectDialog.isShowing())
					mCopySelectDialog.dismiss();
				mCopySelectDialog = null;
				break;
			case 23:
				if(mCopyingDialog != null && mCopyingDialog.isShowing())
					mCopyingDialog.dismiss();
				mCopyingDialog = null;
				break;
			case 24:
				if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing())
					mCopyCompleteDialog.dismiss();
				mCopyCompleteDialog = null;
				break;
			case 25:
				if(mRecDialog != null && mRecDialog.isShowing())
					mRecDialog.dismiss();
				mRecDialog = null;
				break;		
			case 26:
				if(mSleepPowerOffDialog != null && mSleepPowerOffDialog.isShowing())
					mSleepPowerOffDialog.dismiss();
				mSleepPowerOffDialog = null;
				break;		
			case 27:
				if(mDisconnectBySoundSyncDialog != null && mDisconnectBySoundSyncDialog.isShowing())
					mDisconnectBySoundSyncDialog.dismiss();
				mDisconnectBySoundSyncDialog = null;
				break;
			case 28:
				if(mDisconnectByDockingDialog != null && mDisconnectByDockingDialog.isShowing())
					mDisconnectByDockingDialog.dismiss();
				mDisconnectByDockingDialog = null;
				break;	
			case 29:
				if(mDabScanDialog != null && mDabScanDialog.isShowing())
					mDabScanDialog.dismiss();
				mDabScanDialog = null;
				break;
			case 30:
				if(mPresetDeleteDialog != null && mPresetDeleteDialog.isShowing())
					mPresetDeleteDialog.dismiss();
				mPresetDeleteDialog = null;
				break;
			case 31:
				if(mCopyLocationDialog != null && mCopyLocationDialog.isShowing())
					mCopyLocationDialog.dismiss();
				mCopyLocationDialog = null;
				break;
			case 32:
				if(mDjModeDialog != null && mDjModeDialog.isShowing())
					mDjModeDialog.dismiss();
				mDjModeDialog = null;
				break;
			case 33:
				if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing())
					mSoundEffectDialog.dismiss();
				mSoundEffectDialog = null;
				break;
			case 34:
				if(mUserEqDialog != null && mUserEqDialog.isShowing())
					mUserEqDialog.dismiss();
				mUserEqDialog = null;
				break;	
			case 35:
				if(mUpdateDialog != null && mUpdateDialog.isShowing())
					mUpdateDialog.dismiss();
				mUpdateDialog = null;
				break;	
			case 36:
				if(mCancelUpdateDialog != null && mCancelUpdateDialog.isShowing())
					mCancelUpdateDialog.dismiss();
				mCancelUpdateDialog = null;
				break;	
			case 37:
				if(mNetworkCheckDialog != null && mNetworkCheckDialog.isShowing())
					mNetworkCheckDialog.dismiss();
				mNetworkCheckDialog = null;
				break;	
			case 38:
				if(mMemoryCheckDialog != null && mMemoryCheckDialog.isShowing())
					mMemoryCheckDialog.dismiss();
				mMemoryCheckDialog = null;
				break;	
			case 39:
				if(mUpdateCheckDialog != null && mUpdateCheckDialog.isShowing())
					mUpdateCheckDialog.dismiss();
				mUpdateCheckDialog = null;
				break;	
		}
		
		// The stack is popped by one whatever ID was dismissed, so each dialog must call this
		// exactly once per show. The guard keeps the index from going below 0 when nothing is
		// recorded.
		if(Showing_Dialog_Index > 0){
			Showing_Dialog_ID[Showing_Dialog_Index] = 0;
			Showing_Dialog_Index --;
		}
	}
	
	/**
	 * Dialog_ID is read from slot 1 to slot Showing_Dialog_Index, the same layout as
	 * Showing_Dialog_ID. Slot 0 is skipped. With nothing shown, ArraySize is 0 and nothing
	 * happens.
	 */
	public void All_Dismiss_Dialog(int[] Dialog_ID){
		DialogIndex  = new int[Showing_Dialog_Index];
		String sDialog_ID = "";
		
		ArraySize = Showing_Dialog_Index;
		if(ArraySize > 0){
			for(int i=0; i<ArraySize; i++){
				DialogIndex[i] = Dialog_ID[i+1];
				sDialog_ID = sDialog_ID + " " + Dialog_ID[i+1];
			}
			
			// The connecting dialog is kept once when still needed; the update dialog is never dismissed here.
			for(int i=0; i<ArraySize; i++){
				// Walks from the top of the stack down, so the newest dialog closes first. For a
				// stack of [_, 7, 9], 9 closes before 7.
				int wDialogId = DialogIndex[ArraySize - i -1];
				
				if(wDialogId == 6 && mIsNeedConnectingDialog){
					// The flag is used up here: a second connecting entry in the same pass, or a
					// later call, dismisses it.
					mIsNeedConnectingDialog =false;
				}
				
				else if(wDialogId != 35){
					Dismiss_Dialog(wDialogId);
				}
			}
		}
	}
	
	
	/**
	 * This field is hidden by the local loop variables named i in the methods above.
	 */
	int i;
	int[] DialogIndex;
	int ArraySize = 0;
	boolean Dialog_Data_init = true;
	/**
	 * Closes every shown dialog and opens them again, for example after a layout change. The IDs
	 * and count go into the DialogIndex and ArraySize fields because the timer reads them later. A
	 * second call before the timer fires overwrites them.
	 */
	public void ReMake_Dialog(int[] Dialog_ID){
		DialogIndex  = new int[Showing_Dialog_Index];
		String sDialog_ID = "";
		
		ArraySize = Showing_Dialog_Index;
		if(ArraySize > 0){
			/**
			 * 갱신 되기 전에 각 리스트의 위치값을 구해 놓는다. List형식의 Dialog일 경우에만 구해준다.
			 */
			if((mPlayListDialog != null) && mPlayListDialog.isShowing()){
				ListView wPlayList = (ListView)mPlayListDialog.findViewById(R.id.body_list);
				// This is read before the dismiss loop below, because dismissing nulls the dialog
				// field and drops its list.
				mPlayListTopViewPosition = wPlayList.getFirstVisiblePosition();
			}
			else if((mFileListDialog != null) && mFileListDialog.isShowing()){
				ListView wFileList = (ListView)mFileListDialog.findViewById(R.id.filelist_body_list);
				mPlayListTopViewPosition = wFileList.getFirstVisiblePosition();
			}
			
			else if((mUpdateDialog != null) && mUpdateDialog.isShowing()){
				mIsNeedKeepUpdateState = true;
			}
		
		
			for(int i=0; i<ArraySize; i++){
				DialogIndex[i] = Dialog_ID[i+1];
				sDialog_ID = sDialog_ID + " " + Dialog_ID[i+1];
			}
			for(int i=0; i<ArraySize; i++){
				// Dialogs close top first, just as in All_Dismiss_Dialog.
				Dismiss_Dialog(DialogIndex[ArraySize - i -1]);
			}
			
			// Rebuild the dismissed dialogs shortly after, in their original order.
			new CountDownTimer(20, 10) {
				@Override
				public void onTick(long millisUntilFinished) {
						
				}
		
				@Override
				public void onFinish() {
					for(int i=0; i<ArraySize; i++){
						// Dialogs reopen bottom first, so each Make_Dialog pushes back onto the
						// stack in the original order.
						Make_Dialog(DialogIndex[i]);
					}
					// Cleared only after rebuilding, so the loop above sees the saved count.
					ArraySize = 0;
				}
			}.start();
		}
	}
	
	
	int select_item = 0;	
	
	boolean mIsNeedConnectingDialog = false;
	SeekBar mAlarmVolSeekBar;
	float mAlarmVolumeSeekbarThumbSizeDp;
	Bitmap mAlarmVolumeThumb;
	
	FileInOut fileinout = new FileInOut();


	float mDisplayRatioDP = 0;
	/*============================= New Display Dialog=================================*/

	private void New_Display_Dialog(){
		
		// A dialog that is already showing is left untouched, and the stack is not pushed twice.
		if(mNewDisplayDialog == null || !mNewDisplayDialog.isShowing()){
			mNewDisplayDialog = new Dialog(this);
			
			// The window feature must be requested before any content is set.
			mNewDisplayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			mNewDisplayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() runs before setContentView so the views looked up below exist.
			mNewDisplayDialog.show();
			mNewDisplayDialog.setContentView(R.layout.new_display_dialog);
			mNewDisplayDialog.setCanceledOnTouchOutside(false);
			
			int wResult;
			LinearLayout wMainLayout = (LinearLayout)mNewDisplayDialog.findViewById(R.id.display_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only fixed
			// sizes are scaled. Adding 0.5 rounds to the nearest pixel: a width of 300 at ratio
			// 1.5 gives 450.5, which becomes 450.
			if(wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			
			if(wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			
			// Pushes ID 5. The onDismiss listener below pops it again through Dismiss_Dialog(5).
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 5;
			
			
			
			List<String> wDisplayItem = new ArrayList<String>();
			wDisplayItem.add(getResources().getString(R.string.setting_display_original));
			wDisplayItem.add(getResources().getString(R.string.setting_display_maximize));
			
			ListView wDisplayList = (ListView)mNewDisplayDialog.findViewById(R.id.display_dialog_dialog_body_list);
			
			mDisplayListAdapter = new New_Dialog_Default_ListAdapter(this,R.layout.new_dialog_default_item, wDisplayItem);
		
			// When Dialog_Data_init is false, the dialog is being rebuilt and the choice made
			// before it closed is kept. The flag is reset to true, so the next open reads the
			// saved setting again.
			if(Dialog_Data_init){
				if(MainView.option_maximize)
					select_item = 1;
				else
					select_item = 0;
			} else{
				
				Dialog_Data_init = true;
			}
			
			wDisplayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			wDisplayList.setAdapter(mDisplayListAdapter);
			// Item 0 is "original" and item 1 is "maximize", matching how select_item maps to
			// option_maximize.
			wDisplayList.setItemChecked(select_item,true);
			wDisplayList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,	int position, long id) {
					select_item = position;
					Vibration();
					mDisplayListAdapter.notifyDataSetChanged();
				}
				
			});
			
			Button wOkBt = (Button)mNewDisplayDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(select_item == 0)
						MainView.option_maximize = false;
					else
						MainView.option_maximize = true;
					// Stored as "resizing" = 1 for maximize and 2 for original.
					if(MainView.option_maximize)
						fileinout.putSharedPreference(NewMainControll.this, "resizing", 1);
					else
						fileinout.putSharedPreference(NewMainControll.this, "resizing", 2);
					Vibration();
					
					// The dismiss triggers the onDismiss listener, which updates the dialog stack.
					// The resolution is then applied after that.
					if(mNewDisplayDialog != null)
						mNewDisplayDialog.dismiss();
					
					setResolutionSetting(MainView.option_maximize);
					SettingFragment_setResolutionSet(MainView.option_maximize);
				}
				
			});
			
			Button wCancelBt = (Button)mNewDisplayDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mNewDisplayDialog != null)
						mNewDisplayDialog.dismiss();
				}
				
			});

			mNewDisplayDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Every way of closing this dialog, whether OK, cancel or another dismiss
					// path, ends up here and pops the stack.
					Dismiss_Dialog(5);
					
				}
			});
			
		}
	}


	int mPlayListTopViewPosition = 0;
	
	
	private void New_Set_Alarm_Dialog(){
		
		if(mSetAlarmDialog == null || !mSetAlarmDialog.isShowing()){
			mSetAlarmDialog = new Dialog(this);
			
			mSetAlarmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			mSetAlarmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSetAlarmDialog.show();
			mSetAlarmDialog.setContentView(R.layout.new_set_alarm_dialog);
			mSetAlarmDialog.setCanceledOnTouchOutside(false);
			
			int wResult;
			LinearLayout wMainLayout = (LinearLayout)mSetAlarmDialog.findViewById(R.id.set_alarm_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			if(wParam.width != FrameLayout.LayoutParams.MATCH_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			
			if(wParam.height != FrameLayout.LayoutParams.MATCH_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
				wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 7;
			
	
			TextView wAlarmOnOffTitle = (TextView)mSetAlarmDialog.findViewById(R.id.alarm_onoff_title);
			
			String wTempText = getResources().getString(R.string.alarm_dialog_off) +"/"+ getResources().getString(R.string.alarm_dialog_on);
			wAlarmOnOffTitle.setText(wTempText);
			
			mAlarmVolSeekBar = (SeekBar)mSetAlarmDialog.findViewById(R.id.alarm_volume_seekbar);
			// On a fresh open, the current alarm settings are copied into mTempAlarmInfo, and the
			// dialog edits that copy. On a rebuild, the copy and the scaled thumb from the earlier
			// open are reused.
			if(Dialog_Data_init){
				mTempAlarmInfo.setOnOff(sv.mAlarmInfo.getOnOff()); 
				mTempAlarmInfo.setOnTimeHour(sv.mAlarmInfo.getOnTimeHour());
				mTempAlarmInfo.setOnTimeMin(sv.mAlarmInfo.getOnTimeMin());
				mTempAlarmInfo.setSoundFunc(sv.mAlarmInfo.getSoundFunc());
				mTempAlarmInfo.setSoundFuncText(sv.mAlarmInfo.getSoundFuncText());
				mTempAlarmInfo.setVolume(sv.mAlarmInfo.getVolume());
				
				Bitmap wThumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bt_popup_handler_nor);
				// The thumb size is the dp size times the density times the display ratio,
				// rounded. For example, 20 dp at density 2 and ratio 1.5 gives 60 pixels.
				int width = (int) ((mAlarmVolumeSeekbarThumbSizeDp * mDensity * mDisplayRatioDP) + 0.5f);
				int height = (int) ((mAlarmVolumeSeekbarThumbSizeDp * mDensity * mDisplayRatioDP) + 0.5f);
				mAlarmVolumeThumb = Bitmap.createScaledBitmap(wThumbBmp, width, height, true);
				
				mAlarmVolSeekBar.incrementProgressBy(1);
			}
			else{
				Dialog_Data_init = true;
			}


			// This relies on mAlarmVolumeThumb having been made by an earlier fresh open when this
			// is a rebuild.
			Drawable wThumb = new BitmapDrawable(getResources(),mAlarmVolumeThumb);
			mAlarmVolSeekBar.setThumb(wThumb);

			updateSetAlarmDialog();
		}
	}
	
	
	
	AlarmInfo mTempAlarmInfo = new AlarmInfo();
	float mDensity = 0;
	
	
	
}
