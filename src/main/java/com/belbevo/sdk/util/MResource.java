package com.belbevo.sdk.util;

import android.content.Context;

/**
 * Looks resources up by type and name, so the library needs no generated R class.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
