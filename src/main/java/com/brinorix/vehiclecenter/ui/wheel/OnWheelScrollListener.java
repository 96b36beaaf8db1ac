package com.brinorix.vehiclecenter.ui.wheel;

/**
 * 滚轮的滚动监听
 */
public interface OnWheelScrollListener {
	/**
	 * 开始滚动
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 结束滚动
	 */
	void onScrollingFinished(WheelView wheel);
}
