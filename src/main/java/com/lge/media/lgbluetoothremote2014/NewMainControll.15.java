package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.List;

// This file shows part of the class NewMainControll. It builds and wires up the
// alarm sound dialog and the sleep timer dialog, and their button and dismiss handlers.
// Members used here but declared in other parts of the class:
//   public void setDefaultTypeface(ViewGroup aGroup)
//   private void SendMessage(int MajorCmd, int MinorCmd, int DataLength, byte[] Data)
//   private void SendMessage(int MajorCmd, int MinorCmd, int Data)
//   private void SendMessage(int MajorCmd, int MinorCmd)
//   public void Dismiss_Dialog(int Dialog_ID)
//   private void New_Sleep_Item_Dialog()
//   private void Vibration()
//   public void updateSleepDialog()
//   public void updateSetAlarmDialog()
//   public void resizingHeightOfListView(View aView)
//   public void allResizingView(ViewGroup aGroup)
//   public class New_Dialog_Default_ListAdapter extends ArrayAdapter<String>
public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
                                                                SelectSongDndListView.DragListener, SelectSongDndListView.DropListener{

	public static Context mContext;

	int i;

	private MainView sv;

	int screen_orientation = 0;

	Dialog mSetAlarmDialog;

	Dialog mSetAlarmSoundDialog;

	Dialog mSleepDialog;

	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	boolean Dialog_Data_init = true;

	int select_item = 0;

	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false;

	ListView mAlarmSoundList;
	New_Dialog_Default_ListAdapter mAlarmSoundListAdapter;
	List<String> show_item_list = new ArrayList<String>();

	float mDisplayRatioDP = 0;
	
	int mMaxTime = 0;
	int mTempMaxTime = 0;

	float mPopupListViewPortMaxHeightDp;
	float mPopupListViewLandMaxHeightDp;

	RelativeLayout mSleepTimeLayout;

	AlarmInfo mTempAlarmInfo = new AlarmInfo();

	private Typeface mTypefaceLight = null;

	/**
	 * Builds and shows the alarm sound source picker on top of the set-alarm dialog. Does nothing
	 * while a picker is already showing, so repeated taps do not stack dialogs.
	 */
	private void New_Alarm_Sound_Dialog(){

		if(mSetAlarmSoundDialog == null || !mSetAlarmSoundDialog.isShowing()) {
			mSetAlarmSoundDialog = new Dialog(this);			
			mSetAlarmSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSetAlarmSoundDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() comes before setContentView so the dialog window exists when its views are
			// looked up and resized below.
			mSetAlarmSoundDialog.show();
			mSetAlarmSoundDialog.setContentView(R.layout.new_alarm_sound_dialog);
			mSetAlarmSoundDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout) mSetAlarmSoundDialog.findViewById(R.id.alarm_sound_dialog);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = -1;
			// Only fixed sizes are scaled by mDisplayRatioDP; MATCH_PARENT and WRAP_CONTENT are
			// negative flags and must pass through unchanged. For example, a width of 300 with a
			// ratio of 1.5 becomes (int)(450 + 0.5) = 450, and adding 0.5 rounds to the nearest
			// pixel.
			if (layout.width != LayoutParams.MATCH_PARENT
					&& layout.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.width * mDisplayRatioDP + 0.5f);
				layout.width = (int) wResult;
			}
			if (layout.height != LayoutParams.MATCH_PARENT
					&& layout.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.height * mDisplayRatioDP + 0.5f);
				layout.height = (int) wResult;
			}
			wMainLayout.setLayoutParams(layout);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// Pushes id 9 onto the stack of open dialogs; Dismiss_Dialog(9) in the dismiss
			// listener is expected to pop it. The stack has 10 slots and slot 0 is skipped, so
			// nine nested opens without a dismiss would overflow it.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 9;

			// The set-alarm dialog is hidden, not dismissed, while this picker is up, and the
			// dismiss listener makes it visible again.
			if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing()){
				mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.INVISIBLE);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;

			mAlarmSoundList = (ListView)mSetAlarmSoundDialog.findViewById(R.id.alarm_sound_dialog_body_list);

			String[] wMediaItem = null;
			wMediaItem = getResources().getStringArray(R.array.Media_Mode_List);

			String[] wRadioItem = null;
			wRadioItem = getResources().getStringArray(R.array.Radio_Mode_List);
			show_item_list.clear();

			// The flag arrays are read by position, so flag i must correspond to entry i of the
			// matching string array.
			for(i=0;i<MainView.alarm_function_list_media.length;i++){
				if(MainView.alarm_function_list_media[i]){
					show_item_list.add(wMediaItem[i]);
				}
			}

			for(i=0;i<MainView.alarm_function_list_radio.length;i++){
				if(MainView.alarm_function_list_radio[i]){
					show_item_list.add(wRadioItem[i]);
				}
			}

			// When the device does not offer both USB1 and USB2, either one is shown as plain
			// "USB". The Done handler then maps "USB" back to 64 or 65 from flags 3 and 4.
			if(!(MainView.alarm_function_list_media[3] && MainView.alarm_function_list_media[4])){
				for(i=0 ; i < show_item_list.size() ; i++){
					if(show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")){
						show_item_list.remove(i);
						show_item_list.add(i, "USB");
					}
				}
			}

			mAlarmSoundListAdapter = new New_Dialog_Default_ListAdapter(this,R.layout.new_dialog_default_item, show_item_list);

			// Dialog_Data_init false means the dialog is being rebuilt, for example after a
			// rotation, so the earlier select_item is kept and the flag is reset for the next
			// open. Otherwise the current sound text is matched against the list, and when several
			// entries match, the last one wins.
			if(Dialog_Data_init) {				
				select_item = -1;							
				for(i=0;i < show_item_list.size();i++){
					if(mTempAlarmInfo.getSoundFuncText().equals(show_item_list.get(i))){
						select_item = i;
					}
				}				
			} else {
				Dialog_Data_init = true;
			}

			// Orientation 0 is portrait. At five or more rows in portrait, or four or more in
			// landscape, the list is capped at a fixed dp height converted with the display
			// density. Below that it wraps its content.
			if(screen_orientation == 0){
				if(show_item_list.size() >= 5){
						LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
						wParam.height = (int)(mPopupListViewPortMaxHeightDp*density);
						mAlarmSoundList.setLayoutParams(wParam);
				} else {
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = LayoutParams.WRAP_CONTENT;
					mAlarmSoundList.setLayoutParams(wParam);
				}
			} else {
				if(show_item_list.size() >= 4){
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = (int)(mPopupListViewLandMaxHeightDp*density);
					mAlarmSoundList.setLayoutParams(wParam);
				} else {
					LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)mAlarmSoundList.getLayoutParams();
					wParam.height = LayoutParams.WRAP_CONTENT;
					mAlarmSoundList.setLayoutParams(wParam);
				}
			}
			resizingHeightOfListView(mAlarmSoundList);			
			mAlarmSoundList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			mAlarmSoundList.setAdapter(mAlarmSoundListAdapter);

			// When the saved sound is not in the list, the first row is checked instead, so
			// select_item stays a valid index whenever the list is not empty.
			if(select_item == -1){
				mAlarmSoundList.setItemChecked(0, true);
				select_item = 0;
			} else {
				mAlarmSoundList.setItemChecked(select_item, true);
			}

			mAlarmSoundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					select_item = position;
					Vibration();
					
					// Redraws the rows so the adapter can show the new check state.
					mAlarmSoundListAdapter.notifyDataSetChanged();
				}
			});
			Button wDoneBt = (Button) mSetAlarmSoundDialog.findViewById(R.id.bt_done);			
			wDoneBt.setTypeface(mTypefaceLight);
			wDoneBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Converts the chosen label to the device function code. Radio codes are
					// negative byte values, and "Tuner" and "FM Radio" share -127. "BEEP" leaves
					// the previous code in place. With an empty list nothing is stored and the
					// dialog stays open, but the set-alarm dialog is still refreshed.
					if(show_item_list.size() > 0){
						mTempAlarmInfo.setSoundFuncText(show_item_list.get(select_item));
						if(show_item_list.get(select_item).equals("CD")){
							mTempAlarmInfo.setSoundFunc(16);
						} else if(show_item_list.get(select_item).equals("AUX1")){
							mTempAlarmInfo.setSoundFunc(80);
						} else if(show_item_list.get(select_item).equals("AUX-MIC")){
							mTempAlarmInfo.setSoundFunc(81);
						} else if(show_item_list.get(select_item).equals("AUX2")){
							mTempAlarmInfo.setSoundFunc(82);
						} else if(show_item_list.get(select_item).equals("Portable")){
							mTempAlarmInfo.setSoundFunc(96);
						} else if(show_item_list.get(select_item).equals("iPod")){
							mTempAlarmInfo.setSoundFunc(32);
						} else if(show_item_list.get(select_item).equals("TAPE")){
							mTempAlarmInfo.setSoundFunc(112);
						} else if(show_item_list.get(select_item).equals("USB1")){
							mTempAlarmInfo.setSoundFunc(64);
						} else if(show_item_list.get(select_item).equals("USB2")){
							mTempAlarmInfo.setSoundFunc(65);
						} else if(show_item_list.get(select_item).equals("SD")){
							mTempAlarmInfo.setSoundFunc(48);
						} else if(show_item_list.get(select_item).equals("Tuner")){
							mTempAlarmInfo.setSoundFunc(-127);
						} else if(show_item_list.get(select_item).equals("FM Radio")){
							mTempAlarmInfo.setSoundFunc(-127);
						} else if(show_item_list.get(select_item).equals("AM Radio")){
							mTempAlarmInfo.setSoundFunc(-126);
						} else if(show_item_list.get(select_item).equals("DAB")){
							mTempAlarmInfo.setSoundFunc(-125);
						} else if(show_item_list.get(select_item).equals("USB")){
							if(MainView.alarm_function_list_media[3])
								mTempAlarmInfo.setSoundFunc(64);
							else if(MainView.alarm_function_list_media[4])
								mTempAlarmInfo.setSoundFunc(65);
						} else if(show_item_list.get(select_item).equals("AUX")){
							// Generic "AUX" prefers AUX1 (flag 5) over AUX2 (flag 7). "HDMI IN"
							// and "Optical" follow the same pattern with flags 13 to 15 and 17 to
							// 18.
							if(MainView.alarm_function_list_media[5])
								mTempAlarmInfo.setSoundFunc(80);
							else if(MainView.alarm_function_list_media[7])
								mTempAlarmInfo.setSoundFunc(82);
						} else if(show_item_list.get(select_item).equals("HDMI IN1")){
							mTempAlarmInfo.setSoundFunc(192);
						} else if(show_item_list.get(select_item).equals("HDMI IN2")){
							mTempAlarmInfo.setSoundFunc(193);
						} else if(show_item_list.get(select_item).equals("HDMI IN3")){
							mTempAlarmInfo.setSoundFunc(194);
						} else if(show_item_list.get(select_item).equals("ARC")){
							mTempAlarmInfo.setSoundFunc(195);
						} else if(show_item_list.get(select_item).equals("Optical1")){
							mTempAlarmInfo.setSoundFunc(208);
						} else if(show_item_list.get(select_item).equals("Optical2")){
							mTempAlarmInfo.setSoundFunc(209);
						} else if(show_item_list.get(select_item).equals("HDMI IN")){
							if(MainView.alarm_function_list_media[13])
								mTempAlarmInfo.setSoundFunc(192);
							else if(MainView.alarm_function_list_media[14])
								mTempAlarmInfo.setSoundFunc(193);
							else if(MainView.alarm_function_list_media[15])
								mTempAlarmInfo.setSoundFunc(194);
						} else if(show_item_list.get(select_item).equals("Optical")){
							if(MainView.alarm_function_list_media[17])
								mTempAlarmInfo.setSoundFunc(208);
							else if(MainView.alarm_function_list_media[18])
								mTempAlarmInfo.setSoundFunc(209);
						} else if(show_item_list.get(select_item).equals("Coaxial")){
							mTempAlarmInfo.setSoundFunc(-32);
						} else if(show_item_list.get(select_item).equals("BEEP")){
						}
						
						if(mSetAlarmSoundDialog != null) {
							mSetAlarmSoundDialog.dismiss();
						}
					}
					Vibration(); 
					updateSetAlarmDialog();
				}
			});

			Button wCancelBt = (Button) mSetAlarmSoundDialog.findViewById(R.id.bt_cancel);			
			wCancelBt.setTypeface(mTypefaceLight);			
			wCancelBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();
					
					if(mSetAlarmSoundDialog != null) {
						mSetAlarmSoundDialog.dismiss();
					}
				}
			});
			// Every way of closing, whether Done, Cancel or back, goes through here. It restores
			// the set-alarm dialog and pops id 9.
			mSetAlarmSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing()){
						mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.VISIBLE);
					}
					Dismiss_Dialog(9);
				}
			});
		}
	}

	/**
	 * Builds and shows the sleep timer dialog. It keeps two values: mMaxTime is the committed
	 * minutes, and mTempMaxTime is the value being edited.
	 */
	private void New_Sleep_Dialog(){
		if(mSleepDialog == null || !mSleepDialog.isShowing()) {			
			mSleepDialog = new Dialog(this);			
			mSleepDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			mSleepDialog.show();			
			mSleepDialog.setContentView(R.layout.new_sleep_dialog);
			mSleepDialog.setCanceledOnTouchOutside(false);

			LinearLayout wMainLayout = (LinearLayout) mSleepDialog.findViewById(R.id.sleep_dialog);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = -1;
			if (layout.width != LayoutParams.MATCH_PARENT
					&& layout.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.width * mDisplayRatioDP + 0.5f);
				layout.width = (int) wResult;
			}
			if (layout.height != LayoutParams.MATCH_PARENT
					&& layout.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (layout.height * mDisplayRatioDP + 0.5f);
				layout.height = (int) wResult;
			}
			wMainLayout.setLayoutParams(layout);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 10;

			// On a fresh open, both values are loaded from the device's current sleep count, or
			// set to 0 when no timer is running. On a rebuild, the edited value is kept.
			if(Dialog_Data_init) {
				if(sv.timer_show) {
					mMaxTime = Integer.parseInt(sv.sleep_count);
					mTempMaxTime = Integer.parseInt(sv.sleep_count);
				} else {
					mMaxTime = 0;
					mTempMaxTime = 0;
				}
			} else {
				Dialog_Data_init = true;
			}

			mSleepTimeLayout = (RelativeLayout)mSleepDialog.findViewById(R.id.sleep_time_layout);
			// Any touch on the time row opens the item picker. Returning false lets the row keep
			// handling the event.
			mSleepTimeLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Vibration();
					}

					New_Sleep_Item_Dialog();
					return false;
				}
			});			
			Button wDoneBt = (Button) mSleepDialog.findViewById(R.id.bt_done);			
			wDoneBt.setTypeface(mTypefaceLight);			
			wDoneBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();

					// A value of 0 sends {0, 0}, which turns the timer off. Any other value sends
					// {1, minutes}. The minutes are cast to a byte, so values above 127 are sent
					// as negative bytes.
					mMaxTime = mTempMaxTime;
					byte[] buffer = new byte[2];
					
					if(mMaxTime == 0){
						buffer[0] = 0x00;
						buffer[1] = 0x00;
						sv.timer_show = false;
					} else {
						buffer[0] = 0x01;
						buffer[1] = (byte) mMaxTime;
						sv.timer_show = true;
					}
					SendMessage(13, 20, buffer.length, buffer);
					
					Vibration();
					// This flag is set before dismiss so the dismiss listener keeps the new value
					// and does not roll it back.
					mIsOkProcess = true;					
                    updateSleepDialog();

                    if(mSleepDialog != null) {
                        mSleepDialog.dismiss();
                    }
				}
			});

			Button wCancelBt = (Button) mSleepDialog.findViewById(R.id.bt_cancel);			
			wCancelBt.setTypeface(mTypefaceLight);			
			wCancelBt.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Vibration();
					
					if(mSleepDialog != null) {
						mSleepDialog.dismiss();
					}
				}
			});
			mSleepDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Cancel or back rolls the edited value back to the committed one. A rebuild
					// or Done keeps it, and both flags are cleared for the next open.
					if(mIsNeedRemakeDialog || mIsOkProcess){
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					} else {
						mTempMaxTime = mMaxTime;
					}
					
					Dismiss_Dialog(10);
				}
			});
			// Fills the time display once the edited value has been set up above.
			updateSleepDialog();
		}
	}
}
