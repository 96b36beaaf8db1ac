/*
 * Host stand-in: the head unit's grouped settings provider at content://app_settings/settings
 * (SettingsProviderClient's side). It keeps name/value rows per group (the query's "group"
 * parameter): a query by "name=?" answers that row's value, an insert sets the row and notifies
 * the key's URI content://app_settings/settings/<name>?group=<group>.
 */
package com.brinorix.vehiclecenter.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class AppSettingsProvider extends ContentProvider {

    public static final String AUTHORITY = "app_settings";

    private final Map<String, Map<String, String>> mGroups = new HashMap<>();

    public static void install() {
        Robolectric.setupContentProvider(AppSettingsProvider.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private Map<String, String> group(Uri uri) {
        String group = uri.getQueryParameter("group");
        Map<String, String> rows = mGroups.get(group);
        if (rows == null) {
            rows = new HashMap<>();
            mGroups.put(group, rows);
        }
        return rows;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        Map<String, String> rows = group(uri);
        if ("name=?".equals(selection) && rows.containsKey(selectionArgs[0])) {
            cursor.addRow(new Object[]{rows.get(selectionArgs[0])});
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("name");
        group(uri).put(name, values.getAsString("value"));
        Uri keyUri = uri.buildUpon().appendPath(name).build();
        getContext().getContentResolver().notifyChange(keyUri, null);
        return keyUri;
    }

    @Override
    public String getType(Uri uri) {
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
}
