/*
 * Builds Comment objects from a Parcel through Comment's Parcel constructor, and makes typed
 * Comment arrays whose entries are null.
 */
package com.jalvedex.gamecenter.controller.net.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new Comment[size];
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Comment(source);
	}
	
}
