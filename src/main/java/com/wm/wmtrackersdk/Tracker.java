/*
 * Provides a static entry point for event tracking. init builds one instance, whose constructor
 * creates the connection manager and starts binding. track, flush and exit each run their call to
 * that manager on a new background thread. Calls made before init find no manager and do nothing
 * beyond a log line, and events sent before the bind completes are dropped by the manager.
 */
package com.wm.wmtrackersdk;

import android.content.Context;
import android.util.Log;

import com.wm.trackservice.EventModel;

public class Tracker {

    public final static String version = "1.5.3";

    private static Tracker instance = null;
    /**
     * Static so that the static methods can reach it; it is assigned by the constructor during
     * init.
     */
    private static AidlConnectManager aidlConnectManager = null;

    private Tracker(Context context) {
        aidlConnectManager = new AidlConnectManager(context);
        aidlConnectManager.attemptToBindService();
    }

    /**
     * Only the first call creates the instance; contexts passed on later calls are ignored.
     */
    public static void init(Context context){

        if (instance == null){

            synchronized (Tracker.class){

                if (instance == null){
                    instance = new Tracker(context);
                }
            }
        }
    }

    public static void track(final EventModel eventModel){

        if (eventModel != null) {
            // Each event gets its own thread, so events sent close together may reach the service
            // in any order.
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (aidlConnectManager != null) {
                            aidlConnectManager.clientSendMessage(eventModel);
                        } else {
                            Log.d("wmTracker", "json == null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public static void flush(){

        new Thread(){
            @Override
            public void run() {

                try {
                    if (aidlConnectManager != null){
                        aidlConnectManager.flush();
                    }

                    Log.d("track", "flush");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static void exit(){

        new Thread(){
            @Override
            public void run() {

                try {
                    if (aidlConnectManager != null){
                        aidlConnectManager.exit(false);
                    }

                    Log.d("track", "exit");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
