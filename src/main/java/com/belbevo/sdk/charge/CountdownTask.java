/*
 * Posts a CountdownTick to the register view's Handler on each timer run, so the countdown changes
 * the button on that Handler's thread and not on the Timer thread.
 */
package com.belbevo.sdk.charge;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	CountdownTask(RegisterView registerView) {
		this.registerView = registerView;
	}

	@Override
	public final void run() {
		registerView.handler.post(new CountdownTick(this));
	}

	final RegisterView registerView;

}
