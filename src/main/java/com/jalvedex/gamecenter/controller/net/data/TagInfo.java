/*
 * A tag with its name, icon, app count and a raw, untyped list of further tags.
 */
package com.jalvedex.gamecenter.controller.net.data;

import java.util.ArrayList;

public final class TagInfo {

	public String name;					//标签名称
	public String iconUrl;				//图标下载地址
	public int count;					//此标签下应用的个数
	public ArrayList tags;

}
