package com.selvetia.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvetia.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionOnlyPlayer";
  public static final int VERSION_CODE = 148;
  public static final String VERSION_NAME = "2.25.0";
  public static final boolean PRODUCTION_MODE = true;
}
