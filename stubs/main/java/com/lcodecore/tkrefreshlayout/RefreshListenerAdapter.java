/*
 * Stands in for com.lcodecore:tkrefreshlayout's RefreshListenerAdapter (the library is not served
 * where this project's build can reach it). Callbacks of a TwinklingRefreshLayout, all empty so a
 * listener overrides only the ones it needs. fraction is the pull distance divided by the
 * layout's header height: it grows while the user pulls and falls back to 0 while releasing.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }
}
