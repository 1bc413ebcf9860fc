/*
 * Holds a recipe preview for the upsell screen: a name and the url of its first image. It is built
 * from JSON or rebuilt from a parcel that stores the name and then the url.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpsellRecipe implements Parcelable {
	
	private String name;
	private String imageUrl;
	
	/**
	 * The opt getters return defaults instead of throwing when keys are absent. imageUrl stays
	 * null unless images[0] is an object.
	 */
	public UpsellRecipe(JSONObject o) {
		name = o.optString("name");
		JSONArray images = o.optJSONArray("images");
		if (images != null && images.length() > 0) {
			JSONObject imageUrlBase = images.optJSONObject(0);
			if (imageUrlBase != null) {
				imageUrl = imageUrlBase.optString("url");
			}
		}
	}
	
	public UpsellRecipe(Parcel in) {
		name = in.readString();
		imageUrl = in.readString();
	}
	
	public String getName() {
		return name;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(imageUrl);
	}
	
	public static final Parcelable.Creator CREATOR = new UpsellRecipeCreator();

}
