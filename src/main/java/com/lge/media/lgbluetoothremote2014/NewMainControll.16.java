package com.lge.media.lgbluetoothremote2014;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{

	private void New_Sleep_Item_Dialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack copies.
		if (mSleepItemDialog == null || mSleepItemDialog.isShowing() == false) {
			mSleepItemDialog = new Dialog(NewMainControll.this);

			mSleepItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSleepItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// show() is called before setContentView so that findViewById below finds the inflated
			// layout.
			mSleepItemDialog.show();
			mSleepItemDialog.setContentView(R.layout.new_sleep_item_dialog);
			mSleepItemDialog.setCanceledOnTouchOutside(false);

			// Dialog 사이즈 조절
			LinearLayout wMainLayout = (LinearLayout) mSleepItemDialog.findViewById(R.id.sleep_item_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

			int wResult = 0;
			// Only explicit sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative flags and
			// must pass through unchanged. Adding 0.5 before the cast rounds to nearest, e.g. 300
			// * 1.5 + 0.5 gives 450.
			if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
				wParam.width = wResult;
			}

			if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}

			wMainLayout.setLayoutParams(wParam);
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// Pushes dialog id 11 onto the showing-dialog stack; Dismiss_Dialog(11) in the dismiss
			// listener is its counterpart. The array holds 10 slots, so index 10 or more throws.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 11;

			// ListView에 설정된 데이터 리스트
			List<String> wTimeItem = new ArrayList<String>();

			String[] wTimeArray = getResources().getStringArray(R.array.Sleep_Time_List);
			for (int i = 0; i < wTimeArray.length; i++) {
				wTimeItem.add(wTimeArray[i]);
			}

			mSleepItemList = (ListView) mSleepItemDialog.findViewById(R.id.sleep_item_dialog_body_list);
			mSleepTimeListAdapter = new New_Dialog_Default_ListAdapter(this, R.layout.new_dialog_default_item, wTimeItem);

			// Dialog 초기화
			if (Dialog_Data_init == true) {
				// Minute values in the same order as the rows of Sleep_Time_List; the index in
				// this table must match the list row and the cases in the OK handler.
				int[] wSleepTimeArray = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 120, 150, 180 };
				int wApprValue = 255;
				int wOffset = 0;
				// Finds the table entry closest to mTempMaxTime. The strict comparison keeps the
				// first entry on a tie, so 105 (equally near 90 and 120) snaps to 90. wApprValue
				// starts at 255, so a time more than 255 minutes from every entry leaves wOffset
				// at 0 and select_item unchanged.
				for (i = 0; i < wSleepTimeArray.length; i++) {
					int wTempVal = Math.abs(mTempMaxTime - wSleepTimeArray[i]);
					if (wApprValue > wTempVal) {
						wApprValue = wTempVal;
						wOffset = mTempMaxTime - wSleepTimeArray[i];
					}
				}

				if (D) Log.i("UI_test", "ans : " + mTempMaxTime + wOffset);

				// Maps the snapped minute value to its row index; mTempMaxTime minus the
				// nearest-entry offset is always one of the table values, so the default branch is
				// not reached from the loop above. For example mTempMaxTime 95 gives offset 5, so
				// 90 selects row 9.
				switch (mTempMaxTime - wOffset) {
				case 0:
					select_item = 0;
					break;
				case 10:
					select_item = 1;
					break;
				case 20:
					select_item = 2;
					break;
				case 30:
					select_item = 3;
					break;
				case 40:
					select_item = 4;
					break;
				case 50:
					select_item = 5;
					break;
				case 60:
					select_item = 6;
					break;
				case 70:
					select_item = 7;
					break;
				case 80:
					select_item = 8;
					break;
				case 90:
					select_item = 9;
					break;
				case 120:
					select_item = 10;
					break;
				case 150:
					select_item = 11;
					break;
				case 180:
					select_item = 12;
					break;
				default:
					break;

				}
			}
			else {
				Dialog_Data_init = true;
			}

			// ListView 셋팅
			mSleepItemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mSleepItemList.setAdapter(mSleepTimeListAdapter);
			mSleepItemList.setItemChecked(select_item, true);
			mSleepItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
					select_item = position;
					Vibration();
					mSleepTimeListAdapter.notifyDataSetChanged();
				}
			}
			);

			// OK Button 구현
			Button wDoneBt = (Button) mSleepItemDialog.findViewById(R.id.bt_done);
			wDoneBt.setTypeface(mTypefaceLight);

			wDoneBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					// Converts the chosen row back to minutes; this table must stay in step with
					// wSleepTimeArray above.
					switch (select_item) {
					case 0:
						mTempMaxTime = 0;
						break;
					case 1:
						mTempMaxTime = 10;
						break;
					case 2:
						mTempMaxTime = 20;
						break;
					case 3:
						mTempMaxTime = 30;
						break;
					case 4:
						mTempMaxTime = 40;
						break;
					case 5:
						mTempMaxTime = 50;
						break;
					case 6:
						mTempMaxTime = 60;
						break;
					case 7:
						mTempMaxTime = 70;
						break;
					case 8:
						mTempMaxTime = 80;
						break;
					case 9:
						mTempMaxTime = 90;
						break;
					case 10:
						mTempMaxTime = 120;
						break;
					case 11:
						mTempMaxTime = 150;
						break;
					case 12:
						mTempMaxTime = 180;
						break;
					default:
						break;
					}

					sv.mSleepDisplayType = 1;
					// Set before updateSleepDialog and dismiss so the dismiss listener keeps the
					// new mTempMaxTime instead of reverting it.
					mIsOkProcess = true;
					updateSleepDialog();

					if (mSleepItemDialog != null) mSleepItemDialog.dismiss();
				}
			}
			);

			// Cancel Button 구현
			Button wCancelBt = (Button) mSleepItemDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);

			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if (mSleepItemDialog != null) mSleepItemDialog.dismiss();
				}
			}
			);

			// Dialog Dismiss override
			mSleepItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// An OK press or a pending remake keeps mTempMaxTime; any other dismiss, such
					// as Cancel, restores it from mMaxTime. Both flags are cleared here so the
					// next dismiss starts fresh.
					if (mIsNeedRemakeDialog == true || mIsOkProcess == true) {
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					}
					else {
						mTempMaxTime = mMaxTime;
					}

					Dismiss_Dialog(11);
				}
			}
			);
		}
	}

	/* Rec Dialog about copy */
	boolean[] Enable;
	int i;
	Dialog mRecDialog;
	New_Storage_Select_ListAdapter mStorageSelectListAdapter;

	//
	// Destination 구현
	//
	List<String> show_item_list = new ArrayList<String>();

	private void New_Rec_Dialog() {
		if (D) Log.i("BTRemote", "*************************************************");
		if (D) Log.i("BTRemote", "MainControl : Rec_Dialog()");
		if (D) Log.i("BTRemote", "*************************************************");

		if (mRecDialog == null || mRecDialog.isShowing() == false) {
			byte[] rec_buffer = new byte[3];
			String[] media_item = getResources().getStringArray(R.array.Media_Mode_List);

			// While recording, rec_buffer[0] = 0 sends a stop with the current media or radio
			// state in byte 1. For any other state, byte 1 stays 0.
			if (MainView.rec_state == true) {
				rec_buffer[0] = 0;
				if (MainView.state == 91) {
					rec_buffer[1] = (byte) MainView.media_state;
				}
				else if (MainView.state == 92) {
					rec_buffer[1] = (byte) MainView.radio_state;
				}
				SendMessage(0, 16, 3, rec_buffer);
			}
			else {
				// Counts storages whose state is 2 or more, the level this code treats as writable
				// for recording.
				int WritableStorageCount = 0;

				//Storage Count check
				if (MainView.Storage_State[1] >= 2) WritableStorageCount++;
				if (MainView.Storage_State[2] >= 2) WritableStorageCount++;
				if (MainView.Storage_State[3] >= 2) WritableStorageCount++;

				rec_buffer[0] = 1;
				rec_buffer[1] = sv.Get_Major_Type();

				if (WritableStorageCount == 0) { // 녹음 가능한 storage가 없음

					Message msg = mHandler.obtainMessage(1);
					Bundle bundle = new Bundle();
					bundle.putString("toast", getResources().getString(R.string.copy_fail_no_usb_toast_text));
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				else if (WritableStorageCount == 1) { // 녹음 가능한 storage가 하나
					if (MainView.Storage_State[1] >= 2) rec_buffer[2] = 48;
					else if (MainView.Storage_State[2] >= 2) rec_buffer[2] = 64;
					else if (MainView.Storage_State[3] >= 2) rec_buffer[2] = 65;

					SendMessage(0, 16, 3, rec_buffer);
				}
				else if (WritableStorageCount > 1) { // 녹음 가능한 storage가 둘 이상
					show_item_list.clear();

					if (MainView.xMedia[3] == true) show_item_list.add(media_item[3]); // USB
					if (MainView.xMedia[4] == true) show_item_list.add(media_item[4]); // USB2
					if (MainView.xMedia[2] == true) show_item_list.add(media_item[2]); // SD

					mRecDialog = new Dialog(NewMainControll.this);

					mRecDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mRecDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					mRecDialog.show();
					mRecDialog.setContentView(R.layout.new_copy_location_dialog);
					mRecDialog.setCanceledOnTouchOutside(false);

					// Dialog 사이즈 조절
					LinearLayout wMainLayout = (LinearLayout) mRecDialog.findViewById(R.id.copy_location_dialog);
					FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
					int wResult = 0;
					if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
						wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
						wParam.width = wResult;
					}

					if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
						wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
						wParam.height = wResult;
					}

					wMainLayout.setLayoutParams(wParam);
					allResizingView(wMainLayout);
					setDefaultTypeface(wMainLayout);

					// ListView에 설정된 데이터 리스트
					ListView wStorageList = (ListView) mRecDialog.findViewById(R.id.copy_location_dialog_body_list);

					//STORAGE STATE Check
					Enable = new boolean[show_item_list.size()];
					for (i = 0; i < show_item_list.size(); i++) {
						if (show_item_list.get(i).equals("USB1")) {
							if (MainView.Storage_State[2] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
						else if (show_item_list.get(i).equals("USB2")) {
							if (MainView.Storage_State[3] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
						else if (show_item_list.get(i).equals("SD")) {
							if (MainView.Storage_State[1] >= 2) Enable[i] = true;
							else Enable[i] = false;
						}
					}

					// When only one USB is present, its entry is shown as plain "USB". The OK
					// handler then picks 64 or 65 from xMedia.
					if (MainView.xMedia[3] == true && MainView.xMedia[4] == true) {
					}
					else {
						for (i = 0; i < show_item_list.size(); i++) {
							if (show_item_list.get(i).equals("USB1") || show_item_list.get(i).equals("USB2")) {
								show_item_list.remove(i);
								show_item_list.add(i, "USB");
							}
						}
					}

					mStorageSelectListAdapter = new New_Storage_Select_ListAdapter(this, R.layout.new_dialog_default_item, show_item_list);

					// ListView 셋팅
					wStorageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					wStorageList.setAdapter(mStorageSelectListAdapter);
					// The selection resets to the first row on every open; select_item is shared
					// with the sleep dialog.
					select_item = 0;
					wStorageList.setItemChecked(select_item, true);
					wStorageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
							select_item = position;
							Vibration();
							mStorageSelectListAdapter.notifyDataSetChanged();
						}
					}
					);

					// OK Button 구현
					Button wDoneBt = (Button) mRecDialog.findViewById(R.id.bt_done);
					wDoneBt.setTypeface(mTypefaceLight);

					wDoneBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only an enabled row sends the record command. An empty list or a
							// disabled row just closes the dialog.
							if (Enable.length > 0 && Enable[select_item] == true) {
								if (show_item_list.get(select_item).equals("USB1")) {
									rec_buffer[2] = 64;
								}
								else if (show_item_list.get(select_item).equals("USB2")) {
									rec_buffer[2] = 65;
								}
								else if (show_item_list.get(select_item).equals("SD")) {
									rec_buffer[2] = 48;
								}
								else if (show_item_list.get(select_item).equals("USB")) {
									if (MainView.xMedia[3]) {
										rec_buffer[2] = 64;
									}
									else if (MainView.xMedia[4]) {
										rec_buffer[2] = 65;
									}
								}

								SendMessage(0, 16, 3, rec_buffer);
							}

							Vibration();
							mRecDialog.dismiss();
						}
					}
					);

					// Cancel Button 구현
					Button wCancelBt = (Button) mRecDialog.findViewById(R.id.bt_cancel);
					wCancelBt.setTypeface(mTypefaceLight);
					wCancelBt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibration();
							if (mRecDialog != null && mRecDialog.isShowing() == true) mRecDialog.dismiss();
						}
					}
					);
				}
			}
		}
	}

	Dialog mSleepItemDialog;
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;

	// Dialog 초기화
	boolean Dialog_Data_init = true; // Dialog 생성시 초기화여부
	int select_item = 0;
	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false;

	ListView mSleepItemList;
	New_Dialog_Default_ListAdapter mSleepTimeListAdapter;
	private MainView sv;

	float mDisplayRatioDP = 0.0f;
	int mMaxTime = 0;
	int mTempMaxTime = 0;
	private Typeface mTypefaceLight = null;

	boolean D = false;
}
