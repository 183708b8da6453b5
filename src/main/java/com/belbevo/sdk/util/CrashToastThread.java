/*
 * Shows a long toast with a fixed crash message, from its own thread, using the context stored in
 * the CrashHandler it was given.
 */
package com.belbevo.sdk.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    
	final CrashHandler crashHandler;
	CrashToastThread(CrashHandler crashHandler) {
    	super();
    	this.crashHandler = crashHandler;
    }
    
    @Override
    public void run() {
        // A Toast needs a Looper on the calling thread: prepare creates one, and loop keeps this
        // thread alive so the toast can actually appear.
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉，程序异常", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
