/*
 * Loads the device's audio entries from MediaStore, sorts them, and spreads them into parallel
 * lists that share one index per song, then derives deduplicated artist and album lists from
 * those. updateSongList must run first: its first load fills sort_list_total, sets count, and
 * sizes the songcheck and albumcheck arrays that artistList and albumList index. Each of the three
 * steps is guarded by a lock flag set to 1 after its first build; later calls skip that build,
 * although updateSongList still rebuilds its parallel lists from the retained rows.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class list implements Define 
{
	Context appContext;

	/**
	 * Cursor from the latest MediaStore query; the column index fields below are set only when its
	 * rows are read.
	 */
	Cursor  cur;
	int SongIdColumn;
	int mediaTitle;
	int mediapath;
	int mediaArtist;
	int mediaAlbum;

	String artist_list_now_play;
	String path_list_now_play;
	String album_list_now_play;
	String song_list_now_play;
	
	/**
	 * Row count from the load that filled sort_list_total; artistList and albumList loop over
	 * 0..count-1, and the check arrays are sized to it.
	 */
	int count;
	int artistcount;
	int albumcount;
	int playcount2;
	int play;
	int currentPosition = 0;
	int nowposition = 0;
	int category_position = 0;

	/**
	 * Each entry joins title, path, artist, album, song id and album id with "/===/", in that
	 * order; updateSongList splits by these positions.
	 */
	List<String> sort_list_total = new ArrayList<String>();
	List<String> song_id_list = new ArrayList<String>();
	List<String> song_id_list_temp = new ArrayList<String>();
	List<String> album_id_list = new ArrayList<String>();
	List<String> song_list_total = new ArrayList<String>();
	List<String> path_list_total = new ArrayList<String>();
	List<String> song_id_list_total = new ArrayList<String>();
	List<String> album_id_list_total = new ArrayList<String>();
	List<String> category_list_all_artist = new ArrayList<String>();
	List<String> category_list_all_album = new ArrayList<String>();
	List<String> category_list_artist = new ArrayList<String>();
	List<String> song_list_artist = new ArrayList<String>();
	List<String> path_list_artist = new ArrayList<String>();
	List<String> artist_list_artist = new ArrayList<String>();
	List<String> album_list_artist = new ArrayList<String>();

	List<AlbumInfo> mAlbumListInfo = new ArrayList<AlbumInfo>();
	Comparator<AlbumInfo> mAlbumInfoComp = new AlbumInfo();

	List<String> song_list_album = new ArrayList<String>();
	List<String> path_list_album = new ArrayList<String>();
	List<String> artist_list_album = new ArrayList<String>();
	List<String> album_list_album = new ArrayList<String>();
	List<String> song_list_play = new ArrayList<String>();
	List<String> path_list_play = new ArrayList<String>();
	List<String> artist_list_play = new ArrayList<String>();
	List<String> album_list_play = new ArrayList<String>();
	List<String> category_list_play = new ArrayList<String>();

	List<String> play_list_id = new ArrayList<String>();
	List<String> song_list_save = new ArrayList<String>();
	List<String> path_list_save = new ArrayList<String>();
	List<String> artist_list_save = new ArrayList<String>();
	List<String> album_list_save = new ArrayList<String>();
	List<String> album_id_list_save = new ArrayList<String>();
	List<String> templist = new ArrayList<String>();
	List<String> tempPlaylist = new ArrayList<String>();
	List<String> tempPlaylist_move = new ArrayList<String>();

	/**
	 * Run-once flags: 0 lets the matching method build its list, 1 makes it skip.
	 */
	int lock_album, lock_updatesong, lock_artist;
	boolean[] check_delete_play ;
	int check_delete_num;	
	/**
	 * Marks set by the duplicate scans: 1 means another row holds an equal value, and a row is
	 * added only if it is still unmarked when the outer loop reaches it.
	 */
	int[] songcheck ;
	int[] albumcheck ;
	boolean check_play_scanner = false;

	public String[] mCursorCols = new String[] {
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.ALBUM_ID
	};

	boolean D = false;
	String TAG = "MCS_LOGIC";

	boolean Duplication_check_play ;
	String selected_playlist_id ;
	int ListType;

	int PlaylistCount;	

	String play_list_id_save = new String();
	int Type_save_song;
	static boolean move_list_lock = false;

	int artist2total, album2total;

	/*****************************************************************************************
	[Functionality Name] 	: 
	[Parameter]				: context
	[Return]				: 
	[Changed Values]		: 
	[Description]			: LIST CONSTRUCTOR
	*****************************************************************************************/
	list(Context context)
	{		
		if (D) Log.i("BTRemote", "*************************************************");
		if (D) Log.i("BTRemote", "list Constructor");
		if (D) Log.i("BTRemote", "*************************************************");
		
		if (D) Log.i(TAG, "list Constructor");
	}
	 
	/**
	 * Empties the derived lists and album entries but keeps sort_list_total and the lock flags, so
	 * while lock_updatesong is 1, a later updateSongList rebuilds from the rows already loaded.
	 */
	public void clearSongList ()
	{
		Type_save_song = 0;
		song_id_list.clear();
		song_id_list_total.clear();
		song_list_total.clear();
		path_list_total.clear();
		category_list_all_artist.clear();
		category_list_all_album.clear(); 
		album_id_list.clear();
		album_id_list_total.clear();
		category_list_artist.clear();
		mAlbumListInfo.clear();
	}
		
	/*****************************************************************************************
	[Functionality Name] 	: 
	[Parameter]				: 
	[Return]				: 
	[Changed Values]		: 
	[Description]			: updateSongList
	*****************************************************************************************/
	public void updateSongList()
	{
		if (D) Log.i("BTRemote", "*************************************************");
		if (D) Log.i("BTRemote", "updateSongList()");
		if (D) Log.i("BTRemote", "*************************************************");
		
		 // Queried on every call through the main screen's context, but its rows are read only
		 // while lock_updatesong is 0.
		 cur = NewMainControll.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols, null, null, null);

		Type_save_song = 0;
		song_id_list.clear();
		song_id_list_total.clear();
		song_list_total.clear();
		path_list_total.clear();
		category_list_all_artist.clear();
		category_list_all_album.clear(); 
		album_id_list.clear();
		album_id_list_total.clear();

		if ( cur != null)		
		{
			   if (D) Log.e("BTRemote", "lock_updatesong : "+lock_updatesong);
			if(lock_updatesong == 0)		
			{
				sort_list_total.clear();
				count = 0;
				if(cur.moveToFirst())
				{
					mediaTitle = cur.getColumnIndex(MediaStore.Audio.Media.TITLE);
					mediaArtist =  cur.getColumnIndex(MediaStore.Audio.Media.ARTIST);
					mediaAlbum =  cur.getColumnIndex(MediaStore.Audio.Media.ALBUM);
					mediapath = cur.getColumnIndex(MediaStore.Audio.Media.DATA);
					SongIdColumn = cur.getColumnIndex(MediaStore.Audio.Media._ID);
					int wAlbumIdColumn = cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
					
					do
					{
						// The title leads the key, so sorting these strings orders songs by title,
						// with ties settled by path and then the later fields.
						sort_list_total.add(cur.getString(mediaTitle)+"/===/"+cur.getString(mediapath)+"/===/"+cur.getString(mediaArtist)+"/===/"+cur.getString(mediaAlbum)+"/===/"+cur.getString(SongIdColumn) + "/===/"+cur.getString(wAlbumIdColumn));
						if (D) Log.e("BTRemote", "sort_list["+count+"] : "+cur.getString(mediaTitle)+"/===/"+cur.getString(mediapath)+"/===/"+cur.getString(mediaArtist)+"/===/"+cur.getString(mediaAlbum)+"/===/"+cur.getString(SongIdColumn)+ "/===/"+ cur.getString(wAlbumIdColumn));
						count++;
					}while( cur.moveToNext());
				}
				lock_updatesong = 1;

				// Sized to this load's row count, since artistList and albumList index them over
				// 0..count-1.
				songcheck = new int[count];
				albumcheck = new int[count];
				check_delete_play = new boolean[count];

			}
		}

		// Runs even when the query returned null or row reading was skipped, re-sorting whatever
		// sort_list_total holds. Example: keys starting "Beta/===/" and "Alpha/===/" end up with
		// Alpha first, so index 0 of every parallel list describes Alpha.
		Collections.sort(sort_list_total);

		for(int i = 0; i<sort_list_total.size();i++)
		{
			String tempsort = sort_list_total.get(i).toString();

			// Fields are taken by position: 0 title, 1 path, 2 artist, 3 album, 4 song id, 5 album
			// id; both ids go into the working list and the total list.
			song_list_total.add(tempsort.split("/===/")[0]);
			path_list_total.add(tempsort.split("/===/")[1]);
			category_list_all_artist.add(tempsort.split("/===/")[2]);
			category_list_all_album.add(tempsort.split("/===/")[3]);			
			song_id_list.add(tempsort.split("/===/")[4]);
			song_id_list_total.add(tempsort.split("/===/")[4]);
			album_id_list.add(tempsort.split("/===/")[5]);
			album_id_list_total.add(tempsort.split("/===/")[5]);
			if(category_list_all_artist.get(i) == null)
				category_list_all_artist.set(i, "<unknown>");
			if(category_list_all_album.get(i) == null)
				category_list_all_album.set(i, "<unknown>");
		}
		

	}

	/*****************************************************************************************
	[Functionality Name] 	: 
	[Parameter]				: 
	[Return]				: 
	[Changed Values]		: 
	[Description]			: artistList
	*****************************************************************************************/
	public void artistList()
	{		
		if(lock_artist == 0)
		{
			category_list_artist.clear();

			artistcount = 0;
			// Pairwise scan over every row pair; value equality combined with reference inequality
			// keeps a row from matching itself. Example with distinct String objects A, B, A: i=0
			// marks row 2 and adds A; i=1 adds B; i=2 marks row 0, but row 2 is already marked and
			// is skipped, giving [A, B].
			for(int i = 0; i < count; i++)
			{
				for(int j = 0; j < count; j++)
				{
					if((category_list_all_artist.get(i) != null) && category_list_all_artist.get(i).equals(category_list_all_artist.get(j)) && category_list_all_artist.get(i) != category_list_all_artist.get(j))
					{
						if (D) Log.e("BTRemote", "category_list_all_artist.get[i ] : "+category_list_all_artist.get(i));
					}
					if (D) Log.e("BTRemote", "category_list_all_artist.get[j ] : "+category_list_all_artist.get(j));
					if (D) Log.e("BTRemote", "equal : "+category_list_all_artist.get(i).equals(category_list_all_artist.get(j)));
					if (D) Log.e("BTRemote", "!= : "+(category_list_all_artist.get(i) != category_list_all_artist.get(j)));

					if((category_list_all_artist.get(i) != null) && category_list_all_artist.get(i).equals(category_list_all_artist.get(j)) && category_list_all_artist.get(i) != category_list_all_artist.get(j)     )
					{
						
						songcheck[j] = 1;
					}
				}
				if (D) Log.e("BTRemote", "!= : "+(category_list_all_artist.get(i) != category_list_all_artist.get(i)));

				// Any earlier pass with an equal artist has already marked this row, so only the
				// first occurrence of each artist is added.
				if(songcheck[i] != 1)
				{
					category_list_artist.add(category_list_all_artist.get(i));
					artistcount++;			
				}

			}

			lock_artist = 1;
			// Sorted by artist name after deduplication, so this list no longer follows title
			// order.
			Collections.sort(category_list_artist);
		}
	}

	/*****************************************************************************************
	[Functionality Name] 	: 
	[Parameter]				: 
	[Return]				: 
	[Changed Values]		: 
	[Description]			: albumList
	*****************************************************************************************/
	public void albumList()
	{
		// Uses the same run-once guard and pairwise deduplication as artistList, applied to album
		// names with albumcheck.
		if(lock_album == 0)
		{
			mAlbumListInfo.clear(); 

			albumcount = 0;
			for(int i = 0; i < count; i++)
			{
				for(int j = 0; j < count; j++)
				{
					if((category_list_all_album.get(i) != null) && category_list_all_album.get(i).equals(category_list_all_album.get(j)) && category_list_all_album.get(i) != category_list_all_album.get(j))
					{
						albumcheck[j] = 1;
					}
				}

				if(albumcheck[i] != 1)
				{
					// Each album name keeps the album id of its first occurrence, taken from
					// album_id_list_total at the same index.
					AlbumInfo wAlbumInfo = new AlbumInfo();
					wAlbumInfo.setAlbumName(category_list_all_album.get(i));
					wAlbumInfo.setAlbumId(album_id_list_total.get(i));
					mAlbumListInfo.add(wAlbumInfo);
					if (D) Log.i("UI_test", "album name : " + mAlbumListInfo.get(albumcount).getAlbumName());
					if (D) Log.i("UI_test", "album id : " + mAlbumListInfo.get(albumcount).getAlbumId());
					albumcount++;
				}
			}
			
			lock_album = 1;
			// AlbumInfo also acts as the comparator that orders the finished entries.
			Collections.sort(mAlbumListInfo, mAlbumInfoComp);
		}
	}
}
