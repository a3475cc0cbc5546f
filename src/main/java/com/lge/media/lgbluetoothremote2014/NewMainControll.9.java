package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener, SelectSongDndListView.DropListener{
	public static Context mContext;
	int screen_orientation = Configuration.ORIENTATION_UNDEFINED;
	
	int i;
	private Typeface mTypefaceLight = null;

	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	boolean Dialog_Data_init = true;
	
	Dialog  mCreatePlayListDialog;
	String mTempCreatePlayListName = "";
	boolean mEditFlagCreatePlayListName = false;
	EditText mCreatePlayListEditText;
	boolean mIsSelectSongAllSongDisplay = false;
	boolean mCreatePlayListSuccessFlag = false;

	float mDisplayRatioDP = (float) 0.0;
	float mDensity = 0;
	int mPlaylistCreateDialogHeightLsDp ;
	

	boolean D = false;
	
	private void New_Create_PlayList_Dialog(){
		
		// A new dialog is built only when none exists or the old one is hidden, so calling this
		// again while it is showing does nothing.
		if(mCreatePlayListDialog == null || mCreatePlayListDialog.isShowing() == false){
			
			mCreatePlayListDialog = new Dialog(this);
			mCreatePlayListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mCreatePlayListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The dialog is shown before setContentView, and the views are looked up only after
			// the content is set.
			mCreatePlayListDialog.show();
			mCreatePlayListDialog.setContentView(R.layout.new_create_playlist_dialog);
			mCreatePlayListDialog.setCanceledOnTouchOutside(false);
			 
			LinearLayout wMainLayout = (LinearLayout) mCreatePlayListDialog.findViewById(R.id.create_playlist_dialog);

			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();	
			int wResult ;
			// MATCH_PARENT and WRAP_CONTENT are negative constants and must not be scaled. A fixed
			// width of 600 with a ratio of 0.5 becomes (int)(300 + 0.5) = 300.
			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width *mDisplayRatioDP + 0.5f);
				wParam.width = wResult ; 
			}
			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height *mDisplayRatioDP + 0.5f);
				wParam.height = wResult;
			}
			
			if (MainView.option_maximize == false && screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				DisplayMetrics wDisplayMetrics = new DisplayMetrics();
				((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
	
			    int wDeviceWidth = wDisplayMetrics.widthPixels;
			    // This centers the layout horizontally: a 1080 px screen and an 800 px width give
			    // a margin of 140. A layout wider than the screen gives a negative margin.
			    wParam.leftMargin = (wDeviceWidth - wParam.width)/2;
			}
				

			wMainLayout.setLayoutParams(wParam);
		
			if ( screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				mCreatePlayListDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			}
			
	
			allResizingView(wMainLayout);
			setDefaultTypeface(wMainLayout);

			// The index is raised before the write, so slot 0 is never used and the 10-slot array
			// holds at most 9 open dialogs. The ID 13 is the one passed to Dismiss_Dialog(13) when
			// this dialog closes.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 13;
			
			if ( screen_orientation == Configuration.ORIENTATION_PORTRAIT){
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	            lp.copyFrom(mCreatePlayListDialog.getWindow().getAttributes());
	            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	            // The height is dp times density times ratio: 300 dp at density 3 and ratio 0.5
	            // gives 450 px.
	            lp.height = (int) (mPlaylistCreateDialogHeightLsDp * mDensity * mDisplayRatioDP);
	            
				// The dialog is shown again before the new window attributes are applied.
				mCreatePlayListDialog.show();
	            mCreatePlayListDialog.getWindow().setAttributes(lp);
			
			}

			mCreatePlayListEditText = (EditText)mCreatePlayListDialog.findViewById(R.id.edit_playlist_name);
			mCreatePlayListEditText.requestFocus();
			
			// The keyboard is forced open 500 ms after the edit field asks for focus, not at once.
			mHandler.postDelayed(new Runnable() {
			    public void run() {
			    	InputMethodManager mgr = (InputMethodManager) NewMainControll.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    	mgr.showSoftInput(mCreatePlayListEditText, InputMethodManager.SHOW_FORCED);
			    }
			}, 500);  

			// When this is false, the text the user typed earlier is restored instead of building
			// a new default name.
			if ( Dialog_Data_init ){
				ContentResolver resolver = getContentResolver();
		        int n=1;
		        boolean wIsCheckedNewNum = false;
		        String buf;
		       
		        buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " ";
		        
		        // Find the first numbered default name that no playlist uses yet
		        while(wIsCheckedNewNum == false){
		        	buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " "+Integer.toString(n);

		        	
		        	Cursor cur = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.PlaylistsColumns.NAME + "=?", new String[] { buf }, null);
		        	
		        	// With a null cursor the loop stops at once with the number 999, without
		        	// checking whether that name is taken.
		        	if(cur == null){
		        		
		        		if ( D == true)
		        			Log.i("UI_test", "cursor error!");
		        		buf = getResources().getString(R.string.create_playlist_dialog_default_name) + " 999";
		        		wIsCheckedNewNum = true;
		        	}else{
			        	cur.moveToFirst();
			        	
			        	if ( !cur.isAfterLast() ){
			        		cur.close();
			        		
					        n++;
			        	}else{
			        		cur.close();
			        		wIsCheckedNewNum = true;
			        	}
		        	}
		        }

		        mCreatePlayListEditText.setText(buf);
		        // The whole default name is selected so that typing replaces it.
		        mCreatePlayListEditText.setSelection(0, buf.length());
		        
				
		        mTempCreatePlayListName = buf;
				mEditFlagCreatePlayListName = false;
			}else{
				

				// The flag is set back so the next opening builds a fresh default name unless it
				// is cleared again.
				Dialog_Data_init = true;
				
				mCreatePlayListEditText.setText(mTempCreatePlayListName);
				
				// After a user edit the cursor goes to the end. An untouched default is fully
				// selected.
				if (mEditFlagCreatePlayListName)
					mCreatePlayListEditText.setSelection(mTempCreatePlayListName.length());
				else
					mCreatePlayListEditText.setSelection(0, mTempCreatePlayListName.length());
			}
			
			
			mCreatePlayListEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					
					if (actionId == EditorInfo.IME_ACTION_DONE) {

						Create_PlayList_Process(v);
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						
						if ( mCreatePlayListDialog != null)
							mCreatePlayListDialog.dismiss();
                    }
                    // True is returned for every editor action, so none reach the default
                    // handling.
                    return true;
                }
            });
			
			mCreatePlayListEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void afterTextChanged(Editable aEdit) {
					String wText = aEdit.toString();
					
					if ( mCreatePlayListDialog != null){
						Button wOkBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_save);
						
						// The text is stored on every change so the restore path can bring it back
						// later.
						mTempCreatePlayListName = wText;
						mEditFlagCreatePlayListName = true;
						
						// An empty name disables OK and dims it to 0.4 alpha. setFillAfter keeps
						// that alpha after the animation ends.
						if (wText.length() > 0){			
							AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);						
							wOkBt.setEnabled(true);
						}
						else{
							AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}	
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}
			});
					
	
			Button wCancelBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Vibration();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					if ( mCreatePlayListDialog != null){
						mCreatePlayListDialog.dismiss();
					}
				}
			});
			
			Button wOkBt = (Button) mCreatePlayListDialog.findViewById(R.id.bt_save);
			wOkBt.setTypeface(mTypefaceLight);
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				
					Vibration();
					
					Create_PlayList_Process((TextView)v);
					
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					if ( mCreatePlayListDialog != null){
						mCreatePlayListDialog.dismiss();
					}
					


				}

	    	    
			});
			
			mCreatePlayListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {			
					Dismiss_Dialog(13);
					
					// Only a successful creation opens the song selection dialog. The flag is not
					// cleared here.
					if (mCreatePlayListSuccessFlag) {
						mIsSelectSongAllSongDisplay = true;
						New_PlayList_Select_Song_Dialog();
					}
				}
			});
	
		}
	}

}
