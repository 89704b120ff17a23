package com.velralio.android.globalhotel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velralio.android.globalhotel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pluginFlavor";
  public static final int VERSION_CODE = 94200101;
  public static final String VERSION_NAME = "9420.01.01";
}
