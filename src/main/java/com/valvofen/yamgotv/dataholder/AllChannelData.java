/*
 * Carries one channel's listing data as twelve strings and lets Android pass it between components
 * through a Parcel. The two field constructors fill different subsets of the fields. The first
 * sets category but leaves channelSlideThumbnail null, and the second sets channelSlideThumbnail
 * but leaves category null. writeToParcel and the Parcel constructor handle the same twelve fields
 * in the same order, and that shared order is all that ties them together. CREATOR is the entry
 * point Android uses to rebuild objects from a Parcel.
 */
package com.valvofen.yamgotv.dataholder;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class AllChannelData implements Parcelable
{
	/**
	 * Fields are package-private with no setters, so code in this package can reach them directly,
	 * while code outside it only reads them through the getters.
	 */
	String category;
	String channelId;
	String channelDescription;
	String channelStrapLine;
	String channelName;
	String channelType;
	String channelAppLogo;
	String channelLogo;
	String channelThumbnail;
	String categoryId;
	String categoryName;
	String channelSlideThumbnail;
	
	public AllChannelData(String category, String channelId,
			String channelDescription, String channelStrapLine,
			String channelName, String channelType, String channelAppLogo,
			String channelLogo, String channelThumbnail,
			String categoryId, String categoryName) {
		this.category = category;
		this.channelId = channelId;
		this.channelDescription = channelDescription;
		this.channelStrapLine = channelStrapLine;
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelAppLogo = channelAppLogo;
		this.channelLogo = channelLogo;
		this.channelThumbnail = channelThumbnail;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}
	/**
	 * Here category is never assigned and stays null, so getCategory returns null for objects
	 * built this way, including every TopChannelData.
	 */
	public AllChannelData(String channelId,
			String channelDescription, String channelStrapLine,
			String channelName, String channelType, String channelAppLogo,
			String channelLogo, String channelThumbnail,
			String categoryId, String categoryName, String channelSlideThumbnail, String string) {
		super();
		this.channelId = channelId;
		this.channelDescription = channelDescription;
		this.channelStrapLine = channelStrapLine;
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelAppLogo = channelAppLogo;
		this.channelLogo = channelLogo;
		this.channelThumbnail = channelThumbnail;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.channelSlideThumbnail = channelSlideThumbnail;
	}


	public String getCategory() {
		return category;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelDescription() {
		return channelDescription;
	}

	public String getChannelStrapLine() {
		return channelStrapLine;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getChannelAppLogo() {
		return channelAppLogo;
	}

	public String getChannelLogo() {
		return channelLogo;
	}

	public String getChannelThumbnail() {
		return channelThumbnail;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getChannelSlideThumbnail() {
		return channelSlideThumbnail;
	}

	/**
	 * Zero declares that the parcel holds no file descriptors, which matches writeToParcel writing
	 * only strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Twelve strings in field order; writeString accepts null and readString returns it as
		// null.
		dest.writeString(category);
		dest.writeString(channelId);
		dest.writeString(channelDescription);
		dest.writeString(channelStrapLine);
		dest.writeString(channelName);
		dest.writeString(channelType);
		dest.writeString(channelAppLogo);
		dest.writeString(channelLogo);
		dest.writeString(channelThumbnail);
		dest.writeString(categoryId);
		dest.writeString(categoryName);
		dest.writeString(channelSlideThumbnail);
	}
	/**
	 * Android finds this public static field by its exact name CREATOR when unparceling, so
	 * renaming or removing it breaks reading this type from a Parcel. It always builds an
	 * AllChannelData, so a TopChannelData written into a Parcel comes back as its parent type.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<AllChannelData> CREATOR = new Parcelable.Creator<AllChannelData>() {
		@Override
		public AllChannelData createFromParcel(Parcel in) {
		return new AllChannelData(in);
		}
		@Override
		public AllChannelData[] newArray(int size) {
		return new AllChannelData[size];
		}
	};
	

	/**
	 * Reads the strings back in exactly the order writeToParcel wrote them, so changing one method
	 * without the other shifts every later value. For example, if category stopped being written,
	 * this.category would receive channelId and each following field would be off by one.
	 */
	public AllChannelData(Parcel source){
		Log.v("", "ParcelData(Parcel source): time to put back parcel data");
		this.category = source.readString();
		this.channelId = source.readString();
		this.channelDescription = source.readString();
		this.channelStrapLine = source.readString();
		this.channelName = source.readString();
		this.channelType = source.readString();
		this.channelAppLogo = source.readString();
		this.channelLogo = source.readString();
		this.channelThumbnail = source.readString();
		this.categoryId = source.readString();
		this.categoryName = source.readString();
		this.channelSlideThumbnail = source.readString();
	}

	
}
