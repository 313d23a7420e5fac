package com.jalraro.intonationhelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
