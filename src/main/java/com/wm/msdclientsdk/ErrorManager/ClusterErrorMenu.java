/*
 * Mutable holder for one error report: a numeric code, a reason text and the name of the operation
 * that was rejected. Any field the chosen constructor does not set stays 0 or null until its
 * setter is called.
 */
package com.wm.msdclientsdk.ErrorManager;

public class ClusterErrorMenu {





    /**
     * Leaves msgId at 0 and both reason and rejectOp null.
     */
    public ClusterErrorMenu() {
    }

    /**
     * 无调用源报错信息构造函数
     *
     * @param reason 错误原因
     */
    public ClusterErrorMenu(String reason) {
        this.reason = reason;
    }

    public ClusterErrorMenu(int msgId, String reason) {
        this.msgId = msgId;
        this.reason = reason;
    }

    public ClusterErrorMenu(int msgId, String reason, String rejectOp) {
        this.msgId = msgId;
        this.reason = reason;
        this.rejectOp = rejectOp;
    }

    /**
     * 返回错误代码
     */
    private int msgId;

    /**
     * 返回错误原因
     */
    private String reason;

    /**
     * 返回出错的执行方法
     */
    private String rejectOp;

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRejectOp(String rejectOp) {
        this.rejectOp = rejectOp;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getReason() {
        return reason;
    }

    public String getRejectOp() {
        return rejectOp;
    }
}
