/*
 * Wraps one unit of client work chosen by the device code: sending a CSMessage or a string message
 * through ClientMachine, registering a cluster, scanning the cluster registration table, or
 * purging queued tasks by label. The scan and the purge run on an executor thread and feed back
 * into MsgQueue. The scan queues new registration tasks, and the purge blacklists a label and
 * removes its pending tasks.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

import com.wm.msdclientsdk.RemoteComs.Client.MS.ClientMachine;
import com.wm.msdcomsdk.constant.CSMessage;

import java.util.Iterator;
import java.util.Map;

public class MsgTask extends BasicTask {

    private String msg_str;
    private CSMessage msg_cs = new CSMessage();
    private int target;
    private String id;
    private int device = 0;//0 for CSMessage, 1 for string message, 2 for RegCluster, 3 for cluster check, 4 for removing tasks by label

    public MsgTask(int target, CSMessage msg) {
        this.target = target;
        msg_cs = msg;
    }

    public MsgTask(int target, String id, String msg) {
        this.device = 1;
        this.target = target;
        this.id = id;
        this.msg_str = msg;
    }

    /**
     * Used for codes 3 and 4; target and both messages stay unset.
     */
    public MsgTask(int device) {
        this.device = device;
    }

    /**
     * Registration task; the cluster id travels in msg_str.
     */
    public MsgTask(String ClusterID) {
        this.device = 2;
        this.msg_str = ClusterID;
    }

    @Override
    public void run() {
        super.run();
        switch (device) {
            case 0:
                ClientMachine.getInstance().sendMessage(target, msg_cs);
                break;
            case 1:
                ClientMachine.getInstance().sendMessage(target, id, msg_str);
                break;
            case 2:
                ClientMachine.getInstance().regCluster(msg_str, false);
                break;
            case 3://为注册表中值为0的cluster逐个添加注册任务
                // The table is locked while its entries are walked. Each queued task takes the
                // cluster id as its label, so a later purge by that id can drop it.
                synchronized (ClientMachine.getInstance().getClusterRegTable()) {
                    for (Map.Entry<String, Integer> cluster : ClientMachine.getInstance().getClusterRegTable().entrySet()) {
                        if (cluster.getValue() == 0) {
                            MsgTask msgTask = new MsgTask(cluster.getKey());
                            msgTask.setPriority(Priority.EMERGENT);
                            msgTask.setLabel(cluster.getKey());
                            MsgQueue.getInstance().add(msgTask);
                        }
                    }

                }
                break;
            case 4:
                // The purge acts only when this task itself has IMMEDIATELY priority; at any other
                // priority code 4 does nothing.
                if (this.getPriority() == Priority.IMMEDIATELY) {
                    // The label is blacklisted before removal, so add refuses new copies for ten
                    // seconds while pending ones are cleared.
                    MsgQueue.getInstance().addBlackFilter(this.getLabel());
                    synchronized (MsgQueue.getInstance().getTaskList()) {
                        for (Iterator<ITask> task = MsgQueue.getInstance().getTaskList().iterator(); task.hasNext(); ) {
                            ITask tk = task.next();
                            // This also matches this task's own list entry. Each match is removed
                            // from both queue and list, and the iterator is used so the list is
                            // not changed under the loop.
                            if (tk.getLabel().equals(this.getLabel())) {
                                MsgQueue.getInstance().remove(tk);
                                task.remove();
                            }
                        }
                    }
                }
                break;
        }
    }


}
