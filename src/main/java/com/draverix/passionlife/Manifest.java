/*
 * Holds permission name strings as constants, grouped under the nested permission class, for use
 * where the app checks or requests permissions.
 */
package com.draverix.passionlife;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.draverix.passionlife.permission.JPUSH_MESSAGE";
    public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
  }
}
