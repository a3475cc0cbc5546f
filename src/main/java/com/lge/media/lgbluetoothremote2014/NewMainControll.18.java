package com.lge.media.lgbluetoothremote2014;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NewMainControll extends FragmentActivity implements Define, OnClickListener, RequestFromFragment, DragListener, DropListener {
    public static Context mContext;

    ListView paired_list;
    ArrayAdapter<String> paired_list_adapter;

    Animation mProgressAni;
    
    Dialog mConnectDialog;
    Dialog mInternetStDialog;
    Internet_Streaming_Dialog_ListAdapter mInternetStListAdapter;

    /**
     * Stack of the dialog IDs currently showing. Each dialog opening pre-increments
     * Showing_Dialog_Index before storing, so slot 0 is never written and at most nine dialogs fit
     * before the index runs past the array.
     */
    int[] Showing_Dialog_ID = new int[10];
    int Showing_Dialog_Index = 0;
    boolean Dialog_Data_init = true;

    public List<String> DEVICE_ADDRESS = new ArrayList<String>();
    public List<String> DEVICE_NAME = new ArrayList<String>();
    private String mConnectedDeviceName = "";
    private String mConnectedDeviceAddress = "";
    private String mDeviceAddressToConnect = "";
    private BluetoothAdapter mBluetoothAdapter = null;
    private AudioController AudioConService = null;

    int i;
    int paired_device_count = 0;
    int select_item = 0;
    boolean key_lock = false;
    boolean connecting_state = false;
    boolean mIsNeedConnectingDialog = false;
    List<String> paired_item = new ArrayList<String>();
    int locale_index = 1;
    private MainView sv;
    String TAG = "MCS_LOGIC";
    boolean D = false;

    int last_selected_device_index = 0;
    float mDisplayRatioDP = 0;
    
    boolean mStartProgressAni = false;
    private Typeface mTypefaceLight = null;   
    
    boolean mEnableTuneIn = false;
    boolean mEnableSpotify = false;
 
    private void New_Internet_Streaming_Dialog() {

        if (mInternetStDialog == null || !mInternetStDialog.isShowing()) {
            mInternetStDialog = new Dialog(this);
            mInternetStDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInternetStDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // show() runs before setContentView, so the views looked up below already exist once
            // the layout is set.
            mInternetStDialog.show();
            mInternetStDialog.setContentView(R.layout.new_internet_streaming_dialog);
            mInternetStDialog.setCanceledOnTouchOutside(false);

            RelativeLayout wMainLayout = (RelativeLayout) mInternetStDialog.findViewById(R.id.internet_streaming_dialog);
            FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                // Layout sizes that are neither MATCH_PARENT nor WRAP_CONTENT are scaled by
                // mDisplayRatioDP and rounded to the nearest pixel. For example, 300 * 1.5 + 0.5 =
                // 450.5, which becomes 450. The two special constants are skipped because they are
                // negative flags, not sizes.
                int wResult = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
                wParam.width = wResult;
            }

            if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                int wResult = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
                wParam.height = wResult;
            }

            wMainLayout.setLayoutParams(wParam);
            
            TextView wDialogTitle = (TextView) mInternetStDialog.findViewById(R.id.internet_streaming_dialog_title);
            
            if (locale_index == 7) {
                float wTextSize = wDialogTitle.getTextSize();
                // For locale index 7 the title shrinks to 0.857 of its pixel size. For example, 28
                // px becomes about 24 px. It is set with COMPLEX_UNIT_PX because getTextSize
                // returns pixels.
                wTextSize = (float) (wTextSize * 0.857);
                wDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX ,wTextSize);
            }
            
            allResizingView(wMainLayout);

            setDefaultTypeface(wMainLayout);

            // Pushes ID 19 onto the showing-dialog stack; the dismiss listener below passes the
            // same ID to Dismiss_Dialog.
            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 19;

            List<String> wServiceItem = new ArrayList<String>();

            // Each service row appears only when the Play store is installed or that service is
            // enabled. If only the Spotify row is added, it sits at position 0.
            if (isGooglePlayInstalled(mContext) || mEnableTuneIn) {
                wServiceItem.add(getResources().getString(R.string.internet_streaming_content1));                
            }

            if (isGooglePlayInstalled(mContext) || mEnableSpotify) {
                wServiceItem.add(getResources().getString(R.string.internet_streaming_content2));                
            }

            final ListView wServiceList = (ListView) mInternetStDialog.findViewById(R.id.internet_streaming_dialog_body_list);
            mInternetStListAdapter = new Internet_Streaming_Dialog_ListAdapter(this, R.layout.new_internet_streaming_item,
                    wServiceItem);

            // When Dialog_Data_init is false, the previous select_item is kept once and the flag
            // is set back to true, so only the next opening starts from row 0 again.
            if (Dialog_Data_init) {
                select_item = 0;
            } else {
                Dialog_Data_init = true;
            }

            wServiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            wServiceList.setAdapter(mInternetStListAdapter);
            wServiceList.setItemChecked(select_item, true);
            wServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                    select_item = position;
                    Vibration();
                    mInternetStListAdapter.notifyDataSetChanged();
                }
            });

            Button wBtCancel = (Button) mInternetStDialog.findViewById(R.id.bt_cancel);
            wBtCancel.setTypeface(mTypefaceLight);

            wBtCancel.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    Vibration();
                    mInternetStDialog.dismiss();
                }
            }); // end of cancel button clicked

            Button wBtOk = (Button) mInternetStDialog.findViewById(R.id.bt_ok);
            wBtOk.setTypeface(mTypefaceLight);
            wBtOk.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    Vibration();

                    // Positions are mapped by fixed index: 0 always opens TuneIn and 1 always
                    // opens Spotify, whichever rows were actually added above.
                    switch (select_item) {
                        case 0:
                            sv.CheckInstalledApp("tunein.player");
                            break;
                        case 1:
                            sv.CheckInstalledApp("com.spotify.mobile.android.ui");
                            break;
                    } // end of switch

                    mInternetStDialog.dismiss();

                }
            });

            mInternetStDialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(19);
                }

            });
        } // end of if Dialog is not opened
    } // end of New Internet Streaming Dialog

    private void New_Connect_Dialog() {
        if (mConnectDialog == null || !mConnectDialog.isShowing()) {
            mConnectDialog = new Dialog(this);
            mConnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mConnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mConnectDialog.show();
            mConnectDialog.setContentView(R.layout.new_connect_dialog);

            mConnectDialog.setCanceledOnTouchOutside(false);

            RelativeLayout wMainLayout = (RelativeLayout) mConnectDialog.findViewById(R.id.connect_dialog);
            FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            if (wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                // Same rounding as in the streaming dialog: only explicit pixel sizes are scaled;
                // MATCH_PARENT and WRAP_CONTENT are left as they are.
                int wResult = (int)((wParam.width * mDisplayRatioDP) + 0.5f);
                wParam.width = wResult;
            }

            if (wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                int wResult = (int)((wParam.height * mDisplayRatioDP) + 0.5f);
                wParam.height = wResult;
            }

            wMainLayout.setLayoutParams(wParam);
            allResizingView(wMainLayout);

            setDefaultTypeface(wMainLayout);

            // Pushes ID 2 onto the showing-dialog stack; the dismiss listener below passes the
            // same ID to Dismiss_Dialog.
            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 2;

            final Button wRescanBt = (Button) mConnectDialog.findViewById(R.id.bt_rescan);

            mStartProgressAni = false;
            
            paired_list = (ListView) mConnectDialog.findViewById(R.id.connect_dialog_body_list);

            // When Dialog_Data_init is false, the list rows and select_item from the last opening
            // are reused once, and the flag is set back to true.
            if (Dialog_Data_init) {
                paired_item.clear();

                paired_item.add(getResources().getString(R.string.connect_dialog_disconnect));

                select_item = 0;

                int i;
                for (i = 0; i < DEVICE_NAME.size(); i++) {
                    paired_item.add(DEVICE_NAME.get(i));

                    // Index i of DEVICE_NAME maps to row i + 1 of the list, because row 0 is
                    // always the "disconnect" entry; a match on the connected address therefore
                    // selects row i + 1.
                    if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i))) {
                        select_item = i + 1;
                    }
                }
                // If the connected device is not among the listed devices, it is appended to both
                // DEVICE_ADDRESS and DEVICE_NAME so it still shows up and is checked. Here i
                // equals DEVICE_NAME.size() from before the append, so select_item lands on the
                // new last row. For example, with two listed devices, i is 2 and the appended row
                // is 3.
                if (select_item == 0 && !mConnectedDeviceAddress.equals("") && mConnectedDeviceName != null) {
                    DEVICE_ADDRESS.add(mConnectedDeviceAddress);
                    DEVICE_NAME.add(mConnectedDeviceName);
                    paired_item.add(mConnectedDeviceName);
                    select_item = i + 1;
                }

            } else {
                Dialog_Data_init = true;
            }

            paired_list_adapter = new New_Connect_Dialog_ListAdapter(this, R.layout.new_connect_dialog_item, paired_item);    
            paired_list_adapter.notifyDataSetChanged();    
            paired_list.setItemChecked(select_item, true);

            paired_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);            
            paired_list.setAdapter(paired_list_adapter);    
            paired_list.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                    select_item = position;
                    Vibration();
                    paired_list_adapter.notifyDataSetChanged();
                }
            });
            
            OnClickListener wRescanListener = new OnClickListener() {
                public void onClick(View v) {
                    Vibration();

                    // With Bluetooth off, the rescan only asks the user to enable it; the list
                    // stays as it is.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableIntent);
                    } else if (!key_lock) {
                        if (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }

                        // The 100 ms delay gives the discovery cancel above time to take effect
                        // before the lists are rebuilt and discovery starts again.
                        CountDownTimer wCountDownTimer = new CountDownTimer(100, 10) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                paired_list_adapter.notifyDataSetChanged();
                                paired_device_count = 0;

                                if (AudioConService == null) {
                                    AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
                                }

                                // DEVICE_ADDRESS and DEVICE_NAME are cleared and refilled
                                // together, so the same index refers to the same device in both.
                                DEVICE_ADDRESS.clear();
                                DEVICE_NAME.clear();

                                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                                if (pairedDevices.size() > 0) {
                                    for (BluetoothDevice device : pairedDevices) {
                                        // Only bonded devices whose name starts with "LG " are
                                        // listed. The length check keeps substring(0, 3) from
                                        // throwing on short names.
                                        if (device.getName() != null && device.getName().length() >= 3) {
                                            if (device.getName().substring(0, 3).equals("LG ")) {
                                            DEVICE_ADDRESS.add(device.getAddress());
                                            DEVICE_NAME.add(device.getName());
                                                paired_device_count++;
                                            }
                                        }
                                    }
                                }

                                paired_item.clear();

                                paired_item.add(getResources().getString(R.string.connect_dialog_disconnect));

                                for (int i = 0; i < DEVICE_NAME.size(); i++) {
                                    paired_item.add(DEVICE_NAME.get(i));
                                }

                                // This loop uses the field i, not a local variable, and leaves
                                // select_item unchanged when the connected address is no longer
                                // bonded.
                                for (i = 0; i < DEVICE_NAME.size(); i++) {
                                    if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i))) {
                                        select_item = i + 1;
                                    }
                                }

                                paired_list_adapter = new New_Connect_Dialog_ListAdapter(NewMainControll.this, R.layout.new_connect_dialog_item, paired_item);

                                paired_list.setAdapter(paired_list_adapter);
                                paired_list.setItemChecked(select_item, true);

                                mBluetoothAdapter.startDiscovery();
                                
                                Button wRescanBt = (Button) mConnectDialog.findViewById(R.id.bt_rescan);

                                mStartProgressAni = true;
                                wRescanBt.startAnimation(mProgressAni);
                                key_lock = false;
                            }// end of onFinish
                        };

                        wCountDownTimer.start();

                        key_lock = true;
                    }
                }// end of rescan listener clicked
            };
            
            wRescanBt.setOnClickListener(wRescanListener);
            
            Button wDoneBt = (Button) mConnectDialog.findViewById(R.id.bt_done);
            wDoneBt.setTypeface(mTypefaceLight);

            if (connecting_state) {
                AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
                alphaUp.setFillAfter(true);
                wDoneBt.startAnimation(alphaUp);                
                wDoneBt.setEnabled(false);
            } else {
                AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                alphaUp.setFillAfter(true);
                wDoneBt.startAnimation(alphaUp);
                wDoneBt.setEnabled(true);
            }

            wDoneBt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Vibration();

                    if (mConnectDialog != null)
                        mConnectDialog.dismiss();

                    // A checked row of -1 means nothing is checked; in that case the last
                    // select_item from the click listener is used.
                    if (paired_list.getCheckedItemPosition() != -1) {
                        select_item = paired_list.getCheckedItemPosition();
                    }

                    // Row 0 disconnects, but only while the SPP link is up. Selecting row 0 while
                    // not connected does nothing.
                    if (select_item == 0 && MainView.spp_connected) {
                        // Bluetooth disconnection
                        if (D) {
                            Log.i(TAG, "BT Disconnection selected");
                        }
                        if (MainView.spp_connected) {
                            Bluetooth_Profile_Management(0, 255, 0);
                        }

                        // After 100 ms the connected thread is cancelled and dropped, and the
                        // shown name and connected address are reset. An empty address then means
                        // "not connected" to the checks in this dialog.
                        CountDownTimer wCountDownTimer = new CountDownTimer(100, 10) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {

                                if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                    AudioConService.mConnectedThread.cancel();
                                    AudioConService.mConnectedThread = null;
                                }
                                MainView.Device_Name = getResources().getString(R.string.setting_not_connected);
                                mConnectedDeviceAddress = "";

                            }
                        };// end of CountDown

                        wCountDownTimer.start();

                    } // end of if "Disconnection" selected
                    else if (select_item > 0) {
                        // Check Bluetooth On
                        if (!mBluetoothAdapter.isEnabled()) {
                            // Bluetooth is off here, so the target address and row are stored
                            // before requesting enable with request code 996. The connection
                            // continues when that result comes back.
                            mDeviceAddressToConnect = DEVICE_ADDRESS.get(paired_list.getCheckedItemPosition() - 1);
                            last_selected_device_index = select_item;
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, 996);
                        } else {
                            if (paired_list.getCheckedItemPosition() != -1) {
                                select_item = paired_list.getCheckedItemPosition();
                            }
                            if (D) {
                                Log.i(TAG, "Test getCheckedItemPosition: " + select_item);
                            }

                            if (AudioConService == null) {
                                AudioConService = new AudioController(NewMainControll.this, mHandler, sv);
                            }

                            if (!connecting_state) {
                                if (D) {
                                    Log.i(TAG, "mConnectedDeviceAddress: " + mConnectedDeviceAddress);
                                }
                                if (D) {
                                    Log.i(TAG, "DEVICE_ADDRESS: " + DEVICE_ADDRESS);
                                }
                                if (D) {
                                    Log.i(TAG, "paired_list: " + paired_list);
                                }

                            // Choosing the device that is already connected only shows a toast; no
                            // reconnection is attempted.
                            if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(select_item - 1))) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.connection_same_address), Toast.LENGTH_SHORT).show();
                            } else {

                                // Cancel discovery before connecting
                                if (mBluetoothAdapter.isDiscovering()) {
                                    mBluetoothAdapter.cancelDiscovery();
                                }

                                // Get the remote device
                                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(DEVICE_ADDRESS.get(select_item - 1));

                                    // If a link already exists, the current profile is released
                                    // before connecting to the new device.
                                    if (AudioConService.mConnectedThread != null) {
                                        Bluetooth_Profile_Management(0, 255, 0);

                                    }
                                    
                                // Attempt to connect to the device
                                AudioConService.connect(device);

                                    AudioConService.connect_try_dialog = 1;
                                    
                                    last_selected_device_index = select_item;
                                    // connecting_state disables the Done button the next time this
                                    // dialog opens, until something clears the flag.
                                    connecting_state = true;
                                    
                                    // The connecting dialog opens 50 ms later, after this dialog's
                                    // dismiss has run.
                                    CountDownTimer wCountDownTimer = new CountDownTimer(50, 50) {
                                        
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        
                                        @Override
                                        public void onFinish() {
                                            mIsNeedConnectingDialog = true;
                                            New_Connecting_Dialog();
                                        }
                                    };// end of CountDown
                                    
                                    wCountDownTimer.start();
                            }
                            }
                        }

                    }// end of if "connect to new device" selected

                } // end of done button clicked
            });

            Button wCancelBt = (Button) mConnectDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);
            wCancelBt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }

                    if (mConnectDialog != null)
                    mConnectDialog.dismiss();
                    Vibration();
                }
            });
            
            mConnectDialog.setOnDismissListener(new OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Discovery is stopped whenever the dialog closes, by any button, so no scan
                    // keeps running after the list is gone.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }                    
                    // mStartProgressAni is cleared on close so the rescan progress state does not
                    // carry over to the next opening.
                    mStartProgressAni = false;   
                    Dismiss_Dialog(2);
                }
                
            });   

        }// end of dialog is not opened

    }// end of Connect_Dialog

}
