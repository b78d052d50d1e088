/*
 * Rebuilds AllApkInfo objects from a Parcel by reading each field in a fixed order, and makes
 * typed AllApkInfo arrays.
 */
package com.jalvedex.gamecenter.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AllApkInfoCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new AllApkInfo[size];
	}

	/**
	 * Reads must follow exactly the order and types in which the fields were written; if one field
	 * is out of place, every later value is misread.
	 */
	@Override
	public final Object createFromParcel(Parcel source) {
		AllApkInfo globalapkinfo = new AllApkInfo();
		globalapkinfo.packageName = source.readString();
		globalapkinfo.appName = source.readString();
		globalapkinfo.versionName = source.readString();
		globalapkinfo.filePath = source.readString();
		globalapkinfo.sortKey = source.readString();
		globalapkinfo.versionCode = source.readInt();
		globalapkinfo.minSdkVersion = source.readInt();
		globalapkinfo.installLocation = source.readInt();
		// The flag is true when the byte read is 0; any other byte gives false.
		globalapkinfo.installed = source.readByte() == 0;
		globalapkinfo.fileSize = source.readLong();
		globalapkinfo.lastModified = source.readLong();
		globalapkinfo.state = source.readInt();
		globalapkinfo.signature = source.readString();
		globalapkinfo.md5 = source.readString();
		return globalapkinfo;
	}
}
