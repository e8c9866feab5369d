package com.britetra.oujo;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.britetra.oujo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 42;
    public static final String VERSION_NAME = "1.7.2";
}
