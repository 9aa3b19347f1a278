package com.fenterel.client;

public final class BuildConfig {
}
