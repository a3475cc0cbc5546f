package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainControll extends FragmentActivity implements Define,
		View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener,
		SelectSongDndListView.DropListener {
	
	// 액티비티
	public static Context mContext; 
	private MainView sv;
	// 기타 variable		
	int screen_orientation = 0;	// state for screen orientation
	/**
	 * Row n+1 of the connect dialog corresponds to entry n here; row 0 is not a device.
	 */
	public List<String> DEVICE_ADDRESS = new ArrayList<String>();	// 디바이스 맥주소
	Dialog mConnectDialog;	// dialog 창들
	/**
	 * Starts empty, so no address matches until a device connects.
	 */
	private String mConnectedDeviceAddress = "";// 현재 연결된 디바이스의 맥주소
	int select_item = 0;		// 라디오 버튼 아이템 선택 Variable	
	boolean[] mSelectAllSongCheckState;
	/**
	 * Keyed by album id; while an id is present, views bound for it go through
	 * UpdateAlbumArtViewThread.
	 */
	HashMap<String, Boolean> mIsCreatingAlbumArtIndex = new HashMap<String, Boolean>();
	/**
	 * Shared loop counter for the connect adapter, kept as a field and not a local.
	 */
	int i;	// for문용 variable
	/**
	 * Icons for the first two internet streaming rows, in row order.
	 */
	int[] mInternetStServiceImageId = new int[2];

	// Density
	float mDensity = 0;

	double mPlaylistAlbumCoverSizeDp;

	double mPlaylistAlbumCoverSizeDpLs;

	// single copy font typeface
	private Typeface mTypefaceLight = null;
	
	/**
	 * This flag is cleared only together with the transfer reference in StopOppTransfer.
	 */
	boolean mIsNeedOppTransfer = false;
	private BluetoothFileTransfer mBluetoothFileTransfer = null;
	boolean mSuccessSendOppFirstPacket = false;

	/**
	 * One entry per storage row. It must be sized to the storage list before that adapter binds.
	 */
	boolean[] Enable;

	// Dialog 눌러서 설정할 때 Adapter
	public class Preset_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public Preset_ListAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A view is inflated, given the default typeface and resized only once, when it is
			// first created. Recycled views already carry that setup, so it must not run on every
			// bind.
			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				// The cast assumes the row layout root is a ViewGroup; a single-view layout would
				// throw here.
				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			// This guard skips the text on out-of-range positions but still binds the checkbox and
			// stroke. The other adapters in this class that lack the guard throw instead.
			if(m_item_list.size()>position){
			
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);
			}
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			// select_item is one field shared by every dialog adapter. The dialog shown must set
			// it to its own selected row before rows are bound.
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			// The last row hides its divider. INVISIBLE keeps the divider's space, so row heights
			// stay equal.
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Holds an album id, its decoded art and the list row it belongs to. The position lets a
	 * result be matched back to its row.
	 */
	class AlbumArtListInfo {
		String mAlbumId;
		Bitmap mAlbumArt;
		int mPosition;

		public AlbumArtListInfo(String aAlbumId, Bitmap aAlbumArt, int aPosition) {
			mAlbumId = aAlbumId;
			mAlbumArt = aAlbumArt;
			mPosition = aPosition;
		}

		public int getPosition() {
			return mPosition;
		}

		public String getAlbumId() {
			return mAlbumId;
		}

		public Bitmap getAlbumArt() {
			return mAlbumArt;
		}
	}

	// 노래 전체 선택시 전용 Adapter
	public class Select_AllSong_CheckList_Adapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView wSongName;
		TextView wArtistName;
		ImageView checkBox;


		public Select_AllSong_CheckList_Adapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				// Unlike the other adapters, this one inflates with the parent and attachToRoot
				// false, so the layout parameters from the row layout root are applied.
				convertView = inflator.inflate(resId, parent, false);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}
         // These display metrics are filled but not read later in this method.
         DisplayMetrics wDisplayMetrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
         int wAlbumCoverSize; 
         // The cover size depends only on orientation: screen_orientation 0 means portrait,
         // anything else means landscape. Both option_maximize branches compute the same thing.
         // The int cast truncates, so 56.5 dp at density 1.5 gives 84 px, not 85.
         if (MainView.option_maximize) {
       	   if(/*Portrait*/screen_orientation == 0){
       		   wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
       		}else{
       			wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
       		}    	   	
         } else {
       	   if(/*Portrait*/screen_orientation == 0){
       		   wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDp * mDensity);
       		}else{
       			wAlbumCoverSize = (int) (mPlaylistAlbumCoverSizeDpLs * mDensity);
       		}
         }   

			ImageView wAlbumArtView = (ImageView) convertView
					.findViewById(R.id.item_albumart);
			// Recycled rows keep the last image they showed. Resetting to the placeholder first
			// stops another album's art from showing until the thread or URI load replaces it.
			wAlbumArtView.setImageResource(R.drawable.bt_album_noimage);
			List<String> wAlbumArtList = new ArrayList<String>();
			List<String> wArtistArtList = new ArrayList<String>();
			List<String> wAlbumArtAlbumIdList = new ArrayList<String>();

			// The three lists from sv.lt are read by the same position as m_item_list. Each must
			// hold at least as many entries as the adapter, or get(position) throws.
			wAlbumArtList = sv.lt.album_id_list_total;
			wAlbumArtAlbumIdList = sv.lt.category_list_all_album;
			wArtistArtList = sv.lt.category_list_all_artist;

 			StringBuffer wCacheImagePath = new StringBuffer();
 			// The cache path is <filesDir>/cover_cache/<album id>.jpg, keyed by the entry in
 			// album_id_list_total at this position.
 			wCacheImagePath.append(mContext.getFilesDir().getAbsolutePath())
 			.append("/cover_cache")
 			.append("/")
 			.append(wAlbumArtList.get(position))
			.append(".jpg");
 			
			if (new File(wCacheImagePath.toString()).exists()) 
			{						
				// While this album id has an entry in mIsCreatingAlbumArtIndex, the existing cache
				// file is not loaded directly. Instead, UpdateAlbumArtViewThread is started for
				// it. Any non-null value counts, including false.
				if(mIsCreatingAlbumArtIndex.get(wAlbumArtList.get(position)) != null)
				{
					new UpdateAlbumArtViewThread(wAlbumArtList.get(position), wCacheImagePath.toString(),
							wAlbumArtView, position).start();
				}
				else 
				{
					Uri wCacheUri = Uri.parse(wCacheImagePath.toString());						
					wAlbumArtView.setImageURI(wCacheUri);
				}
			}
            else
            {
            	// With no cache file, art is fetched on a new thread for every bind. The view and
            	// position are passed so the thread can target this row. Fast scrolling starts one
            	// thread per bound row.
            	new GetAlbumArtThread(wAlbumArtList.get(position), wAlbumCoverSize,
  					wAlbumArtView, position).start();
            }

			wSongName = (TextView) convertView.findViewById(R.id.item_content_top);
			wArtistName = (TextView) convertView.findViewById(R.id.item_content_bottom);
			
			// The second line of each row is built as "artist - album", for example "Artist -
			// Album".
			String wTempName = m_item_list.get(position);
			wSongName.setText(wTempName);
			wTempName = wArtistArtList.get(position) + " - "
					+ wAlbumArtAlbumIdList.get(position);
			wArtistName.setText(wTempName);

			checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);
			// mSelectAllSongCheckState must be at least as long as the song list. Each entry
			// chooses the on or off checkbox image for its row.
			if(mSelectAllSongCheckState[position]){
				checkBox.setImageResource(R.drawable.bt_checkbox_on);
			}else{
				checkBox.setImageResource(R.drawable.bt_checkbox_off);
			}
			return convertView;
		}
	}

	// File Select Dialog 눌러서 설정할 때 Adapter
	public class File_ListAdapter extends ArrayAdapter<FileInfo> {
		private Context m_Context = null;
		private List<FileInfo> m_item_list = null;
		private final int resId;
		TextView itemName;
		ImageView itemActive;

		public File_ListAdapter(Context context, int textViewResourceId,
				List<FileInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = (List<FileInfo>) objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemActive = (ImageView) convertView
					.findViewById(R.id.item_albumart_active);
			if (m_item_list.size() > position){
				itemName.setText(m_item_list.get(position).getFileName());
				// The row for the file currently playing (sv.mMediaPlayingFileIndex) is drawn in
				// the accent pink with its active marker. Every other row must reset the color and
				// hide the marker, because views are recycled.
				if (m_item_list.get(position).getFileIndex() == sv.mMediaPlayingFileIndex) {
					itemName.setTextColor(Color.rgb(242, 47, 102));
					itemActive.setVisibility(View.VISIBLE);
				} else {
					itemName.setTextColor(Color.rgb(172, 171, 183));
					itemActive.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}
	
	// Folder Select Dialog 눌러서 설정할 때 Adapter
	public class Folder_ListAdapter extends ArrayAdapter<FolderInfo> {
		private Context m_Context = null;
		private List<FolderInfo> m_item_list = null;
		private final int resId;
		TextView itemFolderName;
		TextView itemFolderPath;
		ImageView itemFolderIcon;
		TextView itemTotalFileInFolder;
		
		public Folder_ListAdapter(Context context, int textViewResourceId,
				List<FolderInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = (List<FolderInfo>) objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemFolderName = (TextView) convertView.findViewById(R.id.item_folder_name);
			itemFolderPath = (TextView) convertView.findViewById(R.id.item_folder_path);
			itemFolderIcon = (ImageView) convertView.findViewById(R.id.item_icon);
			itemTotalFileInFolder = (TextView) convertView.findViewById(R.id.item_number_of_song);
			
			if (m_item_list.size() > position){
				itemFolderName.setText(m_item_list.get(position).getFolderName());
				itemFolderPath.setText(m_item_list.get(position).getFolderPath());
				// The icon is set to normal here and may be overridden just below for the playing
				// folder.
				itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_nor);
				// The file count is shown as a plain decimal string, for example 12 gives "12".
				itemTotalFileInFolder.setText(Integer.toString(m_item_list.get(position).getTotalFile()));
				
				// As with files, the playing folder gets pink text and the play icon. Both
				// branches set every view, so recycled rows never carry the highlight over.
				if (m_item_list.get(position).getFolderIndex() == sv.mMediaPlayingFolderIndex) {
					itemFolderName.setTextColor(Color.rgb(242, 47, 102));
					itemFolderPath.setTextColor(Color.rgb(242, 47, 102));
					itemTotalFileInFolder.setTextColor(Color.rgb(242, 47, 102));
					itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_play);
				} else {
					itemFolderName.setTextColor(Color.rgb(255,255,255));
					itemFolderPath.setTextColor(Color.rgb(172, 171, 183));	
					itemTotalFileInFolder.setTextColor(Color.rgb(172, 171, 183));
					itemFolderIcon.setImageResource(R.drawable.bt_folder_ic_nor);
				}
			}
			return convertView;
		}
	}

	// Dailog 내부 각 항목들 눌러서 설정할 때 Adapter
	public class New_Dialog_Default_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Dialog_Default_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}


			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// EQ Dialog 눌러서 설정할 때 Adapter
	public class SoundEffect_Dialog_ListAdapter extends
			ArrayAdapter<SoundEffectInfo> {
		private Context m_Context = null;
		private List<SoundEffectInfo> m_item_list = null;
		private final int resId;
		TextView itemName;

		public SoundEffect_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<SoundEffectInfo> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position).getName());
			itemName.setTypeface(mTypefaceLight);
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}



			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// Connect Dialog 눌러서 설정할 때 Adapter
	public class New_Connect_Dialog_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Connect_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.device_name);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			ImageView wDeviceIcon = (ImageView) convertView
					.findViewById(R.id.device_icon);
			// The checks run in order and the first match picks the icon. A name containing both
			// "Mini" and "BAR" gets the audio icon, not the bar icon. The matches are
			// case-sensitive, which is why both upper- and mixed-case spellings are listed.
			if (m_item_list.get(position).contains("MICRO")
					|| m_item_list.get(position).contains("Micro")
					|| m_item_list.get(position).contains("MINI")
					|| m_item_list.get(position).contains("Mini"))
				wDeviceIcon.setImageResource(R.drawable.bt_audio_ic);

			else if (m_item_list.get(position).contains("PORTABLE")
					|| m_item_list.get(position).contains("Portable")
					|| m_item_list.get(position).contains("NP"))
				wDeviceIcon.setImageResource(R.drawable.bt_portable_ic);

			else if (m_item_list.get(position).contains("Docking"))
				wDeviceIcon.setImageResource(R.drawable.bt_dock_ic);
			
			else if (m_item_list.get(position).contains("AVR"))
				wDeviceIcon.setImageResource(R.drawable.bt_receiver_ic);
			
			else if (m_item_list.get(position).contains("PLATE"))
				wDeviceIcon.setImageResource(R.drawable.bt_plate_ic);
			else if (m_item_list.get(position).contains("BAR"))
				wDeviceIcon.setImageResource(R.drawable.bt_bar_ic);
			else if (mConnectDialog != null
					&& mConnectDialog.isShowing() && position == 0)
				wDeviceIcon.setImageResource(R.drawable.bt_disconnect_ic);

			else
				wDeviceIcon.setImageResource(R.drawable.bt_unsupported_ic);
			
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.device_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			int buf_index = -1;

			// The loop writes the shared field i, not a local, so any other code using i between
			// calls sees it changed. buf_index is the match index plus one because row 0 of this
			// list is not a device. For example, if the connected address is DEVICE_ADDRESS[2],
			// row 3 is highlighted. If the address matches more than one entry, the last match
			// wins. If nothing matches, buf_index stays -1 and no row is highlighted.
			for (i = 0; i < DEVICE_ADDRESS.size(); i++) {
				if (mConnectedDeviceAddress.equals(DEVICE_ADDRESS.get(i)))

				{
					buf_index = i+1 ;
				}
			}

			if (position == buf_index) {
				itemName.setTextColor(Color.rgb(247,74,121));
			} else {
				itemName.setTextColor(Color.rgb(70,69,80));
			}
			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.connect_dialog_item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	// Internet Streaming Dialog 눌러서 설정할 때 Adapter
	public class Internet_Streaming_Dialog_ListAdapter extends ArrayAdapter<String> {
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public Internet_Streaming_Dialog_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.service_name);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);

			ImageView wDeviceIcon = (ImageView) convertView
					.findViewById(R.id.service_icon);
			// Only rows 0 and 1 get a service icon. Any later row keeps whatever image the
			// recycled view last held.
			switch (position) {
			case 0:
				wDeviceIcon.setImageResource(mInternetStServiceImageId[0]);
				break;
			case 1:
				wDeviceIcon.setImageResource(mInternetStServiceImageId[1]);
				break;
			default:

				break;
			}

			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.service_checkbox);
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.internet_streaming_dialog_item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	// Storage Select 눌러서 설정할 때 Adapter
	public class New_Storage_Select_ListAdapter extends ArrayAdapter<String> {
		
		private Context m_Context = null;
		private List<String> m_item_list = null;
		private final int resId;
		TextView itemName;

		public New_Storage_Select_ListAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			m_Context = context;
			m_item_list = objects;
			resId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflator.inflate(resId, null);

				setDefaultTypeface((ViewGroup) convertView);

				allResizingView((ViewGroup) convertView);
			}

			itemName = (TextView) convertView.findViewById(R.id.item_content);
			itemName.setText(m_item_list.get(position));
			itemName.setTypeface(mTypefaceLight);
			CheckBox cv = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			// Enable must have an entry for every position. The same array drives both the grey
			// text here and isEnabled below.
			if (!Enable[position]) {
				itemName.setTextColor(Color.GRAY);
			}else{
				itemName.setTextColor(Color.rgb(70,69,80));
			}
			if (select_item == position) {
				cv.setChecked(true);
			}

			else {
				cv.setChecked(false);
			}

			TextView wBottomStroke = (TextView) convertView
					.findViewById(R.id.item_stroke);
			if (position == m_item_list.size() - 1) {
				wBottomStroke.setVisibility(View.INVISIBLE);
			} else {
				wBottomStroke.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Returning false here makes the row non-clickable in the ListView, not just greyed out.
		 */
		@Override
		public boolean isEnabled(int position) {
			return Enable[position];
		}
	}

	/**
	 * The transfer is stopped only after the first OPP packet was sent successfully. Otherwise the
	 * transfer object and mIsNeedOppTransfer are left untouched. Clearing the reference makes this
	 * a one-shot stop.
	 */
	class StopOppTransfer extends Thread {
		@Override
		public void run() {
			if (mBluetoothFileTransfer != null && mSuccessSendOppFirstPacket) {
				mBluetoothFileTransfer.stopTransfer();
				mBluetoothFileTransfer = null;
				mIsNeedOppTransfer = false;
			}
		}
	}
}
