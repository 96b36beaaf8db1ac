/*
 * Host stand-ins' common part for the head unit's providers whose tables each hold one row
 * (ShareDataProvider, TboxProvider): the rows kept in memory, keyed by the last path segment of
 * the table's URI; a query answers the row with all its columns, null for an unknown table.
 */
package com.brinorix.vehiclecenter.host;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class OneRowTablesProvider extends ContentProvider {

    private final Map<String, Map<String, Object>> mTables = new HashMap<>();

    protected void table(String name, Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        mTables.put(name, row);
    }

    protected Map<String, Object> row(Uri uri) {
        return mTables.get(uri.getLastPathSegment());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        Map<String, Object> row = row(uri);
        if (row == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(row.keySet().toArray(new String[0]), 1);
        cursor.addRow(row.values().toArray());
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
