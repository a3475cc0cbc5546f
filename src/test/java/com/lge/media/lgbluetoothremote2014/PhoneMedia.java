/*
 * Serves the media store to the app during tests. install registers the provider under the "media"
 * authority and gives every played file a 180000 ms length. Tests add songs and playlists with
 * addSong and addPlaylist and read them back with ask and titles. The query, insert, update and
 * delete overrides map each MediaStore URI to a table through table and where, so the app's writes
 * land in the database the assertions read.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.IOException;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part of the phone's media store: the "media" provider answering the MediaStore
 * queries the app makes (songs, albums, playlists and their members; no scan running) from an
 * in-memory database, with each song a file the phone's player can open.
 */
public class PhoneMedia extends ContentProvider {
	SQLiteDatabase db;

	/** Call before AppHost.launch(): the app reads the songs as it starts. */
	public static PhoneMedia install() {
		// Each source gets a 180000 ms length and no preparation delay, so the empty files made by
		// addSong can still be played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		return Robolectric.buildContentProvider(PhoneMedia.class).create("media").get();
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database that lasts as long as this provider.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER, _data TEXT)");
		db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT)");
		// members links playlists to audio rows, with play_order for sorting.
		db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
		return true;
	}

	public long addSong(String title, String artist, String album) throws IOException {
		// The title names the file, so two songs with the same title share one file.
		File f = new File(getContext().getCacheDir(), "music/" + title + ".mp3");
		f.getParentFile().mkdirs();
		f.createNewFile();
		Cursor c = db.rawQuery("SELECT album_id FROM audio WHERE album = ?", new String[] {album});
		// An album keeps the id its first song got, and a new album gets one more than the number
		// of distinct albums so far. For example, Blue then Red get 1 and 2, and a second Blue
		// song reuses 1.
		long albumId = c.moveToFirst() ? c.getLong(0) : 1 + db.compileStatement("SELECT COUNT(DISTINCT album) FROM audio").simpleQueryForLong();
		c.close();
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("artist", artist);
		v.put("album", album);
		v.put("album_id", albumId);
		v.put("_data", f.getPath());
		return db.insert("audio", null, v);
	}

	public long addPlaylist(String name, long... songs) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		long id = db.insert("playlists", null, v);
		for (int i = 0; i < songs.length; i++) {
			v = new ContentValues();
			v.put("playlist_id", id);
			v.put("audio_id", songs[i]);
			// play_order follows the argument order from 0, so addPlaylist("Car", charlie, alpha)
			// puts Charlie first.
			v.put("play_order", i);
			db.insert("members", null, v);
		}
		return id;
	}

	/** The first column of a query's rows, joined with ", ". */
	public String ask(String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) s.append(s.length() > 0 ? ", " : "").append(c.getString(0));
		c.close();
		return s.toString();
	}

	/** Titles of a playlist's songs in play order. */
	public String titles(String playlist) {
		return ask("SELECT title FROM members JOIN audio ON audio._id = audio_id JOIN playlists p ON p._id = playlist_id"
				+ " WHERE p.name = ? ORDER BY play_order", playlist);
	}

	// audio/media, audio/albums, audio/playlists, audio/playlists/#/members
	static String table(Uri uri, boolean read) {
		List<String> p = uri.getPathSegments();
		// A members URI such as external/audio/playlists/5/members has 5 segments. Reads join
		// audio so song columns can be selected, while writes go to members alone.
		if (p.size() > 4) return read ? "members JOIN audio ON audio._id = audio_id" : "members";
		switch (p.get(2)) {
		case "media": return "audio";
		// Albums are derived from audio rows, one per album_id, with a NULL album_art column.
		case "albums": return "(SELECT DISTINCT album_id AS _id, album, NULL AS album_art FROM audio)";
		// Any other third segment, such as "playlists", maps to the playlists table.
		default: return "playlists";
		}
	}

	static String where(Uri uri, String selection) {
		List<String> p = uri.getPathSegments();
		if (p.size() <= 4) return selection;
		// Limits members operations to the playlist id in segment 3. The caller's selection is
		// wrapped in parentheses so an OR inside it stays within that limit. For example,
		// playlists/5/members with "audio_id = 2" becomes "playlist_id = 5 AND (audio_id = 2)".
		String own = "playlist_id = " + Long.parseLong(p.get(3));
		return selection == null ? own : own + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// The scanner URI answers with an empty cursor, which the app reads as no scan running.
		if (uri.equals(MediaStore.getMediaScannerUri())) return new MatrixCursor(new String[] {MediaStore.MEDIA_SCANNER_VOLUME});
		SQLiteQueryBuilder q = new SQLiteQueryBuilder();
		q.setTables(table(uri, true));
		return q.query(db, projection, where(uri, selection), args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		// Member rows take their playlist id from the URI, replacing any value the caller passed.
		if (uri.getPathSegments().size() > 4) v.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
		// The new row id is appended to the request URI. SQLiteDatabase.insert gives -1 when the
		// row is not written.
		return ContentUris.withAppendedId(uri, db.insert(table(uri, false), null, v));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri, false), values, where(uri, selection), args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri, false), where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
