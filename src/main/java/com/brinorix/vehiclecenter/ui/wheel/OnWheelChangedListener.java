package com.brinorix.vehiclecenter.ui.wheel;

/**
 * 滚轮的选中监听
 */
public interface OnWheelChangedListener {
	/**
	 * 改变事件
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
