/*
 * Holds one grid row's icon, check mark and label views so PayTypeAdapter can reuse them.
 */
package com.belbevo.sdk.charge;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView payIcon;
	ImageView checkIcon;
	TextView payTypeText;
}
