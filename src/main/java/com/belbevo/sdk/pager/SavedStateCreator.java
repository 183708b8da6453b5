/*
 * Creator callbacks that rebuild PagerSavedState from a Parcel with the given class loader and
 * allocate typed arrays.
 */
package com.belbevo.sdk.pager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return new PagerSavedState(parcel, classLoader);
	}

	public final Object[] newArray(int size) {
		return new PagerSavedState[size];
	}
}
