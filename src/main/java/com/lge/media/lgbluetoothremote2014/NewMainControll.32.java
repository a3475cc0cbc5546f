package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener,
        SelectSongDndListView.DropListener {

    private MainView sv;

    int i;
    Dialog mPresetDeleteDialog;
    Dialog mInternetStDialog;
    boolean D = false;
    boolean mIsCompleteUpdateCtrBackImage = true;
    boolean mIsDataChanged = true;

    @Override
    public void setFunctionByFunctionList(String aSelectedFunctionName) {
        if (aSelectedFunctionName.equals("CD")) {
            SendMessage(0, 0x01, 16);
        } else if (aSelectedFunctionName.equals("AUX1")) {
            SendMessage(0, 0x01, 80);
        } else if (aSelectedFunctionName.equals("AUX-MIC")) {
            SendMessage(0, 0x01, 81);
        } else if (aSelectedFunctionName.equals("AUX2")) {
            SendMessage(0, 0x01, 82);
        } else if (aSelectedFunctionName.equals("Portable")) {
            SendMessage(0, 0x01, 96);
        } else if (aSelectedFunctionName.equals("iPod")) {
            SendMessage(0, 0x01, 32);
        } else if (aSelectedFunctionName.equals("Tape")) {
            SendMessage(0, 0x01, 112);
        } else if (aSelectedFunctionName.equals("USB1")) {
            SendMessage(0, 0x01, 64);
        } else if (aSelectedFunctionName.equals("USB2")) {
            SendMessage(0, 0x01, 65);
        } else if (aSelectedFunctionName.equals("SD")) {
            SendMessage(0, 0x01, 48);
        } else if (aSelectedFunctionName.equals("USB")) {
            if (MainView.xMedia[3]) {
                SendMessage(0, 0x01, 64);
            } else if (MainView.xMedia[4]) {
                SendMessage(0, 0x01, 65);
            }
        } else if (aSelectedFunctionName.equals("AUX")) {
            if (MainView.xMedia[5]) {
                SendMessage(0, 0x01, 80);
            } else if (MainView.xMedia[7]) {
                SendMessage(0, 0x01, 82);
            }
        } else if (aSelectedFunctionName.equals("Airplay")) {
            SendMessage(0, 0x01, 144);
        } else if (aSelectedFunctionName.equals("DMR")) {
            SendMessage(0, 0x01, 176);
        } else if (aSelectedFunctionName.equals("Android")) {
            SendMessage(0, 0x01, 160);
        } else if (aSelectedFunctionName.equals("Bluetooth")) {
            SendMessage(0, 0x01, 7);
        } else if (aSelectedFunctionName.equals("FM Radio")) {
            SendMessage(0, 0x01, 129);
        } else if (aSelectedFunctionName.equals("AM Radio")) {
            SendMessage(0, 0x01, 130);
        } else if (aSelectedFunctionName.equals("DAB")) {
            SendMessage(0, 0x01, 131);
        } else if (aSelectedFunctionName.equals("Streaming Service")) {
            New_Internet_Streaming_Dialog();
            SendMessage(0, 0x01, 8);
        } else if (aSelectedFunctionName.equals("HDMI IN")) {
            if (MainView.xMedia[13]) {
                SendMessage(0, 0x01, 192);
            } else if (MainView.xMedia[14]) {
                SendMessage(0, 0x01, 193);
            } else if (MainView.xMedia[15]) {
                SendMessage(0, 0x01, 194);
            }
        } else if (aSelectedFunctionName.equals("HDMI IN1")) {
            SendMessage(0, 0x01, 192);
        } else if (aSelectedFunctionName.equals("HDMI IN2")) {
            SendMessage(0, 0x01, 193);
        } else if (aSelectedFunctionName.equals("HDMI IN3")) {
            SendMessage(0, 0x01, 194);
        } else if (aSelectedFunctionName.equals("ARC")) {
            SendMessage(0, 0x01, 195);
        } else if (aSelectedFunctionName.equals("Optical1")) {
            SendMessage(0, 0x01, 208);
        } else if (aSelectedFunctionName.equals("Optical2")) {
            SendMessage(0, 0x01, 209);
        } else if (aSelectedFunctionName.equals("Optical")) {
            if (MainView.xMedia[17]) {
                SendMessage(0, 0x01, 208);
            } else if (MainView.xMedia[18]) {
                SendMessage(0, 0x01, 209);
            }
        } else if (aSelectedFunctionName.equals("Coaxial")) {
            SendMessage(0, 0x01, 224);
        }

        mIsDataChanged = true;
    }

    @Override
    public void updateFeatureBtDimmingInfo() {
        sv.updateFeatureBtDimmingInfo();
    }

    @Override
    public void Function_Update_CtrBackImg() {
        Message updateBackImgMsg = mHandler.obtainMessage(75);
        Bundle wBundle = new Bundle();
        if (sv.mCurFunction == 0 && (MainView.mobile_play_state != 0)) {
            wBundle.putInt("position", sv.lt.currentPosition);
        } else {
            wBundle.putInt("position", -1);
        }
        updateBackImgMsg.setData(wBundle);
        mHandler.sendMessage(updateBackImgMsg);
    }

    @Override
    public void Function_Save_Preset_Event() {

        if (MainView.state == 92 && sv.mIsCompleteStorePreset) {
            sv.mIsCompleteStorePreset = false;
            SendMessage(sv.Get_Major_Type(), 54);

            // report a failure if the store is not acknowledged within 5 seconds
            if (sv.mStorePresetAckTimer == null) {
                TimerTask wStorePresetTask = new TimerTask() {
                    public void run() {
                        try {
                            if (!sv.mIsCompleteStorePreset) {
                                sv.mIsCompleteStorePreset = true;

                                Message message = mHandler.obtainMessage(1);
                                Bundle bundle = new Bundle();
                                String wToastText = getResources().getString(R.string.preset_save_fail_unknown);
                                bundle.putString("toast", wToastText);
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sv.mStorePresetAckTimer = new Timer();
                sv.mStorePresetAckTimer.schedule(wStorePresetTask, 5 * 1000);
            }
        }
    }

    @Override
    public void Function_Clear_All_Preset_Event() {

        if (MainView.state == 92) {
            if (mPresetDeleteDialog != null && mPresetDeleteDialog.isShowing()) {
                mPresetDeleteDialog.dismiss();
            }
            if (mPresetDeleteDialog != null) {
                mPresetDeleteDialog = null;
            }
            New_Preset_Delete_Dialog();
        }
    }

    @Override
    public void Function_DJ_Mode_Event() {

        if (MainView.rec_state != true) {
            DJ_Mode_Dialog();
        }
    }

    @Override
    public void Function_Play_List_Event() {

        if (MainView.rec_state != true) {
            switch (MainView.state) {
                case 91:
                    if ((MainView.media_state == 0 && (MainView.Storage_State[0] == 2 || MainView.Storage_State[0] == 4))
                            || (MainView.media_state == 2 && (MainView.Storage_State[1] == 4 || MainView.Storage_State[1] == 2))
                            || (MainView.media_state == 3 && (MainView.Storage_State[2] == 4 || MainView.Storage_State[2] == 2))
                            || ((MainView.media_state == 4) && (MainView.Storage_State[3] == 4 || MainView.Storage_State[3] == 2))) {

                        sv.mFlagAddToTotalFileList = false;
                        sv.mFlagAddToFolderList = false;
                        sv.mFlagAddToFileList = false;

                        Message msg = mHandler.obtainMessage(12);
                        mHandler.sendMessage(msg);
                    }
                    break;

                case 92:
                    Message msg = mHandler.obtainMessage(41);
                    mHandler.sendMessage(msg);
                    break;

                case 93:
                    if (!sv.mIsCompleteUpdateSongList) {
                        Message message = mHandler.obtainMessage(1);
                        Bundle bundle = new Bundle();
                        String wToastText = getResources().getString(R.string.song_is_loading);
                        bundle.putString("toast", wToastText);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                        return;
                    }
                    switch (sv.lt.Type_save_song) {
                        case 0:
                            for (i = 0; i <= sv.lt.count - 1; i++) MainView.auto_check[i] = 0;
                            break;
                        case 2:
                            for (i = 0; i <= sv.lt.artist2total - 1; i++) MainView.auto_check[i] = 0;
                            break;
                        case 7:
                            for (i = 0; i <= sv.lt.album2total - 1; i++) MainView.auto_check[i] = 0;
                            break;
                    }
                    msg = mHandler.obtainMessage(4);
                    mHandler.sendMessage(msg);
                    break;

                case 96:
                    if (mInternetStDialog != null && mInternetStDialog.isShowing()) {
                    } else {
                        New_Internet_Streaming_Dialog();
                    }
                    break;
            }

        }
    }

    @Override
    public void Function_DAB_Scan_Event() {

        byte[] buffer = new byte[2];

        if (!MainView.flag_dab_scanning) {
            Message msg = mHandler.obtainMessage(23);
            mHandler.sendMessage(msg);
        } else {
            buffer[0] = 0x00;
            buffer[1] = 0x00;
            SendMessage(sv.Get_Major_Type(), 58, 2, buffer);
        }
    }

    @Override
    public void Function_Sound_Effect_Event() {

        if (MainView.rec_state != true) {
            if (sv.Feature_Check(20)) {
                Sound_Effect_Dialog();
            } else {
                SendMessage(sv.Get_Major_Type(), 30);
            }
        }
    }

    @Override
    public void Function_Smart_Dj_Event() {

        byte[] buffer = new byte[2];

        buffer[0] = 0x01;
        buffer[1] = (byte) 0xFF;
        SendMessage(sv.Get_Major_Type(), 39, 2, buffer);
    }

    @Override
    public void Function_Mute_Event() {

        if (MainView.spp_connected) {
            int wMuteValue;
            if (MainView.Volume_mute) {
                wMuteValue = 0;
            } else {
                wMuteValue = 1;
            }
            SendMessage(sv.Get_Major_Type(), 29, wMuteValue);
        }
    }

    @Override
    public void Function_Record_Copy_Event() {

        switch (MainView.state) {

            case 91:
                if (D) Log.e("BTRemote", "MainView : OnTouchListner() => media_state : " + MainView.media_state);
                if (MainView.media_state == 0) {
                    if (D) Log.e("BTRemote", "MainView : OnTouchListner() => disk_type : " + sv.disk_type);
                    if (sv.disk_type == 1) {
                        Message msg = mHandler.obtainMessage(21);
                        mHandler.sendMessage(msg);
                    } else {
                        if (MainView.Storage_State[0] >= 2) {
                            Message msg = mHandler.obtainMessage(8);
                            mHandler.sendMessage(msg);
                        }
                    }
                } else if (MainView.media_state == 5 || MainView.media_state == 6 || MainView.media_state == 7
                        || MainView.media_state == 8 || MainView.media_state == 9) {
                    Message msg = mHandler.obtainMessage(8);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(21);
                    mHandler.sendMessage(msg);
                }
                break;

            case 92:
                Message msg = mHandler.obtainMessage(8);
                mHandler.sendMessage(msg);
                break;
        }
        FunctionFragment_updatePlayInfo();
    }

    @Override
    public void Function_Repeat_Event() {

        if (MainView.state == 91) {
            SendMessage(sv.Get_Major_Type(), 37, 0);
        } else {

            if (D) Log.e("BTRemote",
                    "MainView : onTouchListner() => Repeat 설정");

            if (D) Log.e("BTRemote",
                    "MainView : onTouchListner() => Mobile_Repeat_index : " + sv.Mobile_Repeat_index);

            switch (sv.Mobile_Repeat_index) {
                case 0:
                    sv.Mobile_Repeat_index = 2;
                    FunctionFragment_setRepeatButton(2);
                    sv.player_auto = false;
                    sv.player_random = true;
                    break;

                case 1:
                    sv.Mobile_Repeat_index = 0;
                    FunctionFragment_setRepeatButton(0);
                    sv.player_auto = true;
                    sv.player_random = false;
                    break;

                case 2:
                    sv.Mobile_Repeat_index = 3;
                    FunctionFragment_setRepeatButton(3);
                    sv.player_auto = false;
                    sv.player_random = false;
                    break;

                case 3:
                    sv.Mobile_Repeat_index = 1;
                    FunctionFragment_setRepeatButton(1);
                    sv.player_auto = false;
                    sv.player_random = false;
                    break;
            }
        }
    }


    @Override
    public void Function_Control_Volume_Up_Event(int aAction) {

        if (aAction == MotionEvent.ACTION_DOWN) {
            TimerTask long_touch_task = new TimerTask() {
                public void run() {
                    sv.Timer_Setting(3);
                    sv.mLongTouch[2] = true;
                    FunctionFragment_lockFunctionListDrawer(true);
                }
            };

            if (sv.long_touch_timer == null) {
                sv.long_touch_timer = new Timer();
                sv.long_touch_timer.schedule(long_touch_task, 1000);
            }
        } else if (aAction == MotionEvent.ACTION_UP) {

            if (sv.mIsReceivedVolUpRes) {
                SendMessage(sv.Get_Major_Type(), 0);
                sv.mIsReceivedVolUpRes = false;

                // re-enable volume commands if no response arrives within a second
                TimerTask volAutoResTask = new TimerTask() {
                    public void run() {
                        sv.mIsReceivedVolUpRes = true;
                        sv.mIsReceivedVolDownRes = true;
                    }
                };
                if (sv.mVolumeAutoResTimer != null) {
                    sv.mVolumeAutoResTimer.cancel();
                    sv.mVolumeAutoResTimer = null;
                }
                sv.mVolumeAutoResTimer = new Timer();
                sv.mVolumeAutoResTimer.schedule(volAutoResTask, 1000);
            }


            sv.mLongTouch[2] = false;
            sv.Timer_Destory(0);
            sv.Timer_Destory(3);
            FunctionFragment_lockFunctionListDrawer(false);
        }

    }

    @Override
    public void Function_Control_Volume_Down_Event(int aAction) {

        if (aAction == MotionEvent.ACTION_DOWN) {
            TimerTask long_touch_task = new TimerTask() {
                public void run() {
                    sv.Timer_Setting(4);
                    sv.mLongTouch[3] = true;
                    FunctionFragment_lockFunctionListDrawer(true);
                }
            };

            if (sv.long_touch_timer == null) {
                sv.long_touch_timer = new Timer();
                sv.long_touch_timer.schedule(long_touch_task, 1000);
            }


        } else if (aAction == MotionEvent.ACTION_UP) {

            if (sv.mIsReceivedVolDownRes) {
                SendMessage(sv.Get_Major_Type(), 1);
                sv.mIsReceivedVolDownRes = false;

                // re-enable volume commands if no response arrives within a second
                TimerTask volAutoResTask = new TimerTask() {
                    public void run() {
                        sv.mIsReceivedVolUpRes = true;
                        sv.mIsReceivedVolDownRes = true;
                    }
                };
                if (sv.mVolumeAutoResTimer != null) {
                    sv.mVolumeAutoResTimer.cancel();
                    sv.mVolumeAutoResTimer = null;
                }
                sv.mVolumeAutoResTimer = new Timer();
                sv.mVolumeAutoResTimer.schedule(volAutoResTask, 1000);
            }
            sv.mLongTouch[3] = false;
            sv.Timer_Destory(0);
            sv.Timer_Destory(4);
            FunctionFragment_lockFunctionListDrawer(false);
        }

    }

    @Override
    public void Function_Control_Next_Scan_Event(int aAction) {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            String wToastText = getResources().getString(R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }

        if (aAction == MotionEvent.ACTION_DOWN) {
            if (D) Log.i("UI_test", "path_list_total : " + sv.lt.path_list_total.size());
            if (!(sv.mCurFunction == 0 && sv.lt.path_list_total.size() == 0)) {
                Vibration();

                TimerTask long_touch_task = new TimerTask() {
                    public void run() {

                        if (sv.mIsOpenedFunctionListDrawer) {
                            Message wClrLongTouch = mHandler.obtainMessage(78);
                            mHandler.sendMessage(wClrLongTouch);
                        } else {

                            switch (MainView.state) {
                                case 91:
                                    SendMessage(sv.Get_Major_Type(), 15);
                                    break;

                                case 92:
                                    sv.mIsCompleteStorePreset = true;
                                    SendMessage(sv.Get_Major_Type(), 15);
                                    break;

                                case 93:
                                    mediaPlayerScanThread wScanThread = new mediaPlayerScanThread();
                                    wScanThread.start();
                                    break;
                            }

                            sv.mLongTouch[1] = true;
                            FunctionFragment_lockFunctionListDrawer(true);
                            if (D) Log.i("UI_test", "long touch...");
                        }
                    }
                };

                if (sv.long_touch_timer == null) {
                    sv.long_touch_timer = new Timer();
                    sv.long_touch_timer.schedule(long_touch_task, 1000);
                }
            }

        } else if (aAction == MotionEvent.ACTION_UP) {
            if (sv.mLongTouch[1]) {
                sv.Timer_Destory(2);
                switch (MainView.state) {

                    case 91:
                        SendMessage(sv.Get_Major_Type(), 16);
                        break;

                    case 92:
                        if (!sv.preset_mode)
                            SendMessage(sv.Get_Major_Type(), 16);
                        break;

                    case 93:
                        MainView.autocount_true = false;
                        break;
                }

                sv.mLongTouch[1] = false;
                FunctionFragment_lockFunctionListDrawer(false);
                sv.Timer_Destory(0);
            } else {
                sv.Timer_Destory(0);
                Function_Control_Next_Event();
            }
        }
    }


    public void Function_Control_Next_Event() {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            String wToastText = getResources().getString(R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }

        if (sv.mLongTouch[1] || !mIsCompleteUpdateCtrBackImage) {
            return;
        }

        switch (MainView.state) {

            case 91:
                SendMessage(sv.Get_Major_Type(), 5);
                break;

            case 92:
                if (!sv.preset_mode) {
                    sv.mIsCompleteStorePreset = true;
                    if (sv.mStorePresetAckTimer != null) {
                        sv.mStorePresetAckTimer.cancel();
                        sv.mStorePresetAckTimer = null;
                    }
                    SendMessage(sv.Get_Major_Type(), 5);
                }
                break;

            case 93:
                if (D) Log.i("UI_test", "path_list_total : " + sv.lt.path_list_total.size());
                if (sv.lt.path_list_total.size() == 0) {
                    break;
                }
                mIsCompleteUpdateCtrBackImage = false;
                if (MainView.mobile_play_state == 0) {
                    MainView.mobile_play_state = 1;
                }
                for (i = 0; i <= sv.lt.count - 1; i++) MainView.auto_check[i] = 0;
                MainView.autocount_true = false;
                MainView.mp.stop();
                sv.nextSong();
                break;
        }

    }

}
