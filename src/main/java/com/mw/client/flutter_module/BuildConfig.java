package com.mw.client.flutter_module;

public final class BuildConfig {
}
