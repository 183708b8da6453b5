/*
 * On start, builds rootDir as external storage, then a folder named after the package (for
 * example, "/storage/emulated/0/com.example.game/"), creating the folder if it is absent. Until
 * onCreate runs, rootDir is the empty string.
 */
package com.belbevo.sdk.ui;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler{
	
	public static String rootDir = "";
	@Override
	public void onCreate() {

		super.onCreate();
		rootDir = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + super.getPackageName();
		File root = new File(rootDir);
		if (!root.exists()) {
			root.mkdirs();
		}
		rootDir += File.separator;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
	}
}
