package com.lge.media.lgbluetoothremote2014;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define,
		View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	
	int[] Showing_Dialog_ID = new int[10];
	
	int Showing_Dialog_Index = 0;
	
	boolean Dialog_Data_init = true;
	
	int select_item = 0;
	
	Dialog mCopyLocationDialog;
	
	New_Storage_Select_ListAdapter mStorageSelectListAdapter;
	
	List<String> show_item_list = new ArrayList<String>();
	
	byte[] copy_buffer = new byte[4];
	
	boolean[] Enable;
	
	int i;
	
	boolean D = false;
	
	Dialog mCopyingDialog;
	
	int progress_value = 0;
	
	Dialog mCopyCompleteDialog;
	
	float mDisplayRatioDP = 0.0f;
	
	Dialog mSleepPowerOffDialog;
	
	private Typeface mTypefaceLight = null;
	
	private void New_Copy_Location_Dialog() {
		if(mCopyLocationDialog == null || !mCopyLocationDialog.isShowing()) {
			String[] media_item = getResources().getStringArray(R.array.Media_Mode_List);
			show_item_list.clear();
			// Rows are added in the order USB1, USB2, SD. List positions, Enable and select_item
			// all depend on this order.
			if(MainView.xMedia[3]) {
				show_item_list.add(media_item[3]);//usb1
			}
			if(MainView.xMedia[4]) {
				show_item_list.add(media_item[4]);//usb2
			}
			if(MainView.xMedia[2]) {
				show_item_list.add(media_item[2]);//sd
			}
			//Copy을 하는 경우 아이템이 한개인 경우는 자동으로 Copy가 되게 한다.
			if(show_item_list.size() == 1) {
				// Only media_state 0 and 3 set byte 2. For any other state, copy_buffer keeps
				// whatever byte 2 the last copy left, because the buffer is a field shared between
				// calls.
				switch(MainView.media_state) {
				case 0:
					copy_buffer[2] = 0x10;
					break;
				case 3:
					copy_buffer[2] = 0x40;
					break;
				}
				// Byte 3 stays as it was if the label matches none of USB1, USB2 or SD.
				if(show_item_list.get(0).equals("USB1")) {
					copy_buffer[3] = 0x40;
				} else if(show_item_list.get(0).equals("USB2")) {
					copy_buffer[3] = 0x41;
				} else if(show_item_list.get(0).equals("SD")) {
					copy_buffer[3] = 0x30;
				}
				copy_buffer[0] = 0x01; //0x01 : file copy
				//copy command를 보낸다.
				SendMessage(0x00, 0x11, 4, copy_buffer);
			} else if(show_item_list.size() > 1) {
				mCopyLocationDialog = new Dialog(this);
				mCopyLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mCopyLocationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				// show() comes before setContentView, and the views are looked up only after the
				// content is set. findViewById returns null until then.
				mCopyLocationDialog.show();
				mCopyLocationDialog.setContentView(R.layout.new_copy_location_dialog);
				mCopyLocationDialog.setCanceledOnTouchOutside(false);
				
				LinearLayout wMainLayout = (LinearLayout)mCopyLocationDialog.findViewById(R.id.copy_location_dialog);
				FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
				int wResult = 0;
				if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
					// A fixed size from the layout is scaled by mDisplayRatioDP and rounded to
					// nearest. For example, 300 * 1.5 + 0.5 = 450.5 truncates to 450. This needs
					// mDisplayRatioDP set first, because at 0.0 the result is 0. MATCH_PARENT and
					// WRAP_CONTENT are negative flags and are left unscaled.
					wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
					wParam.width = wResult;
				}
				if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
					wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
					wParam.height = wResult;
				}
				wMainLayout.setLayoutParams(wParam);
				allResizingView((ViewGroup)wMainLayout);
				setDefaultTypeface((ViewGroup)wMainLayout);
				// The dialog id is pushed onto Showing_Dialog_ID, and the dismiss listener passes
				// the same id, 31, to Dismiss_Dialog. The array has 10 slots and the index is
				// incremented before the write, so slot 0 is never filled.
				Showing_Dialog_Index++;
				Showing_Dialog_ID[Showing_Dialog_Index] = 31;
				
				ListView wCopyList = (ListView)mCopyLocationDialog.findViewById(R.id.copy_location_dialog_body_list);
				// Enable holds one flag per row of show_item_list, matched by index. A row is
				// selectable only when its Storage_State entry is 2 or more. Index 2 goes with
				// USB1, index 3 with USB2 and index 1 with SD.
				Enable = new boolean[show_item_list.size()];
				for(i = 0; i < show_item_list.size(); i++) {
					if(show_item_list.get(i).equals("USB1")) {
						if(MainView.Storage_State[2] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					} else if(show_item_list.get(i).equals("USB2")) {
						if(MainView.Storage_State[3] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					} else if(show_item_list.get(i).equals("SD")) {
						if(MainView.Storage_State[1] >= 2) {
							Enable[i] = true;
						} else {
							Enable[i] = false;
						}
					}
					if(D) Log.i("UI_test", "test : " + Enable[i]);
				}
				// When only one of USB1 and USB2 is present, its row is relabelled "USB". Enable
				// was already filled from the original labels, so its flags still line up by
				// position. The Done handler maps "USB" back to a port by checking xMedia[3]
				// before xMedia[4].
				if(!MainView.xMedia[3] || !MainView.xMedia[4]) {
					for(i = 0; i < show_item_list.size(); i++) {
						if(show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")) {
							show_item_list.remove(i);
							show_item_list.add(i, "USB");
						}
					}
				}
				mStorageSelectListAdapter = new New_Storage_Select_ListAdapter(this, R.layout.new_dialog_default_item, show_item_list);
				wCopyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				wCopyList.setAdapter(mStorageSelectListAdapter);
				// select_item is reset on each open so a position from an earlier, longer list is
				// not used. The first row starts checked.
				select_item = 0;
				wCopyList.setItemChecked(select_item, true);
				wCopyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long arg3) {
						// Only the chosen position is stored here. Whether it is allowed is
						// decided when Done is pressed.
						select_item = position;
						Vibration();
						mStorageSelectListAdapter.notifyDataSetChanged();
					}
				});
				
				Button wDoneBt = (Button)mCopyLocationDialog.findViewById(R.id.bt_done);
				wDoneBt.setTypeface(mTypefaceLight);
				wDoneBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the chosen row is disabled, the dialog still closes but no copy
						// command is sent.
						if(Enable.length > 0) {
							if(Enable[select_item]){
								switch(MainView.media_state) {
								case 0:
									copy_buffer[2] = 0x10;
									break;
								case 3:
									copy_buffer[2] = 0x40;
									break;
								}
								//USB1, USB2, USB, SD로 구분해서 데이터를 보낸다.
								if(show_item_list.get(select_item).equals("USB1")) {
									copy_buffer[3] = 0x40;
								} else if(show_item_list.get(select_item).equals("USB2")) {
									copy_buffer[3] = 0x41;
								} else if(show_item_list.get(select_item).equals("SD")) {
									copy_buffer[3] = 0x30;
								} else if(show_item_list.get(select_item).equals("USB")) {
									if(MainView.xMedia[3]) {
										copy_buffer[3] = 0x40;
									} else if(MainView.xMedia[4]) {
										copy_buffer[3] = 0x41;
									}
								} 
								// Byte 0 is written last. Bytes 2 and 3 may still hold values from
								// an earlier copy when media_state or the label does not match.
								copy_buffer[0] = 0x01; //0x01 : file copy
								//Copy Command를 보낸다.
								SendMessage(0x00, 0x11, 4, copy_buffer);
							}							
						}
						Vibration();
						mCopyLocationDialog.dismiss();
					}
				});
				
				Button wCancelBt = (Button)mCopyLocationDialog.findViewById(R.id.bt_cancel);
				wCancelBt.setTypeface(mTypefaceLight);
				wCancelBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibration();
						// The isShowing check makes a repeated tap, or a tap after the dialog has
						// already closed, do nothing.
						if(mCopyLocationDialog != null && mCopyLocationDialog.isShowing()) {
							mCopyLocationDialog.dismiss();
						}
					}
				});
				
				mCopyLocationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Dismiss_Dialog(31);
					}
				});
			}
		}
	}
	
	/**
	 * 파일카피Dialog
	 */
	private void New_Copying_Dialog() {
		if(mCopyingDialog == null || !mCopyingDialog.isShowing()) {
			mCopyingDialog = new Dialog(this);
			mCopyingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCopyingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mCopyingDialog.show();
			mCopyingDialog.setContentView(R.layout.new_copying_dialog);
			mCopyingDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mCopyingDialog.findViewById(R.id.copying_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 23;
			
			// Dialog_Data_init set to false lets a rebuilt dialog resume from the current
			// progress_value. The flag is then set back to true, so the next fresh open starts at
			// 0.
			if(Dialog_Data_init) {
				progress_value = 0;
			} else {
				Dialog_Data_init = true;
			}
			ProgressBar wCopyProgress = (ProgressBar)mCopyingDialog.findViewById(R.id.copying_progress);
			// Progress runs from 0 to 100, so progress_value is read as a percentage.
			wCopyProgress.setMax(100);
			wCopyProgress.setProgress(progress_value);
			
			TextView wCopyStateText = (TextView)mCopyingDialog.findViewById(R.id.copying_text);
			wCopyStateText.setTypeface(mTypefaceLight);
			
			TextView wCopySongText = (TextView)mCopyingDialog.findViewById(R.id.copying_song_text);
			wCopySongText.setTypeface(mTypefaceLight);
			
			Button wCancelBt = (Button)mCopyingDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new buffer is built for the stop command so the shared copy_buffer is left
					// untouched.
					byte[] buffer = new byte[4];
					//Copy Stop Command를 보낸다.
					SendMessage(0x00, 0x11, 4, buffer);
					// The dialog stays open after Cancel. It closes only through dismissal
					// elsewhere, which then calls Dismiss_Dialog(23).
					Vibration();
				}
			});
						
			// Returning true consumes every key, including Back. Together with
			// setCanceledOnTouchOutside(false), the user cannot close this dialog except through
			// Cancel.
			mCopyingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {
					return true;
				}
			});
			
			mCopyingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(23);
				}
			});
		}
	}
	
	private void New_Copy_Complete_Dialog() {
		if(mCopyCompleteDialog == null || !mCopyCompleteDialog.isShowing()) {
			mCopyCompleteDialog = new Dialog(this);
			mCopyCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCopyCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mCopyCompleteDialog.show();
			mCopyCompleteDialog.setContentView(R.layout.new_copy_complete_dialog);
			mCopyCompleteDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mCopyCompleteDialog.findViewById(R.id.copy_complete_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 24;
			
			// A single 3-second timer fires once, since the tick interval equals the total time.
			// It closes the completion dialog if OK has not already done so.
			CountDownTimer Dialog_Show_Delay = new CountDownTimer(3000,3000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				
				@Override
				public void onFinish() {
					// The check is needed because OK may already have dismissed the dialog, or a
					// newer instance may be showing.
					if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing()) {
						mCopyCompleteDialog.dismiss();
					}
				}
			};
			Dialog_Show_Delay.start();
			
			Button wOkBt = (Button)mCopyCompleteDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mCopyCompleteDialog != null && mCopyCompleteDialog.isShowing()) {
						mCopyCompleteDialog.dismiss();
					}
				}
			});
			
			// Dismiss_Dialog(24) runs once per dismissal, whether it comes from the timer or from
			// OK.
			mCopyCompleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(24);
				}
			});
		}
	}
	
	/**
	 * 파워오프 알림 다이얼로그
	 */
	private void New_Sleep_Power_Off_Dialog() {
		// A new dialog is built only when none is showing, so repeated power-off notices do not
		// stack.
		if(mSleepPowerOffDialog == null || !mSleepPowerOffDialog.isShowing()) {
			mSleepPowerOffDialog = new Dialog(this);
			mSleepPowerOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepPowerOffDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSleepPowerOffDialog.show();
			mSleepPowerOffDialog.setContentView(R.layout.new_sleep_poweroff_dialog);
			mSleepPowerOffDialog.setCanceledOnTouchOutside(false);
			
			LinearLayout wMainLayout = (LinearLayout)mSleepPowerOffDialog.findViewById(R.id.sleep_poweroff_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
			int wResult = 0;
			if(wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}
			if(wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int)((float)wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams(wParam);
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);
			
			Showing_Dialog_Index++;
			// 26 is pushed here and the same id is released in onDismiss, so these two values must
			// stay equal.
			Showing_Dialog_ID[Showing_Dialog_Index] = 26;
			
			Button wOkBt = (Button)mSleepPowerOffDialog.findViewById(R.id.bt_ok);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mSleepPowerOffDialog != null && mSleepPowerOffDialog.isShowing()) {
						mSleepPowerOffDialog.dismiss();
					}
				}
			});
			
			mSleepPowerOffDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Dismiss_Dialog(26);
				}
			});
		}
	}

}
