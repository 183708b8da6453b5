/*
 * Checks that a DrarotiaSplashActivity subclass counts its splash time only while resumed. A pause
 * longer than that time must neither call onFinish nor start finishing the activity, and both must
 * happen after it resumes.
 */
package com.belbevo.sdk.ui;

import static com.belbevo.sdk.TestHost.waitUntil;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.drarotia.sdk.dy.DrarotiaSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** A game's splash screen, shown for 1.5 s. */
	public static class GameSplash extends DrarotiaSplashActivity {
		/**
		 * The test reads this through waitUntil polling, and volatile makes a write from another
		 * thread visible to it.
		 */
		volatile boolean finished;

		{
			mSplashTime = 1500;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	@Test
	public void splashCallsOnFinishAfterItsTimeNotCountingPausesThenFinishes() throws Exception {
		// The sandbox's first Activity takes seconds to show; the splash's own start must be quick.
		Robolectric.buildActivity(Activity.class).setup();
		ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class).setup();
		GameSplash splash = controller.get();
		controller.pause();
		// Two seconds paused is longer than the 1500 ms splash time, so a timer that kept running
		// during the pause would already have fired.
		Thread.sleep(2000);
		assertFalse(splash.finished);
		assertFalse(splash.isFinishing());
		controller.resume();
		waitUntil(() -> splash.finished);
		waitUntil(splash::isFinishing);
	}
}
