package com.lge.media.lgbluetoothremote2014;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

	private MainView sv;
	
	int[] Showing_Dialog_ID = new int[10];
	int Showing_Dialog_Index = 0;
	boolean Dialog_Data_init = true;
	
	int i, j;
	boolean mIsNeedRemakeDialog = false;
	boolean mIsOkProcess = false;
	
	String TAG = "MCS_LOGIC";
	boolean D = false;
	
	int[] mPositionBuf = new int[2];
	
	String mSelectedPlayListName = "";
	String mCreatePlayListName;
	
	FragmentTabHost mTabHost;
	
	Dialog mLoadingDialog;
	Animation mLoadingAni1;
	Animation mLoadingAni2;
	
	Category_ListAdapter mCategoryPlayListAdapter;
	
	Dialog mSelectPlayListItemDialog;
	SelectSongDndListView mSelectSongListView;
	Select_Song_CheckList_Adapter mSelectSongListAdapter;
	Select_AllSong_CheckList_Adapter mSelectAllSongListAdapter;
	ModifyPlayListThread  mModifyPlayListThread;
	CreatePlayListThread mCreatePlayListThread;
	
	private List<Integer> mTempOrderChangeMinIndexList = new ArrayList<Integer>();
	private List<Integer> mTempOrderChangeMaxIndexList = new ArrayList<Integer>();
	private List<String> mTempOrderChangeSongIdList = new ArrayList<String>();
	private List<String> mTempOrderChangeSongNameList = new ArrayList<String>();
	private List<String> mTempOrderChangeArtistList = new ArrayList<String>();
	private List<String> mTempOrderChangeAlbumList = new ArrayList<String>();
	private List<String> mTempOrderChangeAlbumIdList = new ArrayList<String>();
	
	boolean[] mSelectSongCheckState;
	
	int mSelectSongCheckCount = 0;
	
	boolean mSelectAllSongCheckState[];
	int mSelectAllSongCheckCount = 0;
	
	boolean mIsSelectSongAllSongDisplay = false;
	
	boolean mIsModifiedPlayList = false;
	boolean mIsCompleteCreatePlayList = true;
	boolean mIsCompleteModifyPlayList = true;
	boolean mCreatePlayListSuccessFlag = false;
	
	float mMainWidthPx = 0.0f;
	float mMainHeightPx = 0.0f;
	
	private Typeface mTypefaceLight = null;
	
	boolean mLoadingDialogBackKeyBlock= false;
	
	/**
	 * Adds the chosen ids to the selected playlist, then polls every 100 ms until
	 * mIsCompleteSubUiThread is set. Only after that is the create flag set back and messages 71
	 * and 72 posted, in that order.
	 */
	class CreatePlayListThread extends Thread {
		
		public void run() {
			// The flag is cleared for the whole run. The loading dialog's back-key check reads it.
			mIsCompleteCreatePlayList = false;
			Add_To_Playlist(sv.lt.selected_playlist_id, sv.lt.song_id_list_temp);
			while(!mIsCompleteSubUiThread) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mIsCompleteCreatePlayList = true;
			
			Message wMsg = mHandler.obtainMessage(71);
			mHandler.sendMessage(wMsg);
			
			wMsg = mHandler.obtainMessage(72);
			mHandler.sendMessage(wMsg);
		}
	}
	
	/**
	 * Shows a full-size loading overlay with two animated images. Nothing happens if it is already
	 * showing.
	 */
	private void Loading_Dialog() {
		if(mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new Dialog(this);
			
			mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// show() comes before setContentView and findViewById, so the dialog window and its
			// content exist when the views below are looked up.
			mLoadingDialog.show();
			
			mLoadingDialog.setContentView(R.layout.loading_dialog);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
			
			RelativeLayout wMainLayout = (RelativeLayout) mLoadingDialog.findViewById(R.id.loading_dialog);
			// The root's parent is a FrameLayout here, so this cast and the one on mTabHost depend
			// on that layout.
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			wParam.width = (int)mMainWidthPx;
			wParam.height = (int)mMainHeightPx;
			wMainLayout.setLayoutParams(wParam);
			
			WindowManager.LayoutParams wWindowParam = mLoadingDialog.getWindow().getAttributes();
			
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			
			// Because of TOP gravity, y is the offset from the top. Using the tab host's top
			// margin lines the overlay up with it.
			wWindowParam.y = param.topMargin;
			mLoadingDialog.getWindow().setAttributes(wWindowParam);
			
			allResizingView(wMainLayout);
			
			ImageView wLoadingImg1 =  (ImageView) mLoadingDialog.findViewById(R.id.loading_img1);
			ImageView wLoadingImg2 =  (ImageView) mLoadingDialog.findViewById(R.id.loading_img2);
			wLoadingImg1.startAnimation(mLoadingAni1);
			wLoadingImg2.startAnimation(mLoadingAni2);
			
			mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
						// A back press is used up, and does nothing, while either complete flag is
						// set and mLoadingDialogBackKeyBlock is clear. In every other case it goes
						// to the default dialog handling.
						if((mIsCompleteCreatePlayList || mIsCompleteModifyPlayList) && !mLoadingDialogBackKeyBlock)
						{
							return true;
						}
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Shows the song picker for a playlist. Nothing happens if it is already showing. In track
	 * mode it edits the playlist's own songs; in all-songs mode it picks from every song.
	 */
	private void New_PlayList_Select_Song_Dialog() {
		if(mSelectPlayListItemDialog == null || !mSelectPlayListItemDialog.isShowing()) {
			mSelectPlayListItemDialog = new Dialog(this);
			
			mSelectPlayListItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSelectPlayListItemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mSelectPlayListItemDialog.show();
			
			mSelectPlayListItemDialog.setContentView(R.layout.new_playlist_select_song_dialog);
			mSelectPlayListItemDialog.setCanceledOnTouchOutside(false);
			mSelectPlayListItemDialog.getWindow().setGravity(Gravity.TOP|Gravity.CENTER);
			
			LinearLayout wMainLayout = (LinearLayout) mSelectPlayListItemDialog.findViewById(R.id.playlist_select_song_dialog);
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
			wParam.width = (int)mMainWidthPx;
			wParam.height = (int)mMainHeightPx;
			wMainLayout.setLayoutParams(wParam);
			
			WindowManager.LayoutParams wWindowParam = mSelectPlayListItemDialog.getWindow().getAttributes();
			
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
			
			wWindowParam.y = param.topMargin;
			mSelectPlayListItemDialog.getWindow().setAttributes(wWindowParam);
			
			allResizingView(wMainLayout);
			
			setDefaultTypeface(wMainLayout);
			
			// The index is raised before the write, so slot 0 of Showing_Dialog_ID is never filled
			// here. The id 14 pushed here is the same one Dismiss_Dialog gets in the dismiss
			// listener.
			Showing_Dialog_Index++;
			Showing_Dialog_ID[Showing_Dialog_Index] = 14;
			
			mSelectSongListView = (SelectSongDndListView) mSelectPlayListItemDialog.findViewById(R.id.body_list);
			mSelectSongListView.setDragListener(this);
			mSelectSongListView.setDropListener(this);
			mSelectSongListView.setDivider(null);

			TextView wTitle = (TextView) mSelectPlayListItemDialog.findViewById(R.id.title);
			wTitle.setText(mSelectedPlayListName);
			
			// When Dialog_Data_init is false, the check states and the temp order lists from the
			// last showing are kept. The flag is then set back to true, so only the next showing
			// reuses them.
			if(Dialog_Data_init) {
				mIsModifiedPlayList = false;
				mIsCompleteCreatePlayList = true;
				// Each state array is sized to its source list when the dialog opens. Clicks index
				// them by list position, so the lists must not change size while the dialog is
				// open.
				mSelectSongCheckState = new boolean[sv.lt.song_list_play.size()];
				mSelectAllSongCheckState = new boolean[sv.lt.song_list_total.size()];
				
				// Every current playlist song starts checked and every library song starts
				// unchecked. The counts start at the array length and at 0 to match.
				for(i=0; i<mSelectSongCheckState.length; i++){
					mSelectSongCheckState[i] = true;
				}
				for(i=0; i<mSelectAllSongCheckState.length; i++){
					mSelectAllSongCheckState[i] = false;
				}
				mSelectSongCheckCount = mSelectSongCheckState.length;
				mSelectAllSongCheckCount = 0;
				
				// The temp lists are copies, so dragging rows reorders them without touching sv.lt
				// until the change is applied.
				mTempOrderChangeSongIdList.clear();
				mTempOrderChangeSongIdList.addAll(sv.lt.song_id_list);
				mTempOrderChangeSongNameList.clear();
				mTempOrderChangeSongNameList.addAll(sv.lt.song_list_play);
				mTempOrderChangeArtistList.clear();
				mTempOrderChangeArtistList.addAll(sv.lt.artist_list_play);
				mTempOrderChangeAlbumList.clear();
				mTempOrderChangeAlbumList.addAll(sv.lt.album_list_play);
				mTempOrderChangeAlbumIdList.clear();
				mTempOrderChangeAlbumIdList.addAll(sv.lt.album_id_list);
				
				mTempOrderChangeMinIndexList.clear();
				mTempOrderChangeMaxIndexList.clear();
				
			}
			else {
				Dialog_Data_init = true;
			}
			
			mSelectSongListAdapter = new Select_Song_CheckList_Adapter(this, R.layout.new_playlist_select_song_item, mTempOrderChangeSongNameList);
			mSelectAllSongListAdapter = new Select_AllSong_CheckList_Adapter(this, R.layout.new_playlist_select_allsong_item, sv.lt.song_list_total);
			
			Change_Display_Select_Song_Dialog();
			
			final Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
			
			wOkBt.setTypeface(mTypefaceLight);
			
			// The OK button stays dimmed to 40% and disabled until something is changed.
			// setFillAfter keeps the alpha after the zero-length animation ends.
			if(mIsModifiedPlayList) {
				final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

				alphaUp.setFillAfter(true);
				wOkBt.startAnimation(alphaUp);
				wOkBt.setEnabled(true);
			}
			else {
				final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

				alphaUp.setFillAfter(true);
				wOkBt.startAnimation(alphaUp);
				wOkBt.setEnabled(false);
			}
			
			mSelectSongListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			mSelectSongListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					Vibration();
					
					Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
					// Any tap counts as a change, even one that puts a check back as it was.
					mIsModifiedPlayList = true;
					
					// The tapped position indexes whichever array belongs to the adapter now on
					// screen. The count moves by one in step with the flag, so it always equals
					// the number of true entries.
					if(mIsSelectSongAllSongDisplay) {
						if(mSelectAllSongCheckState[position] == true){
							mSelectAllSongCheckCount--;
						}else{
							mSelectAllSongCheckCount++;
						}
						
						if(mSelectAllSongCheckState[position] == true)
							mSelectAllSongCheckState[position] = false;
						else
							mSelectAllSongCheckState[position] = true;
						
						// OK is enabled only while at least one row is checked.
						if(mSelectAllSongCheckCount == 0) {
							final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}
						else {
							final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(true);
						}
					}
					else {
						if(mSelectSongCheckState[position] == true){
							mSelectSongCheckCount--;
						}else{
							mSelectSongCheckCount++;
						}
						
						if(mSelectSongCheckState[position] == true)
							mSelectSongCheckState[position] = false;
						else
							mSelectSongCheckState[position] = true;
						
						if(mSelectSongCheckCount == 0) {
							final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(false);
						}
						else {
							final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

							alphaUp.setFillAfter(true);
							wOkBt.startAnimation(alphaUp);
							wOkBt.setEnabled(true);
						}
					}
					
					if(mSelectSongListAdapter != null) {
						mSelectSongListAdapter.notifyDataSetChanged();
					}
					if(mSelectAllSongListAdapter != null) {
						mSelectAllSongListAdapter.notifyDataSetChanged();
					}
				}
			});
			
			Button wAllSongDisplayBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_plus);
			wAllSongDisplayBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					
					// Each checked playlist song is matched to library entries by equal path, and
					// each match is checked. The count grows on top of its current value. For
					// example, 3 checked songs that each match one path add 3. A path that appears
					// twice in the library is checked, and counted, twice.
					mIsSelectSongAllSongDisplay = true;
							
					for(i=0; i<mSelectSongCheckState.length; i++){
						if(mSelectSongCheckState[i]) {
							for(j=0; j<sv.lt.song_list_total.size(); j++){
								if(sv.lt.path_list_total.get(j).equals(sv.lt.path_list_play.get(i))) {
									mSelectAllSongCheckState[j]  = true;
									mSelectAllSongCheckCount ++;
								}
							}
						}
					}

					Change_Display_Select_Song_Dialog();
				}
			});
			
			Button wCancelBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_cancel);
			wCancelBt.setTypeface(mTypefaceLight);
			wCancelBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();

					// Cancel leaves the check arrays as they are. It clears the all-songs mode and
					// the create flag before dismiss runs.
					mIsSelectSongAllSongDisplay = false;

					mCreatePlayListSuccessFlag = false;
						
					if(mSelectPlayListItemDialog != null) {
						mSelectPlayListItemDialog.dismiss();
					}
				}
			});
			
			wOkBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Vibration();
					
					// This flag makes the dismiss listener keep the mode and create flags when the
					// dialog closes as part of OK.
					mIsOkProcess = true;
					if(mIsSelectSongAllSongDisplay) {
						if(mSelectAllSongCheckCount > 0){
							// A new playlist is inserted into MediaStore only on this path. The
							// list is then searched again so the new row's id can be found by
							// name.
							if(mCreatePlayListSuccessFlag){
								ContentResolver resolver = getContentResolver();
								ContentValues value = new ContentValues();
								value.put(MediaStore.Audio.Playlists.NAME, mCreatePlayListName);
				  
								resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, value);
								playalbum_search();
								for(int i=0; i<sv.lt.category_list_play.size(); i ++){
									if(mCreatePlayListName.equals(sv.lt.category_list_play.get(i))){ 
										sv.lt.selected_playlist_id = sv.lt.play_list_id.get(i);
										// This points at the last playlist. For example,
										// PlaylistCount 5 gives position 4.
										mPositionBuf[0] = sv.lt.PlaylistCount - 1;
										playlist_search();
									}
								}
								mCategoryPlayListAdapter.notifyDataSetChanged();
							}
							
							// The ids of the checked library songs are gathered in library order
							// and handed to CreatePlayListThread through song_id_list_temp.
							sv.lt.song_id_list_temp.clear();

							for(i=0; i<mSelectAllSongCheckState.length; i++){
								if(mSelectAllSongCheckState[i]){
									sv.lt.song_id_list_temp.add(sv.lt.song_id_list_total.get(i));
									
									if(D) {
										Log.i(TAG, "check add total list["+i+"]: "+sv.lt.song_id_list_total.get(i));
									}
								}
							}
							// The loading dialog is shown before the worker starts, so its
							// back-key handling is in place while the work runs.
							Loading_Dialog();
							
							// An earlier worker is interrupted and dropped, not waited for. Its
							// sleep loop only logs the interrupt and keeps polling.
							if(mCreatePlayListThread != null) {
								if(D) {
									Log.i("UI_test", "create playlist thread is already running!");
								}
								mCreatePlayListThread.interrupt();
								mCreatePlayListThread = null;
							}
							
							mCreatePlayListThread = new CreatePlayListThread();
							mCreatePlayListThread.start();
						}
					}
					else {
						if(mSelectSongCheckCount > 0){
							Loading_Dialog();
							
							if(mModifyPlayListThread != null) {
								if(D) {
									Log.i("UI_test", "modify playlist thread is already running!");
								}
								mModifyPlayListThread.interrupt();
								mModifyPlayListThread = null;
							}
							
							mModifyPlayListThread = new ModifyPlayListThread();
							mModifyPlayListThread.start();
						}
					}
				}
			});
			
			// After OK, or when the dialog is being remade, the mode and create flags survive a
			// single dismiss. Both one-shot flags are then cleared.
			mSelectPlayListItemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {	
					if(!mIsNeedRemakeDialog && !mIsOkProcess) {
						mIsSelectSongAllSongDisplay = false;
						mCreatePlayListSuccessFlag = false;
					}
					else {
						mIsNeedRemakeDialog = false;
						mIsOkProcess = false;
					}
					Dismiss_Dialog(14);
				}
			});
		}
	}
	
	/**
	 * Switches the shared list view between the playlist adapter and the all-songs adapter. It
	 * redraws the plus button and OK to match the count for that mode. It does nothing when the
	 * dialog is not showing.
	 */
	private void Change_Display_Select_Song_Dialog() {
		if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing()) {
			Button wAllSongDisplayBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_plus);
			Button wOkBt = (Button) mSelectPlayListItemDialog.findViewById(R.id.bt_ok);
			
			if(mIsSelectSongAllSongDisplay) {
				wAllSongDisplayBt.setVisibility(View.GONE);
				mSelectSongListView.setAdapter(mSelectAllSongListAdapter);
				
				if(mSelectAllSongCheckCount == 0) {
					final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(false);
				}
				else {
					final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(true);
				}
			}
			else {
				wAllSongDisplayBt.setVisibility(View.VISIBLE);
				mSelectSongListView.setAdapter(mSelectSongListAdapter);
				
				if(mSelectSongCheckCount == 0) {
					final AlphaAnimation alphaUp = new AlphaAnimation(0.4f , 0.4f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(false);
				}
				else {
					final AlphaAnimation alphaUp = new AlphaAnimation(1.0f , 1.0f);

					alphaUp.setFillAfter(true);
					wOkBt.startAnimation(alphaUp);
					wOkBt.setEnabled(true);
				}
			}
			
			if(mSelectSongListAdapter != null) {
				mSelectSongListAdapter.notifyDataSetChanged();
			}
			if(mSelectAllSongListAdapter != null) {
				mSelectAllSongListAdapter.notifyDataSetChanged();
			}
		}
	}
}
