package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewMainControll extends FragmentActivity implements
        Define, View.OnClickListener, RequestFromFragment, SelectSongDndListView.DragListener,
        SelectSongDndListView.DropListener {

    String TAG = "MCS_LOGIC";
    boolean D = false;

    public static Context mContext;
    private MainView sv;
    TextView mSleepTimeText;
    Dialog mSleepDialog;
    
    Category_ListAdapter mCategoryPlayListAdapter;
    SubItem_ListAdapter mPlayListSongListAdapter;

    int[] mPositionBuf = new int[2];

    // Sleep Time
    int mMaxTime = 0;
    int mTempMaxTime = 0;

    int i;

    /**
     * This returns the song ids for one scan type, sorted by title. As a side effect it refills
     * sv.lt.album_id_list in the same order. A ScanType of "title" lists every external audio
     * track. "artist" filters on OptionName as the artist, and any other value filters on
     * OptionName as the album.
     */
    private List<String> Get_Song_ID(String ScanType, String OptionName) {
        String order = null;
        String selection = null;

        String[] mCursorCols;
        // This "%" argument is used only if ScanType is "title", and that branch passes null
        // selection args, so the value is never sent.
        String[] selectionArgs = { "%" };
        List<String> ObtainedSongId = new ArrayList<String>();
        List<String> TempList = new ArrayList<String>();
        mCursorCols = new String[] { "artist", "title", "album", "album_id",
                "_data", "_id" };
        ObtainedSongId.clear();

        // 밑에서 쓰인다
        sv.lt.album_id_list.clear();

        Cursor cur;
        if (ScanType.equals("title")) {
            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    null, null, null);

        } else if (ScanType.equals("artist")) {
            String temp = OptionName;
            selection = "artist=?";
            selectionArgs = new String[] { temp };

            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    selection, selectionArgs, null);
        } else {
            String temp = OptionName;
            selection = "album=?";
            selectionArgs = new String[] { temp };

            cur = mContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCursorCols,
                    selection, selectionArgs, order);
        }
        // A null cursor yields an empty id list, and the album id list is empty too.
        if (cur != null) {
            if (ScanType.equals("title")) {
                if (cur.moveToFirst()) {
                    int mediaTitle = cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int mediaArtist = cur
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int mediaAlbum = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int mediapath = cur
                            .getColumnIndex(MediaStore.Audio.Media.DATA);
                    int SongIdColumn = cur.getColumnIndex("_id");
                    int AlbumIdColumn = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    // Each row becomes one "/===/"-joined string with title first, so sorting the
                    // strings sorts the rows by title. Song id sits at index 4 and album id at
                    // index 5. A title that itself contains "/===/" would shift those indexes.
                    do {
                        TempList.add(cur.getString(mediaTitle) + "/===/"
                                + cur.getString(mediapath) + "/===/"
                                + cur.getString(mediaArtist) + "/===/"
                                + cur.getString(mediaAlbum) + "/===/"
                                + cur.getString(SongIdColumn) + "/===/"
                                + cur.getString(AlbumIdColumn));
                    } while (cur.moveToNext());
                    // Sorting the joined strings orders by title first. On equal titles the path
                    // breaks the tie, since it comes next in the string. The sort is
                    // case-sensitive String ordering, so every uppercase title comes before every
                    // lowercase one.
                    Collections.sort(TempList);
                    // This fills the two lists in the same order, so song id n and album id n
                    // describe the same track. Callers can rely on that index pairing.
                    for (int i = 0; i < TempList.size(); i++) {
                        String tempsort = TempList.get(i).toString();
                        // 선택된 song id만 ObtainedSongId 리스트에 순차적으로 넣어짐
                        ObtainedSongId.add(tempsort.split("/===/")[4]);
                        // album id를 순서대로 넣어준다
                        sv.lt.album_id_list.add(tempsort.split("/===/")[5]);
                    }
                }
            } else {
                if (cur.moveToFirst()) {
                    int repeat_count = 0;
                    int mediaTitle = cur
                            .getColumnIndex(MediaStore.Audio.Media.TITLE);

                    int SongIdColumn = cur.getColumnIndex("_id");
                    int AlbumIdColumn = cur
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    // The artist and album scans use a shorter key: title, then song id at index
                    // 1, then album id at index 2. Equal titles are therefore ordered by the song
                    // id string, compared as text rather than as a number.
                    do {
                        TempList.add(cur.getString(mediaTitle) + "/===/"
                                + cur.getString(SongIdColumn) + "/===/"
                                + cur.getString(AlbumIdColumn));
                    } while (cur.moveToNext());
                    Collections.sort(TempList);
                    for (int i = 0; i < TempList.size(); i++) {
                        String tempsort = TempList.get(i).toString();
                        ObtainedSongId.add(tempsort.split("/===/")[1]);
                        // album id를 순서대로 넣어준다
                        sv.lt.album_id_list.add(tempsort.split("/===/")[2]);
                        repeat_count++;
                    }
                }
            }
            cur.close();
        } else if(D) {
            Log.i(TAG, "cur is null");
        }
        return ObtainedSongId;
    }

    /* playalbum search */
    public void playalbum_search() {
        if (D) {
            Log.i("BTRemote", "*************************************************");
        }
        if (D) {
            Log.i("BTRemote", "ListControl : playalbum_search()");
        }
        if (D) {
            Log.i("BTRemote", "*************************************************");
        }
        mCategoryPlayListAdapter.clear();

        sv.lt.tempPlaylist.clear();

        sv.lt.category_list_play.clear();

        sv.lt.play_list_id.clear();
        sv.lt.PlaylistCount = 0;

        String[] cursorColumns = { MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME,
                MediaStore.Audio.Playlists.DATA };
        Cursor dj_cursor = mContext.getContentResolver().query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                cursorColumns, null, null, null);

        if (dj_cursor != null) {
            if (dj_cursor.moveToFirst()) {
                // check play list exist
                int idColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists._ID);
                int PlaylistNameColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.NAME);
                int PlaylistDataColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.DATA);

                do {
                    String PlaylistId = dj_cursor.getString(idColumn);
                    String PlaylistName = dj_cursor
                            .getString(PlaylistNameColumn);
                    String PlaylistData = dj_cursor
                            .getString(PlaylistDataColumn);

                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistId : "
                                        + PlaylistId);
                    }
                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistName : "
                                        + PlaylistName);
                    }
                    if (D) {
                        Log.e("BTRemote",
                                "ListControl : playalbum_search() => PlaylistData : "
                                        + PlaylistData);
                    }

                    // tempPlaylist and category_list_play receive the same name. play_list_id
                    // receives the matching id at the same index, which playlist_search later
                    // reads through mPositionBuf[0].
                    sv.lt.tempPlaylist.add(PlaylistName);

                    sv.lt.category_list_play.add(PlaylistName);
                    sv.lt.play_list_id.add(PlaylistId);

                    sv.lt.PlaylistCount++;

                } while (dj_cursor.moveToNext());
            }
            dj_cursor.close();
        }
    }

    /* playlist search */
    public void playlist_search() {
        int i = 0;
        // The playlist id is taken from the row picked in mPositionBuf[0]. playalbum_search must
        // have filled play_list_id first, or get() throws IndexOutOfBounds. Long.valueOf throws if
        // the stored id is not numeric.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
                "external", Long.valueOf(sv.lt.play_list_id.get(mPositionBuf[0])));
        mPlayListSongListAdapter.clear();

        sv.lt.song_list_play.clear();
        sv.lt.path_list_play.clear();
        sv.lt.song_id_list.clear();

        sv.lt.artist_list_play.clear();
        sv.lt.album_id_list.clear();
        sv.lt.album_list_play.clear();

        String[] Columns = new String[] { MediaStore.Audio.Playlists.Members.PLAYLIST_ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID };

        // Sorting by PLAY_ORDER here means the lists below follow the playlist's own order, not
        // title order.
        Cursor dj_cursor = mContext.getContentResolver().query(uri,
                Columns, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        
        if (dj_cursor != null) {
            if (dj_cursor.moveToFirst()) {
                // check play list exist
                int PlaylistIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.PLAYLIST_ID);
                int SongTitleColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE);
                int SongPathColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA);
                int SongIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
                int SongOrderColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
                int SongArtistColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int SongAlbumColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int AlbumIdColumn = dj_cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                
                do {
                    String PlaylistId = "";
                    String SongTitle = "";
                    String SongPath = "";
                    String SongId = "";
                    int SongOrder = 0;
                    String SongArtist = "";
                    String SongAlbum = "";
                    String AlbumId = "";

                    // A column the provider does not return gets index -1. Its field then keeps
                    // the default of an empty string, or 0 for the order.
                    if (PlaylistIdColumn >= 0)
                        PlaylistId = dj_cursor.getString(PlaylistIdColumn);
                    if (SongTitleColumn >= 0)
                        SongTitle = dj_cursor.getString(SongTitleColumn);
                    if (SongPathColumn >= 0)
                        SongPath = dj_cursor.getString(SongPathColumn);
                    if (SongIdColumn >= 0)
                        SongId = dj_cursor.getString(SongIdColumn);
                    if (SongOrderColumn >= 0)
                        SongOrder = dj_cursor.getInt(SongOrderColumn);
                    if (SongArtistColumn >= 0)
                        SongArtist = dj_cursor.getString(SongArtistColumn);
                    if (SongAlbumColumn >= 0)
                        SongAlbum = dj_cursor.getString(SongAlbumColumn);
                    if (AlbumIdColumn >= 0)
                        AlbumId = dj_cursor.getString(AlbumIdColumn);

                    // All six lists get the same index i for each row. This keeps title, path,
                    // song id, artist, album id and album aligned in PLAY_ORDER, the sort given to
                    // the query.
                    sv.lt.song_list_play.add(i, SongTitle);
                    sv.lt.path_list_play.add(i, SongPath);
                    sv.lt.song_id_list.add(i, SongId);
                    sv.lt.artist_list_play.add(i, SongArtist);
                    sv.lt.album_id_list.add(i, AlbumId);
                    sv.lt.album_list_play.add(i, SongAlbum);
                    
                    i++;
                } while (dj_cursor.moveToNext());
            }
            dj_cursor.close();
        }
    }

    /**
     * Only tab 0 does anything. It selects the mode from sv.mCurFunction: 12–14 use state 92 with
     * the radio state, 0 uses 93, and 1 uses 93 with state then set to 96. Every other function
     * uses 91 with the media state.
     */
    public void initCurrentTab(int aCurTab) {
        switch (aCurTab) {
            case 0:
                // Without an SPP connection, mode 93 is initialised first. The branch below still
                // runs afterwards and may switch the mode again.
                if (!MainView.spp_connected) {
                    sv.Mode_Init(93, -1);
                }

                if ((sv.mCurFunction == 12) || 
                    (sv.mCurFunction == 13) || 
                    (sv.mCurFunction == 14)) {
                    MainView.state = 92;
                    sv.Mode_Init(92, MainView.radio_state);
                } else if (sv.mCurFunction == 0) {
                    MainView.state = 93;
                    sv.Mode_Init(93, -1);
                } else if (sv.mCurFunction == 1) {
                    // Here Mode_Init runs before state is set to 96, the reverse of the other
                    // branches. Mode_Init therefore sees the previous state value.
                    sv.Mode_Init(93, -1);
                    MainView.state = 96;
                } else {
                    MainView.state = 91;
                    sv.Mode_Init(91, MainView.media_state);
                }
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * This refreshes the sleep dialog text only while the dialog is showing. A display type of 0
     * shows mMaxTime. Type 1 shows the pending mTempMaxTime. Type 2 takes the count from sv and
     * copies it into both fields. Types 1 and 2 reset the display type to 0 afterwards.
     */
    public void updateSleepDialog() {
        if (mSleepDialog != null && mSleepDialog.isShowing()) {
            mSleepTimeText = (TextView) mSleepDialog
                    .findViewById(R.id.sleep_time_content);
            switch (sv.mSleepDisplayType) {
            case 0:
                mSleepTimeText.setText(mMaxTime + " "
                        + getResources()
                                .getString(R.string.sleep_minute_string));
                // Zero minutes shows the first entry of Sleep_Time_List instead of "0 minutes".
                if (mMaxTime == 0) {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                }

                if (D) {
                    Log.i("UI_test", "maxtime update : " + mMaxTime);
                }
                break;

            case 1:
                mSleepTimeText.setText(mTempMaxTime + " "
                        + getResources()
                                .getString(R.string.sleep_minute_string));
                if (mTempMaxTime == 0) {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                }

                sv.mSleepDisplayType = 0;

                if (D) {
                    Log.i("UI_test", "mTempMax update : " + mTempMaxTime);
                }
                break;

            case 2:
                if (sv.timer_show) {
                    mSleepTimeText.setText(sv.sleep_count + " "
                            + getResources().getString(
                                    R.string.sleep_minute_string));
                    // Integer.parseInt throws NumberFormatException if sleep_count is not a plain
                    // integer string. A value of "30", for example, sets both fields to 30.
                    mMaxTime = Integer.parseInt(sv.sleep_count);
                    mTempMaxTime = Integer.parseInt(sv.sleep_count);
                } else {
                    mSleepTimeText.setText(getResources().getStringArray(
                            R.array.Sleep_Time_List)[0]);
                    mMaxTime = 0;
                    mTempMaxTime = 0;
                }

                sv.mSleepDisplayType = 0;

                if (D) {
                    Log.i("UI_test", "sv.sleep_count update : "
                            + sv.sleep_count);
                }
                break;
            }
        }
    }
}
