package it.garrovel.tn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
