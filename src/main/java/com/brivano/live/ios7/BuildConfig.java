package com.brivano.live.ios7;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
