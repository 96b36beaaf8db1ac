/*
 * The app's card on the instrument cluster: an ActiveCluster whose view shows the current call
 * (CarApp.getCallInfo) when the card is created and each time it is shown again. show() and
 * hide() ask the multi-display service to show or hide it.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.brinorix.vehiclecenter.base.CarApp;
import com.wm.msdclientsdk.Subwindowview.View.ActiveCluster;

public class AppActiveCluster extends ActiveCluster {

    private static final int WIDTH = 480;
    private static final int HEIGHT = 160;

    private TextView mCallView;

    public AppActiveCluster(Context context, int whichDisplay, int priority) {
        super(context, whichDisplay, priority);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCallView = new TextView(getParentContext());
        mCallView.setGravity(Gravity.CENTER);
        mCallView.setTextColor(Color.WHITE);
        mCallView.setBackgroundColor(Color.DKGRAY);
        mCallView.setTextSize(28);
        setContentView(mCallView);
        setWindowLayoutAttr(0, 0, WIDTH, HEIGHT);
        // BaseCluster's first show only marks the window visible and calls no onShow.
        showCall();
    }

    @Override
    protected void onShow() {
        super.onShow();
        showCall();
    }

    private void showCall() {
        Bundle call = CarApp.getInstance().getCallInfo();
        if (mCallView != null && call != null) {
            mCallView.setText(call.getString("number", ""));
        }
    }

    public void show() {
        applyShow();
    }

    public void hide() {
        applyHide();
    }
}
