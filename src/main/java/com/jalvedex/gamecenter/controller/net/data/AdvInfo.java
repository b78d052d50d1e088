/*
 * Plain data holder for one banner entry; type decides which of linkUrl, softwareId or topicId a
 * tap uses.
 */
package com.jalvedex.gamecenter.controller.net.data;

/**
 * One slide of the home banner (advert/main-slides).
 */
public class AdvInfo {

	public byte type;					//NavigationType: 1 = open linkUrl, 2 = app softwareId, 3 = topic topicId
	public String title;				//Title
	public String badgeUrl;				//IconUri
	public String imageUrl;				//ImageUri
	public String subtitle;				//Slogan
	public String linkUrl;				//Href
	public long softwareId;				//AppId
	public int topicId;					//PageId

}
