/*
 * Lazily created singleton that holds the current server registration, cluster registration and
 * heartbeat runnables, at most one of each, and starts each on a new plain Thread. Before starting
 * a new runnable, each run method clears the alive flag of the previous one of that kind and then
 * replaces it. The old thread exits at its next flag check, while the new thread starts at once.
 * The close methods only clear the flag; they neither join nor interrupt the thread.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS;

import com.wm.msdcomsdk.ICSAidlInterface;

/**
 * ClientTaskManager,统一线程退出方法，控制该类中的线程取消
 */

public class ClientTaskManager {
    private static ClientTaskManager instance = null;
    private Runnable_RegServer regServer = null;
    private Runnable_RegCluster regCluster = null;
    private Runnable_HeartBeat heartBeat = null;

    public static ClientTaskManager getInstance() {

        if (instance == null) {
            synchronized (ClientTaskManager.class) {
                if (instance == null)

                    instance = new ClientTaskManager();
            }

        }

        return instance;
    }

    /**
     * 心跳线程运行
     *
     * @param remoteServer 远程服务接口
     */
    public void heartbeatThreadRun(ICSAidlInterface remoteServer) {
        if (heartBeat == null) {
            heartBeat = new Runnable_HeartBeat(remoteServer);
        } else {
            // This loop ends after one pass, because setAlive(false) makes getAlive() false. It
            // does not wait for the old thread to finish.
            while (heartBeat.getAlive()) {
                heartBeat.setAlive(false);
            }
            heartBeat = new Runnable_HeartBeat(remoteServer);
        }
        new Thread(heartBeat).start();

    }

    /**
     * 心跳线程手动关闭
     */
    public void heartbeatThreadClose() {
        if (heartBeat != null) {
            heartBeat.setAlive(false);
        }
    }

    /**
     * 注册Cluster线程运行
     */
    public void regClusterThreadRun() {
        if (regCluster == null) {
            regCluster = new Runnable_RegCluster();
        } else {
            while (regCluster.getAlive()) {
                regCluster.setAlive(false);
            }
            regCluster = new Runnable_RegCluster();
        }
        new Thread(regCluster).start();


    }

    /**
     * 注册cluster线程手动关闭
     */
    public void regClusterThreadClose() {
        if (regCluster != null) {
            regCluster.setAlive(false);
        }
    }

    /**
     * 注册Server线程运行
     */
    public void regServerThreadRun() {
        if (regServer == null) {
            regServer = new Runnable_RegServer();
        } else {
            while (regServer.getAlive()) {
                regServer.setAlive(false);
            }
            regServer = new Runnable_RegServer();
        }
        new Thread(regServer).start();

    }

    /**
     * 注册Server线程手动关闭
     */
    public void regServerThreadClose() {
        if (regServer != null) {
            regServer.setAlive(false);
        }
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        regServerThreadClose();
        regClusterThreadClose();
        heartbeatThreadClose();
        // With the instance dropped, the next getInstance() builds a new manager that holds no
        // references to the stopped runnables.
        if (instance != null) {
            instance = null;
        }
    }
}
