/*
 * Base of the app's fragments. initData runs once, after the subclass has bound its views in
 * onCreateView and onViewCreated.
 */
package com.brinorix.vehiclecenter.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean mDataInitialized;

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mDataInitialized) {
            mDataInitialized = true;
            initData();
        }
    }
}
