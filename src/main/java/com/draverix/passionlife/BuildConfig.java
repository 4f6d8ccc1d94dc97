package com.draverix.passionlife;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draverix.passionlife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1106;
  public static final String VERSION_NAME = "1.1";
  // Fields from default config.
  public static final String BUILD_TIME = "2016-03-23 09:42:54";
  public static final String BUILD_NUMBER = "builduser";
  public static final String GIT_SHA = "615fe06";
}
