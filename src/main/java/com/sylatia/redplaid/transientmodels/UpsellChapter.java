/*
 * Builds a display summary of a chapter from a JSON object. The chapter id is looked up in the
 * local database, which supplies the title and display price, and up to two recipe previews come
 * from the JSON's recipes array. The fields are parcelled in one fixed order: count, title,
 * chapter id, subtitle, first recipe, second recipe.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpsellChapter implements Parcelable {
	
	private int recipeCount;
	private String title;
	private long chapterId;
	private String subtitle;
	private UpsellRecipe firstRecipe;
	private UpsellRecipe secondRecipe;
	
	/**
	 * recipeCount is set from the JSON even when no chapter is found. In that case chapterId stays
	 * 0, and title, subtitle and both recipes stay null. This constructor queries the database
	 * through the shared session on the calling thread.
	 */
	public UpsellChapter(JSONObject o) {
		recipeCount = o.optInt("recipeCount");
		String chapterId = o.optString("id");
		Chapter chapter = Queries.findChapterById(DatabaseManager.INSTANCE.getDaoSession(), chapterId);
		if (chapter != null) {
			this.chapterId = chapter.getId();
			subtitle = chapter.getDisplayPrice();
			title = chapter.getTitle();
			
			JSONArray recipes = o.optJSONArray("recipes");
			if (recipes != null && recipes.length() > 0) {
				JSONObject recipe = recipes.optJSONObject(0);
				if (recipe != null) {
					firstRecipe = new UpsellRecipe(recipe);
					
					// The second preview is read only when element 0 was an object. For example,
					// recipes of ["x", {...}] keep neither preview.
					if (recipes.length() > 1) {
						recipe = recipes.optJSONObject(1);
						if (recipe != null) {
							secondRecipe = new UpsellRecipe(recipe);
						}
					}
				}
			}
		}
	}
	
	public UpsellChapter(Parcel in) {
		recipeCount = in.readInt();
		title = in.readString();
		chapterId = in.readLong();
		subtitle = in.readString();
	
		// readParcelable returns null for a recipe that was written as null, so absent previews
		// survive the round trip.
		firstRecipe = in.readParcelable(UpsellRecipe.class.getClassLoader());
		secondRecipe = in.readParcelable(UpsellRecipe.class.getClassLoader());
	}
	
	public int getRecipeCount() {
		return recipeCount;
	}
	
	public String getTitle() {
		return title;
	}
	
	public long getChapterId() {
		return chapterId;
	}
	
	public String getSubtitle() {
		return subtitle;
	}

	public UpsellRecipe getFirstRecipe() {
		return firstRecipe;
	}

	public UpsellRecipe getSecondRecipe() {
		return secondRecipe;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(recipeCount);
		dest.writeString(title);
		dest.writeLong(chapterId);
		dest.writeString(subtitle);
		
		dest.writeParcelable(firstRecipe, 0);
		dest.writeParcelable(secondRecipe, 0);
	}
	
	public static final Parcelable.Creator CREATOR = new UpsellChapterCreator();

}
