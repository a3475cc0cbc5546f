package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment, DragListener, DropListener{

	boolean D = false;

	float mDisplayRatioDP=0f; // 기준 Display Size에서 Device Display Size의 비율

	private MainView sv;
	
	private Typeface mTypefaceLight  = null;
	
	/* for Dialog coles ********************************************/
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;

	boolean Dialog_Data_init = true;
	int select_item = 0;
	List<String> Preset_Item_Name = new ArrayList<String>();

	Dialog              mPresetListDialog;
	Preset_ListAdapter  preset_list_adapter;
	Button              mAllClearBt;
	RelativeLayout      mPresetBtLayout;
	RelativeLayout      mNoPresetBtLayout;
	TextView            mNoPresetText;
	
    private void New_Preset_List_Dialog(){
    	FrameLayout.LayoutParams wParam;
    	int wResult;
    	RelativeLayout wMainLayout;
    	Button wOkBt;

		// Only one preset list dialog is built at a time; a call while it is showing does nothing,
		// so listeners and views are never attached twice.
		if(mPresetListDialog == null || !mPresetListDialog.isShowing()) {
			mPresetListDialog = new Dialog(this);

			mPresetListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mPresetListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The dialog is shown before setContentView, and every view lookup below depends on
			// that content having been set.
			mPresetListDialog.show();

			mPresetListDialog.setContentView(R.layout.new_preset_list_dialog);
			mPresetListDialog.setCanceledOnTouchOutside(false);
			
			wMainLayout = (RelativeLayout) mPresetListDialog.findViewById( R.id.preset_list_dialog );
			wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			
			if( wParam.width != LayoutParams.MATCH_PARENT &&
					wParam.width != LayoutParams.WRAP_CONTENT ) {
				
				// A fixed pixel size is scaled by the display ratio and rounded to nearest; for
				// example a width of 600 with ratio 1.5 gives (int)(900.5) = 900. MATCH_PARENT and
				// WRAP_CONTENT are negative flags and are left unscaled.
				wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);

				wParam.width = wResult;
			}

			if( wParam.height != LayoutParams.MATCH_PARENT &&
					wParam.height != LayoutParams.WRAP_CONTENT ) {

				wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);

				wParam.height = wResult;
			}
			wMainLayout.setLayoutParams( wParam );
			
			allResizingView((ViewGroup)wMainLayout);
			setDefaultTypeface((ViewGroup)wMainLayout);

			mAllClearBt  = (Button) mPresetListDialog.findViewById(R.id.bt_clear);
			mPresetBtLayout = (RelativeLayout) mPresetListDialog.findViewById(R.id.preset_list_dialog_bt_layout);
			mNoPresetBtLayout = (RelativeLayout) mPresetListDialog.findViewById(R.id.preset_list_dialog_bt_layout_nopreset);
			mNoPresetText = (TextView) mPresetListDialog.findViewById(R.id.nopreset_dialog_content);
			
			if(sv != null) {
				sv.presetlist_dialog_isShowing = true;
			}
			// The index is incremented before the write, so slot 0 of Showing_Dialog_ID is never
			// filled and the array holds at most nine open dialogs before indexing past its end.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 20; // preset list dialog ID

			// When Dialog_Data_init is true, all cached preset names and indices are cleared and a
			// fresh list is requested from the device. The else branch reuses the cached names
			// once and resets the flag, so the next opening requests again.
			if(Dialog_Data_init){

				mAllClearBt.setVisibility(View.VISIBLE);
				mPresetBtLayout.setVisibility(View.GONE);
				mNoPresetBtLayout.setVisibility(View.VISIBLE);
				mNoPresetText.setVisibility(View.VISIBLE);
				
				MainView.Preset_Item_Name.clear();
				sv.Preset_Item_Index.clear();
				Preset_Item_Name.clear();

				// A value of -1 marks that no row is selected yet.
				select_item = -1;

				//Display Preset List
				SendMessage(sv.Get_Major_Type(), 50, 1); // start preset list request

			}


			else{
				Dialog_Data_init = true;
				if(Preset_Item_Name.size() > 0){
					mAllClearBt.setVisibility(View.VISIBLE);
					mNoPresetBtLayout.setVisibility(View.GONE);
					mNoPresetText.setVisibility(View.GONE);
					mPresetBtLayout.setVisibility(View.VISIBLE);
				} else {
					mAllClearBt.setVisibility(View.VISIBLE);
					mPresetBtLayout.setVisibility(View.GONE);
					mNoPresetBtLayout.setVisibility(View.VISIBLE);
					mNoPresetText.setVisibility(View.VISIBLE);
				}
			}

			preset_list_adapter = new Preset_ListAdapter(NewMainControll.this, R.layout.new_dialog_default_item, Preset_Item_Name);

			if(D) Log.e("BTRemote","MainControl : Preset_List_Dialog() => Preset_Item_Name.size : "+Preset_Item_Name.size());
			if(Preset_Item_Name.size()> 0){
				for(String name : Preset_Item_Name){
					if(D) Log.e("BTRemote","MainControl : Preset_List_Dialog() => name : "+name);
				}
			}

			preset_list_adapter.notifyDataSetChanged();

			ListView wPresetList = (ListView) mPresetListDialog.findViewById(R.id.preset_list_dialog_body_list);

			wPresetList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			wPresetList.setAdapter(preset_list_adapter);

			wPresetList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					Button wOkBt = (Button) mPresetListDialog.findViewById(R.id.bt_ok);
					select_item = position;

					Vibration();
					preset_list_adapter.notifyDataSetChanged();

					// The click position is never negative, so in practice only the enabled branch
					// runs. The alpha animation with fill-after keeps the button dimmed or fully
					// opaque.
					if(select_item < 0){
						AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
						alphaUp.setFillAfter(true);
						wOkBt.startAnimation(alphaUp);
						wOkBt.setEnabled(false);
					}else{
						AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
						alphaUp.setFillAfter(true);
						wOkBt.startAnimation(alphaUp);
						wOkBt.setEnabled(true);
					}
				}
			});


			mAllClearBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					New_Preset_Delete_Dialog();
					mPresetListDialog.dismiss();
				}
			});

			wOkBt = (Button) mPresetListDialog.findViewById(R.id.bt_ok);

			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int PresetIndex;
					// select_item indexes sv.Preset_Item_Index, so it must be a valid row here.
					// Only the low six bits of the parsed index are sent, giving a range of 0 to
					// 63.
					PresetIndex = Integer.parseInt(sv.Preset_Item_Index.get(select_item)) & 0x00003F;

					SendMessage(sv.Get_Major_Type(), 56, PresetIndex); // select preset

					// Selecting a preset clears the add-to-preset mode before the dialog closes.
					MainView.flag_add_to_preset_list = false;

					Vibration();
					mPresetListDialog.dismiss();
				}
			});

			Button wCancelBt = (Button) mPresetListDialog.findViewById(R.id.bt_cancel);

			wCancelBt.setTypeface(mTypefaceLight);
			
			Button wOkNoPreset = (Button) mPresetListDialog.findViewById(R.id.bt_ok_nopreset);
			wOkNoPreset.setTypeface(mTypefaceLight);

			OnClickListener wCancelClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					if(mPresetListDialog != null)
						mPresetListDialog.dismiss();
				}
			};

			wCancelBt.setOnClickListener(wCancelClickListener);
			wOkNoPreset.setOnClickListener(wCancelClickListener);

			// Every way out of the dialog, whether OK, Cancel, All Clear or the no-preset OK, ends
			// here. So the stop request, the timer teardown and the removal of dialog ID 20 run
			// exactly once per dismissal.
			mPresetListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// sv is dereferenced here before the null check below.
					SendMessage(sv.Get_Major_Type(), 50, 2); // stop preset list request

					if(sv != null) {
						sv.last_input_index = null;
						sv.Timer_Destory(8);
						sv.presetlist_dialog_isShowing = false;
					}

					Dismiss_Dialog(20);
				}
			});

		}
    }

}
