/*
 * Client side of a grouped key-value settings provider. init takes the group from the app's
 * manifest meta-data or an argument, builds the content URI, creates one shared in-memory cache
 * and registers a default observer on every fixed key. The typed getters and putters in Settings
 * all go through NameValueCache, which queries or inserts string rows by name and caches
 * single-row reads. Entries leave the cache through SettingsObserver.onChange or after a successful
 * write through the cache. All state is static: init must run before observers
 * are registered, and Settings lazily calls init with the stored context and group when its cache
 * does not exist yet.
 */
package com.valvonex.provider.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.util.AndroidException;
import android.util.Log;

import java.util.HashMap;

public class SettingsProviderClient {
    private static final String TAG = "SettingsProviderClient";
    private static final String AUTHORITY = "app_settings";
    private static final String GROUP_META_DATA = "settings_provider_group";
    private static final boolean LOCAL_LOGV = false;
    /**
     * When false, reads skip the cache lookup and always query the provider, though successful
     * results are still written into the cache.
     */
    static private boolean isFromCache = true;
    /**
     * Static fields initialise in textual order, so this observer is constructed while
     * settingHandler below is still null and passes that null to ContentObserver; swapping these
     * two lines changes which Handler it gets.
     */
    private static DefaultSettingsObsever defaultSettingsObsever = new DefaultSettingsObsever();
    /**
     * new Handler() binds to the Looper of the thread that first loads this class and throws if
     * that thread has none; observers built with SettingsObserver's default constructor deliver
     * onChange through it.
     */
    public static Handler settingHandler = new Handler();

    public static boolean isFromCache() {
        return isFromCache;
    }

    private static void setFromCache(boolean mIsFromCache) {
        isFromCache = mIsFromCache;
    }

    /**
     * Overwrites context and group unconditionally and then delegates; the group comes from the
     * settings_provider_group meta-data entry, and when that entry is absent nothing is
     * initialised.
     */
    public static void init(Context context) {
        Settings.context = context;
        String group = Settings.getLocalGroup(context);
        if (null != group) {
            Settings.group = group;
            init(context, group);
        } else {
            Log.i(TAG, "group is null");
        }

    }

