package com.brivabex.ciowlkk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
