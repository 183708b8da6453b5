/*
 * Installs a process-wide handler for uncaught exceptions. init stores the context and channel,
 * saves the previous default handler and registers the singleton in its place. On a crash the
 * throwable is logged, a thread is started to show a toast, and after three seconds the process is
 * killed. The saved handler is reached only when the throwable is null, so init must run before
 * any crash for the toast to have a context.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class CrashHandler implements UncaughtExceptionHandler {

    /** Debug Log Tag*/
    private static final String TAG = "CrashHandler";

    /** CrashHandler instance */
    private static CrashHandler instance = new CrashHandler();

    /** 程序的Context对象 */
    Context context;
    
    private static String channel;
    /**系统默认的UncaughtException处理器*/
    private UncaughtExceptionHandler defaultHandler;
    
    private Map        map        = new HashMap();
    private Properties properties = new Properties();
    
    private CrashHandler() { }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return instance;
    }

    /** 初始化 */
    public final void init(Context context, final String channel) {
        this.context = context;
        CrashHandler.channel = channel;
        // Must be read before the next line replaces it; otherwise it would return this same
        // instance and the fallback would loop back here.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        boolean result = handleException(ex);
        if (!result && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives CrashToastThread time to show its message before the process is
                // killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            // 如果是null就直接返回就好
            return false;
        }
        // The toast is shown from a separate thread, because the crashing thread may not have a
        // Looper.
        new CrashToastThread(this).start();// 显示一个吐司到界面，说明程序异常
        Log.e(TAG, "error info", ex);
        return true;
    }
    
}
