package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Activity that, among other things, builds and shows the power-off, connecting,
 * docking and sound-sync disconnect, and exit dialogs, and sets the visual state
 * of the DJ effect buttons and seek bar.
 */
public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment,
            SelectSongDndListView.DragListener, SelectSongDndListView.DropListener

{


    Dialog mSearchDialog, mConnectDialog, mConnectFailDialog, mPowerOffDialog, mExitDialog, mConnectingDialog, mDisconnectByDockingDialog, mDisconnectBySoundSyncDialog;

    int[] Showing_Dialog_ID = new int[10];
    int Showing_Dialog_Index = 0;


    CountDownTimer Disconnect_Dialog_Show_Delay;
    private String mConnectedDeviceAddress = "";
    private AudioController AudioConService = null;
    boolean mDjEffectSeekBarEnable = false;

    Animation mLoadingAni1, mLoadingAni2;;

    RelativeLayout mDjEffectSeekBarLayout;
    SeekBar mDjEffectSeekBar;
    Button mDjEffectBtFlanger, mDjEffectBtPhaser, mDjEffectBtChorus, mDjEffectBtDelay;
    int i;



    String TAG = "MCS_LOGIC";

    boolean D = false;


    float mDisplayRatioDP;					// for DP to pixel
    boolean mStartProgressAni = false;
    private Typeface mTypefaceLight = null;

    /**
     * Shows the power-off confirmation dialog unless one is already showing. OK always sends
     * SendMessage(0, 10, 0), then starts the Bluetooth teardown only while MainView.spp_connected
     * is true.
     */
    private void New_PowerOff_Dialog() {

        if (mPowerOffDialog == null || !mPowerOffDialog.isShowing()) {
            mPowerOffDialog = new Dialog(NewMainControll.this);
            // The no-title feature has to be requested before any content is set, so this call
            // must stay ahead of setContentView.
            mPowerOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPowerOffDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // show() runs before setContentView, so the views searched for below exist only after
            // this point. The same order is used in every dialog in this class.
            mPowerOffDialog.show();
            mPowerOffDialog.setContentView(R.layout.new_power_off_dialog);
            mPowerOffDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mPowerOffDialog.findViewById(R.id.poweroff_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative sentinel values, so scaling them would
            // turn them into meaningless sizes. Only explicit sizes are converted from dp, with
            // rounding to the nearest pixel. For example, 201 * 1.5 + 0.5 = 302.
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // The index is pre-incremented, so slot 0 is never written and the first open dialog
            // is recorded at index 1. The value 4 matches the ID passed to Dismiss_Dialog in the
            // dismiss listener.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 4;
            Button wOkBt = (Button) mPowerOffDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SendMessage(0, 10, 0);
                    if (MainView.spp_connected) {
                        if (D) Log.i(TAG, "BT Disconnection selected");
                        // The connected thread is closed only after a 3000 ms wait, so the profile
                        // request sent here is not cut off. The device name and address are
                        // cleared at the end of the same wait.
                        Bluetooth_Profile_Management(0, 255, 0);
                        new CountDownTimer(3000, 10) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {

                                // Both references are checked again because the service or its
                                // thread can change during the 3 seconds.
                                if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                    AudioConService.mConnectedThread.cancel();
                                    AudioConService.mConnectedThread = null;
                                }
                                MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
                                mConnectedDeviceAddress = "";
                            }
                        }.start();
                    }

                    Vibration();

                    if (mPowerOffDialog != null)
                        mPowerOffDialog.dismiss();
                }
            });

            Button wCancelBt = (Button) mPowerOffDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Vibration();

                    if (mPowerOffDialog != null)
                        mPowerOffDialog.dismiss();
                }
            });

            // Every way this dialog closes, whether OK, Cancel or dismiss(), passes through here.
            // That keeps the Dismiss_Dialog(4) bookkeeping to a single place.
            mPowerOffDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(4);
                }

            });
        }

    }


    /**
     * Shows the connecting dialog and closes the search, connect and connect-fail dialogs so they
     * do not stay stacked under it. It also starts both loading animations.
     */
    private void New_Connecting_Dialog() {

        if (mConnectingDialog == null || !mConnectingDialog.isShowing()) {
            mConnectingDialog = new Dialog(NewMainControll.this);
            mConnectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mConnectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mConnectingDialog.show();
            mConnectingDialog.setContentView(R.layout.new_connecting_dialog);
            mConnectingDialog.setCanceledOnTouchOutside(false);

            if (D) Log.i("UI_test", "connecting dialog");

            LinearLayout wMainLayout = (LinearLayout) mConnectingDialog.findViewById(R.id.connecting_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_ID[++Showing_Dialog_Index] = 6;

            if (mSearchDialog != null && mSearchDialog.isShowing())
                mSearchDialog.dismiss();
            if (mConnectDialog != null && mConnectDialog.isShowing())
                mConnectDialog.dismiss();
            if (mConnectFailDialog != null && mConnectFailDialog.isShowing())
                mConnectFailDialog.dismiss();

            ImageView wLoadingImg1 = (ImageView) mConnectingDialog.findViewById(R.id.loading_img1);
            ImageView wLoadingImg2 = (ImageView) mConnectingDialog.findViewById(R.id.loading_img2);

            // mLoadingAni1 and mLoadingAni2 must already be built before this method runs, because
            // they are used here without a null check.
            wLoadingImg1.startAnimation(mLoadingAni1);
            wLoadingImg2.startAnimation(mLoadingAni2);


            mConnectingDialog.setOnKeyListener(new Dialog.OnKeyListener()
            {
                public boolean onKey(DialogInterface aDialog, int aKeyCode, KeyEvent aEvent)
                {
                    final int keyCode = aKeyCode;
                    final KeyEvent event = aEvent;
                    // The key press acts only on key release, so one press opens the exit dialog
                    // once. The 50 ms delay lets this key event finish before a new dialog is
                    // shown.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        new CountDownTimer(50, 10)
                        {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish()
                            {
                                New_Exit_Dialog();
                            }
                        }.start();

                    }
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still runs as well.
                    return false;
                }
            });

            mConnectingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The progress-animation flag is cleared on every dismissal, not only on a
                    // successful connection.
                    mStartProgressAni = false;
                    Dismiss_Dialog(6);

                }

            });

        }

    }


    /**
     * Shows the notice for a disconnect by docking. It closes itself after 5 s, or earlier when OK
     * is pressed.
     */
    private void New_Disconnected_by_Docking_Dialog() {


        if (mDisconnectByDockingDialog == null || !mDisconnectByDockingDialog.isShowing()) {
            mDisconnectByDockingDialog = new Dialog(NewMainControll.this);
            mDisconnectByDockingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDisconnectByDockingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDisconnectByDockingDialog.show();
            mDisconnectByDockingDialog.setContentView(R.layout.new_disconnect_dialog_docking);
            mDisconnectByDockingDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mDisconnectByDockingDialog.findViewById(R.id.disconnect_dialog_docking);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // This dialog has no dismiss listener, so Dismiss_Dialog(28) is called directly by
            // both the timer and the OK button.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 28;

            // The docking and sound-sync dialogs share one timer field. Opening either one cancels
            // the other's pending auto-close before it sets up its own.
            if (Disconnect_Dialog_Show_Delay != null)
                Disconnect_Dialog_Show_Delay.cancel();
            // The timer runs for 5000 ms. Only onFinish matters, and the 200 ms ticks do nothing.
            Disconnect_Dialog_Show_Delay = new CountDownTimer(5000, 200) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    Dismiss_Dialog(28);
                }
            };
            Disconnect_Dialog_Show_Delay.start();

            Button wOkBt = (Button) mDisconnectByDockingDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Vibration();

                    Dismiss_Dialog(28);
                    // The timer is cancelled and set to null, so it cannot run Dismiss_Dialog(28)
                    // a second time after OK has already closed the dialog.
                    if (Disconnect_Dialog_Show_Delay != null) {
                        Disconnect_Dialog_Show_Delay.cancel();
                        Disconnect_Dialog_Show_Delay = null;
                    }
                }
            });
        }


    }


    /**
     * Shows the notice for a disconnect by sound sync. It has the same 5 s auto-close and shares
     * the timer with the docking notice.
     */
    private void New_Disconnected_by_Sound_Sync_Dialog() {


        if (mDisconnectBySoundSyncDialog == null || !mDisconnectBySoundSyncDialog.isShowing()) {
            mDisconnectBySoundSyncDialog = new Dialog(NewMainControll.this);
            mDisconnectBySoundSyncDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDisconnectBySoundSyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDisconnectBySoundSyncDialog.show();
            mDisconnectBySoundSyncDialog.setContentView(R.layout.new_disconnect_dialog_soundsync);
            mDisconnectBySoundSyncDialog.setCanceledOnTouchOutside(false);
            LinearLayout wMainLayout = (LinearLayout) mDisconnectBySoundSyncDialog.findViewById(R.id.disconnect_dialog_soundsync);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // As with the docking dialog, Dismiss_Dialog(27) is called directly because no dismiss
            // listener is set.
            Showing_Dialog_ID[++Showing_Dialog_Index] = 27;


            if (Disconnect_Dialog_Show_Delay != null)
                Disconnect_Dialog_Show_Delay.cancel();

            Disconnect_Dialog_Show_Delay = new CountDownTimer(5000, 200) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    Dismiss_Dialog(27);
                }
            };
            Disconnect_Dialog_Show_Delay.start();

            Button wOkBt = (Button) mDisconnectBySoundSyncDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    Dismiss_Dialog(27);

                    // Cancelling here stops the shared timer from closing the dialog again later.
                    if (Disconnect_Dialog_Show_Delay != null) {
                        Disconnect_Dialog_Show_Delay.cancel();
                        Disconnect_Dialog_Show_Delay = null;
                    }

                }
            });
        }


    }


    /**
     * Shows the exit confirmation. OK may send a final profile request and then finishes the
     * activity, while Cancel only closes the dialog.
     */
    private void New_Exit_Dialog() {

        if (mExitDialog == null || !mExitDialog.isShowing()) {
            mExitDialog = new Dialog(NewMainControll.this);
            mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mExitDialog.show();
            mExitDialog.setContentView(R.layout.new_exit_dialog);
            mExitDialog.setCanceledOnTouchOutside(false);

            LinearLayout wMainLayout = (LinearLayout) mExitDialog.findViewById(R.id.exit_dialog);
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            if((wParam.width != LayoutParams.MATCH_PARENT) && (wParam.width != LayoutParams.WRAP_CONTENT))
                wParam.width = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
            if((wParam.height != LayoutParams.MATCH_PARENT) && (wParam.height != LayoutParams.WRAP_CONTENT))
                wParam.height = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_ID[++Showing_Dialog_Index] = 21;
            Button wOkBt = (Button) mExitDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);
            wOkBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The timer runs for 110 ms with 10 ms ticks. The counter makes the profile
                    // request go out exactly once, on the second tick, and only if SPP is still
                    // connected. The activity is finished after the full 110 ms.
                    new CountDownTimer(110, 10) {
                        // This counter belongs to the timer object and hides the activity field
                        // with the same name.
                        int i = 0;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (i == 1 && MainView.spp_connected)
                                Bluetooth_Profile_Management(0, 255, 1);
                            i++;
                        }

                        @Override
                        public void onFinish() {
                            i = 0;
                            // The dialog is closed before finish(), so it is not left attached to
                            // a finishing activity. Closing it also runs the dismiss listener.
                            if (mExitDialog != null && mExitDialog.isShowing()) {
                                mExitDialog.dismiss();
                            }
                            finish();
                        }
                    }.start();

                    Vibration();

                }
            });

            Button wCancelBt = (Button) mExitDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if (mExitDialog != null)
                        mExitDialog.dismiss();
                }
            });

            // Every way this dialog closes passes through here, which keeps the Dismiss_Dialog(21)
            // bookkeeping in one place.
            mExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(21);
                }

            });
        }
    }


    /**
     * Sets the look of the DJ effect controls. Modes 0 to 3 highlight one of flanger, phaser,
     * chorus or delay, and mode 255 shows no effect selected. Any other mode leaves the buttons
     * unchanged but still updates the seek bar range and value.
     */
    private void setDjEffectMode(int aCurMode, int aCurValue) {
        switch(aCurMode) {
            case 0:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    // An animation from 1.0 to 1.0 with fill-after holds the layout at full
                    // opacity. This undoes the 0.4 dimming applied in mode 255.
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    // The seek bar is only re-enabled when mDjEffectSeekBarEnable allows it.
                    // Otherwise it keeps its current enabled state.
                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    // The selected button gets white text and the others get the muted gray. The
                    // same color rule applies in each case below.
                    mDjEffectBtFlanger.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 1:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 2:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.bt_effect_btn_act);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(255,255,255));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
            case 3:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.bt_effect_btn_act);
                {
                    AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);

                    if (mDjEffectSeekBarEnable)
                        mDjEffectSeekBar.setEnabled(true);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(255,255,255));
                }
                break;
            case 255:
                mDjEffectBtFlanger.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtPhaser.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtChorus.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                mDjEffectBtDelay.setBackgroundResource(R.drawable.dj_effect_bt_selector);
                {
                    // This holds the layout at 40% opacity and disables the seek bar whatever the
                    // value of mDjEffectSeekBarEnable.
                    AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                    alphaUp.setFillAfter(true);
                    mDjEffectSeekBarLayout.startAnimation(alphaUp);
                    mDjEffectSeekBar.setEnabled(false);

                    mDjEffectBtFlanger.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtPhaser.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtChorus.setTextColor(Color.rgb(172, 171, 183));
                    mDjEffectBtDelay.setTextColor(Color.rgb(172, 171, 183));
                }
                break;
        }

        // The maximum is set before the progress, so a value up to 15 is not clamped against an
        // older, smaller maximum. Values outside 0 to 15 are clamped by SeekBar.
        mDjEffectSeekBar.setMax(15);
        mDjEffectSeekBar.setProgress(aCurValue);
    }

}
