/*
 * Plain holder of five public strings that describe one app, with no logic.
 */
package com.jalvedex.gamecenter.controller.net.data;

public final class AppDescriptor {

	public String title;
	public String subtitle;
	public String description;
	public String banner;
	public String icon;
	
}
