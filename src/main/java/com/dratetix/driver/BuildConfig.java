package com.dratetix.driver;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
