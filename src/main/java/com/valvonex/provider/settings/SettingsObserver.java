/*
 * Base for listeners on single settings keys: each change first evicts that key's cached value in
 * SettingsProviderClient and only then calls onSettingsChange, so a subclass that reads the key
 * from its callback gets the value from the provider rather than a stale cache entry.
 */
package com.valvonex.provider.settings;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public abstract class SettingsObserver extends ContentObserver {

    public SettingsObserver() {
        super(SettingsProviderClient.settingHandler);
    }

    private SettingsObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String settingsKey = uri.getPathSegments().get(1);
        if (null != settingsKey) {
            // drop the cached value so the next read queries the provider
            SettingsProviderClient.Settings.removeCacheByName(settingsKey);
        }
        onSettingsChange(settingsKey);
    }

    public abstract void onSettingsChange(String settingsKey);
}
