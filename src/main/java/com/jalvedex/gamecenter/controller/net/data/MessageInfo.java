/*
 * Carries one pushed message as two strings and a long time value.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class MessageInfo {

	public String title;	//通知栏提示信息
	public String content;	//推送信息内容（用户看到）
	public long time;		//推送时间
	
}
