/*
 * Serves the app's assets through a ContentProvider, using the URI path without its leading slash
 * as the asset name for AssetManager.openFd. Both open methods return the asset's descriptor, or
 * throw FileNotFoundException with a localized message. query returns one row with display name,
 * MIME type, _data and, when it can be measured, size. Every entry reports image/jpeg whatever its
 * name; insert, update and delete change nothing, and openFile returns null.
 */
package com.mivorio.dev658525.app804637;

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
    private AssetManager assetManager;

    private static String buildOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        // Every open and query call depends on this field, so it must be set before any request is
        // served.
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // This behaves the same as openAssetFile; the MIME filter and options are ignored.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName = uri.getPath().substring(1);
        // A size of 0 doubles as "unknown". Open failures are swallowed so query still returns a
        // row, and an empty asset also loses its size column.
        long fileSize = 0;
        if (fileName != null) {
            try {
                AssetFileDescriptor afd = this.assetManager.openFd(fileName);
                if (afd != null) {
                    fileSize = afd.getLength();
                    try {
                        // The descriptor is opened only to read its length, and it is closed
                        // straight away.
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // The size column is only reported when the size is known
        MatrixCursor cursor = new MatrixCursor(fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
        Object[] sizedRow = new Object[4];
        sizedRow[0] = uri.getLastPathSegment();
        sizedRow[1] = fileSize;
        sizedRow[2] = "image/jpeg";
        sizedRow[3] = uri.getLastPathSegment();
        // The row shape has to match the chosen columns: three values without size, four with it.
        // The projection and selection arguments are ignored.
        cursor.addRow(fileSize == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : sizedRow);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
