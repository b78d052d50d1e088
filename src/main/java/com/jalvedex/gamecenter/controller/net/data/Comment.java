/*
 * Carries one user comment on an app as six public fields and flattens them into a Parcel so it
 * can travel between screens; the Parcel constructor reads back what writeToParcel wrote.
 */
package com.jalvedex.gamecenter.controller.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user comment on an app; passed between screens as a Parcelable.
 */
public class Comment implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CommentCreator();

	public String subject;				//Subject
	public String content;				//Content
	public String userName;				//Author
	public String avatar;				//Avatar
	public String timeCreated;			//TimeCreated, "yyyy-MM-dd HH:mm"
	public byte rating;					//Rating 0..100 (stars * 20)

	public Comment() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, since a Parcel stores no
	 * field names; reordering either side shifts every later value.
	 */
	Comment(Parcel source) {
		subject = source.readString();
		content = source.readString();
		userName = source.readString();
		avatar = source.readString();
		timeCreated = source.readString();
		rating = source.readByte();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject);
		dest.writeString(content);
		dest.writeString(userName);
		dest.writeString(avatar);
		dest.writeString(timeCreated);
		dest.writeByte(rating);
	}

}
