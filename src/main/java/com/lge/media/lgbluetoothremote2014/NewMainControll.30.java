package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

public class NewMainControll
    extends FragmentActivity
    implements Define, View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{
    String TAG = "MCS_LOGIC";

    boolean D = false;

    private MainView sv;
    
    Dialog mSetAlarmDialog;
    // alarm on/off switch
    ToggleButton mAlarmOnOffSwitch;
    // alarm time layout
    RelativeLayout mAlarmTimeLayout;
    // alarm time content text view
    TextView mAlarmTimeText;
    // alarm sound content layout
    RelativeLayout mAlarmSoundLayout;
    // alarm sound content text view
    TextView mAlarmSoundText;
    // alarm volume seekbar layout
    RelativeLayout mAlarmVolLayout;
    // alarm volume seekbar
    SeekBar mAlarmVolSeekBar;
    
    public static Context mContext;
    float mDisplayRatio = 0;
    int mBlackLabelTypeForDisplay = 0;
    float mDisplayRatioDP = 0;
    FragmentTabHost mTabHost;
    View mFunctionTabView, mClockTabView, mSettingTabView;
    FrameLayout mTabContent;
    TabWidget mTabWidget;
    float mLandTabContentHeightDp, mLandTabWidgetHeightDp;
    int mPortTabContentHeightDp, mPortTabWidgetHeightDp;
    
    // base resolution setting
    int mBaseDisplayHeight, mBaseDisplayHeightLs, mBaseDisplayHeightWithoutNotification, mBaseDisplayHeightLsWithoutNotification;
    int mBaseDisplayWidth, mBaseDisplayWidthLs;
    int mBaseDisplayHeightDp, mBaseDisplayHeightDpLs, mBaseDisplayHeightDpWithoutNotification, mBaseDisplayHeightDpLsWithoutNotification;
    int mBaseDisplayWidthDp, mBaseDisplayWidthDpLs;
    
    float mDensity = 0;
    
    float mMainWidthPx = 0;
    float mMainHeightPx = 0;
    
    int i;
    
    AlarmInfo mTempAlarmInfo = new AlarmInfo();
    
    private Typeface mTypefaceLight = null;
    
    /**
     * Rebuilds every control of the alarm dialog from mTempAlarmInfo. It does nothing unless the
     * dialog exists and is showing. It is called again after each on/off toggle, so the enabled or
     * dimmed state of the rows always follows the current temporary value.
     */
    public void updateSetAlarmDialog()
    {
    	if( mSetAlarmDialog != null && mSetAlarmDialog.isShowing() )
    	{
            mAlarmOnOffSwitch = (ToggleButton) mSetAlarmDialog.findViewById(R.id.alarm_onoff_switch);
            if( mTempAlarmInfo.getOnOff() == 0 )
            {
                mAlarmOnOffSwitch.setChecked(false);
            }
            else
            {
                mAlarmOnOffSwitch.setChecked(true);
            }
            
            // The switch can be used only when one of the two features is on. Otherwise it is
            // dimmed and stays unclickable whatever the stored on/off value is.
            if( MainView.Alarm_Feature || sv.Snooze_Feature )
            {
                // A 1-to-1 alpha animation with fill-after replaces any earlier 0.4 dim on the
                // same view. Without it a row dimmed by an earlier call would stay faded after
                // being enabled again.
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmOnOffSwitch.startAnimation( alphaUp );
                
                mAlarmOnOffSwitch.setFocusable(true);
                mAlarmOnOffSwitch.setClickable(true);
                mAlarmOnOffSwitch.setEnabled(true);
                mAlarmOnOffSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Vibration();
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.Snooze_Feature : "+ sv.Snooze_Feature);
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.Alarm_Feature : "+ MainView.Alarm_Feature);
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.alarm_on_hour : "+ sv.mAlarmInfo.getOnTimeHour());
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.alarm_on_minute : "+ sv.mAlarmInfo.getOnTimeMin());
                        if(D) Log.e("BTRemote", "MainControl : onClick() => sv.btn_alarm_check_i : "+ sv.mAlarmInfo.getOnOff());
                        
                        // The click changes only the temporary copy and redraws. Nothing reaches
                        // sv.mAlarmInfo until Done is pressed.
                        if( mTempAlarmInfo.getOnOff() == 0 )
                        {
                            mTempAlarmInfo.setOnOff(1);
                            updateSetAlarmDialog();
                        }
                        else
                        {
                            mTempAlarmInfo.setOnOff(0);
                            updateSetAlarmDialog();
                        }
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmOnOffSwitch.startAnimation( alphaUp );
                
                mAlarmOnOffSwitch.setFocusable(false);
                mAlarmOnOffSwitch.setClickable(false);
                mAlarmOnOffSwitch.setEnabled(false);
            }
    
            
            mAlarmTimeLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_time_layout);
            mAlarmTimeText = (TextView) mSetAlarmDialog.findViewById(R.id.alarm_time_content);
            mAlarmTimeText.setTypeface(mTypefaceLight);
            
            // Converts a 0-23 hour into a 12-hour label with a leading AM/PM and two-digit fields.
            // For example hour 13, minute 5 gives "PM 01:05", hour 0, minute 30 gives "AM 12:30"
            // and hour 12, minute 0 gives "PM 12:00".
            String wOnTime = "";
            if (mTempAlarmInfo.getOnTimeHour() > 11)
            { // PM
                // Hour 12 is noon and keeps 12, because subtracting 12 would show 00.
                if (mTempAlarmInfo.getOnTimeHour() == 12)
                {
                    if (mTempAlarmInfo.getOnTimeMin() < 10)
                        wOnTime += "PM 12:0" + mTempAlarmInfo.getOnTimeMin();
                    else
                        wOnTime += "PM 12:" + mTempAlarmInfo.getOnTimeMin();
                }
                else
                {
                    if (((mTempAlarmInfo.getOnTimeHour()) - 12) < 10)
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "PM 0" + (mTempAlarmInfo.getOnTimeHour() - 12) + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "PM 0" + (mTempAlarmInfo.getOnTimeHour() - 12) + ":" + mTempAlarmInfo.getOnTimeMin();
                    else if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "PM " + (mTempAlarmInfo.getOnTimeHour() - 12) + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "PM " + (mTempAlarmInfo.getOnTimeHour() - 12) + ":" + mTempAlarmInfo.getOnTimeMin();
                }
            }
            else
            { // AM
                // Hour 0 is midnight and is shown as 12, not 00.
                if (mTempAlarmInfo.getOnTimeHour() == 0)
                {
                    if (mTempAlarmInfo.getOnTimeMin() < 10)
                        wOnTime += "AM 12:0" + mTempAlarmInfo.getOnTimeMin();
                    else
                        wOnTime += "AM 12:" + mTempAlarmInfo.getOnTimeMin();
                }
                else
                {
                    if (mTempAlarmInfo.getOnTimeHour() < 10)
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "AM 0" + mTempAlarmInfo.getOnTimeHour() + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "AM 0" + mTempAlarmInfo.getOnTimeHour() + ":" + mTempAlarmInfo.getOnTimeMin();
                    else
                        if (mTempAlarmInfo.getOnTimeMin() < 10)
                            wOnTime += "AM " + mTempAlarmInfo.getOnTimeHour() + ":0" + mTempAlarmInfo.getOnTimeMin();
                        else
                            wOnTime += "AM " + mTempAlarmInfo.getOnTimeHour() + ":" + mTempAlarmInfo.getOnTimeMin();
                }
            }
            mAlarmTimeText.setText(wOnTime);
            
            
            // The time, sound and volume rows are editable only when a feature is on and the
            // temporary alarm is switched on. In every other case they are dimmed and disabled.
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmTimeLayout.startAnimation( alphaUp );
                
                mAlarmTimeLayout.setEnabled(true);
                // The listener returns false, so the touch is not consumed. The time dialog is
                // opened on every touch event delivered here, not only on ACTION_DOWN, and only
                // the vibration is limited to the press.
                mAlarmTimeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if( arg1.getAction() == MotionEvent.ACTION_DOWN )
                        {
                            Vibration();
                        }
                        
                        New_Alarm_Auto_Time_Dialog();
                        
                        return false;
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmTimeLayout.startAnimation( alphaUp );
                
                mAlarmTimeLayout.setEnabled(false);
            }
            
            
            
            
            mAlarmSoundLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_sound_layout);
            mAlarmSoundText = (TextView) mSetAlarmDialog.findViewById(R.id.alarm_sound_content);
            mAlarmSoundText.setTypeface(mTypefaceLight);
            
            mAlarmSoundText.setText( mTempAlarmInfo.getSoundFuncText() );
            
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmSoundLayout.startAnimation( alphaUp );
                
                mAlarmSoundLayout.setEnabled(true);
                // The same touch handling as the time row, opening the sound dialog instead.
                mAlarmSoundLayout.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        if( arg1.getAction() == MotionEvent.ACTION_DOWN )
                        {
                            Vibration();
                        }
                        
                        New_Alarm_Sound_Dialog();
                        
                        return false;
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmSoundLayout.startAnimation( alphaUp );
                
                mAlarmSoundLayout.setEnabled(false);
            }
            
            
            
            mAlarmVolLayout = (RelativeLayout) mSetAlarmDialog.findViewById(R.id.alarm_volume_layout);
            // The range is set before the progress, so a stored volume above the old maximum is
            // not clamped against a stale range.
            mAlarmVolSeekBar.setMax( MainView.volume_level_max );
            
            mAlarmVolSeekBar.setProgress( mTempAlarmInfo.getVolume() );
            
            if( (MainView.Alarm_Feature || sv.Snooze_Feature) && mTempAlarmInfo.getOnOff() == 1 )
            {
                AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
                alphaUp.setFillAfter(true);
                mAlarmVolLayout.startAnimation( alphaUp );
                
                mAlarmVolSeekBar.setEnabled(true);
                mAlarmVolSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
                        
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        
                    }
                    // The volume is written to the temporary info only when the drag ends.
                    // Intermediate progress values are never stored.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Vibration();
                        mTempAlarmInfo.setVolume(seekBar.getProgress());
                    }
                });
            }
            else
            {
            	AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                mAlarmVolLayout.startAnimation( alphaUp );
                
                mAlarmVolSeekBar.setEnabled(false);
            }
            
            
            
            Button wDoneBt = (Button) mSetAlarmDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);
            wDoneBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(D) Log.i("BTRemote", "*************************************************");
                    if(D) Log.i("BTRemote", "MainControl : Set_Alarm_Dialog() => setOnClickListener");
                    if(D) Log.i("BTRemote", "*************************************************");
                    if(D) Log.i(TAG, "Dismiss Set Alarm Dialog");
                    Vibration();
                    
                    // Done copies every temporary field into sv.mAlarmInfo and only then sends the
                    // setting command, so the command carries the edited values.
                    sv.mAlarmInfo.setOnOff( mTempAlarmInfo.getOnOff() );
                    sv.mAlarmInfo.setOnTimeHour( mTempAlarmInfo.getOnTimeHour() );
                    sv.mAlarmInfo.setOnTimeMin( mTempAlarmInfo.getOnTimeMin() );
                    sv.mAlarmInfo.setSoundFunc( mTempAlarmInfo.getSoundFunc() );
                    sv.mAlarmInfo.setVolume( mTempAlarmInfo.getVolume() );
                    
                    sv.Alarm_Setting_Command_Send(0);

                    if( mSetAlarmDialog != null )
                        mSetAlarmDialog.dismiss();
                }
            });
            
            Button wCancelBt = (Button) mSetAlarmDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            // Cancel only dismisses, which throws away the temporary edits.
            wCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Vibration();
                    
                    if( mSetAlarmDialog != null )
                        mSetAlarmDialog.dismiss();
                }
            });
            
            // Both Done and Cancel end in dismiss, so Dismiss_Dialog(7) runs on either path and
            // also when the dialog is dismissed any other way.
            mSetAlarmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    Dismiss_Dialog(7);
                }
            });
    	}
    }
    

    @Override
	public void setResolutionSetting( boolean isMaximize ) {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
        
        DisplayMetrics wDisplayMetrics = new DisplayMetrics();
        if( mContext != null )
        {
        	((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
        	
        	 int wDeviceWidth = wDisplayMetrics.widthPixels;
             int wDeviceHeight = wDisplayMetrics.heightPixels;
             
             int wScreenOrientation;
             // A square screen counts as portrait.
             if( wDeviceHeight < wDeviceWidth )
                 wScreenOrientation = 1; // landscape
             else
                 wScreenOrientation = 0; // portrait
             
             if(D) Log.i("UI_test", "Maincontroll orientation : "+ wScreenOrientation);
             if( isMaximize )
             {
                 param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                 param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                 
                 param.gravity = Gravity.NO_GRAVITY;
                 param.leftMargin = 0;
                 param.rightMargin = 0;
                 param.topMargin = 0;
                 param.bottomMargin = 0;
             }
             else
             {
                 if( wScreenOrientation == 0 )
                 {
                     param.width = mBaseDisplayWidth;
                     param.height = mBaseDisplayHeightWithoutNotification;
                     
                     // This centres the fixed-size host. For example a 1080 px wide device with a
                     // 720 px base width gives 180 px on each side.
                     param.leftMargin = (wDeviceWidth - param.width) / 2;
                     param.rightMargin = (wDeviceWidth - param.width) / 2;
                     param.topMargin =  (wDeviceHeight - param.height) / 2;
                     param.bottomMargin =  (wDeviceHeight - param.height) / 2;
                     
                     // After this the device size is treated as the base size, so both ratios
                     // later come out as 1.0.
                     wDeviceWidth = mBaseDisplayWidth;
                     wDeviceHeight = mBaseDisplayHeightWithoutNotification;
                 }
                 else
                 {
                     param.width = mBaseDisplayWidthLs;
                     param.height = mBaseDisplayHeightLsWithoutNotification;
                     
                     param.leftMargin = (wDeviceWidth - param.width) / 2;
                     param.rightMargin = (wDeviceWidth - param.width) / 2;
                     param.topMargin =  (wDeviceHeight - param.height) / 2;
                     param.bottomMargin =  (wDeviceHeight - param.height) / 2;
                     
                     wDeviceWidth = mBaseDisplayWidthLs;
                     wDeviceHeight = mBaseDisplayHeightLsWithoutNotification;
                 }
             }
             
             mTabHost.setLayoutParams(param);
             
             int wBaseWidth;
             int wBaseHeight;
             float wBaseWidthDP;
             float wBaseHeightDP;
             
             // The ratios are first taken against the portrait base and then recomputed against
             // the landscape base when in landscape. Both the base values and the ratios must be
             // reassigned together.
             wBaseWidth  = mBaseDisplayWidth;
             wBaseHeight = mBaseDisplayHeight;
             wBaseWidthDP  = mBaseDisplayWidthDp;
             wBaseHeightDP = mBaseDisplayHeightDp;
             
             float wRatioWidth = (float)wDeviceWidth / (float)wBaseWidth;
             float wRatioHeight = (float)wDeviceHeight / (float)wBaseHeight;
    
             if( wScreenOrientation == 1 )
             {
                 wBaseWidth  = mBaseDisplayWidthLs;
                 wBaseHeight = mBaseDisplayHeightLs;
                 wBaseWidthDP  = mBaseDisplayWidthDpLs;
                 wBaseHeightDP = mBaseDisplayHeightDpLs;
                 
                 wRatioWidth = (float)wDeviceWidth / (float)wBaseWidth;
                 wRatioHeight = (float)wDeviceHeight / (float)wBaseHeight;
             }
             
             // The smaller ratio wins, so the whole layout fits. For a 1080x2160 device on a
             // 720x1280 base, the width ratio is 1.5 and the height ratio is 1.6875, so 1.5 is
             // used with bars at top and bottom.
             if( (wRatioWidth <= wRatioHeight) && isMaximize )
             {
                 mDisplayRatio = wRatioWidth;
                 
                 if( wRatioWidth != wRatioHeight )
                 {
                     mBlackLabelTypeForDisplay = 1;// for label at top and low
                 }
                 else 
                 {
                     mBlackLabelTypeForDisplay = 0;//for no label
                 }
             }
             else if( (wRatioWidth > wRatioHeight) && isMaximize )
             {
                 mDisplayRatio = wRatioHeight;
                 mBlackLabelTypeForDisplay = 2;//for label at left and right
             }
             else
             {
                 mDisplayRatio = 1.0f;
                 mBlackLabelTypeForDisplay = 0;//for no label
             }
             if(D) Log.i("UI_test", "mRatio : "+ mDisplayRatio );
             if(D) Log.i("UI_test", "mDensity : "+ mDensity );
             
             if(D) Log.i("UI_test", "blacklabel : "+ mBlackLabelTypeForDisplay);
             if(D) Log.i("UI_test", "deviceWidth : "+ wDeviceWidth);
             
             if(D) Log.i("UI_test", "deviceHeight : "+ wDeviceHeight);
             
             if( isMaximize )
             {
                 // margins for the black labels
                 switch( mBlackLabelTypeForDisplay )
                 {
                     case 1:
                     { // label : top and low
                         // The spare height is split evenly. Using the example above, 2160 -
                         // 1280*1.5 = 240, giving 120 px top and bottom. An odd remainder loses 1
                         // px to integer division.
                         int wAdjustMargin = (int) (wDeviceHeight - ( wBaseHeight * mDisplayRatio ));
                         
                         param.topMargin = wAdjustMargin / 2;
                         param.bottomMargin = wAdjustMargin / 2;
                         param.leftMargin = 0;
                         param.rightMargin = 0;
                         mTabHost.setLayoutParams(param);
                         
                         // The device height is reduced to the area actually drawn, so the DP
                         // ratio below is computed on the letterboxed size.
                         wDeviceHeight -= wAdjustMargin;
                         
                         break;
                     }
                     case 2:
                     { // label : left and right
                         int wAdjustMargin = (int) (wDeviceWidth - ( wBaseWidth * mDisplayRatio ));
                         param.leftMargin = wAdjustMargin / 2;
                         param.rightMargin = wAdjustMargin / 2;
                         param.topMargin = 0;
                         param.bottomMargin = 0;
                         
                         mTabHost.setLayoutParams(param);
                         
                         wDeviceWidth -= wAdjustMargin;
                         break;
                     }
                     default:
                     {
                         param.leftMargin = 0;
                         param.rightMargin = 0;
                         param.topMargin = 0;
                         param.bottomMargin = 0;
                         mTabHost.setLayoutParams(param);
                         
                         break;
                     }
                 }
             }
             
             // Without maximizing, the height base that excludes the notification bar is used,
             // which matches the pixel height chosen above.
             if( isMaximize == false )
             {
                 if( wScreenOrientation == 0 )
                     wBaseHeightDP = mBaseDisplayHeightDpWithoutNotification;
                 else
                     wBaseHeightDP = mBaseDisplayHeightDpLsWithoutNotification;
             }
             // If mDensity is 0 these ratios become infinite or NaN. A NaN makes both comparisons
             // false, so the last branch falls back to 1.0.
             float wRatioWidthDP = ((float)wDeviceWidth/mDensity) / (float)wBaseWidthDP;
             float wRatioHeightDP = ((float)wDeviceHeight/mDensity) / (float)wBaseHeightDP;
             
             if( wRatioWidthDP <= wRatioHeightDP )
             {
                 mDisplayRatioDP = wRatioWidthDP;
             }
             else if( wRatioWidthDP > wRatioHeightDP )
             {
                 mDisplayRatioDP = wRatioHeightDP;
             }
             else
             {
                 mDisplayRatioDP = 1.0f;
             }
             
             if(D) Log.i("UI_test", "mRatioDP : "+ mDisplayRatioDP);
             
             if(D) Log.i("UI_test", "deviceWidth : "+ wDeviceWidth);
             if(D) Log.i("UI_test", "deviceHeight : "+ wDeviceHeight);
             LinearLayout.LayoutParams wContentParam = (LinearLayout.LayoutParams) mTabContent.getLayoutParams();
             LinearLayout.LayoutParams wWidgetParam = (LinearLayout.LayoutParams) mTabWidget.getLayoutParams();
             
             // The tab heights are stored in dp and converted with the density first, then scaled
             // by the DP ratio. The order of the two multiplications only affects the int
             // truncation.
             if( wScreenOrientation == 0 )
             {
                 wContentParam.height = (int)((float)mPortTabContentHeightDp * mDensity);
                 wWidgetParam.height = (int)((float)mPortTabWidgetHeightDp * mDensity);
             }
             else
             {
                 wContentParam.height = (int)(mLandTabContentHeightDp * mDensity);
                 wWidgetParam.height = (int)(mLandTabWidgetHeightDp * mDensity);
             }
             
             wContentParam.height = (int)((float)wContentParam.height * mDisplayRatioDP);
             wWidgetParam.height = (int)((float)wWidgetParam.height * mDisplayRatioDP);
             
             mTabContent.setLayoutParams( wContentParam );
             mTabWidget.setLayoutParams( wWidgetParam );
             
             mMainWidthPx = wDeviceWidth;
             // The main height is the sum of the scaled content and widget heights, not the window
             // height.
             mMainHeightPx = wContentParam.height + wWidgetParam.height;
             
             // The three tab views are resized only after the new ratios are stored, since their
             // sizes depend on those ratios.
             allResizingBottomTabView((ViewGroup)mFunctionTabView);
             allResizingBottomTabView((ViewGroup)mClockTabView);
             allResizingBottomTabView((ViewGroup)mSettingTabView);
        }
        else
        {
        	if( D )
        		Log.i( "UI_test", "mContext is null" );
        }
	}
}
