package com.welbelia.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welbelia.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bothiapPlaygameNotrack";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: bothiap
  public static final String FLAVOR_iap = "bothiap";
  // Fields from product flavor: playgame
  public static final String FLAVOR_game = "playgame";
  // Fields from product flavor: notrack
  public static final String FLAVOR_analytics = "notrack";
}
