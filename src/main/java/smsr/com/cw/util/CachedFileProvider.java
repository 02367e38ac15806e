/*
 * Serves one cached image, countdown_widget.jpg in the app's cache directory, to other apps
 * through content URIs of the "smsr.com.cw.attach.provider" authority. openFile maps every
 * matching path to that same file and opens it read-only. query, insert, update and delete do
 * nothing and report null or zero.
 */
package smsr.com.cw.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;

public class CachedFileProvider extends ContentProvider {
    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The "*" wildcard accepts any path.
        uriMatcher.addURI("smsr.com.cw.attach.provider", "*", 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The served file is always a JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {

        if (AppConfig.debug) {
            Log.d("CachedFileProvider", "Called with uri: '" + uri + "'." + uri.getLastPathSegment());
        }

        String filePath;

        // The path segment itself is ignored: a path of "a" and one of "b" both open the same
        // cached file. A URI that does not match is logged and rejected.
        if (uriMatcher.match(uri) == 1) {
            filePath = getContext().getCacheDir() + File.separator + "countdown_widget.jpg";
        } else {
            Log.v("CachedFileProvider", "Unsupported uri: '" + uri + "'.");
            throw new FileNotFoundException("Unsupported uri: " + uri.toString());
        }

        // The file is opened read-only whatever mode was requested; if it does not exist in the
        // cache, open throws FileNotFoundException to the caller.
        ParcelFileDescriptor pfd =
                ParcelFileDescriptor.open(new File(filePath),
                        ParcelFileDescriptor.MODE_READ_ONLY);
        return pfd;
    }
}
