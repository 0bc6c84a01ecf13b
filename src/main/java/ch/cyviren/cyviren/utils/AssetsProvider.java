/*
 * Serves files bundled in the app's assets through content URIs. openAssetFile takes the last path
 * segment of the URI, opens that asset with AssetManager.openFd and returns the descriptor, or
 * throws FileNotFoundException when there is no segment or opening fails. The insert, update,
 * delete, getType and plain query methods return null or zero, and the cancellable query defers to
 * the base class.
 */
package ch.cyviren.cyviren.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AssetsProvider extends ContentProvider {

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        Log.v("AssetFileDescriptor","AssetsGetter: Open asset file");
        AssetManager am = getContext().getAssets();
        // Only the final segment is used, so a URI ending in "/a/b.png" opens the top-level asset
        // "b.png" and assets inside subfolders cannot be reached.
        String path = uri.getLastPathSegment();
        if (path == null) {
            throw new FileNotFoundException();
        }
        try {
            // openFd throws IOException for assets stored compressed in the package, which lands
            // in the catch below.
            AssetFileDescriptor afd = am.openFd(path);
            return afd;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached only after an IOException, so every open failure reaches the caller as
        // FileNotFoundException carrying the asset path.
        throw new FileNotFoundException(path);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }
}
