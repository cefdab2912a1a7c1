package com.teltera.vm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
