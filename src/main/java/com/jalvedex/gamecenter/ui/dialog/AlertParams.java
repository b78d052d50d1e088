/*
 * Holds the settings AlertDialogCustom reads while building its views; a resource id of -1 means
 * unset.
 */
package com.jalvedex.gamecenter.ui.dialog;

public final class AlertParams {

	public boolean cancelable = false;

	/** 对话框内容 */
	public int messageResId = -1;
	public String message = "";

	public int imageResId = -1; // titlebar栏图片

	/** 对话框当前的自定义的布局 */
	public int customLayoutId = -1;

	/** 对话框标题 */
	public int titleResId = -1;
	public String title = "";

	/** 是否显示标题 */
	public boolean showTitle = true;

	/** 对话框主题* */
	public int theme = 0;

	/** [0] = 按钮文字资源ID, [1] = 按钮背景资源ID */
	public int[] positiveButton = new int[] { -1, -1 };
	/**
	 * Same layout as positiveButton: the text resource id, then the background resource id.
	 */
	public int[] negativeButton = new int[] { -1, -1 };

}
