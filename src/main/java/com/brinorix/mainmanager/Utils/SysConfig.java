/*
 * Reads a key/value configuration file from the system partition once per process and answers
 * lookups by module and parameter name. The constructor calls loadConfigs, which uses file2String
 * to drop comments and blank lines and join the remaining lines into one string. parseConfig then
 * cuts that string into one LinkedHashMap per module. The resulting list is kept in the static
 * mDataList, which every instance shares and every getter only reads. The typed getters build on
 * getValue, so they follow its module-matching and default rules.
 */
package com.brinorix.mainmanager.Utils;

import android.content.Context;
import android.os.Binder;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SysConfig {
    private static final String VERSION = "V01.161008";

    /**
     * Only this absolute path is read; CONFIG_FILE_NAME appears only in the error log.
     */
    private static final String CONFIG_SYSTEM_FILE_PATH = "/system/etc/system.cfg";
    private static final String CONFIG_FILE_NAME = "system.cfg";
    
    /**
     * A line that starts with any of these three markers is dropped whole; found later in a line,
     * a marker cuts off the rest of that line.
     */
    private static final String CFG_SUPPORT_COMMENTS_1 = "#";
    private static final String CFG_SUPPORT_COMMENTS_2 = ";";
    private static final String CFG_SUPPORT_COMMENTS_3 = "//";
    
    private static final String CFG_SUPPORT_MODULE_TAG = "module";
    /**
     * A module whose name ends with this mark, such as "radio~", is skipped entirely by
     * parseConfig.
     */
    private static final String CFG_SUPPORT_MODULE_COMMENTS = "~";

    private Context mContext;
    private static volatile SysConfig mInstance;
    /**
     * This list is static and filled once. It stays null until a file parses into at least one
     * module, and while it is null every lookup returns its default.
     */
    private static List<Map<String,String>>  mDataList = null;
    
    /**
     * Double-checked locking on the volatile field lets only one instance be built, even when
     * several threads make the first call at once. The context passed on any later call is
     * ignored.
     */
    public static SysConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized(SysConfig.class){
                if (mInstance == null) {
                     mInstance = new SysConfig(context);
                }
            }
        }
        return mInstance;
    }
    
    private SysConfig(Context context) {
        // A null context is accepted, and the config is still loaded because loading only reads a
        // fixed file path.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        loadConfigs();
    }
    
    private static void loadConfigs(){
        long time = System.currentTimeMillis();
        //1.load config file
        //only load once
        if( null == mDataList || mDataList.size() <= 0 ){
            // This runs only when no earlier load left a non-empty list, so building a second
            // instance does not read the file again.
            String ctx = file2String(CONFIG_SYSTEM_FILE_PATH);
            List<Map<String,String>>  tmpList =  parseConfig(ctx);
            // A missing, unreadable or module-less file leaves mDataList unchanged and only logs
            // an error.
            if( null != tmpList &&  tmpList.size() > 0 ){
                mDataList = tmpList;
            } else {
                LogUtils.e(" read file " + CONFIG_FILE_NAME + " error!!!" );
            }
        }
        time = System.currentTimeMillis() - time;
        // Logs the elapsed milliseconds and the calling process id taken from Binder.
        LogUtils.d("loadconfig time: " + time + ", VERSION: , pid: " + Binder.getCallingPid());
    }
    
    // read file
    private static String file2String(String fileStr) {
        // Each line is trimmed, and empty lines and whole-line comments are dropped. An inline
        // comment is cut off, and what remains is appended with no separator, so "a=1 # x"
        // followed by "b=2" becomes "a=1 b=2".
        BufferedReader reader = null;
        String laststr = null;
        StringBuilder sb = null;
        try {
            reader = new BufferedReader(new FileReader(new File(fileStr)));
            String tempString = null;
            // sb is created only after the file opens, so a missing file returns null, while an
            // IOException during reading still returns the lines appended so far.
            sb = new StringBuilder(1000);
            while ((tempString = reader.readLine()) != null) {
                tempString = tempString.trim();
                if (tempString.length() != 0
                        && ( !tempString.startsWith(CFG_SUPPORT_COMMENTS_1) ) //not comments
                        && ( !tempString.startsWith(CFG_SUPPORT_COMMENTS_2) ) //not comments
                        && ( !tempString.startsWith(CFG_SUPPORT_COMMENTS_3) ) //not comments
                        ) {
                    String s = null;
                    // Only one marker is used per line, checked in the order #, ; and then //, and
                    // the line is cut at its first occurrence; for example, "a;b#c" is cut at #
                    // and keeps "a;b".
                    if( tempString.contains(CFG_SUPPORT_COMMENTS_1) ){ // #
                        s = CFG_SUPPORT_COMMENTS_1;
                    } else if( tempString.contains(CFG_SUPPORT_COMMENTS_2) ){ // ;
                        s = CFG_SUPPORT_COMMENTS_2;
                    } else if ( tempString.contains(CFG_SUPPORT_COMMENTS_3) ) { // //
                        s = CFG_SUPPORT_COMMENTS_3;
                    } else {
                        //it has no comments
                        sb.append(tempString);
                        continue;
                    }
                    if( null != s ){
                        // None of the three markers is a regex metacharacter, so split treats them
                        // literally. list[0] is non-empty because lines that start with a marker
                        // were already excluded.
                        String[] list = tempString.split(s);
                        if( null != list && list.length > 0 ){
                            sb.append(list[0]);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            laststr = null;
        } catch (IOException e) {
            e.printStackTrace();
            laststr = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    laststr = null;
                }
            }
        }
        if( null != sb ){
            laststr = sb.toString();
        }
        return laststr;
    }
    
    // parse string
    private static List<Map<String,String>> parseConfig( String src ){
        // Returns null for null or empty input, or when no chunk forms a valid module; otherwise
        // it returns one map per module, in file order.
        List<Map<String,String>> tmplist = null;
        if( null == src || src.length() <= 0 ){
            return tmplist;
        }
        // The split is on the literal word "module" wherever it appears. For example,
        // module(radio){"freq=87.5""band=FM"} gives "" and (radio){"freq=87.5""band=FM"}, and the
        // empty first piece is then discarded.
        String[] lists = src.split(CFG_SUPPORT_MODULE_TAG);
        if( null != lists  ){
            for (String str : lists) {
                if( str == null ){
                    continue;
                }
                // Text before the first "module", and any chunk where "module" is not directly
                // followed by "(", is discarded.
                if( !str.startsWith("(") || !str.contains(")") ){
                    continue;
                }
                str = str.replaceFirst("\\(", "");
                // sublists[0] is the module name, and every later piece, including any created by
                // a ")" inside the body, is scanned for parameters. A module with nothing after
                // ")" gives len 1 and is dropped.
                String[] sublists = str.split("\\)");
                if( null == sublists ){
                    continue;
                }
                int len = sublists.length;
                if( len <= 1 ){
                    continue;
                }
                //module name
                String modulenanme = sublists[0];
                if( null == modulenanme ){
                    continue;
                } else {
                    modulenanme = modulenanme.trim();
                }
                if( modulenanme.endsWith(CFG_SUPPORT_MODULE_COMMENTS) ){ // support comments
                    continue;
                }
                if( null == tmplist ){
                    tmplist = new ArrayList<Map<String,String>>();
                }
                Map<String,String> map = new LinkedHashMap<String,String>();
                //add module
                map.put(CFG_SUPPORT_MODULE_TAG, modulenanme);
                //add other params
                for (int i = 1; i < len; i++) {
                    // The regex matches one or two double quotes, so {"freq=87.5""band=FM"} splits
                    // into "{", "freq=87.5", "band=FM" and "}".
                    String[] strs = sublists[ i ].split("[\"\"]{1,2}");//split on double quotation marks
                    if( null != strs ){
                        for (String substring : strs ) {
                            if( null != substring ){
                                substring = substring.trim();
                                if( substring.equals("{") || substring.equals("}") || substring.equals("{}") ){
                                    continue;
                                }
                                // "freq=87.5" gives key freq with value 87.5. A bare "flag" maps
                                // flag to itself, and so does "flag=", because split drops the
                                // trailing empty part. A piece with two "=", such as "a=b=c", is
                                // ignored because neither branch sets param.
                                String[] sublist2 = substring.split("=");
                               if( null != sublist2 ){
                                   String param = null;
                                   String vall = null;
                                   int sublen = sublist2.length;
                                   if( sublen == 1 ){
                                       param = sublist2[0];
                                       if( null == param || param.length() <= 0 ){
                                           continue;
                                       } else {
                                           param = param.trim();
                                           vall = param;
                                       }
                                   } else if ( sublen == 2 ){
                                       param = sublist2[0];
                                       if( null == param || param.length() <= 0 ){
                                           continue;
                                       } else {
                                           param = param.trim();
                                       }
                                       vall = sublist2[1];
                                       if( null == vall  ){
                                           continue;
                                       } else {
                                           vall = vall.trim();
                                       }
                                   }
                                   if( null != param && null != vall ){
                                       // If a key repeats within a module, the first value is
                                       // kept.
                                       if( !map.containsKey(param) ){
                                           map.put( param, vall );
                                       }
                                   }
                            }
                         }
                     }
                     }
                }
                // A module whose body yields no parameters is still added, holding only its
                // "module" entry.
                tmplist.add(map);
            }
        }
        return tmplist;
    }
    
    /**
     * The check uses containsValue, so a map counts if its module name or any of its parameter
     * values equals modulename.
     */
    public boolean containsModule(String modulename){
         if( null != mDataList ){
             for (Map<String, String> map : mDataList) {
                 if( map.containsValue(modulename) ){
                     return true;
                 }
             }
         }
         return false;
    }
    
    public boolean containsKey(String modulename, String paramname ){
        if( null != mDataList ){
            for (Map<String, String> map : mDataList) {
                if( map.get(CFG_SUPPORT_MODULE_TAG).equals(modulename) ){
                    // Only the first matching map is checked, even if a later map with the same
                    // name holds the parameter.
                    return map.containsKey(paramname);
                }
            }
        }
        return false;
    }
    
    public String getValue(String modulename, String paramname, String defvalue){
        String str = null;
        if( null != mDataList ){
            // The loop does not stop at a match, so str comes from the last matching map; if that
            // map lacks the parameter, str is null and defvalue is returned.
            for (Map<String, String> map : mDataList) {
                if( map.get(CFG_SUPPORT_MODULE_TAG).equals(modulename) ){
                    str = map.get(paramname);
                }
            }
       }
        if( null != str ){
            defvalue = str;
        }
        return defvalue;
    }
    
    public String getValue(String modulename, String paramname ){
        return getValue(modulename, paramname, null);
    }
    
    public int getIntValue(String modulename, String paramname ){
        // Integer.MAX_VALUE is the default when the caller gives none.
        return getIntValue(modulename, paramname,Integer.MAX_VALUE);
    }
    
    public int getIntValue(String modulename, String paramname, int defvalue ){
        int intvalue = defvalue;
        if( null != mDataList ){
            for (Map<String, String> map : mDataList) {
                // The loop stops at the first matching map whose value Utils.parseInt accepts. If
                // parseInt throws, the error is logged and later matching maps are tried, and
                // defvalue is kept if none succeeds.
                if( map.get(CFG_SUPPORT_MODULE_TAG).equals(modulename) ){
                    try{
                        intvalue = Utils.parseInt(map.get(paramname));
                        break;
                    }catch(Exception e ){
                        LogUtils.e("get config value error,error info:"+e.getLocalizedMessage());
                    }
                }
            }
       }
         return intvalue;
    }
    
    /**
     * spit is a regular expression passed to String.split, and defaultlist is returned only when
     * the parameter is absent.
     */
    public String[] getStringArrayValue(String modulename, String paramname,String spit,String[] defaultlist ){
        String str = getValue(modulename, paramname);
        if( null != str ){
            String[] tmplist = str.split(spit);
            if( null != tmplist ){
                defaultlist = tmplist;
            }
        }
        return  defaultlist;
    }
    
    public String[] getStringArrayValue(String modulename, String paramname,String spit){
        return  getStringArrayValue(modulename, paramname, spit,null);
    }
    
    /**
     * The value is split by spit1, then each element by spit2; for example, "a:1,b:2" with "," and
     * ":" gives {{"a","1"},{"b","2"}}. The method returns null when the parameter is absent.
     */
    public String[][] getStringArray2Value(String modulename, String paramname,String spit1,String spit2){
        String[][] listlist = null;
        String[] list = getStringArrayValue(modulename, paramname, spit1);
        if( null != list && list.length > 0 ){
            listlist = new String[list.length][];
            for (int i = 0; i < list.length; i++) {
                String tmpvalue = list[i];
                if( null != tmpvalue ){
                    String[] tmplist = tmpvalue.split(spit2);
                    // An element that does not split into exactly two parts leaves a null row at
                    // its index, so callers must check each row.
                    if( null != tmplist && tmplist.length == 2 ){
                        listlist[i] = new String[ tmplist.length ];
                        listlist[i][0] = tmplist[0];
                        listlist[i][1] = tmplist[1];
                    }
                }
            }
        }
        return listlist;
    }
    
    public int[] getIntArrayValue(String modulename, String paramname,String spit){
        // str is null when the parameter is missing, and that case is passed on to Utils as is;
        // the same holds for the float and byte variants below.
        String str = getValue(modulename, paramname);
        return Utils.getIntArrayValue(str, spit);
    }
    
    public float[] getFloatArrayValue(String modulename, String paramname,String spit){
        String str = getValue(modulename, paramname);
        return Utils.getFloatArrayValue(str, spit);
    }
    
    public byte[] getByteArrayValue(String modulename, String paramname,String spit){
        String str = getValue(modulename, paramname);
        return Utils.getByteArrayValue(str, spit);
    }

}
