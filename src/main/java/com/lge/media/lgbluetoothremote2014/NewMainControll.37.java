package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity hosting the song, album and category lists, with adapters that load album covers from a
 * file cache and mark the row now playing.
 */
public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

	boolean D = false;

	public static Context mContext;
	private MainView sv;

	int i;

	boolean[] mSelectSongCheckState;
	SelectSongDndListView mSelectSongListView;

	int screen_orientation = 0;

	String mMobileCurrPlayCategoryName = "";

	/**
	 * Album ids whose cover file is being created; a non-null entry sends getView to wait for the
	 * file rather than read it.
	 */
	HashMap<String, Boolean> mIsCreatingAlbumArtIndex = new HashMap<String, Boolean>();

	private List<String> mTempOrderChangeArtistList = new ArrayList<String>();
	private List<String> mTempOrderChangeAlbumList = new ArrayList<String>();
	private List<String> mTempOrderChangeAlbumIdList = new ArrayList<String>();

	double mPlaylistAlbumCoverSizeDp;
	double mPlaylistAlbumCoverSizeDpLs;
	/**
	 * Screen density used to turn the dp cover sizes into pixels; while it stays 0 every cover
	 * size is 0.
	 */
	float mDensity = 0;

	/**
	 * Adapter for the song selection list with check boxes and a drag handle for reordering.
	 */
	public class Select_Song_CheckList_Adapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;

		TextView wSongName, wArtistName;
		ImageView checkBox;

		public Select_Song_CheckList_Adapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, parent, false);
				// Typeface and resizing are applied only when a new view is inflated, since
				// recycled views already carry them.
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			// Both branches give the same size: portrait uses mPlaylistAlbumCoverSizeDp and other
			// orientations the Ls value, multiplied by mDensity and truncated, e.g. 60 dp at
			// density 2.0 gives 120 px.
			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			// A height of 0 is passed as the row layout height.
			int wItemHeight = 0 ;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			List<String> wAlbumNameList = new ArrayList<String>();
			List<String> wArtistNameList = new ArrayList<String>();
			List<String> wTargetIdList = new ArrayList<String>();

			{
				// This adapter always reads the temporary order-change lists, so a drag and drop
				// must reorder these three lists together with the item list and the check state
				// to keep each row's data matched.
				wTargetIdList = mTempOrderChangeAlbumIdList;
				wAlbumNameList = mTempOrderChangeAlbumList;
				wArtistNameList = mTempOrderChangeArtistList;
			}

			StringBuffer wCacheImagePath = new StringBuffer();
			// The cache file name is the album id plus ".jpg" under files/cover_cache, so every
			// adapter sharing an album id reuses one cached image.
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(wTargetIdList.get(position))
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			// An existing cache file with an entry in mIsCreatingAlbumArtIndex means the cover is
			// still being written, so a thread waits for it instead of loading a partial image.
			if (wCacheImageFile.exists()) {
				// cover is still being written: wait for it in a thread
				if (mIsCreatingAlbumArtIndex.get(wTargetIdList.get(position)) != null) {
					UpdateAlbumArtViewThread wAlbumArtThread = new UpdateAlbumArtViewThread(wTargetIdList.get(position), wCacheImagePath.toString(), wAlbumArtView,
							position);

					wAlbumArtThread.start();
				} else {
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

					wAlbumArtView.setImageURI(wCacheUri);
				}
			} else {
				// Without a cache file the cover is fetched off the UI thread at wAlbumCoverSize
				// pixels; the view first shows the no-image placeholder set above.
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(wTargetIdList.get(position), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();

			}

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);

			String wTempName = m_item_list.get(position);

			wSongName.setText(wTempName);

			wTempName = (String) wArtistNameList.get(position) + " - " + (String) wAlbumNameList.get(position);
			wArtistName.setText(wTempName);

			checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);

			// mSelectSongCheckState is indexed by position and must hold at least one entry per
			// list item.
			if (mSelectSongCheckState[position]) {
				checkBox.setImageResource(R.drawable.bt_checkbox_on);
			} else {
				checkBox.setImageResource(R.drawable.bt_checkbox_off);
			}

			ImageView wItemHandler = (ImageView) convertView.findViewById(R.id.item_handler);
			wItemHandler.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Vibration fires only on the first touch of the handle, not on every move
					// event.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Vibration();
					}

					// The flag tells the list that the drag started on the handle; returning false
					// lets the touch carry on to other handlers.
					mSelectSongListView.setHandlerTouchFlag(true);

					mSelectSongListView.onInterceptTouchEvent(event);

					if (D)
						Log.i("UI_test", "handler is touched");
					return false;
				}
			});

			return convertView;
		}
	}

	/**
	 * Adapter for song lists; the source lists for album, artist and path are chosen by
	 * sv.lt.ListType.
	 */
	public class SubItem_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private List<String> temp_path;
		private final int resId;

		TextView wSongName, wArtistName;

		public SubItem_ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			if (D)
				Log.i("BTRemote", "*************************************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : Constructor()");
			if (D)
				Log.i("BTRemote", "*************************************************");

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		//SubItem_ListAdapter
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (D)
				Log.i("BTRemote", "************************Start of GetView()*************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : getView()");

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			int wItemHeight = 0;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);
			ImageView wPlayingMark = (ImageView) convertView.findViewById(R.id.item_albumart_playing);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			List<String> wAlbumNameList = new ArrayList<String>();
			List<String> wArtistNameList = new ArrayList<String>();
			List<String> wTargetIdList = new ArrayList<String>();

			// ListType 0 draws from the total lists and every other type from album_id_list, so
			// the chosen id, album and artist lists must all be at least as long as the adapter's
			// item list.
			if (sv.lt.ListType == 0) {
				wTargetIdList = sv.lt.album_id_list_total;
				wAlbumNameList = sv.lt.category_list_all_album;
				wArtistNameList = sv.lt.category_list_all_artist;
			} else {
				wTargetIdList = sv.lt.album_id_list;
				// For ListType values other than 0, 2, 5 and 7 the name lists stay empty, so
				// building the subtitle below throws for any position.
				switch (sv.lt.ListType) {
					case 2:
						wAlbumNameList = sv.lt.album_list_artist;
						wArtistNameList = sv.lt.artist_list_artist;
						break;
					case 5:
						wAlbumNameList = sv.lt.album_list_play;
						wArtistNameList = sv.lt.artist_list_play;
						break;
					case 7:
						wAlbumNameList = sv.lt.album_list_album;
						wArtistNameList = sv.lt.artist_list_album;
						break;
					default:
						break;
				}
			}

			StringBuffer wCacheImagePath = new StringBuffer();
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(wTargetIdList.get(position))
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			if (wCacheImageFile.exists()) {
				// cover is still being written: wait for it in a thread
				if (mIsCreatingAlbumArtIndex.get(wTargetIdList.get(position)) != null) {
					UpdateAlbumArtViewThread wAlbumArtThread = new UpdateAlbumArtViewThread(wTargetIdList.get(position), wCacheImagePath.toString(), wAlbumArtView,
							position);

					wAlbumArtThread.start();
				} else {
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

					wAlbumArtView.setImageURI(wCacheUri);
				}
			} else {
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(wTargetIdList.get(position), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();

			}

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);

			String wTempName = m_item_list.get(position);

			wSongName.setText(wTempName);

			wTempName = (String) wArtistNameList.get(position) + " - " + (String) wAlbumNameList.get(position);
			wArtistName.setText(wTempName);

			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => lt.ListType : " + sv.lt.ListType);

			// temp_path keeps its value from the previous call when ListType matches no case, so a
			// type the switch does not list reuses the last path list or fails on null before any
			// list was chosen.
			switch (sv.lt.ListType) {
				case 0:
					temp_path = sv.lt.path_list_total;
					break;

				case 7:
					temp_path = sv.lt.path_list_album;
					break;
				case 2:
					temp_path = sv.lt.path_list_artist;
					break;
				case 5:
					temp_path = sv.lt.path_list_play;
					break;
				default:
					break;
			}

			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => temp_path.size() : " + temp_path.size());
			if (D)
				Log.e("BTRemote", "SubItem_ListAdapter : getView() => position : " + position);

			// Rows past the end of the path list keep whatever colours and playing mark the
			// recycled view last had, because this block is skipped and nothing resets them.
			if (temp_path.size() > position) {
				// The playing row is marked only when the list on screen is the same kind as the
				// one the song was saved from; otherwise every row is drawn in the normal colours.
				if (sv.lt.Type_save_song == sv.lt.ListType) {

					if (temp_path.get(position).equals(Define.PLAYING_SONG_INFO[1])) {
						wSongName.setTextColor(Color.rgb(242, 47, 102));
						wArtistName.setTextColor(Color.rgb(242, 47, 102));

						wPlayingMark.setVisibility(View.VISIBLE);
					} else {
						wSongName.setTextColor(Color.rgb(255, 255, 255));
						wArtistName.setTextColor(Color.rgb(172, 171, 183));

						wPlayingMark.setVisibility(View.GONE);

					}
				} else {
					wSongName.setTextColor(Color.rgb(255, 255, 255));
					wArtistName.setTextColor(Color.rgb(172, 171, 183));

					wPlayingMark.setVisibility(View.GONE);
				}
			}

			if (D)
				Log.i("BTRemote", "**********************End of GetView()***************************");
			return convertView;
		}

	}

	/**
	 * Adapter for album rows, each shown with its cached cover and name.
	 */
	public class AlbumListItem_ListApdapter extends ArrayAdapter<AlbumInfo> {
		private Context m_Context = null;
		private List<AlbumInfo> m_item_list = null;
		private final int resId;

		public AlbumListItem_ListApdapter(Context context, int textViewResourceId, List<AlbumInfo> objects) {
			super(context, textViewResourceId, objects);

			if (D)
				Log.i("BTRemote", "*************************************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : Constructor()");
			if (D)
				Log.i("BTRemote", "*************************************************");

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		// AlbumListItem_ListApdapter
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (D)
				Log.i("BTRemote", "************************Start of GetView()*************************");
			if (D)
				Log.i("BTRemote", "SubItem_ListAdapter : getView()");

			final LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wAlbumCoverSize = 0;

			if (MainView.option_maximize) { // Maximize.
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}
			else {
				if (screen_orientation == 0) {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
				} else {
					wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
				}
			}

			ImageView wAlbumArtView = (ImageView) convertView.findViewById(R.id.item_albumart);
			ImageView wPlayingMark = (ImageView) convertView.findViewById(R.id.item_albumart_playing);
			TextView wSongName = (TextView) convertView.findViewById(R.id.item_content);

			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);

			StringBuffer wCacheImagePath = new StringBuffer();
			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath()).append("/cover_cache").append("/").append(m_item_list.get(position).getAlbumId())
					.append(".jpg");

			File wCacheImageFile = new File(wCacheImagePath.toString());
			// Unlike the song adapters, this one does not check mIsCreatingAlbumArtIndex, so a
			// cover still being written may be read as soon as its file exists.
			if (wCacheImageFile.exists()) {
				Uri wCacheUri = Uri.parse(wCacheImagePath.toString());

				wAlbumArtView.setImageURI(wCacheUri);
			} else {
				GetAlbumArtThread wAlbumArtThread = new GetAlbumArtThread(m_item_list.get(position).getAlbumId(), wAlbumCoverSize, wAlbumArtView, position);
				wAlbumArtThread.start();
			}

			wSongName.setText(m_item_list.get(position).getAlbumName());

			if (D)
				Log.i("UI_test", "now play album : " + sv.lt.album_list_now_play);

			if (m_item_list.size() > position) {
				// An album is highlighted only when the saved song type is 7 and the names match,
				// so two albums sharing a name are both marked as playing.
				if (sv.lt.Type_save_song == 7 && m_item_list.get(position).getAlbumName().equals(sv.lt.album_list_now_play)) {
					wSongName.setTextColor(Color.rgb(242, 47, 102));

					wPlayingMark.setVisibility(View.VISIBLE);
				} else {
					wSongName.setTextColor(Color.rgb(172, 171, 183));

					wPlayingMark.setVisibility(View.GONE);
				}
			}

			if (D)
				Log.i("BTRemote", "**********************End of GetView()***************************");
			return convertView;
		}
	}

	/**
	 * Adapter for category rows such as artists or playlists, marking the one now playing with the
	 * play icon.
	 */
	public class Category_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;

		TextView itemName;

		public Category_ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);

			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				convertView = inflator.inflate(resId, null);
				setDefaultTypeface((ViewGroup) convertView);
				allResizingView((ViewGroup) convertView);
			}

			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int wItemHeight = 0;
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wItemHeight));

			itemName = (TextView) convertView.findViewById(R.id.item_content);

			String wItemName = m_item_list.get(position);

			itemName.setText(wItemName);

			ImageView wItemIcon = (ImageView) convertView.findViewById(R.id.item_icon);

			if (m_item_list.size() > position) {
				// The default case resets colour and icon, so a recycled row never keeps a
				// highlight when nothing from these categories is playing.
				switch (sv.lt.Type_save_song) {
					case 2:
						if (sv.lt.ListType == 1 && m_item_list.get(position).equals(sv.lt.artist_list_now_play)) {
							itemName.setTextColor(Color.rgb(0xf2, 0x2F, 0x66));

							wItemIcon.setImageResource(R.drawable.bt_playlist_ic_play);
						} else {
							itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
							wItemIcon.setImageResource(R.drawable.bt_playlist_ic);
						}

						break;
					case 5:
						// The name comes from category_list_play rather than m_item_list, so both
						// lists must share the same order and length or get(position) can be out
						// of range.
						if (sv.lt.ListType == 4 && sv.lt.category_list_play.get(position).equals(mMobileCurrPlayCategoryName)) {
							itemName.setTextColor(Color.rgb(0xf2, 0x2F, 0x66));

							wItemIcon.setImageResource(R.drawable.bt_playlist_ic_play);
						} else {
							itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
							wItemIcon.setImageResource(R.drawable.bt_playlist_ic);
						}

						break;
					default:
						itemName.setTextColor(Color.rgb(0xAC, 0xAB, 0xB7));
						wItemIcon.setImageResource(R.drawable.bt_playlist_ic);

						break;
				}

			}
			return convertView;
		}
	}
}
