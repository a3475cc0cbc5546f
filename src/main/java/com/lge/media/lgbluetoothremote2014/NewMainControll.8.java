package com.lge.media.lgbluetoothremote2014;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that hosts the main view sv and opens the preset-clear and playlist-delete confirmation
 * dialogs built here.
 */
public class NewMainControll extends FragmentActivity implements Define,View.OnClickListener,RequestFromFragment,SelectSongDndListView.DragListener, SelectSongDndListView.DropListener
{
    private MainView sv;

    //Playlist
    Category_ListAdapter mCategoryPlayListAdapter;
    int mMobileCurrPlayListCategoryPos = 0;
    //Dialog
    Dialog mDeletePlayListDialog;
    Dialog mPresetDeleteDialog;
    /**
     * Stack of IDs for dialogs that are open. The index is incremented before each write, so slot
     * 0 is never used and at most nine dialogs can be recorded before an
     * ArrayIndexOutOfBoundsException.
     */
    int Showing_Dialog_ID[] = new int[10];
    int Showing_Dialog_Index = 0;
    Dialog mPlayListDialog;
    /**
     * Slot 0 is compared with mMobileCurrPlayListCategoryPos when another playlist is deleted, so
     * it has to hold the deleted playlist's category position.
     */
    int [] mPositionBuf = new int[2];

    //Component BasePixle Value
    float mDisplayRatioDP=0;

    //Font
    private Typeface mTypefaceLight = null;

