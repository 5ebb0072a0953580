package com.dratetix.dirver;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
