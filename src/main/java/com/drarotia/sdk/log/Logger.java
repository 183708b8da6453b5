/*
 * Static logging front end whose levels are switched by public flags; only info and file logging
 * start on. Each enabled call tags the message with the caller's simple class name, method and
 * line, and prints it to logcat unless a callback is set. error and info also append the message
 * to a per-day text file under external storage, while warn never writes to the file.
 */
package com.drarotia.sdk.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
    public static String tag = "GAME_SDK";
    public static boolean errorEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean infoEnabled = true;
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;
    public static boolean printEnabled = false;
    public static boolean fileLogEnabled = true;
    /**
     * A non-null value only suppresses the logcat line; file output still follows fileLogEnabled.
     */
    public static LogCallback logCallback = null;
    /**
     * Resolved once, when the class loads.
     */
    public static final String logDir = Environment.getExternalStorageDirectory().getPath() + "/GameSdkLog";
    private static final ThreadLocal formatters = new FormatterThreadLocal();
    /**
     * Gives the per-day file name, so all calls on the same day append to one file.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    private static String formatLocation(StackTraceElement el) {
        String format = "%s.%s(Line:%d)";
        String name = el.getClassName();
        name = name.substring(name.lastIndexOf(".") + 1);
        format = String.format(format, name, el.getMethodName(), el.getLineNumber());
        if (!TextUtils.isEmpty(Logger.tag)) {
            format = Logger.tag + ":" + format;
        }
        return format;
    }

    public static void error(String message) {
        if (!Logger.errorEnabled) {
            return;
        }
        String location = formatLocation(getCallerElement());
        if (Logger.logCallback == null) {
            Log.e(location, message);
        }
        if (Logger.fileLogEnabled) {
            writeToFile(Logger.logDir, location, message);
        }
    }

    public static void info(String message) {
        if (!Logger.infoEnabled) {
            return;
        }
        String location = formatLocation(getCallerElement());
        if (Logger.logCallback == null) {
            Log.i(location, message);
        }
        if (Logger.fileLogEnabled) {
            writeToFile(Logger.logDir, location, message);
        }
    }

    public static void warn(String message) {
        if (!Logger.warnEnabled) {
            return;
        }
        String location = formatLocation(getCallerElement());
        if (Logger.logCallback == null) {
            Log.w(location, message);
        }
    }

    /**
     * Takes a fixed depth in the stack, so the frame it returns depends on this method being
     * called directly from error, info or warn; an added call layer would change which frame is
     * reported.
     */
    private static StackTraceElement getCallerElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return stack[4];
    }

    private static void writeToFile(String dir, String location, String message) {
    	// Gives up only when storage is not mounted and its root directory is also missing;
    	// otherwise it tries to write.
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		if(!Environment.getExternalStorageDirectory().exists()){
    			return;
    		}
    	}
        BufferedWriter bw = null;
        DateFormat df;
        String date = Logger.dateFormat.format(new Date());
        String fileName = dir + "/" + date + ".txt";
        File logFile = new File(fileName);
        // Creates the folder and the empty file on the day's first write; a creation failure is
        // only printed.
        if (!logFile.exists()) {
            String dirPath = fileName.substring(0, fileName.lastIndexOf("/"));
            File dirFile = new File(dirPath);
            if (!logFile.exists()) {
                dirFile.mkdirs();
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Opens the file in append mode for each message and closes it in finally, so no
            // handle stays open between calls.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
            bw.write(df.format(new Date()) + " " + location + " " + message + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
