/*
 * Application subclass that publishes itself in a static field from onCreate; getInstance returns
 * null until then.
 */
package com.jaltelio.QDReader.core;

import android.app.Application;

public class ApplicationContext extends Application {
    private static ApplicationContext sInstance;

    public static ApplicationContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
