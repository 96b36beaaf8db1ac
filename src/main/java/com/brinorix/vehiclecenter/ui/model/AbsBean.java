/*
 * Base of the timeline entries; the type is the view type TimeLineAdapter shows the entry with
 * (TimeLineAdapter.CHARGE or TimeLineAdapter.JOURNEY).
 */
package com.brinorix.vehiclecenter.ui.model;

public abstract class AbsBean {

    private int type;

    public AbsBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
