package com.example.first_four_one;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
