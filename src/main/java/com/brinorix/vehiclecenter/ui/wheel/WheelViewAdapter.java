/*
 * Supplies a wheel with its item count, the item views and an empty-item view, which can all reuse
 * a convertView.
 */
package com.brinorix.vehiclecenter.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取item的个数
     */
    int getItemsCount();

    /**
     * 获取view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets the view for an empty item
     *
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Lets observers subscribe to changes in the adapter's data; each registration has a matching
     * unregister call below.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
