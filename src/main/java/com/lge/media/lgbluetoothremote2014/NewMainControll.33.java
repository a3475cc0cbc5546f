package com.lge.media.lgbluetoothremote2014;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define,
        View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener,
        SelectSongDndListView.DropListener {

    int i;

    FunctionFragment mFunctionFragment;

    private MainView sv;

    String TAG = "MCS_LOGIC";

    boolean D = false;

    /* Sound play 변수 선언 */
    boolean mIsCompleteUpdateCtrBackImage = true;

    boolean mIsHiddenMode = false;

    @Override
    public void Function_Control_Prev_Scan_Event(int aAction) {

        // While the phone song list is still loading (mCurFunction 0), every Prev press only posts
        // a toast and does nothing else.
        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();

            String wToastText = getResources().getString(
                    R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else if (aAction == 0) {
            if (sv.mCurFunction != 0 || sv.lt.path_list_total.size() != 0) {

                Vibration();
                // A press held for 1000 ms becomes a long touch. The task runs on the Timer
                // thread, so UI-side work is sent to mHandler as messages.
                TimerTask long_touch_task = new TimerTask() {
                    @Override
                    public void run() {
                        // If the function list drawer is open, the long touch is not started;
                        // message 78 is posted instead.
                        if (sv.mIsOpenedFunctionListDrawer == true) {
                            Message wClrLongTouch = mHandler
                                    .obtainMessage(78);
                            mHandler.sendMessage(wClrLongTouch);
                        }
                        else
                        {

                            switch (sv.state) {

                                case 91:
                                    SendMessage(sv.Get_Major_Type(), 17);
                                    break;
                                case 92:
                                    sv.mIsCompleteStorePreset = true;
                                    SendMessage(sv.Get_Major_Type(), 17);
                                    break;
                                case 93:
                                    // For state 93 the phone player scans by itself: the thread
                                    // seeks back 4000 ms every 300 ms for as long as mLongTouch[0]
                                    // stays set.
                                    mediaPlayerScanThread wScanThread = new mediaPlayerScanThread();
                                    wScanThread.start();

                                    break;
                                default:
                                    break;
                            }
                            // This flag is set only after the state action has begun. The release
                            // branch checks it to choose between ending a scan and running a plain
                            // Prev step.
                            sv.mLongTouch[0] = true;
                            FunctionFragment_lockFunctionListDrawer(true);
                        }
                    }
                };

                // A second timer is never started while one is pending, so a repeated press-down
                // cannot schedule two long-touch tasks.
                if (sv.long_touch_timer == null) {
                    sv.long_touch_timer = new Timer();
                    sv.long_touch_timer.schedule(long_touch_task, 1000);
                }
            }

        } else if (aAction == 1) {
            // On release after a long touch, the scan is stopped instead of skipping a track.
            // States 91 and 92 send command 18 to end the scan that command 17 started.
            if (sv.mLongTouch[0]) {
                sv.Timer_Destory(1);
                switch (sv.state) {

                    case 91:
                        SendMessage(sv.Get_Major_Type(), 18);
                        break;
                    case 92:
                        SendMessage(sv.Get_Major_Type(), 18);
                        break;
                    case 93:
                        MainView.autocount_true = false;
                        break;
                    default:
                        break;
                }

                sv.mLongTouch[0] = false;
                FunctionFragment_lockFunctionListDrawer(false);
                sv.Timer_Destory(0);
            } else {
                sv.Timer_Destory(0);
                Function_Control_Prev_Event();
            }
        }
    }

    public void Function_Control_Prev_Event() {

        if (!sv.mIsCompleteUpdateSongList && sv.mCurFunction == 0) {
            Message message = mHandler.obtainMessage(1);
            Bundle bundle = new Bundle();

            String wToastText = getResources().getString(
                    R.string.song_is_loading);
            bundle.putString("toast", wToastText);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else if (sv.mLongTouch[0] == false && mIsCompleteUpdateCtrBackImage == true) {

            switch (sv.state) {
                case 91:
                    SendMessage(sv.Get_Major_Type(), 6);
                    break;

                case 92:

                    // In preset mode, Prev is not sent to the tuner. Otherwise any pending
                    // store-preset ack timer is cancelled first so it cannot fire after the
                    // station change.
                    if (sv.preset_mode == false) {
                        sv.mIsCompleteStorePreset = true;
                        if (sv.mStorePresetAckTimer != null) {
                            sv.mStorePresetAckTimer.cancel();
                            sv.mStorePresetAckTimer = null;
                        }
                        SendMessage(sv.Get_Major_Type(), 6);
                    }
                    break;

                case 93:
                    if (sv.lt.path_list_total.size() != 0) {
                        mIsCompleteUpdateCtrBackImage = false;

                        // Prev from the stopped state (0) moves the player to paused (1).
                        if (MainView.mobile_play_state == 0) {
                            MainView.mobile_play_state = 1;
                        }
                        // Within the first 3000 ms of the current track, Prev jumps to the
                        // previous song; past that point it restarts the current song from its
                        // saved-list entry.
                        if (MainView.mp.getCurrentPosition() < 3000) {
                            // Every auto_check entry up to lt.count is reset before moving back a
                            // song.
                            for (int i = 0; i <= sv.lt.count - 1; i++) {
                                MainView.auto_check[i] = 0;
                            }
                            MainView.autocount_true = false;
                            MainView.mp.stop();
                            sv.prevSong();

                        }
                        else {
                            // Type_save_song chooses which list currentPosition indexes into.
                            // Types 2, 5 and 7 all play from path_list_save; any other type plays
                            // nothing.
                            switch (sv.lt.Type_save_song) {
                                case 0:
                                    sv.PlaySound(sv.lt.path_list_total.get(sv.lt.currentPosition));
                                    break;
                                case 2:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                case 5:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                case 7:
                                    sv.PlaySound(sv.lt.path_list_save.get(sv.lt.currentPosition));
                                    break;
                                default:
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void Function_Control_Play_Event() {
        switch (sv.state) {
            case 91:

                if (D)
                    Log.e("BTRemote", "MainView : OnTouchListener() => UI_TAB_MEDIA");

                if (D)
                    Log.e("BTRemote", "MainView : OnTouchListener() => media_play_state : "
                            + sv.media_play_state);

                Vibration();

                // The device's play states 0 and 1 both send play (10); playing (2) sends pause
                // (11).
                switch (sv.media_play_state) {
                    case 0:
                    case 1:
                        SendMessage(sv.Get_Major_Type(), 10);
                        break;
                    case 2:
                        SendMessage(sv.Get_Major_Type(), 11);
                        break;
                    default:
                        break;

                }

                break;

            case 92:
                // On the tuner, play is only sent while radio_state is 3.
                if (sv.radio_state == 3) {
                    Vibration();
                    SendMessage(sv.Get_Major_Type(), 10);
                }

                break;

            case 93:
                if (!sv.mIsCompleteUpdateSongList) {
                    Message message = mHandler.obtainMessage(1);
                    Bundle bundle = new Bundle();

                    String wToastText = getResources().getString(
                            R.string.song_is_loading);
                    bundle.putString("toast", wToastText);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    break;
                }
                if (sv.lt.path_list_total.size() != 0) {
                    if (D)
                        Log.e("BTRemote", "MainView : OnTouchListener() => UI_TAB_PLAYER");

                    if (D)
                        Log.e("BTRemote", "MainView : OnTouchListener() => mobile_play_state : "
                                + MainView.mobile_play_state);
                    Vibration();
                    MainView.autocount_true = false;

                    // Phone player states: 0 stopped, 1 paused, 2 playing. Play starts from the
                    // list or resumes; pause stops the elapsed timer (11).
                    switch (MainView.mobile_play_state) {
                        case 0:
                            MainView.mobile_play_state = 2;
                            sv.PlaySound(sv.lt.path_list_total.get(sv.lt.currentPosition));

                            // The 1000 ms elapsed-time ticker posts message 57. It is created only
                            // when none exists, so repeated play presses do not stack tickers.
                            if (sv.elapsed_timer == null) {
                                TimerTask elapsed_time_task = new TimerTask() {

                                    @Override
                                    public void run() {

                                        try {
                                            Message update_playinfo = mHandler
                                                    .obtainMessage(57);
                                            mHandler.sendMessage(update_playinfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                };
                                sv.elapsed_timer = new Timer();
                                sv.elapsed_timer.schedule(elapsed_time_task, 0,
                                        1000);
                            }
                            break;

                        case 1:
                            MainView.mp.start();
                            MainView.mobile_play_state = 2;

                            if (sv.elapsed_timer == null) {
                                TimerTask elapsed_time_task = new TimerTask() {

                                    @Override
                                    public void run() {

                                        try {
                                            Message update_playinfo = mHandler
                                                    .obtainMessage(57);
                                            mHandler.sendMessage(update_playinfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                sv.elapsed_timer = new Timer();
                                sv.elapsed_timer.schedule(elapsed_time_task, 0,
                                        1000);
                            }

                            // Resuming from pause also posts messages 52 and 32.
                            Message focusMessage = mHandler
                                    .obtainMessage(52);
                            mHandler.sendMessage(focusMessage);

                            Message timer_off_message = mHandler
                                    .obtainMessage(32);
                            mHandler.sendMessage(timer_off_message);

                            break;

                        case 2:
                            MainView.mp.pause();
                            MainView.mobile_play_state = 1;

                            sv.Timer_Destory(11);

                            // Pausing posts message 31, which pairs with the 32 that is sent on
                            // resume.
                            Message timer_on_message = mHandler
                                    .obtainMessage(31);
                            mHandler.sendMessage(timer_on_message);
                            break;
                    }

                }

                break;

        }

    }

    @Override
    public void clearLongTouch() {
        // This releases any held long touch. Index 0 is Prev, 1 is Next, 2 is Vol up and 3 is Vol
        // down. Prev and Next replay their release handling only if the fragment still has the
        // button recorded as pressed.
        if (sv.mLongTouch[0] == true) {
            if (mFunctionFragment != null)
            {
                if(mFunctionFragment.mIsPrevPressed == true) {
                    Function_Control_Prev_Scan_Event(1);
                }
                mFunctionFragment.mIsPrevPressed = false;
            }
            sv.Timer_Destory(0);
            sv.mLongTouch[0] = false;
        }
        if (sv.mLongTouch[1] == true) {
            if (mFunctionFragment != null)
            {
                if(mFunctionFragment.mIsNextPressed == true) {
                    Function_Control_Next_Scan_Event(1);
                }
                mFunctionFragment.mIsNextPressed = false;
            }
            sv.Timer_Destory(0);
            sv.mLongTouch[1] = false;
        }
        // Volume long touches also cancel timers 3 and 4, and unlock the drawer, which was locked
        // while they were held.
        if (sv.mLongTouch[2] == true) {
            sv.Timer_Destory(0);
            sv.Timer_Destory(3);
            sv.mLongTouch[2] = false;
            if (mFunctionFragment != null)
            {
                mFunctionFragment.mIsVolUpPressed = false;
                FunctionFragment_lockFunctionListDrawer(false);
            }
        }
        if (sv.mLongTouch[3] == true) {
            sv.Timer_Destory(0);
            sv.Timer_Destory(4);
            sv.mLongTouch[3] = false;
            if (mFunctionFragment != null)
            {
                mFunctionFragment.mIsVolDownPressed = false;
                FunctionFragment_lockFunctionListDrawer(false);
            }
        }
    }

    @Override
    public PlayInfo updatePlayInfo() {
        String wPlayTopText = "";
        String wPlayLeftText = "";
        String wPlayRightText = "";
        String wPlayMidText = "";

        boolean wIsRecMode = false;
        PlayInfo wPlayContents = new PlayInfo();

        if ((sv == null) || (MainView.mp == null))
            return wPlayContents;

        /* 현재 재생 되고 있는 곡 정보를 UI에 표시 하기 위하여 PlayInfo를 구성 */
        switch (sv.state) {

            case 91:
                wPlayLeftText = sv.mPlayContent;

                /* state 값에 따라서 song info와 time info의 역할이 변경됨 */
                if ((sv.media_state == 1)
                        || (sv.media_state == 8)
                        || (sv.media_state == 5)
                        || (sv.media_state == 6)
                        || (sv.media_state == 7)
                        || (sv.media_state == 9)
                        || (sv.media_state == 10)
                        || (sv.media_state == 13)
                        || (sv.media_state == 14)
                        || (sv.media_state == 15)
                        || (sv.media_state == 16)
                        || (sv.media_state == 17)
                        || (sv.media_state == 18)
                        || (sv.media_state == 19))

                {
                    wPlayContents.setInfoType(4);
                } else if (sv.mPlayContent.equals("")
                        || sv.mPlayContent.contains("OPEN")
                        || sv.mPlayContent.contains("CLOSE")
                        || sv.mPlayContent.contains("CD READ")
                        || sv.mPlayContent.contains("NO DISC")
                        || sv.mPlayContent.contains("USB")
                        || sv.mPlayContent.contains("NO USB")
                        || sv.mPlayContent.contains("SEARCH")) {
                    wPlayContents.setInfoType(5);
                    wPlayContents.setTopText(sv.mPlayContent);
                    break;

                } else {

                    /*
                     * Playing Time을 표시 할 때, 재생 상태에 따라서 재생 시간과 녹화 시간을 구분하여 표시함
                     */
                    wPlayContents.setInfoType(1);
                    if (sv.media_play_state != 0) {
                        if (sv.pause_display_flag == false) {

                            wPlayTopText += sv.mPlayTime;

                        } else {
                            // While paused, the time is zeroed. It shows 00:00:00 while recording
                            // and 00:00 otherwise.
                            if (sv.rec_state == true)
                                wPlayTopText += "00:00:00";
                            else
                                wPlayTopText += "00:00";
                        }
                    } else {
                        wPlayTopText += "00:00";
                    }
                }

                /* 녹음 상태일 때 Rec time 표시 */
                String wPlayRecText;
                if (sv.rec_state == true) {
                    wPlayRecText = sv.mPlayTime;
                    wIsRecMode = true;

                } else {
                    wPlayRecText = "00:00:00";
                }

                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setRecText(wPlayRecText);
                wPlayContents.setIsRecMode(wIsRecMode);
                break;

            case 92:

                if (sv.radio_state == 1)
                {
                    wPlayLeftText = "FM " + sv.mTunerFrequency;
                    wPlayMidText = "MHz";

                    // FM with no RDS name uses type 3. With an RDS name it uses type 2 and shows
                    // the name as the right text.
                    if (sv.mTunerFmRdsChName.equals("")) {
                        wPlayContents.setInfoType(3);
                    } else {
                        wPlayRightText = sv.mTunerFmRdsChName;
                        wPlayContents.setInfoType(2);
                    }

                } else if (sv.radio_state == 2) {
                    wPlayLeftText = "AM " + sv.mTunerFrequency;
                    wPlayMidText = "KHz";
                    wPlayContents.setInfoType(3);
                } else if (sv.radio_state == 3) {

                    // DAB status states 0, 3 and 4 return right away with only a status message.
                    switch (sv.dab_state) {

                        case 0:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_scanning);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        case 3:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_no_service);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        case 4:
                            wPlayRightText = getResources().getString(
                                    R.string.dab_no_signal);
                            wPlayContents.setInfoType(5);
                            wPlayContents.setTopText(wPlayRightText);
                            return wPlayContents;

                        default:
                            wPlayLeftText = sv.mTunerDabComponetName;
                            wPlayContents.setInfoType(3);
                            break;
                    }
                }

                /* 녹음 상태일 때 Rec time 표시 */
                if (sv.rec_state == true) {
                    wPlayRecText = sv.mPlayTime;
                    wIsRecMode = true;

                } else {
                    wPlayRecText = "00:00:00";
                }

                // An empty preset is shown as "Preset CH 00".
                if (!sv.mTunerPreset.equals("")) {
                    wPlayTopText += "Preset CH " + sv.mTunerPreset;
                } else {
                    wPlayTopText += "Preset CH 00";
                }

                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setMidText(wPlayMidText);
                wPlayContents.setRightText(wPlayRightText);
                wPlayContents.setRecText(wPlayRecText);
                wPlayContents.setIsRecMode(wIsRecMode);

                break;

            case 93:
            case 96:
                if (sv.mCurFunction == 1) {
                    wPlayContents.setInfoType(5);
                    break;
                }

                if (MainView.mobile_play_state == 0) {
                    wPlayContents.setInfoType(5);
                    wPlayContents.setTopText(getResources().getString(R.string.play_content));
                    break;
                }

                // While play_routine_lock is set, the top, left and right texts stay empty, but
                // type 0 is still returned.
                if (sv.play_routine_lock == false) {

                    if (sv.pause_display_flag == false) {

                        // Example: a position of 125400 ms gives buf 125, min 2 and sec 5, which
                        // is shown as "02:05".
                        int buf = MainView.mp.getCurrentPosition() / 1000;
                        int min = buf / 60;
                        int sec = buf % 60;

                        String buf2, buf3;

                        if (min < 10)
                            buf2 = "0" + min;
                        else
                            buf2 = min + "";
                        if (sec < 10)
                            buf3 = "0" + sec;
                        else
                            buf3 = sec + "";

                        // Only the last two minute digits are kept, so 125 minutes is shown as
                        // "25".
                        if (buf2.length() > 2) {
                            buf2 = buf2.substring(buf2.length() - 2,
                                    buf2.length());
                        }

                        // While autocount_true is set, building this info also seeks the player to
                        // 0, so the call has a side effect on playback.
                        if (MainView.autocount_true == true) {
                            MainView.mp.seekTo(0);
                            wPlayTopText += "00:00";
                        } else
                            wPlayTopText += buf2 + ":" + buf3;
                    } else {
                        wPlayTopText += "00:00";
                    }

                    switch (sv.lt.Type_save_song) {
                        case 0:
                            wPlayLeftText = sv.lt.song_list_total.get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.category_list_all_artist
                                            .get(sv.lt.currentPosition);

                            // PLAYING_SONG_INFO holds the current title at index 0 and its file
                            // path at index 1.
                            PLAYING_SONG_INFO[0] = sv.lt.song_list_total
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_total
                                    .get(sv.lt.currentPosition);

                            break;
                        case 2:
                            wPlayLeftText = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.artist_list_save
                                            .get(sv.lt.currentPosition);

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_save
                                    .get(sv.lt.currentPosition);

                            break;

                        case 5:
                            wPlayLeftText = sv.lt.song_list_now_play;
                            wPlayRightText = " - " + sv.lt.artist_list_now_play;

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_now_play;
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_now_play;

                            break;
                        case 7:
                            wPlayLeftText = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            wPlayRightText = " - "
                                    + sv.lt.artist_list_save
                                            .get(sv.lt.currentPosition);

                            PLAYING_SONG_INFO[0] = sv.lt.song_list_save
                                    .get(sv.lt.currentPosition);
                            PLAYING_SONG_INFO[1] = sv.lt.path_list_save
                                    .get(sv.lt.currentPosition);

                            break;
                    }
                }
                wPlayContents.setInfoType(0);
                wPlayContents.setTopText(wPlayTopText);
                wPlayContents.setLeftText(wPlayLeftText);
                wPlayContents.setRightText(wPlayRightText);
                break;
        }
        return wPlayContents;
    }

    @Override
    public int getTimeDisplayMode() {
        return sv.time_display_mode;
    }

    @Override
    public boolean getAlarmFeature() {
        return sv.Alarm_Feature;
    }

    @Override
    public boolean getSleepFeature() {
        return sv.Sleep_Feature;
    }

    @Override
    public void startClockTimer() {
        if (sv.mClockUpdateTimer == null) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage(54);
                    mHandler.sendMessage(msg);
                }
            };
            sv.mClockUpdateTimer = new Timer();
            sv.mClockUpdateTimer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    public void endClockTimer() {
        sv.Timer_Destory(12);
    }

    @Override
    public void openAlarmDialog() {
        New_Set_Alarm_Dialog();
    }

    @Override
    public void openSleepDialog() {
        New_Sleep_Dialog();
    }

    @Override
    public String getConnectDeviceName() {
        // While SPP is not connected, the stored Device_Name is overwritten with the "not
        // connected" text.
        if (!sv.spp_connected) {
            sv.Device_Name = getResources().getString(R.string.setting_not_connected);
        }
        return sv.Device_Name;
    }

    @Override
    public int getAutoRunState() {
        return sv.AutoConnect_state;
    }

    @Override
    public boolean getPowerFeature() {
        return sv.Power_Feature;
    }

    @Override
    public boolean getVibration() {
        return sv.Lock_vibration;
    }

    @Override
    public boolean getUpdateFeature() {
        return sv.mFirmwareUpdateFeature;
    }

    @Override
    public void setVibration(boolean aValue) {

        sv.Lock_vibration = aValue;
    }

    @Override
    public void openConnectDialog() {
        New_Connect_Dialog();
    }

    @Override
    public void openAutoRunDialog() {
        New_AutoConnect_Dialog();

    }

    @Override
    public void openUpdateDialog() {
        ConnectivityManager cManager;
        NetworkInfo mobile;
        NetworkInfo wifi;
        cManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The update dialog opens only if mobile or Wi‑Fi is connected; null NetworkInfo counts as
        // not connected.
        if ((mobile != null && mobile.isConnected())
                || (wifi != null && wifi.isConnected())) {
            Update_Dialog();

        } else {
            Network_Check_Dialog();

        }

    }

    @Override
    public void openPowerDialog() {
        New_PowerOff_Dialog();
    }

    @Override
    public void openDisplayDialog() {
        New_Display_Dialog();
    }

    @Override
    public void openHelpDialog() {
        Help_Dialog();
    }

    @Override
    public void setHiddenMode(boolean aVal) {
        mIsHiddenMode = aVal;
    }

    @Override
    public int getFirmwareChipType() {
        return sv.mFirmwareChipType;
    }

    /* 길게 누르는 동안 재생 위치를 앞/뒤로 이동 */
    class mediaPlayerScanThread extends Thread {
        int mSeekTime = 4000;
        boolean mSeekEnd = false;

        public mediaPlayerScanThread() {

        }

        @Override
        public void run() {
            // The thread runs only while a Prev or Next long touch is held. Clearing both flags
            // ends it within about 300 ms.
            while ((sv.mLongTouch[0] == true) || (sv.mLongTouch[1] == true)) {
                try {
                    if ((sv.mLongTouch[0] == true) && (mSeekEnd == false)) {
                        // A backward seek that would reach 0 or below is not made. mSeekEnd then
                        // stops further backward steps for this thread.
                        if ((MainView.mp.getCurrentPosition() - mSeekTime) > 0) {
                            MainView.autocount_true = false;
                        }
                        if ((MainView.mp.getCurrentPosition() - mSeekTime) <= 0) {
                            mSeekEnd = true;
                            MainView.autocount_true = false;
                        } else {
                            MainView.mp.seekTo(MainView.mp.getCurrentPosition() - mSeekTime);
                        }
                    } else if (sv.mLongTouch[1] == true) {
                        MainView.autocount_true = false;
                        // A forward step that would reach the duration moves to the next song
                        // instead of seeking.
                        if ((MainView.mp.getCurrentPosition() + mSeekTime) >= MainView.mp
                                .getDuration()) {
                            if (D)
                                Log.i(TAG, "long touch area next song");
                            sv.nextSong();
                            MainView.autocount_true = false;
                        } else {
                            MainView.mp.seekTo(MainView.mp.getCurrentPosition() + mSeekTime);
                        }
                    }

                    // Each step posts message 57 so the shown position follows the seek.
                    Message update_playinfo = mHandler
                            .obtainMessage(57);
                    mHandler.sendMessage(update_playinfo);
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
