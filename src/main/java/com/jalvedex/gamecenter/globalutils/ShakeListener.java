package com.jalvedex.gamecenter.globalutils;

/**
 * 摇动手机执行的接口定义
 */
public interface ShakeListener {
	/**
	 * 执行的动作
	 */
	public abstract void onShake();
}
