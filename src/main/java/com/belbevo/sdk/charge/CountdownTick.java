/*
 * Runs one countdown step for the send-code button and reads and writes RegisterView's shared
 * countdown field. It is reached once per second through CountdownTask.
 */
package com.belbevo.sdk.charge;

final class CountdownTick implements Runnable {

	CountdownTick(CountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The count starts at 60, and SendCodeTask schedules with no delay, so the first tick
		// shows "59s" at once and the sixtieth tick reaches 0.
		task.registerView.countdown--;
		// At zero the count is reset to 60 before the button is re-enabled, so the next successful
		// send counts down the full 60 seconds again. The timer task is then cancelled.
		if (task.registerView.countdown == 0) {
			task.registerView.countdown = 60;
			task.registerView.sendCodeButton.setEnabled(true);
			task.registerView.sendCodeButton.setText("发送验证码");
			task.registerView.countdownTask.cancel();
		} else {
			task.registerView.sendCodeButton.setText(new StringBuilder(String.valueOf(task.registerView.countdown)).append("s").toString());
		}
	}

	final CountdownTask task;

}
