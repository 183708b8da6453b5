/*
 * View saved state with no fields of its own. CREATOR, built from SavedStateCreator through
 * ParcelableCompat, rebuilds it from a parcel with a class loader.
 */
package com.belbevo.sdk.pager;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

public class PagerSavedState extends View.BaseSavedState {

	public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

	PagerSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
	}
}
