package com.daldetro.masokaraoke;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
