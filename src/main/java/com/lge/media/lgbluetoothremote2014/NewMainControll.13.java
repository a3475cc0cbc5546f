package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

    private MainView sv;
    /**
     * Stack of the IDs of open dialogs; Showing_Dialog_Index is its top. The first push writes
     * slot 1.
     */
    int[] Showing_Dialog_ID = new int[10];
    int Showing_Dialog_Index = 0;

    Dialog mSoundEffectDialog;

    //====================== User Eq dialog =======================//
    Dialog mUserEqDialog;
    
    TextView mBassVal;
    TextView mMiddleVal;
    TextView mTrebleVal;
    
    ImageView mBassPrevBt;
    ImageView mBassNextBt;
    ImageView mMiddlePrevBt;
    ImageView mMiddleNextBt;
    ImageView mTreblePrevBt;
    ImageView mTrebleNextBt;
    
	/**
	 * True when the next opening should save the current band values as the Cancel restore point.
	 */
	boolean Dialog_Data_init = true;
	
	/**
	 * Band values captured when the dialog opened; sent back to the device when it is closed
	 * without OK.
	 */
	int mCurUserEqBassBackUp   = 0;
	int mCurUserEqMiddleBackUp = 0;
	int mCurUserEqTrebleBackUp = 0;
	
	/**
	 * When true, a dismiss is part of rebuilding the dialog and must not restore the backed-up
	 * values.
	 */
	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false; 
	
	float mDisplayRatioDP = 0;
	
	private Typeface mTypefaceLight = null; 
	
	// Shows the user equalizer dialog; the values are restored on dismiss unless OK was pressed.
	 private void User_Eq_Dialog(){
	    	
	    	if(mUserEqDialog == null || mUserEqDialog.isShowing() == false){
	    		
		     	mUserEqDialog = new Dialog(this);
		     	mUserEqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     	mUserEqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		     	// show() comes before setContentView and findViewById so the window exists and the
		     	// layout's views can be looked up.
		     	mUserEqDialog.show();

		     	mUserEqDialog.setContentView(R.layout.user_eq_dialog);
		     	mUserEqDialog.setCanceledOnTouchOutside(false);
		     	
		     	LinearLayout wMainLayout = (LinearLayout)mUserEqDialog.findViewById(R.id.user_eq_dialog);
		   
		    	FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
		    	
		    	// Fixed sizes in the layout are scaled by mDisplayRatioDP and rounded to the
		    	// nearest pixel, e.g. 300 * 1.5 + 0.5 = 450. The FILL_PARENT and WRAP_CONTENT
		    	// markers are negative sentinels and must not be scaled.
		    	if(wParam.width != FrameLayout.LayoutParams.FILL_PARENT && wParam.width != FrameLayout.LayoutParams.WRAP_CONTENT){
		    		wParam.width = (int) ((wParam.width*mDisplayRatioDP) + 0.5F);
		    	}

				if(wParam.height != FrameLayout.LayoutParams.FILL_PARENT && wParam.height != FrameLayout.LayoutParams.WRAP_CONTENT){
					wParam.height = (int) ((wParam.height*mDisplayRatioDP) + 0.5F);
		    	}
				
				wMainLayout.setLayoutParams(wParam);
				
				allResizingView(wMainLayout);
				
				setDefaultTypeface(wMainLayout);
				
				TextView wBassTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_bass_title);
				wBassTitle.setTypeface(mTypefaceLight);
				
				TextView wMidTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_middle_title);
				wMidTitle.setTypeface(mTypefaceLight);
				
				TextView wTrebleTitle = (TextView)mUserEqDialog.findViewById(R.id.user_eq_treble_title);
				wTrebleTitle.setTypeface(mTypefaceLight);
		    	
		    	// Pushes dialog ID 34 onto the open-dialog stack. The array holds 10 entries and
		    	// slot 0 is never written by this push. Dismiss_Dialog(34) on dismiss is the
		    	// matching pop.
		    	Showing_Dialog_Index ++;
		    	
		    	Showing_Dialog_ID[Showing_Dialog_Index] = 34;
		    	
		   		// Dialog_Data_init false means the dialog is being rebuilt while editing; the
		   		// backups from the first opening are kept so Cancel can still restore those
		   		// values, and the flag is reset for the next opening.
		   		if(Dialog_Data_init){
		   			
		   			mCurUserEqBassBackUp   = sv.mCurUserEqBassVal;
		   			mCurUserEqMiddleBackUp = sv.mCurUserEqMidVal;
		   			mCurUserEqTrebleBackUp = sv.mCurUserEqTrebleVal;
		   			
		   		}else{
		   			
		   			Dialog_Data_init = true;
		   		}
		   		
		   		// A sound effect dialog underneath is hidden while this one is open and shown
		   		// again in onDismiss.
		   		if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing()){
		   			
		   			mSoundEffectDialog.findViewById(R.id.sound_effect_dialog).setVisibility(View.INVISIBLE);
		   		}
		   		
		   		mBassVal   = (TextView)mUserEqDialog.findViewById(R.id.user_eq_bass_text);
		   		mMiddleVal = (TextView)mUserEqDialog.findViewById(R.id.user_eq_middle_text);
		   		mTrebleVal = (TextView)mUserEqDialog.findViewById(R.id.user_eq_treble_text);
		   		
		   		mBassVal.setText(Integer.toString(sv.mCurUserEqBassVal));
		   		mMiddleVal.setText(Integer.toString(sv.mCurUserEqMidVal));
		   		mTrebleVal.setText(Integer.toString(sv.mCurUserEqTrebleVal));
		   		
		   		mBassPrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_bass_prev);
		   		mBassPrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Vibration();
						
						// The displayed range is -5..5, so a step is sent only while the new value
						// stays in that range; at -5 the button is also disabled below. The local
						// value is not changed here, and sv is expected to pick up the new value
						// from the device reply.
						if( (sv.mCurUserEqBassVal -1) > -6){
							
							byte[] wBuffer = new byte[4];
					
							// Every band message carries all three bands, so the unchanged bands
							// are resent with their current values.
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal - 1);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
					
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
					
						}
					}
				});  
		   		
		   		 mBassNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_bass_next);
		   		 mBassNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqBassVal + 1)  < 6){
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal + 1);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});  
		   		 
		   		 mMiddlePrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_middle_prev);
		   		 mMiddlePrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqMidVal - 1) > -6){
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal - 1);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});
		   		 
		   		 mMiddleNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_middle_next);
		   		 mMiddleNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqMidVal + 1)  < 6){
							
							// Only this button writes its new value to the label before sending;
							// the other five leave the label to be updated elsewhere.
							mMiddleVal.setText(Integer.toString((sv.mCurUserEqMidVal + 1)));
							
							byte[] wBuffer = new byte[4];
						
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal + 1);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal);
						
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				}); 
		   		 
		   		 mTreblePrevBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_treble_prev);
		   		 mTreblePrevBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqTrebleVal - 1) > -6){
							
							byte[] wBuffer = new byte[4];
							
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal - 1);
							
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				}); 
		   		 
		   		 mTrebleNextBt = (ImageView)mUserEqDialog.findViewById(R.id.user_eq_treble_next);
		   		 mTrebleNextBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibration();
						
						if( (sv.mCurUserEqTrebleVal + 1)  < 6){
							
							byte[] wBuffer = new byte[4];
							
							wBuffer[0] =  1;
							wBuffer[1] = (byte)(sv.mCurUserEqBassVal);
							wBuffer[2] = (byte)(sv.mCurUserEqMidVal);
							wBuffer[3] = (byte)(sv.mCurUserEqTrebleVal + 1);
							
							SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
							
						}
					}
				});  
		   		 
		   		 // A button sitting at a limit (-5 or 5) is dimmed to alpha 0.2 and disabled;
		   		 // otherwise it is drawn at full alpha. setFillAfter keeps the alpha after the
		   		 // zero-length animation ends. This runs only when the dialog is built, so the
		   		 // state changes only on a rebuild.
		   		 if(sv.mCurUserEqBassVal == -5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mBassPrevBt.startAnimation(wAnim);
						
						mBassPrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mBassPrevBt.startAnimation(wAnim);
						
						mBassPrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqBassVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mBassNextBt.startAnimation(wAnim);

						mBassNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mBassNextBt.startAnimation(wAnim);
						
						mBassNextBt.setEnabled(true);
				}
				
				if(sv.mCurUserEqMidVal == -5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mMiddlePrevBt.startAnimation(wAnim);
						
						mMiddlePrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mMiddlePrevBt.startAnimation(wAnim);
						
						mMiddlePrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqMidVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mMiddleNextBt.startAnimation(wAnim);

						mMiddleNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mMiddleNextBt.startAnimation(wAnim);
						
						mMiddleNextBt.setEnabled(true);
				}
				
				if(sv.mCurUserEqTrebleVal == -5){
					
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mTreblePrevBt.startAnimation(wAnim);
						
						mTreblePrevBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mTreblePrevBt.startAnimation(wAnim);
						
						mTreblePrevBt.setEnabled(true);
				}

				if(sv.mCurUserEqTrebleVal == 5){
						
						AlphaAnimation wAnim = new AlphaAnimation(0.2F, 0.2F);
						wAnim.setFillAfter(true);
						mTrebleNextBt.startAnimation(wAnim);
						
						mTrebleNextBt.setEnabled(false);
						
				}else{
						
						AlphaAnimation wAnim = new AlphaAnimation(1,1);
						wAnim.setFillAfter(true);
						mTrebleNextBt.startAnimation(wAnim);
						
						mTrebleNextBt.setEnabled(true);
				}
		   		 
				Button wOkBt = (Button)mUserEqDialog.findViewById(R.id.bt_ok);
				wOkBt.setTypeface(mTypefaceLight);
				wOkBt.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Vibration();
								
								// Set before dismiss() so the dismiss listener sees it and does
								// not send the restore message.
								mIsOkProcess = true;

								if(mUserEqDialog != null){
									mUserEqDialog.dismiss();
								}
							}
						});
				
				Button wCancelBt = (Button)mUserEqDialog.findViewById(R.id.bt_cancel);
				wCancelBt.setTypeface(mTypefaceLight);
				wCancelBt.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Vibration();

								if(mUserEqDialog != null){
									mUserEqDialog.dismiss();
								}
							}
						});

				mUserEqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface arg0) {
								
								// A rebuild (mIsNeedRemakeDialog) or an OK press keeps the current
								// values on the device. Any other dismiss, including Cancel and
								// the back key, sends the backed-up values, restoring the state
								// from when the dialog first opened.
								if(mIsNeedRemakeDialog == true || mIsOkProcess == true){
									// Cleared here so the next opening starts without an OK, and a
									// plain dismiss later restores again.
									mIsOkProcess = false;
									
								}else{
									
									byte[] wBuffer = new byte[4];
									
									wBuffer[0] =  1;
									wBuffer[1] = (byte)(mCurUserEqBassBackUp);
									wBuffer[2] = (byte)(mCurUserEqMiddleBackUp);
									wBuffer[3] = (byte)(mCurUserEqTrebleBackUp);
									
									SendMessage(sv.Get_Major_Type(), 31, 4, wBuffer);
								}
								
								if(mSoundEffectDialog != null && mSoundEffectDialog.isShowing()){
						   			
						   			mSoundEffectDialog.findViewById(R.id.sound_effect_dialog).setVisibility(View.VISIBLE);
						   		}
								
								Dismiss_Dialog(34);
								
							}
						});
	    	}
	    }//====================== User Eq dialog  end  =======================//
    
}
