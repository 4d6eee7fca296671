/*
 * Keeps one instance per process on the application context, so it does not hold on to the
 * caller's activity or service. addToMediaDB inserts the recording's audio row first. Only if that
 * insert returns a URI does it get the playlist id from getPlaylistId, which looks the playlist up
 * by name and inserts it when missing. It then appends the new audio id after the members already
 * there.
 */
package com.telvivik.mtservice.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.telvivik.mtservice.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Puts finished call recordings into the media store, so music and file apps list them.
 */
public class ASRecordUtils {

    private static final String TAG = "ASRecordUtils";
    private static ASRecordUtils sInstance = null;
    private Context mContext;

    /**
     * Synchronized so that concurrent first calls build one instance; the context of any later
     * call is not used.
     */
    public static synchronized ASRecordUtils getDefault(Context context) {
        if (sInstance == null) {
            sInstance = new ASRecordUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    private ASRecordUtils(Context context) {
        mContext = context;
    }

    /**
     * Adds the recording as music with the recorder's artist and album names, titled by its date
     * (audio_db_title_format is a SimpleDateFormat pattern), and appends it to the recordings
     * playlist, which is created on first use.
     *
     * @param sampleLength length of the recording in seconds
     */
    public void addToMediaDB(File file, int sampleLength) {
        Resources res = mContext.getResources();
        ContentResolver resolver = mContext.getContentResolver();
        long now = System.currentTimeMillis();
        // Takes the text after the last dot: "rec_01.AMR" gives "AMR", lowercased to "amr" for the
        // lookup; a name with no dot gives the whole name, since lastIndexOf returns -1.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Audio.Media.IS_MUSIC, "1");
        cv.put(MediaStore.Audio.Media.TITLE, new SimpleDateFormat(
                res.getString(R.string.audio_db_title_format)).format(new Date(now)));
        cv.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        // Media store dates count seconds, so both millisecond times are divided by 1000.
        cv.put(MediaStore.Audio.Media.DATE_ADDED, (int) (now / 1000));
        cv.put(MediaStore.Audio.Media.DATE_MODIFIED, (int) (file.lastModified() / 1000));
        // Duration is stored in milliseconds, so 75 seconds become 75000; the long literal keeps
        // the product from overflowing int.
        cv.put(MediaStore.Audio.Media.DURATION, sampleLength * 1000L);
        cv.put(MediaStore.Audio.Media.MIME_TYPE, mimeType != null ? mimeType : "audio/*");
        cv.put(MediaStore.Audio.Media.ARTIST, res.getString(R.string.audio_db_artist_name));
        cv.put(MediaStore.Audio.Media.ALBUM, res.getString(R.string.audio_db_album_name));

        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
        Log.i(TAG, "addToMediaDB file = " + file + " uri = " + uri);
        // Without the new row there is no audio id to put in the playlist.
        if (uri == null) {
            return;
        }

        long playlistId = getPlaylistId(resolver, res.getString(R.string.audio_db_playlist_name));
        if (playlistId < 0) {
            return;
        }
        Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // The member count places the new entry last: with 4 members it gets play order 5, and
        // with no readable member list, order 1.
        int count = 0;
        Cursor cursor = resolver.query(membersUri, null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        ContentValues member = new ContentValues();
        // parseId takes the row id from the last path segment of the inserted URI.
        member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ContentUris.parseId(uri));
        member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, count + 1);
        resolver.insert(membersUri, member);
    }

    /**
     * Id of the playlist with this name, created when missing; -1 when it cannot be created.
     */
    private long getPlaylistId(ContentResolver resolver, String name) {
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Playlists._ID },
                MediaStore.Audio.Playlists.NAME + "=?", new String[] { name }, null);
        if (cursor != null) {
            try {
                // If several playlists share the name, the first row returned is used.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, cv);
        // A null insert result gives -1, which makes addToMediaDB stop before touching members.
        return uri != null ? ContentUris.parseId(uri) : -1;
    }
}
