package com.garvetec.optime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvetec.optime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basic";
  public static final int VERSION_CODE = 226;
  public static final String VERSION_NAME = "3.9.11";
  public static final int DATA_MODEL_VERSION = 3;
  public static final String BILLING_LICENCE_KEY = "YOUR_BILLING_LICENCE_KEY";
  public static final String BILLING_MERCHANT_ID = "YOUR_BILLING_MERCHANT_ID";
}
