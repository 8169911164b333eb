/*
 * Turns an uncaught exception into a text report of the throwable and its direct cause with their
 * stack frames. It logs the report, posts a save through PublicHelper onto the activity's UI
 * thread, waits two seconds, then ends the process.
 */
package com.galdatro.filo.utils;

import android.app.Activity;

import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.dorfaklib.utils.LogHelper;

public class ErrorHandler implements Thread.UncaughtExceptionHandler {

    private Activity act;

    public ErrorHandler(Activity act) {
        this.act = act;
    }

    public void uncaughtException(Thread thread, Throwable e) {
        StackTraceElement[] arr = e.getStackTrace();
        final StringBuffer report = new StringBuffer(e.toString());
        report.append("--------- Stack trace ---------\n\n");
        for (int i = 0; i < arr.length; i++) {
            report.append("    ");
            report.append(arr[i].toString());
        }
        report.append("-------------------------------\n\n");

        report.append("--------- Cause ---------\n\n");
        // Only the immediate cause and its frames are added; the chain is not followed any deeper.
        Throwable cause = e.getCause();
        if (cause != null) {
            report.append(cause.toString());
            arr = cause.getStackTrace();
            for (int i = 0; i < arr.length; i++) {
                report.append("    ");
                report.append(arr[i].toString());
            }
        }
        LogHelper.e("uncaughtException_e=" + report.toString());
        // The save runs later on the UI thread, and the two-second sleep below gives it time to
        // run before System.exit stops the process.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublicHelper.saveLog(act, "ERROR", act.getPackageName(), report.toString());
            }
        });
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
        }
        System.exit(0);

    }
}