    /**
     * Opens the "clear all presets" confirmation. A new dialog is built only when none is showing,
     * so repeated taps do not stack copies or push ID 30 twice.
     */
    private void New_Preset_Delete_Dialog()
    {
        if(mPresetDeleteDialog == null || !mPresetDeleteDialog.isShowing())
            {
            mPresetDeleteDialog = new Dialog(NewMainControll.this);
            mPresetDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPresetDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // show() runs before setContentView, and findViewById below depends on the content set
            // here.
            mPresetDeleteDialog.show();
            mPresetDeleteDialog.setContentView(R.layout.preset_delete_dialog);
            mPresetDeleteDialog.setCanceledOnTouchOutside(false);

            //dialog resize
            LinearLayout wMainLayout = (LinearLayout) mPresetDeleteDialog.findViewById(R.id.preset_delete_dialog);
            // The cast assumes the dialog root is placed in a FrameLayout. Any other parent type
            // throws ClassCastException.
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
            int wResult;

            // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so only explicit pixel
            // widths are scaled.
            if(wParam.width ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.width ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                // Scales by the display ratio and rounds to nearest, e.g. 300 * 1.5 + 0.5 = 450.5,
                // which gives 450.
                wResult=(int)((float) wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width =wResult;
            }

            if(wParam.height ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.height ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height =wResult;
            }

            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_Index++;
            // Records ID 30 on the dialog stack. The dismiss listener passes the same 30 to
            // Dismiss_Dialog, so the two values must stay equal.
            Showing_Dialog_ID[Showing_Dialog_Index] = 30;

            Button wCancelBt = (Button)mPresetDeleteDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);

            wCancelBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if(mPresetDeleteDialog != null)
                        mPresetDeleteDialog.dismiss();
                }
            });

            Button wOkBt = (Button)mPresetDeleteDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);

            wOkBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The flag blocks a second clear request while the first still waits for its
                    // ack. It is cleared here and is expected to be set again when the ack
                    // arrives.
                    if(sv.mIsCompleteDeletePreset)
                    {
                        sv.mIsCompleteDeletePreset = false;
                        SendMessage(sv.Get_Major_Type(), 55); //Send Full Clear Preset

                        // The timer is created only if none exists, so a running ack timeout is
                        // never replaced.
                        if(sv.mClearPresetAckTimer == null)
                        {
                            TimerTask wClearPresetTask = new TimerTask() {
                                @Override
                                public void run() {
                                    try
                                    {
                                        // If no ack has reset the flag within 5000 ms, the flag is
                                        // restored so the user can retry, and a failure toast is
                                        // posted through mHandler. This timer thread must not
                                        // touch views directly.
                                        if(sv.mIsCompleteDeletePreset == false)
                                        {
                                            sv.mIsCompleteDeletePreset = true;
                                            Message message = mHandler.obtainMessage(1);
                                            Bundle bundle = new Bundle();
                                            String wToastText = getResources().getString(R.string.preset_clear_all_fail);
                                            bundle.putString("toast", wToastText);
                                            message.setData(bundle);
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            sv.mClearPresetAckTimer = new Timer();
                            sv.mClearPresetAckTimer.schedule(wClearPresetTask, 5000);
                        }
                    }

                    // The dialog closes whether or not a request was sent.
                    Vibration();
                    if(mPresetDeleteDialog != null)
                        mPresetDeleteDialog.dismiss();
                }
            });

            mPresetDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismiss path (Cancel, OK, back key) pops ID 30 here.
                    Dismiss_Dialog(30);
                }
            });
        }
    }
    /**
     * Opens the confirmation for deleting the selected MediaStore playlist. It uses the same
     * single-instance guard and resize steps as the preset dialog, with dialog ID 15.
     */
    private void New_PlayList_Delete_Dialog()
    {
        if(mDeletePlayListDialog == null || !mDeletePlayListDialog.isShowing())
        {
            mDeletePlayListDialog = new Dialog(NewMainControll.this);
            mDeletePlayListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDeletePlayListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDeletePlayListDialog.show();
            mDeletePlayListDialog.setContentView(R.layout.new_playlist_delete_dialog);
            mDeletePlayListDialog.setCanceledOnTouchOutside(false);

            //dialog resize
            LinearLayout wMainLayout = (LinearLayout) mDeletePlayListDialog.findViewById(R.id.delete_playlist_dialog);
            FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();

            int wResult;

            if(wParam.width ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.width ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.width * mDisplayRatioDP + 0.5f);
                wParam.width =wResult;
            }

            if(wParam.height ==ViewGroup.LayoutParams.MATCH_PARENT ||
                    wParam.height ==ViewGroup.LayoutParams.WRAP_CONTENT)
            {

            }
            else
            {
                wResult=(int)((float) wParam.height * mDisplayRatioDP + 0.5f);
                wParam.height =wResult;
            }

            wMainLayout.setLayoutParams(wParam);

            allResizingView(wMainLayout);
            setDefaultTypeface(wMainLayout);

            Showing_Dialog_Index++;
            Showing_Dialog_ID[Showing_Dialog_Index] = 15;

            Button wCancelBt = (Button)mDeletePlayListDialog.findViewById(R.id.bt_cancel);
            wCancelBt.setTypeface(mTypefaceLight);

            wCancelBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vibration();

                    if(mDeletePlayListDialog != null)
                        mDeletePlayListDialog.dismiss();
                }
            });

            Button wOkBt = (Button)mDeletePlayListDialog.findViewById(R.id.bt_ok);
            wOkBt.setTypeface(mTypefaceLight);

            wOkBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads views from mPlayListDialog, which must already be open when this
                    // dialog is confirmed.
                    TextView wTitle = (TextView)mPlayListDialog.findViewById(R.id.title);
                    ListView wPlayList = (ListView)mPlayListDialog.findViewById(R.id.body_list);
                    Vibration();

                    ContentResolver resolver = getContentResolver();
                    // Deletes the playlist row whose _ID equals sv.lt.selected_playlist_id. The id
                    // is passed as a selection argument, not concatenated into the query.
                    resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists._ID + " = ?",
                            new String[] { String.valueOf(sv.lt.selected_playlist_id) });
                    // Re-queries playlists so the adapter below shows the list without the deleted
                    // entry. ListType 4 puts the dialog back into playlist-category mode.
                    playalbum_search();
                    wTitle.setText(R.string.playlist_dialog_title_playlist);
                    sv.lt.ListType = 4;
                    wPlayList.setAdapter(mCategoryPlayListAdapter);
                    mCategoryPlayListAdapter.notifyDataSetChanged();
                    Resizing_PlayList_Dialog();

                    if(mDeletePlayListDialog != null)
                        mDeletePlayListDialog.dismiss();

                    // Playback state is adjusted only when mobile playback is active and the saved
                    // source is a playlist (Type_save_song 5).
                    if(sv.mobile_play_state != 0 && sv.lt.Type_save_song == 5)
                    {
                        // If the deleted playlist is the one playing, playback stops, its timer
                        // (11) is destroyed, handler message 57 is posted, and all saved queue
                        // state is cleared.
                        if(sv.lt.play_list_id_save.equals(sv.lt.selected_playlist_id))
                        {
                            sv.mobile_play_state = 0;
                            sv.mp.stop();

                            sv.Timer_Destory(11);
                            Message update_playinfo = mHandler.obtainMessage(57);
                            mHandler.sendMessage(update_playinfo);
                            mMobileCurrPlayListCategoryPos-=1;
                            sv.lt.play_list_id_save = "";
                            sv.lt.song_list_save.clear();
                            sv.lt.path_list_save.clear();
                            sv.lt.artist_list_save.clear();
                            sv.lt.Type_save_song = 0;
                            sv.lt.currentPosition = 0;
                        }
                        else
                        {
                            // If another playlist was deleted from a position before the current
                            // one, the current category index moves down one to stay on the same
                            // playlist.
                            if(mMobileCurrPlayListCategoryPos > mPositionBuf[0])
                                mMobileCurrPlayListCategoryPos-=1;
                        }
                    }
                }
            });

            mDeletePlayListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Pops ID 15 from the dialog stack on every dismiss path.
                    Dismiss_Dialog(15);
                }
            });
        }
    }
}
