/*
 * Parcelable.Creator found through UpsellChapter.CREATOR. It forwards createFromParcel to
 * createChapter, which uses the Parcel constructor, and newArray to newChapterArray.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

final class UpsellChapterCreator implements Parcelable.Creator<UpsellChapter> {
	
	public UpsellChapter createFromParcel(Parcel in) {
		return createChapter(in);
	}

	public UpsellChapter[] newArray(int size) {
		return newChapterArray(size);
	}
	
	public UpsellChapter createChapter(Parcel in) {
		return new UpsellChapter(in);
	}

	public UpsellChapter[] newChapterArray(int size) {
		return new UpsellChapter[size];
	}
}
