/*
 * Content provider that exposes files from the app's assets, using the URI path without its
 * leading slash as the asset name. The asset-file methods return the descriptor from
 * AssetManager.openFd, and query returns one row of name, size and type metadata. Every file is
 * reported as image/jpeg, and the write operations change nothing.
 */
package com.mivorio.dev337735.app648037;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; the open and query methods depend on it.
     */
    private AssetManager assetManager;

    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getContext().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: path "/images/a.jpg" opens asset "images/a.jpg". An asset that cannot be opened
        // surfaces as FileNotFoundException with a localized message.
        String file = uri.getPath().substring(1);
        if (file != null) {
            try {
                return assetManager.openFd(file);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        }
        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Plain file opening returns null; assets are served only by the asset-file methods.
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String file = uri.getPath().substring(1);
        if (file != null) {
            try {
                return assetManager.openFd(file);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        } else {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String file = uri.getPath().substring(1);
        long fileSize = 0;
        if (file != null) {
            try {
                // The descriptor is opened only to read its length and is then closed; any failure
                // leaves the size at 0.
                AssetFileDescriptor fd = assetManager.openFd(file);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // A size of 0, whether from a failure or an empty asset, drops the _size column instead of
        // reporting zero.
        String[] cols = fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(cols);
        Object[] data;
        if (fileSize == 0) {
            // Both the display name and _data are the last path segment, e.g. "a.jpg".
            data = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            data = new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()};
        }
        cursor.addRow(data);
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
