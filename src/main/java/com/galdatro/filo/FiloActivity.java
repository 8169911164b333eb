/*
 * Base activity for the app's screens: after the parent setup, it installs an ErrorHandler as the
 * default handler for uncaught exceptions.
 */
package com.galdatro.filo;

import android.os.Bundle;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.utils.ErrorHandler;

public class FiloActivity extends DorfakActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(this));
    }
}
