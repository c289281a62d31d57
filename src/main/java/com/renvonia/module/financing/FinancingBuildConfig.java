/*
 * Holds fixed build constants for the financing library, here a release build with debug off, the
 * test environment off and no flavor.
 */
package com.renvonia.module.financing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class FinancingBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renvonia.module.financing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 55804;
  public static final String VERSION_NAME = "8.0.4";
  public static final boolean IS_TEST_ENV = false;
}
