package com.meldatra.dragonbane.en;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
