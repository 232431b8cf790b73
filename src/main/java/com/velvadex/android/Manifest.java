/*
 * Declares the app's custom Android permission names as string constants in a nested class.
 */
package com.velvadex.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.mapmywalkplus.android2.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.mapmywalkplus.android2.permission.MAPS_RECEIVE";
  }
}
