/*
 * Holds what is known about one installed package, both for display and for parcelling. Only the
 * fields from packageName through md5 are written to a Parcel, so the display fields below them do
 * not survive a trip through one.
 */
package com.jalvedex.gamecenter.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed package as seen by InstalledAppCache. Parcelled in AllApkInfoCreator's order.
 */
public class AllApkInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AllApkInfoCreator();

	public String packageName;
	public String appName;
	public String versionName;
	public String filePath;				//the apk (sourceDir)
	public String sortKey;
	public int versionCode;
	public int minSdkVersion;
	public int installLocation;
	public boolean installed;
	public long fileSize;
	public long lastModified;
	public int state;
	public String signature;
	public String md5;

	/**
	 * writeToParcel never writes the fields from here down, so after parcelling they come back at
	 * their defaults.
	 */
	public String label;
	public Drawable icon;
	public int iconRes;
	public int flags;
	public boolean userApp;
	public boolean fromCenter;
	public long size;					//code + data size
	public int serverSize;
	public String serverPackageName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format; the reading side must take the same fields in the
		// same order.
		dest.writeString(packageName);
		dest.writeString(appName);
		dest.writeString(versionName);
		dest.writeString(filePath);
		dest.writeString(sortKey);
		dest.writeInt(versionCode);
		dest.writeInt(minSdkVersion);
		dest.writeInt(installLocation);
		dest.writeByte((byte) (installed ? 0 : 1));
		dest.writeLong(fileSize);
		dest.writeLong(lastModified);
		dest.writeInt(state);
		dest.writeString(signature);
		dest.writeString(md5);
	}

}
