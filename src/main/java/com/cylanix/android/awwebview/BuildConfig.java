package com.cylanix.android.awwebview;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String SDK_VERSION = "1.8.3";

  public static final String BUILD_TYPE = "release";

  public static final String SECURITY_STORAGE_KEY = "SECURITY_STORAGE_KEY_PLACEHOLDER";

  public static final String BIOMETRIC_KEY = "BIOMETRIC_KEY_PLACEHOLDER";

  public static final String LIBRARY_PACKAGE_NAME = "com.cylanix.android.awwebview";
}
