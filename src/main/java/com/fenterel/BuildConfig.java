package com.fenterel;

public final class BuildConfig {
}