    /**
     * Takes effect only once: CONTENT_URI serves as the initialised flag, so a second call with a
     * different group only logs, and the first group's URI and cache stay in use.
     */
    public static void init(Context context, String group) {
        if (null == context || null == group) {
            Log.i(TAG, "SettingProviderClient init failed");
            return;
        }



        // Context and group are filled only when unset, so values already stored by init(Context)
        // win over these arguments.
        if (null == Settings.context) {
            Settings.context = context;
        }
        if (null == Settings.group) {
            Settings.group = group;
        }
        if (null == Settings.CONTENT_URI) {
            Settings.CONTENT_URI =
                    Uri.parse("content://" + AUTHORITY + "/settings?group=" + group);
            Settings.sNameValueCache = new NameValueCache(Settings.CONTENT_URI);
            ContentResolver resolver = context.getContentResolver();

            // Each fixed key gets the shared default observer so that a reported change evicts its
            // cached value; keys not listed here stay cached until some other SettingsObserver is
            // registered on them.
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.StringType.TBOX_HW_VERSION,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.StringType.TBOX_SW_VERSION,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.StringType.HU_SN,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.StringType.VIN,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_MAP_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_TELEPHONE_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_DASHCAM_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_VIDEO_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_WEBCHAT_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_MI_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_SETTINGS_PRIVACY_MODE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SPEECH_CUSTOM_WORDS_TOGGLE,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.HU_ACTIVATE_FLAG,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.HU_ACTIVE_OTA_PROCESS_FLAG,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.HU_DISCLAIMER_FLAG,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.HU_MPU_OTA_FLAG,
                    defaultSettingsObsever);
            registerSettingsObserver(resolver, SettingsKey.FixedSettings.BooleanType.SET_VEHICLE_PRIVACY_MODE, defaultSettingsObsever);
        } else {
            Log.i(TAG, "SettingProviderClient can not init again");
        }
    }

    /**
     * Only unregisters the default observer and clears context and group. CONTENT_URI and the
     * cache stay set, so a later init just logs that it cannot init again, and the keys are not
     * observed again.
     */
    public static void release(ContentResolver resolver) {
        unregisterSettingsObserver(resolver, defaultSettingsObsever);
        Settings.context = null;
        Settings.group = null;
    }

    /**
     * Requires init to have set CONTENT_URI first; notifyForDescendants is false, so the observer
     * hears about this key's own URI and not about paths below it.
     */
    public static void registerSettingsObserver(ContentResolver resolver,
                                                String settinsKey,
                                                SettingsObserver settingsObserver) {
        resolver.registerContentObserver(
                Uri.withAppendedPath(Settings.CONTENT_URI, settinsKey), false, settingsObserver);
    }

    public static void unregisterSettingsObserver(ContentResolver resolver,
                                                  SettingsObserver settingsObserver) {
        resolver.unregisterContentObserver(settingsObserver);
    }

    /**
     * Unchecked; thrown when the resolver returns a null cursor or a null insert result, but both
     * throw sites sit inside try blocks whose catch turns it into a null or false return.
     */
    public static class SettingPermissionException extends RuntimeException {
        public SettingPermissionException(String msg) {
            super(msg);
        }
    }

    /**
     * Checked exception, raised by the getters that take no default when a key is missing or its
     * value does not parse.
     */
    public static class SettingNotFoundException extends AndroidException {
        public SettingNotFoundException(String msg) {
            super(msg);
        }
    }

    /**
     * One instance per client, keyed by setting name. Access to mValues is synchronized on the
     * cache, but provider queries run outside the lock, so two concurrent misses may both query
     * and the later put wins.
     */
    private static class NameValueCache {
        private final HashMap<String, String> mValues = new HashMap<String, String>();
        private final Uri mUri;
        private long mValuesVersion = 0L;

        public NameValueCache(Uri uri) {
            mUri = uri;
        }

        // Looks up the value for 'name', from the in-memory cache when caching is
        // enabled, otherwise from the provider; a single-row result is cached.
        public String getStringForUser(ContentResolver cr, String name) {
            if (isFromCache) {
                synchronized (this) {
                    // Tests containsKey rather than comparing with null, because a SQL NULL value
                    // is cached as null and is then served from here without a new query.
                    if (this.mValues.containsKey(name)) {
                        return this.mValues.get(name);
                    }
                }
            }


            String stmt = "name=?";
            Cursor c = null;
            try {
                c = cr.query(mUri, new String[]{NameValueTable.VALUE}, stmt,
                        new String[]{name}, null);
                if (c == null) {
                    throw new SettingPermissionException("No permissions to get value with this key");
                }
                // Zero rows (an unknown key) and several matching rows both give null, which is
                // not cached, so a missing key is queried again on every read.
                if (c.getCount() != 1) {
                    return null;
                }

                c.moveToFirst();
                String value = c.getString(0);
                synchronized (this) {
                    mValues.put(name, value);
                }

                return value;
            } catch (Exception e) { // SQLiteException etc
                Log.w(TAG, "settings read error", e);
                return null;  // Return null, but don't cache it.
            } finally {
                if (c != null) c.close();
            }
        }

        /**
         * Inserts a name/value row and reports whether it worked. On success it evicts the key from
         * mValues, so the next read queries the provider. A null insert
         * result or any exception gives false.
         */
        public boolean putStringForUser(ContentResolver cr, String name, String value) {
            try {
                Bundle arg = new Bundle();
                arg.putString(NameValueTable.VALUE, value);

                ContentValues initialValues = new ContentValues();
                initialValues.put(NameValueTable.NAME, name);
                initialValues.put(NameValueTable.VALUE, value);
                Uri uri = cr.insert(mUri, initialValues);
                if (uri == null) {
                    throw new SettingPermissionException("No permissions to put value with this key");
                }
                removeCacheByName(name);
            } catch (Exception e) {
                Log.w(TAG, "Can't set key " + name + " in " + mUri, e);
                return false;
            }
            return true;
        }

        /**
         * Returns the evicted value; null means either that the key was not cached or that it was
         * cached as null.
         */
        public String removeCacheByName(String name) {
            String value = null;
            synchronized (this) {
                if (mValues.containsKey(name)) {
                    value = mValues.remove(name);
                }
            }
            return value;
        }

    }

    /**
     * Column names for settings rows, plus helpers that work on an explicit URI instead of the
     * shared cache.
     */
    public static class NameValueTable implements BaseColumns {
        public static final String VALUE = "value";
        public static final String NAME = "name";

        /**
         * Unlike NameValueCache.putStringForUser, it ignores the Uri that insert returns and
         * catches only SQLException, so any other exception reaches the caller.
         */
        protected static boolean putString(ContentResolver resolver, Uri uri,
                                           String name, String value) {
            try {
                ContentValues values = new ContentValues();
                values.put(NAME, name);
                values.put(VALUE, value);
                resolver.insert(uri, values);
            } catch (SQLException e) {
                Log.w(TAG, "Can't set key " + name + " in " + uri, e);
                return false;
            }
            return true;
        }

        protected static Uri getUriFor(Uri uri, String name) {
            return Uri.withAppendedPath(uri, name);
        }
    }

    /**
     * Static entry point: every typed accessor converts to or from the string held by
     * NameValueCache, using the URI and cache that SettingsProviderClient.init set up.
     */
    public static final class Settings extends NameValueTable {

        private static String group = null;
        private static Context context = null;
        private static Uri CONTENT_URI = null;
        private static NameValueCache sNameValueCache = null;

        /**
         * Called from SettingsObserver.onChange; if no cache exists yet, it first runs init with
         * the stored context and group.
         */
        public static String removeCacheByName(String name) {
            if (null == sNameValueCache) {
                SettingsProviderClient.init(context, group);
            }
            return sNameValueCache.removeCacheByName(name);
        }

        /**
         * Returns null when the application has no meta-data bundle or no settings_provider_group
         * entry; if the package is not found, the stack trace is printed and null is returned as
         * well.
         */
        public static String getLocalGroup(Context context) {
            String group = null;
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    group = appInfo.metaData.getString(GROUP_META_DATA);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return group;
        }

        public static String getString(ContentResolver resolver, String name) {
            return getStringForUser(resolver, name);
        }

        private static String getStringForUser(ContentResolver resolver, String name) {
            if (null == sNameValueCache) {
                SettingsProviderClient.init(context, group);
            }
            return sNameValueCache.getStringForUser(resolver, name);
        }

        public static String getString(ContentResolver resolver, String name, String defValue) {
            return getStringForUser(resolver, name, defValue);
        }

        /**
         * defValue replaces every null from the cache layer, so a missing key, several matching
         * rows, a stored SQL NULL and a read failure all give the same result.
         */
        private static String getStringForUser(ContentResolver resolver, String name,
                                               String defValue) {
            String v = getStringForUser(resolver, name);

            return v != null ? v : defValue;
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return putStringForUser(resolver, name, value);
        }

        private static boolean putStringForUser(ContentResolver resolver, String name, String value) {
            if (null == sNameValueCache) {
                SettingsProviderClient.init(context, group);
            }

            return sNameValueCache.putStringForUser(resolver, name, value);
        }

        private static Uri getUriFor(String name) {
            return getUriFor(CONTENT_URI, name);
        }

        public static int getInt(ContentResolver cr, String name, int def) {
            return getIntForUser(cr, name, def);
        }

        /**
         * Missing or unparsable values give def; for example, a stored "12a" makes parseInt throw,
         * and def is returned.
         */
        private static int getIntForUser(ContentResolver cr, String name, int def) {
            String v = getStringForUser(cr, name);
            try {
                return v != null ? Integer.parseInt(v) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public static int getInt(ContentResolver cr, String name)
                throws SettingNotFoundException {
            return getIntForUser(cr, name);
        }

        /**
         * No null check is needed here: Integer.parseInt(null) throws NumberFormatException, so a
         * missing key also becomes SettingNotFoundException.
         */
        private static int getIntForUser(ContentResolver cr, String name)
                throws SettingNotFoundException {
            String v = getStringForUser(cr, name);
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putInt(ContentResolver cr, String name, int value) {
            return putIntForUser(cr, name, value);
        }

        /**
         * Stored as decimal text, for example -7 becomes "-7", which getInt parses back.
         */
        private static boolean putIntForUser(ContentResolver cr, String name, int value) {
            return putStringForUser(cr, name, Integer.toString(value));
        }

        public static long getLong(ContentResolver cr, String name, long def) {
            return getLongForUser(cr, name, def);
        }

        private static long getLongForUser(ContentResolver cr, String name, long def) {
            String valString = getStringForUser(cr, name);
            long value;
            try {
                value = valString != null ? Long.parseLong(valString) : def;
            } catch (NumberFormatException e) {
                value = def;
            }
            return value;
        }

        public static long getLong(ContentResolver cr, String name)
                throws SettingNotFoundException {
            return getLongForUser(cr, name);
        }

        /**
         * Long.parseLong(null) also throws NumberFormatException, so a missing value and a
         * malformed one both raise SettingNotFoundException.
         */
        private static long getLongForUser(ContentResolver cr, String name)
                throws SettingNotFoundException {
            String valString = getStringForUser(cr, name);
            try {
                return Long.parseLong(valString);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putLong(ContentResolver cr, String name, long value) {
            return putLongForUser(cr, name, value);
        }

        /**
         * Long.toString keeps the full 64-bit range; a value such as 3000000000 read back with
         * getInt falls back to def or throws, because it does not fit in an int.
         */
        private static boolean putLongForUser(ContentResolver cr, String name, long value) {
            return putStringForUser(cr, name, Long.toString(value));
        }

        public static float getFloat(ContentResolver cr, String name, float def) {
            return getFloatForUser(cr, name, def);
        }


        private static float getFloatForUser(ContentResolver cr, String name, float def) {
            String v = getStringForUser(cr, name);
            try {
                return v != null ? Float.parseFloat(v) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public static float getFloat(ContentResolver cr, String name)
                throws SettingNotFoundException {
            return getFloatForUser(cr, name);
        }

        private static float getFloatForUser(ContentResolver cr, String name)
                throws SettingNotFoundException {
            String v = getStringForUser(cr, name);
            // This explicit check is needed because Float.parseFloat(null) throws
            // NullPointerException, which the NumberFormatException catch below would not handle.
            if (v == null) {
                throw new SettingNotFoundException(name);
            }
            try {
                return Float.parseFloat(v);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putFloat(ContentResolver cr, String name, float value) {
            return putFloatForUser(cr, name, value);
        }

        /**
         * Written with Float.toString, so 1.5f becomes "1.5" and 1e10f becomes "1.0E10", and
         * getFloat parses both back.
         */
        private static boolean putFloatForUser(ContentResolver cr, String name, float value) {
            return putStringForUser(cr, name, Float.toString(value));
        }

        public static boolean getBoolean(ContentResolver cr, String name, boolean def) {
            return getBooleanForUser(cr, name, def);
        }


        private static boolean getBooleanForUser(ContentResolver cr, String name, Boolean def) {
            String v = getStringForUser(cr, name);
            if (v != null) {
                // Only the exact lowercase strings count; "TRUE" or "1" return def, even though
                // Boolean.parseBoolean alone would accept "TRUE".
                if (v.equals("true") || v.equals("false")) {
                    //If settings setting is valid, convert to bool
                    return Boolean.parseBoolean(v);
                } else {
                    return def;
                }
            } else {
                return def;
            }
        }

        public static boolean getBoolean(ContentResolver cr, String name)
                throws SettingNotFoundException {
            return getBooleanForUser(cr, name);
        }

        /**
         * Same exact-match rule as the form with a default, but a missing or non-matching value
         * throws instead of falling back.
         */
        private static boolean getBooleanForUser(ContentResolver cr, String name)
                throws SettingNotFoundException {
            String v = getStringForUser(cr, name);
            if (v == null) {
                throw new SettingNotFoundException(name);
            }
            if (v.equals("true") || v.equals("false")) {
                return Boolean.parseBoolean(v);
            }
            throw new SettingNotFoundException(name);
        }

        public static boolean putBoolean(ContentResolver cr, String name, boolean value) {
            return putBooleanForUser(cr, name, value);
        }

        /**
         * Boolean.toString writes "true" or "false", exactly the strings the boolean getters
         * accept.
         */
        private static boolean putBooleanForUser(ContentResolver cr, String name, boolean value) {
            return putStringForUser(cr, name, Boolean.toString(value));
        }
    }

    /**
     * Registered by init on every fixed key; onSettingsChange is empty, so its only effect is the
     * cache eviction done in SettingsObserver.onChange.
     */
    public static class DefaultSettingsObsever extends SettingsObserver {
        @Override
        public void onSettingsChange(String settingsKey) {

        }
    }

}
