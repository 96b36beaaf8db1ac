/*
 * Looks up skin resources (plain colors, gradient stops, PNG bitmaps and a background type) from a
 * skin folder on disk, chosen by base path, skin id and CID. Values come from
 * basePath/skinId/config.xml, read with a pull parser inside the section whose tag name is derived
 * from the CID; bitmaps are read from basePath/skinId/<that name>/<resource>.png. All three
 * settings must be non-empty before any lookup, or lookups return 0, -1 or null. Each kind of
 * result is kept in its own map until clearCache, and one optional listener is told about skin
 * changes when callbackSkinChange is called.
 */
package com.wm.msdclientsdk.Skin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Xml;

import com.wm.msdclientsdk.Skin.bean.GradientColor;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinResourceHelper {
    private static SkinResourceHelper sInstance;
    private String mSkinBasePath;
    /**
     * setSkinId never replaces this with an empty value, so it keeps its last non-empty id.
     */
    private String mSkinId = "default";
    private String mCID;
    //0:unknown 1:background_only_color 2:background_anim_tailor=true 3:background_anim_tailor=false
    private int mSkinBackgroundType = 0;

    /**
     * Keyed only by resource name, not by skin id or CID, so clearCache must run after those
     * change. Misses are not stored, so each failed lookup parses config.xml again.
     */
    private Map<String, Integer> mColorCache = new HashMap<>();
    private Map<String, GradientColor> mGradientCache = new HashMap<>();
    /**
     * Holds decoded bitmaps; a recycled entry is decoded again by getSkinBitmap rather than
     * returned.
     */
    private Map<String, Bitmap> mBitmapCache = new HashMap<>();
    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private SkinChangeListener mChangeListener;

    private SkinResourceHelper() {
    }

    /**
     * Created on first call and shared after that, so all callers see the same settings and
     * caches.
     */
    public static SkinResourceHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SkinResourceHelper();
        }
        return sInstance;
    }

    /**
     * A missing trailing separator is allowed; getSkinPath and getSkinConfigPath append one to
     * this field on first use.
     */
    public void setSkinBasePath(String path) {
        mSkinBasePath = path;
    }

    /**
     * Null or empty ids are ignored and the previous id stays in effect.
     */
    public void setSkinId(String id) {
        if (!TextUtils.isEmpty(id)) {
            mSkinId = id;
        }
    }

    public void setCID(String cid) {
        mCID = cid;
    }

    public String getCID() {
        return mCID;
    }

    /**
     * Every lookup checks this first, which also keeps a null mCID out of the switch in
     * getClusterSkinDirName.
     */
    public boolean isSkinResourceUsable() {
        return !TextUtils.isEmpty(mSkinBasePath) &&
                !TextUtils.isEmpty(mSkinId) &&
                !TextUtils.isEmpty(mCID);
    }

    /**
     * Returns 0 while settings are incomplete. Because 0 also marks "not parsed yet", a config
     * that yields 0 is parsed again on every call.
     */
    public int getSkinBackgroundType() {
        int type = 0;
        if (!isSkinResourceUsable()) {
            return type;
        }
        if (mSkinBackgroundType == 0) {
            mSkinBackgroundType = parseSkinBackgroundType();
        }
        return mSkinBackgroundType;
    }

    /**
     * Scans the items under the first <global> tag. Each item's first attribute is the key and its
     * second the value. For example, an item with the key background_anim_tailor and the value
     * "false" returns 3. A false background_only_color keeps the scan going, and no match leaves
     * 0.
     */
    private int parseSkinBackgroundType() {
        int type = 0;
        String configPath = getSkinConfigPath();
        if (configPath == null) {
            return type;
        }

        // Closed in the finally block, which also runs on the early returns inside the loop.
        InputStream in = null;
        try {
            in = new FileInputStream(configPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            boolean isInTag = false;
            boolean isEnd = false;
            while (!isEnd) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("global")) {
                            isInTag = true;
                        } else if (isInTag && parser.getName().equals("item")) {
                            // Attributes are read by position, so in config.xml the key must come
                            // first and the value second.
                            String attrStr = parser.getAttributeValue(0);
                            if (attrStr.equals("background_only_color")) {
                                if (Boolean.parseBoolean(parser.getAttributeValue(1))) {
                                    type = 1;
                                    return type;
                                }
                            } else if (attrStr.equals("background_anim_tailor")) {
                                if (Boolean.parseBoolean(parser.getAttributeValue(1))) {
                                    type = 2;
                                } else {
                                    type = 3;
                                }
                                return type;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Closing </global> ends the scan, so only the first global section is
                        // ever read.
                        if (parser.getName().equals("global")) {
                            isInTag = false;
                            isEnd = true;
                        }
                        break;
                }
                // Reaching the end of the document also stops the loop, covering files that have
                // no matching section.
                eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    isEnd = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return type;
    }

    /**
     * Builds the PNG path. For example, base "/skins", id "default", CID com.wm.app_cid.music and
     * name "bg" give "/skins/default/music/bg.png". Returns null when settings are incomplete or
     * the CID has no folder.
     */
    private String getSkinPath(String resourceName) {
        String path = null;
        if (!isSkinResourceUsable()) {
            return path;
        }

        String skinDir = getClusterSkinDirName();
        // Changes the field itself, so the separator is added only once.
        if (!mSkinBasePath.endsWith(File.separator)) {
            mSkinBasePath += File.separator;
        }
        if (skinDir != null) {
            path = mSkinBasePath + mSkinId + File.separator + skinDir + File.separator + resourceName + ".png";
        }
        return path;
    }

    /**
     * Maps a CID to both the skin subfolder and the config.xml section tag. Several CIDs share one
     * name. An unknown CID gives null, which makes color, gradient and bitmap lookups fail.
     */
    private String getClusterSkinDirName() {
        String skinDirName = null;
        switch (mCID) {
            case "com.wm.app_cid.no_media":
            case "com.wm.app_cid.background":
                skinDirName = "nomedia";
                break;
            case "com.wm.app_cid.radio":
                skinDirName = "radio";
                break;
            case "com.wm.app_cid.music":
                skinDirName = "music";
                break;
            case "com.wm.app_cid.audiobook":
                skinDirName = "reading";
                break;
            case "com.wm.app_cid.wechat":
                skinDirName = "wechat";
                break;
            case "com.wm.app_cid.faceidrecogn":
                skinDirName = "faceid";
                break;
            case "com.wm.app_cid.phone":
            case "com.wm.app_cid.phone_custom":
                skinDirName = "communication";
                break;
            case "com.wm.app_cid.relationship":
                skinDirName = "relationship";
                break;
            case "com.wm.app_cid.map":
            case "com.wm.app_cid.map.navi":
                skinDirName = "map";
                break;
            case "com.wm.app_cid.voice_bar":
                skinDirName = "volume";
                break;
            default:
                break;
        }
        return skinDirName;
    }

    /**
     * Unlike bitmaps, there is one config file per skin id, shared by every CID section.
     */
    private String getSkinConfigPath() {
        String path = null;
        if (!isSkinResourceUsable()) {
            return path;
        }
        if (!mSkinBasePath.endsWith(File.separator)) {
            mSkinBasePath += File.separator;
        }
        path = mSkinBasePath + mSkinId + File.separator + "config.xml";
        LogUtils.d("getSkinConfigPath,path=" + path);
        return path;
    }

    /**
     * -1 marks failure. A configured 0xFFFFFFFF is also -1 as an int, so it is returned but never
     * cached.
     */
    public int getSkinColor(String resourceName) {
        int color;
        Integer cache = mColorCache.get(resourceName);
        if (cache == null) {
            color = parseSkinColor(resourceName);
            if (color != -1) {
                mColorCache.put(resourceName, color);
            }
        } else {
            color = cache.intValue();
        }
        return color;
    }

    /**
     * Same scan as parseSkinBackgroundType, but inside the section named by getClusterSkinDirName
     * and matching the item whose first attribute equals resourceName.
     */
    private int parseSkinColor(String resourceName) {
        int color = -1;
        String configPath = getSkinConfigPath();
        if (configPath == null) {
            LogUtils.e("parseSkinColor fail,filePath=null");
            return color;
        }
        String skinDirName = getClusterSkinDirName();
        if (skinDirName == null) {
            LogUtils.e("parseSkinColor fail,skinDirName=null");
            return color;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(configPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            boolean isInTag = false;
            boolean isEnd = false;
            while (!isEnd) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(skinDirName)) {
                            isInTag = true;
                        } else if (isInTag && parser.getName().equals("item")) {
                            String attrStr = parser.getAttributeValue(0);
                            if (attrStr.equals(resourceName)) {
                                attrStr = parser.getAttributeValue(1);
                                // Parses the text after the first "0x" as hex. A long is needed
                                // because 8-digit ARGB values can exceed int range. For example,
                                // "0xFF336699" gives 4281558681, which the cast turns into
                                // -13408615. Without "0x", indexOf gives -1, so only the first
                                // character is dropped: "#FF336699" parses the same way. Bad
                                // digits throw NumberFormatException, which is caught below as an
                                // IllegalArgumentException.
                                color = (int) Long.parseLong(attrStr.substring(attrStr.indexOf("0x") + 2), 16);
                                return color;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(skinDirName)) {
                            isInTag = false;
                            isEnd = true;
                        }
                        break;
                }
                eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    isEnd = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached both when no item matched and after a caught exception.
        LogUtils.e("parseSkinColor fail,not found resource");
        return -1;
    }

    /**
     * Null means not found, and nulls are not cached, so the file is read again next time.
     */
    public GradientColor getSkinGradientColor(String resourceName) {
        GradientColor gradient;
        GradientColor cache = mGradientCache.get(resourceName);
        if (cache == null) {
            gradient = parseSkinGradientColor(resourceName);
            if (gradient != null) {
                mGradientCache.put(resourceName, gradient);
            }
        } else {
            gradient = cache;
        }
        return gradient;
    }

    /**
     * Each matching item needs three attributes in order: key, hex color as in parseSkinColor, and
     * a float position.
     */
    private GradientColor parseSkinGradientColor(String resourceName) {
        GradientColor gradient = null;
        String configPath = getSkinConfigPath();
        if (configPath == null) {
            LogUtils.e("parseSkinGradientColor fail,filePath=null");
            return gradient;
        }
        String skinDirName = getClusterSkinDirName();
        if (skinDirName == null) {
            LogUtils.e("parseSkinGradientColor fail,skinDirName=null");
            return gradient;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(configPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            boolean isInTag = false;
            boolean isEnd = false;
            while (!isEnd) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(skinDirName)) {
                            isInTag = true;
                        } else if (isInTag && parser.getName().equals("item")) {
                            String attrStr = parser.getAttributeValue(0);
                            if (attrStr.equals(resourceName)) {
                                // This object is built before the color and position are parsed.
                                // If parsing throws, the caught exception leads to the explicit
                                // null at the end, so a half-filled gradient is never returned.
                                gradient = new GradientColor();
                                attrStr = parser.getAttributeValue(1);
                                int color = (int) Long.parseLong(attrStr.substring(attrStr.indexOf("0x") + 2), 16);
                                gradient.setColor(color);
                                attrStr = parser.getAttributeValue(2);
                                float pos = Float.parseFloat(attrStr);
                                gradient.setPosition(pos);
                                return gradient;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(skinDirName)) {
                            isInTag = false;
                            isEnd = true;
                        }
                        break;
                }
                eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    isEnd = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.e("parseSkinGradientColor fail,not found resource");
        return null;
    }

    /**
     * A missing or recycled cached bitmap is decoded again and replaces the entry. A null decode
     * result is not stored.
     */
    public Bitmap getSkinBitmap(String resourceName) {
        Bitmap bitmap;
        Bitmap cache = mBitmapCache.get(resourceName);
        if (cache == null || cache.isRecycled()) {
            bitmap = decodeBitmap(resourceName);
            if (bitmap != null) {
                mBitmapCache.put(resourceName, bitmap);
            }
        } else {
            bitmap = cache;
        }
        return bitmap;
    }

    /**
     * The path is null when settings are incomplete or the CID has no folder.
     * BitmapFactory.decodeFile returns null for a null path or an undecodable file.
     */
    private Bitmap decodeBitmap(String resourceName) {
        String path = getSkinPath(resourceName);
        LogUtils.d("decodeBitmap,path=" + path);
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Wraps the single cached bitmap as one 30 ms frame of a one-shot animation. The bitmap is the
     * shared cached instance, not a copy.
     */
    public AnimationDrawable getSkinAnimationDrawable(String resourceName) {
        Bitmap bmp = getSkinBitmap(resourceName);
        if (bmp == null) {
            LogUtils.e("getSkinAnimationDrawable failed,resourceName=" + resourceName);
            return null;
        }
        BitmapDrawable frame = new BitmapDrawable(bmp);
        AnimationDrawable animDrawable = new AnimationDrawable();
        animDrawable.setOneShot(true);
        animDrawable.addFrame(frame, 30);
        return animDrawable;
    }

    /**
     * Resetting the type to 0 makes the next getSkinBackgroundType parse again. Bitmaps are only
     * dropped from the map, not recycled.
     */
    public void clearCache() {
        mSkinBackgroundType = 0;
        mColorCache.clear();
        mGradientCache.clear();
        mBitmapCache.clear();
    }

    public void setSkinChangeListener(SkinChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * Does nothing when no listener is set; callers decide when a change has happened, usually
     * after updating settings and calling clearCache.
     */
    public void callbackSkinChange() {
        if (mChangeListener != null) {
            mChangeListener.onSkinChange();
        }
    }

    public interface SkinChangeListener {
        public void onSkinChange();
    }
}
