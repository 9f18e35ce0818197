package com.dralevo.dm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
