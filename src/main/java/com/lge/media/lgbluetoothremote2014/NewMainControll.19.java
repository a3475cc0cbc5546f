package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DragListener;
import com.lge.media.lgbluetoothremote2014.SelectSongDndListView.DropListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that builds the auto-connect, DAB scan and copy-option dialogs. All three share
 * select_item, Dialog_Data_init and the Showing_Dialog_ID stack, so only one of them should be
 * open at a time.
 */
public class NewMainControll
extends FragmentActivity
implements Define, OnClickListener, RequestFromFragment, DragListener, DropListener {
    // control
    int i;
    private MainView sv;
    /**
     * Stack of the IDs of the dialogs now showing. Showing_Dialog_Index is incremented before each
     * write, so slot 0 is never filled and the ten slots hold at most nine entries.
     */
    int Showing_Dialog_ID[] = new int[10];
    int Showing_Dialog_Index = 0;
    float mDisplayRatioDP = 0.0f;
    private Typeface mTypefaceLight = null;

    // dialog widget
    Dialog mAutoConnectDialog;
    ListView mAutoRunListView;
    New_Dialog_Default_ListAdapter mAutoConnectListAdapter;

    Dialog mDabScanDialog;
    New_Dialog_Default_ListAdapter mScanListAdapter;

    Dialog mCopySelectDialog;
    New_Dialog_Default_ListAdapter mCopySelectListAdapter;

    /**
     * When false, the next dialog keeps the current select_item instead of resetting it, then sets
     * this back to true so only that one opening is affected.
     */
    boolean Dialog_Data_init = true;
    int select_item = 0;

    FileInOut fileinout = new FileInOut( );
    byte[] copy_buffer = new byte[4];

    /** Debug Variable */
    boolean D = false;
    String TAG = "MCS_LOGIC";

    private void New_AutoConnect_Dialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack
        // duplicate dialogs or push duplicate IDs.
        if(mAutoConnectDialog == null || mAutoConnectDialog.isShowing() == false) {
            mAutoConnectDialog = new Dialog( this );
            mAutoConnectDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            // A transparent window background lets the layout's own background be the only visible
            // frame.
            mAutoConnectDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

            // show() comes before setContentView(), and every findViewById() below needs the
            // content view to be set first.
            mAutoConnectDialog.show();

            mAutoConnectDialog.setContentView( R.layout.new_auto_connect_dialog );
            mAutoConnectDialog.setCanceledOnTouchOutside( false );

            // Resize according to the resolution
            LinearLayout wMainLayout = (LinearLayout)mAutoConnectDialog.findViewById( R.id.auto_connect_dialog );
            // The root layout is cast to FrameLayout.LayoutParams, so the dialog layout must keep
            // a FrameLayout-style parent or this cast throws.
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
            int wResult;
            // MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so only fixed
            // sizes are scaled. For example, width 300 at ratio 1.5 gives 450.5, which truncates
            // to 450.
            if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams( wParam );

            allResizingView( wMainLayout );
            setDefaultTypeface( wMainLayout );

            // Track the shown dialog
            Showing_Dialog_Index++;
            // ID 3 marks this dialog on the stack. The dismiss listener below passes the same ID
            // to Dismiss_Dialog.
            Showing_Dialog_ID[Showing_Dialog_Index] = 3;

            List<String> wAutoConnectItem = new ArrayList<String>( );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_off ) );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_check_dialog ) );
            wAutoConnectItem.add( getResources( ).getString( R.string.setting_autorun_on ) );

            mAutoRunListView = (ListView)mAutoConnectDialog.findViewById( R.id.auto_connect_dialog_body_list );
            mAutoConnectListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wAutoConnectItem );

            // On a fresh opening the stored auto-connect state preselects the row. Otherwise the
            // choice the user made before is kept.
            if(Dialog_Data_init) {
                select_item = sv.AutoConnect_state;
            } else {
                Dialog_Data_init = true;
            }

            mAutoRunListView.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
            mAutoRunListView.setAdapter( mAutoConnectListAdapter );
            // The row index must match the order of the three items added above.
            mAutoRunListView.setItemChecked( select_item, true);

            mAutoRunListView.setOnItemClickListener( new OnItemClickListener( ) {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3)  {
                    select_item = position;
                    Vibration( );
                    mAutoConnectListAdapter.notifyDataSetChanged( );
                }
            });

            Button wDoneBt = (Button)mAutoConnectDialog.findViewById( R.id.bt_done );
            wDoneBt.setTypeface( mTypefaceLight );
            wDoneBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    // The choice is saved to shared preferences before sv is updated, so the
                    // stored value and the in-memory state agree once the fragment is told.
                    fileinout.putSharedPreference( NewMainControll.this, "AutoConnect", select_item );
                    sv.AutoConnect_state = select_item;

                    Vibration( );

                    if(mAutoConnectDialog != null) {
                        mAutoConnectDialog.dismiss( );
                    }

                    // The setting screen is refreshed only on Done. Cancel leaves sv and the
                    // preference unchanged.
                    SettingFragment_setAutoRunState( select_item );
                }
            });

            Button wCancelBt = (Button)mAutoConnectDialog.findViewById( R.id.bt_cancel );
            wCancelBt.setTypeface( mTypefaceLight );
            wCancelBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    Vibration( );
                    if(mAutoConnectDialog != null) {
                        mAutoConnectDialog.dismiss( );
                    }
                }
            });

            // Every dismissal path (Done, Cancel, back key) ends here, so the ID pop happens
            // exactly once per dialog.
            mAutoConnectDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Dismiss_Dialog(3);
                }
            });
        }
    }

    private void New_Dab_Scan_Dialog() {
        if(mDabScanDialog == null || mDabScanDialog.isShowing() == false) {
            // A fresh opening starts with no choice (-1), even though row 0 is shown checked
            // below.
            if(Dialog_Data_init) {
                select_item = -1;
            } else {
                Dialog_Data_init = true;
            }

            mDabScanDialog = new Dialog( this );
            mDabScanDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            mDabScanDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

            mDabScanDialog.show();

            mDabScanDialog.setContentView( R.layout.new_dab_scan_dialog );
            mDabScanDialog.setCanceledOnTouchOutside( false );

            // Resize according to the resolution
            LinearLayout wMainLayout = (LinearLayout)mDabScanDialog.findViewById( R.id.dab_scan_dialog );
            android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
            int wResult;
            if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width = wResult;
            }
            if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height = wResult;
            }
            wMainLayout.setLayoutParams( wParam );

            allResizingView( wMainLayout );
            setDefaultTypeface( wMainLayout );

            // Track the shown dialog
            Showing_Dialog_Index++;
            // ID 29 marks this dialog on the stack.
            Showing_Dialog_ID[Showing_Dialog_Index] = 29;

            List<String> wScanItem = new ArrayList<String>();
            wScanItem.add( getResources().getString( R.string.scan_dialog_text1 ) );
            wScanItem.add(getResources().getString( R.string.scan_dialog_text2 ) );
            ListView wList = (ListView)mDabScanDialog.findViewById( R.id.dab_scan_dialog_body_list );
            mScanListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wScanItem );
            wList.setAdapter( mScanListAdapter );
            wList.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
            wList.setItemChecked( 0, true );
            wList.setOnItemClickListener( new OnItemClickListener( ) {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                    select_item = position;
                    Vibration( );
                    mScanListAdapter.notifyDataSetChanged( );
                }
            });

            Button wDoneBt = (Button)mDabScanDialog.findViewById( R.id.bt_done );
            wDoneBt.setTypeface( mTypefaceLight );
            wDoneBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick( View v ) {
                    // Done acts only after a row has been picked. While select_item is -1 the
                    // dialog stays open.
                    if(select_item > -1) {
                        byte[] wBuf = new byte[2];

                        // Two-byte payload: the first byte is fixed at 0x01 and the second is the
                        // picked row (0 or 1).
                        wBuf[0] = (byte)0x01;
                        switch(select_item) {
                            case 0:
                                wBuf[1] = (byte)0x00;
                                SendMessage( 131, 58, wBuf.length, wBuf );
                                break;
                            case 1:
                                wBuf[1] = (byte)0x01;
                                SendMessage( 131, 58, wBuf.length, wBuf );
                                break;
                            default:
                                break;
                        }

                        Vibration( );
                        // The dialog is dismissed only when a valid choice was sent.
                        mDabScanDialog.dismiss( );

                    }
                }
            });

            Button wCancelBt = (Button)mDabScanDialog.findViewById( R.id.bt_cancel );
            wCancelBt.setTypeface( mTypefaceLight );
            wCancelBt.setOnClickListener( new OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    Vibration( );
                    // The isShowing() check avoids dismissing a dialog that has already closed.
                    if(mDabScanDialog != null && mDabScanDialog.isShowing( )) {
                        mDabScanDialog.dismiss( );
                    }
                }
            });

            mDabScanDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss( DialogInterface dialog ) {
                    Dismiss_Dialog( 29 );
                }
            });
        }
    }

    private void New_Copy_Select_Dialog() {

        if(D) Log.i( "BTRemote", "*************************************************" );
        if(D) Log.i( "BTRemote", "MainControll : Copy_Select_Dialog()" );
        if(D) Log.i( "BTRemote", "*************************************************" );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Get_Major_Type() : " + + sv.Get_Major_Type( ) );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_CD] : " + + sv.Storage_State[0] );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_USB1] : " + + sv.Storage_State[2] );
        if(D) Log.e( "BTRemote", "MainControl : Copy_Select_Dialog() => sv.Storage_State[STORAGE_USB2] : " + + sv.Storage_State[3] );

        // Show the copy option dialog when the CD source has a USB device attached,
        // or when the USB source has both USB devices attached
        if(sv != null) {
            // With major type 16, the CD state must be 2 or 4 and at least one USB device
            // attached. With major type 64, both USB devices must be attached. Otherwise nothing
            // is shown.
            if(
                    sv.Get_Major_Type( ) == 16 && ((sv.Storage_State[ 0 ] == 2 || sv.Storage_State[ 0 ] == 4)
                            && (sv.Storage_State[ 2 ] >= 2 || sv.Storage_State[ 3 ] >= 2))
                            || sv.Get_Major_Type( ) == 64 && sv.Storage_State[ 2 ] >= 2 && sv.Storage_State[ 3 ] >= 2
                    ) {
                if(mCopySelectDialog == null || mCopySelectDialog.isShowing( ) != true) {

                    mCopySelectDialog = new Dialog( this );
                    mCopySelectDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                    mCopySelectDialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );

                    mCopySelectDialog.show();

                    mCopySelectDialog.setContentView( R.layout.new_copy_dialog );
                    mCopySelectDialog.setCanceledOnTouchOutside( false );

                    // Resize according to the resolution
                    LinearLayout wMainLayout = (LinearLayout)mCopySelectDialog.findViewById( R.id.copy_dialog );
                    android.widget.FrameLayout.LayoutParams wParam = (android.widget.FrameLayout.LayoutParams)wMainLayout.getLayoutParams( );
                    int wResult;
                    if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT) {
                        wResult = (int)(wParam.width * mDisplayRatioDP + 0.5f);
                        wParam.width = wResult;
                    }
                    if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT) {
                        wResult = (int)(wParam.height * mDisplayRatioDP + 0.5f);
                        wParam.height = wResult;
                    }
                    wMainLayout.setLayoutParams( wParam );

                    allResizingView( wMainLayout );
                    setDefaultTypeface( wMainLayout );

                    // Track the shown dialog
                    Showing_Dialog_Index++;
                    // ID 22 marks this dialog on the stack.
                    Showing_Dialog_ID[Showing_Dialog_Index] = 22;

                    List<String> wCopyItem = new ArrayList<String>( );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content1 ) );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content2 ) );
                    wCopyItem.add( getResources( ).getString( R.string.copy_dialog_content3 ) );

                    ListView wCopyList = (ListView)mCopySelectDialog.findViewById( R.id.copy_dialog_body_list );
                    mCopySelectListAdapter = new New_Dialog_Default_ListAdapter( this, R.layout.new_dialog_default_item, wCopyItem );
                    wCopyList.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
                    wCopyList.setAdapter( mCopySelectListAdapter );

                    // A fresh opening preselects the first copy option.
                    if(Dialog_Data_init) {
                        select_item = 0;
                    } else {
                        Dialog_Data_init = true;
                    }

                    wCopyList.setItemChecked( select_item, true );

                    wCopyList.setOnItemClickListener( new OnItemClickListener( ) {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3)  {
                            select_item = position;
                            Vibration( );
                            mCopySelectListAdapter.notifyDataSetChanged( );
                        }
                    });

                    Button wDoneBt = (Button)mCopySelectDialog.findViewById( R.id.bt_done );
                    wDoneBt.setTypeface( mTypefaceLight );
                    wDoneBt.setOnClickListener( new OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            // Row to byte mapping is 0 to 0, 1 to 1 and 2 to 3. Any other value
                            // leaves copy_buffer[1] as it was.
                            switch(select_item) {
                                case 0:
                                    copy_buffer[1] = 0;
                                    break;
                                case 1:
                                    copy_buffer[1] = 1;
                                    break;
                                case 2:
                                    copy_buffer[1] = 3;
                                    break;
                                default:
                                    if(D) Log.i( TAG, "Copy default case: " + select_item );
                                    break;
                            }

                            Vibration( );

                            // With both USB devices attached the user picks the copy target
                            if(sv.Get_Major_Type( ) == 16 && sv.Storage_State[ 2 ] >= 2 && sv.Storage_State[ 3 ] >= 2) {
                                New_Copy_Location_Dialog( );
                            } else if(sv.Get_Major_Type( ) == 16 && (sv.Storage_State[ 2 ] >= 2 || sv.Storage_State[ 3 ] >= 2)) {
                                // Buffer layout is [0]=1, [1]=option, [2]=source major type,
                                // [3]=target. The target is 64 when USB1 is attached, otherwise
                                // 65.
                                copy_buffer[0] = 1;
                                copy_buffer[2] = (byte)16;

                                if(sv.Storage_State[ 2 ] >= 2) {
                                    copy_buffer[3] = (byte)64;
                                } else {
                                    copy_buffer[3] = (byte)65;
                                }

                                // The full four-byte copy_buffer is sent.
                                SendMessage( 0, 17, copy_buffer.length, copy_buffer );
                            } else if(sv.Get_Major_Type( ) == 64 && sv.Storage_State[ 3 ] >= 2) {
                                copy_buffer[0] = 1;
                                copy_buffer[2] = (byte)64;
                                copy_buffer[3] = (byte)65;

                                SendMessage( 0, 17, copy_buffer.length, copy_buffer );
                            } else {
                                // 'Copy->Fail->No Connected USB Device'
                                Message wMessage = mHandler.obtainMessage( 1 );
                                Bundle wBundle = new Bundle( );
                                wBundle.putString( "toast", getResources( ).getString( R.string.copy_fail_no_usb_toast_text ) );
                                wMessage.setData( wBundle );
                                mHandler.sendMessage( wMessage );
                            }

                            // Dismissed on every branch, including when the location dialog was
                            // opened.
                            mCopySelectDialog.dismiss( );
                        }
                    });

                    Button wCancelBt = (Button)mCopySelectDialog.findViewById( R.id.bt_cancel );
                    wCancelBt.setTypeface( mTypefaceLight );
                    wCancelBt.setOnClickListener( new OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            Vibration( );
                            if(mCopySelectDialog != null && mCopySelectDialog.isShowing( )) {
                                mCopySelectDialog.dismiss( );
                            }
                        }
                    });

                    mCopySelectDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Dismiss_Dialog(22);
                        }
                    });
                }
            }
        }
    }

}
