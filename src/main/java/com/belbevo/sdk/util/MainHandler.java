package com.belbevo.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Handler on the main looper; as an Executor it posts each task to the main thread.
 */
public final class MainHandler extends Handler implements Executor {

	private static MainHandler instance;

	private MainHandler() {
		super(Looper.getMainLooper());
	}

	public static synchronized MainHandler getInstance() {
		if (instance == null) {
			instance = new MainHandler();
		}
		return instance;
	}

	@Override
	public void execute(Runnable command) {
		post(command);
	}
}
