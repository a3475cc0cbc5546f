package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener , RequestFromFragment, 
SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	public static Context mContext;
	int i,j;		
	Select_AllSong_CheckList_Adapter mSelectAllSongListAdapter;
	Select_Song_CheckList_Adapter mSelectSongListAdapter;
	SelectSongDndListView mSelectSongListView;
	Dialog mPlayListDialog;
	ListView mMobilePlayListView;
	SubItem_ListAdapter mTotalSongListAdapter, mArtistSongListAdapter,
	mAlbumSongListAdapter, mPlayListSongListAdapter;
	Category_ListAdapter mCategoryArtistListAdapter,
						 mCategoryPlayListAdapter;
	AlbumListItem_ListApdapter mCategoryAlbumListAdapter;
	Dialog mSelectPlayListItemDialog;
	double mPlaylistAlbumCoverSizeDp, mPlaylistAlbumCoverSizeDpLs;
	int screen_orientation = 0;
	boolean D = false;
	private MainView sv;
	HashMap<String, Boolean> mIsCreatingAlbumArtIndex = new HashMap<String, Boolean>();
	private List<Integer> mTempOrderChangeMinIndexList = new ArrayList<Integer>();
	private List<Integer> mTempOrderChangeMaxIndexList= new ArrayList<Integer>();
	private List<String> mTempOrderChangeSongIdList= new ArrayList<String>();
	boolean mIsCompleteCreatePlayList = true;
	boolean mIsCompleteModifyPlayList = true;
	boolean mIsCompleteSubUiThread = true;
	int mGetAlbumArtThreadCount = 0;
	boolean mGetAlbumArtThreadMainFlag = true;
	float mDensity = 0;

	
	class GetControlBackImageThread extends Thread
	{
		private String mTargetId;
		private int mAlbumCoverSize;
		
		public GetControlBackImageThread(String aTargetId, int aAlbumCoverSize)
		{
			mTargetId = aTargetId;
			mAlbumCoverSize = aAlbumCoverSize;
		}
		
		public void run()
		{	
			updateControlBackAlbumArt(mTargetId, mAlbumCoverSize);
		}
	}
	class GetAlbumArtThread extends Thread
	{
		private String mTargetId;
		private int mAlbumCoverSize;
		private ImageView mAlbumArtView;
		private int mPosition;
		private boolean mRunFlag;
		
		public GetAlbumArtThread(String aTargetId, int aAlbumCoverSize, ImageView aAlbumArtView, int aPos)
		{
			mTargetId = aTargetId;
			mAlbumCoverSize = aAlbumCoverSize;
			mAlbumArtView = aAlbumArtView;
			mPosition = aPos;
			mRunFlag = true;
		}
		
		public void run()
		{	
			// A thread retries every 200 ms until a slot is free; mGetAlbumArtThreadCount caps
			// concurrent loads at five, and clearing mGetAlbumArtThreadMainFlag ends waiting
			// threads without loading.
			while(mRunFlag && mGetAlbumArtThreadMainFlag)
			{
				if(mGetAlbumArtThreadCount < 5)
				{
					mGetAlbumArtThreadCount++;
					
					// Set before the work so a thread makes at most one load attempt once it gets
					// a slot; the loop then exits after its sleep.
					mRunFlag = false;
					
					try
					{
						Cursor cur = null;
						String[] wCols = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
						cur = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
								wCols,
								MediaStore.Audio.Albums._ID + "=?",
								new String[]
										{mTargetId},
										null);
						Bitmap wBitmap = null;
						if (cur != null) {
							// A query with no match leaves the cursor empty; getCount is checked
							// before any column is read.
							cur.moveToFirst();
							if (cur.getCount() != 0) {
								int wAlbumIdColumn = cur
										.getColumnIndex(MediaStore.Audio.Albums._ID);
								int wAlbumArtColumn = cur
										.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
								String wAlbumId = cur.getString(wAlbumIdColumn);
								String wAlbumArtPath = cur.getString(wAlbumArtColumn);
								Uri wUri = Uri.parse("content://media/external/audio/albumart");
								// Long.parseLong throws NumberFormatException on a non-numeric id,
								// which the NullPointerException handler below does not catch.
								wUri = ContentUris.withAppendedId(wUri, Long.parseLong(wAlbumId));

								ContentResolver wRes = mContext.getContentResolver();

								if (wAlbumArtPath != null) {
									ParcelFileDescriptor wFd = null;
									try {
										BitmapFactory.Options wBfOptions = new BitmapFactory.Options();
										wFd = wRes.openFileDescriptor(wUri, "r");
										// The first decode reads only width and height so the
										// sample size can be chosen before any pixels are
										// allocated.
										wBfOptions.inJustDecodeBounds = true;
										BitmapFactory.decodeFileDescriptor(wFd
												.getFileDescriptor(), null,
												wBfOptions);
										int wIntSize = 1;
										int wNextWidth = wBfOptions.outWidth >> 1;
										int wNextHeight = wBfOptions.outHeight >> 1;

										// Halve until one more halving would drop either side to
										// the cover size or below; inSampleSize stays a power of
										// two. Example: 1000x800 with size 200 gives 500x400, then
										// 250x200 stops the loop, so inSampleSize is 2 and the
										// decode is about 500x400.
										while (wNextWidth > mAlbumCoverSize
												&& wNextHeight > mAlbumCoverSize) {
											wIntSize <<= 1;
											wNextWidth >>= 1;
											wNextHeight >>= 1;
										}
										wBfOptions.inSampleSize = wIntSize;
										wBfOptions.inJustDecodeBounds = false;
										wBitmap = BitmapFactory.decodeFileDescriptor(wFd
												.getFileDescriptor(), null,
												wBfOptions);	            					    
										if (wBitmap != null) {
											// Decoded size after sampling is only approximate, so
											// the result is scaled to an exact square of
											// mAlbumCoverSize, which can stretch non-square art.
											if ((wBfOptions.outWidth != mAlbumCoverSize)
													|| (wBfOptions.outHeight != mAlbumCoverSize)) {
												Bitmap wTmp = Bitmap.createScaledBitmap(wBitmap,
														mAlbumCoverSize, mAlbumCoverSize,
														true);
												wBitmap.recycle();
												wBitmap = wTmp;
											}
										}
									} catch (Exception ex) {
										if(D)
											Log.i("UI_test","Bitmap create error!" + ex.toString());
									} finally {
										if (wFd != null)
											try
										{
												wFd.close();
										}
										catch (Exception ex) 
										{
											if(D)
												Log.i("UI_test","file close error!");
										}									            	
									}	
								}
							}
							cur.close();

							//cache image create
							StringBuffer wSdPath = new StringBuffer();
							wSdPath.append(mContext.getFilesDir().getAbsolutePath());
							wSdPath.append("/cover_cache");
							File wCacheDir = new File(wSdPath.toString());
							if(!wCacheDir.exists())
							{
								wCacheDir.mkdirs();
							}
							// The cache file is named by album id, so all songs of one album share
							// one JPEG.
							String wCacheImagePath = wSdPath.toString() + "/" + mTargetId + ".jpg";

							if(wBitmap != null)
							{
								File wCacheImageFile = new File(wCacheImagePath);
								try
								{
									// An existing cache file is never rewritten, but the bitmap is
									// still handed to the UI.
									if(!wCacheImageFile.exists()) {
										wCacheImageFile.createNewFile();
										// The marker is set before writing so
										// UpdateAlbumArtViewThread waits rather than reading a
										// half-written JPEG; it is removed only after the stream
										// closes.
										mIsCreatingAlbumArtIndex.put(mTargetId, true);
										FileOutputStream wFos = new FileOutputStream(wCacheImageFile);
										wBitmap.compress(Bitmap.CompressFormat.JPEG, 100, wFos);
										wFos.close();
										mIsCreatingAlbumArtIndex.remove(mTargetId);
									}

									//update album art view
									UpdateAlbumArtView wUpdateAlbumArt = new UpdateAlbumArtView(mAlbumArtView, wBitmap, mPosition);
									runOnUiThread(wUpdateAlbumArt);
								}
								catch(Exception ex)
								{
									if(D)
										Log.i("UI_test","cache image create error!");
								}
							}
						}
					}
					catch(NullPointerException e)
					{
						// The early return skips the decrement at the end, so the slot is released
						// here instead.
						mGetAlbumArtThreadCount--;
						return;
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Releases the slot taken above; a thread that exits without ever getting a slot also
			// decrements here, since the count is not checked before this line.
			mGetAlbumArtThreadCount--;
			
		}
	}
	class UpdateAlbumArtViewThread extends Thread
	{
		private String mTargetId;
		private String mCacheImagePath;
		private ImageView mAlbumArtView;
		private int mPosition;
		
		public UpdateAlbumArtViewThread(String aId, String aPath, ImageView aView, int aPos)
		{
			mTargetId = aId;
			mCacheImagePath = aPath;
			mAlbumArtView = aView;
			mPosition = aPos;
		}
		
		public void run()
		{
			FileInputStream wFis = null;
			BufferedInputStream wBis = null;
			try
			{
				// wait until the cache image of this album has been written
				while(mIsCreatingAlbumArtIndex.get(mTargetId) != null)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				wFis = new FileInputStream(mCacheImagePath);
				wBis = new BufferedInputStream(wFis);
				Bitmap wBmp = BitmapFactory.decodeStream(wBis);
				if(wBmp == null)
				{
					// This runs on the worker thread, not through runOnUiThread.
					mAlbumArtView.setImageResource(R.drawable.bt_album_noimage);
				}
				else
				{
					UpdateAlbumArtView wUpdateAlbumArt = new UpdateAlbumArtView(mAlbumArtView, wBmp, mPosition);
					runOnUiThread(wUpdateAlbumArt);
				}
			}
			catch(FileNotFoundException e)
			{
				// no cache image yet: load the album art from the media store
				if(sv != null && ((mPlayListDialog != null && mPlayListDialog.isShowing())
						|| (mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())))
				{
					int wAlbumCoverSize;
					// Both branches compute the same size; only screen_orientation 0 versus other
					// values changes it.
					if(MainView.option_maximize)
					{
						if(screen_orientation == 0)
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDp * mDensity);
						else
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDpLs * mDensity);
					}
					else
					{
						if(screen_orientation == 0)
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDp * mDensity);
						else
							wAlbumCoverSize = (int)(mPlaylistAlbumCoverSizeDpLs * mDensity);
					}
					GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(mTargetId, wAlbumCoverSize, mAlbumArtView, mPosition);
					wAlbumArtThread.start();
				}
				e.printStackTrace();
			}
			finally
			{
				try {
					if(wBis != null)
						wBis.close();
					if(wFis != null)
						wFis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	class UpdateAlbumArtView implements Runnable
	{		
		private ImageView mAlbumArtView;
		private Bitmap mCacheImage;
		private int mPosition;
		
		public UpdateAlbumArtView(ImageView aView, Bitmap aBmp, int aPos)
		{
			mAlbumArtView = aView;
			mCacheImage = aBmp;
			mPosition = aPos;
		}
		
		/**
		 * Runs on the UI thread. The bitmap is not set on the view; the adapters are notified so
		 * the row at mPosition rebinds, and only if that row is on screen.
		 */
		public void run()
		{
			if(mSelectPlayListItemDialog != null && mSelectPlayListItemDialog.isShowing())
			{
				// The select-songs dialog takes precedence when both dialogs are showing.
				if( mPosition >= mSelectSongListView.getFirstVisiblePosition() && mPosition <= mSelectSongListView.getLastVisiblePosition())
				{
					mSelectSongListAdapter.notifyDataSetChanged();
					mSelectAllSongListAdapter.notifyDataSetChanged();
				}
			}
			else if(mPlayListDialog != null && mPlayListDialog.isShowing())
			{
				if( mPosition >= mMobilePlayListView.getFirstVisiblePosition() && mPosition <= mMobilePlayListView.getLastVisiblePosition())
				{
					if(D) Log.i("UI_test","playlist firstvisible position : " + mMobilePlayListView.getFirstVisiblePosition());
					if(D) Log.i("UI_test","playlist lastvisible position : " + mMobilePlayListView.getLastVisiblePosition());
					if(D) Log.i("UI_test","playlist albumart update position : " + mPosition);
					mCategoryArtistListAdapter.notifyDataSetChanged();
					mCategoryAlbumListAdapter.notifyDataSetChanged();
					mCategoryPlayListAdapter.notifyDataSetChanged();
					mTotalSongListAdapter.notifyDataSetChanged();
					mArtistSongListAdapter.notifyDataSetChanged();
					mAlbumSongListAdapter.notifyDataSetChanged();
					mPlayListSongListAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	class CreatePlayListThread extends Thread
	{		
		public void run()
		{
			// Other code can poll this flag; it stays false until the sub-UI work has finished and
			// before messages 71 and 72 are sent.
			mIsCompleteCreatePlayList = false;
			Add_To_Playlist(sv.lt.selected_playlist_id, sv.lt.song_id_list_temp);
			// Waits for any ProcessSubUiThread started during Add_To_Playlist to report completion
			// through mIsCompleteSubUiThread.
			while(!mIsCompleteSubUiThread)
			{
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mIsCompleteCreatePlayList = true;
			
			Message wMsg = mHandler
					.obtainMessage(71);
			mHandler.sendMessage(wMsg);
			
			wMsg = mHandler
					.obtainMessage(72);
			mHandler.sendMessage(wMsg);
		}
	}
	class ModifyPlayListThread extends Thread
	{		
		public void run()
		{
			mIsCompleteModifyPlayList = false;
			
			// Each entry i describes one moved range: cursor positions
			// mTempOrderChangeMinIndexList[i] to mTempOrderChangeMaxIndexList[i] of the playlist
			// sorted by play order.
			if(mTempOrderChangeMinIndexList.size() != 0 && mTempOrderChangeMaxIndexList.size() != 0)
			{
				ContentResolver resolver;
				ContentValues values;
				String SongId;
				resolver = (ContentResolver) mContext
						.getContentResolver();
				values = new ContentValues();
			
				Uri uri;
				
				int PlayOrderColumn;
				int SongIdColumn;

				String[] mCursorCols = {MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Playlists.Members.PLAY_ORDER};
				uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(sv.lt.selected_playlist_id));    
				Cursor cur = mContext.getContentResolver().query(uri, mCursorCols, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
				if (cur != null) {
					SongIdColumn = cur.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
					PlayOrderColumn = cur.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
					// -1 means no play order seen yet; the first row of the range sets it.
					int wMinPlayOrder = -1;


					for(int i = 0 ;i < mTempOrderChangeMinIndexList.size(); i++)
					{
						wMinPlayOrder = -1;

						/* get min sort order */
						if (cur.moveToFirst() && cur.move(mTempOrderChangeMinIndexList.get(i)) ) {
							do
							{		
								if(cur.getPosition() > mTempOrderChangeMaxIndexList.get(i))
									break;
								if(wMinPlayOrder == -1)
									wMinPlayOrder = cur.getInt(PlayOrderColumn);
								else
								{
									if(wMinPlayOrder > cur.getInt(PlayOrderColumn)) 
										wMinPlayOrder = cur.getInt(PlayOrderColumn);
								}							

							}while( cur.moveToNext() );
						}
						
						/* modify sort order */
						if (cur.moveToFirst() && cur.move(mTempOrderChangeMinIndexList.get(i)) ) {
							do
							{	
								if(cur.getPosition() > mTempOrderChangeMaxIndexList.get(i)) break;

								// mTempOrderChangeSongIdList holds the new order by position; the
								// song found at list position j gets play order min + (j -
								// minIndex). Example: range 3..5 with minimum play order 10
								// assigns 10, 11, 12 in list order.
								for(int j = mTempOrderChangeMinIndexList.get(i) ; j<=mTempOrderChangeMaxIndexList.get(i) ; j++)
								{
									SongId = cur.getString(SongIdColumn);
									if (mTempOrderChangeSongIdList.get(j).equals(SongId))
									{			
										values.clear();
										values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, wMinPlayOrder + j - mTempOrderChangeMinIndexList.get(i));
										
										// The update matches by audio id, so a song listed twice
										// in the playlist has every copy set to the same play
										// order.
										resolver.update(uri, values, MediaStore.Audio.Playlists.Members.AUDIO_ID+" = "+SongId, null);				
									}				
								}
								
							}while( cur.moveToNext() );
						}

					}
				}

				// Cleared before starting the thread, which is expected to set it back to true
				// once message 74 is handled; the loop below blocks until then.
				mIsCompleteSubUiThread = false;
				Thread wProcessSubUiThread = new ProcessSubUiThread(74, null);
				wProcessSubUiThread.start();
				while(!mIsCompleteSubUiThread)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Set to true and message 73 is sent even when there was nothing to reorder.
			mIsCompleteModifyPlayList = true;
			
			Message wMsg = mHandler
					.obtainMessage(73);
			mHandler.sendMessage(wMsg);
			
		}
	}
	
	class ProcessSubUiThread extends Thread
	{
		int mProcessMessageNum;
		Bundle mBundle;
		
		public ProcessSubUiThread(int aMsgNum, Bundle aBundle)
		{
			mProcessMessageNum = aMsgNum;
			mBundle = aBundle;
		}
		
		public void run()
		{
			// Bundle data is attached only when given; otherwise the message carries only its
			// number.
			Message wMsg = mHandler
					.obtainMessage(mProcessMessageNum);
			if(mBundle != null){
				wMsg.setData(mBundle);
			}
			mHandler.sendMessage(wMsg);
		}
	}
}
