/*
 * A skin id with its state on the cluster, one entry of the query-all-skins answer. State codes
 * are SkinConstant.SkinState's.
 */
package com.wm.msdclientsdk.Skin.bean;

public class SkinStateBean {
    private final String skinId;
    private final int state;

    public SkinStateBean(String skinId, int state) {
        this.skinId = skinId;
        this.state = state;
    }

    public String getSkinId() {
        return skinId;
    }

    public int getState() {
        return state;
    }
}
