/*
 * Base class for view-backed dialogs that also handle clicks; getView returns null until a
 * subclass sets rootView.
 */
package com.belbevo.sdk.charge;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog implements View.OnClickListener {

	protected LayoutInflater inflater;
	protected View rootView;

	public View getView() {
		return rootView;
	}
	
	
	
}
