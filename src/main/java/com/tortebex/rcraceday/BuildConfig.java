package com.tortebex.rcraceday;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
