package com.brisatix.craps.pro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
