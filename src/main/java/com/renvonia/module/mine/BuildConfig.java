package com.renvonia.module.mine;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvonia.module.mine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 55804;
  public static final String VERSION_NAME = "8.0.4";
  public static final boolean IS_INSTANT_APP = false;
}
