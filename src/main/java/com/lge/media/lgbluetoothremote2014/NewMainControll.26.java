package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

public class NewMainControll extends FragmentActivity 
		implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

    FragmentTabHost mTabHost;
    private MainView sv;

    int[] Showing_Dialog_ID = new int[10];
    int Showing_Dialog_Index = 0;
    boolean Dialog_Data_init = true;

    //####DJ Dialog ##########
    Dialog 			mDjModeDialog;   
    
    RelativeLayout      mDjEffectLayout;    
    Button 				mDjEffectBtFlanger;
    Button 				mDjEffectBtPhaser;
    Button 				mDjEffectBtChorus;
    Button 				mDjEffectBtDelay;
    RelativeLayout      mDjEffectSeekBarLayout;
    SeekBar     mDjEffectSeekBar;
    RelativeLayout      mDjEffectScratchLayout;
    Button				mDjEffectScratchBtScratch;
    Button				mDjEffectScratchBtVoice1;
    Button				mDjEffectScratchBtVoice2;
    Button				mDjEffectScratchBtVoice3;
    RelativeLayout      mDjScratchLayout;
    RotaryKnobView      mDjScratchJog;
    TextView            mDjModeStroke1;
    TextView            mDjModeStroke2;
    TextView            mDjModeStroke3;
    RelativeLayout      mDjProLayout;
    Button				mDjProClubTab;
    Button				mDjProFootBallTab;
    Button[]  			mDjProDronePad = new Button[6];
    
    boolean             mDjEffectSeekBarEnable = false;

    //######Settings####
    boolean D				= false ; //Global debug value
   
    //#####To make Display support ####
    float mDisplayRatioDP = 0;
    float mMainWidthPx = 0;
    float mMainHeightPx = 0;    
    float mDensity = 0;
    
    int i ;

	 /**
	  * Shows the DJ mode dialog (effect, scratch with voice, scratch jog and pro pads)
	  * unless it is already showing.
	  */
	 public void DJ_Mode_Dialog(){ 
	                    if( ( mDjModeDialog == null ) || ( mDjModeDialog.isShowing() == false ) ) {

	                        mDjModeDialog = new Dialog(NewMainControll.this);
	                        mDjModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                        mDjModeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	                        mDjModeDialog.show();
	                        // The content view is set after show(), so the findViewById calls
	                        // below run against the inflated dialog layout; all later lookups
	                        // depend on this order.
	                        mDjModeDialog.setContentView(R.layout.dj_mode_dialog);
	                        mDjModeDialog.setCanceledOnTouchOutside(false);
	                        mDjModeDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

	                        final ScrollView wMainLayout = (ScrollView) mDjModeDialog.findViewById(R.id.dj_mode_dialog);
	                        FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
	                        wParam.width = (int) mMainWidthPx;
	                        wParam.height = (int) mMainHeightPx;
	                        wMainLayout.setLayoutParams(wParam);
	                    	
	                    	WindowManager.LayoutParams wWindowParam = mDjModeDialog.getWindow().getAttributes();
	                    	// Drops the dialog down by the tab host's top margin so it lines up
	                    	// with the main content area instead of covering the top bar.
	                    	wWindowParam.y = ((FrameLayout.LayoutParams)mTabHost.getLayoutParams()).topMargin;
	                    	mDjModeDialog.getWindow().setAttributes(wWindowParam);

	                        allResizingView(wMainLayout);
	                        setDefaultTypeface(wMainLayout);

	                        // The index is incremented before writing, so slot 0 of
	                        // Showing_Dialog_ID is never filled by this path and the array holds
	                        // at most nine stacked entries before the index runs past its length
	                        // of 10.
	                        Showing_Dialog_Index++;
	                        // 32 is this dialog's ID in the showing stack; the dismiss listener
	                        // passes the same value to Dismiss_Dialog, so the two must stay equal.
	                        Showing_Dialog_ID[Showing_Dialog_Index] = 32;

	                        // Get the new dialog components ID.
	                        mDjEffectLayout         = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_layout);
	                        mDjEffectBtFlanger      = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_flanger);
	                        mDjEffectBtPhaser       = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_phaser);
	                        mDjEffectBtChorus       = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_chorus);
	                        mDjEffectBtDelay        = (Button)mDjModeDialog.findViewById(R.id.dj_effect_bt_delay);
	                        mDjEffectSeekBarLayout  = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_seekbar_layout);
	                        mDjEffectSeekBar        = (SeekBar)mDjModeDialog.findViewById(R.id.dj_effect_seekbar);
	                        mDjEffectScratchLayout  = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_effect_scratch_layout);
	                        mDjEffectScratchBtScratch = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_scratch);
	                        mDjEffectScratchBtVoice1  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice1);
	                        mDjEffectScratchBtVoice2  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice2);
	                        mDjEffectScratchBtVoice3  = (Button)mDjModeDialog.findViewById(R.id.dj_effect_scratch_bt_voice3);
	                        mDjScratchLayout        = (RelativeLayout)mDjModeDialog.findViewById(R.id.dj_scratch_layout);
	                        mDjScratchJog           = (RotaryKnobView)mDjModeDialog.findViewById(R.id.dj_scratch_jog);
	                        mDjModeStroke1          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke1);
	                        mDjModeStroke2          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke2);
	                        mDjModeStroke3          = (TextView)mDjModeDialog.findViewById(R.id.dj_mode_stroke3);                        
	                        mDjProLayout            = (RelativeLayout )mDjModeDialog.findViewById(R.id.dj_pro_layout);
	                        mDjProClubTab 			= (Button) mDjModeDialog.findViewById(R.id.dj_pro_club_tab);
	                        mDjProFootBallTab 		= (Button) mDjModeDialog.findViewById(R.id.dj_pro_football_tab);
	                        mDjProDronePad[0]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad1);
	                        mDjProDronePad[1]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad2);
	                        mDjProDronePad[2]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad3);
	                        mDjProDronePad[3]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad4);
	                        mDjProDronePad[4]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad5);
	                        mDjProDronePad[5]    	= (Button)mDjModeDialog.findViewById(R.id.dj_pro_drone_pad6);
	                        
	                        final Button wBackBt = (Button) mDjModeDialog.findViewById(R.id.bt_back) ;

	                        // Set layout to invisible                        
	                        mDjEffectLayout.setVisibility(View.GONE);
	                        mDjScratchLayout.setVisibility(View.GONE);
	                        mDjEffectScratchLayout.setVisibility(View.GONE);
	                        mDjProLayout.setVisibility(View.GONE);
	                        mDjModeStroke1.setVisibility(View.GONE);
	                        mDjModeStroke2.setVisibility(View.GONE);
	                        mDjModeStroke3.setVisibility(View.GONE);

	                        // Check features: 21 = effect, extended 0 = scratch with voice, 23 = scratch, 22 = pro
	                        if( sv.Feature_Check(21) == true ){
	                            mDjEffectLayout.setVisibility(View.VISIBLE);
	                            if( sv.mDjEffectEnable == false ){
	                                mDjEffectSeekBarEnable = false;
	                                final AlphaAnimation wAlphaAnim = new AlphaAnimation(0.4F,0.4F);
	                                wAlphaAnim.setFillAfter(true);
	                                mDjEffectLayout.startAnimation(wAlphaAnim);
	                                mDjEffectBtFlanger.setEnabled(false);
	                                mDjEffectBtPhaser.setEnabled(false);
	                                mDjEffectBtChorus.setEnabled(false);
	                                mDjEffectBtDelay.setEnabled(false);
	                                mDjEffectSeekBar.setEnabled(false);
	                            }
	                            else{
	                                mDjEffectSeekBarEnable = true;
	                                final AlphaAnimation wAlphaAnim = new AlphaAnimation(1,1F);
	                                wAlphaAnim.setFillAfter(true);
	                                mDjEffectLayout.startAnimation(wAlphaAnim);
	                                mDjEffectBtFlanger.setEnabled(true);
	                                mDjEffectBtPhaser.setEnabled(true);
	                                mDjEffectBtChorus.setEnabled(true);
	                                mDjEffectBtDelay.setEnabled(true);
	                                mDjEffectSeekBar.setEnabled(true);
	                            }
	                        }                        
	                        if( sv.Extended_Feature_Check(0) == true ){mDjEffectScratchLayout.setVisibility(View.VISIBLE);}
	                        if( sv.Feature_Check(23) == true ){mDjScratchLayout.setVisibility(View.VISIBLE);}
	                        if( (sv.Feature_Check(21) == true) && (sv.Extended_Feature_Check(0) == true) ){mDjModeStroke1.setVisibility(View.VISIBLE);}
	                        if( ((sv.Feature_Check(21) == true) || (sv.Extended_Feature_Check(0) == true)) && (sv.Feature_Check(23) == true) ){mDjModeStroke2.setVisibility(View.VISIBLE);}
	                        if( sv.Feature_Check(22) == true ){mDjProLayout.setVisibility(View.VISIBLE);}
	                        if( ((sv.Feature_Check(21) == true) || (sv.Extended_Feature_Check(0) == true) || (sv.Feature_Check(23) == true)) && (sv.Feature_Check(22) == true) ){mDjModeStroke3.setVisibility(View.VISIBLE);}

	                        // Get current value to set values
	                        if( sv.mDjEffectMode == 0xFF ){setDjEffectMode(sv.mDjEffectMode, 8);}
	                        else{setDjEffectMode(sv.mDjEffectMode, sv.mDjEffectValue[sv.mDjEffectMode]);}
	                        setDjEffectScratchMode(sv.mDjEffectScratchMode);
	                        if( Dialog_Data_init == false ){Dialog_Data_init = true;}

	                        // Make dj effect seekbar handler mark drawable
	                        Bitmap wDjEffectValThumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bt_dj_handler_nor);
	                        // Thumb side in pixels, rounded to nearest: for example density 2.0
	                        // and ratio 1.0 give 30.67 * 2.0 + 0.5 = 61.84, so 61 px. Width and
	                        // height use the same formula, keeping the thumb square.
	                        int wDjEffectValWidth = (int)( (30.67*mDensity*mDisplayRatioDP) + 0.5) ;
	                        int wDjEffectValHeight = (int)( (30.67*mDensity*mDisplayRatioDP) + 0.5) ;
	                        Bitmap wDjEffectValThumbBmpFin = Bitmap.createScaledBitmap(wDjEffectValThumbBmp, wDjEffectValWidth, wDjEffectValHeight, true);
	                        Drawable wDjEffectValThumb=new BitmapDrawable(getResources(), wDjEffectValThumbBmpFin);
	                        mDjEffectSeekBar.setThumb(wDjEffectValThumb);

	                        mDjEffectBtFlanger.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                // Pressing the button of the active effect turns effects off
	                                // (mode 0xFF, seekbar back to 8); pressing any other effect
	                                // button selects it. The phaser, chorus and delay handlers
	                                // follow the same toggle with modes 1, 2 and 3.
	                                if(sv.mDjEffectMode == 0) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    // Byte 0 carries the mode and bytes 1 to 4 the stored
	                                    // values of the four effects; the buffer has six bytes but
	                                    // the length passed to SendMessage is 5, so the last byte
	                                    // is not part of the message.
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(0, 8);    
	                                    wSendData[0] = (byte) 0x00;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                // Command 42 sets the DJ effect; it is sent after
	                                // setDjEffectMode has updated the local state.
	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtPhaser.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 1) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(1, 8);    
	                                    wSendData[0] = (byte) 0x01;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtChorus.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 2) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(2, 8);    
	                                    wSendData[0] = (byte) 0x02;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });

	                        mDjEffectBtDelay.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                byte[] wSendData = new byte[6];

	                                if(sv.mDjEffectMode == 3) {
	                                    setDjEffectMode(0x0FF, 8);
	                                    wSendData[0] = (byte) 0xFF;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }
	                                else{
	                                    setDjEffectMode(3, 8);    
	                                    wSendData[0] = (byte) 0x03;
	                                    wSendData[1] = (byte) sv.mDjEffectValue[0];
	                                    wSendData[2] = (byte) sv.mDjEffectValue[1];
	                                    wSendData[3] = (byte) sv.mDjEffectValue[2];
	                                    wSendData[4] = (byte) sv.mDjEffectValue[3];
	                                }

	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);    
	                            }
	                        });  

	                        mDjEffectScratchBtScratch.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                // Same toggle as the effect buttons: tapping the active
	                                // scratch mode sends 0xFF to turn it off, otherwise the
	                                // button's mode 0..3 is selected and sent with command 45.
	                                if(sv.mDjEffectScratchMode == 0) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x00);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x00);                        
	                                }
	                            }
	                        });

	                        mDjEffectScratchBtVoice1.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 1) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x01);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x01);                        
	                                }
	                            }
	                        });    

	                        mDjEffectScratchBtVoice2.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 2) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x02);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x02);                        
	                                }
	                            }
	                        });    

	                        mDjEffectScratchBtVoice3.setOnClickListener(new Button.OnClickListener(){
	                            @Override
	                            public void onClick(View arg0) {
	                             Vibration();
	                                if(sv.mDjEffectScratchMode == 3) {
	                                    setDjEffectScratchMode(0x0FF);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0xFF);
	                                }
	                                else{
	                                    setDjEffectScratchMode(0x03);
	                                    SendMessage(sv.Get_Major_Type(), 45, 0x03);                        
	                                }
	                            }
	                        });                          

	                        // SeekBar setting
	                        mDjEffectSeekBar.setMax(15);

	                        if( sv.mDjEffectMode == 0xFF ){mDjEffectSeekBar.setProgress(8);}
	                        else{mDjEffectSeekBar.setProgress(sv.mDjEffectValue[sv.mDjEffectMode]);}

	                        mDjEffectSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	                            @Override
	                            public void onStopTrackingTouch(SeekBar seekBar) {                    
	                             Vibration();
	                                setDjEffectMode(sv.mDjEffectMode, seekBar.getProgress()); 
	                                if(D) Log.i("dj_test","dj effect value changed");
	                                byte[] wSendData = new byte[6];
	                                // Only sent when the touch ends, not on every progress step,
	                                // so dragging produces a single message. The new value is
	                                // copied into bytes 1 to 4 alike, unlike the effect buttons,
	                                // which send each effect's own stored value.
	                                wSendData[0] = (byte)sv.mDjEffectMode;    
	                                wSendData[1] = (byte)seekBar.getProgress();
	                                wSendData[2] = wSendData[1];
	                                wSendData[3] = wSendData[1];
	                                wSendData[4] = wSendData[1];
	                                SendMessage(sv.Get_Major_Type(), 42, 5, wSendData);
	                            }

	                            @Override
	                            public void onStartTrackingTouch(SeekBar seekBar) {
	                                // Do nothing
	                            }

	                            @Override
	                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	                                // Do nothing
	                            }
	                        });


	                        // Set DJ Scratch Jog layout params
	                        RelativeLayout.LayoutParams wJogParam = (RelativeLayout.LayoutParams) mDjScratchJog.getLayoutParams();
	                        mDjScratchJog.setSize(wJogParam.width, wJogParam.height);
	                        // The knob turns through 0..357 degrees.
	                        mDjScratchJog.setKnobMaxMin(357, 0);
	                        mDjScratchJog.setKnobListener(new RotaryKnobView.RotaryKnobListener() {

	                            @Override
	                            public void onKnobChanged( int changeValue, float TransformValue) {
	                                // Only the sign of changeValue matters: a positive change
	                                // sends scratch value 1 and anything else, including zero,
	                                // sends 2, using command 44.
	                                if(changeValue > 0) {
	                                    Vibration();
	                                    sv.mDjEffectScratch = 1 ;
	                                    if(D) Log.i("dj_test","dj scratch left action");
	                                    SendMessage(sv.Get_Major_Type(), 44, 1);
	                                }
	                                else {
	                                    Vibration();
	                                    sv.mDjEffectScratch = 2 ;
	                                    if(D) Log.i("dj_test","dj scratch right action");
	                                    SendMessage(sv.Get_Major_Type(), 44, 2);
	                                }
	                            }
	                        });

	                        // Applies the stored pro mode before the tab listeners are attached,
	                        // so the tabs show the device's current state when the dialog opens.
	                        setDjProMode(sv.mDjProMode);
	                        mDjProClubTab.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();
	                                setDjProMode(0);
	                                // Command 43 with byte 0 = pro mode (0 club, 1 football) and
	                                // byte 1 = 0, meaning no pad is pressed.
	                                byte[] wSendData = new byte[2];
	                                wSendData[0] = (byte)0x00;
	                                wSendData[1] = (byte)0x00;
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							});
	                        
	                        mDjProFootBallTab.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();
	                                setDjProMode(1);
	                                byte[] wSendData = new byte[2];
	                                wSendData[0] = (byte)0x01;
	                                wSendData[1] = (byte)0x00;
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							});
	                        
	                        View.OnClickListener wDronePadClickListener = new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
	                             Vibration();        
	                             
	                             // Stays -1 if the clicked view matches no pad, and 1 << -1 would
	                             // then set the top bit, so the listener must only be attached to
	                             // the six pads.
	                             int wSelectedButtonIndex = -1;
	                             
	                            for (int i = 0; i < mDjProDronePad.length; ++i) {
	                            	if (mDjProDronePad[i].getId() ==v.getId()) {
									wSelectedButtonIndex = i;
									break;
								}
								}
	                            if(D) Log.i("dj_test",wSelectedButtonIndex + " is selected");
	                            byte[] wSendData = new byte[2];
	                            wSendData[0] = (byte)sv.mDjProMode;
	                            // One bit per pad
	                            wSendData[1] = (byte)(1 << wSelectedButtonIndex);
	                               
	                                SendMessage(sv.Get_Major_Type(), 43, 2, wSendData);
								}
							};
	                        // One shared listener is used for all pads; each pad is told apart by
	                        // comparing view IDs, so every pad needs a distinct ID in the layout.
	                        for(Button wPad : mDjProDronePad) {
	                        	wPad.setOnClickListener(wDronePadClickListener);
                       	}
	                        
	                        wBackBt.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Vibration();
									if(mDjModeDialog != null)mDjModeDialog.dismiss();
								}
							});

	                        // The dismiss listener covers both the back button and any other
	                        // dismissal, so the dialog stack entry 32 is always removed once.
	                        mDjModeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	                            @Override
	                            public void onDismiss(DialogInterface dialog) {
	                                Dismiss_Dialog(32);
	                            }
	                        });                        
	                    }
	        
	    	}
}
