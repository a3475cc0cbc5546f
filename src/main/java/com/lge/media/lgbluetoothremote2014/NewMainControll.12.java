package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

    /**
     * Ids of dialogs currently shown, with Showing_Dialog_Index pointing at the newest. Slot 0
     * stays unused because the index is incremented before each store.
     */
    int[] Showing_Dialog_ID = new int[10];
    int Showing_Dialog_Index = 0;

    Dialog mSetAlarmTimeDialog;
    Dialog mSetAlarmDialog;

    /**
     * True when the picker's AM half is selected. It is set when the dialog opens and by the AM/PM
     * buttons.
     */
    boolean on_time_am = false;
    TextView mAlarmTimeHourText;
    TextView mAlarmTimeMinText;
    TextView mAlarmTimeAmBt;
    TextView mAlarmTimePmBt;
    Button mAlarmTimeHourPlusBt;
    Button mAlarmTimeMinPlusBt;
    Button mAlarmTimeHourMinusBt;
    Button mAlarmTimeMinMinusBt;

    /**
     * A single repeat timer is shared by all four step buttons. Each long press cancels any
     * running one first, so only one field steps at a time.
     */
    CountDownTimer key_timer;
    /**
     * Multiplier applied to explicit layout sizes in the dialog.
     */
    float mDisplayRatioDP = 0.0f;

    /**
     * Alarm being edited. getOnTimeHour is 0..23 and getOnTimeMin is 0..59.
     */
    AlarmInfo mTempAlarmInfo = new AlarmInfo();

    private Typeface mTypefaceLight = null;

    /**
     * Opens the alarm time picker on top of the set-alarm dialog, loading hour, minute and AM/PM
     * from mTempAlarmInfo, which stores the hour as 0..23. The new time goes back into
     * mTempAlarmInfo only when Done is pressed.
     */
    private void New_Alarm_Auto_Time_Dialog() {
        int wTempVal;
        int wResult;

        // The dialog is rebuilt only when it is not already on screen, so repeated calls while it
        // is showing do nothing.
        if (mSetAlarmTimeDialog == null || mSetAlarmTimeDialog.isShowing() == false) {
            mSetAlarmTimeDialog = new Dialog(this);
            mSetAlarmTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSetAlarmTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mSetAlarmTimeDialog.show();
            // The layout lookups below all depend on this content view, so they must stay after
            // it.
            mSetAlarmTimeDialog.setContentView(R.layout.new_alarm_time_dialog);
            mSetAlarmTimeDialog.setCanceledOnTouchOutside(false);

            LinearLayout wMainLayout = (LinearLayout) mSetAlarmTimeDialog.findViewById(R.id.set_alarm_time_dialog);
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)wMainLayout.getLayoutParams();
            // FILL_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only explicit
            // sizes get scaled.
            if (wParam.width != ViewGroup.LayoutParams.FILL_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Scales a layout size by the display ratio and rounds to the nearest pixel.
                // Example: width 300 with ratio 1.5 gives 450.5, which truncates to 450.
                // mDisplayRatioDP must be set before this runs; at 0.0f every explicit size
                // becomes 0.
                wResult = (int) (wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if (wParam.height != ViewGroup.LayoutParams.FILL_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                wResult = (int) (wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams(wParam);
            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            // The index is incremented before the store, so this dialog's id 8 sits above whatever
            // was recorded before it.
            Showing_Dialog_Index++;
            // 8 marks this time dialog. The same id is passed to Dismiss_Dialog in onDismiss.
            Showing_Dialog_ID[Showing_Dialog_Index] = 8;

            // Hides the set-alarm dialog's content while this picker is open. onDismiss makes it
            // visible again.
            if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing() == true) {
                mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.INVISIBLE);
            }

            mAlarmTimeHourText = (TextView) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_content);
            mAlarmTimeHourText.setTypeface(mTypefaceLight);
            mAlarmTimeMinText = (TextView) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_content);
            mAlarmTimeMinText.setTypeface(mTypefaceLight);
            mAlarmTimeAmBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_set_am);
            mAlarmTimeAmBt.setTypeface(mTypefaceLight);
            mAlarmTimePmBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_set_pm);
            mAlarmTimePmBt.setTypeface(mTypefaceLight);

            mAlarmTimeHourPlusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_plus_bt);
            mAlarmTimeHourMinusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_sethour_minus_bt);
            mAlarmTimeMinPlusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_plus_bt);
            mAlarmTimeMinMinusBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.alarm_time_setmin_minus_bt);

            // The stored hour is 24-hour, shown here as 12-hour. Example: 12 shows as "12" PM, 15
            // shows as "03" PM, 23 shows as "11" PM.
            if (mTempAlarmInfo.getOnTimeHour() >= 12 && mTempAlarmInfo.getOnTimeHour() <= 23) { // PM
                if (mTempAlarmInfo.getOnTimeHour() == 12) { // 12
                    mAlarmTimeHourText.setText("" + mTempAlarmInfo.getOnTimeHour());
                } else { // 01 ~ 11
                    wTempVal = mTempAlarmInfo.getOnTimeHour() - 12;
                    if (wTempVal < 10) {
                        mAlarmTimeHourText.setText("0" + wTempVal);
                    } else {
                        mAlarmTimeHourText.setText("" + wTempVal);
                    }
                }
                // on_time_am tracks the AM/PM toggle and is read by Done to rebuild the 24-hour
                // value.
                on_time_am = false;

                // The selected half uses the _pre background with white text, and the other half
                // uses _nor with dark text.
                mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                mAlarmTimeAmBt.setTextColor(Color.rgb(70, 69, 86));
                mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                mAlarmTimePmBt.setTextColor(Color.rgb(255, 255, 255));

            } else { // AM
                // Hour 0 is midnight, shown as "12" AM. Hours 1..11 show zero-padded, for example
                // 7 shows as "07".
                if (mTempAlarmInfo.getOnTimeHour() == 0) { // 12
                    mAlarmTimeHourText.setText("12");
                } else { // 1 ~ 11
                    wTempVal = mTempAlarmInfo.getOnTimeHour();
                    if (wTempVal < 10) {
                        mAlarmTimeHourText.setText("0" + wTempVal);
                    } else {
                        mAlarmTimeHourText.setText("" + wTempVal);
                    }
                }
                on_time_am = true;
                mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                mAlarmTimeAmBt.setTextColor(Color.rgb(255, 255, 255));
                mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                mAlarmTimePmBt.setTextColor(Color.rgb(70, 69, 86));
            }

            // Minutes are always shown as two digits, for example 5 shows as "05". The plus and
            // minus handlers parse this text back with Integer.parseInt.
            if (mTempAlarmInfo.getOnTimeMin() < 10) {
                mAlarmTimeMinText.setText("0" + mTempAlarmInfo.getOnTimeMin());
            } else {
                mAlarmTimeMinText.setText("" + mTempAlarmInfo.getOnTimeMin());
            }

            mAlarmTimeAmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching AM/PM only changes the toggle and on_time_am. The hour text stays
                    // as it is until Done converts it.
                    mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                    mAlarmTimeAmBt.setTextColor(Color.rgb(255, 255, 255));
                    mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                    mAlarmTimePmBt.setTextColor(Color.rgb(70, 69, 86));
                    on_time_am = true;
                    Vibration();
                }
            });
            mAlarmTimePmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlarmTimeAmBt.setBackgroundResource(R.drawable.bt_time_ampm_nor);
                    mAlarmTimeAmBt.setTextColor(Color.rgb(70, 69, 86));
                    mAlarmTimePmBt.setBackgroundResource(R.drawable.bt_time_ampm_pre);
                    mAlarmTimePmBt.setTextColor(Color.rgb(255, 255, 255));
                    on_time_am = false;
                    Vibration();
                }
            });

            mAlarmTimeHourPlusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    // A non-null key_timer here means a long press started auto-repeat. The click
                    // that Android delivers on release only stops the repeat, so the field does
                    // not jump one extra step past where the user let go.
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        // The text is always written by this dialog as a one- or two-digit number,
                        // so it parses back to 1..12.
                        buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                        // Hours wrap around: 12 steps to 1.
                        if (buf < 12) {
                            buf++;
                        } else { // if 12
                            buf = 1;
                        }

                        if (buf < 10) {
                            mAlarmTimeHourText.setText("0" + buf);
                        } else {
                            mAlarmTimeHourText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeHourPlusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }

                    if(key_timer == null) {
                        // 99999999 ms is about 27.7 hours, so the countdown never ends on its own
                        // and repeats until cancelled. Each tick comes 100 ms apart, about 10 hour
                        // steps per second while held.
                        key_timer = new CountDownTimer(99999999, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                                if (buf < 12) {
                                    buf++;
                                } else { // if 12
                                    buf = 1;
                                }

                                if (buf < 10) {
                                    mAlarmTimeHourText.setText("0" + buf);
                                } else {
                                    mAlarmTimeHourText.setText("" + buf);
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                        // Returning false leaves the long press unconsumed, so the click still
                        // fires on release. That click is what cancels key_timer.
                        return false;
                    }

                    // Only reached if key_timer was not null after the cancel above. The cancel
                    // always clears it, so the timer branch always runs.
                    return false;
                }
            });
            mAlarmTimeHourPlusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Once the finger slides off the button it is no longer pressed, and no click
                    // will arrive to stop the repeat. So the timer is stopped here instead.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    // Returning false lets the button's normal press, click and long-click
                    // handling continue.
                    return false;
                }
            });

            mAlarmTimeHourMinusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                        // Hours wrap backwards: 1 steps to 12.
                        if (buf > 1) {
                            buf--;
                        } else { // if 1
                            buf = 12;
                        }
                        if (buf < 10) {
                            mAlarmTimeHourText.setText("0" + buf);
                        } else {
                            mAlarmTimeHourText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeHourMinusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeHourText.getText().toString());
                            if(buf > 1) {
                                buf--;
                            } else { // if 1
                                buf = 12;
                            }
                            if(buf < 10) {
                                mAlarmTimeHourText.setText("0" + buf);
                            } else {
                                mAlarmTimeHourText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeHourMinusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            mAlarmTimeMinPlusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                        // Minutes wrap around: 59 steps to 0.
                        if (buf < 59) {
                            buf++;
                        } else { // if 59
                            buf = 0;
                        }

                        if (buf < 10) {
                            mAlarmTimeMinText.setText("0" + buf);
                        } else {
                            mAlarmTimeMinText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeMinPlusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                            if(buf < 59) {
                                buf++;
                            } else { // if 59
                                buf = 0;
                            }

                            if(buf < 10) {
                                mAlarmTimeMinText.setText("0" + buf);
                            } else {
                                mAlarmTimeMinText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeMinPlusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            mAlarmTimeMinMinusBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buf;
                    if (key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    } else {
                        buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                        // Minutes wrap backwards: 0 steps to 59.
                        if (buf > 0) {
                            buf--;
                        } else { // if 0
                            buf = 59;
                        }

                        if (buf < 10) {
                            mAlarmTimeMinText.setText("0" + buf);
                        } else {
                            mAlarmTimeMinText.setText("" + buf);
                        }
                    }
                    Vibration();
                }
            });
            mAlarmTimeMinMinusBt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibration();
                    if(key_timer != null) {
                        key_timer.cancel();
                        key_timer = null;
                    }
                    key_timer = new CountDownTimer(99999999, 100) {
                        int buf;
                        @Override
                        public void onTick(long millisUntilFinished) {
                            buf = Integer.parseInt(mAlarmTimeMinText.getText().toString());
                            if(buf > 0) {
                                buf--;
                            } else { // if 0
                                buf = 59;
                            }

                            if(buf < 10) {
                                mAlarmTimeMinText.setText("0" + buf);
                            } else {
                                mAlarmTimeMinText.setText("" + buf);
                            }
                        }
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    return false;
                }
            });
            mAlarmTimeMinMinusBt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(!v.isPressed()) {
                            if(key_timer != null) {
                                key_timer.cancel();
                                key_timer = null;
                            }
                        }
                    }
                    return false;
                }
            });

            Button wDoneBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);
            wDoneBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (on_time_am) {
                        // Reverses the 12-hour display back to 0..23. In AM, 12 becomes 0 and
                        // 1..11 stay as they are. In PM, 12 stays 12 and 1..11 become 13..23; for
                        // example 03 PM becomes 15.
                        mTempAlarmInfo.setOnTimeHour(Integer.parseInt(mAlarmTimeHourText.getText().toString())); // 1~12
                        if (mTempAlarmInfo.getOnTimeHour() == 12) { // 12 -> 0
                            mTempAlarmInfo.setOnTimeHour(0);
                        }
                    } else {
                        if (Integer.parseInt(mAlarmTimeHourText.getText().toString()) == 12) { // remain is 12
                            mTempAlarmInfo.setOnTimeHour(12);
                        } else { // 1~11 -> 13~23
                            mTempAlarmInfo.setOnTimeHour(Integer.parseInt(mAlarmTimeHourText.getText().toString()) + 12);
                        }
                    }
                    mTempAlarmInfo.setOnTimeMin(Integer.parseInt(mAlarmTimeMinText.getText().toString()));

                    Vibration();
                    // Refreshes the set-alarm dialog only after both hour and minute are written,
                    // so it shows the new time.
                    updateSetAlarmDialog();
                    if (mSetAlarmTimeDialog != null) {
                        mSetAlarmTimeDialog.dismiss();
                    }
                }
            });
            Button wCancelBt = (Button) mSetAlarmTimeDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel leaves mTempAlarmInfo unchanged, so any stepped values on screen are
                    // thrown away.
                    Vibration();
                    if (mSetAlarmTimeDialog != null) {
                        mSetAlarmTimeDialog.dismiss();
                    }
                }
            });
            // This runs on Done, Cancel, or any other dismiss, so the set-alarm dialog is always
            // shown again.
            mSetAlarmTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(mSetAlarmDialog != null && mSetAlarmDialog.isShowing() == true) {
                        mSetAlarmDialog.findViewById(R.id.set_alarm_dialog).setVisibility(View.VISIBLE);
                    }
                    // Clears the indicator for id 8, the value recorded in Showing_Dialog_ID when
                    // this dialog opened.
                    Dismiss_Dialog(8); // dismiss indicator
                }
            });
        }
    }
}
