package com.ralnelor.livetalk.girlsvideocall;

import android.app.Application;

/**
 * The application object, kept so that Constant's helpers can reach a context without one.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
