/*
 * Routes clicks in LoginActivity by comparing the clicked view's id with ids looked up by resource
 * name. The two register controls and the agreement link push a new page onto the activity's view
 * stack, and both back controls pop the top one. A click on any other id does nothing.
 */
package com.belbevo.sdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbevo.sdk.charge.AgreementPage;
import com.belbevo.sdk.charge.RegisterView;
import com.belbevo.sdk.util.MResource;

final class LoginClickListener implements OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The phone-register button and the register text differ only in RegisterView's last
		// argument, false here and true below.
		if (v.getId() == MResource.getIdByName(activity, "id", "btn_phoneRegister")) {
			RegisterView register = new RegisterView(activity, LoginActivity.loginListener, LoginActivity.switchAccountListener, false);
			activity.pushView2Stack(register.getView());
			// Back on the pushed page is routed to the activity's click listener.
			register.setBackListener(activity.clickListener);
			return;
		}
		if (v.getId() == MResource.getIdByName(activity, "id", "tv_register")) {
			RegisterView register = new RegisterView(activity, LoginActivity.loginListener, LoginActivity.switchAccountListener, true);
			activity.pushView2Stack(register.getView());
			register.setBackListener(activity.clickListener);
			return;
		}
		// Both back ids lead to the same single pop.
		if (v.getId() == MResource.getIdByName(activity, "id", "btn_back")) {
			activity.popViewFromStack();
			return;
		}
		if (v.getId() == MResource.getIdByName(activity, "id", "iv_back")) {
			activity.popViewFromStack();
			return;
		}
		if (v.getId() == MResource.getIdByName(activity, "id", "tv_user_aggrement")) {
			AgreementPage agreement = new AgreementPage(activity);
			activity.pushView2Stack(agreement.getView());
			agreement.backButton.setOnClickListener(activity.clickListener);
			return;
		}
	}
}
