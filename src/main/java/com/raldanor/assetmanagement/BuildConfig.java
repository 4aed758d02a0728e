package com.raldanor.assetmanagement;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raldanor.assetmanagement";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 17550;
  public static final String VERSION_NAME = "17.5.50";
}
