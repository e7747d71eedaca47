/*
 * Keeps the application context in a static field from onCreate, so getContext returns null until
 * the application has been created.
 */
package com.mivorio.dev337735.app648037;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
