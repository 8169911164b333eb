package com.galdatro.filo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsTheSplashInTheAppsApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.galdatro.filo.SplashActivity", launcher.getComponent().getClassName());
    }
}
