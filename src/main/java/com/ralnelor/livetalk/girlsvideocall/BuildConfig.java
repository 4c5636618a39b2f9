package com.ralnelor.livetalk.girlsvideocall;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ralnelor.livetalk.girlsvideocall";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.5";
    public static final int VERSION_CODE = 5;
}
