/*
 * Host stand-in for the head unit's multi-display service (com.wm.multidisplay/.server.
 * MultiDisplayService, AIDL ICSAidlInterface), the program that owns the instrument cluster, and
 * for the cluster's display itself (a second display). It keeps the registered clients and their
 * clusters, answers connection packets, heartbeats, cluster registrations and apply requests
 * (a show is refused while a cluster of higher priority is shown on the same display), keeps
 * every other message it is sent, and answers the skin requests from a skin folder a test or a try
 * gives (one sub-folder per skin, each with its config.xml). As a real display does, the cluster's
 * display shows the windows laid on it (ClusterWindows, robolectric.properties), so a window's
 * views are told when it is shown or hidden.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.wm.msdcomsdk.ICSAidlInterface;
import com.wm.msdcomsdk.ICSCallbackAidlInterface;
import com.wm.msdcomsdk.constant.CSMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiDisplayService extends ICSAidlInterface.Stub {

    public static final String PACKAGE = "com.wm.multidisplay";
    public static final String SERVICE = "com.wm.multidisplay.server.MultiDisplayService";
    /** The cluster's display: 1280x480 at mdpi. */
    public static final String CLUSTER_DISPLAY = "w1280dp-h480dp-mdpi";
    private static final String ALL = "com.wm.cluster_id.all";

    private static MultiDisplayService sInstance;

    /** One registered cluster window of a client. */
    public static class Cluster {
        public final String cid;
        public final int display;
        public final long priority;
        public boolean shown;

        Cluster(String cid, int display, long priority) {
            this.cid = cid;
            this.display = display;
            this.priority = priority;
        }
    }

    public final Map<String, ICSCallbackAidlInterface> clients = new LinkedHashMap<>();
    public final Map<String, Cluster> clusters = new LinkedHashMap<>();
    /** Every packet received, as "typeOrder:cmd" (parcels) or the JSON text, in arrival order. */
    public final List<String> received = new ArrayList<>();
    /** Messages for the cluster's ECU (target 1), as sent. */
    public final List<String> icuMessages = new ArrayList<>();
    public int subDispMode;
    public int clusterDisplayId;
    private File mSkinFolder;
    private String mCurrentSkin;

    public static MultiDisplayService install(Application app) {
        sInstance = new MultiDisplayService();
        ComponentName component = new ComponentName(PACKAGE, SERVICE);
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        Intent intent = new Intent(SERVICE).setClassName(PACKAGE, SERVICE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, sInstance);
        sInstance.clusterDisplayId = ShadowDisplayManager.addDisplay(CLUSTER_DISPLAY);
        return sInstance;
    }

    public static MultiDisplayService get() {
        return sInstance;
    }

    /** The folder the skins are read from, and the skin in use. */
    public synchronized void setSkinFolder(File folder, String currentSkin) {
        mSkinFolder = folder;
        mCurrentSkin = currentSkin;
    }

    @Override
    public synchronized void registerClientCallback(String CID, ICSCallbackAidlInterface callback) throws RemoteException {
        clients.put(CID, callback);
        callback.replyMsg(true);
    }

    @Override
    public synchronized void unRegisterClientCallback(String CID, ICSCallbackAidlInterface callback) {
        clients.remove(CID);
        clusters.values().removeIf(c -> c.cid.equals(CID));
    }

    @Override
    public int getSubDispMode() {
        return subDispMode;
    }

    @Override
    public synchronized void sendParcelMsg(int mode, String CID, CSMessage msg) throws RemoteException {
        received.add(msg.getTypeOrder() + ":" + msg.getCmd());
        ICSCallbackAidlInterface client = clients.get(CID);
        if (client == null || msg.getTypeOrder() == null) {
            return;
        }
        String clusterId = msg.getClusterID();
        switch (msg.getTypeOrder()) {
            case "init_conn":
            case "re_conn":
                client.replyMsg(true);
                break;
            case "heart_req":
                client.replyParcelMsg(reply(CID, null, "heart_alive", null, msg.getMsgId()));
                break;
            case "cluster_reg":
                boolean exists = clusters.containsKey(clusterId);
                if (!exists) {
                    clusters.put(clusterId, new Cluster(CID, msg.getDisplay(), msg.getPriority()));
                }
                client.replyParcelMsg(reply(CID, clusterId, exists ? "cluster_reg_exist" : "cluster_reg_successful",
                        null, msg.getMsgId()));
                break;
            case "apply":
                client.replyParcelMsg(reply(CID, clusterId, "authorization", apply(clusterId, msg.getCmd()), msg.getMsgId()));
                break;
        }
    }

    private String apply(String clusterId, String cmd) {
        Cluster cluster = clusters.get(clusterId);
        if (cluster == null) {
            return "reject:" + cmd;
        }
        switch (cmd) {
            case "show":
                for (Cluster other : clusters.values()) {
                    if (other != cluster && other.shown && other.display == cluster.display && other.priority > cluster.priority) {
                        return "reject:show";
                    }
                }
                cluster.shown = true;
                break;
            case "hide":
                cluster.shown = false;
                break;
            case "destroy":
                clusters.remove(clusterId);
                break;
        }
        return cmd;
    }

    private static CSMessage reply(String cid, String clusterId, String typeOrder, String cmd, int msgId) {
        CSMessage reply = new CSMessage();
        reply.setCID(cid);
        reply.setClusterID(clusterId == null ? "" : clusterId);
        reply.setTypeOrder(typeOrder);
        reply.setCmd(cmd == null ? "" : cmd);
        reply.setMsgId(msgId);
        return reply;
    }

    @Override
    public synchronized void sendJsonMsg(int mode, String CID, String clusterId, String json) throws RemoteException {
        received.add(json);
        if (mode == 1) {
            icuMessages.add(json);
            return;
        }
        ICSCallbackAidlInterface client = clients.get(CID);
        try {
            JSONObject request = new JSONObject(json);
            if (client == null || !"com.wm.app_cid.skin".equals(request.optString("gid"))) {
                return;
            }
            String ctl = request.optString("ctlcode");
            String skinId = request.optString("skinId");
            JSONObject answer = new JSONObject().put("ctlcode", ctl).put("skinId", skinId);
            switch (ctl) {
                case "SkinQuery":
                    if (mSkinFolder == null) {
                        answer.put("data", 0);
                    } else if (request.optInt("data") == 2) {
                        answer.put("data", 2).put("skinId", mCurrentSkin).put("reply", 0);
                    } else {
                        JSONArray list = new JSONArray();
                        File[] skins = mSkinFolder.listFiles(File::isDirectory);
                        for (File skin : skins == null ? new File[0] : skins) {
                            int state = skin.getName().equals(mCurrentSkin) ? 0 : new File(skin, "config.xml").isFile() ? 1 : 4;
                            list.put(new JSONObject().put("skinId", skin.getName()).put("state", state));
                        }
                        answer.put("data", 1).put("skinlist", list);
                    }
                    break;
                case "SkinChangeReq":
                    if (mSkinFolder == null || !new File(new File(mSkinFolder, skinId), "config.xml").isFile()) {
                        answer.put("data", 0).put("reply", 3);
                        break;
                    }
                    client.replyJsonMsg(ALL, new JSONObject().put("ctlcode", ctl).put("skinId", skinId).put("data", 1).toString());
                    mCurrentSkin = skinId;
                    for (Map.Entry<String, ICSCallbackAidlInterface> each : clients.entrySet()) {
                        CSMessage skin = reply(each.getKey(), ALL, "from_server", null, 0);
                        Bundle data = new Bundle();
                        data.putString("SkinId", skinId);
                        data.putString("path", mSkinFolder.getAbsolutePath());
                        skin.setDataRaw(data);
                        each.getValue().replyParcelMsg(skin);
                    }
                    answer.put("data", 2);
                    break;
                default:
                    return; // not answered: the caller's time-out tells
            }
            client.replyJsonMsg(ALL, answer.toString());
        } catch (JSONException e) {
            // not JSON: only kept
        }
    }

    /** Windows laid on the cluster's display are marked visible there, as the display shows them. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class ClusterWindows extends ShadowWindowManagerImpl {

        private static final String VISIBLE = "robolectric.areWindowsMarkedVisible";

        @RealObject
        private WindowManager mWindowManager;

        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            boolean cluster = sInstance != null
                    && mWindowManager.getDefaultDisplay().getDisplayId() == sInstance.clusterDisplayId;
            // Unlike the real WindowManagerImpl, whose windows are shown by the system's window
            // manager, this shadow marks a window visible only when the window manager belongs to
            // the cluster's display. It sets the flag just for this one addView call, and the
            // finally block clears it even if adding fails, so windows added to any other display
            // keep Robolectric's default.
            if (cluster) {
                System.setProperty(VISIBLE, "true");
            }
            try {
                super.addView(view, params);
            } finally {
                System.clearProperty(VISIBLE);
            }
        }
    }
}
