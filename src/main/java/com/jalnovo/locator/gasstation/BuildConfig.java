package com.jalnovo.locator.gasstation;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
