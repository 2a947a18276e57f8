package com.valvofen.yamgotv1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
