package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define,
		View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	private MainView sv;
	public static Context mContext;
	// 0: Portrait , 1 : Landscape
	int screen_orientation = 0;
	boolean D = false;
	int i, j;
	int[] mPositionBuf = new int[2];
	int mTempMobileCurrPlayListCategoryPos = 0;

	Dialog mPlayListDialog;
	Dialog mCreatePlayListDialog;
	ListView mMobilePlayListView;
	TextView mMobilePlayListTitle;
	SubItem_ListAdapter mTotalSongListAdapter;
	SubItem_ListAdapter mArtistSongListAdapter;
	SubItem_ListAdapter mAlbumSongListAdapter;
	SubItem_ListAdapter mPlayListSongListAdapter;

	int mPlaylistFullHeightDp;
	int mPlaylistTopItemHeightDp;
	float mPlaylistFullHeightDpLs;
	float mPlaylistTopItemHeightDpLs;

	boolean mIsCompleteSubUiThread = true;

	private void updatePlayListSubItemListAdapter(int aListType, int aPosition) {
		switch (aListType) {
		case 1: // ARTIST
			String ArtistName = sv.lt.category_list_artist.get(aPosition);
			sv.lt.path_list_artist.clear();
			sv.lt.song_list_artist.clear();
			sv.lt.artist_list_artist.clear();
			sv.lt.album_list_artist.clear();

			// Only the first count entries of the total lists are scanned, so count must not
			// exceed their sizes.
			for (int j = 0; j < sv.lt.count; j++) {
				if (sv.lt.category_list_artist.get(aPosition).equals(
						sv.lt.category_list_all_artist.get(j))) {
					sv.lt.path_list_artist.add(sv.lt.path_list_total.get(j));
					sv.lt.song_list_artist.add(sv.lt.song_list_total.get(j));
					sv.lt.artist_list_artist
							.add(sv.lt.category_list_all_artist.get(j));
					sv.lt.album_list_artist
							.add(sv.lt.category_list_all_album.get(j));
				}
			}
			
			// Song ids are queried by artist name separately from the path lists above, so both
			// depend on the name matching exactly.
			sv.lt.song_id_list=Get_Song_ID("artist" ,ArtistName);

			mMobilePlayListTitle.setText(ArtistName);
			mMobilePlayListView.setAdapter(mArtistSongListAdapter);
			// ListType selects the later dialog layout in Resizing_PlayList_Dialog; it is set
			// before that call.
			sv.lt.ListType = 2; // draw second (song)

			mTempMobileCurrPlayListCategoryPos = aPosition;
			Resizing_PlayList_Dialog();
			break;
		case 6: // ALBUMS
			String AlbumName = sv.lt.mAlbumListInfo.get(aPosition)
					.getAlbumName();
			sv.lt.path_list_album.clear();
			sv.lt.song_list_album.clear();
			sv.lt.artist_list_album.clear();
			sv.lt.album_list_album.clear();

			for (int j = 0; j < sv.lt.count; j++) {
				if (sv.lt.mAlbumListInfo.get(aPosition).getAlbumName()
						.equals(sv.lt.category_list_all_album.get(j))) {
					sv.lt.path_list_album.add(sv.lt.path_list_total.get(j));
					sv.lt.song_list_album.add(sv.lt.song_list_total.get(j));
					sv.lt.artist_list_album
							.add(sv.lt.category_list_all_artist.get(j));
					sv.lt.album_list_album
							.add(sv.lt.category_list_all_album.get(j));
				}
			}

			mMobilePlayListTitle.setText(AlbumName);

			sv.lt.song_id_list=Get_Song_ID("album" ,AlbumName);
			
			mMobilePlayListView.setAdapter(mAlbumSongListAdapter);
			sv.lt.ListType = 7;
			mTempMobileCurrPlayListCategoryPos = aPosition;
			Resizing_PlayList_Dialog();
			break;
		case 4:
			if (D) {
				Log.i("BTRemote",
						"*************************************************");
			}
			if (D) {
				Log.i("BTRemote",
						"ListControl : onListItemClick() => PLAY_LIST");
			}
			if (D) {
				Log.i("BTRemote",
						"*************************************************");
			}

			mTempMobileCurrPlayListCategoryPos = aPosition;
			// The selected id and ListType 5 must be set before playlist_search fills
			// path_list_play for the loop below.
			sv.lt.selected_playlist_id = sv.lt.play_list_id.get(aPosition);
			mPositionBuf[0] = aPosition;
			sv.lt.ListType = 5;
			playlist_search();

			// Every flag up to the total song count is reset first, since the loop below only
			// writes indexes of playlist entries.
			int i;
			for (i = 0; i < sv.lt.path_list_total.size(); i++) {
				sv.lt.check_delete_play[i] = false;
			}
			sv.lt.check_delete_num = 0;
			// A playlist entry whose path matches no scanned song is flagged for deletion and
			// counted in check_delete_num; the flag array is indexed by playlist position, so it
			// must be at least as long as path_list_play.
			for (i = 0; i < sv.lt.path_list_play.size(); i++) {
				sv.lt.check_play_scanner = false;
				for (int j = 0; j < sv.lt.path_list_total.size(); j++) {
					if (sv.lt.path_list_play.get(i).equals(
							sv.lt.path_list_total.get(j))) {
						if (D) {
							Log.e("BTRemote",
									"ListControl : onListItemClick() => sv.lt.path_list_play : "
											+ sv.lt.path_list_play.get(i));
						}
						sv.lt.check_play_scanner = true;
						sv.lt.check_delete_play[i] = false;
						break;
					} else if (sv.lt.check_play_scanner)
						break;

				}
				if (!sv.lt.check_play_scanner) {
					if (D) {
						Log.e("BTRemote",
								"ListControl : onListItemClick() => check_play_scanner = false ");
					}
					if (D) {
						Log.e("BTRemote",
								"ListControl : onListItemClick() => sv.lt.path_list_play : "
										+ sv.lt.path_list_play.get(i));
					}
					sv.lt.check_delete_play[i] = true;
					sv.lt.check_delete_num++;
				}
			}
			mMobilePlayListTitle.setText(sv.lt.category_list_play
					.get(aPosition));
			// Stored so later playlist actions know which list is open.
			mSelectedPlayListName = sv.lt.category_list_play.get(aPosition);

			mMobilePlayListView.setAdapter(mPlayListSongListAdapter);

			Resizing_PlayList_Dialog();
			break;
		default:
			break;
		}
	}

	private void Add_To_Playlist(String PlaylistId,
			List<String> SongIdListtoInsert) {
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		if (D) {
			Log.i("BTRemote", "ListControl : Add_To_Playlist()");
		}
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		String[] mCursorCols = new String[] {
				MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER };
		List<String> SongIdsInPlaylist = new ArrayList<String>();

		Cursor cur = null;
		int PlayOrderMax = -1;

		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
				Long.valueOf(PlaylistId));
		cur = mContext.getContentResolver().query(uri, mCursorCols, null, null,
				null);
		if (cur != null) {
			int SongIdColumn = cur
					.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
			int PlayOrderColumn = cur
					.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);

			if (cur.moveToFirst()) {
				do {
					String SongId = cur.getString(SongIdColumn);
					SongIdsInPlaylist.add(SongId);
					String PlayOrder = cur.getString(PlayOrderColumn);
					// Play orders are read as strings and parsed, so a missing play order value
					// would throw here.
					if (PlayOrderMax < Integer.valueOf(PlayOrder)) {
						PlayOrderMax = Integer.valueOf(PlayOrder);
					}
				} while (cur.moveToNext());
			} else {
				PlayOrderMax = 0;
			}
			// New songs are numbered after the highest play order found; for a playlist with
			// orders 1 to 5 the first insert gets 6, and for an empty playlist the first insert
			// gets 0.
			int IndexOffset = 1;

			boolean[] wIsChecked = new boolean[SongIdsInPlaylist.size()];
			List<String> wDeleteSongIdList = new ArrayList<String>();
			if (SongIdsInPlaylist.size() == 0) {
				IndexOffset = 0;
			}
			// A song already in the playlist is not inserted again; it is only marked so that the
			// removal pass below keeps it.
			for (int i = 0; i < SongIdListtoInsert.size(); ++i) {
				boolean IsDuplicated = false;
				String SongIdToInsert = SongIdListtoInsert.get(i);
				if (SongIdsInPlaylist.size() > 0) {
					for (int k = 0; k < SongIdsInPlaylist.size(); ++k) {
						if (SongIdToInsert
								.equals(SongIdsInPlaylist.get(k))) {
							IsDuplicated = true;
							// wIsChecked is indexed like SongIdsInPlaylist, so the marks line up
							// with the removal loop.
							wIsChecked[k] = true;
							break;
						}
					}
				}

				if (!IsDuplicated) { // 중복 안됬으면 추가.
					values.clear();
					values.put(
							MediaStore.Audio.Playlists.Members.PLAY_ORDER,
							Integer.valueOf(PlayOrderMax + IndexOffset));
					values.put(
							MediaStore.Audio.Playlists.Members.AUDIO_ID,
							SongIdToInsert);

					resolver.insert(uri, values);
					IndexOffset++;
				}
			}

			// Songs of the playlist that are not in the new selection get removed
			for (int i = 0; i < SongIdsInPlaylist.size(); ++i) {
				if (!wIsChecked[i]) {
					wDeleteSongIdList.add(SongIdsInPlaylist.get(i));
				}
			}
			// Runs after all inserts, so the playlist ends up holding exactly the passed selection
			// in its old order followed by the new songs.
			Delete_Song_From_Playlist(PlaylistId, wDeleteSongIdList);

			cur.close();
			// Cleared before message 74 is posted; the handler is expected to see the pending
			// state.
			mIsCompleteSubUiThread = false;

			Message msg = mHandler.obtainMessage(74);
			mHandler.sendMessage(msg);

		}

	}

	private void Delete_Song_From_Playlist(String PlaylistId,
			List<String> SongIdListtoDelete) {
		ContentResolver resolver = mContext.getContentResolver();

		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
				Long.valueOf(PlaylistId));

		for (int i = 0; i < SongIdListtoDelete.size(); ++i) {
			// The id is joined into the where clause as text rather than passed as an argument, so
			// each entry must be a plain numeric id.
			resolver.delete(uri, MediaStore.Audio.Playlists.Members.AUDIO_ID
					+ " = " + SongIdListtoDelete.get(i), null);
		}
	}

	String mCreatePlayListName;
	boolean mCreatePlayListSuccessFlag = false;
	String mSelectedPlayListName = "";

	private void Create_PlayList_Process(TextView v) {
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		if (D) {
			Log.i("BTRemote",
					"ListControl : New_Playlist_Dialog() => editText.setOnEditorActionListener()");
		}
		if (D) {
			Log.i("BTRemote",
					"*************************************************");
		}
		EditText name = (EditText) mCreatePlayListDialog
				.findViewById(R.id.edit_playlist_name);
		mCreatePlayListName = name.getText().toString();
		ContentResolver resolver = getContentResolver();
		Cursor cur = resolver.query(
				MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null,
				"name=?", new String[] { mCreatePlayListName }, null);
		// An empty name is treated as missing
		if (mCreatePlayListName.equals("")) {
			if (cur != null) {
				cur.close();
			}
			cur = null;
		}
		if (cur != null) {
			cur.moveToFirst();
			// A non-empty result means the name is taken; success is only reported when no row
			// matches.
			if (!cur.isAfterLast()) {
				// A playlist with this name already exists
				Toast t = Toast.makeText(getApplicationContext(),
						getResources().getString(
								R.string.create_playlist_dialog_error_same),
						Toast.LENGTH_LONG);
				t.show();
				cur.close();
				mCreatePlayListSuccessFlag = false;
			} else {
				mCreatePlayListSuccessFlag = true;
				mSelectedPlayListName = mCreatePlayListName;
				cur.close();
			}
		} else {
			Toast t = Toast.makeText(getApplicationContext(),
					getResources().getString(
							R.string.create_playlist_dialog_error_noname),
					Toast.LENGTH_LONG);
			t.show();
			mCreatePlayListSuccessFlag = false;
		}
		// The keyboard is hidden whether or not creation succeeded.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (D) {
			Log.e("BTRemote",
					"ListControl : editText.setOnEditorActionListener() => lt.PlaylistCount : "
							+ sv.lt.PlaylistCount);
		}
		if (D) {
			Log.e("BTRemote",
					"ListControl : editText.setOnEditorActionListener() => name.getText().length() : "
							+ name.getText().length());
		}
	}

	public void updatePlayListView() {
		if (null != mPlayListDialog && mPlayListDialog.isShowing()) {
			// Only the adapter of the list type last saved is refreshed; other types are left
			// alone.
			switch (sv.lt.Type_save_song) {
			case 0:
				mTotalSongListAdapter.notifyDataSetChanged();
				
				break;
			case 2:
				
				mArtistSongListAdapter.notifyDataSetChanged();
				
				break;
			case 5:
				mPlayListSongListAdapter.notifyDataSetChanged();
				break;
			case 7:
				mAlbumSongListAdapter.notifyDataSetChanged();
				
				break;
			default:
				break;
			}
		}
	}

	private void Resizing_PlayList_Dialog() {
		// Does nothing unless the dialog is showing, since the views looked up below live inside
		// it.
		if (null != mPlayListDialog && mPlayListDialog.isShowing()) {
			RelativeLayout wListTopItem = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.body_top_item);
			RelativeLayout wListTopItemAddPlaylist = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.body_top_item_addplaylist);

			RelativeLayout wTopItemLayout = (RelativeLayout) mPlayListDialog
					.findViewById(R.id.top_item_layout);

			DisplayMetrics wDisplayMetrics = new DisplayMetrics();
			((android.app.Activity) mContext).getWindowManager()
					.getDefaultDisplay().getMetrics(wDisplayMetrics);
			float wDensity = wDisplayMetrics.density;

			if (sv.lt.ListType == 5) { // PLAY_LIST
				wTopItemLayout.setVisibility(View.VISIBLE);
				wListTopItem.setVisibility(View.VISIBLE);
				wListTopItemAddPlaylist.setVisibility(View.GONE);

				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				// Playlist views reserve room for the top item row, so the list gets the full
				// height minus that row, in dp times density; e.g. 300 dp minus 50 dp at density
				// 2.0 gives 500 px.
				if (screen_orientation == 0)
					wListViewparam.height = (int) ((mPlaylistFullHeightDp - mPlaylistTopItemHeightDp) * wDensity);
				else
					wListViewparam.height = (int) ((mPlaylistFullHeightDpLs - mPlaylistTopItemHeightDpLs) * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);

			} else if (sv.lt.ListType == 4) { // PLAY_LIST_CATEGORY
				wTopItemLayout.setVisibility(View.VISIBLE);
				wListTopItem.setVisibility(View.GONE);
				wListTopItemAddPlaylist.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				if (screen_orientation == 0)
					wListViewparam.height = (int) ((mPlaylistFullHeightDp - mPlaylistTopItemHeightDp) * wDensity);
				else
					wListViewparam.height = (int) ((mPlaylistFullHeightDpLs - mPlaylistTopItemHeightDpLs) * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);
			} else { // SUB_LIST_CATEGORY
				wTopItemLayout.setVisibility(View.GONE);

				LinearLayout.LayoutParams wListViewparam = (LinearLayout.LayoutParams) mMobilePlayListView
						.getLayoutParams();
				// Sub lists hide the top row, so the list takes the full height.
				if (screen_orientation == 0)
					wListViewparam.height = (int) (mPlaylistFullHeightDp * wDensity);
				else
					wListViewparam.height = (int) (mPlaylistFullHeightDpLs * wDensity);
				mMobilePlayListView.setLayoutParams(wListViewparam);
			}

			resizingHeightOfListView(mMobilePlayListView);
		}

	}

	Bitmap mUpdateCtrBackBitmap;

	private void updateControlBackAlbumArt(String wTargetId, int wAlbumCoverSize) {
		String wCols[] = { MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM_ART };
		Cursor cur;

		cur = getContentResolver().query(
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, wCols,
				MediaStore.Audio.Albums._ID + "=?", new String[] { wTargetId },
				null);
		// The default background is set first so it stays in place when no album art can be
		// loaded.
		mUpdateCtrBackBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.bt_control_bg_nor);
		// An id of "-1" means no album, so only the default background is used and no message is
		// posted.
		if (cur != null && (!wTargetId.equals("-1"))) {

			int wAlbumIdColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums._ID);
			int wAlbumArtColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

			cur.moveToFirst();
			if (cur.getCount() != 0) {
				String wAlbumId = cur.getString(wAlbumIdColumn);
				String wAlbumArtPath = cur.getString(wAlbumArtColumn);
				Uri wUri = Uri
						.parse("content://media/external/audio/albumart");
				wUri = ContentUris.withAppendedId(wUri,
						Long.parseLong(wAlbumId));

				ContentResolver wRes = null;
				// Returning here skips closing the cursor and posting message 76.
				if (mContext != null) {
					wRes = mContext.getContentResolver();
				} else {
					if (D) {
						Log.i("UI_test", "mContext is null");
					}
					return;
				}

				if (wAlbumArtPath != null) {
					ParcelFileDescriptor pfd = null;
					try {
						BitmapFactory.Options wBfOptions = new BitmapFactory.Options();
						Bitmap wTmp;
						pfd = wRes.openFileDescriptor(wUri, "r");
						int wSampleSize = 1;
						wBfOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFileDescriptor(
								pfd.getFileDescriptor(), null, wBfOptions);

						// Halve the sample size step while the image stays above the cover size
						final int REQUIRED_SIZE = wAlbumCoverSize;
						// Start one halving ahead so the loop only doubles the sample size while
						// the next halved size still exceeds the cover size on both sides; e.g.
						// 1000x800 with size 200 gives 500x400, then 250x200, so the sample size
						// ends at 2.
						int wNextWidth = wBfOptions.outWidth >> 1;
						int wNextHeight = wBfOptions.outHeight >> 1;
						while (true) {
							if (wNextWidth > REQUIRED_SIZE
									&& wNextHeight > REQUIRED_SIZE) {
								wSampleSize = wSampleSize << 1;
								wNextWidth = wNextWidth >> 1;
								wNextHeight = wNextHeight >> 1;
							}
							else break;
						}

						wBfOptions.inSampleSize = wSampleSize;
						wBfOptions.inJustDecodeBounds = false;

						Bitmap wBitmap = BitmapFactory.decodeFileDescriptor(
								pfd.getFileDescriptor(), null, wBfOptions);
						// After a sampled decode, outWidth and outHeight hold the decoded size, so
						// a bitmap that already matches the cover size skips scaling and cropping
						// and the default background is kept.
						if (null != wBitmap && 
								(wBfOptions.outWidth != wAlbumCoverSize
									|| wBfOptions.outHeight != wAlbumCoverSize)) {
							wTmp = Bitmap.createScaledBitmap(wBitmap, wAlbumCoverSize,
									wAlbumCoverSize, true);
							// The scaled copy is square, so the circle drawn from half its width
							// fills it edge to edge.
							wTmp = getCroppedBitmap(wTmp);
							wBitmap.recycle();
							mUpdateCtrBackBitmap = wTmp;
						}

					} catch (Exception e) {
						if (D) {
							Log.i("UI_test",
									"Bitmap create error!" + e.toString());
						}
					} finally {
						try {
							if (null != pfd)
								pfd.close();
						} catch (Exception e) {
							if (D) {
								Log.i("UI_test", "file close error!");
							}
						}
					}
				}
			}
			cur.close();

			Message msg = mHandler.obtainMessage(76);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Draws a circle centred on the bitmap with radius half its width, then draws the bitmap with
	 * SRC_IN so only pixels inside the circle stay; the rest becomes transparent. The result has
	 * the same size as the input.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff12121a;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent so the corners outside the circle stay empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Circular mask: only the part of the bitmap inside the circle is kept
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
