/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it relaunches
 * the splash activity in a new task, passes the exception on to the previously installed handler,
 * and then exits the process. init must run before any crash, because uncaughtException starts the
 * activity through the context that init stores.
 */
package com.zenlero.gxcx.utils;

import android.content.Context;
import android.content.Intent;

import com.zenlero.gxcx.ui.splash.SplashActivity;
import com.socks.library.KLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }
    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx;
        // The previous handler is captured before this one replaces it, so it can still receive
        // the crash.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        KLog.a("自己处理");


        Intent intent = new Intent(context, SplashActivity.class);
        // 注意，此处一定要添加这行代码，使开启的activity运行于新的task中
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // 交给系统默认的处理器记录崩溃（init 可能多次调用，不转给自己）
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
        // Status 1 ends the process once the restart intent has been sent.
        System.exit(1);
    }

}
