package com.meldatra.dragonbane.en;

public final class Manifest {
  /**
   * The value is the app package followed by ".permission.C2D_MESSAGE".
   */
  public static final class permission {
    /**
       * Permission required to receive GCM messages for the app's package.
       */
    public static final java.lang.String C2D_MESSAGE="com.meldatra.dragonbane.en.permission.C2D_MESSAGE";
  }
}
