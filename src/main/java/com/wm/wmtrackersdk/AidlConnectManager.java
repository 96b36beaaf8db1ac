/*
 * Keeps a binding to a tracking service in another package and forwards event records and flush
 * requests to it through a binder interface. attemptToBindService starts an asynchronous bind, and
 * the connection callback later stores the remote interface and sets the bound flag. Sends made
 * before that callback are skipped without error. After a disconnect, or a send that hits a dead
 * binder, the flag is cleared and a new bind is issued. In the disconnect case the new bind comes
 * after a five-second wait.
 */
package com.wm.wmtrackersdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.util.Log;

import com.wm.trackservice.EventModel;
import com.wm.trackservice.TrackerReceiver;

public class AidlConnectManager {

    private TrackerReceiver trackerReceiver = null;


    /**
     * Stops a second bind from starting while one is active; it is set only when the service
     * connects.
     */
    private boolean mBound = false;

    private Context context = null;

    protected AidlConnectManager(Context context) {
        this.context = context;
    }

    protected void attemptToBindService() {
        if (!mBound && context != null) {
            Intent intent = new Intent();
            intent.setAction("com.wm.tracker.WmTrackerService");
            intent.setPackage("com.wm.tracker");
            // BIND_AUTO_CREATE lets the bind start the service if it is not already running.
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("wmTracker", "service connected");

            trackerReceiver = TrackerReceiver.Stub.asInterface(service);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("wmTracker", "service disconnected");

            mBound = false;
            exit(true);
        }
    };

    protected void clientSendMessage(EventModel eventModel){

        try {
            if (trackerReceiver != null){
                if (eventModel != null) {
                    trackerReceiver.clientSendMessage(eventModel);
                    Log.d("wmTracker","埋点内容为 " + eventModel.toString());
                }
            }
        }catch (Exception e){
            // A dead binder clears the flag so that the rebind is actually issued; the failed
            // event is not re-sent, and other exceptions are only printed.
            if (e instanceof DeadObjectException){
                mBound = false;
                attemptToBindService();
            }
            e.printStackTrace();
        }
    }

    protected void flush(){
        try {
            if (trackerReceiver != null){
                trackerReceiver.flush();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void exit(boolean reBind){

        if (context != null && mServiceConnection != null) {
            if (reBind) {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // An interrupt ends the wait early, but the rebind still runs.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        mBound = false;
                        attemptToBindService();
                    }
                }.start();
            }else {
                context.unbindService(mServiceConnection);
            }
        }
    }
}
