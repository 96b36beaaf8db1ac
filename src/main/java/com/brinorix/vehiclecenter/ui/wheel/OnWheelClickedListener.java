/*
 * Callback for a tapped wheel item, receiving the wheel and that item's index.
 */
package com.brinorix.vehiclecenter.ui.wheel;

/**
 * The clicked listener. Interface for listening wheel item clicks
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
