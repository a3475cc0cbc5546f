package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener{

	public static Context mContext;

	int i;

	private MainView sv;
	
	int screen_orientation = 0;// 0 : portrait.. 1 : landscape..
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	boolean Dialog_Data_init = true;
	
	Dialog mSoundEffectDialog = null;

	int select_item;
	
	List<SoundEffectInfo> mSoundEffectList = new ArrayList<SoundEffectInfo>();

	
	List<SoundEffectInfo> mCurSoundEffectList = new ArrayList<SoundEffectInfo>();
	int mCurSoundEffectBackUpIndex = -1;

	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false;

	boolean D = false;

	float mDisplayRatioDP = 0.0f;

	private Typeface mTypefaceLight = null;

	SoundEffect_Dialog_ListAdapter mSoundEffectListAdapter;

	ListView mSoundEffectListView;

	float mPopupListViewPortMaxHeightDp;
	float mPopupListViewLandMaxHeightDp;

	private void Sound_Effect_Dialog(){
		
		// A dialog that is already showing is kept, so repeated calls do not stack copies.
		if (null != mSoundEffectDialog && mSoundEffectDialog.isShowing()){
			return;
		}
		
		mSoundEffectDialog = new Dialog(this);
		mSoundEffectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSoundEffectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setContentView comes after show(), and the layout views are looked up only after that.
		mSoundEffectDialog.show();
		mSoundEffectDialog.setContentView(R.layout.sound_effect_dialog);
		mSoundEffectDialog.setCanceledOnTouchOutside(false); // 터치로 비활성화 하지 않게
				
		//resizing
		LinearLayout wMainLayout = ((LinearLayout) mSoundEffectDialog.findViewById(R.id.sound_effect_dialog));
		FrameLayout.LayoutParams wMainLayoutParam = ((FrameLayout.LayoutParams) wMainLayout.getLayoutParams());
		if (wMainLayoutParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wMainLayoutParam.width != ViewGroup.LayoutParams.WRAP_CONTENT){
			// Fixed layout sizes are scaled by mDisplayRatioDP and rounded to the nearest pixel.
			// For example, 300 × 1.5 + 0.5 gives 450. MATCH_PARENT and WRAP_CONTENT are negative
			// flags, so they are left unscaled.
			int wResult = (int) (((wMainLayoutParam.width * mDisplayRatioDP) + 0.5f));
			wMainLayoutParam.width = wResult;
		}
		if (wMainLayoutParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wMainLayoutParam.height != ViewGroup.LayoutParams.WRAP_CONTENT){
			int wResult = (int) (((wMainLayoutParam.height * mDisplayRatioDP) + 0.5f));
			wMainLayoutParam.height = wResult;
		}
		wMainLayout.setLayoutParams(wMainLayoutParam);
		allResizingView(wMainLayout);
		setDefaultTypeface(wMainLayout);

		// Pushes this dialog's ID onto the showing stack. The matching Dismiss_Dialog(33) runs in
		// onDismiss.
		Showing_Dialog_Index++;
		Showing_Dialog_ID[Showing_Dialog_Index] = 33;

		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(wDisplayMetrics);
		float wDensity = wDisplayMetrics.density;
		
			
		mSoundEffectListView = (ListView)mSoundEffectDialog.findViewById(R.id.sound_effect_dialog_body_list);
		
		//adapt current soundeffect
		mCurSoundEffectList.clear();
		SoundEffectInfo wTempUserEq = new SoundEffectInfo("", 0);
		
		// mSupportedSoundEffectList and mSoundEffectList are matched by position, so
		// mSoundEffectList must have at least as many entries.
		for(i = 0 ; i < sv.mSupportedSoundEffectList.length ; i++){
			if(sv.mSupportedSoundEffectList[i] == true){
				// User EQ (49) is held back and added as the last row. That keeps it at the bottom
				// whatever its position in the source list.
				if(mSoundEffectList.get(i).getIndex() == 49){ //User EQ(49) 제외
					wTempUserEq.setName(mSoundEffectList.get(i).getName());
					wTempUserEq.setIndex(mSoundEffectList.get(i).getIndex());
				}else{
					mCurSoundEffectList.add(mSoundEffectList.get(i));		
				}
				if(D) Log.i("UI_test", "eq " + i + " : " + mSoundEffectList.get(i).getName());	
				if(D) Log.i("UI_test", "eq idx" + i + " : " + mSoundEffectList.get(i).getIndex());
			}
		}
		
		//UserEQ는 나중에 넣어줌
		if(!wTempUserEq.getName().isEmpty()){
			mCurSoundEffectList.add(wTempUserEq);
		}
		
		mSoundEffectListAdapter = new SoundEffect_Dialog_ListAdapter(
		      			 this, 
		      			 R.layout.new_dialog_default_item,
		     			 mCurSoundEffectList);
		
		// When Dialog_Data_init is false, the earlier select_item and backup index are reused
		// instead of being read from sv. The flag is then reset, so that reuse lasts for one
		// rebuild only.
		if(Dialog_Data_init){
			select_item = -1;
			mCurSoundEffectBackUpIndex = -1;
			for(i = 0 ; i < mCurSoundEffectList.size() ; i++){
				if(sv.mCurSoundEffectIndex == mCurSoundEffectList.get(i).getIndex()){
					select_item =  i;
					mCurSoundEffectBackUpIndex = mCurSoundEffectList.get(i).getIndex();
				}
			}
		}else{
			Dialog_Data_init = true;	
		}
		
		//resizing listview height
		if(screen_orientation == 0){
			// Portrait caps the list height at 5 or more rows, while landscape caps it at 4 or
			// more. Shorter lists wrap their content. For example, 200 dp × density 2.0 gives 400
			// px.
			if(mCurSoundEffectList.size() >= 5){
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = (int) ((mPopupListViewPortMaxHeightDp)*(wDensity));	
				mSoundEffectListView.setLayoutParams(wParam);
			}else{
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;				
				mSoundEffectListView.setLayoutParams(wParam);
			}
		}else{
			if(mCurSoundEffectList.size() >= 4){
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = (int) ((mPopupListViewLandMaxHeightDp)*(wDensity));	
				mSoundEffectListView.setLayoutParams(wParam);
			}else{
				LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) mSoundEffectListView.getLayoutParams();
				wParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;				
				mSoundEffectListView.setLayoutParams(wParam);
			}
		}
		resizingView(mSoundEffectListView);
		
		//select item background color
		mSoundEffectListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mSoundEffectListView.setAdapter(mSoundEffectListAdapter);
		
		// If the current effect is not in the list, the first row is checked and select_item
		// becomes 0. OK then sends that row's index.
		if(select_item == -1){
			mSoundEffectListView.setItemChecked(0, true);
			select_item = 0;
		}else{
			mSoundEffectListView.setItemChecked(select_item, true);
			mSoundEffectListView.setSelectionFromTop(select_item, 0);	
		}
		
		mSoundEffectListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
    			// Every click sends the chosen effect right away to preview it. The value is only
    			// kept if OK is pressed afterwards.
    			select_item = position;
    			Vibration();
    			mSoundEffectListAdapter.notifyDataSetChanged();
    			
				// Byte 0 is 0x00, which marks setting data. Byte 1 holds the effect index, which
				// is cast to a byte.
				byte[] wSendData = new byte[2];
				wSendData[0] = (byte) 0x00; //setting data
				wSendData[1] = (byte) mCurSoundEffectList.get(select_item).getIndex();
				SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);
				
				//userEQ 클릭시 다이얼로그 띄움
				if(mCurSoundEffectList.get(select_item).getIndex() == 49){ //userEQ
					User_Eq_Dialog();
				}
    		}
        });
				
		Button wOkBt = (Button)mSoundEffectDialog.findViewById(R.id.bt_ok);
		wOkBt.setTypeface(mTypefaceLight);
		wOkBt.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View v) {
				Vibration();
	            // This is set before dismiss() so that onDismiss skips the rollback.
	            mIsOkProcess = true;
				byte[] wSendData = new byte[2];
				wSendData[0] = (byte) 0x00; //setting data
				wSendData[1] = (byte) mCurSoundEffectList.get(select_item).getIndex();
				SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);
				if(null != mSoundEffectDialog){
					mSoundEffectDialog.dismiss();
				}
			}			
		});
		
		Button wCancelBt = (Button)mSoundEffectDialog.findViewById(R.id.bt_cancel);
		wCancelBt.setTypeface(mTypefaceLight);
		wCancelBt.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View v) {
				Vibration();
				if(null != mSoundEffectDialog){
					mSoundEffectDialog.dismiss();
				}
			}			
		});
		
		mSoundEffectDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface arg0) { //UI에서만 설정값 보냄
	            // Dismissal is treated as a rollback unless OK was pressed or the dialog is being
	            // rebuilt. The flags are cleared here, so each one covers only a single dismissal.
	            if(mIsNeedRemakeDialog || mIsOkProcess){	//재생성 또는 OK 처리시 이전 값 복원하지 않음
	            		mIsNeedRemakeDialog = false;
	            		mIsOkProcess = false;
	            }else{
		            byte[] wSendData = new byte[2];
					wSendData[0] = (byte) 0x00; //setting data
					// Sends back the effect index that was active when the dialog was built.
					// Clicking an item already sends that effect, so the device has to be told to
					// revert.
					wSendData[1] = (byte) mCurSoundEffectBackUpIndex;
					SendMessage(sv.Get_Major_Type(), 31, 2, wSendData);	
	            }
				Dismiss_Dialog(33);
			}
		});
	}
}
