package com.lge.media.lgbluetoothremote2014;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{
    public static Context mContext;

    private MainView sv;

    int screen_orientation = 0;


    private BluetoothAdapter mBluetoothAdapter = null;

    private AudioController AudioConService = null;


    FileInOut fileinout = new FileInOut();

    String TAG = "MCS_LOGIC";
    String TAG_BT = "bt";
    boolean D = false;

    BroadcastReceiver mReceiver1 = null;

    BroadcastReceiver mReceiver = null;

    NfcAdapter mNfcAdapter = null;

    Dialog mConnectFailDialog;
    Dialog mConnectDialog;

    int i;
    int j;

    Button mClockTabBt;
    Button mFunctionTabBt;
    Button mSettingTabBt;

    View mClockTabView;
    View mSettingTabView;

    Dialog mFileListDialog;
    RelativeLayout mFileListFolderTabLayout;
    RelativeLayout mFileListAllTabLayout;

    Dialog mSelectPlayListItemDialog;
    ListView mFileListView;
    Folder_ListAdapter mFolderListAdapter;
    File_ListAdapter mTotalFileListAdapter;
    Select_Song_CheckList_Adapter mSelectSongListAdapter;
    SelectSongDndListView mSelectSongListView;

    TextView mFileListTitle;

    boolean[] mSelectSongCheckState;

    private void updateListItemBySelectedTab(int aListType) {
        // Only a dialog that is on screen is updated; otherwise nothing is requested.
        if (mFileListDialog == null || !mFileListDialog.isShowing()) {
            return;
        }
        switch (aListType) {
            case 0:
                mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
                mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
                mFileListView.setAdapter(mFolderListAdapter);
                if (D) Log.i("UI_test", "total folder : " + sv.mTotalFolderAtFolderTab);
                // -1 means the folder total is not known yet, so the request asks for data from
                // index 0.
                if (sv.mTotalFolderAtFolderTab == -1) {
                    byte[] buffer = new byte[3];
                    buffer[0] = 0x02;
                    buffer[1] = 0x00;
                    buffer[2] = 0x00;

                    SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                } else {
                    /* request additional data */
                    if (sv.mTotalFolderAtFolderTab > sv.mFolderInfoArray.size()) {
                        /* fill the buffer with need number and data start index */
                        byte[] buffer = new byte[3];

                        int wNeedDataStartIdx = sv.mFolderInfoArray.size();

                        buffer[0] = 0x02;
                        buffer[1] = (byte) (wNeedDataStartIdx >> 8);
                        buffer[2] = (byte) (wNeedDataStartIdx & 0xFF);
                        SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                    }
                }
                mFolderListAdapter.notifyDataSetChanged();
                mFileListTitle.setText(R.string.file_list_dialog_folder_title);
                break;
            case 2:
                mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
                mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
                mFileListView.setAdapter(mTotalFileListAdapter);
                if (D) Log.i("UI_test", "total file : " + sv.mTotalFileAtAllTab);

                // Same request as the folder tab, but with list type 0x03 for the all-files list.
                if (sv.mTotalFileAtAllTab == -1) {
                    byte[] buffer = new byte[3];
                    buffer[0] = 0x03;
                    buffer[1] = 0x00;
                    buffer[2] = 0x00;

                    SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                } else {
                    /* request additional data */
                    if (sv.mTotalFileAtAllTab > sv.mTotalFileList.size()) {
                        /* fill the buffer with need number and data start index */
                        byte[] buffer = new byte[3];

                        int wNeedDataStartIdx = sv.mTotalFileList.size();

                        buffer[0] = 0x03;
                        buffer[1] = (byte) (wNeedDataStartIdx >> 8);
                        buffer[2] = (byte) (wNeedDataStartIdx & 0xFF);
                        SendMessage(sv.Get_Major_Type(), 21, 3, buffer);
                    }
                }
                mTotalFileListAdapter.notifyDataSetChanged();
                mFileListTitle.setText(R.string.file_list_dialog_all_title);
                break;
        }
    }

    /* Returns whether the file list data changed, then clears all change flags */
    private boolean checkStorageStateForFileList() {
        boolean wIsDataChanged = true;

        // A change flag on this activity overrides the flags of each function. Otherwise the flag
        // for the current function is used, and any other function leaves the result true.
        if (mIsDataChanged == false) {
            /* use the change flag of the current function */
            switch (sv.mCurFunction) {
                case 2:
                    wIsDataChanged = sv.mIsDataChanged[0];
                    break;
                case 4:
                    wIsDataChanged = sv.mIsDataChanged[1];
                    break;
                case 5:
                    wIsDataChanged = sv.mIsDataChanged[2];
                    break;
                case 6:
                    wIsDataChanged = sv.mIsDataChanged[3];
                    break;
            }
        } else {
            wIsDataChanged = mIsDataChanged;
        }

        // Every flag is cleared on read, so a second call returns false until something sets a
        // flag again.
        mIsDataChanged = false;
        sv.mIsDataChanged[0] = false;
        sv.mIsDataChanged[1] = false;
        sv.mIsDataChanged[2] = false;
        sv.mIsDataChanged[3] = false;

        return wIsDataChanged;
    }


    @Override
    public void onClick(View v) {}


    /* Menu */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time it is prepared, so no options menu items are ever shown.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }


    AlarmManager alarm;
    PendingIntent sender;

    NotificationManager Notification_Manager;


    @Override
    protected void onDestroy() {
        if (D) Log.i("BTRemote", "**************************************************************************");
        if (D) Log.i("BTRemote", "onDestroy()");
        if (D) Log.i("BTRemote", "**************************************************************************");

        if (mConnectFailDialog != null && mConnectFailDialog.isShowing()) {
            mConnectFailDialog.dismiss();
        }

        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void finish() {
        if (D) Log.i("UI_test", "Main Controll finish!");

        PLAYING_SONG_INFO[0] = "";
        PLAYING_SONG_INFO[1] = "";


        StringBuffer wSdPath = new StringBuffer();
        wSdPath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache");
        Delete_Cache_Dir(wSdPath.toString());

        // The adapter is turned off 4 seconds after finish, on a Timer thread; any exception there
        // is only printed.
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    NewMainControll.this.mBluetoothAdapter.disable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 4000L);

        mGetAlbumArtThreadMainFlag = false;


        // Both receivers and the observer must already be registered, since unregistering one that
        // is not registered throws.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiver1);
        getContentResolver().unregisterContentObserver(contentObserver);

        if (sv != null) {
            if (MainView.mp != null) {
                // This lock is set before the player is released, so the play routine stops
                // touching it.
                sv.play_routine_lock = true;
                MainView.mp.release();
                MainView.mp = null;
            }
        }

        if (sv != null) {
            if (sv.watchThread != null) {
                sv.watchThread.Running(false);
                sv.watchThread = null;
            }
        }

        if (AudioConService != null) {
            AudioConService.stop();  /* Disconnect from BTC audio */
            AudioConService = null;
            if (D) Log.i(TAG_BT, "AudioConService Released");
        }

        // timer was just created, so this check is always true; cancel discards the task that
        // turns off Bluetooth before it runs.
        if (timer != null) {
            timer.cancel();
        }

        if (Notification_Manager != null) {
            // Removes notifications 0 and 3 so they do not outlive the activity.
            Notification_Manager.cancel(0);
            Notification_Manager.cancel(3);
        }

        if (alarm != null) {
            alarm.cancel(sender);
        }


        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }

        // Saved on each exit so the next start can read the connection type and see that the
        // process ended.
        fileinout.putSharedPreference(this, "Bluetooth Connection Type", MainView.SPP_Connection_Type);
        fileinout.putSharedPreference(this, "process_terminated_state", 1);

        // Foreground dispatch may only be turned off while the activity is resumed.
        if (mNfcAdapter != null && mIsResumed) {
            mNfcAdapter.disableForegroundDispatch(this);
        }

        // Clears the static context so it does not hold this activity after finish.
        mContext = null;

        super.finish();
        // System.exit comes after super.finish, so the finish steps above have already run.
        if (mIsNeedSystemExit) {
            System.exit(0);
        }
    }

    // Get Total Memory
    public long getTotalMemory() {
        long initial_memory;
        String str1 = "/proc/meminfo";
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line of /proc/meminfo gives total memory in kB as its second field, so it
            // is multiplied by 1024 to give bytes. A read error returns -1.
            initial_memory = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            initial_memory = -1;
        }
        return initial_memory;
    }

    /* Change the color of selected tab */
    public void changeSelectedMainTabColor(String aTag) {

        if (aTag.equals("Function")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
            mClockTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mSettingTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
        } else if (aTag.equals("Clock")) {
            mFunctionTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mClockTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
            mSettingTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
        } else if (aTag.equals("Setting")) {
            mFunctionTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mClockTabBt.setBackgroundResource(R.drawable.bottomtab_selector);
            mSettingTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);
        } else if (aTag.equals("RecordingStart")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);

            RelativeLayout wClockTabViewPort = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_port);
            RelativeLayout wClockTabViewLand = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_land);

            RelativeLayout wSettingTabViewPort = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_port);
            RelativeLayout wSettingTabViewLand = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_land);

            // Start and end alpha are both 0.4, so the tab stays dimmed at 40% while recording.
            // The tab is also disabled, so it does not respond to taps.
            AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
            alphaUp.setFillAfter(true);
            // Only the view for the current orientation is dimmed; 0 means portrait.
            if (screen_orientation == 0) wClockTabViewPort.startAnimation(alphaUp);
            else wClockTabViewLand.startAnimation(alphaUp);

            mClockTabBt.setEnabled(false);

            AlphaAnimation alphaUp2 = new AlphaAnimation(0.4f, 0.4f);
            alphaUp2.setFillAfter(true);
            if (screen_orientation == 0)
                wSettingTabViewPort.startAnimation(alphaUp2);
            else wSettingTabViewLand.startAnimation(alphaUp2);

            mSettingTabBt.setEnabled(false);
        } else if (aTag.equals("RecordingEnd")) {
            mFunctionTabBt.setBackgroundResource(R.color.bottom_tab_bg_active);

            RelativeLayout wClockTabViewPort = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_port);
            RelativeLayout wClockTabViewLand = (RelativeLayout) mClockTabView.findViewById(R.id.tabhost_clock_land);

            RelativeLayout wSettingTabViewPort = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_port);
            RelativeLayout wSettingTabViewLand = (RelativeLayout) mSettingTabView.findViewById(R.id.tabhost_setting_land);

            // An alpha of 1.0 undoes the 40% dimming that was set when recording started.
            AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
            alphaUp.setFillAfter(true);
            if (screen_orientation == 0) wClockTabViewPort.startAnimation(alphaUp);
            else wClockTabViewLand.startAnimation(alphaUp);

            mClockTabBt.setEnabled(true);

            AlphaAnimation alphaUp2 = new AlphaAnimation(1.0f, 1.0f);
            alphaUp2.setFillAfter(true);
            if (screen_orientation == 0)
                wSettingTabViewPort.startAnimation(alphaUp2);
            else wSettingTabViewLand.startAnimation(alphaUp2);

            mSettingTabBt.setEnabled(true);
        }
    }

    private boolean isDnd = false;

    /**
     * Each index here pairs with the same index in the max list as one [min, max] range of rows
     * whose order was changed; a drop adds or merges ranges so the two lists always stay the same
     * length.
     */
    private List<Integer> mTempOrderChangeMinIndexList = new ArrayList<Integer>();
    private List<Integer> mTempOrderChangeMaxIndexList = new ArrayList<Integer>();
    private List<String> mTempOrderChangeSongIdList = new ArrayList<String>();
    /**
     * Reordered copies of the playlist columns for the select-song dialog; a drop moves the entry
     * at the same index in every list, so all five must stay the same length and order.
     */
    private List<String> mTempOrderChangeSongNameList = new ArrayList<String>();
    private List<String> mTempOrderChangeArtistList = new ArrayList<String>();
    private List<String> mTempOrderChangeAlbumList = new ArrayList<String>();
    private List<String> mTempOrderChangeAlbumIdList = new ArrayList<String>();

    @Override
    public void drag(int from, int to) {
        if (isDnd == false) {
            isDnd = true;
            if (D) Log.i("Drag and Drop : drag", "from : " + from + ", to : " + to);
        }
    }

    @Override
    public void drop(int from, int to) {

        boolean wTempCheckState;

        // Only a drop that follows a drag counts; drag sets isDnd once and drop clears it after a
        // move.
        if (isDnd == true) {
            if (D) Log.i("Drag and Drop : drop", "from : " + from + ", to : " + to);

            Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);

            mIsModifiedPlayList = true;

            // A fixed alpha of 1.0 with fill-after shows the OK button at full opacity as it is
            // enabled.
            AlphaAnimation wAlpha = new AlphaAnimation(1.0f, 1.0f);
            wAlpha.setFillAfter(true);
            wOkBt.startAnimation(wAlpha);
            wOkBt.setEnabled(true);

            mSelectSongListView.setHandlerTouchFlag(false);

            // A drop onto the same row changes no order, and isDnd stays true until a real move
            // ends the drag.
            if (from != to) {
                String wItem = "";
                wItem = mTempOrderChangeSongIdList.remove(from);
                mTempOrderChangeSongIdList.add(to, wItem);

                wItem = mTempOrderChangeSongNameList.remove(from);
                mTempOrderChangeSongNameList.add(to, wItem);

                wItem = mTempOrderChangeArtistList.remove(from);
                mTempOrderChangeArtistList.add(to, wItem);

                wItem = mTempOrderChangeAlbumList.remove(from);
                mTempOrderChangeAlbumList.add(to, wItem);

                wItem = mTempOrderChangeAlbumIdList.remove(from);
                mTempOrderChangeAlbumIdList.add(to, wItem);

                int wTempVal = 0;
                int wMin = 0;
                int wMax = 0;

                if (mTempOrderChangeMinIndexList.size() == 0 || mTempOrderChangeMaxIndexList.size() == 0) {
                    if (from < to) {
                        mTempOrderChangeMinIndexList.add(new Integer(from));
                        mTempOrderChangeMaxIndexList.add(new Integer(to));
                    } else {
                        mTempOrderChangeMinIndexList.add(new Integer(to));
                        mTempOrderChangeMaxIndexList.add(new Integer(from));
                    }
                } else {
                    if (from < to) {
                        wMin = from;
                        wMax = to;
                    } else {
                        wMin = to;
                        wMax = from;
                    }

                    // Lists every row index the current move touches, for example from 2 to 5
                    // gives {2, 3, 4, 5}.
                    int[] wModifyPlayOrder = new int[wMax - wMin + 1];

                    wTempVal = wMin;
                    for (int i = 0; i < wModifyPlayOrder.length; i++) {
                        wModifyPlayOrder[i] = wTempVal;
                        wTempVal = wTempVal + 1;
                    }

                    /** Extract prev order change range **/
                    int wFinalMinIdx = -1;
                    int wFinalMaxIdx = -1;
                    // Merges every stored range that shares a row with the current move into one
                    // range. After a range is taken in, both lists drop it and i is reset to -1,
                    // so the scan restarts from 0 and catches ranges that only touch the widened
                    // span. For example, stored [1,3] and [6,8] with a move from 3 to 6 give one
                    // range [1,8].
                    for (int i = 0; i < mTempOrderChangeMinIndexList.size(); i++) {
                        for (int j = 0; j < wModifyPlayOrder.length; j++) {
                            if (wModifyPlayOrder[j] >= mTempOrderChangeMinIndexList.get(i)) {
                                if (wModifyPlayOrder[j] <= mTempOrderChangeMaxIndexList.get(i)) {
                                    if (wFinalMinIdx == -1 || wFinalMaxIdx == -1) {
                                        if (wModifyPlayOrder[0] < mTempOrderChangeMinIndexList.get(i)) {
                                            wFinalMinIdx = wModifyPlayOrder[0];
                                        } else wFinalMinIdx = mTempOrderChangeMinIndexList.get(i);

                                        if (wModifyPlayOrder[wModifyPlayOrder.length - 1] > mTempOrderChangeMaxIndexList.get(i)) {
                                            wFinalMaxIdx = wModifyPlayOrder[wModifyPlayOrder.length - 1];
                                        } else wFinalMaxIdx = mTempOrderChangeMaxIndexList.get(i);
                                    } else {
                                        if (wFinalMinIdx > mTempOrderChangeMinIndexList.get(i)) {
                                            wFinalMinIdx = mTempOrderChangeMinIndexList.get(i);
                                        }

                                        if (wFinalMaxIdx < mTempOrderChangeMaxIndexList.get(i)) {
                                            wFinalMaxIdx = mTempOrderChangeMaxIndexList.get(i);
                                        }
                                    }

                                    // Removing by int index drops the entry at position i, not a
                                    // value equal to i.
                                    mTempOrderChangeMinIndexList.remove(i);
                                    mTempOrderChangeMaxIndexList.remove(i);
                                    i = -1;
                                    break;
                                }
                            }
                        }
                    }

                    // When no stored range overlaps, the move's own span is stored as a new
                    // separate range.
                    if (wFinalMinIdx != -1 && wFinalMaxIdx != -1) {
                        mTempOrderChangeMinIndexList.add(new Integer(wFinalMinIdx));
                        mTempOrderChangeMaxIndexList.add(new Integer(wFinalMaxIdx));
                    } else {
                        mTempOrderChangeMinIndexList.add(new Integer(wMin));
                        mTempOrderChangeMaxIndexList.add(new Integer(wMax));
                    }
                }

                // The check flags shift the same way remove and add shift the song lists, so each
                // flag stays with its song. Moving 1 to 3 turns [a,b,c,d] into [b,c,d,a].
                if (from < to) {
                    wTempCheckState = mSelectSongCheckState[from];
                    for (int i = from; i < to; i++) {
                        mSelectSongCheckState[i] = mSelectSongCheckState[i + 1];
                    }
                    mSelectSongCheckState[to] = wTempCheckState;
                } else {
                    wTempCheckState = mSelectSongCheckState[from];
                    for (int i = from; i > to; i--) {
                        mSelectSongCheckState[i] = mSelectSongCheckState[i - 1];
                    }
                    mSelectSongCheckState[to] = wTempCheckState;
                }

                isDnd = false;
                mSelectSongListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void Delete_Cache_Dir(String aPath) {
        File wFile = new File(aPath);

        //Check File Exist
        if (wFile.exists()) {
            File[] wChildFileList = wFile.listFiles();

            // listFiles returns null for a path that exists but is not a directory. Children are
            // deleted first because File.delete fails on a directory that is not empty.
            for (File wChildFile : wChildFileList) {
                if (wChildFile.isDirectory()) {
                    Delete_Cache_Dir(wChildFile.getAbsolutePath());
                } else {
                    wChildFile.delete();
                }
            }
            wFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here; it shows the exit dialog only when the
            // function fragment did not handle it.
            if (!FunctionFragment_handleBackKey()) {
                New_Exit_Dialog();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // This only updates the cached volume, held between 0 and sv.nMax. The event still
            // goes to super, so the system changes the real volume.
            MainView.Avolume = sv.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (sv.audio.isMusicActive() && MainView.Avolume < sv.nMax) {
                MainView.Avolume++;
            }
            if (D) Log.i(TAG, "Avolume Up: " + MainView.Avolume);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MainView.Avolume = sv.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (sv.audio.isMusicActive() && MainView.Avolume > 0) {
                MainView.Avolume--;
            }
            if (D) Log.i(TAG, "Avolume Down: " + MainView.Avolume);
        }

        return super.onKeyDown(keyCode, event);
    }


    private void Vibration() {

        // Vibrates for 50 ms, and only when Lock_vibration is set.
        if (MainView.Lock_vibration == true) {
            sv.vib.vibrate(50);
        }
    }


    AudioManager mAudioManager;


    private boolean mIsResumed = false;

    boolean mIsNeedSystemExit = false;

    boolean mIsModifiedPlayList = false;

    boolean mGetAlbumArtThreadMainFlag = true;

    boolean mIsDataChanged = true;

    private ContentObserver contentObserver = null;

}
