package com.evrevan.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bigfishgames.nlgoogfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "game";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean BUILD_IS_GOOGLE = true;
  public static final boolean DEFAULT_ORIENTATION_IS_LANDSCAPE = true;
}
