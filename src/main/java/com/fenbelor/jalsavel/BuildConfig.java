package com.fenbelor.jalsavel;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
