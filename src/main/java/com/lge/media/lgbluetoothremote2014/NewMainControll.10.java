package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment, 
SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	
	int							i;
	FragmentTabHost				mTabHost;
	private MainView			sv;
	int[]						Showing_Dialog_ID	= new int[10];
	int							Showing_Dialog_Index	= 0;
	boolean						Dialog_Data_init	= true;

	boolean						D					= false;
	
	Dialog						mFileListDialog;
	RelativeLayout				mFileListFolderTabLayout;
	ImageView					mFileListFolderTabIcon;
	TextView					mFileListFolderTabText;
	RelativeLayout				mFileListAllTabLayout;
	TextView					mFileListTitle;
	ListView					mFileListView;
	File_ListAdapter			mFileListAdapter;
	Folder_ListAdapter			mFolderListAdapter;
	File_ListAdapter			mTotalFileListAdapter;

	int							mPlayListTopViewPosition	= 0;
	float						mMainWidthPx				= 0.0F;
	float						mMainHeightPx				= 0.0F;

	List<FolderInfo>			mFolderInfoArray			= new ArrayList<FolderInfo> ();
	List<FileInfo>				mTotalFileList				= new ArrayList<FileInfo> ();
	List<FileInfo>				mFileListTemp				= new ArrayList<FileInfo> ();
	
	private void New_File_List_Dialog(){
		// A new dialog is built only when none is showing, so a second call while it is open does
		// nothing and no extra dialog stack entry is pushed.
		if(mFileListDialog == null || !mFileListDialog.isShowing()){
			mFileListDialog = new Dialog(this);
	        mFileListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        mFileListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        // show() comes before setContentView and the view lookups below, so the window and its
	        // layout exist when they are sized and searched.
	        mFileListDialog.show();
	        mFileListDialog.setContentView(R.layout.new_file_list_dialog);
	        mFileListDialog.setCanceledOnTouchOutside(false);
	        mFileListDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); 
	        
	        LinearLayout wMainLayout = (LinearLayout) mFileListDialog.findViewById(R.id.file_list_dialog);
	        FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) wMainLayout.getLayoutParams();
	        wParam.width = (int)mMainWidthPx;
	        wParam.height = (int)mMainHeightPx;
	        wMainLayout.setLayoutParams(wParam);
	        
	        // place the dialog right below the top of the tab host
	        WindowManager.LayoutParams wWindowParam = mFileListDialog.getWindow().getAttributes();  
	        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabHost.getLayoutParams();
	        // Vertical offset of the window follows the tab host's top margin so the dialog starts
	        // where the tab content starts.
	        wWindowParam.y = param.topMargin;
	        
	        mFileListDialog.getWindow().setAttributes(wWindowParam);
	        
	        allResizingView(wMainLayout);
	        setDefaultTypeface(wMainLayout);
	        if(sv != null)
	        	sv.filelist_dialog_isShowing = true;
	        
	        // Index is incremented before storing, so slot 0 is never written and the array holds
	        // at most nine nested dialog ids before overflowing.
	        Showing_Dialog_Index++;
	        Showing_Dialog_ID[Showing_Dialog_Index] = 17;

	        mFileListTitle = (TextView) mFileListDialog.findViewById(R.id.file_list_dialog_title);
	        mFileListFolderTabLayout = (RelativeLayout) mFileListDialog.findViewById(R.id.filelist_folder_tab);
	        mFileListAllTabLayout = (RelativeLayout) mFileListDialog.findViewById(R.id.filelist_all_tab);
	        mFileListView = (ListView) mFileListDialog.findViewById(R.id.filelist_body_list);
	        mFolderListAdapter = new Folder_ListAdapter(this, R.layout.new_file_list_dialog_folder_item, mFolderInfoArray);
	        mTotalFileListAdapter = new File_ListAdapter(this, R.layout.new_file_list_dialog_file_item, mTotalFileList);
	        mFileListAdapter = new File_ListAdapter(this, R.layout.new_file_list_dialog_file_item, mFileListTemp);
	        mFolderListAdapter.notifyDataSetChanged();
	        mTotalFileListAdapter.notifyDataSetChanged();
	        mFileListAdapter.notifyDataSetChanged();
	        mFileListFolderTabIcon = (ImageView) mFileListDialog.findViewById(R.id.filelist_folder_tab_icon);
	        mFileListFolderTabText = (TextView) mFileListDialog.findViewById(R.id.filelist_folder_tab_text);
	        
	        mFileListView.setDivider(null);
	        
	        // without folder support only the "all files" tab is usable
	        if(!sv.Feature_Check(25)){
	        	sv.mTotalFileList.clear();
	        	mTotalFileList.clear();
	        	// Type 2 is the all-files view; type 0 is the folder list and type 1 is the file
	        	// list inside one folder.
	        	sv.mFileListType = 2;
	        	mFileListFolderTabLayout.setEnabled(false);
	        	mFileListFolderTabIcon.setAlpha(75);
        		mFileListFolderTabText.setTextColor(Color.argb(75, 255, 255, 255));
        		mFileListTitle.setText(R.string.file_list_dialog_all_title);
	        	mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
	        	mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
	        	mFileListView.setAdapter(mTotalFileListAdapter);
	        	mTotalFileListAdapter.notifyDataSetChanged();
	        	sv.mIsCancelState = false;
	        	SendMessage(sv.Get_Major_Type(), 21, 3);
	        }
	        
	        // When Dialog_Data_init is true the lists are rebuilt from scratch; when false the
	        // previous view and scroll position are restored and the flag is reset so the next
	        // open rebuilds again.
	        if(Dialog_Data_init){
	        	mPlayListTopViewPosition = 0;
	        	if(sv.Feature_Check(25)){
	        		if(checkStorageStateForFileList()){
	        			mFileListTemp.clear();
	        			mTotalFileList.clear();
	        			mFolderInfoArray.clear();
	        			sv.mTotalFileList.clear();
	            		sv.mFolderInfoArray.clear();
	            		sv.mTotalFileAtAllTab = -1;
	            		sv.mTotalFolderAtFolderTab = -1;
	        		}
					// A fresh open never starts inside a folder, because no folder is selected
					// yet.
					if(sv.mFileListType == 1)
	        			sv.mFileListType = 0;
	        		sv.mSelectedFolderIndex = -1;
	        		mFileListFolderTabLayout.setEnabled(true);
						mFileListFolderTabIcon.setAlpha(255);
						mFileListFolderTabText.setTextColor(Color.argb(255, 255, 255, 255));
					updateListItemBySelectedTab(sv.mFileListType);
	        	}
	        } else {
	        	Dialog_Data_init = true;
	        	if(sv.Feature_Check(25)){
	        		if(sv.mFileListType == 1){
	        			mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
		        		mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
		        		mFileListTemp.clear();
		        		// Relies on sv.mSelectedFolderIndex still pointing at a valid folder from
		        		// the previous session, and indexes the local mFolderInfoArray for the
		        		// name but sv.mFolderInfoArray for the files.
		        		mFileListTitle.setText(mFolderInfoArray.get(sv.mSelectedFolderIndex).getFolderName());
		        		for (i = 0; i < sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().size(); i++)
		    				mFileListTemp.add(sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(i));
		        		mFileListView.setAdapter(mFileListAdapter);
		        		mFileListAdapter.notifyDataSetChanged();
		        		// Only asks for more when the folder holds fewer files than its reported
		        		// total, so reopening a fully loaded folder sends nothing.
		        		if(mFileListTemp.size() < sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getTotalFile()){
		        			// request the rest of the folder: folder index and start file index, big endian
		        			byte[] buffer = new byte[5];
		        			int wNeedDataStartIdx = 0;
		        			if(sv.mSelectedFolderIndex == 0) {
		        				// Start index for the request: in the first folder it is simply
		        				// the count already held; in a later folder with nothing loaded it
		        				// is the sum of totals of all earlier folders, e.g. totals 12 and
		        				// 30 before folder 2 give 42; otherwise it is one past the global
		        				// index of the last loaded file.
		        				wNeedDataStartIdx = mFileListTemp.size();
		        			} else {
		        				if(mFileListTemp.size() == 0) {
		        					for(int i=0; i<sv.mSelectedFolderIndex; i++){
		        						wNeedDataStartIdx += sv.mFolderInfoArray.get(i).getTotalFile();
		        					}
		        				} else {
		        					// Uses the file's own index rather than a count, so the
		        					// request continues numbering across folders instead of
		        					// restarting at zero within this folder.
		        					wNeedDataStartIdx = ((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(mFileListTemp.size() - 1)).getFileIndex() + 1;
		        				}
		        			}
		        			buffer[0] = 7;
		        			// Indices are sent as two bytes high then low, so only values from 0
		        			// to 65535 survive; e.g. folder 300 becomes 0x01, 0x2C.
		        			buffer[1] = (byte) (sv.mSelectedFolderIndex >> 8);
		        			buffer[2] = (byte) (sv.mSelectedFolderIndex & 0xFF);
		        			buffer[3] = (byte) (wNeedDataStartIdx >> 8);
		        			buffer[4] = (byte) (wNeedDataStartIdx & 0xFF);
		        			if(D) Log.i("UI_test", "======TOTAL_FILE_NAME_ON_CURRENT_FOLDER=====");
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[1]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[2]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[3]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[4]);
		        			if(D) Log.i("UI_test", "======END=====");
		        			
		        			SendMessage(sv.Get_Major_Type(), 21, 5, buffer);
		        		}
	        		} else {
	        			sv.mSelectedFolderIndex = -1;
	            		mFileListFolderTabLayout.setEnabled(true);
							mFileListFolderTabIcon.setAlpha(255);
							mFileListFolderTabText.setTextColor(Color.argb(255, 255, 255, 255));
						updateListItemBySelectedTab(sv.mFileListType);
	        		}
					mFileListView.setSelectionFromTop(mPlayListTopViewPosition, 0);
	        	}
	        }
	        if(D) Log.i("UI_test", "filelist type : " + sv.mFileListType);
			
			mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
					
					// The click meaning depends on the current view: a folder opens it, a file or
					// an all-files entry is sent for playback.
					switch(sv.mFileListType){
					case 0:
						sv.mSelectedFolderIndex = position;
						mFileListTitle.setText(mFolderInfoArray.get(position).getFolderName());
						// Set to the in-folder view before filling mFileListTemp so later taps on
						// this list are handled as file picks.
						sv.mFileListType = 1;
						
						mFileListTemp.clear();
						for (i = 0; i < sv.mFolderInfoArray.get(position).getFileList().size(); i++)
							mFileListTemp.add(sv.mFolderInfoArray.get(position).getFileList().get(i));
						
	        			mFileListView.setAdapter(mFileListAdapter);
	        			mFileListAdapter.notifyDataSetChanged();
	        			
	        			// Cancels a pending folder-list transfer before requesting the selected
	        			// folder's files.
	        			if(sv.mFlagAddToFolderList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
	        				sv.mFlagAddToFolderList = false;
	        				sv.mIsCancelState = true;
	        			}
						
	        			if(D) Log.i("UI_test", "selected folder size : " + sv.mFolderInfoArray.get(position).getFileList().size());
						if(D) Log.i("UI_test", "selected folder filelist size : "+sv.mFolderInfoArray.get(position).getTotalFile());
						
						if(mFileListTemp.size() < sv.mFolderInfoArray.get(position).getTotalFile()){
		        			byte[] buffer = new byte[5];
		        			int wNeedDataStartIdx = 0;
		        			if(position == 0) {
		        				wNeedDataStartIdx = mFileListTemp.size();
		        			} else {
		        				if(mFileListTemp.size() == 0) {
		        					for(int i=0; i<position; i++){
		        						wNeedDataStartIdx += sv.mFolderInfoArray.get(i).getTotalFile();
		        					}
		        				} else {
		        					wNeedDataStartIdx = ((FileInfo) sv.mFolderInfoArray.get(position).getFileList().get(mFileListTemp.size() - 1)).getFileIndex() + 1;
		        				}
		        			}
		        			buffer[0] = 7;
		        			buffer[1] = (byte) (position >> 8);
		        			buffer[2] = (byte) (position & 0xFF);
		        			buffer[3] = (byte) (wNeedDataStartIdx >> 8);
		        			buffer[4] = (byte) (wNeedDataStartIdx & 0xFF);
		        			if(D) Log.i("UI_test", "======TOTAL_FILE_NAME_ON_CURRENT_FOLDER=====");
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[1]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[2]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[3]);
		        			if(D) Log.i("UI_test", "buffer 1 : " + buffer[4]);
		        			if(D) Log.i("UI_test", "======END=====");
		        			
		        			SendMessage(sv.Get_Major_Type(), 21, 5, buffer);
		        		}
						break;
					case 1:
						sv.mFileListType = 0;
						byte[] buffer3 = new byte[2];
						// The file's global index is sent as two bytes high then low, the same
						// layout as the folder request.
						buffer3[0] = (byte) (((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(position)).getFileIndex() >> 8);
						buffer3[1] = (byte) (((FileInfo) sv.mFolderInfoArray.get(sv.mSelectedFolderIndex).getFileList().get(position)).getFileIndex() & 0xff);
						
						SendMessage(sv.Get_Major_Type(), 10, 2, buffer3);
						sv.mFlagAddToFileList = false;
						
						mFileListDialog.dismiss();
						// Posted after dismiss so the handler runs once the dialog has closed.
						Message msgs2 = mHandler.obtainMessage(32);
						mHandler.sendMessage(msgs2);
						
						mFileListAdapter.notifyDataSetChanged();

						break;
					case 2:
						sv.mFileListType = 2;
						byte[] buffer2 = new byte[2];
						buffer2[0] = (byte) (sv.mTotalFileList.get(position).getFileIndex() >> 8);
						buffer2[1] = (byte) (sv.mTotalFileList.get(position).getFileIndex() & 0xff);
						
						SendMessage(sv.Get_Major_Type(), 10, 2, buffer2);
						sv.mFlagAddToTotalFileList = false;
						
						mFileListDialog.dismiss();
						Message msgs = mHandler.obtainMessage(32);
						mHandler.sendMessage(msgs);
						
						mTotalFileListAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
					
					Vibration();
				}
				
			});
			
			mFileListFolderTabLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// Ignores taps on the tab that is already active, so no redundant refresh or
					// cancel is sent.
					if(sv.mFileListType != 0){
						mFileListFolderTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
						mFileListAllTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
						sv.mFileListType = 0;
						sv.mSelectedFolderIndex = -1;
						if(sv.mFlagAddToTotalFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
	        				sv.mFlagAddToTotalFileList = false;
	        				sv.mIsCancelState = true;
	        			}
						updateListItemBySelectedTab(sv.mFileListType);
						Vibration();
					}
				}
				
			});
			
			mFileListAllTabLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					if(sv.mFileListType != 2){
						mFileListFolderTabLayout.setBackgroundResource(R.drawable.bottomtab_selector);
						mFileListAllTabLayout.setBackgroundResource(R.color.bottom_tab_bg_active);
						sv.mFileListType = 2;
						// Only mFlagAddToFolderList is cleared here; mFlagAddToFileList stays set
						// until dismissal clears it.
						if(sv.mFlagAddToFolderList || sv.mFlagAddToFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
							sv.mFlagAddToFolderList = false;
							sv.mIsCancelState = true;
	        			}
						updateListItemBySelectedTab(sv.mFileListType);
						Vibration();
					}
				}
				
			});
			
			Button wBackBt = (Button) mFileListDialog.findViewById(R.id.bt_back);
			wBackBt.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					// Back leaves the dialog unless inside a folder, where it returns to the
					// folder list instead.
					if(sv.mFileListType != 1){
						if(mFileListDialog != null)
							mFileListDialog.dismiss();
					} else {
						sv.mFileListType = 0;
						updateListItemBySelectedTab(sv.mFileListType);
						if(sv.mFlagAddToFileList){
							SendMessage(sv.Get_Major_Type(), 21, 15);
							sv.Timer_Destory(7);
							sv.mSelectedFolderIndex = -1;
							sv.mFlagAddToFileList = false;
							sv.mIsCancelState = true;
	        			}
					}
				}
				
			});
			
			mFileListDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {
					boolean preventEventPass = false;
					
					// back key inside a folder returns to the folder list
					if(keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
						
						if(sv.mFileListType == 1){
							sv.mFileListType = 0;
							updateListItemBySelectedTab(sv.mFileListType);
							if(sv.mFlagAddToFileList){
								SendMessage(sv.Get_Major_Type(), 21, 15);
								sv.Timer_Destory(7);
								sv.mSelectedFolderIndex = -1;
								sv.mFlagAddToFileList = false;
								sv.mIsCancelState = true;
		        			}
							// Consuming the key stops the dialog from closing on the same back
							// press.
							preventEventPass = true;
						}
					}
					
					return preventEventPass;
				}
				
			});
			
			Button wNowPlayingBt = (Button) mFileListDialog.findViewById(R.id.bt_now_playing);
			wNowPlayingBt.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Vibration();
					if(mFileListDialog != null)
						mFileListDialog.dismiss();
				}
				
			});
			
			mFileListDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Sent on every dismissal, before the null check on sv, so any transfer is
					// cancelled however the dialog closes.
					SendMessage(sv.Get_Major_Type(), 21, 15);
					if(NewMainControll.this.sv != null){
						NewMainControll.this.sv.Timer_Destory(7);
						NewMainControll.this.sv.filelist_dialog_isShowing = false;
						sv.mFlagAddToFileList = false;
						sv.mFlagAddToFolderList = false;
						sv.mFlagAddToTotalFileList = false;
						sv.mIsCancelState = true;
					}
					// Pops id 17, which was pushed when the dialog opened.
					Dismiss_Dialog(17);
				}
				
			});
		}
	}
		
}
